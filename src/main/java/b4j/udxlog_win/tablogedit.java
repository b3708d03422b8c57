/*
 * Runs the log edit page: it shows the layout, takes edits to one log record or to several
 * selected records, writes them to the log database and then closes itself. B4XPages calls the
 * b4xpage_ methods, and the layout's views raise the control events, which change the shared
 * fields. The save button runs a resumable flow. It copies the combo selections into string fields
 * and checks the date and time with servicemodul. If a check fails it asks for confirmation, then
 * hands off to save_multi or save_single. Both save methods read their values from those fields
 * and from main._page_logview, whose SQL connection, selection and table refresh they use.
 * _varid2edit must hold the record id before a single save.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.randomaccessfile.B4XSerializator;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.CheckboxWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.ListViewWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

import java.util.HashMap;

public class tablogedit extends B4AClass.ImplB4AClass implements BA.SubDelegator {

	/**
	 * Static, so it is shared by every instance; the first instance fills it through loadHtSubs,
	 * and each later instance's ba just takes the same table.
	 */
	public static HashMap<String, java.lang.reflect.Method> htSubs;
	/**
	 * Creates the FxBA only while ba is still null, so a second initialize keeps the existing
	 * context. Both branches then run class_globals, which replaces every widget wrapper and
	 * resets all state fields.
	 */
	private void innerInitialize(BA _ba) throws Exception {
		if (ba == null) {
			ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.tablogedit", this);
			if (htSubs == null) {
			ba.loadHtSubs(this.getClass());
			htSubs = ba.htSubs;
			}
		ba.htSubs = htSubs;
		}
		if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", b4j.udxlog_win.tablogedit.class).invoke(this, new Object[] {null});
		else
			ba.raiseEvent2(null, true, "class_globals", false);
	}

public Common __c = null;
	 
public B4XViewWrapper _root = null;
public B4XViewWrapper.XUI _xui = null;
public JFX _fx = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_send = null;
/**
 * Its visibility is the mode flag for the whole page: visible means the frequency is typed here,
 * hidden means the band comes from _spinner1_e. The save methods and the Label8 menu branch on it.
 */
public TextInputControlWrapper.TextFieldWrapper _lbl_qrg = null;
public LabelWrapper _lbl_khz = null;
public LabelWrapper _lbl_band_col = null;
public LabelWrapper _lbl_log_vom = null;
public LabelWrapper _lbl_log_datum = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_datum = null;
public LabelWrapper _lbl_log_zeit = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_zeit = null;
public LabelWrapper _label4 = null;
public LabelWrapper _lbl_rst_s = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_recive = null;
public LabelWrapper _lbl_rst_r = null;
public LabelWrapper _lbl_log_zum = null;
public ButtonWrapper _btn_save = null;
public ButtonWrapper _btn_clear = null;
public ComboBoxWrapper _spinner1_e = null;
public LabelWrapper _label8 = null;
public LabelWrapper _label9 = null;
public ComboBoxWrapper _spinner2_e = null;
public LabelWrapper _lbl_comment = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_bemerkung = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_vomberg = null;
public LabelWrapper _lbl_locator = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_locator_in = null;
public LabelWrapper _lbl_name = null;
public TextInputControlWrapper.TextFieldWrapper _box_name = null;
public LabelWrapper _lbl_qsl_s = null;
public ComboBoxWrapper _spn_qsl_s = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_call_e = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_zumberg = null;
public ListViewWrapper _listview_vberg = null;
public ListViewWrapper _listview_zberg = null;
/**
 * Holds the date text split at starter._vardatumtrenn; it is filled by save_single only when the
 * date check passed.
 */
public String[] _datumsplit = null;
/**
 * Together with _testtimer, holds the servicemodul check results that the save flow sets just
 * before choosing a save path; save_single reuses _testdater to decide whether to reorder the
 * date.
 */
public boolean _testdater = false;
public boolean _testtimer = false;
/**
 * Record id that save_single updates and logs in ChangedIDs; the clear button and a finished save
 * reset it to the empty string.
 */
public String _varid2edit = "";
/**
 * These three strings are copied from the combos in the save flow, and the save methods read them
 * instead of the combos. In frequency mode _spinner1_selecteditem is not refreshed and keeps its
 * earlier value.
 */
public String _spinner1_selecteditem = "";
public String _spinner2_selecteditem = "";
public String _spn_qsl_s_selecteditem = "";
/**
 * Becomes true after the first Enter in the call field; from then on any further text change in
 * that field triggers a save.
 */
public boolean _varsavecalls = false;
/**
 * Last non-zero caret end in the call field, used to put the caret back after the handler rewrites
 * the text.
 */
public int _poscursorcall = 0;
public CheckboxWrapper _chk_qsl_rcvd = null;
public TextInputControlWrapper.TextFieldWrapper _box_qsl_r = null;
public B4XSerializator _ser = null;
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
public String  _b4xpage_appear() throws Exception{
__c.LogImpl("514942209","Page: "+_b4xpages._getpageid(tablogedit.this)+" Appear",0);
return "";
}
public String  _b4xpage_background() throws Exception{
__c.LogImpl("515138817","Page: "+_b4xpages._getpageid(tablogedit.this)+" Background",0);
return "";
}
/**
 * Saves the window geometry through starter._formtomap_save and completes with True, which lets
 * the page close.
 */
