package belvinor.openduet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import belvinor.openduet.TheProgram.Reply;

/** DBExport downloads the live settings as SystemSetting.xml; DBImport stores an uploaded one. */
public class DBExportImportTest {

	/**
	 * DBImport reads the upload from here; after an import the folder is left empty.
	 */
	private static final File IMPORT_FILE = new File("/mnt/Upload/ImportExport/SystemSetting.xml");

	/** The settings as they were before the test, imported back afterwards. */
	private String before;

	@Before
	public void keepSettings() throws Exception {
		// Exported before each test, so putSettingsBack can restore whatever a test sets or
		// imports.
		before = export().text();
	}

	@After
	public void putSettingsBack() throws Exception {
		// Released first, in case a test left it held, so the exports that follow are not
		// redirected.
		new SimpleLockFile("/var/run/ImportExport/", "DBExport_Lock").unlock();
		assertEquals("../init/en/import_success.html", importFile(before));
	}

	@Test
	public void exportHoldsTheLiveSettings() throws Exception {
		TheProgram.xml(TheProgram.packet("setRequest", "<SystemData Name=\"ExportProbe\"/>"));

		Reply reply = export();

		assertEquals(200, reply.status);
		assertEquals("attachment; filename=\"SystemSetting.xml\"", reply.headers.get("content-disposition"));
		String doc = reply.text();
		assertTrue(doc, doc.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n<SettingData FormatVersion=\"2.00\""));
		assertTrue(doc, doc.contains("<SystemData Name=\"ExportProbe\" IPAdrsLan="));
		assertTrue(doc, doc.contains("<MnetList>"));
	}

	@Test
	public void importStoresAnEditedExportOfAGroupWithAnIndoorUnit() throws Exception {
		// group 5 holds indoor unit 1 (model 31) and remote controller 101 (model 33), as the hardware
		// reports it and as registered until the M-NET has taken the registration
		File[] feeds = { new File("/var/run/devicestub/group_5_1"), new File("/var/run/devicestub/group_5_1001") };
		try {
			for (File feed : feeds) {
				Files.write(feed.toPath(), "1F 01 21 65\n".getBytes(StandardCharsets.US_ASCII));
			}
			TheProgram.xml("setRequest", "<ControlGroup><MnetGroupList><MnetGroupRecord Group=\"5\" Model=\"IC\" Address=\"1\"/>"
					+ "<MnetGroupRecord Group=\"5\" Model=\"RC\" Address=\"101\"/></MnetGroupList></ControlGroup>");
			String doc = export().text();
			// The export writes a space before "/>", so the text search must include it.
			assertTrue(doc, doc.contains("<MnetGroupRecord Group=\"5\" Model=\"RC\" Address=\"101\" />"));
			// Only the name is changed, so the import carries every other setting as exported.
			String edited = doc.replaceFirst("<SystemData Name=\"[^\"]*\"", "<SystemData Name=\"ImportProbe\"");

			assertEquals("../init/en/import_success.html", importFile(edited));
		} finally {
			for (File feed : feeds) {
				feed.delete();
			}
		}

		// The uploaded file is gone once imported.
		assertEquals(0, IMPORT_FILE.getParentFile().list().length);
		String name = TheProgram.xml(TheProgram.packet("getRequest", "<SystemData Name=\"*\"/>"));
		assertTrue(name, name.contains("<SystemData Name=\"ImportProbe\" />"));
		assertTrue(export().text().contains("<SystemData Name=\"ImportProbe\""));
	}

	@Test
	public void exportWhileLockedSendsTheUserBackOnlyToACleanReferer() throws Exception {
		assertTrue(new SimpleLockFile("/var/run/ImportExport/", "DBExport_Lock").lock());

		Reply back = export("http://controller/init/en/index.html");
		// %0D%0A is an encoded CR LF; such a Referer gets no Location at all, and neither reply
		// has a body.
		Reply split = export("http://controller/%0D%0ASet-Cookie:x=1");

		assertEquals(302, back.status);
		assertEquals("http://controller/init/en/index.html", back.headers.get("Location"));
		assertEquals(0, back.body.size());
		assertNull(split.headers.get("Location"));
		assertEquals(0, split.body.size());
	}

	@Test
	public void importRefusesWhatItCannotStore() throws Exception {
		// A bad address together with a new name: the last assertion shows the name is not stored
		// either, so a refused file changes nothing.
		String badValue = before.replaceFirst("IPAdrsLan=\"[^\"]*\"", "IPAdrsLan=\"999.1.1.1\"")
				.replaceFirst("<SystemData Name=\"[^\"]*\"", "<SystemData Name=\"NotStored\"");
		// A format version newer than 2.00 is refused.
		String newerFormat = before.replace("FormatVersion=\"2.00\"", "FormatVersion=\"2.10\"");

		assertEquals("../init/en/import_err_file.html?SrvMsg=SystemData+Check+Error.", importFile(badValue));
		assertEquals("../init/en/import_err_file.html?SrvMsg=FormatVerion+Check+Error.", importFile(newerFormat));
		assertEquals("../init/en/import_err_file.html?SrvMsg=XML+Format+Error.", importFile("<SettingData"));
		// With no file in place DBImport answers the I/O error page.
		assertEquals("../init/en/import_err_io.html", importFile(null));
		assertFalse(export().text().contains("NotStored"));
	}

	private static Reply export() throws Exception {
		return export(null);
	}

	private static Reply export(String referer) throws Exception {
		Map<String, String> headers = new HashMap<String, String>();
		if (referer != null) {
			headers.put("Referer", referer);
		}
		return TheProgram.call("/servlet/DBExport", "GET", null, headers, null);
	}

	/** Places the document (none when null) as the upload does and runs DBImport; answers the redirect. */
	private static String importFile(String doc) throws Exception {
		// Null writes nothing, so DBImport finds the folder as the last import left it.
		if (doc != null) {
			Files.write(IMPORT_FILE.toPath(), doc.getBytes(StandardCharsets.UTF_8));
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("lang", "en");
		Reply reply = TheProgram.call("/servlet/DBImport", "GET", params, null, null);
		assertEquals(302, reply.status);
		return reply.headers.get("Location");
	}
}
