/*
 * Turns the operator's log databases into two HTML map pages: summits activated ("vomBerg") and
 * summits worked ("zumBerg"). Service_Start calls _getdaten once per direction. It loads the
 * collected references and locators into a fresh temporary SQLite file, copies positions from an
 * attached summit table, and then writes one page per direction, grouped by band, into _ordner.
 * All methods share one SQL handle (_sql_k) and one cursor (_cur), so they must not overlap.
 * _process_globals must run first, and _listedatein, _filter, _nameadd and _ordner are read here
 * but never set. The run ends by calling ExportKarte_Fin on the "Export Page" with a success flag,
 * the counts in _sumexport and the file names in _expfiles.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.SQL;

import b4j.example.cssutils;
import b4j.example.dateutils;

import java.util.Arrays;

public class karte {
	public static karte mostCurrent = new karte();
	/**
	 * Event context for this module, used to raise events and to resume Service_Start after Sleep
	 * and Wait For.
	 */
	public static BA ba;
	public static Common __c;
	public static JFX _fx;
	public static String _target;
	public static String _ordner;
	/**
	 * Number of distinct non-empty worked names in zumBergTable, counted once the positions are
	 * filled in. It is stored under "Wrk" in _sumexport.
	 */
	public static int _berge_wrk;
	/**
	 * Number of distinct non-empty activated names in vomBergTable. It decides whether the
	 * activated page is written and how the worked page is centred.
	 */
	public static int _berge_akt;
	/**
	 * Page text for the worked and activated maps. Both are re-initialized before each run builds
	 * its pages.
	 */
	public static StringBuilderWrapper _txt_out_wrk;
	public static StringBuilderWrapper _txt_out_akt;
	/**
	 * Its values are String[] {directory, file name} of the log databases to read, and both
	 * readers access them by index. A map with no entries gives empty results.
	 */
	public static Map _listedatein;
	public static File.TextWriterWrapper _writer;
	/**
	 * The only connection in the module. It opens each log file in turn and later the temporary
	 * KartenDB.db, and every user closes it before the next one opens it.
	 */
	public static SQL _sql_k;
	/**
	 * Rows for references (_l_vomberg, _l_zumberg) and locators (_l_loc_*), as returned by
	 * _getdaten. Each row is a String[3] of {name or locator, Kommentar, Band}.
	 */
	public static List _l_vomberg;
	public static List _l_zumberg;
	public static List _l_loc_vomberg;
	public static List _l_loc_zumberg;
	/**
	 * Shared cursor. Each query loop reassigns it and closes it before the next query.
	 */
	public static SQL.ResultSetWrapper _cur;
	/**
	 * Raw SQL condition added to the WHERE clause in _getdaten. An empty string means no extra
	 * condition.
	 */
	public static String _filter;
	/**
	 * Suffix placed in both output file names.
	 */
	public static String _nameadd;
	public static boolean _chklatlon;
	/**
	 * Summary for the caller, with "Akt" and "Wrk" counts. Initialized at the start of every run.
	 */
	public static Map _sumexport;
	/**
	 * Names of the HTML files this run actually wrote, without directory.
	 */
	public static List _expfiles;
	public static cssutils _cssutils;
	public static dateutils _dateutils;
	public static main _main;
	public static servicemodul _servicemodul;
	public static dbutils _dbutils;
	public static service_zusatz_info _service_zusatz_info;
	public static comaputilities _comaputilities;
	public static dxcc_modul _dxcc_modul;
	public static eqsl_upload _eqsl_upload;
	public static get_gma_refs _get_gma_refs;
	public static gpx_modul _gpx_modul;
	public static gpx_service _gpx_service;
	public static loc_service _loc_service;
	public static logcheck _logcheck;
	public static merge_service _merge_service;
	public static setup _setup;
	public static starter _starter;
	public static b4xcollections _b4xcollections;
	public static b4xpages _b4xpages;
	public static httputils2service _httputils2service;
	public static xuiviewsutils _xuiviewsutils;
    static {
        // Creates the event context and registers this class's event subs. The SHELL and CREATE
        // events are raised only when the context is a ShellBA.
        ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.karte", null);
        ba.loadHtSubs(karte.class);
		if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.karte", ba);
		}
		// Every field starts as null, "", 0 or false. The working objects are created in
		// _process_globals.
		__c = null;
		_fx = null;
		_target = "";
		_ordner = "";
		_berge_wrk = 0;
		_berge_akt = 0;
		_txt_out_wrk = null;
		_txt_out_akt = null;
		_listedatein = null;
		_writer = null;
		_sql_k = null;
		_l_vomberg = null;
		_l_zumberg = null;
		_l_loc_vomberg = null;
		_l_loc_zumberg = null;
		_cur = null;
		_filter = "";
		_nameadd = "";
		_chklatlon = false;
		_sumexport = null;
		_expfiles = null;
		_cssutils = null;
		_dateutils = null;
		_main = null;
		_servicemodul = null;
		_dbutils = null;
		_service_zusatz_info = null;
		_comaputilities = null;
		_dxcc_modul = null;
		_eqsl_upload = null;
		_get_gma_refs = null;
		_gpx_modul = null;
		_gpx_service = null;
		_loc_service = null;
		_logcheck = null;
		_merge_service = null;
		_setup = null;
		_starter = null;
		_b4xcollections = null;
		_b4xpages = null;
		_httputils2service = null;
		_xuiviewsutils = null;
	}

	/**
	 * Passed to _refliste_2_db as the target, so its finish event is raised back in this module.
	 */
	public static Class<?> getObject() {
		return karte.class;
	}
	/**
	 * Reads one direction from every log database and splits the rows into references and
	 * locators. The argument is spliced in as a column name of table log, so it must be an
	 * existing column. Only "vomBerg" and "zumBerg" get locator handling; with any other value,
	 * rows without a reference are dropped. Returns a map with "Liste" (reference rows) and
	 * "Locator" (locator rows), each a plain java.util.List of String[3].
	 */
	public static Map  _getdaten(String _richtung) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _query = null;
