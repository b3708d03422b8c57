/*
 * Builds the SQL filter for the log view from a set of combo boxes, and keeps those combo boxes
 * filled with the distinct values that are still possible under that filter. Changing the vomBerg,
 * zumBerg, Call, Band or Mode selection calls _fill_spinner_norm. For each combo it reruns
 * _gen_filter, queries the log table through the log view's SQL connection and reselects the
 * previous value, so each list shrinks to what the other selections allow. _gen_filter writes the
 * finished condition string to starter._varfilter and a snapshot of the selections to _filtersi,
 * and Apply and Clear then switch the log view page's filter on or off. Date changes pass first
 * through _warncangedate, which records all selections in _mapfilter so that _resetspinner can
 * restore them after the lists are rebuilt; _initialize, _b4xpage_created and _logfiltereinstellen
 * must run before the lists are filled.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

import b4j.example.cssutils;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Page class driven by the B4J runtime: _initialize sets up the runtime object and the fields, the
 * B4XPages framework raises the lifecycle events, and the layout's views raise the click and
 * selection handlers below.
 */
public class tablogfilter extends B4AClass.ImplB4AClass implements BA.SubDelegator{
	/**
	 * Static map from sub name to Method, filled once for the class on the first initialization
	 * and then shared by every instance's runtime object.
	 */
	public static HashMap<String, Method> htSubs;
	
	/**
	 * Creates the FxBA only on the first call and loads the sub table only when the static map is
	 * still empty, so later instances reuse it. It then runs _class_globals, which must happen
	 * before any handler touches the view fields.
	 */
	private void innerInitialize(BA _ref) throws Exception{
		if (ba == null) {
			ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.tablogfilter", this);
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}
			ba.htSubs = htSubs;
		}
		
		// In shell mode _class_globals is invoked directly by reflection; otherwise it is raised
		// as the class_globals event through the runtime.
		if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", b4j.udxlog_win.tablogfilter.class).invoke(this, new Object[] {null});
		else {
			ba.raiseEvent2(null, true, "class_globals", false);
		}
	}
	public anywheresoftware.b4a.keywords.Common __c = null;
	public anywheresoftware.b4a.objects.B4XViewWrapper _root = null;
	public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
	public anywheresoftware.b4j.objects.JFX _fx = null;
	public b4j.udxlog_win.b4xcombobox _spn_vomberg = null;
	public b4j.udxlog_win.b4xcombobox _spn_zumberg = null;
	public b4j.udxlog_win.b4xcombobox _spn_band = null;
	public b4j.udxlog_win.b4xcombobox _spn_mode = null;
	public b4j.udxlog_win.b4xcombobox _spn_flt_von = null;
	public b4j.udxlog_win.b4xcombobox _spn_flt_bis = null;
	public anywheresoftware.b4j.objects.ButtonWrapper _btn_ed_today = null;
	public anywheresoftware.b4j.objects.ButtonWrapper _btn_ed_actberg = null;
	public anywheresoftware.b4j.objects.LabelWrapper _lbl_bzb_filter = null;
	public anywheresoftware.b4j.objects.ButtonWrapper _btn_bzb_filter_hlp = null;
	public anywheresoftware.b4j.objects.LabelWrapper _lbl_ed_gma_upload = null;
	public anywheresoftware.b4j.objects.ButtonWrapper _btn_gma_upload_hlp = null;
	public anywheresoftware.b4j.objects.LabelWrapper _lbl_ed_qsl_send = null;
	public anywheresoftware.b4j.objects.CheckboxWrapper _chk_flt_qsl_rcvd = null;
	public anywheresoftware.b4j.objects.ButtonWrapper _btn_anwenden = null;
	/**
	 * Keys such as ed_vomBerg or m_vomBerg in this map make _fill_spinner_filter keep the current
	 * selection of that field as an extra list entry even when the database query does not return
	 * it.
	 */
	public anywheresoftware.b4a.objects.collections.Map _spn_merker = null;
	/**
	 * Snapshot of the selections taken by _gen_filter in mode 0: text values for vomBerg, zumBerg,
	 * Call, Datum, BisDatum, Mode and Band, the comparison operators, and selected indexes for
	 * BzB, GMA_UP and QSL_Send. _logfiltereinstellen reads it back to reselect the combos.
	 */
	public anywheresoftware.b4a.objects.collections.Map _filtersi = null;
	/**
	 * Localized texts set in _logfiltereinstellen; when chosen in a combo, _gen_filter turns the
	 * first into an "= ''" condition and the second into a "<> ''" condition. Both are empty until
	 * _logfiltereinstellen has run.
	 */
	public String _vartxtleer = "";
	public String _vartxtnichtleer = "";
	public anywheresoftware.b4j.objects.ButtonWrapper _btn_cancel = null;
	public b4j.udxlog_win.b4xcombobox _spn_datum = null;
	public b4j.udxlog_win.b4xcombobox _spn_bisdatum = null;
	public b4j.udxlog_win.b4xcombobox _spn_call = null;
	public b4j.udxlog_win.b4xcombobox _spn_bzb_filter = null;
	public b4j.udxlog_win.b4xcombobox _spn_gma_upload = null;
	public b4j.udxlog_win.b4xcombobox _spn_flt_qsl_send = null;
	public anywheresoftware.b4j.objects.ButtonWrapper.RadioButtonWrapper _rb_sortdate_1 = null;
	public anywheresoftware.b4j.objects.ButtonWrapper.RadioButtonWrapper _rb_sortdate_2 = null;
	/**
	 * Selections captured by _warncangedate before a date change, read back by _resetspinner and
	 * cleared once the Datum handler has restored them.
	 */
	public anywheresoftware.b4a.objects.collections.Map _mapfilter = null;
	public anywheresoftware.b4j.objects.ButtonWrapper _btn_clearfilter = null;
	/**
	 * Minimum window height and width, chosen in _b4xpage_created from the layout variant and
	 * enforced again in _b4xpage_resize.
	 */
	public int _h = 0;
	public int _w = 0;
	public cssutils _cssutils = null;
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
	 * Adds the pattern choices "*", _vartxtleer and _vartxtnichtleer to a combo's list and then
	 * reselects its previous value. Example: items "", A, B with B selected become "", A, B, "*",
	 * followed by the two localized texts, and B is selected again at index 2. It is called right
	 * after _fill_spinner_filter, because that method replaces the list with database values only.
	 */
	public String  _addspinnerdefault(b4j.udxlog_win.b4xcombobox _spinner) throws Exception{
anywheresoftware.b4a.objects.collections.List _spnlist = null;
String _merkerwert = "";
int _i = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("5119209985","addSpinnerDefault",0);
_spnlist = new anywheresoftware.b4a.objects.collections.List();
_spnlist.Initialize();
_merkerwert = "";
// The selected text is read only when the list has items and something is selected; otherwise the
// value looked up again later is "".
if (_spinner._getsize()>0 && _spinner._getselectedindex()>=0) { 
_merkerwert = _spinner._getselecteditem();
 };
{
final int limit = (int) (_spinner._getsize()-1);
for (_i = 0; _i <= limit; _i++) {
_spnlist.Add(_spinner._getitem(_i));
 }
};
// append the wildcard and the empty/non-empty choices if missing
if (_spnlist.IndexOf((Object)("*"))<0) { 
_spnlist.Add((Object)("*"));};
if (_spnlist.IndexOf((Object)(_vartxtleer))<0) { 
_spnlist.Add((Object)(_vartxtleer));};
if (_spnlist.IndexOf((Object)(_vartxtnichtleer))<0) { 
_spnlist.Add((Object)(_vartxtnichtleer));};
// The IndexOf checks above keep repeated calls, which happen on every selection change, from
// adding the extra choices twice.
_spinner._setitems(_spnlist);
// An exception from the reselection is recorded and logged rather than passed to the event handler
// that caused the refill.
try {
_spinner._setselectedindex(_spinner._indexof(_merkerwert));
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("5119210013",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
return "";
}
/**
 * The Appear, Background and Foreground events only log the page id.
 */
public String  _b4xpage_appear() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("5120782849","Page: "+b4xpages._getpageid(this)+" Appear",0);
return "";
}
public String  _b4xpage_background() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("5120913921","Page: "+b4xpages._getpageid(this)+" Background",0);
return "";
}
/**
 * Runs the CloseRequest resumable sub. It saves the window geometry under the page id and
 * completes at once with True, so the close goes ahead.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _b4xpage_closerequest() throws Exception{
ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
/**
 * State machine with a single working state: state 0 logs, saves the form through
 * starter._formtomap_save and returns True, while state -1 returns null.
 */
