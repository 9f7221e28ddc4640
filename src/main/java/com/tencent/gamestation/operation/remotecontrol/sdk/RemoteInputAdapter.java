/*
 * Bridges Android input to a remote box. Key, sensor, all-up and point-status calls go straight to
 * the native sender. Touch motion events go over USB when UsbCom reports a connection, and
 * otherwise to the native sender after rescaling. open starts native init on a background thread,
 * opens the USB link and, when given a listener, a report channel; close tears these down. The
 * touch buffers, USB sequence and first-event timestamp are static, so all instances share them,
 * without synchronization.
 */
package com.tencent.gamestation.operation.remotecontrol.sdk;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.tencent.gamestation.operation.remotecontrol.sdk.RemoteInputReportListener.OnInputReportListener;
import com.tencent.gamestation.operation.remotecontrol.sdk.config.GlobalSettings;
import com.tencent.gamestation.operation.remotecontrol.sdk.protocol.input.RemoteEvent;
import com.tencent.gamestation.operation.remotecontrol.sdk.protocol.input.RemoteEvent$Builder;
import com.tencent.gamestation.operation.remotecontrol.sdk.protocol.input.RemoteEvent$VSensorEvent;
import com.tencent.gamestation.operation.remotecontrol.sdk.protocol.input.TouchEventData;
import com.tencent.gamestation.operation.remotecontrol.sdk.vsusb.UsbCom;

import java.util.regex.Pattern;

public final class RemoteInputAdapter{

    private static final String TAG = "RemoteInputAdapter";

	public static final int REMOTE_EVENT_OPEN_SENSOR	= 0;

	public static final int REMOTE_EVENT_CLOSE_SENSOR	= 1;

	private static TouchEventData touchData = new TouchEventData();
	private static MotionEvent.PointerCoords pointerCoords = new MotionEvent.PointerCoords();

	private static int mUSBseq = 0;

	private RemoteInputReportListener mReportListener;

	private Context mContext = null;
	private UsbCom mUsbCom = null;

	public RemoteInputAdapter(Context context){
		mContext = context;
	}

	final boolean checkIP(String ip) {
		if (ip == null || ip.trim().length() <= 0)
			return false;
		String regex = "^((\\d|[1-9]\\d|1\\d\\d|2[0-4]\\d|25[0-5]|[*])\\.){3}(\\d|[1-9]\\d|1\\d\\d|2[0-4]\\d|25[0-5]|[*])$";
		return Pattern.compile(regex).matcher(ip).matches();
	}

