/*
 * Wrapping counter for request sequence numbers. getSeq reads the next number; increase returns
 * that number and advances, going back to the minimum once the maximum is reached.
 */
package com.tencent.gamestation.device;

/**
 * Generator for the sequence to be used in communication
 */
public class SeqGenerator {
    private static final String TAG = "SeqGenerator";

    private int mSeq;
    private int mMax;
    private int mMin;

    SeqGenerator() {
        this(0, Integer.MAX_VALUE);
    }

    /**
     * An empty or reversed range falls back to 0 through Integer.MAX_VALUE. mSeq stays 0 until
     * reset sets it to the minimum.
     */
    SeqGenerator(int min, int max) {
        if (min >= max) {
            mMax = Integer.MAX_VALUE;
            mMin = 0;
        } else {
            mMax = max;
            mMin = min;
        }
    }

    void reset() {
        mSeq = mMin;
    }

    /**
     * With min 0 and max 3, successive calls return 0, 1, 2, 3, then 0 again.
     */
    int increase() {
        int seq = mSeq;
        if (mSeq >= mMax) {
            mSeq = mMin;
        } else {
            mSeq++;
        }

        return seq;
    }

    int getSeq() {
        return mSeq;
    }
}
