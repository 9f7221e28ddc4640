package com.tencent.gamestation.statistic;

import android.content.Context;
import android.util.Log;

import com.tencent.beacon.event.UserAction;

import java.util.Map;

/**
 * Usage events of the app, reported through the Beacon statistics library.
 */
public class AppStatisticUtil {

	private static final String TAG = "AppStatisticUtil";

	private static boolean sInited = false;

	/**
	 * Starts the library; events sent before this are dropped.
	 */
	public static void initUserAction(Context context) {
		sInited = UserAction.initUserAction(context.getApplicationContext());
	}

	/**
	 * Reports one event now (real time), with its result and optional parameters.
	 */
	public static void onUserAction(String eventName, boolean isSucceed, Map<String, String> params) {
		if (!sInited) {
			Log.w(TAG, "not inited, drop " + eventName);
			return;
		}
		UserAction.onUserAction(eventName, isSucceed, -1L, -1L, params, true);
	}
}
