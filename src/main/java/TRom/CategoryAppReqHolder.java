/*
 * Wraps one CategoryAppReq in a public mutable field that a callee may replace.
 */
package TRom;

public final class CategoryAppReqHolder
{

    public CategoryAppReq value;

    public CategoryAppReqHolder()
    {
    }

    public CategoryAppReqHolder(CategoryAppReq categoryappreq)
    {
        value = categoryappreq;
    }
}
