// Stand-in for the B4J runtime's Map (anywheresoftware.b4a.objects.collections.Map): an ordered map.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class Map extends AbsObjectWrapper<Map.MyMap> {
	public void Initialize() {
		setObject(new MyMap());
	}

	public Object Put(Object key, Object value) {
		return getObject().put(key, value);
	}

	public Object Get(Object key) {
		return getObject().get(key);
	}

	public Object GetDefault(Object key, Object defaultValue) {
		return getObject().getOrDefault(key, defaultValue);
	}

	public boolean ContainsKey(Object key) {
		return getObject().containsKey(key);
	}

	public void Clear() {
		getObject().clear();
	}

	public int getSize() {
		return getObject().size();
	}

	public Object GetKeyAt(int index) {
		return new ArrayList<Object>(getObject().keySet()).get(index);
	}

	public Object GetValueAt(int index) {
		return new ArrayList<Object>(getObject().values()).get(index);
	}

	public BA.IterableList Keys() {
		return List.of(new ArrayList<Object>(getObject().keySet()));
	}

	/** The ordered map inside a Map. */
	public static class MyMap extends LinkedHashMap<Object, Object> {
	}
}
