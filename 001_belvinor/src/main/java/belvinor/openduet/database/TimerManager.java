/*
 * Keeps a software clock and a bank of millisecond counters that advance on each mainControl tick,
 * and shifts the real-time clock when a summer-time rule boundary is crossed. Each tick samples
 * system time. If InsMnetManager reports a clock set, or a summer shift was just applied, the time
 * base is reset. Otherwise running counters gain the elapsed milliseconds. setSummerTime installs
 * up to two rules. Per-rule logs record the year and whether that year's rule was already applied;
 * they are persisted through bkupSummerTimeData and restored by resumeSummerTimeData, so a shift
 * is not applied twice across restarts.
 */
package belvinor.openduet.database;

import java.util.Calendar;

import belvinor.openduet.communication.XmlDeliverer;

public class TimerManager extends OpenDuet implements TimerTable {

	/**
	 * Multiplier for the fixed advance given to counters on a clock-change tick; with 1 that
	 * advance is 1000 ms.
	 */
	public static final int DEBUG_SPEED = 1;
	protected static final int YEAR_OFFSET = 1900;
	/**
	 * Rule months are 1-based while Calendar months are 0-based.
	 */
	protected static final int MON_OFFSET  = 1;
	
	/**
	 * Millisecond system time of the latest accepted sample; timePrev holds the one before and
	 * timeInit the base after the last reset.
	 */
	private long timeNow;
	private long timePrev;
	private long timeInit;
	/**
	 * Counts ticks since the last clock change and is set back to 0 when the base is reset.
	 */
	private long serialCount;
	private Calendar calndrInit;
	private Calendar calndrNow;
	private Calendar calndrPrev;
	/**
	 * One elapsed-millisecond counter per TimerTable slot; a value carrying the TIMERSTOP bit is
	 * stopped and is not advanced.
	 */
	private long[] tmCounter;
	/**
	 * While false, mainControl only marks mainRunSt and changes nothing else.
	 */
	private boolean countStatus;
	/**
	 * Set on the first mainControl call; until then setSummerTime runs its boot check against the
	 * RTC instead of only rebuilding logs.
	 */
	private boolean mainRunSt;
	private boolean clockChgSt;
	/**
	 * True while system time reads earlier than timeNow; the software clock and counters then hold
	 * still.
	 */
	private boolean clockAdjSt;
	/**
	 * Signed minutes added to the RTC in the latest summer check, 0 if none.
	 */
	private int summerChgMinute;
	/**
	 * "000" means the caller supplied the rules itself, other codes are resolved through
	 * SummerTimePattern, and null means no rules.
	 */
	private String Region;
	private SummerTimeData SmrTmDt1;
	private SummerTimeData SmrTmDt2;
	/**
	 * Boundary instant of each rule in the current year, built by makeSummerCalMin; it stays
	 * cleared while the rule is null.
	 */
	private java.util.Calendar calMinSmr1;
	private java.util.Calendar calMinSmr2;
	/**
	 * Rule last logged as applied, paired with SmrTmYearLog1/2; a null rule with a nonzero year
	 * means that year's boundary is not yet reached.
	 */
	private SummerTimeData SmrTmDtLog1;
	private SummerTimeData SmrTmDtLog2;
	private int SmrTmYearLog1;
	private int SmrTmYearLog2;
	/**
	 * Year whose rule shift moved the clock back across a year boundary; the next crossing of that
	 * rule is then only logged, not shifted again.
	 */
	private int SmrBackYear1;
	private int SmrBackYear2;

	/**
	 * Starts every counter stopped and captures the current time as the base. The boundary
	 * calendars are cleared until a rule is set, and counting is enabled last.
	 */
	public TimerManager() {

		timeNow = 0;
		timePrev = timeNow;
		timeInit = timeNow;
		serialCount = 0;
		countStatus = false;

		mainRunSt = false;
		clockChgSt = false;
		clockAdjSt = false;
		summerChgMinute = 0;

		Region = null;
		SmrTmDt1 = null;
		SmrTmDt2 = null;
		calMinSmr1 = null;
		calMinSmr2 = null;
		SmrTmDtLog1 = null;
		SmrTmDtLog2 = null;
		SmrTmYearLog1 = 0;
		SmrTmYearLog2 = 0;
		SmrBackYear1 = 0;
		SmrBackYear2 = 0;

		tmCounter = new long[TimerNumber];
		for (int i = 0; i < tmCounter.length; i++) {
			tmCounter[i] = TIMERSTOP;
		}

		calndrInit = Calendar.getInstance();
		timeInit = System.currentTimeMillis();

		timeNow = timeInit;
		timePrev = timeNow;

		calndrNow = (Calendar) calndrInit.clone();
		calndrPrev = (Calendar) calndrNow.clone();
		calMinSmr1 = (Calendar) calndrNow.clone();
		calMinSmr2 = (Calendar) calndrNow.clone();
		calMinSmr1.clear();
		calMinSmr2.clear();

		countStatus = true;
	}

