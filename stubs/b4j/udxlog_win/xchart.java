// Stand-in for the B4X library xChart (custom view b4j.udxlog_win.xchart): line series drawn on a Canvas.
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.LabelWrapper;

import java.util.ArrayList;

import javafx.geometry.VPos;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;
import javafx.scene.text.TextAlignment;

/**
 * Each AddBarMultiplePoint gives one x position with a value for every line. With different scales
 * the second line has its own y axis on the right. Pressing, dragging and releasing the mouse over
 * the chart moves a cursor and raises CursorTouch(action 0 down / 2 move / 1 up, point index).
 */
public class xchart extends B4AClass.ImplB4AClass {
	public B4XViewWrapper _mbase;
	private final Canvas canvas = new Canvas();
	private final ArrayList<String> names = new ArrayList<String>(), xs = new ArrayList<String>();
	private final ArrayList<Integer> colors = new ArrayList<Integer>();
	private final ArrayList<double[]> points = new ArrayList<double[]>();
	private final double[] min = new double[2], max = new double[2];
	private double[] scaleValues = { 1, 2, 2.5, 5, 10 };
	private boolean auto = true, different, drawX = true;
	private String title = "", xName = "", yName = "", yName2 = "";
	private int cursor = -1;
	private double left, right, top, bottom;

	public String _initialize(BA ba, Object callback, String eventName) {
		this.ba = ba;
		for (javafx.event.EventType<MouseEvent> t : java.util.List.of(MouseEvent.MOUSE_PRESSED,
				MouseEvent.MOUSE_DRAGGED, MouseEvent.MOUSE_RELEASED))
			canvas.addEventHandler(t, e -> {
				if (xs.isEmpty())
					return;
				double step = xs.size() > 1 ? (right - left) / (xs.size() - 1) : 1;
				cursor = (int) Math.max(0, Math.min(xs.size() - 1, Math.round((e.getX() - left) / step)));
				_drawchart();
				int action = t == MouseEvent.MOUSE_PRESSED ? 0 : t == MouseEvent.MOUSE_RELEASED ? 1 : 2;
				BA.of(callback).raiseEvent(this, eventName + "_CursorTouch", action, cursor);
			});
		return "";
	}

	/**
	 * The label and the designer properties are ignored in this stub, which always draws a line
	 * chart; xChart takes its chart type, colours and other settings from them.
	 */
	public String _designercreateview(Object base, LabelWrapper lbl, Map props) {
		_mbase = (B4XViewWrapper) base;
		Pane p = (Pane) _mbase.getObject();
		canvas.widthProperty().bind(p.widthProperty());
		canvas.heightProperty().bind(p.heightProperty());
		canvas.widthProperty().addListener((o, a, b) -> _drawchart());
		canvas.heightProperty().addListener((o, a, b) -> _drawchart());
		p.getChildren().add(canvas);
		return "";
	}

	/** Removes the lines and their points. */
	public String _cleardata() {
		names.clear();
		colors.clear();
		xs.clear();
		points.clear();
		cursor = -1;
		return "";
	}

	public String _addline(String name, int color) {
		names.add(name);
		colors.add(color);
		return "";
	}

	/**
	 * In this stub each call gives one x position with a point on every line; in xChart's bar
	 * charts the same call adds a group of bars.
	 */
	public String _addbarmultiplepoint(String x, double[] values) {
		xs.add(x);
		points.add(values);
		return "";
	}

	public void _setautomaticscale(boolean b) {
		auto = b;
	}

	public void _setyscalenminvalue(int index, double v) {
		min[index] = v;
	}

	public void _setyscalenmaxvalue(int index, double v) {
		max[index] = v;
	}

	/** The steps the y scale may use, e.g. "1!2!5" (times a power of ten). */
	public void _setscalevalues(String s) {
		String[] parts = s.split("!");
		scaleValues = new double[parts.length];
		for (int i = 0; i < parts.length; i++)
			scaleValues[i] = Double.parseDouble(parts[i]);
	}

	public void _setdifferentscales(boolean b) {
		different = b;
	}

	public void _setyaxisname(String s) {
		yName = s;
	}

	public void _setyaxisname2(String s) {
		yName2 = s;
	}

	public void _setxaxisname(String s) {
		xName = s;
	}

	public void _setdrawxscale(boolean b) {
		drawX = b;
	}

	public void _settitle(String s) {
		title = s;
	}

	public void _setvisible(boolean b) {
		((Pane) _mbase.getObject()).setVisible(b);
	}

	private int scaleOf(int line) {
		return different ? Math.min(line, 1) : 0;
	}

	private static String num(double d) {
		return BA.NumberToString(Math.round(d * 100) / 100.0);
	}

