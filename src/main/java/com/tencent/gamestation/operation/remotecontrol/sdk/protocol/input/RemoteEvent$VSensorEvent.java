/*
 * Mutable sensor sample whose values length is fixed at construction; RemoteEvent$Builder reads
 * indices 0 to 2, so size must be at least 3.
 */
package com.tencent.gamestation.operation.remotecontrol.sdk.protocol.input;

public class RemoteEvent$VSensorEvent {
	public int type;
	public final float[] values;
	public int accuracy;
	public long timestamp;

	public RemoteEvent$VSensorEvent(int size) {
		values = new float[size];
	}
}
