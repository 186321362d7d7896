/*
 * Shared timer constants: 30 counter slots, reserved slot indices, the tick interval, and the
 * cleared, stopped and saturated counter values that TimerManager tests.
 */
package belvinor.openduet.database;

public interface TimerTable {

	public static final int TimerNumber = 30;
	public static final int TimeMNETMGR = 0;
	public static final int TimeODMAIN = 3;
	public static final int TimeMAIL = 6;
	public static final int TimeMNETMAIL = 7;
	public static final int TimeINTMGR = 11;

	public static final long MAININTERVAL = 200;
	public static final long TIMERCLEAR = 0x0000000000000000L;
	public static final long TIMERSTOP = 0x8000000000000000L;
	public static final long TIMEROVER = 0x7000000000000000L;
}
