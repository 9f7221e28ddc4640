/*
 * Pulls decoded output from the owner's codec and renders each buffer to the configured surface.
 * It runs until the thread is interrupted, mIsRendering or mIsRunning is cleared, the codec field
 * becomes null, or a codec call throws.
 */
package com.tencent.gamestation.operation.remotedisplaysink.sdk.decoder;

import android.media.MediaCodec;
import android.util.Log;

class RenderThread extends Thread {
    final HaredWareDecoderUdp owner;

    RenderThread(HaredWareDecoderUdp owner) {
        this.owner = owner;
    }

    public void run() {
        super.run();
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

        while (!Thread.interrupted() && this.owner.mIsRendering && this.owner.decoder != null && this.owner.mIsRunning) {
            int outIndex;
            try {
                // Waits up to 10000 microseconds (10 ms), so the loop condition is rechecked at
                // least that often.
                outIndex = this.owner.decoder.dequeueOutputBuffer(info, 10000L);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("HaredWareDecoderUdp", "e is " + e);
                break;
            }

            if (outIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                Log.d("HaredWareDecoderUdp", "INFO_OUTPUT_BUFFERS_CHANGED");
                // Refreshes the owner's output buffer array after the codec replaces its output
                // buffers.
                this.owner.decoderOutputBuffers = this.owner.decoder.getOutputBuffers();
                Log.w("HaredWareDecoderUdp", "Output buffer count " + this.owner.decoderOutputBuffers.length);
            } else if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                Log.d("HaredWareDecoderUdp", "INFO_OUTPUT_FORMAT_CHANGED");
                // Overwrites the owner's format with the output format the codec reports.
                this.owner.format = this.owner.decoder.getOutputFormat();
                if (this.owner.format != null) {
                    Log.d("HaredWareDecoderUdp", this.owner.format.toString());
                }
            } else if (outIndex != MediaCodec.INFO_TRY_AGAIN_LATER) {
                // Any other negative code is logged and waited out for 10 ms; an interrupt during
                // the sleep is restored so that the loop condition ends the thread.
                if (outIndex < 0) {
                    Log.w("HaredWareDecoderUdp", "outIndex " + outIndex);

                    try {
                        Thread.sleep(10L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        Thread.currentThread().interrupt();
                    }
                } else {
                    try {
                        // Passing true renders the buffer to the surface as it is released.
                        this.owner.decoder.releaseOutputBuffer(outIndex, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                }
            }
        }

        // Clearing the flag on exit lets startRender start a new render thread.
        this.owner.mIsRendering = false;
    }
}
