package belvinor.openduet.control;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

import belvinor.openduet.TheProgram;

/**
 * The panel writes a setting file and puts a request in the GUI mailbox; GUIManager has the setting
 * re-read (here 0x07 0x01: system data).
 */
public class GUIMailboxTest {

	private static final File SETTING = new File("/mnt/iffs/data/Sys_SET");

	@Test
	public void panelRequestMakesTheSettingReRead() throws Exception {
		// The file as the panel leaves it: system data named "panel-name".
		setName("panel-name");
		// The file is saved with panel-name and the name set back to web-name. panel-name can then
		// return only by the program reading the file again.
		byte[] panelFile = Files.readAllBytes(SETTING.toPath());
		setName("web-name");

		Files.write(SETTING.toPath(), panelFile);
		File mailbox = new File("/var/run/devicestub/guimailbox");
		mailbox.getParentFile().mkdirs();
		// The mailbox line holds eight hex bytes. 07 01 asks for system data.
		Files.write(mailbox.toPath(), "07 01 00 00 00 00 00 00\n".getBytes(StandardCharsets.US_ASCII));

		long end = System.currentTimeMillis() + 10000;
		String reply;
		do {
			Thread.sleep(200);
			reply = TheProgram.xml(TheProgram.packet("getRequest", "<SystemData Name=\"*\"/>"));
		} while (!reply.contains("Name=\"panel-name\"") && System.currentTimeMillis() < end);
		assertTrue(reply, reply.contains("Name=\"panel-name\""));
	}

	/** Sets the name through XML and waits until the program has written it to its file. */
	private static void setName(String name) throws Exception {
		String reply = TheProgram.xml(TheProgram.packet("setRequest", "<SystemData Name=\"" + name + "\"/>"));
		assertTrue(reply, reply.contains("<Command>setResponse</Command>"));
		long end = System.currentTimeMillis() + 5000;
		while (!SETTING.exists()
				|| !new String(Files.readAllBytes(SETTING.toPath()), StandardCharsets.ISO_8859_1).contains(name)) {
			assertTrue("not written", System.currentTimeMillis() < end);
			Thread.sleep(100);
		}
	}
}
