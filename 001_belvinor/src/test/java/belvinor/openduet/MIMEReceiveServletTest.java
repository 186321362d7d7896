package belvinor.openduet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * The XML protocol's servlet: POST text/xml is answered by the program (search index 1), another content type is
 * refused, GET answers a page. Licence function 1 (WebBrowse) is enabled by the program's own definition, so the
 * basic-model gate of XmlDeliverer.setBasicModel lets every index-1 object through from the start.
 */
public class MIMEReceiveServletTest extends TheProgram {

	private static final String SERVLET = "/servlet/MIMEReceiveServlet";

	@Test
	public void systemDataClockAndFunctionControlAreAnswered() throws Exception {
		// The current name, set back in finally so other tests see it unchanged.
		String name = value(post("text/xml", "getRequest", "<SystemData Name=\"*\"/>").text(), "Name");
		try {
			// A charset parameter on text/xml is accepted; the reply's type carries none.
			TheProgram.Reply set = post("text/xml; charset=UTF-8", "setRequest", "<SystemData Name=\"Tower 2\"/>");
			assertEquals(200, set.status);
			assertEquals("text/xml", set.headers.get("Content-Type"));
			assertTrue(set.text(), set.text().contains("<Command>setResponse</Command>"));

			TheProgram.Reply get = post("text/xml", "getRequest", "<SystemData Name=\"*\"/>"
					+ "<Clock Year=\"*\" Month=\"*\" Day=\"*\"/><FunctionControl Index=\"1\" Status=\"*\"/>");
			assertEquals(200, get.status);
			String text = get.text();
			assertTrue(text, text.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"));
			assertTrue(text, text.contains("<SystemData Name=\"Tower 2\" />"));
			// Only the shape of the clock is checked, as its values follow the running time.
			assertTrue(text, text.matches("(?s).*<Clock Year=\"20\\d\\d\" Month=\"\\d+\" Day=\"\\d+\" />.*"));
			assertTrue(text, text.contains("<FunctionControl Index=\"1\" Status=\"ENABLE\" />"));
		} finally {
			post("text/xml", "setRequest", "<SystemData Name=\"" + name + "\"/>");
		}
	}

	@Test
	public void aLicenceKeyThatDoesNotDecodeIsRejectedAndTheFunctionStaysOff() throws Exception {
		String key = value(post("text/xml", "getRequest", "<FunctionControl FunctionKey=\"*\"/>").text(), "FunctionKey");
		assertTrue(key, key.length() > 0);
		// This KeyCode does not decode to function PLC, so the set is rejected with FUNCTION_ID
		// and function 6 stays DISABLE.
		TheProgram.Reply set = post("text/xml", "setRequest", "<FunctionControl FunctionIndex=\"6\" FunctionID=\"PLC\""
				+ " Status=\"ENABLE\" KeyCode=\"AAAAAAAAAAAAAAAAAAAAAAAA\" Reply=\"*\" Reason=\"*\"/>");
		assertTrue(set.text(), set.text().contains("Reply=\"REJECT\" Reason=\"FUNCTION_ID\""));
		String get = post("text/xml", "getRequest", "<FunctionControl Index=\"6\" Status=\"*\"/>").text();
		assertTrue(get, get.contains("<FunctionControl Index=\"6\" Status=\"DISABLE\" />"));
	}

	@Test
	public void functionOneOpensEveryIndexOneObjectAndAnErrorReplyIs500() throws Exception {
		TheProgram.Reply reply = post("text/xml", "getRequest", "<Utility ProhibitTimer=\"*\"/>");
		assertEquals(200, reply.status);
		assertTrue(reply.text(), reply.text().matches("(?s).*<Utility ProhibitTimer=\"(ON|OFF)\" />.*"));

		// One unknown object turns the whole reply into getErrorResponse with status 500, though
		// Utility alone is answered.
		reply = post("text/xml", "getRequest", "<Utility ProhibitTimer=\"*\"/><Boiler Level=\"*\"/>");
		assertEquals(500, reply.status);
		assertTrue(reply.text(), reply.text().contains("<Command>getErrorResponse</Command>"));
		assertTrue(reply.text(), reply.text().contains("<ERROR Point=\"Boiler\" Code=\"0001\" Message=\"Unknown Object\" />"));
	}

	@Test
	public void anotherContentTypeIsRefusedWith406() throws Exception {
		// The 406 reply does not echo the request.
		TheProgram.Reply reply = post("application/x-www-form-urlencoded", "getRequest", "<SystemData Name=\"*\"/>");
		assertEquals(406, reply.status);
		assertTrue(reply.text(), reply.text().contains("not accepted"));
		assertTrue(reply.text(), !reply.text().contains("SystemData"));
	}

	@Test
	public void aParameterWithoutValueBeforeTheCharsetIsAnswered() throws Exception {
		// A Content-Type parameter with no "=" before charset does not stop the request.
		TheProgram.Reply reply = post("text/xml; format; charset=UTF-8", "getRequest", "<SystemData Name=\"*\"/>");
		assertEquals(200, reply.status);
		assertTrue(reply.text(), reply.text().contains("<Command>getResponse</Command>"));
	}

	@Test
	public void getAnswersThePage() throws Exception {
		// GET needs no parameters and answers HTML.
		TheProgram.Reply reply = TheProgram.call(SERVLET, "GET", null, null, null);
		assertEquals(200, reply.status);
		assertEquals("text/html", reply.headers.get("Content-Type"));
		assertTrue(reply.text(), reply.text().contains("<H1>MIMEReceiveServlet Output</H1>"));
	}

	private static TheProgram.Reply post(String type, String command, String elements) throws Exception {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Content-Type", type);
		return TheProgram.call(SERVLET, "POST", null, headers, TheProgram.packet(command, elements).getBytes("UTF-8"));
	}
}
