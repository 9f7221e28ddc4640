/*
 * Lists the integer codes that MessagePipe writes as the type field of each header and switches on
 * when parsing. Input events use 0x8000 to 0x8006, and request-response messages use 0x9000 to
 * 0x9007. Heartbeat and end-connect follow at 0x9010 and 0x9011.
 */
package com.tencent.gamestation.device;

/**
 * Defines a set of message types to be used with {@link MessagePipe}
 */
public class RemoteMessage {
    static final String TAG = "RemoteEvent";

    static final int DEFAULT_MESSAGE_HEADER_SIZE = 256;
    public static final int VERSION = 65536;
    /**
     * Covers the upper 16 bits; the MessagePipe receiver drops these bits with 0x0000FFFF before
     * matching a type.
     */
    public static final int MESSAGE_RESPONSE_MASK = 0xFFFF0000;

    // Start of remote input message
    public static final int MESSAGE_ALL_EVENT_UP  = 0x00008000;

    /** Key events. */
    public static final int MESSAGE_KEY_EVENT = 0x00008001;
    public static final int MESSAGE_KEY_EVENT_AUTO_KEYUP = 0x00008006;

    /** Motion, mouse and sensor events. */
    public static final int MESSAGE_MOTION_EVENT  = 0x00008002;
    public static final int MESSAGE_MOUSE_EVENT   = 0x00008003;
    public static final int MESSAGE_SENSOR_EVENT = 0x00008004;

    /**
     * Mouse sub-codes 1 to 5, outside the 0x8000 and 0x9000 ranges used by the message types.
     */
    public static final int MESSAGE_MOUSE_MOVE_EVENT = 0x00000001;
    public static final int MESSAGE_MOUSE_LKEYUP_EVENT = 0x00000002;
    public static final int MESSAGE_MOUSE_LKEYDOWN_EVENT = 0x00000003;
    public static final int MESSAGE_MOUSE_RKEYUP_EVENT = 0x00000004;
    public static final int MESSAGE_MOUSE_RKEYDOWN_EVENT = 0x00000005;

    // Start of remote request-response message
    public static final int MESSAGE_TIME_SYNC_EVENT = 0x00009000;

    public static final int MESSAGE_SETUP_WIFI    = 0x00009001;
    public static final int MESSAGE_QUERY_WIFI    = 0x00009002;
    public static final int MESSAGE_QUERY_IPADDR  = 0x00009007;
    public static final int MESSAGE_SENSOR_STATUS = 0x00009006;

    public static final int MESSAGE_START_VIDEO_TX = 0x00009003;
    public static final int MESSAGE_STOP_VIDEO_TX  = 0x00009004;
    public static final int MESSAGE_SENSOR_ACTION  = 0x00009005;

    // Miscellaneous messages
    public static final int MESSAGE_HEARTBEAT = 0x00009010;    //Heartbeat msg
    public static final int MESSAGE_END_CONNECT = 0x00009011;
}
