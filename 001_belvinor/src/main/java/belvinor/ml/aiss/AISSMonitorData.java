package belvinor.ml.aiss;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import belvinor.ml.aiss.log.AISSLogMonitorCP;
import belvinor.openduet.control.MnetGroupBulk;
import belvinor.openduet.control.ModelAddress;
import belvinor.openduet.control.works.WorkModelUtil;
import belvinor.openduet.control.works.WorkUtil;
import belvinor.openduet.database.AlarmStatusRecord;

/**
 * 空調最適化コントローラのSV,CP監視データより、アプリ用の入力データを取得するクラス
 *
 */
public class AISSMonitorData {
	/**
	 * Group numbers and indoor-unit addresses share the range 1-50, and outdoor (refrigerant
	 * system) addresses use 51-100, so every array here is indexed by the raw address.
	 */
	private static final int GROUP_MIN = 1;
	private static final int GROUP_MAX = 50;
	private static final int IC_ADRS_MIN = 1;
	private static final int IC_ADRS_MAX = 50;
	private static final int OC_ADRS_MIN = 51;
	private static final int OC_ADRS_MAX = 100;

	/**
	 * グループ毎の ModelAddress のリストを保持する配列(Index 1-50)
	 */
	private List[] GroupInfo;
	/**
	 * Bulkを保持する配列(Index 1-50)
	 */
	private MnetGroupBulk[] Bulk;
	/**
	 * 冷媒系統毎の ModelAddress のリストを保持する配列(Index 51-100)
	 */
	private List[] RefSystemInfo;
	/**
	 * 節電状況を保持する配列(Index 51-100)
	 */
	private int[] SaveStatus;
	/**
	 * 外気温度を保持する配列(Index 51-100)
	 */
	private int[] OATemp;
	/**
	 * アラーム情報を保持する配列(Index 1-100)
	 */
	private AlarmStatusRecord[] AlarmStatus;
	/**
	 * グループに属するICアドレス(1-50)の数を取得する
	 * @param group IC号機
	 * @return グループ内のIC数
	 */
	private int getIcCount(int group){
		// Takes a group number 1-50. Addresses outside 1-50 in the list are not counted, so a
		// group that holds only outdoor addresses counts as 0.
		List info = GroupInfo[group];
		if( info == null ){ return 0; }
		int icCount = 0;
		Iterator iter = info.iterator();
		while( iter.hasNext() ){
			ModelAddress entity = (ModelAddress)iter.next();
			int addr = entity.getAddress();
			if( IC_ADRS_MIN <= addr && IC_ADRS_MAX >= addr ){
				icCount++;
			}
		}
		return icCount;
	}


	//--------------------------------------------------------------
	//  コンストラクタ
	//--------------------------------------------------------------
	public AISSMonitorData(
			List[] GroupInfo,
			MnetGroupBulk[] Bulk,
			List[] RefSystemInfo,
			int[] SaveStatus,
			int[] OATemp,
			AlarmStatusRecord[] ArmStatus){
		// The arrays are stored as given, not copied, so a caller that changes them later changes
		// what this object reports.
		this.GroupInfo = GroupInfo;
		this.Bulk = Bulk;
		this.RefSystemInfo = RefSystemInfo;
		this.SaveStatus = SaveStatus;
		this.OATemp = OATemp;
		this.AlarmStatus = ArmStatus;
	}

