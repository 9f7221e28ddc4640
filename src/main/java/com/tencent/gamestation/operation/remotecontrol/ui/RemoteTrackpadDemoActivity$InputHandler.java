/*
 * Runs on the background sender thread and forwards queued sync and key messages to the remote
 * input adapter, stamping each with the next sequence number and the activity's device id.
 */
package com.tencent.gamestation.operation.remotecontrol.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.gamestation.operation.remotecontrol.sdk.RemoteInputAdapter;

final class RemoteTrackpadDemoActivity$InputHandler extends Handler {
  final RemoteTrackpadDemoActivity activity;
  /**
   * Shared by sync and key sends and only touched on this handler's thread; a failed sync attempt
   * still uses up a number.
   */
  private int autoSequence = 0;

  public RemoteTrackpadDemoActivity$InputHandler(RemoteTrackpadDemoActivity activity, Looper looper) {
    super(looper);
    this.activity = activity;
  }

  public final void handleMessage(Message msg) {
    RemoteInputAdapter adapter = this.activity.mInputAdapter;
    // stopInputHander sets the adapter to null, after which any message still queued is dropped.
    if (adapter != null) {
		switch (msg.what) {
		case RemoteControlDemoActivity.InputHandler.HANDLER_SYNCEVENT:
			// keep retrying the sync event until it succeeds
			if(adapter.sendSyncEvent(this.autoSequence++,this.activity.mDeviceId)<0){
				this.activity.mHandlerMain.sendEmptyMessage(RemoteControlDemoActivity.InputHandler.HANDLER_SYNCEVENT);
			}
			break;
		case RemoteControlDemoActivity.InputHandler.HANDLER_KEYEVENT: {
			adapter.sendKeyEvent(this.autoSequence++,this.activity.mDeviceId,msg.arg1, msg.arg2);
			break;
		}
		default:
			break;
		}
    }
  }
}
