/*
 * Carries a UserInfo and a list of AppBaseInfo entries as a two-field JCE struct on tags 0 and 1.
 * writeTo skips whichever field is null. readFrom decodes both fields back, using the static
 * cache_ prototypes built once in the static initializer to name the struct and element types.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class CommendationsReq extends JceStruct implements Cloneable {

    /**
     * Both fields start null, so a default instance serializes to a struct with no fields.
     */
    public CommendationsReq() {
        this.stUserInfo = null;
        this.vReqInfo = null;
    }

    /**
     * Arguments are stored as given, with no copy of the list, so later changes to the caller's
     * list show up here.
     */
    public CommendationsReq(final UserInfo stUserInfo, final ArrayList<AppBaseInfo> vReqInfo) {
        this.stUserInfo = null;
        this.vReqInfo = null;
        this.stUserInfo = stUserInfo;
        this.vReqInfo = vReqInfo;
    }

    public String className() {
        return "TRom.CommendationsReq";
    }

    public String fullClassName() {
        return "TRom.CommendationsReq";
    }

    public UserInfo getStUserInfo() {
        return this.stUserInfo;
    }

    public void setStUserInfo(final UserInfo stUserInfo) {
        this.stUserInfo = stUserInfo;
    }

    public ArrayList<AppBaseInfo> getVReqInfo() {
        return this.vReqInfo;
    }

    public void setVReqInfo(final ArrayList<AppBaseInfo> vReqInfo) {
        this.vReqInfo = vReqInfo;
    }

    public boolean equals(final Object o) {
        // Equal only when both the UserInfo and the list match through JceUtil.equals.
        return o != null && JceUtil.equals(this.stUserInfo, ((CommendationsReq)o).stUserInfo) && JceUtil.equals(this.vReqInfo, ((CommendationsReq)o).vReqInfo);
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
        // Each field is written only when non-null. The tag numbers must stay 0 and 1 to match
        // readFrom.
        if (this.stUserInfo != null) {
            jceOutputStream.write(this.stUserInfo, 0);
        }
        if (this.vReqInfo != null) {
            jceOutputStream.write(this.vReqInfo, 1);
        }
    }

    public void readFrom(final JceInputStream jceInputStream) {
        // The cache_ values serve as type templates for the stream. Reads are optional (false), so
        // a missing tag is not an error.
        this.stUserInfo = (UserInfo)jceInputStream.read(CommendationsReq.cache_stUserInfo, 0, false);
        this.vReqInfo = (ArrayList)jceInputStream.read(CommendationsReq.cache_vReqInfo, 1, false);
    }

    public void display(final StringBuilder sb, final int n) {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.display(this.stUserInfo, "stUserInfo");
        jceDisplayer.display(this.vReqInfo, "vReqInfo");
    }

    public void displaySimple(final StringBuilder sb, final int n) {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.displaySimple(this.stUserInfo, true);
        jceDisplayer.displaySimple(this.vReqInfo, false);
    }

    public UserInfo stUserInfo;
    public ArrayList<AppBaseInfo> vReqInfo;
    /**
     * These prototypes are shared statics. The list holds one element so the decoder knows to
     * build AppBaseInfo items.
     */
    static UserInfo cache_stUserInfo;
    static ArrayList<AppBaseInfo> cache_vReqInfo;

    // Prototype values that tell the input stream which types to decode
    static {
        CommendationsReq.cache_stUserInfo = new UserInfo();
        (CommendationsReq.cache_vReqInfo = new ArrayList<AppBaseInfo>()).add(new AppBaseInfo());
    }
}
