/*
 * Turns Oc 30-minute trend samples into XML records. createList wraps each FTOc30MinData from a
 * Vector in its own record, in order. toXmlObject builds one element tagged "FTOc30MinRecord" from
 * the wrapped sample's date-time, then adds one string attribute per value. Int values become
 * decimal strings, temperatures and pressures go through changeTemp and changePress, and
 * pre-alarms go through RefUnitUtil.changePreAlarmDetail. Frequency uses a local conversion that
 * writes an empty string for null.
 */
package belvinor.freezer.database.trend.ft;

import java.util.Enumeration;
import java.util.Vector;

import belvinor.framework.Attribute;
import belvinor.framework.XmlObject;
import belvinor.freezer.database.unit.RefUnitUtil;

/**
 * 冷凍（Oc）の FT用 30分間隔レコードです。
 */
class FTOc30MinRecord
	extends FTOcRecord
{
	/** タグ名 */
	private static final String TAG_NAME = "FTOc30MinRecord";

	///////////////////////////////////////////////////////////////////////////
	// 定数
	///////////////////////////////////////////////////////////////////////////

	/** 外気温度 */
	private static final String OUTDOOR_TEMP = "OutdoorTemp";

	/** 飽和温度 */
	private static final String SATURATION_TEMP_HIGH = "SaturationTempHigh";

	/** 凝縮温度 */
	private static final String CONDENSING_TEMP = "CondensingTemp";
	
	/** 蒸発温度 */
	private static final String EVAPORATING_TEMP = "EvaporatingTemp";

	/** 液配管温度 */
	private static final String LIQUID_PIPE_TEMP = "LiquidPipeTemp";

	/** 吐出温度 */
	private static final String DISCHARGE_TEMP = "DischargeTemp";

	/** 吸込温度 */
	private static final String SUCTION_TEMP = "SuctionTemp";

	/** INV周波数 */
	private static final String FREQUENCY = "Frequency";

	/** プレアラーム冷媒不足 */
	private static final String PRE_ALARM_LOR = "PreAlarmLOR";

	/** プレアラーム液バック */
	private static final String PRE_ALARM_LB = "PreAlarmLB";

	/** プレアラーム凝縮器詰まり */
	private static final String PRE_ALARM_CC = "PreAlarmCC";

	/** プレアラームショートサイクル */
	private static final String PRE_ALARM_SC = "PreAlarmSC";

	/** プレアラーム高外気 */
	private static final String PRE_ALARM_HAT = "PreAlarmHAT";

	/** プレアラーム（コンプレッサ積算時間） */
	private static final String PRE_ALARM_COT = "PreAlarmCOT";

	/** プレアラーム（センサ未接続） */
	private static final String PRE_ALARM_ST = "PreAlarmST";

	/** FTOc30MinData */
	private FTOc30MinData Data;

	/**
	 * コンストラクタ
	 */
	private FTOc30MinRecord(FTOc30MinData data)
	{
		// The sample is read only later, in toXmlObject, so a null here surfaces there as
		// NullPointerException.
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
	 * FTOc30MinRecord の Vector を生成します。
	 *
	 * @param datas FTOc30MinData の Vector
	 * @return FTOc30MinRecord の Vector
	 */
	public static Vector createList(Vector datas)
	{
		Vector records = new Vector();

		Enumeration elements = datas.elements();
		while (elements.hasMoreElements())
		{
			// Each element must be an FTOc30MinData; any other type makes the cast throw
			// ClassCastException and abandons the whole list.
			FTOc30MinData data = (FTOc30MinData)elements.nextElement();
			FTOc30MinRecord record = new FTOc30MinRecord(data);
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
		FTOc30MinData data = Data;

		// The element is seeded with the tag and date-time, and the attributes below are added in
		// this fixed order.
		XmlObject obj = toXmlObject(tag, data.getDateTime());
		obj.addAttribute(new Attribute(ALARM, changeAlarm(data.getAlarm())));
		// These five values are plain ints, so Integer.toString cannot meet a null.
		obj.addAttribute(new Attribute(ALARM_LEVEL, Integer.toString(data.getAlarmLevel())));
		obj.addAttribute(new Attribute(DEMAND_LEVEL, Integer.toString(data.getDemandLevel())));
		obj.addAttribute(new Attribute(DEMAND_STATUS, Integer.toString(data.getDemandStatus())));
		obj.addAttribute(new Attribute(DEMAND_CONTROL, Integer.toString(data.getDemandControl())));
		obj.addAttribute(new Attribute(MODE, Integer.toString(data.getMode())));
		// Temperatures and pressures are nullable Integer values, so they go through changeTemp
		// and changePress rather than Integer.toString.
		obj.addAttribute(new Attribute(OUTDOOR_TEMP, changeTemp(data.getOutdoorTemp())));
		obj.addAttribute(new Attribute(PRESS_LOW, changePress(data.getPressLow())));
		obj.addAttribute(new Attribute(PRESS_HIGH, changePress(data.getPressHigh())));
		obj.addAttribute(new Attribute(SATURATION_TEMP_HIGH, changeTemp(data.getSaturationTempHigh())));
		obj.addAttribute(new Attribute(CONDENSING_TEMP, changeTemp(data.getCondensingTemp())));
		obj.addAttribute(new Attribute(EVAPORATING_TEMP, changeTemp(data.getEvaporatingTemp())));
		obj.addAttribute(new Attribute(LIQUID_PIPE_TEMP, changeTemp(data.getLiquidPipeTemp())));
		obj.addAttribute(new Attribute(DISCHARGE_TEMP, changeTemp(data.getDischargeTemp())));
		obj.addAttribute(new Attribute(SUCTION_TEMP, changeTemp(data.getSuctionTemp())));
		// Frequency uses the local changeFrequency, so a missing value becomes an empty attribute
		// instead of an exception.
		obj.addAttribute(new Attribute(FREQUENCY, changeFrequency(data.getFrequency())));
		// Each pre-alarm value is a nullable Integer, passed as-is to changePreAlarmDetail for its
		// text.
		obj.addAttribute(new Attribute(PRE_ALARM_LOR, 
			RefUnitUtil.changePreAlarmDetail(data.getPreAlarmLOR())));
		obj.addAttribute(new Attribute(PRE_ALARM_LB, 
			RefUnitUtil.changePreAlarmDetail(data.getPreAlarmLB())));
		obj.addAttribute(new Attribute(PRE_ALARM_CC, 
			RefUnitUtil.changePreAlarmDetail(data.getPreAlarmCC())));
		obj.addAttribute(new Attribute(PRE_ALARM_SC, 
			RefUnitUtil.changePreAlarmDetail(data.getPreAlarmSC())));
		obj.addAttribute(new Attribute(PRE_ALARM_HAT,
			RefUnitUtil.changePreAlarmDetail(data.getPreAlarmHAT())));
		obj.addAttribute(new Attribute(PRE_ALARM_COT, 
			RefUnitUtil.changePreAlarmDetail(data.getPreAlarmCOT())));
		obj.addAttribute(new Attribute(PRE_ALARM_ST, 
			RefUnitUtil.changePreAlarmDetail(data.getPreAlarmST())));
		return obj;
	}

	/**
	 * Integer（INV 周波数）を String に変換します。
	 *
	 * @param frequency INV 周波数
	 * @return String
	 */
	private static String changeFrequency(Integer frequency)
	{
		if (frequency == null)
		{
			// Null gives an empty string, so the attribute is still written, just with no value.
			return "";
		}
		// Otherwise the plain decimal form is used; for example, 58 becomes "58".
		return frequency.toString();
	}
}
