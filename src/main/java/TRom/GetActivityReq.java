/*
 * A request carries deviceNum, mac and token as strings under Jce tags 0, 1 and 2. writeTo sends
 * them in that order and readFrom reads them back with the same tags, so the two methods must stay
 * in step with each other and with any peer. display and displaySimple produce text views of the
 * same three fields.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetActivityReq extends JceStruct implements Cloneable {
    /**
     * This defaults to an empty string, like mac and token, so an instance built without arguments
     * never starts with a null field.
     */
    public String deviceNum = "";

    public String mac = "";

    public String token = "";


    public final String className() {
        return "TRom.GetActivityReq";
    }


    public final String fullClassName() {
        return "TRom.GetActivityReq";
    }


    public GetActivityReq() {
    }


    /**
     * Each argument is stored unchanged, and null is accepted.
     */
    public GetActivityReq(String deviceNum, String mac, String token) {
        this.deviceNum = deviceNum;
        this.mac = mac;
        this.token = token;
    }


    public final String getDeviceNum() {
        return this.deviceNum;
    }


    public final void setDeviceNum(String deviceNum) {
        this.deviceNum = deviceNum;
    }


    public final String getMac() {
        return this.mac;
    }


    public final void setMac(String mac) {
        this.mac = mac;
    }


    public final String getToken() {
        return this.token;
    }


    public final void setToken(String token) {
        this.token = token;
    }


    /**
     * The three fields are compared pairwise with JceUtil.equals, and the result is true only when
     * all three agree.
     */
    public final boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        GetActivityReq t = (GetActivityReq) o;
        return (JceUtil.equals(this.deviceNum, t.deviceNum))
                && (JceUtil.equals(this.mac, t.mac))
                && (JceUtil.equals(this.token, t.token));
    }


    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }


    /**
     * A shallow copy via Object.clone; the copy holds references to the same String objects as the
     * original.
     */
    public final Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }


    /**
     * Each field goes out under the tag that readFrom expects for it.
     */
    public final void writeTo(JceOutputStream _os) {
        _os.write(this.deviceNum, 0);
        _os.write(this.mac, 1);
        _os.write(this.token, 2);
    }


    /**
     * Each read is flagged as required, so tags 0, 1 and 2 must all be present in the input.
     */
    public final void readFrom(JceInputStream _is) {
        this.deviceNum = _is.readString(0, true);
        this.mac = _is.readString(1, true);
        this.token = _is.readString(2, true);
    }


    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.deviceNum, "deviceNum");
        _ds.display(this.mac, "mac");
        _ds.display(this.token, "token");
    }


    /**
     * The separator flag is true for the first two fields and false for token, so no separator
     * follows the final value.
     */
    public final void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.deviceNum, true);
        _ds.displaySimple(this.mac, true);
        _ds.displaySimple(this.token, false);
    }

}
