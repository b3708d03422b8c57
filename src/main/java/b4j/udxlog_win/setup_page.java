/*
 * Edits the program's settings and starts its imports. On creation it fills the lists and loads
 * the stored "Setup" map into the controls. When the page disappears it writes them back, with the
 * check box states taken from the varsetup3 flags rather than from the boxes. The import buttons
 * hand work to gpx_service or get_gma_refs, open a progress dialog, and leave the result to the
 * _fin callbacks, which close the dialog and write lbl_status. The extra call info kind chosen in
 * cmb_info drives import, export and delete through service_zusatz_info. The file dialogs run as
 * resumable subs that wait for "complete" and then act on the returned path.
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
 * Setup page ("Setup Page"): log folder, file name format, home position, the reference and GPX
 * imports and the extra call info stores.
 */
public class setup_page extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	/**
	 * Sub table: the first instance loads it, and every later instance reuses the same static
	 * copy.
	 */
	public static HashMap<String,Method> htSubs;

	private void innerInitialize(BA ba) throws Exception {
		// Runs only on the first initialization; the new ba has this page as its event target.
		if (this.ba == null) {
			this.ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.setup_page", this);
			if (htSubs == null) {
				this.ba.loadHtSubs(this.getClass());
				htSubs = this.ba.htSubs;
			}
			this.ba.htSubs = htSubs;
		}
		// In shell mode class_globals is invoked through reflection; otherwise it is raised as an
		// event on this page's ba.
		if (BA.isShellModeRuntimeCheck(this.ba))  {
			Method m =  this.getClass().getMethod("_class_globals", setup_page.class);
			m.invoke(this, new Object[] {null});
		}
		else
			this.ba.raiseEvent2(null, true, "class_globals", false);
	}

public Common __c = null;
public B4XViewWrapper _root = null;
/**
 * Starts as the program's data folder (see _class_globals), is replaced by the stored LogPfad or
 * by the folder picker, and is the start folder of every file dialog here.
 */
public String _varlogpfad = "";
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _box_setup_lat = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _box_setup_lon = null;
public b4j.udxlog_win.b4xcombobox _spinnersavemode = null;
public b4j.udxlog_win.b4xcombobox _spn_dateiformat = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _lbl_dateinamein = null;
/**
 * These five flags are written only by _chk_setup3_checkedchange and read by _savesetup, so a
 * box's state reaches the store only through that handler.
 */
public boolean _varsetup3_callup = false;
public boolean _varsetup3_jumpp = false;
public boolean _varsetup3_save_namen = false;
public boolean _varsetup3_save_locator = false;
public boolean _varsetup3_save_qsl = false;
public JFX _fx = null;
public anywheresoftware.b4j.objects.LabelWrapper _lbl_logpfad = null;
public anywheresoftware.b4j.objects.CheckboxWrapper _chk_callup = null;
public anywheresoftware.b4j.objects.CheckboxWrapper _chk_jumpp = null;
public anywheresoftware.b4j.objects.CheckboxWrapper _chk_save_namen = null;
public anywheresoftware.b4j.objects.CheckboxWrapper _chk_save_locator = null;
public anywheresoftware.b4j.objects.CheckboxWrapper _chk_save_qsl = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _box_ref = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _box_dxcc = null;
public anywheresoftware.b4j.objects.ComboBoxWrapper _cmb_tabelle = null;
public anywheresoftware.b4j.objects.ComboBoxWrapper _cmb_ar = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _box_gpx_url = null;
public anywheresoftware.b4j.objects.ComboBoxWrapper _cmb_info = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _box_info_call = null;
public anywheresoftware.b4j.objects.LabelWrapper _lbl_status = null;
public b4j.udxlog_win.main _main = null;
public b4j.udxlog_win.servicemodul _servicemodul = null;
public b4j.udxlog_win.service_zusatz_info _service_zusatz_info = null;
public b4j.udxlog_win.get_gma_refs _get_gma_refs = null;
public b4j.udxlog_win.gpx_service _gpx_service = null;
public b4j.udxlog_win.b4xpages _b4xpages = null;

