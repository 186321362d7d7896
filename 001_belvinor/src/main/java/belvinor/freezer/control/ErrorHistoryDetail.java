/*
 * Gives read-only access to one nine-byte error history entry: a BCD error code, info and status
 * bytes, and a timestamp from month to second with no year.
 */
package belvinor.freezer.control;

public class ErrorHistoryDetail
{
	//=====
	// データ定義
	//-----
	protected static final int DATA_LEN = 9;
	
	private byte[] Data;

//===============================================
//	コンストラクタ
//===============================================
	protected ErrorHistoryDetail(byte[] data)
	{
		Data = data;
	}
//===============================================
//	公開メソッド
//===============================================
	public int getErrorCode()
	{
		int code = 0;

		// 2バイトのBCD(4桁)を10進数のエラーコードに変換
		code += (((Data[0] & 0xf0) >>> 4) * 1000);
		code += (((Data[0] & 0x0f) >>> 0) *  100);
		code += (((Data[1] & 0xf0) >>> 4) *   10);
		code += (((Data[1] & 0x0f) >>> 0) *    1);
		
		return(code);
	}
	public int getErrorInfo()
	{
		return (FreezerValueUtil.changeInt(Data[2]));
	}
	public int getErrorStatus()
	{
		return (FreezerValueUtil.changeInt(Data[3]));
	}
	public int getMonth()
	{
		return (FreezerValueUtil.changeInt(Data[4]));
	}
	public int getDay()
	{
		return (FreezerValueUtil.changeInt(Data[5]));
	}
	public int getHour()
	{
		return (FreezerValueUtil.changeInt(Data[6]));
	}
	public int getMinute()
	{
		return (FreezerValueUtil.changeInt(Data[7]));
	}
	public int getSecond()
	{
		return (FreezerValueUtil.changeInt(Data[8]));
	}
}
