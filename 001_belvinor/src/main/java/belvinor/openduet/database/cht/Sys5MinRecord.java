/*
 * Turns one system five-minute data object into an AttrRecord of named string attributes. The
 * public getAttrRecord passes the stored data to a static builder, which adds Hour and Minute and
 * then the data part. For the data part, getDataItems picks the ordered item names for the data
 * version, and changeData builds a table of converted values keyed by those same names. Both go to
 * CHTRecordUtil, which either packs them into one CSV attribute plus the version or adds them as
 * separate attributes. Nothing is cached, so every call builds a new record.
 */
package belvinor.openduet.database.cht;

import java.util.Hashtable;

import belvinor.openduet.database.Attr;
import belvinor.openduet.database.AttrRecord;

/**
 * CHTシステム5分データのレコード
 */
class Sys5MinRecord
{
	/**
	 * システム5分データのレコード名を示す文字列
	 */
	public static final String SYS_5MIN_RECORD	= "Sys5MinRecord";

	/**
	 * Each data-part name here is both a key put in changeData and an entry in the version item
	 * list, so a new field needs both.
	 */
	private static final String HOUR			= "Hour";
	private static final String MINUTE			= "Minute";
	private static final String DATA			= "Data";
	private static final String DATA_VERSION	= "DataVersion";
	private static final String MIERUKA_SW		= "MierukaSW";
	private static final String DRIVE			= "Drive";
	private static final String MODE			= "Mode";
	private static final String SNOW_FAN_MODE	= "SnowFanMode";
	private static final String SET_TEMP_COOL	= "SetTempCool";
	private static final String SET_TEMP_HEAT	= "SetTempHeat";
	private static final String UNIT_DRIVING	= "UnitDriving";
	private static final String UNIT_NUMBER		= "UnitNumber";
	private static final String DEMAND_STATUS	= "DemandStatus";
	private static final String SERIOUS_FAILURE	= "SeriousFailure";
	private static final String ERROR_SIGN		= "ErrorSign";
	private static final String HEAD_INLET_TEMP	= "HeadInletTemp";
	private static final String HEAD_OUTLET_TEMP = "HeadOutletTemp";

	/**
	 * システム5分データクラスのインス
	 */
	private CHT5MinSysData Data;


	/**
	 * システム5分データを初期化するコンストラクタ
	 *
	 * @param data　システム5分データクラスのインス
	 */
	public Sys5MinRecord(CHT5MinSysData data)
	{
		// Kept as given; every getAttrRecord call reads it afresh.
		Data = data;
	}


	/**
	 * CHTシステム5分データからNV由来レコードの情報を取得します
	 * @param asCsv true=CHT独自であることを把握した出力,false=既存データベースとの親和性を重視した出力
	 * @return NV由来レコードの情報
	 */
	public AttrRecord getAttrRecord(boolean asCsv)
	{
		return getAttrRecord(Data, asCsv);
	}


