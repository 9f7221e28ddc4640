/*
 * Wraps one SearchAppRsp reference in a public field that callers can read or replace.
 */
package TRom;

public final class SearchAppRspHolder
{

    public SearchAppRsp value;

    public SearchAppRspHolder()
    {
    }

    public SearchAppRspHolder(SearchAppRsp searchapprsp)
    {
        value = searchapprsp;
    }
}
