/*
 * Base for group-address records. It holds one address and emits it as the Address attribute of an
 * element whose name each subclass supplies through getTagName. Request address text is validated
 * by delegating to AddressUtil.checkCcAddress.
 */
package belvinor.freezer.database.structure;

import belvinor.framework.Attribute;
import belvinor.framework.XmlObject;
import belvinor.freezer.database.AddressUtil;

abstract class GroupRecord
{
    // プロパティ名
    public static final String ADDRESS = "Address";

    // 値
    private int Address;


	//--------------------------------------------------
	// コンストラクタ
	//--------------------------------------------------
	public GroupRecord(int address)
	{
		Address = address;
	}


	//--------------------------------------------------
	// GET メソッド - 固有
	//--------------------------------------------------
	protected abstract String getTagName();


	//--------------------------------------------------
	// GET メソッド - 共通
	//--------------------------------------------------
	public int getAddress()
	{
		return Address;
	}


	//--------------------------------------------------
	// XML
	//--------------------------------------------------
	public XmlObject toXmlObject()
	{
		// getTagName is resolved in the subclass, so Config and Ope records share this body but
		// produce differently named elements.
		XmlObject xml = new XmlObject(getTagName());

		xml.addAttribute(new Attribute(ADDRESS, Integer.toString(Address)));

		return xml;
	}


	//--------------------------------------------------
	// 値チェック - リクエスト側
	//--------------------------------------------------
	public static Integer checkAddress(String address)
	{
		return AddressUtil.checkCcAddress(address);
	}
}
