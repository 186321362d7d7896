/*
 * Concrete GroupRecord that changes nothing but the tag name, so the inherited toXmlObject emits
 * an element named ConfigGroupRecord that carries only the Address attribute.
 */
package belvinor.freezer.database.structure;

class ConfigGroupRecord
	extends GroupRecord
{
    // タグ名
    private static final String TAG_NAME = "ConfigGroupRecord";


	//--------------------------------------------------
	// コンストラクタ
	//--------------------------------------------------
	public ConfigGroupRecord(int address)
	{
		super(address);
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
