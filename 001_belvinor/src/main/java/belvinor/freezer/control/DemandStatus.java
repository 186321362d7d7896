/*
 * Gives read-only access to a three-byte demand record: level, status and mode, one byte each,
 * read through FreezerValueUtil.changeInt.
 */
package belvinor.freezer.control;

public class DemandStatus
{
	//=====
	// データ定義
	//-----
	protected static final int DATA_LEN = 3;
	
	private byte[] Data;

//===============================================
//	コンストラクタ
//===============================================
	protected DemandStatus(byte[] data)
	{
		// The array is kept, not copied, so later changes to it show through the getters.
		Data = data;
	}
//===============================================
//	公開メソッド
//===============================================
	public int getLevel()
	{
		return (FreezerValueUtil.changeInt(Data[0]));
	}
	public int getStatus()
	{
		return (FreezerValueUtil.changeInt(Data[1]));
	}
	public int getMode()
	{
		return (FreezerValueUtil.changeInt(Data[2]));
	}
}
