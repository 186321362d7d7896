package belvinor.freezer.control;

public class FreezerManager {

	/**
	 * ODC接続種別
	 * @param groupNo グループ番号
	 * @return ODC接続種別
	 */
	public int getModel(int groupNo) {
		return FreezerGroup.getModel(groupNo);
	}


	/**
	 *  設定駆動
	 *
	 * @param groupNo グループ番号
	 * @return 設定駆動
	 */
	public int getDrive(int groupNo) {
		return FreezerGroup.getDrive(groupNo);
	}


	/**
	 * 需要要求状態
	 *
	 * @param groupNo グループ番号
	 * @return DemandStatus 需要要求状態
	 */
	public DemandStatus getDemandStatus(int groupNo) {
		return FreezerGroup.getDemandStatus(groupNo);
	}


	/**
	 * スケジュール状態
	 *
	 * @param groupNo グループ番号
	 * @return スケジュール状態
	 */
	public ScheduleStatus getScheduleStatus(int groupNo) {
		return FreezerGroup.getScheduleStatus(groupNo);
	}


	/**
	 * 設定温度
	 *
	 * @param groupNo グループ番号
	 * @return SetTempWithRange 設定温度
	 */
	public SetTempWithRange getSetTemp(int groupNo) {
		return FreezerGroup.getSetTemp(groupNo);
	}


	/**
	 * 温度差設定
	 *
	 * @param groupNo グループ番号
	 * @return SetTempWithRange 温度差設定
	 */
	public SetTempWithRange getTempDifference(int groupNo) {
		return FreezerGroup.getTempDifference(groupNo);
	}


	/**
	 * 設定戻し温度
	 *
	 * @param groupNo グループ番号
	 * @return SetTempWithRange 設定戻し温度
	 */
	public SetTempWithRange getSetbackTemp(int groupNo) {
		return FreezerGroup.getSetbackTemp(groupNo);
	}


	/**
	 * 一時シフト温度
	 *
	 * @param groupNo グループ番号
	 * @return SetTempWithRange 一時シフト温度
	 */
	public SetTempWithRange getTempShift(int groupNo) {
		return FreezerGroup.getTempShift(groupNo);
	}


	/**
	 * 警報温度差
	 *
	 * @param groupNo グループ番号
	 * @return  警報温度差
	 */
	public SetTempWithRange getAlarmTempDifference(int groupNo) {
		return FreezerGroup.getAlarmTempDifference(groupNo);
	}


	/**
	 * エラー入力
	 *
	 * @param groupNo グループ番号
	 * @return エラー入力
	 */
	public int getErrorSign(int groupNo) {
		return FreezerGroup.getErrorSign(groupNo);
	}


	/**
	 * デフロスト状態
	 *
	 * @param groupNo グループ番号
	 * @return デフロスト状態
	 */
	public int getDefrostMode(int groupNo) {
		return FreezerGroup.getDefrostMode(groupNo);
	}


	/**
	 * デフロスト設定IN
	 *
	 * @param groupNo グループ番号
	 * @return デフロスト設定IN
	 */
	public DefrostCycle getDefrostCycle(int groupNo) {
		return FreezerGroup.getDefrostCycle(groupNo);
	}


	/**
	 * 設定非許可
	 * グループの緊急停止が利用可能か利用不可
	 *
	 * @param groupNo グループ番号
	 * @return 設定非許可
	 */
	public int getGroupEmergencyStopSupport(int groupNo) {
		return FreezerGroup.getEmergencyStopSupport(groupNo);
	}


	/**
	 * 異常予兆判定
	 *
	 * @param groupNo グループ番号
	 * @return 異常予兆判定
	 */
	public int getPreAlarmSign(int groupNo) {
		return FreezerGroup.getPreAlarmSign(groupNo);
	}


	/**
	 * グループ構成情報
	 *
	 * @param groupNo グループ番号
	 * @return グループ構成情報
	 */
	public StructureInfoGroup getConfigGroup(int groupNo) {
		return FreezerGroup.getConfigGroup(groupNo);
	}


	/**
	 * グループ運転構成情報
	 *
	 * @param groupNo グループ番号
	 * @return グループ運転構成情報
	 */
	public StructureInfoGroup getOperationGroup(int groupNo) {
		return FreezerGroup.getOperationGroup(groupNo);
	}


	/**
	 * グループ監視バルク状態
	 *
	 * @param groupNo グループ番号
	 * @return グループ監視バルク状態
	 */
	public int getGroupMonitorStatus(int groupNo) {
		return FreezerGroup.getMonitorStatus(groupNo);
	}


	/**
	 * グループ監視バルクデータ
	 *
	 * @param groupNo グループ番号
	 * @return グループ監視バルクデータ
	 */
	public GroupMonitorBulk getGroupMonitorBulk(int groupNo) {
		return FreezerGroup.getMonitorBulk(groupNo);
	}


