/*
 * Decodes the first four bytes of a received packet as a big-endian command int and logs it.
 */
package com.tencent.gamestation.operation.remotecontrol.sdk.protocol.input;

import android.util.Log;

public final class RemoteInputParser {
	private static final String TAG = "RemoteInputBuilder";
	
	
	public static int parse(byte data[]){
		int key = 0 ;

		// The masks strip each byte's sign extension, so bytes 00 00 01 FF give 511; arrays
		// shorter than 4 throw to the caller.
		key = ((data[0]<<24)&0xff000000) + ((data[1] <<16)&0xff0000)
				+((data[2]<<8)&0xff00) + ((data[3]<<0)&0xff);

		Log.d(TAG, "TCP cmd = " + key);
		return key;
	}

}