/**
 * Created at start (main adds this page with AddPageAndCreate), so the stored settings are in the
 * fields before any other page reads them.
 */
public String  _b4xpage_created(B4XViewWrapper _root1) throws Exception{
_root = _root1;
_root.LoadLayout("Setup",ba);
_b4xpages._settitle(setup_page.this,_main._loc._localize("txt_main_setup"));
_b4xpages._getnativeparent(setup_page.this).setIcon(_fx.LoadImage(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"logo.png").getObject());
// the index is the save mode that servicemodul._gendateiname switches on: 0 year, 1 month, 2 week, 3 day, 4 own name
_spinnersavemode._setitems(_main._loc._localizelist(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"txt_setup_mode_0","txt_setup_mode_1","txt_setup_mode_2","txt_setup_mode_3","txt_setup_mode_4"})));
// The order must match the table names in _btn_ar_click: index 0 COTA gives "tv_cota", 1 LH gives
// "lh", 2 MILLS gives "mills".
_cmb_tabelle.getItems().AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"COTA","LH","MILLS"}));
// A selection is set here so _btn_ar_click can index the table array without an empty check.
_cmb_tabelle.setSelectedIndex((int) (0));
// The chosen text is passed as the kind to service_zusatz_info for import, export and both
// deletes.
_cmb_info.getItems().AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"QSL","Locator","Name"}));
_cmb_info.setSelectedIndex((int) (0));
// gpx_service is created before any button on this page can set its fields or start it.
_gpx_service._service_create();
// Read last, because the save mode list must already hold its items before a stored index is
// selected.
_readsetup();
return "";
}
/**
 * The settings are written whenever the page goes away, also when the main window closes it.
 */
public String  _b4xpage_disappear() throws Exception{
_savesetup();
return "";
}
public String  _readsetup() throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = null;
// Every key below falls back to a default when the store lacks it, so a missing or empty store
// yields a usable page.
_m = _servicemodul._readsetupmapencoded("Setup");
// The default is the current value, so without a stored LogPfad the data folder from
// _class_globals stays.
_varlogpfad = BA.ObjectToString(_m.GetDefault((Object)("LogPfad"),(Object)(_varlogpfad)));
_lbl_logpfad.setText(_varlogpfad);
_box_setup_lat.setText(BA.ObjectToString(_m.GetDefault((Object)("Lat"),(Object)(""))));
_box_setup_lon.setText(BA.ObjectToString(_m.GetDefault((Object)("Lon"),(Object)(""))));
_lbl_dateinamein.setText(BA.ObjectToString(_m.GetDefault((Object)("DateiName"),(Object)(""))));
// Without a stored mode, index 3 is selected, and the format list below is built for that mode.
_spinnersavemode._setselectedindex((int) (BA.ObjectToNumber(_m.GetDefault((Object)("SaveMode"),(Object)(3)))));
// The format list is rebuilt for the mode just selected and reset to its first entry before the
// stored format is looked up.
_setdateiformat();
// An unknown or empty stored format gives indexof -1, and Max turns it into 0. Example: mode 3
// with stored "UDXLog_dd_mm_yyyy" selects index 1; stored "" selects index 0.
_spn_dateiformat._setselectedindex((int) (anywheresoftware.b4a.keywords.Common.Max(0,_spn_dateiformat._indexof(BA.ObjectToString(_m.GetDefault((Object)("DateiFormat"),(Object)("")))))));
// each change of a box sets its flag through chk_Setup3_CheckedChange
_chk_callup.setChecked(BA.ObjectToBoolean(_m.GetDefault((Object)("CallUp"),(Object)(false))));
_chk_jumpp.setChecked(BA.ObjectToBoolean(_m.GetDefault((Object)("JumpP"),(Object)(false))));
_chk_save_namen.setChecked(BA.ObjectToBoolean(_m.GetDefault((Object)("Save_Namen"),(Object)(false))));
_chk_save_locator.setChecked(BA.ObjectToBoolean(_m.GetDefault((Object)("Save_Locator"),(Object)(false))));
_chk_save_qsl.setChecked(BA.ObjectToBoolean(_m.GetDefault((Object)("Save_QSL"),(Object)(false))));
return "";
}
public String  _savesetup() throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = null;
// A new map is filled, so the store holds exactly these eleven keys after each save.
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_m.Put((Object)("LogPfad"),(Object)(_varlogpfad));
_m.Put((Object)("Lat"),(Object)(_box_setup_lat.getText()));
_m.Put((Object)("Lon"),(Object)(_box_setup_lon.getText()));
_m.Put((Object)("DateiName"),(Object)(_lbl_dateinamein.getText()));
// The mode is stored as its index and the format as its text; _readsetup finds the text again with
// indexof.
_m.Put((Object)("SaveMode"),(Object)(_spinnersavemode._getselectedindex()));
_m.Put((Object)("DateiFormat"),(Object)(_spn_dateiformat._getselecteditem()));
// The flags, not the check boxes, are saved; they hold what the last change event copied.
_m.Put((Object)("CallUp"),(Object)(_varsetup3_callup));
_m.Put((Object)("JumpP"),(Object)(_varsetup3_jumpp));
_m.Put((Object)("Save_Namen"),(Object)(_varsetup3_save_namen));
_m.Put((Object)("Save_Locator"),(Object)(_varsetup3_save_locator));
_m.Put((Object)("Save_QSL"),(Object)(_varsetup3_save_qsl));
_servicemodul._writesetupmapencodet("Setup",_m);
return "";
}
/**
 * The name formats offered are the ones servicemodul._gendateiname knows for the save mode; the
 * first is the default.
 */
