/*
 * A floating menu bar for the touch-screen page that the user can drag, tap open into an enlarged
 * centred menu, and that snaps to the nearest screen edge and fades when left idle.
 * onInterceptTouchEvent uses the touch slop to decide whether a gesture is a drag. Once it is,
 * onTouchEvent moves the view and keeps it inside the window. One Handler message,
 * TRANSPARENT_VIEW, drives the idle behaviour: interactions reschedule it, and when it fires it
 * either closes the open menu or snaps the bar to an edge. Button taps go to the
 * MainTouchScreenFragmentInterface or are sent as volume requests through NetworkUtil, so
 * setScreenFragment must be called before the user can tap.
 */
package com.tencent.gamestation.common.widgets.trackpad;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.gamestation.MenuDrawerActivity;
import com.tencent.gamestation.R;
import com.tencent.gamestation.common.utils.network.NetworkURL;
import com.tencent.gamestation.common.utils.network.NetworkUtil;
import com.tencent.gamestation.operation.MainTouchScreenFragmentInterface;
import com.tencent.gamestation.setting.pojo.BaseJson;

/**
 * 用于触摸屏界面，实现点击、挪移的操作
 */
public class TouchScreenMenuBar extends LinearLayout implements View.OnClickListener {
	/**
	 * Context given at construction, used for system services, toasts and network requests.
	 */
	private Context mContext;
	// 控件宽
	private int mWidth;
	// 控件高
	private int mHeight;

	// 窗口显示尺寸的宽、高(屏幕尺寸)
	private int mWinWidth = 0, mWinHeight = 0;

	private NetworkUtil mNetworkUtil;

	// 判断是拖动还是点击
	private int mTouchSlop;
	/**
	 * REST means no drag has been detected yet. SCROLLING means the finger has moved past the
	 * touch slop, so this layout takes the gesture away from its child buttons.
	 */
	private static final int TOUCH_STATE_REST = 0;
	private static final int TOUCH_STATE_SCROLLING = 1;
	/**
	 * The only message the handler handles; while it is pending, the bar is waiting to close or
	 * snap.
	 */
	private static final int TRANSPARENT_VIEW = 0;
	private int mTouchState = TOUCH_STATE_REST;
	/**
	 * Raw screen coordinates of the last event, used both for the slop test and for per-move drag
	 * deltas.
	 */
	private float mLastMotionX;
	private float mLastMotionY;

	// MainTouchScreenFragment主界面
	MainTouchScreenFragmentInterface mScreenFragment;

	private ImageButton mHomeBtn;
	private ImageButton mBackBtn;
	private ImageButton mScreenCheck;
	private TextView mScreenTips;
	private ImageButton mVolumeUpBtn;
	private ImageButton mVolumeDownBtn;
	ImageButton mOpenMenuBarBtn;
	private View mIntervalView;
	private View mMenuToTrackpad;

	// 打开菜单瞬间
	private float mLastOpenMenuX, mLastOpenMenuY;

	// 首次显示
	private boolean isFirstLayout = true;

	// mScreenCheck
	private boolean isScreenChecked = false;
	private boolean isTrackpadChecked = false;

	// mOpenMenuBar
	View mMenuBarPanl;
	/**
	 * True from openMenuBar until closeMenuBar. While set, drags are ignored and the idle timeout
	 * closes the menu instead of snapping.
	 */
	boolean isOpenMenu = false;

	// Vibrator
	private Vibrator vibrator;

	// Volume
	private static final String ACTION = "VolumeAction";
	/**
	 * Method names combined with ACTION into the NetworkURL for the two volume buttons.
	 */
	private static final String METHOD_UP_VOLUME = "upVolume";
	private static final String METHOD_DOWN_VOLUME = "downVolume";

	// TAG
	private static final String TAG_REPLACE_VIEW = "TouchScreenMenuBar";

	// MenuBar吸到屏幕上下或左右
	private static final int SUCK_TOP = 0;
	/**
	 * TOP and BOTTOM snaps animate the y property; LEFT and RIGHT snaps animate x.
	 */
	private static final int SUCK_BOTTOM = 1;
	private static final int SUCK_LEFT = 2;
	private static final int SUCK_RIGHT = 3;

