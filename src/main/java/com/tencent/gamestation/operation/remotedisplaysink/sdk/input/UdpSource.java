package com.tencent.gamestation.operation.remotedisplaysink.sdk.input;

import android.util.Log;

import com.tencent.gamestation.operation.remotedisplaysink.sdk.dataqueue.DataBuffer;
import com.tencent.gamestation.operation.remotedisplaysink.sdk.nettrans.TCPClient;

import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;

public class UdpSource implements IInputDataSource{
    private final static String TAG = "UdpSource";
    /**
     * Box address for both the TCP control link and the heartbeat datagrams; taken from the system
     * property when set, otherwise the default shown.
     */
    private final static String IP = System.getProperty("gamestation.box.ip", "10.9.8.1");
    private final static int PORT = 8888;
    private final static int TCP_CONTROL_PORT = 19900;
    private final static int UDP_HEART_PORT = 19910;
    public String mIP;
    public int mPort;

    /**
     * Volatile because release nulls it from the caller's thread while both worker loops test it
     * to decide when to end.
     */
    volatile DatagramSocket mSocket;
    /**
     * Hand-off slot: handleData1 stores the bytes to emit here, and run queues them and resets it
     * to null; only the receive thread uses it.
     */
    byte[] data;
    /**
     * Cleared by stop, resume and release so the receive loop ends at its next check; it does not
     * wake a receive already waiting.
     */
    volatile boolean isRec = false;
    /**
     * Static, so each new instance replaces the queue for all instances; readBytes and the
     * receiver use whichever queue is current.
     */
    public static LinkedBlockingQueue<byte[]> mDataQueue;

    public UdpSource(){
        init_internal();
    }

    public UdpSource(String ip, int port){
        mIP=ip;
        mPort=port;
        init_internal();
    }

    private void init_internal() {
        mDataQueue = new LinkedBlockingQueue<>();
        if (mSocket == null) {
            try {
                // Created unbound so address reuse can be set before binding; on failure the
                // socket stays null, and then neither worker loop runs at all.
                mSocket = new DatagramSocket(null);
                mSocket.setReuseAddress(true);
                mSocket.bind(new InetSocketAddress(PORT));
            } catch (SocketException e) {
                e.printStackTrace();
                Log.e(TAG, "udp bind fail");
                if (mSocket != null) {
                    mSocket.close();
                }
                mSocket = null;
            }
        }

        // Runs inside the constructor, so creating an instance can block on the TCP connect for up
        // to its connect timeout.
        startTcpSource();

        // The threads are only created here; start launches both.
        mReceiveThread = new ReceiveThread();
        mSendThread = new SendThread();
    }

    /**
     * Does nothing while a client exists. Connect failures are only printed and the first message
     * is still attempted; its last argument is the local UDP port.
     */
    private synchronized void startTcpSource() {
        Log.v(TAG,"startTcpSource");
        if (mClient == null) {
            try {
                mClient = new TCPClient();
                mClient.connect(IP, TCP_CONTROL_PORT);
            } catch (SocketException e) {
                e.printStackTrace();
            } catch (IOException e) {

                e.printStackTrace();
            }

            // first send;
            int dataType = 4;
            byte[] data = UdpMsgPackage.Builder.build(0, 0, dataType, PORT);
            try {

                mClient.send(data);
            } catch (IOException e1) {
                e1.printStackTrace();
                Log.e(TAG, "tcp send fial");
            }
        }
    }

    private synchronized void closeTcpSource() {
        Log.v(TAG,"closeTcpSource");
        if (mClient != null) {
            mClient.close();
        }
        mClient = null;
    }

    @Override
    public void init(String ip, int port) {

    }

    public IInputDataSource.dataAvailableListener mListener;
    @Override
    public void setDataListener(IInputDataSource.dataAvailableListener l) {
     mListener = l;
    }

    @Override
    public void start() {
        Log.v(TAG, "UdpSource start");
        isRec = true;

        if (mSendThread != null) {
            mSendThread.start();
        }
        if (mReceiveThread != null) {
            mReceiveThread.start();
        }
    }

