package belvinor.openduet.control;

import java.util.Calendar;
import java.util.Enumeration;
import java.util.Vector;

import belvinor.openduet.communication.XmlDeliverer;
import belvinor.openduet.control.works.WorkAISmartStart;
import belvinor.openduet.control.works.WorkChangeover;
import belvinor.openduet.control.works.WorkMaxSaveValueXmlOc;
import belvinor.openduet.control.works.WorkModelUtil;
import belvinor.openduet.control.works.WorkOptimized;
import belvinor.openduet.control.works.WorkReqX;
import belvinor.openduet.control.works.WorkScheduleControl;
import belvinor.openduet.control.works.WorkScheduleX;
import belvinor.openduet.control.works.WorkStatusX;
import belvinor.openduet.control.works.WorkTempDifference;
import belvinor.openduet.control.works.WorkUtil;
import belvinor.openduet.database.AHCRemoteIOUtil;
import belvinor.openduet.database.AHCUtil;
import belvinor.openduet.database.AccountMSmpData;
import belvinor.openduet.database.AccountSmpData;
import belvinor.openduet.database.AlarmStatusRecord;
import belvinor.openduet.database.CapacityPatternRecord;
import belvinor.openduet.database.ChangeoverRecord;
import belvinor.openduet.database.ControlPatternRecord;
import belvinor.openduet.database.CoreTimeRecord;
import belvinor.openduet.database.DCData;
import belvinor.openduet.database.DriveRecord;
import belvinor.openduet.database.EM1MinSmpData;
import belvinor.openduet.database.EM30MinSmpData;
import belvinor.openduet.database.EM5MinSmpData;
import belvinor.openduet.database.ETShiftRecord;
import belvinor.openduet.database.FilterStatusRecord;
import belvinor.openduet.database.IOUtil;
import belvinor.openduet.database.IcIoData;
import belvinor.openduet.database.Maintenance;
import belvinor.openduet.database.ModelGroupArea;
import belvinor.openduet.database.NightPurgeRecord;
import belvinor.openduet.database.NotifyAHC;
import belvinor.openduet.database.NotifyGroup;
import belvinor.openduet.database.NotifyIO;
import belvinor.openduet.database.NotifySystem;
import belvinor.openduet.database.NotifyURC;
import belvinor.openduet.database.NotifyUnit;
import belvinor.openduet.database.ODRecord;
import belvinor.openduet.database.OcRecord;
import belvinor.openduet.database.OdVersion;
import belvinor.openduet.database.OutTempControlRecord;
import belvinor.openduet.database.PatternRecord;
import belvinor.openduet.database.RefSystemRecord;
import belvinor.openduet.database.SensibleControlRecord;
import belvinor.openduet.database.SetbackControlRecord;
import belvinor.openduet.database.SystemDataUtil;
import belvinor.openduet.database.TempLimitData;
import belvinor.openduet.database.URCUtil;
import belvinor.openduet.system.MnetDriver;

/**
 * M-net制御クラス
 */
public class MnetManager {

	/** デバイス情報のサンプルデータかフラグ */
	private static final boolean DP_FG = false;

	/** エラー情報チェック間隔 (ms) */
	private static final long ERROR_CHECK_INTERVAL = 1000;

	/** ディップスイッチ情報チェック間隔 (ms) */
	private static final long DIP_SW_CHECK_INTERVAL = 5000;

	/** 無し */
	private static final String SENSOR_DISABLE = "DISABLE";

	/** 温度 */
	private static final String SENSOR_TEMP = "TEMP";

	/** 湿度 */
	private static final String SENSOR_HUMIDITY = "HUMIDITY";

	/** 警報報知情報 OFF */
	private static final String ALARM_SIGN_OFF = "OFF";

	/** 警報報知情報 ON */
	private static final String ALARM_SIGN_ON = "ON";

	/** カウットNo. 最大値 */
	private static final int COUNT_NO_MAX = 4;

	/** カウットNo. 最小値 */
	private static final int COUNT_NO_MIN = 1;

	/** 単位 kW/h */
	private static final String UNIT_KWH = "KWH";

	/** 単位 m3 */
	private static final String UNIT_M3 = "M3";

	/** 単位 MJ */
	private static final String UNIT_MJ = "MJ";

	/** 単位 -- */
	private static final String UNIT_BAR = "--";

	/** 単位 無し */
	private static final String UNIT_NOP = "";

	/** 計測値選択 */
	private static final String MEASUREMENT_DISABLE = "DISABLE";

	/** 計測値選択 */
	private static final String MEASUREMENT_ENABLE = "ENABLE";

	/** 計測値選択  */
	private static final int MEASUREMENT_DISABLE_I = 0;

	/** 計測値選択  */
	private static final int MEASUREMENT_ENABLE_I = 1;

	/** AHCリモートIO 再取得 */
	private static final String AHC_REMOTE_IO_RESET_FORCE = "FORCE";

	//==================================================================
	// 全消灯
	//==================================================================

	/** 全消灯タイマ */
	private static final int ALL_TURN_OFF_LIMIT = 30;

	/** 全消灯バックアップタイマ */
	private static final int ALL_BACKUP_TURN_OFF_LIMIT = 30;

	/** 消灯タイマ */
	private static final int TURN_OFF_LIMIT = 30;

	/** リモコン禁止タイマ */
	private static final int PROHIBIT_TIMER_LIMIT = 30;

	//==================================================================
	// 制約限界温度
	//==================================================================

	/** 制約限界温度 初回 カウンタ リミット */
	private static final long INIT_ST_COUNTER_LIMIT = 3000;

	//==================================================================
	// 基本データ
	//==================================================================

	/** エラー情報チェック時刻 (ms) */
	private long ErrorCheckTime = 0;

	/** ディップスイッチ情報チェック時刻 (ms) */
	private long DipSWCheckTime = 0;

	/** ディップスイッチ (前回値) */
	private byte prevDipSW = 0;

	/** 制御パターンデータ */
	private ControlPatternRecord[] ControlPatternList = new ControlPatternRecord[51];

	/** 容量ﾊﾟﾀｰﾝ制御データ */
	private CapacityPatternRecord[] CapacityPatternList = new CapacityPatternRecord[101];

	/** 容量ﾊﾟﾀｰﾝ制御データ (前回値) */
	private CapacityPatternRecord[] prevCapacityPatternList = new CapacityPatternRecord[101];

	/** AICの容量ﾊﾟﾀｰﾝ制限状態チェック(true:自タイマーで動作中 false:解除の状態) */
	private boolean[] AICCapPtnReserveSt = new boolean[51];

	/** 外気温自動切換・設定温度 自動切換データ */
	private OutTempControlRecord[] OutTempControlList = null;

	/** 外気温自動切換・設定温度 切換指令SW */
	private int[] OutTempControlSource = null;

	/** 外気温自動切換・設定温度 切換指令 (前回値) */
	private int[] prevOutTempControlSource = null;

	/** セットバック制御データ */
	private SetbackControlRecord[] SetbackControlList = null;

	/** セットバック制御SW */
	private boolean SetbackControlEnabled = false;

	/** セットバック制御SW (前回値) */
	private boolean prevSetbackControlEnabled = false;

	/** 最適運転用の運転要求データ */
	private WorkPatternRecord[] reqPatternList = new WorkPatternRecord[51];

	/** 分の変化による運転要求 SW */
	private boolean nextOutReqSt = false;

	/** 全消灯タイマ (min) */
	private int AllTurnOffMinute = 0;

	/** 全消灯バックアップタイマ (min) */
	private int AllBackupTurnOffMinute = 0;

	/** 消灯タイマ (min) */
	private int TurnOffMinute[] = new int[51];

	/** 消灯要求有情報 (自動消灯による消灯要求情報 true:消灯要求(スケジュールの消灯ﾊﾟﾀｰﾝ) false:運転要求) */
	private boolean TurnOffDemandSt[] = new boolean[51];

	/** リモコン禁止タイマ (min) */
	private int ProhibitTimerMinute = 0;

	/** リモコン禁止タイマ完了フラグ */
	private boolean ProhibitTimerTimeout = false;

	//==================================================================
	// 制約限界温度
	//==================================================================

	/** 制約限界温度 システムグループ (設定更新 チェック用) */
	private int LimitGroup = 0;

	/** 制約限界温度 初回 システムフラグ */
	private boolean InitSt = false;

	/** 制約限界温度 初回 カウンタ (ms) */
	private long InitStCounter = 0;

	/** 制約限界温度 全ユニット 設定更新フラグ配列 */
	private boolean TempLimitUpdate[];

	/** 制約限界温度 初回設定フラグ */
	private boolean TempLimitSyokai = false;

	//==================================================================
	// クラス生成
	//==================================================================

	/** OPEN・duet マネージャ */
	private XmlDeliverer Manager = null;

	/** 最適運転 */
	private WorkOptimized OptimizedWork = new WorkOptimized();

	/** AISS */
	private WorkAISmartStart AissWork;

	/** スケジュール制御 */
	private WorkScheduleControl ScheduleWork;

	/** 切換制御 */
	private WorkChangeover ChangeoverWork;

	/** 最大節電値 外部信号制御(室外機)*/
	private WorkMaxSaveValueXmlOc MaxSaveValueXmlOcWork;

	//==================================================================
	// コンストラクタ
	//==================================================================

	/**
	 * コンストラクタ
	 *
	 * @param manager OPEN・duet マネージャ
	 */
	public MnetManager(XmlDeliverer manager) {
		this.AissWork = new WorkAISmartStart(manager);
		this.ScheduleWork = new WorkScheduleControl();
		this.ChangeoverWork = new WorkChangeover();
		this.MaxSaveValueXmlOcWork = new WorkMaxSaveValueXmlOc();
		// OPEN・duet マネージャ
		this.Manager = manager;
	}

	//==================================================================
	// 開始
	//==================================================================

	/**
	 * 開始
	 */
	public void start() {
		Manager.InsTimerManager.setTime(0,0);
		if(!isLCD(OdVersion.TYPE)) {
			// The switch state is sampled once at start so the first periodic check in mainControl
			// reports only real changes, not the power-on position.
			this.prevDipSW = getDipSW();
		}
	}

	//==================================================================
	// チェック
	//==================================================================

	/**
	 * グループ判定
	 *
	 * @param group グループ
	 * @return true:正常 false:異常
	 */
	private static boolean checkGroup(int group) {
		// Groups are 1-50; index 0 of every per-group array in this class stays unused.
		if ((group < 1) || (group > 50)) return false; // 異常

		return true;
	}

	/**
	 * アドレス判定 IC
	 *
	 * @param address アドレス
	 * @return true:正常 false:異常
	 */
	private static boolean checkIcAddress(int address) {
		if ((address < 1) || (address > 50)) return false; // 異常

		return true;
	}

	/**
	 * アドレス判定 OC
	 *
	 * @param address アドレス
	 * @return true:正常 false:異常
	 */
	private static boolean checkOcAddress(int address) {
		// Outdoor units use addresses 51-100, disjoint from indoor units at 1-50.
		if ((address < 51) || (address > 100)) return false; // 異常

		return true;
	}

	//==================================================================
	// 判定
	//==================================================================

	/**
	 * 判定 (LCD か いなか)
	 *
	 * @param type ＯＤ種別
	 * @return true:LCD false:いなか
	 */
	private static boolean isLCD(int type) {
		// Any OD type other than 1, 2, 4 or 8 counts as LCD, including 0 and unknown values; only
		// non-LCD types read the DIP switch.
		if(   (type != 1)
			&&(type != 2)
			&&(type != 4)
			&&(type != 8)
		){
			return true;
		}

		return false;
	}

	//==================================================================
	// アラーム
	//==================================================================

	/**
	 * アラーム
	 */
	private void addAlarm() {
		// エラー情報取得
		byte[] info = new byte[15];
		if (MnetDriver.GetErrorInfo(info) == 1) {
			// アラーム種別
			int alarm_kind = (info[0] & 0xFF) << 0;

			// アラームコード
			int alarm_code = (((info[1] & 0xFF) << 24) | ((info[2] & 0xFF) << 16) | ((info[3] & 0xFF) << 8 ) | ((info[4] & 0xFF) << 0));
			// The driver reports the alarm code with 800000 added; subtracting restores the raw
			// code. An ON/OFF pair for one alarm must both go through this same offset.
			alarm_code = alarm_code - 800000; // 800000 加算済みの値から戻す

			// アラームステータス
			boolean alarm_status;				// ON:true OFF:false
			if (info[5] == 0) {		// OFF
				alarm_status = false;
			}
			else {				// ON
				alarm_status = true;
			}

			// ユニット型式
			int alarm_model = (info[6] & 0xFF) << 0;

			// 年月日時分秒
			int alarmYYYY = ((info[7] & 0xFF) << 8) | ((info[8] & 0xFF) << 0);
			// The driver sends month 1-12; Calendar months are 0-based, so 1 becomes 0 (January).
			// The year arrives big-endian in two bytes, e.g. 0x07,0xE8 gives 2024.
			int alarmMO = ((info[9] & 0xFF) - 1);
			int alarmDD = ((info[10] & 0xFF));
			int alarmHH = ((info[11] & 0xFF));
			int alarmMI = ((info[12] & 0xFF));
			int alarmSS = ((info[13] & 0xFF));
			Calendar cal = Calendar.getInstance();
			// clear() drops the current time's milliseconds and fields so the record time holds
			// only what the driver sent.
			cal.clear();
			cal.set(alarmYYYY, alarmMO, alarmDD, alarmHH, alarmMI, alarmSS);

			// 連番
			int serial = ((info[14] & 0xFF) << 0);

			// A failing addRecord is only logged, so one bad alarm never stops the main control
			// cycle.
			try {
				Manager.InsAlarm.addRecord(alarm_code, alarm_kind, alarm_model, alarm_status, cal, serial);
			} catch (RuntimeException e) {
				// 例外スタックトレース
				e.printStackTrace();
			}
		}
	}

	//==================================================================
	// 制御(ディップスイッチ)
	//==================================================================

	/**
	 * 制御(ディップスイッチ)
	 */
	private void controlDipSW() {
		byte nowDipSW = getDipSW();

		// ディップスイッチ1-4設定変化判定
		if ((prevDipSW&0x08) != (nowDipSW&0x08)) {
			// Only bit 0x08 (switch 1-4) is compared for a change and tested for the permit
			// branch, so the state of the other switches does not affect the result.
			if ((nowDipSW&0x08) == 0x08) {
				// DipSW1-4をOFF→ON : 許可指示(0)
				setProhibitTimer(0);
				System.out.println("  [MM:DipSW1-4(ON) RemoCon(PERMIT)] ");
			}
			else {
				// DipSW1-4をON→OFF : 禁止指示(1)
				setProhibitTimer(1);
				System.out.println("  [MM:DipSW1-4(OFF) RemoCon(PROHIBIT)] ");
			}
		}

		// DipSW情報保存
		prevDipSW = nowDipSW;
	}

	//==================================================================
	// 制御(メイン)
	//==================================================================

	/**
	 * 制御(メイン)
	 */
	public void mainControl() {
		//================================
		// 現在時刻取得
		//================================

		//現在ＴｉｍｅＲタイマ取得
		long nowTimer = Manager.InsTimerManager.getTime(0);

		//現在カレンダー取得
		Calendar prevCal = Manager.InsTimerManager.getCalendarPrev();

		//時刻変化フラグ取得
		boolean timeChange = Manager.InsTimerManager.isTimeChange();


		//現在時取得
		int nowTimeHour = (prevCal.get(Calendar.HOUR_OF_DAY));

		//現在分取得
		int nowTimeMinute = (prevCal.get(Calendar.MINUTE));


		//================================
		// アラーム
		//================================

		if ((nowTimer - ErrorCheckTime) >= ERROR_CHECK_INTERVAL) {
			// The check time is set to the current timer, not advanced by the interval, so a late
			// cycle pushes the next check later rather than catching up.
			ErrorCheckTime = nowTimer;

			// アラーム
			addAlarm();
		}

		//================================
		// ＬＣＤ以外 ＞＞ ディップスイッチ
		//================================

		// ＬＣＤ以外の場合 ＞＞ ディップスイッチ
		if (!isLCD(OdVersion.TYPE)) {
			// ディップスイッチ情報チェック時刻チェック
			if ((nowTimer - DipSWCheckTime) >= DIP_SW_CHECK_INTERVAL) {
				DipSWCheckTime = nowTimer;

				// ディップスイッチ
				controlDipSW();
			}
		}

		//================================
		// ＡＩＳＳ ＞＞ 開始
		//================================

		// 時刻変化判定
		if (timeChange) {
			// 時刻変化
			AissWork.timeChange();

			// 室内機
			fanspeedReqAiss();

			// 室外機
			ocReqAiss();

			// 運転要求クリア
			AissWork.clearRequest();
		}

		//================================
		// ユニットステータス命令
		//================================

		if (nextOutReqSt) {
			// 切換制御
			// 切換対象グループ判定
			Integer[] autoChgMode = null;
			// A null list means no group is under changeover control this cycle, and autoChgMode
			// stays null so the per-group changeover step is skipped.
			boolean[] autoChgList = ChangeoverWork.targetGroup();
			if (autoChgList != null) {
				// 自動切換え
				MnetGroupBulk[] CoMnetBulks = getMnetGroupBulk(autoChgList);

				// 切換制御:切換モード判定
				autoChgMode = ChangeoverWork.judgeChangeoverMode(CoMnetBulks, WorkStatusWPR.changeWorkStatusX(this.reqPatternList));
			}

			// 最適制御
			if (OptimizedWork.isAllInletTemp()) {
				// 吸込み温度
				OptimizedWork.setAllInletTemp(getAllInletTemp());
			}

			//================================
			// 処理 AIｓｓ
			//================================

			AissWork.control(nowTimeHour, nowTimeMinute);

			// 室外機
			ocReqAiss();

			//================================
			// 処理 外気温自動切換・設定温度
			//================================

			// 外気温自動切換・設定温度
			int OutTempControlRun = 0;
			// -32768 is the "no value" marker used by the sensor readers; it is passed on
			// unchanged when the outside sensor gives nothing.
			short OutTempValue = -32768;
			// Bit 0x01 says a changeover command existed last cycle, bit 0x10 says one is active
			// now with source 0; a nonzero value lets the request still run once after the command
			// is removed.
			if (this.prevOutTempControlSource != null) OutTempControlRun = OutTempControlRun | 0x01;
			if ((this.OutTempControlSource     != null) && (0 == this.OutTempControlSource[0])) {
				OutTempControlRun = OutTempControlRun | 0x10;

				try {
					// Source index 1 is the sensor address and index 2 the sensor kind (1 suction,
					// 2 discharge) as read by getTempSensorValue_times10.
					short val = getTempSensorValue_times10(this.OutTempControlSource[1], this.OutTempControlSource[2]);
					if (val != -32768) OutTempValue = val;
				} catch (RuntimeException e) {}
			}

			//================================
			// 処理 自動消灯
			//================================

			// 全消灯バックアップ設定状態取得
			int AllBUT = getAllBackupTurnOff();

			//--------------------------------
			// ＩＣ＋ＨＩＣ
			//--------------------------------
			for (int group = 1; group <= 50; group++) {
				//================================
				// グループによる差分
				//================================

				// グループデータ取得
				MnetGroupBulk groupBulk = getMnetGroupBulk(group);

				// 1. データがない場合
				if (groupBulk == null) {
					// 運転要求データを生成し直し
					this.reqPatternList[group] = null;

					// 最適制御データのクリア
					OptimizedWork.initGroupData(group);

					// スケジュールデータのクリア
					ScheduleWork.initGroupData(group);

					// The try guards against ControlPatternList having been replaced by a shorter
					// or null array through setControlPatternList.
					try {
						// 制御パターンデータのクリア
						this.ControlPatternList[group] = null;
					} catch (RuntimeException e) {}
				}
				// 2. データがある場合
				else {
					// 基準データの生成
					WorkPatternRecord stdPR = WorkPatternRecord.getWorkPatternRecord(groupBulk);

					// 運転要求データを生成
					WorkPatternRecord reqPR = WorkPatternRecord.getWorkPatternRecord(this.reqPatternList[group], stdPR);
					// The request record is rebuilt from the previous one and the current group
					// state, so requests carry over between minutes.
					this.reqPatternList[group] = reqPR;

					// Any runtime failure in one group's sources is logged and the group still
					// gets reqGroupInfo below with what was built so far.
					try {
						//================================
						// コントロールグループ
						//================================

						// コントロールグループ構成IC情報取得
						Vector CoList = Manager.InsControlGroup.getFloorGroup(0, group);

						//================================
						// 処理 最適制御
						//================================

						// 最適制御
						PatternRecord OptPR = OptimizedWork.getOptimizedData(group, groupBulk, CoList);

						// 最適制御要求 有データあり
						if (OptPR != null) {
							// 指定値チェック
							Integer drvRv = WorkScheduleX.checkDriveReserved(OptPR);
							// Each source may change the group's reserved drive value before its
							// pattern is merged, so the merge sees the updated value.
							if (drvRv != null) {
								// 指定値変更
								MnetGroup.setDriveReserved(group, drvRv);
							}

							// スケジュール制御情報 ＞＞ 最適制御
							reqPR.scheduleGroupInfo(OptPR, stdPR, 1, ProhibitTimerTimeout);
						}

						//================================
						// 処理 ＩＣ ＡＩＳＳ要求
						//================================

						// ＩＣ ＡＩＳＳ
						PatternRecord aissPR = AissWork.getRequestPatternRecord(group);

						// ＩＣ ＡＩＳＳ 有データあり
						if (aissPR != null) {
							// 指定値チェック
							Integer drvRv = WorkScheduleX.checkDriveReserved(aissPR);
							if (drvRv != null) {
								// 指定値変更
								MnetGroup.setDriveReserved(group, drvRv);
							}

							// スケジュール制御情報 ＞＞ ＩＣ ＡＩＳＳ
							reqPR.scheduleGroupInfo(aissPR, stdPR, 2, ProhibitTimerTimeout);
						}

						//================================
						// 処理 スケジュール制御
						//================================

						// スケジュールパターンデータ
						Vector SchePtnList = ScheduleWork.getSchePattern(group);

						// スケジュールパターンデータ 有データあり
						if (SchePtnList != null) {
							// HOLD あり
							if (WorkUtil.checkHold(groupBulk.getHold_i())) {
								// 最適制御データのクリア
								OptimizedWork.initGroupData(group);
							}
							// HOLD なし
							else {
								// Schedule patterns are merged in list order; a later pattern for
								// the same item may overwrite an earlier one inside
								// scheduleGroupInfo.
								Enumeration schePatternEnu = SchePtnList.elements();
								while (schePatternEnu.hasMoreElements()) {
									// スケジュールパターンレコード
									PatternRecord schePR = (PatternRecord) schePatternEnu.nextElement();

									// 指定値チェック
									Integer drvRv = WorkScheduleX.checkDriveReserved(schePR);
									if (drvRv != null) {
										// 指定値変更
										MnetGroup.setDriveReserved(group, drvRv);
									}

									// スケジュール制御情報 ＞＞ スケジュール制御
									reqPR.scheduleGroupInfo(schePR, stdPR, 0, ProhibitTimerTimeout);
								}
							}
						}

						//================================
						// 処理 セットバック制御要求
						//================================

						// セットバック制御
						if ((this.prevSetbackControlEnabled == true) || (this.SetbackControlEnabled == true)) {
							// The previous flag is also checked so the cycle after setback is
							// switched off still runs once to release it. SetbackControlList must
							// be non-null here, or the group's steps after this point are skipped
							// by the exception.
							Boolean SetbackDT = reqPR.setbackGroupInfo(this.SetbackControlList[group], stdPR, this.SetbackControlEnabled, AllBUT);
							if (SetbackDT != null) {
								Manager.InsSetbackControl.setSetbackControl(group, SetbackDT.booleanValue());
							}
						}

						//================================
						// 処理 切換制御要求
						//================================

						// 切換制御対象の場合
						if (autoChgMode != null) {
							// グループが切換制御
							Integer acVt = autoChgMode[group];
							// Only groups that judgeChangeoverMode gave a mode for get a
							// changeover request.
							if (acVt != null) {
								// 切換制御要求
								reqPR.autoChgGroupInfo(acVt, stdPR);
							}
						}

						//================================
						// 処理 外気温自動切換・設定温度
						//================================

						if (OutTempControlRun != 0) {
							// 外気温自動切換・設定温度
							reqPR.outTempConGroupInfo(this.OutTempControlList[group], stdPR, OutTempControlRun, OutTempValue);
						}

						//================================
						// 処理 自動消灯
						//================================

						// 消灯要求
						Boolean TODsT = reqPR.demandGroupInfo(this.ControlPatternList[group], stdPR, getTurnOffByDemand(group), AllBUT, nowTimeMinute);

						// データがある場合
						if (TODsT != null) {
							// 消灯
							setTurnOffByDemand(group, TODsT.booleanValue());
						}
					} catch (RuntimeException e) {
						//================================
						// スタックトレース出力
						//================================
						e.printStackTrace();
					}

					//================================
					// 共通要求
					//================================

					// 運転要求
					reqGroupInfo(group, new WorkReqWPR(reqPR));
				}
			}

			//--------------------------------
			// 室外機要求
			//--------------------------------

			// 容量制御
            ocCapacityReq(WorkStatusWPR.changeWorkStatusX(this.reqPatternList));

			//================================
			// AIｓｓ通信クリア
			//================================

			AissWork.clearRequest();

			//================================
			// 処理終了
			//================================

			// ＡＩｓｓ追加
			AissWork.addInputData();

			// The previous-value copies below are taken only after all groups are done, so every
			// group in this cycle compared against the same old values.
			AissWork.updateAISmartStart();

			// セットバック制御 (前回値)
			this.prevSetbackControlEnabled = SetbackControlEnabled;

			// 外気温自動切換・設定温度 切換指令 (前回値)
			this.prevOutTempControlSource = OutTempControlSource;

			// 分変更
			nextOutReqSt = false;
		}

		//================================
		// 制約限界温度
		//================================

		// 処理
		controlTempLimitData();

		//================================
		// 分・秒変化
		//================================

		// カレンダー取得
		Calendar calendarNow = Manager.InsTimerManager.getCalendarNow();

		// 現在分取得
		int nowTime = (calendarNow.get(Calendar.MINUTE));

		// 分チェック
		if (nowTime != nowTimeMinute || timeChange) {
			// 運転変更
			nextOutReqSt = true;

			//================================
			// 切換制御 ＞＞ 分・秒変化
			//================================

			boolean initSt = isInitSt();
			// 切換制御:次回入状態量作成
			ChangeoverWork.setNextSt(nowTimeMinute, nowTime, initSt);

			//================================
			// 消灯タイマ ＞＞ メイン処理
			//================================

			setTurnOffMain();

			//================================
			// リモコン禁止タイマ ＞＞ メイン処理
			//================================

			setProhibitTimerMain();

			//================================
			// 全消灯タイマ ＞＞ メイン処理
			//================================

			setAllTurnOffMain();


			//================================
			// 全消灯バックアップタイマ ＞＞ メイン処理
			//================================

			setAllBackupTurnOffMain();

			//================================
			// 外部信号制御(最大節電値) ＞＞ タイムアウト更新
			//================================

			// 要求
			this.ocReqMaxSaveValueXmlOcTimeout(MaxSaveValueXmlOcWork.downTimeoutCount());

			//================================
			// 時刻変化時 制約限界温度
			//================================

			// 時刻変化判定
			if (WorkUtil.isTimeRegionChange(nowTimeMinute, nowTime,7,10)) {
				// 制約限界温度 システムグループ ＞＞ 処理開始
				if (LimitGroup == 0) LimitGroup = 1;
			}

		}
	}

