package belvinor.ecocute.control;

import belvinor.openduet.system.MnetDriver;

/**
 * ヒートポンプユニットの通信を行うクラスです。
 */
public class MnetChillerSystem {
	
	/** コンストラクタ */
	private MnetChillerSystem() {
	}
	
	/**
	 * ヒートポンプユニットから値を読み出します。
	 * @param systemNo システム番号
	 * @param komoku 項番
	 * @param data データ
	 * @return 処理結果
	 */
	private static int getChillerSystemInfo(int systemNo, int komoku,
			byte[] data) {
		// The driver answers 0 when the unit could not be read; the bulk and trend data readers
		// below then return null, and the pattern reader's answer byte stays 0 (no pattern).
		return MnetDriver.GetChillerSystemInfo(systemNo, komoku, data);
	}
	
	/**
	 * ヒートポンプ閲覧仕様を取得します。
	 * @param systemNo システム番号
	 * @return データ
	 */
	public static byte[] getViewBulk(int systemNo) {
		// The buffer is sized to HpViewBulk.DATA_LEN.
		byte[] data = new byte[HpViewBulk.DATA_LEN];
		return 0 == getChillerSystemInfo(systemNo, KOMOKU_VIEW_BULK, data) ? null : data;
	}
	/**
	 * ヒートポンプ制御仕様を取得します。
	 * @param systemNo システム番号
	 * @return データ
	 */
	public static byte[] getControlBulk(int systemNo) {
		byte[] data = new byte[HpControlBulk.DATA_LEN];
		return 0 == getChillerSystemInfo(systemNo, KOMOKU_CONTROL_BULK, data) ? null : data;
	}
	/**
	 * 貯湯トレンド値を取得します。
	 * @param systemNo システム番号
	 * @param targetNo 対象No
	 * @param trendNo チャート軸
	 * @param patternNo パターン 0=実績 1=予測
	 * @return データ
	 */
	public static byte[] getStorageTrendData(int systemNo, int targetNo, int trendNo, int patternNo) {
		// 先頭4バイトの要求部と1件5バイトのトレンドデータ
		byte[] data = new byte[4 + 5 * STORAGE_TREND_DATA_NUM];
		// The target number goes out as two big-endian bytes, and only its low 16 bits are kept.
		byte[] trendInt = changeByte2Array(targetNo);
		data[0] = trendInt[0];
		data[1] = trendInt[1];
		data[2] = changeByte(trendNo);
		data[3] = changeByte(patternNo);
		// The driver fills the same buffer; the 4-byte request header stays at the front, so
		// readers start each record at offset 4.
		return 0 == getChillerSystemInfo(systemNo, KOMOKU_STORAGE_TREND_DATA, data) ? null : data;
	}
	/**
	 * 貯湯トレンドパターンを取得します。
	 * @param systemNo システム番号
	 * @param targetNo 対象No
	 * @param trendNo チャート軸
	 * @param patternNo パターン 0=実績 1=予測
	 * @return データ
	 */
	public static byte getStorageTrendPattern(int systemNo, int targetNo, int trendNo, int patternNo) {
		// Bytes 0..3 hold the request, the same as for trend data, and the driver writes the
		// single answer byte at index 4.
		byte[] data = new byte[5];
		byte[] trendInt = changeByte2Array(targetNo);
		data[0] = trendInt[0];
		data[1] = trendInt[1];
		data[2] = changeByte(trendNo);
		data[3] = changeByte(patternNo);
		getChillerSystemInfo(systemNo, KOMOKU_STORAGE_TREND_PATTERN, data);
		return data[4];
	}
	
	/**
	 * ヒートポンプユニットに値を書き込みます。
	 * @param systemNo システム番号
	 * @param komoku 項番
	 * @param data データ
	 */
	private static void setChillerSystemInfo(int systemNo, int komoku, byte[] data) {
		MnetDriver.SetChillerSystemInfo(systemNo, komoku, data);
	}
	
