/*
 * Carries a request-response and event protocol over a Bluetooth pipe to a remote device. Outgoing
 * requests are posted to a SenderHandler on its own HandlerThread. That handler writes a 12-byte
 * header (sequence, version, type), plus length-prefixed strings or longs, into a shared request
 * buffer and hands it to the pipe. Incoming bytes reach the receive listener, which splits them
 * into consecutive messages. It then either wakes a caller blocked in waitforResponse, when the
 * sequence matches the one recorded at send time, or forwards sensor actions to registered
 * handlers. start must run before any send, because the sender handler is created there.
 */
package com.tencent.gamestation.device;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.tencent.gamestation.common.pipe.BaseMasterPipe;
import com.tencent.gamestation.common.pipe.BluetoothMasterPipe;
import com.tencent.gamestation.common.pipe.Constant;

import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * This class implements the message protocol for gamestation control
 *
 */
public class MessagePipe {
    private static final String TAG = "MessagePipe";

    /**
     * Written into every request header; the version field of incoming messages is read and
     * skipped.
     */
    public static final int VERSION = 65536;

    /**
     * Parses each received byte block; all reads are big-endian, the ByteBuffer default.
     */
    private final BaseMasterPipe.ReceiveListener mReceiver = new BaseMasterPipe.ReceiveListener() {

        // Checks that a field of len bytes is present in the incoming buffer and fits into
        // mResponseBuffer starting at offset. On failure it moves the position to the limit, so
        // nothing remains and onMessageReceived ends its loop, dropping the rest of the block.
        // Example: offset 4000 with len 200 fails, since only 96 of the 4096 bytes are left.
        private boolean isFieldInBounds(ByteBuffer buffer, int offset, int len) {
            if (len >= 0 && len <= buffer.remaining()
                    && len <= mResponseBuffer.capacity() - offset) {
                return true;
            }
            Log.d(TAG, "Invalid field length " + len);
            buffer.position(buffer.limit());
            return false;
        }

        // Reads one message from the current position and leaves the position just past it. Only
        // the low 16 bits of the type are kept, so a value such as 0x00019002 is handled as
        // 0x9002. For a type not listed, only the 12-byte header is consumed and the following
        // bytes are parsed as the next message.
        private void runMessageOnReceived(ByteBuffer buffer) {
            int seq = buffer.getInt();
            buffer.getInt();        // version
            int type = buffer.getInt() & 0x0000FFFF;

            Log.d(TAG, "Receive message " + type + " seq " + seq);

            switch (type) {
            case RemoteMessage.MESSAGE_QUERY_WIFI:
            case RemoteMessage.MESSAGE_QUERY_IPADDR:
                // The answer is a length-prefixed string; onResponse delivers it only if seq
                // matches the pending request.
                int len = buffer.getInt();
                if (!isFieldInBounds(buffer, 0, len)) {
                    return;
                }
                mResponseBuffer.clear();
                buffer.get(mResponseBuffer.array(), 0, len);

                onResponse(seq, type, new String(mResponseBuffer.array(), 0, len));
                break;
            case RemoteMessage.MESSAGE_SENSOR_STATUS:
                // Sensor status arrives as a single int and is delivered boxed as an Integer.
                onResponse(seq, type, buffer.getInt());
                break;
            case RemoteMessage.MESSAGE_KEY_EVENT:
            case RemoteMessage.MESSAGE_MOTION_EVENT:
            case RemoteMessage.MESSAGE_SENSOR_EVENT:
            case RemoteMessage.MESSAGE_KEY_EVENT_AUTO_KEYUP:
                buffer.getLong();        // Ignore the simulated time now
                break;
            case RemoteMessage.MESSAGE_SENSOR_ACTION:
                {
                    // Three length-prefixed strings are packed one after another into
                    // mResponseBuffer, so each bound check uses the running offset. Any failed
                    // check drops the whole action.
                    String p[] = new String[3];
                    mResponseBuffer.clear();
                    byte[] array = mResponseBuffer.array();

                    int offset = 0;
                    len = buffer.getInt();
                    if (!isFieldInBounds(buffer, offset, len)) {
                        return;
                    }
                    buffer.get(array, offset, len);
                    p[0] = new String(array, offset, len);
                    offset += len;

                    len = buffer.getInt();
                    if (!isFieldInBounds(buffer, offset, len)) {
                        return;
                    }
                    buffer.get(array, offset, len);
                    p[1] = new String(array, offset, len);
                    offset += len;

                    len = buffer.getInt();
                    if (!isFieldInBounds(buffer, offset, len)) {
                        return;
                    }
                    buffer.get(array, offset, len);
                    p[2] = new String(array, offset, len);

                    // Each registered handler gets a message with what set to the type and obj set
                    // to this same array instance.
                    for (Handler h : mReceiverHandlerSet) {
                        if (h != null) {
                            Message msg = h.obtainMessage(type, -1, -1, p);
                            msg.sendToTarget();
                        }
                    }
                }
                break;
            default:
                break;
            }
        }

        @Override
        public void onMessageReceived(byte[] buffer, int len) {
            // Wraps only the first len bytes; slice below re-bases what is left to index 0, so
            // each parse starts at position 0.
            ByteBuffer message = ByteBuffer.wrap(buffer, 0, len);

            while (message != null) {
                runMessageOnReceived(message);

                // The loop ends once a parse has consumed every byte, including after a failed
                // bounds check.
                if (message.remaining() <= 0) {
                    break;
                }

                ByteBuffer remaining = message.slice();
                message = remaining;
            }
        }
    };

