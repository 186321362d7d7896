/*
 * Keeps schedule records in a sparse array indexed directly by address, so the array holds
 * ADDRESS_MAX + 1 slots and only addresses ADDRESS_MIN to ADDRESS_MAX are scanned. A record is
 * created lazily the first time a non-null list is stored for its address. It is removed once
 * clearing a list leaves it with no lists at all, and when no record is left in the scanned range
 * the array itself is dropped. Every public method is synchronized on the instance and works
 * through the private get, create and remove helpers. A lookup of an absent address or record
 * returns null rather than an empty value.
 */
package belvinor.openduet.database.ocs;

import java.util.Enumeration;
import java.util.Vector;

public class OcScheduleData {
	// *** range ...
	protected final static int ADDRESS_MIN = 1 + 50;
	protected final static int ADDRESS_MAX = 50 + 50;
	
	// *** data ...
	private OcScheduleOne[] ScheduleData;
	
	// ***** private *****
	
	//1(1) レコードの取得
	private synchronized Enumeration get() {
		Vector buffer = new Vector();
		if (ScheduleData != null) {
			for (int address = ADDRESS_MIN; address <= ADDRESS_MAX; address++) {
				OcScheduleOne one = ScheduleData[address];
				if (one != null) {
					buffer.addElement(one);
				}
			}
		}
		return buffer.elements();
	}
	
	//1(2) レコードの取得
	private synchronized OcScheduleOne get(int address) {
		try {
			if (ScheduleData == null) {
				return null;
			}
			return ScheduleData[address];
		} catch (RuntimeException e) {
			return null;
		}
	}
	
	//1 レコードの生成
	private synchronized OcScheduleOne create(int address) {
		OcScheduleOne one = new OcScheduleOne(address);
		try {
			if (ScheduleData == null) {
				ScheduleData = new OcScheduleOne[ADDRESS_MAX + 1];
			}
			ScheduleData[address] = one;
		} catch (RuntimeException e) {
		}
		return one;
	}
	
	//1 レコードの削除
	private synchronized void remove(OcScheduleOne one) {
		try {
			int address = one.getAddress();
			ScheduleData[address] = null;
			for (int ix = ADDRESS_MIN; ix <= ADDRESS_MAX; ix++) {
				if (ScheduleData[ix] != null) {
					return;
				}
			}
			// Reached only when the scan found no record left, so the bulk readers go back to
			// returning null.
			ScheduleData = null;
		} catch (RuntimeException e) {
		}
	}
	
	// ***** wrapper *****
	
	//*** スケジュールの有無
	public synchronized boolean[] existOcScheList() {
		boolean[] exist = null;
		Enumeration emData = get();
		while (emData.hasMoreElements()) {
			OcScheduleOne one = (OcScheduleOne)emData.nextElement();
			int address2 = one.getAddress();
			if (exist == null) {
				exist = new boolean[ADDRESS_MAX + 1];
			}
			exist[address2] = true;
		}
		return exist;
	}
	
	//*** スケジュールの削除
	public synchronized void clearOcScheList(int address) {
		OcScheduleOne one = get(address);
		if (one != null) {
			remove(one);
		}
	}
	
	//*** OcW パターンリストの設定
	public synchronized void setOcWPatternList(int address, int y, int x, Vector OcWPatternList) {
		// A null list clears that slot and may discard the record, while a non-null one creates
		// the record if needed before storing.
		if (OcWPatternList == null) {
			OcScheduleOne one = get(address);
			if (one == null) {
				return;
			}
			one.setOcWPatternList(y, x, null);
			// isInit is true once the record holds no W table, T list or Now list, and only then
			// is it removed.
			if (one.isInit()) {
				remove(one);
			}
		} else {
			OcScheduleOne one = get(address);
			if (one == null) {
				one = create(address);
			}
			one.setOcWPatternList(y, x, OcWPatternList);
		}
	}
	
	//*** OcT パターンリストの設定
	public synchronized void setOcTPatternList(int address, Vector OcTPatternList) {
		if (OcTPatternList == null) {
			OcScheduleOne one = get(address);
			if (one == null) {
				return;
			}
			one.setOcTPatternList(null);
			if (one.isInit()) {
				remove(one);
			}
		} else {
			OcScheduleOne one = get(address);
			if (one == null) {
				one = create(address);
			}
			one.setOcTPatternList(OcTPatternList);
		}
	}
	
	//*** OcT パターンリストのクリア
	public synchronized void clearOcTPatternList() {
		Enumeration emData = get();
		while (emData.hasMoreElements()) {
			OcScheduleOne one = (OcScheduleOne)emData.nextElement();
			one.setOcTPatternList(null);
			if (one.isInit()) {
				remove(one);
			}
		}
	}
	
	//*** Now リストの設定
	public synchronized void setOcNowList(int address, Vector OcNowList) {
		if (OcNowList == null) {
			OcScheduleOne one = get(address);
			if (one == null) {
				return;
			}
			one.setOcNowList(null);
			if (one.isInit()) {
				remove(one);
			}
		} else {
			OcScheduleOne one = get(address);
			if (one == null) {
				one = create(address);
			}
			one.setOcNowList(OcNowList);
		}
	}
	
	//*** Now リストのクリア
	public synchronized void clearOcNowList() {
		Enumeration emData = get();
		while (emData.hasMoreElements()) {
			OcScheduleOne one = (OcScheduleOne)emData.nextElement();
			one.setOcNowList(null);
			if (one.isInit()) {
				remove(one);
			}
		}
	}
	
	//*** OcW パターンリストの取得
	public synchronized Vector getOcWPatternList(int address, int y, int x) {
		OcScheduleOne one = get(address);
		if (one == null) {
			return null;
		}
		return one.getOcWPatternList(y, x);
	}
	
	//*** OcT パターンリストの取得
	public synchronized Vector getOcTPatternList(int address) {
		OcScheduleOne one = get(address);
		if (one == null) {
			return null;
		}
		return one.getOcTPatternList();
	}
	
	//*** Now リストの取得
	public synchronized Vector getOcNowList(int address) {
		OcScheduleOne one = get(address);
		if (one == null) {
			return null;
		}
		return one.getOcNowList();
	}
	
	//*** Now リスト全体の取得
	public synchronized Vector[] getOcNowList() {
		Vector[] all = null;
		Enumeration emData = get();
		while (emData.hasMoreElements()) {
			OcScheduleOne one = (OcScheduleOne)emData.nextElement();
			int address2 = one.getAddress();
			if (all == null) {
				all = new Vector[ADDRESS_MAX + 1];
			}
			all[address2] = one.getOcNowList();
		}
		return all;
	}
}
