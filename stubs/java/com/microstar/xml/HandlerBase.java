/*
 * A small stand-in for the Ælfred XML parser API (com.microstar.xml) over the JDK's SAX parser.
 */
package com.microstar.xml;

/**
 * A handler that ignores every event and ends the parse on an error by throwing XmlException.
 * Subclasses override the events they need.
 */
public class HandlerBase implements XmlHandler {

	public void startDocument() throws Exception {
	}

	public void endDocument() throws Exception {
	}

	/**
	 * Null: the entity is read from its own system identifier.
	 */
	public Object resolveEntity(String publicId, String systemId) throws Exception {
		return null;
	}

	public void startExternalEntity(String systemId) throws Exception {
	}

	public void endExternalEntity(String systemId) throws Exception {
	}

	public void doctypeDecl(String name, String publicId, String systemId) throws Exception {
	}

	public void attribute(String name, String value, boolean isSpecified) throws Exception {
	}

	public void startElement(String elname) throws Exception {
	}

	public void endElement(String elname) throws Exception {
	}

	public void charData(char[] ch, int start, int length) throws Exception {
	}

	public void ignorableWhitespace(char[] ch, int start, int length) throws Exception {
	}

	public void processingInstruction(String target, String data) throws Exception {
	}

	/**
	 * Throws XmlException, which ends the parse.
	 */
	public void error(String message, String systemId, int line, int column) throws Exception {
		throw new XmlException(message, systemId, line, column);
	}
}
