/*
 * Reads a two-byte refrigerant-system entry: byte 0 is the model and byte 1 is the address, each
 * read unsigned, so 0xFF gives 255.
 */
package belvinor.freezer.control;

/**
 * 冷媒系統詳細クラスです。
 */
public class RefSystemInfoDetail
{
	/** データ長 */
	protected static final int DATA_LEN = 2;

	private byte[] Data;


	// 内部生成
	protected RefSystemInfoDetail( byte[] data )
	{
		this.Data = data;
	}


	/**
	 * 冷媒系統機種を取り出します。
	 * @return 冷媒系統機種
	 */
	public int getModel()
	{
		return FreezerValueUtil.changeInt( Data[0] );
	}


	/**
	 * 冷媒系統アドレスを取り出します。
	 * @return 冷媒系統アドレス
	 */
	public int getAddress()
	{
		return FreezerValueUtil.changeInt( Data[1] );
	}
}
