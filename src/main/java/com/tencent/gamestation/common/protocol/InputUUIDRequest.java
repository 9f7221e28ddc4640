/*
 * Carries one UUID string as a four-byte big-endian length followed by its UTF-8 bytes; setRequest
 * encodes it, and parserResponse decodes it into mUUID after the base class extracts the payload.
 */
package com.tencent.gamestation.common.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public class InputUUIDRequest extends ConnTaskItemBase {

    public String mUUID;

    public InputUUIDRequest() {
        super();
        dataType = NetRequestConstant.REQUEST_INPUT_UUID;
    }

    public void setRequest(String uuid) {
        byte[] bUUID = uuid.getBytes(Charset.forName(CharsetName));
        int lenght = bUUID.length;
        ByteBuffer bb = ByteBuffer.allocate(lenght + 4);
        bb.putInt(lenght);
        bb.put(bUUID);
        mDatas = bb.array();
    }

    public void parserResponse(byte[] datas, int len) {
        super.parserResponse(datas, len);
        if (mDatas != null) {
            ByteBuffer bb = ByteBuffer.wrap(mDatas);
            int lenghUUID = bb.getInt();
            // E.g. a 36-character ASCII string gives length 36 and a 40-byte payload; a negative
            // length, or one larger than the bytes remaining, throws instead.
            if (lenghUUID < 0 || lenghUUID > bb.remaining()) {
                throw new BufferUnderflowException();
            }
            byte[] bUUID = new byte[lenghUUID];
            bb.get(bUUID);
            mUUID = new String(bUUID, Charset.forName(CharsetName));
        }
    }
}
