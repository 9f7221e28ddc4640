package com.tencent.gamestation.operation.remotedisplaysink.sdk.input;

import android.content.ContentValues;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;

import com.tencent.gamestation.operation.remotedisplaysink.sdk.dataqueue.DataBuffer;
import com.tencent.gamestation.operation.remotedisplaysink.sdk.decoder.HaredWareDecoderUdp;
import com.tencent.gamestation.operation.remotedisplaysink.sdk.nettrans.TCPClient;

import java.net.DatagramSocket;
import java.util.Arrays;

/**
 * The box's video stream shown on a Surface, as the mirror views use it: an input source
 * (UdpSource, or TcpSource) feeding HaredWareDecoderUdp. It stands between the two as the
 * decoder's data source, to count the frames for status() and heartbeat() and to hand TcpSource
 * frames over as byte arrays. Nothing opens without a valid surface and an H.264 decoder.
 */
public class DisplayStream implements IInputDataSource {
	private static final String TAG = "DisplayStream";
	public static final int TYPE_TCP = 0;
	public static final int TYPE_UDP = 1;
	public static final int STATUS_UNWORKING = 0;
	public static final int STATUS_WORKING = 1;
	public static final int HEARTBEAT_LOST = 0;
	public static final int HEARTBEAT_DATA = 1;
	public static final int HEARTBEAT_LINK = 2;
	private static final String MIME = "video/avc";
	// Decoder size hint; the stream's own SPS sets the real size.
	private static final int WIDTH = 1280;
	private static final int HEIGHT = 720;
	private static final long DATA_TIMEOUT_MS = 3000;
	private static final int SURFACE_WAIT_MS = 2000;

	private volatile IInputDataSource mSource;
	private HaredWareDecoderUdp mDecoder;
	private Surface mSurface;
	private volatile boolean mStarted = false;
	private boolean mPaused = false;
	private volatile int mFrames = 0;
	private volatile long mLastFrameTime = 0;

	/**
	 * Opens the stream onto surface. TYPE_UDP takes the box's UDP stream (UdpSource, whose ports
	 * and box address are fixed); TYPE_TCP reads length-prefixed frames from ip:port. Returns
	 * whether decoding started.
	 */
	public synchronized boolean open(String ip, int type, int port, Surface surface) {
		close();
		if (!waitValid(surface)) {
			Log.e(TAG, "open: surface not ready");
			return false;
		}
		if (!hasDecoder()) {
			Log.e(TAG, "open: no " + MIME + " decoder");
			return false;
		}
		Log.i(TAG, "open " + ip + (type == TYPE_TCP ? " tcp:" + port : " udp"));
		mFrames = 0;
		mLastFrameTime = 0;
		mSurface = surface;
		try {
			mSource = type == TYPE_TCP ? new TcpSource(ip, port) : new UdpSource(ip, port);
			mDecoder = new HaredWareDecoderUdp();
			mDecoder.setDataSource(this);
			ContentValues values = new ContentValues();
			values.put("mime_type", MIME);
			values.put("width", WIDTH);
			values.put("height", HEIGHT);
			mDecoder.InitDecoder(values, surface);
			mDecoder.start();
			mStarted = true;
			mPaused = false;
		} catch (Throwable t) {
			Log.e(TAG, "open failed: " + t);
			close();
		}
		return mStarted;
	}

	public synchronized void close() {
		HaredWareDecoderUdp decoder = mDecoder;
		mDecoder = null;
		mStarted = false;
		mPaused = false;
		if (decoder != null) {
			// stop() ends the threads before it touches the codec, which may be missing.
			try {
				decoder.stop();
			} catch (Throwable t) {
				Log.w(TAG, "stop: " + t);
			}
			try {
				decoder.Release();
			} catch (Throwable t) {
				Log.w(TAG, "release: " + t);
			}
		}
		release();
	}

	/**
	 * Stops decoding and receiving, keeping the link. Returns whether it was running.
	 */
	public synchronized boolean pause() {
		if (!mStarted || mPaused) {
			return false;
		}
		mPaused = true;
		try {
			mDecoder.stop();
		} catch (Throwable t) {
			Log.w(TAG, "pause: " + t);
		}
		return true;
	}

