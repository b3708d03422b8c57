/*
 * Drives the started program's setup page end to end: each test sets fields or module variables on
 * the JavaFX thread, calls a button handler or a service start, and then reads back the status
 * label, the summit database or the files written. The httpjob.redirect property maps the remote
 * site's http and https origins to a local stub server; two tests repoint it and put it back
 * afterwards. The program is started once for the class, and every test reaches it through main's
 * static page field. All tests share one BergePos.db, so each one checks only the rows under its
 * own reference prefix, because JUnit does not run the methods in source order.
 */
package b4j.udxlog_win;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.SQL;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import javafx.application.Platform;
import javafx.stage.Stage;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import server.StubServer;

/** The setup page's jobs as the started program runs them, against the stub server on a free port. */
class SetupPageTest {
	static StubServer server;
	/**
	 * The usual origin mapping, kept so that tests which repoint the property can restore it in a
	 * finally block.
	 */
	static String redirect;

	@BeforeAll
	static void start() throws Exception {
		server = new StubServer(0, "stubs/server/refs.csv");
		String to = "http://127.0.0.1:" + server.port();
		// Comma-separated origin=target pairs that send both schemes of the site to the local
		// stub's port.
		redirect = "https://www.cqgma.org=" + to + ",http://www.cqgma.org=" + to;
		System.setProperty("httpjob.redirect", redirect);
		// Platform.startup throws IllegalStateException when the JavaFX runtime is already
		// running, as it is when StartTest ran first in the same JVM, so the catch lets either
		// class go first.
		try {
			Platform.startup(() -> {});
		} catch (IllegalStateException started) {
		}
		// Without this, the JavaFX runtime exits once its last window closes, and later fx calls
		// would never run.
		Platform.setImplicitExit(false);
		// main.start has to run on the JavaFX thread, and fx blocks until it returns.
		StartTest.fx(() -> {
			new main().start(new Stage());
			return null;
		});
		// Removes a summit database left behind by a previous run, so that counts such as the
		// three DL/AM rows are not inflated by old rows.
		Files.deleteIfExists(Paths.get(starter._pfad_service, "BergePos.db"));
	}

	@AfterAll
	static void stop() {
		server.stop();
	}

	/**
	 * Reads main's field on every call, so after a restart it gives whichever page instance main
	 * then holds.
	 */
	static setup_page page() {
		return main._setuppage;
	}

	/** Runs the job on the message loop; returns what the page then tells the user. */
	static String run(Callable<Object> job) throws Exception {
		StartTest.fx(() -> {
			// Clearing the label first keeps a message left by the previous job from being taken
			// as this job's result.
			page()._lbl_status.setText("");
			return job.call();
		});
		// Polls every 100 ms for about 10 s. The label, not the handler's return value, marks the
		// end, because a job may still be running when the call returns. An empty string means no
		// message arrived in time.
		for (int i = 0; i < 100; i++) {
			// Each read goes through fx, so the label is read on the JavaFX thread.
			String s = StartTest.fx(() -> page()._lbl_status.getText());
			if (!s.isEmpty())
				return s;
			Thread.sleep(100);
		}
		return "";
	}

	/** The expression over the rows of BergePos.db whose Berg is LIKE the pattern. */
	static String berge(String expr, String like) throws Exception {
		// Opens a fresh connection for each query and closes it at once, so the test does not hold
		// the database open between checks.
		SQL sql = new SQL();
		sql.InitializeSQLite(starter._pfad_service, "BergePos.db", false);
		// ExecQuerySingleResult2 gives the first column of the first row. The LIKE pattern is
		// bound as a parameter. With group_concat, several rows come back as one comma-joined
		// string.
		String r = sql.ExecQuerySingleResult2("SELECT " + expr + " FROM Berge WHERE Berg LIKE ?", Common.ArrayToList(new Object[] { like }));
		sql.Close();
		return r;
	}

