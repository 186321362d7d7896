/*
 * Decodes one fixed 17-byte pre-alarm history entry from a byte stream and renders it as an
 * XmlObject. create reads exactly DATA_LEN bytes and unpacks each byte as an unsigned value, with
 * the two year fields as two-byte big-endian numbers. It passes the fifteen values to the private
 * constructor, and a short read gives null. isEmpty treats an entry whose history index is zero as
 * unused. toXmlObject turns the cause code and the restored flag into words, and it fills the
 * restored-time attributes only when the flag is 1.
 */
package belvinor.freezer.database.alarm;

import java.io.ByteArrayInputStream;

import belvinor.framework.Attribute;
import belvinor.framework.XmlObject;

/**
 * Package-private. Instances come only from create, because the constructor is private, and no
 * field is changed after construction.
 */
class PreAlarmRecord {
	/** タグ名 */
	private static final String TAG_NAME = "PreAlarmRecord";

	/** 属性名：履歴インデックス */
	private static final String HISTORY_INDEX = "HistoryIndex";
	/** 属性名：前ヤレ原因 */
	private static final String PRE_ALARM_INFO = "PreAlarmInfo";
	/** 属性名：発生年 */
	private static final String HISTORY_YEAR = "HistoryYear";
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
	/** 属性名：回復済み */
	private static final String RESTORED = "Restored";
	/** 属性名：回復年 */
	private static final String RESTORED_YEAR = "RestoredYear";
	/** 属性名：回復月 */
	private static final String RESTORED_MONTH = "RestoredMonth";
	/** 属性名：回復日 */
	private static final String RESTORED_DAY = "RestoredDay";
	/** 属性名：回復時 */
	private static final String RESTORED_HOUR = "RestoredHour";
	/** 属性名：回復分 */
	private static final String RESTORED_MINUTE = "RestoredMinute";
	/** 属性名：回復秒 */
	private static final String RESTORED_SECOND = "RestoredSecond";
	
	
    /** データバイト値 */
    private static final int DATA_LEN  = 17;
	
	/**
	 * This constant does two jobs: it is the base offset added to every byte index in create, and
	 * it is the index value that isEmpty treats as an empty slot. Changing it shifts the decoded
	 * byte layout as well.
	 */
	private static final int HISTORY_INDEX_ZERO = 0;
	/**
	 * Cause codes read from byte 1. changePreAlarmInfo maps each one to its word below, and any
	 * unlisted code, such as 0 or 2, becomes an empty string.
	 */
	private static final int PRE_ALARM_INFO_PRE_ALARM_I = 1;
	private static final int PRE_ALARM_INFO_LACK_OF_REFRIGERANT_I = 101;
	private static final int PRE_ALARM_INFO_LIQUID_BACK_I = 102;
	private static final int PRE_ALARM_INFO_CLOGGING_CONDENSER_I = 103;
	private static final int PRE_ALARM_INFO_SHORT_CYCLE_I = 104;
	private static final int PRE_ALARM_INFO_HIGH_AMBIENT_TEMP_I = 105;
	private static final int PRE_ALARM_INFO_COMP_OPERATION_TIME_I = 106;
	private static final int PRE_ALARM_INFO_SENSOR_TROUBLE_I = 107;
	private static final String PRE_ALARM_INFO_PRE_ALARM = "PRE_ALARM";
	private static final String PRE_ALARM_INFO_LACK_OF_REFRIGERANT = "LACK_OF_REFRIGERANT";
	private static final String PRE_ALARM_INFO_LIQUID_BACK = "LIQUID_BACK";
	private static final String PRE_ALARM_INFO_CLOGGING_CONDENSER = "CLOGGING_CONDENSER";
	private static final String PRE_ALARM_INFO_SHORT_CYCLE = "SHORT_CYCLE";
	private static final String PRE_ALARM_INFO_HIGH_AMBIENT_TEMP = "HIGH_AMBIENT_TEMP";
	private static final String PRE_ALARM_INFO_COMP_OPERATION_TIME = "COMP_OPERATION_TIME";
	private static final String PRE_ALARM_INFO_SENSOR_TROUBLE = "SENSOR_TROUBLE";
	
