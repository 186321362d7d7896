/*
 * Holds the control-group tables of a controller in memory: area/group mapping, area names, group
 * names, view icons, DDC settings, controller names and floor layout. It restores them from files
 * and saves each table again after an accepted write. It answers XML get and set requests on them
 * through the two synchronized table dispatchers, which route by table name to one handler per
 * table. Most set handlers validate every record, build a fresh array and swap it in. The group
 * registration, interlock and individual controller inputs are instead kept as pending lists until
 * the periodically called mainControl sends one of them to InsMnetManager. Get handlers mix the
 * stored tables with live data from the Manager's subsystems, and many report only groups that
 * isGroup finds registered. Errors are never thrown to the caller; they are appended as lines to
 * the request's msgStr, and an empty msgStr is what makes a request succeed.
 */
package belvinor.openduet.database;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Enumeration;
import java.util.Vector;

import belvinor.openduet.communication.XmlDeliverer;
import belvinor.openduet.control.MnetGroupUtil;
import belvinor.openduet.control.MnetModelUtil;
import belvinor.openduet.control.ModelAddress;
import belvinor.openduet.system.FileReadAccess;
import belvinor.openduet.system.FileRemoveAccess;
import belvinor.openduet.system.FileWriteAccess;

/**
 * Every per-group or per-address array is sized IC_ADDRESS_MAX + 1, so number n lives at index n
 * and slot 0 stays unused; AreaList has 151 slots for areas 1..150 and FloorList FLOOR_MAX + 1 for
 * floors 1..10. FloorGroupList is indexed first by AeSubNo 0..4, then by group. OcNameList holds
 * central controller addresses 51..100 shifted down by OC_ADDRESS_OFFSET into 1..50. DCUnitA maps
 * each requested group to a Vector of DCData, and each DCData also records the native group
 * mainControl actually registered its address under.
 */
public class ControlGroup extends OpenDuet implements G50Table {

	/**
	 * 制御グループテーブルクラスのテーブル名
	 */
	private static final String CONTROL_GROUP_NAME = "ControlGroup";
	/**
	 * ＡＧ対応表テーブルのテーブル名
	 */
	private static final String AREA_GROUP_LIST = "AreaGroupList";
	/**
	 * エリア名一覧テーブルのテーブル名
	 */
	private static final String AREA_LIST = "AreaList";
	/**
	 * 制御グループ情報入力テーブルのテーブル名
	 */
	private static final String MNET_GROUP_LIST = "MnetGroupList";
	/**
	 * 集中リモコングループ名称入力テーブルのテーブル名
	 */
	private static final String MNET_LIST = "MnetList";
	/**
	 * ドライブ情報テーブルのテーブル名
	 */
	private static final String DRIVE_LIST = "DriveList";
	/**
	 * 外部入出力状態テーブルのテーブル名
	 */
	private static final String O_D_LIST = "ODList";
	/**
	 * 連動統一制御入力テーブルのテーブル名
	 */
	private static final String INTERLOCK_LIST = "InterlockList";
	/**
	 * ビュー用画像一覧テーブルのテーブル名
	 */
	private static final String VIEW_INFO_LIST = "ViewInfoList";
	/**
	 * ＤＤＣ情報一覧テーブルのテーブル名
	 */
	private static final String DDC_INFO_LIST = "DdcInfoList";
	/**
	 * 個別コントローラ登録テーブルのテーブル名
	 */
	private static final String MC_LIST = "McList";
	/**
	 * 個別コントローラ名称管理テーブルのテーブル名
	 */
	private static final String MC_NAME_LIST = "McNameList";
	/**
	 * セントラルコントローラ登録テーブルのテーブル名
	 */
	private static final String OC_LIST = "OcList";
	/**
	 * セントラルコントローラ名称管理テーブルのテーブル名
	 */
	private static final String OC_NAME_LIST = "OcNameList";
	/**
	 * フロア＆グループ情報管理テーブルのテーブル名
	 */
	private static final String FLOOR_GROUP_LIST = "FloorGroupList";
	/**
	 * フロア名称管理テーブルのテーブル名
	 */
	private static final String FLOOR_LIST = "FloorList";
	/**
	 * AeEX属性値
	 */
	private static final String AE_EX = "AeEx";
	/**
	 * AeEX属性値の種類ON
	 */
	private static final String AE_EX_ON = "ON";
	/**
	 * AeEX属性値の種類OFF
	 */
	private static final String AE_EX_OFF = "OFF";

	/**個別コントローラアドレスの種類 ＩＣ最大値 */
	private static final int IC_ADDRESS_MAX = 50;
	/**個別コントローラアドレスの種類 ＩＣ最小値 */
	private static final int IC_ADDRESS_MIN = 1;
	/**個別コントローラアドレスの種類 ＯＣ最大値 */
	private static final int OC_ADDRESS_MAX = IC_ADDRESS_MAX + 50;
	/**個別コントローラアドレスの種類 ＯＣ最小値 */
	private static final int OC_ADDRESS_MIN = IC_ADDRESS_MIN + 50;
	/**個別コントローラアドレスの種類 ＯＣアドレスオフセット値 */
	private static final int OC_ADDRESS_OFFSET = IC_ADDRESS_MAX;

	/**階数	最小値*/
	private static final int FLOOR_MIN = 1;
	/**階数	最大値*/
	private static final int FLOOR_MAX = 10;

	/** ＣＧ用タグ */
	private static final String SFN_TAG = "CG";

	/** Ｍｎｅｔ情報プライマリキー*/
	private static final String SFN_ML = "ML";
	/** ＡＧ対応表情報プライマリキー */
	private static final String SFN_AGL = "AGL";
	/** エリア名一覧テーブルプライマリキー */
	private static final String SFN_AL = "AL";
	/** ビュー用画像一覧テーブルプライマリキー */
	private static final String SFN_VIL = "VIL";
	/** ＤＤＣ情報一覧テーブルプライマリキー */
	private static final String SFN_DIL = "DIL";
	/** ＤＣテーブルプライマリキー */
	private static final String SFN_DC = "DC";
	/** 個別コントローラ名称管理テーブルプライマリキー */
	private static final String SFN_MCNL = "MCNL";
	/** セントラルコントローラ名称管理テーブルプライマリキー */
	private static final String SFN_OCNL = "OCNL";
	/** フロア＆グループ情報管理テーブルプライマリキー */
	private static final String SFN_FGL = "FGL";
	/** フロア名称管理テーブルプライマリキー */
	private static final String SFN_FL = "FL";

	/** 残時間チェック用カウンター上限値 */
	private static final long MAIN_COUNTER_LIMIT = 1000;

	/** ＡＧ対応表 */
    private AreaGroupRecord[] AreaGroupList;
	/** エリア名一覧テーブル */
    private AreaRecord[] AreaList;
	/** Mnet制御情報テーブル */
    private MnetRecord[] MnetList;
	/** ビュー用画像一覧テーブル */
	private ViewInfoRecord[] ViewInfoList;

	/** ＤＤＣ情報一覧テーブル */
	private DdcInfoRecord[] DdcInfoList;

	/** Ｍｎｅｔ設定制御用情報登録テーブル */
    private Vector MnetGroupList;
	/** 連動統一制御新規登録用テーブル */
    private Vector InterlockList;
	/** ＤＣ制御用グループセットテーブル */
    private Vector[] DCUnitA;
	/** 個別コントローラ新規登録用テーブル */
    private McRecord[] McList;
	/** 個別コントローラ名称管理テーブル */
    private McNameRecord[] McNameList;
	/** セントラルコントローラ名称管理テーブル */
    private OcNameRecord[] OcNameList;
	/** フロア＆グループ情報管理テーブル */
	private FloorGroupRecord[][] FloorGroupList;
	/** フロア名称管理テーブル */
	private FloorRecord[] FloorList;

   /**
	* Mnet情報の設定、個別コントローラ登録の残り時間計算用カウンター
	*/
    private long MainCounter;


	/**
	 * ControlGroup コンストラクタ<br>
	 *
	 */
    private ControlGroup() {
		//機器特定に使用する機器タグをセットする
		TagName = CONTROL_GROUP_NAME;

		//各テーブルの要素数を設定する
		/**ＡＧ対応表は50グループ*/
		AreaGroupList = new AreaGroupRecord[IC_ADDRESS_MAX + 1];
		/**エリア名一覧テーブルは150エリア*/
		AreaList = new AreaRecord[150 + 1];
		/**Mnet制御情報テーブルは50グループ*/
		MnetList = new MnetRecord[IC_ADDRESS_MAX + 1];
		/**ビュー用画像一覧テーブルは50グループ*/
		ViewInfoList = new ViewInfoRecord[IC_ADDRESS_MAX + 1];
		/**ＤＤＣ情報一覧テーブルは50グループ*/
		DdcInfoList = new DdcInfoRecord[IC_ADDRESS_MAX + 1];
		/**ＤＣ制御用グループセットテーブルは50グループ*/
		DCUnitA = new Vector[IC_ADDRESS_MAX + 1];
		/**個別コントローラ名称管理テーブルは50機器*/
		McNameList = new McNameRecord[IC_ADDRESS_MAX + 1];
		/**セントラルコントローラ名称管理テーブルは50機器*/
		OcNameList = new OcNameRecord[IC_ADDRESS_MAX + 1];
		/**フロア＆グループ情報管理テーブルはAeSubNo 5個×50グループ*/
		FloorGroupList = new FloorGroupRecord[5][IC_ADDRESS_MAX + 1];
		/**フロア名称管理テーブルは10フロア*/
		FloorList = new FloorRecord[FLOOR_MAX + 1];

		//残時間計算所要時間カウンターを初期化する
		MainCounter = 0;
    }

   /**
	* ControlGroup コンストラクタ<br>
	*
	* @param deliverer XmlDeliverer
	*/
	public ControlGroup(XmlDeliverer deliverer) {
		//フィールドの初期化を行う
		this();
		//XML受け渡しオブジェクトをメンバ変数に預ける
		Manager = deliverer;
	}

	/**
	 * AeEXがＯＮ　ＯＦＦの内容を判定する
	 * @param value String
	 * @return String　認められた値#null: 値は不正
	 */
	private static String checkAeEx(String value){
		// Returns the class constant rather than the argument, so callers can later compare the
		// result with AE_EX_ON.equals; anything else, including null or a lower-case "on", yields
		// null, which the get handlers report as error 0202.
		String rtn = null;
		if(AE_EX_ON.equals(value)) {
			rtn = AE_EX_ON;
		} else if(AE_EX_OFF.equals(value)) {
			rtn = AE_EX_OFF;
		}
		return rtn;
	}

	/**
	 * ＩＣアドレス範囲チェック
	 * @param address int
	 * @return boolean　true:正常
	 */
	private static boolean checkICAddress(int address) {
		// Inclusive range 1..50. mainControl calls this before using an address as an index into
		// its 51-slot goAd and dcAddress arrays, so an address outside the range never reaches
		// those arrays.
		boolean rtn = true;
		if(address < IC_ADDRESS_MIN || address > IC_ADDRESS_MAX ){
			rtn = false;
		}
		return rtn;
	}
	
	/**
	 * ＩＣアドレスチェック
	 * @param str String
	 * @return Integer #Integer: チェック合格
	 * 					#null:   チェック不合格
	 */
	private static Integer checkICAddress(String str) {
		// A non-numeric string makes the Integer constructor throw NumberFormatException, and null
		// does the same; an out-of-range value is turned into a RuntimeException on purpose, so
		// all three failures end in the one catch and the caller only tests for null. Example: "7"
		// gives 7, while "0", "51" and "x" give null.
		Integer rtn = null;
		try {
			Integer tmp = new Integer(str);
			if(tmp.intValue() < IC_ADDRESS_MIN || tmp.intValue() > IC_ADDRESS_MAX ){
				throw new RuntimeException();
			}
			rtn = tmp;
		} catch(RuntimeException e) {
			//チェック不合格（Integerへの変換失敗) or(個別コントローラアドレス範囲チェック失敗)
		}
		return rtn;
	}

	/**
	 * ＯＣアドレスチェック
	 * @param str String
	 * @return Integer #Integer: チェック合格
	 * 					#null:   チェック不合格
	 */
	private static Integer checkOCAddress(String str) {
		// Same scheme as the IC check, but for central controller addresses 51..100; "51" passes,
		// "50" fails. setOcNameList later stores an accepted value at index value -
		// OC_ADDRESS_OFFSET, so the range here is what keeps that index within 1..50.
		Integer rtn = null;
		try {
			Integer tmp = new Integer(str);
			if(tmp.intValue() < OC_ADDRESS_MIN || tmp.intValue() > OC_ADDRESS_MAX ){
				throw new RuntimeException();
			}
			rtn = tmp;
		} catch(RuntimeException e) {
			//チェック不合格（Integerへの変換失敗) or(セントラルコントローラアドレス範囲チェック失敗)
		}
		return rtn;
	}

   /**
    * Mnet情報の設定、個別コントローラ登録、連動統一制御新規登録を行う<br>
	*
	* 以下の処理を一定間隔で実行する。<br>
	* 1.Mnet情報の設定<br>
	* 2.連動統一制御新規登録<br>
	* 3.個別コントローラ登録<br>
	* これらは同時に実行されてはいけないため、フィールド[MainCounter]の計測を行い、<br>
	* 処理実行を判定する。<br>
    */
    public void mainControl() {
		//残時間計算を行う
		long now = Manager.InsTimerManager.getTimeNow();
		// Elapsed time is added only when the timer has moved forward; when now equals prev or
		// lies below it, nothing is added, so MainCounter never decreases between resets.
		long prev = Manager.InsTimerManager.getTimePrev();
		if (now > prev) {
			MainCounter += (now - prev);
		}
		//＜＜0.本処理に必要なローカル変数の宣言＞＞
		Vector mnetGroup = MnetGroupList;
		// The three pending inputs are read into locals once at the start. If setRequest replaces
		// a field while this runs, the identity tests near the end compare against these snapshots
		// and clear a field only if it still holds what was processed here.
		Vector interlock = InterlockList;
		McRecord[] mc = McList;
		//＜＜0.END＞＞
		if (MainCounter >= MAIN_COUNTER_LIMIT) {
			//＜＜Mnet情報の設定＞＞
			//＜Ｍｎｅｔ設定用の情報登録入力があったか＞
			if(mnetGroup != null) {
				//＜Ｇの設定に必要なＭｎｅｔステータスか＞
				if(this.isMnetStatus()) {
					// Only one pending input is handled per period, in the priority group
					// registration, then interlock, then individual controller; the others wait
					// for a later period. When isMnetStatus is false nothing is sent and the input
					// stays pending, but the counter is still reset afterwards, so the next
					// attempt comes only after another full period.
					try {
						//＜＜グループ設定を開始する＞＞
						Manager.InsMnetManager.SetGroupSettingStart();
						//＜＜Ｍｎｅｔモデル情報を再判定させる＞＞
						Manager.InsMnetManager.SetModelJudgRestart();
						//＜＜単体指定された機器のグループ登録＞＞
						boolean[] muki = new boolean[IC_ADDRESS_MAX + 1];
						// muki marks groups taken by single-unit registrations and goAd marks
						// addresses taken by them; both are indexed 1..50 and later decide which
						// DC records may keep their group and address.
						boolean[] goAd = new boolean[IC_ADDRESS_MAX + 1];
						// Records that carry a Contact are collected here and processed only after
						// every single registration, because the native groups for DC addresses
						// are picked from whatever groups remain free.
						Vector groupRecordDC = new Vector();//ＤＣ
						Enumeration mnetEnum = mnetGroup.elements();
						while (mnetEnum.hasMoreElements()) {

							MnetGroupRecord data = (MnetGroupRecord) mnetEnum.nextElement();
							int group = data.getGroup();
							String maker = data.getModel();
							int address = data.getAddress();
							// A record without Contact and with model "DC" falls into neither
							// branch and is dropped; only non-DC records without Contact are
							// registered at once via SetGroup, with the model code from
							// MnetGroupRecord.changeModel.
							if(data.getContact() == null) {
								//単体指定かＤＣ：ＤＣは重複可能のため別処理
								if(!"DC".equals(maker)) {
									//単体指定-> Ｇ登録を行う
									int modelType = MnetGroupRecord.changeModel(maker);
									// No range test is needed before muki[group], because
									// setMnetGroupList only stores records whose group passed
									// checkGroup (1..50); the address, by contrast, is only marked
									// in goAd when it lies in 1..50.
									Manager.InsMnetManager.SetGroup(group, modelType, address);
									//グループ登録済みチェック用フラグセット
									muki [group] =true;
									//グループアドレス登録済みフラグセット
									if(checkICAddress(address)){goAd [address] =true;}
								}
							}else{
								//接点アドレスを持つ情報はＤＣとして後で処理する
								if(checkICAddress(address)) {groupRecordDC.addElement(data);}
							}
						}//＜＜単体指定された機器のグループ登録＞＞終わり
						//＜＜ＤＣ制御用グループセットテーブルの値の重複と空きをチェック＞＞
						Vector[] dCUnitA = new Vector[IC_ADDRESS_MAX + 1];
						// dcAddress collects every address that has at least one accepted DC
						// contact; each such address is given exactly one native group further
						// down.
						boolean[] dcAddress = new boolean[IC_ADDRESS_MAX + 1];
						Enumeration dcRecord = groupRecordDC.elements();
						while (dcRecord.hasMoreElements()) {
							try {
								// The per-record try lets one bad record be skipped while the loop
								// continues with the rest; the Contact is known non-null here
								// because only records with a Contact were put in groupRecordDC.
								MnetGroupRecord data = (MnetGroupRecord) dcRecord.nextElement();
								int group = data.getGroup();
								int address = data.getAddress();
								int contact = data.getContact().intValue();

								//＜グループ・アドレスが単体指定と重複しないか＞
								if(!(muki[group]) && !(goAd [address])){
									// A DC record is kept only when neither its requested group
									// nor its address was already used by a single registration; a
									// rejected record is dropped silently, without any message.
									dcAddress [address] =true;
									DCData dcData = new DCData( address, contact, group);
									// Accepted contacts are grouped under the group they were
									// requested for, so several contacts of one address, or of
									// several addresses, can share one requested group.
									if (dCUnitA[group] == null){
										dCUnitA[group] = new Vector();
									}
									dCUnitA[group].addElement(dcData);
								}
							}catch(RuntimeException e){
							}
						}
						//＜＜グループセットのソート＞＞ＤＣの接点登録を昇順で行う
						Vector[] dCUnitB = sortDCUnitA(dCUnitA);
						//＜＜ＤＣ登録可能グループ検索＞＞
						int gr = 1;
						// Addresses are walked in ascending order and each DC address gets the
						// next group not in muki, starting where the previous search stopped; gr
						// only moves forward, so two DC addresses never share a native group.
						// Example: with groups 1 and 2 taken and DC addresses 5 and 7, address 5
						// gets group 3 and address 7 gets group 4. Once gr passes 50, later DC
						// addresses get no native group.
						for (int ic=1;ic<=IC_ADDRESS_MAX;ic++){
							if(dcAddress [ic]) {
								while (gr <= IC_ADDRESS_MAX) {
									//＜＜空き状況判定＞＞
									if(!(muki[gr])) {
									//＜＜ＤＣを空きグループに登録＞＞
										Manager.InsMnetManager.SetGroup(gr, 50, ic);
									//＜＜グループセットの更新＞＞
										for (int ic1=1;ic1<=IC_ADDRESS_MAX;ic1++){
											// Every DCData of this address, in whichever requested
											// group it sits, receives the chosen group as its
											// native group; isDCNativeGroup and getGroup read that
											// value later.
											Vector dData = dCUnitB[ic1];
											if(dData != null) {
												Enumeration el = dData.elements();
												while (el.hasMoreElements()) {
													DCData dcd = (DCData) el.nextElement();
													if (dcd.getAddress() == ic ) {dcd.setNativeGroup(gr);}
												}
											}
										}
										// After a successful registration gr moves past the used
										// group and break ends the search for this address; the
										// gr++ that follows the if is reached only when the
										// current gr was already taken.
										gr++;break;}
									gr++;}}}
						//＜＜グループセットの上書き＞＞
						DCUnitA = dCUnitB;
					} catch (RuntimeException e) {
						//登録失敗
					} finally {
						// The finally block runs even when a manager call threw partway: the
						// initial sequence is restarted, the reservation is set from DCUnitA and
						// the DC file is rewritten. If the exception came before DCUnitA was
						// reassigned, the previous DC table is the one reserved and saved again.
						Manager.InsMnetManager.SetInitialSequenceRestart();
						//＜＜ＤＣの登録済みグループを占有にする＞＞
						setReservationGroup();
						//＜＜ＤＣテーブルを保存する＞＞
						backupDCUnitA();
					}
					//＜＜二重処理を行わないために[MnetGroupList]の初期化を行う＞＞
					if (mnetGroup == MnetGroupList){
						// Cleared only when the field still holds the list taken at the start; a
						// list stored by a later setRequest survives for the next period. This
						// runs whether or not the registration itself threw.
						MnetGroupList = null;
					}
				}//＜Ｇの設定に必要なＭｎｅｔステータスか END＞
			}//＜Ｍｎｅｔ設定用の情報登録入力があったか END＞
			//＜＜連動統一制御登録＞＞
			else{if(interlock != null){
				// Each InterlockRecord becomes one SetInterlock(address, baseAddress) call, so its
				// model value is not sent. Unlike the group branch, SetInitialSequenceRestart is
				// skipped when one of the calls throws, and the list is still cleared below.
				if(isMnetStatus()) {
					try{
						//＜連動統一制御設定を開始する＞
						Manager.InsMnetManager.SetInterlockSettingStart();
						//＜Ｍｎｅｔモデル情報を再判定させる＞
						Manager.InsMnetManager.SetModelJudgRestart();
						//＜連動統一情報の登録＞
						Enumeration interlockEnum = interlock.elements();
						while(interlockEnum.hasMoreElements()){
							InterlockRecord data = (InterlockRecord)interlockEnum.nextElement();
							Manager.InsMnetManager.SetInterlock(data.getAddress(), data.getBaseAddress());
						}
						Manager.InsMnetManager.SetInitialSequenceRestart();
					}catch(RuntimeException e) {
						//エラー発生 -> 処理を終了させる
					}
					//＜＜二重登録を行わないために値の初期化＞＞
					if (interlock == InterlockList){
						InterlockList = null;
					}
				}
			//＜＜個別コントローラ登録＞＞
			}else{if(mc != null){
				//＜Ｍｎｅｔ情報が受信可能状態になっているか＞
				if(isMnetStatus()) {
					// Slots 1..50 of the pending array are sent in address order as
					// SetNonGroupUnit(model, address), empty slots are skipped, and
					// SetNonGroupUnitSettingEnd closes the sequence before the restart.
					try{
						//＜＜個別コントローラ設定を開始する＞＞
						Manager.InsMnetManager.SetNonGroupUnitSettingStart();
						//＜＜Ｍｎｅｔモデル情報を再判定させる＞＞
						Manager.InsMnetManager.SetModelJudgRestart();
						//＜個別コントローラテーブルの登録情報をセットする＞
						for (int ic=1; ic<=IC_ADDRESS_MAX ; ic++) {
							McRecord data = mc[ic];
							if (data != null){
								Manager.InsMnetManager.SetNonGroupUnit( data.getModel(), ic);
							}
						}
						//＜個別コントローラ設定完了処理＞＞
						Manager.InsMnetManager.SetNonGroupUnitSettingEnd();
						Manager.InsMnetManager.SetInitialSequenceRestart();
					}catch(RuntimeException e) {
						//エラー発生 -> 処理を終了させる
					}
					//＜＜二重設定を行わないために値の初期化＞＞
					if (mc == McList){
						// Cleared by identity for the same reason as the group list; this point is
						// reached only when the status check allowed sending.
						McList = null;
					}
				}
			}}}
			//残時間カウンターを初期化する
			MainCounter = 0;
		}
	}


