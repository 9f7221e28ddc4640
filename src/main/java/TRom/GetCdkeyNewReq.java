/*
 * Tagged JCE record with three strings, deviceNum, mac and token, under tags 0, 1 and 2. writeTo
 * emits each non-null string under its tag, and readFrom reads the same three tags back, all as
 * optional. display and displaySimple print the fields in the same order. Every field starts as an
 * empty string, so a default instance writes all three tags.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetCdkeyNewReq extends JceStruct implements Cloneable {
	public String deviceNum = "";
	public String mac = "";
	public String token = "";

	public GetCdkeyNewReq() {
	}

	public GetCdkeyNewReq(String deviceNum, String mac, String token) {
		this.deviceNum = deviceNum;
		this.mac = mac;
		this.token = token;
	}

	public final String className() {
		return "TRom.GetCdkeyNewReq";
	}

	public final String fullClassName() {
		return "TRom.GetCdkeyNewReq";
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

	public final boolean equals(Object obj) {
		if (obj == null) {
			return false;
		} else {
			GetCdkeyNewReq other = (GetCdkeyNewReq) obj;
			return JceUtil.equals(this.deviceNum, other.deviceNum)
					&& JceUtil.equals(this.mac, other.mac)
					&& JceUtil.equals(this.token, other.token);
		}
	}

	public final int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	public final Object clone() {
		Object copy = null;

		try {
			copy = super.clone();
			return copy;
		} catch (CloneNotSupportedException e) {
			assert false;

			return copy;
		}
	}

	/**
	 * Each string is written only when non-null; for example, with mac set to null, the output
	 * carries tags 0 and 2 and no tag 1.
	 */
	public final void writeTo(JceOutputStream stream) {
		if (this.deviceNum != null) {
			stream.write(this.deviceNum, 0);
		}

		if (this.mac != null) {
			stream.write(this.mac, 1);
		}

		if (this.token != null) {
			stream.write(this.token, 2);
		}

	}

	/**
	 * All tags are optional, so a struct missing any of them still decodes; the order of the tag
	 * numbers must match writeTo.
	 */
	public final void readFrom(JceInputStream stream) {
		this.deviceNum = stream.readString(0, false);
		this.mac = stream.readString(1, false);
		this.token = stream.readString(2, false);
	}

	public final void display(StringBuilder builder, int level) {
		JceDisplayer displayer = new JceDisplayer(builder, level);
		displayer.display(this.deviceNum, "deviceNum");
		displayer.display(this.mac, "mac");
		displayer.display(this.token, "token");
	}

	/**
	 * The flag is true for deviceNum and mac and false for token, the last field, so no separator
	 * follows it.
	 */
	public final void displaySimple(StringBuilder builder, int level) {
		JceDisplayer displayer = new JceDisplayer(builder, level);
		displayer.displaySimple(this.deviceNum, true);
		displayer.displaySimple(this.mac, true);
		displayer.displaySimple(this.token, false);
	}
}
