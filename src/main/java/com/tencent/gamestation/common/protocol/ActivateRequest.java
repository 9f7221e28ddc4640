/*
 * Carries an activation message holding a phone UUID and a verification code. setRequest encodes
 * both strings into the payload, and parserResponse decodes them back into the public fields once
 * the base class has split off the frame header. Each string is a four-byte big-endian length
 * followed by its UTF-8 bytes.
 */
package com.tencent.gamestation.common.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public class ActivateRequest extends ConnTaskItemBase {

    public String mPhoneUUID;
    public String mVerifCode;

    public ActivateRequest() {
        super();
        dataType = NetRequestConstant.REQUEST_ACTIVATE;
    }

    public void setRequest(String phoneUUID, String verifcode) {
        byte[] bUUID = phoneUUID.getBytes(Charset.forName(CharsetName));
        byte[] bVerifCode = verifcode.getBytes(Charset.forName(CharsetName));
        int lenghUUID = bUUID.length;
        int lenghVerifCode = bVerifCode.length;
        // Two four-byte length prefixes plus both encoded strings; e.g. UUID "ab" and code "123"
        // make 2+3+8 = 13 bytes.
        ByteBuffer bb = ByteBuffer.allocate(lenghUUID + lenghVerifCode + 4 + 4);
        bb.putInt(lenghUUID);
        bb.put(bUUID);
        bb.putInt(lenghVerifCode);
        bb.put(bVerifCode);
        mDatas = bb.array();
    }

    public void parserResponse(byte[] datas, int len) {
        super.parserResponse(datas, len);
        // mDatas stays null when the frame had no payload, which leaves both fields unset.
        if (mDatas != null) {
            ByteBuffer bb = ByteBuffer.wrap(mDatas);

            // UUID
            int lenghUUID = bb.getInt();
            // Rejects a negative or oversized length before allocating, so a corrupt prefix throws
            // instead of sizing a huge array.
            if (lenghUUID < 0 || lenghUUID > bb.remaining()) {
                throw new BufferUnderflowException();
            }
            byte[] bUUID = new byte[lenghUUID];
            bb.get(bUUID);
            mPhoneUUID = new String(bUUID, Charset.forName(CharsetName));
            // VerifCode
            int lenghVerifCode = bb.getInt();
            if (lenghVerifCode < 0 || lenghVerifCode > bb.remaining()) {
                throw new BufferUnderflowException();
            }
            byte[] bVerifCode = new byte[lenghVerifCode];
            bb.get(bVerifCode);
            mVerifCode = new String(bVerifCode, Charset.forName(CharsetName));
        }
    }
}
