/*
 * Every pay method ignores its arguments and goes to notPaid, which logs only after
 * setLogEnable(true). It posts the fixed result codes only if a callback is already set when the
 * call is made. The constructor keeps nothing from its context, and setEnv and setOfferId change
 * only the log text.
 */
package com.tencent.unipay.plugsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

/*
 * Stand-in for the billing SDK's UnipayPlugAPI. Nothing is ever paid: every pay call answers
 * "not paid" through the callback set with setCallBack, on the main thread.
 */
public class UnipayPlugAPI {
	private static final String TAG = "UnipayPlugAPI";
	public static final int RESULT_NOT_PAID = 2;
	public static final int PAY_STATE_NOT_PAID = 1;

	private IUnipayServiceCallBack mCallBack;
	private boolean mLogEnable;
	private String mEnv = "release";
	private String mOfferId = "";

	public UnipayPlugAPI(Context context) {
	}

	public void setCallBack(IUnipayServiceCallBack callBack) {
		mCallBack = callBack;
	}

	public void setLogEnable(boolean enable) {
		mLogEnable = enable;
	}

	public void setEnv(String env) {
		mEnv = env;
	}

	public void setOfferId(String offerId) {
		mOfferId = offerId;
	}

	private void notPaid(String call) {
		if (mLogEnable) {
			Log.i(TAG, call + " offerId=" + mOfferId + " env=" + mEnv + ": not paid");
		}
		final IUnipayServiceCallBack cb = mCallBack;
		if (cb != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					cb.UnipayCallBack(RESULT_NOT_PAID, -1, PAY_STATE_NOT_PAID, 0, 0, "not paid", "");
				}
			});
		}
	}

	public void SaveGameCoinsWithoutNum(String userId, String userKey, String sessionId, String sessionType,
			String zoneId, String pf, String pfKey, String acctType, byte[] resData) throws RemoteException {
		notPaid("SaveGameCoinsWithoutNum");
	}

	public void SaveGameCoinsWithoutNum(String userId, String userKey, String sessionId, String sessionType,
			String zoneId, String pf, String pfKey, String acctType, byte[] resData, String drmInfo,
			String discountId) throws RemoteException {
		notPaid("SaveGameCoinsWithoutNum");
	}

	public void SaveGameCoinsWithNum(String userId, String userKey, String sessionId, String sessionType,
			String zoneId, String pf, String pfKey, String acctType, String saveValue, boolean isCanChange,
			byte[] resData) throws RemoteException {
		notPaid("SaveGameCoinsWithNum");
	}

	public void SaveGameCoinsWithNum(String userId, String userKey, String sessionId, String sessionType,
			String zoneId, String pf, String pfKey, String acctType, String saveValue, boolean isCanChange,
			byte[] resData, String drmInfo, String discountId) throws RemoteException {
		notPaid("SaveGameCoinsWithNum");
	}

	public void SaveGoods(String userId, String userKey, String sessionId, String sessionType, String zoneId,
			String pf, String pfKey, String tokenUrl, byte[] resData, String remark) throws RemoteException {
		notPaid("SaveGoods");
	}

	public void OpenServiceWithoutNum(String userId, String userKey, String sessionId, String sessionType,
			String pf, String pfKey, String serviceCode, String serviceName, byte[] resData, String remark)
			throws RemoteException {
		notPaid("OpenServiceWithoutNum");
	}

	public void OpenServiceWithNum(String userId, String userKey, String sessionId, String sessionType,
			String pf, String pfKey, String serviceCode, String serviceName, byte[] resData, String openMonth,
			boolean isCanChange, String remark) throws RemoteException {
		notPaid("OpenServiceWithNum");
	}

	public void OpenServiceWithNum(String userId, String userKey, String sessionId, String sessionType,
			String zoneId, String pf, String pfKey, String serviceCode, String serviceName, byte[] resData,
			String openMonth, boolean isCanChange, String remark) throws RemoteException {
		notPaid("OpenServiceWithNum");
	}

	public void OpenServiceMonthCard(String userId, String userKey, String sessionId, String sessionType,
			String zoneId, String pf, String pfKey, String serviceCode, String serviceName, byte[] resData,
			String openNum, String productId, boolean needMsdk, String remark) throws RemoteException {
		notPaid("OpenServiceMonthCard");
	}

	public void SaveByVmall(String userId, String userKey, String sessionId, String sessionType, String zoneId,
			String pf, String pfKey, String extras) throws RemoteException {
		notPaid("SaveByVmall");
	}

	public void SaveByGroup(String userId, String userKey, String sessionId, String sessionType, String zoneId,
			String pf, String pfKey, String extras) throws RemoteException {
		notPaid("SaveByGroup");
	}

	public void MPSaveGoods(String userId, String userKey, String sessionId, String sessionType, String zoneId,
			String pf, String pfKey, String tokenUrl, byte[] resData, String payChannel, String discountType,
			String discountUrl, String remark) throws RemoteException {
		notPaid("MPSaveGoods");
	}

	public void MPSaveGameCoins(String userId, String userKey, String sessionId, String sessionType,
			String zoneId, String pf, String pfKey, String acctType, String saveValue, byte[] resData,
			String payChannel, String discountType, String discountUrl, String remark) throws RemoteException {
		notPaid("MPSaveGameCoins");
	}
}
