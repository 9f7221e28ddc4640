/*
 * Decodes a video/avc stream onto a Surface with MediaCodec, using two worker threads that share
 * the codec and its volatile flags. InitDecoder reads the mime type and size and may configure the
 * codec. start() starts the input source and DecoderThread, builds the codec if none exists,
 * starts it, and then starts RenderThread. DecoderThread hands each chunk to onDataBuffer, which
 * keeps it in memory until the codec is ready and then feeds it into codec input buffers, while
 * RenderThread drains output buffers onto the surface. stop() tears this down, and resume()
 * rebuilds the codec on a new surface and replaces both threads.
 */
package com.tencent.gamestation.operation.remotedisplaysink.sdk.decoder;

import android.content.ContentValues;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.util.Log;
import android.view.Surface;

import com.tencent.gamestation.operation.remotedisplaysink.sdk.input.IInputDataSource;

import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.Queue;

public class HaredWareDecoderUdp {
    private static final int FRAME_RATE = 15;
    private static final String MIME_TYPE = "video/avc";
    private static final String TAG = "HaredWareDecoderUdp";
    private static final int IFRAME_INTERVAL = 10;
    /**
     * Set as csd-0 on every format built in this class, so each codec here is configured with this
     * parameter data before any streamed chunk.
     */
    private static final byte[] PPS_DATA = {0, 0, 0, 1, 39, 66, -32, 40, -115, 104, 8, 2, 90, 16, 0, 0, 3, 0, 16, 0, 0, 3, 0, -16, -15, 7, -88, 0, 0, 0, 1, 40, -50, 50, 72};
    MediaCodec decoder = null;
    /**
     * Set while the decode thread should keep reading; RenderThread's loop also ends once it is
     * cleared.
     */
    public volatile boolean mIsRunning = false;
    /**
     * Fetched from the codec after each start; onDataBuffer indexes it with the index returned by
     * dequeueInputBuffer.
     */
    ByteBuffer[] decoderInputBuffers = null;
    ByteBuffer[] decoderOutputBuffers = null;
    MediaFormat format;
    final int TIMEOUT_USEC = 10000;
    public IInputDataSource mInputDataSource;
    public Surface mSurface;
    /**
     * Passed to setVideoScalingMode on every codec; 1 is
     * MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT.
     */
    private int mVideoScalingMode = 1;
    public String mInputMime;
    /**
     * Guards the codec swap in InitDecoder and the codec start in start().
     */
    public Object mLock = new Object();
    private DecoderThread mDecoderThread;
    private RenderThread mRenderThread;
    private int mWidth;
    private int mHeigth;

    /**
     * False until a codec has been started; while false, onDataBuffer only queues incoming chunks.
     */
    private volatile boolean mIsCodecReady = false;
    public volatile boolean mIsRendering = false;
    /**
     * Chunks that arrived before the codec was ready, kept in arrival order.
     */
    private Queue<byte[]> mDataQueue = new LinkedList<>();
    /**
     * Holds the chunk being moved from mDataQueue into an input buffer, and is cleared once that
     * chunk is queued or dropped.
     */
    private byte[] mCachedBuffer;

    public HaredWareDecoderUdp() {
    }

    public void setDataSource(IInputDataSource input) {
        this.mInputDataSource = input;
    }

