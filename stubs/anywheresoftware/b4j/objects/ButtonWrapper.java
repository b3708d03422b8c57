// Stand-in for the B4J runtime's ButtonWrapper and RadioButtonWrapper (anywheresoftware.b4j.objects.ButtonWrapper).
package anywheresoftware.b4j.objects;

import javafx.scene.control.ButtonBase;
import javafx.scene.control.RadioButton;

public class ButtonWrapper extends NodeWrapper<ButtonBase> {
	public void setText(String text) {
		getObject().setText(text);
	}

	public static class RadioButtonWrapper extends NodeWrapper<RadioButton> {
		public boolean getSelected() {
			return getObject().isSelected();
		}
	}
}
