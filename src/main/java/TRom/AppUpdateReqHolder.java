/*
 * A mutable box around one AppUpdateReq, so a callee can hand it back through a parameter.
 */
package TRom;

public final class AppUpdateReqHolder
{
    public AppUpdateReq value;

    public AppUpdateReqHolder()
    {
    }

    public AppUpdateReqHolder(AppUpdateReq value)
    {
        this.value = value;
    }
}
