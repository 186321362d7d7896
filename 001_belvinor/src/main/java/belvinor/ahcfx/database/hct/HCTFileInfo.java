package belvinor.ahcfx.database.hct;

/**
 * Parsed form of a trend file name "<cate>_<ymd>.<fileNo>", e.g. "HCTDay_20240115.3".
 */
public class HCTFileInfo {
	
	/* 最小 ファイル連番 */
	public static final int FILE_NO_MIN = 1;
	
	/* 区分と年月日との区切り文字 */
	private static final String SEPARATOR_CATE = "_";
	/* 年月日とファイル連番との区切り文字 */
	private static final String SEPARATOR_FILE_NO = ".";
	
	/* フィールド */
	private String Cate;						// 区分
	private int FileNo;							// ファイル連番
	private String Ymd;							// 年月日
	private long Length;						// ファイル長
	
	/**
	 * コンストラクタ
	 * 
	 * @param cate							区分
	 * @param fileNo						ファイル連番
	 * @param ymd							年月日
	 * @param length						ファイル長
	 */
	private HCTFileInfo(final String cate, final int fileNo, final String ymd, final long length) {
		Cate = cate;
		FileNo = fileNo;
		Ymd = ymd;
		Length = length;
	}
	
	/**
	 * 生成する
	 * 
	 * @param fileName						ファイル名
	 * @param length						ファイル長
	 * @return								ＨＣＴファイル情報
	 */
	public static HCTFileInfo createFileInfo(final String fileName, final long length) {
		// All three parts must parse; any failure makes the whole name invalid and returns null.
		String cate = checkCate(fileName);
		Integer fileNo = checkFileNo(fileName);
		String ymd = checkYMD(fileName);
		
		if ((null == cate)
				|| (null == fileNo)
				|| (null == ymd)) {
			return null;
		}
		
		return new HCTFileInfo(cate, fileNo.intValue(), ymd, length);
	}
	
