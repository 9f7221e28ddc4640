/*
 * Executes remote display commands on the background thread, chosen by message code. 0 opens the
 * stream to the activity's remote address behind a progress dialog, 1 pauses, 2 resumes, and 3
 * closes the view and quits the thread.
 */
package com.tencent.gamestation.operation.remotedisplay.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class RemoteDisplayDemoActivity$InputHandler extends Handler {
    final RemoteDisplayDemoActivity activity;
    private int autoSequence = 0;

    public RemoteDisplayDemoActivity$InputHandler(RemoteDisplayDemoActivity activity, Looper looper) {
      super(looper);
      this.activity = activity;
    }

    public final void handleMessage(Message msg)
    {
      switch (msg.what)
      {
      case 3:
        this.activity.mGlDisplayView.Close();
        // Quit comes after Close, so the view is shut from this thread; messages posted afterwards
        // are not handled.
        this.activity.mHandlerThreadMain.quit();
        break;
      case 0:
        // Both dialog calls post to the UI thread, so the dialog can show while Open runs here.
        RemoteDisplayDemoActivity.showDialogFromHandler(this.activity, "", "");
        this.activity.mGlDisplayView.Open(this.activity.mRemoteAddress, 1, 0);
        RemoteDisplayDemoActivity.dismissDialogFromHandler(this.activity);
        break;
      case 1:
    	  this.activity.mGlDisplayView.pause();
    	  break;
      case 2:
    	  this.activity.mGlDisplayView.resume();
    	  break;
      default:
    	  break;
      }
    }
  }
