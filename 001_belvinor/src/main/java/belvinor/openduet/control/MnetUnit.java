package belvinor.openduet.control;

import java.util.Vector;

import belvinor.openduet.system.MnetDriver;

/**
 * Static helpers over MnetDriver unit-info calls; the private constructor keeps the class from
 * being instantiated. Overloads without deviceNo always use device 0.
 */
class MnetUnit implements MnetUnitValTb {
	private MnetUnit() {
	}

	/**
	 * DC駆動の状態取得
	 *
	 * @param	unit	ユニット番号
	 *
	 * @param	point	ポイント
	 *
	 * @param	isInput	取得先区分(Input = true, Output = false)
	 *
	 * @return	ONOFF(ON/OFF/null)
	 */

	protected static String getDCDrive(int unit, int point, boolean isInput) {
		return getDCDrive(0, unit, point, isInput);
	}

	/**
	 * DC駆動の状態取得
	 *
	 * @param	deviceNo	デバイス番号
	 *
	 * @param	unit	ユニット番号
	 *
	 * @param	point	ポイント
	 *
	 * @param	isInput	取得先区分(Input = true, Output = false)
	 *
	 * @return	ONOFF(ON/OFF/null)
	 */

	protected static String getDCDrive(int deviceNo, int unit, int point,
	        boolean isInput) {

		// Device numbers 0 to 4 and units 1 to 50 are accepted here; anything outside returns null
		// before any driver call.
		if (deviceNo < 0 || deviceNo > 4) {
			return null;
		}

		if (unit < 1 || unit > 50) {
			return null;
		}

		// Point selects one of six slots, read from byte point-1 of the 10-byte block.
		if (point < 1 || point > 6) {
			return null;
		}

		// A model code of 99 makes the read return null instead of ON/OFF.
		if (getModel(deviceNo, unit) == 99) {
			return null;
		}

		byte[] ba = null;
		if (!isInput) {
			ba = getDCOutput(deviceNo, unit);
		} else {
			ba = getDCInput(deviceNo, unit);
		}

		// Only bit 0x01 of the slot byte is the drive state; other bits are ignored here. For
		// example 0x03 gives "ON" and 0x02 gives "OFF".
		if ((ba[point - 1] & 0x01) != 0x00) {
			return "ON";
		}
		return "OFF";
	}

	/**
	 * DC駆動の設定
	 *
	 * @param   unit		ユニット番号
	 *
	 * @param   values		設定値
	 *
	 * @param   reserve		ドライブ予約フラグ
	 */

	protected static void setDCDrive(int unit, Integer[] values,
	        boolean reserve) {
		setDCDrive(0, unit, values, reserve);
	}

	/**
	 * DC駆動の設定
	 *
	 * @param   deviceNo	デバイス番号
	 *
	 * @param   unit		ユニット番号
	 *
	 * @param   values		設定値
	 *
	 * @param   reserve		ドライブ予約フラグ
	 */

	protected static void setDCDrive(int deviceNo, int unit, Integer[] values,
	        boolean reserve) {
		if (deviceNo < 0 || deviceNo > 4) {
			return;
		}

		if (unit < 1 || unit > 50) {
			return;
		}

		// Ten bytes are sent even though only the first six are filled; unfilled slots stay 0x00.
		byte[] ba = new byte[10];
		// values is read from index 1 to 6, so values[0] is never used and slot i lands in byte
		// i-1. A shorter array throws inside the try and that slot and all later ones stay 0x00.
		for (int i = 1; i <= 6; i++) {
			try {
				Integer hexObj = values[i];
				if (hexObj == null) {
					continue;
				}
				// Bit 0x10 marks the slot as set, bit 0x01 carries the value: 1 gives 0x11 and 0
				// gives 0x10. Any other number leaves the byte at 0x00.
				if (1 == hexObj.intValue()) {
					ba[i - 1] |= 0x11;
				} else if (0 == hexObj.intValue()) {
					ba[i - 1] |= 0x10;
				}
			} catch (RuntimeException e) {
				// パラメータエラーはとりあえず、握りつぶします.
			}
		}

		// The output is written first; the same bytes go to the reserve entry only when reserve is
		// true.
		setDCOutput(deviceNo, unit, ba);

		if (reserve) {
			setDcDriveReserve(deviceNo, unit, ba);
		}
	}

	/**
	 * DC駆動エラーの状態取得
	 *
	 * @param	unit	ユニット番号
	 *
	 * @return	配列0:ONOFF(ON/OFF/null)
	 */

	protected static String[] getDCErrorSign(int unit) {
		return getDCErrorSign(0, unit);
	}

	/**
	 * DC駆動エラーの状態取得
	 *
	 * @param	deviceNo	デバイス番号
	 *
	 * @param	unit		ユニット番号
	 *
	 * @return	配列0:ONOFF(ON/OFF/null)
	 */
	protected static String[] getDCErrorSign(int deviceNo, int unit) {

		if (deviceNo < 0 || deviceNo > 4) {
			return null;
		}

		if (unit < 1 || unit > 50) {
			return null;
		}

		if (getModel(deviceNo, unit) == 99) {
			return null;
		}

		byte[] ba = getDCInput(deviceNo, unit);
		// Seven entries so callers can index by point 1 to 6; index 0 is left null.
		String[] sa = new String[7];

		for (int i = 1; i <= 6; i++) {
			// Bit 0x02 of each slot byte is the error state, distinct from the 0x01 drive bit read
			// by getDCDrive.
			if ((ba[i - 1] & 0x02) != 0x00) {
				sa[i] = "ON";
			} else {
				sa[i] = "OFF";
			}
		}
		return sa;
	}

