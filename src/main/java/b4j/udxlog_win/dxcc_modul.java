/*
 * Looks up the DXCC entity prefix of an amateur radio callsign from a country file in the assets.
 * _read_cty parses cty_wt.dat into two shared static maps: _prefixes, from each listed prefix to a
 * map holding "ADIF" and "Prefix", and _calls, from exact calls to the same kind of map.
 * _process_globals must create those maps, and _initialize must then clear and fill them before
 * any lookup. _get_dxcc and _wpx_1 split a call on "/" into prefix part, base call and suffix, and
 * pass each in turn to _catch_dxcc, which tries the exact call list before a longest-prefix
 * search.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;

import b4j.example.cssutils;
import b4j.example.dateutils;

public class dxcc_modul {
	public static b4j.udxlog_win.dxcc_modul mostCurrent = new b4j.udxlog_win.dxcc_modul();
	public static BA ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.dxcc_modul", null);
	public static Common __c;
	public static JFX _fx;
	/**
	 * Keys are every alias from field 9 of each entity; since "=" is stripped before an entity
	 * line is joined, exact calls also end up here as keys.
	 */
	public static anywheresoftware.b4a.objects.collections.Map _prefixes;
	/**
	 * Holds only entries that carried "=", each mapped to its entity's ADIF number and main
	 * prefix; _catch_dxcc checks it before _prefixes.
	 */
	public static anywheresoftware.b4a.objects.collections.Map _calls;
	public static cssutils _cssutils;
	public static dateutils _dateutils;
	public static main _main;
	public static servicemodul _servicemodul;
	public static dbutils _dbutils;
	public static service_zusatz_info _service_zusatz_info;
	public static comaputilities _comaputilities;
	public static eqsl_upload _eqsl_upload;
	public static get_gma_refs _get_gma_refs;
	public static gpx_modul _gpx_modul;
	public static gpx_service _gpx_service;
	public static karte _karte;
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
		ba.loadHtSubs(dxcc_modul.class);
		if (ba.getClass().getName().endsWith("ShellBA")) {
			
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.dxcc_modul", ba);
		}
		// Every module reference starts as null; _process_globals later creates _fx, _prefixes and
		// _calls.
		__c = null;
		_fx = null;
		_prefixes = null;
		_calls = null;
		_cssutils = null;
		_dateutils = null;
		_main = null;
		_servicemodul = null;
		_dbutils = null;
		_service_zusatz_info = null;
		_comaputilities = null;
		_eqsl_upload = null;
		_get_gma_refs = null;
		_gpx_modul = null;
		_gpx_service = null;
		_karte = null;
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
    public static Class<?> getObject() {
		return dxcc_modul.class;
	}

 
/**
 * Returns the main "Prefix" of the entity matching call_ur, or "" when nothing matches; the call
 * must be non-empty because its first character is taken at once, and only the uppercased call is
 * compared with the stored keys.
 */
