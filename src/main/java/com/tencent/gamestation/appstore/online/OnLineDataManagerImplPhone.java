/*
 * Sets up a phone-side online data manager and hands results to a remote peer through the app
 * store's RemoteMessageProxy. On the first init it creates a WUP manager owned by this object and
 * starts it. getUserInfo and getAppUpdate send numbered messages through that proxy rather than
 * returning data.
 */
package com.tencent.gamestation.appstore.online;

import TRom.UserInfo;

import android.content.Context;
import android.util.Log;

import com.tencent.gamestation.appstore.main.AppStoreState;
import com.tencent.gamestation.appstore.main.RemoteMessageProxy;

import qrom.component.wup.QRomWupDataBuilder;

public class OnLineDataManagerImplPhone extends OnLineDataManagerImplBase {
    private static final String TAG = "OnLineDataManagerImplPhone";

    @Override
    public void init(Context context) {
        // Setup runs only while mContext is null, so repeated init calls don't build a second WUP
        // manager.
        if (mContext == null) {
            super.init(context);
            mWup = new AppStoreWupManagerPhone(this);
            mWup.startup(context);
        }
    }

    @Override
    public UserInfo getUserInfo() {
        UserInfo userInfo = mWup.getUserInfo();
        RemoteMessageProxy remoteMessage = AppStoreState.getInstance().getRemoteMessage();
        // Code 2 carries the serialized user info only when the GUID validates and sQua is
        // present; otherwise code 2 is sent with no payload. Either way this returns null, so the
        // data reaches the peer only by message.
        if (QRomWupDataBuilder.isGuidValidate(userInfo.sGuid) && userInfo.sQua != null) {
            remoteMessage.postmessage(2,
                    QRomWupDataBuilder.parseJceStructToBytes(userInfo));
        } else {
            remoteMessage.sendmessage(2, null);
        }
        return null;
    }

    /** 获取应用更新信息 **/
    @Override
    public void getAppUpdate(OnlineDataManager$OnlineDataResultCallback callback) {
        getSubScriberKey(callback);
        Log.i(TAG, " getAppUpdate ");
        RemoteMessageProxy remoteMessage = AppStoreState.getInstance().getRemoteMessage();
        // Code 6 is sent with an empty byte array, not null.
        remoteMessage.sendmessage(6, "".getBytes());
    }

}