anywheresoftware.b4a.objects.collections.List _ll = null;
anywheresoftware.b4a.objects.collections.List _il = null;
anywheresoftware.b4a.objects.collections.Map _sumelemente = null;
String _ref = "";
String _loc = "";
anywheresoftware.b4a.keywords.Common.LogImpl("5110886913","GetDaten",0);
_query = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_ll = new anywheresoftware.b4a.objects.collections.List();
_il = new anywheresoftware.b4a.objects.collections.List();
_sumelemente = new anywheresoftware.b4a.objects.collections.Map();
_query.Initialize();
_ll.Initialize();
_il.Initialize();
_sumelemente.Initialize();
// For "vomBerg" this reads SELECT vomBerg, Kommentar, Band FROM log WHERE (vomBerg<>'' OR ...).
// UPPER makes the GRIDSQUARE:6> tag match in any letter case, so rows with no reference but a
// six-character grid still come back.
_query.Append("SELECT "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_richtung))+", Kommentar, Band FROM log WHERE ("+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_richtung))+"<>'' OR (Kommentar Is NOT Null AND UPPER(Kommentar) LIKE '%GRIDSQUARE:6>%'))");
if ((_filter).equals("") == false) { 
// The filter text goes in verbatim, so it must be a complete SQL condition that is valid for table
// log.
_query.Append(" AND "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_filter))+" ");};
// GROUP BY removes repeated rows, but only within one file. The same summit and band found in two
// files gives two rows.
_query.Append(" GROUP BY "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_richtung))+", Kommentar, Band");
anywheresoftware.b4a.keywords.Common.LogImpl("5110886930","Query: "+_query.ToString(),0);
{
final int step10 = 1;
// If _listedatein is empty the limit is -1, the loop body never runs, and both lists come back
// empty.
final int limit10 = (int) (_listedatein.getSize()-1);
for (int i = (int) (0); (step10 > 0 && i <= limit10) || (step10 < 0 && i >= limit10); i = ((int)(0 + i + step10)) ) {
// each entry holds directory and file name of a log database
final String[] _ret = (String[])(_listedatein.GetValueAt(i));
anywheresoftware.b4a.keywords.Common.LogImpl("5110886934","Get Daten From: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_ret[(int) (0)]))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_ret[(int) (1)]))+"",0);
// CreateIfNecessary is False, so a listed file that does not exist raises an error instead of
// being created empty.
_sql_k.InitializeSQLite(_ret[(int) (0)],_ret[(int) (1)],anywheresoftware.b4a.keywords.Common.False);
_cur = _sql_k.ExecQuery(_query.ToString());
while (_cur.NextRow()) {
// index 0: reference or locator, 1: Kommentar, 2: Band
final String[] _dbrec = new String[(int) (3)];
// Slot 0 starts as "" so a row is never added with a null name.
Arrays.fill(_dbrec,"");
final String _wert = _cur.GetString2((int) (0));
_dbrec[(int) (1)] = _cur.GetString2((int) (1));
_dbrec[(int) (2)] = _cur.GetString2((int) (2));
// A non-empty result means the column value yields a summit reference. It is upper-cased so names
// from different files compare equal later in the SQL grouping.
_ref = _servicemodul._ext_ref_f_karte(_wert);
if ((_ref).equals("") == false) { 
_dbrec[(int) (0)] = _ref.toUpperCase();
anywheresoftware.b4a.keywords.Common.LogImpl("5110886947","Add Ref: "+_dbrec[(int) (0)]+","+BA.ObjectToString(_dbrec),0);
_ll.Add((Object)(_dbrec));
 }else {
_loc = "";
anywheresoftware.b4a.keywords.Common.LogImpl("5110886950","Bei "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_wert))+" keine Referenz extrahieren k\u00f6nnen",0);
// In the "vomBerg" direction the locator is the operator's own, in the "zumBerg" direction the
// worked station's; both are read from Kommentar.
if ((_richtung).equals("vomBerg")) { 
_loc = _servicemodul._getmylocator(_dbrec[(int) (1)]);
anywheresoftware.b4a.keywords.Common.LogImpl("5110886954","Add Locator, von, "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_dbrec[(int) (1)]))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_loc))+"",0);
 }else if((_richtung).equals("zumBerg")) { 
_loc = _servicemodul._getlocator(_dbrec[(int) (1)]);
anywheresoftware.b4a.keywords.Common.LogImpl("5110886957","Add Locator, zum, "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_dbrec[(int) (1)]))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_loc))+"",0);
 };
// Rows with neither a reference nor a locator are dropped here without a trace beyond the log line
// above.
if ((_loc).equals("") == false) { 
_dbrec[(int) (0)] = _loc;
_il.Add((Object)(_dbrec));
 };
 };
 }
;
// Both are closed before the next iteration reopens the same handle on the next file.
_cur.Close();
_sql_k.Close();
 }
};
// Stores the underlying Java lists. Service_Start wraps them again with ConvertToWrapper.
_sumelemente.Put((Object)("Liste"),(Object)(_ll.getObject()));
_sumelemente.Put((Object)("Locator"),(Object)(_il.getObject()));
anywheresoftware.b4a.keywords.Common.LogImpl("5110886973","Size: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_ll.getSize()))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_il.getSize()))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_sumelemente.getSize()))+"",0);
return _sumelemente;
}
/**
 * Collects own positions from Kommentar text that carries a mylat tag, across all listed log
 * files. Each element is {"lat, lon", lat, lon}. For example, mylat 47.1 and mylon 11.2 give
 * {"47.1, 11.2", "47.1", "11.2"}.
 */
