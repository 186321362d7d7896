/*
 * Splits a fixed 451-byte error history block into entries: a count byte followed by up to 50
 * nine-byte entries.
 */
package belvinor.freezer.control;

public class ErrorHistory
{
	//=====
	// データ定義
	//-----
	private static final int DETAIL_NUM_MAX = 50;

	protected static final int DATA_LEN = 451; // 9 * 50 + 1
	
	private byte[] Data;

//===============================================
//	コンストラクタ
//===============================================
	protected ErrorHistory(byte[] data)
	{
		Data = data;
	}
//===============================================
//	内部メソッド
//===============================================
	private int getDetailNum()
	{
		// The count is capped at 50, so a count byte of 60 still yields 50 entries and no read
		// past the block.
		return( Math.min(FreezerValueUtil.changeInt(Data[0]), DETAIL_NUM_MAX) );
	}
//===============================================
//	公開メソッド
//===============================================
	public ErrorHistoryDetail[] getDetail()
	{
		int detailNum = getDetailNum();
		
		ErrorHistoryDetail[] detail = new ErrorHistoryDetail[detailNum];
		
		byte[] buf;
		for (int i = 0; i < detailNum; i++)
		{
			buf = new byte[ErrorHistoryDetail.DATA_LEN];
			// Entry i starts at offset 1 + 9*i, so entry 2 is bytes 19 to 27; each entry gets its
			// own copy of its bytes.
			System.arraycopy(Data, 1 + (ErrorHistoryDetail.DATA_LEN * i), buf, 0, ErrorHistoryDetail.DATA_LEN);
			detail[i] = new ErrorHistoryDetail(buf);
		}
		return( detail );
	}
}