	@Test
	void prefixImportTwiceKeepsOneRowPerSummit() throws Exception {
		// The count after two runs must equal the count after one, so a repeated import may not
		// add rows.
		for (int i = 0; i < 2; i++)
			assertEquals("Finished", run(() -> {
				page()._box_ref.setText("DL/AM");
				return page()._btn_getrefs_click();
			}));
		assertEquals("3", berge("count(*)", "DL/AM-%"));
		// The fields are joined with '|': the reference followed by its further references after '
		// ;', then the elevation and the locator.
		assertEquals("DL/AM-003 ;DLFF-0001 ;DL/BBN-007|2628|JN57LJ", berge("Berg||'|'||Ele||'|'||Loc", "DL/AM-003%"));
	}

	@Test
	void refInfoOfAReferenceNotYetStoredFetchesStoresAndReturnsIt() throws Exception {
		// _refinfo_abfragen returns a resumable sub's wrapper. It is called on the JavaFX thread,
		// then polled from the test thread for up to 10 s before its return value, a B4X Map, is
		// read.
		Common.ResumableSubWrapper info = StartTest.fx(() -> get_gma_refs._refinfo_abfragen("DL/AL-001"));
		for (int i = 0; i < 100 && !info.getCompleted(); i++)
			Thread.sleep(100);
		assertEquals("Feldberg", ((anywheresoftware.b4a.objects.collections.Map) info.getObject().returnValue).Get("cmt"));
	}

	@Test
	void millsOfARegionPickedFromTheList() throws Exception {
		StartTest.fx(() -> {
			// Chosen before btn_ar runs, because the list that button fills is expected to follow
			// this choice; the stub gives three entries.
			page()._cmb_tabelle.setSelectedIndex(2);
			return null;
		});
		assertEquals("3 entries in the list", run(page()::_btn_ar_click));
		StartTest.fx(() -> {
			// Picking the first entry must write its country and region into box_dxcc as 'DL |
			// Bayern'.
			page()._cmb_ar.setSelectedIndex(0);
			return null;
		});
		assertEquals("DL | Bayern", page()._box_dxcc.getText());
		assertEquals("Finished", run(page()::_btn_mills_click));
		// Two mills come back, and only the first carries a further reference after ' ;'.
		assertEquals("DL-M-001 ;DLFF-0100,DL-M-002", berge("group_concat(Berg)", "DL-M-%"));
	}

	@Test
	void gpxFileAndDownloadImportOneRowPerWaypoint() throws Exception {
		// The first waypoint has a locator in its cmt; the second has none and an elevation below
		// 1.
		Common.File.WriteString(Common.File.getDirTemp(), "try.gpx", "<gpx><wpt lat=\"50.1\" lon=\"8.6\"><ele>300</ele>"
				+ "<name>T/GPX-1</name><cmt>Testberg JO40HC</cmt></wpt><wpt lat=\"48.2\" lon=\"16.4\"><ele>0.5</ele>"
				+ "<name>T/GPX-2</name><cmt>no locator</cmt></wpt></gpx>");
		assertEquals("Finished", run(() -> {
			gpx_service._parsfile_pfad = Common.File.getDirTemp();
			gpx_service._parsfile_datei = "try.gpx";
			gpx_service._dowhat = "Parse";
			return gpx_service._service_start();
		}));
		// The locator is taken out of the comment, leaving 'Testberg ' with its trailing space.
		// Without a locator in the comment, it comes from the position: 48.2 N, 16.4 E gives field
		// JN (196.4/20 gives J, 138.2/10 gives N), square 88 and subsquare EE (0.4*12 and 0.2*24
		// both floor to 4). An elevation of 0.5 leaves Ele empty.
		assertEquals("T/GPX-1|Testberg |JO40HC|300,T/GPX-2|no locator|JN88EE|",
				berge("group_concat(Berg||'|'||Cmt||'|'||Loc||'|'||Ele)", "T/GPX-%"));
		// The import must also write a name=locator line for each waypoint into gma_locator.txt.
		String locators = Common.File.ReadString(starter._liste_gma_pos, "gma_locator.txt");
		assertTrue(locators.contains("T/GPX-1=JO40HC") && locators.contains("T/GPX-2=JN88EE"), locators);

		// The same import reached through a download. The LIKE pattern OE/TI-00_ matches any
		// single last character, and two such rows must result.
		assertEquals("Finished", run(() -> {
			page()._box_gpx_url.setText("https://www.cqgma.org/gpx/OE.gpx");
			return page()._btn_gpx_dl_click();
		}));
		assertEquals("2", berge("count(*)", "OE/TI-00_"));
	}

