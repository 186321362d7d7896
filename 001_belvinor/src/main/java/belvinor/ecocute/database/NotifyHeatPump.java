/*
 * Holds one water-heater system's status snapshot, made of a HpViewBulk plus two schedule flags,
 * and compares an older snapshot with this one to decide whether a notification is needed and to
 * build it. isChange casts the older snapshot and runs a static field-by-field comparison in which
 * each value is turned into text by HeatPumpUtil. toXml walks the same fields in the same order
 * and adds one attribute per changed field to a record that is created on the first change and
 * always starts with the system number. That record is passed to NotifyUtil.makeXml under the
 * "HeatPump" name. Both public entry points turn any RuntimeException into false or null.
 */
package belvinor.ecocute.database;

import belvinor.ecocute.control.HpViewBulk;
import belvinor.openduet.communication.NotifyUtil;
import belvinor.openduet.database.Attr;
import belvinor.openduet.database.AttrRecord;
import belvinor.openduet.database.NotifyBase;

/**
 * A notification snapshot for one water-heater system; two instances are always compared as old
 * (argument) versus new (this), and only the new instance's values are written out.
 */
public class NotifyHeatPump implements NotifyBase {
	/* 定数定義 */
	private static final String HEAT_PUMP = "HeatPump";
	// 伝送Xmlタグ
	private static final String SYSTEM_NO = "SystemNo";
	/**
	 * Value written for the Schedule attribute when the new snapshot has the schedule enabled.
	 */
	private static final String SCHEDULE_ON = "ON";
	/**
	 * Value written for the Schedule attribute when the new snapshot has the schedule disabled.
	 */
	private static final String SCHEDULE_OFF = "OFF";
	/**
	 * Initial ScheduleAvail text for every new instance; it happens to equal SCHEDULE_ON, but the
	 * two constants are used independently.
	 */
	private static final String SCHEDULE_AVAIL_ON = "ON";
	// センサーNoの有効値
	private static final int SENSOR_NO_MIN = 1;
	private static final int SENSOR_NO_MAX = 12;

	/* 変数定義 */
	private int SystemNo; // 給湯機システムNo.
	/**
	 * The reference is stored as given, so later changes made through that same HpViewBulk object
	 * show up in every later comparison.
	 */
	private HpViewBulk BulkData; // HP閲覧テーブルバルクデータ
	/**
	 * Compared with != and written as SCHEDULE_ON or SCHEDULE_OFF.
	 */
	private boolean Schedule; // スケジュール有効(SCHEDULE_ON)／無効(SCHEDULE_OFF)
	/**
	 * Compared with equals on the old snapshot's value, so a null here on the old side throws
	 * inside the comparison and the result becomes false or null.
	 */
	private String ScheduleAvail; // スケジュール設定の有無

	/* コンストラクタ */
	public NotifyHeatPump(int systemNo, HpViewBulk bulk) {
		// オブジェクト生成
		SystemNo = systemNo;
		BulkData = bulk;
		// A fresh snapshot starts with the schedule disabled and ScheduleAvail set to "ON";
		// setSchedule and setScheduleAvail change these.
		Schedule = false;
		ScheduleAvail = SCHEDULE_AVAIL_ON;
	}

	/** スケジュールの有効・無効格納 */
	public void setSchedule(boolean on) {
		// The new value only matters when this snapshot is compared with another one.
		Schedule = on;
	}

	/** スケジュールの設定有無格納 */
	public void setScheduleAvail(String yesNo) {
		// Stored without checks; any text here, including null, is later compared with equals and
		// written verbatim as the ScheduleAvail attribute.
		ScheduleAvail = yesNo;
	}

	/*******
	 * 
	 * 関数名 : getSystemNo 機能 : 給湯機システムNo.を返す 返値 : 給湯機システムNo. 引数 : なし 備考 : なし
	 */
	public int getSystemNo() {
		// Returns the number given to the constructor; nothing in this class changes it
		// afterwards.
		return SystemNo;
	}

	/*******
	 * 
	 * 関数名 : isChange 機能 : ステータス変化の有無を返す 返値 : true..変化あり false..変化なし 引数 : oldHp..変更前のステータス
	 *      変化判定後のステータス 備考 : なし
	 */
	@Override
	public boolean isChange(NotifyBase oldHp) {
		// If oldHp is not a NotifyHeatPump, the cast throws ClassCastException and the catch below
		// reports no change; a null oldHp casts fine and the static overload returns false.
		try {
			return isChange((NotifyHeatPump) oldHp, this);
		} catch (RuntimeException e) {
			// Any runtime failure counts as "unchanged", so errors can never trigger a
			// notification through this path.
			return false;
		}
	}

