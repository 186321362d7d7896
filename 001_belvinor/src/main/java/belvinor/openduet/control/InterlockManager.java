/*
 * Runs an interlock loop over the Mnet and AE links. Each control run polls the groups, the
 * FREE-IN inputs of addresses 1–50 and the defrost states of addresses 51–100 that configured
 * indexes watch. It compares them with the previous run's readings and queues the output of every
 * index whose input condition has just become true. mainControl is the entry point: it first sends
 * queued outputs within a 10000 ms budget, and otherwise runs the control step at most once per
 * CONTROL_INTERVAL. interlockEnabled gates each run with a link check and a four-run warm-up, and
 * it refreshes the AE connection and DDC tables that both reading and sending use. The setters
 * replace the configuration and restart the warm-up; the control step and the setters are
 * synchronized on the instance.
 */
package belvinor.openduet.control;

import java.util.Enumeration;
import java.util.Vector;

import belvinor.openduet.communication.XmlDeliverer;
import belvinor.openduet.control.works.WorkUtil;
import belvinor.openduet.database.AeAddress;
import belvinor.openduet.database.AeAddressPoint;
import belvinor.openduet.database.AeGroup;
import belvinor.openduet.database.DdcGroupRecord;
import belvinor.openduet.database.DdcInfoRecord;
import belvinor.openduet.database.InterlockIndexRecord;
import belvinor.openduet.database.InterlockInput;
import belvinor.openduet.database.InterlockOutput;

/** ｲﾝﾀｰﾛｯｸｺﾝﾄﾛｰﾙﾒｲﾝ処理 */
public class InterlockManager {
	/** AE_NO の0 */
	private static final int AE_NO_ZERO = 0;

	/** AE_NO の最小値 */
	private static final int AE_NO_MIN = 1;

	/** AE_NO の最大値 */
	private static final int AE_NO_MAX = 4;

	/** AE_GROUP の最小値 */
	private static final int GROUP_MIN = 1;

	/** AE_GROUP の最大値 */
	private static final int GROUP_MAX = 50;

	/** 内機アドレスの最小値 */
	private static final int IC_ADDRESS_MIN = 1;

	/** 内機アドレスの最大値 */
	private static final int IC_ADDRESS_MAX = 50;

	/** 外機アドレスの最小値 */
	private static final int OC_ADDRESS_MIN = 51;

	/** 外機アドレスの最大値 */
	private static final int OC_ADDRESS_MAX = 100;

	/** INDEX_NO の最小値 */
	private static final int INDEX_MIN = 1;

	/** INDEX_NO の最大値 */
	private static final int INDEX_MAX = 200;

	/** 一括設定温度番号の0 */
	private static final int SET_TEMP_NO_0 = 0;

	/** 一括設定温度番号の1 */
	private static final int SET_TEMP_NO_1 = 1;

	/** 一括設定温度番号の2 */
	private static final int SET_TEMP_NO_2 = 2;

	/** 一括設定温度番号の3 */
	private static final int SET_TEMP_NO_3 = 3;

	/** 一括設定温度番号の4 */
	private static final int SET_TEMP_NO_4 = 4;

	/** 一括設定温度番号の5 */
	private static final int SET_TEMP_NO_5 = 5;

	/** 一括設定温度番号の最大値 */
	private static final int SET_TEMP_NO_MAX = SET_TEMP_NO_5;

	/** 制御周期 (msec) */
	private static final long CONTROL_INTERVAL = 3 * 1000;

	/** 稼動回数の上限値 (MAX 4) */
	private static final long RUN_COUNT_LIMIT = 4;

	/** AE機接続状態,DDC情報の更新周期 (稼動回数) */
	private static final long RUN_COUNT_POLLING = 20;

	/** REQのTimeOut (msec) */
	private static final long REQ_TIMEOUT = 60 * 1000 / 6;

	/** 制御周期チェック用 */
	private long ControlTime = 0;

	/** 稼動回数 */
	private long RunCount = 0;

	/** Interlock通信状態 (null:未確認/FALSE:接続確認済み/TRUE:準備完了) */
	private Boolean InterlockMnetStatus = null;

	/** Interlock機能(true:enabled/false:disabled) */
	private boolean InterlockFunction = false;

	/** InterlockFunction(前回値) */
	private boolean InterlockFuncPrev = false;

	//*******************************************************************************
	// 以下のデータは勝手に参照更新しないこと．
	//	  ロックを取ってから参照や更新して使ってください．
	//*******************************************************************************

	/** InterlockIndexRecordのリスト */
	private InterlockIndexRecord[] InterlockIndexList = null;

	/** InterlockInputのリスト */
	private InterlockInput[] InterlockInputList = null;

	/** InterlockOutputのリスト */
	private InterlockOutput[] InterlockOutputList = null;

	/** AE機接続状態のリスト */
	private boolean[] AeConnected = null;

	/** DDCグルーピング情報(DdcGroupRecord)のリスト */
	private Vector[][] DdcGroupList = null;

	/** DDC基本情報(DdcInfoRecord)のリスト */
	private DdcInfoRecord[][] DdcInfoList = null;

	/** 監視するグループ */
	private boolean[][] MonGroup = null;

	/** 監視するFREE-INアドレス */
	private boolean[][] MonFreeInAddress = null;

	/** 監視する外機アドレス */
	private boolean[][] MonAddress = null;

	/** ゲタばきMnetGroupBulk (前回値) */
	private MnetGroupBulk[][] BulkPrevDt = null;

	/** Byte型のFreeInPrevDt (前回値) */
	private Byte[][] FreeInPrevDt = null;

	/** IntegerのDefrostStatusPrevDt (前回値) */
	private Integer[][] DefrostStatusPrevDt = null;

	/** InterlockOutputのリスト(未送信分) */
	private InterlockOutput[] OutputReq = null;

	/** XmlDeliverer */
	private XmlDeliverer Manager = null;

	/** 生成禁止 */
	private InterlockManager() {
		// InterlockIndexRecord
		InterlockIndexList = new InterlockIndexRecord[INDEX_MAX + 1];
		// InterlockInput
		InterlockInputList = new InterlockInput[INDEX_MAX + 1];
		// InterlockOutput
		InterlockOutputList = new InterlockOutput[INDEX_MAX + 1];
		// AE機接続状態
		AeConnected = new boolean[AE_NO_MAX + 1];
		// DDCグルーピング情報(AE機番号,DDCグループ番号)
		DdcGroupList = new Vector[AE_NO_MAX + 1][GROUP_MAX + 1];
		// DDC基本情報(AE機番号,DDCグループ番号)
		DdcInfoList = new DdcInfoRecord[AE_NO_MAX + 1][GROUP_MAX + 1];
		// 監視するグループ
		MonGroup = new boolean[AE_NO_MAX + 1][GROUP_MAX + 1];
		// 監視するFREE-INアドレス
		MonFreeInAddress = new boolean[AE_NO_MAX + 1][GROUP_MAX + 1];
		// 監視する外機アドレス
		MonAddress = new boolean[AE_NO_MAX + 1][OC_ADDRESS_MAX + 1];
		// ゲタばきMnetGroupBulk(AE機番号,空調グループ番号)
		BulkPrevDt = new MnetGroupBulk[AE_NO_MAX + 1][GROUP_MAX + 1];
		// Byte型のFreeInPrevDt (前回値)
		FreeInPrevDt = new Byte[AE_NO_MAX + 1][GROUP_MAX + 1];
		// IntegerのDefrostStatusPrevDt (前回値)
		DefrostStatusPrevDt = new Integer[AE_NO_MAX + 1][OC_ADDRESS_MAX + 1];
		// 未送信リスト
		OutputReq = null;
	}

	/**
	 * コンストラクタ
	 * @param _Manager XmlDeliverer
	 */
	public InterlockManager(XmlDeliverer _Manager) {
		// this() gives every table one extra slot, so INDEX_NO, AE number, group number and
		// address index the arrays directly and slot 0 goes unused except for AE 0. The deliverer
		// must be set before start or mainControl, because both read its timer and Mnet managers.
		this();
		Manager = _Manager;
	}

	/** 起動処理. */
	public void start() {
		// 時間の初期化
		Manager.InsTimerManager.setTime(11, 0);
	}

	/**
	 * メインの制御.
	 * 未送信の要求があれば先に送信する
	 */
	public void mainControl() {
		// 未送信REQの送信
		if (interlockReqOutput()) return;
		// 制御処理 (CONTROL_INTERVAL(3sec)周期)
		long time = Manager.InsTimerManager.getTime(11);
		// interlockReqOutput returns true whenever a pending list existed, so a call that sends or
		// times out does no control work. Control runs only when nothing is pending. ControlTime
		// starts at 0, so the first run needs the slot-11 timer, which start resets, to reach
		// 3000. Example: readings 3000, 4500 and 6100 run control at 3000 and 6100 only.
		if (time - ControlTime >= CONTROL_INTERVAL) {
			// The stamp is the reading at which the run happened, not ControlTime plus the
			// interval, so a late call shifts every later run.
			ControlTime = time;
			interlockControl();  // こけても抜けない
		}
	}

	/** AE機番号をチェックする.
	 * @param aeNo AE機番号
	 * @return 正常(true)／異常(false)
	 */
	private static boolean checkAe(int aeNo) {
		// AE 0 is accepted alongside 1–4; isAeConnected treats it as the internal Mnet, and every
		// per-AE table has the five slots 0 to 4.
		if (aeNo < AE_NO_ZERO || aeNo > AE_NO_MAX) return false;
		return true;
	}

	/** AE_GROUPをチェックする.
	 * @param group AE空調グループ番号
	 * @return 正常(true)／異常(false)
	 */
	private static boolean checkGroup(int group) {
		if (group < GROUP_MIN || group > GROUP_MAX) return false;
		return true;
	}

	/** 内機アドレスをチェックする.
	 * @param address 内機アドレス
	 * @return 正常(true)／異常(false)
	 */
	private static boolean checkIcAddress(int address) {
		if (address < IC_ADDRESS_MIN || address > IC_ADDRESS_MAX) return false;
		return true;
	}

	/** 外機アドレスをチェックする.
	 * @param address 外機アドレス
	 * @return 正常(true)／異常(false)
	 */
	private static boolean checkOcAddress(int address) {
		// Addresses 51–100 index the defrost tables directly, which is why those tables have 101
		// slots per AE and leave 1–50 empty.
		if (address < OC_ADDRESS_MIN || address > OC_ADDRESS_MAX) return false;
		return true;
	}

