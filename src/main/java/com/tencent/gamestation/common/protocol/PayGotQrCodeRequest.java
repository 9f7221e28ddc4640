/*
 * Carries one length-prefixed UTF-8 string, mParams, under the REQUEST_PAY_BLUETOOCH_GOTQRCODE
 * type. setRequest encodes it into mDatas, and parserResponse decodes it from there.
 */
package com.tencent.gamestation.common.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public class PayGotQrCodeRequest extends ConnTaskItemBase {
    public String mParams;

    public PayGotQrCodeRequest() {
	dataType = NetRequestConstant.REQUEST_PAY_BLUETOOCH_GOTQRCODE;
    }

    public void setRequest(String params) {
	byte[] paramBytes = params.getBytes(Charset.forName("UTF-8"));
    
	// Adds 4 for the big-endian length int; an empty string still yields 4 bytes.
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
	    int paramsByteLen = buffer.getInt();
	    // Checks the prefix against the remaining bytes first, so a bad length throws instead of
	    // allocating or partly reading.
	    if (paramsByteLen < 0 || paramsByteLen > buffer.remaining()) {
		throw new BufferUnderflowException();
	    }
	    byte[] paramsBytes = new byte[paramsByteLen];
	    buffer.get(paramsBytes);
	    mParams = new String(paramsBytes, Charset.forName("UTF-8"));
	}
    }
}
