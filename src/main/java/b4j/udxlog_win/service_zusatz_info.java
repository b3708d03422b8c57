/*
 * Stores a text value per call sign for three kinds, "QSL", "Locator" and "Name", each in its own
 * SQLite file with one Infos table of id/key/value rows, and keeps an in-memory Map of each kind
 * in _starter. Most operations first call _initialize with the kind, which picks the file and
 * opens the shared _sql_n connection on it; they do their work and then close the connection.
 * Writes and deletes rebuild that kind's Map through _updatenamen and _readmapnamen, which reopen
 * and close the connection themselves. Lookup, save and import run as resumable subs that pause
 * 100 ms before closing the connection. Lookup reports to main's get_Z_Info_Fin and import reports
 * to the setup page's Z_Info_Service_Import_Fin. Export and import exchange a properties-style
 * text file of KEY:value lines.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;

public class service_zusatz_info {
    public static service_zusatz_info mostCurrent = new service_zusatz_info();
public static BA ba = new anywheresoftware.b4j.objects.FxBA("b4j.udxlog_win", "b4j.udxlog_win.service_zusatz_info", null);

    // Runs before the field initializers below, so these reset the globals afterwards.
    static {
        ba.loadHtSubs(service_zusatz_info.class);
        // The SHELL and CREATE events are raised only when ba's runtime class name ends in
        // ShellBA; otherwise the block only loads this class's subs into ba.
        if (ba.getClass().getName().endsWith("ShellBA")) {
            ba.raiseEvent2(null, true, "SHELL", false);
            ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.service_zusatz_info", ba);
        }
    }

public static anywheresoftware.b4a.keywords.Common __c = null;
/**
 * This single connection is shared by every method here. It is null until _process_globals runs,
 * and each operation reopens it on the file chosen by _initialize.
 */
public static anywheresoftware.b4j.objects.SQL _sql_n = null;
/**
 * Only _initialize sets _fold, so _deletedb depends on an earlier _initialize call for its folder.
 */
public static String _fold = "";
public static String _dateiqsl = "";
public static String _dateiloc = "";
public static String _dateiname = "";
/**
 * Holds the file picked by the most recent switch on _was. A _was other than QSL, Locator or Name
 * matches no case and leaves it unchanged.
 */
public static String _dateiinternal = "";
public static String _ruecksprung = "";
public static b4j.example.cssutils _cssutils = null;
public static b4j.example.dateutils _dateutils = null;
public static b4j.udxlog_win.main _main = null;
public static b4j.udxlog_win.servicemodul _servicemodul = null;
public static b4j.udxlog_win.dbutils _dbutils = null;
public static b4j.udxlog_win.comaputilities _comaputilities = null;
public static b4j.udxlog_win.dxcc_modul _dxcc_modul = null;
public static b4j.udxlog_win.eqsl_upload _eqsl_upload = null;
public static b4j.udxlog_win.get_gma_refs _get_gma_refs = null;
public static b4j.udxlog_win.gpx_modul _gpx_modul = null;
public static b4j.udxlog_win.gpx_service _gpx_service = null;
public static b4j.udxlog_win.karte _karte = null;
public static b4j.udxlog_win.loc_service _loc_service = null;
public static b4j.udxlog_win.logcheck _logcheck = null;
public static b4j.udxlog_win.merge_service _merge_service = null;
public static b4j.udxlog_win.setup _setup = null;
public static b4j.udxlog_win.starter _starter = null;
public static b4j.udxlog_win.b4xcollections _b4xcollections = null;
public static b4j.udxlog_win.b4xpages _b4xpages = null;
public static b4j.udxlog_win.httputils2service _httputils2service = null;
public static b4j.udxlog_win.xuiviewsutils _xuiviewsutils = null;
    public static Class<?> getObject() {
        return service_zusatz_info.class;
    }

/**
 * Removes every row whose key equals _call when both are uppercased. Unlike save and lookup, _call
 * is not passed through _servicemodul._getcall first. The cache refresh afterwards reopens and
 * then closes the connection.
 */
