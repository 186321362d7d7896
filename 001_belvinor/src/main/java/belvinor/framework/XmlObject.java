/*
 * A mutable element node with a tag name, text, an ordered attribute list and an ordered child
 * list. It is the tree that XmlAnalyst builds, that acceptors read and annotate, and that
 * XmlOperator serializes back. addChildren refuses any node that would close a cycle, and clone
 * copies the whole subtree. toXmlUTF8 renders the tree with one space of indentation per level. On
 * output, text and children exclude each other: when the text is non-empty, the children are not
 * written.
 */
package belvinor.framework;

import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Vector;

public class XmlObject implements Cloneable {
	/**
	 * Prefixed, followed by CRLF, when toXmlUTF8 is called with true.
	 */
	private static final String DTD = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
	private static final String CRLF = "\r\n";
	private static final String JISAGE = " ";
	private String TagName;
	private String TagText;
	private Vector Attribute;
	private Vector Children;

	/**
	 *  JIS X 0208範囲のものを指定してください。 <BR><BR>
	 */
	public XmlObject(String tagName) {
		this.TagName = tagName;
		// Text starts empty, and an empty string means "no text" throughout serialization.
		this.TagText = "";
		this.Attribute = new Vector();
		this.Children = new Vector();
	}

	public String getTagName() {
		return this.TagName;
	}

	public String getTagText() {
		return this.TagText;
	}

	/**
	 *  JIS X 0208範囲のものを指定してください。 <BR><BR>
	 */
	public void setTagText(String value) {
		if (value != null) { // null禁止
			this.TagText = value;
		}
	}

	/**
	 *  循環参照すると子供や孫子の先でサイクルしてしまします。<br>
	 *  自分以外、自分の子供、自分の孫、、、の自分が格納されないようにチェックしています <br><br>
	 */
	public void addChildren(XmlObject value) {
		if (value == null) {
			return;
		}
		if (value == this) {
			return;
		}
		// Rejects a value that already has this node somewhere below it, which keeps the tree
		// acyclic. The same node can still be added twice, or under two parents.
		if (containsChildren(value, this)) {
			return;
		}
		this.Children.addElement(value);
	}

	/**
	 * Depth-first search for val anywhere below tgt; its cost grows with the size of tgt's
	 * subtree.
	 */
	private static boolean containsChildren(XmlObject tgt, XmlObject val) {
		if ((tgt == null)||(val == null)) {
			return false;
		}
		Enumeration e = tgt.getChildren();
		while (e.hasMoreElements()) {
			XmlObject xo = (XmlObject)(e.nextElement());
			if ((xo == val) || containsChildren(xo, val)) {
				return true;
			}
		}
		return false;
	}
	
	public boolean removeChildren(XmlObject xo) {
		// Removal uses equals, which for XmlObject is identity.
		return this.Children.removeElement(xo);
	}

	public void removeAllChildren() {
		this.Children.removeAllElements();
	}

	/**
	 * The Enumeration reads the Vector directly, so copy the elements out before changing the list
	 * during iteration, as XmlError.insertErrors does.
	 */
	public Enumeration getChildren() {
		return this.Children.elements();
	}

	public boolean existChildren() {
		if (this.Children.isEmpty()) {
			return false;
		}
		return true;
	}

	public void addAttribute(Attribute value) {
		if (value != null) {
			this.Attribute.addElement(value);
		}
	}

	public boolean removeAttribute(Attribute att) {
		return this.Attribute.removeElement(att);
	}

	public void removeAllAttribute() {
		this.Attribute.removeAllElements();
	}

	public Enumeration getAttribute() {
		return this.Attribute.elements();
	}

	public boolean existAttribute() {
		if (this.Attribute.isEmpty()) {
			return false;
		}
		return true;
	}
	
	/**
	 * Only shrinks the capacity of both Vectors to their size; the contents are untouched.
	 */
	public void trim() {
		this.Children.trimToSize();
		this.Attribute.trimToSize();
	}

	/**
	 *  再帰的にトリムします。 <BR><BR>
	 */
	public void trimAll() {
		trimAll(this);
	}

	/**
	 * A runtime failure stops the trimming quietly; nothing but capacity is ever changed.
	 */
	private static void trimAll(XmlObject xo) {
		try {
			xo.trim();
			Enumeration e = xo.Children.elements();
			while (e.hasMoreElements()) {
				trimAll((XmlObject)e.nextElement());
			}
		}
		catch (RuntimeException graple) {
		}
		return;
	}

