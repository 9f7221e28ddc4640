/*
 * Carries a UserInfo and a list of AppBaseInfo entries in Jce tagged form, with stUserInfo under
 * tag 0 and vUserApp under tag 1. Both fields are objects, so writeTo omits either one when it is
 * null, and readFrom reads both as optional. The static caches, built when the class loads, give
 * the reader a blank UserInfo and a one-element AppBaseInfo list to take the types from.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class AppUpdateReq extends JceStruct implements Cloneable
{
    public UserInfo stUserInfo = null;

    public ArrayList<AppBaseInfo> vUserApp = null;

    public AppUpdateReq()
    {
    }

    public AppUpdateReq(UserInfo stUserInfo, ArrayList<AppBaseInfo> vUserApp)
    {
        this.stUserInfo = stUserInfo;
        this.vUserApp = vUserApp;
    }

    public final String className()
    {
        return "TRom.AppUpdateReq";
    }

    public final String fullClassName()
    {
        return "TRom.AppUpdateReq";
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

    /**
     * Equality covers both fields through JceUtil.equals, which compares the user info and the app
     * list.
     */
    public final boolean equals(Object o)
    {
        if (o == null)
        {
            return false;
        }
        AppUpdateReq other = (AppUpdateReq) o;
        return JceUtil.equals(this.stUserInfo, other.stUserInfo)
                && JceUtil.equals(this.vUserApp, other.vUserApp);
    }

    public final int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        } catch (Exception ex)
        {
            ex.printStackTrace();
            return 0;
        }
    }

    public final Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        } catch (CloneNotSupportedException e)
        {
            assert false;
        }
        return o;
    }

    public final void writeTo(JceOutputStream _os)
    {
        // There is no int field here, so a request with both fields null writes nothing at all.
        if (this.stUserInfo != null)
        {
            _os.write(this.stUserInfo, 0);
        }
        if (this.vUserApp != null)
        {
            _os.write(this.vUserApp, 1);
        }
    }

    /**
     * These are type templates handed to the reader. They are filled once in the static block
     * below and never reassigned.
     */
    static UserInfo cache_stUserInfo;
    static ArrayList<AppBaseInfo> cache_vUserApp;

    public final void readFrom(JceInputStream _is)
    {
        // Tag 0 must match writeTo. The cast fixes the result to UserInfo because the template
        // passed in is a UserInfo.
        this.stUserInfo = (UserInfo) _is.read(cache_stUserInfo, 0, false);
        this.vUserApp = ((ArrayList) _is.read(cache_vUserApp, 1, false));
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
        // true is passed for the first field and false for the last.
        _ds.displaySimple(this.stUserInfo, true);
        _ds.displaySimple(this.vUserApp, false);
    }

    /**
     * The list is given one blank AppBaseInfo so that it carries an element of the expected type,
     * not just an empty list.
     */
    static
    {
        cache_stUserInfo = new UserInfo();

        cache_vUserApp = new ArrayList<AppBaseInfo>();
        AppBaseInfo info = new AppBaseInfo();
        cache_vUserApp.add(info);
    }
}
