package com.tencent.gamestation.common.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.gamestation.R;

/**
 * A small busy indicator placed in layouts: a ring with an arc that turns while the view is shown.
 */
public class CircularProgressView extends View {

	/**
	 * One turn of the arc, in ms.
	 */
	private static final int TURN_TIME = 1000;

	private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mBounds = new RectF();

	public CircularProgressView(Context context) {
		this(context, null);
	}

	public CircularProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float stroke = 3 * getResources().getDisplayMetrics().density;
		mTrackPaint.setStyle(Paint.Style.STROKE);
		mTrackPaint.setStrokeWidth(stroke);
		mTrackPaint.setColor(getResources().getColor(R.color.circular_secondary_progress_bg));
		mArcPaint.setStyle(Paint.Style.STROKE);
		mArcPaint.setStrokeWidth(stroke);
		mArcPaint.setStrokeCap(Paint.Cap.ROUND);
		mArcPaint.setColor(getResources().getColor(R.color.circular_first_progress_bg));
	}

	/**
	 * Makes the view visible and starts the turning arc.
	 */
	public void show() {
		setVisibility(View.VISIBLE);
		invalidate();
	}

	/**
	 * Hides the view, which also stops the animation.
	 */
	public void dismiss() {
		setVisibility(View.GONE);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 32dp unless the layout gives a size
		int size = (int) (32 * getResources().getDisplayMetrics().density);
		setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float half = mArcPaint.getStrokeWidth() / 2;
		int side = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
				getHeight() - getPaddingTop() - getPaddingBottom());
		float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - side) / 2f;
		float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - side) / 2f;
		mBounds.set(left + half, top + half, left + side - half, top + side - half);
		canvas.drawOval(mBounds, mTrackPaint);
		float start = (SystemClock.uptimeMillis() % TURN_TIME) * 360f / TURN_TIME;
		canvas.drawArc(mBounds, start, 90, false, mArcPaint);
		// Only drawn while shown, so the next frame is asked for only then.
		postInvalidateDelayed(30);
	}
}
