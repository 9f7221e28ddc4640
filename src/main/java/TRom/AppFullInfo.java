/*
 * Holds a flat record of 31 values (strings, ints, a double, a long, two string lists and a string
 * map) and encodes it as a JCE struct, one field per tag from 0 to 30. writeTo and readFrom must
 * use the same tag and type for each field. writeTo skips any null string, list or map but always
 * writes the numeric fields, and readFrom treats every tag as optional. The static cache lists and
 * map are filled once when the class loads and are passed to readFrom as templates for the
 * collection fields. equals, display and displaySimple walk the same fields in the same tag order.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Extends JceStruct, so instances are encoded and decoded only through the writeTo and readFrom
 * overrides below. Because the class is final, no subclass can change that tag layout.
 */
public final class AppFullInfo extends JceStruct implements Cloneable {
	/**
	 * These are static templates shared by every instance and set once in the static block at the
	 * end of the class. readFrom passes cache_vScreenshot for tag 12, cache_vVideo for tag 17 and
	 * cache_clientmap for tag 27, so the stream has a sample of the element types to decode.
	 */
	static ArrayList<String> cache_vScreenshot;
	static ArrayList<String> cache_vVideo;
	static Map<String, String> cache_clientmap;
	/**
	 * Each field's position in this list matches its wire tag, from sPkgName at tag 0 to
	 * iAccessType at tag 30. A new field has to be added at the same tag in writeTo, readFrom,
	 * equals, display and displaySimple. String fields start as empty strings rather than null, so
	 * writeTo emits them unless they are set to null.
	 */
	public String sPkgName = "";
	public int iAppId = 0;
	public String sAppName = "";
	public int iVersionCode = 0;
	public String sIconUrl = "";
	public String sNewFeature = "";
	public String sDetail = "";
	public String sBrief = "";
	public String sApkMd5 = "";
	public String sApkUrl = "";
	/**
	 * This int is encoded under tag 10. The separate long at tag 28 covers sizes past the int
	 * range.
	 */
	public int iFileSize = 0;
	public int iDownload = 0;
	/**
	 * Starts as null, so a default-constructed instance writes no tag 12 until a list is set.
	 * vVideo and clientmap start the same way for tags 17 and 27.
	 */
	public ArrayList<String> vScreenshot = null;
	public int iShowStatus = 0;
	public int iAppCheckStatus = 0;
	public String sVersionName = "";
	public int iJoystick = 0;
	public ArrayList<String> vVideo = null;
	public String sAuthor = "";
	/**
	 * Encoded as a double under tag 19. It has no null state, so writeTo includes it on every
	 * call.
	 */
	public double dScore = 0;
	public int iQuaGroup = 0;
	public String sClientData = "";
	public String additionalPacketUrl = "";
	public String additionalPacketMd5 = "";
	public String videoUrl = "";
	public String phoneIconUrl = "";
	public String boxInfoPicUrl = "";
	public Map<String, String> clientmap = null;
	/**
	 * Written under tag 28 as a long. A value such as 3,000,000,000 is past the int maximum of
	 * 2,147,483,647, so it can be held here but not in iFileSize.
	 */
	public long lFileSizeByByte = 0;
	public int iSupportMulti = 0;
	public int iAccessType = 0;

	/**
	 * Leaves every field at its declared default: empty strings, zero numbers and null
	 * collections. readFrom can then fill in whatever tags the stream carries.
	 */
	public AppFullInfo() {
	}

