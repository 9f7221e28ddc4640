/*
 * Defines the integer type codes that each message class stores in dataType. Every code is chained
 * by small offsets from REQUEST_START_CONNECT. Together they fill 10100 through 10131 with no
 * repeats. Declaration order is not numeric order, so the value of a constant has to be traced
 * through its base, not read from its position.
 */
package com.tencent.gamestation.common.protocol;

public class NetRequestConstant {
    public final static int NET_REQUEST_INIT = 10000;

    /**
     * 10000 + 100 = 10100. Every constant below derives from this one, so changing it shifts them
     * all by the same amount.
     */
    public final static int REQUEST_START_CONNECT  = NET_REQUEST_INIT + 100;
    /**
     * 10103, which leaves 10101 and 10102 for the activate pair declared after it.
     */
    public final static int REQUEST_SET_WIFI       = REQUEST_START_CONNECT + 3;
    public final static int RESPONSE_SET_WIFI      = REQUEST_SET_WIFI + 1;
    public final static int REQUEST_ACTIVATE       = REQUEST_START_CONNECT + 1;
    public final static int RESPONSE_ACTIVATE      = REQUEST_ACTIVATE + 1;
    /**
     * Chained from RESPONSE_SET_WIFI (10104), giving 10105 and then 10106 for the response.
     */
    public final static int REQUEST_LOGIN_MODE     = RESPONSE_SET_WIFI + 1;
    public final static int RESPONSE_LOGIN_MODE    = REQUEST_LOGIN_MODE + 1;
    public final static int REQUEST_INPUT_DATA     = REQUEST_LOGIN_MODE + 2;
    public final static int REQUEST_INPUT_ACTION   = REQUEST_INPUT_DATA + 1;
    public final static int REQUEST_INPUT_UUID     = REQUEST_INPUT_ACTION + 1;
    /**
     * 10109 + 2 = 10111, which skips 10110; RESPONSE_MIDASPAY later takes that slot.
     */
    public final static int RESPONSE_START_CONNECT = REQUEST_INPUT_UUID + 2;
    public final static int REQUEST_INPUT_EDITINFO = REQUEST_INPUT_UUID + 3;
    public final static int REQUEST_INPUT_PUBLICKEY= REQUEST_INPUT_EDITINFO + 1;
    public final static int REQUEST_WX_BLUETOOCH_GOTQRCODE        = REQUEST_INPUT_PUBLICKEY + 1;
    public final static int REQUEST_WX_BLUETOOCH_OAUTHFINISHED    = REQUEST_WX_BLUETOOCH_GOTQRCODE + 1;
    /**
     * 10115 + 1 = 10116.
     */
    public final static int REQUEST_MIDASPAY       = REQUEST_WX_BLUETOOCH_OAUTHFINISHED + 1;

    /**
     * Resolves to 10110, inside the earlier run, not just after REQUEST_MIDASPAY at 10116.
     */
    public final static int RESPONSE_MIDASPAY      = REQUEST_INPUT_UUID + 1;
    public final static int REQUEST_QUERY_WIFISSID = REQUEST_MIDASPAY + 1;
    public final static int RESPONSE_QUERY_WIFISSID = REQUEST_QUERY_WIFISSID + 1;
    /**
     * 10117 + 3 = 10120; REQUEST_ACTIVITY_RESUME below takes 10119, so the two interleave.
     */
    public final static int RESPONSE_SENSOR_STATUS = REQUEST_QUERY_WIFISSID + 3;

    public final static int REQUEST_ACTIVITY_RESUME= REQUEST_QUERY_WIFISSID + 2;
    /**
     * 10119 + 2 = 10121, which steps over RESPONSE_SENSOR_STATUS at 10120.
     */
    public final static int REQUEST_CHANGE_USERINFO= REQUEST_ACTIVITY_RESUME + 2;
    public final static int RESPONSE_CHANGE_USERINFO= REQUEST_CHANGE_USERINFO + 1;
    public final static int REQUEST_QQ_BLUETOOCH_GOTQRCODE     = RESPONSE_CHANGE_USERINFO + 1;
    public final static int REQUEST_QQ_BLUETOOCH_OAUTHFINISHED = REQUEST_QQ_BLUETOOCH_GOTQRCODE + 1;
    public final static int REQUEST_PAY_BLUETOOCH_GOTQRCODE = REQUEST_QQ_BLUETOOCH_OAUTHFINISHED + 1;
    public final static int REQUEST_PAY_BLUETOOCH_OAUTHFINISHED = REQUEST_PAY_BLUETOOCH_GOTQRCODE + 1;
    public final static int REQUEST_CHECK_CONNECTION= REQUEST_PAY_BLUETOOCH_OAUTHFINISHED + 1;
    public final static int RESPONSE_CHECK_CONNECTION= REQUEST_CHECK_CONNECTION + 1;
    public final static int REQUEST_GIFT_NOTICE = RESPONSE_CHECK_CONNECTION + 1;
    public final static int REQUEST_QRCODE = REQUEST_GIFT_NOTICE + 1;
    /**
     * The last code, 10131; a new constant must avoid 10100–10131 or it will collide.
     */
    public final static int REQUEST_SHARE = REQUEST_QRCODE + 1;
}
