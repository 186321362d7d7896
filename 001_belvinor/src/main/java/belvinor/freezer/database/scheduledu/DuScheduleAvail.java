/*
 * Stores one Integer per group index in a 51-slot array that is created on the first set, using
 * slots 1 to 50. Setting null clears a slot, and once slots 1..50 are all empty the array is
 * dropped back to null, so an empty table holds no array. Out-of-range indexes are swallowed: get
 * returns null and set stores nothing. All methods lock this instance.
 */
package belvinor.freezer.database.scheduledu;

import belvinor.freezer.database.GroupTable;

class DuScheduleAvail implements GroupTable {

	private Integer[] ScheduleAvail = null;

	public DuScheduleAvail() {
	}
	/**
	 * 
	 * @param index
	 * @return 取得できない場合はnull
	 */
	private synchronized Integer get(int index) {
		try {
			if(ScheduleAvail == null) {
				return null;
			}
			return ScheduleAvail[index];
		} catch (RuntimeException re) {
		}
		return null;
	}
	private synchronized void set(int index, Integer scheduleAvail) {
		try {
			if(ScheduleAvail == null) {
				// The array is created before the index is used, so a set with an out-of-range
				// index can leave an empty array behind.
				ScheduleAvail = new Integer[51];
			}
			ScheduleAvail[index] = scheduleAvail;
		} catch (RuntimeException re) {
		}
	}
	private synchronized void remove(int index) {
		try {
			if(ScheduleAvail == null) {
				return;
			}
			ScheduleAvail[index] = null;
			// Only slots 1..50 are scanned; slot 0 is ignored when deciding whether to drop the
			// array.
			for(int idx = 1; idx <= 50; idx++) {
				if(ScheduleAvail[idx] != null) {
					return;
				}
			}
			ScheduleAvail = null;
		} catch (RuntimeException re) {
		}
	}
	public synchronized void setScheduleAvail(int index, Integer scheduleAvail) {
		if(scheduleAvail == null) {
			remove(index);
		}
		else {
			set(index, scheduleAvail);
		}
	}
	public synchronized Integer getScheduleAvail(int index) {
		return get(index);
	}
}
