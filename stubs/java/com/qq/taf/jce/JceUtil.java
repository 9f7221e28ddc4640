// Stand-in for the JCE codec library (com.qq.taf.jce): the field comparison the generated
// structs' equals() use. Primitives come in boxed.
package com.qq.taf.jce;

public final class JceUtil {
	public static boolean equals(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}
}
