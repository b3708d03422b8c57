/*
 * Loads translated strings from a SQLite table named data, with columns lang, key and value, and
 * looks them up by key. _initialize opens the database and picks the system language, falling back
 * to en when the table has no rows for it, then fills the _strings map. When the database is given
 * in the assets folder, it is first copied out. _forcelocale switches language by reloading the
 * map. _localize, _localizelist and _localizeparams read only from that map, so they reflect
 * whichever language was loaded last.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.SQL;

import java.lang.reflect.Method;
import java.util.HashMap;

public class localizator extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	/**
	 * Static sub table filled once per class by the first instance and reused by later ones.
	 */
	public static HashMap<String,Method> htSubs;

	/**
	 * Creates the BA context only once, then sets the globals through reflection in shell mode or
	 * through the class_globals event otherwise.
	 */
	private void innerInitialize(BA ba) throws Exception {
		if (this.ba == null) {
			this.ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.localizator", this);
			if (htSubs == null) {
				this.ba.loadHtSubs(this.getClass());
				htSubs = this.ba.htSubs;
			}
			this.ba.htSubs = htSubs;
		}
		if (BA.isShellModeRuntimeCheck(this.ba))  {
			Method m =  this.getClass().getMethod("_class_globals", localizator.class);
			m.invoke(this, new Object[] {null});
		}
		else
			this.ba.raiseEvent2(null, true, "class_globals", false);
	}

public Common __c = null;
public SQL _sql = null;
/**
 * Language code used in both queries; set by _initialize or _forcelocale.
 */
public String _locale = "";
/**
 * Maps each key to its text for _locale; it is replaced on every _loadstrings call.
 */
