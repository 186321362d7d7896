/*
 * Turns one unit five-minute data object into an AttrRecord. The record holds Hour and Minute
 * followed by ten data items, in the same order of steps as the thirty-minute unit record.
 * getDataItems chooses the item names by version, changeData converts the readings through
 * CHTRecordUtil into a table keyed by those names, and addDataAttrs writes either one CSV Data
 * attribute with DataVersion or one attribute per item.
 */
package belvinor.openduet.database.cht;

import java.util.Hashtable;

import belvinor.openduet.database.Attr;
import belvinor.openduet.database.AttrRecord;

/**
 * CHTユニット5分データのレコード
 */
class Unit5MinRecord
{
	/**
	 * ユニット5分データのレコード名を示す文字列
	 */
	public static final String UNIT_5MIN_RECORD	= "Unit5MinRecord";

	/**
	 * Each data-part name is both a changeData key and an item-list entry.
	 */
	private static final String HOUR			= "Hour";
	private static final String MINUTE			= "Minute";
	private static final String DATA			= "Data";
	private static final String DATA_VERSION	= "DataVersion";
	private static final String MIERUKA_SW		= "MierukaSW";
	private static final String DRIVE_STATUS	= "DriveStatus";		// 実際の稼働状況
	private static final String DEFROST_STATUS	= "DefrostStatus";
	private static final String WATER_STATUS	= "WaterStatus";
	private static final String ERROR_SIGN		= "ErrorSign";
	private static final String OUTDOOR_TEMP	= "OutdoorTemp";
	private static final String INLET_TEMP		= "InletTemp";
	private static final String OUTLET_TEMP		= "OutletTemp";
	private static final String PUMP_FREQUENCY	= "PumpFrequency";
	private static final String DRIVE_RATIO		= "DriveRatio";			// 負荷率


	/**
	 * データクラスのインス
	 */
	private CHT5MinUnitData Data;


	/**
	 * コンストラクタ
	 *
	 * @param data	CHTユニット5分データクラスのインス
	 */
	public Unit5MinRecord(CHT5MinUnitData data)
	{
		// Read again on every getAttrRecord call; no record is kept between calls.
		Data = data;
	}


	/**
	 * CHTユニット5分データからNV由来レコードの情報を取得します
	 * @param asCsv true=CHT独自であることを把握した出力,false=既存データベースとの親和性を重視した出力
	 * @return NV由来レコードの情報
	 */
	public AttrRecord getAttrRecord(boolean asCsv)
	{
		return getAttrRecord(Data, asCsv);
	}


	/**
	 * CHTユニット5分分データからNV由来のAttrRecordを取得するスタティック関数
	 *
	 * @param data CHTユニット5分データクラスのインス
	 * @return NV用のレコード
	 * @param asCsv true=CHT独自であることを把握した出力,false=既存データベースとの親和性を重視した出力
	 * @see AttrRecord
	 */
	private static AttrRecord getAttrRecord(CHT5MinUnitData data, boolean asCsv)
	{
		AttrRecord	record;

		// Hour and Minute precede the data part and are plain Integer.toString values, e.g. hour 0
		// gives "0".
		record = new AttrRecord();

		// 時
		record.addElement(new Attr(HOUR, Integer.toString(data.getHour())));

		// 分
		record.addElement(new Attr(MINUTE, Integer.toString(data.getMinute())));

		addDataAttrs(record, data, asCsv);

		record.trimToSize();

		return record;
	}


	/**
	 * データ部（バージョンによる処理可）を属性として追加する
	 *
	 * @param record 出力するユニット5分データのレコード
	 * @param data CHTユニット5分データクラスのインス
	 * @see AttrRecord
	 */
	private static void addDataAttrs(AttrRecord record, CHT5MinUnitData data, boolean asCsv)
	{
		// DataVersion reports this raw value even when getDataItems falls back to layout 0.
		int version		= data.getDataVersion();
		String[] items	= getDataItems(version);
		Hashtable tab	= changeData(data);

		// true yields the two attributes Data and DataVersion; false adds the items one by one
		// through CHTRecordUtil.addDataAttrs.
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
	 * ユニット5分データのバージョンに応じて、属性名称配列を取得する
	 *
	 * @param version ユニット5分データのバージョン
	 */
	private static String[] getDataItems(int version)
	{
		switch(version)
		{
			// Any version reaches the case 0 branch through default, so all versions currently
			// share one layout.
			default:
			case 0:
				return getDataItems0();
		}
	}


	/**
	 * データバージョン0の属性名称配列を取得する
	 * @return データバージョン0のユニット5分データの属性名称配列
	 */
	private static String[] getDataItems0()
	{
		// Ten names, matching the ten puts in changeData; the output order comes from here, e.g.
		// ErrorSign is last here though put fifth.
		return new String[] {
				MIERUKA_SW,		OUTDOOR_TEMP,		INLET_TEMP,		OUTLET_TEMP,
				PUMP_FREQUENCY,	DRIVE_RATIO,		DRIVE_STATUS,	DEFROST_STATUS,
				WATER_STATUS,	ERROR_SIGN
		};
	}


	/**
	 * バージョンによるユニット5分データの変更を記載。
	 *
	 * @param data ユニット5分データクラス
	 *
	 */
	private static Hashtable changeData(CHT5MinUnitData data)
	{
		// The unordered table is matched to the item list by key name only.
		Hashtable tab = new Hashtable();

		if(data == null)
		{
			return tab;
		}

		// DriveStatus reads getDrive and WaterStatus reads getSprinkle; all five status items use
		// changeDegital.
		tab.put(MIERUKA_SW,		CHTRecordUtil.changeDegital(data.getMierukaSW()));
		tab.put(DRIVE_STATUS,	CHTRecordUtil.changeDegital(data.getDrive()));
		tab.put(DEFROST_STATUS,	CHTRecordUtil.changeDegital(data.getDefrost()));
		tab.put(WATER_STATUS,	CHTRecordUtil.changeDegital(data.getSprinkle()));
		tab.put(ERROR_SIGN,		CHTRecordUtil.changeDegital(data.getAlarm()));
		tab.put(OUTDOOR_TEMP,	CHTRecordUtil.changeOutdoorTemp(data.getOutdoorTemp()));
		tab.put(INLET_TEMP,		CHTRecordUtil.changeWaterTemp(data.getInletTemp()));
		tab.put(OUTLET_TEMP,	CHTRecordUtil.changeWaterTemp(data.getOutletTemp()));
		tab.put(PUMP_FREQUENCY,	CHTRecordUtil.changeFrequency(data.getPumpFrequency()));
		// DriveRatio reads getDriveCapacity through changePercentageRate.
		tab.put(DRIVE_RATIO,	CHTRecordUtil.changePercentageRate(data.getDriveCapacity()));

		return tab;
	}
}
