// Stand-in for the JCE codec library (com.qq.taf.jce): prints a struct's fields for logs,
// "name: value" one a line with tabs for nesting (display) or values joined by "|" (displaySimple).
package com.qq.taf.jce;

import java.util.Collection;
import java.util.Map;

public final class JceDisplayer {
	private StringBuilder sb;
	private int level;

	public JceDisplayer(StringBuilder sb, int level) {
		this.sb = sb;
		this.level = level;
	}

	public JceDisplayer display(Object o, String name) {
		for (int i = 0; i < level; i++) {
			sb.append('\t');
		}
		if (name != null) {
			sb.append(name).append(": ");
		}
		if (o instanceof JceStruct) {
			sb.append("{\n");
			((JceStruct) o).display(sb, level + 1);
			for (int i = 0; i < level; i++) {
				sb.append('\t');
			}
			sb.append("}\n");
		} else {
			simple(o);
			sb.append('\n');
		}
		return this;
	}

	public JceDisplayer displaySimple(Object o, boolean sep) {
		simple(o);
		if (sep) {
			sb.append('|');
		}
		return this;
	}

	private void simple(Object o) {
		if (o instanceof JceStruct) {
			sb.append('{');
			((JceStruct) o).displaySimple(sb, level + 1);
			sb.append('}');
		} else if (o instanceof byte[]) {
			// Byte arrays show only their length in this stub; the library prints the bytes in
			// hex.
			sb.append(((byte[]) o).length).append(" bytes");
		} else if (o instanceof Collection) {
			sb.append('[');
			int n = 0;
			for (Object e : (Collection<?>) o) {
				if (n++ > 0) {
					sb.append(',');
				}
				simple(e);
			}
			sb.append(']');
		} else if (o instanceof Map) {
			sb.append('{');
			int n = 0;
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
				if (n++ > 0) {
					sb.append(',');
				}
				simple(e.getKey());
				sb.append('=');
				simple(e.getValue());
			}
			sb.append('}');
		} else {
			sb.append(o);
		}
	}
}
