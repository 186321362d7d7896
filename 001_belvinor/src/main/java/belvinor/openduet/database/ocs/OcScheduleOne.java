/*
 * Holds the three lists for one schedule address: a table of W pattern lists by day and hour, a T
 * pattern list and a Now list. All three start null, and isInit reports whether every one of them
 * is null again, which OcScheduleData uses to decide when to discard the record.
 */
package belvinor.openduet.database.ocs;

import java.util.Vector;

import belvinor.openduet.database.ScheduleTable;

public class OcScheduleOne implements ScheduleTable {
	// *** address ...
	private int Address;

	// *** data ...
	private Vector[][] OcWPatternList; // rows(day(1-5)), columns(hour(1-7))
	private Vector OcTPatternList;
	private Vector OcNowList;
	
	//1 constructor
	public OcScheduleOne(int Address) {
		this.Address = Address;
		init();
	}
	
	//2 constructor (ユーティリティ)
	private synchronized void init() {
		OcWPatternList = null;
		OcTPatternList = null;
		OcNowList = null;
	}
	
	//1 初期化されたかどうか
	public synchronized boolean isInit() {
		if (OcWPatternList != null) {
			return false;
		}
		if (OcTPatternList != null) {
			return false;
		}
		if (OcNowList != null) {
			return false;
		}
		return true;
	}
	
	// ***** get *****
	
	//*** Address の取得
	public int getAddress() {
		return Address;
	}
	
	//*** OcW パターンリストの取得
	public synchronized Vector getOcWPatternList(int Day, int Hour) {
		Vector[][] list = OcWPatternList;
		if (list != null) {
			try {
				// Indexes outside the 6 by 8 table fall into the catch and read as null.
				return (Vector)list[Day][Hour];
			} catch (RuntimeException e) {
				return null;
			}
		}
		return null;
	}
	
	//*** OcT パターンリストの取得
	public synchronized Vector getOcTPatternList() {
		return OcTPatternList;
	}
	
	//*** OcN パターンリストの取得
	public synchronized Vector getOcNowList() {
		return OcNowList;
	}
	
	// ***** set *****
	
	//*** OcW パターンリストの設定
	public synchronized void setOcWPatternList(int Day, int Hour, Vector list) {
		if (OcWPatternList == null) {
			// Clearing a slot in a table that does not exist needs no work, so no table is
			// allocated for it.
			if (list == null) {
				return;
			}
			OcWPatternList = new Vector[6][8];
		}
		try {
			OcWPatternList[Day][Hour] = list;
		} catch (RuntimeException e) {
		}
		// drop the whole table once every slot is empty
		for (int day = 1; day <= 5; day++) {
			for (int hour = 1; hour <= 7; hour++) {
				if (OcWPatternList[day][hour] != null) {
					return;
				}
			}
		}
		OcWPatternList = null;
	}
	
	//*** OcT パターンリストの設定
	public synchronized void setOcTPatternList(Vector list) {
		OcTPatternList = list;
	}
	
	//*** OcN パターンリストの設定
	public synchronized void setOcNowList(Vector list) {
		OcNowList = list;
	}
}