public static List  _getposfromfile() throws Exception{
anywheresoftware.b4a.objects.collections.List _ll = null;
anywheresoftware.b4a.objects.collections.Map _daten = null;
String _helppos = "";
anywheresoftware.b4a.keywords.Common.LogImpl("5110952449","GetPosFromFile",0);
_ll = new anywheresoftware.b4a.objects.collections.List();
_daten = new anywheresoftware.b4a.objects.collections.Map();
_ll.Initialize();
{
final int step3 = 1;
final int limit3 = (int) (_listedatein.getSize()-1);
for (int i = (int) (0); (step3 > 0 && i <= limit3) || (step3 < 0 && i >= limit3); i = ((int)(0 + i + step3)) ) {
final String[] _ret = (String[])(_listedatein.GetValueAt(i));
_sql_k.InitializeSQLite(_ret[(int) (0)],_ret[(int) (1)],anywheresoftware.b4a.keywords.Common.False);
// LOWER lets the tag match in any case. GROUP BY yields each distinct comment once per file.
_cur = _sql_k.ExecQuery("SELECT Kommentar FROM log WHERE LOWER(Kommentar) LIKE '%<mylat:%' GROUP BY Kommentar");
while (_cur.NextRow()) {
_daten.Initialize();
// The map from _trennadif replaces the one initialized above. Only comments whose parsed map holds
// both "mylat" and "mylon" produce an entry.
_daten = _servicemodul._trennadif(_cur.GetString2((int) (0)));
if (_daten.ContainsKey((Object)("mylat")) && _daten.ContainsKey((Object)("mylon"))) {
_helppos = ""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_daten.Get((Object)("mylat")))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_daten.Get((Object)("mylon")))+"";
_ll.Add((Object)(new String[]{_helppos,BA.ObjectToString(_daten.Get((Object)("mylat"))),BA.ObjectToString(_daten.Get((Object)("mylon")))}));
 };
 }
;
_cur.Close();
_sql_k.Close();
 }
};
return _ll;
}
/**
 * Creates every container and handle the other methods use. It must run before _getdaten,
 * _getposfromfile or Service_Start, or their Initialize, Add and Put calls would hit null fields.
 */
public static String  _process_globals() throws Exception{
_fx = new anywheresoftware.b4j.objects.JFX();
_target = "";
_ordner = "";
_berge_wrk = 0;
_berge_akt = 0;
_txt_out_wrk = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_txt_out_akt = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_listedatein = new anywheresoftware.b4a.objects.collections.Map();
_writer = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_sql_k = new anywheresoftware.b4j.objects.SQL();
_l_vomberg = new anywheresoftware.b4a.objects.collections.List();
_l_zumberg = new anywheresoftware.b4a.objects.collections.List();
_l_loc_vomberg = new anywheresoftware.b4a.objects.collections.List();
_l_loc_zumberg = new anywheresoftware.b4a.objects.collections.List();
_cur = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
_filter = "";
_nameadd = "";
_chklatlon = false;
_sumexport = new anywheresoftware.b4a.objects.collections.Map();
_expfiles = new anywheresoftware.b4a.objects.collections.List();
return "";
}
/**
 * Starts the resumable routine. Control returns to the caller at its first Wait For or Sleep, and
 * the rest runs when the awaited event arrives.
 */
public static void  _service_start() throws Exception{
new ResumableSub_Service_Start(null).resume(ba, null);
}
/**
 * Service_Start as a state machine. Each case is one step, state picks the next, and returning
 * from resume suspends until an event calls resume again. parent is passed as null; every karte
 * field reached through it is static, so it resolves to the class's shared state.
 */
public static class ResumableSub_Service_Start extends BA.ResumableSub {
public ResumableSub_Service_Start(b4j.udxlog_win.karte parent) {
this.parent = parent;
}
b4j.udxlog_win.karte parent;
anywheresoftware.b4a.objects.collections.Map _datemap = null;
anywheresoftware.b4a.objects.collections.Map _m_vomberg = null;
anywheresoftware.b4a.objects.collections.Map _m_zumberg = null;
String[] _daten = null;
int _z = 0;
anywheresoftware.b4a.objects.collections.Map _m = null;
Object _senderfilter = null;
boolean _success = false;
String _sql_k_query = "";
anywheresoftware.b4a.objects.collections.List _missinglist = null;
anywheresoftware.b4a.objects.collections.List _baenderliste = null;
int _b = 0;
String _band = "";
String _avglatvom = "";
String _avglonvom = "";
String _strtowrite = "";
String _avglatzum = "";
String _avglonzum = "";
/**
 * The step/limit pairs hold loop bounds as fields so each loop can survive the returns between
 * states.
 */
int step28;
int limit28;
int step34;
int limit34;
int step41;
int limit41;
int step47;
int limit47;
int step109;
int limit109;
int step139;
int limit139;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Runs steps until one returns to wait for an event or reaches state -1.
    while (true) {
        try {

        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("5110821377","========================================",0);
anywheresoftware.b4a.keywords.Common.LogImpl("5110821378","Start Service Karte",0);
_datemap = new anywheresoftware.b4a.objects.collections.Map();
_datemap.Initialize();
_datemap = parent._servicemodul._datum_ymd(", ");
// Clear the results of any earlier run before this one fills them.
parent._sumexport.Initialize();
parent._expfiles.Initialize();
_m_vomberg = new anywheresoftware.b4a.objects.collections.Map();
_m_zumberg = new anywheresoftware.b4a.objects.collections.Map();
_m_vomberg.Initialize();
_m_zumberg.Initialize();
// Two full passes over every log database, one per direction column.
_m_vomberg = parent._getdaten("vomBerg");
_m_zumberg = parent._getdaten("zumBerg");
parent._l_vomberg.Initialize();
parent._l_loc_vomberg.Initialize();
parent._l_vomberg = (anywheresoftware.b4a.objects.collections.List) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_m_vomberg.Get((Object)("Liste"))) ));
parent._l_loc_vomberg = (anywheresoftware.b4a.objects.collections.List) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_m_vomberg.Get((Object)("Locator"))) ));
parent._l_zumberg.Initialize();
parent._l_loc_zumberg.Initialize();
parent._l_zumberg = (anywheresoftware.b4a.objects.collections.List) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_m_zumberg.Get((Object)("Liste"))) ));
parent._l_loc_zumberg = (anywheresoftware.b4a.objects.collections.List) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_m_zumberg.Get((Object)("Locator"))) ));
anywheresoftware.b4a.keywords.Common.LogImpl("5110821407","Ordner Temp: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.File.getDirTemp()))+"",0);
// Deleting the old file first means CREATE TABLE below always starts on an empty database. True
// lets InitializeSQLite create it.
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirTemp(),"KartenDB.db");
parent._sql_k.InitializeSQLite(anywheresoftware.b4a.keywords.Common.File.getDirTemp(),"KartenDB.db",anywheresoftware.b4a.keywords.Common.True);
// Positions are TEXT. Reference rows are inserted with lat '', which is what the later UPDATE ...
// WHERE Lat = '' selects.
parent._sql_k.ExecNonQuery("CREATE TABLE vomBergTable (id INTEGER PRIMARY KEY AUTOINCREMENT, vomBerg TEXT, lat TEXT, lon TEXT, Band TEXT)");
parent._sql_k.ExecNonQuery("CREATE TABLE zumBergTable (id INTEGER PRIMARY KEY AUTOINCREMENT, zumBerg TEXT, lat TEXT, lon TEXT, Band TEXT)");
_daten = new String[(int) (0)];
java.util.Arrays.fill(_daten,"");
anywheresoftware.b4a.keywords.Common.LogImpl("5110821415","vomBerg, Referenzen",0);
if (true) break;

