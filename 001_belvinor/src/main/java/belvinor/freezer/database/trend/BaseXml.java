/*
 * Implemented by objects that can render themselves as an XmlObject element.
 */
package belvinor.freezer.database.trend;

import belvinor.framework.XmlObject;

public interface BaseXml
{
	public	XmlObject		toXmlObject();
}