	/**
	 * 空調機エラーサイン（二値データ）の取得
	 *
	 * @param	unit	ユニット番号
	 *
	 * @return	エラーの状態(ON/OFF/null)
	 */

	protected static String getErrorSign(int unit) {
		return getErrorSign(0, unit);
	}

	/**
	 * 空調機エラーサイン（二値データ）の取得
	 *
	 * @param	deviceNo	デバイス番号
	 *
	 * @param	unit	ユニット番号
	 *
	 * @return	エラーの状態(ON/OFF/null)
	 */

	protected static String getErrorSign(int deviceNo, int unit) {

		if (deviceNo < 0 || deviceNo > 4) {
			return null;
		}

		// Unit range here is 0 to 250, wider than the 1 to 50 used by the DC drive methods.
		if (unit < 0 || unit > 250) {
			return null;
		}

		int ba = getErrorSign_i(deviceNo, unit);

		// Only the exact value 1 maps to "ON"; every other byte value, 0xFF included, gives "OFF".
		if (ba == 1) {
			return "ON";
		}
		return "OFF";
	}

	/**
	 * アラームコードの取得
	 *
	 * @param	unit	ユニット番号
	 *
	 * @return	アラームコード
	 */

	protected static String getAlarmCode(int unit) {
		return getAlarmCode(0, unit);
	}

	/**
	 * アラームコードの取得
	 *
	 * @param	deviceNo	デバイス番号
	 *
	 * @param	unit	ユニット番号
	 *
	 * @return	アラームコード
	 */

	protected static String getAlarmCode(int deviceNo, int unit) {
		if (deviceNo < 0 || deviceNo > 4) {
			return null;
		}

		if (unit < 0 || unit > 250) {
			return null;
		}

		// Alarm code comes in as four raw bytes and is formatted by MnetUnitUtil.changeAlarmCode.
		String rstr = MnetUnitUtil.changeAlarmCode(getAlarmCode_a(deviceNo,
		        unit));
		return rstr;
	}

	/**
	 * サマリユニット情報の取得
	 *
	 * @param	unit	ユニット番号
	 *
	 * @return	ユニット情報
	 */

	protected static EMMcpUnitSmpData getEMMcpUnitSmpData(int unit) {
		// Summary data combines two reads: a 12-byte block from item 30 and a 28-byte block from
		// item 33.
		byte[] ba = new byte[12];
		MnetDriver.GetUnitInfo(unit, 30, ba);
		byte[] wa = new byte[28];
		MnetDriver.GetUnitInfo(unit, 33, wa);

		return new EMMcpUnitSmpData(ba, wa);
	}

	/**
	 * サマリユニット情報（空調負荷データ付き）の取得
	 *
	 * @param	unit	ユニット番号
	 *
	 * @return	ユニット情報
	 */

	protected static EMMcpUnitSmpData getEMMcpUnitSmpDataNV(int unit) {
		byte[] ba = new byte[12];
		MnetDriver.GetUnitInfo(unit, 30, ba);
		byte[] wa = new byte[28];
		// Same as getEMMcpUnitSmpData except the 28-byte part comes from item 76.
		MnetDriver.GetUnitInfo(unit, 76, wa);

		return new EMMcpUnitSmpData(ba, wa);
	}

	/**
	 * セントラルコントローラ・室内機定型編集リアルタイムデータの取得
	 *
	 * @param	unit	ユニット番号
	 *
	 * @return	セントラルコントローラ・室内機定型編集データ情報
	 */

	protected static EMOcUnitSmpData getEMOcUnitSmpData(int unit) {
		byte[] ba = new byte[15];
		MnetDriver.GetUnitInfo(unit, 81, ba);
		return new EMOcUnitSmpData(ba);
	}

	/**
	 * 中継ユニット定型編集データの取得
	 *
	 * @param	unit	ユニット番号
	 *
	 * @return	中継ユニット定型編集データ情報
	 */
	protected static CHTUnitSmpData getCHTUnitSmpData(int unit) {
		byte[] ba = new byte[80];
		MnetDriver.GetUnitInfo(unit, 3001, ba);
		return new CHTUnitSmpData(ba);
	}

	/**
	 * グループの取得
	 *
	 * @param	unit	ユニット番号
	 *
	 * @return	グループ番号
	 */

	protected static int getGroup(int unit) {
		return getGroup(0, unit);
	}

	/**
	 * グループの取得
	 *
	 * @param	deviceNo	デバイス番号
	 *
	 * @param	unit	ユニット番号
	 *
	 * @return	グループ番号
	 */

	protected static int getGroup(int deviceNo, int unit) {
		byte[] ba = new byte[1];
		MnetDriver.GetUnitInfo(deviceNo, unit, 0, ba);
		// Mask gives 0 to 255 rather than a negative int for bytes of 0x80 and above.
		return (int)(ba[0] & 0xff);
	}

	/**
	 * Returns the first byte as 0 to 255; the array must hold at least one byte.
	 */
	private static int changeSign(byte[] ba) {
		return (ba[0] & 0xff);
	}

	/**
	 * 空調機フィルタサインの取得
	 *
	 * int を返す
	 *
	 * @param	unit	ユニット番号
	 *
	 * @return	空調機フィルタサイン
	 */

	protected static int getFilterSign_i(int unit) {
		byte[] ba = new byte[1];
		MnetDriver.GetUnitInfo(unit, 1, ba);
		return changeSign(ba);
	}

	/**
	 * 空調機エラーサイン（二値データ）の取得
	 *
	 * int を返す
	 *
	 * @param	unit	ユニット番号
	 *
	 * @return	エラーのサイン
	 */

