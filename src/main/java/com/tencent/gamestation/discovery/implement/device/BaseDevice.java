/*
 * Base type for discovered devices. Its natural order treats every pair as equal and its text form
 * is empty; WifiApDevice overrides both.
 */
package com.tencent.gamestation.discovery.implement.device;

import android.util.Log;

public class BaseDevice implements Comparable<BaseDevice> {

    private static final String TAG = "BaseDevice";

    @Override
    public int compareTo(BaseDevice anotherDev) {
        Log.d(TAG, "BaseDevice compareTo!");
        return 0;
    }

    @Override
    public String toString() {
        return "";
    }
}
