/*
 * Turns touches into gamepad key presses for an A/B/X/Y pad and sends them to the listeners held
 * by IRockerCallback. onLayout records each button's global rectangle, a centre point and two
 * diagonal slopes. update then passes each touch to four wedge tests that split the pad around
 * that centre: Y above, A below, X to the left and B to the right. Each button remembers the one
 * pointer holding it, so multi-touch presses stay apart, and a held pointer that leaves its area
 * is turned into a release. A new press also queues a short vibration through a handler.
 */
package com.tencent.gamestation.common.widgets.multi;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.tencent.gamestation.R;

public class ControllerKeyView extends IRockerCallback {
    private static final String TAG = "RockerSurfaceView";
    private float mCenterX;
    private float mCenterY;
    /**
     * Slopes of the two diagonal lines through (mCenterX, mCenterY), set in onLayout; the wedge
     * methods evaluate each line as y = ratio * (x - mCenterX) + mCenterY.
     */
    private float mRakeRatio1;
    private float mRakeRatio2;
    private Context mContext;
    private View mControllerLayoutView;
    /**
     * Global visible bounds of the inflated pad; the wedge tests drop any point outside it.
     */
    private Rect mControllerRect = new Rect();
	private int mControllerPointId = -1;
    
    private ImageView mButtonA;
    private Rect mButtonARect = new Rect();
	/**
	 * Pointer id currently holding A, or -1 when A is free; the B, X and Y ids follow the same
	 * rule.
	 */
	private int mButtonAPointId = -1;
    private ImageView mButtonB;
    private Rect mButtonBRect = new Rect();
	private int mButtonBPointId = -1;
    private ImageView mButtonX;
    private Rect mButtonXRect = new Rect();
	private int mButtonXPointId = -1;
    private ImageView mButtonY;
    private Rect mButtonYRect = new Rect();
	private int mButtonYPointId = -1;
	
