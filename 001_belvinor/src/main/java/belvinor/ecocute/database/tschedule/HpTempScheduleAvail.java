/*
 * Keeps one Integer per system number 1 to 24 in a 25-slot array that exists only while at least
 * one slot is set. Passing null to setScheduleAvail removes that system's value, and once slots 1
 * to 24 are all empty the array goes back to null. Every access is synchronized on the instance.
 */
package belvinor.ecocute.database.tschedule;

/**
 スケジューリング有効一覧
 
 */
public class HpTempScheduleAvail {

	private Integer[]			ScheduleAvail;			// スケジューリング有効一覧(変更時は排他制御を行う)

	/**
	 コンストラクタ
	 
	 */
	public HpTempScheduleAvail() {
		ScheduleAvail = null;
	}

	private synchronized Integer get(int a_SystemNo) {
		try {
			// An unallocated array and an out-of-range index both read as null.
			if(ScheduleAvail == null) {
				return(null);
			}
			return(ScheduleAvail[a_SystemNo]);
		}

		catch (RuntimeException e) {
			return(null);
		}
	}

	private synchronized void set(int a_SystemNo, Integer a_ScheduleAvail) {
		try {
			if(ScheduleAvail == null) {
				// システム番号1～24を添字とする
				ScheduleAvail = new Integer[25];
			}
			// An out-of-range system number throws inside the try, and the value is silently
			// dropped.
			ScheduleAvail[a_SystemNo] = a_ScheduleAvail;
		}

		catch (RuntimeException e) {
		}
	}

	private synchronized void remove(int a_SystemNo) {
		try {
			if(ScheduleAvail == null) {
				return;
			}
			ScheduleAvail[a_SystemNo] = null;
			for(int systemno = 1; systemno <= 24; systemno++) {
				if(ScheduleAvail[systemno] != null) {
					return;
				}
			}
			ScheduleAvail = null;
		}

		catch (RuntimeException e) {
		}
	}

	/**
	 スケジューリング有効設定
	 
	 @param a_SystemNo		システム番号
	 @param a_ScheduleAvail	スケジューリング有効
	 */
	public synchronized void setScheduleAvail(int a_SystemNo, Integer a_ScheduleAvail) {
		if(a_ScheduleAvail == null) {
			remove(a_SystemNo);
		}
		else {
			set(a_SystemNo, a_ScheduleAvail);
		}
	}

	/**
	 スケジューリング有効取得
	 
	 @param a_SystemNo システム番号
	 
	 @return スケジューリング有効
	 */
	public synchronized Integer getScheduleAvail(int a_SystemNo) {
		return(get(a_SystemNo));
	}

}