public static String  _deletecall(String _was,String _call) throws Exception{
_initialize(_was);
_sql_n.ExecNonQuery2("DELETE FROM Infos WHERE UPPER(key)=?",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_call.toUpperCase()}));
_updatenamen(_was);
return "";
}
public static String  _deletedb(String _was) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("517694721","deletDB",0);
// Chooses the file the same way as _initialize but opens no connection.
switch (BA.switchObjectToInt(_was,"QSL","Locator","Name")) {
case 0: {
_dateiinternal = _dateiqsl;
 break; }
case 1: {
_dateiinternal = _dateiloc;
 break; }
case 2: {
_dateiinternal = _dateiname;
 break; }
}
;
// Deletes the file from _fold as left by the previous _initialize. _updatenamen then calls
// _initialize, which finds no file and creates a new one with an empty Infos table.
anywheresoftware.b4a.keywords.Common.File.Delete(_fold,_dateiinternal);
// Only the cache of the deleted kind is rebuilt, now empty.
_updatenamen(_was);
return "";
}
/**
 * Writes every row of the chosen kind to _dir/_filename, replacing any existing content, and
 * returns true only if all lines were written.
 */
public static boolean  _export(String _was,String _dir,String _filename) throws Exception{
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _tw = null;
boolean _succ = false;
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _rs = null;
anywheresoftware.b4a.keywords.Common.LogImpl("517629185","Namen Service Export",0);
_tw = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
// This call is outside the try, so a failure to open the database propagates to the caller instead
// of returning false.
_initialize(_was);
try {
_tw.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenOutput(_dir,_filename,anywheresoftware.b4a.keywords.Common.False).getObject());
_tw.WriteLine("#Java Property File Format");
_tw.WriteLine("#Call:Name");
_rs = _sql_n.ExecQuery("SELECT key, value FROM Infos");
while (_rs.NextRow()) {
// Each line is KEY:value with the key uppercased, for example a row ab1cd / JO31 becomes
// AB1CD:JO31. The colon is a key/value separator in the properties format, so File.ReadMap in
// _import reads these lines back.
_tw.WriteLine(_rs.GetString2((int)(0)).toUpperCase()+":"+_rs.GetString2((int)(1)));
 }
;
_succ = anywheresoftware.b4a.keywords.Common.True;
 } 
       catch (Exception e26) {
ba.setLastException(e26);
anywheresoftware.b4a.keywords.Common.LogImpl("517629202",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
// The output file may already hold part of the rows at this point; the cleanup below still runs.
_succ = anywheresoftware.b4a.keywords.Common.False;
 };
// _rs and _tw are checked because the exception may occur before either was created; the
// connection is closed in every case.
if (_rs != null) _rs.Close();
if (_tw.IsInitialized()) _tw.Close();
_sql_n.Close();
return _succ;
}
public static void  _get_z_info(String _was,String _call) throws Exception{
// Runs synchronously until the first Sleep and then returns. The looked-up value arrives later
// through main's get_Z_Info_Fin.
ResumableSub_get_Z_Info rsub = new ResumableSub_get_Z_Info(null,_was,_call);
rsub.resume(ba, null);
}
public static class ResumableSub_get_Z_Info extends BA.ResumableSub {
public ResumableSub_get_Z_Info(b4j.udxlog_win.service_zusatz_info parent,String _was,String _call) {
this.parent = parent;
this._was = _was;
this._call = _call;
}
b4j.udxlog_win.service_zusatz_info parent;
String _was;
String _call;
String _tmploc = "";
String _extcall = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

        // Each pass runs the block for the current state. An exception while catchState is nonzero
        // jumps to that state and records the exception; with catchState 0 it is rethrown to
        // whoever called resume.
        while (true) {
            try {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("517301505","get Z_Info:  "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_was))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_call))+"",0);
_initialize(_was);
// _tmploc starts empty, so if the lookup throws, the callback receives an empty string.
_tmploc = "";
if (true) break;

case 1:
this.state = 6;
this.catchState = 5;
this.state = 3;
if (true) break;