	/**
	 * CHTシステム5分データ(バージョンによる処理可)からNV由来のAttrRecordを取得するスタティック関数
	 *
	 * @param data CHTシステム5分データクラスのインス
	 * @param asCsv true=CHT独自であることを把握した出力,false=既存データベースとの親和性を重視した出力
	 * @return NV用のレコード
	 * @see AttrRecord
	 */
	private static AttrRecord getAttrRecord(CHT5MinSysData data, boolean asCsv)
	{
		AttrRecord	record;

		// Hour and Minute always lead the record, before the data part; Integer.toString writes
		// hour 9 as "9", with no leading zero.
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
	 * @param record 出力するシステム5分データのレコード
	 * @param data CHTシステム5分データクラスのインス
	 * @param asCsv true=CHT独自であることを把握した出力,false=既存データベースとの親和性を重視した出力
	 * @see AttrRecord
	 */
	private static void addDataAttrs(AttrRecord record, CHT5MinSysData data, boolean asCsv)
	{
		// This is the raw version from the data, so version 3 is written as "3" in DataVersion
		// even though getDataItems falls back to the version 0 list.
		int version		= data.getDataVersion();
		String[] items	= getDataItems(version);
		Hashtable tab	= changeData(data);
		
		// With true the record gets exactly two data attributes, Data and DataVersion; with false
		// the list and table go to CHTRecordUtil.addDataAttrs, which adds to the record itself.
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
	 * システム5分データのバージョンに応じて、属性名称配列を取得する
	 *
	 * @param version システム5分データのバージョン
	 */
	private static String[] getDataItems(int version)
	{
		switch(version)
		{
			// default shares the case 0 branch, so any version, known or not, yields the version 0
			// list; a new layout needs its own case above default.
			default:
			case 0:
				return getDataItems0();
		}
	}

	/**
	 * データバージョン0の属性名称配列を取得する
	 * @return データバージョン0のシステム5分データの属性名称配列
	 */
	private static String[] getDataItems0()
	{
		// Thirteen names, one for each put in changeData. The sequence handed on is this array's
		// order, not the put order: HeadInletTemp is seventh here but put twelfth.
		return new String[] {
				MIERUKA_SW,			DRIVE,				MODE,				SNOW_FAN_MODE,
				SET_TEMP_COOL,		SET_TEMP_HEAT,		HEAD_INLET_TEMP,	HEAD_OUTLET_TEMP,
				UNIT_DRIVING,		UNIT_NUMBER,		DEMAND_STATUS,		ERROR_SIGN,
				SERIOUS_FAILURE
		};
	}


	/**
	 * バージョンによるシステム5分データの変更を記載。
	 * @param data CHTシステム5分データクラス
	 *
	 */
	private static Hashtable changeData(CHT5MinSysData data)
	{
		// A Hashtable keeps no order; values are found by name, which is why the item array fixes
		// the sequence.
		Hashtable tab = new Hashtable();

		if(data == null)
		{
			return tab;
		}

		// MierukaSW, Drive, SnowFanMode, SeriousFailure and ErrorSign all go through
		// changeDegital, and both unit counts through changeSysUnitCount.
		tab.put(MIERUKA_SW,		CHTRecordUtil.changeDegital(data.getMierukaSW()));
		tab.put(DRIVE,			CHTRecordUtil.changeDegital(data.getDrive()));
		tab.put(MODE,			CHTRecordUtil.changeMode(data.getMode()));
		tab.put(SNOW_FAN_MODE,	CHTRecordUtil.changeDegital(data.getSnowFanMode()));
		tab.put(SET_TEMP_COOL,	CHTRecordUtil.changeSetTemp(data.getCoolingSetTemp()));
		tab.put(SET_TEMP_HEAT,	CHTRecordUtil.changeSetTemp(data.getHeatingSetTemp()));
		tab.put(UNIT_DRIVING,	CHTRecordUtil.changeSysUnitCount(data.getDrivingUnitCount()));
		tab.put(UNIT_NUMBER,	CHTRecordUtil.changeSysUnitCount(data.getUnitCount()));
		// Getter and key names differ: DemandStatus reads getDemandState, SeriousFailure
		// getCriticalAlarm and ErrorSign getAlarm.
		tab.put(DEMAND_STATUS,	CHTRecordUtil.changePercentageRate(data.getDemandState()));
		tab.put(SERIOUS_FAILURE,CHTRecordUtil.changeDegital(data.getCriticalAlarm()));
		tab.put(ERROR_SIGN,		CHTRecordUtil.changeDegital(data.getAlarm()));
		tab.put(HEAD_INLET_TEMP,CHTRecordUtil.changeWaterTemp(data.getInletTemp()));
		tab.put(HEAD_OUTLET_TEMP,CHTRecordUtil.changeWaterTemp(data.getOutletTemp()));

		return tab;
	}
}
