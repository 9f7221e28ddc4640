/*
 * Carries text input together with a position int: the payload is the position, then the text's
 * UTF-8 length and bytes. setRequest takes the text first but writes the position first, and
 * parserResponse reads in that written order.
 */
package com.tencent.gamestation.common.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public class InputDataRequest extends ConnTaskItemBase {

    public int mPos = 0;
    public String mInputData;

    public InputDataRequest() {
        super();
        dataType = NetRequestConstant.REQUEST_INPUT_DATA;
    }

    public void setRequest(String inputData, int pos) {

        byte[] bInputData = inputData.getBytes(Charset.forName(CharsetName));
        int lenghData = bInputData.length;
        // Eight bytes for the position and the length, plus the text; e.g. "hi" at position 5
        // gives 0,0,0,5, 0,0,0,2, then two bytes.
        ByteBuffer bb = ByteBuffer.allocate(lenghData + 4 + 4);
        bb.putInt(pos);
        bb.putInt(lenghData);
        bb.put(bInputData);
        mDatas = bb.array();
    }

    public void parserResponse(byte[] datas, int len) {
        super.parserResponse(datas, len);
        if (mDatas != null) {
            ByteBuffer bb = ByteBuffer.wrap(mDatas);
            mPos = bb.getInt();

            int lenghData = bb.getInt();
            if (lenghData < 0 || lenghData > bb.remaining()) {
                throw new BufferUnderflowException();
            }
            byte[] bInputData = new byte[lenghData];
            bb.get(bInputData);
            mInputData = new String(bInputData, Charset.forName(CharsetName));
        }
    }
}
