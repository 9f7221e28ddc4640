/*
 * Base for the master side of a byte pipe: it keeps sets of sender handlers and receive listeners
 * and a state code, and supplies do-nothing defaults for opening, closing, writing and connection
 * observers that subclasses override. Receive listeners live in a copy-on-write set, so a subclass
 * can iterate them to deliver data while other threads add or remove listeners.
 */
package com.tencent.gamestation.common.pipe;

import android.os.Handler;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class BaseMasterPipe {

    public interface ReceiveListener {

        public void onMessageReceived(byte[] data, int size);
    }

    // 发送端Handler列表
    protected Set<Handler> mSenderHandlerSet;
    protected Set<ReceiveListener> mReceiveListenerSet;

    protected int mState;

    public BaseMasterPipe() {

        mSenderHandlerSet = new HashSet<Handler>();
        mReceiveListenerSet = new CopyOnWriteArraySet<BaseMasterPipe.ReceiveListener>();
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

    public void openConnection() {

    }

    public void closeConnection() {

    }

    /**
     * The default write sends nothing and reports 0; the Bluetooth subclass uses 0 for success and
     * -1 for failure.
     */
    public int writeData(byte[] buffer) {
        return 0;
    }

    public int writeData(byte[] buffer, int offset, int len) {
        return 0;
    }
    
    /**
     * Returns false until a subclass overrides it; BluetoothMasterPipe returns true.
     */
    public boolean registerConnectionObserver(Handler observer) {
    	return false;
    }
    
    public boolean unregisterConnectionObserver(Handler observer) {
    	return false;
    }

    public synchronized int getState() {

        return mState;
    }
}
