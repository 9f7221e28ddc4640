/*
 * Carries one column record, a name string plus four ints (iColId, iAppNum, iDisplayOrder,
 * iQuaGroup), encoded as a JCE struct on tags 0 through 4. Callers fill it through either
 * constructor or the setters. writeTo then serializes it, and readFrom fills an instance back from
 * a stream in the same tag order. display and displaySimple format the same five fields into a
 * StringBuilder at a given indent level.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ColumnInfo extends JceStruct implements Cloneable {

    /**
     * The ints start at 0 and the name at an empty string, so a fresh instance goes through
     * writeTo with every tag present.
     */
    public ColumnInfo() {
        this.sColName = "";
        this.iColId = 0;
        this.iAppNum = 0;
        this.iDisplayOrder = 0;
        this.iQuaGroup = 0;
    }

    public ColumnInfo(final String sColName, final int iColId, final int iAppNum, final int iDisplayOrder, final int iQuaGroup) {
        this.sColName = sColName;
        this.iColId = iColId;
        this.iAppNum = iAppNum;
        this.iDisplayOrder = iDisplayOrder;
        this.iQuaGroup = iQuaGroup;
    }

    public String className() {
        return "TRom.ColumnInfo";
    }

    public String fullClassName() {
        return "TRom.ColumnInfo";
    }

    public String getSColName() {
        return this.sColName;
    }

    public void setSColName(final String sColName) {
        this.sColName = sColName;
    }

    public int getIColId() {
        return this.iColId;
    }

    public void setIColId(final int iColId) {
        this.iColId = iColId;
    }

    public int getIAppNum() {
        return this.iAppNum;
    }

    public void setIAppNum(final int iAppNum) {
        this.iAppNum = iAppNum;
    }

    public int getIDisplayOrder() {
        return this.iDisplayOrder;
    }

    public void setIDisplayOrder(final int iDisplayOrder) {
        this.iDisplayOrder = iDisplayOrder;
    }

    public int getIQuaGroup() {
        return this.iQuaGroup;
    }

    public void setIQuaGroup(final int iQuaGroup) {
        this.iQuaGroup = iQuaGroup;
    }

    public boolean equals(final Object o) {
        // Two instances are equal only when all five fields match through JceUtil.equals, checked
        // in declaration order.
        return o != null && JceUtil.equals(this.sColName, ((ColumnInfo)o).sColName) && JceUtil.equals(this.iColId, ((ColumnInfo)o).iColId) && JceUtil.equals(this.iAppNum, ((ColumnInfo)o).iAppNum) && JceUtil.equals(this.iDisplayOrder, ((ColumnInfo)o).iDisplayOrder) && JceUtil.equals(this.iQuaGroup, ((ColumnInfo)o).iQuaGroup);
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
        // Only the name can be null. When it is, tag 0 is skipped and the four ints still go out
        // on tags 1 to 4.
        if (this.sColName != null) {
            jceOutputStream.write(this.sColName, 0);
        }
        jceOutputStream.write(this.iColId, 1);
        jceOutputStream.write(this.iAppNum, 2);
        jceOutputStream.write(this.iDisplayOrder, 3);
        jceOutputStream.write(this.iQuaGroup, 4);
    }

    public void readFrom(final JceInputStream jceInputStream) {
        this.sColName = jceInputStream.readString(0, false);
        // Each int read passes its current value as the fallback. Reading into a reused instance
        // keeps its old values for any tag the message lacks, while a fresh instance keeps 0.
        this.iColId = jceInputStream.read(this.iColId, 1, false);
        this.iAppNum = jceInputStream.read(this.iAppNum, 2, false);
        this.iDisplayOrder = jceInputStream.read(this.iDisplayOrder, 3, false);
        this.iQuaGroup = jceInputStream.read(this.iQuaGroup, 4, false);
    }

    public void display(final StringBuilder sb, final int n) {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.display(this.sColName, "sColName");
        jceDisplayer.display(this.iColId, "iColId");
        jceDisplayer.display(this.iAppNum, "iAppNum");
        jceDisplayer.display(this.iDisplayOrder, "iDisplayOrder");
        jceDisplayer.display(this.iQuaGroup, "iQuaGroup");
    }

    public void displaySimple(final StringBuilder sb, final int n) {
        // Prints values only, in field order. The false on iQuaGroup marks it as the last field,
        // with no separator after it.
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.displaySimple(this.sColName, true);
        jceDisplayer.displaySimple(this.iColId, true);
        jceDisplayer.displaySimple(this.iAppNum, true);
        jceDisplayer.displaySimple(this.iDisplayOrder, true);
        jceDisplayer.displaySimple(this.iQuaGroup, false);
    }

    /**
     * Public fields are read and written directly by writeTo, readFrom and the display methods;
     * the getters and setters are plain pass-throughs.
     */
    public String sColName;
    public int iColId;
    public int iAppNum;
    public int iDisplayOrder;
    public int iQuaGroup;
}