	/**
	 * ＤＣテーブルが登録されているか確認する
	 * @param group int
	 * @return boolean true:有り
	 */
	private boolean isDCGroup(int group) {
		// An out-of-range group makes DCUnitA[group] throw, which the catch turns into false, just
		// like a group whose Vector is missing or empty; isGroup and getDdcInfoList rely on this
		// to treat a group with DC contacts as registered.
		try {
			Vector vec = DCUnitA[group];
			if (vec == null || vec.isEmpty()) {
				return false;
			} else {
				return true;
			}
		}catch(RuntimeException e) {
			return false;
		}
	}


	/**
	 * グループからＤＣの情報を取得する。
	 * @param group int
	 * @return Vector #Vector データ取得成功
	 * 					#null:ＤＣ情報無し。 or グループの範囲チェック失敗
	 */
	public Vector getDCGroup(int group) {
		// A negative group or one above 50 lands in the catch and returns null, the same answer as
		// a group that has no DC entries.
		try {
			Vector vec = DCUnitA[group];
			Vector rtn = null;
			if (vec != null) {
				// Vector.clone copies the list of references, so callers may reorder or shorten
				// the returned Vector without touching DCUnitA, while the DCData objects inside
				// remain shared with the table.
				rtn = (Vector)vec.clone();
			}
			return rtn;
		} catch(RuntimeException e) {
			return null;
		}
	}


	/**
	 * ＤＣ情報からグループ情報を取得する
	 * @param address int アドレス
	 * @param contact int 接点
	 * @return Integer #Integer:取得成功
	 * 					#null:取得失敗
	 */
	public Integer getDCGroup(int address, int contact) {
		// The field is read once into a local, so the scan works on one table even if DCUnitA is
		// replaced meanwhile. The result is the requested group, meaning the array index, not the
		// native group; the first match in group order wins.
		Vector[] WkUnitA = this.DCUnitA;
		for(int ix = 1; ix <= IC_ADDRESS_MAX; ix++) {
			Vector dcGroup = WkUnitA[ix];
			if (dcGroup != null) {
				Enumeration dcEnum = dcGroup.elements();
				while (dcEnum.hasMoreElements()) {
					DCData data = (DCData) dcEnum.nextElement();
					if (address == data.getAddress()) {
						if (contact == data.getContact()) {
							return new Integer(ix);
						}
					}
				}
			}
		}
		return null;
	}


	/**
	 * 指定グループがＤＣのネイティブグループとして登録されているか確認する
	 * @param nativeGroup int ネイティブグループコード
	 * @return boolean true:有り
	 */
	public boolean isDCNativeGroup(int nativeGroup) {
		// True when any DC entry in any requested group was assigned this native group; getGroup
		// uses it to report such a group as having no devices.
		try {
			Vector[] vecs = DCUnitA;
			for (int ix = 1; ix <= IC_ADDRESS_MAX; ix++) {
				Vector vec = vecs[ix];
				if (vec == null) {
					continue;
				} else {
					Enumeration dcEnum = vec.elements();
					while (dcEnum.hasMoreElements()) {
						DCData data = (DCData) dcEnum.nextElement();
						if (data.getNativeGroup() == nativeGroup) {
							return true;
						}
					}
				}
			}
			return false;
		}catch(RuntimeException e) {
			return false;
		}
	}

	/**
	 * ＤＣテーブルに登録済みのグループを占有にする
	 */
	private void setReservationGroup() {
		// Passes the live DCUnitA array itself to the manager. mainControl, resumeControlGroup and
		// updateDC call this right after DCUnitA is rebuilt, so the reserved groups follow the
		// current DC table.
		Vector[] dCUnitBb = DCUnitA;
		Manager.InsMnetManager.setReservationGroup(dCUnitBb);
	}

	/**
	 * Ｍｎｅｔ通信を行えるステータスか<br>
	 * @return boolean #true: 通信可能状態
	 *				   #false:通信不可状態
	 */
	private boolean isMnetStatus() {
		try{
			//＜Ｍｎｅｔ情報が受信可能状態になっているか＞
			int mnetStats = Manager.InsMnetManager.getMnetStatus();
			// Only status value 1 counts as ready; any other value, or an exception from the
			// manager, gives false. mainControl checks this before every send, so a non-ready
			// status simply postpones the pending input.
			if(1 != mnetStats) {
				throw new RuntimeException();
			}
		}catch(RuntimeException e) {
			//通常状態以外 -> Ｍｎｅｔの通信はできない
			return false;
		}
		return true;
	}

   /**
    * エリア番号の範囲チェック<br>
	* エリアは1～150<br>
	*
	* @param str String 範囲検索対象のエリア番号(文字列)
	* @return Integer #integer:範囲内のエリア番号
	*				  #null:  対象のエリア番号は範囲外の番号
    */
	private static Integer checkArea(String str) {
		// Parses the text and then defers to checkArea(int), so both overloads share one range of
		// 1..150; "150" passes, while "151", "" and null give null.
		Integer rtn = null;
		try {
			Integer area = new Integer(str);
			//＜引数のエリア番号が範囲内か＞
			if (!checkArea(area.intValue())) {
				throw new RuntimeException();
			}
			rtn = area;
		}catch(RuntimeException e) {
			//範囲外エリア番号 or 整数型表記以外
		}
		return rtn;
	}
	/**
	 * エリア存在チェック
	 * @param area int
	 * @return boolean #true:  有り
	 */
	private static boolean checkArea(int area) {
		boolean rtn = false;
		// The range 1..150 matches the 151 slots of AreaList, so a true result makes
		// AreaList[area] a valid index, which getAreaName relies on.
		if (area >= 1 && area <= 150) {
			rtn = true;
		}
		return rtn;
	}

   /**
    * グループ番号の範囲チェック<br>
	*
	* @param str String 範囲検索対象のグループ番号(文字列)
	* @return Integer #integer:範囲内のグループ番号
	*				  #null:  対象のグループ番号は範囲外の番号
    */
	private static Integer checkGroup(String str) {
		// Groups use the same range as IC addresses, 1..50; "0" and "abc" both give null, and the
		// value is used directly as an index into the per-group arrays.
		Integer rtn = null;
		try {
			Integer group = new Integer(str);
			//＜引数のグループ番号が範囲内か＞
			if (!checkGroup(group.intValue())) {
				throw new RuntimeException();
			}
			rtn = group;
		}catch(RuntimeException e) {
			//範囲外グループ番号 or 整数型表記以外
		}
		return rtn;
	}

	/**
	 * グループ存在チェック
	 * @param group int
	 * @return boolean #true:  有り
	 */
	private static boolean checkGroup(int group) {
		boolean rtn = false;
		// getGroupNameWeb uses this int overload before indexing MnetList, so a false result means
		// the array is never touched.
		if (group >= IC_ADDRESS_MIN && group <= IC_ADDRESS_MAX) {
			rtn = true;
		}
		return rtn;
	}

	/**
	 * 階数存在チェック
	 * @param str String
	 * @return Integer #Integer：存在
	 * 					#null：範囲外
	 */
	private static Integer checkFloor(String str) {
		Integer rtn = null;
		try {
			Integer floor = new Integer(str);
			// Floors run 1..FLOOR_MAX, matching the FLOOR_MAX + 1 slots of FloorList; setFloorList
			// uses the accepted value directly as its index.
			if (floor.intValue() < FLOOR_MIN || floor.intValue() > FLOOR_MAX) {
				throw new RuntimeException();
			}
			rtn = floor;
		}catch(RuntimeException e) {
			//範囲外の値or整数型以外
		}
		return rtn;
	}


	/**
	 * ＣＧの起動時の初期化<br>
	 * @return boolean #true:  初期化成功
	 * 				   #false: 初期化失敗
	 */
	public boolean resumeControlGroup() {
		//エラーチェック用のフラグを用意する
		boolean errCheck = true;

		// init(true) runs before any table is read. The tables are then restored one after
		// another, and a failure in one does not stop the others; it only turns the returned value
		// false.
		init(true);

		// getUseMnetが0の場合のみ、DC復元を行う
		if (0 == Manager.InsMnetManager.getUseMnet()) {
			// The DC file is read only when getUseMnet() returns 0; otherwise DCUnitA keeps what
			// it held (empty after construction), and setReservationGroup below still runs with
			// it.
			if (!resumeDCUnitA()) {
				errCheck = false;
			}
		}

		// DC復元の後に、占有設定を行う
		setReservationGroup();

		// 各テーブルの初期化
		// Mnet制御情報テーブルの情報を登録内容を復元する
		if (!resumeMnetList()) {
			errCheck = false;
		}
		//ＡＧ対応表の登録内容を復元する
		if (!resumeAreaGroupList()) {
			errCheck = false;
		}
		//エリア名一覧テーブルの登録内容を復元する
		if (!resumeAreaList()) {
			errCheck = false;
		}
		//ビュー用画像一覧テーブルの登録内容を復元する
		if (!resumeViewInfoList()) {
			errCheck = false;
		}
		//ＤＤＣ情報一覧テーブルの登録内容を復元する
		if (!resumeDdcInfoList()) {
			errCheck = false;
		}
		//個別コントローラ名称管理テーブルの登録内容を復元する
		if (!resumeMcNameList()) {
			errCheck = false;
		}
		//セントラルコントローラ名称管理テーブルの登録内容を復元する
		if (!resumeOcNameList()) {
			errCheck = false;
		}
		//フロア＆グループ情報管理テーブルの登録内容を復元する
		if (!resumeFloorGroupList()) {
			errCheck = false;
		}
		//フロア名称管理テーブルの登録内容を復元する
		if (!resumeFloorList()) {
			errCheck = false;
		}
		// endRestore runs whether or not any table failed to restore.
		endRestore();
		return errCheck;
	}

   /**
	* ＤＣ制御用グループセットテーブルの登録内容を復元する<br>
	*
	* @return boolean #true:  登録内容の復元に成功した
	*				  #false: 登録内容の復元に失敗した
    */
	private boolean resumeDCUnitA() {
		boolean rtn = false;
		try{
			Vector[] dCUnit = new Vector[IC_ADDRESS_MAX + 1];
			// The file name is SFN_TAG + "_" + SFN_DC; backupDCUnitA writes or removes the file
			// under the same name, so the two must stay in step.
			String path = SFN_TAG + "_" + SFN_DC;
			FileReadAccess readAcc = new FileReadAccess(path);
			Manager.InsFileManager.getRequest(readAcc);
			byte[] data = readAcc.getData();
			ByteArrayInputStream loadData;
			// A missing file, seen as null data, counts as success with an empty table.
			if (data != null) {
				loadData = new ByteArrayInputStream(data);
				// Records are parsed one after another until the stream is exhausted. A record
				// that parses to null empties DCUnitA and returns false, discarding the records
				// read so far, while a record whose group cannot index the array is skipped with a
				// stack trace and reading goes on.
				while(loadData.available() > 0) {
					//＜１つ読み込み＞
					DCData dcData = DCData.getDCData(loadData);
					//１つだけチェック
					if (dcData != null) {
						try{
							//＜復元＞
							int group = dcData.getGroup();
							if (dCUnit[group] == null) {
								dCUnit[group] = new Vector();
							}
							dCUnit[group].addElement(dcData);
						}catch(RuntimeException e) {
							//復元ミス
							// ここでは例外をスローせずに最後まで取り出しを行う
							e.printStackTrace();
						}
					} else {
						//復元失敗の為、データなしとする。
						DCUnitA = new Vector[IC_ADDRESS_MAX + 1];
						//復元の失敗を示す
						return rtn;
					}
				}/* while(loadData.available() > 0)のEND*/
			} else {
				//テーブルの中身が全て空の時は、エラーとしない
			}
			// The loaded table is sorted before it is published; sorting also keeps repeated
			// address/contact pairs read from the file only once.
			DCUnitA = sortDCUnitA(dCUnit);
			//復元の成功を示す
			rtn = true;
		}catch(RuntimeException e) {
			//復元失敗
		}
		return rtn;
	}

	/**
	 * ＤＣテーブルのソートを行う。<br>
	 * @param dCUnit Vector[]
	 * @return Vector[] #null：引数がnull
	 */
	private static Vector[] sortDCUnitA(Vector[] dCUnit) {
		//引数チェック
		if(dCUnit == null) {
			// A new array is returned and slot 0 is never copied; each group's Vector is rebuilt
			// by sortDCUnit, so a null group stays null. Callers therefore replace DCUnitA with
			// the result instead of sorting in place.
			return null;
		}
		Vector[] rtn = new Vector[IC_ADDRESS_MAX + 1];
		//グループ単位でソートを行う。
		for(int ix = 1; ix <= IC_ADDRESS_MAX; ix++) {
			rtn[ix] = sortDCUnit(dCUnit[ix]);
		}

		//処理完了
		return rtn;
	}

	/**
	 * ＤＣテーブルをアドレス、接点の昇順にソートする。重複した接点は除く。<br>
	 * @param dCUnitIC Vector
	 * @return Vector #null：引数がnull
	 */
	private static Vector sortDCUnit(Vector dCUnitIC) {
		//引数チェック
		if(dCUnitIC == null ) {
			return null;
		}
		// Builds a new Vector by insertion, ordered by address and then by contact. Example: input
		// (3,2), (1,5), (3,1), (3,2) becomes (1,5), (3,1), (3,2); the second (3,2) is dropped with
		// a warning.
		Vector rtn = new Vector();
		Enumeration dCUnitEnum = dCUnitIC.elements();
		while(dCUnitEnum.hasMoreElements()) {
			DCData data = (DCData)dCUnitEnum.nextElement();
			int address = data.getAddress();
			int contact = data.getContact();
			//＜＜比較＞＞
			boolean end = false;
			// The loop ends either at the first element with a larger key, where the record is
			// inserted, or at a duplicate, where it is skipped; end == false stops it in both
			// cases.
			for (int i = 0; i < rtn.size() && end == false; i++) {
				DCData data2 = (DCData)rtn.elementAt(i);
				int address2 = data2.getAddress();
				int contact2 = data2.getContact();

				//＜アドレス比較＞
				if (address < address2) {
					//＜挿入＞
					rtn.insertElementAt(data, i);
					//＜比較終了＞
					end = true;
				} else if (address == address2) {
					if (contact < contact2) {
						//＜挿入＞
						rtn.insertElementAt(data, i);
						//＜比較終了＞
						end = true;
					} else if (contact == contact2) {
						//＜同じ接点が重複している＞
						Debug.Warning("contact " + contact + " duplication");
						end = true;
					}
				}
			}
			// No element with a larger key and no duplicate was found, so the record goes to the
			// end.
			if(end == false) {
				//＜最後に追加＞
				rtn.addElement(data);
			}
		}
		//処理完了
		return rtn;
	}

   /**
	* ＤＣテーブルを再読み込みする<br>
	*/
	public void updateDC() {
		// Reloads the DC table from file and re-reserves it. The boolean result is not used, and
		// after a parse failure DCUnitA is empty, so the empty table is what gets reserved.
		this.resumeDCUnitA();
		this.setReservationGroup();
	}

   /**
	* Ｍｎｅｔ制御情報テーブルの登録内容を復元する<br>
	*
	* @return boolean #true:  登録内容の復元に成功した
	*				  #false: 登録内容の復元に失敗した
    */
	private boolean resumeMnetList() {
		boolean rtn = false;
		try {
			// Same restore scheme as resumeDCUnitA, but each record lands at the slot named by its
			// own group; a later record for the same group overwrites an earlier one.
			MnetRecord[] mML = new MnetRecord[IC_ADDRESS_MAX + 1];
			String path = SFN_TAG + "_" + SFN_ML;
			FileReadAccess readAcc = new FileReadAccess(path);
			Manager.InsFileManager.getRequest(readAcc);
			//＜＜読み込み＞＞
			byte[] data = readAcc.getData();
			ByteArrayInputStream loadData;
			if (data != null) {
				loadData = new ByteArrayInputStream(data);
				while(loadData.available() > 0) {
					//＜１つ読み込み＞
					MnetRecord mnetData = MnetRecord.getMnetRecord(loadData);
					//１つだけチェック
					if (mnetData != null) {
						try{
							//＜復元＞
							mML[mnetData.getGroup()] = mnetData;
						}catch(RuntimeException e) {
							//復元ミス
							// ここでは例外をスローせずに最後まで取り出しを行う
							e.printStackTrace();
						}
					} else {
						//復元失敗の為、データなしとする。
						MnetList = new MnetRecord[IC_ADDRESS_MAX + 1];
						//復元の失敗を示す
						return rtn;
					}
				}	/* while(loadData.available() > 0)のEND*/
			} else {
				//テーブルの中身が全て空の時は、エラーとしない
			}
			// The new array is published only after the whole file was read, so a failure partway
			// through never exposes a partly filled table.
			MnetList = mML;
			//復元の成功を示す
			rtn = true;
		} catch(RuntimeException e) {
			e.printStackTrace();
		}
		return rtn;
	}

   /**
	* Ｍｎｅｔ制御情報テーブルを再読み込みする<br>
	*/
	public void updateML() {
		// The result is not passed on to the caller; on a parse failure MnetList is left empty.
		this.resumeMnetList();
	}

   /**
	* ＡＧ対応表の登録内容を復元する<br>
	*
	* @return boolean #true:  登録内容の復元に成功した
	*				  #false: 登録内容の復元に失敗した
    */
	private boolean resumeAreaGroupList() {
		boolean rtn = false;
		try {
			// Restores the AG table with one record per group index; a missing file gives an empty
			// table and still counts as success.
			AreaGroupRecord[] gRecord = new AreaGroupRecord[IC_ADDRESS_MAX + 1];
			String path = SFN_TAG + "_" + SFN_AGL;
			FileReadAccess readAcc = new FileReadAccess(path);
			Manager.InsFileManager.getRequest(readAcc);
			//＜＜読み込み＞＞
			byte[] data = readAcc.getData();
			ByteArrayInputStream loadData;
			if (data != null) {
				loadData = new ByteArrayInputStream(data);
				while(loadData.available() > 0) {
					//＜１つ読み込み＞
					AreaGroupRecord aGLData = AreaGroupRecord.getAreaGroupRecord(loadData);
					//１つだけチェック
					if (aGLData != null) {
						try{
							//＜復元＞
							gRecord[aGLData.getGroup()] = aGLData;
						}catch(RuntimeException e) {
							//復元ミス
							// ここでは例外をスローせずに最後まで取り出しを行う
							e.printStackTrace();
						}
					} else {
						//復元失敗の為、データなしとする。
						AreaGroupList = new AreaGroupRecord[IC_ADDRESS_MAX + 1];
						//復元の失敗を示す
						return rtn;
					}
				}/* while(loadData.available() > 0)のEND*/
			} else {
				//テーブルの中身が全て空の時は、エラーとしない
			}
			AreaGroupList = gRecord;
			//復元の成功を示す
			rtn = true;
		}catch(RuntimeException e) {
			e.printStackTrace();
		}
		return rtn;
	}

   /**
	* ＡＧ対応表を再読み込みする<br>
	*/
	public void updateAGL() {
		// The result is not passed on to the caller; on a parse failure AreaGroupList is left
		// empty.
		this.resumeAreaGroupList();
	}

   /**
	* エリア名一覧テーブルの登録内容を復元する<br>
	*
	* @return boolean #true:  登録内容の復元に成功した
	*				  #false: 登録内容の復元に失敗した
    */
	private boolean resumeAreaList() {
		boolean rtn = false;
		try {
			// The area table has 151 slots, so records are placed by area number, not by group.
			AreaRecord[] aALArea = new AreaRecord[150 + 1];
			String path = SFN_TAG + "_" + SFN_AL;
			FileReadAccess readAcc = new FileReadAccess(path);
			Manager.InsFileManager.getRequest(readAcc);
			//＜＜読み込み＞＞
			byte[] data = readAcc.getData();
			ByteArrayInputStream loadData;
			if (data != null) {
				loadData = new ByteArrayInputStream(data);
				while(loadData.available() > 0) {
					//＜１つ読み込み＞
					AreaRecord aArea = AreaRecord.getAreaRecord(loadData);
					//１つだけチェック
					if (aArea != null) {
						try{
							//＜復元＞
							aALArea[aArea.getArea()] = aArea;
						}catch(RuntimeException e) {
							//復元ミス
							// ここでは例外をスローせずに最後まで取り出しを行う
							e.printStackTrace();
						}
					} else {
						//復元失敗の為、データなしとする。
						AreaList = new AreaRecord[150 + 1];
						//復元の失敗を示す
						return rtn;
					}
				}/* while(loadData.available() > 0)のEND*/
			} else {
				//テーブルの中身が全て空の時は、エラーとしない
			}
			AreaList = aALArea;
			//復元の成功を示す
			rtn = true;
		}catch(RuntimeException e) {
			e.printStackTrace();
		}
		return rtn;
	}

   /**
	* エリア名一覧テーブルを再読み込みする<br>
	*/
	public void updateAL() {
		// The result is not passed on to the caller; on a parse failure AreaList is left empty.
		this.resumeAreaList();
	}
   /**
	* ビュー用画像一覧テーブルの登録内容を復元する<br>
	*
	* @return boolean #true:  登録内容の復元に成功した
	*				  #false: 登録内容の復元に失敗した
    */
	private boolean resumeViewInfoList() {
		boolean rtn = false;
		try {
			// Restores view icon records, one per group index, under the same file rules as the
			// other tables.
			ViewInfoRecord[] vi = new ViewInfoRecord[IC_ADDRESS_MAX + 1];
			String path = SFN_TAG + "_" + SFN_VIL;
			FileReadAccess readAcc = new FileReadAccess(path);
			Manager.InsFileManager.getRequest(readAcc);
			//＜＜読み込み＞＞
			byte[] data = readAcc.getData();
			ByteArrayInputStream loadData;
			if (data != null) {
				loadData = new ByteArrayInputStream(data);
				while(loadData.available() > 0) {
					//＜１つ読み込み＞
					ViewInfoRecord vInfo = ViewInfoRecord.getViewInfoRecord(loadData);
					//１つだけチェック
					if (vInfo != null) {
						try{
							//＜復元＞
							vi[vInfo.getGroup()] = vInfo;
						}catch(RuntimeException e) {
							//復元ミス
							// ここでは例外をスローせずに最後まで取り出しを行う
							e.printStackTrace();
						}
					} else {
						//復元失敗の為、データなしとする。
						ViewInfoList = new ViewInfoRecord[IC_ADDRESS_MAX + 1];
						//復元の失敗を示す
						return rtn;
					}
				}/* while(loadData.available() > 0)のEND*/
			} else {
				//テーブルの中身が全て空の時は、エラーとしない
			}
			ViewInfoList = vi;
			//復元の成功を示す
			rtn = true;
		}catch(RuntimeException e) {
			e.printStackTrace();
		}
		return rtn;
	}

