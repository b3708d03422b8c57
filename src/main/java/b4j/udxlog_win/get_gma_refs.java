/*
 * Fetches reference data from remote PHP endpoints with httpjob downloads. It either stores the
 * data in the table Berge of the SQLite file BergePos.db under _starter._pfad_service, or hands it
 * straight to the Setup Page. Each async routine builds a ResumableSub state machine that does
 * these steps in order: it opens or creates the database, waits for the download, checks the
 * reply, parses the JSON and writes rows with INSERT OR REPLACE. It then reports to the Setup Page
 * or a given target through CallSub. All routines share one static SQL connection, the scratch
 * field _query_gpx and the progress counters, and each routine that finishes successfully closes
 * that shared connection. _process_globals must have run first, since it is the only place that
 * creates the SQL object.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.collections.JSONParser;

import b4j.example.cssutils;
import b4j.example.dateutils;

/**
 * Holds only static state and methods; every Sleep, WaitFor, CallSub and httpjob in the nested
 * resumable subs runs against the one runtime context in ba.
 */
public class get_gma_refs {
	public static get_gma_refs mostCurrent = new get_gma_refs();
	public static BA ba;
	
	static {
		// Creates the module's runtime context and, through loadHtSubs, registers this class's
		// methods so they can be found by name; the two raiseEvent2 calls run only when the
		// context's class name ends with ShellBA.
		ba = new anywheresoftware.b4j.objects.FxBA("b4j.udxlog_win", "b4j.udxlog_win.get_gma_refs", null);
		ba.loadHtSubs(get_gma_refs.class);
		if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.get_gma_refs", ba);
		}
		
	}
	public static Common __c = null;
	/**
	 * Rows written in the current bulk update; it is the numerator of the progress percentage and
	 * is reset to 0 before each download.
	 */
	public static long _gpx_count = 0L;
	/**
	 * Rows written since the progress was last shown; the percentage is only recalculated once
	 * this reaches 20, and it is reset only when the shown value rises.
	 */
	public static long _gpx_count_tmp = 0L;
	/**
	 * Last percentage sent to the spinner, 0 to 100, which fits the byte range; a new value is
	 * sent only when it is higher than this.
	 */
	public static byte _gpx_procount = 0;
	/**
	 * The single SQLite connection used by every routine here; null until _process_globals runs,
	 * then opened on demand against BergePos.db and closed by each routine that completes
	 * successfully.
	 */
	public static SQL _sql_g_in = null;
	/**
	 * Latest SQL text built by a routine, used only between building and executing it, so its
	 * value after a call carries no meaning.
	 */
	public static String _query_gpx = "";
	/**
	 * Text of the spinner dialog; set to "-" once a bulk update finishes successfully.
	 */
	public static String _gpx_prog_txt = "";
	public static cssutils _cssutils = null;
	public static dateutils _dateutils = null;
	public static main _main = null;
	public static servicemodul _servicemodul = null;
	public static dbutils _dbutils = null;
	public static service_zusatz_info _service_zusatz_info = null;
	public static comaputilities _comaputilities = null;
	public static dxcc_modul _dxcc_modul = null;
	public static eqsl_upload _eqsl_upload = null;
	public static gpx_modul _gpx_modul = null;
	public static gpx_service _gpx_service = null;
	public static karte _karte = null;
	public static loc_service _loc_service = null;
	public static logcheck _logcheck = null;
	public static merge_service _merge_service = null;
	public static setup _setup = null;
	public static starter _starter = null;
	public static b4xcollections _b4xcollections = null;
	public static b4xpages _b4xpages = null;
	public static httputils2service _httputils2service = null;
	public static xuiviewsutils _xuiviewsutils = null;
    /**
     * Passed as the event target when each httpjob is initialized, so the job's completion event
     * is raised in this module, where the WaitFor calls on "jobdone" receive it.
     */
    public static Class<?> getObject() {
		return get_gma_refs.class;
	}
/**
 * Opens BergePos.db, creating it with the Berge table if the file is absent, then lists base
 * references that appear in more than one combined row, logs them as "index: value" and closes the
 * connection; no row is changed.
 */
public static String  _cleandb() throws Exception{
anywheresoftware.b4a.objects.collections.List _tmplist = null;
int _i = 0;
SQL.ResultSetWrapper _rst = null;
_tmplist = new anywheresoftware.b4a.objects.collections.List();
_i = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("5109576193","Clean DB",0);
// A missing file is created by InitializeSQLite with the create flag True, and the table must then
// be created before any query runs; an existing file is opened only when the shared connection is
// not open yet, so an open connection is reused.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_starter._pfad_service,"BergePos.db")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.LogImpl("5109576196","Datei wird angelegt (BergePos.db)",0);
_sql_g_in.InitializeSQLite(_starter._pfad_service,"BergePos.db",anywheresoftware.b4a.keywords.Common.True);
_query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
_sql_g_in.ExecNonQuery(_query_gpx);
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("5109576201","Datei wird geöffnet",0);
if (_sql_g_in.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_sql_g_in.InitializeSQLite(_starter._pfad_service,"BergePos.db",anywheresoftware.b4a.keywords.Common.True);
 };
 };
_rst = new SQL.ResultSetWrapper();
// base references (text before the first ';') that occur more than once
_rst = _sql_g_in.ExecQuery("Select\n    TRIM(SUBSTR(Berg, 1, INSTR(Berg, ';') - 1)) AS Berg_ID,\n    COUNT(*) As Anzahl\nFROM \n    Berge\nWHERE \n    Berg LIKE '%;%'\nGROUP BY \n    Berg_ID\nHAVING \n    COUNT(*) > 1;");
// Only rows containing ';' are grouped. Rows 'AB1 ;XY2' and 'AB1 ;ZZ3' both give Berg_ID 'AB1':
// INSTR finds ';' at 5, SUBSTR keeps 'AB1 ' and TRIM drops the space. The count is 2, so 'AB1' is
// listed. A lone row 'AB1' without ';' is not counted at all.
_tmplist.Initialize();
while (_rst.NextRow()) {
_tmplist.Add((Object)(_rst.GetString("Berg_ID")));
 }
;
{
final int step17 = 1;
// With an empty result the limit is -1 and the logging loop never runs.
final int limit17 = (int) (_tmplist.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit17 ;_i = _i + step17 ) {
anywheresoftware.b4a.keywords.Common.LogImpl("5109576225",""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_i))+": "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_tmplist.Get(_i))+"",0);
 }
};
// Closes the shared connection, so whichever routine runs next has to open it again.
_sql_g_in.Close();
return "";
}
/**
 * Starts the state machine and runs it up to its first wait; the returned wrapper finishes with
 * null, because the list itself goes to the Setup Page through GetDatenDB_AR_List_Fin.
 */
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _cota_lh_get_ar(String _tabelle) throws Exception{
// The parent argument is null in every constructor call here; the members read through parent are
// static fields of this class, which Java resolves by type, so those reads do not throw.
ResumableSub_COTA_LH_Get_AR rsub = new ResumableSub_COTA_LH_Get_AR(null,_tabelle);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
/**
 * Downloads a list for the given table name, splits the reply on "<br>" and passes the trimmed,
 * non-blank items to the Setup Page together with a success flag; it does not touch the database.
 */
public static class ResumableSub_COTA_LH_Get_AR extends BA.ResumableSub {
public ResumableSub_COTA_LH_Get_AR(b4j.udxlog_win.get_gma_refs parent,String _tabelle) {
this.parent = parent;
this._tabelle = _tabelle;
}
/**
 * Always null, as explained at the constructor call; only static members of this class are reached
 * through it.
 */
b4j.udxlog_win.get_gma_refs parent;
String _tabelle;
anywheresoftware.b4a.objects.collections.List _ar_list = null;
httpjob _getrefsinfo = null;
String _tempstring = "";
String[] _tmparry = null;
int _i = 0;
int step1;
int limit1;

/**
 * Each resume call runs cases from the current state until a return. "if (true) break" leaves the
 * switch so the while loop enters the next state. WaitFor stores this sub and returns, and the
 * next resume call brings the finished job in result[0]. State -1 ends the sub.
 */
@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("5109248513","COTA_LH_Get_AR",0);
// The list is created and initialized before the download, so the failure branch hands an empty
// but usable list to the Setup Page.
_ar_list = new anywheresoftware.b4a.objects.collections.List();
_ar_list.Initialize();
parent._servicemodul._progdiagalt_change(parent._main._loc._localize("txt_Load_from_DB"),parent._main._setuppage._root);
_getrefsinfo = new httpjob();
_getrefsinfo._initialize(ba,"",get_gma_refs.getObject());
// _tabelle is appended to the query string as text without any URL encoding.
_getrefsinfo._download("https://www.cqgma.org/do2udx/Get_COTA_LH_AR.php?Tabelle="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_tabelle))+"");
// Suspends until this job raises jobdone; resumption continues at state 17, which takes the
// finished job from result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, (Object)(_getrefsinfo));
this.state = 17;
return;
case 17:
this.state = 1;
_getrefsinfo = (httpjob) result[0];
if (true) break;

case 1:
this.state = 16;
// Only the job's success flag is tested here; unlike the other download routines, the reply text
// is not required to be longer than 20 characters or free of "failed".
if (_getrefsinfo._success) { 
this.state = 3;
}else {
this.state = 15;
}if (true) break;

case 3:
this.state = 4;
_tempstring = _getrefsinfo._getstring();
anywheresoftware.b4a.keywords.Common.LogImpl("5109248531","Rückmeldung: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_tempstring))+"",0);
anywheresoftware.b4a.keywords.Common.LogImpl("5109248532",BA.NumberToString(_tempstring.length()),0);
// A fresh list replaces the one from state 0, so only items from this reply are returned.
_ar_list = new anywheresoftware.b4a.objects.collections.List();
_ar_list.Initialize();
// Regex.Split takes a regular expression, here just the literal tag. Example: "A<br><br> B " gives
// "A", "" and " B ". The loop below drops the blank piece and trims " B ", so the list becomes A,
// B.
_tmparry = anywheresoftware.b4a.keywords.Common.Regex.Split("<br>",_tempstring);
anywheresoftware.b4a.keywords.Common.LogImpl("5109248537",BA.NumberToString(_tmparry.length),0);
if (true) break;

case 4:
this.state = 13;
step1 = 1;
limit1 = (int) (_tmparry.length-1);
_i = (int) (0) ;
this.state = 18;
if (true) break;

case 18:
this.state = 13;
if ((step1 > 0 && _i <= limit1) || (step1 < 0 && _i >= limit1)) this.state = 6;
if (true) break;

case 19:
this.state = 18;
_i = ((int)(0 + _i + step1)) ;
if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 12;
// A piece that is empty after trimming is skipped; otherwise its trimmed form is added.
if ((_tmparry[_i].trim()).equals("") == false) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 12;
_ar_list.Add((Object)(_tmparry[_i].trim()));
 if (true) break;

case 12:
this.state = 19;
 if (true) break;

case 13:
this.state = 16;
// The job is released on both branches before the Setup Page is called, and the first argument
// tells the page whether the download worked.
_getrefsinfo._release();
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,parent._b4xpages._getpage("Setup Page"),"GetDatenDB_AR_List_Fin",(Object)(anywheresoftware.b4a.keywords.Common.True),(Object)(_ar_list));
 if (true) break;

case 15:
this.state = 16;
_getrefsinfo._release();
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,parent._b4xpages._getpage("Setup Page"),"GetDatenDB_AR_List_Fin",(Object)(anywheresoftware.b4a.keywords.Common.False),(Object)(_ar_list));
 if (true) break;

case 16:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Holds no code; completed jobs are taken by the WaitFor calls on "jobdone" in the resumable subs,
 * which read the job from result[0].
 */
