// Stand-in for the B4X library CircularProgressBar (custom view b4j.udxlog_win.circularprogressbar): a ring filled to the value.
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.LabelWrapper;

import javafx.scene.control.Label;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;
import javafx.scene.shape.Arc;
import javafx.scene.shape.Circle;

/** The value goes from 0 to 100 and shows as the arc and as text in the middle. */
public class circularprogressbar extends B4AClass.ImplB4AClass {
	public B4XViewWrapper _mbase;
	private final Circle ring = new Circle();
	private final Arc arc = new Arc();
	private final Label text = new Label();

	public String _initialize(BA ba, Object callback, String eventName) {
		this.ba = ba;
		for (javafx.scene.shape.Shape s : new javafx.scene.shape.Shape[] { ring, arc }) {
			s.setFill(null);
			s.setStrokeWidth(8);
		}
		ring.setStroke(Color.LIGHTGRAY);
		arc.setStroke(Color.web("#0083FF"));
		arc.setStartAngle(90);
		return "";
	}

	/**
	 * The designer properties map is ignored here, so colours and stroke width stay fixed, unlike
	 * the library's view, which takes them from the designer.
	 */
	public String _designercreateview(Object base, LabelWrapper lbl, Map props) {
		_mbase = (B4XViewWrapper) base;
		Pane p = (Pane) _mbase.getObject();
		p.getChildren().addAll(ring, arc, text);
		p.widthProperty().addListener((o, a, b) -> layout());
		p.heightProperty().addListener((o, a, b) -> layout());
		layout();
		return "";
	}

	private void layout() {
		Pane p = (Pane) _mbase.getObject();
		double w = p.getWidth() > 0 ? p.getWidth() : p.getPrefWidth(), h = p.getHeight() > 0 ? p.getHeight() : p.getPrefHeight();
		double r = Math.max(1, Math.min(w, h) / 2 - 6);
		ring.setCenterX(w / 2);
		ring.setCenterY(h / 2);
		ring.setRadius(r);
		arc.setCenterX(w / 2);
		arc.setCenterY(h / 2);
		arc.setRadiusX(r);
		arc.setRadiusY(r);
		text.resizeRelocate(w / 2 - 25, h / 2 - 10, 50, 20);
		text.setAlignment(javafx.geometry.Pos.CENTER);
	}

	/**
	 * The arc and text jump straight to the clamped value, where the library's CircularProgressBar
	 * animates the change over its set duration.
	 */
	public String _setvalue(float v) {
		float value = Math.max(0, Math.min(100, v));
		arc.setLength(-3.6 * value);
		text.setText(Math.round(value) + "%");
		return "";
	}
}
