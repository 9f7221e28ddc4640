/*
 * Encodes and decodes the login-mode reply: an error int, a sensor handler int and a
 * length-prefixed UTF-8 action string. setResponse writes them into mDatas, and parserResponse
 * reads them back in the same order.
 */
package com.tencent.gamestation.common.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public class LoginModeResponse extends ConnTaskItemBase {
    public int mError = 0;
    public int mSensorHandler;
    public String mSensorAction;

    public LoginModeResponse() {
	dataType = NetRequestConstant.RESPONSE_LOGIN_MODE;
    }

    public void setResponse(int error, int sensorHandler, String sensorAction) {
	byte[] sensorActionBytes = sensorAction.getBytes(Charset.forName("UTF-8"));
    
	// The 12 is three ints: error, handler and the action length. An empty action yields a 12-byte
	// payload.
	int bufLen = sensorActionBytes.length + 12;
    
	ByteBuffer buffer = ByteBuffer.allocate(bufLen);
	buffer.putInt(error);
	buffer.putInt(sensorHandler);
	buffer.putInt(sensorActionBytes.length);
	buffer.put(sensorActionBytes);

	mDatas = buffer.array();
    }

    @Override
    public void parserResponse(byte[] data, int offset) {
	super.parserResponse(data, offset);
	if (mDatas != null) {
	    ByteBuffer buffer = ByteBuffer.wrap(mDatas);
	    mError = buffer.getInt();
	    mSensorHandler = buffer.getInt();
	    int sensorActionLen = buffer.getInt();
	    // A negative or too-large length throws before allocating, with mError and mSensorHandler
	    // already set.
	    if (sensorActionLen < 0 || sensorActionLen > buffer.remaining()) {
		throw new BufferUnderflowException();
	    }
	    byte[] sensorActionBytes = new byte[sensorActionLen];
	    buffer.get(sensorActionBytes);
	    mSensorAction = new String(sensorActionBytes, Charset.forName("UTF-8"));
	}
    }
}
