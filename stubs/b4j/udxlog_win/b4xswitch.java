// Stand-in for the B4X library XUI Views' B4XSwitch (custom view b4j.udxlog_win.b4xswitch): an on/off switch.
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.LabelWrapper;

import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;
import javafx.scene.shape.Circle;
import javafx.scene.shape.Rectangle;

/** A click toggles it and raises ValueChanged(value); setting the value from code raises nothing. */
public class b4xswitch extends B4AClass.ImplB4AClass {
	public B4XViewWrapper _mbase;
	private boolean value;
	private final Rectangle track = new Rectangle(44, 22);
	private final Circle knob = new Circle(9);

	public String _initialize(BA ba, Object callback, String eventName) {
		this.ba = ba;
		track.setArcWidth(22);
		track.setArcHeight(22);
		knob.setFill(Color.WHITE);
		knob.setCenterY(11);
		track.setOnMouseClicked(e -> click(callback, eventName));
		knob.setOnMouseClicked(e -> click(callback, eventName));
		return "";
	}

	private void click(Object callback, String eventName) {
		_setvalue(!value);
		BA.of(callback).raiseEvent(this, eventName + "_ValueChanged", value);
	}

	public String _designercreateview(Object base, LabelWrapper lbl, Map props) {
		_mbase = (B4XViewWrapper) base;
		((Pane) _mbase.getObject()).getChildren().addAll(track, knob);
		_setvalue(BA.ObjectToBoolean(props.GetDefault("Value", false)));
		return "";
	}

	public boolean _getvalue() {
		return value;
	}

	/**
	 * Moves the knob at once, where the library's B4XSwitch animates it to its new side.
	 */
	public String _setvalue(boolean v) {
		value = v;
		track.setFill(v ? Color.web("#2E7D32") : Color.web("#9E9E9E"));
		knob.setCenterX(v ? 33 : 11);
		return "";
	}
}
