/*
 * Turns touch gestures into up, down, left, right and click commands that run on a background
 * thread. onTouch sends down, move and up events to the three action methods. Moves compare the
 * finger with a reference point retaken at most every mSensitive ms, and a new dominant direction
 * cancels pending reports and posts a command to TouchEventInputHandler, which calls the
 * KeyEventHanddler and reposts itself to repeat. A touch up stops the repeats and sends a click if
 * no direction fired since the touch down. setView must run before any touch, since it creates the
 * handler thread; release stops that thread.
 */
package com.tencent.gamestation.common.widgets.trackpad;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import com.tencent.gamestation.R;

@SuppressLint("NewApi")
public class TouchEventAsyncHanddler implements View.OnTouchListener{
	
	private static final String TAG = "TouchEventTimerHanddler";
	private View mView;
	
	/**
	 * Cached from the indicator view on the first touch that finds them zero, then used to centre
	 * it under the finger.
	 */
	private int mViewWidth;
	private int mViewHight;

	/**
	 * Runs on mHandlerThreadMain's looper; null until setView is called.
	 */
	TouchEventInputHandler mInputHandler;
	
	private Point mLastPoint = new Point();
	private Point mLastEventPoint = new Point();
	
	TrackpadView.KeyEventHanddler mKeyEventHanddler;
	/**
	 * Milliseconds; used both as the interval for retaking the reference point and as the starting
	 * repeat delay sent in arg2.
	 */
	private int mSensitive = 0;
	
	private HandlerThread mHandlerThreadMain;
	
	private ImageView mMoveUp;
	private ImageView mMoveDown;
	private ImageView mMoveLeft;
	private ImageView mMoveRight;
	private View mCurrentView;
	private AnimationDrawable mAnimation;
	
	/**
	 * -1 means no direction since the touch down; mKeyEventCount counts direction commands posted
	 * since then.
	 */
	private int mLastDirection = -1;
	private long mKeyEventCount = 0;
	/**
	 * Values match the arg1 cases in TouchEventInputHandler.handleMessage.
	 */
	private static final int CMD_KEY_UP 		= 0x0000000;
	private static final int CMD_KEY_DOWN 		= 0x0000001;
	private static final int CMD_KEY_LEFT 		= 0x0000002;
	private static final int CMD_KEY_RIGHT 		= 0x0000003;
	private static final int CMD_KEY_BACK 		= 0x0000004;
	private static final int CMD_KEY_CLICK 		= 0x0000005;
	private static final int CMD_KEY_HOME 		= 0x0000006;
	
	/**
	 * Reposted repeats use this same code, so removeMessages with it cancels a running repeat
	 * chain too.
	 */
	private static final int MSG_POINT_EVENT_REPORT 	= 0x0000001;

	/**
	 * Minimum movement in pixels on at least one axis before a direction is chosen.
	 */
	private static final int M_DISTANCE_INTERVAL = 10;
	private long mLastEventTime = -1;
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (mView != null) {
			if (mViewWidth == 0 || mViewHight == 0) {
				mViewWidth = mView.getWidth();
				mViewHight = mView.getHeight();
			}
		}
		
