/*
 * Wraps one blocking TCP connection to a fixed host and port. open connects with a five-second
 * timeout, stores the socket streams in protected fields, and can start a receiver thread that
 * runs run. run repeatedly calls threadLoop, which subclasses override to read and reply; the base
 * version returns -1, so the loop ends at once unless overridden. writeData needs a successful
 * open first, because it writes to the stream that open sets.
 */
package com.tencent.gamestation.operation.remotecontrol.sdk.network.client;

import android.util.Log;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

public class TcpClient implements Runnable {

    private static final String TAG = "TcpClient";
    private SocketAddress mAddress;
    private Socket mSocket;
    private Thread mThread;
    protected DataInputStream mInStream;
    protected OutputStream mOutStream;

    /**
     * InetSocketAddress tries to resolve the host name here, at construction.
     */
    public TcpClient(String host, int port) {
        mAddress = new InetSocketAddress(host, port);
    }

    public boolean open(boolean isClient) {
        boolean isOpen = false;
        // A second open while a socket exists does nothing and returns false.
        if (mSocket == null) {
            Log.d(TAG, "TCP-Client init start...");
            try {
                mSocket = new Socket();
                // Disables Nagle so small writes go out immediately.
                mSocket.setTcpNoDelay(true);
                mSocket.connect(mAddress, 5000);
                mSocket.setTrafficClass(0x10);
                mSocket.setSendBufferSize(500);
                // Hint weighting latency above connection time and bandwidth.
                mSocket.setPerformancePreferences(1, 100, 1);
            } catch (IOException e) {
                e.printStackTrace();
                Log.w(TAG, "TCP-Client connect remote-adress error!");
                try {
                    mSocket.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
                // Clearing the field lets a later open retry from scratch.
                mSocket = null;
                return isOpen;
            }

            try {
                mOutStream = mSocket.getOutputStream();
                mInStream = new DataInputStream(mSocket.getInputStream());
            } catch (IOException e) {
                Log.w(TAG, "TCP-Client create stream error!");
                return isOpen;
            }

            // Without the receiver thread, the caller must read mInStream itself.
            if (isClient) {
                mThread = new Thread(this, "TCP-Client Receiver");
                mThread.start();
            }

            isOpen = true;
            Log.d(TAG, "TCP-Client init sucess...");
        }

        return isOpen;
    }

    public boolean close() {

        Log.d(TAG, "TCP-Client close start...");
        if (mSocket != null) {
            try {
                mSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // The socket is closed first because interrupt alone does not wake a thread blocked on a
        // socket read; the failed read then ends run.
        if (mThread != null) {
            mThread.interrupt();
        }

        mInStream = null;
        mOutStream = null;
        mSocket = null;
        Log.d(TAG, "TCP-Client close sucess...");
        return true;
    }

    public int writeData(byte[] buffer) throws IOException {

        if (buffer == null) {
            Log.e(TAG, "writeData buffer == null");
            return -1;
        }
        mOutStream.write(buffer);
        mOutStream.flush();
        return 0;
    }

    public int threadLoop(DataInputStream in, OutputStream out) {
        return -1;
    }

    @Override
    public void run() {
        // Keeps going only while this thread is still the one recorded in mThread; a negative
        // threadLoop result or any exception also stops it.
        while (Thread.currentThread() == mThread) {
            try {
                if (threadLoop(mInStream, mOutStream) < 0) {
                    break;
                }
            } catch (Exception e) {
                Log.w(TAG, "TCP input error!");
                break;
            }
        }
    }

}
