/*
 * Checks distance, bearing and the elevation profile on the main page against a local stub server
 * loaded from a CSV of references. The httpjob.redirect property sends the reference lookups and
 * the elevation service to that server, and the position caches are deleted once so the first
 * lookups must use it. Tests type into the main page's fields and then read the distance label,
 * the map page's markers, the profile page's result list or the cache databases. Some results
 * arrive after the typing, so waitFor polls for them. Utility checks for band, locator and
 * distance functions close the class.
 */
package b4j.udxlog_win;

import static b4j.udxlog_win.StartTest.fx;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.SQL;

import java.util.concurrent.Callable;

import javafx.application.Platform;
import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.stage.Stage;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Distance and bearing on the main page, the map line and the elevation profile of the path. */
class PositionTest {
	static server.StubServer server;

	@BeforeAll
	static void start() throws Exception {
		// Port 0 lets the server take a free port, which port() reports for the redirect.
		server = new server.StubServer(0, "stubs/server/refs.csv");
		String to = "=http://127.0.0.1:" + server.port();
		// Comma-separated pairs of original address and redirect target, one pair for each of the
		// two services.
		System.setProperty("httpjob.redirect", "http://www.cqgma.org" + to + ",https://api.elevationapi.com" + to);
		try {
			Platform.startup(() -> {});
		} catch (IllegalStateException started) {
		}
		Platform.setImplicitExit(false);
		fx(() -> {
			new main().start(new Stage());
			// Removing both caches forces the first reference and profile lookups to go to the
			// stub server.
			Common.File.Delete(starter._pfad_service, "BergePos.db");
			Common.File.Delete(starter._pfad_service, "Elevation.db");
			return null;
		});
	}

	@AfterAll
	static void stop() {
		server.stop();
	}

	static void type(String vom, String zum, String loc) throws Exception {
		fx(() -> {
			main._mainpage._lbl_vomberg.setText(vom);
			main._mainpage._lbl_zumberg.setText(zum);
			main._mainpage._lbl_locator_in.setText(loc);
			return null;
		});
	}

	static void waitFor(Callable<Boolean> done) throws Exception {
		// Polls up to 100 times at 100 ms, then asserts, so a result that never arrives fails with
		// the last state.
		for (int i = 0; i < 100 && !fx(done); i++)
			Thread.sleep(100);
		assertTrue(fx(done));
	}

	@Test
	void distanceAndBearingBetweenLocators() throws Exception {
		type("JO62QM", "", "JN58TD");
		assertEquals("502.6km, 195°", fx(() -> main._mainpage._lbl_dist.getText()));
		type("JO50AB", "", "JN59AB");
		// The two locators share a longitude (10.0417), and their latitudes are 50.0625 and
		// 49.0625. One degree due south is about 111.3 km at 180°.
		assertEquals("111.3km, 180°", fx(() -> main._mainpage._lbl_dist.getText()));
	}

	@Test
	void referencesFromBergePosGiveTheMapLine() throws Exception {
		fx(() -> {
			SQL sql = new SQL();
			sql.InitializeSQLite(starter._pfad_service, "BergePos.db", true);
			sql.ExecNonQuery("CREATE TABLE IF NOT EXISTS Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)");
			sql.ExecNonQuery("INSERT INTO Berge (Berg, Lat, Lon, Cmt, Loc, Ele) VALUES ('DL/AM-001', '47.4211', '10.9853', 'Zugspitze', 'JN57LK', '2962'), "
					+ "('S5FF-0001', '46.3789', '13.8369', 'Triglav', 'JN66VJ', '2864')");
			sql.Close();
			// The map view is switched on so that typed references place markers on the map page.
			main._mainpage._view_karte.setChecked(true);
			return null;
		});
		type("S5FF-0001", "DL/AM-001", "");
		assertEquals("246km, 299°", fx(() -> main._mainpage._lbl_dist.getText()));
		Map markers = main._page_osm_karte._fcvmap.markers;
		// One marker for the own position and one for the target reference.
		assertEquals("[Ich, DL/AM-001]", fx(() -> markers.getObject().keySet().toString()));
		assertEquals(47.4211, fx(() -> ((comaputilities._tmaplatlng) markers.Get("DL/AM-001")).fLat));

		type("S5FF-0001", "", "");
		// Clearing the target reference is expected to remove every marker, including the own one.
		assertEquals(0, fx(() -> markers.getSize()));
		fx(() -> {
			main._mainpage._view_karte.setChecked(false);
			return null;
		});
	}

