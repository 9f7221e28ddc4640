/*
 * Listens on a TCP pipe at port 19943 of the given address and parses each received message with
 * RemoteInputParser. The resulting int is passed to every registered OnInputReportListener. open
 * connects and then attaches this object as receive listener, and close detaches it before
 * disconnecting. The listener set is guarded by the instance monitor.
 */
package com.tencent.gamestation.operation.remotecontrol.sdk;

import android.content.Context;
import android.util.Log;

import com.tencent.gamestation.common.pipe.BaseMasterPipe;
import com.tencent.gamestation.common.pipe.TcpMasterPipe;
import com.tencent.gamestation.operation.remotecontrol.sdk.protocol.input.RemoteInputParser;

import java.util.HashSet;
import java.util.Set;

/**
 * 远端反控信息监听
 * 
 */
public final class RemoteInputReportListener implements BaseMasterPipe.ReceiveListener {

    private static final String TAG = "RemoteInputReportListener";
	
	private TcpMasterPipe mTcpChannel;
	private Context mContext;

	/**
	 * A HashSet, so registering the same listener twice keeps one entry, and delivery order is
	 * unspecified.
	 */
	private Set<OnInputReportListener> mInputReportListener = new HashSet<OnInputReportListener>();
	
	public RemoteInputReportListener(String addr){
		mTcpChannel = new TcpMasterPipe(addr, 19943);
	}
	
	public final void open(){
		mTcpChannel.openConnection();
		mTcpChannel.addReceiveListener(this);
	}
	
	public final void close(){
		mTcpChannel.removeReceiveListener(this);
		mTcpChannel.closeConnection();
	}
	
	public final synchronized void registerListener(OnInputReportListener listener){
		mInputReportListener.add(listener);
	}
	
	public final synchronized void unregisterListener(OnInputReportListener listener){
		mInputReportListener.remove(listener);
	}

	@Override
	public final void onMessageReceived(byte[] data, int len) {
		Log.d(TAG, "onMessageReceived len =  " + len);
		// The whole array is parsed; len is only logged.
		int result = RemoteInputParser.parse(data);
		Set<OnInputReportListener> listeners;
		// A copy is taken under the lock so callbacks run outside it and may register or
		// unregister without changing this round of delivery.
		synchronized (this) {
			listeners = new HashSet<OnInputReportListener>(mInputReportListener);
		}
		for(OnInputReportListener listener:listeners){
			// registerListener does not reject null, so null entries are skipped here.
			if(listener!=null){
				listener.onInputReported(result);
			}
		}
	}

	/**
	 * 触控及反控响应返回数据监听器接口
	 * 
	 */
	public interface OnInputReportListener{
		
		public abstract void onInputReported(int data);
		
	}
}
