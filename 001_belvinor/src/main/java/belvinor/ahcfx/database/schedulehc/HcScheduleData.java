/*
 * Stores one HcScheduleOne per address 201 to 250 and register 1 to 100, each holding several
 * schedule lists, and derives from them a now list for a given day. An entry is created on demand
 * when a non-null list is set. It is removed when a list is cleared and the entry then reports
 * isInit, and array rows and the table are released as they empty. createHcNowList stores, for
 * each entry, the PT list, else the PY list for the pattern named by a matching Y record, else the
 * PW list. Every method that touches the array is synchronized on the table.
 */
package belvinor.ahcfx.database.schedulehc;

import java.util.Enumeration;
import java.util.Vector;

import belvinor.ahcfx.database.HcTable;

class HcScheduleData implements HcTable {
	private static final int ADDRESS_OFFSET = 200;

	/**
	 * Same two-level layout as the availability table: address minus 200, then register, allocated
	 * lazily.
	 */
	private HcScheduleOne[][] ScheduleData = null;

	public HcScheduleData() {
	}

	/**
	 * Copies every entry into a new Vector in address-then-register order, so callers can remove
	 * entries while walking the returned enumeration.
	 */
	private synchronized Enumeration get() {
		Vector result = new Vector();
		if (ScheduleData != null) {
			for (int address = 201; address <= 250; ++address) {
				if (ScheduleData[address - ADDRESS_OFFSET] != null) {
					for (int register = 1; register <= 100; ++register) {
						HcScheduleOne hcSche = ScheduleData[address - ADDRESS_OFFSET][register];
						if (hcSche != null) {
							result.addElement(hcSche);
						}
					}
				}
			}
		}
		return (result.elements());
	}

	private synchronized HcScheduleOne get(int address, int register) {
		try {
			if (ScheduleData == null) return (null);
			if (ScheduleData[address - ADDRESS_OFFSET] == null) return (null);
			return (ScheduleData[address - ADDRESS_OFFSET][register]);
		} catch (RuntimeException e) {
			return (null);
		}
	}

	/**
	 * Always returns a new entry; if the address or register is out of range, the store fails
	 * silently and the entry is not kept in the table.
	 */
	private synchronized HcScheduleOne create(int address, int register) {
		HcScheduleOne result = new HcScheduleOne(address, register);
		try {
			if (ScheduleData == null) {
				ScheduleData = new HcScheduleOne[51][];
			}
			if (ScheduleData[address - ADDRESS_OFFSET] == null) {
				ScheduleData[address - ADDRESS_OFFSET] = new HcScheduleOne[101];
			}
			ScheduleData[address - ADDRESS_OFFSET][register] = result;
		} catch (RuntimeException e) {
		}
		return (result);
	}

	/**
	 * Finds the slot from the address and register the entry reports, then releases the row and
	 * the table once registers 1 to 100 and addresses 201 to 250 hold nothing.
	 */
	private synchronized void remove(HcScheduleOne target) {
		try {
			int addr = target.getAddress();
			int regi = target.getRegister();

			ScheduleData[addr - ADDRESS_OFFSET][regi] = null;

			for (int reg = 1; reg <= 100; ++reg) {
				if (ScheduleData[addr - ADDRESS_OFFSET][reg] != null) return;
			}
			ScheduleData[addr - ADDRESS_OFFSET] = null;

			for (int address = 201; address <= 250; ++address) {
				if (ScheduleData[address - ADDRESS_OFFSET] != null) return;
			}
			ScheduleData = null;
		} catch (RuntimeException e) {
		}
	}

	/**
	 * The result is indexed by the raw address, so it has 251 rows; it is null when there are no
	 * entries, and a row is null when its address has none.
	 */
	public synchronized boolean[][] existHcScheList() {
		boolean[][] result = null;
		for (Enumeration e = get(); e.hasMoreElements();) {
			HcScheduleOne p1u1 = (HcScheduleOne) (e.nextElement());
			int addr = p1u1.getAddress();
			int regi = p1u1.getRegister();
			if (result == null) result = new boolean[251][];
			if (result[addr] == null) result[addr] = new boolean[101];
			result[addr][regi] = true;
		}
		return (result);
	}

