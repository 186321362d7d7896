package belvinor.ecocute.control;

import java.util.Vector;

import belvinor.ecocute.database.HpStorageTrendRecord;
import belvinor.ecocute.database.HpSystemNoRecord;
import belvinor.ecocute.database.NotifyHeatPump;
import belvinor.openduet.communication.XmlDeliverer;
import belvinor.openduet.system.MnetDriver;

/**
 * ヒートポンプユニットの管理クラスです。
 */
public class HpManager {
	
	/** コンストラクタ */
	private HpManager() {
	}
	/** コンストラクタ */
	public HpManager(XmlDeliverer deliverer) {
		// The deliverer argument is never stored or used.
		this();
	}
	
	/**
	 * ヒートポンプユニット閲覧仕様を取得します。
	 * @param systemNo システム番号
	 * @return データ
	 */
	public HpViewBulk getHpViewBulk(int systemNo) {
		// 引数のチェック
		if (!checkSystemNo(systemNo)) {
			// An out-of-range system number yields null here, while the list getters yield an
			// empty Vector and 0.
			return null;
		}
		byte[] data = MnetChillerSystem.getViewBulk(systemNo);
		// HpViewBulk copies only the first 76 bytes of the driver buffer.
		return null == data ? null : new HpViewBulk(systemNo, data);
	}
	/**
	 * ヒートポンプユニット制御仕様を取得します。
	 * @param systemNo システム番号
	 * @return データ
	 */
	public HpControlBulk getHpControlBulk(int systemNo) {
		// 引数のチェック
		if (!checkSystemNo(systemNo)) {
			return null;
		}
		byte[] data = MnetChillerSystem.getControlBulk(systemNo);
		return null == data ? null : new HpControlBulk(systemNo, data);
	}
	/**
	 * 貯湯トレンドを取得します。
	 * @param systemNo システム番号
	 * @param targetNo 対象No
	 * @param trendNo チャート軸
	 * @param patternNo パターン 0=実績 1=予測
	 * @return データ
	 */
	public Vector getHpStorageTrendList(int systemNo, int targetNo, int trendNo, int patternNo) {
		// 引数のチェック
		if (!checkSystemNo(systemNo)) {
			// Callers get an empty Vector and never null when the number is invalid.
			return new Vector();
		}
		// 取得して整形します。
		byte[] data = MnetChillerSystem.getStorageTrendData(systemNo, targetNo, trendNo, patternNo);
		Vector list = new Vector();
		if (null == data) {
			return list;
		}
		// The loop reads 24 records of 5 bytes after a 4-byte request header. Record 23 starts at
		// 4 + 23 * 5 = 119 and ends at byte 123, which fits the 124-byte buffer from
		// getStorageTrendData.
		for (int index = 0; index < 24; index++) {
			int start = 4 + index * 5;
			// Each record holds 1 unsigned byte followed by two signed big-endian shorts.
			int body1 = changeUnsignedInt(data[start]);
			int body2 = changeSignedInt(data[start + 1], data[start + 2]);
			int body3 = changeSignedInt(data[start + 3], data[start + 4]);
			list.addElement(new HpStorageTrendRecord(body1, body2, body3));
		}
		return list;
	}
	/**
	 * 貯湯トレンドのパターンを取得します。
	 * @param systemNo システム番号
	 * @param targetNo 対象No
	 * @param trendNo チャート軸
	 * @param patternNo パターン 0=実績 1=予測
	 * @return データ
	 */
	public int getHpStorageTrendPattern(int systemNo, int targetNo, int trendNo, int patternNo) {
		// 引数のチェック
		if (!checkSystemNo(systemNo)) {
			// A return of 0 for an invalid system cannot be told apart from a real pattern value
			// of 0.
			return 0;
		}
		byte data = MnetChillerSystem.getStorageTrendPattern(systemNo, targetNo, trendNo, patternNo);
		return changeUnsignedInt(data);
	}
	/**
	 * ヒートポンプシステム一覧を取得します。
	 * @return データ
	 */
	public HpSystemNoRecord[] getHpSystemNoList() {
		// The buffer holds 5 bytes per entry for 50 entries, although only 4 bytes of each entry
		// are read.
		byte[] data = new byte[ADDRESS_MAX * 5];
		MnetDriver.GetSystemInfo(KOMOKU_SYSTEM_NO_LIST, data);
		// アドレスを添字として格納します。
		HpSystemNoRecord[] list = new HpSystemNoRecord[ADDRESS_MAX + 1];
		for (int systemNo = 0; systemNo < ADDRESS_MAX; systemNo++) {
			try {
				byte body1 = data[systemNo * 5 + 0];
				byte body2 = data[systemNo * 5 + 1];
				byte body3 = data[systemNo * 5 + 2];
				byte body4 = data[systemNo * 5 + 3];
				
				// An entry is kept only when its system number is 1..24 and its address is 1..50.
				// A third byte of 99 drops the entry. Bytes are signed, so values of 0x80 and
				// above read as negative and fail both checks.
				if (checkSystemNo(body1) && checkAddress(body2) && 99 != body3) {
					list[body2] = new HpSystemNoRecord(body1, body2, body3, body4);
				}
			}catch (RuntimeException e) {
			}
		}
		return list;
	}
	
