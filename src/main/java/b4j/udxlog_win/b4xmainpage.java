/*
 * Builds the main window from the "MainPage" layout, puts localized texts from main._loc on its
 * views, and fills the date label and the band spinner. Each change to the call field looks up a
 * DXCC prefix through dxcc_modul. Changes to the two summit fields, the locator field and the two
 * check boxes all end in the same call, loc_service._setlocstatus. The four buttons open pages by
 * the names under which main._appstart registers them. callSub answers only B4XPAGE_CREATED
 * directly; the other event subs are listed in the sub table that innerInitialize loads.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Main page: the summits, the locator and the band of the QSO that the other modules read, the
 * distance they write, the DXCC entity of a call, and the buttons that open the other pages.
 */
public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	/**
	 * Static, so every instance shares one sub table; only the first instance builds it by
	 * reflection, and later ones reuse it.
	 */
	public static HashMap<String,Method> htSubs;

	/**
	 * Must run before any other member is used. It creates this instance's runtime context once,
	 * then gets the view fields set up through _class_globals.
	 */
	private void innerInitialize(BA ba) throws Exception {
		if (this.ba == null) {
			this.ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.b4xmainpage", this);
			if (htSubs == null) {
				this.ba.loadHtSubs(this.getClass());
				htSubs = this.ba.htSubs;
			}
			this.ba.htSubs = htSubs;
		}
		// The two branches choose how _class_globals is reached, depending on the runtime mode.
		if (BA.isShellModeRuntimeCheck(this.ba))  {
			Method m =  this.getClass().getMethod("_class_globals", b4xmainpage.class);
			m.invoke(this, new Object[] {null});
		}
		else
			this.ba.raiseEvent2(null, true, "class_globals", false);
	}

public Common __c = null;
public B4XViewWrapper _root = null;
public B4XViewWrapper.XUI _xui = null;
public JFX _fx = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _lbl_vomberg = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _lbl_zumberg = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _lbl_locator_in = null;
public anywheresoftware.b4j.objects.LabelWrapper _lbl_dist = null;
public anywheresoftware.b4j.objects.CheckboxWrapper _view_karte = null;
public anywheresoftware.b4j.objects.CheckboxWrapper _view_profil = null;
public anywheresoftware.b4j.objects.LabelWrapper _lbl_datum = null;
public anywheresoftware.b4j.objects.SpinnerWrapper _spinner1 = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _lbl_qrg = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _lbl_call = null;
public anywheresoftware.b4j.objects.LabelWrapper _lbl_dxcc = null;
public anywheresoftware.b4j.objects.ButtonWrapper _btn_logview = null;
public anywheresoftware.b4j.objects.ButtonWrapper _btn_setup = null;
public anywheresoftware.b4j.objects.ButtonWrapper _btn_export = null;
public anywheresoftware.b4j.objects.ButtonWrapper _btn_kartenview = null;
public String _setup_smalllayout = "";
public boolean _gma_jn_select = false;
/**
 * Module references; in this class only _main, _servicemodul, _b4xpages, _dxcc_modul and
 * _loc_service are read through them.
 */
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

public String  _b4xpage_created(B4XViewWrapper _root1) throws Exception{
_root = _root1;
// Must come first, because LoadLayout binds the view fields to the layout's views; texts set
// before it would go to the empty wrappers made in _class_globals.
_root.LoadLayout("MainPage",ba);
// With main._varversion set to "2.0" in main._process_globals, the title reads "UDXLog 2.0".
_b4xpages._settitle(this,"UDXLog "+_main._varversion);
// Loads logo.png from the assets folder as the icon of the native window that holds this page.
_b4xpages._getnativeparent(this).setIcon(_fx.LoadImage(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"logo.png").getObject());
_view_karte.setText(_main._loc._localize("txt_main_karte"));
_view_profil.setText(_main._loc._localize("txt_main_profil"));
_lbl_vomberg.setPromptText(_main._loc._localize("txt_main_vomberg"));
_lbl_zumberg.setPromptText(_main._loc._localize("txt_main_zumberg"));
_lbl_locator_in.setPromptText(_main._loc._localize("txt_main_locator"));
_lbl_call.setPromptText(_main._loc._localize("txt_main_call"));
_btn_logview.setText(_main._loc._localize("txt_main_logview"));
_btn_setup.setText(_main._loc._localize("txt_main_setup"));
_btn_export.setText(_main._loc._localize("txt_main_export"));
_btn_kartenview.setText(_main._loc._localize("txt_main_kartenview"));
// _datum_ymd(" ") returns a map; its "Date" entry is passed through _datumformatieren before it
// goes to the label.
_lbl_datum.setText(_servicemodul._datumformatieren(BA.ObjectToString(_servicemodul._datum_ymd(" ").Get((Object)("Date")))));
// Thirteen bands, from 160m down to 23cm, shown in this order. No item is selected here.
_spinner1.SetListItems(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"160m","80m","40m","30m","20m","17m","15m","12m","10m","6m","2m","70cm","23cm"}));
// the news not read yet are shown once at start
_servicemodul._shownews(_root);
return "";
}
public String  _btn_export_click() throws Exception{
// Each page name must match, character for character, a name registered in main._appstart, or no
// page opens.
_b4xpages._showpage("Export Page");
return "";
}
public String  _btn_kartenview_click() throws Exception{
// The page is shown first and then cast to kartenview_page to refresh its files. The cast holds
// because main registers a kartenview_page under this name.
_b4xpages._showpage("KartenView Page");
((kartenview_page)(_b4xpages._getpage("KartenView Page")))._updatefiles();
return "";
}
public String  _btn_logview_click() throws Exception{
_b4xpages._showpage("Logview Page");
return "";
}
public String  _btn_setup_click() throws Exception{
_b4xpages._showpage("Setup Page");
return "";
}
/**
 * Gives every view field an empty wrapper and sets the two plain flags. The layout binding in
 * _b4xpage_created replaces the wrappers.
 */
