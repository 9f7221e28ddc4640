/*
 * Defines the wire protocol constants and writes the 16-byte message header as four big-endian
 * ints: magic, version, sequence and command. Request codes use the high half 0x0001 and responses
 * use 0x0002, with the same low half for matching pairs.
 */
package com.tencent.gamestation.discovery.proctrol.event;

import java.io.DataOutputStream;
import java.io.IOException;

public class RemoteEvent {
	public static final int MAGIC_NUM = 0x5a5aa5a5;
	public static final int VERSION_NUM = 0X0001;
	
	public static final int  MSG_DITECTION_REQ       = 0X00010001;
	public static final int  MSG_HEARTBEAT_REQ       = 0X00010002;
	public static final int  MSG_CONNECT_REQ         = 0X00010003;
	public static final int  MSG_DISCONNECT_REQ      = 0X00010004;
	
	public static final int  MSG_DITECTION_RESP      = 0X00020001;
	public static final int  MSG_HEARTBEAT_RESP      = 0X00020002;
	public static final int  MSG_CONNECT_RESP        = 0X00020003;
	public static final int  MSG_DISCONNECT_RESP     = 0X00020004;
	
	private static final String TAG = "RemoteEvent";
	
	
	/**
	 * A static counter shared by every built message. It starts at 0, increases by one per header
	 * and wraps on int overflow.
	 */
	private static int mSequenceNum = 0;
	
	/**
	 * The write order must match RemoteEvent$Resolver.getHeader, which reads magic, version,
	 * sequence and then command.
	 */
	static void initBuildHead(DataOutputStream dos, int command) throws IOException{
		dos.writeInt(MAGIC_NUM);
		dos.writeInt(VERSION_NUM);
		dos.writeInt(mSequenceNum++);
		dos.writeInt(command);
	}
	
	/**
	 * Copies an existing header's fields unchanged, so no sequence number is taken.
	 */
	private static void initBuildHead(DataOutputStream dos, RemoteEvent$Header head) throws IOException{
		dos.writeInt(head.magic);
		dos.writeInt(head.version);
		dos.writeInt(head.sequence);
		dos.writeInt(head.command);
	}
	
	
}
