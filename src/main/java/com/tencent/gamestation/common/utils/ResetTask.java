/*
 * Timer task that, when it fires, logs and asks the given WifiAdmin to re-enable saved networks
 * through connectWifi.
 */
package com.tencent.gamestation.common.utils;

import java.util.TimerTask;

class ResetTask extends TimerTask {

    final WifiAdmin wifiAdmin;

    ResetTask(WifiAdmin wifiAdmin) {
        this.wifiAdmin = wifiAdmin;
    }

    @Override
    public void run() {
        android.util.Log.i("WifiAdmin", "connectWifi......................");
        wifiAdmin.connectWifi();
    }
}
