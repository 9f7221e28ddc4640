package com.tencent.gamestation.discovery.utils;

/**
 * State shared by the discovery screens.
 */
public class Constant {

	/**
	 * The box's home network as the phone last saw it: -1 unknown (or the password entry was
	 * cancelled), 0 the box has no home network, 1 a home Wi-Fi password was just sent, 2 the box
	 * is online, 3 the box lost its network or the password was wrong.
	 */
	public static int HomeWifiStatet = -1;
}
