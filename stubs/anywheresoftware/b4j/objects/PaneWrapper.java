// Stand-in for the B4J runtime's PaneWrapper (anywheresoftware.b4j.objects.PaneWrapper).
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;

import javafx.scene.layout.Pane;

public class PaneWrapper extends NodeWrapper<Pane> {
	/** See B4XViewWrapper.LoadLayout. */
	public void LoadLayout(String name, BA ba) throws Exception {
		B4XViewWrapper.loadLayout(getObject(), name, ba);
	}
}