public String  _setdateiformat() throws Exception{
// switchObjectToInt yields the position of the value in the list 3,2,1,0. Example: mode 3 gives
// case 0 (day formats), mode 2 gives case 1 (week), mode 1 gives case 2 (month), and mode 0 gives
// case 3 (year). Mode 4, or no selection, falls to default.
switch (BA.switchObjectToInt(_spinnersavemode._getselectedindex(),3,2,1,0)) {
case 0: {
_spn_dateiformat._setitems(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"UDXLog_yyyy_mm_dd","UDXLog_dd_mm_yyyy"}));
 break; }
case 1: {
_spn_dateiformat._setitems(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"UDXLog_yyyy_ww","UDXLog_ww_yyyy"}));
 break; }
case 2: {
_spn_dateiformat._setitems(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"UDXLog_yyyy_mm","UDXLog_mm_yyyy"}));
 break; }
case 3: {
_spn_dateiformat._setitems(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"UDXLog_yyyy"}));
 break; }
default: {
// Default leaves the format list empty.
_spn_dateiformat._setitems(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{}));
 break; }
}
;
// After every refill the first format is selected.
_spn_dateiformat._setselectedindex((int) (0));
return "";
}
public String  _spinnersavemode_selectedindexchanged(int _index) throws Exception{
// Every change of mode rebuilds the format list and falls back to its first entry, dropping the
// earlier format choice.
_setdateiformat();
return "";
}
/**
 * One handler serves all five boxes, so it reads every box instead of using the argument and does
 * not need to know which box changed.
 */
public String  _chk_setup3_checkedchange(boolean _checked) throws Exception{
_varsetup3_callup = _chk_callup.getChecked();
_varsetup3_jumpp = _chk_jumpp.getChecked();
_varsetup3_save_namen = _chk_save_namen.getChecked();
_varsetup3_save_locator = _chk_save_locator.getChecked();
_varsetup3_save_qsl = _chk_save_qsl.getChecked();
return "";
}
public String  _btn_logpfad_click() throws Exception{
String _pfad = "";
// The picker opens at the current folder, with this page's window as owner.
_pfad = _servicemodul._browse_dir(_main._loc._localize("txt_setup_logpfad"),_varlogpfad,(Object)(_b4xpages._getnativeparent(setup_page.this)));
// An empty result is treated as a cancel and keeps the old folder.
if ((_pfad).equals("") == false) { 
_varlogpfad = _pfad;
_lbl_logpfad.setText(_varlogpfad);
 };
return "";
}
/**
 * The summits of the reference prefix: gpx_service fetches them through get_gma_refs.GetDatenDB.
 */
