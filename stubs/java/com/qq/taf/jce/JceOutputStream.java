// Stand-in for the JCE codec library (com.qq.taf.jce): the tag-length-value writer, in the public
// TAF wire convention. Head byte = type | tag << 4 (tag >= 15: 0xF0 | type, then the tag byte);
// numbers take the smallest of int1/int2/int4/int8 (0 is the bare zero tag), big-endian.
package com.qq.taf.jce;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Collection;
import java.util.Map;

public class JceOutputStream {
	private ByteArrayOutputStream bs = new ByteArrayOutputStream(128);
	private String sServerEncoding = "UTF-8";

	public JceOutputStream() {
	}

	public int setServerEncoding(String se) {
		sServerEncoding = se;
		return 0;
	}

	public byte[] toByteArray() {
		return bs.toByteArray();
	}

	public void writeHead(int type, int tag) {
		if (tag < 15) {
			bs.write(type | (tag << 4));
		} else {
			bs.write(type | 0xF0);
			// A tag above 255 is cut to its low byte here, while the library throws for such tags.
			bs.write(tag);
		}
	}

	private void raw(long v, int bytes) {
		for (int i = bytes - 1; i >= 0; i--) {
			bs.write((int) (v >> (8 * i)));
		}
	}

	public void write(long n, int tag) {
		if (n == 0) {
			writeHead(JceStruct.ZERO_TAG, tag);
		} else if (n >= Byte.MIN_VALUE && n <= Byte.MAX_VALUE) {
			writeHead(JceStruct.BYTE, tag);
			raw(n, 1);
		} else if (n >= Short.MIN_VALUE && n <= Short.MAX_VALUE) {
			writeHead(JceStruct.SHORT, tag);
			raw(n, 2);
		} else if (n >= Integer.MIN_VALUE && n <= Integer.MAX_VALUE) {
			writeHead(JceStruct.INT, tag);
			raw(n, 4);
		} else {
			writeHead(JceStruct.LONG, tag);
			raw(n, 8);
		}
	}

	public void write(double n, int tag) {
		writeHead(JceStruct.DOUBLE, tag);
		raw(Double.doubleToLongBits(n), 8);
	}

	public void write(String s, int tag) {
		byte[] b;
		try {
			b = s.getBytes(sServerEncoding);
		} catch (UnsupportedEncodingException e) {
			b = s.getBytes();
		}
		if (b.length > 255) {
			writeHead(JceStruct.STRING4, tag);
			raw(b.length, 4);
		} else {
			writeHead(JceStruct.STRING1, tag);
			raw(b.length, 1);
		}
		bs.write(b, 0, b.length);
	}

	public void write(byte[] b, int tag) {
		writeHead(JceStruct.SIMPLE_LIST, tag);
		writeHead(JceStruct.BYTE, 0);
		write(b.length, 0);
		bs.write(b, 0, b.length);
	}

	public void write(JceStruct o, int tag) {
		writeHead(JceStruct.STRUCT_BEGIN, tag);
		o.writeTo(this);
		writeHead(JceStruct.STRUCT_END, 0);
	}

	public void write(Collection<?> l, int tag) {
		writeHead(JceStruct.LIST, tag);
		write(l == null ? 0 : l.size(), 0);
		if (l != null) {
			for (Object o : l) {
				write(o, 0);
			}
		}
	}

	public void write(Map<?, ?> m, int tag) {
		writeHead(JceStruct.MAP, tag);
		write(m == null ? 0 : m.size(), 0);
		if (m != null) {
			for (Map.Entry<?, ?> e : m.entrySet()) {
				write(e.getKey(), 0);
				write(e.getValue(), 1);
			}
		}
	}

	/** Writes a boxed number, string, byte[], struct, list or map by its runtime type. */
	public void write(Object o, int tag) {
		if (o instanceof Byte || o instanceof Short || o instanceof Integer || o instanceof Long) {
			write(((Number) o).longValue(), tag);
		} else if (o instanceof Boolean) {
			write((Boolean) o ? 1 : 0, tag);
		} else if (o instanceof Float || o instanceof Double) {
			// A Float is written as an 8-byte double in this stub; the library writes a 4-byte
			// float.
			write(((Number) o).doubleValue(), tag);
		} else if (o instanceof String) {
			write((String) o, tag);
		} else if (o instanceof byte[]) {
			write((byte[]) o, tag);
		} else if (o instanceof JceStruct) {
			write((JceStruct) o, tag);
		} else if (o instanceof Collection) {
			write((Collection<?>) o, tag);
		} else if (o instanceof Map) {
			write((Map<?, ?>) o, tag);
		} else {
			// Arrays other than byte[] end up here; the library writes them as lists and throws
			// its own JceEncodeException for other types.
			throw new IllegalArgumentException("write object error: unsupport type " + (o == null ? "null" : o.getClass().getName()));
		}
	}
}