    /**
     * Runs on the MessageSender thread, so the request buffer and the sequence counter are only
     * touched there.
     */
    class SenderHandler extends Handler {
        public SenderHandler(Looper looper) {
            super(looper);
        }

        /**
         * Builds a request in mRequestBuffer and writes it to the pipe. For the three query types,
         * the current seq is stored as mWaitingSeq before formatHeader consumes it, so onResponse
         * can match the reply. mCondition is cleared so that an earlier answer is not taken.
         */
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;

            switch (what) {
            case Constant.MESSAGE_SENDER:
                int type = msg.arg1;

                Log.d(TAG, "Send message: " + type + " seq: " + mSeqGenerator.getSeq());

                switch (type) {
                case RemoteMessage.MESSAGE_QUERY_WIFI:
                case RemoteMessage.MESSAGE_QUERY_IPADDR:
                case RemoteMessage.MESSAGE_SENSOR_STATUS:
                    synchronized (mWait) {
                        mWaitingSeq = mSeqGenerator.getSeq();
                        mCondition = false;
                    }
                    formatHeader(type); 
                    break;
                case RemoteMessage.MESSAGE_SETUP_WIFI: {
                    formatHeader(type);
                    RemoteWifiInfo info = (RemoteWifiInfo) msg.obj;
                    // Fields go out in this order, each as a 4-byte length followed by its bytes.
                    appendField(info.mSsid);
                    appendField(info.mAlgorithm);
                    appendField(info.mPassword);
                    }
                    break;
                case RemoteMessage.MESSAGE_START_VIDEO_TX:
                    formatHeader(type);
                    String rxAddr = (String) msg.obj;
                    appendField(rxAddr);
                    break; 
                case RemoteMessage.MESSAGE_END_CONNECT: 
                    formatHeader(type);
                    // End-connect carries only the sender's current time as a long.
                    appendField(System.currentTimeMillis());
                    break;
                case RemoteMessage.MESSAGE_STOP_VIDEO_TX:
                    formatHeader(type);
                    break;
                }

                // Only bytes up to position are written: 12 for a header-only request, more when
                // fields were appended.
                mBluetoothPipe.writeData(
                        mRequestBuffer.array(), 0, mRequestBuffer.position());

                // formatHeader has already advanced the counter, so seq minus one is the number
                // just sent.
                Log.d(TAG, "Send: seq " + (mSeqGenerator.getSeq() - 1) + " Size " + mRequestBuffer.position());
                break;
            case Constant.MESSAGE_HEARTBEAT:
            {
                Log.d(TAG, "Send heartbeat: seq " + mSeqGenerator.getSeq());
                formatHeader(RemoteMessage.MESSAGE_HEARTBEAT); 
                long time = System.currentTimeMillis();
                appendField(time);

                // Written only while the pipe is connected. Otherwise the heartbeat is dropped and
                // not reposted, so startHeartBeat must be called again. The seq is consumed either
                // way.
                if (mBluetoothPipe.getState() == Constant.STATE_CONNECTED) {
                    mBluetoothPipe.writeData(
                            mRequestBuffer.array(), 0, mRequestBuffer.position());

                    // Reposts itself every 1000 ms until stopMessageThread sets mIsExisting.
                    if (!mIsExisting) {
                        Message newMessage = mSenderHandler.obtainMessage(msg.what);
                        mSenderHandler.sendMessageDelayed(newMessage, 1000);
                    }
                }
            }
            default:
                break;
            }
        }
    };

    /**
     * Holds the data for MESSAGE_SETUP_WIFI and is passed as the message obj. It is non-static, so
     * an enclosing MessagePipe is needed to create one.
     */
    public class RemoteWifiInfo {
        public String mSsid;
        public String mAlgorithm;
        public String mPassword;

        RemoteWifiInfo(String ssid, String algo, String password) {
            mSsid = ssid;
            mAlgorithm = algo;
            mPassword = password;
        }
    }

    /**
     * Lock and monitor shared by the waiting caller, the sender thread and onResponse; after
     * construction, mCondition and mResponse are read and written only while holding it.
     */
    private Object mWait;
    private boolean mCondition;
    private Object mResponse;
    private HandlerThread mHandlerThread;
    /** package */ BluetoothMasterPipe mBluetoothPipe;
    /** package */ boolean mIsExisting;
    /** package */ SenderHandler mSenderHandler;
    /** package */ ByteBuffer mRequestBuffer;
    /** package */ ByteBuffer mResponseBuffer;
    /** package */ SeqGenerator mSeqGenerator;
    /** package */ int mWaitingSeq;
    /** package */ Set<Handler> mReceiverHandlerSet;
    private Handler mConnectHandler;

    /**
     * Builds the pipe and buffers but opens nothing; sequence numbering starts at 0. Both buffers
     * hold 4096 bytes, which bounds one request and the fields of one response.
     */
    MessagePipe(BluetoothDevice device, UUID uuid, Handler handler) {
        mBluetoothPipe = new BluetoothMasterPipe(device, uuid);
        mConnectHandler = handler;
        mBluetoothPipe.addReceiveListener(mReceiver);
        mWait = new Object();
        mCondition = false;
        mIsExisting = false;
        mSeqGenerator = new SeqGenerator();
        mSeqGenerator.reset();
        mRequestBuffer = ByteBuffer.allocate(4096);
        mResponseBuffer = ByteBuffer.allocate(4096);
        mReceiverHandlerSet = new HashSet<Handler>();
    }

    /**
     * Start listening for packets from a connected device
     */
    void start() {
        // The observer is registered before the open, so it is in place when the connection
        // attempt begins.
        mBluetoothPipe.registerConnectionObserver(mConnectHandler);
        mBluetoothPipe.openConnection();
        startMessageThread();
    }

    /**
     * Stop listening for packets
     */
    void stop() {
        // The sender thread is stopped first, discarding queued requests and heartbeats, before
        // the pipe is closed.
        stopMessageThread();
        mBluetoothPipe.closeConnection();
        mBluetoothPipe.unregisterConnectionObserver(mConnectHandler);
    }

    /**
     * Does nothing if the thread already exists. Otherwise it clears mIsExisting so heartbeats can
     * repost again after an earlier stop.
     */
    void startMessageThread() {
        if (mHandlerThread == null) {
            mIsExisting = false;
            mHandlerThread = new HandlerThread("MessageSender");
            mHandlerThread.start();
            mSenderHandler = new SenderHandler(mHandlerThread.getLooper());
        }
    }

    void stopMessageThread() {
        // Set before removing messages, so a heartbeat that is running now does not repost.
        // Callers blocked in waitforResponse still return null only when their timeout ends.
        mIsExisting = true;
        if (mHandlerThread != null) {
            mSenderHandler.removeCallbacksAndMessages(null);
            mHandlerThread.quit();
            mHandlerThread = null;
        }
    }

    /**
     * Format the header: sequence, version and type.
     */
    /** package */ final void formatHeader(int type) {
        switch (type) {
        case RemoteMessage.MESSAGE_TIME_SYNC_EVENT:
        case RemoteMessage.MESSAGE_ALL_EVENT_UP:
        case RemoteMessage.MESSAGE_QUERY_WIFI:
        case RemoteMessage.MESSAGE_SETUP_WIFI:
        case RemoteMessage.MESSAGE_QUERY_IPADDR:
        case RemoteMessage.MESSAGE_START_VIDEO_TX:
        case RemoteMessage.MESSAGE_STOP_VIDEO_TX:
        case RemoteMessage.MESSAGE_SENSOR_STATUS:
        case RemoteMessage.MESSAGE_HEARTBEAT:
        case RemoteMessage.MESSAGE_END_CONNECT:
            try {
                mRequestBuffer.clear();
                mRequestBuffer.putInt(mSeqGenerator.getSeq());
                mRequestBuffer.putInt(VERSION);
                mRequestBuffer.putInt(type);
                mSeqGenerator.increase();
            } catch (Exception e) {
                e.printStackTrace();
            }

            break;
        default:
            Log.d(TAG, "Unknown type to format header");
        }
    }

    private void appendField(long data) {
        mRequestBuffer.putLong(data);
    }

    private void appendField(String data) {
        // Encoded with the platform default charset, the same one the receive side decodes with.
        // put throws BufferOverflowException if the field exceeds the space left in the 4096-byte
        // buffer.
        byte[] bytes = data.getBytes();
        mRequestBuffer.putInt(bytes.length);
        mRequestBuffer.put(bytes);
    }

    /**
     * Asynchronously send out the request.
     */
    /** package */ void sendRequest(int type, int param) {
        // Only queues the message, with the type in arg1 and param in arg2. startMessageThread
        // must have run first, because mSenderHandler is created there.
        mSenderHandler.sendMessage(mSenderHandler.obtainMessage(Constant.MESSAGE_SENDER, type, param));
    }

    /** package */ void sendRequest(int type, int param, Object data) {
        mSenderHandler.sendMessage(mSenderHandler.obtainMessage(Constant.MESSAGE_SENDER, type, param, data));
    }

    /**
     * Send out the request and wait for response.
     */
    /** package */ Object sendRequestAndWait(int type, int param) {
        // Cleared before posting so a flag left over from an earlier reply cannot satisfy this
        // wait.
        synchronized (mWait) {
            mCondition = false;
        }
        mSenderHandler.sendMessage(mSenderHandler.obtainMessage(Constant.MESSAGE_SENDER, type, param));
        return waitforResponse();
    }

    /** package */ Object waitforResponse() {
        Object result = null;

        synchronized (mWait) {
            for (int i = 0; !mCondition && i < 5; ++i) {
                try {
                    mWait.wait(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            if (mCondition) {
                Log.d(TAG, "Get response with seq " + mWaitingSeq);
                mCondition = false;
                result = mResponse;
            }
        }

        return result;
    }

    /** package */ void onResponse(int seq, int type, Object result) {
        synchronized(mWait) {
            if (mWaitingSeq == seq) {
                mResponse = result;
                mCondition = true;
                mWait.notify();
            }
        }
    }

    /**
     * Starts the heartbeat cycle, which continues only while the pipe reports a connected state.
     */
    void startHeartBeat() {
        mSenderHandler.sendEmptyMessage(Constant.MESSAGE_HEARTBEAT);
    }
}
