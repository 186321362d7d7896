package belvinor.freezer.control;

/**
 * グループモニタバルクセパレートデータクラスです。
 */
public class GroupMonitorBulkSeparate
{
	/** データ長 */
	protected static final int DATA_LEN		= 1 + 1 + 1 + 1 + 2 + 2;

	/**
	 * Layout: address, OC address, error level, drive info, then two two-byte SensorTemp values at
	 * offsets 4 and 6.
	 */
	private byte[] Data;


	// 内部生成
	protected GroupMonitorBulkSeparate( byte[] data )
	{
		this.Data = data;
	}


	/**
	 * ユニットアドレスを取り出します。
	 * @return ユニットアドレス
	 */
	public int getAddress()
	{
		return FreezerValueUtil.changeInt( Data[0] );
	}


	/**
	 * OCアドレスを取り出します。
	 * @return OCアドレス
	 */
	public int getOcAddress()
	{
		return FreezerValueUtil.changeInt( Data[1] );
	}


	/**
	 * エラーレベルを取り出します。
	 * @return エラーレベル
	 */
	public int getErrorLevel()
	{
		return FreezerValueUtil.changeInt( Data[2] );
	}


	/**
	 * 運転情報を取り出します。
	 * @return 運転情報
	 */
	public int getDriveInfo()
	{
		return FreezerValueUtil.changeInt( Data[3] );
	}


	/**
	 * ユニット別室温を取り出します。
	 * @return ユニット別室温
	 */
	public SensorTemp getRoomTemp()
	{
		return new SensorTemp( Data, 4 );
	}


	/**
	 * ユニット別オプションセンサー値を取り出します。
	 * @return ユニット別オプションセンサー値
	 */
	public SensorTemp getOptionTemp()
	{
		return new SensorTemp( Data, 6 );
	}
}
