/*
 * Builds an XmlObject tree from a byte array by acting as the parser's event handler. Attribute
 * events are buffered in AttributeWk until the next startElement, which creates a node and pushes
 * it on the TagWk stack. endElement pops that node and attaches it to its parent, or makes it the
 * root. After parsing, doParse repairs whatever an aborted parse left behind and then trims the
 * tree. Each parse uses a new instance, because both buffers are per-object state.
 */
package belvinor.framework;

import com.microstar.xml.HandlerBase;
import com.microstar.xml.XmlException;
import com.microstar.xml.XmlParser;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.Vector;

public class XmlAnalyst extends HandlerBase {
	private XmlParser Parser;
	private XmlObject XmlTop;
	private Vector TagWk;
	private Vector AttributeWk;

	private XmlAnalyst() {
		this.Parser = new XmlParser();
		this.Parser.setHandler(this);
		this.XmlTop = null;
		this.TagWk  = new Vector();
		this.AttributeWk  = new Vector();
	}

	/**
	 * Returns null when xml is null, when processing throws a RuntimeException, or when no element
	 * was ever read.
	 */
	public static XmlObject parse(byte[] xml) {
		try {
			XmlAnalyst xa = new XmlAnalyst();
			xa.doParse(xml);
			return xa.getXmlTop();
		} catch (RuntimeException graple) {
			return null;
		}
	}

	private void doParse(byte[] xml) {
		ByteArrayInputStream byteArrayIStream = null;
		byteArrayIStream = new ByteArrayInputStream(xml, 0, xml.length);
		try {
			// Parse failures are only logged; the partly built stack is salvaged below.
			this.Parser.parse(null, null, byteArrayIStream, null);
		} catch (Exception e) {
			System.out.println("doParse warning ana1");
		}
		// Attributes read for an element whose start never arrived are dropped.
		if (!this.AttributeWk.isEmpty()) {
			System.out.println("doParse hosei 1");
			this.AttributeWk.removeAllElements();
		}
		// Elements left open are folded into their parents from the innermost outward. For
		// example, a stack [A, B, C] becomes A containing B containing C.
		while (this.TagWk.size() >= 2) {
			System.out.println("doParse hosei 2");
			XmlObject xo = (XmlObject)this.TagWk.lastElement();
			this.TagWk.removeElementAt(this.TagWk.size()-1);
			((XmlObject)this.TagWk.lastElement()).addChildren(xo);
		}
		if (!this.TagWk.isEmpty()) {
			System.out.println("doParse hosei 3");
			// The remaining bottom element becomes the root only if no root element was closed
			// normally.
			if (this.XmlTop == null) {
				System.out.println("doParse hosei 4");
				this.XmlTop = (XmlObject)this.TagWk.firstElement();
			}
			this.TagWk.removeAllElements();
		}
		if (this.XmlTop != null) {
			this.XmlTop.trimAll();
		}
	}

	private XmlObject getXmlTop() {
		return this.XmlTop;
	}

	/**
	 *  外部エンティティは読み込まず、空として扱います。 <BR><BR>
	 */
	public Object resolveEntity(String publicId, String systemId) {
		return new StringReader("");
	}

	public void attribute(String name, String value, boolean specified) {
		if ((name == null) || (value == null)) {
			System.out.println("attribute warning 1");
			return;
		}
		Attribute att = new Attribute(name, value);
		this.AttributeWk.addElement(att);
	}

	public void startElement(String tagname) {
		XmlObject xo = new XmlObject(tagname);
		Enumeration e = this.AttributeWk.elements();
		while (e.hasMoreElements()) {
			Attribute att = (Attribute)e.nextElement();
			xo.addAttribute(att);
		}
		this.AttributeWk.removeAllElements();
		this.TagWk.addElement(xo);
	}
	
	public void endElement(String tagname) {
		if (this.TagWk.isEmpty()) {
			System.out.println("endElement warning 1");
			return;
		}
		XmlObject xo = (XmlObject)this.TagWk.lastElement();
		// A mismatched end tag leaves the stack unchanged, so the open element stays open and
		// doParse folds it in later.
		if (xo.getTagName().equals(tagname)) {
			this.TagWk.removeElementAt(this.TagWk.size()-1);
			if (this.TagWk.isEmpty()) {
				this.XmlTop = xo;
			}
			else {
				((XmlObject)this.TagWk.lastElement()).addChildren(xo);
			}
		}
		else {
			System.out.println("endElement warning 2");
		}
	}

	public void charData(char ch[], int start, int length) {
		// Each chunk is trimmed and replaces the innermost open element's text, so the last chunk
		// received decides that text.
		String text = (new String(ch, start, length)).trim();
		if (this.TagWk.isEmpty()) {
			System.out.println("charData warning 1");
			return;
		}
		XmlObject xo = (XmlObject)this.TagWk.lastElement();
		xo.setTagText(text.intern());
	}

	public void error(String errno, String msg, int line, int val)
        throws XmlException, Exception {
        try {
            // Keeps the base handler's error behaviour; the finally block logs the details whether
            // or not it throws.
            super.error(errno, msg, line, val);
        } finally {
            System.out.println("error "+errno+" "+msg+" "+line+" "+val);
        }
    }
}
