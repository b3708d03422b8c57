// Stand-in for the B4J runtime core (anywheresoftware.b4a.BA): event dispatch to subs, resumable subs, conversions.
package anywheresoftware.b4a;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class BA {
	public HashMap<String, Method> htSubs;
	public final String className;
	public final Object eventsTarget;
	private Exception lastException;
	/** The sub that waits for an event of this BA: the WaitFor calls not yet answered. */
	private final ArrayList<Object[]> waiters = new ArrayList<Object[]>();
	public static final ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();

	public BA(String packageName, String className, Object eventsTarget) {
		this.className = className;
		this.eventsTarget = eventsTarget;
	}

	public void loadHtSubs(Class<?> c) {
		htSubs = new HashMap<String, Method>();
		for (Method m : c.getMethods()) {
			if (m.getName().startsWith("_"))
				htSubs.put(m.getName().toLowerCase(), m);
		}
	}

	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}

	public void setLastException(Exception e) {
		lastException = e;
	}

	public Exception getLastException() {
		return lastException;
	}

	public boolean subExists(String sub) {
		return htSubs != null && htSubs.containsKey("_" + sub.toLowerCase());
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	/** A WaitFor of this event (by this sender, when it names one) resumes its sub; else the sub runs. */
	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissing,
			Object... params) {
		String name = event.toLowerCase();
		for (Iterator<Object[]> it = waiters.iterator(); it.hasNext();) {
			Object[] w = it.next();
			if (w[0].equals(name) && (w[2] == null || w[2] == sender)) {
				it.remove();
				try {
					senderHolder.set(sender);
					((ResumableSub) w[1]).resume(this, params);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
				return null;
			}
		}
		Method m = htSubs == null ? null : htSubs.get("_" + name);
		// In this stub throwErrorIfMissing is ignored and a missing sub always gives null, while
		// the B4J runtime throws when that flag is set.
		if (m == null)
			return null;
		Object[] args = new Object[m.getParameterCount()];
		if (params != null)
			System.arraycopy(params, 0, args, 0, Math.min(params.length, args.length));
		try {
			senderHolder.set(sender);
			return m.invoke(java.lang.reflect.Modifier.isStatic(m.getModifiers()) ? null : eventsTarget, args);
		} catch (java.lang.reflect.InvocationTargetException e) {
			throw new RuntimeException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/** As in B4X, a later WaitFor of the same event and sender replaces the earlier one. */
	public void waitFor(String event, ResumableSub rs, Object senderFilter) {
		String name = event.toLowerCase();
		waiters.removeIf(w -> w[0].equals(name) && w[2] == senderFilter);
		waiters.add(new Object[] { name, rs, senderFilter });
	}

	/** The BA that receives the events of a target: a module's static ba or a class instance's own. */
	public static BA of(Object target) {
		try {
			if (target instanceof BA)
				return (BA) target;
			if (target instanceof B4AClass)
				return ((B4AClass) target).getBA();
			if (target instanceof Class)
				return (BA) ((Class<?>) target).getField("ba").get(null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return null;
	}

	public static String ObjectToString(Object o) {
		if (o instanceof Double || o instanceof Float)
			return NumberToString(((Number) o).doubleValue());
		return String.valueOf(o);
	}

	public static String NumberToString(double d) {
		if (d == Math.rint(d) && Math.abs(d) < 1e15)
			return String.valueOf((long) d);
		return String.valueOf(d);
	}

	public static String NumberToString(long l) {
		return String.valueOf(l);
	}

	public static String NumberToString(int i) {
		return String.valueOf(i);
	}

	public static String NumberToString(float f) {
		return NumberToString((double) f);
	}

	public static double ObjectToNumber(Object o) {
		if (o instanceof Number)
			return ((Number) o).doubleValue();
		if (o instanceof Boolean)
			throw new RuntimeException("Boolean is not a number");
		return Double.parseDouble(String.valueOf(o).trim());
	}

	public static boolean ObjectToBoolean(Object o) {
		if (o instanceof Boolean)
			return (Boolean) o;
		return Boolean.parseBoolean(String.valueOf(o));
	}

	public static int switchObjectToInt(Object test, Object... values) {
		if (test instanceof Number) {
			double d = ((Number) test).doubleValue();
			for (int i = 0; i < values.length; i++)
				if (((Number) values[i]).doubleValue() == d)
					return i;
			return -1;
		}
		for (int i = 0; i < values.length; i++)
			if (values[i].equals(test))
				return i;
		return -1;
	}

	public static boolean fastSubCompare(String s1, String s2) {
		return s1.equalsIgnoreCase(s2);
	}

	public interface IterableList {
		int getSize();

		Object Get(int index);
	}

	public interface SubDelegator {
		Object SubNotFound = new Object();

		Object callSub(String sub, Object sender, Object[] args) throws Exception;
	}

	public abstract static class ResumableSub {
		public int state;
		public int catchState;
		public boolean completed;
		public Object returnValue;
		/** The WaitFor("complete") of the caller, when it waits on this sub. */
		public BA waitingBA;

		public abstract void resume(BA ba, Object[] result) throws Exception;
	}
}
