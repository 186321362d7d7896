/*
 * Holds one history entry, a timestamp and an integer check status, and converts between status
 * codes, status names, an 8-byte storage layout and the attribute record sent in replies.
 * judgeCheckStatus decides which transitions are worth recording. getStorageStyle and
 * getRefCheckRecord use the same layout: version byte 0, a big-endian two-byte year, then one byte
 * each for month (1 to 12), day, hour, minute and status.
 */
package belvinor.openduet.database;

import java.io.ByteArrayInputStream;
import java.util.Calendar;

class RefCheckRecord {
	/* 各種定数 */
	public final static String REF_CHECK_RECORD = "RefCheckRecord";
	private final static String INDEX = "Index";
	private final static String YEAR = "Year";
	private final static String MONTH = "Month";
	private final static String DAY = "Day";
	private final static String HOUR = "Hour";
	private final static String MINUTE = "Minute";
	/* 有効値 */
	public final static String CHECK_STATUS = "CheckStatus";
	private final static String CHECK_STATUS_NORMAL = "NORMAL";
	private final static String CHECK_STATUS_HI = "HI";
	private final static String CHECK_STATUS_LO = "LO";
	private final static String CHECK_STATUS_NOP = "NOP";
	private final static String CHECK_STATUS_CANCEL = "CANCEL";
	private final static String CHECK_STATUS_CHECK = "CHECK";
	private final static String CHECK_STATUS_CANCELING = "CANCELING";
	/**
	 * The empty string is the name returned for undetermined or unknown codes.
	 */
	private final static String CHECK_STATUS_INIT = ""; // 不定値
	/* 有効値(i) */
	private final static int CHECK_STATUS_NORMAL_I = 0x00;
	private final static int CHECK_STATUS_HI_I = 0x01;
	private final static int CHECK_STATUS_LO_I = 0x02;
	private final static int CHECK_STATUS_NOP_I = 0x03; // 接続無
	private final static int CHECK_STATUS_CANCEL_I = 0x04;
	public final static int CHECK_STATUS_CHECK_I = 0x0a;
	private final static int CHECK_STATUS_CANCELING_I = 0x0b;
	private final static int CHECK_STATUS_INIT_I = 0xff; // 不定値

	/**
	 * Total bytes: 1 version, 2 year, 1 each for month, day, hour and minute, and 1 status.
	 */
	public final static int STORAGE_LEN = 8;

	/* メンバ変数 */
	private Calendar DateTime;
	private int CheckStatus;

	public RefCheckRecord(Calendar dateTime, int checkStatus) {
		DateTime = dateTime;
		CheckStatus = checkStatus;
	}

	/**
	 * 未知の有効値に対する判読文字列の割り当て
	 * @return 有効値
	 */
	public static String changeCheckStatus(int status) {
		// Any code not listed, such as 0x05, falls through to the empty-string name.
		switch (status) {
		case CHECK_STATUS_NORMAL_I:
			return CHECK_STATUS_NORMAL;
		case CHECK_STATUS_HI_I:
			return CHECK_STATUS_HI;
		case CHECK_STATUS_LO_I:
			return CHECK_STATUS_LO;
		case CHECK_STATUS_NOP_I:
			return CHECK_STATUS_NOP;
		case CHECK_STATUS_CANCEL_I:
			return CHECK_STATUS_CANCEL;
		case CHECK_STATUS_CHECK_I:
			return CHECK_STATUS_CHECK;
		case CHECK_STATUS_CANCELING_I:
			return CHECK_STATUS_CANCELING;
		case CHECK_STATUS_INIT_I:
			return CHECK_STATUS_INIT;
		}

		return CHECK_STATUS_INIT;
	}

	/**
	 * 有効値の属性様式への変換
	 * @return 有効値
	 */
	public static Integer checkCheckStatus(String status) {
		// Only these two names can be set through requests; every other string gives null.
		if (CHECK_STATUS_CANCEL.equals(status)) {
			return new Integer(CHECK_STATUS_CANCEL_I);
		}
		if (CHECK_STATUS_CHECK.equals(status)) {
			return new Integer(CHECK_STATUS_CHECK_I);
		}

		return null;
	}

	/**
	 * 有効値が有効であることを判定
	 * 但し、Class変数CheckStatusAの初期化時も考慮
	 */
	public static boolean judgeCheckStatus(Integer prevStatus, int currentStatus) {

		if (prevStatus == null) {
			// 初回対象の場合
			return false;
		}

		// currentStatusがprevStatusと等しい場合
		if (prevStatus.intValue() == currentStatus) {
			// An unchanged status is never recorded.
			return false;
		}
		// (CANCELING) -> (CHECK), (CANCELING) -> (CANCEL) では
		// currentStatusがprevStatusと等しくない故、next連鎖対象とする

		// prevStatus with NOT(CHECK)
		if (CHECK_STATUS_CHECK_I != prevStatus.intValue()) {
			// A change is recorded only when leaving CHECK: prev 0x0a to now 0x01 (HI) passes,
			// while prev 0x0b (CANCELING) to now 0x0a fails here.
			return false;
		}

		return judgeCheckStatus(currentStatus);
	}

