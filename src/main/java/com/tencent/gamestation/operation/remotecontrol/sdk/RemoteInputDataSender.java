/*
 * Wraps a TCP and a UDP pipe to one address on port 19944, plus a packet cache. open connects both
 * pipes and creates the cache; close disconnects them and destroys the cache. writeUdp can replay
 * cached packets before sending a new one, writeTcp sends directly, and getTcpState reports the
 * TCP pipe's state.
 */
package com.tencent.gamestation.operation.remotecontrol.sdk;

import com.tencent.gamestation.common.pipe.TcpMasterPipe;
import com.tencent.gamestation.common.pipe.UdpMasterPipe;
import com.tencent.gamestation.operation.remotecontrol.sdk.utils.DataArrayList;
import com.tencent.gamestation.operation.remotecontrol.sdk.utils.DataArrayList.DataItem;

import java.util.ArrayList;

public final class RemoteInputDataSender {
	
	private static final String TAG = "RemoteInputDataSender";
	
	private TcpMasterPipe mTcpChannel;
	private UdpMasterPipe mUdpChannelMain;

	private DataArrayList mDataCache;

	public RemoteInputDataSender(String addr){
		mTcpChannel = new TcpMasterPipe(addr, 19944);
		mUdpChannelMain = new UdpMasterPipe(addr, 19944);
	}
	
	public final void open(){
		mTcpChannel.openConnection();
		mUdpChannelMain.openConnection();
		// The semaphore guard keeps an existing cache on repeated open; it works in the
		// constructor-free path because the field initializer runs before any method call.
		synchronized (semaphore) {
			if (mDataCache == null) {
				mDataCache = new DataArrayList();
			}
		}
	}
	
	public final void close(){
		mTcpChannel.closeConnection();
		mUdpChannelMain.closeConnection();
		synchronized (semaphore) {
			if (mDataCache != null) {
				mDataCache.destory();
			}
		}
	}

	protected Object semaphore = new Object();

	public final void writeUdp(byte[] data, int cacheData) {

		// Resend cached packets before caching the new one
		if (cacheData != 0) {
			ArrayList<DataItem> items = mDataCache.getAllDataItems(0);
			int size = items.size();
			for (int i = 0; i < size; i++) {
				DataItem item = items.get(i);
				mUdpChannelMain.writeData(item.getData());
			}
			mDataCache.push(data);
		}

		mUdpChannelMain.writeData(data);
	}

	public final void writeTcp(byte[] data){
		mTcpChannel.writeData(data);
	}
	
	public final int getTcpState() {
		return mTcpChannel.getState();
	}
}