    @Override
    public void stop() {
        // Interrupting does not wake a thread blocked in DatagramSocket.receive, so the join may
        // time out after one second; that thread ends later once it sees it is no longer current.
        if(mReceiveThread != null) {
            isRec = false;
            mReceiveThread.interrupt();
            try {
                mReceiveThread.join(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mReceiveThread = null;
        }

        // Drops packets not yet read; a reader already blocked in readBytes stays blocked until
        // something new is queued.
        mDataQueue.clear();
    }

    @Override
    public void resume() {
        // The join waits at most one second; a receiver still blocked then exits after its next
        // datagram without handling it.
        if(mReceiveThread != null) {
            isRec = false;

            try {
                mReceiveThread.join(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mReceiveThread = null;
        }
        isRec = true;
        mReceiveThread = new ReceiveThread();
        mReceiveThread.start();
    }

    @Override
    public void release() {
        isRec = false;
        // The socket is closed before stop so a receiver blocked in receive gets a
        // SocketException, sees isRec false and ends, letting the join in stop finish.
        if (mSocket != null) {
            mSocket.close();
        }
        stop();
        closeTcpSource();
        // Nulling the socket is what ends the heartbeat loop; the interrupt below only cuts its
        // current sleep short.
        mSocket = null;
        if (mSendThread != null) {
            mSendThread.interrupt();
        }
    }

    @Override
    public byte[] readBytes() {
        byte[] data = null;
        try {
            // Blocks until a packet is queued; on interruption the exception is printed and null
            // is returned.
            data = mDataQueue.take();
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
        return data;
    }

    @Override
    public DataBuffer readFrame() {
        return null;
    }

    private volatile ReceiveThread mReceiveThread;
    private SendThread mSendThread;
    static int skip_frame_mode = 0;
    public int mFrameCount = 0;
    public InputStream mReadStream;
    public long mReadBeginTime;
    public byte[] mLength;
    public TCPClient mClient;

    class ReceiveThread extends Thread{

        byte[] last_Iframe_data=new byte[256*1024];
        int last_Iframe_size=0;
        int last_show_frame_type=0;
        /**
         * Sequence of the last packet passed on, or of the last type 7/8 packet; gaps are measured
         * from it.
         */
        int last_recv_sequence=0;
        /**
         * Sequence of the previous packet seen, used only to drop exact repeats; starting at -1
         * means the first packet is never taken as a repeat.
         */
        int last_recv_seq=-1;

        public class Package {
            public byte[] mBuffer;
            public int mBufferLen = 0;
            public long mPTS;
            public int mFrameType = -1;

            //浅复制
            public Package(Package p){
                mBuffer = p.mBuffer;
                mPTS = p.mPTS;
                mFrameType = p.mFrameType;
            }
        }

        ReceiveThread(){
        }

        @Override
        public void run() {
            super.run();
            // A 64,000-byte buffer reused for every datagram; a longer datagram is cut to this
            // size by receive.
            byte[] buffer = new byte[320*200];
            DatagramPacket q = new DatagramPacket(buffer, buffer.length);
            // Runs only while the socket exists, receiving is on, and this thread is still the
            // current receiver.
            while(UdpSource.this.mSocket != null && UdpSource.this.isRec
                    && UdpSource.this.mReceiveThread == this) {
                try {
                    UdpSource.this.mSocket.receive(q);
                    // A thread replaced by resume or stop discards this datagram and ends.
                    if (UdpSource.this.mReceiveThread != this) {
                        break;
                    }
                    int dRet = q.getLength();
                    if (dRet > 0) {
                        try {
                            // A positive result means UdpSource.this.data holds bytes to queue.
                            int nRet = handleData1(q.getData(), dRet);
                            if (nRet > 0) {
                                mDataQueue.put(UdpSource.this.data);
                            }
                            UdpSource.this.data = null;
                            // Zeroing leaves no bytes of an earlier, longer datagram behind for
                            // the next parse.
                            Arrays.fill(buffer, (byte) 0);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e(TAG, "receive fail and e is " + e);
                }
            }
        }

        /**
         * Copies length bytes starting at start; throws ArrayIndexOutOfBoundsException if s is
         * shorter than start plus length.
         */
        private byte[] subBytes(byte[] s, int start, int length){
            byte[] data = new byte[length];

            for(int i=start; i<start+length; i++){
                data[i-start] = s[i];
            }
            return data;
        }

        private int handleData1(byte[] data, int len) {
            int retLen = 0;
            UdpMsgPackage.Header header = UdpMsgPackage.Resolver.getHeader(data);
            UdpMsgPackage.Frame frame = UdpMsgPackage.Resolver.getFrame(data);
            UdpMsgPackage.UdpHeader udpHeader = UdpMsgPackage.Resolver.getUdpHeader(data);
            int frame_type=frame.type;
            int recv_seq=udpHeader.udpSeq;
            int controlSeq=header.controlSeq;
            // Data type 1 asks for an acknowledgement: a type-1 reply carrying the control
            // sequence goes back over TCP before the frame itself is handled.
            if(1==header.dataType)
            {
                Log.w(TAG, "DATA_MUST_SEND rec");
                byte[] reData = UdpMsgPackage.Builder.build(0, 0, 1,controlSeq);
                try {
                    UdpSource.this.mClient.send(reData);
                } catch (IOException e1) {
                    e1.printStackTrace();
                    Log.e(TAG, "tcp send fial");
                }
            }
            // Types 7 and 8 always pass through and restart sequence tracking at this packet, so
            // the next packet's gap is measured from here.
            if(7==frame_type||8==frame_type)
            {
                Log.w(TAG,"PPS or PSPS rec");
                retLen=len;
                UdpSource.this.data = subBytes(frame.data,0,retLen);
                last_recv_seq=recv_seq;
                last_recv_sequence=recv_seq;
            }
            else
            {
                if(recv_seq!=last_recv_seq)
                {
                    last_recv_seq=recv_seq;
                }
                else
                {
                    Log.w(TAG,"received repeat packet");
                    return 0;
                }
                // A value of 1 means the packet directly follows the last one passed on; for
                // example, with 10 last passed, 13 gives 3, which is a gap.
                int lost_count=recv_seq-last_recv_sequence;

                if(5==frame_type)//I packet
                {
                    last_Iframe_data=frame.data;
                    last_Iframe_size= len;
                    last_show_frame_type=frame_type;
                    last_recv_sequence=recv_seq;
                    retLen = last_Iframe_size;
                    UdpSource.this.data = subBytes(frame.data,0,retLen);
                }
                else
                {
                    if(lost_count>1)
                    {
                        if(last_show_frame_type==5)
                        {
                            if(last_recv_sequence==0)
                            {
                                retLen = last_Iframe_size;
                                UdpSource.this.data = last_Iframe_data;
                                last_show_frame_type=5;
                            }
                            else
                            {
                                retLen=0;//throw directly
                            }
                        }
                        else
                        {
                            retLen = last_Iframe_size;
                            UdpSource.this.data = last_Iframe_data;
                            last_show_frame_type=5;
                        }
                    }
                    else
                    {
                        // An in-order packet is copied and becomes the new base for gap checks.
                        retLen=len;
                        UdpSource.this.data = subBytes(frame.data,0,retLen);
                        last_show_frame_type=frame_type;
                        last_recv_sequence=recv_seq;
                    }
                }
            }

            return retLen;
        }
    }

    /**
     * Heartbeat: about once a second, sends the same fixed datagram from the bound socket, and so
     * from local port 8888, to the box's heartbeat port.
     */
    class SendThread extends Thread{

        SendThread(){
        }
        @Override
        public void run() {
            super.run();
            byte[] data = UdpMsgPackage.Builder.build(0, 16, 2,0);
            while (UdpSource.this.mSocket != null) {
                try {
                    DatagramPacket packet = new DatagramPacket(data, data.length,
                            InetAddress.getByName(IP), UDP_HEART_PORT);
                    UdpSource.this.mSocket.send(packet);
                } catch (Exception e) {
                    // Any failure, including the name lookup, is only logged and retried on the
                    // next tick.
                    Log.e(TAG, "send error and e is " + e);
                }

                try {
                    Thread.sleep(1 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
