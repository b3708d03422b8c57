// Stand-in for the B4X library B4XPages' manager (class b4j.udxlog_win.b4xpagesmanager): forms and events of the pages.
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4j.objects.Form;

import java.util.LinkedHashMap;

import javafx.scene.layout.Pane;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

/**
 * The main page lives in the main form, every other page in a form of its own. A page gets
 * B4XPage_Created(root) once, then Appear and Resize(width, height) when shown, Disappear when
 * closed. Closing a window asks the page's B4XPage_CloseRequest (a resumable sub answering True to close).
 */
public class b4xpagesmanager extends B4AClass.ImplB4AClass {
	/** The ids of the shown pages, the last shown at the end. */
	public b4xset _mstackofpageids = new b4xset();
	private final LinkedHashMap<String, PageInfo> pages = new LinkedHashMap<String, PageInfo>();
	Form mainForm;
	PageInfo main;

	static class PageInfo {
		String id, title;
		Object page;
		Form form;
		B4XViewWrapper root;
		boolean created, shown;
		double w, h;
	}

	PageInfo add(String id, Object page) {
		PageInfo p = new PageInfo();
		p.id = id.toLowerCase();
		p.page = page;
		p.title = id;
		pages.put(p.id, p);
		return p;
	}

	PageInfo byId(String id) {
		return pages.get(id.toLowerCase());
	}

	PageInfo byPage(Object page) {
		for (PageInfo p : pages.values())
			if (p.page == page)
				return p;
		throw new RuntimeException("Page not found: " + page);
	}

	private static Object raise(PageInfo p, String event, Object... args) {
		return BA.of(p.page).raiseEvent(null, event, args);
	}

	/** Makes the page's form and raises B4XPage_Created, once. */
	void create(PageInfo p) throws Exception {
		if (p.form == null) {
			if (p == main)
				p.form = mainForm;
			else {
				p.form = new Form();
				p.form.Initialize("", 600, 600);
			}
			p.form.setTitle(p.title);
			Stage stage = p.form.getObject();
			stage.addEventHandler(WindowEvent.WINDOW_CLOSE_REQUEST, e -> {
				e.consume();
				closeRequest(p);
			});
			Pane pane = (Pane) p.form.getRootPane().getObject();
			p.root = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), pane);
			pane.widthProperty().addListener((o, a, b) -> resize(p));
			pane.heightProperty().addListener((o, a, b) -> resize(p));
		}
		if (!p.created) {
			p.created = true;
			raise(p, "B4XPage_Created", p.root);
		}
	}

	void show(PageInfo p) throws Exception {
		create(p);
		p.form.Show();
		p.form.getObject().toFront();
		_mstackofpageids._remove(p.id);
		_mstackofpageids._add(p.id);
		if (!p.shown) {
			p.shown = true;
			raise(p, "B4XPage_Appear");
		}
		resize(p);
	}

	/** Raises Resize when the shown page's size changed since the last time. */
	private void resize(PageInfo p) {
		Pane pane = (Pane) p.root.getObject();
		if (!p.shown || pane.getWidth() <= 0 || (pane.getWidth() == p.w && pane.getHeight() == p.h))
			return;
		p.w = pane.getWidth();
		p.h = pane.getHeight();
		raise(p, "B4XPage_Resize", (int) p.w, (int) p.h);
	}

	/** Hides the page's form; closing the main page closes every form. */
	void close(PageInfo p) {
		if (p.form == null)
			return;
		if (p == main)
			for (PageInfo o : pages.values())
				if (o != p)
					close(o);
		p.form.Close();
		_mstackofpageids._remove(p.id);
		if (p.shown) {
			p.shown = false;
			raise(p, "B4XPage_Disappear");
		}
	}

	/** The window's close button: the page's CloseRequest decides (no such sub: close). */
	private void closeRequest(PageInfo p) {
		Object r = raise(p, "B4XPage_CloseRequest");
		if (!(r instanceof Common.ResumableSubWrapper)) {
			close(p);
			return;
		}
		Common.WaitFor("complete", b4xpages.ba, new BA.ResumableSub() {
			@Override
			public void resume(BA ba, Object[] result) {
				if (result != null && result.length > 0 && result[0] != null && BA.ObjectToBoolean(result[0]))
					close(p);
			}
		}, r);
	}
}
