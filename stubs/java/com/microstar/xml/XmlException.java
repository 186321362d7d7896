/*
 * A small stand-in for the Ælfred XML parser API (com.microstar.xml) over the JDK's SAX parser.
 */
package com.microstar.xml;

/**
 * A fatal error in an XML document, with where it was found.
 */
public class XmlException extends Exception {

	/**
	 * The message names the place: the system identifier (when known), the line and the column.
	 */
	public XmlException(String message, String systemId, int line, int column) {
		// Ælfred keeps the place in getLine() and getColumn(); this stub only adds it to the
		// message.
		super(message + " (" + (systemId == null ? "" : systemId + ", ") + "line " + line
				+ ", column " + column + ")");
	}
}