public static void  _jobdone(httpjob _job) throws Exception{
}
/**
 * Starts the bulk update for the tv_cota table and returns its wrapper, which finishes with null;
 * the outcome is reported to the Setup Page through GPX_Service_Fin.
 */
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _cota_update(String _dxcc) throws Exception{
ResumableSub_COTA_Update rsub = new ResumableSub_COTA_Update(null,_dxcc);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
/**
 * Downloads the tv_cota rows for one dxcc value as a JSON array and upserts every element into
 * Berge, with Berg built from ref, cota1 and cota2. Progress goes to a spinner dialog. The Setup
 * Page gets True with an empty text on success, or False with _tmperr when the download fails or
 * the reply is rejected.
 */
public static class ResumableSub_COTA_Update extends BA.ResumableSub {
public ResumableSub_COTA_Update(b4j.udxlog_win.get_gma_refs parent,String _dxcc) {
this.parent = parent;
this._dxcc = _dxcc;
}
b4j.udxlog_win.get_gma_refs parent;
String _dxcc;
String _tmperr = "";
httpjob _getrefsinfo = null;
String _tempstring = "";
JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.List _jroot = null;
int _varcountresult = 0;
anywheresoftware.b4a.objects.collections.Map _coljroot = null;
String _ref = "";
String _latitude = "";
String _ref_name = "";
String _locator = "";
String _cota2 = "";
String _longitude = "";
String _cota1 = "";
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
String _name = "";
byte _varbyte = (byte)0;
anywheresoftware.b4a.BA.IterableList group2;
int index2;
int groupLen2;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        // The try wraps the whole switch. With catchState 0 an exception is rethrown to the
        // caller. Otherwise the state jumps to catchState and the exception is kept for
        // LastException, which is how each per-field try block below recovers.
        try {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("5109445121","GetDatenDB_COTA",0);
// _tmperr is only ever set to the empty string in this sub, so both failure reports carry an empty
// text.
_tmperr = "";
parent._servicemodul._progdiagalt(parent._main._loc._localize("txt_Load_from_DB"),parent._main._setuppage._root);
if (true) break;

case 1:
this.state = 12;
// Same open-or-create step as in _cleandb; it runs before the download, so the connection is ready
// for the inserts in the loop.
if (anywheresoftware.b4a.keywords.Common.File.Exists(parent._starter._pfad_service,"BergePos.db")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 12;
anywheresoftware.b4a.keywords.Common.LogImpl("5109445129","Datei wird angelegt (BergePos.db)",0);
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",anywheresoftware.b4a.keywords.Common.True);
parent._query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
parent._sql_g_in.ExecNonQuery(parent._query_gpx);
 if (true) break;

case 5:
this.state = 6;
anywheresoftware.b4a.keywords.Common.LogImpl("5109445134","Datei wird geöffnet",0);
if (true) break;

case 6:
this.state = 11;
if (parent._sql_g_in.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 8;
}if (true) break;

case 8:
this.state = 11;
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 11:
this.state = 12;
 if (true) break;

case 12:
this.state = 13;
// The counters are shared statics and are reset per run, so values left by an earlier run cannot
// skew the first percentage.
parent._gpx_count = (long) (0);
parent._gpx_count_tmp = (long) (0);
parent._gpx_procount = (byte) (0);
anywheresoftware.b4a.keywords.Common.LogImpl("5109445141","Sub COTA, Rufe php auf:\nhttps://www.cqgma.org/do2udx/Get_COTA_LH.php?Tabelle=tv_cota&dxcc="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_dxcc))+"",0);
_getrefsinfo = new httpjob();
_getrefsinfo._initialize(ba,"",get_gma_refs.getObject());
// The dxcc value goes into the query string unchanged, after the fixed table name tv_cota.
_getrefsinfo._download("https://www.cqgma.org/do2udx/Get_COTA_LH.php?Tabelle=tv_cota&dxcc="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_dxcc))+"");
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, (Object)(_getrefsinfo));
this.state = 89;
return;
case 89:
this.state = 13;
_getrefsinfo = (httpjob) result[0];
if (true) break;

case 13:
this.state = 88;
if (_getrefsinfo._success) { 
this.state = 15;
}else {
this.state = 87;
}if (true) break;

case 15:
this.state = 16;
_tempstring = _getrefsinfo._getstring();
anywheresoftware.b4a.keywords.Common.LogImpl("5109445153","Rückmeldung: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_tempstring))+"",0);
if (true) break;

case 16:
this.state = 85;
// A reply is accepted only if it is longer than 20 characters and does not contain "failed", so a
// 15-character reply goes to the failure branch. A reply that passes but is not a JSON array makes
// NextArray throw, and since catchState is 0 here, the exception leaves the sub.
if (_tempstring.length()>20 && _tempstring.contains("failed")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 18;
}else {
this.state = 84;
}if (true) break;

case 18:
this.state = 19;
anywheresoftware.b4a.keywords.Common.LogImpl("5109445156","Query: sugcess 3",0);
_parser = new JSONParser();
_parser.Initialize(_tempstring);
_jroot = new anywheresoftware.b4a.objects.collections.List();
_jroot = _parser.NextArray();
// The element count is used for the dialog text and as the divisor of the percentage; an empty
// array skips the loop, so the division never runs with 0.
_varcountresult = _jroot.getSize();
anywheresoftware.b4a.keywords.Common.LogImpl("5109445164","StarteSpinner",0);
parent._gpx_prog_txt = parent._main._loc._localizeparams("txt_GPX_Save",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{BA.NumberToString(_varcountresult),parent._main._loc._localize("txt_GPX_Save_COTA")}));
parent._servicemodul._progdiagspin(parent._gpx_prog_txt,(long) (0),parent._main._setuppage._root);
anywheresoftware.b4a.keywords.Common.LogImpl("5109445167","gestartet 3",0);
anywheresoftware.b4a.keywords.Common.LogImpl("5109445168",parent._gpx_prog_txt,0);
// Sleep(0) returns control to the message loop so the spinner can be drawn before the loop starts.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (0));
this.state = 90;
return;
case 90:
this.state = 19;
if (true) break;

case 19:
this.state = 76;
_coljroot = new anywheresoftware.b4a.objects.collections.Map();
group2 = _jroot;
index2 = 0;
groupLen2 = group2.getSize();
this.state = 91;
if (true) break;

case 91:
this.state = 76;
if (index2 < groupLen2) {
this.state = 21;
// Each element is expected to be a JSON object and is wrapped as a Map for the field reads in
// state 21.
_coljroot = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(group2.Get(index2))));}
if (true) break;

case 92:
this.state = 91;
index2++;
if (true) break;

case 21:
this.state = 22;
// Each value is turned into text with ObjectToString; the checks below skip a field that is empty
// or reads "null" in any letter case.
_ref = BA.ObjectToString(_coljroot.Get((Object)("ref")));
_latitude = BA.ObjectToString(_coljroot.Get((Object)("latitude")));
_ref_name = BA.ObjectToString(_coljroot.Get((Object)("name")));
_locator = BA.ObjectToString(_coljroot.Get((Object)("locator")));
_cota2 = BA.ObjectToString(_coljroot.Get((Object)("cota2")));
_longitude = BA.ObjectToString(_coljroot.Get((Object)("longitude")));
_cota1 = BA.ObjectToString(_coljroot.Get((Object)("cota1")));
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
if (true) break;

case 22:
this.state = 37;
// Each of the three appends runs in its own try region; an exception jumps to that field's
// handler, which logs the partial string and goes on with the next field, so one bad field does
// not drop the row.
this.catchState = 36;
this.state = 24;
if (true) break;

case 24:
this.state = 25;
this.catchState = 36;
if (true) break;

case 25:
this.state = 34;
// A field is added only when it is not empty, not "null" and not already a substring of the text
// built so far; the substring test also skips a shorter code inside a longer one, e.g. "AB-1"
// after "AB-12".
if (_ref.equals("")==false && _ref.toLowerCase().equals("null")==false && _sb.ToString().contains(_ref)==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 27;
}if (true) break;

case 27:
this.state = 28;
if (true) break;

case 28:
this.state = 33;
// The separator " ;" is written only between entries. With ref "R1", cota1 "C1" and cota2 "C2" the
// result is "R1 ;C1 ;C2". If ref is empty, the string starts with cota1 and has no leading
// separator.
if (_sb.getLength()>0) { 
this.state = 30;
}if (true) break;

case 30:
this.state = 33;
_sb.Append(" ;");
 if (true) break;

case 33:
this.state = 34;
_sb.Append(_ref);
 if (true) break;

case 34:
this.state = 37;
 if (true) break;

case 36:
this.state = 37;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("5109445191","Error bei ref, "+_sb.ToString()+", "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
 if (true) break;

case 37:
this.state = 52;
this.catchState = 0;
this.catchState = 51;
this.state = 39;
if (true) break;

case 39:
this.state = 40;
this.catchState = 51;
if (true) break;

case 40:
this.state = 49;
if (_cota1.equals("")==false && _cota1.toLowerCase().equals("null")==false && _sb.ToString().contains(_cota1)==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 42;
}if (true) break;

case 42:
this.state = 43;
if (true) break;

case 43:
this.state = 48;
if (_sb.getLength()>0) { 
this.state = 45;
}if (true) break;

case 45:
this.state = 48;
_sb.Append(" ;");
 if (true) break;

case 48:
this.state = 49;
_sb.Append(_cota1);
 if (true) break;

case 49:
this.state = 52;
 if (true) break;

case 51:
this.state = 52;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("5109445200","Error bei cota1, "+_sb.ToString()+", "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
 if (true) break;

case 52:
this.state = 67;
this.catchState = 0;
this.catchState = 66;
this.state = 54;
if (true) break;

case 54:
this.state = 55;
this.catchState = 66;
if (true) break;

case 55:
this.state = 64;
if (_cota2.equals("")==false && _cota2.toLowerCase().equals("null")==false && _sb.ToString().contains(_cota2)==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 57;
}if (true) break;

case 57:
this.state = 58;
if (true) break;

case 58:
this.state = 63;
if (_sb.getLength()>0) { 
this.state = 60;
}if (true) break;

case 60:
this.state = 63;
_sb.Append(" ;");
 if (true) break;

case 63:
this.state = 64;
_sb.Append(_cota2);
 if (true) break;

case 64:
this.state = 67;
 if (true) break;

case 66:
this.state = 67;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("5109445209","Error bei cota2, "+_sb.ToString()+", "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
 if (true) break;

case 67:
this.state = 68;
this.catchState = 0;
_name = _sb.ToString();
// This upsert is keyed on the whole Berg text, compared in upper case. If a row with equal Berg
// exists, the subquery returns its id and INSERT OR REPLACE replaces that row under the same id.
// If none exists, the subquery gives NULL and the INTEGER PRIMARY KEY gets a new id. Quotes are
// doubled, so O'X is written as O''X inside the literal.
parent._query_gpx = "INSERT OR REPLACE INTO Berge (id, Berg, Lat, Lon, Cmt, Loc, Ele) VALUES ((SELECT id FROM Berge WHERE UPPER(Berg)='"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_name.toUpperCase().replace("'", "''")))+"'),?,?,?,?,?,?)";
// The bound values follow the column list Berg, Lat, Lon, Cmt, Loc, Ele; the reply's name goes to
// Cmt and Ele is left empty in this sub.
parent._sql_g_in.ExecNonQuery2(parent._query_gpx,anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_name),(Object)(_latitude),(Object)(_longitude),(Object)(_ref_name),(Object)(_locator),(Object)("")}));
// Sleep(0) after every insert yields to the message loop so the UI keeps responding; the counters
// are only increased after resuming.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (0));
this.state = 93;
return;
case 93:
this.state = 68;
parent._gpx_count = (long) (parent._gpx_count+1);
parent._gpx_count_tmp = (long) (parent._gpx_count_tmp+1);
if (true) break;

