// Stand-in for the B4J runtime's TextInputControlWrapper and TextFieldWrapper (anywheresoftware.b4j.objects).
package anywheresoftware.b4j.objects;

import javafx.scene.control.TextField;
import javafx.scene.control.TextInputControl;

public class TextInputControlWrapper<T extends TextInputControl> extends NodeWrapper<T> {
	public String getText() {
		return getObject().getText();
	}

	public void setText(String text) {
		getObject().setText(text);
	}

	public void setPromptText(String text) {
		getObject().setPromptText(text);
	}

	public void SetSelection(int start, int end) {
		getObject().selectRange(start, end);
	}

	public void SelectAll() {
		getObject().selectAll();
	}

	public int getSelectionStart() {
		return getObject().getSelection().getStart();
	}

	public int getSelectionEnd() {
		return getObject().getSelection().getEnd();
	}

	public static class TextFieldWrapper extends TextInputControlWrapper<TextField> {
	}
}
