/*
 * Wraps one CategoryAppRsp in a public mutable field that a callee may replace.
 */
package TRom;

public final class CategoryAppRspHolder
{

    public CategoryAppRsp value;

    public CategoryAppRspHolder()
    {
    }

    public CategoryAppRspHolder(CategoryAppRsp categoryapprsp)
    {
        value = categoryapprsp;
    }
}
