package belvinor.openduet.database.cht;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

/**
 * CHT 用の定数、判断、取得を行う Utility
 */
public class CHTUtil {

  private CHTUtil() {
  }

  /**
   * チャートトレンドレコードで使われているカテゴリ名をすべて取得する。
   * @return カテゴリ全部
   */
  public static String[] getCateAll() {
    return new String[] {
      CHTTable.CATE_CHT_5MIN_SYS,
      CHTTable.CATE_CHT_30MIN_SYS,
      CHTTable.CATE_CHT_5MIN_UNIT,
      CHTTable.CATE_CHT_30MIN_UNIT
    };
  }

  /**
   * カテゴリが適切かを判断する。
   * @param cate カテゴリ
   * @return 判断結果
   */
  public static boolean checkCategory(String cate) {
    String[] cateAll = getCateAll();

    for (int i = 0; i < cateAll.length; i++) {
      if (cateAll[i].equals(cate)) {
	return true;
      }
    }
    return false;
  }

  /**
   * グループ値を判断される。
   * @param group グループ値
   * @return 判断結果
   */
  public static boolean checkGroup(int group) {
    if (group < CHTTable.GROUP_MIN || group > CHTTable.GROUP_MAX) {
      return false;
    }
    return true;
  }

  /**
   * アドレス値を判断される。
   * @param address アドレス値
   * @return 判断結果
   */
  public static boolean checkAddress(int address) {
    if (address < CHTTable.ADDRESS_MIN || address > CHTTable.ADDRESS_MAX) {
      return false;
    }
    return true;
  }

  /**
   * センサー値を判断される。
   * @param sensor センサー値
   * @return 判断結果
   */
  public static boolean checkSensor(int sensor) {
    if (sensor < CHTTable.SENSOR_MIN || sensor > CHTTable.SENSOR_MAX) {
      return false;
    }
    return true;
  }

  /**
   * 年を判断される。
   * @param year 年
   * @return 判断結果
   */
  public static boolean checkYear(int year) {
    if (year < CHTTable.YEAR_MIN || year > CHTTable.YEAR_MAX) {
      return false;
    }
    return true;
  }

  /**
   * 月を判断される。
   * @param month 月
   * @return 判断結果
   */
  public static boolean checkMonth(int month) {
    if (month < CHTTable.MONTH_MIN || month > CHTTable.MONTH_MAX) {
      return false;
    }
    return true;
  }

  /**
   * 日を判断される。
   * @param day 日
   * @return 判断結果
   */
  public static boolean checkDay(int day) {
    if (day < CHTTable.DAY_MIN || day > CHTTable.DAY_MAX) {
      return false;
    }
    return true;
  }

  /**
   * カテゴリからフォルダパスを生成する。
   * @param cate カテゴリ
   * @return フォルダ
   */
  public static String changeFolder(String cate) {
    if (checkCategory(cate)) {
      return new StringBuffer().
	append(CHTTable.FOLDER).
	append(cate).
	append(File.separatorChar).
	toString();
    }
    return null;
  }

  /**
   * カテゴリに対する最大サイズを取得する。
   * @param cate カテゴリ
   * @return 最大サイズ
   */
  public static long changeMaxSize(String cate) {

    // An unknown category leaves all factors at 0, so the result is 0.
    int group = 0;

    int maxFrame = 0;

    int dataSize = 0;

    /* グループ数、最大フレーム数、1レコードのデータサイズの取得 */
    if ((CHTTable.CATE_CHT_5MIN_SYS).equals(cate)) {
      group = 50;
      maxFrame = CHTTable.FRAME_MAX_5MIN;

      dataSize = 29;
    } else if ((CHTTable.CATE_CHT_30MIN_SYS).equals(cate)) {
      group = 50;
      maxFrame = CHTTable.FRAME_MAX_30MIN;

      dataSize = 45;
    } else if ((CHTTable.CATE_CHT_5MIN_UNIT).equals(cate)) {
      group = 50;
      maxFrame = CHTTable.FRAME_MAX_5MIN;

      dataSize = 26;
    } else if ((CHTTable.CATE_CHT_30MIN_UNIT).equals(cate)) {
      group = 50;
      maxFrame = CHTTable.FRAME_MAX_30MIN;

      dataSize = 92;
    }

    // The long cast stops int overflow; for example CHT30MinUnit gives 50 * 38024 * 92 =
    // 174910400.
    return ((long) group * maxFrame * dataSize);
  }

