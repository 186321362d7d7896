/*
 * Parses and builds file names made of a category, an underscore, a date text, a dot and a
 * sequence number, and holds the parsed parts together with the file length. createFileInfo runs
 * three separate checks on the name and returns null unless all three pass, so every instance it
 * creates has a category accepted by EMUtil.checkCategory, a number of at least 1, and a date text
 * whose leading digits pass range checks for its category. The five-minute, thirty-minute and day
 * categories need year, month and day digits, the month categories need year and month, and the
 * year categories need only the year. changeYMD and changeFileName build names in the same layout,
 * and the isYMD methods reparse the stored date text for matching.
 */
package belvinor.openduet.database.em;

public class EMFileInfo {
	/**
	 * checkFileNo rejects sequence numbers below this value, and nextFileNo wraps back to it.
	 */
	public static final int FILE_NO_MIN = 1;
	private static final String SEPARATOR_CATE = "_";
	private static final String SEPARATOR_FILE_NO = ".";
	
	private String FileName;
	private long Length;
	private String Cate;
	private int FileNo;
	private String Ymd;

	//
	// Constructor
	//
	private EMFileInfo(String fileName, long length,
			String cate, int fileNo, String ymd) {
		
		FileName = fileName;
		Length = length;
		Cate = cate;
		FileNo = fileNo;
		Ymd = ymd;
	}

	/**
	 * Malformed names give null rather than an exception; for example, a name whose number is 0
	 * fails checkFileNo.
	 */
	public static EMFileInfo createFileInfo(String fileName, long length) {
		String cate = checkCate(fileName);
		Integer fileNo = checkFileNo(fileName);
		String ymd = checkYMD(fileName);
		
		if (cate != null && fileNo != null && ymd != null) {
			return new EMFileInfo(fileName, length, cate, fileNo.intValue(), ymd);
		} else {
			return null;
		}
	}
	
	//
	// Equals
	//
	public static boolean equalsCate(String cate, String fileName) {
		// cate must not be null; a name with no underscore or an unaccepted category makes
		// checkCate return null, so the result is false.
		if (cate.equals(checkCate(fileName))) {
			return true;
		} else {
			return false;
		}
	}
	
	//
	// Cate
	//
	private static String checkCate(String fileName) {
		try {
			// With no underscore, indexOf gives -1 and substring throws, which the catch turns
			// into null.
			int index = fileName.indexOf(SEPARATOR_CATE);
			String cate = fileName.substring(0, index);
			
			if (!EMUtil.checkCategory(cate)) {
				return null;
			} else {
				return cate;
			}
		} catch (RuntimeException re) {
			return null;
		}
	}

	//
	// File No
	//
	private static Integer checkFileNo(String fileName) {
		try {
			// Takes the text after the last dot, so a name with no dot uses the whole name, which
			// then fails to parse and gives null.
			int index = fileName.lastIndexOf(SEPARATOR_FILE_NO);
			String fileNoText = fileName.substring(index + 1);
	
			// Non-numeric text throws NumberFormatException, which the catch below turns into
			// null.
			Integer fileNo = new Integer(fileNoText);
			if (fileNo.intValue() < FILE_NO_MIN) {
				return null;
			} else {
				return fileNo;
			}
		} catch (RuntimeException re) {
			return null;
		}
	}

	public static int nextFileNo(int currentFileNo) {
		// At Integer.MAX_VALUE the sum overflows to a negative number, which the check below
		// resets to FILE_NO_MIN.
		int iNextFileNo = currentFileNo + 1;
		if (iNextFileNo < FILE_NO_MIN) {
			// 桁あふれした場合は最小値に戻す
			iNextFileNo = FILE_NO_MIN;
		}
		return iNextFileNo;
	}

	//
	// YMD
	//
	private static String checkYMD(String fileName) {
		try {
			// The date text lies between the first underscore and the last dot, so any further
			// underscores become part of the date text.
			int index1 = fileName.indexOf(SEPARATOR_CATE);
			int index2 = fileName.lastIndexOf(SEPARATOR_FILE_NO);
			
			String cate = fileName.substring(0, index1);
			String ymd = fileName.substring(index1 + 1, index2);
			
			// For these categories checkDay limits the day to 1-31 and does not depend on the
			// month.
			if (("Mcp5Min".equals(cate)) || 
				("Mcp30Min".equals(cate)) ||
				("McpDay".equals(cate)) || 
				("Oc5Min".equals(cate)) ||
				("Oc30Min".equals(cate)) ||
				("OcDay".equals(cate))) {

				if ((checkYear(ymd) != null) &&
					(checkMonth(ymd) != null) &&
					(checkDay(ymd) != null)) {

					return ymd;
				}
			}
			
			if (("McpMonth".equals(cate)) || 
				("OcMonth".equals(cate))) {

				if ((checkYear(ymd) != null) &&
					(checkMonth(ymd) != null)) {

					return ymd;
				}
			}
			
			if (("McpYear".equals(cate)) || 
				("OcYear".equals(cate))) {

				if (checkYear(ymd) != null) {
					return ymd;
				}
			}

			// A category outside the three lists, or a date text that fails the checks for its
			// category, gives null.
			return null;
		} catch (RuntimeException re) {
			return null;
		}
	}

