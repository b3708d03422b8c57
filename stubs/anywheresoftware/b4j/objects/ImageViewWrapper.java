// Stand-in for the B4J runtime's ImageViewWrapper and its ImageWrapper (anywheresoftware.b4j.objects.ImageViewWrapper).
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;

import javafx.scene.image.Image;
import javafx.scene.image.ImageView;

public class ImageViewWrapper extends NodeWrapper<ImageView> {
	public static class ImageWrapper extends AbsObjectWrapper<Image> {
	}
}