case 68:
this.state = 75;
// The percentage is recalculated only once 20 rows have been written since the last shown update.
if (parent._gpx_count_tmp>=20) { 
this.state = 70;
}if (true) break;

case 70:
this.state = 71;
// This is the share of rows done, rounded to a whole number. With 250 elements, 20 rows give
// 20*100/250 = 8. With 5000 elements, 20 rows give 0.4, which rounds to 0 and is not above the
// last value. _gpx_count_tmp then stays at 20 or more, and the check repeats each row until 30
// rows give 0.6, rounded to 1.
_varbyte = (byte) (anywheresoftware.b4a.keywords.Common.Round2((parent._gpx_count*100)/(double)_varcountresult,(int) (0)));
if (true) break;

case 71:
this.state = 74;
// Only a rising value is sent to the dialog, and only then is the batch counter reset; the extra
// Sleep(0) lets the dialog repaint.
if (_varbyte>parent._gpx_procount) { 
this.state = 73;
}if (true) break;

case 73:
this.state = 74;
parent._servicemodul._progdiagspin_value(_varbyte,parent._main._setuppage._root);
parent._gpx_procount = _varbyte;
parent._gpx_count_tmp = (long) (0);
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (0));
this.state = 94;
return;
case 94:
this.state = 74;
 if (true) break;

case 74:
this.state = 75;
 if (true) break;

case 75:
this.state = 92;
 if (true) break;

case 76:
this.state = 77;
// After the loop, the dialog text is rebuilt with the number of rows actually written in place of
// the element count.
parent._gpx_prog_txt = parent._main._loc._localizeparams("txt_GPX_Save",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{BA.NumberToString(parent._gpx_count),parent._main._loc._localize("txt_GPX_Save_COTA")}));
parent._servicemodul._progdiagalt_change(parent._gpx_prog_txt,parent._main._setuppage._root);
if (true) break;

case 77:
this.state = 82;
this.catchState = 81;
this.state = 79;
if (true) break;

case 79:
this.state = 82;
this.catchState = 81;
// Writes the map _starter._liste_gma to gma_locator.txt in _starter._liste_gma_pos; a failure here
// is only logged and does not change the success report.
anywheresoftware.b4a.keywords.Common.File.WriteMap(parent._starter._liste_gma_pos,"gma_locator.txt",parent._starter._liste_gma);
 if (true) break;

case 81:
this.state = 82;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("5109445245","Save GMA_Locator.txt fehlgeschlagen",0);
 if (true) break;

case 82:
this.state = 85;
this.catchState = 0;
// Waits 100 ms and then closes the connection; only this success path closes it in this sub.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (100));
this.state = 95;
return;
case 95:
this.state = 85;
parent._sql_g_in.Close();
parent._gpx_prog_txt = "-";
_getrefsinfo._release();
// Success reaches the Setup Page through CallSubNew3 with True and an empty text, right after the
// job is released.
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,parent._b4xpages._getpage("Setup Page"),"GPX_Service_Fin",(Object)(anywheresoftware.b4a.keywords.Common.True),(Object)(""));
 if (true) break;

case 84:
this.state = 85;
_getrefsinfo._release();
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,parent._b4xpages._getpage("Setup Page"),"GPX_Service_Fin",(Object)(anywheresoftware.b4a.keywords.Common.False),(Object)(_tmperr));
 if (true) break;

case 85:
this.state = 88;
 if (true) break;

case 87:
this.state = 88;
_getrefsinfo._release();
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,parent._b4xpages._getpage("Setup Page"),"GPX_Service_Fin",(Object)(anywheresoftware.b4a.keywords.Common.False),(Object)(_tmperr));
 if (true) break;

case 88:
this.state = -1;
if (true) break;

            }
        } catch (Exception e0) {
            // catchState 0 means no try region is active, so the exception goes to the caller;
            // otherwise the state moves to the handler and the exception is stored for
            // LastException.
            if (this.catchState == 0)
                throw e0;
            this.state = this.catchState;
            ba.setLastException(e0);
        }
    }
}
}
/**
 * Starts the bulk update of summit rows for the given reference and returns its wrapper; the
 * outcome is reported to the Setup Page, not returned.
 */
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _getdatendb(String _referenz) throws Exception{
ResumableSub_GetDatenDB rsub = new ResumableSub_GetDatenDB(null,_referenz);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
/**
 * Downloads summit data for _referenz as a JSON array and upserts each element, with Berg built
 * from ref and up to seven more codes. Unlike the other bulk updates, it replaces rows by base
 * reference and stores the reply's height. Progress, gma_locator.txt and the final GPX_Service_Fin
 * report work as in COTA_Update.
 */
public static class ResumableSub_GetDatenDB extends BA.ResumableSub {
public ResumableSub_GetDatenDB(b4j.udxlog_win.get_gma_refs parent,String _referenz) {
this.parent = parent;
this._referenz = _referenz;
}
b4j.udxlog_win.get_gma_refs parent;
String _referenz;
String _tmperr = "";
httpjob _getrefsinfo = null;
String _tempstring = "";
JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.List _jroot = null;
int _varcountresult = 0;
anywheresoftware.b4a.objects.collections.Map _coljroot = null;
String _gca = "";
String _ref = "";
String _wca = "";
String _wlota = "";
String _height = "";
String _longitude = "";
String _iota = "";
String _ref_name = "";
String _locator = "";
String _latitude = "";
String _gna = "";
String _wff = "";
String _cota = "";
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
String _name = "";
byte _varbyte = (byte)0;
anywheresoftware.b4a.BA.IterableList group2;
int index2;
int groupLen2;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("5109314049","GetDatenDB",0);
_tmperr = "";
// Calls _progdiagalt_change where the other bulk updates call _progdiagalt; the dialog is turned
// off with _progdiagalt_off once the reply has been parsed.
parent._servicemodul._progdiagalt_change(parent._main._loc._localize("txt_Load_from_DB"),parent._main._setuppage._root);
if (true) break;

case 1:
this.state = 12;
if (anywheresoftware.b4a.keywords.Common.File.Exists(parent._starter._pfad_service,"BergePos.db")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 12;
anywheresoftware.b4a.keywords.Common.LogImpl("5109314059","Datei wird angelegt (BergePos.db)",0);
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",anywheresoftware.b4a.keywords.Common.True);
parent._query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
parent._sql_g_in.ExecNonQuery(parent._query_gpx);
 if (true) break;

case 5:
this.state = 6;
anywheresoftware.b4a.keywords.Common.LogImpl("5109314064","Datei wird geöffnet",0);
if (true) break;

case 6:
this.state = 11;
if (parent._sql_g_in.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 8;
}if (true) break;

case 8:
this.state = 11;
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 11:
this.state = 12;
 if (true) break;

case 12:
this.state = 13;
parent._gpx_count = (long) (0);
parent._gpx_count_tmp = (long) (0);
parent._gpx_procount = (byte) (0);
anywheresoftware.b4a.keywords.Common.LogImpl("5109314072","Sub GetDatenDB, Rufe Get_Sumits.php auf:\nhttps://www.cqgma.org/do2udx/Get_Sumits.php?Ref="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_referenz))+"",0);
_getrefsinfo = new httpjob();
_getrefsinfo._initialize(ba,"",get_gma_refs.getObject());
// _referenz is put into the query string unchanged.
_getrefsinfo._download("https://www.cqgma.org/do2udx/Get_Sumits.php?Ref="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_referenz))+"");
anywheresoftware.b4a.keywords.Common.LogImpl("5109314082","Wait....",0);
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, (Object)(_getrefsinfo));
this.state = 107;
return;
case 107:
this.state = 13;
_getrefsinfo = (httpjob) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("5109314084","Fin...",0);
if (true) break;

case 13:
this.state = 106;
if (_getrefsinfo._success) { 
this.state = 15;
}else {
this.state = 105;
}if (true) break;

case 15:
this.state = 16;
anywheresoftware.b4a.keywords.Common.LogImpl("5109314086","und success",0);
_tempstring = _getrefsinfo._getstring();
anywheresoftware.b4a.keywords.Common.LogImpl("5109314088","Rückmeldung: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_tempstring))+"",0);
if (true) break;

case 16:
this.state = 103;
// Same acceptance rule as in COTA_Update: more than 20 characters and no "failed"; anything else
// is reported as failure with the empty _tmperr.
if (_tempstring.length()>20 && _tempstring.contains("failed")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 18;
}else {
this.state = 102;
}if (true) break;

case 18:
this.state = 19;
anywheresoftware.b4a.keywords.Common.LogImpl("5109314091","Query: sugcess 3",0);
_parser = new JSONParser();
_parser.Initialize(_tempstring);
_jroot = new anywheresoftware.b4a.objects.collections.List();
_jroot = _parser.NextArray();
_varcountresult = _jroot.getSize();
// The plain dialog is switched off, and Sleep(0) lets that take effect before the spinner opens in
// the next state.
parent._servicemodul._progdiagalt_off();
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (0));
this.state = 108;
return;
case 108:
this.state = 19;
anywheresoftware.b4a.keywords.Common.LogImpl("5109314101","StarteSpinner",0);
parent._gpx_prog_txt = parent._main._loc._localizeparams("txt_GPX_Save",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{BA.NumberToString(_varcountresult),parent._main._loc._localize("txt_GPX_Save_Summits")}));
parent._servicemodul._progdiagspin(parent._gpx_prog_txt,(long) (0),parent._main._setuppage._root);
anywheresoftware.b4a.keywords.Common.LogImpl("5109314104","gestartet 3",0);
anywheresoftware.b4a.keywords.Common.LogImpl("5109314105",parent._gpx_prog_txt,0);
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (0));
this.state = 109;
return;
case 109:
this.state = 19;
if (true) break;

case 19:
this.state = 94;
_coljroot = new anywheresoftware.b4a.objects.collections.Map();
group2 = _jroot;
index2 = 0;
groupLen2 = group2.getSize();
this.state = 110;
if (true) break;

case 110:
this.state = 94;
if (index2 < groupLen2) {
this.state = 21;
_coljroot = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(group2.Get(index2))));}
if (true) break;

case 111:
this.state = 110;
index2++;
if (true) break;

case 21:
this.state = 22;
_gca = BA.ObjectToString(_coljroot.Get((Object)("gca")));
_ref = BA.ObjectToString(_coljroot.Get((Object)("ref")));
_wca = BA.ObjectToString(_coljroot.Get((Object)("wca")));
_wlota = BA.ObjectToString(_coljroot.Get((Object)("wlota")));
_height = BA.ObjectToString(_coljroot.Get((Object)("height")));
_longitude = BA.ObjectToString(_coljroot.Get((Object)("longitude")));
_iota = BA.ObjectToString(_coljroot.Get((Object)("iota")));
_ref_name = BA.ObjectToString(_coljroot.Get((Object)("name")));
_locator = BA.ObjectToString(_coljroot.Get((Object)("locator")));
_latitude = BA.ObjectToString(_coljroot.Get((Object)("latitude")));
_gna = BA.ObjectToString(_coljroot.Get((Object)("gna")));
_wff = BA.ObjectToString(_coljroot.Get((Object)("wff")));
_cota = BA.ObjectToString(_coljroot.Get((Object)("cota")));
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
// Berg always starts with ref, even when ref is empty, so the text before the first ';' is ref
// itself; the upsert below matches on exactly that part.
_sb.Append(_ref);
if (true) break;

case 22:
this.state = 31;
// Fields are appended in the order wff, gna, cota, wca, gca, wlota, iota. Each is skipped when
// empty, exactly "null" (lower case only here) or already a substring. With ref "AB1", wff "WF-1",
// cota "AB1" and the rest empty, the result is "AB1 ;WF-1", since cota is already contained.
if (_wff.equals("")==false && _wff.equals("null")==false && _sb.ToString().contains(_wff)==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 24;
}if (true) break;

case 24:
this.state = 25;
if (true) break;