	/**
	 * mainControl and the summer-time paths go through Manager, so they need this constructor
	 * rather than the bare one.
	 */
	public TimerManager(XmlDeliverer Manager) {

		this();

		this.Manager = Manager;
	}

	/**
	 * Out-of-range ids are ignored. Writing TIMERSTOP stops a slot, and writing 0 restarts it from
	 * zero.
	 */
	public synchronized void setTime(int TimerId, long Time) {

		if (TimerId >= 0 && TimerId < TimerNumber) {
			tmCounter[TimerId] = Time;
		}
	}

	/**
	 * An out-of-range id reads as TIMEROVER, the saturated value.
	 */
	public synchronized long getTime(int TimerId) {

		if (TimerId >= 0 && TimerId < TimerNumber) {
			return tmCounter[TimerId];
		} else {
			return TIMEROVER;
		}
	}

	/**
	 * Returns a copy so callers cannot alter the internal calendar.
	 */
	public synchronized Calendar getCalendarNow() {

		return (Calendar) calndrNow.clone();
	}

	public synchronized Calendar getCalendarPrev() {

		return (Calendar) calndrPrev.clone();
	}

	public long getTimeNow() {

		return timeNow;
	}

	public long getTimePrev() {

		return timePrev;
	}

	public boolean isTimeChange() {

		return clockChgSt;
	}

	public boolean isTimeAdjust() {

		return clockAdjSt;
	}

	public int isSummerChange() {

		return summerChgMinute;
	}

	/**
	 * Decodes the 8-byte backup layout back into the log for pattern 1 or 2, without writing a new
	 * backup. Example: bytes 0x07 0xE8 give year 2024, and shift bytes 0xFF 0xC4 give -60 through
	 * the short cast. A month or day of 0 leaves the logged rule null. Arrays shorter than 8 and
	 * other pattern numbers are ignored.
	 */
	public void resumeSummerTimeData(int pattern, byte[] data) {

		if (data == null || data.length < 8) {
			return;
		}

		int year = ((data[0] << 8) & 0xff00) | ((data[1] << 0) & 0x00ff);
		int month = data[2] & 0x00ff;
		int day = data[3] & 0x00ff;
		int hour = data[4] & 0x00ff;
		int minute = data[5] & 0x00ff;
		short shiftMinute = (short) (int) (  ((data[6] << 8) & 0xff00)
		                                   | ((data[7] << 0) & 0x00ff) );
		SummerTimeData sTime = null;
		if (month > 0 && day > 0) {
			sTime = new SummerTimeData(month, day, hour, minute, shiftMinute);
		}

		if (pattern == 1) {
			SmrTmYearLog1 = year;
			SmrTmDtLog1 = sTime;
		} else if (pattern == 2) {
			SmrTmYearLog2 = year;
			SmrTmDtLog2 = sTime;
		}
	}

