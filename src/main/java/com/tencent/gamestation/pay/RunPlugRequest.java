/*
 * Routes one payment request to the matching plugin call. onRun stores the given UnipayPlugAPI in
 * a static field and sets logging, environment and offer id on it. It then picks a wrapper by the
 * request's mPlugAPIIndex (0 to 12) and copies the fields that wrapper needs out of the request.
 * Each of the thirteen static wrappers forwards its arguments to the stored API and returns 0 when
 * the call returns or -1 on RemoteException. Because the wrappers read the shared field,
 * mPayPlugAPI must be assigned before any wrapper is called directly.
 */
package com.tencent.gamestation.pay;

import android.os.RemoteException;

import com.tencent.unipay.plugsdk.UnipayPlugAPI;

public class RunPlugRequest {

	/**
	 * Shared by every wrapper below and assigned only in onRun; it keeps the last API passed in,
	 * so a later onRun with another instance redirects all wrappers to that instance.
	 */
	public static UnipayPlugAPI mPayPlugAPI;
	
	/**
	 * The status codes returned by the wrappers are dropped here, so a caller of onRun cannot tell
	 * whether the plugin call raised RemoteException. An index outside 0 to 12 matches no branch:
	 * the API is still configured, but no payment call is made.
	 */
	public static void onRun(UnipayPlugAPI payPlugAPI,PlugRequest pRequest){
		mPayPlugAPI=payPlugAPI;
		// Configuration comes before the dispatch, so the chosen payment call runs with logging
		// on, the release environment and the request's offer id already set.
		mPayPlugAPI.setLogEnable(true);
		mPayPlugAPI.setEnv("release");
		mPayPlugAPI.setOfferId(pRequest.offerId); //初始化填写的参数
		
		// Indices 0 to 3 are game coin top-ups. Indices 0 and 2 leave the amount open; 1 and 3
		// pass saveValue and isCanChange; 2 and 3 add drmInfo and discountId.
		if(pRequest.mPlugAPIIndex==0){
			SaveGameCoinsWithoutNum(pRequest.userId, pRequest.userKey, pRequest.sessionId, pRequest.sessionType, pRequest.zoneId, pRequest.pf,
					pRequest.pfKey, pRequest.acctType, pRequest.gameCoinResId);
		}
		else if(pRequest.mPlugAPIIndex==1){
			SaveGameCoinsWithNum(pRequest.userId, pRequest.userKey, pRequest.sessionId, pRequest.sessionType, pRequest.zoneId, pRequest.pf,
					pRequest.pfKey, pRequest.acctType, pRequest.saveValue,pRequest.isCanChange,pRequest.gameCoinResId);
		}
		else if(pRequest.mPlugAPIIndex==2){
			SaveGameCoinsWithoutNum2(pRequest.userId, pRequest.userKey, pRequest.sessionId, pRequest.sessionType, pRequest.zoneId, pRequest.pf,
					pRequest.pfKey, pRequest.acctType, pRequest.gameCoinResId,pRequest.drmInfo,pRequest.discountId);
		}
		else if(pRequest.mPlugAPIIndex==3){
			SaveGameCoinsWithNum2(pRequest.userId, pRequest.userKey, pRequest.sessionId, pRequest.sessionType, pRequest.zoneId, pRequest.pf,
					pRequest.pfKey, pRequest.acctType, pRequest.saveValue,pRequest.isCanChange,pRequest.gameCoinResId,pRequest.drmInfo,pRequest.discountId);
		}
		else if(pRequest.mPlugAPIIndex==4){
			// Index 4 buys an item with tokenUrl and remark and passes no acctType.
			SaveGoods(pRequest.userId, pRequest.userKey, pRequest.sessionId, pRequest.sessionType, pRequest.zoneId, pRequest.pf,
					pRequest.pfKey,pRequest.tokenUrl, pRequest.gameCoinResId, pRequest.remark);
		}
		else if(pRequest.mPlugAPIIndex==5){
			// Indices 5 to 8 open services. 5 sends no month count; 6 and 7 send openMonth; 8
			// sends openNum and productId.
			OpenServiceWithoutNum(pRequest.userId, pRequest.userKey, pRequest.sessionId, pRequest.sessionType, pRequest.zoneId, pRequest.pf,
					pRequest.pfKey, pRequest.serviceCode, pRequest.serviceName, pRequest.gameCoinResId,pRequest.remark);
		}
		else if(pRequest.mPlugAPIIndex==6){
			// For indices 6 and 7, isCanChange fills the bNeedSepPay parameter; index 7 also
			// passes autoPay as bNeedAutoPay.
			OpenServiceWithNum(pRequest.userId, pRequest.userKey, pRequest.sessionId, pRequest.sessionType, pRequest.zoneId, pRequest.pf,
					pRequest.pfKey, pRequest.serviceCode, pRequest.serviceName, pRequest.gameCoinResId,pRequest.openMonth,pRequest.isCanChange,pRequest.remark);
		}
		else if(pRequest.mPlugAPIIndex==7){
			OpenServiceWithNum2(pRequest.userId, pRequest.userKey, pRequest.sessionId, pRequest.sessionType, pRequest.zoneId, pRequest.pf,
					pRequest.pfKey, pRequest.serviceCode, pRequest.serviceName, pRequest.gameCoinResId,pRequest.openMonth,pRequest.isCanChange,pRequest.remark,pRequest.autoPay);
		}
		else if(pRequest.mPlugAPIIndex==8){
			// isCanChange goes into the bNeedMsdk position here.
			OpenServiceMonthCard(pRequest.userId, pRequest.userKey, pRequest.sessionId, pRequest.sessionType, pRequest.zoneId, pRequest.pf,
					pRequest.pfKey, pRequest.serviceCode, pRequest.serviceName, pRequest.gameCoinResId,pRequest.openNum,
					pRequest.productId,pRequest.isCanChange,pRequest.remark);
		}
		else if(pRequest.mPlugAPIIndex==9){
			// Indices 9 and 10 carry only the common session fields plus the extras string.
			SaveByVmall(pRequest.userId, pRequest.userKey, pRequest.sessionId, pRequest.sessionType, pRequest.zoneId, pRequest.pf,
					pRequest.pfKey, pRequest.extras);
		}
		else if(pRequest.mPlugAPIIndex==10){
			SaveByGroup(pRequest.userId, pRequest.userKey, pRequest.sessionId, pRequest.sessionType, pRequest.zoneId, pRequest.pf,
					pRequest.pfKey, pRequest.extras);
		}
		else if(pRequest.mPlugAPIIndex==11){
			// For both multi-platform calls, 11 and 12, extras is passed as the final remark
			// argument.
			MPSaveGoods(pRequest.userId, pRequest.userKey, pRequest.sessionId, pRequest.sessionType, pRequest.zoneId, pRequest.pf,
					pRequest.pfKey,pRequest.tokenUrl, pRequest.gameCoinResId, pRequest.payChannel,pRequest.discountType,pRequest.discountUrl,pRequest.extras);
		}
		else if(pRequest.mPlugAPIIndex==12){
			MPSaveGameCoins(pRequest.userId, pRequest.userKey, pRequest.sessionId, pRequest.sessionType, pRequest.zoneId, pRequest.pf,
					pRequest.pfKey, pRequest.acctType, pRequest.saveValue, pRequest.gameCoinResId, pRequest.payChannel,pRequest.discountType,pRequest.discountUrl,pRequest.extras);
		}
	}
 
