/*
 * Reads the sequence number back from a packet by decoding a big-endian int at offsets 4 to 7.
 * That is where the header-style builds place it, after the type short, tag byte and device byte.
 */
package com.tencent.gamestation.operation.remotecontrol.sdk.protocol.input;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public class RemoteEvent$Resolver {

	public static int getSequence(byte[] data) {
		// -1 is returned when data is null or shorter than 8 bytes; headers from obtainHeaderNoSeq
		// also carry -1, so the two cases look alike.
		int sequence = -1;
		DataInputStream ds = null;
		try {
			ds = new DataInputStream(new ByteArrayInputStream(data,4,4));
			sequence = ds.readInt();					
		} catch (Exception e) {
			e.printStackTrace();
		} finally {				
			if(ds!=null){
				try {
					ds.close();
				} catch (IOException e) {
					// closing an in-memory stream; nothing to handle
				}
			}
		}
		return sequence;
	}
}