		switch (event.getAction()&MotionEvent.ACTION_MASK)
		{
		case MotionEvent.ACTION_DOWN:
			actionDown(event);
			break;
			
		case MotionEvent.ACTION_MOVE:
			actionMove(event);
			break;
			
		case MotionEvent.ACTION_UP:
			actionUp(event);
			break;
		}
		return true;
	}
	
	private void actionDown(MotionEvent event) {
		Log.d(TAG,"actionDown");
		float x = event.getX();
		float y = event.getY();
		if (mView != null) {
			mView.setX(x - mViewWidth / 2);
			mView.setY(y - mViewHight / 2);
			mView.setVisibility(View.VISIBLE);
		}
		
		mLastDirection = -1;
		mKeyEventCount = 0;
		
		// Zero makes the first move's elapsed time exceed mSensitive, so that move retakes the
		// reference point.
		mLastEventTime = 0;
		mLastPoint.setPoint(x, y, 0);
		mInputHandler.removeMessages(MSG_POINT_EVENT_REPORT);
	}
	
	private void actionMove(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		if (mView != null) {
			mView.setX(x - mViewWidth / 2);
			mView.setY(y - mViewHight / 2);
		}
		
		int newdirection = caculateDirection(x, y,
				mLastPoint.getX_point(), mLastPoint.getY_point());
		// Example: reference (100, 100) and finger (100, 130) give 30 px vertical over 0
		// horizontal, CMD_KEY_DOWN; if that differs from the last direction, the old repeat is
		// cancelled and the new command is handled at once with mSensitive as its repeat delay.
		if (newdirection != -1 && newdirection != mLastDirection) {
			mInputHandler.removeMessages(MSG_POINT_EVENT_REPORT);
			Message msg = mInputHandler.obtainMessage(MSG_POINT_EVENT_REPORT, newdirection,
					mSensitive, null);
			mInputHandler.sendMessageDelayed(msg, 0);
			mLastDirection = newdirection;
			mKeyEventCount++;
			
			startAnimation(newdirection);
			
		}
		
		long eventTime = event.getEventTime();
		// The reference point moves only after more than mSensitive ms, so direction reflects
		// motion over that window.
		if (eventTime - mLastEventTime > mSensitive) {
			mLastPoint.setPoint(x, y, 0);
			mLastEventTime = eventTime;
		}
	}
	
	private void actionUp(MotionEvent event) {
		Log.d(TAG,"actionUp");
		if (mView != null) {
			mView.setVisibility(View.INVISIBLE);
		}
		
		if (mCurrentView != null) {
			// mAnimation is set together with mCurrentView, so it is non-null here.
			mAnimation.stop();
			mCurrentView.setVisibility(View.GONE);
		}
		
		mInputHandler.removeMessages(MSG_POINT_EVENT_REPORT);
		// A click is sent only if the finger never produced a direction command.
		if (0 == mKeyEventCount) {
			Message msg = mInputHandler.obtainMessage(MSG_POINT_EVENT_REPORT, CMD_KEY_CLICK,
					0, null);
			mInputHandler.sendMessageDelayed(msg,0);
		}
	}
	
	private int caculateDirection(float x, float y, float last_x, float last_y) {
		int direction = -1;
		float xpixal = Math.abs(x - last_x);
		float ypixal = Math.abs(y - last_y);
		
		// Under 10 px on both axes gives -1; equal movement of 10 px or more on both axes also
		// gives -1, since neither branch below matches.
		if (xpixal < M_DISTANCE_INTERVAL && ypixal < M_DISTANCE_INTERVAL) {
			return direction;
		}
		
		if (xpixal > ypixal) {
			direction = (x - last_x) > 0 ? CMD_KEY_RIGHT : CMD_KEY_LEFT;
		} else if (ypixal > xpixal){
			direction = (y - last_y) > 0 ? CMD_KEY_DOWN : CMD_KEY_UP;
		}
		return direction;
	}
	
	private void startAnimation(View view) {
		if (view != null) {
			if (mAnimation != null) {
				mAnimation.stop();
				mCurrentView.setVisibility(View.GONE);
			}
			mCurrentView = view;
			mCurrentView.setVisibility(View.VISIBLE);
			// The view's background must be an AnimationDrawable; it loops until stopped by the
			// next direction or a touch up.
			mAnimation = (AnimationDrawable) view.getBackground();
			mAnimation.setOneShot(false);
			mAnimation.start();
		}
	}
	
	private void startAnimation(int direction) {
		switch (direction) {
		case CMD_KEY_UP:
			startAnimation(mMoveUp);
			break;
		case CMD_KEY_DOWN:
			startAnimation(mMoveDown);
			break;
		case CMD_KEY_LEFT:
			startAnimation(mMoveLeft);
			break;
		case CMD_KEY_RIGHT:
			startAnimation(mMoveRight);
			break;
		default:
			break;
		}
	}
	
	public void setView(View view) {
		Log.d(TAG,"setView");
		mView = (ImageView)view.findViewById(R.id.tpad_point_view);

		if (mView != null) {
			mMoveLeft = (ImageView)view.findViewById(R.id.tpad_point_move_left);
			mMoveDown = (ImageView)view.findViewById(R.id.tpad_point_move_down);
			mMoveRight = (ImageView)view.findViewById(R.id.tpad_point_move_right);
			mMoveUp = (ImageView)view.findViewById(R.id.tpad_point_move_up);
		}
		
		// Each call starts a new background thread for the input handler.
		mHandlerThreadMain = new HandlerThread("TrackPad caculater");
		mHandlerThreadMain.start();	
		mInputHandler = new TouchEventInputHandler(this, mHandlerThreadMain.getLooper());
	}
	
	public void setKeyEventHanddler(TrackpadView.KeyEventHanddler handdler) {
		mKeyEventHanddler = handdler;
	}
	
	public void setKeySensitive(int sensitive) {
		mSensitive = sensitive;
		Log.d(TAG,"setKeySensitive sensitive = " + sensitive);
	}
	
	public void release() {
		Log.d(TAG,"release");
		// Cancels any repeat chain before its thread's looper quits.
		mInputHandler.removeMessages(MSG_POINT_EVENT_REPORT);
		mHandlerThreadMain.quit();
	}
}
