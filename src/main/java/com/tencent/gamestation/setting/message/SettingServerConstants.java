/*
 * Holds one static int id constant, SERVER_ABOUT, equal to 1.
 */
package com.tencent.gamestation.setting.message;

public class SettingServerConstants {

	public static int SERVER_ABOUT=0x001;

}
