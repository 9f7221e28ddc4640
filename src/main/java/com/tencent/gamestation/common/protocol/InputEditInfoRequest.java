/*
 * Sends caller-built bytes as the payload unchanged; received frames go through the inherited
 * parse, which leaves those bytes raw in mDatas.
 */
package com.tencent.gamestation.common.protocol;

public class InputEditInfoRequest extends ConnTaskItemBase {

    public InputEditInfoRequest() {
        super();
        dataType = NetRequestConstant.REQUEST_INPUT_EDITINFO;
    }

    public void setRequest(byte[] datas) {
        mDatas = datas;
    }
}
