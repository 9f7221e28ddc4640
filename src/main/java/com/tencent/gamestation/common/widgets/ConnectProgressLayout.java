/*
 * A spinner widget for a discovery step that fills itself from an inflated layout once XML
 * inflation finishes. Callers use startDiscovery to spin a point and a line, endDiscovery to stop
 * them, showBox to reveal the box image, and showErrorBox to change that image. Every field is set
 * in onFinishInflate, so a view made only through a constructor never gets them, and its public
 * methods would hit null fields.
 */
package com.tencent.gamestation.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.gamestation.R;

public class ConnectProgressLayout extends RelativeLayout {

	private static final String TAG = "ConnectProgressLayout";

	private Context mContext;

	private View mRotateLine;

	private View mRotatePoint;

	private View mCheckVersionText;

	private View mBackGroundCircle;

	private Animation mRotateLineAnim;

	private Animation mRotatePointAnim;

	private Animation mCircularBgAnim;

	private ImageView mGameBox;

	private Animation mShowBoxAnim;

	/**
	 * All three constructors only keep the context, because the child views cannot be built until
	 * inflation has finished.
	 */
	public ConnectProgressLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public ConnectProgressLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ConnectProgressLayout(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
	}

	/**
	 * The layout is inflated with a null parent, so its root layout attributes are dropped and
	 * replaced by the WRAP_CONTENT params passed to addView. The box starts hidden until showBox
	 * is called.
	 */
	private void initView() {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.layout_circular_loading, null);
		mBackGroundCircle = view.findViewById(R.drawable.circle_background);
		mRotatePoint = view.findViewById(R.id.circular_rotate_point);
		mRotateLine = view.findViewById(R.id.circular_rotate_line);
		mGameBox = (ImageView) view.findViewById(R.id.box_image);
		mGameBox.setVisibility(INVISIBLE);
		addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * The point and box animations get a linear interpolator so they move at a constant speed. The
	 * line animation keeps whatever interpolator its resource defines.
	 */
	private void initAnim() {
		mShowBoxAnim = AnimationUtils.loadAnimation(mContext, R.anim.box_show);
		mShowBoxAnim.setInterpolator(new LinearInterpolator());
		mRotatePointAnim = AnimationUtils.loadAnimation(mContext, R.anim.circular_rotate_point);
		mRotatePointAnim.setInterpolator(new LinearInterpolator());

		mRotateLineAnim = AnimationUtils.loadAnimation(mContext, R.anim.circular_rotate_line);
	}

	/**
	 * Resetting both animations before starting them makes a run that endDiscovery cancelled begin
	 * again from its first frame. Hiding the box makes each new discovery begin without it.
	 */
	public void startDiscovery() {
		mGameBox.setVisibility(INVISIBLE);
		mRotatePointAnim.reset();
		mRotateLineAnim.reset();
		mRotatePoint.setVisibility(View.VISIBLE);
		mRotateLine.setVisibility(View.VISIBLE);
		mRotatePoint.startAnimation(mRotatePointAnim);
		mRotateLine.startAnimation(mRotateLineAnim);
	}

	public void showBox() {
		mGameBox.setVisibility(VISIBLE);
		mGameBox.startAnimation(mShowBoxAnim);
	}

	/**
	 * Only the picture is changed, not its visibility, so the error box stays hidden until showBox
	 * is called.
	 */
	public void showErrorBox() {
		mGameBox.setImageResource(R.drawable.illus_box_exclamation);
	}

	/**
	 * The views are first detached from their animations and then given fixed angles of 45 and 45
	 * + 90 = 135 degrees, so that the point and the line rest a quarter turn apart. Both views
	 * stay visible.
	 */
	public void endDiscovery() {
		mRotatePoint.clearAnimation();
		mRotateLine.clearAnimation();
		mRotatePointAnim.cancel();
		mRotateLineAnim.cancel();
		mRotatePoint.setRotation(45);
		mRotateLine.setRotation(45 + 90);
	}

	/**
	 * Inflation is complete here, so the child layout can be added and the animations loaded.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initView();
		initAnim();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	/**
	 * Stops both spins before removal, like endDiscovery but without setting a resting angle.
	 */
	@Override
	protected void onDetachedFromWindow() {
		mRotatePoint.clearAnimation();
		mRotateLine.clearAnimation();
		mRotatePointAnim.cancel();
		mRotateLineAnim.cancel();
		super.onDetachedFromWindow();
	}
}
