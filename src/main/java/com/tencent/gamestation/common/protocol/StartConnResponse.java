/*
 * Encodes and decodes the start-connection reply: three boolean flags written as ints, then three
 * length-prefixed UTF-8 strings, SSID, name and IP. setResponse fixes the order activate, account,
 * super. parserResponse must read the same order, because the flags carry no labels.
 */
package com.tencent.gamestation.common.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public class StartConnResponse extends ConnTaskItemBase {
    public boolean mIsHaveAccount;
    public boolean mIsActivate;
    public boolean mIsSuper;
    public String mSSID;
    public String mName;
    public String mIP;

    public StartConnResponse() {
	dataType = NetRequestConstant.RESPONSE_START_CONNECT;
    }

    /**
     * The parameter order here matches the wire order, though the fields are declared with
     * mIsHaveAccount first.
     */
    public void setResponse(boolean isActivate, boolean isHaveAccount, boolean isSuper, String ssid, String name, String ip) {
	byte[] ssidBytes = ssid.getBytes(Charset.forName("UTF-8"));
	byte[] nameBytes = name.getBytes(Charset.forName("UTF-8"));
	byte[] ipBytes = ip.getBytes(Charset.forName("UTF-8"));
    
	// The 24 is six ints: three flags and three length prefixes. Strings of 6, 4 and 11 bytes give
	// 21 + 24 = 45 bytes.
	int bufLen = ssidBytes.length + nameBytes.length + ipBytes.length + 24;
    
	ByteBuffer buffer = ByteBuffer.allocate(bufLen);
	buffer.putInt(isActivate ? 1 : 0);
	buffer.putInt(isHaveAccount ? 1 : 0);
	buffer.putInt(isSuper ? 1 : 0);
	buffer.putInt(ssidBytes.length);
	buffer.put(ssidBytes);
	buffer.putInt(nameBytes.length);
	buffer.put(nameBytes);
	buffer.putInt(ipBytes.length);
	buffer.put(ipBytes);

	mDatas = buffer.array();
    }

    @Override
    public void parserResponse(byte[] data, int offset) {
	super.parserResponse(data, offset);
	if (mDatas != null) {
	    ByteBuffer buffer = ByteBuffer.wrap(mDatas);
	    // Each flag is true only when its int is exactly 1, matching the 1/0 written by
	    // setResponse.
	    mIsActivate = buffer.getInt() == 1;
	    mIsHaveAccount = buffer.getInt() == 1;
	    mIsSuper = buffer.getInt() == 1;
	    int ssidLen = buffer.getInt();
	    // Every string length is bounds-checked before allocation; a throw here or later leaves
	    // the flags and earlier strings already updated.
	    if (ssidLen < 0 || ssidLen > buffer.remaining()) {
		throw new BufferUnderflowException();
	    }
	    byte[] ssidBytes = new byte[ssidLen];
	    buffer.get(ssidBytes);
	    mSSID = new String(ssidBytes, Charset.forName("UTF-8"));

	    int nameLen = buffer.getInt();
	    if (nameLen < 0 || nameLen > buffer.remaining()) {
		throw new BufferUnderflowException();
	    }
	    byte[] nameBytes = new byte[nameLen];
	    buffer.get(nameBytes);
	    mName = new String(nameBytes, Charset.forName("UTF-8"));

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