public Common.ResumableSubWrapper  _b4xpage_closerequest() throws Exception{
ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Has a single step, so state 0 logs, saves and returns True in one pass without waiting.
 */
public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
public ResumableSub_B4XPage_CloseRequest(b4j.udxlog_win.tablogedit parent) {
this.parent = parent;
}
b4j.udxlog_win.tablogedit parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
parent.__c.ReturnFromResumableSub(this,null);return;}
case 0:
this.state = -1;
parent.__c.LogImpl("515204353","Page: "+parent._b4xpages._getpageid(parent)+" CloseRequest",0);
parent._starter._formtomap_save(parent._b4xpages._getnativeparent(parent),parent._b4xpages._getpageid(parent));
if (true) {
parent.__c.ReturnFromResumableSub(this,parent.__c.True);return;};
}
}
}
}
/**
 * Builds the page in band mode: the frequency fields and both suggestion lists start hidden, the
 * combos get fixed entries and their first entries are selected.
 */
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root) throws Exception{
anywheresoftware.b4j.agraham.reflection.Reflection _r = null;
anywheresoftware.b4a.objects.B4XViewWrapper _targetview = null;
anywheresoftware.b4a.BA.IterableList group19;
int index19;
int groupLen19;
__c.LogImpl("513893633","TabLogEdit Create.....",0);
this._root = _root;
// The main page's setup value is a string, so only the exact text "1" selects the small layout.
if ((_b4xpages._mainpage()._setup_smalllayout).equals(BA.NumberToString(1))) { 
_root.LoadLayout("LogEdit_small",ba);
 }else {
_root.LoadLayout("LogEdit",ba);
 };
_b4xpages._settitle(this,"Log Edit");
_b4xpages._getnativeparent(this);
_b4xpages._getnativeparent(this).setIcon(_fx.LoadImage(__c.File.getDirAssets(),"logo.png").getObject());
_listview_vberg.setVisible(__c.False);
_listview_zberg.setVisible(__c.False);
// Resets the main page's gma_jn_select flag, which the suggestion lists later pass to servicemodul
// when filtering.
_b4xpages._mainpage()._gma_jn_select = __c.False;
_lbl_khz.setVisible(__c.False);
_lbl_qrg.setVisible(__c.False);
_spinner1_e.getItems().AddAll(__c.ArrayToList(new Object[]{(Object)("2m"),(Object)("70cm"),(Object)("23cm"),(Object)("13cm")}));
// Each entry is "code ; text". The save methods split on ";" and keep the trimmed first part, so
// "Y ; Gesendet" is stored as "Y" and the empty first entry as "".
_spn_qsl_s.getItems().AddAll(__c.ArrayToList(new Object[]{(Object)(""),(Object)("Y ; Gesendet"),(Object)("N ; Nein"),(Object)("- ; Nie"),(Object)("P ; Print/Export"),(Object)("C ; CBA"),(Object)("Y_C ; CBA Send")}));
_spinner1_e.setSelectedIndex((int) (0));
_spinner2_e.setSelectedIndex((int) (0));
_spn_qsl_s.setSelectedIndex((int) (0));
_r = new anywheresoftware.b4j.agraham.reflection.Reflection();
_targetview = new anywheresoftware.b4a.objects.B4XViewWrapper();
// route the key events of every text field to the keypressed event
group19 = _root.GetAllViewsRecursive();
index19 = 0;
groupLen19 = group19.getSize();
// The single Reflection object is reused: its Target is reset to each TextField before
// AddEventFilter, so every field gets its own filter and views of other types are skipped.
for (;index19 < groupLen19;index19++){
_targetview = (anywheresoftware.b4a.objects.B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), group19.Get(index19));
if (_targetview.getObjectOrNull() instanceof javafx.scene.control.TextField) {
_r.Target = _targetview.getObject();
// Filtering on KeyEvent.ANY passes presses, releases and typed events alike to the keypressed
// handler.
_r.AddEventFilter(ba,"keypressed","javafx.scene.input.KeyEvent.ANY");
 }
 };
__c.LogImpl("513893673","....finish",0);
return "";
}
public String  _b4xpage_disappear() throws Exception{
__c.LogImpl("515007745","Page: "+_b4xpages._getpageid(tablogedit.this)+" Disappear",0);
// Storing the window geometry on every disappear, resize and close request keeps the saved form
// state current whichever way the page is left.
_starter._formtomap_save(_b4xpages._getnativeparent(tablogedit.this),_b4xpages._getpageid(tablogedit.this));
return "";
}
public String  _b4xpage_foreground() throws Exception{
__c.LogImpl("515073281","Page: "+_b4xpages._getpageid(tablogedit.this)+" Foreground",0);
return "";
}
public String  _b4xpage_resize(int _width,int _height) throws Exception{
__c.LogImpl("515269889","=>Resize"+_b4xpages._getpageid(tablogedit.this)+": "+BA.NumberToString(_width)+", "+BA.NumberToString(_height),0);
_starter._formtomap_save(_b4xpages._getnativeparent(tablogedit.this),_b4xpages._getpageid(tablogedit.this));
return "";
}
/**
 * Leaves without writing anything; the id is cleared first, so the next opening of the page does
 * not see this record.
 */
public String  _btn_clear_click() throws Exception{
_varid2edit = "";
_b4xpages._closepage(tablogedit.this);
return "";
}
/**
 * Only starts the resumable flow; if that flow stops at the confirmation dialog, this method
 * returns at once and saving happens later.
 */
public void  _btn_save_click() throws Exception{
ResumableSub_btn_Save_Click rsub = new ResumableSub_btn_Save_Click(this);
rsub.resume(ba, null);
}
/**
 * State walk: 1 to 8 read the combos, 9 checks date and time, 11 and 30 wait for the dialog, 20
 * decides, 23 picks multi or single, and 28 clears the id and closes. For example, with a bad time
 * and the negative answer, the path is 9, 11, 30, 12, 14, 20, 23, 27, 28. With the other answer
 * _save_jn stays false and 20 goes straight to 29, so the page stays open with the edits.
 */
public static class ResumableSub_btn_Save_Click extends BA.ResumableSub {
public ResumableSub_btn_Save_Click(b4j.udxlog_win.tablogedit parent) {
this.parent = parent;
}
b4j.udxlog_win.tablogedit parent;
boolean _save_jn = false;
int _r = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
return;}
case 0:
this.state = 1;
parent.__c.LogImpl("514024705","btn_Save_Click",0);
if (true) break;

case 1:
this.state = 8;
// Only in band mode is the band combo read; in frequency mode both save methods take the text of
// _lbl_qrg instead.
if (parent._lbl_qrg.getVisible()==parent.__c.False) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent.__c.LogImpl("514024708","Band Mode, "+BA.NumberToString(parent._spinner1_e.getSelectedIndex()),0);
if (true) break;

case 4:
this.state = 7;
// getSelectedIndex gives -1 when nothing is chosen; the guard then leaves the previous string in
// place.
if (parent._spinner1_e.getSelectedIndex()>=0) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
parent._spinner1_selecteditem = BA.ObjectToString(parent._spinner1_e.getItems().Get(parent._spinner1_e.getSelectedIndex()));
 if (true) break;

