/*
 * Listens on a port and hands each accepted connection's streams to threadLoop, which subclasses
 * override; the base versions only log. open starts an accept thread running run. With a positive
 * connection limit, each connection is served on a fixed-size pool; otherwise it is served inline
 * on the accept thread, one client at a time. Accepted sockets are tracked through the
 * synchronized push, pop and clear, which close sockets as they drop them. close shuts the
 * listening socket, which makes accept throw and ends run, then interrupts pool tasks.
 */
package com.tencent.gamestation.operation.remotecontrol.sdk.network.server;

import android.util.Log;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TcpServer implements Runnable {

    private static final String TAG = "TcpServer";
    private int mPort;
    /**
     * Serves as both the listen backlog and the pool size; zero or less means connections are
     * served inline.
     */
    private int mMaxConnections;
    private ServerSocket mServer;
    private Thread mThread;
    private ExecutorService mThreadPool;
    /**
     * The accept thread and pool threads both touch this list, so every method using it is
     * synchronized.
     */
    private ArrayList<Socket> mDataHistory = new ArrayList<Socket>();

    public TcpServer(int port, int maxConnect) {
        mPort = port;
        mMaxConnections = maxConnect;
    }

    /**
     * Sockets are added until the list reaches mMaxConnections + 1. After that, each new socket
     * replaces the oldest one. The removed socket is closed as it is dropped from the list.
     */
    public synchronized void push(Socket mSocket) {
        if (mDataHistory.size() > mMaxConnections) {
            Socket oldest = mDataHistory.remove(0);
            if (oldest != null) {
                try {
                    oldest.close();
                } catch (IOException e) {
                    Log.w(TAG, "Could not close the server");
                }
            }
            mDataHistory.add(mSocket);
        } else {
            mDataHistory.add(mSocket);
        }
    }

    public synchronized void pop(Socket socket) {
        // Walks backwards so a removal does not shift indexes still to be visited; every matching
        // entry is closed and removed.
        for (int i = mDataHistory.size() - 1; i >= 0; i--) {
            Socket socket1 = mDataHistory.get(i);
            if (socket == socket1) {
                try {
                    socket1.close();
                } catch (IOException e) {
                    Log.w(TAG, "Could not close the server");
                }
                mDataHistory.remove(i);
            }
        }
    }

    public synchronized void clear() {
        // Closes each non-null tracked socket before the list is emptied.
        for (int i = mDataHistory.size() - 1; i >= 0; i--) {
            Socket mSocket = mDataHistory.get(i);
            if (mSocket != null) {
                try {
                    mSocket.close();
                } catch (IOException e) {
                    Log.w(TAG, "Could not close the server");
                }
            }
        }

        mDataHistory.clear();
    }

    public boolean open() throws IOException {
        boolean isOpen = true;
        // An existing accept thread means the server is already open; returns false without
        // changes.
        if (mThread != null) {
            isOpen = false;
        } else {
            if (mMaxConnections > 0) {
                mServer = new ServerSocket(mPort, mMaxConnections);
                // The pool size equals the limit, so at most mMaxConnections connections are
                // served at once; further ones wait in the pool's queue.
                mThreadPool = Executors.newFixedThreadPool(mMaxConnections);
            } else {
                mServer = new ServerSocket(mPort, 1);
                mThreadPool = null;
            }
            mThread = new Thread(this, "TCP Server [port=" + mPort + "]");
            mThread.start();
        }

        return isOpen;
    }

    public boolean close() {
        boolean isClose = false;
        if (mServer != null) {
            try {
                mServer.close();
            } catch (IOException e) {
                Log.w(TAG, "Could not close the server");
            }
            mServer = null;
        }

        if (mThread != null) {
            // Closing mServer above is what actually unblocks accept and ends run; interrupt alone
            // does not.
            mThread.interrupt();
            mThread = null;
            isClose = true;
            if (mThreadPool != null) {
                try {
                    // shutdownNow interrupts running handlers and discards queued ones without
                    // running them.
                    mThreadPool.shutdownNow();
                }
                catch (SecurityException e) {
                    Log.w(TAG, "Could not stop accepted threads");
                }
                mThreadPool = null;
            }
        }
        return isClose;
    }

    public boolean isRunning() {
        return (mThread != null && mThread.isAlive());
    }

    public void threadLoop(DataInputStream in, OutputStream out) {
        Log.d(TAG, "TcpConnectionServer threadLoop...");
    }

    public void threadLoop(final Socket socket, final DataInputStream in, final OutputStream out) {
        Log.d(TAG, "TcpConnectionServer threadLoop...");
    }

    @Override
    public void run() {
        final ServerSocket server = mServer;
        while (Thread.currentThread() == mThread) {
            try {
                final Socket socket = server.accept();
                // Same latency-first preference hint as the client.
                socket.setPerformancePreferences(1, 100, 1);
                push(socket);

                final DataInputStream in = new DataInputStream(socket.getInputStream());
                final OutputStream out = socket.getOutputStream();
                // Inline handling blocks further accepts until threadLoop returns.
                if (null == mThreadPool) {
                    threadLoop(in, out);
                    pop(socket);
                } else {
                    mThreadPool.submit(new Runnable() {
                        @Override
                        public void run() {
                            threadLoop(in, out);
                            // pop closes the socket once the handler returns, so the handler must
                            // finish all its I/O first.
                            pop(socket);
                        }
                    });
                }

            } catch (IOException e) {
                e.printStackTrace();
                break;
            }
        }
        // When the loop ends, every still-tracked connection is closed too.
        clear();

        if (server != null) {
            try {
                server.close();
            } catch (IOException e) {
                Log.w(TAG, "Could not close the server");
            }
        }
        // Leaves mServer alone if a later open has already installed a new socket.
        if (mServer == server) {
            mServer = null;
        }
    }
}
