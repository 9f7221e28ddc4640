/*
 * Holds the four fields of an event header and hands out new instances through two static
 * factories. One draws its sequence from the shared RemoteEvent.autoSequence counter; the other
 * marks the header unsequenced with -1. Both factories are synchronized on this class, so calls to
 * them run one at a time.
 */
package com.tencent.gamestation.operation.remotecontrol.sdk.protocol.input;

public class RemoteEvent$Header {
	
	public short dataType;
	public int sequence;
	public byte tag;
	public byte deviceId;
	
	/**
	 * Takes the current counter, then advances it, resetting to 0 on reaching Integer.MAX_VALUE.
	 * Issued numbers therefore run from 0 to MAX_VALUE - 1: after MAX_VALUE - 1 is issued, the
	 * next header gets 0.
	 */
	public static synchronized RemoteEvent$Header obtainHeader(short dataType, byte tag, byte deviceId) {
		RemoteEvent$Header msg = new RemoteEvent$Header();
		msg.setDataType(dataType);
		msg.setTag(tag);
		msg.setDeviceId(deviceId);
		msg.setSequence(RemoteEvent.autoSequence++);
		if (RemoteEvent.autoSequence == Integer.MAX_VALUE) {
			RemoteEvent.autoSequence = 0;
		}
		return msg;
	}
	
	/**
	 * -1 is also what RemoteEvent$Resolver.getSequence returns on failure.
	 */
	public static synchronized RemoteEvent$Header obtainHeaderNoSeq(short dataType, byte tag, byte deviceId) {
		RemoteEvent$Header msg = new RemoteEvent$Header();
		msg.setDataType(dataType);
		msg.setTag(tag);
		msg.setDeviceId(deviceId);
		msg.setSequence(-1);//不产生序列号
		return msg;
	}
	
	public short getDataType() {
		return dataType;
	}

	public int getSequence() {
		return sequence;
	}

	public byte getTag() {
		return tag;
	}
	
	public byte getDeviceId(){
		return deviceId;
	}
	
	public void setDataType(short dataType) {
		this.dataType = dataType;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public void setTag(byte tag) {
		this.tag = tag;
	}
	
	public void setDeviceId(byte deviceId){
		this.deviceId = deviceId;
	}
}
