/*
 * Holds the program's shared static state. _process_globals sets the constants (folders, log
 * column names, date order, reference prefix lists, character replacements and the map page HTML)
 * and creates empty caches. _service_create, run once afterwards, makes the folders and fills the
 * caches from files in the service folder. The two window helpers keep each position as
 * "left;top;width;height" under a page id in _windowposm and in WindowPos.txt.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.FxBA;

/**
 * Shared state of the program: the data folders, the log columns, the date display order, the
 * reference prefix lists, the summit and extra call info caches and the stored window positions.
 */
public class starter {
	public static starter mostCurrent = new starter();
	/**
	 * A static ba with no target instance, since every member here is static.
	 */
	public static BA ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.starter", null);
	public static Common __c;
	public static String _pfad_service;
	public static String _pfad_karten;
	/**
	 * The column names and their aliases are parallel arrays of 14 entries each. Example: index 4
	 * "Recive" shows as "Rcvd", and index 7 "vomBerg" shows as "From".
	 */
	public static String[] _colname;
	public static String[] _colnamealias;
	public static String _varfilter;
	public static String _vardatumtrenn;
	/**
	 * Positions 0 to 2 of day, month and year in the display order. The defaults put the day
	 * first, the month second and the year third, joined by ".".
	 */
	public static int _vardatumposd;
	public static int _vardatumposm;
	public static int _vardatumposy;
	public static anywheresoftware.b4a.objects.collections.List _varrefprefix_1;
	public static anywheresoftware.b4a.objects.collections.List _varrefprefix_2;
	public static anywheresoftware.b4a.objects.collections.List _varrefprefix_2_a;
	public static anywheresoftware.b4a.objects.collections.List _varrefprefix_2_b;
	public static anywheresoftware.b4a.objects.collections.List _varrefprefix_3;
	public static anywheresoftware.b4a.objects.collections.List _varrefprefix_3_a;
	public static anywheresoftware.b4a.objects.collections.List _varrefprefix_3_b;
	public static anywheresoftware.b4a.objects.collections.List _variotalist;
	public static anywheresoftware.b4a.objects.collections.List _varcotadllist;
	public static anywheresoftware.b4a.objects.collections.List _vartplist;
	public static anywheresoftware.b4a.objects.collections.Map _sota_assoz;
	public static anywheresoftware.b4a.objects.collections.List _liste_berge;
	public static anywheresoftware.b4a.objects.collections.Map _liste_gma;
	/**
	 * The summit list file is looked up in this folder; it is set to the service folder.
	 */
	public static String _liste_gma_pos;
	/**
	 * The bar is escaped, so as a regular expression this matches a literal space, bar, space.
	 */
	public static String _liste_gma_ar_trenner;
	public static anywheresoftware.b4a.objects.collections.Map _callname;
	public static anywheresoftware.b4a.objects.collections.Map _callloc;
	public static anywheresoftware.b4a.objects.collections.Map _callqsl;
	public static anywheresoftware.b4a.objects.collections.Map _windowposm;
	public static anywheresoftware.b4a.objects.collections.Map _mreplace;
	/**
	 * Flags for the three progress dialog kinds; all start off.
	 */
	public static boolean _progdialogalt_run;
	public static boolean _progdialogbar_run;
	public static boolean _progdialogspin_run;
	public static String _sql_t_datei;
	public static String _karte_html_leaflet_head;
	public static String _karte_html_leaflet;
	static {
		ba.loadHtSubs(starter.class);
	}
	public static Class<?> getObject() {
		return starter.class;
	}

public static String  _process_globals() throws Exception{
// the service folder is the one servicemodul keeps the setup store in
_pfad_service = anywheresoftware.b4a.keywords.Common.File.DirData("UDXLog_Win")+main._systrenner+"Service";
// Both folders sit under the same data folder that setup_page uses as its default log folder.
_pfad_karten = anywheresoftware.b4a.keywords.Common.File.DirData("UDXLog_Win")+main._systrenner+"Karten";
_colname = new String[]{"Datum","Zeit","Call","Send","Recive","Band","Mode","vomBerg","zumBerg","Kommentar","GMA_Upload","QSL_SND","QSL_SND_Date","QSL_RCV"};
_colnamealias = new String[]{"Date","Time","Call","Sent","Rcvd","Band","Mode","From","To","Comment","GMA Upload","QSL sent","QSL sent date","QSL rcvd"};
_varfilter = "";
_vardatumtrenn = ".";
_vardatumposd = (int) (0);
_vardatumposm = (int) (1);
_vardatumposy = (int) (2);
// prefixes that "/" follows while a reference is typed, by their length
_varrefprefix_1 = anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"F","G","I","K","M","W"});
_varrefprefix_2 = anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"DL","DM","OE","HB","ON","PA","OK","OM","SP","LX","EA","EI","HA","LA","OH","SM","OZ","S5","9A","VK","ZL","JA"});
_varrefprefix_2_a = anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"GM","GW","GI","GD","GJ","GU","CT","YO","LZ","SV","YU","E7","Z3","4X"});
_varrefprefix_2_b = anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"W0","W1","W2","W3","W4","W5","W6","W7","W8","W9","VE","ZS"});
_varrefprefix_3 = anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"HB0","DA0","OE0","VE2","VE3","VE7"});
_varrefprefix_3_a = anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"W0C","W0D","W0I","W0M","W4C","W4G","W4T","W7A","W7O"});
_varrefprefix_3_b = anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"3D2","9H1","TF1","VP8","ZL1","ZL3"});
// IOTA continents take "-" after two letters, the COTA areas and TP codes after three and four
_variotalist = anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"EU","AS","AF","NA","SA","OC","AN"});
_varcotadllist = anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"BBN","BLB","BOB","BRB","FBN","HBN","HHB","KAB","MVB","NBN","NRB","NSB","OBB","RBN","RPB","SAB","SAR","SAX","SHB","SWB","THB","WBB","WNB","WSB"});
_vartplist = anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"TPDL","TPOE","TPHB","TPON","TPPA"});
// Maps a reference prefix to a readable region name; only the nine prefixes listed have an entry.
_sota_assoz = anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("DL"),(Object)("Germany"),(Object)("DM"),(Object)("Germany (Low Mountains)"),(Object)("OE"),(Object)("Austria"),(Object)("HB"),(Object)("Switzerland"),(Object)("G"),(Object)("England"),(Object)("F"),(Object)("France"),(Object)("I"),(Object)("Italy"),(Object)("OK"),(Object)("Czech Republic"),(Object)("W4C"),(Object)("USA (North Carolina)")});
_liste_berge = new anywheresoftware.b4a.objects.collections.List();
_liste_berge.Initialize();
_liste_gma = new anywheresoftware.b4a.objects.collections.Map();
_liste_gma.Initialize();
// The service folder must be set above before this line, since its value is copied here.
_liste_gma_pos = _pfad_service;
_liste_gma_ar_trenner = " \\| ";
_callname = new anywheresoftware.b4a.objects.collections.Map();
_callname.Initialize();
_callloc = new anywheresoftware.b4a.objects.collections.Map();
_callloc.Initialize();
_callqsl = new anywheresoftware.b4a.objects.collections.Map();
_callqsl.Initialize();
_windowposm = new anywheresoftware.b4a.objects.collections.Map();
_windowposm.Initialize();
// characters without an entry become "_" in _replace_umlaut
_mreplace = anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("ä"),(Object)("ae"),(Object)("ö"),(Object)("oe"),(Object)("ü"),(Object)("ue"),(Object)("Ä"),(Object)("Ae"),(Object)("Ö"),(Object)("Oe"),(Object)("Ü"),(Object)("Ue"),(Object)("ß"),(Object)("ss"),(Object)("-"),(Object)("-"),(Object)("."),(Object)(".")});
// Letters and digits map to themselves, so with the umlaut, "-" and "." entries only those
// characters survive. Example: "Köln 2" becomes "Koeln_2".
for (char _ch : "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".toCharArray()) {
// Each char becomes a one-character string key.
_mreplace.Put((Object)(BA.ObjectToString(_ch)),(Object)(BA.ObjectToString(_ch)));
}
_progdialogalt_run = false;
_progdialogbar_run = false;
_progdialogspin_run = false;
_sql_t_datei = "";
// the map page: karte appends "const bandData = {...};" to the head, which ends inside <script>
_karte_html_leaflet_head = "<!DOCTYPE html>\n"
+"<html>\n"
+"<head>\n"
+"<meta charset=\"utf-8\">\n"
+"<link rel=\"stylesheet\" href=\"https://unpkg.com/leaflet@1.9.4/dist/leaflet.css\">\n"
+"<script src=\"https://unpkg.com/leaflet@1.9.4/dist/leaflet.js\"></script>\n"
+"<style>html, body { height: 100%; margin: 0; } #map { height: 90%; }</style>\n"
+"</head>\n"
+"<body>\n"
+"<h3><input Type=\"checkbox\" id=\"toggleLines\" checked> Linien anzeigen</h3>\n"
+"<div id=\"map\"></div>\n"
+"<script>";
// The script relies on bandData being defined before it. Each band gets its own layer group and a
// color chosen as i % 8, so the ninth band (i = 8) uses blue again. Points without lat or lon are
// skipped. All connecting lines share one group that the check box adds or removes.
_karte_html_leaflet = "\nconst centralCoord = [50.0, 10.0];\n"
+"const map = L.map('map').setView(centralCoord, 7);\n"
+"L.tileLayer('https://tile.openstreetmap.org/{z}/{x}/{y}.png', { maxZoom: 18, attribution: '&copy; OpenStreetMap' }).addTo(map);\n"
+"const centralIcon = L.divIcon({ className: '', html: '<div style=\"width:14px;height:14px;border-radius:7px;background:red\"></div>', iconSize: [14, 14] });\n"
+"const centralMarker = L.marker(centralCoord, { icon: centralIcon }).addTo(map);\n"
+"const colors = ['blue', 'green', 'orange', 'purple', 'brown', 'teal', 'black', 'magenta'];\n"
+"const lines = L.layerGroup();\n"
+"const layers = {};\n"
+"Object.keys(bandData).forEach(function (band, i) {\n"
+"  const group = L.layerGroup().addTo(map);\n"
+"  bandData[band].forEach(function (p) {\n"
+"    if (p.lat == null || p.lon == null) return;\n"
+"    L.circleMarker([p.lat, p.lon], { radius: 6, color: colors[i % colors.length] }).bindPopup(p.name + ' (' + band + ')').addTo(group);\n"
+"    L.polyline([centralCoord, [p.lat, p.lon]], { weight: 1, color: colors[i % colors.length] }).addTo(lines);\n"
+"  });\n"
+"  layers[band] = group;\n"
+"});\n"
+"L.control.layers(null, layers).addTo(map);\n"
+"const toggle = document.getElementById('toggleLines');\n"
+"if (toggle.checked) lines.addTo(map);\n"
+"toggle.addEventListener('change', function () { if (toggle.checked) lines.addTo(map); else map.removeLayer(lines); });\n"
+"</script>\n"
+"</body>\n"
+"</html>\n";
return "";
}
/**
 * Runs once after every module's process globals: creates the folders, reads the summit list, the
 * window positions and the extra call info into the caches, and sets the date display order.
 */
