/*
 * Wraps a UserInfo and a list of integer app ids as a JCE struct on tags 0 and 1. writeTo emits
 * only the non-null fields. readFrom restores them using static prototypes built once in the
 * static initializer, where a list holding a single 0 tells the decoder that the elements are
 * integers.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class DownloadReportReq extends JceStruct implements Cloneable {

    public DownloadReportReq() {
        this.stUserInfo = null;
        this.vAppId = null;
    }

    /**
     * The list is kept by reference, not copied, so the caller and this request share it.
     */
    public DownloadReportReq(final UserInfo stUserInfo, final ArrayList<Integer> vAppId) {
        this.stUserInfo = null;
        this.vAppId = null;
        this.stUserInfo = stUserInfo;
        this.vAppId = vAppId;
    }

    public String className() {
        return "TRom.DownloadReportReq";
    }

    public String fullClassName() {
        return "TRom.DownloadReportReq";
    }

    public UserInfo getStUserInfo() {
        return this.stUserInfo;
    }

    public void setStUserInfo(final UserInfo stUserInfo) {
        this.stUserInfo = stUserInfo;
    }

    public ArrayList<Integer> getVAppId() {
        return this.vAppId;
    }

    public void setVAppId(final ArrayList<Integer> vAppId) {
        this.vAppId = vAppId;
    }

    public boolean equals(final Object o) {
        // Equality needs both the UserInfo and the integer list to match through JceUtil.equals.
        return o != null && JceUtil.equals(this.stUserInfo, ((DownloadReportReq)o).stUserInfo) && JceUtil.equals(this.vAppId, ((DownloadReportReq)o).vAppId);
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
        // A null UserInfo or list is omitted, which leaves its tag absent rather than encoding it
        // as empty.
        if (this.stUserInfo != null) {
            jceOutputStream.write(this.stUserInfo, 0);
        }
        if (this.vAppId != null) {
            jceOutputStream.write(this.vAppId, 1);
        }
    }

    public void readFrom(final JceInputStream jceInputStream) {
        this.stUserInfo = (UserInfo)jceInputStream.read(DownloadReportReq.cache_stUserInfo, 0, false);
        // cache_vAppId is passed only as a template: its lone 0 makes the decoded list hold
        // Integer values.
        this.vAppId = (ArrayList)jceInputStream.read(DownloadReportReq.cache_vAppId, 1, false);
    }

    public void display(final StringBuilder sb, final int n) {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.display(this.stUserInfo, "stUserInfo");
        jceDisplayer.display(this.vAppId, "vAppId");
    }

    public void displaySimple(final StringBuilder sb, final int n) {
        // The true after stUserInfo places a separator before vAppId, and vAppId ends the output
        // with false.
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.displaySimple(this.stUserInfo, true);
        jceDisplayer.displaySimple(this.vAppId, false);
    }

    public UserInfo stUserInfo;
    public ArrayList<Integer> vAppId;
    /**
     * These fields are static, so one pair of templates serves every instance; readFrom only reads
     * them.
     */
    static UserInfo cache_stUserInfo;
    static ArrayList<Integer> cache_vAppId;

    // Prototype values that tell the input stream which types to decode
    static {
        DownloadReportReq.cache_stUserInfo = new UserInfo();
        (DownloadReportReq.cache_vAppId = new ArrayList<Integer>()).add(0);
    }
}
