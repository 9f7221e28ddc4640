/*
 * Sends datagrams to a fixed host and port from a broadcast-enabled UDP socket and hands any
 * datagrams that come back to the receive listeners. openConnection creates the socket and starts
 * a WorkingThread that loops on receive while the state is connected. closeConnection closes the
 * socket, which makes the blocked receive throw and the thread leave its loop.
 */
package com.tencent.gamestation.common.pipe;

import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class UdpMasterPipe extends BaseMasterPipe {
	
	private static final String TAG = "UdpMasterPipe";
	
	private String mDstHost;
	private int mPort;
	
	private WorkingThread mWorkingThread;
	DatagramSocket mSocket;

	public UdpMasterPipe(String dstHost, int port) {
		mDstHost = dstHost;
		mPort = port;
		mState = Constant.STATE_DISCONNECTED;
	}
	
	static class WorkingThread extends Thread {
		
		final UdpMasterPipe pipe;
		
		public WorkingThread(UdpMasterPipe sPipe) {
			pipe = sPipe;
		}

		@Override
		public void run() {
			Log.i(TAG, "Begin working thread ");
                        setName("UdpMasterPipe");
			// Datagrams longer than 1500 bytes are cut to the buffer size; readData is this same
			// buffer, overwritten by the next receive, so listeners must use or copy the bytes
			// before returning.
			byte[] readBuffer = new byte[1500];
			DatagramPacket packet = new DatagramPacket(readBuffer, readBuffer.length);
			while (pipe.mState == Constant.STATE_CONNECTED) {
				synchronized (UdpMasterPipe.class) {
					if (pipe.mState != Constant.STATE_CONNECTED) {
						return;
					}
				}
				try {
					pipe.mSocket.receive(packet);
					byte[] readData = packet.getData();
					int readDataLength = packet.getLength();
					for (ReceiveListener listener: pipe.mReceiveListenerSet) {
						listener.onMessageReceived(readData, readDataLength);
					}
				} catch (IOException e) {
					Log.e(TAG, "read error");
					// Any receive error ends the thread, including the one caused by
					// closeConnection closing the socket.
					break;
				}
			}
		}
		
		public void cancel() {
			if (!pipe.mSocket.isClosed()) {
				pipe.mSocket.close();
			}
		}
	}
	
	@Override
	public synchronized void openConnection() {
		if (mState == Constant.STATE_DISCONNECTED) {
			mState = Constant.STATE_CONNECTING;
			
                    try {
			// The no-argument constructor binds to a free local port; replies sent to that port
			// are what the working thread receives.
			mSocket = new DatagramSocket();
			mSocket.setReuseAddress(true);
			mSocket.setBroadcast(true);		
                    } catch (IOException e) {
                        if (mSocket != null && !mSocket.isClosed()) mSocket.close();
                        return;
                    }
			
			mState = Constant.STATE_CONNECTED;
			mWorkingThread = new WorkingThread(this);
			mWorkingThread.start();
		}
	}

	@Override
	public synchronized void closeConnection() {
		// Returns early when already closed or closing; when no working thread exists, only the
		// state changes.
		if (mState == Constant.STATE_DISCONNECTING || mState == Constant.STATE_DISCONNECTED) {
			return;
		}
		
		mState = Constant.STATE_DISCONNECTING;
		
		if (mWorkingThread != null) {
			mWorkingThread.cancel();
			mWorkingThread = null;
		}
		mState = Constant.STATE_DISCONNECTED;
	}

	@Override
	public synchronized int writeData(byte[] dataBuff) {
		return writeData(dataBuff, 0, dataBuff.length);
	}

	@Override
	public synchronized int writeData(byte[] dataBuff, int offset, int count) {
		if (mState != Constant.STATE_CONNECTED) {
			return -1;
		}
    	try {
    		// The host name is resolved on every write. The method returns 0 even if the send
    		// failed; -1 only means the pipe is not connected.
    		DatagramPacket packet = new DatagramPacket(dataBuff, offset, count, InetAddress.getByName(mDstHost), mPort);
    		mSocket.send(packet);
    	} catch (IOException e) {
    		Log.e(TAG, "Exception during write", e);
    	}
    	return 0;
	}

}