	/**
	 * Restored flag values. toXmlObject also tests the literal 1 on its own, so it must stay in
	 * step with RESTORED_ON_I.
	 */
	private static final int RESTORED_OFF_I = 0;
	private static final int RESTORED_ON_I = 1;
	private static final String RESTORED_OFF = "OFF";
	private static final String RESTORED_ON = "ON";
	
	/** 履歴インデックス */
	private int HistoryIndex;
	/** 前ヤレ原因 */
	private int PreAlarmInfo;
	/** 発生年 */
	private int HistoryYear;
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
	/** 回復済み */
	private int Restored;
	/** 回復年 */
	private int RestoredYear;
	/** 回復月 */
	private int RestoredMonth;
	/** 回復日 */
	private int RestoredDay;
	/** 回復時 */
	private int RestoredHour;
	/** 回復分 */
	private int RestoredMinute;
	/** 回復秒 */
	private int RestoredSecond;

	/**
	 * コンストラクタ
	 * 
	 * @param historyIndex
	 *            履歴インデックス
	 * @param preAlarmInfo
	 *            前ヤレ原因
	 * @param historyYear
	 *            発生年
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
	 * @param restored
	 *            回復済み
	 * @param restoredYear
	 *            回復年
	 * @param restoredMonth
	 *            回復月
	 * @param restoredDay
	 *            回復日
	 * @param restoredHour
	 *            回復時
	 * @param restoredMinute
	 *            回復分
	 * @param restoredSecond
	 *            回復秒
	 */
	private PreAlarmRecord(final int historyIndex, final int preAlarmInfo,
			final int historyYear, final int historyMonth,
			final int historyDay, final int historyHour,
			final int historyMinute, final int historySecond,
			final int restored, final int restoredYear,
			final int restoredMonth, final int restoredDay,
			final int restoredHour, final int restoredMinute,
			final int restoredSecond) {
		this.HistoryIndex = historyIndex;
		this.PreAlarmInfo = preAlarmInfo;
		this.HistoryYear = historyYear;
		this.HistoryMonth = historyMonth;
		this.HistoryDay = historyDay;
		this.HistoryHour = historyHour;
		this.HistoryMinute = historyMinute;
		this.HistorySecond = historySecond;
		this.Restored = restored;
		this.RestoredYear = restoredYear;
		this.RestoredMonth = restoredMonth;
		this.RestoredDay = restoredDay;
		this.RestoredHour = restoredHour;
		this.RestoredMinute = restoredMinute;
		this.RestoredSecond = restoredSecond;
	}