	protected static int getErrorSign_i(int unit) {
		return getErrorSign_i(0, unit);
	}

	/**
	 * 空調機エラーサイン（二値データ）の取得
	 *
	 * int を返す
	 *
	 * @param	deviceNo	デバイス番号
	 *
	 * @param	unit	ユニット番号
	 *
	 * @return	エラーのサイン
	 */

	protected static int getErrorSign_i(int deviceNo, int unit) {
		byte[] ba = new byte[1];
		MnetDriver.GetUnitInfo(deviceNo, unit, 2, ba);
		return changeSign(ba);
	}

	/**
	 * アラームコードの取得
	 *
	 * byte[] を返す
	 *
	 * @param	unit	ユニット番号
	 *
	 * @return	アラームコード
	 */

	protected static byte[] getAlarmCode_a(int unit) {
		return getAlarmCode_a(0, unit);
	}

	/**
	 * アラームコードの取得
	 *
	 * byte[] を返す
	 *
	 * @param	deviceNo	デバイス番号
	 *
	 * @param	unit	ユニット番号
	 *
	 * @return	アラームコード
	 */

	protected static byte[] getAlarmCode_a(int deviceNo, int unit) {
		byte[] ba = new byte[4];
		MnetDriver.GetUnitInfo(deviceNo, unit, 3, ba);
		return ba;
	}

	/**
	 * 機種コードの取得
	 *
	 * @param	unit	ユニット番号
	 *
	 * @return	機種コード
	 */

	protected static int getModel(int unit) {
		return getModel(0, unit);
	}

	/**
	 * 機種コードの取得
	 *
	 * @param	deviceNo	デバイス番号
	 *
	 * @param	unit	ユニット番号
	 *
	 * @return	機種コード
	 */

	protected static int getModel(int deviceNo, int unit) {
		byte[] ba = new byte[1];
		MnetDriver.GetUnitInfo(deviceNo, unit, 4, ba);
		return (int)(ba[0] & 0xff);
	}

	/**
	 * インターロック情報の取得
	 *
	 * Vector を返す
	 *
	 * @param	unit	ユニット番号
	 *
	 * @return	インターロック情報
	 */

	protected static Vector getInterlockInfo(int unit) {
		byte[] ba = new byte[201];
		// The driver's return value is taken as the number of entries; each byte in ba is one
		// address.
		int cnt = MnetDriver.GetUnitInfo(unit, 5, ba);
		return changeInterlockInfo(cnt, ba);
	}

	private static Vector changeInterlockInfo(int cnt, byte[] ba) {
		Vector vec = new Vector();
		try {
			// A count above the 201-byte buffer throws and the loop stops, returning the entries
			// read so far.
			for (int i = 0; i < cnt; i++) {
				int addr = ba[i] & 0xff;
				vec.addElement(new Integer(addr));
			}
		} catch (RuntimeException e) {
		}
		return vec;
	}

	/**
	 * 運転電流値の取得
	 *
	 * byte[] を返す
	 *
	 * @param	unit	ユニット番号
	 *
	 * @return	電流値
	 */

	protected static byte[] getCurrentData(int unit) {
		byte[] ba = new byte[5];
		MnetDriver.GetUnitInfo(unit, 6, ba);
		return ba;
	}

	/**
	 * ユニット固有情報の取得
	 *
	 * byte[] を返す
	 *
	 * @param	unit	ユニット番号
	 *
	 * @return	ユニット固有情報
	 */

	protected static byte[] getUnitInfo(int unit) {
		byte[] ba = new byte[15];
		MnetDriver.GetUnitInfo(unit, 7, ba);
		return ba;
	}

	/**
	 * 関連セントラルコントローラ情報の取得
	 *
	 * Vector を返す
	 *
	 * @param	unit	ユニット番号
	 *
	 * @return	関連セントラルコントローラ情報
	 */
	protected static Vector getRefSystemInfo(int unit) {
		byte[] ba = new byte[201];
		int cnt = MnetDriver.GetUnitInfo(unit, 8, ba);
		Vector vec;
		// The data is only parsed when the driver returns 1; any other return gives an empty
		// Vector.
		if (cnt == 1) {
			vec = changeRefSystemInfo(ba);
		} else {
			vec = new Vector();
		}
		return vec;
	}

	private static Vector changeRefSystemInfo(byte[] ba) {
		Vector vec = new Vector();
		try {
			// Byte 0 is the pair count, followed by (address, model) byte pairs. A count of 3
			// reads bytes 1 to 6.
			int size = ba[0] & 0xff;
			for (int i = 0; i < size; i++) {
				int addr = ba[1 + i * 2] & 0xff;
				int model = ba[1 + i * 2 + 1] & 0xff;
				ModelAddress ma = new ModelAddress(model, addr);
				vec.addElement(ma);
			}
		} catch (RuntimeException e) {
		}
		return vec;
	}

	/**
	 * M-NET接続状態の取得
	 *
	 * @param	unit	ユニット番号
	 *
	 * @return	M-NET接続状態
	 */
	protected static int getMnetStatus(int unit) {
		byte[] ba = new byte[1];
		MnetDriver.GetUnitInfo(unit, 9, ba);
		return (int)(ba[0] & 0xff);
	}

	/**
	 * 吹出温度更新設定値の取得
	 *
	 * @param	unit	ユニット番号
	 *
	 * @return	吹出温度更新設定値
	 */
	protected static int getMaxSaveValue(int unit) {
		byte[] ba = new byte[1];
		MnetDriver.GetUnitInfo(unit, 10, ba);
		return (int)(ba[0] & 0xff);
	}

