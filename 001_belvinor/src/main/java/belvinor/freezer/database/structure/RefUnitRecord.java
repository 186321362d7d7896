/*
 * Base for unit-reference records. It holds an address and a type code and writes them as the
 * Address and Type attributes of an element named by the subclass. It also converts type codes to
 * and from the SINGLE, MULTI and TRIPLE texts. Code 0 is public as TYPE_NONE_I but is rejected by
 * both checks and shows as an empty Type attribute.
 */
package belvinor.freezer.database.structure;

import belvinor.framework.Attribute;
import belvinor.framework.XmlObject;

abstract class RefUnitRecord
{
    // プロパティ名
    public static final String ADDRESS = "Address";
    public static final String TYPE = "Type";

    // 値 Type - 外部キー
    public static final int TYPE_NONE_I = 0;
    private static final int TYPE_SINGLE_I = 1;
    private static final int TYPE_MULTI_I = 2;
    private static final int TYPE_TRIPLE_I = 3;
    private static final String TYPE_SINGLE = "SINGLE";
    private static final String TYPE_MULTI = "MULTI";
    private static final String TYPE_TRIPLE = "TRIPLE";

    // 値
    private int Address;
    private int Type;


	//--------------------------------------------------
	// コンストラクタ
	//--------------------------------------------------
	public RefUnitRecord(int address, int type)
	{
		Address = address;
		Type = type;
	}


	//--------------------------------------------------
	// GET メソッド - 固有
	//--------------------------------------------------
	protected abstract String getTagName();


	//--------------------------------------------------
	// GET メソッド - 共通
	//--------------------------------------------------
	public int getType()
	{
		return Type;
	}


	//--------------------------------------------------
	// XML
	//--------------------------------------------------
	public XmlObject toXmlObject()
	{
		// getTagName comes from the Config or Ope subclass.
		XmlObject xml = new XmlObject(getTagName());

		xml.addAttribute(new Attribute(ADDRESS, Integer.toString(Address)));
		xml.addAttribute(new Attribute(TYPE, changeType(Type)));

		return xml;
	}


	//--------------------------------------------------
	// 値チェック - リクエスト側
	//--------------------------------------------------
	public static Integer checkType(String type)
	{
		// Exact, case-sensitive match; "single" or null gives null.
		if (TYPE_SINGLE.equals(type)) { return new Integer(TYPE_SINGLE_I); }
		else if (TYPE_MULTI.equals(type)) { return new Integer(TYPE_MULTI_I); }
		else if (TYPE_TRIPLE.equals(type)) { return new Integer(TYPE_TRIPLE_I); }
		else { return null; }
	}


	public static boolean checkType(int type)
	{
		// Integer form of the same rule: 1, 2 and 3 pass, while 0 and any other value fail.
		switch (type) {
		  case TYPE_SINGLE_I:
		  case TYPE_MULTI_I:
		  case TYPE_TRIPLE_I:
		  {
		  	return true;
		  }
		}

		return false;
	}


	//--------------------------------------------------
	// 値変換 - XML出力側
	//--------------------------------------------------
	private static String changeType(int type)
	{
		String result = "";

		// Codes without a case, including TYPE_NONE_I, keep the empty-string default, so the Type
		// attribute is present but empty.
		switch (type) {
		  case TYPE_SINGLE_I:
		  {
			result = TYPE_SINGLE;
		  } break;
		  case TYPE_MULTI_I:
		  {
			result = TYPE_MULTI;
		  } break;
		  case TYPE_TRIPLE_I:
		  {
			result = TYPE_TRIPLE;
		  } break;
		}

		return result;
	}
}
