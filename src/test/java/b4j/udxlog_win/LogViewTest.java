/*
 * Exercises the log view on today's log file through its buttons: the listing, the filter page,
 * the edit page and the log check. One instance of the application is started for the class, and
 * lv holds its log view page. log() rebuilds table log with chosen rows before each scenario.
 * Helpers run UI work on the FX thread through StartTest.fx and poll for dialogs that open later.
 * Tests share the view's database and starter globals, so each one resets what it uses by
 * reopening the view or clearing the filter.
 */
package b4j.udxlog_win;

import static b4j.udxlog_win.StartTest.button;
import static b4j.udxlog_win.StartTest.fx;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import anywheresoftware.b4a.keywords.Common;

import java.util.ArrayList;
import java.util.List;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The log view of the day's log file, opened from the main page, with its filter, edit and log check. */
class LogViewTest {
	static logview_page lv;

	@BeforeAll
	static void start() throws Exception {
		try {
			Platform.startup(() -> {});
		} catch (IllegalStateException started) {
		}
		Platform.setImplicitExit(false);
		fx(() -> {
			new main().start(new Stage());
			// Today's file is deleted so the view starts from a new, empty log.
			java.nio.file.Files.deleteIfExists(java.nio.file.Paths.get(main._setuppage._varlogpfad, servicemodul._gendateiname()));
			return null;
		});
		lv = main._page_logview;
	}

	/** Opens the view, makes table log anew (as the view does) with the rows, and shows them. */
	static void log(String... rows) throws Exception {
		fx(() -> {
			main._mainpage._btn_logview.getObject().fire();
			// ChangedIDs is dropped too, so IDs recorded by an earlier test do not show up in this
			// one.
			lv._sql_lv.ExecNonQuery("DROP TABLE log");
			lv._sql_lv.ExecNonQuery("DROP TABLE IF EXISTS ChangedIDs");
			// Called right after the drop, this makes the view create table log again before the
			// inserts; the second call below reloads the rows shown.
			lv._filter_on_off(false);
			for (String r : rows)
				lv._sql_lv.ExecNonQuery2("INSERT INTO log (Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, "
						+ "Kommentar, GMA_Upload, QSL_SND, QSL_SND_Date, QSL_RCV) VALUES (?,?,?,?,?,?,?,?,?,?,?,'','','')",
						Common.ArrayToList(r.split(",", -1)));
			lv._filter_on_off(false);
			return null;
		});
	}

	/**
	 * Reads one index of each displayed row's String array; in these tests, 2 yields calls and 1
	 * yields times.
	 */
	static List<String> shown(int column) throws Exception {
		return fx(() -> {
			List<String> l = new ArrayList<>();
			for (Object row : lv._tableview1.getObject().getItems())
				l.add(((String[]) row)[column]);
			return l;
		});
	}

	static String db(String query) throws Exception {
		return fx(() -> lv._sql_lv.ExecQuerySingleResult(query));
	}

	static void click(String text) throws Exception {
		fx(() -> {
			button((Node) lv._root.getObject(), text).fire();
			return null;
		});
	}

	/** A user's pick in a combo box of the filter page, then the posted work is done. */
	static void pick(b4xcombobox c, String item) throws Exception {
		fx(() -> {
			c._cmbbox.getObject().getSelectionModel().select(item);
			return null;
		});
		// Each empty round trip through fx lets the work that the selection posted to the FX
		// thread run first, so later picks see narrowed choices.
		fx(() -> null);
		fx(() -> null);
	}

	/** A button of an open window, or null. */
	static Button windowButton(String text) throws Exception {
		// Searches every open window's scene and returns the first button with this text, or null
		// when none has it.
		return fx(() -> {
			for (Window w : Window.getWindows())
				if (w.getScene() != null && button(w.getScene().getRoot(), text) != null)
					return button(w.getScene().getRoot(), text);
			return null;
		});
	}