	/**
	 * 入力ストリームから前ヤレ履歴データを取得します
	 * 
	 * @param is
	 *            入力ストリーム
	 * @return 前ヤレ履歴データ取得できた場合は、前ヤレ履歴データ、失敗した場合は、null
	 */
	public static PreAlarmRecord create(final ByteArrayInputStream is) {
        // Byte layout by offset: 0 is the index, 1 the cause, 2-3 the year, 4-8 month to second of
        // occurrence, 9 the restored flag, 10-11 the restored year, and 12-16 restored month to
        // second.
        try {
			byte[] buf = new byte[DATA_LEN];

			// When fewer than 17 bytes remain, ByteArrayInputStream.read returns a smaller count,
			// or -1 at the end, and the entry is rejected with null. The bytes that were read are
			// still consumed from the stream.
			if(is.read(buf, 0, buf.length) != buf.length) {
				return null;
			}
			
			// Masking with 0xFF undoes Java's sign extension of byte, so the byte 0xC8 gives 200
			// rather than -56. The shift by 0 changes nothing.
			final int historyIndex = ((buf[HISTORY_INDEX_ZERO + 0] << 0) & 0xFF);
			final int preAlarmInfo = ((buf[HISTORY_INDEX_ZERO + 1] << 0) & 0xFF);
			// The year is big-endian: high byte first, shifted left by 8 and ORed with the low
			// byte. Bytes 0x01 and 0x02 give 0x0100 | 0x02 = 258. The 0xFF00 mask clears the
			// sign-extended upper bits when the high byte is 0x80 or above.
			final int historyYear = ((buf[HISTORY_INDEX_ZERO + 2] << 8) & 0xFF00)
					| ((buf[HISTORY_INDEX_ZERO + 3] << 0) & 0xFF);
			final int historyMonth = ((buf[HISTORY_INDEX_ZERO + 4] << 0) & 0xFF);
			final int historyDay = ((buf[HISTORY_INDEX_ZERO + 5] << 0) & 0xFF);
			final int historyHour = ((buf[HISTORY_INDEX_ZERO + 6] << 0) & 0xFF);
			final int historyMinute = ((buf[HISTORY_INDEX_ZERO + 7] << 0) & 0xFF);
			final int historySecond = ((buf[HISTORY_INDEX_ZERO + 8] << 0) & 0xFF);
			final int restored = ((buf[HISTORY_INDEX_ZERO + 9] << 0) & 0xFF);
			// The restored year uses the same two-byte order as the occurrence year, at offsets 10
			// and 11.
			final int restoredYear = ((buf[HISTORY_INDEX_ZERO + 10] << 8) & 0xFF00)
					| ((buf[HISTORY_INDEX_ZERO + 11] << 0) & 0xFF);
			final int restoredMonth = ((buf[HISTORY_INDEX_ZERO + 12] << 0) & 0xFF);
			final int restoredDay = ((buf[HISTORY_INDEX_ZERO + 13] << 0) & 0xFF);
			final int restoredHour = ((buf[HISTORY_INDEX_ZERO + 14] << 0) & 0xFF);
			final int restoredMinute = ((buf[HISTORY_INDEX_ZERO + 15] << 0) & 0xFF);
			final int restoredSecond = ((buf[HISTORY_INDEX_ZERO + 16] << 0) & 0xFF);

			PreAlarmRecord preAlarmRecord = new PreAlarmRecord(historyIndex,
					preAlarmInfo, historyYear, historyMonth, historyDay,
					historyHour, historyMinute, historySecond, restored,
					restoredYear, restoredMonth, restoredDay, restoredHour,
					restoredMinute, restoredSecond);
	
	        return preAlarmRecord;
        } catch(RuntimeException e) {
        	return null;
        }
	}

	/**
	 * 空判定を行います
	 * 
	 * @return 空の場合は、true
	 */
	public boolean isEmpty() {
		// Only the index is checked. A zero index marks the entry empty even if its other bytes
		// are set, and any non-zero index counts as filled.
		if (this.HistoryIndex == HISTORY_INDEX_ZERO) {
			return true;
		}

		return false;
	}

