/*
 * Gives read-only access to a six-byte record that holds a current, maximum and minimum value as
 * three two-byte pairs, each checked against a range.
 */
package belvinor.freezer.control;

public class DefrostCycle
{
	//=====
	// データ定義
	//-----
	protected static final int DATA_LEN = 6;

	private static final int VALUE_MIN = -7999;
	private static final int VALUE_MAX = 7999;
	
	private byte[] Data;

//===============================================
//	コンストラクタ
//===============================================
	protected DefrostCycle(byte[] data)
	{
		Data = data;
	}
//===============================================
//	公開メソッド
//===============================================
	public Integer getValue()
	{
		// Reads bytes 0-1; the maximum is in bytes 2-3 and the minimum in bytes 4-5.
		return (checkValue(Data[0], Data[1]));
	}
	public Integer getMax()
	{
		return (checkValue(Data[2], Data[3]));
	}
	public Integer getMin()
	{
		return (checkValue(Data[4], Data[5]));
	}
	
//===============================================
//	内部メソッド
//===============================================
	private static Integer checkValue(byte valuePre1, byte valuePre2)
	{
		// Values outside -7999 to 7999 come back as null, so 8000 yields null while -7999 is kept.
		int value = FreezerValueUtil.changeShort(valuePre1, valuePre2);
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
