/*
 * Checks one or more SQLite log databases for suspect entries and shows each one in the Logview
 * page for the user to handle. _logcheck_start asks for the current log or a browsed set of .db
 * files and starts runLogCheck, which sets _mypfad and _myfile, calls CheckLog for each file and
 * files the path under _l_0, _l_err or _l_suc by the code raised through CheckLog_Fin. CheckLog
 * fills four finding lists by SQL. For each finding it writes a WHERE clause into
 * starter._varfilter, has the page build its table and waits for dups_weiter. _process_globals
 * must have run first.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.SQL;

import b4j.example.cssutils;
import b4j.example.dateutils;

import javafx.scene.image.Image;

public class logcheck {
/**
 * Single module instance. The resumable subs take null as parent instead and reach the module only
 * through static fields.
 */
public static logcheck mostCurrent = new logcheck();
/**
 * The BA that drives every resumable sub, Sleep, Wait For and CallSubDelayed2 in this module; each
 * resume call receives it.
 */
public static BA ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.logcheck", null);
static {
// Registers this class's subs with the BA so that events and CallSubDelayed2 calls, such as
// CheckLog_Fin, find them by name.
ba.loadHtSubs(logcheck.class);
// The SHELL and CREATE events are raised only under a ShellBA; otherwise nothing more happens at
// class load.
if (ba.getClass().getName().endsWith("ShellBA")) {
ba.raiseEvent2(null, true, "SHELL", false);
ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.logcheck", ba);
}
 }
public static Common __c = null;
public static JFX _fx = null;
public static B4XViewWrapper.XUI _xui = null;
/**
 * One connection shared by all files. CheckLog opens it on _mypfad/_myfile and closes it at its
 * end, and _logcheck_start closes it before a new run.
 */
public static SQL _sql_check = null;
/**
 * Folder and file name of the log being checked. runLogCheck sets both before each CheckLog call
 * and uses them for the result entries.
 */
public static String _mypfad = "";
public static String _myfile = "";
/**
 * Result lists of "folder; file" strings: _l_0 for logs with code 0, _l_err for code 1, and _l_suc
 * for codes 2 and 4. _logcheck_start turns them into the summary.
 */
public static anywheresoftware.b4a.objects.collections.List _l_0 = null;
public static anywheresoftware.b4a.objects.collections.List _l_err = null;
public static anywheresoftware.b4a.objects.collections.List _l_suc = null;
/**
 * True from the start of a run until _logcheck_start ends. runLogCheck skips a file's check when
 * it is False.
 */
public static boolean _varchecklogrun = false;
/**
 * Index into the finding list being walked. CheckLog starts a walk from it and stores the current
 * index each round, and runLogCheck resets it to 0 after every file that was not aborted.
 */
public static int _poslogcheck = 0;
/**
 * The selected files, each value a String[]{folder, file}.
 */
public static anywheresoftware.b4a.objects.collections.Map _listelogcheck = null;
/**
 * Index of the file runLogCheck is working on; _logcheck_start sets it to 0 before a run.
 */
public static int _poslogcheckfile = 0;
public static b4j.example.cssutils _cssutils = null;
public static b4j.example.dateutils _dateutils = null;
public static b4j.udxlog_win.main _main = null;
public static b4j.udxlog_win.servicemodul _servicemodul = null;
public static b4j.udxlog_win.dbutils _dbutils = null;
public static b4j.udxlog_win.service_zusatz_info _service_zusatz_info = null;
public static b4j.udxlog_win.comaputilities _comaputilities = null;
public static b4j.udxlog_win.dxcc_modul _dxcc_modul = null;
public static b4j.udxlog_win.eqsl_upload _eqsl_upload = null;
public static b4j.udxlog_win.get_gma_refs _get_gma_refs = null;
public static b4j.udxlog_win.gpx_modul _gpx_modul = null;
public static b4j.udxlog_win.gpx_service _gpx_service = null;
public static b4j.udxlog_win.karte _karte = null;
public static b4j.udxlog_win.loc_service _loc_service = null;
public static b4j.udxlog_win.merge_service _merge_service = null;
public static b4j.udxlog_win.setup _setup = null;
public static b4j.udxlog_win.starter _starter = null;
public static b4j.udxlog_win.b4xcollections _b4xcollections = null;
public static b4j.udxlog_win.b4xpages _b4xpages = null;
public static b4j.udxlog_win.httputils2service _httputils2service = null;
public static b4j.udxlog_win.xuiviewsutils _xuiviewsutils = null;

public static Class<?> getObject() {
		return b4j.udxlog_win.logcheck.class;
	}
/**
 * Starts the check of the one file named by _mypfad and _myfile and runs it to its first pause.
 * Callers learn the outcome from the CheckLog_Fin code, not from the returned wrapper.
 */