case 7:
this.state = 8;
;
 if (true) break;

case 8:
this.state = 9;
;
parent._spinner2_selecteditem = BA.ObjectToString(parent._spinner2_e.getItems().Get(parent._spinner2_e.getSelectedIndex()));
parent._spn_qsl_s_selecteditem = BA.ObjectToString(parent._spn_qsl_s.getItems().Get(parent._spn_qsl_s.getSelectedIndex()));
parent._testdater = parent._servicemodul._testdate(parent._lbl_datum.getText());
parent._testtimer = parent._servicemodul._testtime(parent._lbl_zeit.getText());
_save_jn = parent.__c.False;
if (true) break;

case 9:
this.state = 20;
// Either check failing leads to the dialog; only both passing (state 19) saves without asking.
if (parent._testdater==parent.__c.False || parent._testtimer==parent.__c.False) { 
this.state = 11;
}else {
this.state = 19;
}if (true) break;

case 11:
this.state = 12;
// An empty positive text leaves the dialog with just the cancel (txt_nein) and negative buttons.
parent._xui.Msgbox2Async(ba,("")+parent.__c.SmartStringFormatter("",(Object)(parent._main._loc._localize("txt_QSO_Data_1")))+", "+parent.__c.SmartStringFormatter("",(Object)(parent._main._loc._localize("txt_QSO_Data_F")))+"",parent._main._loc._localize("txt_QSO_Data_T"),"",parent._main._loc._localize("txt_nein"),parent._main._loc._localize("txt_ja"),(javafx.scene.image.Image)(parent.__c.Null));
// Suspends the flow until the dialog closes; it resumes in state 30, where result[0] holds the
// DialogResponse value.
parent.__c.WaitFor("msgbox_result", ba, this, null);
this.state = 30;
return;
case 30:
this.state = 12;
_r = (Integer) result[0];
;
if (true) break;

case 12:
this.state = 17;
// The negative button is labelled txt_ja
if (_r==parent._xui.DialogResponse_Negative) { 
this.state = 14;
}if (true) break;

case 14:
this.state = 17;
_save_jn = parent.__c.True;
 if (true) break;

case 17:
this.state = 20;
;
 if (true) break;

case 19:
this.state = 20;
_save_jn = parent.__c.True;
 if (true) break;

case 20:
this.state = 29;
;
if (_save_jn) { 
this.state = 22;
}if (true) break;

case 22:
this.state = 23;
if (true) break;

case 23:
this.state = 28;
// A non-empty multi-select id string on the log view means several rows are selected, so the
// shared fields are written to all of them instead of to _varid2edit.
if (parent._main._page_logview._varmultiselect_ids.equals("") == false) { 
this.state = 25;
}else {
this.state = 27;
}if (true) break;

case 25:
this.state = 28;
parent._save_multi();
 if (true) break;

case 27:
this.state = 28;
parent._save_single();
 if (true) break;

case 28:
this.state = 29;
;
parent._varid2edit = "";
parent._b4xpages._closepage(parent);
 if (true) break;

case 29:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
public void  _msgbox_result(int _result) throws Exception{
}
/**
 * Checking stamps box_qsl_r with the current date in the DateTime "date" format, and unchecking
 * empties it. save_single stores this text only while the box is checked, while save_multi stores
 * it either way.
 */
public String  _chk_qsl_rcvd_checkedchange(boolean _checked) throws Exception{
if (_checked) { 
_box_qsl_r.setText(BA.ObjectToString(("")+__c.SmartStringFormatter("date",(Object)(__c.DateTime.getNow()))+""));
 }else {
_box_qsl_r.setText("");
 };
return "";
}
public String  _class_globals() throws Exception{
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_fx = new anywheresoftware.b4j.objects.JFX();
_lbl_send = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_lbl_qrg = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_lbl_khz = new anywheresoftware.b4j.objects.LabelWrapper();
_lbl_band_col = new anywheresoftware.b4j.objects.LabelWrapper();
_lbl_log_vom = new anywheresoftware.b4j.objects.LabelWrapper();
_lbl_log_datum = new anywheresoftware.b4j.objects.LabelWrapper();
_lbl_datum = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_lbl_log_zeit = new anywheresoftware.b4j.objects.LabelWrapper();
_lbl_zeit = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_label4 = new anywheresoftware.b4j.objects.LabelWrapper();
_lbl_rst_s = new anywheresoftware.b4j.objects.LabelWrapper();
_lbl_recive = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_lbl_rst_r = new anywheresoftware.b4j.objects.LabelWrapper();
_lbl_log_zum = new anywheresoftware.b4j.objects.LabelWrapper();
_btn_save = new anywheresoftware.b4j.objects.ButtonWrapper();
_btn_clear = new anywheresoftware.b4j.objects.ButtonWrapper();
_spinner1_e = new anywheresoftware.b4j.objects.ComboBoxWrapper();
_label8 = new anywheresoftware.b4j.objects.LabelWrapper();
_label9 = new anywheresoftware.b4j.objects.LabelWrapper();
_spinner2_e = new anywheresoftware.b4j.objects.ComboBoxWrapper();
_lbl_comment = new anywheresoftware.b4j.objects.LabelWrapper();
_lbl_bemerkung = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_lbl_vomberg = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_lbl_locator = new anywheresoftware.b4j.objects.LabelWrapper();
_lbl_locator_in = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_lbl_name = new anywheresoftware.b4j.objects.LabelWrapper();
_box_name = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_lbl_qsl_s = new anywheresoftware.b4j.objects.LabelWrapper();
_spn_qsl_s = new anywheresoftware.b4j.objects.ComboBoxWrapper();
_lbl_call_e = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_lbl_vomberg = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_lbl_zumberg = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_listview_vberg = new anywheresoftware.b4j.objects.ListViewWrapper();
_listview_zberg = new anywheresoftware.b4j.objects.ListViewWrapper();
// An empty array keeps the field non-null until save_single fills it.
_datumsplit = new String[(int) (0)];
java.util.Arrays.fill(_datumsplit,"");
_testdater = __c.False;
_testtimer = __c.False;
_varid2edit = "";
_spinner1_selecteditem = "";
_spinner2_selecteditem = "";
_spn_qsl_s_selecteditem = "";
_varsavecalls = __c.False;
_poscursorcall = (int) (0);
_chk_qsl_rcvd = new anywheresoftware.b4j.objects.CheckboxWrapper();
_box_qsl_r = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_ser = new anywheresoftware.b4a.randomaccessfile.B4XSerializator();
return "";
}
/**
 * Returns the instance so a caller can initialize it and use it in one expression.
 */
