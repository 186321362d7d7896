/*
 * Turns one unit thirty-minute data object into an AttrRecord of named string attributes. The
 * public getAttrRecord hands the stored data to a static builder, which writes Hour and Minute and
 * then the data part. For the data part, getDataItems chooses the ordered item names by data
 * version, changeData converts each reading through CHTRecordUtil into a table keyed by the same
 * names, and addDataAttrs passes list and table on. The asCsv flag picks between one packed Data
 * attribute with DataVersion and separate per-item attributes. Besides the unit status and
 * temperatures, it carries per-compressor frequencies, pressures, run times and start counts for
 * four positions.
 */
package belvinor.openduet.database.cht;

import java.util.Hashtable;

import belvinor.openduet.database.Attr;
import belvinor.openduet.database.AttrRecord;

/**
 * CHTユニット30分データのレコード
 */
class Unit30MinRecord
{
	/**
	 * ユニット30分データのレコード名を示す文字列
	 */
	public static final String UNIT_30MIN_RECORD	= "Unit30MinRecord";

	/**
	 * Data-part names double as table keys and list entries; one missing from either side breaks
	 * the match between them.
	 */
	private static final String HOUR				= "Hour";
	private static final String MINUTE				= "Minute";
	private static final String DATA				= "Data";
	private static final String DATA_VERSION		= "DataVersion";
	private static final String MIERUKA_SW			= "MierukaSW";
	private static final String DRIVE_STATUS		= "DriveStatus";		// 実際の稼働状況
	private static final String DEFROST_STATUS		= "DefrostStatus";
	private static final String WATER_STATUS		= "WaterStatus";
	private static final String ERROR_SIGN			= "ErrorSign";
	private static final String OUTDOOR_TEMP		= "OutdoorTemp";
	private static final String INLET_TEMP			= "InletTemp";
	private static final String OUTLET_TEMP			= "OutletTemp";
	private static final String PUMP_FREQUENCY		= "PumpFrequency";
	private static final String DRIVE_RATIO			= "DriveRatio";			// 負荷率
	private static final String UNIT_PERFORMANCE	= "UnitPerformance";
	private static final String UNIT_POWER			= "UnitPower";
	private static final String UNIT_COP			= "UnitCOP";
	private static final String FLOW_RATE			= "FlowRate";
	/**
	 * The 1A, 1B, 2A, 2B suffixes correspond to getter indexes 1 to 4 in changeData.
	 */
	private static final String COMP_FREQUENCY_1A	= "CompFrequency1A";
	private static final String COMP_FREQUENCY_1B	= "CompFrequency1B";
	private static final String COMP_FREQUENCY_2A	= "CompFrequency2A";
	private static final String COMP_FREQUENCY_2B	= "CompFrequency2B";
	private static final String FAN_FREQUENCY_1A	= "FanFrequency1A";
	private static final String FAN_FREQUENCY_1B	= "FanFrequency1B";
	private static final String FAN_FREQUENCY_2A	= "FanFrequency2A";
	private static final String FAN_FREQUENCY_2B	= "FanFrequency2B";
	private static final String HIGH_PRESSURE_1A	= "HighPressure1A";
	private static final String HIGH_PRESSURE_1B	= "HighPressure1B";
	private static final String HIGH_PRESSURE_2A	= "HighPressure2A";
	private static final String HIGH_PRESSURE_2B	= "HighPressure2B";
	private static final String LOW_PRESSURE_1A		= "LowPressure1A";
	private static final String LOW_PRESSURE_1B		= "LowPressure1B";
	private static final String LOW_PRESSURE_2A		= "LowPressure2A";
	private static final String LOW_PRESSURE_2B		= "LowPressure2B";
	private static final String COMP_TIME_1A		= "CompTime1A";
	private static final String COMP_TIME_1B		= "CompTime1B";
	private static final String COMP_TIME_2A		= "CompTime2A";
	private static final String COMP_TIME_2B		= "CompTime2B";
	private static final String COMP_STARTS_1A		= "CompStarts1A";
	private static final String COMP_STARTS_1B		= "CompStarts1B";
	private static final String COMP_STARTS_2A		= "CompStarts2A";
	private static final String COMP_STARTS_2B		= "CompStarts2B";


	/**
	 * データクラスのインス
	 */
	private CHT30MinUnitData Data;


	/**
	 * コンストラクタ
	 *
	 * @param data	CHTユニット30分データクラスのインス
	 */
	public Unit30MinRecord(CHT30MinUnitData data)
	{
		// Stored once; each getAttrRecord call rebuilds a new record from it.
		Data = data;
	}


	/**
	 * CHTユニット30分データからNV由来レコードの情報を取得します
	 * @param asCsv true=CHT独自であることを把握した出力,false=既存データベースとの親和性を重視した出力
	 * @return NV由来レコードの情報
	 */
	public AttrRecord getAttrRecord(boolean asCsv)
	{
		return getAttrRecord(Data, asCsv);
	}


