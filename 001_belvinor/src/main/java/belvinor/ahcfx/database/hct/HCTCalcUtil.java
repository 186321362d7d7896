/*
 * Combines and summarises HC readings. It drops dummy records from lists of HCTData, merges two
 * per-minute snapshots address by address and register by register, and derives day, month and
 * year totals for a register from an array of readings. It also picks per-day 5-minute and
 * 30-minute slots out of a Vector of snapshots. The totals first choose a unit code with
 * searchUnitCode and handle only 0x55, 0x56 and 0x57. Day totals are the wrap-aware difference
 * between the first and last valid readings, while month and year totals are clamped sums.
 */
package belvinor.ahcfx.database.hct;

import java.util.Calendar;
import java.util.Vector;

import belvinor.ahcfx.database.HcTable;

/**
 * HCデータの計算処理
 */
class HCTCalcUtil {

	////////////////////////////////////////////////////////////////////////////////
	// インスタンス生成を制御する。
	////////////////////////////////////////////////////////////////////////////////
	private HCTCalcUtil() {
	}

	
	////////////////////////////////////////////////////////////////////////////////
	// HCデータから、無効な項目を削除します。
	////////////////////////////////////////////////////////////////////////////////
	public static HCTData[] filterHCTData(HCTData hctDatas[]) {
		// The result has the same length as the input, and a null or dummy entry leaves a null at
		// its index so positions stay aligned. The other entries are processed on their clone.
		if (hctDatas == null) {
			return null;
		}
		HCTData results[] = new HCTData[hctDatas.length];
		for (int i = 0; i < hctDatas.length; i++) {
			HCTData data = hctDatas[i];
			if (data == null) {
				continue;
			}
			if (data.isDummy()) {
				continue;
			}
			data = (HCTData) data.clone();
			data.filterData();
			data.trimData();
			results[i] = data;
		}
		return results;
	}

	
	////////////////////////////////////////////////////////////////////////////////
	// 1分間分のデータ合成
	////////////////////////////////////////////////////////////////////////////////
	/**
	 * データ合成処理
	 * @param origins ベースとなるオリジナルデータ
	 * @param append 追加するデータ
	 * @return 合成後のデータ
	 */
	public static HCTData mergeHCData(HCTData origins, HCTData append) {
		// With nothing to add, origins is returned as is, even when it is null.
		if (append == null) {
			return origins;
		}
		return mergeHCData(origins, append.getData());
	}
	
	/**
	 * データ合成処理
	 * @param origins ベースとなるオリジナルデータ
	 * @param append 追加するデータ
	 * @return 合成後のデータ
	 */
	public static HCTData mergeHCData(HCTData origins, HCData append[][]) {
		if (append == null) {
			return origins;
		}
		if (origins == null) {
			// Without a base, every reading comes from append and is flagged dummy.
			return createDummyData(append);
		}
		
		HCTData merge = new HCTData(
				origins.getCount(),
				origins.getYear(), origins.getMonth(), origins.getDay(),
				origins.getHour(), origins.getMinute());
		HCData originDatas[][] = origins.getData();
		// The arrays are indexed directly by address and register number, so getData results must
		// reach index 250 and each register list must reach index 100; anything shorter throws out
		// of this method.
		for (int addr = HcTable.ADDRESS_MIN; addr <= HcTable.ADDRESS_MAX; addr++) {
			HCData originDataList[] = originDatas[addr];
			HCData appendDataList[] = append[addr];
			// An address with no list on either side is skipped. If only one side has a list, the
			// other side's readings count as missing.
			if (originDataList == null && appendDataList == null) {
				continue;
			}
			for (int reg = HcTable.REGISTER_MIN; reg <= HcTable.REGISTER_MAX; reg++) {
				HCData originData = null;
				HCData appendData = null;
				if (originDataList != null) {
					originData = originDataList[reg];
				}
				if (appendDataList != null) {
					appendData = appendDataList[reg];
				}
				HCData mergeData = mergeHCData(
						addr, reg, originData, appendData);
				if (mergeData == null) {
					continue;
				}
				merge.addData(mergeData);
			}
		}
		merge.trimData();
		return merge;
	}