case 25:
this.state = 30;
if (_sb.getLength()>0) { 
this.state = 27;
}if (true) break;

case 27:
this.state = 30;
_sb.Append(" ;");
 if (true) break;

case 30:
this.state = 31;
_sb.Append(_wff);
 if (true) break;

case 31:
this.state = 40;
if (_gna.equals("")==false && _gna.equals("null")==false && _sb.ToString().contains(_gna)==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 33;
}if (true) break;

case 33:
this.state = 34;
if (true) break;

case 34:
this.state = 39;
if (_sb.getLength()>0) { 
this.state = 36;
}if (true) break;

case 36:
this.state = 39;
_sb.Append(" ;");
 if (true) break;

case 39:
this.state = 40;
_sb.Append(_gna);
 if (true) break;

case 40:
this.state = 49;
if (_cota.equals("")==false && _cota.equals("null")==false && _sb.ToString().contains(_cota)==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 42;
}if (true) break;

case 42:
this.state = 43;
if (true) break;

case 43:
this.state = 48;
if (_sb.getLength()>0) { 
this.state = 45;
}if (true) break;

case 45:
this.state = 48;
_sb.Append(" ;");
 if (true) break;

case 48:
this.state = 49;
_sb.Append(_cota);
 if (true) break;

case 49:
this.state = 58;
if (_wca.equals("")==false && _wca.equals("null")==false && _sb.ToString().contains(_wca)==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 51;
}if (true) break;

case 51:
this.state = 52;
if (true) break;

case 52:
this.state = 57;
if (_sb.getLength()>0) { 
this.state = 54;
}if (true) break;

case 54:
this.state = 57;
_sb.Append(" ;");
 if (true) break;

case 57:
this.state = 58;
_sb.Append(_wca);
 if (true) break;

case 58:
this.state = 67;
if (_gca.equals("")==false && _gca.equals("null")==false && _sb.ToString().contains(_gca)==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 60;
}if (true) break;

case 60:
this.state = 61;
if (true) break;

case 61:
this.state = 66;
if (_sb.getLength()>0) { 
this.state = 63;
}if (true) break;

case 63:
this.state = 66;
_sb.Append(" ;");
 if (true) break;

case 66:
this.state = 67;
_sb.Append(_gca);
 if (true) break;

case 67:
this.state = 76;
if (_wlota.equals("")==false && _wlota.equals("null")==false && _sb.ToString().contains(_wlota)==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 69;
}if (true) break;

case 69:
this.state = 70;
if (true) break;

case 70:
this.state = 75;
if (_sb.getLength()>0) { 
this.state = 72;
}if (true) break;

case 72:
this.state = 75;
_sb.Append(" ;");
 if (true) break;

case 75:
this.state = 76;
_sb.Append(_wlota);
 if (true) break;

case 76:
this.state = 85;
if (_iota.equals("")==false && _iota.equals("null")==false && _sb.ToString().contains(_iota)==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 78;
}if (true) break;

case 78:
this.state = 79;
if (true) break;

case 79:
this.state = 84;
if (_sb.getLength()>0) { 
this.state = 81;
}if (true) break;

case 81:
this.state = 84;
_sb.Append(" ;");
 if (true) break;

case 84:
this.state = 85;
_sb.Append(_iota);
 if (true) break;

case 85:
this.state = 86;
// _name, the full combined string, becomes the stored Berg, while the id lookup below uses only
// _ref.
_name = _sb.ToString();
// Here the id is matched on the base reference only, meaning the text before the first ';' of each
// stored Berg. Appending ';' to Berg lets INSTR find a position even when the row holds a single
// code, so such a row compares as its whole text. For Berg 'AB1', INSTR('AB1;', ';') is 4 and
// SUBSTR(Berg, 1, 3) is 'AB1'; TRIM drops the space before ' ;'. Ele is filled from the response height.
parent._query_gpx = "INSERT OR REPLACE INTO Berge (id, Berg, Lat, Lon, Cmt, Loc, Ele) VALUES ((SELECT id FROM Berge WHERE UPPER(TRIM(SUBSTR(Berg, 1, INSTR(Berg || ';', ';') - 1))) = '"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_ref.replace("'", "''")))+"'), ?, ?, ?, ?, ?, ?)";
// The reply's name goes to Cmt and its locator to Loc, in the same column order as the other
// upserts.
parent._sql_g_in.ExecNonQuery2(parent._query_gpx,anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_name),(Object)(_latitude),(Object)(_longitude),(Object)(_ref_name),(Object)(_locator),(Object)(_height)}));
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (0));
this.state = 112;
return;
case 112:
this.state = 86;
parent._gpx_count = (long) (parent._gpx_count+1);
parent._gpx_count_tmp = (long) (parent._gpx_count_tmp+1);
if (true) break;

case 86:
this.state = 93;
// Same progress rule as in COTA_Update: recalculated after every 20 rows and sent only when the
// rounded percentage rises.
if (parent._gpx_count_tmp>=20) { 
this.state = 88;
}if (true) break;

case 88:
this.state = 89;
_varbyte = (byte) (anywheresoftware.b4a.keywords.Common.Round2((parent._gpx_count*100)/(double)_varcountresult,(int) (0)));
if (true) break;

case 89:
this.state = 92;
if (_varbyte>parent._gpx_procount) { 
this.state = 91;
}if (true) break;

case 91:
this.state = 92;
parent._servicemodul._progdiagspin_value(_varbyte,parent._main._setuppage._root);
parent._gpx_procount = _varbyte;
parent._gpx_count_tmp = (long) (0);
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (0));
this.state = 113;
return;
case 113:
this.state = 92;
 if (true) break;

case 92:
this.state = 93;
 if (true) break;

case 93:
this.state = 111;
 if (true) break;

case 94:
this.state = 95;
parent._gpx_prog_txt = parent._main._loc._localizeparams("txt_GPX_Save",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{BA.NumberToString(parent._gpx_count),parent._main._loc._localize("txt_GPX_Save_Summits")}));
parent._servicemodul._progdiagalt_change(parent._gpx_prog_txt,parent._main._setuppage._root);
if (true) break;

case 95:
this.state = 100;
this.catchState = 99;
this.state = 97;
if (true) break;

case 97:
this.state = 100;
this.catchState = 99;
// Same gma_locator.txt write as in COTA_Update; a failure is logged and the run still counts as
// successful.
anywheresoftware.b4a.keywords.Common.File.WriteMap(parent._starter._liste_gma_pos,"gma_locator.txt",parent._starter._liste_gma);
 if (true) break;

case 99:
this.state = 100;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("5109314251","Save GMA_Locator.txt fehlgeschlagen",0);
 if (true) break;

case 100:
this.state = 103;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (100));
this.state = 114;
return;
case 114:
this.state = 103;
// The connection is closed only on this success path, after the 100 ms wait.
parent._sql_g_in.Close();
parent._gpx_prog_txt = "-";
_getrefsinfo._release();
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,parent._b4xpages._getpage("Setup Page"),"GPX_Service_Fin",(Object)(anywheresoftware.b4a.keywords.Common.True),(Object)(""));
 if (true) break;

case 102:
this.state = 103;
_getrefsinfo._release();
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,parent._b4xpages._getpage("Setup Page"),"GPX_Service_Fin",(Object)(anywheresoftware.b4a.keywords.Common.False),(Object)(_tmperr));
 if (true) break;

case 103:
this.state = 106;
 if (true) break;

case 105:
this.state = 106;
// A failed HTTP job is logged, the job is released and False is reported with the empty _tmperr.
anywheresoftware.b4a.keywords.Common.LogImpl("5109314266","mist, Fehler",0);
_getrefsinfo._release();
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,parent._b4xpages._getpage("Setup Page"),"GPX_Service_Fin",(Object)(anywheresoftware.b4a.keywords.Common.False),(Object)(_tmperr));
 if (true) break;

case 106:
this.state = -1;
if (true) break;

            }
        } catch (Exception e0) {
            if (this.catchState == 0)
                throw e0;
            this.state = this.catchState;
            ba.setLastException(e0);
        }
    }
}
}
/**
 * Returns a wrapper whose result is a Map; callers wait on "complete" and test Success, which is
 * set only when the download, the reply check and the parse all succeed.
 */
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _getsingleref(String _reference) throws Exception{
ResumableSub_GetSingleRef rsub = new ResumableSub_GetSingleRef(null,_reference);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
/**
 * Fetches one reference, reads the first JSON object of the reply and returns a Map with the keys
 * Referenzen, lat, lon, Ref_Name, locator, ele and Success; it writes nothing to the database.
 */
public static class ResumableSub_GetSingleRef extends BA.ResumableSub {
public ResumableSub_GetSingleRef(b4j.udxlog_win.get_gma_refs parent,String _reference) {
this.parent = parent;
this._reference = _reference;
}
b4j.udxlog_win.get_gma_refs parent;
String _reference;
anywheresoftware.b4a.objects.collections.Map _retmap = null;
httpjob _getrefinfo = null;
String _tempstring = "";
JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _jroot = null;
String _lat = "";
String _lon = "";
String _ele = "";
String _ref = "";
String _wca = "";
String _wwff = "";
String _wlota = "";
String _iota = "";
String _cota = "";
String _ref_name = "";
String _locator = "";
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("5109051905","GetSingleRef für "+_reference,0);
_retmap = new anywheresoftware.b4a.objects.collections.Map();
_retmap.Initialize();
_getrefinfo = new httpjob();
_getrefinfo._initialize(ba,"",get_gma_refs.getObject());
// Sends the same summit query as GetDatenDB, but over plain http; here the reply is read as a
// single object, not an array.
_getrefinfo._download("http://www.cqgma.org/do2udx/Get_Sumits.php?Ref="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_reference))+"");
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, (Object)(_getrefinfo));
this.state = 45;
return;
case 45:
this.state = 1;
_getrefinfo = (httpjob) result[0];
if (true) break;

