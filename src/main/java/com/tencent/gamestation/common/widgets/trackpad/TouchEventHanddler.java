/*
 * Turns raw touches on a trackpad view into key commands and passes them to a
 * TrackpadView.KeyEventHanddler callback. onTouch sends each event through actionDown, actionMove
 * and actionUp. A drag longer than MIN_SLIDE_GAP along its dominant axis fires a direction
 * command. A short tap fires a click, and the back and home buttons fire their own commands. All
 * paths share slide_cmd and the point fields, and reponse_command acts on whatever slide_cmd holds
 * when it is called.
 */
package com.tencent.gamestation.common.widgets.trackpad;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.tencent.gamestation.common.utils.Log;
import com.tencent.gamestation.R;

@SuppressLint("NewApi")
public class TouchEventHanddler implements View.OnClickListener, View.OnTouchListener {
	private static boolean IF_DEBUG = true;
	/**
	 * A tap counts as a click only if the finger lifts less than this many pixels from the down
	 * point on each axis.
	 */
	private static final int MIN_CLICK_GAP = 20;
	private static final long INTERVAL_TIME = 300;
	private static final int CMD_KEY_UP = 0;
	private static final int CMD_KEY_DOWN = 1;
	private static final int CMD_KEY_LEFT = 2;
	private static final int CMD_KEY_RIGHT = 3;
	private static final int CMD_KEY_BACK = 4;
	private static final int CMD_KEY_CLICK = 5;
	private static final int CMD_KEY_HOME = 6;
	private ImageView mMoveDown, mMoveLeft;
	private ImageView mMoveRight, mMoveUp;
	private Button mBackBtn, mHomeBtn;
	private View mView;
	private int viewHight;
	private int viewWidth;
	private Point downPoint = new Point();
	private Point movePoint = new Point();
	private Point lastPoint = new Point();
	private Point inflexPoint = new Point();
	private boolean command_available = false;
	private boolean command_timeout = false;
	/**
	 * Counts the swipes fired during the current gesture; any non-zero value stops the final lift
	 * from counting as a click.
	 */
	private int inflexion_num = 0;
	private int slide_cmd = -1;
	/**
	 * This threshold can be changed at runtime through setKeySensitive.
	 */
	private int MIN_SLIDE_GAP = 400; // 滑动判定的最小间距；
	private long mLastTime = 0;
	private float x_distance = 0;
	private float y_distance = 0;
	private long last_move_time = 0;
	private int keyAction = -1;
	
	// KeyEvent事件回调
	private TrackpadView.KeyEventHanddler mKeyEventHanddler;

	/**
	 * Looks up the watch view, which follows the finger, the four direction tip views, and the
	 * back and home buttons; this handler becomes the click listener for both buttons.
	 */
	public void setView(View view) {
		mView = (ImageView) view.findViewById(R.id.watch_btn);

		if (view != null) {
			mMoveLeft = (ImageView) view.findViewById(R.id.key_tip_btn_left);
			mMoveDown = (ImageView) view.findViewById(R.id.key_tip_btn_down);
			mMoveRight = (ImageView) view.findViewById(R.id.key_tip_btn_right);
			mMoveUp = (ImageView) view.findViewById(R.id.key_tip_btn_top);
			mBackBtn = (Button) view.findViewById(R.id.back_btn);
			mHomeBtn = (Button) view.findViewById(R.id.home_btn);
			mBackBtn.setOnClickListener(this);
			mHomeBtn.setOnClickListener(this);
		}

	}

