// Stand-in for the B4X library Xml2Map (class b4j.udxlog_win.xml2map): parses XML into nested Maps and Lists.
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

import java.util.ArrayDeque;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * An element with only text becomes its text; one with attributes or children becomes a Map (its
 * attributes under "Attributes", its text under "Text", each child under its name). A name that
 * repeats becomes a List of the values.
 */
public class xml2map extends B4AClass.ImplB4AClass {
	public String _initialize(BA ba) {
		this.ba = ba;
		return "";
	}

	public Map _parse2(File.InputStreamWrapper in) throws Exception {
		Map root = new Map();
		root.Initialize();
		ArrayDeque<Object[]> stack = new ArrayDeque<Object[]>();
		stack.push(new Object[] { root.getObject(), new StringBuilder() });
		SAXParserFactory.newInstance().newSAXParser().parse(in.getObject(), new DefaultHandler() {
			@Override
			public void startElement(String uri, String local, String qName, Attributes atts) {
				Map.MyMap m = new Map.MyMap();
				if (atts.getLength() > 0) {
					Map.MyMap a = new Map.MyMap();
					for (int i = 0; i < atts.getLength(); i++)
						a.put(atts.getQName(i), atts.getValue(i));
					m.put("Attributes", a);
				}
				stack.push(new Object[] { m, new StringBuilder() });
			}

			@Override
			public void characters(char[] ch, int start, int length) {
				((StringBuilder) stack.peek()[1]).append(ch, start, length);
			}

			@SuppressWarnings("unchecked")
			@Override
			public void endElement(String uri, String local, String qName) {
				Object[] e = stack.pop();
				Map.MyMap m = (Map.MyMap) e[0];
				String text = e[1].toString().trim();
				Object value = m;
				if (m.isEmpty())
					value = text;
				else if (text.length() > 0)
					m.put("Text", text);
				Map.MyMap parent = (Map.MyMap) stack.peek()[0];
				Object old = parent.get(qName);
				if (old == null)
					parent.put(qName, value);
				else if (old instanceof java.util.List)
					((java.util.List<Object>) old).add(value);
				else {
					ArrayList<Object> l = new ArrayList<Object>();
					l.add(old);
					l.add(value);
					parent.put(qName, l);
				}
			}
		});
		in.getObject().close();
		return root;
	}
}
