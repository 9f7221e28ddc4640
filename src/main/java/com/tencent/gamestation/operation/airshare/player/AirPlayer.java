package com.tencent.gamestation.operation.airshare.player;

import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

public class AirPlayer {
	public static final String TAG = "AirPlayer";
	private boolean isPlayGone = true;
	static {
		try {
			System.loadLibrary("videorecv");
			Log.d(TAG, "loadLibrary videorecv");

			String libraryName = "ffplayer-7neon";

			Log.d(TAG, "loadLibrary " + libraryName);

			System.loadLibrary(libraryName);
			classInitNative();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets up the native player. When done with the player, call
	 * {@link #release()}.
	 */
	public AirPlayer() {

		airplayer_native_setup();
	}

	@Override
	protected void finalize() {
		// Native state from the constructor is freed only here. release() closes playback but
		// keeps that state.
		airplayer_native_release();
	}

	/**
	 * Gets the current playback position.
	 */
	public int getCurrentPosition() {
		return airplayer_getCurrentTime();
	}

	/**
	 * Gets the duration of the stream.
	 * 
	 * @return the duration in milliseconds
	 */
	public int getDuration() {

		// The native duration is in seconds, e.g. 90 becomes 90000 ms.
		return airplayer_getDuration() * 1000;
	}

	public int getVideoHeight() {
		return airplayer_getVideoHeight();
	}

	public int getVideoWidth() {
		return airplayer_getVideoWidth();
	}

	public boolean isPlayer() {
		return airplayer_isPlaying();

	}

	public void pause() {
		airplayer_pause();
	}

	public void prepare() {
		;
	}

	public void prepareAsync() {

	}

	/**
	 * Detaches the display surface and closes the native player.
	 */
	public void release() {
		Log.i(TAG, "release");
		airplayer_detach();
		airplayer_close();

	}

	/**
	 * Sets whether the next start opens a fresh playback; when false, the
	 * display surface is detached.
	 */
	public void reset(boolean isNeedChangeStreamUrl) {
		// When true, setDataSource opens and start plays from 0. When false, setDataSource is
		// skipped and start resumes.
		isPlayGone = isNeedChangeStreamUrl;
		if (!isNeedChangeStreamUrl)
			airplayer_detach();
	}

	public void restart() {
		airplayer_resume();
	}

	/**
	 * Seeks to specified time position.
	 * 
	 * @param msec
	 *            the offset in milliseconds from the start to seek to
	 */
	public void seekTo(int msec) {
		// With isPlayGone false, one seek is dropped and the flag returns to true. msec is turned
		// into seconds, e.g. 1500 gives 1.5.
		if (isPlayGone)
			airplayer_seek((double) msec / 1000);
		else
			isPlayGone = true;
	}

	public void setDataSource(String path) {
		Log.d(TAG, "setDataSource:"+path);
		if (isPlayGone)
			airplayer_open(path);
	}

	public void setVideoMode(int videoMode) {
		airplayer_setVideoMode(videoMode);
	}

	public void start() {
		if (isPlayGone) {
			airplayer_play((double) 0, 0, 0, -1);
		} else
			airplayer_resume();
	}

	/**
	 * Sets the {@link SurfaceHolder} whose surface is used for displaying the
	 * video.
	 * 
	 * @param sh
	 *            the SurfaceHolder to use for video display
	 */
	public void setDisplay(SurfaceHolder sh) {
		Log.i(TAG, "setDisplay");
		if (sh != null)
			airplayer_attach(sh.getSurface());
		else
			Log.i(TAG, "SurfaceHolder is null");
	}

	public void postEventFromNative(int what, int arg1, int arg2) {
		Log.i(TAG, "postEventFromNative: what:" + what + ", arg1:" + arg1
				+ ", arg2:" + arg2);
		switch (what) {
		// Event 7 starts playback from 0 with the same arguments as start(). Other values are only
		// logged.
		case 7:
			Log.i(TAG, "postEventFromNative: airplayer_play:" + what);

			airplayer_play((double) 0, 0, 0, -1);
			break;
		}

	}

	private native int airplayer_attach(Surface surface);

	private native void airplayer_close();

	private native void airplayer_detach();

	private native int airplayer_getAudioStreamCount();

	private native int airplayer_getCurrentTime();

	private native int airplayer_getDuration();

	private native int airplayer_getSubtitleStreamCount();

	private native int airplayer_getVideoHeight();

	private native int airplayer_getVideoStreamCount();

	private native int airplayer_getVideoWidth();

	private native boolean airplayer_isPlaying();

	private native void airplayer_native_release();

	private native void airplayer_native_setup();

	private native int airplayer_open(String path);

	private native void airplayer_pause();

	private native int airplayer_play(double time, int thread_count,
			int thread_type, int track_type);

	private native void airplayer_resume();

	private native int airplayer_seek(double time);

	private native int airplayer_setVideoMode(int videoMode);

	private static native void classInitNative();

}
