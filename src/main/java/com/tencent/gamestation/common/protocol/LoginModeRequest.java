/*
 * Builds and decodes the login-mode message. setRequest packs a mode int and four UTF-8 strings
 * into mDatas, and parserResponse reads the same layout back into the public fields. Each string
 * travels as a 4-byte big-endian length followed by its bytes. Writer and reader must keep one
 * field order: mode, phone UUID, pay UUID, mPwdMd5, name.
 */
package com.tencent.gamestation.common.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public class LoginModeRequest extends ConnTaskItemBase {
    public int mLoginMode;
    public String mPhoneUUID;
    public String mPayUUID;
    public String mPwdMd5;
    public String mName;

    public LoginModeRequest() {
	dataType = NetRequestConstant.REQUEST_LOGIN_MODE;
    }

    public void setRequest(int loginMode, String phoneUUID, String payUUID, String pwdMd5, String name) {
	byte[] phoneUUIDBytes = phoneUUID.getBytes(Charset.forName("UTF-8"));
	byte[] payUUIDBytes = payUUID.getBytes(Charset.forName("UTF-8"));
	byte[] pwdMd5Bytes = pwdMd5.getBytes(Charset.forName("UTF-8"));
	byte[] nameBytes = name.getBytes(Charset.forName("UTF-8"));

	// The 20 covers five 4-byte ints: the mode and four length prefixes. For example, strings of
	// 36, 36, 32 and 4 bytes give 108 + 20 = 128 bytes, and the puts fill them exactly.
	int bufLen = phoneUUIDBytes.length + payUUIDBytes.length + pwdMd5Bytes.length + nameBytes.length + 20;
    
	ByteBuffer buffer = ByteBuffer.allocate(bufLen);
	buffer.putInt(loginMode);
	buffer.putInt(phoneUUIDBytes.length);
	buffer.put(phoneUUIDBytes);
	buffer.putInt(payUUIDBytes.length);
	buffer.put(payUUIDBytes);
	buffer.putInt(pwdMd5Bytes.length);
	buffer.put(pwdMd5Bytes);
	buffer.putInt(nameBytes.length);
	buffer.put(nameBytes);

	// array() hands over the whole backing array, so the payload is exact only because bufLen
	// equals the bytes written.
	mDatas = buffer.array();
    }

    @Override
    public void parserResponse(byte[] data, int offset) {
	super.parserResponse(data, offset);
	// Decodes whatever mDatas holds once the base call returns; if it is null, every field keeps
	// its previous value.
	if (mDatas != null) {
	    ByteBuffer buffer = ByteBuffer.wrap(mDatas);
	    mLoginMode = buffer.getInt();
	    int phoneUUIDLen = buffer.getInt();
	    // Rejects a negative or oversized length before allocating, so a corrupt prefix throws
	    // BufferUnderflowException instead of creating a huge array.
	    if (phoneUUIDLen < 0 || phoneUUIDLen > buffer.remaining()) {
		throw new BufferUnderflowException();
	    }
	    byte[] phoneUUIDBytes = new byte[phoneUUIDLen];
	    buffer.get(phoneUUIDBytes);
	    mPhoneUUID = new String(phoneUUIDBytes, Charset.forName("UTF-8"));
	    int payUUIDLen = buffer.getInt();
	    if (payUUIDLen < 0 || payUUIDLen > buffer.remaining()) {
		throw new BufferUnderflowException();
	    }
	    byte[] payUUIDBytes = new byte[payUUIDLen];
	    buffer.get(payUUIDBytes);
	    mPayUUID = new String(payUUIDBytes, Charset.forName("UTF-8"));

	    // Each later string gets the same bounds check; a throw here leaves mLoginMode, mPhoneUUID
	    // and mPayUUID already overwritten.
	    int pwdLen = buffer.getInt();
	    if (pwdLen < 0 || pwdLen > buffer.remaining()) {
		throw new BufferUnderflowException();
	    }
	    byte[] pwdBytes = new byte[pwdLen];
	    buffer.get(pwdBytes);
	    mPwdMd5 = new String(pwdBytes, Charset.forName("UTF-8"));

	    int nameLen = buffer.getInt();
	    if (nameLen < 0 || nameLen > buffer.remaining()) {
		throw new BufferUnderflowException();
	    }
	    byte[] nameBytes = new byte[nameLen];
	    buffer.get(nameBytes);
	    mName = new String(nameBytes, Charset.forName("UTF-8"));
	}
    }
}
