/*
 * Turns trackpad gestures into remote key presses. The activity registers this callback on its
 * TrackpadView. Each directional, click, back or home gesture posts a key-event message to the
 * activity's input handler, with ACTION_DOWN in arg1 and an Android key code in arg2. That handler
 * sends the key over the remote adapter on its background thread. Press, long-press and pinch
 * gestures are accepted but send nothing.
 */
package com.tencent.gamestation.operation.remotecontrol.ui;

import android.os.Message;
import android.view.KeyEvent;

import com.tencent.gamestation.common.widgets.BaseActivity;
import com.tencent.gamestation.common.widgets.trackpad.TrackpadView;

class RemoteTrackpadDemoActivity$1 implements TrackpadView.KeyEventHanddler {
	/**
	 * Owning activity. Its mHandlerMain is created in startInputHander before this callback is
	 * registered, so it is set by the time any gesture arrives.
	 */
	final RemoteTrackpadDemoActivity activity;

	RemoteTrackpadDemoActivity$1(RemoteTrackpadDemoActivity activity) {
		this.activity = activity;
	}

	/**
	 * A plain press sends no key, and neither do the long-press and pinch callbacks below.
	 */
	public void actionDown() {
	}

	public void actionKeyBack() {
		BaseActivity.Log.w("------actionKeyBack");
		// arg1 and arg2 become the action and key code arguments of sendKeyEvent in the handler;
		// each gesture posts only a down action.
		Message msg = this.activity.mHandlerMain.obtainMessage(RemoteControlDemoActivity.InputHandler.HANDLER_KEYEVENT, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, null);
		// A zero delay queues the message behind any pending sync or key messages, so keys reach
		// the adapter in gesture order and off the UI thread.
		this.activity.mHandlerMain.sendMessageDelayed(msg, 0L);
	}

	public void actionKeyClick() {
		BaseActivity.Log.w("------actionKeyClick");
		Message msg = this.activity.mHandlerMain.obtainMessage(RemoteControlDemoActivity.InputHandler.HANDLER_KEYEVENT, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER, null);
		this.activity.mHandlerMain.sendMessageDelayed(msg, 0L);
	}

	public void actionKeyDown() {
		BaseActivity.Log.w("------actionKeyDown");
		Message msg = this.activity.mHandlerMain.obtainMessage(RemoteControlDemoActivity.InputHandler.HANDLER_KEYEVENT, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, null);
		this.activity.mHandlerMain.sendMessageDelayed(msg, 0L);
	}

	public void actionKeyHome() {
		BaseActivity.Log.w("------actionKeyHome");
		Message msg = this.activity.mHandlerMain.obtainMessage(RemoteControlDemoActivity.InputHandler.HANDLER_KEYEVENT, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME, null);
		this.activity.mHandlerMain.sendMessageDelayed(msg, 0L);
	}

	public void actionKeyLeft() {
		BaseActivity.Log.w("------actionKeyLeft");
		Message msg = this.activity.mHandlerMain.obtainMessage(RemoteControlDemoActivity.InputHandler.HANDLER_KEYEVENT, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT, null);
		this.activity.mHandlerMain.sendMessageDelayed(msg, 0L);
	}

	public void actionKeyRight() {
		BaseActivity.Log.w("------actionKeyRight");
		Message msg = this.activity.mHandlerMain.obtainMessage(RemoteControlDemoActivity.InputHandler.HANDLER_KEYEVENT, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, null);
		this.activity.mHandlerMain.sendMessageDelayed(msg, 0L);
	}

	public void actionKeyUp() {
		BaseActivity.Log.w("------actionKeyUp");
		Message msg = this.activity.mHandlerMain.obtainMessage(RemoteControlDemoActivity.InputHandler.HANDLER_KEYEVENT, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP, null);
		this.activity.mHandlerMain.sendMessageDelayed(msg, 0L);
	}

	public void actionLongPressDown() {
	}

	public void actionLongPressUp() {
	}

	public void actionPinchIn() {
	}

	public void actionPinchOut() {
	}
}