	/** INDEX_NOをチェックする.
	 * @param index INDEX_NO
	 * @return 正常(true)／異常(false)
	 */
	private static boolean checkIndex(int index) {
		// The setters use this check and silently drop anything outside 1–200.
		if (index < INDEX_MIN || index > INDEX_MAX) return false;
		return true;
	}

	/** ﾃﾞﾊﾞｲｽﾎﾟｲﾝﾄをﾁｪｯｸする.
	 * @param point ﾃﾞﾊﾞｲｽﾎﾟｲﾝﾄ
	 * @return 正常(true)／異常(false)
	 */
	private static boolean checkPoint(int point) {
		// Only zero is rejected. The point is a bit mask: FREE-IN checks read its lowest four bits
		// and FREE-OUT its lowest three.
		if (point == 0) return false;
		return true;
	}

	/**
	 * 有効なIndexをチェックする
	 * @param list InterlockIndexRecordのリスト
	 * @return boolean[] 有効なIndex
	 */
	private static boolean[] existIndex(InterlockIndexRecord[] list) {
		// An index is active only when its record exists and its mode is non-zero; slot 0 is
		// always false. The inputs and outputs of inactive indexes are ignored by both the monitor
		// maps and the event checks.
		boolean[] existList = new boolean[INDEX_MAX + 1];
		for (int index = INDEX_MIN; index <= INDEX_MAX; ++index) {
			InterlockIndexRecord item = list[index];
			if (item == null) continue;
			if (item.getMode_i() != 0)
				existList[index] = true;
		}
		return existList;
	}

	/**
	 * 監視するグループをチェックする
	 * @param index InterlockIndexRecord
	 * @param input InterlockInput
	 * @return boolean[][] 監視するグループ
	 */
	private static boolean[][] checkMonGroup(InterlockIndexRecord[] index, InterlockInput[] input) {
		// Marks each [AE][group] named in the group list of any active index's input; getBulk
		// polls only the groups marked here. Null arguments give an all-false table, so nothing is
		// polled.
		boolean[][] monGroup = new boolean[AE_NO_MAX + 1][GROUP_MAX + 1];
		if (index == null || input == null)  return monGroup;
		boolean[] existIndex = existIndex(index);
		for (int indexNo = INDEX_MIN; indexNo <= INDEX_MAX; ++indexNo) {
			if (!existIndex[indexNo]) continue;
			InterlockInput sw = input[indexNo];
			if (sw == null) continue;
			Vector swItemList = sw.getGroupList();
			if (swItemList == null) continue;
			for (Enumeration e = swItemList.elements(); e.hasMoreElements(); ) {
				try {
					AeGroup item = (AeGroup)e.nextElement();
					int ae = item.getAe();
					int group = item.getGroup();
					// An AE or group outside the table, or an element of another type, throws
					// inside the try, and only that element is skipped.
					monGroup[ae][group] = true;
				} catch (RuntimeException ex) {}  // ignored
			}
		}
		return monGroup;
	}

	/**
	 * 監視するFREE-INアドレスをチェックする
	 * @param index InterlockIndexRecord
	 * @param input InterlockInput
	 * @return boolean[][] 監視するFREE-INアドレス
	 */
	private static boolean[][] checkMonFreeInAddress(InterlockIndexRecord[] index, InterlockInput[] input) {
		// Collects the same way over the address-point lists, giving the addresses whose FREE-IN
		// getFreeIn reads.
		boolean[][] monFreeInAddress = new boolean[AE_NO_MAX + 1][IC_ADDRESS_MAX + 1];
		if (index == null || input == null)  return monFreeInAddress;
		boolean[] existIndex = existIndex(index);
		for (int indexNo = INDEX_MIN; indexNo <= INDEX_MAX; ++indexNo) {
			if (!existIndex[indexNo]) continue;
			InterlockInput sw = input[indexNo];
			if (sw == null) continue;
			Vector swItemList = sw.getAddressPointList();
			if (swItemList == null) continue;
			for (Enumeration e = swItemList.elements(); e.hasMoreElements(); ) {
				try {
					AeAddressPoint item = (AeAddressPoint)e.nextElement();
					int ae = item.getAe();
					int address = item.getAddress();
					monFreeInAddress[ae][address] = true;
				} catch (RuntimeException ex) {}  // ignored
			}
		}
		return monFreeInAddress;
	}

	/**
	 * 監視する外機アドレスをチェックする
	 * @param index InterlockIndexRecord
	 * @param input InterlockInput
	 * @return boolean[][] 監視する外機アドレス
	 */
	private static boolean[][] checkMonAddress(InterlockIndexRecord[] index, InterlockInput[] input) {
		// Collects over the address lists, giving the addresses 51–100 whose defrost status
		// getDefrostStatus reads.
		boolean[][] monAddress = new boolean[AE_NO_MAX + 1][OC_ADDRESS_MAX + 1];
		if (index == null || input == null)  return monAddress;
		boolean[] existIndex = existIndex(index);
		for (int indexNo = INDEX_MIN; indexNo <= INDEX_MAX; ++indexNo) {
			if (!existIndex[indexNo]) continue;
			InterlockInput sw = input[indexNo];
			if (sw == null) continue;
			Vector swItemList = sw.getAddressList();
			if (swItemList == null) continue;
			for (Enumeration e = swItemList.elements(); e.hasMoreElements(); ) {
				try {
					AeAddress item = (AeAddress)e.nextElement();
					int ae = item.getAe();
					int address = item.getAddress();
					monAddress[ae][address] = true;
				} catch (RuntimeException ex) {}  // ignored
			}
		}
		return monAddress;
	}

	/** 制御処理 (CONTROL_INTERVAL周期). */
	private synchronized void interlockControl() {
		// The order matters. interlockEnabled refreshes the connection list, the DDC tables and
		// the monitor maps before the three readers use them. The previous values are replaced
		// only after every index has been compared against them.
		try {
			// 制御中断チェック(こけても続ける)
			if (!interlockEnabled()) return;
			// 測定データの取得
			MnetGroupBulk[][] bulk = getBulk();
			Byte[][] freeIn = getFreeIn();
			Integer[][] defrostStatus = getDefrostStatus();
			// イベント判定 (こけても続ける)
			InterlockOutput[] trigger_list = null;
			// Events compare two consecutive readings. On the first run after warm-up every
			// previous value is still null, so nothing can fire until the run after it.
			boolean[] existIndex = existIndex(InterlockIndexList);
			// The try wraps each index on its own, so an exception in one index does not stop the
			// later ones.
			for (int index = INDEX_MIN; index <= INDEX_MAX; ++index) try {
				// 有効Indexチェック
				if (!existIndex[index]) continue;
				// INPUT,OUTPUTプロパティ組み合わせチェック
				InterlockInput input_item = InterlockInputList[index];
				InterlockOutput output_item = InterlockOutputList[index];
				if (input_item == null || output_item == null) continue;
				// イベント判定
				if (interlockChkInput(input_item, bulk, BulkPrevDt, freeIn, FreeInPrevDt, defrostStatus, DefrostStatusPrevDt)) {
					// The list is built only when something fires and is indexed by INDEX_NO, so a
					// run with no event leaves OutputReq untouched.
					if (trigger_list == null) trigger_list = new InterlockOutput[INDEX_MAX + 1];
					trigger_list[index] = output_item;
				}
			} catch (RuntimeException ex) {}  // ignored
			// イベント制御 (Indexの昇順に処理する)
			if (trigger_list != null) {
				// This method is only reached from mainControl after interlockReqOutput has found
				// OutputReq null, so no unsent list is replaced here.
				OutputReq = trigger_list;
				// Sending starts at once in ascending INDEX_NO order. Whatever is left when the
				// time budget runs out stays in OutputReq.
				interlockReqOutput();  // 残りは次回のmainControlで送信する
			}
			// 前回値の更新
			BulkPrevDt = bulk;
			FreeInPrevDt = freeIn;
			DefrostStatusPrevDt = defrostStatus;
		} catch (RuntimeException ex) {}  // ignored
	}

	/**
	 * IndexをPrintする.
	 * @param indexNo Index No
	 */
	private static void printIndex(int indexNo) {
		// The newline is printed first and the message is left unterminated, so each message
		// starts on a fresh line.
		System.out.println();
		System.out.print("InterlockControl index="+indexNo+" requested");
	}

	/**
	 * msgをPrintする.
	 * @param msg message
	 */
	private static void printMsg(String msg) {
		System.out.println();
		System.out.print("InterlockControl "+msg);
	}

	/**
	 * 実行モードを取得する.
	 * @return 実行可否 (true:OK/false:NG)
	 */
	private boolean interlockEnabled() {
		// Check InterlockFunction
		if (!InterlockFunction) {
			// "Function FALSE" is printed only on the change from enabled, because
			// InterlockFuncPrev is cleared right after. RunCount and InterlockMnetStatus are kept.
			if (InterlockFuncPrev) printMsg("Function FALSE");
			InterlockFuncPrev = false;
			return false;
		}
		// Check External
		if (Manager.InsMnetManager.getExternal() == 2) {
			// External mode 2 suspends control without a message. Clearing InterlockFuncPrev makes
			// the resume clear all previous values and print "Function TRUE" again.
			InterlockFuncPrev = false;
			return false;
		}
		// Check InterlockMnetStatus & RunCount
		if (InterlockMnetStatus == null || !InterlockMnetStatus) {
			// Check Connect
			if (Manager.InsMnetManager.getMnetStatusAll() != 1) {
				// This check runs only while the link is not yet marked ready. Losing it then
				// restarts the whole warm-up; once the status is TRUE, the link is not checked
				// here again.
				RunCount = 0;
				InterlockMnetStatus = null;
				InterlockFuncPrev = false;
				return false;
			}
			// FALSE marks the link as confirmed; it becomes TRUE at run 4.
			InterlockMnetStatus = Boolean.FALSE;
		}
		// 有効になった時点で前回値をすべてクリアする
		if (!InterlockFuncPrev) {
			// Without this clear, a reading kept from before the disable would be compared with a
			// fresh one and could fire for a change that happened while control was off.
			clearBulkPrev(null);
			clearFreeInPrev(null);
			clearDefrostStatusPrev(null);
			InterlockFuncPrev = true;
			printMsg("Function TRUE");
		}
		// Check RunCount
		if (++RunCount <= RUN_COUNT_LIMIT) {
			// 前回値クリア処理のみやる
			if (RunCount == RUN_COUNT_LIMIT) {
				// Runs 1–4 only warm up and return false. At run 4 the link is marked ready, the
				// monitor maps are rebuilt from the current configuration, and previous values of
				// groups or addresses no longer monitored are dropped.
				if (InterlockMnetStatus != null && !InterlockMnetStatus) {
					InterlockMnetStatus = Boolean.TRUE;
				}
				// The maps are rebuilt only here, so a configuration change takes effect once a
				// setter has reset RunCount and four more runs have passed.
				MonGroup = checkMonGroup(InterlockIndexList, InterlockInputList);
				MonFreeInAddress = checkMonFreeInAddress(InterlockIndexList, InterlockInputList);
				MonAddress = checkMonAddress(InterlockIndexList, InterlockInputList);
				clearBulkPrev(MonGroup);
				clearFreeInPrev(MonFreeInAddress);
				clearDefrostStatusPrev(MonAddress);
				printMsg("Ready");
			}
			return false;
		}
		// After warm-up, every run controls. The connection and DDC data are refreshed at run 5,
		// so the first polling run has them, and then at each multiple of 20: runs 5, 20, 40, 60
		// and so on.
		boolean eventTime = false;
		if (RunCount == RUN_COUNT_LIMIT+1) eventTime = true;
		else if (RunCount % RUN_COUNT_POLLING == 0) eventTime = true;
		if (eventTime) {
			// AE機接続状態の取得
			AeConnected = isAeConnected();
			// DDCグルーピング情報, DDC基本情報の取得
			getDdcData();
		}
		return true;
	}

