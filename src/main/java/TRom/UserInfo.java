/*
 * Carries eight string fields as one JCE-serializable record, each bound to a fixed tag from 0 to
 * 7. writeTo writes every non-null field under its tag. readFrom reads the same tags back, asking
 * for each one as not required. equals compares all eight fields, and display and displaySimple
 * print them in the same tag order. Because every field starts as "" rather than null, a freshly
 * built instance writes all eight tags.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class UserInfo extends JceStruct implements Cloneable
{

    /**
     * Returns the same package-qualified name as fullClassName.
     */
    public final String className()
    {
        return "TRom.UserInfo";
    }

    public final String fullClassName()
    {
        return "TRom.UserInfo";
    }

    /**
     * The tag numbers used for these fields in writeTo, readFrom and the display methods follow
     * declaration order: sGuid is 0 and sToken is 7.
     */
    public String sGuid = "";

    public String sQua = "";

    public String sPGuid = "";

    public String sPQua = "";

    public String sPQimei = "";

    public String sSN = "";

    public String sAPMac = "";

    public String sToken = "";

    public UserInfo()
    {
    }

    /**
     * Stores each argument as given, including null, and a null field is then left out by writeTo.
     */
    public UserInfo(String sGuid, String sQua, String sPGuid, String sPQua, String sPQimei, String sSN, String sAPMac,
            String sToken)
    {
        this.sGuid = sGuid;
        this.sQua = sQua;
        this.sPGuid = sPGuid;
        this.sPQua = sPQua;
        this.sPQimei = sPQimei;
        this.sSN = sSN;
        this.sAPMac = sAPMac;
        this.sToken = sToken;
    }

    public final String getSGuid()
    {
        return sGuid;
    }

    public final void setSGuid(String sGuid_)
    {
        sGuid = sGuid_;
    }

    public final String getSQua()
    {
        return sQua;
    }

    public final void setSQua(String sQua_)
    {
        sQua = sQua_;
    }

    public final String getSPGuid()
    {
        return sPGuid;
    }

    public final void setSPGuid(String sPGuid_)
    {
        sPGuid = sPGuid_;
    }

    public final String getSPQua()
    {
        return sPQua;
    }

    public final void setSPQua(String sPQua_)
    {
        sPQua = sPQua_;
    }

    public final String getSPQimei()
    {
        return sPQimei;
    }

    public final void setSPQimei(String sPQimei_)
    {
        sPQimei = sPQimei_;
    }

    public final String getSSN()
    {
        return sSN;
    }

    public final void setSSN(String sSN_)
    {
        sSN = sSN_;
    }

    public final String getSAPMac()
    {
        return sAPMac;
    }

    public final void setSAPMac(String sAPMac_)
    {
        sAPMac = sAPMac_;
    }

    public final String getSToken()
    {
        return sToken;
    }

    public final void setSToken(String sToken_)
    {
        sToken = sToken_;
    }

    /**
     * Returns false for null; otherwise it compares the eight fields pairwise with JceUtil.equals
     * in tag order and stops at the first mismatch.
     */
    public final boolean equals(Object o)
    {
        if (o == null)
        {
            return false;
        }
        UserInfo t = (UserInfo)o;
        return (JceUtil.equals(sGuid, t.sGuid) && JceUtil.equals(sQua, t.sQua) && JceUtil.equals(sPGuid, t.sPGuid) && JceUtil
                .equals(sPQua, t.sPQua) && JceUtil.equals(sPQimei, t.sPQimei) && JceUtil.equals(sSN, t.sSN)
                && JceUtil.equals(sAPMac, t.sAPMac) && JceUtil.equals(sToken, t.sToken));
    }

    /**
     * Every call builds an exception, prints its stack trace and returns 0, so all instances share
     * one hash value whatever their fields hold.
     */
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

    /**
     * Produces a field-by-field shallow copy through Object.clone; since the class implements
     * Cloneable, the catch branch is not taken.
     */
    public final Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
            assert false;
        }
        return o;
    }

    /**
     * Each field is written under the same tag that readFrom reads it from; changing a tag here
     * without changing it there breaks round-tripping.
     */
    public final void writeTo(JceOutputStream _os)
    {
        if (null != this.sGuid)
        {
            _os.write(this.sGuid, 0);
        }
        if (null != this.sQua)
        {
            _os.write(this.sQua, 1);
        }
        if (null != this.sPGuid)
        {
            _os.write(this.sPGuid, 2);
        }
        if (null != this.sPQua)
        {
            _os.write(this.sPQua, 3);
        }
        if (null != this.sPQimei)
        {
            _os.write(this.sPQimei, 4);
        }
        if (null != this.sSN)
        {
            _os.write(this.sSN, 5);
        }
        if (null != this.sAPMac)
        {
            _os.write(this.sAPMac, 6);
        }
        if (null != this.sToken)
        {
            _os.write(this.sToken, 7);
        }
    }

    /**
     * Overwrites every field from the stream, tag by tag, in the same 0 to 7 order that writeTo
     * uses.
     */
    public final void readFrom(JceInputStream _is)
    {
        this.sGuid = _is.readString(0, false);
        this.sQua = _is.readString(1, false);
        this.sPGuid = _is.readString(2, false);
        this.sPQua = _is.readString(3, false);
        this.sPQimei = _is.readString(4, false);
        this.sSN = _is.readString(5, false);
        this.sAPMac = _is.readString(6, false);
        this.sToken = _is.readString(7, false);
    }

    /**
     * Prints each field together with its own name as the label, at the indentation level given by
     * _level.
     */
    public final void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sGuid, "sGuid");
        _ds.display(this.sQua, "sQua");
        _ds.display(this.sPGuid, "sPGuid");
        _ds.display(this.sPQua, "sPQua");
        _ds.display(this.sPQimei, "sPQimei");
        _ds.display(this.sSN, "sSN");
        _ds.display(this.sAPMac, "sAPMac");
        _ds.display(this.sToken, "sToken");
    }

    public final void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.sGuid, true);
        _ds.displaySimple(this.sQua, true);
        _ds.displaySimple(this.sPGuid, true);
        _ds.displaySimple(this.sPQua, true);
        _ds.displaySimple(this.sPQimei, true);
        _ds.displaySimple(this.sSN, true);
        _ds.displaySimple(this.sAPMac, true);
        // Every call except this last one passes true, so a separator follows every field but
        // sToken.
        _ds.displaySimple(this.sToken, false);
    }
}
