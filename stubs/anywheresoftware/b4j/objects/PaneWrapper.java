// Stand-in for the B4J runtime's PaneWrapper (anywheresoftware.b4j.objects.PaneWrapper).
package anywheresoftware.b4j.objects;

import javafx.scene.layout.Pane;

public class PaneWrapper extends NodeWrapper<Pane> {
}
