/*
 * Phone variant of the app-store manager: before each request, getUserInfo writes this device's
 * GUID string and QUA into the shared mUserInfo and returns that same object.
 */
package com.tencent.gamestation.appstore.online;

import TRom.UserInfo;

import android.util.Log;

public class AppStoreWupManagerPhone extends AppStoreWupManagerBase {
    
    private static String TAG= "AppStoreWupManagerPhone";
    
	public AppStoreWupManagerPhone(WupRequestCallback spl) {
		super(spl);
	}
	
	 @Override
	 public  UserInfo getUserInfo( ){
	        mUserInfo.sPGuid = getGUIDStr();
	        mUserInfo.sPQua = getQua();
	        Log.i(TAG, " getUserInfo :"+mUserInfo);
	        return mUserInfo;
	 }

}
