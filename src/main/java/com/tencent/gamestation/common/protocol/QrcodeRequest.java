/*
 * Copies the first len bytes of qrcodeStr into a new len-sized payload under REQUEST_QRCODE. A len
 * above the array length makes put throw, and len 0 gives an empty payload.
 */
package com.tencent.gamestation.common.protocol;

import java.nio.ByteBuffer;

public class QrcodeRequest extends ConnTaskItemBase{
    public QrcodeRequest(){
        dataType = NetRequestConstant.REQUEST_QRCODE;
    }

    public void setRequest(byte[] qrcodeStr, int len) {

        ByteBuffer buffer = ByteBuffer.allocate(len);
        buffer.put(qrcodeStr, 0, len);
        mDatas = buffer.array();
    }
}
