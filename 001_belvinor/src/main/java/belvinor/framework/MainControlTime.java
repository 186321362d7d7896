/*
 * Carries the current and previous time of one control tick and derives calendar fields and
 * elapsed milliseconds from them. The constructor and both Calendar getters clone, so neither the
 * caller nor later readers can change the stored times.
 */
package belvinor.framework;

import java.util.Calendar;

public class MainControlTime {
	private Calendar Now;
	private Calendar Prev;
	private boolean TimeChange;
	
	/**
	 * Both arguments must be non-null. Cloning detaches the snapshot from later changes the caller
	 * makes to its Calendars.
	 */
	public MainControlTime(Calendar now, Calendar prev, boolean timeChange) {
		this.Now  = (Calendar)now.clone();
		this.Prev = (Calendar)prev.clone();
		this.TimeChange = timeChange;
	}
	
	public int getYear() {
		return this.Now.get(Calendar.YEAR);
	}

	// Javaは1月から0月！
	public int getMonth() {
		return ( this.Now.get(Calendar.MONTH) + 1 );
	}
	
	public int getDay() {
		return this.Now.get(Calendar.DAY_OF_MONTH);
	}
	
	public int getHour() {
		return this.Now.get(Calendar.HOUR_OF_DAY);
	}

	public int getMinute() {
		return this.Now.get(Calendar.MINUTE);
	}

	public int getSecond() {
		return this.Now.get(Calendar.SECOND);
	}

	public Calendar getNow() {
		return (Calendar)this.Now.clone();
	}

	public int getPrevYear() {
		return this.Prev.get(Calendar.YEAR);
	}

	// Javaは1月から0月！
	public int getPrevMonth() {
		return ( this.Prev.get(Calendar.MONTH) + 1 );
	}
	
	public int getPrevDay() {
		return this.Prev.get(Calendar.DAY_OF_MONTH);
	}
	
	public int getPrevHour() {
		return this.Prev.get(Calendar.HOUR_OF_DAY);
	}

	public int getPrevMinute() {
		return this.Prev.get(Calendar.MINUTE);
	}

	public int getPrevSecond() {
		return this.Prev.get(Calendar.SECOND);
	}

	public Calendar getPrev() {
		return (Calendar)this.Prev.clone();
	}

	public boolean isTimeChange() {
		return this.TimeChange;
	}

	/**
	 * Gives milliseconds from Prev to Now, forced to 0 when the time-change flag is set or when
	 * Now precedes Prev. For example, Prev 12:00:00.000 and Now 12:00:01.500 give 1500.
	 */
	public long getElapsedTime() {
		if (this.TimeChange) {
			return 0L;
		}
		return Math.max((this.Now.getTime().getTime() - this.Prev.getTime().getTime()),0L);
	}
}
