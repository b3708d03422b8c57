/*
 * Collects the export settings and hands them to karte, which does the export and reports back
 * through _exportkarte_fin. All shared state lives in karte. _listedatein maps each chosen path to
 * its folder and name, _ordner is the target folder, _filter and _nameadd are copied from the text
 * fields, and _expfiles lists the files written. _b4xpage_created resets the list and the folder
 * on the page's first showing. _btn_dateien_click through _setdateien and _btn_ordner_click change
 * those settings, and _btn_export_click copies the two text fields before calling _service_start.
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
 * Map export page ("Export Page"): writes the maps of the summits activated and worked.
 */
public class export_page extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	/**
	 * One sub table for all instances, built by reflection on the first initialization only.
	 */
	public static HashMap<String,Method> htSubs;

	/**
	 * Creates this page's runtime context once, then sets up the view fields through
	 * _class_globals.
	 */
	private void innerInitialize(BA ba) throws Exception {
		if (this.ba == null) {
			this.ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.export_page", this);
			if (htSubs == null) {
				this.ba.loadHtSubs(this.getClass());
				htSubs = this.ba.htSubs;
			}
			this.ba.htSubs = htSubs;
		}
		if (BA.isShellModeRuntimeCheck(this.ba))  {
			Method m =  this.getClass().getMethod("_class_globals", export_page.class);
			m.invoke(this, new Object[] {null});
		}
		else
			this.ba.raiseEvent2(null, true, "class_globals", false);
	}

public Common __c = null;
public B4XViewWrapper _root = null;
public B4XViewWrapper.XUI _xui = null;
public JFX _fx = null;
public anywheresoftware.b4j.objects.ButtonWrapper _btn_dateien = null;
public anywheresoftware.b4j.objects.LabelWrapper _lbl_dateien = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _txt_filter = null;
public anywheresoftware.b4j.objects.ButtonWrapper _btn_ordner = null;
public anywheresoftware.b4j.objects.LabelWrapper _lbl_ordner = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _txt_nameadd = null;
public anywheresoftware.b4j.objects.ButtonWrapper _btn_export = null;
public anywheresoftware.b4j.objects.ButtonWrapper _btn_cancel = null;
public b4j.udxlog_win.main _main = null;
public b4j.udxlog_win.servicemodul _servicemodul = null;
public b4j.udxlog_win.karte _karte = null;
public b4j.udxlog_win.starter _starter = null;
public b4j.udxlog_win.b4xpages _b4xpages = null;

public String  _b4xpage_created(B4XViewWrapper _root1) throws Exception{
_root = _root1;
// Binds the view fields to the "ExportPage" layout, so it must come before any view is touched.
_root.LoadLayout("ExportPage",ba);
// The title uses the same localized key as the main page's export button.
_b4xpages._settitle(export_page.this,_main._loc._localize("txt_main_export"));
_b4xpages._getnativeparent(export_page.this).setIcon(_fx.LoadImage(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"logo.png").getObject());
// no log files until they are chosen; the maps go to the map folder unless another one is chosen
_karte._listedatein.Initialize();
_karte._ordner = _starter._pfad_karten;
_lbl_ordner.setText(_karte._ordner);
// Uses the same date map as the main page, but called with "" instead of " ". Its "Date" entry
// becomes the default name suffix.
_txt_nameadd.setText(BA.ObjectToString(_servicemodul._datum_ymd("").Get((Object)("Date"))));
return "";
}
public String  _btn_cancel_click() throws Exception{
// Only closes the page. The files, folder, filter and suffix already stored in karte stay as they
// are.
_b4xpages._closepage(export_page.this);
return "";
}
public String  _btn_dateien_click() throws Exception{
anywheresoftware.b4a.objects.collections.List _filelist = null;
// The file dialog starts in the setup page's log folder, with "db" as the filter argument.
_filelist = _servicemodul._browse_file_multi(_main._setuppage._varlogpfad,"db",_b4xpages._getnativeparent(export_page.this));
// An uninitialized list means no files came back. In that case _setdateien is not called and the
// earlier choice stays.
if (_filelist.IsInitialized()) { 
_setdateien(_filelist);};
return "";
}
public String  _btn_export_click() throws Exception{
// The filter and suffix are trimmed before storing, so a field of spaces is passed as "".
// _listedatein and _ordner are used as they were set earlier.
_karte._filter = _txt_filter.getText().trim();
_karte._nameadd = _txt_nameadd.getText().trim();
_karte._service_start();
return "";
}
public String  _btn_ordner_click() throws Exception{
String _ordner = "";
// The folder dialog opens at the current target folder and is titled with the export text.
_ordner = _servicemodul._browse_dir(_main._loc._localize("txt_main_export"),_karte._ordner,_b4xpages._getnativeparent(export_page.this));
// An empty result leaves both the target folder and its label unchanged.
if ((_ordner).equals("") == false) { 
_karte._ordner = _ordner;
_lbl_ordner.setText(_ordner);
 };
return "";
}
public String  _class_globals() throws Exception{
_root = new B4XViewWrapper();
_xui = new B4XViewWrapper.XUI();
_fx = new JFX();
_btn_dateien = new anywheresoftware.b4j.objects.ButtonWrapper();
_lbl_dateien = new anywheresoftware.b4j.objects.LabelWrapper();
_txt_filter = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_btn_ordner = new anywheresoftware.b4j.objects.ButtonWrapper();
_lbl_ordner = new anywheresoftware.b4j.objects.LabelWrapper();
_txt_nameadd = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_btn_export = new anywheresoftware.b4j.objects.ButtonWrapper();
_btn_cancel = new anywheresoftware.b4j.objects.ButtonWrapper();
return "";
}
/**
 * Raised by karte when the export is done: shows the outcome and the files written.
 */
