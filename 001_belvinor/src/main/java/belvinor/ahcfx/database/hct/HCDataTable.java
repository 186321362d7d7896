/*
 * Lists, for each unit code, the inclusive range a stored value must fall in. For the counter-like
 * codes 0x55, 0x56 and 0x57 it also gives the wrap offset and the largest difference HCDataUtil
 * accepts between two readings.
 */
package belvinor.ahcfx.database.hct;

/**
 * HC機器種別のテーブル
 */
interface HCDataTable {

	
	////////////////////////////////////////////////////////////////////////////////
	// データ単位の範囲/差分情報
	////////////////////////////////////////////////////////////////////////////////
	/** アナログ値 A 無効値 */
	static final long VALUE_A_INVALID = 0x7FFFFFFFFFL; // 5 byte=40 bit
	/**
	 * For these codes the maximum is the offset minus one, so values form a cycle of 10000000000
	 * steps that deltaData unwraps; the largest allowed difference is half the offset.
	 */
	static final long VALUE_A_MIN_55 =                        0L;
	static final long VALUE_A_MAX_55 =       9999999999L;
	static final long VALUE_A_OFFSET_55 =   10000000000L;
	static final long VALUE_A_DELTA_MAX_55 = 5000000000L;
	static final long VALUE_A_MIN_56 =                        0L;
	static final long VALUE_A_MAX_56 =        9999999999L;
	static final long VALUE_A_OFFSET_56 =   10000000000L;
	static final long VALUE_A_DELTA_MAX_56 = 5000000000L;
	static final long VALUE_A_MIN_57 =                        0L;
	static final long VALUE_A_MAX_57 =       9999999999L;
	static final long VALUE_A_OFFSET_57 =   10000000000L;
	static final long VALUE_A_DELTA_MAX_57 = 5000000000L;
	
	/**
	 * Unit 0x41 is the only code here whose range is symmetric around zero; all the others start
	 * at 0.
	 */
	static final long VALUE_A_MIN_41 =           -7999L; // -VALUE_A_MAX_41
	static final long VALUE_A_MAX_41 =            7999L;
	static final long VALUE_A_MIN_42 =            0L;
	static final long VALUE_A_MAX_42 =            9999L;
	static final long VALUE_A_MIN_43 =            0L;
	static final long VALUE_A_MAX_43 =            9999L;
	static final long VALUE_A_MIN_44 =            0L;
	static final long VALUE_A_MAX_44 =            9999L;
	static final long VALUE_A_MIN_48 =            0L;
	static final long VALUE_A_MAX_48 =            9999L;
	static final long VALUE_A_MIN_49 =            0L;
	static final long VALUE_A_MAX_49 =            9999L;
	static final long VALUE_A_MIN_4A =            0L;
	static final long VALUE_A_MAX_4A =            9999L;


}
