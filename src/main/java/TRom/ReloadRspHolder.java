/*
 * Wraps one ReloadRsp reference in a public field callers may read or replace.
 */
package TRom;

public final class ReloadRspHolder
{

    public ReloadRsp value;

    public ReloadRspHolder()
    {
    }

    public ReloadRspHolder(ReloadRsp reloadrsp)
    {
        value = reloadrsp;
    }
}