	/**
	 * リモコン設定許否設定
	 *
	 * @param groupNo グループ番号
	 * @return リモコン設定許否設定
	 */
	public int getRemoConProhibitSW(int groupNo) {
		return FreezerGroup.getRemoConProhibitSW(groupNo);
	}


	/**
	 * マルチリモコン設定許否設定
	 *
	 * @param groupNo グループ番号
	 * @return マルチリモコン設定許否設定
	 */
	public RemoConItem getRemoConItem(int groupNo) {
		return FreezerGroup.getRemoConItem(groupNo);
	}


	/**
	 * 駆動設定
	 * @param groupNo グループ番号
	 * @param driveData 駆動設定データ（駆動） 1または0を設定する。NOP(255)を設定すると、設定しない
	 * @param monitorEn 駆動設定データ（監視有効設定） 1または0を設定する。NOP(255)を設定すると、設定しない
	 */
	public void setDrive(int groupNo, Integer driveData, Integer monitorEn) {
		//駆動、監視有効設定、どちらも値が設定されていない場合は、設定しない
		if (driveData == null && monitorEn == null)	return;

		//どちらか一方に値が無い場合は、その項目を設定しない（NOP）
		int drv = (driveData != null) ? driveData : 255;
		// A null argument becomes 255 (DRIVE_NOP), so only the item that was given is changed. For
		// example, setDrive(g, 1, null) sends drive 1 and monitor 255.
		int monitor_en = (monitorEn != null) ? monitorEn : 255;

		// By this point at least one of drv and monitor_en is 0 or 1 (or whatever the caller
		// passed), never both 255 from nulls, because the both-null case returned early.
		FreezerGroup.setDrive(groupNo, drv, monitor_en);
	}


	/**
	 * スケジュール設定
	 * @param groupNo グループ番号
	 * @param schedule スケジュールデータ
	 */
	public void setSchedule(int groupNo, int schedule) {
		FreezerGroup.setSchedule(groupNo, schedule);
	}


	/**
	 * 設定温度設定
	 * @param groupNo グループ番号
	 * @param setTemp 設定温度
	 */
	public void setSetTemp(int groupNo, int setTemp) {
		FreezerGroup.setSetTemp(groupNo, setTemp);
	}


	/**
	 * デフロスト実施設定
	 * @param groupNo グループ番号
	 * @param defrostRequest デフロスト実施設定データ
	 */
	public void setDefrostCycle(int groupNo, int defrostRequest) {
		FreezerGroup.setDefrostCycle(groupNo, defrostRequest);
	}


	/**
	 * グループ構成情報設定
	 *
	 * @param groupNo グループ番号
	 * @param structure グループ構成情報
	 */
	public void setConfigGroup(int groupNo, StructureInfoGroup structure){
		FreezerGroup.setConfigGroup(groupNo, structure);
	}


	/**
	 * グループ監視要求
	 *
	 * @param groupNo グループ番号
	 */
	public void setGroupMonitorRequest(int groupNo) {
		FreezerGroup.setMonitorRequest(groupNo);
	}


	/**
	 * マルチリモコン設定許否
	 *
	 * @param groupNo グループ番号
	 * @param setTempEn 設定温度設定許否　1: 設定禁止、0: 設定許可　NOP(255)：設定しない
	 * @param emergencyStop 緊急停止　1: グループに緊急停止を実施、0 : 緊急停止実施しない　NOP(255)：設定しない
	 */
	public void setRemoConItem(int groupNo, Integer setTempEn, Integer emergencyStop) {
		//どちらにも値が無い場合は、何もしない。
		if (setTempEn == null && emergencyStop == null)	return;

		//どちらかのみ値が無い場合は、その項目を設定しない（NOP(255)にする）。
		RemoConItem item = new RemoConItem(setTempEn, emergencyStop);

		// Both-null calls have already returned without reaching FreezerGroup. Otherwise the
		// nullable values are passed through RemoConItem as they stand.
		FreezerGroup.setRemoConItem(groupNo, item);
	}

	// ====== ここまで群 ======

	// ====== ここから台 ======


	/**
	 * グループ番号
	 * @param unitNo 台番号
	 * @return グループ番号
	 */
	public Integer getGroup(int unitNo){
		return FreezerUnit.getGroup(unitNo);
	}


	/**
	 * ODC接続種別
	 * @param unitNo 台番号
	 * @return ODC接続種別
	 */
	public int getUnitModel(int unitNo) {
		UnitAttribute unitAtribute = FreezerUnit.getUnitAttribute(unitNo);

		// getUnitAttribute's result is dereferenced without a check, so a null attribute would
		// throw NullPointerException here.
		return unitAtribute.getModel();
	}


