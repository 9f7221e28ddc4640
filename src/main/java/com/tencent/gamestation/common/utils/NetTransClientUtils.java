/*
 * Wraps one client pipe and fans its events out to a list of observers. CreatePipeFactory builds a
 * Bluetooth, TCP or UDP pipe from a Bundle. The first AddClientObserver call creates the list and
 * attaches the pipe's connection handler, receive listener and send handler; connect then calls
 * openConnection. Connection and send results reach observers as Message.what codes through the
 * two handlers. Received bytes are parsed once into a ConnTaskItemBase for all observers, and
 * Close detaches the sender and receiver and drops the pipe.
 */
package com.tencent.gamestation.common.utils;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tencent.gamestation.common.pipe.BaseMasterPipe;
import com.tencent.gamestation.common.pipe.BaseMasterPipe.ReceiveListener;
import com.tencent.gamestation.common.pipe.BluetoothMasterPipe;
import com.tencent.gamestation.common.pipe.TcpMasterPipe;
import com.tencent.gamestation.common.pipe.UdpMasterPipe;
import com.tencent.gamestation.common.protocol.ConnTaskItemBase;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class NetTransClientUtils {
	public static final String IP_KEY = "ip";
	public static final String PORT_KEY = "port";

	public static final String BTDEV_KEY = "bt_dev";
	public static final String BTDEV_UUID = "bt_uuid";

	public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	public static final UUID INPUT_UUID = UUID.fromString("0cc9a8e6-c728-4045-bfaf-e54957de511c");

	public static final int REMOTE_MESSAGE_PORT = 6633;
	public static final int REMOTE_IME_PORT = 6644;

	public static final int BT_PIPE = 0;
	public static final int TCP_PIPE = 1;
	public static final int UDP_PIPE = 2;
	/**
	 * 102400 bytes, applied only to a Bluetooth pipe when the first observer is added.
	 */
	public static final int BUFF_SIZE = 100*1024;
	
	/**
	 * Stays -1 until CreatePipeFactory sets it.
	 */
	public int mCurrType = -1;
	public BaseMasterPipe mClientPipe;
	public List<MNetTranClientObserver> mClientObserverList;

	// 连接事件HANDLER
	public Handler mConnectHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// 分发该事件
			synchronized (mClientObserverList) {
				if (mClientObserverList != null && mClientObserverList.size() > 0) {
					for (MNetTranClientObserver observer:mClientObserverList) {
						// msg.what is passed through unchanged as the connection result code.
						observer.onConnected(msg.what);
					}
				}
			}
			// Returning false lets the Handler also run its own handleMessage.
			return false;
		}
	});

	public Handler mSendHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// 分发该事件
			synchronized (mClientObserverList) {
				if (mClientObserverList != null && mClientObserverList.size() > 0) {
					for (MNetTranClientObserver observer:mClientObserverList) {
						observer.onSendData(msg.what);
					}
				}
			}
			return false;
		}
	});

	// 接收数据的listener
	public ReceiveListener mReceiver = new ReceiveListener() {

		@Override
		public void onMessageReceived(byte[] data, int size) {
			// 分发该事件
			if (data!= null) {
				synchronized (mClientObserverList) {
					// The bytes are parsed once, inside the lock, and the same result object goes
					// to every observer.
					ConnTaskItemBase result = ConnTaskItemBase.CreateFactory(data, size);
					if (mClientObserverList != null && mClientObserverList.size() > 0) {
						for (MNetTranClientObserver observer:mClientObserverList) {
							observer.onHandlerResponse(result);
						}
					}
				}
			}
		}
	};
	
	public void AddClientObserver(MNetTranClientObserver observer) {
		if (mClientObserverList == null) {
			mClientObserverList = new ArrayList<NetTransClientUtils.MNetTranClientObserver>();
			
			// Pipe wiring happens only on this first call, when the list is created; later
			// observers just join the list.
			if (mClientPipe != null) {
				mClientPipe.registerConnectionObserver(mConnectHandler);
				if (mCurrType == BT_PIPE) {
					BluetoothMasterPipe tmp = (BluetoothMasterPipe)mClientPipe;
					// Only the Bluetooth pipe gets a buffer size set here.
					tmp.setBufferSize(BUFF_SIZE);
				}
				mClientPipe.addReceiveListener(mReceiver);
				mClientPipe.registerSenderHandler(mSendHandler);
			}
		}
		
		synchronized (mClientObserverList) {
			mClientObserverList.add(observer);
		}
	}
	
	public void removeObserver(MNetTranClientObserver observer) {
		if (mClientObserverList == null) {
			return;
		}
		synchronized (mClientObserverList) {
			if (mClientObserverList != null && mClientObserverList.size() > 0) {
				mClientObserverList.remove(observer);
			}
		}
	}

	/**
	 * Frames the payload behind a 16-byte header of four big-endian ints: 0, task ID 1, keycode,
	 * then data.length. The length field is data.length, not dataSize. For a 4-byte payload with
	 * keycode 7, the 20-byte frame begins 0, 1, 7, 4.
	 */
	public void SendData(int keycode, byte[] data, int dataSize) {
		if (mClientPipe != null) {
			int size = data.length;
			ByteBuffer buff =  ByteBuffer.allocate(size+16);
			buff.putInt(0);
			buff.putInt(1);//TaskID
			buff.putInt(keycode);  // dataID
			buff.putInt(size); //dataSize
			buff.put(data);//实际数据
			mClientPipe.writeData(buff.array());
		}
	}

	public void Close() {
		if (mClientPipe != null) {
			mClientPipe.unregisterSenderHandler(mSendHandler);
			mClientPipe.removeReceiveListener(mReceiver);
			// After the pipe is closed and nulled, sendData and SendData do nothing, connect
			// returns -1 and getConnectStatus returns -1.
			mClientPipe.closeConnection();
			mClientPipe = null;
		}
	}

	/**
	 * Returns 0 when a pipe exists and openConnection was called, -1 otherwise. Connection results
	 * reach observers separately through mConnectHandler.
	 */
	public int connect() {
		int result = -1;
		if (mClientPipe != null) {
			result = 0;
			mClientPipe.openConnection();
		}
		return result;
	}

	/**
	 * Bluetooth needs a BluetoothDevice under BTDEV_KEY and a UUID string under BTDEV_UUID, and a
	 * missing UUID string makes UUID.fromString throw. The other types read IP_KEY and PORT_KEY.
	 */
	public static NetTransClientUtils CreatePipeFactory(int type, Bundle param) {
		NetTransClientUtils factory = new NetTransClientUtils();
		factory.mCurrType = type;
		
		if (type == BT_PIPE) {
			BluetoothDevice dev = param.getParcelable(BTDEV_KEY);
			String uuid = param.getString(BTDEV_UUID);
			factory.mClientPipe = new BluetoothMasterPipe(dev, UUID.fromString(uuid));
		} else if (type == TCP_PIPE) {
			String strIp = param.getString(IP_KEY);
			int port = param.getInt(PORT_KEY);
			factory.mClientPipe = new TcpMasterPipe(strIp, port);
		} else {
			String strIp = param.getString(IP_KEY);
			int port = param.getInt(PORT_KEY);
			factory.mClientPipe = new UdpMasterPipe(strIp, port);
		}
		
		return factory;
	}
	
	/**
	 * Unlike SendData, this writes the bytes as given, with no header.
	 */
	public void sendData(byte[] data) {
		if (mClientPipe != null) {
			mClientPipe.writeData(data);
		}
	}
	
	public int getConnectStatus() {
		// Returns -1 when there is no pipe; otherwise returns the pipe's own state code.
		return (mClientPipe != null) ? mClientPipe.getState() : -1;
	}
	
	public interface MNetTranClientObserver {
		void onHandlerResponse(ConnTaskItemBase base);

		void onConnected(int result);

		void onSendData(int result);
	}

	public void SendConnTask(ConnTaskItemBase task) {
		// The serialized task is sent without the SendData header.
		sendData(task.toBytes());
	}
}