	/**
	 * AE機の接続状態を取得する.
	 * @return AE機接続状態 (true:接続/false:未接続)
	 */
	private boolean[] isAeConnected() {
		// AE 0 counts as connected when getUseMnet() is 0, and AEs 1–4 when their system info has
		// a connection IP. Disconnected AEs are skipped by all three readers and get allTurnOff 0
		// in reqGroup.
		boolean[] aeList = new boolean[AE_NO_MAX + 1];
		// 内部Mnet
		if (Manager.InsMnetManager.getUseMnet() == 0) {
			aeList[AE_NO_ZERO] = true;
		}else {
			aeList[AE_NO_ZERO] = false;
		}
		// 外部AE
		for (int ae = AE_NO_MIN; ae <= AE_NO_MAX; ++ae) {
			if (MnetAeSystem.getAeSysInfo(ae).getConnectionIP() != null) {
				aeList[ae] = true;
			}else {
				aeList[ae] = false;
			}
		}
		return aeList;
	}

	/** DDCグルーピング情報, DDC基本情報を取得する. */
	private void getDdcData() {
		// A disconnected AE gets fresh all-null rows. Its groups then look like plain AE groups
		// with no DDC records, and isDdcOperationSW and isDdcViewSW return false for them.
		for (int ae = AE_NO_ZERO; ae <= AE_NO_MAX; ++ae) {
			if (!AeConnected[ae]) {
				DdcGroupList[ae] = new Vector[GROUP_MAX + 1];
				DdcInfoList[ae] = new DdcInfoRecord[GROUP_MAX + 1];
			}else {
				DdcGroupList[ae] = getDCGroup(ae);
				DdcInfoList[ae] = getDdcInfo(ae);
			}
		}
	}

	/** FREE-IN前回値をクリアする.
	 * @param monFreeInAddress 監視するFREE-INアドレス, null:ALL
	 */
	private void clearFreeInPrev(boolean[][] monFreeInAddress) {
		// Null resets the whole table. Otherwise only the entries missing from the monitor map are
		// cleared, which keeps previous readings of still-monitored addresses across a
		// configuration reload.
		if (monFreeInAddress == null) {
			FreeInPrevDt = new Byte[AE_NO_MAX + 1][IC_ADDRESS_MAX + 1];
			return;
		}
		for (int ae = AE_NO_ZERO; ae <= AE_NO_MAX; ++ae) {
			for (int address = IC_ADDRESS_MIN; address <= IC_ADDRESS_MAX; ++address) {
				if (!monFreeInAddress[ae][address]) {
					FreeInPrevDt[ae][address] = null;
				}
			}
		}
	}

	/** FREE-INを取得する.
	 * @return FREE-IN
	 */
	private Byte[][] getFreeIn() {
		// 取得する
		Byte[][] freeIn = new Byte[AE_NO_MAX + 1][IC_ADDRESS_MAX + 1];
		// A fresh table is built each run. Cells of unmonitored addresses and disconnected AEs
		// stay null, and any FREE-IN check that reaches a null cell returns false.
		for (int ae = AE_NO_ZERO; ae <= AE_NO_MAX; ++ae) {
			if (!AeConnected[ae]) continue;
			for (int address = IC_ADDRESS_MIN; address <= IC_ADDRESS_MAX; ++address) {
				if (MonFreeInAddress[ae][address]) {
					freeIn[ae][address] = getFreeIn(ae, address);
				}
			}
		}
		return freeIn;
	}

	/** FREE-INを取得する.
	 * @param ae AE機番号
	 * @param address 内機アドレス
	 * @return FREE-IN, null:通信異常
	 */
	private Byte getFreeIn(int ae, int address) {
		// 未使用ｱﾄﾞﾚｽ,通信異常判定
		if (getGroup(ae, address) == null) return null;
		// フリーINの取得
		byte[] bit = MnetUnit.getFreeInput(ae, address);
		if ((bit[0] & 0xFF & 0x80) != 0) {  // 0x80:ﾌﾘｰIN受信データあり(データ有効)
			int SW = bit[0] & 0xFF & 0x3F;  // 0x3F:ﾌﾘｰINｽｲｯﾁの数
			if (SW > 4) SW = 4;  // 最大4点
			int SD = bit[2] & 0xFF;  // ﾌﾘｰINｽｲｯﾁの状態
			// Shifting left by 8−SW, masking to a byte and shifting back keeps only the lowest SW
			// bits. Example: SW=2 and bit[2]=0b1011 give 0b1011000000, masked to 0b11000000,
			// shifted back to 0b11 = 3. SW=0 yields 0.
			SD <<= (8 - SW);
			SD &= 0xFF;
			SD >>>= (8 - SW);
			Byte holeFreeIn = new Byte((byte)SD);
			return holeFreeIn;
		}
		// Without the valid-data flag the address is handled like a communication failure.
		return null;
	}

	/** DefrostStatus前回値をクリアする.
	 * @param monAddress 監視する外機アドレス, null:ALL
	 */
	private void clearDefrostStatusPrev(boolean[][] monAddress) {
		// Same scheme as clearFreeInPrev, over addresses 51–100.
		if (monAddress == null) {
			DefrostStatusPrevDt = new Integer[AE_NO_MAX + 1][OC_ADDRESS_MAX + 1];
			return;
		}
		for (int ae = AE_NO_ZERO; ae <= AE_NO_MAX; ++ae) {
			for (int address = OC_ADDRESS_MIN; address <= OC_ADDRESS_MAX; ++address) {
				if (!monAddress[ae][address]) {
					DefrostStatusPrevDt[ae][address] = null;
				}
			}
		}
	}

	/** DefrostStatusを取得する.
	 * @return DefrostStatus
	 */
	private Integer[][] getDefrostStatus() {
		// 取得する
		Integer[][] defrostStatus = new Integer[AE_NO_MAX + 1][OC_ADDRESS_MAX + 1];
		// Only addresses 51–100 are read; cells of disconnected AEs and unmonitored addresses
		// remain null.
		for (int ae = AE_NO_ZERO; ae <= AE_NO_MAX; ++ae) {
			if (!AeConnected[ae]) continue;
			for (int address = OC_ADDRESS_MIN; address <= OC_ADDRESS_MAX; ++address) {
				if (MonAddress[ae][address]) {
					defrostStatus[ae][address] = getDefrostStatus(ae, address);
				}
			}
		}
		return defrostStatus;
	}

	/** DefrostStatusを取得する.
	 * @param ae AE機番号
	 * @param address 外機アドレス
	 * @return DefrostStatus, null:通信異常
	 */
	private Integer getDefrostStatus(int ae, int address) {
		// 未使用ｱﾄﾞﾚｽ,通信異常判定
		if (getModel(ae, address) == 99) return null;
		// 取得
		int status = MnetUnit.getDefrostStatus(ae, address);
		// The raw status is kept as is; changeInputDefrostStatus later maps it and treats values
		// other than 0 and 1 as invalid.
		return new Integer(status);
	}

	/** イベント判定.
	 * @param input_item InterlockInput
	 * @param bulk MnetGroupBulk
	 * @param bulkPrev MnetGroupBulkの前回値
	 * @param freeIn Byte型のFREE-IN
	 * @param freeInPrev Byte型のFREE-INの前回値
	 * @param defrostStatus IntegerのDefrostStatus
	 * @param defrostStatusPrev IntegerのDefrostStatusの前回値
	 * @return 判定結果 (true:OK/false:NG)
	 */
	private static boolean interlockChkInput(InterlockInput input_item, MnetGroupBulk[][] bulk, MnetGroupBulk[][] bulkPrev, Byte[][] freeIn, Byte[][] freeInPrev, Integer[][] defrostStatus, Integer[][] defrostStatusPrev) {
		// Exactly one input kind is judged, in the priority FREE-IN, then defrost status, then
		// group. A non-zero FREE-IN setting makes any other settings of the same input ignored.
		// Any runtime exception counts as no event.
		try {
			int logic = input_item.getLogic_i();
			int freeIn_in = input_item.getFreeIn_i();
			int defrostStatus_in = input_item.getDefrostStatus_i();
			int drive_in = input_item.getDrive_i();
			int errorSign_in = input_item.getErrorSign_i();
			int mode_in = input_item.getMode_i();
			int modeChange_in = input_item.getModeChange_i();
			// FREE-IN
			if (freeIn_in != 0) {
				return chkInputFreeInAddress(freeIn_in, logic, input_item.getAddressPointList(), freeIn, freeInPrev);
			}
			// DefrostStatus
			if (defrostStatus_in != 0) {
				return chkInputAddress(defrostStatus_in, logic, input_item.getAddressList(), defrostStatus, defrostStatusPrev);
			}
			// GROUP 項目選択なしは判定NG
			if (drive_in == 0 && errorSign_in == 0 &&
					(mode_in == 0 || modeChange_in == 0)) {
				// Mode needs both the target mode and the match or mismatch setting. With only one
				// of them, and no drive or error sign, chkInputGroup would have nothing to
				// compare.
				return false;
			}
			// GROUP
			return chkInputGroup(drive_in, errorSign_in, mode_in, modeChange_in, logic, input_item.getGroupList(), bulk, bulkPrev);
		} catch (RuntimeException ex) {  // こけても続ける
			return false;
		}
	}

