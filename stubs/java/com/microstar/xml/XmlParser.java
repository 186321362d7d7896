/*
 * A small stand-in for the Ælfred XML parser API (com.microstar.xml) over the JDK's SAX parser.
 */
package com.microstar.xml;

import java.io.InputStream;
import java.io.Reader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.ext.Attributes2;
import org.xml.sax.ext.DefaultHandler2;

/**
 * Parses a document and reports it to an XmlHandler: startDocument(); for each element its
 * attributes with attribute() and then startElement(); each run of text as one charData() call;
 * endElement(); endDocument(). A fatal error goes to the handler's error(); the parse then ends
 * and parse() throws. External entities are read through the handler's resolveEntity(); their
 * start and end are not reported to startExternalEntity() / endExternalEntity().
 */
public class XmlParser {

	/** The handler that receives the events. */
	private XmlHandler handler = null;

	public XmlParser() {
	}

	/**
	 * Sets the handler that receives the events of the next parse.
	 */
	public void setHandler(XmlHandler handler) {
		this.handler = handler;
	}

	/**
	 * Parses the document read from stream (or, when stream is null, from systemId). encoding,
	 * when not null, overrides the document's own declaration. An exception thrown by the
	 * handler ends the parse and is thrown from here; a fatal error the handler lets pass is
	 * thrown as XmlException.
	 */
	public void parse(String systemId, String publicId, InputStream stream, String encoding)
			throws Exception {
		InputSource source = (stream != null) ? new InputSource(stream) : new InputSource(systemId);
		source.setSystemId(systemId);
		source.setPublicId(publicId);
		if (encoding != null) {
			source.setEncoding(encoding);
		}

		SAXParser sax = SAXParserFactory.newInstance().newSAXParser();
		Adapter adapter = new Adapter();
		sax.setProperty("http://xml.org/sax/properties/lexical-handler", adapter);
		try {
			sax.parse(source, adapter);
		} catch (SAXException e) {
			if (e.getException() != null) {
				// thrown by the handler
				throw e.getException();
			}
			if (e instanceof SAXParseException) {
				SAXParseException pe = (SAXParseException)e;
				throw new XmlException(pe.getMessage(), pe.getSystemId(),
						pe.getLineNumber(), pe.getColumnNumber());
			}
			throw e;
		}
	}

	/**
	 * Turns the SAX events into the handler's calls. Text is gathered until the next markup so
	 * that it reaches the handler in one piece.
	 */
	private class Adapter extends DefaultHandler2 {

		/** Text not yet handed to charData(). */
		private StringBuilder text = new StringBuilder();

		/**
		 * Hands the gathered text to charData().
		 */
		private void flushText() throws SAXException {
			if (text.length() == 0) {
				return;
			}
			char[] ch = text.toString().toCharArray();
			text.setLength(0);
			try {
				handler.charData(ch, 0, ch.length);
			} catch (Exception e) {
				throw new SAXException(e);
			}
		}

		public void startDocument() throws SAXException {
			try {
				handler.startDocument();
			} catch (Exception e) {
				throw new SAXException(e);
			}
		}

		public void endDocument() throws SAXException {
			flushText();
			try {
				handler.endDocument();
			} catch (Exception e) {
				throw new SAXException(e);
			}
		}

		/**
		 * Ælfred also reports the start and end of each external entity to the handler; this stub
		 * never calls startExternalEntity() or endExternalEntity().
		 */
		public InputSource resolveEntity(String name, String publicId, String baseURI,
				String systemId) throws SAXException {
			Object input;
			try {
				input = handler.resolveEntity(publicId, systemId);
			} catch (Exception e) {
				throw new SAXException(e);
			}
			InputSource source = null;
			if (input instanceof Reader) {
				source = new InputSource((Reader)input);
			} else if (input instanceof InputStream) {
				source = new InputSource((InputStream)input);
			} else if (input instanceof String) {
				source = new InputSource((String)input);
			}
			if (source != null) {
				source.setPublicId(publicId);
				if (source.getSystemId() == null) {
					source.setSystemId(systemId);
				}
			}
			return source;
		}

		public void startDTD(String name, String publicId, String systemId) throws SAXException {
			try {
				handler.doctypeDecl(name, publicId, systemId);
			} catch (Exception e) {
				throw new SAXException(e);
			}
		}

		public void startElement(String uri, String localName, String qName, Attributes attrs)
				throws SAXException {
			flushText();
			try {
				for (int i = 0; i < attrs.getLength(); i++) {
					boolean specified = true;
					if (attrs instanceof Attributes2) {
						specified = ((Attributes2)attrs).isSpecified(i);
					}
					handler.attribute(attrs.getQName(i), attrs.getValue(i), specified);
				}
				handler.startElement(qName);
			} catch (Exception e) {
				throw new SAXException(e);
			}
		}

		public void endElement(String uri, String localName, String qName) throws SAXException {
			flushText();
			try {
				handler.endElement(qName);
			} catch (Exception e) {
				throw new SAXException(e);
			}
		}

		public void characters(char[] ch, int start, int length) throws SAXException {
			text.append(ch, start, length);
		}

		public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
			flushText();
			try {
				handler.ignorableWhitespace(ch, start, length);
			} catch (Exception e) {
				throw new SAXException(e);
			}
		}

		public void processingInstruction(String target, String data) throws SAXException {
			flushText();
			try {
				handler.processingInstruction(target, data);
			} catch (Exception e) {
				throw new SAXException(e);
			}
		}

		/**
		 * Reports the error to the handler, then ends the parse.
		 */
		public void fatalError(SAXParseException e) throws SAXException {
			flushText();
			try {
				handler.error(e.getMessage(), e.getSystemId(), e.getLineNumber(),
						e.getColumnNumber());
			} catch (Exception ex) {
				throw new SAXException(ex);
			}
			throw e;
		}
	}
}
