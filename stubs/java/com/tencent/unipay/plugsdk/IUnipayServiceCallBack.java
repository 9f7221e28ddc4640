package com.tencent.unipay.plugsdk;

/*
 * Stand-in for the billing SDK's callback: how a pay request ended. The stand-in UnipayPlugAPI
 * always answers resultCode 2 (not paid), payState 1 (not paid), saveNum 0.
 */
public interface IUnipayServiceCallBack {
	void UnipayCallBack(int resultCode, int payChannel, int payState, int providerState, int saveNum,
			String resultMsg, String extendInfo);
}
