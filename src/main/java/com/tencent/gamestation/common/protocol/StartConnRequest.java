/*
 * Carries the phone UUID as a single length-prefixed UTF-8 string under REQUEST_START_CONNECT.
 * setRequest writes it into mDatas, and parserResponse decodes it into mPhoneUUID after the base
 * call.
 */
package com.tencent.gamestation.common.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public class StartConnRequest extends ConnTaskItemBase {
    public String mPhoneUUID;

    public StartConnRequest() {
	dataType = NetRequestConstant.REQUEST_START_CONNECT;
    }

    public void setRequest(String phoneUUID) {
	byte[] phoneUUIDByteBytes = phoneUUID.getBytes(Charset.forName("UTF-8"));
    
	// Four bytes for the length prefix; a 36-byte UUID string gives a 40-byte payload.
	int bufLen = phoneUUIDByteBytes.length + 4;
    
	ByteBuffer buffer = ByteBuffer.allocate(bufLen);
	buffer.putInt(phoneUUIDByteBytes.length);
	buffer.put(phoneUUIDByteBytes);

	mDatas = buffer.array();
    }

    @Override
    public void parserResponse(byte[] data, int offset) {
	super.parserResponse(data, offset);
	if (mDatas != null) {
	    ByteBuffer buffer = ByteBuffer.wrap(mDatas);
	    int phoneUUIDByteLen = buffer.getInt();
	    // Rejects negative or overlong lengths before allocating, so mPhoneUUID stays unchanged on
	    // a throw.
	    if (phoneUUIDByteLen < 0 || phoneUUIDByteLen > buffer.remaining()) {
		throw new BufferUnderflowException();
	    }
	    byte[] phoneUUIDByteBytes = new byte[phoneUUIDByteLen];
	    buffer.get(phoneUUIDByteBytes);
	    mPhoneUUID = new String(phoneUUIDByteBytes, Charset.forName("UTF-8"));
	}
    }
}
