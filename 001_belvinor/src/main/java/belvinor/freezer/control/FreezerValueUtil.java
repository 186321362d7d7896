package belvinor.freezer.control;

/**
 * 冷凍機関連ユーティリティクラスです。
 */
class FreezerValueUtil
{
	/**
	 * 複数バイトを数値へ変換
	 * @param data1 変換元値１
	 * @param data2 変換元値２
	 * @return 変換後値
	 */
	public static int changeShort( byte data1, byte data2 )
	{
		// Combines two bytes, high byte first, into 0..65535.
		int signal = changeInt( data1, data2 );
		// Narrowing to short restores the sign, so 0x8000 becomes -32768.
		return (int)((short)(signal));
	}


	/**
	 * １バイトを数値へ変換
	 * @param data1 変換元値１
	 * @return 変換後値
	 */
	public static int changeInt( byte data1 )
	{
		// A zero high byte makes this an unsigned conversion into 0..255.
		return changeInt( (byte)0x00, data1 );
	}


	// インスタンス生成不可
	private FreezerValueUtil(){}


	/**
	 * ２バイトを数値へ変換
	 * @param data1 変換元値１
	 * @param data2 変換元値２
	 * @return 変換後値
	 */
	private static int changeInt( byte data1, byte data2 )
	{
		int ret = 0;

 		// Masking removes the sign extension of byte-to-int promotion, so 0x80 stays 0x80 here
 		// rather than becoming negative.
 		ret = (data1 << 8) & 0xff00;
		ret |= (data2 << 0) & 0x00ff;

		return ret;
	}
}