public Object  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return this;
}
/**
 * A double click opens the band list. The list's first entry names the other mode ("Band" when
 * frequency entry is shown, "QRG" otherwise) and toggles between the two. Any other choice forces
 * band mode and selects that band, appending it to _spinner1_e first if it is not there. For
 * example, choosing "6cm" (index 6) adds it as a fifth entry after the four initial bands and
 * selects it.
 */
public String  _label8_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
int _i = 0;
String[] _ml = null;
if (_eventdata.getClickCount()>=2) { 
__c.LogImpl("514614531","Label8_LongClick",0);
_eventdata.Consume();
_i = 0;
_ml = new String[(int) (0)];
java.util.Arrays.fill(_ml,"");
if (_lbl_qrg.getVisible()==__c.True) { 
_ml = new String[]{"Band","2m","70cm","23cm","13cm","9cm","6cm","3cm","1,2cm","6m","4m","10m","12m","15m","17m","20m","30m","40m","60m","80m","160m"};
 }else {
_ml = new String[]{"QRG","2m","70cm","23cm","13cm","9cm","6cm","3cm","1,2cm","6m","4m","10m","12m","15m","17m","20m","30m","40m","60m","80m","160m"};
 };
// The -1 argument preselects no entry; a negative result means no choice was made, and nothing
// changes.
_i = _fx.InputList(_b4xpages._getnativeparent(tablogedit.this),__c.ArrayToList((Object[])(_ml)),_main._loc._localize("txt_btn_Baender"),"",-1);
if (_i>=0) { 
// the first entry toggles between band and frequency input
if (_i==0) { 
if (_lbl_qrg.getVisible()==__c.True) { 
_lbl_qrg.setVisible(__c.False);
_lbl_khz.setVisible(__c.False);
_spinner1_e.setVisible(__c.True);
_lbl_band_col.setVisible(__c.True);
_label8.setText("Band");
 }else {
_lbl_khz.setVisible(__c.True);
_lbl_qrg.setVisible(__c.True);
_spinner1_e.setVisible(__c.False);
_lbl_band_col.setVisible(__c.False);
_label8.setText("QRG");
 };
 }else {
_lbl_qrg.setVisible(__c.False);
_lbl_khz.setVisible(__c.False);
_spinner1_e.setVisible(__c.True);
_lbl_band_col.setVisible(__c.True);
_label8.setText("Band");
if ((_ml[_i]).equals("") == false && _spinner1_e.getItems().IndexOf((Object)(_ml[_i]))==-1) { 
_spinner1_e.getItems().Add((Object)(_ml[_i]));
_spinner1_e.setSelectedIndex(_spinner1_e.getItems().IndexOf((Object)(_ml[_i])));
 }else {
_spinner1_e.setSelectedIndex(_spinner1_e.getItems().IndexOf((Object)(_ml[_i])));
 };
 };
 };
 };
return "";
}
/**
 * On gaining focus it hides both suggestion lists and puts the caret at the end. A lone call is
 * then fully selected so typing replaces it, while a ";" list keeps the caret at the end for
 * appending.
 */
public String  _lbl_call_e_e_focuschanged(boolean _hasfocus) throws Exception{
__c.LogImpl("514876673","lbl_call_e_E_FocusChanged",0);
if (_hasfocus) { 
_b4xpages._mainpage()._gma_jn_select = __c.False;
_listview_vberg.setVisible(__c.False);
_listview_zberg.setVisible(__c.False);
_b4xpages._mainpage()._gma_jn_select = __c.False;
_lbl_call_e.SetSelection(_lbl_call_e.getText().length(),_lbl_call_e.getText().length());
if (_lbl_call_e.getText().contains(";")==__c.False) { 
_lbl_call_e.SelectAll();
 };
_lbl_call_e.RequestFocus();
__c.LogImpl("514876683","Focus",0);
 };
return "";
}
/**
 * Runs on every change of the call field, including changes made by its own setText calls, so each
 * rewrite re-enters it. An Enter strips the line feed and sets _varsavecalls. That strip raises
 * this event again, and because the flag is now true, that call starts the save. Otherwise only
 * the part after the last ";" is processed: end keys are turned into suffixes, the text is
 * optionally uppercased, and the caret is restored.
 */
