/*
 * Converts between Maidenhead locators and latitude/longitude, computes great-circle distance and
 * bearing on a sphere of radius 6378.137 km, and resolves a summit name, reference or locator to a
 * position. _searchloc tries three sources in order: the BergePos.db table, the locator list in
 * starter._liste_gma, and finally the text itself as a locator. _loc2latlon turns any locator into
 * the centre of its subsquare. _setlocstatus ties these together for the main page: it reads the
 * from and to entries, may wait on get_gma_refs._singlereftodb and search again, then writes
 * distance and bearing into lbl_dist and hands both points to the map and height-profile pages.
 * Position maps use the keys lat and lon, while _loc2latlon returns b for latitude and l for
 * longitude.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.SQL;

import b4j.example.cssutils;
import b4j.example.dateutils;

public class loc_service extends Object{
    public static loc_service mostCurrent = new loc_service();
    /**
     * Event and exception context of this module; setLastException, LastException and the WaitFor
     * in setLocStatus all go through it.
     */
    public static BA ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.loc_service", null);
    public static Common __c;
    public static JFX _fx;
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
    public static karte _karte;
    public static logcheck _logcheck;
    public static merge_service _merge_service;
    public static setup _setup;
    public static starter _starter;
    public static b4xcollections _b4xcollections;
    public static b4xpages _b4xpages;
    public static httputils2service _httputils2service;
    public static xuiviewsutils _xuiviewsutils;

    static {
        // Registers this class's subs by name with ba first. Under a ShellBA the SHELL and CREATE
        // events are raised next, and only after that are the module references below set to null.
        ba.loadHtSubs(loc_service.class);
        if (ba.getClass().getName().endsWith("ShellBA")) {
            ba.raiseEvent2(null, true, "SHELL", false);
            ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.loc_service", ba);
        }
        __c = null;
        _fx = null;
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
        _karte = null;
        _logcheck = null;
        _merge_service = null;
        _setup = null;
        _starter = null;
        _b4xcollections = null;
        _b4xpages = null;
        _httputils2service = null;
        _xuiviewsutils = null;
    }

   public loc_service() {
   }

     public static Class<?> getObject() {
        return loc_service.class;
    }
    
    /**
     * Returns true only when the text is a six-character locator. Empty text gives false without
     * the pattern test. A null text throws on equals, which is caught, logged and also gives
     * false.
     */
    public static boolean  _chkloc(String _loc) throws Exception{
boolean _istloc = false;
try {
if ((_loc).equals("")) { 
if (true) return false;};
// A locator counts only with two field letters A–R, two digits and two subsquare letters A–X,
// checked after upper-casing. IsMatch tests the whole text, so a longer text, like an
// eight-character locator, does not match.
_istloc = anywheresoftware.b4a.keywords.Common.Regex.IsMatch("[A-R]{2}[0-9]{2}[A-X]{2}",_loc.toUpperCase());
if (true) return _istloc;
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("5112263177","Error bei ChkLoc",0);
anywheresoftware.b4a.keywords.Common.LogImpl("5112263178",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
return false;
}
/**
 * Computes distance and initial bearing from _vpos to _zpos, both maps holding lat and lon in
 * degrees, by the spherical law of cosines. The result holds E, the distance in km as text with at
 * most one decimal and no grouping, and R, the bearing rounded to whole degrees; both also go into
 * lbl_dist. The map stays empty and the label blank when either input map is uninitialized or the
 * calculation throws.
 */
public static Map  _getdist(Map _vpos,Map _zpos) throws Exception{
double _w = 0;
double _re = 0;
Map _mtmp = null;
anywheresoftware.b4a.keywords.Common.LogImpl("5112132097","getDist",0);
_mtmp = new Map();
_mtmp.Initialize();
// The label is cleared first so that no earlier result stays visible when nothing gets computed.
b4xpages._mainpage()._lbl_dist.setText("");
if (_zpos.IsInitialized() && _vpos.IsInitialized()) { 
try {
double _ddrr = 0;
double _dmut = 0;
// Equatorial radius in km; _getdistloc uses the same value.
_re = 6378.137;
// central angle in radians, distance in km
_w = anywheresoftware.b4a.keywords.Common.ACos(anywheresoftware.b4a.keywords.Common.SinD(BA.ObjectToNumber(_vpos.Get((Object)("lat"))))*anywheresoftware.b4a.keywords.Common.SinD(BA.ObjectToNumber(_zpos.Get((Object)("lat"))))+anywheresoftware.b4a.keywords.Common.CosD(BA.ObjectToNumber(_vpos.Get((Object)("lat"))))*anywheresoftware.b4a.keywords.Common.CosD(BA.ObjectToNumber(_zpos.Get((Object)("lat"))))*anywheresoftware.b4a.keywords.Common.CosD(BA.ObjectToNumber(_vpos.Get((Object)("lon")))-BA.ObjectToNumber(_zpos.Get((Object)("lon")))));
// Example: from 0,0 to 0,1 the angle is acos(cos 1°) = 0.017453 rad, so the distance is 6378.137 ×
// 0.017453 ≈ 111.3 km.
_ddrr = _re*_w;
_mtmp.Put((Object)("E"),(Object)(anywheresoftware.b4a.keywords.Common.NumberFormat2(_ddrr,1,(int)(1),0,false)));
_dmut = 0;
// The sign of the sine of the longitude difference tells whether the target lies east (0–180°) or
// west; a westward result is mirrored as 2π minus the angle. Example: 0,0 to 0,1 gives sin 1° > 0
// and a quotient of 0, so acos 0 = π/2, which is 90°.
if (anywheresoftware.b4a.keywords.Common.SinD(BA.ObjectToNumber(_zpos.Get((Object)("lon")))-BA.ObjectToNumber(_vpos.Get((Object)("lon"))))>=0) { 
// When both points are the same, Sin(w) is zero and the quotient is not finite. The bearing then
// has no meaningful value, though the distance is still 0. On a path due north or south the
// quotient may come out a little beyond ±1 by rounding; it is kept within ±1 for ACos.
_dmut = anywheresoftware.b4a.keywords.Common.ACos(anywheresoftware.b4a.keywords.Common.Max(-1,anywheresoftware.b4a.keywords.Common.Min(1,(anywheresoftware.b4a.keywords.Common.SinD(BA.ObjectToNumber(_zpos.Get((Object)("lat"))))-anywheresoftware.b4a.keywords.Common.SinD(BA.ObjectToNumber(_vpos.Get((Object)("lat"))))*anywheresoftware.b4a.keywords.Common.Cos(_w))/(anywheresoftware.b4a.keywords.Common.Sin(_w)*anywheresoftware.b4a.keywords.Common.CosD(BA.ObjectToNumber(_vpos.Get((Object)("lat"))))))));
 }else {
_dmut = 2*anywheresoftware.b4a.keywords.Common.cPI-anywheresoftware.b4a.keywords.Common.ACos(anywheresoftware.b4a.keywords.Common.Max(-1,anywheresoftware.b4a.keywords.Common.Min(1,(anywheresoftware.b4a.keywords.Common.SinD(BA.ObjectToNumber(_zpos.Get((Object)("lat"))))-anywheresoftware.b4a.keywords.Common.SinD(BA.ObjectToNumber(_vpos.Get((Object)("lat"))))*anywheresoftware.b4a.keywords.Common.Cos(_w))/(anywheresoftware.b4a.keywords.Common.Sin(_w)*anywheresoftware.b4a.keywords.Common.CosD(BA.ObjectToNumber(_vpos.Get((Object)("lat"))))))));
 };
// Radians to degrees, so a westward target lands between 180° and 360°.
_dmut = _dmut*180/anywheresoftware.b4a.keywords.Common.cPI;
_mtmp.Put((Object)("R"),(Object)(anywheresoftware.b4a.keywords.Common.NumberFormat(_dmut,1,(int)(0))));
// For the example above the label reads 111.3km, 90°.
b4xpages._mainpage()._lbl_dist.setText(""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.NumberFormat(_ddrr,1,(int)(1))))+"km, "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.NumberFormat(_dmut,1,(int)(0))))+"°");
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("5112132131",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
 };
return _mtmp;
}
/**
 * Gives the great-circle distance in km between the subsquare centres of two locators, both
 * converted by _loc2latlon. With _roundup the value goes through servicemodul._abrunden and gets 1
 * added; otherwise it is rounded to whole km. A locator shorter than six characters stands for
 * 0,0. If a conversion throws, the error is logged and 0 enters the final step.
 */
