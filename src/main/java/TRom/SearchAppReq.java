/*
 * Carries a search request made of a user record, a list of the user's app records and a key
 * string, and encodes it to or decodes it from JCE tagged binary under tags 0, 1 and 2. Every
 * field is an object and writeTo skips any that is null, so a stream may lack any of the three
 * tags, and readFrom reads each as optional. The static cache fields serve only as decoding
 * templates for the user record and the list element type.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SearchAppReq extends JceStruct
        implements Cloneable
{

    /**
     * Built once in the static block and shared by all instances, these are never encoded.
     */
    static UserInfo cache_stUserInfo;
    static ArrayList<AppBaseInfo> cache_vUserApp;
    public UserInfo stUserInfo;
    public ArrayList<AppBaseInfo> vUserApp;
    public String sKey;

    public final String className()
    {
        return "TRom.SearchAppReq";
    }

    public final String fullClassName()
    {
        return "TRom.SearchAppReq";
    }

    public SearchAppReq()
    {
        stUserInfo = null;
        vUserApp = null;
        sKey = "";
    }

    public SearchAppReq(UserInfo userinfo, ArrayList<AppBaseInfo> arraylist, String key)
    {
        stUserInfo = null;
        vUserApp = null;
        sKey = "";
        stUserInfo = userinfo;
        vUserApp = arraylist;
        sKey = key;
    }

    public final UserInfo getStUserInfo()
    {
        return stUserInfo;
    }

    public final void setStUserInfo(UserInfo userinfo)
    {
        stUserInfo = userinfo;
    }

    public final ArrayList<AppBaseInfo> getVUserApp()
    {
        return vUserApp;
    }

    public final void setVUserApp(ArrayList<AppBaseInfo> arraylist)
    {
        vUserApp = arraylist;
    }

    public final String getSKey()
    {
        return sKey;
    }

    public final void setSKey(String key)
    {
        sKey = key;
    }

    public final boolean equals(Object obj)
    {
        boolean flag;
        if(obj == null)
            flag = false;
        else
        if(JceUtil.equals(stUserInfo, ((SearchAppReq)obj).stUserInfo) && JceUtil.equals(vUserApp, ((SearchAppReq)obj).vUserApp) && JceUtil.equals(sKey, ((SearchAppReq)obj).sKey))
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
     * The copy is shallow, so the clone shares stUserInfo and vUserApp with the original and list
     * edits show through both.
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
        // Each write is guarded, so a default-constructed request writes only tag 2, because sKey
        // starts as an empty string while the other two fields start null.
        if(stUserInfo != null)
            jceoutputstream.write(stUserInfo, 0);
        if(vUserApp != null)
            jceoutputstream.write(vUserApp, 1);
        if(sKey != null)
            jceoutputstream.write(sKey, 2);
    }

    public final void readFrom(JceInputStream jceinputstream)
    {
        // The reads follow tag order 0, 1, 2 to match writeTo, and none is required, so missing
        // tags do not throw.
        stUserInfo = (UserInfo)jceinputstream.read(cache_stUserInfo, 0, false);
        vUserApp = (ArrayList)jceinputstream.read(cache_vUserApp, 1, false);
        sKey = jceinputstream.readString(2, false);
    }

    public final void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(stUserInfo, "stUserInfo");
        jcedisplayer.display(vUserApp, "vUserApp");
        jcedisplayer.display(sKey, "sKey");
    }

    public final void displaySimple(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.displaySimple(stUserInfo, true);
        jcedisplayer.displaySimple(vUserApp, true);
        jcedisplayer.displaySimple(sKey, false);
    }

    static 
    {
        cache_stUserInfo = new UserInfo();
        cache_vUserApp = new ArrayList<AppBaseInfo>();
        // The lone element is the sample the decoder uses for the element type of the tag 1 list.
        AppBaseInfo appbaseinfo = new AppBaseInfo();
        cache_vUserApp.add(appbaseinfo);
    }
}
