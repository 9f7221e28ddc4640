/*
 * Reports an activity resume as a type int followed by an action string and a package name, each
 * string prefixed with its four-byte UTF-8 length. setRequest builds that payload, and
 * parserResponse reads it back in the same order after the base class extracts it.
 */
package com.tencent.gamestation.common.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public class ActivityResumeRequest extends ConnTaskItemBase {

    public String mAction;
    public String mPkgName;
    public int mType;

    public ActivityResumeRequest() {
        super();
        dataType = NetRequestConstant.REQUEST_ACTIVITY_RESUME;
    }

    public void setRequest(int type, String action, String pkgName) {
        byte[] bAction = action.getBytes(Charset.forName(CharsetName));
        byte[] bPkgName = pkgName.getBytes(Charset.forName(CharsetName));
        int lenghAction = bAction.length;
        int lenghPkgName = bPkgName.length;
        // Three four-byte ints (the type and two lengths) plus the string bytes; e.g. action "a"
        // and package "pk" give 1+2+12 = 15 bytes.
        ByteBuffer bb = ByteBuffer.allocate(lenghAction + lenghPkgName + 4 + 4 + 4);
        bb.putInt(type);
        bb.putInt(lenghAction);
        bb.put(bAction);
        bb.putInt(lenghPkgName);
        bb.put(bPkgName);
        mDatas = bb.array();
    }

    public void parserResponse(byte[] datas, int len) {
        super.parserResponse(datas, len);
        if (mDatas != null) {
            ByteBuffer bb = ByteBuffer.wrap(mDatas);
            mType = bb.getInt();
            // Action
            int lenghAction = bb.getInt();
            // Checks the declared length against the bytes left, so a bad prefix throws
            // BufferUnderflowException rather than allocating or reading past the payload.
            if (lenghAction < 0 || lenghAction > bb.remaining()) {
                throw new BufferUnderflowException();
            }
            byte[] bAction = new byte[lenghAction];
            bb.get(bAction);
            mAction = new String(bAction, Charset.forName(CharsetName));
            // PkgName
            int lenghPkgName = bb.getInt();
            // The same check repeats for the second string; a payload cut short before this int
            // makes getInt throw BufferUnderflowException as well.
            if (lenghPkgName < 0 || lenghPkgName > bb.remaining()) {
                throw new BufferUnderflowException();
            }
            byte[] bPkgName = new byte[lenghPkgName];
            bb.get(bPkgName);
            mPkgName = new String(bPkgName, Charset.forName(CharsetName));
        }
    }
}