public static double  _getdistloc(String _loca,String _locz,boolean _roundup) throws Exception{
double _radiuserde = 0;
double _ddrr = 0;
Map _mvon = null;
Map _mzum = null;
anywheresoftware.b4a.keywords.Common.LogImpl("5112066561","getDistLoc",0);
_mvon = new Map();
_mzum = new Map();
try {
_mvon.Initialize();
_mvon = _loc2latlon(_loca);
_mzum.Initialize();
_mzum = _loc2latlon(_locz);
_radiuserde = 6378.137;
_ddrr = 0;
// _loc2latlon initializes the map it returns in both of its branches, so this test passes whenever
// both conversions returned.
if (_mvon.IsInitialized() && _mzum.IsInitialized()) { 
_ddrr = _radiuserde*anywheresoftware.b4a.keywords.Common.ACos(anywheresoftware.b4a.keywords.Common.SinD(BA.ObjectToNumber(_mvon.Get((Object)("b"))))*anywheresoftware.b4a.keywords.Common.SinD(BA.ObjectToNumber(_mzum.Get((Object)("b"))))+anywheresoftware.b4a.keywords.Common.CosD(BA.ObjectToNumber(_mvon.Get((Object)("b"))))*anywheresoftware.b4a.keywords.Common.CosD(BA.ObjectToNumber(_mzum.Get((Object)("b"))))*anywheresoftware.b4a.keywords.Common.CosD(BA.ObjectToNumber(_mvon.Get((Object)("l")))-BA.ObjectToNumber(_mzum.Get((Object)("l")))));
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("5112066592","getDistLoc Error",0);
anywheresoftware.b4a.keywords.Common.LogImpl("5112066593",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
// Example without _roundup: 1234.4 km gives 1234.0.
if (_roundup) { 
return (double) (servicemodul._abrunden(_ddrr)+1);
 }else {
// Formatted without grouping separators, whatever the locale groups with, so that parseDouble
// reads 1234.
return (double)(Double.parseDouble(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.NumberFormat2(_ddrr,(int)(1),(int)(0),(int)(0),anywheresoftware.b4a.keywords.Common.False))));
 }
}
/**
 * Builds a locator from decimal degrees, with longitude giving the first and latitude the second
 * character of each pair. Each step takes the whole part of the scaled value as the character and
 * carries the fraction into the next finer division: 10 for digits, 24 for letters. The map holds
 * norm, the six-character locator, and fine, which adds a digit pair and a letter pair for ten
 * characters in all.
 */
public static Map  _latlon2loc(double _lat,double _lon) throws Exception{
double _wrkb = 0;
double _wrkl = 0;
StringBuilderWrapper _locator = null;
Map _re = null;
_re = new Map();
_re.Initialize();
_locator = new StringBuilderWrapper();
_locator.Initialize();
// Shifts to 0–360 and 0–180 so all indices are non-negative; a field spans 20° of longitude and
// 10° of latitude.
_wrkl = _lon+180.0;
_wrkb = _lat+90.0;
// The added 1E-7 lifts values that floating point leaves just below a whole number, such as at an
// exact square border, into the square above.
_wrkl = _wrkl/20.+1E-7;
_wrkb = _wrkb/10.+1E-7;
// field letters
_locator.Append(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (65+_wrkl))));
_locator.Append(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (65+_wrkb))));
// Example: lat 48.1, lon 11.6 gives 191.6/20 = 9.58 and 138.1/10 = 13.81, so J and N. The
// fractions 0.58 and 0.81 times 10 give the digits 5 and 8. The remaining 0.8 and 0.1 times 24
// give 19.2 and 2.4, so T and C, making JN58TC.
_wrkl = _wrkl-anywheresoftware.b4a.keywords.Common.Floor(_wrkl);
_wrkb = _wrkb-anywheresoftware.b4a.keywords.Common.Floor(_wrkb);
_wrkl = _wrkl*10;
_wrkb = _wrkb*10;
_locator.Append(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (48+_wrkl))));
_locator.Append(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (48+_wrkb))));
_wrkl = _wrkl-anywheresoftware.b4a.keywords.Common.Floor(_wrkl);
_wrkb = _wrkb-anywheresoftware.b4a.keywords.Common.Floor(_wrkb);
_wrkl = _wrkl*24;
_wrkb = _wrkb*24;
_locator.Append(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (65+_wrkl))));
_locator.Append(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (65+_wrkb))));
_re.Put((Object)("norm"),(Object)(_locator.ToString()));
// extended locator with two further pairs
_wrkl = _wrkl-anywheresoftware.b4a.keywords.Common.Floor(_wrkl);
_wrkb = _wrkb-anywheresoftware.b4a.keywords.Common.Floor(_wrkb);
_wrkl = _wrkl*10;
_wrkb = _wrkb*10;
_locator.Append(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (48+_wrkl))));
_locator.Append(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (48+_wrkb))));
_wrkl = _wrkl-anywheresoftware.b4a.keywords.Common.Floor(_wrkl);
_wrkb = _wrkb-anywheresoftware.b4a.keywords.Common.Floor(_wrkb);
_wrkl = _wrkl*24;
_wrkb = _wrkb*24;
_locator.Append(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (65+_wrkl))));
_locator.Append(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (65+_wrkb))));
// fine is read from the same builder, so it always begins with the norm text.
_re.Put((Object)("fine"),(Object)(_locator.ToString()));
return _re;
}
/**
 * Turns a locator into the centre of its subsquare, returned as l (longitude) and b (latitude) in
 * degrees. Only the first six characters, upper-cased, are read, each by trying every allowed
 * character in turn, so a character outside its range adds nothing. Text shorter than six
 * characters gives 0 for both.
 */
