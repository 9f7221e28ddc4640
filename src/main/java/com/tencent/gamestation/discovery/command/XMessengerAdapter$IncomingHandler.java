/*
 * Dispatches messages from the XMessenger service on this handler's thread. Only messages whose
 * what is 0xfffffff2 are handled. If their __FROM__ contains "LoginAndPay", they go to the
 * LoginCommandImpl singleton with command 0. All others are routed by their converted arg2 to the
 * callback in the adapter's mClientCallbackMap. Any other what value falls through to the base
 * Handler.
 */
package com.tencent.gamestation.discovery.command;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tencent.gamestation.discovery.command.login.LoginCommandImpl;
import com.tencent.gamestation.discovery.utils.Utils;

class XMessengerAdapter$IncomingHandler extends Handler {
    final XMessengerAdapter xMessengerAdapter;

    XMessengerAdapter$IncomingHandler(XMessengerAdapter outter) {
        xMessengerAdapter = outter;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0xfffffff2: {
                String from = msg.getData().getString("__FROM__");
                Log.d("XMessengerAdapter", "handleMessage FROM : " + from);

                // messages from the login/pay service go straight to the login handler
                if (from != null && from.contains("LoginAndPay")) {
                    LoginCommandImpl.getInstance(xMessengerAdapter.mContext).onCommandResponse(
                            0, msg);
                    break;
                }

                // send applies this same Utils.toLittleEndian conversion to outgoing command ids,
                // and the lookup key is converted the same way.
                int response = Utils.toLittleEndian(msg.arg2);
                Log.d("XMessengerAdapter", "handleMessage response : " + response);
                // A response with no registered callback is dropped without logging; the null
                // check also covers a key mapped to null.
                if (xMessengerAdapter.mClientCallbackMap.containsKey(response)) {
                    XMessengerAdapter$IXMessengerCallback IXMessengerCallback = xMessengerAdapter.mClientCallbackMap
                            .get(response);
                    if (IXMessengerCallback != null) {
                        IXMessengerCallback.onCommandResponse(response, msg);
                    }
                }

            }
                break;

            default:
                super.handleMessage(msg);
                break;
        }
    }
}
