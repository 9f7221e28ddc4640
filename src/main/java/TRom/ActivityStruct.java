/*
 * Holds one activity record with a list of gift packages and converts it to and from the JCE
 * tagged binary format. writeTo emits the seven fields under tags 0 to 6, and readFrom reads them
 * back from the same tags, so both methods and any peer must agree on that numbering. The static
 * template list built in the static block is shared by every instance and is used only when
 * decoding the package list. display and displaySimple render the same fields in tag order as text
 * for debugging.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class ActivityStruct extends JceStruct implements Cloneable
{
    /**
     * Template list holding one GiftPackage element, filled once in the static block. readFrom
     * passes it to the stream so the decoder knows the element type for tag 4. It is shared by all
     * instances and is never the decoded result itself.
     */
    static ArrayList<GiftPackage> cache_giftPackageVec;
    public String activityDesc;
    public String picUrl;
    public long expire;
    public long activityId;
    public ArrayList<GiftPackage> giftPackageVec;
    public int totalCount;
    public String activityName;
    
    public ActivityStruct() {
        this.activityDesc = "";
        this.picUrl = "";
        this.expire = 0L;
        this.activityId = 0L;
        this.giftPackageVec = null;
        this.totalCount = 0;
        this.activityName = "";
    }
    
    /**
     * Field defaults are set first and then replaced by the arguments. Arguments are stored as
     * given with no null check, and the list is kept by reference, so later changes to the
     * caller's list show up in this object.
     */
    public ActivityStruct(final String activityDesc, final String picUrl, final long expire, final long activityId, final ArrayList<GiftPackage> giftPackageVec, final int totalCount, final String activityName) {
        this.activityDesc = "";
        this.picUrl = "";
        this.expire = 0L;
        this.activityId = 0L;
        this.giftPackageVec = null;
        this.totalCount = 0;
        this.activityName = "";
        this.activityDesc = activityDesc;
        this.picUrl = picUrl;
        this.expire = expire;
        this.activityId = activityId;
        this.giftPackageVec = giftPackageVec;
        this.totalCount = totalCount;
        this.activityName = activityName;
    }
    
    public final String className() {
        return "TRom.ActivityStruct";
    }
    
    public final String fullClassName() {
        return "TRom.ActivityStruct";
    }
    
    public final String getActivityDesc() {
        return this.activityDesc;
    }
    
    public final long getActivityId() {
        return this.activityId;
    }
    
    public final String getActivityName() {
        return this.activityName;
    }
    
    public final long getExpire() {
        return this.expire;
    }
    
    public final ArrayList<GiftPackage> getGiftPackageVec() {
        return this.giftPackageVec;
    }
    
    public final String getPicUrl() {
        return this.picUrl;
    }
    
    public final int getTotalCount() {
        return this.totalCount;
    }
    
    public final void setActivityDesc(final String activityDesc) {
        this.activityDesc = activityDesc;
    }
    
    public final void setActivityId(final long activityId) {
        this.activityId = activityId;
    }
    
    public final void setActivityName(final String activityName) {
        this.activityName = activityName;
    }
    
    public final void setExpire(final long expire) {
        this.expire = expire;
    }
    
    public final void setGiftPackageVec(final ArrayList<GiftPackage> giftPackageVec) {
        this.giftPackageVec = giftPackageVec;
    }
    
    public final void setPicUrl(final String picUrl) {
        this.picUrl = picUrl;
    }
    
    public final void setTotalCount(final int totalCount) {
        this.totalCount = totalCount;
    }
    
    /**
     * Appends each field with its name through JceDisplayer at indent level n, in the same order
     * as the tags.
     */
    @Override
    public final void display(final StringBuilder sb, final int n) {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.display(this.activityDesc, "activityDesc");
        jceDisplayer.display(this.picUrl, "picUrl");
        jceDisplayer.display(this.expire, "expire");
        jceDisplayer.display(this.activityId, "activityId");
        jceDisplayer.display(this.giftPackageVec, "giftPackageVec");
        jceDisplayer.display(this.totalCount, "totalCount");
        jceDisplayer.display(this.activityName, "activityName");
    }
    
    /**
     * Prints the values without names. The flag is false only for activityName, the last field, so
     * no separator trails it.
     */
    @Override
    public final void displaySimple(final StringBuilder sb, final int n) {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.displaySimple(this.activityDesc, true);
        jceDisplayer.displaySimple(this.picUrl, true);
        jceDisplayer.displaySimple(this.expire, true);
        jceDisplayer.displaySimple(this.activityId, true);
        jceDisplayer.displaySimple(this.giftPackageVec, true);
        jceDisplayer.displaySimple(this.totalCount, true);
        jceDisplayer.displaySimple(this.activityName, false);
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (o != null) {
            final ActivityStruct activityStruct = (ActivityStruct)o;
            if (JceUtil.equals(this.activityDesc, activityStruct.activityDesc) && JceUtil.equals(this.picUrl, activityStruct.picUrl) && JceUtil.equals(this.expire, activityStruct.expire) && JceUtil.equals(this.activityId, activityStruct.activityId) && JceUtil.equals(this.giftPackageVec, activityStruct.giftPackageVec) && JceUtil.equals(this.totalCount, activityStruct.totalCount) && JceUtil.equals(this.activityName, activityStruct.activityName)) {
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
     * Object.clone makes a shallow copy, so the clone shares giftPackageVec and its GiftPackage
     * elements with this object. The catch is not expected to run because the class implements
     * Cloneable.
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
     * Writes the fields in ascending tag order 0 to 6, and each tag must match the one readFrom
     * uses. For example, expire goes out under tag 2 and is read back by read(this.expire, 2,
     * true).
     */
    @Override
    public final void writeTo(final JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.activityDesc, 0);
        jceOutputStream.write(this.picUrl, 1);
        jceOutputStream.write(this.expire, 2);
        jceOutputStream.write(this.activityId, 3);
        jceOutputStream.write(this.giftPackageVec, 4);
        jceOutputStream.write(this.totalCount, 5);
        jceOutputStream.write(this.activityName, 6);
    }
    
    /**
     * Every read passes true, which marks each of the seven tags as required in the input. For the
     * long and int fields, the current value is passed in to select the overload for that type.
     */
    @Override
    public final void readFrom(final JceInputStream jceInputStream) {
        this.activityDesc = jceInputStream.readString(0, true);
        this.picUrl = jceInputStream.readString(1, true);
        this.expire = jceInputStream.read(this.expire, 2, true);
        this.activityId = jceInputStream.read(this.activityId, 3, true);
        // The cast is needed because read returns Object. The template list makes the stream
        // decode a list whose elements are GiftPackage.
        this.giftPackageVec = (ArrayList<GiftPackage>)jceInputStream.read(ActivityStruct.cache_giftPackageVec, 4, true);
        this.totalCount = jceInputStream.read(this.totalCount, 5, true);
        this.activityName = jceInputStream.readString(6, true);
    }
    
    static {
        (ActivityStruct.cache_giftPackageVec = new ArrayList<GiftPackage>()).add(new GiftPackage());
    }
}