	// 充值（未指定充值个数）
	public static int SaveGameCoinsWithoutNum(String userId, String userKey,
			String sessionId, String sessionType, String zoneId, String pf,
			String pfKey, String acctType, byte[] gameCoinResId) {
		// Starts at 0. Because the return sits in finally, any exception other than
		// RemoteException leaves 0, the same value a successful call returns.
		int result = 0;
		try {
			// If mPayPlugAPI is still null, the NullPointerException raised here is also discarded
			// by the finally return, and the method yields 0.
			mPayPlugAPI.SaveGameCoinsWithoutNum(userId, userKey, sessionId,
					sessionType, zoneId, pf, pfKey, acctType, gameCoinResId);
			result = 0;
		} catch (RemoteException e) {
			e.printStackTrace();
			// -1 is the only failure code these wrappers produce, and only for RemoteException
			// thrown by the plugin.
			result = -1;
		} finally {
			// 吞掉其它异常，返回当前结果
			return result;
		}
	}

	// 充值（指定充值个数）
	public static int SaveGameCoinsWithNum(String userId, String userKey,
			String sessionId, String sessionType, String zoneId, String pf,
			String pfKey, String acctType, String saveValue, boolean isCanChange,byte[] gameCoinResId) {
		int result = 0;
		try {
			// saveValue is the amount as a string; isCanChange is forwarded with it unchanged.
			mPayPlugAPI.SaveGameCoinsWithNum(userId, userKey, sessionId,
					sessionType, zoneId, pf, pfKey, acctType,saveValue, isCanChange, gameCoinResId);
			result = 0;
		} catch (RemoteException e) {
			e.printStackTrace();
			result = -1;
		} finally {
			// 吞掉其它异常，返回当前结果
			return result;
		}
	}

