/*
 * A mutable box around one AppFullInfoRsp, so a callee can hand a value back through a parameter.
 */
package TRom;

public final class AppFullInfoRspHolder
{
    public AppFullInfoRsp value;

    public AppFullInfoRspHolder()
    {
    }

    public AppFullInfoRspHolder(AppFullInfoRsp value)
    {
        this.value = value;
    }
}