	/** A button of a dialog that is opening. */
	static Button dialogButton(String text) throws Exception {
		// Polls up to 50 times at 100 ms, because a dialog opens after the action that caused it
		// returns.
		for (int i = 0; i < 50 && windowButton(text) == null; i++)
			Thread.sleep(100);
		return windowButton(text);
	}

	static void fire(javafx.scene.control.ButtonBase b) throws Exception {
		fx(() -> {
			b.fire();
			return null;
		});
	}

	@Test
	void viewCreatesTheTableAndShowsAllRowsSorted() throws Exception {
		log("20240510,10:07,DL1ABC,599,579,20m,CW,DM/BW-001,,,", "20240509,14:30,F5BBB,599,559,30m,CW,,,,",
				"20240510,10:05,OE5XYZ,59,57,40m,SSB,,,,");
		// Rows are expected sorted by date, then time: the earlier day's F5BBB comes first, then
		// 10:05 before 10:07.
		assertEquals(List.of("F5BBB", "OE5XYZ", "DL1ABC"), shown(2));
		assertEquals("ID,Datum,Zeit,Call,Send,Recive,Band,Mode,vomBerg,zumBerg,Kommentar,GMA_Upload,QSL_SND,QSL_SND_Date,QSL_RCV",
				db("SELECT group_concat(name) FROM pragma_table_info('log')"));
		// Opening the view points starter at today's file, whose name comes from _gendateiname.
		assertEquals(servicemodul._gendateiname(), starter._sql_t_datei);
	}

	@Test
	void filterNarrowsTheChoicesAndApplyShowsOnlyMatchingRowsUntilClear() throws Exception {
		log("20240510,10:05,DL1ABC,599,579,20m,CW,DM/BW-001,,,", "20240510,10:09,OE5XYZ,59,57,40m,SSB,DM/BW-001,,,",
				"20240509,14:30,F5BBB,599,559,30m,CW,DM/BW-001,,,", "20240511,08:00,G4AAA,599,599,20m,CW,DM/BW-002,,,");
		click("Filter");
		tablogfilter f = main._page_logfilter;
		pick(f._spn_flt_von, ">=");
		pick(f._spn_datum, servicemodul._datumformatieren("20240510"));
		pick(f._spn_mode, "CW");
		// The call choices are narrowed by the picks made so far (CW, and a date on or after the
		// chosen one); OE5XYZ (SSB) and F5BBB (the earlier day) are dropped, and an empty first
		// entry remains.
		assertEquals(List.of("", "DL1ABC", "G4AAA"), fx(() -> f._spn_call._cmbbox.getItems().getObject()));
		pick(f._spn_vomberg, "DM/BW-001");
		fx(() -> {
			f._btn_anwenden.getObject().fire();
			return null;
		});
		// The filter has no condition for the >= pick itself; it appears as the operator of the
		// date condition.
		assertEquals("(vomBerg LIKE 'DM/BW-001%'  AND Mode='CW'  AND Datum>='20240510' )", starter._varfilter);
		assertEquals(List.of("DL1ABC"), shown(2));

		fx(() -> {
			f._btn_clearfilter.getObject().fire();
			return null;
		});
		assertEquals("", starter._varfilter);
		assertEquals(4, shown(2).size());
	}

