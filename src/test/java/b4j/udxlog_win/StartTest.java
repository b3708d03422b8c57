/*
 * Holds the JavaFX helpers both test classes use: fx hands a task to the JavaFX thread and blocks
 * until it has a result, and button and waitForButton search the main window's scene for a button
 * by its label. The test deletes the news marker file, starts the program, clicks through the news
 * dialog, and then checks the marker file and the DXCC label.
 */
package b4j.udxlog_win;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import anywheresoftware.b4a.keywords.Common;

import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

/** The program started as main starts it: the main window, the news shown once, the DXCC field. */
class StartTest {
	static <T> T fx(Callable<T> task) throws Exception {
		CompletableFuture<T> f = new CompletableFuture<>();
		Platform.runLater(() -> {
			try {
				f.complete(task.call());
			} catch (Throwable e) {
				// Any Throwable, not just Exception, completes the future, so an assertion error
				// on the JavaFX thread surfaces here wrapped in an ExecutionException.
				f.completeExceptionally(e);
			}
		});
		// Waits at most 20 s, then throws TimeoutException. Called from the JavaFX thread itself,
		// it would block that thread until the timeout, because the queued task could not run.
		return f.get(20, TimeUnit.SECONDS);
	}

	/**
	 * Searches the scene graph depth-first and returns the first Button whose text matches
	 * exactly, or null if none does.
	 */
	static Button button(Node n, String text) {
		if (n instanceof Button && text.equals(((Button) n).getText()))
			return (Button) n;
		if (n instanceof Parent)
			for (Node c : ((Parent) n).getChildrenUnmodifiable()) {
				Button b = button(c, text);
				if (b != null)
					return b;
			}
		return null;
	}

	/**
	 * Polls up to 100 times, 100 ms apart, because the dialog may appear after start returns;
	 * gives null after about 10 s.
	 */
	static Button waitForButton(String text) throws Exception {
		for (int i = 0; i < 100; i++) {
			Button b = fx(() -> button(main._mainform.getObject().getScene().getRoot(), text));
			if (b != null)
				return b;
			Thread.sleep(100);
		}
		return null;
	}

	@Test
	void startShowsMainWindowNewsOnceAndDxcc() throws Exception {
		// Removing the marker file makes the news dialog show again on this start.
		java.nio.file.Files.deleteIfExists(java.nio.file.Paths.get(System.getProperty("b4j.dirapp"), "UDXLog_Win", "Service", "Show_News.udx"));
		try {
			Platform.startup(() -> {});
		} catch (IllegalStateException started) {
		}
		Platform.setImplicitExit(false);
		fx(() -> {
			new main().start(new Stage());
			return null;
		});
		assertEquals("Log view", fx(() -> main._mainpage._btn_logview.getObject().getText()));

		Button read = waitForButton("Read, don't show again");
		assertNotNull(read, "news dialog");
		fx(() -> {
			read.fire();
			return null;
		});
		// Waits up to 5 s for the click to write the marker, which must then hold 2.
		for (int i = 0; i < 50 && !Common.File.Exists(starter._pfad_service, "Show_News.udx"); i++)
			Thread.sleep(100);
		assertEquals("2", Common.File.ReadString(starter._pfad_service, "Show_News.udx"));
		// Asking for the news again while the marker exists must not open the dialog.
		fx(() -> {
			servicemodul._shownews(main._mainpage._root);
			return null;
		});
		assertNull(fx(() -> button(main._mainform.getObject().getScene().getRoot(), "Read, don't show again")));

		fx(() -> {
			// For a call with a slash prefix, the DXCC label must show OE, the part before the
			// slash.
			main._mainpage._lbl_call.setText("OE/DL1ABC");
			return null;
		});
		assertEquals("OE", fx(() -> main._mainpage._lbl_dxcc.getText()));
	}
}
