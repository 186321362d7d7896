package belvinor.openduet.database;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import java.util.Vector;

import belvinor.openduet.communication.XmlDeliverer;
import belvinor.openduet.system.FileDirAccess;
import belvinor.openduet.system.FileReadAccess;
import belvinor.openduet.system.FileRemoveAccess;
import belvinor.openduet.system.FileWriteAccess;

/**
 * Peak cut (demand) control. Once a minute it takes the control level from the configured demand
 * source, hands each group (1 to 50) the control pattern its area has for that level and each
 * address (1 to 100) the capacity pattern of that level through the Mnet manager, and logs the power
 * used and the level of every minute in the EDL files read back for the peak cut CSV.
 */
public class EnergyControl extends OpenDuet {

	/** タグ名 */
	private static final String ENERGY_CONTROL_NAME = "EnergyControl";

	/** 子テーブル名 */
	private static final String CONTROL_PATTERN_LIST = "ControlPatternList";
	private static final String CAPACITY_PATTERN_LIST = "CapacityPatternList";
	private static final String ENERGY_DEMAND_INDEX_LIST = "EnergyDemandIndexList";
	private static final String ENERGY_DEMAND_LIST = "EnergyDemandList";

	/** リスト属性 */
	private static final String AREA = "Area";
	private static final String ADDRESS = "Address";

	private static final int AREA_MIN = 1;
	private static final int AREA_MAX = 50;
	private static final int ADDRESS_MIN = 1;
	private static final int ADDRESS_MAX = 100;
	private static final int CONTROL_LEVEL_MIN = 1;
	private static final int CONTROL_LEVEL_MAX = 4;

	/** 機能No. (PeakCut) */
	private static final int FUNCTION_PEAK_CUT = 11;

	/** デマンド測定単位 */
	private static final String DEMAND_UNIT_PLC_P = "PLC_P";
	private static final String DEMAND_UNIT_MC_P = "MC_P";
	private static final String DEMAND_UNIT_G50 = "G50";
	private static final String DEMAND_UNIT_EXTERNAL = "EXTERNAL";
	private static final String DEMAND_UNIT_BACNET = "BACNET";

	/** デマンド時限 (分) */
	private static final int DEMAND_PERIOD = 30;

	/** 設定ファイル名用プライベートタグ */
	private static final String SFN_TAG = ENERGY_CONTROL_NAME;
	/** [ConPL]制御パターンリストファイル名の接尾辞 */
	private static final String SFN_CONPL = "ConPL";
	/** [CapPL]容量パターンリストファイル名の接尾辞 */
	private static final String SFN_CAPPL = "CapPL";

	/** 制御パターンリスト [区域][制御レベル] */
	private ControlPatternRecord[][] ControlPatternList;
	/** 容量パターンリスト [アドレス][制御レベル] */
	private CapacityPatternRecord[][] CapacityPatternList;
	/** 省エネ制御有効グループ (null:未通知) */
	private Boolean[] EnergyControlSt;

	/** 現在の制御レベル (null:無効) */
	private Integer ControlLevel;
	/** 現在の制御レベルを時限内で続けた分数 */
	private int LevelMinute;
	/** 前回の積算電力量 (Wh, null:無効) */
	private Long WhmValue;
	/** 集計中の日報レコード */
	private DailyReportRecord Report;
	/** 書き込み中の日報ファイル */
	private EnergyControlFileInfo LogFile;
	/** 書き込み中の日報ファイルの長さ */
	private long LogLen;

	/** コンストラクタ */
	private EnergyControl() {
		super();
		TagName = ENERGY_CONTROL_NAME;
		// Arrays are sized MAX+1 so that area, address and level numbers index them directly. Slot
		// 0 is never filled.
		ControlPatternList = new ControlPatternRecord[AREA_MAX + 1][];
		CapacityPatternList = new CapacityPatternRecord[ADDRESS_MAX + 1][];
		// Indexed directly by group number, from GROUP_MIN to GROUP_MAX.
		EnergyControlSt = new Boolean[G50Table.GROUP_MAX + 1];
		ControlLevel = null;
		LevelMinute = 0;
		WhmValue = null;
		Report = null;
		LogFile = null;
		LogLen = 0;
	}

	/** コンストラクタ */
	public EnergyControl(XmlDeliverer maker) {
		this();
		Manager = maker;
	}

