/*
 * Holds the five schedule lists of one system: a week pattern grid, a year pattern table, a
 * special-day list, a T pattern list and a now list. Each list starts as null and returns to null
 * when emptied, so isInit is true exactly when nothing is stored. HpTempScheduleData uses isInit
 * to drop empty entries. The two indexed tables are allocated only when a non-null list is stored,
 * and they are released once their last slot is cleared.
 */
package belvinor.ecocute.database.tschedule;

import java.util.Vector;

import belvinor.openduet.database.ScheduleTable;

/**
 HP出湯温度スケジューリング1システム分
 
 */
public class HpTempScheduleOne implements ScheduleTable {

	private int						SystemNo;				// システム番号
	private Vector[][]				HpTempWPatternList;		// [週N][曜日N]
	private Vector[]				HpTempYPatternList;		// [パターンN]
	private Vector					HpTempYearlyList;		// HP出湯温度スケジューリング特別日リスト
	private Vector					HpTempTPatternList;		// HP出湯温度スケジューリングパターンレコードリスト
	private Vector					HpTempNowList;			// HP出湯温度スケジューリングパターンレコードリスト

	/**
	 コンストラクタ

	 @param a_SystemNo	システム番号
	 */
	public HpTempScheduleOne(int a_SystemNo) {
		SystemNo = a_SystemNo;
		init();
	}

	private synchronized void init() {
		HpTempWPatternList = null;
		HpTempYPatternList = null;
		HpTempTPatternList = null;
		HpTempYearlyList = null;
		HpTempNowList = null;
	}

	/**
	 * True only when all five fields are null; a week or year table counts as set while any of its
	 * slots holds a list.
	 */
	public synchronized boolean isInit() {
		if(HpTempWPatternList != null) {
			return(false);
		}
		if(HpTempYPatternList != null) {
			return(false);
		}
		if(HpTempTPatternList != null) {
			return(false);
		}
		if(HpTempYearlyList != null) {
			return(false);
		}
		if(HpTempNowList != null) {
			return(false);
		}
		return(true);
	}

	public int getSystemNo() {
		return(SystemNo);
	}

	/**
	 HP出湯温度スケジューリング週パターンリスト取得
	 
	 @param a_WeekNo	週番号
	 @param a_WeekDay	曜日
	 
	 @return HP出湯温度スケジューリングパターンレコードリスト
	 */
	public synchronized Vector getHpTempWPatternList(int a_WeekNo, int a_WeekDay) {
		if(HpTempWPatternList == null) {
			return(null);
		}
		try {
			return(HpTempWPatternList[a_WeekNo][a_WeekDay]);
		}

		catch (RuntimeException e) {
			return(null);
		}
	}

	/**
	 HP出湯温度スケジューリング年パターンリスト取得
	 
	 @param a_Pattern	パターン
	 
	 @return HP出湯温度スケジューリングパターンレコードリスト
	 */
	public synchronized Vector getHpTempYPatternList(int a_Pattern) {
		if(HpTempYPatternList == null) {
			return(null);
		}
		try {
			return(HpTempYPatternList[a_Pattern]);
		}

		catch (RuntimeException e) {
			return(null);
		}
	}

	/**
	 HP出湯温度スケジューリング特別日リスト取得
	 
	 @return HP出湯温度スケジューリング特別日リスト
	 */
	public synchronized Vector getHpTempYearlyList() {
		return(HpTempYearlyList);
	}

	/**
	 HP出湯温度スケジューリングTパターンリスト取得
	 
	 @return HP出湯温度スケジューリングパターンレコードリスト
	 */
	public synchronized Vector getHpTempTPatternList() {
		return(HpTempTPatternList);
	}

	/**
	 HP出湯温度現在有効リスト取得
	 
	 @return HP出湯温度スケジューリングパターンレコードリスト
	 */
	public synchronized Vector getHpTempNowList() {
		return(HpTempNowList);
	}

	/**
	 HP出湯温度スケジューリング週パターンリスト設定
	 
	 @param a_WeekNo	週番号
	 @param a_WeekDay	曜日
	 @param a_List		HP出湯温度スケジューリングパターンレコードリスト
	 */
	public synchronized void setHpTempWPatternList(int a_WeekNo, int a_WeekDay, Vector a_List) {
		// Clearing a slot of an unallocated grid returns at once, so a null list never creates the
		// grid.
		if(HpTempWPatternList == null) {
			if(a_List == null) {
				return;
			}
			// 週番号1～5、曜日1～7を添字とする
			HpTempWPatternList = new Vector[6][8];
		}
		
		// The catch ignores an out-of-range week or day, and the grid still goes through the
		// emptiness scan below.
		try {
			HpTempWPatternList[a_WeekNo][a_WeekDay] = a_List;
		}

		catch (RuntimeException e) {
		}

		// Reuses the parameters as loop counters to scan weeks 1..5 and days 1..7. Finding any
		// list keeps the grid; otherwise the grid is released so isInit can become true. Row and
		// column 0 are not scanned.
		for(a_WeekNo = 1; a_WeekNo <= 5; a_WeekNo++) {
			for(a_WeekDay = 1; a_WeekDay <= 7; a_WeekDay++) {
				if(HpTempWPatternList[a_WeekNo][a_WeekDay] != null) {
					return;
				}
			}
		}
		HpTempWPatternList = null;
	}

	/**
	 HP出湯温度スケジューリング年パターンリスト設定
	 
	 @param a_Pattern	パターン
	 @param a_List		HP出湯温度スケジューリングパターンレコードリスト
	 */
	public synchronized void setHpTempYPatternList(int a_Pattern, Vector a_List) {
		// Same scheme as the week grid, over patterns 1..5: a null list causes no allocation, and
		// the table is released once every pattern slot is empty.
		if(HpTempYPatternList == null) {
			if(a_List == null) {
				return;
			}
			// パターン1～5を添字とする
			HpTempYPatternList = new Vector[6];
		}
		
		try {
			HpTempYPatternList[a_Pattern] = a_List;
		}

		catch (RuntimeException e) {
		}

		for(a_Pattern = 1; a_Pattern <= 5; a_Pattern++) {
			if(HpTempYPatternList[a_Pattern] != null) {
				return;
			}
		}
		HpTempYPatternList = null;
	}

	/**
	 HP出湯温度スケジューリング特別日リスト設定
	 
	 @param a_List		HP出湯温度スケジューリング特別日リスト
	 */
	public synchronized void setHpTempYearlyList(Vector a_List) {
		// The three plain lists are replaced as given, and passing null clears them directly.
		HpTempYearlyList = a_List;
	}

	/**
	 HP出湯温度スケジューリングTパターンリスト設定
	 
	 @param a_List			HP出湯温度スケジューリングパターンレコードリスト
	 */
	public synchronized void setHpTempTPatternList(Vector a_List) {
		HpTempTPatternList = a_List;
	}

	/**
	 HP出湯温度現在有効リスト設定
	 
	 @param a_List		HP出湯温度スケジューリングパターンレコードリスト
	 */
	public synchronized void setHpTempNowList(Vector a_List) {
		HpTempNowList = a_List;
	}

}