	public synchronized void clearHcScheList(int address, int register) {
		HcScheduleOne p1u1 = get(address, register);
		if (p1u1 != null) {
			remove(p1u1);
		}
	}

	/**
	 * A null vector clears that list and drops the entry once it reports isInit; a non-null one
	 * creates the entry if needed. The other set methods below follow the same rule.
	 */
	public synchronized void setHcSchePWList(int address, int register, int year, int date, Vector vec) {
		if (vec == null) {
			HcScheduleOne p1u1 = get(address, register);
			if (p1u1 == null) return;
			p1u1.setHcSchePWList(year, date, null);
			if (p1u1.isInit()) remove(p1u1);
		} else {
			HcScheduleOne p1u1 = get(address, register);
			if (p1u1 == null) p1u1 = create(address, register);
			p1u1.setHcSchePWList(year, date, vec);
		}
	}

	public synchronized void setHcSchePYList(int address, int register, int pattern, Vector vec) {
		if (vec == null) {
			HcScheduleOne p1u1 = get(address, register);
			if (p1u1 == null) return;
			p1u1.setHcSchePYList(pattern, null);
			if (p1u1.isInit()) remove(p1u1);
		} else {
			HcScheduleOne p1u1 = get(address, register);
			if (p1u1 == null) p1u1 = create(address, register);
			p1u1.setHcSchePYList(pattern, vec);
		}
	}

	public synchronized void setHcScheYList(int address, int register, Vector vec) {
		if (vec == null) {
			HcScheduleOne p1u1 = get(address, register);
			if (p1u1 == null) return;
			p1u1.setHcScheYList(null);
			if (p1u1.isInit()) remove(p1u1);
		} else {
			HcScheduleOne p1u1 = get(address, register);
			if (p1u1 == null) p1u1 = create(address, register);
			p1u1.setHcScheYList(vec);
		}
	}

	public synchronized void setHcSchePTList(int address, int register, Vector vec) {
		if (vec == null) {
			HcScheduleOne p1u1 = get(address, register);
			if (p1u1 == null) return;
			p1u1.setHcSchePTList(null);
			if (p1u1.isInit()) remove(p1u1);
		} else {
			HcScheduleOne p1u1 = get(address, register);
			if (p1u1 == null) p1u1 = create(address, register);
			p1u1.setHcSchePTList(vec);
		}
	}

	/**
	 * Walks a snapshot from get, so removing emptied entries does not disturb the loop.
	 */
	public synchronized void clearHcSchePTList() {
		for (Enumeration e = get(); e.hasMoreElements();) {
			HcScheduleOne p1u1 = (HcScheduleOne) (e.nextElement());
			p1u1.setHcSchePTList(null);
			if (p1u1.isInit()) remove(p1u1);
		}
	}

	public synchronized void setHcNowList(int address, int register, Vector vec) {
		if (vec == null) {
			HcScheduleOne p1u1 = get(address, register);
			if (p1u1 == null) return;
			p1u1.setHcNowList(null);
			if (p1u1.isInit()) remove(p1u1);
		} else {
			HcScheduleOne p1u1 = get(address, register);
			if (p1u1 == null) p1u1 = create(address, register);
			p1u1.setHcNowList(vec);
		}
	}

	public synchronized void clearHcNowList() {
		for (Enumeration e = get(); e.hasMoreElements();) {
			HcScheduleOne p1u1 = (HcScheduleOne) (e.nextElement());
			p1u1.setHcNowList(null);
			if (p1u1.isInit()) remove(p1u1);
		}
	}

	public synchronized Vector getHcSchePWList(int address, int register, int year, int date) {
		HcScheduleOne p1u1 = get(address, register);
		if (p1u1 == null) return (null);
		return (p1u1.getHcSchePWList(year, date));
	}

	public synchronized Vector getHcSchePYList(int address, int register, int pattern) {
		HcScheduleOne p1u1 = get(address, register);
		if (p1u1 == null) return (null);
		return (p1u1.getHcSchePYList(pattern));
	}