   /**
	* ビュー用画像一覧テーブルを再読み込みする<br>
	*/
	public void updateVIL() {
		// The result is not passed on to the caller; on a parse failure ViewInfoList is left
		// empty.
		this.resumeViewInfoList();
	}

   /**
	* ＤＤＣ情報一覧テーブルの登録内容を復元する<br>
	* @return boolean #true:  登録内容の復元に成功した
	*				  #false: 登録内容の復元に失敗した
    */
	private boolean resumeDdcInfoList() {
		boolean rtn = false;
		try {
			// Restores DDC settings, one per group index; isDdcOperationSW and isDdcViewSW read
			// the result.
			DdcInfoRecord[] ddcInfo = new DdcInfoRecord[IC_ADDRESS_MAX + 1];
			String path = SFN_TAG + "_" + SFN_DIL;
			FileReadAccess readAcc = new FileReadAccess(path);
			Manager.InsFileManager.getRequest(readAcc);
			//＜＜読み込み＞＞
			byte[] data = readAcc.getData();
			ByteArrayInputStream loadData;
			if (data != null) {
				loadData = new ByteArrayInputStream(data);
				while(loadData.available() > 0) {
					//＜１つ読み込み＞
					DdcInfoRecord dInfo = DdcInfoRecord.getDdcInfoRecord(loadData);
					//１つだけチェック
					if (dInfo != null) {
						try{
							//＜復元＞
							ddcInfo[dInfo.getGroup()] = dInfo;
						}catch(RuntimeException e) {
							//復元ミス
							// ここでは例外をスローせずに最後まで取り出しを行う
							e.printStackTrace();
						}
					} else {
						//復元失敗の為、データなしとする。
						DdcInfoList = new DdcInfoRecord[IC_ADDRESS_MAX + 1];
						//復元の失敗を示す
						return rtn;
					}
				}/* while(loadData.available() > 0)のEND*/
			} else {
				//テーブルの中身が全て空の時は、エラーとしない
			}
			DdcInfoList = ddcInfo;
			//復元の成功を示す
			rtn = true;
		}catch(RuntimeException e) {
			e.printStackTrace();
		}
		return rtn;
	}


   /**
	* ＤＤＣ情報一覧テーブルを再読み込みする<br>
	*/
	public void updateDIL() {
		// The result is not passed on to the caller; on a parse failure DdcInfoList is left empty.
		resumeDdcInfoList();
	}

   /**
	* 個別コントローラ名称管理テーブルの登録内容を復元する<br>
	*
	* @return boolean #true:  登録内容の復元に成功した
	*				  #false: 登録内容の復元に失敗した
    */
	private boolean resumeMcNameList() {
		boolean rtn = false;
		try {
			// Individual controller names are indexed by controller address 1..50, which uses the
			// same slots as the group range.
			McNameRecord[] mcN = new McNameRecord[IC_ADDRESS_MAX + 1];
			String path = SFN_TAG + "_" + SFN_MCNL;
			FileReadAccess readAcc = new FileReadAccess(path);
			Manager.InsFileManager.getRequest(readAcc);
			//＜＜読み込み＞＞
			byte[] data = readAcc.getData();
			ByteArrayInputStream loadData;
			if (data != null) {
				loadData = new ByteArrayInputStream(data);
				while(loadData.available() > 0) {
					//＜１つ読み込み＞
					McNameRecord nData = McNameRecord.getMcNameRecord(loadData);
					//１つだけチェック
					if (nData != null) {
						try{
							//＜復元＞
							mcN[nData.getAddress()] = nData;
						}catch(RuntimeException e) {
							//復元ミス
							// ここでは例外をスローせずに最後まで取り出しを行う
							e.printStackTrace();
						}
					} else {
						//復元失敗の為、データなしとする。
						McNameList = new McNameRecord[IC_ADDRESS_MAX + 1];
						//復元の失敗を示す
						return rtn;
					}
				}/* while(loadData.available() > 0)のEND*/
			} else {
				//テーブルの中身が全て空の時は、エラーとしない
			}
			McNameList = mcN;
			//復元の成功を示す
			rtn = true;
		}catch(RuntimeException e) {
			e.printStackTrace();
		}
		return rtn;
	}

   /**
	* 個別コントローラ名称管理テーブルを再読み込みする<br>
	*/
	public void updateMCNL() {
		// The result is not passed on to the caller; on a parse failure McNameList is left empty.
		this.resumeMcNameList();
	}

   /**
	* セントラルコントローラ名称管理テーブルの登録内容を復元する<br>
	*
	* @return boolean #true:  登録内容の復元に成功した、または例外が発生した
	*				  #false: 登録内容の復元に失敗した
    */
	private boolean resumeOcNameList() {
		boolean rtn = false;
		try {
			// Central controller names are stored at address - 50, so an address in 51..100 maps
			// to slot 1..50; backupOcNameList applies the same offset when writing.
			OcNameRecord[] ocN = new OcNameRecord[IC_ADDRESS_MAX + 1];
			String path = SFN_TAG + "_" + SFN_OCNL;
			FileReadAccess readAcc = new FileReadAccess(path);
			Manager.InsFileManager.getRequest(readAcc);
			//＜＜読み込み＞＞
			byte[] data = readAcc.getData();
			ByteArrayInputStream loadData;
			if (data != null) {
				loadData = new ByteArrayInputStream(data);
				while(loadData.available() > 0) {
					//＜１つ読み込み＞
					OcNameRecord nData = OcNameRecord.getOcNameRecord(loadData);
					//１つだけチェック
					if (nData != null) {
						try{
							//＜復元＞
							ocN[nData.getAddress() - IC_ADDRESS_MAX] = nData;
						}catch(RuntimeException e) {
							//復元ミス
							// ここでは例外をスローせずに最後まで取り出しを行う
							e.printStackTrace();
						}
					} else {
						//復元失敗の為、データなしとする。
 						OcNameList = new OcNameRecord[IC_ADDRESS_MAX + 1];
						//復元の失敗を示す
						return rtn;
					}
				}/* while(loadData.available() > 0)のEND*/
			} else {
				//テーブルの中身が全て空の時は、エラーとしない
			}
			OcNameList = ocN;
			//復元の成功を示す
			rtn = true;
		}catch(RuntimeException e) {
			e.printStackTrace();
		}
		return true;
	}

   /**
	* セントラルコントローラ名称管理テーブルを再読み込みする<br>
	*/
	public void updateOCNL() {
		// The result is not passed on to the caller.
		this.resumeOcNameList();
	}

	/**
	 * フロア＆グループ情報管理テーブルの登録内容を復元する
	 * @return boolean true:復元成功
	 */
	private boolean resumeFloorGroupList() {
		boolean rtn = false;
		try {
			// Two indices: AeSubNo (0..4) first, then group; a record whose AeSubNo or group falls
			// outside the array is skipped without a stack trace.
			FloorGroupRecord[][] flGroup = new FloorGroupRecord[5][IC_ADDRESS_MAX + 1];
			String path = SFN_TAG + "_" + SFN_FGL;
			FileReadAccess readAcc = new FileReadAccess(path);
			Manager.InsFileManager.getRequest(readAcc);
			//＜＜読み込み＞＞
			byte[] data = readAcc.getData();
			ByteArrayInputStream loadData;
			if (data != null) {
				loadData = new ByteArrayInputStream(data);
				while(loadData.available() > 0) {
					//＜１つ読み込み＞
					FloorGroupRecord nData = FloorGroupRecord.getFloorGroupRecord(loadData);
					//１つだけチェック
					if (nData != null) {
						try{
							//＜復元＞
							flGroup[nData.getAeSubNo()][nData.getGroup()] = nData;
						}catch(RuntimeException e) {
							//復元ミス
							// ここでは例外をスローせずに最後まで取り出しを行う
						}
					} else {
						//復元失敗の為、データなしとする。
 						FloorGroupList = new FloorGroupRecord[5][IC_ADDRESS_MAX + 1];
						//復元の失敗を示す
						return rtn;
					}
				}/* while(loadData.available() > 0)のEND*/
			} else {
				//テーブルの中身が全て空の時は、エラーとしない
			}
			FloorGroupList = flGroup;
			//復元の成功を示す
			rtn = true;
		}catch(RuntimeException e) {
			e.printStackTrace();
		}
		return rtn;
	}
   /**
	* フロア＆グループ情報管理テーブルを再読み込みする<br>
	*/
	public void updateFGL() {
		// The result is not passed on to the caller; on a parse failure FloorGroupList is left
		// empty.
		this.resumeFloorGroupList();
	}

   /**
	* フロア名称管理テーブルの登録内容を復元する<br>
	*
	* @return boolean #true:  登録内容の復元に成功した
	*				  #false: 登録内容の復元に失敗した
    */
	private boolean resumeFloorList() {
		boolean rtn = false;
		try {
			// Floor names are indexed by floor 1..10 from each record's own floor number.
			FloorRecord[] flArea = new FloorRecord[FLOOR_MAX + 1];
			String path = SFN_TAG + "_" + SFN_FL;
			FileReadAccess readAcc = new FileReadAccess(path);
			Manager.InsFileManager.getRequest(readAcc);
			//＜＜読み込み＞＞
			byte[] data = readAcc.getData();
			ByteArrayInputStream loadData;
			if (data != null) {
				loadData = new ByteArrayInputStream(data);
				while(loadData.available() > 0) {
					//＜１つ読み込み＞
					FloorRecord fData = FloorRecord.getFloorRecord(loadData);
					//１つだけチェック
					if (fData != null) {
						try{
							//＜復元＞
							flArea[fData.getFloor()] = fData;
						}catch(RuntimeException e) {
							//復元ミス
							// ここでは例外をスローせずに最後まで取り出しを行う
							e.printStackTrace();
						}
					} else {
						//復元失敗の為、データなしとする。
						FloorList = new FloorRecord[FLOOR_MAX + 1];
						//復元の失敗を示す
						return rtn;
					}
				}	/* while(loadData.available() > 0)のEND*/
			} else {
				//テーブルの中身が全て空の時は、エラーとしない
			}
			FloorList = flArea;
			//復元の成功を示す
			rtn = true;
		}catch(RuntimeException e) {
			e.printStackTrace();
		}
		return rtn;
	}

   /**
	* フロア名称管理テーブルを再読み込みする<br>
	*/
	public void updateFL() {
		// The result is not passed on to the caller; on a parse failure FloorList is left empty.
		this.resumeFloorList();
	}

   /**
	* ＤＣ制御用グループセットテーブル登録内容をバックアップする<br>
	*/
	private void backupDCUnitA() {
		try {
			// Concatenates the storage bytes of every DCData, groups 1..50 in order, into one
			// buffer; resumeDCUnitA reads them back record by record, so the order inside each
			// group is the sorted order. Any exception ends the backup without a write or remove
			// request.
			Vector[] dCUnitAs = DCUnitA;
			ByteArrayOutputStream saveData = new ByteArrayOutputStream();
			for(int ix = 1; ix <= IC_ADDRESS_MAX; ix++) {
				Vector dCUnit = dCUnitAs[ix];
				if (dCUnit != null) {
					Enumeration dUnitEnum = dCUnit.elements();
					while (dUnitEnum.hasMoreElements()) {
						DCData dcData = (DCData) dUnitEnum.nextElement();
						byte[] write = dcData.getStorageStyle();
						saveData.write(write, 0, write.length);
					}
				}
			}
			byte[] data = saveData.toByteArray();
			String path = SFN_TAG + "_" + SFN_DC;
			// An empty buffer removes the file instead of writing zero bytes; resume then sees no
			// file and treats that as an empty table, not as an error.
			if(data != null && data.length != 0) {
				FileWriteAccess writeAcc = new FileWriteAccess(path, data);
				Manager.InsFileManager.setRequest(writeAcc);
			} else {
				FileRemoveAccess delAcc = new FileRemoveAccess(path);
				Manager.InsFileManager.setRequest(delAcc);
			}
		}catch(Exception e) {
			//なにもしない
		}
	}

   /**
	* Ｍｎｅｔ制御情報テーブル登録内容をバックアップする<br>
	*/
	private void backupMnetList() {
		try {
			// The same write-or-remove rule applies to the group name table; slots without a name
			// contribute nothing.
			MnetRecord[] mNetMas = MnetList;
			ByteArrayOutputStream saveData = new ByteArrayOutputStream();
			for(int ix = 1; ix <= IC_ADDRESS_MAX; ix++) {
				MnetRecord data = mNetMas[ix];
				if (data != null) {
					byte[] mData = data.getStorageStyle();
					saveData.write(mData, 0, mData.length);
				}
			}
			byte[] data = saveData.toByteArray();
			String path = SFN_TAG + "_" + SFN_ML;
			if(data != null && data.length != 0) {
				FileWriteAccess writeAcc = new FileWriteAccess(path, data);
				Manager.InsFileManager.setRequest(writeAcc);
			} else {
				FileRemoveAccess delAcc = new FileRemoveAccess(path);
				Manager.InsFileManager.setRequest(delAcc);
			}
		}catch(Exception e) {
			//なにもしない
		}
	}

   /**
	* ＡＧ対応表テーブル登録内容をバックアップする<br>
	*/
	private void backupAreaGroupList() {
		try {
			// Saves the AG table in group order; setAreaGroupList calls this right after swapping
			// the array in.
			AreaGroupRecord[] areaGroup = AreaGroupList;
			ByteArrayOutputStream saveData = new ByteArrayOutputStream();
			for(int ix = 1; ix <= IC_ADDRESS_MAX; ix++) {
				AreaGroupRecord data = areaGroup[ix];
				if (data != null) {
					byte[] study = data.getStorageStyle();
					saveData.write(study, 0, study.length);
				}
			}
			byte[] data = saveData.toByteArray();
			String path = SFN_TAG + "_" + SFN_AGL;
			if(data != null && data.length != 0) {
				FileWriteAccess writeAcc = new FileWriteAccess(path, data);
				Manager.InsFileManager.setRequest(writeAcc);
			} else {
				FileRemoveAccess delAcc = new FileRemoveAccess(path);
				Manager.InsFileManager.setRequest(delAcc);
			}
		}catch(Exception e) {
			//なにもしない
		}
	}

   /**
	* エリア名一覧テーブル登録内容をバックアップする<br>
	*/
	private void backupAreaList() {
		try {
			AreaRecord[] aRecord = AreaList;
			ByteArrayOutputStream saveData = new ByteArrayOutputStream();
			// Areas run 1..150 here, matching AreaList rather than the group range used by the
			// other backups.
			for(int ix = 1; ix <= 150; ix++) {
				AreaRecord data = aRecord[ix];
				if (data != null) {
					byte[] study = data.getStorageStyle();
					saveData.write(study, 0, study.length);
				}
			}
			byte[] data = saveData.toByteArray();
			String path = SFN_TAG + "_" + SFN_AL;
			if(data != null && data.length != 0) {
				FileWriteAccess writeAcc = new FileWriteAccess(path, data);
				Manager.InsFileManager.setRequest(writeAcc);
			} else {
				FileRemoveAccess delAcc = new FileRemoveAccess(path);
				Manager.InsFileManager.setRequest(delAcc);
			}
		}catch(Exception e) {
			//なにもしない
		}
	}

   /**
	* ビュー用画像一覧テーブル登録内容をバックアップする<br>
	*/
	private void backupViewInfoList() {
		try {
			// Saves view icon records in group order; an all-empty table removes the file.
			ViewInfoRecord[] vRecord = ViewInfoList;
			ByteArrayOutputStream saveData = new ByteArrayOutputStream();
			for(int ix = 1; ix <= IC_ADDRESS_MAX; ix++) {
				ViewInfoRecord data = vRecord[ix];
				if (data != null) {
					byte[] study = data.getStorageStyle();
					saveData.write(study, 0, study.length);
				}
			}
			byte[] data = saveData.toByteArray();
			String path = SFN_TAG + "_" + SFN_VIL;
			if(data != null && data.length != 0) {
				FileWriteAccess writeAcc = new FileWriteAccess(path, data);
				Manager.InsFileManager.setRequest(writeAcc);
			} else {
				FileRemoveAccess delAcc = new FileRemoveAccess(path);
				Manager.InsFileManager.setRequest(delAcc);
			}
		}catch(Exception e) {
			//なにもしない
		}
	}

   /**
	* ＤＤＣ情報一覧テーブル登録内容をバックアップする<br>
	*/
	private void backupDdcInfoList() {
		try {
			// Saves DDC settings in group order; an all-empty table removes the file.
			DdcInfoRecord[] dRecord = DdcInfoList;
			ByteArrayOutputStream saveData = new ByteArrayOutputStream();
			for(int ix = 1; ix <= IC_ADDRESS_MAX; ix++) {
				DdcInfoRecord data = dRecord[ix];
				if (data != null) {
					byte[] study = data.getStorageStyle();
					saveData.write(study, 0, study.length);
				}
			}
			byte[] data = saveData.toByteArray();
			String path = SFN_TAG + "_" + SFN_DIL;
			if(data != null && data.length != 0) {
				FileWriteAccess writeAcc = new FileWriteAccess(path, data);
				Manager.InsFileManager.setRequest(writeAcc);
			} else {
				FileRemoveAccess delAcc = new FileRemoveAccess(path);
				Manager.InsFileManager.setRequest(delAcc);
			}
		}catch(Exception e) {
			//なにもしない
		}
	}

   /**
	* 個別コントローラ名称管理テーブルの登録内容をバックアップする<br>
	*/
	private void backupMcNameList() {
		try {
			// Saves controller names in address order 1..50.
			McNameRecord[] nRecord = McNameList;
			ByteArrayOutputStream saveData = new ByteArrayOutputStream();
			for(int ix = 1; ix <= IC_ADDRESS_MAX; ix++) {
				McNameRecord data = nRecord[ix];
				if (data != null) {
					byte[] study = data.getStorageStyle();
					saveData.write(study, 0, study.length);
				}
			}
			byte[] data = saveData.toByteArray();
			String path = SFN_TAG + "_" + SFN_MCNL;
			if(data != null && data.length != 0) {
				FileWriteAccess writeAcc = new FileWriteAccess(path, data);
				Manager.InsFileManager.setRequest(writeAcc);
			} else {
				FileRemoveAccess delAcc = new FileRemoveAccess(path);
				Manager.InsFileManager.setRequest(delAcc);
			}
		}catch(Exception e) {
			//なにもしない
		}
	}

   /**
	* セントラルコントローラ名称管理テーブルの登録内容をバックアップする<br>
	*/
	private void backupOcNameList() {
		try {
			OcNameRecord[] oRecord = OcNameList;
			ByteArrayOutputStream saveData = new ByteArrayOutputStream();
			// Walks the real addresses 51..100 and reads slot address - 50, the inverse of how
			// setOcNameList stores them; each record carries its own address, which
			// resumeOcNameList shifts back the same way.
			for(int ix = OC_ADDRESS_MIN; ix <= OC_ADDRESS_MAX; ix++) {
				OcNameRecord data = oRecord[ix - OC_ADDRESS_OFFSET];
				if (data != null) {
					byte[] study = data.getStorageStyle();
					saveData.write(study, 0, study.length);
				}
			}
			byte[] data = saveData.toByteArray();
			String path = SFN_TAG + "_" + SFN_OCNL;
			if(data != null && data.length != 0) {
				FileWriteAccess writeAcc = new FileWriteAccess(path, data);
				Manager.InsFileManager.setRequest(writeAcc);
			} else {
				FileRemoveAccess delAcc = new FileRemoveAccess(path);
				Manager.InsFileManager.setRequest(delAcc);
			}
		}catch(Exception e) {
			//なにもしない
		}
	}

	/**
	 * フロア＆グループ管理テーブルの登録内容をバックアップする<br>
	 */
	private void backupFloorGroupList() {
		try {
			FloorGroupRecord[][] fRecord = FloorGroupList;
			ByteArrayOutputStream saveData = new ByteArrayOutputStream();
			// AeSubNo is the outer loop and group the inner one, so all AeSubNo 0 records are
			// written first, then AeSubNo 1, and so on up to 4.
			for(int aeSubNo = 0; aeSubNo <= 4; aeSubNo++) {
				for(int ix = 1; ix <= IC_ADDRESS_MAX; ix++) {
					FloorGroupRecord data = fRecord[aeSubNo][ix];
					if (data != null) {
						byte[] study = data.getStorageStyle();
						saveData.write(study, 0, study.length);
					}
				}
			}
			byte[] data = saveData.toByteArray();
			String path = SFN_TAG + "_" + SFN_FGL;
			if(data != null && data.length != 0) {
				FileWriteAccess writeAcc = new FileWriteAccess(path, data);
				Manager.InsFileManager.setRequest(writeAcc);
			} else {
				FileRemoveAccess delAcc = new FileRemoveAccess(path);
				Manager.InsFileManager.setRequest(delAcc);
			}
		}catch(Exception e) {
			//なにもしない
		}
	}

	/**
	 * フロア名称管理テーブルの登録内容をバックアップする<br>
	 */
	private void backupFloorList() {
		try {
			FloorRecord[] fRecord = FloorList;
			ByteArrayOutputStream saveData = new ByteArrayOutputStream();
			// Saves floor names in floor order 1..FLOOR_MAX.
			for(int ix = 1; ix <= FLOOR_MAX; ix++) {
				FloorRecord data = fRecord[ix];
				if (data != null) {
					byte[] study = data.getStorageStyle();
					saveData.write(study, 0, study.length);
				}
			}
			byte[] data = saveData.toByteArray();
			String path = SFN_TAG + "_" + SFN_FL;
			if(data != null && data.length != 0) {
				FileWriteAccess writeAcc = new FileWriteAccess(path, data);
				Manager.InsFileManager.setRequest(writeAcc);
			} else {
				FileRemoveAccess delAcc = new FileRemoveAccess(path);
				Manager.InsFileManager.setRequest(delAcc);
			}
		}catch(Exception e) {
			//なにもしない
		}
	}


   /**
	* SetRequest処理を行う<br>
	*
	* ＣＧでは処理可能なレコードレベルのＳｅｔＲｅｑｕｅｓｔはない
	*
	* @param manager XmlManager
	* @param record AttrRecord
	* @return boolean true#   	正常終了。
	*				  false#	レコードに属性があった。
    */
	public synchronized boolean setRequest(XmlManager manager,AttrRecord record) {

   		//ＣＧにはレコードレベルの処理はない。よって
		//エラーメッセージを生成、メッセージを張り込む。
		for(Enumeration en = record.elements(); en.hasMoreElements();) {
		  	// Every attribute at record level is rejected with error 0101, one line each. The
		  	// result tests the whole msgStr, so text already present before the call also makes it
		  	// return false.
		  	Attr data = (Attr)en.nextElement();
			String errMsg = OpenDuetError.getErrXmlMsg(data.getAttrName(), "0101");
		  	record.msgStr = record.msgStr.concat(errMsg + "\r\n");
		}

		//処理成功判定
		if (record.msgStr.equals("")) {
		}else{
			//失敗を示すフラグを送る
			return false;
		}
		//処理が正常に終了した場合は成功を示すフラグを送る
		return true;
    }

