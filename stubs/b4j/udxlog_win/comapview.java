// Stand-in for the map library's map view (custom view b4j.udxlog_win.comapview): markers and lines on a plain projection.
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.LabelWrapper;

import java.util.ArrayList;

import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;

/**
 * No tiles: the view fits all markers and lines into itself (longitude scaled by the cosine of the
 * middle latitude), with a grid of whole degrees. Markers are named points, lines have a name.
 */
public class comapview extends B4AClass.ImplB4AClass {
	public final Map markers = new Map();
	private final ArrayList<Object[]> lines = new ArrayList<Object[]>();
	private final Canvas canvas = new Canvas();
	{
		markers.Initialize();
	}

	public String _initialize(BA ba, Object callback, String eventName) {
		this.ba = ba;
		return "";
	}

	public String _designercreateview(Object base, LabelWrapper lbl, Map props) {
		Pane p = (Pane) ((B4XViewWrapper) base).getObject();
		canvas.widthProperty().bind(p.widthProperty());
		canvas.heightProperty().bind(p.heightProperty());
		canvas.widthProperty().addListener((o, a, b) -> draw());
		canvas.heightProperty().addListener((o, a, b) -> draw());
		p.getChildren().add(canvas);
		return "";
	}

	/** Puts the named marker at the point. */
	public String _moveto(comaputilities._tmaplatlng _latlng, String _name) {
		markers.Put(_name, _latlng);
		draw();
		return "";
	}

	/** Draws a named line between two points. */
	public String _addline(comaputilities._tmaplatlng from, comaputilities._tmaplatlng to, String name) {
		lines.add(new Object[] { from, to, name });
		draw();
		return "";
	}

	/** Removes all markers and lines. */
	public String _clear() {
		markers.Clear();
		lines.clear();
		draw();
		return "";
	}

	private void draw() {
		ArrayList<comaputilities._tmaplatlng> all = new ArrayList<comaputilities._tmaplatlng>();
		for (Object v : markers.getObject().values())
				all.add((comaputilities._tmaplatlng) v);
		for (Object[] l : lines) {
			all.add((comaputilities._tmaplatlng) l[0]);
			all.add((comaputilities._tmaplatlng) l[1]);
		}
		double w = canvas.getWidth(), h = canvas.getHeight();
		GraphicsContext g = canvas.getGraphicsContext2D();
		g.setFill(Color.rgb(235, 242, 230));
		g.fillRect(0, 0, w, h);
		if (all.isEmpty() || w <= 0 || h <= 0)
			return;
		double s = Double.MAX_VALUE, n = -s, west = s, east = -s;
		for (comaputilities._tmaplatlng p : all) {
			s = Math.min(s, p.fLat);
			n = Math.max(n, p.fLat);
			west = Math.min(west, p.fLng);
			east = Math.max(east, p.fLng);
		}
		double k = Math.cos(Math.toRadians((s + n) / 2)), cx = (west + east) / 2 * k, cy = (s + n) / 2;
		double scale = Math.min((w - 80) / Math.max((east - west) * k, 0.01), (h - 80) / Math.max(n - s, 0.01));
		java.util.function.ToDoubleFunction<Double> x = lon -> w / 2 + (lon * k - cx) * scale;
		java.util.function.ToDoubleFunction<Double> y = lat -> h / 2 - (lat - cy) * scale;
		g.setStroke(Color.rgb(200, 210, 200));
		g.setLineWidth(1);
		for (double lon = Math.floor(west - 10); lon <= east + 10; lon++)
			g.strokeLine(x.applyAsDouble(lon), 0, x.applyAsDouble(lon), h);
		for (double lat = Math.floor(s - 10); lat <= n + 10; lat++)
			g.strokeLine(0, y.applyAsDouble(lat), w, y.applyAsDouble(lat));
		g.setLineWidth(2);
		for (Object[] l : lines) {
			comaputilities._tmaplatlng a = (comaputilities._tmaplatlng) l[0], b = (comaputilities._tmaplatlng) l[1];
			double x1 = x.applyAsDouble(a.fLng), y1 = y.applyAsDouble(a.fLat), x2 = x.applyAsDouble(b.fLng), y2 = y.applyAsDouble(b.fLat);
			g.setStroke(Color.RED);
			g.strokeLine(x1, y1, x2, y2);
			g.setFill(Color.DARKRED);
			g.fillText((String) l[2], (x1 + x2) / 2 + 6, (y1 + y2) / 2 - 6);
		}
		for (java.util.Map.Entry<Object, Object> e : markers.getObject().entrySet()) {
			comaputilities._tmaplatlng p = (comaputilities._tmaplatlng) e.getValue();
			double px = x.applyAsDouble(p.fLng), py = y.applyAsDouble(p.fLat);
			g.setFill(Color.BLUE);
			g.fillOval(px - 5, py - 5, 10, 10);
			g.setFill(Color.BLACK);
			g.fillText(String.valueOf(e.getKey()), px + 8, py + 4);
		}
	}
}
