/*
 * Pairs a MotionEvent with a separate timestamp; the constructor keeps the given reference, so
 * later changes to that event are visible here.
 */
package com.tencent.gamestation.operation.remotecontrol.sdk.protocol.input;

import android.view.MotionEvent;

public class RemoteEvent$VTouchEvent {
	public MotionEvent event;
	public long timeStamp;

	public RemoteEvent$VTouchEvent(MotionEvent event, long timeStamp) {
		this.event = event;
		this.timeStamp = timeStamp;
	}
}