public static Map  _loc2latlon(String _loc) throws Exception{
double _lon = 0;
double _lat = 0;
String[] _s = null;
int _i = 0;
Map _mloc = null;
anywheresoftware.b4a.keywords.Common.LogImpl("5112197633","Loc2LatLon von: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_loc))+"",0);
// One string per character, filled with empty text first.
_s = new String[_loc.length()];
java.util.Arrays.fill(_s,"");
_i = 0;
_mloc = new Map();
_lon = 0;
_lat = 0;
if (_loc.length()>=6) { 
{
final int step9 = 1;
final int limit9 = (int) (_loc.length()-1);
_i = (int) (0) ;
for (;_i <= limit9 ;_i = _i + step9 ) {
_s[_i] = _loc.toUpperCase().substring(_i,(int) (_i+1));
 }
};
{
final int step11 = 1;
final int limit11 = (int) (17);
_i = (int) (0) ;
for (;_i <= limit11 ;_i = _i + step11 ) {
if (_s[(int) (0)].equals(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (65+_i))))) { 
// The field letter with index i sets lon = −180 + 20i; the latitude letter below sets −90 + 10i.
_lon = -180+_i*20;};
 }
};
{
final int step14 = 1;
final int limit14 = (int) (17);
_i = (int) (0) ;
for (;_i <= limit14 ;_i = _i + step14 ) {
if (_s[(int) (1)].equals(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (65+_i))))) { 
_lat = -90+(_i*10);};
 }
};
{
final int step17 = 1;
final int limit17 = (int) (9);
_i = (int) (0) ;
for (;_i <= limit17 ;_i = _i + step17 ) {
if (_s[(int) (2)].equals(BA.NumberToString(_i))) { 
// Each step of the square digit adds 2° of longitude; the latitude digit below adds 1° per step.
_lon = _lon+_i*2;};
 }
};
{
final int step20 = 1;
final int limit20 = (int) (9);
_i = (int) (0) ;
for (;_i <= limit20 ;_i = _i + step20 ) {
if (_s[(int) (3)].equals(BA.NumberToString(_i))) { 
_lat = _lat+_i;};
 }
};
{
final int step23 = 1;
final int limit23 = (int) (23);
_i = (int) (0) ;
for (;_i <= limit23 ;_i = _i + step23 ) {
if (_s[(int) (4)].equals(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (65+_i))))) { 
// A subsquare is 2°/24 = 1/12° wide and 1°/24 tall, so adding half of each, 1/24 and 1/48, puts
// the point at its centre. Example: JN58TC gives lon 0 + 10 + 19/12 + 1/24 = 11.625 and lat 40 + 8
// + 2/24 + 1/48 ≈ 48.104.
_lon = _lon+(_i/12.0+1.0/24);};
 }
};
{
final int step26 = 1;
final int limit26 = (int) (23);
_i = (int) (0) ;
for (;_i <= limit26 ;_i = _i + step26 ) {
if (_s[(int) (5)].equals(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (65+_i))))) { 
_lat = _lat+(_i/24.0+1.0/48);};
 }
};
_mloc.Initialize();
_mloc.Put((Object)("l"),(Object)(_lon));
_mloc.Put((Object)("b"),(Object)(_lat));
 }else {
_mloc.Initialize();
// Short text yields Integer zeros here, unlike the Double values of the branch above.
_mloc.Put((Object)("l"),(Object)(0));
_mloc.Put((Object)("b"),(Object)(0));
 };
