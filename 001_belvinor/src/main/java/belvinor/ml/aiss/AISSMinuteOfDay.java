package belvinor.ml.aiss;

/**
 * 時刻
 */
public class AISSMinuteOfDay {
	
	//-------------------------------------------------------------------------------
	// 定数
	//-------------------------------------------------------------------------------
	
	private static final int MINUTE_OF_DAY_MAX = calcMinuteOfDay(23, 59);	//!< 分の上限
	
	//-------------------------------------------------------------------------------
	// フィールド変数
	//-------------------------------------------------------------------------------
	
	private int MinuteOfDay;	//!< 分
	
	//-------------------------------------------------------------------------------
	// コンストラクタ
	//-------------------------------------------------------------------------------
	
	/**
	* AISSMinuteOfDayのコンストラクタ
	* @param hour 時
	* @param minute 分
	*/
	public AISSMinuteOfDay (int hour, int minute) {
		this(calcMinuteOfDay(hour, minute));
	}
	
	/**
	* AISSMinuteOfDayのコンストラクタ
	* @param minuteOfDay 分
	*/
	private AISSMinuteOfDay (int minuteOfDay) {
		MinuteOfDay = minuteOfDay;
	}
	
	/**
	* 分計算
	* @param hour 時
	* @param minute 分
	* @return int 0時からの経過分
	*/
	private static int calcMinuteOfDay (int hour, int minute) {
		return hour * 60 + minute;
	}
	
	//-------------------------------------------------------------------------------
	// publicインタフェース
	//-------------------------------------------------------------------------------
	
	/**
	* 分の取得
	* @return int 分
	*/
	public int getMinuteOfDay() {
		return MinuteOfDay;
	}
	
	/**
	* 時を取得
	* @return int 時
	*/
	public int getHour () {
		return MinuteOfDay / 60;
	}
	
	/**
	* 分を取得
	* @return int 分
	*/
	public int getMinute () {
		return MinuteOfDay % 60;
	}
	
	/**
	* 分を加える
	* @param minute 分
	* @return AISSMinuteOfDay 加え後分インスタンス
	*/
	protected AISSMinuteOfDay add(int minute) {
		// Wraps only once, so the result stays within the day only for shifts up to one day.
		// Example: 23:50 plus 20 gives 00:10.
		int newMinuteOfDay = MinuteOfDay + minute;
		if (newMinuteOfDay < 0) {
			newMinuteOfDay += (MINUTE_OF_DAY_MAX + 1);
		}
		if (newMinuteOfDay > MINUTE_OF_DAY_MAX) {
			newMinuteOfDay -= (MINUTE_OF_DAY_MAX + 1);
		}
		return new AISSMinuteOfDay(newMinuteOfDay);
	}
	
	/**
	* 時間の差分
	* @param from 差分の対象となる時刻
	* @param to 差分の対象となる時刻
	* @return int 差分の時間
	*/
	protected int diff (AISSMinuteOfDay from, AISSMinuteOfDay to) {
		// Minutes elapsed from from to this inside the window from..to, adjusted when the window
		// crosses midnight. Example: from 23:00, to 01:00, this 00:30 gives 90.
		int thisMinuteOfDay = MinuteOfDay;
		int fromMinuteOfDay = from.MinuteOfDay;
		int toMinuteOfDay   = to.MinuteOfDay;
		if (fromMinuteOfDay > toMinuteOfDay &&
				toMinuteOfDay >= thisMinuteOfDay) {
			thisMinuteOfDay += (MINUTE_OF_DAY_MAX + 1);
		}
		if (thisMinuteOfDay > toMinuteOfDay &&
				toMinuteOfDay >= fromMinuteOfDay) {
			fromMinuteOfDay += (MINUTE_OF_DAY_MAX + 1);
		}
		int diff = thisMinuteOfDay - fromMinuteOfDay;
		
		return diff;
	}
	
	/**
	* この時間が指定時間内かチェック
	* @param from 指定時間
	* @param to 指定時間
	* @return boolean 指定された時間帯に含まれる場合はtrue
	*/
	protected boolean isContain (AISSMinuteOfDay from, AISSMinuteOfDay to) {
		int thisMinuteOfDay = MinuteOfDay;
		int fromMinuteOfDay = from.MinuteOfDay;
		int toMinuteOfDay   = to.MinuteOfDay;
		// For a window that crosses midnight, both to and early times are moved into the next day.
		// Both ends are inclusive.
		if (fromMinuteOfDay > toMinuteOfDay) {
			// 日をまたぐ場合は加算
			if (thisMinuteOfDay <= toMinuteOfDay) {
				thisMinuteOfDay += (MINUTE_OF_DAY_MAX + 1);
			}
			toMinuteOfDay += (MINUTE_OF_DAY_MAX + 1);
		}
		if (thisMinuteOfDay >= fromMinuteOfDay &&
				thisMinuteOfDay <= toMinuteOfDay) {
			return true;
		}
		
		return false;
	}
	
	/**
	* 指定時間から後の時間
	* @param minuteOfDay 指定時間
	* @return int 指定時間から後の時間
	*/
	protected int after (AISSMinuteOfDay minuteOfDay) {
		// Forward distance to the given time, from 0 to 1439. Example: this 23:50, target 00:10
		// gives 20.
		int after = minuteOfDay.MinuteOfDay - MinuteOfDay;
		if (after >= 0) {
			return after;
		}
		
		return after + (MINUTE_OF_DAY_MAX + 1);
	}
	
	/**
	* 時分が指定間隔の境目か
	* @param interval 間隔
	* @return boolean 境目の場合はtrue
	*/
	protected boolean isJustInterval (int interval) {
		// interval must be non-zero, or this throws ArithmeticException.
		return (MinuteOfDay % interval == 0);
	}
	
	/** 時分の文字列作成
	* @return String 文字列
	*/
	protected String toStringHM () {
		int hour = getHour();
		int minute = getMinute();
		StringBuffer sb = new StringBuffer();
		if (hour < 10) {
			sb.append('0');
		}
		sb.append(hour);
		sb.append(':');
		if (minute < 10) {
			sb.append('0');
		}
		sb.append(minute);
		
		return sb.toString();
	}
}
