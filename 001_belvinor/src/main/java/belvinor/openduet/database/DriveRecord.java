package belvinor.openduet.database;

import belvinor.openduet.control.MnetGroupTb;

/**
 * One row of the DriveList table: the drive state of one group, taken from its group bulk data as
 * XML protocol values, and only ever turned into an AttrRecord.
 */
public class DriveRecord implements MnetGroupTb {

	/**
	 * Only Group is named here. Every other attribute name comes from MnetGroupTb.
	 */
	private static final String GROUP = "Group";

	private int Group;
	private String Drive;
	private String Vent24h;
	private String Mode;
	private String VentMode;
	private String ModeStatus;
	private String SetTemp;
	private String SetTemp1;
	private String SetTemp2;
	private String SetTemp3;
	private String SetTemp4;
	private String SetTemp5;
	private String SuctionTemp;
	private String SetHumidity;
	private String SuctionHumidity;
	private String AirDirection;
	private String FanSpeed;
	private String RemoCon;
	private String DriveItem;
	private String ModeItem;
	private String SetTempItem;
	private String FilterItem;
	private String AirDirItem;
	private String FanSpeedItem;
	private String TimerItem;
	private String CheckWaterItem;
	private String Ventilation;
	private String VentiDrive;
	private String VentiFan;
	private String EnergyControlIC;
	private String FilterSign;
	private String Hold;
	private String CheckWater;
	private String ErrorSign;
	private String TurnOff;
	private String BacnetTurnOff;
	private String NightPurge;
	private String Humid;

	/**
	 * All values after group are positional Strings, so swapping two arguments still compiles and
	 * goes unnoticed. The parameter order must follow the fields.
	 */
	public DriveRecord(int group, String Drive, String Vent24h, String Mode, String VentMode,
		String ModeStatus, String SetTemp, String SetTemp1, String SetTemp2, String SetTemp3,
		String SetTemp4, String SetTemp5, String SuctionTemp, String SetHumidity,
		String SuctionHumidity, String AirDirection, String FanSpeed, String RemoCon,
		String DriveItem, String ModeItem, String SetTempItem, String FilterItem,
		String AirDirItem, String FanSpeedItem, String TimerItem, String CheckWaterItem,
		String Ventilation, String VentiDrive, String VentiFan, String EnergyControlIC,
		String FilterSign, String Hold, String CheckWater, String ErrorSign, String TurnOff,
		String BacnetTurnOff, String NightPurge, String Humid) {
		this.Group = group;
		this.Drive = Drive;
		this.Vent24h = Vent24h;
		this.Mode = Mode;
		this.VentMode = VentMode;
		this.ModeStatus = ModeStatus;
		this.SetTemp = SetTemp;
		this.SetTemp1 = SetTemp1;
		this.SetTemp2 = SetTemp2;
		this.SetTemp3 = SetTemp3;
		this.SetTemp4 = SetTemp4;
		this.SetTemp5 = SetTemp5;
		this.SuctionTemp = SuctionTemp;
		this.SetHumidity = SetHumidity;
		this.SuctionHumidity = SuctionHumidity;
		this.AirDirection = AirDirection;
		this.FanSpeed = FanSpeed;
		this.RemoCon = RemoCon;
		this.DriveItem = DriveItem;
		this.ModeItem = ModeItem;
		this.SetTempItem = SetTempItem;
		this.FilterItem = FilterItem;
		this.AirDirItem = AirDirItem;
		this.FanSpeedItem = FanSpeedItem;
		this.TimerItem = TimerItem;
		this.CheckWaterItem = CheckWaterItem;
		this.Ventilation = Ventilation;
		this.VentiDrive = VentiDrive;
		this.VentiFan = VentiFan;
		this.EnergyControlIC = EnergyControlIC;
		this.FilterSign = FilterSign;
		this.Hold = Hold;
		this.CheckWater = CheckWater;
		this.ErrorSign = ErrorSign;
		this.TurnOff = TurnOff;
		this.BacnetTurnOff = BacnetTurnOff;
		this.NightPurge = NightPurge;
		this.Humid = Humid;
	}