	// 対象とするアドレス・レジスタのデータを合成します。
	private static HCData mergeHCData(
			int address, int register, HCData origin, HCData append) {
		// The base reading wins and the result is not dummy. When its value is null and append
		// exists, append's unit code and value replace it, even if append's value is null as well.
		if (origin != null) {
			int unitCode = origin.getUnitCode();
			Long valueA  = origin.getValueA();
			if (append != null && valueA == null) {
				unitCode = append.getUnitCode();
				valueA   = append.getValueA();
			}
			return new HCData(address, register, unitCode, valueA);
		}
		// A reading present only in append is copied with the dummy flag set.
		if (append != null) {
			int unitCode = append.getUnitCode();
			Long valueA  = append.getValueA();
			return new HCData(address, register, unitCode, valueA, true);
		}
		// Neither side has a reading, so nothing is added for this register.
		return null;
	}
	
	
	////////////////////////////////////////////////////////////////////////////////
	// 1分間分のデータ作成
	////////////////////////////////////////////////////////////////////////////////
	private static HCTData createDummyData(HCData append[][]) {
		HCTData hctData = new HCTData();
		for (int address = HcTable.ADDRESS_MIN; address <= HcTable.ADDRESS_MAX; address++) {
			if (append[address] == null) {
				// 対象アドレスのデータが無い場合には、次のアドレスへ
				continue;
			}
			for (int reg = HcTable.REGISTER_MIN; reg <= HcTable.REGISTER_MAX; reg++) {
				HCData data = mergeHCData(address, reg, null, append[address][reg]);
				if (data == null) {
					continue;
				}
				hctData.addData(data);
			}
		}
		hctData.trimData();
		return hctData;
	}

	
	////////////////////////////////////////////////////////////////////////////////
	// 日計データの作成
	////////////////////////////////////////////////////////////////////////////////
	/**
	 * 日計データの計算
	 * @param address アドレス
	 * @param register レジスタ
	 * @param hcDatas 対象のデータ
	 * @return 日計データ。計算できない場合は、null。
	 */
	public static HCData calcDayData(int address, int register, HCData hcDatas[]) {
		if (hcDatas == null) {
			return null;
		}
		
		// The result is null when no reading gives a code in the switch, including an empty or
		// all-null array where searchUnitCode returns 0. For a handled code, a reading is still
		// returned even if its value is null because no difference could be computed.
		int unitCode = searchUnitCode(hcDatas);
		switch (unitCode) {
		case 0x55:
		case 0x56:
		case 0x57:
			// The day value is the difference from the first to the last valid reading of that
			// unit; for example, 1000 then 1300 gives 300.
			Long value = deltaValueA(unitCode, hcDatas);
			return new HCData(address, register, unitCode, value);
		default:
			return null;
		}
	}