	public synchronized Vector getHcScheYList(int address, int register) {
		HcScheduleOne p1u1 = get(address, register);
		if (p1u1 == null) return (null);
		return (p1u1.getHcScheYList());
	}

	public synchronized Vector getHcSchePTList(int address, int register) {
		HcScheduleOne p1u1 = get(address, register);
		if (p1u1 == null) return (null);
		return (p1u1.getHcSchePTList());
	}

	public synchronized Vector getHcNowList(int address, int register) {
		HcScheduleOne p1u1 = get(address, register);
		if (p1u1 == null) return (null);
		return (p1u1.getHcNowList());
	}

	/**
	 * Indexed by raw address like existHcScheList; each slot holds that entry's now list, which
	 * may be null.
	 */
	public synchronized Vector[][] getHcNowList() {
		Vector[][] result = null;
		for (Enumeration e = get(); e.hasMoreElements();) {
			HcScheduleOne p1u1 = (HcScheduleOne) (e.nextElement());
			int addr = p1u1.getAddress();
			int regi = p1u1.getRegister();
			if (result == null) result = new Vector[251][];
			if (result[addr] == null) result[addr] = new Vector[101];
			result[addr][regi] = p1u1.getHcNowList();
		}
		return (result);
	}

	/**
	 * Clears all now lists first, so the snapshot from existHcScheList no longer contains entries
	 * that this clear left empty and removed; each remaining entry is then rebuilt.
	 */
	public synchronized void createHcNowList(Integer password, int year, int month, int day, int hanapon) {

		clearHcNowList();

		boolean[][] existScheList = existHcScheList();
		if (existScheList == null) return;

		for (int address = 201; address <= 250; ++address) {
			if (existScheList[address] == null) continue;
			for (int register = 1; register <= 100; ++register) {
				if (existScheList[address][register] == false) continue;
				createHcNowList(password, address, register, year, month, day, hanapon);
			}
		}
	}

	/**
	 * Not synchronized itself; each lookup and the final store take the lock separately. A null
	 * result clears the entry's now list.
	 */
	public void createHcNowList(Integer password, int address, int register, int year, int month, int day, int hanapon) {
		setHcNowList(address, register, getHcSchePList(password, address, register, year, month, day, hanapon));
	}

	/**
	 * The int value of password is passed as the year argument and hanapon as the date argument of
	 * the PW lookup. Any runtime exception, such as a Y list element that is not an HcScheYRecord,
	 * yields null.
	 */
	private Vector getHcSchePList(Integer password, int address, int register, int year, int month, int day, int hanapon) {


		try {
			Vector result = null;

			// Temporary list first, then the pattern assigned to this date, then the weekly list.
			result = getHcSchePTList(address, register);

			// Only the first Y record with the same date is used.
			if (result == null) {
				Vector YList = getHcScheYList(address, register);
				if (YList != null) {
					for (Enumeration e = YList.elements(); e.hasMoreElements();) {
						HcScheYRecord record = (HcScheYRecord) (e.nextElement());
						if (record.sameDate(year, month, day)) {
							Vector PList = getHcSchePYList(address, register, record.getPattern());
							// An empty vector rather than null stops the PW fallback below, so a
							// date whose pattern has no list gets an empty now list.
							if (PList == null) {
								result = new Vector(0);
							} else {
								result = PList;
							}
							break;
						}
					}
				}
			}

			if ((result == null) && (password != null)) {
				result = getHcSchePWList(address, register, password.intValue(), hanapon);
			}

			return (result);
		} catch (RuntimeException e) {
			return (null);
		}
	}

	/**
	 * Not synchronized as a whole: it probes all 5000 address and register pairs through
	 * getHcSchePTList, and each call takes the lock on its own; rows of the result are raw
	 * addresses.
	 */
	public boolean[][] existHcSchePTList() {
		boolean[][] result = null;
		for (int address = 201; address <= 250; ++address) {
			for (int register = 1; register <= 100; ++register) {
				Vector PTList = getHcSchePTList(address, register);
				if (PTList != null) {
					if (result == null) result = new boolean[251][];
					if (result[address] == null) result[address] = new boolean[101];
					result[address][register] = true;
				}
			}
		}
		return (result);
	}
}