  /**
   * カテゴリに対する最大管理ファイル個数を取得する。
   * @param cate カテゴリ
   * @return 最大管理ファイル個数
   */
  public static int changeMaxCount(String cate) {
    // An unknown category gives 0.
    int fileCnt = 0;

    if ((CHTTable.CATE_CHT_5MIN_SYS).equals(cate) ||
	(CHTTable.CATE_CHT_5MIN_UNIT).equals(cate)) {
      fileCnt = CHTTable.FILE_CNT_MAX_5MIN;
    } else if ((CHTTable.CATE_CHT_30MIN_SYS).equals(cate) ||
	       (CHTTable.CATE_CHT_30MIN_UNIT).equals(cate)) {
      fileCnt = CHTTable.FILE_CNT_MAX_30MIN;
    }

    return fileCnt;
  }

  /**
   * ファイル番号によりファイル個数をソートし、ソート後の ファイル情報ベクタを返す。
   * @param files ソート対象のファイル情報ベクタ
   * @param ascFlag true の場合、昇順にソートし、false の場合、降順にソートする。
   * @return ファイルによりソート後のファイル情報ベクタ
   */
  public static Vector sortFileNo(Vector files,
				  boolean ascFlag) {
    // Only the Vector is cloned; the sort reorders this copy and the caller's list keeps its
    // order, while the elements are shared.
    Vector copyFiles = (Vector) files.clone();

    int change = 0;

    // A bubble sort with strict comparisons, so entries with equal numbers keep their relative
    // order.
    for (int j = 0; j < copyFiles.size() - 1; j++) {   // Position in the element array
      for (int i = 0; i < copyFiles.size() - j - 1; i++) { // Comparing elements

	CHTFileInfo fileInfo1 =
	  (CHTFileInfo) copyFiles.elementAt(i);
	CHTFileInfo fileInfo2 =
	  (CHTFileInfo) copyFiles.elementAt(i + 1);

	int fileNo1 = fileInfo1.getFileNo();
	int fileNo2 = fileInfo2.getFileNo();

	change = 0;
	if (ascFlag) {
	  if (fileNo1 > fileNo2) {
	    change = 1;
	  }
	} else {
	  if (fileNo1 < fileNo2) {
	    change = 1;
	  }
	}

	if (change == 1) {
	  copyFiles.setElementAt(fileInfo2, i);
	  copyFiles.setElementAt(fileInfo1, i + 1);
	}
      }
    }
    return copyFiles;
  }

  /**
   * ファイルベクタの中にファイル番号の順に、最大ファイル番号を検索し、取得する。
   * @param files 検索対象
   * @return 最大ファイル番号の情報
   */
  public static CHTFileInfo searchFileNoMax(Vector files) {
    CHTFileInfo maxFileInfo = null;

    Enumeration e = files.elements();
    while (e.hasMoreElements()) {
      CHTFileInfo fileInfo =
	(CHTFileInfo) e.nextElement();
      int fileNo = fileInfo.getFileNo();

      // On ties the first entry found is kept; an empty vector gives null. Every element must be a
      // CHTFileInfo or the cast throws.
      if (maxFileInfo == null) {
	maxFileInfo = fileInfo;
      } else if (maxFileInfo.getFileNo() < fileNo) {
	maxFileInfo = fileInfo;
      }

    }
    return maxFileInfo;
  }

  /**
   * ファイルベクタの中に年、月、日によって、検索する。
   * 1つ以上の条件を満足するファイルがあれば、その検索結果ベクタを返す。
   * @param files 検索対象
   * @param year 年
   * @param month 月
   * @param day 日
   * @return 検索されたファイル情報ベクタ
   */
  public static Vector searchYMD(Vector files,
				 int year,
				 int month,
				 int day) {
    Vector resultFiles = new Vector();

    Enumeration e = files.elements();
    while (e.hasMoreElements()) {
      CHTFileInfo fileInfo =
	(CHTFileInfo) e.nextElement();

      // Only exact year, month and day matches are kept; an empty result means no file matched.
      if (fileInfo.isYMD(year, month, day)) {
	resultFiles.addElement(fileInfo);
      }

    }
    return resultFiles;
  }

}