public static Common.ResumableSubWrapper _checklog() throws Exception{
ResumableSub_CheckLog rsub = new ResumableSub_CheckLog(null);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * State machine for one file. Each case is one step and state names the next. A return after Sleep
 * or WaitFor suspends the sub until the BA calls resume again, with the awaited values in result.
 */
public static class ResumableSub_CheckLog extends BA.ResumableSub {
public ResumableSub_CheckLog(b4j.udxlog_win.logcheck parent) {
this.parent = parent;
}
/**
 * Always null here, because _checklog passes null. parent._x reads only static fields, which Java
 * resolves by type, so no NullPointerException arises.
 */
b4j.udxlog_win.logcheck parent;
/**
 * Finding lists: _listedups holds groups with COUNT(*) > 1, _listefehlt rows lacking Mode, Band or
 * Call, _listetief rows with equal vomBerg and zumBerg or a slash at either end of Call, and
 * _listegt duplicate groups by parsed reference.
 */
anywheresoftware.b4a.objects.collections.List _listedups = null;
anywheresoftware.b4a.objects.collections.List _listefehlt = null;
anywheresoftware.b4a.objects.collections.List _listetief = null;
anywheresoftware.b4a.objects.collections.List _listegt = null;
anywheresoftware.b4a.objects.collections.List _listetmp = null;
/**
 * Records a failure in the current stage. It decides whether later walks run and whether code 1 is
 * queued.
 */
boolean _varerr = false;
boolean _tiefepruefung = false;
anywheresoftware.b4a.objects.collections.List _listevon = null;
int _a = 0;
String[] _str = null;
anywheresoftware.b4a.objects.collections.Map _vonmap = null;
anywheresoftware.b4a.objects.collections.Map _zummap = null;
String _vongma = "";
String _zumgma = "";
int _d = 0;
String[] _varstr = null;
boolean _tbl_res = false;
boolean _success = false;
String _vberg = "";
String _zberg = "";
int _z = 0;
/**
 * Bound and step of each counted loop, kept as fields so a loop survives a suspension inside its
 * body.
 */
int step55;
int limit55;
int step98;
int limit98;
int step134;
int limit134;
int step138;
int limit138;
int step174;
int limit174;
int step178;
int limit178;
int step210;
int limit210;
int step215;
int limit215;
int step221;
int limit221;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
// Finishes the resumable sub; the wrapper returned by _checklog then counts as complete.
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("5113180673","CheckLog: "+parent._mypfad+"; "+parent._myfile,0);
_listedups = new anywheresoftware.b4a.objects.collections.List();
_listefehlt = new anywheresoftware.b4a.objects.collections.List();
_listetief = new anywheresoftware.b4a.objects.collections.List();
_listegt = new anywheresoftware.b4a.objects.collections.List();
_listetmp = new anywheresoftware.b4a.objects.collections.List();
_varerr = anywheresoftware.b4a.keywords.Common.False;
break;

// Entering a guarded block. catchState names the case that runs when a step throws, here case 5
// for the open.
case 1:
this.state = 6;
this.catchState = 5;
this.state = 3;
break;

case 3:
this.state = 6;
this.catchState = 5;
anywheresoftware.b4a.keywords.Common.LogImpl("5113180685","Init...",0);
// A failed open sets _varerr, and every database step below is skipped; the lists then stay empty,
// finish code 1 is queued after the duplicates step and 0 at the end.
parent._sql_check.InitializeSQLite(parent._mypfad,parent._myfile,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.LogImpl("5113180687","...erfolgt",0);
break;

case 5:
this.state = 6;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("5113180689",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
_varerr = anywheresoftware.b4a.keywords.Common.True;
break;

case 6:
this.state = 7;
this.catchState = 0;
// The lists are initialized whether or not the open worked, so every getSize call below is valid
// even when all queries are skipped.
_listefehlt.Initialize();
_listedups.Initialize();
_listetief.Initialize();
_listegt.Initialize();
_listetmp.Initialize();
break;

case 7:
this.state = 61;
// A failed open jumps straight to state 61, past every query.
if (_varerr==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 9;
}break;

case 9:
this.state = 10;
break;

case 10:
this.state = 15;
this.catchState = 14;
this.state = 12;
break;

case 12:
this.state = 15;
this.catchState = 14;
anywheresoftware.b4a.keywords.Common.LogImpl("5113180701","Fülle Liste Dups",0);
// GROUP BY keeps one row per group seen more than once. Zeit is not part of the key, so two
// contacts at different times on the same day count as duplicates. Row columns 0 to 9 are Datum,
// Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg and Kommentar, the order the filters
// below rely on.
_listedups.Initialize2(b4j.udxlog_win.dbutils._executememorytable(parent._sql_check,"Select Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar FROM Log GROUP BY Datum, Call, Band, Mode, vomBerg, zumBerg HAVING COUNT(*) > 1",(String[])(anywheresoftware.b4a.keywords.Common.Null),(int)(0)));
break;

case 14:
this.state = 15;
this.catchState = 0;
// Only a failing duplicates query sets _varerr. The next three queries log their failure and carry
// on.
anywheresoftware.b4a.keywords.Common.LogImpl("5113180704",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
_varerr = anywheresoftware.b4a.keywords.Common.True;
break;

case 15:
this.state = 20;
this.catchState = 0;
this.catchState = 19;
this.state = 17;
break;

case 17:
this.state = 20;
this.catchState = 19;
anywheresoftware.b4a.keywords.Common.LogImpl("5113180709","Fülle Liste Fehlt",0);
// Compares with the empty string only, so a NULL Mode, Band or Call is not matched by this
// condition.
_listefehlt.Initialize2(b4j.udxlog_win.dbutils._executememorytable(parent._sql_check,"Select Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar FROM Log WHERE Mode='' OR Band ='' OR Call =''",(String[])(anywheresoftware.b4a.keywords.Common.Null),(int)(0)));
break;

case 19:
this.state = 20;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("5113180712",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
break;

case 20:
this.state = 25;
this.catchState = 0;
this.catchState = 24;
this.state = 22;
break;

case 22:
this.state = 25;
this.catchState = 24;
anywheresoftware.b4a.keywords.Common.LogImpl("5113180716","Fülle Liste Tiefenprüfung ",0);
// LOWER makes the comparison case-insensitive. Two empty fields are also equal, so rows with no
// reference on either side land here.
_listetief.Initialize2(b4j.udxlog_win.dbutils._executememorytable(parent._sql_check,"Select Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar  FROM Log WHERE LOWER(vomBerg) = LOWER(zumBerg)",(String[])(anywheresoftware.b4a.keywords.Common.Null),(int)(0)));
break;

case 24:
this.state = 25;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("5113180719",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
break;

case 25:
this.state = 30;
this.catchState = 0;
this.catchState = 29;
this.state = 27;
break;

case 27:
this.state = 30;
this.catchState = 29;
anywheresoftware.b4a.keywords.Common.LogImpl("5113180723","Ergänze Liste Tiefenprüfung ",0);
// Each LIKE pattern has a single %, so it matches a Call that ends with a slash or one that starts
// with one. _listetief is passed in as the list for these rows.
b4j.udxlog_win.dbutils._executememorytable_add(parent._sql_check,"Select Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar FROM Log WHERE Call LIKE '%/' OR Call LIKE '/%'",(String[])(anywheresoftware.b4a.keywords.Common.Null),(int)(0),_listetief);
break;

case 29:
this.state = 30;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("5113180729",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
break;

case 30:
this.state = 31;
this.catchState = 0;
// Set unconditionally, so the reference check below always runs once the file has opened.
_tiefepruefung = anywheresoftware.b4a.keywords.Common.True;
break;

case 31:
this.state = 60;
if (_tiefepruefung) { 
this.state = 33;
}break;

case 33:
this.state = 34;
break;

case 34:
this.state = 59;
this.catchState = 58;
this.state = 36;
break;

case 36:
this.state = 37;
this.catchState = 58;
_listevon = new anywheresoftware.b4a.objects.collections.List();
// Row columns: 0 trim(vomBerg), 1 trim(zumBerg), 2 ID, 3 Datum, 4 Call, 5 Band, 6 Mode. The insert
// below reads them by these indexes.
_listevon.Initialize2(b4j.udxlog_win.dbutils._executememorytable(parent._sql_check,"SELECT trim(vomBerg), trim(zumBerg), ID, Datum, Call, Band, Mode FROM Log WHERE vomBerg <>'' or zumBerg <>''",(String[])(anywheresoftware.b4a.keywords.Common.Null),(int)(0)));
// LogCheck is rebuilt from scratch on every check, so rows from an earlier file or run never mix
// in.
parent._sql_check.ExecNonQuery("DROP TABLE IF EXISTS [LogCheck]");
// Yields to the message loop for 100 ms; execution resumes in case 226 with the table creation.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,100);
this.state = 226;
return;
case 226:
this.state = 37;
// Creates LogCheck with ID, Datum, Call, Band and Mode, plus one text column per reference kind:
// nine V_ columns for vomBerg and nine Z_ columns for zumBerg.
b4j.udxlog_win.dbutils._createtable(parent._sql_check,"LogCheck",anywheresoftware.b4a.keywords.Common.createMap(new Object[] {"ID",b4j.udxlog_win.dbutils._db_integer,"Datum",b4j.udxlog_win.dbutils._db_text,"Call",b4j.udxlog_win.dbutils._db_text,"Band",b4j.udxlog_win.dbutils._db_text,"Mode",b4j.udxlog_win.dbutils._db_text,"V_IOTA",b4j.udxlog_win.dbutils._db_text,"V_WCA",b4j.udxlog_win.dbutils._db_text,"V_WLOTA",b4j.udxlog_win.dbutils._db_text,"V_ILLW",b4j.udxlog_win.dbutils._db_text,"V_WWFF",b4j.udxlog_win.dbutils._db_text,"V_COTA",b4j.udxlog_win.dbutils._db_text,"V_ARLHS",b4j.udxlog_win.dbutils._db_text,"V_STPW",b4j.udxlog_win.dbutils._db_text,"V_GMA",b4j.udxlog_win.dbutils._db_text,"Z_IOTA",b4j.udxlog_win.dbutils._db_text,"Z_WCA",b4j.udxlog_win.dbutils._db_text,"Z_WLOTA",b4j.udxlog_win.dbutils._db_text,"Z_ILLW",b4j.udxlog_win.dbutils._db_text,"Z_WWFF",b4j.udxlog_win.dbutils._db_text,"Z_COTA",b4j.udxlog_win.dbutils._db_text,"Z_ARLHS",b4j.udxlog_win.dbutils._db_text,"Z_STPW",b4j.udxlog_win.dbutils._db_text,"Z_GMA",b4j.udxlog_win.dbutils._db_text}),"ID");
break;

case 37:
this.state = 56;
step55 = 1;
// Zero rows give a limit of -1, so the loop body never runs and LogCheck stays empty.
limit55 = (int) (_listevon.getSize()-1);
_a = (int) (0) ;
this.state = 227;
break;

case 227:
this.state = 56;
// Loop test shared by every counted loop: with step 1 the body runs while the index is at most the
// limit, and case 228 adds the step.
if ((step55 > 0 && _a <= limit55) || (step55 < 0 && _a >= limit55)) this.state = 39;
break;

case 228:
this.state = 227;
_a = ((int)(0 + _a + step55)) ;
break;

case 39:
this.state = 40;
_str = (String[])(_listevon.Get(_a));
_vonmap = new anywheresoftware.b4a.objects.collections.Map();
// _ext_ref_map turns the trimmed reference text into a map keyed by reference kind. Only kinds
// present in the map get a value in LogCheck; the rest default to an empty string.
_vonmap = b4j.udxlog_win.servicemodul._ext_ref_map(_str[(int) (0)]);
_zummap = new anywheresoftware.b4a.objects.collections.Map();
_zummap = b4j.udxlog_win.servicemodul._ext_ref_map(_str[(int) (1)]);
break;

case 40:
this.state = 55;
// A row whose two maps are both empty is not inserted, so LogCheck holds only rows with at least
// one parsed reference.
if (_vonmap.getSize()>0 || _zummap.getSize()>0) { 
this.state = 42;
}break;

case 42:
this.state = 43;
_vongma = "";
break;

case 43:
this.state = 48;
// A SOTA value fills the V_GMA column when present. Only without it is GMA read, with an empty
// string as default.
if (_vonmap.ContainsKey((Object)("SOTA"))) { 
this.state = 45;
}else {
this.state = 47;
}break;

case 45:
this.state = 48;
_vongma = BA.ObjectToString(_vonmap.Get((Object)("SOTA"))) ;
break;

case 47:
this.state = 48;
_vongma = BA.ObjectToString(_vonmap.GetDefault((Object)("GMA"),(Object)("")));
break;

case 48:
this.state = 49;
_zumgma = "";
break;

case 49:
this.state = 54;
// The same choice for the Z_GMA column, taken from the zumBerg map.
if (_zummap.ContainsKey((Object)("SOTA"))) { 
this.state = 51;
}else {
this.state = 53;
}break;

case 51:
this.state = 54;
_zumgma = BA.ObjectToString(_zummap.Get((Object)("SOTA"))) ;
break;

case 53:
this.state = 54;
_zumgma = BA.ObjectToString(_zummap.GetDefault((Object)("GMA"),(Object)("")));
break;

case 54:
this.state = 55;
// values are bound as parameters so quotes in log entries cannot break the statement
parent._sql_check.ExecNonQuery2("Insert INTO LogCheck (ID, Datum, Call, Band, Mode,V_IOTA,V_WCA,V_WLOTA,V_ILLW,V_WWFF,V_COTA,V_ARLHS,V_STPW,V_GMA,Z_IOTA,Z_WCA,Z_WLOTA,Z_ILLW,Z_WWFF,Z_COTA,Z_ARLHS,Z_STPW,Z_GMA)"+anywheresoftware.b4a.keywords.Common.CRLF+"	VALUES (?,?,?,?,?"+anywheresoftware.b4a.keywords.Common.CRLF+"						,?,?,?,?"+anywheresoftware.b4a.keywords.Common.CRLF+"						,?,?,?,?,?"+anywheresoftware.b4a.keywords.Common.CRLF+"						,?,?,?,?"+anywheresoftware.b4a.keywords.Common.CRLF+"						,?,?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] {anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_str[(int) (2)])),anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_str[(int) (3)])),anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_str[(int) (4)])),anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_str[(int) (5)])),anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_str[(int) (6)])),anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_vonmap.GetDefault((Object)("IOTA"),(Object)("")))),anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_vonmap.GetDefault((Object)("WCA"),(Object)("")))),anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_vonmap.GetDefault((Object)("WLOTA"),(Object)("")))),anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_vonmap.GetDefault((Object)("ILLW"),(Object)("")))),anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_vonmap.GetDefault((Object)("WWFF"),(Object)("")))),anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_vonmap.GetDefault((Object)("COTA"),(Object)("")))),anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_vonmap.GetDefault((Object)("ARLHS"),(Object)("")))),anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_vonmap.GetDefault((Object)("STPW"),(Object)("")))),anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_vongma)),anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_zummap.GetDefault((Object)("IOTA"),(Object)("")))),anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_zummap.GetDefault((Object)("WCA"),(Object)("")))),anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_zummap.GetDefault((Object)("WLOTA"),(Object)("")))),anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_zummap.GetDefault((Object)("ILLW"),(Object)("")))),anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_zummap.GetDefault((Object)("WWFF"),(Object)("")))),anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_zummap.GetDefault((Object)("COTA"),(Object)("")))),anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_zummap.GetDefault((Object)("ARLHS"),(Object)("")))),anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_zummap.GetDefault((Object)("STPW"),(Object)("")))),anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_zumgma))}));
break;

case 55:
this.state = 228;
break;

case 56:
this.state = 59;
// Still inside the handler of the LogCheck build: when the build failed this query does not run,
// and when it fails the error is logged and _listegt stays empty.
_listegt.Initialize2(b4j.udxlog_win.dbutils._executememorytable(parent._sql_check,"Select Datum, Call, Band, Mode, V_IOTA,V_WCA,V_WLOTA,V_ILLW,V_WWFF,V_COTA,V_ARLHS,V_STPW,V_GMA,Z_IOTA,Z_WCA,Z_WLOTA,Z_ILLW,Z_WWFF,Z_COTA,Z_ARLHS,Z_STPW,Z_GMA FROM LogCheck GROUP BY  Datum,Call,Band,Mode,V_IOTA,V_WCA,V_WLOTA,V_ILLW,V_WWFF,V_COTA,V_ARLHS,V_STPW,V_GMA,Z_IOTA,Z_WCA,Z_WLOTA,Z_ILLW,Z_WWFF,Z_COTA,Z_ARLHS,Z_STPW,Z_GMA HAVING COUNT(*) > 1",(String[])(anywheresoftware.b4a.keywords.Common.Null),(int)(0)));
break;

case 58:
this.state = 59;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("5113180779",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
break;

case 59:
this.state = 60;
this.catchState = 0;
break;

case 60:
this.state = 61;
// Marks the end of the query phase. Both the reference branch and the skip from state 31 pass
// through here.
anywheresoftware.b4a.keywords.Common.LogImpl("5113180786","+-+-++-+-+-++-+-+-+-+",0);
break;

case 61:
this.state = 62;
// Counts are logged for three lists; _listegt is not among them.
anywheresoftware.b4a.keywords.Common.LogImpl("5113180802","Anzahl Dups: "+BA.NumberToString(_listedups.getSize()),0);
anywheresoftware.b4a.keywords.Common.LogImpl("5113180803","Anzahl Fehlt Liste: "+BA.NumberToString(_listefehlt.getSize()),0);
anywheresoftware.b4a.keywords.Common.LogImpl("5113180804","Anzahl Tiefenprüfung: "+BA.NumberToString(_listetief.getSize()),0);
break;

case 62:
this.state = 65;
// No finish code is queued here; 0 or 4 is queued at the end, after the walk through the
// findings.
if (_listedups.getSize()+_listefehlt.getSize()+_listetief.getSize()==50) { 
this.state = 64;
}break;

case 64:
this.state = 65;
break;

case 65:
this.state = 66;
// Switches to the Logview page and sets it up for the walks: duplicate mode, the checked path and
// file, and the filter switch on. After this, each walk only changes starter._varfilter and
// _varsort.
b4j.udxlog_win.b4xpages._showpage("Logview Page");
b4j.udxlog_win.main._page_logview._settodups();
b4j.udxlog_win.main._page_logview._alterlogfile = anywheresoftware.b4a.keywords.Common.True;
b4j.udxlog_win.main._page_logview._alterphat = parent._mypfad;
b4j.udxlog_win.main._page_logview._alterfile = parent._myfile;
b4j.udxlog_win.main._page_logview._switch_filter._setvalue(anywheresoftware.b4a.keywords.Common.True);
break;

case 66:
this.state = 101;
// The duplicates walk runs only when there is at least one group and no error so far.
if (_listedups.getSize()>0) { 
this.state = 68;
}break;

case 68:
this.state = 69;
break;

case 69:
this.state = 96;
if (_varerr==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 71;
}break;

case 71:
this.state = 72;
break;

case 72:
this.state = 95;
this.catchState = 94;
this.state = 74;
break;

case 74:
this.state = 75;
this.catchState = 94;
break;

case 75:
this.state = 92;
step98 = 1;
limit98 = (int) (_listedups.getSize()-1);
// continue from the last stored position
_d = parent._poslogcheck ;
this.state = 229;
break;

case 229:
this.state = 92;
if ((step98 > 0 && _d <= limit98) || (step98 < 0 && _d >= limit98)) this.state = 77;
break;

case 230:
this.state = 229;
_d = ((int)(0 + _d + step98)) ;
break;

case 77:
this.state = 78;
// Stored each round, so the index of the finding on screen stays visible outside this sub.
parent._poslogcheck = _d;
anywheresoftware.b4a.keywords.Common.LogImpl("5113180831","Runde a: "+BA.NumberToString(_d),0);
_varstr = (String[])(_listedups.Get(_d));
// Builds the WHERE clause that both _count_cl and the page's table use: the group's Datum, Call,
// vomBerg and zumBerg, each passed through _sqltext. SQLite LIKE without wildcards matches ASCII
// text regardless of case, so 'abc' finds 'ABC'.
b4j.udxlog_win.starter._varfilter = ("Datum = '"+_sqltext(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varstr[(int) (0)])))+"' AND Call LIKE '"+_sqltext(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varstr[(int) (2)])))+"' AND vomBerg  LIKE '"+_sqltext(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varstr[(int) (7)])))+"' AND ZumBerg LIKE '"+_sqltext(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varstr[(int) (8)])))+"'");
b4j.udxlog_win.main._page_logview._varsort = "Datum, Zeit";
break;

case 78:
this.state = 91;
// A finding whose filter matches no row, or whose count query fails, is skipped without showing
// the table.
if (_count_cl()>0) { 
this.state = 80;
}break;

case 80:
this.state = 81;
// generate_tbl returns a resumable sub. Its complete event delivers a boolean, read from result[0]
// in case 231.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, b4j.udxlog_win.main._page_logview._generate_tbl());
this.state = 231;
return;
case 231:
this.state = 81;
_tbl_res = (Boolean) result[0];
// The progress dialog is closed once the table build has reported, before the wait for the user.
b4j.udxlog_win.servicemodul._progdiagalt_off();
break;

case 81:
this.state = 90;
if (_tbl_res) { 
this.state = 83;
}else {
this.state = 89;
}break;

case 83:
this.state = 84;
anywheresoftware.b4a.keywords.Common.LogImpl("5113180842","GenTable Sucess: "+BA.ObjectToString(_tbl_res),0);
// Waits for a dups_weiter event carrying a boolean. True goes on to the next finding.
anywheresoftware.b4a.keywords.Common.WaitFor("dups_weiter", ba, this, null);
this.state = 232;
return;
case 232:
this.state = 84;
_success = (Boolean) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("5113180845","Dups Sucess: "+BA.ObjectToString(_success),0);
break;

case 84:
this.state = 87;
if (_success==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 86;
}break;

case 86:
this.state = 87;
// False queues code 3 and jumps to state 92, leaving the loop. runLogCheck treats code 3 as an
// abort of the whole run.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,(Object)(b4j.udxlog_win.logcheck.getObject()),"CheckLog_Fin",(Object)(3));
this.state = 92;
break;

case 87:
this.state = 90;
break;

case 89:
this.state = 90;
// A failed table build queues code 1, but the walk continues with the next finding.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,(Object)(b4j.udxlog_win.logcheck.getObject()),"CheckLog_Fin",(Object)(1));
break;

case 90:
this.state = 91;
break;

case 91:
this.state = 230;
break;

case 92:
this.state = 95;
break;

case 94:
this.state = 95;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("5113180857",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
_varerr = anywheresoftware.b4a.keywords.Common.True;
break;

case 95:
this.state = 96;
this.catchState = 0;
break;

case 96:
this.state = 97;
anywheresoftware.b4a.keywords.Common.LogImpl("5113180861","Ende Dups, Error aufgetreten?: "+BA.ObjectToString(_varerr),0);
break;

case 97:
this.state = 100;
// At this point _varerr is set only by the duplicates query or by this walk, and it queues code 1.
if (_varerr) { 
this.state = 99;
}break;

case 99:
this.state = 100;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,(Object)(b4j.udxlog_win.logcheck.getObject()),"CheckLog_Fin",(Object)(1));
break;

case 100:
this.state = 101;
break;

case 101:
this.state = 102;
anywheresoftware.b4a.keywords.Common.LogImpl("5113180869","Fehlt...",0);
break;

case 102:
this.state = 137;
if (_listefehlt.getSize()>0) { 
this.state = 104;
}break;

case 104:
this.state = 105;
anywheresoftware.b4a.keywords.Common.LogImpl("5113180871","...ja 1",0);
// _varerr and the position are reset, so this walk runs even when the duplicates step failed, and
// it starts at index 0.
_varerr = anywheresoftware.b4a.keywords.Common.False;
parent._poslogcheck = (int) (0);
break;

case 105:
this.state = 136;
step134 = 1;
limit134 = (int) (_listefehlt.getSize()-1);
_a = (int) (0) ;
this.state = 233;
break;

case 233:
this.state = 136;
if ((step134 > 0 && _a <= limit134) || (step134 < 0 && _a >= limit134)) this.state = 107;
break;

case 234:
this.state = 233;
_a = ((int)(0 + _a + step134)) ;
break;

case 107:
this.state = 108;
anywheresoftware.b4a.keywords.Common.LogImpl("5113180874",BA.ObjectToString(_listefehlt.Get(_a)),0);
break;

case 108:
this.state = 135;
// This check runs for every outer _a, but the inner loop goes over the whole list from
// _poslogcheck on; when it ends (or is aborted) _poslogcheck is set past the end of the list, so
// later outer passes do nothing and each finding is shown once.
if (_varerr==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 110;
}break;

case 110:
this.state = 111;
break;

case 111:
this.state = 134;
this.catchState = 133;
this.state = 113;
break;

case 113:
this.state = 114;
this.catchState = 133;
break;

case 114:
this.state = 131;
step138 = 1;
limit138 = (int) (_listefehlt.getSize()-1);
_d = parent._poslogcheck ;
this.state = 235;
break;

case 235:
this.state = 131;
if ((step138 > 0 && _d <= limit138) || (step138 < 0 && _d >= limit138)) this.state = 116;
break;

case 236:
this.state = 235;
_d = ((int)(0 + _d + step138)) ;
break;

case 116:
this.state = 117;
parent._poslogcheck = _d;
anywheresoftware.b4a.keywords.Common.LogImpl("5113180880","Runde b: "+BA.NumberToString(_d),0);
_varstr = (String[])(_listefehlt.Get(_d));
// Unlike the duplicates filter, this one adds Zeit, because each finding here is a single row, not
// a group.
b4j.udxlog_win.starter._varfilter = ("Datum = '"+_sqltext(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varstr[(int) (0)])))+"' AND Zeit = '"+_sqltext(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varstr[(int) (1)])))+"' AND Call LIKE '"+_sqltext(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varstr[(int) (2)])))+"' AND vomBerg  LIKE '"+_sqltext(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varstr[(int) (7)])))+"' AND ZumBerg LIKE '"+_sqltext(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varstr[(int) (8)])))+"'");
b4j.udxlog_win.main._page_logview._varsort = "Datum, Zeit";
anywheresoftware.b4a.keywords.Common.LogImpl("5113180886","aa",0);
break;

