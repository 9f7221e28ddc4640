/*
 * Landscape fragment that shows a remote-display surface and forwards touches on it to the input
 * listener given at construction. It forces landscape on attach, logging the screen size, and
 * restores the earlier requested orientation on detach. Each created view gets a low-priority
 * display thread whose handler opens the surface with the stored address when display is enabled.
 * onDestroyView hides the view and posts message 3 to close it on that thread. Unlike the GL
 * fragment, the open here does not also require this device to be the main controller.
 */
package com.tencent.gamestation.operation;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.HandlerThread;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.gamestation.GameStationApplication;
import com.tencent.gamestation.R;
import com.tencent.gamestation.common.widgets.BaseFragment;
import com.tencent.gamestation.operation.remotedisplaysink.sdk.RemoteDisplaySurfaceView;

public class MainTouchScreenSinkFragment extends BaseFragment {
	public static final String TAG = "MainTouchScreenSinkFragment";
	/**
	 * Requested orientation saved in onAttach and restored in onDetach.
	 */
	private int mOrientation;
	RemoteDisplaySurfaceView mRemoteView;
	/**
	 * Null with the no-argument constructor, in which case the attach, detach and touch callbacks
	 * are skipped.
	 */
	OnInputEventListener mInputEventListener = null;
	private Activity mActivity;

	private HandlerThread mHandlerThreadDisplay;
	private MainTouchScreenSinkFragmentDisplayHandler mHandlerDisplay;

	private boolean mUsingGLSurface = false;

	private View.OnTouchListener mTouchListener = new MainTouchScreenSinkFragmentTouchListener(this);

	public MainTouchScreenSinkFragment() {

	}

	public MainTouchScreenSinkFragment(String ipAddress, OnInputEventListener listener) {
		mIpAddress = ipAddress;
		mInputEventListener = listener;
	}

	/**
	 * The display handler passes this address, with the view's surface, to Open.
	 */
	String mIpAddress;

	@Override
	public String getFragmentTag() {
		return TAG;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		Log.d("onAttach");
		mActivity = activity;
		
		// Must be read before the landscape request, or onDetach would restore landscape instead
		// of the earlier orientation.
		mOrientation = mActivity.getRequestedOrientation();
		mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		Log.i("Screen " + metrics.widthPixels + " x " + metrics.heightPixels);

		if (null != mInputEventListener) {
			mInputEventListener.onFragmentAttached(TAG);
		}
	}

	/**
	 * These lifecycle overrides only log before calling super.
	 */
	@Override
	public void onStart() {
		Log.d("onStart");
		super.onStart();
	}
	
	@Override
	public void onResume() {
		Log.d("onResume");
		super.onResume();
	}
	
	@Override
	public void onStop() {
		Log.d("onStop");
		super.onStop();
	}
	
	@Override
	public void onDetach() {
		super.onDetach();

		Log.d("onDetach");

		mActivity.setRequestedOrientation(mOrientation);
		if (mInputEventListener != null) {
			mInputEventListener.onFragmentDetached(TAG);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d("onCreateView");
		View view = inflater.inflate(R.layout.layout_main_touch_screen_sink, container, false);
		mRemoteView = (RemoteDisplaySurfaceView) view.findViewById(R.id.main_view_finder_rds);
		mRemoteView.setVisibility(View.VISIBLE);
		mRemoteView.setOnTouchListener(mTouchListener);

		// A new display thread is started for each created view. Message 3, sent from
		// onDestroyView, closes the remote view and quits this thread.
		mHandlerThreadDisplay = new HandlerThread("UI-Demo[Main Displayer]");
		mHandlerThreadDisplay.setPriority(Thread.MIN_PRIORITY);
		mHandlerThreadDisplay.start();

		mHandlerDisplay = new MainTouchScreenSinkFragmentDisplayHandler(this, mHandlerThreadDisplay.getLooper());

		// Only the display flag is checked here, and the open itself runs on the display thread.
		if (GameStationApplication.mIsOpenDisplay)
			mHandlerDisplay.sendEmptyMessage(0);

		return view;
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Log.d("onDestroyView");
		// Hidden at once on the UI thread, before the queued close runs on the display thread.
		mRemoteView.setVisibility(View.INVISIBLE);
		mHandlerDisplay.sendEmptyMessage(3);
	}
}
