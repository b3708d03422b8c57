// Stand-in for the B4J runtime's CheckboxWrapper (anywheresoftware.b4j.objects.CheckboxWrapper).
package anywheresoftware.b4j.objects;

import javafx.scene.control.CheckBox;

public class CheckboxWrapper extends NodeWrapper<CheckBox> {
	public boolean getChecked() {
		return getObject().isSelected();
	}

	public void setChecked(boolean checked) {
		getObject().setSelected(checked);
	}

	public void setText(String text) {
		getObject().setText(text);
	}
}
