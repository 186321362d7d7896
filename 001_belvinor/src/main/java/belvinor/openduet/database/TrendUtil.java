/*
 * Static text helpers for trend output. makePeakcutCSV builds a peak-cut table from
 * DailyReportRecord rows. The number and date helpers supply fixed-width digits, tenths,
 * hundredths and SimpleDateFormat patterns, and TrendAlarmMail uses them too.
 */
package belvinor.openduet.database;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Vector;

public class TrendUtil {
	private static final String PEAKCUT[] = {
		"ピークカット電力",
		"Peakcut energy"
	};

	private static final String PEAKCUT_HEADINGS[][] = {
		{"時刻", "電力値(kW)", "制御レベル"},
		{"Time", "Power(kW)", "Control level"}
	};
	
	public static String makePeakcutCSV(
			Calendar tm, Vector data, boolean japanese, 
			char decimal_point, char columnSeparator, String date_format) {
		// No records gives an empty string, without even the header lines.
		if (data.size() == 0) {
			return "";
		}
		StringBuffer sb = new StringBuffer(28800);
		DailyReportRecord dr;
		sb.append("123").append("\r\n");
		sb.append(new SimpleDateFormat(getDateFormat(date_format)).format(tm.getTime())).append("\r\n");
		int idx = japanese ? 0 : 1;
		sb.append(PEAKCUT[idx]).append("\r\n");
		sb.append(PEAKCUT_HEADINGS[idx][0]).append(columnSeparator).append(PEAKCUT_HEADINGS[idx][1]).
			append(columnSeparator).append(PEAKCUT_HEADINGS[idx][2]).append("\r\n");
		int hour, min;
		String hourStr, powerStr;
		for (int i = 0; i < data.size(); i++) {
			dr = (DailyReportRecord)data.elementAt(i);
			hour = dr.getHour();
			min = dr.getMinute();
			hourStr = numbToStr(hour, 2);
			// The power value is scaled by 2/10 with integer division, then shown with two
			// decimals, e.g. 12345 gives 2469, printed "24.69".
			powerStr = fixedDP2ToStr((dr.getPowerConsumption() * 2) / 10, decimal_point);
			// Each record expands to up to 30 rows at minutes min + cl; slots whose control level
			// is 0x0f are skipped.
			for (int cl = 0; cl < 30; cl++) {
				if (dr.getControlLevel(cl) == 0x0f) {
					continue;
				}
				sb.append(hourStr).append(':').append(numbToStr(min + cl, 2)).append(columnSeparator).
					append(powerStr).append(columnSeparator).append(Byte.toString(dr.getControlLevel(cl))).append("\r\n");
			}
		}
		return sb.toString();
	}

	/**
	 * Writes exactly digit least-significant decimal digits, zero-padded, and drops higher ones:
	 * (7, 2) gives "07", (123, 2) gives "23". Expects value ≥ 0.
	 */
	public static String numbToStr(int value, int digit) {
		StringBuffer sb = new StringBuffer(digit);
		for (; digit > 0; digit--) {
			sb.append((char)('0' + value % 10));
			value /= 10;
		}
		return sb.reverse().toString();
	}

	/**
	 * The value is in tenths: the last digit follows the decimal point and the do-while guarantees
	 * at least one digit before it, so 5 gives "0.5" and -123 gives "-12.3".
	 */
	public static String numbToStr10th(int value, char decimal_point) {
		StringBuffer sb = new StringBuffer(5);
		boolean minus = value < 0;
		if (minus) {
			value = -value;
		}
		sb.append(decimal_point);
		sb.append((char)('0' + value % 10));
		value /= 10;
		do {
			sb.insert(0, (char)('0' + value % 10));
			value /= 10;
		} while (value > 0);
		if (minus) {
			sb.insert(0, '-');
		}
		return sb.toString();
	}

	/**
	 * Builds the text backwards and reverses it at the end, with two digits after the point: 2469
	 * gives "24.69", 5 gives "0.05".
	 */
	private static String fixedDP2ToStr(int value, char decimal_point) {
		StringBuffer sb = new StringBuffer(10);
		boolean minus = value < 0;
		if (minus) {
			value = -value;
		}
		int frac = value % 100;
		sb.append((char)('0' + frac % 10));
		sb.append((char)('0' + frac / 10));
		sb.append(decimal_point);

		value /= 100;
		do {
			sb.append((char)('0' + value % 10));
			value /= 10;
		} while (value > 0);
		if (minus) {
			sb.append('-');
		}
		return sb.reverse().toString();
	}

	/**
	 * date_format must not be null; unknown tokens fall back to the year-first pattern.
	 */
	public static String getDateFormat(String date_format) {
		if (date_format.equals("DDMMYYYY")) {
			return "dd/MM/yyyy";
		} else if (date_format.equals("MMDDYYYY")) {
			return "MM/dd/yyyy";
		} else if (date_format.equals("YYYYMMDD")) {
			return "yyyy/MM/dd";
		} else {
			return "yyyy/MM/dd";
		}
	}
}