	/** 数値チェック (範囲)
	 * @return Integer (正常な場合)<br>null (異常な場合)
	 */
	private static Integer checkValue(String value, int min, int max) {
		try {
			// Parses a decimal number. null or non-numeric text throws, which gives null here.
			Integer ret = new Integer(value);
			if (ret.intValue() < min || ret.intValue() > max) return null;
			return ret;
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** 制御レベルチェック */
	private static Integer checkControlLevel(String value) {
		return checkValue(value, CONTROL_LEVEL_MIN, CONTROL_LEVEL_MAX);
	}

	/*	******************************	*
	 *	再開処理	*
	 *	******************************	*/

	/** 再開処理 */
	public boolean resume() {
		init(true);
		// Each area and each address has its own file, for example "EnergyControl_ConPL_7" for
		// area 7.
		for (int area = AREA_MIN; area <= AREA_MAX; area++) {
			ControlPatternList[area] = resumeControlPatternList(area);
		}
		for (int address = ADDRESS_MIN; address <= ADDRESS_MAX; address++) {
			CapacityPatternList[address] = resumeCapacityPatternList(address);
		}

		endRestore();
		return true;
	}

	/** [ConPL]制御パターンリストの再開処理
	 * @param area 区域
	 * @return 制御レベルを添字とする配列
	 */
	private ControlPatternRecord[] resumeControlPatternList(int area) {
		ControlPatternRecord[] list = new ControlPatternRecord[CONTROL_LEVEL_MAX + 1];
		try {
			FileReadAccess param = new FileReadAccess(SFN_TAG + "_" + SFN_CONPL + "_" + Integer.toString(area));
			Manager.InsFileManager.getRequest(param);
			byte[] data = param.getData();
			if (data != null) {
				ByteArrayInputStream stream = new ByteArrayInputStream(data);
				while (stream.available() > 0) {
					ControlPatternRecord rec = ControlPatternRecord.getControlPatternRecord(stream);
					// A bad record means the rest of the file is not trusted.
					if (rec == null) break;
					try {
						// A record whose level is outside 0 to 4 throws here. Only that record is
						// skipped, and reading goes on.
						list[rec.getControlLevel()] = rec;
					} catch (RuntimeException e) {
					}
				}
			}
		} catch (RuntimeException e) {
		}
		return list;
	}

	/** [CapPL]容量パターンリストの再開処理
	 * @param address アドレス
	 * @return 制御レベルを添字とする配列
	 */
	private CapacityPatternRecord[] resumeCapacityPatternList(int address) {
		CapacityPatternRecord[] list = new CapacityPatternRecord[CONTROL_LEVEL_MAX + 1];
		try {
			FileReadAccess param = new FileReadAccess(SFN_TAG + "_" + SFN_CAPPL + "_" + Integer.toString(address));
			Manager.InsFileManager.getRequest(param);
			byte[] data = param.getData();
			if (data != null) {
				ByteArrayInputStream stream = new ByteArrayInputStream(data);
				while (stream.available() > 0) {
					CapacityPatternRecord rec = CapacityPatternRecord.getCapacityPatternRecord(stream);
					// A bad record stops the reading. Records read before it are kept.
					if (rec == null) break;
					try {
						list[rec.getControlLevel()] = rec;
					} catch (RuntimeException e) {
					}
				}
			}
		} catch (RuntimeException e) {
		}
		return list;
	}

	/** 外部更新 (設定)
	 * The peak cut keeps no setting but its pattern lists, so there is nothing to re-read.
	 */
	public void updateSET() {
	}

	/** 外部更新 (制御パターンリスト)
	 * @param area 区域
	 */
	public void updateConPL(int area) {
		// A notice for a number out of range is ignored.
		if (AREA_MIN <= area && area <= AREA_MAX) {
			ControlPatternList[area] = resumeControlPatternList(area);
		}
	}

	/** 外部更新 (容量パターンリスト)
	 * @param address アドレス
	 */
	public void updateCapPL(int address) {
		if (ADDRESS_MIN <= address && address <= ADDRESS_MAX) {
			CapacityPatternList[address] = resumeCapacityPatternList(address);
		}
	}

	/** [ConPL]制御パターンリストの保存 */
	private void backupControlPatternList(int area) {
		try {
			ControlPatternRecord[] list = ControlPatternList[area];
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// Only levels 1 to 4 are written, in level order. If none is set, the file is removed
			// instead.
			for (int level = CONTROL_LEVEL_MIN; level <= CONTROL_LEVEL_MAX; level++) {
				if (list[level] != null) {
					byte[] b = list[level].getStorageStyle();
					stream.write(b, 0, b.length);
				}
			}
			byte[] data = stream.toByteArray();

			String fn = SFN_TAG + "_" + SFN_CONPL + "_" + Integer.toString(area);
			if (data.length == 0) {
				Manager.InsFileManager.setRequest(new FileRemoveAccess(fn));
			} else {
				Manager.InsFileManager.setRequest(new FileWriteAccess(fn, data));
			}
		} catch (RuntimeException e) {
		}
	}

	/** [CapPL]容量パターンリストの保存 */
	private void backupCapacityPatternList(int address) {
		try {
			CapacityPatternRecord[] list = CapacityPatternList[address];
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			for (int level = CONTROL_LEVEL_MIN; level <= CONTROL_LEVEL_MAX; level++) {
				if (list[level] != null) {
					byte[] b = list[level].getStorageStyle();
					stream.write(b, 0, b.length);
				}
			}
			byte[] data = stream.toByteArray();

			String fn = SFN_TAG + "_" + SFN_CAPPL + "_" + Integer.toString(address);
			if (data.length == 0) {
				Manager.InsFileManager.setRequest(new FileRemoveAccess(fn));
			} else {
				Manager.InsFileManager.setRequest(new FileWriteAccess(fn, data));
			}
		} catch (RuntimeException e) {
		}
	}

	/*	******************************	*
	 *	メイン処理		*
	 *	******************************	*/

	/** 主コントロール
	 * Once a minute: log the minute that ended, take the new control level and hand the patterns of
	 * that level to the Mnet manager.
	 */
	public void mainControl() {
		// 機種タイプ 2, 3 のときは無視する
		if (OdVersion.TYPE == OdVersion.TYPE_EC || OdVersion.TYPE == OdVersion.TYPE_BM) return;

		boolean peakCutEnabled = Manager.InsFunctionControl.isEnabled(FUNCTION_PEAK_CUT);
		// This runs on every call, before the minute check, so enabling or disabling the function
		// is passed on without waiting for the next minute.
		setEnergyControlAll(peakCutEnabled);

		// A clock change is not counted as elapsed minutes.
		if (Manager.InsTimerManager.isTimeChange()) return;

		Calendar now = Manager.InsTimerManager.getCalendarNow();
		Calendar prev = Manager.InsTimerManager.getCalendarPrev();
		// Everything below runs once for each change of the minute field.
		if (now.get(Calendar.MINUTE) == prev.get(Calendar.MINUTE)) return;

		String demandUnit = Manager.InsSystemData.getDemandUnit();

		// 1分間の使用電力量 (Wh)
		Long power = null;
		// When the function is disabled, power stays null. WhmValue is then cleared, so the first
		// enabled minute logs no usage.
		if (peakCutEnabled) {
			power = getPresentPower(demandUnit);
		}
		minuteControl(peakCutEnabled, demandUnit, power, now, prev);
	}

	/** 1分ごとの制御
	 * @param peakCutEnabled PeakCut の機能が有効か
	 * @param demandUnit デマンド測定単位
	 * @param power 積算電力量 (Wh, null:取得できない)
	 * @param now 今回の時刻
	 * @param prev 前回の時刻 (終わった1分)
	 */
	void minuteControl(boolean peakCutEnabled, String demandUnit, Long power, Calendar now, Calendar prev) {
		Long whm = WhmValue;
		Long used = null;
		// Usage is the difference between two cumulative readings. For example, 120450 then 120468
		// gives 18 Wh. A reading lower than the previous one gives no usage for that minute.
		if (power != null && whm != null && power.longValue() >= whm.longValue()) {
			used = new Long(power.longValue() - whm.longValue());
		}
		// A null reading is stored too, so the following minute also has no usage.
		WhmValue = power;

		// The minute that just ended is logged with the level that was in force during it.
		if (used != null || ControlLevel != null) {
			addReport(prev, used, ControlLevel);
		}
		// When a 30-minute period ends, its record is written at once. The pattern minute count
		// restarts with the new period.
		if (!isSamePeriod(prev, now)) {
			DailyReportRecord report = Report;
			if (report != null) {
				backupDailyReport(report);
			}
			Report = null;
			LevelMinute = 0;
		}

		Integer level = null;
		if (peakCutEnabled) {
			level = judgeControlLevel(demandUnit);
		}
		Integer old = ControlLevel;
		// Any change of level, including to or from null, restarts the count of minutes. The same
		// level keeps counting.
		if ((level == null) ? (old != null) : (!level.equals(old))) {
			LevelMinute = 0;
		}
		ControlLevel = level;

		// This is called even when the level is null. The empty arrays it sends then withdraw
		// every pattern.
		setPatternList(level);
	}

	/** 積算電力量の取得 (Wh)
	 * @return null:取得できない
	 */
	private Long getPresentPower(String demandUnit) {
		if (DEMAND_UNIT_PLC_P.equals(demandUnit)) {
			return Manager.InsPlcManager.getPresentPower();
		} else if (DEMAND_UNIT_MC_P.equals(demandUnit)) {
			return Manager.InsMCpManager.getPresentPower();
		}
		return null;
	}

	/** 制御レベル判定
	 * PLC_P and MC_P give the power used only; they and the other units give no level.
	 * @return 制御レベル (null:無効)
	 */
	private Integer judgeControlLevel(String demandUnit) {
		if (DEMAND_UNIT_G50.equals(demandUnit)) {
			// Only this source can give a null level. EXTERNAL and BACNET always give a number.
			return Manager.InsRemoteEnergyManager.getControlLevel();
		} else if (DEMAND_UNIT_EXTERNAL.equals(demandUnit)) {
			return new Integer(Manager.InsMnetManager.getExternalLevel());
		} else if (DEMAND_UNIT_BACNET.equals(demandUnit)) {
			return new Integer(Manager.InsMnetManager.getBacnetControlLevel());
		}
		return null;
	}

	/** 制御パターン・容量パターンの設定
	 * Each pattern of the level is applied for its ControlTime minutes of the period from the
	 * moment the level took effect.
	 */
	private void setPatternList(Integer level) {
		ControlPatternRecord[] control = new ControlPatternRecord[G50Table.GROUP_MAX + 1];
		CapacityPatternRecord[] capacity = new CapacityPatternRecord[ADDRESS_MAX + 1];

		if (level != null) {
			int lv = level.intValue();
			// For example, with ControlTime 10 a pattern applies while the count is 0 to 9, i.e.
			// the first 10 minutes after the level took effect or after the period began.
			int minute = LevelMinute;
			for (int group = G50Table.GROUP_MIN; group <= G50Table.GROUP_MAX; group++) {
				try {
					// A group with no area list throws here and gets no pattern. Other groups are
					// not affected.
					ControlPatternRecord rec = getGroupPatternList(group)[lv];
					if (rec != null && minute < rec.getControlTime()) {
						control[group] = rec;
					}
				} catch (RuntimeException e) {
				}
			}
			for (int address = ADDRESS_MIN; address <= ADDRESS_MAX; address++) {
				try {
					CapacityPatternRecord rec = CapacityPatternList[address][lv];
					if (rec != null && minute < rec.getControlTime()) {
						capacity[address] = rec;
					}
				} catch (RuntimeException e) {
				}
			}
		}
		// The count goes up even with no level. It is reset when a level takes effect.
		LevelMinute++;

		// New arrays are sent every minute. A null entry means no pattern for that group or
		// address.
		Manager.InsMnetManager.setControlPatternList(control);
		Manager.InsMnetManager.setCapacityPatternList(capacity);
	}

	/** 省エネ制御有効グループの通知
	 * A group is under energy control when the function is enabled and its area has a control
	 * pattern other than NONE. Only changes are sent.
	 */
	private void setEnergyControlAll(boolean peakCutEnabled) {
		for (int group = G50Table.GROUP_MIN; group <= G50Table.GROUP_MAX; group++) {
			boolean energy = peakCutEnabled && hasControlPattern(getGroupPatternList(group));
			Boolean old = EnergyControlSt[group];
			// On the first call every group is notified, because nothing has been sent yet.
			if (old == null || old.booleanValue() != energy) {
				EnergyControlSt[group] = new Boolean(energy);
				Manager.InsMnetManager.setEnergy(group, energy);
				Manager.InsNotifyInfo.setEnergy(group, energy);
				Manager.InsGUIManager.setEnergy(group, energy);
			}
		}
	}

	/** グループの区域の制御パターンリスト
	 * @return null:区域のないグループ、区域が範囲外のグループ
	 */
	private ControlPatternRecord[] getGroupPatternList(int group) {
		try {
			// A null area or an area above 50 throws and gives null. Area 0 reaches the unused
			// slot, which is also null.
			return ControlPatternList[Manager.InsControlGroup.getArea(group).intValue()];
		} catch (RuntimeException e) { /* 区域なし、範囲外 */
			return null;
		}
	}

	/** 制御パターン有無 */
	private static boolean hasControlPattern(ControlPatternRecord[] list) {
		if (list == null) return false;
		for (int i = 0; i < list.length; i++) {
			// A pattern whose contents are NONE does not put the group under energy control.
			if (list[i] != null && list[i].getControlContents_i() != ControlPatternRecord.CONTROL_CONTENTS_NONE_I) {
				return true;
			}
		}
		return false;
	}

	/** 省エネ制御有効グループ判定
	 * @param group グループ
	 * @return true:有効
	 */
	public boolean isEnergyControl(int group) {
		try {
			Boolean energy = EnergyControlSt[group];
			return (energy != null && energy.booleanValue());
		} catch (RuntimeException e) { /* ArrayIndexOutOfBounds */
			return false;
		}
	}

	/** 現在の制御レベル
	 * @return null:無効
	 */
	public Integer getControlLevel() {
		return ControlLevel;
	}

	/** 積算電力量のクリア
	 * Called when a meter value is set; when it is the demand meter, the next minute is not
	 * counted from the old reading.
	 * @param address アドレス
	 * @param meterNo 計測器No.
	 */
	public void clearWhmValue(int address, int meterNo) {
		// If the stored setting cannot be parsed, the previous reading is kept.
		try {
			int[] adrs = SystemData.changeMCpAdrs(Manager.InsSystemData.getMCpAdrs());
			if (adrs[0] == 0 && adrs[1] == address && adrs[2] == meterNo) {
				WhmValue = null;
			}
		} catch (RuntimeException e) {
		}
	}

	/*	******************************	*
	 *	日報		*
	 *	******************************	*/

	/** 時限が同じか */
	private static boolean isSamePeriod(Calendar c1, Calendar c2) {
		// The same period means the same date, hour and half hour. For example, 10:00 and 10:29
		// share a period, but 10:29 and 10:30 do not.
		return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
			&& c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH)
			&& c1.get(Calendar.DATE) == c2.get(Calendar.DATE)
			&& c1.get(Calendar.HOUR_OF_DAY) == c2.get(Calendar.HOUR_OF_DAY)
			&& c1.get(Calendar.MINUTE) / DEMAND_PERIOD == c2.get(Calendar.MINUTE) / DEMAND_PERIOD;
	}

	/** 1分間の日報を追加
	 * @param cal その分の時刻
	 * @param used 使用電力量 (Wh, null:無効)
	 * @param level 制御レベル (null:無効)
	 */
	private void addReport(Calendar cal, Long used, Integer level) {
		int year = cal.get(Calendar.YEAR);
		// Calendar months count from 0. The record stores them counting from 1.
		int month = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DATE);
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int minute = cal.get(Calendar.MINUTE);
		// For example, minute 47 gives start 30 and slot 17. Slots run from 0 to 29.
		int start = (minute / DEMAND_PERIOD) * DEMAND_PERIOD;

		DailyReportRecord report = Report;
		// A record of another period is written first.
		if (report != null && !(report.getYear() == year && report.getMonth() == month
			&& report.getDay() == day && report.getHour() == hour && report.getMinute() == start)) {
			backupDailyReport(report);
			report = null;
		}
		if (report == null) {
			report = new DailyReportRecord(year, month, day, hour, start);
		}
		if (used != null) {
			// The usage of one minute is narrowed to int before it is added.
			report.addPowerConsumption((int)used.longValue());
		}
		if (level != null) {
			report.setControlLevel(minute - start, level.intValue());
		}
		Report = report;
	}