	//--------------------------------------------------------------
	//  入力データの取得
	//--------------------------------------------------------------
	/**
	 * 空調最適化コントローラのSV,CP監視データより、アプリ用の入力データを取得する<br>
	 *
	 * @param group IC号機
	 * @return アプリ用入力データ<br>
	 * 冷媒系統を特定できない場合はnullを返す
	 */
	protected AISSInputData getInputData(int group){
		// 冷媒系統を特定できなければnullを返す
		Integer refSystem = getRefSystem(group);
		// A null result has to stop here, because the steps below index the system arrays with
		// refSystem.
		if( refSystem == null ){ return null; }
		int inletTemp = getInletTemp(group);
		// This counts running indoor units in the same refrigerant system, leaving out this group
		// itself.
		int icRatedCapacity = getDriveIcCount(refSystem.intValue(), group);
		int oaTemp = getOATemp(refSystem.intValue());
		return new AISSInputData(inletTemp, icRatedCapacity, oaTemp);
	}
	/**
	 * 出力データ保存用拡張入力データを取得する<br>
	 * 現在時刻、アプリ用の入力データ、節電状況でくくられる<br>
	 *
	 * @param currentTime 現在時刻
	 * @param group IC号機
	 * @return 拡張入力データ(取得できない場合はnull)
	 */
	protected AISSInputDataWithAdd getInputDataWithAdd(AISSMinuteOfDay currentTime, int group){
		// アプリ用の入力データが取得できなければnullを返す
		AISSInputData newInputData = getInputData(group);
		if( newInputData == null ){ return null; }
		// 冷媒系統を特定できなければnullを返す
		Integer refSystem = getRefSystem(group);
		// getInputData has already found a system for this group, so this second lookup over the
		// same arrays finds it again.
		if( refSystem == null ){ return null; }
		int newSaveFlag = getSaveStatus(refSystem.intValue());

		return new AISSInputDataWithAdd(currentTime, newInputData, newSaveFlag);
	}
	/**
	 * Bulkが無いかを確認する
	 *
	 * @param group IC号機
	 * @return true - Bulkなし, false - Bulkあり
	 */
	protected boolean isNoBulk(int group){
		if( Bulk[group] == null ){ return true; }
		return false;
	}
	/**
	 * 冷媒系統に属するグループ番号のリストを取得する
	 *
	 * @param refSystem 冷媒系統アドレス
	 * @return グループ番号のリスト
	 */
	protected List getGroup(int refSystem){
		List list = new ArrayList();
		// 冷媒系統の複数アドレスのリストを取得(Index 51-100から取得)
		List info = RefSystemInfo[refSystem];
		if( info == null ){
			// 冷媒系統情報が無ければ、空のセットを返す
			return list;
		}
		// 先頭ICアドレスが冷媒系統のアドレスに一致するグループを取得(Index 1-50から取得)
		Iterator iter_ref = info.iterator();
		while( iter_ref.hasNext() ){
			ModelAddress entity = (ModelAddress)iter_ref.next();
			int refAdrs = entity.getAddress();
			// A group belongs to the system when its lowest indoor address appears in the system's
			// address list. One address listed twice adds the same group twice.
			for( int i=GROUP_MIN; i<=GROUP_MAX; i++ ){
				Integer group = getHeadAddress(i);
				if( group != null && group.intValue() == refAdrs ){
					list.add(new Integer(i));
				}
			}
		}
		return list;
	}
	/**
	 * グループの先頭ICアドレスより、冷媒系統アドレスを取得する
	 *
	 * @param address IC号機
	 * @return Integer 冷媒系統アドレス
	 */
	protected Integer getRefSystem(int address){
		// グループの先頭ICアドレスを取得
		Integer headAddress = getHeadAddress(address);
		if( headAddress == null ){ return null; }

		// 該当する冷媒系統を取得
		for(int i=OC_ADRS_MIN; i<=OC_ADRS_MAX; i++){
			List info = RefSystemInfo[i];
			if( info == null ){ continue; }
			Iterator iter = info.iterator();
			while( iter.hasNext() ){
				ModelAddress entity = (ModelAddress)iter.next();
				int refAdrs = entity.getAddress();
				if( headAddress.intValue() == refAdrs ){
					return new Integer(i);
				}
			}
		}
		return null;
	}

	/**
	 * グループの先頭ICアドレス(最小のICアドレス)を取得する
	 *
	 * @param OcAdrs グループ番号
	 * @return 先頭ICアドレス
	 */
	private Integer getHeadAddress(int OcAdrs){
		List info = GroupInfo[OcAdrs];
		if( info == null ){ return null; }
		// MAX_VALUE marks that no indoor address was found, and such a group gets null rather than
		// an address.
		int ret = Integer.MAX_VALUE;
		Iterator iter = info.iterator();
		while( iter.hasNext() ){
			ModelAddress entity = (ModelAddress)iter.next();
			int addr = entity.getAddress();
			if( IC_ADRS_MIN <= addr && IC_ADRS_MAX >= addr ){
				if( ret > addr ){ ret = addr; }
			}
		}
		if( ret == Integer.MAX_VALUE ){ return null; }
		return new Integer(ret);
	}

