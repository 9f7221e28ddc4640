/*
 * Tagged JCE record with two longs, giftPackageId and activityId, and four strings, deviceNum,
 * mac, token and code, under tags 0 to 5. Unlike the neighbouring records, writeTo emits all six
 * tags unconditionally and readFrom marks every tag as required. A stream lacking any of the six
 * tags therefore fails to decode rather than leaving a default in place. display and displaySimple
 * print the six fields in tag order.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetCdkeyReq extends JceStruct implements Cloneable {
	public long giftPackageId = 0L;
	public long activityId = 0L;
	public String deviceNum = "";
	public String mac = "";
	public String token = "";
	public String code = "";

	public GetCdkeyReq() {
	}

	public GetCdkeyReq(long giftPackageId, long activityId, String deviceNum, String mac, String token, String code) {
		this.giftPackageId = giftPackageId;
		this.activityId = activityId;
		this.deviceNum = deviceNum;
		this.mac = mac;
		this.token = token;
		this.code = code;
	}

	public final String className() {
		return "TRom.GetCdkeyReq";
	}

	public final String fullClassName() {
		return "TRom.GetCdkeyReq";
	}

	public final long getGiftPackageId() {
		return this.giftPackageId;
	}

	public final void setGiftPackageId(long giftPackageId) {
		this.giftPackageId = giftPackageId;
	}

	public final long getActivityId() {
		return this.activityId;
	}

	public final void setActivityId(long activityId) {
		this.activityId = activityId;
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

	public final String getCode() {
		return this.code;
	}

	public final void setCode(String code) {
		this.code = code;
	}

	public final boolean equals(Object obj) {
		if (obj == null) {
			return false;
		} else {
			GetCdkeyReq other = (GetCdkeyReq) obj;
			return JceUtil.equals(this.giftPackageId, other.giftPackageId)
					&& JceUtil.equals(this.activityId, other.activityId)
					&& JceUtil.equals(this.deviceNum, other.deviceNum)
					&& JceUtil.equals(this.mac, other.mac)
					&& JceUtil.equals(this.token, other.token)
					&& JceUtil.equals(this.code, other.code);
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

	/**
	 * Object.clone gives a field-by-field copy; the strings are shared references.
	 */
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
	 * Every tag is written with no null checks, matching readFrom, which requires all six; for
	 * example, a default instance writes 0, 0 and four empty strings.
	 */
	public final void writeTo(JceOutputStream stream) {
		stream.write(this.giftPackageId, 0);
		stream.write(this.activityId, 1);
		stream.write(this.deviceNum, 2);
		stream.write(this.mac, 3);
		stream.write(this.token, 4);
		stream.write(this.code, 5);
	}

	/**
	 * Each read passes true for required, so an input missing any tag from 0 to 5 raises a decode
	 * error instead of keeping the current value; the tag numbers must stay in step with writeTo.
	 */
	public final void readFrom(JceInputStream stream) {
		this.giftPackageId = stream.read(this.giftPackageId, 0, true);
		this.activityId = stream.read(this.activityId, 1, true);
		this.deviceNum = stream.readString(2, true);
		this.mac = stream.readString(3, true);
		this.token = stream.readString(4, true);
		this.code = stream.readString(5, true);
	}

	public final void display(StringBuilder builder, int level) {
		JceDisplayer displayer = new JceDisplayer(builder, level);
		displayer.display(this.giftPackageId, "giftPackageId");
		displayer.display(this.activityId, "activityId");
		displayer.display(this.deviceNum, "deviceNum");
		displayer.display(this.mac, "mac");
		displayer.display(this.token, "token");
		displayer.display(this.code, "code");
	}

	/**
	 * Only code, the last field, passes false, so no separator follows it.
	 */
	public final void displaySimple(StringBuilder builder, int level) {
		JceDisplayer displayer = new JceDisplayer(builder, level);
		displayer.displaySimple(this.giftPackageId, true);
		displayer.displaySimple(this.activityId, true);
		displayer.displaySimple(this.deviceNum, true);
		displayer.displaySimple(this.mac, true);
		displayer.displaySimple(this.token, true);
		displayer.displaySimple(this.code, false);
	}
}