	/** 日報の保存 (追記) */
	private void backupDailyReport(DailyReportRecord report) {
		try {
			byte[] data = report.getStorageStyle();
			String name = getLogFileName(report.getYear(), report.getMonth(), report.getDay(), data.length);
			// The last argument makes this an append, so one period can be written to a file in
			// several parts.
			Manager.InsFileManager.setRequest(new FileWriteAccess(EnergyControlFileInfo.FOLDER, name, data, true));
		} catch (RuntimeException e) {
		}
	}

	/** 書き込む日報ファイル名
	 * The newest file is used while it is of the same day and has room; otherwise a new file with
	 * the next number is started, and the oldest files are removed to keep FILE_NUM files.
	 */
	private String getLogFileName(int year, int month, int day, int len) {
		EnergyControlFileInfo file = LogFile;
		// On the first write after a start, the newest existing file is continued from its length
		// on disk.
		if (file == null) {
			Vector list = getFileInfoList();
			if (!list.isEmpty()) {
				file = (EnergyControlFileInfo)list.lastElement();
				LogLen = file.getLen();
			}
		}
		// A new file starts on a new day, or when this write would take the file past FILE_LEN.
		// Its number follows the previous file's, even across a change of day.
		if (file == null || !file.sameDate(year, month, day) || LogLen + len > EnergyControlFileInfo.FILE_LEN) {
			int no = (file == null) ? EnergyControlFileInfo.NO_MIN : file.nextNo();
			// Files are removed until fewer than FILE_NUM are left, so the new file brings the
			// count back to FILE_NUM at most.
			removeOldFile();
			file = EnergyControlFileInfo.create(EnergyControlFileInfo.changeName(year, month, day, no), 0L);
			LogLen = 0;
		}
		LogFile = file;
		// The length is kept in memory and is not read again from disk while LogFile is set.
		LogLen += len;
		return file.getName();
	}

