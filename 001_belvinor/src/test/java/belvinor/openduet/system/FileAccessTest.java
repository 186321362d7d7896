package belvinor.openduet.system;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import belvinor.openduet.TheProgram;
import belvinor.openduet.communication.XmlDeliverer;
import belvinor.openduet.database.Utility;

/** Settings written through the program's file queue and read back by it. */
public class FileAccessTest {

	/**
	 * The file the Utility settings are saved to and resumed from.
	 */
	private static final File UTIL_SET = new File("/mnt/iffs/log/Util_SET");

	private static String prohibitTimer(String command, String value) throws Exception {
		return TheProgram.xml(TheProgram.packet(command, "<Utility ProhibitTimer=\"" + value + "\"/>"));
	}

	@Test
	public void settingSavedIsResumedByANewObject() throws Exception {
		XmlDeliverer program = TheProgram.start();
		try {
			String reply = prohibitTimer("setRequest", "ON");
			assertTrue(reply, reply.contains("<Command>setResponse</Command>"));

			// the write is queued; a read through the same queue comes after it
			FileReadAccess read = new FileReadAccess("/mnt/iffs/log/", "Util_SET");
			// The read is queued behind the write, so a non-null getData shows the file exists
			// once the read returns.
			program.InsFileManager.getRequest(read);
			assertNotNull("Util_SET written", read.getData());

			// A new Utility reads the saved file, not the program's own object.
			Utility resumed = new Utility(program);
			assertTrue(resumed.resume());
			assertEquals(Utility.PROHIBIT_TIMER_ON, resumed.getProhibitTimer());
		} finally {
			// OFF is the default, and setting it removes the file.
			prohibitTimer("setRequest", "OFF");
		}
		// back to the default: the file is removed, not written
		FileExistAccess exist = new FileExistAccess("/mnt/iffs/log/", "Util_SET");
		// Runs after the finally, once OFF has been set.
		program.InsFileManager.getRequest(exist);
		assertEquals(Boolean.FALSE, exist.getExist());
	}

	@Test
	public void corruptSettingFileGivesTheDefaults() throws Exception {
		XmlDeliverer program = TheProgram.start();
		// Writes bytes that resume cannot read, so it must report false and keep the defaults.
		Files.write(UTIL_SET.toPath(), new byte[] { 0x00, 0x00, 0x00, 0x07, 'g', 'a', 'r' });
		try {
			Utility resumed = new Utility(program);
			assertFalse("resume reports the unreadable file", resumed.resume());
			assertEquals(Utility.PROHIBIT_TIMER_OFF, resumed.getProhibitTimer());
		} finally {
			UTIL_SET.delete();
		}
	}

	@Test
	public void writeAtAnOffsetOverwritesAndExtendsTheFile() throws Exception {
		XmlDeliverer program = TheProgram.start();
		String folder = "/mnt/temp/FileAccessTest/";
		File file = new File(folder, "offset.dat");
		try {
			program.InsFileManager.setRequest(new FileWriteAccess(folder, "offset.dat", "ABCDEFGH".getBytes("ASCII")));
			// "xy" at offset 3 overwrites D and E. "Z" at offset 10 lies past the 8-byte end, so
			// bytes 8 and 9 become 0 and the file grows to 11 bytes.
			program.InsFileManager.setRequest(new FileWriteUpdateAccess(folder, "offset.dat", "xy".getBytes("ASCII"), 3));
			program.InsFileManager.setRequest(new FileWriteUpdateAccess(folder, "offset.dat", "Z".getBytes("ASCII"), 10));

			FileReadAccess read = new FileReadAccess(folder, "offset.dat");
			program.InsFileManager.getRequest(read);
			assertArrayEquals(new byte[] { 'A', 'B', 'C', 'x', 'y', 'F', 'G', 'H', 0, 0, 'Z' }, read.getData());
		} finally {
			file.delete();
			// The folder is removed only once it is empty, so the file goes first.
			new File(folder).delete();
		}
	}
}
