// Stand-in for the B4J runtime's NodeWrapper (anywheresoftware.b4j.objects.NodeWrapper): the common members of views.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;

import javafx.scene.Node;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Region;

public class NodeWrapper<T extends Node> extends AbsObjectWrapper<T> {
	public boolean getVisible() {
		return getObject().isVisible();
	}

	public void setVisible(boolean visible) {
		getObject().setVisible(visible);
	}

	public boolean getEnabled() {
		return !getObject().isDisabled();
	}

	public void RequestFocus() {
		getObject().requestFocus();
	}

	public void setPrefHeight(double height) {
		((Region) getObject()).setPrefHeight(height);
	}

	public static class MouseEventWrapper extends AbsObjectWrapper<MouseEvent> {
		public int getClickCount() {
			return getObject().getClickCount();
		}

		public void Consume() {
			getObject().consume();
		}
	}
}
