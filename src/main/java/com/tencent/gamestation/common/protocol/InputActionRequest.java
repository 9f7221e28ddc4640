/*
 * Sends one action id as a four-byte big-endian payload; parserResponse reads it into mActionID,
 * which stays 0 when the frame carries no payload.
 */
package com.tencent.gamestation.common.protocol;

import java.nio.ByteBuffer;

public class InputActionRequest extends ConnTaskItemBase {

    public int mActionID = 0;
    public InputActionRequest() {
        super();
        dataType = NetRequestConstant.REQUEST_INPUT_ACTION;
    }

    public void setRequest(int actionID) {
        ByteBuffer bb = ByteBuffer.allocate(4);
        bb.putInt(actionID);
        mDatas = bb.array();
    }

    public void parserResponse(byte[] datas, int len) {
        super.parserResponse(datas, len);
        if (mDatas != null) {
            ByteBuffer bb = ByteBuffer.wrap(mDatas);
            mActionID = bb.getInt();
        }
    }
}
