// Stand-in for the map library's map view (custom view b4j.udxlog_win.comapview): its markers by name.
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;

public class comapview extends B4AClass.ImplB4AClass {
	public final anywheresoftware.b4a.objects.collections.Map markers = new anywheresoftware.b4a.objects.collections.Map();

	/** Puts the named marker at the point. */
	public String _moveto(comaputilities._tmaplatlng _latlng, String _name) {
		if (!markers.IsInitialized())
			markers.Initialize();
		markers.Put(_name, _latlng);
		return "";
	}
}
