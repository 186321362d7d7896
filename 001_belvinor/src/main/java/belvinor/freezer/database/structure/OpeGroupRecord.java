/*
 * Concrete GroupRecord that changes nothing but the tag name, so the inherited toXmlObject emits
 * an OpeGroupRecord element with the Address attribute.
 */
package belvinor.freezer.database.structure;

class OpeGroupRecord
	extends GroupRecord
{
    // タグ名
    private static final String TAG_NAME = "OpeGroupRecord";


	//--------------------------------------------------
	// コンストラクタ
	//--------------------------------------------------
	public OpeGroupRecord(int address)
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