	// 充值v2（未指定充值个数）
	public static int SaveGameCoinsWithoutNum2(String userId, String userKey,
			String sessionId, String sessionType, String zoneId, String pf,
			String pfKey, String acctType, byte[] gameCoinResId, String drmInfo,
			String discountId) {
		int result = 0;
		try {
			// Uses the eleven-argument overload of SaveGameCoinsWithoutNum, which adds drmInfo and
			// discountId to the version-one argument list.
			mPayPlugAPI.SaveGameCoinsWithoutNum(userId, userKey, sessionId,
					sessionType, zoneId, pf, pfKey, acctType, gameCoinResId,
					drmInfo, discountId);
			result = 0;
		} catch (RemoteException e) {
			e.printStackTrace();
			result = -1;
		} finally {
			// 吞掉其它异常，返回当前结果
			return result;
		}
	}

	// 充值v2（指定充值个数）
	public static int SaveGameCoinsWithNum2(String userId, String userKey,
			String sessionId, String sessionType, String zoneId, String pf,
			String pfKey, String acctType, String saveValue, boolean isCanChange,
			byte[] gameCoinResId, String drmInfo, String discountId) {
		int result = 0;
		try {
			// Uses the thirteen-argument overload of SaveGameCoinsWithNum, which adds drmInfo and
			// discountId after gameCoinResId.
			mPayPlugAPI.SaveGameCoinsWithNum(userId, userKey, sessionId,
					sessionType, zoneId, pf, pfKey, acctType, saveValue,
					isCanChange, gameCoinResId, drmInfo, discountId);
			result=0;
		} catch (RemoteException e) {
			e.printStackTrace();
			result = -1;
		} finally {
			// 吞掉其它异常，返回当前结果
			return result;
		}
	}

	// 购买道具
	public static int SaveGoods(String userId, String userKey,
			String sessionId, String sessionType, String zoneId, String pf,
			String pfKey,String tokenUrl, byte[] gameCoinResId, String remark) {
		int result = 0;
		try {
			// tokenUrl and remark are forwarded as given; item purchase takes no acctType or
			// amount.
			mPayPlugAPI.SaveGoods(userId, userKey, sessionId, sessionType,
					zoneId, pf, pfKey,tokenUrl, gameCoinResId, remark);
			result=0;
		} catch (RemoteException e) {
			e.printStackTrace();
			result = -1;
		} finally {
			// 吞掉其它异常，返回当前结果
			return result;
		}
	}

	// 开通服务（未指定月份）
	public static int OpenServiceWithoutNum(String userId, String userKey,
			String sessionId, String sessionType, String zoneId, String pf,
			String pfKey, String serviceCode, String serviceName,
			byte[] gameCoinResId,String remark) {
		int result = 0;
		try {
			mPayPlugAPI.OpenServiceWithoutNum(userId, userKey, sessionId,
					sessionType, pf, pfKey, serviceCode, serviceName, gameCoinResId,remark);
			result = 0;
		} catch (RemoteException e) {
			e.printStackTrace();
			result = -1;
		} finally {
			// 吞掉其它异常，返回当前结果
			return result;
		}
	}

	// 开通服务（指定月份）
	public static int OpenServiceWithNum(String userId, String userKey,
			String sessionId, String sessionType, String zoneId, String pf,
			String pfKey, String serviceCode, String serviceName,
			byte[] gameCoinResId, String openMonth,boolean bNeedSepPay,
			String remark) {
		int result=0;
		try {
			// openMonth is the month count as a string; bNeedSepPay arrives from onRun's
			// isCanChange.
			mPayPlugAPI.OpenServiceWithNum(userId, userKey, sessionId,
					sessionType, pf, pfKey, serviceCode, serviceName,
					gameCoinResId, openMonth, bNeedSepPay, remark);
			result = 0;
		} catch (RemoteException e) {
			e.printStackTrace();
			result = -1;
		} finally {
			// 吞掉其它异常，返回当前结果
			return result;
		}
	}

