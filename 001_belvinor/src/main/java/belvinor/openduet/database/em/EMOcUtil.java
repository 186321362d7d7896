/*
 * Turns cumulative energy readings into period totals and display strings. The filterAddress
 * methods pick one address out of a mixed Vector, and filterDay lays a day's half-hour readings
 * into 49 slots. calcDayData reduces those slots to a day delta and an on-the-hour temperature
 * mean, and calcMonthData and calcYearData sum the day and month records. The readings are
 * counters that wrap past 99999999, so every delta goes through the two-argument
 * deltaElectricEnergy, which also serves calcCop and the string output. Missing data is carried as
 * null rather than zero.
 */
package belvinor.openduet.database.em;

import java.util.Calendar;
import java.util.Enumeration;
import java.util.Vector;

public class EMOcUtil {
	/**
	 * Readings count up to this value and then restart from zero. The offset below is therefore
	 * the counter's modulus, and any step larger than half of it is rejected.
	 */
	private static final int ELECTRIC_ENERGY_MAX			= 99999999;
	private static final int ELECTRIC_ENERGY_OFFSET			= ELECTRIC_ENERGY_MAX + 1;
	private static final int ELECTRIC_ENERGY_DELTA_MAX		= ELECTRIC_ENERGY_OFFSET / 2;

	private EMOcUtil() {
	}

	/**
	 * Returns the delta from oa to ob divided by the delta from ma to mb, as a rounded percentage
	 * capped at 9999. It is null if either delta is unusable or the ma-to-mb delta is zero.
	 * Example: deltas of 200 and 500 give 2.5 * 100 = 250.
	 */
	public static Integer calcCop(Integer ma, Integer mb, Integer oa, Integer ob) {
		Integer dM = deltaElectricEnergy(ma, mb);
		Integer dO = deltaElectricEnergy(oa, ob);

		if (dM == null || dO == null) {
			return null;
		} else if (dM.intValue() == 0) {
			return null;
		} else {
			long COP = Math.round(((double) dO.intValue() / (double) dM.intValue()) * 100);
			COP = Math.min(COP, 9999);
			return new Integer((int) COP);
		}
	}

	/**
	 * Expects the slot array that filterDay returns, whose last entry is the next day's 0:00
	 * reading. The energy values are the delta between the first and last non-null readings, so
	 * that last slot closes the day.
	 */
	public static EMOcDayData calcDayData(int OcCnt, int OcAddr, int year, int month, int day, EMOc30MinData[] _30MinData) {
		if (_30MinData == null) {
			return null;
		}

		Integer[] ea = new Integer[_30MinData.length];
		Integer[] ee = new Integer[_30MinData.length];
		Short[] tmp = new Short[_30MinData.length];

		// The loop stops before the last slot, so the next day's temperature stays out of the
		// average. Only slots at minute 0 add a temperature, giving at most 24 samples.
		for (int i = 0; i < _30MinData.length - 1; i++) {
			EMOc30MinData data = _30MinData[i];
			if (data != null) {
				ea[i] = data.getEnergyActual();
				ee[i] = data.getEnergyEstimated();
				if (data.getMinute() == 0) {
					tmp[i] = data.getOutdoorTemp();
				}
			}
		}

		EMOc30MinData data = _30MinData[_30MinData.length - 1];
		if (data != null) {
			ea[_30MinData.length - 1] = data.getEnergyActual();
			ee[_30MinData.length - 1] = data.getEnergyEstimated();
		}

		Integer energyActual = EMOcUtil.deltaElectricEnergy(ea);
		Integer energyEstimated = EMOcUtil.deltaElectricEnergy(ee);

		Short outdoorTemp = EMOcUtil.averageOutdoorTemp(tmp);

		return new EMOcDayData(OcCnt, OcAddr, year, month, day, energyActual, energyEstimated, outdoorTemp);
	}

	/**
	 * Day values are summed as they are, and null days are skipped; a total is null only if every
	 * day is null. The month temperature is the mean of the day means.
	 */
	public static EMOcMonthData calcMonthData(int OcCnt, int OcAddr, int year, int month, EMOcDayData[] dayData) {
		if (dayData == null) {
			return null;
		}

		Integer[] ea = new Integer[dayData.length];
		Integer[] ee = new Integer[dayData.length];
		Short[] tmp = new Short[dayData.length];

		for (int i = 0; i < dayData.length; i++) {
			EMOcDayData data = dayData[i];
			if (data != null) {
				ea[i] = data.getEnergyActual();
				ee[i] = data.getEnergyEstimated();
				tmp[i] = data.getOutdoorTemp();
			}
		}

		Integer energyActual = EMOcUtil.sumElectricEnergy(ea);
		Integer energyEstimated = EMOcUtil.sumElectricEnergy(ee);
		Short outdoorTemp = EMOcUtil.averageOutdoorTemp(tmp);

		return new EMOcMonthData(OcCnt, OcAddr, year, month, energyActual, energyEstimated, outdoorTemp);
	}