	/**
	 * 台変動初期状態
	 * @param unitNo 台番号
	 * @return 台変動初期状態
	 */
	public int getInitialStatus(int unitNo) {
		return FreezerUnit.getInitialStatus(unitNo);
	}


	/**
	 * エラーステータス
	 * @param unitNo 台番号
	 * @return エラーステータス
	 */
	public ErrorStatus getErrorStatus(int unitNo) {
		return FreezerUnit.getErrorStatus(unitNo);
	}


	/**
	 * エラー履歴
	 * @param unitNo 台番号
	 * @return エラー履歴
	 */
	public ErrorHistory getErrorHistory(int unitNo) {
		return FreezerUnit.getErrorHistory(unitNo);
	}


	/**
	 * 需要要求状態
	 * @param unitNo 台番号
	 * @return 需要要求状態
	 */
	public DemandStatus getDemandStatusUnit(int unitNo) {
		return FreezerUnit.getDemandStatus(unitNo);
	}


	/**
	 * 異常予兆モード監視
	 * @param unitNo 台番号
	 * @return 異常予兆モード監視
	 */
	public int getPreAlarmMode(int unitNo) {
		return FreezerUnit.getPreAlarmMode(unitNo);
	}


	/**
	 * 異常予兆動作回数監視
	 * @param unitNo 台番号
	 * @return 異常予兆動作回数監視
	 */
	public int getPreAlarmRound(int unitNo){
		return FreezerUnit.getPreAlarmRound(unitNo);
	}


	/**
	 * 異常予兆動作実施有無監視
	 * @param unitNo 台番号
	 * @return 異常予兆動作実施有無監視
	 */
	public int getPreAlarmStatus(int unitNo){
		return FreezerUnit.getPreAlarmStatus(unitNo);
	}


	/**
	 * 駆動情報
	 * @param unitNo 台番号
	 * @return 駆動情報
	 */
	public int getDriveInfo(int unitNo) {
		return FreezerUnit.getDriveInfo(unitNo);
	}


	/**
	 * スケジュール状態
	 * @param unitNo 台番号
	 * @return スケジュール状態
	 */
	public ScheduleStatus getScheduleStatusUnit(int unitNo) {
		return FreezerUnit.getScheduleStatus(unitNo);
	}


	/**
	 * 室内温度 １－５
	 * @param unitNo 台番号
	 * @return 室内温度（属性情報付き）
	 * @see belvinor.freezer.control.SensorTemp
	 */
	public SensorTemp getRoomTemp(int unitNo) {
		return FreezerUnit.getRoomTemp(unitNo);
	}


	/**
	 * 出口温度
	 * @param unitNo 台番号
	 * @return 出口温度（属性付き）
	 * @see belvinor.freezer.control.SensorTemp
	 */
	public SensorTemp getOptionTemp(int unitNo) {
		return FreezerUnit.getOptionTemp(unitNo);
	}


	/**
	 * 設定温度
	 * @param unitNo 台番号
	 * @return 設定温度
	 */
	public Integer getSetTempUnit(int unitNo) {
		return FreezerUnit.getSetTemp(unitNo);
	}


	/**
	 * 設定非許可(ODU）
	 * 台の緊急停止が利用可能か利用不可
	 * @param unitNo 台番号
	 * @return 設定非許可
	 */
	public int getUnitEmergencyStopSupport(int unitNo) {
		return FreezerUnit.getEmergencyStopSupport(unitNo);
	}


	//以降からFTOC関連


	/**
	 * 動作ﾓｰﾄﾞ監視R契約
	 * @param unitNo 台番号
	 * @return 動作ﾓｰﾄﾞ監視R契約
	 */
	public int getModeR(int unitNo) {
		return FreezerUnit.getModeR(unitNo);
	}


	/**
	 * 外気温監視R契約
	 * @param unitNo 台番号
	 * @return 外気温監視R契約
	 */
	public SensorTemp getHeadOutdoorTemp(int unitNo) {
		return FreezerUnit.getOutdoorTempR(unitNo);
	}


	/**
	 * 目標蒸発温度1相当値R契約
	 * @param unitNo 台番号
	 * @return 目標蒸発温度1相当値R契約
	 */
	public SetTempWithRange getTargetEvaporateTemp0(int unitNo) {
		return FreezerUnit.getTargetEvaporateTemp0(unitNo);
	}


	/**
	 * 目標凝縮温度1相当値R契約
	 * @param unitNo 台番号
	 * @return 目標凝縮温度1相当値R契約
	 */
	public SetTempWithRange getTargetCondensingTemp0(int unitNo) {
		return FreezerUnit.getTargetCondensingTemp0(unitNo);
	}


	/**
	 * LPCディレイR契約
	 * @param unitNo 台番号
	 * @return LPCディレイR契約
	 */
	public LowPressCutDelay getLowPressCutDelay(int unitNo) {
		return FreezerUnit.getLowPressCutDelay(unitNo);
	}


