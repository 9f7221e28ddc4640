/*
 * Hosts the trackpad screen. onCreateView inflates its layout, getFragmentTag reports the class
 * tag, and the lifecycle callbacks log their transitions and otherwise defer to the base class. An
 * input listener can be passed through the constructor.
 */
package com.tencent.gamestation.operation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.gamestation.R;
import com.tencent.gamestation.common.widgets.BaseFragment;
import com.tencent.gamestation.common.widgets.trackpad.TrackpadView;

/**
 * Silences the lint rule that fragments keep only a no-argument constructor, because of the
 * listener constructor below.
 */
@SuppressLint("ValidFragment")
public class MainMotionFragment extends BaseFragment 
{
	public static final String TAG = "MainMotionFragment";
	private Activity mActivity;

	/**
	 * Null when the no-argument constructor was used.
	 */
	private BaseFragment.OnInputEventListener mInputEventListener = null;
	
	private static final String KEY = "track_sensitive";

	public MainMotionFragment() 
	{
		
	}
	
	/**
	 * When the framework re-creates this fragment it calls the no-argument constructor, so this
	 * listener is not restored.
	 */
	public MainMotionFragment(OnInputEventListener eventListener)
	{
		mInputEventListener = eventListener;
	}
	
	
	private TrackpadView mTrackpadView;
	
	@Override
	public String getFragmentTag() {
		return TAG;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Log.d("MainTrackPadFragment --- onAttach");
		mActivity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d("MainTrackPadFragment --- onCreateView");

		// attachToRoot is false because the framework adds the returned view to the container
		// itself.
		final View v = inflater.inflate(R.layout.fragment_main_track_pad, container, false);

		 return v;
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) 
	{
		// The base class runs before the hidden state is logged.
		super.onHiddenChanged(hidden);
		
		Log.d("onHiddenChanged hidden = " + hidden);
	}

	@Override
	public void onStart() {
		Log.d("MainTrackPadFragment --- onStart");
		super.onStart();
	}


	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onStop()
	{
		Log.d("MainTrackPadFragment --- onStop");
		super.onStop();
	}

	
	@Override
	public void onDetach() {
		super.onDetach();
		Log.d("MainTrackPadFragment --- onDetach");
	}
}
