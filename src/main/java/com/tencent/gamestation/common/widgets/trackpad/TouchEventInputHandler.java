/*
 * Runs trackpad key commands on the looper it is given, which setView supplies from its background
 * thread. Each message's arg1 picks a KeyEventHanddler callback, skipped while none is set. Any
 * command but click is then reposted with code 1, the code the trackpad cancels, so a direction
 * keeps firing until the next touch down, a new direction, a touch up or release.
 */
package com.tencent.gamestation.common.widgets.trackpad;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class TouchEventInputHandler extends Handler {
	final TouchEventAsyncHanddler touchEventHandler;

	public TouchEventInputHandler(TouchEventAsyncHanddler handdler, Looper looper) {
		super(looper);
		touchEventHandler = handdler;
	}
	@Override
	public final void handleMessage(Message msg) {
		// arg1 carries the key command, arg2 the repeat delay
		switch(msg.arg1)	
		{
		case 0: // up
			if (touchEventHandler.mKeyEventHanddler != null) {
				touchEventHandler.mKeyEventHanddler.actionKeyUp();	
			}
			break;
		case 1: // down
			if (touchEventHandler.mKeyEventHanddler != null) {
				touchEventHandler.mKeyEventHanddler.actionKeyDown();
			}
			break;
		case 2: // left
			if (touchEventHandler.mKeyEventHanddler != null) {
				touchEventHandler.mKeyEventHanddler.actionKeyLeft();
			}
			break;
		case 3: // right
			if (touchEventHandler.mKeyEventHanddler != null) {
				touchEventHandler.mKeyEventHanddler.actionKeyRight();
			}
			break;
		case 4: // back
			if (touchEventHandler.mKeyEventHanddler != null) {
				touchEventHandler.mKeyEventHanddler.actionKeyBack();
			}
			break;
		case 5: // click
			if (touchEventHandler.mKeyEventHanddler != null) {
				touchEventHandler.mKeyEventHanddler.actionKeyClick();
			}
			break;
		case 6: // home
			if (touchEventHandler.mKeyEventHanddler != null) {
				touchEventHandler.mKeyEventHanddler.actionKeyHome();
			}
			break;
		default:
			break;
		}
		
		// every command except a click keeps repeating, at least every 400 ms
		if (msg.arg1 != 5) {
			int cmd = msg.arg1;
			int sensitive = msg.arg2;
			// The delay drops 1 ms per repeat down to a floor of 400: arg2 1000 gives 999 ms, then
			// 998, while arg2 0 gives 400 at once.
			if (sensitive - 1 < 400) {
				sensitive = 400;
			} else {
				sensitive = sensitive - 1;
			}
			Message newmsg = touchEventHandler.mInputHandler.obtainMessage(1, cmd,
					sensitive, null);
			touchEventHandler.mInputHandler.sendMessageDelayed(newmsg, sensitive);
		}
	}
}
