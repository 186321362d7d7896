/*
 * Static helpers for XmlAcceptor implementations. They look up an attribute value by name, and
 * they report every attribute or child of an element into an XmlError as unknown.
 */
package belvinor.framework;

import java.util.Enumeration;

/**
 *  XmlAcceptorUtil<BR><BR>
 *  
 *  XmlAcceptor のサブルーチン <BR><BR>
 *  
 *  スタティックメソッドのコンテナクラス <BR><BR>
 *
 */
public class XmlAcceptorUtil {
	private XmlAcceptorUtil() {
	}
	
	/**
	 *  XmlObjectの名前nameを持つAttributeの値を返します。 <BR>
	 *  見つかなかったらエラーコードなしのnullが返ります <BR><BR>
	 */
	public static String searchAttributeValue(XmlObject xo, String name){
		// Returns the value of the first matching attribute. A null element, or a null name once
		// an attribute is reached, ends in the caught exception and yields null, the same as not
		// found.
		try {
			Enumeration eAtt = xo.getAttribute();
			while (eAtt.hasMoreElements()) {
				Attribute att = (Attribute)eAtt.nextElement();
				String attName  = att.getName();
				if (name.equals(attName)) {
					return att.getValue();
				}
			}
			return null;
		}
		catch (RuntimeException e) {
			return null;
		}
	}

	/**
	 *  未知オブジェクトをXmlErrorにセットします <BR><BR>
	 */
	public static void setUnknown(XmlObject xo, XmlError xerror) {
		setUnknownAttribute(xo, xerror);
		setUnknownChild(xo, xerror);
	}

	public static void setUnknownAttribute(XmlObject xo, XmlError xerror) {
		try {
			Enumeration eAtt = xo.getAttribute();
			while	(eAtt.hasMoreElements()) {
				Attribute att = (Attribute)eAtt.nextElement();
				// Each attribute error is attached to xo itself, with the attribute name as its
				// Point.
				xerror.addError(xo, att.getName(), ErrorCode.UNKNOWN_ATTRIBUTE);
			}
		}
		catch (RuntimeException e) {
		}
	}

	public static void setUnknownChild(XmlObject xo, XmlError xerror) {
		try {
			Enumeration eChi = xo.getChildren();
			while (eChi.hasMoreElements()) {
				XmlObject chi = (XmlObject)(eChi.nextElement());
				// Child errors are keyed to the child, so XmlError.insertErrors places them right
				// after that child.
				xerror.addError(chi, chi.getTagName(), ErrorCode.UNKNOWN_OBJECT);
			}
		}
		catch (RuntimeException e) {
		}
	}
	
}
