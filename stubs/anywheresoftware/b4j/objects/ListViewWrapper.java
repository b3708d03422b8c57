// Stand-in for the B4J runtime's ListViewWrapper (anywheresoftware.b4j.objects.ListViewWrapper).
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.objects.collections.List;

import javafx.scene.control.ListView;

public class ListViewWrapper extends NodeWrapper<ListView<Object>> {
	/** The list view's own items: changes show at once. */
	public List getItems() {
		List l = new List();
		l.setObject(getObject().getItems());
		return l;
	}

	public Object getSelectedItem() {
		return getObject().getSelectionModel().getSelectedItem();
	}
}
