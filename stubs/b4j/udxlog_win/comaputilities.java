// Stand-in for the map library's utilities (code module b4j.udxlog_win.comaputilities): its map types.
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

public class comaputilities {
	public static BA ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.comaputilities", null);

	public static Object getObject() {
		return comaputilities.class;
	}

	public static String _process_globals() {
		return "";
	}

	/** A point of the map: latitude and longitude in degrees. */
	public static class _tmaplatlng {
		/**
		 * Starts true, unlike B4X types before Initialize.
		 */
		public boolean IsInitialized = true;
		public double fLat;
		public double fLng;

		public void Initialize() {
			IsInitialized = true;
		}

		@Override
		public String toString() {
			return "[fLat=" + fLat + ", fLng=" + fLng + "]";
		}
	}
}