	/** 古い日報ファイルの削除 */
	private void removeOldFile() {
		Vector list = getFileInfoList();
		while (list.size() >= EnergyControlFileInfo.FILE_NUM) {
			EnergyControlFileInfo file = (EnergyControlFileInfo)list.firstElement();
			Manager.InsFileManager.setRequest(new FileRemoveAccess(EnergyControlFileInfo.FOLDER, file.getName()));
			list.removeElementAt(0);
		}
	}

	/** 日報ファイル一覧 (古い順) */
	private Vector getFileInfoList() {
		Vector list = new Vector();
		FileDirAccess access = new FileDirAccess(EnergyControlFileInfo.FOLDER, EnergyControlFileInfo.getFilenameFilter());
		Manager.InsFileManager.getRequest(access);
		String[] names = access.getFileNameA();
		// lens runs in parallel with names, one entry for each file.
		long[] lens = access.getLengthA();
		if (names != null) {
			for (int i = 0; i < names.length; i++) {
				EnergyControlFileInfo file = EnergyControlFileInfo.create(names[i], lens[i]);
				if (file != null) {
					list.addElement(file);
				}
			}
		}
		// The list is sorted oldest first. Removal takes the first element, and the write path
		// continues the last one.
		return EnergyControlFileInfo.sortInfo(list);
	}