	/**
	 * Decides whether the rules changed and, if so, rebuilds boundaries and logs. An empty region
	 * clears the rules. "000" takes the given rules when they differ. Any other code reloads rules
	 * only when the code itself differs. A null region throws inside the try, and nothing changes.
	 */
	public synchronized void setSummerTime(String region,
	                                       SummerTimeData rule1,
	                                       SummerTimeData rule2) {

		try {

		boolean regionChangeSt = false;

		if (region.equals("")) {
			regionChangeSt = true;
			Region = null;
			SmrTmDt1 = null;
			SmrTmDt2 = null;
		} else if (region.equals("000")) {
			if (!region.equals(Region)
			 || !SummerTimeData.same(rule1, SmrTmDt1)
			 || !SummerTimeData.same(rule2, SmrTmDt2)) {
				regionChangeSt = true;
				Region = region;
				SmrTmDt1 = rule1;
				SmrTmDt2 = rule2;
			}
		} else if (!region.equals(Region)) {
			regionChangeSt = true;
			Integer code = SummerTimePattern.checkCountryCode(region);
			Region = region;
			if (code != null) {
				int year = calndrNow.get(java.util.Calendar.YEAR);
				SmrTmDt1 = SummerTimePattern.getPattern1(year, code.intValue());
				SmrTmDt2 = SummerTimePattern.getPattern2(year, code.intValue());
			} else {
				// An unrecognised code is treated as no region at all.
				Region = null;
				SmrTmDt1 = null;
				SmrTmDt2 = null;
			}

		}

		if (regionChangeSt) {
			// After ticking has begun, only boundaries and logs are rebuilt for the software
			// clock's year; crossings are then shifted by mainControl.
			if (mainRunSt) {
				int year = calndrNow.get(java.util.Calendar.YEAR);
				makeSummerCalMin(year);
				arrangeSummerLog(calndrNow);
				SmrBackYear1 = 0;
				SmrBackYear2 = 0;
			} else {
				// Boot path: a boundary that passed while the device was off, but is not logged
				// for this year, is applied now. Example: with rule 3/31 02:00 +60 and log year
				// 2024 with null data, an RTC time of 2024-04-02 10:00 gives chg1 = 60 and the RTC
				// moves forward one hour.
				int chg1 = 0;
				int chg2 = 0;
				summerChgMinute = 0;
				SmrBackYear1 = 0;
				SmrBackYear2 = 0;

				Calendar rtc = Calendar.getInstance();
				Calendar stm = (Calendar) rtc.clone();
				stm.set(Calendar.SECOND, 0);
				stm.set(Calendar.MILLISECOND, 0);
				int breakYear = stm.get(java.util.Calendar.YEAR);

				makeSummerCalMin(breakYear);

				// Logs from another year, or logs for a different rule, are rebuilt from the RTC
				// time without shifting.
				if (SmrTmYearLog1 != breakYear || SmrTmYearLog2 != breakYear
				 || (SmrTmDtLog1 != null && !SmrTmDtLog1.same(SmrTmDt1))
				 || (SmrTmDtLog2 != null && !SmrTmDtLog2.same(SmrTmDt2))) {
					arrangeSummerLog(rtc);
				} else {

					if (SmrTmDt1 != null) {
						if (!calMinSmr1.after(stm) && SmrTmDtLog1 == null) {
							chg1 = SmrTmDt1.getShiftMin();
							setSummerLog1(breakYear, SmrTmDt1);
						}
					} else {
						setSummerLog1(0, null);
					}

					if (SmrTmDt2 != null) {
						if (!calMinSmr2.after(stm) && SmrTmDtLog2 == null) {
							chg2 = SmrTmDt2.getShiftMin();
							setSummerLog2(breakYear, SmrTmDt2);
						}
					} else {
						setSummerLog2(0, null);
					}
				}

				// A nonzero shift survives only when InsMnetManager reports this unit as time
				// master; if that query throws, the summed shift is kept.
				int sumShift = chg1 + chg2;
				// Only the time master shifts the clock; product types 2 and 3 never do
				if (sumShift != 0) {
					try {
						boolean timeMaster = false;
						if (OdVersion.TYPE != 2 && OdVersion.TYPE != 3) {
							timeMaster = Manager.InsMnetManager.isTimeMaster();
						}
						if (!timeMaster) {
							sumShift = 0;
						}
					} catch (Exception e) {
					}
				}

				summerChgMinute = sumShift;

				// After the RTC is set, system time is re-read and becomes the new base for both
				// calendars and millisecond times.
				if (summerChgMinute != 0) {
					rtc.add(java.util.Calendar.MINUTE, summerChgMinute);
					setRtcSummerTime(rtc);

					calndrInit = Calendar.getInstance();
					timeInit = System.currentTimeMillis();
					timeNow = timeInit;
					timePrev = timeNow;
					calndrNow = (Calendar) calndrInit.clone();
					calndrPrev = (Calendar) calndrNow.clone();
					Calendar calChg = (Calendar) calndrNow.clone();

					// Year change
					if (breakYear != calChg.get(java.util.Calendar.YEAR)) {						

						// back year mark
						if (summerChgMinute < 0) {
							// Example: rule Jan 1 00:30 with -60 moves 2025-01-01 00:30 back to
							// 2024-12-31 23:30, so SmrBackYear1 becomes 2025 and the rules are
							// reloaded for 2024.
							if (chg1 < 0) {
								SmrBackYear1 = breakYear;
							}
							if (chg2 < 0) {
								SmrBackYear2 = breakYear;
							}
						}

						if (!"000".equals(Region)) {
							Integer code = SummerTimePattern.checkCountryCode(Region);
							if (code != null) {
								int year = calChg.get(java.util.Calendar.YEAR);
								SmrTmDt1 = SummerTimePattern.getPattern1(year, code.intValue());
								SmrTmDt2 = SummerTimePattern.getPattern2(year, code.intValue());
							}
						}

						makeSummerCalMin(calChg.get(java.util.Calendar.YEAR));
						arrangeSummerLog(calChg);
					}
				}
			}
		}

		} catch (Exception e) {
		}
	}