	public byte[] toXmlUTF8(boolean dtd) {
		String str = this.toXml(dtd);
		try {
			// Every Java platform supports UTF-8, so the fallback to the default charset does not
			// run in practice.
			return str.getBytes("UTF8");
		}
		catch (UnsupportedEncodingException ex) {
			return str.getBytes();
		}
	}
	
	private String toXml(boolean dtd) {
		StringBuffer buf = new StringBuffer();
		try {
			if (dtd) {
			 	buf.append(DTD);
			 	buf.append(CRLF);
			}
			// On a runtime failure, whatever was written so far is returned.
			toXml(this, buf, 0);
		}
		catch (RuntimeException graple) {}
		return buf.toString();
	}
	
	/**
	 *  XMLに変換。 <BR><BR>
	 */
	private static void toXml(XmlObject xo, StringBuffer buf, int level) {
		if ((xo == null) || (buf == null)) {
			return;
		}
		String jis = repeatString(JISAGE, level);
		// An element with no text and no children is written self-closing. For example, one
		// attribute x=1 gives <A x="1" />, and no attributes gives <A/>.
		if (xo.Children.isEmpty() && (xo.TagText.equals(""))) {
			buf.append(jis);
			buf.append("<" + xo.TagName);
			Enumeration eAtt = xo.Attribute.elements();
			while (eAtt.hasMoreElements()) {
				try {
					Attribute attribute = (Attribute)eAtt.nextElement();
					buf.append(" " + attribute.toXml());
				}
				catch (RuntimeException graple) {}
			}
			if (!xo.Attribute.isEmpty()) {
				buf.append(" ");
			}
			buf.append("/>");
			buf.append(CRLF);
		}
		else {
			buf.append(jis);
			buf.append("<" + xo.TagName);
			Enumeration eAtt = xo.Attribute.elements();
			while (eAtt.hasMoreElements()) {
				try {
					Attribute attribute = (Attribute)eAtt.nextElement();
					buf.append(" " + attribute.toXml());
				}
				catch (RuntimeException graple) {}
			}
			if (!xo.Attribute.isEmpty()) {
				buf.append(" ");
			}
			buf.append(">");
			// Text takes precedence over children: with text present, the element is written on
			// one line and its children are omitted.
			if (!xo.TagText.equals("")) {
				// & is replaced first, so the entities added for < and > are not escaped a second
				// time.
				buf.append(xo.TagText.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
				buf.append("</" + xo.TagName + ">");
				buf.append(CRLF);
			}
			else {
				// Children follow on their own lines at level+1, and the closing tag is indented
				// to match the opening tag.
				buf.append(CRLF);
				Enumeration eChi =  xo.Children.elements();
				while (eChi.hasMoreElements()) {
					try {
						XmlObject child = (XmlObject)eChi.nextElement();
						toXml(child, buf, level + 1);
					}
					catch (RuntimeException graple) {}
				}
				buf.append(jis);
				buf.append("</" + xo.TagName + ">");
				buf.append(CRLF);
			}
		}
		return;
	}

	private static String repeatString(String value, int size) {
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < size; i++) {
			buf.append(value);
		}
		return buf.toString();
	}
	
	/**
	 *  XmlObject dup = tmp.clone(); <br>
	 *  dup.removeChildren(xxx); <br>
	 *  成分は共有していません。 <br><br>
	 */
	public Object clone() {
		// Both Vectors are duplicated and each attribute and child in them is cloned in turn.
		// Changes to the copy, such as removing a child, therefore leave the original unchanged.
		XmlObject xo;
		try {
			xo = (XmlObject)super.clone();
		}
		catch (CloneNotSupportedException cnse) {
			xo = new XmlObject(this.TagName);
		}
		xo.Attribute = (Vector)(this.Attribute.clone());
		for (int i = 0; i < xo.Attribute.size(); i ++) {
			try {
				Attribute att = (Attribute)(xo.Attribute.elementAt(i));
				att = (Attribute)att.clone();
				xo.Attribute.setElementAt(att, i);
			}
			catch (RuntimeException graple) {}
		}
		xo.Children = (Vector)(this.Children.clone());
		for (int i = 0; i < xo.Children.size(); i ++) {
			try {
				XmlObject chi = (XmlObject)(xo.Children.elementAt(i));
				// The recursion makes the copy cover the whole subtree.
				chi = (XmlObject)chi.clone();
				xo.Children.setElementAt(chi, i);
			}
			catch (RuntimeException graple) {}
		}
		return xo;
	}
	
}
