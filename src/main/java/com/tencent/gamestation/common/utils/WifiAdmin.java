/*
 * Wraps the platform WifiManager behind one lazily created instance to report Wi-Fi state, list
 * nearby and saved networks as JSON, join or forget networks, and find the device's IPv4 address.
 * Scan results and saved configurations are matched by the SSID wrapped in double quotes, as saved
 * configurations hold it, together with a security label of Open, WEP, PSK or EAP. getAllWifiList
 * builds on getWifiList, which dedupes and caps scan entries, then appends saved networks that are
 * not currently visible. enableNetworkHelper either re-enables a saved network or writes a new
 * configuration, then schedules a ResetTask that calls connectWifi ten seconds later on a daemon
 * timer.
 */
package com.tencent.gamestation.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WifiAdmin {
    private static final String TAG = "WifiAdmin";
    /**
     * Security labels written to the JSON "security" field and expected as the security argument
     * of forgetWifi and enableNetworkHelper.
     */
    public static final String OPEN = "Open";
    public static final String WEP = "WEP";
    public static final String PSK = "PSK";
    public static final String EAP = "EAP";

    private Context mContext;
    /**
     * Created on the first reset request and reused for later ones; stopWifiResetTimerTask nulls
     * it so a cancelled Timer, which can no longer schedule, is never reused.
     */
    private Timer timer = null;

    private WifiManager mWifiManager = null;
    /**
     * Latest saved-network list, overwritten by forgetWifi and newConnect.
     */
    private List<WifiConfiguration> mWifiConfiguration;
    private List<ScanResult> mWifiList;

    private static WifiAdmin wifiAdministrator = null;

    /**
     * The Context from the first call is kept for the instance's whole life; later calls ignore
     * their argument.
     */
    public static WifiAdmin getInstance(Context ctx) {
        if (wifiAdministrator == null) {
            wifiAdministrator = new WifiAdmin(ctx);
        }
        return wifiAdministrator;
    }

    public String getSsid() {
        // An SSID is reported only once the supplicant has COMPLETED association and a real
        // network id is assigned; any other state yields an empty string.
        if (mWifiManager != null && mWifiManager.getConnectionInfo() != null &&
                mWifiManager.getConnectionInfo().getSupplicantState().equals(SupplicantState.COMPLETED) &&
                mWifiManager.getConnectionInfo().getNetworkId() != -1) {
            String ssid = mWifiManager.getConnectionInfo().getSSID();
            return ssid == null ? "" : ssid;
        } else {
            return "";
        }
    }

    public boolean forgetWifi(String ssid, String security) {
        boolean bRet = false;
        if (mWifiManager != null) {
            mWifiConfiguration = mWifiManager.getConfiguredNetworks();
            if (mWifiConfiguration != null) {
                bRet = false;
                for (WifiConfiguration wifiConfig : mWifiConfiguration) {
                    // Matches on quoted SSID plus the security derived from stored keys, so the
                    // same name saved as both Open and PSK is removed only for the requested
                    // label.
                    if (wifiConfig.SSID.equals("\"" + ssid + "\"") && getWifiConfigurationSecurity(wifiConfig).equals(security)) {
                        // bRet keeps the result of the last matching removal, so with several
                        // matches an earlier success can be overwritten by a later failure.
                        bRet = mWifiManager.removeNetwork(wifiConfig.networkId);
                        mWifiManager.updateNetwork(wifiConfig);
                        mWifiManager.saveConfiguration();
                    }
                }
            }
        }
        // The broadcast is sent only after a successful removal, carrying the plain SSID under
        // "ssid".
        if (bRet) {
            Intent intent = new Intent("ACTION_FORGET_WIFI");
            intent.putExtra("ssid", ssid);
            mContext.sendBroadcast(intent);
        }
        return bRet;
    }

    public boolean setWifiEnabled(boolean enabled) {
        // Toggles only from a settled opposite state; while enabling, disabling or in an unknown
        // state it returns false without asking the platform.
        if (mWifiManager != null && ((enabled && WifiManager.WIFI_STATE_DISABLED == mWifiManager.getWifiState())
                || (!enabled && WifiManager.WIFI_STATE_ENABLED == mWifiManager.getWifiState()))) {
            return mWifiManager.setWifiEnabled(enabled);
        } else {
            return false;
        }
    }

    public boolean getWifiEnabled() {
        if (mWifiManager != null && WifiManager.WIFI_STATE_ENABLED == mWifiManager.getWifiState()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns 0 when the platform accepted the scan request and -1 otherwise, including when there
     * is no WifiManager.
     */
    public int scanWifi() {
        int bRet = -1;
        if (mWifiManager != null && mWifiManager.startScan()) {
            bRet = 0;
        }
        return bRet;
    }

    public JSONArray getAllWifiList() {
        return getAllWifiList(false);
    }

    public JSONArray getAllWifiList(boolean scan) {
        JSONArray wifiList = getWifiList(scan);
        // getWifiList returns null only when there is no WifiManager, so mWifiManager is non-null
        // in the rest of this method.
        if (wifiList == null) {
            return new JSONArray();
        }
        try {
            for (int i = 0; i < wifiList.length(); i++) {
                JSONObject o = (JSONObject) wifiList.get(i);
                o.put("isLive", true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        List<WifiConfiguration> configs = mWifiManager.getConfiguredNetworks();
        int addNum = 0;
        if (configs != null) {
            try {
                // Saved networks absent from the visible list are appended with level 0, isConfig
                // true and isLive false, so callers can show remembered but out-of-range networks.
                for (WifiConfiguration c : configs) {
                    boolean exist = false;
                    for (int i = 0; i < wifiList.length(); i++) {
                        JSONObject o = (JSONObject) wifiList.get(i);
                        // Scan SSIDs are stored unquoted and saved ones quoted, hence the added
                        // quotes; the security labels must match as well.
                        if (c.SSID.toString().equals("\"" + o.get("ssid").toString() + "\"") && getWifiConfigurationSecurity(c).toString().equals(o.get("security").toString())) {
                            exist = true;
                            break;
                        }
                    }
                    if (!exist) {
                        JSONObject oss = new JSONObject();
                        oss.put("ssid", c.SSID.replaceAll("\"", ""));
                        oss.put("security", getWifiConfigurationSecurity(c));
                        oss.put("level", 0);
                        oss.put("isConfig", true);
                        oss.put("isLive", false);
                        // At most 20 saved entries are appended; further unmatched configurations
                        // are dropped silently.
                        if (addNum < 20) {
                            wifiList.put(oss);
                            addNum++;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return wifiList;
    }

    public JSONArray getWifiList() {
        return getWifiList(false);
    }

    public JSONArray getWifiList(boolean scan) {
        if (mWifiManager != null) {
            if (scan) {
                mWifiManager.startScan();
                // The pause gives the requested scan a short time to refresh results;
                // getScanResults may still return the previous scan.
                try {
                    Thread.sleep(800);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            List<WifiConfiguration> configs = mWifiManager.getConfiguredNetworks();
            mWifiList = mWifiManager.getScanResults();
            JSONArray wifiList = new JSONArray();
            JSONArray newWifiList = null;
            try {
                if (mWifiList != null && mWifiList.size() > 0) {
                    for (Iterator<ScanResult> iterator = mWifiList.iterator(); iterator.hasNext(); ) {
                        ScanResult wifi = iterator.next();
                        JSONObject o = new JSONObject();
                        o.put("ssid", wifi.SSID);
                        boolean config = false;
                        if (configs != null) {
                            for (WifiConfiguration c : configs) {
                                // isConfig becomes true once any saved configuration has this
                                // quoted SSID, regardless of its security.
                                if (("\"" + wifi.SSID + "\"").equals(c.SSID)) {
                                    config = true;
                                    break;
                                } else {
                                    config = false;
                                }
                            }
                        }

                        o.put("security", getScanResultSecurity(wifi));
                        // Maps the raw signal strength onto 4 buckets, so "level" lies in 0..3.
                        o.put("level", WifiManager.calculateSignalLevel(wifi.level, 4));
                        o.put("isConfig", config);
                        wifiList.put(o);
                    }
                }

                // 将相同的ssid去掉
                newWifiList = new JSONArray();
                int addNum = 0;
                // Dedupes by ssid plus security, keeping the first entry, so several access points
                // broadcasting one network show once; e.g. three "Home"/PSK results and one
                // "Home"/Open give two entries.
                for (int i = 0; i < wifiList.length(); i++) {
                    JSONObject o = (JSONObject) wifiList.get(i);
                    boolean exist = false;
                    for (int j = 0; j < newWifiList.length(); j++) {
                        JSONObject oo = (JSONObject) newWifiList.get(j);
                        if (oo.get("ssid").toString().equals(o.get("ssid").toString()) && oo.get("security").toString().equals(o.get("security").toString())) {
                            exist = true;
                            break;
                        }
                    }
                    // The output is capped at 40 unique entries.
                    if (addNum < 40 && !exist) {
                        newWifiList.put(o);
                        addNum ++;
                    }
                }

                return newWifiList;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Reached only after a JSONException; the partly filled list, or null if the failure
            // came before it was created, is returned.
            return newWifiList;
        }
        return null;
    }

    /**
     * Returns the number of saved networks, 0 when none or when the list is unavailable.
     */
    public int getWifiConfiged() {
        if (mWifiManager != null) {
            List<WifiConfiguration> configs = mWifiManager.getConfiguredNetworks();
            if (configs != null && configs.size() > 0) {
                return configs.size();
            }
        }
        return 0;
    }

    private WifiAdmin(Context ctx) {
        mContext = ctx;
        mWifiManager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Synchronized so concurrent join requests do not interleave their configuration edits.
     */
    public synchronized boolean enableNetworkHelper(String ssid, String security, String password) {
        boolean success = false;
        // Enabling is requested only when Wi-Fi is neither on nor already turning on.
        if (!mWifiManager.isWifiEnabled() && mWifiManager.getWifiState() != WifiManager.WIFI_STATE_ENABLING) {
            mWifiManager.setWifiEnabled(true);
        }

        // An empty password for a secured network means "reuse the saved configuration"; any
        // password, or an Open network, builds a new configuration.
        if ((password == null || "".equals(password)) && !OPEN.equals(security)) {
            success = reconnect(ssid);
        } else {
            success = newConnect(ssid, security, password, false); // create new Config or change origin Config
        }
        // Each call schedules one more ResetTask on the shared timer, so repeated calls queue
        // several delayed connectWifi runs.
        startWifiResetTimerTask();
        return success;
    }

    private boolean newConnect(String ssid, String security, String password, boolean wepHexKey) {
        WifiConfiguration wifiConfig = new WifiConfiguration();
        // Saved configurations require the SSID in double quotes.
        String convertedSSID = "\"" + ssid + "\"";

        wifiConfig.SSID = convertedSSID;
        wifiConfig.allowedAuthAlgorithms.clear();
        wifiConfig.allowedGroupCiphers.clear();
        wifiConfig.allowedKeyManagement.clear();
        wifiConfig.allowedPairwiseCiphers.clear();
        wifiConfig.allowedProtocols.clear();

        if (security.equals(WEP)) {
            if (!TextUtils.isEmpty(password)) {
                // A WEP key of 10, 26 or 58 hex digits is stored raw; any other text is quoted so
                // it is treated as an ASCII key, e.g. "0123456789" stays raw while "secret"
                // becomes "\"secret\"".
                if (isHexWepKey(password)) {
                    wifiConfig.wepKeys[0] = password;
                } else {
                    wifiConfig.wepKeys[0] = "\"" + password + "\"";
                }
            }
            wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            wifiConfig.wepTxKeyIndex = 0;
        } else if (security.equals(PSK)) {
            wifiConfig.wepKeys[0] = null;
            if (!TextUtils.isEmpty(password)) {
                // Exactly 64 hex digits are taken as a raw key; anything else is quoted as a
                // passphrase.
                if (password.length() == 64 && isHex(password)) {
                    wifiConfig.preSharedKey = password;
                } else {
                    wifiConfig.preSharedKey = "\"" + password + "\"";
                }
            }

            wifiConfig.status = WifiConfiguration.Status.ENABLED;

            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);

            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);

            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);

            wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
            wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA);

        } else if (security.equals(EAP)) {
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.IEEE8021X);
            if (!TextUtils.isEmpty(password)) {
            }

        } else {
            // Any label other than WEP, PSK or EAP, including Open, gets no key management.
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }

        // Despite its name, this ends as the largest priority seen before the loop stops, so the
        // new network ranks above those; e.g. priorities 3 and 7 give the new one 8.
        int minpriority = 0;
        mWifiConfiguration = mWifiManager.getConfiguredNetworks();
        if (mWifiConfiguration != null) {
            for (WifiConfiguration wc : mWifiConfiguration) {
                if (minpriority < wc.priority) {
                    minpriority = wc.priority;
                }
                // Only the first saved network with the same quoted SSID and derived security is
                // removed before re-adding, and the loop stops there, so priorities listed after
                // it are not considered.
                if (wc.SSID.equals(wifiConfig.SSID) && getWifiConfigurationSecurity(wc).equals(security)) {
                    mWifiManager.removeNetwork(wc.networkId);
                    break;
                }
            }
        }

        wifiConfig.priority = minpriority + 1;
        int networkId = mWifiManager.addNetwork(wifiConfig);
        android.util.Log.e(TAG, "add Network returned " + networkId);
        // Passing true disables all other networks, forcing the device toward this one; the return
        // of this call is the method's result.
        boolean enabled = mWifiManager.enableNetwork(networkId, true);
        android.util.Log.e(TAG, "enableNetwork returned " + enabled);
        mWifiManager.saveConfiguration();
        mWifiManager.reconnect();
        return enabled;
    }

    private boolean reconnect(String ssid) {
        List<WifiConfiguration> configuredNetworks = mWifiManager.getConfiguredNetworks();
        if (configuredNetworks != null) {
            for (WifiConfiguration wc : configuredNetworks) {
                // Only the SSID is compared here, so the first saved configuration with that name
                // is enabled whatever its security.
                if (("\"" + ssid + "\"").equals(wc.SSID)) {
                    return mWifiManager.enableNetwork(wc.networkId, true);
                }
            }
        }
        return false;
    }

    /**
     * Run from ResetTask on the timer thread; re-enables every saved network not marked ENABLED,
     * passing false so other networks are left untouched, then persists the change.
     */
    final void connectWifi() {
        List<WifiConfiguration> configuredNetworks = mWifiManager.getConfiguredNetworks();
        if (configuredNetworks != null) {
            for (WifiConfiguration w : configuredNetworks) {
                if (WifiConfiguration.Status.ENABLED != w.status) {
                    mWifiManager.enableNetwork(w.networkId, false);
                    android.util.Log.i(TAG, "=============wifiManager.enableNetwork===============");
                }
            }
            mWifiManager.saveConfiguration();
        }
    }

    /**
     * Derives the label from stored keys only: a pre-shared key means PSK, else a first WEP key
     * means WEP, else Open; EAP is never returned here.
     */
    private String getWifiConfigurationSecurity(WifiConfiguration wifiConfig) {
        if (!TextUtils.isEmpty(wifiConfig.preSharedKey)) {
            return PSK;
        } else if (!TextUtils.isEmpty(wifiConfig.wepKeys[0])) {
            return WEP;
        } else {
            return OPEN;
        }
    }

    private String getScanResultSecurity(ScanResult scanResult) {
        String cap = scanResult.capabilities;
        // Searched from the end, so EAP wins over PSK and PSK over WEP; e.g. capabilities
        // "[WPA2-PSK-CCMP][ESS]" give PSK and a string containing none of the three gives Open.
        final String[] securityModes = {WEP, PSK, EAP};
        for (int i = securityModes.length - 1; i >= 0; i--) {
            if (cap.contains(securityModes[i])) {
                return securityModes[i];
            }
        }
        return OPEN;
    }

    /**
     * Only lengths 10, 26 and 58 qualify, so an empty string is rejected before the hex check.
     */
    private static boolean isHexWepKey(String s) {
        final int len = s.length();
        if (len != 10 && len != 26 && len != 58) {
            return false;
        }
        return isHex(s);
    }

    /**
     * Scans every character against 0-9, A-F and a-f; an empty string returns true.
     */
    private static boolean isHex(String s) {
        for (int i = s.length() - 1; i >= 0; i--) {
            final char c = s.charAt(i);
            if (!(('0' <= c && c <= '9') || ('A' <= c && c <= 'F') || ('a' <= c && c <= 'f'))) {
                return false;
            }
        }
        return true;
    }


    private static boolean isIPV4Address(String input) {
        final String regexesIpv4 = "\\b((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\.((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\.((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\.((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\b";
        return input == null ? false : input.matches(regexesIpv4);
    }

    public static String getWifiIpAddress(Context context) {
        String ipAddress = "";
        if (context != null) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            int wifiInt = wifiManager.getConnectionInfo().getIpAddress();
            ipAddress = ((wifiInt) & 0xFF) + "." + ((wifiInt >> 8) & 0xFF) + "."
                    + ((wifiInt >> 16) & 0xFF) + "." + ((wifiInt >> 24) & 0xFF);
            if (ipAddress == null) {
                ipAddress = "";
            }
        }
        return ipAddress;
    }

    public static String getLocalIpAddress(Context context) {
        try {
            // The first address of the first interface decides the result: a non-loopback IPv4
            // address is returned as is, anything else falls back to the Wi-Fi address.
            for (Enumeration en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface networkInterface = (NetworkInterface) en.nextElement();
                Enumeration enumIpAddress = networkInterface.getInetAddresses();

                for (; enumIpAddress.hasMoreElements(); ) {
                    InetAddress address = (InetAddress) enumIpAddress.nextElement();
                    String currentAddress = address.getHostAddress();

                    if (!address.isLoopbackAddress() && isIPV4Address(currentAddress)) {
                        return currentAddress;
                    } else {
                        return getWifiIpAddress(context);
                    }
                }
            }
        } catch (SocketException ex) {
            return getWifiIpAddress(context);
        }

        // Reached only when no interface reports any address.
        return "";
    }

    private void startWifiResetTimerTask() {
        android.util.Log.d(TAG, "startResetTimerTask");
        if (timer == null) {
            timer = new Timer(true);
            // Both branches schedule a single run of connectWifi 10,000 ms later; the timer is a
            // daemon so it does not keep the process alive.
            timer.schedule(new ResetTask(this), 10 * 1000);
        } else {
            timer.schedule(new ResetTask(this), 10 * 1000);
        }
    }

    private void stopWifiResetTimerTask() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
