package belvinor.freezer.database;

/**
 * Database(機種)テーブル情報インターフェース
 *
 *
 */
public interface ModelTable {
	/**
	 *グループ機種定数(CC)
	 */
	public static final int GROUP_MODEL_CC_I = 1;

	/**
	 *グループ機種定数(DU)
	 */
	public static final int GROUP_MODEL_DU_I = 2;

	/**
	 *グループ機種定数(NONE)
	 */
	public static final int GROUP_MODEL_NONE_I = 99;

	/**
	 * 機種定数-グループ(CC)
	 */
	public static final String GROUP_MODEL_CC = "CC";

	/**
	 * 機種定数-グループ(DU)
	 */
	public static final String GROUP_MODEL_DU = "DU";

	/**
	 * 機種定数-グループ(NONE)
	 */
	public static final String GROUP_MODEL_NONE = "NONE";

	/**
	 * 機種定数(CC)
	 */
	public static final int MODEL_CC_I = 0x88;

	/**
	 * 機種定数(CS)
	 */
	public static final int MODEL_CS_I = 0x9D;

	/**
	 * 機種定数(OC)
	 */
	public static final int MODEL_OC_I = 0x83;

	/**
	 * 機種定数(OS)
	 */
	public static final int MODEL_OS_I = 0x9B;

	/**
	 * 機種定数(DU)
	 */
	public static final int MODEL_DU_I = 0xB4;

	/**
	 * 機種定数(CC)
	 */
	public static final String MODEL_CC = "CC";

	/**
	 * 機種定数(CS)
	 */
	public static final String MODEL_CS = "CS";

	/**
	 * 機種定数(OC)
	 */
	public static final String MODEL_OC = "OC";

	/**
	 * 機種定数(OS)
	 */
	public static final String MODEL_OS = "OS";

	/**
	 * 機種定数(DU)
	 */
	public static final String MODEL_DU = "DU";
}
