/*
 * The server-side counterpart of the client helper. It listens through a Bluetooth or TCP helper,
 * or through a single UDP pipe, and forwards events to a list of MNetTranServerObserver.
 * CreatePipeFactory builds only the listening side. The first AddClientObserver registers
 * mConnectHandler on the Bluetooth or TCP helper, or hooks the receive listener and send handler
 * straight onto the UDP pipe, and connect opens it. For Bluetooth and TCP, the per-connection pipe
 * arrives in msg.obj of a MESSAGE_DEVICE_CONNECTED message; the handler stores it, attaches
 * listeners and starts it, so sending needs a connected peer. Close tears down the connection
 * pipe, then the listener.
 */
package com.tencent.gamestation.common.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tencent.gamestation.common.pipe.BaseSlavePipe;
import com.tencent.gamestation.common.pipe.BaseSlavePipe.ReceiveListener;
import com.tencent.gamestation.common.pipe.BluetoothSlavePipe;
import com.tencent.gamestation.common.pipe.BluetoothSlavePipeHelper;
import com.tencent.gamestation.common.pipe.Constant;
import com.tencent.gamestation.common.pipe.TcpSlavePipe;
import com.tencent.gamestation.common.pipe.TcpSlavePipeHelper;
import com.tencent.gamestation.common.pipe.UdpSlavePipe;
import com.tencent.gamestation.common.protocol.ConnTaskItemBase;