	/**
	 * LPCOFFR契約
	 * @param unitNo 台番号
	 * @return LPCOFFR契約
	 */
	public LowPressCut getLowPressCutOff(int unitNo) {
		return FreezerUnit.getLowPressCutOff(unitNo);
	}


	/**
	 * LPCONR契約
	 * @param unitNo 台番号
	 * @return LPCONR契約
	 */
	public LowPressCut getLowPressCutOn(int unitNo) {
		return FreezerUnit.getLowPressCutOn(unitNo);
	}


	/**
	 * 異常予兆R契約
	 * @param unitNo 台番号
	 * @return 異常予兆R契約
	 */
	public PreAlarm getPreAlarm(int unitNo) {
		return FreezerUnit.getPreAlarm(unitNo);
	}


	/**
	 * 台監視バルク状態
	 * @param unitNo 台番号
	 * @return 台監視バルク状態
	 */
	public int getMonitorStatus(int unitNo) {
		return FreezerUnit.getMonitorStatus(unitNo);
	}


	/**
	 * 台監視バルクデータ
	 * @param unitNo 台番号
	 * @return 台監視バルクデータ
	 */
	public RefUnitMonitorBulk getRefUnitMonitorBulk(int unitNo) {
		return FreezerUnit.getRefUnitMonitorBulk(unitNo);
	}


	/**
	 * 冷凍機監視 0~1/3
	 * @param unitNo 台番号
	 * @return 冷凍機監視 0~1/3
	 */
	public RefSystemInfo getRefSystemInfo(int unitNo) {
		return FreezerUnit.getRefSystemInfo(unitNo);
	}


	/**
	 * 冷凍機監視 逆順（3/3~2/3）
	 * @param unitNo 台番号
	 * @return 冷凍機監視 逆順（3/3~2/3）
	 */
	public RefSystemInfoReverse getRefSystemInfoReverse(int unitNo) {
		return FreezerUnit.getRefSystemInfoReverse(unitNo);
	}


	/**
	 * 台運転構成情報
	 * @param unitNo 台番号
	 * @return 台運転構成情報
	 */
	public int getConfigRefUnit(int unitNo) {
		return FreezerUnit.getConfigRefUnit(unitNo);
	}


	/**
	 * 台運転構成情報
	 * @param unitNo 台番号
	 * @return 台運転構成情報
	 */
	public int getOpeRefUnit(int unitNo) {
		return FreezerUnit.getOpeRefUnit(unitNo);
	}

// =====SET部分

	/**
	 * エラーステータス
	 * @param unitNo 台番号
	 * @param state エラーステータス
	 */
	public void setErrorStatus(int unitNo, int state) {
		FreezerUnit.setErrorStatus(unitNo, state);
	}


	/**
	 * エラー履歴
	 * @param unitNo 台番号
	 * @param state エラー履歴
	 */
	public void setErrorHistory(int unitNo, int state) {
		FreezerUnit.setErrorHistory(unitNo, state);
	}


	/**
	 * 台運転構成情報
	 * @param unitNo 台番号
	 * @param info 台運転構成情報
	 */
	public void setConfigRefUnit(int unitNo, int info) {
		FreezerUnit.setConfigRefUnit(unitNo, info);
	}


	/**
	 * 監視要求
	 * @param unitNo 台番号
	 */
	public void setUnitMonitorRequest(int unitNo) {
		FreezerUnit.setMonitorRequest(unitNo);
	}

	// ====== ここまで台 ======

	// ====== ここから需要要求のGET/SET ==========


	/**
	 * 需要要求 群単位
	 * @param groupNo グループ番号
	 * @return GroupDemand 需要要求
	 */
	public GroupDemand getGroupDemand(int groupNo) {
		return FreezerGroup.getGroupDemand(groupNo);
	}


	/**
	 * 需要要求 台単位
	 * @param unitNo 台番号
	 * @return UnitDemand 需要要求
	 */
	public UnitDemand getUnitDemand(int unitNo) {
		return FreezerUnit.getUnitDemand(unitNo);
	}


	/**
	 * 需要要求 群単位
	 * @param groupNo グループ番号
	 * @param groupDemand 需要要求設定
	 * @see belvinor.freezer.control.FreezerGroup#setGroupDemand(int, GroupDemand)
	 */
	public void setGroupDemand(int groupNo, GroupDemand groupDemand) {
		FreezerGroup.setGroupDemand(groupNo, groupDemand);
	}


	/**
	 * 需要要求 台単位
	 * @param unitNo 台番号
	 * @param unitDemand 需要要求設定
	 * @see belvinor.freezer.control.FreezerUnit#setUnitDemand(int, UnitDemand)
	 */
	public void setUnitDemand(int unitNo, UnitDemand unitDemand) {
		FreezerUnit.setUnitDemand(unitNo, unitDemand);
	}


