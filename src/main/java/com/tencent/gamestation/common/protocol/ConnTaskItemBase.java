package com.tencent.gamestation.common.protocol;

import android.util.Log;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

/**
 * Base frame: sequence, version and dataType as 4-byte big-endian ints, then an optional
 * length-prefixed payload.
 */
public class ConnTaskItemBase {

    /**
     * Shared by all items. Every constructor call increments it, including items built by
     * CreateFactory only to parse.
     */
    public static int currsequence = 0;

    public int sequence = 0;
    public int version = Constants.VERSION;
    /**
     * Subclasses replace this in their constructors, and parsing overwrites it with the value from
     * the frame.
     */
    public int dataType = 10106;
    public byte[] mDatas = null;

    public static final String CharsetName = "UTF-8";

    public ConnTaskItemBase() {
        super();
        currsequence++;
    }

    public byte[] getExtraData() {
        return mDatas;
    }

    public byte[] toBytes() {
        // 12 bytes of header. A payload adds a 4-byte length, so an empty but non-null payload
        // gives 16 bytes.
        int len = 12;
        if (mDatas != null) {
            len += 4 + mDatas.length;
        }
        // sequence + vesion + dataType + ("length" + datas)
        ByteBuffer bb = ByteBuffer.allocate(len);
        // Writes the static counter as it stands at serialization time.
        bb.putInt(currsequence);
        bb.putInt(version);
        bb.putInt(dataType);
        // len is 12 only when mDatas is null, so a present payload always gets its length field.
        if (len != 12) {
            bb.putInt(mDatas.length);
            bb.put(mDatas);
        }
        return bb.array();
    }

    public void parserResponse(byte[] datas, int len) {
        // The limit is set to len, so bytes past len in the array are never read. Fewer than 12
        // bytes throws BufferUnderflowException.
        ByteBuffer bb = ByteBuffer.wrap(datas, 0, len);
        bb.position(0);
        // sequence + version + dataType
        sequence = bb.getInt();
        version = bb.getInt();
        dataType = bb.getInt();
        // With exactly 12 bytes, mDatas is left unchanged.
        if (bb.hasRemaining()) {
            int dataLen = bb.getInt();
            // A negative or too-large length throws before any allocation. Bytes after the payload
            // are ignored.
            if (dataLen < 0 || dataLen > bb.remaining()) {
                throw new BufferUnderflowException();
            }
            mDatas = new byte[dataLen];
            bb.get(mDatas);
        }
    }

    public static ConnTaskItemBase CreateFactory(byte[] datas, int len) {
        ConnTaskItemBase item = null;
        // Only dataType, at offset 8, is used to pick the class. The item then re-parses the whole
        // frame.
        ByteBuffer bb = ByteBuffer.wrap(datas, 0, len);
        bb.position(0);
        // sequence + version + dataType
        bb.getInt();
        bb.getInt();
        int dataType = bb.getInt();
        switch (dataType) {
            case 10100: {
                item = new StartConnRequest();
                break;
            }
            case 10101: {
                item = new ActivateRequest();
                break;
            }
            case 10102: {
                item = new ActivateResponse();
                break;
            }
            case 10103: {
                item = new SetWifiRequest();
                break;
            }
            case 10104: {
                item = new SetWifiResponse();
                break;
            }
            case 10105: {
                item = new LoginModeRequest();
                break;
            }
            case 10106: {
                item = new LoginModeResponse();
                break;
            }
            case 10107: {
                item = new InputDataRequest();
                break;
            }
            case 10108: {
                item = new InputActionRequest();
                break;
            }
            case 10109: {
                item = new InputUUIDRequest();
                break;
            }
            case 10110: {
                item = new MIDASPayResponse();
                break;
            }
            case 10111: {
                item = new StartConnResponse();
                break;
            }
            case 10112: {
                item = new InputEditInfoRequest();
                break;
            }
            case 10113: {
                item = new InputPublicKeyRequest();
                break;
            }
            case 10114: {
                item = new WxGotQrCodeRequest();
                break;
            }
            case 10115: {
                item = new WxAuthorFinishedRequest();
                break;
            }
            case 10116: {
                item = new MIDASPayRequest();
                break;
            }
            case 10117: {
                item = new QueryWifiRequest();
                break;
            }
            case 10118: {
                item = new QueryWifiResponse();
                break;
            }
            case 10119: {
                item = new ActivityResumeRequest();
                break;
            }
            case 10120: {
                item = new SensorStatusRequest();
                break;
            }
            case 10121: {
                item = new ChangeUserInfoRequest();
                break;
            }
            case 10122: {
                item = new ChangeUserInfoResponse();
                break;
            }
            case 10123: {
                item = new QQGotQrCodeRequest();
                break;
            }
            case 10124: {
                item = new QQAuthorFinishedRequest();
                break;
            }
            case 10125: {
                item = new PayGotQrCodeRequest();
                break;
            }
            case 10126: {
                item = new PayAuthorFinishedRequest();
                break;
            }
            case 10127: {
                item = new CheckConnectionRequest();
                break;
            }
            case 10128: {
                item = new CheckConnectionResponse();
                break;
            }
            case 10129: {
                item = new GiftNoticeRequest();
                break;
            }
            case 10130: {
                item = new QrcodeRequest();
                break;
            }
            case 10131: {
                item = new ShareRequest();
                break;
            }
        }
        // Unknown types still parse into the base class, so the header and raw payload stay
        // available, and the type is logged.
        if (item != null) {
            item.parserResponse(datas, len);
        } else {
            item = new ConnTaskItemBase();
            item.parserResponse(datas, len);
            Log.e("ConnTaskItemBase", "dataType=" + dataType);
        }
        return item;
    }
}