	/**
	 * Decodes again after pause(), onto surface, or onto the last one when surface is null.
	 */
	public synchronized void resume(Surface surface) {
		if (surface != null) {
			mSurface = surface;
		}
		if (!mStarted || !mPaused || !waitValid(mSurface)) {
			return;
		}
		try {
			mDecoder.resume(mSurface);
			mPaused = false;
		} catch (Throwable t) {
			Log.e(TAG, "resume failed: " + t);
			close();
		}
	}

	/**
	 * Moves a running stream onto a new surface.
	 */
	public synchronized void setSurface(Surface surface) {
		if (pause()) {
			resume(surface);
		} else {
			mSurface = surface;
		}
	}

	/**
	 * STATUS_WORKING once decoding runs and a frame has come since open.
	 */
	public int status() {
		return mStarted && mFrames > 0 ? STATUS_WORKING : STATUS_UNWORKING;
	}

	/**
	 * HEARTBEAT_DATA while frames come (the last within 3 s), HEARTBEAT_LINK while only the TCP
	 * link to the box is up, HEARTBEAT_LOST otherwise or when not open.
	 */
	public int heartbeat() {
		if (!mStarted) {
			return HEARTBEAT_LOST;
		}
		if (mLastFrameTime != 0 && SystemClock.uptimeMillis() - mLastFrameTime < DATA_TIMEOUT_MS) {
			return HEARTBEAT_DATA;
		}
		IInputDataSource source = mSource;
		TCPClient client = source instanceof UdpSource ? ((UdpSource) source).mClient
				: source instanceof TcpSource ? ((TcpSource) source).mClient : null;
		return client != null && client.isConnected() ? HEARTBEAT_LINK : HEARTBEAT_LOST;
	}

	private static boolean waitValid(Surface surface) {
		if (surface == null) {
			return false;
		}
		for (int i = 0; i < SURFACE_WAIT_MS / 20 && !surface.isValid(); i++) {
			SystemClock.sleep(20);
		}
		return surface.isValid();
	}

	private static boolean hasDecoder() {
		for (int i = 0; i < MediaCodecList.getCodecCount(); i++) {
			MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
			if (!info.isEncoder()) {
				for (String type : info.getSupportedTypes()) {
					if (type.equalsIgnoreCase(MIME)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	// The decoder's side: everything goes to the source.

	@Override
	public void init(String ip, int port) {
		IInputDataSource source = mSource;
		if (source != null) {
			source.init(ip, port);
		}
	}

	@Override
	public void start() {
		IInputDataSource source = mSource;
		if (source != null) {
			source.start();
		}
	}

	@Override
	public void resume() {
		IInputDataSource source = mSource;
		if (source != null) {
			source.resume();
		}
	}

	@Override
	public void stop() {
		IInputDataSource source = mSource;
		if (source != null) {
			source.stop();
		}
	}

	/**
	 * Releases the source and its sockets; UdpSource's own release() leaves them open.
	 */
	@Override
	public void release() {
		IInputDataSource source = mSource;
		mSource = null;
		if (source instanceof UdpSource) {
			UdpSource udp = (UdpSource) source;
			udp.isRec = false;
			DatagramSocket socket = udp.mSocket;
			udp.mSocket = null;
			if (socket != null) {
				socket.close();
			}
			if (udp.mClient != null) {
				udp.mClient.close();
				udp.mClient = null;
			}
		} else if (source != null) {
			source.release();
		}
	}

	@Override
	public DataBuffer readFrame() {
		IInputDataSource source = mSource;
		return source != null ? source.readFrame() : null;
	}

	@Override
	public void setDataListener(dataAvailableListener listener) {
		IInputDataSource source = mSource;
		if (source != null) {
			source.setDataListener(listener);
		}
	}

	/**
	 * Blocks for the next frame, as an Annex-B byte array; null when interrupted or closed.
	 */
	@Override
	public byte[] readBytes() {
		IInputDataSource source = mSource;
		if (source == null) {
			SystemClock.sleep(10);
			return null;
		}
		byte[] data;
		if (source instanceof TcpSource) {
			DataBuffer frame = source.readFrame();
			data = frame == null ? null
					: Arrays.copyOfRange(frame.mBuffer, frame.mOffset, frame.mOffset + frame.mBufferLen);
		} else {
			data = source.readBytes();
		}
		if (data != null) {
			mFrames++;
			mLastFrameTime = SystemClock.uptimeMillis();
		}
		return data;
	}
}