   /**
	* SetRequest処理を行う<br>
	*
	* 各テーブルのSetRequest処理を行う<br>
	* 処理対象テーブルを表すコードを受け取りそのテーブル用のSetRequestメソッドを<br>
	* 呼び出す。メソッドから帰ってきた時点で処理を終了する<br>
	* SetRequestで生成したメッセージは[AttrTable]のメンバ変数に加える<br>
	*
	* @param manager XmlManager
	* @param table AttrTable
	* @return boolean true#   	正常終了。
	*				  false#	何らかのエラーが発生。
    */
	public synchronized boolean setRequest(XmlManager manager,AttrTable table) {

		// DriveList, ODList and OcList have get handlers but no set handler, so a set on them ends
		// in the 0001 error below. Each set handler appends its own messages to table.msgStr, and
		// any message makes the result false even when the handler has already replaced and saved
		// the table with the records that passed.
		String command = table.tableName;

		//処理対象テーブルはＡＧ対応表か
   		if(AREA_GROUP_LIST.equals(command)) {
			this.setAreaGroupList(table);


		//処理対象テーブルはエリア名一覧テーブルか
   		}else if(AREA_LIST.equals(command)) {
			this.setAreaList(table);


		//処理対象テーブルは制御グループ情報入力テーブルか
   		}else if(MNET_GROUP_LIST.equals(command)) {
			this.setMnetGroupList(table);


		//処理対象テーブルは集中リモコングループ名称入力テーブルか
   		}else if(MNET_LIST.equals(command)) {
			this.setMnetList(table);


		//処理対象テーブルは連動統一制御入力テーブルか
   		}else if(INTERLOCK_LIST.equals(command)) {
			this.setInterlockList(table);


		//処理対象テーブルはビュー用画像一覧テーブルか
   		}else if(VIEW_INFO_LIST.equals(command)) {
			this.setViewInfoList(table);


		//処理対象テーブルはＤＤＣ情報一覧テーブルか
   		}else if(DDC_INFO_LIST.equals(command)) {
			this.setDdcInfoList(table);


		//処理対象テーブルは個別コントローラ登録テーブルか
   		}else if(MC_LIST.equals(command)) {
			this.setMcList(table);


		//処理対象テーブルは個別コントローラ名称管理テーブルか
   		}else if(MC_NAME_LIST.equals(command)) {
			this.setMcNameList(table);

		//処理対象テーブルはセントラルコントローラ名称管理テーブルか
   		}else if(OC_NAME_LIST.equals(command)) {
			this.setOcNameList(table);

		//処理対象テーブルはフロア＆グループ情報管理テーブルか
		}else if(FLOOR_GROUP_LIST.equals(command)) {
			this.setFloorGroupList(table);

		//処理対象テーブルはフロア名称管理テーブルか
		}else if(FLOOR_LIST.equals(command)) {
			this.setFloorList(table);

		//処理対象テーブルは独自テーブルではない
		}else{
			//エラーメッセージの生成
	  		String errMsg = OpenDuetError.getErrXmlMsg(command, "0001");

			table.msgStr = table.msgStr.concat(errMsg + "\r\n");
		}
		//処理成功判定
		if (table.msgStr.equals("")) {
		}else{
			return false;
		}

		return true;
    }
   /**
	* GetRequest処理を行う<br>
	*
	* ＣＧではレコードレベルの情報取得依頼はないので<br>
	* 属性があればエラーメッセージを送る。<br>
	*
	* @param manager XmlManager
	* @param record AttrRecord
	* @return boolean true#   	正常終了。
	*				  false#	レコードに属性があった。
    */
	public synchronized boolean getRequest(XmlManager manager, AttrRecord record) {

		//エラーメッセージを生成する
  		//本処理ではレコードに属性があってはいけない。
		for(Enumeration en = record.elements(); en.hasMoreElements();) {
		  	// Same rule as the set variant: any record-level attribute becomes a 0101 line and
		  	// makes the result false.
		  	Attr data = (Attr)en.nextElement();
			String errMsg = OpenDuetError.getErrXmlMsg(data.getAttrName(), "0101");
		  	record.msgStr = record.msgStr.concat(errMsg + "\r\n");
		}

		//処理成功判定
		if (record.msgStr.equals("")) {
		}else{
			//不正なGet依頼があったので失敗を示すフラグを送る
			return false;
		}
		//処理が正常に終了した場合は成功を示すフラグを送る
		return true;
    }

   /**
	* GetRequest処理<br>
	*
	* 各テーブルのGetRequest処理を行う<br>
	* 処理対象テーブルを表すコードを受け取りそのテーブル用のGetRequestメソッドを<br>
	* 呼び出す。メソッドから帰ってきた時点で処理を終了する<br>
	* GetRequestで生成したメッセージは[AttrTable]のメンバ変数に加える<br>
	*
	* @param manager XmlManager
	* @param table AttrTable
	* @return boolean true#   	正常終了。
	*				  false#	何らかのエラーが発生。
    */
	public synchronized boolean getRequest(XmlManager manager, AttrTable table) {

		// Compared with set, this dispatcher also serves DriveList, ODList and OcList. Each
		// handler clears table.record and sets recordName before adding results, so the reply
		// holds only this request's records.
		String command = table.tableName;

		//処理対象テーブルはＡＧ対応表か
   		if(AREA_GROUP_LIST.equals(command)) {
			this.getAreaGroupList(table);


		//処理対象テーブルはエリア名一覧テーブルか
   		}else if(AREA_LIST.equals(command)) {
			this.getAreaList(table);


		//処理対象テーブルは制御グループ情報入力テーブルか
   		}else if(MNET_GROUP_LIST.equals(command)) {
			this.getMnetGroupList(table);


		//処理対象テーブルは集中リモコングループ名称入力テーブルか
   		}else if(MNET_LIST.equals(command)) {
			this.getMnetList(table);


		//処理対象テーブルはドライブ情報テーブルか
   		}else if(DRIVE_LIST.equals(command)) {
   			this.getDriveList(table);


		//処理対象テーブルは外部入出力状態テーブルか
   		}else if(O_D_LIST.equals(command)) {
			this.getODList(table);


		//処理対象テーブルは連動統一制御入力テーブルか
   		}else if(INTERLOCK_LIST.equals(command)) {
			this.getInterlockList(table);


		//処理対象テーブルはビュー用画像一覧テーブルか
   		}else if(VIEW_INFO_LIST.equals(command)) {
			this.getViewInfoList(table);


		//処理対象テーブルはＤＤＣ情報一覧テーブルか
   		}else if(DDC_INFO_LIST.equals(command)) {
			this.getDdcInfoList(table);


		//処理対象テーブルは個別コントローラ登録テーブルか
   		}else if(MC_LIST.equals(command)) {
			this.getMcList(table);


		//処理対象テーブルは個別コントローラ名称管理テーブルか
   		}else if(MC_NAME_LIST.equals(command)) {
			this.getMcNameList(table);


		//処理対象テーブルはセントラルコントローラ登録テーブルか
   		}else if(OC_LIST.equals(command)) {
			this.getOcList(table);


		//処理対象テーブルはセントラルコントローラ名称管理テーブルか
   		}else if(OC_NAME_LIST.equals(command)) {
			this.getOcNameList(table);
		//処理対象テーブルはフロア＆グループ情報管理テーブルか
		}else if(FLOOR_GROUP_LIST.equals(command)) {
			this.getFloorGroupList(table);
		//処理対象テーブルはフロア名称管理テーブルか
		}else if(FLOOR_LIST.equals(command)) {
			this.getFloorList(table);

		//処理対象テーブルは独自テーブルではない
		}else {
			//エラーメッセージの生成
	  		String errMsg = OpenDuetError.getErrXmlMsg(command, "0001");

			table.msgStr = table.msgStr.concat(errMsg + "\r\n");
		}

		//処理成功判定
		if (table.msgStr.equals("")) {
		}else{
			//不正なGet依頼があったので失敗を示すフラグを送る
			return false;
		}
		//処理が正常に終了した場合は成功を示すフラグを送る
		return true;
    }

	/**
	 * ＡＧ対応表テーブルの登録削除再登録処理<br>
	 *
	 * ＡＧ対応表テーブルの登録の削除入力＆再登録をする<br>
	 *
	 * @param table AttrTable
    */
	private void setAreaGroupList(AttrTable table) {

		//先ず[AttrTable]のリスト属性を個別に見る
		for(int j=0; j < table.getListAttr().size();j++) {

			// List-level attributes are not accepted; each one is reported as 0101, but the
			// records are still processed and the table is still replaced.
			String valName = table.getListAttr().getAttrName(j);

			//エラーメッセージの生成
			String errMsg =
				OpenDuetError.getErrXmlMsg(valName, "0101");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");
		}

		//新しいテーブルを用意する
   		AreaGroupRecord[] areaGroupWork = new AreaGroupRecord[IC_ADDRESS_MAX + 1];

		//記録毎にビルド処理及び論理的チェック処理
		for(int i=0;i < table.getRecordCount() ;i++){

			//＜属性値取得＞
			//レコードを選択
			AttrRecord attrRec = table.getAttrRecord(i);
			//属性値の初期化
			String workArea = null;			//エリア番号
			String workGroup = null;		//ＧＲ番号
			String workModelID = null;		//機種コード

			//＜＜属性データの利用＞＞
			for(Enumeration e = attrRec.elements(); e.hasMoreElements();) {
				//属性オブジェクトの抜き出し
		  		Attr data = (Attr)e.nextElement();
				//属性名と属性値の取得
				String valName = data.getAttrName();
				String value = data.getAttrVal();

				//処理属性は「Area」か
				if ("Area".equals(valName)) {
					//属性値
					workArea = value;

				//処理属性は「Group」か
				}else if("Group".equals(valName)) {
					//属性値
					workGroup = value;

				//処理属性は「ModelID」か
				}else if("ModelID".equals(valName)) {
					//属性値
					workModelID = value;

				//処理対象属性は独自処理属性ではない
				}else {
					//エラーコードは0101
					String errMsg = OpenDuetError.getErrXmlMsg(valName, "0101");
					// An unknown attribute name is reported but does not reject the record; only a
					// missing or invalid known attribute does.
					table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				}
			}
			//＜＜属性データの利用終わり＞＞

			//＜＜属性＆属性値チェック＞＞
			//＜０．属性・属性値の必須チェック＞
			//＜０．－１　処理属性は「Area」か＞
			if(workArea == null) {
				//エラーコードは0102
				String errMsg = OpenDuetError.getErrXmlMsg("Area", "0102");
			  	// The required checks are chained with else-if, so a record missing both Area and
			  	// Group reports only Area.
			  	table.msgStr = table.msgStr.concat(errMsg + "\r\n");
			//＜０．－２　処理属性は「Group」か＞
			}else if(workGroup == null) {
				//エラーコードは0102
				String errMsg = OpenDuetError.getErrXmlMsg("Group", "0102");
			  	table.msgStr = table.msgStr.concat(errMsg + "\r\n");
			//＜０．－３　処理属性は「ModelID」か＞
			}else if(workModelID == null) {
				//エラーコードは0102
				String errMsg = OpenDuetError.getErrXmlMsg("ModelID", "0102");
			  	table.msgStr = table.msgStr.concat(errMsg + "\r\n");
			}else {

				//＜１．属性値の論理チェック＞
				//＜属性1	Area	エリア番号の範囲チェック＞
				Integer area = checkArea(workArea);
				if(area == null){
					//エラーコードは0201（Area属性情報エラー)
					String errMsg = OpenDuetError.getErrXmlMsg("Area" + "[" + workArea + "]", "0201");
				  	table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				//＜属性2	Group	グループ番号の範囲チェック＞
				}else{
					// ModelID is only format-checked by AreaGroupRecord.checkModelID; it is not
					// stored, and the new record keeps just area and group.
					Integer group = checkGroup(workGroup);
					if(group == null){
						//エラーコードは0201（Group属性情報エラー)
						String errMsg = OpenDuetError.getErrXmlMsg("Group" + "[" + workGroup + "]", "0201");
					  	table.msgStr = table.msgStr.concat(errMsg + "\r\n");
					//＜属性3	ModelID	機種コード書式チェック＞
					}else if (!AreaGroupRecord.checkModelID(workModelID)) {
						//エラーコードは0202（ModelID属性情報エラー)
						String errMsg = OpenDuetError.getErrXmlMsg("ModelID" + "[" + workModelID + "]", "0202");
					  	table.msgStr = table.msgStr.concat(errMsg + "\r\n");
					}else{
						//＜２．グループ番号の位置に設定する＞
				   		AreaGroupRecord agr = new AreaGroupRecord(area, group);
				   		// Indexed by group, so of two records for the same group the later one
				   		// wins. The new array replaces AreaGroupList even when some records were
				   		// rejected, so a rejected group ends up with no entry at all.
				   		areaGroupWork[group.intValue()] = agr;
					}
				}
			}
			//＜＜共通ＥＮＤ＞＞
		}

		//ＡＧ対応表をセットする
   		AreaGroupList = areaGroupWork;

		//＜＜＜ＡＧ対応表バックアップ＞＞＞
		this.backupAreaGroupList();
	}

	/**
	 * ＡＧ対応表テーブルの検索GET処理<br>
	 *
	 * ＡＧ対応表テーブル用のGetRequestの処理メソッドである<br>
	 *
	 * @param table AttrTable
    */
	private void getAreaGroupList(AttrTable table) {

   		//まず[AttrTable]のリスト属性を見る
		String areaNo = null;	//Area属性値
		// The optional Area list attribute picks the mode: absent lists every registered group
		// that has an AG entry, empty text lists registered groups without one, and a number lists
		// the groups in that area.
		for(int i=0; i < table.getListAttr().size();i++) {

   			//属性名
   			String valName = table.getListAttr().getAttrName(i);

   			//エリア番号による抽出
   			if("Area".equals(valName)) {
				//エリア番号属性値を取得
   				areaNo = table.getListAttr().getAttrValue(i);

   			}else{
				//エラーメッセージの生成
				String errMsg =
					OpenDuetError.getErrXmlMsg(valName, "0101");
					table.msgStr = table.msgStr.concat(errMsg + "\r\n");
			}

		}
		//レコード情報をリフレッシュする
		table.record.removeAllElements();
		//操作対象レコードを示す
		table.recordName = "AreaGroupRecord";


		Integer aNo = null;		//エリア番号の数値

		//＜＜ＡＧ対応表＞＞
		AreaGroupRecord[] areaGr = AreaGroupList;

		//属性が存在しない場合全ての要素を抽出
		if(areaNo == null) {

			// Entries for groups that isGroup does not find registered, meaning no devices and no
			// DC entries, are left out even though they stay stored.
			for(int i=IC_ADDRESS_MIN;i<=IC_ADDRESS_MAX;i++) {

				AreaGroupRecord work = areaGr[i];

				if (work != null) {
					//＜登録されているグループか＞
					if(this.isGroup(work.getGroup())){
						//＜＜中身の属性データの追加＞＞
						table.addRecord(work.getAttrRecord());
					}
				}
			}
		//属性値が空の場合はエリア未設定のグループを抽出
		}else if(areaNo.equals("")){
			// Each registered group lacking an AG entry is reported as a placeholder built by
			// AreaGroupRecord.getAttrRecord(group).
			for (int j=IC_ADDRESS_MIN;j<=IC_ADDRESS_MAX;j++) {
				//＜＜管理機器分のループ＞＞
				if (this.isGroup(j)){
					//＜対応表に無いグループはデータ無しレコードをセットする＞
					if (areaGr[j] == null) {
						//属性オブジェクトの挿入
						table.addRecord(AreaGroupRecord.getAttrRecord(j));
					}
				}
			}
		}else{
			//属性値のエリア番号を取得
			aNo = checkArea(areaNo);
			// An Area value that is not a number in 1..150 gives error 0201 and an empty result.
			if (aNo == null) {
				//エラーコードは0201（Area属性情報エラー)
				String errMsg = OpenDuetError.getErrXmlMsg("Area" + "[" + areaNo + "]", "0201");
			  	table.msgStr = table.msgStr.concat(errMsg + "\r\n");
			}else{
				for(int i=IC_ADDRESS_MIN;i<=IC_ADDRESS_MAX;i++) {

					AreaGroupRecord work = areaGr[i];
					//＜＜指定エリアのグループを抽出する＞＞
					if (work != null){ if(aNo.intValue() == work.getArea()) {
						//＜登録されているグループか＞
						if(this.isGroup(work.getGroup())){
							//＜＜中身の属性データの追加＞＞
							table.addRecord(work.getAttrRecord());
						}
					}}
				}
			}
		}
	}


   /**
	* ドライブ情報テーブルのGET処理<br>
	*
	* ドライブ情報をエリアごと、または全てのレコードを取り出す
	*
	* @param table AttrTable
    */
	private void getDriveList(AttrTable table) {
   		//まず[AttrTable]のリスト属性を見る
		String areaNo = null;	//Area属性値
		// Uses the same Area modes as getAreaGroupList, but each group's output is the live
		// DriveRecord from InsMnetManager, combined with the schedule, energy-saving and setback
		// flags and the schedule code; a group whose DriveRecord is null is left out.
		for(int i=0; i < table.getListAttr().size();i++) {

   			//属性名
   			String valName = table.getListAttr().getAttrName(i);

   			//エリア番号による抽出
   			if("Area".equals(valName)) {
				//エリア番号属性値を取得
   				areaNo = table.getListAttr().getAttrValue(i);

   			}else{
				//エラーメッセージの生成
				String errMsg =
					OpenDuetError.getErrXmlMsg(valName, "0101");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");
			}

		}
		//レコード情報をリフレッシュする
		table.record.removeAllElements();
		//操作対象レコードを示す
		table.recordName = "DriveRecord";

		//＜＜各レコード情報＞＞
		AreaGroupRecord[] areaGr = AreaGroupList;

		Integer aNo = null;		//エリア番号の数値
		//属性が存在しない場合全ての要素を抽出
		if(areaNo == null) {
			for(int i=IC_ADDRESS_MIN;i<=IC_ADDRESS_MAX;i++) {
				AreaGroupRecord work = areaGr[i];
				if (work != null) {
					int group = work.getGroup();
					//＜登録されているグループか＞
					if(this.isGroup(group)){

						DriveRecord drive =
							Manager.InsMnetManager.getDriveRecord(group);
						if (drive != null){
							//スケジュール、省エネ、セットバックの状態を得る
							boolean timeSch = Manager.InsScheduleControl.isSchedule(group);
							boolean energy = Manager.InsEnergyControl.isEnergyControl(group);
							boolean setback = Manager.InsSetbackControl.isSetbackControl(group);
							String schCode = Manager.InsScheduleControl.getScheduleAvail(group);
							//＜＜中身の属性データの追加＞＞
							table.addRecord(drive.getAttrRecord(MnetGroupUtil.changeSchedule(timeSch), MnetGroupUtil.changeEnergyControl(energy), MnetGroupUtil.changeSetbackControl(setback), schCode));
						}
					}
				}
			}
		//属性値が空の場合はエリア未設定のグループを抽出
		}else if(areaNo.equals("")){
			// Empty Area text selects registered groups with no AG entry, and their drive state is
			// read live in the same way.
			for (int j=IC_ADDRESS_MIN;j<=IC_ADDRESS_MAX;j++) {
				//＜＜管理機器分のループ＞＞
				if (this.isGroup(j)){
					if (areaGr[j] == null) {
						DriveRecord drive =
							Manager.InsMnetManager.getDriveRecord(j);
						if (drive != null){
							//スケジュール、省エネ、セットバックの状態を得る
							boolean timeSch = Manager.InsScheduleControl.isSchedule(j);
							boolean energy = Manager.InsEnergyControl.isEnergyControl(j);
							boolean setback = Manager.InsSetbackControl.isSetbackControl(j);
							String schCode = Manager.InsScheduleControl.getScheduleAvail(j);
							//属性オブジェクトの挿入
							table.addRecord(drive.getAttrRecord(MnetGroupUtil.changeSchedule(timeSch), MnetGroupUtil.changeEnergyControl(energy), MnetGroupUtil.changeSetbackControl(setback), schCode));
						}
					}
				}
			}
		//指定エリアのグループを抽出する
		}else{
			//属性値のエリア番号を取得
			aNo = checkArea(areaNo);
			if (aNo == null) {
				//エラーコードは0201（Area属性情報エラー)
				String errMsg = OpenDuetError.getErrXmlMsg("Area" + "[" + areaNo + "]", "0201");
			  	table.msgStr = table.msgStr.concat(errMsg + "\r\n");
			}else{
				// Only groups whose AG entry names the requested area are queried; the AG table is
				// the only link between area and group here.
				for(int i=IC_ADDRESS_MIN;i<=IC_ADDRESS_MAX;i++) {

					AreaGroupRecord work = areaGr[i];
					//＜＜指定エリアのグループを抽出する＞＞
					if (work != null){ if(aNo.intValue() == work.getArea()) {
						int group = work.getGroup();
						//＜登録されているグループか＞
						if(this.isGroup(group)){
							DriveRecord drive =
								Manager.InsMnetManager.getDriveRecord(group);

							if (drive != null){
								//スケジュール、省エネ、セットバックの状態を得る
								boolean timeSch = Manager.InsScheduleControl.isSchedule(group);
								boolean energy = Manager.InsEnergyControl.isEnergyControl(group);
								boolean setback = Manager.InsSetbackControl.isSetbackControl(group);
								String schCode = Manager.InsScheduleControl.getScheduleAvail(group);
								//＜＜中身の属性データの追加＞＞
								table.addRecord(drive.getAttrRecord(MnetGroupUtil.changeSchedule(timeSch), MnetGroupUtil.changeEnergyControl(energy), MnetGroupUtil.changeSetbackControl(setback), schCode));
							}
						}
					}}
				}
			}
		}
	}

	/**
	 * 外部入出力状態テーブルのGET処理<br>
	 * @param table AttrTable
	 */
	private void getODList(AttrTable table) {
   		//リスト属性は受け付けない
		for(int i=0; i < table.getListAttr().size();i++) {

   			//属性名
   			String valName = table.getListAttr().getAttrName(i);
			//エラーメッセージの生成
			String errMsg =
				OpenDuetError.getErrXmlMsg(valName, "0101");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");
 		}
		//レコード情報をリフレッシュする
		table.record.removeAllElements();
		//操作対象レコードを示す
		table.recordName = "ODRecord";

		// Central controller addresses 51..100 are queried live and addresses without a record are
		// skipped; no stored table is involved.
		for(int i = OC_ADDRESS_MIN; i <= OC_ADDRESS_MAX; i++) {
			ODRecord odr = Manager.InsMnetManager.getODRecord(i);
			if (odr != null) {
				//属性オブジェクトの挿入
				table.addRecord(odr.getAttrRecord());
			}
		}
	}

