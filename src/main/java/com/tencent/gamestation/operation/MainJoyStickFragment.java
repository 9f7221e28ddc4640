/*
 * Turns multi-touch on the joystick screen into key and rocker events. Every touch on the root
 * view is passed, per pointer id and position, to the rocker, controller-key and function-key
 * views. Those views report back through one shared listener, which forwards key codes and rocker
 * deltas to the OnFragmentEventListener given to the constructor. The listener is registered in
 * onCreateView and unregistered in onDestroyView.
 */
package com.tencent.gamestation.operation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.gamestation.R;
import com.tencent.gamestation.common.widgets.multi.ControllerKeyView;
import com.tencent.gamestation.common.widgets.multi.FunctionKeyView;
import com.tencent.gamestation.common.widgets.multi.IRockerCallback;
import com.tencent.gamestation.common.widgets.multi.RockerView;
import com.tencent.gamestation.operation.remotecontrol.sdk.protocol.input.TouchEventData;

public class MainJoyStickFragment extends MBaseFragment {
	private static final String TAG = "JoyStickFragment";
	private Activity mActivity;
	private Context mContext;
	ControllerKeyView mControllerKeyView;
	FunctionKeyView mFunctionKeyView;
	RockerView mRockerView;
	/**
	 * One coords object is reused for every pointer; getPointerCoords refills it on each loop
	 * pass.
	 */
	MotionEvent.PointerCoords pointerCoords = new MotionEvent.PointerCoords();
	private TouchEventData mTempTouchData = new TouchEventData();

	/**
	 * Stays null with the no-argument constructor, and both forwarding callbacks then drop their
	 * events.
	 */
	OnFragmentEventListener mEventListener = null;

	/**
	 * The framework uses this constructor when it re-creates the fragment, leaving mEventListener
	 * null.
	 */
	public MainJoyStickFragment() 
	{
	}
	
	public MainJoyStickFragment(OnFragmentEventListener eventListener)
	{
		mEventListener = eventListener;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_joy_stick, container, false);
		// One touch listener on the root view feeds all three child views, so each sees every
		// pointer.
		v.setOnTouchListener(mTouchListener);

		mRockerView = (RockerView) v.findViewById(R.id.rocker);
		mControllerKeyView = (ControllerKeyView) v.findViewById(R.id.controllerview);
		mFunctionKeyView = (FunctionKeyView) v.findViewById(R.id.functionkeyview);
		
		
		// The same listener is shared by all three views, so their events merge into one stream.
		mRockerView.registerIntercepter(mRockerEventListener);
		mControllerKeyView.registerIntercepter(mRockerEventListener);
		mFunctionKeyView.registerIntercepter(mRockerEventListener);
		
		return v;
	}

	private View.OnTouchListener mTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			int pointCount = event.getPointerCount();
			// action is the raw getAction value, which for a second finger's down or up also
			// carries the pointer index in its upper bits.
			int actionIndex = event.getActionIndex();
			int action = event.getAction();

			for (int i = 0; i < pointCount; i++) 
			{
				event.getPointerCoords(i, pointerCoords);

				int pointerId = event.getPointerId(i);

				// 只有触发本次事件的手指使用原始动作，其余手指按移动处理
				if (actionIndex == i) 
				{
					// Example: two fingers down and index 1 lifts, so pointer 1 gets the raw
					// action and pointer 0 gets ACTION_MOVE. Coordinates are truncated to ints.
					mRockerView.update(action, pointerId, (int) pointerCoords.x, (int) pointerCoords.y);
					mControllerKeyView.update(action, pointerId,(int) pointerCoords.x, (int) pointerCoords.y);
					mFunctionKeyView.update(action, pointerId,(int) pointerCoords.x, (int) pointerCoords.y);
				} 
				else
				{
					mRockerView.update(MotionEvent.ACTION_MOVE, pointerId, (int) pointerCoords.x, (int) pointerCoords.y);
					mControllerKeyView.update(MotionEvent.ACTION_MOVE, pointerId, (int) pointerCoords.x, (int) pointerCoords.y);
					mFunctionKeyView.update(MotionEvent.ACTION_MOVE, pointerId, (int) pointerCoords.x, (int) pointerCoords.y);
				}
			}

			// Consuming the down event keeps the move and up events that follow coming to this
			// view.
			return true;
		}
	};

	private IRockerCallback.OnInputEventListener mRockerEventListener = new IRockerCallback
			.OnInputEventListener() {
		
		// Passes key value and action through unchanged.
		@Override
		public void onKeyEvent(int iKeyValue, int iAction)
		{
				if (mEventListener != null) 
				{
					mEventListener.onJoystickKeyEvent(iKeyValue, iAction);
				}
			
		}

		
		// iAction is not forwarded; only the key value and the two deltas reach mEventListener.
		@Override
		public void onMontionEvent(int iKeyValue, int iAction, float fDeltaX, float fDeltaY)
		{
				if (mEventListener != null) {
					mEventListener.onJoystickRockerEvent(iKeyValue, fDeltaX, fDeltaY);
				}
		}
		
	};
	
	/**
	 * Mirrors the registrations in onCreateView, so the views stop calling a listener tied to a
	 * destroyed view.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mRockerView.unregisterIntercepter(mRockerEventListener);
		mControllerKeyView.unregisterIntercepter(mRockerEventListener);
		mFunctionKeyView.unregisterIntercepter(mRockerEventListener);
	}

}