	//=======ここからスケジュール・GET===================
	/**
	 * 基本スケジュール：通常
	 * @param groupNo グループ番号
	 * @return 基本スケジュール：通常
	 */
	public ScheduleBaseNormal getScheBaseNormal(int groupNo) {
		return FreezerGroup.getScheBaseNormal(groupNo);
	}


	/**
	 * 基本スケジュール：設定戻し
	 * @param groupNo グループ番号
	 * @return 基本スケジュール：設定戻し
	 */
	public ScheduleBaseNormal getScheBaseSetback(int groupNo) {
		return FreezerGroup.getScheBaseSetback(groupNo);
	}


	/**
	 * 基本スケジュール：デフロスト
	 * @param groupNo グループ番号
	 * @return 基本スケジュール：デフロスト
	 */
	public ScheduleBaseDefrost getScheBaseDefrost(int groupNo) {
		return FreezerGroup.getScheBaseDefrost(groupNo);
	}


	/**
	 * 週別スケジュール
	 * @param groupNo グループ番号
	 * @param patternNo 週別パターン
	 * @return 週別スケジュール
	 */
	public SchedulePattern getScheWPattern(int groupNo, int patternNo) {
		return FreezerGroup.getScheWPattern(groupNo, patternNo);
	}


	/**
	 * 日別スケジュール
	 * @param groupNo グループ番号
	 * @param patternNo 日別パターン
	 * @return 日別スケジュール
	 */
	public SchedulePattern getScheYPattern(int groupNo, int patternNo) {
		return FreezerGroup.getScheYPattern(groupNo, patternNo);
	}


	/**
	 * 月日別スケジュール
	 * @param groupNo グループ番号
	 * @return 月日別スケジュール
	 */
	public ScheduleYearly getScheYearly(int groupNo) {
		return FreezerGroup.getScheYearly(groupNo);
	}


	//=======ここからスケジュール・SET===================
	/**
	 * スケジュール：基本スケジュール：通常設定
	 * @param groupNo グループ番号
	 * @param barr スケジュール：基本スケジュール：通常設定　定義基準
	 */
	public void setScheBaseNormal(int groupNo, ScheduleBaseNormal barr) {
		FreezerGroup.setScheduleBaseNormal(groupNo, barr);
	}


	/**
	 * 基本スケジュール：設定戻し
	 * @param groupNo グループ番号
	 * @param barr 基本スケジュール：設定戻し　定義基準
	 */
	public void setScheBaseSetback(int groupNo, ScheduleBaseNormal barr) {
		FreezerGroup.setScheduleBaseSetback(groupNo, barr);
	}


	/**
	 * 基本スケジュール：デフロスト
	 * @param groupNo グループ番号
	 * @param barr 基本スケジュール：デフロスト　定義基準
	 */
	public void setScheBaseDefrost(int groupNo, ScheduleBaseDefrost barr) {
		FreezerGroup.setScheduleBaseDefrost(groupNo, barr);
	}


	/**
	 * 週別スケジュール
	 * @param groupNo グループ番号
	 * @param swp 週別スケジュール　定義基準
	 */
	public void setScheWPattern(int groupNo, SchedulePattern swp) {
		FreezerGroup.setScheWPattern(groupNo, swp);
	}


	/**
	 * 日別スケジュール
	 * @param groupNo グループ番号
	 * @param syp 日別スケジュール　定義基準
	 */
	public void setScheYPattern(int groupNo, SchedulePattern syp) {
		FreezerGroup.setScheYPattern(groupNo, syp);
	}


	/**
	 * 月日別スケジュール
	 * @param groupNo グループ番号
	 * @param sysr 月日別スケジュール　定義基準
	 */
	public void setScheYearly(int groupNo, ScheduleYearly sysr) {
		FreezerGroup.setScheYearly(groupNo, sysr);
	}


