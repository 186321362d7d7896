/*
 * Decides whether a new sample is due by comparing a current time with a previous time, in terms
 * of 5-minute and 30-minute slot boundaries, a change of day and a change of hour. Each minute is
 * floored to the start of its slot, and a sample is due when the two minutes fall in different
 * slots. The constructor takes both timestamps once, and every check reads those fields. The
 * static isSmpTime gives the minute-only test without an instance.
 */
package belvinor.openduet.database.cht;

class CHTSmpTime {

  private final static int SAMPLING_SPAN_5 = 5;

  private final static int SAMPLING_SPAN_30 = 30;

  /**
   * Returns true when either the 5-minute or the 30-minute slot differs: 29 to 30 crosses both,
   * while 31 to 32 crosses neither.
   */
  public static boolean isSmpTime(int ctrlMinute, int prevMinute) {
    if (isSmpMinute(ctrlMinute, prevMinute, SAMPLING_SPAN_5) ||
	isSmpMinute(ctrlMinute, prevMinute, SAMPLING_SPAN_30)) {
      return true;
    } else {
      return false;
    }
  }

  private int CtrlYear;
  private int CtrlMonth;
  private int CtrlDay;
  private int CtrlHour;
  private int CtrlMinute;

  private int PrevYear;
  private int PrevMonth;
  private int PrevDay;
  private int PrevHour;
  private int PrevMinute;

  public CHTSmpTime(int ctrlYear, int ctrlMonth, int ctrlDay, int ctrlHour,
		    int ctrlMinute,
		    int prevYear, int prevMonth, int prevDay, int prevHour,
		    int prevMinute) {
    this.CtrlYear = ctrlYear;
    this.CtrlMonth = ctrlMonth;
    this.CtrlDay = ctrlDay;
    this.CtrlHour = ctrlHour;
    this.CtrlMinute = ctrlMinute;

    this.PrevYear = prevYear;
    this.PrevMonth = prevMonth;
    this.PrevDay = prevDay;
    this.PrevHour = prevHour;
    this.PrevMinute = prevMinute;
  }

  public boolean isChangeDay() {
    if (this.CtrlYear != this.PrevYear ||
	this.CtrlMonth != this.PrevMonth ||
	this.CtrlDay != this.PrevDay) {
      return true;
    }
    return false;
  }

  /**
   * Any day change counts as well, so the same hour on a different date still reports a change.
   */
  public boolean isChangeHour() {
    if (this.isChangeDay() ||
	this.CtrlHour != this.PrevHour) {
      return true;
    }
    return false;
  }

  public boolean is5MinSmpTime() {
    return isSmpMinute(this.CtrlMinute, this.PrevMinute, SAMPLING_SPAN_5);
  }

  public boolean is30MinSmpTime() {
    return isSmpMinute(this.CtrlMinute, this.PrevMinute, SAMPLING_SPAN_30);
  }

  /**
   * With span 5, ctrl 35 floors to 35 and prev 34 floors to 30, so the slots differ and the result
   * is true.
   */
  private static boolean isSmpMinute(int ctrlMinute, int prevMinute, int span) {
    int smpMinute = calcSmpMinute(ctrlMinute, span);
    int nextSmpMinute = calcSmpMinute(prevMinute, span);
    if (smpMinute != nextSmpMinute) {
      return true;
    }
    return false;
  }

  private static int calcSmpMinute(int minute, int span) {
    return (minute - (minute % span));
  }

  /**
   * Steps back one span from the slot start and wraps below zero: minute 10 with span 30 gives 0 -
   * 30 = -30, then 30.
   */
  private static int calcPrevSmpMinute(int minute, int span) {
    int nearPrevSmpMinute = calcSmpMinute(minute, span) - span;
    if (nearPrevSmpMinute < 0) {
      nearPrevSmpMinute += 60;
    }
    return nearPrevSmpMinute;
  }

  public int getYear() {
    return this.CtrlYear;
  }

  public int getMonth() {
    return this.CtrlMonth;
  }

  public int getDay() {
    return this.CtrlDay;
  }

  public int getHour() {
    return this.CtrlHour;
  }

  public int get5MinSmpMinute() {
    return calcSmpMinute(this.CtrlMinute, SAMPLING_SPAN_5);
  }

  public int get30MinSmpMinute() {
    return calcSmpMinute(this.CtrlMinute, SAMPLING_SPAN_30);
  }

  /**
   * Tests whether minute lies in the 30-minute window just before the current slot. Minute 0 is
   * treated as 60, so the top of the hour closes a window. With ctrl 45 the window is 1..30. With
   * ctrl 10 the start is 31 and the end 0 becomes 60, so the window is 31..60 and minute 0 falls
   * inside it.
   */
  public boolean is30MinCalcZone(int minute) {
    int ctrlMinute = this.CtrlMinute;
    int startMinute = calcPrevSmpMinute(ctrlMinute, SAMPLING_SPAN_30) + 1;
    int endMinute = calcSmpMinute(ctrlMinute, SAMPLING_SPAN_30);
    if (endMinute == 0) {
      endMinute = 60;
    }
    if (minute == 0) {
      minute = 60;
    }
    if (startMinute <= minute && minute <= endMinute) {
      return true;
    }
    return false;
  }

  public int getPrevYear() {
    return this.PrevYear;
  }

  public int getPrevMonth() {
    return this.PrevMonth;
  }

  public int getPrevDay() {
    return this.PrevDay;
  }

}
