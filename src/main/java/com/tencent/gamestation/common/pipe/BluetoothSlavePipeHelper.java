/*
 * Accepts Bluetooth client connections and tracks the resulting pipes. openConnection starts an
 * accept thread that fills mConnetionList, and the shared listener removes pipes again. mState
 * takes the Constant state values: 1 while listening, 2 with at least one pipe, 3 briefly while
 * closing, 0 when closed. Connection events reach observers as Handler messages.
 */
package com.tencent.gamestation.common.pipe;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothServerSocket;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;

public class BluetoothSlavePipeHelper {
    private static final String TAG = "BluetoothSlavePipeHelper";
    /**
     * Static, so each constructor call replaces the UUID that every helper's next accept thread
     * uses.
     */
    static UUID mUuid;
    private BluetoothSlavePipeHelper$AcceptThread mAcceptThread;
    BluetoothServerSocket mServerSocket;
    int mState;
    BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();

    /**
     * Every shown access holds the helper's own lock.
     */
    List<BluetoothSlavePipe> mConnetionList;
    private Set<Handler> mConnectHandlerSet;
    final BluetoothSlavePipeHelper$DisconnectListener mDisconnectListener = new BluetoothSlavePipeHelper$1(this);

    public BluetoothSlavePipeHelper(UUID uuid) {
        mUuid = uuid;
        mConnectHandlerSet = new CopyOnWriteArraySet<Handler>();
        this.mConnetionList = new ArrayList();
    }

    public boolean registerConnectionObserver(Handler handler) {
        mConnectHandlerSet.add(handler);
        return true;
    }

    public boolean unregisterConnectionObserver(Handler handler) {
        mConnectHandlerSet.remove(handler);
        return true;
    }

    public synchronized int getState() {
        return this.mState;
    }

    public synchronized void openConnection() {
        if (this.mAcceptThread != null) {
            this.mAcceptThread.cancel();
            this.mAcceptThread = null;
        }
        // The accept thread's constructor opens the server socket on the calling thread, before
        // run begins.
        this.mAcceptThread = new BluetoothSlavePipeHelper$AcceptThread(this);
        this.mAcceptThread.start();
        this.mState = 1;
    }

    public synchronized void closeConnection() {
        // Ignored while closed or closing; pipes already in mConnetionList are not stopped here.
        if (!(this.mState == 3 || this.mState == 0)) {
            this.mState = 3;
            if (this.mAcceptThread != null) {
                this.mAcceptThread.cancel();
                this.mAcceptThread = null;
            }
            this.mState = 0;
        }
    }

    final void doDisconnectCallback(int state, BluetoothSlavePipe pipe) {
        for (Handler handler : mConnectHandlerSet) {
            handler.sendMessage(handler.obtainMessage(Constant.MESSAGE_DEVICE_DISCONNECT, state, -1, pipe));
        }
    }

    final void doConnectedCallback(BluetoothSlavePipe pipe) {
        for (Handler handler : mConnectHandlerSet) {
            handler.sendMessage(handler.obtainMessage(Constant.MESSAGE_DEVICE_CONNECTED, 0, -1, pipe));
        }
    }

    /**
     * arg1 carries the helper state and arg2 the reason, SERVER_LOST from the accept thread or
     * PIPE_LOST from a pipe; obj is the helper or the pipe accordingly.
     */
    final void doConnectLostCallback(int state, int reason, Object pipe) {
        for (Handler handler : mConnectHandlerSet) {
            handler.sendMessage(handler.obtainMessage(Constant.MESSAGE_CONNECT_LOST, state, reason, pipe));
        }
    }
}
