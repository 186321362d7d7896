/*
 * An OpenDuet handler that answers storage-trend requests. getRequest checks the table name and
 * hands matching requests to getHpStorageTrendList. That method parses and validates the system
 * number and date attributes, then asks Manager.InsHpManager for the day's pattern and rows. It
 * writes both back into the same AttrTable. Validation problems are not thrown; each one is
 * appended as a line to tableInfo.msgStr, and success is judged afterwards by that string being
 * empty.
 */
package belvinor.ecocute.database;

import java.util.Enumeration;
import java.util.Vector;

import belvinor.openduet.communication.XmlDeliverer;
import belvinor.openduet.database.Attr;
import belvinor.openduet.database.AttrTable;
import belvinor.openduet.database.OpenDuet;
import belvinor.openduet.database.OpenDuetError;
import belvinor.openduet.database.XmlManager;

/**
 * ヒートポンプ 貯湯温度表示 データベース クラス
 */
public class HpTrend extends OpenDuet {
	/** 貯湯温度表示 */
	private static final String HP_TREND_NAME = "HpTrend";

	/** Ｘｍｌリクエストコマンド */
	/** 貯湯温度表示 */
	private static final String HP_STORAGE_TREND_LIST	= "HpStorageTrendList";

	/** Ｘｍｌ属性値 ユーザ定義属性値 */
	private static final String SYSTEM_NO		= "SystemNo";
	private static final String YEAR			= "Year";
	private static final String MONTH			= "Month";
	private static final String DAY				= "Day";
	private static final String PATTERN			= "Pattern";

	/** 制限値 */
	private static final int YEAR_MIN			= 2000;
	/**
	 * Inclusive limits used by checkYear, checkMonth, checkDay and changePattern. Each field is
	 * checked on its own, so month 2 with day 31 passes.
	 */
	private static final int YEAR_MAX			= 2037;
	private static final int MONTH_MIN			= 1;
	private static final int MONTH_MAX			= 12;
	private static final int DAY_MIN			= 1;
	private static final int DAY_MAX			= 31;
	private static final int PATTERN_MIN		= 1;
	private static final int PATTERN_MAX		= 5;

	/**
	 * コンストラクタ
	 */
	private HpTrend() {
		super();
		// タグ名称を設定
		TagName = HP_TREND_NAME;
	}

	/**
	 * コンストラクタ
	 */
	public HpTrend(XmlDeliverer deliverer) {
		// Calls the private constructor first so TagName is set, then stores the deliverer whose
		// InsHpManager answers the data queries.
		this();
		// ＸＭＬ配送先 設定
		Manager = deliverer;
	}

	/**
	 * リクエスト情報処理
	 */
	public synchronized boolean getRequest(XmlManager xm, AttrTable tableInfo) {
		String name = tableInfo.tableName;
		if (HP_STORAGE_TREND_LIST.equals(name)) {
			// 貯湯温度表示情報
			getHpStorageTrendList(tableInfo);
		} else {
			// id not exist
			String msg = OpenDuetError.getErrXmlMsg(name, "0001");
			tableInfo.msgStr = tableInfo.msgStr.concat(msg + "\r\n");
		}
		// Tests the whole msgStr, so this returns false when any message was already in tableInfo
		// on entry. It also returns false after unknown-attribute messages, even when the request
		// was otherwise answered.
		if ("".equals(tableInfo.msgStr)) {
			// 正常終了
			return true;
		}
		return false;
	}