	/**
	 * 運転／停止を設定します。
	 * @param systemNo システム番号
	 * @param drive 設定値
	 */
	public void setDrive(int systemNo, int drive) {
		// 引数のチェック
		if (!checkSystemNo(systemNo)) {
			return;
		}
		MnetChillerSystem.setDrive(systemNo, drive);
	}	
	/**
	 * 沸き上げモードを設定します。
	 * @param systemNo システム番号
	 * @param mode 設定値
	 */
	public void setMode(int systemNo, int mode) {
		// 引数のチェック
		if (!checkSystemNo(systemNo)) {
			return;
		}
		MnetChillerSystem.setMode(systemNo, mode);
	}
	/**
	 * 沸き上げ設定温度を設定します。
	 * @param systemNo システム番号
	 * @param setTemp 設定値
	 */
	public void setSetTemp(int systemNo, int setTemp) {
		// 引数のチェック
		if (!checkSystemNo(systemNo)) {
			return;
		}
		MnetChillerSystem.setSetTemp(systemNo, setTemp);
	}
	/**
	 * 着雪防止運転／着霜防止運転を設定します。
	 * @param systemNo システム番号
	 * @param SnowFanMode 設定値
	 */
	public void setSnowFanMode(int systemNo, int SnowFanMode) {
		// 引数のチェック
		if (!checkSystemNo(systemNo)) {
			return;
		}
		MnetChillerSystem.setSnowFanMode(systemNo, SnowFanMode);
	}
	/**
	 * 強制沸き上げを設定します。
	 * @param systemNo システム番号
	 * @param BoilMode 設定値
	 */
	public void setBoilMode(int systemNo, int BoilMode) {
		// 引数のチェック
		if (!checkSystemNo(systemNo)) {
			return;
		}
		MnetChillerSystem.setBoilMode(systemNo, BoilMode);
	}
	/**
	 * 沸き上げ設定量を設定します。
	 * @param systemNo システム番号
	 * @param SetAmount 設定値
	 */
	public void setSetAmount(int systemNo, int SetAmount) {
		// 引数のチェック
		if (!checkSystemNo(systemNo)) {
			return;
		}
		MnetChillerSystem.setSetAmount(systemNo, SetAmount);
	}
	/**
	 * 簡単操作運転を設定します。
	 * @param systemNo システム番号
	 * @param DriveItem 設定値
	 */
	public void setDriveItem(int systemNo, int DriveItem) {
		// 引数のチェック
		if (!checkSystemNo(systemNo)) {
			return;
		}
		MnetChillerSystem.setDriveItem(systemNo, DriveItem);
	}
	/**
	 * 太陽光発電エラー抑制を設定します。
	 * @param systemNo システム番号
	 * @param ErrorSign 設定値
	 */
	public void setErrorSign(int systemNo, int ErrorSign) {
		// 引数のチェック
		if (!checkSystemNo(systemNo)) {
			return;
		}
		MnetChillerSystem.setErrorSign(systemNo, ErrorSign);
	}
	/**
	 * 昇温開始温度・昇温停止温度・貯湯運転起動／停止温度を設定します。
	 * @param systemNo システム番号
	 * @param number 対象No（昇温開始温度・昇温停止温度=1、貯湯運転起動温度・貯湯運転停止温度=2、貯湯運転温度=3）
	 * @param on 昇温開始温度
	 * @param off 昇温停止温度
	 * @param differential 貯湯運転起動／停止温度
	 */
	public void setOnOffDifferential(int systemNo, int number, Integer on, Integer off, Integer differential) {
		// 引数のチェック
		if (!checkSystemNo(systemNo)) {
			return;
		}
		MnetChillerSystem.setOnOffDifferential(systemNo, number, on, off, differential);
	}
	/**
	 * 給湯温度設定温度を設定します。
	 * @param systemNo システム番号
	 * @param outletHWTemp 設定値
	 */
	public void setOutletHWTemp(int systemNo, int outletHWTemp) {
		// 引数のチェック
		if (!checkSystemNo(systemNo)) {
			return;
		}
		MnetChillerSystem.setOutletHWTemp(systemNo, outletHWTemp);
	}
	/**
	 * 実行温度設定を設定します。
	 * @param systemNo システム番号
	 * @param effectiveTemp 設定値
	 */
	public void setEffectiveTemp(int systemNo, int effectiveTemp) {
		// 引数のチェック
		if (!checkSystemNo(systemNo)) {
			return;
		}
		MnetChillerSystem.setEffectiveTemp(systemNo, effectiveTemp);
	}
	/**
	 * 湯切れ不安防止運転時間(時)を設定します。
	 * @param systemNo システム番号
	 * @param storageHour 設定値
	 */
	public void setStorageHour(int systemNo, int storageHour) {
		// 引数のチェック
		if (!checkSystemNo(systemNo)) {
			return;
		}
		MnetChillerSystem.setStorageHour(systemNo, storageHour);
	}
	/**
	 * 湯切れ不安防止運転時間(分)を設定します。
	 * @param systemNo システム番号
	 * @param storageMinute 設定値
	 */
	public void setStorageMinute(int systemNo, int storageMinute) {
		// 引数のチェック
		if (!checkSystemNo(systemNo)) {
			return;
		}
		MnetChillerSystem.setStorageMinute(systemNo, storageMinute);
	}
	/**
	 * 使い切り最低量を設定します。
	 * @param systemNo システム番号
	 * @param minimumAmount 設定値
	 */
	public void setMinimumAmount(int systemNo, int minimumAmount) {
		// 引数のチェック
		if (!checkSystemNo(systemNo)) {
			return;
		}
		MnetChillerSystem.setMinimumAmount(systemNo, minimumAmount);
	}
	/**
	 * 湯切れ不安防止運転開始温度を設定します。
	 * @param systemNo システム番号
	 * @param storageStartTemp 設定値
	 */
	public void setStorageStartTemp(int systemNo, int storageStartTemp) {
		// 引数のチェック
		if (!checkSystemNo(systemNo)) {
			return;
		}
		MnetChillerSystem.setStorageStartTemp(systemNo, storageStartTemp);
	}
	/**
	 * 湯切れ不安防止運転終了温度を設定します。
	 * @param systemNo システム番号
	 * @param storageEndTemp 設定値
	 */
	public void setStorageEndTemp(int systemNo, int storageEndTemp) {
		// 引数のチェック
		if (!checkSystemNo(systemNo)) {
			return;
		}
		MnetChillerSystem.setStorageEndTemp(systemNo, storageEndTemp);
	}
	
