/*
 * Holds one unit sample for the models that isTargetModel accepts. It combines the unit attribute,
 * alarm, demand and schedule records with three sensor readings, the group and the set
 * temperature. Most getters unwrap one field of a held component object, so those objects have to
 * be non-null. Group and set temperature are boxed and can hold null.
 */
package belvinor.freezer.control;

/*
	ユニットデータ
*/
public class FTCcUnitSmpData
{
	//===============================================
	//	データ格納
	//===============================================
	private UnitAttribute UnitAttributeData;
	private ErrorStatus ErrorStatusData;
	private DemandStatus DemandStatusData;
	private Integer Group;
	private int DriveDetails;
	private ScheduleStatus ScheduleStatusData;
	/**
	 * RoomTemp, OptionTemp and OutdoorTemp are separate SensorTemp objects, read by getInsideTemp,
	 * getOptionSensor and getOutdoorTemp in that order.
	 */
	private SensorTemp RoomTemp;
	private SensorTemp OptionTemp;
	private SensorTemp OutdoorTemp;
	private Integer SetTemp;

	//===============================================
	//	コンストラクタ
	//===============================================
	protected FTCcUnitSmpData(UnitAttribute UnitAttributeData,
									ErrorStatus ErrorStatusData,
									DemandStatus DemandStatusData,
									Integer Group,
									int DriveDetails,
									ScheduleStatus ScheduleStatusData,
									SensorTemp RoomTemp,
									SensorTemp OptionTemp,
									SensorTemp OutdoorTemp,
									Integer SetTemp
	)
	{
		this.UnitAttributeData = UnitAttributeData;
		this.ErrorStatusData = ErrorStatusData;
		this.DemandStatusData = DemandStatusData;
		this.Group = Group;
		this.DriveDetails = DriveDetails;
		this.ScheduleStatusData = ScheduleStatusData;
		this.RoomTemp = RoomTemp;
		this.OptionTemp = OptionTemp;
		this.OutdoorTemp = OutdoorTemp;
		this.SetTemp = SetTemp;

	}
//===============================================
//	静的メソッド
//===============================================
	protected static boolean isTargetModel(UnitAttribute attribute)
	{
		boolean ret;
		int model = attribute.getModel();
		// Only models 0x88 and 0x9D are collected; every other model is skipped.
		if ((0x88 == model) || (0x9D == model))
		{
			ret = true;	// 取得対象
		}
		else
		{
			ret = false;	// 取得対象外
		}
		return(ret);
	}
	// モデル取得
	public int getModel()
	{
		return( UnitAttributeData.getModel() );
	}
	// MainSub機能状態
	public int getMainSub()
	{
		// Read from the unit attribute rather than held separately, as is the model.
		return (UnitAttributeData.getMainSub());
	}
	// アラーム状態
	public boolean getAlarm()
	{
		return( ErrorStatusData.getSign() );
	}
	// アラームレベル
	public int getAlarmLevel()
	{
		return( ErrorStatusData.getLevel() );
	}
	// デマンドレベル
	public int getDemandLevel()
	{
		// Level, status and control all come from the same DemandStatus, from bytes 0, 1 and 2 in
		// that order.
		return( DemandStatusData.getLevel() );
	}
	// デマンドステータス
	public int getDemandStatus()
	{
		return( DemandStatusData.getStatus() );
	}
	// デマンド制御状態
	public int getDemandControl()
	{
		return( DemandStatusData.getMode() );
	}
	// グループ番号
	public Integer getGroup()
	{
		return( Group );
	}
	// 運転状態詳細
	public int getDriveDetails()
	{
		return( DriveDetails );
	}
	// スケジュール状態（制御）
	public int getScheStatusControl()
	{
		// Control and defrost are two readings of one ScheduleStatus.
		return( ScheduleStatusData.getControl() );
	}
	// スケジュール状態（除霜）
	public int getScheStatusDefrost()
	{
		return( ScheduleStatusData.getDefrost() );
	}
	// 内部判定温度
	public Integer getInsideTemp()
	{
		// The room temperature sensor is the one reported as the inside temperature.
		return( RoomTemp.getValue() );
	}
	// 外付けセンサ
	public Integer getOptionSensor()
	{
		return( OptionTemp.getValue() );
	}
	// 外気センサ
	public Integer getOutdoorTemp()
	{
		return( OutdoorTemp.getValue() );
	}
	// 設定温度
	public Integer getSetTemp()
	{
		return( SetTemp );
	}
}