	////////////////////////////////////////////////////////////////////////////////
	// 月計データの作成
	////////////////////////////////////////////////////////////////////////////////
	/**
	 * 月計データの計算
	 * @param address アドレス
	 * @param register レジスタ
	 * @param hcDatas 対象のデータ
	 * @return 月計データ。計算できない場合は、null。
	 */
	public static HCData calcMonthData(int address, int register, HCData hcDatas[]) {
		if (hcDatas == null) {
			return null;
		}

		int unitCode = searchUnitCode(hcDatas);
		switch (unitCode) {
		case 0x55:
		case 0x56:
		case 0x57:
			// Month totals add the matching values and clamp the sum into the unit's range.
			Long value = sumValueA(unitCode, hcDatas);
			return new HCData(address, register, unitCode, value);
		default:
			return null;
		}
	}

	
	////////////////////////////////////////////////////////////////////////////////
	// 年計データの作成
	////////////////////////////////////////////////////////////////////////////////
	/**
	 * 年計データの計算
	 * @param address アドレス
	 * @param register レジスタ
	 * @param hcDatas 対象のデータ
	 * @return 年計データ。計算できない場合は、null。
	 */
	public static HCData calcYearData(int address, int register, HCData hcDatas[]) {
		if (hcDatas == null) {
			return null;
		}
		
		int unitCode = searchUnitCode(hcDatas);
		switch (unitCode) {
		case 0x55:
		case 0x56:
		case 0x57:
			// Year totals use the same clamped sum as month totals.
			Long value = sumValueA(unitCode, hcDatas);
			return new HCData(address, register, unitCode, value);
		default:
			return null;
		}
	}

	
	////////////////////////////////////////////////////////////////////////////////
	// 有効な範囲での差分値・合計値の計算
	////////////////////////////////////////////////////////////////////////////////
	private static Long deltaValueA(int unitCode, HCData hcData[]) {
		return HCData.deltaData(
				unitCode,
				searchValidDataFirst(unitCode, hcData),
				searchValidDataLast(unitCode, hcData));
	}

	/**
	 * Entries that are null, of another unit, or without a value are skipped, and with none left
	 * the result is null rather than 0. For 0x55, a sum of 12000000000 is clamped down to
	 * 9999999999.
	 */
	private static Long sumValueA(int unitCode, HCData hcData[]) {
		try {
			long sumValue = 0;
			int sumCount  = 0;
			for (int i = 0; i < hcData.length; i++) {
				HCData data = hcData[i];
				if (data == null) {
					continue;
				}
				if (data.getUnitCode() != unitCode) {
					continue;
				}
				Long value = data.getValueA();
				if (value == null) {
					continue;
				}
				sumValue += value.longValue();
				sumCount += 1;
			}
			
			if (sumCount == 0) {
				return null;
			}
			
			// 丸め処理
			sumValue = HCDataUtil.roundData(unitCode, sumValue);
			
			return new Long(sumValue);
		} catch (RuntimeException e) {
			return null;
		}
	}


	////////////////////////////////////////////////////////////////////////////////
	// HC機器種別の決定
	////////////////////////////////////////////////////////////////////////////////
	private static int searchUnitCode(HCData hcData[]) {
		// Scanning from the end, the first reading with a value decides the unit code. If no
		// reading has a value, the code of the reading nearest the end with a non-zero code is
		// used, and 0 means none was found.
		int unitCodeDefault = 0;
		try {
			for (int i = hcData.length - 1; i >= 0; i--) {
				HCData data = hcData[i];
				if (data == null) {
					continue;
				}
				int unitCode = data.getUnitCode();
				if (data.getValueA() != null) {
					return unitCode;
				}
				if (0 == unitCodeDefault) {
					unitCodeDefault = unitCode;
				}
			}
			return unitCodeDefault;
		} catch (RuntimeException e) {
			return unitCodeDefault;
		}
	}
	

	////////////////////////////////////////////////////////////////////////////////
	// 先頭・終端の有効データの検索
	////////////////////////////////////////////////////////////////////////////////
	private static HCData searchValidDataFirst(int unitCode, HCData hcData[]) {
		// Returns the earliest reading of the given unit that has a value, or null when none
		// exists or the array is null.
		try {
			for (int i = 0; i < hcData.length; i++) {
				HCData data = hcData[i];
				if (data == null) {
					continue;
				}
				if (data.getUnitCode() != unitCode) {
					continue;
				}
				if (data.getValueA() == null) {
					continue;
				}
				return data;
			}
			return null;
		} catch (RuntimeException e) {
			return null;
		}
	}

	/**
	 * Mirror of searchValidDataFirst, scanning from the end for the latest such reading.
	 */
	private static HCData searchValidDataLast(int unitCode, HCData hcData[]) {
		try {
			for (int i = hcData.length - 1; i >= 0; i--) {
				HCData data = hcData[i];
				if (data == null) {
					continue;
				}
				if (data.getUnitCode() != unitCode) {
					continue;
				}
				if (data.getValueA() == null) {
					continue;
				}
				return data;
			}
			return null;
		} catch (RuntimeException e) {
			return null;
		}
	}


