package com.tencent.gamestation.common.utils.network;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Parameters of a request. toString() gives "&k=v&k2=v2", which NetworkURL appends after
 * "method=xxx". Values are URL-encoded (UTF-8, space as '+'), so a password or an alias may hold
 * '&', '=' or spaces; the receiver decodes them.
 */
public class NetworkParams {

	private StringBuilder mParams = new StringBuilder();

	public NetworkParams() {
	}

	public NetworkParams(String key, int value) {
		add(key, value);
	}

	public NetworkParams(String key, String value) {
		add(key, value);
	}

	public NetworkParams add(String key, int value) {
		return add(key, String.valueOf(value));
	}

	/**
	 * A null value is sent as an empty one.
	 */
	public NetworkParams add(String key, String value) {
		mParams.append('&').append(key).append('=').append(encode(value));
		return this;
	}

	private static String encode(String value) {
		if (value == null) {
			return "";
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	@Override
	public String toString() {
		return mParams.toString();
	}
}