public String  _btn_getrefs_click() throws Exception{
// An empty prefix returns before the status is cleared or any dialog opens.
if ((_box_ref.getText().trim()).equals("")) { 
return "";};
_lbl_status.setText("");
// The dialog stays open until _gpx_service_fin closes it.
_servicemodul._progdiagalt(_main._loc._localize("txt_connect_DB"),_root);
// The target and the action are set before _service_start, which is the only input this page gives
// the service for the download.
_gpx_service._gpx_target_neu = _box_ref.getText().trim();
_gpx_service._dowhat = "Download";
_gpx_service._service_start();
return "";
}
public String  _btn_cota_click() throws Exception{
if ((_box_dxcc.getText().trim()).equals("")) { 
return "";};
_lbl_status.setText("");
// No progress dialog is opened here; the status label is cleared and the DXCC text is passed on as
// typed, without its outer spaces.
_get_gma_refs._cota_update(_box_dxcc.getText().trim());
return "";
}
public String  _btn_lh_click() throws Exception{
if ((_box_dxcc.getText().trim()).equals("")) { 
return "";};
_lbl_status.setText("");
_get_gma_refs._lh_update(_box_dxcc.getText().trim());
return "";
}
/**
 * The DXCC field may hold "DXCC | region" as picked from the MILLS list.
 */
public String  _btn_mills_click() throws Exception{
if ((_box_dxcc.getText().trim()).equals("")) { 
return "";};
_lbl_status.setText("");
_get_gma_refs._mills_update(_box_dxcc.getText().trim());
return "";
}
/**
 * The list of the table chosen in cmb_Tabelle arrives in GetDatenDB_AR_List_Fin.
 */
public String  _btn_ar_click() throws Exception{
_lbl_status.setText("");
_servicemodul._progdiagalt(_main._loc._localize("txt_Load_from_DB"),_root);
// The selected index picks the table name. Example: with LH selected, index 1 passes "lh".
_get_gma_refs._cota_lh_get_ar((new String[]{"tv_cota","lh","mills"})[_cmb_tabelle.getSelectedIndex()]);
return "";
}
public String  _cmb_ar_selectedindexchanged(int _index,Object _value) throws Exception{
// An index of -1, as when nothing is selected, leaves the DXCC field unchanged.
if (_index>-1) { 
_box_dxcc.setText(BA.ObjectToString(_value));};
return "";
}
public String  _getdatendb_ar_list_fin(boolean _success,anywheresoftware.b4a.objects.collections.List _list) throws Exception{
// Closes the dialog from _btn_ar_click. The list is shown whether or not loading succeeded.
_servicemodul._progdiagalt_off();
_cmb_ar.getItems().Clear();
_cmb_ar.getItems().AddAll(_list);
if (_success) { 
// On success the status shows how many entries arrived.
_lbl_status.setText(_main._loc._localizeparams("txt_setup_ar",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_list.getSize())})));
 }else {
// On failure the error text gets an empty detail.
_lbl_status.setText(_main._loc._localizeparams("txt_setup_fehler",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)("")})));
 };
