/*
 * Encodes a request struct holding a nested UserInfo under tag 0, a list of AppBaseInfo under tag
 * 1 and an int under tag 2. writeTo skips the struct or the list when it is null but always writes
 * the int. readFrom reads all three tags as optional, using static templates built once at class
 * load. equals, display and displaySimple follow the same tag order.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class AppFullInfoReq extends JceStruct implements Cloneable {
	/**
	 * Shared templates passed to readFrom for tags 0 and 1. They tell the stream which struct type
	 * and list element type to decode.
	 */
	static UserInfo cache_stUserInfo;
	static ArrayList<AppBaseInfo> cache_vUserApp;
	public UserInfo stUserInfo = null;
	public ArrayList<AppBaseInfo> vUserApp = null;
	public int iAppId = 0;

	public AppFullInfoReq() {
	}

	public AppFullInfoReq(UserInfo stUserInfo, ArrayList<AppBaseInfo> vUserApp, int iAppId) {
		this.stUserInfo = stUserInfo;
		this.vUserApp = vUserApp;
		this.iAppId = iAppId;
	}

	public final String className() {
		return "TRom.AppFullInfoReq";
	}

	public final String fullClassName() {
		return "TRom.AppFullInfoReq";
	}

	public final UserInfo getStUserInfo() {
		return this.stUserInfo;
	}

	public final void setStUserInfo(UserInfo stUserInfo) {
		this.stUserInfo = stUserInfo;
	}

	public final ArrayList<AppBaseInfo> getVUserApp() {
		return this.vUserApp;
	}

	public final void setVUserApp(ArrayList<AppBaseInfo> vUserApp) {
		this.vUserApp = vUserApp;
	}

	public final int getIAppId() {
		return this.iAppId;
	}

	public final void setIAppId(int iAppId) {
		this.iAppId = iAppId;
	}

	/**
	 * Returns false for null. Otherwise it compares the three fields in tag order through
	 * JceUtil.equals.
	 */
	public final boolean equals(Object o) {
		if (o == null) {
			return false;
		} else {
			AppFullInfoReq t = (AppFullInfoReq) o;
			return JceUtil.equals(this.stUserInfo, t.stUserInfo) && JceUtil.equals(this.vUserApp, t.vUserApp) && JceUtil.equals(this.iAppId, t.iAppId);
		}
	}

	/**
	 * Prints the stack trace of an exception it throws itself and returns 0 on every call.
	 */
	public final int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	public final Object clone() {
		Object o1;
		try {
			o1 = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false;

			o1 = null;
		}

		return o1;
	}

	/**
	 * Tag 2 is always written. A request with all default fields encodes only iAppId under tag 2,
	 * with value 0.
	 */
	public final void writeTo(JceOutputStream _os) {
		if (null != this.stUserInfo) {
			_os.write(this.stUserInfo, 0);
		}

		if (null != this.vUserApp) {
			_os.write(this.vUserApp, 1);
		}

		_os.write(this.iAppId, 2);
	}

	/**
	 * iAppId passes its current value as the default. The struct and the list are decoded against
	 * the static templates and then cast.
	 */
	public final void readFrom(JceInputStream _is) {
		this.stUserInfo = (UserInfo) _is.read(cache_stUserInfo, 0, false);
		this.vUserApp = (ArrayList) _is.read(cache_vUserApp, 1, false);
		this.iAppId = _is.read(this.iAppId, 2, false);
	}

	public final void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.stUserInfo, "stUserInfo");
		_ds.display(this.vUserApp, "vUserApp");
		_ds.display(this.iAppId, "iAppId");
	}

	public final void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.stUserInfo, true);
		_ds.displaySimple(this.vUserApp, true);
		_ds.displaySimple(this.iAppId, false);
	}

	static {
		// Runs once at class load. A fresh UserInfo and a one-element AppBaseInfo list give
		// readFrom the types for tags 0 and 1.
		cache_stUserInfo = new UserInfo();
		cache_vUserApp = new ArrayList();
		AppBaseInfo var_vUserApp = new AppBaseInfo();
		cache_vUserApp.add(var_vUserApp);
	}
}
