/*
 * Singleton with the same request helpers as NetworkUtil, but it sends over HTTP through
 * VolleyUtil. request passes the full toHttpURL address to VolleyUtil.getJson, and cancelAll
 * cancels by tag there. requestSimple and reqeust check that Wi-Fi is enabled and connected, and
 * show a check-network alert instead of sending when it is not. The reqeust* helpers wrap replies
 * in NetworkBaseCallBack and add a success alert when ifFeedback is true.
 */
package com.tencent.gamestation.common.utils.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.tencent.gamestation.common.utils.AlertUtil;
import com.tencent.gamestation.setting.pojo.BaseJson;

public class NetworkUtil_bak {

    private static NetworkUtil_bak singleInstance = null;
    private NetworkUtil_bak() {
        // The Volley helper is kept in an instance field and set once here.
        mVolleyUtil = VolleyUtil.getInstance();
    }
    /**
     * 获取单例对象.
     */
    public static synchronized NetworkUtil_bak getInstance() {
        if (singleInstance == null) {
            singleInstance = new NetworkUtil_bak();
        }
        return singleInstance;
    }

    private VolleyUtil mVolleyUtil = null;

    public  <T> void request(NetworkURL url, Class<T> clazz, Object tag, final NetworkCallBack<T> callBack) {
        // Uses the full host, port and action form, so the url and port of the NetworkURL matter
        // on this path.
        mVolleyUtil.getJson(url.toHttpURL(), clazz, tag, callBack);
    }

    //检查网络开关
    public <T> void requestSimple(NetworkURL url, Class<T> clazz, Object tag, Context context, NetworkCallBack<T> callBack) {
        // Here the user sees a check-network alert and the callback is not called.
        if (!isNetworkEnabled(context)) {
            AlertUtil.showCheckNetworkAlert(context);
        } else {
            request(url, clazz, tag, callBack);
        }
    }

    /**
     * RequestAgainHandler resends through NetworkUtil rather than this class, so every send after
     * the first one goes over the message channel.
     */
    public <T> void requestAgain(NetworkURL url, Class<T> clazz, Object tag, Context context, NetworkAgainCallBack<T> callBack) {
        callBack.setRequestHolder(url, clazz, tag);
        requestSimple(url, clazz, tag, context, callBack);
    }

    public void cancelAll(Object tag) {
        mVolleyUtil.cancelAll(tag);
    }

    public boolean isNetworkEnabled(Context c) {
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
     * The response is ignored and Wi-Fi state is not checked.
     */
    public void reqeustNotTip(String action, String method, String tag) {
        NetworkURL url = new NetworkURL(action, method, null);
        request(url, BaseJson.class, tag, new NetworkCallBack<BaseJson>() {
            @Override
            public void onResponse(int which, BaseJson baseJson) {

            }
        });
    }

    public void reqeustDefault(String action, String method, String tag, Context context) {
        reqeustDefault(action, method, null, tag, context);
    }

    public void reqeustDefault(String action, String method, NetworkParams networkParams, String tag, Context context) {
        reqeust(action, method, networkParams, tag, false, context);
    }

    public void reqeustFeedback(String action, String method, String tag, Context context) {
        reqeustFeedback(action, method, null, tag, context);
    }

    public void reqeustFeedback(String action, String method, NetworkParams networkParams, String tag, Context context) {
        reqeust(action, method, networkParams, tag, true, context);
    }

    public void reqeust(String action, String method, NetworkParams networkParams, String tag, final boolean ifFeedback, final Context context) {
        // The same Wi-Fi check as requestSimple, with the same alert when it fails.
        if (!isNetworkEnabled(context)) {
            AlertUtil.showCheckNetworkAlert(context);
        } else {
            NetworkURL networkURL = new NetworkURL(action, method, networkParams);

            // Failure alerts come from NetworkBaseCallBack; this override only adds the success
            // alert.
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