return "";
}
public String  _btn_gpx_dl_click() throws Exception{
if ((_box_gpx_url.getText().trim()).equals("")) { 
return "";};
_lbl_status.setText("");
_servicemodul._progdiagalt("Download File",_root);
// The URL goes to _gpx_target and starts through _startdownload rather than _service_start. The
// result still comes back to _gpx_service_fin.
_gpx_service._gpx_target = _box_gpx_url.getText().trim();
_gpx_service._startdownload();
return "";
}
public void  _btn_gpx_file_click() throws Exception{
// The first resume runs state 0, which opens the dialog and returns. WaitFor resumes the same
// object in state 1 with the chosen path in result[0].
ResumableSub_btn_GPX_File_Click rsub = new ResumableSub_btn_GPX_File_Click(this);
rsub.resume(ba, null);
}
public static class ResumableSub_btn_GPX_File_Click extends BA.ResumableSub {
public ResumableSub_btn_GPX_File_Click(b4j.udxlog_win.setup_page parent) {
this.parent = parent;
}
b4j.udxlog_win.setup_page parent;
String _pfad = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Opens at the log folder with "gpx" and False as arguments; the export dialog below passes True.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._servicemodul._browse_file(parent._varlogpfad,"gpx",anywheresoftware.b4a.keywords.Common.False,(Object)(parent._b4xpages._getnativeparent(parent))));
return;

case 1:
this.state = -1;
_pfad = (String) result[0];
// An empty path ends the sub without touching the status.
if ((_pfad).equals("")) { 
return;};
parent._lbl_status.setText("");
// The chosen path is split into folder and name for the service, and "Parse" selects the action
// before the start.
parent._gpx_service._parsfile_pfad = anywheresoftware.b4a.keywords.Common.File.GetFileParent(_pfad);
parent._gpx_service._parsfile_datei = anywheresoftware.b4a.keywords.Common.File.GetName(_pfad);
parent._gpx_service._dowhat = "Parse";
parent._gpx_service._service_start();
// Leaves the switch with state -1, so the loop's next pass returns.
if (true) break;

            }
        }
    }
}
/**
 * The outcome of every import here: the summit, COTA, lighthouse and MILLS imports and the GPX
 * file (main hands over the failed download).
 */
public String  _gpx_service_fin(boolean _success,String _msg) throws Exception{
// Closes both dialog kinds and ends the service timer, so one callback serves imports started with
// either dialog.
_servicemodul._progdiagalt_off();
_servicemodul._progdiagspin_off();
_gpx_service._endtimer();
if (_success) { 
_lbl_status.setText(_main._loc._localize("txt_fin"));
 }else {
_lbl_status.setText(_main._loc._localizeparams("txt_setup_fehler",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_msg)})));
 };
return "";
}
public void  _btn_info_import_click() throws Exception{
ResumableSub_btn_Info_Import_Click rsub = new ResumableSub_btn_Info_Import_Click(this);
rsub.resume(ba, null);
}
public static class ResumableSub_btn_Info_Import_Click extends BA.ResumableSub {
public ResumableSub_btn_Info_Import_Click(b4j.udxlog_win.setup_page parent) {
this.parent = parent;
}
b4j.udxlog_win.setup_page parent;
String _pfad = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._servicemodul._browse_file(parent._varlogpfad,"txt",anywheresoftware.b4a.keywords.Common.False,(Object)(parent._b4xpages._getnativeparent(parent))));
return;

case 1:
this.state = -1;
_pfad = (String) result[0];
if ((_pfad).equals("")) { 
return;};
parent._lbl_status.setText("");
// The import runs with the selected kind; its counts arrive in _z_info_service_import_fin.
parent._service_zusatz_info._import(BA.ObjectToString(parent._cmb_info.getValue()),anywheresoftware.b4a.keywords.Common.File.GetFileParent(_pfad),anywheresoftware.b4a.keywords.Common.File.GetName(_pfad));
if (true) break;

            }
        }
    }
}
public String  _z_info_service_import_fin(int _good,int _bad) throws Exception{
// Shows the number of imported and rejected lines from the import.
_lbl_status.setText(_main._loc._localizeparams("txt_setup_import",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_good),(Object)(_bad)})));
return "";
}
public void  _btn_info_export_click() throws Exception{
ResumableSub_btn_Info_Export_Click rsub = new ResumableSub_btn_Info_Export_Click(this);
rsub.resume(ba, null);
}
public static class ResumableSub_btn_Info_Export_Click extends BA.ResumableSub {
public ResumableSub_btn_Info_Export_Click(b4j.udxlog_win.setup_page parent) {
this.parent = parent;
}
b4j.udxlog_win.setup_page parent;
String _pfad = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The same dialog as for the import, but with True as the third argument.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._servicemodul._browse_file(parent._varlogpfad,"txt",anywheresoftware.b4a.keywords.Common.True,(Object)(parent._b4xpages._getnativeparent(parent))));
return;

