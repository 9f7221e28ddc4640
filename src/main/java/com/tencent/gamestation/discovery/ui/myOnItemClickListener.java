/*
 * Handles a tap on a list row by reading that row's name and security from the activity's parallel
 * lists. If the phone is already on that network, it only marks the row and resumes multicast
 * discovery. Otherwise it connects directly, for an open network or for one with a saved password
 * whose last attempt succeeded, or it asks for a password.
 */
package com.tencent.gamestation.discovery.ui;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.gamestation.common.preferences.SharedPreferencesUtil;
import com.tencent.gamestation.discovery.proctrol.xdevice.WifiApDeviceJson;
import com.tencent.gamestation.discovery.ssdp.MulticastDiscoverMethod;
import com.tencent.gamestation.discovery.utils.Utils;

class myOnItemClickListener implements AdapterView.OnItemClickListener {

    final DeviceListShowActivity activity;
    myOnItemClickListener(DeviceListShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view,
                            final int position, final long id) {
        int security = activity.securitys.get(position);
        String ssid = activity.ssids.get(position);
        Log.v("DeviceListShowActivity", "onItemClick position is "
                + position + " and security is " + security
                + " and ssid is " + ssid);

        //如果已连接该WIFI
        if (activity.isWifiConnected(ssid)) {
            Log.v("DeviceListShowActivity", "Return because wifi has connected");
            // Marks the row so the adapter shows its spinner while discovery runs on the current
            // network.
            activity.old_position = position;
            activity.mDeviceAdapter.showProgressBar();
            MulticastDiscoverMethod.getInstance(activity.mContext).startSocketBroadcast();
            return;
        }

        //连接WIFI
        if (activity.old_position != -1) {
            // A previous row was tapped, so its connect attempt is stopped before a new one
            // starts.
            activity.mLocalConnectManager.stopConnectLocalWifi();
        }
        activity.old_position = position;

        // Security 0 is treated as an open network and connected with an empty password.
        if (security == 0) {
            activity.mDeviceAdapter.showProgressBar();
            activity.mLocalConnectManager.startConnectLocalWifi(ssid, "", security, activity.old_status);
        } else {
            activity.old_ssid = ssid;
            // The key is the name plus "ConnectStatus"; myWifiConnectResultListener writes 1 there
            // after a success and 0 after a failure.
            final String suffix = Utils.removeDoubleQuotes(activity.old_ssid) + "ConnectStatus";
            final int sucess = SharedPreferencesUtil.getInt(activity.mContext, suffix);
            // The saved password is looked up under the network name itself.
            final String password = SharedPreferencesUtil.getString(activity.mContext, activity.old_ssid);

            // Skips the dialog only when the last attempt on this network succeeded and a
            // non-empty password is stored; otherwise mApdevice is kept for
            // startPasswordErroeDialog to reuse.
            if(sucess == 1 && password != null && !password.isEmpty()) {
                Log.v("DeviceListShowActivity", "Return because wifi has saved the correct password");
                activity.mDeviceAdapter.showProgressBar();
                activity.mLocalConnectManager.startConnectLocalWifi(ssid, password, security, activity.old_status);
            } else {
                activity.mApdevice = new WifiApDeviceJson(ssid, "", security);
                activity.startShowPassDialog(activity.mApdevice);
            }
        }
    }
}