	// 开通服务v2（指定月份）
	public static int OpenServiceWithNum2(String userId, String userKey,
			String sessionId, String sessionType, String zoneId, String pf,
			String pfKey, String serviceCode, String serviceName,
			byte[] gameCoinResId, String openMonth,boolean bNeedSepPay,
			String remark,boolean bNeedAutoPay) {
		int result=0;
		try {
			// Calls the OpenServiceWithNum overload that takes zoneId between sessionType and pf.
			mPayPlugAPI.OpenServiceWithNum(userId, userKey, sessionId,
					sessionType, zoneId, pf, pfKey, serviceCode, serviceName,
					gameCoinResId, openMonth, bNeedSepPay, remark);
			result = 0;
		} catch (RemoteException e) {
			e.printStackTrace();
			result = -1;
		} finally {
			// 吞掉其它异常，返回当前结果
			return result;
		}
	}

	// 开通包月服务
	public static int OpenServiceMonthCard(String userId, String userKey,
			String sessionId, String sessionType, String zoneId, String pf,
			String pfKey, String serviceCode, String serviceName,
			byte[] gameCoinResId, String openNum, String productID,
			boolean bNeedMsdk,String remark) {
		int result = 0;
		try {
			// openNum and productID are forwarded together with bNeedMsdk, the flag onRun fills
			// from isCanChange.
			mPayPlugAPI.OpenServiceMonthCard(userId, userKey, sessionId,
					sessionType, zoneId, pf, pfKey, serviceCode, serviceName,
					gameCoinResId, openNum, productID, bNeedMsdk,remark);
			result = 0;
		} catch (RemoteException e) {
			e.printStackTrace();
			result = -1;
		} finally {
			// 吞掉其它异常，返回当前结果
			return result;
		}
	}

	// 充值（VMALL方式）
	public static int SaveByVmall(String userId, String userKey,
			String sessionId, String sessionType, String zoneId, String pf,
			String pfKey, String extras) {
		int result = 0;
		try {
			// extras is passed through as one string without any parsing here.
			mPayPlugAPI.SaveByVmall(userId, userKey, sessionId, sessionType,
					zoneId, pf, pfKey, extras);
			result = 0;
		} catch (RemoteException e) {
			e.printStackTrace();
			result = -1;
		} finally {
			// 吞掉其它异常，返回当前结果
			return result;
		}
	}

	// 充值（Group方式）
	public static int SaveByGroup(String userId, String userKey,
			String sessionId, String sessionType, String zoneId, String pf,
			String pfKey, String extras) {
		int result = 0;
		try {
			// Same argument list as SaveByVmall, sent to the plugin's SaveByGroup entry point.
			mPayPlugAPI.SaveByGroup(userId, userKey, sessionId, sessionType,
					zoneId, pf, pfKey, extras);
			result = 0;
		} catch (RemoteException e) {
			e.printStackTrace();
			result = -1;
		} finally {
			// 吞掉其它异常，返回当前结果
			return result;
		}
	}

	// 多平台道具支付
	public static int MPSaveGoods(String userId, String userKey,
			String sessionId, String sessionType, String zoneId, String pf,
			String pfKey, String tokenUrl, byte[] gameCoinResID,
			String payChannel,String discountType,String discountUrl,
			String remark) {
		int result = 0;
		try {
			// payChannel, discountType and discountUrl are forwarded as plain strings; remark
			// receives whatever onRun supplies, which is the request's extras.
			mPayPlugAPI.MPSaveGoods(userId, userKey, sessionId, sessionType,
					zoneId, pf, pfKey, tokenUrl, gameCoinResID, payChannel,discountType,
					discountUrl, remark);
			result = 0;
		} catch (RemoteException e) {
			e.printStackTrace();
			result = -1;
		} finally {
			// 吞掉其它异常，返回当前结果
			return result;
		}
	}

	// 多平台游戏币支付
	public static int MPSaveGameCoins(String userId, String userKey,
			String sessionId, String sessionType, String zoneId, String pf,
			String pfKey,String acctType, String saveValue,
			byte[] gameCoinResID, String payChannel,String discountType,String discountUrl,
			String remark) {
		int result = 0;
		try {
			// Same shape as MPSaveGoods, but with acctType and saveValue in place of tokenUrl.
			mPayPlugAPI.MPSaveGameCoins(userId, userKey, sessionId, sessionType,
					zoneId, pf, pfKey, acctType, saveValue, gameCoinResID,
					payChannel,discountType,discountUrl, remark);
			result = 0;
		} catch (RemoteException e) {
			e.printStackTrace();
			result = -1;
		} finally {
			// 吞掉其它异常，返回当前结果
			return result;
		}
	}

}