	/**
	 * Stores each argument in the matching field with no copying or checks. The lists and the map
	 * passed in become the struct's own fields, and any null string or collection given here is
	 * later left out by writeTo.
	 */
	public AppFullInfo(String sPkgName, int iAppId, String sAppName, int iVersionCode, String sIconUrl, String sNewFeature, String sDetail, String sBrief, String sApkMd5, String sApkUrl, int iFileSize, int iDownload, ArrayList<String> vScreenshot, int iShowStatus, int iAppCheckStatus, String sVersionName, int iJoystick, ArrayList<String> vVideo, String sAuthor, double dScore, int iQuaGroup, String sClientData, String additionalPacketUrl, String additionalPacketMd5, String videoUrl, String phoneIconUrl, String boxInfoPicUrl, Map<String, String> clientmap, long lFileSizeByByte, int iSupportMulti, int iAccessType) {
		this.sPkgName = sPkgName;
		this.iAppId = iAppId;
		this.sAppName = sAppName;
		this.iVersionCode = iVersionCode;
		this.sIconUrl = sIconUrl;
		this.sNewFeature = sNewFeature;
		this.sDetail = sDetail;
		this.sBrief = sBrief;
		this.sApkMd5 = sApkMd5;
		this.sApkUrl = sApkUrl;
		this.iFileSize = iFileSize;
		this.iDownload = iDownload;
		this.vScreenshot = vScreenshot;
		this.iShowStatus = iShowStatus;
		this.iAppCheckStatus = iAppCheckStatus;
		this.sVersionName = sVersionName;
		this.iJoystick = iJoystick;
		this.vVideo = vVideo;
		this.sAuthor = sAuthor;
		this.dScore = dScore;
		this.iQuaGroup = iQuaGroup;
		this.sClientData = sClientData;
		this.additionalPacketUrl = additionalPacketUrl;
		this.additionalPacketMd5 = additionalPacketMd5;
		this.videoUrl = videoUrl;
		this.phoneIconUrl = phoneIconUrl;
		this.boxInfoPicUrl = boxInfoPicUrl;
		this.clientmap = clientmap;
		this.lFileSizeByByte = lFileSizeByByte;
		this.iSupportMulti = iSupportMulti;
		this.iAccessType = iAccessType;
	}

	/**
	 * Both name methods return the same package-qualified string.
	 */
	public final String className() {
		return "TRom.AppFullInfo";
	}

	public final String fullClassName() {
		return "TRom.AppFullInfo";
	}

	/**
	 * Each getter and setter below reads or replaces one public field directly, with no checks.
	 * The same fields can also be assigned without them.
	 */
	public final String getSPkgName() {
		return this.sPkgName;
	}

	public final void setSPkgName(String sPkgName) {
		this.sPkgName = sPkgName;
	}

	public final int getIAppId() {
		return this.iAppId;
	}

	public final void setIAppId(int iAppId) {
		this.iAppId = iAppId;
	}

	public final String getSAppName() {
		return this.sAppName;
	}

	public final void setSAppName(String sAppName) {
		this.sAppName = sAppName;
	}

	public final int getIVersionCode() {
		return this.iVersionCode;
	}

	public final void setIVersionCode(int iVersionCode) {
		this.iVersionCode = iVersionCode;
	}

	public final String getSIconUrl() {
		return this.sIconUrl;
	}

	public final void setSIconUrl(String sIconUrl) {
		this.sIconUrl = sIconUrl;
	}

	public final String getSNewFeature() {
		return this.sNewFeature;
	}

	public final void setSNewFeature(String sNewFeature) {
		this.sNewFeature = sNewFeature;
	}

	public final String getSDetail() {
		return this.sDetail;
	}

	public final void setSDetail(String sDetail) {
		this.sDetail = sDetail;
	}

	public final String getSBrief() {
		return this.sBrief;
	}

	public final void setSBrief(String sBrief) {
		this.sBrief = sBrief;
	}

	public final String getSApkMd5() {
		return this.sApkMd5;
	}

	public final void setSApkMd5(String sApkMd5) {
		this.sApkMd5 = sApkMd5;
	}

	public final String getSApkUrl() {
		return this.sApkUrl;
	}

	public final void setSApkUrl(String sApkUrl) {
		this.sApkUrl = sApkUrl;
	}

	public final int getIFileSize() {
		return this.iFileSize;
	}

	public final void setIFileSize(int iFileSize) {
		this.iFileSize = iFileSize;
	}

	public final int getIDownload() {
		return this.iDownload;
	}

	public final void setIDownload(int iDownload) {
		this.iDownload = iDownload;
	}

	/**
	 * Returns the list itself rather than a copy, so a caller that adds to it changes what the
	 * next writeTo call encodes under tag 12.
	 */
	public final ArrayList<String> getVScreenshot() {
		return this.vScreenshot;
	}

	public final void setVScreenshot(ArrayList<String> vScreenshot) {
		this.vScreenshot = vScreenshot;
	}

