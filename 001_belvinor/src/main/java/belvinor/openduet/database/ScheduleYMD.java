/*
 * Holds a year, month and day and converts them to and from a 4-byte form: year as two bytes, high
 * byte first, then one byte each for month and day.
 */
package belvinor.openduet.database;

public class ScheduleYMD {

	private int Year;
	private int Month;
	private int Day;

	public ScheduleYMD(int inYear,int inMonth,int inDay){
		Year = inYear;
		Month = inMonth;
		Day = inDay;
	}

	public void trace(String s){
		System.out.println(s+Year+"/"+Month+"/"+Day);
		return;
	}

	/**
	 * Any length other than 4 gives null. Bytes are masked as unsigned, so [1, 2, 3, 4] gives year
	 * 258, month 3, day 4.
	 */
	public static ScheduleYMD getScheduleYMD(byte[] inValue){
		if(inValue.length!=4){
			return null;
		}
		try{
			int year,month,day;
			int iValue = inValue[0];
			year = ((0 | iValue << 8)&0xff00);
			iValue = inValue[1];
			year = year | (( 0xff & iValue ) << 0)&0xff;
			iValue = inValue[2];
			month = ( ( 0xff & iValue ) << 0);
			iValue = inValue[3];
			day = ( ( 0xff & iValue ) << 0);
			return new ScheduleYMD(year,month,day);
		}catch(RuntimeException re){
			return null;
		}
	}


	/**
	 * Only the low 16 bits of Year and the low 8 bits of Month and Day are kept.
	 */
	public byte[] getStorageStyle(){
		byte[] b = new byte[4];

		b[0]= (byte)((Year & 0xff00)>>>8);
		b[1]= (byte)((Year & 0xff)>>>0);

		b[2]= (byte)Month;
		b[3]= (byte)Day;

		return( b );
	}

	public boolean sameYMD(int inYear, int inMonth, int inDay){
		if(inDay!=Day){
			return false;
		}
		if(inMonth!=Month){
			return false;
		}
		if(inYear!=Year){
			return false;
		}
		return true;
	}

}