return _mloc;
}
public static String  _process_globals() throws Exception{
_fx = new anywheresoftware.b4j.objects.JFX();
return "";
}
/**
 * Looks up a position for text that may hold several parts separated by semicolons. It tries, in
 * order, the BergePos.db table, the locator list starter._liste_gma and the whole text as a
 * locator, and the first hit wins. The returned map always has FoundInDB, which is true only for a
 * database hit; such a hit also supplies cmt and ele. loc, lat and lon are present only when
 * something was found.
 */
public static Map  _searchloc(String _str) throws Exception{
String[] _tmparr = null;
String _refpos = "";
int _i = 0;
String _stmp = "";
String _loctmp = "";
Map _m = null;
SQL _sql1 = null;
String _query = "";
int _istmp = 0;
Map _mp = null;
Map _mptmp = null;
anywheresoftware.b4a.keywords.Common.LogImpl("5111935489","Searchloc",0);
_m = new Map();
_tmparr = anywheresoftware.b4a.keywords.Common.Regex.Split(";",_str);
_m.Initialize();
_m.Put((Object)("FoundInDB"),(Object)(anywheresoftware.b4a.keywords.Common.False));
// Without the database file this stage is skipped and the search goes on with the lists.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_starter._pfad_service ,"BergePos.db")==anywheresoftware.b4a.keywords.Common.True) { 
_sql1 = new SQL();
_sql1.InitializeSQLite(_starter._pfad_service ,"BergePos.db",anywheresoftware.b4a.keywords.Common.False);
// The connection is closed after the search, also when a query throws.
try {
final int step57 = 1;
final int limit57 = (int) (_tmparr.length-1);
_istmp = (int) (0) ;
for (;_istmp <= limit57 ;_istmp = _istmp + step57 ) {
anywheresoftware.b4a.keywords.Common.LogImpl("5111935507","Suche: "+BA.NumberToString(_istmp)+":"+_tmparr[_istmp].trim()+"-",0);
// Only parts for which servicemodul._chk_ref returns non-empty text are searched in the table, and
// they are trimmed first.
if ((_servicemodul._chk_ref(_tmparr[_istmp].trim())).equals("") == false) { 
// quotes are doubled so the name stays inside the SQL string literal
_refpos = _tmparr[_istmp].trim().replace("'","''");
// Counts the distinct Lat/Lon pairs among rows whose Berg contains the part, ignoring case. A name
// matching rows at several positions counts as ambiguous and is passed over.
_query = "SELECT COUNT(*) FROM (Select 1 FROM Berge WHERE Berg LIKE '%"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_refpos))+"%' COLLATE NOCASE GROUP BY Lat, Lon) As Gruppen";
anywheresoftware.b4a.keywords.Common.LogImpl("5111935511",_query,0);
// Example: a part matching three rows that share one position gives 1 and is used; one matching
// two positions gives 2, and the next part is tried.
if ((int)(Double.parseDouble(_sql1.ExecQuerySingleResult(_query)))==1) { 
_mp = _dbutils._executemap_nolog(_sql1,"SELECT * FROM Berge WHERE Berg LIKE '%"+_refpos+"%' COLLATE NOCASE GROUP by Lat, Lon",(String[])(anywheresoftware.b4a.keywords.Common.Null));
if (_mp.IsInitialized()) { 
anywheresoftware.b4a.keywords.Common.LogImpl("5111935520","Referenz gefunden in der BergePos.db",0);
_m.Put((Object)("loc"),_mp.Get((Object)("loc")));
_m.Put((Object)("lat"),_mp.Get((Object)("lat")));
_m.Put((Object)("lon"),_mp.Get((Object)("lon")));
_m.Put((Object)("cmt"),_mp.Get((Object)("cmt")));
_m.Put((Object)("ele"),_mp.Get((Object)("ele")));
_m.Put((Object)("FoundInDB"),(Object)(anywheresoftware.b4a.keywords.Common.True));
// The first usable part ends the database stage.
if (true) break;
 };
 };
 }
 }
} finally { _sql1.Close(); }
 };
