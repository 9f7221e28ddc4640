/*
 * Stores a touch event's action, pointer count and action index, plus nine int fields per pointer
 * in one flat array. setTouchEventData must be called first, because setOnePoint writes only ids
 * below the stored pointer count.
 */
package com.tencent.gamestation.operation.remotecontrol.sdk.protocol.input;

public class TouchEventData {

	private int action;
	private int pointCount;		//实际发生作用的点
	private int actionIndex;
	private final int MAX_TOUCH_POINTS = 10;
	/**
	 * Nine ints per pointer for ten pointers gives 90 slots.
	 */
	private int[] pointCoords = new int[9 * MAX_TOUCH_POINTS];

	public TouchEventData() {

	}

	public void setTouchEventData(int action, int pointCount, int actionIndex) {
		this.action = action;
		this.pointCount = pointCount;
		this.actionIndex = actionIndex;
	}

	public void setOnePoint(int id, int toolType, int x, int y, int pressure,
			int size, int metaState, int edgeFlags, int orientation,
			int actionIndex) {
		// While pointCount is still 0, every call is ignored. Id 2 fills slots 18 to 26 in
		// parameter order.
		if (id < pointCount) {
			int offset = id * 9;
			pointCoords[offset] = toolType;
			pointCoords[offset + 1] = x;
			pointCoords[offset + 2] = y;
			pointCoords[offset + 3] = pressure;
			pointCoords[offset + 4] = size;
			pointCoords[offset + 5] = metaState;
			pointCoords[offset + 6] = edgeFlags;
			pointCoords[offset + 7] = orientation;
			pointCoords[offset + 8] = actionIndex;
		}
	}

}
