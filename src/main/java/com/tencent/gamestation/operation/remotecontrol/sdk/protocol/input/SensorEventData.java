/*
 * Holds one sensor reading as five ints, reachable only inside the package since no accessors are
 * declared.
 */
package com.tencent.gamestation.operation.remotecontrol.sdk.protocol.input;

public class SensorEventData {

	int type;
	int x;
	int y;
	int z;
	int acc;

	public SensorEventData(int type, int x, int y, int z, int acc) {
		this.type = type;
		this.x = x;
		this.y = y;
		this.z = z;
		this.acc = acc;
	}

}
