/*
 * Runs a Wi-Fi scan cycle and hands the filtered, sorted access-point list to every registered
 * listener. startScan registers a receiver for scan-results broadcasts, posts a message that asks
 * WifiManager to scan, and schedules a timeout. Whichever comes first, the broadcast or the
 * timeout, reads WifiManager's current results through getScanResults. The receiver cancels the
 * pending timeout before reading, so a scan that finishes in time is not reported a second time by
 * the timeout. mIsScanning guards the register/unregister pair and stays true after results arrive
 * until stopScan, so startScan calls in between start nothing new.
 */
package com.tencent.gamestation.discovery.implement.scanner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

import com.tencent.gamestation.discovery.implement.device.WifiApDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LocalWifiImplScanner {

    public static final String TAG = "LocalWifiImplScanner";
    public static final int MSG_ERROR_NOVALUE = 1;
    public static final int MSG_ERROR_UNKNOWN = 2;

    private static final int MSG_START_SCAN = 1;
    private static final int MSG_START_TIMEOUT = 2;

    /**
     * startScan schedules the timeout at half this value, 10000 / 2 = 5000 ms.
     */
    private static final int WIFI_SEARCH_TIMEOUT = 10000;

    WifiManager mWifiManager;
    private Context mContext;
    private Thread mScannerThread = null;
    private boolean mIsScanning = false;
    private WiFiScanReceiver mWifiReceiver;
    private static LocalWifiImplScanner sInstance;
    /**
     * A HashSet ignores a listener registered twice and notifies listeners in no fixed order.
     */
    private Set<WifiScanListener> mWifiScanListenerSet;
    private WifiScanListener mWifiScanListener;

    public interface WifiScanListener {
        /**
         * 扫描失败
         *
         * @param errorCode
         */
        public void onScanFailed(int errorCode);

        /**
         * 扫描成功
         *
         * @param listWifiNet 设备的列表
         */
        public void onScanSuccess(ArrayList<WifiApDevice> listWifiNet);

    }

    /**
     * While registered, it runs on every scan-results broadcast, so results are delivered once per
     * broadcast until stopScan unregisters it.
     */
    static class WiFiScanReceiver extends BroadcastReceiver {
        final LocalWifiImplScanner scanner;

        WiFiScanReceiver(LocalWifiImplScanner localWifiImplScanner) {
            scanner = localWifiImplScanner;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.v(TAG, "WiFiScanReceiver is done");
            scanner.mScannerHandler.removeMessages(MSG_START_TIMEOUT);
            scanner.getScanResults();
        }
    }

    public LocalWifiImplScanner(Context context) {
        mContext = context;
        mWifiScanListenerSet = new HashSet<WifiScanListener>();
        mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        mWifiReceiver = new WiFiScanReceiver(this);
    }

    public static LocalWifiImplScanner getInstance(Context context) {
        synchronized (LocalWifiImplScanner.class) {
            if (sInstance == null) {
                // Only the application context is kept, so the long-lived singleton holds no
                // reference to the caller's activity or service.
                Context app = context.getApplicationContext();
                sInstance = new LocalWifiImplScanner(app);
            }
        }
        return sInstance;
    }

    final void getScanResults() {
        List<ScanResult> results = mWifiManager.getScanResults();
        if (results == null) {
            onScanFailed(MSG_ERROR_UNKNOWN);
        } else {
            ArrayList<WifiApDevice> listWifiNet = new ArrayList<>();
            for (ScanResult result : results) {
                // Entries with a null or empty SSID and ad-hoc entries flagged "[IBSS]" are
                // dropped before any WifiApDevice is built.
                if (result.SSID == null || result.SSID.length() == 0 || result.capabilities.contains("[IBSS]")) {
                    continue;
                }
                listWifiNet.add(new WifiApDevice(result));
            }

            // Sorting uses WifiApDevice.compareTo, so stronger signals come first and ties are
            // ordered by SSID ignoring case.
            Collections.sort(listWifiNet);
            // Results that are present but filter down to nothing are reported as
            // MSG_ERROR_NOVALUE. A null list from WifiManager is reported as MSG_ERROR_UNKNOWN.
            if (listWifiNet.isEmpty()) {
                onScanFailed(MSG_ERROR_NOVALUE);
            } else {
                onScanSuccess(listWifiNet);
            }
        }
    }

    public void onScanFailed(int resultCode) {
        for (WifiScanListener listener : mWifiScanListenerSet) {
            listener.onScanFailed(resultCode);
        }
    }

    public void onScanSuccess(ArrayList<WifiApDevice> listWifiNet) {
        for (WifiScanListener listener : mWifiScanListenerSet) {
            listener.onScanSuccess(listWifiNet);
        }
    }

    public void registerWifiScanListener(WifiScanListener listener) {
        if (mWifiScanListenerSet != null && listener != null) {
            mWifiScanListenerSet.add(listener);
        }
    }

    public void unregisterWifiScanListener(WifiScanListener listener) {
        if (mWifiScanListenerSet != null && listener != null) {
            mWifiScanListenerSet.remove(listener);
        }
    }

    private boolean mIsWifiScanCompleted = false;

    /**
     * A Handler built without a Looper binds to the looper of the thread that constructs this
     * scanner, so scan requests and timeouts run on that thread.
     */
    Handler mScannerHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSG_START_SCAN:
                    Log.v(TAG, "LocalWifiImplScanner: MSG_START_SCAN");
                    mWifiManager.startScan();
                    break;
                case MSG_START_TIMEOUT:
                    Log.v(TAG, "LocalWifiImplScanner: MSG_START_TIMEOUT");
                    // On timeout, the results WifiManager already holds are delivered, even if the
                    // requested scan has not finished.
                    getScanResults();
            }
        }
    };

    public synchronized void startScan() {
        //可能出现location服务未开启的问题，开启后Android6.0 才能正常进行搜索
        if (Build.VERSION.SDK_INT >= 23 && !isLocationEnabled()) {
            Log.v(TAG, "isLocationEnabled is " + isLocationEnabled());
            // The scan below still goes ahead after this broadcast; the broadcast only notifies
            // whatever listens for this action.
            Intent intent = new Intent("android.intent.action.LOCATION_DISABLE");
            mContext.sendBroadcast(intent);
        }
        if (!mIsScanning) {
            mIsScanning = true;

            Log.v(TAG, "Start miniStationAP scan");
            // This registration is undone only in stopScan, which is why both are tied to the
            // mIsScanning flag.
            mContext.registerReceiver(mWifiReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
            mScannerHandler.removeMessages(MSG_START_SCAN);
            mScannerHandler.sendEmptyMessage(MSG_START_SCAN);
            mScannerHandler.removeMessages(MSG_START_TIMEOUT);
            // Any earlier timeout is removed first, so only one is ever pending.
            mScannerHandler.sendEmptyMessageDelayed(MSG_START_TIMEOUT, WIFI_SEARCH_TIMEOUT/2);
        }
    }

    private boolean isLocationEnabled() {
        // A missing setting defaults to 0, the value of LOCATION_MODE_OFF, so it counts as
        // disabled.
        return Settings.Secure.getInt(mContext.getContentResolver(), Settings.Secure.LOCATION_MODE, 0) != Settings.Secure.LOCATION_MODE_OFF;
    }


    public boolean isScanning() {
        return mIsScanning;
    }

    public void stopScan() {
        if (mIsScanning) {
            Log.v(TAG, "Stop miniStationAP scan");
            mIsScanning = false;
            // Unregistering only while mIsScanning is true matches the single registration in
            // startScan and avoids unregistering a receiver that is not registered.
            mContext.unregisterReceiver(mWifiReceiver);
            mScannerHandler.removeMessages(MSG_START_TIMEOUT);
        }
    }

}
