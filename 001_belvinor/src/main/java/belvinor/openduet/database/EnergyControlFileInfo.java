/*
 * Describes one log file in FOLDER whose name is "EDL_", an eight-digit yyyymmdd date, a dot and a
 * sequence number, together with the file's length. create parses a name into those parts and is
 * reused by the FilenameFilter, while changeName builds a name back from the parts. sortInfo
 * orders a Vector of these by number and, when numbering has wrapped past Integer.MAX_VALUE to 0,
 * moves the run that starts at 0 to the end.
 */
package belvinor.openduet.database;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Enumeration;
import java.util.Vector;

public class EnergyControlFileInfo {
	public static final String FOLDER = "/mnt_sd/iffs/log/PeakCut"+File.separatorChar;
	private static final String FILE_KEY = "EDL_";
	private static final char DOT = '.';
	private static final int YEAR_MIN = 1970;
	private static final int YEAR_MAX = 2037;
	private static final int MONTH_MIN = 1;
	private static final int MONTH_MAX = 12;
	private static final int DAY_MIN = 1;
	private static final int DAY_MAX = 31;
	public static final int NO_MIN = 1;
	private static final int NO_MAX = Integer.MAX_VALUE;
	/**
	 * checkNo accepts 0 even though it is below NO_MIN; nextNo produces 0 after Integer.MAX_VALUE.
	 */
	private static final int NO_ZERO = 0;
	public static final int FILE_NUM = 800;
	public static final int FILE_LEN = 3900;
	
	private int Year;
	private int Month;
	private int Day;
	private int No;
	private long Len;
	
	private EnergyControlFileInfo(int y, int m, int d, int n, long l) {
		Year = y;
		Month = m;
		Day = d;
		No = n;
		Len = l;
	}
	
	/**
	 * Returns null unless the name has the full pattern with a valid date and a non-negative
	 * number; for "EDL_yyyymmdd.12" with valid fields it yields No 12. len is stored as given,
	 * unchecked.
	 */
	public static EnergyControlFileInfo create(String name, long len) {
		String[] strs = checkFileKey(name);
		if(strs == null||strs.length<2) return null;
		String yyyymmdd = strs[0];
		String no = strs[1];
		int[] yyyymmddint = checkYYYYMMDD(yyyymmdd);
		if(yyyymmddint == null || yyyymmddint.length < 3) return null;
		int y = yyyymmddint[0];
		int m = yyyymmddint[1];
		int d = yyyymmddint[2];
		Integer n = checkNo(no); if(n == null) return null;
		return new EnergyControlFileInfo(y, m, d, n.intValue(), len);
	}
	/**
	 * The length 0 is discarded; only whether the name parses counts.
	 */
	private static boolean isCreate(String name) {
		EnergyControlFileInfo efi = create(name, 0L);
		if(efi == null) return false;
		return true;
	}
	/**
	 * The directory argument is ignored, so a listing filtered this way keeps only names that
	 * create can parse.
	 */
	public static FilenameFilter getFilenameFilter() {
		return new FilenameFilter() {
			public boolean accept(File date, String s) {
				return EnergyControlFileInfo.isCreate(s);
			}
		};
	}
	
	/**
	 * Requires '.' at index 12, right after "EDL_" and eight characters; a shorter or null name
	 * throws, which is caught and returns null. Everything after the dot becomes the number
	 * string, which may be empty and then fails checkNo.
	 */
	private static String[] checkFileKey(String file) {
		try {
			if(!file.startsWith(FILE_KEY)) return null;
			if(file.charAt(FILE_KEY.length()+8)!=DOT) return null;
			String date = file.substring(FILE_KEY.length(), FILE_KEY.length()+8);
			String no = file.substring(FILE_KEY.length()+8+1);
			return new String[]{date, no};
		} catch (RuntimeException e) {
			return null;
		}
	}
	/**
	 * Splits the date into 4, 2 and 2 characters and range-checks each; the day is not matched to
	 * the month, so month 02 with day 31 passes.
	 */
	private static int[] checkYYYYMMDD(String date) {
		try {
			String y = date.substring(0, 4);
			String m = date.substring(4, 6);
			String d = date.substring(6, 8);
			Integer year = checkYear(y);
			Integer month = checkMonth(m);
			Integer day = checkDay(d);
			if(year == null ||
				month == null ||
				day == null) return null;
				
			return new int[]{year.intValue(), month.intValue(), day.intValue()};
		} catch (RuntimeException e) {
			return null;
		}
	}
	public static Integer checkYear(String year) {
		return checkVal(year, YEAR_MIN, YEAR_MAX);
	}
	public static Integer checkMonth(String month) {
		return checkVal(month, MONTH_MIN, MONTH_MAX);
	}
	public static Integer checkDay(String day) {
		return checkVal(day, DAY_MIN, DAY_MAX);
	}
	/**
	 * Both bounds are inclusive.
	 */
	private static Integer checkVal(String v, int min, int max) {
		try {
			Integer i = new Integer(v);
			if(i.intValue() < min) return null;
			if(i.intValue() > max) return null;
			return i;
		} catch (RuntimeException e) {
			return null;
		}
	}
	/**
	 * Negative numbers return null, while 0 is allowed.
	 */
	public static Integer checkNo(String no) {
		try {
			Integer i = new Integer(no);
			if(i.intValue() == NO_ZERO) return i;
			if(i.intValue() < NO_MIN) return null;
			if(i.intValue() > NO_MAX) return null;
			return i;
		} catch (RuntimeException e) {
			return null;
		}
	}

