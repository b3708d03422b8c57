// Stand-in for the B4X library XUI Views' B4XDialog (class b4j.udxlog_win.b4xdialog): a dialog drawn over a parent view.
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;

import java.util.HashMap;

import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Region;
import javafx.scene.text.Text;

/**
 * Covers the parent with a dimmed layer and shows the content in a box with an optional title bar
 * and the buttons whose text is not empty. The returned resumable sub completes with the button's
 * code: -1 positive, -2 negative, -3 cancel (or the value given to _close).
 */
public class b4xdialog extends B4AClass.ImplB4AClass {
	public boolean _putattop;
	public int _backgroundcolor = 0xFFFFFFFF;
	public int _buttonscolor = 0xFFCCCCCC;
	public int _buttonstextcolor = 0xFF000000;
	public int _buttonsheight = 40;
	public String _title = "";
	public int _titlebarcolor = 0xFF0083FF;
	public int _titlebartextcolor = 0xFFFFFFFF;
	private Pane parent, overlay;
	private final HashMap<Integer, Button> buttons = new HashMap<Integer, Button>();
	private BA.ResumableSub waiting;
	private b4xlisttemplate template;

	public String _initialize(BA ba, B4XViewWrapper parent) {
		this.ba = ba;
		this.parent = (Pane) parent.getObject();
		return "";
	}

	private static Background fill(int argb) {
		return new Background(new BackgroundFill(xuiviewsutils.color(argb), null, null));
	}

	public Common.ResumableSubWrapper _showcustom(B4XViewWrapper content, String yes, String no, String cancel) {
		_close(B4XViewWrapper.XUI.DialogResponse_Cancel);
		Region c = (Region) content.getObject();
		double w = c.getPrefWidth() > 0 ? c.getPrefWidth() : c.getWidth(), ch = c.getPrefHeight() > 0 ? c.getPrefHeight() : c.getHeight();
		double top = _title.isEmpty() ? 0 : 30;
		Pane box = new Pane();
		box.setBackground(fill(_backgroundcolor));
		if (top > 0) {
			Label t = new Label(_title);
			t.setBackground(fill(_titlebarcolor));
			t.setTextFill(xuiviewsutils.color(_titlebartextcolor));
			t.setAlignment(javafx.geometry.Pos.CENTER);
			t.setPrefSize(w, top);
			box.getChildren().add(t);
		}
		c.relocate(0, top);
		box.getChildren().add(c);
		buttons.clear();
		double x = w, bh = 0;
		String[] texts = { yes, no, cancel };
		for (int i = 0; i < texts.length; i++) {
			if (texts[i].isEmpty())
				continue;
			int code = -1 - i;
			Button b = new Button(texts[i]);
			b.setBackground(fill(_buttonscolor));
			b.setTextFill(xuiviewsutils.color(_buttonstextcolor));
			double bw = Math.max(80, new Text(texts[i]).getLayoutBounds().getWidth() + 24);
			x -= bw + 4;
			b.relocate(x, top + ch + 3);
			b.setPrefSize(bw, _buttonsheight);
			b.setOnAction(e -> _close(code));
			buttons.put(code, b);
			box.getChildren().add(b);
			bh = _buttonsheight + 6;
		}
		box.setPrefSize(w, top + ch + bh);
		overlay = new Pane(box);
		overlay.setBackground(fill(0x55000000));
		overlay.prefWidthProperty().bind(parent.widthProperty());
		overlay.prefHeightProperty().bind(parent.heightProperty());
		Runnable place = () -> box.relocate(Math.max(0, (parent.getWidth() - box.getPrefWidth()) / 2),
				_putattop ? 10 : Math.max(0, (parent.getHeight() - box.getPrefHeight()) / 2));
		overlay.widthProperty().addListener((o, a, n) -> place.run());
		overlay.heightProperty().addListener((o, a, n) -> place.run());
		place.run();
		parent.getChildren().add(overlay);
		waiting = new BA.ResumableSub() {
			@Override
			public void resume(BA ba, Object[] result) {
			}
		};
		template = null;
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), waiting);
	}

	public Common.ResumableSubWrapper _showtemplate(b4xlisttemplate t, String yes, String no, String cancel) {
		t.show(this);
		Common.ResumableSubWrapper rs = _showcustom(t._mbase, yes, no, cancel);
		template = t;
		t.updateOk();
		return rs;
	}

	/** The button of that code (-1, -2, -3), uninitialized when not shown. */
	public B4XViewWrapper _getbutton(int code) {
		return (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), buttons.get(code));
	}

	/** Closes the shown dialog, completing it with the result; false when none is shown. */
	public boolean _close(int result) {
		if (waiting == null)
			return false;
		BA.ResumableSub rs = waiting;
		waiting = null;
		parent.getChildren().remove(overlay);
		if (template != null)
			template.closed(result);
		Common.ReturnFromResumableSub(rs, result);
		return true;
	}
}
