/*
 * Pairs a result code with a list of AppFullInfo entries and serialises them in Jce tagged form:
 * iRet under tag 0 and vUpdateApp under tag 1. writeTo always writes the code and skips a null
 * list. readFrom keeps the current iRet when tag 0 is absent and uses a one-element static list,
 * built at class load, as the element-type template for tag 1.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class AppUpdateRsp extends JceStruct
        implements Cloneable
{
    public int iRet = 0;

    public ArrayList<AppFullInfo> vUpdateApp = null;

    public AppUpdateRsp()
    {
    }

    public AppUpdateRsp(int iRet, ArrayList<AppFullInfo> vUpdateApp)
    {
        this.iRet = iRet;
        this.vUpdateApp = vUpdateApp;
    }

    public final String className()
    {
        return "TRom.AppUpdateRsp";
    }

    public final String fullClassName()
    {
        return "TRom.AppUpdateRsp";
    }

    public final int getIRet()
    {
        return this.iRet;
    }

    public final void setIRet(int iRet)
    {
        this.iRet = iRet;
    }

    public final ArrayList<AppFullInfo> getVUpdateApp()
    {
        return this.vUpdateApp;
    }

    public final void setVUpdateApp(ArrayList<AppFullInfo> vUpdateApp)
    {
        this.vUpdateApp = vUpdateApp;
    }

    public final boolean equals(Object o)
    {
        if (o == null)
            return false;
        // Equal when both the code and the list match under JceUtil.equals. An empty list and a
        // null list are compared as they stand.
        AppUpdateRsp other = (AppUpdateRsp) o;
        return JceUtil.equals(this.iRet, other.iRet)
                && JceUtil.equals(this.vUpdateApp, other.vUpdateApp);
    }

    public final int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        } catch (Exception ex)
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
        } catch (CloneNotSupportedException ex)
        {
            assert false;
        }

        return o;
    }

    public final void writeTo(JceOutputStream _os)
    {
        // iRet goes out first under tag 0 and is never skipped. For example, a response with iRet
        // 3 and a null list writes only tag 0.
        _os.write(this.iRet, 0);
        if (this.vUpdateApp != null)
            _os.write(this.vUpdateApp, 1);
    }

    /**
     * The element-type template for tag 1. It is assigned once in the static block and only read
     * afterwards.
     */
    static ArrayList<AppFullInfo> cache_vUpdateApp;

    public final void readFrom(JceInputStream _is)
    {
        // If tag 0 is missing, iRet keeps its current value, because that value is passed in as
        // the fallback.
        this.iRet = _is.read(this.iRet, 0, false);
        this.vUpdateApp = ((ArrayList) _is.read(cache_vUpdateApp, 1, false));
    }

    public final void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iRet, "iRet");
        _ds.display(this.vUpdateApp, "vUpdateApp");
    }

    public final void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.iRet, true);
        _ds.displaySimple(this.vUpdateApp, false);
    }

    /**
     * Runs at class load and gives the template list one blank AppFullInfo as its sample element.
     */
    static
    {
        cache_vUpdateApp = new ArrayList<AppFullInfo>();
        AppFullInfo info = new AppFullInfo();
        cache_vUpdateApp.add(info);
    }
}