	public final void open(final String remoteAddr, OnInputReportListener listener){
		// Native init runs on its own thread, so open returns before it finishes and the USB and
		// report setup below may run first.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Log.d(TAG, "Check remoteAddr:" + remoteAddr);
				if (checkIP(remoteAddr)) {
					RemoteInputSender.native_SendInit(remoteAddr, 19944, GlobalSettings.L_SCREEN_WIDTH, GlobalSettings.L_SCREEN_HEIGHT);
				} else {
					Log.e(TAG, "Invalid remoteAddr. set default to 10.9.8.1");
					// A failed check falls back to the system property gamestation.box.ip, or to
					// the literal default when that property is unset.
					RemoteInputSender.native_SendInit(System.getProperty("gamestation.box.ip", "10.9.8.1"), 19944, GlobalSettings.L_SCREEN_WIDTH, GlobalSettings.L_SCREEN_HEIGHT);
				}
				RemoteInputSender.native_SetConfig(1, 10);
			}
		}).start();

		// close nulls mUsbCom, so a reopen after close builds a new UsbCom, while a repeated open
		// reuses the existing one.
		if (mUsbCom == null) {
			mUsbCom = new UsbCom(mContext);
		}
		mUsbCom.open();

		// The report channel exists only when a listener was passed; close null-checks it and
		// skips it otherwise.
		if (listener != null) {
			mReportListener = new RemoteInputReportListener(remoteAddr);
			mReportListener.registerListener(listener);
			mReportListener.open();
		}
	}

	public final void close(OnInputReportListener listener){
		// The native sender is cleaned first, then USB and the report channel; both are
		// null-checked, so close also works when open never created them.
		RemoteInputSender.native_SendClean();

		if (mUsbCom != null) {
			mUsbCom.close();
			mUsbCom = null;
		}

		if (mReportListener != null) {
			mReportListener.unregisterListener(listener);
			mReportListener.close();
			mReportListener = null;
		}
	}

	public final int sendSyncEvent(int deviceId, byte inputFlag){
		return 0;
	}

	public final int sendKeyEvent(int deviceId, byte inputFlag, KeyEvent event){
		RemoteInputSender.native_SendKeyEvent(event.getAction(), event.getKeyCode());
		return 0;
	}

	public final int sendKeyEvent(int deviceId, byte inputFlag, int action, int keyCode){
		RemoteInputSender.native_SendKeyEvent(action, keyCode);
		return 0;
	}

	public final int sendMotionEvent(int deviceId, byte inputFlag, MotionEvent event){

		// The route is picked per event from the static UsbConnected flag, and the result is 0 on
		// either path.
		if (UsbCom.UsbConnected) {
			sendMotionEventByUsb(deviceId, inputFlag, event);
		} else {
			sendMotionEventByNetwork(deviceId, inputFlag, event);
		}

		return 0;
	}

	private int sendMotionEventByUsb(int deviceId, byte inputFlag, MotionEvent event){

		// Incremented before use, so the first USB packet carries 1; being static, the count
		// continues across instances.
		mUSBseq++;

		byte[] data = RemoteEvent$Builder.build((byte) 18,
				(byte) 1,
				inputFlag,
				mUSBseq,
				event);

		// Relies on open having created mUsbCom.
		mUsbCom.sendData(data);

		return 0;
	}

	private static int counter = 0;

	private int sendMotionEventByNetwork(int deviceId, byte inputFlag, MotionEvent event){

		touchData.setTouchEventData(event.getAction(),event.getPointerCount(), event.getActionIndex());

		// Scale coordinates to a 1920x1080 reference screen, in tenths of a pixel
		for (int i = 0; i < event.getPointerCount(); ++i) {
			event.getPointerCoords(i, pointerCoords);
			// Example on a 1280x720 screen: x=640 gives 640*1920/1280*10 = 9600 and y=360 gives
			// 360*1080/720*10 = 5400, both truncated to int.
			int x = (int)(pointerCoords.x * 1920.0F / GlobalSettings.L_SCREEN_WIDTH * 10.0F);
			int y = (int)(pointerCoords.y * 1080.0F / GlobalSettings.L_SCREEN_HEIGHT * 10.0F);
			int pointId = event.getPointerId(i);
			// x and y go to their own slots; the pointer id takes the point's last slot.
			touchData.setOnePoint(i, 0, x, y, 0, 0, 0, 0, 0, pointId);
		}

		// The first network touch event is sent with timestamp 0 and later ones are relative to
		// it; first_event_ts is never reset here, so this holds across close and reopen.
		long timestamp = 0;
		if(first_event_ts==0){
			first_event_ts = event.getEventTime();
			timestamp = 0;
		}else{
			timestamp = event.getEventTime()-first_event_ts;
		}


		RemoteInputSender.native_SendTouchEvent(touchData, timestamp);

		return 0;
	}

	private static long first_event_ts = 0;

	public final int sendSensorEvent(int deviceId, byte inputFlag, RemoteEvent$VSensorEvent event){
		// Axes are remapped: sent x is the negated values[1], y is values[0], z is values[2], each
		// times 10000 and truncated; e.g. {0.5, -0.25, 9.81} gives x=2500, y=5000, z=98100.
		int x = (int) ((0.0F - event.values[1]) * 10000.0F);
		int y = (int) (event.values[0] * 10000.0F);
		int z = (int) (event.values[2] * 10000.0F);
		RemoteInputSender.native_SendSensorEvent(event.type, x, y, z,
				event.accuracy, event.timestamp);
		return 0;
	}

	public final int sendMotionEventAllUp(){
		RemoteInputSender.native_SendTouchEventAllUp();
		return 0;
	}

	public final int sendPointStatus(int status){
		RemoteInputSender.native_SendPointStatus(status);
		return 0;
	}

}