	/**
	 * 空調最適化判定用モデル情報の取得
	 *
	 * @param group IC号機
	 * @return 空調最適化判定用モデル情報
	 */
	protected AISSTempUtil getAISSTempUtil(int group){
		// There is no null check, so this throws when the group has no bulk. Callers check
		// isNoBulk first.
		MnetGroupBulk bulk = Bulk[group];
		int modelCode  = bulk.getModel_i();
		int groupType  = bulk.getGroupType_i();
		int autoModeEx = bulk.getAutoModeSWEx_i();
		int inletTemp  = bulk.getInletTemp_s();
		return new AISSTempUtil(modelCode, groupType, autoModeEx, inletTemp);
	}
	/**
	 * AISS用のログ保存用の設定温度に関わる情報の取得<br>
	 *
	 * @param group IC号機
	 * @return ログ保存用監視データ
	 */
	protected AISSLogMonitorCP getAISSLogMonitorCP(int group){
		MnetGroupBulk bulk = Bulk[group];
		// Unlike the other bulk readers here, this one returns null when there is no bulk.
		if( bulk == null ){ return null; }
		int setTemp1 = bulk.getSetTemp_i();
		Integer setTemp2 = bulk.getSetTemp1_i();
		Integer setTemp3 = bulk.getSetTemp2_i();
		Integer setTemp4 = bulk.getSetTemp3_i();
		Integer setTemp5 = bulk.getSetTemp4_i();
		Integer setTemp6 = bulk.getSetTemp5_i();
		int fanSWEx    = bulk.getFanSpeed_i();
		return new AISSLogMonitorCP(setTemp1, setTemp2, setTemp3, setTemp4, setTemp5, setTemp6, fanSWEx);
	}

	/**
	 * 吸い込み温度の取得
	 *
	 * @param group IC号機
	 * @return 吸い込み温度
	 */
	protected int getInletTemp(int group){
		return Bulk[group].getInletTemp_s();
	}
	/**
	 * 運転状態の取得
	 *
	 * @param group IC号機
	 * @return true - 運転中, false - 停止中
	 */
	protected boolean isDriveOn(int group){
		return WorkUtil.isDriveOn(Bulk[group].getDrive_i());
	}
	/**
	 * モードの確認
	 *
	 * @param group IC号機
	 * @return true - 該当モード， false - 該当モードでない
	 */
	protected boolean isMode(int group, int mode){
		// The auto setback variants are folded into their base mode, so a caller passing 4 also
		// matches 6 and 7, and passing 20 also matches 21 and 22.
		return mode == maskModeAutoSetback(Bulk[group].getMode_i());
	}
	/**
	 * オートセットバック補正後のモード制御コードを取得する<br>
	 * 6,7 は 4 に、21,22 は 20 にまとめ、その他はそのまま返す<br>
	 * @param mode モード制御コード
	 */
	private static int maskModeAutoSetback(int mode){
		switch(mode){
		case 6:
		case 7:
			return 4;
		case 21:
		case 22:
			return 20;
		}
		return mode;
	}

