package belvinor.openduet.database.cht;

/**
 * チャートトレンドクラス(CSV)内部でのファイル情報の管理を行うクラス
 */
class CHTFileInfo {

  /**
   * File names have the form <category>_<yyyymmdd>.<number>; the category ends at the first "_"
   * and the number starts after the last ".".
   */
  private final static String SEPARATOR_CATE = "_";
  private final static String SEPARATOR_FILE_NO = ".";

  public final static int FILE_NO_MIN = 1;

  private String Cate;
  private int FileNo;
  private String Ymd;
  private long Length;

  /**
   * コンストラクタ。
   * @param cate カテゴリ名
   * @param fileNo ファイル番号
   * @param ymd yyyymmdd の日付文字列
   * @param length ファイルの大きさ
   */
  private CHTFileInfo(String cate,
		      int fileNo, 
		      String ymd, 
		      long length) {

    this.Cate = cate;
    this.FileNo = fileNo;
    this.Ymd = ymd;
    this.Length = length;
  }

  /**
   * ファイル情報を生成する。
   * @param fileName ファイル名
   * @param length ファイルの大きさ
   * @return ファイル情報
   */
  public static CHTFileInfo createFileInfo(String fileName,
					   long length) {
    // Each part is parsed on its own, and any failure yields null rather than an exception, so
    // callers must check for null before use.
    String cate = checkCate(fileName);
    Integer fileNo = checkFileNo(fileName);
    String ymd = checkYMD(fileName);

    if (cate == null || fileNo == null || ymd == null) {
      return null;
    }
    return new CHTFileInfo(cate,
			   fileNo.intValue(),
			   ymd,
			   length);
  }

  /**
   * カテゴリ名が一致しているかを確認する。
   * @param cate カテゴリ名
   * @param fileName ファイル名
   * @return true::都合条件に合致する場合<br>
   *         false::都合条件に合致しない場合
   */
  public static boolean equalsCate(String cate, String fileName) {
    // A file name with no valid category makes checkCate return null, which never equals a
    // non-null cate; a null cate argument throws here.
    String test = checkCate(fileName);
    if (cate.equals(test)) {
      return true;
    }
    return false;
  }

  /**
   * カテゴリ名を取得する
   * @param fileName ファイル名
   * @return カテゴリ名
   */
  private static String checkCate(String fileName) {

    try {
      // With no "_" indexOf returns -1, and substring(0, -1) throws; the catch below turns that
      // into null.
      int sepCate = fileName.indexOf(SEPARATOR_CATE);

      String cate = fileName.substring(0, sepCate);

      if (!CHTUtil.checkCategory(cate)) {
   	return null;
      }

      return cate;

    } catch (RuntimeException e) {
      return null;
    }
  }

  /**
   * ファイル通番を取得する
   * @param fileName ファイル名
   * @return ファイル通番
   */
  private static Integer checkFileNo(String fileName) {

    try {
      int sepFileNo = fileName.lastIndexOf(SEPARATOR_FILE_NO);

      // With no "." lastIndexOf returns -1, so the whole name is parsed as the number and normally
      // fails to convert.
      String sFileNo = fileName.substring(sepFileNo + 1);

      // Signs and out-of-int-range text throw NumberFormatException, which is caught below; zero
      // and negatives are rejected by the FILE_NO_MIN check.
      Integer fileNo = new Integer(sFileNo);

      if (fileNo.intValue() < FILE_NO_MIN) {
   	return null;
      }

      return fileNo;

    } catch (RuntimeException e) {
      return null;
    }
  }

  /**
   * 次の通番を取得する。
   * @param fileNo 現在の通番
   * @return 次の通番
   */
  public static int nextFileNo(int fileNo) {
    // When fileNo is Integer.MAX_VALUE the sum wraps to a negative value, and this clamp restarts
    // numbering at FILE_NO_MIN.
    int nextFileNo = fileNo + 1;

    if (nextFileNo < FILE_NO_MIN) {
      nextFileNo = FILE_NO_MIN;
    }
    return nextFileNo;
  }

