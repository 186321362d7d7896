package belvinor.ml.aiss;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * フォルダに保存したファイル情報
 */
public class AISSFileInfo {
	
	//-------------------------------------------------------------------------------
	// 定数
	//-------------------------------------------------------------------------------
	
	static public final int FILE_NO_MIN = 1;	//!< ファイル番号の最小値
	/**
	 * The file number follows the last "." in the name, so a prefix containing "." still parses
	 * correctly.
	 */
	private static final String SEPARATOR_FILE_NO = ".";
	
	//-------------------------------------------------------------------------------
	// フィールド変数
	//-------------------------------------------------------------------------------
	
	private String Prefix;		//!< 接頭辞
	/**
	 * Always at least FILE_NO_MIN for instances parsed from names; numbers below that are
	 * rejected.
	 */
	private int FileNo;		//!< ファイル番号
	/**
	 * Eight-digit yyyymmdd text, kept exactly as parsed or generated.
	 */
	private String Ymd;		//!< 年月日
	
	//-------------------------------------------------------------------------------
	// コンストラクタ
	//-------------------------------------------------------------------------------
	
	/**
	* AISSFileInfoのコンストラクタ
	* @param prefix 接頭辞
	* @param ymd 年月日
	* @param fileNo ファイル番号
	*/
	private AISSFileInfo (String prefix, String ymd, int fileNo) {
		Prefix	= prefix;
		Ymd		= ymd;
		FileNo	= fileNo;
	}
	
	//-------------------------------------------------------------------------------
	// publicインタフェース
	//-------------------------------------------------------------------------------
	
	/**
	* 次に保存するファイル指定作成
	* @param prefix 接頭辞
	* @param list 保存済みファイル情報のリスト
	* @return AISSFileInfo ファイル情報
	*/
	public static AISSFileInfo nextFile (String prefix, List list) {
		// Relies on the list being sorted by createFileInfo(String, String[]), so index 0 holds
		// the newest file number.
		int fileNo;
		if (list.isEmpty()) {
			fileNo = FILE_NO_MIN;
		} else {
			// Example: newest saved number 5 gives next number 6.
			fileNo = nextFileNo(((AISSFileInfo)list.get(0)).getFileNo());
		}
		return createFileInfo(prefix, fileNo);
	}
	
	/**
	* ファイル情報作成
	* @param prefix 接頭辞
	* @param fileNo ファイル番号
	* @return AISSFileInfo ファイル情報
	*/
	private static AISSFileInfo createFileInfo (String prefix, int fileNo) {
		// Uses the current local date, so files written on the same day share the date part and
		// differ only by number.
		Calendar calendar = Calendar.getInstance();
		// Calendar months are zero-based, hence +1.
		String ymd = changeYMD(calendar.get(Calendar.YEAR),
							   calendar.get(Calendar.MONTH) + 1,
							   calendar.get(Calendar.DAY_OF_MONTH));
		return new AISSFileInfo(prefix, ymd, fileNo);
	}
	
	/**
	* ファイル情報の作成
	* @param prefix 接頭辞
	* @param fileNames ファイル名の配列
	* @return List ファイル情報のリスト
	*/
	public static List createFileInfo (String prefix, String[] fileNames) {
		// Names that do not parse are dropped silently; an empty or all-invalid array yields an
		// empty list.
		List list = new ArrayList();
		for (int i = 0; i < fileNames.length; i++) {
			AISSFileInfo info = createFileInfo(prefix, fileNames[i]);
			if (info == null) {
				continue;
			}
			list.add(info);
		}
		sortFileNo(list);
		return list;
	}
	
	/**
	* ファイルの作成
	* @param prefix 接頭辞
	* @param fileName ファイル名
	* @return ファイル情報
	*/
	private static AISSFileInfo createFileInfo (String prefix, String fileName) {
		if (fileName == null) {
			return null;
		}
		// The prefix must match exactly at the start; other files in the same directory are
		// ignored.
		if (!fileName.startsWith(prefix)) {
			return null;
		}
		// ファイル番号
		Integer fileNo = checkFileNo(fileName);
		if (fileNo == null) {
			return null;
		}
		// 年月日
		String ymd = checkYMD(prefix, fileName);
		if (ymd == null) {
			return null;
		}
		return new AISSFileInfo(prefix, ymd, fileNo.intValue());
	}
	
	/**
	* 年月日の文字列作成
	* @param year 年
	* @param month 月
	* @param day 日
	* @return String 年月日の文字列
	*/
	private static String changeYMD (int year, int month, int day) {
		// Example: 2024, 3, 7 gives "20240307". Years are not padded.
		String ym = "" + year;
		if (month < 10) {
			ym = ym + "0";
		}
		ym = ym + month;
		String ymd = ym;
		if (day < 10) {
			ymd = ymd + "0";
		}
		ymd = ymd + day;
		return ymd;
	}
	
	/**
	* ファイル名からファイル番号取得
	* @param fileName ファイル名
	* @return Integer ファイル番号
	*/
	private static Integer checkFileNo (String fileName) {
		try {
			// With no "." in the name, lastIndexOf returns -1, so the whole name is parsed as the
			// number and normally fails.
			String numStr = fileName.substring(fileName.lastIndexOf(SEPARATOR_FILE_NO) + 1);
			Integer fileNo = new Integer(numStr);
			// A zero or negative number is treated as not a managed file.
			if (fileNo.intValue() < FILE_NO_MIN) {
				return null;
			}
			return fileNo;
		} catch (RuntimeException e) {
			return null;
		}
	}
	