	/** [FREE-IN]
	 * 対象ｱﾄﾞﾚｽの前回値,今回値のいずれかが無効の場合は判定NGとする
	 * @param freeIn_in 設定値 (1:ON/2:OFF)
	 * @param logic 論理 (0:全一致/1:いずれか一致)
	 * @param pointList AeAddressPointリスト
	 * @param freeIn Byte型のFREE-IN
	 * @param freeInPrev Byte型のFREE-INの前回値
	 * @return 判定結果 (true:OK/false:NG)
	 */
	private static boolean chkInputFreeInAddress(int freeIn_in, int logic, Vector pointList, Byte[][] freeIn, Byte[][] freeInPrev) {
		// cnt counts selected bits, not list entries: an entry with point 0b0101 adds two. Entries
		// with a bad AE, a bad address or point 0 are skipped. If all of them are skipped, cnt
		// stays 0 and judgeInput returns false.
		if (pointList == null || pointList.isEmpty()) return false;
		int cnt = 0;
		int match_cnt_old = 0;
		int match_cnt_new = 0;
		for (Enumeration e = pointList.elements(); e.hasMoreElements(); ) {
			AeAddressPoint item = (AeAddressPoint)e.nextElement();
			// 未設定,対象外はskipする
			int ae = item.getAe();
			int address = item.getAddress();
			int point = item.getPoint_i();
			if (!checkAe(ae) || !checkIcAddress(address) || !checkPoint(point)) continue;
			// FREE-INの取得
			Byte old_dt = freeInPrev[ae][address];
			Byte new_dt = freeIn[ae][address];
			if (old_dt == null || new_dt == null) return false;  // ﾌﾘｰIN無効の場合は判定NG
			// ﾎﾟｲﾝﾄ分チェック
			for(int shift=0; shift<4; ++shift) {
				byte pnt = (byte)(1 << shift);
				if((point & pnt) == 0) continue;
				++cnt;
				// OLD DATA
				int old_data = changeInputFreeIn(old_dt, pnt);
				// NEW DATA
				int new_data = changeInputFreeIn(new_dt, pnt);
				if (old_data == freeIn_in) ++match_cnt_old;
				if (new_data == freeIn_in) ++match_cnt_new;
			}
		}
		// 基準判定
		return judgeInput(cnt, match_cnt_old, match_cnt_new, logic);
	}
	/**
	 * A set bit maps to 1 and a clear bit to 2, the same coding as the ON/OFF setting, so an
	 * equality test is enough.
	 */
	private static int changeInputFreeIn(byte freeIn, byte pnt) {
		if ((byte)(freeIn & pnt) != 0) {
			return 1;
		}
		return 2;
	}

	/** [Address]
	 * @param defrostStatus_in 設定値 (1:ON/2:OFF)
	 * @param logic 論理 (0:全一致/1:いずれか一致)
	 * @param addressList AeAddressリスト
	 * @param defrostStatus インターロック用のDefrostStatus
	 * @param defrostStatusPrev インターロック用のDefrostStatusの前回値
	 * @return 判定結果 (true:OK/false:NG)
	 */
	private static boolean chkInputAddress(int defrostStatus_in, int logic, Vector addressList, Integer[][] defrostStatus, Integer[][] defrostStatusPrev) {
		// Each valid address adds one to cnt. A null or invalid reading on either side ends the
		// check with false instead of being skipped, so one unreadable unit stops the whole index
		// from firing.
		if (addressList == null || addressList.isEmpty()) return false;
		int cnt = 0;
		int match_cnt_old = 0;
		int match_cnt_new = 0;
		for (Enumeration e = addressList.elements(); e.hasMoreElements(); ) {
			AeAddress item = (AeAddress)e.nextElement();
			// 未設定,対象外はskipする
			int ae = item.getAe();
			int address = item.getAddress();
			if (!checkAe(ae) || !checkOcAddress(address)) continue;
			// DefrostStatusの取得
			Integer old_dt = defrostStatusPrev[ae][address];
			Integer new_dt = defrostStatus[ae][address];
			if (old_dt == null || new_dt == null) return false;  // ない場合は常時判定NG
			++cnt;
			// OLD DATA
			int old_data = changeInputDefrostStatus(old_dt);
			if (old_data == 0) return false;
			// NEW DATA
			int new_data = changeInputDefrostStatus(new_dt);
			if (new_data == 0) return false;
			if (old_data == defrostStatus_in) ++match_cnt_old;
			if (new_data == defrostStatus_in) ++match_cnt_new;
		}
		// 基準判定
		return judgeInput(cnt, match_cnt_old, match_cnt_new, logic);
	}
	/** DefrostStatusを判定用の値に変換する (0:無効) */
	private static int changeInputDefrostStatus(int defrostStatus) {
		// Raw 1 becomes 1 and raw 0 becomes 2, in line with the ON/OFF setting; other raw values
		// give 0, which the caller treats as invalid.
		switch (defrostStatus) {
		case 0:
			return 2;
		case 1:
			return 1;
		default:
			return 0;
		}
	}

	/** [GROUP]
	 * @param drive_in 設定値
	 * @param errorSign_in 設定値
	 * @param mode_in 設定値
	 * @param modeChange_in 設定値 (1:一致/2:不一致)
	 * @param logic 論理 (0:全一致/1:いずれか一致)
	 * @param groupList AeGroupリスト
	 * @param bulk MnetGroupBulk
	 * @param bulkPrev MnetGroupBulkの前回値
	 * @return 判定結果 (true:OK/false:NG)
	 */
	private static boolean chkInputGroup(int drive_in, int errorSign_in, int mode_in, int modeChange_in, int logic, Vector groupList, MnetGroupBulk[][] bulk, MnetGroupBulk[][] bulkPrev) {
		// Only the first selected condition is compared, in the order drive, error sign, mode; any
		// others set on the same input are ignored. cnt counts the valid groups.
		if (groupList == null || groupList.isEmpty()) return false;
		int cnt = 0;
		int match_cnt_old = 0;
		int match_cnt_new = 0;
		for (Enumeration e = groupList.elements(); e.hasMoreElements(); ) {
			AeGroup item = (AeGroup)e.nextElement();
			// 未設定,対象外はskipする
			int ae = item.getAe();
			int group = item.getGroup();
			if (!checkAe(ae) || !checkGroup(group)) continue;
			// MnetGroupBulkの取得
			MnetGroupBulk old_dt = bulkPrev[ae][group];
			MnetGroupBulk new_dt = bulk[ae][group];
			if (old_dt == null || new_dt == null) return false;  // ない場合は常時判定NG
			++cnt;
			// 条件判定
			if (drive_in != 0) {
				// Drive
				int old_data = changeInputDrive(old_dt.getDrive_i());
				if (old_data == 0) return false;
				int new_data = changeInputDrive(new_dt.getDrive_i());
				if (new_data == 0) return false;
				if (old_data == drive_in) ++match_cnt_old;
				if (new_data == drive_in) ++match_cnt_new;
			}else if (errorSign_in != 0) {
				// ErrorSign
				int old_data = changeInputErrorSign(old_dt.getErrorSign_i());
				int new_data = changeInputErrorSign(new_dt.getErrorSign_i());
				if (old_data == errorSign_in) ++match_cnt_old;
				if (new_data == errorSign_in) ++match_cnt_new;
			}else if (mode_in != 0 && modeChange_in != 0) {
				// Mode
				int old_data = changeInputMode(old_dt.getMode_i());
				if (old_data == 0) return false;
				int new_data = changeInputMode(new_dt.getMode_i());
				if (new_data == 0) return false;
				// Setting 1 counts groups in the chosen mode and setting 2 counts groups in any
				// other mode. Any other setting counts nothing, so judgeInput returns false.
				if (modeChange_in == 1) {
					if (old_data == mode_in) ++match_cnt_old;
					if (new_data == mode_in) ++match_cnt_new;
				}else if (modeChange_in == 2) {
					if (old_data != mode_in) ++match_cnt_old;
					if (new_data != mode_in) ++match_cnt_new;
				}
			}
		}
		// 基準判定
		return judgeInput(cnt, match_cnt_old, match_cnt_new, logic);
	}
	/** 前回値と今回値の一致数から変化を判定する */
	private static boolean judgeInput(int cnt, int match_cnt_old, int match_cnt_new, int logic) {
		// Detects a change, not a level. Logic 1 fires when no item matched before and at least
		// one does now: old 0 and new 1 fire, old 1 and new 2 do not. Logic 0 fires when all items
		// match now but did not all match before: cnt 3, old 2 and new 3 fire, while old 3 and new
		// 3 do not, so a held state fires only once. Other logic values never fire.
		if (cnt > 0) {
			// 基準判定
			if (logic == 1) {
				if (match_cnt_old == 0 && match_cnt_new >= 1) {
					return true;
				}
			}else if (logic == 0) {
				if (match_cnt_old < cnt && match_cnt_new == cnt) {
					return true;
				}
			}
		}
		return false;
	}

	/** 運転状態を判定用の値に変換する (0:無効) */
	private static int changeInputDrive(int drive) {
		// Raw 0 and 6 map to 2, and raw 1, 4 and 5 map to 1, matching the 1/2 coding of the drive
		// setting. Any other value gives 0 and ends the check.
		switch (drive) {
		case 0:
		case 6:
			return 2;
		case 1:
		case 4:
		case 5:
			return 1;
		default:
			return 0;
		}
	}

	/** エラーサインを判定用の値に変換する */
	private static int changeInputErrorSign(int errorSign) {
		// Only raw 1 maps to 1; every other value, unknown ones included, maps to 2.
		switch (errorSign) {
		case 0:
			return 2;
		case 1:
			return 1;
		case 2:
			return 2;
		default:
			return 2;
		}
	}

	/** モードを判定用の値に変換する (0:無効) */
	private static int changeInputMode(int mode) {
		// Translates a raw mode into the setting numbering that changeOutputMode reverses: raw 0
		// becomes 4 and output 4 sends 0; raw 128, 129 and 130 become 6, 8 and 7, the inverse of
		// output 6→128, 7→130 and 8→129. Several raw values share a code (4, 6 and 7 give 5; 20–22
		// give 14), and unknown ones give 0.
		switch (mode) {
		case 0:
			return 4;
		case 1:
			return 1;
		case 2:
			return 2;
		case 3:
			return 3;
		case 4:
		case 6:
		case 7:
			return 5;
		case 20:
		case 21:
		case 22:
			return 14;
		case 128:
			return 6;
		case 129:
			return 8;
		case 130:
			return 7;
		default:
			return 0;
		}
	}

