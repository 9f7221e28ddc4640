/*
 * A mutable box around one BannerInfoRsp, so a callee can hand it back through a parameter.
 */
package TRom;

public final class BannerInfoRspHolder
{
    public BannerInfoRsp value;

    public BannerInfoRspHolder()
    {
    }

    public BannerInfoRspHolder(BannerInfoRsp value)
    {
        this.value = value;
    }
}