case 1:
//for
this.state = 4;
// Loop layout: this step sets the bounds, 73 tests them, 3 is the body and 74 increments. An empty
// list gives limit -1, so control goes straight on to 4.
step28 = 1;
limit28 = (int) (parent._l_vomberg.getSize()-1);
_z = (int) (0) ;
this.state = 73;
if (true) break;

case 73:
this.state = 4;
if ((step28 > 0 && _z <= limit28) || (step28 < 0 && _z >= limit28)) this.state = 3;
if (true) break;

case 74:
this.state = 73;
_z = ((int)(0 + _z + step28)) ;
if (true) break;

case 3:
this.state = 74;
_daten = (String[])(parent._l_vomberg.Get(_z));
anywheresoftware.b4a.keywords.Common.LogImpl("5110821418",""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_z))+": "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_daten[(int) (0)]))+"",0);
// Reference rows get empty lat/lon, to be filled from the summit table. The band comes from index
// 2.
parent._sql_k.AddNonQueryToBatch("INSERT INTO vomBergTable (vomBerg, lat, lon, Band) VALUES (?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_daten[(int) (0)]),(Object)(""),(Object)(""),_daten[(int) (2)] }));
 if (true) break;

case 4:
this.state = 5;
anywheresoftware.b4a.keywords.Common.LogImpl("5110821421","vomBerg, Locator",0);
if (true) break;

case 5:
//for
this.state = 8;
step34 = 1;
limit34 = (int) (parent._l_loc_vomberg.getSize()-1);
_z = (int) (0) ;
this.state = 75;
if (true) break;

case 75:
this.state = 8;
if ((step34 > 0 && _z <= limit34) || (step34 < 0 && _z >= limit34)) this.state = 7;
if (true) break;

case 76:
this.state = 75;
_z = ((int)(0 + _z + step34)) ;
if (true) break;

case 7:
this.state = 76;
_daten = (String[])(parent._l_loc_vomberg.Get(_z));
anywheresoftware.b4a.keywords.Common.LogImpl("5110821424",""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_z))+": "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_daten[(int) (0)]))+"",0);
_m = new anywheresoftware.b4a.objects.collections.Map();
// The locator is converted to coordinates here. Key "b" is written as lat and "l" as lon, so these
// rows already have a position and the summit UPDATE skips them.
_m = parent._loc_service._loc2latlon(_daten[(int) (0)]);
// Inserts are only queued. Nothing reaches the table until ExecNonQueryBatch runs all of them.
parent._sql_k.AddNonQueryToBatch("INSERT INTO vomBergTable (vomBerg, lat, lon, Band) VALUES (?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_daten[(int) (0)]),_m.Get((Object)("b")),_m.Get((Object)("l")),_daten[(int) (2)] }));
 if (true) break;

case 8:
this.state = 9;
anywheresoftware.b4a.keywords.Common.LogImpl("5110821429","zumBerg, Referenzen",0);
if (true) break;

case 9:
//for
this.state = 12;
step41 = 1;
limit41 = (int) (parent._l_zumberg.getSize()-1);
_z = (int) (0) ;
this.state = 77;
if (true) break;

case 77:
this.state = 12;
if ((step41 > 0 && _z <= limit41) || (step41 < 0 && _z >= limit41)) this.state = 11;
if (true) break;

case 78:
this.state = 77;
_z = ((int)(0 + _z + step41)) ;
if (true) break;

case 11:
this.state = 78;
_daten = (String[])(parent._l_zumberg.Get(_z));
anywheresoftware.b4a.keywords.Common.LogImpl("5110821432",""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_z))+": "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_daten[(int) (0)]))+"",0);
parent._sql_k.AddNonQueryToBatch("INSERT INTO zumBergTable (zumBerg, lat, lon, Band) VALUES (?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_daten[(int) (0)]),(Object)(""),(Object)(""),_daten[(int) (2)] }));
 if (true) break;

case 12:
this.state = 13;
anywheresoftware.b4a.keywords.Common.LogImpl("5110821435","zumBerg, Locator",0);
if (true) break;

case 13:
//for
this.state = 16;
step47 = 1;
limit47 = (int) (parent._l_loc_zumberg.getSize()-1);
_z = (int) (0) ;
this.state = 79;
if (true) break;

case 79:
this.state = 16;
if ((step47 > 0 && _z <= limit47) || (step47 < 0 && _z >= limit47)) this.state = 15;
if (true) break;

case 80:
this.state = 79;
_z = ((int)(0 + _z + step47)) ;
if (true) break;

case 15:
this.state = 80;
_daten = (String[])(parent._l_loc_zumberg.Get(_z));
anywheresoftware.b4a.keywords.Common.LogImpl("5110821438",""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_z))+": "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_daten[(int) (0)]))+"",0);
_m = new anywheresoftware.b4a.objects.collections.Map();
_m = parent._loc_service._loc2latlon(_daten[(int) (0)]);
parent._sql_k.AddNonQueryToBatch("INSERT INTO zumBergTable (zumBerg, lat, lon, Band) VALUES (?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_daten[(int) (0)]),_m.Get((Object)("b")),_m.Get((Object)("l")),_daten[(int) (2)] }));
 if (true) break;

case 16:
this.state = 17;
// Runs the queued inserts in the background and suspends. The routine resumes at 81 when
// sql_k_nonquerycomplete arrives from the sender returned by ExecNonQueryBatch, and result[0]
// holds its success flag.
anywheresoftware.b4a.keywords.Common.WaitFor("sql_k_nonquerycomplete", ba, this, (_senderfilter = parent._sql_k.ExecNonQueryBatch(ba,"SQL_K")));
this.state = 81;
return;
case 81:
this.state = 17;
_success = (Boolean) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("5110821447","NonQuery: "+BA.ObjectToString(Boolean.valueOf(_success)),0);
 if (true) break;

case 17:
//if
this.state = 72;
// If the batch failed, the run skips all map work and goes to 71, then 72, which closes the
// database and reports false.
if (_success) { 
this.state = 19;
}else {
this.state = 71;
}if (true) break;

case 19:
this.state = 20;
if (true) break;

case 20:
//try
this.state = 31;
// An error in the attach steps jumps to step 30. That step logs it and ends the export as failed,
// as the updates need the summit table.
this.catchState = 30;
this.state = 22;
if (true) break;

case 22:
this.state = 23;
this.catchState = 30;
if (true) break;

case 23:
//if
this.state = 28;
// If no BergePos.db exists in the service folder, the bundled BergePos_sx.db is copied there and
// attached in its place. Either way the summit table is reached as db2.
if (anywheresoftware.b4a.keywords.Common.File.Exists(parent._starter._pfad_service,"BergePos.db") == false) { 
this.state = 25;
}else {
this.state = 27;
}if (true) break;

case 25:
this.state = 28;
anywheresoftware.b4a.keywords.Common.LogImpl("5110821452","Copy BergePos SX",0);
// The copy keeps the name BergePos_sx.db. The existence check looks for BergePos.db, so this
// branch runs again on later runs as long as no BergePos.db is present.
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"BergePos_sx.db",parent._starter._pfad_service,"BergePos_sx.db");
parent._sql_k.ExecNonQuery("ATTACH DATABASE '"+anywheresoftware.b4a.keywords.Common.File.Combine(parent._starter._pfad_service,"BergePos_sx.db")+"' AS db2");
 if (true) break;