	/**
	 * 要求データを送信する (AE Group or DDC Group)
	 * @return (true:要求あり(送信済みまたはTimeOut)/false:未送信なし)
	 */
	private boolean interlockReqOutput() {
		// 未送信なし
		if (OutputReq == null) return false;
		// time adds up the wall-clock time since this method began, measured just before each
		// send, and a negative step counts as zero. Once it reaches REQ_TIMEOUT (10000 ms) the
		// next item is not sent. Sent items are already nulled, so the next mainControl call
		// resumes at the first remaining index.
		long time = 0;
		long now = System.currentTimeMillis();
		// 要求送信
		for (int index = INDEX_MIN; index <= INDEX_MAX; ++index) {
			// 要求なし
			InterlockOutput item = OutputReq[index];
			if (item == null) continue;
			// Check Time
			long old_time = now;
			now = System.currentTimeMillis();
			long x = now - old_time;
			if (x < 0) x = 0;
			time += x;
			if (time >= REQ_TIMEOUT) {
				printMsg("Req TimeOut");
				// OutputReq stays non-null, so the next mainControl call retries the rest before
				// any control.
				return true;  // TimeOut
			}
			// 送信
			interlockReqOutput(item);  // こけても続ける
			// 送信済み
			OutputReq[index] = null;
			printIndex(index);
		}
		// 未送信なし
		OutputReq = null;
		return true;
	}

	/** 要求データを送信する (AE Group or DDC Group).
	 * @param output_item イベント
	 */
	private void interlockReqOutput(InterlockOutput output_item) {
		// A non-zero FREE-OUT setting selects the FREE-OUT path, and all group fields of the
		// output are then ignored. A runtime exception ends this output, so any entries after the
		// failing one are not sent.
		try {
			int freeOut_out = output_item.getFreeOut_i();
			if (freeOut_out != 0) {  // Address:FREE-OUT
				reqFreeOutAddress(freeOut_out, output_item.getAddressPointList());
			}else {
				reqGroup(
					output_item.getDrive_i(),
					output_item.getMode_i(),
					output_item.getSetTemp_times10(),
					output_item.getSetTemp1_times10(),
					output_item.getSetTemp2_times10(),
					output_item.getSetTemp3_times10(),
					output_item.getSetTemp4_times10(),
					output_item.getSetTemp5_times10(),
					output_item.getAirDirection_i(),
					output_item.getFanSpeed_i(),
					output_item.getDriveItem_i(),
					output_item.getModeItem_i(),
					output_item.getSetTempItem_i(),
					output_item.getGroupList());
			}
		} catch (RuntimeException ex) {}
	}

	/** [FREE-OUT]
	 * @param freeOut_out 要求値 (1:ON/2:OFF)
	 * @param pointList AeAddressPointリスト
	 */
	private void reqFreeOutAddress(int freeOut_out, Vector pointList) {
		// Entries with a bad AE, a bad address or a zero point are skipped; each remaining entry
		// is sent on its own.
		if (pointList == null || pointList.isEmpty()) return;
		for (Enumeration e = pointList.elements(); e.hasMoreElements(); ) {
			AeAddressPoint item = (AeAddressPoint)e.nextElement();
			// 未設定,対象外はskipする
			int ae = item.getAe();
			int address = item.getAddress();
			int point = item.getPoint_i();
			if (!checkAe(ae) || !checkIcAddress(address) || !checkPoint(point)) continue;
			// 送信処理
			reqFreeOut(ae, address, point, freeOut_out);
		}
	}
	/**
	 * Skips addresses whose model reads 99 or whose group is outside 1–50. bit[1] carries the
	 * point mask, lowest three bits only, and bit[2] the new state: the mask itself for ON, 0 for
	 * OFF. Example: point 0b0101 with ON sends 0b101 in both bytes, while point 8 gives a zero
	 * mask. Settings other than 1 and 2 send nothing.
	 */
	private void reqFreeOut(int ae, int address, int point, int freeOut_out) {
		// 未使用ｱﾄﾞﾚｽ,通信異常判定
		if (getModel(ae, address) == 99) return;
		if (getGroup(ae, address) == null) return;
		// OUT
		byte[] bit = new byte[3];
		bit[0] = (byte)0x83;
		bit[1] = (byte)(point & 0x07);
		if (freeOut_out == 1) {
			bit[2] = bit[1];
			MnetUnit.setFreeOutput(ae, address, bit);
		} else if (freeOut_out == 2) {
			bit[2] = 0;
			MnetUnit.setFreeOutput(ae, address, bit);
		}
	}

	/** [GROUP]
	 * @param drive_out 要求値 (1:運転のみ送信/2:停止のみ送信)
	 * @param mode_out 要求値
	 * @param setTemp_out 要求値
	 * @param setTemp1_out 要求値
	 * @param setTemp2_out 要求値
	 * @param setTemp3_out 要求値
	 * @param setTemp4_out 要求値
	 * @param setTemp5_out 要求値
	 * @param airDirection_out 要求値
	 * @param fanSpeed_out 要求値
	 * @param driveItem_out 要求値 (0:状態の変更なし/1:1を送信/2:0を送信)
	 * @param modeItem_out 要求値 (0:状態の変更なし/1:1を送信/2:0を送信)
	 * @param setTempItem_out 要求値 (0:状態の変更なし/1:1を送信/2:0を送信)
	 * @param groupList AeGroupリスト
	 */
	private void reqGroup(int drive_out, int mode_out,
			Short setTemp_out, Short setTemp1_out, Short setTemp2_out, Short setTemp3_out, Short setTemp4_out, Short setTemp5_out,
			int airDirection_out, int fanSpeed_out, int driveItem_out, int modeItem_out, int setTempItem_out,
			Vector groupList) {
		// allTurnOff is read once per AE before the loop, using the no-argument getter for AE 0;
		// disconnected AEs get 0.
		if (groupList == null || groupList.isEmpty()) return;
		int[] allTurnOff = new int[AE_NO_MAX + 1];
		for (int ae = AE_NO_ZERO; ae <= AE_NO_MAX; ++ae) {
			if (AeConnected[ae]) {
				if (ae == AE_NO_ZERO) {  // Mnet
					allTurnOff[ae] = Manager.InsMnetManager.getAllTurnOff();
				}else {
					allTurnOff[ae] = Manager.InsMnetManager.getAllTurnOff(ae);
				}
			}else {
				allTurnOff[ae] = 0;
			}
		}
		boolean icProhibitTimeSt = Manager.InsMnetManager.getIcProhibitTimeSt();
		for (Enumeration e = groupList.elements(); e.hasMoreElements(); ) {
			AeGroup item = (AeGroup)e.nextElement();
			// 未設定,対象外はskipする
			int ae = item.getAe();
			int group = item.getGroup();
			if (!checkAe(ae) || !checkGroup(group)) continue;
			// Ddc
			Vector ddc = DdcGroupList[ae][group];
			// A group with DDC records receives drive only; the mode, temperature, fan, direction
			// and item fields of the output are not sent to it.
			if (ddc != null && !ddc.isEmpty()) {
				// DDC機能スイッチが対象外のグループは送信しない
				if (!isDdcOperationSW(ae, group)) continue;
				// 運転/停止のみ送信する
				reqDdcDrive(ae, ddc, drive_out, allTurnOff[ae]);
				continue;
			}
			// AE GROUP
			MnetGroupBulk dt = getBulk(ae, group);
			// The group's data is read fresh here, not taken from this run's table. A null bulk,
			// or a mode its model does not support, blocks every field for that group, not only
			// the mode.
			if (checkOutputMode(mode_out, dt)) {
				// 制御禁止解除/制御禁止
				reqItem(ae, group, driveItem_out, modeItem_out, setTempItem_out, icProhibitTimeSt, dt);
				// 風向
				reqAirDirection(ae, group, airDirection_out);
				// 風量
				reqFanSpeed(ae, group, fanSpeed_out);
				// モード
				reqMode(ae, group, mode_out);
				// 設定温度
				// Modeを取捨選択して無効な温度は送信しない
				reqSetTemp(ae, group, setTemp_out, setTemp1_out, setTemp2_out, setTemp3_out, setTemp4_out, setTemp5_out, dt, mode_out);
				// 運転停止
				reqDrive(ae, group, drive_out, allTurnOff[ae], dt);
			}
		}
	}
	/**
	 * Stop (0) is always sent, and start (1) is dropped while the AE is in all turn-off. Each
	 * address 1–50 with contacts in this DDC group gets one setDCDrive call that carries every
	 * matching contact.
	 */
	private void reqDdcDrive(int ae, Vector ddc, int drive_out, int allTurnOff) {
		Integer dt = changeOutputDrive(drive_out);
		if (dt == null) return;  // 項目選択なし(送信しない)
		// 全停
		if (dt.intValue() == 1 && allTurnOff == 1) return;  // 全停中は運転送信しない
		// Address
		for (int address = IC_ADDRESS_MIN; address <= IC_ADDRESS_MAX; address ++) {
			Integer[] mnet = changeDdcDrive(address, ddc, dt);
			if (mnet == null) continue;
			MnetUnit.setDCDrive(ae, address, mnet, false);
		}
	}
	/**
	 * Builds a seven-slot array indexed by contact number, filled only from records on this
	 * address, so contacts must lie in 0–6. It returns null when the address has no record, and
	 * the caller then sends nothing for it.
	 */
	private static Integer[] changeDdcDrive(int address, Vector ddc, int dt) {
		Integer[] mnet = null;
		for (Enumeration e = ddc.elements(); e.hasMoreElements(); ) {
			DdcGroupRecord di = (DdcGroupRecord)e.nextElement();
			if (address != di.getAddress()) continue;
			if (dt == 1 || dt == 0) {
				if (mnet == null) mnet = new Integer[7];
				mnet[di.getContact()] = new Integer(dt);
			}
		}
		return mnet;
	}

