/*
 * Shows a joystick built from a base image, a movable knob image and four direction highlights,
 * and turns pointer positions into a knob placement, a highlighted D-pad direction and a scaled
 * position report. Once inflation ends, initView takes the base and knob radii from the drawables'
 * widths. onLayout records the view's global rectangle, which update uses both to reject pointers
 * outside the view and to convert positions into base-image coordinates. mWorkingPointId holds the
 * pointer that owns the stick, so only that pointer can release it by leaving the rectangle. Each
 * update ends by calling onMontionEvent, refreshing the highlights and moving the knob.
 */
package com.tencent.gamestation.common.widgets.multi;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.tencent.gamestation.R;

public class RockerView extends IRockerCallback {
	
	private static final String TAG = "RockerSurfaceView";
	private Context mContext;
	private View mRockerLayoutView;
	
	private ImageView mRockerDownView;
	private ImageView mRockerUpView;
	private ImageView mRockerRightView;
	private ImageView mRockerLeftView;

	private ImageView mRockerSourceView;
	private ImageView mRockerBackgroundView;
	/**
	 * Knob centre in base-image coordinates while update runs; the base centre is (mRockerCircleR,
	 * mRockerCircleR).
	 */
	private float mSmallRockerCircleX;
	private float mSmallRockerCircleY;
	private float mSmallRockerCircleR;
	/**
	 * Base centre and radius in base-image pixels; initView sets both centre coordinates to the
	 * radius, so the base image's top-left corner is the origin.
	 */
	private int mRockerCircleX;
	private int mRockerCircleY;
	private int mRockerCircleR;
	/**
	 * Left padding of the base image, subtracted on both axes when touch positions are converted.
	 */
	private int mPadding;
	
	/**
	 * Id of the pointer driving the knob, or -1 when none; set on every down or move and cleared
	 * on up.
	 */
	private int mWorkingPointId = -1;
	/**
	 * Global visible rectangle taken in onLayout; update compares raw pointer coordinates against
	 * it, so callers must pass positions in that same global space.
	 */
	private Rect mLocalSelfRect = new Rect();
	
	/**
	 * Scaled knob position last reported with a fresh axis flag, plus that flag; replaced only
	 * when the position moves at least 2 scaled units.
	 */
	private int mLastXpos = 0;
	private int mLastYpos = 0;
	private int mLastDirection;
	Vibrator mVibrator;
	/**
	 * True while the knob is pinned to the rim, so doVibrate runs once on reaching the rim rather
	 * than on every move there.
	 */
	private boolean mNeedVibrate = false;
	/**
	 * Built on the constructing thread, so vibrations run on that thread's looper.
	 */
	private Handler mHandler = new RockerVibrateHandler(this);
	
	public RockerView(Context context) {
		super(context);
		mContext = context;
	}
	
