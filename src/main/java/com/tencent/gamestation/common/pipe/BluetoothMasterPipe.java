/*
 * Connects to one remote Bluetooth device over an RFCOMM socket and exchanges framed messages with
 * it. openConnection moves from disconnected through connecting to connected, obtains the socket
 * streams, notifies connection observers and starts a WorkingThread that reads frames and hands
 * each payload to the receive listeners. writeData sends frames of a type byte, a size field and
 * the payload. A read or write failure reports the loss and sets STATE_CONNECT_LOST;
 * closeConnection returns the pipe to disconnected.
 */
package com.tencent.gamestation.common.pipe;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tencent.gamestation.common.pipe.utils.BytesUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 蓝牙管道（主端）
 */
public class BluetoothMasterPipe extends BaseMasterPipe {

    private static final String TAG = "BluetoothPipeMaster";
    
   	protected Set<Handler> mConnectHandlerSet;
   	
    private WorkingThread mWorkingThread;
    BluetoothSocket mSocket;
    private BluetoothDevice mDevice;
    private static UUID mUuid;

    protected InputStream mInputStream;
    protected OutputStream mOutputStream;

    int mBufferSize;

    /**
     * 创建到指定设备的蓝牙RFCOMM连接
     * 
     * @param device 远端蓝牙设备
     * @param uuid 服务UUID
     */
    public BluetoothMasterPipe(BluetoothDevice device, UUID uuid) {
        mDevice = device;
        mUuid = uuid;
        mState = Constant.STATE_DISCONNECTED;
        mConnectHandlerSet = new CopyOnWriteArraySet<Handler>();
        mBufferSize = 1500;
        BluetoothSocket connectSocket = null;
        try {
            // Creation failure is only logged and leaves mSocket null; openConnection then retries
            // the creation.
            connectSocket = device.createRfcommSocketToServiceRecord(mUuid);
        } catch (IOException e) {
            Log.e(TAG, "Socket Spp: create() failed", e);
        }
        mSocket = connectSocket;
    }