	/**
	 * Items map 1 to 1 and 2 to 0; any other value means no change. When none of the three is
	 * selected nothing is sent, not even RemoCon. During the prohibit-time state RemoCon is forced
	 * to 0; otherwise it is computed from the group's current items combined with the requested
	 * ones.
	 */
	private void reqItem(int ae, int group, int driveItem, int modeItem, int setTempItem, boolean icProhibitTimeSt, MnetGroupBulk dt) {
		Integer driveItem1 = changeOutputItem(driveItem);
		Integer modeItem1 = changeOutputItem(modeItem);
		Integer setTempItem1 = changeOutputItem(setTempItem);
		if (driveItem1 == null && modeItem1 == null && setTempItem1 == null) return;
		int remoCon;
		if (icProhibitTimeSt) {  // 制御禁止時間帯状態中
			remoCon = 0;
		}else {
			remoCon = calcOutputRemocon(dt, driveItem1, modeItem1, setTempItem1);
		}
		if (driveItem1 != null) MnetGroup.setDriveItem(ae, group, driveItem1.intValue());  // 運転
		if (modeItem1 != null) MnetGroup.setModeItem(ae, group, modeItem1.intValue());  // モード
		if (setTempItem1 != null) MnetGroup.setSetTempItem(ae, group, setTempItem1.intValue());  // 設定温度
		MnetGroup.setRemoCon(ae, group, remoCon);  // Remo Con
	}

	/**
	 * Settings without a mapping in changeOutputAirDirection send nothing.
	 */
	private void reqAirDirection(int ae, int group, int airDirection_out) {
		Integer value = changeOutputAirDirection(airDirection_out);
		if (value == null) return;  // 項目選択なし(送信しない)
		MnetGroup.setAirDirection(ae, group, value.intValue());
	}

	private void reqFanSpeed(int ae, int group, int fanSpeed_out) {
		Integer value = changeOutputFanSpeed(fanSpeed_out);
		if (value == null) return;  // 項目選択なし(送信しない)
		MnetGroup.setFanSpeed(ae, group, value.intValue());
	}

	private void reqMode(int ae, int group, int mode_out) {
		Integer value = changeOutputMode(mode_out);
		if (value == null) return;  // 項目選択なし(送信しない)
		MnetGroup.setMode(ae, group, value.intValue());
	}

	/**
	 * Nothing is sent when all six temperatures are null. interlockTempCheck then decides which
	 * slots apply to the requested mode and the group type. Null slots are skipped, so only
	 * clamped, applicable values reach setSetTempX.
	 */
	private void reqSetTemp(int ae, int group, Short setTemp_out, Short setTemp1_out, Short setTemp2_out, Short setTemp3_out, Short setTemp4_out, Short setTemp5_out, MnetGroupBulk dt, int mode_out) {
		if (	setTemp_out == null && setTemp1_out == null && setTemp2_out == null &&
				setTemp3_out == null && setTemp4_out == null && setTemp5_out == null) return;
		// Modeを取捨選択して無効な温度は削除する
		Short[] list = interlockTempCheck(mode_out, dt, setTemp_out, setTemp1_out, setTemp2_out, setTemp3_out, setTemp4_out, setTemp5_out);
		if (list == null) return;  // ModeごとのTemp設定が無効
		// 設定温度
		for (int i = SET_TEMP_NO_0; i < list.length; ++i) {
			Short temp = list[i];
			if (temp != null) setSetTempX(ae, group, i, temp.shortValue());
		}
	}
	/**
	 * The slot number selects the setter; values outside 0–5 are ignored.
	 */
	private void setSetTempX(int ae, int group, int tempNo, short temp) {
		switch (tempNo) {
		case SET_TEMP_NO_0:		// [0]
			MnetGroup.setSetTemp(ae, group, temp);
			break;
		case SET_TEMP_NO_1:		// [1]
			MnetGroup.setSetTemp1(ae, group, temp);
			break;
		case SET_TEMP_NO_2:		// [2]
			MnetGroup.setSetTemp2(ae, group, temp);
			break;
		case SET_TEMP_NO_3:		// [3]
			MnetGroup.setSetTemp3(ae, group, temp);
			break;
		case SET_TEMP_NO_4:		// [4]
			MnetGroup.setSetTemp4(ae, group, temp);
			break;
		case SET_TEMP_NO_5:		// [5]
			MnetGroup.setSetTemp5(ae, group, temp);
			break;
		default:
			break;
		}
	}

	/**
	 * Stop is always sent. Start is suppressed by the AE's all turn-off, or by the group's TurnOff
	 * or BacnetTurnOff flag being 1.
	 */
	private void reqDrive(int ae, int group, int drive_out, int allTurnOff, MnetGroupBulk dt) {
		Integer value = changeOutputDrive(drive_out);
		if (value == null) return;  // 項目選択なし(送信しない)
		// 全停
		if (value.intValue() == 1) {
			if (allTurnOff == 1)		return;  // 全停中は運転送信しない
			if (dt.getTurnOff_i() == 1)	return;  // 予約全停中は運転送信しない
			if (dt.getBacnetTurnOff_i() == 1)	return;  // BACnet全停中は運転送信しない
		}
		MnetGroup.setDrive(ae, group, value.intValue());
	}
	// [DRIVE_TYPE]
	private static Integer changeOutputDrive(int drive) {
		// Setting 1 sends 1 and setting 2 sends 0; 0 and unknown settings return null, which means
		// do not send.
		switch (drive) {
		case 0:
			return null;
		case 1:
			return new Integer(1);
		case 2:
			return new Integer(0);
		default:
			return null;
		}
	}
	// [CONTROL_TYPE]
	private static Integer changeOutputItem(int item) {
		// Same coding as changeOutputDrive, used for the three prohibit items.
		switch (item) {
		case 0:
			return null;
		case 1:
			return new Integer(1);
		case 2:
			return new Integer(0);
		default:
			return null;
		}
	}
	// [MODE_TYPE]
	private static Integer changeOutputMode(int mode) {
		// Maps the setting code to the raw mode that is sent. Code 0 and unknown codes, such as
		// 9–13, return null, so no mode is sent.
		switch (mode) {
		case 0:
			return null;
		case 1:
			return new Integer(1);
		case 2:
			return new Integer(2);
		case 3:
			return new Integer(3);
		case 4:
			return new Integer(0);
		case 5:
			return new Integer(4);
		case 6:
			return new Integer(128);
		case 7:
			return new Integer(130);
		case 8:
			return new Integer(129);
		case 14:
			return new Integer(20);
		default:
			return null;
		}
	}
	// [REMO_CON]
	private static int calcOutputRemocon(MnetGroupBulk bulk, Integer driveItem, Integer modeItem, Integer setTempItem) {
		// The three requested items are combined with the group's current values through
		// WorkUtil.changeItem and checked together with its other current item flags. A true
		// result gives RemoCon 1, otherwise 0.
		if (WorkUtil.checkRemoCon(
				WorkUtil.changeItem(bulk.getDriveItem_i(), driveItem),
				WorkUtil.changeItem(bulk.getModeItem_i(), modeItem),
				WorkUtil.changeItem(bulk.getSetTempItem_i(), setTempItem),
				bulk.getFilterItem_i(),
				bulk.getCheckWaterItem_i(),
				bulk.getAirDirItem_i(),
				bulk.getFanSpeedItem_i(),
				bulk.getTimerItem_i(),
				bulk.getProhibitSW_i()
			)) return 1;
		return 0;
	}
	// [ｽｲﾝｸﾞ(風向)]
	private static Integer changeOutputAirDirection(int airDirection) {
		// Settings 1–7 map to raw 4, 5, 3, 2, 1, 0 and 6: setting 1 sends 4 and setting 6 sends 0.
		switch (airDirection) {
		case 0:
			return null;
		case 1:
			return new Integer(4);
		case 2:
			return new Integer(5);
		case 3:
			return new Integer(3);
		case 4:
			return new Integer(2);
		case 5:
			return new Integer(1);
		case 6:
			return new Integer(0);
		case 7:
			return new Integer(6);
		default:
			return null;
		}
	}
	// [風量]
	private static Integer changeOutputFanSpeed(int fanSpeed) {
		// Settings 1–5 map to raw 3, 2, 1, 0 and 6.
		switch (fanSpeed) {
		case 0:
			return null;
		case 1:
			return new Integer(3);
		case 2:
			return new Integer(2);
		case 3:
			return new Integer(1);
		case 4:
			return new Integer(0);
		case 5:
			return new Integer(6);
		default:
			return null;
		}
	}

	/**
	 * モードを送信してよいかをチェックする
	 * @param mode_out 要求値
	 * @param bulk MnetGroupBulk
	 * @return 判定 (true:送信OK/false:送信しない)
	 */
	private static boolean checkOutputMode(int mode_out, MnetGroupBulk bulk) {
		// Mode 0 means no mode change and always passes. Any other mode passes only when the model
		// is in the checkModelIC or checkModelLC list and the group reports support for that mode.
		if(bulk == null) return false;
		if (mode_out == 0) return true;
		int model = bulk.getModel_i();
		if (checkModelIC(model)) {
			return checkOutputModeIC(mode_out, bulk);
		}else if (checkModelLC(model)) {
			return checkOutputModeLC(mode_out, bulk);
		}
		return false;
	}
	/**
	 * Models 31, 34, 35 and 40 use the IC mode rules; interlockTempCheck also requires one of them
	 * before any temperature is sent.
	 */
	private static boolean checkModelIC(int model) {
		switch (model) {
		case 31:
		case 34:
		case 35:
		case 40:
			return true;
		default:
			return false;
		}
	}
	/**
	 * Only model 2 uses the LC mode rules.
	 */
	private static boolean checkModelLC(int model) {
		switch (model) {
		case 2:
			return true;
		default:
			return false;
		}
	}
	/**
	 * Mode 1 is always allowed. Modes 2, 3, 4, 5 and 14 need their switch field to be non-zero,
	 * and LC modes 6–8 are rejected.
	 */
	private static boolean checkOutputModeIC(int mode_out, MnetGroupBulk bulk) {
		switch (mode_out) {
		case 1:
			return true;
		case 2:
			if (bulk.getIcKind_i() == 0) return false;  // 暖房SW
			return true;
		case 3:
			if (bulk.getDryModeSW_i() == 0) return false;  // ﾄﾞﾗｲﾓｰﾄﾞSW
			return true;
		case 4:
			if (bulk.getFanModeSW_i() == 0) return false;  // ﾌｧﾝﾓｰﾄﾞSW
			return true;
		case 5:
			if (bulk.getAutoModeSWEx_i() == 0) return false;  // AUTOﾓｰﾄﾞSW
			return true;
		case 14:
			if (bulk.getSetbackModeSW_i() == 0) return false;  // SetBackﾓｰﾄﾞSW
			return true;
		default:
			return false;
		}
	}
	/**
	 * Only modes 6, 7 and 8 are allowed, each needing its switch field; IC modes are rejected.
	 */
	private static boolean checkOutputModeLC(int mode_out, MnetGroupBulk bulk) {
		switch (mode_out) {
		case 6:
			if (bulk.getHeatRecoverySW_i() == 0) return false;  // 全熱交ﾓｰﾄﾞSW
			return true;
		case 7:
			if (bulk.getLcAutoSW_i() == 0) return false;  // LC自動ﾓｰﾄﾞSW
			return true;
		case 8:
			if (bulk.getBypassSW_i() == 0) return false;  // BYPASSﾓｰﾄﾞSW
			return true;
		default:
			return false;
		}
	}

