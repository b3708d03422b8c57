/*
 * Shows a page whose web view displays .htm files from the starter's map folder, with a combo box
 * to pick a file, two zoom buttons and a button that deletes chosen files. _b4xpage_created loads
 * the layout and sets the window title and icon. _updatefiles fills the combo box from the folder
 * and loads the first entry, and choosing another entry loads that file. The close, disappear and
 * resize handlers each save the window state through the starter under the page id. Deleting runs
 * as a resumable sub: it waits for a multi-select dialog, deletes each chosen file, then calls
 * _updatefiles so the list matches the folder again.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;

import java.lang.reflect.Method;
import java.util.HashMap;

public class kartenview_page extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	/**
	 * Sub table shared by all instances as a static field; the first instance fills it from the
	 * class and later instances reuse it, so this reflection runs once per class.
	 */
	public static HashMap<String,Method> htSubs;

	/**
	 * The BA context is created only on the first call. The globals are then set up, by calling
	 * _class_globals through reflection in shell mode or by raising the class_globals event
	 * otherwise. _initialize must run before any handler uses the views.
	 */
	private void innerInitialize(BA ba) throws Exception {
		if (this.ba == null) {
			this.ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.kartenview_page", this);
			if (htSubs == null) {
				this.ba.loadHtSubs(this.getClass());
				htSubs = this.ba.htSubs;
			}
			this.ba.htSubs = htSubs;
		}
		if (BA.isShellModeRuntimeCheck(this.ba))  {
			Method m =  this.getClass().getMethod("_class_globals", kartenview_page.class);
			m.invoke(this, new Object[] {null});
		}
		else
			this.ba.raiseEvent2(null, true, "class_globals", false);
	}

public Common __c = null;
public B4XViewWrapper _root = null;
public B4XViewWrapper.XUI _xui = null;
public JFX _fx = null;
/**
 * Names of the map files without the .htm suffix; it is emptied and refilled on each _updatefiles
 * call.
 */
public anywheresoftware.b4a.objects.collections.List _karte_datein = null;
public anywheresoftware.b4j.objects.ComboBoxWrapper _spn_datei = null;
public anywheresoftware.b4j.objects.WebViewWrapper _wv = null;
public anywheresoftware.b4j.objects.ButtonWrapper _btn_z_d = null;
public anywheresoftware.b4j.objects.ButtonWrapper _btn_z_u = null;
public anywheresoftware.b4j.objects.ButtonWrapper _btn_kartencachclear = null;
public anywheresoftware.b4j.objects.ButtonWrapper _btn_cancel = null;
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

	/**
	 * The layout is loaded into the given root before the title and icon are set on the native
	 * window; the icon is read from logo.png in the assets folder.
	 */
	public String  _b4xpage_created(B4XViewWrapper _root1) throws Exception{
_root = _root1;
_root.LoadLayout("KartenView",ba);
_b4xpages._settitle(kartenview_page.this,"Karten & Statistiken");
_b4xpages._getnativeparent(kartenview_page.this);
_b4xpages._getnativeparent(kartenview_page.this).setIcon(_fx.LoadImage(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"logo.png").getObject());
return "";
}
/**
 * Starts the close request as a resumable sub and returns its wrapper so the caller can wait for
 * the answer.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _b4xpage_closerequest() throws Exception{
ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
public ResumableSub_B4XPage_CloseRequest(b4j.udxlog_win.kartenview_page parent) {
this.parent = parent;
}
b4j.udxlog_win.kartenview_page parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = -1;
// State 0 runs straight through: the window state is saved under the page id before the sub
// returns true.
anywheresoftware.b4a.keywords.Common.LogImpl("5111738881","Page: "+parent._b4xpages._getpageid(parent)+" CloseRequest",0);
parent._starter._formtomap_save(parent._b4xpages._getnativeparent(parent),parent._b4xpages._getpageid(parent));
// allow the page to close
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, true);
return;

            }
        }
    }
}
/**
 * Hiding the page saves the window state under the page id, the same call that the close and
 * resize handlers make.
 */
