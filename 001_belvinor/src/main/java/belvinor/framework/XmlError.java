/*
 * Collects ERROR elements for each request element and later splices them into the tree just after
 * the element they concern. Keys are compared by object identity, since XmlObject overrides
 * neither equals nor hashCode. existError reports whether anything was recorded.
 */
package belvinor.framework;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class XmlError {
	private Hashtable Errors;

	public XmlError() {
		this.Errors =new Hashtable();
	}

	/**
	 *  error以外のchildrenやattributeがerrorオブジェクトの戻り値に存在すると対応できないので<br>
	 *  やめてください <BR><BR>
	 */
	public void addError(XmlObject target, XmlObject error) {
		if ((target == null) || (error == null)) {
			return;
		}
		Vector v = null;
		if ((v = (Vector)this.Errors.get(target)) == null) {
			v = new Vector();
			this.Errors.put(target, v);
		}
		v.addElement(error);
	}

	/**
	 * Builds an ERROR element with Point, Code and Message attributes; an unknown code gives an
	 * empty Message.
	 */
	public void addError(XmlObject target, String point, String errorcode) {
		addError(target, createErrorXmlObject(point, errorcode));
	}

	public void addError(XmlObject target, String point, String struct, String errorcode) {
		// For example, point "Name" and struct "2" give the Point "Name[2]".
		addError(target, point + "[" + struct + "]", errorcode);
	}

	private static XmlObject createErrorXmlObject(String point, String errorcode) {
		String msg = ErrorMessage.changeErrorMessage(errorcode);
		XmlObject error = new XmlObject("ERROR");
		error.addAttribute(new Attribute("Point",   point));
		error.addAttribute(new Attribute("Code",    errorcode));
		error.addAttribute(new Attribute("Message", msg));
		return error;
	}

	public boolean existError() {
		if (this.Errors.isEmpty()) {
			return false;
		}
		return true;
	}

	/**
	 * Rebuilds the child list so that each child is followed by its recorded errors, then recurses
	 * into that child. Errors keyed to xo itself are not inserted by this call, only those of its
	 * descendants.
	 */
	protected void insertErrors(XmlObject xo) {
		if (xo == null) {
			return;
		}
		if (!xo.existChildren()) {
			return;
		}
		// Children are copied out first because they are re-added while iterating. v is later
		// reused for each error list, but e still walks the copied list, and the inserted ERROR
		// elements are never recursed into.
		Vector v = new Vector();
		Enumeration e = xo.getChildren();
		while (e.hasMoreElements()) {
			v.addElement(e.nextElement());
		}
		xo.removeAllChildren();
		e = v.elements();
		while (e.hasMoreElements()) {
			XmlObject chi = (XmlObject)e.nextElement();
			xo.addChildren(chi);
			if ((v = (Vector)this.Errors.get(chi)) != null) {
				Enumeration e2 = v.elements();
				while (e2.hasMoreElements()) {
					xo.addChildren((XmlObject)e2.nextElement());
				}
			}
			insertErrors(chi);
		}
	}
	
}
