/*
 * Packs a share message as mode, a length-prefixed UTF-8 params string, then a length-prefixed raw
 * byte block. parserResponse reads the same layout into mMode, mParams, mLen and mBmpData. The
 * byte block is copied out, not decoded.
 */
package com.tencent.gamestation.common.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public class ShareRequest extends ConnTaskItemBase{
    public byte[] mBmpData;
    public int mMode = 0;
    public String mParams;
    public int mLen = 0;
    public ShareRequest(){
        dataType = NetRequestConstant.REQUEST_SHARE;
    }

    public void setRequest(byte[] bmpData, int mode, String params) {
        byte[] bParams = params.getBytes(Charset.forName("UTF-8"));

        // The three 4s are the mode and the two length prefixes. A 1000-byte block with 20 bytes
        // of params gives 1032 bytes.
        int bufLen = bmpData.length + 4 + 4 + 4 + bParams.length;

        ByteBuffer buffer = ByteBuffer.allocate(bufLen);
        buffer.putInt(mode);
        buffer.putInt(bParams.length);
        buffer.put(bParams, 0, bParams.length);
        buffer.putInt(bmpData.length);
        buffer.put(bmpData, 0, bmpData.length);
        mDatas = buffer.array();
    }

    @Override
    public void parserResponse(byte[] data, int offset) {
        super.parserResponse(data, offset);
        if (mDatas != null) {
            ByteBuffer buffer = ByteBuffer.wrap(mDatas);
            mMode = buffer.getInt();
            int bParamsLen = buffer.getInt();
            // Bounds the params length before allocating, so a corrupt prefix throws with only
            // mMode updated.
            if (bParamsLen < 0 || bParamsLen > buffer.remaining()) {
                throw new BufferUnderflowException();
            }
            byte[] bParamsBytes = new byte[bParamsLen];
            buffer.get(bParamsBytes);
            mParams = new String(bParamsBytes, Charset.forName("UTF-8"));

            // mLen is assigned before the check, so after a throw it holds the rejected length
            // while mBmpData keeps its old array.
            mLen = buffer.getInt();
            if (mLen < 0 || mLen > buffer.remaining()) {
                throw new BufferUnderflowException();
            }
            mBmpData = new byte[mLen];
            buffer.get(mBmpData);
        }
    }
}
