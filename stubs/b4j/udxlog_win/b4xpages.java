// Stand-in for the B4X library B4XPages (code module b4j.udxlog_win.b4xpages): the program's pages by id.
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;

/** Ids are kept in lower case; the pages manager does the work. */
public class b4xpages {
	public static BA ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.b4xpages", null);
	static b4xpagesmanager manager;

	public static Object getObject() {
		return b4xpages.class;
	}

	public static String _process_globals() {
		return "";
	}

	/** Registers the main page, which lives in the main form (show it with _showpage). */
	public static String _initialize(Form mainForm, String id, Object mainPage) {
		manager = new b4xpagesmanager();
		manager.ba = ba;
		manager._mstackofpageids._initialize(ba);
		manager.mainForm = mainForm;
		manager.main = manager.add(id, mainPage);
		return "";
	}

	public static b4xpagesmanager _getmanager() {
		return manager;
	}

	public static String _addpage(String id, Object page) {
		manager.add(id, page);
		return "";
	}

	/** Registers the page and raises its B4XPage_Created at once, before it is shown. */
	public static String _addpageandcreate(String id, Object page) throws Exception {
		manager.create(manager.add(id, page));
		return "";
	}

	public static String _showpage(String id) throws Exception {
		manager.show(manager.byId(id));
		return "";
	}

	public static String _closepage(Object page) {
		manager.close(manager.byPage(page));
		return "";
	}

	public static Object _getpage(String id) {
		b4xpagesmanager.PageInfo p = manager.byId(id);
		return p == null ? null : p.page;
	}

	public static b4xmainpage _mainpage() {
		return (b4xmainpage) manager.main.page;
	}

	public static String _getpageid(Object page) {
		return manager.byPage(page).id;
	}

	/** The page's Form (made when the page is first shown). */
	public static Form _getnativeparent(Object page) {
		return manager.byPage(page).form;
	}

	public static String _settitle(Object page, String title) {
		b4xpagesmanager.PageInfo p = manager.byPage(page);
		p.title = title;
		if (p.form != null)
			p.form.setTitle(title);
		return "";
	}
}
