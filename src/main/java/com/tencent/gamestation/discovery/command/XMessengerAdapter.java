/*
 * Wraps an XMessenger client bound to the "com.tencent.connmgr" service. It turns a command id and
 * an optional byte payload into a Message addressed to a remote host. It also keeps a map from
 * command id to the single callback that receives that command's responses.
 * XMessengerAdapter$IncomingHandler is the handler given to XMessenger and reads that map, so
 * replies flow from the service through the handler and map to a callback. Binding starts in the
 * constructor, and callers reach the class through a process-wide singleton.
 */
package com.tencent.gamestation.discovery.command;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.tencent.gamestation.discovery.utils.Utils;
import com.tencent.xmessenger.XMessenger;

import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.HashMap;
import java.util.Map;

public class XMessengerAdapter {
    Context mContext;
    /**
     * This field is set before the constructor body runs, so it exists when passed to XMessenger.
     * Handler's no-argument constructor attaches it to the Looper of the thread that creates the
     * adapter.
     */
    private Handler mIncomingHandler = new XMessengerAdapter$IncomingHandler(this);
    private XMessenger mXMessengerService;
    private static final String KEY_FLAG = "data";
    private static final String TAG = "XMessengerAdapter";
    // ======================== For Singleton ========================
    public static XMessengerAdapter sInstance;

    /**
     * Creates the single instance lazily under the class lock with the application context; later
     * calls ignore their argument.
     */
    public static XMessengerAdapter getInstance(Context context) {
        synchronized (XMessengerAdapter.class) {
            if (sInstance == null) {
                context = context.getApplicationContext();
                sInstance = new XMessengerAdapter(context);
            }
        }
        return sInstance;
    }
    // ======================== For Singleton ========================

    public XMessengerAdapter(Context context) {
        this.mContext = context;
        mXMessengerService = new XMessenger(mContext, mIncomingHandler, "com.tencent.connmgr");
        mXMessengerService.bindService();
    }

    /**
     * Holds one callback per command id. Registering an id again replaces the earlier callback,
     * and unregistering removes it no matter who registered it.
     */
    Map<Integer, XMessengerAdapter$IXMessengerCallback> mClientCallbackMap = new HashMap<Integer, XMessengerAdapter$IXMessengerCallback>();

    public void registerResponseListener(int commandId, XMessengerAdapter$IXMessengerCallback iXMessengerCallback) {
        mClientCallbackMap.put(commandId, iXMessengerCallback);
    }

    public void unregisterResponseListener(int commandId) {
        mClientCallbackMap.remove(commandId);
    }

    public void setRetryIP(String ip) {
        // Does nothing when there is no service object.
        if (mXMessengerService == null) {
            return;
        }
        mXMessengerService.setRetryIP(ip);
    }

    /**
     * Returns the result of XMessenger.send, or -1 when socketAddr is null or the remote call
     * throws RemoteException.
     */
    public int send(SocketAddress socketAddr, String servicename, int cmd, byte[] data) {
        int res = -1;

        if (socketAddr != null) {
            // socketAddr is cast to InetSocketAddress and must carry a resolved address. Only its
            // host is used, and the port is ignored.
            String address = ((InetSocketAddress) socketAddr).getAddress().getHostAddress();
            Log.d(TAG, "Send Data To " + address);
            Message msg = new Message();
            // The outgoing what value differs from the 0xfffffff2 that the incoming handler
            // accepts.
            msg.what = 0xfffffff3; // command message
            msg.arg1 = 0;
            // The command id goes into arg2 after Utils.toLittleEndian, the same conversion the
            // incoming handler applies to replies.
            msg.arg2 = Utils.toLittleEndian(cmd);
            Bundle bundle = new Bundle();
            // The target is written as "host:servicename", the host address joined to the service
            // name with a colon.
            bundle.putString("__TO__", address + ":" + servicename);

            // When the payload is null, the "data" key is left out, and receivers then read null
            // for it.
            if (data != null) {
                bundle.putByteArray(KEY_FLAG, data);
            }

            msg.setData(bundle);
            try {
                res = mXMessengerService.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        return res;
    }

    /**
     * Always addresses the "com.tencent.connmgr" service. Returns -1 only for a null address and 0
     * otherwise, regardless of XMessenger.send's result or a RemoteException.
     */
    public int send(SocketAddress socketAddr, int cmd, byte[] data) {
        int res = 0;
        if (socketAddr == null) {
            res = -1;
        } else {
            String address = ((InetSocketAddress) socketAddr).getAddress().getHostAddress();
            Log.d(TAG, "Send Data To " + address);
            Message msg = new Message();
            msg.what = 0xfffffff3; // command message
            msg.arg1 = 0;
            msg.arg2 = Utils.toLittleEndian(cmd);
            Bundle bundle = new Bundle();
            // The same "host:service" target format as the other overload, with the service name
            // fixed.
            bundle.putString("__TO__", address + ":" + "com.tencent.connmgr");

            if (data != null) {
                bundle.putByteArray(KEY_FLAG, data);
            }

            msg.setData(bundle);
            try {
                mXMessengerService.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return res;

    }

}