	@Test
	void filterRulesForEmptySummitsGroupingUploadAndQsl() throws Exception {
		log("20240510,10:05,DL1ABC,599,579,20m,CW,DM/BW-001,DM/BW-002,,", "20240510,10:06,DL1ABC,599,579,20m,CW,DM/BW-001,DM/BW-002,,",
				"20240510,10:09,DL2XY,59,57,40m,SSB,,,,");
		click("Filter");
		tablogfilter f = main._page_logfilter;
		String empty = main._loc._localize("txt_leer");
		// Choosing the localized empty entry gives an equality test against an empty string
		// instead of a LIKE prefix.
		assertEquals("(vomBerg ='' )", fx(() -> {
			f._spn_vomberg._setselectedindex(f._spn_vomberg._indexof(empty));
			f._gen_filter((byte) 0);
			return starter._varfilter;
		}));
		// the QSL rcvd choice alone adds nothing
		assertEquals("", fx(() -> {
			f._killspinner();
			f._chk_flt_qsl_rcvd.getObject().setSelected(true);
			f._gen_filter((byte) 0);
			f._chk_flt_qsl_rcvd.getObject().setSelected(false);
			return starter._varfilter;
		}));
		assertEquals("(Call LIKE 'DL1ABC%' ) AND  GMA_Upload LIKE '%_E' AND  QSL_SND LIKE '%C%'", fx(() -> {
			f._spn_call._setselectedindex(f._spn_call._indexof("DL1ABC"));
			// The index 3 and the QSL send choice add conditions outside the bracket, joined by
			// AND.
			f._spn_gma_upload._setselectedindex(3);
			f._spn_flt_qsl_send._setselectedindex(f._spn_flt_qsl_send._indexof("C ; CBA"));
			f._gen_filter((byte) 0);
			return starter._varfilter;
		}));
		assertEquals("(vomberg <>'' AND zumBerg <>''  AND Call LIKE 'DL1ABC%' ) GROUP by vomBerg,zumBerg ", fx(() -> {
			f._spn_gma_upload._setselectedindex(-1);
			f._spn_flt_qsl_send._setselectedindex(-1);
			// With this grouping choice, the two DL1ABC rows sharing one summit pair collapse into
			// one, so one row is shown.
			f._spn_bzb_filter._setselectedindex(2);
			f._btn_anwenden.getObject().fire();
			return starter._varfilter;
		}));
		assertEquals(1, shown(2).size());
		fx(() -> {
			f._btn_clearfilter.getObject().fire();
			return null;
		});
	}

	/** Opens the edit page with the rows of the view at these indexes selected. */
	static tablogedit edit(int... rows) throws Exception {
		fx(() -> {
			// The selection is cleared first so that only the given indexes are selected when Edit
			// opens.
			lv._tableview1.getObject().getSelectionModel().clearSelection();
			for (int r : rows)
				lv._tableview1.getObject().getSelectionModel().select(r);
			return null;
		});
		click("Edit");
		return main._page_logedit;
	}

	@Test
	void editOneQsoSavesItMarksTheUploadAndRecordsTheId() throws Exception {
		log("20240510,10:05,DL1ABC,599,579,20m,CW,DM/BW-001,,<comment:5>hello<name:4>Hans,20240511",
				"20240510,10:09,OE5XYZ,59,57,40m,SSB,,,,");
		tablogedit e = edit(0);
		assertEquals(servicemodul._datumformatieren("20240510"), fx(() -> e._lbl_datum.getText()));
		// The tagged comment and name are split out of Kommentar into their own fields.
		assertEquals("hello Hans CW", fx(() -> e._lbl_bemerkung.getText() + " " + e._box_name.getText() + " " + e._spinner2_e.getValue()));
		fx(() -> {
			e._lbl_call_e.setText("DL1ABD");
			e._spinner2_e.getObject().getSelectionModel().select("SSB");
			e._btn_save.getObject().fire();
			return null;
		});
		// The save keeps the old Kommentar and date, appends _E to the previous upload value and
		// records the row's ID in ChangedIDs.
		assertEquals("DL1ABD|SSB|20240511_E|<comment:5>hello<name:4>Hans|20240510",
				db("SELECT Call||'|'||Mode||'|'||GMA_Upload||'|'||Kommentar||'|'||Datum FROM log WHERE ID=1"));
		assertEquals("1", db("SELECT group_concat(ChangedID) FROM ChangedIDs"));
		assertEquals(List.of("DL1ABD", "OE5XYZ"), shown(2));
	}