	/** 日報ファイルの読み込み
	 * @return DailyReportRecordのVector
	 */
	private Vector resumeDailyReportFile(String name) {
		Vector list = new Vector();
		FileReadAccess param = new FileReadAccess(EnergyControlFileInfo.FOLDER, name);
		Manager.InsFileManager.getRequest(param);
		byte[] data = param.getData();
		if (data != null) {
			ByteArrayInputStream stream = new ByteArrayInputStream(data);
			while (stream.available() > 0) {
				DailyReportRecord rec = DailyReportRecord.getDailyReportRecord(stream);
				// A broken record ends this file. The records read before it are kept.
				if (rec == null) break;
				list.addElement(rec);
			}
		}
		return list;
	}

	/** 1日分の日報
	 * Records of the same period, written in parts, are joined; a record written twice is taken
	 * once.
	 */
	private Vector resumeDailyReport(int year, int month, int day) {
		Vector report = new Vector();
		Vector files = getFileInfoList();
		for (int i = 0; i < files.size(); i++) {
			EnergyControlFileInfo file = (EnergyControlFileInfo)files.elementAt(i);
			// One day can be spread over several numbered files.
			if (!file.sameDate(year, month, day)) continue;
			Vector list = resumeDailyReportFile(file.getName());
			for (int j = 0; j < list.size(); j++) {
				addDailyReport(report, (DailyReportRecord)list.elementAt(j));
			}
		}
		return report;
	}