public String  _lbl_call_e_textchanged(String _old,String _new) throws Exception{
int _z = 0;
String _ch = "";
anywheresoftware.b4a.keywords.Regex.MatcherWrapper _matcher1 = null;
String _werstehtdavor = "";
String _call = "";
String _zus = "";
String _szuse = "";
String _whatsbefor = "";
String[] _calls = null;
String _callcheck = "";
_z = (int) (0);
_ch = "";
_matcher1 = new anywheresoftware.b4a.keywords.Regex.MatcherWrapper();
_werstehtdavor = "";
_call = "";
_szuse = "";
_whatsbefor = "";
__c.LogImpl("514811137","---------------------",0);
__c.LogImpl("514811138","lbl_Call TextCange -"+_old+"-"+_new+"-"+BA.NumberToString(_new.length()),0);
__c.LogImpl("514811139",(""+"Position: "+__c.SmartStringFormatter("",(Object)(_lbl_call_e.getSelectionStart()))+", "+__c.SmartStringFormatter("",(Object)(_lbl_call_e.getSelectionEnd()))+""),0);
// A selection end of 0 is not stored, so the remembered caret survives events that report the
// caret at the start.
if (_lbl_call_e.getSelectionEnd()>0) { 
_poscursorcall = _lbl_call_e.getSelectionEnd();
 };
// a line feed at the end of the grown text means Enter was pressed
if (_new.length()>_old.length() && __c.Asc(_lbl_call_e.getText().charAt((int) (_lbl_call_e.getText().length()-1)))==10) { 
_z = (int) (1);
 };
if (_z==1 || _varsavecalls==__c.True) { 
__c.LogImpl("514811150","Enter Press",0);
if (_varsavecalls==__c.True) { 
_btn_save_click();
 }else {
__c.LogImpl("514811154","es wurde Enter gedrückt",0);
_varsavecalls = __c.True;
_lbl_call_e.setText(_lbl_call_e.getText().substring((int) (0),(int) (_lbl_call_e.getText().length()-1)));
 };
 }else {
_listview_vberg.setVisible(__c.False);
_listview_zberg.setVisible(__c.False);
_b4xpages._mainpage()._gma_jn_select = __c.False;
_call = "";
__c.LogImpl("514811168",(""+"S/M, lbl_call: "+__c.SmartStringFormatter("",(Object)(_lbl_call_e.getText()))+""),0);
// Only the last call of a ";" list is processed; "DL1AB;dl2cd" gives _call = "dl2cd".
if (_lbl_call_e.getText().contains(";")==__c.True) { 
__c.LogImpl("514811170","Mehrere Calls",0);
_calls = __c.Regex.Split(";",_new);
_call = _calls[_calls.length-1];
 }else {
__c.LogImpl("514811174","Ein Calls",0);
_call = _new;
 };
if (_new.length()>_old.length() && _new.length()>=1) { 
// A trailing "#" or "." on a call of at least two characters becomes "/p" after the previous text,
// for example "DL1AB." becomes "DL1AB/p". A trailing space uppercases the previous text and adds
// "/", for example "dl1ab " becomes "DL1AB/".
if ((_call.endsWith("#") || _call.endsWith(".")) && _call.length()>=2) { 
_lbl_call_e.setText(_old+"/p");
 }else if(_call.endsWith(" ")) { 
_lbl_call_e.setText(_old.toUpperCase()+"/");
 };
// With the main page's _varsetup3_callup flag on, the last call is uppercased and rebuilt behind
// the earlier calls taken from _old up to its last ";". For example, old "DL1AB;dl2c" and new
// "DL1AB;dl2cd" become "DL1AB;DL2CD". The suffixes /p, /m, /mm and /a are left as typed, so
// "dl2cd/p" becomes "DL2CD/p".
if (_main._setuppage._varsetup3_callup==__c.True) { 
_zus = "";
_szuse = "";
_whatsbefor = "";
// a portable/mobile suffix is left out of the lower case check
if (_call.contains("/")) { 
_szuse = _call.substring((int) (0),_call.lastIndexOf("/"));
_zus = _call.substring(_call.lastIndexOf("/"));
if ((_zus).equals("/p") || (_zus).equals("/m") || (_zus).equals("/mm") || (_zus).equals("/a")) { 
_callcheck = _szuse;
 }else {
_callcheck = _call;
 };
 }else {
_callcheck = _call;
 };
_werstehtdavor = "";
if (_old.contains(";")) { 
_werstehtdavor = _old.substring((int) (0),_old.lastIndexOf(";")+1);
 }else {
_werstehtdavor = "";
 };
// \p{javaLowerCase} finds any lower case letter; text that is already upper case is not set again,
// which avoids another change event.
_matcher1 = __c.Regex.Matcher("\\p{javaLowerCase}",_callcheck);
if (_matcher1.Find()==__c.True) { 
if ((_zus).equals("/p") || (_zus).equals("/m") || (_zus).equals("/mm") || (_zus).equals("/a")) { 
_lbl_call_e.setText(_werstehtdavor+_szuse.toUpperCase()+_zus);
 }else {
_lbl_call_e.setText(_werstehtdavor+_call.toUpperCase());
 };
 };
if (_new.length()>_old.length()) { 
_lbl_call_e.SetSelection(_poscursorcall,_poscursorcall);
 };
 };
// Only calls longer than four characters are checked here, which also keeps the two-character
// substring in range. For example "DL1AB/p" (7 characters) ends in "/p". With _varsetup3_jumpp on
// and _lbl_zumberg empty, focus then moves to _lbl_zumberg.
if (_call.length()>4) { 
if (_call.substring((int) (_call.length()-1)).equals(".")) { 
_lbl_call_e.setText(_old+"/p");
 };
if (_call.substring((int) (_call.length()-2)).toLowerCase().equals("/p")) { 
if (_main._setuppage._varsetup3_jumpp==__c.True && (_lbl_zumberg.getText()).equals("")) { 
_lbl_zumberg.RequestFocus();
 };
 };
 };
if (_new.length()>_old.length()) { 
_lbl_call_e.SetSelection(_poscursorcall,_poscursorcall);
 };
 };
 };
// setText puts the caret elsewhere, so after any growing change it is moved back to the remembered
// position.
if (_new.length()>_old.length()) { 
_lbl_call_e.SetSelection(_poscursorcall,_poscursorcall);
 };
return "";
}
public String  _lbl_vomberg_focuschanged(boolean _hasfocus) throws Exception{
return "";
}
/**
 * Filters starter._liste_berge by the typed text into _listview_vberg through servicemodul,
 * passing the main page's gma_jn_select flag. A non-empty text sizes the list, and clearing the
 * field hides it.
 */
public String  _lbl_vomberg_textchanged(String _old,String _new) throws Exception{
__c.LogImpl("514286849","lbl_vomBerg Cange",0);
_servicemodul._executelistview_1(BA.ObjectToString(_lbl_vomberg.getText()),_starter._liste_berge,_listview_vberg,_b4xpages._mainpage()._gma_jn_select);
if (_lbl_vomberg.getText().length()>0) { 
_servicemodul._setsize_listview(_listview_vberg);
 }else {
_listview_vberg.setVisible(__c.False);
 };
return "";
}
public String  _lbl_zumberg_textchanged(String _old,String _new) throws Exception{
__c.LogImpl("514483457","lbl_zumBerg Cange",0);
_servicemodul._executelistview_1(BA.ObjectToString(_lbl_zumberg.getText()),_starter._liste_berge,_listview_zberg,_b4xpages._mainpage()._gma_jn_select);
if (_lbl_zumberg.getText().length()>0) { 
_servicemodul._setsize_listview(_listview_zberg);
 }else {
_listview_zberg.setVisible(__c.False);
 };
return "";
}
/**
 * Copies the clicked entry into _lbl_vomberg, then hides the list and resets gma_jn_select only
 * after Sleep(0) has let pending UI events run.
 */
