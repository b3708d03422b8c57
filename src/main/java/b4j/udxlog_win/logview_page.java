/*
 * Shows the log in a TableView whose columns match the SELECT in _generate_tbl, with ID last at
 * index 10. The table is rebuilt each time the page appears and each time the filter switch
 * changes. _sql_lv stays open between calls, so _fill_logedit reads the QSL fields from the same
 * file the table shows. Editing hands one or more selected rows to the edit page, and
 * _varmultiselect_ids tells a single edit from a multi edit. For the log check, _alterlogfile with
 * _alterphat and _alterfile selects the file to show. _settodups shows Next and Abort, which
 * answer logcheck through Dups_Weiter, and leaving the page undoes both.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4j.objects.FxBA;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Log view page ("Logview Page"): the QSOs of the open log file in a table.
 */
public class logview_page extends B4AClass.ImplB4AClass implements BA.SubDelegator {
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
			this.ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.logview_page", this);
			if (htSubs == null) {
				this.ba.loadHtSubs(this.getClass());
				htSubs = this.ba.htSubs;
			}
			this.ba.htSubs = htSubs;
		}
		if (BA.isShellModeRuntimeCheck(this.ba))  {
			Method m =  this.getClass().getMethod("_class_globals", logview_page.class);
			m.invoke(this, new Object[] {null});
		}
		else
			this.ba.raiseEvent2(null, true, "class_globals", false);
	}

public Common __c = null;
public B4XViewWrapper _root = null;
/**
 * A single connection, closed and reopened on every _generate_tbl.
 */
public anywheresoftware.b4j.objects.SQL _sql_lv = null;
/**
 * Pasted after ORDER BY as it stands. The default "Datum, Zeit" sorts by date, then by time.
 */
public String _varsort = "";
/**
 * When true, _generate_tbl opens _alterphat/_alterfile instead of the day's file.
 * _b4xpage_disappear resets it.
 */
public boolean _alterlogfile = false;
public String _alterphat = "";
public String _alterfile = "";
public b4j.udxlog_win.b4xswitch _switch_filter = null;
public anywheresoftware.b4a.objects.collections.List _selectedrows = null;
/**
 * "" means a single edit. Otherwise it holds a WHERE clause listing the selected IDs.
 */
public String _varmultiselect_ids = "";
public anywheresoftware.b4j.objects.TableViewWrapper _tableview1 = null;
public anywheresoftware.b4j.objects.ButtonWrapper _btn_logcheck = null;
public anywheresoftware.b4j.objects.ButtonWrapper _btn_next = null;
public anywheresoftware.b4j.objects.ButtonWrapper _btn_abort = null;
public b4j.udxlog_win.b4xpages _b4xpages = null;