// A database hit returns at once, so the list and locator stages run only without one.
if (_m.GetDefault((Object)("loc"),(Object)("")).equals("")) { 
anywheresoftware.b4a.keywords.Common.LogImpl("5111935535","mp loc leer",0);
 }else {
if (true) return _m;
 };
if (_m.GetDefault((Object)("loc"),(Object)("")).equals("")) { 
{
final int step69 = 1;
final int limit69 = (int) (_starter._liste_berge.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit69 ;_i = _i + step69 ) {
// Picks the first list entry that contains the whole search text, ignoring case, without being
// equal to it.
if (BA.ObjectToString(_starter._liste_berge.Get(_i)).toLowerCase().contains(_str.toLowerCase()) && _str.toLowerCase().equals((BA.ObjectToString(_starter._liste_berge.Get(_i))).toLowerCase())==false) { 
_stmp = _str+";"+BA.ObjectToString(_starter._liste_berge.Get(_i));
if (true) break;
 };
 }
};
{
final int step80 = 1;
final int limit80 = (int) (_tmparr.length-1);
_i = (int) (0) ;
for (;_i <= limit80 ;_i = _i + step80 ) {
// Each semicolon part is looked up as a key exactly as split, without the trimming used in the
// database stage; the stored locator is converted to its subsquare centre.
if (_starter._liste_gma.ContainsKey((Object)(_tmparr[_i]))) { 
anywheresoftware.b4a.keywords.Common.LogImpl("5111935551","Locator aus GMA Liste, Lat/Lon Berechnet",0);
_loctmp = BA.ObjectToString(_starter._liste_gma.Get((Object)(_tmparr[_i])));
_mptmp = new Map();
_mptmp = _loc2latlon(_loctmp);
_m.Put((Object)("loc"),(Object)(_loctmp));
_m.Put((Object)("lat"),_mptmp.Get((Object)("b")));
_m.Put((Object)("lon"),_mptmp.Get((Object)("l")));
if (true) break;
 };
 }
};
 };
