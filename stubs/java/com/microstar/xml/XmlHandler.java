/*
 * A small stand-in for the Ælfred XML parser API (com.microstar.xml) over the JDK's SAX parser.
 */
package com.microstar.xml;

/**
 * Receives the parser's events. For each element every attribute is reported with attribute()
 * before startElement() of that element; text comes through charData().
 */
public interface XmlHandler {

	/**
	 * The document starts.
	 */
	void startDocument() throws Exception;

	/**
	 * The document has ended without a fatal error.
	 */
	void endDocument() throws Exception;

	/**
	 * Answers the input for an external entity: a Reader, an InputStream, a String taken as the
	 * system identifier to read, or null to read the entity from its own system identifier.
	 */
	Object resolveEntity(String publicId, String systemId) throws Exception;

	/**
	 * An external entity starts.
	 */
	void startExternalEntity(String systemId) throws Exception;

	/**
	 * An external entity ends.
	 */
	void endExternalEntity(String systemId) throws Exception;

	/**
	 * The document type declaration.
	 */
	void doctypeDecl(String name, String publicId, String systemId) throws Exception;

	/**
	 * One attribute of the element whose startElement() follows; specified is false for a value
	 * taken from the DTD's default.
	 */
	void attribute(String name, String value, boolean isSpecified) throws Exception;

	/**
	 * An element starts; its attributes have been reported just before.
	 */
	void startElement(String elname) throws Exception;

	/**
	 * An element ends.
	 */
	void endElement(String elname) throws Exception;

	/**
	 * Character data, one call for each run of text between two pieces of markup.
	 */
	void charData(char[] ch, int start, int length) throws Exception;

	/**
	 * White space in element content, as the DTD declares it.
	 */
	void ignorableWhitespace(char[] ch, int start, int length) throws Exception;

	/**
	 * A processing instruction.
	 */
	void processingInstruction(String target, String data) throws Exception;

	/**
	 * A fatal error in the document. The parse ends after this call; throwing here passes the
	 * exception on to the caller of parse().
	 */
	void error(String message, String systemId, int line, int column) throws Exception;
}
