package belvinor.openduet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * The advanced web servlet hands its XML to the program with search index 2: only the objects that answer index 2
 * (Web, WebSystemData, WebFreezer, WebUserAuth) are found, and the index-1 objects of the MIMEReceiveServlet are
 * not.
 */
public class AdvancedWebServletTest extends TheProgram {

	private static final String SERVLET = "/servlet/AdvancedWebServlet";

	@Test
	public void theWebObjectsAnswer() throws Exception {
		TheProgram.Reply reply = post("getRequest", "<Web><WebFList/><WebFGList/></Web>"
				+ "<WebUserAuth><WebUserList/></WebUserAuth><WebSystemData SortStyle=\"*\" BeepPopup=\"*\"/>"
				+ "<WebFreezer WebOperationForce=\"*\"/>");
		assertEquals(200, reply.status);
		assertEquals("text/xml", reply.headers.get("Content-Type"));
		String text = reply.text();
		assertTrue(text, text.contains("<Command>getResponse</Command>"));
		assertTrue(text, text.contains("<WebFList>"));
		assertTrue(text, text.contains("<WebUserList>"));
		// Only the shape of the values is checked, since they come from whatever settings are
		// stored.
		assertTrue(text, text.matches("(?s).*<WebSystemData SortStyle=\"[A-Z]*\" BeepPopup=\"[A-Z]*\" />.*"));
		assertTrue(text, text.matches("(?s).*<WebFreezer WebOperationForce=\"\\w+\" />.*"));
	}

	@Test
	public void theObjectsOfIndexOneAreUnknownHereAndTheWebObjectsThere() throws Exception {
		// Objects of index 1 are not found through this servlet and each is answered with 0001.
		TheProgram.Reply reply = post("getRequest", "<Clock Year=\"*\"/><SystemData Name=\"*\"/>");
		assertEquals(500, reply.status);
		assertTrue(reply.text(), reply.text().contains("<ERROR Point=\"Clock\" Code=\"0001\""));
		assertTrue(reply.text(), reply.text().contains("<ERROR Point=\"SystemData\" Code=\"0001\""));

		// TheProgram.xml goes through index 1, where the web objects are unknown.
		String mime = TheProgram.xml(TheProgram.packet("getRequest", "<Web><WebFList/></Web>"
				+ "<WebSystemData SortStyle=\"*\"/>"));
		assertTrue(mime, mime.contains("<ERROR Point=\"Web\" Code=\"0001\""));
		assertTrue(mime, mime.contains("<ERROR Point=\"WebSystemData\" Code=\"0001\""));
	}

	private static TheProgram.Reply post(String command, String elements) throws Exception {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Content-Type", "text/xml");
		return TheProgram.call(SERVLET, "POST", null, headers, TheProgram.packet(command, elements).getBytes("UTF-8"));
	}
}