case 1:
this.state = 44;
// No else branch: a failed job goes straight to state 44, which releases the job and returns the
// still empty map, so Success is absent.
if (_getrefinfo._success) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_tempstring = _getrefinfo._getstring();
anywheresoftware.b4a.keywords.Common.LogImpl("5109051919","Rückmeldung: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_tempstring))+"",0);
if (true) break;

case 4:
this.state = 43;
// Same length and "failed" check as the bulk updates; a rejected reply also ends with an empty
// map.
if (_tempstring.length()>20 && _tempstring.contains("failed")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 42;
// The parse and all map writes share one try region; an exception before state 39 jumps to 41, is
// logged, and leaves the map without Success.
this.catchState = 41;
this.state = 9;
if (true) break;

case 9:
this.state = 10;
this.catchState = 41;
_parser = new JSONParser();
_parser.Initialize(_tempstring);
_jroot = new anywheresoftware.b4a.objects.collections.Map();
_jroot = _parser.NextObject();
_lat = BA.ObjectToString(_jroot.Get((Object)("latitude")));
_lon = BA.ObjectToString(_jroot.Get((Object)("longitude")));
_ele = BA.ObjectToString(_jroot.Get((Object)("height")));
_ref = BA.ObjectToString(_jroot.Get((Object)("ref")));
_wca = BA.ObjectToString(_jroot.Get((Object)("wca")));
_wwff = BA.ObjectToString(_jroot.Get((Object)("wwff")));
_wlota = BA.ObjectToString(_jroot.Get((Object)("wlota")));
_iota = BA.ObjectToString(_jroot.Get((Object)("iota")));
_cota = BA.ObjectToString(_jroot.Get((Object)("cota")));
_ref_name = BA.ObjectToString(_jroot.Get((Object)("name")));
_locator = BA.ObjectToString(_jroot.Get((Object)("locator")));
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
// A code is added here whenever it is not empty, with no test for the text null or for duplicates,
// and the separator is always written. The order is wwff, cota, wca, wlota, iota. With ref "AB1",
// wwff "WF-1" and cota "C-2", Referenzen becomes "AB1 ;WF-1 ;C-2".
_sb.Append(_ref);
if (true) break;

case 10:
this.state = 15;
if ((_wwff).equals("") == false) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 15;
_sb.Append(" ;").Append(_wwff);
 if (true) break;

case 15:
this.state = 16;
if (true) break;

case 16:
this.state = 21;
if ((_cota).equals("") == false) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 21;
_sb.Append(" ;").Append(_cota);
 if (true) break;

case 21:
this.state = 22;
if (true) break;

case 22:
this.state = 27;
if ((_wca).equals("") == false) { 
this.state = 24;
}if (true) break;

case 24:
this.state = 27;
_sb.Append(" ;").Append(_wca);
 if (true) break;

case 27:
this.state = 28;
if (true) break;

case 28:
this.state = 33;
if ((_wlota).equals("") == false) { 
this.state = 30;
}if (true) break;

case 30:
this.state = 33;
_sb.Append(" ;").Append(_wlota);
 if (true) break;

case 33:
this.state = 34;
if (true) break;

case 34:
this.state = 39;
if ((_iota).equals("") == false) { 
this.state = 36;
}if (true) break;

case 36:
this.state = 39;
_sb.Append(" ;").Append(_iota);
 if (true) break;

case 39:
this.state = 42;
_retmap.Put((Object)("Referenzen"),(Object)(_sb.ToString()));
_retmap.Put((Object)("lat"),(Object)(_lat));
_retmap.Put((Object)("lon"),(Object)(_lon));
_retmap.Put((Object)("Ref_Name"),(Object)(_ref_name));
_retmap.Put((Object)("locator"),(Object)(_locator));
_retmap.Put((Object)("ele"),(Object)(_ele));
// Success is put last, so a map that holds it also holds all the other keys.
_retmap.Put((Object)("Success"),(Object)(anywheresoftware.b4a.keywords.Common.True));
 if (true) break;

case 41:
this.state = 42;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("5109051972","Feler bei GetSingleRef",0);
anywheresoftware.b4a.keywords.Common.LogImpl("5109051973",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 if (true) break;

case 42:
this.state = 43;
this.catchState = 0;
 if (true) break;

case 43:
this.state = 44;
 if (true) break;

case 44:
this.state = -1;
// Reached on every path: the job is released and the map is returned, so the wrapper always yields
// a Map, possibly an empty one.
_getrefinfo._release();
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, _retmap);
return;

            }
        } catch (Exception e0) {
            if (this.catchState == 0)
                throw e0;
            this.state = this.catchState;
            ba.setLastException(e0);
        }
    }
}
}
/**
 * Starts the bulk update for the lh table and returns its wrapper, which finishes with null; the
 * outcome goes to the Setup Page through GPX_Service_Fin.
 */
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _lh_update(String _dxcc) throws Exception{
ResumableSub_LH_Update rsub = new ResumableSub_LH_Update(null,_dxcc);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
/**
 * Downloads the lh rows for one dxcc value and upserts each element, with Berg built from wlota,
 * arlhs and illw; no ref field is read. Otherwise it follows COTA_Update: open or create the
 * database, check the reply, show spinner progress, write gma_locator.txt, close, and report.
 */
public static class ResumableSub_LH_Update extends BA.ResumableSub {
public ResumableSub_LH_Update(b4j.udxlog_win.get_gma_refs parent,String _dxcc) {
this.parent = parent;
this._dxcc = _dxcc;
}
b4j.udxlog_win.get_gma_refs parent;
String _dxcc;
String _tmperr = "";
httpjob _getrefsinfo = null;
String _tempstring = "";
JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.List _jroot = null;
int _varcountresult = 0;
anywheresoftware.b4a.objects.collections.Map _coljroot = null;
String _latitude = "";
String _longitude = "";
String _wlota = "";
String _ref_name = "";
String _arlhs = "";
String _locator = "";
String _illw = "";
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
String _name = "";
byte _varbyte = (byte)0;
anywheresoftware.b4a.BA.IterableList group2;
int index2;
int groupLen2;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("5109379585","GetDatenDB LH",0);
_tmperr = "";
parent._servicemodul._progdiagalt(parent._main._loc._localize("txt_Load_from_DB"),parent._main._setuppage._root);
if (true) break;

case 1:
this.state = 12;
if (anywheresoftware.b4a.keywords.Common.File.Exists(parent._starter._pfad_service,"BergePos.db")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 12;
anywheresoftware.b4a.keywords.Common.LogImpl("5109379593","Datei wird angelegt (BergePos.db)",0);
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",anywheresoftware.b4a.keywords.Common.True);
parent._query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
parent._sql_g_in.ExecNonQuery(parent._query_gpx);
 if (true) break;

case 5:
this.state = 6;
anywheresoftware.b4a.keywords.Common.LogImpl("5109379598","Datei wird geöffnet",0);
if (true) break;

case 6:
this.state = 11;
if (parent._sql_g_in.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 8;
}if (true) break;

case 8:
this.state = 11;
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 11:
this.state = 12;
 if (true) break;

case 12:
this.state = 13;
parent._gpx_count = (long) (0);
parent._gpx_count_tmp = (long) (0);
parent._gpx_procount = (byte) (0);
anywheresoftware.b4a.keywords.Common.LogImpl("5109379606","Sub LH_Update, Rufe php auf:\nhttps://www.cqgma.org/do2udx/Get_COTA_LH.php?Tabelle=lh&dxcc="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_dxcc))+"",0);
_getrefsinfo = new httpjob();
_getrefsinfo._initialize(ba,"",get_gma_refs.getObject());
// The dxcc value goes into the query string unchanged, after the fixed table name lh.
_getrefsinfo._download("https://www.cqgma.org/do2udx/Get_COTA_LH.php?Tabelle=lh&dxcc="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_dxcc))+"");
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, (Object)(_getrefsinfo));
this.state = 71;
return;
case 71:
this.state = 13;
_getrefsinfo = (httpjob) result[0];
if (true) break;

case 13:
this.state = 70;
if (_getrefsinfo._success) { 
this.state = 15;
}else {
this.state = 69;
}if (true) break;

case 15:
this.state = 16;
_tempstring = _getrefsinfo._getstring();
anywheresoftware.b4a.keywords.Common.LogImpl("5109379618","Rückmeldung: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_tempstring))+"",0);
if (true) break;

case 16:
this.state = 67;
if (_tempstring.length()>20 && _tempstring.contains("failed")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 18;
}else {
this.state = 66;
}if (true) break;

case 18:
this.state = 19;
anywheresoftware.b4a.keywords.Common.LogImpl("5109379621","Query: sugcess 3",0);
_parser = new JSONParser();
_parser.Initialize(_tempstring);
_jroot = new anywheresoftware.b4a.objects.collections.List();
_jroot = _parser.NextArray();
_varcountresult = _jroot.getSize();
anywheresoftware.b4a.keywords.Common.LogImpl("5109379629","StarteSpinner",0);
parent._gpx_prog_txt = parent._main._loc._localizeparams("txt_GPX_Save",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{BA.NumberToString(_varcountresult),parent._main._loc._localize("txt_GPX_Save_LH")}));
parent._servicemodul._progdiagspin(parent._gpx_prog_txt,(long) (0),parent._main._setuppage._root);
anywheresoftware.b4a.keywords.Common.LogImpl("5109379632","gestartet 3",0);
anywheresoftware.b4a.keywords.Common.LogImpl("5109379633",parent._gpx_prog_txt,0);
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (0));
this.state = 72;
return;
case 72:
this.state = 19;
if (true) break;

case 19:
this.state = 58;
_coljroot = new anywheresoftware.b4a.objects.collections.Map();
group2 = _jroot;
index2 = 0;
groupLen2 = group2.getSize();
this.state = 73;
if (true) break;

case 73:
this.state = 58;
if (index2 < groupLen2) {
this.state = 21;
_coljroot = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(group2.Get(index2))));}
if (true) break;

case 74:
this.state = 73;
index2++;
if (true) break;

case 21:
this.state = 22;
_latitude = BA.ObjectToString(_coljroot.Get((Object)("latitude")));
_longitude = BA.ObjectToString(_coljroot.Get((Object)("longitude")));
_wlota = BA.ObjectToString(_coljroot.Get((Object)("wlota")));
_ref_name = BA.ObjectToString(_coljroot.Get((Object)("name")));
_arlhs = BA.ObjectToString(_coljroot.Get((Object)("arlhs")));
_locator = BA.ObjectToString(_coljroot.Get((Object)("locator")));
_illw = BA.ObjectToString(_coljroot.Get((Object)("illw")));
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
if (true) break;

case 22:
this.state = 31;
// Only exact lower-case "null" is skipped here. The first field that passes gets no separator,
// because the builder starts empty. With wlota empty, arlhs "A-1" and illw "I-2", Berg becomes
// "A-1 ;I-2".
if (_wlota.equals("")==false && _wlota.equals("null")==false && _sb.ToString().contains(_wlota)==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 24;
}if (true) break;

case 24:
this.state = 25;
if (true) break;

case 25:
this.state = 30;
if (_sb.getLength()>0) { 
this.state = 27;
}if (true) break;

case 27:
this.state = 30;
_sb.Append(" ;");
 if (true) break;

case 30:
this.state = 31;
_sb.Append(_wlota);
 if (true) break;

case 31:
this.state = 40;
if (_arlhs.equals("")==false && _arlhs.equals("null")==false && _sb.ToString().contains(_arlhs)==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 33;
}if (true) break;

case 33:
this.state = 34;
if (true) break;

case 34:
this.state = 39;
if (_sb.getLength()>0) { 
this.state = 36;
}if (true) break;

case 36:
this.state = 39;
_sb.Append(" ;");
 if (true) break;

case 39:
this.state = 40;
_sb.Append(_arlhs);
 if (true) break;

case 40:
this.state = 49;
if (_illw.equals("")==false && _illw.equals("null")==false && _sb.ToString().contains(_illw)==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 42;
}if (true) break;

case 42:
this.state = 43;
if (true) break;

case 43:
this.state = 48;
if (_sb.getLength()>0) { 
this.state = 45;
}if (true) break;

case 45:
this.state = 48;
_sb.Append(" ;");
 if (true) break;

case 48:
this.state = 49;
_sb.Append(_illw);
 if (true) break;

case 49:
this.state = 50;
_name = _sb.ToString();
// Matching is on the whole Berg in upper case, so a row is replaced only when the same combination
// of codes was stored before. If "A-1" was stored earlier and the reply now yields "A-1 ;I-2", a
// second row is added.
parent._query_gpx = "INSERT OR REPLACE INTO Berge (id, Berg, Lat, Lon, Cmt, Loc, Ele) VALUES ((SELECT id FROM Berge WHERE UPPER(Berg)='"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_name.toUpperCase().replace("'", "''")))+"'),?,?,?,?,?,?)";
parent._sql_g_in.ExecNonQuery2(parent._query_gpx,anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_name),(Object)(_latitude),(Object)(_longitude),(Object)(_ref_name),(Object)(_locator),(Object)("")}));
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (0));
this.state = 75;
return;
case 75:
this.state = 50;
parent._gpx_count = (long) (parent._gpx_count+1);
parent._gpx_count_tmp = (long) (parent._gpx_count_tmp+1);
if (true) break;

case 50:
this.state = 57;
if (parent._gpx_count_tmp>=20) { 
this.state = 52;
}if (true) break;

case 52:
this.state = 53;
// Same rounding as in COTA_Update; the percentage stays within 0 to 100 because _gpx_count never
// exceeds the element count.
_varbyte = (byte) (anywheresoftware.b4a.keywords.Common.Round2((parent._gpx_count*100)/(double)_varcountresult,(int) (0)));
if (true) break;

