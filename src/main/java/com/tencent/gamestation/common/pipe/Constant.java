/*
 * Shared constants for the pipe classes: connection states, observer message codes, loss reasons
 * and frame type bytes.
 */
package com.tencent.gamestation.common.pipe;

public class Constant {

    public static final String STRING_DEVICE_CONNECTED = "RemoteDeviceConnected";
    public static final String STRING_DOUBLEAP_DEVICE_CONNECTED = "DoubleAPRemoteDeviceConnected";
    public static final String STRING_DEVICE_DISCONNECTED = "RemoteDeviceDisconnected";
    public static final String ACTION_LAUNCHER_MODE_CHANGE = "com.intent.action.activity.resumed";

    /**
     * Loss reasons sent as arg2 of MESSAGE_CONNECT_LOST by the Bluetooth helper: 1 when the server
     * socket fails, 2 when one pipe's link fails.
     */
    public final static int SERVER_LOST = 1;
    public final static int PIPE_LOST = 2;

    public static final int CONNECT_BLUETOOTH = 0;
    public static final int CONNECT_SOCKET = 1;
    public static final int CONNECT_DATAGRAM = 2;

    // Constants that indicate the current connection state
    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;
    public static final int STATE_DISCONNECTING = 3;
    public static final int STATE_CONNECT_LOST = 4;

    // Message types sent to connection observers
    public static final int MESSAGE_CONNECT_LOST = 4;
    public static final int MESSAGE_DEVICE_CONNECTED = 2;
    public static final int MESSAGE_CONNECT_FAILURE = 3;
    public static final int MESSAGE_DEVICE_DISCONNECT = 5;

    // Other message types
    public static final int MESSAGE_RECEIVER = 1;
    public static final int MESSAGE_SENDER = 2;
    public static final int MESSAGE_HEARTBEAT = 3;
    public static final int MESSAGE_END = 4;
    public static final int MESSAGE_ERROR_SEND = 0x10;

    /**
     * First byte of every frame writeData sends; receivers read it and ignore its value.
     */
    public static final byte[] MESSAGE_TYPE_DATA = { 0x0 };
    public static final byte[] MESSAGE_TYPE_CMD = { 0x1 };
}