	/** 日報の統合 */
	private static void addDailyReport(Vector report, DailyReportRecord record) {
		for (int i = 0; i < report.size(); i++) {
			DailyReportRecord old = (DailyReportRecord)report.elementAt(i);
			DailyReportRecord sum = DailyReportRecord.add(old, record);
			// add gives null unless both records are of the same period.
			if (sum != null) {
				// A record written twice is counted once. Otherwise the two parts of the period
				// are replaced by their sum.
				if (!DailyReportRecord.same(old, record)) {
					report.setElementAt(sum, i);
				}
				return;
			}
		}
		report.addElement(record);
	}

	/** 負荷制御CSV
	 * @return CSV文字列 (null:エラー)
	 */
	public String getCSV(int year, int month, int day) {
		try {
			Vector report = resumeDailyReport(year, month, day);
			Calendar tm = Calendar.getInstance();
			tm.clear();
			// The request month counts from 1. clear() leaves the time of day at zero.
			tm.set(year, month - 1, day);
			return TrendUtil.makePeakcutCSV(tm, report, OdVersion.JAPANESE,
				Manager.InsSystemData.getDecimalPoint(), Manager.InsSystemData.getCSVSeparator(),
				Manager.InsSystemData.getDateFormat());
		} catch (RuntimeException e) {
			return null;
		}
	}

	/*	******************************	*
	 *	インターフェース処理	*
	 *	******************************	*/

	/** テーブル取得要求 */
	public synchronized boolean getRequest(XmlManager manager, AttrTable table) {
		String tableName = table.tableName;
		if (CONTROL_PATTERN_LIST.equals(tableName)) {
			getControlPatternList(table);
		} else if (CAPACITY_PATTERN_LIST.equals(tableName)) {
			getCapacityPatternList(table);
		} else if (ENERGY_DEMAND_INDEX_LIST.equals(tableName)) {
			getEnergyDemandIndexList(table);
		} else if (ENERGY_DEMAND_LIST.equals(tableName)) {
			getEnergyDemandList(table);
		} else {
			String code = OpenDuetError.getErrXmlMsg(tableName, "0001");
			table.msgStr = table.msgStr.concat(code + "\r\n");
		}
		// The request succeeds only if no error text was added to msgStr.
		return (table.msgStr.equals(""));
	}

	/** テーブル設定要求 */
	public synchronized boolean setRequest(XmlManager manager, AttrTable table) {
		String tableName = table.tableName;
		if (CONTROL_PATTERN_LIST.equals(tableName)) {
			setControlPatternList(table);
		} else if (CAPACITY_PATTERN_LIST.equals(tableName)) {
			setCapacityPatternList(table);
		} else {
			String code = OpenDuetError.getErrXmlMsg(tableName, "0001");
			table.msgStr = table.msgStr.concat(code + "\r\n");
		}
		return (table.msgStr.equals(""));
	}

	/** リスト属性 (必須の1つ) の取得
	 * @return 値 (null:エラー、エラーはmsgStrに追加済み)
	 */
	private static Integer getListIndex(AttrTable table, String name, int min, int max) {
		String value = null;
		for (int i = 0; i < table.getListAttr().size(); i++) {
			String attrName = table.getListAttr().getAttrName(i);
			// If the attribute is given more than once, the last value is used. Any other name is
			// an error.
			if (name.equals(attrName)) {
				value = table.getListAttr().getAttrValue(i);
			} else {
				String code = OpenDuetError.getErrXmlMsg(attrName, "0101");
				table.msgStr = table.msgStr.concat(code + "\r\n");
			}
		}
		if (value == null) {
			String code = OpenDuetError.getErrXmlMsg(name, "0102");
			table.msgStr = table.msgStr.concat(code + "\r\n");
			return null;
		}
		// The value is checked even when other attributes have already added errors.
		Integer index = checkValue(value, min, max);
		if (index == null) {
			String code = OpenDuetError.getErrXmlMsg(name + "[" + value + "]", "0201");
			table.msgStr = table.msgStr.concat(code + "\r\n");
		}
		return index;
	}

