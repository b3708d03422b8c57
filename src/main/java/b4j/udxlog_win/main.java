/*
 * Runs as a JavaFX Application. main stores the arguments and launches, and start wraps the stage
 * in a 900 by 600 Form, runs every module's process globals, then calls _appstart. The static
 * fields are the shared program state that other modules read, for example _loc, _varversion,
 * _setuppage and _page_logedit. _appstart loads the localizer from strings.db before any page is
 * created, because the pages localize their texts in their created subs.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.FxBA;

/**
 * Start of the program: JavaFX hands over the main window, every module sets up its globals, and
 * the pages are registered with b4xpages before the main page is shown.
 */
public class main extends javafx.application.Application {
	public static main mostCurrent = new main();
	/**
	 * One runtime context, created when the class loads and passed to every page's _initialize.
	 */
	public static BA ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.main", null);
	public static Common __c;
	public static anywheresoftware.b4j.objects.JFX _fx;
	public static anywheresoftware.b4j.objects.Form _mainform;
	public static b4j.udxlog_win.localizator _loc;
	public static String _systrenner;
	public static String _varversion;
	public static b4j.udxlog_win.b4xmainpage _mainpage;
	public static b4j.udxlog_win.logview_page _page_logview;
	public static b4j.udxlog_win.setup_page _setuppage;
	public static b4j.udxlog_win.streckenprofil _page_streckenprofil;
	public static b4j.udxlog_win.osm_karte_page _page_osm_karte;
	public static b4j.udxlog_win.export_page _page_export;
	public static b4j.udxlog_win.kartenview_page _page_kartenview;
	public static b4j.udxlog_win.tablogfilter _page_logfilter;
	public static b4j.udxlog_win.tablogedit _page_logedit;
	static {
		// Loads this module's sub table when the class loads, before start runs.
		ba.loadHtSubs(main.class);
	}
	/**
	 * A command with its data for the peer (main page's _senddata).
	 */
	public static class _mymessage {
		public boolean IsInitialized;
		public String Befehl;
		public anywheresoftware.b4a.objects.collections.Map DatenM;
		/**
		 * Sets Befehl to "" and DatenM to a new Map.
		 */
		public void Initialize() {
			IsInitialized = true;
			Befehl = "";
			DatenM = new anywheresoftware.b4a.objects.collections.Map();
		}
		@Override
		public String toString() {
			return "[Befehl=" + Befehl + ", DatenM=" + DatenM + "]";
		}
	}
	/**
	 * Returns the class itself, which calls such as CallSubDelayed2 use to address a module.
	 */
	public static Class<?> getObject() {
		return main.class;
	}

	private static String[] args = new String[0];

	public static void main(String[] args) {
		// The arguments are kept in a static field because JavaFX's start does not receive them;
		// start passes them on to _appstart.
		main.args = args;
		launch(args);
	}

	@Override
	public void start(javafx.stage.Stage stage) {
		try {
			_mainform = new anywheresoftware.b4j.objects.Form();
			// Builds the main Form on the stage JavaFX supplies, at 900 by 600.
			_mainform.initWithStage(ba, stage, 900, 600);
			initializeProcessGlobals();
			_appstart(_mainform, args);
		} catch (Exception e) {
			// Any error during startup is rethrown unchecked, since start cannot throw checked
			// exceptions.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Runs the process globals of every module once, as the runtime does before the first sub.
	 */
	public static void initializeProcessGlobals() throws Exception {
		// This module's own globals come first, so _varversion is set before any page reads it.
		_process_globals();
		b4j.example.cssutils._process_globals();
		b4j.example.dateutils._process_globals();
		servicemodul._process_globals();
		dbutils._process_globals();
		service_zusatz_info._process_globals();
		comaputilities._process_globals();
		dxcc_modul._process_globals();
		get_gma_refs._process_globals();
		gpx_service._process_globals();
		karte._process_globals();
		loc_service._process_globals();
		logcheck._process_globals();
		starter._process_globals();
		b4xcollections._process_globals();
		b4xpages._process_globals();
		httputils2service._process_globals();
		xuiviewsutils._process_globals();
	}

public static String  _process_globals() throws Exception{
_fx = new anywheresoftware.b4j.objects.JFX();
// The platform's file separator.
_systrenner = java.io.File.separator;
_varversion = "2.0";
return "";
}
public static String  _appstart(anywheresoftware.b4j.objects.Form _form1,String[] _args) throws Exception{
_mainform = _form1;
_loc = new b4j.udxlog_win.localizator();
// Every page reads its texts through _loc in its created sub, so the localizer must exist before
// any page is shown.
_loc._initialize(ba,anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"strings.db");
// The starter and the DXCC table are set up before the pages that use them.
starter._service_create();
dxcc_modul._initialize();
_mainpage = new b4j.udxlog_win.b4xmainpage();
_mainpage._initialize(ba);
_page_logview = new b4j.udxlog_win.logview_page();
_page_logview._initialize(ba);
_setuppage = new b4j.udxlog_win.setup_page();
_setuppage._initialize(ba);
_page_streckenprofil = new b4j.udxlog_win.streckenprofil();
_page_streckenprofil._initialize(ba);
_page_osm_karte = new b4j.udxlog_win.osm_karte_page();
_page_osm_karte._initialize(ba);
_page_export = new b4j.udxlog_win.export_page();
_page_export._initialize(ba);
_page_kartenview = new b4j.udxlog_win.kartenview_page();
_page_kartenview._initialize(ba);
_page_logfilter = new b4j.udxlog_win.tablogfilter();
_page_logfilter._initialize(ba);
_page_logedit = new b4j.udxlog_win.tablogedit();
_page_logedit._initialize(ba);
// b4xpages starts with the main page, under the name "MainPage".
b4xpages._initialize(_mainform,"MainPage",_mainpage);
b4xpages._addpage("Logview Page",_page_logview);
// Setup Page and StreckenProfil are created at once, so their views exist before first show. The
// other pages are created when first shown.
b4xpages._addpageandcreate("Setup Page",_setuppage);
b4xpages._addpageandcreate("StreckenProfil",_page_streckenprofil);
b4xpages._addpage("OSM Karte",_page_osm_karte);
b4xpages._addpage("Export Page",_page_export);
b4xpages._addpage("KartenView Page",_page_kartenview);
b4xpages._addpage("LogFilter Page",_page_logfilter);
b4xpages._addpage("LogEdit Page",_page_logedit);
// Each name here must match the name used with _showpage elsewhere, for example "Export Page".
b4xpages._showpage("MainPage");
return "";
}
/**
 * The extra call info looked up for a call arrives here; "-" means none is stored.
 */
public static String  _get_z_info_fin(String _info) throws Exception{
// The info is only logged; nothing on screen changes.
anywheresoftware.b4a.keywords.Common.LogImpl("50000001","Z_Info: "+_info,0);
return "";
}
public static String  _gpx_service_fin(boolean _success,String _msg) throws Exception{
// The GPX result is passed on unchanged to the setup page.
_setuppage._gpx_service_fin(_success,_msg);
return "";
}
}
