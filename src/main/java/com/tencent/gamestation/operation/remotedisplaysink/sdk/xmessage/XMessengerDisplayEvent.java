/*
 * Message id constants for the codec-info exchange, plus Gson helpers that turn CodecInfoJason
 * into JSON and back.
 */
package com.tencent.gamestation.operation.remotedisplaysink.sdk.xmessage;

import com.google.gson.Gson;

public class XMessengerDisplayEvent {
	private static final String TAG = "XMessengerEvent";

	/**
	 * The high 16 bits are 1 for the REQ ids and 2 for the RESQ ids, and each pair shares its low
	 * bits: 1<<16|1 is 0x10001 (65537) and 2<<16|1 is 0x20001 (131073).
	 */
	public static final int MSG_QUERY_CODEC_REQ = 1<<16|1;
	public static final int MSG_QUERY_CODEC_RESQ = 2<<16|1;
	
	public static final int MSG_INSERT_CODEC_REQ = 1<<16|2;
	public static final int MSG_INSERT_CODEC_RESQ = 2<<16|2;
	
	public static final int MSG_UPDATE_CODEC_REQ = 1<<16|3;
	public static final int MSG_UPDATE_CODEC_RESQ = 2<<16|3;
	
	public static final int MSG_DELETE_CODEC_REQ = 1<<16|4;
	public static final int MSG_DELETE_CODEC_RESQ = 2<<16|4;
	

	public static CodecInfoJason resolveCodecInfoJason(final String data) {
		Gson gson = new Gson();
		CodecInfoJason json = gson.fromJson(data, CodecInfoJason.class);
		return json;
	}

	/**
	 * Gson skips null fields by default, so a null phonename leaves that key out of the JSON.
	 */
	public static  String buidCmdStateJSON(final String phonename, final String mode, final String os, final int issupportcodec) {
		String input = null;
		
		CodecInfoJason cmdjson = new CodecInfoJason(phonename, mode, os, issupportcodec);
		
		Gson gson = new Gson();
		
		input = gson.toJson(cmdjson);
		
		return input;
	}
	

	


}
