package belvinor.openduet.database;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import belvinor.openduet.TheProgram;

/** SystemDataSub answers the system values that an air-conditioner system (AE) reports on the device. */
public class SystemDataSubTest {

	/**
	 * Each file in this folder holds one line of hex bytes and is named after an AE system number
	 * and an item number.
	 */
	private static final File FEED = new File("/var/run/devicestub");

	private static File feed(String name, String hex) throws Exception {
		FEED.mkdirs();
		File f = new File(FEED, name);
		// A newline ends the hex line. ASCII is enough because the line holds only hex digits and
		// spaces.
		Files.write(f.toPath(), (hex + "\n").getBytes("ASCII"));
		return f;
	}

	@Test
	public void aeSystemValuesAreAnswered() throws Exception {
		TheProgram.start();
		// as the hardware reports them for AE system 3: its address and M-NET address, normal M-NET, version 1.23
		File[] fed = {
			feed("aesystem_3_1", "00 00 C0 A8 01 20 0A 00 00 00 00"),
			feed("aesystem_3_2", "01"),
			feed("aesystem_3_4", "31 32 33 00 00 00 00 00 00 00"),
		};
		// The finally deletes the fed files, so later cases see system 3 reporting nothing.
		try {
			String reply = TheProgram.xml(TheProgram.packet("getRequest", "<SystemDataSub AeSubNo=\"3\""
					+ " ConnectionIP=\"*\" MnetAdrs=\"*\" MnetStatus=\"*\" Version=\"*\"/>"
					+ "<SystemDataSub AeSubNo=\"4\" ConnectionIP=\"*\" MnetStatus=\"*\"/>"));
			assertTrue(reply, reply.contains("<Command>getResponse</Command>"));
			assertTrue(reply, reply.contains("<SystemDataSub AeSubNo=\"3\" ConnectionIP=\"192.168.1.32\" MnetAdrs=\"10\""
					+ " MnetStatus=\"NORMAL\" Version=\"1.23\""));
			// a system that reports nothing
			assertTrue(reply, reply.contains("<SystemDataSub AeSubNo=\"4\" ConnectionIP=\"\" MnetStatus=\"INITIAL\""));

			// AeSubNo 0 is outside the accepted numbers and is answered with code 0201.
			String bad = TheProgram.xml(TheProgram.packet("getRequest", "<SystemDataSub AeSubNo=\"0\" MnetAdrs=\"*\"/>"));
			assertTrue(bad, bad.contains("<Command>getErrorResponse</Command>"));
			assertTrue(bad, bad.contains("Code=\"0201\""));
		} finally {
			for (File f : fed) {
				f.delete();
			}
		}
	}
}