public void  _listview_vberg_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
ResumableSub_ListView_vBerg_MouseClicked rsub = new ResumableSub_ListView_vBerg_MouseClicked(this,_eventdata);
rsub.resume(ba, null);
}
public static class ResumableSub_ListView_vBerg_MouseClicked extends BA.ResumableSub {
public ResumableSub_ListView_vBerg_MouseClicked(b4j.udxlog_win.tablogedit parent,anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) {
this.parent = parent;
this._eventdata = _eventdata;
}
b4j.udxlog_win.tablogedit parent;
anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
return;}
case 0:
this.state = -1;
parent.__c.LogImpl("514417921","ListView_vBerg_ItemClick",0);
_eventdata.Consume();
parent._lbl_vomberg.setText(BA.ObjectToString(parent._listview_vberg.getSelectedItem()));
parent.__c.Sleep(ba,this,(int) (0));
this.state = 1;
return;
case 1:
this.state = -1;
;
parent._b4xpages._mainpage()._gma_jn_select = parent.__c.False;
parent._listview_vberg.setVisible(parent.__c.False);

            }
        }
    }
}
/**
 * Same sequence as the vomberg list click, applied to _lbl_zumberg and _listview_zberg.
 */
public void  _listview_zberg_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
ResumableSub_ListView_zBerg_MouseClicked rsub = new ResumableSub_ListView_zBerg_MouseClicked(this,_eventdata);
rsub.resume(ba, null);
}
public static class ResumableSub_ListView_zBerg_MouseClicked extends BA.ResumableSub {
public ResumableSub_ListView_zBerg_MouseClicked(b4j.udxlog_win.tablogedit parent,anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) {
this.parent = parent;
this._eventdata = _eventdata;
}
b4j.udxlog_win.tablogedit parent;
anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
return;}
case 0:
this.state = -1;
parent.__c.LogImpl("514548993","ListView_zBerg_ItemClick",0);
_eventdata.Consume();
parent._lbl_zumberg.setText(BA.ObjectToString(parent._listview_zberg.getSelectedItem()));
parent.__c.Sleep(ba,this,(int) (0));
this.state = 1;
return;
case 1:
this.state = -1;
;
parent._listview_zberg.setVisible(parent.__c.False);
parent._b4xpages._mainpage()._gma_jn_select = parent.__c.False;

            }
        }
    }
}
/**
 * Sets the default report for a mode: "FM" and "SSB" give "59", and any other value, for example
 * "CW", gives "599". The receive field is always overwritten. The send field is overwritten only
 * while it holds at most three characters, so longer text typed there is kept.
 */
public String  _rapport(String _frequenz) throws Exception{
String _rst = "";
_rst = "";
__c.LogImpl("514745601","Rapport, "+_frequenz,0);
_rst = "";
if ((_frequenz).equals("FM") || (_frequenz).equals("SSB")) { 
_rst = "59";
 }else {
_rst = "599";
 };
if (_lbl_send.getText().length()<=3) { 
_lbl_send.setText(_rst);
 };
_lbl_recive.setText(_rst);
return "";
}
/**
 * Writes the same values to every selected row in one UPDATE. Columns 3 to 7 and, optionally,
 * column 8 of starter._colname plus the QSL fields are set. Columns 0 to 2 and 9, which
 * save_single fills with date, time, call and the tag text, are left untouched.
 */
public String  _save_multi() throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _msb = null;
anywheresoftware.b4a.objects.collections.List _args = null;
String _band = "";
String[] _datumx = null;
int _i = 0;
String[] _m = null;
__c.LogImpl("514155777","Save_Multi",0);
_band = "";
if (_lbl_qrg.getVisible()==__c.True) { 
// Decimal commas become points, so "144,300" is stored as "144.300".
_band = _lbl_qrg.getText().replace(",",".");
 }else {
_band = _spinner1_selecteditem;
 };
_msb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_msb.Initialize();
_args = new anywheresoftware.b4a.objects.collections.List();
_args.Initialize();
// Each "?" added to the statement must be matched by one _args entry in the same order; the
// optional and literal parts below keep that pairing.
_msb.Append((""+"UPDATE log SET"+__c.CRLF+__c.SmartStringFormatter("",(Object)(_starter._colname[(int) (3)]))+" = ?,"+__c.CRLF+__c.SmartStringFormatter("",(Object)(_starter._colname[(int) (4)]))+" = ?,"+__c.CRLF+__c.SmartStringFormatter("",(Object)(_starter._colname[(int) (5)]))+" = ?,"+__c.CRLF+__c.SmartStringFormatter("",(Object)(_starter._colname[(int) (6)]))+" = ?,"+__c.CRLF+__c.SmartStringFormatter("",(Object)(_starter._colname[(int) (7)]))+" = ?,"));
_args.Add((Object)(__c.SmartStringFormatter("",(Object)(_lbl_send.getText()))));
_args.Add((Object)(__c.SmartStringFormatter("",(Object)(_lbl_recive.getText()))));
_args.Add((Object)(__c.SmartStringFormatter("",(Object)(_band))));
_args.Add((Object)(__c.SmartStringFormatter("",(Object)(_spinner2_selecteditem))));
_args.Add((Object)(__c.SmartStringFormatter("",(Object)(_lbl_vomberg.getText()))));
// The destination column is skipped when the field shows "-----" or is disabled, so those rows
// keep their stored value.
if ((_lbl_zumberg.getText()).equals("-----") == false && _lbl_zumberg.getEnabled()==__c.True) { 
_msb.Append((""+__c.SmartStringFormatter("",(Object)(_starter._colname[(int) (8)]))+" = ?,"));
_args.Add((Object)(__c.SmartStringFormatter("",(Object)(_lbl_zumberg.getText()))));
 };
_datumx = __c.Regex.Split(";",_spn_qsl_s_selecteditem.toUpperCase());
if (_datumx.length<0) { 
_datumx[(int) (0)] = "";
 };