	/**
	 * 貯湯温度表示情報の取得／設定
	 * @param tableInfo 問合せ情報
	 */
	private void getHpStorageTrendList(AttrTable tableInfo) {
		// リクエストコマンド解析 属性値
		String systemNo = null;
		String year = null;
		String month = null;
		String day = null;
		// Pattern is kept as the Attr itself, not as its value, because it is an output: the day's
		// pattern is written back into it below.
		Attr pattern = null;

		// A repeated attribute overwrites the earlier value, so the last one wins. An unknown name
		// adds a message, but parsing and the request carry on.
		for (int i = 0; i < tableInfo.getListAttr().size(); i++) {
	    	Attr attr = (Attr)tableInfo.getListAttr().elementAt(i);
			String tmpName = attr.getAttrName();
			String tmpVal = attr.getAttrVal();
			if (SYSTEM_NO.equals(tmpName)) {
	    		// システムＮＯ
				systemNo = tmpVal;
			} else if (YEAR.equals(tmpName)) {
				// 年
				year = tmpVal;
			} else if (MONTH.equals(tmpName)) {
				// 月
				month = tmpVal;
			} else if (DAY.equals(tmpName)) {
				// 日
				day = tmpVal;
			} else if (PATTERN.equals(tmpName)) {
				// パターン
				pattern = attr;
			} else {
				// id not exist
				String msg = OpenDuetError.getErrXmlMsg(tmpName, "0101");
				tableInfo.msgStr = tableInfo.msgStr.concat(msg + "\r\n");
			}
		}

		// Required fields are checked in a fixed order: system number, year, month, then day. Only
		// the first missing one is reported, and the method returns with no records changed.
		if (systemNo == null) {
			// パラメータ不足
			String msg = OpenDuetError.getErrXmlMsg(SYSTEM_NO, "0102");
			tableInfo.msgStr = tableInfo.msgStr.concat(msg + "\r\n");
			return;
		}
		if (year == null) {
			// パラメータ不足
			String msg = OpenDuetError.getErrXmlMsg(YEAR, "0102");
			tableInfo.msgStr = tableInfo.msgStr.concat(msg + "\r\n");
			return;
		}
		if (month == null) {
			// パラメータ不足
			String msg = OpenDuetError.getErrXmlMsg(MONTH, "0102");
			tableInfo.msgStr = tableInfo.msgStr.concat(msg + "\r\n");
			return;
		}
		if (day == null) {
			// パラメータ不足
			String msg = OpenDuetError.getErrXmlMsg(DAY, "0102");
			tableInfo.msgStr = tableInfo.msgStr.concat(msg + "\r\n");
			return;
		}

		// システムＮＯの妥当性をチェック
		Integer sysNo = HpUtil.checkSystemNo(systemNo);	
		// HpUtil.checkSystemNo accepts only 1–24 and returns null for non-numbers. So both "0" and
		// "abc" end here, with the bad text quoted in brackets in the message.
		if (sysNo == null) {
			// システムＮＯが不正
			String msg = OpenDuetError.getErrXmlMsg(SYSTEM_NO +"[" + systemNo + "]", "0201");
			tableInfo.msgStr = tableInfo.msgStr.concat(msg + "\r\n");
			return;
		}
		Integer yearLong = checkYear(year);
		if (yearLong == null) {
			// 年が不正
			String msg = OpenDuetError.getErrXmlMsg(YEAR + "[" +  year + "]", "0201");
			tableInfo.msgStr = tableInfo.msgStr.concat(msg + "\r\n");
			return;
		}
		Integer monthLong = checkMonth(month);
		if (monthLong == null) {
			// 月が不正
			String msg = OpenDuetError.getErrXmlMsg(MONTH + "[" +  month + "]", "0201");
			tableInfo.msgStr = tableInfo.msgStr.concat(msg + "\r\n");
			return;
		}
		Integer dayLong = checkDay(day);
		if (dayLong == null) {
			// 日が不正
			String msg = OpenDuetError.getErrXmlMsg(DAY + "[" +  day + "]", "0201");
			tableInfo.msgStr = tableInfo.msgStr.concat(msg + "\r\n");
			return;
		}

		// 運転パターンを取得
		int patternInt = Manager.InsHpManager.getHpStorageTrendPattern(
			sysNo, yearLong, monthLong, dayLong);
		
		// 貯湯温度表示情報を取得
		Vector vector = Manager.InsHpManager.getHpStorageTrendList(
			sysNo, yearLong, monthLong, dayLong);
		
		// 運転パターンを変換
		String patternStr = changePattern(patternInt);
		
		// 運転パターンを属性に登録
		if (pattern == null) {
			// 新規に生成
			Attr attr = new Attr(PATTERN, patternStr);
			// A request without a Pattern attribute gets one appended, so the reply always carries
			// it. A manager value outside 1–5 becomes an empty string.
			tableInfo.getListAttr().addElement(attr);
		} else {
			// 登録済みを更新
			pattern.setAttrVal(patternStr);
		}

		// レコードを全削除
		tableInfo.record.removeAllElements();

		// レコード名称を登録
		tableInfo.recordName = HpStorageTrendRecord.HP_STORAGE_TREND_RECORD;

		// 貯湯温度表示情報をレコードに登録
		Enumeration e = vector.elements();
		// Records were cleared above, so old contents never mix with this reply. Each vector
		// element is cast to HpStorageTrendRecord and becomes one record.
		while(e.hasMoreElements()){
			// レコード属性を生成
			tableInfo.addRecord(
				((HpStorageTrendRecord)e.nextElement()).changeAttrRecord());
		}
	}

	/**
	 * 年妥当性確認
	 * @param year 年
	 * @return 年
	 */
	private static Integer checkYear(String year) {
		try {
			// A null or non-numeric string throws NumberFormatException, which is caught below as
			// a RuntimeException. So "2038", "" and null all yield null, while "2037" is returned.
			Integer yearLong = new Integer(year);
			if ((YEAR_MIN > yearLong.intValue()) || (YEAR_MAX < yearLong.intValue())) {
				return null;
			}
			return yearLong;
		} catch (RuntimeException e) {
			return null;
		}
	}

	/**
	 * 月妥当性確認
	 * @param month 月
	 * @return 月
	 */
	private static Integer checkMonth(String month) {
		try {
			Integer monthLong = new Integer(month);
			if ((MONTH_MIN > monthLong.intValue()) || (MONTH_MAX < monthLong.intValue())) {
				return null;
			}
			return monthLong;
		} catch (RuntimeException e) {
			return null;
		}
	}

	/**
	 * 日妥当性確認
	 * @param day 日
	 * @return 日
	 */
	private static Integer checkDay(String day) {
		try {
			Integer dayLong = new Integer(day);
			if ((DAY_MIN > dayLong.intValue()) || (DAY_MAX < dayLong.intValue())) {
				return null;
			}
			return dayLong;
		} catch (RuntimeException e) {
			return null;
		}
	}

	/**
	 * 運転パターンを変換
	 * @return
	 */
	private static String changePattern(int pattern) {
		if ((PATTERN_MIN <= pattern) && (PATTERN_MAX >= pattern)) {
			return Integer.toString(pattern);
		} else {
			return "";
		}
	}
}
