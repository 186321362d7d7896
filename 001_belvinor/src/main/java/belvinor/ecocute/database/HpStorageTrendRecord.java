/*
 * Holds one hourly row with a stored amount and a set amount, and turns it into an AttrRecord of
 * three named string attributes. HpTrend builds its reply records by calling changeAttrRecord on
 * each row it gets back. Amounts are written as text scaled down by ten, and values outside 0–9999
 * become an empty string.
 */
package belvinor.ecocute.database;

import belvinor.openduet.database.Attr;
import belvinor.openduet.database.AttrRecord;

public class HpStorageTrendRecord {
	/** 履歴レコード */
	public static final String HP_STORAGE_TREND_RECORD	= "HpStorageTrendRecord";

	/** 時間別表示 */
	private static final String HOUR			= "Hour";				// 時間
	private static final String STORAGE_AMOUNT	= "StorageAmount";		// 貯まり湯量
	private static final String SET_AMOUNT		= "SetAmount";			// 設定湯量
	
	private static final int AMOUNT_MIN			= 0;					// 湯量 (MIN)
	/**
	 * Inclusive range used by changeAmount. Anything outside it is written as AMOUNT_INVALID
	 * instead of a number.
	 */
	private static final int AMOUNT_MAX			= 9999;					// 湯量 (MAX)
	private static final String AMOUNT_INVALID	= "";					// 湯量無効値
	
	private int Hour;
	private int StorageAmount;
	private int SetAmount;
	
	/**
	 * コンストラクタ
	 */
	public HpStorageTrendRecord(int hour, int storageAmount, int setAmount) {
		Hour = hour;
		StorageAmount = storageAmount;
		SetAmount = setAmount;
	}

	/**
	 * 時間別表示 記録を変換
	 * @return
	 */
	public AttrRecord changeAttrRecord() {
		return changeAttrRecord(Hour, StorageAmount, SetAmount);
	}
	
	/**
	 * 時間別表示 記録を変換
	 * @return
	 */
	private static AttrRecord changeAttrRecord(
		int hour, int storageAmount, int setAmount) {
		AttrRecord attrRecord = new AttrRecord();
		attrRecord.addElement(new Attr(HOUR, Integer.toString(hour)));
		// Both amounts go through changeAmount, but the hour is written as it is, with no range
		// check.
		attrRecord.addElement(new Attr(STORAGE_AMOUNT, changeAmount(storageAmount)));
		attrRecord.addElement(new Attr(SET_AMOUNT, changeAmount(setAmount)));
		attrRecord.trimToSize();
		return attrRecord;
	}

	/**
	 * 湯量を変換
	 * @param amount
	 * @return
	 */
	private static String changeAmount(int amount) {
		if ((AMOUNT_MIN  <= amount) && (AMOUNT_MAX  >= amount)) {
			// Divides as float, so 455 gives "45.5", 450 gives "45.0" and 9999 gives "999.9".
			// Inputs of -1 or 10000 take the else branch.
			return Float.toString((float)amount / (float)10);
		} else {
			return AMOUNT_INVALID;
		}
	}
}
