/*
 * Builds a SummerTimeData for a pattern number and a year from two parallel tables, where the row
 * at the same index holds the start rule and the end rule: month, day rule, hour, minute and shift
 * minutes. getPattern1 reads the start table and getPattern2 the end table, both through
 * getPattern, which turns the day rule into a concrete date with java.util.Calendar.
 * checkCountryCode maps a country code to a pattern number through SummerTimeTb, and SummerTime
 * passes that number together with the current year.
 */
package belvinor.openduet.database;

import java.util.Calendar;

/**
  夏時間のシフト開始時間および終了時間のパターン設定
*/
public class SummerTimePattern {
	// 開始データ定義	月			パターン	時			分		+/-時間
	private static final String[][] SHIFT_PATTERN_START = 
	{	{ "",		"",						"",		"", 	""},	//　0 加算なし
		{ "3",		"W9Sun-1",				"22",	"00",	"60"},	//　1
		{ "3",		"W9Sun",				"00",	"00",	"60"},	//　2
		{ "3",		"W9Sun",				"00",	"00",	"60"},	//　3
		{ "3",		"W9Sun",				"01",	"00",	"60"},	//　4
		{ "3",		"W9Sun",				"01",	"00",	"60"},	//　5
		{ "3",		"W9Sun",				"02",	"00",	"60"},	//　6
		{ "3",		"W9Sun",				"02",	"30",	"60"},	//　7
		{ "3",		"W9Sun",				"03",	"00",	"60"},	//　8
		{ "4",		"W1Sun",				"00",	"01",	"60"},	//　9
		{ "4",		"W1Sun",				"02",	"00",	"60"},	// 10
		{ "4",		"W1Sun",				"02",	"00",	"60"},	// 11
		{ "4",		"W9Thu+1",				"00",	"00",	"60"},	// 12
		{ "9",		"W1Sun",				"02",	"00",	"60"},	// 13
		{ "9",		"W1Sun",				"02",	"00",	"60"},	// 14
		{ "9",		"W3Sun",				"00",	"00",	"60"},	// 15
		{ "9",		"W9Sun",				"02",	"00",	"60"},	// 16
		{ "9",		"W9Sun",				"02",	"45",	"60"},	// 17
		{ "10",		"W1Sun",				"02",	"00",	"60"},	// 18
		{ "10",		"W2Sun",				"00",	"00",	"60"},	// 19
		{ "10",		"W2Sun-1",				"22",	"00",	"60"},	// 20
		{ "10",		"W3Sun",				"00",	"00",	"60"},	// 21
		{ "10",		"W1Sun",				"02",	"00",	"60"},	// 22
		{ "10",		"W9Sun",				"02",	"00",	"30"},	// 23
		{ "4",		"D01",					"03",	"00",	"60"},	// 24
		{ "3",		"W9Sun",				"04",	"00",	"60"},	// 25
		{ "3",		"W2Sun",				"00",	"01",	"60"},	// 26
		{ "3",		"W2Sun",				"02",	"00",	"60"},	// 27
		{ "10",		"W1Sun",				"02",	"00",	"60"},	// 28
		{ "10",		"W1Sun",				"02",	"00",	"30"},	// 29
		{ "3",		"W2Sun",				"00",	"00",	"60"},	// 30
		{ "10",		"W9Sun",				"02",	"00",	"60"},	// 31
	};
	// 終了データ定義	月		パターン	時				分				+/-時間
	private static final String[][] SHIFT_PATTERN_END = 
	{	{ "",		"",						"",		"", 	""},	//　0 加算なし
		{ "10",		"W9Sun-1",				"23",	"00",	"-60"},	//　1
		{ "10",		"W9Sun",				"01",	"00",	"-60"},	//　2
		{ "10",		"W9Sun",				"00",	"00",	"-60"},	//　3
		{ "10",		"W9Sun",				"02",	"00",	"-60"},	//　4
		{ "10",		"W9Sun",				"01",	"00",	"-60"},	//　5
		{ "10",		"W9Sun",				"03",	"00",	"-60"},	//　6
		{ "10",		"W9Sun",				"02",	"30",	"-60"},	//　7
		{ "10",		"W9Sun",				"04",	"00",	"-60"},	//　8
		{ "10",		"W9Sun",				"00",	"01",	"-60"},	//　9
		{ "10",		"W9Sun",				"02",	"00",	"-60"},	// 10
		{ "10",		"W9Sun",				"03",	"00",	"-60"},	// 11
		{ "9",		"W9Thu+1",				"00",	"00",	"-60"},	// 12
		{ "4",		"W1Sun",				"02",	"00",	"-60"},	// 13
		{ "4",		"W3Sun",				"02",	"00",	"-60"},	// 14
		{ "3",		"W2Sun",				"00",	"00",	"-60"},	// 15
		{ "4",		"W1Sun",				"03",	"00",	"-60"},	// 16
		{ "4",		"W1Sun",				"03",	"45",	"-60"},	// 17
		{ "3",		"W9Sun",				"03",	"00",	"-60"},	// 18
		{ "3",		"W2Sun",				"00",	"00",	"-60"},	// 19
		{ "3",		"W2Sun-1",				"22",	"00",	"-60"},	// 20
		{ "2",		"W3Sun",				"00",	"00",	"-60"},	// 21
		{ "4",		"W1Sun",				"03",	"00",	"-60"},	// 22
		{ "3",		"W9Sun",				"02",	"30",	"-30"},	// 23
		{ "10",		"D01",					"04",	"00",	"-60"},	// 24
		{ "10",		"W9Sun",				"05",	"00",	"-60"},	// 25
		{ "11",		"W1Sun",				"00",	"01",	"-60"},	// 26
		{ "11",		"W1Sun",				"02",	"00",	"-60"},	// 27
		{ "3",		"W2Sun",				"02",	"00",	"-60"},	// 28
		{ "4",		"W1Sun",				"02",	"00",	"-30"},	// 29
		{ "11",		"W1Sun",				"01",	"00",	"-60"},	// 30
		{ "1",		"W3Sun",				"02",	"00",	"-60"},	// 31
	};
	/*
	 パターン文字列
	 Dnn       : nn日
	 WnDdd     : 第n番目のddd曜日 (nが9のときは最終週)
	 WnDdd+k   : 上記からk日後
	 WnDdd-k   : 上記からk日前
	*/
	/* パターン作成
	 * @param year  年
	 * @param mode  パターン番号
	 * @param side  0:開始 それ以外:終了
	 * @return 作成されたデータ (不正な場合はnull)
	*/
	private static SummerTimeData getPattern(int year, int mode, int side) {
		// Everything sits in one try: a field that does not parse as a number, a mode outside the
		// table or a day rule too short for its substrings throws a RuntimeException, and null is
		// returned.
		try {
			int setMonth;
			int setHour;
			int setMin;
			int setAddDstMin;
			String dayPattern;
			// Side 0 selects the start table; any other value selects the end table.
			if (side == 0) {
				setMonth      =Integer.parseInt(SHIFT_PATTERN_START[mode][0]);
				setHour       =Integer.parseInt(SHIFT_PATTERN_START[mode][2]);
				setMin        =Integer.parseInt(SHIFT_PATTERN_START[mode][3]);
				setAddDstMin  =Integer.parseInt(SHIFT_PATTERN_START[mode][4]);
				dayPattern    =SHIFT_PATTERN_START[mode][1];
			} else {
				setMonth      =Integer.parseInt(SHIFT_PATTERN_END[mode][0]);
				setHour       =Integer.parseInt(SHIFT_PATTERN_END[mode][2]);
				setMin        =Integer.parseInt(SHIFT_PATTERN_END[mode][3]);
				setAddDstMin  =Integer.parseInt(SHIFT_PATTERN_END[mode][4]);
				dayPattern    =SHIFT_PATTERN_END[mode][1];
			}
			// Stays 0 for D rules, which take no offset.
			int addDay = 0;

			// The instance uses the default time zone; clear() below drops the current time so
			// only the fields set afterwards count.
			Calendar createCalender = Calendar.getInstance();     // カレンダー作成
		
			// カレンダー初期化
			createCalender.clear();
	
			// 日以外時刻データ作成
			createCalender.set(year, setMonth-1, 1, setHour, setMin, 0);
	
			// The calendar was set to day 1 of the month at the table's hour and minute, with the
			// month lowered by one because Calendar months start at 0. A D rule sets the day
			// directly, e.g. "D01" gives day 1.
			if (dayPattern.startsWith("D")) {
				// 日指定
				createCalender.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dayPattern.substring(1)));
			} else if (dayPattern.startsWith("W")) {
				// 曜日文字列判定
				String day = dayPattern.substring(2,5);
				// substring(2,5) takes the three letters after W and the digit, e.g. "Sun" from
				// "W9Sun-1".
				if("Sun".equals(day)) {
					createCalender.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
				} else if("Mon".equals(day)){
					createCalender.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
				} else if("Tue".equals(day)){
					createCalender.set(Calendar.DAY_OF_WEEK, Calendar.TUESDAY);
				} else if("Wed".equals(day)){
					createCalender.set(Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY);
				} else if("Thu".equals(day)){
					createCalender.set(Calendar.DAY_OF_WEEK, Calendar.THURSDAY);
				} else if("Fri".equals(day)){
					createCalender.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY);
				} else if("Sat".equals(day)){
					createCalender.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
				}
	