	/**
	 * Xmlオブジェクトを取得する
	 * 
	 * @return Xmlオブジェクト
	 */
	public XmlObject toXmlObject() {
		XmlObject xmlObject = new XmlObject(TAG_NAME);

		// toXmlObject does not consult isEmpty, so an empty entry still renders in full with
		// HistoryIndex "0".
		xmlObject.addAttribute(new Attribute(HISTORY_INDEX, Integer
				.toString(this.HistoryIndex)));
		// The cause code is written as a word. An unknown code gives an empty attribute, not the
		// number.
		xmlObject.addAttribute(new Attribute(PRE_ALARM_INFO,
				changePreAlarmInfo(this.PreAlarmInfo)));
		xmlObject.addAttribute(new Attribute(HISTORY_YEAR, Integer
				.toString(this.HistoryYear)));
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

		// The Restored attribute is written for every entry: 0 gives OFF, 1 gives ON, and any
		// other value gives an empty string.
		xmlObject.addAttribute(new Attribute(RESTORED, changeRestored(this.Restored)));

		// Only a flag of 1 fills in the restored time. For 0 or any other value, the six restored
		// attributes are still added but left empty, so every entry carries the same set of
		// attributes.
		if (1 == this.Restored) {
			
			xmlObject.addAttribute(new Attribute(RESTORED_YEAR, Integer
					.toString(this.RestoredYear)));
			xmlObject.addAttribute(new Attribute(RESTORED_MONTH, Integer
					.toString(this.RestoredMonth)));
			xmlObject.addAttribute(new Attribute(RESTORED_DAY, Integer
					.toString(this.RestoredDay)));
			xmlObject.addAttribute(new Attribute(RESTORED_HOUR, Integer
					.toString(this.RestoredHour)));
			xmlObject.addAttribute(new Attribute(RESTORED_MINUTE, Integer
					.toString(this.RestoredMinute)));
			xmlObject.addAttribute(new Attribute(RESTORED_SECOND, Integer
					.toString(this.RestoredSecond)));
		}
		else {
			xmlObject.addAttribute(new Attribute(RESTORED_YEAR, ""));
			xmlObject.addAttribute(new Attribute(RESTORED_MONTH, ""));
			xmlObject.addAttribute(new Attribute(RESTORED_DAY, ""));
			xmlObject.addAttribute(new Attribute(RESTORED_HOUR, ""));
			xmlObject.addAttribute(new Attribute(RESTORED_MINUTE, ""));
			xmlObject.addAttribute(new Attribute(RESTORED_SECOND, ""));
		}
		
		return xmlObject;
	}

	/**
	 * 前ヤレ原因
	 * 
	 * @param preAlarmInfo
	 *            前ヤレ原因
	 * @return 前ヤレ原因
	 */
	private static String changePreAlarmInfo(final int preAlarmInfo) {
		// For example, 103 gives CLOGGING_CONDENSER, while 100 and 0 both give an empty string.
		switch (preAlarmInfo) {
		case PRE_ALARM_INFO_PRE_ALARM_I:
			return PRE_ALARM_INFO_PRE_ALARM;
		case PRE_ALARM_INFO_LACK_OF_REFRIGERANT_I:
			return PRE_ALARM_INFO_LACK_OF_REFRIGERANT;
		case PRE_ALARM_INFO_LIQUID_BACK_I:
			return PRE_ALARM_INFO_LIQUID_BACK;
		case PRE_ALARM_INFO_CLOGGING_CONDENSER_I:
			return PRE_ALARM_INFO_CLOGGING_CONDENSER;
		case PRE_ALARM_INFO_SHORT_CYCLE_I:
			return PRE_ALARM_INFO_SHORT_CYCLE;
		case PRE_ALARM_INFO_HIGH_AMBIENT_TEMP_I:
			return PRE_ALARM_INFO_HIGH_AMBIENT_TEMP;
		case PRE_ALARM_INFO_COMP_OPERATION_TIME_I:
			return PRE_ALARM_INFO_COMP_OPERATION_TIME;
		case PRE_ALARM_INFO_SENSOR_TROUBLE_I:
			return PRE_ALARM_INFO_SENSOR_TROUBLE;
		default:
			return "";
		}
	}

	/**
	 * 回復済み
	 * 
	 * @param restored 回復済み
	 * @return 回復済み
	 */
	private static String changeRestored(final int restored) {
		// This switch yields exactly the same word that the Restored attribute receives; which
		// time attributes get filled is decided separately by the test for 1.
		switch (restored) {
		case RESTORED_OFF_I:
			return RESTORED_OFF;
		case RESTORED_ON_I:
			return RESTORED_ON;
		default:
			return "";
		}
	}
}