	@Test
	void gpxOfASingleWaypointGivesItsRow() throws Exception {
		// A GPX file holding just one waypoint must still give exactly that row.
		assertEquals("Finished", run(() -> {
			page()._box_gpx_url.setText("https://www.cqgma.org/gpx/HB.gpx");
			return page()._btn_gpx_dl_click();
		}));
		assertEquals("HB/BE-001|JN46VO", berge("group_concat(Berg||'|'||Loc)", "HB/%"));
	}

	@Test
	void gpxDownloadFallsBackToHttpWithOneRequest() throws Exception {
		AtomicInteger requests = new AtomicInteger();
		// Counts the requests on this path and answers each with one waypoint.
		server.handle("/retry/", (p, q) -> {
			requests.incrementAndGet();
			return "<gpx><wpt lat=\"47.1\" lon=\"11.3\"><ele>900</ele><name>T/RTY-1</name><cmt>JN57LC</cmt></wpt></gpx>";
		});
		// The https origin now goes to local port 1, where the test expects the connection to
		// fail, while http still reaches the stub, so the download must succeed over http.
		System.setProperty("httpjob.redirect", "https://www.cqgma.org=http://127.0.0.1:1,http://www.cqgma.org=http://127.0.0.1:" + server.port());
		try {
			assertEquals("Finished", run(() -> {
				page()._box_gpx_url.setText("https://www.cqgma.org/retry/T.gpx");
				return page()._btn_gpx_dl_click();
			}));
		} finally {
			// Restored in finally, so a failed assertion does not leave later tests pointed at the
			// failing port.
			System.setProperty("httpjob.redirect", redirect);
		}
		// Exactly one request reached the stub, so the http attempt happened once and the file was
		// not fetched twice.
		assertEquals(1, requests.get());
		assertEquals("JN57LC", berge("Loc", "T/RTY-1"));
	}

	@Test
	void extraCallInfoImportExportAndDelete() throws Exception {
		String dir = Common.File.getDirTemp();
		// The file uses two separators, '=' and ':', and includes a call with a prefix and a
		// suffix, which must be stored as OE2XYZ.
		Common.File.WriteString(dir, "names.txt", "DL1ABC=Hans\nOE/OE2XYZ/P:Maria\n");
		StartTest.fx(() -> {
			// Index 2 selects the name list; index 0, used further down, selects the QSL infos.
			page()._cmb_info.setSelectedIndex(2);
			return null;
		});
		assertEquals("2 entries imported, 0 with errors", run(() -> {
			service_zusatz_info._import("Name", dir, "names.txt");
			return null;
		}));
		assertEquals("Maria", starter._callname.Get("OE2XYZ"));
		// The export must write call:name lines, whichever separator the import read.
		assertTrue(service_zusatz_info._export("Name", dir, "out.txt"));
		String out = Common.File.ReadString(dir, "out.txt");
		assertTrue(out.contains("DL1ABC:Hans") && out.contains("OE2XYZ:Maria"), out);

		// run is used here only to wait for the deletion; its message is not checked. The call is
		// typed in lower case and must still remove DL1ABC.
		run(() -> {
			page()._box_info_call.setText("dl1abc");
			return page()._btn_info_delcall_click();
		});
		assertFalse(starter._callname.ContainsKey("DL1ABC"));
		assertEquals("Maria", starter._callname.Get("OE2XYZ"));
		// deleting the QSL infos leaves the names
		StartTest.fx(() -> {
			page()._cmb_info.setSelectedIndex(0);
			return page()._btn_info_deldb_click();
		});
		assertEquals("Maria", starter._callname.Get("OE2XYZ"));
		StartTest.fx(() -> {
			page()._cmb_info.setSelectedIndex(2);
			return null;
		});
		// With index 2 chosen again, deleting the whole store must empty the name map.
		run(page()::_btn_info_deldb_click);
		assertEquals(0, starter._callname.getSize());
	}

