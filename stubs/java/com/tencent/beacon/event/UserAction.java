package com.tencent.beacon.event;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.Random;

/*
 * Stand-in for the Beacon statistics library's UserAction: it reports nothing anywhere; it logs
 * each event locally and keeps, for this process, the device id (QIMEI) that the library would
 * hand out.
 */
public class UserAction {
	private static String sQIMEI;
	private static Context sContext;

	public static boolean initUserAction(Context context) {
		sContext = context;
		return context != null;
	}

	/**
	 * Logs the event; false when the library was not started.
	 */
	public static boolean onUserAction(String name, boolean isSucceed, long elapse, long size, Map<String, String> params, boolean realTime) {
		if (sContext == null) {
			return false;
		}
		Log.i("UserAction", name + " succeed=" + isSucceed + " " + params);
		return true;
	}

	/**
	 * A 15-digit id made up once per process.
	 */
	public static synchronized String getQIMEI() {
		if (sQIMEI == null) {
			Random rnd = new Random();
			StringBuilder sb = new StringBuilder("86");
			while (sb.length() < 15) {
				sb.append(rnd.nextInt(10));
			}
			sQIMEI = sb.toString();
		}
		return sQIMEI;
	}
}
