/*
 * RefSystemRecord variant that changes only the element name, so entries from a reverse lookup
 * come out as ReverseRefSystemRecord elements with the same UnitAddress and UnitModel attributes.
 */
package belvinor.freezer.database.structure;

class ReverseRefSystemRecord
	extends RefSystemRecord
{
    // タグ名
    private static final String TAG_NAME = "ReverseRefSystemRecord";


	//--------------------------------------------------
	// コンストラクタ
	//--------------------------------------------------
	public ReverseRefSystemRecord(
					int unitAddress,
					int unitModel)
	{
		super(unitAddress, unitModel);
	}


	//--------------------------------------------------
	// GET メソッド
	//--------------------------------------------------
	protected String getTagName()
	{
		return TAG_NAME;
	}
}