public String  _exportkarte_fin(boolean _success) throws Exception{
// The message starts with the ok or error text, followed by one line per file written. For
// example, two names in _expfiles give three lines.
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
int _i = 0;
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
if (_success) { 
_sb.Append(_main._loc._localize("txt_export_ok"));
 }else {
_sb.Append(_main._loc._localize("txt_export_err"));
 };
{
final int step7 = 1;
// With no files written the limit is -1, the loop does not run, and only the status text is shown.
final int limit7 = (int) (_karte._expfiles.getSize()-1);
for (_i = (int) (0) ; (step7 > 0 && _i <= limit7) || (step7 < 0 && _i >= limit7); _i = ((int)(0 + _i + step7)) ) {
// Each line is the target folder combined with the file name stored in _expfiles.
_sb.Append(anywheresoftware.b4a.keywords.Common.CRLF).Append(anywheresoftware.b4a.keywords.Common.File.Combine(_karte._ordner,BA.ObjectToString(_karte._expfiles.Get(_i))));
 }
};
// Asynchronous: the method returns without waiting for the box to close.
_xui.MsgboxAsync(ba,_sb.ToString(),_main._loc._localize("txt_main_export"));
return "";
}
public Object  _initialize(BA ba) throws Exception{
innerInitialize(ba);
return this;
}
/**
 * Takes the chosen log files as the export's sources: each entry holds folder and file name.
 */
public String  _setdateien(anywheresoftware.b4a.objects.collections.List _filelist) throws Exception{
// Each choice replaces the previous one, so both the list and the label are cleared first.
String _pfad = "";
int _i = 0;
_karte._listedatein.Initialize();
_lbl_dateien.setText("");
{
final int step3 = 1;
final int limit3 = (int) (_filelist.getSize()-1);
for (_i = (int) (0) ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3)) ) {
_pfad = BA.ObjectToString(_filelist.Get(_i));
// The full path is the key, so a path chosen twice keeps one entry. For "C:\logs\a.db" the value
// is {"C:\logs", "a.db"}.
_karte._listedatein.Put((Object)(_pfad),(Object)(new String[]{anywheresoftware.b4a.keywords.Common.File.GetFileParent(_pfad),anywheresoftware.b4a.keywords.Common.File.GetName(_pfad)}));
// The label gets one path per line, each ending with CRLF.
_lbl_dateien.setText(_lbl_dateien.getText()+_pfad+anywheresoftware.b4a.keywords.Common.CRLF);
 }
};
return "";
}

	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		// The sender is stored before dispatch so the called sub can read it.
		BA.senderHolder.set(sender);
		if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
			return _b4xpage_created((B4XViewWrapper) args[0]);
		return BA.SubDelegator.SubNotFound;
	}
}
