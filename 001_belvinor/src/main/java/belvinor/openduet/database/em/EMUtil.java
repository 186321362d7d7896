/*
 * Maps the category names from EMTable to their directory, maximum file size and file-count limit,
 * and searches or sorts Vectors of EMFileInfo by file number or date. An unknown category gives
 * null for the folder and 0 for every limit, and checkCategory can tell such names apart first.
 * The search and sort methods keep the source order and leave the input Vector unchanged.
 */
package belvinor.openduet.database.em;

import java.io.File;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Vector;

public class EMUtil {

	private EMUtil() {
	}

	/**
	 * カテゴリー名のチェック．<br>
	 * 
	 * @param cate カテゴリー名
	 * @return	true=カテゴリー名あり false=カテゴリー名なし
	 */
	public static boolean checkCategory(String cate) {
		for (int i = 0; i < EMTable.CATE.length; i++) {
			if (EMTable.CATE[i].equals(cate)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the category's directory under EMTable.FOLDER with a trailing separator, ready for a
	 * file name to be appended. It returns null for any name not in EMTable.CATE, including null.
	 */
	public static String changeFolder(String cate) {
		if (checkCategory(cate)) {
			return (EMTable.FOLDER + cate + File.separatorChar);
		} else {
			return null;
		}
	}

	/**
	 * カテゴリー別に Fileサイズ最大値を返す．<br>
	 * 
	 * @param cate カテゴリー名
	 */
	public static long changeMaxSize(String cate) {
		// The first factor is cast to long, so the product is computed in long arithmetic. Example
		// for OcYear: 50 addresses * 6 frames * 16 bytes = 4800. An unknown category gives 0.
		return (long) changeUnitMax(cate) * changeFrameMax(cate) * changeDataLen(cate);
	}

	/**
	 * カテゴリー別に UnitMax値を返す．<br>
	 * 
	 * @param cate カテゴリー名
	 */
	private static int changeUnitMax(String cate) {
		// Every MCP category uses the 51-slot meter count, and every OC category uses the 50-slot
		// outdoor count.
		if (EMTable.CATE_MCP_5MIN.equals(cate) || EMTable.CATE_MCP_30MIN.equals(cate) || EMTable.CATE_MCP_DAY.equals(cate)
				|| EMTable.CATE_MCP_MONTH.equals(cate) || EMTable.CATE_MCP_YEAR.equals(cate)) {
			return EMTable.MCP_ADDRESS_CNT;
		} else if (EMTable.CATE_OC_5MIN.equals(cate) //
				|| EMTable.CATE_OC_30MIN.equals(cate) //
				|| EMTable.CATE_OC_DAY.equals(cate) //
				|| EMTable.CATE_OC_MONTH.equals(cate) //
				|| EMTable.CATE_OC_YEAR.equals(cate)) {
			return EMTable.OC_ADDRESS_CNT;
		} else {
			return 0;
		}
	}

	/**
	 * カテゴリー別に FrameMax値を返す．<br>
	 * 
	 * @param cate カテゴリー名
	 */
	private static int changeFrameMax(String cate) {
		if (EMTable.CATE_MCP_5MIN.equals(cate) || EMTable.CATE_OC_5MIN.equals(cate)) {
			return EMTable.FRAME_MAX_5MIN;
		} else if (EMTable.CATE_MCP_30MIN.equals(cate) || EMTable.CATE_OC_30MIN.equals(cate)) {
			return EMTable.FRAME_MAX_30MIN;
		} else if (EMTable.CATE_MCP_DAY.equals(cate) || EMTable.CATE_OC_DAY.equals(cate)) {
			return EMTable.FRAME_MAX_DAY;
		} else if (EMTable.CATE_MCP_MONTH.equals(cate) || EMTable.CATE_OC_MONTH.equals(cate)) {
			return EMTable.FRAME_MAX_MONTH;
		} else if (EMTable.CATE_MCP_YEAR.equals(cate) || EMTable.CATE_OC_YEAR.equals(cate)) {
			return EMTable.FRAME_MAX_YEAR;
		} else {
			return 0;
		}
	}

	/**
	 * カテゴリー別に DataLen値を返す．<br>
	 * 
	 * @param cate カテゴリー名
	 */
	private static int changeDataLen(String cate) {
		// Record length in bytes for each category. Only OcYear's length comes from its class
		// constant; the others are written out here.
		if (EMTable.CATE_MCP_5MIN.equals(cate) || EMTable.CATE_MCP_30MIN.equals(cate) || EMTable.CATE_MCP_DAY.equals(cate)
				|| EMTable.CATE_MCP_MONTH.equals(cate) || EMTable.CATE_MCP_YEAR.equals(cate)) {
			return 32;
		} else if (EMTable.CATE_OC_5MIN.equals(cate)) {
			return 29;
		} else if (EMTable.CATE_OC_30MIN.equals(cate)) {
			return 22;
		} else if (EMTable.CATE_OC_DAY.equals(cate)) {
			return 20;
		} else if (EMTable.CATE_OC_MONTH.equals(cate)) {
			return 19;
		} else if (EMTable.CATE_OC_YEAR.equals(cate)) {
			return EMOcYearData.STORAGE_STYLE_LEN;
		} else {
			return 0;
		}
	}

	/**
	 * カテゴリー毎のファイル数上限値を返す．<br>
	 * 
	 * @param cate カテゴリー名
	 */
	public static int changeMaxCount(String cate) {
		if (EMTable.CATE_MCP_5MIN.equals(cate) || EMTable.CATE_OC_5MIN.equals(cate)) {
			return EMTable.FILE_CNT_MAX_5MIN;
		} else if (EMTable.CATE_MCP_30MIN.equals(cate) || EMTable.CATE_OC_30MIN.equals(cate)) {
			return EMTable.FILE_CNT_MAX_30MIN;
		} else if (EMTable.CATE_MCP_DAY.equals(cate) || EMTable.CATE_OC_DAY.equals(cate)) {
			return EMTable.FILE_CNT_MAX_DAY;
		} else if (EMTable.CATE_MCP_MONTH.equals(cate) || EMTable.CATE_OC_MONTH.equals(cate)) {
			return EMTable.FILE_CNT_MAX_MONTH;
		} else if (EMTable.CATE_MCP_YEAR.equals(cate) || EMTable.CATE_OC_YEAR.equals(cate)) {
			return EMTable.FILE_CNT_MAX_YEAR;
		} else {
			return 0;
		}
	}

	/**
	 * ファイル番号でソートする．<br>
	 * assending == true；昇順ソート assending == false；降順ソート
	 * 
	 * @param vSrc ソート元
	 * @param assending 昇順・降順
	 * @return ソート済みの複製
	 */
	public static Vector sortFileNo(Vector vSrc, boolean assending) {
		// Bubble sort on a shallow copy, so the EMFileInfo objects are shared with vSrc. A swap
		// happens only on strict inequality, which keeps equal file numbers in their original
		// order. Any element that is not an EMFileInfo throws a ClassCastException.
		Vector vDst = (Vector) vSrc.clone();
		for (int i = 0; i < vDst.size() - 1; i++) {
			for (int j = 0; j < vDst.size() - i - 1; j++) {
				EMFileInfo pre = (EMFileInfo) vDst.elementAt(j);
				EMFileInfo next = (EMFileInfo) vDst.elementAt(j + 1);

				int preVal = pre.getFileNo();
				int nextVal = next.getFileNo();

				boolean chg = false;
				if (assending == true) {
					chg = (preVal > nextVal) ? true : false;
				} else {
					chg = (preVal < nextVal) ? true : false;
				}

				if (chg == true) {
					vDst.setElementAt(next, j);
					vDst.setElementAt(pre, j + 1);
				}
			}
		}
		return vDst;
	}

	/**
	 * Returns null for an empty Vector. When several files share the highest number, the first one
	 * met is kept because the comparison is strict.
	 */
	public static EMFileInfo searchFileNoMax(Vector vSrc) {
		EMFileInfo objMax = null;
		Enumeration en = vSrc.elements();
		for (; en.hasMoreElements();) {
			EMFileInfo obj = (EMFileInfo) en.nextElement();
			int objNo = obj.getFileNo();
			if (objMax == null) {
				objMax = obj;
			} else {
				if (objMax.getFileNo() < objNo) {
					objMax = obj;
				}
			}
		}
		return objMax;
	}

	/**
	 * 該当する年月日のファイルを検索する．<br>
	 * includeNext == true の場合，<br>
	 * 該当する年月日のファイル ＋ その翌日のファイル<br>
	 * を返す．
	 * 
	 * @param vSrc 検索元
	 * @param year 年
	 * @param month 月
	 * @param day 日
	 * @param includeNext 翌日のファイルを含む
	 * @return vDst
	 */
	public static Vector searchYMD(Vector vSrc, int year, int month, int day, boolean includeNext) {
		// Works out the following day with Calendar's lenient rollover, so day 28 of month 2 in a
		// non-leap year becomes day 1 of month 3. That date is used for the includeNext match.
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(year, month - 1, day);
		calendar.add(Calendar.DATE, 1);
		int _year = calendar.get(Calendar.YEAR);
		int _month = calendar.get(Calendar.MONTH) + 1;
		int _day = calendar.get(Calendar.DAY_OF_MONTH);

		Vector vDst = new Vector();
		Enumeration en = vSrc.elements();
		while (en.hasMoreElements()) {
			EMFileInfo obj = (EMFileInfo) en.nextElement();
			// A file that matches the requested day is added only by this branch, so it is never
			// added twice even if it also matches the next day.
			if (obj.isYMD(year, month, day)) {
				vDst.addElement(obj);
			} else if (includeNext == true && obj.isYMD(_year, _month, _day)) {
				vDst.addElement(obj);
			}
		}
		return vDst;
	}

	/**
	 * The year-and-month variant keeps the files for which isYMD returns true, in source order, in
	 * a new Vector; the year-only variant below works the same way.
	 */
	public static Vector searchYMD(Vector vSrc, int year, int month) {
		Vector vDst = new Vector();
		Enumeration en = vSrc.elements();
		while (en.hasMoreElements()) {
			EMFileInfo obj = (EMFileInfo) en.nextElement();
			if (obj.isYMD(year, month) == true) {
				vDst.addElement(obj);
			}
		}
		return vDst;
	}

	public static Vector searchYMD(Vector vSrc, int year) {
		Vector vDst = new Vector();
		Enumeration en = vSrc.elements();
		while (en.hasMoreElements()) {
			EMFileInfo obj = (EMFileInfo) en.nextElement();
			if (obj.isYMD(year) == true) {
				vDst.addElement(obj);
			}
		}
		return vDst;
	}

	/**
	 * ファイル番号でファイル情報を検索する．
	 * 
	 * @param vSrc 検索元
	 * @param targetNo ファイル番号
	 * @return EMFileInfo 存在する場合 null:存在しない場合
	 */
	public static EMFileInfo searchFileNo(Vector vSrc, int targetNo) {
		// Returns the first match in source order, or null when no file has that number.
		Enumeration en = vSrc.elements();
		while (en.hasMoreElements()) {
			EMFileInfo dst = (EMFileInfo) en.nextElement();
			if (targetNo == dst.getFileNo()) {
				return dst;
			}
		}
		return null;
	}

	/**
	 * Looks up the file whose number EMFileInfo.nextFileNo derives from target's number. It
	 * returns null when target is null or no such file is in vSrc.
	 */
	public static EMFileInfo nextFileInfo(Vector vSrc, EMFileInfo target) {
		if (target != null) {
			int nextNo = EMFileInfo.nextFileNo(target.getFileNo());
			return EMUtil.searchFileNo(vSrc, nextNo);
		} else {
			return null;
		}
	}

}
