// Stand-in for the B4J runtime's JSON library (anywheresoftware.b4j.objects.collections.JSONParser and its JSONGenerator).
package anywheresoftware.b4j.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import java.util.ArrayList;

/** Objects become ordered maps (Map.MyMap), arrays ArrayLists; whole numbers Integer or Long, others Double. */
public class JSONParser {
	private String text;
	private int pos;

	public void Initialize(String text) {
		this.text = text;
		pos = 0;
	}

	public Map NextObject() {
		return (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), value());
	}

	public List NextArray() {
		return (List) AbsObjectWrapper.ConvertToWrapper(new List(), value());
	}

	private char peek() {
		while (pos < text.length() && Character.isWhitespace(text.charAt(pos)))
			pos++;
		if (pos >= text.length())
			throw new RuntimeException("JSON: unexpected end");
		return text.charAt(pos);
	}

	private void expect(char c) {
		if (peek() != c)
			throw new RuntimeException("JSON: expected '" + c + "' at " + pos);
		pos++;
	}

	private Object value() {
		char c = peek();
		if (c == '{') {
			pos++;
			Map.MyMap m = new Map.MyMap();
			if (peek() == '}') {
				pos++;
				return m;
			}
			do {
				String key = string();
				expect(':');
				m.put(key, value());
			} while (more('}'));
			return m;
		}
		if (c == '[') {
			pos++;
			ArrayList<Object> l = new ArrayList<Object>();
			if (peek() == ']') {
				pos++;
				return l;
			}
			do
				l.add(value());
			while (more(']'));
			return l;
		}
		if (c == '"')
			return string();
		int start = pos;
		while (pos < text.length() && ",}] \t\r\n".indexOf(text.charAt(pos)) < 0)
			pos++;
		String w = text.substring(start, pos);
		switch (w) {
		case "true":
			return true;
		case "false":
			return false;
		case "null":
			return null;
		}
		if (w.matches("-?\\d+")) {
			long l = Long.parseLong(w);
			return l == (int) l ? (Object) (int) l : (Object) l;
		}
		// An unquoted word that is not true, false, null or a number makes parseDouble throw here,
		// unlike org.json, on which the B4J parser is built, which returns such a word as a
		// string.
		return Double.parseDouble(w);
	}

	/** After an item: true at a comma, false at the closing character. */
	private boolean more(char close) {
		char c = peek();
		pos++;
		if (c == ',')
			return true;
		if (c == close)
			return false;
		throw new RuntimeException("JSON: unexpected '" + c + "' at " + (pos - 1));
	}

	private String string() {
		expect('"');
		StringBuilder sb = new StringBuilder();
		for (char c; (c = text.charAt(pos++)) != '"';) {
			if (c == '\\') {
				c = text.charAt(pos++);
				switch (c) {
				case 'n' -> c = '\n';
				case 't' -> c = '\t';
				case 'r' -> c = '\r';
				case 'b' -> c = '\b';
				case 'f' -> c = '\f';
				case 'u' -> {
					c = (char) Integer.parseInt(text.substring(pos, pos + 4), 16);
					pos += 4;
				}
				}
			}
			sb.append(c);
		}
		return sb.toString();
	}

	public static class JSONGenerator {
		private Object root;

		public void Initialize(Map map) {
			root = map.getObject();
		}

		public void Initialize2(List list) {
			root = list.getObject();
		}

		public String ToString() {
			StringBuilder sb = new StringBuilder();
			write(sb, root);
			return sb.toString();
		}

		private static void write(StringBuilder sb, Object o) {
			if (o instanceof AbsObjectWrapper)
				o = ((AbsObjectWrapper<?>) o).getObject();
			if (o instanceof java.util.Map) {
				sb.append('{');
				String sep = "";
				for (java.util.Map.Entry<?, ?> e : ((java.util.Map<?, ?>) o).entrySet()) {
					sb.append(sep);
					write(sb, String.valueOf(e.getKey()));
					sb.append(':');
					write(sb, e.getValue());
					sep = ",";
				}
				sb.append('}');
			} else if (o instanceof java.util.List || o instanceof Object[]) {
				sb.append('[');
				String sep = "";
				for (Object item : o instanceof Object[] ? java.util.Arrays.asList((Object[]) o) : (java.util.List<?>) o) {
					sb.append(sep);
					write(sb, item);
					sep = ",";
				}
				sb.append(']');
			} else if (o == null || o instanceof Boolean) {
				sb.append(o);
			} else if (o instanceof Number) {
				sb.append(BA.ObjectToString(o));
			} else {
				sb.append('"');
				for (char c : o.toString().toCharArray()) {
					if (c == '"' || c == '\\')
						sb.append('\\').append(c);
					else if (c < 0x20)
						sb.append(String.format("\\u%04x", (int) c));
					else
						sb.append(c);
				}
				sb.append('"');
			}
		}
	}
}
