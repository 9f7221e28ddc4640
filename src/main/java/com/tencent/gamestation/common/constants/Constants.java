/*
 * Holds app-wide constant values: numeric return and status codes, display orientation flags, a
 * sensitivity range, discovery and bonding state codes, string keys and message names, plus a
 * mutable server address and port. Nothing here computes anything; callers compare against or look
 * up these values.
 */
package com.tencent.gamestation.common.constants;

public class Constants {

    public static final int RET_SUCCESS = 0; //成功/正常结果
    public static final int RET_FAIL = -1; //失败
    public static final int RET_EXCEPTION = -2; //异常
    public static final int RET_PARAM_ERROR = -3; //参数错误

    /**
     * Read once when the class initializes, from the system property gamestation.server.url with a
     * built-in fallback; it and SERVER_PORT are not final, so other code may reassign them later.
     */
    public static String SERVER_URL = System.getProperty("gamestation.server.url", "http://192.168.1.13");
    public static int SERVER_PORT = 8080;

    public static final int DISPLAY_PORTRAIT = 0;
    public static final int DISPLAY_LANDSCAPE = 1;

    public static final int STATUS_SUCCESS = 0; //成功
    public static final int STATUS_FAIL = -1; //失败

    /**
     * DEF_SENSITIVE (400) lies between these two bounds.
     */
    public static final int MIN_SENSITIVE = 100;
    public static final int MAX_SENSITIVE = 500;
    public static final int DEF_SENSITIVE = 400;

    public static final int SEARCH_STATE_IDLE = -1;
    public static final int SEARCH_STATE_DISCOVERING = 0;
    public static final int SEARCH_STATE_FINISHED = 1;

    public static final int BOND_STATE_IDLE = -1;
    public static final int BOND_STATE_BONDING = 0;
    public static final int BOND_STATE_BONDED = 1;

    public static final String KEY_SPLASH = "splash_done";
    public static final String KEY_MENUBAR = "menu_bar_switch";
    public static final String KEY_SHAKE_TIPS = "shake_tips_done";
    public static final String KEY_DISPLAY = "track_display";

    public static final String XMESSAGE_APPSTORE = "APPSTORE";
    public static final String XMESSAGE_LOGINANDPAY = "LoginAndPay";
    public static final String XMESSAGE_STARTCONN = "Start_Conn";

}
