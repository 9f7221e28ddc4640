/*
 * Reads length-prefixed frames from a TCP connection on a background thread and hands them to
 * consumers through a bounded queue. start() connects, then loops readFrame_internal(), which
 * reads a 4-byte big-endian length, copies the frame into a shared 6 MB byte buffer, overwrites
 * the length prefix with a 00 00 00 01 start code and returns one of 128 reused DataBuffer slots.
 * The thread puts each slot on mDataQueue, and readFrame() takes it off on the consumer side. The
 * address must be set by the two-argument constructor or init() before start(), and release() ends
 * the reader.
 */
package com.tencent.gamestation.operation.remotedisplaysink.sdk.input;

import android.util.Log;

import com.tencent.gamestation.operation.remotedisplaysink.sdk.dataqueue.DataBuffer;
import com.tencent.gamestation.operation.remotedisplaysink.sdk.nettrans.TCPClient;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class TcpSource implements IInputDataSource {
	private final String TAG = "TcpSource";
	private ByteBuffer mByteBuffer;		//视频数据缓冲区，各帧数据依次循环写入其中
	public LinkedBlockingQueue mDataQueue;
	/**
	 * Ring of slots picked in turn by mDataBufferIndex; each returned slot points into the shared
	 * mByteBuffer array.
	 */
	private DataBuffer[] mDataBuffers;

	 public byte[] mLength;
	 private int mBufferSize = 6* 1024* 1024; //默认6M的缓冲区
	 public String mIP;
	 public int mPort;
	 private int mDataBufferIndex = 0;
	 private int mDataBufferCount = 128;  //默认缓冲128个包
	 public IInputDataSource.dataAvailableListener mListener;

	public int mFrameCount = 0;
	public long mReadBeginTime;
	public volatile TCPClient mClient;
	public Thread mInputThread;
	 public InputStream mReadStream;
	
	public TcpSource(){		//一有了地址就创建一个TCP对象
		init_internal();
	}

	public TcpSource(String IP, int port){		//一有了地址就创建一个TCP对象
		mIP = IP;
		mPort = port;
		init_internal();
	}
	 /**
	  * Big-endian decode of b[0..3]: b[0] lands in the top byte, so 00 00 01 00 gives 256. The
	  * array needs at least 4 bytes.
	  */
	 public static int getInt(byte[] b)
	{
		long r = 0;
		for (int i = 3, j = 0; j < 32; i--, j += 8)
		{
			r |= ((long)(b[i] & 0xff)) << j;
		}
		return (int)r;
	}
	@Override
	public void init(String IP, int port) {
		mIP = IP;
		mPort = port;
	}
	
	private void init_internal(){
		mLength = new byte[4];  //4个字节的大小数据
		mByteBuffer = ByteBuffer.allocateDirect(mBufferSize);
		mDataBuffers = new DataBuffer[mDataBufferCount];
		mClient = new TCPClient();
		for (int i = 0; i < mDataBufferCount; i++) {
			mDataBuffers[i] = new DataBuffer();
		}
		// Capacity 128 - 2 = 126 caps how many slots can wait in the queue while the reader fills
		// the next slot.
		mDataQueue = new LinkedBlockingQueue(mDataBufferCount - 2);
	}
	
	@Override
	public void setDataListener(dataAvailableListener listener) {
		 mListener = listener;
	}


	@Override
	public void start() {
		// Connecting happens on the reader thread, so start() returns at once. If connect or
		// receive fails, the thread just ends, and readFrame() returns null once the queue is empty.
		mInputThread= new Thread(){

			@Override
			public void run() {
				try {
					mClient.connect(mIP, mPort);
				} catch (SocketException e) {
					e.printStackTrace();
					return;
				} catch (IOException e) {
					e.printStackTrace();
					return;
				}
				try {
					mReadStream = mClient.receive();
				} catch (SocketException e) {
					e.printStackTrace();
					return;
				} catch (IOException e) {
					e.printStackTrace();
					return;
				}
				TCPClient client;
				// mClient is copied to a local once per check because release() may set it to null
				// from another thread.
				while((client = mClient)!=null&& client.isConnected() &&!mInputThread.isInterrupted()){    //循环读数据
					DataBuffer tmpData = readFrame_internal();		//每次读一帧数据，mDataBufferIndex  永远在循环 读 数据队列
					if(tmpData == null ){
						Log.e(TAG,"Input error");
						break;
					}
					try {
						mDataQueue.put(tmpData);  //往队列推
					} catch (InterruptedException e) {
						// Catching the exception clears the interrupt flag, so the loop ends
						// through release() nulling mClient before it interrupts; the frame being
						// put is dropped.
						e.printStackTrace();
					}
				}
			}

		};
		mInputThread.start();
	}

	@Override
	public void stop() {
	}

	@Override
	public void release() {
		if(mClient!=null){
			try {
				mClient.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			mClient = null;
		}
		// The reader may wait in put() on a full queue; the interrupt ends it.
		if (mInputThread != null) {
			mInputThread.interrupt();
		}
	}

	@Override
	public DataBuffer readFrame() {		//阻塞，影响获取数据
		DataBuffer buf_out = null;
		try {
			// The queue is bounded, so the reader's put() waits when the consumer falls behind.
			// This waits for a frame while the reader runs; after it ends, only what is queued.
			do {
				// The 100 ms timeout lets the loop recheck whether the reader thread is still
				// alive.
				buf_out = (DataBuffer) mDataQueue.poll(100, TimeUnit.MILLISECONDS);
			} while (buf_out == null && mInputThread != null && mInputThread.isAlive());
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return buf_out;
	}


	 /**
	  * Runs only on the reader thread, because it advances mDataBufferIndex and the buffer
	  * position without locking. It returns null on end of stream, a bad length or a failed read.
	  */
	 final DataBuffer readFrame_internal(){
		DataBuffer dataBuf = mDataBuffers[mDataBufferIndex];
		int read = 0;
		while( read<4){
			int tmp_read = -1;
			try {
				tmp_read = mReadStream.read(mLength, read, 4-read);
			} catch (IOException e) {
				e.printStackTrace();
			}
			if( tmp_read<0){
				Log.e(TAG, "mReadStream read return "+ tmp_read);
				break;
			}
			read += tmp_read;
		}
		if( read<4){
			Log.e(TAG,"Read length error "+ read);
			return null;
		}
		int nal_len = getInt(mLength);
		// The length counts its own 4 prefix bytes, so anything under 4 cannot be a frame, and
		// anything over 6 MB cannot fit in the buffer.
		if (nal_len < 4 || nal_len > mBufferSize) {
			Log.e(TAG, "Invalid nal length " + nal_len);
			return null;
		}
		dataBuf.mBuffer = mByteBuffer.array();
		dataBuf.mBufferLen = nal_len;
		dataBuf.mOffset = mByteBuffer.position();
		// Wraps to the start when the frame would run past the end: at position 6 MB - 100, a
		// 200-byte frame is placed at offset 0 instead.
		if (dataBuf.mOffset + nal_len > mBufferSize){
			((Buffer) mByteBuffer).clear();
			dataBuf.mOffset = 0;
		}
		// 前4个字节留给起始码，数据从第4个字节开始读
		int nal_read = read;
		// With nal_len 1000, the loop fills offset+4 through offset+999 with 996 payload bytes;
		// read() may return fewer bytes than asked, so it repeats.
		while(nal_read<nal_len){
			int tmp_read = -1;
			try {
				tmp_read = mReadStream.read(dataBuf.mBuffer, dataBuf.mOffset+ nal_read, nal_len-nal_read);
			} catch (IOException e) {
				e.printStackTrace();
			}
			if( tmp_read<0){
				Log.w(TAG, "Read error for nal data");
				return null;
			}
			nal_read += tmp_read;
		}
		((Buffer) mByteBuffer).position(dataBuf.mBufferLen +dataBuf.mOffset  );
		// The four bytes skipped above now hold 00 00 00 01, so the slot spans nal_len bytes
		// starting with the start code.
		dataBuf.mBuffer[dataBuf.mOffset ] = 0;
		dataBuf.mBuffer[dataBuf.mOffset +1] = 0;
		dataBuf.mBuffer[dataBuf.mOffset +2] = 0;
		dataBuf.mBuffer[dataBuf.mOffset + 3] = 1;
		mFrameCount ++;
		// Index 127 wraps back to 0.
		mDataBufferIndex = (mDataBufferIndex + 1) % mDataBufferCount;
		return dataBuf;
	}

	@Override
	public byte[] readBytes() {
		return null;
	}

	@Override
	public void resume() {
	}
	
}
