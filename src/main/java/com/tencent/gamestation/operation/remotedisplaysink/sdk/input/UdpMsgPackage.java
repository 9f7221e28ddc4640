/*
 * Builds and parses fixed-layout big-endian messages with DataOutputStream and DataInputStream.
 * Builder packs four ints into a 16-byte message. Resolver reads a 12-byte header at the start of
 * an array, a sequence and code pair at byte 32, and a frame whose payload starts at byte 40. Each
 * method prints any exception and returns whatever it had built by then, which can be null or a
 * partly filled object.
 */
package com.tencent.gamestation.operation.remotedisplaysink.sdk.input;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class UdpMsgPackage {
	public static final int INFO_DATA_ACK = 1;
	public static final int INFO_HEART_BEAT = 2;
	public static final int INFO_HEART_BEAT_ACK = 3;
	public static final int INFO_RESTART_ENCODE = 4;

	public static final int DATA_MUST_SEND = 1;
	public static final int DATA_BEST_EFFORT = 2;
	public static final int DATA_ONE_TIME = 3;
	public static class Header {
		public int controlSeq;
		public int dataType;
		public int code;
	}
	public static class UdpHeader {
		int udpSeq;
		int code;
	}
	public static class ControlInfo {
		int type;
		int seq;
		int len;
		int value;
	}
	public static class Frame {
		public int type;
		public byte data[];
		public int length;
	}
	/**
	 * Copies src[begin..begin+count-1]. It throws if that range runs past src or if count is
	 * negative.
	 */
	public static byte[] subBytes(byte[] src, int begin, int count) {
		byte[] bs = new byte[count];
		for (int i=begin; i<begin+count; i++) bs[i-begin] = src[i];
		return bs;
	}

	public static class Builder {
		/**
		 * Writes the four ints in argument order, each as 4 big-endian bytes, so build(1, 2, 3, 4)
		 * gives 00 00 00 01 00 00 00 02 00 00 00 03 00 00 00 04. It returns null if writing fails.
		 */
		public static byte[] build( int  controlSeq, int dataType, int code, int value){
			byte result[] = null;
			ByteArrayOutputStream baos = null;
			DataOutputStream dos = null;
			try {
				baos = new ByteArrayOutputStream(16);
				dos = new DataOutputStream(baos);
				dos.writeInt(controlSeq);
				dos.writeInt(dataType);
				dos.writeInt(code);
				dos.writeInt(value);
				dos.flush();
				result = baos.toByteArray();
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				close(baos, dos);
			}
			return result;
		}
		/**
		 * Closes the byte stream and the wrapping stream separately, so a failure on one still
		 * lets the other be closed.
		 */
		private static void close(ByteArrayOutputStream baos, OutputStream os){
			if(baos!=null){
				try {
					baos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(os!=null){
				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static class Resolver {
		/**
		 * Reads three ints from bytes 0 to 11 in the order controlSeq, code, dataType. The Header
		 * is created only after all three reads, so input shorter than 12 bytes gives null.
		 */
		public static Header getHeader(byte[] bytes) {
			Header header = null;
			DataInputStream dis = null;
			try {
				dis = new DataInputStream(new ByteArrayInputStream(bytes, 0, 12));
				int controlSeq = dis.readInt();
				int code = dis.readInt();
				int dataType = dis.readInt();
				header = new Header();
				header.controlSeq = controlSeq;
				header.code = code;
				header.dataType = dataType;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (dis != null) {
					try {
						dis.close();
					} catch (IOException e) {
					}
				}
			}
			return header;
		}

		/**
		 * Reads bytes 32 to 39. The object is created before the reads, so input that is too short
		 * returns a UdpHeader whose unread fields stay 0.
		 */
		public static UdpHeader getUdpHeader(byte[] bytes) {
			UdpHeader udpHeader = null;
			DataInputStream dis = null;
			try {
				dis = new DataInputStream(new ByteArrayInputStream(bytes, 32, 8));
				udpHeader = new UdpHeader();
				udpHeader.udpSeq = dis.readInt();
				udpHeader.code = dis.readInt();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (dis != null) {
					try {
						dis.close();
					} catch (IOException e) {
					}
				}
			}
			return udpHeader;
		}

		/**
		 * Type comes from byte 44, and data and length cover bytes 40 to the end. With 44 bytes or
		 * fewer the type read fails, and the returned Frame keeps type 0, null data and length 0.
		 */
		public static Frame getFrame(byte[] bytes) {
			DataInputStream dis = null;
			Frame frame = null;
			try {
				frame = new Frame();
				dis = new DataInputStream(new ByteArrayInputStream(bytes, 32 + 12, 1));
				// Keeps the low five bits: 0x65 & 0x1F = 5.
				frame.type = dis.readByte() & 0x1F ;
				frame.data = subBytes(bytes, 32+8, bytes.length - 32 - 8);
				frame.length = bytes.length - 32 - 8;
			} catch (Exception e) {
				e.printStackTrace();
			}finally {
				if(dis!=null){
					try {
						dis.close();
					} catch (IOException e) {
					}
				}
			}
			return frame;
		}

	}


}
