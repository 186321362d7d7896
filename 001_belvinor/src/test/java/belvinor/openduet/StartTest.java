package belvinor.openduet;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The bundle starts on the device stand-in and answers the XML protocol. */
public class StartTest {

	@Test
	public void clockAnswersThroughTheProtocol() throws Exception {
		String reply = TheProgram.xml(TheProgram.packet("getRequest",
				"<Clock Year=\"*\" Month=\"*\" Day=\"*\" Hour=\"*\" Minute=\"*\" Second=\"*\"/>"));
		assertTrue(reply, reply.contains("<Command>getResponse</Command>"));
		// A four-digit 20xx year shows the clock was answered.
		assertTrue(reply, reply.matches("(?s).*Year=\"20\\d\\d\".*"));
	}
}