   /**
	* エリア名一覧テーブル登録削除再登録処理<br>
	*
	* エリア名一覧テーブルの登録の削除入力＆再登録をする<br>
	*
	* @param table AttrTable
    */
	private void setAreaList(AttrTable table) {

		//先ず[AttrTable]のリスト属性を個別に見る
		for (int j=0;j<table.getListAttr().size();j++) {

			// List-level attributes are rejected as 0101 while the records are still processed.
			String valName = table.getListAttr().getAttrName(j);

			//エラーメッセージの生成
			String errMsg =
				OpenDuetError.getErrXmlMsg(valName, "0101");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");


		}

		//新しいテーブルを用意する
   		AreaRecord[] areaWork = new AreaRecord[150 + 1];

		//記録毎にビルド処理及び論理的チェック処理
		for(int i=0;i < table.getRecordCount() ;i++){

			//＜属性値取得＞
			//レコードを選択
			AttrRecord attrRec = table.getAttrRecord(i);
			//属性値の初期化
			String workArea = null;			//エリア番号
			String workAreaName = null;		//エリア名

			//＜＜属性データの利用＞＞
			for(Enumeration e = attrRec.elements(); e.hasMoreElements();) {
				//属性オブジェクトの抜き出し
		  		Attr data = (Attr)e.nextElement();
				//属性名と属性値の取得
				String valName = data.getAttrName();
				String value = data.getAttrVal();

				//処理属性は「Area」か
				if ("Area".equals(valName)) {
					//属性値
					workArea = value;

				//処理属性は「AreaName」か
				}else if("AreaName".equals(valName)) {
					//属性値
					workAreaName = value;

				//処理対象属性は独自処理属性ではない
				}else {
					//エラーコードは0101
					String errMsg =
						OpenDuetError.getErrXmlMsg(valName, "0101");
						table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				}
			}
			//＜＜属性データの利用終わり＞＞

			//＜＜属性＆属性値チェック＞＞
			//＜０．属性・属性値の必須チェック＞
			//＜０．－１　処理属性は「Area」か＞
			if(workArea == null) {
				//エラーコードは0102
				String errMsg = OpenDuetError.getErrXmlMsg("Area", "0102");
			  	table.msgStr = table.msgStr.concat(errMsg + "\r\n");
			//＜０．－２　処理属性は「AreaName」か＞
			}else if(workAreaName == null) {
				//エラーコードは0102
				String errMsg = OpenDuetError.getErrXmlMsg("AreaName", "0102");
			  	table.msgStr = table.msgStr.concat(errMsg + "\r\n");
			}else {

				//＜１．属性値の論理チェック＞
				//＜属性1	Area	エリア番号の範囲チェック＞
				Integer area = checkArea(workArea);
				if(area == null){
					//エラーコードは0201（Area属性情報エラー)
					String errMsg = OpenDuetError.getErrXmlMsg("Area" + "[" + workArea + "]", "0201");
				  	table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				//＜属性2　AreaName 名称書式チェック＞
				}else{
					// AreaRecord.checkAreaName returns the name to store, or null on rejection;
					// the returned value, not the raw input, goes into the record.
					String areaName = AreaRecord.checkAreaName(workAreaName);
					if ( areaName == null ) {
						//エラーコードは0201（AreaName属性情報エラー)
						String errMsg = OpenDuetError.getErrXmlMsg("AreaName" + "[" + workAreaName + "]", "0201");
					  	table.msgStr = table.msgStr.concat(errMsg + "\r\n");
					}else{
						//＜２．エリア番号の位置に設定する＞
				   		AreaRecord agr = new AreaRecord(area, areaName);
				   		// Placed by area number, so a later record for the same area replaces an
				   		// earlier one; rejected areas vanish when AreaList is swapped below.
				   		areaWork[area.intValue()] = agr;
					}
				}
			}
			//＜＜共通ＥＮＤ＞＞
		}

		//エリア名一覧テーブルをセットする
   		AreaList = areaWork;

		//＜＜＜エリア名一覧テーブルバックアップ＞＞＞
		this.backupAreaList();
	}

	/**
	 * エリア名一覧テーブルの登録情報の取得処理<br>
	 * @param table AttrTable
	 */
	private void getAreaList(AttrTable table) {

   		//リスト属性は受け付けない
		for(int i=0; i < table.getListAttr().size();i++) {

   			//属性名
   			String valName = table.getListAttr().getAttrName(i);
			//エラーメッセージの生成
			String errMsg =
				OpenDuetError.getErrXmlMsg(valName, "0101");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");
		}
		//レコード情報をリフレッシュする
		table.record.removeAllElements();
		//操作対象レコードを示す
		table.recordName = "AreaRecord";

		//＜＜各情報＞＞
		AreaGroupRecord[] areaGr = AreaGroupList;
		AreaRecord[] areaNaL = AreaList;
		// areaRe remembers areas already written, so each area appears once, in the order of the
		// first registered group that uses it. Example: groups 1 and 2 in area 5 and group 3 in
		// area 2 yield area 5, then area 2.
		Vector areaRe = new Vector();
		//＜＜管理機器分＞＞
	   	for(int i = IC_ADDRESS_MIN;i<=IC_ADDRESS_MAX;i++) {
				//＜＜対応表を取り出す＞＞
			AreaGroupRecord agRe = areaGr[i];
			if(agRe != null){
				Integer area =
							new Integer(agRe.getArea());
				//＜未出力のエリアで、登録されているグループか＞
		   		if(!areaRe.contains(area) && this.isGroup(i)) {
					// An area in use without a stored name is reported with an empty name rather
					// than skipped.
					AreaRecord aRe = areaNaL[area.intValue()];
					if(aRe != null){
							//＜＜記録データがある場合その記録を書き出す＞＞
							table.addRecord(aRe.getAttrRecord());
					}else{
							//＜＜その記録データが無い場合空のデータを書き出す＞＞
							table.addRecord(AreaRecord.getAttrRecord(area.toString(),""));
					}
						//＞使用済みエリアを記録
					areaRe.addElement(area);
				}
			}
		}
	}

   /**
	* 制御グループ情報入力テーブル登録削除再登録処理<br>
	*
	* 制御グループ情報入力テーブルの登録の削除入力＆再登録をする<br>
	*
	* @param table AttrTable
    */
	private void setMnetGroupList(AttrTable table) {

		//先ず[AttrTable]のリスト属性を個別に見る
		for (int j=0;j<table.getListAttr().size();j++) {

			// List-level attributes are rejected as 0101. The records built here are only stored
			// as MnetGroupList, not sent or saved; mainControl sends them in its next period and
			// then clears them, and until then getMnetGroupList reports them.
			String valName = table.getListAttr().getAttrName(j);

			//エラーメッセージの生成
			String errMsg =
				OpenDuetError.getErrXmlMsg(valName, "0101");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");
		}

		//一時テーブルの生成
		Vector groupRecord = new Vector(table.getRecordCount());


		//記録毎にビルド処理及び論理的チェック処理
		for(int i = 0; i < table.getRecordCount(); i++){

			//＜属性値取得＞
			//レコードを選択
			AttrRecord attrRec = table.getAttrRecord(i);

			//属性値の初期化
			String workGroup = null;		//ＧＲ番号
			String workModel = null;		//機種コード
			String workAddress = null;		//アドレス
			String workContact = null;		//接点アドレス

			//＜＜属性データの利用＞＞
			for(Enumeration e = attrRec.elements(); e.hasMoreElements();) {
				//属性オブジェクトの抜き出し
		  		Attr data = (Attr)e.nextElement();
				//属性名と属性値の取得
				String valName = data.getAttrName();
				String value = data.getAttrVal();

				//処理属性は「Group」か
				if ("Group".equals(valName)) {
					//属性値
					workGroup = value;

				//処理属性は「Model」か
			}else if("Model".equals(valName)) {
					//属性値
					workModel = value;

				//処理属性は「Address」か
				}else if("Address".equals(valName)) {
					//属性値
					workAddress = value;

				//処理属性は「Contact」か
				}else if("Contact".equals(valName)) {
					//属性値
					workContact = value;

				//処理対象属性は独自処理属性ではない
				}else{
					//エラーコードは0101
					String errMsg =
						OpenDuetError.getErrXmlMsg(valName, "0101");
						table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				}
			}
			//＜＜属性データの利用終わり＞＞

			//＜＜属性＆属性値チェック＞＞
			//＜０．属性・属性値の必須チェック＞
			//＜０．－１　処理属性は「Group」か＞
			if(workGroup == null) {
				//エラーコードは0102
				String errMsg = OpenDuetError.getErrXmlMsg("Group", "0102");
			  	table.msgStr = table.msgStr.concat(errMsg + "\r\n");
			//＜０．－２　処理属性は「Model」か＞
			}else if(workModel == null) {
				//エラーコードは0102
				String errMsg = OpenDuetError.getErrXmlMsg("Model", "0102");
			  	table.msgStr = table.msgStr.concat(errMsg + "\r\n");
			//＜０．－３　処理属性は「Address」か＞
			}else if(workAddress == null) {
				//エラーコードは0102
				String errMsg = OpenDuetError.getErrXmlMsg("Address", "0102");
			  	table.msgStr = table.msgStr.concat(errMsg + "\r\n");
			} else {
				//＜１．属性値の論理チェック＞
				//＜属性1	Group	グループ番号の範囲チェック＞
				Integer group = checkGroup(workGroup);
				if(group == null){
					//エラーコードは0201（Group属性情報エラー)
					String errMsg = OpenDuetError.getErrXmlMsg("Group" + "[" + workGroup + "]", "0201");
				  	table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				//＜属性2	Model	機種名の書式チェック＞
				}else if (MnetGroupRecord.checkModel(workModel) == null) {
					//エラーコードは0202（Model属性情報エラー)
					String errMsg = OpenDuetError.getErrXmlMsg("Model" + "[" + workModel + "]", "0202");
				  	table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				//＜属性3	Address	アドレスの範囲チェック＞
				}else{
					// The address range comes from MnetGroupRecord.checkAddress, not from
					// checkICAddress; mainControl still range-checks addresses before indexing its
					// own arrays.
					Integer address = MnetGroupRecord.checkAddress(workAddress);
					if(address == null){
						//エラーコードは0201（Address属性情報エラー)
						String errMsg = OpenDuetError.getErrXmlMsg("Address" + "[" + workAddress + "]", "0201");
					  	table.msgStr = table.msgStr.concat(errMsg + "\r\n");
					}else{
						Integer contact = null;
						//＜属性4	Contact	＞
						if(workContact != null){
							//属性が接点アドレスを持っていた場合接点の正当チェックを行う
							contact = MnetGroupRecord.checkContact(workContact);
							// An invalid Contact rejects only this record; continue skips to the
							// next one, and the lines already appended still make the request
							// fail.
							if (contact == null) {
								//エラーコードは0201（Contact属性情報エラー)
								String errMsg = OpenDuetError.getErrXmlMsg("Contact" + "[" + workContact + "]", "0201");
							  	table.msgStr = table.msgStr.concat(errMsg + "\r\n");
							  	continue;
							}
						}
						//＜＞チェックが終わったら新しいインスタンスを作成してvectorに挿入する。
						if (contact == null){
							//＜＞接点アドレスを持っていない場合
							groupRecord.addElement(new MnetGroupRecord(group.intValue(), workModel, address.intValue()));
						}else {
							//＜＞接点アドレスを持っていた場合
							groupRecord.addElement(new MnetGroupRecord(group.intValue(), workModel, address.intValue(), contact));
						}
					}
				}
			}
			//＜＜共通ＥＮＤ＞＞
		}

		//登録情報入力テーブルにセットする
		MnetGroupList = groupRecord;
	}
   /**
	* 制御グループ情報入力テーブルの抽出処理<br>
	*
	* 全グループ、または指定グループの機器情報を抽出する
	*
	* @param table AttrTable
    */
	private void getMnetGroupList(AttrTable table){

   		//まず[AttrTable]のリスト属性を見る
   		String workGroup = null;		//ＧＲ番号

   		String valName = null;	//属性名
   		String valValue = null;	//属性値

		// Group is the only accepted list attribute; any other name is a 0101 error but does not
		// stop the lookup.
		for(int i=0; i < table.getListAttr().size();i++) {
   			//属性名
   			valName = table.getListAttr().getAttrName(i);
   			//属性値
			valValue = table.getListAttr().getAttrValue(i);

			//グループ属性
   			if ("Group".equals(valName)) {
   				workGroup = valValue;

   			//有効な属性名はこれ一つだけ
   			}else {
				//エラーコード0101
				String errMsg =
				OpenDuetError.getErrXmlMsg(valName, "0101");
					table.msgStr = table.msgStr.concat(errMsg + "\r\n");
			}

		}
		//レコード情報をリフレッシュする
		table.record.removeAllElements();
		//操作対象レコードを示す
		table.recordName = "MnetGroupRecord";

		//一時テーブル（新規登録データ用テーブル）の読み込み
		Vector wkMG = MnetGroupList;
		//DC用グループ情報ベクター配列
		Vector[] dcGroupA = DCUnitA;

		Integer wkZonG = null;

   		//属性が存在しない場合全ての要素を抽出
   		if(workGroup == null) {
			//＜＜Mnetグループ新規情報の抽出＞＞
			if(wkMG != null) {
				// While a registration is pending, its records are returned instead of the live
				// state, so a reader sees what will be sent rather than what is on the network.
				Debug.Trace("J MGL");
				Enumeration data = wkMG.elements();
				while (data.hasMoreElements()) {

					MnetGroupRecord work = (MnetGroupRecord)data.nextElement();

					table.addRecord(work.getAttrRecord());
				}
			//＜＜機器登録情報の抽出＞＞
			}else{
				// Live mode lists, for each group, the devices from getGroup, and then the group's
				// DC contacts as separate records.
				for(int ix=1; ix<=IC_ADDRESS_MAX; ix++) {

					Enumeration enus = this.getGroup(ix).elements();

					while (enus.hasMoreElements()) {

						ModelAddress modA = (ModelAddress)enus.nextElement();
						int modelCd = modA.getModel();		//機種コード
						int address = modA.getAddress();	//製品アドレス
						// The sub-model is looked up per device address from the manager, and both
						// codes are turned into text by MnetModelUtil.
						int SubModelCd = Manager.InsMnetManager.getSubModel(address);
						String model = MnetModelUtil.changeModel(modelCd);
						String sub = MnetModelUtil.changeSubModel(SubModelCd);
						//属性オブジェクトの挿入
						table.addRecord(MnetGroupRecord.getAttrRecord(ix, model, sub, address, null));
					}

					// DC entries are listed under the group they were requested for, with model
					// "DC", no sub-model and their contact number.
					Vector dataDC = dcGroupA[ix];

					if (dataDC != null) {
						Enumeration enus2 = dataDC.elements();

						while (enus2.hasMoreElements()) {

							DCData dcD = (DCData)enus2.nextElement();

							int address = dcD.getAddress();			//製品アドレス
							Integer cont = new Integer(dcD.getContact());		//接点アドレス

							//属性オブジェクトの挿入
							table.addRecord(MnetGroupRecord.getAttrRecord(ix, "DC", null, address, cont));
						}
					}
				}
			}
		//指定グループを抽出する
		}else{
			//属性値のグループ番号を取得
			wkZonG = checkGroup(workGroup);
			// A Group value outside 1..50 gives error 0201 and no records.
			if (wkZonG == null) {
				//エラーコードは0201（Group属性情報エラー)
				String errMsg = OpenDuetError.getErrXmlMsg("Group" + "[" + workGroup + "]", "0201");
			  	table.msgStr = table.msgStr.concat(errMsg + "\r\n");
			//＜＜新規登録データがあればそちらから抽出する＞＞
			}else if(wkMG != null) {
				Debug.Trace("J MGL");
				//データを検索する
				Enumeration data = wkMG.elements();

				while (data.hasMoreElements()) {

					MnetGroupRecord work = (MnetGroupRecord)data.nextElement();

					// From the pending list, only records of the requested group are returned.
					if (work.getGroup() == wkZonG.intValue()) {
						//＜＞中身の属性データの追加＞＞
						table.addRecord(work.getAttrRecord());

					}
				}
			//＜＞機器登録情報の抽出＞＞
			}else{

					// Same live lookup as above, narrowed to one group; a DC native group yields
					// no devices here because getGroup hides it.
					Enumeration enus = this.getGroup(wkZonG).elements();

					while (enus.hasMoreElements()) {

						ModelAddress modA = (ModelAddress)enus.nextElement();

						int modelCd = modA.getModel();		//機種コード
						int address = modA.getAddress();	//製品アドレス
						int SubModelCd = Manager.InsMnetManager.getSubModel(address);
						String model = MnetModelUtil.changeModel(modelCd);
						String sub = MnetModelUtil.changeSubModel(SubModelCd);
						//属性オブジェクトの挿入
						table.addRecord(MnetGroupRecord.getAttrRecord(wkZonG.intValue(), model, sub, address, null));
					}

					Vector dataDC = dcGroupA[wkZonG.intValue()];

					if (dataDC != null) {
						Enumeration enus2 = dataDC.elements();

						while (enus2.hasMoreElements()) {

							DCData dcD = (DCData)enus2.nextElement();

							int address = dcD.getAddress();			//製品アドレス
							Integer cont = new Integer(dcD.getContact());		//接点アドレス

							//属性オブジェクトの挿入
							table.addRecord(MnetGroupRecord.getAttrRecord(wkZonG.intValue(), "DC", null, address, cont));
						}
					}
			}
		}
	}
   /**
	* 集中リモコン名称入力テーブルの登録削除再登録処理<br>
	*
	* 集中リモコン名称入力テーブルの登録の削除入力＆再登録をする<br>
	* @param table AttrTable
    */
	private void setMnetList(AttrTable table) {

		//リスト属性の有無をチェック
		for(int j=0; j < table.getListAttr().size();j++) {

			// List-level attributes are rejected as 0101.
			String valName = table.getListAttr().getAttrName(j);

			//エラーメッセージの生成
			String errMsg =
				OpenDuetError.getErrXmlMsg(valName, "0101");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");

		}

		//新しいテーブルを用意する
		MnetRecord[] mNetMas = new MnetRecord[IC_ADDRESS_MAX + 1];

		for(int i = 0; i < table.getRecordCount() ;i++){

			//＜属性値取得＞
			//レコードを選択
			AttrRecord attrRec = table.getAttrRecord(i);

			String workGroup = null;		//ＧＲ番号
			String workGroupName = null;	//ＧＲ名称

			//＜＜属性データの利用＞＞
			for(Enumeration e = attrRec.elements(); e.hasMoreElements();) {
				//属性オブジェクトの抜き出し
		  		Attr data = (Attr)e.nextElement();
				//属性名と属性値の取得
				String valName = data.getAttrName();
				String value = data.getAttrVal();

				//処理属性は「Group」か
				if ("Group".equals(valName)) {
					//属性値
					workGroup = value;

				//処理属性は「GroupNameWeb」か
				}else if("GroupNameWeb".equals(valName)) {
					//属性値
					workGroupName = value;

				//処理対象属性は独自処理属性ではない
				}else{
					//エラーコード0101
					String errMsg =
						OpenDuetError.getErrXmlMsg(valName, "0101");
						table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				}
			}
			//＜＜属性データの利用終わり＞＞

			//＜＜属性＆属性値チェック＞＞
			//＜０．属性・属性値の必須チェック＞
			//＜０．－１　処理属性は「Group」か＞
			if(workGroup == null) {
				//エラーコードは0102
				String errMsg = OpenDuetError.getErrXmlMsg("Group", "0102");
			  	table.msgStr = table.msgStr.concat(errMsg + "\r\n");
			//＜０．－２　処理属性は「GroupNameWeb」か＞
			}else if(workGroupName == null) {
				//エラーコードは0102
				String errMsg = OpenDuetError.getErrXmlMsg("GroupNameWeb", "0102");
			  	table.msgStr = table.msgStr.concat(errMsg + "\r\n");
			} else {
				//＜１．属性値の論理チェック＞
				//＜属性1	Group	グループ番号の範囲チェック＞
				Integer group = checkGroup(workGroup);
				if(group == null){
					//エラーコードは0201（Group属性情報エラー)
					String errMsg = OpenDuetError.getErrXmlMsg("Group" + "[" + workGroup + "]", "0201");
				  	table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				}else{
					//＜属性2	GroupNameWeb	名称の書式チェック＞
					String groupNameW = MnetRecord.checkGroupNameWeb(workGroupName);
					// MnetRecord.checkGroupNameWeb returns the name to store, or null; a rejected
					// name leaves that group unnamed once MnetList is swapped.
					if ( groupNameW == null ) {
						//エラーコードは0201（GroupNameWeb属性情報エラー)
						String errMsg = OpenDuetError.getErrXmlMsg("GroupNameWeb" + "[" + workGroupName + "]", "0201");
					  	table.msgStr = table.msgStr.concat(errMsg + "\r\n");
					}else{
						//＜２．グループ番号の位置に設定する＞
				   		MnetRecord mnetR = new MnetRecord(group, groupNameW);
				   		// A later record for the same group overwrites an earlier one; the array
				   		// then replaces MnetList wholesale and is saved.
				   		mNetMas[group.intValue() ] = mnetR;
					}
				}
			}
			//＜＜共通ＥＮＤ＞＞
		}

		//Mnet制御情報テーブルをセットする
   		MnetList = mNetMas;

		//＜＜＜Mnet制御情報テーブルバックアップ＞＞＞
		this.backupMnetList();
	}

   /**
	* 集中リモコングループ名称入力テーブルの抽出処理<br>
	*
	* 登録されているグループの名称を返す
	*
	* @param table AttrTable
    */
	private void getMnetList(AttrTable table) {

		for(int i=0; i < table.getListAttr().size();i++) {
   			//属性名
   			String valName = table.getListAttr().getAttrName(i);
			//エラーメッセージの生成
			String errMsg =
				OpenDuetError.getErrXmlMsg(valName, "0101");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");
 		}

		//レコード情報をリフレッシュする
		table.record.removeAllElements();
		//操作対象レコードの設定
		table.recordName = "MnetRecord";

		//＜＜各レコード情報＞＞
		MnetRecord[] mNetMas = MnetList;
		// Every registered group gets a record, either its stored name or an empty name, so the
		// reply's length follows registration rather than the stored table.
		for(int i = IC_ADDRESS_MIN; i <= IC_ADDRESS_MAX; i++) {
			if(this.isGroup(i)){
				MnetRecord mN = mNetMas[i];
				if(mN != null){
					//＜＜中身の属性データの追加＞＞
					table.addRecord(mN.getAttrRecord());

				}else{
					//＞名称未登録のグループは空の名称で返す
					table.addRecord(MnetRecord.getAttrRecord(Integer.toString(i), ""));
				}
			}
		}
	}

   /**
	* 表示グループ名の問い合わせ<br>
	*
	* @param group int 要求されたグループ番号
	* @return String 入力された名前　または　空文字
    */
	public String getGroupNameWeb(int group) {

		// A group out of range or without a name gives "" rather than null.
		String Rtn = "";

		//	グループ番号の範囲チェック
		if(checkGroup(group)){

			//＜＜各レコード情報＞＞
			MnetRecord mNetM = MnetList[group];

			//＜レコードが入っているか＞
			if (mNetM != null) {
				Rtn =  mNetM.getGroupNameWeb();
			}
		}
		return Rtn;
	}

   /**
	* 表示エリア名の問い合わせ<br>
	*
	* @param area int 要求されたエリア番号
	* @return String 入力されたエリアの名前　または　空文字
    */
	public String getAreaName(int area) {

		// An area out of range or without a name gives "" rather than null.
		String Rtn = "";

		//	エリア番号の範囲チェック
		if(checkArea(area)){

			//＜＜各レコード情報＞＞
			AreaRecord aNM = AreaList[area];

			//＜レコードが入っているか＞
			if (aNM != null) {
				Rtn =  aNM.getAreaName();
			}
		}
		return Rtn;
	}


