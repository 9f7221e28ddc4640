/*
 * Carries a return code and a list of AppFullInfo results and converts them to and from JCE tagged
 * binary, with iRet at tag 0 and vAppInfo at tag 1. writeTo always emits the code but emits the
 * list only when it is non-null. readFrom treats both tags as optional and decodes the list
 * through a static sample list.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SearchAppRsp extends JceStruct
        implements Cloneable
{

    /**
     * Shared by all instances and created once in the static block, its one AppFullInfo tells the
     * decoder what element type to build and is never returned as data.
     */
    static ArrayList<AppFullInfo> cache_vAppInfo;
    public int iRet;
    public ArrayList<AppFullInfo> vAppInfo;

    public final String className()
    {
        return "TRom.SearchAppRsp";
    }

    public final String fullClassName()
    {
        return "TRom.SearchAppRsp";
    }

    public SearchAppRsp()
    {
        iRet = 0;
        vAppInfo = null;
    }

    public SearchAppRsp(int ret, ArrayList<AppFullInfo> arraylist)
    {
        iRet = 0;
        vAppInfo = null;
        iRet = ret;
        vAppInfo = arraylist;
    }

    public final int getIRet()
    {
        return iRet;
    }

    public final void setIRet(int ret)
    {
        iRet = ret;
    }

    public final ArrayList<AppFullInfo> getVAppInfo()
    {
        return vAppInfo;
    }

    public final void setVAppInfo(ArrayList<AppFullInfo> arraylist)
    {
        vAppInfo = arraylist;
    }

    public final boolean equals(Object obj)
    {
        boolean flag;
        if(obj == null)
            flag = false;
        else
        if(JceUtil.equals(iRet, ((SearchAppRsp)obj).iRet) && JceUtil.equals(vAppInfo, ((SearchAppRsp)obj).vAppInfo))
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
     * Object.clone copies references, so a clone and its original point at the same vAppInfo list.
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
        // A null list simply drops tag 1, and readFrom accepts its absence.
        if(vAppInfo != null)
            jceoutputstream.write(vAppInfo, 1);
    }

    public final void readFrom(JceInputStream jceinputstream)
    {
        // iRet is passed as its own fallback, so with tag 0 missing the field stays as it was, and
        // the tags used here must stay in step with writeTo.
        iRet = jceinputstream.read(iRet, 0, false);
        vAppInfo = (ArrayList)jceinputstream.read(cache_vAppInfo, 1, false);
    }

    public final void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(iRet, "iRet");
        jcedisplayer.display(vAppInfo, "vAppInfo");
    }

    public final void displaySimple(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        // The separator flag is true for iRet and false for the final field, so one divider sits
        // between the two.
        jcedisplayer.displaySimple(iRet, true);
        jcedisplayer.displaySimple(vAppInfo, false);
    }

    static 
    {
        cache_vAppInfo = new ArrayList<AppFullInfo>();
        AppFullInfo appfullinfo = new AppFullInfo();
        cache_vAppInfo.add(appfullinfo);
    }
}
