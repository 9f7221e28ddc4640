/*
 * Encodes and decodes the Wi-Fi setup reply: a success flag stored as an int, then a
 * length-prefixed UTF-8 IP. setResponse and parserResponse use the same order.
 */
package com.tencent.gamestation.common.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public class SetWifiResponse extends ConnTaskItemBase {
    public boolean mIsSuccess;
    public String mIP;

    public SetWifiResponse() {
	dataType = NetRequestConstant.RESPONSE_SET_WIFI;
    }

    public void setResponse(boolean isSuccess, String ip) {
	byte[] ipBytes = ip.getBytes(Charset.forName("UTF-8"));
	int ipLen = ipBytes.length;
		
	// Four bytes for the flag and four for the IP length, plus the IP bytes.
	int bufLen = 8 + ipLen;
    
	ByteBuffer buffer = ByteBuffer.allocate(bufLen);
	buffer.putInt(isSuccess ? 1 : 0);
	buffer.putInt(ipLen);
	buffer.put(ipBytes);

	mDatas = buffer.array();
    }
	
    @Override
    public void parserResponse(byte[] data, int offset) {
	super.parserResponse(data, offset);

	if (mDatas != null) {
	    ByteBuffer buffer = ByteBuffer.wrap(mDatas);
	    // Only exactly 1 decodes as success; any other value, such as 2 or -1, reads as false.
	    mIsSuccess = buffer.getInt() == 1;
	
	    int ipLen = buffer.getInt();
	    if (ipLen < 0 || ipLen > buffer.remaining()) {
		throw new BufferUnderflowException();
	    }
	    byte[] ipBytes = new byte[ipLen];
	    buffer.get(ipBytes);
	    mIP = new String(ipBytes, Charset.forName("UTF-8"));
	}
    }
}