public String  _b4xpage_created(B4XViewWrapper _root1) throws Exception{
_root = _root1;
// Binds the view fields to the "LogView" layout, so it must come before the table is set up.
_root.LoadLayout("LogView",ba);
b4xpages._settitle(this,"Log View");
b4xpages._getnativeparent(this).setWindowWidth(1000);
// Eleven columns in the order of the SELECT in _generate_tbl. ID is index 10, the index
// _btn_edit_click and _fill_logedit read.
_tableview1.SetColumns(anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{"Date","Time","Call","Sent","Rcvd","Band","Mode","From","To","Comment","ID"}));
_tableview1.setMultiSelect(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public String  _b4xpage_appear() throws Exception{
// The returned ResumableSub is not awaited. The table is reloaded on every appearance, so changes
// made on the edit or filter page show on return.
_generate_tbl();
return "";
}
/**
 * Leaving the page ends the review mode of the log check; a check still waiting there is aborted.
 */
public String  _b4xpage_disappear() throws Exception{
if (_alterlogfile) { 
_alterlogfile = anywheresoftware.b4a.keywords.Common.False;
_switch_filter._setvalue(anywheresoftware.b4a.keywords.Common.False);
// The waiting check is answered with False, the same as Abort.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,(Object)(logcheck.getObject()),"Dups_Weiter",(Object)(anywheresoftware.b4a.keywords.Common.False));
 };
// Restores the normal buttons, the reverse of _settodups.
_btn_next.setVisible(anywheresoftware.b4a.keywords.Common.False);
_btn_abort.setVisible(anywheresoftware.b4a.keywords.Common.False);
_btn_logcheck.setVisible(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public String  _btn_abort_click() throws Exception{
// Delayed, so logcheck's Dups_Weiter runs after this click event returns. Abort passes False; Next
// passes True.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,(Object)(logcheck.getObject()),"Dups_Weiter",(Object)(anywheresoftware.b4a.keywords.Common.False));
return "";
}
/**
 * Selected rows go to the edit page: one row with its fields, several rows as a multi edit whose
 * UPDATE ends with _varmultiselect_ids.
 */
public String  _btn_edit_click() throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
String[] _row = null;
int _i = 0;
// Clears the old selection and ID list first, so a single edit after a multi edit does not keep
// the old WHERE clause.
_multiselect_disable();
_selectedrows.AddAll(_tableview1.getSelectedRows());
// With no row selected nothing happens and the edit page is not opened.
if (_selectedrows.getSize()==0) { 
return "";};
// For example, selected rows with IDs 4 and 9 give " WHERE ID IN (4,9)".
if (_selectedrows.getSize()>1) { 
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
{
final int limit5 = (int) (_selectedrows.getSize()-1);
for (_i = 0; _i <= limit5; _i++) {
_row = (String[])(_selectedrows.Get(_i));
if (_sb.getLength()>0) { 
_sb.Append(",");};
_sb.Append(_row[(int) (10)]);
 }
};
_varmultiselect_ids = " WHERE ID IN ("+_sb.ToString()+")";
 };
b4xpages._showpage("LogEdit Page");
// Even in a multi edit the form shows the values of the first selected row.
_fill_logedit(main._page_logedit,(String[])(_selectedrows.Get((int) (0))));
return "";
}
/**
 * The filter page gets the entries of the BzB, GMA and QSL lists that _gen_filter reads by index
 * or code; their first entry filters nothing and is not "", which _resetspinner would select.
 */
public String  _btn_filter_click() throws Exception{
b4xpages._showpage("LogFilter Page");
// The three lists are filled only while the BzB list is empty, so a selection made earlier
// survives later visits.
if (main._page_logfilter._spn_bzb_filter._getsize()==0) { 
main._page_logfilter._spn_bzb_filter._setitems(anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{"all","S2S","S2S grouped"}));
main._page_logfilter._spn_gma_upload._setitems(anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{"all","0","1","2"}));
// In each QSL entry, the text before ";" is its code.
main._page_logfilter._spn_flt_qsl_send._setitems(anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{"; all","Y ; Gesendet","N ; Nein","- ; Nie","P ; Print/Export","C ; CBA","Y_C ; CBA Send"}));
 };
main._page_logfilter._logfiltereinstellen();
return "";
}
public String  _btn_logcheck_click() throws Exception{
logcheck._logcheck_start();
return "";
}
public String  _btn_next_click() throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,(Object)(logcheck.getObject()),"Dups_Weiter",(Object)(anywheresoftware.b4a.keywords.Common.True));
return "";
}
public String  _class_globals() throws Exception{
_root = new B4XViewWrapper();
_sql_lv = new anywheresoftware.b4j.objects.SQL();
_varsort = "Datum, Zeit";
_alterlogfile = false;
_alterphat = "";
_alterfile = "";
_switch_filter = new b4j.udxlog_win.b4xswitch();
_selectedrows = new anywheresoftware.b4a.objects.collections.List();
_selectedrows.Initialize();
_varmultiselect_ids = "";
_tableview1 = new anywheresoftware.b4j.objects.TableViewWrapper();
_btn_logcheck = new anywheresoftware.b4j.objects.ButtonWrapper();
_btn_next = new anywheresoftware.b4j.objects.ButtonWrapper();
_btn_abort = new anywheresoftware.b4j.objects.ButtonWrapper();
return "";
}
/**
 * Fills the edit page from the row (Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg,
 * Kommentar, ID) and the row's QSL fields. The mode is selected before the reports are set, as
 * choosing a mode sets default reports. In a multi edit zumBerg shows "-----" and is left as it is.
 */
