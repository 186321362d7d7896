/*
 * Gives read-only access to a four-byte alarm status: a sign byte, a level byte and a two-byte BCD
 * error code.
 */
package belvinor.freezer.control;

public class ErrorStatus
{
	//=====
	// データ定義
	//-----
	protected static final int DATA_LEN = 4;
	
	private static final int SIGN_ON = 1;
	
	private byte[] Data;

//===============================================
//	コンストラクタ
//===============================================
	protected ErrorStatus(byte[] data)
	{
		Data = data;
	}
//===============================================
//	公開メソッド
//===============================================
	public boolean getSign()
	{
		// The raw byte is compared to 1, so any other value, including 0, reads as no alarm.
		if (SIGN_ON == Data[0])
		{
			return(true);
		}
		else
		{
			return(false);
		}
	}
	public int getLevel()
	{
		return (FreezerValueUtil.changeInt(Data[1]));
	}
	public int getErrorCode()
	{
		int code = 0;

		// 2バイトのBCD(4桁)を10進数のエラーコードに変換
		code += (((Data[2] & 0xf0) >>> 4) * 1000);
		code += (((Data[2] & 0x0f) >>> 0) *  100);
		code += (((Data[3] & 0xf0) >>> 4) *   10);
		code += (((Data[3] & 0x0f) >>> 0) *    1);
		
		return(code);
	}

}
