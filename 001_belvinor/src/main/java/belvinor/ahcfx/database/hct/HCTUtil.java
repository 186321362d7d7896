/*
 * Stateless helpers for the trend store: checking a category name, year, month and day against the
 * HCTTable ranges, mapping a category to its folder and maximum count, testing whether a unit code
 * is one of the handled ones, and sorting or searching vectors of HCTFileInfo by file number or
 * date. HCTFileInfo calls the category and date checks while parsing file names, and the date
 * searches call back into HCTFileInfo.isYMD, which reparses the stored date text on every call.
 * Each method that returns a Vector builds a new one and leaves its argument unchanged.
 */
package belvinor.ahcfx.database.hct;

import java.io.File;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Vector;

public class HCTUtil {

	/**
	 * コンストラクタ
	 */
	private HCTUtil() { }

	/**
	 * 全ての区分を配列で取得
	 * 
	 * @return								区分配列
	 */
	public static String[] getCateAll() {
		// An array initializer builds a new array on every call, so a caller that changes the
		// result affects no other caller.
		String[] cateAll = {
			HCTTable.CATE_HCT_5MIN,
			HCTTable.CATE_HCT_30MIN,
			HCTTable.CATE_HCT_DAY,
			HCTTable.CATE_HCT_MONTH,
			HCTTable.CATE_HCT_YEAR,
		};
		
		return cateAll;
	}
	