case 27:
this.state = 28;
anywheresoftware.b4a.keywords.Common.LogImpl("5110821456","BergePos Existiert",0);
parent._sql_k.ExecNonQuery("ATTACH DATABASE '"+anywheresoftware.b4a.keywords.Common.File.Combine(parent._starter._pfad_service,"BergePos.db")+"' AS db2");
 if (true) break;

case 28:
this.state = 31;
 if (true) break;

case 30:
this.state = 71;
this.catchState = 0;
// This leads to step 71, so no pages are written and ExportKarte_Fin gets false.
_success = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.LogImpl("5110821460","Error Datenbank ATTACH",0);
 if (true) break;

case 31:
this.state = 32;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("5110821465","\u00dcbertrage vom Berg",0);
// INSTR matches when the stored name appears anywhere inside Berg. If several rows match, the one
// with the highest ID wins. The WHERE clause leaves the rows that already have a position (the
// locators) as they are.
_sql_k_query = "UPDATE vomBergTable\n\tSET \n\t\tLat = (SELECT Lat \n\t\t\t\tFROM db2.Berge\n\t\t\t\tWHERE INSTR(Berg, vomBerg) > 0 \n\t\t\t\tORDER BY ID DESC \n\t\t\t\tLIMIT 1),\n\t\tLon = (SELECT Lon \n\t\t\t\tFROM db2.Berge \n\t\t\t\tWHERE INSTR(Berg, vomBerg) > 0 \n\t\t\t\tORDER BY ID DESC \n\t\t\t\tLIMIT 1)\n\tWHERE Lat = ''";
anywheresoftware.b4a.keywords.Common.LogImpl("5110821478",_sql_k_query,0);
parent._sql_k.ExecNonQuery(_sql_k_query);
// Suspends for 100 ms and resumes at 82 before the second update runs.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (100));
this.state = 82;
return;
case 82:
this.state = 32;
anywheresoftware.b4a.keywords.Common.LogImpl("5110821482","\u00dcbertrage zum Berg",0);
_sql_k_query = "UPDATE zumBergTable\n\tSET \n\t\tLat = (SELECT Lat \n\t\t\t\tFROM db2.Berge\n\t\t\t\tWHERE INSTR(Berg, zumBerg) > 0 \n\t\t\t\tORDER BY ID DESC \n\t\t\t\tLIMIT 1),\n\t\tLon = (SELECT Lon \n\t\t\t\tFROM db2.Berge \n\t\t\t\tWHERE INSTR(Berg, zumBerg) > 0 \n\t\t\t\tORDER BY ID DESC \n\t\t\t\tLIMIT 1)\n\tWHERE Lat = ''";
anywheresoftware.b4a.keywords.Common.LogImpl("5110821495",_sql_k_query,0);
parent._sql_k.ExecNonQuery(_sql_k_query);
anywheresoftware.b4a.keywords.Common.LogImpl("5110821499","Abfrage Eintr\u00e4ge ohne Lat/Lon",0);
// Collects names still lacking a position in either table. UNION ALL followed by GROUP BY lists
// each such name once, even if it appears in both tables.
_sql_k_query = "SELECT Name\n\tFROM (\n\t    Select vomBerg As Name\n\t    FROM vomBergTable\n\t    WHERE (Lat Is Null Or Lat = '') AND (Lon IS NULL OR Lon = '')\n\tUNION ALL\n\t    Select zumBerg As Name\n\t    FROM zumBergTable\n\t    WHERE (Lat Is Null Or Lat = '') AND (Lon IS NULL OR Lon = '')\n\t)\n\tGROUP BY Name";
_missinglist = new anywheresoftware.b4a.objects.collections.List();
_missinglist.Initialize();
parent._cur = parent._sql_k.ExecQuery(_sql_k_query);
if (true) break;

