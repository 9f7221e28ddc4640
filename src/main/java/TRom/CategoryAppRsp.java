/*
 * Holds the result of an app query: a status code, a total count and a list of full app records.
 * It moves these to and from the JCE tagged binary form. Fields are written under tags 0, 1 and 2
 * and read back under the same tags, and only the list is skipped when null. The static list,
 * seeded with one AppFullInfo, is the element template the decoder uses for tag 2.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class CategoryAppRsp extends JceStruct implements Cloneable
{

    public final String className()
    {
        return "TRom.CategoryAppRsp";
    }

    public final String fullClassName()
    {
        return "TRom.CategoryAppRsp";
    }

    /**
     * Sets zero for both ints and no list, the same values the fields would hold anyway.
     */
    public CategoryAppRsp()
    {
        iRet = 0;
        iTotal = 0;
        vAppInfo = null;
    }

    /**
     * Keeps the caller's list reference as is, without copying it.
     */
    public CategoryAppRsp(int iRet, int iTotal, ArrayList<AppFullInfo> vAppInfo)
    {
        this.iRet = iRet;
        this.iTotal = iTotal;
        this.vAppInfo = vAppInfo;
    }

    public final int getIRet()
    {
        return iRet;
    }

    public final void setIRet(int iRet)
    {
        this.iRet = iRet;
    }

    public final int getITotal()
    {
        return iTotal;
    }

    public final void setITotal(int iTotal)
    {
        this.iTotal = iTotal;
    }

    public final ArrayList<AppFullInfo> getVAppInfo()
    {
        return vAppInfo;
    }

    public final void setVAppInfo(ArrayList<AppFullInfo> vAppInfo)
    {
        this.vAppInfo = vAppInfo;
    }

    /**
     * Null yields false; otherwise iRet, iTotal and vAppInfo must all match under JceUtil.equals.
     */
    public final boolean equals(Object obj)
    {
        if(obj != null)
        {
            CategoryAppRsp categoryapprsp = (CategoryAppRsp)obj;
            return JceUtil.equals(iRet, categoryapprsp.iRet) && JceUtil.equals(iTotal, categoryapprsp.iTotal) && JceUtil.equals(vAppInfo, categoryapprsp.vAppInfo);
        } else
        {
            return false;
        }
    }

    public final int hashCode()
    {
        int i = 0;
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return i;
    }

    public final Object clone()
    {
        Object obj = null;
        try
        {
            obj = super.clone();
        }
        catch(CloneNotSupportedException clonenotsupportedexception)
        {
            assert false;
        }
        return obj;
    }

    /**
     * The two ints are always written, and the list only when it is set, so an empty but non-null
     * list is still sent.
     */
    public final void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(iRet, 0);
        jceoutputstream.write(iTotal, 1);
        if(vAppInfo != null)
        {
            jceoutputstream.write(vAppInfo, 2);
        }
    }

    /**
     * All three tags are optional; a missing int tag returns the current value, and the list is
     * decoded using cache_vAppInfo as its pattern.
     */
    public final void readFrom(JceInputStream jceinputstream)
    {
        iRet = jceinputstream.read(iRet, 0, false);
        iTotal = jceinputstream.read(iTotal, 1, false);
        vAppInfo = (ArrayList)jceinputstream.read(cache_vAppInfo, 2, false);
    }

    public final void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(iRet, "iRet");
        jcedisplayer.display(iTotal, "iTotal");
        jcedisplayer.display(vAppInfo, "vAppInfo");
    }

    /**
     * The flag is false only for the last field, vAppInfo.
     */
    public final void displaySimple(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.displaySimple(iRet, true);
        jcedisplayer.displaySimple(iTotal, true);
        jcedisplayer.displaySimple(vAppInfo, false);
    }

    public int iRet;
    public int iTotal;
    public ArrayList<AppFullInfo> vAppInfo;
    /**
     * Every instance shares this list, which is filled once in the static block and only guides
     * decoding.
     */
    static ArrayList<AppFullInfo> cache_vAppInfo;

    static 
    {
        cache_vAppInfo = new ArrayList<>();
        cache_vAppInfo.add(new AppFullInfo());
    }
}