   /**
	* 連動統一制御入力テーブルの登録削除再登録処理<br>
	*
	* 連動統一制御入力テーブルの登録の削除入力＆再登録をする<br>
	*
	* @param table AttrTable
    */
	private void setInterlockList(AttrTable table) {
		//先ず[AttrTable]のリスト属性を個別に見る
		for (int j = 0; j < table.getListAttr().size(); j++) {
			// List-level attributes are rejected as 0101.
			String valName = table.getListAttr().getAttrName(j);

			//エラーメッセージの生成
			String errMsg = OpenDuetError.getErrXmlMsg(valName, "0101");
			table.msgStr = table.msgStr.concat(errMsg + "\r\n");
		}

		//一時テーブルの生成
		Vector intl = new Vector(table.getRecordCount());

		//記録毎にビルド処理及び論理的チェック処理
		for (int i = 0; i < table.getRecordCount(); i++) {

			//＜属性値取得＞
			//レコードを選択
			AttrRecord attrRec = table.getAttrRecord(i);
			//属性値の初期化
			String workAddress = null;
			String workModel = null;
			String workBaseAddress = null;

			//＜＜属性データの利用＞＞
			for (Enumeration e = attrRec.elements(); e.hasMoreElements();) {

				//属性オブジェクトの抜き出し
				Attr data = (Attr) e.nextElement();
				//属性名と属性値の取得
				String valName = data.getAttrName();
				String value = data.getAttrVal();

				//処理属性は「Address」か
				if ("Address".equals(valName)) {
					//属性値
					workAddress = value;

				//処理属性は「Model」か
				} else if ("Model".equals(valName)) {
					//属性値
					workModel = value;

				//処理属性は「BaseAddress」か
				} else if ("BaseAddress".equals(valName)) {
					//属性値
					workBaseAddress = value;

				//処理対象属性は独自処理属性ではない
				} else {
					//エラーコードは0101
					String errMsg =
						OpenDuetError.getErrXmlMsg(valName, "0101");
					table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				}
			}

			//＜＜属性データの利用終わり＞＞

			//＜＜属性＆属性値チェック＞＞
			//＜０．属性・属性値の必須チェック＞
			//＜０．－１　処理属性は「Address」か＞
			if (workAddress == null) {
				//エラーコードは0102
				String errMsg = OpenDuetError.getErrXmlMsg("Address", "0102");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");

			//＜０．－２　処理属性は「Model」か＞
			} else if (workModel == null) {
				//エラーコードは0102
				String errMsg = OpenDuetError.getErrXmlMsg("Model", "0102");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");

			//＜０．－３　処理属性は「BaseAddress」か＞
			} else if (workBaseAddress == null) {
				//エラーコードは0102
				String errMsg = OpenDuetError.getErrXmlMsg("BaseAddress", "0102");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");

			} else {

				//＜１．属性値の論理チェック＞
				//＜属性1	Address	アドレスの範囲チェック＞
				Integer address = InterlockRecord.checkAddress(workAddress);
				if (address == null) {

					//エラーコードは0201（Address属性情報エラー)
					String errMsg = OpenDuetError.getErrXmlMsg("Address" + "[" + workAddress + "]", "0201");
					table.msgStr = table.msgStr.concat(errMsg + "\r\n");

				//＜属性2	Model	機種コードの書式チェック＞
				} else {

					// Model is validated and stored in the record, but mainControl sends only the
					// address and base address to the manager.
					Integer model = InterlockRecord.checkModel(workModel);
					if (model == null) {
						//エラーコードは0202（Model属性情報エラー)
						String errMsg = OpenDuetError.getErrXmlMsg("Model" + "[" + workModel + "]", "0202");
						table.msgStr = table.msgStr.concat(errMsg + "\r\n");

					//＜属性3	BaseAddress	アドレスの範囲チェック＞
					} else {

						// Each valid record is appended, so duplicates are kept and sent in input
						// order; like the other pending inputs, the list is neither saved nor sent
						// until mainControl runs.
						Integer baseAddress = InterlockRecord.checkBaseAddress(workBaseAddress);
						if (baseAddress == null) {

							//エラーコードは0201（BaseAddress属性情報エラー)
							String errMsg = OpenDuetError.getErrXmlMsg("BaseAddress" + "[" + workBaseAddress + "]", "0201");
							table.msgStr = table.msgStr.concat(errMsg + "\r\n");

						} else {
							//＜＞チェックが終わったら新しいインスタンスを作成してvectorに挿入する。
							intl.addElement(new InterlockRecord(address, model, baseAddress));
						}
					}
				}
			}
			//＜＜共通ＥＮＤ＞＞
		}

		//登録情報入力テーブルにセットする
		InterlockList = intl;
	}
   /**
	* 連動統一制御入力テーブルの抽出処理<br>
	*
	* @param table AttrTable
    */
	private void getInterlockList(AttrTable table){

		for(int i=0; i < table.getListAttr().size();i++) {
   			//属性名
   			String valName = table.getListAttr().getAttrName(i);
			//エラーメッセージの生成
			String errMsg =
				OpenDuetError.getErrXmlMsg(valName, "0101");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");
 		}

		//レコード情報をリフレッシュする
		table.record.removeAllElements();
		//操作対象レコードを示す
		table.recordName = "InterlockRecord";
		//一時テーブル（新規登録データ用テーブル）の読み込み
		Vector wkMG = InterlockList;

		// A pending interlock list is returned as stored; otherwise the live interlock state is
		// read from the manager.
		if(wkMG != null) {
			Debug.Trace("J IL");
			Enumeration data = wkMG.elements();

			while (data.hasMoreElements()) {
				// A runtime failure on one element, such as a failed cast, drops only that
				// element.
				try{
					InterlockRecord work = (InterlockRecord)data.nextElement();
					//属性オブジェクトの挿入
					table.addRecord(work.getAttrRecord());
				}catch(RuntimeException e) {
					//　なにもしない
				}
			}
		}else{
			//＜＜現時点のＭｎｅｔ上の連動統一状態を返す＞＞
			for(int i=1;i<=IC_ADDRESS_MAX;i++){
				try{
					int model = Manager.InsMnetManager.getModel(i);
					// A model value of 99 skips the address; any value other than 2 is reported as
					// 1, so every live record carries model 1 or 2.
					if ( model != 99) {
						if (model != 2) {
							model = 1;
						}
						// One record per Integer in the manager's interlock list for this address;
						// the try covers a failure for one address without ending the loop.
						Enumeration en = Manager.InsMnetManager.GetInterlockInfo(i).elements();
						while(en.hasMoreElements()){
							//属性オブジェクトの挿入
							table.addRecord(
								InterlockRecord.getAttrRecord(i, model, ((Integer) en.nextElement() ).intValue()
									)
							);
						}
					}
				}catch(RuntimeException e) {
					//　なにもしない
				}
			}
		}
	}

   /**
	* ビュー用画像一覧テーブルの登録削除再登録処理<br>
	*
	* ビュー用画像一覧テーブルの登録の削除入力＆再登録をする<br>
	*
	* @param table AttrTable
    */
	private void setViewInfoList(AttrTable table) {
		// List-level attributes are rejected as 0101.
		for (int j = 0; j < table.getListAttr().size(); j++) {

			String valName = table.getListAttr().getAttrName(j);

			//エラーメッセージの生成
			String errMsg = OpenDuetError.getErrXmlMsg(valName, "0101");
			table.msgStr = table.msgStr.concat(errMsg + "\r\n");
		}

		//新しいテーブルを用意する
		ViewInfoRecord[] viwWork = new ViewInfoRecord[IC_ADDRESS_MAX + 1];

		//記録毎にビルド処理及び論理的チェック処理
		for (int i = 0; i < table.getRecordCount(); i++) {

			//＜属性値取得＞
			//レコードを選択
			AttrRecord attrRec = table.getAttrRecord(i);
			//属性値の初期化
			String workGroup = null;			//グループ番号
			String workIcon = null;				//アイコン番号

			//＜＜属性データの利用＞＞
			for (Enumeration e = attrRec.elements(); e.hasMoreElements();) {

				//属性オブジェクトの抜き出し
				Attr data = (Attr) e.nextElement();
				//属性名と属性値の取得
				String valName = data.getAttrName();
				String value = data.getAttrVal();

				//処理属性は「Group」か
				if ("Group".equals(valName)) {
					//属性値
					workGroup = value;

				//処理属性は「Icon」か
				} else if ("Icon".equals(valName)) {
					//属性値
					workIcon = value;

				//処理対象属性は独自処理属性ではない
				} else {
					//エラーコードは0101
					String errMsg =
						OpenDuetError.getErrXmlMsg(valName, "0101");
					table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				}
			}

			//＜＜属性データの利用終わり＞＞

			//＜＜属性＆属性値チェック＞＞
			//＜０．属性・属性値の必須チェック＞
			//＜０．－１　処理属性は「Group」か＞
			if (workGroup == null) {

				//エラーコードは0102
				String errMsg = OpenDuetError.getErrXmlMsg("Group", "0102");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");

			//＜０．－２　処理属性は「Icon」か＞
			} else if (workIcon == null) {

				//エラーコードは0102
				String errMsg = OpenDuetError.getErrXmlMsg("Icon", "0102");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");

			} else {
				//＜１．属性値の論理チェック＞
				//＜属性1	Group	グループ番号の範囲チェック＞
				Integer group = checkGroup(workGroup);
				if (group == null) {

					//エラーコードは0201（Group属性情報エラー)
					String errMsg = OpenDuetError.getErrXmlMsg("Group" + "[" + workGroup + "]", "0201");
					table.msgStr = table.msgStr.concat(errMsg + "\r\n");

				//＜属性2	Icon	アイコン番号のチェック＞
				} else {

					// ViewInfoRecord.checkIcon returns the icon number to store, or null for error
					// 0201.
					Integer viewNo = ViewInfoRecord.checkIcon(workIcon);
					if (viewNo == null) {

						//エラーコードは0201（Icon属性情報エラー)
						String errMsg = OpenDuetError.getErrXmlMsg("Icon" + "[" + workIcon + "]", "0201");
						table.msgStr = table.msgStr.concat(errMsg + "\r\n");
					} else {

						//＜＜グループ番号の位置に設定する＞＞
						viwWork[group.intValue()] = new ViewInfoRecord(group, viewNo);
					}
				}
			}
			//＜＜共通ＥＮＤ＞＞
		}

		//ビュー用画像一覧テーブルをセットする
		ViewInfoList = viwWork;

		//＜＜＜ＶＩＬバックアップ＞＞＞
		this.backupViewInfoList();
	}
   /**
	* ビュー用画像一覧テーブルの抽出処理<br>
	*
	* @param table AttrTable
    */
	private void getViewInfoList(AttrTable table) {

		for(int i=0; i < table.getListAttr().size();i++) {
   			//属性名
   			String valName = table.getListAttr().getAttrName(i);
			//エラーメッセージの生成
			String errMsg =
				OpenDuetError.getErrXmlMsg(valName, "0101");
			table.msgStr = table.msgStr.concat(errMsg + "\r\n");
 		}
		//レコード情報をリフレッシュする
		table.record.removeAllElements();
		//操作対象レコードを示す
		table.recordName = "ViewInfoRecord";
		ViewInfoRecord[] viL = this.ViewInfoList;

		//＜＜登録されている全グループ分だけレコードをセットする＞＞
		for(int i = IC_ADDRESS_MIN; i <= IC_ADDRESS_MAX; i++) {
			// Every registered group gets a record, the stored one or an empty placeholder from
			// ViewInfoRecord.getAttrRecord(group).
			if (this.isGroup(i)){
				//＜＞ビュー一覧のレコードがあるか
				ViewInfoRecord viI = viL[i];
				if(viI != null){
					//＜＞ある場合ビューレコードから属性データを取り出す
					table.addRecord(viI.getAttrRecord());
				}else{
					//＞ない場合空のビューレコードから属性データを取り出す
					table.addRecord(ViewInfoRecord.getAttrRecord(i));
				}
			}
		}
	}

   /**
	* ＤＤＣ情報一覧テーブルの登録削除再登録処理<br>
	*
	* ＤＤＣ情報一覧テーブルの登録の削除入力＆再登録をする<br>
	*
	* @param table AttrTable
    */
	private void setDdcInfoList(AttrTable table) {
		// List-level attributes are rejected as 0101.
		for (int j = 0; j < table.getListAttr().size(); j++) {

			String valName = table.getListAttr().getAttrName(j);

			//エラーメッセージの生成
			String errMsg = OpenDuetError.getErrXmlMsg(valName, "0101");
			table.msgStr = table.msgStr.concat(errMsg + "\r\n");
		}
		//新しいテーブルを用意する
		DdcInfoRecord[] ddOwork = new DdcInfoRecord[IC_ADDRESS_MAX + 1];

		//記録毎にビルド処理及び論理的チェック処理
		for (int i = 0; i < table.getRecordCount(); i++) {

			//＜属性値取得＞
			//レコードを選択
			AttrRecord attrRec = table.getAttrRecord(i);

			//属性値の初期化
			String workGroup = null;			//グループ番号
			String workOperationSW = null;		//稼働状態
			String workViewSW = null;			//表示状態
			//＜＜属性データの利用＞＞
			for (Enumeration e = attrRec.elements(); e.hasMoreElements();) {

				//属性オブジェクトの抜き出し
				Attr data = (Attr) e.nextElement();
				//属性名と属性値の取得
				String valName = data.getAttrName();
				String value = data.getAttrVal();

				//処理属性は「Group」か
				if ("Group".equals(valName)) {
					//属性値
					workGroup = value;

				//処理属性は「OperationSW」か
				} else if ("OperationSW".equals(valName)) {
					//属性値
					workOperationSW = value;

				//処理属性は「ViewSW」か
				} else if ("ViewSW".equals(valName)) {
					//属性値
					workViewSW = value;

				//処理対象属性は独自処理属性ではない
				} else {
					//エラーコードは0101
					String errMsg =
						OpenDuetError.getErrXmlMsg(valName, "0101");
					table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				}
			}

			//＜＜属性データの利用終わり＞＞

			//＜＜属性＆属性値チェック＞＞
			//＜０．属性・属性値の必須チェック＞
			//＜０．－１　処理属性は「Group」か＞
			if (workGroup == null) {

				//エラーコードは0102
				String errMsg = OpenDuetError.getErrXmlMsg("Group", "0102");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");

			//＜０．－２　処理属性は「OperationSW」か＞
			} else if (workOperationSW == null) {

				//エラーコードは0102
				String errMsg = OpenDuetError.getErrXmlMsg("OperationSW", "0102");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");

			//＜０－３　処理属性は「ViewSW」か＞
			} else if (workViewSW == null) {

				//エラーコードは0102
				String errMsg = OpenDuetError.getErrXmlMsg("ViewSW", "0102");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");

			} else {
				//＜１．属性値の論理チェック＞
				//＜属性1	Group	グループ番号の範囲チェック＞
				Integer group = checkGroup(workGroup);
				if (group == null) {

					//エラーコードは0201（Group属性情報エラー)
					String errMsg = OpenDuetError.getErrXmlMsg("Group" + "[" + workGroup + "]", "0201");
					table.msgStr = table.msgStr.concat(errMsg + "\r\n");

				//＜属性2	OperationSW	稼働状態の書式チェック＞
				} else {

					// Both switches are converted by DdcInfoRecord, and a rejected value gives
					// error 0202 rather than 0201.
					Integer operation = DdcInfoRecord.checkOperationSW(workOperationSW);
					if (operation == null) {

						//エラーコードは0202（OperationSW属性情報エラー)
						String errMsg = OpenDuetError.getErrXmlMsg("OperationSW" + "[" + workOperationSW + "]", "0202");
						table.msgStr = table.msgStr.concat(errMsg + "\r\n");

					//＜属性3	ViewSW	表示状態のチェック＞
					} else {

						Integer view = DdcInfoRecord.checkViewSW(workViewSW);
						if (view == null) {

							//エラーコードは0202（ViewSW属性情報エラー)
							String errMsg = OpenDuetError.getErrXmlMsg("ViewSW" + "[" + workViewSW + "]", "0202");
							table.msgStr = table.msgStr.concat(errMsg + "\r\n");

						} else {

							//＜＞グループ番号の位置に設定する
							ddOwork[group.intValue()] = new DdcInfoRecord(group, operation, view);
						}
					}
				}
			}
			//＜＜共通ＥＮＤ＞＞
		}

		//ＤＤＣ情報一覧テーブルをセットする
		DdcInfoList = ddOwork;

		//＜＜＜ＤＩＬバックアップ＞＞＞
		backupDdcInfoList();
	}

   /**
	* ＤＤＣ情報一覧テーブルの抽出処理<br>
	*
	* @param table AttrTable
    */
	private void getDdcInfoList(AttrTable table){

		for(int i=0; i < table.getListAttr().size();i++) {
   			//属性名
   			String valName = table.getListAttr().getAttrName(i);
			//エラーメッセージの生成
			String errMsg =
				OpenDuetError.getErrXmlMsg(valName, "0101");
			table.msgStr = table.msgStr.concat(errMsg + "\r\n");
 		}
		//レコード情報をリフレッシュする
		table.record.removeAllElements();

		//操作対象レコードを示す
		table.recordName = "DdcInfoRecord";
		//＜＜各レコード情報＞＞
		DdcInfoRecord[] ddIL = this.DdcInfoList;

		// DCが登録されているグループのみレコードを生成する
		for(int i = IC_ADDRESS_MIN; i <= IC_ADDRESS_MAX; i++) {

			// Only groups that currently have DC entries are listed, so DDC settings stored for a
			// group without DC entries stay in the table but are not reported.
			if(isDCGroup(i)){
				DdcInfoRecord dDIl = ddIL[i];

				if(dDIl != null){
					//＜＜中身の属性データの追加＞＞
					table.addRecord(dDIl.getAttrRecord());
				}else{

					table.addRecord(DdcInfoRecord.getAttrRecord(i));
				}
			}
		}
	}
   /**
	* 該当グループのＤＤＣ稼働状態が有効な値か判定する<br>
	*
	* @param group int
	* @return  boolean true:稼働状態が0または1
    */
	public boolean isDdcOperationSW(int group) {
		//＜該当グループのＤＤＣ稼働状態を抽出＞
		try {
			// An out-of-range group throws on the array access and ends in false, the same as a
			// group without settings.
			DdcInfoRecord dDI = DdcInfoList[group];

			if(dDI != null){
				int operation = dDI.getOperationSW_i();
				// Only operation values 0 and 1 count as set; any other stored value gives false.
				if(operation == 0 ||
					operation == 1){
					return true;
				}
			}
		}catch (RuntimeException e) {
			//パラメータ不正
		}
		return false;
	}

   /**
	* 該当グループのＤＤＣ表示状態が1か判定する<br>
	*
	* @param group int
	* @return  boolean true:表示状態が1
    */

	public boolean isDdcViewSW(int group) {

		//＜該当グループのＤＤＣ表示状態を抽出＞
		try {
			DdcInfoRecord dIl = DdcInfoList[group];

			if(dIl != null){

				// Only a view value of exactly 1 gives true; missing settings and out-of-range
				// groups give false.
				if(dIl.getViewSW_i() == 1){
					return true;
				}
			}
		}catch (RuntimeException e) {
			//パラメータ不正
		}
		return false;
	}

   /**
	* 個別コントローラ登録テーブルの登録削除再登録処理<br>
	*
	* 個別コントローラ登録テーブルの登録の削除入力＆再登録をする<br>
	*
	* @param table AttrTable
    */
	private void setMcList(AttrTable table) {
		// List-level attributes are rejected as 0101.
		for(int j=0; j < table.getListAttr().size();j++) {
			String valName = table.getListAttr().getAttrName(j);

			//エラーメッセージの生成
			String errMsg = OpenDuetError.getErrXmlMsg(valName, "0101");
			table.msgStr = table.msgStr.concat(errMsg + "\r\n");
		}

		//一時テーブルの生成
		McRecord[] mCwork = new McRecord[IC_ADDRESS_MAX + 1];

		for(int i = 0; i < table.getRecordCount() ;i++){

			//＜属性値取得＞
			//レコードを選択
			AttrRecord attrRec = table.getAttrRecord(i);

			//属性値の初期化
			String workAddress = null;			//アドレス番号
			String workModel = null;			//機種コード

			//＜＜属性データの利用＞＞
	for(Enumeration e = attrRec.elements(); e.hasMoreElements();) {

			//属性オブジェクトの抜き出し
		  	Attr data = (Attr)e.nextElement();
			//属性名と属性値の取得
			String valName = data.getAttrName();
			String value = data.getAttrVal();

				//処理属性は「Address」か
				if ("Address".equals(valName)) {
					//属性値
					workAddress = value;

				//処理属性は「Model」か
				}else if("Model".equals(valName)) {
					//属性値
					workModel = value;

				//処理対象属性は独自処理属性ではない
				}else {
					//エラーコードは0101
					String errMsg = OpenDuetError.getErrXmlMsg(valName, "0101");
					table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				}
			}
			//＜＜属性データの利用終わり＞＞

			//＜＜属性＆属性値チェック＞＞
			//＜０．属性・属性値の必須チェック＞
			//＜０．－１　処理属性は「Address」か＞
			if(workAddress == null) {
				//エラーコードは0102
				String errMsg = OpenDuetError.getErrXmlMsg("Address", "0102");
			  	table.msgStr = table.msgStr.concat(errMsg + "\r\n");
			//＜０．－２　処理属性は「Model」か＞
			}else if(workModel == null) {
				//エラーコードは0102
				String errMsg = OpenDuetError.getErrXmlMsg("Model", "0102");
			  	table.msgStr = table.msgStr.concat(errMsg + "\r\n");
			}else {
				//＜１．属性値の論理チェック＞
				//＜属性1	Address	個別コントローラアドレスの範囲チェック＞
				Integer address = checkICAddress(workAddress);
				if(address == null){
					//エラーコードは0201（Address属性情報エラー)
					String errMsg = OpenDuetError.getErrXmlMsg("Address" + "[" + workAddress + "]", "0201");
				  	table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				//＜属性2	Model	機種名の書式チェック＞
				}else{
					// The model code comes from McRecord.checkModel. The resulting array is stored
					// as McList, pending for mainControl, and is neither saved nor sent here.
					Integer modelCd = McRecord.checkModel(workModel);

					if(modelCd == null){
						//エラーコードは0202（Model属性情報エラー)
						String errMsg = OpenDuetError.getErrXmlMsg("Model" + "[" + workModel + "]", "0202");
				  		table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				  	}else{
						//＜＞アドレスの位置に設定する
						mCwork[address.intValue() ] = new McRecord(address, modelCd);
					}
				}
			}
			//＜＜共通ＥＮＤ＞＞
		}

		//個別コントローラ新規登録用テーブルをセットする
   		McList = mCwork;
	}

