/*
 * Turns a Wi-Fi scan result into a comparable access-point record holding SSID, BSSID, security
 * class, PSK variant, signal level and frequency. The constructor first classifies security from
 * the capabilities string with getSecurity(String). Only then does it ask getPskType for the WPA
 * variant, so psktype stays UNKNOWN for every non-PSK network. A second getSecurity overload sorts
 * a saved WifiConfiguration into the same four security codes. Ordering puts stronger signals
 * first and breaks ties by SSID.
 */
package com.tencent.gamestation.discovery.implement.device;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.tencent.gamestation.discovery.utils.Utils;

public class WifiApDevice extends BaseDevice {

    public static final int SECURITY_NONE = 0;
    public static final int SECURITY_WEP = 1;
    public static final int SECURITY_PSK = 2;
    public static final int SECURITY_EAP = 3;
    public static final String TAG = "WifiApDevice";
    public String ssid;
    public String bssid;
    public int security;
    public int rssi;
    public int frequency;

    enum PskType {
        UNKNOWN, WPA, WPA2, WPA_WPA2
    }

    /**
     * The PSK network type - wpa-psk1, wpa-psk2, wpa-psk1/2 If security is not SECURITY_PSK, the value is
     * UNKNOWN
     */
    public PskType psktype = PskType.UNKNOWN;

    public WifiApDevice(ScanResult result) {
        // A null SSID becomes the empty string, so compareTo can call compareToIgnoreCase on ssid
        // without a null check.
        ssid = result.SSID == null ? "" : Utils.removeDoubleQuotes(result.SSID);
        bssid = result.BSSID;
        security = getSecurity(result.capabilities);
        if (security == SECURITY_PSK)
            psktype = getPskType(result.capabilities);
        rssi = result.level;
        frequency = result.frequency;
    }

    public static int getSecurity(WifiConfiguration config) {
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
            return SECURITY_PSK;
        } else if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP) || config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
            return SECURITY_EAP;
        } else {
            // With neither PSK nor EAP/802.1X key management, the presence of the first WEP key
            // alone decides between WEP and open.
            return (config.wepKeys[0] != null) ? SECURITY_WEP : SECURITY_NONE;
        }
    }

    public static int getSecurity(String capabilities) {
        // WEP is tested before PSK and PSK before EAP, so the first match wins. For example,
        // "[WPA2-PSK-CCMP][ESS]" yields SECURITY_PSK, and a string containing none of the three
        // yields SECURITY_NONE.
        if (capabilities.contains("WEP")) {
            return SECURITY_WEP;
        } else if (capabilities.contains("PSK")) {
            return SECURITY_PSK;
        } else if (capabilities.contains("EAP")) {
            return SECURITY_EAP;
        }
        return SECURITY_NONE;
    }

    public static PskType getPskType(String capabilities) {
        boolean wpa = capabilities.contains("WPA-PSK");
        boolean wpa2 = capabilities.contains("WPA2-PSK");
        // Both flags set, as in "[WPA-PSK-TKIP][WPA2-PSK-CCMP]", gives WPA_WPA2. A PSK string with
        // neither form is logged and treated as UNKNOWN.
        if (wpa2 && wpa) {
            return PskType.WPA_WPA2;
        } else if (wpa2) {
            return PskType.WPA2;
        } else if (wpa) {
            return PskType.WPA;
        } else {
            Log.w(TAG, "Received abnormal flag string: " + capabilities);
            return PskType.UNKNOWN;
        }
    }

    @Override
    public int compareTo(final BaseDevice that) {
        // The cast throws ClassCastException if a plain BaseDevice or other subclass is compared
        // with an access point.
        WifiApDevice another = (WifiApDevice)that;
        // The arguments are swapped so the stronger signal sorts first. For example, with this at
        // -50 and another at -70, compareSignalLevel(-70, -50) is negative, so this comes before
        // another.
        int flag = WifiManager.compareSignalLevel(another.rssi, rssi);
        return (flag == 0) ? ssid.compareToIgnoreCase(another.ssid) : flag;
    }

    @Override
    public String toString() {
        return ssid;
    }
}
