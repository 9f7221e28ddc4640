/*
 * Buzzes the owning RockerView's vibrator for 50 ms on every message it gets, on the looper of the
 * thread that created it.
 */
package com.tencent.gamestation.common.widgets.multi;

import android.os.Handler;
import android.os.Message;

class RockerVibrateHandler extends Handler {

	final RockerView rockerView;
	
	RockerVibrateHandler(RockerView rockerView) {
		this.rockerView = rockerView;
	}
	
	@Override
	public void handleMessage(Message msg) {
		rockerView.mVibrator.vibrate(50);
	}

}
