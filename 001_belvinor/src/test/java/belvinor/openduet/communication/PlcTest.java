package belvinor.openduet.communication;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;

import belvinor.openduet.TheProgram;

/**
 * The PLC job of GeneralEquipment: the alarm for a listed PLC that does not answer or answers badly. (PlcManager's
 * read of the power count: PlcClientTest.)
 */
public class PlcTest {

	private ServerSocket plc;

	/**
	 * Closes the fake PLC and empties the PLC list, so no later test is polled against it.
	 */
	@After
	public void stop() throws Exception {
		if (plc != null) {
			plc.close();
		}
		TheProgram.xml(TheProgram.packet("setRequest", "<GeneralEquipment><PLCList/></GeneralEquipment>"));
	}

	@Test
	public void listedPlcThatDoesNotAnswerRaisesAlarm0003() throws Exception {
		// A port that was bound and closed again: nothing listens there.
		ServerSocket closed = new ServerSocket(0);
		int port = closed.getLocalPort();
		closed.close();
		XmlDeliverer program = TheProgram.start();
		String reply = TheProgram.xml(TheProgram.packet("setRequest", "<GeneralEquipment><PLCList>"
				+ "<PLCRecord Address=\"20\" IP=\"127.0.0.1\" Port=\"" + port + "\"/></PLCList></GeneralEquipment>"));
		assertTrue(reply, reply.contains("<Command>setResponse</Command>"));

		// The PLCs are asked every 5 minutes of its own count: give it that time.
		Field counter = GeneralEquipment.class.getDeclaredField("Counter");
		counter.setAccessible(true);
		Object equipment = program.ListInstanceList.searchStaticInstance("DatabaseManager", "DatabaseManager$",
				"GeneralEquipment", null);
		// Taken before the poll is triggered, so only an alarm raised by this test counts.
		long since = System.currentTimeMillis();
		// 5 * 60 * 1000 = 300000 ms makes the next tick treat the polling interval as passed.
		// Counter must be a long for setLong.
		counter.setLong(equipment, 5 * 60 * 1000L);
		String alarm = "<AlarmRecord [^>]*Address=\"20\"[^>]*AlarmCode=\"0003\"[^>]*RecovYear=\"\"[^>]*>";
		assertTrue(waitForLast(alarm, since), waitForLast(alarm, since).matches(alarm));
	}

	/** A PLC that answers the stop-monitor command with an error raises 0007; its normal answer recovers it. */
	@Test
	public void badAnswerRaisesAlarm0007UntilThePlcAnswersWell() throws Exception {
		plc = new ServerSocket(0, 4, java.net.InetAddress.getByName("127.0.0.1"));
		// The test thread changes the end code while the server thread reads it.
		final AtomicReference<String> endCode = new AtomicReference<String>("C059");
		Thread server = new Thread(() -> {
			while (!plc.isClosed()) {
				try (Socket s = plc.accept()) {
					s.getInputStream().read(new byte[256]);
					// The length field "0008" counts the four characters of the end code plus four
					// of data.
					s.getOutputStream().write(("D00000FF03FF000008" + endCode.get() + "0000")
							.getBytes(StandardCharsets.ISO_8859_1));
				} catch (Exception e) {
					// closed at the end of the test
				}
			}
		});
		server.start();
		XmlDeliverer program = TheProgram.start();
		String reply = TheProgram.xml(TheProgram.packet("setRequest", "<GeneralEquipment><PLCList>"
				+ "<PLCRecord Address=\"19\" IP=\"127.0.0.1\" Port=\"" + plc.getLocalPort() + "\"/></PLCList>"
				+ "</GeneralEquipment>"));
		assertTrue(reply, reply.contains("<Command>setResponse</Command>"));
		Object equipment = program.ListInstanceList.searchStaticInstance("DatabaseManager", "DatabaseManager$",
				"GeneralEquipment", null);
		Field counter = GeneralEquipment.class.getDeclaredField("Counter");
		counter.setAccessible(true);

		String open = "<AlarmRecord [^>]*Address=\"19\"[^>]*AlarmCode=\"0007\"[^>]*RecovYear=\"\"[^>]*>";
		String closed = "<AlarmRecord [^>]*Address=\"19\"[^>]*AlarmCode=\"0007\"[^>]*RecovYear=\"\\d+\"[^>]*>";
		long since = System.currentTimeMillis();
		counter.setLong(equipment, 5 * 60 * 1000L);
		assertTrue(waitForLast(open, since), waitForLast(open, since).matches(open));

		// With end code 0000 the next poll answers well, and the same alarm record gets its
		// recovery time.
		endCode.set("0000");
		counter.setLong(equipment, 5 * 60 * 1000L);
		assertTrue(waitForLast(closed, since), waitForLast(closed, since).matches(closed));
	}

	/** The newest general (level 3) alarm, once it matches and was raised since the time given, or after 20 s. */
	private static String waitForLast(String record, long since) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		String last;
		do {
			Thread.sleep(500);
			String alarms = TheProgram.xml(TheProgram.packet("getRequest",
					"<Alarm><AlarmList PriorityLevel=\"3\"/></Alarm>"));
			// The last record in the list is taken as the one to check.
			Matcher m = Pattern.compile("<AlarmRecord [^>]*>").matcher(alarms);
			last = "";
			while (m.find()) {
				last = m.group();
			}
		} while (!(last.matches(record) && raised(last) >= since / 1000 * 1000) && System.currentTimeMillis() < end);
		// This text cannot match the record pattern, so the caller's assertion fails and shows it.
		return raised(last) >= since / 1000 * 1000 ? last : "raised before the test: " + last;
	}

	private static long raised(String record) {
		Matcher m = Pattern.compile(" Year=\"(\\d+)\" Month=\"(\\d+)\" Day=\"(\\d+)\" Hour=\"(\\d+)\""
				+ " Minute=\"(\\d+)\" Second=\"(\\d+)\"").matcher(record);
		if (!m.find()) {
			// A record without time attributes gives 0, which is earlier than any start time.
			return 0;
		}
		Calendar c = Calendar.getInstance();
		// Clears the milliseconds, so the value lands on a whole second like since.
		c.clear();
		// Calendar months start at 0.
		c.set(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)) - 1, Integer.parseInt(m.group(3)),
				Integer.parseInt(m.group(4)), Integer.parseInt(m.group(5)), Integer.parseInt(m.group(6)));
		return c.getTimeInMillis();
	}
}
