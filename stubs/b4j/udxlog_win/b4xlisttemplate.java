// Stand-in for the B4X library XUI Views' B4XListTemplate (class b4j.udxlog_win.b4xlisttemplate): a list to choose from in a B4XDialog.
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.LabelWrapper;

import b4j.example.customlistview;

import java.util.LinkedHashSet;

import javafx.scene.control.Label;
import javafx.scene.layout.Pane;

/**
 * Shows _options. A click chooses the item and closes the dialog; with _allowmultiselection a click
 * marks or unmarks it, and OK (enabled with at least _multiselectionminimum marked) gives _selecteditems.
 */
public class b4xlisttemplate extends B4AClass.ImplB4AClass {
	public B4XViewWrapper _mbase;
	public customlistview _customlistview1;
	public List _options = new List();
	public String _selecteditem = "";
	public List _selecteditems = new List();
	public boolean _allowmultiselection;
	public int _multiselectionminimum;
	private final LinkedHashSet<Integer> marked = new LinkedHashSet<Integer>();
	private b4xdialog dialog;

	public String _initialize(BA callerBa) {
		ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.b4xlisttemplate", this);
		ba.loadHtSubs(getClass());
		_options.Initialize();
		_selecteditems.Initialize();
		Pane p = new Pane();
		p.setPrefSize(300, 400);
		_mbase = new B4XViewWrapper();
		_mbase.setObject(p);
		_customlistview1 = new customlistview();
		_customlistview1._initialize(ba, this, "CustomListView1");
		LabelWrapper lbl = new LabelWrapper();
		lbl.setObject(new Label());
		Map props = new Map();
		props.Initialize();
		_customlistview1._designercreateview(_mbase, lbl, props);
		return "";
	}

	/** Fills the list before the dialog shows it. */
	void show(b4xdialog d) {
		dialog = d;
		marked.clear();
		_selecteditem = "";
		_customlistview1._clear();
		for (Object o : _options.getObject())
			_customlistview1._addtextitem(o, o);
	}

	/** OK is enabled only with enough items marked. */
	void updateOk() {
		B4XViewWrapper ok = dialog._getbutton(B4XViewWrapper.XUI.DialogResponse_Positive);
		if (_allowmultiselection && ok.IsInitialized())
			((javafx.scene.Node) ok.getObject()).setDisable(marked.size() < _multiselectionminimum);
	}

	public void _customlistview1_itemclick(int index, Object value) {
		if (!_allowmultiselection) {
			_selecteditem = String.valueOf(value);
			dialog._close(B4XViewWrapper.XUI.DialogResponse_Positive);
			return;
		}
		if (!marked.remove(index))
			marked.add(index);
		_customlistview1._getpanel(index).setColor(marked.contains(index) ? 0xFF7EB4FA : _customlistview1._defaulttextbackgroundcolor);
		updateOk();
	}

	/** On OK, the marked items in list order. */
	void closed(int result) {
		if (result != B4XViewWrapper.XUI.DialogResponse_Positive || !_allowmultiselection)
			return;
		_selecteditems = new List();
		_selecteditems.Initialize();
		for (int i = 0; i < _customlistview1._getsize(); i++)
			if (marked.contains(i))
				_selecteditems.Add(_options.Get(i));
	}
}