case 53:
this.state = 56;
if (_varbyte>parent._gpx_procount) { 
this.state = 55;
}if (true) break;

case 55:
this.state = 56;
parent._servicemodul._progdiagspin_value(_varbyte,parent._main._setuppage._root);
parent._gpx_procount = _varbyte;
parent._gpx_count_tmp = (long) (0);
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (0));
this.state = 76;
return;
case 76:
this.state = 56;
 if (true) break;

case 56:
this.state = 57;
 if (true) break;

case 57:
this.state = 74;
 if (true) break;

case 58:
this.state = 59;
parent._gpx_prog_txt = parent._main._loc._localizeparams("txt_GPX_Save",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{BA.NumberToString(parent._gpx_count),parent._main._loc._localize("txt_GPX_Save_LH")}));
parent._servicemodul._progdiagalt_change(parent._gpx_prog_txt,parent._main._setuppage._root);
if (true) break;

case 59:
this.state = 64;
this.catchState = 63;
this.state = 61;
if (true) break;

case 61:
this.state = 64;
this.catchState = 63;
// Same gma_locator.txt write as the other bulk updates, with failures only logged.
anywheresoftware.b4a.keywords.Common.File.WriteMap(parent._starter._liste_gma_pos,"gma_locator.txt",parent._starter._liste_gma);
 if (true) break;

case 63:
this.state = 64;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("5109379698","Save GMA_Locator.txt fehlgeschlagen",0);
 if (true) break;

case 64:
this.state = 67;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (100));
this.state = 77;
return;
case 77:
this.state = 67;
parent._sql_g_in.Close();
parent._gpx_prog_txt = "-";
_getrefsinfo._release();
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,parent._b4xpages._getpage("Setup Page"),"GPX_Service_Fin",(Object)(anywheresoftware.b4a.keywords.Common.True),(Object)(""));
 if (true) break;

case 66:
this.state = 67;
_getrefsinfo._release();
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,parent._b4xpages._getpage("Setup Page"),"GPX_Service_Fin",(Object)(anywheresoftware.b4a.keywords.Common.False),(Object)(_tmperr));
 if (true) break;

case 67:
this.state = 70;
 if (true) break;

case 69:
this.state = 70;
_getrefsinfo._release();
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,parent._b4xpages._getpage("Setup Page"),"GPX_Service_Fin",(Object)(anywheresoftware.b4a.keywords.Common.False),(Object)(_tmperr));
 if (true) break;

case 70:
this.state = -1;
if (true) break;

            }
        } catch (Exception e0) {
            if (this.catchState == 0)
                throw e0;
            this.state = this.catchState;
            ba.setLastException(e0);
        }
    }
}
}
/**
 * Starts the bulk update from the Get_MILLS query and returns its wrapper, which finishes with
 * null; the outcome goes to the Setup Page through GPX_Service_Fin.
 */
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _mills_update(String _dxcc) throws Exception{
ResumableSub_MILLS_Update rsub = new ResumableSub_MILLS_Update(null,_dxcc);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
/**
 * Downloads rows for a dxcc value, optionally narrowed by a region part, and upserts each element
 * with Berg built from ref, wff and iota. Each field sits in its own try region as in COTA_Update.
 * It reports through GPX_Service_Fin like the other bulk updates.
 */
public static class ResumableSub_MILLS_Update extends BA.ResumableSub {
public ResumableSub_MILLS_Update(b4j.udxlog_win.get_gma_refs parent,String _dxcc) {
this.parent = parent;
this._dxcc = _dxcc;
}
b4j.udxlog_win.get_gma_refs parent;
String _dxcc;
String _tmperr = "";
String[] _tmpstr = null;
httpjob _getrefsinfo = null;
String _tempstring = "";
JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.List _jroot = null;
int _varcountresult = 0;
anywheresoftware.b4a.objects.collections.Map _coljroot = null;
String _iota = "";
String _latitude = "";
String _ref = "";
String _wff = "";
String _ref_name = "";
String _locator = "";
String _longitude = "";
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
String _name = "";
byte _varbyte = (byte)0;
anywheresoftware.b4a.BA.IterableList group2;
int index2;
int groupLen2;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("5109510657","GetDatenDB_MILLS",0);
_tmperr = "";
parent._servicemodul._progdiagalt(parent._main._loc._localize("txt_Load_from_DB"),parent._main._setuppage._root);
if (true) break;

case 1:
this.state = 12;
if (anywheresoftware.b4a.keywords.Common.File.Exists(parent._starter._pfad_service,"BergePos.db")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 12;
anywheresoftware.b4a.keywords.Common.LogImpl("5109510665","Datei wird angelegt (BergePos.db)",0);
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",anywheresoftware.b4a.keywords.Common.True);
parent._query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
parent._sql_g_in.ExecNonQuery(parent._query_gpx);
 if (true) break;

case 5:
this.state = 6;
anywheresoftware.b4a.keywords.Common.LogImpl("5109510670","Datei wird geöffnet",0);
if (true) break;

case 6:
this.state = 11;
if (parent._sql_g_in.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 8;
}if (true) break;

case 8:
this.state = 11;
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 11:
this.state = 12;
 if (true) break;

case 12:
this.state = 13;
parent._gpx_count = (long) (0);
parent._gpx_count_tmp = (long) (0);
parent._gpx_procount = (byte) (0);
_tmpstr = anywheresoftware.b4a.keywords.Common.Regex.Split(parent._starter._liste_gma_ar_trenner,_dxcc);
anywheresoftware.b4a.keywords.Common.LogImpl("5109510680",BA.NumberToString(_tmpstr.length),0);
_getrefsinfo = new httpjob();
_getrefsinfo._initialize(ba,"",get_gma_refs.getObject());
anywheresoftware.b4a.keywords.Common.LogImpl("5109510685","Sub MILLS Update, Rufe php auf",0);
if (true) break;

case 13:
this.state = 18;
// With more than one part, dxcc gets part 0 and regio gets part 1; with a single part, the whole
// _dxcc is sent as dxcc.
if (_tmpstr.length>1) { 
this.state = 15;
}else {
this.state = 17;
}if (true) break;

case 15:
this.state = 18;
// Both parts go into the query string unchanged, e.g. parts X and Y give dxcc=X&regio=Y.
_getrefsinfo._download("https://www.cqgma.org/do2udx/Get_MILLS.php?dxcc="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_tmpstr[(int) (0)]))+"&regio="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_tmpstr[(int) (1)]))+"");
 if (true) break;

case 17:
this.state = 18;
_getrefsinfo._download("https://www.cqgma.org/do2udx/Get_MILLS.php?dxcc="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_dxcc))+"");
 if (true) break;

case 18:
this.state = 19;
// Both branches set up the same job, so a single WaitFor serves either form of the query.
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, (Object)(_getrefsinfo));
this.state = 89;
return;
case 89:
this.state = 19;
_getrefsinfo = (httpjob) result[0];
if (true) break;

case 19:
this.state = 88;
if (_getrefsinfo._success) { 
this.state = 21;
}else {
this.state = 87;
}if (true) break;

case 21:
this.state = 22;
_tempstring = _getrefsinfo._getstring();
anywheresoftware.b4a.keywords.Common.LogImpl("5109510698","Rückmeldung: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_tempstring))+"",0);
if (true) break;

case 22:
this.state = 85;
if (_tempstring.length()>20 && _tempstring.contains("failed")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 24;
}else {
this.state = 84;
}if (true) break;

case 24:
this.state = 25;
anywheresoftware.b4a.keywords.Common.LogImpl("5109510701","Query: sugcess 3",0);
_parser = new JSONParser();
_parser.Initialize(_tempstring);
_jroot = new anywheresoftware.b4a.objects.collections.List();
_jroot = _parser.NextArray();
_varcountresult = _jroot.getSize();
anywheresoftware.b4a.keywords.Common.LogImpl("5109510708","StarteSpinner",0);
parent._gpx_prog_txt = parent._main._loc._localizeparams("txt_GPX_Save",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{BA.NumberToString(_varcountresult),parent._main._loc._localize("txt_GPX_Save_MILLS")}));
parent._servicemodul._progdiagspin(parent._gpx_prog_txt,(long) (0),parent._main._setuppage._root);
anywheresoftware.b4a.keywords.Common.LogImpl("5109510711","gestartet 3",0);
anywheresoftware.b4a.keywords.Common.LogImpl("5109510712",parent._gpx_prog_txt,0);
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (0));
this.state = 90;
return;
case 90:
this.state = 25;
if (true) break;

case 25:
this.state = 82;
_coljroot = new anywheresoftware.b4a.objects.collections.Map();
group2 = _jroot;
index2 = 0;
groupLen2 = group2.getSize();
this.state = 91;
if (true) break;

case 91:
this.state = 82;
if (index2 < groupLen2) {
this.state = 27;
_coljroot = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(group2.Get(index2))));}
if (true) break;

case 92:
this.state = 91;
index2++;
if (true) break;

case 27:
this.state = 28;
_iota = BA.ObjectToString(_coljroot.Get((Object)("iota")));
_latitude = BA.ObjectToString(_coljroot.Get((Object)("latitude")));
_ref = BA.ObjectToString(_coljroot.Get((Object)("ref")));
_wff = BA.ObjectToString(_coljroot.Get((Object)("wff")));
_ref_name = BA.ObjectToString(_coljroot.Get((Object)("name")));
_locator = BA.ObjectToString(_coljroot.Get((Object)("locator")));
_longitude = BA.ObjectToString(_coljroot.Get((Object)("longitude")));
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
if (true) break;

case 28:
this.state = 43;
this.catchState = 42;
this.state = 30;
if (true) break;

case 30:
this.state = 31;
this.catchState = 42;
if (true) break;

case 31:
this.state = 40;
// Fields are appended in the order ref, wff, iota; "null" is skipped in any letter case, and a
// field already contained in the text is skipped as well.
if (_ref.equals("")==false && _ref.toLowerCase().equals("null")==false && _sb.ToString().contains(_ref)==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 33;
}if (true) break;

case 33:
this.state = 34;
if (true) break;

case 34:
this.state = 39;
if (_sb.getLength()>0) { 
this.state = 36;
}if (true) break;

case 36:
this.state = 39;
_sb.Append(" ;");
 if (true) break;

case 39:
this.state = 40;
_sb.Append(_ref);
 if (true) break;

case 40:
this.state = 43;
 if (true) break;

case 42:
this.state = 43;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("5109510751","Error bei ref, "+_sb.ToString()+", "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
 if (true) break;

case 43:
this.state = 58;
this.catchState = 0;
this.catchState = 57;
this.state = 45;
if (true) break;

case 45:
this.state = 46;
this.catchState = 57;
if (true) break;

case 46:
this.state = 55;
if (_wff.equals("")==false && _wff.toLowerCase().equals("null")==false && _sb.ToString().contains(_wff)==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 48;
}if (true) break;

case 48:
this.state = 49;
if (true) break;

case 49:
this.state = 54;
if (_sb.getLength()>0) { 
this.state = 51;
}if (true) break;

case 51:
this.state = 54;
_sb.Append(" ;");
 if (true) break;

case 54:
this.state = 55;
_sb.Append(_wff);
 if (true) break;

case 55:
this.state = 58;
 if (true) break;

case 57:
this.state = 58;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("5109510761","Error bei wff, "+_sb.ToString()+", "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
 if (true) break;

case 58:
this.state = 73;
this.catchState = 0;
this.catchState = 72;
this.state = 60;
if (true) break;

case 60:
this.state = 61;
this.catchState = 72;
if (true) break;

case 61:
this.state = 70;
if (_iota.equals("")==false && _iota.toLowerCase().equals("null")==false && _sb.ToString().contains(_iota)==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 63;
}if (true) break;

case 63:
this.state = 64;
if (true) break;

case 64:
this.state = 69;
if (_sb.getLength()>0) { 
this.state = 66;
}if (true) break;

case 66:
this.state = 69;
_sb.Append(" ;");
 if (true) break;

case 69:
this.state = 70;
_sb.Append(_iota);
 if (true) break;

case 70:
this.state = 73;
 if (true) break;

case 72:
this.state = 73;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("5109510770","Error bei iota, "+_sb.ToString()+", "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
 if (true) break;

case 73:
this.state = 74;
this.catchState = 0;
_name = _sb.ToString();
// Upsert on the whole Berg in upper case as in COTA_Update, with Ele left empty.
parent._query_gpx = "INSERT OR REPLACE INTO Berge (id, Berg, Lat, Lon, Cmt, Loc, Ele) VALUES ((SELECT id FROM Berge WHERE UPPER(Berg)='"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_name.toUpperCase().replace("'", "''")))+"'),?,?,?,?,?,?)";
parent._sql_g_in.ExecNonQuery2(parent._query_gpx,anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_name),(Object)(_latitude),(Object)(_longitude),(Object)(_ref_name),(Object)(_locator),(Object)("")}));
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (0));
this.state = 93;
return;
case 93:
this.state = 74;
parent._gpx_count = (long) (parent._gpx_count+1);
parent._gpx_count_tmp = (long) (parent._gpx_count_tmp+1);
if (true) break;

