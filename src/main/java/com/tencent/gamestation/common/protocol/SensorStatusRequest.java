/*
 * Encodes a handle int and a length-prefixed UTF-8 action into mDatas, tagged with
 * RESPONSE_SENSOR_STATUS. parserResponse reads them back into mHandle and mAction in the same
 * order.
 */
package com.tencent.gamestation.common.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public class SensorStatusRequest extends ConnTaskItemBase {
    public int mHandle;
    public String mAction;

    public SensorStatusRequest() {
	dataType = NetRequestConstant.RESPONSE_SENSOR_STATUS;
    }

    public void setRequest(int handler, String action) {
	byte[] actionBytes = action.getBytes(Charset.forName("UTF-8"));

	// The 8 covers the handler int and the action length; a 5-byte action gives 13 bytes.
	int bufLen = actionBytes.length + 8;
    
	ByteBuffer buffer = ByteBuffer.allocate(bufLen);
	buffer.putInt(handler);
	buffer.putInt(actionBytes.length);
	buffer.put(actionBytes);

	mDatas = buffer.array();
    }

    @Override
    public void parserResponse(byte[] data, int offset) {
	super.parserResponse(data, offset);
	if (mDatas != null) {
	    ByteBuffer buffer = ByteBuffer.wrap(mDatas);
	    mHandle = buffer.getInt();
	    int actionLen = buffer.getInt();
	    // A negative or overlong length throws before allocation, with mHandle already
	    // overwritten.
	    if (actionLen < 0 || actionLen > buffer.remaining()) {
		throw new BufferUnderflowException();
	    }
	    byte[] actionBytes = new byte[actionLen];
	    buffer.get(actionBytes);
	    mAction = new String(actionBytes, Charset.forName("UTF-8"));
	}
    }
}
