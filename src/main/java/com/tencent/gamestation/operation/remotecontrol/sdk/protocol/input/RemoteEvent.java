/*
 * Defines the message type codes and protocol constants, owns the sequence counter that
 * RemoteEvent$Header advances, and writes the 8-byte header prefix. It also keeps per-pointer down
 * counters that RemoteEvent$Builder folds into each pointer id byte of touch frames.
 */
package com.tencent.gamestation.operation.remotecontrol.sdk.protocol.input;

import android.view.MotionEvent;

import java.io.DataOutputStream;
import java.io.IOException;

public class RemoteEvent {
	static public final String TAG = "RemoteEvent";
	public static final byte VERSION = 0x10;
	
	public static final short MESSAGE_SYNC_SEQUENCE = (short) 0x8000;
	public static final short MESSAGE_KEY_EVENT = (short)0x8001;
	public static final short MESSAGE_ALL_EVENT_UP = (short)0x8007;
	public static final short MESSAGE_KEY_EVENT_AUTO_KEYUP = (short)0x8006;
	public static final short MESSAGE_MOTION_EVENT = (short)0x8002;
	public static final byte MESSAGE_MOTION_EVENT_X = (byte)0x12;
	public static final short MESSAGE_SENSOR_EVENT = (short)0x8004;
	public static final short MESSAGE_MOUSE_EVENT = (short)0x8003;
	public static final short MESSAGE_ACK_EVENT = (short)0x9000;
	
	public static final int DEFAULT_MESSAGE_HEADER_SIZE = 1024;

	/**
	 * Package-visible so RemoteEvent$Header can advance it inside its synchronized factory.
	 */
	static int autoSequence = 0;
	
	/**
	 * Writes the same first 8 bytes the Builder overloads start with, big-endian. A header from
	 * obtainHeaderNoSeq writes FF FF FF FF as its sequence.
	 */
	public static void initBuildHead(RemoteEvent$Header msg, DataOutputStream ds)
			throws IOException {
		ds.writeShort(msg.getDataType());
		ds.writeByte(msg.getTag());
		ds.writeByte(msg.getDeviceId());
		ds.writeInt(msg.getSequence());
	}

	private static final short MAX_TOUCH_POINT_NUM = 8;
	private static final int MAX_POINT_STAT = 8;
	/**
	 * Shared by every call on every thread, with one counter in 0 to 7 per pointer id.
	 */
	private static int[] pointIdStat = new int[MAX_POINT_STAT];

	// Packs the pointer id into the low nibble and a per-id down counter into the high nibble.
	static int setPointId(int pointId, int action, boolean isCurrentIndex) {
		// Ids above 7 have no counter and are returned unchanged.
		if (pointId <= 7) {
			switch (action & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				if (isCurrentIndex) {
					// Only the pointer going down advances, wrapping from 7 to 0 so the counter
					// fits in the high nibble.
					pointIdStat[pointId] = (pointIdStat[pointId] + 1) % MAX_POINT_STAT;
				}
				break;
			default:
				break;
			}
			// Example: id 2 going down with counter 3 moves the counter to 4 and returns 0x42; a
			// later MOVE for id 2 also returns 0x42.
			pointId = (pointId & 0x0f) | ((pointIdStat[pointId] << 4) & 0xf0);
		}
		return pointId;
	}
	
}
