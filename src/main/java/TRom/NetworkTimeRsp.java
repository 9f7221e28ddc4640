/*
 * Holds a return code and a long time value and converts them to and from the JCE tagged binary
 * format. writeTo and readFrom must use the same tags, 0 for iRet and 1 for lNetworkTime, so that
 * a message written by one side is decoded field by field by the other. display and displaySimple
 * render the same two fields as text.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class NetworkTimeRsp extends JceStruct
        implements Cloneable
{

    public int iRet;
    public long lNetworkTime;

    public final String className()
    {
        return "TRom.NetworkTimeRsp";
    }

    public final String fullClassName()
    {
        return "TRom.NetworkTimeRsp";
    }

    public NetworkTimeRsp()
    {
        iRet = 0;
        lNetworkTime = 0L;
    }

    public NetworkTimeRsp(int ret, long networkTime)
    {
        iRet = 0;
        lNetworkTime = 0L;
        iRet = ret;
        lNetworkTime = networkTime;
    }

    public final int getIRet()
    {
        return iRet;
    }

    public final void setIRet(int ret)
    {
        iRet = ret;
    }

    public final long getLNetworkTime()
    {
        return lNetworkTime;
    }

    public final void setLNetworkTime(long networkTime)
    {
        lNetworkTime = networkTime;
    }

    public final boolean equals(Object obj)
    {
        boolean flag;
        if(obj == null)
            flag = false;
        else
        if(JceUtil.equals(iRet, ((NetworkTimeRsp)obj).iRet) && JceUtil.equals(lNetworkTime, ((NetworkTimeRsp)obj).lNetworkTime))
            flag = true;
        else
            flag = false;
        return flag;
    }

    public final int hashCode()
    {
        int hash;
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        hash = 0;
        return hash;
    }

    /**
     * Object.clone makes a field-by-field copy, and since both fields are primitives the copy
     * shares nothing with the original.
     */
    public final Object clone()
    {
        Object obj;
        try
        {
            obj = super.clone();
        }
        catch(CloneNotSupportedException clonenotsupportedexception)
        {
            obj = null;
            assert false;
        }
        return obj;
    }

    public final void writeTo(JceOutputStream jceoutputstream)
    {
        // Both fields are primitives, so both tags are always written, even when their values are
        // 0.
        jceoutputstream.write(iRet, 0);
        jceoutputstream.write(lNetworkTime, 1);
    }

    public final void readFrom(JceInputStream jceinputstream)
    {
        // The current field value is passed as the fallback, and required is false, so an absent
        // tag leaves the field as it was instead of failing.
        iRet = jceinputstream.read(iRet, 0, false);
        lNetworkTime = jceinputstream.read(lNetworkTime, 1, false);
    }

    public final void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(iRet, "iRet");
        jcedisplayer.display(lNetworkTime, "lNetworkTime");
    }

    public final void displaySimple(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        // The separator flag is true for every field but the last, so a divider sits between iRet
        // and lNetworkTime only.
        jcedisplayer.displaySimple(iRet, true);
        jcedisplayer.displaySimple(lNetworkTime, false);
    }
}
