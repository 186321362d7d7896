/*
 * Turns an array of set-point records indexed by number into per-number arrays of A and D values,
 * leaving out records whose value is the no-value sentinel.
 */
package belvinor.ahcfx.database.schedulehc;

import belvinor.ahcfx.database.HcTable;

class HcScheduleConv implements HcTable {

	private HcSchePRecord[] HcScheList;

	/**
	 * Keeps the given array itself; indexes 1 to 100 are read, so it needs at least 101 slots.
	 */
	public HcScheduleConv(HcSchePRecord[] HcScheList) {
		this.HcScheList = HcScheList;
	}

	public Long[] getSetValueA() {
		return (changeSetValueA(HcScheList));
	}

	public Integer[] getSetValueD() {
		return (changeSetValueD(HcScheList));
	}

	/**
	 * The result is allocated only when some record has a value, so it is null when none does; a
	 * record at index 7 with A = -5 gives result[7] = -5.
	 */
	private static Long[] changeSetValueA(HcSchePRecord[] HcSchePList) {


		Long[] PsetValueAList = null;

		for (int No = 1; No <= 100; ++No) {


			if (HcSchePList[No] != null) {


				Integer PSetValueA = HcSchePList[No].getSetValueA();
				if (PSetValueA != null) {

					if (PsetValueAList == null) PsetValueAList = new Long[101];

					PsetValueAList[No] = new Long(PSetValueA.longValue());
				}
			}
		}

		return (PsetValueAList);
	}

	private static Integer[] changeSetValueD(HcSchePRecord[] HcSchePList) {


		Integer[] PsetValueDList = null;

		for (int No = 1; No <= 100; ++No) {


			if (HcSchePList[No] != null) {


				Integer PsetValueD = HcSchePList[No].getSetValueD();
				if (PsetValueD != null) {

					if (PsetValueDList == null) PsetValueDList = new Integer[101];

					PsetValueDList[No] = new Integer(PsetValueD.intValue());
				}
			}
		}

		return (PsetValueDList);
	}
}