	@Test
	void anInvalidDateAsksBeforeItIsSaved() throws Exception {
		log("20240510,10:05,DL1ABC,599,579,20m,CW,,,,");
		tablogedit e = edit(0);
		fx(() -> {
			e._lbl_datum.setText("13/45/2024");
			e._btn_save.getObject().fire();
			return null;
		});
		// No leaves the stored date alone, which the next assertion shows.
		fire(dialogButton("No"));
		assertEquals("20240510", db("SELECT Datum FROM log"));
		fx(() -> {
			e._btn_save.getObject().fire();
			return null;
		});
		fire(dialogButton("Yes"));
		// Yes saves the unchecked date text; the save may finish after the dialog closes, so this
		// waits up to 5 s.
		for (int i = 0; i < 50 && !"13/45/2024".equals(db("SELECT Datum FROM log")); i++)
			Thread.sleep(100);
		assertEquals("13/45/2024", db("SELECT Datum FROM log"));
	}

	@Test
	void withTheSetupFlagsOnNameLocatorAndQslOfTheCallAreKept() throws Exception {
		log("20240510,10:05,DL7QQ,599,579,20m,CW,,,,");
		tablogedit e = edit(0);
		// The flags are set after the page opens and reset in finally, so they cannot leak into
		// other tests.
		main._setuppage._varsetup3_save_namen = true;
		main._setuppage._varsetup3_save_locator = true;
		main._setuppage._varsetup3_save_qsl = true;
		try {
			fx(() -> {
				e._box_name.setText("Ute");
				e._lbl_locator_in.setText("JO62");
				e._spn_qsl_s.getObject().getSelectionModel().select("C ; CBA");
				e._btn_save.getObject().fire();
				return null;
			});
		} finally {
			main._setuppage._varsetup3_save_namen = false;
			main._setuppage._varsetup3_save_locator = false;
			main._setuppage._varsetup3_save_qsl = false;
		}
		assertEquals("Ute JO62 C", fx(() -> starter._callname.Get("DL7QQ") + " " + starter._callloc.Get("DL7QQ") + " " + starter._callqsl.Get("DL7QQ")));
		// Name and locator are written into Kommentar as tags whose number is the value's length,
		// for example gridsquare:4 for JO62, and only the code letter of the QSL choice is stored.
		assertEquals("<gridsquare:4>JO62<name:3>Ute|C", db("SELECT Kommentar||'|'||QSL_SND FROM log"));
	}

	@Test
	void anOlderLogFileWithoutQslColumnsGetsThemOnSave() throws Exception {
		// Opens and resets the view with no rows, then replaces table log with an older layout
		// that has no upload or QSL columns.
		log();
		fx(() -> {
			lv._sql_lv.ExecNonQuery("DROP TABLE log");
			lv._sql_lv.ExecNonQuery("CREATE TABLE log (ID INTEGER PRIMARY KEY, Datum TEXT, Zeit TEXT, Call TEXT, Send TEXT, "
					+ "Recive TEXT, Band TEXT, Mode TEXT, vomBerg TEXT, zumBerg TEXT, Kommentar TEXT)");
			lv._sql_lv.ExecNonQuery("INSERT INTO log VALUES (1,'20240510','10:05','DL1ABC','599','579','20m','CW','','','')");
			lv._filter_on_off(false);
			return null;
		});
		tablogedit e = edit(0);
		fx(() -> {
			e._spn_qsl_s.getObject().getSelectionModel().select("P ; Print/Export");
			e._btn_save.getObject().fire();
			return null;
		});
		assertEquals("P", db("SELECT QSL_SND FROM log"));
	}

	@Test
	void summitSuggestionsAddTheDatabaseRowsAlsoWhenNoListedEntryIsAnAssociationReference() throws Exception {
		log("20240510,10:05,DL1ABC,599,579,20m,CW,,,,");
		// One row holds two references separated by " ;", one of which is the key added to the
		// list below.
		KarteTest.sql(starter._pfad_service, "BergePos.db", "CREATE TABLE IF NOT EXISTS Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)",
				"INSERT INTO Berge (Berg, Cmt) VALUES ('DL-M-001 ;DLFF-0100', 'Hofmuehle')");
		// a key of gma_locator.txt, as a GPX import of that name puts it there
		starter._liste_berge.Add("DLFF-0100");
		tablogedit e = edit(0);
		List<Object> items = fx(() -> {
			e._lbl_vomberg.setText("DLFF-01");
			return new ArrayList<>(e._listview_vberg.getItems().getObject());
		});
		assertEquals(2, items.size(), items.toString());
		// The list entry is expected first, followed by one item that points to further matches.
		assertTrue(items.get(0).equals("DLFF-0100") && items.get(1).toString().startsWith("-> weitere "), items.toString());
	}

