/*
 * Background loop that pulls byte arrays from the owner's input source and passes each non-null
 * one to onDataBuffer until the owner's mIsRunning flag is cleared.
 */
package com.tencent.gamestation.operation.remotedisplaysink.sdk.decoder;

import android.util.Log;

class DecoderThread extends Thread {
    final HaredWareDecoderUdp owner;

    DecoderThread(HaredWareDecoderUdp owner) {
        this.owner = owner;
    }

    public void run() {
        while (owner.mIsRunning) {
            byte[] cache = owner.mInputDataSource.readBytes();
            if (cache != null) {
                owner.onDataBuffer(cache);
            }
        }
        Log.w("HaredWareDecoderUdp", "startDecodeThread END");
    }
}
