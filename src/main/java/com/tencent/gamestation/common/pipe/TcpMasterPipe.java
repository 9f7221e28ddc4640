/*
 * Client end of a framed TCP link. openConnection starts a working thread that connects, reads
 * frames and reports through the do*Callback methods, each posting Handler messages to registered
 * observers. State changes happen under a lock on TcpMasterPipe.class: disconnected to connecting
 * on open, then connected or back to disconnected, and later disconnecting on close and
 * connect-lost when reading ends. writeData sends only while connected.
 */
package com.tencent.gamestation.common.pipe;

import android.os.Handler;
import android.util.Log;

import com.tencent.gamestation.common.pipe.utils.BytesUtil;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * TCP Master Pipe, a client to connect to a TCP server
 * 
 */
public class TcpMasterPipe extends BaseMasterPipe {

	private static final String TAG = "TcpMasterPipe";

	String mDstHost;
	int mPort;

	Socket mSocket;

	protected DataInputStream mInputStream;
	protected OutputStream mOutputStream;

    private Set<Handler> mConnectHandlerSet;

	/**
	 * Creates a pipe for the given TCP server
	 * 
	 * @param host
	 *            destination host
	 * @param port
	 *            port of TCP Server
	 */
	public TcpMasterPipe(String host, int port) {
		mDstHost = host;
		mPort = port;
		mState = Constant.STATE_DISCONNECTED;
		mConnectHandlerSet = new CopyOnWriteArraySet<Handler>();
	}

	public synchronized void openConnection() {
		// The lock is the class object, shared by all instances, on top of the instance lock this
		// method already holds.
		synchronized (TcpMasterPipe.class) {
			// Reopening is allowed from disconnected, disconnecting or connect-lost; each call
			// starts a new working thread.
			if (Constant.STATE_CONNECTING == mState || Constant.STATE_CONNECTED == mState) {
				Log.d(TAG, "openConnection state = " + mState);
				return;
			}

			mState = Constant.STATE_CONNECTING;
		}
		mWorkingThread = new TcpMasterPipe$WorkingThread(this);
		mWorkingThread.start();
	}
	
	public synchronized void closeConnection() {
		synchronized (TcpMasterPipe.class) {
			// Only a connecting or connected pipe gets past this check.
			if (Constant.STATE_DISCONNECTING == mState || Constant.STATE_CONNECT_LOST == mState
					|| mState == Constant.STATE_DISCONNECTED) {
				Log.d(TAG, "closeConnection state = " + mState);
				return;
			}

			mState = Constant.STATE_DISCONNECTING;
		}

		if (mWorkingThread != null) {
			// Closing the socket makes the worker's blocked connect or read throw, and join waits
			// up to 5 seconds for it to post its callback; before the worker creates the socket
			// there is nothing to close.
			mWorkingThread.cancel();
			try {
				mWorkingThread.join(5000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			mWorkingThread = null;
		}
	}	

    public boolean registerConnectionObserver(Handler handler) {
        mConnectHandlerSet.add(handler);
        return true;
    }

    public boolean unregisterConnectionObserver(Handler handler) {
        mConnectHandlerSet.remove(handler);
        return true;
    }

    private void doDisconnectCallback(int state) {
        for (Handler handler : mConnectHandlerSet) {
            // obj is a new InetSocketAddress for the host and port, which that constructor tries
            // to resolve.
            handler.sendMessage(handler.obtainMessage(Constant.MESSAGE_DEVICE_DISCONNECT, state,
                    -1, new InetSocketAddress(mDstHost, mPort)));
        }
    }

    final void doConnectedCallback() {
        synchronized (TcpMasterPipe.class) {
            // The state is set before observers are told, so a write made in response to the
            // message passes the connected check.
            mState = Constant.STATE_CONNECTED;
            Log.d(TAG, "STATE_CONNECTED");
        }
        for (Handler handler : mConnectHandlerSet) {
            handler.sendMessage(handler.obtainMessage(Constant.MESSAGE_DEVICE_CONNECTED));
        }
    }

    final void doConnectFailCallback(int failureType) {
        synchronized (TcpMasterPipe.class) {
            mState = Constant.STATE_DISCONNECTED;
            Log.d(TAG, "STATE_DISCONNECTED");
        }
        for (Handler handler : mConnectHandlerSet) {
            // arg1 is the failure type; the working thread passes 1.
            handler.sendMessage(handler.obtainMessage(Constant.MESSAGE_CONNECT_FAILURE,
                    failureType, -1));
        }
    }

    final void doConnectLostCallback(int failureType) {
        synchronized (TcpMasterPipe.class) {
            mState = Constant.STATE_CONNECT_LOST;
            Log.d(TAG, "STATE_CONNECT_LOST");
        }
        for (Handler handler : mConnectHandlerSet) {
            handler.sendMessage(handler.obtainMessage(Constant.MESSAGE_CONNECT_LOST,
                    failureType, -1));
        }
    }

	public synchronized int writeData(byte[] buffer) {
		return writeData(buffer, 0, buffer.length);
	}

	public synchronized int writeData(byte[] buffer, int offset, int length) {
		// Check that we're actually connected before trying anything
		if (mState != Constant.STATE_CONNECTED) {
			Log.e(TAG, "Write in wrong state " + mState);
			// The current state doubles as the result, for example 1 while still connecting.
			return mState;
		}

		try {
			// A 10-byte payload goes out as 15 bytes: type byte 0, four length bytes from
			// BytesUtil.getBytes, then the data.
			mOutputStream.write(Constant.MESSAGE_TYPE_DATA);
			// Encapsulation protocol
			mOutputStream.write(BytesUtil.getBytes(length));
			mOutputStream.write(buffer, offset, length);
			mOutputStream.flush();
		} catch (IOException e) {
			Log.e(TAG, "Exception during write", e);
			// mState is left unchanged here.
			return Constant.STATE_CONNECT_LOST;
		}
		return Constant.STATE_CONNECTED;
	}

	/**
	 * Replaced by each openConnection and cleared by closeConnection, both under the instance
	 * lock.
	 */
	private TcpMasterPipe$WorkingThread mWorkingThread;
}