	/**
	 * 運転／停止を設定します。
	 * @param systemNo システム番号
	 * @param input 設定値
	 */
	public static void setDrive(int systemNo, int input) {
		setChillerSystemInfo(systemNo, KOMOKU_DRIVE, changeByte1Array(input));
	}
	/**
	 * 着雪防止運転／着霜防止運転モードを設定します。
	 * @param systemNo システム番号
	 * @param input 設定値
	 */
	public static void setSnowFanMode(int systemNo, int input) {
		setChillerSystemInfo(systemNo, KOMOKU_SNOW_FAN_MODE, changeByte1Array(input));
	}
	/**
	 * 沸き上げモードを設定します。
	 * @param systemNo システム番号
	 * @param input 設定値
	 */
	public static void setMode(int systemNo, int input) {
		setChillerSystemInfo(systemNo, KOMOKU_MODE, changeByte1Array(input));
	}
	/**
	 * 沸き上げ設定温度を設定します。
	 * @param systemNo システム番号
	 * @param input 設定値
	 */
	public static void setSetTemp(int systemNo, int input) {
		setChillerSystemInfo(systemNo, KOMOKU_SET_TEMP, changeByte2Array(input));
	}
	/**
	 * 強制沸き上げモードを設定します。
	 * @param systemNo システム番号
	 * @param input 設定値
	 */
	public static void setBoilMode(int systemNo, int input) {
		setChillerSystemInfo(systemNo, KOMOKU_BOIL_MODE, changeByte1Array(input));
	}
	/**
	 * 沸き上げ量設定を設定します。
	 * @param systemNo システム番号
	 * @param input 設定値
	 */
	public static void setSetAmount(int systemNo, int input) {
		setChillerSystemInfo(systemNo, KOMOKU_SET_AMOUNT, changeByte2Array(input));
	}
	/**
	 * 簡単操作運転モードを設定します。
	 * @param systemNo システム番号
	 * @param input 設定値
	 */
	public static void setDriveItem(int systemNo, int input) {
		setChillerSystemInfo(systemNo, KOMOKU_DRIVE_ITEM, changeByte1Array(input));
	}
	/**
	 * 太陽光発電エラー抑制モードを設定します。
	 * @param systemNo システム番号
	 * @param input 設定値
	 */
	public static void setErrorSign(int systemNo, int input) {
		setChillerSystemInfo(systemNo, KOMOKU_ERROR_SIGN, changeByte1Array(input));
	}
	/**
	 * 昇温開始温度・昇温停止温度・貯湯運転起動／停止温度を設定します。
	 * @param systemNo システム番号
	 * @param input 対象No（昇温開始温度・昇温停止温度=1、貯湯運転起動温度・貯湯運転停止温度=2、貯湯運転温度=3）
	 * @param setOn 昇温開始温度
	 * @param setOff 昇温停止温度
	 * @param setDiff 貯湯運転起動／停止温度
	 */
	public static void setOnOffDifferential(int systemNo, int input, Integer setOn, Integer setOff, Integer setDiff) {
		// The data is built before the switch, but an input other than 1, 2 or 3 writes nothing.
		byte[] data = changeOnOffDifferential(setOn, setOff, setDiff);
		switch(input) {
		case 1 : setChillerSystemInfo(systemNo, KOMOKU_ON_OFF_DIFFERENTIAL_1, data); break;
		case 2 : setChillerSystemInfo(systemNo, KOMOKU_ON_OFF_DIFFERENTIAL_2, data); break;
		case 3 : setChillerSystemInfo(systemNo, KOMOKU_ON_OFF_DIFFERENTIAL_3, data); break;
		default : break;
		}
	}
	/**
	 * 昇温開始温度・昇温停止温度・貯湯運転起動／停止温度の書き込みデータを作成します。
	 * 指定のない項目は既定値のままとなります。
	 * @param setOn 昇温開始温度
	 * @param setOff 昇温停止温度
	 * @param setDiff 貯湯運転起動／停止温度
	 * @return 書き込みデータ
	 */
	private static byte[] changeOnOffDifferential(Integer setOn, Integer setOff, Integer setDiff) {
		byte[] input = new byte[4];
		// Default bytes 0xFE, 0xFE and 0x7F 0xFE stand in for fields that are not given. A null
		// argument leaves its default in place, and the two-byte field defaults to 0x7FFE.
		input[0] = (byte)0xFE;
		input[1] = (byte)0xFE;
		input[2] = (byte)0x7F;
		input[3] = (byte)0xFE;
		// Only the low 8 bits of each one-byte value are sent, so 300 goes out as 44.
		if (null != setOn) input[0] = changeByte(setOn.intValue());
		if (null != setOff) input[1] = changeByte(setOff.intValue());
		if (null != setDiff) {
			byte[] temp = changeByte2Array(setDiff.intValue());
			input[2] = temp[0];
			input[3] = temp[1];
		}
		return input;
	}
	/**
	 * 給湯温度設定温度を設定します。
	 * @param systemNo システム番号
	 * @param input 設定値
	 */
	public static void setOutletHWTemp(int systemNo, int input) {
		setChillerSystemInfo(systemNo, KOMOKU_OUTLET_HW_TEMP, changeByte2Array(input));
	}
	/**
	 * 実効温度設定を設定します。
	 * @param systemNo システム番号
	 * @param input 設定値
	 */
	public static void setEffectiveTemp(int systemNo, int input) {
		setChillerSystemInfo(systemNo, KOMOKU_EFFECTIVE_TEMP, changeByte2Array(input));
	}
	/**
	 * 湯切れ不安防止運転時間(時)を設定します。
	 * @param systemNo システム番号
	 * @param input 設定値
	 */
	public static void setStorageHour(int systemNo, int input) {
		setChillerSystemInfo(systemNo, KOMOKU_STORAGE_HOUR, changeByte1Array(input));
	}
	/**
	 * 湯切れ不安防止運転時間(分)を設定します。
	 * @param systemNo システム番号
	 * @param input 設定値
	 */
	public static void setStorageMinute(int systemNo, int input) {
		setChillerSystemInfo(systemNo, KOMOKU_STORAGE_MINUTE, changeByte1Array(input));
	}
	/**
	 * 使い切り最低量を設定します。
	 * @param systemNo システム番号
	 * @param input 設定値
	 */
	public static void setMinimumAmount(int systemNo, int input) {
		setChillerSystemInfo(systemNo, KOMOKU_MINIMUM_AMOUNT, changeByte2Array(input));
	}
	/**
	 * 湯切れ不安防止運転開始温度を設定します。
	 * @param systemNo システム番号
	 * @param input 設定値
	 */
	public static void setStorageStartTemp(int systemNo, int input) {
		setChillerSystemInfo(systemNo, KOMOKU_STORAGE_START_TEMP, changeByte2Array(input));
	}
	/**
	 * 湯切れ不安防止運転終了温度を設定します。
	 * @param systemNo システム番号
	 * @param input 設定値
	 */
	public static void setStorageEndTemp(int systemNo, int input) {
		setChillerSystemInfo(systemNo, KOMOKU_STORAGE_END_TEMP, changeByte2Array(input));
	}
	