case 117:
this.state = 130;
if (_count_cl()>0) { 
this.state = 119;
}break;

case 119:
this.state = 120;
anywheresoftware.b4a.keywords.Common.LogImpl("5113180888","bb",0);
// The same table build and user wait as in the duplicates walk; only the logged labels differ.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, b4j.udxlog_win.main._page_logview._generate_tbl());
this.state = 237;
return;
case 237:
this.state = 120;
_tbl_res = (Boolean) result[0];
b4j.udxlog_win.servicemodul._progdiagalt_off();
break;

case 120:
this.state = 129;
if (_tbl_res) { 
this.state = 122;
}else {
this.state = 128;
}break;

case 122:
this.state = 123;
anywheresoftware.b4a.keywords.Common.LogImpl("5113180894","GenTable Sucess: "+BA.ObjectToString(_tbl_res),0);
anywheresoftware.b4a.keywords.Common.WaitFor("dups_weiter", ba, this, null);
this.state = 238;
return;
case 238:
this.state = 123;
_success = (Boolean) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("5113180897","Fehlt Sucess: "+BA.ObjectToString(_success),0);
break;

case 123:
this.state = 126;
if (_success==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 125;
}break;

case 125:
this.state = 126;
// Code 3 breaks to state 131. The following stages still run, because their conditions test only
// list sizes and _varerr.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,(Object)(b4j.udxlog_win.logcheck.getObject()),"CheckLog_Fin",(Object)(3));
this.state = 131;
break;