public String  _class_globals() throws Exception{
_root = new B4XViewWrapper();
_xui = new B4XViewWrapper.XUI();
_fx = new JFX();
_lbl_vomberg = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_lbl_zumberg = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_lbl_locator_in = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_lbl_dist = new anywheresoftware.b4j.objects.LabelWrapper();
_view_karte = new anywheresoftware.b4j.objects.CheckboxWrapper();
_view_profil = new anywheresoftware.b4j.objects.CheckboxWrapper();
_lbl_datum = new anywheresoftware.b4j.objects.LabelWrapper();
_spinner1 = new anywheresoftware.b4j.objects.SpinnerWrapper();
_lbl_qrg = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_lbl_call = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_lbl_dxcc = new anywheresoftware.b4j.objects.LabelWrapper();
_btn_logview = new anywheresoftware.b4j.objects.ButtonWrapper();
_btn_setup = new anywheresoftware.b4j.objects.ButtonWrapper();
_btn_export = new anywheresoftware.b4j.objects.ButtonWrapper();
_btn_kartenview = new anywheresoftware.b4j.objects.ButtonWrapper();
// Stored as the string "0", not as a number.
_setup_smalllayout = "0";
_gma_jn_select = false;
return "";
}
/**
 * Returns this so that main can create and initialize a page in two lines and then register it.
 */
public Object  _initialize(BA ba) throws Exception{
innerInitialize(ba);
return this;
}
/**
 * Shows the DXCC entity prefix of the call typed; an empty field shows nothing.
 */
public String  _lbl_call_textchanged(String _old,String _new) throws Exception{
// The text is trimmed, so a field holding only spaces counts as empty and clears the label.
if ((_new.trim()).equals("")) { 
_lbl_dxcc.setText("");
return "";};
// Leading and trailing spaces are removed before the lookup. The label shows whatever _get_dxcc
// returns.
_lbl_dxcc.setText(_dxcc_modul._get_dxcc(_new.trim()));
return "";
}
/**
 * A change of the summits or the locator works out the distance and bearing anew (and the map and profile).
 */
public String  _lbl_locator_in_textchanged(String _old,String _new) throws Exception{
// The new text is not passed on, because _setlocstatus takes no arguments. The summit fields and
// both check boxes make the same call.
_loc_service._setlocstatus();
return "";
}
public String  _lbl_vomberg_textchanged(String _old,String _new) throws Exception{
_loc_service._setlocstatus();
return "";
}
public String  _lbl_zumberg_textchanged(String _old,String _new) throws Exception{
_loc_service._setlocstatus();
return "";
}
/**
 * No peer link to send to: the data are dropped.
 */
public String  _senddata(byte[] _data) throws Exception{
return "";
}
/**
 * Ticking the map or the profile (or unticking it) works the position out anew.
 */
public String  _view_karte_checkedchange(boolean _checked) throws Exception{
_loc_service._setlocstatus();
return "";
}
public String  _view_profil_checkedchange(boolean _checked) throws Exception{
_loc_service._setlocstatus();
return "";
}

	/**
	 * Only B4XPAGE_CREATED is dispatched here, matched by BA.fastSubCompare. Any other name
	 * returns SubNotFound.
	 */
	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		// The sender is stored before dispatch so the called sub can read it.
		BA.senderHolder.set(sender);
		if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
			return _b4xpage_created((B4XViewWrapper) args[0]);
		return BA.SubDelegator.SubNotFound;
	}
}