	/**
	 * Switches counting on or off and restarts elapsed measurement from now, so time spent paused
	 * is not added on the next tick.
	 */
	public synchronized void timerCount(boolean mode) {

		countStatus = mode;

		calndrPrev = (Calendar) calndrNow.clone();

		timePrev = System.currentTimeMillis();
		timeNow = timePrev;
	}

	/**
	 * One tick: check for a clock set or a summer boundary, then advance or reset the base, then
	 * add the elapsed time to running counters. The first two steps must come first because they
	 * decide addTime.
	 */
	public void mainControl() {

		synchronized (this) {
		mainRunSt = true;

		if (countStatus) {

            /* Check summer time & clock adjust */

			summerChgMinute = 0;
			boolean tagTimeSet = false;
			java.util.Calendar calndrTmp = Calendar.getInstance();
			long timeTmp = System.currentTimeMillis();
			// The time is re-sampled after a set is reported, so the new base reflects the clock
			// as set.
			byte[] tagTime = Manager.InsMnetManager.getTimeSet();
			if (isTimeSet(tagTime)) {
				tagTimeSet = true;
				calndrTmp = Calendar.getInstance();
				timeTmp = System.currentTimeMillis();
			}
			try {
			// After an external set, the rules are reloaded for the new year and the logs are
			// rebuilt without shifting; back-year marks are cleared.
			if (tagTimeSet) {
				if (Region != null && !"000".equals(Region)) {
					Integer code = SummerTimePattern.checkCountryCode(Region);
					if (code != null) {
						int year = calndrTmp.get(java.util.Calendar.YEAR);
						SmrTmDt1 = SummerTimePattern.getPattern1(year, code.intValue());
						SmrTmDt2 = SummerTimePattern.getPattern2(year, code.intValue());
					}
				}

				makeSummerCalMin(calndrTmp.get(java.util.Calendar.YEAR));
				arrangeSummerLog(calndrTmp);
				SmrBackYear1 = 0;
				SmrBackYear2 = 0;
			} else if (Region != null && calndrNow != null && calndrTmp != null) {
				// Boundaries are checked only when the minute differs between the previous and
				// current samples.
				if (calndrNow.get(java.util.Calendar.MINUTE) !=
				    calndrTmp.get(java.util.Calendar.MINUTE)) {

					int chg1 = 0;
					int chg2 = 0;
					int sY = calndrTmp.get(java.util.Calendar.YEAR);
					int cY = calndrNow.get(java.util.Calendar.YEAR);

					// Year change
					if (sY != cY) {
						if (!"000".equals(Region)) {
							Integer code = SummerTimePattern.checkCountryCode(Region);
							if (code != null) {
								SmrTmDt1 = SummerTimePattern.getPattern1(sY, code.intValue());
								SmrTmDt2 = SummerTimePattern.getPattern2(sY, code.intValue());
							}
						}
						makeSummerCalMin(calndrTmp.get(java.util.Calendar.YEAR));
						arrangeSummerLog(calndrTmp);
					}

					// Seconds are dropped so the crossing test works by the minute. A crossing
					// means the previous sample is before the boundary and the current one is at
					// or after it; for example, 01:59 then 02:00 crosses 02:00.
					Calendar calNow = (Calendar) calndrNow.clone();
					Calendar stm = (Calendar) calndrTmp.clone();
					calNow.set(Calendar.SECOND, 0);
					calNow.set(Calendar.MILLISECOND, 0);
					stm.set(Calendar.SECOND, 0);
					stm.set(Calendar.MILLISECOND, 0);
					if (SmrTmDt1 != null) {
						if (!calMinSmr1.after(stm) && calNow.before(calMinSmr1)) {
							// An unlogged crossing is logged, and shifted unless a back-year mark
							// is set. Any crossing clears the mark.
							if (SmrTmDtLog1 == null) {
								if (SmrBackYear1 == 0) {
									chg1 = SmrTmDt1.getShiftMin();
								}
								setSummerLog1(stm.get(java.util.Calendar.YEAR), SmrTmDt1);
							}
							SmrBackYear1 = 0;
						}
					}
					if (SmrTmDt2 != null) {
						if (!calMinSmr2.after(stm) && calNow.before(calMinSmr2)) {
							if (SmrTmDtLog2 == null) {
								if (SmrBackYear2 == 0) {
									chg2 = SmrTmDt2.getShiftMin();
								}
								setSummerLog2(stm.get(java.util.Calendar.YEAR), SmrTmDt2);
							}
							SmrBackYear2 = 0;
						}
					}
					int sumShift = chg1 + chg2;
					// Only the time master shifts the clock; product types 2 and 3 never do
					if (sumShift != 0) {
						try {
							boolean timeMaster = false;
							if (OdVersion.TYPE != 2 && OdVersion.TYPE != 3) {
								timeMaster = Manager.InsMnetManager.isTimeMaster();
							}
							if (!timeMaster) {
								sumShift = 0;
							}
						} catch (Exception e) {
						}
					}
					summerChgMinute = sumShift;

					if (summerChgMinute != 0) {
						calndrTmp.add(java.util.Calendar.MINUTE, summerChgMinute);
						setRtcSummerTime(calndrTmp);

						/* Renewal RTC Time  */
						calndrTmp = Calendar.getInstance();
						timeTmp = System.currentTimeMillis();

						// Year change
						if (sY != calndrTmp.get(java.util.Calendar.YEAR)) {
							if (summerChgMinute < 0) {
								if (chg1 < 0) {
									SmrBackYear1 = sY;
								}
								if (chg2 < 0) {
									SmrBackYear2 = sY;
								}
							}

							if (!"000".equals(Region)) {
								Integer code = SummerTimePattern.checkCountryCode(Region);
								if (code != null) {
									int year = calndrTmp.get(java.util.Calendar.YEAR);
									SmrTmDt1 = SummerTimePattern.getPattern1(year, code.intValue());
									SmrTmDt2 = SummerTimePattern.getPattern2(year, code.intValue());
								}
							}

							makeSummerCalMin(calndrTmp.get(java.util.Calendar.YEAR));
							arrangeSummerLog(calndrTmp);
						}
					}
				}
			}
			} catch (Exception e) {
				// A failure here is printed and the tick still goes on to update counters.
				System.out.println("\n[!!! TimerManager: (SummerTime Process) Exception !!!]\n");
			}

			long addTime;

			if (!tagTimeSet && summerChgMinute == 0) {

				clockChgSt = false;

				// System time went backwards: timeNow stays put and addTime is 0 until real time
				// catches up. Example: timeNow 10000 and timeTmp 9800 add nothing.
				if (timeNow > timeTmp) {
					clockAdjSt = true;

					calndrPrev = (Calendar) calndrNow.clone();
					timePrev = timeNow;

					addTime = 0;

					if (calndrNow != null && calndrTmp != null) {
						System.out.println("\n[" + "TimerManager: (ClockAdj_WAIT)" + " calndrNow="
						                             + calndr2str(calndrNow) + " > calndrTmp="
						                             + calndr2str(calndrTmp) + "]");
					}
				} else {
					clockAdjSt = false;

					calndrPrev = (Calendar) calndrNow.clone();
					calndrNow = (Calendar) calndrTmp.clone();

					timePrev = timeNow;
					timeNow = timeTmp;

					// Example: timePrev 10000 and timeNow 10200 give 200 ms.
					addTime = timeNow - timePrev;
				}
			} else {

				// Clock changed: the jump is not counted. The base resets to the new time and
				// running counters gain a fixed DEBUG_SPEED*1000 ms.
				clockChgSt = true;
				clockAdjSt = false;

				if (tagTimeSet) {
					System.out.println("\n[" + "TimerManager: (ClockChg_TAG or JAVA) OldRTC="
					                             + tagTime2str(tagTime, 8)
					                             + "\n                                      "
					                             + "NewRTC=" + tagTime2str(tagTime, 1) + "]");
				}

				if (summerChgMinute != 0 && (calndrNow != null && calndrTmp != null)) {
					System.out.println("\n[" + "TimerManager: "
					                             + "(ClockChg_SummerTime) calndrPrv=" + calndr2str(calndrNow)
					                             + " calndrNow=" + calndr2str(calndrTmp) + "]");
				}

				serialCount = 0;

				calndrInit = (Calendar) calndrTmp.clone();
				timeInit = timeTmp;

				calndrPrev = (Calendar) calndrNow.clone();
				calndrNow = (Calendar) calndrTmp.clone();

				timePrev = timeTmp;
				timeNow = timePrev;

				addTime = DEBUG_SPEED * 1000;
			}

			// Timer Control

			for (int i = 0; i < tmCounter.length; i++) {

				// Since TIMERSTOP is only the sign bit, any negative counter counts as stopped.
				if ((tmCounter[i] & TIMERSTOP) != TIMERSTOP) {

					tmCounter[i] += addTime;

					// Counters saturate at TIMEROVER instead of growing further.
					if (tmCounter[i] > TIMEROVER) { // Final Time
						tmCounter[i] = TIMEROVER;
					}
				}
			}

			serialCount++;
		}
		}
	}