public anywheresoftware.b4a.objects.collections.Map _strings = null;
public b4j.example.cssutils _cssutils = null;
public b4j.example.dateutils _dateutils = null;
public b4j.udxlog_win.main _main = null;
public b4j.udxlog_win.servicemodul _servicemodul = null;
public b4j.udxlog_win.dbutils _dbutils = null;
public b4j.udxlog_win.service_zusatz_info _service_zusatz_info = null;
public b4j.udxlog_win.comaputilities _comaputilities = null;
public b4j.udxlog_win.dxcc_modul _dxcc_modul = null;
public b4j.udxlog_win.eqsl_upload _eqsl_upload = null;
public b4j.udxlog_win.get_gma_refs _get_gma_refs = null;
public b4j.udxlog_win.gpx_modul _gpx_modul = null;
public b4j.udxlog_win.gpx_service _gpx_service = null;
public b4j.udxlog_win.karte _karte = null;
public b4j.udxlog_win.loc_service _loc_service = null;
public b4j.udxlog_win.logcheck _logcheck = null;
public b4j.udxlog_win.merge_service _merge_service = null;
public b4j.udxlog_win.setup _setup = null;
public b4j.udxlog_win.starter _starter = null;
public b4j.udxlog_win.b4xcollections _b4xcollections = null;
public b4j.udxlog_win.b4xpages _b4xpages = null;
public b4j.udxlog_win.httputils2service _httputils2service = null;
public b4j.udxlog_win.xuiviewsutils _xuiviewsutils = null;

	public String  _class_globals() throws Exception{
_sql = new SQL();
_locale = "";
_strings = new anywheresoftware.b4a.objects.collections.Map();
return "";
}
public String  _findlocale() throws Exception{
anywheresoftware.b4j.object.JavaObject _localeclass = null;
anywheresoftware.b4j.object.JavaObject _default = null;
_localeclass = new anywheresoftware.b4j.object.JavaObject();
// Locale.getDefault().getLanguage()
_default = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _localeclass.InitializeStatic("java.util.Locale").RunMethod("getDefault",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
return BA.ObjectToString(_default.RunMethod("getLanguage",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
}
/**
 * The new code is not checked against the database; if the table has no rows for it, the map stays
 * empty and _localize returns each key unchanged.
 */
public String  _forcelocale(String _furlocale) throws Exception{
_locale = _furlocale;
_loadstrings();
return "";
}
public String  _getlanguage() throws Exception{
return _locale;
}
public String  _initialize(BA ba,String _folder,String _file) throws Exception{
innerInitialize(ba);
String _dbdir = "";
_dbdir = "";
anywheresoftware.b4a.keywords.Common.LogImpl("5112459777","=== Init Localizator ===",0);
anywheresoftware.b4a.keywords.Common.LogImpl("5112459779","Folder: "+anywheresoftware.b4a.keywords.Common.File.getDirApp()+""+anywheresoftware.b4a.keywords.Common.CRLF+"Dir: "+_folder+"",0);
// A database given in the assets folder is copied to the app folder and opened there; any other
// folder is opened in place.
if ((_folder).equals(anywheresoftware.b4a.keywords.Common.File.getDirAssets())) { 
_dbdir = anywheresoftware.b4a.keywords.Common.File.getDirApp();
anywheresoftware.b4a.keywords.Common.LogImpl("5112459784","Copy",0);
anywheresoftware.b4a.keywords.Common.File.Copy(_folder,_file,_dbdir,_file);
 }else {
_dbdir = _folder;
anywheresoftware.b4a.keywords.Common.LogImpl("5112459787","'Else'",0);
 };
anywheresoftware.b4a.keywords.Common.LogImpl("5112459791","Init SQL File",0);
// Opened with create set to false, so the file must already exist in _dbdir.
_sql.InitializeSQLite(_dbdir,_file,anywheresoftware.b4a.keywords.Common.False);
_strings.Initialize();
_locale = _findlocale();
// fall back to English when the database has no strings for the system language
if (_sql.ExecQuerySingleResult2("SELECT count(*) FROM data WHERE lang = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_locale})).equals(BA.NumberToString(0))) { 
anywheresoftware.b4a.keywords.Common.LogImpl("5112459797","Locale not found: "+_locale+". Switching to 'en'.",0);
_locale = "en";
 };
anywheresoftware.b4a.keywords.Common.LogImpl("5112459800","Device locale: "+_locale+"",0);
// _strings must be initialized before this call fills it.
_loadstrings();
return "";
}
public String  _loadstrings() throws Exception{
SQL.ResultSetWrapper _rs = null;
// Clearing first keeps keys that the new language lacks from holding text from the old one.
_strings.Clear();
_rs = new SQL.ResultSetWrapper();
_rs = _sql.ExecQuery2("SELECT key, value FROM data WHERE lang = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_locale}));
while (_rs.NextRow()) {
// A key that appears twice for the same language keeps the value of the last row read.
_strings.Put((Object)(_rs.GetString2((int) (0))),(Object)(_rs.GetString2((int) (1))));
 }
;
_rs.Close();
anywheresoftware.b4a.keywords.Common.LogImpl("5112590855","Found "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_strings.getSize()))+" strings.",0);
return "";
}
public String  _localize(String _trs) throws Exception{
// The key is lowercased for lookup, so stored keys must be lowercase to match. A key with no entry
// is returned as given, so an unknown Txt_Abc gives Txt_Abc.
return BA.ObjectToString(_strings.GetDefault((Object)(_trs.toLowerCase()),(Object)(_trs)));
}
/**
 * Each entry is translated in order into a new list; the input list is only read.
 */
public anywheresoftware.b4a.objects.collections.List  _localizelist(anywheresoftware.b4a.objects.collections.List _l) throws Exception{
anywheresoftware.b4a.BA.IterableList group2;
int index2;
int groupLen2;
String _s = "";
anywheresoftware.b4a.objects.collections.List _it = null;
_s = "";
_it = new anywheresoftware.b4a.objects.collections.List();
_it.Initialize();
group2 = _l;
index2 = 0;
groupLen2 = group2.getSize();
while (index2 < groupLen2) {
_s = BA.ObjectToString(group2.Get(index2));
index2++;
_it.Add((Object)(_localize(_s)));
 }
;
return _it;
}
public String  _localizeparams(String _trs,anywheresoftware.b4a.objects.collections.List _l) throws Exception{
String _s = "";
int _i = 0;
_s = "";
_i = (int) (0);
// Translation happens first, then placeholder replacement. With the text {1} of {2} and the list
// [3, 5], the result is 3 of 5. An empty list makes limit5 equal -1, so nothing is replaced.
_s = _localize(_trs);
// replace the placeholders {1}, {2}, ... with the list entries
{
final int step5 = 1;
final int limit5 = (int) (_l.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit5 ;_i = _i + step5 ) {
_s = _s.replace("{"+BA.NumberToString((_i+1))+"}",BA.ObjectToString(_l.Get(_i)));
 }
};
return _s;
}

	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		BA.senderHolder.set(sender);
		// No sub is dispatched directly; every name returns SubNotFound.
		return BA.SubDelegator.SubNotFound;
	}
}
