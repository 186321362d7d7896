/*
 * Holds one unit sample: alarm state through an ErrorStatus, plus group, room temperature,
 * humidity and a status value. The alarm getters read from the ErrorStatus, so it has to be
 * non-null for them to work.
 */
package belvinor.freezer.control;

/*
	ユニットデータ（DT）
*/
public class DTUnitSmpData
{
	//===============================================
	//	データ格納
	//===============================================
	private ErrorStatus ErrorStatus;    /* アラーム情報 */
	private Integer Group;
	private Integer RoomTemp;    /* 室温 */
	private Integer RoomHumi; /* 湿度 */
	private int Status;

	//===============================================
	//	コンストラクタ
	//===============================================
	protected DTUnitSmpData(ErrorStatus ErrorStatus, Integer Group,
									Integer RoomTemp, Integer RoomHumi,
									int Status
	)
	{
		this.ErrorStatus = ErrorStatus;
		this.Group = Group;
		this.RoomTemp = RoomTemp;
		this.RoomHumi = RoomHumi;
		this.Status = Status;

	}
//===============================================
//	静的メソッド
//===============================================
	protected static boolean isTargetModel(UnitAttribute attribute)
	{
		boolean ret;
		// Only unit model 0xB4 is collected; the model comes from the UnitAttribute passed in.
		switch (attribute.getModel())
		{
			case 0xB4:	// 取得対象
				ret = true;
				break;
			default:	// 取得対象外
				ret = false;
				break;
		}
		return(ret);
	}
	// アラーム状態
	public boolean getErrorSign()
	{
		// True only when the first status byte equals 1; see ErrorStatus.getSign.
		return( ErrorStatus.getSign() );
	}
	// アラームレベル
	public int getErrorLevel()
	{
		return( ErrorStatus.getLevel() );
	}
	public Integer getGroup()
	{
		return( Group );
	}

	public Integer getRoomTemp()
	{
		return( RoomTemp );
	}
	public Integer getRoomHumi()
	{
		return( RoomHumi );
	}

	public int getStatus()
	{
		return( Status );
	}
}
