/*
 * Resends the stored request of a NetworkAgainCallBack when it receives message 0, which is what
 * requestAgain posts, unless the callback's isRequestAgain flag has been cleared.
 */
package com.tencent.gamestation.common.utils.network;

import android.os.Handler;
import android.os.Message;

class RequestAgainHandler extends Handler {

    final NetworkAgainCallBack callBack;

    RequestAgainHandler(NetworkAgainCallBack context) {
        callBack = context;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (callBack.isRequestAgain) {
                    // The same callback is passed again, so its next response schedules the next
                    // resend.
                    NetworkUtil.getInstance().requestSimple(callBack.url, callBack.clazz, callBack.tag, callBack.mContext, callBack);
                }
                break;
            default:
                break;
        }
    }

}
