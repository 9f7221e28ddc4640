/*
 * Wraps one SearchAppReq reference in a public field that callers can read or replace.
 */
package TRom;

public final class SearchAppReqHolder
{

    public SearchAppReq value;

    public SearchAppReqHolder()
    {
    }

    public SearchAppReqHolder(SearchAppReq searchappreq)
    {
        value = searchappreq;
    }
}