if ((_datumx[(int) (0)].trim()).equals("Y") || (_datumx[(int) (0)].trim()).equals("Y_C")) { 
_msb.Append("QSL_SND_Date = ?,");
// Today as year plus two-digit month and day; NumberFormat2 with two minimum digits turns month 3
// into "03".
_args.Add((Object)(BA.NumberToString(__c.DateTime.GetYear(__c.DateTime.getNow()))+__c.NumberFormat2(__c.DateTime.GetMonth(__c.DateTime.getNow()),(int) (2),(int) (0),(int) (0),__c.False)+__c.NumberFormat2(__c.DateTime.GetDayOfMonth(__c.DateTime.getNow()),(int) (2),(int) (0),(int) (0),__c.False)));
 }else {
// Written as a literal '' rather than a placeholder, so no argument is added for it.
_msb.Append("QSL_SND_Date = '',");
 };
_msb.Append("QSL_SND = ?,");
_args.Add((Object)(__c.SmartStringFormatter("",(Object)(_datumx[(int) (0)].trim()))));
_msb.Append("QSL_RCV = ? ");
_args.Add((Object)(__c.SmartStringFormatter("",(Object)(_box_qsl_r.getText()))));
// The log view's multi-select text is appended directly after the last SET term and must supply
// the rest of the statement.
_msb.Append(_main._page_logview._varmultiselect_ids);
__c.LogImpl("514155820","Query:"+"\n"+_msb.ToString(),0);
_main._page_logview._sql_lv.ExecNonQuery2(_msb.ToString(),_args);
_main._page_logview._sql_lv.ExecNonQuery("CREATE TABLE IF NOT EXISTS ChangedIDs (id INTEGER PRIMARY KEY AUTOINCREMENT, ChangedID INTEGER)");
{
final int step33 = 1;
final int limit33 = (int) (_main._page_logview._selectedrows.getSize()-1);
_i = (int) (0) ;
// Logs element 10 of each selected row array in ChangedIDs, one insert per row.
for (;_i <= limit33 ;_i = _i + step33 ) {
_m = (String[]) _main._page_logview._selectedrows.Get(_i);
_main._page_logview._sql_lv.ExecNonQuery2("INSERT INTO ChangedIDs (ChangedID) VALUES (?)",__c.ArrayToList(new Object[]{(Object)(_m[(int) (10)])}));
 }
};
// Ends multi-select mode and rebuilds the log table so the changed rows are shown.
_main._page_logview._multiselect_disable();
_main._page_logview._generate_tbl();
return "";
}
/**
 * Saves one record. It builds a column map from the fields, updates the row whose id is
 * _varid2edit, and sends the same data to the main page as an "UpdateDataSet" message. It then
 * stores optional call-related info and logs the id in ChangedIDs before refreshing the log table.
 */