case 126:
this.state = 129;
break;

case 128:
this.state = 129;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,(Object)(b4j.udxlog_win.logcheck.getObject()),"CheckLog_Fin",(Object)(1));
break;

case 129:
this.state = 130;
break;

case 130:
this.state = 236;
break;

case 131:
this.state = 134;
parent._poslogcheck = _listefehlt.getSize();
break;

case 133:
this.state = 134;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("5113180909",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
// An exception in this walk sets _varerr, which the next outer pass reads to skip the inner loop.
_varerr = anywheresoftware.b4a.keywords.Common.True;
break;

case 134:
this.state = 135;
this.catchState = 0;
break;

case 135:
this.state = 234;
break;

case 136:
this.state = 137;
anywheresoftware.b4a.keywords.Common.LogImpl("5113180914","Fin Fehlt",0);
break;

case 137:
this.state = 138;
anywheresoftware.b4a.keywords.Common.LogImpl("5113180919","Tiefenprüfung...",0);
break;

case 138:
this.state = 173;
// The same two-level walk as for the missing-field list, this time over _listetief.
if (_listetief.getSize()>0) { 
this.state = 140;
}break;

case 140:
this.state = 141;
anywheresoftware.b4a.keywords.Common.LogImpl("5113180921","...ja 2",0);
_varerr = anywheresoftware.b4a.keywords.Common.False;
parent._poslogcheck = (int) (0);
break;

case 141:
this.state = 172;
step174 = 1;
limit174 = (int) (_listetief.getSize()-1);
_a = (int) (0) ;
this.state = 239;
break;

case 239:
this.state = 172;
if ((step174 > 0 && _a <= limit174) || (step174 < 0 && _a >= limit174)) this.state = 143;
break;

case 240:
this.state = 239;
_a = ((int)(0 + _a + step174)) ;
break;

case 143:
this.state = 144;
anywheresoftware.b4a.keywords.Common.LogImpl("5113180924",BA.ObjectToString(_listetief.Get(_a)),0);
break;

case 144:
this.state = 171;
if (_varerr==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 146;
}break;

case 146:
this.state = 147;
break;

case 147:
this.state = 170;
this.catchState = 169;
this.state = 149;
break;

case 149:
this.state = 150;
this.catchState = 169;
break;

case 150:
this.state = 167;
step178 = 1;
limit178 = (int) (_listetief.getSize()-1);
_d = parent._poslogcheck ;
this.state = 241;
break;

case 241:
this.state = 167;
if ((step178 > 0 && _d <= limit178) || (step178 < 0 && _d >= limit178)) this.state = 152;
break;

case 242:
this.state = 241;
_d = ((int)(0 + _d + step178)) ;
break;

case 152:
this.state = 153;
parent._poslogcheck = _d;
anywheresoftware.b4a.keywords.Common.LogImpl("5113180930","Runde c: "+BA.NumberToString(_d),0);
_varstr = (String[])(_listetief.Get(_d));
// Filters on Datum, Zeit, Call, vomBerg and zumBerg of the single row, as for the missing-field
// list.
b4j.udxlog_win.starter._varfilter = ("Datum = '"+_sqltext(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varstr[(int) (0)])))+"' AND Zeit = '"+_sqltext(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varstr[(int) (1)])))+"' AND Call LIKE '"+_sqltext(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varstr[(int) (2)])))+"' AND vomBerg  LIKE '"+_sqltext(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varstr[(int) (7)])))+"' AND ZumBerg LIKE '"+_sqltext(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varstr[(int) (8)])))+"'");
b4j.udxlog_win.main._page_logview._varsort = "Datum, Zeit";
break;

