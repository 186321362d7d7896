/*
 * Decodes a refrigerant-system list of up to 201 bytes. Byte 0 holds the unit count, and each unit
 * takes two bytes from offset 1; each unit is handed out as a RefSystemInfoDetail.
 */
package belvinor.freezer.control;

/**
 * 冷媒系統クラスです。
 */
public class RefSystemInfo
{
	/** ユニット数の最大数 */
	private static final int UNIT_NUM_MAX = 100;

	/** データ長 */
	protected static final int DATA_LEN = 1 + (UNIT_NUM_MAX * RefSystemInfoDetail.DATA_LEN);


	private byte[] Data;


	// 内部生成
	protected RefSystemInfo( byte[] data )
	{
		Data = data;
	}


	/**
	 * ユニット数を取り出します。
	 * @return ユニット数
	 */
	private int getUnitNum()
	{
		// The count is read as 0-255 and capped at 100, so a stored 0xC8 (200) yields 100 entries.
		return Math.min( FreezerValueUtil.changeInt( Data[0] ), UNIT_NUM_MAX );
	}


	/**
	 * 詳細を取り出します。
	 * @return 詳細データ
	 */
	public RefSystemInfoDetail[] getDetail()
	{
		int num = getUnitNum();

		RefSystemInfoDetail[] detail = new RefSystemInfoDetail[num];

		for( int ii = 0; ii < num; ii++ )
		{
			byte[] data_detail = new byte[RefSystemInfoDetail.DATA_LEN];

			System.arraycopy( Data, 1 + (ii * RefSystemInfoDetail.DATA_LEN), data_detail, 0, RefSystemInfoDetail.DATA_LEN );

			detail[ii] = new RefSystemInfoDetail( data_detail );
		}

		return detail;
	}
}
