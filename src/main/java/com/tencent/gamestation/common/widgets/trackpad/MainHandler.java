/*
 * Runs the delayed messages that TouchEventSyncHanddler posts to mHandler. what 1 shows the
 * looping overall animation, what 2 resends the last direction key, and what 3 starts the long
 * press. Cases 2 and 3 re-post themselves every 150 ms until the outer class removes the message.
 */
package com.tencent.gamestation.common.widgets.trackpad;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

class MainHandler extends Handler
{
  final TouchEventSyncHanddler outer;

  MainHandler(TouchEventSyncHanddler outer)
  {
    this.outer = outer;
  }

  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 1:
      startAllAnimation();
      break;
    case 2:
      // Repeat the last direction key while the finger stays down
      this.outer.complete_command(this.outer.lastDirectionKey);
      this.outer.mHandler.sendEmptyMessageDelayed(2, 150L);
      break;
    case 3:
      // This is set before sending, so stopLongPressKey later sends long-press up.
      this.outer.isLongPress = true;
      this.outer.complete_command(10);
      this.outer.mHandler.sendEmptyMessageDelayed(3, 150L);
      break;
    default:
      break;
    }
  }

  private void startAllAnimation()
  {
    if (this.outer.mMoveAll == null)
      return;
    if (this.outer.mAnimation != null)
    {
      this.outer.mAnimation.stop();
      this.outer.mCurrentView.setVisibility(View.GONE);
    }
    this.outer.mCurrentView = this.outer.mMoveAll;
    this.outer.mCurrentView.setVisibility(View.VISIBLE);
    this.outer.mAnimation = ((AnimationDrawable)this.outer.mMoveAll.getBackground());
    this.outer.mAnimation.setOneShot(false);
    this.outer.mAnimation.setVisible(false, true);
    this.outer.mAnimation.start();
  }
}
