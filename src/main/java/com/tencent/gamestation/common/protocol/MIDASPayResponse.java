/*
 * Uses the caller's array itself as the payload, with no copy, under the RESPONSE_MIDASPAY type.
 */
package com.tencent.gamestation.common.protocol;

public class MIDASPayResponse extends ConnTaskItemBase {
    public MIDASPayResponse() {
	dataType = NetRequestConstant.RESPONSE_MIDASPAY;
    }

    public void setResponse(byte[] paySuccStr) {
	mDatas = paySuccStr;
    }
}
