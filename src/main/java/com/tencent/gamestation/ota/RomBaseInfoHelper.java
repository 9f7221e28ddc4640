/*
 * Builds and caches one RomBaseInfo from four sources: the GUID from OTAWupManager, the beacon
 * QIMEI, a QUA string and the telephony device ID. getRomBaseInfo checks the cache without a lock,
 * then checks again inside g_lockOfRomBaseInfo before building the object. The result is cached
 * only when the GUID exists and passes validation. Until then callers get null, and every later
 * call retries. getIMEI keeps its own cached value, and it only runs inside that lock.
 */
package com.tencent.gamestation.ota;

import TRom.RomBaseInfo;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.tencent.beacon.event.UserAction;
import com.tencent.gamestation.GameStationApplication;

import qrom.component.wup.QRomQuaFactory;
import qrom.component.wup.QRomWupDataBuilder;

public class RomBaseInfoHelper {

    private static String TAG = "RomBaseInfoHelper";
    
    /**
     * Sent as the SLC field of every RomBaseInfo built here.
     */
    private static final String LC = "YOUR_LC";

    // for safe thread issue
    // For :
    // getRomBaseInfo/getIMEI
    static private Object g_lockOfRomBaseInfo = new Object();

    static private RomBaseInfo g_romBaseInfo = null;
    
    static private String g_strImei = null;

    /**
     * Returns null while the GUID is missing or invalid. Nothing is cached in that case, so each
     * call repeats the lookups and the logging.
     */
    static public RomBaseInfo getRomBaseInfo() {

        if (g_romBaseInfo != null) {
            return g_romBaseInfo;
        }

        RomBaseInfo result = null;

        synchronized (g_lockOfRomBaseInfo) {
        
            // The second check stops two threads that both missed the first check from each
            // building the object.
            if (g_romBaseInfo != null) {
                return g_romBaseInfo;
            }

            String strGuid = OTAWupManager.getInstance().getGUIDStr();
            Log.v(TAG, "strGuid ============================ " + strGuid);
            if (strGuid != null) {
                boolean bGuidValidate = QRomWupDataBuilder.isGuidValidate(strGuid);
                Log.v(TAG, "bGuidValidate ============================ " + bGuidValidate);
                if (bGuidValidate) {
                    String strQImei = UserAction.getQIMEI();
                    Log.v(TAG, "strQImei ============================ " + strQImei);
                    String strQua = QRomQuaFactory.buildQua(GameStationApplication.getInstance());
                    Log.i(TAG, "strQua ============================ "
                            + strQua);

                    String strIMEI = getIMEI();
                    Log.i(TAG, "strIMEI ============================ " + strIMEI);
                    result = new RomBaseInfo();
                    // The GUID arrives as a hex string and is stored as bytes in the VGUID field.
                    result.setVGUID(QRomWupDataBuilder.hexStringToByte(strGuid));
                    result.setSLC(LC);
                    result.setSQIMEI(strQImei);
                    result.setSQUA(strQua);
                    result.setSIMEI(strIMEI);

                    // Cached only after every field is set, so the cache never holds a half-filled
                    // object.
                    g_romBaseInfo = result;
                }
            }

        }
        return result;
    }

    /**
     * Caches the device ID. A null or empty result triggers a fresh telephony lookup on the next
     * call. Any exception from the lookup, for example a SecurityException when the phone-state
     * permission is missing, gives an empty string.
     */
    private static String getIMEI() {
        
        if (g_strImei == null || g_strImei.length() == 0) {
            try {
                TelephonyManager tm = (TelephonyManager) GameStationApplication
                        .getInstance().getSystemService(Context.TELEPHONY_SERVICE);
                g_strImei = tm.getDeviceId();
            } catch (Exception e) {
                g_strImei = "";
                return g_strImei;
            }
        }
        return g_strImei;
    }
}
