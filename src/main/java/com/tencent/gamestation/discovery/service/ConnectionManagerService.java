/*
 * Android service that starts multicast discovery broadcasting when it is started and stops the
 * heartbeat when it is destroyed, both through the shared MulticastDiscoverMethod instance. It
 * allows no binding, and both paths reset Constant.HomeWifiStatet to -1.
 */
package com.tencent.gamestation.discovery.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.tencent.gamestation.discovery.ssdp.MulticastDiscoverMethod;
import com.tencent.gamestation.discovery.utils.Constant;

public class ConnectionManagerService extends Service {

    private static final String TAG = "ConnectionManagerService";
    /**
     * Set to the service itself in onCreate, which Android calls before onStartCommand and
     * onDestroy, so getInstance is not handed null here.
     */
    private Context mContext;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        Log.v(TAG, "ConnectionManagerService onCreate");
        mContext = this;
    }

    @Override
    public void onDestroy() {
        Log.v(TAG, "ConnectionManagerService onDestroy");
        super.onDestroy();
        stopHeartbeat();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.v(TAG, "ConnectionManagerService onStartCommand");
        MulticastDiscoverMethod.getInstance(mContext).startSocketBroadcast();
        Constant.HomeWifiStatet = -1;
        // START_NOT_STICKY: if the process is killed, Android does not recreate the service until
        // something starts it again.
        return START_NOT_STICKY;
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    private void stopHeartbeat(){
        Constant.HomeWifiStatet = -1;
        MulticastDiscoverMethod.getInstance(mContext).stopHeartbeat();
    }
}