public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
public ResumableSub_B4XPage_CloseRequest(b4j.udxlog_win.tablogfilter parent) {
this.parent = parent;
}
b4j.udxlog_win.tablogfilter parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = -1;
anywheresoftware.b4a.keywords.Common.LogImpl("5121044993","Page: "+b4xpages._getpageid(parent)+" CloseRequest",0);
starter._formtomap_save(b4xpages._getnativeparent(parent),b4xpages._getpageid(parent));
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,(Object)(anywheresoftware.b4a.keywords.Common.True));
return;

            }
        }
    }
}
/**
 * Loads the small or the normal layout depending on the main page's setup flag and sets the
 * matching minimum size: 520 by 590 or 550 by 670. It restores the saved window geometry, enlarges
 * the window if the saved size is below the minimum, initializes the maps and fills the two
 * comparison-operator combos. Example: a saved width of 500 with the normal layout is raised to
 * 550, and the page is then resized to fit.
 */
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
anywheresoftware.b4j.objects.Form _mf = null;
boolean _recalapply = false;
anywheresoftware.b4a.keywords.Common.LogImpl("5119013377","=== TabLogFilter Created ===",0);
_root = _root1;
b4xpages._getnativeparent(this);
_mf = b4xpages._getnativeparent(this);
_mf.setIcon(_fx.LoadImage(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"logo.png").getObject());
// The setup value is compared as text with "1"; any other value selects the normal layout.
if ((b4xpages._mainpage()._setup_smalllayout).equals(BA.NumberToString(1))) { 
_w = (int) (520);
_h = (int) (590);
_root.LoadLayout("LogFilter_small",ba);
 }else {
_w = (int) (550);
_h = (int) (670);
_root.LoadLayout("LogFilter",ba);
 };
// The saved geometry is applied before the minimum check, so a stored window that is too small is
// corrected right afterwards.
starter._setformfrommap(starter._windowposm,_mf,"logfilter");
anywheresoftware.b4a.keywords.Common.LogImpl("5119013397","Setze auf.... "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_w))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_h))+"",0);
_recalapply = anywheresoftware.b4a.keywords.Common.False;
// enforce the minimum window size
if (_mf.getWindowWidth()<_w) { 
_mf.setWindowWidth(_w);
_recalapply = anywheresoftware.b4a.keywords.Common.True;
 };
if (_mf.getWindowHeight()<_h) { 
_mf.setWindowHeight(_h);
_recalapply = anywheresoftware.b4a.keywords.Common.True;
 };
// After either dimension was raised, the resize handler runs with the new size and the root view
// is stretched to fill the window.
if (_recalapply) { 
_b4xpage_resize((int) (_mf.getWindowWidth()),(int) (_mf.getWindowHeight()));
_root.setWidth(_mf.getWindowWidth());
_root.setHeight(_mf.getWindowHeight());
 };
// _gen_filter and _logfiltereinstellen read and write these maps, so they are initialized here
// before any filter work starts.
_spn_merker.Initialize();
_filtersi.Initialize();
// These operator strings are inserted verbatim between "Datum" and the quoted date in _gen_filter,
// so they must remain valid SQL comparison operators.
_spn_flt_von._setitems(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"=",">="}));
_spn_flt_bis._setitems(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"=","<="}));
anywheresoftware.b4a.keywords.Common.LogImpl("5119013423","=== TabLogFilter Created finish ===",0);
return "";
}
/**
 * Saves the window geometry each time the page disappears, for example after Cancel closes it.
 */
public String  _b4xpage_disappear() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("5120979457","Page: "+b4xpages._getpageid(this)+" Disappear",0);
starter._formtomap_save(b4xpages._getnativeparent(this),b4xpages._getpageid(this));
return "";
}
public String  _b4xpage_foreground() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("5120848385","Page: "+b4xpages._getpageid(this)+" Foreground",0);
return "";
}
/**
 * Only enforces the minimum: a width of 400 against _w 550 sets the window to 550, while sizes
 * above the minimum are left alone and the root view is not touched.
 */
public String  _b4xpage_resize(int _width,int _height) throws Exception{
anywheresoftware.b4j.objects.Form _mf = null;
anywheresoftware.b4a.keywords.Common.LogImpl("5121110529","=> Resize Export: "+BA.NumberToString(_width)+", "+BA.NumberToString(_height),0);
_mf = b4xpages._getnativeparent(this);
if (_height<_h) { 
_mf.setWindowHeight(_h);};
if (_width<_w) { 
_mf.setWindowWidth(_w);};
return "";
}
/**
 * Builds the filter string first, then turns on the log view's filter switch and filter, so the
 * log view reads the new starter._varfilter.
 */
public String  _btn_anwenden_click() throws Exception{
_gen_filter((byte) (0));
main._page_logview._switch_filter._setvalue(anywheresoftware.b4a.keywords.Common.True);
main._page_logview._filter_on_off(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Starts the resumable sub that shows the BzB help text and waits for the dialog to close.
 */
public void  _btn_bzb_filter_hlp_click() throws Exception{
ResumableSub_btn_BzB_Filter_Hlp_Click rsub = new ResumableSub_btn_BzB_Filter_Hlp_Click(this);
rsub.resume(ba, null);
}
public static class ResumableSub_btn_BzB_Filter_Hlp_Click extends BA.ResumableSub {
public ResumableSub_btn_BzB_Filter_Hlp_Click(b4j.udxlog_win.tablogfilter parent) {
this.parent = parent;
}
b4j.udxlog_win.tablogfilter parent;
anywheresoftware.b4a.objects.collections.List _liste = null;
int _complete = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
_liste = new anywheresoftware.b4a.objects.collections.List();
_liste.Initialize();
// Each row is a pair of a localized help text and "-", in the row format passed to
// servicemodul._msgbox_html.
_liste.Add((Object)(new String[]{main._loc._localize("txt_BzB_hlp_1"),"-"}));
_liste.Add((Object)(new String[]{main._loc._localize("txt_BzB_hlp_2"),"-"}));
_liste.Add((Object)(new String[]{main._loc._localize("txt_BzB_hlp_3"),"-"}));
_liste.Add((Object)(new String[]{main._loc._localize("txt_BzB_hlp_4"),"-"}));
// Suspends here until the resumable sub returned by _msgbox_html completes; execution then resumes
// in state 1 with its integer result in result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, servicemodul._msgbox_html(_liste,main._loc._localize("txt_BzB_lbl")+" "+main._loc._localize("txt_menue_4"),"o.K.","","","",parent._root));
this.state = 1;
return;
case 1:
this.state = -1;
_complete = (Integer) result[0];
if (true) break;

            }
        }
    }
}
public void  _complete(int _complete1) throws Exception{
}
/**
 * Closing the page raises Disappear, which stores the window geometry.
 */
public String  _btn_cancel_click() throws Exception{
b4xpages._closepage(this);
return "";
}
/**
 * Resets every value and status combo, clears both dates, sets the from-operator back to "=" and
 * clears the to-operator. It then rebuilds starter._varfilter from that state and switches the log
 * view's filter off.
 */
