/*
 * Indexes per-system HpTempScheduleOne entries by system number 1 to 24 in a lazily created
 * 25-slot array. Each set method with a non-null list creates the system's entry on demand and
 * stores the list in it. With a null list, it clears that list and removes the entry if isInit
 * then reports it fully empty; removing the last entry drops the array back to null. Getters
 * return null for a system with no entry. Public methods hold this object's lock while calling the
 * synchronized private helpers, so each operation is atomic with respect to the others.
 */
package belvinor.ecocute.database.tschedule;

import java.util.Enumeration;
import java.util.Vector;

/**
 HP出湯温度スケジューリングデータ
 
 */

public class HpTempScheduleData {

	private static final int			SYSTEM_NO_MIN = 1;
	private static final int			SYSTEM_NO_MAX = 24;

	private HpTempScheduleOne[]	ScheduleData;			// HP出湯温度スケジューリングデータ収納(free時はnullに戻す、変更時は排他制御を行う)

	/**
	 コンストラクタ

	 */
	public HpTempScheduleData() {
		ScheduleData = null;
	}

	/**
	 * Returns an enumeration over a fresh Vector snapshot rather than over the array, so the
	 * clear-all loops can remove entries while iterating.
	 */
	private synchronized Enumeration get() {
		Vector vec = new Vector();
		if(ScheduleData != null) {
			for(int systemno = SYSTEM_NO_MIN; systemno <= SYSTEM_NO_MAX; systemno++) {
				HpTempScheduleOne one = ScheduleData[systemno];
				if(one != null) {
					vec.addElement(one);
				}
			}
		}
		return(vec.elements());
	}

	/**
	 * An out-of-range system number falls into the catch and reads as null, the same as an absent
	 * entry.
	 */
	private synchronized HpTempScheduleOne get(int a_SystemNo) {
		try {
			if(ScheduleData == null) {
				return(null);
			}
			return(ScheduleData[a_SystemNo]);
		}

		catch (RuntimeException e) {
			return(null);
		}
	}

	/**
	 * Replaces whatever the slot held; the public setters call it only after get returned null.
	 */
	private synchronized HpTempScheduleOne create(int a_SystemNo) {
		HpTempScheduleOne one = new HpTempScheduleOne(a_SystemNo);
		try {
			if(ScheduleData == null) {
				ScheduleData = new HpTempScheduleOne[SYSTEM_NO_MAX + 1];
			}
			ScheduleData[a_SystemNo] = one;
		}

		catch (RuntimeException e) {
		}

		return(one);
	}

	/**
	 * Clears the entry's own slot, then discards the array if no slot from 1 to 24 is still
	 * occupied; a null array or entry is absorbed by the catch.
	 */
	private synchronized void remove(HpTempScheduleOne a_ScheduleOne) {
		try {
			int systemno = a_ScheduleOne.getSystemNo();
			ScheduleData[systemno] = null;
			for(systemno = SYSTEM_NO_MIN; systemno <= SYSTEM_NO_MAX; systemno++) {
				if(ScheduleData[systemno] != null) {
					return;
				}
			}
			ScheduleData = null;
		}

		catch (RuntimeException e) {
		}
	}

	/**
	 データ収納リスト全取得
	 
	 @return リスト
	 */
	public synchronized boolean[] existHpTempList() {
		// Returns null when no entry exists; otherwise returns a 25-element array where index n is
		// true for each system number n that has an entry.
		boolean[] list = null;
		for(Enumeration en = get(); en.hasMoreElements(); ) {
			HpTempScheduleOne one = (HpTempScheduleOne)en.nextElement();
			int systemno = one.getSystemNo();
			if(list == null) {
				list = new boolean[SYSTEM_NO_MAX + 1];
			}
			list[systemno] = true;
		}
		return(list);
	}

	/**
	 HP出湯温度スケジューリングリストのクリア
	 
	 @param a_SystemNo	システム番号
	 */
	public synchronized void clearHpTempList(int a_SystemNo) {
		HpTempScheduleOne one = get(a_SystemNo);
		if(one != null) {
			remove(one);
		}
	}