	/**
	 * モードを取捨選択して無効な温度は送信しない
	 * @param mode_out 要求値
	 * @param bulk MnetGroupBulk
	 * @param setTemp_out 要求値
	 * @param setTemp1_out 要求値
	 * @param setTemp2_out 要求値
	 * @param setTemp3_out 要求値
	 * @param setTemp4_out 要求値
	 * @param setTemp5_out 要求値
	 * @return null:無効値あり/Short[]:有効値のみ (添字が一括設定温度番号)
	 */
	private static Short[] interlockTempCheck(int mode_out, MnetGroupBulk bulk, Short setTemp_out, Short setTemp1_out, Short setTemp2_out, Short setTemp3_out, Short setTemp4_out, Short setTemp5_out) {
		// Temperatures go only to IC models. groupType 0 uses the single setTemp slot, 1 uses the
		// numbered slots 1–5, and any other type sends none. mode_out 0 reaches the default of
		// either branch, so temperatures are sent only with mode 1, 2, 3 or 5, or 14 for groupType
		// 1.
		if (!checkModelIC(bulk.getModel_i())) return null;
		int groupType = bulk.getGroupType_i();
		if (groupType == 0) {
			return interlockTempCheckOld(mode_out, bulk, setTemp_out);
		}
		if (groupType == 1) {
			return interlockTempCheckNew(mode_out, bulk, setTemp1_out, setTemp2_out, setTemp3_out, setTemp4_out, setTemp5_out);
		}
		return null;
	}
	private static Short[] interlockTempCheckOld(int mode_out, MnetGroupBulk bulk, Short setTemp_out) {
		// Modes 1 and 3 clamp to range pair 1, mode 2 to pair 3 and mode 5 to pair 2, each
		// converted through SetTempXICTb; the result goes to slot 0.
		if (setTemp_out == null) return null;
		// 設定温度maskMinMax範囲取得
		short min;
		short max;
		switch (mode_out) {
		case 1:
		case 3:
			min = (short)SetTempXICTb.changeTempRange1Low1_i(bulk.getTempRange1Low1_i());
			max = (short)SetTempXICTb.changeTempRange1High1_i(bulk.getTempRange1High1_i());
			break;
		case 2:
			min = (short)SetTempXICTb.changeTempRange1Low3_i(bulk.getTempRange1Low3_i());
			max = (short)SetTempXICTb.changeTempRange1High3_i(bulk.getTempRange1High3_i());
			break;
		case 5:
			min = (short)SetTempXICTb.changeTempRange1Low2_i(bulk.getTempRange1Low2_i());
			max = (short)SetTempXICTb.changeTempRange1High2_i(bulk.getTempRange1High2_i());
			break;
		default:
			return null;
		}
		// 設定温度リスト作成
		Short[] list = new Short[SET_TEMP_NO_MAX+1];
		short temp = setTemp_out.shortValue();
		list[SET_TEMP_NO_0] = new Short(maskMinMax(min, max, temp));
		return list;
	}
	/**
	 * Clamps into [min, max]: with min 190 and max 300, 320 becomes 300, 150 becomes 190 and 250
	 * stays. min is tested first, so if min exceeds max a low value gets min.
	 */
	private static short maskMinMax(short min, short max, short temp) {
		if (temp < min) {
			temp = min;
		}else if (temp > max) {
			temp = max;
		}
		return temp;
	}
	/**
	 * Each mode fills only its own slots; slots that the mode does not use stay null even when the
	 * output set them, so they are not sent.
	 */
	private static Short[] interlockTempCheckNew(int mode_out, MnetGroupBulk bulk, Short setTemp1_out, Short setTemp2_out, Short setTemp3_out, Short setTemp4_out, Short setTemp5_out) {
		switch (mode_out) {
		case 1:
		case 3:
			// 冷房設定温度
			return interlockTempCheckNewCoolDry(bulk, setTemp1_out);
		case 2:
			// 暖房設定温度
			return interlockTempCheckNewHeat(bulk, setTemp2_out);
		case 5:
			// 自動設定温度
			return interlockTempCheckNewAuto(bulk, setTemp1_out, setTemp2_out, setTemp3_out);
		case 14:
			// SetBack冷房/暖房設定温度
			return interlockTempCheckNewSetback(bulk, setTemp4_out, setTemp5_out);
		default:
			return null;
		}
	}
	/**
	 * Fills slot 1 only, clamped to range pair 1.
	 */
	private static Short[] interlockTempCheckNewCoolDry(MnetGroupBulk bulk, Short setTemp1_out) {
		if (setTemp1_out == null) return null;
		Short[] list = new Short[SET_TEMP_NO_MAX+1];
		// temp1範囲取得
		short max = (short)SetTempXICTb.changeTempRange1High1_i(bulk.getTempRange1High1_i());
		short min = (short)SetTempXICTb.changeTempRange1Low1_i(bulk.getTempRange1Low1_i());
		// 範囲内に丸めて設定
		short temp = setTemp1_out.shortValue();
		short temp1 = maskMinMax(min, max, temp);
		list[SET_TEMP_NO_1] = new Short(temp1);
		return list;
	}
	/**
	 * Fills slot 2 only, clamped to range pair 3.
	 */
	private static Short[] interlockTempCheckNewHeat(MnetGroupBulk bulk, Short setTemp2_out) {
		if (setTemp2_out == null) return null;
		Short[] list = new Short[SET_TEMP_NO_MAX+1];
		// temp2範囲取得
		short max = (short)SetTempXICTb.changeTempRange1High3_i(bulk.getTempRange1High3_i());
		short min = (short)SetTempXICTb.changeTempRange1Low3_i(bulk.getTempRange1Low3_i());
		// 範囲内に丸めて設定
		short temp = setTemp2_out.shortValue();
		short temp2 = maskMinMax(min, max, temp);
		list[SET_TEMP_NO_2] = new Short(temp2);
		return list;
	}
	/**
	 * autoModeSWEx 1 sends slot 3 alone, clamped to range pair 2. Value 2 needs both slot 1 and
	 * slot 2, each with its own range. Any other value sends nothing.
	 */
	private static Short[] interlockTempCheckNewAuto(MnetGroupBulk bulk, Short setTemp1_out, Short setTemp2_out, Short setTemp3_out) {
		Short[] list = new Short[SET_TEMP_NO_MAX+1];
		int autoModeSWEx = bulk.getAutoModeSWEx_i();  // AUTOﾓｰﾄﾞSW
		if (autoModeSWEx == 1) {
			if (setTemp3_out == null) return null;  // 単一設定温度(SET_TEMP3)
			// temp3範囲取得
			short max = (short)SetTempXICTb.changeTempRange1High2_i(bulk.getTempRange1High2_i());
			short min = (short)SetTempXICTb.changeTempRange1Low2_i(bulk.getTempRange1Low2_i());
			// 範囲内に丸めて設定
			short temp3 = setTemp3_out.shortValue();
			temp3 = maskMinMax(min, max, temp3);
			list[SET_TEMP_NO_3] = new Short(temp3);
		}else if (autoModeSWEx == 2) {
			if (setTemp1_out == null || setTemp2_out == null) return null;  // 自動設定温度(SET_TEMP1,SET_TEMP2)
			// temp1範囲取得
			short max1 = (short)SetTempXICTb.changeTempRange1High1_i(bulk.getTempRange1High1_i());  // 冷房
			short min1 = (short)SetTempXICTb.changeTempRange1Low1_i(bulk.getTempRange1Low1_i());  // 冷房
			// 範囲内に丸めて設定
			short temp1 = setTemp1_out.shortValue();
			temp1 = maskMinMax(min1, max1, temp1);
			list[SET_TEMP_NO_1] = new Short(temp1);
			// temp2範囲取得
			short max2 = (short)SetTempXICTb.changeTempRange1High3_i(bulk.getTempRange1High3_i());  // 暖房
			short min2 = (short)SetTempXICTb.changeTempRange1Low3_i(bulk.getTempRange1Low3_i());  // 暖房
			// 範囲内に丸めて設定
			short temp2 = setTemp2_out.shortValue();
			temp2 = maskMinMax(min2, max2, temp2);
			list[SET_TEMP_NO_2] = new Short(temp2);
		}else {
			return null;
		}
		return list;
	}
	/**
	 * Slots 4 and 5 are both required, and one null sends neither. Slot 4 uses range pair 1 and
	 * slot 5 range pair 3.
	 */
	private static Short[] interlockTempCheckNewSetback(MnetGroupBulk bulk, Short setTemp4_out, Short setTemp5_out) {
		if (setTemp4_out == null || setTemp5_out == null) return null;
		Short[] list = new Short[SET_TEMP_NO_MAX+1];
		// temp4範囲取得
		short max = (short)SetTempXICTb.changeTempRange1High1_i(bulk.getTempRange1High1_i());  // 冷房
		short min = (short)SetTempXICTb.changeTempRange1Low1_i(bulk.getTempRange1Low1_i());  // 冷房
		// 範囲内に丸めて設定
		short temp = setTemp4_out.shortValue();
		short temp4 = maskMinMax(min, max, temp);
		list[SET_TEMP_NO_4] = new Short(temp4);
		// temp5範囲取得
		max = (short)SetTempXICTb.changeTempRange1High3_i(bulk.getTempRange1High3_i());  // 暖房
		min = (short)SetTempXICTb.changeTempRange1Low3_i(bulk.getTempRange1Low3_i());  // 暖房
		// 範囲内に丸めて設定
		temp = setTemp5_out.shortValue();
		short temp5 = maskMinMax(min, max, temp);
		list[SET_TEMP_NO_5] = new Short(temp5);
		return list;
	}

	/**
	 * getDdcData stores the result as this AE's DdcGroupList row, where a non-empty entry at a
	 * group number marks a DDC group.
	 */
	private Vector[] getDCGroup(int ae) {
		// DDCｸﾞﾙｰﾋﾟﾝｸﾞ情報を取得して変換する
		return MnetDdcUtil.changeDdcGroupList(MnetDdcUtil.changeDdcGroupList(Manager.InsMnetManager.getDdcGroupInfo(ae)));
	}

