/*
 * Request struct that pairs a nested UserInfo with an appid, a package name, an op code and a list
 * of AppBaseInfo entries, JCE-encoded on tags 0 to 4. writeTo emits each present field in tag
 * order, and readFrom decodes them back. readFrom passes the static cache_ prototypes to tell the
 * stream which struct and list element types to build. The prototypes are created once in the
 * static initializer and shared by every instance.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class CommendationReq extends JceStruct implements Cloneable {

    /**
     * The nested struct and the list start as null, so a default instance writes only appid,
     * sPkgName and iOp.
     */
    public CommendationReq() {
        this.stUserInfo = null;
        this.appid = 0;
        this.sPkgName = "";
        this.iOp = 0;
        this.vReqInfo = null;
    }

    /**
     * Fields are first reset to their defaults and then overwritten with the arguments, so the
     * result matches plain assignment.
     */
    public CommendationReq(final UserInfo stUserInfo, final int appid, final String sPkgName, final int iOp, final ArrayList<AppBaseInfo> vReqInfo) {
        this.stUserInfo = null;
        this.appid = 0;
        this.sPkgName = "";
        this.iOp = 0;
        this.vReqInfo = null;
        this.stUserInfo = stUserInfo;
        this.appid = appid;
        this.sPkgName = sPkgName;
        this.iOp = iOp;
        this.vReqInfo = vReqInfo;
    }

    public String className() {
        return "TRom.CommendationReq";
    }

    public String fullClassName() {
        return "TRom.CommendationReq";
    }

    public UserInfo getStUserInfo() {
        return this.stUserInfo;
    }

    public void setStUserInfo(final UserInfo stUserInfo) {
        this.stUserInfo = stUserInfo;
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

    public ArrayList<AppBaseInfo> getVReqInfo() {
        return this.vReqInfo;
    }

    public void setVReqInfo(final ArrayList<AppBaseInfo> vReqInfo) {
        this.vReqInfo = vReqInfo;
    }

    public boolean equals(final Object o) {
        // The nested UserInfo and the list are compared through JceUtil.equals along with the
        // three scalar fields.
        return o != null && JceUtil.equals(this.stUserInfo, ((CommendationReq)o).stUserInfo) && JceUtil.equals(this.appid, ((CommendationReq)o).appid) && JceUtil.equals(this.sPkgName, ((CommendationReq)o).sPkgName) && JceUtil.equals(this.iOp, ((CommendationReq)o).iOp) && JceUtil.equals(this.vReqInfo, ((CommendationReq)o).vReqInfo);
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
        // A null nested struct or list is skipped rather than encoded, so tags 0 and 4 may be
        // absent from the output.
        if (this.stUserInfo != null) {
            jceOutputStream.write(this.stUserInfo, 0);
        }
        jceOutputStream.write(this.appid, 1);
        if (this.sPkgName != null) {
            jceOutputStream.write(this.sPkgName, 2);
        }
        jceOutputStream.write(this.iOp, 3);
        if (this.vReqInfo != null) {
            jceOutputStream.write(this.vReqInfo, 4);
        }
    }

    public void readFrom(final JceInputStream jceInputStream) {
        // The static prototype only tells the stream what type to decode; the returned object is
        // cast and stored in the field.
        this.stUserInfo = (UserInfo)jceInputStream.read(CommendationReq.cache_stUserInfo, 0, false);
        this.appid = jceInputStream.read(this.appid, 1, false);
        this.sPkgName = jceInputStream.readString(2, false);
        this.iOp = jceInputStream.read(this.iOp, 3, false);
        // The element type for the list comes from the single AppBaseInfo held in cache_vReqInfo.
        this.vReqInfo = (ArrayList)jceInputStream.read(CommendationReq.cache_vReqInfo, 4, false);
    }

    public void display(final StringBuilder sb, final int n) {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.display(this.stUserInfo, "stUserInfo");
        jceDisplayer.display(this.appid, "appid");
        jceDisplayer.display(this.sPkgName, "sPkgName");
        jceDisplayer.display(this.iOp, "iOp");
        jceDisplayer.display(this.vReqInfo, "vReqInfo");
    }

    public void displaySimple(final StringBuilder sb, final int n) {
        // Separator flags are true for every field except vReqInfo, which is written last.
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.displaySimple(this.stUserInfo, true);
        jceDisplayer.displaySimple(this.appid, true);
        jceDisplayer.displaySimple(this.sPkgName, true);
        jceDisplayer.displaySimple(this.iOp, true);
        jceDisplayer.displaySimple(this.vReqInfo, false);
    }

    public UserInfo stUserInfo;
    public int appid;
    public String sPkgName;
    public int iOp;
    public ArrayList<AppBaseInfo> vReqInfo;
    /**
     * These are static and shared across all instances. readFrom reads them, and only the static
     * initializer sets them.
     */
    static UserInfo cache_stUserInfo;
    static ArrayList<AppBaseInfo> cache_vReqInfo;

    // Prototype values that tell the input stream which types to decode
    static {
        CommendationReq.cache_stUserInfo = new UserInfo();
        (CommendationReq.cache_vReqInfo = new ArrayList<AppBaseInfo>()).add(new AppBaseInfo());
    }
}
