/*
 * A mutable box around one BannerInfo, so a callee can hand it back through a parameter.
 */
package TRom;

public final class BannerInfoHolder
{
    public BannerInfo value;

    public BannerInfoHolder()
    {
    }

    public BannerInfoHolder(BannerInfo value)
    {
        this.value = value;
    }
}
