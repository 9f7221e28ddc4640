/*
 * Receives datagrams on a bound UDP port, passes them to the receive listeners and counts received
 * and sent bytes for speed statistics. openConnection resets both speed counters and builds a
 * WorkingThread whose constructor binds the socket and sets mState to 2. Its run loop stops once
 * the state is no longer 2. Each received datagram also updates mDstHost and mDstPort, which
 * writeData uses as the destination.
 */
package com.tencent.gamestation.common.pipe;

import android.util.Log;

import com.tencent.gamestation.common.pipe.utils.LimitedStatistics;
import com.tencent.gamestation.common.pipe.utils.SpeedCalc;
import com.tencent.gamestation.common.pipe.utils.SpeedInfo;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Binds to mPort and sends replies to whichever address and port sent the most recent datagram.
 */
public class UdpSlavePipe extends BaseSlavePipe {
	
	private static final String TAG = "UdpSlavePipe";

	private WorkingThread mWorkingThread;
	/**
	 * Holds the host given to the constructor, or null if that name does not resolve, until the
	 * first datagram arrives.
	 */
	InetAddress mDstHost;
	/**
	 * Starts equal to mPort, so replies sent before any datagram arrives go to that port number on
	 * the constructor's host.
	 */
	int mDstPort;
      
	int mPort;
	// 0: none, 1: listening, 2: working, 3: closing
	int mState;

	DatagramSocket mSocket;
	
	//速度计算类
	final SpeedCalc mReadSpeed = new SpeedCalc();
	private final SpeedCalc mWriteSpeed = new SpeedCalc();

	//统计信息
	private final SpeedInfo mReadSpeedInfo = new SpeedInfo();
	private final LimitedStatistics mReadStatistics = new LimitedStatistics(200);
	
	public UdpSlavePipe(String host, int port){
        try {
            mDstHost = InetAddress.getByName(host);
        } catch(UnknownHostException e){
            e.printStackTrace();
        }
        mPort = port;
        mDstPort = port;
        mState = 0;
    }

	static class WorkingThread extends Thread {
		
		final UdpSlavePipe pipe; 
		
		public WorkingThread(UdpSlavePipe p) {
			pipe = p;
			
			// prepare for bind to port
            try {
                // Runs on the thread calling openConnection. If binding fails, the state stays 1,
                // run returns at its first check, and closeConnection can still bring the state
                // back to 0.
                pipe.mSocket = new DatagramSocket(pipe.mPort);
                pipe.mSocket.setReuseAddress(true);
                pipe.mSocket.setBroadcast(true);
            }
            catch (IOException e) {
                if (pipe.mSocket != null) {
                    pipe.mSocket.close();
                }
                return;
            }
            
            synchronized (UdpSlavePipe.class) {
                pipe.mState = 2;
            }
		}

		@Override
		public void run() {
			Log.i(TAG, "Begin working thread ");
                        setName("UdpSlavePipe");
			// Datagrams longer than 1500 bytes are truncated; listeners get this shared buffer,
			// which the next receive overwrites.
			byte[] readBuffer = new byte[1500];
			DatagramPacket packet = new DatagramPacket(readBuffer, readBuffer.length);
			while (true) {
				synchronized (UdpSlavePipe.class) {
					if (pipe.mState != 2) {
						return;
					}
				}
				try {
					pipe.mSocket.receive(packet);
					byte[] readData = packet.getData();
					int readDataLength = packet.getLength();
					pipe.mDstHost = packet.getAddress();
					pipe.mDstPort = packet.getPort();
					pipe.mReadSpeed.put(readDataLength);
					for (ReceiveListener listener: pipe.mReceiveListenerSet) {
						listener.onMessageReceived(readData, readDataLength);
					}
				} catch (IOException e) {
					// The loop keeps going after an error; once closeConnection has closed the
					// socket, the next state check sees 3 or 0 and returns.
					Log.e(TAG, "read error");
				}
			}
		}
		
		public void cancel() {
			if (pipe.mSocket != null) {
				pipe.mSocket.close();
			}
		}
	}
	
	@Override
	public synchronized void openConnection() {
		if (mState == 0) {
			mReadSpeed.init();
			mWriteSpeed.init();
			mState = 1;
			mWorkingThread = new WorkingThread(this);
			mWorkingThread.start();
		}
	}
	
    public synchronized int getState() {
        return mState;
    }

    /**
     * Folds the bytes read since the previous call into mReadStatistics and stores the current
     * value, average and variance in mReadSpeedInfo.
     */
    public void getTrafficInfo() {
        mReadSpeedInfo.mCurrent = mReadSpeed.calcAndReset();
        mReadStatistics.put(mReadSpeedInfo.mCurrent);

        mReadSpeedInfo.mAverage = mReadStatistics.getAverage();
        mReadSpeedInfo.mVariance = mReadStatistics.getVariance();
    }

	@Override
	public synchronized void closeConnection() {
		if (mState == 3 || mState == 0) {
			return;
		}
		
		mState = 3;
		
		if (mWorkingThread != null) {
			mWorkingThread.cancel();
			mWorkingThread = null;
		}
		mState = 0;

	}

	@Override
	public synchronized void writeData(byte[] dataBuff) {
		writeData(dataBuff, 0, dataBuff.length);
	}

	@Override
	public synchronized void writeData(byte[] dataBuff, int offset, int count) {
		if (mState != 2) {
			return;
		}
	
    	try {
    		DatagramPacket packet = new DatagramPacket(dataBuff, offset, count, mDstHost, mDstPort);
    		mSocket.send(packet);
    	} catch (IOException e) {
    		Log.e(TAG, "Exception during write", e);
    	}
    	// Counted even when send threw, so the write speed reflects bytes attempted rather than
    	// bytes sent.
    	mWriteSpeed.put(count);
	}

}
