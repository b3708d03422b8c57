// Stand-in for the B4J runtime's WebViewWrapper (anywheresoftware.b4j.objects.WebViewWrapper).
package anywheresoftware.b4j.objects;

import javafx.scene.web.WebView;

public class WebViewWrapper extends NodeWrapper<WebView> {
	public void LoadUrl(String url) {
		getObject().getEngine().load(url);
	}

	public void LoadHtml(String html) {
		getObject().getEngine().loadContent(html);
	}

	public double getZoom() {
		return getObject().getZoom();
	}

	public void setZoom(double zoom) {
		getObject().setZoom(zoom);
	}
}
