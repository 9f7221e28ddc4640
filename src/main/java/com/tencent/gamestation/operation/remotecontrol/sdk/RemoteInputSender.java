/*
 * Java face of the native sender library. Static native methods set the target address and screen
 * size, push key, touch, sensor, joystick and point-status events, and tune resending. Both
 * libraries load once at class initialization; a load failure is only printed, so later native
 * calls then throw UnsatisfiedLinkError. Instances pair native_setup at construction with
 * native_release at finalization. postEventFromNative broadcasts a RemoteDeviceDisconnected intent
 * through the application.
 */
package com.tencent.gamestation.operation.remotecontrol.sdk;

import android.content.Intent;
import android.util.Log;

import com.tencent.gamestation.GameStationApplication;
import com.tencent.gamestation.operation.remotecontrol.sdk.protocol.input.TouchEventData;

public class RemoteInputSender {

    private static final String TAG = "RemoteInputSender";

	static {
		try {
			// vinson_osal loads before inject_sender; if the first throws, the second is not
			// attempted.
			System.loadLibrary("vinson_osal");
			System.loadLibrary("inject_sender");
		} catch (java.lang.Throwable ex) {
			ex.printStackTrace();
		}

	}

	public static native int native_GetResendFlag();

	public static native int native_GetResendInterval();

	public static native long native_GetSendPacketCount();

	native private static void native_release();

	native private static void native_setup();

	public static native int native_SendClean();

	public static native int native_SendInit(String destIp, int destPort,
			int width, int height);

	public static native int native_SendJoystickKeyEvent(int index, int keyCode);

	public static native int native_SendJoystickRockerEvent(int index, int dirX,
			int dirY);

	public static native int native_SendKeyEvent(int action, int keyCode);

	public static native int native_SendPointStatus(int status);
	
	public static native int native_SendSensorEvent(int type,int x,int y,int z,int accuracy,long timeStamp);

	public static native int native_SendTouchEvent(TouchEventData data,long timeStamp);

	public static native int native_SendTouchEventAllUp();

	public static native int native_SetConfig(int flag, int resendInterval);

	public static native int native_SetResendFlag(int flag);

	public static native int native_SetResendInterval(int resendInterval);

	public RemoteInputSender() {
		native_setup();
	}

	@Override
	protected void finalize() {
		native_release();
	}

	public static void postEventFromNative(int _type) {

        Log.d(TAG, "postEventFromNative:" + _type);

		// The broadcast is the same whatever _type is; the value is only logged.
		Intent wifiRemoteDisconnectIntent = new Intent("RemoteDeviceDisconnected");
		GameStationApplication.getInstance().sendBroadcast(wifiRemoteDisconnectIntent);
	}

}
