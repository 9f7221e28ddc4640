/*
 * Fragment that only inflates fragment_2nd_trackpad and does no other work. It stores the listener
 * and the attached activity, but it connects no gesture handler or view, and its
 * showThirdPartyMenu does nothing.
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

import net.i2p.android.ext.floatingactionbutton.FloatingActionsMenu;

/**
 * The lint check is suppressed for the constructor that takes a listener. A copy rebuilt by the
 * system through the no-argument constructor has a null listener.
 */
@SuppressLint("ValidFragment")
public class SecondTrackPadFragment extends BaseFragment implements
		MainFragmentInterface {

	public static final String TAG = "MainTouchScreenFragment";
	private Activity mActivity;
	private TrackpadView mTrackpadView;

	private OnInputEventListener mInputEventListener = null;

	private FloatingActionsMenu mFloatingActionsMenu;
	private static final String KEY = "track_sensitive";

	public SecondTrackPadFragment() {
		super();
	}

	public SecondTrackPadFragment(OnInputEventListener listener) {
		super();
		this.mInputEventListener = listener;
	}

	@Override
	public String getFragmentTag() {
		return TAG;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Log.d("SecondTrackPadFragment --- onAttach");
		mActivity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d("SecondTrackPadFragment --- onCreateView");
		// Passing false keeps the view unattached, because the fragment manager adds the returned
		// view to the container.
		View view = inflater.inflate(R.layout.fragment_2nd_trackpad, container,
				false);
		return view;
	}

	@Override
	public void onStart() {
		Log.d("SecondTrackPadFragment --- onStart");

		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		Log.d("SecondTrackPadFragment --- onStop");
		super.onStop();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		Log.d("SecondTrackPadFragment --- onDetach");
	}

	/**
	 * There is no third-party menu view here, so the empty body only satisfies
	 * MainFragmentInterface.
	 */
	@Override
	public void showThirdPartyMenu() {
	}
}
