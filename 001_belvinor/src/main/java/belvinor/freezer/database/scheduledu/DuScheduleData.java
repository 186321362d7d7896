/*
 * Keeps one DuScheduleOne per group in a 51-slot array that is created on first use, indexed by
 * group number, with slots 1..50 scanned. Each setter given a non-null Vector creates the group's
 * object if it is missing and then stores the list. Given a null Vector, a setter only touches an
 * existing object: it clears that list, and removes the group once isInit() reports true. When no
 * group remains, the array goes back to null. Getters return null for a group with no object. All
 * public methods are synchronized on this instance, and the private helpers re-enter the same
 * lock.
 */
package belvinor.freezer.database.scheduledu;

import java.util.Enumeration;
import java.util.Vector;

import belvinor.freezer.database.GroupTable;

class DuScheduleData implements GroupTable {

	private DuScheduleOne[] ScheduleData = null;

	public DuScheduleData() {
	}
	/**
	 * Copies the non-null groups, in index order 1..50, into a new Vector. Callers can therefore
	 * call remove while enumerating without changing the sequence they walk.
	 */
	private synchronized Enumeration get() {
		Vector vector = new Vector();
		if(ScheduleData != null) {
			for(int idx = 1; idx <= 50; idx++) {
				DuScheduleOne duScheduleOne = ScheduleData[idx];
				if(duScheduleOne != null) {
					vector.addElement(duScheduleOne);
				}
			}
		}
		return vector.elements();
	}
	/**
	 * 
	 * @param index
	 * @return 取得できない場合はnull
	 */
	private synchronized DuScheduleOne get(int index) {
		try {
			if(ScheduleData == null) {
				return null;
			}
			return ScheduleData[index];
		} catch (RuntimeException re) {
		}
		return null;
	}
	/**
	 * The new object is returned even when storing fails for an index outside 0..50; in that case
	 * it is not kept in the array.
	 */
	private synchronized DuScheduleOne create(int index) {
		DuScheduleOne duScheduleOne = new DuScheduleOne(index);
		try {
			if(ScheduleData == null) {
				ScheduleData = new DuScheduleOne[51];
			}
			ScheduleData[index] = duScheduleOne;
		} catch (RuntimeException re) {
		}
		return duScheduleOne;
	}
	/**
	 * Uses the object's own group number as the slot. A null array or a bad index throws inside
	 * the try, and the method then does nothing.
	 */
	private synchronized void remove(DuScheduleOne duScheduleOne) {
		try {
			int index = duScheduleOne.getGroup();
			ScheduleData[index] = null;
			for(int idx = 1; idx <= 50; idx++) {
				if(ScheduleData[idx] != null) {
					return;
				}
			}
			ScheduleData = null;
		} catch (RuntimeException re) {
		}
	}
	/**
	 * Returns null when no group exists; otherwise 51 flags, with true at each group that has an
	 * object.
	 */
	public synchronized boolean[] existDuScheList() {
		boolean[] flg = null;
		for(Enumeration enumeration = get();
				enumeration.hasMoreElements();) {
			DuScheduleOne duScheduleOne = (DuScheduleOne)enumeration.nextElement();
			int idx = duScheduleOne.getGroup();
			if(flg == null) {
				flg = new boolean[51];
			}
			flg[idx] = true;
		}
		return flg;
	}
	public synchronized void clearDuScheList(int group) {
		DuScheduleOne duScheduleOne = get(group);
		if(duScheduleOne != null) {
			remove(duScheduleOne);
		}
	}
	/**
	 * A null Vector never creates a group, because there is nothing to clear. The removal check
	 * runs only in the null branch, since storing a list cannot return a group to its initial
	 * state.
	 */
	public synchronized void setDuSchePWList(int group, int startDay, int endDay, Vector vector) {
		if(vector == null) {
			DuScheduleOne duScheduleOne = get(group);
			if(duScheduleOne == null) {
				return;
			}
			duScheduleOne.setDuSchePWList(startDay, endDay, vector);
			if(duScheduleOne.isInit()) {
				remove(duScheduleOne);
			}
		}
		else {
			DuScheduleOne duScheduleOne = get(group);
			if(duScheduleOne == null) {
				duScheduleOne = create(group);
			}
			duScheduleOne.setDuSchePWList(startDay, endDay, vector);
		}
	}
	public synchronized void setDuSchePYList(int group, int year, Vector vector) {
		if(vector == null) {
			DuScheduleOne duScheduleOne = get(group);
			if(duScheduleOne == null) {
				return;
			}
			duScheduleOne.setDuSchePYList(year, vector);
			if(duScheduleOne.isInit()) {
				remove(duScheduleOne);
			}
		}
		else {
			DuScheduleOne duScheduleOne = get(group);
			if(duScheduleOne == null) {
				duScheduleOne = create(group);
			}
			duScheduleOne.setDuSchePYList(year, vector);
		}
	}
	public synchronized void setDuScheYList(int group, Vector vector) {
		if(vector == null) {
			DuScheduleOne duScheduleOne = get(group);
			if(duScheduleOne == null) {
				return;
			}
			duScheduleOne.setDuScheYList(vector);
			if(duScheduleOne.isInit()) {
				remove(duScheduleOne);
			}
		}
		else {
			DuScheduleOne duScheduleOne = get(group);
			if(duScheduleOne == null) {
				duScheduleOne = create(group);
			}
			duScheduleOne.setDuScheYList(vector);
		}
	}
	public synchronized void setDuSchePTList(int group, Vector vector) {
		if(vector == null) {
			DuScheduleOne duScheduleOne = get(group);
			if(duScheduleOne == null) {
				return;
			}
			duScheduleOne.setDuSchePTList(vector);
			if(duScheduleOne.isInit()) {
				remove(duScheduleOne);
			}
		}
		else {
			DuScheduleOne duScheduleOne = get(group);
			if(duScheduleOne == null) {
				duScheduleOne = create(group);
			}
			duScheduleOne.setDuSchePTList(vector);
		}
	}
	/**
	 * Clears the PT list of every group and drops each group that then reports isInit(). Removal
	 * during the loop does not disturb it, because get() built a separate Vector.
	 */
	public synchronized void clearDuSchePTList() {
		for(Enumeration enumeration = get();
				enumeration.hasMoreElements();) {
			DuScheduleOne duScheduleOne = (DuScheduleOne)enumeration.nextElement();
			duScheduleOne.setDuSchePTList(null);
			if(duScheduleOne.isInit()) {
				remove(duScheduleOne);
			}
		}
	}
	public synchronized void setDuNowList(int group, Vector vector) {
		if(vector == null) {
			DuScheduleOne duScheduleOne = get(group);
			if(duScheduleOne == null) {
				return;
			}
			duScheduleOne.setDuNowList(vector);
			if(duScheduleOne.isInit()) {
				remove(duScheduleOne);
			}
		}
		else {
			DuScheduleOne duScheduleOne = get(group);
			if(duScheduleOne == null) {
				duScheduleOne = create(group);
			}
			duScheduleOne.setDuNowList(vector);
		}
	}
	/**
	 * Same pattern as clearDuSchePTList, applied to each group's now list.
	 */
	public synchronized void clearDuNowList() {
		for(Enumeration enumeration = get();
				enumeration.hasMoreElements();) {
			DuScheduleOne duScheduleOne = (DuScheduleOne)enumeration.nextElement();
			duScheduleOne.setDuNowList(null);
			if(duScheduleOne.isInit()) {
				remove(duScheduleOne);
			}
		}
	}
	/**
	 * 
	 * @param group
	 * @param startDay
	 * @param endDay
	 * @return 取得できない場合はnull
	 */
	public synchronized Vector getDuSchePWList(int group, int startDay, int endDay) {
		// Null when the group has no object; otherwise whatever that object holds for the
		// startDay..endDay key.
		DuScheduleOne duScheduleOne = get(group);
		if(duScheduleOne == null) {
			return null;
		}
		return duScheduleOne.getDuSchePWList(startDay, endDay);
	}
	/**
	 * 
	 * @param group
	 * @param year
	 * @return 取得できない場合はnull
	 */
	public synchronized Vector getDuSchePYList(int group, int year) {
		DuScheduleOne duScheduleOne = get(group);
		if(duScheduleOne == null) {
			return null;
		}
		return duScheduleOne.getDuSchePYList(year);
	}
	/**
	 * 
	 * @param group
	 * @return 取得できない場合はnull
	 */
	public synchronized Vector getDuScheYList(int group) {
		DuScheduleOne duScheduleOne = get(group);
		if(duScheduleOne == null) {
			return null;
		}
		return duScheduleOne.getDuScheYList();
	}
	/**
	 * 
	 * @param group
	 * @return 取得できない場合はnull
	 */
	public synchronized Vector getDuSchePTList(int group) {
		DuScheduleOne duScheduleOne = get(group);
		if(duScheduleOne == null) {
			return null;
		}
		return duScheduleOne.getDuSchePTList();
	}
	/**
	 * 
	 * @param group
	 * @return 取得できない場合はnull
	 */
	public synchronized Vector getDuNowList(int group) {
		DuScheduleOne duScheduleOne = get(group);
		if(duScheduleOne == null) {
			return null;
		}
		return duScheduleOne.getDuNowList();
	}
	/**
	 * Returns null when no group exists. Otherwise it returns an array indexed by group, where a
	 * slot stays null for a missing group or for a group whose now list is unset.
	 */
	public synchronized Vector[] getDuNowList() {
		Vector[] data = null;
		for(Enumeration enumeration = get();
				enumeration.hasMoreElements();) {
			DuScheduleOne duScheduleOne = (DuScheduleOne)enumeration.nextElement();
			int idx = duScheduleOne.getGroup();
			if(data == null) {
				data = new Vector[51];
			}
			data[idx] = duScheduleOne.getDuNowList();
		}
		return data;
	}
}
