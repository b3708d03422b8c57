/*
 * Draws a line between two points on a map page. _zeichne_karte_line takes both coordinates and
 * all three names from a map, brings this page to the front through b4xpages, clears the map view
 * and adds the line and the two named points. _loesche_karte only clears the view. The map view
 * object is made in _class_globals, before _b4xpage_created loads the layout.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4j.objects.FxBA;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Map page ("OSM Karte"): home, target and the line between them.
 */
public class osm_karte_page extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	/**
	 * Sub table: the first instance loads it, and every later instance reuses the same static
	 * copy.
	 */
	public static HashMap<String,Method> htSubs;

	private void innerInitialize(BA ba) throws Exception {
		if (this.ba == null) {
			this.ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.osm_karte_page", this);
			if (htSubs == null) {
				this.ba.loadHtSubs(this.getClass());
				htSubs = this.ba.htSubs;
			}
			this.ba.htSubs = htSubs;
		}
		// In shell mode class_globals is invoked through reflection; otherwise it is raised as an
		// event on this page's ba.
		if (BA.isShellModeRuntimeCheck(this.ba))  {
			Method m =  this.getClass().getMethod("_class_globals", osm_karte_page.class);
			m.invoke(this, new Object[] {null});
		}
		else
			this.ba.raiseEvent2(null, true, "class_globals", false);
	}

public Common __c = null;
public B4XViewWrapper _root = null;
public b4j.udxlog_win.comapview _fcvmap = null;
public b4j.udxlog_win.b4xpages _b4xpages = null;

public String  _b4xpage_created(B4XViewWrapper _root1) throws Exception{
_root = _root1;
_root.LoadLayout("OSM_Karte",ba);
return "";
}
public String  _class_globals() throws Exception{
_root = new B4XViewWrapper();
_fcvmap = new b4j.udxlog_win.comapview();
return "";
}
public Object  _initialize(BA ba) throws Exception{
innerInitialize(ba);
return this;
}
/**
 * Shows the page with home, target and the line between them, each with its name (keys LatVon,
 * LonVon, LatZum, LonZum, NameVon, NameZum, NameLine).
 */
public String  _zeichne_karte_line(anywheresoftware.b4a.objects.collections.Map _m) throws Exception{
b4j.udxlog_win.comaputilities._tmaplatlng _von = null;
b4j.udxlog_win.comaputilities._tmaplatlng _zum = null;
// The page is shown and the view cleared before anything is drawn, so the previous line and points
// are not kept beside the new ones.
_b4xpages._showpage("OSM Karte");
_fcvmap._clear();
_von = new b4j.udxlog_win.comaputilities._tmaplatlng();
_von.Initialize();
// Both points take their numbers from the map by key, converted from whatever object type the map
// holds.
_von.fLat = BA.ObjectToNumber(_m.Get((Object)("LatVon")));
_von.fLng = BA.ObjectToNumber(_m.Get((Object)("LonVon")));
_zum = new b4j.udxlog_win.comaputilities._tmaplatlng();
_zum.Initialize();
_zum.fLat = BA.ObjectToNumber(_m.Get((Object)("LatZum")));
_zum.fLng = BA.ObjectToNumber(_m.Get((Object)("LonZum")));
// The line is added first, then each point goes to _moveto with its name, and the target is the
// last call.
_fcvmap._addline(_von,_zum,BA.ObjectToString(_m.Get((Object)("NameLine"))));
_fcvmap._moveto(_von,BA.ObjectToString(_m.Get((Object)("NameVon"))));
_fcvmap._moveto(_zum,BA.ObjectToString(_m.Get((Object)("NameZum"))));
return "";
}
public String  _loesche_karte() throws Exception{
_fcvmap._clear();
return "";
}

	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		BA.senderHolder.set(sender);
		// Only B4XPAGE_CREATED is dispatched here; any other name returns SubNotFound.
		if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
			return _b4xpage_created((B4XViewWrapper) args[0]);
		return BA.SubDelegator.SubNotFound;
	}
}