public String  _save_single() throws Exception{
String _date = "";
String _band = "";
String[] _datumx = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _msb = null;
anywheresoftware.b4a.objects.collections.Map _m2e = null;
anywheresoftware.b4a.objects.collections.Map _m2b = null;
String _timestamb = "";
b4j.udxlog_win.main._mymessage _sql2xecute = null;
__c.LogImpl("514090241","Save_Single",0);
_m2e = new anywheresoftware.b4a.objects.collections.Map();
_date = "";
_band = "";
_msb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_msb.Initialize();
if (_testdater==__c.True) { 
// The separator is escaped so a character such as "." is matched literally. The parts are then
// reordered by the starter positions: "DD.MM.YYYY" with year, month and day positions 2, 1 and 0
// gives "YYYYMMDD". An invalid date is stored as typed.
_datumsplit = __c.Regex.Split("\\"+_starter._vardatumtrenn,_lbl_datum.getText());
_date = _datumsplit[_starter._vardatumposy]+_datumsplit[_starter._vardatumposm]+_datumsplit[_starter._vardatumposd];
 }else {
_date = _lbl_datum.getText();
 };
if ((_lbl_bemerkung.getText()).equals("") == false) { 
// Each non-empty extra field becomes a tag, a colon, its character count and the text. For
// example, a six-character locator gives "<gridsquare:6>" followed by the locator. All tags are
// concatenated into column 9.
_msb.Append("<comment:").Append(BA.NumberToString(_lbl_bemerkung.getText().length())).Append(">").Append(_lbl_bemerkung.getText());
 };
if ((_lbl_locator_in.getText()).equals("") == false) { 
_msb.Append("<gridsquare:").Append(BA.NumberToString(_lbl_locator_in.getText().length())).Append(">").Append(_lbl_locator_in.getText());
 };
if ((_box_name.getText()).equals("") == false) { 
_msb.Append((""+"<name:"+__c.SmartStringFormatter("",(Object)(_box_name.getText().length()))+">"+__c.SmartStringFormatter("",(Object)(_box_name.getText()))+""));
 };
_band = "";
if (_lbl_qrg.getVisible()==__c.True) { 
_band = _lbl_qrg.getText().replace(",",".");
 }else {
_band = _spinner1_selecteditem;
 };
_m2e.Initialize();
// Key map for the update: only the row whose id equals _varid2edit is changed.
_m2e.Put((Object)("id"),(Object)(_varid2edit));
_m2b = new anywheresoftware.b4a.objects.collections.Map();
_m2b.Initialize();
_m2b.Put((Object)(_starter._colname[(int) (0)]),(Object)(_date));
_m2b.Put((Object)(_starter._colname[(int) (1)]),(Object)(_lbl_zeit.getText()));
_m2b.Put((Object)(_starter._colname[(int) (2)]),(Object)(_lbl_call_e.getText()));
_m2b.Put((Object)(_starter._colname[(int) (3)]),(Object)(_lbl_send.getText()));
_m2b.Put((Object)(_starter._colname[(int) (4)]),(Object)(_lbl_recive.getText()));
_m2b.Put((Object)(_starter._colname[(int) (5)]),(Object)(_band));
_m2b.Put((Object)(_starter._colname[(int) (6)]),(Object)(_spinner2_selecteditem));
_m2b.Put((Object)(_starter._colname[(int) (7)]),(Object)(_lbl_vomberg.getText()));
_m2b.Put((Object)(_starter._colname[(int) (8)]),(Object)(_lbl_zumberg.getText()));
_m2b.Put((Object)(_starter._colname[(int) (9)]),(Object)(_msb.ToString()));
_datumx = __c.Regex.Split(";",_spn_qsl_s_selecteditem.toUpperCase());
if (_datumx.length<0) { 
_datumx[(int) (0)] = "";
 };
if ((_datumx[(int) (0)].trim()).equals("Y") || (_datumx[(int) (0)].trim()).equals("Y_C")) { 
_m2b.Put((Object)("QSL_SND_Date"),(Object)((""+BA.NumberToString(__c.DateTime.GetYear(__c.DateTime.getNow()))+__c.NumberFormat2(__c.DateTime.GetMonth(__c.DateTime.getNow()),(int) (2),(int) (0),(int) (0),__c.False)+__c.NumberFormat2(__c.DateTime.GetDayOfMonth(__c.DateTime.getNow()),(int) (2),(int) (0),(int) (0),__c.False)+"")));
 }else {
_m2b.Put((Object)("QSL_SND_Date"),(Object)(""));
 };
_m2b.Put((Object)("QSL_SND"),(Object)(_datumx[(int) (0)].trim()));
if (_chk_qsl_rcvd.getChecked()) { 
_m2b.Put((Object)("QSL_RCV"),(Object)(_box_qsl_r.getText()));
 }else {
_m2b.Put((Object)("QSL_RCV"),(Object)(""));
 };
__c.LogImpl("514090321","-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-",0);
// If the log has a GMA_Upload column, its current value is read. A non-empty value gets "_E"
// appended, so "X" becomes "X_E", and a second edit gives "X_E_E". A read error is logged and
// leaves the value empty, so the column is then not included.
if (_dbutils._existcolumnintable(_main._page_logview._sql_lv,"log","GMA_Upload")) {
_timestamb = "";
try {
_timestamb = _main._page_logview._sql_lv.ExecQuerySingleResult2("SELECT GMA_Upload FROM log WHERE ID = ?",__c.ArrayToList(new Object[]{(Object)(_varid2edit)}));
if (_timestamb== null) { 
_timestamb = "";
 };
 } 
       catch (Exception e335) {
			ba.setLastException(e335);
__c.LogImpl("514090330","Fehler beim auslesen des TimeStamps GMA bei EDIT",0);
__c.LogImpl("514090331",BA.ObjectToString(__c.LastException(ba)),0);
 } 
       ;
// mark an already uploaded QSO as edited
if ((_timestamb).equals("") == false) { 
_m2b.Put((Object)("GMA_Upload"),(Object)(_timestamb+"_E"));
 };
 };
// The update map always contains the three QSL keys, so any missing QSL columns are added before
// the record is written.
if (_dbutils._existcolumnintable(_main._page_logview._sql_lv,"log","QSL_SND")==__c.False) { 
_dbutils._addcolumnstotable(_main._page_logview._sql_lv,"log",__c.createMap(new Object[] {(Object)("QSL_SND"),(Object)("TEXT"),(Object)("QSL_SND_Date"),(Object)("TEXT"),(Object)("QSL_RCV"),(Object)("TEXT")}));
 };
_dbutils._updaterecord2(_main._page_logview._sql_lv,"log",_m2b,_m2e);
_sql2xecute = new b4j.udxlog_win.main._mymessage();
_sql2xecute.Befehl = "UpdateDataSet";
// DatenM is the same map that was just written, so the "_ID" and "_Datei" keys added next are not
// part of the database update, which has already run.
_sql2xecute.DatenM = _m2b;
_sql2xecute.DatenM.Put((Object)("_ID"),(Object)(_varid2edit));
_sql2xecute.DatenM.Put((Object)("_Datei"),(Object)(_starter._sql_t_datei));
// The message is serialized with B4XSerializator and handed to the main page's senddata as bytes.
_b4xpages._mainpage()._senddata(_ser.ConvertObjectToBytes((Object)(_sql2xecute)));
// With the matching setup flags on, the name and locator are stored as extra info under the call
// text, followed by an updatenamen call for that kind.
if (_main._setuppage._varsetup3_save_namen==__c.True && (_box_name.getText()).equals("") == false) { 
_service_zusatz_info._save_z_info("Name",_lbl_call_e.getText(),_box_name.getText());
_service_zusatz_info._updatenamen("Name");
 };
if ((_lbl_locator_in.getText()).equals("") == false && _main._setuppage._varsetup3_save_locator==__c.True) { 
_service_zusatz_info._save_z_info("Locator",_lbl_call_e.getText(),_lbl_locator_in.getText());
_service_zusatz_info._updatenamen("Locator");
 };
if (_spn_qsl_s.getSelectedIndex()>=0) { 
if (_main._setuppage._varsetup3_save_qsl==__c.True) { 
_datumx = __c.Regex.Split(";",_spn_qsl_s_selecteditem.toUpperCase());
if (_datumx.length<0) { 
_datumx[(int) (0)] = "";
 };
// Of the QSL codes, only "-" and "C" are remembered per call.
if ((_datumx[(int) (0)].trim()).equals("-") || (_datumx[(int) (0)].trim()).equals("C")) { 
_service_zusatz_info._save_z_info("QSL",_lbl_call_e.getText(),_datumx[(int) (0)].trim());
_service_zusatz_info._updatenamen("QSL");
 };
 };
 };
_main._page_logview._sql_lv.ExecNonQuery("CREATE TABLE IF NOT EXISTS ChangedIDs (id INTEGER PRIMARY KEY AUTOINCREMENT, ChangedID INTEGER)");
_main._page_logview._sql_lv.ExecNonQuery2("INSERT INTO ChangedIDs (ChangedID) VALUES (?)",__c.ArrayToList(new Object[]{(Object)(_varid2edit)}));
_main._page_logview._generate_tbl();
return "";
}
/**
 * A mode change from the combo immediately refills the report fields through _rapport.
 */
public String  _spinner2_valuechanged(Object _value) throws Exception{
_rapport(BA.ObjectToString(_value));
return "";
}
/**
 * Sets the sender, then dispatches B4XPAGE_CREATED by name; any other name returns SubNotFound.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((anywheresoftware.b4a.objects.B4XViewWrapper) args[0]);
return BA.SubDelegator.SubNotFound;
}
}
