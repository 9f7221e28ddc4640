/*
 * Encodes and decodes the Wi-Fi query reply as two length-prefixed UTF-8 strings, SSID first and
 * IP second. setResponse builds mDatas, and parserResponse fills mSSID and mIP from it.
 */
package com.tencent.gamestation.common.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public class QueryWifiResponse extends ConnTaskItemBase {
    public String mSSID;
    public String mIP;

    public QueryWifiResponse() {
	dataType = NetRequestConstant.RESPONSE_QUERY_WIFISSID;
    }

    /**
     * Takes the IP first but writes the SSID first, so the argument order differs from the wire
     * order.
     */
    public void setResponse(String ip, String ssid) {
	byte[] ssidBytes = ssid.getBytes(Charset.forName("UTF-8"));
	byte[] ipBytes = ip.getBytes(Charset.forName("UTF-8"));
    
	// The 8 covers two length ints. For example, a 6-byte SSID and an 11-byte IP give 25 bytes.
	int bufLen = ssidBytes.length + ipBytes.length + 8;
    
	ByteBuffer buffer = ByteBuffer.allocate(bufLen);
	buffer.putInt(ssidBytes.length);
	buffer.put(ssidBytes);
	buffer.putInt(ipBytes.length);
	buffer.put(ipBytes);

	mDatas = buffer.array();
    }

    @Override
    public void parserResponse(byte[] data, int offset) {
	super.parserResponse(data, offset);
	if (mDatas != null) {
	    ByteBuffer buffer = ByteBuffer.wrap(mDatas);
	    int ssidLen = buffer.getInt();
	    // Bounds each length against the bytes left before allocating; a bad SSID length throws
	    // with both fields unchanged.
	    if (ssidLen < 0 || ssidLen > buffer.remaining()) {
		throw new BufferUnderflowException();
	    }
	    byte[] ssidBytes = new byte[ssidLen];
	    buffer.get(ssidBytes);
	    mSSID = new String(ssidBytes, Charset.forName("UTF-8"));

	    // A bad IP length throws after mSSID has already been replaced.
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
