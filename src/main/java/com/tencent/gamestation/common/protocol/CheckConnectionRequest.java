/*
 * Carries a connection probe whose payload is the sender's wall-clock time as one eight-byte
 * big-endian long; setRequest stamps the current time, and parserResponse reads it into mSendTime.
 */
package com.tencent.gamestation.common.protocol;

import java.nio.ByteBuffer;

public class CheckConnectionRequest extends ConnTaskItemBase {

    public long mSendTime;
    public CheckConnectionRequest() {
        super();
        dataType = NetRequestConstant.REQUEST_CHECK_CONNECTION;
    }

    public void setRequest() {
        long sendTime = System.currentTimeMillis();
        ByteBuffer bb = ByteBuffer.allocate(8);
        bb.putLong(sendTime);
        mDatas = bb.array();
    }

    public void parserResponse(byte[] datas, int len) {
        super.parserResponse(datas, len);
        if (mDatas != null) {
            ByteBuffer bb = ByteBuffer.wrap(mDatas);
            mSendTime = bb.getLong();
        }
    }
}
