// Stand-in for the B4J JavaObject library (anywheresoftware.b4j.object.JavaObject): calls Java members by reflection.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/** Holds an object, or a Class for static calls. */
public class JavaObject extends AbsObjectWrapper<Object> {
	public JavaObject InitializeStatic(String className) throws ClassNotFoundException {
		setObject(Class.forName(className));
		return this;
	}

	public Object RunMethod(String name, Object[] args) throws Exception {
		Object o = getObject();
		return invoke(o instanceof Class ? (Class<?>) o : o.getClass(), o instanceof Class ? null : o, name, args);
	}

	/** Calls the public method of that name whose parameters accept the arguments. */
	public static Object invoke(Class<?> c, Object target, String name, Object[] args) throws Exception {
		if (args == null)
			args = new Object[0];
		for (Method m : c.getMethods()) {
			if (m.getName().equals(name) && accepts(m.getParameterTypes(), args)
					&& (target != null || Modifier.isStatic(m.getModifiers())))
				return m.invoke(target, args);
		}
		throw new NoSuchMethodException(c.getName() + "." + name);
	}

	private static boolean accepts(Class<?>[] types, Object[] args) {
		if (types.length != args.length)
			return false;
		for (int i = 0; i < types.length; i++) {
			Class<?> t = types[i];
			if (t.isPrimitive())
				t = java.lang.invoke.MethodType.methodType(t).wrap().returnType();
			if (args[i] == null ? types[i].isPrimitive() : !t.isInstance(args[i]))
				return false;
		}
		return true;
	}
}
