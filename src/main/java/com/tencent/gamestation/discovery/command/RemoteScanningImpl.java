/*
 * Asks a remote device for its Wi-Fi scan results and passes the parsed device list to registered
 * listeners. Registration for MSG_WIFISCAN_RESP happens only in startScaning, just before the
 * payload-less request is sent. stopScaning removes that registration, so responses reach this
 * object only between the two calls. Response bytes are decoded as UTF-8, parsed by
 * XMessengerEvent and handed to every listener in mScanningListenerSet.
 */
package com.tencent.gamestation.discovery.command;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.tencent.gamestation.discovery.proctrol.event.XMessengerEvent;
import com.tencent.gamestation.discovery.proctrol.xdevice.WifiApDeviceListJson;

import java.io.UnsupportedEncodingException;
import java.net.SocketAddress;
import java.util.HashSet;
import java.util.Set;

public class RemoteScanningImpl implements XMessengerAdapter$IXMessengerCallback {

    public static final String TAG = "RemoteScanningImpl";

    private XMessengerAdapter mXMessengerAdapter;
    private Context mContext;
    public Set<RemoteScanningImpl$IScanningCallback> mScanningListenerSet;

    // ======================== For Singleton ========================
    public static RemoteScanningImpl sInstance;

    /**
     * Creates the single instance lazily under the class lock with the application context; later
     * calls ignore their argument.
     */
    public static RemoteScanningImpl getInstance(Context context) {
        synchronized (RemoteScanningImpl.class) {
            if (sInstance == null) {
                context = context.getApplicationContext();
                sInstance = new RemoteScanningImpl(context);
            }
        }
        return sInstance;
    }
    // ======================== For Singleton ========================

    public RemoteScanningImpl(Context context) {
        mContext = context;
        mScanningListenerSet = new HashSet<RemoteScanningImpl$IScanningCallback>();
        mXMessengerAdapter = XMessengerAdapter.getInstance(mContext);
    }

    public void startScaning(SocketAddress socketAddress) {
        // Registering before sending means a reply that arrives quickly still finds a callback.
        // Because the adapter maps one callback per command, this replaces any earlier
        // registration.
        mXMessengerAdapter
                .registerResponseListener(XMessengerEvent.MSG_WIFISCAN_RESP, this);
        mXMessengerAdapter.send(socketAddress, XMessengerEvent.MSG_WIFISCAN_REQ, null);
    }

    public void stopScaning() {
        // Removes whatever callback is mapped to the scan response command, not only this object,
        // and leaves the listener set untouched.
        mXMessengerAdapter.unregisterResponseListener(XMessengerEvent.MSG_WIFISCAN_RESP);
    }

    @Override
    public void onCommandResponse(int command, Message message) {
        if (command == XMessengerEvent.MSG_WIFISCAN_RESP) {
            // The payload comes from the "data" key; when it is absent, listeners get null instead
            // of a list.
            byte[] data = message.getData().getByteArray("data");
            if (data == null) {
                onScanningResult(null);
            } else {
                // If UTF-8 decoding throws, json stays null and is still passed to
                // resolveDeviceListJSON.
                String json = null;
                try {
                    json = new String(data, "UTF-8");
                    Log.d(TAG, "onCommandResponse:  " + json);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                WifiApDeviceListJson deviceList = XMessengerEvent.resolveDeviceListJSON(json);
                onScanningResult(deviceList);
            }

        }
    }

    /**
     * Delivers the same list object to each listener in unspecified HashSet order.
     */
    public void onScanningResult(WifiApDeviceListJson deviceList) {
        for (RemoteScanningImpl$IScanningCallback listener : mScanningListenerSet) {
            listener.onScanningResult(deviceList);
        }
    }

    /**
     * Duplicate registrations are ignored by the set.
     */
    public void registerScanningListener(RemoteScanningImpl$IScanningCallback listener) {
        mScanningListenerSet.add(listener);
    }

    public void unregisterScanningListener(RemoteScanningImpl$IScanningCallback listener) {
        mScanningListenerSet.remove(listener);
    }

}