	/**
	 * Stored as this AE's DdcInfoList row, which isDdcViewSW and isDdcOperationSW read per group.
	 */
	private DdcInfoRecord[] getDdcInfo(int ae) {
		// DDC基本情報を取得して変換する
		return MnetDdcUtil.changeDdcInfoList(MnetDdcUtil.changeDdcInfoList(Manager.InsMnetManager.getDdcInfo(ae)));
	}

	/**
	 * GroupBulk前回値をクリアする.
	 * @param monGroup 監視するグループ, null:ALL
	 */
	private void clearBulkPrev(boolean[][] monGroup) {
		// Same scheme as clearFreeInPrev, over groups 1–50.
		if (monGroup == null) {
			BulkPrevDt = new MnetGroupBulk[AE_NO_MAX + 1][GROUP_MAX + 1];
			return;
		}
		for (int ae = AE_NO_ZERO; ae <= AE_NO_MAX; ++ae) {
			for (int group = GROUP_MIN; group <= GROUP_MAX; ++group) {
				if (!monGroup[ae][group]) {
					BulkPrevDt[ae][group] = null;
				}
			}
		}
	}

	/** 監視するグループのGroupBulkを取得する.
	 * @return GroupBulk
	 */
	private MnetGroupBulk[][] getBulk() {
		// 取得する
		MnetGroupBulk[][] bulk = new MnetGroupBulk[AE_NO_MAX + 1][GROUP_MAX + 1];
		// Reads only the monitored groups of connected AEs into a fresh table, so a group dropped
		// from monitoring has no value this run.
		for (int ae = AE_NO_ZERO; ae <= AE_NO_MAX; ++ae) {
			if (!AeConnected[ae]) continue;
			for (int group = GROUP_MIN; group <= GROUP_MAX; ++group) {
				if (MonGroup[ae][group]) {
					bulk[ae][group] = getBulk(ae, group);
				}
			}
		}
		return bulk;
	}
	/**
	 * 本体(AE GROUP or DDC GROUP)が持つ運転データのGroupBulkを取得する.
	 * @param ae AE機番号
	 * @param group AE空調グループ番号
	 * @return GroupBulk
	 */
	private MnetGroupBulk getBulk(int ae, int group) {
		// A group with no DDC records is read directly as an AE group. For a DDC group, a bulk is
		// built by MnetDdcUtil.createDCBulk from three values: drive from the first record, error
		// sign over all records, and hold.
		Vector vec = DdcGroupList[ae][group];
		if (vec == null || vec.isEmpty()) {  // AE GROUP
			return MnetGroupBulk.getIns(group, MnetGroup.getBulk(ae, group));
		}
		// DDC GROUP
		DdcGroupRecord ddcGroup = (DdcGroupRecord)vec.firstElement();
		boolean viewSW = isDdcViewSW(ae, group);
		// 運転状態
		String drive = getDCDrive(ae, ddcGroup, viewSW);
		// エラーサイン
		String errorSign = getDCErrorSign(ae, vec);
		// Hold
		int hold = getHold(ae, group);
		// 作成
		return MnetGroupBulk.getIns(group, MnetDdcUtil.createDCBulk(drive, errorSign, hold));
	}
	/**
	 * DDC表示SWをチェックする.
	 * @param ae AE機番号
	 * @param group AE空調グループ番号
	 * @return 結果判定 (true:可/false:不可)
	 */
	private boolean isDdcViewSW(int ae, int group) {
		// True only for view SW 1; missing info, as for a disconnected AE, gives false.
		DdcInfoRecord di = DdcInfoList[ae][group];  // GROUP単位に取得済み
		if (di == null) return false;
		int viewSW = di.getViewSW_i();  // 表示SW (DDC)
		if (viewSW == 1) return true;
		return false;
	}
	/**
	 * DDCグループの先頭接点の運転状態を取得する.
	 * @param ae AE機番号
	 * @param ddcGroup DdcGroupRecord
	 * @param viewSW 表示SW (DDC)
	 * @return 取得データ (運転状態)
	 */
	private String getDCDrive(int ae, DdcGroupRecord ddcGroup, boolean viewSW) {
		// Only the group's first record is read, so the group's drive reflects that single
		// contact.
		if (ddcGroup == null) return null;
		String drive = MnetUnit.getDCDrive(ae, ddcGroup.getAddress(), ddcGroup.getContact(), viewSW);
		return drive;
	}
	/**
	 * DDC基本情報のｸﾞﾙｰﾌﾟ単位のデータからｸﾞﾙｰﾌﾟ単位のエラーサイン状態を取得する.
	 * @param ae AE機番号
	 * @param vec DdcGroupRecord vector
	 * @return 取得データ (エラーサイン)
	 * @note [判定ﾊﾟﾀｰﾝ]
	 *		 ①通信異常
	 *		 ②DDCのErrorSignと有効なAlarmCode有り
	 *		 ③以外(Contact単位のErrorSign)
	 */
	private String getDCErrorSign(int ae, Vector vec) {
		// v caches each address's per-contact array, so an address shared by several records is
		// read only once. The first time an address appears, its unit error sign is also checked
		// together with a valid alarm code. Any ON returns at once. A record whose address or
		// contact falls outside the arrays throws and is skipped.
		String[][] v = new String[IC_ADDRESS_MAX+1][];  // address単位に取得したContact単位のErrorSign
		// ①通信異常
		String cm = getCommError(ae);
		// An AE-wide communication error makes every DDC group of that AE report ON without
		// reading its units.
		if (cm.equals("ON")) return cm;
		// Check
		for (Enumeration e = vec.elements(); e.hasMoreElements(); ) {
			try {
				DdcGroupRecord di = (DdcGroupRecord)e.nextElement();
				int address = di.getAddress();
				int contact = di.getContact();
				if (v[address] == null) {
					// ②DDCのErrorSignと有効なAlarmCode有り
					if ("ON".equals(MnetUnit.getErrorSign(ae, address))
							&& MnetDdcUtil.checkAlarmCode(MnetUnit.getAlarmCode(ae, address))) return "ON";
					// Fetched once per address; the row is then indexed by contact number.
					v[address] = MnetUnit.getDCErrorSign(ae, address);
				}
				// ③Contact単位のErrorSign=ON
				if (v[address][contact].equals("ON")) return "ON";
			} catch (RuntimeException ex) {}  // 範囲外などは無視する
		}
		return "OFF";
	}
	// AE機通信異常
	private String getCommError(int ae) {
		// Only value 1 counts as an error.
		int value = MnetAeSystem.getCommError(ae);
		if (value == 1) return "ON";
		return "OFF";
	}

	/**
	 * 運転データが持つHoldを取得する.
	 * @param ae AE機番号
	 * @param group AE空調グループ番号
	 * @return 取得データ (Hold), 該当なしは0
	 */
	private int getHold(int ae, int group) {
		// Returns the read value only when it appears in HOLD_ALL_I; anything else becomes 0.
		int data = MnetGroup.getHold(ae, group);
		for (int i = 0; i < MnetGroupValTb.HOLD_ALL_I.length; ++i) {
			if (data == MnetGroupValTb.HOLD_ALL_I[i]) {
				return MnetGroupValTb.HOLD_ALL_I[i];
			}
		}
		return 0;
	}

	/** グループ番号を取得する.
	 * @param ae AE機番号
	 * @param address 内機アドレス
	 * @return グループ番号 (1～50が有効, それ以外はnull)
	 */
	private Integer getGroup(int ae, int address) {
		// 未使用ｱﾄﾞﾚｽ,通信異常判定
		int value = MnetUnit.getGroup(ae, address);
		// Values outside 1–50 give null, which callers read as an unused address or a
		// communication failure.
		if (checkGroup(value)) return new Integer(value);  // 有効グループ番号
		return null;
	}

	/** モデルを取得する.
	 * @param ae AE機番号
	 * @param address 内機アドレス
	 * @return モデル
	 */
	private int getModel(int ae, int address) {
		// The raw model is returned; callers skip the address when it is 99.
		int model = MnetUnit.getModel(ae, address);
		return model;
	}

	/**
	 * DDC機能スイッチ[本体]のチェックを行う
	 * @param ae AE機番号
	 * @param group AE空調グループ番号
	 * @return 機能スイッチ:operation_sw (true:0または1/false:それ以外)
	 */
	private boolean isDdcOperationSW(int ae, int group) {
		// Missing info blocks any sending to the group.
		DdcInfoRecord di = DdcInfoList[ae][group];  // GROUP単位に取得済み
		if (di == null) return false;
		int operationSW = di.getOperationSW_i();
		if (operationSW == 0 ||
			operationSW == 1) {
			return true;
		}
		return false;
	}

	/**
	 * Interlock機能の有効/無効を設定する.
	 * @param flag Interlock機能 (true:enabled/false:disabled)
	 */
	public void setInterlockFunction(boolean flag) {
		// Not synchronized. interlockEnabled picks up the flag on the next control run and acts on
		// the change there: a clear when enabled, a message when disabled.
		InterlockFunction = flag;
	}

	/**
	 * Interlock(Index用)を設定する.
	 * @param data InterlockIndexRecordのリスト
	 */
	public synchronized void setInterlockIndexList(InterlockIndexRecord[] data) {
		// Resets RunCount, so the next four runs warm up again and rebuild the monitor maps. data
		// is indexed by INDEX_NO and needs at least 201 slots; a shorter array throws after its
		// leading slots are copied, and the exception is swallowed. Null only restarts the
		// warm-up.
		try {
			RunCount = 0;
			if (data != null) {
				for (int index = INDEX_MIN; index <= INDEX_MAX; ++index) {
					InterlockIndexList[index] = data[index];
				}
			}
		} catch (RuntimeException ex) {}  // ignored
	}

	/**
	 * Interlock(INPUT用)を設定する.
	 * @param index INDEX_NO
	 * @param data InterlockInput
	 */
	public synchronized void setInterlockInputList(int index, InterlockInput data) {
		// Out-of-range indexes are ignored without resetting RunCount. A null input makes the
		// control step skip that index, so it no longer fires.
		if (!checkIndex(index)) return;
		RunCount = 0;
		InterlockInputList[index] = data;
	}

	/**
	 * Interlock(OUTPUT用)を設定する.
	 * @param index INDEX_NO
	 * @param data InterlockOutput
	 */
	public synchronized void setInterlockOutputList(int index, InterlockOutput data) {
		// Same rules as setInterlockInputList; an index with a null output is skipped by the
		// control step, and nothing is queued for it.
		if (!checkIndex(index)) return;
		RunCount = 0;
		InterlockOutputList[index] = data;
	}

}
