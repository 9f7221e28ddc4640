/*
 * A GLSurfaceView that draws video through native GL calls only when a redraw is requested, and
 * runs a Handler loop that asks MainProjectionManager to send touch-update events. Native calls
 * are gated on sVideoAvaliable, which the static loader sets. The loop ticks every 100 ms after
 * Open, resume or surfaceCreated. It slows to 5 s after more than ten fast ticks or on the first
 * redraw request, and pause, Close and surfaceDestroyed stop it. Open also opens an AirPlayer on
 * this view's surface when the address matches the box address.
 */
package com.tencent.gamestation.operation.airplayer.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;

import com.tencent.gamestation.MainProjectionManager;
import com.tencent.gamestation.operation.airshare.player.AirPlayer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLVideoSurfaceView extends GLSurfaceView implements
		GLSurfaceView.Renderer {
	private final static String TAG = "GLVideoSurfaceView";
	private final static boolean DEBUG = true;
	private AirPlayer airplayer;
	private Context mContext;
	private SurfaceHolder mSurfaceHolder = null;
	private boolean mIsGameMode = false;

	private static final int MSG_UPDATE_SCREEN = 1;
	private static final int UPDATE_TIMEOUT = 5000;
	private static final int FIRST_UPDATE_TIMEOUT = 100;

	Handler mHandler;
	/**
	 * Delay for the next MSG_UPDATE_SCREEN; holding FIRST_UPDATE_TIMEOUT also marks the fast phase
	 * that the handler checks.
	 */
	int mTimeOut = FIRST_UPDATE_TIMEOUT;
	/**
	 * 1 while the update loop reschedules itself; only the handler sets it during the fast phase,
	 * and pause and Close clear it.
	 */
	int mStatus = 0;
	int mCount = 0;
	private final int MAX_COUNT = 10;

	/**
	 * Becomes false if loading the library or classInitNative throws; it gates native setup, the
	 * GL version request and frame rendering.
	 */
	public static boolean sVideoAvaliable = true;

	public native void InitGL();

	public native void InitRender(int w, int h);

	public native void RenderFrame();

	public native void SetVideoRect(int x, int y, int w, int h);

	public native void ReleaseRender();

	private native void jni_native_setup();

	private native void jni_native_release();

	private static native void classInitNative();

	static {
		// Catching Throwable, including UnsatisfiedLinkError, lets the class load anyway, with
		// native video disabled.
		try {
			System.loadLibrary("gljni");
			Log.d(TAG, "loadLibrary libgljni");
			classInitNative();
			sVideoAvaliable = true;
		} catch (Throwable e) {
			sVideoAvaliable = false;
			e.printStackTrace();
		}
	}
	public GLVideoSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		airplayer = new AirPlayer();
		init();
	}

	public GLVideoSurfaceView(Context context) {
		super(context);
		this.mContext = context;
		airplayer = new AirPlayer();
		init();
	}

	public GLVideoSurfaceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		this.mContext = context;
		airplayer = new AirPlayer();
		init();
	}

	private void init() {
		if (DEBUG) {
			Log.d(TAG, "init");
		}

		// Example after Open: ticks 1 to 10 each reschedule at 100 ms; on tick 11 mCount is 11 >
		// 10, so mTimeOut becomes 5000 and later ticks come every 5 s. A null manager skips
		// rescheduling, which ends the loop.
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case MSG_UPDATE_SCREEN:
					if (null != MainProjectionManager.getInstance()) {
						if (mTimeOut == FIRST_UPDATE_TIMEOUT) {
							mStatus = 1;

							mCount++;
							
							if (mCount > MAX_COUNT) {
								mTimeOut = UPDATE_TIMEOUT;
								Log.d(TAG, "mCount>MAX_COUNT  show send MSG_UPDATE_SCREEN mTimeOut=" + mTimeOut);
							}
						}

						Log.d(TAG,"handleMessage  sendUpdateTouchEvent mTimeOut=" + mTimeOut);
						MainProjectionManager.getInstance()
								.sendUpdateTouchEvent();

						// A tick that arrives with mStatus 0 still sends one event but schedules
						// nothing, so the loop stops.
						if (mStatus == 1)
							mHandler.sendEmptyMessageDelayed(MSG_UPDATE_SCREEN,
									mTimeOut);
					} else {
						Log.d(TAG,
								"handleMessage  MainProjectionManager.getInstance()==null");
					}
					break;
				default:
					break;
				}
			}
		};
		if (sVideoAvaliable) {
			jni_native_setup();
		}
		if (sVideoAvaliable) {
			// GLSurfaceView requires the client version to be set before setRenderer below.
			setEGLContextClientVersion(2);
			
		}
		setFocusable(true);
		setRenderer(this);
		// Frames are drawn only on requestRender calls; the render mode can be set only after
		// setRenderer.
		setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
	}

	public int initGLRender() {
		Log.d(TAG, "initGLRender");

		int width, height;

		InitGL();
		// Runs on the GL thread from onSurfaceCreated. The renderer is fixed at 512x288, and the
		// output rect puts the longer side first, so a 1080x1920 view gives SetVideoRect(0, 0,
		// 1920, 1080).
		InitRender(512, 288);
		width = this.getWidth();
		height = this.getHeight();
		Log.d(TAG, "width:" + width + ", height:" + height);
		if (width > height) {
			SetVideoRect(0, 0, width, height);
		} else {
			SetVideoRect(0, 0, height, width);
		}

		return 0;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		Log.d(TAG, "onLayout: left:" + left + ", top:" + top + ", right:"
				+ right + ", bottom:" + bottom);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		if (sVideoAvaliable) {
			RenderFrame();
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		Log.d(TAG, "onSurfaceChanged: width:" + width + ", height:" + height);

	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		Log.d(TAG, "onSurfaceCreated");
		if (sVideoAvaliable) {
			initGLRender();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.d(TAG, "surfaceCreated start...");
		mSurfaceHolder = holder;
		// Clearing any pending tick keeps at most one queued; the holder is kept so Open can
		// attach the player to it.
		if (mHandler.hasMessages(MSG_UPDATE_SCREEN)) {
			mHandler.removeMessages(MSG_UPDATE_SCREEN);
		}
		Log.d(TAG, "surfaceCreated send MSG_UPDATE_SCREEN mTimeOut=" + mTimeOut);
		mHandler.sendEmptyMessageDelayed(MSG_UPDATE_SCREEN, mTimeOut);
		super.surfaceCreated(holder);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.d(TAG, "surfaceDestroyed start...");
		mSurfaceHolder = null;
		super.surfaceDestroyed(holder);
		Log.d(TAG, "surfaceDestroyed end.");
		if (mHandler.hasMessages(MSG_UPDATE_SCREEN)) {
			mHandler.removeMessages(MSG_UPDATE_SCREEN);
		}
	}

	// Forces a redraw and, while updates are running, reschedules the update
	// message with the slow timeout.
	private void onVideoEvent(int msg, int close) {
		requestRender();
		if (mStatus == 1) {
			if (mTimeOut != UPDATE_TIMEOUT) {
				Log.d(TAG, "RenderFrame  mTimeOut=" + mTimeOut + " to " + UPDATE_TIMEOUT);
				mTimeOut = UPDATE_TIMEOUT;
			}

			// Replacing the pending tick pushes the next touch update a full 5 s past the latest
			// redraw.
			if (mHandler.hasMessages(MSG_UPDATE_SCREEN)) {
				mHandler.removeMessages(MSG_UPDATE_SCREEN);
			}
			mHandler.sendEmptyMessageDelayed(MSG_UPDATE_SCREEN, mTimeOut);
		}
	}

	// Forces a redraw of the screen.
	public void updateScreen() {
		requestRender();
		// The first redraw request ends the fast phase early, even before ten ticks have run.
		if (mStatus == 1) {
			if (mTimeOut != UPDATE_TIMEOUT) {
				Log.d(TAG, "RenderFrame  mTimeOut=" + mTimeOut + " to " + UPDATE_TIMEOUT);
				mTimeOut = UPDATE_TIMEOUT;
			}

			if (mHandler.hasMessages(MSG_UPDATE_SCREEN)) {
				mHandler.removeMessages(MSG_UPDATE_SCREEN);
			}
			mHandler.sendEmptyMessageDelayed(MSG_UPDATE_SCREEN, mTimeOut);
		}
	}

	public int Open(final String remoteIP, final int vodsid,
			final int screenType) {
		// The fast phase restarts here, but mStatus is left unchanged; the first tick sets it,
		// because mTimeOut equals FIRST_UPDATE_TIMEOUT.
		if (null != mHandler) {
			mCount = 0;
			mTimeOut = FIRST_UPDATE_TIMEOUT;
			if (mHandler.hasMessages(MSG_UPDATE_SCREEN)) {
				mHandler.removeMessages(MSG_UPDATE_SCREEN);
			}

			Log.d(TAG, "Open  show send MSG_UPDATE_SCREEN mTimeOut=" + mTimeOut);
			mHandler.sendEmptyMessageDelayed(MSG_UPDATE_SCREEN, mTimeOut);
		}

		String remoteIp = remoteIP;

		// An empty or null address falls back to the gamestation.box.ip system property or its
		// default.
		if (TextUtils.isEmpty(remoteIp)) {
			Log.d(TAG, "open, remoteIP=null");
			remoteIp = System.getProperty("gamestation.box.ip", "10.9.8.1");
		}

		Log.d(TAG, "open, remoteIP:" + remoteIp);
		// The player opens only for the box address; for any other address, Open starts the update
		// loop alone. If the surface is not yet created, mSurfaceHolder is null and setDisplay
		// attaches nothing.
		if (remoteIp.equals(System.getProperty("gamestation.box.ip", "10.9.8.1"))) {
			Log.d(TAG, "isGameMode station");
			mIsGameMode = true;
			airplayer.setDataSource(remoteIp);

			airplayer.setDisplay(this.mSurfaceHolder);
		}

		return 0;
	}

	public int Close() {
		if (DEBUG)
			Log.d(TAG, "close.");

		// The loop stops, while mTimeOut keeps its value until Open or resume resets it.
		mStatus = 0;
		mCount = 0;
		if (mHandler.hasMessages(MSG_UPDATE_SCREEN)) {
			Log.d(TAG, "pause remove msg_update_screen.");
			mHandler.removeMessages(MSG_UPDATE_SCREEN);
		}

		// Releases the player only after a game-mode Open. Otherwise the player is left open.
		if (null != airplayer && mIsGameMode) {
			Log.d(TAG, "Close GameMode station");
			mIsGameMode = false;
			airplayer.release();
		}

		return 0;
	}

	public void pause() {
		// The loop stops, while the player and mTimeOut stay as they are.
		mStatus = 0;
		mCount = 0;
		if (mHandler.hasMessages(MSG_UPDATE_SCREEN)) {
			Log.d(TAG, "pause remove msg_update_screen.");
			mHandler.removeMessages(MSG_UPDATE_SCREEN);
		}
	}

	public void resume() {
		// Back to the fast phase; mStatus becomes 1 again on the first tick.
		mTimeOut = FIRST_UPDATE_TIMEOUT;
		mCount = 0;
		if (mHandler.hasMessages(MSG_UPDATE_SCREEN)) {
			mHandler.removeMessages(MSG_UPDATE_SCREEN);
		}

		Log.d(TAG, "resume show send MSG_UPDATE_SCREEN mTimeOut=" + mTimeOut);
		mHandler.sendEmptyMessageDelayed(MSG_UPDATE_SCREEN, mTimeOut);
	}
}