case 153:
this.state = 166;
if (_count_cl()>0) { 
this.state = 155;
}break;

case 155:
this.state = 156;
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, b4j.udxlog_win.main._page_logview._generate_tbl());
this.state = 243;
return;
case 243:
this.state = 156;
_tbl_res = (Boolean) result[0];
b4j.udxlog_win.servicemodul._progdiagalt_off();
break;

case 156:
this.state = 165;
if (_tbl_res) { 
this.state = 158;
}else {
this.state = 164;
}break;

case 158:
this.state = 159;
anywheresoftware.b4a.keywords.Common.LogImpl("5113180942","GenTable Sucess: "+BA.ObjectToString(_tbl_res),0);
anywheresoftware.b4a.keywords.Common.WaitFor("dups_weiter", ba, this, null);
this.state = 244;
return;
case 244:
this.state = 159;
_success = (Boolean) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("5113180945","Fehlt Sucess: "+BA.ObjectToString(_success),0);
break;

case 159:
this.state = 162;
if (_success==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 161;
}break;

case 161:
this.state = 162;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,(Object)(b4j.udxlog_win.logcheck.getObject()),"CheckLog_Fin",(Object)(3));
this.state = 167;
break;

case 162:
this.state = 165;
break;

case 164:
this.state = 165;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,(Object)(b4j.udxlog_win.logcheck.getObject()),"CheckLog_Fin",(Object)(1));
break;

case 165:
this.state = 166;
break;

case 166:
this.state = 242;
break;

case 167:
this.state = 170;
// Moves the position past the end, so the remaining outer passes skip the inner loop.
parent._poslogcheck = _listetief.getSize();
break;

case 169:
this.state = 170;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("5113180957",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
_varerr = anywheresoftware.b4a.keywords.Common.True;
break;

case 170:
this.state = 171;
this.catchState = 0;
break;

case 171:
this.state = 240;
break;

case 172:
this.state = 173;
anywheresoftware.b4a.keywords.Common.LogImpl("5113180962","Fin Tiefenprüfung",0);
break;

case 173:
this.state = 215;
// _varerr here holds the outcome of the latest walk that ran. If both later lists were empty, it
// holds the outcome of the open and duplicates steps.
if (_varerr==anywheresoftware.b4a.keywords.Common.False && _listegt.getSize()>0) { 
this.state = 175;
}break;

case 175:
this.state = 176;
// The reference walk has a single loop and always starts at 0.
parent._poslogcheck = (int) (0);
break;

case 176:
this.state = 214;
this.catchState = 213;
this.state = 178;
break;

case 178:
this.state = 179;
this.catchState = 213;
break;

case 179:
this.state = 211;
step210 = 1;
limit210 = (int) (_listegt.getSize()-1);
_d = parent._poslogcheck ;
this.state = 245;
break;

case 245:
this.state = 211;
if ((step210 > 0 && _d <= limit210) || (step210 < 0 && _d >= limit210)) this.state = 181;
break;

case 246:
this.state = 245;
_d = ((int)(0 + _d + step210)) ;
break;

case 181:
this.state = 182;
parent._poslogcheck = _d;
anywheresoftware.b4a.keywords.Common.LogImpl("5113180971","Runde a: "+BA.NumberToString(_d),0);
// Row columns: 0 Datum, 1 Call, 2 Band, 3 Mode, 4 to 12 the V_ columns and 13 to 21 the Z_
// columns, matching the LogCheck select.
_varstr = (String[])(_listegt.Get(_d));
_vberg = "";
_zberg = "";
break;

case 182:
this.state = 189;
step215 = 1;
// Scans indexes 4 to 12, the nine V_ columns; the first non-empty one ends the scan by jumping to
// state 189.
limit215 = (int) (12);
_z = (int) (4) ;
this.state = 247;
break;

case 247:
this.state = 189;
if ((step215 > 0 && _z <= limit215) || (step215 < 0 && _z >= limit215)) this.state = 184;
break;

case 248:
this.state = 247;
_z = ((int)(0 + _z + step215)) ;
break;

case 184:
this.state = 185;
break;

case 185:
this.state = 188;
// first non-empty V_* reference
if ((_varstr[_z]).equals("") == false) { 
this.state = 187;
}break;

case 187:
this.state = 188;
_vberg = _varstr[_z];
this.state = 189;
break;

case 188:
this.state = 248;
break;

case 189:
this.state = 196;
step221 = 1;
// Indexes 13 to 21 are the nine Z_ columns; the first non-empty one jumps to state 196.
limit221 = (int) (21);
_z = (int) (13) ;
this.state = 249;
break;

case 249:
this.state = 196;
if ((step221 > 0 && _z <= limit221) || (step221 < 0 && _z >= limit221)) this.state = 191;
break;

case 250:
this.state = 249;
_z = ((int)(0 + _z + step221)) ;
break;

case 191:
this.state = 192;
break;

case 192:
this.state = 195;
// first non-empty Z_* reference
if ((_varstr[_z]).equals("") == false) { 
this.state = 194;
}break;

case 194:
this.state = 195;
_zberg = _varstr[_z];
this.state = 196;
break;

case 195:
this.state = 250;
break;

case 196:
this.state = 197;
// vberg and zberg are wrapped in %, so the stored vomBerg and zumBerg only need to contain them:
// 'X-1' matches 'ABC X-1 DEF'. An empty reference gives '%%', which matches any non-NULL value.
// Datum and Call come from indexes 0 and 1 here.
b4j.udxlog_win.starter._varfilter = ("Datum = '"+_sqltext(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varstr[(int) (0)])))+"' AND Call LIKE '"+_sqltext(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varstr[(int) (1)])))+"' AND vomBerg  LIKE '%"+_sqltext(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_vberg)))+"%' AND zumBerg LIKE '%"+_sqltext(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_zberg)))+"%'");
b4j.udxlog_win.main._page_logview._varsort = "Datum, Zeit";
break;

case 197:
this.state = 210;
if (_count_cl()>0) { 
this.state = 199;
}break;

