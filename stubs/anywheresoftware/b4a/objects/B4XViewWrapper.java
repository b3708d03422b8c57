// Stand-in for the B4J runtime's cross-platform view (anywheresoftware.b4a.objects.B4XViewWrapper), its XUI and the layout loader.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.function.BiFunction;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.fxml.FXMLLoader;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonBar.ButtonData;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.ButtonType;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.Labeled;
import javafx.scene.control.ListView;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TextField;
import javafx.scene.control.TextInputControl;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Region;
import javafx.scene.paint.Color;

public class B4XViewWrapper extends AbsObjectWrapper<Object> {
	/** Loads Files/name.fxml into this pane; see loadLayout. */
	public void LoadLayout(String name, BA ba) throws Exception {
		loadLayout((Pane) getObject(), name, ba);
	}

	/**
	 * Adds the layout's root to the parent, sized to fill it. For each node with an fx:id, the field
	 * _<id lower case> of the caller (ba.eventsTarget, or the static fields of the module ba.className) gets:
	 * a wrapper holding the node, or for a custom view class a new instance on which
	 * _initialize(ba, caller, eventName) and then _designercreateview(node as B4XView, label, node's properties)
	 * are called. The node's events are raised on ba as <eventName>_<event> where that sub exists; the
	 * event name is the property EventName or else the fx:id.
	 */
	public static void loadLayout(Pane parent, String name, BA ba) throws Exception {
		FXMLLoader loader = new FXMLLoader(B4XViewWrapper.class.getResource("/Files/" + name + ".fxml"));
		Node root = loader.load();
		parent.getChildren().add(root);
		if (root instanceof Region) {
			Region r = (Region) root;
			ChangeListener<Number> fit = (o, a, b) -> r.setPrefSize(parent.getWidth(), parent.getHeight());
			parent.widthProperty().addListener(fit);
			parent.heightProperty().addListener(fit);
			if (parent.getWidth() > 0)
				fit.changed(null, null, null);
		}
		Object target = ba.eventsTarget;
		Class<?> cls = target != null ? target.getClass() : Class.forName(ba.className);
		Object callback = target != null ? target : cls;
		for (java.util.Map.Entry<String, Object> e : loader.getNamespace().entrySet()) {
			if (!(e.getValue() instanceof Node))
				continue;
			Node node = (Node) e.getValue();
			String eventName = String.valueOf(node.getProperties().getOrDefault("EventName", e.getKey()));
			Field f;
			try {
				f = cls.getField("_" + e.getKey().toLowerCase());
			} catch (NoSuchFieldException x) {
				f = null;
			}
			Class<?> type = f == null ? null : f.getType();
			try {
				if (type != null && !AbsObjectWrapper.class.isAssignableFrom(type)) {
					Object view = type.getDeclaredConstructor().newInstance();
					f.set(target, view);
					type.getMethod("_initialize", BA.class, Object.class, String.class).invoke(view, ba, callback,
							eventName);
					Map props = new Map();
					props.Initialize();
					props.getObject().putAll(node.getProperties());
					LabelWrapper label = new LabelWrapper();
					label.setObject(new Label(String.valueOf(node.getProperties().getOrDefault("Text", ""))));
					B4XViewWrapper base = new B4XViewWrapper();
					base.setObject(node);
					type.getMethod("_designercreateview", Object.class, LabelWrapper.class, Map.class).invoke(view, base,
							label, props);
					continue;
				}
				if (type != null) {
					@SuppressWarnings("unchecked")
					AbsObjectWrapper<Object> w = (AbsObjectWrapper<Object>) type.getDeclaredConstructor().newInstance();
					w.setObject(node);
					f.set(target, w);
				}
			} catch (InvocationTargetException x) {
				throw x.getCause() instanceof Exception ? (Exception) x.getCause() : x;
			}
			bindEvents(ba, node, eventName.toLowerCase() + "_");
		}
	}

	private static void bindEvents(BA ba, Node n, String en) {
		if (n instanceof ButtonBase && ba.subExists(en + "click"))
			((ButtonBase) n).setOnAction(e -> ba.raiseEvent(n, en + "click"));
		if (n instanceof TextField && ba.subExists(en + "action"))
			((TextField) n).setOnAction(e -> ba.raiseEvent(n, en + "action"));
		if (ba.subExists(en + "mouseclicked"))
			n.setOnMouseClicked(e -> {
				NodeWrapper.MouseEventWrapper m = new NodeWrapper.MouseEventWrapper();
				m.setObject(e);
				ba.raiseEvent(n, en + "mouseclicked", m);
			});
		listen(ba, n, en + "focuschanged", n.focusedProperty(), (a, b) -> new Object[] { b });
		if (n instanceof CheckBox)
			listen(ba, n, en + "checkedchange", ((CheckBox) n).selectedProperty(), (a, b) -> new Object[] { b });
		if (n instanceof RadioButton)
			listen(ba, n, en + "selectedchange", ((RadioButton) n).selectedProperty(), (a, b) -> new Object[] { b });
		if (n instanceof TextInputControl)
			listen(ba, n, en + "textchanged", ((TextInputControl) n).textProperty(), (a, b) -> new Object[] { a, b });
		if (n instanceof ComboBox) {
			ComboBox<?> c = (ComboBox<?>) n;
			listen(ba, n, en + "selectedindexchanged", c.getSelectionModel().selectedIndexProperty(),
					(a, b) -> new Object[] { b, c.getSelectionModel().getSelectedItem() });
			listen(ba, n, en + "valuechanged", c.valueProperty(), (a, b) -> new Object[] { b });
		}
		if (n instanceof ListView) {
			ListView<?> l = (ListView<?>) n;
			listen(ba, n, en + "selectedindexchanged", l.getSelectionModel().selectedIndexProperty(),
					(a, b) -> new Object[] { b, l.getSelectionModel().getSelectedItem() });
		}
	}

