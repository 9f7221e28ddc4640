/*
 * Thin wrappers over android.util.Log that prefix each message with the first argument. Most
 * methods log under the shared TAG. The two-argument e uses that argument as the tag, and the
 * three-argument e logs the exception at debug level.
 */
package com.tencent.gamestation.appstore.utils;

import android.util.Log;

public class QLog {
	public static String TAG = "gllauncher";
	
	public static void i(String format, String msg){
		Log.i(TAG,  format +": " + msg);
	
	}

	public static void d(String format, String msg){
		
		Log.d(TAG, format +": " + msg);
	
	}
	
	public static void v(String format, String msg){
		
		Log.v(TAG,  format +": " + msg);
	
	}
	
	public static void w(String format, String msg){
		
		Log.w(TAG,   format +": " + msg);
	
	}
	
	public static void e(String format, String msg){
		
		Log.e(format,  format +": " + msg);
	
	}
	
	public static void e(String format, String msg, Exception ex){
		
		Log.d(TAG, format +": " + msg, ex);
	
	}
}