	/**
	 * テーブル⑬
	 * @param unitNo 台番号
	 * @return テーブル⑬ （構成単位の型式がFTC系の場合のみ設定あり。なければnull）
	 */
	public FTCcUnitSmpData getFTCcUnitSmpData(int unitNo){

		// The unit number is used directly as the index for every FreezerUnit lookup below.
		int index = unitNo;

		//インスタンス作成対象の型式か判定用に型式取得
		UnitAttribute unitAttribute = FreezerUnit.getUnitAttribute(index);

		//対象の型式ならインスタンスを生成し返す。そうでない場合はnull返す
		if (FTCcUnitSmpData.isTargetModel(unitAttribute)) {

			//インスタンスの引数に設定する値を取得
			ErrorStatus errorStatus = FreezerUnit.getErrorStatus(index);
			// These reads run only for FTC-type units. For any other model the method returns null
			// without touching them.
			DemandStatus demandStatus = FreezerUnit.getDemandStatus(index);
			Integer groupNo = FreezerUnit.getGroup(index);
			int driveInfo = FreezerUnit.getDriveInfo(index);
			ScheduleStatus scheduleStatus = FreezerUnit.getScheduleStatus(index);
			SensorTemp temp1to5 = FreezerUnit.getRoomTemp(index);
			SensorTemp tempOption = FreezerUnit.getOptionTemp(index);
			// This uses getOutdoorTemp, whereas the FTOC table below reads the R-contract
			// getOutdoorTempR.
			SensorTemp tempOutDoor = FreezerUnit.getOutdoorTemp(index);
			Integer setTemp = FreezerUnit.getSetTemp(index);

			// The group number may be null, since getGroup returns an Integer and it is passed as
			// is.
			return new FTCcUnitSmpData(unitAttribute, errorStatus, demandStatus, groupNo, driveInfo,
										scheduleStatus, temp1to5, tempOption, tempOutDoor, setTemp);
		}
		else {
			// Callers must handle null: it means the unit's model is not FTC-type, not that a read
			// failed.
			return null;
		}
	}


	/**
	 * テーブル⑬（構成単位が型式：FTOCの場合のみ）
	 * @param unitNo 台番号
	 * @return テーブル⑬ （構成単位の型式がFTOCの場合のみ設定あり。なければnull）
	 */
	public FTOcUnitSmpData getFTOcUnitSmpData(int unitNo){

		int index = unitNo;

		//インスタンス作成対象の型式か判定用に型式取得
		UnitAttribute unitAttribute = FreezerUnit.getUnitAttribute(index);

		//対象の型式ならインスタンスを生成し返す。そうでない場合はnull返す
		if (FTOcUnitSmpData.isTargetModel(unitAttribute)) {

			//インスタンスの引数に設定する値を取得
			ErrorStatus errorStatus = FreezerUnit.getErrorStatus(index);
			// Only FTOC-model units reach here. Every value below is an R-contract reading taken
			// from the same unit index.
			DemandStatus demandStatus = FreezerUnit.getDemandStatus(index);

			// 情報フェッチ
			int unitMode = FreezerUnit.getModeR(index);
			SensorTemp outDoorTemp = FreezerUnit.getOutdoorTempR(index);
			Integer pressLow = FreezerUnit.getPressLowR(index);
			Integer pressHigh = FreezerUnit.getPressHighR(index);
			Integer saturationTemp = FreezerUnit.getSaturationTempHighR(index);
			Integer condensingTemp = FreezerUnit.getCondensingTempR(index);
			Integer evaporationTemp = FreezerUnit.getEvaporatingTempR(index);
			Integer liquidPipeTemp = FreezerUnit.getLiquidPipeTempR(index);
			Integer exhaustHeatTemp = FreezerUnit.getDischargeTempR(index);
			Integer suctionHeatTemp = FreezerUnit.getSuctionTempR(index);
			Integer compFrequency = FreezerUnit.getFrequencyR(index);
			PreAlarm preAlarm = FreezerUnit.getPreAlarm(index);

			// The unit attribute and group number are not part of this table, unlike the FTC
			// version.
			return new FTOcUnitSmpData(errorStatus, demandStatus, unitMode, outDoorTemp,
										pressLow, pressHigh, saturationTemp, condensingTemp, evaporationTemp,
										liquidPipeTemp, exhaustHeatTemp, suctionHeatTemp, compFrequency, preAlarm);
		}
		else {
			// A null return means the model is not FTOC.
			return null;
		}
	}


	// DTU単位スモールデータ	テーブル⑬
	public DTUnitSmpData getDTUnitSmpData(int unitNo) {

		//インスタンス作成対象の型式か判定用に型式取得
		UnitAttribute unitAttribute = FreezerUnit.getUnitAttribute(unitNo);

		//対象の型式ならインスタンスを生成し返す。そうでない場合はnull返す
		if (DTUnitSmpData.isTargetModel(unitAttribute)) {

			//インスタンスの引数に設定する値を取得
			ErrorStatus duErrorStatus = getDuErrorStatus(unitNo);
			// These go through this class's own accessors rather than FreezerUnit directly, so
			// they share the same lookups as the public getters.
			Integer groupNo = getGroup(unitNo);
			Integer duRoomTemp =  getDuRoomTemp(unitNo);
			Integer duRoomHumi = getDuRoomHumi(unitNo);
			int status = getDuStatus(unitNo);

			// A null return from the else branch means the unit is not a DT model.
			return new DTUnitSmpData(duErrorStatus, groupNo, duRoomTemp, duRoomHumi, status);
		}
		else {
			return null;
		}
	}
	//DTグループ単位スモールデータ	テーブル⑭
	public DTGroupSmpData getDTGroupSmpData(int groupNo) {

		//インスタンス作成対象の値か判定用に値を取得
		int model = FreezerGroup.getModel(groupNo);

		// The check is made on the group's model from FreezerGroup, not on a unit attribute.
		if (DTGroupSmpData.isTargetGroupModel(model)) {

			//インスタンスの引数に設定する値を取得

			int drive = getDuDrive(groupNo);
			// The group number is passed as the index to the getDu* accessors.
			int mode = getDuMode(groupNo);
			Integer setTemp = getDuSetTemp(groupNo);
			Integer setHumi = getDuSetHumidity(groupNo);

			return new DTGroupSmpData(drive, mode, setTemp, setHumi);
		}
		else {
			// A null return means the group's model is not a DT target.
			return null;
		}
	}