	//==================================================================
	// ＡＩＳＳ ＞＞ 指定ステータス取得
	//==================================================================

	/**
	 * ＡＩＳＳ ＞＞ 指定ステータス
	 *
	 * @param address アドレス
	 * @return true:ＡＩＳＳ false:その他
	 */
	public boolean isAISmartStart(int address) {
		// 指定ステータス判定して、戻り値
		return AissWork.isAISmartStart(address);
	}

	//==================================================================
	// ＡＩＳＳ ＞＞ 運転再開
	//==================================================================

	/**
	 * ＡＩＳＳ ＞＞ 運転再開
	 */
	public void resumeAiss() {
		AissWork.resume();
	}

	//==================================================================
	// ＡＩＳＳ ＞＞ 再設定
	//==================================================================

	/**
	 * ＡＩＳＳ ＞＞ 再設定
	 *
	 * @param address アドレス
	 */
	public void resetAissData(int address) {
		AissWork.resetData(address);
	}

	//==================================================================
	// ＡＩＳＳ ＞＞ 設定(パターンレコード)
	//==================================================================

	/**
	 * ＡＩＳＳ ＞＞ 設定(パターンレコード)
	 *
	 * @param group グループ
	 * @param patternRecord パターンレコード
	 */
	public void setPatternRecordAiss(int group, PatternRecord patternRecord) {
		// データがない
		if (patternRecord == null) return;

		// グループが異常
		if (checkGroup(group) == false) return;

		// データがある
		if (Manager.InsControlGroup.isDCNativeGroup(group) == false) {
			if (isGroupData(group)) {
				// セット
				AissWork.setPatternRecord(group, patternRecord);
			}
		}
	}

	/**
	 * ＡＩＳＳ ＞＞ ファン速 変更
	 */
	private void fanspeedReqAiss() {
		// 処理
		for (int group = 1; group <= 50; group++) {
			Integer fanspeed = AissWork.getRequestFanSpeed(group);
			// 希望値あり
			if (fanspeed != null) {
				setFanSpeed(group, fanspeed.intValue());
			}
		}
	}

	/**
	 * ＡＩＳＳ ＞＞ 最大節電値(室外機) 変更
	 */
	private void ocReqAiss() {
		// 処理
		for (int address = 51; address <= 100; address++) {
			Integer saveValue = AissWork.getRequestSaveValue(address);
			// 要求値あり
			if (saveValue != null) {
				// 最大節電値(ユニット/AISS)設定要求
				setMaxSaveValueUnitAiss(address, saveValue.intValue());
			}
		}
	}

	/**
	 * 外部信号制御(最大節電値) ＞＞ タイムアウト更新
	 * @param timeoutUpdate タイムアウト更新
	 */
	private void ocReqMaxSaveValueXmlOcTimeout(boolean[] timeoutUpdate) {
		// データがない
		if (timeoutUpdate == null) {
			return;
		}

		// 処理
		for (int address = 51; address <= 100; address++) {
			if (timeoutUpdate[address]) {
				// 最大節電値(ユニット/外部信号)設定要求
				MnetUnit.setMaxSaveValueXml(address, 100);
			}
		}
	}

	//==================================================================
	// グループ データ(コントロールグループ構成IC対応)
	//==================================================================

	/**
	 * グループデータ
	 *
	 * @param isCoIC03G コントロールグループ構成IC03G
	 * @param group グループ
	 * @return グループデータ
	 */
	public Vector getGroupData(boolean isCoIC03G, int group) {
		// グループが異常
		if (checkGroup(group) == false) return null;

		// ＩＣ(＋ＨＩＣ) コントロールグループ構成IC
		if (isCoIC03G) {
			return MnetGroup.getGroupDataAhc(group);
		}
		// ＩＣ(＋ＨＩＣ)
		else {
			return MnetGroup.getGroupData(group);
		}
	}

	/**
	 * 判定 データ
	 *
	 * @param group グループ
	 * @return 判定 データ
	 */
	private boolean isGroupData(int group) {
		Vector groupData = getGroupData(false, group); // コントロールグループ構成IC以外

		// 判定
		if ((groupData == null) || (groupData.isEmpty())) {
			return false;
		}

		return true;
	}

	//======================================================================
	// 読込 M-net タグメッセージ
	//======================================================================

	/**
	 * 設定開始( ｸﾞﾙｰﾌﾟ情報 )
	 *
	 */
	public void SetGroupSettingStart() {
		MnetTagMsg.SetGroupSettingStart();
	}

	/**
	 * 設定開始( 冷媒系統 情報)
	 *
	 */
	public void SetInterlockSettingStart() {
		MnetTagMsg.SetInterlockSettingStart();
	}

	/**
	 * 設定開始( ｸﾞﾙｰﾌﾟ外ﾕﾆｯﾄ 情報 )
	 *
	 */
	public void SetNonGroupUnitSettingStart() {
		MnetTagMsg.SetNonGroupUnitSettingStart();
	}

	/**
	 * 設定完了( ｸﾞﾙｰﾌﾟ外ﾕﾆｯﾄ 情報 )
	 *
	 */
	public void SetNonGroupUnitSettingEnd() {
		MnetTagMsg.SetNonGroupUnitSettingEnd();
	}

	/**
	 * 設定( ｸﾞﾙｰﾌﾟ情報 )
	 *
	 * @param group_no		グループ番号(1～50)
	 * @param unit			IC＋HICアドレス
	 * @param contId		リモコンアドレス
	 */
	public void SetGroup(int group_no, int unit, int contId) {
		MnetTagMsg.SetGroupMsg(group_no, unit, contId);
	}

	/**
	 * 取得( 冷媒系統 情報 )
	 *
	 * @param ref_no		冷媒系統番号
	 */
	public Vector GetInterlockInfo(int ref_no) {
		return MnetUnit.getInterlockInfo(ref_no);
	}

	/**
	 * 設定( 冷媒系統 情報 )
	 * 	mcp1に対するmcpのアドレスを設定する
	 * @param mcp1		mcp1のアドレス
	 * @param mcp2		mcp2のアドレス
	 */
	public void SetInterlock(int mcp1, int mcp2) {
		if(mcp1 == mcp2){
			return;
		}else{
			MnetUnit.setBaseAddress(mcp1, mcp2);
		}
	}


	/**
	 * 設定( ｸﾞﾙｰﾌﾟ外ﾕﾆｯﾄ 情報 )
	 *
	 * @param model	型式
	 * @param unit	号機
	 */
	public void SetNonGroupUnit(int model, int unit) {
		MnetTagMsg.SetNonGroupUnitMsg(model, unit);
	}

	/**
	 * 設定( 再モデル判定 )
	 *
	 */
	public void SetModelJudgRestart() {
		MnetTagMsg.SetModelJudgRestart();
	}