	private static Integer checkYear(String ymd) {
		try {
			// Only the first four characters are read, so characters after the digits the category
			// needs are not checked.
			String textYear = ymd.substring(0, 4);
	
			Integer year = new Integer(textYear);
			if ((year.intValue() < 1970) || (2037 < year.intValue())) {
				return null;
			}
			
			return year;
		} catch (RuntimeException re) {
			return null;
		}
	}

	private static Integer checkMonth(String ymd) {
		try {
			// The month is read from characters 4-5; a text shorter than 6 characters throws and
			// gives null.
			String textMonth = ymd.substring(4, 6);
	
			Integer month = new Integer(textMonth);
			if ((month.intValue() < 1) || (12 < month.intValue())) {
				return null;
			}
			
			return month;
		} catch (RuntimeException re) {
			return null;
		}
	}
	
	private static Integer checkDay(String ymd) {
		try {
			String textDay = ymd.substring(6, 8);
	
			Integer day = new Integer(textDay);
			if ((day.intValue() < 1) || (31 < day.intValue())) {
				return null;
			}
			
			return day;
		} catch (RuntimeException re) {
			return null;
		}
	}

	//
	// アクセサ
	//
	public String getFileName() {
		return FileName;
	}
	
	public long getLength() {
		return Length;
	}

	public String getCate() {
		return Cate;
	}

	public int getFileNo() {
		return FileNo;
	}

	public String getYMD() {
		return Ymd;
	}

	private Integer getYear() {
		// Reparses the stored text on each call instead of keeping the numbers; a year-category
		// text has no month digits, so getMonth returns null for it.
		return checkYear(getYMD());
	}

	private Integer getMonth() {
		return checkMonth(getYMD());
	}
	
	private Integer getDay() {
		return checkDay(getYMD());
	}

	public boolean isYMD(int year) {
		Integer targetYear = getYear();

		if ((targetYear != null) && (year == targetYear.intValue())) {
			return true;
		}
		
		return false;
	}
	
	public boolean isYMD(int year, int month) {
		// Each finer check first requires the coarser one, so isYMD(year, month, day) is true only
		// when year, month and day all agree.
		if(!isYMD(year)) {
			return false;
		}
		
		Integer targetMonth = getMonth();

		if ((targetMonth != null) && (month == targetMonth.intValue())) {
			return true;
		}
		
		return false;
	}

	public boolean isYMD(int year, int month, int day) {
		if(!isYMD(year, month)) {
			return false;
		}
		
		Integer targetDay = getDay();

		if ((targetDay != null) && (day == targetDay.intValue())) {
			return true;
		}
		
		return false;
	}

	//
	// Ymd To String
	//
	public static String changeFileName(String cate, String ymd, int fileNo) {
		// Joins the parts in the layout the parsers expect: ("McpDay", ymd, 3) gives "McpDay_"
		// followed by ymd and ".3".
		return new StringBuffer().append(cate).append(SEPARATOR_CATE).append(ymd)
				.append(SEPARATOR_FILE_NO).append(fileNo).toString();
	}

	public static String changeYMD(int year) {
		// The year is written without padding, so a year below 1000 gives fewer than the four
		// characters checkYear reads.
		return Integer.toString(year);
	}

	public static String changeYMD(int year, int month) {
		String str = changeYMD(year);
		
		// Pads a single-digit month with a zero: month 3 appends "03", and month 11 appends "11".
		if (month < 10) {
			str = new StringBuffer().append(str).append("0").toString();
		}
		str = new StringBuffer().append(str).append(month).toString();

		return str;
	}

	public static String changeYMD(int year, int month, int day) {
		String str = changeYMD(year, month);
		
		if (day < 10) {
			str = new StringBuffer().append(str).append("0").toString();
		}
		str = new StringBuffer().append(str).append(day).toString();
		
		return str;
	}
}
