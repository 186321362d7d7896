/*
 * Reads and writes system-wide items (alert level, buzzer/lamp level, system status) through
 * FreezerDriver, each addressed by a fixed item number. Getters allocate a byte buffer, let the
 * driver fill it and widen the byte with FreezerValueUtil.changeInt. Setters narrow the int to a
 * byte and hand the buffer to the driver. Every member is static, and FreezerManager reaches the
 * class through these static calls.
 */
package belvinor.freezer.control;

import belvinor.freezer.system.FreezerDriver;

/**
 * 冷凍機系統情報
 */
class FreezerSystem {

	// 引数定義
	private final static int KOMOKUI_ALERT_LEVEL		= 0x02;	// 表❼：アラートレベル
	private final static int KOMOKUI_BUZZER_LAMP_LEVEL	= 0x03;	// 表❼：ブザー・ランプレベル
	private final static int KOMOKUI_SYSTEM_STATUS		= 0x06;	// 台状態レスポンス テーブル⑧


	/**
	 * The private constructor keeps the class from being instantiated, so it is used through its
	 * static methods.
	 */
	private FreezerSystem() {
	}


	/**
	 * 外部管理センタ：表
	 * @param komokuNo 項目番号
	 * @param info 取得データ格納先
	 */
	private static void getSystemInfo(int komokuNo, byte[] info) {
		FreezerDriver.getSystemInfo(komokuNo, info);
	}


	/**
	 * 外部管理センタ：表
	 * @param komokuNo 項目番号
	 * @param info 設定データ
	 */
	private static void setSystemInfo(int komokuNo, byte[] info) {
		FreezerDriver.setSystemInfo(komokuNo, info);
	}


	/**
     * 外部管理センタ：表❼
	 * @return アラートレベル
     */
	public static int getAlertLevel() {
		byte[] temp = new byte[1];
		getSystemInfo(KOMOKUI_ALERT_LEVEL, temp);
		// The driver writes the value into temp[0], and changeInt converts that single byte to the
		// returned int.
		return FreezerValueUtil.changeInt(temp[0]);
	}


	/**
	 * 外部管理センタ：表❼
	 * @return ブザー・ランプレベル
	 */
	public static int getBuzzerLampLevel() {
		byte[] temp = new byte[1];
		getSystemInfo(KOMOKUI_BUZZER_LAMP_LEVEL, temp);
		return FreezerValueUtil.changeInt(temp[0]);
	}


	public static int getSystemStatus() {
		byte[] temp = new byte[1];
		getSystemInfo(KOMOKUI_SYSTEM_STATUS, temp);
		return FreezerValueUtil.changeInt(temp[0]);
	}


	public static int getRoomTempDisp() {
		byte[] temp = new byte[1];
		return FreezerValueUtil.changeInt(temp[0]);
	}


	public static int getSetTempDisp() {
		byte[] temp = new byte[1];
		return FreezerValueUtil.changeInt(temp[0]);
	}


	public static int getDemandCycle() {
		byte[] temp = new byte[2];
		return FreezerValueUtil.changeShort(temp[0], temp[1]);

	}


	public static int getDuTempHumiDisp() {
		byte[] temp = new byte[1];
		return FreezerValueUtil.changeInt(temp[0]);
	}


	/**
     * 外部管理センタ：表❼
	 * @param data アラートレベル
     */
	public static void setAlertLevel(int data) {
		byte[] temp = new byte[1];
		// The (byte) cast keeps only the low 8 bits, so a value of 300 is stored as 44; callers
		// need to pass values that fit in one byte.
		temp[0] = (byte) data;
		setSystemInfo(KOMOKUI_ALERT_LEVEL, temp);
	}


	/**
     * 外部管理センタ：表❼
	 * @param data ブザー・ランプレベル
     */
	public static void setBuzzerLampLevel(int data) {
		byte[] temp = new byte[1];
		temp[0] = (byte) data;
		setSystemInfo(KOMOKUI_BUZZER_LAMP_LEVEL, temp);
	}


	public static void setSystemStatus(int data) {
		byte[] temp = new byte[1];
		temp[0] = (byte) data;
		setSystemInfo(KOMOKUI_SYSTEM_STATUS, temp);
	}


	public static void setRoomTempDisp(int data) {
		byte[] temp = new byte[1];
		temp[0] = (byte) data;
	}


	public static void setSetTempDisp(int data) {
		byte[] temp = new byte[1];
		temp[0] = (byte) data;
	}


	public static void setDemandCycle(int data) {
		changeByte(data);
	}


	public static void setDuTempHumiDisp(int data) {
		byte[] temp = new byte[1];
		temp[0] = (byte) data;
	}


	/**
	 * 16ビットデータをバイト列へ変換
	 * @param data 16ビット（int）データ
	 * @return バイト列　上位ビット１ｂｙｔｅ、下位ビット１ｂｙｔｅ
	 */
	private static byte[] changeByte(int data) {

		byte[] info = new byte[2];

		// The value is split into the high byte followed by the low byte, so 0x1234 gives
		// info[0]=0x12 and info[1]=0x34, and any bits above 16 are dropped.
		info[0] = (byte)((data & 0xFF00) >> 8);
		info[1] = (byte)((data & 0xFF)   >> 0);

		return info;
	}


}
