/*
 * Holds the daily hour and minute at which the PreAlarm mail is sent, and decides on each control
 * tick whether that moment has arrived. Fields are never changed after construction: getIns
 * returns a copy with only the supplied values replaced, and the static check methods parse and
 * range-check text before it reaches getIns. When isTimeChange reports true, isTime needs an exact
 * hour-and-minute match. Otherwise it tests whether the send minute fell between the previous and
 * current readings, wrapping past midnight.
 */
package belvinor.freezer.database.mail.prealarm;

import belvinor.framework.MainControlTime;

class FPAMSendTime
{
	// property

	private static final int SEND_HOUR_MIN = 0;
	private static final int SEND_HOUR_MAX = 23;
	private static final int SEND_MINUTE_MIN = 0;
	private static final int SEND_MINUTE_MAX = 59;

	private int SendHour;								// An Hour of the Mail Transmission Date and Time
	private int SendMinute;								// A Minute of the Mail Transmission Date and Time

	private FPAMSendTime(int sendHour, int sendMinute)	// IN
	{
		SendHour = sendHour;
		SendMinute = sendMinute;
	}

	public FPAMSendTime()								// initialize
	{
		// Default send time is 10:00.
		this (10, 0);
	}

	// method

	public FPAMSendTime getIns(Integer sendHour, Integer sendMinute)
	{
		if (sendHour == null &&
			sendMinute == null)
		{
			// Returning this is harmless because the fields never change after construction.
			return this;
		}
		int _sendHour = select(SendHour, sendHour);
		int _sendMinute = select(SendMinute, sendMinute);
		FPAMSendTime data = new FPAMSendTime(_sendHour, _sendMinute);
		return data;
	}

	private static int select(int val1, Integer val2)
	{
		if (val2 != null)
			return val2.intValue();
		return val1;
	}

	// method

	public String getSendHour() { return Integer.toString(SendHour); }
	public String getSendMinute() { return Integer.toString(SendMinute); }

	// check

	public static Integer checkSendHour(String val)
	{
		Integer data;
		try
		{
			// Non-numeric text or null throws NumberFormatException, a RuntimeException, so the
			// result is null; "24" parses but then fails the range check.
			data = new Integer(val);
		}
		catch (RuntimeException e)
		{
			return null;
		}
		if (!checkSendHour(data.intValue()))
		{
			return null;
		}
		return data;
	}

	private static boolean checkSendHour(int val)
	{
		if (SEND_HOUR_MIN > val) { return false; }
		if (SEND_HOUR_MAX < val) { return false; }
		return true;
	}

	public static Integer checkSendMinute(String val)
	{
		Integer data;
		try
		{
			data = new Integer(val);
		}
		catch (RuntimeException e)
		{
			return null;
		}
		if (!checkSendMinute(data.intValue()))
		{
			return null;
		}
		return data;
	}

	private static boolean checkSendMinute(int val)
	{
		if (SEND_MINUTE_MIN > val) { return false; }
		if (SEND_MINUTE_MAX < val) { return false; }
		return true;
	}

	// execute

	public boolean isTime(MainControlTime time)
	{
		if (time.isTimeChange())
		{
			// compare of present and send time

			return isJustTime(time.getHour(), time.getMinute());
		}
		return isPassTime(time);
	}

	private boolean isJustTime(int hour, int minute)
	{
		if (hour != SendHour) return false;
		if (minute != SendMinute) return false;
		return true;
	}

	private boolean isPassTime(MainControlTime time)
	{
		int prevVal = calcMinuteOfDay(time.getPrevHour(), time.getPrevMinute());
		int nowVal = calcMinuteOfDay(time.getHour(), time.getMinute());
		// The same minute read twice gives false, so a repeated reading cannot trigger a second
		// send.
		if (prevVal == nowVal)
		{
			return false;
		}
		int sendVal = calcMinuteOfDay(SendHour, SendMinute);

		// Example: prev 9:58 (598), now 10:01 (601), send 10:00 (600): 598 < 600 <= 601, so the
		// result is true.
		if (prevVal < nowVal)	// previous minutes is before now
		{
			// whether send time passed

			if (prevVal < sendVal && sendVal <= nowVal ) return true;
		}
		else					// since 0:00, time back
		{
			// Clock wrapped: prev 23:58 (1438), now 0:02 (2). Send 0:00 (0) passes the first test
			// and send 23:59 (1439) passes the second.
			if (sendVal <= nowVal) return true;
			if (prevVal < sendVal) return true;
		}
		return false;
	}

	private static int calcMinuteOfDay(int hour, int minute)
	{
		return hour * 60 + minute;
	}
}
