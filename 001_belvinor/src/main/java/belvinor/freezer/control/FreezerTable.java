/*
 * Shared constants for group-number bounds (1 to 50), drive on/off settings and drive modes, where
 * 255 means the item is left unchanged.
 */
package belvinor.freezer.control;

public interface FreezerTable {

	/** 群番号の最小値 */
	public static final int GROUP_MIN = 1;
	/** 群番号の最大値 */
	public static final int GROUP_MAX = 50;

	/** 駆動設定 */
	public static final int DRIVE_ON = 1;
	public static final int DRIVE_OFF = 0;
	/**
	 * This is the same 255 that FreezerManager.setDrive substitutes for a null argument.
	 */
	public static final int DRIVE_NOP = 255; // 設定しない

	/** 駆動モード */
	public static final int MODE_NORMAL = 1; //通常
	public static final int MODE_DEFROST = 12; //デフロスト(待機)
	public static final int MODE_RESETDEFROST = 57;//待機
	public static final int MODE_TEMPSHIFT = 64;//一時シフト

	public static final int MODE_NOP = 255; // 介入しない

}
