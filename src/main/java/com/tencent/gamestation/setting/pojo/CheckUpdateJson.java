package com.tencent.gamestation.setting.pojo;

/**
 * Reply of UpdateAction?method=checkUpdate: version of the offered system ("" when none), its size
 * in bytes, and checkResult (0 the box is up to date, anything else the check timed out).
 */
public class CheckUpdateJson extends BaseJson
{
	private String version = "";
	private long size;
	private int checkResult;

	public CheckUpdateJson() {
	}

	public String getVersion() {
		return version;
	}

	public long getSize() {
		return size;
	}

	public int getCheckResult() {
		return checkResult;
	}
}