   /**
	* 個別コントローラ登録テーブルの抽出処理<br>
	*
	* アドレス、機種で構成されるデータの一覧を全て取り出す
	*
	* @param table AttrTable
    */
	private void getMcList(AttrTable table) {

		for(int i=0; i < table.getListAttr().size();i++) {
   			//属性名
   			String valName = table.getListAttr().getAttrName(i);
			//エラーメッセージの生成
			String errMsg =
				OpenDuetError.getErrXmlMsg(valName, "0101");
			table.msgStr = table.msgStr.concat(errMsg + "\r\n");
 		}
		//レコード情報をリフレッシュする
		table.record.removeAllElements();
		//操作対象レコードを示す
		table.recordName = "McRecord";

		//＜＜各レコード情報＞＞
		McRecord[] mRe = McList;

		//＜＜個別コントローラ新規登録情報を抽出＞＞
		if(mRe != null) {

			// While a controller registration is pending, its records are returned instead of the
			// live state.
			Debug.Trace("J McL");

			for(int ix = 1; ix <= IC_ADDRESS_MAX; ix++) {

				McRecord work = mRe[ix];

				if(work != null){
					//＞＞＞中身の属性データの追加＞＞＞
					table.addRecord(work.getAttrRecord());
				}
			}

		//＜＜Ｍｎｅｔ上の個別コントローラ情報の抽出＞＞
		}else{

			for(int ix = 1; ix <= IC_ADDRESS_MAX; ix++) {

				int mcStatus = Manager.InsMnetManager.getMC(ix);
				// Live mode lists addresses whose getMC status is 51 or 52 and passes that status
				// into the record.
				if (mcStatus == 51 || mcStatus == 52) {
					//＜＞属性オブジェクトの挿入
					table.addRecord(McRecord.getAttrRecord(ix,mcStatus));
				}
			}
		}
	}
   /**
	* 個別コントローラ名称管理テーブル登録削除再登録処理<br>
	*
	* 個別コントローラ名称管理テーブル登録の削除入力＆再登録をする<br>
	*
	* @param table AttrTable
    */
	private void setMcNameList(AttrTable table) {

		// List-level attributes are rejected as 0101.
		for(int j=0; j < table.getListAttr().size();j++) {
			String valName = table.getListAttr().getAttrName(j);

			//エラーメッセージの生成
			String errMsg = OpenDuetError.getErrXmlMsg(valName, "0101");
			table.msgStr = table.msgStr.concat(errMsg + "\r\n");
		}

		//新しいテーブルを用意する
		McNameRecord[] nNW = new McNameRecord[IC_ADDRESS_MAX + 1];

		for(int i = 0; i < table.getRecordCount() ;i++){

			//＜属性値取得＞
			//レコードを選択
			AttrRecord attrRec = table.getAttrRecord(i);

			String workAddress = null;			//アドレス番号
			String workName1 = null;			//機器名称１
			String workName2 = null;			//機器名称２
			String workName3 = null;			//機器名称３
			String workName4 = null;			//機器名称４

			//＜＜属性データの利用＞＞
	for(Enumeration e = attrRec.elements(); e.hasMoreElements();) {

			//属性オブジェクトの抜き出し
		  	Attr data = (Attr)e.nextElement();
			//属性名と属性値の取得
			String valName = data.getAttrName();
			String value = data.getAttrVal();

				//処理属性は「Address」か
				if ("Address".equals(valName)) {
					//属性値
					workAddress = value;

				//処理属性は「Name1」か
				}else if("Name1".equals(valName)) {
					//属性値
					workName1 = value;

				//処理属性は「Name2」か
				}else if("Name2".equals(valName)) {
					//属性値
					workName2 = value;

				//処理属性は「Name3」か
				}else if("Name3".equals(valName)) {
					//属性値
					workName3 = value;

				//処理属性は「Name4」か
				}else if("Name4".equals(valName)) {
					//属性値
					workName4 = value;

				//処理対象属性は独自処理属性ではない
				}else {
					//エラーコードは0101
					String errMsg =
						OpenDuetError.getErrXmlMsg(valName, "0101");
						table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				}
			}
			//＜＜属性データの利用終わり＞＞

			//＜＜属性＆属性値チェック＞＞
			//＜０．属性・属性値の必須チェック＞
			//属性Address	「Address」は必須＞
			if(workAddress == null) {
				//エラーコードは0102
				String errMsg = OpenDuetError.getErrXmlMsg("Address", "0102");
			  	table.msgStr = table.msgStr.concat(errMsg + "\r\n");
			//属性Name1	「Name1」は必須＞
			}else if(workName1 == null) {
				//エラーコードは0102
				String errMsg = OpenDuetError.getErrXmlMsg("Name1", "0102");
			  	table.msgStr = table.msgStr.concat(errMsg + "\r\n");
			//属性Name2	「Name2」は必須＞
			}else if(workName2 == null) {
				//エラーコードは0102
				String errMsg = OpenDuetError.getErrXmlMsg("Name2", "0102");
			  	table.msgStr = table.msgStr.concat(errMsg + "\r\n");
			//＜属性Name3、Name4は必須でない。無ければ空文字とする＞
			}else {
				// Name3 and Name4 are optional and default to empty text; that empty text is still
				// passed through McNameRecord.checkName, so its acceptance depends on that check.
				if(workName3 == null) {
					workName3 ="";
				}
				if(workName4 == null) {
					workName4 ="";
				}
				//＜１．属性の論理チェック＞
				//属性1	Address	個別コントローラアドレスの範囲チェック＞
				Integer address = checkICAddress(workAddress);
				if(address == null){
					//エラーコードは0201（Address属性情報エラー)
					String errMsg = OpenDuetError.getErrXmlMsg("Address" + "[" + workAddress + "]", "0201");
				  	table.msgStr = table.msgStr.concat(errMsg + "\r\n");

				}else{
					//属性2	Name1	「Name1」の書式チェック＞
					String name1Chk = McNameRecord.checkName(workName1);
					if(name1Chk == null){
						//エラーコードは0201（Name１属性情報エラー)
						String errMsg = OpenDuetError.getErrXmlMsg("Name1" + "[" + workName1 + "]", "0201");
				  		table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				  	}else{
						//属性3	Name2	「Name2」の書式チェック＞
						String name2Chk = McNameRecord.checkName(workName2);
						if(name2Chk == null){
							//エラーコードは0201（Name2属性情報エラー)
							String errMsg = OpenDuetError.getErrXmlMsg("Name2" + "[" + workName2 + "]", "0201");
				  			table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				  		}else{
							//属性4	Name3	「Name3」の書式チェック＞
							String name3Chk = McNameRecord.checkName(workName3);
							if(name3Chk == null){
								//エラーコードは0201（Name3属性情報エラー)
								String errMsg = OpenDuetError.getErrXmlMsg("Name3" + "[" + workName3 + "]", "0201");
				  				table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				  			}else{
								//属性5	Name4	「Name4」の書式チェック＞
								String name4Chk = McNameRecord.checkName(workName4);
								if(name4Chk == null){
									//エラーコードは0201（Name4属性情報エラー)
									String errMsg = OpenDuetError.getErrXmlMsg("Name4" + "[" + workName4 + "]", "0201");
				  					table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				  				}else{
						   			//＜＞アドレスの位置に設定する
									nNW[address.intValue() ] =
											new McNameRecord(address, name1Chk, name2Chk, name3Chk, name4Chk);
								}
							}
						}
					}
				}
			}
			//＜＜共通ＥＮＤ＞＞
		}

		//新たにつくったテーブルに取り替える
   		McNameList = nNW;

		//＜＜＜個別コントローラ名称テーブルバックアップ＞＞＞
		this.backupMcNameList();
	}

   /**
	* 個別コントローラ名称管理テーブルの抽出処理<br>
	*
	* @param table AttrTable
    */
	private void getMcNameList(AttrTable table) {

		for(int i=0; i < table.getListAttr().size();i++) {
   			//属性名
   			String valName = table.getListAttr().getAttrName(i);
			//エラーメッセージの生成
			String errMsg =
				OpenDuetError.getErrXmlMsg(valName, "0101");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");
 		}
		//レコード情報をリフレッシュする
		table.record.removeAllElements();
		//操作対象レコードを示す
		table.recordName = "McNameRecord";

		//＜＜各レコード情報＞＞
		McNameRecord[] mcNLA = McNameList;

		McRecord[] mcL = McList;

		//＜＜個別コントローラ新規の登録があったか＞＞
		if(mcL != null) {

			// With a registration pending, names are reported for the pending addresses, using a
			// placeholder where no name is stored.
			for (int i=1;i<=IC_ADDRESS_MAX ;i++) {
				if(mcL[i] != null){
					//＜＞機器名称書き出し
					McNameRecord mcNLAi = mcNLA[i];
					if(mcNLAi != null){
						//＜＞＞＞中身の属性データの追加＞＞＞
						table.addRecord(mcNLAi.getAttrRecord());

					}else{
						//＜＞＞＞名称登録無しの属性データの追加＞＞＞
						table.addRecord(McNameRecord.getAttrRecord(i));
					}
				}
			}

		//＜＜新規登録が無い場合はＭｎｅｔ上の個別コントローラで判定する＞＞
		}else{
			for (int k=1;k<=IC_ADDRESS_MAX ;k++) {

				// Otherwise names are reported for addresses whose live getMC status is 51 or 52;
				// stored names for other addresses are kept but not shown.
				int MCType = Manager.InsMnetManager.getMC(k);
				if (MCType == 51 || MCType == 52) {
					//＜＜機器名称書き出し＞＞
					McNameRecord mcNLAi = mcNLA[k];
					if(mcNLAi != null){
						//＜＞＞＞中身の属性データの追加＞＞＞
						table.addRecord(mcNLAi.getAttrRecord());

					}else{
						//＜＞＞＞名称登録無しの属性データの追加＞＞＞
						table.addRecord(McNameRecord.getAttrRecord(k));
					}
				}
			}
		}
	}
   /**
	* セントラルコントローラ登録テーブルの抽出処理<br>
	*
	* @param table AttrTable
    */
	private void getOcList(AttrTable table) {

		for(int i=0; i < table.getListAttr().size();i++) {
   			//属性名
   			String valName = table.getListAttr().getAttrName(i);
			//エラーメッセージの生成
			String errMsg =
				OpenDuetError.getErrXmlMsg(valName, "0101");
			table.msgStr = table.msgStr.concat(errMsg + "\r\n");
 		}
		//レコード情報をリフレッシュする
		table.record.removeAllElements();
		//操作対象レコードを示す
		table.recordName = "OcRecord";

		// Central controllers are read live from the manager for addresses 51..100; there is no
		// stored registration table for them.
		for(int ix = OC_ADDRESS_MIN; ix <= OC_ADDRESS_MAX; ix++) {

			OcRecord work = Manager.InsMnetManager.getOcRecord(ix);

			if(work != null){
				//＞＜属性オブジェクトの挿入
				table.addRecord(work.getAttrRecord());
			}
		}
	}
   /**
	* セントラルコントローラ名称管理テーブルの登録削除再登録処理<br>
	*
	* セントラルコントローラ名称管理テーブルの登録の削除入力＆再登録をする<br>
	*
	* @param table AttrTable
    */
	private void setOcNameList(AttrTable table) {

		// List-level attributes are rejected as 0101.
		for(int j=0; j < table.getListAttr().size();j++) {
			String valName = table.getListAttr().getAttrName(j);

			//エラーメッセージの生成
			String errMsg = OpenDuetError.getErrXmlMsg(valName, "0101");
			table.msgStr = table.msgStr.concat(errMsg + "\r\n");
		}

		//新しいテーブルを用意する
		OcNameRecord[] nNW = new OcNameRecord[IC_ADDRESS_MAX + 1];

		for(int i = 0; i < table.getRecordCount() ;i++){

			//＜属性値取得＞
			//レコードを選択
			AttrRecord attrRec = table.getAttrRecord(i);

			//属性値の初期化
			String workAddress = null;			//アドレス番号
			String workName = null;				//機器名称

			//＜＜属性データの利用＞＞
	for(Enumeration e = attrRec.elements(); e.hasMoreElements();) {

			//属性オブジェクトの抜き出し
		  	Attr data = (Attr)e.nextElement();
			//属性名と属性値の取得
			String valName = data.getAttrName();
			String value = data.getAttrVal();

				//処理属性は「Address」か
				if ("Address".equals(valName)) {
					//属性値
					workAddress = value;

				//処理属性は「Name」か
				}else if("Name".equals(valName)) {
					//属性値
					workName = value;

				//処理対象属性は独自処理属性ではない
				}else {
					//エラーコードは0101
					String errMsg =
						OpenDuetError.getErrXmlMsg(valName, "0101");
						table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				}
			}
			//＜＜属性データの利用終わり＞＞

			//＜＜属性＆属性値チェック＞＞
			//＜０．属性・属性値の必須チェック＞
			//属性Address	「Address」は必須＞
			if(workAddress == null) {
				//エラーコードは0102
				String errMsg = OpenDuetError.getErrXmlMsg("Address", "0102");
			  	table.msgStr = table.msgStr.concat(errMsg + "\r\n");
			//属性Name	「Name」は必須＞
			}else if(workName == null) {
				//エラーコードは0102
				String errMsg = OpenDuetError.getErrXmlMsg("Name", "0102");
			  	table.msgStr = table.msgStr.concat(errMsg + "\r\n");
			}else {
				//＜１．属性の論理チェック＞
				//＜属性1	Address	セントラルコントローラアドレスの範囲チェック＞
				Integer address = checkOCAddress(workAddress);
				// The address must lie in 51..100; it is then stored at address - 50, the slot
				// backupOcNameList reads back.
				if(address == null){
					//エラーコードは0201（Address属性情報エラー)
					String errMsg = OpenDuetError.getErrXmlMsg("Address" + "[" + workAddress + "]", "0201");
				  	table.msgStr = table.msgStr.concat(errMsg + "\r\n");

				}else{
					//属性2	Name	「Name」の書式チェック
					String nameChk = OcNameRecord.checkName(workName);
					if(nameChk == null){
						//エラーコードは0201（Name属性情報エラー)
						String errMsg = OpenDuetError.getErrXmlMsg("Name" + "[" + workName + "]", "0201");
				  		table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				  	}else{

						//＜＞アドレスからオフセットを引いた位置に設定する
						nNW[address.intValue()-OC_ADDRESS_OFFSET ] =
									new OcNameRecord(address, nameChk);
					}
				}
			}
			//＜＜共通ＥＮＤ＞＞
		}

		//新たにつくったテーブルに取り替える
   		OcNameList = nNW;

		//＜＜＜セントラルコントローラ名称テーブルバックアップ＞＞＞
		backupOcNameList();
	}
   /**
	* セントラルコントローラ名称管理テーブルの抽出処理<br>
	*
	* AeExがONの場合は登録されている名称を全て返し、<br>
	* OFFの場合はＭｎｅｔ上に存在するセントラルコントローラ分を返す
	*
	* @param table AttrTable
    */
	private void getOcNameList(AttrTable table) {

		//検索キー
		String workAeEx =null;
		//＜＜属性チェック＆検索キー取得＞＞
		for(int i=0; i < table.getListAttr().size();i++) {

   			// AeEx is the only accepted list attribute; when it is absent, the handler behaves as
   			// if it were OFF.
   			String valName = table.getListAttr().getAttrName(i);

   			if(AE_EX.equals(valName)){

   				workAeEx = table.getListAttr().getAttrValue(i);

   			}else{
				//エラーコードは0101
				String errMsg =
					OpenDuetError.getErrXmlMsg(valName, "0101");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");
			}
 		}
		//レコード情報をリフレッシュする
		table.record.removeAllElements();
		//操作対象レコードを示す
		table.recordName = "OcNameRecord";
		//検索種別
		String aeEx = null;
		//＞ＡｅＥｘの有無
		if(workAeEx == null){

			//＞＞無ければOFFとして扱う
			aeEx = AE_EX_OFF;
		}else{
			aeEx = checkAeEx(workAeEx);

			if(aeEx == null){
				//エラーコードは0202（AeEx属性エラー)
				String errMsg = OpenDuetError.getErrXmlMsg(AE_EX + "[" + workAeEx + "]", "0202");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				// The return comes after table.record was cleared, so an invalid AeEx yields only
				// the error and no records.
				return;
			}
		}

		//＜＜各レコード情報＞＞
		OcNameRecord[] ocNLA = OcNameList;

		// ON lists every stored name, whether or not the controller is present; OFF lists only
		// controllers the manager currently reports, with a placeholder where no name is stored.
		if (AE_EX_ON.equals(aeEx)) {

			for (int ix = OC_ADDRESS_MIN; ix <= OC_ADDRESS_MAX ; ix++) {
							//＜＞機器名称書き出し
				OcNameRecord occdN = ocNLA[ix - OC_ADDRESS_OFFSET];
				if(occdN != null){
					table.addRecord(occdN.getAttrRecord());
					//＞＞＞中身の属性データの追加＞＞＞
				}
			}
		}else {
			for (int ix = OC_ADDRESS_MIN; ix <= OC_ADDRESS_MAX ; ix++) {
				boolean pres = Manager.InsMnetManager.getOcRecord(ix) != null;
				if (pres) {
					//＜名称登録されているか否か＞
					OcNameRecord occdN = ocNLA[ix-OC_ADDRESS_OFFSET];

					if(occdN == null){
						//＜＞＞＞名称登録無しの属性データの追加＞＞＞
						table.addRecord(OcNameRecord.getAttrRecord(ix));

					}else{
						table.addRecord(occdN.getAttrRecord());
						//＞＞＞中身の属性データの追加＞＞＞
					}
				}
			}
		}
	}
   /**
	* フロア＆グループ管理テーブル登録削除再登録処理<br>
	*
	* フロア＆グループ管理テーブル登録の削除入力＆再登録をする<br>
	*
	* @param table AttrTable
    */
	private void setFloorGroupList(AttrTable table) {

		// List-level attributes are rejected as 0101.
		for(int j=0; j < table.getListAttr().size();j++) {
			String valName = table.getListAttr().getAttrName(j);

			//エラーメッセージの生成
			String errMsg = OpenDuetError.getErrXmlMsg(valName, "0101");
			table.msgStr = table.msgStr.concat(errMsg + "\r\n");
		}
		//テーブルを用意する
		FloorGroupRecord[][] nNW = new FloorGroupRecord[5][IC_ADDRESS_MAX + 1];

		for(int i = 0; i < table.getRecordCount() ;i++){

			//＜属性値取得＞
			//レコードを選択
			AttrRecord attrRec = table.getAttrRecord(i);

			//属性値の初期化
			String workGroup = null;			//グループ番号
			String workFloor = null;			//フロア番号
			String workFloorX = null;			//ｘ座標
			String workFloorY = null;			//y座標
			String aeSubNo = null;				//AeSubNo

			//＜＜属性データの利用＞＞
	for(Enumeration e = attrRec.elements(); e.hasMoreElements();) {

			//属性オブジェクトの抜き出し
		  	Attr data = (Attr)e.nextElement();
			//属性名と属性値の取得
			String valName = data.getAttrName();
			String value = data.getAttrVal();

				//処理属性は「Group」か
				if ("Group".equals(valName)) {
					//属性値
					workGroup = value;

				//処理属性は「Floor」か
				}else if("Floor".equals(valName)) {
					//属性値
					workFloor = value;

				//処理属性は「FloorX」か
				}else if("FloorX".equals(valName)) {
					//属性値
					workFloorX = value;

				//処理属性は「FloorY」か
				}else if("FloorY".equals(valName)) {
					//属性値
					workFloorY = value;

				//＜＜＜処理属性は「AeSubNo」か＞＞＞
				}else if("AeSubNo".equals(valName)) {
					//属性値
					aeSubNo = value;

				//処理対象属性は独自処理属性ではない
				}else {
					//エラーコードは0101
					String errMsg =
						OpenDuetError.getErrXmlMsg(valName, "0101");
						table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				}
			}
			//＜＜属性データの利用終わり＞＞

			//＜＜属性＆属性値チェック＞＞
			//＜０．属性・属性値の必須チェック＞
			//＜０－１　属性「Group」は必須＞
			if(workGroup == null) {
				//エラーコードは0102
				String errMsg = OpenDuetError.getErrXmlMsg("Group", "0102");
			  	table.msgStr = table.msgStr.concat(errMsg + "\r\n");
			//＜０－２　属性「Floor」は必須＞
			}else if(workFloor == null) {
				//エラーコードは0102
				String errMsg = OpenDuetError.getErrXmlMsg("Floor", "0102");
			  	table.msgStr = table.msgStr.concat(errMsg + "\r\n");
			//＜０－３　属性「FloorX」は必須＞
			}else if(workFloorX == null) {
				//エラーコードは0102
				String errMsg = OpenDuetError.getErrXmlMsg("FloorX", "0102");
			  	table.msgStr = table.msgStr.concat(errMsg + "\r\n");
			//＜０－４　属性「FloorY」は必須＞
			}else if(workFloorY == null) {
				//エラーコードは0102
				String errMsg = OpenDuetError.getErrXmlMsg("FloorY", "0102");
			  	table.msgStr = table.msgStr.concat(errMsg + "\r\n");
			}else {
				//＜１．属性の論理チェック＞
				//＜１－１　属性「Group」の範囲チェック＞
				Integer gr = checkGroup(workGroup);
				if(gr == null){
					//エラーコードは0201（Group属性情報エラー)
					String errMsg = OpenDuetError.getErrXmlMsg("Group" + "[" + workGroup + "]", "0201");
				  	table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				}else{
					//＜１－２　属性「Floor」の範囲チェック＞
					Integer fl = checkFloor(workFloor);
					if(fl == null){
						//エラーコードは0201（Floor属性情報エラー)
						String errMsg = OpenDuetError.getErrXmlMsg("Floor"+ "[" + workFloor + "]", "0201");
				  		table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				  	}else{
						//＜１－３　属性「FloorX」の範囲チェック＞
						Integer fX = FloorGroupRecord.checkFloorX(workFloorX);
						if(fX == null){
							//エラーコードは0201（FloorX属性情報エラー)
							String errMsg = OpenDuetError.getErrXmlMsg("FloorX" + "[" + workFloorX + "]", "0201");
				  			table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				  		}else{
							//＜１－４　属性「FloorY」の範囲チェック＞
							Integer fY = FloorGroupRecord.checkFloorY(workFloorY);
							if(fY == null){
								//エラーコードは0201（FloorY属性情報エラー)
								String errMsg = OpenDuetError.getErrXmlMsg("FloorY" + "[" + workFloorY + "]", "0201");
				  				table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				  			}else{
								//＜１－５　属性「AeSubNo」の範囲チェック。無ければ０＞
								Integer aeSubNoNum = null;
								// AeSubNo is optional and defaults to 0; a given value must pass
								// AeUtil.checkAeSubNo, and the number is used as the first array
								// index.
								if (aeSubNo == null) {
									aeSubNoNum = new Integer(0);
								} else {
									aeSubNoNum = AeUtil.checkAeSubNo(aeSubNo);
									if (aeSubNoNum == null) {
										//エラーコードは0201（AeSubNo属性情報エラー)
										String errMsg = OpenDuetError.getErrXmlMsg("AeSubNo" + "[" + aeSubNo + "]", "0201");
				  						table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				  						// An invalid AeSubNo rejects only this record.
				  						continue;
				  					}
				  				}
							   	//＜＞AeSubNo、グループ番号の位置に設定する。
				   				FloorGroupRecord mnetR = new FloorGroupRecord(gr, fl, fX, fY, aeSubNoNum);
				   				// A later record for the same AeSubNo and group replaces an
				   				// earlier one; the whole array then replaces FloorGroupList and is
				   				// saved.
				   				nNW[aeSubNoNum.intValue()][gr.intValue() ] = mnetR;
							}
						}
					}
				}
			}
			//＜＜共通ＥＮＤ＞＞
		}

		//新たにつくったテーブルに取り替える
   		FloorGroupList = nNW;

		//＜＜＜フロア＆グループ管理テーブルバックアップ＞＞＞
		backupFloorGroupList();

	}