	@Test
	void setupStoreComesBackAfterRestart() throws Exception {
		// All steps share one fx call, so closing the page and restarting follow each other on the
		// JavaFX thread with no read from the test thread in between.
		StartTest.fx(() -> {
			b4xpages._showpage("Setup Page");
			page()._varlogpfad = Common.File.getDirTemp();
			page()._box_setup_lat.setText("47.5");
			page()._box_setup_lon.setText("11.25");
			page()._spinnersavemode._cmbbox.setSelectedIndex(2);
			page()._spn_dateiformat._cmbbox.setSelectedIndex(1);
			page()._chk_save_qsl.setChecked(true);
			// Closing the page is the step expected to store the setup, which the new main then
			// reads back.
			b4xpages._closepage(page());
			new main().start(new Stage());
			return null;
		});
		// Read after the restart, so page() gives the new instance. The log path, the position,
		// the file name pattern at index 1 and the QSL flag must all have survived.
		assertEquals(Common.File.getDirTemp() + "|47.5|11.25|UDXLog_ww_yyyy|true", page()._varlogpfad + "|"
				+ page()._box_setup_lat.getText() + "|" + page()._box_setup_lon.getText() + "|"
				+ page()._spn_dateiformat._getselecteditem() + "|" + page()._varsetup3_save_qsl);
		// 15 March 2024 is in week 11 (weeks from Sunday, 1 January a Monday)
		assertEquals("UDXLog_11_2024.db", servicemodul._gendateiname2(b4j.example.dateutils._setdate(2024, 3, 15)));
	}

	@Test
	void unknownReferenceAndFailingRequestsReportFailure() throws Exception {
		// An unknown prefix gives 'Failed. ' with nothing after it, while a missing GPX file adds
		// 'not found'.
		assertEquals("Failed. ", run(() -> {
			page()._box_ref.setText("XX");
			return page()._btn_getrefs_click();
		}));
		assertEquals("Failed. not found", run(() -> {
			page()._box_gpx_url.setText("https://www.cqgma.org/gpx/XX.gpx");
			return page()._btn_gpx_dl_click();
		}));
		// Only the https origin is mapped, to a port where the connection is expected to fail, so
		// the COTA request must fail.
		System.setProperty("httpjob.redirect", "https://www.cqgma.org=http://127.0.0.1:1");
		try {
			assertEquals("Failed. ", run(() -> {
				page()._box_dxcc.setText("DL");
				return page()._btn_cota_click();
			}));
		} finally {
			System.setProperty("httpjob.redirect", redirect);
		}
		// the summit database is held by another program: the GPX rows are not saved
		Common.File.WriteString(Common.File.getDirTemp(), "lock.gpx", "<gpx><wpt lat=\"50.1\" lon=\"8.6\"><ele>300</ele><name>T/LCK-1</name><cmt>JO40HC</cmt></wpt></gpx>");
		// A direct JDBC connection to the same file, opened outside the program.
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + Paths.get(starter._pfad_service, "BergePos.db"))) {
			// The table is created if missing, because this test may run before any import has
			// created it; its columns match those the other tests read.
			c.createStatement().execute("CREATE TABLE IF NOT EXISTS Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)");
			// An exclusive transaction stops every other connection from reading or writing until
			// it ends, which here is when the connection closes after run, so the program's
			// attempt to save T/LCK-1 must fail.
			c.createStatement().execute("BEGIN EXCLUSIVE");
			assertEquals("Failed. ", run(() -> {
				gpx_service._parsfile_pfad = Common.File.getDirTemp();
				gpx_service._parsfile_datei = "lock.gpx";
				gpx_service._dowhat = "Parse";
				return gpx_service._service_start();
			}));
		}
	}
}