case 1:
this.state = -1;
_pfad = (String) result[0];
if ((_pfad).equals("")) { 
return;};
// The export returns its outcome at once; the status names the path on success and on failure.
if (parent._service_zusatz_info._export(BA.ObjectToString(parent._cmb_info.getValue()),anywheresoftware.b4a.keywords.Common.File.GetFileParent(_pfad),anywheresoftware.b4a.keywords.Common.File.GetName(_pfad))) { 
parent._lbl_status.setText(parent._main._loc._localizeparams("txt_setup_export",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_pfad)})));
 }else {
parent._lbl_status.setText(parent._main._loc._localizeparams("txt_setup_fehler",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_pfad)})));
 };
if (true) break;

            }
        }
    }
}
public String  _btn_info_delcall_click() throws Exception{
if ((_box_info_call.getText().trim()).equals("")) { 
return "";};
// The call is trimmed before deletion. The status reports it deleted without checking whether the
// call was stored.
_service_zusatz_info._deletecall(BA.ObjectToString(_cmb_info.getValue()),_box_info_call.getText().trim());
_lbl_status.setText(_main._loc._localizeparams("txt_setup_del",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_box_info_call.getText().trim())})));
return "";
}
/**
 * DeleteDB removes the kind's file and rebuilds the starter's cache of that kind.
 */
public String  _btn_info_deldb_click() throws Exception{
// The whole store of the selected kind is deleted, with no confirmation step here.
_service_zusatz_info._deletedb(BA.ObjectToString(_cmb_info.getValue()));
_lbl_status.setText(_main._loc._localizeparams("txt_setup_del",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_cmb_info.getValue()})));
return "";
}
public String  _class_globals() throws Exception{
_root = new B4XViewWrapper();
// The default log folder is the program's data folder, the same base that starter puts its Service
// and Karten folders under.
_varlogpfad = anywheresoftware.b4a.keywords.Common.File.DirData("UDXLog_Win");
_box_setup_lat = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_box_setup_lon = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_spinnersavemode = new b4j.udxlog_win.b4xcombobox();
_spn_dateiformat = new b4j.udxlog_win.b4xcombobox();
_lbl_dateinamein = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_fx = new JFX();
_lbl_logpfad = new anywheresoftware.b4j.objects.LabelWrapper();
_chk_callup = new anywheresoftware.b4j.objects.CheckboxWrapper();
_chk_jumpp = new anywheresoftware.b4j.objects.CheckboxWrapper();
_chk_save_namen = new anywheresoftware.b4j.objects.CheckboxWrapper();
_chk_save_locator = new anywheresoftware.b4j.objects.CheckboxWrapper();
_chk_save_qsl = new anywheresoftware.b4j.objects.CheckboxWrapper();
_box_ref = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_box_dxcc = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_cmb_tabelle = new anywheresoftware.b4j.objects.ComboBoxWrapper();
_cmb_ar = new anywheresoftware.b4j.objects.ComboBoxWrapper();
_box_gpx_url = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_cmb_info = new anywheresoftware.b4j.objects.ComboBoxWrapper();
_box_info_call = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_lbl_status = new anywheresoftware.b4j.objects.LabelWrapper();
return "";
}
public Object  _initialize(BA ba) throws Exception{
innerInitialize(ba);
return this;
}

	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		BA.senderHolder.set(sender);
		// Only B4XPAGE_CREATED is dispatched here; any other name returns SubNotFound.
		if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
			return _b4xpage_created((B4XViewWrapper) args[0]);
		return BA.SubDelegator.SubNotFound;
	}
}