public String  _btn_clearfilter_click() throws Exception{
_killspinner();
_spn_datum._setselectedindex((int) (-1));
_spn_bisdatum._setselectedindex((int) (-1));
_spn_flt_bis._setselectedindex((int) (-1));
// Index 0 of the from-operator list is "=", the default used after a reset.
_spn_flt_von._setselectedindex((int) (0));
_gen_filter((byte) (0));
main._page_logview._filter_on_off(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Selects the entry whose text equals the main page's current vomBerg label, taking that value
 * into the filter.
 */
public String  _btn_ed_actberg_click() throws Exception{
_spn_vomberg._setselectedindex(_spn_vomberg._indexof(b4xpages._mainpage()._lbl_vomberg.getText()));
return "";
}
/**
 * Selects the date entry whose text equals the main page's current date label; the label must use
 * the same display format that _fill_spinner_filter produces.
 */
public String  _btn_ed_today_click() throws Exception{
_spn_datum._setselectedindex(_spn_datum._indexof(b4xpages._mainpage()._lbl_datum.getText()));
return "";
}
/**
 * Shows the four localized GMA help lines joined by newlines in an asynchronous message box titled
 * with the menu text.
 */
public String  _btn_gma_upload_hlp_click() throws Exception{
_xui.MsgboxAsync(ba,""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",main._loc._localize("txt_Exp_GMA_hlp"))+"\n"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",main._loc._localize("txt_Exp_GMA_hlp_1"))+"\n"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",main._loc._localize("txt_Exp_GMA_hlp_2"))+"\n"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",main._loc._localize("txt_Exp_GMA_hlp_3"))+"\n",main._loc._localize("txt_menue_4"));
return "";
}
/**
 * Gives the view and map fields fresh wrappers and resets the text and size fields, so that no
 * handler meets a null field before the layout is loaded.
 */
public String  _class_globals() throws Exception{
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_fx = new anywheresoftware.b4j.objects.JFX();
_btn_anwenden = new anywheresoftware.b4j.objects.ButtonWrapper();
_spn_band = new b4j.udxlog_win.b4xcombobox();
_spn_bisdatum = new b4j.udxlog_win.b4xcombobox();
_spn_bzb_filter = new b4j.udxlog_win.b4xcombobox();
_spn_call = new b4j.udxlog_win.b4xcombobox();
_spn_datum = new b4j.udxlog_win.b4xcombobox();
_spn_flt_von = new b4j.udxlog_win.b4xcombobox();
_spn_flt_bis = new b4j.udxlog_win.b4xcombobox();
_spn_mode = new b4j.udxlog_win.b4xcombobox();
_spn_vomberg = new b4j.udxlog_win.b4xcombobox();
_spn_zumberg = new b4j.udxlog_win.b4xcombobox();
_spn_gma_upload = new b4j.udxlog_win.b4xcombobox();
_rb_sortdate_1 = new anywheresoftware.b4j.objects.ButtonWrapper.RadioButtonWrapper();
_rb_sortdate_2 = new anywheresoftware.b4j.objects.ButtonWrapper.RadioButtonWrapper();
_spn_flt_qsl_send = new b4j.udxlog_win.b4xcombobox();
_lbl_ed_gma_upload = new anywheresoftware.b4j.objects.LabelWrapper();
_lbl_ed_qsl_send = new anywheresoftware.b4j.objects.LabelWrapper();
_lbl_bzb_filter = new anywheresoftware.b4j.objects.LabelWrapper();
_btn_bzb_filter_hlp = new anywheresoftware.b4j.objects.ButtonWrapper();
_btn_gma_upload_hlp = new anywheresoftware.b4j.objects.ButtonWrapper();
_btn_cancel = new anywheresoftware.b4j.objects.ButtonWrapper();
_btn_clearfilter = new anywheresoftware.b4j.objects.ButtonWrapper();
_btn_ed_today = new anywheresoftware.b4j.objects.ButtonWrapper();
_btn_ed_actberg = new anywheresoftware.b4j.objects.ButtonWrapper();
_spn_merker = new anywheresoftware.b4a.objects.collections.Map();
_chk_flt_qsl_rcvd = new anywheresoftware.b4j.objects.CheckboxWrapper();
_filtersi = new anywheresoftware.b4a.objects.collections.Map();
_vartxtleer = "";
_vartxtnichtleer = "";
_mapfilter = new anywheresoftware.b4a.objects.collections.Map();
_h = 0;
_w = 0;
return "";
}
/**
 * Refills one combo from the log table: a SELECT DISTINCT on the named column, upper-cased when
 * _gross is true, limited by starter._varfilter except for Datum, and sorted by the upper-cased
 * column. The new list starts with "", skips empty and single-blank values, and formats
 * eight-character Datum values for display. If the previous selection was a pattern choice, it is
 * appended again, and then the old value is reselected by its text.
 */
public String  _fill_spinner_filter(anywheresoftware.b4j.objects.SQL _sql_lv,b4j.udxlog_win.b4xcombobox _spinner,String _sfeld,String _varfilter,boolean _gross) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sqlf = null;
anywheresoftware.b4a.objects.collections.List _liste = null;
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _rs = null;
String _merkerwert = "";
boolean _vtextval = false;
anywheresoftware.b4a.keywords.Common.LogImpl("5119275521","------------------------",0);
anywheresoftware.b4a.keywords.Common.LogImpl("5119275522","fill_Spinner_Filter",0);
anywheresoftware.b4a.keywords.Common.LogImpl("5119275523","Spinner (Feld): "+_sfeld,0);
anywheresoftware.b4a.keywords.Common.LogImpl("5119275524","Selected Index: "+BA.NumberToString(_spinner._getselectedindex()),0);
_merkerwert = "";
_sqlf = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_vtextval = anywheresoftware.b4a.keywords.Common.False;
// Pattern selections contain % or *, or equal one of the two localized texts; they never come back
// from the query, so they are flagged here and appended again at the end of the list.
if (_spinner._getsize()>0 && _spinner._getselectedindex()>=0) { 
_merkerwert = _spinner._getselecteditem();
if (_spinner._getselecteditem().contains("%") || _spinner._getselecteditem().contains("*") || _spinner._getselecteditem().equals(_vartxtleer) || _spinner._getselecteditem().equals(_vartxtnichtleer)) { 
_vtextval = anywheresoftware.b4a.keywords.Common.True;};
 };
anywheresoftware.b4a.keywords.Common.LogImpl("5119275536","selItem: "+_merkerwert,0);
// Only the four listed fields look at _spn_merker; for Datum, Mode and any other field this switch
// matches no case.
switch (BA.switchObjectToInt(_sfeld,"vomBerg","zumBerg","Call","Band")) {
case 0: {
if (_spn_merker.ContainsKey((Object)("ed_vomBerg"))) { 
_vtextval = anywheresoftware.b4a.keywords.Common.True;};
if (_spn_merker.ContainsKey((Object)("m_vomBerg"))) { 
_vtextval = anywheresoftware.b4a.keywords.Common.True;};
 break; }
case 1: {
if (_spn_merker.ContainsKey((Object)("ed_zumBerg"))) { 
_vtextval = anywheresoftware.b4a.keywords.Common.True;};
if (_spn_merker.ContainsKey((Object)("m_zumBerg"))) { 
_vtextval = anywheresoftware.b4a.keywords.Common.True;};
 break; }
case 2: {
if (_spn_merker.ContainsKey((Object)("ed_Call"))) { 
_vtextval = anywheresoftware.b4a.keywords.Common.True;};
if (_spn_merker.ContainsKey((Object)("m_Call"))) { 
_vtextval = anywheresoftware.b4a.keywords.Common.True;};
 break; }
case 3: {
if (_spn_merker.ContainsKey((Object)("ed_Band"))) { 
_vtextval = anywheresoftware.b4a.keywords.Common.True;};
if (_spn_merker.ContainsKey((Object)("m_Band"))) { 
_vtextval = anywheresoftware.b4a.keywords.Common.True;};
 break; }
}
;
_sqlf.Initialize();
// Rebuilds starter._varfilter from the current selections first, so the WHERE clause below
// reflects them; this also replaces _filtersi.
_gen_filter((byte) (0));
// _fill_spinner_norm passes true only for Call, so spellings that differ only in letter case
// collapse into one upper-case entry.
if (_gross) { 
_sqlf.Append("SELECT DISTINCT UPPER("+_sfeld+") FROM log");
 }else {
_sqlf.Append("SELECT DISTINCT "+_sfeld+" FROM log");
 };
