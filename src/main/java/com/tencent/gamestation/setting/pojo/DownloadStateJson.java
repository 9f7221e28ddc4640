package com.tencent.gamestation.setting.pojo;

/**
 * Reply of UpdateAction?method=getDownloadResult and getDownloadState. retInt carries the state:
 * -1 no download (or unchanged), -2 timed out, 0-100 percent done. version and size (bytes) name
 * the system being downloaded.
 */
public class DownloadStateJson extends BaseJson
{
	private String version = "";
	private long size;

	public DownloadStateJson() {
	}

	public String getVersion() {
		return version;
	}

	public long getSize() {
		return size;
	}
}