case 199:
this.state = 200;
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, b4j.udxlog_win.main._page_logview._generate_tbl());
this.state = 251;
return;
case 251:
this.state = 200;
_tbl_res = (Boolean) result[0];
b4j.udxlog_win.servicemodul._progdiagalt_off();
break;

case 200:
this.state = 209;
if (_tbl_res) { 
this.state = 202;
}else {
this.state = 208;
}break;

case 202:
this.state = 203;
anywheresoftware.b4a.keywords.Common.LogImpl("5113180994","GenTable Sucess: "+BA.ObjectToString(_tbl_res),0);
anywheresoftware.b4a.keywords.Common.WaitFor("dups_weiter", ba, this, null);
this.state = 252;
return;
case 252:
this.state = 203;
_success = (Boolean) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("5113180997","Dups Sucess: "+BA.ObjectToString(_success),0);
break;

case 203:
this.state = 206;
if (_success==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 205;
}break;

case 205:
this.state = 206;
// Code 3 leaves the loop at state 211, from where the sub goes on to the final code and closes the
// connection.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,(Object)(b4j.udxlog_win.logcheck.getObject()),"CheckLog_Fin",(Object)(3));
this.state = 211;
break;

case 206:
this.state = 209;
break;

case 208:
this.state = 209;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,(Object)(b4j.udxlog_win.logcheck.getObject()),"CheckLog_Fin",(Object)(1));
break;

case 209:
this.state = 210;
break;

case 210:
this.state = 246;
break;

case 211:
this.state = 214;
break;

case 213:
this.state = 214;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("5113181009",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
_varerr = anywheresoftware.b4a.keywords.Common.True;
break;

case 214:
this.state = 215;
this.catchState = 0;
break;

case 215:
this.state = 216;
anywheresoftware.b4a.keywords.Common.LogImpl("5113181013","Ende Dups, Error aufgetreten?: "+BA.ObjectToString(_varerr),0);
break;

case 216:
this.state = 219;
if (_varerr) { 
this.state = 218;
}break;

case 218:
this.state = 219;
// This also fires when the reference walk was skipped because _varerr was still set from an
// earlier stage.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,(Object)(b4j.udxlog_win.logcheck.getObject()),"CheckLog_Fin",(Object)(1));
break;

case 219:
this.state = 220;
// Pauses 100 ms; the connection is closed when the sub resumes in case 253.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,100);
this.state = 253;
return;
case 253:
this.state = 220;
parent._sql_check.Close();
break;

case 220:
this.state = 225;
// _listegt is not in the sum, so a log whose only findings are reference duplicates queues 0. Code
// 4 or 0 is queued even when an earlier code was queued in this check.
if (_listetief.getSize()+_listedups.getSize()+_listefehlt.getSize()>0) { 
this.state = 222;
}else {
this.state = 224;
}break;

case 222:
this.state = 225;
anywheresoftware.b4a.keywords.Common.LogImpl("5113181024","Call CheckLogFin 4",0);
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,(Object)(b4j.udxlog_win.logcheck.getObject()),"CheckLog_Fin",(Object)(4));
break;

case 224:
this.state = 225;
anywheresoftware.b4a.keywords.Common.LogImpl("5113181027","Call CheckLogFin 0",0);
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,(Object)(b4j.udxlog_win.logcheck.getObject()),"CheckLog_Fin",(Object)(0));
break;

case 225:
this.state = -1;
break;

default:
break;
            }
        } catch (Exception e) {
            // Emulated try/catch. A step that throws while catchState is 0 ends the sub with the
            // exception; otherwise the exception is stored for LastException and the loop
            // continues at the handler case.
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }
}
}
/**
 * Doubles each single quote so that a value can sit inside a quoted SQL literal: A'B becomes A''B.
 * A null argument throws NullPointerException.
 */
private static String _sqltext(String _s) {
return _s.replace("'", "''");
}
/**
 * Empty event stub. The boolean of complete is read from result[0] by the Wait For in CheckLog.
 */
public static void  _complete(boolean _result) throws Exception{
}
/**
 * Empty event stub. The boolean of dups_weiter reaches CheckLog through its Wait For.
 */
public static void  _dups_weiter(boolean _result) throws Exception{
}
/**
 * Counts Log rows matching starter._varfilter, which is appended unchanged after WHERE, on the
 * open _sql_check. The single result string is parsed as a double and cut to int, so "3" gives 3.
 * Any exception is logged and 0 is returned, which makes the caller skip the finding.
 */