	// Function for debug

	public String calndr2str(Calendar calndr) {

		// Month is shifted to 1-based, and no field is zero-padded, for example "2024/3/5 9:7:0".
		String ret = "";

		if (calndr == null) { return ret; }

		int s = calndr.get(Calendar.SECOND);
		int m = calndr.get(Calendar.MINUTE);
		int h = calndr.get(Calendar.HOUR_OF_DAY);
		int d = calndr.get(Calendar.DATE);
		int M = calndr.get(Calendar.MONTH) + 1;
		int y = calndr.get(Calendar.YEAR);

		ret =  String.valueOf(y) + "/" + String.valueOf(M) + "/"
		     + String.valueOf(d) + " "
		     + String.valueOf(h) + ":" + String.valueOf(m)
		     + ":" +String.valueOf(s);

		return ret;
	}

	/**
	 * Reads 7 bytes from index: a big-endian 2-byte year, then month, day, hour, minute and
	 * second. The new time is read at 1 and the old at 8. An index past the array end yields "".
	 */
	private String tagTime2str(byte[] tempTime, int index) {

		String ret = "";

		try {
			int year = ((tempTime[index] & 0xff) << 8) +
			                (tempTime[index+1] & 0xff);
			int month = tempTime[index+2] & 0xff;
			int day = tempTime[index+3] & 0xff;
			int hour = tempTime[index+4] & 0xff;
			int min = tempTime[index+5] & 0xff;
			int sec = tempTime[index+6] & 0xff;

			ret =  String.valueOf(year) + "/" + String.valueOf(month) + "/"
			     + String.valueOf(day) + " "
			     + String.valueOf(hour) + ":" + String.valueOf(min)
			     + ":" +String.valueOf(sec);
		} catch (Exception e) {

		}

		return ret;
	}

