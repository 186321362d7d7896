/*
 * Wraps a Calendar and converts between it and plain 1-based date and time fields. The only
 * adjustment is MONTH_OFFSET, because Calendar numbers months from 0: April is passed as 4, stored
 * as 3 and read back as 4.
 */
package belvinor.openduet.database;

import java.util.Calendar;

/**
 * アプリケーション用時刻データ構造
 */
class ClockData {
    public ClockData(Calendar InsCalendar) {
        Cal = InsCalendar;
    }

    public ClockData(int year, int month, int day, int hour, int minute, int second) {
        Calendar InsCalendar = Calendar.getInstance();
        // clear() zeroes every field first, so milliseconds are 0 rather than left over from the
        // current time.
        InsCalendar.clear();

        // month の -1 は Calendar 対策
        InsCalendar.set(year, month - MONTH_OFFSET, day, hour, minute, second);

        Cal = InsCalendar;
    }

    public Calendar get() {
        // Returns a clone so that a caller changing the result cannot alter this object's time.
        return (Calendar)Cal.clone();
    }

    public int getYear() {
        return Cal.get(Calendar.YEAR);
    }

    public int getMonth() {
        // +1 は Calendar 対策
        return (Cal.get(Calendar.MONTH) + MONTH_OFFSET);
    }

    public int getDay() {
        return Cal.get(Calendar.DAY_OF_MONTH);
    }

    public int getHour() {
        return Cal.get(Calendar.HOUR_OF_DAY);
    }

    public int getMinute() {
        return Cal.get(Calendar.MINUTE);
    }

    public int getSecond() {
        return Cal.get(Calendar.SECOND);
    }

    private Calendar Cal;
    private static final int MONTH_OFFSET = 1;
}
