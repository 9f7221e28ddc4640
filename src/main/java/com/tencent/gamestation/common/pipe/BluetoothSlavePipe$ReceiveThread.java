/*
 * Runs the read loop for one Bluetooth slave pipe, turning the socket's byte stream into whole
 * messages for the pipe's receive listeners. Each frame is one type byte, which is read and
 * ignored, then a four-byte length decoded by BytesUtil.getInt, then that many payload bytes. Any
 * read failure or end of stream closes the socket through cancel, reports onConnectLost to the
 * pipe's disconnect listener and ends the thread.
 */
package com.tencent.gamestation.common.pipe;

import android.util.Log;

import com.tencent.gamestation.common.pipe.utils.BytesUtil;

import java.io.IOException;
import java.util.Arrays;

class BluetoothSlavePipe$ReceiveThread extends Thread {
    final BluetoothSlavePipe pipe;

    BluetoothSlavePipe$ReceiveThread(BluetoothSlavePipe pipe) {
        this.pipe = pipe;
    }

    @Override
    public void run() {
        Log.i("BluetoothSlavePipe", "Begin working thread ");
        setName("BluetoothSlavePipe");
        byte[] length = new byte[4];
        byte[] src = new byte[1];
        // Sized once from mBufferSize when the thread starts, so setBufferSize has no effect on a
        // thread already running.
        byte[] dst = new byte[pipe.mBufferSize];
        while (pipe.mInputStream != null) {
            try {
                readFully(src);
                readFully(length);
                int dataLength = BytesUtil.getInt(length);
                int receivedBytes = 0;
                while (receivedBytes < dataLength) {
                    // Grows only when the buffer is full, doubling but never past dataLength; for
                    // 4000 bytes and a 1500-byte buffer it goes 1500, 3000, 4000.
                    if (receivedBytes == dst.length) {
                        dst = Arrays.copyOf(dst, (int) Math.min(dataLength, dst.length * 2L));
                    }
                    int readBytes = pipe.mInputStream.read(dst, receivedBytes,
                            Math.min(dataLength, dst.length) - receivedBytes);
                    if (readBytes < 0) {
                        throw new IOException("end of stream");
                    }
                    receivedBytes += readBytes;
                }
                // dst is reused and overwritten by the next frame, so listeners that keep the
                // bytes must copy the first receivedBytes entries before returning.
                for (BaseSlavePipe.ReceiveListener receiveListener : pipe.mReceiveListenerSet) {
                    receiveListener.onMessageReceived(dst, receivedBytes);
                }
            } catch (IOException e) {
                Log.e("BluetoothSlavePipe", "read error");
                cancel();
                pipe.mmDisconnectListener.onConnectLost(pipe);
                return;
            }
        }
    }

    /**
     * Loops until buf is completely filled, since one read may return fewer bytes than asked; end
     * of stream becomes an IOException.
     */
    private void readFully(byte[] buf) throws IOException {
        int off = 0;
        while (off < buf.length) {
            int n = pipe.mInputStream.read(buf, off, buf.length - off);
            if (n < 0) {
                throw new IOException("end of stream");
            }
            off += n;
        }
    }

    /**
     * Closing the socket aborts a read blocked in run, which then takes the error path; clearing
     * mSocket makes a second call do nothing.
     */
    public void cancel() {
        if (pipe.mSocket != null) {
            try {
                pipe.mSocket.close();
            } catch (IOException e) {
                Log.e("BluetoothSlavePipe", "close() of connect socket failed", e);
            }
            pipe.mSocket = null;
        }
    }
}