public String  _b4xpage_disappear() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("5111673345","Page: "+_b4xpages._getpageid(kartenview_page.this)+" Disappear",0);
_starter._formtomap_save(_b4xpages._getnativeparent(kartenview_page.this),_b4xpages._getpageid(kartenview_page.this));
return "";
}
public String  _b4xpage_resize(int _width,int _height) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("5111804417","=> Resize KartenView: "+BA.NumberToString(_width)+", "+BA.NumberToString(_height),0);
// Each size change is saved at once, so the stored state always holds the newest width and height.
_starter._formtomap_save(_b4xpages._getnativeparent(kartenview_page.this),_b4xpages._getpageid(kartenview_page.this));
return "";
}
public String  _btn_cancel_click() throws Exception{
_b4xpages._closepage(kartenview_page.this);
return "";
}
public void  _btn_kartencachclear_click() throws Exception{
ResumableSub_btn_KartenCachClear_Click rsub = new ResumableSub_btn_KartenCachClear_Click(this);
rsub.resume(ba, null);
}
/**
 * The listed files, the user's choice and the loop counter are fields because resume returns while
 * the dialog is open and is called again later with its result.
 */
public static class ResumableSub_btn_KartenCachClear_Click extends BA.ResumableSub {
public ResumableSub_btn_KartenCachClear_Click(b4j.udxlog_win.kartenview_page parent) {
this.parent = parent;
}
b4j.udxlog_win.kartenview_page parent;
anywheresoftware.b4a.objects.collections.List _l_org = null;
anywheresoftware.b4a.objects.collections.List _l_ret = null;
int _c = 0;
int step7;
int limit7;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // state machine: list the map files, wait for the user's selection, delete the chosen ones
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("5111607809","clearTmpKarten",0);
_l_org = new anywheresoftware.b4a.objects.collections.List();
// The folder listing is sorted without regard to case, so the dialog shows the names in a stable
// order.
_l_org.Initialize2(anywheresoftware.b4a.keywords.Common.File.ListFiles(parent._starter._pfad_karten));
_l_org.SortCaseInsensitive(anywheresoftware.b4a.keywords.Common.True);
// Waits for the complete event of the object returned by multilist; resume is then called again
// with the chosen list in result[0], which state 9 reads.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, (Object)(parent._servicemodul._multilist(_l_org,parent._main._loc._localize("txt_Karten_Kill"),parent._root)));
this.state = 9;
return;
case 9:
this.state = 1;
_l_ret = (anywheresoftware.b4a.objects.collections.List) result[0];
if (true) break;

case 1:
this.state = 8;
// With an empty choice the loop states are skipped, and state 8 still refreshes the list and shows
// the message.
if (_l_ret.getSize()>0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 7;
step7 = 1;
// Loop bounds run from 0 to size minus 1: with three chosen names limit7 is 2, and states 10, 6
// and 11 repeat for _c values 0, 1 and 2.
limit7 = (int) (_l_ret.getSize()-1);
_c = (int) (0) ;
this.state = 10;
if (true) break;

case 10:
this.state = 7;
if ((step7 > 0 && _c <= limit7) || (step7 < 0 && _c >= limit7)) this.state = 6;
if (true) break;

case 11:
this.state = 10;
_c = _c + step7 ;
if (true) break;

case 6:
this.state = 11;
// Each chosen entry is a file name taken from the folder listing, so it is deleted from that same
// folder.
anywheresoftware.b4a.keywords.Common.File.Delete(parent._starter._pfad_karten,BA.ObjectToString(_l_ret.Get(_c)));
if (true) break;

case 7:
this.state = 8;
if (true) break;

case 8:
this.state = -1;
// The combo box is rebuilt after the deletions so it no longer offers removed files; the message
// box then confirms the end.
parent._updatefiles();
parent._xui.MsgboxAsync(ba,parent._main._loc._localize("txt_Karten_del"),parent._main._loc._localize("txt_fin"));
if (true) break;

            }
        }
    }
}
public void  _complete(anywheresoftware.b4a.objects.collections.List _lfin) throws Exception{
}
public String  _btn_z_d_click() throws Exception{
// Zoom changes relative to its current value, so two clicks from 1.0 give 0.8.
_wv.setZoom(_wv.getZoom()-0.1);
return "";
}
public String  _btn_z_u_click() throws Exception{
// Each click adds 0.1 to the current zoom; one click from 1.0 gives 1.1.
_wv.setZoom(_wv.getZoom()+0.1);
return "";
}
/**
 * Creates fresh wrapper objects for the views and helpers, so these fields are not null once
 * initialization has run.
 */