// the date lists are not restricted by the current filter
if ((starter._varfilter).equals("") == false && (_sfeld).equals("Datum") == false) { 
_sqlf.Append(" WHERE "+starter._varfilter+" COLLATE NOCASE");
 };
// The parenthesis opened here is closed by the ") asc" or ") desc" appended below.
_sqlf.Append(" ORDER By UPPER("+_sfeld);
if (_sfeld.equals("Datum")) { 
// The first sort radio gives ascending dates and anything else gives descending; other fields are
// always ascending.
if (_rb_sortdate_1.getSelected()) { 
_sqlf.Append(") asc");
 }else {
_sqlf.Append(") desc");
 };
 }else {
_sqlf.Append(") asc");
 };
anywheresoftware.b4a.keywords.Common.LogImpl("5119275581","fill_Spinner query: "+_sqlf.ToString(),0);
_liste = new anywheresoftware.b4a.objects.collections.List();
_liste.Initialize();
// empty string as the first entry
_liste.Add((Object)(""));
_rs = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
_rs = _sql_lv.ExecQuery(_sqlf.ToString());
while (_rs.NextRow()) {
String _valstr = _rs.GetString2((int) (0));
// Empty and single-blank values are dropped because the leading "" already serves as the
// no-selection entry.
if ((_valstr).equals("") == false && (_valstr).equals(" ") == false) { 
// Eight-character Datum values are converted by servicemodul._datumformatieren for display;
// _gen_filter later splits that display form by starter._vardatumtrenn to get back to the stored
// order.
if (_valstr.length()==8 && (_sfeld).equals("Datum")) { 
_valstr = servicemodul._datumformatieren(_rs.GetString2((int) (0)));
_liste.Add((Object)(_valstr));
 }else {
_liste.Add((Object)(_rs.GetString2((int) (0))));
 };
 };
 }
