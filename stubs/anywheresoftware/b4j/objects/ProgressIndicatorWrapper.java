// Stand-in for the B4J runtime's ProgressIndicatorWrapper and ProgressBarWrapper (anywheresoftware.b4j.objects).
package anywheresoftware.b4j.objects;

import javafx.scene.control.ProgressIndicator;

public class ProgressIndicatorWrapper extends NodeWrapper<ProgressIndicator> {
	/** 0 to 1; a negative value means indeterminate. */
	public void setProgress(double progress) {
		getObject().setProgress(progress);
	}

	public static class ProgressBarWrapper extends ProgressIndicatorWrapper {
	}
}