    public void InitDecoder(ContentValues contentValues, Surface surface) {
        Log.i("HaredWareDecoderUdp", "HaredWareDecoderUdp InitDecoder");
        this.mSurface = surface;
        Log.v("HaredWareDecoderUdp", "HaredWareDecoderUdp surface is " + this.mSurface);

        try {
            // Only checks that some video/avc decoder exists; the codec itself is created by type
            // further down.
            MediaCodecInfo codecInfo = selectCodec("video/avc");
            if (codecInfo == null) {
                Log.e("HaredWareDecoderUdp", "Unable to find an appropriate codec for video/avc");
                return;
            }

            this.mInputMime = contentValues.getAsString("mime_type");
            // If width or height is absent, getAsInteger gives null and the unboxing throws; the
            // catch only logs it, so no codec is built.
            this.mWidth = contentValues.getAsInteger("width").intValue();
            this.mHeigth = contentValues.getAsInteger("height").intValue();
            this.format = MediaFormat.createVideoFormat("video/avc", this.mWidth, this.mHeigth);
            // Rounds each side up to a multiple of 16, since + binds tighter than &; for example,
            // 1920x1080 gives 1920*1088 = 2088960, and three quarters of that, 1566720 bytes,
            // becomes the largest input chunk.
            int frameSize = (mWidth + 15 & 0xfffff0) * (mHeigth + 15 & 0xfffff0);
            this.format.setInteger("max-input-size", frameSize * 3 / 4);
            ByteBuffer buffer = ByteBuffer.wrap(PPS_DATA);
            this.format.setByteBuffer("csd-0", buffer);
            if (this.mSurface != null && this.mSurface.isValid()) {
                // The previous codec is released under mLock before a new one is assigned.
                synchronized (this.mLock) {
                    if (this.decoder != null) {
                        this.decoder.release();
                        this.decoder = null;
                    }
                }
                this.decoder = MediaCodec.createDecoderByType("video/avc");
                this.decoder.configure(this.format, this.mSurface, null, 0);
                this.decoder.setVideoScalingMode(this.mVideoScalingMode);
            } else {
                // No codec is made here; start() then waits for the surface and builds one itself.
                Log.e("HaredWareDecoderUdp", "Surface is invalid");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("HaredWareDecoderUdp", "e is " + e);
        }

    }

    public synchronized void start() {
        try {
            Log.i("HaredWareDecoderUdp", "haredWareDecoderUdp start");
            // The input source and decode thread start before the codec, so early chunks pile up
            // in mDataQueue until mIsCodecReady is set below.
            if (this.mInputDataSource != null) {
                this.mInputDataSource.start();
                startDecodeThread();
            }

            if (decoder == null) {
                Log.v("HaredWareDecoderUdp", "decoder is null");
                int retries = 50;

                // Waits for the surface at most 50 x 20 ms, about one second, before giving up
                // without starting the codec. Giving up stops the input and the decode thread.
                while ((this.mSurface == null || !this.mSurface.isValid()) && retries > 0) {
                    try {
                        Thread.sleep(20L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    --retries;
                    Log.w("HaredWareDecoderUdp", "Waiting for surface to be valid");
                }

                if (this.mSurface == null || !this.mSurface.isValid()) {
                    Log.e("HaredWareDecoderUdp", "Surface to be valid");
                    if (this.mInputDataSource != null) {
                        stop();
                    }
                    return;
                }

                // Builds the same format as InitDecoder but creates the codec by mInputMime, so
                // InitDecoder must already have set the mime type and size.
                this.format = MediaFormat.createVideoFormat("video/avc", this.mWidth, this.mHeigth);
                int frameSize = (this.mWidth + 15 & 0xfffff0) * (this.mHeigth + 15 & 0xfffff0);
                this.format.setInteger("max-input-size", frameSize * 3 / 4);
                ByteBuffer buffer = ByteBuffer.wrap(PPS_DATA);
                this.format.setByteBuffer("csd-0", buffer);
                this.decoder = MediaCodec.createDecoderByType(this.mInputMime);
                this.decoder.configure(this.format, this.mSurface, null, 0);
                this.decoder.setVideoScalingMode(this.mVideoScalingMode);
            }

            // Both buffer arrays are assigned before mIsCodecReady becomes true, so onDataBuffer
            // does not index them before they are set.
            synchronized (this.mLock) {
                Log.v("HaredWareDecoderUdp", "decoder.start()");
                this.decoder.start();
                this.decoderInputBuffers = this.decoder.getInputBuffers();
                this.decoderOutputBuffers = this.decoder.getOutputBuffers();
                this.mIsCodecReady = true;
            }

            // The render thread starts last, once a started codec exists; its loop also requires
            // mIsRunning.
            startRender();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private void startRender() {
        // mIsRendering keeps a second render thread from starting; RenderThread clears it on exit,
        // which allows a later restart.
        if (!this.mIsRendering) {
            this.mRenderThread = new RenderThread(this);
            if (this.mRenderThread != null && this.decoder != null) {
                Log.i("HaredWareDecoderUdp", "startRender");
                this.mIsRendering = true;
                this.mRenderThread.start();
            }
        }

    }

    private void startDecodeThread() {
        Log.v("HaredWareDecoderUdp", "startDecodeThread");
        // mIsRunning keeps a second decode thread from starting while one is running.
        if (!this.mIsRunning) {
            this.mDecoderThread = new DecoderThread(this);
            if (this.mDecoderThread != null) {
                this.mIsRunning = true;
                this.mDecoderThread.start();
            }
        }

    }

    /**
     * Runs on the decode thread for each chunk read from the input source. Before the codec is
     * ready, the chunk is queued. If mIsRunning has been cleared, it is discarded. Otherwise the
     * backlog is fed first and this chunk last, so the codec sees chunks in arrival order.
     */
    final void onDataBuffer(byte[] data) {
        if (!this.mIsCodecReady) {
            Log.v("HaredWareDecoderUdp", "mIsCodecReady  = " + this.mIsCodecReady);
            this.mDataQueue.add(data);
        } else if (!this.mIsRunning) {
            Log.v("HaredWareDecoderUdp", "mIsRunning  = " + this.mIsRunning);
        } else {
            // Feed frames queued before the codec was ready first
            while (this.mDataQueue.size() > 0 || this.mCachedBuffer != null) {
                try {
                    int frame1 = 0;
                    if (this.mCachedBuffer == null) {
                        this.mCachedBuffer = this.mDataQueue.poll();
                    }

                    // Blocks with no timeout until an input buffer is free, which depends on
                    // RenderThread releasing output buffers.
                    frame1 = this.decoder.dequeueInputBuffer(-1);
                    ByteBuffer buffer = this.decoderInputBuffers[frame1];
                    buffer.clear();
                    if (this.mCachedBuffer.length > buffer.remaining()) {
                        // Too large for an input buffer: hand the buffer back empty and drop the frame.
                        this.decoder.queueInputBuffer(frame1, 0, 0, 0L, 0);
                        this.mCachedBuffer = null;
                        continue;
                    }
                    buffer.put(this.mCachedBuffer);
                    // Every chunk is queued with presentation time 0 and no flags.
                    this.decoder.queueInputBuffer(frame1, 0, this.mCachedBuffer.length, 0L, 0);
                    this.mCachedBuffer = null;
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("HaredWareDecoderUdp", "mDataQueue.size() > 0 and e is " + e);
                    this.mCachedBuffer = null;
                }
            }

            // The chunk passed in goes through the same blocking dequeue, size check and queueing
            // as the backlog.
            try {
                int frame2 = this.decoder.dequeueInputBuffer(-1);
                ByteBuffer buffer2 = this.decoderInputBuffers[frame2];
                buffer2.clear();
                if (data.length > buffer2.remaining()) {
                    // Too large for an input buffer: hand the buffer back empty and drop the frame.
                    this.decoder.queueInputBuffer(frame2, 0, 0, 0L, 0);
                    return;
                }
                if (this.mCachedBuffer == null) {
                    this.mCachedBuffer = data;
                    buffer2.put(this.mCachedBuffer);
                    this.decoder.queueInputBuffer(frame2, 0, this.mCachedBuffer.length, 0L, 0);
                    this.mCachedBuffer = null;
                } else {
                    buffer2.put(this.mCachedBuffer);
                    this.decoder.queueInputBuffer(frame2, 0, this.mCachedBuffer.length, 0L, 0);
                    this.mCachedBuffer = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("HaredWareDecoderUdp", " e1 is " + e);
            }
        }

    }

    /**
     * Returns the first decoder in MediaCodecList order that lists mimeType, ignoring case, or
     * null when none does; encoders are skipped.
     */
    private static MediaCodecInfo selectCodec(String mimeType) {
        int numCodecs = MediaCodecList.getCodecCount();

        for (int i = 0; i < numCodecs; ++i) {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
            if (!codecInfo.isEncoder()) {
                String[] types = codecInfo.getSupportedTypes();

                for (int j = 0; j < types.length; ++j) {
                    if (types[j].equalsIgnoreCase(mimeType)) {
                        return codecInfo;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Clearing the flags and interrupting each thread ends its loop. Each join waits at most one
     * second. mInputDataSource must be non-null here.
     */
    public synchronized void stop() {
        Log.i("HaredWareDecoderUdp", "haredWareDecoderUdp stop");
        if (this.mDecoderThread != null) {
            this.mIsRunning = false;
            this.mDecoderThread.interrupt();

            try {
                this.mDecoderThread.join(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            this.mDecoderThread = null;
        } else {
            Log.e("HaredWareDecoderUdp", "stop fail because mDecoderThread1 = null");
        }

        if (this.mRenderThread != null) {
            this.mIsRendering = false;
            this.mRenderThread.interrupt();

            try {
                this.mRenderThread.join(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            this.mRenderThread = null;
        } else {
            Log.e("HaredWareDecoderUdp", "stop fail because renderThread1 = null");
        }

        // The codec is stopped and released only after both threads have been joined or their
        // one-second wait has run out.
        if (this.decoder != null) {
            this.decoder.stop();
            this.decoder.release();
            this.decoder = null;
        }
        // With mIsCodecReady false, any later chunks are queued again until the next start.
        this.mIsCodecReady = false;
        this.mInputDataSource.stop();
    }

    /**
     * Releases the codec without calling stop() on it, and releases the input source; the worker
     * threads are left as they are.
     */
    public synchronized void Release() {
        Log.i("HaredWareDecoderUdp", "Release");
        if (this.decoder != null) {
            this.decoder.release();
            this.decoder = null;
        }

        if (this.mInputDataSource != null) {
            this.mInputDataSource.release();
        }

    }

    /**
     * Builds a fresh codec on the given surface from the stored mime type and size, starts it, and
     * then replaces both worker threads; mInputDataSource must be non-null.
     */
    public synchronized void resume(Surface surface) {
        try {
            Log.i("HaredWareDecoderUdp", "haredWareDecoderUdp resume");
            this.mInputDataSource.resume();
            this.format = MediaFormat.createVideoFormat("video/avc", this.mWidth, this.mHeigth);
            int frameSize = (this.mWidth + 15 & 0xfffff0) * (this.mHeigth + 15 & 0xfffff0);
            this.format.setInteger("max-input-size", frameSize * 3 / 4);
            ByteBuffer buffer = ByteBuffer.wrap(PPS_DATA);
            this.format.setByteBuffer("csd-0", buffer);
            this.decoder = MediaCodec.createDecoderByType(this.mInputMime);
            this.decoder.configure(this.format, surface, null, 0);
            this.decoder.setVideoScalingMode(this.mVideoScalingMode);
            this.decoder.start();
            this.decoderInputBuffers = this.decoder.getInputBuffers();
            this.decoderOutputBuffers = this.decoder.getOutputBuffers();
            this.mIsCodecReady = true;
            this.mIsRunning = true;
            this.mIsRendering = true;
            if (this.mDecoderThread != null) {
                try {
                    // Clearing mIsRunning lets the old decode thread's loop end; the join waits
                    // without a time limit.
                    this.mIsRunning = false;
                    this.mDecoderThread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                this.mDecoderThread = null;
            }

            this.mDecoderThread = new DecoderThread(this);
            this.mIsRunning = true;
            this.mDecoderThread.start();
            if (this.mRenderThread != null) {
                // Clearing mIsRendering ends the old render loop before a new render thread starts
                // on the new codec.
                this.mIsRendering = false;

                try {
                    this.mRenderThread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                this.mRenderThread = null;
            }

            this.mRenderThread = new RenderThread(this);
            this.mIsRendering = true;
            this.mRenderThread.start();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked exceptions (e.g. IOException from MediaCodec) without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
