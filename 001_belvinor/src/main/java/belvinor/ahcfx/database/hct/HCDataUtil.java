/*
 * Converts the five-byte value field between bytes and Long, validates values against the per-unit
 * ranges in HCDataTable, computes wrap-aware differences of counter values, and clamps totals into
 * range. Unknown unit codes fail validation, give no difference, and pass through clamping
 * unchanged. HCData uses the conversion and validation when it reads and writes its storage form.
 * HCTCalcUtil uses the difference (through HCData) and the clamping when it builds day, month and
 * year totals.
 */
package belvinor.ahcfx.database.hct;

/**
 * HC機器種別のデータ処理
 */
class HCDataUtil implements HCDataTable {
	
	////////////////////////////////////////////////////////////////////////////////
	// インスタンス生成を制御する。
	////////////////////////////////////////////////////////////////////////////////
	private HCDataUtil() {
	}

	
	////////////////////////////////////////////////////////////////////////////////
	// 5バイト数値の作成
	////////////////////////////////////////////////////////////////////////////////
	public static byte[] changeValueA(Long values) {
		// A missing value is written as VALUE_A_INVALID, which lies above every maximum in
		// HCDataTable, so checkValueA never accepts it as valid.
		if (values == null) {
			return HCTDataUtil.changeByte5(VALUE_A_INVALID);
		}
		return HCTDataUtil.changeByte5(values.longValue());
	}

	
	////////////////////////////////////////////////////////////////////////////////
	// 5バイト数値の分解
	////////////////////////////////////////////////////////////////////////////////
	public static Long checkValueA(int unitCode, byte[] values) {
		// The array must hold at least five bytes; only the first five are read.
		long value = HCTDataUtil.changeLong(
				values[0], values[1], values[2], values[3], values[4]);
		
		return checkValueA(unitCode, value)? new Long(value): null;
	}

	
	////////////////////////////////////////////////////////////////////////////////
	// 値の正当性チェック
	////////////////////////////////////////////////////////////////////////////////
	private static boolean checkValueA(int unitCode, long value) {
		// A code missing from this switch makes every value invalid, so adding a unit code means
		// adding a case here as well as in roundMinData and roundMaxData.
		switch (unitCode) {
		case 0x41:
			return checkValueA(value, VALUE_A_MIN_41, VALUE_A_MAX_41);
		case 0x42:
			return checkValueA(value, VALUE_A_MIN_42, VALUE_A_MAX_42);
		case 0x43:
			return checkValueA(value, VALUE_A_MIN_43, VALUE_A_MAX_43);
		case 0x44:
			return checkValueA(value, VALUE_A_MIN_44, VALUE_A_MAX_44);
		case 0x48:
			return checkValueA(value, VALUE_A_MIN_48, VALUE_A_MAX_48);
		case 0x49:
			return checkValueA(value, VALUE_A_MIN_49, VALUE_A_MAX_49);
		case 0x4A:
			return checkValueA(value, VALUE_A_MIN_4A, VALUE_A_MAX_4A);
		case 0x55:
			return checkValueA(value, VALUE_A_MIN_55, VALUE_A_MAX_55);
		case 0x56:
			return checkValueA(value, VALUE_A_MIN_56, VALUE_A_MAX_56);
		case 0x57:
			return checkValueA(value, VALUE_A_MIN_57, VALUE_A_MAX_57);
		default:
			// HC機器種別が未定義の場合
			return false;
		}
	}
	
