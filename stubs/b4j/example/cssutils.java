// Stand-in for the B4X library CSSUtils (code module b4j.example.cssutils); the program declares it and calls none of it.
package b4j.example;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

public class cssutils {
	public static BA ba = new FxBA("b4j.example", "b4j.example.cssutils", null);

	public static Object getObject() {
		return cssutils.class;
	}

	public static String _process_globals() {
		return "";
	}
}
