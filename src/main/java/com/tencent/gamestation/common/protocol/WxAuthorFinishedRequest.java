/*
 * Carries one length-prefixed UTF-8 string, mParams, under REQUEST_WX_BLUETOOCH_OAUTHFINISHED.
 * setRequest writes it into mDatas, and parserResponse reads it back from there after the base
 * call.
 */
package com.tencent.gamestation.common.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public class WxAuthorFinishedRequest extends ConnTaskItemBase {
    public String mParams;

    public WxAuthorFinishedRequest() {
	dataType = NetRequestConstant.REQUEST_WX_BLUETOOCH_OAUTHFINISHED;
    }

    public void setRequest(String params) {
	byte[] paramBytes = params.getBytes(Charset.forName("UTF-8"));
    
	// The 4 is the length prefix, so a 50-byte string becomes 54 bytes.
	int bufLen = paramBytes.length + 4;
    
	ByteBuffer buffer = ByteBuffer.allocate(bufLen);
	buffer.putInt(paramBytes.length);
	buffer.put(paramBytes);

	mDatas = buffer.array();
    }

    @Override
    public void parserResponse(byte[] data, int offset) {
	super.parserResponse(data, offset);
	if (mDatas != null) {
	    ByteBuffer buffer = ByteBuffer.wrap(mDatas);
	    int paramByteLen = buffer.getInt();
	    // A negative length, or one past the remaining bytes, throws before allocation, and
	    // mParams keeps its prior value.
	    if (paramByteLen < 0 || paramByteLen > buffer.remaining()) {
		throw new BufferUnderflowException();
	    }
	    byte[] paramByteBytes = new byte[paramByteLen];
	    buffer.get(paramByteBytes);
	    mParams = new String(paramByteBytes, Charset.forName("UTF-8"));
	}
    }
}