	/**
	 * 再起動( 再初期化シーケンス )
	 *
	 */
	public void SetInitialSequenceRestart() {
		MnetTagMsg.SetInitialSequenceRestart();
		// M-netリセットファイル作成
		try {
			Maintenance.writeMnetResetFile();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * リセット
	 *
	 */
	public void SetReset() {
		MnetTagMsg.SetReset();
	}

	/**
	 * エラーレベル取得
	 *
	 * @param 0:ｱﾗｰﾑｺｰﾄﾞ
	 * @return エラーレベル取得
	 */
	public int JudgErrorLevel(int alarmCode) {
		int ret = -1;

		byte[] bs = new byte[2];

		// エラーレベル取得
		int result = MnetDriver.GetErrorLevel(1, alarmCode, bs);

		if (result == 1) {
			byte level = bs[0];
			ret = (level & 0xFF) << 0;
		}

		return ret;
	}

	//=========================================
	// 最大節電値(ユニット)
	//=========================================

	/**
	 * 設定状態取得
	 *
	 * @param 1:ｱﾄﾞﾚｽ
	 */
	public int getMaxSaveValueUnit(int address) {
		return MnetUnit.getMaxSaveValue(address);
	}

	/**
	 * 室外機の容量切替制御値設定要求
	 *
	 * @param address アドレス
	 * @param saveValue 設定要求値
	 */
	private void setMaxSaveValueUnitPeakCut(int address, int saveValue) {
		//----------------------------------------
		// ＩＣ
		//----------------------------------------
		if (checkIcAddress(address)) {
			MnetUnit.setMaxSaveValue(address, saveValue);
		}

		//----------------------------------------
		// 室外機
		//----------------------------------------
		else if (checkOcAddress(address)) {
			MnetUnit.setMaxSaveValuePeakCut(address, saveValue);
		}
	}

	//=========================================
	// 最大節電値(ユニット/Xml)
	//=========================================

	/**
	 * 最大節電値(ユニット/Xml)設定要求
	 *
	 * @param address アドレス
	 * @param saveValue 設定要求値
	 */
	public void setMaxSaveValueUnitXml(int address, int saveValue) {
		//----------------------------------------
		// ＩＣ
		//----------------------------------------
		if (checkIcAddress(address)) {
			MnetUnit.setMaxSaveValue(address, saveValue);
		}

		//----------------------------------------
		// 室外機
		//----------------------------------------
		else if (checkOcAddress(address)) {
			MnetUnit.setMaxSaveValueXml(address, saveValue);
			MaxSaveValueXmlOcWork.setMaxSaveValueUnitXml(address, saveValue);
		}
	}

	//=========================================
	// 最大節電値(ユニット/スケジュール)
	//=========================================

	/**
	 * 室外機の容量切替制御値設定要求(スケジュール)
	 *
	 * @param address アドレス
	 * @param saveValue 設定要求値
	 */
	public void setMaxSaveValueUnitSchedule(int address, int saveValue) {
		MnetUnit.setMaxSaveValueSchedule(address, saveValue);
	}

	//=========================================
	// 最大節電値(ユニット/AISS)
	//=========================================

	/**
	 * 室外機の容量切替制御値設定要求(AISS)
	 *
	 * @param address アドレス
	 * @param saveValue 設定要求値
	 */
	private void setMaxSaveValueUnitAiss(int address, int saveValue) {
		MnetUnit.setMaxSaveValueAiss(address, saveValue);
	}

	//=========================================
	// 設定状態取得(夜間モード)
	//=========================================

	/**
	 * 設定状態取得(夜間モード)
	 *
	 * @param address アドレス
	 * @return 夜間モード状態 (2要素)
	 */

	public int[] getNightMode(int address) {
		byte[] bs = MnetUnit.getNightMode(address);

		int[] status = new int[] {
			(int)(bs[0]&0xFF),
			(int)(bs[1]&0xFF),
		};

		return status;
	}

	/**
	 * 設定(夜間モード制御)
	 * 
	 * @param address アドレス
	 * @param status 状態
	 */
	public void setNightModeControl(int address, int status) {
		// The second byte 0xFE leaves that field unchanged.
		byte[] newStatus = {
			(byte)status,
			(byte)0xFE,
		};

		MnetUnit.setNightModeControl(address, newStatus);
	}

	/**
	 * 設定(夜間モード外部信号制御)
	 * 
	 * @param address アドレス
	 * @param status 制御状態
	 */
	public void setNightModeXml(int address, Integer status, Integer isOn1) {
		byte[] newStatus = {
			(byte)0xFE, // 変更なし
			(byte)0xFE, // 変更なし
		};

		if (status != null) {
			newStatus[0] = (byte)status.intValue();
		}
		if (isOn1 != null) {
			newStatus[1] = (byte)isOn1.intValue();
		}

		MnetUnit.setNightModeXml(address, newStatus);
	}

	/**
	 * 設定(夜間モード要求)
	 * 
	 * @param address アドレス
	 * @param status 制御状態
	 */
	public void setNightModeSchedule(int address, Integer status, Integer isOn1) {
		byte[] newStatus = {
			(byte)0xFE, // 変更なし
			(byte)0xFE, // 変更なし
		};

		if (status != null) {
			newStatus[0] = (byte)status.intValue();
		}
		if (isOn1 != null) {
			newStatus[1] = (byte)isOn1.intValue();
		}

		MnetUnit.setNightModeSchedule(address, newStatus);
	}

	//=========================================
	// ICIO
	//=========================================

	/**
	 * ＩＣＩＯ(出力)変更
	 *
	 * @param 1:ｱﾄﾞﾚｽ
	 * @param ICIO(出力)
	 */
	public void setICIO(int address, String icio_str) {
		try {
			// アドレス判定
			if ((address < 1) || (address > 50)) return;

			// 型式判定
			int model = MnetUnit.getModel(address);
			if (model == 0x63) return;

			// グループデータ なし
			if (checkGroup(MnetUnit.getGroup(address)) == false) return;

			// 外出力
			byte[] out = IOUtil.changeOutJNI(icio_str.toCharArray());
			if (out == null) return;

			// 設定
			MnetUnit.setFreeOutput(address, out);
		} catch (RuntimeException e) {}
	}

	/**
	 * ＩＣＩＯ取得
	 *
	 * @param 1:ｱﾄﾞﾚｽ
	 */
	public String getICIO(int address) {
		try {
			// アドレス判定
			if ((address < 1) || (address > 50)) {
				return IOUtil.NONE_ALL;
			}

			// 型式判定
			int model = MnetUnit.getModel(address);
			if (model == 0x63) {
				return IOUtil.NONE_ALL;
			}

			// グループデータ なし
			if (checkGroup(MnetUnit.getGroup(address)) == false) {
				return IOUtil.NONE_ALL;
			}

			// ＩＣＩＯ
			return IOUtil.changeS(MnetUnit.getFreeInput (address),
			                      MnetUnit.getFreeOutput(address)
			                     );
		} catch (RuntimeException e) {
			return IOUtil.NONE_ALL;
		}
	}

	//=========================================
	// M-net DriveRecord
	//=========================================

	/**
	 * DriveRecord取得
	 *
	 * @param 1:group
	 */
	public DriveRecord getDriveRecord(int group) {
		//================================
		// 宣言
		//================================
		// グループデータ
		MnetGroupBulk groupBulk = null;

		//================================
		// ＩＣ＋ＨＩＣ
		//================================
		if (Manager.InsControlGroup.isDCNativeGroup(group) == false) {
			groupBulk = getMnetGroupBulk(group);
		}

		//================================
		// ＤＤＣ
		//================================
		if (groupBulk == null) {
			// ＤＤＣ
			Vector dcData = Manager.InsControlGroup.getDCGroup(group);
			if ((dcData != null) && (dcData.isEmpty() == false)) {
				groupBulk = getDCBulk(dcData);
			}
		}

		// データがない
		if (groupBulk == null) {
			return null;
		}

		//================================
		// DriveRecord
		//================================

	//============================
	// 数値
	//============================
			String Drive = groupBulk.getDrive();
			String Vent24h = groupBulk.getVent24h();
			String Mode = groupBulk.getMode();
			String VentMode = groupBulk.getVentMode();
			String SetTemp = groupBulk.getSetTemp();
			String SetTemp1 = groupBulk.getSetTemp1();
			String SetTemp2 = groupBulk.getSetTemp2();
			String SetTemp3 = groupBulk.getSetTemp3();
			String SetTemp4 = groupBulk.getSetTemp4();
			String SetTemp5 = groupBulk.getSetTemp5();
			String SuctionTemp = groupBulk.getInletTemp();
			String SetHumidity = groupBulk.getSetHumidity();
			String SuctionHumidity = groupBulk.getInletHumidity();
			String AirDirection = groupBulk.getAirDirection();
			String FanSpeed = groupBulk.getFanSpeed();
			String RemoCon = groupBulk.getRemoCon();
	//============================
	// リモコン禁止データ
	//============================
			// 運転／停止
			String DriveItem = groupBulk.getDriveItem();
			// 運転モード
			String ModeItem = groupBulk.getModeItem();
			// 設定温度
			String SetTempItem = groupBulk.getSetTempItem();
			// フィルタ
			String FilterItem = groupBulk.getFilterItem();
			// 風向
			String AirDirItem = groupBulk.getAirDirItem();
			// 風量
			String FanSpeedItem = groupBulk.getFanSpeedItem();
			// タイマ
			String TimerItem = groupBulk.getTimerItem();
			// 点検
			String CheckWaterItem = groupBulk.getCheckWaterItem();
	//============================
	// 換気機能
	//============================
			// 換気
			String Ventilation = groupBulk.getVentilation();
			// 連動換気
			String VentiDrive = groupBulk.getVentiDrive();
			// 連動換気
			String VentiFan = groupBulk.getVentiFan();
	//============================
	// その他
	//============================
			// エネルギー管理
			String EnergyControlIC = groupBulk.getEnergyControlIC();
			// フィルタ
			String FilterSign = groupBulk.getFilterSign();
			// HOLD
			String Hold = groupBulk.getHold();
			// 点検
			String CheckWater = groupBulk.getCheckWater();
			// エラー
			String ErrorSign = groupBulk.getErrorSign();
			// モードステータス
			String ModeStatus = groupBulk.getModeStatus();
			// 自動消灯
			String TurnOff = groupBulk.getTurnOff();
			// 自動消灯(ﾊﾞｯｸｱｯﾌﾟ)
			String BacnetTurnOff = groupBulk.getBacnetTurnOff();
			//夜間制御
			String NightPurge = groupBulk.getNightPurge();
			//湿度
			String Humid = groupBulk.getHumid();

			return new DriveRecord(group, Drive, Vent24h, Mode, VentMode, ModeStatus, SetTemp, SetTemp1, SetTemp2, SetTemp3, SetTemp4, SetTemp5,
					SuctionTemp, SetHumidity, SuctionHumidity, AirDirection, FanSpeed, RemoCon,
					DriveItem, ModeItem, SetTempItem, FilterItem, AirDirItem, FanSpeedItem, TimerItem, CheckWaterItem,
					Ventilation, VentiDrive, VentiFan, EnergyControlIC, FilterSign, Hold, CheckWater, ErrorSign, TurnOff,
					BacnetTurnOff, NightPurge, Humid);
	}

	//==================================================================
	// M-net アラームステータス
	//==================================================================

	/**
	 * M-net アラームステータス 取得
	 *
	 * @param 1:address
	 *
	 */
	public AlarmStatusRecord getAlarmStatusRecord(int address) {

		try {

			Integer subModel = null;

			int model = 0; // ユニット型式 
			int group = 0; // グループ番号
			int alarm = 0; // アラーム発報中ステータス（正常:0、アラーム発報中:1）
			int systemNo = 0; // 室内機の所属する冷媒系統番号
			Integer systemNoInteger = null; // 冷媒系統番号

			model = MnetUnit.getModel(address);

			// 0x63 marks an address that has no unit.
			if (model == 0x63) { // アドレスが読み出されていない
				return null;
			}

			alarm = MnetUnit.getErrorSign_i(address);
			if (alarm != 1) return null;

			// サブモデルデータ
			subModel = Integer.valueOf(MnetUnit.getSubModel(address));

			// グループ番号
			group = MnetUnit.getGroup(address);

			// アラーム情報
			String alarmCode = MnetUnitUtil.changeAlarmCode(MnetUnit.getAlarmCode_a(address));

			// 室内機の場合のみ、所属系統番号を取得
			if( (1 <= address && 50 >= address) ) {
				systemNo = MnetUnit.getSystemNo(address);
				systemNoInteger = MnetUnitUtil.checkSystemNo(systemNo);
			}

			return new AlarmStatusRecord(address, model, subModel, group, alarmCode, systemNoInteger);

		} catch (RuntimeException re) {
			System.out.println(re);
			return null;
		}
	}

	//==================================================================
	// M-net フィルタサイン対象機器ステータス
	//==================================================================

	/**
	 * M-net フィルタサイン対象機器ステータス 取得
	 *
	 * @param 1:address
	 *
	 */
	public FilterStatusRecord getFilterStatusRecord(int address) {

		Integer subModel = null;

		int model = 0; // ユニット型式 
		int group = 0; // グループ番号
		int filter = 0; // フィルタサインステータス（正常:0、発報中:1）

		model = MnetUnit.getModel(address);

		if (model == 0x63) { // アドレスが読み出されていない
			return null;
		}

		filter = MnetUnit.getFilterSign_i(address);
		if (filter != 1) return null;

		// サブモデルデータ
		subModel = Integer.valueOf(MnetUnit.getSubModel(address));

		// グループ番号
		group = MnetUnit.getGroup(address);

		return new FilterStatusRecord(address, model, subModel, group);

	}

	//==================================================================
	// IC ICIO一括取得
	//==================================================================

	/**
	 * IC ＩＣＩＯ一括取得(出力用)
	 *
	 * @param icIoData ICIOデータ
	 */
	public void getIcIoOutData(IcIoData icIoData) {
		try {
			// IC 全部回す
			for (int address = 1; address <= 50; address++) {
				// 型式判定
				int model = MnetUnit.getModel(address);
				if (model == 0x63) {
					icIoData.setData(address, null, null);
					continue;
				}

				// グループデータ なし
				if (checkGroup(MnetUnit.getGroup(address)) == false) {
					icIoData.setData(address, null, null);
					continue;
				}

				// データ
				icIoData.setData(address, MnetUnit.getFreeInput (address),
				                          MnetUnit.getFreeOutput(address)
				                );
			}
		} catch (RuntimeException e) {}
	}

	//==================================================================
	// ＯＣ 冷媒接続ＩＣリスト取得
	//==================================================================

	/**
	 * ＯＣ 冷媒接続ＩＣリスト取得
	 *
	 * @param 1:ｱﾄﾞﾚｽ
	 * @return 冷媒接続ＩＣリスト
	 */
	public Vector getRefSystemList(int address) {
		try {
			// アドレス判定
			if (checkOcAddress(address) == false) {
				return null;
			}

			// 型式判定
			int model = MnetUnit.getModel(address);
			if (model == 0x63) {
				return null;
			}

			// 冷媒系統IC情報
			Vector registerList = MnetUnit.getRefSystemInfo(address);
			Vector refSystemList = new Vector();
			Enumeration enu = registerList.elements();
			while (enu.hasMoreElements()) {
				// 型式:アドレス型
				ModelAddress ma = (ModelAddress)enu.nextElement();

				// アドレス、型式 取得
				int icAddress = ma.getAddress();
				int icModel = ma.getModel();

				// 型式チェック 未登録
				if (icModel == 0x63) {
					continue;
				}

				// データ追加
				refSystemList.addElement(new RefSystemRecord(icAddress, icModel));
			}

			return refSystemList;
		} catch (RuntimeException e) {
			return null;
		}
	}

	//=========================================
	// 取得( システム情報 )
	//=========================================

	/**
	 * 取得(M-netｱﾄﾞﾚｽ)
	 *
	 * @return M-netｱﾄﾞﾚｽ
	 */
	public int getMnetAdrs() { return MnetSystem.getMnetAdrs(); };

	/**
	 * 取得(KAｱﾄﾞﾚｽ)
	 *
	 * @return KAｱﾄﾞﾚｽ
	 */
	public int getKaAdrs() { return MnetSystem.getKaAdrs(); };

	/**
	 * 取得(ｽｹｼﾞｭｰﾙﾏｽﾀ)
	 *
	 * @return ｽｹｼﾞｭｰﾙﾏｽﾀ
	 */
	public int getScMaster() { return MnetSystem.getScMaster(); };

	/**
	 * 取得(状態変化禁止)
	 *
	 * @return 状態変化禁止
	 */
	public int getProhibit() { return MnetSystem.getProhibit(); };

	/**
	 * 取得(外部端子設定)
	 *
	 * @return 外部端子設定
	 */
	public int getExternal() { return MnetSystem.getExternal(); };

	/**
	 * 取得(日付・時刻)
	 *
	 * @return 日付・時刻
	 */
	public byte[] getTimeSet() { return MnetSystem.getTimeSet(); };

	/**
	 * 取得(温度単位)
	 *
	 * @return 温度単位
	 */
	public int getTempUnit() { return MnetSystem.getTempUnit(); };

	/**
	 * 取得(ﾌｨﾙﾀｰ表示)
	 *
	 * @return ﾌｨﾙﾀｰ表示
	 */
	public int getFilterSign() { return MnetSystem.getFilterSign(); };

	/**
	 * 取得( ﾃﾞｨｯﾌﾟSW )
	 *
	 * @return ﾃﾞｨｯﾌﾟSW
	 */
	private byte getDipSW() { return MnetSystem.getDipSW(); };

	/**
	 * 取得(OCｴﾗｰ)
	 *
	 * @return OCｴﾗｰ
	 */
	public int getOcErrLog() { return MnetSystem.getOcErrLog(); };

	/**
	 * 取得(運転発停ｽﾃｰﾀｽ)
	 *
	 * @return 運転発停ｽﾃｰﾀｽ
	 */
	public int getOnOffStatus() { return MnetSystem.getOnOffStatus(); };

	/**
	 * 取得(時刻同期担当機器)
	 *
	 * @return 時刻同期担当機器
	 */
	public int getTimeMaster() { return MnetSystem.getTimeMaster(); };

	/**
	 * 取得(ｴﾗｰｽﾃｰﾀｽ)
	 *
	 * @return ｴﾗｰｽﾃｰﾀｽ
	 */
	public int getErrorStatus() { return MnetSystem.getErrorStatus(); };

	/**
	 * 取得(動作ｽﾃｰﾀｽ(ALL))
	 *
	 * @return 動作ｽﾃｰﾀｽ
	 */
	public int getMnetStatusAll() { return MnetSystem.getMnetStatusAll(); };

	/**
	 * 取得(外部信号の制御レベル)
	 *
	 * @return 制御レベル
	 */
	public int getExternalLevel() { return MnetSystem.getExternalLevel(); };

	/**
	 * 取得(BACnetの制御レベル)
	 *
	 * @return BACnetの制御レベル
	 */
	public int getBacnetControlLevel() { return MnetSystem.getBacnetControlLevel(); };

	/**
	 * 取得(旧形式室内機が接続されていることを示す)
	 *
	 * @return 旧形式室内機が接続されていることを示す
	 */
	public int getOldTypeMode() { return MnetSystem.getOldTypeMode(); };

	/**
	 * 取得(マスコン・コントロールパネル対象バージョン情報)
	 *
	 * @return マスコン・コントロールパネル対象バージョン情報
	 */
	public byte[] getVersionIF() { return MnetSystem.getVersionIF(); };

	/**
	 * 取得(外部出力対象設定)
	 *
	 * @return 外部出力対象設定
	 */
	public int getExOutput() { return MnetSystem.getExOutput(); };

	/**
	 * 取得(OD用 使用M-net)
	 *
	 * @return OD用 使用M-net
	 */
	public int getUseMnet() { return MnetSystem.getUseMnet(); };

	/**
	 * 取得(按分)
	 *
	 * @return 按分
	 */
	public int getApportion() {
		return MnetSystem.getApportion();
	}


	/**
	 * 取得(全消灯情報)
	 *
	 * @return 全消灯情報
	 */
	public int getAllTurnOffInfo() {
		return MnetSystem.getAllTurnOffInfo();
	}


	//=========================================
	// 設定( システム情報 )
	//=========================================

	/**
	 * 設定(M-netｱﾄﾞﾚｽ)号機
	 *
	 * @param 1:号機
	 */
	public void setMnetAdrs(int mnetAdrs) { MnetSystem.setMnetAdrs(mnetAdrs); };

	/**
	 * 設定(KAｱﾄﾞﾚｽ)号機
	 *
	 * @param 1:号機
	 */
	public void setKaAdrs(int kaAdrs) { MnetSystem.setKaAdrs(kaAdrs); };

	/**
	 * 設定(ｽｹｼﾞｭｰﾙﾏｽﾀ)
	 *
	 * @param 1:ﾏｽﾀ
	 */
	public void setScMaster(int scMaster) { MnetSystem.setScMaster(scMaster); };

	/**
	 * 設定(状態変化禁止)
	 *
	 * @param 1:禁止
	 */
	public void setProhibit(int prohibit) { MnetSystem.setProhibit(prohibit); };

	/**
	 * 設定(外部端子設定)
	 *
	 * @param 1:設定
	 */
	public void setExternal(int external) { MnetSystem.setExternal(external); };

	/**
	 * 設定(ＩＰアドレス)
	 *
	 * @param 1:設定
	 */
	public void setIP(short[] ip1, short[] ip2) { MnetSystem.setIP(ip1, ip2); };

	/**
	 * 設定(日付・時刻)
	 *
	 * @param 1:日付・時刻
	 */
	public void setTimeSet(Calendar cal) {
		MnetSystem.setTimeSet(cal.get(Calendar.YEAR),
		                      cal.get(Calendar.MONTH)+1, // MONTH 0～11  to  1～12
		                      cal.get(Calendar.DAY_OF_MONTH),
		                      cal.get(Calendar.DAY_OF_WEEK), // 1(日)～7(土)
		                      cal.get(Calendar.HOUR_OF_DAY),
		                      cal.get(Calendar.MINUTE),
		                      cal.get(Calendar.SECOND)
		                     );

	}

	/**
	 * 設定(温度単位)
	 *
	 * @param 1:設定
	 */
	public void setTempUnit(int temp) { MnetSystem.setTempUnit(temp); };

	/**
	 * 設定(ﾌｨﾙﾀｰ表示)
	 *
	 * @param 1:設定
	 */
	public void setFilterSign(int filterSign) { MnetSystem.setFilterSign(filterSign); };

	/**
	 * 設定(ｴﾗｰ)
	 *
	 * @param 1:設定
	 */
	public void setOcErrLog(int ocErrLog) { MnetSystem.setOcErrLog(ocErrLog); };

	/**
	 * 設定(時刻同期担当機器)
	 *
	 * @param 1:時刻同期担当機器
	 */
	public void setTimeMaster(int data) { MnetSystem.setTimeMaster(data); };


	/**
	 * 設定(旧タイプモード)
	 *
	 * @param 1:旧タイプモード
	 */
	public void setOldTypeMode(int data) { MnetSystem.setOldTypeMode(data); };

	//=========================================
	// 外部出力対象設定
	//=========================================

	/**
	 * 設定(外部出力対象設定)
	 */
	public void setExOutput(int status) {
		MnetSystem.setExOutput(status);
	}

	//=========================================
	// 自動消灯
	//=========================================

	/**
	 * 消灯要求状態ステータス(スケジュール) 取得
	 *
	 * @return 消灯要求状態ステータス
	 */
	private boolean getTurnOffByDemand(int group) {
		// 設定要求消灯状態ステータス
		return TurnOffDemandSt[group];
	}

	/**
	 * 消灯要求状態ステータス(スケジュール) 設定
	 *
	 * @param demand 消灯要求状態ステータス
	 */
	private synchronized void setTurnOffByDemand(int group, boolean demand) {
		// 設定要求消灯状態ステータス
		TurnOffDemandSt[group] = demand;

		// 強制消灯
		setTurnOff(group, getTurnOffDt(TurnOffDemandSt[group], TurnOffMinute[group]));
	}

	/**
	 * 消灯タイマ ＞＞ メイン処理
	 */
	private void setTurnOffMain() {
		for (int group = 1; group <= 50; group++) {
			setTurnOffMain(group);
		}
	}

	/**
	 * 消灯タイマ ＞＞ メイン処理
	 *
	 * @param group グループ
	 */
	private synchronized void setTurnOffMain(int group) {
		// タイマ 変化あり
		if (TurnOffMinute[group] > 0) {
			TurnOffMinute[group] = TurnOffMinute[group] - 1;

			// 消灯 ＞＞ タイマクリア
			if (TurnOffMinute[group] == 0) {
				// 強制消灯
				setTurnOff(group, getTurnOffDt(TurnOffDemandSt[group], TurnOffMinute[group]));

				// 状態変化 ＞＞ メッセージ
				System.out.println("  [MM:TurnOff(TimerClear)] Group=" + group + "  ");
			}
		}
	}

	/**
	 * 消灯要求 ＞＞ ＯＮ／ＯＦＦ
	 *
	 * @param group グループ
	 * @param on 要求値(0:OFF、1:ON)
	 */
	public synchronized void setTurnOffXml(int group, int on) {
		// 異常ならば、処理対象外
		if (checkGroup(group) == false) {
			return;
		}

		// 消灯
		if (on == 1) {
			// 消灯 ＞＞ タイマ
			TurnOffMinute[group] = TURN_OFF_LIMIT;
		}
		else if (on == 0) {
			// 消灯 ＞＞ タイマなし
			TurnOffMinute[group] = 0;
		}

		// 設定
		setTurnOff(group, getTurnOffDt(TurnOffDemandSt[group], TurnOffMinute[group]));
	}

	/**
	 * 自動消灯状態取得
	 *
	 * @param turnOffDemandSt 消灯要求状態
	 * @param turnOffMinute 消灯タイマー(分)
	 * @return 自動消灯状態
	 */
	private static int getTurnOffDt(boolean turnOffDemandSt, int turnOffMinute) {
		// 自動消灯状態 消灯(1) or 点灯(0)
		return ((turnOffDemandSt == false) && (turnOffMinute <= 0)) ? 0 : 1;
	}

	/**
	 * 設定(自動消灯ＳＷ)
	 *
	 * @param 0:グループ
	 * @param 1:自動消灯状態
	 */
	private void setTurnOff(int aicData, int tunoffDT) {
		MnetGroup.setTurnOff(aicData, tunoffDT);
	}

	//==================================================================
	// リモコン禁止タイマ
	//==================================================================

	/**
	 * リモコン禁止タイマ ＞＞ メイン処理
	 */
	private synchronized void setProhibitTimerMain() {
		// タイマ有り リモコン禁止
		if (ProhibitTimerMinute > 0) {
			ProhibitTimerMinute = ProhibitTimerMinute - 1;

			// リモコン禁止 ＞＞ タイマクリア
			if (ProhibitTimerMinute == 0) {
				// 強制リモコン許可
				setProhibitTimer(0);

				// 完了フラグ
				ProhibitTimerTimeout = true;

				// メッセージ
				System.out.println("  [MM:ProhibitTimer(TimerClear)]  ");
			}
		}
	}

	/**
	 * リモコン禁止要求 ＞＞ ＯＮ／ＯＦＦ
	 *
	 * @param isProhibit true:タイマ付き禁止 false:タイマなし禁止
	 */
	public synchronized void setProhibitTimerXml(boolean isProhibit) {
		// 禁止
		if (isProhibit == true) {
			// リモコン禁止 ＞＞ タイマ
			ProhibitTimerMinute = PROHIBIT_TIMER_LIMIT;
		}
		// 許可
		else {
			// リモコン禁止 ＞＞ タイマなし
			ProhibitTimerMinute = 0;
		}

		// 完了フラグ
		ProhibitTimerTimeout = false;

		// 強制リモコン禁止
		setProhibitTimer(1);
	}

	/**
	 * リモコン禁止 ＞＞ ＯＮ／ＯＦＦ
	 *
	 * @param mode 0:OFF、1:ON
	 */
	private synchronized void setProhibitTimer(int mode) {
		for (int group = 1; group <= 50; group++) {

			//================================
			// リモコン可否
			//================================

			// リモコン設定可の場合
			boolean isRemoCon = false;
			// 型式
			int model = MnetGroup.getModel(group);
			if (WorkModelUtil.checkRemoCon(model)) {
				isRemoCon = true;
			}

			//================================
			// リモコン禁止
			//================================

			// リモコン設定可の場合
			if (isRemoCon) {
				// Permit is always sent; prohibit is sent only to groups whose item settings call
				// for it.
				if (mode == 0) { // リモコン許可
					// 許可
					MnetGroup.setRemoCon(group, mode);
				}
				else if (mode == 1) { // リモコン禁止
					if (isRemoConProhibit(getMnetGroupBulk(group))) {
						// 禁止
						MnetGroup.setRemoCon(group, mode);
					}
				}
			}
		}
	}

	/**
	 * 判定 リモコン 禁止
	 *
	 * @param mnetBulk グループデータ
	 * @return true:禁止 false:可能
	 */
	private static boolean isRemoConProhibit(MnetGroupBulk mnetBulk) {
		//================================
		// データなし
		//================================

		// データなし
		if (mnetBulk == null) {
			return false;
		}

		//================================
		// 設定有り
		//================================

		int driveItem      = mnetBulk.getDriveItem_i();      // 運転／停止
		int modeItem       = mnetBulk.getModeItem_i();       // 運転モード
		int setTempItem    = mnetBulk.getSetTempItem_i();    // 設定温度
		int filterItem     = mnetBulk.getFilterItem_i();     // フィルタ
		int checkWaterItem = mnetBulk.getCheckWaterItem_i(); // 点検
		int airDirItem     = mnetBulk.getAirDirItem_i();     // 風向
		int fanSpeedItem   = mnetBulk.getFanSpeedItem_i();   // 風量
		int timerItem      = mnetBulk.getTimerItem_i();      // タイマ
		int remoConSW      = mnetBulk.getProhibitSW_i();     // リモコンSW

		// 状態変更 リモコン禁止
		return WorkUtil.checkRemoCon(driveItem, modeItem, setTempItem, filterItem, checkWaterItem, airDirItem, fanSpeedItem, timerItem, remoConSW);
	}

	/**
	 * リモコン禁止タイマ完了フラグ
	 *
	 * @return true:タイマ完了 false:それ以外
	 */
	protected boolean getIcProhibitTimeSt() {
		// リモコン禁止タイマ
		return ProhibitTimerTimeout;
	}

	//==================================================================
	// 全消灯
	//==================================================================

	/**
	 * 取得(全消灯)
	 *
	 * @return 全消灯
	 */
	public int getAllTurnOff() {
		return MnetSystem.getAllTurnOff();
	}

	/**
	 * 全消灯タイマ ＞＞ メイン処理
	 */
	private synchronized void setAllTurnOffMain() {
		// タイマ有効
		if (AllTurnOffMinute > 0) {
			AllTurnOffMinute = AllTurnOffMinute - 1;

			// 全消灯 ＞＞ タイマクリア
			if (AllTurnOffMinute == 0) {
				// 強制全消灯解除
				setAllTurnOff(0);

				// メッセージ
				System.out.println("  [MM:AllTurnOf(TimerClear)]  ");
			}
		}
	}

	/**
	 * 全消灯
	 *
	 * @param allTurnOff 状態情報
	 */
	public synchronized void setAllTurnOff(int allTurnOff) {
		// 状態変化
		if (allTurnOff == 1) {
			// 全消灯
			AllTurnOffMinute = ALL_TURN_OFF_LIMIT;
		}
		else {
			// 全消灯解除
			AllTurnOffMinute = 0;
		}

		MnetSystem.setAllTurnOff(allTurnOff);
	}

	//==================================================================
	// システム情報 取得／設定(全消灯バックアップ)
	//==================================================================

	public int getAllBackupTurnOff() {
		return MnetSystem.getAllBackupTurnOff();
	}

	private synchronized void setAllBackupTurnOffMain() {
			if(AllBackupTurnOffMinute > 0) {
				AllBackupTurnOffMinute = AllBackupTurnOffMinute-1;
				if(AllBackupTurnOffMinute==0) {
					// When the backup timer runs out, the WAIT state is requested; a null result
					// from checkAllBackupTurnOff leaves it as is.
					byte[] allBUT = SystemDataUtil.checkAllBackupTurnOff("WAIT");
					if(allBUT != null){
						setAllBackupTurnOff(allBUT);
					}
					System.out.println("  [MM:AllBackupTurnOff(TimerClear)]  ");
				}
			}
	}

	public synchronized void setAllBackupTurnOff(byte[] allBUT) {
		// Only allBUT[0] == 1 starts the 30-minute backup timer; any other value stops it.
		if (allBUT[0] == (byte)1) {
			AllBackupTurnOffMinute = ALL_BACKUP_TURN_OFF_LIMIT;
		}
		else {
			AllBackupTurnOffMinute = 0;
		}
		MnetSystem.setAllBackupTurnOff(allBUT);
	}

	//==================================================================
	// 室内機 按分データ
	//==================================================================

	/**
	 * 室内機 按分データ
	 *
	 * @param 1:アドレス
	 */
	public AccountSmpData getAccountSmpData(int address) {
		try {
			// アドレス判定
			if ((address < 1) || (address > 50)) {
				return null;
			}

			// 型式判定
			if (MnetUnit.getModel(address) == 0x63) {
				return null;
			}

			//================================
			// Mnetデータクラス
			//================================
			MnetCurrentData mcd = getCurrentData(address);

			//================================
			// データ (255 は 0 とする)
			//================================
			// サーモ
			int thermo = mcd.getThermoStatus();
			// 255 from the unit means "no data" and is reported as 0.
			if (thermo == 255) thermo = 0;

			// サブヒータ表示
			int sub = mcd.getSubHeaterStatus();
			if (sub == 255) sub = 0;

			// 送風
			int fan = mcd.getFanStatus();
			if (fan == 255) fan = 0;

			//================================
			// 省エネ状態取得 (上限100)
			//================================
			int saveNo = mcd.getSaveValue();
			// Values above 100 are capped at 100.
			if (saveNo > 100) saveNo = 100;
			
			//================================
			// 返却
			//================================
			return new AccountSmpData(
									saveNo,	// 省エネ状態
									thermo, // サーモ
									fan,	// ファン
									sub		// サブヒーター
								);
		} catch (RuntimeException e) {
			return null;
		}
	}

	/**
	 * EM 計測値
	 *
	 * @param address アドレス
	 * @return リストデータ
	 */
	public EM1MinSmpData getEM1MinSmpData(int address) {
		return MnetEM.getEM1MinSmpData(address);
	}

	/**
	 * EM 計測値
	 *
	 * @param address アドレス
	 * @return リストデータ
	 */
	public EM5MinSmpData getEM5MinSmpData(int address) {
		return MnetEM.getEM5MinSmpData(address);
	}

	/**
	 * EM 計測値
	 *
	 * @param address アドレス
	 * @return リストデータ
	 */
	public EM30MinSmpData getEM30MinSmpData(int address) {
		return MnetEM.getEM30MinSmpData(address);
	}

	//==================================================================
	// スケジュール・タイマー制御
	//==================================================================

	/**
	 * スケジュール情報 ＞＞ 設定(パターンレコード)
	 *
	 * @param group グループ
	 * @param pattern パターンレコード
	 */
	public void setPatternRecord(int group, PatternRecord pattern) {
		//================================
		// アドレス判定
		//================================
		// データがない
		if (pattern == null) return;

		// グループが異常
		if (checkGroup(group) == false) return;

		//================================
		// ＩＣ
		//================================
		// データがある
		if (Manager.InsControlGroup.isDCNativeGroup(group) == false) {
			// IC データがある
			if (isGroupData(group)) {
				ScheduleWork.addRecord(group, pattern);

				return;
			}
		}

		//================================
		// ＤＤＣ
		//================================
		Vector dcData = Manager.InsControlGroup.getDCGroup(group);
		if ((dcData == null) || (dcData.isEmpty())) {
			return;
		}

		//------------------------------------
		// 運転 変化チェック ＞＞ DDC運転SW時のみ
		//------------------------------------
		if (Manager.InsControlGroup.isDdcOperationSW(group)) {
			// 運転 変化あり
			Integer operation = WorkScheduleX.checkDCDrive(pattern);
			if (operation != null) {
				// HOLD なし
				if (WorkUtil.checkHold(getHold(group)) == false) {
					setDCDrive(dcData, operation.intValue(), true);
				}
			}
		}
	}

	/**
	 * 設定(制御パターンデータ)
	 *
	 * @param controlRecordList 制御パターンレコードリスト
	 */
	public synchronized void setControlPatternList(ControlPatternRecord[] controlRecordList) {
		// パターンデータを保存する
		ControlPatternList = controlRecordList;
	}

	/**
	 * 設定(容量ﾊﾟﾀｰﾝ制御データ)
	 *
	 * @param controlRecordList 容量ﾊﾟﾀｰﾝ制御レコードリスト
	 */
	public synchronized void setCapacityPatternList(CapacityPatternRecord[] controlRecordList) {
		// パターンデータを保存する
		CapacityPatternList = controlRecordList;
	}

	/**
	 * 設定(切換制御データ)
	 *
	 * @param controlRecordList 切換制御レコードリスト
	 */
	public void setChangeoverList(ChangeoverRecord[] controlRecordList) {
		// データを保存する
		ChangeoverWork.setList(controlRecordList);
	}

	/**
	 * スケジュール登録
	 *
	 * @param isOn true:ON false:OFF
	 */
	public boolean setUnitSchedule(boolean isOn) {
		// スケジュール登録 設定
		MnetSystem.setUnitSchedule(isOn);

		return true;
	}

	/**
	 * 時刻設定
	 *
	 * @param isOn true:ON false:OFF
	 */
	public boolean setUnitTimeSet(boolean isOn) {
		// 時刻設定
		MnetSystem.setUnitTimeSet(isOn);

		return true;
	}

	//==================================================================
	// 温度差
	//==================================================================

	/**
	 * 温度差 ＞＞ 計算
	 *
	 * @param group グループ
	 * @return 温度差(null可)
	 */
	public Integer getTempDifference(int group) {
		// グループデータ 取得
		MnetGroupBulk groupBulk = getMnetGroupBulk(group);

		// 判定処理
		if (groupBulk == null) {
			return null;
		}

		return WorkTempDifference.calc(groupBulk);
	}

	//==================================================================
	// 運転要求
	//==================================================================

	/**
	 * 共通要求
	 *
	 * @param group グループ
	 * @param req 運転要求 (有効データのみ要求)
	 */
	private void reqGroupInfo(int group, WorkReqX req) {
		// グループが異常
		if (checkGroup(group) == false) {
			return;
		}

		// データ判定
		if (MnetGroup.existIcAddress(group) == false) {
			return;
		}

		//================================
		// グループ運転要求
		//================================

		try {
			Integer driveItem = req.getDriveItem();
			if (driveItem != null) { MnetGroup.setDriveItem(group, driveItem.intValue()); } // 運転／停止

			Integer modeItem = req.getModeItem();
			if (modeItem != null) { MnetGroup.setModeItem(group, modeItem.intValue()); } // 運転モード

			Integer setTempItem = req.getSetTempItem();
			if (setTempItem != null) { MnetGroup.setSetTempItem(group, setTempItem.intValue()); } // 設定温度

			Integer remoCon = req.getRemoCon();
			if (remoCon != null) { MnetGroup.setRemoCon(group, remoCon.intValue()); } // リモコン禁止

			Integer airDirection = req.getAirDirection();
			if (airDirection != null) { MnetGroup.setAirDirection(group, airDirection.intValue()); } // 風向

			Integer fanSpeed = req.getFanSpeed();
			if (fanSpeed != null) { MnetGroup.setFanSpeed(group, fanSpeed.intValue()); } // ファン速度

			Integer mode = req.getMode();
			if (mode != null) { MnetGroup.setMode(group, mode.intValue()); } // 運転モード

			Integer setTemp = req.getSetTemp();
			if (setTemp != null) { MnetGroup.setSetTemp(group, setTemp.shortValue()); } // 設定温度

			Integer setTemp1 = req.getSetTemp1();
			if (setTemp1 != null) { MnetGroup.setSetTemp1(group, setTemp1.shortValue()); } // 設定温度１

			Integer setTemp2 = req.getSetTemp2();
			if (setTemp2 != null) { MnetGroup.setSetTemp2(group, setTemp2.shortValue()); } // 設定温度２

			Integer setTemp3 = req.getSetTemp3();
			if (setTemp3 != null) { MnetGroup.setSetTemp3(group, setTemp3.shortValue()); } // 設定温度３

			Integer setTemp4 = req.getSetTemp4();
			if (setTemp4 != null) { MnetGroup.setSetTemp4(group, setTemp4.shortValue()); } // 設定温度４

			Integer setTemp5 = req.getSetTemp5();
			if (setTemp5 != null) { MnetGroup.setSetTemp5(group, setTemp5.shortValue()); } // 設定温度５

			Integer controlValue = req.getControlValue();
			if (controlValue != null) { MnetGroup.setMaxSaveValue(group, controlValue); } // 制御値

			Integer ventMode = req.getVentMode();
			if (ventMode != null) { MnetGroup.setVentMode(group, ventMode); } // 換気モード

			Integer humid = req.getHumid();
			if (humid != null) { MnetGroup.setHumid(group, humid); } // 加湿モード

			Integer vent24h = req.getVent24h();
			if (vent24h != null) { MnetGroup.setVent24h(group, vent24h); } // 24時間換気SW

			Integer drive = req.getDrive();
			if (drive != null) { MnetGroup.setDrive(group, drive.intValue()); } // 運転／停止(グループ単位)

			req.trace(group);
		} catch (RuntimeException e) {
			// スタックトレース
			e.printStackTrace();
		}
	}

	/**
	 * 指定制御 容量制御
	 *
	 * @param statusWPRArray 運転状況データ
	 */
	private void ocCapacityReq(WorkStatusX[] statusWPRArray) {
		// カレンダー取得
		Calendar cal = Manager.InsTimerManager.getCalendarPrev();

		// 現在分取得
		int min = cal.get(Calendar.MINUTE);

		// 分の下１桁が３のとき、変化がなくても容量制限を再要求する
		boolean reserve = false;
		// Minutes ending in 3 (3, 13, 23 ...) resend a nonzero capacity limit to AIC units even
		// without a change, so a lost command is repeated every ten minutes.
		if (min % 10 == 3) {
			reserve = true;
		}

		//================================
		// 室外機
		//================================
		for (int ADRS = 51; ADRS <= 100; ADRS++) {
			// Outdoor units are handled before indoor ones; both compare against
			// prevCapacityPatternList, which is replaced only after both loops.
			ocCapacityReqOc(ADRS);
		}

		//================================
		// 室内機
		//================================
		for (int ADRS = 1; ADRS <= 50; ADRS++) {
			ocCapacityReqIc(reserve, ADRS, statusWPRArray);
		}

		//================================
		// 保存
		//================================
		this.prevCapacityPatternList = CapacityPatternList;
	}

	/**
	 * OC 指定制御(容量制御)
	 *
	 * @param ADRS アドレス
	 */
	private void ocCapacityReqOc(int ADRS) {
		try {
		//============================
		// 変数初期化処理
		//============================
			int prevPatternNo = 0;
			int newPatternNo = 0;

		//============================
		// 前回値
		//============================
			if (this.prevCapacityPatternList != null) {
				CapacityPatternRecord record = this.prevCapacityPatternList[ADRS];
				if (record != null) {
					prevPatternNo = record.getControlContents_i();
				}
			}

		//============================
		// 新規値
		//============================
			if (CapacityPatternList != null) {
				CapacityPatternRecord record = CapacityPatternList[ADRS];
				if (record != null) {
					newPatternNo = record.getControlContents_i();
				}
			}

		//============================
		// 設定
		//============================
			if (prevPatternNo != newPatternNo) {
				// 型式
				int model = MnetUnit.getModel(ADRS);

				//-------------------------
				// 対象機器判定
				//-------------------------
				if (   (model == 0x03)
					|| (model == 0x06)
					|| (model == 37)
				) {
					// 最大節電要求
					setMaxSaveValueUnitPeakCut(ADRS, changeMaxSaveValue(newPatternNo));
				}

			}
		}
		catch (RuntimeException e) {
			// A failing address is logged and skipped; the other addresses keep being processed.
			System.out.println("!!! [MM:ocCapacityReq-OC : Exception] !!!");
		}
	}

	/**
	 * IC 指定制御(容量制御)
	 *
	 * @param reserve true:変化がなくても要求
	 * @param ADRS アドレス
	 * @param statusWPRArray 運転状況
	 */
	private void ocCapacityReqIc(boolean reserve, int ADRS, WorkStatusX[] statusWPRArray) {
		try {
		//============================
		// 変数初期化処理
		//============================
			int prevPatternNo = 0;
			int newPatternNo = 0;

		//============================
		// 前回値
		//============================
			if (this.prevCapacityPatternList != null) {
				CapacityPatternRecord record = this.prevCapacityPatternList[ADRS];
				if (record != null) {
					prevPatternNo = record.getControlContents_i();
				}
			}

		//============================
		// 新規値
		//============================
			if (CapacityPatternList != null) {
				CapacityPatternRecord record = CapacityPatternList[ADRS];
				if (record != null) {
					newPatternNo = record.getControlContents_i();
				}
			}

			//容量制限値が変化した場合、または再要求時
			if((prevPatternNo != newPatternNo) || (reserve && newPatternNo != 0)) {
				//-------------------------
				// 対象機器判定
				//-------------------------
				if (MnetUnit.getModel(ADRS) == 35) {
					//------------------------------------
					// 変数処理
					//------------------------------------

					// 制御コンテンツ
					int contents = 0;
					// グループ
					int Rgroup = MnetUnit.getGroup(ADRS);

					// Contents stays 0 when the group is invalid or its status is missing, which
					// lets the limit be sent.
					if (checkGroup(Rgroup)) {
						try {
							// 制御コンテンツ
							contents = statusWPRArray[Rgroup].getControlContents();
						}
						catch (RuntimeException e) {}
					}

					//------------------------------------
					// 判定
					//------------------------------------
					if (contents != 2) {
						// 最大節電要求
						setMaxSaveValueUnitPeakCut(ADRS, changeMaxSaveValue(newPatternNo));

						// 状態変更
						AICCapPtnReserveSt[ADRS] = false;
					}
					else{
						// 状態変更 (要求保留)
						AICCapPtnReserveSt[ADRS] = true;
					}
				}
			}
			//容量制限値が変化しない場合、
			else{
				// With no pattern change, a request held back while the group was in control
				// contents 2 is sent once it leaves state 2; entering state 2 while idle only
				// marks it held.
				if ((newPatternNo != 0) && (MnetUnit.getModel(ADRS) == 35)) {
					//------------------------------------
					// 変数処理
					//------------------------------------

					// 制御コンテンツ
					int contents = 0;
					// グループ
					int Rgroup = MnetUnit.getGroup(ADRS);

					if (checkGroup(Rgroup)) {
						try {
							// 制御コンテンツ
							contents = statusWPRArray[Rgroup].getControlContents();
						}
						catch (RuntimeException e) {}
					}

					//------------------------------------
					// 判定
					//------------------------------------
					// 要求保留中
					if (AICCapPtnReserveSt[ADRS] && (contents != 2)) {
						// 最大節電要求
						setMaxSaveValueUnitPeakCut(ADRS, changeMaxSaveValue(newPatternNo));

						// 状態変更
						AICCapPtnReserveSt[ADRS] = false;
					}
					// 要求保留なし
					else if (AICCapPtnReserveSt[ADRS] == false){
						if (contents == 2) {
							// 状態変更
							AICCapPtnReserveSt[ADRS] = true;
						}
					}
				}
			}
		}
		catch (RuntimeException e) {
			System.out.println("!!! [MM:ocCapacityReq-AIC : Exception] !!!");
		}
	}

	/**
	 * 制御値変更
	 *
	 * @param press 制御コンテンツ
	 * @return 制御値
	 */
	private static int changeMaxSaveValue(int press) {
		// Pattern number to percent limit: 0 gives 100 (no limit), 1 gives 60, 2 gives 70, 3 gives
		// 80, 4 gives 90, 5 gives 50; unknown numbers give 100.
		switch (press) {
		case 0:
			return 100;
		case 1:
			return 60;
		case 2:
			return 70;
		case 3:
			return 80;
		case 4:
			return 90;
		case 5:
			return 50;
		default:
			return 100;
		}
	}

	//==================================================================
	// 制約限界温度
	//==================================================================

	/**
	 * 制約限界温度
	 *
	 * @param group グループ
	 * @param data 制約限界温度
	 */
	public synchronized void setTemptLimitData(int group, TempLimitData data) {
		// グループ対象外
		if (checkGroup(group) == false) {
			return;
		}

		// データなし
		if (data == null) {
			return;
		}

		//===========================
		// 変更通知
		//===========================

		if (isInitSt() == false) {
			// データなし
			if (TempLimitUpdate == null) {
				// Change flags are kept only before M-net status is normal; afterwards the value
				// is written directly and no later resend is needed.
				TempLimitUpdate = new boolean[51];
			}

			// 変更あり
			TempLimitUpdate[group] = true;
		}

		//===========================
		// 値
		//===========================

		// 設定
		MnetGroup.setTempLimitData(group, data.getJNI());
	}

	/**
	 * 制約限界温度
	 *
	 * @param group グループ
	 */
	private void setTempLimitData(int group) {
		// データがない
		if ((TempLimitSyokai == false) && (MnetGroup.existRcAddress(group) == false)) {
			// After the first sweep, groups without a remote controller address are skipped.
			return;
		}

		// 設定
		MnetGroup.setTempLimitData(group, TempLimitData.getJNITeiji());
	}

	/**
	 * 制約限界温度 変更
	 *
	 * @param group グループ
	 */
	private synchronized void updateTempLimitData(int group) {
		// データがない
		if (MnetGroup.existIcAddress(group) == false) {
			return;
		}

		// グループ値 取得
		MnetGroup.setTempLimitData(group, MnetGroup.getTempLimitData(group));
	}

	/**
	 * 制約限界温度 システムグループ ＞＞ 処理開始
	 */
	private void controlTempLimitData() {
		//===========================
		// カウンタ
		//===========================
		long nowTimer  = Manager.InsTimerManager.getTimeNow();
		long prevTimer = Manager.InsTimerManager.getTimePrev();
		// Time only adds up while the timer moves forward; a step back adds nothing rather than
		// subtracting.
		if (nowTimer > prevTimer) {
			InitStCounter = InitStCounter + (nowTimer - prevTimer);
		}

		//===========================
		// システムグループ
		//===========================

		if ((LimitGroup == 0) && (InitStCounter < INIT_ST_COUNTER_LIMIT)) {
			// Without an active sweep, work starts only after 3000 ms of counted time, so the
			// check runs about every 3 s.
			return;
		}
		InitStCounter = 0;

		//===========================
		// 全体 ＞＞ 初回 フラグ更新
		//===========================
		boolean prevInitSt = InitSt;
		InitSt = isInitSt();

		// 状態変更
		if (InitSt) {
			// On the first cycle where M-net status turns normal, a full sweep starts with
			// TempLimitSyokai set so every group gets the fixed data.
			if (prevInitSt == false) {
				TempLimitSyokai = true; // 初回開始
				LimitGroup = 1;
			}
		}
		else {
			// While M-net status is not normal no group is processed.
			LimitGroup = 0;
		}

		//===========================
		// 対象
		//===========================
		// 対象なし
		if (LimitGroup > 50) {
			// After group 50 the sweep ends and the update flags and first-time flag are cleared.
			LimitGroup = 0;
			TempLimitUpdate = null;
			TempLimitSyokai = false;
		}

		// 処理
		while (true) {
			// At most one group is written per call; groups with nothing to do are skipped in the
			// same call, which spreads writes over cycles.
			if (checkGroup(LimitGroup) == false) {
				break;
			}

			// グループ 設定値更新
			if (   (TempLimitUpdate != null)
				&& (TempLimitUpdate[LimitGroup])
			) {
				updateTempLimitData(LimitGroup);

				// 次へ
				LimitGroup++;

				break;
			}
			// システムグループ 制約限界温度有効
			else if (isTempLimit(LimitGroup)) {
				setTempLimitData(LimitGroup);

				// 次へ
				LimitGroup++;
				
				break;
			}
			// 次のグループ
			else {
				LimitGroup++;
			}
		}
	}

	//=========================================
	// 初回終了判定(ユニット)
	//=========================================

	/**
	 * 全体 ＞＞ 初回 フラグ
	 *
	 * @return true:M-net 動作ステータス正常
	 */
	public boolean isInitSt() {
		if (WorkUtil.isMnetStatusNormal(getMnetStatus())) {
			return true;
		}

		return false;
	}

	/**
	 * 初回 ＞＞ ステータス
	 *
	 * @param 1:アドレス
	 */
	public boolean isInitSt(int address) {
		if (getMnetStatusUnit(address) == 0x32) {
			return true;
		}

		return false;
	}

	/**
	 * 判定 制約限界温度 有効
	 *
	 * @param group グループ
	 *
	 * @return 判定 true:有効 false:無効
	 */
	private boolean isTempLimit(int group) {
		// データがない
		if (MnetGroup.existIcAddress(group) == false) {
			return false;
		}

		int fg = MnetGroup.getTempLimit(group);
		if (fg == 1) {
			return true;
		}

		return false;
	}

	//==================================================================
	// M-Net共通
	//==================================================================

	/**
	 * グループデータ取得
	 *
	 * @param group グループ
	 * @return グループデータ
	 */
	public MnetGroupBulk getMnetGroupBulk(int group) {
		// グループ対象外
		if (checkGroup(group) == false) {
			return null;
		}

		//================================
		// データ判定
		//================================
		return MnetGroupBulk.getIns(group, MnetGroup.getBulk(group));
	}

	/**
	 * グループデータ リスト取得
	 *
	 * @param list リスト
	 * @return グループデータ リスト
	 */
	private MnetGroupBulk[] getMnetGroupBulk(boolean[] list) {
		// 初期化
		MnetGroupBulk[] mnetBulkList = new MnetGroupBulk[51];

		//--------------------------------
		// コントロール
		//--------------------------------
		// 順番に取得
		for (int group = 1; group <= 50; group++) {
			//================================
			// 対象グループ外
			//================================
			if (list[group] == false) {
				continue;
			}

			//================================
			// グループデータ
			//================================
			mnetBulkList[group] = getMnetGroupBulk(group);
		}

		return mnetBulkList;
	}

	/**
	 * 指定のグループに属するアドレスが存在するかチェックする
	 *
	 * @param list アドレスが格納されたVector
	 * @param nowAddress チェックするグループ
	 * @return true:存在する false:存在しない
	 */
	public boolean isGroup(Vector list, int nowAddress) {
		//============================
		// データ
		//============================
		if (list == null) {
			return false;
		}

		Enumeration addressEnum = list.elements();
		while (addressEnum.hasMoreElements()) {
			try {
				int addressNo = ((Integer) addressEnum.nextElement()).intValue();
				// 2.IC
				if (addressNo >= 1 && addressNo <= 50) {
					// データ判定
					int model = MnetUnit.getModel(addressNo);
					// a.型式あり かつ 対象グループ
					if (model != 0x63 && MnetUnit.getGroup(addressNo) == nowAddress) {
						return true;
					}
				}
				// 3.OC
				else if (addressNo >= 51 && addressNo <= 100) {
					// データ判定
					int model = MnetUnit.getModel(addressNo);
					// a.型式あり
					if (model != 0x63) {
						// 冷媒内ＩＣ情報取得
						Vector refSystem = MnetUnit.getRefSystemInfo(addressNo);

						// データがある
						Enumeration refSystemEnum = refSystem.elements();
						while (refSystemEnum.hasMoreElements()) {
							// 冷媒系統IC
							ModelAddress ma = (ModelAddress) refSystemEnum.nextElement();

							// アドレス 取得
							int icAddress = ma.getAddress();
							// 型式あり かつ 対象グループ
							if ((icAddress >= 1 && icAddress <= 50)
								&& (ma.getModel() != 0x63)
								&& (MnetUnit.getModel(icAddress) != 0x63)
								&& (MnetUnit.getGroup(icAddress) == nowAddress)) {
								return true;
							}

						}
					}

				}
			}
			catch(RuntimeException e1){}

		}

		return false;

	}

	//==================================================================
	// 予約グループ指定
	//==================================================================

	/**
	 * 予約グループ指定 (コントロールグループ構成IC対応)
	 *
	 * ＤＤＣ予約データ(902byte) : 先頭2byteに件数、以降３byteずつ(グループ、アドレス、接点)
	 *
	 * @param resTemp グループ毎のＤＣデータ
	 */
	public void setReservationGroup(Vector[] resTemp) {

		final int maxResOdrGrp = 50;
		final int maxDdcDataByte = 902; // ＤＤＣ予約Max Byte
		byte[] bulk = new byte[maxResOdrGrp]; // 予約データArray
		byte[] ddcBulk = new byte[maxDdcDataByte]; // ＤＤＣ予約データArray
		int ddcAddrNo = 0; // ＤＤＣアドレスNo.
		try {

			//================================
			// ＩＣ
			//================================

			// ＩＣ
			for (int group = 1; group <= 50; group++) {
				// bulk is 0-based, so group g goes to index g-1.
				bulk[group - 1] = 0x00;

				//================================
				// グループ対応予約
				//================================
				// データがない
				Vector v = resTemp[group];
				if ((v == null) || (v.isEmpty())) {
					continue;
				}

				bulk[group - 1] = 0x01;

				//================================
				// ＤＤＣ判定
				//================================

				// ＤＣ判定処理
				for(int i = 0; i < v.size(); i++) {
					// データレコード
					DCData data = (DCData)v.elementAt(i);

					// アドレス・接点取得
					int address = data.getAddress();
					int contact  = data.getContact();

					// グループ
					ddcBulk[2 + ddcAddrNo*3] = (byte)group;

					// アドレス
					ddcBulk[3 + ddcAddrNo*3] = (byte)address;

					// 接点
					ddcBulk[4 + ddcAddrNo*3] = (byte)contact;

					// アドレス追加
					ddcAddrNo++;
				}
			}

		} catch (RuntimeException e) {} // 処理を終了

		// バイトアレイ用MSB・LSB設定
		ddcBulk[0] = (byte) (( ddcAddrNo & 0xFF00 ) >>> 8);
		// The count is stored big-endian, e.g. 5 entries gives 0x00,0x05.
		ddcBulk[1] = (byte) (( ddcAddrNo & 0x00FF ) >>> 0);

		// グループ設定
		MnetSystem.setReservationGroup(bulk);

		// ＤＣ予約設定
		MnetSystem.setDdcGroup(ddcBulk);
	}

	//==================================================================
	// DC
	//==================================================================

	/**
	 * 運転 監視
	 *
	 *
	 * @param dcData コントロールグループ構成IC
	 * @param view 監視接点で運転状態を表示する
	 */
	private String getDCDrive(DCData dcData, boolean view) {
		if (dcData == null) {
			return null;
		}

		//================================
		// 運転 監視
		//================================

		// ＤＣ
		int address = dcData.getAddress();
		int contact = dcData.getContact();

		// DRIVEデータ
		return MnetUnit.getDCDrive(address, contact, view);
	}

	/**
	 * 運転状態 設定( 全台 )
	 *
	 * @param list コントロールグループ構成IC
	 * @param drv ＯＮ／ＯＦＦ
	 */
	public void setDCDrive(Vector list, int drv) {
		setDCDrive(list, drv, false);
	}

	/**
	 * 運転状態 設定( 全台 )
	 *
	 * @param list コントロールグループ構成IC
	 * @param drv ＯＮ／ＯＦＦ
	 * @param isLocal true:ローカルスケジュール false:運転変更
	 */
	private void setDCDrive(Vector list, int drv, boolean isLocal) {
		if (list == null) {
			return;
		}

		//--------------------------------
		// 範囲チェック
		//--------------------------------
		if (MnetGroupUtil.checkDCDrive(drv) == false) {
			return;
		}

		//--------------------------------
		// コントロール
		//--------------------------------
		// 順番に取得
		for (int address = 1; address <= 50; address++) {
			Integer[] dArray = null;
			Enumeration bulkEnu = list.elements();
			while (bulkEnu.hasMoreElements()) {
				// ＤＣ
				DCData data = (DCData) bulkEnu.nextElement();

				// Entries for the same address are collected into one array indexed by contact, so
				// one setDCDrive call covers all contacts of that address. Contacts must be 0-6.
				if (address != data.getAddress()) {
					continue; // 対象外
				}

				// 配列なし
				if (dArray == null) {
					dArray = new Integer[7];
				}

				// 設定
				dArray[data.getContact()] = new Integer(drv);
			}

			//================================
			// 設定処理
			//================================
			// データがある
			if (dArray != null) {
				// 設定
				MnetUnit.setDCDrive(address, dArray, isLocal);
			}
		}
	}

	/**
	 * 異常確認 表示／非表示
	 *
	 *
	 * @param address 室内機
	 */
	public String[] getDCErrorSign(int address) {
		return MnetUnit.getDCErrorSign(address);
	}

	/**
	 * 異常確認 表示、非表示
	 *
	 *
	 * @param dcVector コントロールグループ構成ICデータ
	 * @return データ(ONがある場合、ON)
	 */
	private String getDCErrorSign(Vector dcVector) {
		// グループデータ無し
		if ((dcVector == null) || (dcVector.isEmpty())) {
			return null;
		}

		//================================
		// 異常 DDCデータ取得
		//================================
		String[][] ddcErrSign = new String[51][];
		Enumeration dcEnu = dcVector.elements();
		while (dcEnu.hasMoreElements()) {
			try {
				// ＤＣ
				DCData data = (DCData) dcEnu.nextElement();
				int address = data.getAddress();
				int contact = data.getContact();

				// データがない
				if (ddcErrSign[address] == null) {
					if(   (ALARM_SIGN_ON.equals(MnetUnit.getErrorSign(address)))
						&&(MnetDdcUtil.checkAlarmCode(MnetUnit.getAlarmCode(address)))
					){
						// An address whose own alarm sign is ON with a code accepted by
						// checkAlarmCode reports ON at once, before the contact data is read.
						return ALARM_SIGN_ON;
					}

					// ＤＣデータ
					ddcErrSign[address] = MnetUnit.getDCErrorSign(address);
				}

				// 1.ON
				if (ALARM_SIGN_ON.equals(ddcErrSign[address][contact])) {
					return ALARM_SIGN_ON;
				}
			} catch (RuntimeException e) {}
		}

		// OFF
		return ALARM_SIGN_OFF;
	}

	/**
	 * ＤＣオブジェクト取得
	 *
	 *
	 * @param dcVector ＤＣ情報
	 * @return ＤＣオブジェクト
	 */
	public MnetGroupBulk getDCBulk(Vector dcVector) {
		//================================
		// データなし
		//================================
		if ((dcVector == null) || (dcVector.isEmpty())) {
			return null;
		}

		// 代表ＤＣデータ
		DCData data = (DCData) dcVector.firstElement();
		int group = data.getGroup();

		return MnetGroupBulk.getIns(group,
				MnetDdcUtil.createDCBulk(getDCDrive(data, Manager.InsControlGroup.isDdcViewSW(group)), getDCErrorSign(dcVector), getHold(group)));
	}

	//==================================================================
	// 空調条件設定
	//==================================================================

	//=========================================
	// センサー値 (ユニット)
	//=========================================

	/**
	 * センサー値
	 *
	 * @param 1:アドレス
	 * @param 2:sensorNo
	 */
	public short getSensorValue_times10(int address, int sensor) {
		short ret = -32768;

		byte[] data = new byte[3];

		// 吸い込み温度センサ値
		if (sensor == 1) {
			MnetDriver.GetUnitInfo(address, 18, data);
		}
		// 吹き出し配管センサ値
		else if (sensor == 2) {
			MnetDriver.GetUnitInfo(address, 19, data);
		}

		// センサー種別判定
		if ((data[2] != (byte)0x11) && (data[2] != (byte)0x1A)) {
			// Type 0x11 or 0x1A is required; other types return -32768.
			return -32768;
		}

		// 温度・湿度データ 作成
		ret = (short)( ( (short)( (short) (data[0] & 0xFF) ) << 8 ) | ( (short) (data[1] & 0xFF) ) );

		// データ判定(温度・湿度データ)
		if ((ret < -7999) || (ret > 7999)) {
			// Only -7999..7999 (-799.9 to 799.9) counts as a reading.
			return -32768;
		}

		return ret;
	}

	/**
	 * 全グループ 吸込み温度取得
	 *
	 * @return 吸込み温度 (最適制御対象外は null)
	 */
	private Integer[] getAllInletTemp() {
		// 対応データ
		Integer[] taList = new Integer[51];

		// データ取得
		for (int group = 1; group <= 50; group++) {
			// 型式判定
			if (WorkModelUtil.checkOptimized(MnetGroup.getModel(group), MnetGroup.getSubModel(group)) == false) {
				continue;
			}

			int value = MnetGroup.getInletTemp(group);

			// データ
			taList[group] = new Integer(value);
		}

		return taList;
	}

	/**
	 * 温度センサ値取得(×10)
	 *
	 * @param 1:アドレス
	 * @param 2:センサ種別(1:吸込温度センサ、2:吹出温度センサ)
	 */
	private short getTempSensorValue_times10(int address, int sensor) {
		short sensorVal = -32768;

		//================================
		// ＩＣ
		//================================
		// 室内機
		if ((1 <= address) && (50 >= address)) {
			byte[] data = new byte[3];
			// 吸い込み温度センサ値
			if (sensor == 1) {
				MnetDriver.GetUnitInfo(address, 18, data);
			}
			// 吹き出し配管センサ値
			else if (sensor == 2) {
				MnetDriver.GetUnitInfo(address, 19, data);
			}

			// 温度センサー種別判定
			if (data[2] != (byte)0x11) { // なし
				// Unlike getSensorValue_times10 only temperature (0x11) is accepted, since the
				// result is used as a temperature.
				return -32768;
			}

			// 温度データ 作成
			sensorVal = (short)( ( (short)( (short) (data[0] & 0xFF) ) << 8 ) | ( (short) (data[1] & 0xFF) ) );

			// データ判定(温度データ)
			if ((sensorVal < -7999) || (sensorVal > 7999)) {
				return -32768;
			}
		}
		//================================
		// ＡＨＣ
		//================================
		else if ((201 <= address) && (250 >= address)) {
			// AHC units at 201-250 give their values through the AI block: suction at bytes 1-2
			// with type in 3, discharge at 4-5 with type in 6. Other addresses return -32768.
			byte[] data = getAiS(address);

			// 吸い込み温度センサ値
			if (sensor == 1) {
				// センサー種別判定
				if (data[3] != (byte)0x11) {
					return -32768;
				}

				// 温度データ 作成
				sensorVal = (short)( ( (short)( (short) (data[1] & 0xFF) ) << 8 ) | ( (short) (data[2] & 0xFF) ) );
			}
			//　吹き出し配管センサ値
			else if (sensor == 2) {
				// センサー種別判定
				if (data[6] != (byte)0x11) {
					return -32768;
				}

				// 温度データ 作成
				sensorVal = (short)( ( (short)( (short) (data[4] & 0xFF) ) << 8 ) | ( (short) (data[5] & 0xFF) ) );
			}

			// データ判定(温度データ)
			if ((sensorVal < -7999) || (sensorVal > 7999)) {
				return -32768;
			}

		}

		return sensorVal;

	}

	/**
	 * センサー値 文字列
	 *
	 * @param 1:アドレス
	 * @param 2:sensorNo
	 */
	public String getSensorValue(int address, int sensor) {
		//================================
		// 値
		//================================
		short value = getSensorValue_times10(address, sensor);
		if (value == -32768) {
			return UNIT_NOP;
		}

		//================================
		// 数字
		//================================
		return changeSensorValue(value);
	}

	/**
	 * センサー値変換
	 *
	 * @param value 値
	 * @return 変換値
	 */
	private static String changeSensorValue(short value) {
		// 10分の１値
		float num = (float) value / (float) 10;

		// 文字列
		return Float.toString(num);
	}

	/**
	 * 数字変換 (BCD)
	 *
	 * @param byte0 上位値(最上位ビットがマイナスを表す)
	 * @param byte1 整数値
	 * @param byte2 小数値
	 * @return 文字列
	 */
	private static String changeValue(byte byte0, byte byte1, byte byte2) {
		// 文字列バッファ
		StringBuffer sb = new StringBuffer();

		// マイナス値
		byte b0 = byte0;
		// Bit 0x80 of the first byte is the sign; the remaining bits are two BCD digits, printed
		// with toHexString so 0x12 shows as "12".
		if ((b0&0x80) == 0x80) {
			b0 = (byte)(b0&0x7F);

			// 先頭に ('-') を追加
			sb.append("-");
		}

		// 先頭
		if (b0 != (byte)0x00) {
			// Example: bytes 0x01,0x23,0x45 give "123.45"; 0x81,0x00,0x05 give "-100.05";
			// 0x00,0x07,0x05 give "7.05".
			sb.append(Integer.toHexString((int) b0 & 0xFF));
		}

		// 整数
		if (byte1 == (byte)0x00) {
			// 数字 00 追加
			if (b0 != (byte)0x00) {
				sb.append("00");
			}
			// 数字 0 追加
			else {
				sb.append("0");
			}
		}
		else {
			// 16進数 文字列化
			String num = Integer.toHexString((int) byte1 & 0xFF);
			// 上位値があり 1桁なら、0 を 先に追加
			if ((num.length() < 2) && (b0 != (byte)0x00)) {
				sb.append("0");
			}

			// 文字列追加
			sb.append(num);
		}

		// 小数点
		sb.append(".");

		// 小数
		String num = Integer.toHexString((int) byte2 & 0xFF);

		// 1桁なら、0 を 先に追加
		if (num.length() < 2) {
			sb.append("0");
		}

		// 文字列追加
		sb.append(num);

		// 文字列
		return sb.toString();
	}

	/**
	 * センサー値取得(Hi, Lo)
	 *
	 * @param address アドレス
	 * @param dataKind データ種別
	 * @return String取得値
	 */
	private String[] getValue(int address, int dataKind) {

		// 値
		String val[] = new String[2];

		// データサイズ(18byte)
		byte[] data = new byte[18];

		// データ取得
		MnetDriver.GetUnitInfo(address, dataKind, data);

		// データ判定
		if (data[0] == (byte) 0xF0) {
			// 0xF0 in the lead byte marks an unset value and yields an empty string.
			val[0] = UNIT_NOP;
		}
		else {
			// 数字 変換
			val[0] = changeValue(data[0], data[1], data[2]);
		}

		// データ判定
		if (data[3] == (byte) 0xF0) {
			val[1] = UNIT_NOP;
		}
		else {
			// 数字 変換
			val[1] = changeValue(data[3], data[4], data[5]);
		}

		return val;
	}

	/**
	 * センサ値取得 Hi限
	 *
	 * @param address アドレス
	 * @param sensorNo センサー番号(1, 2)
	 *
	 */
	public String[] getHi(int address, int sensorNo) {
		if (sensorNo == 1) {
			// センサ1 Hi限
			return getValue(address, 20);
		}
		else if (sensorNo == 2) {
			// センサ2 Hi限
			return getValue(address, 22);
		}

		return null;
	}

	/**
	 * センサ値取得 Lo限
	 *
	 * @param address アドレス
	 * @param sensorNo センサー番号(1, 2)
	 *
	 */
	public String[] getLo(int address, int sensorNo) {
		if (sensorNo == 1) {
			// センサ1 Lo限
			return getValue(address, 21);
		}
		else if (sensorNo == 2) {
			// センサ2 Lo限
			return getValue(address, 23);
		}

		return null;
	}

	/**
	 * センサー値調整値取得
	 *
	 * @param address アドレス
	 * @param sensorNo センサー番号
	 *
	 */
	public String[] getOffset(int address, int sensorNo) {
		// データサイズ(13byte：調整値4種(3byte)＋センサ種別(1byte))
		byte[] data = new byte[13];

		// データ取得
		if (sensorNo == 1) {
			// センサ1 調整値
			MnetDriver.GetUnitInfo(address, 24, data);
		}
		else if (sensorNo == 2) {
			// センサ2 調整値
			MnetDriver.GetUnitInfo(address, 25, data);
		}
		else {
			return null;
		}

		// センサ調整値
		String ret[] = new String[5];

		// 調整値1
		if (data[0] == (byte) 0xF0) { // ""
			ret[0] = UNIT_NOP;
		}
		else {
			// 数字 変換
			ret[0] = changeValue(data[0], data[1], data[2]);
		}

		// 調整値2
		if (data[3] == (byte) 0xF0) { // ""
			ret[1] = UNIT_NOP;
		}
		else {
			// 数字 変換
			ret[1] = changeValue(data[3], data[4], data[5]);
		}

		// 調整値3
		if (data[6] == (byte) 0xF0) { // ""
			ret[2] = UNIT_NOP;
		}
		else {
			// 数字 変換
			ret[2] = changeValue(data[6], data[7], data[8]);
		}

		// 調整値4
		if (data[9] == (byte) 0xF0) { // ""
			ret[3] = UNIT_NOP;
		}
		else {
			// 数字 変換
			ret[3] = changeValue(data[9], data[10], data[11]);
		}

		// センサータイプ データ
		if (data[12] == (byte) 0x11) { // 温度
			ret[4] = SENSOR_TEMP;
		}
		else if (data[12] == (byte) 0x1A) { // 湿度
			ret[4] = SENSOR_HUMIDITY;
		}
		else { // なし
			ret[4] = SENSOR_DISABLE;
		}

		return ret;
	}

	/**
	 * 閾値・通知アドレス情報取得
	 *
	 * @param address アドレス
	 * @param sensorNo センサー番号
	 */
	public Vector getNotify(int address, int sensorNo) {
		// データサイズ(3byte)
		byte[] data = new byte[3];

		// データ取得
		if (sensorNo == 1) {
			// センサ1 閾値・通知アドレス情報
			MnetDriver.GetUnitInfo(address, 26, data);
		}
		else if (sensorNo == 2) {
			// センサ2 閾値・通知アドレス情報
			MnetDriver.GetUnitInfo(address, 27, data);
		}
		else {
			return null;
		}

		// 閾値・通知アドレス情報
		return checkNotify(data);
	}

	/**
	 * 通知アドレス有無取得(Hi : Lo)
	 *
	 * @param data 閾値・通知アドレス情報
	 * @return 有無
	 */
	private static Vector checkNotify(byte[] data) {
		//============================
		// 判定
		//============================

		// 設定値引用
		int hiON = (data[0] & 0x20); // 閾値Hi
		int loON = (data[0] & 0x04); // 閾値Lo

		// 未設定
		if ((hiON == 0) && (loON == 0)) {
			return null;
		}

		//============================
		// 戻り値
		//============================

		// ベクタ生成

		Vector ret = new Vector(2);

		// データ取得
		int hiOK = (data[1] & 0x20);
		int loOK = (data[1] & 0x04);

		// Hi 通知
		if ((hiON != 0) && (hiOK == 0)) {
			ret.addElement(new Integer(1));
		}
		// Lo 通知
		if ((loON != 0) && (loOK == 0)) {
			ret.addElement(new Integer(3));
		}
		// Hi 警報
		if ((hiON != 0) && (hiOK != 0)) {
			ret.addElement(new Integer(0));
		}
		// Lo 警報
		if ((loON != 0) && (loOK != 0)) {
			ret.addElement(new Integer(2));
		}

		return ret;
	}

	/**
	 * 警報報知情報取得
	 *
	 * @param address アドレス
	 * @param sensorNo センサー番号
	 *
	 */
	public String[] getAlarmSign(int address, int sensorNo) {
		// データサイズ(1byte)
		byte[] data = new byte[1];

		// データ取得
		if (sensorNo == 1) {
			// センサ1 警報報知情報
			MnetDriver.GetUnitInfo(address, 28, data);
		}
		else if (sensorNo == 2) {
			// センサ2 警報報知情報
			MnetDriver.GetUnitInfo(address, 29, data);
		}
		else {
			return null;
		}

		// Hi
		int hi = (data[0] & 0x20);
		// Lo
		int lo = (data[0] & 0x04);

		String ret[] = new String[2];

		// Hi
		if (hi != 0) {
			ret[0] = ALARM_SIGN_ON;
		}
		else {
			ret[0] = ALARM_SIGN_OFF;
		}
		// Lo
		if (lo != 0) {
			ret[1] = ALARM_SIGN_ON;
		}
		else {
			ret[1] = ALARM_SIGN_OFF;
		}

		return ret;
	}

	/**
	 * 数字 設定 (BCD変換)
	 *
	 * @param value 値
	 * @return バイト配列
	 */
	private static byte[] changeValue(int value) {
		// 負の符号
		int minus = 0;
		// Example: -12345 gives numA 1, numB 23, numC 45 and BCD bytes 0x81,0x23,0x45. Values
		// above 999999 do not fit the lead byte's two digits.
		if (value < 0) {
			// 絶対値
			value = Math.abs(value);

			// 符号フラグ
			minus = 1;
		}

		int numA = value / 10000;
		int numB = value % 10000 / 100;
		int numC = value % 100 / 1;

		// 型変換
		byte[] ret = new byte[3];

		// 10進数 → 16進数
		ret[0] = (byte) Integer.parseInt(Integer.toString(numA), 16);
		// Parsing the decimal text as hex turns 23 into 0x23, which is the BCD form.
		ret[1] = (byte) Integer.parseInt(Integer.toString(numB), 16);
		ret[2] = (byte) Integer.parseInt(Integer.toString(numC), 16);

		// 負の符号
		if (minus == 1) {
			ret[0] = (byte) (ret[0] | (byte) 0x80);
		}

		return ret;
	}

	/**
	 * センサー値設定
	 *
	 * @param dataKind データ種別
	 * @param address アドレス
	 * @param hiVal 値1
	 * @param loVal 値2
	 *
	 */
	private void setValue(int dataKind, int address, Integer hiVal, Integer loVal) {
		// データサイズ(18byte)
		byte[] data = new byte[18];

		//================================
		// Hi
		//================================
		// 変更なし
		if (hiVal == null) {
			// 0xFE in the lead byte means "leave unchanged" and 0xF0 means "clear";
			// Integer.MAX_VALUE from the caller selects the clear form.
			data[0] = ((byte) 0xFE);  // Int null 対応
			data[1] = ((byte) 0x00);  // Int null 対応
			data[2] = ((byte) 0x00);  // Int null 対応

		}
		// F0変換
		else if (hiVal.intValue() == Integer.MAX_VALUE) {
			data[0] = ((byte) 0xF0);  // F0変換
			data[1] = ((byte) 0x00);  // F0変換
			data[2] = ((byte) 0x00);  // F0変換
		}
		else {
			byte[] changeData = changeValue(hiVal.intValue());
			data[0] = changeData[0];
			data[1] = changeData[1];
			data[2] = changeData[2];
		}

		//================================
		// Lo
		//================================
		// 変更なし
		if (loVal == null) {
			data[3] = ((byte) 0xFE);  // Int null 対応
			data[4] = ((byte) 0x00);  // Int null 対応
			data[5] = ((byte) 0x00);  // Int null 対応
		}
		// F0変換
		else if (loVal.intValue() == Integer.MAX_VALUE) {
			data[3] = ((byte) 0xF0);  // F0変換
			data[4] = ((byte) 0x00);  // F0変換
			data[5] = ((byte) 0x00);  // F0変換
		}
		else {
			byte[] changeData = changeValue(loVal.intValue());
			data[3] = changeData[0];
			data[4] = changeData[1];
			data[5] = changeData[2];
		}

		//================================
		// 残り (変更なし)
		//================================
		data[6] = ((byte) 0xFE);  // Int null 対応
		// The four trailing slots are always sent as "unchanged".
		data[7] = ((byte) 0x00);  // Int null 対応
		data[8] = ((byte) 0x00);  // Int null 対応

		data[9] = ((byte) 0xFE);  // Int null 対応
		data[10] = ((byte) 0x00);  // Int null 対応
		data[11] = ((byte) 0x00);  // Int null 対応

		data[12] = ((byte) 0xFE);  // Int null 対応
		data[13] = ((byte) 0x00);  // Int null 対応
		data[14] = ((byte) 0x00);  // Int null 対応

		data[15] = ((byte) 0xFE);  // Int null 対応
		data[16] = ((byte) 0x00);  // Int null 対応
		data[17] = ((byte) 0x00);  // Int null 対応

		//============================
		// セット
		//============================
		MnetDriver.SetUnitInfo(address, dataKind, data);
	}

	/**
	 * センサ値設定 Hi限
	 *
	 * @param address アドレス
	 * @param sensorNo センサー番号(1, 2)
	 *
	 */
	public void setHi(int address, int sensorNo, Integer hiVal, Integer loVal) {
		if (sensorNo == 1) {
			setValue(20, address, hiVal, loVal);
		}
		else if (sensorNo == 2) {
			setValue(22, address, hiVal, loVal);
		}
	}

	/**
	 * センサ値設定 Lo限
	 *
	 * @param address アドレス
	 * @param sensorNo センサー番号(1, 2)
	 *
	 */
	public void setLo(int address, int sensorNo, Integer hiVal, Integer loVal) {
		if (sensorNo == 1) {
			setValue(21, address, hiVal, loVal);
		}
		else if (sensorNo == 2) {
			setValue(23, address, hiVal, loVal);
		}
	}

	/**
	 * センサー値調整値設定
	 *
	 * @param address アドレス
	 * @param sensorNo センサー番号
	 *
	 */
	public void setOffset(int address, int sensorNo, Integer adjustment1,
			Integer adjustment2, Integer adjustment3, Integer adjustment4, String sensorTypeData) {

		// データサイズ(13byte：調整値4種(3byte)＋センサ種別(1byte))
		byte[] data = new byte[13];

		// 調整値1
		if (adjustment1 == null) {
			data[0] = (byte) 0xFE;
			data[1] = (byte) 0x00;
			data[2] = (byte) 0x00;
		}
		// F0変換
		else if (adjustment1.intValue() == Integer.MAX_VALUE) {
			data[0] = (byte) 0xF0;
			data[1] = (byte) 0x00;
			data[2] = (byte) 0x00;
		}
		else {
			byte[] changeData = changeValue(adjustment1.intValue());
			data[0] = changeData[0];
			data[1] = changeData[1];
			data[2] = changeData[2];
		}

		// 調整値2
		if (adjustment2 == null) {
			data[3] = (byte) 0xFE;
			data[4] = (byte) 0x00;
			data[5] = (byte) 0x00;
		}
		// F0変換
		else if (adjustment2.intValue() == Integer.MAX_VALUE) {
			data[3] = (byte) 0xF0;
			data[4] = (byte) 0x00;
			data[5] = (byte) 0x00;
		}
		else {
			byte[] changeData = changeValue(adjustment2.intValue());
			data[3] = changeData[0];
			data[4] = changeData[1];
			data[5] = changeData[2];
		}

		// 調整値3
		if (adjustment3 == null) {
			data[6] = (byte) 0xFE;
			data[7] = (byte) 0x00;
			data[8] = (byte) 0x00;
		}
		// F0変換
		else if (adjustment3.intValue() == Integer.MAX_VALUE) {
			data[6] = (byte) 0xF0;
			data[7] = (byte) 0x00;
			data[8] = (byte) 0x00;
		}
		else {
			byte[] changeData = changeValue(adjustment3.intValue());
			data[6] = changeData[0];
			data[7] = changeData[1];
			data[8] = changeData[2];
		}

		// 調整値4
		if (adjustment4 == null) {
			data[9] = (byte) 0xFE;
			data[10] = (byte) 0x00;
			data[11] = (byte) 0x00;
		}
		// F0変換
		else if (adjustment4.intValue() == Integer.MAX_VALUE) {
			data[9] = (byte) 0xF0;
			data[10] = (byte) 0x00;
			data[11] = (byte) 0x00;
		}
		else {
			byte[] changeData = changeValue(adjustment4.intValue());
			data[9] = changeData[0];
			data[10] = changeData[1];
			data[11] = changeData[2];
		}

		// 変更なし
		if (sensorTypeData == null) { // Int null 対応
			data[12] = (byte) 0xFE;
		}
		// 温度
		else if (sensorTypeData.equals(SENSOR_TEMP)) {
			data[12] = (byte) 0x11;
		}
		// 湿度
		else if (sensorTypeData.equals(SENSOR_HUMIDITY)) {
			data[12] = (byte) 0x1A;
		}
		// なし
		else if (sensorTypeData.equals(SENSOR_DISABLE)) {
			data[12] = 0x00;
		}
		// 変更なし
		else { // Int null 対応
			data[12] = (byte) 0xFE;
		}

		//============================
		// セット
		//============================
		if (sensorNo == 1) {
			MnetDriver.SetUnitInfo(address, 24, data);
		}
		else if (sensorNo == 2) {
			MnetDriver.SetUnitInfo(address, 25, data);
		}
	}

	/**
	 * カウント値計算
	 *
	 * @param countH
	 * @param countM
	 * @param countI
	 * @param countL
	 * @return 計算値
	 */
	private static Integer calcCount(byte countH, byte countM, byte countI, byte countL) {
		int ret = 0;

		// 計算処理(1 byte)
		ret = ret | ((int) ((countH << 24) & ~0x00FFFFFF));
		// The four bytes form a big-endian int; the mask on the top byte drops sign-extension bits
		// from the other shifts. Example: 0x00,0x01,0x86,0xA0 gives 100000.
		ret = ret | ((int) ((countM << 16) &  0x00FF0000));
		ret = ret | ((int) ((countI <<  8) &  0x0000FF00));
		ret = ret | ((int) ((countL <<  0) &  0x000000FF));

		// 有効値
		if ((ret >= 0) && (ret <= 99999999)) {
			// Only 0..99999999 (eight decimal digits) counts; a top bit set gives a negative value
			// and null.
			return new Integer(ret);
		}

		return null;
	}

	/**
	 * パルス計算
	 *
	 * @param pulseH パルス(上位)
	 * @param pulseL パルス(下位)
	 * @return 計算値 x/100
	 */
	private static Integer calcPulse(byte pulseH, byte pulseL) {
		int ret = 0;

		// 計算処理
		ret = ret | ((int) ((pulseH << 8) & 0xFF00));
		ret = ret | ((int) ((pulseL << 0) & 0x00FF));

		// 有効値 0.01-100
		if ((ret >= 1) && (ret <= 10000)) {
			// Valid 1..10000, that is 0.01 to 100.00 once divided by 100.
			return new Integer(ret);
		}

		return null;

	}

	/**
	 * 積算カウント値取得
	 *
	 * @param 積算分
	 *
	 */
	public AccountMSmpData getAccountMSmpData(int no, int countNo) {

		// データサイズ(23byte)
		byte[] data = new byte[23];

		// データ取得
		if (countNo == 1) {
			// 積算カウント値1
			MnetDriver.GetUnitInfo(no, 36, data);
		}
		else if (countNo == 2) {
			// 積算カウント値2
			MnetDriver.GetUnitInfo(no, 37, data);
		}
		else if (countNo == 3) {
			// 積算カウント値3
			MnetDriver.GetUnitInfo(no, 38, data);
		}
		else if (countNo == 4) {
			// 積算カウント値4
			MnetDriver.GetUnitInfo(no, 39, data);
		}
		else {
			return null;
		}

		//============================
		// 日時
		//============================

		int year = data[0];
		// A two-digit year is read as 2000-2099.
		if ((year < 0) || (year > 99)) {
			return null;
		}
		// 年変換
		year = 2000 + year;

		byte month = data[1];
		if ((month < 1) || (month > 12)) { // 1-12に来るのが正常値
			return null;
		}
		byte day = data[2];
		if ((day < 1) || (day > 31)) { // 1-31に来るのが正常値
			return null;
		}

		//============================
		// カウント値
		//============================

		Integer elec = calcCount(data[3], data[4], data[5], data[6]);
		// Any one invalid counter makes the whole record null.
		if (elec == null) {
			return null;
		}
		Integer gas = calcCount(data[7], data[8], data[9], data[10]);
		if (gas == null) {
			return null;
		}
		Integer water = calcCount(data[11], data[12], data[13], data[14]);
		if (water == null) {
			return null;
		}
		Integer liquid = calcCount(data[15], data[16], data[17], data[18]);
		if (liquid == null) {
			return null;
		}
		Integer opeTime = calcCount(data[19], data[20], data[21], data[22]);
		if (opeTime == null) {
			return null;
		}

		return new AccountMSmpData(year,
								   month,
								   day,
								   elec,
								   gas,
								   water,
								   liquid,
								   opeTime
		);
	}

	/**
	 * カウント値
	 *
	 * @return null可
	 *
	 */
	public Integer[] getMeterValue(int address) {
		// サイズ
		byte[] b = new byte[28];

		// 処理
		MnetDriver.GetUnitInfo(address, 33, b);

		// カウント値
		Integer[] iA = new Integer[5];

		// コントロール
		for(int count = 1; count <= 4; count++) {
			//================================
			// バイト(1)
			//================================
			int i = (count - 1) * 7;

			//================================
			// 計算
			//================================
			iA[count] = calcCount(b[i + 0], b[i + 1], b[i + 2], b[i + 3]);
		}

		return iA;
	}

	/**
	 * カウント値取得(電力量)
	 *
	 * @param ユニット
	 * @param カウンタNo.
	 *
	 * @return null可
	 *
	 */
	public Long getMeterValueWatt(int address, int countNo) {
		// サイズ
		byte[] b = new byte[28];

		// 処理
		MnetDriver.GetUnitInfo(address, 33, b);

		//================================
		// バイト(1)
		//================================
		int i = (countNo - 1) * 7;

		//================================
		// 計算
		//================================
		Integer ret = calcCount(b[i + 0], b[i + 1], b[i + 2], b[i + 3]);
		// The stored count is multiplied by 10 for the returned value, e.g. 1234 gives 12340.
		if (ret != null) {
			// 演算(×10)
			return new Long(ret.longValue() * 10l);
		}

		return null;
	}

	/**
	 * カウント値 設定
	 *
	 * @param address
	 * @param iA カウント値
	 *
	 */
	public void setMeterValue(int address, Integer[] iA) {
		// サイズ
		byte[] b = new byte[28];

		//================================
		// 処理
		//================================

		//----------
		// 型変換
		//----------
		// コントロール
		for(int count = 1; count <= 4; count++) {
			//--------
			// バイト(1)
			//--------
			int i = (count - 1) * 7;

			// 初期値
			b[i + 0] = (byte) 0xFF;
			b[i + 1] = (byte) 0xFF;
			b[i + 2] = (byte) 0xFF;
			// The default fills a slot with FF FF FF FE for counters not given in iA (missing or
			// null entries, caught below).
			b[i + 3] = (byte) 0xFE;

			// インデックス例外
			try {
				//============================
				// int
				//============================
				int val = iA[count];

				//--------
				// バイト(1)
				//--------
				b[i + 0] = (byte) ((val &~ 0x00FFFFFF) >>> 24);
				// Writes the counter big-endian into bytes 0-3 of each 7-byte slot; bytes 4-6 stay
				// 0.
				b[i + 1] = (byte) ((val &  0x00FF0000) >>> 16);
				b[i + 2] = (byte) ((val &  0x0000FF00) >>>  8);
				b[i + 3] = (byte) ((val &  0x000000FF) >>>  0);
			} catch (RuntimeException e) {}
		}
		//============================
		// セット
		//============================
		MnetDriver.SetUnitInfo(address, 33, b);
	}

	/**
	 * パルス値取得 (カウント値データから)
	 *
	 * @param ユニット
	 *
	 * @return null可
	 *
	 */
	public String[] getPulseMC(int address) {
		// サイズ
		byte[] b = new byte[28];

		// 処理
		MnetDriver.GetUnitInfo(address, 33, b);

		// カウント値
		String[] ret = new String[5];

		//================================
		// コントロール
		//================================
		for(int count = 1; count <= 4; count++) {
			//--------
			// 初期値
			//--------
			ret[count] = UNIT_NOP;

			//================================
			// バイト(1)
			//================================
			int i = (count - 1) * 7;

			//================================
			// 計算
			//================================
			Integer pulse = calcPulse(b[i + 4], b[i + 5]);
			if (pulse != null) {
				// 演算(1/100)
				Double num = pulse.doubleValue() / 100d;


				// 戻り値
				ret[count] = Double.toString(num.doubleValue());
			}
		}

		return ret;
	}

	/**
	 * パルス値取得
	 *
	 * @param ユニット
	 *
	 * @return null可
	 *
	 */
	public String[] getPulse(int address) {
		// サイズ
		byte[] b = new byte[12];

		// 処理
		MnetDriver.GetUnitInfo(address, 30, b);

		// カウント値
		String[] ret = new String[5];

		//================================
		// コントロール
		//================================
		for(int count = 1; count <= 4; count++) {
			//--------
			// 初期値
			//--------
			ret[count] = UNIT_NOP;

			//================================
			// バイト(1)
			//================================
			int i = (count - 1) * 3;

			//================================
			// 計算
			//================================
			Integer pulse = calcPulse(b[i + 1], b[i + 2]);
			if (pulse != null) {
				// 演算(1/100)
				Double num = pulse.doubleValue() / 100d;


				// 戻り値
				ret[count] = Double.toString(num.doubleValue());
			}
		}

		return ret;
	}

	/**
	 * 単位データ取得
	 *
	 * @param ユニット
	 * @return null可
	 */
	public String[] getUnit(int address) {
		// サイズ
		byte[] b = new byte[12];

		// 処理
		MnetDriver.GetUnitInfo(address, 30, b);

		// ゲットデータ
		String[] unit = new String[5];

		//================================
		// コントロール
		//================================
		for(int count = 1; count <= 4; count++) {
			//--------
			// バイト(1)
			//--------
			int i = (count - 1) * 3;

			//--------
			// データ
			//--------
			if( b[i] == (byte) 0x57) { // W：kWh
				unit[count] = UNIT_KWH;
			}
			else if( b[i] == (byte) 0x65) { // e：m3
				unit[count] = UNIT_M3;
			}
			else if( b[i] == (byte) 0x72) { // r：MJ
				unit[count] = UNIT_MJ;
			}
			else if( b[i] == (byte) 0xFD) { // --
				unit[count] = UNIT_BAR;
			}
			// 未設定
			else if( b[i] == (byte) 0xF0) {
				unit[count] = UNIT_NOP;
			}
			else if( b[i] == (byte) 0) {
				unit[count] = UNIT_NOP;
			}
			else { // 他の単位
				// 表示は--とするため
				unit[count] = UNIT_BAR;
			}
		}

		return unit;
	}

	/**
	 * パルス・単位の設定
	 *
	 * @param カウンタ
	 *
	 */
	public void setPulseUnit(int address, Integer[] iA, String[] sA) {
		// サイズ
		byte[] b = new byte[12];

		//================================
		// 処理
		//================================

		//----------
		// 型変換
		//----------
		// コントロール
		for(int count = 1; count <= 4; count++) {
			//--------
			// バイト(1)
			//--------
			int i = (count - 1) * 3;

			// 初期値
			b[i + 0] = (byte) 0xFE;
			// Defaults per 3-byte slot: unit FE and pulse FF,FE; an unknown unit string keeps FE.
			b[i + 1] = (byte) 0xFF;
			b[i + 2] = (byte) 0xFE;

			// インデックス例外
			try {
				//============================
				// 単位
				//============================
				if( UNIT_KWH.equals(sA[count]) ) {
					b[i] = (byte)0x57; // W：kWh
				}
				else if( UNIT_M3.equals(sA[count]) ) {
					b[i] = (byte)0x65; // e：m3
				}
				else if( UNIT_MJ.equals(sA[count]) ) {
					b[i] = (byte)0x72; // r：MJ
				}
				else if( UNIT_BAR.equals(sA[count]) ) {
					b[i] = (byte)0xFD; // --
				}
				// 空欄
				else if( UNIT_NOP.equals(sA[count]) ) {
					b[i] = (byte)0xF0; // 空欄
				}
			} catch (RuntimeException e) {}

			//============================
			// パルス値
			//============================
			try {
				// パルス値
				int val = iA[count];

				//--------
				// バイト(1)
				//--------
				b[i + 1] = (byte) ((val &  0x0000FF00) >>>  8);
				b[i + 2] = (byte) ((val &  0x000000FF) >>>  0);
			} catch (RuntimeException e) {}
		}

		//============================
		// セット
		//============================
		MnetDriver.SetUnitInfo(address, 30, b);
	}

	/**
	 * 時、分、日設定
	 *
	 * @param 1:ｱﾄﾞﾚｽ
	 * @param 3:日
	 *
	 */
	public void setHourMinuteDay(int address, int[] hmA, Integer day) {
		//================================
		// 動作可否
		//================================
		int version = OdVersion.TYPE;
		// Types 2 and 3 do not take this setting and return without writing.
		if(   (version == 2)
			||(version == 3)
		){
			return;
		}

		//================================
		// 処理
		//================================
		// データサイズ(3byte)
		byte[] data = new byte[3];

		//----------
		// 型変換
		//----------
		// 時、分、データがある
		if (hmA != null) {
			data[0] = (byte)hmA[0]; // hour
			data[1] = (byte)hmA[1]; // minute
		}
		// 時、分、データがない(変更なし[-2])
		else {
			data[0] = (byte)0xFE; // hour
			data[1] = (byte)0xFE; // minute
		}

		// 日、データがある
		if (day != null) {
			data[2] = (byte)day.intValue(); // day
		}
		// 日、データがない(変更なし[-2])
		else {
			data[2] = (byte)0xFE; // day
		}

		//================================
		// セット
		//================================
		MnetDriver.SetUnitInfo(address, 32, data);
	}

	/**
	 * コアタイム設定
	 *
	 * @param 1:ｱﾄﾞﾚｽ
	 * @param 2:コアセット番号リスト
	 * @param 3:コアタイムリスト
	 *
	 */
	public void setCoreTimeList(int address, Vector coreIdxLst, Vector dataLst) {
		//================================
		// 動作可否
		//================================
		int version = OdVersion.TYPE;
		if(   (version == 2)
			||(version == 3)
		){
			return;
		}

		//================================
		// データがない処理
		//================================
		// データなし
		if (coreIdxLst == null) {
			return;
		}

		if (dataLst == null) {
			// A null data list is sent as zero core sets, still carrying the index mask.
			dataLst = new Vector(0);
		}

		//================================
		// 処理
		//================================
		byte[] data = new byte[20 * 3 + 3]; // ヘッダ３ + 20件×３バイト

		//----------
		// 型変換
		//----------
		data[0] = (byte)0x00;

		// コアセット番号 ビットマスク
		int index = 0;
		Enumeration indexEnu = coreIdxLst.elements();
		while (indexEnu.hasMoreElements()) {
			// インデックス
			int idx = ((Integer)indexEnu.nextElement()).intValue();

			// マスク追加
			index = index | (1 << (idx - 1));
		}
		data[1] = (byte)index;

		// 設定ｺｱｾｯﾄ数
		data[2] = (byte)dataLst.size();

		//============================
		// データ
		//============================
		try {
			// 20 entries at most fit; more throw and end the loop with what was written.
			for(int i = 0; i < dataLst.size(); i++) {
				// レコード
				CoreTimeRecord record = ((CoreTimeRecord)dataLst.elementAt(i));

				// インデックス
				data[3 * (i + 1) + 0] = (byte)record.getCoreIndex();

				// 時
				data[3 * (i + 1) + 1] = (byte)record.getStartHour();

				// 分
				data[3 * (i + 1) + 2] = (byte)record.getStartMinute();
			}
		} catch (RuntimeException e) {}

		//============================
		// セット
		//============================
		MnetDriver.SetUnitInfo(address, 35, data);
	}

	/**
	 * コアタイム設定
	 *
	 * @param 1:ｱﾄﾞﾚｽ
	 * @param 2:コアセット番号
	 * @param 3:コアタイムリスト
	 *
	 */
	public void setCoreTimeList(int address, int setNo, Vector dataLst) {
		//================================
		// 処理
		//================================
		// インデックスVector
		Vector coreIdxLst = new Vector(1);

		// インデックスVector
		coreIdxLst.addElement(new Integer(setNo));

		// 設定
		setCoreTimeList(address, coreIdxLst, dataLst);
	}

	//==================================================================
	// MC
	//==================================================================

	/**
	 * MCが接続されているか判定
	 *
	 * @return MCアドレスなし ＞＞ null 、MCアドレスあり ＞＞ MCアドレスリスト
	 */
	public Vector existMCp() {
		Vector MCpDress = null;
		// アドレス
		for (int address = 1; address <= 50; address++) {
			// 型式判定 MCP
			if (MnetUnit.getModel(address) == 0x34) {
				// データなし
				if (MCpDress == null) {
					MCpDress = new Vector();
				}

				// データ追加
				MCpDress.addElement(new Integer(address));
			}
		}

		return MCpDress;
	}

	/**
	 * ModelGroupArea取得
	 *
	 * @param 1:ｱﾄﾞﾚｽ
	 * @return ModelGroupArea取得
	 */
	public ModelGroupArea getModelGroupArea(int address) {
		//================================
		// 変数
		//================================
		// 型式
		int model = 0;
		Integer group = null;
		Integer area = null;

		//================================
		// 型式
		//================================
		model = MnetUnit.getModel(address);

		// データなし
		if (model == 0x63) {
			return null;
		}

		//================================
		// グループ
		//================================
		int oGroup = MnetUnit.getGroup(address);
		if (checkGroup(oGroup)) {
			group = new Integer(oGroup);
		}

		//================================
		// エリア
		//================================
		// グループ登録しているもののみエリアあり
		if (group != null) {
			// エリア
			area = Manager.InsControlGroup.getArea(group);
		}

		//================================
		// ModelGroupArea
		//================================
		return new ModelGroupArea(model, group, area);
	}

	/**
	 * 室外機のMC情報を取得
	 *
	 * @param 1:ｱﾄﾞﾚｽ
	 * @return MC情報
	 */
	public int getMC(int address) {
		//================================
		// 変数
		//================================
		byte[] mc = new byte[2];

		//================================
		// 所属MC情報取得
		//================================
		int result = MnetDriver.GetUnitInfo(address, 53, mc);

		// データなし
		if (result == 0) {
			// A failed read reports 0x63, the same value used elsewhere for an address without a
			// unit.
			return 0x63;
		}

		return (int) (mc[0]) & 0xFF;
	}

	/**
	 * OD
	 *
	 * @param アドレス(＞＞号機)
	 * @return ODRecord
	 */
	public ODRecord getODRecord(int address) {
		// 型式
		int model = MnetUnit.getModel(address);
		// Only model 0x03 has this data; others return null.
		if (model != 0x03) {
			return null;
		}

		//============================
		// 外部入力データ
		//============================
		byte[] od = new byte[2];
		int result = MnetDriver.GetUnitInfo(address, 47, od);
		// NG
		if (result == 0) {
			System.out.println("MnetDriver.GetUnitInfo(47) NG");
			return null;
		}
		// 0-100、それ以外は空欄扱い
		int num = od[0] & 0xFF;

		// 空欄
		String val = UNIT_NOP;

		//--------
		// 0-100
		//--------
		if ((0 <= num) && (num <= 100)) {
			// Only 0-100 is shown; other values give an empty string.
			val = Integer.toString(num);
		}

		return new ODRecord(address, val);
	}

	/**
	 * OC
	 *
	 * @param アドレス(＞＞号機)
	 * @return OcRecord
	 */
	public OcRecord getOcRecord(int address) {
		// 型式
		int model = MnetUnit.getModel(address);
		if (model != 0x03) {
			return null;
		}

		//============================
		// 外部入力データ
		//============================
		byte[] oc = new byte[3];
		MnetDriver.GetUnitInfo(address, 40, oc);

		//============================
		// データ
		//============================

		// 1.デマンドコントローラー
		int DemandController = (int) (oc[0]) & 0xFF;

		// 2.デマンド状態
		int DemandNo = (int) (oc[1]) & 0xFF;

		// 3.デマンド監視状態
		int DemandWatch = (int) (oc[2]) & 0xFF;

		return new OcRecord(address, DemandController, DemandNo, DemandWatch);
	}

	/**
	 * 計測値
	 *
	 * @param 0:アドレス
	 *
	 */
	private int getMeasurement_i(int address) {
		// 設定値
		byte[] m = new byte[1];
		MnetDriver.GetUnitInfo(address, 41, m);

		return (int) (m[0]) & 0xFF;
	}

	/**
	 * 計測値
	 *
	 * @param 0:アドレス
	 *
	 */
	public String getMeasurement(int address) {
		//============================
		// ENABLE
		//============================
		if (1 == getMeasurement_i(address)) {
			return MEASUREMENT_ENABLE;
		}

		//============================
		// DISABLE
		//============================
		else {
			return MEASUREMENT_DISABLE;
		}
	}

	/**
	 * 計測値
	 *
	 * @param 0:アドレス
	 *
	 */
	public boolean setMeasurement(int address, String isOn) {
		// 設定値
		byte[] m = new byte[1];

		//============================
		// ENABLE
		//============================
		if (MEASUREMENT_ENABLE.equals(isOn)) {
			m[0] = MEASUREMENT_ENABLE_I;
		}
		//============================
		// DISABLE
		//============================
		else if (MEASUREMENT_DISABLE.equals(isOn)) {
			m[0] = MEASUREMENT_DISABLE_I;
		}
		//============================
		// 未登録
		//============================
		else {
			return false;
		}

		//============================
		// 設定
		//============================
		MnetDriver.SetUnitInfo(address, 41, m);
		return true;
	}

	/**
	 * カウント値計算(電力センサ)
	 *
	 * @param countH
	 * @param countM
	 * @param countI
	 * @param countL
	 * @return 計算値
	 */
	private static Integer calcPowerCount(byte countH, byte countM, byte countI, byte countL) {
		int ret = 0;

		// 計算処理(1 byte)
		ret = ret | ((int) ((countH << 24) & ~0x00FFFFFF));
		ret = ret | ((int) ((countM << 16) &  0x00FF0000));
		ret = ret | ((int) ((countI <<  8) &  0x0000FF00));
		ret = ret | ((int) ((countL <<  0) &  0x000000FF));

		// 有効値
		if ((ret >= 0) && (ret <= 99999)) {
			// Range is 0..99999, i.e. up to 999.99 after dividing by 100.
			return new Integer(ret);
		}

		return null;
	}

	/**
	 * 電力センサ 値(×100)
	 *
	 * @param 0:アドレス
	 *
	 */
	private Integer getPower100(int address) {
		// データ値
		byte[] val = new byte[4];

		// データ取得
		MnetDriver.GetUnitInfo(address, 42, val);

		// 計算値
		return calcPowerCount(val[0], val[1], val[2], val[3]);
	}

	/**
	 * 電力センサ
	 *
	 * @param 0:アドレス
	 *
	 */
	public String getPower(int address) {
		//============================
		// データ値
		//============================
		Integer ten = getPower100(address);
		if (ten == null) {
			return UNIT_NOP;
		}

		//============================
		// 単位変換
		//============================
		Double tenW = ten.doubleValue();

		// 100分の１値
		Double power = tenW / 100d;

		return Double.toString(power.doubleValue());
	}

	/**
	 * 室外機 メーター値
	 *
	 * @param 0:アドレス
	 *
	 */
	public String getOCMeterValue(int address) {
		// データ値
		byte[] val = new byte[4];

		// データ取得
		MnetDriver.GetUnitInfo(address, 43, val);

		// 計算値
		Integer count = calcCount(val[0], val[1], val[2], val[3]);
		if (count != null) {
			// 100分の１値
			return Double.toString(count.doubleValue() / 100d);
		}

		return UNIT_NOP;
	}

	/**
	 * カウント値計算(COP)
	 *
	 * @param countH
	 * @param countL
	 * @return 計算値
	 */
	private static Integer calcCopCount(byte countH, byte countL) {
		int ret = 0;

		// 計算処理(1 byte)
		ret = ret | ((int) ((countH << 8) & 0xFF00));
		ret = ret | ((int) ((countL << 0) & 0x00FF));

		// 有効値
		if ((ret >= 0) && (ret <= 9999)) {
			return new Integer(ret);
		}

		return null;
	}

	/**
	 * COP 値(×100)
	 *
	 * @param 0:アドレス
	 *
	 */
	private Integer getCop100(int address) {
		byte[] data = new byte[2];

		// データ取得
		MnetDriver.GetUnitInfo(address, 44, data);

		// 計算値
		return calcCopCount(data[0], data[1]);
	}

	/**
	 * COP
	 *
	 * @param 0:アドレス
	 *
	 */
	public String getCop(int address) {
		Integer cop = getCop100(address);
		if (cop == null) {
			return UNIT_NOP;
		}

		// 100分の１値
		return Double.toString(cop.doubleValue() / 100d);
	}

	/**
	 * カウント値計算
	 *
	 * @param countH
	 * @param countM
	 * @return 計算値
	 */
	private static Integer calcFCount(byte countH, byte countM) {
		int ret = 0;

		// 計算処理(1 byte)
		ret = ret | ((int) ((countH << 8) & 0xFF00));
		ret = ret | ((int) ((countM << 0) & 0x00FF));

		// 有効値
		if ((ret >= 0) && (ret <= 9999)) {
			return new Integer(ret);
		}

		return null;
	}

	/**
	 * センサ値取得
	 *
	 * @param 0:アドレス
	 *
	 */
	private Integer getF(int address) {
		byte[] data = new byte[2];

		// データ取得
		MnetDriver.GetUnitInfo(address, 101, data);

		// センサ 値
		return calcFCount(data[0], data[1]);
	}

	/**
	 * センサ 値 文字列
	 *
	 * @param 0:アドレス
	 */
	public String getF_s(int address) {
		Integer num = getF(address);

		// データ判定
		if (num == null) {
			return UNIT_NOP;
		}

		return num.toString();
	}

	/**
	 * Hs63 値
	 *
	 * @param address アドレス
	 * @return 値(×10)
	 */
	public Short getHs63_times10(int address) {
		// データ値
		byte[] val = new byte[2];

		// データ取得
		MnetDriver.GetUnitInfo(address, 102, val);

		// データ 作成
		short stemp = 0;
		// Two bytes big-endian signed in tenths, same range check as the sensor readers.
		stemp = (short)( ( (short) ( (short) (val[0] & 0xFF) << 8 ) ) | ( (short) (val[1] & 0xFF) ) );

		// データ判定
		if ((stemp < -7999) || (stemp > 7999)) {
			return null;
		}

		return new Short(stemp);
	}

	/**
	 * Ls63 値
	 *
	 * @param address アドレス
	 * @return 値(×10)
	 */
	public Short getLs63_times10(int address) {
		// データ値
		byte[] val = new byte[2];

		// データ取得
		MnetDriver.GetUnitInfo(address, 103, val);

		// データ 作成
		short stemp = 0;
		stemp = (short)( ( (short) ( (short) (val[0] & 0xFF) << 8 ) ) | ( (short) (val[1] & 0xFF) ) );

		// データ判定
		if ((stemp < -7999) || (stemp > 7999)) {
			return null;
		}

		return new Short(stemp);
	}

	/**
	 * 点検動作状態の取得
	 *
	 * @param 0:アドレス
	 *
	 */
	public int getCheckStatus(int address) {
		// 設定値
		byte[] m = new byte[3];
		MnetDriver.GetUnitInfo(address, 45, m);

		return (int) (m[0]) & 0xFF;
	}

	/**
	 * 点検動作状態の設定
	 *
	 * @param 0:アドレス
	 *
	 */
	public void setCheckStatus(int address, int isOn) {
		// 設定値
		byte[] m = new byte[3];

		// 設定
		m[0] = (byte) isOn;
		MnetDriver.SetUnitInfo(address, 45, m);
	}

	/**
	 * AHC情報取得
	 *
	 * @param address アドレス
	 * @return AHC情報
	 */
	public AHCUtil getAHC(int address) {
		// S
		byte[] diS = getDiS(address);
		byte[] aiS = getAiS(address);
		byte[] doS = getDoS(address);
		byte[] aoS = getAoS(address);

		// Name
		byte[] diName = getDiName(address);
		byte[] aiName = getAiName(address);
		byte[] doName = getDoName(address);
		byte[] aoName = getAoName(address);

		return new AHCUtil(diS, aiS, doS, aoS, diName, aiName, doName, aoName);
	}

	/**
	 * AHC DI 取得
	 *
	 * @param address アドレス
	 * @return AHC情報
	 */
	private byte[] getDiS(int address) {
		// データ取得
		byte[] data = new byte[21];

		// 初期化 -1(FF)
		for (int i = 0; i < data.length; i++) {
			// Buffers are prefilled with FF so bytes the driver does not write stay recognisable.
			data[i] = (byte) 0xFF;
		}

		MnetDriver.GetUnitInfo(address, 1001, data);

		return data;
	}

	/**
	 * AHC AI 取得
	 *
	 * @param address アドレス
	 * @return AHC情報
	 */
	private byte[] getAiS(int address) {
		// データ取得
		byte[] data = new byte[31];

		// 初期化 -1(FF)
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) 0xFF;
		}

		MnetDriver.GetUnitInfo(address, 1002, data);

		return data;
	}