	/**
	 * 区分チェック
	 * 
	 * @param cate							区分
	 * @return								チェック結果
	 */
	public static boolean checkCategory(final String cate) {
		String[] cateAry = getCateAll();
		for(int i = 0; i < cateAry.length; i++) {
			// Calling equals on the table entry rather than on cate means a null category returns
			// false instead of throwing; the match is exact and case-sensitive.
			if(cateAry[i].equals(cate)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 年のチェックをする
	 * 
	 * @param year							年
	 * @return								チェック結果
	 */
	public static boolean checkYear(final int year) {
		// Both bounds are inclusive, so 1970 and 2037 pass while 1969 and 2038 fail.
		if ((HCTTable.YEAR_MIN <= year)
				&& (year <= HCTTable.YEAR_MAX)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 月のチェックをする
	 * 
	 * @param month							月
	 * @return								チェック結果
	 */
	public static boolean checkMonth(final int month) {
		if ((HCTTable.MONTH_MIN <= month)
				&& (month <= HCTTable.MONTH_MAX)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 日のチェックをする
	 * 
	 * @param day							日
	 * @return								チェック結果
	 */
	public static boolean checkDay(final int day) {
		// The same 1–31 range applies whatever the month, so a day of 31 passes even with month 2.
		if ((HCTTable.DAY_MIN <= day)
				&& (day <= HCTTable.DAY_MAX)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * ユニットコードが対象かどうかを調べる
	 * 
	 * @param unitCode						ユニットコード
	 * @return								ユニットコードが対象かどうか
	 */
	public static boolean isTargetUnitCode(final int unitCode) {
		// Only the ten listed codes return true; UNIT_CODE_00 and every other value fall through
		// to false.
		switch (unitCode) {
		case HCTTable.UNIT_CODE_41:
		case HCTTable.UNIT_CODE_42:
		case HCTTable.UNIT_CODE_43:
		case HCTTable.UNIT_CODE_44:
		case HCTTable.UNIT_CODE_48:
		case HCTTable.UNIT_CODE_49:
		case HCTTable.UNIT_CODE_4A:
		case HCTTable.UNIT_CODE_55:
		case HCTTable.UNIT_CODE_56:
		case HCTTable.UNIT_CODE_57:
			return true;
		}
		
		return false;
	}

	/**
	 * 指定の区分に該当するフォルダ名を返す
	 * 
	 * @param cate							区分
	 * @return								フォルダ名
	 */
	public static String changeFolder(final String cate) {
		if (checkCategory(cate)) {
			// HCTTable.FOLDER already ends with a separator, so the result is the folder, then the
			// category, then one trailing separator; an unknown or null category gives null.
			return HCTTable.FOLDER + cate + File.separatorChar;
		} else {
			return null;
		}
	}
	
	/**
	 * 指定の区分に該当する最大数を返す
	 * 
	 * @param cate							区分
	 * @return								最大数
	 */
	public static int changeMaxCount(final String cate) {
		// Stays 0 for an unknown or null category, since none of the equals tests match.
		int maxCnt = 0;
		
		if (HCTTable.CATE_HCT_5MIN.equals(cate)) {
			maxCnt = HCTTable.FILE_CNT_MAX_5MIN;
		} else if (HCTTable.CATE_HCT_30MIN.equals(cate)) {
			maxCnt = HCTTable.FILE_CNT_MAX_30MIN;
		} else if (HCTTable.CATE_HCT_DAY.equals(cate)) {
			maxCnt = HCTTable.FILE_CNT_MAX_DAY;
		} else if (HCTTable.CATE_HCT_MONTH.equals(cate)) {
			maxCnt = HCTTable.FILE_CNT_MAX_MONTH;
		} else if (HCTTable.CATE_HCT_YEAR.equals(cate)) {
			maxCnt = HCTTable.FILE_CNT_MAX_YEAR;
		}
		
		return maxCnt;
	}
	
	/**
	 * ファイル連番でソートして返す
	 * 
	 * @param srcFileInfos					ＨＣＴファイル情報ベクトル
	 * @param isAsc							昇順かどうか
	 * @return								ＨＣＴファイル情報ベクトル
	 */
	public static Vector sortFileNo(final Vector srcFileInfos, final boolean isAsc) {
		// Vector.clone copies the list but not the HCTFileInfo objects, so the caller's order is
		// kept while the elements stay shared.
		Vector fileInfos = (Vector)srcFileInfos.clone();
		
		/* バブルソート */
		for (int i = 0; i < fileInfos.size() - 1; i++) {
			// Bubble sort that swaps only on a strict difference, so entries with equal file
			// numbers keep their order. For ascending [3,1,2]: pass one swaps 3 and 1 to give
			// [1,3,2], then 3 and 2 to give [1,2,3]; pass two changes nothing. An empty or
			// one-element vector skips the loops.
			for (int k = 0; k < fileInfos.size() - i - 1; k++) {
				HCTFileInfo fileInfoI = (HCTFileInfo)fileInfos.elementAt(k);
				HCTFileInfo fileInfoK = (HCTFileInfo)fileInfos.elementAt(k + 1);
				int fileNoI = fileInfoI.getFileNo();
				int fileNoK = fileInfoK.getFileNo();
				
				boolean isExchange = false;
				if (isAsc) {
					if (fileNoI > fileNoK) {
						isExchange = true;
					}
				} else {
					if (fileNoI < fileNoK) {
						isExchange = true;
					}
				}
				
				if (isExchange) {
					fileInfos.setElementAt(fileInfoK, k);
					fileInfos.setElementAt(fileInfoI, k + 1);
				}
			}
		}

		return fileInfos;
	}
	
	/**
	 * 最大の連番を検索して返す
	 * 
	 * @param fileInfos						ＨＣＴファイル情報ベクトル
	 * @return								最大連番ＨＣＴファイル情報
	 */
	public static HCTFileInfo searchFileNoMax(final Vector fileInfos) {
		HCTFileInfo maxFileInfo = null;
		
		for (Enumeration elements = fileInfos.elements(); elements.hasMoreElements();) {
			HCTFileInfo fileInfo = (HCTFileInfo)elements.nextElement();
			int fileNo = fileInfo.getFileNo();
			/* 最大連番を保持する */
			if (null == maxFileInfo) {
				maxFileInfo = fileInfo;
			} else {
				// The strict less-than keeps the first of several entries that share the largest
				// number; an empty vector gives null.
				if (maxFileInfo.getFileNo() < fileNo) {
					maxFileInfo = fileInfo;
				}
			}
		}
		
		return maxFileInfo;
	}
	
	/**
	 * 指定日のデータを検索して返す
	 * 
	 * @param fileInfos						ＨＣＴファイル情報ベクトル
	 * @param year							年
	 * @param month							月
	 * @param day							日
	 * @param isNextDay						翌日包含フラグ
	 * @return								指定日のＨＣＴファイル情報ベクトル
	 */
	public static Vector searchYMD(final Vector fileInfos, final int year, final int month, final int day, final boolean isNextDay) {
		/* 翌日 */
		Calendar calendar = Calendar.getInstance();
		// clear zeroes the time fields before set, and Calendar months count from 0, hence month -
		// 1. Adding one day rolls over month and year, so day 31 of month 12 becomes day 1 of
		// month 1 in the next year.
		calendar.clear();
		calendar.set(year, month - 1, day);
		calendar.add(Calendar.DATE, 1);
		int year_t = calendar.get(Calendar.YEAR);
		int month_t = calendar.get(Calendar.MONTH) + 1;
		int day_t = calendar.get(Calendar.DATE);
		
		Vector ret = new Vector();
		for (Enumeration elements = fileInfos.elements(); elements.hasMoreElements();) {
			HCTFileInfo info = (HCTFileInfo)elements.nextElement();
			if (info.isYMD(year, month, day)) {
				ret.addElement(info);
			} else if (isNextDay) {
				if (info.isYMD(year_t, month_t, day_t)) {
					ret.addElement(info);
				}
			}
		}
		
		return ret;
	}
	
	/**
	 * 指定月のデータを検索して返す
	 * 
	 * @param fileInfos						ＨＣＴファイル情報ベクトル
	 * @param year							年
	 * @param month							月
	 * @return								指定月のＨＣＴファイル情報ベクトル
	 */
	public static Vector searchYMD(final Vector fileInfos, final int year, final int month) {
		Vector ret = new Vector();
		for (Enumeration elements = fileInfos.elements(); elements.hasMoreElements();) {
			HCTFileInfo info = (HCTFileInfo)elements.nextElement();
			if (info.isYMD(year, month)) {
				ret.addElement(info);
			}
		}
		
		return ret;
	}
	
	/**
	 * 指定年のデータを検索して返す
	 * 
	 * @param fileInfos						ＨＣＴファイル情報ベクトル
	 * @param year							年
	 * @return								指定年のＨＣＴファイル情報ベクトル
	 */
	public static Vector searchYMD(final Vector fileInfos, final int year) {
		Vector ret = new Vector();
		for (Enumeration elements = fileInfos.elements(); elements.hasMoreElements();) {
			HCTFileInfo info = (HCTFileInfo)elements.nextElement();
			if (info.isYMD(year)) {
				ret.addElement(info);
			}
		}
		
		return ret;
	}
}
