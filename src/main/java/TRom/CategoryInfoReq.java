/*
 * Carries a request for category data: user info, a category id and an iNeedColumn int. It
 * converts the request to and from the JCE tagged binary form. The fields use tags 0, 2 and 3, tag
 * 1 is unused, and writeTo and readFrom must keep this same numbering. The user info is skipped on
 * write when null and is decoded through the shared cache_stUserInfo template.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CategoryInfoReq extends JceStruct implements Cloneable
{

    public final String className()
    {
        return "TRom.CategoryInfoReq";
    }

    public final String fullClassName()
    {
        return "TRom.CategoryInfoReq";
    }

    /**
     * Sets the defaults explicitly: no user info and both ints at zero.
     */
    public CategoryInfoReq()
    {
        stUserInfo = null;
        iCatId = 0;
        iNeedColumn = 0;
    }

    /**
     * Keeps the given UserInfo reference rather than a copy.
     */
    public CategoryInfoReq(UserInfo stUserInfo, int iCatId, int iNeedColumn)
    {
        this.stUserInfo = stUserInfo;
        this.iCatId = iCatId;
        this.iNeedColumn = iNeedColumn;
    }

    public final UserInfo getStUserInfo()
    {
        return stUserInfo;
    }

    public final void setStUserInfo(UserInfo stUserInfo)
    {
        this.stUserInfo = stUserInfo;
    }

    public final int getICatId()
    {
        return iCatId;
    }

    public final void setICatId(int iCatId)
    {
        this.iCatId = iCatId;
    }

    public final int getINeedColumn()
    {
        return iNeedColumn;
    }

    public final void setINeedColumn(int iNeedColumn)
    {
        this.iNeedColumn = iNeedColumn;
    }

    /**
     * Returns false for null; otherwise the three fields must all be equal under JceUtil.equals.
     */
    public final boolean equals(Object obj)
    {
        if(obj != null)
        {
            CategoryInfoReq categoryinforeq = (CategoryInfoReq)obj;
            return JceUtil.equals(stUserInfo, categoryinforeq.stUserInfo) && JceUtil.equals(iCatId, categoryinforeq.iCatId) && JceUtil.equals(iNeedColumn, categoryinforeq.iNeedColumn);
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
     * Tag 1 is never written here, and the two ints are always written, even when they are zero.
     */
    public final void writeTo(JceOutputStream jceoutputstream)
    {
        if(stUserInfo != null)
        {
            jceoutputstream.write(stUserInfo, 0);
        }
        jceoutputstream.write(iCatId, 2);
        jceoutputstream.write(iNeedColumn, 3);
    }

    /**
     * All tags are optional, so absent int tags leave iCatId and iNeedColumn at their current
     * values.
     */
    public final void readFrom(JceInputStream jceinputstream)
    {
        stUserInfo = (UserInfo)jceinputstream.read(cache_stUserInfo, 0, false);
        iCatId = jceinputstream.read(iCatId, 2, false);
        iNeedColumn = jceinputstream.read(iNeedColumn, 3, false);
    }

    public final void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(stUserInfo, "stUserInfo");
        jcedisplayer.display(iCatId, "iCatId");
        jcedisplayer.display(iNeedColumn, "iNeedColumn");
    }

    /**
     * Only the last field, iNeedColumn, gets false as its flag.
     */
    public final void displaySimple(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.displaySimple(stUserInfo, true);
        jcedisplayer.displaySimple(iCatId, true);
        jcedisplayer.displaySimple(iNeedColumn, false);
    }

    public UserInfo stUserInfo;
    public int iCatId;
    public int iNeedColumn;
    /**
     * Built once in the static block and shared by all instances; readFrom uses it only to know
     * what type tag 0 holds.
     */
    static UserInfo cache_stUserInfo;

    static 
    {
        cache_stUserInfo = new UserInfo();
    }
}
