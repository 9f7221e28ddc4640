/*
 * Holds the protocol version that each newly built message carries in its header.
 */
package com.tencent.gamestation.common.protocol;

public class Constants {
	public final static int VERSION = 0x00000001;
}
