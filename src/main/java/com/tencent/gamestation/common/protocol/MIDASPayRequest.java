/*
 * Copies the first len bytes of payStr into a new len-sized payload; a len above payStr.length
 * makes put throw.
 */
package com.tencent.gamestation.common.protocol;

import java.nio.ByteBuffer;

public class MIDASPayRequest extends ConnTaskItemBase {
    public MIDASPayRequest() {
	dataType = NetRequestConstant.REQUEST_MIDASPAY;
    }

    public void setRequest(byte[] payStr, int len) {
	ByteBuffer buffer = ByteBuffer.allocate(len);
	buffer.put(payStr, 0, len);
	mDatas = buffer.array();
    }
}
