// Stand-in for the Reflection library (anywheresoftware.b4j.agraham.reflection.Reflection): calls Java members of Target.
package anywheresoftware.b4j.agraham.reflection;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.object.JavaObject;

import javafx.event.EventType;
import javafx.scene.Node;

public class Reflection {
	public Object Target;

	/** types (class names of the parameters) is not needed to find the method. */
	public Object RunStaticMethod(String className, String method, Object[] args, String[] types) throws Exception {
		// The Reflection library finds the method by types; this stub ignores them.
		return JavaObject.invoke(Class.forName(className), null, method, args);
	}

	public Object RunMethod(String method) throws Exception {
		return JavaObject.invoke(Target.getClass(), Target, method, null);
	}

	/**
	 * Adds a filter for the event type (a static field named "package.Class.FIELD") to the Target node;
	 * each event raises eventName_Filter(event) on ba.
	 */
	public void AddEventFilter(BA ba, String eventName, String eventType) throws Exception {
		int dot = eventType.lastIndexOf('.');
		EventType<?> type = (EventType<?>) Class.forName(eventType.substring(0, dot))
				.getField(eventType.substring(dot + 1)).get(null);
		Object sender = Target;
		((Node) Target).addEventFilter(type, e -> ba.raiseEvent(sender, eventName + "_filter", e));
	}
}
