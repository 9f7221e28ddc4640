/*
 * Wraps one CategoryInfoReq in a public mutable field that a callee may replace.
 */
package TRom;

public final class CategoryInfoReqHolder
{

    public CategoryInfoReq value;

    public CategoryInfoReqHolder()
    {
    }

    public CategoryInfoReqHolder(CategoryInfoReq categoryinforeq)
    {
        value = categoryinforeq;
    }
}
