/*
 * Wraps one accepted Bluetooth RFCOMM socket as a slave pipe. start launches a receive thread that
 * decodes incoming frames, writeData sends frames in the same layout, and stop closes the socket
 * and reports onDisConnect to the supplied listener. The socket, streams, buffer size and listener
 * are package-visible so the receive thread can use them directly.
 */
package com.tencent.gamestation.common.pipe;

import android.bluetooth.BluetoothSocket;
import android.util.Log;

import com.tencent.gamestation.common.pipe.utils.BytesUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;

public class BluetoothSlavePipe extends BaseSlavePipe {
    private final static String TAG = "BluetoothSlavePipe";

    BluetoothSocket mSocket;

    /**
     * Initial receive buffer size in bytes, read once when the receive thread starts; defaults to
     * 1500.
     */
    int mBufferSize;

    protected InputStream mInputStream;
    protected OutputStream mOutputStream;

    /**
     * Listener supplied by the helper; told when the pipe is stopped or its link breaks.
     */
    BluetoothSlavePipeHelper$DisconnectListener mmDisconnectListener;

    BluetoothSlavePipe(BluetoothSocket socket,
            BluetoothSlavePipeHelper$DisconnectListener disconnectListener) {
        mSocket = socket;
        mmDisconnectListener = disconnectListener;
        mReceiveThread = null;
        mSenderHandlerSet = new HashSet<>();
        mBufferSize = 1500;

        // A failure here is only logged; the pipe is still built and the stream field is left
        // null.
        try {
            mInputStream = mSocket.getInputStream();
            mOutputStream = mSocket.getOutputStream();
        } catch (IOException e) {
            Log.e(TAG, "Socket get input/output stream failed", e);
        }
    }

    public String getRemoteAddress() {
        return mSocket.getRemoteDevice().getAddress();
    }

    public synchronized void start() {
        // Only the first call creates the thread; later calls do nothing while a thread reference
        // is held.
        if (mReceiveThread == null) {
            mReceiveThread = new BluetoothSlavePipe$ReceiveThread(this);
            mReceiveThread.start();
        }
    }

    public synchronized void stop() {
        // Cancel the thread that does receive
        if (mReceiveThread != null) {
            mReceiveThread.cancel();
            mReceiveThread = null;
        }

        // Called even when no thread was running, so each stop call produces one onDisConnect.
        mmDisconnectListener.onDisConnect(this);
    }

    public boolean setBufferSize(int size) {
        // Only sizes from 1 KB up to 1 MB are accepted
        if (size >= 1024 && size <= 1024 * 1024) {
            mBufferSize = size;
            return true;
        } else {
            return false;
        }
    }

    @Override
    public synchronized void writeData(byte[] data) {
        writeData(data, 0, data.length);
    }
    
    @Override
    public synchronized void writeData(byte[] buffer, int offset, int length) {
        try {
            // Frame layout is one type byte 0, four length bytes from BytesUtil.getBytes, then the
            // payload; a 10-byte payload takes 15 bytes on the wire. Write errors are logged and
            // not passed to the caller.
            mOutputStream.write(Constant.MESSAGE_TYPE_DATA);
            // Encapsulation protocol
            mOutputStream.write(BytesUtil.getBytes(length));
            mOutputStream.write(buffer, offset, length);
            mOutputStream.flush();
        } catch (IOException e) {
            Log.e(TAG, "Exception during write", e);
        }
    }

    /**
     * Non-null from start until stop; both methods hold the instance lock while changing it.
     */
    private BluetoothSlavePipe$ReceiveThread mReceiveThread;
}
