/*
 * Gives read-only access to a humidity set range; the low and high limits are two-byte values that
 * the getters read from bytes 0 to 3 of the 8-byte record.
 */
package belvinor.freezer.control;

public class DuSetHumiRange
{
	//=====
	// データ定義
	//-----
	protected static final int DATA_LEN = 8;

	private static final int VALUE_MIN = 0;
	private static final int VALUE_MAX = 100;
	
	private byte[] Data;

//===============================================
//	コンストラクタ
//===============================================
	protected DuSetHumiRange(byte[] data)
	{
		Data = data;
	}
//===============================================
//	公開メソッド
//===============================================
	public Integer getLow()
	{
		return (checkValue(Data[0], Data[1]));
	}
	public Integer getHigh()
	{
		return (checkValue(Data[2], Data[3]));
	}
	
//===============================================
//	内部メソッド
//===============================================
	private static Integer checkValue(byte valuePre1, byte valuePre2)
	{
		int value = FreezerValueUtil.changeShort(valuePre1, valuePre2);
		// Only 0 to 100 is accepted; 101 or any negative value returns null.
		if ((VALUE_MIN <= value) && (value <= VALUE_MAX))
		{
			return(new Integer(value));
		}
		else
		{
			return(null);
		}
	}
}
