package belvinor.freezer.control;

/**
 * 低圧カット判断設定クラスです。
 */
public class LowPressCut
{
	/** データ長 */
	protected static final int DATA_LEN = 6;

	/**
	 * Value, upper and lower limits as signed big-endian shorts at offsets 0, 2 and 4.
	 */
	private byte[] Data;


	// 内部生成
	protected LowPressCut( byte[] data )
	{
		this.Data = data;
	}


	/**
	 * 数値詳細を取り出します。
	 * @return 数値詳細
	 */
	public int getValueDetail()
	{
		return FreezerValueUtil.changeShort( Data[0], Data[1] );
	}


	/**
	 * 上限詳細を取り出します。
	 * @return 上限詳細
	 */
	public int getHighDetail()
	{
		return FreezerValueUtil.changeShort( Data[2], Data[3] );
	}


	/**
	 * 下限詳細を取り出します。
	 * @return 下限詳細
	 */
	public int getLowDetail()
	{
		return FreezerValueUtil.changeShort( Data[4], Data[5] );
	}
}
