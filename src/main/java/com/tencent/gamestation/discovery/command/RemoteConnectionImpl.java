/*
 * Sends a Wi-Fi connect request with a password JSON to a remote address through the shared
 * XMessengerAdapter. It relays each incoming MSG_WIFISTATE_REPORT to the registered listeners. The
 * constructor registers this object for the report command, so reports are delivered whether or
 * not startConnection was called. Report bytes are decoded as UTF-8, parsed by XMessengerEvent and
 * passed to every listener in mConnectionListenerSet.
 */
package com.tencent.gamestation.discovery.command;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.tencent.gamestation.discovery.proctrol.event.XMessengerEvent;
import com.tencent.gamestation.discovery.proctrol.xdevice.WifiApDevicePasswordJson;
import com.tencent.gamestation.discovery.proctrol.xstate.ReporterStateJson;

import java.io.UnsupportedEncodingException;
import java.net.SocketAddress;
import java.util.HashSet;
import java.util.Set;

public class RemoteConnectionImpl implements XMessengerAdapter$IXMessengerCallback {

    public static final String TAG = "RemoteConnectionImpl";

    private XMessengerAdapter mXMessengerAdapter;
    private Context mContext;
    public Set<RemoteConnectionImpl$IConnectionCallback> mConnectionListenerSet;

    // ======================== For Singleton ========================
    public static RemoteConnectionImpl sInstance;

    /**
     * Creates the single instance lazily under the class lock and stores the application context
     * rather than the caller's. Later calls return the existing instance and ignore their
     * argument.
     */
    public static RemoteConnectionImpl getInstance(Context context) {
        synchronized (RemoteConnectionImpl.class) {
            if (sInstance == null) {
                context = context.getApplicationContext();
                sInstance = new RemoteConnectionImpl(context);
            }
        }
        return sInstance;
    }
    // ======================== For Singleton ========================

    public RemoteConnectionImpl(Context context) {
        mContext = context;
        mConnectionListenerSet = new HashSet<RemoteConnectionImpl$IConnectionCallback>();
        mXMessengerAdapter = XMessengerAdapter.getInstance(mContext);
        // The adapter keeps one callback per command id, so this replaces any other object
        // registered for MSG_WIFISTATE_REPORT.
        mXMessengerAdapter
                .registerResponseListener(XMessengerEvent.MSG_WIFISTATE_REPORT, this);
    }

    public void startConnection(SocketAddress socketAddress, WifiApDevicePasswordJson passwordJson) {
        String data = XMessengerEvent.buildConnectionDeviceJSON(passwordJson);
        mXMessengerAdapter.send(socketAddress, XMessengerEvent.MSG_WIFICONNECT_REQ,
                data.getBytes());
    }

    public void stopConnection() {

    }

    @Override
    public void onCommandResponse(int command, Message message) {
        if (command == XMessengerEvent.MSG_WIFISTATE_REPORT) {
            // The payload is read from the "data" key, the same key the adapter's send uses for
            // outgoing bytes.
            byte[] data = message.getData().getByteArray("data");
            if (data == null) {
                onConnectionResult(null);
            } else {
                String json = null;
                // If decoding throws, json stays null and that null string is still passed to
                // resolveReportStateJSON.
                try {
                    json = new String(data, "UTF-8");
                    Log.d(TAG, "startWifiConnection:  " + json);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                ReporterStateJson report = XMessengerEvent.resolveReportStateJSON(json);
                onConnectionResult(report);
            }

        }
    }

    /**
     * Hands the same report object to each listener in the HashSet's iteration order, which is
     * unspecified.
     */
    public void onConnectionResult(ReporterStateJson connectionStatusJson) {
        for (RemoteConnectionImpl$IConnectionCallback listener : mConnectionListenerSet) {
            listener.onConnectionResult(connectionStatusJson);
        }
    }

    /**
     * Adding a listener that is already present has no further effect, because the set ignores
     * duplicates.
     */
    public void registerScanningListener(RemoteConnectionImpl$IConnectionCallback listener) {
        mConnectionListenerSet.add(listener);
    }

    public void unregisterScanningListener(RemoteConnectionImpl$IConnectionCallback listener) {
        mConnectionListenerSet.remove(listener);
    }

}
