/*
 * Holds two constant tables of equal length, 70 entries each: codes made of two letters and a
 * digit, and whole numbers from 1 to 31, so one index can pair a code with a number.
 */
package belvinor.openduet.database;

/***************************
 *SummerTime
 *belvinor.openduet.database
 **************************/
public interface SummerTimeTb{
	/**
	 * Codes with the same letters are told apart by the digit, as in CA0, CA1 and CA2.
	 */
	public static final String[] COUNTRY_CODE_ALL = {"AL0","AD0","AU0","AU1","AT0","AZ0","BS0","BE0","BA0","BR0","BG0","CA0","CA1","CA2","CL0","CL1","HR0","CU0","CY0","CZ0","DK0","FO0","GL0","EE0","FJ0","FI0","FR0","DE0","GR0","HT0","HU0","IE0","IT0","LV0","LB0","LI0","LT0","LU0","MK0","MT0","MX0","MD0","MC0","ME0","MA0","NA0","NL0","NZ0","NZ1","NO0","PL0","PT0","PT1","RO0","SM0","RS0","SK0","SI0","ES0","ES1","SE0","CH0","TR0","GB0","BM0","GI0","UA0","US0","UY0","VA0",};

	public static final int[] PATTERN_ALL = {6,6,22,29,6,25,27,6,6,21,8,27,27,27,19,20,6,30,8,6,6,4,1,8,31,8,6,6,8,27,6,4,6,8,3,6,8,6,6,6,10,8,6,6,6,13,6,16,17,6,6,4,2,8,6,6,6,6,6,4,6,6,8,4,27,6,8,27,28,6,};
};
