/*
 * Scroll container that takes over a touch gesture only when its movement is mostly vertical, so
 * horizontally scrolling children still get sideways drags. The last touch point is kept between
 * events, and each move is compared with it to decide which axis dominates.
 */
package com.tencent.gamestation.appstore.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class AppDetailScrollView extends ScrollView {

    private float mLastMotionX;
    private float mLastMotionY;

    public AppDetailScrollView(Context context) {
        super(context);
    }

    public AppDetailScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public AppDetailScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionX = ev.getX();
                mLastMotionY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float yDiff = Math.abs(ev.getY() - mLastMotionY);
                float xDiff = Math.abs(ev.getX() - mLastMotionX);

                // Ties go to the child: a move with xDiff 5 and yDiff 5 is not intercepted. The
                // reference point is reset only on vertical moves, so horizontal drift keeps
                // adding up from the last down or vertical position.
                if (yDiff > xDiff) {
                    mLastMotionX = ev.getX();
                    mLastMotionY = ev.getY();
                    return super.onInterceptTouchEvent(ev);
                }

                // Mostly horizontal moves are left to the child views
                return false;
        }

        return super.onInterceptTouchEvent(ev);
    }
}
