/*
 * Receives a response routed by command id; commandId is the arg2 value after the incoming handler
 * has applied Utils.toLittleEndian.
 */
package com.tencent.gamestation.discovery.command;

import android.os.Message;

public interface XMessengerAdapter$IXMessengerCallback {
    void onCommandResponse(int commandId, Message message);
}