	/**
	 * AHC DO 取得
	 *
	 * @param address アドレス
	 * @return AHC情報
	 */
	private byte[] getDoS(int address) {
		// データ取得
		byte[] data = new byte[21];

		// 初期化 -1(FF)
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) 0xFF;
		}

		MnetDriver.GetUnitInfo(address, 1003, data);

		return data;
	}

	/**
	 * AHC AO 取得
	 *
	 * @param address アドレス
	 * @return AHC情報
	 */
	private byte[] getAoS(int address) {
		// データ取得
		byte[] data = new byte[11];

		// 初期化 -1(FF)
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) 0xFF;
		}

		MnetDriver.GetUnitInfo(address, 1004, data);

		return data;
	}

	/**
	 * AHC DI 名称取得
	 *
	 * @param address アドレス
	 * @return AHC情報
	 */
	private byte[] getDiName(int address) {
		// データ取得
		byte[] data = new byte[21];

		// 初期化 先頭0、以降FD
		data[0] = (byte)0x00;
		// Name buffers start with 0 and fill the rest with FD.
		for (int i = 1; i < data.length; i++) {
			data[i] = (byte)0xFD;
		}

		MnetDriver.GetUnitInfo(address, 1006, data);

		return data;
	}

	/**
	 * AHC AI 名称取得
	 *
	 * @param address アドレス
	 * @return AHC情報
	 */
	private byte[] getAiName(int address) {
		// データ取得
		byte[] data = new byte[11];

		// 初期化 先頭0、以降FD
		data[0] = (byte)0x00;
		for (int i = 1; i < data.length; i++) {
			data[i] = (byte)0xFD;
		}

		MnetDriver.GetUnitInfo(address, 1007, data);

		return data;
	}

	/**
	 * AHC DO 名称取得
	 *
	 * @param address アドレス
	 * @return AHC情報
	 */
	private byte[] getDoName(int address) {
		// データ取得
		byte[] data = new byte[21];

		// 初期化 先頭0、以降FD
		data[0] = (byte)0x00;
		for (int i = 1; i < data.length; i++) {
			data[i] = (byte)0xFD;
		}

		MnetDriver.GetUnitInfo(address, 1008, data);

		return data;
	}

	/**
	 * AHC AO 名称取得
	 *
	 * @param address アドレス
	 * @return AHC情報
	 */
	private byte[] getAoName(int address) {
		// データ取得
		byte[] data = new byte[11];

		// 初期化 先頭0、以降FD
		data[0] = (byte)0x00;
		for (int i = 1; i < data.length; i++) {
			data[i] = (byte)0xFD;
		}

		MnetDriver.GetUnitInfo(address, 1009, data);

		return data;
	}

	/**
	 * AHCリモートIO情報取得
	 *
	 * @param address アドレス
	 * @return AHCリモートIO情報
	 */
	public AHCRemoteIOUtil getAHCRemoteIO(int address, String isInit) {
		//================================
		// データ取得
		//================================
		// 詳細
		byte[] details = getAHCRemoteIODetails(address);

		// ステータス
		byte[] status = null;
		// 初期化
		if (isInit == null) isInit = "";

		// 強制再取得でない場合
		if (isInit.equals(AHC_REMOTE_IO_RESET_FORCE) == false) {
			// status stays null only in FORCE mode, and the || below never reads it in that case.
			status = getAHCRemoteIOStatus(address);
		}

		// 強制再取得 または データなし
		if ((isInit.equals(AHC_REMOTE_IO_RESET_FORCE))
			|| (status[0] == (byte)0xFF)
		) {
			//================================
			// 取得要求
			//================================
			setAHCRemoteIOStatus(address);

			//================================
			// ステータス 取得
			//================================
			for (int i = 0; i < 3; i++) {
				// 待機
				try {
					// After the request, polls up to 3 times at 1 s intervals while the first byte
					// is FD; the last read is returned even if still FD.
					Thread.sleep(1000);
				} catch (InterruptedException e) {}

				// 取得
				status = getAHCRemoteIOStatus(address);

				// 取得中(FD)でなければ終了
				if (status[0] != (byte)0xFD) {
					break;
				}
			}
		}

		return new AHCRemoteIOUtil(details, status);
	}

	/**
	 * AHCリモートIO 詳細情報取得
	 *
	 * @param address アドレス
	 * @return AHC情報
	 */
	private byte[] getAHCRemoteIODetails(int address) {
		// データ取得
		byte[] data = new byte[1201];

		// 処理
		MnetDriver.GetUnitInfo(address, 1011, data);

		return data;
	}

	/**
	 * AHCリモートIOステータス取得
	 *
	 * @param address アドレス
	 * @return データ
	 */
	private byte[] getAHCRemoteIOStatus(int address) {
		// データ取得
		byte[] data = new byte[301];

		// 処理
		data[0] = (byte)0xFE;
		// FE is preset so a read that writes nothing is not mistaken for FF (no data) or FD
		// (busy).
		MnetDriver.GetUnitInfo(address, 1012, data);

		return data;
	}

	/**
	 * AHCリモートIOステータス設定要求
	 *
	 * @param address アドレス
	 */
	private void setAHCRemoteIOStatus(int address) {
		// データ設定
		byte[] data = new byte[1];
		data[0] = (byte)0x01;

		// 設定
		MnetDriver.SetUnitInfo(address, 1012, data);
	}

	//==================================================================
	// URC
	//==================================================================

	/**
	 * URC情報取得
	 *
	 * @param address アドレス
	 * @return URC情報
	 */
	public URCUtil getURC(int address) {
		// S
		byte[] roomTemp = getRoomTemp(address);
		byte[] roomHumidity = getRoomHumidity(address);
		byte[] brightness = getBrightness(address);
		byte[] occupancy = getOccupancy(address);

		return new URCUtil(roomTemp, roomHumidity, brightness, occupancy);
	}

	/**
	 * 室温センサ値 URC情報取得
	 *
	 * @param address アドレス
	 * @return URC情報
	 */
	private byte[] getRoomTemp(int address) {
		// データ取得
		byte[] data = new byte[2];

		MnetDriver.GetUnitInfo(address, 55, data);

		return data;
	}

	/**
	 * 室内湿度センサ値 URC情報取得
	 *
	 * @param address アドレス
	 * @return URC情報
	 */
	private byte[] getRoomHumidity(int address) {
		// データ取得
		byte[] data = new byte[2];

		MnetDriver.GetUnitInfo(address, 56, data);

		return data;
	}

	/**
	 * 照度センサ値 URC情報取得
	 *
	 * @param address アドレス
	 * @return URC情報
	 */
	private byte[] getBrightness(int address) {
		// データ取得
		byte[] data = new byte[1];

		MnetDriver.GetUnitInfo(address, 58, data);

		return data;
	}

	/**
	 * 在室センサ値 URC情報取得
	 *
	 * @param address アドレス
	 * @return URC情報
	 */
	private byte[] getOccupancy(int address) {
		// データ取得
		byte[] data = new byte[1];

		MnetDriver.GetUnitInfo(address, 59, data);

		return data;
	}

	/**
	 * 外気温自動切換・設定温度 データ
	 *
	 * @param controlRecordList 対象切替制御レコードリスト
	 */
	public synchronized void setOutTempControlList(OutTempControlRecord[] controlRecordList) {
		//================================================
		// 種別 2、3 以外
		//================================================
		int version = OdVersion.TYPE;
		// Types 2 and 3 ignore this data.
		if (   (version == 2)
			|| (version == 3)
		){
			return;
		}

		// パターンデータを保存する
		this.OutTempControlList = controlRecordList;
	}

	/**
	 * 外気温自動切換・設定温度 切換指令
	 *
	 * @param controlRecordList 切換指令
	 */
	public synchronized void setOutTempControl(int[] controlRecordList) {
		//================================================
		// 種別 2、3 以外
		//================================================
		int version = OdVersion.TYPE;
		if (   (version == 2)
			|| (version == 3)
		){
			return;
		}

		// パターンデータを保存する
		this.OutTempControlSource = controlRecordList;
	}

	/**
	 * セットバック制御データ
	 *
	 * @param setbackControl セットバック制御レコードリスト
	 */
	public synchronized void setSetbackControlList(SetbackControlRecord[] setbackControl) {
		//================================================
		// 種別 2、3 以外
		//================================================
		int version = OdVersion.TYPE;
		if (   (version == 2)
			|| (version == 3)
		){
			return;
		}

		// データ保存
		this.SetbackControlList = setbackControl;
	}

	/**
	 * セットバック制御SW
	 *
	 * @param setbackControl セットバック制御ＳＷ
	 */
	public synchronized void setSetbackControl(boolean setbackControl) {
		//================================================
		// 種別 2、3 以外
		//================================================
		int version = OdVersion.TYPE;
		if (   (version == 2)
			|| (version == 3)
		){
			return;
		}

		// データ保存
		this.SetbackControlEnabled = setbackControl;
	}

	/**
	 * 最適制御データ 設定
	 *
	 * @param group グループ
	 * @param patternRecord パターンレコード
	 */
	public void setPatternRecordOptimized(int group, PatternRecord patternRecord) {
		// データがない
		if (patternRecord == null) return;

		// グループが異常
		if (checkGroup(group) == false) return;

		// データがある
		if (Manager.InsControlGroup.isDCNativeGroup(group) == false) {
			if (isGroupData(group)) {
				// セット
				OptimizedWork.setPatternRecordOptimized(group, patternRecord);
			}
		}
	}

	/**
	 * グループバルクデータ (コントロールグループ構成IC対応)
	 *
	 * @param group グループ
	 *
	 * @return グループバルクデータ
	 */
	private byte[] getBulk(int group) {
		byte[] bulk;

		// ＩＣ判定
		if (Manager.InsControlGroup.isDCNativeGroup(group) == false) {
			// グループ(ＩＣ＋ＨＩＣ)バルクデータ 取得
			bulk = MnetGroup.getBulk(group);

			if (bulk != null) {
				return bulk;
			}
		}

		//----------------------------------------
		// ＤＣ
		//----------------------------------------

		// ＤＣ
		Vector dcData = Manager.InsControlGroup.getDCGroup(group);
		if ((dcData != null) && (dcData.isEmpty() == false)) {
			// 代表ＤＣデータ
			DCData data = (DCData) dcData.firstElement();

			// DC groups have no group bulk, so one is built from the first DC entry's drive state,
			// the combined error sign and the HOLD value.
			return MnetDdcUtil.createDCBulk(getDCDrive(data, Manager.InsControlGroup.isDdcViewSW(group)), getDCErrorSign(dcData), getHold(group));
		}

		return null;
	}

	//==================================================================
	// 時刻マスター
	//==================================================================

	/**
	 * 判別 時刻マスター
	 *
	 * @return true:時刻同期担当機器が 1 以外 false:1
	 */
	public boolean isTimeMaster() {
		// 時刻同期担当機器
		int addressIC = getTimeMaster();

		// Returns true for every value except 1, including 0 and unknown ones.
		if (addressIC == 1) {
			return false;
		}

		return true;
	}

	/**
	 * Webライセンス取得
	 *
	 * @return Webライセンス
	 */
	public int getNativeWebLicense() {
		return MnetSystem.getNativeWebLicense();
	}

	/**
	 * 判別 MainteToolライセンス
	 *
	 * @return true:あり false:なし
	 */
	public boolean hasNativeMainteToolLicense() {
		if (MnetSystem.getNativeMainteToolLicense() == 1) {
			return true;
		}

		return false;
	}

	/**
	 * 判別 メンテフルライセンス
	 *
	 * @return true:あり false:なし
	 */
	public boolean hasNativeMainteFullLicense() {
		if (MnetSystem.getNativeMainteFullLicense() == 1) {
			return true;
		}

		return false;
	}

	/**
	 * インシデントレポート
	 *
	 * @param incidentReport インシデントレポート
	 */
	public void setIncidentReport(boolean incidentReport) {
		//================================
		// 処理
		//================================
		// 設定
		MnetSystem.setIncidentReport(incidentReport);
	}

	//==================================================================
	// インシデント レポート 情報
	//==================================================================

	/**
	 * グループ単位 NotifyGroup
	 *
	 * @param group グループ
	 * @return NotifyGroup
	 */
	private NotifyGroup getNotifyGroup(int group) {
		// グループバルクデータ(コントロールグループ構成IC対応)
		byte[] bulk = getBulk(group);

		// 判定処理
		if (bulk == null) {
			return null;
		}

		return new NotifyGroup(group, bulk);
	}

	/**
	 * NotifyGroup 配列(0番目はダミー)
	 *
	 * @return NotifyGroup 配列
	 */
	public NotifyGroup[] getNotifyGroup() {
		NotifyGroup[] notifyGroups = new NotifyGroup[50 + 1];

		//================================
		// グループ単位
		//================================
		for (int group = 1; group <= 50; group++) {
			notifyGroups[group] = getNotifyGroup(group);
		}

		return notifyGroups;
	}

	/**
	 * ユニット単位 NotifyUnit
	 *
	 * @param address アドレス
	 * @return NotifyUnit
	 */
	private NotifyUnit getNotifyUnit(int address) {
		//================================
		// 型式
		//================================
		// 型式判定
		if (MnetUnit.getModel(address) == 0x63) {
			return null;
		}

		//================================
		// データ記載対象 判定
		//================================
		boolean isIC = checkIcAddress(address);
		boolean isOC = checkOcAddress(address);
		
		//================================
		// 変数
		//================================
		// エラーステータス
		int status = MnetUnit.getErrorSign_i(address);

		// データなし
		byte[] data = null;
		// 室内機
		if (isIC) {
			data = MnetUnit.getCurrentData(address);
		}

		// データなし
		Integer saveValue = null;
		// 室内外
		if (isIC || isOC) {
			// 最大節電値
			int value = getMaxSaveValueUnit(address);
			saveValue = new Integer(value);
		}

		// データなし
		Integer nightMode = null;
		// 室外機
		if (isOC) {
			// 夜間モード
			int[] modeArray = getNightMode(address);
			nightMode = new Integer(modeArray[0]);
		}

		// データなし
		Integer currentLevel = null;
		// 室外機
		if (isOC) {
			// 現在レベル
			int value = getCurrentLevel(address);
			currentLevel = new Integer(value);
		}

		return new NotifyUnit(address, status, data, saveValue, nightMode, currentLevel);
	}

	/**
	 * NotifyUnit 配列
	 *
	 * @return NotifyUnit 配列
	 */
	public NotifyUnit[] getNotifyUnit() {
		// Covers every address 0-250; slots for addresses without a unit stay null.
		NotifyUnit[] notifyUnits = new NotifyUnit[250 + 1];

		//================================
		// 全アドレス
		//================================
		for (int address = 0; address <= 250; address++) {
			notifyUnits[address] = getNotifyUnit(address);
		}

		return notifyUnits;
	}

	/**
	 * ＩＣＩＯ NotifyIO
	 *
	 * @param address アドレス
	 * @return NotifyIO
	 */
	private NotifyIO getNotifyIO(int address) {
		//================================
		// 型式
		//================================
		// 型式判定
		if (MnetUnit.getModel(address) == 0x63) {
			return null;
		}

		// グループデータ なし
		if (checkGroup(MnetUnit.getGroup(address)) == false) {
			return null;
		}

		//================================
		// ＩＣＩＯ
		//================================
		byte[] freeInput  = MnetUnit.getFreeInput (address);
		byte[] freeOutput = MnetUnit.getFreeOutput(address);

		return new NotifyIO(address, freeInput, freeOutput);
	}

	/**
	 * NotifyIO 配列(0番目はダミーブランク)
	 *
	 * @return NotifyIO 配列
	 */
	public NotifyIO[] getNotifyIO() {
		NotifyIO[] notifyIOs = new NotifyIO[50 + 1];

		//================================
		// 全アドレス
		//================================
		for (int address = 1; address <= 50; address++) {
			notifyIOs[address] = getNotifyIO(address);
		}

		return notifyIOs;
	}

	/**
	 * ＵＲＣ NotifyURC
	 *
	 * @param address アドレス
	 * @return NotifyURC
	 */
	private NotifyURC getNotifyURC(int address) {
		//================================
		// 型式
		//================================
		// 型式判定
		int model = MnetUnit.getModel(address);
		if (model == 0x63) {
			return null;
		}
		if (model != 0x3B) {
			return null;
		}

		//================================
		// ＵＲＣ
		//================================
		byte[] brightness = getBrightness(address);
		byte[] occupancy  = getOccupancy(address);

		return new NotifyURC(address, brightness, occupancy);
	}

	/**
	 * NotifyURC 配列(0番目はダミーブランク)
	 *
	 * @return NotifyURC 配列
	 */
	public NotifyURC[] getNotifyURC() {
		NotifyURC[] notifyURCs = new NotifyURC[100 + 1];

		//================================
		// 全アドレス
		//================================
		for (int address = 101; address <= 200; address++) {
			// URC addresses 101-200 map to slots 1-100; slot 0 stays null.
			notifyURCs[address - 100] = getNotifyURC(address);
		}

		return notifyURCs;
	}

	/**
	 * ＡＨＣ NotifyAHC
	 *
	 * @param address アドレス
	 * @return NotifyAHC
	 */
	private NotifyAHC getNotifyAHC(int address) {
		//================================
		// 型式
		//================================
		// 型式判定
		int model = MnetUnit.getModel(address);
		if (model == 0x63) {
			return null;
		}
		if (model != 0x3A) {
			return null;
		}

		//================================
		// ＡＨＣ
		//================================
		byte[] diS = getDiS(address);
		byte[] doS = getDoS(address);
		byte[] aoS = getAoS(address);

		return new NotifyAHC(address, diS, doS, aoS);
	}

	/**
	 * NotifyAHC 配列(0番目はダミーブランク)
	 *
	 * @return NotifyAHC 配列
	 */
	public NotifyAHC[] getNotifyAHC() {
		NotifyAHC[] notifyAHCs = new NotifyAHC[50 + 1];

		//================================
		// 全アドレス
		//================================
		for (int address = 201; address <= 250; address++) {
			// AHC addresses 201-250 map to slots 1-50.
			notifyAHCs[address - 200] = getNotifyAHC(address);
		}

		return notifyAHCs;
	}

	/**
	 * システム NotifySystem
	 *
	 * @return NotifySystem
	 */
	public NotifySystem getNotifySystem() {
		int mnetStatus = getMnetStatus();
		int allTurnOff = getAllTurnOff();
		int allBackupTurnOff = getAllBackupTurnOff();
		return new NotifySystem(mnetStatus, allTurnOff, allBackupTurnOff);
	}

	//==================================================================
	// 個別項目 IF
	//==================================================================

	//=========================================
	// ETシフト スイッチ(ユニット)
	//=========================================

	/**
	 * ETシフトスイッチ
	 *
	 * @return ENABLE、DISABLE
	 */
	public String getETShiftSW(int address) {
		if (isETShiftSWEnable(address)) {
			return "ENABLE";
		}

		return "DISABLE";
	}

	/**
	 * ETシフトスイッチ
	 *
	 * @return true:ENABLE false:DISABLE
	 */
	public boolean isETShiftSWEnable(int address) {
		// 通信データ
		byte[] info = new byte[11];

		// データ取得
		MnetDriver.GetUnitInfo(address, 52, info);

		// 有効データか
		int sw = info[0] & 0xFF;

		// 有効データ
		if (sw == 1) {
			return true;
		}

		return false;
	}

	//=========================================
	// ETシフト(ユニット)
	//=========================================

	/**
	 * ETシフト
	 *
	 * @return ETShiftRecord (0、1 以外は null)
	 */
	public ETShiftRecord getETShift(int address) {
		// 通信データ
		byte[] info = new byte[3];

		// データ取得
		MnetDriver.GetUnitInfo(address, 51, info);

		// 設定
		int season = info[0] & 0xFF;
		if ((season != 0) && (season != 1)) {
			return null;
		}

		return new ETShiftRecord(address, season);
	}

	/**
	 * ETシフト 設定
	 */
	public void setETShift(int address, int season, boolean autoShift, boolean allShift) {
		// 通信データ
		byte[] info = new byte[4];

		info[0] = (byte)season;

		if (autoShift) {
			info[1] = 1;
		}
		else {
			info[1] = 0;
		}

		if (allShift) {
			info[2] = 1;
		}
		else {
			info[2] = 0;
		}

		// 設定
		MnetDriver.SetUnitInfo(address, 51, info);
	}

	//=========================================
	// サーモOFF時ファン(ユニット)
	//=========================================

	/**
	 * サーモOFF時ファンSW(ユニット)
	 *
	 * @return ENABLE、DISABLE
	 */
	public String getThermoOffFanSW(int address) {
		// 通信データ
		byte[] info = new byte[2];

		// データ取得
		MnetDriver.GetUnitInfo(address, 64, info);

		// 有効データか
		int sw = info[0] & 0xFF;

		// 有効データ
		if (sw == 1) {
			return "ENABLE";
		}

		return "DISABLE";
	}

	/**
	 * サーモOFFファン制御
	 *
	 * @return thermoOffFan
	 */
	public String[] getThermoOffFan(int address) {
		// 通信データ
		byte[] info = new byte[3];

		// データ取得
		MnetDriver.GetUnitInfo(address, 65, info);

		// ファン速
		int fanSpeed = info[0] & 0xFF;
		// 風量(0:OFF、1:極弱、2:弱、3:設定値)
		int fanWind = info[1] & 0xFF;

		// 風速
		String fan = "SETVALUE";
		// 風量
		String wind = "EXLOW";

		//============================
		// ファン速 判定
		//============================
		if (fanSpeed == 0) {
			fan = "OFF";
		}
		else if (fanSpeed == 3) {
			fan = "SETVALUE";
		}

		//============================
		// 風量 判定
		//============================
		if(fanWind == 0){
			wind = "OFF";
		}
		else if(fanWind == 1){
			wind = "EXLOW";
		}
		else if(fanWind == 2){
			wind = "LOW";
		}
		else if(fanWind == 3){
			wind = "SETVALUE";
		}

		return new String[] {
				fan, //風速
				wind  //風量
		};
	}

	/**
	* サーモOFFファン制御設定
	* @param address アドレス
	* @param fan 風速
	* @param wind 風量
	*/
	public void setThermoOffFan(int address, String fan, String wind) {
		// 初期値は変更なし(FE)、入力があるもののみ設定する
		byte[] info = new byte[3];
		info[0] = (byte)0xFE;
		info[1] = (byte)0xFE;

		//============================
		// ファン速
		//============================
		if("OFF".equals(fan)){
			info[0] = (byte)0x00;
		}
		else if("SETVALUE".equals(fan)){
			info[0] = (byte)0x03;
		}

		//============================
		// 風量
		//============================
		if("OFF".equals(wind)){
			info[1] = (byte)0x00;
		}
		// 極弱
		else if("EXLOW".equals(wind)){
			info[1] = (byte)0x01;
		}
		// 弱
		else if("LOW".equals(wind)){
			info[1] = (byte)0x02;
		}
		// 設定値
		else if("SETVALUE".equals(wind)){
			info[1] = (byte)0x03;
		}

		// 設定
		MnetDriver.SetUnitInfo(address, 65, info);
	}

	//=========================================
	// 摂氏華氏判定
	//=========================================
	/**
	* 摂氏華氏判定
	* {@link #getTempUnit()}
	*
	* @return 判定結果
	*/
	public boolean isCorF() {
		return SystemDataUtil.isCorF(getTempUnit());
	}

	//==================================================================
	// 夜間換気
	//==================================================================

	/**
	 * 夜間換気データ 設定
	 *
	 * @param npA 夜間換気レコード
	 */
	public void setNightPurgeList(NightPurgeRecord[] npA) {
		//================================
		// 処理
		//================================

		// 対象（ＩＣ）
		try {
			for (int i = 1; i <= 50; i++) {
				// データがある(インデックスはグループと一致)
				NightPurgeRecord npr = npA[i];
				if (npr != null) {
					MnetGroup.setNightPurgeData(i,
												npr.getMode(),
												npr.getFanSpeed(),
												npr.getOutTemp(),
												npr.getTempDiff()
					);
				}
			}

		} catch (RuntimeException e) {}
	}

	/**
	 * 夜間換気データ 取得
	 *
	 * @return 夜間換気レコード
	 */
	public NightPurgeRecord[] getNightPurgeList() {
		//============================
		// データ
		//============================
		// 対象
		NightPurgeRecord[] npA = new NightPurgeRecord[50 + 1];

		// 順番に取得
		for (int group = 1; group <= 50; group++) {
			//================================
			// 対象グループ外
			//================================
			if (MnetGroup.getNightPurgeSW(group) != 1) {
				continue;
			}

			//================================
			// 数値
			//================================
			byte[] bA = MnetGroup.getNightPurgeData(group);

			byte mode = bA[0];
			byte outTemp = bA[1];
			byte fanSpeed = bA[2];
			byte tempDiff = bA[3];

			//================================
			// Record
			//================================
			npA[group] = new NightPurgeRecord(group, mode, fanSpeed, tempDiff, outTemp);
		}

		return npA;
	}

	/**
	 * 夜間換気対象(各グループ) 設定
	 *
	 * @param group グループ
	 * @param isOn 夜間換気対象
	 */
	public void setNightPurge(int group, boolean isOn) {
		// 設定
		MnetGroup.setNightPurge(group, isOn);
	}

	/**
	 * エネルギー対象(各グループ) 設定
	 *
	 * @param group グループ
	 * @param isOn 対象
	 */
	public void setEnergy(int group, boolean isOn) {
		// 設定
		MnetGroup.setEnergy(group, isOn);
	}

	//==================================================================
	// 省エネSW(ユニット)
	//==================================================================

	/**
	 * 省エネSW(ユニット)
	 *
	 * @return ENABLE、DISABLE
	 */
	public String getPowerSaveSW(int address) {
		// 通信データ
		byte[] info = new byte[11];

		// データ取得
		MnetDriver.GetUnitInfo(address, 52, info);

		// 有効データか
		int sw = info[1] & 0xFF;

		// 有効データ
		if (sw == 1) {
			return "ENABLE";
		}

		return "DISABLE";
	}

	//=========================================
	// 省エネ(ユニット)
	//=========================================
	/**
	* 省エネ 設定
	* @param address アドレス
	* @param isSPDBlower 省エネ要求
	* @param isSPDBlowerTap 省エネ設定値
	* @param isSPDBlowerTapCh フラグ1
	* @param isSPDBlowerTapHi フラグ2
	*/
	public void setPowerSave(int address, int isSPDBlower, int isSPDBlowerTap, boolean isSPDBlowerTapCh, boolean isSPDBlowerTapHi) {
		// 通信データ
		byte[] info = new byte[4];

		//============================
		// 省エネSW
		//============================
		info[0] = (byte)isSPDBlower;
		if(isSPDBlowerTapCh){
			info[1] = (byte)0x01;
		}
		else{
			info[1] = (byte)0x00;
		}

		if(isSPDBlowerTapHi){
			info[2] = (byte)0x01;
		}
		else{
			info[2] = (byte)0x00;
		}

		// 設定
		MnetDriver.SetUnitInfo(address, 66, info);

		//============================
		// 省エネ設定値
		//============================
		byte[] value = new byte[2];
		value[0] = (byte)isSPDBlowerTap;

		// 設定
		MnetDriver.SetUnitInfo(address, 67, value);
	}


	//==================================================================
	// エラーコード
	//==================================================================

	/**
	 * エラーコード
	 *
	 * @return エラーコード
	 */
	public String getErrorCode(int group) {
		//================================
		// 変数
		//================================
		// エラーコード
		String errorStr = null;

		//================================
		// グループ
		//================================
		if (checkGroup(group) == false) {
			return errorStr;
		}

		//================================
		// エラーコード
		//================================
		byte[] errorBit = MnetGroup.getErrorCode(group);

		try {
			StringBuffer sb = new StringBuffer(errorBit.length);
			// Each byte is appended as a signed decimal number; a null or shorter array returns
			// null via the exception.
			sb.append(errorBit[0]);
			sb.append(errorBit[1]);
			sb.append(errorBit[2]);
			sb.append(errorBit[3]);

			errorStr = sb.toString();
		}
		// 例外
		catch (RuntimeException e) {
			return null;
		}

		return errorStr;
	}

	//==================================================================
	// HOLD
	//==================================================================

	/**
	 * HOLD 取得
	 *
	 * @return HOLD (該当なしは 0)
	 */
	private int getHold(int group) {
		//================================
		// グループ
		//================================
		int hold = MnetGroup.getHold(group);

		//================================
		// 判定
		//================================
		for (int i = 0; i < MnetGroupValTb.HOLD_ALL_I.length; i++) {
			// A HOLD value not in HOLD_ALL_I is reported as 0.
			if (hold == MnetGroupValTb.HOLD_ALL_I[i]) {
				return MnetGroupValTb.HOLD_ALL_I[i];
			}
		}

		// なし
		return 0;
	}

	//==================================================================
	// 快適制御
	//==================================================================

	/**
	 * 快適制御SW
	 *
	 * @return SW
	 */
	public int getSensibleSW(int address) {
		// 通信データ
		byte[] info = new byte[11];

		// データ取得
		MnetDriver.GetUnitInfo(address, 52, info);

		return info[2] & 0xFF;
	}

	/**
	 * 現在レベル
	 *
	 * @return レベル
	 */
	public int getCurrentLevel(int address) {
		// 通信データ
		byte[] info = new byte[4];

		// データ取得
		MnetDriver.GetUnitInfo(address, 71, info);

		return info[2] & 0xFF;
	}

	/**
	 * 外部センサーデータ取得
	 *
	 * @return センサーデータ (3要素)
	 */
	public int[] getSensibleSensorData(int address) {
		byte[] data = MnetUnit.getSensibleSensorData(address);

		int[] ret = new int[] {
			data[0] & 0xFF,
			data[2] & 0xFF,
			data[4] & 0xFF,
		};

		return ret;
	}

	/**
	 * 快適制御
	 *
	 * @return 制御
	 */
	public SensibleControlRecord getSensibleControlRecord(int address) {
		//================================
		// SW判定
		//================================
		// 無効
		if (getSensibleSW(address) == 0) {
			return null;
		}

		//================================
		// 取得
		//================================
		byte[] data = new byte[4];
		MnetDriver.GetUnitInfo(address, 71, data);

		//================================
		// 数値
		//================================
		int order = data[0] & 0xFF;
		int level = data[1] & 0xFF;

		//================================
		// 返却
		//================================
		return new SensibleControlRecord(address, order, level);
	}

	/**
	 * Iｃ（温度）センサー設定値
	 *
	 * @return Iｃセンサー設定値
	 */
	public Vector getSensibleTempInceptList(int address) {
		return changeSensibleList(MnetUnit.getSensibleTempIncept(address));
	}

	/**
	 * Iｃ（湿度）センサー設定値
	 *
	 * @return Iｃセンサー設定値
	 */
	public Vector getSensibleHumidInceptList(int address) {
		return changeSensibleList(MnetUnit.getSensibleHumidIncept(address));
	}

	/**
	 * リモコン系統設定
	 *
	 * @return リストデータ
	 */
	public Vector getSensibleHumidRcList(int address) {
		return changeSensibleList(MnetUnit.getSensibleHumidRc(address));
	}

	/**
	 * 除外Ｉｃ設定(温度)
	 *
	 * @return リストデータ
	 */
	public Vector getSensibleTempExceptList(int address) {
		return changeSensibleList(MnetUnit.getSensibleTempExcept(address));
	}

	/**
	 * 除外Ｉｃ設定(湿度)
	 *
	 * @return リストデータ
	 */
	public Vector getSensibleHumidExceptList(int address) {
		return changeSensibleList(MnetUnit.getSensibleHumidExcept(address));
	}

	/**
	 * 快適制御リスト処理
	 *
	 * @param a データ
	 * @return リストデータ
	 */
	private static Vector changeSensibleList(byte[] a) {
		//================================
		// 変数
		//================================
		// ベクタ生成
		Vector vector = new Vector();

		//================================
		// リスト処理
		//================================
		try {
			// アドレス数
			int aNum = a[0] & 0xFF;

			// The first byte is the count; reading past the array end stops the loop and returns
			// what was read.
			for(int i = 0; i < aNum; i++) {
				// データ
				int address = a[i + 1] & 0xFF;

				// ベクタ追加
				vector.addElement(new Integer(address));
			}
		}
		// インデックス例外
		catch (RuntimeException e) {}

		return vector;
	}

	/**
	 * 外部センサーデータ設定
	 *
	 * @param address アドレス
	 * @param isOut 値1
	 * @param isDiff 値2
	 * @param isSuc 値3
	 */
	public void setSensibleSensorData(int address, Integer isOut, Integer isDiff, Integer isSuc) {
		//============================
		// 処理
		//============================
		byte[] data = new byte[5];
		data[0] = (byte)0xFE;
		data[1] = (byte)0xFE;
		data[2] = (byte)0xFE;
		data[3] = (byte)0xFE;
		data[4] = (byte)0xFE;

		if (isOut != null) {
			data[0] = isOut.byteValue();
		}

		if (isDiff != null) {
			data[2] = isDiff.byteValue();
		}

		if (isSuc != null) {
			data[4] = isSuc.byteValue();
		}

		//============================
		// セット
		//============================
		MnetUnit.setSensibleSensorData(address, data);
	}

	/**
	 * 快適制御 設定
	 *
	 * @param record 制御
	 */
	public void setSensibleControlRecord(SensibleControlRecord record) {
		//============================
		// Null
		//============================
		if (record == null) {
			return;
		}

		//============================
		// 設定
		//============================
		//----------
		// 数値
		//----------
		byte[] a = new byte[4];
		a[0] = (byte) record.getMode();
		a[1] = (byte) record.getLevel();

		//----------
		// 設定
		//----------
		MnetDriver.SetUnitInfo(record.getAddress(), 71, a);
	}

	/**
	 * Ｉｃ（温度）センサー設定値
	 *
	 * @param list リストデータ
	 */
	public void setSensibleTempInceptList(int address, Vector list) {
		// Iｃ
		MnetUnit.setSensibleTempIncept(address, changeSensibleIcList(list));
	}

	/**
	 * Ｉｃ（湿度）センサー設定値
	 *
	 * @param list リストデータ
	 */
	public void setSensibleHumidInceptList(int address, Vector list) {
		// Iｃ
		MnetUnit.setSensibleHumidIncept(address, changeSensibleIcList(list));
	}

	/**
	 * リモコン系統設定
	 *
	 * @param list リストデータ
	 */
	public void setSensibleHumidRcList(int address, Vector list) {
		// リモコン
		MnetUnit.setSensibleHumidRc(address, changeSensibleRcList(list));
	}

	/**
	 * 除外Ｉｃ設定(温度)
	 *
	 * @param list リストデータ
	 */
	public void setSensibleTempExceptList(int address, Vector list) {
		// Iｃ
		MnetUnit.setSensibleTempExcept(address, changeSensibleIcList(list));
	}

	/**
	 * 除外Ｉｃ設定(湿度)
	 *
	 * @param list リストデータ
	 */
	public void setSensibleHumidExceptList(int address, Vector list) {
		// Iｃ
		MnetUnit.setSensibleHumidExcept(address, changeSensibleIcList(list));
	}

	/**
	 * ＩＣリスト処理
	 *
	 * @param a データ
	 * @return リストデータ
	 */
	private static byte[] changeSensibleIcList(Vector a) {
		//================================
		// データ
		//================================
		byte[] data = new byte[50 + 1];

		//================================
		// ＩＣリスト処理
		//================================
		try {
			// Iｃ数 (最大50件)
			int max = Math.min(a.size(), 50);

			// アドレス数
			data[0] = (byte)(max & 0xFF);

			// ベクタ ＞＞ byte
			for(int i = 0; i < max; i++) {
				// データ
				Integer value = (Integer)a.elementAt(i);

				// 変換
				data[i + 1] = value.byteValue();
			}
		}
		// 例外
		catch (RuntimeException e) {}

		return data;
	}

	/**
	 * リモコンデータ処理
	 *
	 * @param a データ
	 * @return リストデータ
	 */
	private static byte[] changeSensibleRcList(Vector a) {
		//================================
		// データ
		//================================
		byte[] data = new byte[100 + 1];

		//================================
		// リスト処理
		//================================
		try {
			// 数 (最大100件)
			int max = Math.min(a.size(), 100);

			// アドレス数
			data[0] = (byte)(max & 0xFF);

			// ベクタ ＞＞ byte
			for(int i = 0; i < max; i++) {
				// データ
				Integer value = (Integer)a.elementAt(i);

				// 変換
				data[i + 1] = value.byteValue();
			}
		}
		// 例外
		catch (RuntimeException e) {}

		return data;
	}

	//=========================================
	// EM_mcp拡張データ(ユニット)
	//=========================================

	/**
	 * EMmcp拡張データ
	 *
	 * @param address アドレス
	 * @return データ
	 */
	public EMMcpUnitSmpData getEMMcpUnitSmpData(int address) {
		//================================
		// アドレス 0
		//================================
		if (0 == address) {
			// Address 0 is read through a separate NV accessor without a model check.
			return MnetUnit.getEMMcpUnitSmpDataNV(address);
		}

		//================================
		// 型式判定
		//================================
		if (MnetUnit.getModel(address) != 0x34) {
			return null;
		}

		//================================
		// 戻り値
		//================================
		return MnetUnit.getEMMcpUnitSmpData(address);
	}

	//=========================================
	// EM_oc拡張データ(ユニット)
	//=========================================

	/**
	 * EMoc拡張データ
	 *
	 * @param address アドレス
	 * @return データ
	 */
	public EMOcUnitSmpData getEMOcUnitSmpData(int address) {
		//================================
		// 型式判定
		//================================
		if (0x03 != MnetUnit.getModel(address)) {
			return null;
		}

		//================================
		// データ監視オフ
		//================================
		if (1 != getOcFunction3(address).getDataMonitorSW()) {
			return null;
		}

		//================================
		// 戻り値
		//================================
		return MnetUnit.getEMOcUnitSmpData(address);
	}

	//==================================================================
	// ＣＨＴデータ
	//==================================================================

	public void startCollectingCHTSmpData5Min() {
        byte[] pData = new byte[1];
		pData[0] = 1; // ５分データ収集開始
		MnetDriver.SetSystemInfo(3001, pData);
	}

	public void startCollectingCHTSmpData30Min() {
        byte[] pData = new byte[1];
		pData[0] = 2; // 30分データ収集開始
		MnetDriver.SetSystemInfo(3001, pData);
	}

	public boolean isCollectedCHTSmpData() {

		byte[] pData = new byte[1];
		MnetDriver.GetSystemInfo(3001, pData);

		// 3 means collection is complete; this and the start values 1 and 2 share system info item
		// 3001.
		if ((pData[0]&0xFF) == 3) return true; // 収集完了

		return false;

	}

	//=========================================
	// ＣＨＴシステム値取得
	//=========================================

	/**
	 * CHTシステム値
	 *
	 * @param group グループ
	 * @return データ
	 */
	public CHTSysSmpData getCHTSysSmpData(int group) {
		//================================
		// 型式判定
		//================================
		// 型式
		if (62 != MnetGroup.getModel(group)) {
			return null;
		}

		// サブ型式
		if (4 != MnetGroup.getSubModel(group)) {
			return null;
		}

		//================================
		// 戻り値
		//================================
		return MnetGroup.getCHTSysSmpData(group);
	}

	//=========================================
	// ＣＨＴユニット値取得
	//=========================================

	/**
	 * CHTユニット値
	 *
	 * @param address アドレス
	 * @return データ
	 */
	public CHTUnitSmpData getCHTUnitSmpData(int address) {
		//================================
		// 型式判定
		//================================
		// 型式
		if (62 != MnetUnit.getModel(address)) {
			return null;
		}

		//================================
		// 戻り値
		//================================
		return MnetUnit.getCHTUnitSmpData(address);
	}

	//=========================================
	// グループ登録判定処理
	//=========================================

	/**
	 * グループ判定
	 *
	 * @return データ
	 */
	public boolean[] existGroup() {
		//================================
		// 変数
		//================================
		boolean[] bList = new boolean[51];
		//================================
		// 処理
		//================================
		// データ取得
		for (int group = 1; group <= 50; group++) {
			//============================
			// 初期値
			//============================
			bList[group] = false;

			//============================
			// 判定 ＩＣ
			//============================
			// ＩＣ
			if ((Manager.InsControlGroup.isDCNativeGroup(group) == false)
				&& (0x63 != MnetGroup.getModel(group))
			) {
				// 登録あり
				bList[group] = true;
			}

			//============================
			// 判定 ＤＤＣ
			//============================
			// 登録なし
			if (bList[group] == false) {
				// ＤＣ
				Vector dcData = Manager.InsControlGroup.getDCGroup(group);
				if ((dcData != null) && (dcData.isEmpty() == false)) {
					// 登録あり
					bList[group] = true;
				}
			}
		}

		//================================
		// 戻り値
		//================================
		return bList;
	}

	//==================================================================
	// エアエディット
	//==================================================================

	/**
	 * エアエディット対象 システム情報取得
	 *
	 * @return データ
	 */
	public AeSysInfo getAeSysInfo(int address) {
		return MnetAeSystem.getAeSysInfo(address);
	}

	//==================================================================
	// エアエディット用
	//==================================================================

	/**
	 * ステータス
	 *
	 * @return ステータス
	 */
    public int getMnetStatus() {
    	return getMnetStatus(0);
    }

	public int getMnetStatus(int address) {
		return MnetAeSystem.getMnetStatus(address);
	}

	public byte[] getVersionAll(int address) {
		return MnetAeSystem.getVersionAll(address);
	}

	//==================================================================
	// エアエディット用
	//==================================================================

	/**
	 * 状態
	 *
	 * @return 状態
	 */
    public int getCommError(int address) {
    	return MnetAeSystem.getCommError(address);
    }

	/**
	 * 全消灯状態
	 *
	 * @return 状態
	 */
    public int getAllTurnOff(int address) {
    	return MnetAeSystem.getAllTurnOff(address);
    }

	/**
	 * ＤＤＣグループ情報
	 *
	 * @param address アドレス
	 * @return バルクデータ
	 */
    public byte[] getDdcGroupInfo(int address) {
    	return MnetAeSystem.getDdcGroupInfo(address);
    }

	/**
	 * 全消灯(バックアップ)
	 *
	 * @return 状態
	 */
    public int getAllBackupTurnOff(int address) {
    	return MnetAeSystem.getAllBackupTurnOff(address);
    }

	/**
	 * エアエディット用 マスコン・コントロールパネル対象バージョン情報
	 *
	 * @param address アドレス
	 * @return バージョン
	 */
    public byte[] getVersionIF(int address) {
    	return MnetAeSystem.getVersionIF(address);
    }

	/**
	 * 台数情報
	 *
	 * @param address アドレス
	 * @return BYTE
	 */
    public byte[] getNumber(int address) {
    	return MnetAeSystem.getNumber(address);
    }

	/**
	 * ＤＤＣ登録情報
	 *
	 * @param address アドレス
	 * @return bulk
	 */
    public byte[] getDdcInfo(int address) {
    	return MnetAeSystem.getDdcInfo(address);
    }

	/**
	 * 全消灯情報
	 *
	 * @param address アドレス
	 * @return information
	 */
    public int getAllTurnOffInfo(int address) {
    	return MnetAeSystem.getAllTurnOffInfo(address);
    }

	//==================================================================
	// グループ設定
	//==================================================================

	/**
	 * モード
	 *
	 * @param group グループ
	 * @param isOn モード
	 */
	public void setMode(int group, int isOn) {
		MnetGroup.setMode(group, isOn);
	}

	/**
	 * 設定温度
	 *
	 * @param group グループ
	 * @param isOn 設定値
	 */
	public void setSetTemp(int group, short isOn) {
		MnetGroup.setSetTemp(group, isOn);
	}

	/**
	 * 風向
	 *
	 * @param group グループ
	 * @param isOn 設定値
	 */
	public void setAirDirection(int group, int isOn) {
		MnetGroup.setAirDirection(group, isOn);
	}

	/**
	 * 風速
	 *
	 * @param group グループ
	 * @param isOn 風速
	 */
	public void setFanSpeed(int group, int isOn) {
		MnetGroup.setFanSpeed(group, isOn);
	}

	/**
	 * リモコン禁止
	 *
	 * @param group グループ
	 * @param isOn リモコン禁止
	 */
	public void setRemoCon(int group, int isOn) {
		MnetGroup.setRemoCon(group, isOn);
	}

	/**
	 * 運転／停止 禁止項目
	 *
	 * @param group グループ
	 * @param isOn 設定値
	 */
	public void setDriveItem(int group, int isOn) {
		MnetGroup.setDriveItem(group, isOn);
	}

	/**
	 * モード 禁止項目
	 *
	 * @param group グループ
	 * @param isOn 設定値
	 */
	public void setModeItem(int group, int isOn) {
		MnetGroup.setModeItem(group, isOn);
	}

	/**
	 * 設定温度 禁止項目
	 *
	 * @param group グループ
	 * @param isOn 設定値
	 */
	public void setSetTempItem(int group, int isOn) {
		MnetGroup.setSetTempItem(group, isOn);
	}

	/**
	 * フィルター 禁止項目
	 *
	 * @param group グループ
	 * @param isOn 設定値
	 */
	public void setFilterItem(int group, int isOn) {
		MnetGroup.setFilterItem(group, isOn);
	}

	/**
	 * 換気
	 *
	 * @param group グループ
	 * @param isOn 換気
	 */
	public void setVentilation(int group, int isOn) {
		MnetGroup.setVentilation(group, isOn);
	}

	/**
	 * フィルター 設定
	 *
	 * @param group グループ
	 * @param isOn フィルター
	 */
	public void setFilterSignGroup(int group, int isOn) {
		MnetGroup.setFilterSign(group, isOn);
	}

	/**
	 * エラー 設定
	 *
	 * @param group グループ
	 * @param isOn エラー
	 */
	public void setErrorSignGroup(int group, int isOn) {
		MnetGroup.setErrorSign(group, isOn);
	}

	/**
	 * 運転　換気
	 *
	 * @param group グループ
	 * @param drvVal 運転
	 * @param ventVal 換気
	 */
	public void setDriveVentilation(int group, int drvVal, int ventVal) {
		MnetGroup.setDriveVentilation(group, drvVal, ventVal);
	}

	/**
	 * 制御値
	 *
	 * @param group グループ
	 * @param isOn 制御値
	 */
	public void setControlValueGroup(int group, int isOn) {
		MnetGroup.setMaxSaveValue(group, isOn);
	}

	/**
	 * 最大節電値 ＞＞ グループ
	 *
	 * @param group グループ
	 * @param isOn 最大節電値
	 */
	public void setMaxSaveValueGroup(int group, int isOn) {
		MnetGroup.setMaxSaveValue(group, isOn);
	}

	/**
	 * 設定湿度
	 *
	 * @param group グループ
	 * @param isOn 設定湿度
	 */
	public void setSetHumidity(int group, short isOn) {
		MnetGroup.setSetHumidity(group, isOn);
	}

	/**
	 * 点検 禁止項目
	 *
	 * @param group グループ
	 * @param isOn 設定値
	 */
	public void setCheckWaterItem(int group, int isOn) {
		MnetGroup.setCheckWaterItem(group, isOn);
	}

	/**
	 * 点検 設定
	 *
	 * @param group グループ
	 * @param isOn 点検
	 */
	public void setCheckWaterGroup(int group, int isOn) {
		MnetGroup.setCheckWater(group, isOn);
	}

	/**
	 * 連動換気 運転
	 *
	 * @param group グループ
	 * @param drvVal 運転／停止
	 * @param drvRv 値2
	 * @param isOn 値3
	 */
	public void setDriveVentiDriveFan(int group, Integer drvVal, Integer drvRv, Integer isOn) {
		MnetGroup.setDriveVentiDriveFan(group, drvVal, drvRv, isOn);
	}

	/**
	 * 24時間換気モード
	 *
	 * @param group グループ
	 * @param isOn 24時間換気モード
	 */
	public void setVent24hMode(int group, int isOn) {
		MnetGroup.setVent24hMode(group, isOn);
	}

	/**
	 * 24時間換気
	 *
	 * @param group グループ
	 * @param isOn 24時間換気
	 */
	public void setVent24h(int group, int isOn) {
		MnetGroup.setVent24h(group, isOn);
	}

	/**
	 * 換気モード
	 *
	 * @param group グループ
	 * @param isOn 換気モード
	 */
	public void setVentMode(int group, int isOn) {
		MnetGroup.setVentMode(group, isOn);
	}

	/**
	 * 加湿
	 *
	 * @param group グループ
	 * @param isOn 加湿
	 */
	public void setHumid(int group, int isOn) {
		MnetGroup.setHumid(group, isOn);
	}

	/**
	 * 設定温度１
	 *
	 * @param group グループ
	 * @param isOn 設定値
	 */
	public void setSetTemp1(int group, short isOn) {
		MnetGroup.setSetTemp1(group, isOn);
	}

	/**
	 * 設定温度２
	 *
	 * @param group グループ
	 * @param isOn 設定値
	 */
	public void setSetTemp2(int group, short isOn) {
		MnetGroup.setSetTemp2(group, isOn);
	}

	/**
	 * 設定温度３
	 *
	 * @param group グループ
	 * @param isOn 設定値
	 */
	public void setSetTemp3(int group, short isOn) {
		MnetGroup.setSetTemp3(group, isOn);
	}

	/**
	 * 設定温度４
	 *
	 * @param group グループ
	 * @param isOn 設定値
	 */
	public void setSetTemp4(int group, short isOn) {
		MnetGroup.setSetTemp4(group, isOn);
	}

	/**
	 * 設定温度５
	 *
	 * @param group グループ
	 * @param isOn 設定値
	 */
	public void setSetTemp5(int group, short isOn) {
		MnetGroup.setSetTemp5(group, isOn);
	}

	/**
	 * スノーファンモード
	 *
	 * @param group グループ
	 * @param isOn 状態
	 */
	public void setSnowFanMode(int group, int isOn) {
		MnetGroup.setSnowFanMode(group, isOn);
	}

	/**
	 * タイマー 禁止項目
	 *
	 * @param group グループ
	 * @param isOn 設定値
	 */
	public void setTimerItem(int group, int isOn) {
		MnetGroup.setTimerItem(group, isOn);
	}

	/**
	 * ファン速度 禁止項目
	 *
	 * @param group グループ
	 * @param isOn 設定値
	 */
	public void setFanSpeedItem(int group, int isOn) {
		MnetGroup.setFanSpeedItem(group, isOn);
	}

	/**
	 * 風向 禁止項目
	 *
	 * @param group グループ
	 * @param isOn 設定値
	 */
	public void setAirDirItem(int group, int isOn) {
		MnetGroup.setAirDirItem(group, isOn);
	}

	/**
	 * HOLD
	 *
	 * @param group グループ
	 * @param isOn HOLD
	 */
	public void setHold(int group, int isOn) {
		MnetGroup.setHold(group, isOn);
	}

	//==================================================================
	// ユニット 取得／設定
	//==================================================================

	//=========================================
	// 取得( ユニット情報 )
	//=========================================

	/**
	 * 取得(ｸﾞﾙｰﾌﾟ)
	 *
	 * @param 1:IC号機
	 * @return ｸﾞﾙｰﾌﾟ
	 */
	public int getGroup(int unit) { return MnetUnit.getGroup(unit); };

	/**
	 * 取得(ﾌｨﾙﾀｰ表示SW)
	 *
	 * @param 1:IC号機
	 * @return ﾌｨﾙﾀｰ表示SW
	 */
	public int getFilterSignUnit(int unit) { return MnetUnit.getFilterSign_i(unit); };

	/**
	 * 取得(ｴﾗｰ表示SW)
	 *
	 * @param 1:IC号機
	 * @return ｴﾗｰ表示SW
	 */
	public int getErrorSignUnit(int unit) { return MnetUnit.getErrorSign_i(unit); };

	/**
	 * 取得(異常ｺｰﾄﾞ)
	 *
	 * @param 1:IC号機
	 * @return 異常ｺｰﾄﾞ
	 */
	public byte[] getAlarmCode(int unit) { return MnetUnit.getAlarmCode_a(unit); };

	/**
	 * 取得(ﾕﾆｯﾄ型式)
	 *
	 * @param 1:IC号機
	 * @return ﾕﾆｯﾄ型式
	 */
	public int getModel(int unit) { return MnetUnit.getModel(unit); };

	/**
	 * 取得(現在データ)
	 *
	 * @param 1:IC号機
	 * @return 現在データ
	 */
	public MnetCurrentData getCurrentData(int unit) {
		// バルク
		byte[] b = MnetUnit.getCurrentData(unit);

		// 返値
		return new MnetCurrentData(b);
	}

	/**
	 * 取得(ユニット情報)
	 *
	 * @param 1:IC号機
	 * @return ユニット情報
	 */
	public MnetUnitInfo getUnitInfo(int unit) {
		// バルク
		byte[] b = MnetUnit.getUnitInfo(unit);

		// 返値
		return new MnetUnitInfo(b);
	}

	/**
	 * 取得( 冷媒系統 )
	 *
	 * @param 1:OC号機
	 * @return 冷媒系統
	 */
	public Vector getRefSystemInfo(int unit) { return MnetUnit.getRefSystemInfo(unit); };

	/**
	 * 取得(動作ｽﾃｰﾀｽ)
	 *
	 * @param 1:IC号機
	 * @return 動作ｽﾃｰﾀｽ
	 */
	public int getMnetStatusUnit(int unit) { return MnetUnit.getMnetStatus(unit); };

	/**
	 * 取得(入力)
	 *
	 * @param 1:IC号機
	 * @return 入力
	 */
	public byte[] getInput(int unit) { return MnetUnit.getFreeInput(unit); };

	/**
	 * 取得(出力)
	 *
	 * @param 1:IC号機
	 * @return 出力
	 */
	public byte[] getOutput(int unit) { return MnetUnit.getFreeOutput(unit); };

	/**
	 * 取得(点検)
	 *
	 * @param 1:IC号機
	 * @return 点検
	 */
	public int getCheckWaterUnit(int unit) { return MnetUnit.getCheckWater_i(unit); };

	/**
	 * 取得(省エネ状態)
	 *
	 * @param 1:IC号機
	 * @return 省エネ状態
	 */
	public int getSaveStatus(int unit) { return MnetUnit.getSaveStatus(unit); };

	/**
	 * 取得(冷媒系統番号)
	 *
	 * @param 1:IC号機
	 * @return 冷媒系統番号
	 */
	public int getSystemNo(int unit) { return MnetUnit.getSystemNo(unit); };

	/**
	 * 取得(外気温度)
	 *
	 * @param 1:IC号機
	 * @return 外気温度
	 */
	public int getOATemp(int unit) { return MnetUnit.getOATemp(unit); };

	/**
	 * 取得(サブ型式)
	 *
	 * @param 1:IC号機
	 * @return サブ型式
	 */
	public int getSubModel(int unit) { return MnetUnit.getSubModel(unit); };

	/**
	 * ＨＷＨＰ取得(入口温度)
	 *
	 * @param 1:IC号機
	 * @return 入口温度
	 */
	public int getInletTempHWHP(int unit) { return MnetUnit.getInletTempHWHP(unit); };

	/**
	 * ＨＷＨＰ取得(出口温度)
	 *
	 * @param 1:IC号機
	 * @return 出口温度
	 */
	public int getOutletTempHWHP(int unit) { return MnetUnit.getOutletTempHWHP(unit); };

	/**
	 * ＨＷＨＰ取得(ヘッダー温度)
	 *
	 * @param 1:IC号機
	 * @return ヘッダー温度
	 */
	public int getHeadTempHWHP(int unit) { return MnetUnit.getHeadTempHWHP(unit); };

	/**
	 * ＣＨ取得(ヘッダー入口温度)
	 *
	 * @param 1:IC号機
	 * @return ヘッダー入口温度
	 */
	public int getHeadInletTempCH(int unit) { return MnetUnit.getHeadInletTempCH(unit); };

	/**
	 * OC 機能3
	 *
	 * @param 1:号機
	 * @return data
	 */
	public MnetOcFunction3 getOcFunction3(int unit) {
		// バルク
		byte[] b = MnetUnit.getOcFunction3(unit);

		// 返値
		return new MnetOcFunction3(b);
	}

	//=========================================
	// 取得( ユニット状態リスト )
	//=========================================

	/**
	 * 取得(ﾃﾞﾌﾛｽﾄ状態)
	 *
	 * @param 1:IC号機
	 * @return ﾃﾞﾌﾛｽﾄ状態
	 */
	public int getDefrostStatus(int unit) { return MnetUnit.getDefrostStatus(unit); };

	/**
	 * 取得(容量制御使用中)
	 *
	 * @param 1:IC号機
	 * @return 容量制御使用中
	 */
	public int getAICCapacitySW(int unit) { return MnetUnit.getAICCapacitySW(unit); };

	/**
	 * 取得(ＡＩＳＳ使用中)
	 *
	 * @param 1:IC号機
	 * @return ＡＩＳＳ使用中
	 */
	public int getAISmartStartSW(int unit) { return MnetUnit.getAISmartStartSW(unit); };

	/**
	 * 取得(夜間ﾓｰﾄﾞ制御使用中)
	 *
	 * @param 1:IC号機
	 * @return 夜間ﾓｰﾄﾞ制御使用中
	 */
	public int getNightModeSh(int unit) { return MnetUnit.getNightModeSh(unit); };

	/**
	 * 取得(最大節電値 ＞＞ 表示用)
	 *
	 * @param 1:IC号機
	 * @return 最大節電値 ＞＞ 表示用
	 */
	public int getMaxSaveValueSh(int unit) { return MnetUnit.getMaxSaveValueSh(unit); };

	//=========================================
	// 設定( ユニット情報 )
	//=========================================

	/**
	 * 設定(ﾌｨﾙﾀｰ表示SW)
	 *
	 * @param 0:IC号機
	 * @param 1:ﾌｨﾙﾀｰ表示SW
	 */
	public void setFilterSignUnit(int unit, int filter) { MnetUnit.setFilterSign(unit, filter); };

	/**
	 * 設定(ｴﾗｰ表示SW)
	 *
	 * @param 0:IC号機
	 * @param 1:ｴﾗｰ表示SW
	 */
	public void setErrorSignUnit(int unit, int error) { MnetUnit.setErrorSign(unit, error); };

	/**
	 * 設定(出力)
	 *
	 * @param 0:IC号機
	 * @param 1:出力
	 */
	public void setOutput(int unit, byte[] mdata) { MnetUnit.setFreeOutput(unit, mdata); };

	//=========================================
	// 設定( ユニット状態リスト )
	//=========================================

	/**
	 * 設定(点検)
	 *
	 * @param 0:IC号機
	 * @param 1:点検
	 */
	public void setCheckWaterUnit(int unit, int value) { MnetUnit.setCheckWater(unit, value); };

	/**
	 * デフロストモード ＞＞ 設定
	 *
	 * @param 0:IC号機
	 * @param 1:デフロストモード
	 */
	public void setDefrostMode(int unit, int isOn) { MnetUnit.setDefrostMode(unit, isOn); };

	//==================================================================
	// ＤＴＲ
	//==================================================================

	/**
	 * ＤＴＲ グループ
	 *
	 * @param group グループ
	 * @return ＤＴＲ グループ
	 */
	public MnetDtrGroup getDtrGroup(int group) { return new MnetDtrGroup(group); }

	/**
	 * ＤＴＲ ユニット
	 *
	 * @param no NO
	 * @return ＤＴＲ ユニット
	 */
	public MnetDtrUnit getDtrUnit(int no) { return new MnetDtrUnit(no); }

	//==================================================================
	// 制御フラグ
	//==================================================================

	/**
	 * 制御フラグ
	 *
	 * @return value
	 */
    public int getInitialFlowMode() {
    	return MnetSystem.getInitialFlowMode();
    }

	/**
	 * 制御フラグ
	 *
	 * @param data システムデータ
	 */
    public void setInitialFlowMode(int data) {
    	MnetSystem.setInitialFlowMode(data);
    }

	//==================================================================
	// 吸込み温度値  吸込み温度変更SW
	//==================================================================

	/**
	 * 吸込み温度値
	 *
	 * @param 0:グループ
	 * @return value
	 */
    public int getSCInletTemp(int address) {
    	return MnetGroup.getSCInletTemp(address);
    }

	/**
	 * 吸込み温度設定モード
	 *
	 * @param 0:グループ
	 * @return value
	 */
    public int getSCInletTempMode(int address) {
    	return MnetGroup.getSCInletTempMode(address);
    }

	/**
	 * 吸込み温度変更SW
	 *
	 * @param 0:グループ
	 * @return value
	 */
    public int getSCInletTempSW(int address) {
    	return MnetGroup.getSCInletTempSW(address);
    }

	/**
	 * 吸込み温度値
	 *
	 * @param 0:グループ
	 * @param 1:temperature
	 */
    public void setSCInletTemp(int address, int data) {
    	MnetGroup.setSCInletTemp(address, (short)data);
    }

	/**
	 * 吸込み温度設定モード
	 *
	 * @param 0:グループ
	 * @param data システムデータ
	 */
    public void setSCInletTempMode(int address, int data) {
    	MnetGroup.setSCInletTempMode(address, data);
    }

}
