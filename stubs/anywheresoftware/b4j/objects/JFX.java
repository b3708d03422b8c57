// Stand-in for the B4J runtime's JFX (anywheresoftware.b4j.objects.JFX): images, fonts and simple dialogs.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

import java.io.InputStream;

import javafx.scene.control.ChoiceDialog;
import javafx.scene.image.Image;
import javafx.scene.text.Font;

public class JFX {
	/** Reads the image from the folder (File.DirAssets included). */
	public static ImageViewWrapper.ImageWrapper LoadImage(String dir, String name) throws Exception {
		ImageViewWrapper.ImageWrapper w = new ImageViewWrapper.ImageWrapper();
		try (InputStream in = Common.File.OpenInput(dir, name).getObject()) {
			w.setObject(new Image(in));
		}
		return w;
	}

	/** Asks for one of the items and waits; the chosen index, or -3 (cancel). */
	public static int InputList(Form owner, List items, String title, String header, int defaultIndex) {
		java.util.List<Object> l = items.getObject();
		ChoiceDialog<Object> d = new ChoiceDialog<Object>(defaultIndex >= 0 ? l.get(defaultIndex) : null, l);
		d.initOwner(owner.getObject());
		d.setTitle(title);
		d.setHeaderText(header.isEmpty() ? null : header);
		Object chosen = d.showAndWait().orElse(null);
		return chosen == null ? -3 : l.indexOf(chosen);
	}

	public static class FontWrapper extends AbsObjectWrapper<Font> {
	}
}
