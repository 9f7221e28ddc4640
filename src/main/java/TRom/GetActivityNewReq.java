/*
 * A request made of three strings (deviceNum, mac, token) is encoded and decoded with the Jce
 * stream classes. writeTo and readFrom pair each field with the same tag: 0, 1 and 2 in that
 * order. Those tags form the layout any peer must share, so changing one side alone breaks
 * decoding. display and displaySimple render the same three fields as text in the same order.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetActivityNewReq extends JceStruct implements Cloneable {
    /**
     * This defaults to an empty string instead of null, as do mac and token, so a request built
     * with the no-argument constructor holds empty values.
     */
    public String deviceNum = "";

    public String mac = "";

    public String token = "";


    public final String className() {
        return "TRom.GetActivityNewReq";
    }


    public final String fullClassName() {
        return "TRom.GetActivityNewReq";
    }


    public GetActivityNewReq() {
    }


    /**
     * The arguments are stored as given; nothing is checked or replaced, so a null argument stays
     * null.
     */
    public GetActivityNewReq(String deviceNum, String mac, String token) {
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
     * Equality is decided field by field through JceUtil.equals, in tag order; all three fields
     * must match.
     */
    public final boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        GetActivityNewReq t = (GetActivityNewReq) o;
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
     * Object.clone makes a shallow copy, so the copy refers to the same three String objects as
     * the original.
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
     * The tag numbers here must match the ones readFrom uses.
     */
    public final void writeTo(JceOutputStream _os) {
        _os.write(this.deviceNum, 0);
        _os.write(this.mac, 1);
        _os.write(this.token, 2);
    }


    /**
     * The true flag marks each tag as required, so the input must contain tags 0, 1 and 2 for all
     * three fields to be filled.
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
     * The separator flag is true for deviceNum and mac and false for token, so only the last field
     * is not followed by a separator.
     */
    public final void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.deviceNum, true);
        _ds.displaySimple(this.mac, true);
        _ds.displaySimple(this.token, false);
    }

}