import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class NetTransServerUtils {
	public static final String IP_KEY = "ip";
	public static final String PORT_KEY = "port";

	public static final String BTDEV_KEY = "bt_dev";
	public static final String BTDEV_UUID = "bt_uuid";

	public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	public static final UUID INPUT_UUID = UUID.fromString("0cc9a8e6-c728-4045-bfaf-e54957de511c");

	public static final int REMOTE_IME_PORT = 6644;

	public static final int BT_PIPE = 0;
	public static final int TCP_PIPE = 1;
	public static final int UDP_PIPE = 2;
	public static final int BUFF_SIZE = 100*1024;
	
	/**
	 * Stays -1 until CreatePipeFactory runs. Any value other than BT_PIPE or TCP_PIPE takes the
	 * UDP branch in every method.
	 */
	public int mCurrType = -1;
	/**
	 * Set only when a Bluetooth peer connects; it is null before that and after Close.
	 */
	public BluetoothSlavePipe mBtServerPipe;
	public BluetoothSlavePipeHelper mBtServerPipeHelper;
	public TcpSlavePipeHelper mTcpServerPipeHelper;
	/**
	 * The UDP case uses this one pipe both to listen and to carry data, with no helper.
	 */
	public UdpSlavePipe mUdpServerPipe;
	public TcpSlavePipe mTcpServerPipe;
	public List<MNetTranServerObserver> mServerObserverList;

	// 连接事件HANDLER
	public Handler mConnectHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// 只处理连接成功的事件
			if (msg.what == Constant.MESSAGE_DEVICE_CONNECTED) {
				// Stays empty if a UDP message carries no address.
				String strRemoteAddr = "";
				if (mCurrType == TCP_PIPE) {
					// Each new TCP connection overwrites the stored pipe, so SendData and sendData
					// reach only the latest peer.
					mTcpServerPipe = (TcpSlavePipe)msg.obj;
					strRemoteAddr = mTcpServerPipe.getRemoteSocketAddress().toString();
					mTcpServerPipe.addReceiveListener(mReceiver);
					mTcpServerPipe.registerSenderHandler(mSendHandler);
					// The pipe is started only after its receive listener and send handler are
					// attached.
					mTcpServerPipe.start();
				} else if (mCurrType == BT_PIPE) {
					mBtServerPipe = (BluetoothSlavePipe)msg.obj;
					strRemoteAddr = mBtServerPipe.getRemoteAddress().toString();
					mBtServerPipe.addReceiveListener(mReceiver);
					mBtServerPipe.registerSenderHandler(mSendHandler);
					mBtServerPipe.start();
				} else {
					// For UDP, msg.obj is cast to InetAddress and its host address text is passed
					// on.
					InetAddress address = (InetAddress)msg.obj;
					if (address != null) {
						strRemoteAddr = address.getHostAddress();
					}
				}
				// 分发该事件
				if (mServerObserverList != null && mServerObserverList.size() > 0) {
					for (MNetTranServerObserver observer:mServerObserverList) {
						// Observers receive the MESSAGE_DEVICE_CONNECTED code itself as the
						// result, plus the peer's address text.
						observer.onConnected(msg.what, strRemoteAddr);
					}
				}
			}
			// Messages other than MESSAGE_DEVICE_CONNECTED are ignored. Returning false leaves the
			// Handler's own handleMessage to run.
			return false;
		}
	});

	public Handler mSendHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// 分发该事件
			if (mServerObserverList != null && mServerObserverList.size() > 0) {
				for (MNetTranServerObserver observer:mServerObserverList) {
					observer.onSendData(msg.what);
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
				// Parsed once; the same object goes to every observer.
				ConnTaskItemBase result = ConnTaskItemBase.CreateFactory(data, size);
				if (mServerObserverList != null && mServerObserverList.size() > 0) {
					for (MNetTranServerObserver observer:mServerObserverList) {
						observer.onHandlerResponse(result);
					}
				}
			}
		}
	};
	
	public void AddClientObserver(MNetTranServerObserver observer) {
		if (mServerObserverList == null) {
			mServerObserverList = new ArrayList<MNetTranServerObserver>();
			
			// pipe stays null for Bluetooth and TCP, whose data pipes are wired in mConnectHandler
			// when a peer connects.
			BaseSlavePipe pipe = null;
			if (mCurrType == BT_PIPE) {
				mBtServerPipeHelper.registerConnectionObserver(mConnectHandler);
			} else if (mCurrType == TCP_PIPE) {
				mTcpServerPipeHelper.registerConnectionObserver(mConnectHandler);
			} else {
				pipe = mUdpServerPipe;
			}
			
			if (pipe != null) {			
				pipe.addReceiveListener(mReceiver);
				pipe.registerSenderHandler(mSendHandler);
			}
		}
		
		// Runs on every call; only the first call does the registration above.
		mServerObserverList.add(observer);
	}
	
	/**
	 * List.remove uses equals, so this overload changes the list only if that same object was
	 * added as a server observer.
	 */
	public void removeObserver(NetTransClientUtils.MNetTranClientObserver observer) {
		if (mServerObserverList != null && mServerObserverList.size() > 0) {
			mServerObserverList.remove(observer);
		}
	}

	public void removeObserver(MNetTranServerObserver observer) {
		if (mServerObserverList != null && mServerObserverList.size() > 0) {
			mServerObserverList.remove(observer);
		}
	}

	/**
	 * Uses the same 16-byte header as the client: 0, task ID 1, keycode, data.length, then the
	 * payload. On Bluetooth or TCP nothing is sent until a peer has connected.
	 */
	public void SendData(int keycode, byte[] data, int dataSize) {
		BaseSlavePipe pipe = null;
		if (mCurrType == BT_PIPE) {
			pipe = mBtServerPipe;
		} else if (mCurrType == TCP_PIPE) {
			pipe = mTcpServerPipe;
		} else {
			pipe = mUdpServerPipe;
		}
		
		if (pipe != null) {			
			int size = data.length;
			ByteBuffer buff =  ByteBuffer.allocate(size+16);
			buff.putInt(0);
			buff.putInt(1);//TaskID
			buff.putInt(keycode);  // dataID
			buff.putInt(size); //dataSize
			buff.put(data);//实际数据
			pipe.writeData(buff.array());
		}
	}

	/**
	 * For Bluetooth and TCP the connection pipe, if any, is stopped and detached first; then the
	 * helper's connection observer is removed and the helper is closed.
	 */
	public void Close() {
		if (mCurrType == BT_PIPE) {
			if (mBtServerPipe != null) {
				mBtServerPipe.unregisterSenderHandler(mSendHandler);
				mBtServerPipe.removeReceiveListener(mReceiver);
				mBtServerPipe.stop();
				mBtServerPipe = null;
			}
			mBtServerPipeHelper.unregisterConnectionObserver(mConnectHandler);
			mBtServerPipeHelper.closeConnection();
		} else if (mCurrType == TCP_PIPE) {
			if (mTcpServerPipe != null) {
				mTcpServerPipe.removeReceiveListener(mReceiver);
				mTcpServerPipe.unregisterSenderHandler(mSendHandler);
				mTcpServerPipe.stop();
				mTcpServerPipe = null;
			}
			mTcpServerPipeHelper.unregisterConnectionObserver(mConnectHandler);
			mTcpServerPipeHelper.closeConnection();
		} else {
			// UDP has no separate helper, so its single pipe is detached, closed and nulled.
			mUdpServerPipe.unregisterSenderHandler(mSendHandler);
			mUdpServerPipe.removeReceiveListener(mReceiver);
			mUdpServerPipe.closeConnection();
			mUdpServerPipe = null;
		}
	}

	/**
	 * Always returns 0, whatever openConnection does; getConnectStatus reports the resulting
	 * state.
	 */
	public int connect() {
		int result = 0;
		if (mCurrType == BT_PIPE) {
			mBtServerPipeHelper.openConnection();
		} else if (mCurrType == TCP_PIPE) {
			mTcpServerPipeHelper.openConnection();
		} else {
			mUdpServerPipe.openConnection();
		}
		
		return result;
	}

	/**
	 * Bluetooth uses only the UUID string from the Bundle. TCP and the other types use only
	 * PORT_KEY, and the UDP pipe gets an empty host string with that port.
	 */
	public static NetTransServerUtils CreatePipeFactory(int type, Bundle param) {
		NetTransServerUtils factory = new NetTransServerUtils();
		factory.mCurrType = type;
		
		if (type == BT_PIPE) {
			param.getParcelable(BTDEV_KEY);
			String uuid = param.getString(BTDEV_UUID);
			factory.mBtServerPipeHelper = new BluetoothSlavePipeHelper(UUID.fromString(uuid));
		} else if (type == TCP_PIPE) {
			int port = param.getInt(PORT_KEY);
			factory.mTcpServerPipeHelper = new TcpSlavePipeHelper(port);
		} else {
			int port = param.getInt(PORT_KEY);
			factory.mUdpServerPipe = new UdpSlavePipe("", port);
		}
		return factory;
	}
	
	/**
	 * A raw write with no header, using the same pipe selection as SendData.
	 */
	public void sendData(byte[] data) {
		BaseSlavePipe pipe = null;
		if (mCurrType == BT_PIPE) {
			pipe = mBtServerPipe;
		} else if (mCurrType == TCP_PIPE) {
			pipe = mTcpServerPipe;
		} else {
			pipe = mUdpServerPipe;
		}
		
		if (pipe != null) {			
			pipe.writeData(data);
		}
	}
	
	/**
	 * For Bluetooth and TCP this reports the listening helper's state, not the per-connection
	 * pipe's; for UDP it reports the single pipe's state.
	 */
	public int getConnectStatus() {
		int result = -1;
		
		if (mCurrType == BT_PIPE) {
			result = mBtServerPipeHelper.getState();
		} else if (mCurrType == TCP_PIPE) {
			result = mTcpServerPipeHelper.getState();
		} else {
			result = mUdpServerPipe.getState();
		}
		return result;
	}
	
	public interface MNetTranServerObserver {
		void onHandlerResponse(ConnTaskItemBase base);

		/**
		 * strRemotIP is empty when no address could be read.
		 */
		void onConnected(int result, String strRemotIP);

		void onSendData(int result);
	}

	public void SendConnTask(ConnTaskItemBase task) {
		// The task's toBytes output is sent without the SendData header.
		sendData(task.toBytes());
	}
}
