/*
 * Sends datagrams to one fixed host and port from an unbound local socket, and can run a receiver
 * thread that hands each incoming datagram to threadLoop, which subclasses override. open must
 * succeed before writeData, which otherwise has no socket to send on. The receiver thread and
 * close share mSocket: whichever finishes first clears it, so a later open can create a new one.
 */
package com.tencent.gamestation.operation.remotecontrol.sdk.network.client;

import android.util.Log;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public class UdpClient implements Runnable {

    private static final String TAG = "UdpServer";
    private DatagramSocket mSocket;
    private Thread mThread;
    private InetAddress mInetAddress;
    private String mHost;
    private int mPort;
    protected DataInputStream mInStream;
    protected OutputStream mOutStream;

    public UdpClient(String host, int port) {
        mHost = host;
        mPort = port;
        try {
            // A failed lookup leaves mInetAddress null; writeData retries the lookup later.
            mInetAddress = InetAddress.getByName(host);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
    }

    public boolean open(boolean receiver) throws SocketException {

        // Refuses to reopen while a socket exists.
        if (mSocket != null) {
            return false;
        }

        mSocket = new DatagramSocket();
        mSocket.setSendBufferSize(500);
        mSocket.setTrafficClass(0x10);

        if (receiver) {
            mThread = new Thread(this, "UDP-Client Receiver");
            mThread.start();
        }

        return true;
    }

    public boolean close() {
        // Returns true only when a receiver thread existed to stop.
        boolean isClose = false;

        if (mSocket != null) {
            mSocket.close();
            mSocket = null;
        }

        if (mThread != null) {
            mThread.interrupt();
            mThread = null;
            isClose = true;
        }

        return isClose;
    }

    public boolean isRunning() {
        return (mThread != null && mThread.isAlive());
    }

    public int writeData(byte[] buffer) throws IOException {

        if (buffer == null) {
            Log.e(TAG, "writeData buffer == null");
            return -1;
        }

        if (mInetAddress == null) {
            mInetAddress = InetAddress.getByName(mHost);
        }
        DatagramPacket packet = new DatagramPacket(buffer, buffer.length, mInetAddress, mPort);
        mSocket.send(packet);
        return 0;
    }

    public void threadLoop(byte[] data) {
        Log.d(TAG, "threadLoop running...");
    }

    @Override
    public void run() {
        final DatagramSocket socket = mSocket;
        try {
            byte[] buff = new byte[1500];
            DatagramPacket packet = new DatagramPacket(buff, buff.length);
            //noinspection InfiniteLoopStatement
            while (true) {
                packet.setLength(buff.length);
                // Blocks until a datagram arrives; close makes it throw, which is how the loop
                // ends.
                socket.receive(packet);
                // getData returns the whole reused 1500-byte buffer, so bytes past this datagram's
                // length may be left over from earlier ones, and the length is not passed on.
                threadLoop(packet.getData());
            }
        } catch (Exception e) {
            Log.w(TAG, "UDP Input read error...");
            if (socket != null) {
                socket.close();
            }
            // Clears the field only if close or a new open has not already replaced it.
            if (mSocket == socket) {
                mSocket = null;
            }
        }
    }
}