if (_m.GetDefault((Object)("loc"),(Object)("")).equals("")) { 
anywheresoftware.b4a.keywords.Common.LogImpl("5111935564",_str,0);
// Last stage: the whole text, not a single part, must itself be a six-character locator.
if (_chkloc(_str)) { 
_m.Put((Object)("loc"),(Object)(_str));
_mptmp = new Map();
_mptmp = _loc2latlon(_str);
_m.Put((Object)("lat"),_mptmp.Get((Object)("b")));
_m.Put((Object)("lon"),_mptmp.Get((Object)("l")));
 };
 };
return _m;
}
/**
 * Starts the resumable sub below with ba. This call returns once that sub first waits or finishes;
 * the rest runs later, when the complete event resumes it.
 */
public static void  _setlocstatus() throws Exception{
ResumableSub_setLocStatus rsub = new ResumableSub_setLocStatus(null);
rsub.resume(ba, null);
}
/**
 * Runs setLocStatus as a state machine: each case does one step, stores the next state and loops.
 * State 25 registers a WaitFor and returns, and the next resume carries on at state 61 with the
 * event result. The locals are fields so they survive between resumes. catchState 56 covers the
 * distance, map and profile work in states 32–54.
 */
public static class ResumableSub_setLocStatus extends BA.ResumableSub {
public ResumableSub_setLocStatus(b4j.udxlog_win.loc_service parent) {
this.parent = parent;
}
b4j.udxlog_win.loc_service parent;
String _loczum = "";
Map _m_v = null;
Map _m_z = null;
Map _loc = null;
Map _m = null;
String _tmpref = "";
boolean _r = false;
Map _maposm = null;
double _tmpdbl = 0;
b4xset _pages = null;
List _pageslist = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
      try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("5112001025","SetLocStatus",0);
_loczum = "";
_m_v = new Map();
_m_z = new Map();
_loc = new Map();
_m = new Map();
_tmpref = "";
_r = false;
_maposm = new Map();
_tmpdbl = 0;
_m_v.Initialize();
_m_z.Initialize();
_loc.Initialize();
anywheresoftware.b4a.keywords.Common.LogImpl("5112001038","=>Pos Von",0);
if (true) break;

case 1:
this.state = 10;
// From-position: a lbl_vomberg text longer than five characters is searched with _searchloc.
// Otherwise the setup latitude and longitude fields are used, when both are filled.
if ((b4xpages._mainpage()._lbl_vomberg.getText().equals("") == false) && (b4xpages._mainpage()._lbl_vomberg.getText().length()>5)) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 10;
anywheresoftware.b4a.keywords.Common.LogImpl("5112001040","von Pos aus GMA Locator Liste",0);
_m_v = _searchloc(b4xpages._mainpage()._lbl_vomberg.getText());
 if (true) break;

case 5:
this.state = 6;
anywheresoftware.b4a.keywords.Common.LogImpl("5112001044","von Pos aus Setup",0);

case 6:
this.state = 9;
if (main._setuppage._box_setup_lat.getText().equals("") == false && main._setuppage._box_setup_lon.getText().equals("") == false) { 
this.state = 8;
}if (true) break;

case 8:
this.state = 9;
// The values are stored as text; _getdist and the map and profile steps convert them with
// ObjectToNumber.
_m_v.Put((Object)("lat"),(Object)(main._setuppage._box_setup_lat.getText()));
_m_v.Put((Object)("lon"),(Object)(main._setuppage._box_setup_lon.getText()));
 if (true) break;

case 9:
this.state = 10;
;
 if (true) break;

case 10:
this.state = 11;
anywheresoftware.b4a.keywords.Common.LogImpl("5112001056","=>Pos Zum",0);
if (true) break;

case 11:
this.state = 22;
// To-position: a lbl_zumberg text longer than five characters is searched. Otherwise
// lbl_locator_in with at least six characters is taken as a locator. With neither, _loczum stays
// empty, which later clears the map and profile.
if ((b4xpages._mainpage()._lbl_zumberg.getText().equals("") == false) && (b4xpages._mainpage()._lbl_zumberg.getText().length()>5)) { 
this.state = 13;
}else {
if (b4xpages._mainpage()._lbl_locator_in.getText().length()>=6) { 
this.state = 21;
}}
if (true) break;

case 13:
this.state = 14;
_m_z = _searchloc(b4xpages._mainpage()._lbl_zumberg.getText());
// When nothing was found the result has no loc, so _loczum then holds no valid locator.
_loczum = BA.ObjectToString(_m_z.Get((Object)("loc")));
 if (true) break;

case 14:
this.state = 19;
if (_m_z.ContainsKey((Object)("cmt"))) { 
this.state = 16;
}if (true) break;

case 16:
this.state = 19;
anywheresoftware.b4a.keywords.Common.LogImpl("5112001062",", nach Pos mit Lat/Lon aus BergePos.db",0);
 if (true) break;

case 19:
this.state = 22;
;
 if (true) break;

case 21:
this.state = 22;
anywheresoftware.b4a.keywords.Common.LogImpl("5112001065",", nach Pos aus Locator Feld",0);
_loczum = b4xpages._mainpage()._lbl_locator_in.getText();
_m = _loc2latlon(_loczum);
_m_z.Put((Object)("lat"),_m.Get((Object)("b")));
_m_z.Put((Object)("lon"),_m.Get((Object)("l")));
 if (true) break;

case 22:
this.state = 23;
anywheresoftware.b4a.keywords.Common.LogImpl("5112001073","locZum:"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_loczum))+"-",0);
anywheresoftware.b4a.keywords.Common.LogImpl("5112001074","m_z: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_m_z.getObject()))+"",0);
if (true) break;

case 23:
this.state = 26;
// Only a name search that missed the database leads to the external lookup; a to-position taken
// from the locator field never does.
if (_m_z.GetDefault((Object)("FoundInDB"),(Object)(anywheresoftware.b4a.keywords.Common.False)).equals((Object)(anywheresoftware.b4a.keywords.Common.False)) && (b4xpages._mainpage()._lbl_zumberg.getText().equals("") == false) && (b4xpages._mainpage()._lbl_zumberg.getText().length()>5)) { 
this.state = 25;
}if (true) break;

case 25:
this.state = 26;
anywheresoftware.b4a.keywords.Common.LogImpl("5112001077","bis jetzt nix gefunden, Abfrage bei GMA und Write in DB",0);
// The reference is derived from the label text. The wait below resumes when
// get_gma_refs._singlereftodb raises complete, after which the search is repeated.
_tmpref = servicemodul._ext_gma_ref(b4xpages._mainpage()._lbl_zumberg.getText());
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, get_gma_refs._singlereftodb(_tmpref));
this.state = 61;
return;
case 61:
this.state = 26;
_r = (Boolean) result[0];
;
_m_z = _searchloc(b4xpages._mainpage()._lbl_zumberg.getText());
_loczum = BA.ObjectToString(_m_z.Get((Object)("loc")));
anywheresoftware.b4a.keywords.Common.LogImpl("5112001082","Locator gefunden: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_loczum))+"",0);
 if (true) break;

case 26:
this.state = 27;
anywheresoftware.b4a.keywords.Common.LogImpl("5112001084","-----------------------------",0);
b4xpages._mainpage()._lbl_dist.setText("");
 if (true) break;

case 27:
this.state = 60;
// Drawing runs only for a target that passes _chkloc; otherwise state 59 clears both the map and
// the profile.
if ((_loczum.equals("") == false) && (_chkloc(_loczum))) { 
this.state = 29;
}else {
this.state = 59;
}if (true) break;

case 29:
this.state = 30;
if (true) break;

case 30:
this.state = 57;
this.catchState = 56;
this.state = 32;
if (true) break;

case 32:
this.state = 33;
this.catchState = 56;
if (true) break;

case 33:
this.state = 54;
// A from-latitude of exactly 0 skips distance, map and profile. That includes a from-position that
// was not found, since GetDefault then yields 0. Earlier drawings are not cleared in that case,
// though lbl_dist already is.
if (0.0 != BA.ObjectToNumber(_m_v.GetDefault((Object)("lat"),(Object)(0)))) { 
this.state = 35;
}if (true) break;

case 35:
this.state = 36;
_m = new Map();
_m.Initialize();
_m = _getdist(_m_v,_m_z);
if (true) break;

case 36:
this.state = 53;
if (b4xpages._mainpage()._view_karte.getChecked()) { 
this.state = 38;
}if (true) break;

case 38:
this.state = 39;
// All four coordinates are converted to numbers before going to the OSM page, since the
// from-position may be text from the setup fields.
_maposm = new Map();
_maposm.Initialize();
_tmpdbl = (double) (0.0);
_tmpdbl = BA.ObjectToNumber(_m_v.Get((Object)("lat")));
_maposm.Put((Object)("LatVon"),(Object)(_tmpdbl));
_tmpdbl = BA.ObjectToNumber(_m_v.Get((Object)("lon")));
_maposm.Put((Object)("LonVon"),(Object)(_tmpdbl));
_tmpdbl = BA.ObjectToNumber(_m_z.Get((Object)("lat")));
_maposm.Put((Object)("LatZum"),(Object)(_tmpdbl));
_tmpdbl = BA.ObjectToNumber(_m_z.Get((Object)("lon")));
_maposm.Put((Object)("LonZum"),(Object)(_tmpdbl));
// The line label joins the target text and the E distance, for example Home nach <name>, 111.3km.
_maposm.Put((Object)("NameLine"),(Object)("Home nach "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(b4xpages._mainpage()._lbl_zumberg.getText()))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_m.Get((Object)("E")))+"km"));
_maposm.Put((Object)("NameVon"),(Object)("Ich"));
_maposm.Put((Object)("NameZum"),(Object)(servicemodul._ext_gma_ref(b4xpages._mainpage()._lbl_zumberg.getText())));
_maposm.Put((Object)("Entfernung"),_m.Get((Object)("E")));
_maposm.Put((Object)("Band"),(Object)(servicemodul._qrg_band_to_band()));
main._page_osm_karte._zeichne_karte_line(_maposm);
 if (true) break;

