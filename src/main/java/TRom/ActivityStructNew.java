/*
 * Holds an activity record with a cdkey, a type, a start time and a single GiftPackageNew, and
 * converts it to and from the JCE tagged format under tags 0 to 9. Every field is optional:
 * writeTo skips null object fields, and readFrom asks for each tag with false, so a message that
 * lacks some tags still decodes. The static GiftPackageNew instance is the shared template that
 * readFrom hands to the stream for tag 5. display and displaySimple print the ten fields in tag
 * order.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ActivityStructNew extends JceStruct implements Cloneable
{
    /**
     * Shared template created in the static block and passed to the stream when decoding tag 5, so
     * the stream knows to build a GiftPackageNew. One instance serves every ActivityStructNew.
     */
    static GiftPackageNew cache_giftPackageVec;
    public String cdkey;
    public int activityId;
    public String activityDesc;
    public String picUrl;
    public long expire;
    /**
     * Holds one GiftPackageNew, not a list. It is null by default, and in that case writeTo leaves
     * tag 5 out.
     */
    public GiftPackageNew giftPackageVec;
    public int totalCount;
    public String activityName;
    public int type;
    public long startTime;
    
    public ActivityStructNew() {
        this.cdkey = "";
        this.activityId = 0;
        this.activityDesc = "";
        this.picUrl = "";
        this.expire = 0L;
        this.giftPackageVec = null;
        this.totalCount = 0;
        this.activityName = "";
        this.type = 0;
        this.startTime = 0L;
    }
    
    /**
     * Defaults are assigned first and then overwritten by the arguments, which are stored as
     * given. A null string or package passed here is later omitted by writeTo rather than written.
     */
    public ActivityStructNew(final String cdkey, final int activityId, final String activityDesc, final String picUrl, final long expire, final GiftPackageNew giftPackageVec, final int totalCount, final String activityName, final int type, final long startTime) {
        this.cdkey = "";
        this.activityId = 0;
        this.activityDesc = "";
        this.picUrl = "";
        this.expire = 0L;
        this.giftPackageVec = null;
        this.totalCount = 0;
        this.activityName = "";
        this.type = 0;
        this.startTime = 0L;
        this.cdkey = cdkey;
        this.activityId = activityId;
        this.activityDesc = activityDesc;
        this.picUrl = picUrl;
        this.expire = expire;
        this.giftPackageVec = giftPackageVec;
        this.totalCount = totalCount;
        this.activityName = activityName;
        this.type = type;
        this.startTime = startTime;
    }
    
    public final String className() {
        return "TRom.ActivityStructNew";
    }
    
    public final String fullClassName() {
        return "TRom.ActivityStructNew";
    }
    
    public final String getActivityDesc() {
        return this.activityDesc;
    }
    
    public final int getActivityId() {
        return this.activityId;
    }
    
    public final String getActivityName() {
        return this.activityName;
    }
    
    public final String getCdkey() {
        return this.cdkey;
    }
    
    public final long getExpire() {
        return this.expire;
    }
    
    public final GiftPackageNew getGiftPackageVec() {
        return this.giftPackageVec;
    }
    
    public final String getPicUrl() {
        return this.picUrl;
    }
    
    public final long getStartTime() {
        return this.startTime;
    }
    
    public final int getTotalCount() {
        return this.totalCount;
    }
    
    public final int getType() {
        return this.type;
    }
    
    public final void setActivityDesc(final String activityDesc) {
        this.activityDesc = activityDesc;
    }
    
    public final void setActivityId(final int activityId) {
        this.activityId = activityId;
    }
    
    public final void setActivityName(final String activityName) {
        this.activityName = activityName;
    }
    
    public final void setCdkey(final String cdkey) {
        this.cdkey = cdkey;
    }
    
    public final void setExpire(final long expire) {
        this.expire = expire;
    }
    
    public final void setGiftPackageVec(final GiftPackageNew giftPackageVec) {
        this.giftPackageVec = giftPackageVec;
    }
    
    public final void setPicUrl(final String picUrl) {
        this.picUrl = picUrl;
    }
    
    public final void setStartTime(final long startTime) {
        this.startTime = startTime;
    }
    
    public final void setTotalCount(final int totalCount) {
        this.totalCount = totalCount;
    }
    
    public final void setType(final int type) {
        this.type = type;
    }
    
    /**
     * Writes each field with its name at indent level n, in tag order 0 to 9.
     */
    @Override
    public final void display(final StringBuilder sb, final int n) {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.display(this.cdkey, "cdkey");
        jceDisplayer.display(this.activityId, "activityId");
        jceDisplayer.display(this.activityDesc, "activityDesc");
        jceDisplayer.display(this.picUrl, "picUrl");
        jceDisplayer.display(this.expire, "expire");
        jceDisplayer.display(this.giftPackageVec, "giftPackageVec");
        jceDisplayer.display(this.totalCount, "totalCount");
        jceDisplayer.display(this.activityName, "activityName");
        jceDisplayer.display(this.type, "type");
        jceDisplayer.display(this.startTime, "startTime");
    }
    
    /**
     * Only startTime, the last field, passes false, so no separator follows it. Adding a field
     * after startTime means moving the false flag to the new field.
     */
    @Override
    public final void displaySimple(final StringBuilder sb, final int n) {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.displaySimple(this.cdkey, true);
        jceDisplayer.displaySimple(this.activityId, true);
        jceDisplayer.displaySimple(this.activityDesc, true);
        jceDisplayer.displaySimple(this.picUrl, true);
        jceDisplayer.displaySimple(this.expire, true);
        jceDisplayer.displaySimple(this.giftPackageVec, true);
        jceDisplayer.displaySimple(this.totalCount, true);
        jceDisplayer.displaySimple(this.activityName, true);
        jceDisplayer.displaySimple(this.type, true);
        jceDisplayer.displaySimple(this.startTime, false);
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (o != null) {
            final ActivityStructNew activityStructNew = (ActivityStructNew)o;
            if (JceUtil.equals(this.cdkey, activityStructNew.cdkey) && JceUtil.equals(this.activityId, activityStructNew.activityId) && JceUtil.equals(this.activityDesc, activityStructNew.activityDesc) && JceUtil.equals(this.picUrl, activityStructNew.picUrl) && JceUtil.equals(this.expire, activityStructNew.expire) && JceUtil.equals(this.giftPackageVec, activityStructNew.giftPackageVec) && JceUtil.equals(this.totalCount, activityStructNew.totalCount) && JceUtil.equals(this.activityName, activityStructNew.activityName) && JceUtil.equals(this.type, activityStructNew.type) && JceUtil.equals(this.startTime, activityStructNew.startTime)) {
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
     * Shallow copy from Object.clone: the clone refers to the same GiftPackageNew as this object,
     * so changing the package through one copy shows in the other.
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
     * Tags run 0 to 9 in field order and must stay in step with readFrom. Object fields are
     * written only when non-null, so a null cdkey produces no tag 0 at all. Primitive fields are
     * always written, so an unset totalCount still goes out as 0 under tag 6.
     */
    @Override
    public final void writeTo(final JceOutputStream jceOutputStream) {
        if (this.cdkey != null) {
            jceOutputStream.write(this.cdkey, 0);
        }
        jceOutputStream.write(this.activityId, 1);
        if (this.activityDesc != null) {
            jceOutputStream.write(this.activityDesc, 2);
        }
        if (this.picUrl != null) {
            jceOutputStream.write(this.picUrl, 3);
        }
        jceOutputStream.write(this.expire, 4);
        if (this.giftPackageVec != null) {
            jceOutputStream.write(this.giftPackageVec, 5);
        }
        jceOutputStream.write(this.totalCount, 6);
        if (this.activityName != null) {
            jceOutputStream.write(this.activityName, 7);
        }
        jceOutputStream.write(this.type, 8);
        jceOutputStream.write(this.startTime, 9);
    }
    
    /**
     * Each tag is read as optional (false). For primitive fields, the current value is passed in
     * and returned when the tag is absent. For example, reading a message without tag 8 into an
     * object whose type is 3 leaves type at 3.
     */
    @Override
    public final void readFrom(final JceInputStream jceInputStream) {
        this.cdkey = jceInputStream.readString(0, false);
        this.activityId = jceInputStream.read(this.activityId, 1, false);
        this.activityDesc = jceInputStream.readString(2, false);
        this.picUrl = jceInputStream.readString(3, false);
        this.expire = jceInputStream.read(this.expire, 4, false);
        // Reads tag 5 using the shared template. The cast is needed because read returns Object.
        this.giftPackageVec = (GiftPackageNew)jceInputStream.read(ActivityStructNew.cache_giftPackageVec, 5, false);
        this.totalCount = jceInputStream.read(this.totalCount, 6, false);
        this.activityName = jceInputStream.readString(7, false);
        this.type = jceInputStream.read(this.type, 8, false);
        this.startTime = jceInputStream.read(this.startTime, 9, false);
    }
    
    static {
        // Runs once when the class loads, before any readFrom call, so the template is in place at
        // decode time.
        ActivityStructNew.cache_giftPackageVec = new GiftPackageNew();
    }
}
