/*
 * Decodes a 39-byte group monitor record: a unit count, four single-byte fields, a signed two-byte
 * MCS temperature, and up to four 8-byte per-unit slots. A single-byte field of 0xff reads as
 * absent, and a two-byte value outside -7999..7999 reads as absent; both return null.
 */
package belvinor.freezer.control;

/**
 * グループモニタバルククラスです。
 */
public class GroupMonitorBulk
{
	/** 詳細データの最大数 */
	private static final int UNIT_NUM_MAX = 4;

	/** データ長 */
	protected static final int DATA_LEN = 1 + 1 + 1 + 1 + 1 + 2 + (UNIT_NUM_MAX * GroupMonitorBulkSeparate.DATA_LEN);

	/** 無効値 */
	private static final int	VALUE_INVALID	= 0xff;
	/** 数値の最小値 */
	private static final int VALUE_MIN		= -7999;
	/** 数値の最大値 */
	private static final int VALUE_MAX			= 7999;

	private byte[] Data = new byte[DATA_LEN];


	// 内部生成
	protected GroupMonitorBulk( byte[] data )
	{
		// The target array starts zero-filled, so input shorter than 39 bytes leaves the missing
		// tail at zero, and longer input is cut at 39 bytes.
		int len = Math.min( data.length, GroupMonitorBulk.DATA_LEN );
		System.arraycopy( data, 0, Data, 0, len );
	}


	/**
	 * ユニット数を取り出します。
	 * @return ユニット数
	 */
	public int getUnitNum()
	{
		// The count is not capped, so a count above four makes getGroupMonitorBulkSeparate fall
		// back to an empty array.
		return FreezerValueUtil.changeInt( Data[0] );
	}


	/**
	 * 運転情報（機器単位）を取り出します。
	 * @return 運転情報
	 */
	public Integer getDrive()
	{
		return checkValue( Data[1] );
	}


	/**
	 * デマンド（機器単位）を取り出します。
	 * @return デマンドレベル
	 */
	public Integer getDemandLevel()
	{
		return checkValue( Data[2] );
	}


	/**
	 * ﾀｲﾏｽｹｼﾞｭｰﾙ(機器単位)を取り出します。
	 * @return ｽｹｼﾞｭｰﾙ
	 */
	public Integer getControlSchedule()
	{
		return checkValue( Data[3] );
	}


	/**
	 * 除霜ｽｹｼﾞｭｰﾙ(機器単位)を取り出します。
	 * @return 除霜ｽｹｼﾞｭｰﾙ順位
	 */
	public Integer getDefrostSchedule()
	{
		return checkValue( Data[4] );
	}


	/**
	 * MCS温度（機器単位）を取り出します。
	 * @return MCS温度
	 */
	public Integer getSetTemp()
	{
		// Bytes 5 and 6 form a big-endian signed value. For example, 0xE0,0xC1 gives -7999, which
		// is still valid, while 0x80,0x00 gives -32768 and returns null.
		return checkValue( Data[5], Data[6] );
	}


	/**
	 * セパレートデータを取り出します。
	 * @return セパレートデータ
	 */
	public GroupMonitorBulkSeparate[] getGroupMonitorBulkSeparate()
	{
		try
		{
			// ユニット数分のセパレートデータを返却する
			int num = this.getUnitNum();
			GroupMonitorBulkSeparate[] monSeparate = new GroupMonitorBulkSeparate[num];

			for( int ii = 0; ii < num; ii++ )
			{
				byte[] data = new byte[GroupMonitorBulkSeparate.DATA_LEN];
				// Slots begin at offset 7. With a count of 5, the fifth slot would start at 39,
				// past the end, so arraycopy throws and the catch returns an empty array.
				System.arraycopy( this.Data, 7 + (ii * GroupMonitorBulkSeparate.DATA_LEN), data, 0, GroupMonitorBulkSeparate.DATA_LEN );

				monSeparate[ii] = new GroupMonitorBulkSeparate( data );
			}

			return monSeparate;
		}
		catch( RuntimeException ex )
		{
			// データが読めなかった場合は何もなかった事にする
			return new GroupMonitorBulkSeparate[0];
		}
	}


	/**
	 * 指定データが有効範囲内か
	 * @param signal 値
	 * @return 有効なら値、無効ならnull
	 */
	private static Integer checkValue( byte signal )
	{
		int rtn = FreezerValueUtil.changeInt( signal );

		// 無効値か
		if( VALUE_INVALID == rtn )
		{
			return null;
		}

		return new Integer( rtn );
	}


	/**
	 * 指定データが有効範囲内か
	 * @param signal1 値１
	 * @param signal2 値２
	 * @return 有効なら値、無効ならnull
	 */
	private static Integer checkValue( byte signal1, byte signal2 )
	{
		// ２バイト→int
		int rtn = FreezerValueUtil.changeShort( signal1, signal2 );

		// 最大値より大きい、又は最小値より小さい場合は無効値と判断
		if( (VALUE_MIN <= rtn) && (rtn <= VALUE_MAX) )
		{
			return new Integer( rtn );
		}

		return null;
	}
}
