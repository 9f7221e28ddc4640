// Stand-in for the JCE codec library (com.qq.taf.jce): the base of every tagged wire record.
// A struct writes and reads its own fields by tag through JceOutputStream and JceInputStream.
package com.qq.taf.jce;

import java.io.Serializable;

public abstract class JceStruct implements Serializable {
	static final byte BYTE = 0;
	static final byte SHORT = 1;
	static final byte INT = 2;
	static final byte LONG = 3;
	static final byte FLOAT = 4;
	static final byte DOUBLE = 5;
	static final byte STRING1 = 6;
	static final byte STRING4 = 7;
	static final byte MAP = 8;
	static final byte LIST = 9;
	static final byte STRUCT_BEGIN = 10;
	static final byte STRUCT_END = 11;
	static final byte ZERO_TAG = 12;
	static final byte SIMPLE_LIST = 13;

	public abstract void writeTo(JceOutputStream os);

	public abstract void readFrom(JceInputStream is);

	public void display(StringBuilder sb, int level) {
	}

	public void displaySimple(StringBuilder sb, int level) {
	}

	/** The name a version 2 packet stores beside the value; Class.forName must find it. */
	public String className() {
		return getClass().getName();
	}

	public String fullClassName() {
		return getClass().getName();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		display(sb, 0);
		return sb.toString();
	}
}
