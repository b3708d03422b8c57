// Stand-in for the B4J runtime's ComboBoxWrapper (anywheresoftware.b4j.objects.ComboBoxWrapper).
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.objects.collections.List;

import javafx.scene.control.ComboBox;

public class ComboBoxWrapper extends NodeWrapper<ComboBox<Object>> {
	/** The combo box's own items: changes show at once. */
	public List getItems() {
		List l = new List();
		l.setObject(getObject().getItems());
		return l;
	}

	public int getSelectedIndex() {
		return getObject().getSelectionModel().getSelectedIndex();
	}

	public void setSelectedIndex(int index) {
		getObject().getSelectionModel().select(index);
	}

	public Object getValue() {
		return getObject().getValue();
	}
}
