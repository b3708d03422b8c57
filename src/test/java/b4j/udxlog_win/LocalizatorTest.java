/*
 * Loads the bundled strings database through a new localizator and checks the chosen language, a
 * plain key lookup and a lookup with one parameter filled in. It also checks that an unknown key
 * is returned unchanged.
 */
package b4j.udxlog_win;

import static org.junit.jupiter.api.Assertions.assertEquals;

import anywheresoftware.b4a.keywords.Common;
import org.junit.jupiter.api.Test;

/** The English strings of Files/strings.db, as main's _loc gives them. */
class LocalizatorTest {
	@Test
	void localizesKeysAndParameters() throws Exception {
		localizator loc = new localizator();
		loc._initialize(main.ba, Common.File.getDirAssets(), "strings.db");
		assertEquals("en", loc._getlanguage());
		assertEquals("Log view", loc._localize("txt_main_logview"));
		assertEquals("Loading News...", loc._localizeparams("txt_Lade_x", Common.ArrayToList(new Object[]{"News"})));
		assertEquals("txt_Unknown_Key", loc._localize("txt_Unknown_Key"));
	}
}