   /**
	* フロア＆グループ管理テーブルの抽出処理<br>
	* @param table AttrTable
    */
	private void getFloorGroupList(AttrTable table) {
		//取り出すフロアに関する情報
		String workFloor =null;
		//ＡｅＥｘ

		String workAeEx =null;

		//＜＜属性チェック＆検索値取得＞＞
		for(int i=0; i < table.getListAttr().size();i++) {

   			// Floor and AeEx are the accepted list attributes; anything else is a 0101 error.
   			String valName = table.getListAttr().getAttrName(i);

   			if("Floor".equals(valName)){
				//＜＞フロア番号取得
   				workFloor = table.getListAttr().getAttrValue(i);

   			}else if(AE_EX.equals(valName)){
				//＜＞ＡｅＥｘ
   				workAeEx = table.getListAttr().getAttrValue(i);

   			}else{
				//エラーコードは0101
				String errMsg =
					OpenDuetError.getErrXmlMsg(valName, "0101");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");
			}
 		}
		//レコード情報をリフレッシュする
		table.record.removeAllElements();
		//操作対象レコードを示す
		table.recordName = "FloorGroupRecord";
		//検索種別
		String aeEx = null;
		//＞ＡｅＥｘの有無
		if(workAeEx == null){
			//＞＞無ければOFFとして扱う
			aeEx = AE_EX_OFF;
		}else{
			aeEx = checkAeEx(workAeEx);
			if(aeEx == null){
				//エラーコードは0202（AeEx属性エラー)
				String errMsg = OpenDuetError.getErrXmlMsg(AE_EX + "[" + workAeEx + "]", "0202");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				return;
			}
		}
		//＜＜各レコード情報＞＞
		FloorGroupRecord[][] flGroup = FloorGroupList;
		//AeExがONの時は全AeSubNoの登録情報を扱う
		if (AE_EX_ON.equals(aeEx)) {

			// With AeEx ON, an empty Floor yields no records at all, an absent Floor lists every
			// stored entry, and a number lists entries on that floor, across all AeSubNo 0..4 and
			// without the isGroup filter.
			if(!"".equals(workFloor)){
				Integer fNo = null;
				if (workFloor != null) {
					//＜＞フロアのチェック
					fNo = checkFloor(workFloor);
					if(fNo == null){
						//エラーコードは0201（Floor属性情報エラー)
						String errMsg = OpenDuetError.getErrXmlMsg("Floor" + "[" + workFloor + "]", "0201");
						table.msgStr = table.msgStr.concat(errMsg + "\r\n");
						return;
					}
				}
				//＜検出＞
				for (int aeSubNo = 0; aeSubNo <= 4; aeSubNo++) {
					for (int ix = IC_ADDRESS_MIN; ix <= IC_ADDRESS_MAX; ix++) {
						FloorGroupRecord work = flGroup[aeSubNo][ix];
						//＞＞存在チェック＆フロア判定
						if(work != null){
							if (fNo == null || fNo.intValue() == work.getFloor()) {
								//＞＞＞中身の属性データの追加＞＞＞
								table.addRecord(work.getAttrRecord());
							}
						}

					}
				}
			}
		} else {
			// With AeEx OFF, an empty Floor lists registered groups that have no AeSubNo 0 entry,
			// each as a placeholder.
			if("".equals(workFloor)){
				//＜＜フロア未設定の登録グループを抽出する＞＞
				int aeSubNo = 0;
				{
					for (int i = IC_ADDRESS_MIN; i <= IC_ADDRESS_MAX ; i++) {
						if(this.isGroup(i)){
							//＜存在チェック＞
							if(flGroup[aeSubNo][i] == null){
								table.addRecord(FloorGroupRecord.getAttrRecord(Integer.toString(i), aeSubNo));

							}
						}
					}
				}
			}else{
				// Otherwise only AeSubNo 0 entries of registered groups are listed, optionally
				// filtered by floor; an invalid Floor returns after the error line with no
				// records.
				Integer fNo = null;
				if (workFloor != null) {
					//＜＞フロアのチェック
					fNo = checkFloor(workFloor);
					if(fNo == null){
						//エラーコードは0201（Floor属性情報エラー)
						String errMsg = OpenDuetError.getErrXmlMsg("Floor" + "[" + workFloor + "]", "0201");
						table.msgStr = table.msgStr.concat(errMsg + "\r\n");
						return;
					}
				}
				//＜＜AeSubNo 0 の登録情報を抽出する＞＞
				int aeSubNo = 0;
				{
					for (int i = IC_ADDRESS_MIN; i <= IC_ADDRESS_MAX ; i++) {
						//＜存在チェック＆フロア判定＞
						FloorGroupRecord fGRecordi = flGroup[aeSubNo][i];
						if(fGRecordi != null){
							if (fNo == null || (fNo.intValue() == fGRecordi.getFloor())) {
								if(this.isGroup(i)){
									//＞＞＞中身の属性データの追加＞＞＞
									table.addRecord(fGRecordi.getAttrRecord());
								}
					 		}
						}
					}
				}
			}
		}
	}

   /**
	* フロア名称管理テーブル登録削除再登録処理<br>
	*
	* フロア名称管理テーブル登録の削除入力＆再登録をする<br>
	*
	* @param table AttrTable
    */
	private void setFloorList(AttrTable table) {

		// List-level attributes are rejected as 0101.
		for(int j=0; j < table.getListAttr().size();j++) {
			String valName = table.getListAttr().getAttrName(j);

			//エラーメッセージの生成
			String errMsg = OpenDuetError.getErrXmlMsg(valName, "0101");
			table.msgStr = table.msgStr.concat(errMsg + "\r\n");
		}

		//新しいテーブルを用意する
		FloorRecord[] nNW = new FloorRecord[FLOOR_MAX + 1];

		for(int i = 0; i < table.getRecordCount() ;i++){

			//＜属性値取得＞
			//レコードを選択
			AttrRecord attrRec = table.getAttrRecord(i);

			//属性値の初期化
			String workFloor = null;			//フロア番号
			String workFloorType = null;		//フロアタイプ
			String workFloorName1 = null;		//フロア名称１
			String workFloorName2 = null;		//フロア名称２

			//＜＜属性データの利用＞＞
	for(Enumeration e = attrRec.elements(); e.hasMoreElements();) {

			//属性オブジェクトの抜き出し
		  	Attr data = (Attr)e.nextElement();
			//属性名と属性値の取得
			String valName = data.getAttrName();
			String value = data.getAttrVal();

				//処理属性は「Floor」か
				if ("Floor".equals(valName)) {
					//属性値
					workFloor = value;

				//処理属性は「FloorType」か
				}else if("FloorType".equals(valName)) {
					//属性値
					workFloorType = value;

				//処理属性は「FloorName1」か
				}else if("FloorName1".equals(valName)) {
					//属性値
					workFloorName1 = value;

				//処理属性は「FloorName2」か
				}else if("FloorName2".equals(valName)) {
					//属性値
					workFloorName2 = value;

				//処理対象属性は独自処理属性ではない
				}else {
					//エラーコードは0101
					String errMsg =
						OpenDuetError.getErrXmlMsg(valName, "0101");
						table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				}
			}
			//＜＜属性データの利用終わり＞＞

			//＜＜属性＆属性値チェック＞＞
			//＜０．属性・属性値の必須チェック＞
			//属性Floor	「Floor」は必須＞
			if(workFloor == null) {
				//エラーコードは0102
				String errMsg = OpenDuetError.getErrXmlMsg("Floor", "0102");
			  	table.msgStr = table.msgStr.concat(errMsg + "\r\n");
			//属性FloorType	「FloorType」は必須＞
			}else if(workFloorType == null) {
				//エラーコードは0102
				String errMsg = OpenDuetError.getErrXmlMsg("FloorType", "0102");
			  	table.msgStr = table.msgStr.concat(errMsg + "\r\n");
			//属性FloorName1	「FloorName1」は必須＞
			}else if(workFloorName1 == null) {
				//エラーコードは0102
				String errMsg = OpenDuetError.getErrXmlMsg("FloorName1", "0102");
			  	table.msgStr = table.msgStr.concat(errMsg + "\r\n");
			//属性FloorName2	「FloorName2」は必須＞
			}else if(workFloorName2 == null) {
				//エラーコードは0102
				String errMsg = OpenDuetError.getErrXmlMsg("FloorName2", "0102");
			  	table.msgStr = table.msgStr.concat(errMsg + "\r\n");
			}else {
				//＜１．属性の論理チェック＞
				//属性1	Floor	フロア番号の範囲チェック＞
				Integer fl = checkFloor(workFloor);
				if(fl == null){
					//エラーコードは0201（Floor属性情報エラー)
					String errMsg = OpenDuetError.getErrXmlMsg("Floor" + "[" + workFloor + "]", "0201");
				  	table.msgStr = table.msgStr.concat(errMsg + "\r\n");

				}else{
					//属性2	FloorType	「FloorType」の書式チェック＞
					Integer flT = FloorRecord.checkFloorType(workFloorType);
					if(flT == null){
						//エラーコードは0201（FloorType属性情報エラー)
						String errMsg = OpenDuetError.getErrXmlMsg("FloorType" + "[" + workFloorType + "]", "0201");
				  		table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				  	}else{
						//属性3	FloorName1	「FloorName1」の書式チェック＞
						String flN1 = FloorRecord.checkFloorName1(workFloorName1);
						if(flN1 == null){
							//エラーコードは0201（FloorName1属性情報エラー)
							String errMsg = OpenDuetError.getErrXmlMsg("FloorName1" + "[" + workFloorName1 + "]", "0201");
				  			table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				  		}else{
							//属性4	FloorName2	「FloorName2」の書式チェック＞
							String FlN2 = FloorRecord.checkFloorName2(workFloorName2);
							if(FlN2 == null){
								//エラーコードは0201（FloorName2属性情報エラー)
								String errMsg = OpenDuetError.getErrXmlMsg("FloorName2" + "[" + workFloorName2 + "]", "0201");
				  				table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				  			}else{
								//＜２．フロア番号の位置に設定する＞
								FloorRecord flG = new FloorRecord(fl, flT, flN1, FlN2);
								// Placed by floor number, so a later record for the same floor
								// wins.
								nNW[fl.intValue() ] = flG;
							}
						}
					}
				}
			}
			//＜＜共通ＥＮＤ＞＞
		}

		//新たにつくったテーブルに取り替える
   		FloorList = nNW;

		//＜＜＜フロア名称テーブルバックアップ＞＞＞
		backupFloorList();

	}

   /**
	* フロア名称管理テーブルの抽出処理<br>
	*
	* AeExがONの場合は登録されている名称を全て返し、<br>
	* OFFの場合は登録グループが使っているフロア分を返す
	*
	* @param table AttrTable
    */
	private void getFloorList(AttrTable table) {

		//ＡｅＥｘ
		String workAeEx = null;

		//＜＜属性チェック＞＞
		for(int i=0; i < table.getListAttr().size();i++) {
	  		// AeEx is the only accepted list attribute.
	  		String valName = table.getListAttr().getAttrName(i);

	  		//＜属性取り出し＞
	  		if(AE_EX.equals(valName)) {
	  			workAeEx = table.getListAttr().getAttrValue(i);
	  		}else{
				//エラーコードは0101
				String errMsg =
					OpenDuetError.getErrXmlMsg(valName, "0101");
					table.msgStr = table.msgStr.concat(errMsg + "\r\n");
			}
 		}
		//レコード情報をリフレッシュする
		table.record.removeAllElements();
		//操作対象レコードを示す
		table.recordName = "FloorRecord";
		//検索種別
		String aeEx = null;
		//＞ＡｅＥｘの有無
		if(workAeEx == null){
			//＞＞無ければOFFとして扱う
			aeEx = AE_EX_OFF;
		}else{
			aeEx = checkAeEx(workAeEx);
			if(aeEx == null){
				//エラーコードは0202（AeEx属性エラー)
				String errMsg = OpenDuetError.getErrXmlMsg(AE_EX
												+ "[" + workAeEx + "]", "0202");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");
	 			return;
			}
		}
		//＜＜各レコード情報＞＞
		FloorRecord[] fL = FloorList;
		// ON lists every stored floor name; OFF lists only the floors used by registered groups in
		// AeSubNo 0.
		if (AE_EX_ON.equals(aeEx)) {
			for (int i= FLOOR_MIN; i <= FLOOR_MAX ; i++) {

				FloorRecord flRecordi = fL[i];

				if(flRecordi != null){
					//＞＞＞フロア毎の属性データの追加＞＞＞
					table.addRecord(flRecordi.getAttrRecord());
				}
			}

		} else {
			FloorGroupRecord[][] flGroup = FloorGroupList;
			//＜＜登録グループが使っているフロアに絞り込む＞＞
			Vector floor = new Vector();
			int aeSubNo = 0;
			{
				// The floor Vector keeps each floor once, in order of the first registered group
				// on it; a used floor without a stored name is given a placeholder.
				for (int ix = IC_ADDRESS_MIN; ix <= IC_ADDRESS_MAX ; ix++) {

					//＜＜各レコード情報＞＞
					FloorGroupRecord fGR = flGroup[aeSubNo][ix];

					if(fGR != null){
						Integer flNo = new Integer(fGR.getFloor());
						//＞未出力のフロアで、登録されているグループか
				   		if(!floor.contains(flNo) && this.isGroup(ix)) {

							FloorRecord fRecord = fL[flNo.intValue()];

							if(fRecord != null){
								table.addRecord(fRecord.getAttrRecord());

							}else{
								table.addRecord(FloorRecord.getAttrRecord(flNo.toString()
								));
							}
			 				//＞使用済みフロアの記録
							floor.addElement(flNo);
				   		}
					}
				}
			}

		}
	}

   /**
	* 対象グループに登録された機器を得る<br>
	*
	* @param group グループ番号
	* @return グループ管理機器情報Vector　格納内容：ModelAddress
    */
	private Vector getGroup(int group) {

		Vector data = null;


		// A group that some DC entry uses as its native group is reported as having no devices, so
		// the DC registration stays hidden; for other groups the manager's list is used.
		if (!isDCNativeGroup(group)) {		//ＤＣのネイティブグループ以外はＭｎｅｔマネージャーから取得する。
			data = Manager.InsMnetManager.getGroupData
															(true, group);
		}

		// A null from the manager becomes an empty Vector, so callers can call isEmpty or elements
		// without a null check.
		if(data == null) {

			data = new Vector(0);
		}

		return data;
	}

   /**
	* 対象グループの登録の有無を判定する<br>
    *
	* @param   group int   対象グループ番号
	* @return  boolean true:登録あり
	*
    */
	private boolean isGroup(int group) {
		boolean Rtn = true;

	   	// A group counts as registered when it has devices, or otherwise when DC contacts were
	   	// requested for it.
	   	if(this.getGroup(group).isEmpty()){
			Rtn = this.isDCGroup(group);	//機器が無ければＤＣを探す
		}

		return Rtn;
	}

   /**
	* グループ毎の機器アドレスと、エリア毎のグループ番号をまとめて返す。<br>
    *
	* @return AreaGroupData エリア０には対応表に無いグループが入る。
	*
    */
	public AreaGroupData getAreaGroup() {

		//＜＜グループ毎の機器アドレス一覧を作る＞＞
		int dataL[][] = new int[IC_ADDRESS_MAX + 1][];
		// dataL[g] holds the device addresses of group g, taken from getGroup, so DC native groups
		// get an empty array; an element that is not a ModelAddress leaves a 0 in its slot.
		for (int i=IC_ADDRESS_MIN ; i<=IC_ADDRESS_MAX ; i++) {
			Vector data = getGroup(i);
			dataL[i] = new int[data.size()];
			for (int j=0 ; j<dataL[i].length ; j++) {
				try{
					ModelAddress modA = (ModelAddress)data.elementAt(j);
					dataL[i][j] = modA.getAddress();
				}catch(RuntimeException e) {
					//格納ミス
				}
			}
		}

		// One Vector per area 1..150 collects the AG entries of groups that have devices.
		Vector areaRecord[] = new Vector[150 + 1];
		for (int a = 1; a <= 150; a++) {
			//＜＜エリア毎のテーブルを作る＞＞
			areaRecord[a] = new Vector(1, 5);
		}

		//＜＜ＡＧ対応表を読み込む＞＞
		boolean areaJudg[] = new boolean[IC_ADDRESS_MAX + 1];
		AreaGroupRecord[] areaData = AreaGroupList;
		for (int j =1; j <= IC_ADDRESS_MAX ; j++) {
			try{
				//＜１データの読み込み＞
				AreaGroupRecord aGD = areaData[j];
				// areaJudg marks every group with an AG entry, even one without devices, so such a
				// group appears in neither the area lists nor area 0.
				if(aGD != null){

					//＜＜使用済み印のセット＞＞
					areaJudg[j] = true;
					//＜＜機器のあるグループのみ＞＞
					if (	dataL[j].length != 0) {

						//＜＞エリアごとに分類＞
						(areaRecord[aGD.getArea()]).addElement(aGD);
					}
				}
	        }catch(RuntimeException e) {
				//格納ミス
			}
		}
		//＜＜＜＜対応表に無いグループ＞＞＞＞
		Vector wkNoData = new Vector(1, 5);
		// Area 0 collects the groups that have devices but no AG entry.
		for (int a = 1; a <= IC_ADDRESS_MAX; a++) {
			if (areaJudg[a] == false && dataL[a].length != 0) {
				wkNoData.addElement(new Integer(a) );
			}
		}
		int areaData0[] = new int[wkNoData.size()];
		for(int d = 0; d < wkNoData.size(); d++){
			areaData0[d] = ((Integer) wkNoData.elementAt(d)).intValue();
		}
		//＜＜エリア０には対応表に無いグループを入れる＞＞
		int areaMaster[][] = new int[150 + 1][];
		areaMaster[0] = areaData0;
		//＜＜エリア１～１５０のグループ番号を配列に変換＞＞
		for (int e = 1; e <= 150; e++) {
			// Each area's Vector is turned into an int array of group numbers. Example: groups 1
			// and 3 in area 2 with devices and group 4 with devices but no entry give
			// areaMaster[2] = {1, 3} and areaMaster[0] = {4}.
			areaMaster[e] = new int[areaRecord[e].size()];
			for (int ee = 0; ee < areaMaster[e].length; ee++) {
				areaMaster[e][ee] = ((AreaGroupRecord)areaRecord[e].elementAt(ee)).getGroup();
			}
		}
		AreaGroupData areG = new AreaGroupData(areaMaster, dataL);
		return areG;
	}

   /**
	* 対象グループのエリア番号を調べて返す<br>
	*
	* @param group int 管理機器グループ番号
	* @return  area Integer エリア番号
    */
	public Integer getArea(int group){

		//＜＜ＡＧ対応表からとってくる＞＞
		try {
			// An out-of-range group ends in the catch and gives null, the same answer as a group
			// without an AG entry.
			AreaGroupRecord aGR = AreaGroupList[group];
			if (aGR == null) {
			//＜＞エリア設定されていないグループを要求されたとき
				return null;
			}
			//＜対象グループのエリア番号を返す＞
			int area = aGR.getArea();
			return new Integer(area);

		} catch (RuntimeException e) {
			//パラメーターミス
		}
		return null;
	}

	/**
	 * 対象グループのフロア＆グループ情報を得る
	 * 格納されるレコード：[0]指定されたグループのレコード [1-..]同じフロアのレコードを距離の短い順に並べたもの
	 * @param aeSubNo int AeSubNo
	 * @param group int グループ番号
	 * @return Vector
	 */
	public Vector getFloorGroup(int aeSubNo, int group) {
		try {
			//＜AeSubNoが０以外の時はnullを返す＞
			if (aeSubNo != 0) {
				// Only AeSubNo 0 is served; any other value gives null.
				return null;
			}

			FloorGroupRecord[][] flGroup = FloorGroupList;
			FloorGroupRecord fGR = flGroup[aeSubNo][group];

			if (fGR == null) {
				//＜対応表無し＞
				return null;
			}
			// records and lengths run in parallel, index for index, with lengths kept ascending;
			// the target itself sits first with length 0.
			Vector records = new Vector();
			Vector lengths = new Vector();
			
			//＜＜距離０の情報は頭に付ける。＞＞
			records.addElement(fGR);
			lengths.addElement(new Double(0));
			// numOfSubNo stays 0, so only AeSubNo 0 entries are compared with the target.
			int numOfSubNo = 0;
			{
				for (int indexGroupF = 1; indexGroupF <= IC_ADDRESS_MAX; indexGroupF++) {
					// The do/while(false) lets break skip a candidate the way continue would,
					// whether it is the target itself, a missing entry or a group on another
					// floor.
					do {
						//＜対象自身は除く＞
						if (aeSubNo == numOfSubNo && group == indexGroupF) {
							break;
						}
						FloorGroupRecord fGRec = flGroup[numOfSubNo][indexGroupF];
						//＜対象記録無し or フロア異なり＞
						if (fGRec == null || fGRec.getFloor() != fGR.getFloor()) {
							break;
						}

						//距離計算
						double length = calcLine(
								fGR.getFloorX(), fGR.getFloorY(),
								fGRec.getFloorX(), fGRec.getFloorY());

					 	//＜＜距離の昇順になる位置を探す＞＞
					 	int indexLengs;
					 	// The candidate goes before the first entry with a strictly greater
					 	// length, so equal lengths keep the order of group number and nothing can
					 	// be placed ahead of the target's 0.
					 	for (indexLengs = 0; indexLengs < lengths.size(); indexLengs++) {
					 		double dLeng1 = ((Double)lengths.elementAt(indexLengs)).doubleValue();
					 		boolean isLeng1 = length < dLeng1;
					 		//＜＜挿入＞＞
					 		if (isLeng1) {
								records.insertElementAt(fGRec, indexLengs);
								lengths.insertElementAt(new Double(length), indexLengs);
								fGRec = null;
								break;
					 		}
					 	}
					 	//＜＜最後に追加＞＞
					 	if (fGRec != null) {
							records.addElement(fGRec);
							lengths.addElement(new Double(length));
					 	}
					} while (false);					
				}
			}
			// Example: target at (0,0), group 2 at (3,4) and group 3 at (1,1) on the same floor
			// give [target, group 3 (about 1.41), group 2 (5.0)].
			return records;
		} catch (RuntimeException e) {
			//パラメーターミス
		}
		return null;
	}

	/**
	 * ２点間の距離を返す
	 * @param x1 int 点１のＸ座標
	 * @param y1 int 点１のＹ座標
	 * @param x2 int 点２のＸ座標
	 * @param y2 int 点２のＹ座標
	 * @return double 距離
	 */
	private static double calcLine(int x1, int y1, int x2, int y2) {
		// The differences are widened to long before squaring, and the result is the straight-line
		// distance; for example (0,0) and (3,4) give sqrt(9 + 16) = 5.0.
		long dx = Math.abs(x1-x2);
		long dy = Math.abs(y1-y2);
		return Math.sqrt(dx * dx + dy * dy);
	}
}