	/**
	 * Builds each rule's boundary in the given year at zero seconds; a null rule leaves its
	 * calendar cleared.
	 */
	private void makeSummerCalMin(int year) {

		calMinSmr1.clear();
		if (SmrTmDt1 != null) {
			calMinSmr1.set(year, 
			               SmrTmDt1.getMonth() - MON_OFFSET,
			               SmrTmDt1.getDay(),
			               SmrTmDt1.getHour(),
			               SmrTmDt1.getMinute());
		}

		calMinSmr2.clear();
		if (SmrTmDt2 != null) {
			calMinSmr2.set(year, 
			               SmrTmDt2.getMonth() - MON_OFFSET,
			               SmrTmDt2.getDay(),
			               SmrTmDt2.getHour(),
			               SmrTmDt2.getMinute());
		}
	}

	/**
	 * For the year of nowTime, logs each rule as applied if nowTime is at or past its boundary,
	 * otherwise logs the year with null data. An absent rule logs 0 and null. The clock is never
	 * shifted here.
	 */
	private void arrangeSummerLog(java.util.Calendar nowTime) {

		Calendar calBase = null;
		Calendar calRule = null;
		int year = 0;

		try {

		calBase = (Calendar) nowTime.clone();
		calBase.set(Calendar.SECOND, 0);
		calBase.set(Calendar.MILLISECOND, 0);
		calRule = (Calendar) calBase.clone();
		year = calBase.get(java.util.Calendar.YEAR);

		if (SmrTmDt1 != null) {

			calRule.clear();
			calRule.set(year,
			            SmrTmDt1.getMonth() - MON_OFFSET,
			            SmrTmDt1.getDay(),
			            SmrTmDt1.getHour(),
			            SmrTmDt1.getMinute());

			if (calBase.before(calRule)) {
				setSummerLog1(year, null);
			} else {
				setSummerLog1(year, SmrTmDt1);
			}
		} else {
			setSummerLog1(0, null);
		}

		if (SmrTmDt2 != null) {

			calRule.clear();
			calRule.set(year,
			            SmrTmDt2.getMonth() - MON_OFFSET,
			            SmrTmDt2.getDay(),
			            SmrTmDt2.getHour(),
			            SmrTmDt2.getMinute());

			if (calBase.before(calRule)) {
				setSummerLog2(year, null);
			} else {
				setSummerLog2(year, SmrTmDt2);
			}
		} else {
			setSummerLog2(0, null);
		}

		} catch (Exception e) {

		}
	}

