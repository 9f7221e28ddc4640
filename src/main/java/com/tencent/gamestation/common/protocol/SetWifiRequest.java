/*
 * Builds and decodes the Wi-Fi setup request as three length-prefixed UTF-8 strings, in the order
 * SSID, password, security. setRequest writes them into mDatas, and parserResponse reads them back
 * after the base call. The two sides must agree on this order, because nothing in the payload
 * names the fields.
 */
package com.tencent.gamestation.common.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public class SetWifiRequest extends ConnTaskItemBase {
    public String mSSID;
    public String mPwd;
    public String mSecurity;

    public SetWifiRequest() {
	dataType = NetRequestConstant.REQUEST_SET_WIFI;
    }

    public void setRequest(String ssid, String pwd, String security) {
	byte[] ssidBytes = ssid.getBytes(Charset.forName("UTF-8"));
	byte[] pwdBytes = pwd.getBytes(Charset.forName("UTF-8"));
	byte[] securityBytes = security.getBytes(Charset.forName("UTF-8"));

	// The 12 covers three 4-byte length prefixes. For example, an 8-byte SSID, a 10-byte password
	// and a 4-byte security value give 22 + 12 = 34 bytes.
	int bufLen = ssidBytes.length + pwdBytes.length + securityBytes.length + 12;
    
	ByteBuffer buffer = ByteBuffer.allocate(bufLen);
	buffer.putInt(ssidBytes.length);
	buffer.put(ssidBytes);
	buffer.putInt(pwdBytes.length);
	buffer.put(pwdBytes);
	buffer.putInt(securityBytes.length);
	buffer.put(securityBytes);

	mDatas = buffer.array();
    }

    @Override
    public void parserResponse(byte[] data, int offset) {
	super.parserResponse(data, offset);

	if (mDatas != null) {
	    ByteBuffer buffer = ByteBuffer.wrap(mDatas);
	    int ssidLen = buffer.getInt();
	    // Checking each prefix against the remaining bytes keeps a corrupt length from allocating
	    // a large array or reading past the payload.
	    if (ssidLen < 0 || ssidLen > buffer.remaining()) {
		throw new BufferUnderflowException();
	    }
	    byte[] ssidBytes = new byte[ssidLen];
	    buffer.get(ssidBytes);
	    mSSID = new String(ssidBytes, Charset.forName("UTF-8"));

	    int pwdLen = buffer.getInt();
	    if (pwdLen < 0 || pwdLen > buffer.remaining()) {
		throw new BufferUnderflowException();
	    }
	    byte[] pwdBytes = new byte[pwdLen];
	    buffer.get(pwdBytes);
	    mPwd = new String(pwdBytes, Charset.forName("UTF-8"));

	    // A throw at this check leaves mSSID and mPwd already set from the same payload.
	    int securityLen = buffer.getInt();
	    if (securityLen < 0 || securityLen > buffer.remaining()) {
		throw new BufferUnderflowException();
	    }
	    byte[] securityBytes = new byte[securityLen];
	    buffer.get(securityBytes);
	    mSecurity = new String(securityBytes, Charset.forName("UTF-8"));
	}
    }
}
