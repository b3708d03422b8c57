// Stand-in for the B4J runtime's SpinnerWrapper (anywheresoftware.b4j.objects.SpinnerWrapper).
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.objects.collections.List;

import javafx.collections.FXCollections;
import javafx.scene.control.Spinner;
import javafx.scene.control.SpinnerValueFactory;

public class SpinnerWrapper extends NodeWrapper<Spinner<Object>> {
	/** The spinner steps through these items, starting at the first. */
	public void SetListItems(List items) {
		getObject().setValueFactory(
				new SpinnerValueFactory.ListSpinnerValueFactory<Object>(FXCollections.observableArrayList(items.getObject())));
	}

	public Object getValue() {
		return getObject().getValue();
	}
}
