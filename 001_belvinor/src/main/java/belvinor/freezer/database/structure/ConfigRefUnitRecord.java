/*
 * Concrete RefUnitRecord that changes nothing but the tag name, so the inherited toXmlObject emits
 * a ConfigRefUnitRecord element carrying the Address number and the Type text.
 */
package belvinor.freezer.database.structure;

class ConfigRefUnitRecord
	extends RefUnitRecord
{
    // タグ名
    private static final String TAG_NAME = "ConfigRefUnitRecord";


	//--------------------------------------------------
	// コンストラクタ
	//--------------------------------------------------
	public ConfigRefUnitRecord(
					int address,
					int type)
	{
		super(address, type);
	}


	//--------------------------------------------------
	// GET メソッド - 固有
	//--------------------------------------------------
	@Override
	protected String getTagName()
	{
		return TAG_NAME;
	}
}
