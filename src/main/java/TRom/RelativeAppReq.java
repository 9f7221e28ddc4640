/*
 * Carries a request made of a user record, a count, one current app record and a list of installed
 * app records, and encodes it to or decodes it from JCE tagged binary. Object fields are written
 * only when non-null, so their tags may be missing from a stream, and readFrom accepts that
 * because every read is optional. The static cache fields are never sent: readFrom hands them to
 * the decoder as samples of the types to build for tags 0, 2 and 3.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class RelativeAppReq extends JceStruct
        implements Cloneable
{

    /**
     * Shared by all instances and created once in the static block, these are used only as type
     * templates when decoding, never as data.
     */
    static UserInfo cache_stUserInfo;
    static AppBaseInfo cache_stCurrent;
    static ArrayList<AppBaseInfo> cache_vInstalledApp;
    public UserInfo stUserInfo;
    public int reqCount;
    public AppBaseInfo stCurrent;
    public ArrayList<AppBaseInfo> vInstalledApp;

    public final String className()
    {
        return "TRom.RelativeAppReq";
    }

    public final String fullClassName()
    {
        return "TRom.RelativeAppReq";
    }

    public RelativeAppReq()
    {
        stUserInfo = null;
        reqCount = 0;
        stCurrent = null;
        vInstalledApp = null;
    }

    public RelativeAppReq(UserInfo userinfo, int count, AppBaseInfo appbaseinfo, ArrayList<AppBaseInfo> arraylist)
    {
        stUserInfo = null;
        reqCount = 0;
        stCurrent = null;
        vInstalledApp = null;
        stUserInfo = userinfo;
        reqCount = count;
        stCurrent = appbaseinfo;
        vInstalledApp = arraylist;
    }

    public final UserInfo getStUserInfo()
    {
        return stUserInfo;
    }

    public final void setStUserInfo(UserInfo userinfo)
    {
        stUserInfo = userinfo;
    }

    public final int getReqCount()
    {
        return reqCount;
    }

    public final void setReqCount(int count)
    {
        reqCount = count;
    }

    public final AppBaseInfo getStCurrent()
    {
        return stCurrent;
    }

    public final void setStCurrent(AppBaseInfo appbaseinfo)
    {
        stCurrent = appbaseinfo;
    }

    public final ArrayList<AppBaseInfo> getVInstalledApp()
    {
        return vInstalledApp;
    }

    public final void setVInstalledApp(ArrayList<AppBaseInfo> arraylist)
    {
        vInstalledApp = arraylist;
    }

    public final boolean equals(Object obj)
    {
        boolean flag;
        if(obj == null)
            flag = false;
        else
        if(JceUtil.equals(stUserInfo, ((RelativeAppReq)obj).stUserInfo) && JceUtil.equals(reqCount, ((RelativeAppReq)obj).reqCount) && JceUtil.equals(stCurrent, ((RelativeAppReq)obj).stCurrent) && JceUtil.equals(vInstalledApp, ((RelativeAppReq)obj).vInstalledApp))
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
     * Object.clone is shallow, so the clone points at the same UserInfo, AppBaseInfo and list as
     * the original, and editing the installed-app list through one changes it for both.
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
        // Null object fields are skipped, which leaves their tag out, while reqCount is a
        // primitive and tag 1 is always written.
        if(stUserInfo != null)
            jceoutputstream.write(stUserInfo, 0);
        jceoutputstream.write(reqCount, 1);
        if(stCurrent != null)
            jceoutputstream.write(stCurrent, 2);
        if(vInstalledApp != null)
            jceoutputstream.write(vInstalledApp, 3);
    }

    public final void readFrom(JceInputStream jceinputstream)
    {
        // Tag numbers here must match writeTo. An absent tag does not raise an error because
        // required is false, and reqCount then keeps the value it held before the call.
        stUserInfo = (UserInfo)jceinputstream.read(cache_stUserInfo, 0, false);
        reqCount = jceinputstream.read(reqCount, 1, false);
        stCurrent = (AppBaseInfo)jceinputstream.read(cache_stCurrent, 2, false);
        vInstalledApp = (ArrayList)jceinputstream.read(cache_vInstalledApp, 3, false);
    }

    public final void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(stUserInfo, "stUserInfo");
        jcedisplayer.display(reqCount, "reqCount");
        jcedisplayer.display(stCurrent, "stCurrent");
        jcedisplayer.display(vInstalledApp, "vInstalledApp");
    }

    public final void displaySimple(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        // Every field but the last passes true for the separator flag, so dividers appear between
        // the four values and not after vInstalledApp.
        jcedisplayer.displaySimple(stUserInfo, true);
        jcedisplayer.displaySimple(reqCount, true);
        jcedisplayer.displaySimple(stCurrent, true);
        jcedisplayer.displaySimple(vInstalledApp, false);
    }

    static 
    {
        cache_stUserInfo = new UserInfo();
        cache_stCurrent = new AppBaseInfo();
        // The single AppBaseInfo serves as the element sample the decoder takes the type from when
        // it reads the tag 3 list.
        cache_vInstalledApp = new ArrayList<AppBaseInfo>();
        AppBaseInfo appbaseinfo = new AppBaseInfo();
        cache_vInstalledApp.add(appbaseinfo);
    }
}
