/*
 * Holds a UserInfo and a list of AppBaseInfo entries and serialises them in Jce tagged form, with
 * tag 0 for the user and tag 1 for the list. writeTo skips whichever field is null, and readFrom
 * reads both tags as optional. It uses a blank UserInfo and a one-element list as type templates,
 * both set up in the static block when the class loads.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class BannerInfoReq extends JceStruct
        implements Cloneable
{
    public UserInfo stUserInfo = null;

    public ArrayList<AppBaseInfo> vUserApp = null;

    public BannerInfoReq()
    {
    }

    public BannerInfoReq(UserInfo stUserInfo, ArrayList<AppBaseInfo> vUserApp)
    {
        this.stUserInfo = stUserInfo;
        this.vUserApp = vUserApp;
    }

    public final String className()
    {
        return "TRom.BannerInfoReq";
    }

    public final String fullClassName()
    {
        return "TRom.BannerInfoReq";
    }

    public final UserInfo getStUserInfo()
    {
        return this.stUserInfo;
    }

    public final void setStUserInfo(UserInfo stUserInfo)
    {
        this.stUserInfo = stUserInfo;
    }

    public final ArrayList<AppBaseInfo> getVUserApp()
    {
        return this.vUserApp;
    }

    public final void setVUserApp(ArrayList<AppBaseInfo> vUserApp)
    {
        this.vUserApp = vUserApp;
    }

    public final boolean equals(Object o)
    {
        if (o == null)
            return false;
        BannerInfoReq other = (BannerInfoReq)o;
        // Equal when both the user info and the app list match under JceUtil.equals.
        return (JceUtil.equals(this.stUserInfo, other.stUserInfo)) && 
          (JceUtil.equals(this.vUserApp, other.vUserApp));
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
     * A request whose fields are both null writes no tags, because neither field is a primitive.
     */
    public final void writeTo(JceOutputStream _os)
    {
        if (this.stUserInfo != null)
            _os.write(this.stUserInfo, 0);
        if (this.vUserApp != null)
            _os.write(this.vUserApp, 1);
    }

    public final void readFrom(JceInputStream _is)
    {
        // The cache fields are declared further down, but static initialisation finishes when the
        // class loads, before any instance can reach this line.
        this.stUserInfo = ((UserInfo)_is.read(cache_stUserInfo, 0, false));

        this.vUserApp = ((ArrayList)_is.read(cache_vUserApp, 1, false));
    }

    public final void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.stUserInfo, "stUserInfo");
        _ds.display(this.vUserApp, "vUserApp");
    }

    public final void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.stUserInfo, true);
        _ds.displaySimple(this.vUserApp, false);
    }

    /**
     * These templates are shared by every instance. They are assigned only in the static block
     * that follows.
     */
    static UserInfo cache_stUserInfo;
    static ArrayList<AppBaseInfo> cache_vUserApp;

    static
    {
        cache_stUserInfo = new UserInfo();

        // The raw ArrayList still holds only AppBaseInfo, the single sample element added on the
        // next lines.
        cache_vUserApp = new ArrayList();
        AppBaseInfo info = new AppBaseInfo();
        cache_vUserApp.add(info);
    }
}