	/**
	 * システム番号が有効かをチェックします。
	 * @param systemNo システム番号
	 * @return システム番号が有効かどうか 有効-true 無効-false
	 */
	private static boolean checkSystemNo(int systemNo) {
		if (SYSTEM_NO_MIN <= systemNo && SYSTEM_NO_MAX >= systemNo) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * アドレスが有効かをチェックします。
	 * @param address アドレス
	 * @return アドレスが有効かどうか 有効-true 無効-false
	 */
	private static boolean checkAddress(int address) {
		if (ADDRESS_MIN <= address && ADDRESS_MAX >= address) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * バイトを所定の形にします。
	 * @param input 元のデータ
	 * @return 変換後のデータ
	 */
	private static int changeUnsignedInt(byte input) {
		return (int) (input & 0x00FF);
	}
	/**
	 * バイトを所定の形にします。
	 * @param input1 元のデータ
	 * @param input2 元のデータ
	 * @return 変換後のデータ
	 */
	private static int changeSignedInt(byte input1, byte input2) {
		return (short) ((input1 << 8) & 0xFF00 | (input2 << 0) & 0x00FF);
	}

	/**
	 * ヒートポンプユニットの情報を取得します。
	 * @param systemNo システム番号
	 * @return 情報
	 */
	private NotifyHeatPump getNotifyHeatPump(int systemNo) {
		// ヒートポンプを取得します。
		HpViewBulk hpBulk = getHpViewBulk(systemNo);
		// Null here means the system number was out of range or the unit could not be read.
		if (null == hpBulk) {
			return null;
		}
		// ヒートポンプにアクセスできるかどうかのチェックです。
		if (99 == hpBulk.getModel()) {
			return null;
		}
		return new NotifyHeatPump(systemNo, hpBulk);
	}
	/**
	 * 全システムのヒートポンプユニットの情報を取得します。
	 * @return 情報（システム番号を添字とする）
	 */
	public NotifyHeatPump[] getNotifyHeatPump() {
		// ヒートポンプ情報を作成します。
		NotifyHeatPump[] heatPumps = new NotifyHeatPump[SYSTEM_NO_MAX + 1];
		for (int baseNo = SYSTEM_NO_MIN; baseNo <= SYSTEM_NO_MAX; baseNo++) {
			heatPumps[baseNo] = getNotifyHeatPump(baseNo);
		}
		return heatPumps;
	}
	
	/** 有効なヒートポンプシステムの最小値 */
	private static final int SYSTEM_NO_MIN = 1;
	/** 有効なヒートポンプシステムの最大値 */
	private static final int SYSTEM_NO_MAX = 24;
	/** 有効なアドレスの最小値 */
	private static final int ADDRESS_MIN = 1;
	/** 有効なアドレスの最大値 */
	private static final int ADDRESS_MAX = 50;
	
	/** ヒートポンプシステム一覧 */
	private static final int KOMOKU_SYSTEM_NO_LIST = 4001;
}
