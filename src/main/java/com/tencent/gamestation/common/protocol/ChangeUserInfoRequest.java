/*
 * Carries a user-info change: a mode int, then a phone UUID, a password digest string and a name,
 * each string written as a four-byte length and its UTF-8 bytes. setRequest and parserResponse
 * must keep the same field order, because the reader has no tags and relies purely on position.
 */
package com.tencent.gamestation.common.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public class ChangeUserInfoRequest extends ConnTaskItemBase {

    public int mLoginMode;
    public String mPhoneUUID;
    public String mPwdMd5;
    public String mName;
    public ChangeUserInfoRequest() {
        super();
        dataType = NetRequestConstant.REQUEST_CHANGE_USERINFO;
    }

    public void setRequest(int mode, String phoneUUID, String pwdMd5, String name) {
        byte[] bPhoneUUID = phoneUUID.getBytes(Charset.forName(CharsetName));
        byte[] bPwdMd5 = pwdMd5.getBytes(Charset.forName(CharsetName));
        byte[] bName = name.getBytes(Charset.forName(CharsetName));
        int lenghUUID = bPhoneUUID.length;
        int lenghPwd = bPwdMd5.length;
        int lenghName = bName.length;
        // Four four-byte ints (the mode and three lengths) plus the string bytes; e.g. strings of
        // 3, 2 and 1 bytes give 6+16 = 22 bytes.
        ByteBuffer bb = ByteBuffer.allocate(lenghUUID + lenghPwd + lenghName + 4 + 4 + 4 + 4);
        bb.putInt(mode);
        bb.putInt(lenghUUID);
        bb.put(bPhoneUUID);
        bb.putInt(lenghPwd);
        bb.put(bPwdMd5);
        bb.putInt(lenghName);
        bb.put(bName);
        mDatas = bb.array();
    }

    public void parserResponse(byte[] datas, int len) {
        super.parserResponse(datas, len);
        if (mDatas != null) {
            ByteBuffer bb = ByteBuffer.wrap(mDatas);
            // mLoginMode receives the value that setRequest wrote as mode.
            mLoginMode = bb.getInt();
            // UUID
            int lenghUUID = bb.getInt();
            if (lenghUUID < 0 || lenghUUID > bb.remaining()) {
                throw new BufferUnderflowException();
            }
            byte[] bPhoneUUID = new byte[lenghUUID];
            bb.get(bPhoneUUID);
            mPhoneUUID = new String(bPhoneUUID, Charset.forName(CharsetName));
            // Pwd
            int lenghPwd = bb.getInt();
            // An empty string arrives as length 0 and yields an empty String; only a negative or
            // oversized length throws.
            if (lenghPwd < 0 || lenghPwd > bb.remaining()) {
                throw new BufferUnderflowException();
            }
            byte[] bPwdMd5 = new byte[lenghPwd];
            bb.get(bPwdMd5);
            mPwdMd5 = new String(bPwdMd5, Charset.forName(CharsetName));
            // Nick
            int lenghName = bb.getInt();
            if (lenghName < 0 || lenghName > bb.remaining()) {
                throw new BufferUnderflowException();
            }
            byte[] bNick = new byte[lenghName];
            bb.get(bNick);
            mName = new String(bNick, Charset.forName(CharsetName));
        }
    }
}
