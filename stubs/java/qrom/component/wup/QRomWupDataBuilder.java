// Stand-in for the WUP client library (qrom.component.wup): builds request packets and reads
// answers with the JCE codec; bare struct bytes are the struct's fields with no wrapping.
package qrom.component.wup;

import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import qrom.component.log.QRomLog;

public class QRomWupDataBuilder {
	private static final String TAG = "QRomWupDataBuilder";

	public static byte[] parseJceStructToBytes(JceStruct struct) {
		if (struct == null) {
			return null;
		}
		JceOutputStream os = new JceOutputStream();
		struct.writeTo(os);
		return os.toByteArray();
	}

	/** Fills the given struct from the bytes and returns it, or null if they do not decode. */
	public static JceStruct parseBytesToJceStruct(byte[] data, JceStruct struct) {
		if (data == null || struct == null) {
			return null;
		}
		try {
			struct.readFrom(new JceInputStream(data));
			return struct;
		} catch (RuntimeException e) {
			QRomLog.e(TAG, "parseBytesToJceStruct " + struct.className(), e);
			return null;
		}
	}

	/** A version 2 packet: the value goes under paraName with its type name. */
	public static UniPacket createReqUnipackage(String servantName, String funcName, String paraName, Object obj, String charset) {
		UniPacket packet = new UniPacket();
		if (charset != null) {
			packet.setEncodeName(charset);
		}
		packet.setServantName(servantName);
		packet.setFuncName(funcName);
		packet.put(paraName, obj);
		return packet;
	}

	public static UniPacket createReqUnipackageV3(String servantName, String funcName, String paraName, JceStruct obj) {
		UniPacket packet = new UniPacket();
		packet.useVersion3();
		packet.setServantName(servantName);
		packet.setFuncName(funcName);
		packet.put(paraName, obj);
		return packet;
	}

	/** Reads a version 2 answer; the struct's class is the type name stored with rspName. */
	public static JceStruct parseWupResponseByFlg(byte[] data, String rspName, String encoding) {
		try {
			UniPacket packet = new UniPacket();
			if (encoding != null) {
				packet.setEncodeName(encoding);
			}
			packet.decode(data);
			Object o = packet.get(rspName);
			return o instanceof JceStruct ? (JceStruct) o : null;
		} catch (RuntimeException e) {
			QRomLog.e(TAG, "parseWupResponseByFlg " + rspName, e);
			return null;
		}
	}

	public static JceStruct parseWupResponseByFlgV3(byte[] data, String rspName, JceStruct proto) {
		try {
			UniPacket packet = new UniPacket();
			packet.decode(data);
			return packet.getByClass(rspName, proto);
		} catch (RuntimeException e) {
			QRomLog.e(TAG, "parseWupResponseByFlgV3 " + rspName, e);
			return null;
		}
	}

	/** A GUID is 16 bytes as 32 hex digits, not all zero. */
	public static boolean isGuidValidate(String guid) {
		return guid != null && guid.matches("[0-9a-fA-F]{32}") && !guid.matches("0+");
	}

	public static byte[] hexStringToByte(String hex) {
		if (hex == null) {
			return null;
		}
		byte[] b = new byte[hex.length() / 2];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return b;
	}
}