	/**
	 * view释放
	 */
	public void release() {
		mMoveLeft = null;
		mMoveDown = null;
		mMoveRight = null;
		mMoveUp = null;
		mBackBtn = null;
		mHomeBtn = null;
		mView = null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.back_btn:
			// slide_cmd is set only for the length of the reponse_command call, so that buttons
			// and gestures share one dispatch switch.
			slide_cmd = CMD_KEY_BACK;
			reponse_command();
			slide_cmd = -1;
			break;
		case R.id.home_btn:
			slide_cmd = CMD_KEY_HOME;
			reponse_command();
			slide_cmd = -1;
			break;
		}
	}
	
    AnimationDrawable animation;
    /**
     * Message 0 arrives 700 ms after an animation starts, then stops the animation and hides the
     * tip view it ran on.
     */
    Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			animation.stop();
			currentView.setVisibility(View.GONE);
		};
	};
	View currentView;
	
    /**
     * button有动画的view显示动画
     * @param view
     */
    private void startAnimation(View view) {
		if(view!=null){
			if(animation!=null){
				// Cancels the pending hide for the earlier view, so that the timer cannot hide the
				// new view early.
				handler.removeMessages(0);
				animation.stop();	
				currentView.setVisibility(View.GONE);
			}
			currentView = view;
			currentView.setVisibility(View.VISIBLE);
			animation = (AnimationDrawable) view.getBackground();
			animation.setOneShot(true);
			animation.start();
			handler.sendEmptyMessageDelayed(0, 700);
		}
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Reads the watch view's size on the first touch after layout, when the size is no longer
		// zero.
		if(mView!=null&&(viewHight == 0 || viewWidth == 0)){
			viewHight = mView.getHeight();
			viewWidth = mView.getWidth();
		}
		handleTouch(event);
		// Returns true so that the view receives the rest of the gesture.
		return true;
	}

	protected void handleTouch(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			actionDown(event, false);
			break;
		case MotionEvent.ACTION_UP:
			actionUp(event);
			break;
		case MotionEvent.ACTION_MOVE:
			actionMove(event);
			break;
		}
	}

	/**
	 * mySelf is true when a swipe has just fired; the current position then becomes the new
	 * anchor, so a continued drag can fire more swipes.
	 */
	private void actionDown(MotionEvent event, boolean mySelf) {
		downPoint.setPoint(event.getX(), event.getY(), 0);
		lastPoint.setPoint(event.getX(), event.getY(), 0);
		command_available = true;
		if (mySelf) {
			command_timeout = true;
			last_move_time = event.getDownTime();
			inflexion_num++;
		} else {
			inflexion_num = 0;
		}
		if (mView != null) {
			// Centres the watch view under the finger.
			mView.setX(event.getX() - viewWidth / 2);
			mView.setY(event.getY() - viewHight / 2);
			mView.setVisibility(View.VISIBLE);
		}
	}

	private void actionMove(MotionEvent event) {
		movePoint.setPoint(event.getX(), event.getY(), 0);
		if (mView != null) {
			mView.setX(movePoint.getX_point() - viewWidth / 2);
			mView.setY(movePoint.getY_point() - viewHight / 2);
		}
		if (command_available) {
			x_distance = Math
					.abs(movePoint.getX_point() - downPoint.getX_point());
			y_distance = Math
					.abs(movePoint.getY_point() - downPoint.getY_point());
			init_command(event);
		}
	}

	/**
	 * Example: a down at (100,100) and an up at (110,115) is a click, while an up at (130,100)
	 * only resets the state.
	 */
	private void actionUp(MotionEvent event) {
		Log.i("ACTION_UP", IF_DEBUG);
		if (slide_cmd == -1 && command_available
				&& inflexion_num == 0
				&& Math.abs(event.getX() - downPoint.getX_point())< MIN_CLICK_GAP 
				&& Math.abs(event.getY() - downPoint.getY_point())< MIN_CLICK_GAP) {
			// 判定为点击事件
			slide_cmd = CMD_KEY_CLICK;
			complete_command();
		} else {
			reset_data();
		}
	}

	/**
	 * Resets after dispatching, so each command fires once per anchor.
	 */
	private void complete_command() {
		if (command_available) {
			reponse_command();
		}
		reset_data();
	}

	private void init_command(MotionEvent event) {
		// Example: a down at (100,100) and a move to (560,200) gives x 460 > 400 and 460 > 100, so
		// the command is RIGHT and (560,200) becomes the new anchor; equal x and y distances fire
		// nothing.
		if (x_distance > MIN_SLIDE_GAP && x_distance > y_distance) {
			if (movePoint.getX_point() - downPoint.getX_point() > 0) {
				slide_cmd = CMD_KEY_RIGHT;
			} else {
				slide_cmd = CMD_KEY_LEFT;
			}
			complete_command();
			// reset_data inside complete_command cleared command_available and hid the view; this
			// call turns both back on for the same gesture.
			actionDown(event, true);
		} else if (y_distance > MIN_SLIDE_GAP && y_distance > x_distance) {
			if (movePoint.getY_point() - downPoint.getY_point() > 0) {
				slide_cmd = CMD_KEY_DOWN;
			} else {
				slide_cmd = CMD_KEY_UP;
			}
			complete_command();
			actionDown(event, true);
		} else {
			slide_cmd = -1;
		}
	}

	private void reset_data() {
		if (mView != null) {
			mView.setVisibility(View.INVISIBLE);
		}
		command_available = false;
		command_timeout = false;
		x_distance = 0;
		y_distance = 0;
		slide_cmd = -1;
		keyAction = -1;
		downPoint.resetPoint();
		movePoint.resetPoint();
		lastPoint.resetPoint();
		inflexPoint.resetPoint();
	}

	private void reponse_command() {
		switch (slide_cmd) {
		case CMD_KEY_CLICK:
			if (mKeyEventHanddler != null) {
				mKeyEventHanddler.actionKeyClick();
			}
			break;
		case CMD_KEY_BACK:
			if (mKeyEventHanddler != null) {
				mKeyEventHanddler.actionKeyBack();
			}

			break;

		case CMD_KEY_HOME:
			if (mKeyEventHanddler != null) {
				mKeyEventHanddler.actionKeyHome();
			}

			break;

		case CMD_KEY_UP:
			// Direction commands also play a one-shot animation on the matching tip view before
			// the callback runs.
			startAnimation(mMoveUp);
			if (mKeyEventHanddler != null) {
				mKeyEventHanddler.actionKeyUp();
			}
			break;

		case CMD_KEY_LEFT:
			startAnimation(mMoveLeft);
			if (mKeyEventHanddler != null) {
				mKeyEventHanddler.actionKeyLeft();
			}
			break;
		case CMD_KEY_RIGHT:
			startAnimation(mMoveRight);
			if (mKeyEventHanddler != null) {
				mKeyEventHanddler.actionKeyRight();
			}
			break;
		case CMD_KEY_DOWN:
			startAnimation(mMoveDown);
			if (mKeyEventHanddler != null) {
				mKeyEventHanddler.actionKeyDown();
			}
			
			break;

		}
	}

	public void setKeyEventHanddler(TrackpadView.KeyEventHanddler handdler) {
		this.mKeyEventHanddler = handdler;
	}

	/**
	 * A smaller value means a shorter drag fires a direction command.
	 */
	public void setKeySensitive(int value) {
		MIN_SLIDE_GAP = value;
	}
}
