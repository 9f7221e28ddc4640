/*
 * Base for the slave side of a byte pipe, mirroring the master base: sender handlers and receive
 * listeners are kept in sets, and open, close and both writes are empty hooks for subclasses.
 * Unlike the master base it keeps no state code, offers no connection observers, and its writes
 * return nothing.
 */
package com.tencent.gamestation.common.pipe;

import android.os.Handler;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class BaseSlavePipe {

    protected static final String TAG = "BaseSlvePipe";

    public interface ReceiveListener {

        public void onMessageReceived(byte[] data, int size);
    }

    // 发送端Handler列表
    protected Set<Handler> mSenderHandlerSet;
    protected Set<ReceiveListener> mReceiveListenerSet;

    public BaseSlavePipe() {

        mSenderHandlerSet = new HashSet<Handler>();
        // A copy-on-write set lets listeners be added or removed while another thread iterates it
        // to deliver data; each iteration sees a snapshot.
        mReceiveListenerSet = new CopyOnWriteArraySet<BaseSlavePipe.ReceiveListener>();
    }

    /**
     * 注册一个发送端的Handler
     */
    public boolean registerSenderHandler(Handler senderHandler) {

        mSenderHandlerSet.add(senderHandler);

        return true;
    }

    public boolean unregisterSenderHandler(Handler senderHandler) {

        mSenderHandlerSet.remove(senderHandler);

        return true;
    }

    public synchronized void addReceiveListener(ReceiveListener receiveListener) {

        mReceiveListenerSet.add(receiveListener);
    }

    public synchronized void removeReceiveListener(ReceiveListener receiveListener) {

        mReceiveListenerSet.remove(receiveListener);
    }

    public void writeData(byte[] buffer) {

    }

    public void writeData(byte[] buffer, int offset, int length) {

    }

    public void openConnection() {

    }

    public void closeConnection() {

    }
}
