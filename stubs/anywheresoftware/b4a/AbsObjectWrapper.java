// Stand-in for the B4J runtime's wrapper base (anywheresoftware.b4a.AbsObjectWrapper): a wrapper holds one object.
package anywheresoftware.b4a;

public abstract class AbsObjectWrapper<T> {
	private T object;

	/**
	 * In this stub an unset wrapper returns null, unlike the B4J runtime, which throws when the
	 * wrapper is uninitialized.
	 */
	public T getObject() {
		return object;
	}

	public T getObjectOrNull() {
		return object;
	}

	public void setObject(T object) {
		this.object = object;
	}

	public boolean IsInitialized() {
		return object != null;
	}

	@SuppressWarnings("unchecked")
	public static <W extends AbsObjectWrapper<?>> W ConvertToWrapper(W w, Object o) {
		if (o instanceof AbsObjectWrapper)
			o = ((AbsObjectWrapper<?>) o).getObject();
		((AbsObjectWrapper<Object>) w).setObject(o);
		return w;
	}

	@Override
	public String toString() {
		return String.valueOf(object);
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof AbsObjectWrapper)
			o = ((AbsObjectWrapper<?>) o).getObject();
		return object == null ? o == null : object.equals(o);
	}

	@Override
	public int hashCode() {
		return object == null ? 0 : object.hashCode();
	}
}
