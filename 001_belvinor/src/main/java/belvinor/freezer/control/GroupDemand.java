/*
 * Packs and unpacks a 25-byte group demand record. Byte 0 holds the detail count, and up to four
 * 6-byte GroupDemandDetail slots follow it. The public constructor builds the record from detail
 * objects, and getDetail rebuilds detail objects from the bytes.
 */
package belvinor.freezer.control;

/**
 * グループデマンドクラスです。
 */
public class GroupDemand
{
	/** 詳細データの最大数 */
	private static final int DETAIL_NUM_MAX = 4;

	/** データ長 */
	protected static final int DATA_LEN = 25;


	private byte[] Data;


	// 内部生成
	protected GroupDemand( byte[] data )
	{
		Data = data;
	}


	/**
	 * 生成
	 * @param detail 詳細
	 */
	public GroupDemand( GroupDemandDetail[] detail )
	{
		// 上限数の決定
		int num = Math.min( detail.length, DETAIL_NUM_MAX );

		Data = new byte[DATA_LEN];

		// 詳細数
		Data[0] = (byte)num;

		// 詳細
		for( int ii = 0 ; ii < num ; ii++ )
		{
			// Detail i starts at offset 1 + i*6, so the fourth detail (i=3) fills bytes 19-24, the
			// last of the 25.
			System.arraycopy( detail[ii].getData(), 0, Data, 1 + (ii * GroupDemandDetail.DATA_LEN), GroupDemandDetail.DATA_LEN );
		}
	}


	/**
	 * 詳細数を取り出します。（最大数以内）
	 * @return 詳細数
	 */
	private int getDetailNum()
	{
		// The count byte is read as 0-255 and capped at four, so a stored 9 yields four details.
		return Math.min( FreezerValueUtil.changeInt( Data[0] ), DETAIL_NUM_MAX );
	}


	/**
	 * 詳細を取り出します。
	 * @return 詳細データ
	 */
	public GroupDemandDetail[] getDetail()
	{
		int num = getDetailNum();
		GroupDemandDetail[] detail = new GroupDemandDetail[num];

		for( int ii = 0; ii < num; ii++ )
		{
			byte[] data_detail = new byte[GroupDemandDetail.DATA_LEN];

			System.arraycopy( Data, 1 + (ii * GroupDemandDetail.DATA_LEN), data_detail, 0, GroupDemandDetail.DATA_LEN );

			detail[ii] = new GroupDemandDetail( data_detail );
		}

		return detail;
	}


	/**
	 * バイト配列化します。
	 * @return バイト配列データ
	 */
	protected byte[] getData()
	{
		// Returns the internal array itself, not a copy, so edits by the caller change this
		// object.
		return Data;
	}
}
