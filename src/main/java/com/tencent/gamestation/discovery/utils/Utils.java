package com.tencent.gamestation.discovery.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

import java.lang.reflect.Method;

/**
 * Helpers of the discovery and connection code.
 */
public class Utils {

	/**
	 * "\"name\"" gives "name"; a string not wrapped in double quotes (or null) comes back as is.
	 * WifiInfo and WifiConfiguration wrap SSIDs in quotes.
	 */
	public static String removeDoubleQuotes(String string) {
		if (string != null && string.length() > 1 && string.startsWith("\"") && string.endsWith("\"")) {
			return string.substring(1, string.length() - 1);
		}
		return string;
	}

	/**
	 * "name" gives "\"name\"", the form WifiConfiguration.SSID wants.
	 */
	public static String convertToQuotedString(String string) {
		return "\"" + string + "\"";
	}

	/**
	 * Swaps the byte order of the int (0x00010003 gives 0x03000100). XMessengerAdapter swaps the
	 * command id it puts in Message.arg2 and swaps the reply's arg2 back with this same call.
	 */
	public static int toLittleEndian(int value) {
		return Integer.reverseBytes(value);
	}

	/**
	 * The first 4 bytes read as a big-endian int, the order of the heartbeat frame's length.
	 */
	public static int bytesToInt(byte[] bytes) {
		return ((bytes[0] & 0xff) << 24) | ((bytes[1] & 0xff) << 16) | ((bytes[2] & 0xff) << 8) | (bytes[3] & 0xff);
	}

	/**
	 * The phone's maker, sent to the box as the phone's name.
	 */
	public static String getDeviceName() {
		return Build.MANUFACTURER;
	}

	/**
	 * The phone's model, sent to the box with its name.
	 */
	public static String getDeviceMode() {
		return Build.MODEL;
	}

	/**
	 * Whether the phone draws an on-screen navigation bar (the framework's config, overridden by
	 * the qemu.hw.mainkeys property as the system does).
	 */
	public static boolean checkDeviceHasNavigationBar(Context context) {
		boolean hasNavigationBar = false;
		Resources rs = context.getResources();
		int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
		if (id > 0) {
			hasNavigationBar = rs.getBoolean(id);
		}
		try {
			Class<?> systemProperties = Class.forName("android.os.SystemProperties");
			Method get = systemProperties.getMethod("get", String.class);
			String navBarOverride = (String) get.invoke(systemProperties, "qemu.hw.mainkeys");
			if ("1".equals(navBarOverride)) {
				hasNavigationBar = false;
			} else if ("0".equals(navBarOverride)) {
				hasNavigationBar = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hasNavigationBar;
	}

	/**
	 * Height of the navigation bar in px, 0 if the framework does not say.
	 */
	public static int getNavigationBarHeight(Context context) {
		Resources rs = context.getResources();
		int id = rs.getIdentifier("navigation_bar_height", "dimen", "android");
		return id > 0 ? rs.getDimensionPixelSize(id) : 0;
	}
}
