/*
 * Pairs a result code with a list of BannerInfo entries in Jce tagged form: iRet under tag 0 and
 * vBannerInfo under tag 1. writeTo always emits the code and omits a null list. readFrom keeps
 * iRet unchanged when tag 0 is absent. It reads the list using a static one-element template that
 * is built once at class load.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class BannerInfoRsp extends JceStruct
        implements Cloneable
{
    public int iRet = 0;

    public ArrayList<BannerInfo> vBannerInfo = null;

    public BannerInfoRsp()
    {
    }

    public BannerInfoRsp(int iRet, ArrayList<BannerInfo> vBannerInfo)
    {
        this.iRet = iRet;
        this.vBannerInfo = vBannerInfo;
    }

    public final String className()
    {
        return "TRom.BannerInfoRsp";
    }

    public final String fullClassName()
    {
        return "TRom.BannerInfoRsp";
    }

    public final int getIRet()
    {
        return this.iRet;
    }

    public final void setIRet(int iRet)
    {
        this.iRet = iRet;
    }

    public final ArrayList<BannerInfo> getVBannerInfo()
    {
        return this.vBannerInfo;
    }

    public final void setVBannerInfo(ArrayList<BannerInfo> vBannerInfo)
    {
        this.vBannerInfo = vBannerInfo;
    }

    public final boolean equals(Object o)
    {
        if (o == null)
            return false;
        BannerInfoRsp other = (BannerInfoRsp)o;
        // Equal only when the code and the banner list both match under JceUtil.equals.
        return (JceUtil.equals(this.iRet, other.iRet)) && 
          (JceUtil.equals(this.vBannerInfo, other.vBannerInfo));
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

    public final void writeTo(JceOutputStream _os)
    {
        // The code is written even when it is 0. The list follows only if it is non-null, so iRet
        // 0 with no list yields just tag 0.
        _os.write(this.iRet, 0);
        if (this.vBannerInfo != null)
            _os.write(this.vBannerInfo, 1);
    }

    public final void readFrom(JceInputStream _is)
    {
        // iRet is passed in as its own fallback, so the field survives a stream that lacks tag 0.
        this.iRet = _is.read(this.iRet, 0, false);

        // The cast is to a raw ArrayList. Its element type comes from the template list, whose
        // only entry is a BannerInfo.
        this.vBannerInfo = ((ArrayList)_is.read(cache_vBannerInfo, 1, false));
    }

    public final void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iRet, "iRet");
        _ds.display(this.vBannerInfo, "vBannerInfo");
    }

    public final void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.iRet, true);
        _ds.displaySimple(this.vBannerInfo, false);
    }

    /**
     * The element-type template for tag 1. It is declared after readFrom but is filled during
     * class initialisation.
     */
    static ArrayList<BannerInfo> cache_vBannerInfo;

    /**
     * Adds one blank BannerInfo so the template list has a sample element to take its type from.
     */
    static
    {
        cache_vBannerInfo = new ArrayList();
        BannerInfo info = new BannerInfo();
        cache_vBannerInfo.add(info);
    }
}