case 74:
this.state = 81;
if (parent._gpx_count_tmp>=20) { 
this.state = 76;
}if (true) break;

case 76:
this.state = 77;
_varbyte = (byte) (anywheresoftware.b4a.keywords.Common.Round2((parent._gpx_count*100)/(double)_varcountresult,(int) (0)));
if (true) break;

case 77:
this.state = 80;
if (_varbyte>parent._gpx_procount) { 
this.state = 79;
}if (true) break;

case 79:
this.state = 80;
parent._servicemodul._progdiagspin_value(_varbyte,parent._main._setuppage._root);
parent._gpx_procount = _varbyte;
parent._gpx_count_tmp = (long) (0);
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (0));
this.state = 94;
return;
case 94:
this.state = 80;
 if (true) break;

case 80:
this.state = 81;
 if (true) break;

case 81:
this.state = 92;
 if (true) break;

// After the loop this sub goes straight to the 100 ms wait; it neither rebuilds the dialog text
// nor writes gma_locator.txt.
case 82:
this.state = 85;
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (100));
this.state = 95;
return;
case 95:
this.state = 85;
parent._sql_g_in.Close();
parent._gpx_prog_txt = "-";
_getrefsinfo._release();
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,parent._b4xpages._getpage("Setup Page"),"GPX_Service_Fin",(Object)(anywheresoftware.b4a.keywords.Common.True),(Object)(""));
 if (true) break;

case 84:
this.state = 85;
_getrefsinfo._release();
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,parent._b4xpages._getpage("Setup Page"),"GPX_Service_Fin",(Object)(anywheresoftware.b4a.keywords.Common.False),(Object)(_tmperr));
 if (true) break;

case 85:
this.state = 88;
 if (true) break;

case 87:
this.state = 88;
_getrefsinfo._release();
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,parent._b4xpages._getpage("Setup Page"),"GPX_Service_Fin",(Object)(anywheresoftware.b4a.keywords.Common.False),(Object)(_tmperr));
 if (true) break;

case 88:
this.state = -1;
if (true) break;

            }
        } catch (Exception e0) {
            if (this.catchState == 0)
                throw e0;
            this.state = this.catchState;
            ba.setLastException(e0);
        }
    }
}
}
/**
 * Resets the shared counters and texts and creates the SQL object without opening it; until this
 * runs, _sql_g_in is null and any routine touching the database would fail on its first call.
 */
public static String  _process_globals() throws Exception{
_gpx_count = 0L;
_gpx_count_tmp = 0L;
_gpx_procount = (byte) 0;
_sql_g_in = new SQL();
_query_gpx = "";
_gpx_prog_txt = "";
return "";
}
/**
 * Returns a wrapper whose result is the Map that dbutils._executemap gives for rows whose Berg
 * contains the extracted reference; the reference is downloaded and stored first when no such row
 * exists.
 */
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _refinfo_abfragen(String _referenzen) throws Exception{
ResumableSub_RefInfo_Abfragen rsub = new ResumableSub_RefInfo_Abfragen(null,_referenzen);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
/**
 * Looks up a reference in Berge by substring. If the reference is absent, it fetches and stores it
 * through SingleRefToDB. It then returns the matching row as a map and closes the connection.
 */
public static class ResumableSub_RefInfo_Abfragen extends BA.ResumableSub {
public ResumableSub_RefInfo_Abfragen(b4j.udxlog_win.get_gma_refs parent,String _referenzen) {
this.parent = parent;
this._referenzen = _referenzen;
}
b4j.udxlog_win.get_gma_refs parent;
String _referenzen;
anywheresoftware.b4a.objects.collections.Map _mapreturn = null;
String _tmpref = "";
String _id = "";
boolean _vorhanden = false;
boolean _r = false;
String _ele = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("5109182977","RefInfo Abfragen",0);
// Created but not initialized; it is replaced by the result of _executemap before being returned.
_mapreturn = new anywheresoftware.b4a.objects.collections.Map();
if (true) break;

case 1:
this.state = 12;
if (anywheresoftware.b4a.keywords.Common.File.Exists(parent._starter._pfad_service,"BergePos.db")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 12;
anywheresoftware.b4a.keywords.Common.LogImpl("5109182981","Datei wird angelegt (BergePos.db)",0);
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",anywheresoftware.b4a.keywords.Common.True);
parent._query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
parent._sql_g_in.ExecNonQuery(parent._query_gpx);
 if (true) break;

case 5:
this.state = 6;
anywheresoftware.b4a.keywords.Common.LogImpl("5109182986","Datei wird geöffnet",0);
if (true) break;

case 6:
this.state = 11;
if (parent._sql_g_in.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 8;
}if (true) break;

case 8:
this.state = 11;
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 11:
this.state = 12;
 if (true) break;

case 12:
this.state = 13;
// _ext_gma_ref derives the search text from _referenzen, and all later queries use that text
// rather than the input.
_tmpref = parent._servicemodul._ext_gma_ref(_referenzen);
// LIKE '%text%' is a substring test, case-insensitive for ASCII in SQLite, so "AB1" also finds a
// row "XAB12 ;..." and a '%' or '_' in the text acts as a wildcard; quotes are doubled to keep the
// text inside the literal.
_id = parent._sql_g_in.ExecQuerySingleResult("SELECT ID FROM Berge WHERE Berg LIKE '%"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_tmpref.replace("'", "''")))+"%'");
anywheresoftware.b4a.keywords.Common.LogImpl("5109182992","ID: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_id))+"",0);
_vorhanden = anywheresoftware.b4a.keywords.Common.False;
if (true) break;

case 13:
this.state = 24;
this.catchState = 23;
this.state = 15;
if (true) break;

case 15:
this.state = 16;
this.catchState = 23;
if (true) break;

case 16:
this.state = 21;
// ExecQuerySingleResult gives null when no row matches, and an empty id is treated the same way.
if (_id != null && (_id).equals("") == false) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 21;
_vorhanden = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 21:
this.state = 24;
 if (true) break;

case 23:
this.state = 24;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("5109182999",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 if (true) break;

case 24:
this.state = 25;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("5109183002","vorhanden??"+BA.ObjectToString(_vorhanden),0);
if (true) break;

case 25:
this.state = 30;
if (anywheresoftware.b4a.keywords.Common.Not(_vorhanden)) { 
this.state = 27;
}else {
this.state = 29;
}if (true) break;

case 27:
this.state = 30;
// Starts SingleRefToDB and waits for its Boolean; parent is null, but _singlereftodb is a static
// method, so the call goes through.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._singlereftodb(_tmpref));
this.state = 31;
return;
case 31:
this.state = 30;
_r = (Boolean) result[0];
// _vorhanden takes SingleRefToDB's result, which is True only if the download worked and the row
// was written; the final query runs either way and may then find nothing.
_vorhanden = _r;
// SingleRefToDB closes the shared connection after its insert, so it is opened again for the query below.
if (parent._sql_g_in.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 29:
this.state = 30;
// When the row already exists, only its ele value is read and logged; nothing is downloaded or
// written.
_ele = parent._sql_g_in.ExecQuerySingleResult("SELECT ele FROM Berge WHERE Berg LIKE '%"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_tmpref.replace("'", "''")))+"%'");
anywheresoftware.b4a.keywords.Common.LogImpl("5109183009","Ele: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_ele))+"",0);
 if (true) break;

case 30:
this.state = -1;
// Runs on every path: it reads the matching row into a map, closes the connection and returns the
// map.
_mapreturn = parent._dbutils._executemap(parent._sql_g_in,"SELECT * FROM Berge WHERE Berg  LIKE '%"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_tmpref.replace("'", "''")))+"%'",(String[])(anywheresoftware.b4a.keywords.Common.Null));
parent._sql_g_in.Close();
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, _mapreturn);
return;

            }
        } catch (Exception e0) {
            if (this.catchState == 0)
                throw e0;
            this.state = this.catchState;
            ba.setLastException(e0);
        }
    }
}
}
/**
 * Holds no code; the results of the awaited subs arrive through the WaitFor calls on "complete" in
 * RefInfo_Abfragen and SingleRefToDB.
 */
public static void  _complete(boolean _result) throws Exception{
}
/**
 * Sends all references in one request and reports to _target through RefListe_2_db_Fin with a
 * Boolean success flag; the returned wrapper itself finishes with null.
 */
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _refliste_2_db(Object _target,anywheresoftware.b4a.objects.collections.List _referenzen) throws Exception{
ResumableSub_RefListe_2_db rsub = new ResumableSub_RefListe_2_db(null,_target,_referenzen);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
/**
 * Joins a list of references, downloads their data in one request and upserts each returned object
 * into Berge. Each row is matched on its base reference and stores the full combined string. The
 * caller learns the outcome only through the delayed call to RefListe_2_db_Fin on _target.
 */
public static class ResumableSub_RefListe_2_db extends BA.ResumableSub {
public ResumableSub_RefListe_2_db(b4j.udxlog_win.get_gma_refs parent,Object _target,anywheresoftware.b4a.objects.collections.List _referenzen) {
this.parent = parent;
this._target = _target;
this._referenzen = _referenzen;
}
b4j.udxlog_win.get_gma_refs parent;
Object _target;
anywheresoftware.b4a.objects.collections.List _referenzen;
anywheresoftware.b4a.objects.collections.Map _retmap = null;
boolean _erfolg = false;
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
int _i = 0;
httpjob _getrefinfo = null;
String _tempstring = "";
JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.List _jroot = null;
anywheresoftware.b4a.objects.collections.Map _coljroot = null;
String _lat = "";
String _lon = "";
String _ele = "";
String _ref = "";
String _wca = "";
String _wwff = "";
String _wlota = "";
String _iota = "";
String _cota = "";
String _ref_name = "";
String _locator = "";
anywheresoftware.b4a.keywords.StringBuilderWrapper _sbRow = null;
int step4;
int limit4;
anywheresoftware.b4a.BA.IterableList group45;
int index45;
int groupLen45;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("5108986369","RefListe_2_db",0);
_retmap = new anywheresoftware.b4a.objects.collections.Map();
_retmap.Initialize();
_erfolg = anywheresoftware.b4a.keywords.Common.False;
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
if (true) break;

case 1:
this.state = 10;
step4 = 1;
// Joins the list with commas and no spaces, so AB1, CD2 and EF3 become "AB1,CD2,EF3"; an empty
// list gives limit -1, skips the loop and sends an empty Ref.
limit4 = (int) (_referenzen.getSize()-1);
_i = (int) (0) ;
this.state = 71;
if (true) break;

case 71:
this.state = 10;
if ((step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4)) this.state = 3;
if (true) break;

case 72:
this.state = 71;
_i = ((int)(0 + _i + step4)) ;
if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 9;
if (_i>0) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 9;
_sb.Append(",");
 if (true) break;

case 9:
this.state = 72;
_sb.Append(BA.ObjectToString(_referenzen.Get(_i)));
 if (true) break;

case 10:
this.state = 11;
_getrefinfo = new httpjob();
_getrefinfo._initialize(ba,"",get_gma_refs.getObject());
// The joined list is sent unchanged in the query string over plain http.
_getrefinfo._download("http://www.cqgma.org/do2udx/Get_Sumits_List.php?Ref="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_sb.ToString()))+"");
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, (Object)(_getrefinfo));
this.state = 73;
return;
case 73:
this.state = 11;
_getrefinfo = (httpjob) result[0];
if (true) break;

