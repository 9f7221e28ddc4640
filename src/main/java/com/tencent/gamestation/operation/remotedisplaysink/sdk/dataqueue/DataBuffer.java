package com.tencent.gamestation.operation.remotedisplaysink.sdk.dataqueue;

/**
 * One frame inside a shared byte array: mBufferLen bytes starting at mOffset. The array is not
 * owned, so the frame is only valid until its owner reuses that space.
 */
public class DataBuffer {
	public byte[] mBuffer;
	public int mBufferLen;
	public int mOffset;

	public DataBuffer() {
	}
}
