package belvinor.freezer.database.trend.ft;

import belvinor.freezer.database.trend.BaseData;
import belvinor.freezer.database.trend.BaseDateTime;

/**
 * FT用のデータの基底クラスです。<br>
 */
abstract class FTData
	extends BaseData
{
	/** アドレス */
	private int Address;

	/**
	 * コンストラクタ
	 *
	 * @param dateTime 日時
	 * @param address アドレス
	 */
	protected FTData(BaseDateTime dateTime, int address)
	{
		super(dateTime);

		Address = address;
	}

	/**
	 * アドレスを取得します。
	 * 
	 * @return
	 */
	public int getAddress()
	{
		return Address;
	}

	/**
	 * boolean（アラーム）を byte に変換します。
	 *
	 * @param alarm アラーム
	 * @return byte
	 */
	public static byte changeAlarm(boolean alarm)
	{
		// True is stored as 1 and false as 0.
		if (alarm == true)
		{
			return (byte)1;
		}
		return 0;
	}

	/**
	 * byte（アラーム）を boolean に変換します。
	 *
	 * @param alarm アラーム
	 * @return boolean
	 */
	public static boolean changeAlarm(byte alarm)
	{
		// Only exactly 1 reads back as true; any other byte, including an invalid marker, is
		// false.
		if (alarm == 1)
		{
			return true;
		}
		return false;
	}
}
