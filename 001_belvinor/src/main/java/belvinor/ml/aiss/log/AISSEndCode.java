/*
 * Integer end codes that a caller passes to AISSLogSchedule.save, where the chosen code is written
 * as one unsigned byte of the schedule log; only REACHED_TEMP also sets the separate predicted-end
 * flag in that log.
 */
package belvinor.ml.aiss.log;

public class AISSEndCode {
	public static final int REACHED_TEMP         = 1;
	public static final int CHANGED_TIME         = 2;
	public static final int TIME_OVER            = 3;
	public static final int BULK_DISABLED        = 4;
	public static final int EXCLUDED_MODEL       = 5;
	public static final int HOLD_ON              = 6;
	public static final int ERROR_SIGN           = 7;
	public static final int NO_REFSYSTEM         = 8;

	public static final int TARGET_TIME_OVER     = 9;

	public static final int DRIVE_ON_OTHER       = 10;
	public static final int DRIVE_OFF_OTHER      = 11;

	public static final int CHANGED_MODE_OTHER     = 12;
	public static final int CHANGED_SETTEMP_OTHER  = 13;
	public static final int CHANGED_FANSPEED_OTHER = 14;
	
	public static final int NO_ROOMTEMP_CHANGE       = 15;
	public static final int REACHED_TEMP_DRIVE_OFF   = 16;

	/**
	 * The private constructor stops other classes from creating instances, so the class only holds
	 * constants.
	 */
	private AISSEndCode() { }
}
