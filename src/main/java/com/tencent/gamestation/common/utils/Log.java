package com.tencent.gamestation.common.utils;

/**
 *
 * 日志类
 *
 */
public class Log {
	/**
	 * 默认tag
	 */
	private static final String TAG = "tagckb";

	/**
	 * 是否调试模式
	 */
	private static boolean IF_DEBUG = true;

	/**
	 * 打印debug信息
	 * 
	 * @param msg 要打印的信息
	 */
	public static void d(String msg) {
		// The one-argument forms use the default TAG and pass IF_DEBUG as the per-call flag, so
		// they log exactly when IF_DEBUG is set.
		d(msg, IF_DEBUG);
	}

	/**
	 * 打印普通信息
	 * 
	 * @param msg 要打印的信息
	 */
	public static void i(String msg) {
		i(msg, IF_DEBUG);	
	}

	/**
	 * 打印warning信息
	 * 
	 * @param msg 要打印的warning信息
	 */
	public static void w(String msg) {
		w(msg, IF_DEBUG);
	}

	/**
	 * 打印error信息
	 * 
	 * @param msg 要打印的error信息
	 */
	public static void e(String msg) {
		e(msg, IF_DEBUG);
	}

	/**
	 * 打印debug信息
	 * 
	 * @param msg 要打印的信息
	 */
	public static void d(String msg, boolean ifDebug) {
		d(TAG, msg, ifDebug);
	}

	/**
	 * 打印debug信息
	 * 
	 * @param tag 输入TAG
	 * @param msg 要打印的信息
	 */
	public static void d(String tag, String msg, boolean ifDebug) {
		// Output needs both the class-wide IF_DEBUG and the per-call flag, so clearing IF_DEBUG
		// silences every method here.
		if (IF_DEBUG && ifDebug) {
			android.util.Log.d(tag, msg);
		}
	}

	/**
	 * 打印普通信息
	 * 
	 * @param msg 要打印的信息
	 */
	public static void i(String msg, boolean ifDebug) {
		i(TAG, msg, ifDebug);
	}

	/**
	 * 打印普通信息
	 * 
	 * @param tag 输入TAG
	 * @param msg 要打印的信息
	 */
	public static void i(String tag, String msg, boolean ifDebug) {
		if (IF_DEBUG && ifDebug) {
			android.util.Log.i(tag, msg);
		}
	}

	/**
	 * 打印warning信息
	 * 
	 * @param msg 要打印的warning信息
	 */
	public static void w(String msg, boolean ifDebug) {
		w(TAG, msg, ifDebug);
	}

	/**
	 * 打印warning信息
	 * 
	 * @param tag 输入TAG
	 * @param msg 要打印的warning信息
	 */
	public static void w(String tag, String msg, boolean ifDebug) {
		if (IF_DEBUG && ifDebug) {
			android.util.Log.w(tag, msg);
		}
	}

	/**
	 * 打印error信息
	 * 
	 * @param msg 要打印的error信息
	 */
	public static void e(String msg, boolean ifDebug) {
		e(TAG, msg, ifDebug);
	}

	/**
	 * 打印error信息
	 * 
	 * @param tag 输入TAG
	 * @param msg 要打印的error信息
	 */
	public static void e(String tag, String msg, boolean ifDebug) {
		if (IF_DEBUG && ifDebug) {
			android.util.Log.e(tag, msg);
		}
	}

	/**
	 * 打印普通信息
	 * 
	 * @param tag 输入TAG
	 * @param msg 要打印的信息
	 */
	public static void i(String tag, String msg) {
		// Unlike the other tag overloads, this one has no per-call flag and checks only IF_DEBUG.
		if (IF_DEBUG) {
			android.util.Log.i(tag, msg);
		}
	};
}