case 32:
//do While
this.state = 35;
if (parent._cur.NextRow()) { 
this.state = 34;
}if (true) break;

case 34:
this.state = 32;
_missinglist.Add((Object)(parent._cur.GetString2((int) (0))));
anywheresoftware.b4a.keywords.Common.LogImpl("5110821516",parent._cur.GetString2((int) (0)),0);
 if (true) break;

case 35:
this.state = 36;
parent._cur.Close();
anywheresoftware.b4a.keywords.Common.LogImpl("5110821519","Hohle Daten und lasse in DB Schreiben",0);
// Hands the missing names to the reference fetcher and names this class as the target of its
// finish event.
parent._get_gma_refs._refliste_2_db(karte.getObject(),_missinglist);
anywheresoftware.b4a.keywords.Common.LogImpl("5110821521","Warte auf Finish",0);
// A null sender filter means any refliste_2_db_fin event resumes the routine at 83. Its boolean
// becomes _success.
anywheresoftware.b4a.keywords.Common.WaitFor("refliste_2_db_fin", ba, this, null);
this.state = 83;
return;
case 83:
this.state = 36;
_success = (Boolean) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("5110821523","Done",0);
anywheresoftware.b4a.keywords.Common.LogImpl("5110821525","Abfrage B\u00e4nder",0);
// Keeps bands whose text contains an "m", such as "20m" or "70cm" (SQLite LIKE ignores ASCII
// case). UNION returns each band once across both tables.
_sql_k_query = "SELECT DISTINCT Band FROM vomBergTable WHERE Band LIKE '%m%'\n\tUNION\n\tSelect DISTINCT Band FROM zumBergTable WHERE Band LIKE '%m%'";
_baenderliste = new anywheresoftware.b4a.objects.collections.List();
_baenderliste.Initialize();
parent._cur = parent._sql_k.ExecQuery(_sql_k_query);
if (true) break;

case 36:
//do While
this.state = 39;
if (parent._cur.NextRow()) { 
this.state = 38;
}if (true) break;

case 38:
this.state = 36;
_baenderliste.Add((Object)(parent._cur.GetString2((int) (0))));
 if (true) break;

case 39:
this.state = 40;
parent._cur.Close();
parent._txt_out_akt.Initialize();
parent._txt_out_wrk.Initialize();
anywheresoftware.b4a.keywords.Common.LogImpl("5110821542","vom Berg....",0);
anywheresoftware.b4a.keywords.Common.LogImpl("5110821543","Schreibe Aktivierte",0);
// The count comes back as text. It is parsed as a double and truncated, so "3" becomes 3.0 and
// then 3. Empty names are excluded.
parent._berge_akt = (int)(Double.parseDouble(parent._sql_k.ExecQuerySingleResult("SELECT COUNT(DISTINCT vomBerg) FROM vomBergTable WHERE vomBerg <> '';")));
anywheresoftware.b4a.keywords.Common.LogImpl("5110821546","Count Akt: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._berge_akt))+"",0);
if (true) break;

case 40:
//if
this.state = 51;
// With no activations no activated page is written, but the count of 0 is still stored under
// "Akt".
if (parent._berge_akt>0) { 
this.state = 42;
}if (true) break;

case 42:
this.state = 43;
// The page is built as the shared head, then a JavaScript object bandData that maps each band to
// marker objects, then the shared map script.
parent._txt_out_akt.Append(parent._starter._karte_html_leaflet_head).Append("\n").Append("\n");
parent._txt_out_akt.Append("  const bandData = {");
if (true) break;

case 43:
//for
this.state = 50;
step109 = 1;
limit109 = (int) (_baenderliste.getSize()-1);
_b = (int) (0) ;
this.state = 84;
if (true) break;

case 84:
this.state = 50;
if ((step109 > 0 && _b <= limit109) || (step109 < 0 && _b >= limit109)) this.state = 45;
if (true) break;

case 85:
this.state = 84;
_b = ((int)(0 + _b + step109)) ;
if (true) break;

case 45:
this.state = 46;
_band = BA.ObjectToString(_baenderliste.Get(_b));
// One array per band, for example "20m": [{lat: 47.1, lon:11.2 , name:"X"},], with trailing commas
// kept.
parent._txt_out_akt.Append("\""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_band))+"\": [");
// The band acts as a LIKE pattern with no wildcards, so it matches rows with that band text in any
// ASCII case. GROUP BY gives one marker per summit name within the band.
parent._cur = parent._sql_k.ExecQuery2("SELECT vomBerg, lat, lon, Band FROM vomBergTable WHERE Band LIKE ? GROUP BY vomBerg",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_band)}));
if (true) break;

