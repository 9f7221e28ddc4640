/*
 * Defines the framing every message shares: three big-endian ints (sequence, version, message
 * type), optionally followed by a four-byte payload length and the payload bytes. Subclasses set
 * dataType in their constructors and fill mDatas in their setters; in parserResponse they call
 * this class's version first to split off the header before decoding mDatas. CreateFactory reads
 * only the type from an incoming frame, picks the matching subclass and lets it parse the whole
 * frame again.
 */
package com.tencent.gamestation.common.protocol;

import android.util.Log;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

public class ConnTaskItemBase {

    /**
     * Shared by all instances and incremented once per construction, including the items the
     * factory builds for received frames.
     */
    public static int currsequence = 0;

    /**
     * Filled from a received header; toBytes does not write this field.
     */
    public int sequence = 0;
    public int version = Constants.VERSION;
    public int dataType = 10106;
    /**
     * The payload without its length prefix; null means a header-only frame.
     */
    public byte[] mDatas = null;

    public static final String CharsetName = "UTF-8";

    public ConnTaskItemBase() {
        super();
        currsequence++;
    }

    public byte[] getExtraData() {
        return mDatas;
    }

    /**
     * Serializes the header and, if present, the length-prefixed payload; e.g. a 4-byte payload
     * gives 12+4+4 = 20 bytes.
     */
    public byte[] toBytes() {
        int len = 12;
        if (mDatas != null) {
            len += 4 + mDatas.length;
        }
        // sequence + vesion + dataType + ("length" + datas)
        ByteBuffer bb = ByteBuffer.allocate(len);
        // Writes the static counter's current value, so the frame carries the number of items
        // constructed so far rather than this instance's sequence field.
        bb.putInt(currsequence);
        bb.putInt(version);
        bb.putInt(dataType);
        // Tests len rather than mDatas, so an empty payload still writes a zero length, which a
        // parser decodes as an empty, non-null mDatas.
        if (len != 12) {
            bb.putInt(mDatas.length);
            bb.put(mDatas);
        }
        return bb.array();
    }

    /**
     * Reads the header into the fields and copies any payload into mDatas; a frame shorter than 12
     * bytes, or of 13 to 15 bytes, throws BufferUnderflowException.
     */
    public void parserResponse(byte[] datas, int len) {
        // Limits reading to the first len bytes, so bytes past len in datas are ignored.
        ByteBuffer bb = ByteBuffer.wrap(datas, 0, len);
        bb.position(0);
        // sequence + version + dataType
        sequence = bb.getInt();
        version = bb.getInt();
        dataType = bb.getInt();
        // With no bytes after the header, mDatas keeps its previous value, which is null for a
        // freshly built item.
        if (bb.hasRemaining()) {
            int dataLen = bb.getInt();
            // Guards the length before allocating, so a negative or oversized value fails fast
            // instead of creating a huge array.
            if (dataLen < 0 || dataLen > bb.remaining()) {
                throw new BufferUnderflowException();
            }
            mDatas = new byte[dataLen];
            bb.get(mDatas);
        }
    }

