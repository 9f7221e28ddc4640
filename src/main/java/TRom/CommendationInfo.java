/*
 * Bundles an int appid, a package name string and four more ints (iOp, iCommCount, iDeprCount,
 * iClientOp), JCE-encoded on tags 0 to 5. writeTo and readFrom walk the fields in the same tag
 * order, and equals, display and displaySimple cover the same six fields. Adding a field means
 * touching each of these methods, with a new, unused tag.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CommendationInfo extends JceStruct implements Cloneable {

    /**
     * sPkgName defaults to an empty string, so unlike a null it gets written on tag 1.
     */
    public CommendationInfo() {
        this.appid = 0;
        this.sPkgName = "";
        this.iOp = 0;
        this.iCommCount = 0;
        this.iDeprCount = 0;
        this.iClientOp = 0;
    }

    /**
     * Stores the arguments as given. A null sPkgName is accepted here and only shows up later as a
     * missing tag 1.
     */
    public CommendationInfo(final int appid, final String sPkgName, final int iOp, final int iCommCount, final int iDeprCount, final int iClientOp) {
        this.appid = appid;
        this.sPkgName = sPkgName;
        this.iOp = iOp;
        this.iCommCount = iCommCount;
        this.iDeprCount = iDeprCount;
        this.iClientOp = iClientOp;
    }

    public String className() {
        return "TRom.CommendationInfo";
    }

    public String fullClassName() {
        return "TRom.CommendationInfo";
    }

    public int getAppid() {
        return this.appid;
    }

    public void setAppid(final int appid) {
        this.appid = appid;
    }

    public String getSPkgName() {
        return this.sPkgName;
    }

    public void setSPkgName(final String sPkgName) {
        this.sPkgName = sPkgName;
    }

    public int getIOp() {
        return this.iOp;
    }

    public void setIOp(final int iOp) {
        this.iOp = iOp;
    }

    public int getICommCount() {
        return this.iCommCount;
    }

    public void setICommCount(final int iCommCount) {
        this.iCommCount = iCommCount;
    }

    public int getIDeprCount() {
        return this.iDeprCount;
    }

    public void setIDeprCount(final int iDeprCount) {
        this.iDeprCount = iDeprCount;
    }

    public int getIClientOp() {
        return this.iClientOp;
    }

    public void setIClientOp(final int iClientOp) {
        this.iClientOp = iClientOp;
    }

    public boolean equals(final Object o) {
        // Compares all six fields in declaration order through JceUtil.equals and stops at the
        // first mismatch.
        return o != null && JceUtil.equals(this.appid, ((CommendationInfo)o).appid) && JceUtil.equals(this.sPkgName, ((CommendationInfo)o).sPkgName) && JceUtil.equals(this.iOp, ((CommendationInfo)o).iOp) && JceUtil.equals(this.iCommCount, ((CommendationInfo)o).iCommCount) && JceUtil.equals(this.iDeprCount, ((CommendationInfo)o).iDeprCount) && JceUtil.equals(this.iClientOp, ((CommendationInfo)o).iClientOp);
    }

    public int hashCode() {
        int n = 0;
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return n;
        }
    }

    public Object clone() {
        Object clone = null;
        try {
            clone = super.clone();
        }
        catch (CloneNotSupportedException ex) {
            assert false;
        }
        return clone;
    }

    @Override
    public void writeTo(final JceOutputStream jceOutputStream) {
        // appid goes first, on tag 0, and is always written. Tags follow field order, so
        // renumbering to insert a field mid-list would shift every later tag and break decoding by
        // peers that use the old numbers.
        jceOutputStream.write(this.appid, 0);
        // Skipping a null string leaves a gap at tag 1, which the optional read in readFrom treats
        // as absent.
        if (this.sPkgName != null) {
            jceOutputStream.write(this.sPkgName, 1);
        }
        jceOutputStream.write(this.iOp, 2);
        jceOutputStream.write(this.iCommCount, 3);
        jceOutputStream.write(this.iDeprCount, 4);
        jceOutputStream.write(this.iClientOp, 5);
    }

    public void readFrom(final JceInputStream jceInputStream) {
        // Reads mirror writeTo tag for tag. Each int falls back to its current value when its tag
        // is not in the stream.
        this.appid = jceInputStream.read(this.appid, 0, false);
        this.sPkgName = jceInputStream.readString(1, false);
        this.iOp = jceInputStream.read(this.iOp, 2, false);
        this.iCommCount = jceInputStream.read(this.iCommCount, 3, false);
        this.iDeprCount = jceInputStream.read(this.iDeprCount, 4, false);
        this.iClientOp = jceInputStream.read(this.iClientOp, 5, false);
    }

    public void display(final StringBuilder sb, final int n) {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.display(this.appid, "appid");
        jceDisplayer.display(this.sPkgName, "sPkgName");
        jceDisplayer.display(this.iOp, "iOp");
        jceDisplayer.display(this.iCommCount, "iCommCount");
        jceDisplayer.display(this.iDeprCount, "iDeprCount");
        jceDisplayer.display(this.iClientOp, "iClientOp");
    }

    public void displaySimple(final StringBuilder sb, final int n) {
        // Writes values in field order, with a separator flag of true for every field except
        // iClientOp, the last one.
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.displaySimple(this.appid, true);
        jceDisplayer.displaySimple(this.sPkgName, true);
        jceDisplayer.displaySimple(this.iOp, true);
        jceDisplayer.displaySimple(this.iCommCount, true);
        jceDisplayer.displaySimple(this.iDeprCount, true);
        jceDisplayer.displaySimple(this.iClientOp, false);
    }

    /**
     * Fields are public and accessed directly by the serializer methods, so the accessors add no
     * checks.
     */
    public int appid;
    public String sPkgName;
    public int iOp;
    public int iCommCount;
    public int iDeprCount;
    public int iClientOp;
}
