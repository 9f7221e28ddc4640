/*
 * An ImageView that can draw an extra point drawable in its top-right corner, inside its padding,
 * above its own image. showPoint turns the point on and dismissPoint turns it off.
 */
package com.tencent.gamestation.common.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tencent.gamestation.R;

public class PointImage extends ImageView {

	private boolean isVisible = false;

	private Drawable mBg;

	public PointImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PointImage(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isVisible) {
			// The drawable is loaded on the first visible draw and reused after that.
			if (mBg == null) {
				mBg = getResources().getDrawable(R.drawable.point);
			}
			int width = mBg.getIntrinsicWidth();
			int height = mBg.getIntrinsicHeight();
			// The point is aligned to the right padding edge. For example, width 100, right
			// padding 10 and drawable width 20 give l = 70 and r = 90.
			int l = getWidth() - getPaddingRight() - width;
			int t = getPaddingTop();
			int r = width + l;
			int b = height + t;
			mBg.setBounds(l, t, r, b);
			mBg.draw(canvas);
		}
	}

	public void showPoint() {
		isVisible = true;
		invalidate();
	}

	public void dismissPoint() {
		isVisible = false;
		invalidate();
	}
}