	@Test
	void unknownReferenceIsFetchedFromHomeOfTheSetup() throws Exception {
		fx(() -> {
			main._setuppage._box_setup_lat.setText("52.52");
			main._setuppage._box_setup_lon.setText("13.4");
			return null;
		});
		type("", "DL/AM-002", "");
		// With no start reference and no locator, the setup's home coordinates are the start. The
		// unknown target is fetched from the stub server and then cached in BergePos.db with its
		// name.
		waitFor(() -> main._mainpage._lbl_dist.getText().equals("594.7km, 197°"));
		assertEquals("Hochwanner", fx(() -> {
			SQL sql = new SQL();
			sql.InitializeSQLite(starter._pfad_service, "BergePos.db", false);
			String n = sql.ExecQuerySingleResult("SELECT Cmt FROM Berge WHERE Berg LIKE 'DL/AM-002%'");
			sql.Close();
			return n;
		}));
		fx(() -> {
			main._setuppage._box_setup_lat.setText("");
			main._setuppage._box_setup_lon.setText("");
			return null;
		});
	}

	@Test
	void profileFromTheElevationServiceThenFromItsCache() throws Exception {
		streckenprofil p = main._page_streckenprofil;
		type("JO62QM", "", "JN58TD");
		fx(() -> {
			main._mainpage._view_karte.setChecked(true);
			main._mainpage._view_profil.setChecked(true);
			return null;
		});
		// The chart label being hidden marks a profile that has finished drawing; the profile has
		// 300 points.
		waitFor(() -> p._lbl_chart.getObject() != null && !p._lbl_chart.getVisible());
		assertEquals(300, fx(() -> p._resultlist.getSize()));
		assertEquals(502.6, p._strecke);

		type("JO62QM", "", "JN58T");
		// An incomplete locator is not a valid end point, so the label is shown again.
		assertTrue(fx(() -> p._lbl_chart.getVisible()));
		type("JO62QM", "", "JN58TD");
		waitFor(() -> !p._lbl_chart.getVisible());
		assertEquals(300, fx(() -> p._resultlist.getSize()));
		// Drawing the same path a second time reads the cache, so Elevation holds one entry, not
		// two.
		assertEquals("1", fx(() -> {
			SQL sql = new SQL();
			sql.InitializeSQLite(starter._pfad_service, "Elevation.db", false);
			String n = sql.ExecQuerySingleResult("SELECT COUNT(*) FROM Elevation");
			sql.Close();
			return n;
		}));

		fx(() -> {
			Node canvas = ((Pane) p._xchart1._mbase.getObject()).getChildren().get(0);
			// A drag far beyond the chart's right edge is expected to select the last point, 299,
			// and put the PointX marker at its latitude.
			Event.fireEvent(canvas, new MouseEvent(MouseEvent.MOUSE_DRAGGED, 10000, 50, 0, 0, MouseButton.PRIMARY, 1,
					false, false, false, false, true, false, false, false, false, false, null));
			return null;
		});
		comaputilities._tmaplatlng x = (comaputilities._tmaplatlng) main._page_osm_karte._fcvmap.markers.Get("PointX");
		assertEquals(((Map.MyMap) p._resultlist.Get(299)).get("latitude"), x.fLat);

		// a new path right after a drawn one gets its own profile
		type("JO62QM", "", "IN80DK");
		// The new path ends at a much lower latitude, so a point below 41 shows that the old
		// profile was replaced.
		waitFor(() -> !p._lbl_chart.getVisible() && Math.min((Double) ((Map.MyMap) p._resultlist.Get(0)).get("latitude"),
				(Double) ((Map.MyMap) p._resultlist.Get(p._resultlist.getSize() - 1)).get("latitude")) < 41);
		fx(() -> {
			main._mainpage._view_profil.setChecked(false);
			main._mainpage._view_karte.setChecked(false);
			return null;
		});
	}

	@Test
	void bandOfTheFrequencyInKhzOrMhz() throws Exception {
		assertEquals("20m 20m 20m 2m", servicemodul._qrg_band("14070") + " " + servicemodul._qrg_band("14.07") + " "
				+ servicemodul._qrg_band("14.0700") + " " + servicemodul._qrg_band("144.300"));
		// A comma is not read as a decimal point, and the result is an empty string.
		assertEquals("", servicemodul._qrg_band("14,070"));
	}

	@Test
	void locatorChecksAndDistancesOver1000km() throws Exception {
		// In Maidenhead, the field letters run A–R and the subsquare letters A–X, so S and Y fail;
		// lowercase input passes.
		assertFalse(loc_service._chkloc(""));
		assertTrue(loc_service._chkloc("jn58td"));
		assertFalse(loc_service._chkloc("JS58TD"));
		assertFalse(loc_service._chkloc("JN58TY"));

		// getdist returns the distance under key E as text and also updates the main page's label,
		// which adds a thousands separator.
		Map m = fx(() -> loc_service._getdist(Common.createMap(new Object[] { "lat", 52.52, "lon", 13.4 }),
				Common.createMap(new Object[] { "lat", 40.42, "lon", -3.7 })));
		assertEquals(1870.5, Double.parseDouble((String) m.Get("E")));
		assertEquals("1,870.5km, 231°", fx(() -> main._mainpage._lbl_dist.getText()));
	}
}
