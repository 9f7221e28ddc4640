/*
 * A base layout that passes key and motion events on to each registered OnInputEventListener. When
 * a subclass calls onKeyEvent or onMontionEvent, the call goes to every listener in the set, in
 * HashSet iteration order, which is unspecified.
 */
package com.tencent.gamestation.common.widgets.multi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.HashSet;
import java.util.Set;

public class IRockerCallback extends RelativeLayout {
    public static final String TAG = "IRockerCallback";
    /**
     * As a HashSet, it keeps a listener registered twice as one entry, and that listener is called
     * once per event.
     */
    public Set<OnInputEventListener> mIntercepterSet;

    public interface OnInputEventListener {
        public void onMontionEvent(int action, int pointerId, float x, float y);
        public void onKeyEvent(int keyDown, int keyCode);
    }

    public IRockerCallback(Context context) {
        super(context);
        if (mIntercepterSet == null) {
            mIntercepterSet = new HashSet<OnInputEventListener>();
        }
    }

    public IRockerCallback(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (mIntercepterSet == null) {
            mIntercepterSet = new HashSet<OnInputEventListener>();
        }
    }

    public void onKeyEvent(int keyDown, int keyCode) {
        for (OnInputEventListener intercepter : mIntercepterSet) {
            intercepter.onKeyEvent(keyDown, keyCode);
        }
    }

    public void onMontionEvent(int action, int pointerId, float x, float y) {
        for (OnInputEventListener intercepter : mIntercepterSet) {
            intercepter.onMontionEvent(action, pointerId, x, y);
        }
    }

    /**
     * Both register and unregister return true whether or not the set changed.
     */
    public boolean registerIntercepter(OnInputEventListener intercepterIml) {
        mIntercepterSet.add(intercepterIml);
        return true;
    }

    public boolean unregisterIntercepter(OnInputEventListener IntercepterIml) {
        mIntercepterSet.remove(IntercepterIml);
        return true;
    }
}
