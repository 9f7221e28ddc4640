/*
 * Carries a payment request. Public fields hold the request. ConvertToBytes packs every field into
 * a ContentValues under a key matching its name and marshals it with ParcelableUtil. InitRequest
 * reverses this, either from those bytes or from a ContentValues directly. A key missing from the
 * input leaves its field at the current value, so a fresh instance keeps its empty-string, zero or
 * false defaults. The integer constants name request types and are not read anywhere in this
 * class.
 */
package com.tencent.gamestation.pay;

import android.content.ContentValues;
import android.util.Log;

public class PlugRequest {

    /**
     * Each field is written in ConvertToBytes and read in InitRequest under the same key, so a new
     * field needs matching entries in both methods or it will not survive a round trip.
     */
    public String userId = "";
    public String userKey = "";
    public String sessionId = "";
    public String sessionType = "";
    public String zoneId = "";
    public String pf = "";
    public String pfKey = "";
    public String saveValue = "";
    public boolean isCanChange = false;

    public String acctType = "";
    /**
     * The only field that starts null, and it can still be null after InitRequest.
     */
    public byte[] gameCoinResId = null;
    public int serviceResId = 0;
    public String drmInfo = "";
    public String discountId = "";
    public String tokenUrl = "";
    public String remark = "";
    public String serviceCode = "";
    public String serviceName = "";
    public String openMonth = "";
    public String offerId = "";
    public boolean autoPay = false;
    public String openNum = "";
    public String productId = "";
    public String extras = "";
    public int mPlugAPIIndex = 0;
    public String payChannel = "";
    public String discountType = "";
    public String discountUrl = "";

    // request type
    public static final int savegamecoinswithoutnum = 0;
    /**
     * The request-type values run from 0 to 12 with no repeats.
     */
    public static final int savegamecoinswithnum = 1;
    public static final int savegamecoinswithoutnum2 = 2;
    public static final int savegamecoinswithnum2 = 3;
    public static final int savegoods = 4;
    public static final int openservicewithoutnum = 5;
    public static final int openservicewithnum = 6;
    public static final int openservicewithnum2 = 7;
    public static final int openservicemonthcard = 8;
    public static final int savebyvmall = 9;
    public static final int savebygroup = 10;
    public static final int MPSaveGoods = 11;
    public static final int MPSaveGameCoins = 12;

    /**
     * Every field is written, including a null gameCoinResId, which becomes an entry with a null
     * value. InitRequest therefore sees every key and reassigns every field. Booleans and ints
     * keep their types inside the ContentValues, and the typed getters in InitRequest depend on
     * that.
     */
    public byte[] ConvertToBytes() {

        ContentValues cv = new ContentValues();

        cv.put("offerId", offerId);
        cv.put("userId", userId);
        cv.put("userKey", userKey);
        cv.put("sessionId", sessionId);
        cv.put("sessionType", sessionType);
        cv.put("zoneId", zoneId);
        cv.put("pf", pf);
        cv.put("pfKey", pfKey);
        cv.put("saveValue", saveValue);
        cv.put("isCanChange", isCanChange);
        cv.put("acctType", acctType);
        cv.put("drmInfo", drmInfo);
        cv.put("discountId", discountId);
        cv.put("tokenUrl", tokenUrl);
        cv.put("remark", remark);
        cv.put("serviceCode", serviceCode);
        cv.put("serviceName", serviceName);
        cv.put("openMonth", openMonth);
        cv.put("autoPay", autoPay);
        cv.put("openNum", openNum);
        cv.put("productId", productId);
        cv.put("extras", extras);
        cv.put("gameCoinResId", gameCoinResId);
        cv.put("payChannel", payChannel);
        cv.put("discountType", discountType);
        cv.put("discountUrl", discountUrl);
        cv.put("serviceResId", serviceResId);
        cv.put("mPlugAPIIndex", mPlugAPIIndex);
        // only the keys are logged; the values hold user keys and tokens
        Log.e("===============", "XXXXXXXXXXXXXX=" + cv.keySet());
        // ContentValues is Parcelable, so these bytes can be read back by InitRequest(byte[])
        // using ContentValues.CREATOR.
        return ParcelableUtil.marshall(cv);
    }

