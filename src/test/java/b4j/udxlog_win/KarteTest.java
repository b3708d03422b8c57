/*
 * Drives the map export page and the map viewer through the main page's buttons on the JavaFX
 * thread, starting the application only once for all tests. Each export test first writes a small
 * SQLite log to a temporary folder. It then hands that log to the export page with a filter and a
 * file-name suffix, waits for the result dialog and reads back the two written map pages. Summit
 * positions come from BergePos.db when it holds them, and from a local HTTP server that answers
 * reference lookups when it does not. The viewer test seeds the map folder with its own files,
 * then switches, zooms and deletes through the page.
 */
package b4j.udxlog_win;

import static b4j.udxlog_win.StartTest.fx;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import anywheresoftware.b4a.keywords.Common;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.DialogPane;
import javafx.scene.control.Label;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Map export from the export page and the map viewer, opened from the main page's buttons. */
class KarteTest {
	/**
	 * Static, so the one temporary folder and its log.db are shared by every test in the class.
	 */
	@TempDir
	static Path dir;

	@BeforeAll
	static void start() throws Exception {
		try {
			// startup throws IllegalStateException when the toolkit already runs, for example
			// after another test class, so that case is ignored.
			Platform.startup(() -> {});
		} catch (IllegalStateException started) {
		}
		// Without this, closing the app's last window would end the FX thread that later tests
		// still need.
		Platform.setImplicitExit(false);
		// A page manager that is already set means the application was started before, so it is
		// not started a second time.
		if (b4xpages._getmanager() == null)
			fx(() -> {
				new main().start(new Stage());
				return null;
			});
	}

