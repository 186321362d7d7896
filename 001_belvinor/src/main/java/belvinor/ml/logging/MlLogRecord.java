/*
 * Holds one log message with its type, level and creation time, and renders it as a single
 * CRLF-terminated line.
 */
package belvinor.ml.logging;

import java.util.Calendar;

/**
 * ログの出力を表すクラス
 */
class MlLogRecord{

	/** タイムスタンプ */
	private String TimeStamp;
	/** ログ種別 */
	private int Type;
	/** ログ出力レベル */
	private MlLogLevel Level;
	/** ログ内容 */
	private String Message;

	/**
	 * コンストラクタ
	 */
	public MlLogRecord(int type, MlLogLevel level, String message){
		// The time is taken when the record is built, not when a handler later writes it.
		this.TimeStamp = createTimeStamp();
		this.Type = type;
		this.Level = level;
		this.Message = message;
	}

	/**
	 * タイムスタンプを生成する
	 */
	private static String createTimeStamp(){
		//現在時刻を取得
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		// Calendar months start at zero, so one is added to get 1 to 12.
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DATE);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);

		//フォーマットし、返却
		StringBuffer timeStamp = new StringBuffer();
		timeStamp.append(year);
		timeStamp.append("/");
		// Fields are zero-padded to two digits, giving the form yyyy/MM/dd HH:mm:ss.
		timeStamp.append(pad2(month));
		timeStamp.append("/");
		timeStamp.append(pad2(day));
		timeStamp.append(" ");
		timeStamp.append(pad2(hour));
		timeStamp.append(":");
		timeStamp.append(pad2(minute));
		timeStamp.append(":");
		timeStamp.append(pad2(second));
		return timeStamp.toString();
	}

	/**
	 * 数字の桁数を2桁に合わせる
	 * @param number 値
	 * @return 桁数を合わせた値
	 */
	private static String pad2(int number){
		// For example, 7 becomes "07" and 12 stays "12".
		return (number>=10)? Integer.toString(number): "0" + number;
	}

	/**
	 * {@inheritDoc}
	 */
	public String toString(){
		StringBuffer log = new StringBuffer();
		log.append(this.TimeStamp);
		log.append(" [");
		log.append(this.Level);
		log.append("] <");
		// The line layout is timestamp [LEVEL] <type> message, and an unknown type shows as empty
		// angle brackets.
		log.append(MlLogType.toString(this.Type));
		log.append("> ");
		log.append(this.Message);
		log.append(MlLogger.LINE_SAPARATOR);
		return log.toString();
	}
}