	/**
	 * 遠隔接点入力情報の取得
	 *
	 * @param	unit	ユニット番号
	 *
	 * @return	遠隔接点情報
	 */

	protected static byte[] getFreeInput(int unit) {
		return getFreeInput(0, unit);
	}

	/**
	 * 遠隔接点入力情報の取得
	 *
	 * @param	deviceNo	デバイス番号
	 *
	 * @param	unit	ユニット番号
	 *
	 * @return	遠隔接点情報
	 */
	protected static byte[] getFreeInput(int deviceNo, int unit) {
		byte[] ba = new byte[3];
		MnetDriver.GetUnitInfo(deviceNo, unit, 11, ba);
		return ba;
	}

	/**
	 * 遠隔接点出力情報の取得
	 *
	 * @param	unit	ユニット番号
	 *
	 * @return	遠隔接点情報
	 */

	protected static byte[] getFreeOutput(int unit) {
		return getFreeOutput(0, unit);
	}

	/**
	 * 遠隔接点出力情報の取得
	 *
	 * @param	deviceNo	デバイス番号
	 *
	 * @param	unit	ユニット番号
	 *
	 * @return	遠隔接点情報
	 */
	protected static byte[] getFreeOutput(int deviceNo, int unit) {
		byte[] ba = new byte[3];
		MnetDriver.GetUnitInfo(deviceNo, unit, 13, ba);
		return ba;
	}

	/**
	 * DC駆動情報（入力）の取得
	 *
	 * @param	deviceNo	デバイス番号
	 *
	 * @param	unit	ユニット番号
	 *
	 * @return	DC駆動情報
	 */

	private static byte[] getDCInput(int deviceNo, int unit) {
		byte[] ba = new byte[10];
		MnetDriver.GetUnitInfo(deviceNo, unit, 15, ba);
		return ba;
	}

	/**
	 * DC駆動情報（出力）の取得
	 *
	 * @param	deviceNo	デバイス番号
	 *
	 * @param	unit	ユニット番号
	 *
	 * @return	DC駆動情報
	 */

	private static byte[] getDCOutput(int deviceNo, int unit) {
		byte[] ba = new byte[10];
		MnetDriver.GetUnitInfo(deviceNo, unit, 17, ba);
		return ba;
	}

	/**
	 * 通水検知サインの取得
	 *
	 * @param	unit	ユニット番号
	 *
	 * @return	通水検知サイン
	 */

	protected static int getCheckWater_i(int unit) {
		byte[] ba = new byte[1];
		MnetDriver.GetUnitInfo(unit, 46, ba);
		return changeSign(ba);
	}

	/**
	 * 空調機保存状態の取得
	 *
	 * @param	unit	ユニット番号
	 *
	 * @return	空調機保存状態
	 */
	protected static int getSaveStatus(int unit) {
		byte[] ba = new byte[1];
		MnetDriver.GetUnitInfo(unit, 47, ba);
		return (int)(ba[0] & 0xff);
	}

	/**
	 * ユニット付属のMクラシステム番号の取得
	 *
	 * @param	unit	ユニット番号
	 *
	 * @return	システム番号
	 */
	protected static int getSystemNo(int unit) {
		byte[] ba = new byte[1];
		MnetDriver.GetUnitInfo(unit, 49, ba);
		return (int)(ba[0] & 0xff);
	}

	// 2バイト(上位, 下位)を符号付き16ビット値に変換する
	private static int changeTemp(byte[] ba) {
		int ret = 0;
		ret |= (ba[0] << 8) & 0x00FF00;
		ret |= (ba[1] << 0) & 0x0000FF;

		// The short cast turns 0x8000 and 0xFFFF into -32768 and -1, so callers that compare with
		// those flags must use the signed values.
		return (short) ret;
	}

	/**
	 * 外気温度の取得
	 *
	 * 外気温度設定未のとき  0x8000
	 *
	 * 未接続のとき          0x0000
	 *
	 * セントラルコントローラからの同期していないとき 0xFFFF
	 *
	 * @param	unit	ユニット番号
	 *
	 * @return	外気温度
	 */

	protected static int getOATemp(int unit) {
		byte[] ba = new byte[2];
		MnetDriver.GetUnitInfo(unit, 50, ba);
		return changeTemp(ba);
	}

	/**
	 * サブ機種コードの取得
	 *
	 * @param	unit	ユニット番号
	 *
	 * @return	サブ機種コード
	 */

	protected static int getSubModel(int unit) {
		byte[] ba = new byte[1];
		MnetDriver.GetUnitInfo(unit, 54, ba);
		return (int)(ba[0] & 0xff);
	}

	/**
	 * 熱源水温度(入水温)の取得
	 *
	 * @param	unit	ユニット番号
	 *
	 * @return	熱源水温度(入水温)
	 */

	protected static int getInletTempHWHP(int unit) {
		byte[] ba = new byte[2];
		MnetDriver.GetUnitInfo(unit, 61, ba);
		return changeTemp(ba);
	}

	/**
	 * 熱源水温度(出水温)の取得
	 *
	 * @param	unit	ユニット番号
	 *
	 * @return	熱源水温度(出水温)
	 */

	protected static int getOutletTempHWHP(int unit) {
		byte[] ba = new byte[2];
		MnetDriver.GetUnitInfo(unit, 62, ba);
		return changeTemp(ba);
	}

	/**
	 * ヘッダ温度の取得
	 *
	 * @param	unit	ユニット番号
	 *
	 * @return	ヘッダ温度
	 */
	protected static int getHeadTempHWHP(int unit) {
		byte[] ba = new byte[2];
		MnetDriver.GetUnitInfo(unit, 63, ba);
		return changeTemp(ba);
	}