case 46:
//do While
this.state = 49;
if (parent._cur.NextRow()) { 
this.state = 48;
}if (true) break;

case 48:
this.state = 46;
parent._txt_out_akt.Append("{lat: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._cur.GetString2((int) (1))))+", lon:"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._cur.GetString2((int) (2))))+" , name:\""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._cur.GetString2((int) (0))))+"\"},");
 if (true) break;

case 49:
this.state = 85;
parent._cur.Close();
parent._txt_out_akt.Append("],").Append("\n");
 if (true) break;

case 50:
this.state = 51;
parent._txt_out_akt.Append("  };");
parent._txt_out_akt.Append(parent._starter._karte_html_leaflet);
// The average position of the table's rows becomes the map centre. It replaces the placeholder
// line, and the replace has no effect unless the template contains exactly that text.
_avglatvom = parent._sql_k.ExecQuerySingleResult("SELECT avg(lat) FROM vomBergTable");
_avglonvom = parent._sql_k.ExecQuerySingleResult("SELECT avg(lon) FROM vomBergTable");
_strtowrite = parent._txt_out_akt.ToString().replace("const centralCoord = [50.0, 10.0];","const centralCoord = ["+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_avglatvom))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_avglonvom))+"];");
// The template's lines toggle is hidden and unchecked, and its central marker line is removed from
// the activated page.
_strtowrite = _strtowrite.replace("<h3><input Type=\"checkbox\" id=\"toggleLines\" checked> Linien anzeigen</h3>","<h3 style=\"display: none;\"><input Type=\"checkbox\" id=\"toggleLines\" > Linien anzeigen</h3>");
_strtowrite = _strtowrite.replace("const centralMarker = L.marker(centralCoord, { icon: centralIcon }).addTo(map);","");
anywheresoftware.b4a.keywords.Common.LogImpl("5110821575","Schreibe nach: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._ordner))+"",0);
// Append is False, so an existing file with the same name is overwritten. With _nameadd "DL", for
// example, the file is Summits_Activated_DL.htm.
parent._writer.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenOutput(parent._ordner,"Summits_Activated_"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._nameadd))+".htm",anywheresoftware.b4a.keywords.Common.False).getObject());
parent._writer.Write(_strtowrite);
parent._writer.Close();
// Only pages actually written are listed here.
parent._expfiles.Add((Object)("Summits_Activated_"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._nameadd))+".htm"));
 if (true) break;

case 51:
this.state = 52;
parent._sumexport.Put((Object)("Akt"),(Object)(parent._berge_akt));
anywheresoftware.b4a.keywords.Common.LogImpl("5110821585","Schreibe Gearbeitete",0);
// Counted the same way as the activated count, but from zumBergTable.
parent._berge_wrk = (int)(Double.parseDouble(parent._sql_k.ExecQuerySingleResult("SELECT COUNT(DISTINCT zumBerg) FROM zumBergTable WHERE zumBerg <> '';")));
anywheresoftware.b4a.keywords.Common.LogImpl("5110821588","Count Work: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._berge_wrk))+"",0);
if (true) break;

case 52:
//if
this.state = 69;
if (parent._berge_wrk>0) { 
this.state = 54;
}if (true) break;

case 54:
this.state = 55;
parent._txt_out_wrk.Append(parent._starter._karte_html_leaflet_head).Append("\n").Append("\n");
parent._txt_out_wrk.Append("  const bandData = {");
if (true) break;

case 55:
//for
this.state = 62;
step139 = 1;
limit139 = (int) (_baenderliste.getSize()-1);
_b = (int) (0) ;
this.state = 86;
if (true) break;

case 86:
this.state = 62;
if ((step139 > 0 && _b <= limit139) || (step139 < 0 && _b >= limit139)) this.state = 57;
if (true) break;

case 87:
this.state = 86;
_b = ((int)(0 + _b + step139)) ;
if (true) break;

case 57:
this.state = 58;
_band = BA.ObjectToString(_baenderliste.Get(_b));
parent._txt_out_wrk.Append("\""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_band))+"\": [");
parent._cur = parent._sql_k.ExecQuery2("SELECT zumBerg, lat, lon, Band FROM zumBergTable WHERE Band LIKE ? GROUP BY zumBerg",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_band)}));
if (true) break;

case 58:
//do While
this.state = 61;
if (parent._cur.NextRow()) { 
this.state = 60;
}if (true) break;

case 60:
this.state = 58;
parent._txt_out_wrk.Append("{lat: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._cur.GetString2((int) (1))))+", lon:"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._cur.GetString2((int) (2))))+" , name:\""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._cur.GetString2((int) (0))))+"\"},");
 if (true) break;

case 61:
this.state = 87;
parent._cur.Close();
parent._txt_out_wrk.Append("],").Append("\n");
 if (true) break;

case 62:
this.state = 63;
parent._txt_out_wrk.Append("  };");
parent._txt_out_wrk.Append(parent._starter._karte_html_leaflet);
if (true) break;

case 63:
//if
this.state = 68;
// With exactly one activated summit, the worked map is centred on that summit and keeps the
// template's lines toggle and central marker. Otherwise it is centred on the average worked
// position with both removed.
if (parent._berge_akt!=1) { 
this.state = 65;
}else {
this.state = 67;
}if (true) break;