	/*******
	 * 
	 * 関数名 : isChange 機能 : ステータス変化の有無を返す 返値 : true..変化あり false..変化なし 引数 : oldHp..変更前のステータス
	 *      newHp..変更後のステータス 備考 : なし
	 */
	private static boolean isChange(NotifyHeatPump oldHp,
			NotifyHeatPump newHp) {
		// 入力エラーの場合
		if (oldHp == null || newHp == null) {
			// A missing snapshot on either side is treated as "no change".
			return false;
		}

		try {

			// スケジュールの有効・無効に変化がある場合
			if (oldHp.Schedule != newHp.Schedule) {
				return true;
			}
			// スケジュール設定有無に変化がある場合
			if (oldHp.ScheduleAvail.equals(newHp.ScheduleAvail) == false) {
				return true;
			}
			// From here on, a null BulkData on either side throws NullPointerException, which the
			// catch turns into false.
			HpViewBulk oldBulk = oldHp.BulkData;
			HpViewBulk newBulk = newHp.BulkData;

			// ドライブに変化がある場合
			if (oldBulk.getDrive() != newBulk.getDrive()
					&& HeatPumpUtil.changeDrive(oldBulk.getDrive()).equals(
							HeatPumpUtil.changeDrive(newBulk.getDrive())) == false) {
				// The raw != test is a cheap pre-filter; a change is reported only when the raw
				// values differ and their converted texts also differ, so two different raw values
				// that convert to equal strings are treated as unchanged.
				return true;
			}

			// モードに変化がある場合
			if (oldBulk.getMode() != newBulk.getMode()
					&& HeatPumpUtil.changeMode(oldBulk.getMode()).equals(
							HeatPumpUtil.changeMode(newBulk.getMode())) == false) {
				return true;
			}

			// 設定温度に変化がある場合
			if (oldBulk.getSetTemp() != newBulk.getSetTemp()
					&& HeatPumpUtil.changeTemp(oldBulk.getSetTemp()).equals(
							HeatPumpUtil.changeTemp(newBulk.getSetTemp())) == false) {
				// Set temperature, header, storage, outdoor, inlet and outlet temperatures, and
				// the sensor values all go through the same changeTemp conversion.
				return true;
			}
			// 沸増ファンモードに変化がある場合
			if (oldBulk.getSnowFanMode() != newBulk.getSnowFanMode()
					&& HeatPumpUtil.changeSnowFanMode(oldBulk.getSnowFanMode())
							.equals(
									HeatPumpUtil.changeSnowFanMode(newBulk
											.getSnowFanMode())) == false) {
				return true;
			}
			// 沸増モードに変化がある場合
			if (oldBulk.getBoilMode() != newBulk.getBoilMode()
					&& HeatPumpUtil.changeBoilMode(oldBulk.getBoilMode())
							.equals(
									HeatPumpUtil.changeBoilMode(newBulk
											.getBoilMode())) == false) {
				return true;
			}
			// 積上量に変化がある場合
			if (oldBulk.getSetAmount() != newBulk.getSetAmount()
					&& HeatPumpUtil.changeAmount(oldBulk.getSetAmount()).equals(
							HeatPumpUtil.changeAmount(newBulk.getSetAmount())) == false) {
				return true;
			}
			// 運転情報項目に変化がある場合
			if (oldBulk.getDriveItem() != newBulk.getDriveItem()
					&& HeatPumpUtil.changeDriveItem(oldBulk.getDriveItem())
							.equals(
									HeatPumpUtil.changeDriveItem(newBulk
											.getDriveItem())) == false) {
				return true;
			}
			// エラー記号に変化がある場合
			if (oldBulk.getErrorSign() != newBulk.getErrorSign()
					&& HeatPumpUtil.changeErrorSign(oldBulk.getErrorSign())
							.equals(
									HeatPumpUtil.changeErrorSign(newBulk
											.getErrorSign())) == false) {
				return true;
			}
			// ステータスに変化がある場合
			if (oldBulk.getStatus() != newBulk.getStatus()
					&& HeatPumpUtil.changeStatus(oldBulk.getStatus()).equals(
							HeatPumpUtil.changeStatus(newBulk.getStatus())) == false) {
				return true;
			}
			// ヘッダ温度に変化がある場合
			if (oldBulk.getHeadTemp() != newBulk.getHeadTemp()
					&& HeatPumpUtil.changeTemp(oldBulk.getHeadTemp()).equals(
							HeatPumpUtil.changeTemp(newBulk.getHeadTemp())) == false) {
				return true;
			}
			// 貯湯温度に変化がある場合
			if (oldBulk.getStorageTemp() != newBulk.getStorageTemp()
					&& HeatPumpUtil.changeTemp(oldBulk.getStorageTemp())
							.equals(
									HeatPumpUtil.changeTemp(newBulk
											.getStorageTemp())) == false) {
				return true;
			}
			// 外気温度に変化がある場合
			if (oldBulk.getOutdoorTemp() != newBulk.getOutdoorTemp()
					&& HeatPumpUtil.changeTemp(oldBulk.getOutdoorTemp())
							.equals(
									HeatPumpUtil.changeTemp(newBulk
											.getOutdoorTemp())) == false) {
				return true;
			}
			// 入水温度に変化がある場合
			if (oldBulk.getInletTemp() != newBulk.getInletTemp()
					&& HeatPumpUtil.changeTemp(oldBulk.getInletTemp()).equals(
							HeatPumpUtil.changeTemp(newBulk.getInletTemp())) == false) {
				return true;
			}
			// 出湯温度に変化がある場合
			if (oldBulk.getOutletTemp() != newBulk.getOutletTemp()
					&& HeatPumpUtil.changeTemp(oldBulk.getOutletTemp()).equals(
							HeatPumpUtil.changeTemp(newBulk.getOutletTemp())) == false) {
				return true;
			}
			// センサー値に変化がある場合
			for (int intSensorNo = SENSOR_NO_MIN; intSensorNo <= SENSOR_NO_MAX; intSensorNo++) {
				if (oldBulk.getSensorValue(intSensorNo) != newBulk
						.getSensorValue(intSensorNo)
						&& HeatPumpUtil.changeTemp(
								oldBulk.getSensorValue(intSensorNo)).equals(
								HeatPumpUtil.changeTemp(newBulk
										.getSensorValue(intSensorNo))) == false) {
					return true;
				}
			}
			// 洗浄予約に変化がある場合
			if (oldBulk.getCleaning() != newBulk.getCleaning()
					&& HeatPumpUtil.changeCleaning(oldBulk.getCleaning())
							.equals(
									HeatPumpUtil.changeCleaning(newBulk
											.getCleaning())) == false) {
				return true;
			}
			// 貯湯量に変化がある場合
			if (oldBulk.getStorageAmount() != newBulk.getStorageAmount()
					&& HeatPumpUtil.changeAmount(oldBulk.getStorageAmount())
							.equals(
									HeatPumpUtil.changeAmount(newBulk
											.getStorageAmount())) == false) {
				// Storage amount uses the same changeAmount conversion as the set amount checked
				// earlier.
				return true;
			}
			// 機器状態に変化がある場合
			if (HeatPumpUtil.changeUnitStatus(oldBulk.getUnitStatus()).equals(
					HeatPumpUtil.changeUnitStatus(newBulk.getUnitStatus())) == false) {
				// Unlike the other fields, unit status has no raw pre-filter and is always
				// converted and compared as text.
				return true;
			}
			// 省エネ基準達成判定に変化がある場合
			if (oldBulk.getPowerSaveNow() != newBulk.getPowerSaveNow()
					&& HeatPumpUtil.changePowerSave(oldBulk.getPowerSaveNow())
							.equals(
									HeatPumpUtil.changePowerSave(newBulk
											.getPowerSaveNow())) == false) {
				return true;
			}
		} catch (RuntimeException e) {
			// A conversion returning null makes equals throw here, and that also yields false.
			return false;
		}
		// Returns false only when every field, including all 12 sensors, converts to the same text
		// on both sides.
		return false;
	}
	
