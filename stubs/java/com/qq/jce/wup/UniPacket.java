// Stand-in for the WUP packet library (com.qq.jce.wup): named values packed into one request
// packet, in the public TAF/WUP convention. encode() gives a 4-byte big-endian length (counting
// itself) and then the RequestPacket fields {1 iVersion, 2 cPacketType, 3 iMessageType,
// 4 iRequestId, 5 sServantName, 6 sFuncName, 7 sBuffer, 8 iTimeout, 9 context, 10 status};
// sBuffer holds at tag 0 a map name -> {type name -> bytes} (version 2) or name -> bytes
// (version 3), each value written at tag 0. decode(byte[]) reads the same back.
package com.qq.jce.wup;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class UniPacket {
	private int iVersion = 2;
	private int cPacketType = 0;
	private int iMessageType = 0;
	private int iRequestId = 0;
	private String sServantName = "";
	private String sFuncName = "";
	private int iTimeout = 0;
	private Map<String, String> context = new HashMap<String, String>();
	private Map<String, String> status = new HashMap<String, String>();
	private String encodeName = "UTF-8";
	// value bytes by name, and (version 2) the type name each was put with
	private HashMap<String, byte[]> values = new HashMap<String, byte[]>();
	private HashMap<String, String> types = new HashMap<String, String>();

	public void useVersion3() {
		iVersion = 3;
	}

	public void setEncodeName(String encodeName) {
		this.encodeName = encodeName;
	}

	public void setServantName(String servantName) {
		sServantName = servantName;
	}

	public String getServantName() {
		return sServantName;
	}

	public void setFuncName(String funcName) {
		sFuncName = funcName;
	}

	public String getFuncName() {
		return sFuncName;
	}

	public void setRequestId(int requestId) {
		iRequestId = requestId;
	}

	public int getRequestId() {
		return iRequestId;
	}

	/**
	 * A null name is stored and a Set is written as a list in this stub; the library's put throws
	 * IllegalArgumentException for a null name, a null value or a Set.
	 */
	public <T> void put(String name, T t) {
		JceOutputStream os = new JceOutputStream();
		os.setServerEncoding(encodeName);
		os.write(t, 0);
		values.put(name, os.toByteArray());
		types.put(name, typeName(t));
	}

	/** Version 2 only: builds the value from the type name it came with (a struct by its class). */
	public Object get(String name) {
		if (!values.containsKey(name)) {
			return null;
		}
		String type = types.get(name);
		Object proto;
		if (type == null) {
			throw new IllegalStateException("no type name for " + name + ", use getByClass");
		} else if (type.equals("int32")) {
			proto = 0;
		} else if (type.equals("int64")) {
			proto = 0L;
		} else if (type.equals("double")) {
			proto = 0D;
		} else if (type.equals("string")) {
			proto = "";
		} else if (type.equals("list<char>")) {
			proto = new byte[0];
		} else {
			try {
				proto = Class.forName(type).newInstance();
			} catch (Exception e) {
				throw new IllegalStateException("can not create " + type + " for " + name, e);
			}
		}
		return getByClass(name, proto);
	}

	/** Reads the value into the kind of the prototype (a struct comes back as a new instance). */
	@SuppressWarnings("unchecked")
	public <T> T getByClass(String name, T proto) {
		byte[] b = values.get(name);
		if (b == null) {
			return null;
		}
		JceInputStream is = new JceInputStream(b);
		is.setServerEncoding(encodeName);
		return (T) is.read(proto, 0, true);
	}

	private static String typeName(Object o) {
		if (o instanceof Integer) {
			return "int32";
		} else if (o instanceof Long) {
			return "int64";
		} else if (o instanceof Double) {
			return "double";
		} else if (o instanceof String) {
			return "string";
		} else if (o instanceof byte[]) {
			return "list<char>";
		} else if (o instanceof JceStruct) {
			return ((JceStruct) o).className();
		} else if (o instanceof Collection) {
			Collection<?> c = (Collection<?>) o;
			return "list<" + (c.isEmpty() ? "?" : typeName(c.iterator().next())) + ">";
		} else if (o instanceof Map) {
			Map<?, ?> m = (Map<?, ?>) o;
			if (m.isEmpty()) {
				return "map<?,?>";
			}
			Map.Entry<?, ?> e = m.entrySet().iterator().next();
			return "map<" + typeName(e.getKey()) + "," + typeName(e.getValue()) + ">";
		}
		// Byte, Short, Boolean and Float get their Java class names here, not the JCE names char,
		// short, bool and float that the library stores, so get() cannot rebuild them.
		return o == null ? "?" : o.getClass().getName();
	}

	public byte[] encode() {
		JceOutputStream buf = new JceOutputStream();
		buf.setServerEncoding(encodeName);
		if (iVersion == 3) {
			buf.write(values, 0);
		} else {
			HashMap<String, HashMap<String, byte[]>> data = new HashMap<String, HashMap<String, byte[]>>();
			for (Map.Entry<String, byte[]> e : values.entrySet()) {
				HashMap<String, byte[]> typed = new HashMap<String, byte[]>();
				typed.put(types.get(e.getKey()), e.getValue());
				data.put(e.getKey(), typed);
			}
			buf.write(data, 0);
		}
		JceOutputStream os = new JceOutputStream();
		os.setServerEncoding(encodeName);
		os.write(iVersion, 1);
		os.write(cPacketType, 2);
		os.write(iMessageType, 3);
		os.write(iRequestId, 4);
		os.write(sServantName, 5);
		os.write(sFuncName, 6);
		os.write(buf.toByteArray(), 7);
		os.write(iTimeout, 8);
		os.write(context, 9);
		os.write(status, 10);
		byte[] body = os.toByteArray();
		return ByteBuffer.allocate(body.length + 4).putInt(body.length + 4).put(body).array();
	}

	@SuppressWarnings("unchecked")
	public void decode(byte[] buffer) {
		JceInputStream is = new JceInputStream(Arrays.copyOfRange(buffer, 4, buffer.length));
		is.setServerEncoding(encodeName);
		HashMap<String, String> strings = new HashMap<String, String>();
		strings.put("", "");
		iVersion = is.read(0, 1, true);
		cPacketType = is.read(0, 2, true);
		iMessageType = is.read(0, 3, true);
		iRequestId = is.read(0, 4, true);
		sServantName = is.readString(5, true);
		sFuncName = is.readString(6, true);
		byte[] sBuffer = is.read(new byte[0], 7, true);
		iTimeout = is.read(0, 8, false);
		Map<String, String> m = (Map<String, String>) is.read(strings, 9, false);
		context = m != null ? m : context;
		m = (Map<String, String>) is.read(strings, 10, false);
		status = m != null ? m : status;

		is = new JceInputStream(sBuffer);
		is.setServerEncoding(encodeName);
		HashMap<String, byte[]> bytes = new HashMap<String, byte[]>();
		bytes.put("", new byte[0]);
		values.clear();
		types.clear();
		if (iVersion == 3) {
			Map<String, byte[]> data = (Map<String, byte[]>) is.read(bytes, 0, false);
			if (data != null) {
				values.putAll(data);
			}
		} else {
			HashMap<String, HashMap<String, byte[]>> sample = new HashMap<String, HashMap<String, byte[]>>();
			sample.put("", bytes);
			Map<String, Map<String, byte[]>> data = (Map<String, Map<String, byte[]>>) is.read(sample, 0, false);
			if (data != null) {
				for (Map.Entry<String, Map<String, byte[]>> e : data.entrySet()) {
					for (Map.Entry<String, byte[]> t : e.getValue().entrySet()) {
						types.put(e.getKey(), t.getKey());
						values.put(e.getKey(), t.getValue());
					}
				}
			}
		}
	}

	@Override
	public String toString() {
		return "UniPacket{v" + iVersion + " " + sServantName + "." + sFuncName + " id=" + iRequestId + " " + types + "}";
	}
}
