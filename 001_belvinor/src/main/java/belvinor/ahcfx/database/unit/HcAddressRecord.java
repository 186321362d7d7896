/*
 * Holds one fixed address and renders it as an HcAddressRecord XML element.
 */
package belvinor.ahcfx.database.unit;

import belvinor.framework.Attribute;
import belvinor.framework.XmlObject;

public class HcAddressRecord
{
	private static final String TAG_NAME = "HcAddressRecord";

	public static final String ADDRESS = "Address";

	private int Address;

	public HcAddressRecord(int address)
	{ this.Address = address; }

	public int getAddress()
	{ return(this.Address); }

	/**
	 * Builds a new element on each call; address 12 becomes Address="12".
	 */
	public XmlObject toXmlObject()
	{
		XmlObject xml = new XmlObject(TAG_NAME);
		Attribute attr = new Attribute(ADDRESS, Integer.toString(this.Address));
		xml.addAttribute(attr);
		return(xml);
	}
}
