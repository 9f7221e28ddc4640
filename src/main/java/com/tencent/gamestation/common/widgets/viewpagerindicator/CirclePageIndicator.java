/*
 * Draws one dot per page of the pager's adapter and fills the dot of the current page.
 * setViewPager hooks the indicator to the pager, onMeasure sizes the row from the page count, and
 * onDraw centres the row in the view. Page changes only trigger a redraw, because onDraw reads the
 * current item itself. With no pager or adapter the count is 0 and nothing is drawn.
 */
package com.tencent.gamestation.common.widgets.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.gamestation.R;

/**
 * One dot per page of a ViewPager's adapter, the current page's dot filled. It listens to the
 * pager's page changes (it takes the pager's page change listener).
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

	private final Paint mPagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float mRadius;
	private ViewPager mViewPager;

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		mRadius = 4 * density;
		mPagePaint.setStyle(Paint.Style.STROKE);
		mPagePaint.setStrokeWidth(density);
		mPagePaint.setColor(getResources().getColor(R.color.default_circle_indicator_stroke_color));
		mFillPaint.setStyle(Paint.Style.FILL);
		mFillPaint.setColor(getResources().getColor(R.color.default_circle_indicator_fill_color));
	}

	public void setViewPager(ViewPager viewPager) {
		mViewPager = viewPager;
		// The pager keeps a single listener here, so this replaces any listener set on the pager
		// earlier.
		mViewPager.setOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	/**
	 * Call after the pager's adapter changed its page count.
	 */
	public void notifyDataSetChanged() {
		// The page count sets the width, so a new layout is needed as well as a redraw.
		requestLayout();
		invalidate();
	}

	private int getCount() {
		if (mViewPager == null || mViewPager.getAdapter() == null) {
			return 0;
		}
		return mViewPager.getAdapter().getCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// For example, with 3 pages at density 2 the radius is 8px and the stroke 2px, giving a
		// width of 48 + 16 + 4 = 68px plus padding.
		int count = getCount();
		// dots of 2r with a gap of r between them
		int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * mRadius
				+ Math.max(0, count - 1) * mRadius + 2 * mPagePaint.getStrokeWidth());
		int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * mRadius + 2 * mPagePaint.getStrokeWidth());
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getCount();
		if (count == 0) {
			return;
		}
		// The step from one centre to the next is one dot's width (2r) plus the gap (r).
		float step = 3 * mRadius;
		float total = count * 2 * mRadius + (count - 1) * mRadius;
		float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - total) / 2f;
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		// The current item is read at draw time, so onPageSelected only has to call invalidate.
		int current = mViewPager.getCurrentItem();
		for (int i = 0; i < count; i++) {
			float cx = left + mRadius + i * step;
			canvas.drawCircle(cx, cy, mRadius, i == current ? mFillPaint : mPagePaint);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		invalidate();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