	/**
	 * CHTユニット30分分データからNV由来のAttrRecordを取得するスタティック関数
	 *
	 * @param data CHTユニット30分データクラスのインス
	 * @return NV用のレコード
	 * @param asCsv true=CHT独自であることを把握した出力,false=既存データベースとの親和性を重視した出力
	 * @see AttrRecord
	 */
	private static AttrRecord getAttrRecord(CHT30MinUnitData data, boolean asCsv)
	{
		AttrRecord	record;

		// Hour and Minute come first in every record, written by Integer.toString, so minute 5
		// becomes "5".
		record = new AttrRecord();

		// 時
		record.addElement(new Attr(HOUR, Integer.toString(data.getHour())));

		// 分
		record.addElement(new Attr(MINUTE, Integer.toString(data.getMinute())));

		// The data part always follows Hour and Minute.
		addDataAttrs(record, data, asCsv);

		record.trimToSize();

		return record;
	}


	/**
	 * データ部（バージョンによる処理可）を属性として追加する
	 *
	 * @param record 出力するユニット30分データのレコード
	 * @param data CHTユニット30分データクラスのインス
	 * @param asCsv true=CHT独自であることを把握した出力,false=既存データベースとの親和性を重視した出力
	 * @see AttrRecord
	 */
	private static void addDataAttrs(AttrRecord record, CHT30MinUnitData data, boolean asCsv)
	{
		// The raw version is kept for DataVersion, so an unlisted version such as 2 is still
		// written as "2" though its items come from layout 0.
		int version		= data.getDataVersion();
		String[] items	= getDataItems(version);
		Hashtable tab	= changeData(data);

		// true adds only Data (the CHTRecordUtil CSV string) and DataVersion; false lets
		// CHTRecordUtil.addDataAttrs put each item into the record.
		if(asCsv)
		{
			String str = CHTRecordUtil.changeDataCSV(items, tab);
			
			record.addElement(new Attr(DATA, str));
			record.addElement(new Attr(DATA_VERSION, Integer.toString(version)));
		}
		else
		{
			CHTRecordUtil.addDataAttrs(record, items, tab);
		}
	}


	/**
	 * ユニット30分データのバージョンに応じて、属性名称配列を取得する
	 *
	 * @param version ユニット30分データのバージョン
	 */
	private static String[] getDataItems(int version)
	{
		switch(version)
		{
			// default falls into case 0, so every version uses the version 0 list until another
			// case is added ahead of it.
			default:
			case 0:
				return getDataItems0();
		}
	}


	/**
	 * データバージョン0の属性名称配列を取得する
	 * @return データバージョン0のユニット30分データの属性名称配列
	 */
	private static String[] getDataItems0()
	{
		// Thirty-eight names, matching the thirty-eight puts in changeData. This array, not the
		// unordered table, fixes the sequence: Flow Rate is last here though put with the first
		// group.
		return new String[] {
				MIERUKA_SW,
				OUTDOOR_TEMP,		INLET_TEMP,			OUTLET_TEMP,
				PUMP_FREQUENCY,		DRIVE_RATIO,		DRIVE_STATUS,
				DEFROST_STATUS,		WATER_STATUS,

				COMP_FREQUENCY_1A,	COMP_FREQUENCY_1B,	COMP_FREQUENCY_2A,	COMP_FREQUENCY_2B,
				FAN_FREQUENCY_1A,	FAN_FREQUENCY_1B,	FAN_FREQUENCY_2A,	FAN_FREQUENCY_2B,
				HIGH_PRESSURE_1A,	HIGH_PRESSURE_1B,	HIGH_PRESSURE_2A,	HIGH_PRESSURE_2B,
				LOW_PRESSURE_1A,	LOW_PRESSURE_1B,	LOW_PRESSURE_2A,	LOW_PRESSURE_2B,
				UNIT_PERFORMANCE,	UNIT_POWER,			UNIT_COP,
				ERROR_SIGN,
				COMP_TIME_1A,		COMP_TIME_1B,		COMP_TIME_2A,		COMP_TIME_2B,
				COMP_STARTS_1A,		COMP_STARTS_1B,		COMP_STARTS_2A,		COMP_STARTS_2B,
				FLOW_RATE
		};
	}