case 39:
this.state = 52;
if (b4xpages._mainpage()._view_profil.getChecked()) { 
this.state = 41;
}if (true) break;

case 41:
this.state = 42;
anywheresoftware.b4a.keywords.Common.LogImpl("5112001126","Zeichne Höhenprofil",0);
main._page_streckenprofil._vlatd = BA.ObjectToNumber(_m_v.Get((Object)("lat")));
main._page_streckenprofil._vlond = BA.ObjectToNumber(_m_v.Get((Object)("lon")));
main._page_streckenprofil._zlatd = BA.ObjectToNumber(_m_z.Get((Object)("lat")));
main._page_streckenprofil._zlond = BA.ObjectToNumber(_m_z.Get((Object)("lon")));
// The profile page receives both points, E as its distance and R as whole degrees for its angle.
main._page_streckenprofil._strecke = BA.ObjectToNumber(_m.Get((Object)("E")));
main._page_streckenprofil._winkel = (int) (BA.ObjectToNumber(_m.Get((Object)("R"))));
_pages = new b4xset();
// The page stack is copied into a List so IndexOf can tell whether the profile page is already
// open; it is shown only if not.
_pages = b4xpages._getmanager()._mstackofpageids;
_pageslist = new List();
_pageslist.Initialize2(_pages._aslist());
 if (true) break;

