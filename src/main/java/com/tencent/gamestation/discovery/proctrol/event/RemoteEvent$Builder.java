/*
 * Serializes outgoing messages into byte arrays. Each build overload writes the 16-byte header
 * through RemoteEvent.initBuildHead, then a 4-byte big-endian payload length, then the payload.
 * Each call takes the next value of RemoteEvent's shared sequence counter. Any exception is
 * printed and the method returns null, and the finally block always closes both streams.
 */
package com.tencent.gamestation.discovery.proctrol.event;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class RemoteEvent$Builder {
	/**
	 * Each stream is closed in its own try block, so a failure closing the first still lets the
	 * second be closed.
	 */
	private static void close(ByteArrayOutputStream baos, OutputStream os){
		if (baos != null) {
			try {
				baos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (os != null) {
			try {
				os.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	public static byte[] build(int command) {
		byte[] data = null;
		DataOutputStream dos = null;
		ByteArrayOutputStream baos = null;
		try {
			// 20 is the 16-byte header plus the 4-byte length field. The capacity is only a
			// starting size for the buffer.
			baos = new ByteArrayOutputStream(20);
			dos = new DataOutputStream(baos);
			RemoteEvent.initBuildHead(dos, command);
			
			// A zero length field means the message ends here, at exactly 20 bytes.
			dos.writeInt(0);
			dos.flush();
			data = baos.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(baos, dos);
		}
		return data;
	}
	
	public static byte[] build(int command, long num) {
		byte[] data = null;
		DataOutputStream dos = null;
		ByteArrayOutputStream baos = null;
		try {
			// 28 is 20 bytes of header and length, plus 8 bytes for one long.
			baos = new ByteArrayOutputStream(28);
			dos = new DataOutputStream(baos);
			RemoteEvent.initBuildHead(dos, command);
			
			dos.writeInt(8);
			dos.writeLong(num);
			
			dos.flush();
			data = baos.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(baos, dos);
		}
		return data;
	}
	
	public static byte[] build(int command, long num1, long num2) {
		byte[] data = null;
		DataOutputStream dos = null;
		ByteArrayOutputStream baos = null;
		try {
			// 36 is 20 bytes of header and length, plus two 8-byte longs.
			baos = new ByteArrayOutputStream(36);
			dos = new DataOutputStream(baos);
			RemoteEvent.initBuildHead(dos, command);
			
			dos.writeInt(16);
			dos.writeLong(num1);
			dos.writeLong(num2);
			
			dos.flush();
			data = baos.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(baos, dos);
		}
		return data;
	}
	
	public static byte[] build(int command, byte[] disdata) {
		byte[] data = null;
		DataOutputStream dos = null;
		ByteArrayOutputStream baos = null;
		try {
			// A null disdata throws inside the try block, so the method prints the error and
			// returns null.
			baos = new ByteArrayOutputStream(20 + disdata.length);
			dos = new DataOutputStream(baos);
			RemoteEvent.initBuildHead(dos, command);
			
			dos.writeInt(disdata.length);
			dos.write(disdata);
			
			dos.flush();
			data = baos.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(baos, dos);
		}
		return data;
	}
	
	public static byte[] build(int command, long num, byte[] disdata) {
		byte[] data = null;
		DataOutputStream dos = null;
		ByteArrayOutputStream baos = null;
		
		// A null payload is sent as empty, which leaves the length field at 8.
		int disdatalen = 0;
		if (disdata != null) {
			disdatalen = disdata.length;
		}
		try {
			baos = new ByteArrayOutputStream(28 + disdatalen);
			dos = new DataOutputStream(baos);
			RemoteEvent.initBuildHead(dos, command);
			
			// The length covers the long and the payload. For example, a 5-byte disdata gives a
			// length of 13 and a 33-byte message.
			dos.writeInt(8 + disdatalen);
			dos.writeLong(num);
			if (disdatalen > 0) {
				dos.write(disdata);
			}
			
			dos.flush();
			data = baos.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(baos, dos);
		}
		return data;
	}
}
