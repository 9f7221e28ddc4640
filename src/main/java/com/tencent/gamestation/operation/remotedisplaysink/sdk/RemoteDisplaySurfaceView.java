package com.tencent.gamestation.operation.remotedisplaysink.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.tencent.gamestation.operation.remotedisplaysink.sdk.input.DisplayStream;

/**
 * The box's screen decoded straight onto this view's surface from the box's UDP stream
 * (DisplayStream). Decoding pauses while the surface is gone and resumes when it is back.
 * Open waits up to about two seconds for the surface to become valid.
 */
public class RemoteDisplaySurfaceView extends SurfaceView implements SurfaceHolder.Callback {
	private final DisplayStream mStream = new DisplayStream();
	private volatile boolean mLostSurface = false;

	public RemoteDisplaySurfaceView(Context context) {
		this(context, null);
	}

	public RemoteDisplaySurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
	}

	/**
	 * Opens the stream from the box (UdpSource uses the box address setting, not ip) onto
	 * surface. Returns whether decoding started.
	 */
	public boolean Open(String ip, Surface surface) {
		mLostSurface = false;
		return mStream.open(ip, DisplayStream.TYPE_UDP, 0, surface);
	}

	public void Close() {
		mLostSurface = false;
		mStream.close();
	}

	public void pause() {
		mStream.pause();
	}

	public void resume() {
		mStream.resume(getHolder().getSurface());
	}

	/** 1 while the stream is shown, 0 otherwise. */
	public int status() {
		return mStream.status();
	}

	/** 1 while frames come, 2 while only the link to the box is up, 0 when lost or closed. */
	public int heartbeat() {
		return mStream.heartbeat();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (mLostSurface) {
			mLostSurface = false;
			mStream.resume(holder.getSurface());
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		mLostSurface = mStream.pause();
	}
}
