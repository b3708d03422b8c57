// Stand-in for the B4J runtime's TableViewWrapper (anywheresoftware.b4j.objects.TableViewWrapper): rows in columns.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.objects.collections.List;

import javafx.beans.property.SimpleObjectProperty;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;

/** A row is an array; column i shows its item i. */
public class TableViewWrapper extends NodeWrapper<TableView<Object>> {
	public void SetColumns(List headers) {
		for (int i = 0; i < headers.getSize(); i++) {
			int index = i;
			TableColumn<Object, Object> c = new TableColumn<Object, Object>(String.valueOf(headers.Get(i)));
			c.setCellValueFactory(d -> new SimpleObjectProperty<Object>(((Object[]) d.getValue())[index]));
			getObject().getColumns().add(c);
		}
	}

	/** The table's own rows: changes show at once. */
	public List getItems() {
		List l = new List();
		l.setObject(getObject().getItems());
		return l;
	}

	public void setMultiSelect(boolean multi) {
		getObject().getSelectionModel().setSelectionMode(multi ? SelectionMode.MULTIPLE : SelectionMode.SINGLE);
	}

	/** The selected rows (a new list). */
	public List getSelectedRows() {
		List l = new List();
		l.Initialize();
		l.AddAll(getObject().getSelectionModel().getSelectedItems());
		return l;
	}
}
