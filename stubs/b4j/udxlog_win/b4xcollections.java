// Stand-in for the B4X library B4XCollections (code module b4j.udxlog_win.b4xcollections); the program declares it and calls none of it.
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

public class b4xcollections {
	public static BA ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.b4xcollections", null);

	public static Object getObject() {
		return b4xcollections.class;
	}

	public static String _process_globals() {
		return "";
	}
}
