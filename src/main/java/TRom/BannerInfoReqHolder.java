/*
 * A mutable box around one BannerInfoReq, so a callee can hand it back through a parameter.
 */
package TRom;

public final class BannerInfoReqHolder
{
    public BannerInfoReq value;

    public BannerInfoReqHolder()
    {
    }

    public BannerInfoReqHolder(BannerInfoReq value)
    {
        this.value = value;
    }
}
