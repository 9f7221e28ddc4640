/*
 * Reads frames for one TCP slave pipe until the stream ends or fails. Each frame is a type byte,
 * which is ignored, a four-byte length and the payload; complete frames are counted in mReadSpeed
 * and non-empty ones go to every receive listener. Every exit path closes the socket and calls
 * onConnectLost, including after stop(), whose cancel makes the pending read fail.
 */
package com.tencent.gamestation.common.pipe;

import android.util.Log;

import com.tencent.gamestation.common.pipe.utils.BytesUtil;

import java.io.IOException;
import java.util.Arrays;

class TcpSlavePipe$ReceiveThread extends Thread {
    final TcpSlavePipe pipe;

    TcpSlavePipe$ReceiveThread(TcpSlavePipe pipe) {
        this.pipe = pipe;
    }

    @Override
    public void run() {
        Log.i("BaseSlvePipe", "Begin Receive thread ");
        setName("TcpSlavePipeReceive");
        byte[] dst = new byte[1500];
        byte[] lenArr = new byte[4];
        byte[] typeArr = new byte[1];
        while (pipe.mInputStream != null) {
            try {
                // read returns -1 only at end of stream, which ends the loop between frames.
                if (pipe.mInputStream.read(typeArr) < 0) {
                    break;
                }
                pipe.mInputStream.readFully(lenArr);
                int dataLength = BytesUtil.getInt(lenArr);
                int receivedBytes = 0;
                while (receivedBytes < dataLength) {
                    if (receivedBytes == dst.length) {
                        // Adjust buffer if necessary
                        dst = Arrays.copyOf(dst, (int) Math.min(dataLength, dst.length * 2L));
                    }
                    int readBytes = pipe.mInputStream.read(dst, receivedBytes,
                            Math.min(dataLength, dst.length) - receivedBytes);
                    if (readBytes < 0) {
                        break;
                    }
                    receivedBytes += readBytes;
                }
                // A payload cut short by end of stream is dropped rather than delivered.
                if (receivedBytes < dataLength) {
                    break;
                }
                pipe.mReadSpeed.put(receivedBytes);
                // A length of zero or below skips the listeners but is still counted above as 0
                // bytes.
                if (receivedBytes > 0) {
                    for (BaseSlavePipe.ReceiveListener receiveListener : pipe.mReceiveListenerSet) {
                        // dst is reused across frames, so listeners must copy any bytes they keep.
                        receiveListener.onMessageReceived(dst, receivedBytes);
                    }
                }
            } catch (IOException e) {
                Log.e("BaseSlvePipe", "read error");
                break;
            }
        }
        cancel();
        pipe.mmDisconnectListener.onConnectLost(pipe);
    }

    public void cancel() {
        if (pipe.mSocket != null) {
            try {
                pipe.mSocket.close();
            } catch (IOException e) {
                Log.e("BaseSlvePipe", "close() of connect socket failed", e);
            }
            pipe.mSocket = null;
        }
    }
}
