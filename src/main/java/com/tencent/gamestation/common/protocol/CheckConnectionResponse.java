/*
 * Answers a probe with two eight-byte longs, the receive time first and then the send time;
 * parserResponse reads them in that order, so setResponse's argument order fixes which field gets
 * which value.
 */
package com.tencent.gamestation.common.protocol;

import java.nio.ByteBuffer;

public class CheckConnectionResponse extends ConnTaskItemBase {

    public long mSendTime;
    public long mReceiveTime;
    public CheckConnectionResponse() {
        super();
        dataType = NetRequestConstant.RESPONSE_CHECK_CONNECTION;
    }

    public void setResponse(long receiveTime, long sendTime) {
        ByteBuffer bb = ByteBuffer.allocate(16);
        bb.putLong(receiveTime);
        bb.putLong(sendTime);
        mDatas = bb.array();
    }

    public void parserResponse(byte[] datas, int len) {
        super.parserResponse(datas, len);
        if (mDatas != null) {
            ByteBuffer bb = ByteBuffer.wrap(mDatas);
            mReceiveTime = bb.getLong();
            mSendTime = bb.getLong();
        }
    }
}