  /**
   * YMD(yyyymmdd) を取得する。
   * @param fileName ファイル名
   * @return YMD を格納した文字列
   */
  private static String checkYMD(String fileName) {

    try {
      int sepCate = fileName.indexOf(SEPARATOR_CATE);
      int sepFileNo = fileName.lastIndexOf(SEPARATOR_FILE_NO);

      String cate = fileName.substring(0, sepCate);

      // The date text lies between the first "_" and the last "."; for "CHT5MinSys_20240131.3" it
      // is "20240131".
      String ymd = fileName.substring(sepCate + 1, sepFileNo);

      if (!CHTUtil.checkCategory(cate)) {
   	return null;
      }

      // Only positions 0-8 are checked, so extra trailing characters in the date part are still
      // accepted.
      Integer year = checkYear(ymd);
      Integer month = checkMonth(ymd);
      // Day is checked only against 1..31, so a date such as 20230231 passes.
      Integer day = checkDay(ymd);

      if (year == null || month == null || day == null) {
   	return null;
      }
      
      return ymd;

    } catch (RuntimeException e) {
      return null;
    }
  }

  /**
   * ファイル名の Ymd から、年を取得する。
   * @param ymd ファイル名に含まれる yyyymmdd の文字列
   * @return 年
   */
  private static Integer checkYear(String ymd) {
    try {
      String sYear = ymd.substring(0, 4);
      Integer year = new Integer(sYear);
      
      if (!CHTUtil.checkYear(year.intValue())) {
	return null;
      }
      
      return year;
    } catch (RuntimeException e) {
      return null;
    }
  }

  /**
   * ファイル名の Ymd から、月を取得する。
   * @param ymd ファイル名に含まれる yyyymmdd の文字列
   * @return 月
   */
  private static Integer checkMonth(String ymd) {
    try {
      String sMonth = ymd.substring(4, 6);
      Integer month = new Integer(sMonth);
      
      if (!CHTUtil.checkMonth(month.intValue())) {
	return null;
      }
      
      return month;
    } catch (RuntimeException e) {
      return null;
    }
  }

  /**
   * ファイル名の Ymd から、日を取得する。
   * @param ymd ファイル名に含まれる yyyymmdd の文字列
   * @return 日
   */
  private static Integer checkDay(String ymd) {
    try {
      String sDay = ymd.substring(6, 8);
      Integer day = new Integer(sDay);
      
      if (!CHTUtil.checkDay(day.intValue())) {
	return null;
      }
      
      return day;
    } catch (RuntimeException e) {
      return null;
    }
  }

  /**
   * ファイル名を取得する。
   * @return ファイル名
   */
  public String getFileName() {
    return changeFileName(this.Cate, this.Ymd, this.FileNo);
  }

  /**
   * ファイルのサイズを取得する。
   * @return ファイルのサイズ
   */
  public long getLength() {
    return this.Length;
  }

  /**
   * ファイル名に含まれるカテゴリ名を取得する。
   * @return カテゴリ名
   */
  public String getCate() {
    return this.Cate;
  }

  /**
   * ファイル名に含まれるファイル通番を取得する。
   * @return ファイル通番
   */
  public int getFileNo() {
    return this.FileNo;
  }

  /**
   * ファイル名に含まれる yyyymmdd の文字列を取得する。
   * @return yyyymmdd の文字列
   */
  public String getYMD() {
    return this.Ymd;
  }

  /**
   * ファイル名に含まれる年を取得する。
   * @return 年
   */
  public Integer getYear() {
    // Year, month and day are reparsed from Ymd on every call; Ymd passed validation at creation,
    // so these return non-null for instances built by createFileInfo.
    return checkYear(getYMD());
  }

  /**
   * ファイル名に含まれる月を取得する。
   * @return 月
   */
  public Integer getMonth() {
    return checkMonth(getYMD());
  }

