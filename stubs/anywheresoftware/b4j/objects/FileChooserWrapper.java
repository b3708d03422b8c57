// Stand-in for the B4J runtime's FileChooserWrapper (anywheresoftware.b4j.objects.FileChooserWrapper).
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;

import java.io.File;

import javafx.stage.FileChooser;

public class FileChooserWrapper extends AbsObjectWrapper<FileChooser> {
	public void Initialize() {
		setObject(new FileChooser());
	}

	public void setInitialDirectory(String dir) {
		getObject().setInitialDirectory(new File(dir));
	}

	/** Only files matching one of the patterns (e.g. "*.db") are offered. */
	public void SetExtensionFilter(String description, List patterns) {
		java.util.List<String> p = new java.util.ArrayList<String>();
		for (Object o : patterns.getObject())
			p.add(String.valueOf(o));
		getObject().getExtensionFilters().setAll(new FileChooser.ExtensionFilter(description, p));
	}

	/** The chosen path, "" when cancelled. */
	public String ShowOpen(Form owner) {
		return path(getObject().showOpenDialog(owner.getObject()));
	}

	public String ShowSave(Form owner) {
		return path(getObject().showSaveDialog(owner.getObject()));
	}

	/** The chosen paths; an uninitialized list when cancelled. */
	public List ShowOpenMultiple(Form owner) {
		java.util.List<File> files = getObject().showOpenMultipleDialog(owner.getObject());
		List l = new List();
		if (files != null) {
			l.Initialize();
			for (File f : files)
				l.Add(f.getAbsolutePath());
		}
		return l;
	}

	static String path(File f) {
		return f == null ? "" : f.getAbsolutePath();
	}
}