	// 心跳动画
	private ObjectAnimator heartBeatAnim;

	/**
	 * Built with the no-argument constructor, so it runs on the looper of the thread that created
	 * the view.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case TRANSPARENT_VIEW:
				if (isOpenMenu)
					closeMenuBar();
				else
					suck();
				break;
			}
		}
	};

	public TouchScreenMenuBar(Context context) {
		super(context);
		initData(context);
	}

	public TouchScreenMenuBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData(context);
	}

	public TouchScreenMenuBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initData(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	/**
	 * initView must run first so the child views exist. The first idle timeout is 10 s, longer
	 * than the 5 s used after later interactions.
	 */
	private void initData(Context context) {
		mContext = context;
		vibrator = (Vibrator) mContext
				.getSystemService(Context.VIBRATOR_SERVICE);

		ViewConfiguration configuration = ViewConfiguration.get(getContext());
		// Density-scaled distance in pixels that a finger must travel before a press counts as a
		// drag.
		mTouchSlop = configuration.getScaledTouchSlop();

		initView();

		// 10s后透明化
		transparentView(10000);

		mNetworkUtil = NetworkUtil.getInstance();
	}

	/**
	 * 获取宽高
	 * 
	 * @see android.view.View#onLayout(boolean, int, int, int, int)
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Sizes are re-read on every layout. Drag clamping and snapping both depend on mWidth,
		// mHeight and the window size.
		super.onLayout(changed, l, t, r, b);
		mWidth = getWidth();
		mHeight = getHeight();
		WindowManager wm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		mWinWidth = wm.getDefaultDisplay().getWidth();
		mWinHeight = wm.getDefaultDisplay().getHeight();

		// Snapping waits for the first layout because until then the view and window sizes are
		// still 0.
		if (isFirstLayout) {
			isFirstLayout = false;
			suck();
		}
	}

	private void doShake() {
		// 震动(毫秒)
		vibrator.vibrate(100);
	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a root and then added with MATCH_PARENT params, so the inflated layout
		// fills this bar.
		View convertView = inflater.inflate(R.layout.layout_screen_menu_bar,
				null);
		mHomeBtn = (ImageButton) convertView.findViewById(R.id.imgbtn_home);
		mBackBtn = (ImageButton) convertView.findViewById(R.id.imgbtn_back);
		mScreenCheck = (ImageButton) convertView
				.findViewById(R.id.imgbtn_screen_check);
		mScreenTips = (TextView) convertView
				.findViewById(R.id.txt_tips_for_screen);
		mVolumeUpBtn = (ImageButton) convertView
				.findViewById(R.id.imgbtn_volume_up);
		mVolumeDownBtn = (ImageButton) convertView
				.findViewById(R.id.imgbtn_volume_down);
		mOpenMenuBarBtn = (ImageButton) convertView
				.findViewById(R.id.btn_open_menu_bar);
		mMenuBarPanl = convertView.findViewById(R.id.panl_menu_bar);
		mIntervalView = convertView.findViewById(R.id.view_interval);
		mMenuToTrackpad = convertView.findViewById(R.id.panl_vol_to_trackpad);

		mHomeBtn.setOnClickListener(this);
		mBackBtn.setOnClickListener(this);
		mVolumeUpBtn.setOnClickListener(this);
		mVolumeDownBtn.setOnClickListener(this);
		mOpenMenuBarBtn.setOnClickListener(this);
		mScreenCheck.setOnClickListener(this);
		addView(convertView, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
	}

	/**
	 * Required before any button tap, because onClick and onCheckedChanged call the fragment
	 * directly.
	 */
	public void setScreenFragment(MainTouchScreenFragmentInterface fragment) {
		mScreenFragment = fragment;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Once a drag is under way, every later MOVE is intercepted at once without recomputing
		// the distance.
		final int action = ev.getAction();
		if ((action == MotionEvent.ACTION_MOVE)
				&& (mTouchState != TOUCH_STATE_REST)) {
			return true;
		}

		final float x = ev.getRawX(), y = ev.getRawY();
		switch (action) {
		// DOWN stores the start point, truncated to whole pixels, and recoverView restores full
		// opacity and cancels any pending fade.
		case MotionEvent.ACTION_DOWN:
			mLastMotionX = (int) x;
			mLastMotionY = (int) y;
			// 恢复不透明度
			recoverView();
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// Release the drag.
			mTouchState = TOUCH_STATE_REST;
			break;
		case MotionEvent.ACTION_MOVE:
			// Straight-line distance from the down point, not just the x offset. For example, 6 px
			// right and 8 px down gives 10, which starts a drag if the slop is under 10.
			final int xDiff = (int) getDistance(mLastMotionX, mLastMotionY, x, y);
			if (xDiff > mTouchSlop) {
				mTouchState = TOUCH_STATE_SCROLLING;
			}
			break;
		}
		// Returning true sends the rest of the gesture to onTouchEvent instead of the child
		// buttons.
		return mTouchState != TOUCH_STATE_REST;
	}

