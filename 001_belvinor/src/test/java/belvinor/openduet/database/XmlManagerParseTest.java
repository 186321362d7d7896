package belvinor.openduet.database;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import belvinor.framework.XmlAcceptor;
import belvinor.framework.XmlAcceptorMap;
import belvinor.framework.XmlError;
import belvinor.framework.XmlObject;
import belvinor.framework.XmlOperator;
import belvinor.openduet.TheProgram;
import belvinor.openduet.system.MnetDriver;
import belvinor.sbc.SBCManager;

/**
 * The program's answer to a request cut off before its end, as XmlManager, the framework's XmlOperator and
 * SBCManager read it: it is answered as far as it was read.
 */
public class XmlManagerParseTest {

	/**
	 * The prolog every request starts with. Cases that cut a request leave out the closing
	 * </Packet>.
	 */
	private static final String HEAD = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n<Packet>\r\n";

	@Test
	public void xmlManagerClosesACutOffRequestWithASyntaxError() throws Exception {
		// the tail is lost after the body: what was read is answered, the rest is closed
		String reply = TheProgram.xml(HEAD + "<Command>getRequest</Command>\r\n<DatabaseManager>\r\n"
				+ "<Clock Year=\"*\"/>\r\n</DatabaseManager>\r\n");
		assertTrue(reply, reply.contains("<Command>getErrorResponse</Command>"));
		// The Clock read before the cut is answered with its year. Code 0999 marks the lost tail.
		assertTrue(reply, reply.matches("(?s).*<Clock Year=\"20\\d\\d\"\\s*/>.*"));
		assertTrue(reply, reply.contains("Code=\"0999\""));
		assertTrue(reply, reply.trim().endsWith("</Packet>"));

		// cut inside the command: no command was read, so none is answered
		String head = TheProgram.xml(HEAD + "<Command>getReq");
		// Codes 0303 and 0999 with no Response command show that nothing was dispatched, yet the
		// reply is still a closed Packet.
		assertTrue(head, head.contains("Code=\"0303\""));
		assertTrue(head, head.contains("Code=\"0999\""));
		assertFalse(head, head.contains("Response</Command>"));
		assertTrue(head, head.trim().endsWith("</Packet>"));
	}

	@Test
	public void xmlOperatorAnswersACutOffRequestAsFarAsItWasRead() throws Exception {
		XmlAcceptorMap map = new XmlAcceptorMap();
		// The map holds only the HcTrend acceptor of a started program.
		map.addXmlAcceptor(new XmlAcceptor[] { TheProgram.start().insHcTrend() });
		// the open elements are closed when the parse ends, and the request is still handled
		XmlOperator operator = XmlOperator.create(map, (HEAD + "<Command>getRequest</Command><DatabaseManager>"
				+ "<HcTrend><Analog5MinList Year=\"2024\" Month=\"13\" Day=\"1\" Address=\"201\" UnitCode=\"1\"/></HcTr")
				.getBytes("UTF-8"));
		operator.request();
		String reply = new String(operator.getResponseXml(), "UTF-8");
		assertTrue(reply, reply.contains("<Command>getErrorResponse</Command>"));
		// Month 13 is refused with 0201, which shows the cut-off HcTrend element was still
		// handled.
		assertTrue(reply, reply.contains("Code=\"0201\""));
		assertTrue(reply, reply.trim().endsWith("</Packet>"));
	}

	@Test
	public void xmlManagerAnswersAnInstanceThatFailsWithAnErrorResponse() throws Exception {
		InstanceList list = new InstanceList();
		// A static instance whose setRequest throws. The exception must come back as a
		// setErrorResponse rather than escape the parse.
		list.putStaticInstance(new InstanceRecord(new OpenDuet() {
			public boolean setRequest(XmlManager man, AttrRecord arec) {
				throw new IllegalStateException("unit not answering");
			}
		}, "Unit", "", "DatabaseManager", "DatabaseManager$"));
		// The manager searches only the one-instance list built here.
		XmlManager manager = new XmlManager(new InstanceListSearch(list, 1), "DatabaseManager$");
		manager.doParse(HEAD + "<Command>setRequest</Command><DatabaseManager><Unit Drive=\"ON\"/></DatabaseManager></Packet>");
		String reply = manager.getReturnXML();
		assertTrue(reply, reply.contains("<Command>setErrorResponse</Command>"));
	}

	@Test
	public void xmlOperatorAnswersAnAcceptorThatFailsWithAnError() throws Exception {
		XmlAcceptorMap map = new XmlAcceptorMap();
		map.addXmlAcceptor(new XmlAcceptor[] { new XmlAcceptor() {
			public String getTagName() {
				return "Unit";
			}
			public void getRequest(XmlObject request, XmlError error) {
				throw new IllegalStateException("unit not answering");
			}
			public void setRequest(XmlObject request, XmlError error) {
				throw new IllegalStateException("unit not answering");
			}
		} });
		XmlOperator operator = XmlOperator.create(map, (HEAD + "<Command>setRequest</Command><DatabaseManager>"
				+ "<Unit Drive=\"ON\"/></DatabaseManager></Packet>").getBytes("UTF-8"));
		// request() returns false when an acceptor throws, and the reply carries code 0001.
		assertFalse(operator.request());
		String reply = new String(operator.getResponseXml(), "UTF-8");
		assertTrue(reply, reply.contains("<Command>setErrorResponse</Command>"));
		assertTrue(reply, reply.contains("Code=\"0001\""));
	}

	@Test
	public void sbcManagerAnswersACutOffRequestAsFarAsItWasRead() throws Exception {
		SBCManager manager = new SBCManager(TheProgram.start());
		// group 38 as the M-NET hardware reports it: running
		byte[] bulk = new byte[165];
		bulk[0] = 1;
		bulk[1] = 1;
		MnetDriver.SetGroupInfo(0, 38, 99, bulk);
		try {
			// The second OpGroup is cut inside its name, while the first is answered in full.
			String reply = new String(manager.sendXML((HEAD + "<Command>getRequest</Command><AirConditioner>"
					+ "<OpGroup GrNo=\"38\" OnOff=\"\"/><OpGr").getBytes("UTF-8")), "UTF-8");
			assertTrue(reply, reply.contains("<Command>getResponse</Command>"));
			assertTrue(reply, reply.contains("<OpGroup GrNo=\"38\" OnOff=\"ON\""));
			assertTrue(reply, reply.trim().endsWith("</Packet>"));
		} finally {
			// Zeroes group 38 again so no other case sees it running.
			MnetDriver.SetGroupInfo(0, 38, 99, new byte[165]);
		}
	}
}