	//台状態レスポンス テーブル⑨
	/**
	 * 送風モード
	 * @param unitNo 台番号
	 * @return DuFanMode 送風モード
	 */
	public int getDuFanMode(int unitNo) {
		return FreezerGroup.getDuFanMode(unitNo);
	}
	/**
	 * 除湿モード
	 * @param unitNo 台番号
	 * @return DuDehumiMode 除湿モード
	 */
	public int getDuDehumiMode(int unitNo) {
		return FreezerGroup.getDuDehumiMode(unitNo);
	}
	/**
	 * 自動モード
	 * @param unitNo 台番号
	 * @return DuAutoMode 自動モード
	 */
	public int getDuAutoMode(int unitNo) {
		return FreezerGroup.getDuAutoMode(unitNo);
	}
	/**
	 * 冷房モード
	 * @param unitNo 台番号
	 * @return DuCoolMode 冷房モード
	 */
	public int getDuCoolMode(int unitNo) {
		return FreezerGroup.getDuCoolMode(unitNo);
	}
	/**
	 * 設定温湿度表示
	 * @param unitNo 台番号
	 * @return DuSetTempDisp 設定温湿度表示
	 */
	public int getDuSetTempDisp(int unitNo) {
		return FreezerGroup.getDuSetTempDisp(unitNo);
	}
	/**
	 * 設定温度範囲
	 * @param unitNo 台番号
	 * @return DuSetTempRange 設定温度範囲
	 */
	public DuSetTempRange getDuSetTempRange(int unitNo) {
		return FreezerGroup.getDuSetTempRange(unitNo);
	}
	/**
	 * 設定湿度範囲
	 * @param unitNo 台番号
	 * @return DuSetHumiRange 設定湿度範囲
	 */
	public DuSetHumiRange getDuSetHumiRange(int unitNo) {
		return FreezerGroup.getDuSetHumiRange(unitNo);
	}
	/**
	 * 設定温湿度Drive
	 * @param unitNo 台番号
	 * @return DuSetTempHumiDrive 設定温湿度Drive
	 */
	public int getDuDrive(int unitNo) {
		return FreezerGroup.getDuDrive(unitNo);
	}
	/**
	 * 設定温湿度モード
	 * @param unitNo 台番号
	 * @return DuSetTempHumiMode 設定温湿度モード
	 */
	public int getDuMode(int unitNo) {
		return FreezerGroup.getDuMode(unitNo);
	}
	/**
	 * 設定温湿度設定温度
	 * @param unitNo 台番号
	 * @return SetTemp 設定温湿度設定温度
	 */
	public Integer getDuSetTemp(int unitNo) {
		return FreezerGroup.getDuSetTemp(unitNo);
	}
	/**
	 * 設定温湿度設定湿度
	 * @param unitNo 台番号
	 * @return SetHumidity 設定温湿度設定湿度
	 */
	public Integer getDuSetHumidity(int unitNo) {
		return FreezerGroup.getDuSetHumidity(unitNo);
	}

	//台状態設定要求 テーブル❹
	/**
	 * 設定温湿度Drive
	 * @param unitNo 台番号
	 * @param duDrive 設定温湿度Drive
	 */
	public void setDuDrive(int unitNo, int duDrive) {
		FreezerGroup.setDuDrive(unitNo, duDrive);
	}
	/**
	 * 設定温湿度モード
	 * @param unitNo 台番号
	 * @param duMode 設定温湿度モード
	 */
	public void setDuMode(int unitNo, int duMode) {
		FreezerGroup.setDuMode(unitNo, duMode);
	}
	/**
	 * 設定温湿度設定温度
	 * @param unitNo 台番号
	 * @param setTemp 設定温湿度設定温度
	 */
	public void setDuSetTemp(int unitNo, int setTemp) {
		FreezerGroup.setDuSetTemp(unitNo, setTemp);
	}
	/**
	 * 設定温湿度設定湿度
	 * @param unitNo 台番号
	 * @param setHumidity 設定温湿度設定湿度
	 */
	public void setDuSetHumidity(int unitNo, int setHumidity) {
		FreezerGroup.setDuSetHumidity(unitNo, setHumidity);
	}

