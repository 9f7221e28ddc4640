package com.tencent.gamestation.operation.remotecontrol.sdk.vsusb;

import android.util.Log;

/**
 * Log of the USB link, written to the system log under the caller's tag.
 */
public class GlassConLog {
	public static void saveLog(String tag, String msg) {
		Log.d(tag, msg);
	}
}
