/*
 * JCE struct holding the server's reply to the app upgrade check: a result code, full-package and
 * patch download data, release details and a build number. writeTo and readFrom map the twelve
 * fields to tags 0 to 11 in the same order, and display and displaySimple list them in that order
 * too, so a new field needs a matching tag in all four. OTAWupManager parses it from the "rsp"
 * part of the reply and reads ret first to decide what to do.
 */
package com.tencent.gamestation.ota;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.io.Serializable;

public class CommAppUpgradeResponse extends JceStruct implements Serializable,
		Cloneable {
	private static final long serialVersionUID = 975493133903992173L;

	/**
	 * String fields start as empty strings and numbers as 0, so an instance made with the
	 * no-argument constructor encodes those values.
	 */
	private String packageURL = "";
	private String changeLog = "";
	private long packageSize = 0;
	private long releaseTime = 0;
	private String title = "";
	private String packageMD5 = "";
	private long version = 0;
	private String patchURL = "";
	private long patchSize = 0;
	private String patchMD5 = "";
	/**
	 * The result code sits at tag 0; OTAWupManager treats 0 as success, 1 as no upgrade, -1 and -2
	 * as errors, and any other value as a silent return to idle.
	 */
	private int ret = 0;

	private int buildNo = 0;
	
	public String className() {
		return CommAppUpgradeResponse.class.getSimpleName();
	}

	public String fullClassName() {
		return CommAppUpgradeResponse.class.getName();
	}

	public CommAppUpgradeResponse() {
	}

	/**
	 * The argument order differs from the field declaration order: ret comes first, matching its
	 * tag 0.
	 */
	public CommAppUpgradeResponse(int ret, String packageURL,
			String changeLog, long packageSize, long releaseTime, String title,
			String packageMD5, long version, String patchURL, long patchSize,
			String patchMD5, int buildNo) {
		this.ret = ret;
		this.packageURL = packageURL;
		this.changeLog = changeLog;
		this.packageSize = packageSize;
		this.releaseTime = releaseTime;
		this.title = title;
		this.packageMD5 = packageMD5;
		this.version = version;
		this.patchURL = patchURL;
		this.patchSize = patchSize;
		this.patchMD5 = patchMD5;
		this.buildNo = buildNo;
	}

	public int getBuildNo() {
		return buildNo;
	}

	public void setBuildNo(int buildNo) {
		this.buildNo = buildNo;
	}
	
	public String getPackageURL() {
		return packageURL;
	}

	public void setPackageURL(String packageURL) {
		this.packageURL = packageURL;
	}

	public String getChangeLog() {
		return changeLog;
	}

	public void setChangeLog(String changeLog) {
		this.changeLog = changeLog;
	}

	public long getPackageSize() {
		return packageSize;
	}

	public void setPackageSize(long packageSize) {
		this.packageSize = packageSize;
	}

	public long getReleaseTime() {
		return releaseTime;
	}

	public void setReleaseTime(long releaseTime) {
		this.releaseTime = releaseTime;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPackageMD5() {
		return packageMD5;
	}

	public void setPackageMD5(String packageMD5) {
		this.packageMD5 = packageMD5;
	}

	public long getVersion() {
		return version;
	}

	public void setVersion(long version) {
		this.version = version;
	}

	public String getPatchURL() {
		return patchURL;
	}

	public void setPatchURL(String patchURL) {
		this.patchURL = patchURL;
	}

	public long getPatchSize() {
		return patchSize;
	}

	public void setPatchSize(long patchSize) {
		this.patchSize = patchSize;
	}

	public String getPatchMD5() {
		return patchMD5;
	}

	public void setPatchMD5(String patchMD5) {
		this.patchMD5 = patchMD5;
	}

	public int getRet() {
		return ret;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		CommAppUpgradeResponse _this = (CommAppUpgradeResponse) obj;
		// Compares all twelve fields through JceUtil.equals; the inner parentheses do not change
		// the result, since every term is joined by &&.
		return (JceUtil.equals(this.packageURL, _this.packageURL)
				&& JceUtil.equals(this.ret, _this.ret)
				&& JceUtil.equals(this.buildNo, _this.buildNo)
				&& JceUtil.equals(this.changeLog, _this.changeLog)
				&& JceUtil.equals(this.packageSize, _this.packageSize)
				&& JceUtil.equals(this.releaseTime, _this.releaseTime)
				&& JceUtil.equals(this.title, _this.title)
				&& JceUtil.equals(this.packageMD5, _this.packageMD5) && JceUtil
					.equals(this.version, _this.version))
				&& JceUtil.equals(this.patchURL, _this.patchURL)
				&& JceUtil.equals(this.patchSize, _this.patchSize)
				&& JceUtil.equals(this.patchMD5, _this.patchMD5);
	}

	@Override
	public int hashCode() {
		// Prints a stack trace for the message and returns 0 for every instance, so equal and
		// unequal objects share one hash code.
		String msg = "Need define key first!";
		try {
			throw new Exception(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			// If super.clone throws CloneNotSupportedException, null is returned; the assert false
			// only fires when assertions are enabled.
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false;
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream os) {
		// Numeric fields are always written; each String field is written only when non-null, so a
		// null one leaves its tag out.
		os.write(this.ret, 0);
		if (this.packageURL != null) {
			os.write(this.packageURL, 1);
		}
		if (this.changeLog != null) {
			os.write(this.changeLog, 2);
		}
		os.write(this.packageSize, 3);
		os.write(this.releaseTime, 4);
		if (this.title != null) {
			os.write(this.title, 5);
		}
		if (this.packageMD5 != null) {
			os.write(this.packageMD5, 6);
		}
		os.write(this.version, 7);
		if (this.patchURL != null) {
			os.write(this.patchURL, 8);
		}
		os.write(this.patchSize, 9);
		if (this.patchMD5 != null) {
			os.write(this.patchMD5, 10);
		}
		os.write(this.buildNo, 11);
	}

	@Override
	public void readFrom(JceInputStream is) {
		// Every tag is optional; numeric reads take the current field value as the default, so a
		// missing tag keeps what the field held before.
		this.ret = is.read(this.ret, 0, false);
		this.packageURL = is.readString(1, false);
		this.changeLog = is.readString(2, false);
		this.packageSize = is.read(this.packageSize, 3, false);
		this.releaseTime = is.read(this.releaseTime, 4, false);
		this.title = is.readString(5, false);
		this.packageMD5 = is.readString(6, false);
		this.version = is.read(this.version, 7, false);
		this.patchURL = is.readString(8, false);
		this.patchSize = is.read(this.patchSize, 9, false);
		this.patchMD5 = is.readString(10, false);
		this.buildNo = is.read(this.buildNo, 11, false);
	}

	@Override
	public void display(StringBuilder sb, int level) {
		JceDisplayer _d = new JceDisplayer(sb, level);
		// Labelled output in tag order, with ret first.
		_d.display(this.ret, "ret");
		_d.display(this.packageURL, "packageURL");
		_d.display(this.changeLog, "changeLog");
		_d.display(this.packageSize, "packageSize");
		_d.display(this.releaseTime, "releaseTime");
		_d.display(this.title, "title");
		_d.display(this.packageMD5, "packageMD5");
		_d.display(this.version, "version");
		_d.display(this.patchURL, "patchURL");
		_d.display(this.patchSize, "patchSize");
		_d.display(this.patchMD5, "patchMD5");
		_d.display(this.buildNo, "buildNo");
	}

	@Override
	public void displaySimple(StringBuilder sb, int level) {
		JceDisplayer _d = new JceDisplayer(sb, level);
		// Unlabelled output in the same tag order, with true passed for every field, including the
		// last.
		_d.displaySimple(this.ret, true);
		_d.displaySimple(this.packageURL, true);
		_d.displaySimple(this.changeLog, true);
		_d.displaySimple(this.packageSize, true);
		_d.displaySimple(this.releaseTime, true);
		_d.displaySimple(this.title, true);
		_d.displaySimple(this.packageMD5, true);
		_d.displaySimple(this.version, true);
		_d.displaySimple(this.patchURL, true);
		_d.displaySimple(this.patchSize, true);
		_d.displaySimple(this.patchMD5, true);
		_d.displaySimple(this.buildNo, true);
	}

}
