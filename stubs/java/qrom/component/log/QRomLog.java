// Stand-in for the WUP client library's logger (qrom.component.log): passes to android.util.Log.
package qrom.component.log;

import android.util.Log;

public class QRomLog {
	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void w(String tag, String msg) {
		Log.w(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void e(String tag, String msg, Throwable t) {
		Log.e(tag, msg, t);
	}
}