	public final int getIShowStatus() {
		return this.iShowStatus;
	}

	public final void setIShowStatus(int iShowStatus) {
		this.iShowStatus = iShowStatus;
	}

	public final int getIAppCheckStatus() {
		return this.iAppCheckStatus;
	}

	public final void setIAppCheckStatus(int iAppCheckStatus) {
		this.iAppCheckStatus = iAppCheckStatus;
	}

	public final String getSVersionName() {
		return this.sVersionName;
	}

	public final void setSVersionName(String sVersionName) {
		this.sVersionName = sVersionName;
	}

	public final int getIJoystick() {
		return this.iJoystick;
	}

	public final void setIJoystick(int iJoystick) {
		this.iJoystick = iJoystick;
	}

	public final ArrayList<String> getVVideo() {
		return this.vVideo;
	}

	public final void setVVideo(ArrayList<String> vVideo) {
		this.vVideo = vVideo;
	}

	public final String getSAuthor() {
		return this.sAuthor;
	}

	public final void setSAuthor(String sAuthor) {
		this.sAuthor = sAuthor;
	}

	public final double getDScore() {
		return this.dScore;
	}

	public final void setDScore(double dScore) {
		this.dScore = dScore;
	}

	public final int getIQuaGroup() {
		return this.iQuaGroup;
	}

	public final void setIQuaGroup(int iQuaGroup) {
		this.iQuaGroup = iQuaGroup;
	}

	public final String getSClientData() {
		return this.sClientData;
	}

	public final void setSClientData(String sClientData) {
		this.sClientData = sClientData;
	}

	public final String getAdditionalPacketUrl() {
		return this.additionalPacketUrl;
	}

	public final void setAdditionalPacketUrl(String additionalPacketUrl) {
		this.additionalPacketUrl = additionalPacketUrl;
	}

	public final String getAdditionalPacketMd5() {
		return this.additionalPacketMd5;
	}

	public final void setAdditionalPacketMd5(String additionalPacketMd5) {
		this.additionalPacketMd5 = additionalPacketMd5;
	}

	public final String getVideoUrl() {
		return this.videoUrl;
	}

	public final void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public final String getPhoneIconUrl() {
		return this.phoneIconUrl;
	}

	public final void setPhoneIconUrl(String phoneIconUrl) {
		this.phoneIconUrl = phoneIconUrl;
	}

	public final String getBoxInfoPicUrl() {
		return this.boxInfoPicUrl;
	}

	public final void setBoxInfoPicUrl(String boxInfoPicUrl) {
		this.boxInfoPicUrl = boxInfoPicUrl;
	}

	public final Map<String, String> getClientmap() {
		return this.clientmap;
	}

	public final void setClientmap(Map<String, String> clientmap) {
		this.clientmap = clientmap;
	}

	public final long getLFileSizeByByte() {
		return this.lFileSizeByByte;
	}

	public final void setLFileSizeByByte(long lFileSizeByByte) {
		this.lFileSizeByByte = lFileSizeByByte;
	}

	public final int getISupportMulti() {
		return this.iSupportMulti;
	}

	public final void setISupportMulti(int iSupportMulti) {
		this.iSupportMulti = iSupportMulti;
	}

	public final int getIAccessType() {
		return this.iAccessType;
	}

	public final void setIAccessType(int iAccessType) {
		this.iAccessType = iAccessType;
	}