	/**
	 HP出湯温度スケジューリング週パターンリスト設定
	 
	 @param a_SystemNo	システム番号
	 @param a_WeekNo	週番号
	 @param a_WeekDay	曜日
	 @param a_List		HP出湯温度スケジューリングパターンレコードリスト
	 */
	public synchronized void setHpTempWPatternList(int a_SystemNo, int a_WeekNo, int a_WeekDay, Vector a_List) {
		// A null list for a system with no entry is a no-op, so clearing never allocates anything.
		if(a_List == null) {
			HpTempScheduleOne one = get(a_SystemNo);
			if(one == null) {
				return;
			}
			one.setHpTempWPatternList(a_WeekNo, a_WeekDay, null);
			// Checked after the clear, so an entry left holding nothing is removed rather than
			// kept.
			if(one.isInit()) {
				remove(one);
			}
		}
		else {
			HpTempScheduleOne one = get(a_SystemNo);
			if(one == null) {
				one = create(a_SystemNo);
			}
			one.setHpTempWPatternList(a_WeekNo, a_WeekDay, a_List);
		}
	}

	/**
	 HP出湯温度スケジューリング年パターンリスト設定
	 
	 @param a_SystemNo	システム番号
	 @param a_Pattern	パターン
	 @param a_List		HP出湯温度スケジューリングパターンレコードリスト
	 */
	public synchronized void setHpTempYPatternList(int a_SystemNo, int a_Pattern, Vector a_List) {
		if(a_List == null) {
			HpTempScheduleOne one = get(a_SystemNo);
			if(one == null) {
				return;
			}
			one.setHpTempYPatternList(a_Pattern, null);
			if(one.isInit()) {
				remove(one);
			}
		}
		else {
			HpTempScheduleOne one = get(a_SystemNo);
			if(one == null) {
				one = create(a_SystemNo);
			}
			one.setHpTempYPatternList(a_Pattern, a_List);
		}
	}

	/**
	 HP出湯温度スケジューリング特別日リスト設定
	 
	 @param a_SystemNo	システム番号
	 @param a_List		HP出湯温度スケジューリング特別日リスト
	 */
	public synchronized void setHpTempYearlyList(int a_SystemNo, Vector a_List) {
		if(a_List == null) {
			HpTempScheduleOne one = get(a_SystemNo);
			if(one == null) {
				return;
			}
			one.setHpTempYearlyList(null);
			if(one.isInit()) {
				remove(one);
			}
		}
		else {
			HpTempScheduleOne one = get(a_SystemNo);
			if(one == null) {
				one = create(a_SystemNo);
			}
			one.setHpTempYearlyList(a_List);
		}
	}

	/**
	 HP出湯温度スケジューリングTパターンリスト設定
	 
	 @param a_SystemNo		システム番号
	 @param a_List			HP出湯温度スケジューリングパターンレコードリスト
	 */
	public synchronized void setHpTempTPatternList(int a_SystemNo, Vector a_List) {
		if(a_List == null) {
			HpTempScheduleOne one = get(a_SystemNo);
			if(one == null) {
				return;
			}
			one.setHpTempTPatternList(null);
			if(one.isInit()) {
				remove(one);
			}
		}
		else {
			HpTempScheduleOne one = get(a_SystemNo);
			if(one == null) {
				one = create(a_SystemNo);
			}
			one.setHpTempTPatternList(a_List);
		}
	}

	/**
	 HP出湯温度スケジューリングTパターンリストクリア(全対象)
	 
	 */
	public synchronized void clearHpTempTPatternList() {
		// Iterating the snapshot from get lets remove null out array slots without disturbing the
		// loop.
		for(Enumeration en = get(); en.hasMoreElements(); ) {
			HpTempScheduleOne one = (HpTempScheduleOne)en.nextElement();
			one.setHpTempTPatternList(null);
			if(one.isInit()) {
				remove(one);
			}
		}
	}