	/**
	 * Public entry point that takes the older snapshot; a wrong type throws ClassCastException and
	 * gives null, and a null oldHp also ends in null because the static overload reads
	 * oldHp.BulkData.
	 */
	public byte[] toXml (NotifyBase oldHp) {
		try {
			return  toXml ((NotifyHeatPump) oldHp , this );
		}
		catch (RuntimeException e) {
			// Null here cannot be told apart from the "nothing changed" null returned by the
			// static overload.
			return null;
		}
	}

	/*******
	 * 
	 * 関数名 : toXml 機能 : 給湯機通知をXml形式に変換する 返値 : Xml形式の給湯機通知内容、 通知不要の場合はnullを返す 引数 : oldHp..変更前のステータス
	 *      newHp..変更後のステータス 備考 : なし
	 */
	private static byte[] toXml(NotifyHeatPump oldHp, NotifyHeatPump newHp) {
		try {
			// Stays null until the first changed field; getAttrRecord then creates it once and
			// returns the same record on every later call.
			AttrRecord attrForm = null;

			HpViewBulk oldBulk = oldHp.BulkData;
			HpViewBulk newBulk = newHp.BulkData;

			String drive01;
			String drive02;
			// ドライブに変化があった場合
			drive01 = HeatPumpUtil.changeDrive(oldBulk.getDrive());
			drive02 = HeatPumpUtil.changeDrive(newBulk.getDrive());
			// Unlike isChange, every field is converted on both sides even when the raw values are
			// equal; the decision rests only on the converted texts, and the new text is what gets
			// written.
			if (drive01.equals(drive02) == false) {
				// Reassigning from getAttrRecord ensures SystemNo is added exactly once and always
				// before the first changed attribute.
				attrForm = getAttrRecord(attrForm, newHp.SystemNo);
				// Attributes are added in the order of these checks, so the XML lists fields in
				// this fixed order whatever changed.
				attrForm.addElement(new Attr("Drive", drive02));
			}
			String mode01;
			String mode02;
			// モードに変化があった場合
			mode01 = HeatPumpUtil.changeMode(oldBulk.getMode());
			mode02 = HeatPumpUtil.changeMode(newBulk.getMode());
			if (mode01.equals(mode02) == false) {
				attrForm = getAttrRecord(attrForm, newHp.SystemNo);
				attrForm.addElement(new Attr("Mode", mode02));
			}
			String setTemp01;
			String setTemp02;
			// 設定温度に変化があった場合
			setTemp01 = HeatPumpUtil.changeTemp(oldBulk.getSetTemp());
			setTemp02 = HeatPumpUtil.changeTemp(newBulk.getSetTemp());
			if (setTemp01.equals(setTemp02) == false) {
				attrForm = getAttrRecord(attrForm, newHp.SystemNo);
				attrForm.addElement(new Attr("SetTemp", setTemp02));
			}
			String snowFanMode01;
			String snowFanMode02;
			// 沸増ファンモードに変化があった場合
			snowFanMode01 = HeatPumpUtil.changeSnowFanMode(oldBulk
					.getSnowFanMode());
			snowFanMode02 = HeatPumpUtil
					.changeSnowFanMode(newBulk.getSnowFanMode());
			if (snowFanMode01.equals(snowFanMode02) == false) {
				attrForm = getAttrRecord(attrForm, newHp.SystemNo);
				attrForm.addElement(new Attr("SnowFanMode", snowFanMode02));
			}
			String boilMode01;
			String boilMode02;
			// 沸増モードに変化があった場合
			boilMode01 = HeatPumpUtil.changeBoilMode(oldBulk.getBoilMode());
			boilMode02 = HeatPumpUtil.changeBoilMode(newBulk.getBoilMode());
			if (boilMode01.equals(boilMode02) == false) {
				attrForm = getAttrRecord(attrForm, newHp.SystemNo);
				attrForm.addElement(new Attr("BoilMode", boilMode02));
			}
			String setAmount01;
			String setAmount02;
			// 積上量に変化があった場合
			setAmount01 = HeatPumpUtil.changeAmount(oldBulk.getSetAmount());
			setAmount02 = HeatPumpUtil.changeAmount(newBulk.getSetAmount());
			if (setAmount01.equals(setAmount02) == false) {
				attrForm = getAttrRecord(attrForm, newHp.SystemNo);
				attrForm.addElement(new Attr("SetAmount", setAmount02));
			}
			String driveItem01;
			String driveItem02;
			// 運転情報項目に変化があった場合
			driveItem01 = HeatPumpUtil.changeDriveItem(oldBulk.getDriveItem());
			driveItem02 = HeatPumpUtil.changeDriveItem(newBulk.getDriveItem());
			if (driveItem01.equals(driveItem02) == false) {
				attrForm = getAttrRecord(attrForm, newHp.SystemNo);
				attrForm.addElement(new Attr("DriveItem", driveItem02));
			}
			String errorSign01;
			String errorSign02;
			// 故障ランク・エラーコードに変化があった場合
			errorSign01 = HeatPumpUtil.changeErrorSign(oldBulk.getErrorSign());
			errorSign02 = HeatPumpUtil.changeErrorSign(newBulk.getErrorSign());
			if (errorSign01.equals(errorSign02) == false) {
				attrForm = getAttrRecord(attrForm, newHp.SystemNo);
				// The attribute is named ErrorSign, although the comment above calls the field
				// failure rank or error code.
				attrForm.addElement(new Attr("ErrorSign", errorSign02));
			}
			String status01;
			String status02;
			// ステータスに変化があった場合
			status01 = HeatPumpUtil.changeStatus(oldBulk.getStatus());
			status02 = HeatPumpUtil.changeStatus(newBulk.getStatus());
			if (status01.equals(status02) == false) {
				attrForm = getAttrRecord(attrForm, newHp.SystemNo);
				attrForm.addElement(new Attr("Status", status02));
			}
			String headTemp01;
			String headTemp02;
			// ヘッダ温度に変化があった場合
			headTemp01 = HeatPumpUtil.changeTemp(oldBulk.getHeadTemp());
			headTemp02 = HeatPumpUtil.changeTemp(newBulk.getHeadTemp());
			if (headTemp01.equals(headTemp02) == false) {
				attrForm = getAttrRecord(attrForm, newHp.SystemNo);
				attrForm.addElement(new Attr("HeadTemp", headTemp02));
			}
			String storageTemp01;
			String storageTemp02;
			// 貯湯温度に変化があった場合
			storageTemp01 = HeatPumpUtil.changeTemp(oldBulk.getStorageTemp());
			storageTemp02 = HeatPumpUtil.changeTemp(newBulk.getStorageTemp());
			if (storageTemp01.equals(storageTemp02) == false) {
				attrForm = getAttrRecord(attrForm, newHp.SystemNo);
				attrForm.addElement(new Attr("StorageTemp", storageTemp02));
			}
			String outdoorTemp01;
			String outdoorTemp02;
			// 外気温度に変化があった場合
			outdoorTemp01 = HeatPumpUtil.changeTemp(oldBulk.getOutdoorTemp());
			outdoorTemp02 = HeatPumpUtil.changeTemp(newBulk.getOutdoorTemp());
			if (outdoorTemp01.equals(outdoorTemp02) == false) {
				attrForm = getAttrRecord(attrForm, newHp.SystemNo);
				attrForm.addElement(new Attr("OutdoorTemp", outdoorTemp02));
			}
			String inletTemp01;
			String inletTemp02;
			// 入水温度に変化があった場合
			inletTemp01 = HeatPumpUtil.changeTemp(oldBulk.getInletTemp());
			inletTemp02 = HeatPumpUtil.changeTemp(newBulk.getInletTemp());
			if (inletTemp01.equals(inletTemp02) == false) {
				attrForm = getAttrRecord(attrForm, newHp.SystemNo);
				attrForm.addElement(new Attr("InletTemp", inletTemp02));
			}
			String outletTemp01;
			String outletTemp02;
			// 出湯温度に変化があった場合
			outletTemp01 = HeatPumpUtil.changeTemp(oldBulk.getOutletTemp());
			outletTemp02 = HeatPumpUtil.changeTemp(newBulk.getOutletTemp());
			if (outletTemp01.equals(outletTemp02) == false) {
				attrForm = getAttrRecord(attrForm, newHp.SystemNo);
				attrForm.addElement(new Attr("OutletTemp", outletTemp02));
			}
			String sensorValue01;
			String sensorValue02;
			String sensorValueName;
			// センサー値に変化があった場合
			for (int intSensorNo = SENSOR_NO_MIN; intSensorNo <= SENSOR_NO_MAX; intSensorNo++) {
				sensorValue01 = HeatPumpUtil.changeTemp(oldBulk
						.getSensorValue(intSensorNo));
				sensorValue02 = HeatPumpUtil.changeTemp(newBulk
						.getSensorValue(intSensorNo));
				if (sensorValue01.equals(sensorValue02) == false) {
					attrForm = getAttrRecord(attrForm, newHp.SystemNo);
					// Sensor attributes have no fixed name; each takes the name HeatPumpUtil gives
					// for that sensor number.
					sensorValueName = HeatPumpUtil
							.changeNameSensorValue(intSensorNo);
					attrForm.addElement(new Attr(sensorValueName,
							sensorValue02));
				}
			}
			String cleaning01;
			String cleaning02;
			// 洗浄予約に変化があった場合
			cleaning01 = HeatPumpUtil.changeCleaning(oldBulk.getCleaning());
			cleaning02 = HeatPumpUtil.changeCleaning(newBulk.getCleaning());
			if (cleaning01.equals(cleaning02) == false) {
				attrForm = getAttrRecord(attrForm, newHp.SystemNo);
				attrForm.addElement(new Attr("Cleaning", cleaning02));
			}
			String storageAmount01;
			String storageAmount02;
			// 貯湯量に変化があった場合
			storageAmount01 = HeatPumpUtil.changeAmount(oldBulk
					.getStorageAmount());
			storageAmount02 = HeatPumpUtil.changeAmount(newBulk
					.getStorageAmount());
			if (storageAmount01.equals(storageAmount02) == false) {
				attrForm = getAttrRecord(attrForm, newHp.SystemNo);
				attrForm.addElement(new Attr("StorageAmount", storageAmount02));
			}
			String unitStatus01;
			String unitStatus02;
			// 機器状態に変化があった場合
			unitStatus01 = HeatPumpUtil
					.changeUnitStatus(oldBulk.getUnitStatus());
			unitStatus02 = HeatPumpUtil
					.changeUnitStatus(newBulk.getUnitStatus());
			if (unitStatus01.equals(unitStatus02) == false) {
				attrForm = getAttrRecord(attrForm, newHp.SystemNo);
				attrForm.addElement(new Attr("UnitStatus", unitStatus02));
			}
			String powerSave01;
			String powerSave02;
			// 省エネ基準達成判定に変化があった場合
			powerSave01 = HeatPumpUtil
					.changePowerSave(oldBulk.getPowerSaveNow());
			powerSave02 = HeatPumpUtil
					.changePowerSave(newBulk.getPowerSaveNow());
			if (powerSave01.equals(powerSave02) == false) {
				attrForm = getAttrRecord(attrForm, newHp.SystemNo);
				attrForm.addElement(new Attr("PowerSaveNow", powerSave02));
			}
			// スケジュールの有効・無効に変更があった場合
			if (oldHp.Schedule != newHp.Schedule) {
				attrForm = getAttrRecord(attrForm, newHp.SystemNo);
				// The boolean is written as text; for example, going from false to true adds
				// Schedule="ON".
				if (newHp.Schedule == true) {
					// スケジュールが有効の場合
					attrForm.addElement(new Attr("Schedule", SCHEDULE_ON));
				} else {
					// スケジュールが無効の場合
					attrForm.addElement(new Attr("Schedule", SCHEDULE_OFF));
				}
			}
			// スケジュール設定有無に変化があった場合
			if (oldHp.ScheduleAvail.equals(newHp.ScheduleAvail) == false) {
				attrForm = getAttrRecord(attrForm, newHp.SystemNo);
				attrForm
						.addElement(new Attr("ScheduleAvail",
								newHp.ScheduleAvail));
			}

			// 通知不要の場合
			if (attrForm == null) {
				return null;
			}

			// 変化のあった給湯機の通知情報をXml形式文字列にして返す
			return NotifyUtil.makeXml(HEAT_PUMP, attrForm);
		} catch (RuntimeException e) {
			// Any runtime failure during conversion or XML building drops the whole notification,
			// including attributes already collected.
			return null;
		}
	}

	/*******
	 * 
	 * 関数名 : getAttrRecord 機能 : 属性レコードと給湯機システムNo.を返す 返値 : 属性レコード 引数 : attrForm..追加処理後の属性レコード
	 *      なし..新規属性レコード systemNo..給湯機システムNo. 備考 : なし
	 */
	private static AttrRecord getAttrRecord(AttrRecord attrForm, int systemNo) {
		// Lazy creation: an existing record is returned unchanged, so systemNo is ignored after
		// the first call.
		if (attrForm != null)
			return attrForm;
		attrForm = new AttrRecord();
		// A new record always starts with the system number; for example, when only Drive changes
		// for system 3, the record holds SystemNo="3" followed by Drive.
		attrForm.addElement(new Attr(SYSTEM_NO, Integer.toString(systemNo)));
		return attrForm;
	}

}
