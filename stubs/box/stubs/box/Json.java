package stubs.box;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Just enough JSON for the box: quoting, arrays of ready values, and reading one flat field.
 */
class Json {
	static String q(String s) {
		if (s == null) {
			return "null";
		}
		StringBuilder sb = new StringBuilder("\"");
		for (char c : s.toCharArray()) {
			if (c == '"' || c == '\\') {
				sb.append('\\').append(c);
			} else if (c < 0x20) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.append('"').toString();
	}

	static String array(List<String> values) {
		StringBuilder sb = new StringBuilder("[");
		for (String v : values) {
			sb.append(sb.length() > 1 ? "," : "").append(v);
		}
		return sb.append(']').toString();
	}

	/**
	 * The first field named key: a string's text, or the raw text of a number or literal; null
	 * when absent.
	 */
	static String get(String json, String key) {
		Matcher m = Pattern.compile("\"" + Pattern.quote(key)
				+ "\"\\s*:\\s*(?:\"((?:[^\"\\\\]|\\\\.)*)\"|([-\\w.]+))").matcher(json);
		if (!m.find()) {
			return null;
		}
		if (m.group(1) == null) {
			return "null".equals(m.group(2)) ? null : m.group(2);
		}
		StringBuilder sb = new StringBuilder();
		String s = m.group(1);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\\' && i + 1 < s.length()) {
				c = s.charAt(++i);
				if (c == 'u' && i + 4 < s.length()) {
					c = (char) Integer.parseInt(s.substring(i + 1, i + 5), 16);
					i += 4;
				} else if (c == 'n') {
					c = '\n';
				} else if (c == 't') {
					c = '\t';
				}
			}
			sb.append(c);
		}
		return sb.toString();
	}
}
