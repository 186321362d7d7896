/*
 * Runs one request-response exchange. create parses the request bytes; request processes a clone
 * of the tree and stores it as the response; getResponseXml serializes that response. Under a
 * Packet root, each DatabaseManager child is handled with the text of the most recent Command
 * before it. Each of its children is routed by tag name to an acceptor from the map. Errors are
 * inserted beside the elements they concern, and the Command text is rewritten to the matching
 * response or error-response command.
 */
package belvinor.framework;

import java.util.Enumeration;

public class XmlOperator {
	private static final String PACKET    = "Packet";
	private static final String COMMAND   = "Command";
	private static final String DATABASE_NAMAGER = "DatabaseManager";
	private static final String COMMAND_GET_REQUEST    = "getRequest";
	private static final String COMMAND_SET_REQUEST    = "setRequest";
	private static final String COMMAND_GET_RESPONSE   = "getResponse";
	private static final String COMMAND_SET_RESPONSE   = "setResponse";
	private static final String COMMAND_GET_ERROR_RESPONSE = "getErrorResponse";
	private static final String COMMAND_SET_ERROR_RESPONSE = "setErrorResponse";
	private XmlAcceptorMap AcceptorMap;
	private XmlObject Request;
	private XmlObject Response;
	
	private XmlOperator(XmlAcceptorMap map, XmlObject request) {
		this.AcceptorMap = map;
		this.Request = request;
		this.Response = null;
	}

	/**
	 * Returns null for null arguments, unparseable input, or a document without any element.
	 */
	public static XmlOperator create(XmlAcceptorMap map, byte[] xml) {
		if ((map == null) || (xml == null)) {
			return null;
		}
		try {
			XmlObject request = XmlAnalyst.parse(xml);
			if (request == null) {
				return null;
			}
			return new XmlOperator(map, request);
		} catch (RuntimeException e) {
			return null;
		}
	}

	public boolean request() {
		try {
			// The clone is edited in place, so Request keeps the original tree.
			XmlObject response = (XmlObject)this.Request.clone();
			boolean ret = true;
			XmlObject comXml = null;
			if (PACKET.equals(response.getTagName())) {
				Enumeration e = response.getChildren();
				while (e.hasMoreElements()) {
					XmlObject xo = (XmlObject)e.nextElement();
					// A Command only applies to the DatabaseManager elements after it. A
					// DatabaseManager before any Command is skipped and left unchanged.
					if (COMMAND.equals(xo.getTagName())) {
						comXml = xo;
					}
					else if (DATABASE_NAMAGER.equals(xo.getTagName())) {
						if (comXml != null) {
							// The non-short-circuit &= still runs every later DatabaseManager
							// after one fails, and the result is false if any of them failed.
							ret &= this.requestDatabaseManager(comXml.getTagText(), xo);
						}
					}
				}
			}
			// With several Command children only the last one is rewritten. For example,
			// getRequest with every handler succeeding becomes getResponse.
			if (comXml != null) {
				comXml.setTagText(changeResponseCommand(comXml.getTagText(), ret));
			}
			this.Response = response;
			return ret;
		}
		catch (RuntimeException graple) {
			// On a runtime failure Response keeps its earlier value, which is null if no request
			// call has completed.
			return false;
		}
	}
	
	/**
	 * Each child of the DatabaseManager is dispatched by tag name, and a tag without an acceptor
	 * is recorded as an unknown object. Any recorded error, including ones the acceptors add, is
	 * inserted into xo and makes the result false.
	 */
	private boolean requestDatabaseManager(String comm, XmlObject xo) {
		XmlError xerror = new XmlError();
		Enumeration e = xo.getChildren();
		while (e.hasMoreElements()) {
			XmlObject data = (XmlObject)e.nextElement();
			String tagName = data.getTagName();
			XmlAcceptor receiver = this.AcceptorMap.getXmlAcceptor(tagName);
			if (receiver != null) {
				request(receiver, comm, data, xerror);
			}
			else {
				xerror.addError(data, tagName, ErrorCode.UNKNOWN_OBJECT);
			}
		}
		if (xerror.existError()) {
			xerror.insertErrors(xo);
			return false;
		}
		else {
			return true;
		}
	}

	/**
	 * A command other than getRequest or setRequest invokes nothing and records no error.
	 */
	private static void request(XmlAcceptor xa, String comm, XmlObject data, XmlError xerror) {
		try {
			if (COMMAND_GET_REQUEST.equals(comm)) {
				xa.getRequest(data, xerror);
			}
			else if (COMMAND_SET_REQUEST.equals(comm)) {
				xa.setRequest(data, xerror);
			}
		}
		catch (RuntimeException exc) {
			// An acceptor's runtime exception is printed and recorded as an error for the element.
			System.out.println(exc.getMessage());
			xerror.addError(data, data.getTagName(), ErrorCode.UNKNOWN_OBJECT);
		}
	}

	/**
	 * Command text that is not recognized becomes an empty string.
	 */
	private static String changeResponseCommand(String command, boolean ret) {
		if (COMMAND_GET_REQUEST.equals(command)) {
			if (ret) {
				return COMMAND_GET_RESPONSE;
			}
			else {
				return COMMAND_GET_ERROR_RESPONSE;
			}
		}
		else if (COMMAND_SET_REQUEST.equals(command)) {
			if (ret) {
				return COMMAND_SET_RESPONSE;
			}
			else {
				return COMMAND_SET_ERROR_RESPONSE;
			}
		}
		return "";
	}

	public byte[] getResponseXml() {
		return changeXML(this.Response);
	}

    /**
     * With no response yet, the result is an empty array; otherwise it is the UTF-8 bytes with the
     * XML declaration.
     */
    private static byte[] changeXML(XmlObject response) {
        if (response == null) {
            return new byte[0];
        } else {
            return response.toXmlUTF8(true);
        }
    }
}
