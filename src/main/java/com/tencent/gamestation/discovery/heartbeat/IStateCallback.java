/*
 * Fans out connection events to every registered IStateIntercepter. Each onState method walks the
 * shared set and forwards the matching callback. Connect and disconnect pass the remote
 * SocketAddress; a failed attempt passes nothing.
 */
package com.tencent.gamestation.discovery.heartbeat;

import java.net.SocketAddress;
import java.util.HashSet;
import java.util.Set;

public class IStateCallback {
    public static final String TAG = "IStateCallback";

    /**
     * A HashSet keeps one entry per interceptor by equals and hashCode, so registering the same
     * object twice still delivers each event once, and delivery order is unspecified.
     */
    public Set<IStateIntercepter> mIntercepterSet = new HashSet<IStateIntercepter>();

    public void onStateConnected(SocketAddress sock) {
        for (IStateIntercepter intercepter : mIntercepterSet) {
            intercepter.onConnceted(sock);
        }
    }

    public void onStateDisconnected(SocketAddress sock) {
        for (IStateIntercepter intercepter : mIntercepterSet) {
            intercepter.onDisconnected(sock);
        }
    }

    public void onStateFailconnected() {
        for (IStateIntercepter intercepter : mIntercepterSet) {
            intercepter.onFailConnceted();
        }
    }

    /**
     * Register and unregister both always return true, whether or not the set actually changed.
     */
    public boolean registerStateIntercepter(IStateIntercepter stateIntercepter) {
        mIntercepterSet.add(stateIntercepter);
        return true;
    }

    public boolean unregisterStateIntercepter(IStateIntercepter stateIntercepter) {
        mIntercepterSet.remove(stateIntercepter);
        return true;
    }

    public interface IStateIntercepter {
        /**
         * 应用连接上远端设备回调
         */
        void onConnceted(SocketAddress sock);

        /**
         * 应用与远端设备断开连接回调
         */
        void onDisconnected(SocketAddress sock);

        /**
         * 应用未能连接上远端设备回调
         */
        void onFailConnceted();
    }
}