	@Test
	void editSeveralQsosSavesTheModeOfEach() throws Exception {
		log("20240510,10:05,DL1ABC,599,579,20m,CW,DM/BW-001,DM/BW-002,,", "20240510,10:07,DL1ABC,599,579,20m,CW,DM/BW-001,DM/BW-003,,",
				"20240510,10:09,OE5XYZ,59,57,40m,CW,,,,");
		tablogedit e = edit(0, 1);
		// Selecting two rows builds an ID clause that the save uses for both rows.
		assertEquals(" WHERE ID IN (1,2)", lv._varmultiselect_ids);
		// The two rows have different zumBerg values, so that field shows dashes instead of either
		// value.
		assertEquals("-----", fx(() -> e._lbl_zumberg.getText()));
		fx(() -> {
			e._spinner2_e.getObject().getSelectionModel().select("FM");
			e._btn_save.getObject().fire();
			return null;
		});
		// Only the mode changes on the selected rows; each keeps its own zumBerg, and the
		// unselected third row stays CW.
		assertEquals("FM DM/BW-002,FM DM/BW-003,CW ", db("SELECT group_concat(Mode||' '||zumBerg) FROM log"));
		assertEquals("1,2", db("SELECT group_concat(ChangedID) FROM ChangedIDs"));
		// The clause is cleared after the save, so a later single edit does not apply to these
		// rows.
		assertEquals("", lv._varmultiselect_ids);
	}

	/** Starts a log check of today's file with the rows. */
	static void check(String... rows) throws Exception {
		// Loads the rows, starts a check and picks today's file in the dialog that asks which log
		// to check.
		log(rows);
		click("Log check");
		fire(dialogButton("Today's file"));
	}

	/** Answers Next at each stop of the running log check; the stops' filters and times. */
	static List<String> walk() throws Exception {
		List<String> walked = new ArrayList<>();
		// a stop shows its rows with Next; they are taken away before Next, so a stop shown again counts again
		for (int i = 0; i < 200 && windowButton("OK") == null && walked.size() < 12; i++)
			if (fx(() -> lv._btn_next.getObject().isVisible() && !lv._tableview1.getObject().getItems().isEmpty())) {
				walked.add(fx(() -> starter._varfilter) + " -> " + shown(1));
				fx(() -> {
					lv._tableview1.getObject().getItems().clear();
					return null;
				});
				fire(lv._btn_next.getObject());
			} else
				Thread.sleep(50);
		return walked;
	}

	/**
	 * Two duplicate pairs (DL1ABC, OE5XYZ), one row with an empty mode and one with an empty call.
	 */
	static final String[] CHECKED = { "20240510,10:05,DL1ABC,599,579,20m,CW,DM/BW-001,,,",
			"20240510,10:07,DL1ABC,599,579,20m,CW,DM/BW-001,,,", "20240510,11:00,OE5XYZ,59,57,40m,SSB,DM/BW-001,,,",
			"20240510,11:02,OE5XYZ,59,57,40m,SSB,DM/BW-001,,,", "20240511,08:00,G4AAA,599,599,20m,,DM/BW-002,,,",
			"20240511,08:05,,599,599,20m,CW,DM/BW-003,,," };

