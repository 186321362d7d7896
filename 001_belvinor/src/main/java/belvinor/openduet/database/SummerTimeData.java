/*
 * Immutable value for one transition (month, day, hour, minute, shift in minutes), built by
 * SummerTime and SummerTimePattern.
 */
package belvinor.openduet.database;

public class SummerTimeData {
private int Month;
private int Day;
private int Hour;
private int Minute;
private int ShiftMin;
public SummerTimeData(int month, int day, int hour, int mnt, int shiftMin) {
	Month		= month;
	Day			= day;
	Hour		= hour;
	Minute		= mnt;
	ShiftMin	= shiftMin;
}
public int getMonth() {
	return Month;
}

public int getDay() {
	return Day;
}

public int getHour() {
	return Hour;
}

public int getMinute() {
	return Minute;
}

public int getShiftMin() {
	return ShiftMin;
}
public boolean same(SummerTimeData cmpData) {
	return same(this, cmpData);
}
/**
 * Equal when both are the same reference, both null included, or when all five fields match; a
 * single null argument throws inside the try and yields false.
 */
public static boolean same(SummerTimeData origData, SummerTimeData cmpData) {
	try {
		// Referenceでの判定
		if (origData == cmpData) {
			return true;
		}

		// Month, Day, Hour, Minute, ShiftMinの判定
		if (origData.Month != cmpData.Month) {
			return false;
		}
		if (origData.Day != cmpData.Day) {
			return false;
		}
		if (origData.Hour != cmpData.Hour) {
			return false;
		}
		if (origData.Minute != cmpData.Minute) {
			return false;
		}
		if (origData.ShiftMin != cmpData.ShiftMin) {
			return false;
		}
	} catch(RuntimeException e) {
		return false;
	}
	return true;
}
}
