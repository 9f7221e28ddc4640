/*
 * A mutable box around one AppUpdateRsp, so a callee can hand it back through a parameter.
 */
package TRom;

public final class AppUpdateRspHolder
{
    public AppUpdateRsp value;

    public AppUpdateRspHolder()
    {
    }

    public AppUpdateRspHolder(AppUpdateRsp value)
    {
        this.value = value;
    }
}
