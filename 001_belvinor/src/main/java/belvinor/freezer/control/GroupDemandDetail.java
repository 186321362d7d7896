package belvinor.freezer.control;

/**
 * グループデマンドの詳細データクラスです。
 */
public class GroupDemandDetail
{
	/** データ長 */
	protected static final int DATA_LEN = 6;


	/**
	 * Layout: level, mode, then temperature and time as signed big-endian shorts.
	 */
	private byte[] Data;


	// 内部生成
	protected GroupDemandDetail( byte[] data )
	{
		Data = data;
	}


	/**
	 * 生成
	 * @param demandLevel デマンドレベル
	 * @param demandMode デマンドモード
	 * @param demandTemp デマンド制限温度
	 * @param demandTime デマンド制限時間
	 */
	public GroupDemandDetail( int demandLevel, int demandMode, int demandTemp, int demandTime )
	{
		Data = new byte[GroupDemandDetail.DATA_LEN];

		// デマンドレベル
		Data[0] = (byte)demandLevel;

		// デマンドモード
		Data[1] = (byte)demandMode;

		// デマンド制限温度
		byte[] tmpTemp = changeByte( demandTemp );
		// Only the low 16 bits survive; -200 is stored as 0xFF,0x38 and read back as -200.
		Data[2] = tmpTemp[0];
		Data[3] = tmpTemp[1];

		// デマンド制限時間
		byte[] tmpTime = changeByte( demandTime );
		Data[4] = tmpTime[0];
		Data[5] = tmpTime[1];
	}


	/**
	 * デマンドレベルを取り出します。
	 * @return デマンドレベル
	 */
	public int getDemandLevel()
	{
		return FreezerValueUtil.changeInt( Data[0] );
	}


	/**
	 * デマンドモードを取り出します。
	 * @return デマンドモード
	 */
	public int getDemandMode()
	{
		return FreezerValueUtil.changeInt( Data[1] );
	}


	/**
	 * デマンド制限温度を取り出します。
	 * @return デマンド制限温度
	 */
	public int getDemandTemp()
	{
		return FreezerValueUtil.changeShort( Data[2], Data[3] );
	}


	/**
	 * デマンド制限時間を取り出します。
	 * @return デマンド制限時間
	 */
	public int getDemandTime()
	{
		return FreezerValueUtil.changeShort( Data[4], Data[5] );
	}


	/**
	 * バイト配列化します。
	 * @return バイト配列データ
	 */
	protected byte[] getData()
	{
		return Data;
	}


	/**
	 * byte配列へ変換します。
	 * @param value 変換元値
	 * @return 変換後の値
	 */
	private static byte[] changeByte( int value )
	{
		byte[] rtn = new byte[2];

		// Values outside the short range wrap; 70000 is read back as 4464.
		rtn[0] = (byte)((value & 0xff00) >> 8);
		rtn[1] = (byte)((value & 0x00ff) >> 0);

		return rtn;
	}
}