	//　--------------------------------------
	// 以下はAttrRecord関連
	//　--------------------------------------
	/**
	 * Builds the DriveRecord element: Group, the drive state, then the four control states the
	 * caller supplies. The suction values are written under the XML names InletTemp and
	 * InletHumidity.
	 *
	 * @param schedule スケジュール制御状態
	 * @param energyControl 省エネ制御状態
	 * @param setbackControl セットバック制御状態
	 * @param scheduleAvail スケジュール有効状態
	 */
	public AttrRecord getAttrRecord(String schedule, String energyControl,
		String setbackControl, String scheduleAvail) {
		AttrRecord record = new AttrRecord();
		// Group is always written, as a decimal number, even when every other value is null.
		record.addElement(new Attr(GROUP, Integer.toString(Group)));
		// The order of these calls is the order of the attributes in the element.
		addAttr(record, DRIVE, Drive);
		addAttr(record, VENT24H, Vent24h);
		addAttr(record, MODE, Mode);
		addAttr(record, VENT_MODE, VentMode);
		addAttr(record, MODE_STATUS, ModeStatus);
		addAttr(record, SET_TEMP, SetTemp);
		addAttr(record, SET_TEMP1, SetTemp1);
		addAttr(record, SET_TEMP2, SetTemp2);
		addAttr(record, SET_TEMP3, SetTemp3);
		addAttr(record, SET_TEMP4, SetTemp4);
		addAttr(record, SET_TEMP5, SetTemp5);
		addAttr(record, INLET_TEMP, SuctionTemp);
		addAttr(record, SET_HUMIDITY, SetHumidity);
		addAttr(record, INLET_HUMIDITY, SuctionHumidity);
		addAttr(record, AIR_DIRECTION, AirDirection);
		addAttr(record, FAN_SPEED, FanSpeed);
		addAttr(record, REMO_CON, RemoCon);
		addAttr(record, DRIVE_ITEM, DriveItem);
		addAttr(record, MODE_ITEM, ModeItem);
		addAttr(record, SET_TEMP_ITEM, SetTempItem);
		addAttr(record, FILTER_ITEM, FilterItem);
		addAttr(record, AIR_DIR_ITEM, AirDirItem);
		addAttr(record, FAN_SPEED_ITEM, FanSpeedItem);
		addAttr(record, TIMER_ITEM, TimerItem);
		addAttr(record, CHECK_WATER_ITEM, CheckWaterItem);
		addAttr(record, VENTILATION, Ventilation);
		addAttr(record, VENTI_DRIVE, VentiDrive);
		addAttr(record, VENTI_FAN, VentiFan);
		addAttr(record, ENERGY_CONTROL_IC, EnergyControlIC);
		addAttr(record, FILTER_SIGN, FilterSign);
		addAttr(record, HOLD, Hold);
		addAttr(record, CHECK_WATER, CheckWater);
		addAttr(record, ERROR_SIGN, ErrorSign);
		addAttr(record, TURN_OFF, TurnOff);
		addAttr(record, BACNET_TURN_OFF, BacnetTurnOff);
		addAttr(record, NIGHT_PURGE, NightPurge);
		addAttr(record, HUMID, Humid);
		// The four states given by the caller come last and, like the others, are left out when
		// null.
		addAttr(record, SCHEDULE, schedule);
		addAttr(record, ENERGY_CONTROL, energyControl);
		addAttr(record, SETBACK_CONTROL, setbackControl);
		addAttr(record, SCHEDULE_AVAIL, scheduleAvail);
		// Nothing more is added to the record, so its spare capacity is released.
		record.trimToSize();
		return record;
	}

	/**
	 * The group bulk answers null for a code it does not know; such an attribute is left out, as
	 * the MnetRecord answer does.
	 */
	private static void addAttr(AttrRecord record, String name, String value) {
		// Only null is left out. An empty string is still written as an attribute.
		if (value != null) {
			record.addElement(new Attr(name, value));
		}
	}
}
