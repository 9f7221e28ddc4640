/*
 * JCE struct wrapping a single RomBaseInfo under tag 0; OTAWupManager.checkVersion builds one from
 * the device's base info and packs it as the "req" payload of the upgrade-check call.
 */
package com.tencent.gamestation.ota;

import TRom.RomBaseInfo;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.io.Serializable;

public class CommAppUpgradeRequest extends JceStruct implements Serializable,
		Cloneable {
	private static final long serialVersionUID = -2395417647888087728L;

	/**
	 * A shared static instance passed to every readFrom as the type template for decoding tag 0.
	 */
	static RomBaseInfo sCachedVersionInfo = new RomBaseInfo();

	private RomBaseInfo versionInfo;

	public String className() {
		return CommAppUpgradeRequest.class.getSimpleName();
	}

	public String fullClassName() {
		return CommAppUpgradeRequest.class.getName();
	}

	public CommAppUpgradeRequest() {
	}

	public CommAppUpgradeRequest(RomBaseInfo versionInfo) {
		this.versionInfo = versionInfo;
	}

	public RomBaseInfo getVersionInfo() {
		return versionInfo;
	}

	public void setVersionInfo(RomBaseInfo versionInfo) {
		this.versionInfo = versionInfo;
	}

	@Override
	public void readFrom(JceInputStream is) {
		this.versionInfo = (RomBaseInfo) is.read(sCachedVersionInfo, 0, false);
	}

	@Override
	public void writeTo(JceOutputStream os) {
		// A null versionInfo writes nothing, so the encoded struct then has no tag 0.
		if (this.versionInfo != null) {
			os.write(this.versionInfo, 0);
		}
	}

	@Override
	public void display(StringBuilder sb, int level) {
		JceDisplayer _d = new JceDisplayer(sb, level);
		_d.display(this.versionInfo, "versionInfo");
	}

	@Override
	public void displaySimple(StringBuilder sb, int level) {
		JceDisplayer _d = new JceDisplayer(sb, level);
		// Passes false for this, its only field, whereas CommAppUpgradeResponse passes true for
		// each of its fields.
		_d.displaySimple(this.versionInfo, false);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		CommAppUpgradeRequest _this = (CommAppUpgradeRequest) obj;
		return (JceUtil.equals(this.versionInfo, _this.versionInfo));
	}

	@Override
	public int hashCode() {
		// Prints a stack trace for this message and returns 0, so every instance has the same hash
		// code.
		String msg = "Need define key first!";
		try {
			throw new Exception(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

}