	/**
	 * ヘッダ入水温度の取得
	 *
	 * @param	unit	ユニット番号
	 *
	 * @return	ヘッダ入水温度
	 */

	protected static int getHeadInletTempCH(int unit) {
		byte[] ba = new byte[2];
		MnetDriver.GetUnitInfo(unit, 78, ba);
		return changeTemp(ba);
	}

	/**
	 * セントラルコントローラ-機能３の取得
	 *
	 * @param	unit	ユニット番号
	 *
	 * @return	機能３情報
	 */

	protected static byte[] getOcFunction3(int unit) {
		byte[] ba = new byte[7];
		MnetDriver.GetUnitInfo(unit, 80, ba);
		return ba;
	}

	/**
	 * 対象能力(顕熱　室内温度除外設定)の取得
	 *
	 * @param	unit	ユニット番号
	 *
	 * @return	顕熱(室内温度除外設定)情報
	 */

	protected static byte[] getSensibleTempIncept(int unit) {
		byte[] ba = new byte[51];
		MnetDriver
		        .GetUnitInfo(unit, 85, ba);
		return ba;
	}

	/**
	 *
	 * 対象能力(顕熱　RH除外設定)の取得
	 *
	 * @param	unit	ユニット番号
	 *
	 * @return	顕熱(RH除外設定)情報
	 */

	protected static byte[] getSensibleHumidIncept(int unit) {
		byte[] ba = new byte[51];
		MnetDriver
		        .GetUnitInfo(unit, 86, ba);
		return ba;
	}

	/**
	 * 対象能力(顕熱　RH制御設定)の取得
	 *
	 * @param	unit	ユニット番号
	 *
	 * @return	顕熱(RH制御設定)情報
	 */

	protected static byte[] getSensibleHumidRc(int unit) {
		byte[] ba = new byte[101];
		MnetDriver.GetUnitInfo(unit, 87, ba);
		return ba;
	}

	/**
	 * 対象能力(顕熱　室内温度除外設定標準)の取得
	 *
	 * @param	unit	ユニット番号
	 *
	 * @return	顕熱(室内温度除外設定標準)情報
	 */

	protected static byte[] getSensibleTempExcept(int unit) {
		byte[] ba = new byte[51];
		MnetDriver
		        .GetUnitInfo(unit, 88, ba);
		return ba;
	}

	/**
	 * 対象能力(顕熱　RH除外設定標準)の取得
	 *
	 * @param	unit	ユニット番号
	 *
	 * @return	顕熱(RH除外標準)情報
	 */

	protected static byte[] getSensibleHumidExcept(int unit) {
		byte[] ba = new byte[51];
		MnetDriver
		        .GetUnitInfo(unit, 89, ba);
		return ba;
	}

	/**
	 * 対象能力(顕熱　一般設定)の取得
	 *
	 * @param	unit	ユニット番号
	 *
	 * @return	顕熱(一般)情報
	 */

	protected static byte[] getSensibleSensorData(int unit) {
		byte[] ba = new byte[5];
		MnetDriver.GetUnitInfo(unit, 90, ba);
		return ba;
	}

	/**
	 * ナイトモードの取得
	 *
	 * @param	unit	ユニット番号
	 *
	 * @return	ナイトモード
	 */
	protected static byte[] getNightMode(int unit) {
		byte[] ba = new byte[2];
		MnetDriver.GetUnitInfo(unit, 94, ba);
		return ba;
	}

	/**
	 * デフロスト状態（二値データ）の取得
	 *
	 * @param	unit	ユニット番号
	 *
	 * @return	デフロスト状態
	 */
	protected static int getDefrostStatus(int unit) {
		return getDefrostStatus(0, unit);
	}

	/**
	 * デフロスト状態（二値データ）の取得
	 *
	 * @param	deviceNo	デバイス番号
	 *
	 * @param	unit	ユニット番号
	 *
	 * @return	デフロスト状態
	 */
	protected static int getDefrostStatus(int deviceNo, int unit) {
		byte[] ba = new byte[1];
		MnetDriver.GetUnitInfo(deviceNo, unit, 96, ba);
		return (int)(ba[0] & 0xff);
	}

	/**
	 * スマートコントロール　容量設定の取得
	 *
	 * @param	unit	ユニット番号
	 *
	 * @return	容量設定
	 */

	protected static int getAICCapacitySW(int unit) {
		byte[] ba = new byte[1];
		MnetDriver.GetUnitInfo(unit, 104, ba);
		return (int)(ba[0] & 0xff);
	}

	/**
	 * スマートコントロール　立ち上がり設定の取得
	 *
	 * @param	unit	ユニット番号
	 *
	 * @return	立上り設定
	 */
	protected static int getAISmartStartSW(int unit) {
		byte[] ba = new byte[1];
		MnetDriver.GetUnitInfo(unit, 105, ba);
		return (int)(ba[0] & 0xff);
	}

	/**
	 * ナイトモード制御動作（スケジュール）設定の取得
	 *
	 * @param	unit	ユニット番号
	 *
	 * @return	スケジュール
	 */

	protected static int getNightModeSh(int unit) {
		byte[] ba = new byte[2];
		MnetDriver.GetUnitInfo(unit, 93, ba);
		// Two bytes are read but only the first is returned.
		return (int)(ba[0] & 0xff);
	}

	/**
	 * 吹出温度更新（スケジュール）設定値の取得
	 * 
	 * @param	unit	ユニット番号
	 * 
	 * @return	設定値
	 */
	protected static int getMaxSaveValueSh(int unit) {
		byte[] ba = new byte[1];
		MnetDriver.GetUnitInfo(unit, 84, ba);
		return (int)(ba[0] & 0xff);
	}