	/** getControlPatternList */
	private void getControlPatternList(AttrTable table) {
		Integer area = getListIndex(table, AREA, AREA_MIN, AREA_MAX);
		if (area == null) return;

		ControlPatternRecord[] list = ControlPatternList[area.intValue()];
		table.record.removeAllElements();
		table.recordName = ControlPatternRecord.CONTROL_PATTERN_RECORD;
		for (int level = CONTROL_LEVEL_MIN; level <= CONTROL_LEVEL_MAX; level++) {
			if (list != null && list[level] != null) {
				table.record.addElement(list[level].getAttrRecord());
			}
		}
	}

	/** getCapacityPatternList */
	private void getCapacityPatternList(AttrTable table) {
		Integer address = getListIndex(table, ADDRESS, ADDRESS_MIN, ADDRESS_MAX);
		if (address == null) return;

		CapacityPatternRecord[] list = CapacityPatternList[address.intValue()];
		table.record.removeAllElements();
		table.recordName = CapacityPatternRecord.CAPACITY_PATTERN_RECORD;
		for (int level = CONTROL_LEVEL_MIN; level <= CONTROL_LEVEL_MAX; level++) {
			if (list != null && list[level] != null) {
				table.record.addElement(list[level].getAttrRecord());
			}
		}
	}

	/** パターンレコードの属性 (ControlLevel, ControlTime, ControlContents) の取得
	 * @return {level, time, contents} (null:エラー、エラーはmsgStrに追加済み)
	 */
	private static String[] getPatternAttr(AttrTable table, AttrRecord rec) {
		String level = null, time = null, contents = null;
		for (int j = 0; j < rec.size(); j++) {
			String name = rec.getAttrName(j);
			String value = rec.getAttrValue(j);
			if (EnergyPatternRecord.CONTROL_LEVEL.equals(name)) {
				level = value;
			} else if (EnergyPatternRecord.CONTROL_TIME.equals(name)) {
				time = value;
			} else if (EnergyPatternRecord.CONTROL_CONTENTS.equals(name)) {
				contents = value;
			} else {
				String code = OpenDuetError.getErrXmlMsg(name, "0101");
				table.msgStr = table.msgStr.concat(code + "\r\n");
			}
		}
		String missing = null;
		// Only the first missing attribute is reported.
		if (level == null) missing = EnergyPatternRecord.CONTROL_LEVEL;
		else if (time == null) missing = EnergyPatternRecord.CONTROL_TIME;
		else if (contents == null) missing = EnergyPatternRecord.CONTROL_CONTENTS;
		if (missing != null) {
			String code = OpenDuetError.getErrXmlMsg(missing, "0102");
			table.msgStr = table.msgStr.concat(code + "\r\n");
			return null;
		}
		return new String[]{level, time, contents};
	}

	/** パターンレコードの制御レベル・制御時間のチェック
	 * @return {level, time} (null:エラー、エラーはmsgStrに追加済み)
	 */
	private static int[] checkPatternAttr(AttrTable table, String level, String time) {
		Integer lv = checkControlLevel(level);
		if (lv == null) {
			String code = OpenDuetError.getErrXmlMsg(EnergyPatternRecord.CONTROL_LEVEL + "[" + level + "]", "0201");
			table.msgStr = table.msgStr.concat(code + "\r\n");
			return null;
		}
		Integer tm = EnergyPatternRecord.checkControlTime(time);
		if (tm == null) {
			String code = OpenDuetError.getErrXmlMsg(EnergyPatternRecord.CONTROL_TIME + "[" + time + "]", "0201");
			table.msgStr = table.msgStr.concat(code + "\r\n");
			return null;
		}
		return new int[]{lv.intValue(), tm.intValue()};
	}

	/** setControlPatternList
	 * The area's list is rebuilt from the valid records of the request.
	 */
	private void setControlPatternList(AttrTable table) {
		Integer area = getListIndex(table, AREA, AREA_MIN, AREA_MAX);
		if (area == null) return;

		// The new list replaces the whole area, so levels absent from the request are deleted. If
		// no record is valid, the area is emptied and its file is removed.
		ControlPatternRecord[] list = new ControlPatternRecord[CONTROL_LEVEL_MAX + 1];
		for (int i = 0; i < table.record.size(); i++) {
			AttrRecord rec = (AttrRecord)table.record.elementAt(i);
			String[] attr = getPatternAttr(table, rec);
			if (attr == null) continue;
			int[] val = checkPatternAttr(table, attr[0], attr[1]);
			if (val == null) continue;
			Integer contents = ControlPatternRecord.checkControlContents(attr[2]);
			if (contents == null) {
				// Invalid contents are reported with 0202, while level and time use 0201.
				String code = OpenDuetError.getErrXmlMsg(EnergyPatternRecord.CONTROL_CONTENTS + "[" + attr[2] + "]", "0202");
				table.msgStr = table.msgStr.concat(code + "\r\n");
				continue;
			}
			// A repeated level keeps the last record given for it.
			list[val[0]] = new ControlPatternRecord(area.intValue(), val[0], val[1], contents.intValue());
		}
		ControlPatternList[area.intValue()] = list;
		backupControlPatternList(area.intValue());
	}

