// Stand-in for the B4J runtime's Form (anywheresoftware.b4j.objects.Form): a window (Stage) with a root pane.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Pane;
import javafx.stage.Stage;

public class Form extends AbsObjectWrapper<Stage> {
	/** A new window; -1 sizes it to its content. */
	public void Initialize(String eventName, double width, double height) {
		// The event name is ignored in this stub, so no form events such as CloseRequest are
		// raised, unlike B4J.
		initWithStage(null, new Stage(), width, height);
	}

	/** The form of a given stage (the primary stage for the main form), with an empty root pane. */
	public void initWithStage(BA ba, Stage stage, double width, double height) {
		setObject(stage);
		stage.setScene(new Scene(new AnchorPane(), width, height));
	}

	public PaneWrapper getRootPane() {
		PaneWrapper p = new PaneWrapper();
		p.setObject((Pane) getObject().getScene().getRoot());
		return p;
	}

	public void Show() {
		getObject().show();
	}

	public void Close() {
		getObject().close();
	}

	public void setTitle(String title) {
		getObject().setTitle(title);
	}

	public void setIcon(Image icon) {
		getObject().getIcons().setAll(icon);
	}

	public double getWindowLeft() {
		return getObject().getX();
	}

	public void setWindowLeft(double left) {
		getObject().setX(left);
	}

	public double getWindowTop() {
		return getObject().getY();
	}

	public void setWindowTop(double top) {
		getObject().setY(top);
	}

	/** Before the window shows, the size asked for it. */
	public double getWindowWidth() {
		double w = getObject().getWidth();
		return Double.isNaN(w) ? getObject().getScene().getWidth() : w;
	}

	public void setWindowWidth(double width) {
		getObject().setWidth(width);
	}

	public double getWindowHeight() {
		double h = getObject().getHeight();
		return Double.isNaN(h) ? getObject().getScene().getHeight() : h;
	}

	public void setWindowHeight(double height) {
		getObject().setHeight(height);
	}
}
