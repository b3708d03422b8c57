// Stand-in for the B4X library B4XCollections' B4XSet (class b4j.udxlog_win.b4xset): a set that keeps insertion order.
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public class b4xset extends B4AClass.ImplB4AClass {
	private final LinkedHashSet<Object> items = new LinkedHashSet<Object>();

	public String _initialize(BA ba) {
		this.ba = ba;
		items.clear();
		return "";
	}

	public void _add(Object value) {
		items.add(value);
	}

	public void _remove(Object value) {
		items.remove(value);
	}

	/** A new list with the items in order. */
	public List _aslist() {
		List l = new List();
		l.setObject(new ArrayList<Object>(items));
		return l;
	}
}
