/*
 * Builds CSV text of schedule ON/OFF states per group. It writes three header lines (formatted
 * date, system name, column titles), then one line for each group 1 to 50 whose inGroupSchedule
 * flag is set. A RuntimeException while building stops the loop, and the text appended so far is
 * returned.
 */
package belvinor.openduet.database;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ScheduleCSVUtil {

	private static final String	CRLF						= "\r\n";
	private static final String HEAD_GROUP					= "Group";
	private static final String HEAD_SCHEDULE				= "Schedule";
	private static final String SCHEDULE_ON					= "ON";
	private static final String SCHEDULE_OFF				= "OFF";

	private ScheduleCSVUtil() {
	}

	/**
	 * Both arrays are indexed by group number and need at least 51 entries; with separator ',' a
	 * selected group 3 whose schedule is true yields the line "3,ON".
	 */
	public static String changeCSV(boolean[] inGroupSchedule, boolean[] inSchedule,
			Calendar inCalendar, String inSystemName, char inSep, String inDateFormat) {
		StringBuffer strBuffer = new StringBuffer();
		try{
			strBuffer.append(createHead(inCalendar, inSystemName, inSep, inDateFormat));
			String temp;
			for(int i=1;i<=50;i++){
				if(inGroupSchedule[i]){
					temp = Integer.toString(i);
					strBuffer.append(temp);
					strBuffer.append(inSep);
					strBuffer.append(changeSchedule(inSchedule[i]));
					strBuffer.append(CRLF);
				}
			}
		}catch(RuntimeException re){
		}
		return strBuffer.toString();
	}

	private static String changeSchedule(boolean inBool) {
		if(inBool){
			return SCHEDULE_ON;
		}else{
			return SCHEDULE_OFF;
		}
	}

	private static String createHead(Calendar inCalendar, String inSystemName, char inSep, String inDateFormat) {
		StringBuffer strBuffer = new StringBuffer();
		strBuffer.append(changeDateFormat(inCalendar, inDateFormat));
		strBuffer.append(CRLF);
		strBuffer.append(inSystemName);
		strBuffer.append(CRLF);
		strBuffer.append(HEAD_GROUP);
		strBuffer.append(inSep);
		strBuffer.append(HEAD_SCHEDULE);
		strBuffer.append(CRLF);
		return strBuffer.toString();
	}

	/**
	 * An unrecognised or null format falls back to yyyy/MM/dd. With DDMMYYYY, day 5 of month 3
	 * prints as "05/03/" followed by the year.
	 */
	private static String changeDateFormat(Calendar inCalendar, String inDateFormat) {
		String strFormat = "yyyy/MM/dd";
		if ("DDMMYYYY".equals(inDateFormat)) {
			strFormat = "dd/MM/yyyy";
		} else if ("MMDDYYYY".equals(inDateFormat)) {
			strFormat = "MM/dd/yyyy";
		} else if ("YYYYMMDD".equals(inDateFormat)) {
			strFormat = "yyyy/MM/dd";
		}
		SimpleDateFormat date = new SimpleDateFormat(strFormat);
		return date.format(inCalendar.getTime());
	}

}
