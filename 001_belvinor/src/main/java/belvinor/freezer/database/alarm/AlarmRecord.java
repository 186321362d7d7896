/*
 * Holds one alarm history entry as eight int fields that are set once in the constructor, and
 * turns it into an XmlObject with one attribute per field. toXmlObject writes the error code as a
 * string padded to at least four digits through padZero, and the error status as a word through
 * changeErrorStatus. It writes the other six fields as plain decimal strings. Nothing here parses
 * or range-checks the values, so they are written exactly as given.
 */
package belvinor.freezer.database.alarm;

import belvinor.framework.Attribute;
import belvinor.framework.XmlObject;

class AlarmRecord {
	/** タグ名 */
	private static final String TAG_NAME = "AlarmRecord";

	/** 属性名：エラーコード */
	private static final String ERROR_CODE = "ErrorCode";
	/** 属性名：エラー詳細 */
	private static final String ERROR_INFO = "ErrorInfo";
	/** 属性名：エラー状態 */
	private static final String ERROR_STATUS = "ErrorStatus";
	/** 属性名：発生月 */
	private static final String HISTORY_MONTH = "HistoryMonth";
	/** 属性名：発生日 */
	private static final String HISTORY_DAY = "HistoryDay";
	/** 属性名：発生時 */
	private static final String HISTORY_HOUR = "HistoryHour";
	/** 属性名：発生分 */
	private static final String HISTORY_MINUTE = "HistoryMinute";
	/** 属性名：発生秒 */
	private static final String HISTORY_SECOND = "HistorySecond";
	
	/**
	 * Raw status values that changeErrorStatus recognises; any other value produces an empty
	 * ErrorStatus attribute instead of an error.
	 */
	private static final int ERROR_STATUS_OFF_I = 0;
	private static final int ERROR_STATUS_ON_I = 1;
	private static final String ERROR_STATUS_OFF = "OFF";
	private static final String ERROR_STATUS_ON = "ON";

	/** エラーコード */
	private int ErrorCode;
	/** エラー詳細 */
	private int ErrorInfo;
	/** エラー状態 */
	private int ErrorStatus;
	/** 発生月 */
	private int HistoryMonth;
	/** 発生日 */
	private int HistoryDay;
	/** 発生時 */
	private int HistoryHour;
	/** 発生分 */
	private int HistoryMinute;
	/** 発生秒 */
	private int HistorySecond;

	/**
	 * コンストラクタ
	 * 
	 * @param errorCode
	 *            エラーコード
	 * @param errorInfo
	 *            エラー詳細
	 * @param errorStatus
	 *            エラー状態
	 * @param historyMonth
	 *            発生月
	 * @param historyDay
	 *            発生日
	 * @param historyHour
	 *            発生時
	 * @param historyMinute
	 *            発生分
	 * @param historySecond
	 *            発生秒
	 */
	public AlarmRecord(final int errorCode, final int errorInfo,
			final int errorStatus, final int historyMonth,
			final int historyDay, final int historyHour,
			final int historyMinute, final int historySecond) {
		this.ErrorCode = errorCode;
		this.ErrorInfo = errorInfo;
		this.ErrorStatus = errorStatus;
		this.HistoryMonth = historyMonth;
		this.HistoryDay = historyDay;
		this.HistoryHour = historyHour;
		this.HistoryMinute = historyMinute;
		this.HistorySecond = historySecond;
	}

	/**
	 * Xmlオブジェクトを取得する
	 * 
	 * @return Xmlオブジェクト
	 */
	public XmlObject toXmlObject() {
		XmlObject xmlObject = new XmlObject(TAG_NAME);

		// Only the error code is padded, so 7 becomes "0007". The detail number next to it is
		// written unpadded, so 7 stays "7".
		xmlObject.addAttribute(new Attribute(ERROR_CODE,
				changeErrorCode(this.ErrorCode)));
		xmlObject.addAttribute(new Attribute(ERROR_INFO, Integer
				.toString(this.ErrorInfo)));
		xmlObject.addAttribute(new Attribute(ERROR_STATUS,
				changeErrorStatus(this.ErrorStatus)));
		xmlObject.addAttribute(new Attribute(HISTORY_MONTH, Integer
				.toString(this.HistoryMonth)));
		xmlObject.addAttribute(new Attribute(HISTORY_DAY, Integer
				.toString(this.HistoryDay)));
		xmlObject.addAttribute(new Attribute(HISTORY_HOUR, Integer
				.toString(this.HistoryHour)));
		xmlObject.addAttribute(new Attribute(HISTORY_MINUTE, Integer
				.toString(this.HistoryMinute)));
		xmlObject.addAttribute(new Attribute(HISTORY_SECOND, Integer
				.toString(this.HistorySecond)));
		return xmlObject;
	}

	/**
	 * エラーコード
	 * 
	 * @param errorCode
	 *            エラーコード
	 * @return エラーコード
	 */
	private static String changeErrorCode(final int errorCode) {
		// Four is a minimum width, not a limit: 12345 stays "12345".
		return padZero(errorCode, 4);
	}

	/**
	 * 作成された文字列の長さが不足している場合、0パディングします
	 * 
	 * @param targetValue
	 *            数値
	 * @param targetCount
	 *            桁数
	 * @return 作成された文字列
	 */
	private static String padZero(final int targetValue, final int targetCount) {
		// Starts from the plain decimal form and adds one '0' per pass until the length reaches
		// targetCount. For example, 42 with 4 gives "042" and then "0042". A minus sign counts
		// toward the length and the zeros go before it, so -5 with 4 gives "00-5".
		String str = Integer.toString(targetValue);
		while (str.length() < targetCount) {
			str = new StringBuffer().append('0').append(str).toString();
		}
		return str;
	}
	

	/**
	 * エラー状態
	 * 
	 * @param errorStatus
	 *            エラー状態
	 * @return エラー状態
	 */
	private static String changeErrorStatus(final int errorStatus) {
		// Only 0 and 1 are known. Other values return an empty string, so the attribute is still
		// written but holds nothing.
		switch (errorStatus) {
		case ERROR_STATUS_OFF_I:
			return ERROR_STATUS_OFF;
		case ERROR_STATUS_ON_I:
			return ERROR_STATUS_ON;
		default:
			return "";
		}
	}
}
