package com.tencent.gamestation.common.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.tencent.gamestation.common.preferences.SharedPreferencesUtil;

import java.util.UUID;

/**
 * Facts about this phone.
 */
public class PhoneInfo {

	private static final String KEY_UUID = "phone_uuid";

	/**
	 * The id the phone gives the box (login request, heartbeat phone info). It is made once, from
	 * ANDROID_ID or else at random, and then kept in the app's preferences, so it stays the same
	 * across starts.
	 */
	public static synchronized String getuniqueId(Context context) {
		String id = SharedPreferencesUtil.getString(context, KEY_UUID);
		if (TextUtils.isEmpty(id)) {
			String androidId = null;
			try {
				androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			} catch (Exception e) {
				e.printStackTrace();
			}
			id = UUID.nameUUIDFromBytes((TextUtils.isEmpty(androidId) ? UUID.randomUUID().toString() : androidId)
					.getBytes()).toString();
			SharedPreferencesUtil.write(context, KEY_UUID, id);
		}
		return id;
	}
}