	private static boolean checkValueA(long value, long min, long max) {
		if (min > value) {
			return false;
		}
		if (max < value) {
			return false;
		}
		return true;
	}

	
	////////////////////////////////////////////////////////////////////////////////
	// 差分値の計算
	////////////////////////////////////////////////////////////////////////////////
	public static Long deltaData(int unitCode, Long first, Long last) {
		// Only the codes with a wrap offset produce differences. Any other code, including 0x41 to
		// 0x4A, returns null.
		switch (unitCode) {
		case 0x55:
			return deltaData(
					VALUE_A_OFFSET_55, VALUE_A_DELTA_MAX_55, first, last);
		case 0x56:
			return deltaData(
					VALUE_A_OFFSET_56, VALUE_A_DELTA_MAX_56, first, last);
		case 0x57:
			return deltaData(
					VALUE_A_OFFSET_57, VALUE_A_DELTA_MAX_57, first, last);
		default:
			return null;
		}
	}
	
	
	/**
	 * この差分値の計算
	 * @param offset オーバーフローした場合のオフセット値
	 * @param deltaMax 最大差分値
	 * @param first 差分値の対象とする1番目の値
	 * @param last 差分値の対象とする2番目の値
	 * @return 差分値
	 */
	private static Long deltaData(
			long offset, long deltaMax, Long first, Long last) {
		
		if (first == null) {
			return null;
		}
		if (last == null) {
			return null;
		}
		
		long firstValue = first.longValue();
		long lastValue  = last.longValue();
		long deltaValue;
		if (firstValue <= lastValue) {
			// オーバーフローしていない場合
			deltaValue = lastValue - firstValue;
		} else {
			// When the later value is smaller, the counter is taken to have wrapped past the
			// offset. With offset 10000000000, first 9999999990 and last 5, the difference is
			// 10000000000 - 9999999990 + 5 = 15.
			deltaValue = offset - firstValue + lastValue;
		}
		
		// A negative result only arises on the wrap path when first exceeds offset plus last,
		// which values within range never do.
		if (deltaValue < 0L) {
			return null;
		}
		// Jumps larger than deltaMax are rejected. First 100 and last 6000000000 give 5999999900,
		// which is above 5000000000, so the result is null. A wrap from 4000000000 to 0 gives
		// 6000000000 and is rejected too.
		if (deltaValue > deltaMax) {
			return null;
		}
		
		return new Long(deltaValue);
	}

	
	////////////////////////////////////////////////////////////////////////////////
	// 不正値の調整と丸め処理
	////////////////////////////////////////////////////////////////////////////////
	/**
	 * 有効値の範囲に丸めます。
	 * @param unitCode 対象とするHC機器種別
	 * @param value 対象とする値
	 * @return 丸め後の値
	 */
	public static long roundData(int unitCode, long value) {
		// The lower bound is applied first, then the upper. For 0x41, -9000 becomes -7999; for
		// 0x42, 12000 becomes 9999; an unknown code returns the value as given.
		return roundMaxData(unitCode, roundMinData(unitCode, value));
	}
	
	// 有効値の最小値に丸めます。
	private static long roundMinData(int unitCode, long value) {
		switch (unitCode) {
		case 0x41:
			return Math.max(value, VALUE_A_MIN_41);
		case 0x42:
			return Math.max(value, VALUE_A_MIN_42);
		case 0x43:
			return Math.max(value, VALUE_A_MIN_43);
		case 0x44:
			return Math.max(value, VALUE_A_MIN_44);
		case 0x48:
			return Math.max(value, VALUE_A_MIN_48);
		case 0x49:
			return Math.max(value, VALUE_A_MIN_49);
		case 0x4A:
			return Math.max(value, VALUE_A_MIN_4A);
		case 0x55:
			return Math.max(value, VALUE_A_MIN_55);
		case 0x56:
			return Math.max(value, VALUE_A_MIN_56);
		case 0x57:
			return Math.max(value, VALUE_A_MIN_57);
		default:
			return value;
		}
	}
	// 有効値の最大値に丸めます。
	private static long roundMaxData(int unitCode, long value) {
		switch (unitCode) {
		case 0x41:
			return Math.min(value, VALUE_A_MAX_41);
		case 0x42:
			return Math.min(value, VALUE_A_MAX_42);
		case 0x43:
			return Math.min(value, VALUE_A_MAX_43);
		case 0x44:
			return Math.min(value, VALUE_A_MAX_44);
		case 0x48:
			return Math.min(value, VALUE_A_MAX_48);
		case 0x49:
			return Math.min(value, VALUE_A_MAX_49);
		case 0x4A:
			return Math.min(value, VALUE_A_MAX_4A);
		case 0x55:
			return Math.min(value, VALUE_A_MAX_55);
		case 0x56:
			return Math.min(value, VALUE_A_MAX_56);
		case 0x57:
			return Math.min(value, VALUE_A_MAX_57);
		default:
			return value;
		}
	}

}