	/**
	 * Inverse of create: the year is zero-padded to four digits and month and day to two, e.g.
	 * month 1 and day 5 give "0105", while no is written without padding.
	 */
	public static String changeName(int year, int month, int day, int no) {
		String yyyymmdd = changeYYYYMMDD(year, month, day);
		return changeName(yyyymmdd, no);
	}
	private static String changeName(String date, int no) {
		return FILE_KEY+date+DOT+Integer.toString(no);
	}
	private static String changeYYYYMMDD(int year, int month, int day) {
		String y = changeVal(year, 4);
		String m = changeVal(month, 2);
		String d = changeVal(day, 2);
		return y+m+d;
	}
	/**
	 *	@param val 引数で渡した値が4桁なのか２桁なのかとか
	 *		１桁が引数の場合
	 *		width が 2なら "01" を返す
	 *	@param width 返り値の型 "02" とか "0202" とか
	 */
	private static String changeVal(int val, int width) {
		// Values already at least width characters long are returned unchanged, e.g. 12345 with
		// width 4 stays "12345".
		String s = Integer.toString(val);
		while(s.length()<width) {
			s = "0"+s;
		}
		return s;
	}
	
	/**
	 * Rebuilds the name from the parsed fields, so a number written with leading zeros, such as
	 * ".007", comes back as ".7".
	 */
	public String getName() {
		return changeName(Year, Month, Day, No);
	}
	public int getYear() {
		return Year;
	}
	public int getMonth() {
		return Month;
	}
	public int getDay() {
		return Day;
	}
	public int getNo() {
		return No;
	}
	public long getLen() {
		return Len;
	}
	/**
	 * Wraps Integer.MAX_VALUE to 0 rather than overflowing to a negative number, which checkNo
	 * would reject.
	 */
	public int nextNo() {
		int n = No;
		if(n==Integer.MAX_VALUE) {
			return 0;
		}
		n++;
		return n;
	}
	public boolean sameDate(int y, int m, int d) {
		if(Year != y) return false;
		if(Month != m) return false;
		if(Day != d) return false;
		return true;
	}
	/**
	 * Insertion sort by No into a new Vector: each element goes before the first strictly larger
	 * one, so equal numbers keep their input order. Elements that are not EnergyControlFileInfo
	 * throw ClassCastException and are skipped.
	 */
	private static Vector sort(Vector info) {
		if(info==null) return null;
		Vector sorted = new Vector();
		for(Enumeration e=info.elements(); e.hasMoreElements();) {
			try {
				EnergyControlFileInfo efi = (EnergyControlFileInfo)e.nextElement();
				boolean b = false;
				for(int i=0; i<sorted.size(); i++) {
					EnergyControlFileInfo again = (EnergyControlFileInfo)sorted.elementAt(i);
					if(again.No>efi.No) {
						sorted.insertElementAt(efi, i); b=true; break;
					}
				}
				if(!b) {
					sorted.addElement(efi);
				}
			} catch (RuntimeException rex) {
			}
		}
		return sorted;
	}
	/**
	 *	@param info 並び替え対象のEnergyControlFileInfo
	 */
	public static Vector sortInfo(Vector info) {
		// Example: numbers 0, 1, 5 and 2147483647 sort ascending; the run 0, 1 is collected
		// because 1 is 0's nextNo, 5 breaks it, and the result is 5, 2147483647, 0, 1.
		if(info == null) return null;
		Vector sorted = sort(info);
		if(sorted.isEmpty()) return sorted;
		EnergyControlFileInfo efi = (EnergyControlFileInfo)sorted.firstElement();
		// If the lowest number is not 0 there is no wrapped run, and the plain ascending order is
		// returned.
		if(efi.No != 0) return sorted;
		
		Vector first = new Vector();
		for(int i=0; i<sorted.size(); i++) {
			efi = (EnergyControlFileInfo)sorted.elementAt(i);
			if(first.isEmpty()) {
				first.addElement(efi);
				continue;
			}
			EnergyControlFileInfo last = (EnergyControlFileInfo)first.lastElement();
			// The run stops at the first gap or duplicate; if every number is consecutive from 0,
			// the whole list moves and its order is unchanged.
			if(efi.No != last.nextNo()) {
				break;
			}
			first.addElement(efi);
		}
		for(Enumeration e=first.elements(); e.hasMoreElements();) {
			efi = (EnergyControlFileInfo)e.nextElement();
			// removeElement matches by equals, which this class does not override, so the same
			// object is removed and re-appended, keeping the run's order at the end.
			sorted.removeElement(efi);
			sorted.addElement(efi);
		}
		return sorted;
	}
}
