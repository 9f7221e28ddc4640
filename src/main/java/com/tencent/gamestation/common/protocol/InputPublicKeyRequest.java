/*
 * Sends caller-built key bytes as the payload unchanged; received frames go through the inherited
 * parse, which leaves them raw in mDatas.
 */
package com.tencent.gamestation.common.protocol;

public class InputPublicKeyRequest extends ConnTaskItemBase {

    public InputPublicKeyRequest() {
        super();
        dataType = NetRequestConstant.REQUEST_INPUT_PUBLICKEY;
    }

    public void setRequest(byte[] datas) {
        mDatas = datas;
    }
}