	/**
	 * バージョンによるユニット30分データの変更を記載。
	 *
	 * @param data ユニット30分データクラス
	 *
	 */
	private static Hashtable changeData(CHT30MinUnitData data)
	{
		// Values are stored by name in an unordered Hashtable; only the item list supplies order.
		Hashtable tab = new Hashtable();

		if(data == null)
		{
			return tab;
		}

		// DriveStatus reads getDrive and WaterStatus reads getSprinkle; these five status items
		// all use changeDegital.
		tab.put(MIERUKA_SW,			CHTRecordUtil.changeDegital(data.getMierukaSW()));
		tab.put(DRIVE_STATUS,		CHTRecordUtil.changeDegital(data.getDrive()));
		tab.put(DEFROST_STATUS,		CHTRecordUtil.changeDegital(data.getDefrost()));
		tab.put(WATER_STATUS,		CHTRecordUtil.changeDegital(data.getSprinkle()));
		tab.put(ERROR_SIGN,			CHTRecordUtil.changeDegital(data.getAlarm()));
		// Outdoor temperature has its own converter; inlet and outlet water temperatures share
		// changeWaterTemp.
		tab.put(OUTDOOR_TEMP,		CHTRecordUtil.changeOutdoorTemp(data.getOutdoorTemp()));
		tab.put(INLET_TEMP,			CHTRecordUtil.changeWaterTemp(data.getInletTemp()));
		tab.put(OUTLET_TEMP,		CHTRecordUtil.changeWaterTemp(data.getOutletTemp()));
		// Pump frequency shares changeFrequency with the compressor and fan frequencies below.
		tab.put(PUMP_FREQUENCY,		CHTRecordUtil.changeFrequency(data.getPumpFrequency()));
		// DriveRatio reads getDriveCapacity through changePercentageRate.
		tab.put(DRIVE_RATIO,		CHTRecordUtil.changePercentageRate(data.getDriveCapacity()));
		// UnitPerformance (getCapacity) and UnitPower (getElectricEnergy) both go through
		// changeEnergyData.
		tab.put(UNIT_PERFORMANCE,	CHTRecordUtil.changeEnergyData(data.getCapacity()));
		tab.put(UNIT_POWER,			CHTRecordUtil.changeEnergyData(data.getElectricEnergy()));
		tab.put(UNIT_COP,			CHTRecordUtil.changeCop(data.getCop()));
		tab.put(FLOW_RATE,			CHTRecordUtil.changeFlowRate(data.getFlowRate()));

		// Index n maps to suffix in the order 1A, 1B, 2A, 2B, so getCompFrequency(3) is stored
		// under CompFrequency2A. The same mapping holds for fans, pressures, run times and start
		// counts.
		tab.put(COMP_FREQUENCY_1A,	CHTRecordUtil.changeFrequency(data.getCompFrequency(1)));
		tab.put(COMP_FREQUENCY_1B,	CHTRecordUtil.changeFrequency(data.getCompFrequency(2)));
		tab.put(COMP_FREQUENCY_2A,	CHTRecordUtil.changeFrequency(data.getCompFrequency(3)));
		tab.put(COMP_FREQUENCY_2B,	CHTRecordUtil.changeFrequency(data.getCompFrequency(4)));

		tab.put(FAN_FREQUENCY_1A,	CHTRecordUtil.changeFrequency(data.getFanFrequency(1)));
		tab.put(FAN_FREQUENCY_1B,	CHTRecordUtil.changeFrequency(data.getFanFrequency(2)));
		tab.put(FAN_FREQUENCY_2A,	CHTRecordUtil.changeFrequency(data.getFanFrequency(3)));
		tab.put(FAN_FREQUENCY_2B,	CHTRecordUtil.changeFrequency(data.getFanFrequency(4)));

		// High and low pressures share changePress and differ only in the getter.
		tab.put(HIGH_PRESSURE_1A,	CHTRecordUtil.changePress(data.getPressHigh(1)));
		tab.put(HIGH_PRESSURE_1B,	CHTRecordUtil.changePress(data.getPressHigh(2)));
		tab.put(HIGH_PRESSURE_2A,	CHTRecordUtil.changePress(data.getPressHigh(3)));
		tab.put(HIGH_PRESSURE_2B,	CHTRecordUtil.changePress(data.getPressHigh(4)));

		tab.put(LOW_PRESSURE_1A,	CHTRecordUtil.changePress(data.getPressLow(1)));
		tab.put(LOW_PRESSURE_1B,	CHTRecordUtil.changePress(data.getPressLow(2)));
		tab.put(LOW_PRESSURE_2A,	CHTRecordUtil.changePress(data.getPressLow(3)));
		tab.put(LOW_PRESSURE_2B,	CHTRecordUtil.changePress(data.getPressLow(4)));

		// Run times go through changeTime and start counts through changeCount, with the same
		// index-to-suffix mapping.
		tab.put(COMP_TIME_1A,		CHTRecordUtil.changeTime(data.getCompDrivingTime(1)));
		tab.put(COMP_TIME_1B,		CHTRecordUtil.changeTime(data.getCompDrivingTime(2)));
		tab.put(COMP_TIME_2A,		CHTRecordUtil.changeTime(data.getCompDrivingTime(3)));
		tab.put(COMP_TIME_2B,		CHTRecordUtil.changeTime(data.getCompDrivingTime(4)));

		tab.put(COMP_STARTS_1A,		CHTRecordUtil.changeCount(data.getCompStartupCount(1)));
		tab.put(COMP_STARTS_1B,		CHTRecordUtil.changeCount(data.getCompStartupCount(2)));
		tab.put(COMP_STARTS_2A,		CHTRecordUtil.changeCount(data.getCompStartupCount(3)));
		tab.put(COMP_STARTS_2B,		CHTRecordUtil.changeCount(data.getCompStartupCount(4)));

		return tab;
	}
}