	/**
	 * バイトを所定の形にします。
	 * @param input 元のデータ
	 * @return 変換後のデータ
	 */
	private static byte changeByte(int input) {
		// The cast keeps the low 8 bits: 256 becomes 0 and -1 becomes 0xFF.
		return (byte) input;
	}
	/**
	 * バイトを所定の形にします。
	 * @param input 元のデータ
	 * @return 変換後のデータ
	 */
	private static byte[] changeByte1Array(int input) {
		byte[] output = new byte[1];
		// One-byte settings drop the higher bits with no range check.
		output[0] = (byte) input;
		return output;
	}
	/**
	 * バイトを所定の形にします。
	 * @param input 元のデータ
	 * @return 変換後のデータ
	 */
	private static byte[] changeByte2Array(int input) {
		byte[] output = new byte[2];
		// The value is sent big-endian with only 16 bits kept: 300 gives 0x01 0x2C, -10 gives 0xFF
		// 0xF6, and 70000 wraps to 0x11 0x70.
		output[0] = (byte) ((input & 0xFF00) >>> 8);
		output[1] = (byte) ((input & 0x00FF) >>> 0);
		return output;
	}
	
	/** 閲覧仕様 */
	private static final int KOMOKU_VIEW_BULK = 1001;
	/** 制御仕様 */
	private static final int KOMOKU_CONTROL_BULK = 1002;
	/** 運転／停止 */
	private static final int KOMOKU_DRIVE = 1003;
	/** 着雪防止運転／着霜防止運転モード */
	private static final int KOMOKU_SNOW_FAN_MODE = 1004;
	/** 沸き上げモード */
	private static final int KOMOKU_MODE = 1005;
	/** 沸き上げ設定温度 */
	private static final int KOMOKU_SET_TEMP = 1006;
	/** 強制沸き上げモード */
	private static final int KOMOKU_BOIL_MODE = 1007;
	/** 沸き上げ量設定 */
	private static final int KOMOKU_SET_AMOUNT = 1008;
	/** 簡単操作運転モード */
	private static final int KOMOKU_DRIVE_ITEM = 1009;
	/** 太陽光発電エラー抑制モード */
	private static final int KOMOKU_ERROR_SIGN = 1010;
	/** 昇温開始温度・昇温停止温度 */
	private static final int KOMOKU_ON_OFF_DIFFERENTIAL_1 = 1040;
	/** 貯湯運転起動温度・貯湯運転停止温度 */
	private static final int KOMOKU_ON_OFF_DIFFERENTIAL_2 = 1041;
	/** 貯湯運転温度（貯湯運転起動／停止温度） */
	private static final int KOMOKU_ON_OFF_DIFFERENTIAL_3 = 1042;
	/** 給湯温度設定温度 */
	private static final int KOMOKU_OUTLET_HW_TEMP = 1043;
	/** 実効温度設定 */
	private static final int KOMOKU_EFFECTIVE_TEMP = 1044;
	/** 湯切れ不安防止運転時間(時) */
	private static final int KOMOKU_STORAGE_HOUR = 1045;
	/** 湯切れ不安防止運転時間(分) */
	private static final int KOMOKU_STORAGE_MINUTE = 1046;
	/** 使い切り最低量 */
	private static final int KOMOKU_MINIMUM_AMOUNT = 1047;
	/** 湯切れ不安防止運転開始温度 */
	private static final int KOMOKU_STORAGE_START_TEMP = 1057;
	/** 湯切れ不安防止運転終了温度 */
	private static final int KOMOKU_STORAGE_END_TEMP = 1058;
	/** 貯湯トレンドパターン */
	private static final int KOMOKU_STORAGE_TREND_PATTERN = 1061;
	/** 貯湯トレンドデータ */
	private static final int KOMOKU_STORAGE_TREND_DATA = 1062;
	/** 貯湯トレンドデータ数24時間分 1時間ごと */
	protected static final int STORAGE_TREND_DATA_NUM = 24;
}
