/*
 * Carries a return code and an error text and converts them to and from JCE tagged binary under
 * tags 0 and 1. The no-argument constructor starts sError as an empty string rather than null, so
 * writeTo sends tag 1 unless a caller sets the text to null. The display methods print the same
 * two fields.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ReloadRsp extends JceStruct
        implements Cloneable
{

    public int iRet;
    public String sError;

    public final String className()
    {
        return "TRom.ReloadRsp";
    }

    public final String fullClassName()
    {
        return "TRom.ReloadRsp";
    }

    public ReloadRsp()
    {
        iRet = 0;
        sError = "";
    }

    public ReloadRsp(int ret, String error)
    {
        iRet = 0;
        sError = "";
        iRet = ret;
        sError = error;
    }

    public final int getIRet()
    {
        return iRet;
    }

    public final void setIRet(int ret)
    {
        iRet = ret;
    }

    public final String getSError()
    {
        return sError;
    }

    public final void setSError(String error)
    {
        sError = error;
    }

    public final boolean equals(Object obj)
    {
        boolean flag;
        if(obj == null)
            flag = false;
        else
        if(JceUtil.equals(iRet, ((ReloadRsp)obj).iRet) && JceUtil.equals(sError, ((ReloadRsp)obj).sError))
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
     * Object.clone copies both fields, and the String is shared between copies, which cannot
     * diverge because Strings are immutable.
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
        jceoutputstream.write(iRet, 0);
        // A null sError leaves tag 1 out of the stream, whereas the empty-string default still
        // writes it.
        if(sError != null)
            jceoutputstream.write(sError, 1);
    }

    public final void readFrom(JceInputStream jceinputstream)
    {
        // Tags must match writeTo, and both reads pass required as false, so missing tags do not
        // throw.
        iRet = jceinputstream.read(iRet, 0, false);
        sError = jceinputstream.readString(1, false);
    }

    public final void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(iRet, "iRet");
        jcedisplayer.display(sError, "sError");
    }

    public final void displaySimple(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        // The separator flag is true only before the last field.
        jcedisplayer.displaySimple(iRet, true);
        jcedisplayer.displaySimple(sError, false);
    }
}
