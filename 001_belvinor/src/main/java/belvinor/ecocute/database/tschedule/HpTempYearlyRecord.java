package belvinor.ecocute.database.tschedule;

import java.io.ByteArrayInputStream;

import belvinor.openduet.database.Attr;
import belvinor.openduet.database.AttrRecord;

/**
 HP出湯温度モードスケジューリング特別日レコード
 
 */

public class HpTempYearlyRecord {

	public static final String		HP_TEMP_YEARLY_RECORD = "HpTempYearlyRecord";
	public static final String		YEAR = "Year";
	public static final String		MONTH = "Month";
	public static final String		DAY = "Day";
	public static final String		PATTERN = "Pattern";

	/**
	 * The year range is 2000 to 2037, and the month and day ranges are 1 to 12 and 1 to 31; day is
	 * not checked against the month, so a date such as 2/31 passes.
	 */
	private static final int			YEAR_MIN = 2000;
	private static final int			YEAR_MAX = 2037;
	private static final int			MONTH_MIN = 1;
	private static final int			MONTH_MAX = 12;
	private static final int			DAY_MIN = 1;
	private static final int			DAY_MAX = 31;

	private int						Year;
	private int						Month;
	private int						Day;
	private int						Pattern;

	private HpTempYearlyRecord(
		int								a_Year,
		int								a_Month,
		int								a_Day,
		int								a_Pattern
	) {
		Year = a_Year;
		Month = a_Month;
		Day = a_Day;
		Pattern = a_Pattern;
	}

	/**
	 HP出湯温度スケジューリング特別日レコード生成
	 
	 @param a_Year		年
	 @param a_Month		月
	 @param a_Day		日
	 @param a_Pattern	パターン
	 
	 @return HP出湯温度スケジューリング特別日レコード
	 */
	public static HpTempYearlyRecord getHpTempYearlyRecord(
		int								a_Year,
		int								a_Month,
		int								a_Day,
		int								a_Pattern
	) {
		return(new HpTempYearlyRecord(a_Year, a_Month, a_Day, a_Pattern));
	}

	/**
	 ストレージ形式からのHP出湯温度スケジューリング特別日レコード生成
	 
	 @param a_Stream	ストレージ形式
	 
	 @return HP出湯温度スケジューリング特別日レコード
	 
	 ストレージ形式
		[0]予約(0x00) [1]年(上位) [2]年(下位) [3]月 [4]日 [5]パターン
	*/
	public static HpTempYearlyRecord getHpTempYearlyRecord(ByteArrayInputStream a_Stream) {
		// Returns null when the reserved byte is not 0x00 or fewer than 5 bytes follow.
		try {
			int e0 = a_Stream.read();
			if(e0 != 0x00) {
				return(null);
			}
			byte[] buf = new byte[5];
			if(a_Stream.read(buf, 0, buf.length) != buf.length) {
				return(null);
			}
			// The year is a big-endian unsigned 16-bit value; for example 0x07 0xE8 gives 2024.
			return(getHpTempYearlyRecord(
				((int)((((int)buf[0]) << 8) & 0xff00) | ((int)((((int)buf[1]) << 0) & 0xff))),
				((int)(buf[2] & 0xff)),
				((int)(buf[3] & 0xff)),
				((int)(buf[4] & 0xff))
			));
		}

		catch (RuntimeException e) {
			return(null);
		}
	}

	/**
	 ストレージ形式取得
	 
	 @return ストレージ形式
	 
	 */
	public byte[] getStorageStyle() {
		byte[] buf = new byte[6];
		
		buf[0] = (byte)0x00;

		// The year is split big-endian to match the reader; for example 2024 is written as 0x07
		// 0xE8.
		buf[1] = (byte)((Year & 0xff00) >> 8);
		buf[2] = (byte)((Year & 0x00ff) >> 0);

		buf[3] = (byte)Month;

		buf[4] = (byte)Day;

		// Only the low 8 bits of the pattern are stored.
		buf[5] = (byte)Pattern;

		return(buf);
	}

	/**
	 パターン取得
	 
	 @return パターン
	 */
	public int getPattern() {
		return(Pattern);
	}

	/**
	 同一日比較
	 
	 @param a_Year	年
	 @param a_Month	月
	 @param a_Day	日
	 
	 @return true			同一日
	 	 	 false			同一日でない
	 
	 */
	public boolean sameDate(int a_Year, int a_Month, int a_Day) {
		return((Year == a_Year) && (Month == a_Month) && (Day == a_Day));
	}

	/**
	 属性レコード取得
	 
	 @return 属性レコード
	 */
	public AttrRecord getAttrRecord() {
		AttrRecord rec = new AttrRecord();

		rec.addElement(new Attr(YEAR, Integer.toString(Year)));

		rec.addElement(new Attr(MONTH, Integer.toString(Month)));

		rec.addElement(new Attr(DAY, Integer.toString(Day)));

		rec.addElement(new Attr(PATTERN, Integer.toString(Pattern)));

		return(rec);
	}

	/**
	 年チェック
	 
	 @param a_Year		チェック対象
	 
	 @return 年		正しい
	 	 	 null	正しくない
	 */
	public static Integer checkYear(String a_Year) {
		try {
			Integer year = new Integer(a_Year);
			if((year.intValue() < YEAR_MIN) || (year.intValue() > YEAR_MAX)) {
				return(null);
			}
			return(year);
		}

		catch (RuntimeException e) {
			return(null);
		}
	}

	/**
	 月チェック
	 
	 @param a_Month		チェック対象
	 
	 @return 月		正しい
	 	 	 null	正しくない
	 */
	public static Integer checkMonth(String a_Month) {
		try {
			Integer month = new Integer(a_Month);
			if((month.intValue() < MONTH_MIN) || (month.intValue() > MONTH_MAX)) {
				return(null);
			}
			return(month);
		}

		catch (RuntimeException e) {
			return(null);
		}
	}

	/**
	 日チェック
	 
	 @param a_Day		チェック対象
	 
	 @return 日		正しい
	 	 	 null	正しくない
	 */
	public static Integer checkDay(String a_Day) {
		try {
			Integer day = new Integer(a_Day);
			if((day.intValue() < DAY_MIN) || (day.intValue() > DAY_MAX)) {
				return(null);
			}
			return(day);
		}

		catch (RuntimeException e) {
			return(null);
		}
	}

}