	/**
	* ファイル名から年月日取得
	* @param prefix 接頭辞
	* @param fileName ファイル名
	* @return String 年月日の文字列
	*/
	private static String checkYMD (String prefix, String fileName) {
		try {
			int nameBegin = prefix.length();
			int nameEnd = fileName.lastIndexOf(SEPARATOR_FILE_NO);
			// Only the first eight characters are checked, and the month and day values are not
			// range-checked. Any extra text between the date and "." is still accepted.
			String ymd = fileName.substring(nameBegin, nameEnd);
			// 年のチェック
			Integer year = checkYear(ymd);
			// 月のチェック
			Integer month = checkMonth(ymd);
			// 日のチェック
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
	* 年のチェック
	* @param ymd 年月日の文字列
	* @return Integer 年
	*/
	private static Integer checkYear (String ymd) {
		try {
			String numStr = ymd.substring(0, 4);
			Integer year = new Integer(numStr);
			return year;
		} catch (RuntimeException e) {
			return null;
		}
	}
	
	/**
	* 月のチェック
	* @param ymd 年月日の文字列
	* @return Integer 月
	*/
	private static Integer checkMonth (String ymd) {
		try {
			String numStr = ymd.substring(4, 6);
			Integer month = new Integer(numStr);
			return month;
		} catch (RuntimeException e) {
			return null;
		}
	}
	
	/**
	* 日のチェック
	* @param ymd 年月日の文字列
	* @return Integer 日
	*/
	private static Integer checkDay (String ymd) {
		try {
			String numStr = ymd.substring(6, 8);
			Integer day = new Integer(numStr);
			return day;
		} catch (RuntimeException e) {
			return null;
		}
	}
	
	/**
	* ファイル名
	* @return String ファイル名
	*/
	public String getFileName () {
		return new StringBuffer()
					.append(Prefix)
					.append(Ymd)
					.append(SEPARATOR_FILE_NO)
					.append(FileNo)
					.toString();
	}
	
	/**
	* ファイル番号の取得
	* @return int ファイル番号
	*/
	public int getFileNo () {
		return FileNo;
	}
	
	/**
	* 次に保存するファイル番号の作成
	* @param oldFileNo 古いファイル番号
	* @return int 新しいファイル番号
	*/
	private static int nextFileNo (int oldFileNo) {
		// Integer.MAX_VALUE + 1 overflows to negative, so the number wraps back to FILE_NO_MIN.
		int newFileNo = oldFileNo + 1;
		if (newFileNo < FILE_NO_MIN) {
			newFileNo = FILE_NO_MIN;
		}
		return newFileNo;
	}
	
	/**
	* ファイル番号の降順でソート
	* @param list ファイル情報のリスト
	*/
	private static void sortFileNo (List list) {
		if (list.isEmpty()) {
			return;
		}
		// Descending order: the highest file number comes first.
		Collections.sort(list, new Comparator() {
			public int compare(Object a, Object b) {
				int fileNoA = ((AISSFileInfo)a).getFileNo();
				int fileNoB = ((AISSFileInfo)b).getFileNo();
				if (fileNoA < fileNoB) {
					return 1;
				} else if (fileNoA > fileNoB) {
					return -1;
				}
				return 0;
			}
		});
		// After a wrap, the highest numbers are actually the oldest files, so they are moved to
		// the end.
		sortFileNoCyclic(list);
	}
	
	/**
	* ファイル番号の周期性を考慮した降順ソート
	* @param list ファイル情報のリスト
	*/
	private static void sortFileNoCyclic (List list) {
		int fileNoMax = Integer.MAX_VALUE;  //ファイル番号の最大値
		// Only applies when a file with Integer.MAX_VALUE exists, meaning numbering has wrapped.
		if (((AISSFileInfo)list.get(0)).getFileNo() != fileNoMax) {
			// ファイル番号が反転していない
			return;
		}
		int lastFileNo = Integer.MIN_VALUE; //直前のファイル番号 初期値は未設定を表す
		List buffer = new ArrayList();  //最大値から連番で続くファイルのリスト
		while (!list.isEmpty()) {
			// 最大値から降順にチェック
			AISSFileInfo info = (AISSFileInfo)list.get(0);
			int fileNo = info.getFileNo();
			if (lastFileNo == Integer.MIN_VALUE) {
				// 最初のファイル番号
				list.remove(0);
				buffer.add(info);
				lastFileNo = fileNo;
				continue;
			}
			// A gap larger than 1 ends the run that counts down from the maximum. Example: MAX,
			// MAX-1, 3, 2 moves MAX and MAX-1 behind 3 and 2.
			if (lastFileNo - fileNo > 1) {
				// ファイル番号が2以上離れている
				// 連番が途切れたため、ここから先は番号が一巡した後の新しいファイルと判断する
				break;
			}
			list.remove(0);
			buffer.add(info);
			lastFileNo = fileNo;
		}
		// The old run is appended after the remaining newer files, so index 0 is again the newest.
		Iterator it = buffer.iterator();
		while (it.hasNext()) {
			list.add(it.next());
		}
	}
}