public String  _fill_logedit(b4j.udxlog_win.tablogedit _e,String[] _row) throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.objects.collections.Map _q = null;
String _qsl = "";
int _i = 0;
// The mode list is rebuilt on every call from eight default modes.
_e._spinner2_e.getItems().Clear();
_e._spinner2_e.getItems().AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{"CW","SSB","FM","AM","RTTY","PSK31","FT8","DIGI"}));
// A mode that is not in the list, for example "FT4", is appended so it can still be selected.
if (_e._spinner2_e.getItems().IndexOf((Object)(_row[(int) (6)]))<0) { 
_e._spinner2_e.getItems().Add((Object)(_row[(int) (6)]));};
_e._spinner2_e.setSelectedIndex(_e._spinner2_e.getItems().IndexOf((Object)(_row[(int) (6)])));
// The band list is not cleared, so a band added for one row stays in the list for later rows.
if (_e._spinner1_e.getItems().IndexOf((Object)(_row[(int) (5)]))<0) { 
_e._spinner1_e.getItems().Add((Object)(_row[(int) (5)]));};
_e._spinner1_e.setSelectedIndex(_e._spinner1_e.getItems().IndexOf((Object)(_row[(int) (5)])));
// The stored date goes through _datumformatieren before it is shown.
_e._lbl_datum.setText(servicemodul._datumformatieren(_row[(int) (0)]));
_e._lbl_zeit.setText(_row[(int) (1)]);
_e._lbl_call_e.setText(_row[(int) (2)]);
_e._lbl_send.setText(_row[(int) (3)]);
_e._lbl_recive.setText(_row[(int) (4)]);
_e._lbl_vomberg.setText(_row[(int) (7)]);
_e._lbl_zumberg.setText(_row[(int) (8)]);
if ((_varmultiselect_ids).equals("") == false) { 
_e._lbl_zumberg.setText("-----");};
// The summit pick lists start hidden on each fill.
_e._listview_vberg.setVisible(anywheresoftware.b4a.keywords.Common.False);
_e._listview_zberg.setVisible(anywheresoftware.b4a.keywords.Common.False);
// comment, gridsquare and name as save_single packs them; a plain comment stays as it is
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_m.Put((Object)("comment"),(Object)(_row[(int) (9)]));
// Only when _chkcommentcontadif says the comment holds packed fields is the map replaced by
// _trennadif's result. Keys missing from it show as "".
if (servicemodul._chkcommentcontadif(_row[(int) (9)])) { 
_m = servicemodul._trennadif(_row[(int) (9)]);};
_e._lbl_bemerkung.setText(BA.ObjectToString(_m.GetDefault((Object)("comment"),(Object)(""))));
_e._lbl_locator_in.setText(BA.ObjectToString(_m.GetDefault((Object)("gridsquare"),(Object)(""))));
_e._box_name.setText(BA.ObjectToString(_m.GetDefault((Object)("name"),(Object)(""))));
// an older log file has no QSL columns
_q = dbutils._executemap(_sql_lv,"SELECT * FROM log WHERE ID = ?",new String[]{_row[(int) (10)]});
_qsl = BA.ObjectToString(_q.GetDefault((Object)("qsl_snd"),(Object)(""))).trim();
// The first entry is preselected. The loop then selects each entry whose trimmed part before ";"
// equals the code, so when several match, the last one wins.
_e._spn_qsl_s.setSelectedIndex((int) (0));
{
final int limit30 = (int) (_e._spn_qsl_s.getItems().getSize()-1);
for (_i = 0; _i <= limit30; _i++) {
if (anywheresoftware.b4a.keywords.Common.Regex.Split(";",BA.ObjectToString(_e._spn_qsl_s.getItems().Get(_i)))[(int) (0)].trim().equals(_qsl)) { 
_e._spn_qsl_s.setSelectedIndex(_i);};
 }
};
_qsl = BA.ObjectToString(_q.GetDefault((Object)("qsl_rcv"),(Object)(""))).trim();
// Any non-empty qsl_rcv ticks the box, and the value is shown as it is.
_e._chk_qsl_rcvd.setChecked((_qsl).equals("") == false);
_e._box_qsl_r.setText(_qsl);
// The row's ID is kept on the edit page for the save.
_e._varid2edit = _row[(int) (10)];
return "";
}
public String  _filter_on_off(boolean _on) throws Exception{
// Sets the switch and then rebuilds the table with the new filter state.
_switch_filter._setvalue(_on);
_generate_tbl();
return "";
}
/**
 * Opens the log file (the day's file in the setup page's folder, or _alterphat/_alterfile for the
 * log check), creates table log in a new file and shows its rows, with starter._varfilter when the
 * filter is on, sorted by _varsort. Completes with True, or False when that fails.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _generate_tbl() throws Exception{
// The body has no Wait For, so the first resume runs it to its end before the wrapper is returned.
ResumableSub_Generate_Tbl rsub = new ResumableSub_Generate_Tbl(this);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
/**
 * A state machine. State 0 is the body, state 1 is the error path, and -1 ends it. catchState
 * names the state an exception jumps to.
 */