    @Override
	public synchronized void openConnection() {
		// Only a disconnected pipe can open; in any other state, including STATE_CONNECT_LOST, the
		// call does nothing, so reconnecting needs closeConnection first.
		if (mState != Constant.STATE_DISCONNECTED)
			return;
		mState = Constant.STATE_CONNECTING;
		try {
			if (mSocket == null)
				mSocket = mDevice.createRfcommSocketToServiceRecord(mUuid);
			mSocket.connect();
		} catch (IOException e) {
			try {
				Log.i(TAG, "Fallback...");
				// If the normal connect throws, a second socket is made by calling the device's
				// createRfcommSocket(int) through reflection with 1 as the argument, waiting 300
				// ms before connecting.
				Method method = mDevice.getClass().getMethod(
						"createRfcommSocket", new Class[] { int.class });
				mSocket = (BluetoothSocket) method
						.invoke(mDevice, Integer.valueOf(1));
				try {
					Thread.sleep(300L);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				mSocket.connect();
				Log.i(TAG, "Connected");
			} catch (Exception e1) {
				Log.e(TAG, "Couldn't establish Bluetooth connection!");
				try {
					if (mSocket != null)
						mSocket.close();
				} catch (IOException e2) {
					Log.e(TAG,
							"unable to close() socket during connection failure",
							e2);
				}
				// Observers get the failure with arg1 set to STATE_CONNECTING, the state still
				// held here, before the pipe returns to disconnected.
				doConnectFailCallback(mState);
				mState = Constant.STATE_DISCONNECTED;
				return;
			}
		}
		try {
			if (mInputStream != null) {
				mInputStream.close();
			}
			if (mOutputStream != null) {
				mOutputStream.close();

			}
			mInputStream = mSocket.getInputStream();
			mOutputStream = mSocket.getOutputStream();
		} catch (IOException e) {
			Log.e(TAG, "Socket get input/output stream failed", e);
		}

		mState = Constant.STATE_CONNECTED;

		doConnectedCallback(mSocket.getRemoteDevice());

		mWorkingThread = new WorkingThread(this, mDevice);
		mWorkingThread.start();
	}

    @Override
	public synchronized void closeConnection() {
		// Closing does nothing when already disconnecting or disconnected; from connected or
		// connect-lost it cancels the worker, which closes the socket, then tells observers with
		// arg1 STATE_DISCONNECTING and the device address as obj.
		if ((mState == Constant.STATE_DISCONNECTING)
				|| (mState == Constant.STATE_DISCONNECTED)) {
			return;
		}
		mState = Constant.STATE_DISCONNECTING;
		if (mWorkingThread != null) {
			mWorkingThread.cancel();
			mWorkingThread = null;
		}
		doDisconnectCallback(mState);
		mState = Constant.STATE_DISCONNECTED;
	}

    public boolean setBufferSize(int size) {
        // Accepts 1024 to 1048576 inclusive; for example 512 returns false and leaves the size
        // unchanged. A new size affects only a worker started later.
        if (size < 1024 || size > 1048576)
            return false;
        mBufferSize = size;
        return true;
    }

    /**
     * 注册连接端的Handler进来 1 Handler可以接收连接成功的msg.what为2的消息
     * 2 Handler可以接收连接失败的msg.what为3的消息
     * 3 Handler可以接收连接丢失的msg.what为4的消息
     * 4 Handler可以接收断开连接的msg.what为5的消息
     */
    public boolean registerConnectionObserver(Handler connectHandler) {
    	mConnectHandlerSet.add(connectHandler);
    	return true;
    }

    public boolean unregisterConnectionObserver(Handler connectHandler) {

    	mConnectHandlerSet.remove(connectHandler);
    	
        return true;
    }

	private void doDisconnectCallback(int state) {
		Iterator<Handler> iter = mConnectHandlerSet.iterator();
		while (iter.hasNext()) {
			Handler h = iter.next();
			Message msg = h.obtainMessage(Constant.MESSAGE_DEVICE_DISCONNECT, state, -1, mDevice.getAddress());
			h.sendMessage(msg);
		}
	}

	private void doConnectedCallback(BluetoothDevice device) {
		Log.d(TAG, "doConnectedCallback ");
		Iterator<Handler> iter = mConnectHandlerSet.iterator();
		while (iter.hasNext()) {
			Handler h = iter.next();
			Message msg = h.obtainMessage(Constant.MESSAGE_DEVICE_CONNECTED);
			msg.obj = device;
			h.sendMessage(msg);
		}
	}

	private void doConnectFailCallback(int state) {
		Log.d(TAG, "doConnectFailCallback " + state);
		Iterator<Handler> iter = mConnectHandlerSet.iterator();
		while (iter.hasNext()) {
			Handler h = iter.next();
			h.sendMessage(h.obtainMessage(Constant.MESSAGE_CONNECT_FAILURE, state, -1));
		}
	}

	/**
	 * Called with the pipe's lock held, by synchronized writeData or the worker's synchronized
	 * block; sets STATE_CONNECT_LOST only after every observer has been messaged.
	 */
	final void doConnectLostCallback(int state) {
		Log.d(TAG, "doConnectLostCallback " + state);
		Iterator<Handler> iter = mConnectHandlerSet.iterator();
		while (iter.hasNext()) {
			Handler h = iter.next();
			h.sendMessage(h.obtainMessage(Constant.MESSAGE_CONNECT_LOST, state, -1));
		}
		mState = Constant.STATE_CONNECT_LOST;
	}

    @Override
    public synchronized int writeData(byte[] buffer) {
        return writeData(buffer, 0, buffer.length);
    }

    @Override
    public synchronized int writeData(byte[] buffer, int offset, int len) {
        int ret = -1;
        // Returns -1 unless connected and -1 when the stream write fails, 0 after the whole frame
        // is flushed.
        if (mState != Constant.STATE_CONNECTED) {
            Log.e(TAG, "Write in wrong state " + mState);
            return -1;
        }
        try {
            // Frame read back by WorkingThread: one type byte (write(int) keeps the low 8 bits),
            // the size bytes from BytesUtil.getBytes, then len payload bytes; synchronization
            // keeps callers' frames from interleaving.
            mOutputStream.write(Constant.MESSAGE_TYPE_DATA);
            mOutputStream.write(BytesUtil.getBytes(len));
            mOutputStream.write(buffer, offset, len);
            mOutputStream.flush();
            ret = 0;
        } catch (IOException e) {
            Log.e(TAG, "Exception during write", e);
            doConnectLostCallback(mState);
        }
        return ret;
    }

    class WorkingThread extends Thread {

        public WorkingThread(BluetoothMasterPipe pipe, BluetoothDevice device) {
            super();
        }

        @Override
        public void run() {

            Log.i(TAG, "Begin working thread ");
            setName("BluetoothPipeMaster");

            int len = -1;
            int length = 0;
            // Reused for every frame and passed to listeners on this worker thread, so a listener
            // must copy what it needs before returning.
            byte[] buffer = new byte[mBufferSize];
            byte[] sizeBytes = new byte[4];
            byte[] typeBytes = new byte[1];

            // Keep listening to the InputStream while connected
            while (mInputStream != null) {
                try {
                    // Read from the InputStream
                    readFully(typeBytes);

                    readFully(sizeBytes);

                    length = BytesUtil.getInt(sizeBytes);
                    len = 0;
                    int i = 0;
                    // Reads until length bytes arrive, doubling the buffer up to length whenever
                    // it fills: with 1500 bytes and a 4000-byte frame it fills 1500, grows to
                    // 3000, then to 4000. A length of zero or less delivers size 0.
                    while (len < length) {
                        if (len == buffer.length)
                            buffer = Arrays.copyOf(buffer, (int) Math.min((long) length, buffer.length * 2L)); // 长度不够，重新申请
                        i = mInputStream.read(buffer, len, Math.min(length, buffer.length) - len);
                        if (i < 0)
                            throw new IOException("end of stream");
                        len += i;
                    }

                    for (ReceiveListener listener : mReceiveListenerSet) {
                        listener.onMessageReceived(buffer, len);
                    }
                } catch (IOException e) {
                    Log.e(TAG, "read error");
                    // The lock and identity check let only the current worker report loss; once
                    // closeConnection has cleared mWorkingThread, the read error from the socket
                    // it closed just ends the thread.
                    synchronized (BluetoothMasterPipe.this) {
                        if (mWorkingThread == this) {
                            cancel();
                            doConnectLostCallback(mState);
                        }
                    }
                    break;
                }
            }
        }

        /**
         * Loops because InputStream.read may return fewer bytes than asked; -1 means the peer
         * closed the stream.
         */
        private void readFully(byte[] bytes) throws IOException {
            int off = 0;
            while (off < bytes.length) {
                int n = mInputStream.read(bytes, off, bytes.length - off);
                if (n < 0)
                    throw new IOException("end of stream");
                off += n;
            }
        }

        /**
         * Closing the socket unblocks a pending read in run, which then fails and exits; mSocket
         * is cleared so openConnection creates a new socket.
         */
        public void cancel() {
            if (mSocket != null) {
                try {
                    mSocket.close();
                } catch (IOException e) {
                    Log.e(TAG, "close() of connect socket failed", e);
                }
                mSocket = null;
            }
        }
    }
}