    /**
     * Builds the matching message object from a received frame: the type int in bytes 8 to 11
     * selects the subclass, and an unknown type falls back to a plain base item that still parses
     * the header and payload.
     */
    public static ConnTaskItemBase CreateFactory(byte[] datas, int len) {
        ConnTaskItemBase item = null;
        ByteBuffer bb = ByteBuffer.wrap(datas, 0, len);
        bb.position(0);
        // sequence + version + dataType
        bb.getInt();
        bb.getInt();
        int dataType = bb.getInt();
        // Each case only constructs the object; parsing happens once, after the switch, against
        // the full frame.
        switch (dataType) {
            case NetRequestConstant.REQUEST_START_CONNECT: {
                item = new StartConnRequest();
                break;
            }
            case NetRequestConstant.REQUEST_ACTIVATE: {
                item = new ActivateRequest();
                break;
            }
            case NetRequestConstant.RESPONSE_ACTIVATE: {
                item = new ActivateResponse();
                break;
            }
            case NetRequestConstant.REQUEST_SET_WIFI: {
                item = new SetWifiRequest();
                break;
            }
            case NetRequestConstant.RESPONSE_SET_WIFI: {
                item = new SetWifiResponse();
                break;
            }
            case NetRequestConstant.REQUEST_LOGIN_MODE: {
                item = new LoginModeRequest();
                break;
            }
            case NetRequestConstant.RESPONSE_LOGIN_MODE: {
                item = new LoginModeResponse();
                break;
            }
            case NetRequestConstant.REQUEST_INPUT_DATA: {
                item = new InputDataRequest();
                break;
            }
            case NetRequestConstant.REQUEST_INPUT_ACTION: {
                item = new InputActionRequest();
                break;
            }
            case NetRequestConstant.REQUEST_INPUT_UUID: {
                item = new InputUUIDRequest();
                break;
            }
            case NetRequestConstant.RESPONSE_MIDASPAY: {
                item = new MIDASPayResponse();
                break;
            }
            case NetRequestConstant.RESPONSE_START_CONNECT: {
                item = new StartConnResponse();
                break;
            }
            case NetRequestConstant.REQUEST_INPUT_EDITINFO: {
                item = new InputEditInfoRequest();
                break;
            }
            case NetRequestConstant.REQUEST_INPUT_PUBLICKEY: {
                item = new InputPublicKeyRequest();
                break;
            }
            case NetRequestConstant.REQUEST_WX_BLUETOOCH_GOTQRCODE: {
                item = new WxGotQrCodeRequest();
                break;
            }
            case NetRequestConstant.REQUEST_WX_BLUETOOCH_OAUTHFINISHED: {
                item = new WxAuthorFinishedRequest();
                break;
            }
            case NetRequestConstant.REQUEST_MIDASPAY: {
                item = new MIDASPayRequest();
                break;
            }
            case NetRequestConstant.REQUEST_QUERY_WIFISSID: {
                item = new QueryWifiRequest();
                break;
            }
            case NetRequestConstant.RESPONSE_QUERY_WIFISSID: {
                item = new QueryWifiResponse();
                break;
            }
            case NetRequestConstant.REQUEST_ACTIVITY_RESUME: {
                item = new ActivityResumeRequest();
                break;
            }
            case NetRequestConstant.RESPONSE_SENSOR_STATUS: {
                item = new SensorStatusRequest();
                break;
            }
            case NetRequestConstant.REQUEST_CHANGE_USERINFO: {
                item = new ChangeUserInfoRequest();
                break;
            }
            case NetRequestConstant.RESPONSE_CHANGE_USERINFO: {
                item = new ChangeUserInfoResponse();
                break;
            }
            case NetRequestConstant.REQUEST_QQ_BLUETOOCH_GOTQRCODE: {
                item = new QQGotQrCodeRequest();
                break;
            }
            case NetRequestConstant.REQUEST_QQ_BLUETOOCH_OAUTHFINISHED: {
                item = new QQAuthorFinishedRequest();
                break;
            }
            case NetRequestConstant.REQUEST_PAY_BLUETOOCH_GOTQRCODE: {
                item = new PayGotQrCodeRequest();
                break;
            }
            case NetRequestConstant.REQUEST_PAY_BLUETOOCH_OAUTHFINISHED: {
                item = new PayAuthorFinishedRequest();
                break;
            }
            case NetRequestConstant.REQUEST_CHECK_CONNECTION: {
                item = new CheckConnectionRequest();
                break;
            }
            case NetRequestConstant.RESPONSE_CHECK_CONNECTION: {
                item = new CheckConnectionResponse();
                break;
            }
            case NetRequestConstant.REQUEST_GIFT_NOTICE: {
                item = new GiftNoticeRequest();
                break;
            }
            case NetRequestConstant.REQUEST_QRCODE: {
                item = new QrcodeRequest();
                break;
            }
            case NetRequestConstant.REQUEST_SHARE: {
                item = new ShareRequest();
                break;
            }
        }
        // The subclass parse re-reads the header from position 0 and then decodes its own payload,
        // so its typed fields are ready on return; malformed data passes BufferUnderflowException
        // up to the caller.
        if (item != null) {
            item.parserResponse(datas, len);
        } else {
            // An unknown type is kept and logged as a generic item that holds the raw mDatas,
            // rather than being dropped.
            item = new ConnTaskItemBase();
            item.parserResponse(datas, len);
            Log.e("ConnTaskItemBase", "dataType=" + dataType);
        }
        return item;
    }
}
