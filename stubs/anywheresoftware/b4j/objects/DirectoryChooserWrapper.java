// Stand-in for the B4J runtime's DirectoryChooserWrapper (anywheresoftware.b4j.objects.DirectoryChooserWrapper).
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.io.File;

import javafx.stage.DirectoryChooser;

public class DirectoryChooserWrapper extends AbsObjectWrapper<DirectoryChooser> {
	public void Initialize() {
		setObject(new DirectoryChooser());
	}

	public void setInitialDirectory(String dir) {
		getObject().setInitialDirectory(new File(dir));
	}

	/** The chosen folder, "" when cancelled. */
	public String Show(Form owner) {
		return FileChooserWrapper.path(getObject().showDialog(owner.getObject()));
	}
}
