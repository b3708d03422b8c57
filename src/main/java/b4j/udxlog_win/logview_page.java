package b4j.udxlog_win;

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
	public static HashMap<String,Method> htSubs;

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
public anywheresoftware.b4j.objects.SQL _sql_lv = null;
public String _varsort = "";
public boolean _alterlogfile = false;
public String _alterphat = "";
public String _alterfile = "";
public b4j.udxlog_win.b4xswitch _switch_filter = null;
public anywheresoftware.b4a.objects.collections.List _selectedrows = null;
public String _varmultiselect_ids = "";
public b4j.udxlog_win.b4xpages _b4xpages = null;

public String  _b4xpage_created(B4XViewWrapper _root1) throws Exception{
_root = _root1;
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
return "";
}
public Object  _initialize(BA ba) throws Exception{
innerInitialize(ba);
return this;
}
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _generate_tbl() throws Exception{
return null;
}
public String  _filter_on_off(boolean _on) throws Exception{
return "";
}
public String  _multiselect_disable() throws Exception{
_selectedrows.Clear();
_varmultiselect_ids = "";
return "";
}
public String  _settodups() throws Exception{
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