	/** setCapacityPatternList
	 * The address's list is rebuilt from the valid records of the request.
	 */
	private void setCapacityPatternList(AttrTable table) {
		Integer address = getListIndex(table, ADDRESS, ADDRESS_MIN, ADDRESS_MAX);
		if (address == null) return;

		CapacityPatternRecord[] list = new CapacityPatternRecord[CONTROL_LEVEL_MAX + 1];
		for (int i = 0; i < table.record.size(); i++) {
			AttrRecord rec = (AttrRecord)table.record.elementAt(i);
			String[] attr = getPatternAttr(table, rec);
			if (attr == null) continue;
			int[] val = checkPatternAttr(table, attr[0], attr[1]);
			if (val == null) continue;
			Integer contents = CapacityPatternRecord.checkControlContents(attr[2]);
			if (contents == null) {
				String code = OpenDuetError.getErrXmlMsg(EnergyPatternRecord.CONTROL_CONTENTS + "[" + attr[2] + "]", "0202");
				table.msgStr = table.msgStr.concat(code + "\r\n");
				continue;
			}
			// A repeated level keeps the last record given for it.
			list[val[0]] = new CapacityPatternRecord(address.intValue(), val[0], val[1], contents.intValue());
		}
		CapacityPatternList[address.intValue()] = list;
		backupCapacityPatternList(address.intValue());
	}

	/** getEnergyDemandIndexList
	 * One record for each EDL file, oldest first.
	 */
	private void getEnergyDemandIndexList(AttrTable table) {
		for (int i = 0; i < table.getListAttr().size(); i++) {
			String code = OpenDuetError.getErrXmlMsg(table.getListAttr().getAttrName(i), "0101");
			table.msgStr = table.msgStr.concat(code + "\r\n");
		}

		// The index lists the files oldest first, matching the sort order.
		Vector files = getFileInfoList();
		table.record.removeAllElements();
		table.recordName = EnergyDemandIndexRecord.ENERGY_DEMAND_INDEX_RECORD;
		for (int i = 0; i < files.size(); i++) {
			EnergyControlFileInfo file = (EnergyControlFileInfo)files.elementAt(i);
			EnergyDemandIndexRecord rec = new EnergyDemandIndexRecord(file.getYear(), file.getMonth(), file.getDay(), file.getNo());
			table.record.addElement(rec.getAttrRecord());
		}
	}

	/** getEnergyDemandList
	 * The records of the EDL file named by Year, Month, Day and No.
	 */
	private void getEnergyDemandList(AttrTable table) {
		String year = null, month = null, day = null, no = null;
		for (int i = 0; i < table.getListAttr().size(); i++) {
			String name = table.getListAttr().getAttrName(i);
			String value = table.getListAttr().getAttrValue(i);
			if (EnergyDemandIndexRecord.YEAR.equals(name)) {
				year = value;
			} else if (EnergyDemandIndexRecord.MONTH.equals(name)) {
				month = value;
			} else if (EnergyDemandIndexRecord.DAY.equals(name)) {
				day = value;
			} else if (EnergyDemandIndexRecord.NO.equals(name)) {
				no = value;
			} else {
				String code = OpenDuetError.getErrXmlMsg(name, "0101");
				table.msgStr = table.msgStr.concat(code + "\r\n");
			}
		}
		String[] names = {EnergyDemandIndexRecord.YEAR, EnergyDemandIndexRecord.MONTH, EnergyDemandIndexRecord.DAY, EnergyDemandIndexRecord.NO};
		String[] values = {year, month, day, no};
		Integer[] checked = {
			EnergyControlFileInfo.checkYear(year), EnergyControlFileInfo.checkMonth(month),
			EnergyControlFileInfo.checkDay(day), EnergyControlFileInfo.checkNo(no)
		};
		// Checking stops at the first missing or invalid value, in the order year, month, day,
		// number.
		for (int i = 0; i < names.length; i++) {
			if (values[i] == null) {
				String code = OpenDuetError.getErrXmlMsg(names[i], "0102");
				table.msgStr = table.msgStr.concat(code + "\r\n");
				return;
			}
			if (checked[i] == null) {
				String code = OpenDuetError.getErrXmlMsg(names[i] + "[" + values[i] + "]", "0201");
				table.msgStr = table.msgStr.concat(code + "\r\n");
				return;
			}
		}

		// The name is built from the checked numbers, in the same form the writer uses.
		String name = EnergyControlFileInfo.changeName(checked[0].intValue(), checked[1].intValue(),
			checked[2].intValue(), checked[3].intValue());
		// If no data is read, the answer is an empty list and no error.
		Vector list = resumeDailyReportFile(name);
		table.record.removeAllElements();
		table.recordName = EnergyDemandRecord.ENERGY_DEMAND_RECORD;
		for (int i = 0; i < list.size(); i++) {
			table.record.addElement(((DailyReportRecord)list.elementAt(i)).getAttrRecord());
		}
	}
}
