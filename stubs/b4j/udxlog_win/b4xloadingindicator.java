// Stand-in for the B4X library XUI Views' B4XLoadingIndicator (custom view b4j.udxlog_win.b4xloadingindicator): a spinning busy sign.
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.LabelWrapper;

import javafx.scene.control.ProgressIndicator;
import javafx.scene.layout.Pane;

public class b4xloadingindicator extends B4AClass.ImplB4AClass {
	public B4XViewWrapper _mbase;

	public String _initialize(BA ba, Object callback, String eventName) {
		this.ba = ba;
		return "";
	}

	/** Fills the base with an indeterminate (always turning) progress indicator. */
	public String _designercreateview(Object base, LabelWrapper lbl, Map props) {
		_mbase = (B4XViewWrapper) base;
		Pane p = (Pane) _mbase.getObject();
		// Ignores props, from which the library's indicator takes its style.
		ProgressIndicator pi = new ProgressIndicator(-1);
		pi.prefWidthProperty().bind(p.widthProperty());
		pi.prefHeightProperty().bind(p.heightProperty());
		p.getChildren().add(pi);
		return "";
	}
}