public static int  _count_cl() throws Exception{
int _count = (int) (0);
try {
_count = (int) (Double.parseDouble(_sql_check.ExecQuerySingleResult("SELECT COUNT (*) FROM log WHERE "+b4j.udxlog_win.starter._varfilter)));
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("5113246214",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 }
return _count;
}
/**
 * Entry point of a check run. It starts the sub and returns at its first pause without a result.
 */
public static void  _logcheck_start() throws Exception{
ResumableSub_LogCheck_start rsub = new ResumableSub_LogCheck_start(null);
rsub.resume(ba, null);
}
/**
 * State machine with no catchState handling, so any exception leaves resume and ends the sub.
 */
public static class ResumableSub_LogCheck_start extends BA.ResumableSub {
public ResumableSub_LogCheck_start(b4j.udxlog_win.logcheck parent) {
this.parent = parent;
}
b4j.udxlog_win.logcheck parent;
boolean _success = false;
int _result = 0;
anywheresoftware.b4a.objects.collections.Map _listselect = null;
String _vardatei = "";
anywheresoftware.b4a.objects.collections.List _filelist = null;
String _tmppfad = "";
String _tmpdatei = "";
StringBuilderWrapper _sb = null;
int _i = 0;
String[] _tmpdaten = null;
int _r = 0;
int step23;
int limit23;
int step50;
int limit50;
int step66;
int limit66;
int step82;
int limit82;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_success = anywheresoftware.b4a.keywords.Common.False;
// Three-button dialog: positive checks the current log, negative opens the file browser, and the
// empty cancel text leaves out the cancel button.
B4XViewWrapper.XUI.Msgbox2Async(ba,b4j.udxlog_win.main._loc._localize("txt_LogCheck_F"),b4j.udxlog_win.main._loc._localize("txt_LogCheck_T"),b4j.udxlog_win.main._loc._localize("txt_LogCheck_C"),"",b4j.udxlog_win.main._loc._localize("txt_LogCheck_A"),(Image)(anywheresoftware.b4a.keywords.Common.Null));
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
this.state = 107;
return;
case 107:
this.state = 1;
_result = (Integer) result[0];
// Shows the progress dialog over the Logview root. Sleep(0) returns to the message loop once
// before case 108.
b4j.udxlog_win.servicemodul._progdiagalt("Lade Daten, suche Fehler",b4j.udxlog_win.main._page_logview._root);
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (0));
this.state = 108;
return;
case 108:
this.state = 1;
// Closes the shared connection before any file is checked; each CheckLog opens its own file.
parent._sql_check.Close();
_listselect = new anywheresoftware.b4a.objects.collections.Map();
_listselect.Initialize();
break;

case 1:
this.state = 22;
// Any response other than positive goes to the file browser.
if (_result==parent._xui.DialogResponse_Positive) { 
this.state = 3;
}else {
this.state = 11;
}break;

case 3:
this.state = 4;
_vardatei = b4j.udxlog_win.servicemodul._gendateiname();
break;

case 4:
this.state = 9;
// The current log is _gendateiname's file inside the setup page's log folder. If it does not
// exist, nothing is checked and the no-selection message is shown.
if (File.Exists(b4j.udxlog_win.main._setuppage._varlogpfad,_vardatei)) { 
this.state = 6;
}else {
this.state = 8;
}break;

case 6:
this.state = 9;
_success = anywheresoftware.b4a.keywords.Common.True;
// Key 1 for the single file. The key value does not matter, because runLogCheck reads entries by
// position.
_listselect.Put((Object)(1),(Object)(new String[]{b4j.udxlog_win.main._setuppage._varlogpfad,_vardatei}));
break;

case 8:
this.state = 9;
_success = anywheresoftware.b4a.keywords.Common.False;
break;

case 9:
this.state = 22;
break;

case 11:
this.state = 12;
_filelist = new anywheresoftware.b4a.objects.collections.List();
_filelist = b4j.udxlog_win.servicemodul._browse_file_multi(b4j.udxlog_win.main._setuppage._varlogpfad,"db",b4j.udxlog_win.main._mainform);
break;

case 12:
this.state = 21;
// An uninitialized list means no selection. An initialized empty one still counts as success, and
// runLogCheck then loops zero times.
if (_filelist.IsInitialized()) { 
this.state = 14;
}else {
this.state = 20;
}break;

case 14:
this.state = 15;
_tmppfad = "";
_tmpdatei = "";
_sb = new StringBuilderWrapper();
_sb.Initialize();
break;

case 15:
this.state = 18;
step23 = 1;
limit23 = (int) (_filelist.getSize()-1);
_i = (int) (0) ;
this.state = 109;
break;

case 109:
this.state = 18;
if ((step23 > 0 && _i <= limit23) || (step23 < 0 && _i >= limit23)) this.state = 17;
break;

case 110:
this.state = 109;
_i = ((int)(0 + _i + step23)) ;
break;

case 17:
this.state = 110;
_tmppfad = File.GetFileParent(BA.ObjectToString(_filelist.Get(_i)));
_tmpdatei = File.GetName(BA.ObjectToString(_filelist.Get(_i)));
anywheresoftware.b4a.keywords.Common.LogImpl("5113049636",_tmppfad+"; "+_tmpdatei,0);
// Keys are the list indexes 0, 1, 2 and so on, so no browsed file overwrites another.
_listselect.Put((Object)(_i),(Object)(new String[]{_tmppfad,_tmpdatei}));
break;

case 18:
this.state = 21;
_success = anywheresoftware.b4a.keywords.Common.True;
break;

case 20:
this.state = 21;
_success = anywheresoftware.b4a.keywords.Common.False;
break;

case 21:
this.state = 22;
break;

case 22:
this.state = 106;
if (_success) { 
this.state = 24;
}else {
this.state = 105;
}break;

case 24:
this.state = 25;
// Prepares the shared state before runLogCheck reads it: running flag on, result lists emptied,
// file map stored and both positions at 0.
parent._varchecklogrun = anywheresoftware.b4a.keywords.Common.True;
parent._l_0.Initialize();
parent._l_err.Initialize();
parent._l_suc.Initialize();
parent._listelogcheck = _listselect;
parent._poslogcheck = (int) (0);
parent._poslogcheckfile = (int) (0);
_runlogcheck(parent._listelogcheck);
// runLogCheck raises RunLogCheck_fin with its abort flag, so from here on _success means the run
// was aborted.
anywheresoftware.b4a.keywords.Common.WaitFor("runlogcheck_fin", ba, this, null);
this.state = 111;
return;
case 111:
this.state = 25;
_success = (Boolean) result[0];
_sb = new StringBuilderWrapper();
_sb.Initialize();
break;

case 25:
this.state = 44;
// Summary text: one section for each non-empty result list, each led by its localized header.
if (parent._l_0.getSize()>0) { 
this.state = 27;
}break;

case 27:
this.state = 28;
_sb.Append(b4j.udxlog_win.main._loc._localize("txt_dups_noErr")).Append("\n");
_tmppfad = "";
// Sorting puts files of one folder next to each other, which the grouping below relies on.
parent._l_0.Sort(anywheresoftware.b4a.keywords.Common.True);
break;

case 28:
this.state = 43;
step50 = 1;
limit50 = (int) (parent._l_0.getSize()-1);
_i = (int) (0) ;
this.state = 112;
break;

case 112:
this.state = 43;
if ((step50 > 0 && _i <= limit50) || (step50 < 0 && _i >= limit50)) this.state = 30;
break;

case 113:
this.state = 112;
_i = ((int)(0 + _i + step50)) ;
break;

case 30:
this.state = 31;
// Splits "folder; file" at "; ". Index 0 is the folder and the last index is the file name.
_tmpdaten = Regex.Split("; ",BA.ObjectToString(parent._l_0.Get(_i)));
break;

case 31:
this.state = 42;
// files of the same folder are listed on one line
if ((_tmppfad).equals(_tmpdaten[(int) (0)]) == false) { 
this.state = 33;
}else {
this.state = 41;
}break;

case 33:
this.state = 34;
break;

case 34:
this.state = 39;
// The header already fills the builder, so every new folder in this section, the first one
// included, starts on a new line.
if (_sb.getLength()>0) { 
this.state = 36;
}break;

case 36:
this.state = 39;
_sb.Append(anywheresoftware.b4a.keywords.Common.CRLF);
break;

case 39:
this.state = 42;
// A new folder starts with the full "folder; file" entry, and further files of that folder add
// only ", name". The entries dirA; a.db, dirA; b.db and dirB; c.db give the lines "dirA; a.db,
// b.db" and "dirB; c.db".
_sb.Append(BA.ObjectToString(parent._l_0.Get(_i)));
break;

case 41:
this.state = 42;
_sb.Append(", ").Append(_tmpdaten[(int) (_tmpdaten.length-1)]);
break;

case 42:
this.state = 113;
_tmppfad = _tmpdaten[(int) (0)];
break;

case 43:
this.state = 44;
break;

case 44:
this.state = 69;
if (parent._l_suc.getSize()>0) { 
this.state = 46;
}break;

case 46:
this.state = 47;
break;

case 47:
this.state = 52;
// A length above 1 means an earlier section wrote text, so a blank line separates the sections.
if (_sb.getLength()>1) { 
this.state = 49;
}break;

case 49:
this.state = 52;
_sb.Append(anywheresoftware.b4a.keywords.Common.CRLF).Append(anywheresoftware.b4a.keywords.Common.CRLF);
break;

case 52:
this.state = 53;
_sb.Append(b4j.udxlog_win.main._loc._localize("txt_dups_Suc")).Append("\n");
_tmppfad = "";
parent._l_suc.Sort(anywheresoftware.b4a.keywords.Common.True);
break;

case 53:
this.state = 68;
step66 = 1;
limit66 = (int) (parent._l_suc.getSize()-1);
_i = (int) (0) ;
this.state = 114;
break;

case 114:
this.state = 68;
if ((step66 > 0 && _i <= limit66) || (step66 < 0 && _i >= limit66)) this.state = 55;
break;

case 115:
this.state = 114;
_i = ((int)(0 + _i + step66)) ;
break;

case 55:
this.state = 56;
_tmpdaten = Regex.Split("; ",BA.ObjectToString(parent._l_suc.Get(_i)));
break;

case 56:
this.state = 67;
if ((_tmppfad).equals(_tmpdaten[(int) (0)]) == false) { 
this.state = 58;
}else {
this.state = 66;
}break;

case 58:
this.state = 59;
break;

case 59:
this.state = 64;
// Here _i > 0 keeps the first folder directly under the header, unlike in the first section.
if (_sb.getLength()>0 && _i>0) { 
this.state = 61;
}break;

case 61:
this.state = 64;
_sb.Append(anywheresoftware.b4a.keywords.Common.CRLF);
break;

case 64:
this.state = 67;
_sb.Append(BA.ObjectToString(parent._l_suc.Get(_i)));
break;

case 66:
this.state = 67;
_sb.Append(", ").Append(_tmpdaten[(int) (_tmpdaten.length-1)]);
break;

case 67:
this.state = 115;
_tmppfad = _tmpdaten[(int) (0)];
break;

case 68:
this.state = 69;
break;

case 69:
this.state = 94;
if (parent._l_err.getSize()>0) { 
this.state = 71;
}break;

case 71:
this.state = 72;
break;

case 72:
this.state = 77;
if (_sb.getLength()>1) { 
this.state = 74;
}break;

case 74:
this.state = 77;
_sb.Append(anywheresoftware.b4a.keywords.Common.CRLF).Append(anywheresoftware.b4a.keywords.Common.CRLF);
break;

case 77:
this.state = 78;
_sb.Append(b4j.udxlog_win.main._loc._localize("txt_dups_err")).Append("\n");
_tmppfad = "";
parent._l_err.Sort(anywheresoftware.b4a.keywords.Common.True);
break;

case 78:
this.state = 93;
step82 = 1;
limit82 = (int) (parent._l_err.getSize()-1);
_i = (int) (0) ;
this.state = 116;
break;

case 116:
this.state = 93;
if ((step82 > 0 && _i <= limit82) || (step82 < 0 && _i >= limit82)) this.state = 80;
break;

case 117:
this.state = 116;
_i = ((int)(0 + _i + step82)) ;
break;

case 80:
this.state = 81;
_tmpdaten = Regex.Split("; ",BA.ObjectToString(parent._l_err.Get(_i)));
break;

case 81:
this.state = 92;
if ((_tmppfad).equals(_tmpdaten[(int) (0)]) == false) { 
this.state = 83;
}else {
this.state = 91;
}break;

case 83:
this.state = 84;
break;

case 84:
this.state = 89;
if (_sb.getLength()>0 && _i>0) { 
this.state = 86;
}break;

case 86:
this.state = 89;
_sb.Append(anywheresoftware.b4a.keywords.Common.CRLF);
break;

case 89:
this.state = 92;
_sb.Append(BA.ObjectToString(parent._l_err.Get(_i)));
break;

case 91:
this.state = 92;
_sb.Append(", ").Append(_tmpdaten[(int) (_tmpdaten.length-1)]);
break;

case 92:
this.state = 117;
_tmppfad = _tmpdaten[(int) (0)];
break;

case 93:
this.state = 94;
break;

case 94:
this.state = 103;
// Adds the localized abort note when runLogCheck reported an abort.
if (_success) { 
this.state = 96;
}break;

case 96:
this.state = 97;
break;

case 97:
this.state = 102;
if (_sb.getLength()>0) { 
this.state = 99;
}break;

case 99:
this.state = 102;
_sb.Append(anywheresoftware.b4a.keywords.Common.CRLF).Append(anywheresoftware.b4a.keywords.Common.CRLF);
break;

case 102:
this.state = 103;
_sb.Append(b4j.udxlog_win.main._loc._localize("txt_dups_abb"));
break;

case 103:
this.state = 106;
b4j.udxlog_win.servicemodul._progdiagalt_off();
B4XViewWrapper.XUI.MsgboxAsync(ba,_sb.ToString(),b4j.udxlog_win.main._loc._localize("txt_dups_end"));
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
this.state = 118;
return;
case 118:
this.state = 106;
_r = (Integer) result[0];
break;

case 105:
this.state = 106;
b4j.udxlog_win.servicemodul._progdiagalt_off();
// Shown when no file was chosen or the current log does not exist.
B4XViewWrapper.XUI.MsgboxAsync(ba,b4j.udxlog_win.main._loc._localize("txt_dups_noSel"),b4j.udxlog_win.main._loc._localize("txt_noselect_file"));
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
this.state = 119;
return;
case 119:
this.state = 106;
_r = (Integer) result[0];
break;

case 106:
this.state = -1;
anywheresoftware.b4a.keywords.Common.LogImpl("5113049729","Beende Dup Check",0);
// Clears the running flag and closes the Logview page, on both the summary path and the
// no-selection path.
parent._varchecklogrun = anywheresoftware.b4a.keywords.Common.False;
b4j.udxlog_win.b4xpages._closepage(b4j.udxlog_win.main._page_logview);
break;

default:
break;
            }
        }
    }
}
public static void  _msgbox_result(int _result) throws Exception{
}
public static void  _runlogcheck_fin(boolean _result) throws Exception{
}
/**
 * Creates the module's objects. It must run before _logcheck_start, which calls Initialize on the
 * result lists created here.
 */