  /**
   * ファイル名に含まれる日を取得する。
   * @return 日
   */
  public Integer getDay() {
    return checkDay(getYMD());
  }

  /**
   * ファイル名から取得できる年が等しいかを判断する。
   * @param year 年
   * @return true::判断条件に合致する場合<br>
   *         false::判断条件に合致しない場合
   */
  private boolean isYMD(int year) {
    /* 有効年判断 */
    Integer fileYear = getYear();
    // The year, month and day overloads chain, so a full match requires every field to agree.
    if (fileYear == null || year != fileYear.intValue()) {
      return false;
    }
    return true;
  }

  /**
   * ファイル名から取得できる年月が等しいかを判断する。
   * @param year 年
   * @param month 月
   * @return true::判断条件に合致する場合<br>
   *         false::判断条件に合致しない場合
   */
  private boolean isYMD(int year, int month) {
    /* 有効年判断 */
    if (isYMD(year) == false) {
      return false;
    }

    /* 有効月判断 */
    Integer fileMonth = getMonth();
    if (fileMonth == null || month != fileMonth.intValue()) {
      return false;
    }
    return true;
  }

  /**
   * ファイル名から取得できる年月が等しいかを判断する。
   * @param year 年
   * @param month 月
   * @param day 日
   * @return true::判断条件に合致する場合<br>
   *         false::判断条件に合致しない場合
   */
  public boolean isYMD(int year, int month, int day) {
    /* 有効年月判断 */
    if (isYMD(year, month) == false) {
      return false;
    }

    /* 有効日判断 */
    Integer fileDay = getDay();
    if (fileDay == null || day != fileDay.intValue()) {
      return false;
    }
    return true;
  }

  /**
   * カテゴリ、ymd、通番からファイル名を生成する。
   * @param cate カテゴリ名
   * @param ymd yyyymmdd の文字列
   * @param fileNo 通番
   * @return ファイル名
   */
  public static String changeFileName(String cate, String ymd,
				      int fileNo) {
    // This rebuilds the same form that createFileInfo parses, for example ("CHT5MinSys",
    // "20240131", 3) gives "CHT5MinSys_20240131.3".
    return new StringBuffer().
	     append(cate).append(SEPARATOR_CATE).
	     append(ymd).append(SEPARATOR_FILE_NO).append(fileNo).
	     toString();
  }

  /**
   * 年から yyyymmdd を生成する。
   * @param year 年
   * @return 生成された yyyymmdd の文字列
   */
  private static String changeYMD(int year) {
    // The year is appended without padding, so a year under 1000 would not give four digits.
    return new StringBuffer().append("").
      append(year).toString();
  }

  /**
   * 年、月から yyyymmdd を生成する。
   * @param year 年
   * @param month 月
   * @return 生成された yyyymmdd の文字列
   */
  private static String changeYMD(int year, int month) {
    String N = "";
    String ymd = new StringBuffer().append("").
      append(changeYMD(year)).toString();

    // Zero-pads a single-digit month, for example 2024 and 3 give "202403".
    if (month < 10) {
      N = new StringBuffer().append(N).append("0").toString();
    }
    N = new StringBuffer().append(N).append(month).toString();

    ymd = new StringBuffer().
      append(ymd).
      append(N).
      toString();
    return ymd;
  }

  /**
   * 年、月、日から yyyymmdd を生成する。
   * @param year 年
   * @param month 月
   * @param day 日
   * @return 生成された yyyymmdd の文字列
   */
  public static String changeYMD(int year, int month, int day) {
    String D = "";
    String ymd = new StringBuffer().append("").
      append(changeYMD(year, month)).toString();

    // Zero-pads a single-digit day, for example (2024, 3, 5) gives "20240305".
    if (day < 10) {
      D = new StringBuffer().append(D).append("0").toString();
    }
    D = new StringBuffer().append(D).append(day).toString();

    ymd = new StringBuffer().
      append(ymd).
      append(D).
      toString();
    return ymd;
  }

}