public static String  _service_create() throws Exception{
// Both folders are made before any file below is read from the service folder.
anywheresoftware.b4a.keywords.Common.File.MakeDir(_pfad_service,"");
anywheresoftware.b4a.keywords.Common.File.MakeDir(_pfad_karten,"");
// Without the summit file, both the map and the list stay empty. With it, the map is replaced by
// the file's contents and its keys become the summit list.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_liste_gma_pos,"gma_locator.txt")) { 
_liste_gma = anywheresoftware.b4a.keywords.Common.File.ReadMap(_liste_gma_pos,"gma_locator.txt");
// AddAll appends, so this relies on _service_create running only once.
_liste_berge.AddAll(_liste_gma.Keys());
 };
// Without the file, the empty map from _process_globals stays, and _setformfrommap leaves windows
// as they are.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_pfad_service,"WindowPos.txt")) { 
_windowposm = anywheresoftware.b4a.keywords.Common.File.ReadMap(_pfad_service,"WindowPos.txt");};
// The three call info caches are replaced by what service_zusatz_info reads for each kind.
_callqsl = service_zusatz_info._readmapnamen("QSL");
_callloc = service_zusatz_info._readmapnamen("Locator");
_callname = service_zusatz_info._readmapnamen("Name");
servicemodul._datumformatservice();
return "";
}
/**
 * Stores the window's position and size under the page id and writes all positions to the service
 * folder.
 */
