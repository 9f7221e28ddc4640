/*
 * Runs a TCP master pipe's connection on its own thread: it connects to the pipe's host and port,
 * reports success or failure, then reads frames until the link breaks. Each frame is a type byte
 * that is ignored, a four-byte length and the payload, which readPayload returns as a fresh array
 * for every receive listener. When reading ends for any reason the socket is closed and
 * connect-lost is reported.
 */
package com.tencent.gamestation.common.pipe;

import android.util.Log;

import com.tencent.gamestation.common.pipe.utils.BytesUtil;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;

class TcpMasterPipe$WorkingThread extends Thread {
    final TcpMasterPipe pipe;

    public TcpMasterPipe$WorkingThread(TcpMasterPipe pipe) {
        this.pipe = pipe;
    }

    @Override
    public void run() {
        Log.i("TcpMasterPipe", "Begin working thread ");
        setName("TcpMasterPipe " + pipe.mPort);
        try {
            InetSocketAddress sockaddr = new InetSocketAddress(pipe.mDstHost, pipe.mPort);
            pipe.mSocket = new Socket();
            // Connect with 5 seconds timeout
            pipe.mSocket.connect(sockaddr, 5000);
            pipe.mSocket.setTcpNoDelay(true);
            pipe.mInputStream = new DataInputStream(pipe.mSocket.getInputStream());
            pipe.mOutputStream = pipe.mSocket.getOutputStream();
        } catch (Exception e) {
            // Any setup error, including a timeout or the socket being closed by cancel, reports
            // failure type 1 and sets the state to disconnected.
            cancel();
            pipe.doConnectFailCallback(1);
            return;
        }
        pipe.doConnectedCallback();
        while (pipe.mInputStream != null) {
            try {
                byte[] src = new byte[1];
                pipe.mInputStream.readFully(src);
                byte[] lenArr = new byte[4];
                pipe.mInputStream.readFully(lenArr);
                int length = BytesUtil.getInt(lenArr);
                Log.d("TcpMasterPipe", "length = " + length);
                byte[] data = readPayload(pipe.mInputStream, length);
                for (BaseMasterPipe.ReceiveListener receiveListener : pipe.mReceiveListenerSet) {
                    receiveListener.onMessageReceived(data, length);
                }
            } catch (Exception e) {
                Log.w("TcpMasterPipe", "command channel disconnected!");
                break;
            }
        }
        cancel();
        // Passes the state at the moment of loss as arg1: 2 when the peer drops the link, 3 when
        // closeConnection closed the socket.
        pipe.doConnectLostCallback(pipe.mState);
    }

    /**
     * Returns exactly length bytes, or an empty array for 0. The buffer starts at up to 1500
     * bytes, is filled completely, then doubles without passing length, so 4000 bytes are read as
     * 1500, 3000, then 4000.
     */
    private static byte[] readPayload(DataInputStream in, int length) throws IOException {
        if (length < 0) {
            throw new IOException("Invalid length " + length);
        }
        // Grow the buffer as data arrives
        byte[] data = new byte[Math.min(length, 1500)];
        int received = 0;
        while (received < length) {
            if (received == data.length) {
                data = Arrays.copyOf(data, (int) Math.min(length, data.length * 2L));
            }
            in.readFully(data, received, data.length - received);
            received = data.length;
        }
        return data;
    }

    public synchronized void cancel() {
        if (pipe.mSocket != null) {
            try {
                pipe.mSocket.close();
            } catch (IOException e) {
                Log.e("TcpMasterPipe", "close() of connect socket failed", e);
            }
            pipe.mSocket = null;
        }
    }
}
