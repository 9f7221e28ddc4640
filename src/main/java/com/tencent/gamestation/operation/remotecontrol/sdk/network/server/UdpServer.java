/*
 * Binds a datagram socket to a fixed port and runs one high-priority thread that passes each
 * received datagram, with its sender's address and port, to threadLoop, which subclasses override.
 * sendLoop replies through the same socket, so replies leave from the bound port; it needs open to
 * have run first. close closes the socket, which makes the blocked receive throw and ends run.
 */
package com.tencent.gamestation.operation.remotecontrol.sdk.network.server;

import android.os.Process;
import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

public class UdpServer implements Runnable {

    private static final String TAG = "UdpServer";
    private int mPort;
    private DatagramSocket mServer;
    private Thread mThread;

    public UdpServer(int port) {
        mPort = port;
    }

    public boolean open() throws SocketException {
        boolean isOpen = true;
        // A running thread means the server is already open; returns false.
        if (mThread != null) {
            isOpen = false;
        } else {
            mServer = new DatagramSocket(mPort);
            mServer.setReuseAddress(true);
            // The requested receive buffer size matches the 1500-byte packet buffer used in run.
            mServer.setReceiveBufferSize(1500);
            mServer.setTrafficClass(0x10);
            mThread = new Thread(this, "UDP Server [port=" + mPort + "]");
            mThread.start();
        }

        return isOpen;
    }

    public boolean close() {

        boolean isClose = false;

        if (mServer != null) {
            mServer.close();
            mServer = null;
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

    public void threadLoop(byte[] data, InetAddress address, int port) {
        Log.d(TAG, "threadLoop running...");
    }

    public void sendLoop(byte[] data, InetAddress address, int port) {
        DatagramPacket sendData = new DatagramPacket(data, data.length, address, port);
        try {
            // Send errors are printed and swallowed, so callers get no failure signal.
            mServer.send(sendData);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        // Raises both the Java priority and, through Process.setThreadPriority, the Linux thread
        // priority, so that datagrams are received promptly.
        Thread.currentThread().setPriority(Thread.MAX_PRIORITY);

        Process.setThreadPriority(-19);

        final DatagramSocket server = mServer;
        try {
            byte[] buff = new byte[1500];
            DatagramPacket packet = new DatagramPacket(buff, buff.length);
            //noinspection InfiniteLoopStatement
            while (true) {
                // receive() shrinks the packet length to the last datagram, so restore it each time
                packet.setLength(buff.length);
                server.receive(packet);
                // getData is the whole reused buffer; threadLoop gets no length, and the next
                // receive overwrites the buffer.
                threadLoop(packet.getData(), packet.getAddress(), packet.getPort());
            }
        } catch (Exception e) {
            Log.w(TAG, "UDP InputReader1 read error...");
            if (server != null) {
                server.close();
            }
            // Clears mServer only if it still refers to this socket.
            if (mServer == server) {
                mServer = null;
            }
        }
    }
}
