// Stand-in for the WUP client library (qrom.component.wup.base.utils): string helpers.
package qrom.component.wup.base.utils;

public class StringUtil {
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
