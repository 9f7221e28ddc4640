/*
 * Carries the result of a user-info change as one four-byte big-endian int; setResponse writes it,
 * and parserResponse reads it into mError, which stays 0 if the frame carries no payload.
 */
package com.tencent.gamestation.common.protocol;

import java.nio.ByteBuffer;

public class ChangeUserInfoResponse extends ConnTaskItemBase {

    public int mError = 0;
    public ChangeUserInfoResponse() {
        super();
        dataType = NetRequestConstant.RESPONSE_CHANGE_USERINFO;
    }

    public void setResponse(int error) {
        ByteBuffer bb = ByteBuffer.allocate(4);
        bb.putInt(error);
        mDatas = bb.array();
    }

    public void parserResponse(byte[] datas, int len) {
        super.parserResponse(datas, len);
        if (mDatas != null) {
            ByteBuffer bb = ByteBuffer.wrap(mDatas);
            mError = bb.getInt();
        }
    }
}