public static String  _catch_dxcc(String _call_ur) throws Exception{
anywheresoftware.b4a.objects.collections.Map _map1 = null;
String _i = "";
String _fsp = "";
String _ifsp = "";
String _ci = "";
int _lci = 0;
String _adif_ur = "";
int _old_lci = 0;
String _prefix_ur = "";
_i = "";
_fsp = "";
_ifsp = "";
_ci = "";
_lci = (int) (0);
_adif_ur = "";
_old_lci = (int) (0);
_prefix_ur = "";
_map1 = new anywheresoftware.b4a.objects.collections.Map();
_fsp = _call_ur.toUpperCase().substring((int) (0),(int) (1));
_map1.Initialize();
// exakt bekanntes Rufzeichen hat Vorrang vor der Prefixsuche
if (_calls.ContainsKey((Object)(_call_ur.toUpperCase()))) { 
anywheresoftware.b4a.keywords.Common.LogImpl("541025544","aus Call Liste",0);
// The stored value is a raw MyMap, so it is wrapped again to allow GetDefault below.
_map1 = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap)(_calls.Get((Object)(_call_ur.toUpperCase()))));
 }else {
{
final anywheresoftware.b4a.BA.IterableList group67 = _prefixes.Keys();
final int groupLen67 = group67.getSize()
;int index67 = 0;
;
for (; index67 < groupLen67;index67++){
_ci = BA.ObjectToString(group67.Get(index67));
_lci = _ci.length();
// Only keys sharing the call's first character go on to the full comparison.
if ((_fsp).equals(_ci.substring((int) (0),(int) (1)))) { 
// der laengste passende Prefix gewinnt
if (_lci<=_call_ur.length() && (_call_ur.toUpperCase().substring((int) (0),_lci)).equals(_ci.substring((int) (0),_lci)) && _old_lci <= _lci) { 
// The length check above keeps substring inside the call, and "<=" lets a later key of equal
// length replace an earlier one; for DL1ABC with keys D and DL, D sets old_lci to 1, then DL
// (length 2) matches and wins.
_old_lci = _lci;
_map1 = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap)(_prefixes.Get((Object)(_ci))));
 };
 };
 }
};
 };
// When neither the exact call list nor any prefix matches, map1 stays empty and the result is "",
// so get_dxcc tries the next part of the call.
return BA.ObjectToString(_map1.GetDefault((Object)("Prefix"),(Object)("")));
}
/**
 * Stops at the first non-empty result from prefix part, kept suffix, then base call; a call
 * without "/" is looked up whole in uppercase.
 */
public static String  _get_dxcc(String _c) throws Exception{
String _a = "";
String _b = "";
String _suffix = "";
String _prefix = "";
String[] _parts = null;
anywheresoftware.b4a.objects.collections.Map _map2 = null;
// Suffixe, die keinen eigenen Prefix ergeben
_map2 = anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("M"),(Object)("1"),(Object)("MM"),(Object)("1"),(Object)("AM"),(Object)("1"),(Object)("P"),(Object)("1"),(Object)("A"),(Object)("1"),(Object)("QRP"),(Object)("1")});
if (_c.contains("/")) { 
// Splitting the uppercased call keeps the suffix comparable with the uppercase keys of map2.
_parts = Regex.Split("/",_c.toUpperCase());
// Anzahl der Teile im Call
switch (anywheresoftware.b4a.BA.switchObjectToInt(_parts.length,(int) (1),(int) (2),(int) (3))) {
case 0: {
_b = _parts[0];
 break; }
case 1: {
// der kuerzere Teil ist der Prefix, sonst ist der zweite Teil ein Suffix
if (_parts[0].length()<=_parts[1].length()) { 
_a = _parts[0];
_b = _parts[1];
 break; }
_b = _parts[0];
_suffix = _parts[1].trim();
 break; }
case 2: {
_a = _parts[0];
_b = _parts[1];
_suffix = _parts[2].trim();
 break; }
default: {
 break; }
}
;
// For DL1ABC/P the suffix P is found in map2 and cleared, so only DL1ABC is looked up.
if ((_suffix).equals("") == false && (_map2.GetDefault((Object)(_suffix),(Object)(""))).equals("1")) { 
_suffix = "";
 };
 }else {
_b = _c.toUpperCase();
}
;
if ((_a).equals("") == false) { 
_prefix = _catch_dxcc(_a);};
// The suffix is tried only when the prefix part gave nothing, so DL1ABC/EA8 is looked up as EA8
// before DL1ABC.
if ((_prefix).equals("") && (_suffix).equals("") == false) { 
_prefix = _catch_dxcc(_suffix);};
if ((_prefix).equals("")) { 
_prefix = _catch_dxcc(_b);};
return _prefix;
}
/**
 * Clears both maps and reloads them, so it needs _process_globals to have created the map objects
 * first.
 */