public static class ResumableSub_Generate_Tbl extends BA.ResumableSub {
public ResumableSub_Generate_Tbl(b4j.udxlog_win.logview_page parent) {
this.parent = parent;
}
b4j.udxlog_win.logview_page parent;
/**
 * Locals live as fields so they survive between states.
 */
String _pfad = "";
String _datei = "";
anywheresoftware.b4a.objects.collections.Map _felder = null;
String _query = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = -1;
// From here on, any exception goes to case 1 instead of leaving the method.
this.catchState = 1;
if (parent._alterlogfile) { 
_pfad = parent._alterphat;
_datei = parent._alterfile;
 }else {
_pfad = main._setuppage._varlogpfad;
_datei = servicemodul._gendateiname();
 };
// The previous file is closed before the new one is opened, so only one connection is held.
parent._sql_lv.Close();
// True creates the file when it does not exist.
parent._sql_lv.InitializeSQLite(_pfad,_datei,anywheresoftware.b4a.keywords.Common.True);
// The file name is recorded in starter._sql_t_datei.
starter._sql_t_datei = _datei;
_felder = new anywheresoftware.b4a.objects.collections.Map();
_felder.Initialize();
// ID is an integer and the key of the table; every column named in starter._colname is text.
_felder.Put((Object)("ID"),(Object)(dbutils._db_integer));
for (String _col : starter._colname) {
_felder.Put((Object)(_col),(Object)(dbutils._db_text));
 }
;
dbutils._createtable(parent._sql_lv,"log",_felder,"ID");
_query = "SELECT Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar, ID FROM log";
// The filter applies only when the switch is on and starter._varfilter is not empty, and it is
// pasted as it stands. For example, "Band = '20m'" gives "... FROM log WHERE Band = '20m' ORDER BY
// Datum, Zeit".
if (parent._switch_filter._getvalue() && (starter._varfilter).equals("") == false) { 
_query = _query+" WHERE "+starter._varfilter;};
_query = _query+" ORDER BY "+parent._varsort;
anywheresoftware.b4a.keywords.Common.LogImpl("5130000001","Generate_Tbl: "+_query,0);
parent._tableview1.getItems().Clear();
// No query arguments, and a limit of 0, meaning every row is loaded.
parent._tableview1.getItems().AddAll(dbutils._executememorytable(parent._sql_lv,_query,(String[])(anywheresoftware.b4a.keywords.Common.Null),(int) (0)));
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,(Object)(anywheresoftware.b4a.keywords.Common.True));
return;

case 1:
this.state = -1;
// catchState 0 means an error inside this handler is rethrown instead of looping back here.
this.catchState = 0;
// The exception is logged and the sub completes with False.
anywheresoftware.b4a.keywords.Common.LogImpl("5130000002",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,(Object)(anywheresoftware.b4a.keywords.Common.False));
return;
            }
        } catch (Exception e) {
            // With no catch state set, the exception goes to the caller. Otherwise it is stored
            // for LastException and the loop continues in the error state.
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }
}
}
public Object  _initialize(BA ba) throws Exception{
innerInitialize(ba);
return this;
}
public String  _multiselect_disable() throws Exception{
// Resets both the stored rows and the ID clause, so the next edit starts as a single edit.
_selectedrows.Clear();
_varmultiselect_ids = "";
return "";
}
/**
 * Review mode of the log check: Next and Abort answer logcheck's Dups_Weiter.
 */
public String  _settodups() throws Exception{
_btn_next.setVisible(anywheresoftware.b4a.keywords.Common.True);
_btn_abort.setVisible(anywheresoftware.b4a.keywords.Common.True);
_btn_logcheck.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public String  _switch_filter_valuechanged(boolean _value) throws Exception{
// The switch's new value is passed on to _filter_on_off, which rebuilds the table.
_filter_on_off(_value);
return "";
}

	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		BA.senderHolder.set(sender);
		if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
			return _b4xpage_created((B4XViewWrapper) args[0]);
		return BA.SubDelegator.SubNotFound;
	}
}
