/*
 * Reads fields back from received byte arrays at the fixed offsets that RemoteEvent$Builder
 * writes. The header is at bytes 0 to 15, the length at 16, the first long at 20 and a second long
 * at 28. Each getter wraps only its own slice in a DataInputStream. On failure, including data
 * that is too short, it prints the error and returns its default: a null header, 0 for the mode
 * and the length, -1 for getRnum, and a null string.
 */
package com.tencent.gamestation.discovery.proctrol.event;

import com.google.gson.Gson;
import com.tencent.gamestation.discovery.proctrol.xdevice.WifiApSsdpJason;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public class RemoteEvent$Resolver {
	public static RemoteEvent$Header getHeader(byte[] data){
		RemoteEvent$Header h = null;
		DataInputStream dis = null;
		try {
			int magic = 0;
			int version = 0;
			// Only the first 16 bytes are exposed. If data is shorter, a readInt hits end of
			// stream, and the caught exception leaves h null.
			dis = new DataInputStream(new ByteArrayInputStream(data, 0, 16));
			magic = dis.readInt();
			version = dis.readInt();
			
			// unknown magic or version yields no header
			if (RemoteEvent.MAGIC_NUM != magic
				|| RemoteEvent.VERSION_NUM != version) {
			} else {
				// The sequence and command are read only after both magic and version match
				// RemoteEvent's constants.
				h = new RemoteEvent$Header();
				h.magic = magic;
				h.version = version;
				h.sequence = dis.readInt();
				h.command = dis.readInt();
			}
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
		return h;
	}
	
	public static long getWorkingMode(byte[] data) {
		long num = 0;
		DataInputStream dis = null;
		try {
			// 28 is the offset of the second long in the two-long layout: 20 bytes of header and
			// length, then the first 8-byte long.
			dis = new DataInputStream(new ByteArrayInputStream(data, 28, 8));
			num = dis.readLong();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (dis != null) {
				try {
					dis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return num;
	}
	
	public static long getRnum(byte[] data) {
		// Stays -1 when data is null or has fewer than 28 bytes.
		long num = -1;
		DataInputStream dis = null;
		try {
			dis = new DataInputStream(new ByteArrayInputStream(data, 20, 8));
			num = dis.readLong();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (dis != null) {
				try {
					dis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return num;
	}
	
	public static int getDataLength(byte[] data) {
		int len = 0;
		DataInputStream dis = null;
		try {
			// The length field sits right after the 16-byte header.
			dis = new DataInputStream(new ByteArrayInputStream(data, 16, 4));
			len = dis.readInt();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (dis != null) {
				try {
					dis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return len;
	}
	
	public static String getJasonData(byte[] data, int start, int len){
		byte[] reqinfo = new byte[len];
		DataInputStream dis = null;
		String s = null;
		try {
			// start and len are byte offsets into data, and the bytes read are decoded as UTF-8.
			dis = new DataInputStream(new ByteArrayInputStream(data, start, len));
			dis.read(reqinfo);
			s = new String(reqinfo, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (dis != null) {
				try {
					dis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return s;
	}
	
	public static WifiApSsdpJason resolveSsdpJason(String json) {
		return new Gson().fromJson(json, WifiApSsdpJason.class);
	}
}