	static void sql(String folder, String file, String... statements) throws Exception {
		// Opens a fresh connection for each call and runs the statements in order; the file is
		// created if it does not exist yet.
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + Paths.get(folder, file)); Statement st = c.createStatement()) {
			for (String s : statements)
				st.execute(s);
		}
	}

	/** A log: from DM/SX-001 to DM/SX-003 (20m), to DM/SX-002 (40m) and to a station at JO50AB (40m). */
	static String log() throws Exception {
		// DELETE empties the table so each call gives the same three rows. The third row has no
		// zumBerg and carries its station as a tagged locator in Kommentar.
		sql(dir.toString(), "log.db", "CREATE TABLE IF NOT EXISTS log (ID INTEGER PRIMARY KEY, Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar, GMA_Upload, QSL_SND, QSL_SND_Date, QSL_RCV)",
				"DELETE FROM log",
				"INSERT INTO log VALUES (1,'20240601','1000','DL1AA','59','59','20m','SSB','DM/SX-001','DM/SX-003','','','','','')",
				"INSERT INTO log VALUES (2,'20240601','1005','DL2BB','59','59','40m','SSB','DM/SX-001','DM/SX-002','','','','','')",
				"INSERT INTO log VALUES (3,'20240601','1010','DL3CC','59','59','40m','SSB','DM/SX-001','','<GRIDSQUARE:6>JO50AB','','','','')");
		return dir.resolve("log.db").toString();
	}

	static String export(String filter, String suffix) throws Exception {
		String file = log();
		fx(() -> {
			main._mainpage._btn_export.getObject().fire();
			export_page p = main._page_export;
			p._setdateien(Common.ArrayToList(new Object[] { file }));
			p._txt_filter.setText(filter);
			p._txt_nameadd.setText(suffix);
			p._btn_export.getObject().fire();
			return null;
		});
		// Polls up to 100 times at 100 ms (about 10 s) for an open dialog whose text names the
		// worked map of this suffix; null means it never appeared.
		for (int i = 0; i < 100; i++) {
			String text = fx(() -> Window.getWindows().stream().map(w -> w.getScene().getRoot())
					.filter(r -> r instanceof DialogPane).map(r -> ((DialogPane) r).getContentText())
					.filter(t -> t.contains("Summits_Worked_" + suffix + ".htm")).findFirst().orElse(null));
			if (text != null)
				return text;
			Thread.sleep(100);
		}
		return null;
	}

	static String map(String name) throws Exception {
		return Common.File.ReadString(starter._pfad_karten, name);
	}

	@Test
	void exportWritesBothMapsWithPositionsAndReportsSuccess() throws Exception {
		// positions of BergePos.db, not those of the bundled list; DM/SX-002 comes from the reference server
		Files.deleteIfExists(Paths.get(starter._pfad_service, "BergePos.db"));
		sql(starter._pfad_service, "BergePos.db", "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)",
				"INSERT INTO Berge (Berg, Lat, Lon) VALUES ('DM/SX-001', '51.0', '13.0'), ('DM/SX-003', '50.7', '13.7')");
		// Port 0 lets the system pick a free port, which is read back for the redirect below.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/do2udx/Get_Sumits_List.php", x -> {
			// Answers with a one-element JSON array only when the query names DM/SX-002, and with
			// an empty array for anything else.
			byte[] b = (x.getRequestURI().getQuery().contains("DM/SX-002")
					? "[{\"ref\":\"DM/SX-002\",\"latitude\":\"50.4\",\"longitude\":\"12.6\",\"height\":\"1019\",\"name\":\"Auersberg\",\"locator\":\"JO60HK\",\"wca\":\"\",\"wwff\":\"\",\"wlota\":\"\",\"iota\":\"\",\"cota\":\"\"}]"
					: "[]").getBytes(StandardCharsets.UTF_8);
			x.sendResponseHeaders(200, b.length);
			x.getResponseBody().write(b);
			x.close();
		});
		server.start();
		// Pairs the reference server's address with the local one, so the export is expected to
		// get DM/SX-002 from this server.
		System.setProperty("httpjob.redirect", "http://www.cqgma.org=http://127.0.0.1:" + server.getAddress().getPort());
		try {
			String msg = export("", "t1");
			assertNotNull(msg, "export message");
			assertTrue(msg.startsWith("The maps have been written:"), msg);
			assertTrue(msg.contains(Common.File.Combine(starter._pfad_karten, "Summits_Activated_t1.htm")), msg);
		} finally {
			// Stopped and the property cleared even when an assertion fails, so later tests do not
			// reach a closed port.
			server.stop(0);
			System.clearProperty("httpjob.redirect");
		}
		String akt = map("Summits_Activated_t1.htm"), wrk = map("Summits_Worked_t1.htm");
		assertTrue(akt.contains("{lat: 51.0, lon:13.0 , name:\"DM/SX-001\"}"), akt);
		assertTrue(wrk.contains("\"20m\": [{lat: 50.7, lon:13.7 , name:\"DM/SX-003\"},]"), wrk);
		// This is the centre of the Maidenhead subsquare. For JO50AB, longitude is 0 + 10 + 0 +
		// 1/24 = 10.0417, and latitude is 50 + 0 + 1/24 + 1/48 = 50.0625.
		assertTrue(wrk.contains("{lat: 50.0625, lon:10.041666666666666 , name:\"JO50AB\"}"), wrk);
		// the position fetched for DM/SX-002 is stored for the next export
		assertTrue(wrk.contains("name:\"DM/SX-002\""), wrk);
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + Paths.get(starter._pfad_service, "BergePos.db"));
				java.sql.ResultSet rs = c.createStatement().executeQuery("SELECT Lat, Lon FROM Berge WHERE Berg = 'DM/SX-002'")) {
			// The fetched position has to be written to BergePos.db as the same text the server
			// sent.
			assertTrue(rs.next() && "50.4".equals(rs.getString(1)) && "12.6".equals(rs.getString(2)));
		}
		// one activated summit: the worked map is centred on it and keeps the lines; the activated map
		// is centred on the average and hides them
		assertTrue(wrk.contains("const centralCoord = [51.0, 13.0];") && wrk.contains("const centralMarker ="), wrk);
		assertTrue(wrk.contains("<h3><input Type=\"checkbox\" id=\"toggleLines\" checked>"), wrk);
		assertTrue(akt.contains("const centralCoord = [51.0, 13.0];") && !akt.contains("const centralMarker ="), akt);
		assertTrue(akt.contains("<h3 style=\"display: none;\">"), akt);
		assertTrue(akt.startsWith("<!DOCTYPE html>") && akt.contains("const bandData = {") && akt.endsWith("</html>\n"), akt);
	}

	@Test
	void filteredExportWithoutBergePosUsesBundledPositions() throws Exception {
		Files.deleteIfExists(Paths.get(starter._pfad_service, "BergePos.db"));
		assertNotNull(export("Band = '20m'", "t2"));
		String akt = map("Summits_Activated_t2.htm"), wrk = map("Summits_Worked_t2.htm");
		// These positions differ from the ones inserted in the other test, which shows the bundled
		// list was used; the band filter keeps only the 20m contact.
		assertTrue(akt.contains("const bandData = {\"20m\": [{lat: 50.4286, lon:12.9544 , name:\"DM/SX-001\"},],\n  };"), akt);
		assertTrue(wrk.contains("const bandData = {\"20m\": [{lat: 50.7466, lon:13.7372 , name:\"DM/SX-003\"},],\n  };"), wrk);
		assertFalse(wrk.contains("JO50AB") || wrk.contains("DM/SX-002"), wrk);
	}

	/**
	 * Depth-first search for the first Label with exactly this text, or null. A ScrollPane's
	 * content is not among its children, so it is followed separately.
	 */
	static Label label(Node n, String text) {
		if (n instanceof Label && text.equals(((Label) n).getText()))
			return (Label) n;
		if (n instanceof javafx.scene.control.ScrollPane)
			return label(((javafx.scene.control.ScrollPane) n).getContent(), text);
		if (n instanceof Parent)
			for (Node c : ((Parent) n).getChildrenUnmodifiable()) {
				Label l = label(c, text);
				if (l != null)
					return l;
			}
		return null;
	}

	@Test
	void viewerListsShowsZoomsAndDeletesMaps() throws Exception {
		// The folder is emptied so that the viewer lists only the three files written next.
		for (String f : new java.io.File(starter._pfad_karten).list())
			Common.File.Delete(starter._pfad_karten, f);
		for (String f : new String[] { "Auswertung_1.htm", "Summits_Worked_a.htm", "notes.txt" })
			Common.File.WriteString(starter._pfad_karten, f, "<html><body>" + f + "</body></html>");
		kartenview_page v = main._page_kartenview;
		fx(() -> {
			main._mainpage._btn_kartenview.getObject().fire();
			return null;
		});
		// The text file is left out, and this order is the one the viewer is expected to produce.
		assertEquals("[Summits_Worked_a, Auswertung_1]", fx(() -> v._spn_datei.getObject().getItems().toString()));
		// Gives the web view time to load the first entry before its location is read.
		Thread.sleep(500);
		assertTrue(fx(() -> v._wv.getObject().getEngine().getLocation()).endsWith("Summits_Worked_a.htm"));
		fx(() -> {
			v._spn_datei.setSelectedIndex(1);
			v._btn_z_u.getObject().fire();
			v._btn_kartencachclear.getObject().fire();
			return null;
		});
		assertTrue(fx(() -> v._wv.getObject().getEngine().getLocation()).endsWith("Auswertung_1.htm"));
		// One press of the zoom button is expected to raise the zoom from 1 to 1.1.
		assertEquals(1.1, fx(() -> v._wv.getZoom()), 1e-9);
		fx(() -> {
			// handle(null) runs the label's click handler without a real mouse event; the OK that
			// follows confirms the delete.
			label((Node) v._root.getObject(), "Summits_Worked_a.htm").getOnMouseClicked().handle(null);
			StartTest.button((Node) v._root.getObject(), "OK").fire();
			return null;
		});
		// Deletion can finish after the click returns, so this waits up to 5 s for the file to go.
		for (int i = 0; i < 50 && Common.File.Exists(starter._pfad_karten, "Summits_Worked_a.htm"); i++)
			Thread.sleep(100);
		assertFalse(Common.File.Exists(starter._pfad_karten, "Summits_Worked_a.htm"));
		assertEquals("[Auswertung_1]", fx(() -> v._spn_datei.getObject().getItems().toString()));
	}
}