case 65:
this.state = 68;
_avglatzum = parent._sql_k.ExecQuerySingleResult("SELECT avg(lat) FROM zumBergTable");
_avglonzum = parent._sql_k.ExecQuerySingleResult("SELECT avg(lon) FROM zumBergTable");
_strtowrite = parent._txt_out_wrk.ToString().replace("const centralCoord = [50.0, 10.0];","const centralCoord = ["+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_avglatzum))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_avglonzum))+"];");
_strtowrite = _strtowrite.replace("<h3><input Type=\"checkbox\" id=\"toggleLines\" checked> Linien anzeigen</h3>","<h3 style=\"display: none;\"><input Type=\"checkbox\" id=\"toggleLines\" > Linien anzeigen</h3>");
_strtowrite = _strtowrite.replace("const centralMarker = L.marker(centralCoord, { icon: centralIcon }).addTo(map);","");
 if (true) break;

case 67:
// exactly one activated summit: center the map on it
this.state = 68;
// Single-result queries return the first row, which here is the only non-empty activated name.
_avglatzum = parent._sql_k.ExecQuerySingleResult("SELECT lat FROM vomBergTable WHERE vomBerg <>'' GROUP BY vomBerg");
_avglonzum = parent._sql_k.ExecQuerySingleResult("SELECT lon FROM vomBergTable WHERE vomBerg <>'' GROUP BY vomBerg");
_strtowrite = parent._txt_out_wrk.ToString().replace("const centralCoord = [50.0, 10.0];","const centralCoord = ["+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_avglatzum))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_avglonzum))+"];");
 if (true) break;

case 68:
this.state = 69;
anywheresoftware.b4a.keywords.Common.LogImpl("5110821625","Schreibe nach: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._ordner))+"",0);
// Same naming and overwrite rule as the activated page, with the prefix Summits_Worked_.
parent._writer.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenOutput(parent._ordner,"Summits_Worked_"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._nameadd))+".htm",anywheresoftware.b4a.keywords.Common.False).getObject());
parent._writer.Write(_strtowrite);
parent._writer.Close();
parent._expfiles.Add((Object)("Summits_Worked_"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._nameadd))+".htm"));
 if (true) break;

case 69:
this.state = 72;
// Reached only on the success path, after the worked page is written or skipped.
parent._sumexport.Put((Object)("Wrk"),(Object)(parent._berge_wrk));
anywheresoftware.b4a.keywords.Common.LogImpl("5110821638","Karte, Sucess True",0);
 if (true) break;

case 71:
this.state = 72;
anywheresoftware.b4a.keywords.Common.LogImpl("5110821640","Karte, Sucess False",0);
 if (true) break;

case 72:
this.state = -1;
// Both success and failure paths end here. The database is closed before the export page is told
// the outcome through ExportKarte_Fin.
parent._sql_k.Close();
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,parent._b4xpages._getpage("Export Page"),"ExportKarte_Fin",(Object)(_success));
if (true) break;

            }
        }
        catch (Exception e) {
            // catchState 0 means the current step has no handler, so the error propagates.
            // Otherwise the run jumps to the handler step and keeps the exception for it.
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }
}
}
/**
 * The body is empty. The success value reaches the suspended Service_Start through its result
 * array.
 */
public static void  _sql_k_nonquerycomplete(boolean _success) throws Exception{
}
public static void  _refliste_2_db_fin(boolean _success) throws Exception{
}
/**
 * Builds OpenLayers script lines for a list of String[] entries {title, lat, lon, optional
 * description}, and entries need at least three elements. The colour picks the icon number:
 * "gruen" 0, "rot" 1, "gelb" 2, "blau" 3, anything else 4.
 */
public static String  _writemain(anywheresoftware.b4a.objects.collections.List _eintraege,String _farbe) throws Exception{
String _icon = "";
String _beschr = "";
String _pointname = "";
anywheresoftware.b4a.keywords.StringBuilderWrapper _out = null;
anywheresoftware.b4a.keywords.Common.LogImpl("5111017985","WriteMain",0);
_icon = "";
switch (BA.switchObjectToInt(_farbe,"gruen","rot","gelb","blau")) {
case 0:
_icon = BA.NumberToString(0);
 break;
case 1:
_icon = BA.NumberToString(1);
 break;
case 2:
_icon = BA.NumberToString(2);
 break;
case 3:
_icon = BA.NumberToString(3);
 break;
default:
_icon = BA.NumberToString(4);
 break;
}
;
_beschr = "";
_pointname = "";
_out = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_out.Initialize();
{
final int step4 = 1;
final int limit4 = (int) (_eintraege.getSize()-1);
for (int i = (int) (0); (step4 > 0 && i <= limit4) || (step4 < 0 && i >= limit4); i = ((int)(0 + i + step4)) ) {
final String[] _eintrag = (String[])(_eintraege.Get(i));
_beschr = "";
// A fourth element is used as the description. Shorter entries get an empty one.
if (_eintrag.length>=4) { 
_beschr = _eintrag[(int) (3)];
 }else {
_beschr = "";
 };
// Every entry reuses the variable name TestPoint1. Each feature is added to VectorLayer right
// after it is declared, so every point is still added.
_pointname = "TestPoint1";
// Point takes longitude first, so element 2 comes before element 1. It is projected from 4326 to
// the Mercator projection.
_out.Append("    var "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_pointname))+" = new OpenLayers.Geometry.Point("+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_eintrag[(int) (2)]))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_eintrag[(int) (1)]))+").transform(PROJECTION_4326, PROJECTION_MERC);").Append("\n");
_out.Append("    var "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_pointname))+"_Attributes = {title: \""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_eintrag[(int) (0)]))+"\", description: \""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_beschr))+"\"};").Append("\n");
_out.Append("\tvar "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_pointname))+"_Feature = new OpenLayers.Feature.Vector("+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_pointname))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_pointname))+"_Attributes,icon"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_icon))+");").Append("\n");
_out.Append("    VectorLayer.addFeatures("+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_pointname))+"_Feature);");
_out.Append(anywheresoftware.b4a.keywords.Common.CRLF);
_out.Append(anywheresoftware.b4a.keywords.Common.CRLF);
 }
};
return _out.ToString();
}
}