case 3:
this.state = 6;
this.catchState = 5;
_extcall = _servicemodul._getcall(_call);
anywheresoftware.b4a.keywords.Common.LogImpl("517301513",_call+"->"+_extcall,0);
// COALESCE yields '-' when no row matches, so the callback sees the stored value, '-' for not
// found, or '' after an error. If several rows share the key in different case, the scalar
// subquery returns only the first row SQLite finds.
_tmploc = _sql_n.ExecQuerySingleResult2("SELECT COALESCE((SELECT value FROM Infos WHERE UPPER(key)= ?), '-') AS ergebnis",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_extcall.toUpperCase()}));
anywheresoftware.b4a.keywords.Common.LogImpl("517301515","Rückgabe tmpLoc: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_tmploc))+"",0);
if (true) break;

case 5:
this.state = 6;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("517301517","Get Info Error: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
if (true) break;

case 6:
this.state = -1;
this.catchState = 0;
// Sleep hands control back and resumes this object in state 7 after 100 ms. Until then _sql_n
// stays open and is shared with any other call into this module.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (100));
this.state = 7;
return;
case 7:
this.state = -1;
_sql_n.Close();
// The connection is already closed when main's get_Z_Info_Fin runs with the result.
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,(Object)(_main.getObject()),"get_Z_Info_Fin",(Object)(_tmploc));
if (true) break;

            }
            } catch (Exception e) {
                if (catchState == 0) {
                    throw e;
                }
                state = catchState;
                ba.setLastException(e);
            }
        }
    
}
}
public static void  _save_z_info(String _was,String _call,String _information) throws Exception{
// Like the lookup, the save finishes after a 100 ms pause, but it sends no completion callback.
ResumableSub_save_Z_Info rsub = new ResumableSub_save_Z_Info(null,_was,_call,_information);
rsub.resume(ba, null);
}
public static class ResumableSub_save_Z_Info extends BA.ResumableSub {
public ResumableSub_save_Z_Info(b4j.udxlog_win.service_zusatz_info parent,String _was,String _call,String _information) {
this.parent = parent;
this._was = _was;
this._call = _call;
this._information = _information;
}
b4j.udxlog_win.service_zusatz_info parent;
String _was;
String _call;
String _information;
String _extcall = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            try {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("517235969","save Z_Info:  "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_was))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_call))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_information))+"",0);
_initialize(_was);
_extcall = "";
if (true) break;

case 1:
this.state = 10;
this.catchState = 9;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 9;
// The stored key is the result of _servicemodul._getcall, not _call itself; the lookup uses the
// same conversion, so both address the same row.
_extcall = _servicemodul._getcall(_call);
anywheresoftware.b4a.keywords.Common.LogImpl("517235975",_call+"->"+_extcall,0);
 if (true) break;

