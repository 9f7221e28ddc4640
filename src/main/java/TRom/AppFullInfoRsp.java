/*
 * Holds a result code, one AppFullInfo and a list of suggested AppFullInfo entries, and converts
 * them to and from Jce tagged binary form. writeTo emits the fields in tag order 0, 1, 2 and
 * leaves out any object field that is null. readFrom reads the same tags back, with none of them
 * required. The static caches are built once when the class loads and are passed to the reader as
 * type templates for the nested struct and the list elements. display and displaySimple render the
 * same three fields, in tag order, as text.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class AppFullInfoRsp extends JceStruct implements Cloneable
{
    /**
     * Result code under tag 0; ints are written unconditionally, so even 0 appears in the stream.
     */
    public int iRet = 0;

    public AppFullInfo stAppFullInfo = null;

    public ArrayList<AppFullInfo> vSuggestApp = null;

    public AppFullInfoRsp()
    {
    }

    public AppFullInfoRsp(int iRet, AppFullInfo stAppFullInfo, ArrayList<AppFullInfo> vSuggestApp)
    {
        this.iRet = iRet;
        this.stAppFullInfo = stAppFullInfo;
        this.vSuggestApp = vSuggestApp;
    }

    public final String className()
    {
        return "TRom.AppFullInfoRsp";
    }

    public final String fullClassName()
    {
        return "TRom.AppFullInfoRsp";
    }

    public final int getIRet()
    {
        return this.iRet;
    }

    public final void setIRet(int iRet)
    {
        this.iRet = iRet;
    }

    public final AppFullInfo getStAppFullInfo()
    {
        return this.stAppFullInfo;
    }

    public final void setStAppFullInfo(AppFullInfo stAppFullInfo)
    {
        this.stAppFullInfo = stAppFullInfo;
    }

    public final ArrayList<AppFullInfo> getVSuggestApp()
    {
        return this.vSuggestApp;
    }

    public final void setVSuggestApp(ArrayList<AppFullInfo> vSuggestApp)
    {
        this.vSuggestApp = vSuggestApp;
    }

    /**
     * Compares all three fields with JceUtil.equals. Two responses with the same code, the same
     * main entry and equal suggestion lists are equal.
     */
    public final boolean equals(Object o)
    {
        if (o == null)
            return false;
        AppFullInfoRsp other = (AppFullInfoRsp) o;
        return (JceUtil.equals(this.iRet, other.iRet))
                && (JceUtil.equals(this.stAppFullInfo, other.stAppFullInfo))
                && (JceUtil.equals(this.vSuggestApp, other.vSuggestApp));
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
        _os.write(this.iRet, 0);

        // Null object fields are simply omitted. readFrom treats tags 1 and 2 as optional, so an
        // object written with stAppFullInfo null still reads back without error.
        if (this.stAppFullInfo != null)
            _os.write(this.stAppFullInfo, 1);

        if (this.vSuggestApp != null)
            _os.write(this.vSuggestApp, 2);
    }

    /**
     * Type templates for readFrom: a blank AppFullInfo for tag 1, and a list holding one blank
     * element so the reader has a sample of the tag 2 element type.
     */
    static AppFullInfo cache_stAppFullInfo;
    static ArrayList<AppFullInfo> cache_vSuggestApp;

    public final void readFrom(JceInputStream _is)
    {
        // The current iRet is passed as the fallback, so a stream without tag 0 leaves the field
        // unchanged (0 on a freshly built object).
        this.iRet = _is.read(this.iRet, 0, false);

        this.stAppFullInfo = (AppFullInfo) _is
                .read(cache_stAppFullInfo, 1, false);

        // The tag numbers here must stay in step with writeTo: 1 for the main entry and 2 for the
        // suggestion list.
        this.vSuggestApp = (ArrayList<AppFullInfo>) _is.read(cache_vSuggestApp,
                2, false);
    }

    public final void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);

        _ds.display(this.iRet, "iRet");

        _ds.display(this.stAppFullInfo, "stAppFullInfo");

        _ds.display(this.vSuggestApp, "vSuggestApp");
    }

    public final void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);

        // The flag is true for every field except the last, so only vSuggestApp passes false.
        _ds.displaySimple(this.iRet, true);

        _ds.displaySimple(this.stAppFullInfo, true);

        _ds.displaySimple(this.vSuggestApp, false);
    }

    /**
     * Runs once when the class loads, so both caches exist before any instance can call readFrom.
     */
    static
    {
        cache_stAppFullInfo = new AppFullInfo();

        cache_vSuggestApp = new ArrayList<AppFullInfo>();

        AppFullInfo info = new AppFullInfo();
        cache_vSuggestApp.add(info);
    }
}
