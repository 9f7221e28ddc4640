/*
 * Holds an app's package name, app name, version code and app id, and converts them to and from
 * the JCE tagged format under tags 0 to 3. writeTo leaves out the two strings when they are null
 * and always writes the two ints. readFrom reads every tag as optional, so a partial message still
 * decodes. display and displaySimple render the four fields in tag order.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AppBaseInfo extends JceStruct implements Cloneable
{
    public String sPkgName;
    public String sAppName;
    public int iVersionCode;
    public int iAppId;
    
    public AppBaseInfo() {
        this.sPkgName = "";
        this.sAppName = "";
        this.iVersionCode = 0;
        this.iAppId = 0;
    }
    
    /**
     * Sets the defaults, then overwrites them with the arguments, which are stored as given, nulls
     * included.
     */
    public AppBaseInfo(final String sPkgName, final String sAppName, final int iVersionCode, final int iAppId) {
        this.sPkgName = "";
        this.sAppName = "";
        this.iVersionCode = 0;
        this.iAppId = 0;
        this.sPkgName = sPkgName;
        this.sAppName = sAppName;
        this.iVersionCode = iVersionCode;
        this.iAppId = iAppId;
    }
    
    public final String className() {
        return "TRom.AppBaseInfo";
    }
    
    public final String fullClassName() {
        return "TRom.AppBaseInfo";
    }
    
    public final int getIAppId() {
        return this.iAppId;
    }
    
    public final int getIVersionCode() {
        return this.iVersionCode;
    }
    
    public final String getSAppName() {
        return this.sAppName;
    }
    
    public final String getSPkgName() {
        return this.sPkgName;
    }
    
    public final void setIAppId(final int iAppId) {
        this.iAppId = iAppId;
    }
    
    public final void setIVersionCode(final int iVersionCode) {
        this.iVersionCode = iVersionCode;
    }
    
    public final void setSAppName(final String sAppName) {
        this.sAppName = sAppName;
    }
    
    public final void setSPkgName(final String sPkgName) {
        this.sPkgName = sPkgName;
    }
    
    @Override
    public final void display(final StringBuilder sb, final int n) {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.display(this.sPkgName, "sPkgName");
        jceDisplayer.display(this.sAppName, "sAppName");
        jceDisplayer.display(this.iVersionCode, "iVersionCode");
        jceDisplayer.display(this.iAppId, "iAppId");
    }
    
    /**
     * The flag is false only on iAppId, the last field, so no separator follows it.
     */
    @Override
    public final void displaySimple(final StringBuilder sb, final int n) {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.displaySimple(this.sPkgName, true);
        jceDisplayer.displaySimple(this.sAppName, true);
        jceDisplayer.displaySimple(this.iVersionCode, true);
        jceDisplayer.displaySimple(this.iAppId, false);
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (o != null) {
            final AppBaseInfo appBaseInfo = (AppBaseInfo)o;
            if (JceUtil.equals(this.sPkgName, appBaseInfo.sPkgName) && JceUtil.equals(this.sAppName, appBaseInfo.sAppName) && JceUtil.equals(this.iVersionCode, appBaseInfo.iVersionCode) && JceUtil.equals(this.iAppId, appBaseInfo.iAppId)) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }
    
    /**
     * Shallow copy from Object.clone. Because the fields are strings and ints, the clone shares
     * only immutable String objects with this one.
     */
    @Override
    public final Object clone() {
        Object clone = null;
        try {
            clone = super.clone();
        }
        catch (CloneNotSupportedException ex) {
            assert false;
        }
        return clone;
    }
    
    /**
     * Strings are written only when non-null, so a null sPkgName means tag 0 is absent.
     * iVersionCode and iAppId are always written, as 0 if they were never set.
     */
    @Override
    public final void writeTo(final JceOutputStream jceOutputStream) {
        if (this.sPkgName != null) {
            jceOutputStream.write(this.sPkgName, 0);
        }
        if (this.sAppName != null) {
            jceOutputStream.write(this.sAppName, 1);
        }
        jceOutputStream.write(this.iVersionCode, 2);
        jceOutputStream.write(this.iAppId, 3);
    }
    
    /**
     * All four tags are optional. For the ints, the current value is returned when the tag is
     * missing. For example, decoding a message that holds only tags 0 and 1 into a fresh object
     * leaves iVersionCode and iAppId at 0.
     */
    @Override
    public final void readFrom(final JceInputStream jceInputStream) {
        this.sPkgName = jceInputStream.readString(0, false);
        this.sAppName = jceInputStream.readString(1, false);
        this.iVersionCode = jceInputStream.read(this.iVersionCode, 2, false);
        this.iAppId = jceInputStream.read(this.iAppId, 3, false);
    }
}
