/*
 * Serializes input events into byte arrays with DataOutputStream, which writes big-endian. Five
 * overloads share one layout: a 12-byte header (short type, tag byte, device byte, int sequence, a
 * four-byte field), then a payload that ends with SystemClock.uptimeMillis(). After writing, each
 * of these overloads overwrites that four-byte field with the payload length. The MotionEvent
 * overload uses a separate framed layout with a fixed leading marker, a length byte and a trailing
 * two-byte checksum. Every overload closes its streams through close_helper and returns null if an
 * exception stops it before the byte array is taken.
 */
package com.tencent.gamestation.operation.remotecontrol.sdk.protocol.input;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.tencent.gamestation.operation.remotecontrol.sdk.config.GlobalSettings;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class RemoteEvent$Builder {

	/**
	 * Each non-null stream is closed in its own try, so a failure closing the first still lets the
	 * second be closed; IOExceptions are only printed.
	 */
	public static void close_helper(ByteArrayOutputStream bos,OutputStream os) {
		if (bos != null) {
			try {
				bos.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		if (os != null) {
			try {
				os.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * Shortest form: the 12-byte header plus the 8-byte uptime, 20 bytes in all.
	 */
	public static byte[] build(short dataType, byte tag, byte deviceId, int seq) {
		 int offset=8;
		 
		 ByteArrayOutputStream bos = null;
		 DataOutputStream os = null;
		 byte[] data = null;
		 
		try {
			bos = new ByteArrayOutputStream(16);
			os = new DataOutputStream(bos);
			os.writeShort(dataType);
			os.writeByte(tag);
			os.writeByte(deviceId);				
			os.writeInt(seq);
			os.writeInt(0);    //拓展
			os.writeLong(SystemClock.uptimeMillis());
			os.flush();

			data = bos.toByteArray();						
			// Bytes 8 to 11 are the extension int written as zero; they are patched to the
			// big-endian value 8, the number of bytes after the 12-byte header (one long).
			data[offset++] = 0;// 消息头长度
			data[offset++] = 0;
			data[offset++] = 0;
			data[offset++] = 8; // 默认消息头长度				
		} catch (Exception e) {
			e.printStackTrace();
		} finally {				
			close_helper(bos,os);
		}
		return data;
	}
		 
	/**
	 * Payload is the caller's timeStamp then the send-time uptime, 8 + 8 = 16 bytes, which is the
	 * value patched into bytes 8 to 11.
	 */
	public static byte[] build(short dataType, byte tag, byte deviceId, int seq, long timeStamp) {
		 int offset=8;
		 ByteArrayOutputStream bos = null;
		 DataOutputStream os = null;
		 byte[] data = null;
		try {
			bos = new ByteArrayOutputStream(24);
			os = new DataOutputStream(bos);
			os.writeShort(dataType);
			os.writeByte(tag);
			os.writeByte(deviceId);
			os.writeInt(seq);
			os.writeInt(0);   //拓展
			os.writeLong(timeStamp);
			os.writeLong(SystemClock.uptimeMillis());
			os.flush();
			data = bos.toByteArray();
			data[offset++] = 0;// 消息头长度
			data[offset++] = 0;
			data[offset++] = 0;
			data[offset++] = 16; // 默认消息头长度		
		} catch (Exception e) {
			e.printStackTrace();
		} finally {				
			close_helper(bos,os);
		}
		return data;
	}
	
	/**
	 * Payload is the action int, the key code int and the uptime long, 4 + 4 + 8 = 16 bytes. A
	 * null event throws before the array exists, so null is returned.
	 */
	public static byte[] build(short dataType, byte tag, byte deviceId, int seq, KeyEvent event) {
		 int offset=8;
		 ByteArrayOutputStream bos = null;
		 DataOutputStream os = null;
		 byte[] data = null;
		 
		try {
			bos = new ByteArrayOutputStream(24);
			os = new DataOutputStream(bos);
			os.writeShort(dataType);
			os.writeByte(tag);
			os.writeByte(deviceId);				
			os.writeInt(seq);
			os.writeInt(0);    //拓展
			os.writeInt(event.getAction());
			os.writeInt(event.getKeyCode());
			os.writeLong(SystemClock.uptimeMillis());
			os.flush();
			
			data = bos.toByteArray();
			data[offset++] = 0;// 消息头长度
			data[offset++] = 0;
			data[offset++] = 0;
			data[offset++] = 16; // 默认消息头长度	
		} catch (Exception e) {
			e.printStackTrace();
		} finally {				
			close_helper(bos,os);
		}
		return data;
	}

	/**
	 * Same 16-byte payload shape as the KeyEvent form, with two caller-chosen ints in place of
	 * action and key code.
	 */
	public static byte[] build(short dataType, byte tag, byte deviceId, int seq, int int1, int int2) {
		int offset=8;
		ByteArrayOutputStream bos = null;
		DataOutputStream os = null;
		byte[] data = null;
		 
		try {
			bos = new ByteArrayOutputStream(24);
			os = new DataOutputStream(bos);
			os.writeShort(dataType);
			os.writeByte(tag);
			os.writeByte(deviceId);
			os.writeInt(seq);
			os.writeInt(0);   //拓展
			os.writeInt(int1);
			os.writeInt(int2);
			os.writeLong(SystemClock.uptimeMillis());
			os.flush();
			data = bos.toByteArray();
			data[offset++] = 0;// 消息头长度
			data[offset++] = 0;
			data[offset++] = 0;
			data[offset++] = 16; // 默认消息头长度				
		} catch (Exception e) {
			e.printStackTrace();
		} finally {				
			close_helper(bos,os);
		}
		return data;
	}

	/**
	 * Frame layout: 4-byte marker, length byte, mType1, low 16 bits of sequence, low 8 bits of the
	 * action, then screen width and height as shorts. These are followed by the pointer count, the
	 * action index, 5 bytes per pointer and a 2-byte checksum.
	 */
	public static byte[] build(byte mType1, byte mType2, byte deviceId,  int sequence, MotionEvent event) {			
		byte[] data = null;
		ByteArrayOutputStream bos = null;
		DataOutputStream ds = null;
		
		try {
			bos = new ByteArrayOutputStream(64);
			ds = new DataOutputStream(bos);

			ds.writeInt(0x5a5aa5a5);
			// This byte sits at offset 4 and is replaced by the length byte at the checksum step.
			ds.writeByte(0x00);	// 0x00:压力,0x02:NOPRESSURE
			ds.writeByte(mType1);	
			ds.writeShort((short)sequence);
			// Masking with 0xFF drops the pointer-index bits: ACTION_POINTER_DOWN for index 1 is
			// 0x105 and is sent as 0x05. The index itself goes out separately as the action index
			// byte.
			ds.writeByte((byte) (event.getAction() & 0xFF));

			ds.writeShort((short)GlobalSettings.L_SCREEN_WIDTH);
			ds.writeShort((short)GlobalSettings.L_SCREEN_HEIGHT);
			
			// 必须是同事件传输
			int pointCount = event.getPointerCount();
			// At most 8 pointers are sent and extra pointers are dropped; the frame length and
			// checksum below use the capped count.
			if (pointCount > 8) {
				pointCount = 8;
			}
			ds.writeByte((byte) pointCount);
			ds.writeByte((byte)event.getActionIndex());
			
			MotionEvent.PointerCoords pointerCoords = new MotionEvent.PointerCoords();
			for (int i = 0; i < pointCount; i++) {
				event.getPointerCoords(i, pointerCoords);
				// Coordinates are sent in tenths of a pixel, truncated: x = 123.47 gives 1234.
				short x = (short) (pointerCoords.x*10);
				short y = (short) (pointerCoords.y*10);
				ds.writeShort(x);
				ds.writeShort(y);
				// setPointId updates shared per-id counters, so building the same DOWN event twice
				// advances its counter twice.
				ds.writeByte((byte)RemoteEvent.setPointId(event.getPointerId(i),event.getAction(),i == event.getActionIndex()));
			}
			
			// 预留字段
			ds.writeShort((short)0);

			ds.flush();
			
			// 数据校验和
			data = bos.toByteArray();
			// Frame size is 15 fixed bytes, plus 5 per pointer, plus 2 for the checksum. One
			// pointer gives 22, and the reserved short written above is what becomes the checksum.
			int totalLen = 15 + pointCount * 5 + 2;
			// Offset 4 holds the count of bytes after it, 22 - 5 = 17 for one pointer.
			data[4] = (byte)(totalLen - 5);
			int checkSum = 0;
			// The sum covers unsigned bytes from the length byte through the last pointer byte,
			// leaving out the marker and the checksum slot; for 22 bytes that is indices 4 to 19.
			for (int i = 4; i < totalLen - 2; i++) {
				checkSum += data[i]&0xff;
			}
			// The sum is stored big-endian over the reserved short at the end of the frame.
			data[totalLen - 2] = (byte) ((checkSum >> 8) & 0xff);
			data[totalLen - 1] = (byte) (checkSum & 0xff);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close_helper(bos,ds);
		}
		return data;
	}

	/**
	 * Payload is type, three scaled axes, accuracy, event timestamp and uptime: 4 + 12 + 4 + 8 + 8
	 * = 36 bytes. values must hold at least 3 entries; a shorter array throws before the array is
	 * taken, so null is returned.
	 */
	public static byte[] build(short dataType, byte tag, byte deviceId, int seq, RemoteEvent$VSensorEvent event) {
		 int offset=8;
		 ByteArrayOutputStream bos = null;
		 DataOutputStream os = null;
		 byte[] data = null;
		
		try {
			bos = new ByteArrayOutputStream(44);
			os = new DataOutputStream(bos);
			os.writeShort(dataType);
			os.writeByte(tag);
			os.writeByte(deviceId);
			os.writeInt(seq);
			os.writeInt(0);   //拓展
			os.writeInt(event.type);
			// Axes are reordered and scaled by 10000 with truncation, first slot -values[1], then
			// values[0], then values[2]. For example, values {0.5, -1.25, 9.8} are sent as 12500,
			// 5000, 98000.
			os.writeInt((int) ((0.0f - event.values[1]) * 10000));
			os.writeInt((int) (event.values[0] * 10000));
			os.writeInt((int) (event.values[2] * 10000));
			os.writeInt(event.accuracy);
			os.writeLong(event.timestamp);
			os.writeLong(SystemClock.uptimeMillis());
			os.flush();
			data = bos.toByteArray();
			data[offset++] = 0;// 消息头长度
			data[offset++] = 0;
			data[offset++] = 0;
			data[offset++] = 36; // 默认消息头长度		
		} catch (Exception e) {
			e.printStackTrace();
		} finally {				
			close_helper(bos,os);				
		}
		return data;
	}
}