	/**
	 * 設定温度の確認
	 *
	 * @param group IC号機
	 * @param tempType 温度切替種別
	 * @param mode モード
	 * @param compareSetTemp 比較対象設定温度
	 * @return true - 引数に一致, false - 引数に不一致(その他はfalse)
	 */
	protected boolean isSetTemp(int group, int tempType, int mode, int compareSetTemp){
		AISSTempUtil temp = getAISSTempUtil(group);
		MnetGroupBulk bulk = Bulk[group];
		int setTemp1 = bulk.getSetTemp_i();
		Integer setTemp2 = bulk.getSetTemp1_i();
		Integer setTemp3 = bulk.getSetTemp2_i();
		Integer setTemp4 = bulk.getSetTemp3_i();
		Integer setTemp5 = bulk.getSetTemp4_i();
		Integer setTemp6 = bulk.getSetTemp5_i();
		Integer currentSetTemp = temp.selectSetTemp(
				new Integer(tempType), new Integer(mode),
				new Integer(setTemp1), setTemp2, setTemp3, setTemp4, setTemp5, setTemp6);
		if( currentSetTemp == null ){ return false; }
		return (compareSetTemp == currentSetTemp.intValue());
	}
	/**
	 * 風速の確認
	 *
	 * @param group IC号機
	 * @return true - 高風速， false - 高風速以外
	 */
	protected boolean isFanSpeedHigh(int group){
		MnetGroupBulk bulk = Bulk[group];
		// Either the fan speed switch value 2 or the fan speed value 3 counts as high.
		if( 2 == bulk.getFanSpeedSW_i() ){ return true; }
		if( 3 == bulk.getFanSpeed_i() ){ return true; }
		return false;
	}
	/**
	 * 空調最適化対象機であるという判定
	 *
	 * @param group IC号機
	 * @return 空調最適化対象機か否か
	 */
	protected boolean isAISSModel(int group){
		MnetGroupBulk bulk = Bulk[group];
		return WorkModelUtil.checkOptimized(bulk.getModel_i(), bulk.getSubModel_i());
	}


	/**
	 * ホールド中であるという判定
	 *
	 * @param group IC号機
	 * @return ホールド中か否か
	 */
	protected boolean isHoldOn(int group){
		return WorkUtil.checkHold(Bulk[group].getHold_i());
	}

	/**
	 * 系統に属するグループリストを検索して，運転中の室内機数の算出<br>
	 * int group 系統アドレス<br>
	 * int exceptAdrs 除外するIC号機<br>
	 * @return 運転中の室内機数
	 */
	private int getDriveIcCount(int group, int exceptAdrs){
		int driveIcCount = 0;
		List GroupList = getGroup(group);
		Iterator it = GroupList.iterator();
		while( it.hasNext() ){
			int IcAdrs = ((Integer)it.next()).intValue();
			// 指定されたグループアドレスはスキップ
			if( IcAdrs == exceptAdrs ){ continue; }
			// Bulkなしはスキップ
			if( isNoBulk(IcAdrs) ){ continue; }
			// OFFはスキップ
			if( isDriveOn(IcAdrs) == false ){ continue; }
			// グループ内のIC数を加算
			driveIcCount += getIcCount(IcAdrs);
		}
		return driveIcCount;
	}

	/**
	 * 節電状況の取得<br>
	 * int group 系統アドレス<br>
	 * @return 節電状況
	 */
	private int getSaveStatus(int group){
		return SaveStatus[group];
	}

	/**
	 * 外気温度の取得<br>
	 * @param group 系統アドレス
	 * @return 系統の外気温度
	 */
	private int getOATemp(int group){
		return OATemp[group];
	}

	/**
	 * 異常の有無の確認<br>
	 * @param Icgroup IC号機
	 * @return 自グループ又は同一系統に対し異常があるか否か
	 */
	protected boolean isError(int Icgroup){
		// 指定IC号機のグループにアラームがあるかを確認
		for(int ic_id=GROUP_MIN; ic_id<=GROUP_MAX; ic_id++){
			// This scans only the group alarm slots 1-50, matching on the group stored in each
			// record, not on the slot index.
			AlarmStatusRecord record =AlarmStatus[ic_id];
			if( record == null ){ continue; }
			if( record.getGroup() == Icgroup){ return true; }
		}

		// 指定IC号機に対し同一冷媒系統の室外機にアラームがあるかを確認
		Integer RefSystem = getRefSystem(Icgroup);
		// The alarm slot of the group's own refrigerant system, 51-100, counts as an error too.
		if( RefSystem != null && AlarmStatus[RefSystem.intValue()] != null ){
			return true;
		}
		return false;
	}

}
