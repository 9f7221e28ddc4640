/*
 * Drives six function keys and one exchange key from touches, sending each as a key event to the
 * IRockerCallback listeners. The six keys live in parallel arrays indexed by the ID_KEY_
 * constants, holding each key's view, global rect, holding pointer and key code. initView fills
 * the arrays from the inflated layout, onLayout records the rects and clears the pointer ids, and
 * update tests each touch against the exchange key and then all six keys. Held state is shown with
 * setEnabled rather than setPressed.
 */
package com.tencent.gamestation.common.widgets.multi;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.tencent.gamestation.R;

public class FunctionKeyView extends IRockerCallback {
    private static final String TAG = "RockerSurfaceView";
    /**
     * Length of the per-key arrays; the ID_KEY_ constants below are the indices and must stay
     * within 0 to 5.
     */
    private static final int ID_KEY_MAX = 6;
    private static final int ID_KEY_LT = 0;
    private static final int ID_KEY_LB = 1;
    private static final int ID_KEY_BACK = 2;
    private static final int ID_KEY_START = 3;
    private static final int ID_KEY_RT = 4;
    private static final int ID_KEY_RB = 5;
    private Context mContext;
    private View mControllerLayoutView;
    private TextView[] mButtons = new TextView[ID_KEY_MAX];
    private Rect[] mButtonsRect = new Rect[ID_KEY_MAX];
    /**
     * Pointer holding each key, or -1 when free; onLayout writes -1 into every slot.
     */
    private int[] mButtonsPointId = new int[ID_KEY_MAX];
    private int[] mButtonsKeyCode = new int[ID_KEY_MAX];
    private TextView mButtonExchange;
    private Rect mButtonExchangeRect = new Rect();
    private int mButtonExchangePointId = -1;

    public FunctionKeyView(Context context) {
        super(context);
        mContext = context;
    }

    public FunctionKeyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * Runs only from onFinishInflate, so neither constructor builds the children. LT, LB, RT and
     * RB send L1, L2, R1 and R2; BACK sends the system back key and START the gamepad start key.
     */
    private void initView() {
        LayoutInflater layoutInflater = (LayoutInflater)mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mControllerLayoutView = layoutInflater.inflate(R.layout.widget_controller_key_function,
                null);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        addView(mControllerLayoutView, layoutParams);
        mButtons[ID_KEY_LT] = (TextView)mControllerLayoutView.findViewById(R.id.controller_button_lt);
        mButtonsKeyCode[ID_KEY_LT] = KeyEvent.KEYCODE_BUTTON_L1;
        mButtons[ID_KEY_LB] = (TextView)mControllerLayoutView.findViewById(R.id.controller_button_lb);
        mButtonsKeyCode[ID_KEY_LB] = KeyEvent.KEYCODE_BUTTON_L2;
        mButtons[ID_KEY_BACK] = (TextView)mControllerLayoutView
                .findViewById(R.id.controller_funtion_button_back);
        mButtonsKeyCode[ID_KEY_BACK] = KeyEvent.KEYCODE_BACK;
        mButtons[ID_KEY_START] = (TextView)mControllerLayoutView
                .findViewById(R.id.controller_funtion_button_start);
        mButtonsKeyCode[ID_KEY_START] = KeyEvent.KEYCODE_BUTTON_START;
        mButtons[ID_KEY_RT] = (TextView)mControllerLayoutView.findViewById(R.id.controller_button_rt);
        mButtonsKeyCode[ID_KEY_RT] = KeyEvent.KEYCODE_BUTTON_R1;
        mButtons[ID_KEY_RB] = (TextView)mControllerLayoutView.findViewById(R.id.controller_button_rb);
        mButtonsKeyCode[ID_KEY_RB] = KeyEvent.KEYCODE_BUTTON_R2;
        mButtonExchange = (TextView)mControllerLayoutView.findViewById(R.id.controller_button_exchange);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        for (int index=0; index<ID_KEY_MAX; index++) {
            // Each pass makes a fresh Rect and resets every pointer id to -1, so a key held across
            // a relayout is no longer tied to its pointer. update must not run before the first
            // layout, because the rect slots stay null until here.
            mButtonsRect[index] = new Rect();
            mButtons[index].getGlobalVisibleRect(mButtonsRect[index]);
            mButtonsPointId[index] = -1;
        }
        mButtonExchange.getGlobalVisibleRect(mButtonExchangeRect);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Same rectangle logic as the six keys in update, applied to the exchange key, which sends
     * KEYCODE_F1. A down inside claims the pointer and sends key-down, an up inside or the holding
     * pointer leaving sends key-up, and moves do nothing.
     */
    public void updateButtonExchanged(int action, int pointerId, int x, int y) {
        int maskedAction = action & MotionEvent.ACTION_MASK;

        if (x < mButtonExchangeRect.left ||  x > mButtonExchangeRect.right) {
            if (mButtonExchangePointId != pointerId) {
                return;
            }
            maskedAction = MotionEvent.ACTION_UP;
        }
        if (y < mButtonExchangeRect.top || y > mButtonExchangeRect.bottom) {
            if (mButtonExchangePointId != pointerId) {
                return;
            }
            maskedAction = MotionEvent.ACTION_UP;
        }

        switch (maskedAction) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: {
                mButtonExchangePointId = pointerId;
                onKeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F1);
                mButtonExchange.setEnabled(true);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP: {
                mButtonExchangePointId = -1;
                onKeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_F1);
                mButtonExchange.setEnabled(false);
                break;
            }
        }
    }

    /**
     * Tests the exchange key first, then each of the six keys on its own, so one event is checked
     * against every key. The return value is always true.
     */
    public boolean update(int action, int pointerId, int x, int y) {
        updateButtonExchanged(action, pointerId, x, y);
        for (int index= 0; index < ID_KEY_MAX; index++) {
            // Re-read on each pass because an earlier key may have rewritten maskedAction to
            // ACTION_UP for its own release.
            int maskedAction = action & MotionEvent.ACTION_MASK;
            if (x < mButtonsRect[index].left ||  x > mButtonsRect[index].right) {
                // continue rather than return, since a point outside this key may still fall
                // inside a later one.
                if (mButtonsPointId[index] != pointerId) {
                    continue;
                }
                maskedAction = MotionEvent.ACTION_UP;
            }
            if (y < mButtonsRect[index].top || y > mButtonsRect[index].bottom) {
                if (mButtonsPointId[index] != pointerId) {
                    continue;
                }
                maskedAction = MotionEvent.ACTION_UP;
            }

            switch (maskedAction) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN: {
                    mButtonsPointId[index] = pointerId;
                    onKeyEvent(KeyEvent.ACTION_DOWN, mButtonsKeyCode[index]);
                    mButtons[index].setEnabled(true);
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP: {
                    mButtonsPointId[index] = -1;
                    onKeyEvent(KeyEvent.ACTION_UP, mButtonsKeyCode[index]);
                    mButtons[index].setEnabled(false);
                    break;
                }
            }
        }
        return true;
    }
}