	/**
	 * Returns false for null. Otherwise it compares all 31 fields in tag order through
	 * JceUtil.equals and stops at the first pair that differs. The two lists and the map go
	 * through the same helper as the scalar fields.
	 */
	public final boolean equals(Object o) {
		if (o == null) {
			return false;
		} else {
			AppFullInfo t = (AppFullInfo) o;
			return JceUtil.equals(this.sPkgName, t.sPkgName) && JceUtil.equals(this.iAppId, t.iAppId) && JceUtil.equals(this.sAppName, t.sAppName) && JceUtil.equals(this.iVersionCode, t.iVersionCode) && JceUtil.equals(this.sIconUrl, t.sIconUrl) && JceUtil.equals(this.sNewFeature, t.sNewFeature) && JceUtil.equals(this.sDetail, t.sDetail) && JceUtil.equals(this.sBrief, t.sBrief) && JceUtil.equals(this.sApkMd5, t.sApkMd5) && JceUtil.equals(this.sApkUrl, t.sApkUrl) && JceUtil.equals(this.iFileSize, t.iFileSize) && JceUtil.equals(this.iDownload, t.iDownload) && JceUtil.equals(this.vScreenshot, t.vScreenshot) && JceUtil.equals(this.iShowStatus, t.iShowStatus) && JceUtil.equals(this.iAppCheckStatus, t.iAppCheckStatus) && JceUtil.equals(this.sVersionName, t.sVersionName) && JceUtil.equals(this.iJoystick, t.iJoystick) && JceUtil.equals(this.vVideo, t.vVideo) && JceUtil.equals(this.sAuthor, t.sAuthor) && JceUtil.equals(this.dScore, t.dScore) && JceUtil.equals(this.iQuaGroup, t.iQuaGroup) && JceUtil.equals(this.sClientData, t.sClientData) && JceUtil.equals(this.additionalPacketUrl, t.additionalPacketUrl) && JceUtil.equals(this.additionalPacketMd5, t.additionalPacketMd5) && JceUtil.equals(this.videoUrl, t.videoUrl) && JceUtil.equals(this.phoneIconUrl, t.phoneIconUrl) && JceUtil.equals(this.boxInfoPicUrl, t.boxInfoPicUrl) && JceUtil.equals(this.clientmap, t.clientmap) && JceUtil.equals(this.lFileSizeByByte, t.lFileSizeByByte) && JceUtil.equals(this.iSupportMulti, t.iSupportMulti) && JceUtil.equals(this.iAccessType, t.iAccessType);
		}
	}

	/**
	 * Throws and at once catches its own exception, prints that exception's stack trace and
	 * returns 0. Every instance therefore has the same hash code.
	 */
	public final int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * Hands back whatever super.clone produces, typed as Object, so callers must cast the result
	 * back to AppFullInfo.
	 */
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
	 * Writes each field under its tag in ascending order from 0 to 30. Strings, lists and the map
	 * are written only when non-null, while ints, the double and the long are always written. A
	 * default instance therefore emits every numeric tag, but, for example, no tag 12 because
	 * vScreenshot starts as null.
	 */
	public final void writeTo(JceOutputStream _os) {
		// A null sPkgName leaves tag 0 out of the stream entirely instead of writing a value for
		// it.
		if (null != this.sPkgName) {
			_os.write(this.sPkgName, 0);
		}

		// Primitives have no null state, so tags 1, 3, 10, 11, 13, 14, 16, 19, 20 and 28 to 30 are
		// present in every encoding. With iAppId set to 42, for example, the stream gets 42 under
		// tag 1.
		_os.write(this.iAppId, 1);
		if (null != this.sAppName) {
			_os.write(this.sAppName, 2);
		}

		_os.write(this.iVersionCode, 3);
		if (null != this.sIconUrl) {
			_os.write(this.sIconUrl, 4);
		}

		if (null != this.sNewFeature) {
			_os.write(this.sNewFeature, 5);
		}

		if (null != this.sDetail) {
			_os.write(this.sDetail, 6);
		}

		if (null != this.sBrief) {
			_os.write(this.sBrief, 7);
		}

		if (null != this.sApkMd5) {
			_os.write(this.sApkMd5, 8);
		}

		if (null != this.sApkUrl) {
			_os.write(this.sApkUrl, 9);
		}

		_os.write(this.iFileSize, 10);
		_os.write(this.iDownload, 11);
		// The whole list goes under tag 12. Its elements must be Strings to match the
		// cache_vScreenshot template that readFrom uses for this tag.
		if (null != this.vScreenshot) {
			_os.write(this.vScreenshot, 12);
		}

		_os.write(this.iShowStatus, 13);
		_os.write(this.iAppCheckStatus, 14);
		if (null != this.sVersionName) {
			_os.write(this.sVersionName, 15);
		}

		_os.write(this.iJoystick, 16);
		if (null != this.vVideo) {
			_os.write(this.vVideo, 17);
		}

		if (null != this.sAuthor) {
			_os.write(this.sAuthor, 18);
		}

		_os.write(this.dScore, 19);
		_os.write(this.iQuaGroup, 20);
		if (null != this.sClientData) {
			_os.write(this.sClientData, 21);
		}

		if (null != this.additionalPacketUrl) {
			_os.write(this.additionalPacketUrl, 22);
		}

		if (null != this.additionalPacketMd5) {
			_os.write(this.additionalPacketMd5, 23);
		}

		if (null != this.videoUrl) {
			_os.write(this.videoUrl, 24);
		}

		if (null != this.phoneIconUrl) {
			_os.write(this.phoneIconUrl, 25);
		}

		if (null != this.boxInfoPicUrl) {
			_os.write(this.boxInfoPicUrl, 26);
		}

		// clientmap goes under tag 27 and must hold String keys and values to match
		// cache_clientmap on the read side.
		if (null != this.clientmap) {
			_os.write(this.clientmap, 27);
		}

		// The last three tags are written unconditionally. Any field added after them would need
		// tag 31 here and in readFrom.
		_os.write(this.lFileSizeByByte, 28);
		_os.write(this.iSupportMulti, 29);
		_os.write(this.iAccessType, 30);
	}