				// 第n番目 (9は最終週を表す)
				int setN = Integer.parseInt(dayPattern.substring(1,2));
				// 9 stands for the last occurrence, which Calendar expresses as
				// DAY_OF_WEEK_IN_MONTH -1. Because these weekday fields are set after
				// DAY_OF_MONTH, Calendar resolves the date from them.
				if (setN == 9) {
					setN = -1;
				}
				createCalender.set(Calendar.DAY_OF_WEEK_IN_MONTH, setN);

				// 末尾の+k / -k による日数補正
				int signPos = dayPattern.indexOf('+');
				if ( signPos > 0) {
					addDay = Integer.parseInt(dayPattern.substring(signPos + 1));
				} else {
					signPos = dayPattern.indexOf('-');
					if (signPos > 0) {
						addDay = -Integer.parseInt(dayPattern.substring(signPos + 1));
					}
				}
				// Adding on DAY_OF_YEAR lets the offset cross a month or year boundary, with the
				// fields recomputed.
				createCalender.add(Calendar.DAY_OF_YEAR, addDay);
			}
	
			// Month and day are read back because the offset can move the date into another month;
			// hour, minute and shift come straight from the table.
			int m = createCalender.get(Calendar.MONTH)+1;
			int dayOfMonth = createCalender.get(Calendar.DAY_OF_MONTH);
	
			return new SummerTimeData(m, dayOfMonth, setHour, setMin, setAddDstMin);
			 } catch(RuntimeException e) {
				return null;
			 }
		}
	/**
	 * Start transition for the pattern number and year; null if the row cannot be built.
	 */
	public static SummerTimeData getPattern1(int year, int mode) {
		return getPattern(year, mode, 0);
	}
	/**
	 * End transition for the same pattern number and year; null if the row cannot be built.
	 */
	public static SummerTimeData getPattern2(int year, int mode) {
		return getPattern(year, mode, 1);
	}
	/**
	 * Scans SummerTimeTb.COUNTRY_CODE_ALL for an equal entry and returns the PATTERN_ALL entry at
	 * the same index as an Integer; no match, or a runtime exception, gives null.
	 */
	public static Integer checkCountryCode(String val) {
		try {
			int i;
			for (i=0;i<SummerTimeTb.COUNTRY_CODE_ALL.length;i++) {
				if (SummerTimeTb.COUNTRY_CODE_ALL[i].equals(val))	{
					return new Integer(SummerTimeTb.PATTERN_ALL[i]);
				}
			}

		} catch(RuntimeException e) {
		}
		return null;
	}
}