    /**
     * Returns 0 once the bytes become a ContentValues, and -1 if that step throws. A null array
     * gives -1, because reading its length throws inside the try. Failures while copying fields
     * are caught inside InitRequest(ContentValues), so they still return 0.
     */
    public int InitRequest(byte[] bstr) {
        int res = -1;
        try {
            InitRequest(ParcelableUtil.unmarshall(bstr, ContentValues.CREATOR));
            res = 0;
        } catch (Exception e) {
            e.printStackTrace();
            res = -1;
        }
        return res;
    }

    /**
     * Copies keys in a fixed order and stops at the first exception, which is only printed. Fields
     * before the failure are updated, and the failing field and all later ones keep their old
     * values. For example, if isCanChange holds a null value, getAsBoolean returns null and
     * unboxing it throws, so isCanChange and every field after it stay unchanged. A null cv fails
     * at the first containsKey and changes nothing.
     */
    public void InitRequest(ContentValues cv) {
        try {
            if (cv.containsKey("offerId")) {
                offerId = cv.getAsString("offerId");
            }
            if (cv.containsKey("userId")) {
                userId = cv.getAsString("userId");
            }
            if (cv.containsKey("userKey")) {
                userKey = cv.getAsString("userKey");
            }
            if (cv.containsKey("sessionId")) {
                sessionId = cv.getAsString("sessionId");
            }
            if (cv.containsKey("sessionType")) {
                sessionType = cv.getAsString("sessionType");
            }
            if (cv.containsKey("zoneId")) {
                zoneId = cv.getAsString("zoneId");
            }
            if (cv.containsKey("pf")) {
                pf = cv.getAsString("pf");
            }
            if (cv.containsKey("pfKey")) {
                pfKey = cv.getAsString("pfKey");
            }
            if (cv.containsKey("saveValue")) {
                saveValue = cv.getAsString("saveValue");
            }
            if (cv.containsKey("isCanChange")) {
                isCanChange = cv.getAsBoolean("isCanChange");
            }
            if (cv.containsKey("acctType")) {
                acctType = cv.getAsString("acctType");
            }
            if (cv.containsKey("drmInfo")) {
                drmInfo = cv.getAsString("drmInfo");
            }
            if (cv.containsKey("discountId")) {
                discountId = cv.getAsString("discountId");
            }
            if (cv.containsKey("tokenUrl")) {
                tokenUrl = cv.getAsString("tokenUrl");
            }
            if (cv.containsKey("remark")) {
                remark = cv.getAsString("remark");
            }
            if (cv.containsKey("serviceCode")) {
                serviceCode = cv.getAsString("serviceCode");
            }
            if (cv.containsKey("serviceName")) {
                serviceName = cv.getAsString("serviceName");
            }
            if (cv.containsKey("openMonth")) {
                openMonth = cv.getAsString("openMonth");
            }
            if (cv.containsKey("autoPay")) {
                autoPay = cv.getAsBoolean("autoPay");
            }
            if (cv.containsKey("openNum")) {
                openNum = cv.getAsString("openNum");
            }
            if (cv.containsKey("productId")) {
                productId = cv.getAsString("productId");
            }
            if (cv.containsKey("extras")) {
                extras = cv.getAsString("extras");
            }
            if (cv.containsKey("payChannel")) {
                payChannel = cv.getAsString("payChannel");
            }
            if (cv.containsKey("discountType")) {
                discountType = cv.getAsString("discountType");
            }
            if (cv.containsKey("discountUrl")) {
                discountUrl = cv.getAsString("discountUrl");
            }
            if (cv.containsKey("serviceResId")) {
                // getAsInteger returns null for a null value or one it cannot convert. Unboxing
                // that null throws and ends the copy, as described above.
                serviceResId = cv.getAsInteger("serviceResId");
            }
            if (cv.containsKey("gameCoinResId")) {
                // resData is read only when a gameCoinResId entry exists but is not a byte array,
                // such as the null entry ConvertToBytes writes for a null field. If the
                // gameCoinResId key is absent, the field is left alone even when resData exists.
                gameCoinResId = cv.getAsByteArray("gameCoinResId");
                if (gameCoinResId == null) {
                    gameCoinResId = cv.getAsByteArray("resData");
                }
            }
            if (cv.containsKey("mPlugAPIIndex")) {
                mPlugAPIIndex = cv.getAsInteger("mPlugAPIIndex");
            }
            // Reached only when every field copied without an exception. Like ConvertToBytes, it
            // logs just the keys, at error level.
            Log.e("===============", "XXXXXXXXXXXXXX src = " + cv.keySet());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
