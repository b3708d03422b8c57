/*
 * Checks the call-to-entity lookup against the country file, which is loaded once for the whole
 * class. The cases cover a plain prefix, a part before or after a slash, a lowercase call with a
 * portable suffix, exact-call entries that win over a prefix, and the fallback to another part or
 * to an empty string.
 */
package b4j.udxlog_win;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The entity of a call from Files/cty_wt.dat, read as the program reads it at start. */
class DxccModulTest {
	@BeforeAll
	static void readCty() throws Exception {
		// Globals are set up before _initialize reads the file, and every test shares that one
		// loaded table.
		dxcc_modul._process_globals();
		dxcc_modul._initialize();
	}

	@Test
	void prefixAndSuffixRules() throws Exception {
		assertEquals("DL", dxcc_modul._get_dxcc("DL1ABC"));
		assertEquals("OE", dxcc_modul._get_dxcc("OE/DL1ABC"));
		assertEquals("OE", dxcc_modul._get_dxcc("DL1ABC/OE"));
		assertEquals("DL", dxcc_modul._get_dxcc("dl1abc/p"));
		assertEquals("KH6", dxcc_modul._get_dxcc("KH6XYZ"));
	}

	@Test
	void exactCallBeforePrefix() throws Exception {
		// By prefix this call would map to KH6, as the line above it does, so the K result can
		// only come from an exact-call entry.
		assertEquals("K", dxcc_modul._get_dxcc("KH6ABC"));
		assertEquals("OE", dxcc_modul._get_dxcc("DL50OE"));
	}

	@Test
	void unknownPartFallsBackToNextPart() throws Exception {
		assertEquals("DL", dxcc_modul._get_dxcc("XX/DL1ABC"));
		// A call whose parts match nothing yields an empty string, not null.
		assertEquals("", dxcc_modul._get_dxcc("QQ1ABC"));
	}
}