	/**
	 * 設定温湿度をまとめて設定する。値が無い項目は設定しない。
	 * @param unitNo 台番号
	 * @param duDrive 設定温湿度Drive
	 * @param duMode 設定温湿度モード
	 * @param duSetTemp 設定温湿度設定温度
	 * @param duSetHumidity 設定温湿度設定湿度
	 */
	public void setDuSchedule(int unitNo, Integer duDrive, Integer duMode, Integer duSetTemp, Integer duSetHumidity) {

		//設定温湿度モード
		if(duMode != null) {
			// Mode, set temperature and humidity are sent first, and drive last, as the existing
			// comment requires. Each null argument skips its own call only, so passing all nulls
			// sends nothing.
			setDuMode(unitNo, duMode);
		}
		//設定温湿度設定温度
		if(duSetTemp != null) {
			setDuSetTemp(unitNo, duSetTemp);
		}
		//設定温湿度設定湿度
		if(duSetHumidity != null) {
			setDuSetHumidity(unitNo, duSetHumidity);
		}
		//設定温湿度Drive（他の項目の設定後に送る）
		if(duDrive != null) {
			// Drive is deliberately the final write, so the unit is driven with the values already
			// set above.
			setDuDrive(unitNo, duDrive);
		}

	}

	/**
	 * 台状態テーブル（温湿度値）テーブル⑩
	 * @param unitNo 台番号
	 * @return DuRoomTemp 室内温度
	 */
	public Integer getDuRoomTemp(int unitNo) {
		return FreezerUnit.getDuRoomTemp(unitNo);
	}
	/**
	 * 台状態テーブル（温湿度値）テーブル⑩
	 * @param unitNo 台番号
	 * @return DuRoomHumi 室内湿度
	 */
	public Integer getDuRoomHumi(int unitNo) {
		return FreezerUnit.getDuRoomHumi(unitNo);
	}
	/**
	 * 台状態テーブル（温湿度値）テーブル⑩
	 * @param unitNo 台番号
	 * @return DuStatus 台状態
	 */
	public int getDuStatus(int unitNo) {
		return FreezerUnit.getDuStatus(unitNo);
	}

	/**
	 * 台状態テーブル（温湿度値）テーブル⑩
	 * @param unitNo 台番号
	 * @return ErrorStatus エラーステータス
	 */
	public ErrorStatus getDuErrorStatus(int unitNo) {
		return FreezerUnit.getDuErrorStatus(unitNo);
	}

	/**
	 * 外部管理センタ：表❼
	 * @return アラートレベル
	 */
	public int getAlertLevel() {
		return FreezerSystem.getAlertLevel();
	}


	/**
	 * 外部管理センタ：表❼
	 * @return ブザー・ランプレベル
	 */
	public int getBuzzerLampLevel() {
		return FreezerSystem.getBuzzerLampLevel();
	}


	public int getSystemStatus() {
		return FreezerSystem.getSystemStatus();
	}


	public int getRoomTempDisp() {
		return FreezerSystem.getRoomTempDisp();
	}


	public int getSetTempDisp() {
		return FreezerSystem.getSetTempDisp();
	}


	public int getDemandCycle() {
		return FreezerSystem.getDemandCycle();
	}


	public int getDuTempHumiDisp() {
		return FreezerSystem.getDuTempHumiDisp();
	}


	/**
	 * アラートレベル
	 * @param level アラートレベル
	 */
	public void setAlertLevel(int level) {
		FreezerSystem.setAlertLevel(level);
	}

	/**
	 * ブザー・ランプレベル
	 * @param level ブザー・ランプレベル
	 */
	public void setBuzzerLampLevel(int level) {
		FreezerSystem.setBuzzerLampLevel(level);
	}


	public void setSystemStatus(int status) {
		FreezerSystem.setSystemStatus(status);
	}


	public void setRoomTempDisp(int status) {
		FreezerSystem.setRoomTempDisp(status);
	}


	public void setSetTempDisp(int status) {
		FreezerSystem.setSetTempDisp(status);
	}


	public void setDemandCycle(int status) {
		FreezerSystem.setDemandCycle(status);
	}


	public void setDuTempHumiDisp(int status) {
		FreezerSystem.setDuTempHumiDisp(status);
	}


	/**
	 * エラーメール向けデータを取得する。
	 *
	 * @return エラーメール向けデータ
	 * @see FreezerError#getErrorInfo()
	 */
	public AlarmMailData getAlarmMailData() {
		// Delegates entirely to FreezerError.getErrorInfo, and any null or failure handling
		// happens there.
		return FreezerError.getErrorInfo();
	}
	

}