	////////////////////////////////////////////////////////////////////////////////
	// 5分間・30分間データのフィルタ処理
	////////////////////////////////////////////////////////////////////////////////
	public static HCTData[] filterDay5Min(Vector hctList, int year, int month, int day) {
		// Slots 0 to 287 hold the target day in 5-minute steps, and slot 288 holds the next day's
		// 00:00 snapshot, if any. A time maps by whole minutes divided by 5, so 13:47 gives 827 /
		// 5 = 165.
		HCTData[] values = new HCTData[289];
		if (hctList == null) {
			return values;
		}
		for (int i = hctList.size() - 1; i >= 0; i--) {
			// An element that is not an HCTData, is null, or whose time gives an index outside the
			// array throws and is skipped alone, leaving the other slots intact.
			try {
				HCTData data = (HCTData) hctList.elementAt(i);
				if (year == data.getYear() && month == data.getMonth() && day == data.getDay()) {
					// 対象日のデータ
					int index = (data.getHour() * 60 + data.getMinute()) / 5;
					if (values[index] == null) {
						// 同じ時間に複数データが存在する場合には、リストの後方のデータを優先
						values[index] = data;
					}
				} else if (isNextDatetime(data, year, month, day)) {
					// 翌日0時のデータである場合、配列の末尾に設定
					if (values[values.length - 1] == null) {
						values[values.length - 1] = data;
					}
				}
			} catch (RuntimeException e) {
				continue;
			}
		}
		return values;
	}
	
	/**
	 * Same selection with 30-minute steps: 49 slots, with slot 48 for the next day's 00:00, and
	 * 13:47 maps to 827 / 30 = 27.
	 */
	public static HCTData[] filterDay30Min(Vector hctList, int year, int month, int day) {
		HCTData[] values = new HCTData[49];
		if (hctList == null) {
			return values;
		}
		for (int i = hctList.size() - 1; i >= 0; i--) {
			try {
				HCTData data = (HCTData) hctList.elementAt(i);
				if (year == data.getYear() && month == data.getMonth() && day == data.getDay()) {
					// 対象日のデータ
					int index = (data.getHour() * 60 + data.getMinute()) / 30;
					if (values[index] == null) {
						// 同じ時間に複数データが存在する場合には、リストの後方のデータを優先
						values[index] = data;
					}
				} else if (isNextDatetime(data, year, month, day)) {
					// 翌日0時のデータである場合、配列の末尾に設定
					if (values[values.length - 1] == null) {
						values[values.length - 1] = data;
					}
				}
			} catch (RuntimeException e) {
				continue;
			}
		}
		return values;
	}
	
	
	/**
	 * データが指定日の翌日0時0分のものかを判定する。
	 * @param data 対象のデータ
	 * @param year 年
	 * @param month 月
	 * @param day 日
	 * @return 翌日0時0分のデータの場合には、true
	 */
	private static boolean isNextDatetime(
			HCTData data, int year, int month, int day) {
		// clear() resets every field, so the date is built only from the arguments. Calendar
		// months start at 0, hence month - 1 when setting and + 1 when reading. Adding one day
		// rolls over months and years, so the last day of month 12 becomes day 1 of month 1 of the
		// next year.
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(year, month - 1, day);
		cal.add(Calendar.DATE, 1);
		int year2  = cal.get(Calendar.YEAR);
		int month2 = cal.get(Calendar.MONTH) + 1;
		int day2   = cal.get(Calendar.DATE);
		
		if (year2 == data.getYear() && month2 == data.getMonth() && day2 == data.getDay()) {
			if (0 == data.getHour() && 0 == data.getMinute()) {
				return true;
			}
		}
		return false;
	}

}