	/**
	 * Reads the same 31 tags in the same order, each with the required flag set to false, and
	 * overwrites every field with the result. The current value is passed in as the default for
	 * each numeric field. The three collections are read against the static caches, and the
	 * returned objects are cast to a raw ArrayList or Map.
	 */
	public final void readFrom(JceInputStream _is) {
		// Strings are read by tag and required flag alone, with no default value passed in.
		this.sPkgName = _is.readString(0, false);
		this.iAppId = _is.read(this.iAppId, 1, false);
		this.sAppName = _is.readString(2, false);
		this.iVersionCode = _is.read(this.iVersionCode, 3, false);
		this.sIconUrl = _is.readString(4, false);
		this.sNewFeature = _is.readString(5, false);
		this.sDetail = _is.readString(6, false);
		this.sBrief = _is.readString(7, false);
		this.sApkMd5 = _is.readString(8, false);
		this.sApkUrl = _is.readString(9, false);
		this.iFileSize = _is.read(this.iFileSize, 10, false);
		this.iDownload = _is.read(this.iDownload, 11, false);
		// This is an unchecked raw cast. The element type comes from cache_vScreenshot, which
		// holds one String.
		this.vScreenshot = (ArrayList) _is.read(cache_vScreenshot, 12, false);
		this.iShowStatus = _is.read(this.iShowStatus, 13, false);
		this.iAppCheckStatus = _is.read(this.iAppCheckStatus, 14, false);
		this.sVersionName = _is.readString(15, false);
		this.iJoystick = _is.read(this.iJoystick, 16, false);
		this.vVideo = (ArrayList) _is.read(cache_vVideo, 17, false);
		this.sAuthor = _is.readString(18, false);
		this.dScore = _is.read(this.dScore, 19, false);
		this.iQuaGroup = _is.read(this.iQuaGroup, 20, false);
		this.sClientData = _is.readString(21, false);
		this.additionalPacketUrl = _is.readString(22, false);
		this.additionalPacketMd5 = _is.readString(23, false);
		this.videoUrl = _is.readString(24, false);
		this.phoneIconUrl = _is.readString(25, false);
		this.boxInfoPicUrl = _is.readString(26, false);
		// Read against cache_clientmap, whose single entry has a String key and a String value,
		// and then cast to a raw Map.
		this.clientmap = (Map) _is.read(cache_clientmap, 27, false);
		this.lFileSizeByByte = _is.read(this.lFileSizeByByte, 28, false);
		this.iSupportMulti = _is.read(this.iSupportMulti, 29, false);
		this.iAccessType = _is.read(this.iAccessType, 30, false);
	}

