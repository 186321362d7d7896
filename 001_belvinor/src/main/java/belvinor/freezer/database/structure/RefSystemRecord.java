/*
 * Carries one unit address and model for a reference-system listing and renders them as an XML
 * element, turning the model code into text with ModelUtil.changeModel.
 */
package belvinor.freezer.database.structure;

import belvinor.framework.Attribute;
import belvinor.framework.XmlObject;
import belvinor.freezer.database.ModelUtil;

class RefSystemRecord
{
    // タグ名
    private static final String TAG_NAME = "RefSystemRecord";

    // 属性名
    private static final String UNIT_ADDRESS = "UnitAddress";
    private static final String UNIT_MODEL = "UnitModel";

    /**
     * Fixed at construction; the class offers no setters or storage form, only XML output.
     */
    private int UnitAddress;
    private int UnitModel;


	//--------------------------------------------------
	// コンストラクタ
	//--------------------------------------------------
	public RefSystemRecord(
					int unitAddress,
					int unitModel)
	{
		UnitAddress = unitAddress;
		UnitModel = unitModel;
	}


	//--------------------------------------------------
	// GET メソッド
	//--------------------------------------------------
	protected String getTagName()
	{
		return TAG_NAME;
	}

	//--------------------------------------------------
	// XML
	//--------------------------------------------------
	public XmlObject toXmlObject()
	{
		// Calls the overridable getTagName, so ReverseRefSystemRecord can reuse these attributes
		// under its own element name.
		XmlObject xml = new XmlObject(getTagName());

		xml.addAttribute(new Attribute(UNIT_ADDRESS, Integer.toString(UnitAddress)));
		xml.addAttribute(new Attribute(UNIT_MODEL, ModelUtil.changeModel(UnitModel)));

		return xml;
	}
}