public static String  _formtomap_save(anywheresoftware.b4j.objects.Form _f,String _id) throws Exception{
// Four numbers joined by ";" in the order left, top, width, height; _setformfrommap splits them in
// the same order.
_windowposm.Put((Object)(_id),(Object)(BA.NumberToString(_f.getWindowLeft())+";"+BA.NumberToString(_f.getWindowTop())+";"+BA.NumberToString(_f.getWindowWidth())+";"+BA.NumberToString(_f.getWindowHeight())));
// The whole map is written each time, so the positions of other pages are kept in the file.
anywheresoftware.b4a.keywords.Common.File.WriteMap(_pfad_service,"WindowPos.txt",_windowposm);
return "";
}
/**
 * Puts the window where it was stored under the id; without an entry the window stays as it is.
 */
public static String  _setformfrommap(anywheresoftware.b4a.objects.collections.Map _m,anywheresoftware.b4j.objects.Form _f,String _id) throws Exception{
// Any map can be passed in, not only _windowposm.
String[] _pos = null;
if (_m.ContainsKey((Object)(_id))==false) { 
return "";};
// Split on ";" gives the four parts, each parsed as a double in the order they were saved.
_pos = anywheresoftware.b4a.keywords.Common.Regex.Split(";",BA.ObjectToString(_m.Get((Object)(_id))));
_f.setWindowLeft(Double.parseDouble(_pos[0]));
_f.setWindowTop(Double.parseDouble(_pos[1]));
_f.setWindowWidth(Double.parseDouble(_pos[2]));
_f.setWindowHeight(Double.parseDouble(_pos[3]));
return "";
}
}