	/**
	 * 有効値が有効であることを判定
	 * @return 有効値
	 */
	private static boolean judgeCheckStatus(int status) {
		// Only the four result codes, NORMAL, HI, LO and NOP, count as valid.
		switch (status) {
		case CHECK_STATUS_NORMAL_I:
		case CHECK_STATUS_HI_I:
		case CHECK_STATUS_LO_I:
		case CHECK_STATUS_NOP_I:
			return true;
		}

		// それ以外は不定値扱い
		return false;
	}

	/**
	 * 有効値の取得
	 * @return 有効値
	 */
	private String getCheckStatus() {
		// Stored codes other than the four results, such as CHECK, are reported as the empty
		// string.
		if (judgeCheckStatus(CheckStatus)) {
			return changeCheckStatus(CheckStatus);
		} else {
			return CHECK_STATUS_INIT;
		}
	}

	/**
	 * 履歴情報からRefCheckRecodeの生成
	 * @param in 履歴情報
	 * @return RefCheckRecode
	 */
	public static RefCheckRecord getRefCheckRecord(ByteArrayInputStream in) {
		try {
			/* Version確認 */
			if (in.read() != 0x00) {
				// エラー
				return null;
			}

			// The first byte must be version 0, and the remaining seven must all be present, or
			// null is returned.
			byte[] b = new byte[STORAGE_LEN - 1];
			if (in.read(b, 0, b.length) != b.length) {
				// エラー
				return null;
			}

			int year = 0;
			// Masking after the shift undoes sign extension, so a byte such as 0xE8, negative as a
			// Java byte, still adds 232.
			year |= b[0] << 8 & 0xFF00;
			year |= b[1] << 0 & 0xFF;
			int month = (b[2] & 0xFF);
			// Stored months run from 1 to 12, while Calendar months start at 0.
			month--; // Calendarは０からはじまる
			int day = (b[3] & 0xFF);
			int hour = (b[4] & 0xFF);
			int minute = (b[5] & 0xFF);

			Calendar now = Calendar.getInstance();
			// clear zeroes seconds, milliseconds and the other fields, so equal stored values give
			// equal timestamps.
			now.clear();
			now.set(year, month, day, hour, minute);

			int status = (b[6] & 0xFF);

			return new RefCheckRecord(now, status);
		} catch (RuntimeException e) {
			return null;
		}
	}

	/**
	 * 履歴情報用フォーマットの取得
	 * @return 履歴情報
	 */
	public byte[] getStorageStyle() {
		byte[] b = new byte[STORAGE_LEN];

		b[0] = (byte) 0; // version field
		b[1] = (byte) ((DateTime.get(Calendar.YEAR) & 0xFF00) >>> 8);
		b[2] = (byte) ((DateTime.get(Calendar.YEAR) & 0xFF) >>> 0);
		b[3] = (byte) (DateTime.get(Calendar.MONTH) + 1);
		b[4] = (byte) (DateTime.get(Calendar.DAY_OF_MONTH));
		b[5] = (byte) (DateTime.get(Calendar.HOUR_OF_DAY));
		b[6] = (byte) (DateTime.get(Calendar.MINUTE));

		// The cast keeps only the low 8 bits; 0xff is stored as byte -1 and is read back as 255
		// through the 0xFF mask.
		b[7] = (byte) CheckStatus;

		return b;
	}

	/**
	 * The index comes from the caller; the month is shown 1-based, and the status passes through
	 * getCheckStatus, so codes other than the four results appear empty.
	 */
	public AttrRecord getAttrRecord(int index) {
		AttrRecord result = new AttrRecord();

		result.addElement(new Attr(INDEX, Integer.toString(index)));

		result.addElement(
			new Attr(YEAR, Integer.toString(DateTime.get(Calendar.YEAR))));

		result.addElement(
			new Attr(MONTH, Integer.toString(DateTime.get(Calendar.MONTH) + 1)
			));

		result.addElement(
			new Attr(DAY, Integer.toString(DateTime.get(Calendar.DAY_OF_MONTH))
			));

		result.addElement(
			new Attr(HOUR, Integer.toString(DateTime.get(Calendar.HOUR_OF_DAY))
			));

		result.addElement(
			new Attr(MINUTE, Integer.toString(DateTime.get(Calendar.MINUTE))
			));

		result.addElement(new Attr(CHECK_STATUS, getCheckStatus()));

		return result;
	}
}
