package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4j.objects.FxBA;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Setup page ("Setup Page"): log folder, file name format, home position and the reference imports.
 */
public class setup_page extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	public static HashMap<String,Method> htSubs;

	private void innerInitialize(BA ba) throws Exception {
		if (this.ba == null) {
			this.ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.setup_page", this);
			if (htSubs == null) {
				this.ba.loadHtSubs(this.getClass());
				htSubs = this.ba.htSubs;
			}
			this.ba.htSubs = htSubs;
		}
		if (BA.isShellModeRuntimeCheck(this.ba))  {
			Method m =  this.getClass().getMethod("_class_globals", setup_page.class);
			m.invoke(this, new Object[] {null});
		}
		else
			this.ba.raiseEvent2(null, true, "class_globals", false);
	}

public Common __c = null;
public B4XViewWrapper _root = null;
public String _varlogpfad = "";
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _box_setup_lat = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _box_setup_lon = null;
public b4j.udxlog_win.b4xcombobox _spinnersavemode = null;
public b4j.udxlog_win.b4xcombobox _spn_dateiformat = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _lbl_dateinamein = null;
public boolean _varsetup3_callup = false;
public boolean _varsetup3_jumpp = false;
public boolean _varsetup3_save_namen = false;
public boolean _varsetup3_save_locator = false;
public boolean _varsetup3_save_qsl = false;
public b4j.udxlog_win.b4xpages _b4xpages = null;

public String  _b4xpage_created(B4XViewWrapper _root1) throws Exception{
_root = _root1;
return "";
}
public String  _class_globals() throws Exception{
_root = new B4XViewWrapper();
_varlogpfad = anywheresoftware.b4a.keywords.Common.File.DirData("UDXLog_Win");
_box_setup_lat = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_box_setup_lon = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_spinnersavemode = new b4j.udxlog_win.b4xcombobox();
_spn_dateiformat = new b4j.udxlog_win.b4xcombobox();
_spinnersavemode._cmbbox.setObject(new javafx.scene.control.ComboBox<Object>());
_spinnersavemode._setitems(anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{"Year","Month","Week","Day","Name"}));
_spinnersavemode._setselectedindex((int) (3));
_spn_dateiformat._cmbbox.setObject(new javafx.scene.control.ComboBox<Object>());
_lbl_dateinamein = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
return "";
}
public Object  _initialize(BA ba) throws Exception{
innerInitialize(ba);
return this;
}
public String  _gpx_service_fin(boolean _success,String _msg) throws Exception{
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
