/*
 * Singleton that sends requests to the selected remote device through SettingMessageUtil and
 * checks Wi-Fi state. request points the message util at the current device's IP each time and
 * sends the message form of the NetworkURL. requestSimple and reqeust send only when Wi-Fi is both
 * enabled and connected, and otherwise drop the request without notice. requestAgain stores the
 * request on a NetworkAgainCallBack so RequestAgainHandler can resend it. The reqeust* helpers
 * wrap replies in NetworkBaseCallBack alerts and optionally add a success alert.
 */
package com.tencent.gamestation.common.utils.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.tencent.gamestation.GameStationApplication;
import com.tencent.gamestation.common.utils.AlertUtil;
import com.tencent.gamestation.device.GameDevice;
import com.tencent.gamestation.setting.message.SettingMessageUtil;
import com.tencent.gamestation.setting.pojo.BaseJson;

public class NetworkUtil {

    private static NetworkUtil singleInstance = null;
    /**
     * mSettingMessageUtil is static but assigned here, so it stays null until getInstance has run
     * once. Binding lets the box's answers reach it.
     */
    private NetworkUtil() {
        mSettingMessageUtil = SettingMessageUtil.getInstance();
        mSettingMessageUtil.bind();
    }
    /**
     * 获取单例对象.
     */
    public static synchronized NetworkUtil getInstance() {
        if (singleInstance == null) {
            singleInstance = new NetworkUtil();
        }
        return singleInstance;
    }

    private static SettingMessageUtil mSettingMessageUtil = null;

    /**
     * Goes to the box the phone is connected to (the selected device), looked up on each request.
     */
    public <T> void request(NetworkURL url, Class<T> clazz, Object tag, final NetworkCallBack<T> callBack) {
        GameDevice device = GameStationApplication.getInstance().getRemoteDevice();
        // With no selected device, init receives a null IP.
        mSettingMessageUtil.init(device == null ? null : device.getIp());
        // Only toMessageURL is sent, so the host and port in the NetworkURL have no effect on this
        // path.
        mSettingMessageUtil.request(url.toMessageURL(), clazz, tag, callBack);
    }

    //检查网络开关
    public <T> void requestSimple(NetworkURL url, Class<T> clazz, Object tag, Context context, NetworkCallBack<T> callBack) {
        // When Wi-Fi is off, no alert is shown and the callback is never called.
        if (isNetworkEnabled(context)) {
            request(url, clazz, tag, callBack);
        }
    }

    public <T> void requestAgain(NetworkURL url, Class<T> clazz, Object tag, Context context, NetworkAgainCallBack<T> callBack) {
        // Set before the first send so RequestAgainHandler has the url, class and tag it needs to
        // resend.
        callBack.setRequestHolder(url, clazz, tag);
        requestSimple(url, clazz, tag, context, callBack);
    }

    public void cancelAll(Object tag) {
        mSettingMessageUtil.cancelAll(tag);
    }

    public boolean isNetworkEnabled(Context c) {
        // Both checks are needed, since Wi-Fi can be switched on without being joined to a
        // network.
        return isWifiEnabled(c) && isWifiConnected(c);
    }
    public boolean isWifiEnabled(Context c) {

        WifiManager wifiManager = (WifiManager)c.getSystemService(Context.WIFI_SERVICE);
        return wifiManager.isWifiEnabled();
    }

    public boolean isWifiConnected(Context c) {
        ConnectivityManager connectivityManager = (ConnectivityManager)c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return networkInfo.isConnected();
    }

    /**
     * Fire-and-forget: the response is discarded and, unlike reqeust, Wi-Fi state is not checked.
     */
    public void reqeustNotTip(String action, String method, String tag) {
        NetworkURL url = new NetworkURL(action, method, null);
        request(url, BaseJson.class, tag, new NetworkCallBack<BaseJson>() {
            @Override
            public void onResponse(int which, BaseJson baseJson) {

            }
        });
    }

    /**
     * Only NetworkBaseCallBack's failure alerts can appear; success is silent.
     */
    public void reqeustDefault(String action, String method, String tag, Context context) {
        reqeustDefault(action, method, null, tag, context);
    }

    public void reqeustDefault(String action, String method, NetworkParams networkParams, String tag, Context context) {
        reqeust(action, method, networkParams, tag, false, context);
    }

    /**
     * Same as reqeustDefault but also shows a success alert when ret is 0.
     */
    public void reqeustFeedback(String action, String method, String tag, Context context) {
        reqeustFeedback(action, method, null, tag, context);
    }

    public void reqeustFeedback(String action, String method, NetworkParams networkParams, String tag, Context context) {
        reqeust(action, method, networkParams, tag, true, context);
    }

    /**
     * ifFeedback and context are final because the anonymous callback reads them when the response
     * arrives.
     */
    public void reqeust(String action, String method, NetworkParams networkParams, String tag, final boolean ifFeedback, final Context context) {
        if (isNetworkEnabled(context)) {
            NetworkURL networkURL = new NetworkURL(action, method, networkParams);

            request(networkURL, BaseJson.class, tag, new NetworkBaseCallBack<BaseJson>(context) {
                @Override
                public void onSuccessResponse(int which, BaseJson baseJson) {
                    if (ifFeedback) {
                        AlertUtil.showSuccessAlert(context);
                    }
                }
            });
        }
    }
}
