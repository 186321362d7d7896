/*
 * Checks the heat-pump view, interlock and HC I/O name settings through XML set and get requests,
 * each run against the running program from TheProgram. Tests that change stored settings undo
 * them in a finally block, so later tests see the earlier data. One test instead builds an
 * InterlockControl by hand over a stored file to check that an older file layout is still read.
 */
package belvinor.openduet.database;

import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import belvinor.openduet.TheProgram;
import belvinor.openduet.communication.XmlDeliverer;
import belvinor.openduet.control.InterlockManager;

/** Heat-pump views (HpControl), interlocks (InterlockControl) and HC I/O names (AHC) over the XML protocol. */
public class HpInterlockAhcProtocolTest extends TheProgram {

	@Test
	public void heatPumpViewsAreSetAndListed() throws Exception {
		// The current view list is kept here so the finally block can write it back after the test
		// has replaced it.
		String before = list(xml("getRequest", "<HpControl><HpViewList/></HpControl>"), "HpViewList");
		try {
			String set = xml("setRequest", "<HpControl><HpViewList>"
					+ "<HpViewRecord SystemNo=\"3\" Name=\"Kitchen hot water\" Icon=\"2\"/>"
					+ "<HpViewRecord SystemNo=\"25\" Name=\"Roof\" Icon=\"1\"/>"
					+ "<HpViewRecord SystemNo=\"4\" Name=\"Laundry\" Icon=\"256\"/></HpViewList></HpControl>");
			// A record with an out-of-range value is refused with code 0201, and its Point names
			// the attribute and the refused value.
			assertTrue(set, set.contains("<ERROR Point=\"SystemNo[25]\" Code=\"0201\""));
			assertTrue(set, set.contains("<ERROR Point=\"Icon[256]\" Code=\"0201\""));
			String get = xml("getRequest", "<HpControl><HpViewList/></HpControl>");
			assertTrue(get, get.contains("<HpViewRecord SystemNo=\"3\" Name=\"Kitchen hot water\" Icon=\"2\" />"));
			// A refused record is dropped whole: neither Roof nor Laundry is stored, although only
			// one attribute of each was out of range.
			assertTrue(get, !get.contains("Roof") && !get.contains("Laundry"));
		} finally {
			xml("setRequest", "<HpControl>" + before + "</HpControl>");
		}
	}

	@Test
	public void aHeatPumpThatDoesNotAnswerIsAnError() throws Exception {
		// the stand-in's heat pump system 7 was never set, so its read fails
		String get = xml("getRequest", "<HeatPump SystemNo=\"7\" Model=\"*\" Drive=\"*\"/>");
		// The failed read turns the reply into getErrorResponse, and Model comes back as the asked
		// "*" rather than a value.
		assertTrue(get, get.contains("<Command>getErrorResponse</Command>"));
		assertTrue(get, get.contains("Model=\"*\""));
	}

	@Test
	public void anInterlockWithAnInputIsListed() throws Exception {
		try {
			String set = xml("setRequest", "<InterlockControl>"
					+ "<InterlockInputList Index=\"151\" Drive=\"ON\" Logic=\"ANY\"><InterlockInputRecord Group=\"46\"/>"
					+ "</InterlockInputList><InterlockIndexList><InterlockIndexRecord Index=\"151\" Mode=\"ENABLE\"/>"
					+ "</InterlockIndexList></InterlockControl>");
			// The input list and the index record are sent in one request; index 151 is enabled
			// and reads any input from group 46.
			assertTrue(set, set.contains("<Command>setResponse</Command>"));
			String get = xml("getRequest", "<InterlockControl><InterlockIndexList/>"
					+ "<InterlockInputList Index=\"151\" Drive=\"*\" Logic=\"*\"/></InterlockControl>");
			assertTrue(get, get.contains("<InterlockIndexRecord Index=\"151\" Mode=\"ENABLE\" />"));
			assertTrue(get, get.contains("<InterlockInputList Index=\"151\" Drive=\"ON\" Logic=\"ANY\">"));
			assertTrue(get, get.contains("<InterlockInputRecord Group=\"46\" />"));
		} finally {
			// Empty lists for index 151 clear both the input list and the index list that the test
			// wrote.
			xml("setRequest", "<InterlockControl><InterlockInputList Index=\"151\"></InterlockInputList>"
					+ "<InterlockIndexList></InterlockIndexList></InterlockControl>");
		}
	}

	@Test
	public void anInterlockInputStoredInVersion1IsResumed() throws Exception {
		// The file name carries the index, 152, which the request below asks for.
		File stored = new File("/mnt/iffs/data/InterlockControl/Interlock_IINL_152");
		// version 1: FreeIn, Drive ON, ErrorSign, Logic ANY, Mode, ModeChange; then entry 2: AeSubNo 0, Group 46
		Files.write(stored.toPath(), new byte[] { 1, 0, 1, 0, 1, 0, 0, 2, 0, 46 });
		try {
			XmlDeliverer manager = mock(XmlDeliverer.class);
			// The file manager comes from the running program, so resume reads the file just
			// written; the interlock manager is a mock, so nothing is driven.
			manager.InsFileManager = start().InsFileManager;
			manager.InsInterlockManager = mock(InterlockManager.class);
			InterlockControl resumed = new InterlockControl(manager);
			resumed.resume();
			AttrTable table = new AttrTable("InterlockInputList");
			table.getListAttr().addElement(new Attr("Index", "152"));
			// The answer is filled into the same table that held the request's Index attribute,
			// and constructXML then renders it.
			resumed.getRequest(null, table);
			String got = table.constructXML("InterlockInputList");
			assertTrue(got, got.contains("Drive=\"ON\"") && got.contains("Logic=\"ANY\""));
			assertTrue(got, got.contains("<InterlockInputRecord Group=\"46\" />"));
		} finally {
			stored.delete();
		}
	}

	@Test
	public void ioNamesOfAnHcAreSetAndListed() throws Exception {
		try {
			String set = xml("setRequest", "<AHC><IoNameList Address=\"205\">"
					+ "<IoNameRecord IoNum=\"DI1\" IoName=\"Door contact\"/></IoNameList></AHC>");
			assertTrue(set, set.contains("<Command>setResponse</Command>"));
			String get = xml("getRequest", "<AHC><IoNameList Address=\"205\"/><IoNameList Address=\"206\"/></AHC>");
			assertTrue(get, get.contains("<IoNameRecord IoNum=\"DI1\" IoName=\"Door contact\" />"));
			// An HC address with no names is still answered, as an empty IoNameList.
			assertTrue(get, get.matches("(?s).*<IoNameList Address=\"206\">\\s*</IoNameList>.*"));

			String refused = xml("getRequest", "<AHC><IoNameList Address=\"200\"/></AHC>");
			// Address 200 is refused with 0201, while 205 and 206 are accepted.
			assertTrue(refused, refused.contains("<ERROR Point=\"Address[200]\" Code=\"0201\""));
		} finally {
			xml("setRequest", "<AHC><IoNameList Address=\"205\"></IoNameList></AHC>");
		}
	}
}