case 4:
this.state = 7;
// An empty call (after _getcall) or empty information writes nothing and refreshes no cache; the
// close in the later states still runs.
if (_extcall.equals("") == false && _information.equals("") == false) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
// When a row with the same uppercased key exists, the subquery supplies its id and REPLACE
// overwrites that row. For example, an existing row id 5 with key AB1CD is replaced, keeping id 5.
// Without a match the id is NULL and SQLite assigns a new rowid. The key is stored uppercased.
_sql_n.ExecNonQuery2("INSERT OR REPLACE INTO Infos (id, key, value) VALUES ((SELECT id FROM Infos WHERE UPPER(key)=?),?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_extcall.toUpperCase(),_extcall.toUpperCase(),_information}));
_updatenamen(_was);
 if (true) break;

case 7:
this.state = 10;
;
 if (true) break;

case 9:
this.state = 10;
this.catchState = 0;
// A null _information paired with a non-empty call also ends up here, because equals on it throws
// while catchState is still 9.
anywheresoftware.b4a.keywords.Common.LogImpl("517235981","Save Error: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 if (true) break;

case 10:
this.state = -1;
this.catchState = 0;
;
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (100));
this.state = 11;
return;
case 11:
this.state = -1;
;
_sql_n.Close();
if (true) break;

            }
            } catch (Exception e) {
                if (catchState == 0) {
                    throw e;
                }
                state = catchState;
                ba.setLastException(e);
            }
        }
    
}
}
public static void  _import(String _was,String _pfad,String _datei) throws Exception{
// Runs synchronously until the first Sleep, so a failure in File.ReadMap is thrown to this caller
// and no completion callback follows.
ResumableSub_import rsub = new ResumableSub_import(null,_was,_pfad,_datei);
rsub.resume(ba, null);
}
public static class ResumableSub_import extends BA.ResumableSub {
public ResumableSub_import(b4j.udxlog_win.service_zusatz_info parent,String _was,String _pfad,String _datei) {
this.parent = parent;
this._was = _was;
this._pfad = _pfad;
this._datei = _datei;
}
b4j.udxlog_win.service_zusatz_info parent;
String _was;
String _pfad;
String _datei;
anywheresoftware.b4a.objects.collections.Map _m = null;
int _gc = 0;
int _bc = 0;
String _extname = "";
int _i = 0;
String _extcall = "";
int step7;
int limit7;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            try {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("517432577","Import Z_Info",0);
_m = new anywheresoftware.b4a.objects.collections.Map();
_gc = (int) (0);
_bc = (int) (0);
// ReadMap parses a Java properties file. Duplicate keys in the file collapse to the last one
// before the loop sees them. The database is opened after it, so a file that cannot be read
// leaves no connection open.
_m = anywheresoftware.b4a.keywords.Common.File.ReadMap(_pfad,_datei);
_initialize(_was);
_extname = "";
if (true) break;

case 1:
// loop over all imported entries
this.state = 14;
step7 = 1;
// For an empty file limit7 is -1, so the test in state 22 fails at once and only the cache reload
// and callback run.
limit7 = (int) (_m.getSize()-1);
_i = (int) (0) ;
this.state = 22;
if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 13;
this.catchState = 12;
this.state = 6;
if (true) break;

case 6:
this.state = 7;
this.catchState = 12;
_extname = BA.ObjectToString(_m.GetValueAt(_i));
_extcall = _servicemodul._getcall(BA.ObjectToString(_m.GetKeyAt(_i)));
 if (true) break;

case 7:
this.state = 10;
// Entries whose call or value is blank after trimming are skipped, but they still pass through
// state 10 and are counted in _gc.
if (_extcall.trim().equals("")==false && _extname.trim().equals("")==false) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
// Matching is case-insensitive, but unlike _save_z_info the key is stored trimmed in its original
// case, not uppercased.
_sql_n.ExecNonQuery2("INSERT OR REPLACE INTO Infos (id, key, value) VALUES ((SELECT id FROM Infos WHERE UPPER(key)=?),?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_extcall.trim().toUpperCase(),_extcall.trim(),_extname.trim()}));
 if (true) break;

case 10:
this.state = 13;
// _gc counts entries handled without an exception, including skipped ones, and _bc counts entries
// that threw. For example, three entries where one has a blank value and one insert fails give 2
// and 1.
_gc = (int) (_gc+1);
anywheresoftware.b4a.keywords.Common.LogImpl("517432594","erfolgreich: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_gc))+": -"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_extcall.trim()))+"-; -"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_extname.trim()))+"-",0);
 if (true) break;

case 12:
this.state = 13;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("517432596","Import Error: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
_bc = (int) (_bc+1);
anywheresoftware.b4a.keywords.Common.LogImpl("517432598",""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_bc))+": -"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_extcall.trim()))+"-; -"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_extname.trim()))+"-",0);
 if (true) break;

case 13:
this.state = 23;
this.catchState = 0;
;
 if (true) break;

case 14:
// reload the cached map of the imported kind
this.state = 21;
// A _was outside the three kinds reloads no cache, but the connection is still closed and the
// counts are still reported.
switch (BA.switchObjectToInt(_was,"QSL","Locator","Name")) {
case 0: {
this.state = 16;
 break; }
case 1: {
this.state = 18;
 break; }
case 2: {
this.state = 20;
 break; }
}
 if (true) break;

case 16:
this.state = 21;
_starter._callqsl.Clear();
_starter._callqsl = _readmapnamen("QSL");
 if (true) break;

case 18:
this.state = 21;
_starter._callloc.Clear();
_starter._callloc = _readmapnamen("Locator");
 if (true) break;

case 20:
this.state = 21;
_starter._callname.Clear();
_starter._callname = _readmapnamen("Name");
 if (true) break;

case 21:
this.state = -1;
;
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (100));
this.state = 24;
return;

case 22:
this.state = 14;
// step7 is fixed at 1, so only the ascending test applies: _i runs from 0 to size-1.
if ((step7 > 0 && _i <= limit7) || (step7 < 0 && _i >= limit7)) this.state = 3;
if (true) break;

