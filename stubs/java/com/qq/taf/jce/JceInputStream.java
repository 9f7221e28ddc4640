// Stand-in for the JCE codec library (com.qq.taf.jce): the tag-length-value reader for what
// JceOutputStream writes. Fields are looked up by tag in ascending order; unknown tags are
// skipped; a missing optional field gives back the default passed in (null for objects), a
// missing required one throws. Lists and maps are read after the sample element of the template.
package com.qq.taf.jce;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class JceInputStream {
	private byte[] buf;
	private int pos;
	private int type;
	private int tag;
	private String sServerEncoding = "UTF-8";

	public JceInputStream(byte[] bs) {
		buf = bs;
	}

	public int setServerEncoding(String se) {
		sServerEncoding = se;
		return 0;
	}

	private long raw(int bytes) {
		long v = buf[pos++];
		for (int i = 1; i < bytes; i++) {
			v = (v << 8) | (buf[pos++] & 0xFF);
		}
		return v;
	}

	/** Reads the head at pos into type/tag and returns its length; pos moves past it. */
	private int readHead() {
		int b = buf[pos++] & 0xFF;
		type = b & 0x0F;
		tag = b >> 4;
		if (tag == 15) {
			tag = buf[pos++] & 0xFF;
			return 2;
		}
		return 1;
	}

	/** Leaves pos on the head of the field with this tag and returns true, or false if absent. */
	private boolean skipToTag(int t) {
		while (pos < buf.length) {
			int start = pos;
			readHead();
			if (type == JceStruct.STRUCT_END || t <= tag) {
				pos = start;
				return t == tag && type != JceStruct.STRUCT_END;
			}
			skipField(type);
		}
		return false;
	}

	private void skipField(int t) {
		switch (t) {
		case JceStruct.BYTE:
			pos += 1;
			break;
		case JceStruct.SHORT:
			pos += 2;
			break;
		case JceStruct.INT:
		case JceStruct.FLOAT:
			pos += 4;
			break;
		case JceStruct.LONG:
		case JceStruct.DOUBLE:
			pos += 8;
			break;
		case JceStruct.STRING1:
			pos += 1 + (buf[pos] & 0xFF);
			break;
		case JceStruct.STRING4: {
			int len = (int) raw(4);
			pos += len;
			break;
		}
		case JceStruct.MAP:
		case JceStruct.LIST: {
			int n = read(0, 0, true) * (t == JceStruct.MAP ? 2 : 1);
			for (int i = 0; i < n; i++) {
				readHead();
				skipField(type);
			}
			break;
		}
		case JceStruct.SIMPLE_LIST: {
			readHead();
			int len = read(0, 0, true);
			pos += len;
			break;
		}
		case JceStruct.STRUCT_BEGIN:
			skipToStructEnd();
			break;
		case JceStruct.STRUCT_END:
		case JceStruct.ZERO_TAG:
			break;
		default:
			throw new RuntimeException("skipField with invalid type, type value: " + t);
		}
	}

	private void skipToStructEnd() {
		do {
			readHead();
			skipField(type);
		} while (type != JceStruct.STRUCT_END);
	}

	/** Moves onto the field's value; false if the field is absent (throws if it was required). */
	private boolean find(int t, boolean isRequire) {
		if (skipToTag(t)) {
			readHead();
			return true;
		}
		if (isRequire) {
			throw new RuntimeException("require field not exist, tag: " + t);
		}
		return false;
	}

	public int read(int n, int tag, boolean isRequire) {
		return (int) read((long) n, tag, isRequire);
	}

	public long read(long n, int tag, boolean isRequire) {
		if (!find(tag, isRequire)) {
			return n;
		}
		switch (type) {
		case JceStruct.ZERO_TAG:
			return 0;
		case JceStruct.BYTE:
			return raw(1);
		case JceStruct.SHORT:
			return raw(2);
		case JceStruct.INT:
			return raw(4);
		case JceStruct.LONG:
			return raw(8);
		default:
			throw new RuntimeException("type mismatch, tag: " + tag + ", type: " + type);
		}
	}

	public double read(double n, int tag, boolean isRequire) {
		if (!find(tag, isRequire)) {
			return n;
		}
		switch (type) {
		case JceStruct.ZERO_TAG:
			return 0;
		case JceStruct.FLOAT:
			return Float.intBitsToFloat((int) raw(4));
		case JceStruct.DOUBLE:
			return Double.longBitsToDouble(raw(8));
		default:
			throw new RuntimeException("type mismatch, tag: " + tag + ", type: " + type);
		}
	}

	public String readString(int tag, boolean isRequire) {
		if (!find(tag, isRequire)) {
			return null;
		}
		int len;
		if (type == JceStruct.STRING1) {
			len = buf[pos++] & 0xFF;
		} else if (type == JceStruct.STRING4) {
			len = (int) raw(4);
		} else {
			throw new RuntimeException("type mismatch, tag: " + tag + ", type: " + type);
		}
		pos += len;
		try {
			return new String(buf, pos - len, len, sServerEncoding);
		} catch (UnsupportedEncodingException e) {
			return new String(buf, pos - len, len);
		}
	}

	public byte[] read(byte[] l, int tag, boolean isRequire) {
		if (!find(tag, isRequire)) {
			return null;
		}
		if (type == JceStruct.SIMPLE_LIST) {
			readHead();
			int len = read(0, 0, true);
			pos += len;
			byte[] b = new byte[len];
			System.arraycopy(buf, pos - len, b, 0, len);
			return b;
		}
		if (type == JceStruct.LIST) {
			byte[] b = new byte[read(0, 0, true)];
			for (int i = 0; i < b.length; i++) {
				b[i] = (byte) read(0, 0, true);
			}
			return b;
		}
		throw new RuntimeException("type mismatch, tag: " + tag + ", type: " + type);
	}

	/** Reads a struct into a new instance of the template's class. */
	public JceStruct read(JceStruct o, int tag, boolean isRequire) {
		if (!find(tag, isRequire)) {
			return null;
		}
		if (type != JceStruct.STRUCT_BEGIN) {
			throw new RuntimeException("type mismatch, tag: " + tag + ", type: " + type);
		}
		JceStruct ref;
		try {
			ref = o.getClass().newInstance();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		ref.readFrom(this);
		skipToStructEnd();
		return ref;
	}

	/**
	 * Reads a value shaped like the template: a boxed number, String, byte[], struct, a list (of its
	 * first element's kind) or a map (of its first entry's kinds).
	 */
	public <T> Object read(T o, int tag, boolean isRequire) {
		if (o instanceof Integer) {
			return read(0, tag, isRequire);
		} else if (o instanceof Long) {
			return read(0L, tag, isRequire);
		} else if (o instanceof Double) {
			return read(0D, tag, isRequire);
		} else if (o instanceof String) {
			return readString(tag, isRequire);
		} else if (o instanceof byte[]) {
			return read((byte[]) o, tag, isRequire);
		} else if (o instanceof JceStruct) {
			return read((JceStruct) o, tag, isRequire);
		} else if (o instanceof List) {
			if (!find(tag, isRequire)) {
				return null;
			}
			if (type != JceStruct.LIST) {
				throw new RuntimeException("type mismatch, tag: " + tag + ", type: " + type);
			}
			Object e = ((List<?>) o).get(0);
			int n = read(0, 0, true);
			ArrayList<Object> l = new ArrayList<Object>(n);
			for (int i = 0; i < n; i++) {
				l.add(read(e, 0, true));
			}
			return l;
		} else if (o instanceof Map) {
			if (!find(tag, isRequire)) {
				return null;
			}
			if (type != JceStruct.MAP) {
				throw new RuntimeException("type mismatch, tag: " + tag + ", type: " + type);
			}
			Map.Entry<?, ?> e = ((Map<?, ?>) o).entrySet().iterator().next();
			int n = read(0, 0, true);
			HashMap<Object, Object> m = new HashMap<Object, Object>();
			for (int i = 0; i < n; i++) {
				Object k = read(e.getKey(), 0, true);
				m.put(k, read(e.getValue(), 1, true));
			}
			return m;
		}
		throw new RuntimeException("read object error: unsupport type " + (o == null ? "null" : o.getClass().getName()));
	}
}