	/**
	 * 空調機フィルタサインの初期化
	 *
	 * @param	unit	ユニット番号
	 *
	 * @param	value	初期化する値
	 */

	protected static void setFilterSign(int unit, int value) {
		byte[] ba = new byte[1];
		// The cast keeps only the low 8 bits, so 256 is written as 0 and -1 as 0xFF.
		ba[0] = (byte) value;
		MnetDriver.SetUnitInfo(unit, 1, ba);
	}

	/**
	 * 空調機エラーサイン（二値データ）の初期化
	 *
	 * @param	unit	ユニット番号
	 *
	 * @param	value	初期化する値
	 */

	protected static void setErrorSign(int unit, int value) {
		byte[] ba = new byte[1];
		ba[0] = (byte) value;
		MnetDriver.SetUnitInfo(unit, 2, ba);
	}

	/**
	 * 基準値アドレスの設定
	 *
	 * @param	unit	ユニット番号
	 *
	 * @param	value	設定する値
	 */

	protected static void setBaseAddress(int unit, int value) {
		byte[] ba = new byte[1];
		ba[0] = (byte) value;
		MnetDriver.SetUnitInfo(unit, 5, ba);
	}

	/**
	 * 吹出温度更新設定値の設定
	 * 
	 * @param	unit	ユニット番号
	 * 
	 * @param	value	設定値
	 */
	protected static void setMaxSaveValue(int unit, int value) {
		byte[] ba = new byte[1];
		ba[0] = (byte) value;
		MnetDriver.SetUnitInfo(unit, 10, ba);
	}

	/**
	 * 遠隔接点出力情報の設定
	 *
	 * @param	unit	ユニット番号
	 *
	 * @param	data	設定値数値
	 */

	protected static void setFreeOutput(int unit, byte[] data) {
		setFreeOutput(0, unit, data);
	}

	/**
	 * 遠隔接点出力情報の設定
	 *
	 * @param	deviceNo	デバイス番号
	 *
	 * @param	unit	ユニット番号
	 *
	 * @param	data	設定値数値
	 */
	protected static void setFreeOutput(int deviceNo, int unit, byte[] data) {
		MnetDriver.SetUnitInfo(deviceNo, unit, 12, data);
	}

	/**
	 * DC駆動出力の設定
	 *
	 * @param	deviceNo	デバイス番号
	 *
	 * @param	unit	ユニット番号
	 *
	 * @param	data	設定値数値
	 */
	private static void setDCOutput(int deviceNo, int unit, byte[] data) {
		MnetDriver.SetUnitInfo(deviceNo, unit, 16, data);
	}

	/**
	 * 通水検知サインの設定
	 *
	 * @param	unit	ユニット番号
	 *
	 * @param	value	設定値
	 */
	protected static void setCheckWater(int unit, int value) {
		byte[] ba = new byte[1];
		ba[0] = (byte) value;
		MnetDriver.SetUnitInfo(unit, 46, ba);
	}

	/**
	 * ドライブ予約の設定
	 *
	 * @param	deviceNo	デバイス番号
	 *
	 * @param	unit	ユニット番号
	 *
	 * @param	data	設定値
	 */
	private static void setDcDriveReserve(int deviceNo, int unit,
	        byte[] data) {
		MnetDriver.SetUnitInfo(deviceNo, unit, 69, data);
	}

	/**
	 * 吹出温度ピークカット(スマートコントロール)-現在値の設定
	 *
	 * @param	unit	ユニット番号
	 *
	 * @param	value	設定値
	 */

	protected static void setMaxSaveValuePeakCut(int unit, int value) {
		byte[] ba = new byte[1];
		ba[0] = (byte) value;
		MnetDriver.SetUnitInfo(unit, 82, ba);
	}

	/**
	 * 吹出温度XML制御動作-現在値の設定
	 *
	 * @param	unit	ユニット番号
	 *
	 * @param	value	設定値
	 */

	protected static void setMaxSaveValueXml(int unit, int value) {
		byte[] ba = new byte[1];
		ba[0] = (byte) value;
		MnetDriver.SetUnitInfo(unit, 83, ba);
	}

	/**
	 * 吹出温度スケジュール制御動作-現在値の設定
	 *
	 * @param	unit	ユニット番号
	 *
	 * @param	value	設定値
	 */

	protected static void setMaxSaveValueSchedule(int unit, int value) {
		byte[] ba = new byte[1];
		ba[0] = (byte) value;
		MnetDriver.SetUnitInfo(unit, 84, ba);
	}

	/**
	 * 対象能力(顕熱　室内温度除外設定)の設定
	 *
	 * @param	unit	ユニット番号
	 *
	 * @param	data	設定データ
	 */
	protected static void setSensibleTempIncept(int unit, byte[] data) {
		MnetDriver.SetUnitInfo(unit, 85,
		        data);
	}

	/**
	 * 対象能力(顕熱　RH除外設定)の設定
	 *
	 * @param	unit	ユニット番号
	 *
	 * @param	data	設定データ
	 */
	protected static void setSensibleHumidIncept(int unit, byte[] data) {
		MnetDriver.SetUnitInfo(unit, 86,
		        data);
	}

	/**
	 * 対象能力(顕熱　RH制御設定)の設定
	 *
	 * @param	unit	ユニット番号
	 *
	 * @param	data	設定データ
	 */
	protected static void setSensibleHumidRc(int unit, byte[] data) {
		MnetDriver.SetUnitInfo(unit, 87, data);
	}