public String  _class_globals() throws Exception{
_root = new B4XViewWrapper();
_xui = new B4XViewWrapper.XUI();
_fx = new JFX();
_karte_datein = new anywheresoftware.b4a.objects.collections.List();
_spn_datei = new anywheresoftware.b4j.objects.ComboBoxWrapper();
_wv = new anywheresoftware.b4j.objects.WebViewWrapper();
_btn_z_d = new anywheresoftware.b4j.objects.ButtonWrapper();
_btn_z_u = new anywheresoftware.b4j.objects.ButtonWrapper();
_btn_kartencachclear = new anywheresoftware.b4j.objects.ButtonWrapper();
_btn_cancel = new anywheresoftware.b4j.objects.ButtonWrapper();
return "";
}
public Object  _initialize(BA ba) throws Exception{
innerInitialize(ba);
return this;
}
/**
 * The new value is used as the file base name, with ".htm" appended.
 */
public String  _spn_datei_valuechanged(Object _value) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("5111345665","Karte_spn_ItemClick",0);
// Builds a file URL from the map folder and the chosen name plus .htm; choosing Route loads
// Route.htm in that folder.
_wv.LoadUrl("file://"+anywheresoftware.b4a.keywords.Common.File.Combine(_starter._pfad_karten,BA.ObjectToString(_value)+".htm"));
return "";
}
public String  _updatefiles() throws Exception{
String _datei = "";
int _c7 = 0;
String _auswertung = "";
boolean _listed = false;
anywheresoftware.b4a.objects.collections.List _l_files = null;
// Both lists are rebuilt from scratch, so files deleted since the last call drop out.
_karte_datein.Initialize();
_l_files = new anywheresoftware.b4a.objects.collections.List();
_l_files.Initialize();
_l_files.Clear();
try {
// The folder is listed only when the path is a directory. An exception is stored as the last
// exception, and if it comes before the listing finishes, _listed stays false and no entries are
// added.
if (anywheresoftware.b4a.keywords.Common.File.IsDirectory(_starter._pfad_karten,"")) { 
_l_files.AddAll(anywheresoftware.b4a.keywords.Common.File.ListFiles(_starter._pfad_karten));
_listed = true;
 }
 } 
       catch (Exception e20) {
			ba.setLastException(e20);
 };
// the evaluation page is kept apart and appended after the maps
if (_listed) {
final int step10 = 1;
final int limit10 = (int) (_l_files.getSize()-1);
for (_c7 = (int) (0) ; (step10 > 0 && _c7 <= limit10) || (step10 < 0 && _c7 >= limit10); _c7 = ((int)(0 + _c7 + step10)) ) {
_datei = BA.ObjectToString(_l_files.Get(_c7));
// Only names ending in .htm count. A name containing Auswertung is kept apart, and if several do,
// the last one listed wins. With A.htm, Auswertung.htm and B.txt, the items become A, then
// Auswertung.
if (_datei.endsWith(".htm")) { 
if (_datei.contains("Auswertung")) { 
_auswertung = _datei.replace(".htm","");
 }else {
_karte_datein.Add((Object)(_datei.replace(".htm","")));
 };
 };
 }
};
_spn_datei.getItems().Clear();
_spn_datei.getItems().AddAll(_karte_datein);
if (!_auswertung.equals("")) { 
_spn_datei.getItems().Add((Object)(_auswertung));};
// The first item is selected and loaded at once; a failed load is stored as the last exception
// instead of being thrown.
_spn_datei.setSelectedIndex((int) (0));
try {
_wv.LoadUrl("file://"+anywheresoftware.b4a.keywords.Common.File.Combine(_starter._pfad_karten,BA.ObjectToString(_spn_datei.getItems().Get(_spn_datei.getSelectedIndex()))+".htm"));
 } 
       catch (Exception e43) {
			ba.setLastException(e43);
 };
return "";
}

	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		// Only B4XPAGE_CREATED is dispatched directly here; any other name returns SubNotFound.
		BA.senderHolder.set(sender);
		if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
			return _b4xpage_created((B4XViewWrapper) args[0]);
		return BA.SubDelegator.SubNotFound;
	}
}
