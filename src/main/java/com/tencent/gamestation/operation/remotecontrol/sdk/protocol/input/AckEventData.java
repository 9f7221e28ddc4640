/*
 * Immutable record of an acknowledged event's type, tag, sequence number and timestamp. All four
 * are set once in the constructor and read back through getters, with seq exposed as getSequence.
 */
package com.tencent.gamestation.operation.remotecontrol.sdk.protocol.input;

public class AckEventData {

    private int type;
    private int tag;
    private int seq;
    private long timeStamp;

    public AckEventData(int type, int tag, int seq, long timeStamp) {
        this.type = type;
        this.tag = tag;
        this.seq = seq;
        this.timeStamp = timeStamp;
    }

    public int getType() {
        return type;
    }

    public int getTag() {
        return tag;
    }

    public int getSequence() {
        return seq;
    }

    public long getTimeStamp() {
        return timeStamp;
    }
}
