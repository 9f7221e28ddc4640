/*
 * Carries a return code and a list of AppFullInfo records and converts them to and from JCE tagged
 * binary, using tag 0 for iRet and tag 1 for applist. The list is written only when non-null. It
 * is read back through a static one-element sample list that gives the decoder the element type,
 * and readFrom treats both tags as optional.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class RelativeAppRsp extends JceStruct
        implements Cloneable
{

    /**
     * Created once in the static block and shared by all instances, its single element is a type
     * template for decoding, not response data.
     */
    static ArrayList<AppFullInfo> cache_applist;
    public int iRet;
    public ArrayList<AppFullInfo> applist;

    public final String className()
    {
        return "TRom.RelativeAppRsp";
    }

    public final String fullClassName()
    {
        return "TRom.RelativeAppRsp";
    }

    public RelativeAppRsp()
    {
        iRet = 0;
        applist = null;
    }

    public RelativeAppRsp(int ret, ArrayList<AppFullInfo> arraylist)
    {
        iRet = 0;
        applist = null;
        iRet = ret;
        applist = arraylist;
    }

    public final int getIRet()
    {
        return iRet;
    }

    public final void setIRet(int ret)
    {
        iRet = ret;
    }

    public final ArrayList<AppFullInfo> getApplist()
    {
        return applist;
    }

    public final void setApplist(ArrayList<AppFullInfo> arraylist)
    {
        applist = arraylist;
    }

    public final boolean equals(Object obj)
    {
        boolean flag;
        if(obj == null)
            flag = false;
        else
        if(JceUtil.equals(iRet, ((RelativeAppRsp)obj).iRet) && JceUtil.equals(applist, ((RelativeAppRsp)obj).applist))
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
     * Object.clone is shallow, so the clone and the original share one applist.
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
        // A null applist omits tag 1 entirely, while iRet is always written.
        if(applist != null)
            jceoutputstream.write(applist, 1);
    }

    public final void readFrom(JceInputStream jceinputstream)
    {
        // iRet is passed in as the fallback, so a stream without tag 0 leaves its current value in
        // place.
        iRet = jceinputstream.read(iRet, 0, false);
        applist = (ArrayList)jceinputstream.read(cache_applist, 1, false);
    }

    public final void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(iRet, "iRet");
        jcedisplayer.display(applist, "applist");
    }

    public final void displaySimple(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        // The flag is true on iRet and false on the last field, so one divider separates the two
        // values.
        jcedisplayer.displaySimple(iRet, true);
        jcedisplayer.displaySimple(applist, false);
    }

    static 
    {
        cache_applist = new ArrayList<AppFullInfo>();
        AppFullInfo appfullinfo = new AppFullInfo();
        cache_applist.add(appfullinfo);
    }
}