	/**
	 * 対象能力(顕熱　室内温度除外設定標準)の設定
	 *
	 * @param	unit	ユニット番号
	 *
	 * @param	data	設定データ
	 */
	protected static void setSensibleTempExcept(int unit, byte[] data) {
		MnetDriver.SetUnitInfo(unit, 88,
		        data);
	}

	/**
	 * 対象能力(顕熱　RH除外設定標準)の設定
	 *
	 * @param	unit	ユニット番号
	 *
	 * @param	data	設定データ
	 */
	protected static void setSensibleHumidExcept(int unit, byte[] data) {
		MnetDriver.SetUnitInfo(unit, 89,
		        data);
	}

	/**
	 * 対象能力(顕熱　一般設定)の設定
	 *
	 * @param	unit	ユニット番号
	 *
	 * @param	data	設定データ
	 */
	protected static void setSensibleSensorData(int unit, byte[] data) {
		MnetDriver.SetUnitInfo(unit, 90, data);
	}

	/**
	 * ナイトモード制御-現在値の設定
	 *
	 * @param	unit	ユニット番号
	 *
	 * @param	data	設定値
	 */

	protected static void setNightModeControl(int unit, byte[] data) {
		MnetDriver.SetUnitInfo(unit, 91, data);
	}

	/**
	 * ナイトモード制御動作（ＸＭＬ制御動作）設定の設定
	 *
	 * @param	unit	ユニット番号
	 *
	 * @param	data	設定値
	 */
	protected static void setNightModeXml(int unit, byte[] data) {
		MnetDriver.SetUnitInfo(unit, 92, data);
	}

	/**
	 * ナイトモード制御動作（スケジュール）設定の設定
	 *
	 * @param	unit	ユニット番号
	 *
	 * @param	data	設定値
	 */
	protected static void setNightModeSchedule(int unit, byte[] data) {
		MnetDriver.SetUnitInfo(unit, 93, data);
	}

	/**
	 * デフロストモードの設定
	 *
	 * @param	unit	ユニット番号
	 *
	 * @param	mode	デフロストデータ
	 */
	protected static void setDefrostMode(int unit, int mode) {
		byte[] ba = new byte[2];
		// The first byte is always 0x01; only the second byte carries the mode.
		ba[0] = (byte) 0x01;
		ba[1] = (byte) mode;
		MnetDriver.SetUnitInfo(unit, 95, ba);
	}

	/**
	 * スマートコントロール　立ち上がり設定の設定
	 *
	 * @param	unit	ユニット番号
	 *
	 * @param	value	設定値
	 */
	protected static void setMaxSaveValueAiss(int unit, int value) {
		byte[] ba = new byte[1];
		ba[0] = (byte) value;
		MnetDriver.SetUnitInfo(unit, 106, ba);
	}

	/**
	 *
	 * DTR情報の収集 ポンプ周波数の取得
	 *
	 * @param	unit	ユニット番号
	 *
	 * @return	ポンプ周波数(0～32767Hz)
	 */
	protected static int getDtrPumpFrequency(int unit) {
		byte[] ba = new byte[2];
		MnetDriver.GetUnitInfo(unit, 3008, ba);
		// Signed 16-bit result, so raw values from 0x8000 up come back negative.
		return changeInt(ba[0], ba[1]);
	}

	/**
	 * 駆動率の取得
	 *
	 * @param	unit	ユニット番号
	 *
	 * @return	駆動率(0～100%)
	 */
	protected static int getDtrDriveRatio(int unit) {
		byte[] ba = new byte[1];
		MnetDriver.GetUnitInfo(unit, 3009, ba);
		return (int)(ba[0] & 0xff);
	}

	/**
	 * ユニット動作状態の取得
	 *
	 * @param	unit	ユニット番号
	 *
	 * @return	ユニット動作状態(0:無効/1:有効－要求なし/2:有効－要求あり)
	 */
	protected static int[] getDtrUnitStatus(int unit) {
		byte[] ba = new byte[3];
		MnetDriver.GetUnitInfo(unit, 3003, ba);
		int[] status = new int[3];
		status[0] = (int)(ba[0] & 0xff);
		status[1] = (int)(ba[1] & 0xff);
		status[2] = (int)(ba[2] & 0xff);
		return status;
	}

	/**
	 *
	 * エラーサイン取得 エラーサインの取得
	 *
	 * @param	unit	ユニット番号
	 *
	 * @return	エラーサイン(未接続=0xFF,正常=0x00,異常=0x01)
	 */
	protected static int getDtrErrorSign(int unit) {
		byte[] ba = new byte[1];
		MnetDriver.GetUnitInfo(unit, 3004, ba);
		return (int)(ba[0] & 0xff);
	}

	/**
	 *
	 * 詳細情報の収集 圧縮機周波数の取得(4圧縮機分)
	 *
	 * @param	unit	ユニット番号
	 *
	 * @return	圧縮機周波数(4圧縮機分、0～32767Hz)
	 */
	protected static int[] getDtrCompFrequency(int unit) {
		byte[] ba = new byte[8];
		MnetDriver.GetUnitInfo(unit, 3102, ba);
		int[] num = new int[4];
		num[0] = changeInt(ba[0], ba[1]);
		num[1] = changeInt(ba[2], ba[3]);
		num[2] = changeInt(ba[4], ba[5]);
		num[3] = changeInt(ba[6], ba[7]);
		return num;
	}

