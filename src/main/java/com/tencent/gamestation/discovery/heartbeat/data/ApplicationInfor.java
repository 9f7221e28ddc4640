package com.tencent.gamestation.discovery.heartbeat.data;

/**
 * The app on top of the box, the appInfor of the heartbeat JSON. The field names id, mode, name,
 * type and appid are the JSON keys. The phone sends its last known id with mode, type and appid
 * -1; the box answers with its top app (name is the package name).
 */
public class ApplicationInfor {
	private int id;
	private int mode;
	private String name;
	private int type;
	private int appid;

	public ApplicationInfor(int id, int mode, String name, int type, int appid) {
		this.id = id;
		this.mode = mode;
		this.name = name;
		this.type = type;
		this.appid = appid;
	}

	public int getId() {
		return id;
	}

	public int getMode() {
		return mode;
	}

	public int getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public int getAppid() {
		return appid;
	}
}
