/*
 * Holds six device and package identifiers as a JCE struct and moves them to and from the tagged
 * binary stream. writeTo emits each non-null field under its tag, and readFrom reads all six back
 * in the same tag order. display and displaySimple render the fields into a caller's StringBuilder
 * at indent n. The static cache_vGUID is shared by every instance and is created on the first
 * readFrom; the getters and setters only read or replace the public fields.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * The phone's identity sent with the app upgrade check (CommAppUpgradeRequest tag 0). All fields
 * are optional on read: vGUID is tag 0, sLC tag 1, sQIMEI tag 2, sQUA tag 3, sIMEI tag 4 and
 * sPackName tag 5, in the order RomBaseInfoHelper and OTAWupManager fill them. The server must
 * read the same tags.
 */
public final class RomBaseInfo extends JceStruct implements Cloneable
{
    /**
     * Only its byte[] type matters here: passing it to read selects the byte-array overload for
     * tag 0.
     */
    static byte[] cache_vGUID;
    public byte[] vGUID;
    public String sLC;
    public String sQIMEI;
    public String sQUA;
    public String sIMEI;
    public String sPackName;
    
    /**
     * A fresh instance writes tags 1 to 5 as empty strings and leaves out tag 0, because vGUID
     * starts null.
     */
    public RomBaseInfo() {
        this.vGUID = null;
        this.sLC = "";
        this.sQIMEI = "";
        this.sQUA = "";
        this.sIMEI = "";
        this.sPackName = "";
    }
    
    public final String className() {
        return "TRom.RomBaseInfo";
    }
    
    public final String fullClassName() {
        return "TRom.RomBaseInfo";
    }
    
    public final byte[] getVGUID() {
        return this.vGUID;
    }
    
    public final String getSLC() {
        return this.sLC;
    }
    
    public final String getSQIMEI() {
        return this.sQIMEI;
    }
    
    public final String getSQUA() {
        return this.sQUA;
    }
    
    public final String getSIMEI() {
        return this.sIMEI;
    }
    
    public final String getSPackName() {
        return this.sPackName;
    }
    
    public final void setVGUID(final byte[] vGUID) {
        this.vGUID = vGUID;
    }
    
    public final void setSLC(final String sLC) {
        this.sLC = sLC;
    }
    
    public final void setSQIMEI(final String sQIMEI) {
        this.sQIMEI = sQIMEI;
    }
    
    public final void setSQUA(final String sQUA) {
        this.sQUA = sQUA;
    }
    
    public final void setSIMEI(final String sIMEI) {
        this.sIMEI = sIMEI;
    }
    
    public final void setSPackName(final String sPackName) {
        this.sPackName = sPackName;
    }
    
    @Override
    public final void display(final StringBuilder sb, final int n) {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.display(this.vGUID, "vGUID");
        jceDisplayer.display(this.sLC, "sLC");
        jceDisplayer.display(this.sQIMEI, "sQIMEI");
        jceDisplayer.display(this.sQUA, "sQUA");
        jceDisplayer.display(this.sIMEI, "sIMEI");
        jceDisplayer.display(this.sPackName, "sPackName");
    }
    
    @Override
    public final void displaySimple(final StringBuilder sb, final int n) {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        // The flag is true for every field except sPackName, the last one written.
        jceDisplayer.displaySimple(this.vGUID, true);
        jceDisplayer.displaySimple(this.sLC, true);
        jceDisplayer.displaySimple(this.sQIMEI, true);
        jceDisplayer.displaySimple(this.sQUA, true);
        jceDisplayer.displaySimple(this.sIMEI, true);
        jceDisplayer.displaySimple(this.sPackName, false);
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (o != null) {
            final RomBaseInfo romBaseInfo = (RomBaseInfo)o;
            // Compares all six fields one by one through JceUtil.equals; a null argument gives
            // false.
            if (JceUtil.equals(this.vGUID, romBaseInfo.vGUID) && JceUtil.equals(this.sLC, romBaseInfo.sLC) && JceUtil.equals(this.sQIMEI, romBaseInfo.sQIMEI) && JceUtil.equals(this.sQUA, romBaseInfo.sQUA) && JceUtil.equals(this.sIMEI, romBaseInfo.sIMEI) && JceUtil.equals(this.sPackName, romBaseInfo.sPackName)) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public final int hashCode() {
        // Each call builds, throws and catches an exception, prints its stack trace and returns 0,
        // so every instance gets the same hash.
        try {
            throw new Exception("Need define key first!");
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }
    
    @Override
    public final Object clone() {
        Object clone = null;
        try {
            // The class implements Cloneable, so this path is not expected to fail; if it did,
            // clone would return null with assertions off.
            clone = super.clone();
        }
        catch (CloneNotSupportedException ex) {
            assert false;
        }
        return clone;
    }
    
    @Override
    public final void writeTo(final JceOutputStream jceOutputStream) {
        // A field is written only when it is non-null, in ascending tag order; setting a string to
        // null drops its tag, while "" still writes it.
        if (this.vGUID != null) {
            jceOutputStream.write(this.vGUID, 0);
        }
        if (this.sLC != null) {
            jceOutputStream.write(this.sLC, 1);
        }
        if (this.sQIMEI != null) {
            jceOutputStream.write(this.sQIMEI, 2);
        }
        if (this.sQUA != null) {
            jceOutputStream.write(this.sQUA, 3);
        }
        if (this.sIMEI != null) {
            jceOutputStream.write(this.sIMEI, 4);
        }
        if (this.sPackName != null) {
            jceOutputStream.write(this.sPackName, 5);
        }
    }
    
    @Override
    public final void readFrom(final JceInputStream jceInputStream) {
        // Creation is not synchronised, but any thread that gets here stores an equivalent
        // one-byte array, so a race changes nothing that is read later.
        if (RomBaseInfo.cache_vGUID == null) {
            (RomBaseInfo.cache_vGUID = new byte[1])[0] = 0;
        }
        // Reads mirror writeTo tag for tag; the false flag marks each tag as not required, which
        // matches fields that writeTo may have skipped.
        this.vGUID = jceInputStream.read(RomBaseInfo.cache_vGUID, 0, false);
        this.sLC = jceInputStream.readString(1, false);
        this.sQIMEI = jceInputStream.readString(2, false);
        this.sQUA = jceInputStream.readString(3, false);
        this.sIMEI = jceInputStream.readString(4, false);
        this.sPackName = jceInputStream.readString(5, false);
    }
}
