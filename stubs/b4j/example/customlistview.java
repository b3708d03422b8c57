// Stand-in for the B4X library xCustomListView (custom view b4j.example.customlistview): a scrolling list of item panels.
package b4j.example;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.LabelWrapper;

import java.util.ArrayList;

import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;

/** Clicking an item raises ItemClick(index, value) on the callback. */
public class customlistview extends B4AClass.ImplB4AClass {
	public B4XViewWrapper _mbase;
	public B4XViewWrapper _sv;
	/** Its alignment is given to the text items. */
	public LabelWrapper _designerlabel;
	public int _defaulttextcolor = 0xFF000000;
	public int _defaulttextbackgroundcolor = 0xFFFFFFFF;
	public int _pressedcolor = 0xFF7EB4FA;
	private final VBox items = new VBox();
	private final ArrayList<Object> values = new ArrayList<Object>();
	private Object callback;
	private String eventName;

	public String _initialize(BA ba, Object callback, String eventName) {
		this.ba = ba;
		this.callback = callback;
		this.eventName = eventName;
		return "";
	}

	public String _designercreateview(Object base, LabelWrapper lbl, Map props) {
		_mbase = (B4XViewWrapper) base;
		_designerlabel = lbl;
		Pane p = (Pane) _mbase.getObject();
		ScrollPane sp = new ScrollPane(items);
		sp.setFitToWidth(true);
		sp.prefWidthProperty().bind(p.widthProperty());
		sp.prefHeightProperty().bind(p.heightProperty());
		p.getChildren().add(sp);
		_sv = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), sp);
		return "";
	}

	private static Color color(int argb) {
		return Color.rgb((argb >> 16) & 0xff, (argb >> 8) & 0xff, argb & 0xff, ((argb >>> 24) & 0xff) / 255.0);
	}

	private static Background fill(int argb) {
		return new Background(new BackgroundFill(color(argb), null, null));
	}

	/** Adds an item showing the text in the default colours, 40 high. */
	public String _addtextitem(Object text, Object value) {
		Label l = new Label(String.valueOf(text));
		l.setAlignment(_designerlabel.getObject().getAlignment());
		l.setTextFill(color(_defaulttextcolor));
		l.setMaxSize(Double.MAX_VALUE, Double.MAX_VALUE);
		l.setPrefHeight(40);
		l.setPadding(new javafx.geometry.Insets(0, 8, 0, 8));
		l.setBackground(fill(_defaulttextbackgroundcolor));
		l.setOnMousePressed(e -> l.setBackground(fill(_pressedcolor)));
		l.setOnMouseReleased(e -> l.setBackground(fill(_defaulttextbackgroundcolor)));
		l.setOnMouseClicked(e -> {
			int i = items.getChildren().indexOf(l);
			BA.of(callback).raiseEvent(this, eventName + "_ItemClick", i, values.get(i));
		});
		items.getChildren().add(l);
		values.add(value);
		return "";
	}

	public String _clear() {
		items.getChildren().clear();
		values.clear();
		return "";
	}

	public int _getsize() {
		return values.size();
	}

	/** The item's panel (its label). */
	public B4XViewWrapper _getpanel(int index) {
		// This stub returns the item's label itself, unlike xCustomListView, where a text item is
		// a panel holding its label.
		return (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), items.getChildren().get(index));
	}

	public String _resizeitem(int index, int height) {
		((Label) items.getChildren().get(index)).setPrefHeight(height);
		return "";
	}
}