	/**
	 HP出湯温度現在有効リスト設定
	 
	 @param a_SystemNo	システム番号
	 @param a_List		HP出湯温度スケジューリングパターンレコードリスト
	 */
	public synchronized void setHpTempNowList(int a_SystemNo, Vector a_List) {
		if(a_List == null) {
			HpTempScheduleOne one = get(a_SystemNo);
			if(one == null) {
				return;
			}
			one.setHpTempNowList(null);
			if(one.isInit()) {
				remove(one);
			}
		}
		else {
			HpTempScheduleOne one = get(a_SystemNo);
			if(one == null) {
				one = create(a_SystemNo);
			}
			one.setHpTempNowList(a_List);
		}
	}

	/**
	 HP出湯温度現在有効リストクリア(全対象)
	 
	 */
	public synchronized void clearHpTempNowList() {
		for(Enumeration en = get(); en.hasMoreElements(); ) {
			HpTempScheduleOne one = (HpTempScheduleOne)en.nextElement();
			one.setHpTempNowList(null);
			if(one.isInit()) {
				remove(one);
			}
		}
	}

	/**
	 HP出湯温度スケジューリング週パターンリスト取得
	 
	 @param a_SystemNo	システム番号
	 @param a_WeekNo	週番号
	 @param a_WeekDay	曜日
	 
	 @return HP出湯温度スケジューリングパターンレコードリスト
	 */
	public synchronized Vector getHpTempWPatternList(int a_SystemNo, int a_WeekNo, int a_WeekDay) {
		// Week number and weekday are passed through unchanged; out-of-range values give null from
		// HpTempScheduleOne.
		HpTempScheduleOne one = get(a_SystemNo);
		if(one == null) {
			return(null);
		}
		return(one.getHpTempWPatternList(a_WeekNo, a_WeekDay));
	}

	/**
	 HP出湯温度スケジューリング年パターンリスト取得
	 
	 @param a_SystemNo	システム番号
	 @param a_Pattern	パターン
	 
	 @return HP出湯温度スケジューリングパターンレコードリスト
	 */
	public synchronized Vector getHpTempYPatternList(int a_SystemNo, int a_Pattern) {
		HpTempScheduleOne one = get(a_SystemNo);
		if(one == null) {
			return(null);
		}
		return(one.getHpTempYPatternList(a_Pattern));
	}

	/**
	 HP出湯温度スケジューリング特別日リスト取得
	 
	 @param a_SystemNo	システム番号
	 
	 @return HP出湯温度スケジューリング特別日リスト
	 */
	public synchronized Vector getHpTempYearlyList(int a_SystemNo) {
		HpTempScheduleOne one = get(a_SystemNo);
		if(one == null) {
			return(null);
		}
		return(one.getHpTempYearlyList());
	}

	/**
	 HP出湯温度スケジューリングTパターンリスト取得
	 
	 @param a_SystemNo		システム番号
	 
	 @return HP出湯温度スケジューリングパターンレコードリスト
	 */
	public synchronized Vector getHpTempTPatternList(int a_SystemNo) {
		HpTempScheduleOne one = get(a_SystemNo);
		if(one == null) {
			return(null);
		}
		return(one.getHpTempTPatternList());
	}

	/**
	 HP出湯温度現在有効リスト取得
	 
	 @param a_SystemNo	システム番号
	 
	 @return HP出湯温度スケジューリングパターンレコードリスト
	 */
	public synchronized Vector getHpTempNowList(int a_SystemNo) {
		HpTempScheduleOne one = get(a_SystemNo);
		if(one == null) {
			return(null);
		}
		return(one.getHpTempNowList());
	}

	/**
	 HP出湯温度現在有効リスト全取得(全対象)
	 
	 @return HP出湯温度スケジューリングパターンレコードリスト(システム番号毎)
	 */
	public synchronized Vector[] getHpTempNowList() {
		// Returns null when no entry exists. A slot can also be null when its entry holds other
		// lists but no now list.
		Vector[] list = null;
		for(Enumeration en = get(); en.hasMoreElements(); ) {
			HpTempScheduleOne one = (HpTempScheduleOne)en.nextElement();
			int systemno = one.getSystemNo();
			if(list == null) {
				list = new Vector[SYSTEM_NO_MAX + 1];
			}
			list[systemno] = one.getHpTempNowList();
		}
		return(list);
	}

}
