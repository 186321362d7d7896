package belvinor.openduet.database;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import belvinor.openduet.TheProgram;
import belvinor.openduet.communication.XmlDeliverer;

/**
 * The licence gate of the XML protocol. XmlDeliverer.setBasicModel restricts a request only while licence
 * function 1 is off, which its definition never lets happen here; so the restriction is set on the program's own
 * XmlManager as setBasicModel sets it: SystemData and FunctionControl only, or everything but UserAuth when a
 * maintenance function (7 or 10) is on.
 */
public class BasicModelGateTest {

	/**
	 * One request asks for four tags, so each test can show which tags answer and which get ERROR
	 * code 0001.
	 */
	private static final String REQUEST = TheProgram.packet("getRequest", "<SystemData Name=\"*\"/>"
			+ "<FunctionControl Index=\"1\" Status=\"*\"/><Clock Year=\"*\"/><UserAuth><UserList/></UserAuth>");

	@Test
	public void withoutFunctionOneOnlySystemDataAndFunctionControlAnswer() throws Exception {
		XmlDeliverer program = TheProgram.start();
		// With the flag true, the tags given are the only ones allowed: Clock and UserAuth are
		// refused, so the reply becomes getErrorResponse.
		String reply = parse(program, true, new String[] { program.InsSystemData.TagName,
				program.InsFunctionControl.TagName });
		assertTrue(reply, reply.contains("<Command>getErrorResponse</Command>"));
		// The value may not be empty of a name only by being the wildcard: "[^*\"]*" proves the
		// "*" was replaced.
		assertTrue(reply, reply.matches("(?s).*<SystemData Name=\"[^*\"]*\" />.*"));
		assertTrue(reply, reply.contains("<FunctionControl Index=\"1\" Status=\"ENABLE\" />"));
		assertTrue(reply, reply.contains("<ERROR Point=\"Clock\" Code=\"0001\""));
		assertTrue(reply, reply.contains("<ERROR Point=\"UserAuth\" Code=\"0001\""));
	}

	@Test
	public void withAMaintenanceFunctionAllButUserAuthAnswer() throws Exception {
		XmlDeliverer program = TheProgram.start();
		// With the flag false, the tags given are the refused ones, so only UserAuth gets 0001 and
		// Clock answers.
		String reply = parse(program, false, new String[] { program.InsUserAuth.TagName });
		assertTrue(reply, reply.matches("(?s).*<Clock Year=\"20\\d\\d\" />.*"));
		assertTrue(reply, reply.contains("<FunctionControl Index=\"1\" Status=\"ENABLE\" />"));
		assertTrue(reply, reply.contains("<ERROR Point=\"UserAuth\" Code=\"0001\""));
		assertTrue(reply, !reply.contains("<ERROR Point=\"Clock\""));
	}

	private static String parse(XmlDeliverer program, boolean restricted, String[] tags) throws Exception {
		XmlManager manager = new XmlManager(new InstanceListSearch(program.ListInstanceList, 1), XmlDeliverer.XMLPATH);
		// The flag picks whether tags is a list of allowed tags (true) or of refused tags (false).
		manager.setBasicModel(restricted, tags);
		manager.doParse(REQUEST.getBytes("UTF-8"));
		return manager.getReturnXML();
	}
}