	private static <T> void listen(BA ba, Node n, String sub, ObservableValue<T> value,
			BiFunction<T, T, Object[]> args) {
		if (ba.subExists(sub))
			value.addListener((o, a, b) -> ba.raiseEvent(n, sub, args.apply(a, b)));
	}

	/** Every node below this one (children of panes, depth first). */
	public List GetAllViewsRecursive() {
		List l = new List();
		l.Initialize();
		addViews(l, getObject());
		return l;
	}

	private static void addViews(List l, Object o) {
		if (o instanceof Pane)
			for (Node n : ((Pane) o).getChildren()) {
				l.Add(n);
				addViews(l, n);
			}
	}

	/** Places and sizes the view (at once: no animation is shown). */
	public void SetLayoutAnimated(int duration, double left, double top, double width, double height) {
		Node n = (Node) getObject();
		n.relocate(left, top);
		setWidth(width);
		setHeight(height);
	}

	public void setLeft(double left) {
		((Node) getObject()).setLayoutX(left);
	}

	public void setWidth(double width) {
		Region r = (Region) getObject();
		r.setPrefWidth(width);
		r.resize(width, r.getHeight());
	}

	public void setHeight(double height) {
		Region r = (Region) getObject();
		r.setPrefHeight(height);
		r.resize(r.getWidth(), height);
	}

	/** The background colour, an ARGB int. */
	public void setColor(int color) {
		((Region) getObject()).setBackground(new Background(new BackgroundFill(XUI.color(color), null, null)));
	}

	/** vertical TOP/CENTER/BOTTOM, horizontal LEFT/CENTER/RIGHT. */
	public void SetTextAlignment(String vertical, String horizontal) {
		Pos p = Pos.valueOf(vertical.equals("CENTER") && horizontal.equals("CENTER") ? "CENTER"
				: vertical + "_" + horizontal);
		if (getObject() instanceof Labeled)
			((Labeled) getObject()).setAlignment(p);
		else
			((TextField) getObject()).setAlignment(p);
	}

	public static class XUI {
		public static final int DialogResponse_Positive = -1;
		public static final int DialogResponse_Cancel = -3;
		public static final int DialogResponse_Negative = -2;
		public static final int Color_Black = 0xFF000000, Color_White = 0xFFFFFFFF, Color_Red = 0xFFFF0000,
				Color_LightGray = 0xFFCCCCCC, Color_DarkGray = 0xFF444444;

		static Color color(int argb) {
			return Color.rgb((argb >> 16) & 0xff, (argb >> 8) & 0xff, argb & 0xff, ((argb >>> 24) & 0xff) / 255.0);
		}

		public static int Color_ARGB(int alpha, int red, int green, int blue) {
			return alpha << 24 | red << 16 | green << 8 | blue;
		}

		/** A new empty pane (eventName is not used: no caller gives one). */
		public static B4XViewWrapper CreatePanel(BA ba, String eventName) {
			B4XViewWrapper p = new B4XViewWrapper();
			p.setObject(new Pane());
			return p;
		}

		/** Shows the message without waiting; Msgbox_Result(DialogResponse_Positive) follows on ba. */
		public static Object MsgboxAsync(BA ba, String message, String title) {
			return Msgbox2Async(ba, message, title, "OK", "", "", null);
		}

		/**
		 * Shows the message with the buttons whose text is not empty, without waiting. When it closes,
		 * Msgbox_Result(result) is raised on ba with the returned object as sender: DialogResponse_Positive,
		 * _Negative, or _Cancel (also when closed otherwise).
		 */
		public static Object Msgbox2Async(BA ba, String message, String title, String positive, String cancel,
				String negative, Image icon) {
			Alert a = new Alert(Alert.AlertType.NONE, message);
			a.setTitle(title);
			if (icon != null)
				a.setGraphic(new ImageView(icon));
			String[] texts = { positive, cancel, negative };
			ButtonData[] data = { ButtonData.OK_DONE, ButtonData.CANCEL_CLOSE, ButtonData.NO };
			for (int i = 0; i < texts.length; i++)
				if (!texts[i].isEmpty())
					a.getButtonTypes().add(new ButtonType(texts[i], data[i]));
			a.setOnHidden(e -> {
				ButtonData d = a.getResult() == null ? null : a.getResult().getButtonData();
				ba.raiseEvent(a, "msgbox_result", d == ButtonData.OK_DONE ? DialogResponse_Positive
						: d == ButtonData.NO ? DialogResponse_Negative : DialogResponse_Cancel);
			});
			a.show();
			return a;
		}
	}
}