case 23:
this.state = 22;
_i = ((int)(0 + _i + step7)) ;
if (true) break;

case 24:
this.state = -1;
;
_sql_n.Close();
// CallSubDelayed3 posts the two counts to the setup page through the message queue instead of
// calling it directly.
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,(Object)(_main._setuppage),"Z_Info_Service_Import_Fin",(Object)(_gc),(Object)(_bc));
if (true) break;

            }
            } catch (Exception e) {
                if (catchState == 0) {
                    throw e;
                }
                state = catchState;
                ba.setLastException(e);
            }
        }
    
}
}
/**
 * Opens the file for an existing database with create set to false. Infos is created only when the
 * file is new, so an existing file is expected to already contain the table.
 */
public static String  _initialize(String _was) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("517170433","Init Service Z_Info: "+_was,0);
_fold = _starter._pfad_service;
switch (BA.switchObjectToInt(_was,"QSL","Locator","Name")) {
case 0: {
_dateiinternal = _dateiqsl;
 break; }
case 1: {
_dateiinternal = _dateiloc;
 break; }
case 2: {
_dateiinternal = _dateiname;
 break; }
}
;
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(_fold,_dateiinternal))) { 
anywheresoftware.b4a.keywords.Common.LogImpl("517170444",_dateiinternal+" wird angelegt",0);
_sql_n.InitializeSQLite(_fold,_dateiinternal,anywheresoftware.b4a.keywords.Common.True);
_sql_n.ExecNonQuery("CREATE TABLE IF NOT EXISTS Infos (id INTEGER PRIMARY KEY, key TEXT, value TEXT)");
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("517170448","Open File: "+_dateiinternal,0);
_sql_n.InitializeSQLite(_fold,_dateiinternal,anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Must run before any other method, because the field initializers leave _sql_n null and the file
 * names empty.
 */
public static String  _process_globals() throws Exception{
_sql_n = new anywheresoftware.b4j.objects.SQL();
_fold = "";
_dateiqsl = "QSL_Info.db";
_dateiloc = "CallLoc.db";
_dateiname = "CallName.db";
_dateiinternal = "";
_ruecksprung = "";
return "";
}
/**
 * Returns a new Map of all rows of the kind with uppercased keys. After a query error it returns
 * the rows read up to that point.
 */
public static anywheresoftware.b4a.objects.collections.Map  _readmapnamen(String _was) throws Exception{
anywheresoftware.b4a.objects.collections.Map _r = null;
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _rs = null;
anywheresoftware.b4a.keywords.Common.LogImpl("517563649","ReadMap:"+_was,0);
_r = new anywheresoftware.b4a.objects.collections.Map();
_r.Initialize();
_r.Clear();
_initialize(_was);
try {
_rs = _sql_n.ExecQuery("SELECT key, value FROM Infos ORDER BY key ASC");
while (_rs.NextRow()) {
// Keys that differ only in case collapse into one entry. ORDER BY uses binary order, so a
// lowercase ab1cd sorts after AB1CD, and its value is the one kept.
_r.Put((Object)(_rs.GetString2((int)(0)).toUpperCase()),(Object)(_rs.GetString2((int)(1))));
 }
;
_rs.Close();
 } 
       catch (Exception e15) {
ba.setLastException(e15);
anywheresoftware.b4a.keywords.Common.LogImpl("517563663","readMapNamen Error: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
// This close runs after an error too, so callers always find _sql_n closed when this returns.
_sql_n.Close();
return _r;
}
/**
 * The old Map is cleared before it is replaced, so any code still holding the previous instance
 * sees it empty. An unknown _was changes no cache.
 */
public static String  _updatenamen(String _was) throws Exception{
switch (BA.switchObjectToInt(_was,"QSL","Locator","Name")) {
case 0: {
_starter._callqsl.Clear();
_starter._callqsl = _readmapnamen("QSL");
 break; }
case 1: {
_starter._callloc.Clear();
_starter._callloc = _readmapnamen("Locator");
 break; }
case 2: {
_starter._callname.Clear();
_starter._callname = _readmapnamen("Name");
 break; }
}
;
return "";
}
}
