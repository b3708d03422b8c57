// Stand-in for the B4J runtime's List (anywheresoftware.b4a.objects.collections.List): wraps an ArrayList.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.util.ArrayList;
import java.util.Comparator;

public class List extends AbsObjectWrapper<java.util.List<Object>> implements BA.IterableList {
	static List of(java.util.List<Object> items) {
		List l = new List();
		l.setObject(items);
		return l;
	}

	public void Initialize() {
		setObject(new ArrayList<Object>());
	}

	/** Shares the given list's items. */
	@SuppressWarnings("unchecked")
	public void Initialize2(Object items) {
		setObject(items instanceof List ? ((List) items).getObject() : (java.util.List<Object>) items);
	}

	public void Add(Object item) {
		getObject().add(item);
	}

	public void AddAll(Object items) {
		getObject().addAll(items instanceof List ? ((List) items).getObject() : (java.util.List<?>) items);
	}

	public Object Get(int index) {
		return getObject().get(index);
	}

	public void Clear() {
		getObject().clear();
	}

	public int getSize() {
		return getObject().size();
	}

	public int IndexOf(Object item) {
		return getObject().indexOf(item);
	}

	public void Sort(boolean ascending) {
		sort(ascending, false);
	}

	public void SortCaseInsensitive(boolean ascending) {
		sort(ascending, true);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void sort(boolean ascending, boolean ignoreCase) {
		Comparator<Object> c = (a, b) -> {
			if (a instanceof Number && b instanceof Number)
				return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
			if (ignoreCase)
				return String.valueOf(a).compareToIgnoreCase(String.valueOf(b));
			return ((Comparable) a).compareTo(b);
		};
		getObject().sort(ascending ? c : c.reversed());
	}
}
