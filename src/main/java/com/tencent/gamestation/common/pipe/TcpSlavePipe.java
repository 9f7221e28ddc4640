/*
 * Server-side end of a framed TCP link wrapping one accepted socket. start launches the receive
 * thread and resets the read and write speed counters, writeData sends frames and records their
 * lengths, and stop closes the socket and reports onDisConnect to the helper's listener.
 */
package com.tencent.gamestation.common.pipe;

import android.util.Log;

import com.tencent.gamestation.common.pipe.utils.BytesUtil;
import com.tencent.gamestation.common.pipe.utils.SpeedCalc;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;

public class TcpSlavePipe extends BaseSlavePipe {

	/**
	 * Package-visible so the receive thread can record each complete frame's length.
	 */
	final SpeedCalc mReadSpeed = new SpeedCalc();
	private final SpeedCalc mWriteSpeed = new SpeedCalc();

	Socket mSocket;

	protected OutputStream mOutputStream;
	protected DataInputStream mInputStream;

	TcpSlavePipeHelper.DisconnectListener mmDisconnectListener;

	TcpSlavePipe(Socket socket,
			TcpSlavePipeHelper.DisconnectListener disconnectListener) {
		mSocket = socket;
		mmDisconnectListener = disconnectListener;
		mReceiveThread = null;

		try {
			// Turns off Nagle's algorithm so small frames go out without waiting; a failure is
			// only logged.
			mSocket.setTcpNoDelay(true);
		} catch (SocketException e) {
			Log.e("BaseSlvePipe", "Socket set no delay failed", e);
		}

		try {
			if (mInputStream != null) {
				mInputStream.close();
			}

			if (mOutputStream != null) {
				mOutputStream.close();
			}

			mInputStream = new DataInputStream(mSocket.getInputStream());
			mOutputStream = mSocket.getOutputStream();
		} catch (IOException e) {
			Log.e("BaseSlvePipe", "Socket get input/output stream failed", e);
		}
	}

	/**
	 * Needs a live socket, since cancel sets mSocket to null.
	 */
	public SocketAddress getRemoteSocketAddress() {
		return mSocket.getRemoteSocketAddress();
	}

	public SocketAddress getLocalSocketAddress() {
		return mSocket.getLocalSocketAddress();
	}

	public void start() {
		if (mReceiveThread == null) {
			mReceiveThread = new TcpSlavePipe$ReceiveThread(this);
			mReceiveThread.start();
		}
		// Counters are reset on every call, even when a receive thread was already running.
		mReadSpeed.init();
		mWriteSpeed.init();
	}

	public void stop() {
		if (mReceiveThread != null) {
			mReceiveThread.cancel();
			mReceiveThread = null;
		}

		// Runs even if no receive thread exists; when one was running, its failed read also leads
		// to onConnectLost.
		mmDisconnectListener.onDisConnect(this);
	}

	@Override
	public synchronized void writeData(byte[] buffer) {
		writeData(buffer, 0, buffer.length);
	}
	
	@Override
	public synchronized void writeData(byte[] buffer, int offset, int length) {
		try {
			mOutputStream.write(Constant.MESSAGE_TYPE_DATA);
			// Encapsulation protocol
			mOutputStream.write(BytesUtil.getBytes(length));
			mOutputStream.write(buffer, offset, length);
			mOutputStream.flush();
		} catch (IOException e) {
			Log.e("BaseSlvePipe", "Exception during write", e);
		}
		// Counted even when the write threw, since the exception is caught above.
		mWriteSpeed.put(length);
	}

	private TcpSlavePipe$ReceiveThread mReceiveThread;
}
