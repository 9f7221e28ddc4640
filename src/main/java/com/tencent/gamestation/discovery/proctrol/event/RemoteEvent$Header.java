/*
 * Holds the four decoded header ints, in their wire order.
 */
package com.tencent.gamestation.discovery.proctrol.event;

public class RemoteEvent$Header {
	public int magic;
	public int version;
	public int sequence;
	public int command;
}