	/**
	 * ファイル名の区分が指定区分に該当するかどうかを調べる
	 * 
	 * @param cate							区分
	 * @param fileName						ファイル名
	 * @return								ファイル名に該当するかどうか
	 */
	public static boolean equalsCate(final String cate, final String fileName) {
		// A null category argument throws; a file name without a valid category gives false.
		if (cate.equals(checkCate(fileName))) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 区分をチェックして返す
	 * 
	 * @param fileName						ファイル名
	 * @return								区分
	 */
	private static String checkCate(final String fileName) {
		try {
			/* 区分 */
			String cate = fileName.substring(0, fileName.indexOf(SEPARATOR_CATE));
			/* 区分が無効な場合は null */
			if (!HCTUtil.checkCategory(cate)) {
				return null;
			}
			
			return cate;
		} catch (RuntimeException e) {
			return null;
		}
	}

	/**
	 * ファイル連番をチェックして返す
	 * 
	 * @param fileName						ファイル名
	 * @return								ファイル連番
	 */
	private static Integer checkFileNo(final String fileName) {
		try {
			/* ファイル連番 */
			String str = fileName.substring(fileName.lastIndexOf(SEPARATOR_FILE_NO) + 1);
			/* ファイル連番 */
			Integer fileNo = new Integer(str);
			/* ファイル連番が最小未満の場合は null */
			if (FILE_NO_MIN > fileNo.intValue()) {
				return null;
			}
			
			return fileNo;
		} catch (RuntimeException e) {
			return null;
		}
	}

	/**
	 * 次のファイル連番を返す
	 * 
	 * @param fileNo						ファイル連番
	 * @return								次のファイル連番
	 */
	public static int nextFileNo(final int fileNo) {
		/* 次のファイル連番 */
		int nextFileNo = fileNo + 1;
		/* ファイル連番調整 */
		if (FILE_NO_MIN > nextFileNo) {
			nextFileNo = FILE_NO_MIN;
		}
		
		return nextFileNo;
	}
	
	/**
	 * 年月日をチェックして返す
	 * 
	 * @param fileName						ファイル名
	 * @return								年月日
	 */
	private static String checkYMD(final String fileName) {
		try {
			/* 区切り文字位置 */
			int separatorCateIndex = fileName.indexOf(SEPARATOR_CATE);
			/* 区切り文字位置 */
			int separatorFileNoIndex = fileName.lastIndexOf(SEPARATOR_FILE_NO);
			/* 区切り文字による分離 */
			String cate = fileName.substring(0, separatorCateIndex);
			String str = fileName.substring(separatorCateIndex + 1, separatorFileNoIndex);
			
			// The date length depends on the category: yyyyMMdd for 5-minute, 30-minute and daily
			// files, yyyyMM for monthly, yyyy for yearly. Only leading characters are checked, so
			// longer strings also pass.
			if (HCTTable.CATE_HCT_5MIN.equals(cate)
					|| HCTTable.CATE_HCT_30MIN.equals(cate)
					|| HCTTable.CATE_HCT_DAY.equals(cate)) {
				Integer year = checkYear(str);
				Integer month = checkMonth(str);
				Integer day = checkDay(str);
				if ((null != year)
						&& (null != month)
						&& (null != day)) {
					return str;
				}
			}
			
			if (HCTTable.CATE_HCT_MONTH.equals(cate)) {
				Integer year = checkYear(str);
				Integer month = checkMonth(str);
				if ((null != year)
						&& (null != month)) {
					return str;
				}
			}
			
			if (HCTTable.CATE_HCT_YEAR.equals(cate)) {
				Integer year = checkYear(str);
				if (null != year) {
					return str;
				}
			}

			return null;
		} catch (RuntimeException e) {
			return null;
		}
	}
	
	/**
	 * 年をチェックして返す
	 * 
	 * @param ymd							年月日
	 * @return								年
	 */
	private static Integer checkYear(final String ymd) {
		try {
			// Fewer than 4 characters makes substring throw, giving null.
			String str = ymd.substring(0, 4);
			
			/* 年 */
			Integer year = new Integer(str);
			if (!HCTUtil.checkYear(year.intValue())) {
				return null;
			}
			
			return year;
		} catch (RuntimeException e) {
			return null;
		}
	}
	
	/**
	 * 月をチェックして返す
	 * 
	 * @param ymd							年月日
	 * @return								月
	 */
	private static Integer checkMonth(final String ymd) {
		try {
			String str = ymd.substring(4, 4 + 2);
			
			/* 月 */
			Integer month = new Integer(str);
			if (!HCTUtil.checkMonth(month.intValue())) {
				return null;
			}
			
			return month;
		} catch (RuntimeException e) {
			return null;
		}
	}
	
	/**
	 * 日をチェックして返す
	 * 
	 * @param ymd							年月日
	 * @return								日
	 */
	private static Integer checkDay(final String ymd) {
		try {
			String str = ymd.substring(4 + 2, 4 + 2 + 2);
			
			/* 日 */
			Integer day = new Integer(str);
			// Days are checked only against 1 to 31, not against the month's length.
			if (!HCTUtil.checkDay(day.intValue())) {
				return null;
			}
			
			return day;
		} catch (RuntimeException e) {
			return null;
		}
	}
	
	/**
	 * @return								ファイル名
	 */
	public String getFileName() {
		return changeFileName(Cate, Ymd, FileNo);
	}

	/**
	 * @return								ファイル長
	 */
	public long getLength() {
		return Length;
	}
	
	/**
	 * @return								区分
	 */
	public String getCate() {
		return Cate;
	}
	
	/**
	 * @return								ファイル連番
	 */
	public int getFileNo() {
		return FileNo;
	}
	
	/**
	 * @return								年月日
	 */
	public String getYMD() {
		return Ymd;
	}
	
	/**
	 * @return								年
	 */
	public Integer getYear() {
		// Year, month and day are parsed again from the stored string on every call; a yearly file
		// yields null for month and day.
		return checkYear(getYMD());
	}
	
	/**
	 * @return								月
	 */
	public Integer getMonth() {
		return checkMonth(getYMD());
	}
	
	/**
	 * @return								日
	 */
	public Integer getDay() {
		return checkDay(getYMD());
	}

	/**
	 * 指定年に該当するかどうかを判定する
	 * 
	 * @param year							年
	 * @return								指定年に該当するかどうか
	 */
	public boolean isYMD(final int year) {
		Integer thisYear = getYear();
		if ((null != thisYear)
				&& (year == thisYear.intValue())) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * 指定年月に該当するかどうかを判定する
	 * 
	 * @param year							年
	 * @param month							月
	 * @return								指定年月に該当するかどうか
	 */
	public boolean isYMD(final int year, final int month) {
		if (!isYMD(year)) {
			return false;
		}
		
		Integer thisMonth = getMonth();
		if ((null != thisMonth)
				&& (month == thisMonth.intValue())) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * 指定年月日に該当するかどうかを判定する
	 * 
	 * @param year							年
	 * @param month							月
	 * @param day							日
	 * @return								指定年月日に該当するかどうか
	 */
	public boolean isYMD(final int year, final int month, final int day) {
		// Each narrower check first requires the wider ones, so a monthly file never matches a
		// specific day.
		if (!isYMD(year, month)) {
			return false;
		}
		
		Integer thisDay = getDay();
		if ((null != thisDay)
				&& (day == thisDay.intValue())) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * 指定パラメータからファイル名に変換する
	 * 
	 * @param cate							区分
	 * @param ymd							年月日
	 * @param fileNo						ファイル連番
	 * @return								ファイル名
	 */
	public static String changeFileName(final String cate, final String ymd, final int fileNo) {
		// Inverse of createFileInfo: changeFileName("HCTDay", "20240115", 3) gives
		// "HCTDay_20240115.3".
		return new StringBuffer("").append(cate).append(SEPARATOR_CATE).append(ymd).append(SEPARATOR_FILE_NO).append(fileNo).toString();
	}
	
	/**
	 * 指定パラメータから年月日に変換する
	 * 
	 * @param year							年
	 * @return								年月日
	 */
	public static String changeYMD(final int year) {
		return new StringBuffer("").append(year).toString();
	}
	
	/**
	 * 指定パラメータから年月日に変換する
	 * 
	 * @param year							年
	 * @param month							月
	 * @return								年月日
	 */
	public static String changeYMD(final int year, final int month) {
		String ymd = new StringBuffer("").append(changeYMD(year)).toString();
		// Months below 10 are zero-padded so the date keeps fixed width; example: 2024, 3 gives
		// "202403".
		if (10 > month) {
			ymd = new StringBuffer("").append(ymd).append("0").toString();
		}
		return new StringBuffer("").append(ymd).append(month).toString();
	}

	/**
	 * 指定パラメータから年月日に変換する
	 * 
	 * @param year							年
	 * @param month							月
	 * @param day							日
	 * @return								年月日
	 */
	public static String changeYMD(final int year, final int month, final int day) {
		String ymd = new StringBuffer("").append(changeYMD(year, month)).toString();
		if (10 > day) {
			ymd = new StringBuffer("").append(ymd).append("0").toString();
		}
		return new StringBuffer("").append(ymd).append(day).toString();
	}
}