	/**
	 * Writes a backup only when the year or rule differs from the current log.
	 */
	private void setSummerLog1(int year, SummerTimeData data) {

		int logYear = 0;
		SummerTimeData logData = null;

		if (SmrTmYearLog1 != year || !SummerTimeData.same(SmrTmDtLog1, data)) {

			logYear = year;
			logData = data;

			bkupSummerTimeData(1, logYear, logData);

			SmrTmYearLog1 = logYear;
			SmrTmDtLog1 = logData;
		}
	}

	private void setSummerLog2(int year, SummerTimeData data) {

		int logYear = 0;
		SummerTimeData logData = null;

		if (SmrTmYearLog2 != year || !SummerTimeData.same(SmrTmDtLog2, data)) {

			logYear = year;
			logData = data;

			bkupSummerTimeData(2, logYear, logData);

			SmrTmYearLog2 = logYear;
			SmrTmDtLog2 = logData;
		}
	}

	private void bkupSummerTimeData(int pattern,
	                                int logYear,
	                                SummerTimeData logData) {
/*
	 Bkup Data: 8byte (null when nothing to keep)
	   Year   : 2byte
	   Month  : 1byte
	   Date   : 1byte
	   Hour   : 1byte
	   Min    : 1byte
	   Shift  : 2byte
*/

		byte[] data = null;

		// Example: year 2024 packs as 0x07 0xE8, and shift -60 as 0xFF 0xC4; only the low 16 bits
		// of the shift are kept.
		if (logData != null || logYear > 0) {
			data = new byte[8];

			if (logYear > 0) {
				data[0] = (byte) ((logYear & 0xff00) >>> 8);
				data[1] = (byte) ((logYear & 0x00ff) >>> 0);
			}
			if (logData != null) {
				data[2] = (byte) logData.getMonth();
				data[3] = (byte) logData.getDay();
				data[4] = (byte) logData.getHour();
				data[5] = (byte) logData.getMinute();
				int shift = logData.getShiftMin();
				data[6] = (byte) ((shift & 0xff00) >>> 8);
				data[7] = (byte) ((shift & 0x00ff) >>> 0);
			}
		}

		if (pattern == 1) {
			Manager.InsSummerTime.bkupFlag1(data);
		} else if (pattern == 2) {
			Manager.InsSummerTime.bkupFlag2(data);
		}
	}

	/**
	 * Requests an RTC set, then polls the set flag every 500 ms, at most ten times. It returns
	 * false only if the request throws.
	 */
	private boolean setRtcSummerTime(Calendar calndr) {

		try {
			Manager.InsMnetManager.setTimeSet(calndr);

			// Wait up to 5 sec until the RTC time set is reported
			for (int i = 0; i < 5000; i+=500) {
				try { Thread.sleep(500); } catch (InterruptedException e) {}
				if (isTimeSet(Manager.InsMnetManager.getTimeSet())) { break; }
			}
		} catch (Exception e) {
			return false;
		}

		return true;
	}

	// Check RTC TimeSet(right or wrong)
	private static boolean isTimeSet(byte[] tempTime) {
		// A set is reported when the first byte equals 1.
		if (tempTime[0] == 1) { return true; } else { return false; }
	}
}