	/**
	 * Same contract as calcMonthData, without a temperature.
	 */
	public static EMOcYearData calcYearData(int OcCnt, int OcAddr, int year, EMOcMonthData[] monthData) {
		if (monthData == null) {
			return null;
		}

		Integer[] ea = new Integer[monthData.length];
		Integer[] ee = new Integer[monthData.length];

		for (int i = 0; i < monthData.length; i++) {
			EMOcMonthData data = monthData[i];
			if (data != null) {
				ea[i] = data.getEnergyActual();
				ee[i] = data.getEnergyEstimated();
			}
		}

		Integer energyActual = EMOcUtil.sumElectricEnergy(ea);
		Integer energyEstimated = EMOcUtil.sumElectricEnergy(ee);

		return new EMOcYearData(OcCnt, OcAddr, year, energyActual, energyEstimated);
	}

	/**
	 * Takes the first and last non-null entries as the start and end readings and ignores the ones
	 * in between. With fewer than two non-null entries, b stays null and the result is null.
	 */
	private static Integer deltaElectricEnergy(Integer[] array) {
		Integer a = null;
		Integer b = null;
		for (int i = 0; i < array.length; i++) {
			Integer integer = array[i];
			if (integer == null) {
				continue;
			} else if (a == null) {
				a = integer;
			} else {
				b = integer;
			}
		}
		return deltaElectricEnergy(a, b);
	}

	/**
	 * Returns b minus a and allows one wrap of the counter. Example: a 99999990 and b 10 give 10 +
	 * (100000000 - 99999990) = 20. Any result above 50000000 is null, so a reading that moves back
	 * slightly (a 100, b 90) is not read as a huge wrap.
	 */
	private static Integer deltaElectricEnergy(Integer a, Integer b) {
		if (a == null || b == null) {
			return null;

		} else {
			int _a = a.intValue();
			int _b = b.intValue();
			int dif;

			if (_a <= _b) {
				dif = _b - _a;
			} else {
				// 積算値が最大値を超えて一周した場合
				dif = _b + (ELECTRIC_ENERGY_OFFSET - _a);
			}

			if (dif < 0 || dif > ELECTRIC_ENERGY_DELTA_MAX) {
				return null;
			} else {
				return new Integer(dif);
			}
		}
	}

	/**
	 * Sums in a long and clamps the total to Integer.MAX_VALUE, so large totals cannot wrap
	 * negative. Nulls are skipped, and an empty or all-null array gives null.
	 */
	private static Integer sumElectricEnergy(Integer[] array) {
		long sum = 0;
		int _integer = 0;
		for (int i = 0; i < array.length; i++) {
			Integer integer = array[i];
			if (integer == null) {
				continue;
			} else {
				sum += integer.longValue();
				_integer++;
			}
		}

		if (_integer == 0) {
			return null;
		} else {
			return new Integer((int) Math.min(sum, Integer.MAX_VALUE));
		}
	}

	/**
	 * Math.round rounds halves upward: 10 and 11 average 10.5 and give 11, while -10 and -11 give
	 * -10. An empty or all-null array gives null.
	 */
	private static Short averageOutdoorTemp(Short[] array) {
		int sum = 0;
		int _short = 0;
		for (int i = 0; i < array.length; i++) {
			Short shorts = array[i];
			if (shorts == null) {
				continue;
			} else {
				sum += shorts.intValue();
				_short++;
			}
		}

		if (_short == 0) {
			return null;
		} else {
			long average = Math.round((double) sum / _short);
			return new Short((short) average);
		}
	}

