// Stand-in for the B4X library XUI Views' B4XComboBox (custom view b4j.udxlog_win.b4xcombobox): a combo box of texts.
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.LabelWrapper;

import javafx.scene.control.ComboBox;
import javafx.scene.layout.Pane;

/** SelectedIndexChanged(index) is raised when the user picks an item (not when the code sets one). */
public class b4xcombobox extends B4AClass.ImplB4AClass {
	public B4XViewWrapper _mbase;
	public ComboBoxWrapper _cmbbox = new ComboBoxWrapper();
	private Object callback;
	private String eventName;
	private boolean setting;

	public String _initialize(BA ba, Object callback, String eventName) {
		this.ba = ba;
		this.callback = callback;
		this.eventName = eventName;
		return "";
	}

	public String _designercreateview(Object base, LabelWrapper lbl, Map props) {
		_mbase = (B4XViewWrapper) base;
		Pane p = (Pane) _mbase.getObject();
		ComboBox<Object> c = new ComboBox<Object>();
		c.prefWidthProperty().bind(p.widthProperty());
		c.prefHeightProperty().bind(p.heightProperty());
		p.getChildren().add(c);
		_cmbbox.setObject(c);
		c.getSelectionModel().selectedIndexProperty().addListener((o, a, b) -> {
			if (!setting)
				BA.of(callback).raiseEvent(this, eventName + "_SelectedIndexChanged", b.intValue());
		});
		return "";
	}

	public String _setitems(List items) {
		setting = true;
		_cmbbox.getObject().getItems().setAll(items.getObject());
		setting = false;
		return "";
	}

	public int _getsize() {
		return _cmbbox.getObject().getItems().size();
	}

	public String _getitem(int index) {
		return String.valueOf(_cmbbox.getObject().getItems().get(index));
	}

	public int _indexof(String item) {
		return _cmbbox.getObject().getItems().indexOf(item);
	}

	public int _getselectedindex() {
		return _cmbbox.getSelectedIndex();
	}

	public String _setselectedindex(int index) {
		setting = true;
		if (index < 0)
			_cmbbox.getObject().getSelectionModel().clearSelection();
		else
			_cmbbox.setSelectedIndex(index);
		setting = false;
		return "";
	}

	/** The selected text, or "" when nothing is selected. */
	public String _getselecteditem() {
		int i = _getselectedindex();
		return i < 0 ? "" : _getitem(i);
	}
}