public static String  _initialize() throws Exception{
_prefixes.Initialize();
_calls.Initialize();
_read_cty();
return "";
}
public static String  _process_globals() throws Exception{
_fx = new anywheresoftware.b4j.objects.JFX();
_prefixes = new anywheresoftware.b4a.objects.collections.Map();
_calls = new anywheresoftware.b4a.objects.collections.Map();
return "";
}
public static String  _read_cty() throws Exception{
String _cty = "";
String _adif = "";
String _calls_str = "";
String _temp_str = "";
String _adif_helper = "";
anywheresoftware.b4a.objects.collections.List _w = null;
int _i = 0;
String _temp2 = "";
String[] _temp3 = null;
String _s = "";
String[] _temp4 = null;
int _ii = 0;
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _reader = null;
_reader = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_reader.Initialize((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"cty_wt.dat").getObject()));
// The whole file is read into a list of lines before parsing.
_w = _reader.ReadList();
{
final int step32 = 1;
final int limit32 = (int) (_w.getSize()-1);
for (_i = (int) (0); (step32 > 0 && _i <= limit32) || (step32 < 0 && _i >= limit32); _i = ((int)(0 + _i + step32)) ) {
// mehrfache Leerzeichen zusammenfassen
_cty = anywheresoftware.b4a.keywords.Common.Regex.Replace("[ ]{2,}",BA.ObjectToString(_w.Get(_i))," ");
// Zonenangaben (nn) und [nn] entfernen
_adif = anywheresoftware.b4a.keywords.Common.Regex.Replace("\\(\\d{1,2}\\)",_cty," ");
// Both zone forms are replaced by a space, which keeps the neighbouring tokens apart.
_calls_str = anywheresoftware.b4a.keywords.Common.Regex.Replace("\\[\\d{1,2}\\]",_adif," ");
// Eintraege mit "=" sind exakte Rufzeichen
if (_calls_str.contains("=")) { 
// Exact-call lines for the current entity build up in temp_str until its ";"; each is trimmed and
// appended with no separator, so entries depend on each line's own trailing comma.
_temp_str = _temp_str+_calls_str.trim();};
// With "=" removed, the same line also feeds adif_helper and thus the alias list.
_calls_str = _calls_str.replace("=","");
if (_calls_str.startsWith("# ADIF")) { 
// A header line opens a new entity record and becomes field 0; the added ":" splits it from the
// entity line, while other "#" lines are skipped.
_adif_helper = _calls_str+":";
 }else if(anywheresoftware.b4a.keywords.Common.Not(_calls_str.startsWith("#"))) { 
_adif_helper = _adif_helper+_calls_str.trim();
 };
// ein Landeseintrag endet mit ";"
if (_calls_str.trim().endsWith(";")) { 
_temp2 = _adif_helper;
// The header is field 0 and the entity line's colon fields follow it, so at least nine fields must
// be present or index 8 throws.
_temp3 = anywheresoftware.b4a.keywords.Common.Regex.Split(":",_temp2);
// Feld 8: DXCC-Prefix, Feld 0: ADIF-Nummer, Feld 9: Prefixliste
_s = _temp3[(int) (8)].trim();
// The ADIF value is the rest of the header after "# ADIF", kept untrimmed.
_adif = _temp3[(int) (0)].replace("# ADIF","");
if (_temp3.length>9) { 
_temp4 = anywheresoftware.b4a.keywords.Common.Regex.Split(",",_temp3[(int) (9)].replace(";",""));
if (_temp4.length>0) { 
{
final int step58 = 1;
final int limit58 = (int) (_temp4.length-1);
for (_ii = (int) (0); (step58 > 0 && _ii <= limit58) || (step58 < 0 && _ii >= limit58); _ii = ((int)(0 + _ii + step58)) ) {
// Each alias gets a new map with this entity's ADIF and main prefix; an alias repeated by a later
// entity overwrites the earlier one.
_prefixes.Put((Object)(_temp4[_ii].trim()),(Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("ADIF"),(Object)(_adif),(Object)("Prefix"),(Object)(_s)}).getObject()));
 }
};
 };
 };
if (_temp_str.length()>0) { 
// Exact calls reuse the s and adif just worked out, so they are handled before the reset below.
_temp4 = anywheresoftware.b4a.keywords.Common.Regex.Split(",",_temp_str.replace(";",""));
{
final int step65 = 1;
final int limit65 = (int) (_temp4.length-1);
for (_ii = (int) (0); (step65 > 0 && _ii <= limit65) || (step65 < 0 && _ii >= limit65); _ii = ((int)(0 + _ii + step65)) ) {
if (_temp4[_ii].contains("=")) { 
_calls.Put((Object)(_temp4[_ii].replace("=","").trim()),(Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("ADIF"),(Object)(_adif),(Object)("Prefix"),(Object)(_s)}).getObject()));
 };
 }
};
// Resetting both buffers at each ";" keeps one entity's data out of the next.
_temp_str = "";
 };
