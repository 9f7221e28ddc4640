/*
 * Holds a status code and a list of CategoryInfo records and moves them to and from the JCE tagged
 * binary form under tags 0 and 1. iRet is always written, while the list is written only when it
 * is non-null. readFrom decodes the list using a static one-element prototype list that all
 * instances share.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class CategoryInfoRsp extends JceStruct implements Cloneable
{

    public final String className()
    {
        return "TRom.CategoryInfoRsp";
    }

    public final String fullClassName()
    {
        return "TRom.CategoryInfoRsp";
    }

    /**
     * Defaults to a status of zero and no list.
     */
    public CategoryInfoRsp()
    {
        iRet = 0;
        vCategory = null;
    }

    /**
     * Stores the list reference directly; no copy is made.
     */
    public CategoryInfoRsp(int iRet, ArrayList<CategoryInfo> vCategory)
    {
        this.iRet = iRet;
        this.vCategory = vCategory;
    }

    public final int getIRet()
    {
        return iRet;
    }

    public final void setIRet(int iRet)
    {
        this.iRet = iRet;
    }

    public final ArrayList<CategoryInfo> getVCategory()
    {
        return vCategory;
    }

    public final void setVCategory(ArrayList<CategoryInfo> vCategory)
    {
        this.vCategory = vCategory;
    }

    /**
     * Null gives false; otherwise iRet and vCategory must both match under JceUtil.equals.
     */
    public final boolean equals(Object obj)
    {
        if(obj != null)
        {
            CategoryInfoRsp categoryinforsp = (CategoryInfoRsp)obj;
            return JceUtil.equals(iRet, categoryinforsp.iRet) && JceUtil.equals(vCategory, categoryinforsp.vCategory);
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
     * An empty but non-null list is still written under tag 1; only null is skipped.
     */
    public final void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(iRet, 0);
        if(vCategory != null)
        {
            jceoutputstream.write(vCategory, 1);
        }
    }

    /**
     * Both tags are optional, and a missing tag 0 keeps the current iRet.
     */
    public final void readFrom(JceInputStream jceinputstream)
    {
        iRet = jceinputstream.read(iRet, 0, false);
        // The list is decoded following the CategoryInfo template held in cache_vCategory.
        vCategory = (ArrayList)jceinputstream.read(cache_vCategory, 1, false);
    }

    public final void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(iRet, "iRet");
        jcedisplayer.display(vCategory, "vCategory");
    }

    public final void displaySimple(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.displaySimple(iRet, true);
        jcedisplayer.displaySimple(vCategory, false);
    }

    public int iRet;
    public ArrayList<CategoryInfo> vCategory;
    /**
     * Seeded with one CategoryInfo in the static block; it serves as the element pattern for
     * decoding tag 1.
     */
    static ArrayList<CategoryInfo> cache_vCategory;

    static 
    {
        cache_vCategory = new ArrayList<>();
        cache_vCategory.add(new CategoryInfo());
    }
}
