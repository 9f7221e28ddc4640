/*
 * Wraps one CategoryInfo in a public mutable field that a callee may replace.
 */
package TRom;

public final class CategoryInfoHolder
{

    public CategoryInfo value;

    public CategoryInfoHolder()
    {
    }

    public CategoryInfoHolder(CategoryInfo categoryinfo)
    {
        value = categoryinfo;
    }
}
