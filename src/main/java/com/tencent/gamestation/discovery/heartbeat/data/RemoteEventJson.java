/*
 * Plain data holder that Gson serializes and fills by field name: host carries the mode set by
 * JsonEventBuilder, alongside auth and optional application info.
 */
package com.tencent.gamestation.discovery.heartbeat.data;

public class RemoteEventJson {
	private int host;
	private int auth;
	private ApplicationInfor appInfor;

	public RemoteEventJson(int host){
		this.host = host;
	}

	public int getHost() {
		return host;
	}

	public void setHost(int host) {
		this.host = host;
	}

	public int getAuth() {
		return auth;
	}


	public void setAuth(int auth) {
		this.auth = auth;
	}

	public ApplicationInfor getAppInfor() {
		return appInfor;
	}

	public void setAppInfor(ApplicationInfor appInfor) {
		this.appInfor = appInfor;
	}
}