public static String  _process_globals() throws Exception{
_fx = new JFX();
_xui = new B4XViewWrapper.XUI();
_sql_check = new SQL();
_mypfad = "";
_myfile = "";
_l_0 = new anywheresoftware.b4a.objects.collections.List();
_l_err = new anywheresoftware.b4a.objects.collections.List();
_l_suc = new anywheresoftware.b4a.objects.collections.List();
_varchecklogrun = anywheresoftware.b4a.keywords.Common.False;
_poslogcheck = (int) (0);
_listelogcheck = new anywheresoftware.b4a.objects.collections.Map();
_poslogcheck = (int) (0);
_poslogcheckfile = (int) (0);
return "";
}
/**
 * Walks the selected files in a resumable sub and returns at its first pause. The end of the walk
 * is signalled by the RunLogCheck_fin event rather than by the wrapper.
 */
public static Common.ResumableSubWrapper _runlogcheck(anywheresoftware.b4a.objects.collections.Map _listselect) throws Exception{
ResumableSub_runLogCheck rsub = new ResumableSub_runLogCheck(null,_listselect);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Loop over the selected files, one CheckLog at a time. Each file's outcome code decides which
 * result list it goes into.
 */
public static class ResumableSub_runLogCheck extends BA.ResumableSub {
public ResumableSub_runLogCheck(b4j.udxlog_win.logcheck parent,anywheresoftware.b4a.objects.collections.Map _listselect) {
this.parent = parent;
this._listselect = _listselect;
}
b4j.udxlog_win.logcheck parent;
anywheresoftware.b4a.objects.collections.Map _listselect;
boolean _varabbruch = false;
int _z = 0;
String[] _varstr = null;
int _result = 0;
int step2;
int limit2;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
_varabbruch = anywheresoftware.b4a.keywords.Common.False;
break;

case 1:
this.state = 25;
step2 = 1;
// With an empty map the limit is -1, so the loop ends at once and RunLogCheck_fin is raised with
// False.
limit2 = (int) (_listselect.getSize()-1);
// continue from the last processed file
_z = parent._poslogcheckfile ;
this.state = 26;
break;

case 26:
this.state = 25;
if ((step2 > 0 && _z <= limit2) || (step2 < 0 && _z >= limit2)) this.state = 3;
break;

case 27:
this.state = 26;
_z = ((int)(0 + _z + step2)) ;
break;

case 3:
this.state = 4;
// Records the file index before its check starts.
parent._poslogcheckfile = _z;
break;

case 4:
this.state = 19;
// With _varchecklogrun False a file is skipped: it is not checked and gets no result list entry.
if (parent._varchecklogrun) { 
this.state = 6;
}break;

case 6:
this.state = 7;
// Entries are read by position. A B4X Map keeps insertion order, so files are checked in the order
// they were put.
_varstr = (String[])(_listselect.GetValueAt(_z));
parent._mypfad = _varstr[(int) (0)];
parent._myfile = _varstr[(int) (1)];
// _checklog runs until its first pause; this then waits for the integer code that CheckLog raises
// through CheckLog_Fin.
_checklog();
anywheresoftware.b4a.keywords.Common.WaitFor("checklog_fin", ba, this, null);
this.state = 28;
return;
case 28:
this.state = 7;
_result = (Integer) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("5113115149","result: "+BA.NumberToString(_result),0);
break;

case 7:
this.state = 18;
// 0: nothing found, 1: error, 2 and 4: processed, 3: aborted
switch (_result) {
case 0:
this.state = 9;
break;
case 1:
this.state = 11;
break;
case 2:
this.state = 13;
break;
case 3:
this.state = 15;
break;
case 4:
this.state = 17;
break;
// Any other code leaves the file out of every result list.
default:
break;
}
break;

case 9:
this.state = 18;
anywheresoftware.b4a.keywords.Common.LogImpl("5113115153","nix gefunden in : "+parent._mypfad+"; "+parent._myfile,0);
parent._l_0.Add((Object)(parent._mypfad+"; "+parent._myfile));
break;

case 11:
this.state = 18;
anywheresoftware.b4a.keywords.Common.LogImpl("5113115157","Fehler gefunden bei verarbeiten: "+parent._mypfad+"; "+parent._myfile,0);
parent._l_err.Add((Object)(parent._mypfad+"; "+parent._myfile));
break;

case 13:
this.state = 18;
anywheresoftware.b4a.keywords.Common.LogImpl("5113115161","(ohne Fehler beendet), nächste Datei",0);
parent._l_suc.Add((Object)(parent._mypfad+"; "+parent._myfile));
break;

case 15:
this.state = 18;
anywheresoftware.b4a.keywords.Common.LogImpl("5113115165","Abbruch gedrückt",0);
_varabbruch = anywheresoftware.b4a.keywords.Common.True;
this.state = 18;
break;

case 17:
this.state = 18;
anywheresoftware.b4a.keywords.Common.LogImpl("5113115170","ohne Fehler beendet bzw. korrigiert",0);
parent._l_suc.Add((Object)(parent._mypfad+"; "+parent._myfile));
break;

case 18:
this.state = 19;
break;

case 19:
this.state = 24;
// An abort skips the position reset and ends the loop at state 25, with _poslogcheckfile still at
// this file.
if (_varabbruch) { 
this.state = 21;
}break;

case 21:
this.state = 24;
this.state = 25;
break;

case 24:
this.state = 27;
// Each further file starts its walks at finding 0.
parent._poslogcheck = (int) (0);
break;

case 25:
this.state = -1;
// Signals the end with the abort flag; _logcheck_start waits for it as runlogcheck_fin.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,(Object)(b4j.udxlog_win.logcheck.getObject()),"RunLogCheck_fin",(Object)(_varabbruch));
break;

default:
break;
            }
        }
    }
}
/**
 * Empty event stub. The code of CheckLog_Fin is read by the Wait For in runLogCheck.
 */
public static void  _checklog_fin(int _r) throws Exception{
}
}