	/**
	 * Appends each field with its name to _os, in tag order, through one JceDisplayer created at
	 * _level.
	 */
	public final void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.sPkgName, "sPkgName");
		_ds.display(this.iAppId, "iAppId");
		_ds.display(this.sAppName, "sAppName");
		_ds.display(this.iVersionCode, "iVersionCode");
		_ds.display(this.sIconUrl, "sIconUrl");
		_ds.display(this.sNewFeature, "sNewFeature");
		_ds.display(this.sDetail, "sDetail");
		_ds.display(this.sBrief, "sBrief");
		_ds.display(this.sApkMd5, "sApkMd5");
		_ds.display(this.sApkUrl, "sApkUrl");
		_ds.display(this.iFileSize, "iFileSize");
		_ds.display(this.iDownload, "iDownload");
		_ds.display(this.vScreenshot, "vScreenshot");
		_ds.display(this.iShowStatus, "iShowStatus");
		_ds.display(this.iAppCheckStatus, "iAppCheckStatus");
		_ds.display(this.sVersionName, "sVersionName");
		_ds.display(this.iJoystick, "iJoystick");
		_ds.display(this.vVideo, "vVideo");
		_ds.display(this.sAuthor, "sAuthor");
		_ds.display(this.dScore, "dScore");
		_ds.display(this.iQuaGroup, "iQuaGroup");
		_ds.display(this.sClientData, "sClientData");
		_ds.display(this.additionalPacketUrl, "additionalPacketUrl");
		_ds.display(this.additionalPacketMd5, "additionalPacketMd5");
		_ds.display(this.videoUrl, "videoUrl");
		_ds.display(this.phoneIconUrl, "phoneIconUrl");
		_ds.display(this.boxInfoPicUrl, "boxInfoPicUrl");
		_ds.display(this.clientmap, "clientmap");
		_ds.display(this.lFileSizeByByte, "lFileSizeByByte");
		_ds.display(this.iSupportMulti, "iSupportMulti");
		_ds.display(this.iAccessType, "iAccessType");
	}

	/**
	 * Appends only the values, in the same tag order, through a JceDisplayer at _level. The
	 * boolean argument is true for every field except the last.
	 */
	public final void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.sPkgName, true);
		_ds.displaySimple(this.iAppId, true);
		_ds.displaySimple(this.sAppName, true);
		_ds.displaySimple(this.iVersionCode, true);
		_ds.displaySimple(this.sIconUrl, true);
		_ds.displaySimple(this.sNewFeature, true);
		_ds.displaySimple(this.sDetail, true);
		_ds.displaySimple(this.sBrief, true);
		_ds.displaySimple(this.sApkMd5, true);
		_ds.displaySimple(this.sApkUrl, true);
		_ds.displaySimple(this.iFileSize, true);
		_ds.displaySimple(this.iDownload, true);
		_ds.displaySimple(this.vScreenshot, true);
		_ds.displaySimple(this.iShowStatus, true);
		_ds.displaySimple(this.iAppCheckStatus, true);
		_ds.displaySimple(this.sVersionName, true);
		_ds.displaySimple(this.iJoystick, true);
		_ds.displaySimple(this.vVideo, true);
		_ds.displaySimple(this.sAuthor, true);
		_ds.displaySimple(this.dScore, true);
		_ds.displaySimple(this.iQuaGroup, true);
		_ds.displaySimple(this.sClientData, true);
		_ds.displaySimple(this.additionalPacketUrl, true);
		_ds.displaySimple(this.additionalPacketMd5, true);
		_ds.displaySimple(this.videoUrl, true);
		_ds.displaySimple(this.phoneIconUrl, true);
		_ds.displaySimple(this.boxInfoPicUrl, true);
		_ds.displaySimple(this.clientmap, true);
		_ds.displaySimple(this.lFileSizeByByte, true);
		_ds.displaySimple(this.iSupportMulti, true);
		// iAccessType is the last field and the only one given false. If the field order changes,
		// the false flag must move to the new last field.
		_ds.displaySimple(this.iAccessType, false);
	}

	static {
		// Runs once when the class loads, before any readFrom call can use the caches. Each
		// template gets one sample entry, an empty string or an empty key and value, which gives
		// readFrom the element types for tags 12, 17 and 27.
		cache_vScreenshot = new ArrayList();
		cache_vScreenshot.add("");
		cache_vVideo = new ArrayList();
		cache_vVideo.add("");
		cache_clientmap = new HashMap();
		cache_clientmap.put("", "");
	}
}