	public RockerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mVibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);

	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, then added below with match-parent params so the layout fills
		// this view.
		mRockerLayoutView = inflater.inflate(R.layout.multi_rocker, null);
		
		mRockerBackgroundView = (ImageView) mRockerLayoutView.findViewById(R.id.rocker_background_image_view);
		
		mRockerSourceView = (ImageView) mRockerLayoutView.findViewById(R.id.rocker_source_image_view);

		mRockerUpView  = (ImageView) mRockerLayoutView.findViewById(R.id.rocker_up_image_view);
		mRockerDownView  = (ImageView) mRockerLayoutView.findViewById(R.id.rocker_down_image_view);
		mRockerLeftView  = (ImageView) mRockerLayoutView.findViewById(R.id.rocker_left_image_view);
		mRockerRightView  = (ImageView) mRockerLayoutView.findViewById(R.id.rocker_right_image_view);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        addView(mRockerLayoutView, params);
        
        mPadding = mRockerBackgroundView.getPaddingLeft();
        // Radii are half the drawables' intrinsic widths, e.g. a 200 px base gives mRockerCircleR
        // 100 and centre (100, 100).
        mRockerCircleR = mRockerBackgroundView.getDrawable().getIntrinsicWidth() / 2;
        mRockerCircleX = mRockerCircleR;
        mRockerCircleY = mRockerCircleR;
        
        mSmallRockerCircleR = mRockerSourceView.getDrawable().getIntrinsicWidth() / 2;
        // Until the first update, these fields hold the knob's top-left offset, base radius minus
        // knob radius, which centres it; update stores its centre instead and subtracts the knob
        // radius when placing it.
        mSmallRockerCircleX = mRockerCircleR - mSmallRockerCircleR;
        mSmallRockerCircleY = mRockerCircleR - mSmallRockerCircleR;
        
        mRockerSourceView.setX(mSmallRockerCircleX);
        mRockerSourceView.setY(mSmallRockerCircleY);
	}
	
	private void updateDirectionView(int direction) {
		// Clears all four highlights before pressing one, so any other code, such as 0 after a
		// release, leaves none pressed.
		mRockerLeftView.setPressed(false);
		mRockerRightView.setPressed(false);
		mRockerUpView.setPressed(false);
		mRockerDownView.setPressed(false);
		
		switch (direction) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
			mRockerLeftView.setPressed(true);
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			mRockerRightView.setPressed(true);
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
			mRockerUpView.setPressed(true);
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			mRockerDownView.setPressed(true);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Refreshed on every layout, so the bounds checks in update follow moves and resizes.
		getGlobalVisibleRect(mLocalSelfRect);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initView();
	}
	
	/**
	 * Same bounds handling as update, but the displacement ignores the rectangle's left edge, the
	 * in-circle offset is doubled and a clamped knob sits at twice the radius; it reports a fixed
	 * 0 for horizontal and 1 for vertical and never vibrates.
	 */
	public boolean update_bak(int action, int id, int x, int y)
	{
		if( (x < mLocalSelfRect.left) ||
			(x > mLocalSelfRect.right))
		{
			
			if (mWorkingPointId != id)
			{
				return false;
			}			
			action = MotionEvent.ACTION_UP;
		}
		
		if( (y < mLocalSelfRect.top) ||
			(y > mLocalSelfRect.bottom))
		{
			if (mWorkingPointId != id)
			{
				return false;
			}
			action = MotionEvent.ACTION_UP;
		}
		
		int eventId = 0;
		int code = 0;
		switch(action&MotionEvent.ACTION_MASK)
		{
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			{
				float displacmentX = (x - mPadding);
				float displacmentY = (y - mPadding - mLocalSelfRect.top);
				double distance = Math.sqrt(Math.pow((displacmentX - mRockerCircleX), 2) + Math.pow((displacmentY - mRockerCircleY), 2));
				if(distance >= mRockerCircleR){
					double angle = getRad(mRockerCircleX, mRockerCircleY, displacmentX, displacmentY);
					mSmallRockerCircleX = (float) (mRockerCircleR * 2 * Math.cos(angle)) + mRockerCircleX;
					mSmallRockerCircleY = (float) (mRockerCircleR * 2 * Math.sin(angle)) + mRockerCircleY;
				} else{
					mSmallRockerCircleX = 2 * (displacmentX);
					mSmallRockerCircleY = 2 * (displacmentY);
				}
				
				double anglePI = Math.pow((mSmallRockerCircleX - mRockerCircleR), 2) - Math.pow((mSmallRockerCircleY - mRockerCircleR), 2);
				if (anglePI >= 0)
				{
					if ((mSmallRockerCircleX - mRockerCircleR) >= 0)
					{
						code = KeyEvent.KEYCODE_DPAD_RIGHT;
					}
					else
					{
						code = KeyEvent.KEYCODE_DPAD_LEFT;
					}
					eventId = 0;
				}
				else
				{
					if ((mSmallRockerCircleY - mRockerCircleY) <= 0)
					{
						code = KeyEvent.KEYCODE_DPAD_UP;
					}
					else
					{
						code = KeyEvent.KEYCODE_DPAD_DOWN;
					}
					eventId = 1;
				}
				mWorkingPointId = id;
				break;
			}
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_UP:
			{
				mSmallRockerCircleX = mRockerCircleR;
				mSmallRockerCircleY = mRockerCircleR;
				mWorkingPointId = -1;
				break;
			}
		}
		
		int x_motion_scale = (int) (mSmallRockerCircleX*128.0f)/mRockerCircleR;
		int y_motion_scale = (int) (mSmallRockerCircleY*128.0f)/mRockerCircleR;
		
		onMontionEvent(eventId,action&MotionEvent.ACTION_MASK,x_motion_scale,y_motion_scale);
		
		updateDirectionView(code);
		mRockerSourceView.setX(mSmallRockerCircleX - mSmallRockerCircleR);
		mRockerSourceView.setY(mSmallRockerCircleY - mSmallRockerCircleR);
		
		return true;
	}
	
	/**
	 * Returns false only for a pointer outside the view that does not own the stick; if the owning
	 * pointer leaves, the event is treated as ACTION_UP, which recentres and frees the knob.
	 */
	public boolean update(int action, int id, int x, int y) {

		if ((x < mLocalSelfRect.left) || (x > mLocalSelfRect.right))
		{

			if (mWorkingPointId != id) {
				return false;
			}
			action = MotionEvent.ACTION_UP;
		}

		if ((y < mLocalSelfRect.top) || (y > mLocalSelfRect.bottom)) {
			if (mWorkingPointId != id) {
				return false;
			}
			action = MotionEvent.ACTION_UP;
		}

		int code = 0;
		switch(action&MotionEvent.ACTION_MASK)
		{
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			{
				// Removes the view's global offset and the padding to get base-image coordinates.
				float displacmentX = (x - mPadding - mLocalSelfRect.left);
				float displacmentY = (y - mPadding - mLocalSelfRect.top);
				double distance = Math.sqrt(Math.pow((displacmentX - mRockerCircleX), 2) + Math.pow((displacmentY - mRockerCircleY), 2));
				// Example with radius 100, padding 10 and rectangle origin (0, 500): a touch at
				// (260, 610) gives (250, 100), distance 150 from (100, 100), angle 0, so the knob
				// is clamped to (200, 100) on the rim and vibrates if it was not already there.
				if(distance >= mRockerCircleR){
					double angle = getRad(mRockerCircleX, mRockerCircleY, displacmentX, displacmentY);
					mSmallRockerCircleX = (float) (mRockerCircleR * Math.cos(angle)) + mRockerCircleX;
					mSmallRockerCircleY = (float) (mRockerCircleR * Math.sin(angle)) + mRockerCircleY;
					if (!mNeedVibrate) {
						doVibrate();
					}
					mNeedVibrate = true;
				} else{
					mSmallRockerCircleX = displacmentX;
					mSmallRockerCircleY = displacmentY;
					mNeedVibrate = false;
				}

				// anglePI is dx squared minus dy squared from the base centre, so zero or more
				// means the horizontal offset dominates; ties go horizontal, and a knob resting at
				// the centre reports RIGHT.
				double anglePI = Math.pow((mSmallRockerCircleX - mRockerCircleR), 2) - Math.pow((mSmallRockerCircleY - mRockerCircleR), 2);
				if (anglePI >= 0)
				{
					if ((mSmallRockerCircleX - mRockerCircleR) >= 0)
					{
						code = KeyEvent.KEYCODE_DPAD_RIGHT;
					}
					else
					{
						code = KeyEvent.KEYCODE_DPAD_LEFT;
					}
				}
				else
				{
					if ((mSmallRockerCircleY - mRockerCircleY) <= 0)
					{
						code = KeyEvent.KEYCODE_DPAD_UP;
					}
					else
					{
						code = KeyEvent.KEYCODE_DPAD_DOWN;
					}
				}
				mWorkingPointId = id;
				break;
			}
		// Both recentre the knob and free it.
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_UP:
			{
				// Centre of the base, which scales to 128, 128 below.
				mSmallRockerCircleX = mRockerCircleR;
				mSmallRockerCircleY = mRockerCircleR;
				mWorkingPointId = -1;
				mNeedVibrate = false;
				break;
			}
		}

		// The cast applies to the product before integer division by the radius: with radius 100,
		// knob x 150 gives 19200 / 100 = 192; the centre maps to 128 and the rim's extremes to 0
		// and 256.
		int x_motion_scale = (int) (mSmallRockerCircleX * 128.0f) / mRockerCircleR;
		int y_motion_scale = (int) (mSmallRockerCircleY * 128.0f) / mRockerCircleR;
		int direction = 1;
		// A flag is recomputed only after at least 2 scaled units of movement: 2 once the knob is
		// released, 0 if the horizontal change is at least the vertical one, otherwise 1; smaller
		// moves resend the previous flag.
		double dis_mid = Math.sqrt(Math.pow(x_motion_scale - mLastXpos, 2) + Math.pow(y_motion_scale - mLastYpos, 2));
		if (dis_mid >= 2) {
			double x_dist = Math.pow(x_motion_scale - mLastXpos, 2);
			double y_dist = Math.pow(y_motion_scale - mLastYpos, 2);
			if (mWorkingPointId < 0) {
				direction = 2;
			} else if (x_dist >= y_dist) {
				direction = 0;
			} else {
				direction = 1;
			}
			mLastXpos = x_motion_scale;
			mLastYpos = y_motion_scale;
			mLastDirection = direction;
		}

		// Masking with 0xFF equals ACTION_MASK and drops the pointer index bits.
		onMontionEvent(mLastDirection,action & 0xFF,x_motion_scale,y_motion_scale);

		updateDirectionView(code);
		mRockerSourceView.setX(mSmallRockerCircleX - mSmallRockerCircleR);
		mRockerSourceView.setY(mSmallRockerCircleY - mSmallRockerCircleR);

		return true;
	}


	// 已知原点坐标和目标触点坐标,返回该触点的所在的角度
	private double getRad(float px1, float py1, float px2, float py2) {
		// 得到两点X的距离
		float x = px2 - px1;
		// 得到两点Y的距离
		float y = py1 - py2;
		// 算出斜边长度
		float xie = (float) Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
		// 得到这个角度的余弦值（通过三角函数中的定理 ）
		float cosAngle = x / xie;
		// 通过反余弦定理获取到其角度的弧度
		float rad = (float) Math.acos(cosAngle);
		// 当触屏的位置Y坐标<摇杆的Y坐标我们的角度值为负值
		if (py2 < py1) {
			// A touch above the centre gives a negative angle, matching screen y growing downward,
			// so cos and sin of the result place the knob on the touch side.
			rad = -rad;
		}
		return rad;
	}
	
	private void doVibrate() {
		// Dropping any queued message first leaves at most one vibration pending.
		mHandler.removeMessages(0);
		mHandler.sendEmptyMessage(0);
	}
}
