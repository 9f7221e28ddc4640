/*
 * Converts between heartbeat event JSON and RemoteEventJson using Gson. Building wraps an
 * ApplicationInfor in an event whose host field is the given mode. Resolving decodes a UTF-8
 * payload back into that event type.
 */
package com.tencent.gamestation.discovery.heartbeat.data;

import com.google.gson.Gson;

public class JsonEventBuilder {

	private static final String TAG = "JsonEventBuilder";

	public static String buidApplicationInfoJson(int mode,int app_id, String app_name,int app_status,int app_flags) {
		// The second ApplicationInfor constructor argument is fixed at -1 rather than taken from
		// the caller.
		ApplicationInfor appInfor = new ApplicationInfor(app_id,-1,app_name,app_status,app_flags);
		RemoteEventJson json = new RemoteEventJson(mode);
		json.setAppInfor(appInfor);
		Gson gson = new Gson();
		String jsonRet = gson.toJson(json);
		return jsonRet;
	}

	public static RemoteEventJson resolveRemoteEventJson(byte[] payload) {
		RemoteEventJson remoteJson = null;
		try {
			String json = new String(payload, "UTF-8");
			Gson gson = new Gson();
			remoteJson = gson.fromJson(json, RemoteEventJson.class);
		} catch (Exception e) {
			// Any decoding or parsing exception is printed and swallowed, so the result stays
			// null.
			e.printStackTrace();
		}
		return remoteJson;
	}

	public static int resolveHostModeJson(byte[] payload) {
		RemoteEventJson remoteJson = null;
		try {
			String json = new String(payload, "UTF-8");
			Gson gson = new Gson();
			remoteJson = gson.fromJson(json, RemoteEventJson.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return remoteJson.getHost();
	}
}