	@Test
	void logCheckWalksEachDuplicateAndEmptyFieldOnceAndEndsWithItsSummary() throws Exception {
		check(CHECKED);
		List<String> walked = walk();
		// duplicates, the two rows with an empty field, the reference duplicates; each section from its first entry
		assertEquals(6, walked.size(), walked.toString());
		assertTrue(walked.get(0).contains("DL1ABC") && walked.get(0).endsWith("[10:05, 10:07]"), walked.get(0));
		assertTrue(walked.get(1).contains("OE5XYZ") && walked.get(1).endsWith("[11:00, 11:02]"), walked.get(1));
		assertTrue(walked.get(2).contains("Zeit = '08:00'") && walked.get(2).endsWith("[08:00]"), walked.get(2));
		assertTrue(walked.get(3).contains("Zeit = '08:05'") && walked.get(3).endsWith("[08:05]"), walked.get(3));
		assertTrue(walked.get(4).contains("DL1ABC") && walked.get(5).contains("OE5XYZ"), walked.toString());
		Button ok = dialogButton("OK");
		assertTrue(fx(() -> ((javafx.scene.control.DialogPane) ok.getScene().getRoot().lookup(".dialog-pane")).getContentText())
				.contains(main._loc._localize("txt_dups_Suc")));
		fire(ok);
		fx(() -> null);
		// After the summary's OK the view's window is expected to be closed and Next hidden.
		assertFalse(fx(() -> b4xpages._getnativeparent(lv).getObject().isShowing()));
		// A clean check lists the log as folder and file name joined by "; ".
		assertEquals(List.of(main._setuppage._varlogpfad + "; " + servicemodul._gendateiname()), logcheck._l_suc.getObject());
		assertFalse(fx(() -> lv._btn_next.getObject().isVisible()));
	}

	@Test
	void aNewCheckAfterAbortWalksOnlyItsOwnStops() throws Exception {
		check(CHECKED);
		// Waits until the first stop shows its two rows, then aborts the check in the middle of a
		// walk.
		for (int i = 0; i < 50 && fx(() -> lv._tableview1.getObject().getItems().size()) != 2; i++)
			Thread.sleep(100);
		fire(lv._btn_abort.getObject());
		fire(dialogButton("OK"));
		check(CHECKED);
		assertEquals(6, walk().size());
		fire(dialogButton("OK"));
	}

	@Test
	void aLogWithFiftyFindingsIsNotCountedCleanAndOneWithoutIdIsCheckedToItsEnd() throws Exception {
		String[] rows = new String[50];
		// Every row lacks a mode, so the check finds 50 empty fields.
		for (int i = 0; i < 50; i++)
			rows[i] = "20240510,11:" + (10 + i) + ",DL" + i + "X,599,599,40m,,DM/BW-001,,,";
		check(rows);
		for (int i = 0; i < 50 && !fx(() -> lv._btn_next.getObject().isVisible() && !lv._tableview1.getObject().getItems().isEmpty()); i++)
			Thread.sleep(100);
		fire(lv._btn_abort.getObject());
		fire(dialogButton("OK"));
		// The aborted log with findings must not be listed as checked without findings.
		assertEquals(List.of(), logcheck._l_0.getObject());
		// the aborted check ends after its pause by closing its connection; only then the next check starts
		for (int i = 0; i < 50 && fx(() -> logcheck._sql_check.IsInitialized()); i++)
			Thread.sleep(100);

		// the helper table of the reference check cannot be built without the ID column
		log();
		fx(() -> {
			lv._sql_lv.ExecNonQuery("DROP TABLE log");
			lv._sql_lv.ExecNonQuery("DROP TABLE IF EXISTS LogCheck");
			lv._sql_lv.ExecNonQuery("CREATE TABLE log (Datum TEXT, Zeit TEXT, Call TEXT, Send TEXT, Recive TEXT, Band TEXT, "
					+ "Mode TEXT, vomBerg TEXT, zumBerg TEXT, Kommentar TEXT)");
			lv._sql_lv.ExecNonQuery("INSERT INTO log VALUES ('20240510','10:05','DL1ABC','599','579','20m','CW','DM/BW-001','','')");
			return null;
		});
		click("Log check");
		fire(dialogButton("Today's file"));
		fire(dialogButton("OK"));
		// The row without an ID still gets checked to the end, and the log is listed among those
		// with no findings.
		assertEquals(List.of(main._setuppage._varlogpfad + "; " + servicemodul._gendateiname()), logcheck._l_0.getObject());
	}
}
