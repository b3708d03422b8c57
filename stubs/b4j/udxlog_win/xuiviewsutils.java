// Stand-in for the B4X library XUIViewsUtils (code module b4j.udxlog_win.xuiviewsutils): the program calls none of it; the views here share its colour helper.
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

import javafx.scene.paint.Color;

public class xuiviewsutils {
	public static BA ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.xuiviewsutils", null);

	public static Object getObject() {
		return xuiviewsutils.class;
	}

	public static String _process_globals() {
		return "";
	}

	/** The JavaFX colour of an ARGB int. */
	public static Color color(int argb) {
		return Color.rgb((argb >> 16) & 0xff, (argb >> 8) & 0xff, argb & 0xff, ((argb >>> 24) & 0xff) / 255.0);
	}
}