;
_rs.Close();
// Keeps a selected pattern choice in the list so that the reselection below can find it.
if (_vtextval==anywheresoftware.b4a.keywords.Common.True) { 
_liste.Add((Object)(_merkerwert));};
_spinner._setitems(_liste);
try {
// Selection is restored by text, not by position, because the new list can hold fewer or more rows
// than the old one.
_spinner._setselectedindex(_spinner._indexof(_merkerwert));
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("5119275608",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
return "";
}
/**
 * Refills the value combos in a fixed order: vomBerg, zumBerg, Call, both date lists, Mode and
 * Band. Only vomBerg, zumBerg and Mode get the pattern choices. Since each fill reruns
 * _gen_filter, a later combo is queried with the selections as they stand after the earlier combos
 * were reselected.
 */
public String  _fill_spinner_norm() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("5119144449","Fill_Spinner_Norm",0);
_fill_spinner_filter(main._page_logview._sql_lv /*anywheresoftware.b4j.objects.SQL*/ ,_spn_vomberg,"vomBerg",starter._varfilter /*String*/ ,anywheresoftware.b4a.keywords.Common.False);
_addspinnerdefault(_spn_vomberg);
_fill_spinner_filter(main._page_logview._sql_lv /*anywheresoftware.b4j.objects.SQL*/ ,_spn_zumberg,"zumBerg",starter._varfilter /*String*/ ,anywheresoftware.b4a.keywords.Common.False);
_addspinnerdefault(_spn_zumberg);
_fill_spinner_filter(main._page_logview._sql_lv /*anywheresoftware.b4j.objects.SQL*/ ,_spn_call,"Call",starter._varfilter /*String*/ ,anywheresoftware.b4a.keywords.Common.True);
// Both date combos query the same Datum column with the same sort order; only the from-date and
// to-date roles differ.
_fill_spinner_filter(main._page_logview._sql_lv /*anywheresoftware.b4j.objects.SQL*/ ,_spn_datum,"Datum",starter._varfilter /*String*/ ,anywheresoftware.b4a.keywords.Common.False);
_fill_spinner_filter(main._page_logview._sql_lv /*anywheresoftware.b4j.objects.SQL*/ ,_spn_bisdatum,"Datum",starter._varfilter /*String*/ ,anywheresoftware.b4a.keywords.Common.False);
_fill_spinner_filter(main._page_logview._sql_lv /*anywheresoftware.b4j.objects.SQL*/ ,_spn_mode,"Mode",starter._varfilter /*String*/ ,anywheresoftware.b4a.keywords.Common.False);
_addspinnerdefault(_spn_mode);
_fill_spinner_filter(main._page_logview._sql_lv /*anywheresoftware.b4j.objects.SQL*/ ,_spn_band,"Band",starter._varfilter /*String*/ ,anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Turns the combo selections into one SQL condition string and stores it in starter._varfilter.
 * Value conditions for vomBerg, zumBerg, Call, Mode, Band and the two dates are joined by AND
 * inside a parenthesis opened by the first condition. The closing parenthesis is followed by the
 * GMA_Upload, QSL_SND and QSL_RCV conditions, and BzB index 2 adds a GROUP BY. Only mode 0 fills
 * _filtersi from the combos; every call shown passes 0.
 */
public String  _gen_filter(byte _modus) throws Exception{
String _filterstr = "";
String _filterfeld = "";
boolean _felderror = false;
anywheresoftware.b4a.keywords.StringBuilderWrapper _sqlf = null;
String _sfilter = "";
int _i = 0;
String[] _arr = null;
String[] _sarr = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _merkstr = null;
int _j = 0;
String _datumbis = "";
String _datumvon = "";
String _werte = "";
anywheresoftware.b4a.keywords.Common.LogImpl("5119341057","gen_Filter "+BA.NumberToString(_modus),0);
_filterstr = "";
_felderror = anywheresoftware.b4a.keywords.Common.False;
_sqlf = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_filtersi.Initialize();
_sqlf.Initialize();
// Cleared at the start, so readers see no filter until the final assignment at the end of this
// method.
starter._varfilter = "";
_sfilter = "";
// Each combo is read in its own try block, so one failing combo is reset to no selection and
// flagged in _felderror without stopping the others.
try {
anywheresoftware.b4a.keywords.Common.LogImpl("5119341076",BA.NumberToString(_spn_vomberg._getselectedindex()),0);
anywheresoftware.b4a.keywords.Common.LogImpl("5119341077",_spn_vomberg._getselecteditem(),0);
_filterstr = _spn_vomberg._getselecteditem();
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("5119341080","Fehler, vomBerg",0);
_spn_vomberg._setselectedindex((int) (-1));
_felderror = anywheresoftware.b4a.keywords.Common.True;
 };
try {
_filterstr = _spn_zumberg._getselecteditem();
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("5119341084","Fehler, zumBerg",0);
_spn_zumberg._setselectedindex((int) (-1));
_felderror = anywheresoftware.b4a.keywords.Common.True;
 };
try {
_filterstr = _spn_datum._getselecteditem();
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("5119341085","Fehler, Datum",0);
_spn_datum._setselectedindex((int) (-1));
_felderror = anywheresoftware.b4a.keywords.Common.True;
 };
try {
_filterstr = _spn_bisdatum._getselecteditem();
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("5119341086","Fehler, bisDatum",0);
_spn_bisdatum._setselectedindex((int) (-1));
_felderror = anywheresoftware.b4a.keywords.Common.True;
 };
try {
_filterstr = _spn_mode._getselecteditem();
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("5119341087","Fehler, Mode",0);
_spn_mode._setselectedindex((int) (-1));
_felderror = anywheresoftware.b4a.keywords.Common.True;
 };
try {
_filterstr = _spn_band._getselecteditem();
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("5119341088","Fehler, Band",0);
_spn_band._setselectedindex((int) (-1));
_felderror = anywheresoftware.b4a.keywords.Common.True;
 };
try {
_filterstr = _spn_flt_von._getselecteditem();
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("5119341089","Fehler, flt_von",0);
_spn_flt_von._setselectedindex((int) (-1));
_felderror = anywheresoftware.b4a.keywords.Common.True;
 };
try {
_filterstr = _spn_flt_bis._getselecteditem();
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("5119341090","Fehler, flt_bis",0);
_spn_flt_bis._setselectedindex((int) (-1));
_felderror = anywheresoftware.b4a.keywords.Common.True;
 };
try {
_filterstr = _spn_bzb_filter._getselecteditem();
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("5119341091","Fehler, spn_BzB_Filter",0);
_spn_bzb_filter._setselectedindex((int) (-1));
_felderror = anywheresoftware.b4a.keywords.Common.True;
 };
try {
_filterstr = _spn_gma_upload._getselecteditem();
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("5119341092","Fehler, spn_GMA_Upload",0);
_spn_gma_upload._setselectedindex((int) (-1));
_felderror = anywheresoftware.b4a.keywords.Common.True;
 };
try {
_filterstr = _spn_flt_qsl_send._getselecteditem();
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("5119341093","Fehler, spn_flt_QSL_Send",0);
_spn_flt_qsl_send._setselectedindex((int) (-1));
_felderror = anywheresoftware.b4a.keywords.Common.True;
 };
anywheresoftware.b4a.keywords.Common.LogImpl("5119341094",_filterstr,0);
// BzB starts at -1, so the BzB test in the loop below is false unless mode 0 stores a real index.
_filtersi.Put((Object)("BzB"),(Object)(-1));
// Each read again has a fallback: a failing text read stores "" and a failing index read stores
// -1, which the builder below treats as no condition.
switch (BA.switchObjectToInt(_modus,(byte) (0),(byte) (1))) {
case 0: {
try {
_filtersi.Put((Object)("vomBerg"),(Object)(_spn_vomberg._getselecteditem()));
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("5119341104","Fehler Put vomBerg",0);
_filtersi.Put((Object)("vomBerg"),(Object)(""));
_felderror = anywheresoftware.b4a.keywords.Common.True;
 };
try {
_filtersi.Put((Object)("zumBerg"),(Object)(_spn_zumberg._getselecteditem()));
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("5119341108","Fehler Put zumBerg",0);
_filtersi.Put((Object)("zumBerg"),(Object)(""));
_felderror = anywheresoftware.b4a.keywords.Common.True;
 };
try {
_filtersi.Put((Object)("Call"),(Object)(_spn_call._getselecteditem()));
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("5119341109","Fehler Put Call",0);
_filtersi.Put((Object)("Call"),(Object)(""));
_felderror = anywheresoftware.b4a.keywords.Common.True;
 };
try {
_filtersi.Put((Object)("Datum"),(Object)(_spn_datum._getselecteditem()));
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("5119341110","Fehler Put Datum",0);
_filtersi.Put((Object)("Datum"),(Object)(""));
_felderror = anywheresoftware.b4a.keywords.Common.True;
 };
try {
_filtersi.Put((Object)("BisDatum"),(Object)(_spn_bisdatum._getselecteditem()));
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("5119341111","Fehler Put BisDatum",0);
_filtersi.Put((Object)("BisDatum"),(Object)(""));
_felderror = anywheresoftware.b4a.keywords.Common.True;
 };
try {
_filtersi.Put((Object)("Mode"),(Object)(_spn_mode._getselecteditem()));
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("5119341112","Fehler Put Mode",0);
_filtersi.Put((Object)("Mode"),(Object)(""));
_felderror = anywheresoftware.b4a.keywords.Common.True;
 };
try {
_filtersi.Put((Object)("Band"),(Object)(_spn_band._getselecteditem()));
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("5119341113","Fehler Put Band",0);
_filtersi.Put((Object)("Band"),(Object)(""));
_felderror = anywheresoftware.b4a.keywords.Common.True;
 };
// A missing operator selection falls back to "=", so a lone date matches exactly that day.
if (_spn_flt_von._getselectedindex()<0) { 
_filtersi.Put((Object)("flt_von"),(Object)("="));
 }else {
_filtersi.Put((Object)("flt_von"),(Object)(_spn_flt_von._getselecteditem()));
 };
if (_spn_flt_bis._getselectedindex()<0) { 
_filtersi.Put((Object)("flt_bis"),(Object)("="));
 }else {
_filtersi.Put((Object)("flt_bis"),(Object)(_spn_flt_bis._getselecteditem()));
 };
// These three are stored as selected indexes rather than texts; the builder compares them with
// numbers.
try {
_filtersi.Put((Object)("BzB"),(Object)(_spn_bzb_filter._getselectedindex()));
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("5119341120","Fehler Put spn_BzB_Filter",0);
_filtersi.Put((Object)("BzB"),(Object)(-1));
_felderror = anywheresoftware.b4a.keywords.Common.True;
 };
try {
_filtersi.Put((Object)("GMA_UP"),(Object)(_spn_gma_upload._getselectedindex()));
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("5119341121","Fehler Put spn_GMA_Upload",0);
_filtersi.Put((Object)("GMA_UP"),(Object)(-1));
_felderror = anywheresoftware.b4a.keywords.Common.True;
 };
try {
_filtersi.Put((Object)("QSL_Send"),(Object)(_spn_flt_qsl_send._getselectedindex()));
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("5119341122","Fehler Put spn_flt_QSL_Send",0);
_filtersi.Put((Object)("QSL_Send"),(Object)(-1));
_felderror = anywheresoftware.b4a.keywords.Common.True;
 };
 break; }
}
;
anywheresoftware.b4a.keywords.Common.LogImpl("5119341139","FilterSI....",0);
anywheresoftware.b4a.keywords.Common.LogImpl("5119341140",BA.ObjectToString(_filtersi),0);
_filterfeld = "";
// Iterations 1, 2 and 3 handle vomBerg, zumBerg and Call in that order, each adding at most one
// AND-joined condition.
for (_i = 1; _i <= 3; _i++) {
// with the BzB filter only the Call field is evaluated
if (BA.ObjectToNumber(_filtersi.Get((Object)("BzB")))>0) { 
_sqlf.Append("(").Append("vomberg <>'' AND zumBerg <>'' ");
// Jumping _i to 3 makes this pass handle Call and then ends the loop. Example with BzB 1 and Call
// "DL*": "(vomberg <>'' AND zumBerg <>''  AND Call LIKE 'DL%' ".
_i = (int) (3);
 };
switch (BA.switchObjectToInt(_i,(int) (1),(int) (2),(int) (3))) {
case 0: {
_filterfeld = "vomBerg";
 break; }
case 1: {
_filterfeld = "zumBerg";
 break; }
case 2: {
_filterfeld = "Call";
 break; }
}
;
// An empty selection adds nothing for that field.
if ((_filtersi.Get((Object)(_filterfeld))).equals("") == false) { 
// "*" matches every row, _vartxtleer matches empty values, _vartxtnichtleer matches non-empty
// values, and any other text is matched as a prefix.
switch (BA.switchObjectToInt(_filtersi.Get((Object)(_filterfeld)),"*",_vartxtleer,_vartxtnichtleer)) {
case 0: {
_filterstr = _filterfeld+" LIKE '%' ";
 break; }
case 1: {
_filterstr = _filterfeld+" ='' ";
 break; }
case 2: {
_filterstr = _filterfeld+" <>'' ";
 break; }
default: {
_sfilter = BA.ObjectToString(_filtersi.Get((Object)(_filterfeld)));
if (_sfilter.contains("*")) { 
// '*' wildcards become SQL '%'
_filterstr = (_filterfeld+" LIKE '"+_sqltext(_sfilter).replace("*","%")+"%' ").replace("%%","%");
 }else {
// Plain text is a prefix match: "DL1" gives "Call LIKE 'DL1%' ". Quotes are doubled by _sqltext.
_filterstr = _filterfeld+" LIKE '"+_sqltext(BA.ObjectToString(_filtersi.Get((Object)(_filterfeld))))+"%' ";
 };
 break; }
}
;
// The first condition opens the parenthesis and later ones are joined with AND; the group is
// closed after the date conditions.
if ((_filterstr).equals("") == false) { 
if (_sqlf.getLength()>0) { 
_sqlf.Append(" AND ");
 }else {
_sqlf.Append("(");
 };
_sqlf.Append(_filterstr);
 };
 };
 }
;
// Unlike the loop fields, Mode text is matched exactly: "CW" gives "Mode='CW' ".
if ((_filtersi.Get((Object)("Mode"))).equals("") == false) { 
switch (BA.switchObjectToInt(_filtersi.Get((Object)("Mode")),"*",_vartxtleer,_vartxtnichtleer)) {
case 0: {
_filterstr = "Mode LIKE '%' ";
 break; }
case 1: {
_filterstr = "Mode ='' ";
 break; }
case 2: {
_filterstr = "Mode <>'' ";
 break; }
default: {
// _sqltext doubles any single quote, so the value cannot end the SQL string literal early.
_filterstr = "Mode"+"='"+_sqltext(BA.ObjectToString(_filtersi.Get((Object)("Mode"))))+"' ";
 break; }
}
;
if ((_filterstr).equals("") == false) { 
if (_sqlf.getLength()>0) { 
_sqlf.Append(" AND ");
 }else {
_sqlf.Append("(");
 };
_sqlf.Append(_filterstr);
 };
 };
// Band text containing ";" is a list of alternatives. Example: "20m;40m" yields "Band='20m' OR
// Band='40m'" once the trailing " OR " is removed.
if ((_filtersi.Get((Object)("Band"))).equals("") == false) { 
if ((_filtersi.Get((Object)("Band"))).equals("*")) { 
_werte = "Band LIKE '%' ";
 }else if(BA.ObjectToString(_filtersi.Get((Object)("Band"))).contains(";")) { 
// several bands separated by ';' are combined with OR
_arr = anywheresoftware.b4a.keywords.Common.Regex.Split(";",BA.ObjectToString(_filtersi.Get((Object)("Band"))));
_merkstr = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_merkstr.Initialize();
{
final int limit = (int) (_arr.length-1);
for (_j = 0; _j <= limit; _j++) {
_merkstr.Append("Band='").Append(_sqltext(_arr[_j])).Append("' OR ");
 }
};
// Removes the last four characters, the " OR " appended after the final band.
_merkstr.Remove((int) (_merkstr.getLength()-4),_merkstr.getLength());
_werte = _merkstr.ToString();
 }else {
_werte = "Band='"+_sqltext(BA.ObjectToString(_filtersi.Get((Object)("Band"))))+"' ";
 };
if ((_werte).equals("") == false) { 
// An OR list is put in its own parentheses. After "(Call LIKE 'DL%' " the result is "(Call LIKE
// 'DL%' ) AND (Band='20m' OR Band='40m')".
if (BA.ObjectToString(_filtersi.Get((Object)("Band"))).contains(";")) { 
if (_sqlf.getLength()>0) { 
_sqlf.Append(") AND (");
_sqlf.Append(_werte).Append(")");
 }else {
_sqlf.Append("(");
_sqlf.Append(_werte).Append(")");
 };
 }else {
if (_sqlf.getLength()>0) { 
_sqlf.Append(" AND ");
 }else {
_sqlf.Append("(");
 };
_sqlf.Append(_werte);
 };
 };
 };
_arr = new String[(int) (0)];
java.util.Arrays.fill(_arr,"");
// dates are compared as year, month, day
if ((_filtersi.Get((Object)("Datum"))).equals("") == false) { 
// The separator is escaped with a backslash so that it is taken literally by the regex split. The
// parts are reordered by the configured year, month and day positions: with separator ".", y=2,
// m=1 and d=0, the text "a.b.c" becomes "cba".
_arr = anywheresoftware.b4a.keywords.Common.Regex.Split("\\"+starter._vardatumtrenn,BA.ObjectToString(_filtersi.Get((Object)("Datum"))));
_datumvon = _arr[starter._vardatumposy]+_arr[starter._vardatumposm]+_arr[starter._vardatumposd];
if (_sqlf.getLength()>0) { 
_sqlf.Append(" AND ");
 }else {
_sqlf.Append("(");
 };
// Produces, for example, "Datum>='cba' ". The comparison is textual, so the year-first order makes
// text order follow date order as long as the parts have fixed widths.
_sqlf.Append("Datum"+BA.ObjectToString(_filtersi.Get((Object)("flt_von")))+"'"+_sqltext(_datumvon)+"' ");
 };
if ((_filtersi.Get((Object)("BisDatum"))).equals("") == false) { 
_arr = anywheresoftware.b4a.keywords.Common.Regex.Split("\\"+starter._vardatumtrenn,BA.ObjectToString(_filtersi.Get((Object)("BisDatum"))));
_datumbis = _arr[starter._vardatumposy]+_arr[starter._vardatumposm]+_arr[starter._vardatumposd];
if (_sqlf.getLength()>0) { 
_sqlf.Append(" AND ");
 }else {
_sqlf.Append("(");
 };
_sqlf.Append("Datum"+BA.ObjectToString(_filtersi.Get((Object)("flt_bis")))+"'"+_sqltext(_datumbis)+"' ");
 };
// Closes the group opened by the first condition unless the string is empty or already ends with
// ")".
if (_sqlf.ToString().endsWith(")")==anywheresoftware.b4a.keywords.Common.False && _sqlf.ToString().length()>0) { 
_sqlf.Append(")");
 };
try {
// Index 0 adds nothing. Index 1 requires an empty GMA_Upload and index 2 a non-empty one. Index 3
// uses LIKE '%_E', where "_" stands for any single character, so it matches values of at least two
// characters ending in E.
if ((_filtersi.Get((Object)("GMA_UP"))).equals("") == false) { 
if (_sqlf.getLength()>0 && BA.ObjectToNumber(_filtersi.GetDefault((Object)("GMA_UP"),(Object)(-1)))>0) { 
_sqlf.Append(" AND ");};
switch (BA.switchObjectToInt(_filtersi.GetDefault((Object)("GMA_UP"),(Object)(-1)),(int) (1),(int) (2),(int) (3))) {
case 0: {
_sqlf.Append(" GMA_Upload = ''");
 break; }
case 1: {
_sqlf.Append(" GMA_Upload <> ''");
 break; }
case 2: {
_sqlf.Append(" GMA_Upload LIKE '%_E'");
 break; }
}
;
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("5119341286","Fehler bei FilterSI.GET, GMA_UP",0);
anywheresoftware.b4a.keywords.Common.LogImpl("5119341287",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
try {
// " AND " is added only when there is a preceding condition and the QSL_Send index is positive.
if (_sqlf.getLength()>0 && BA.ObjectToNumber(_filtersi.GetDefault((Object)("QSL_Send"),(Object)(-1)))>0) { 
_sqlf.Append(" AND ");};
// Only the text before the first ";" is used, trimmed and upper-cased, and it may occur anywhere
// in the value: "abc;def" gives " QSL_SND LIKE '%ABC%'".
_sarr = anywheresoftware.b4a.keywords.Common.Regex.Split(";",_spn_flt_qsl_send._getselecteditem());
if (_sarr.length<0) { 
_sarr[(int) (0)] = "";};
if (_sarr[(int) (0)].trim().length()>0) { 
_sqlf.Append(" QSL_SND LIKE '%"+_sqltext(_sarr[(int) (0)].trim().toUpperCase())+"%'");
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("5119341301","Fehler bei FilterSI.GET, QSL SEND",0);
anywheresoftware.b4a.keywords.Common.LogImpl("5119341302",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
try {
anywheresoftware.b4a.keywords.Common.LogImpl("5119341306","FLT QSL Rcvd: "+BA.ObjectToString(_chk_flt_qsl_rcvd.getChecked()),0);
// The received check only narrows an existing filter; with nothing before it, the checkbox adds no
// condition.
if (_sqlf.getLength()>0 && _chk_flt_qsl_rcvd.getChecked()) { 
_sqlf.Append(" AND QSL_RCV <>''");};
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("5119341311","Fehler bei FilterSI.GET, QSL RCVD",0);
anywheresoftware.b4a.keywords.Common.LogImpl("5119341312",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
// BzB index 2 appends GROUP BY after all conditions, so the log view gets one row per vomBerg and
// zumBerg pair.
if ((double)(2)==BA.ObjectToNumber(_filtersi.Get((Object)("BzB")))) { 
_sqlf.Append(" GROUP by vomBerg,zumBerg ");
 };
// Publishes the result: the log view and the next _fill_spinner_filter queries read
// starter._varfilter.
starter._varfilter = _sqlf.ToString();
anywheresoftware.b4a.keywords.Common.LogImpl("5119341322","Filter:",0);
anywheresoftware.b4a.keywords.Common.LogImpl("5119341323",starter._varfilter,0);
return "";
}
/**
 * Doubles single quotes for SQL string literals: "a'b" becomes "a''b".
 */
private static String _sqltext(String _value) {
return _value.replace("'", "''");
}
/**
 * Must be called before anything else, because it creates the runtime object and runs
 * _class_globals; it returns the instance itself.
 */
public Object  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return this;}
/**
 * Clears the value and status combos; the date and operator combos are left to the callers.
 */
public String  _killspinner() throws Exception{
_spn_call._setselectedindex((int) (-1));
_spn_vomberg._setselectedindex((int) (-1));
_spn_zumberg._setselectedindex((int) (-1));
_spn_band._setselectedindex((int) (-1));
_spn_mode._setselectedindex((int) (-1));
_spn_bzb_filter._setselectedindex((int) (-1));
_spn_gma_upload._setselectedindex((int) (-1));
_spn_flt_qsl_send._setselectedindex((int) (-1));
return "";
}
/**
 * The localized texts are loaded first, because _fill_spinner_norm, _addspinnerdefault and
 * _gen_filter compare selections with them. Each combo is then reselected from _filtersi. Since
 * every fill call reruns _gen_filter, that map holds the selections as they stood after the last
 * fill.
 */
public String  _logfiltereinstellen() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("5119078913","LogFilterEinstellen",0);
_vartxtleer = main._loc._localize("txt_leer");
_vartxtnichtleer = main._loc._localize("txt_nicht_leer");
_fill_spinner_norm();
// The test uses > 0, so a missing value or the leading "" at index 0 leaves the combo with no
// selection at -1.
if (_spn_vomberg._indexof(BA.ObjectToString(_filtersi.Get((Object)("vomBerg"))))>0) { 
_spn_vomberg._setselectedindex(_spn_vomberg._indexof(BA.ObjectToString(_filtersi.Get((Object)("vomBerg")))));}
else {
_spn_vomberg._setselectedindex((int) (-1));};
if (_spn_zumberg._indexof(BA.ObjectToString(_filtersi.Get((Object)("zumBerg"))))>0) { 
_spn_zumberg._setselectedindex(_spn_zumberg._indexof(BA.ObjectToString(_filtersi.Get((Object)("zumBerg")))));}
else {
_spn_zumberg._setselectedindex((int) (-1));};
if (_spn_call._indexof(BA.ObjectToString(_filtersi.Get((Object)("Call"))))>0) { 
_spn_call._setselectedindex(_spn_call._indexof(BA.ObjectToString(_filtersi.Get((Object)("Call")))));}
else {
_spn_call._setselectedindex((int) (-1));};
if (_spn_datum._indexof(BA.ObjectToString(_filtersi.Get((Object)("Datum"))))>0) { 
_spn_datum._setselectedindex(_spn_datum._indexof(BA.ObjectToString(_filtersi.Get((Object)("Datum")))));}
else {
_spn_datum._setselectedindex((int) (-1));};
if (_spn_bisdatum._indexof(BA.ObjectToString(_filtersi.Get((Object)("BisDatum"))))>0) { 
_spn_bisdatum._setselectedindex(_spn_bisdatum._indexof(BA.ObjectToString(_filtersi.Get((Object)("BisDatum")))));}
else {
_spn_bisdatum._setselectedindex((int) (-1));};
if (_spn_mode._indexof(BA.ObjectToString(_filtersi.Get((Object)("Mode"))))>0) { 
_spn_mode._setselectedindex(_spn_mode._indexof(BA.ObjectToString(_filtersi.Get((Object)("Mode")))));}
else {
_spn_mode._setselectedindex((int) (-1));};
if (_spn_band._indexof(BA.ObjectToString(_filtersi.Get((Object)("Band"))))>0) { 
_spn_band._setselectedindex(_spn_band._indexof(BA.ObjectToString(_filtersi.Get((Object)("Band")))));}
else {
_spn_band._setselectedindex((int) (-1));};
// The from-operator falls back to index 0, which is "=", while the to-operator falls back to no
// selection.
if (_spn_flt_von._indexof(BA.ObjectToString(_filtersi.Get((Object)("flt_von"))))>0) { 
_spn_flt_von._setselectedindex(_spn_flt_von._indexof(BA.ObjectToString(_filtersi.Get((Object)("flt_von")))));}
else {
_spn_flt_von._setselectedindex((int) (0));};
if (_spn_flt_bis._indexof(BA.ObjectToString(_filtersi.Get((Object)("flt_bis"))))>0) { 
_spn_flt_bis._setselectedindex(_spn_flt_bis._indexof(BA.ObjectToString(_filtersi.Get((Object)("flt_bis")))));}
else {
_spn_flt_bis._setselectedindex((int) (-1));};
return "";
}
/**
 * Either sort radio refills the lists so that the date lists follow the chosen order.
 */
public String  _rb_sortdate_1_selectedchange(boolean _checked) throws Exception{
_fill_spinner_norm();
return "";
}
public String  _rb_sortdate_2_selectedchange(boolean _checked) throws Exception{
_fill_spinner_norm();
return "";
}
/**
 * Reselects the value and status combos by the texts that _warncangedate stored in _mapfilter; the
 * dates and operators are not touched. It relies on that capture having happened first.
 */
public String  _resetspinner() throws Exception{
_spn_call._setselectedindex(_spn_call._indexof(BA.ObjectToString(_mapfilter.Get((Object)("Call")))));
_spn_vomberg._setselectedindex(_spn_vomberg._indexof(BA.ObjectToString(_mapfilter.Get((Object)("vomBerg")))));
_spn_zumberg._setselectedindex(_spn_zumberg._indexof(BA.ObjectToString(_mapfilter.Get((Object)("zumBerg")))));
_spn_band._setselectedindex(_spn_band._indexof(BA.ObjectToString(_mapfilter.Get((Object)("Band")))));
_spn_mode._setselectedindex(_spn_mode._indexof(BA.ObjectToString(_mapfilter.Get((Object)("Mode")))));
_spn_bzb_filter._setselectedindex(_spn_bzb_filter._indexof(BA.ObjectToString(_mapfilter.Get((Object)("BzB")))));
_spn_gma_upload._setselectedindex(_spn_gma_upload._indexof(BA.ObjectToString(_mapfilter.Get((Object)("GMA_Upload")))));
_spn_flt_qsl_send._setselectedindex(_spn_flt_qsl_send._indexof(BA.ObjectToString(_mapfilter.Get((Object)("QSL_Send")))));
return "";
}
/**
 * Each value change refills every list so the others offer only values that still match.
 */
public String  _spn_band_selectedindexchanged(int _index) throws Exception{
_fill_spinner_norm();
return "";
}
/**
 * Starts a resumable sub that waits for _warncangedate and refills the lists when it returns true.
 */
public void  _spn_bisdatum_selectedindexchanged(int _index) throws Exception{
ResumableSub_spn_bisDatum_SelectedIndexChanged rsub = new ResumableSub_spn_bisDatum_SelectedIndexChanged(this,_index);
rsub.resume(ba, null);
}
public static class ResumableSub_spn_bisDatum_SelectedIndexChanged extends BA.ResumableSub {
public ResumableSub_spn_bisDatum_SelectedIndexChanged(b4j.udxlog_win.tablogfilter parent,int _index) {
this.parent = parent;
this._index = _index;
}
b4j.udxlog_win.tablogfilter parent;
int _index;
boolean _r = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Suspends until _warncangedate completes; its Boolean result arrives in result[0] in state 7.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._warncangedate());
this.state = 7;
return;
case 7:
this.state = 1;
_r = (Boolean) result[0];
if (true) break;

case 1:
this.state = 6;
// When the result is true, state 3 refills the lists; otherwise the sub ends in state 6.
if (_r) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
parent._fill_spinner_norm();
if (true) break;

case 6:
this.state = -1;
if (true) break;

            }
        }
    }
}
public String  _spn_call_selectedindexchanged(int _index) throws Exception{
_fill_spinner_norm();
return "";
}
/**
 * Starts a resumable sub that, after _warncangedate, clears the value selections, refills the
 * lists and then restores the captured selections.
 */
public void  _spn_datum_selectedindexchanged(int _index) throws Exception{
ResumableSub_spn_Datum_SelectedIndexChanged rsub = new ResumableSub_spn_Datum_SelectedIndexChanged(this,_index);
rsub.resume(ba, null);
}
public static class ResumableSub_spn_Datum_SelectedIndexChanged extends BA.ResumableSub {
public ResumableSub_spn_Datum_SelectedIndexChanged(b4j.udxlog_win.tablogfilter parent,int _index) {
this.parent = parent;
this._index = _index;
}
b4j.udxlog_win.tablogfilter parent;
int _index;
boolean _r = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._warncangedate());
this.state = 5;
return;
case 5:
this.state = 1;
_r = (Boolean) result[0];
if (true) break;

case 1:
this.state = 4;
if (_r) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// The clear runs first so the refill queries lists that are not narrowed by the old value
// selections. _resetspinner then reselects the captured values by text, and clearing _mapfilter
// afterwards drops the capture.
parent._killspinner();
parent._fill_spinner_norm();
parent._resetspinner();
parent._mapfilter.Clear();
 if (true) break;

case 4:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Same flow as the bisDatum handler: wait for _warncangedate and refill when it returns true.
 */
public void  _spn_flt_bis_selectedindexchanged(int _index) throws Exception{
ResumableSub_spn_flt_bis_SelectedIndexChanged rsub = new ResumableSub_spn_flt_bis_SelectedIndexChanged(this,_index);
rsub.resume(ba, null);
}
public static class ResumableSub_spn_flt_bis_SelectedIndexChanged extends BA.ResumableSub {
public ResumableSub_spn_flt_bis_SelectedIndexChanged(b4j.udxlog_win.tablogfilter parent,int _index) {
this.parent = parent;
this._index = _index;
}
b4j.udxlog_win.tablogfilter parent;
int _index;
boolean _r = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._warncangedate());
this.state = 7;
return;
case 7:
this.state = 1;
_r = (Boolean) result[0];
if (true) break;

case 1:
this.state = 6;
if (_r) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
parent._fill_spinner_norm();
if (true) break;

case 6:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Choosing ">=" for the start date switches the end operator to "<=", so the two dates form a
 * range.
 */
public String  _spn_flt_von_selectedindexchanged(int _index) throws Exception{
if ((_spn_flt_von._getselecteditem()).equals(">=")) { 
_spn_flt_bis._setselectedindex(_spn_flt_bis._indexof("<="));};
_fill_spinner_norm();
return "";
}
public String  _spn_mode_selectedindexchanged(int _index) throws Exception{
_fill_spinner_norm();
return "";
}
public String  _spn_vomberg_selectedindexchanged(int _index) throws Exception{
_fill_spinner_norm();
return "";
}
public String  _spn_zumberg_selectedindexchanged(int _index) throws Exception{
_fill_spinner_norm();
return "";
}
/**
 * Warns when another filter is set, stores every combo's selection in _mapfilter and completes
 * with True.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _warncangedate() throws Exception{
ResumableSub_WarnCangeDate rsub = new ResumableSub_WarnCangeDate(this);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_WarnCangeDate extends BA.ResumableSub {
public ResumableSub_WarnCangeDate(b4j.udxlog_win.tablogfilter parent) {
this.parent = parent;
}
b4j.udxlog_win.tablogfilter parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
if (true) break;

case 1:
// The value combos count as set only from index 1, past the leading "", while the status combos
// count from index 0.
this.state = 4;
// warn if any other filter is set
if (parent._spn_call._getselectedindex()>0 || parent._spn_vomberg._getselectedindex()>0 || parent._spn_zumberg._getselectedindex()>0 || parent._spn_band._getselectedindex()>0 || parent._spn_mode._getselectedindex()>0 || parent._spn_bzb_filter._getselectedindex()>=0 || parent._spn_gma_upload._getselectedindex()>=0 || parent._spn_flt_qsl_send._getselectedindex()>=0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// The message box is shown asynchronously; the sub goes on to state 4 without waiting for it to
// close.
parent._xui.MsgboxAsync(ba,"Filter werden zurück gesetzt","");
if (true) break;

case 4:
this.state = -1;
// remember the current selections for resetSpinner
parent._mapfilter.Initialize();
// DatumBis, flt_von and flt_bis are captured here, but _resetspinner does not read them back.
parent._mapfilter.Put((Object)("Datum"),(Object)(parent._spn_datum._getselecteditem()));
parent._mapfilter.Put((Object)("DatumBis"),(Object)(parent._spn_bisdatum._getselecteditem()));
parent._mapfilter.Put((Object)("Call"),(Object)(parent._spn_call._getselecteditem()));
parent._mapfilter.Put((Object)("BzB"),(Object)(parent._spn_bzb_filter._getselecteditem()));
parent._mapfilter.Put((Object)("GMA_Upload"),(Object)(parent._spn_gma_upload._getselecteditem()));
parent._mapfilter.Put((Object)("QSL_Send"),(Object)(parent._spn_flt_qsl_send._getselecteditem()));
parent._mapfilter.Put((Object)("vomBerg"),(Object)(parent._spn_vomberg._getselecteditem()));
parent._mapfilter.Put((Object)("zumBerg"),(Object)(parent._spn_zumberg._getselecteditem()));
parent._mapfilter.Put((Object)("Band"),(Object)(parent._spn_band._getselecteditem()));
parent._mapfilter.Put((Object)("Mode"),(Object)(parent._spn_mode._getselecteditem()));
parent._mapfilter.Put((Object)("flt_von"),(Object)(parent._spn_flt_von._getselecteditem()));
parent._mapfilter.Put((Object)("flt_bis"),(Object)(parent._spn_flt_bis._getselecteditem()));
// Every path reaches this state, so the waiting handlers always receive True.
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,(Object)(anywheresoftware.b4a.keywords.Common.True));
return;

            }
        }
    }
}
/**
 * Dispatch by sub name. The sender is stored first so the called sub can read it; only
 * B4XPAGE_CREATED is handled here, and any other name returns SubNotFound.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((anywheresoftware.b4a.objects.B4XViewWrapper) args[0]);
return BA.SubDelegator.SubNotFound;
}
}