case 11:
this.state = 70;
// No else branch: a failed job or a rejected reply skips the database entirely, and _erfolg stays
// False.
if (_getrefinfo._success) { 
this.state = 13;
}if (true) break;

case 13:
this.state = 14;
_tempstring = _getrefinfo._getstring();
anywheresoftware.b4a.keywords.Common.LogImpl("5108986392","Rückmeldung: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_tempstring))+"",0);
if (true) break;

case 14:
this.state = 69;
if (_tempstring.length()>20 && _tempstring.contains("failed")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 16;
}if (true) break;

case 16:
this.state = 17;
if (true) break;

case 17:
this.state = 68;
// Opening the database, parsing and every insert share one try region; the first exception stops
// the loop and is logged, _erfolg stays False, and rows already written remain.
this.catchState = 67;
this.state = 19;
if (true) break;

case 19:
this.state = 20;
this.catchState = 67;
if (true) break;

case 20:
this.state = 31;
// The database is opened only after the reply has passed both checks.
if (anywheresoftware.b4a.keywords.Common.File.Exists(parent._starter._pfad_service,"BergePos.db")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 22;
}else {
this.state = 24;
}if (true) break;

case 22:
this.state = 31;
anywheresoftware.b4a.keywords.Common.LogImpl("5108986398","Datei wird angelegt (BergePos.db)",0);
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",anywheresoftware.b4a.keywords.Common.True);
parent._query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
parent._sql_g_in.ExecNonQuery(parent._query_gpx);
 if (true) break;

case 24:
this.state = 25;
anywheresoftware.b4a.keywords.Common.LogImpl("5108986403","Datei wird geöffnet",0);
if (true) break;

case 25:
this.state = 30;
if (parent._sql_g_in.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 27;
}if (true) break;

case 27:
this.state = 30;
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 30:
this.state = 31;
 if (true) break;

case 31:
this.state = 32;
_parser = new JSONParser();
_parser.Initialize(_tempstring);
_jroot = new anywheresoftware.b4a.objects.collections.List();
_jroot = _parser.NextArray();
if (true) break;

case 32:
this.state = 65;
_coljroot = new anywheresoftware.b4a.objects.collections.Map();
group45 = _jroot;
index45 = 0;
groupLen45 = group45.getSize();
this.state = 74;
if (true) break;

case 74:
this.state = 65;
if (index45 < groupLen45) {
this.state = 34;
_coljroot = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(group45.Get(index45))));}
if (true) break;

case 75:
this.state = 74;
index45++;
if (true) break;

case 34:
this.state = 35;
_lat = BA.ObjectToString(_coljroot.Get((Object)("latitude")));
_lon = BA.ObjectToString(_coljroot.Get((Object)("longitude")));
_ele = BA.ObjectToString(_coljroot.Get((Object)("height")));
_ref = BA.ObjectToString(_coljroot.Get((Object)("ref")));
_wca = BA.ObjectToString(_coljroot.Get((Object)("wca")));
_wwff = BA.ObjectToString(_coljroot.Get((Object)("wwff")));
_wlota = BA.ObjectToString(_coljroot.Get((Object)("wlota")));
_iota = BA.ObjectToString(_coljroot.Get((Object)("iota")));
_cota = BA.ObjectToString(_coljroot.Get((Object)("cota")));
_ref_name = BA.ObjectToString(_coljroot.Get((Object)("name")));
_locator = BA.ObjectToString(_coljroot.Get((Object)("locator")));
_sbRow = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sbRow.Initialize();
// Each row string is built as in GetSingleRef: ref first, then wwff, cota, wca, wlota and iota,
// each added with " ;" when not empty and with no duplicate test.
_sbRow.Append(_ref);
if (true) break;

case 35:
this.state = 40;
if ((_wwff).equals("") == false) { 
this.state = 37;
}if (true) break;

case 37:
this.state = 40;
_sbRow.Append(" ;").Append(_wwff);
 if (true) break;

case 40:
this.state = 41;
if (true) break;

case 41:
this.state = 46;
if ((_cota).equals("") == false) { 
this.state = 43;
}if (true) break;

case 43:
this.state = 46;
_sbRow.Append(" ;").Append(_cota);
 if (true) break;

case 46:
this.state = 47;
if (true) break;

case 47:
this.state = 52;
if ((_wca).equals("") == false) { 
this.state = 49;
}if (true) break;

case 49:
this.state = 52;
_sbRow.Append(" ;").Append(_wca);
 if (true) break;

case 52:
this.state = 53;
if (true) break;

case 53:
this.state = 58;
if ((_wlota).equals("") == false) { 
this.state = 55;
}if (true) break;

case 55:
this.state = 58;
_sbRow.Append(" ;").Append(_wlota);
 if (true) break;

case 58:
this.state = 59;
if (true) break;

case 59:
this.state = 64;
if ((_iota).equals("") == false) { 
this.state = 61;
}if (true) break;

case 61:
this.state = 64;
_sbRow.Append(" ;").Append(_iota);
 if (true) break;

case 64:
this.state = 75;
// As in GetDatenDB, the id is matched on the main reference alone, the text before the first ';'
// of each stored Berg, so a row that merely contains this reference keeps its data. An empty
// reference matches no row and is added as a new one. Berg gets the full combined string and Ele
// the height from the response.
parent._query_gpx = "INSERT OR REPLACE INTO Berge (id, Berg, Lat, Lon, Cmt, Loc, Ele) VALUES ((SELECT id FROM Berge WHERE UPPER(TRIM(SUBSTR(Berg, 1, INSTR(Berg || ';', ';') - 1))) = NULLIF(?, '')),?,?,?,?,?,?)";
// The first bound value is upper-cased because the match compares against an upper-cased prefix;
// the other six follow the column list in order.
parent._sql_g_in.ExecNonQuery2(parent._query_gpx,anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_ref.toUpperCase()),(Object)(_sbRow.ToString()),(Object)(_lat),(Object)(_lon),(Object)(_ref_name),(Object)(_locator),(Object)(_ele)}));
// Waits 100 ms after each row, so 50 references take at least 5 seconds.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (100));
this.state = 76;
return;
case 76:
this.state = 75;
 if (true) break;

case 65:
this.state = 68;
// _erfolg becomes True only when the loop ends without an exception.
_erfolg = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 67:
this.state = 68;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("5108986459","Feler bei RefListe_2_db",0);
anywheresoftware.b4a.keywords.Common.LogImpl("5108986460",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 if (true) break;

case 68:
this.state = 69;
this.catchState = 0;
// The connection is closed after both the normal path and the exception path of the try region.
parent._sql_g_in.Close();
 if (true) break;

case 69:
this.state = 70;
 if (true) break;

case 70:
this.state = -1;
_getrefinfo._release();
// CallSubDelayed2 queues the call, so _target receives RefListe_2_db_Fin after the current code
// returns; it runs on every path, with False unless every row was written.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,_target,"RefListe_2_db_Fin",(Object)(_erfolg));
if (true) break;

            }
        } catch (Exception e0) {
            if (this.catchState == 0)
                throw e0;
            this.state = this.catchState;
            ba.setLastException(e0);
        }
    }
}
}
/**
 * Only logs; no database connection or job is set up here.
 */
public static String  _service_create() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("5108920833","create Service Get_GMA_Refs",0);
return "";
}
/**
 * Returns a wrapper that finishes with True once the reference has been fetched and written, or
 * False when GetSingleRef reported no Success.
 */
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _singlereftodb(String _reference) throws Exception{
ResumableSub_SingleRefToDB rsub = new ResumableSub_SingleRefToDB(null,_reference);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
/**
 * Fetches one reference through GetSingleRef and, on success, opens or creates the database,
 * upserts the row on its whole combined Berg text and closes the connection.
 */
public static class ResumableSub_SingleRefToDB extends BA.ResumableSub {
public ResumableSub_SingleRefToDB(b4j.udxlog_win.get_gma_refs parent,String _reference) {
this.parent = parent;
this._reference = _reference;
}
b4j.udxlog_win.get_gma_refs parent;
String _reference;
anywheresoftware.b4a.objects.collections.Map _retm = null;
String _varsuchref = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("5109117441","SingleRefToDB für: "+_reference,0);
// Waits for GetSingleRef's map; parent is null, but _getsingleref is a static method.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._getsingleref(_reference));
this.state = 19;
return;
case 19:
this.state = 1;
_retm = (anywheresoftware.b4a.objects.collections.Map) result[0];
if (true) break;

case 1:
this.state = 18;
// GetDefault with False covers the empty map returned after a failed download, a rejected reply or
// a failed parse.
if (BA.ObjectToBoolean(_retm.GetDefault((Object)("Success"),(Object)(anywheresoftware.b4a.keywords.Common.False)))) { 
this.state = 3;
}else {
this.state = 17;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 15;
if (anywheresoftware.b4a.keywords.Common.File.Exists(parent._starter._pfad_service,"BergePos.db")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 15;
anywheresoftware.b4a.keywords.Common.LogImpl("5109117450","Datei wird angelegt (BergePos.db)",0);
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",anywheresoftware.b4a.keywords.Common.True);
parent._query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
parent._sql_g_in.ExecNonQuery(parent._query_gpx);
 if (true) break;

case 8:
this.state = 9;
anywheresoftware.b4a.keywords.Common.LogImpl("5109117455","Datei wird geöffnet",0);
if (true) break;

case 9:
this.state = 14;
if (parent._sql_g_in.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 11;
}if (true) break;

case 11:
this.state = 14;
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 14:
this.state = 15;
 if (true) break;

case 15:
this.state = 18;
// Referenzen is both the match key and the new Berg, so only a row with exactly the same combined
// text, compared in upper case, is replaced; with an earlier row "AB1", a reply giving "AB1 ;WF-1"
// adds a second row.
_varsuchref = BA.ObjectToString(_retm.Get((Object)("Referenzen")));
parent._query_gpx = "INSERT OR REPLACE INTO Berge (id, Berg, Lat, Lon, Cmt, Loc, Ele) VALUES ((SELECT id FROM Berge WHERE UPPER(Berg)='"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varsuchref.toUpperCase().replace("'", "''")))+"'),?,?,?,?,?,?)";
// Values are taken straight from the map in the column order Berg, Lat, Lon, Cmt, Loc, Ele.
parent._sql_g_in.ExecNonQuery2(parent._query_gpx,anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_retm.Get((Object)("Referenzen")),_retm.Get((Object)("lat")),_retm.Get((Object)("lon")),_retm.Get((Object)("Ref_Name")),_retm.Get((Object)("locator")),_retm.Get((Object)("ele"))}));
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (100));
this.state = 20;
return;
case 20:
this.state = 18;
// Closing happens only on this success path; with no Success, the database is neither opened nor
// closed.
parent._sql_g_in.Close();
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, anywheresoftware.b4a.keywords.Common.True);
return;

case 17:
this.state = 18;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, anywheresoftware.b4a.keywords.Common.False);
return;

case 18:
this.state = -1;
if (true) break;

            }
        }
    }
}
}