	/**
	 * 当onInterceptTouchEvent返回true时，onTouchEvent会得到ACTION_MOVE
	 *
	 * @see android.view.View#onTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Always returns true so this view keeps receiving the whole event stream once it handles
		// the gesture.
		int action = ev.getAction();
		float currentX = ev.getRawX();
		float currentY = ev.getRawY();
		float translateY = getY();
		float translateX = getX();
		switch (action) {
		// Releasing a drag restarts the 5 s idle timer.
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Release the drag.
			mTouchState = TOUCH_STATE_REST;
			transparentView();
			break;
		case MotionEvent.ACTION_DOWN:
			// Reached only when no child consumed the DOWN, e.g. a press on empty space in the
			// bar.
			mLastMotionX = currentX;
			mLastMotionY = currentY;
			break;
		case MotionEvent.ACTION_MOVE:
			// 点击放大后，不能拖动
			if (isOpenMenu)
				return true;

			// Any drag stops the heartbeat pulse and resets alpha to 1.
			stopHeartBeatAnim();

			// Offset since the previous event, truncated to int, so sub-pixel moves are dropped.
			final int deltaX = (int) (currentX - mLastMotionX);
			final int deltaY = (int) (currentY - mLastMotionY);
			if (deltaX != 0 || deltaY != 0) {
				translateX += deltaX;
				translateY += deltaY;

				// Clamp keeps the whole view on screen. With window width 1080 and view width 200,
				// a target x of 950 becomes 880.
				if (translateX < 0) {
					translateX = 0;
				} else if (translateX + mWidth > mWinWidth) {
					translateX = mWinWidth - mWidth;
				}

				if (translateY < 0) {
					translateY = 0;
				} else if (translateY + mHeight > mWinHeight) {
					translateY = mWinHeight - mHeight;
				}
				setX(translateX);
				setY(translateY);
			}
			// Always updated, so each move is measured from the last event, not from the down
			// point.
			mLastMotionX = currentX;
			mLastMotionY = currentY;
			break;
		}
		return true;
	}

	private double getDistance(double x1, double y1, double x2, double y2) {
		double x = Math.abs(x1 - x2);
		double y = Math.abs(y1 - y2);
		return Math.sqrt(x * x + y * y);
	}

	/**
	 * Home, back and the volume buttons vibrate and restart the fade timer. The screen button
	 * toggles the display, and the open button enlarges the bar.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_home:
			doShake();
			// 回到桌面
			mScreenFragment.doHome();
			transparentView();
			break;
		case R.id.imgbtn_back:
			doShake();
			// 回退
			mScreenFragment.doBack();
			transparentView();
			break;
		case R.id.imgbtn_screen_check:
			isScreenChecked = !isScreenChecked;
			onCheckedChanged(mScreenCheck, isScreenChecked, true);
			break;
		case R.id.imgbtn_volume_up:
			doShake();
			transparentView();
			// Volume is changed by a network request built from ACTION and the method name, not on
			// this device.
			mNetworkUtil.requestSimple(new NetworkURL(ACTION,
					METHOD_UP_VOLUME), BaseJson.class, TAG_REPLACE_VIEW,
					mContext, null);
			break;
		case R.id.imgbtn_volume_down:
			doShake();
			transparentView();
			mNetworkUtil.requestSimple(new NetworkURL(ACTION,
					METHOD_DOWN_VOLUME), BaseJson.class, TAG_REPLACE_VIEW,
					mContext, null);
			break;
		case R.id.btn_open_menu_bar:
			doShake();
			// Passes this bar as the view to animate.
			openMenuBar(this);
			stopHeartBeatAnim();
			break;
		default:
			break;
		}
	}

	/**
	 * 放大并移到屏幕中央
	 * 
	 * @param view
	 */
	public void openMenuBar(View view) {
		// The current position is saved before animating so closeMenuBar can return the bar to it.
		isOpenMenu = true;
		mMenuBarPanl.setVisibility(View.VISIBLE);
		mLastOpenMenuX = getX();
		mLastOpenMenuY = getY();

		int w = getWidth();
		int h = getHeight();
		// Scales 3x about the view's pivot and moves the unscaled rectangle to the window centre.
		// For a 200x100 view in a 1920x1080 window, x goes to 860 and y to 490, using integer
		// division.
		ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
				view,
				PropertyValuesHolder.ofFloat("scaleX", 3),
				PropertyValuesHolder.ofFloat("scaleY", 3),
				PropertyValuesHolder.ofFloat("x", (mWinWidth - w) / 2),
				PropertyValuesHolder.ofFloat("y", (mWinHeight - h) / 2));
		animator.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						// Only once enlarged, the open button is hidden and the fragment is asked
						// to show the menu background.
						mOpenMenuBarBtn.setVisibility(View.GONE);
						mScreenFragment.showMenuBarBg();
					}
				});
		animator.setDuration(300).start();

		// When this 5 s timer fires while the menu is open, the handler calls closeMenuBar.
		transparentView();
	}

	/**
	 * 关闭菜单放回原位置
	 */
	public void closeMenuBar() {
		isOpenMenu = false;

		// Always animates this bar back to scale 1 and the position saved in openMenuBar. The
		// panel is hidden only when the animation ends.
		ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
				this,
				PropertyValuesHolder.ofFloat("scaleX", 1),
				PropertyValuesHolder.ofFloat("scaleY", 1),
				PropertyValuesHolder.ofFloat("x", mLastOpenMenuX),
				PropertyValuesHolder.ofFloat("y", mLastOpenMenuY));
		animator.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						mOpenMenuBarBtn.setVisibility(View.VISIBLE);
						mMenuBarPanl.setVisibility(View.GONE);
					}
				});
		animator.setDuration(300).start();

		transparentView();
	}

	/**
	 * mScreenCheck选中状态改变
	 * 
	 * @param button
	 * @param isChecked
	 * @param iSToastTips
	 */
	public void onCheckedChanged(ImageButton button, boolean isChecked,
			boolean iSToastTips) {
		// iSToastTips is true for user taps, which vibrate and show a toast. It is false from
		// openDisplay, which changes state silently.
		if (iSToastTips) {
			doShake();
		}

		// Restores full opacity, then restarts the 5 s idle timer.
		recoverView();
		transparentView();

		// Checked means the display is stopped, so the tip text then offers to open the screen.
		if (isChecked) {
			mScreenFragment.stopDisplay();
			mScreenTips.setText(R.string.open_screen);
			button.setBackgroundResource(R.drawable.group_circlebutton_normal);
			if (iSToastTips)
				Toast.makeText(mContext, R.string.tip_close3, Toast.LENGTH_SHORT)
						.show();
		} else {
			mScreenFragment.startDisplay();
			mScreenTips.setText(R.string.close_screen);
			button.setBackgroundResource(R.drawable.group_circlebutton_disable);
			if (iSToastTips)
				Toast.makeText(mContext, R.string.tip_close2, Toast.LENGTH_SHORT)
						.show();
		}
	}

	/**
	 * isChecked(false)，开启屏幕
	 */
	public void openDisplay() {
		// Acts only when the display is stopped: it clears the flag and restarts the display
		// without vibration or toast.
		if (isScreenChecked) {
			isScreenChecked = !isScreenChecked;
			onCheckedChanged(mScreenCheck, isScreenChecked, false);
		}
	}

	/**
	 * 第三方应用时显示mMenuToTrackpad
	 */
	public void showThirdPartyMenu() {
		// The separator and the trackpad-switch panel appear only while MenuDrawerActivity reports
		// a third-party app.
		if (MenuDrawerActivity.isThirdPartyApp()) {
			mIntervalView.setVisibility(View.VISIBLE);
			mMenuToTrackpad.setVisibility(View.VISIBLE);
		} else {
			mIntervalView.setVisibility(View.GONE);
			mMenuToTrackpad.setVisibility(View.GONE);
		}
	}

	public void transparentView() {
		transparentView(5000);
	}

	/**
	 * 延时后隐藏
	 */
	public void transparentView(int timestamp) {
		// Removing first leaves at most one pending message, so the latest call decides the delay.
		mHandler.removeMessages(TRANSPARENT_VIEW);
		mHandler.sendEmptyMessageDelayed(TRANSPARENT_VIEW, timestamp);
	}

	/**
	 * 显示
	 */
	public void recoverView() {
		// Cancels the pending fade as well as resetting opacity, so the bar stays visible until
		// transparentView is called again.
		mHandler.removeMessages(TRANSPARENT_VIEW);
		setAlpha(1);
	}

	/**
	 * 吸附
	 */
	public void suck() {
		// Picks the nearer of top/bottom and of left/right, measured from the view's top-left
		// corner, then uses the smaller distance; ties go to top/bottom. In a 1080x1920 window
		// with the view at x 100, y 900: deltaY is 900 (top), deltaX is 100 (left), so x animates
		// to -mWidth/2.
		float startValue = -1;
		float endValue = -1;
		String property = null;
		float x = getX();
		float y = getY();
		float deltaX, deltaY;
		int suckWay;// 向上吸，向下吸
		int suckWayX;// 向左吸，向右吸

		// 谁距离小谁吸
		if (y < mWinHeight / 2) {
			suckWay = SUCK_TOP;
			deltaY = y;
		} else {
			suckWay = SUCK_BOTTOM;
			deltaY = mWinHeight - y;
		}
		if (x < mWinWidth / 2) {
			suckWayX = SUCK_LEFT;
			deltaX = x;
		} else {
			suckWayX = SUCK_RIGHT;
			deltaX = mWinWidth - x;
		}

		if (deltaY > deltaX) {
			suckWay = suckWayX;// 左右
		}

		switch (suckWay) {
		case SUCK_TOP:
			property = "y";
			startValue = y;
			endValue = -mWidth / 2;
			break;
		case SUCK_BOTTOM:
			property = "y";
			startValue = y;
			endValue = mWinHeight - mWidth / 2;
			break;
		case SUCK_LEFT:
			property = "x";
			startValue = x;
			endValue = -mWidth / 2;
			break;
		case SUCK_RIGHT:
			property = "x";
			startValue = x;
			endValue = mWinWidth - mWidth / 2;
			break;
		default:
			break;
		}
		ObjectAnimator animator = ObjectAnimator.ofFloat(this, property, startValue, endValue)
				.setDuration(500);
		// After snapping, the bar fades to half opacity until the next DOWN calls recoverView.
		animator.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						// 吸附后，变幻
						setAlpha(0.5f);
					}
				});
		animator.start();
	}

	/**
	 * 心跳动画
	 */
	public void startHeartBeatAnim() {
		// Pulses alpha from 0.3 to 1 every 1.5 s, repeating until stopHeartBeatAnim ends it.
		heartBeatAnim = ObjectAnimator.ofFloat(this, "alpha", 0.3f, 1.0f)
				.setDuration(1500);
		heartBeatAnim.setRepeatCount(ObjectAnimator.INFINITE);
		heartBeatAnim.start();
	}

	/**
	 * Does nothing if the pulse was never started. end() jumps to the final value, and alpha is
	 * then forced to 1.
	 */
	public void stopHeartBeatAnim() {
		if (heartBeatAnim != null) {
			heartBeatAnim.end();
			setAlpha(1f);
		}
	}
}
