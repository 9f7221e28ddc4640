/*
 * Carries a single parameter string as the payload, written as a four-byte big-endian length and
 * then its UTF-8 bytes; setRequest encodes it, and parserResponse decodes it into mParams after
 * the base class extracts the payload.
 */
package com.tencent.gamestation.common.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public class GiftNoticeRequest extends ConnTaskItemBase {

    public String mParams;
    public GiftNoticeRequest() {
        super();
        dataType = NetRequestConstant.REQUEST_GIFT_NOTICE;
    }

    public void setRequest(String params) {
        byte[] bParams = params.getBytes(Charset.forName(CharsetName));
        int lenghParams = bParams.length;
        // Four bytes for the length plus the text; e.g. "{}" becomes 6 bytes: 0,0,0,2 followed by
        // the two characters.
        ByteBuffer bb = ByteBuffer.allocate(lenghParams + 4);
        bb.putInt(lenghParams);
        bb.put(bParams);
        mDatas = bb.array();
    }

    public void parserResponse(byte[] datas, int len) {
        super.parserResponse(datas, len);
        if (mDatas != null) {
            ByteBuffer bb = ByteBuffer.wrap(mDatas);
            // Params
            int lenghParams = bb.getInt();
            if (lenghParams < 0 || lenghParams > bb.remaining()) {
                throw new BufferUnderflowException();
            }
            byte[] bParams = new byte[lenghParams];
            bb.get(bParams);
            mParams = new String(bParams, Charset.forName(CharsetName));
        }
    }
}