	public String _drawchart() {
		GraphicsContext g = canvas.getGraphicsContext2D();
		double w = canvas.getWidth(), h = canvas.getHeight();
		g.setFill(Color.WHITE);
		g.fillRect(0, 0, w, h);
		int scales = different && names.size() > 1 ? 2 : 1;
		top = (title.isEmpty() ? 10 : 30) + (names.isEmpty() ? 0 : 18);
		left = 55;
		right = w - (scales > 1 ? 55 : 15);
		bottom = h - (drawX ? 25 : 10) - (xName.isEmpty() ? 0 : 16);
		g.setFill(Color.BLACK);
		g.setTextBaseline(VPos.CENTER);
		g.setTextAlign(TextAlignment.CENTER);
		g.fillText(title, w / 2, 15);
		g.fillText(xName, (left + right) / 2, h - 8);
		double lx = left;
		for (int i = 0; i < names.size(); i++) {
			g.setFill(xuiviewsutils.color(colors.get(i)));
			g.fillRect(lx, top - 16, 12, 10);
			g.setFill(Color.BLACK);
			g.setTextAlign(TextAlignment.LEFT);
			g.fillText(names.get(i), lx + 16, top - 11);
			lx += 30 + names.get(i).length() * 7;
		}
		if (right <= left || bottom <= top)
			return "";
		double[][] range = new double[scales][];
		for (int s = 0; s < scales; s++) {
			double lo = min[s], hi = max[s];
			if (auto) {
				lo = Double.MAX_VALUE;
				hi = -Double.MAX_VALUE;
				for (double[] p : points)
					for (int l = 0; l < p.length; l++)
						if (scaleOf(l) == s) {
							lo = Math.min(lo, p[l]);
							hi = Math.max(hi, p[l]);
						}
				if (lo > hi)
					lo = hi = 0;
			}
			if (hi <= lo)
				hi = lo + 1;
			double rough = (hi - lo) / 5, mag = Math.pow(10, Math.floor(Math.log10(rough))), step = 10 * mag;
			for (int i = scaleValues.length - 1; i >= 0; i--)
				if (scaleValues[i] * mag >= rough)
					step = scaleValues[i] * mag;
			if (auto) {
				lo = Math.floor(lo / step) * step;
				hi = Math.ceil(hi / step) * step;
			}
			range[s] = new double[] { lo, hi };
			g.setTextAlign(s == 0 ? TextAlignment.RIGHT : TextAlignment.LEFT);
			for (double v = Math.ceil(lo / step) * step; v <= hi + step / 1e6; v += step) {
				double y = bottom - (v - lo) / (hi - lo) * (bottom - top);
				g.setStroke(Color.LIGHTGRAY);
				g.strokeLine(left, y, right, y);
				g.setFill(Color.BLACK);
				g.fillText(num(v), s == 0 ? left - 4 : right + 4, y);
			}
		}
		g.setStroke(Color.BLACK);
		g.strokeRect(left, top, right - left, bottom - top);
		g.setTextAlign(TextAlignment.CENTER);
		for (int s = 0; s < 2; s++) {
			g.save();
			g.translate(s == 0 ? 10 : w - 10, (top + bottom) / 2);
			g.rotate(s == 0 ? -90 : 90);
			g.fillText(s == 0 ? yName : yName2, 0, 0);
			g.restore();
		}
		int n = xs.size();
		double step = n > 1 ? (right - left) / (n - 1) : 0;
		if (drawX)
			for (int i = 0, every = Math.max(1, (int) Math.ceil(n * 60 / (right - left))); i < n; i += every)
				g.fillText(xs.get(i), left + i * step, bottom + 12);
		g.setLineWidth(2);
		for (int l = 0; l < names.size(); l++) {
			double[] r = range[scaleOf(l)];
			g.setStroke(xuiviewsutils.color(colors.get(l)));
			g.beginPath();
			for (int i = 0; i < n; i++) {
				double y = bottom - (points.get(i)[l] - r[0]) / (r[1] - r[0]) * (bottom - top);
				if (i == 0)
					g.moveTo(left, y);
				else
					g.lineTo(left + i * step, y);
			}
			g.stroke();
		}
		g.setLineWidth(1);
		if (cursor >= 0 && cursor < n) {
			double x = left + cursor * step;
			g.setStroke(Color.BLUE);
			g.strokeLine(x, top, x, bottom);
			StringBuilder sb = new StringBuilder(xs.get(cursor));
			for (int l = 0; l < names.size(); l++)
				sb.append("  ").append(names.get(l)).append(": ").append(num(points.get(cursor)[l]));
			g.setFill(Color.BLUE);
			g.setTextAlign(x > (left + right) / 2 ? TextAlignment.RIGHT : TextAlignment.LEFT);
			g.fillText(sb.toString(), x + (x > (left + right) / 2 ? -4 : 4), top + 10);
		}
		return "";
	}
}
