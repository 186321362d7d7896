/*
 * Turns Cc five-minute trend samples into XML records. createList wraps each FTCc5MinData from a
 * Vector in its own record, keeping the Vector's order. toXmlObject later reads the wrapped sample
 * and builds one element tagged "FTCc5MinRecord". That element starts from the inherited
 * toXmlObject(tag, dateTime) and then gets one attribute per sample value. Plain int values are
 * written as decimal strings, while group, alarm and temperature values go through conversion
 * helpers. The constructor is private, so createList is the only way to make these records.
 */
package belvinor.freezer.database.trend.ft;

import java.util.Enumeration;
import java.util.Vector;

import belvinor.framework.Attribute;
import belvinor.framework.XmlObject;
import belvinor.freezer.database.unit.CommonUnitUtil;

/**
 * 冷凍（Cc）の FT用 5分間隔レコードです。
 */
class FTCc5MinRecord
	extends FTCcRecord
{
	/** タグ名 */
	private static final String TAG_NAME = "FTCc5MinRecord";

	/** アラーム */
	private static final String ALARM = "Alarm";

	/** アラーム発報レベル */
	private static final String ALARM_LEVEL = "AlarmLevel";

	/** デマンド設定値 */
	private static final String DEMAND_LEVEL = "DemandLevel";

	/** デマンド動作状態 */
	private static final String DEMAND_STATUS = "DemandStatus";

	/** デマンド制御コマンド */
	private static final String DEMAND_CONTROL = "DemandControl";

	/** 駆動状態 */
	private static final String DRIVE_DETAILS= "DriveDetails";

	/** 簡易スケジュール制御状況 */
	private static final String SCHE_STATUS_CONTROL = "ScheStatusControl";

	/** 簡易スケジュールデフロスト状況 */
	private static final String SCHE_STATUS_DEFROST = "ScheStatusDefrost";

	/** オプションセンサ */
	private static final String OPTION_SENSOR = "OptionSensor";

	/** 外気温度 */
	private static final String OUTDOOR_TEMP = "OutdoorTemp";

	/** 5分間隔データ */
	private FTCc5MinData Data;

	/**
	 * コンストラクタ
	 */
	private FTCc5MinRecord(FTCc5MinData data)
	{
		// The sample is read only later, in toXmlObject, so it must not be null or that call
		// throws NullPointerException.
		Data = data;
	}

	/**
	 * タグ名を取得します。
	 *
	 * @see belvinor.freezer.database.trend.ft.FTRecord#getTagName()
	 */
	public String getTagName()
	{
		return TAG_NAME;
	}

	/**
	 * FTCc5MinRecord の Vector を生成します。
	 *
	 * @param datas FTCc5MinData の Vector
	 * @return FTCc5MinRecord の Vector
	 */
	public static Vector createList(Vector datas)
	{
		Vector records = new Vector();

		Enumeration elements = datas.elements();
		while (elements.hasMoreElements())
		{
			// Each element must be an FTCc5MinData; any other type makes the cast throw
			// ClassCastException and abandons the whole list.
			FTCc5MinData data = (FTCc5MinData)elements.nextElement();
			FTCc5MinRecord record = new FTCc5MinRecord(data);
			records.addElement(record);
		}

		return records;
	}

	/**
	 * XmlObject を生成します。
	 *
	 * @see belvinor.freezer.database.trend.ft.FTRecord#toXmlObject()
	 */
	public XmlObject toXmlObject()
	{
		String tag = getTagName();
		FTCc5MinData data = Data;

		// The element is seeded with the tag and the sample's date-time, and the attributes below
		// are added to it in this fixed order.
		XmlObject obj = toXmlObject(tag, data.getDateTime());
		obj.addAttribute(new Attribute(MODEL, Integer.toString(data.getModel())));
		obj.addAttribute(new Attribute(MAINSUB, Integer.toString(data.getMainSub())));
		// Group is a nullable Integer, so it goes through changeGroup rather than
		// Integer.toString, where unboxing a null would throw.
		obj.addAttribute(new Attribute(GROUP, CommonUnitUtil.changeGroup(data.getGroup())));
		obj.addAttribute(new Attribute(ALARM, changeAlarm(data.getAlarm())));
		obj.addAttribute(new Attribute(ALARM_LEVEL, Integer.toString(data.getAlarmLevel())));
		obj.addAttribute(new Attribute(DEMAND_LEVEL, Integer.toString(data.getDemandLevel())));
		obj.addAttribute(new Attribute(DEMAND_STATUS, Integer.toString(data.getDemandStatus())));
		obj.addAttribute(new Attribute(DEMAND_CONTROL, Integer.toString(data.getDemandControl())));
		obj.addAttribute(new Attribute(DRIVE_DETAILS, Integer.toString(data.getDriveDetails())));
		obj.addAttribute(new Attribute(SCHE_STATUS_CONTROL, Integer.toString(data.getScheStatusControl())));
		obj.addAttribute(new Attribute(SCHE_STATUS_DEFROST, Integer.toString(data.getScheStatusDefrost())));
		// The inside and set temperatures are nullable Integer fields, so they use changeTemp
		// instead of Integer.toString, like the group.
		obj.addAttribute(new Attribute(INSIDE_TEMP, changeTemp(data.getInsideTemp())));
		obj.addAttribute(new Attribute(OPTION_SENSOR, changeTemp(data.getOptionSensor())));
		obj.addAttribute(new Attribute(OUTDOOR_TEMP, changeTemp(data.getOutdoorTemp())));
		obj.addAttribute(new Attribute(SET_TEMP, changeTemp(data.getSetTemp())));
		return obj;
	}
}
