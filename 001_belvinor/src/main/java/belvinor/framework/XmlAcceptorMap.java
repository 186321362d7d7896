/*
 * Indexes XmlAcceptor handlers by the tag name each one reports, so XmlOperator can route a
 * request element to its handler.
 */
package belvinor.framework;

import java.util.Hashtable;

/**
 *  XmlAcceptor マップ <BR><BR>
 *  
 *  Hashtable はスレッドセーフなので、このクラスのメソッドは <BR>
 *  スレッドセーフである <BR><BR>
 *
 */
public class XmlAcceptorMap {
	private Hashtable XmlAcceptors;

	public XmlAcceptorMap() {
		this.XmlAcceptors = new Hashtable();
	}

	public void addXmlAcceptor(XmlAcceptor rs[]) {
		if (rs == null) {
			return;
		}
		for (int i = 0; i < rs.length; i ++) {
			this.addXmlAcceptor(rs[i]);
		}
	}

	private void addXmlAcceptor(XmlAcceptor xa) {
		if (xa == null) {
			return;
		}
		// A later acceptor with the same tag replaces the earlier one. Null keys are filtered here
		// and in getXmlAcceptor because Hashtable rejects null.
		String key = xa.getTagName();
		if (key == null) {
			return;
		}
		this.XmlAcceptors.put(key, xa);
	}

	protected XmlAcceptor getXmlAcceptor(String key) {
		if (key == null) {
			return null;
		}
		return (XmlAcceptor)this.XmlAcceptors.get(key);
	}
}
