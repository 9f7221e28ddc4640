/*
 * Sends the phone's information JSON to a remote address as a MSG_PHONEINFO_REQ through the shared
 * XMessengerAdapter. No response listener is registered, so no reply to this command is routed
 * back here.
 */
package com.tencent.gamestation.discovery.command;

import android.content.Context;

import com.tencent.gamestation.discovery.proctrol.event.XMessengerEvent;
import com.tencent.gamestation.discovery.proctrol.xconfig.PhoneInformationJson;

import java.net.SocketAddress;

public class TransferPhoneInfoImpl {

    public static final String TAG = "TransferPhoneInfoImpl";

    private XMessengerAdapter mXMessengerAdapter;
    private Context mContext;

    // ======================== For Singleton ========================
    public static TransferPhoneInfoImpl sInstance;

    /**
     * Creates the single instance lazily under the class lock with the application context; later
     * calls ignore their argument.
     */
    public static TransferPhoneInfoImpl getInstance(Context context) {
        synchronized (TransferPhoneInfoImpl.class) {
            if (sInstance == null) {
                context = context.getApplicationContext();
                sInstance = new TransferPhoneInfoImpl(context);
            }
        }
        return sInstance;
    }
    // ======================== For Singleton ========================

    public TransferPhoneInfoImpl(Context context) {
        mContext = context;
        mXMessengerAdapter = XMessengerAdapter.getInstance(mContext);
    }

    public void startTransfer(SocketAddress socketAddress, PhoneInformationJson phoneInfo) {
        // The JSON string is turned into bytes with String.getBytes() and sent to the connmgr
        // service at the host of socketAddress. The send result is not checked.
        String data = XMessengerEvent.buidPhoneInfoJSON(phoneInfo);
        mXMessengerAdapter.send(socketAddress, XMessengerEvent.MSG_PHONEINFO_REQ,
                data.getBytes());
    }

}
