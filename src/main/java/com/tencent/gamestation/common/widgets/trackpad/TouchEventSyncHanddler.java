/*
 * Converts touch events on the trackpad into key, tap, long-press and pinch commands, and moves
 * the marker views and their animations. onTouch sends one-finger events to handleOneTouch and
 * two-finger events to handleMultiTouch. Both keep anchor points, move the markers and call
 * complete_command, which calls the KeyEventHanddler and arms or cancels the repeat and long-press
 * timers on mHandler. MainHandler and InputHandler read and change this object's fields from
 * messages delivered on the thread that built it. setView and setKeyEventHanddler should come
 * before touches, since a null view or listener makes the matching steps do nothing.
 */
package com.tencent.gamestation.common.widgets.trackpad;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.ImageView;

import com.tencent.gamestation.R;

/**
 * Turns touches on a trackpad surface into commands for the KeyEventHanddler. One finger gives
 * taps, direction steps every mSensitive / 5 dp (track_sensitive 100..500; the default 400 gives
 * 80 dp) with auto-repeat, and long press. Two fingers give pinch in or out.
 */
@SuppressLint("NewApi") public class TouchEventSyncHanddler
  implements View.OnTouchListener
{
  /**
   * These are mHandler message codes 1 to 3 and must match the cases in MainHandler.handleMessage.
   */
  private static final int ANIM_MOVE_ALL = 1;
  private static final int CLICK_GAP = 5;
  private static final long CLICK_TIME = 160L;
  /**
   * Command codes for complete_command. Codes 0 to 3 are also what caculateDirection returns and
   * what lastDirectionKey holds.
   */
  private static final int CMD_KEY_BACK = 4;
  private static final int CMD_KEY_CLICK = 5;
  private static final int CMD_KEY_DOWN = 1;
  private static final int CMD_KEY_HOME = 6;
  private static final int CMD_KEY_LEFT = 2;
  private static final int CMD_KEY_RIGHT = 3;
  private static final int CMD_KEY_UP = 0;
  private static final int CMD_LONG_PRESS_DOWN = 10;
  private static final int CMD_LONG_PRESS_UP = 11;
  private static final int CMD_PINCH_IN = 7;
  private static final int CMD_PINCH_OUT = 8;
  private static final int CMD_TOUCH_DOWN = 9;
  private static final int CONTINUOUS_KEY = 2;
  private static final int DIRECTION_GAP = 80;
  private static final long FAST_VELOCITY = 4000L;
  private static final int LONG_PRESS_KEY = 3;
  /**
   * This is a message code for mInputHandler, a separate queue, so reusing 1 does not clash with
   * ANIM_MOVE_ALL.
   */
  private static final int MSG_POINT_EVENT_REPORT = 1;
  /**
   * Compared with getDistance, which returns whole dp.
   */
  private static final float PINCH_GAP = 80.0F;
  private static final int SLIDE_TIME = 270;
  private static final String TAG = "tagckb";
  private static final long VELOCITY_GAP = 270L;
  /**
   * Step delays in ms picked by sendVelocityCommand; InputHandler adds the chosen one to each
   * successive delay.
   */
  private static int VELOCITY_LEVEL_1 = 60;
  private static int VELOCITY_LEVEL_2 = 50;
  private static int VELOCITY_LEVEL_3 = 40;
  /**
   * The running animation and the view that shows it. MainHandler also replaces both when the idle
   * animation starts.
   */
  AnimationDrawable mAnimation;
  private Context mContext;
  View mCurrentView;
  /**
   * The last gesture command. Pinch moves compare against it to skip repeats, and each down and
   * second-finger down reset it to -1.
   */
  private int mDirection;
  /**
   * Holds the first finger's down time, then the press length in actionUp. A two-finger event sets
   * it to 0, which blocks one-finger steps and taps until the next down.
   */
  private long mDownUpTime;
  Handler mHandler;
  private TrackpadView.KeyEventHanddler mKeyEventHanddler;
  private long mKeyEventCount;
  ImageView mMoveAll;
  private ImageView mMoveDown;
  private ImageView mMoveLeft;
  private ImageView mMoveRight;
  private ImageView mMoveUp;
  private Point mLastEventPoint;
  private Point mLastPoint;
  private long mLastEventTime;
  private VelocityTracker mVelocityTracker;
  private View mView;
  private View mView2;
  /**
   * Marker size in px, read in onTouch once mView has a size; it stays 0 until then.
   */
  private int mViewHight;
  private int mViewWidth;
  TouchEventSyncHanddler.InputHandler mInputHandler;
  private int mLastDirection;
  private int mSensitive = 400;
  /**
   * -1 means there is no key to repeat; MainHandler case 2 resends this value.
   */
  int lastDirectionKey = -1;
  boolean isLongPress = false;
  private int mMod;
  /**
   * The down position, kept fixed for the tap and short-swipe checks while m1DownX/Y move with
   * each step.
   */
  private float mClickX = 0.0F;
  private float mClickY = 0.0F;

  /**
   * Moving anchors in px for step and pinch detection.
   */
  private float m1DownX = 0.0F;
  private float m1DownY = 0.0F;
  private float m2DownX = 0.0F;
  private float m2DownY = 0.0F;
  int mCurrentLevel;

  /**
   * Both handlers bind to the calling thread's Looper, so this must be built on a thread that has
   * one.
   */
  public TouchEventSyncHanddler(Context context)
  {
    this.mDirection = -1;
    this.mMod = 0;
    this.mLastDirection = -1;
    this.mKeyEventCount = 0L;
    this.mLastPoint = new Point();
    this.mLastEventPoint = new Point();
    this.mLastEventTime = -1L;
    this.mInputHandler = new TouchEventSyncHanddler.InputHandler(this);
    this.mHandler = new MainHandler(this);
    this.mCurrentLevel = VELOCITY_LEVEL_2;
    this.mContext = context;
  }

  /**
   * Rounds to the nearest px: 10 dp at density 2.0 gives 20.
   */
  public int dip2px(float dp)
  {
    return (int)(0.5F + dp * this.mContext.getResources().getDisplayMetrics().density);
  }

  /**
   * Rounds to the nearest dp: 161 px at density 2.0 gives 80.5 + 0.5 = 81.
   */
  public int px2dip(double px)
  {
    return (int)(0.5D + px / this.mContext.getResources().getDisplayMetrics().density);
  }

  public boolean onTouch(View view, MotionEvent event)
  {
    // While the size is still 0, actionDown places the marker with a fixed 150 px offset.
    if ((this.mView != null) && ((this.mViewWidth == 0) || (this.mViewHight == 0)))
    {
      this.mViewWidth = this.mView.getWidth();
      this.mViewHight = this.mView.getHeight();
    }
    int pointerCount = event.getPointerCount();
    // Three or more fingers fall through both branches and only the cancel check below applies.
    if (pointerCount == 2)
    {
      // Zeroing this stops the remaining finger from stepping or tapping after the second finger
      // lifts.
      this.mDownUpTime = 0L;
      handleMultiTouch(event);
    }
    else if (pointerCount == 1)
      handleOneTouch(event);
    // Hide both markers, end repeat and long press (sending long-press up if active), and restart
    // the idle timer.
    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_CANCEL)
    {
      if (this.mView != null)
        this.mView.setVisibility(View.GONE);
      if (this.mView2 != null)
        this.mView2.setVisibility(View.GONE);
      startMoveAllAnimation();
      stopContinuousKey();
      stopLongPressKey();
    }
    return true;
  }

  private void handleOneTouch(MotionEvent event)
  {
    // The tracker is fed on every one-finger event, including up, before actionUp reads it.
    addVelocityTracker(event);
    switch (event.getAction() & MotionEvent.ACTION_MASK)
    {
    default:
        return;

      // actionUp reads the tracker, so it must run before the tracker is recycled. Then the idle
      // animation is re-armed for 1500 ms and any fired long press is ended.
      case MotionEvent.ACTION_UP:
        actionUp(event);
        removeVelocityTracker();
        startMoveAllAnimation();
        stopLongPressKey();
        break;

      case MotionEvent.ACTION_DOWN:
        // The listener is told first. Then the direction animation and any pending InputHandler
        // chain are cleared before the anchors reset and the 1000 ms long-press timer is armed.
        complete_command(CMD_TOUCH_DOWN);
        stopAnimation();
        removeVelocityCommand();
        actionDown(event);
        startLongPressKey();
        break;

      case MotionEvent.ACTION_MOVE:
        actionMove(event);
        break;
    }
  }

  /**
   * A recycled tracker must not be reused, so the field is nulled and addVelocityTracker obtains a
   * fresh one.
   */
  private void removeVelocityTracker()
  {
    if (this.mVelocityTracker != null)
    {
      this.mVelocityTracker.recycle();
      this.mVelocityTracker = null;
    }
  }

  private void addVelocityTracker(MotionEvent event)
  {
    if (this.mVelocityTracker == null)
      this.mVelocityTracker = VelocityTracker.obtain();
    this.mVelocityTracker.addMovement(event);
  }

  private void actionDown(MotionEvent event)
  {
    Log.i("tagckb", "one point -->actionDown");
    this.mDirection = -1;
    this.mDownUpTime = event.getEventTime();
    this.m1DownX = event.getX();
    this.m1DownY = event.getY();
    this.mClickX = event.getX();
    this.mClickY = event.getY();
    if (this.mView != null)
    {
      // View size not measured yet: fall back to a fixed offset
      if ((this.mViewWidth == 0) && (this.mViewHight == 0))
      {
        this.mView.setX(this.m1DownX - 150.0F);
        this.mView.setY(this.m1DownY - 150.0F);
      }
      else
      {
        // Centers the marker on the finger.
        this.mView.setX(this.m1DownX - this.mViewWidth / 2);
        this.mView.setY(this.m1DownY - this.mViewHight / 2);
      }
      this.mView.setVisibility(View.VISIBLE);
    }
  }

  private void actionMove(MotionEvent event)
  {
    // Skipped after a two-finger gesture, which leaves this at 0.
    if (this.mDownUpTime != 0L)
    {
      float x = event.getX(0);
      float y = event.getY(0);
      // A step needs the gap (80 dp by default) from the anchor, and the anchor then moves. For
      // example, 170 dp to the right sends two right keys.
      int direction = caculateDirection(x, y, this.m1DownX, this.m1DownY, true);
      if (direction != -1)
      {
        this.mDirection = direction;
        // complete_command cancels the long-press timer and arms auto-repeat. If the finger then
        // rests, MainHandler resends this direction after 500 ms and every 150 ms after that.
        complete_command(this.mDirection);
        startAnimation(this.mDirection);
        this.m1DownX = x;
        this.m1DownY = y;
      }
      if (this.mView != null)
      {
        this.mView.setX(x - this.mViewWidth / 2);
        this.mView.setY(y - this.mViewHight / 2);
      }
    }
  }

  private void actionUp(MotionEvent event)
  {
    Log.i("tagckb", "one point -->actionUp");
    this.mVelocityTracker.computeCurrentVelocity(1000);
    this.mVelocityTracker.getXVelocity();
    double distance = getDistance(this.mClickX, this.mClickY, event.getX(), event.getY());
    if (this.mDownUpTime != 0L)
    {
      // mDownUpTime now holds the press length in ms.
      this.mDownUpTime = (event.getEventTime() - this.mDownUpTime);
      // A tap needs both conditions: for example, 120 ms with 3 dp of travel sends CMD_KEY_CLICK,
      // while 200 ms with 3 dp falls to the short-swipe branch.
      if ((this.mDownUpTime < CLICK_TIME) && (distance < CLICK_GAP))
        complete_command(CMD_KEY_CLICK);
      else if (distance < this.mSensitive / 5)
      {
        // A swipe under the gap still sends one direction, chosen by the larger axis with no
        // threshold. Longer swipes already sent their steps while moving.
        int direction = caculateDirection(event.getX(), event.getY(), this.mClickX, this.mClickY, false);
        if (direction != -1)
        {
          complete_command(direction);
          startAnimation(direction);
        }
      }
    }
    if (this.mView != null)
      this.mView.setVisibility(View.INVISIBLE);
    // Lifting the finger ends the repeat started by the last step.
    stopContinuousKey();
  }

  /**
   * Returns CMD_KEY_UP, CMD_KEY_DOWN, CMD_KEY_LEFT, CMD_KEY_RIGHT or -1. Point 1 is the current
   * position and point 2 the reference. y grows downward, so a larger y1 means down.
   */
  private int caculateDirection(float x1, float y1, float x2, float y2, boolean gap)
  {
    int direction = -1;
    float dx = Math.abs(x1 - x2);
    float dy = Math.abs(y1 - y2);
    // px2dip rounds, so these are whole dp.
    float dxDip = px2dip(dx);
    float dyDip = px2dip(dy);
    // With gap set, movement under sensitive / 5 dp on both axes is not a direction.
    if ((dxDip < this.mSensitive / 5) && (dyDip < this.mSensitive / 5) && gap)
            return -1;
    // Equal nonzero dp on both axes passes neither branch and returns -1; for example, 90 dp right
    // and 90 dp down sends no step.
    if (dxDip > dyDip)
    {
      if (x1 - x2 > 0.0F)
        return CMD_KEY_RIGHT;
      else
        return CMD_KEY_LEFT;
    }
    if (dyDip > dxDip)
    {
      float deltaY = y1 - y2;
      if (deltaY > 0)
        direction = CMD_KEY_DOWN;
      else
        direction = CMD_KEY_UP;
    }
    return direction;
  }

  /**
   * Returns the straight-line distance rounded to whole dp: 3 px by 4 px at density 1.0 gives 5.
   */
  private double getDistance(double x1, double y1, double x2, double y2)
  {
    double dx = Math.abs(x1 - x2);
    double dy = Math.abs(y1 - y2);
    return px2dip(Math.sqrt(dx * dx + dy * dy));
  }

  @SuppressLint({"NewApi"})
  protected void handleMultiTouch(MotionEvent event)
  {
    // k first holds the masked action and is later reused for the pinch command.
    int k = event.getAction() & MotionEvent.ACTION_MASK;
    switch (k)
    {
    default:
        break;

      // Both fingers become anchors, and mDirection is reset so the first pinch always sends.
      case MotionEvent.ACTION_POINTER_DOWN:
        Log.w("tagckb", "two point -->ACTION_POINTER_DOWN");
        stopAnimation();
        this.mDirection = -1;
        this.m1DownX = event.getX(0);
        this.m1DownY = event.getY(0);
        this.m2DownX = event.getX(1);
        this.m2DownY = event.getY(1);

        if (this.mView != null)
        {
          this.mView.setX(this.m1DownX - this.mViewWidth / 2);
          this.mView.setY(this.m1DownY - this.mViewHight / 2);
          this.mView.setVisibility(View.VISIBLE);
        }

        if (this.mView2 != null)
        {
          this.mView2.setX(this.m2DownX - this.mViewWidth / 2);
          this.mView2.setY(this.m2DownY - this.mViewHight / 2);
          this.mView2.setVisibility(View.VISIBLE);
        }
        break;

      // Only the second marker hides; later single-finger events keep mDownUpTime at 0.
      case MotionEvent.ACTION_POINTER_UP:
        Log.w("tagckb", "two point -->ACTION_POINTER_UP");

        if (this.mView2 != null)
          this.mView2.setVisibility(View.GONE);
        break;

      case MotionEvent.ACTION_UP:
        Log.w("tagckb", "two point -->ACTION_UP");
        break;

      case MotionEvent.ACTION_MOVE:
        float x = event.getX(0);
        float y = event.getY(0);
        float x2 = event.getX(1);
        float y2 = event.getY(1);

        // The fingers count as still only while both stay under 80 dp from their anchors; either
        // one moving farther triggers the pinch test.
        if ((getDistance(this.m1DownX, this.m1DownY, x, y) < PINCH_GAP) && (getDistance(this.m2DownX, this.m2DownY, x2, y2) < PINCH_GAP)) {}
        else
        {
          // Fingers moving closer give pinch-in, moving apart give pinch-out
          if (getDistance(this.m1DownX, this.m1DownY, this.m2DownX, this.m2DownY) > getDistance(x, y, x2,
                  y2))
              k = CMD_PINCH_IN;
          else
              k = CMD_PINCH_OUT;
          // A pinch is sent only when it differs from the last one, so a steady pinch-out sends
          // once until a pinch-in follows.
          if (k != this.mDirection)
          {
            this.mDirection = k;
            complete_command(this.mDirection);
          }
          // Anchors move only after a pinch test, so small moves add up until one finger passes 80
          // dp.
          this.m1DownX = x;
            this.m1DownY = y;
            this.m2DownX = x2;
            this.m2DownY = y2;
          }
        if (this.mView != null)
        {
            this.mView.setX(event.getX(0) - this.mViewWidth / 2);
            this.mView.setY(event.getY(0) - this.mViewHight / 2);
        }

        if (this.mView2 != null)
        {
            this.mView2.setX(event.getX(1) - this.mViewWidth / 2);
            this.mView2.setY(event.getY(1) - this.mViewHight / 2);
        }break;
    }
  }

  /**
   * Stops the running animation and hides its view first, so only one marker animation shows at a
   * time. The background must be an AnimationDrawable or the cast fails.
   */
  private void startAnimation(View view)
  {
    if (view == null)
      return;
    if (this.mAnimation != null)
    {
        this.mAnimation.stop();
        this.mCurrentView.setVisibility(View.GONE);
    }
    this.mCurrentView = view;
    this.mCurrentView.setVisibility(View.VISIBLE);
    this.mAnimation = ((AnimationDrawable)view.getBackground());
    this.mAnimation.setOneShot(true);
    this.mAnimation.setVisible(false, true);
    this.mAnimation.start();
  }

  /**
   * Removing first leaves at most one pending message, so the looping animation shows 1.5 s after
   * the latest up, cancel or setView.
   */
  private void startMoveAllAnimation()
  {
    this.mHandler.removeMessages(ANIM_MOVE_ALL);
    this.mHandler.sendEmptyMessageDelayed(ANIM_MOVE_ALL, 1500L);
  }

  private void startAnimation(int direction)
  {
    switch (direction)
    {
    default:
      break;
    case CMD_KEY_UP:
      startAnimation(this.mMoveUp);
      break;
    case CMD_KEY_DOWN:
      startAnimation(this.mMoveDown);
      break;
    case CMD_KEY_LEFT:
      startAnimation(this.mMoveLeft);
      break;
    case CMD_KEY_RIGHT:
      startAnimation(this.mMoveRight);
      break;
    }
  }

  /**
   * This also cancels the pending idle animation so it cannot appear while a finger is down.
   */
  private void stopAnimation()
  {
    this.mHandler.removeMessages(ANIM_MOVE_ALL);
    if (this.mAnimation != null)
    {
      this.mAnimation.stop();
      this.mCurrentView.setVisibility(View.GONE);
    }
  }

  /**
   * The direction markers are looked up only when tpad_point_view exists. Without it they stay
   * null, and startAnimation(View) and the idle animation return early.
   */
  public void setView(View view)
  {
    this.mView = ((ImageView)view.findViewById(R.id.tpad_point_view));
    this.mView2 = ((ImageView)view.findViewById(R.id.tpad_point_view2));
    if (this.mView != null)
    {
        this.mMoveLeft = ((ImageView)view.findViewById(R.id.tpad_point_move_left));
        this.mMoveDown = ((ImageView)view.findViewById(R.id.tpad_point_move_down));
        this.mMoveRight = ((ImageView)view.findViewById(R.id.tpad_point_move_right));
        this.mMoveUp = ((ImageView)view.findViewById(R.id.tpad_point_move_up));
        this.mMoveAll = ((ImageView)view.findViewById(R.id.tpad_point_move_all));
        startMoveAllAnimation();
    }
  }

  public void setKeyEventHanddler(TrackpadView.KeyEventHanddler handdler)
  {
    this.mKeyEventHanddler = handdler;
  }

  /**
   * The step gap is sensitive / 5 dp with integer division: 250 gives 50, 400 gives 80.
   */
  public void setKeySensitive(int sensitive)
  {
    this.mSensitive = sensitive;
  }

  /**
   * Every code except the long-press ones first cancels the long-press timer and sends long-press
   * up if it had fired, so any step, tap or pinch ends a long press. Direction keys set
   * lastDirectionKey and arm the repeat only when a listener is set. Back, click, home and unknown
   * codes stop the repeat, while touch-down and pinch leave it running.
   */
  final void complete_command(int command)
  {
    // Long-press codes are handled before stopLongPressKey, since stopLongPressKey itself sends
    // CMD_LONG_PRESS_UP here, and routing it below would recurse.
    if (command == CMD_LONG_PRESS_DOWN)
    {
      if (this.mKeyEventHanddler != null)
        this.mKeyEventHanddler.actionLongPressDown();
    }
    else if (command == CMD_LONG_PRESS_UP)
    {
      if (this.mKeyEventHanddler != null)
        this.mKeyEventHanddler.actionLongPressUp();
    }
    else
    {
      stopLongPressKey();
      switch (command)
      {
      default:
        stopContinuousKey();
        break;
      case CMD_KEY_UP:
        if (this.mKeyEventHanddler != null)
        {
          this.mKeyEventHanddler.actionKeyUp();
          this.lastDirectionKey = command;
          startContinuousKey();
        }
        break;
      case CMD_KEY_DOWN:
        if (this.mKeyEventHanddler != null)
        {
          this.mKeyEventHanddler.actionKeyDown();
          this.lastDirectionKey = command;
          startContinuousKey();
        }
        break;
      case CMD_KEY_LEFT:
        if (this.mKeyEventHanddler != null)
        {
          this.mKeyEventHanddler.actionKeyLeft();
          this.lastDirectionKey = command;
          startContinuousKey();
        }
        break;
      case CMD_KEY_RIGHT:
        if (this.mKeyEventHanddler != null)
        {
          this.mKeyEventHanddler.actionKeyRight();
          this.lastDirectionKey = command;
          startContinuousKey();
        }
        break;
      case CMD_KEY_BACK:
        if (this.mKeyEventHanddler != null)
          this.mKeyEventHanddler.actionKeyBack();
        stopContinuousKey();
        break;
      case CMD_KEY_CLICK:
        if (this.mKeyEventHanddler != null)
          this.mKeyEventHanddler.actionKeyClick();
        stopContinuousKey();
        break;
      case CMD_KEY_HOME:
        if (this.mKeyEventHanddler != null)
          this.mKeyEventHanddler.actionKeyHome();
        stopContinuousKey();
        break;
      case CMD_TOUCH_DOWN:
        if (this.mKeyEventHanddler != null)
          this.mKeyEventHanddler.actionDown();
        break;
      case CMD_PINCH_OUT:
        if (this.mKeyEventHanddler != null)
          this.mKeyEventHanddler.actionPinchOut();
        break;
      case CMD_PINCH_IN:
        if (this.mKeyEventHanddler != null)
          this.mKeyEventHanddler.actionPinchIn();
        break;
      }
    }
  }

  /**
   * It does nothing when no direction is pending. The first repeat comes after 500 ms, then
   * MainHandler repeats every 150 ms.
   */
  public void startContinuousKey()
  {
    if (this.lastDirectionKey != -1)
    {
        this.mHandler.removeMessages(CONTINUOUS_KEY);
        this.mHandler.sendEmptyMessageDelayed(CONTINUOUS_KEY, 500L);
    }
  }

  public void stopContinuousKey()
  {
    this.lastDirectionKey = -1;
    this.mHandler.removeMessages(CONTINUOUS_KEY);
  }

  /**
   * After 1000 ms MainHandler sets isLongPress and sends long-press down every 150 ms until
   * stopLongPressKey runs.
   */
  public void startLongPressKey()
  {
    this.mHandler.removeMessages(LONG_PRESS_KEY);
    this.mHandler.sendEmptyMessageDelayed(LONG_PRESS_KEY, 1000L);
  }

  public void stopLongPressKey()
  {
    this.mHandler.removeMessages(LONG_PRESS_KEY);

    if (this.isLongPress)
            complete_command(CMD_LONG_PRESS_UP);

    this.isLongPress = false;
  }

  public void removeVelocityCommand()
  {
    this.mInputHandler.removeMessages(MSG_POINT_EVENT_REPORT);
  }

  /**
   * Faster input picks shorter step delays: above 10000 gives 40 ms, above 7000 gives 50 ms and
   * above 4000 gives 60 ms. Anything slower keeps the previous level.
   */
  private void sendVelocityCommand(int arg, int velocity)
  {
    if (velocity > 10000)
            this.mCurrentLevel = VELOCITY_LEVEL_3;
    else if (velocity > 7000)
            this.mCurrentLevel = VELOCITY_LEVEL_2;
    else if (velocity > FAST_VELOCITY)
            this.mCurrentLevel = VELOCITY_LEVEL_1;

    int delay = this.mCurrentLevel;

    // Drops any pending chain so only one runs at a time.
    removeVelocityCommand();

    Message message = mInputHandler.obtainMessage(MSG_POINT_EVENT_REPORT, arg, delay, null);
    mInputHandler.sendMessageDelayed(message, delay);
  }

  // Repeats the command with a growing delay until the delay passes 270 ms
  static final class InputHandler extends Handler
  {
    final TouchEventSyncHanddler outer;

    InputHandler(TouchEventSyncHanddler outer)
    {
      this.outer = outer;
    }

    public final void handleMessage(Message msg)
    {
      this.outer.complete_command(msg.arg1);
      int command = msg.arg1;
      // Traced at level 50: sends come after 50, 100, 150, 200 and 250 ms gaps. The next delay
      // would be 300, which is over 270, so the command is sent 5 times.
      int delay = msg.arg2 + this.outer.mCurrentLevel;
      if (delay > 270)
        return;
      Message next = this.outer.mInputHandler.obtainMessage(MSG_POINT_EVENT_REPORT, command, delay, null);
      this.outer.mInputHandler.sendMessageDelayed(next, delay);
    }
  }
}