case 42:
this.state = 47;
if (_pageslist.IndexOf((Object)("streckenprofil"))<0) { 
this.state = 44;
}if (true) break;

case 44:
this.state = 47;
b4xpages._showpage("StreckenProfil");
 if (true) break;

case 47:
this.state = 48;
;
if (true) break;

case 48:
this.state = 51;
// The profile is not drawn again while the page still shows its loading text, that is while a
// drawing is still loading; a drawn or failed profile no longer shows it.
if (main._page_streckenprofil._lbl_chart.getText().equals("Lade Daten....") == false) { 
this.state = 50;
}if (true) break;

case 50:
this.state = 51;
anywheresoftware.b4a.keywords.Common.LogImpl("5112001146","Zeichne",0);
main._page_streckenprofil._zeichneprofil();
 if (true) break;

case 51:
this.state = 52;
;
 if (true) break;

case 52:
this.state = 53;
;
 if (true) break;

case 53:
this.state = 54;
;
 if (true) break;

case 54:
this.state = 57;
;
 if (true) break;

case 56:
this.state = 57;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("5112001153",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 if (true) break;

case 57:
this.state = 60;
this.catchState = 0;
;
 if (true) break;

case 59:
this.state = 60;
main._page_osm_karte._loesche_karte();
main._page_streckenprofil._loescheprofil();
 if (true) break;

case 60:
this.state = -1;
;
if (true) break;

            }
      } catch (Exception e) {
        // inside the Try block the error jumps to the catch state
        if (this.catchState == 0) {
            throw e;
        }
        this.state = this.catchState;
        ba.setLastException(e);
      }
    }
}
}
public static void  _complete(boolean _success) throws Exception{
}
}
