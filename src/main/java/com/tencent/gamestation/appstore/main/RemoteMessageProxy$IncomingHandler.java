/*
 * Dispatches messages arriving on the proxy's handler. A `what` of -14 carries a remote or locally
 * posted payload: its `arg1` action, sender and bytes go to `handleRemoteMessage`. A `what` of 1
 * drives the polling loop, which re-requests box info every 1500 ms until data arrives or 60
 * attempts have run, and then sets the status to 2.
 */
package com.tencent.gamestation.appstore.main;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class RemoteMessageProxy$IncomingHandler extends Handler {
    final RemoteMessageProxy proxy;

    RemoteMessageProxy$IncomingHandler(RemoteMessageProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
        case -14:
        {
            int action = msg.arg1;
            String from =  msg.getData().getString("__FROM__");
            String dest =  msg.getData().getString("__TO__");
            byte[] bytes =  msg.getData().getByteArray(RemoteMessageProxy.KEY_DATA);
            proxy.handleRemoteMessage(action,from,bytes);
        }
            
        break;
        case 1:
            Log.i(RemoteMessageProxy.TAG,"handleMessage MSG_RETRY_GET_QUA: "+proxy.mRequestBoxDataStatus+"|"+proxy.mRetryCount);
            // 1: box data received, 2: request timed out; retry up to 60 times every 1500 ms
            if(proxy.mRequestBoxDataStatus != 1){
                if(proxy.mRetryCount < 60){
                    proxy.getBoxInfo();
                    proxy.mRetryCount++;
                    // Re-posting itself keeps the loop alive. A status of 1, set by
                    // `handleRemoteMessage`, stops it on the next tick.
                    proxy.mhandler.sendEmptyMessageDelayed(1,1500L);
                }
                else{
                    Log.i(RemoteMessageProxy.TAG,"handleMessage TimeOut: "+proxy.mRequestBoxDataStatus+"|"+proxy.mRetryCount);
                    proxy.mRequestBoxDataStatus = 2;
                }
            }
            break;
        default:
            super.handleMessage(msg);
            break;
        }
    }
}