	/**
	 * The slot index is (hour * 60 + minute) / 30, so 13:30 lands in slot 27. Scanning from the
	 * end and filling only empty slots is how the later record wins. A null element, a
	 * non-EMOc30MinData element or a time that maps outside the array throws inside the loop and
	 * is skipped.
	 */
	public static EMOc30MinData[] filterDay(Vector vector, int year, int month, int day) {
		// インデックスは、{0,1,・・・,46,47}、48=翌日0:00の30分値
		// 30分値が重複する場合、後に格納された30分値を使用する
		EMOc30MinData[] filter = new EMOc30MinData[EMTable.MINUTE_30_MAX - EMTable.MINUTE_30_MIN + 2];
		// A null Vector gives the all-empty array rather than null, and calcDayData then builds a
		// day whose values are all null.
		if (vector == null) {
			return filter;
		}
		for (int i = vector.size() - 1; i >= 0; i--) {
			try {
				EMOc30MinData data = (EMOc30MinData) vector.elementAt(i);
				if (year == data.getYear() && month == data.getMonth() && day == data.getDay()) {
					int index = (data.getHour() * 60 + data.getMinute()) / 30;
					if (filter[index] == null) {
						filter[index] = data;
					}
				} else if (isNextDatetime(data, year, month, day)) {
					if (filter[filter.length - 1] == null) {
						filter[filter.length - 1] = data;
					}
				}
			} catch (RuntimeException e) { // ArrayIndexOutOfBoundsException, ClassCastException
			}
		}
		return filter;
	}

	/**
	 * Relies on Calendar's lenient rollover, so day 31 of month 12 becomes day 1 of month 1 of the
	 * next year. Only a record at exactly 0:00 on that day matches.
	 */
	private static boolean isNextDatetime(EMOc30MinData data, int year, int month, int day) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(year, month - 1, day);
		calendar.add(Calendar.DATE, 1); // 1日追加
		int _year = calendar.get(Calendar.YEAR);
		int _month = calendar.get(Calendar.MONTH) + 1;
		int _day = calendar.get(Calendar.DATE);

		if (_year == data.getYear() && _month == data.getMonth() && _day == data.getDay() && 0 == data.getHour() && 0 == data.getMinute()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns null, not an empty Vector, when the input is null or no element has the address.
	 * Unlike in filterDay, an element of another type throws a ClassCastException out of this
	 * method.
	 */
	public static Vector filterAddress30Min(Vector vector, int addr) {
		if (vector == null) {
			return null;
		}
		Vector filter = null;
		Enumeration elements = vector.elements();
		for (; elements.hasMoreElements();) {
			EMOc30MinData min = (EMOc30MinData) elements.nextElement();
			if (addr == min.getAddress()) {
				if (filter == null) {
					filter = new Vector();
				}
				filter.addElement(min);
			}
		}
		return filter;
	}

	/**
	 * Same contract as filterAddress30Min, applied to day records.
	 */
	public static Vector filterAddressDay(Vector vector, int addr) {
		if (vector == null) {
			return null;
		}
		Vector filter = null;
		Enumeration elements = vector.elements();
		for (; elements.hasMoreElements();) {
			EMOcDayData day = (EMOcDayData) elements.nextElement();
			if (addr == day.getAddress()) {
				if (filter == null) {
					filter = new Vector();
				}
				filter.addElement(day);
			}
		}
		return filter;
	}

	/**
	 * Same contract as filterAddress30Min, applied to month records.
	 */
	public static Vector filterAddressMonth(Vector vector, int addr) {
		if (vector == null) {
			return null;
		}
		Vector filter = null;
		Enumeration elements = vector.elements();
		for (; elements.hasMoreElements();) {
			EMOcMonthData month = (EMOcMonthData) elements.nextElement();
			if (addr == month.getAddress()) {
				if (filter == null) {
					filter = new Vector();
				}
				filter.addElement(month);
			}
		}
		return filter;
	}

	/**
	 * 2つの積算電力量の差分を文字列にする．
	 */
	public static String changeElectricEnergy(Integer a, Integer b) {
		return changeElectricEnergy(deltaElectricEnergy(a, b));
	}

	/**
	 * Multiplies by 100 and prints with one decimal place, so 5 becomes 500 and prints as "50.0".
	 * Null prints as the empty string.
	 */
	public static String changeElectricEnergy(Integer integer) {
		if (integer == null) {
			return "";
		} else {
			return toStringFixedPoint(integer.longValue() * 100, 1, '.');
		}
	}

	/**
	 * Digits are appended least significant first and the buffer is reversed at the end, which is
	 * why the sign is appended last. The do-while puts at least one digit before the point, so
	 * value 5 with one decimal gives "0.5".
	 */
	private static String toStringFixedPoint(long value, int decDigits, char point) {
		StringBuffer sb = new StringBuffer();

		boolean minus = false;
		if (value < 0) {
			value = -value;
			minus = true;
		}

		for (int i = 0; i < decDigits; i++) {
			sb.append((char) ('0' + value % 10));
			value /= 10;
		}
		sb.append(point);

		do {
			sb.append((char) ('0' + value % 10));
			value /= 10;
		} while (value > 0);

		if (minus == true) {
			sb.append('-');
		}

		return sb.reverse().toString();
	}

}
