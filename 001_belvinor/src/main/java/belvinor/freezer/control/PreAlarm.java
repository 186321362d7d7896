package belvinor.freezer.control;

/**
 * 異常予兆診断クラスです。
 */
public class PreAlarm
{
	/** データ長 */
	protected static final int DATA_LEN			= 7;

	/** 異常予兆通知ＯＮ/ＯＦＦ */
	private static final int PREALARM_ON	= 1;
	private static final int PREALARM_OFF	= 0;


	/**
	 * Seven one-byte flags, one per diagnostic, in the order of the getters below.
	 */
	private byte[] Data;


	protected PreAlarm( byte[] data )
	{
		this.Data = data;
	}


	/**
	 * 異常予兆通知の有効性を取り出します。
	 * @param signal 値
	 * @return ON/OFFなら値、それ以外はnull
	 */
	private static Integer checkPreAlarm( byte signal )
	{
		// Only 0 or 1 are accepted; any other byte, including 0xFF, gives null.
		int rtn = FreezerValueUtil.changeInt( signal );

		// ONorOFFか
		if( (PREALARM_ON == rtn) || (PREALARM_OFF == rtn) )
		{
			return new Integer( rtn );
		}

		return null;
	}


	/**
	 * 冷媒不足を取り出します。
	 * @return 冷媒不足通知ＯＮ/ＯＦＦ
	 */
	public Integer getLackOfRefrigerant()
	{
		return checkPreAlarm( Data[0] );
	}


	/**
	 * 液バックを取り出します。
	 * @return 液バック通知ＯＮ/ＯＦＦ
	 */
	public Integer getLiquidBack()
	{
		return checkPreAlarm( Data[1] );
	}


	/**
	 * コンデンサ詰りを取り出します。
	 * @return コンデンサ詰り通知ＯＮ/ＯＦＦ
	 */
	public Integer getCloggingCondenser()
	{
		return checkPreAlarm( Data[2] );
	}


	/**
	 * ショートサイクルを取り出します。
	 * @return ショートサイクル通知ＯＮ/ＯＦＦ
	 */
	public Integer getShortCycle()
	{
		return checkPreAlarm( Data[3] );
	}


	/**
	 * 外気温度高いを取り出します。
	 * @return 外気温度高い通知ＯＮ/ＯＦＦ
	 */
	public Integer getHighAmbientTemp()
	{
		return checkPreAlarm( Data[4] );
	}


	/**
	 * 圧縮機運転時間を取り出します。
	 * @return 圧縮機運転時間通知ＯＮ/ＯＦＦ
	 */
	public Integer getCompOperationTime()
	{
		return checkPreAlarm( Data[5] );
	}


	/**
	 * センサー異常を取り出します。
	 * @return センサー異常通知ＯＮ/ＯＦＦ
	 */
	public Integer getSensorTrouble()
	{
		return checkPreAlarm( Data[6] );
	}
}
