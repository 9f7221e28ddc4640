/*
 * A flat Jce struct of four fields: sPicture (tag 0), iType (tag 1), iId (tag 2) and sUrl (tag 3).
 * writeTo always emits both ints and emits each string only when it is non-null. readFrom reads
 * all four tags as optional. It needs no static caches, because every field is a string or an int
 * and the reader can read these directly.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class BannerInfo extends JceStruct
    implements Cloneable
{
    /**
     * The strings default to the empty string rather than null, so a freshly built object still
     * writes tags 0 and 3.
     */
    public String sPicture = "";
    public int iType = 0;
    public int iId = 0;
    public String sUrl = "";

    public BannerInfo()
    {
    }

    public BannerInfo(String sPicture, int iType, int iId, String sUrl)
    {
        this.sPicture = sPicture;
        this.iType = iType;
        this.iId = iId;
        this.sUrl = sUrl;
    }

    public final String className()
    {
        return "TRom.BannerInfo";
    }

    public final String fullClassName()
    {
        return "TRom.BannerInfo";
    }

    public final String getSPicture()
    {
        return this.sPicture;
    }

    public final void setSPicture(String sPicture)
    {
        this.sPicture = sPicture;
    }

    public final int getIType()
    {
        return this.iType;
    }

    public final void setIType(int iType)
    {
        this.iType = iType;
    }

    public final int getIId()
    {
        return this.iId;
    }

    public final void setIId(int iId)
    {
        this.iId = iId;
    }

    public final String getSUrl()
    {
        return this.sUrl;
    }

    public final void setSUrl(String sUrl)
    {
        this.sUrl = sUrl;
    }

    /**
     * All four fields take part in equality. Two banners that differ only in iId are unequal.
     */
    public final boolean equals(Object o)
    {
        if (o == null)
            return false;
        BannerInfo other = (BannerInfo)o;
        return (JceUtil.equals(this.sPicture, other.sPicture)) && 
          (JceUtil.equals(this.iType, other.iType)) && 
          (JceUtil.equals(this.iId, other.iId)) && 
          (JceUtil.equals(this.sUrl, other.sUrl));
    }

    public final int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return 0;
    }

    public final Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
            assert (false);
        }
        return o;
    }

    /**
     * Worked case: new BannerInfo("a", 2, 5, null) writes tags 0, 1 and 2 and skips tag 3 because
     * sUrl is null.
     */
    public final void writeTo(JceOutputStream _os)
    {
        if (this.sPicture != null)
        {
            _os.write(this.sPicture, 0);
        }
        _os.write(this.iType, 1);
        _os.write(this.iId, 2);
        if (this.sUrl != null)
        {
            _os.write(this.sUrl, 3);
        }
    }

    public final void readFrom(JceInputStream _is)
    {
        // The strings are read without a fallback value, unlike the ints below, which pass their
        // current value so that an absent tag leaves them as they were.
        this.sPicture = _is.readString(0, false);
        this.iType = _is.read(this.iType, 1, false);
        this.iId = _is.read(this.iId, 2, false);
        this.sUrl = _is.readString(3, false);
    }

    public final void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sPicture, "sPicture");
        _ds.display(this.iType, "iType");
        _ds.display(this.iId, "iId");
        _ds.display(this.sUrl, "sUrl");
    }

    /**
     * Every field passes true except sUrl, the last one, which passes false.
     */
    public final void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.sPicture, true);
        _ds.displaySimple(this.iType, true);
        _ds.displaySimple(this.iId, true);
        _ds.displaySimple(this.sUrl, false);
    }
}
