/*
 * Keeps an optional Integer per address and register in a two-level array that is allocated on the
 * first set and released again once it empties. Setting null removes an entry, and all access is
 * synchronized on the table.
 */
package belvinor.ahcfx.database.schedulehc;

import belvinor.ahcfx.database.HcTable;

class HcScheduleAvail implements HcTable {
	private static final int ADDRESS_OFFSET = 200;

	/**
	 * Indexed by address minus 200 and then by register; a null row or a null table means no
	 * entries there.
	 */
	private Integer[][] ScheduleAvail = null;

	public HcScheduleAvail() {
	}

	private synchronized Integer get(int address, int register) {
		try {
			if (ScheduleAvail == null) return (null);
			if (ScheduleAvail[address - ADDRESS_OFFSET] == null) return (null);
			return (ScheduleAvail[address - ADDRESS_OFFSET][register]);
		} catch (RuntimeException e) {
			return (null);
		}
	}

	/**
	 * An out-of-range address or register throws inside and is swallowed, so the value is dropped;
	 * for example, address 205 with register 3 lands in row 5, slot 3.
	 */
	private synchronized void set(int address, int register, Integer PEnableList) {
		try {
			if (ScheduleAvail == null) {
				ScheduleAvail = new Integer[51][];
			}
			if (ScheduleAvail[address - ADDRESS_OFFSET] == null) {
				ScheduleAvail[address - ADDRESS_OFFSET] = new Integer[101];
			}
			ScheduleAvail[address - ADDRESS_OFFSET][register] = PEnableList;
		} catch (RuntimeException e) {
		}
	}

	/**
	 * After clearing the slot, frees the row when registers 1 to 100 are all null, then frees the
	 * table when none of the addresses 201 to 250 has a row.
	 */
	private synchronized void remove(int address, int register) {
		try {
			if (ScheduleAvail == null) return;
			if (ScheduleAvail[address - ADDRESS_OFFSET] == null) return;

			ScheduleAvail[address - ADDRESS_OFFSET][register] = null;

			for (int reg = 1; reg <= 100; ++reg) {
				if (ScheduleAvail[address - ADDRESS_OFFSET][reg] != null) return;
			}
			ScheduleAvail[address - ADDRESS_OFFSET] = null;

			for (int addr = 201; addr <= 250; ++addr) {
				if (ScheduleAvail[addr - ADDRESS_OFFSET] != null) return;
			}
			ScheduleAvail = null;
		} catch (RuntimeException e) {
		}
	}

	public synchronized void setScheduleAvail(int address, int register, Integer ptrEnableList) {


		if (ptrEnableList == null) {


			remove(address, register);
		} else {


			set(address, register, ptrEnableList);
		}
	}

	public synchronized Integer getScheduleAvail(int address, int register) {
		return (get(address, register));
	}
}
