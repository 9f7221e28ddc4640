/*
 * A ListView that measures tall enough to show every row, for use inside another scrolling
 * container.
 */
package com.tencent.gamestation.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NoScrollListView extends ListView {

	public NoScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int size = MeasureSpec.AT_MOST;
		// Integer.MAX_VALUE >> 2 fits in the MeasureSpec size bits, and AT_MOST lets the list grow
		// to the height of all its rows.
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, size);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