_adif_helper = "";
 };
 }
};
// Writes the full exact-call map to the log once parsing ends.
anywheresoftware.b4a.keywords.Common.LogImpl("540894519",BA.ObjectToString(_calls),0);
return "";
}
/**
 * Splits and looks up in the same order as _get_dxcc, logging each step; the prefix found is only
 * written to the log, and the method returns an empty string.
 */
public static String  _wpx_1(String _c) throws Exception{
String _a = "";
String _b = "";
String _suffix = "";
String _call_dxcc = "";
String[] _parts = null;
anywheresoftware.b4a.objects.collections.Map _map2 = null;
// Suffixe, die keinen eigenen Prefix ergeben
_map2 = anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("m"),(Object)("1"),(Object)("mm"),(Object)("1"),(Object)("am"),(Object)("1"),(Object)("p"),(Object)("1"),(Object)("a"),(Object)("1"),(Object)("qrp"),(Object)("1")});
if (_c.contains("/")) { 
_parts = Regex.Split("/",_c.toUpperCase());
// Anzahl der Teile im Call
switch (anywheresoftware.b4a.BA.switchObjectToInt(_parts.length,(int) (1),(int) (2),(int) (3))) {
case 0: {
_b = _parts[0];
 break; }
case 1: {
// der kuerzere Teil ist der Prefix, sonst ist der zweite Teil ein Suffix
if (_parts[0].length()<=_parts[1].length()) { 
_a = _parts[0];
_b = _parts[1];
 break; }
_b = _parts[0];
_suffix = _parts[1].trim();
 break; }
case 2: {
_a = _parts[0];
_b = _parts[1];
_suffix = _parts[2].trim();
 break; }
default: {
 break; }
}
;
if ((_suffix).equals("") == false) { 
anywheresoftware.b4a.keywords.Common.LogImpl("541091100","c enthält Daten",0);
if ((_map2.GetDefault((Object)(_suffix.toLowerCase()),(Object)(""))).equals("1")) { 
_suffix = "";
anywheresoftware.b4a.keywords.Common.LogImpl("541091103","c gelöscht",0);
 };
 };
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("541091107","Ohne Trenner",0);
_b = _c.toUpperCase();
}
;
anywheresoftware.b4a.keywords.Common.LogImpl("541091111","a: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_a))+anywheresoftware.b4a.keywords.Common.CRLF+"b: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_b))+anywheresoftware.b4a.keywords.Common.CRLF+"c: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_suffix))+anywheresoftware.b4a.keywords.Common.CRLF+"++++++++++",0);
if ((_a).equals("") == false) { 
_call_dxcc = _catch_dxcc(_a);};
if ((_call_dxcc).equals("") && (_suffix).equals("") == false) { 
_call_dxcc = _catch_dxcc(_suffix);};
if ((_call_dxcc).equals("")) { 
_call_dxcc = _catch_dxcc(_b);};
anywheresoftware.b4a.keywords.Common.LogImpl("541091129","Ergebnis: "+_call_dxcc,0);
return "";
}
}