	/**
	 * Key codes passed to onKeyEvent with KeyEvent.ACTION_DOWN or ACTION_UP for each button.
	 */
	private int BTN_KEYCODE_A = KeyEvent.KEYCODE_BUTTON_A;
	private int BTN_KEYCODE_B = KeyEvent.KEYCODE_BUTTON_B;
	private int BTN_KEYCODE_X = KeyEvent.KEYCODE_BUTTON_X; 
	private int BTN_KEYCODE_Y = KeyEvent.KEYCODE_BUTTON_Y;
    // 声明一个振动器对象
    Vibrator mVibrator;
    /**
     * Vibrates for 30 ms when a message arrives. doVibrate clears any queued message first, so
     * presses that land before the handler runs give one buzz. The no-argument Handler binds to
     * the looper of the thread that builds the view.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mVibrator.vibrate(30);
        }
    };

    public ControllerKeyView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public ControllerKeyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * Runs from the one-argument constructor or from onFinishInflate, so the buttons and the
     * vibrator exist whether this view is built in code or inflated from XML.
     */
    private void initView() {
        LayoutInflater layoutInflater = (LayoutInflater)mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mControllerLayoutView = layoutInflater.inflate(R.layout.widget_controller_key, null);
        mButtonA = (ImageView) mControllerLayoutView.findViewById(R.id.controller_button_a);
        mButtonB = (ImageView) mControllerLayoutView.findViewById(R.id.controller_button_b);
        mButtonX = (ImageView) mControllerLayoutView.findViewById(R.id.controller_button_x);
        mButtonY = (ImageView) mControllerLayoutView.findViewById(R.id.controller_button_y);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        addView(mControllerLayoutView, layoutParams);
        mVibrator = (Vibrator) mContext.getSystemService(mContext.VIBRATOR_SERVICE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // These rects are in global coordinates and cover only the visible part of each view, so
        // the x and y given to every update method must be in that same space.
        mButtonA.getGlobalVisibleRect(mButtonARect);
        mButtonB.getGlobalVisibleRect(mButtonBRect);
        mButtonX.getGlobalVisibleRect(mButtonXRect);
        mButtonY.getGlobalVisibleRect(mButtonYRect);
        this.mControllerLayoutView.getGlobalVisibleRect(mControllerRect);
        // Centre x is the middle of Y and centre y the middle of X. The sums are int, so halving
        // truncates before the float store: left 101 and right 200 give 150, not 150.5.
        mCenterX =(mButtonYRect.left+mButtonYRect.right)/2;
        mCenterY =(mButtonXRect.top+mButtonXRect.bottom)/2;
        // slopes of the two diagonals through the centre and the bottom corners of Y
        mRakeRatio1 = (mButtonYRect.bottom-mCenterY)/(mButtonYRect.left-mCenterX);
        mRakeRatio2 = (mButtonYRect.bottom-mCenterY)/(mButtonYRect.right-mCenterX);
    }

    /**
     * Rectangle hit test for A alone. A down inside A's rect presses A and claims the pointer, an
     * up inside releases it, and a move does nothing. A point outside is dropped unless it comes
     * from the pointer holding A; that case is treated as an up, so sliding off releases the key.
     * updateButtonB, X and Y follow the same steps with their own rect and fields.
     */
    public void updateButtonA(int action, int pointerId, int x, int y) {
        int maskedAction = action & MotionEvent.ACTION_MASK;

        // Outside the rect, only the holding pointer gets past this check, and its action becomes
        // ACTION_UP whatever it was, so even a move off the button releases it.
        if (x < mButtonARect.left ||  x > mButtonARect.right) {
            if (mButtonAPointId != pointerId) {
                return;
            }
            maskedAction = MotionEvent.ACTION_UP;
        }
        if (y < mButtonARect.top || y > mButtonARect.bottom) {
            if (mButtonAPointId != pointerId) {
                return;
            }
            maskedAction = MotionEvent.ACTION_UP;
        }

        // ACTION_MOVE and other actions inside the rect match no case and change nothing.
        switch (maskedAction) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: {
                mButtonAPointId = pointerId;
                onKeyEvent(KeyEvent.ACTION_DOWN, BTN_KEYCODE_A);
                // Vibrates only on the change from unpressed, so a repeated down on a pressed
                // button gives no second buzz, though the key-down is still sent again.
                if (!mButtonA.isPressed())
                {
                    doVibrate();
                }
                mButtonA.setPressed(true);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP: {
                // An up inside the rect releases A whichever pointer sent it, because only points
                // outside are checked against mButtonAPointId.
                mButtonAPointId = -1;
                onKeyEvent(KeyEvent.ACTION_UP, BTN_KEYCODE_A);
                mButtonA.setPressed(false);
                break;
            }
        }
    }

    public void updateButtonB(int action, int pointerId, int x, int y) {
        int maskedAction = action & MotionEvent.ACTION_MASK;

        if (x < mButtonBRect.left ||  x > mButtonBRect.right) {
            if (mButtonBPointId != pointerId) {
                return;
            }
            maskedAction = MotionEvent.ACTION_UP;
        }
        if (y < mButtonBRect.top || y > mButtonBRect.bottom) {
            if (mButtonBPointId != pointerId) {
                return;
            }
            maskedAction = MotionEvent.ACTION_UP;
        }

        switch (maskedAction) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: {
                mButtonBPointId = pointerId;
                onKeyEvent(KeyEvent.ACTION_DOWN, BTN_KEYCODE_B);
                if (!mButtonB.isPressed())
                {
                    doVibrate();
                }
                mButtonB.setPressed(true);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP: {
                mButtonBPointId = -1;
                onKeyEvent(KeyEvent.ACTION_UP, BTN_KEYCODE_B);
                mButtonB.setPressed(false);
                break;
            }
        }
    }

    public void updateButtonX(int action, int pointerId, int x, int y) {
        int maskedAction = action & MotionEvent.ACTION_MASK;

        if (x < mButtonXRect.left ||  x > mButtonXRect.right) {
            if (mButtonXPointId != pointerId) {
                return;
            }
            maskedAction = MotionEvent.ACTION_UP;
        }
        if (y < mButtonXRect.top || y > mButtonXRect.bottom) {
            if (mButtonXPointId != pointerId) {
                return;
            }
            maskedAction = MotionEvent.ACTION_UP;
        }

        switch (maskedAction) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: {
                mButtonXPointId = pointerId;
                onKeyEvent(KeyEvent.ACTION_DOWN, BTN_KEYCODE_X);
                if (!mButtonX.isPressed())
                {
                    doVibrate();
                }
                mButtonX.setPressed(true);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP: {
                mButtonXPointId = -1;
                onKeyEvent(KeyEvent.ACTION_UP, BTN_KEYCODE_X);
                mButtonX.setPressed(false);
                break;
            }
        }
    }

    public void updateButtonY(int action, int pointerId, int x, int y) {
        int maskedAction = action & MotionEvent.ACTION_MASK;

        if (x < mButtonYRect.left ||  x > mButtonYRect.right) {
            if (mButtonYPointId != pointerId) {
                return;
            }
            maskedAction = MotionEvent.ACTION_UP;
        }
        if (y < mButtonYRect.top || y > mButtonYRect.bottom) {
            if (mButtonYPointId != pointerId) {
                return;
            }
            maskedAction = MotionEvent.ACTION_UP;
        }

        switch (maskedAction) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: {
                mButtonYPointId = pointerId;
                onKeyEvent(KeyEvent.ACTION_DOWN, BTN_KEYCODE_Y);
                if (!mButtonY.isPressed())
                {
                    doVibrate();
                }
                mButtonY.setPressed(true);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP: {
                mButtonYPointId = -1;
                onKeyEvent(KeyEvent.ACTION_UP, BTN_KEYCODE_Y);
                mButtonY.setPressed(false);
                break;
            }
        }
    }
    
    public void updateButtonY_t(int action, int pointerId, int x, int y) {
        int maskedAction = action & MotionEvent.ACTION_MASK;
        int max_x_y = (int) (mRakeRatio1*(x-mCenterX)+mCenterY);
		int min_x_y =(int) (mRakeRatio2*(x-mCenterX)+mCenterY);
        // ACTION_CANCEL skips the region test, so a cancel always reaches the release branch. Any
        // other event outside the wedge is dropped unless it comes from the pointer holding Y,
        // which is then released.
        if (maskedAction != MotionEvent.ACTION_CANCEL && (x < mControllerRect.left ||  x > mControllerRect.right || y<mControllerRect.top || y>mControllerRect.bottom|| y >= mCenterY ||y>max_x_y || y>min_x_y)) {
            if (mButtonYPointId != pointerId) {
                return;
            }
            maskedAction = MotionEvent.ACTION_UP;
        }

        switch (maskedAction) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: {
                // A second pointer cannot take Y while another holds it; the first keeps ownership
                // until it lifts or leaves the wedge.
                if (mButtonYPointId != -1 && mButtonYPointId != pointerId) {
                    break;
                }
                mButtonYPointId = pointerId;
                onKeyEvent(KeyEvent.ACTION_DOWN, BTN_KEYCODE_Y);
                if (!mButtonY.isPressed())
                {
                    doVibrate();
                }
                mButtonY.setPressed(true);
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP: {
                // With no holder there is nothing to release, so no stray key-up is sent. An up
                // from another pointer is ignored, but a cancel releases Y whatever pointer it
                // names.
                if (mButtonYPointId == -1
                        || (maskedAction != MotionEvent.ACTION_CANCEL && mButtonYPointId != pointerId)) {
                    break;
                }
                mButtonYPointId = -1;
                onKeyEvent(KeyEvent.ACTION_UP, BTN_KEYCODE_Y);
                mButtonY.setPressed(false);
                break;
            }
        } 
    } 
    
   public void updateButtonA_t(int action, int pointerId, int x, int y) {
        int maskedAction = action & MotionEvent.ACTION_MASK;
        
        int min_x_y =(int) (mRakeRatio1*(x-mCenterX)+mCenterY);
		int max_x_y = (int) (mRakeRatio2*(x-mCenterX)+mCenterY);
        
        if (maskedAction != MotionEvent.ACTION_CANCEL && (x < mControllerRect.left ||  x > mControllerRect.right || y<mControllerRect.top || y>mControllerRect.bottom || y < mCenterY || y<=max_x_y || y<=min_x_y)) {
            if (mButtonAPointId != pointerId) {
                return;
            }
            maskedAction = MotionEvent.ACTION_UP;
        }

        switch (maskedAction) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: {
                if (mButtonAPointId != -1 && mButtonAPointId != pointerId) {
                    break;
                }
                mButtonAPointId = pointerId;
                onKeyEvent(KeyEvent.ACTION_DOWN, BTN_KEYCODE_A);
                if (!mButtonA.isPressed())
                {
                    doVibrate();
                }
                mButtonA.setPressed(true);
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP: {
                if (mButtonAPointId == -1
                        || (maskedAction != MotionEvent.ACTION_CANCEL && mButtonAPointId != pointerId)) {
                    break;
                }
                mButtonAPointId = -1;
                onKeyEvent(KeyEvent.ACTION_UP, BTN_KEYCODE_A);
                mButtonA.setPressed(false);
                break;
            }
        }
    }
      public void updateButtonX_t(int action, int pointerId, int x, int y) {
        int maskedAction = action & MotionEvent.ACTION_MASK;
        int max_x_y = (int) (mRakeRatio1*(x-mCenterX)+mCenterY);
		int min_x_y =(int) (mRakeRatio2*(x-mCenterX)+mCenterY);
        if (maskedAction != MotionEvent.ACTION_CANCEL && (x < mControllerRect.left ||  x > mControllerRect.right || y<mControllerRect.top || y>mControllerRect.bottom|| x >= mCenterX || y<max_x_y || y>min_x_y)) {
            if (mButtonXPointId != pointerId) {
                return;
            }
            maskedAction = MotionEvent.ACTION_UP;
        }
        switch (maskedAction) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: {
                if (mButtonXPointId != -1 && mButtonXPointId != pointerId) {
                    break;
                }
                mButtonXPointId = pointerId;
                onKeyEvent(KeyEvent.ACTION_DOWN, BTN_KEYCODE_X);
                if (!mButtonX.isPressed())
                {
                    doVibrate();
                }
                mButtonX.setPressed(true);
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP: {
                if (mButtonXPointId == -1
                        || (maskedAction != MotionEvent.ACTION_CANCEL && mButtonXPointId != pointerId)) {
                    break;
                }
                mButtonXPointId = -1;
                onKeyEvent(KeyEvent.ACTION_UP, BTN_KEYCODE_X);
                mButtonX.setPressed(false);
                break;
            }
        }
    }  
    		
		public void updateButtonB_t(int action, int pointerId, int x, int y) {
        int maskedAction = action & MotionEvent.ACTION_MASK;
        int max_x_y = (int) (mRakeRatio1*(x-mCenterX)+mCenterY);
		int min_x_y =(int) (mRakeRatio2*(x-mCenterX)+mCenterY);
        if (maskedAction != MotionEvent.ACTION_CANCEL && (x < mControllerRect.left ||  x > mControllerRect.right || y<mControllerRect.top || y>mControllerRect.bottom|| x < mCenterX|| y>max_x_y || y<min_x_y)) {
            if (mButtonBPointId != pointerId) {
                return;
            }
            maskedAction = MotionEvent.ACTION_UP;
        }
        switch (maskedAction) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: {
                if (mButtonBPointId != -1 && mButtonBPointId != pointerId) {
                    break;
                }
                mButtonBPointId = pointerId;
                onKeyEvent(KeyEvent.ACTION_DOWN, BTN_KEYCODE_B);
                if (!mButtonB.isPressed())
                {
                    doVibrate();
                }
                mButtonB.setPressed(true);
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP: {
                if (mButtonBPointId == -1
                        || (maskedAction != MotionEvent.ACTION_CANCEL && mButtonBPointId != pointerId)) {
                    break;
                }
                mButtonBPointId = -1;
                onKeyEvent(KeyEvent.ACTION_UP, BTN_KEYCODE_B);
                mButtonB.setPressed(false);
                break;
            }
        }
    } 

    // routes the touch to the four diagonal sectors of the key pad
    public boolean update(int action, int pointerId, int x, int y) {
        // Each touch goes to all four wedge tests in turn. A held pointer that moves into another
        // wedge is released by its old button, but the new button is not pressed, since only a
        // down presses. The return value is always true.
        updateButtonY_t(action, pointerId, x, y);
        updateButtonA_t(action, pointerId, x, y);
        updateButtonX_t(action, pointerId, x, y);
        updateButtonB_t(action, pointerId, x, y);
        return true;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Removing any pending message 0 before sending a new one keeps at most one vibration queued
     * at a time.
     */
    private void doVibrate() {
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessage(0);
    }
}