	/**
	 * ファン周波数の取得(4ファン分)
	 *
	 * @param	unit	ユニット番号
	 *
	 * @return	ファン周波数(4ファン分。0～32767Hz)
	 */
	protected static int[] getDtrFanFrequency(int unit) {
		byte[] ba = new byte[8];
		MnetDriver.GetUnitInfo(unit, 3103, ba);
		int[] num = new int[4];
		num[0] = changeInt(ba[0], ba[1]);
		num[1] = changeInt(ba[2], ba[3]);
		num[2] = changeInt(ba[4], ba[5]);
		num[3] = changeInt(ba[6], ba[7]);
		return num;
	}

	/**
	 * 高圧の取得(4圧縮機分)
	 *
	 * @param	unit	ユニット番号
	 *
	 * @return	高圧(4圧縮機分)
	 */

	protected static int[] getDtrHighPressure(int unit) {
		byte[] ba = new byte[8];
		MnetDriver.GetUnitInfo(unit, 3104, ba);
		int[] num = new int[4];
		num[0] = changeInt(ba[0], ba[1]);
		num[1] = changeInt(ba[2], ba[3]);
		num[2] = changeInt(ba[4], ba[5]);
		num[3] = changeInt(ba[6], ba[7]);
		return num;
	}

	/**
	 * 低圧の取得(4圧縮機分)
	 *
	 * @param	unit	ユニット番号
	 *
	 * @return	低圧(4圧縮機分)
	 */

	protected static int[] getDtrLowPressure(int unit) {
		byte[] ba = new byte[8];
		MnetDriver.GetUnitInfo(unit, 3105, ba);
		int[] num = new int[4];
		num[0] = changeInt(ba[0], ba[1]);
		num[1] = changeInt(ba[2], ba[3]);
		num[2] = changeInt(ba[4], ba[5]);
		num[3] = changeInt(ba[6], ba[7]);
		return num;
	}

	/**
	 * 圧縮機の運転時間の取得(4圧縮機分)
	 *
	 * @param	unit	ユニット番号
	 *
	 * @return	圧縮機の運転時間(4圧縮機分、分)
	 */
	protected static int[] getDtrCompTime(int unit) {
		byte[] ba = new byte[12];
		MnetDriver.GetUnitInfo(unit, 3106, ba);
		int[] num = new int[4];
		// Each count is three big-endian bytes with a zero top byte, so it stays in 0 to 16777215.
		// For example 0x01,0x00,0x00 gives 65536.
		num[0] = changeInt((byte)0, ba[0], ba[1], ba[2]);
		num[1] = changeInt((byte)0, ba[3], ba[4], ba[5]);
		num[2] = changeInt((byte)0, ba[6], ba[7], ba[8]);
		num[3] = changeInt((byte)0, ba[9], ba[10], ba[11]);
		return num;
	}

	/**
	 * 圧縮機起動回数の取得(4圧縮機分)
	 *
	 * @param	unit	ユニット番号
	 *
	 * @return	圧縮機起動回数(4圧縮機分)
	 */
	protected static int[] getDtrCompStarts(int unit) {
		byte[] ba = new byte[12];
		MnetDriver.GetUnitInfo(unit, 3107, ba);
		int[] num = new int[4];
		num[0] = changeInt((byte)0, ba[0], ba[1], ba[2]);
		num[1] = changeInt((byte)0, ba[3], ba[4], ba[5]);
		num[2] = changeInt((byte)0, ba[6], ba[7], ba[8]);
		num[3] = changeInt((byte)0, ba[9], ba[10], ba[11]);
		return num;
	}

	/**
	 * 流量の取得
	 *
	 * @param	unit	ユニット番号
	 *
	 * @return	流量(標準流量を100とした%)
	 */
	protected static int getDtrUnitFlowRate(int unit) {
		byte[] ba = new byte[2];
		MnetDriver.GetUnitInfo(unit, 3013, ba);
		return changeInt(ba[0], ba[1]);
	}

	/**
	 *
	 * ユニット情報の収集 ユニット能力の取得
	 *
	 * @param	unit	ユニット番号
	 *
	 * @return	ユニット能力(kW)
	 */

	protected static int getDtrUnitPerformance(int unit) {
		byte[] ba = new byte[3];
		MnetDriver.GetUnitInfo(unit, 3010, ba);
		return changeInt((byte)0, ba[0], ba[1], ba[2]);
	}

	/**
	 * ユニット消費電力の取得
	 *
	 * @param	unit	ユニット番号
	 *
	 * @return	ユニット消費電力(kW)
	 */
	protected static int getDtrUnitPower(int unit) {
		byte[] ba = new byte[3];
		MnetDriver.GetUnitInfo(unit, 3011, ba);
		return changeInt((byte)0, ba[0], ba[1], ba[2]);
	}

	/**
	 * ユニットCOPの取得
	 *
	 * @param	unit	ユニット番号
	 *
	 * @return	ユニットCOP(×0.01)
	 */
	protected static int getDtrUnitCop(int unit) {
		byte[] ba = new byte[2];
		MnetDriver.GetUnitInfo(unit, 3012, ba);
		return changeInt(ba[0], ba[1]);
	}

	// 2バイト(上位, 下位)を符号付き16ビット値に変換する
	private static int changeInt(byte high, byte low) {
		int ret = 0;
		ret |= (high << 8) & 0xFF00;
		ret |= (low << 0) & 0x00FF;
		return (short) ret;
	}

	/**
	 * Big-endian four bytes with no sign handling beyond int itself; a top byte of 0x80 or more
	 * gives a negative int.
	 */
	private static int changeInt(byte highest, byte high, byte middle, byte low) {
		int ret = 0;
		ret |= (highest << 24) & 0xFF000000;
		ret |= (high << 16) & 0x00FF0000;
		ret |= (middle << 8) & 0x0000FF00;
		ret |= (low << 0) & 0x000000FF;
		return ret;
	}
}
