/*
 * Receives LocalConnectManager's connection outcomes for the activity. On failure it records
 * status 0, stores 0 under the name plus "ConnectStatus", and reopens the password dialog. On
 * success it records 1, stops the attempt, and stores 1 so later taps can skip the dialog. It then
 * starts multicast discovery and hands it the connected SSID.
 */
package com.tencent.gamestation.discovery.ui;

import android.net.wifi.WifiInfo;
import android.util.Log;

import com.tencent.gamestation.common.preferences.SharedPreferencesUtil;
import com.tencent.gamestation.discovery.implement.connector.LocalConnectManager;
import com.tencent.gamestation.discovery.ssdp.MulticastDiscoverMethod;
import com.tencent.gamestation.discovery.utils.Utils;

class myWifiConnectResultListener implements LocalConnectManager.WifiConnectResultListener {
        final DeviceListShowActivity activity;
        myWifiConnectResultListener(DeviceListShowActivity activity) {
            this.activity = activity;
        }
        @Override
        public void onConnectFail(final WifiInfo wifiInfo) {
            Log.v("DeviceListShowActivity", "ConnectWIFI Fail");
            // The literals 0 and 1 match the activity's WIFI_CONNECT_FAIL and
            // WIFI_CONNECT_SUCCESS.
            activity.old_status = 0;
            final String suffix = Utils.removeDoubleQuotes(wifiInfo.getSSID()) + "ConnectStatus";
            SharedPreferencesUtil.write(activity.mContext, suffix, 0);
            activity.startPasswordErroeDialog();
        }

        @Override
        public void onConnectSuccess(WifiInfo wifiInfo) {
            Log.w("DeviceListShowActivity", "ConnectWIFI Success");
            activity.old_status = 1;
            // Stops the connect attempt before discovery starts, since the connection is already
            // made.
            activity.mLocalConnectManager.stopConnectLocalWifi();
            final String ssid = wifiInfo.getSSID();

            Log.w("DeviceListShowActivity", "ConnectWIFI Success and ssid is " + ssid);
            final String suffix = Utils.removeDoubleQuotes(ssid) + "ConnectStatus";
            SharedPreferencesUtil.write(activity.mContext, suffix, 1);

            // Starts discovery on the network that was just joined; the raw SSID, not the stripped
            // key form, is passed on.
            MulticastDiscoverMethod.getInstance(activity.mContext).startSocketBroadcast();
            MulticastDiscoverMethod.getInstance(activity.mContext).setSSid(ssid);
        }
    }
