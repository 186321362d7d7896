/*
 * Collects per-unit command values so callers can read them by unit number: start/stop pattern
 * records and fan speeds by IC number, and save values by OC address. Setters write single slots,
 * and getters hand back the internal arrays themselves, so later edits to those arrays show
 * through.
 */
package belvinor.ml.aiss;

import belvinor.openduet.database.PatternRecord;

/**
 * 空調最適化コントローラよりの指令値受信リクエストを保持し<br>
 * IC/OCで個々の値を取得できるようにするためのクラス
 *
 */
public class AISSRequest {
	/**
	 * Highest IC number; it bounds the IC-indexed arrays.
	 */
	private static final int GROUP_MAX = 50;
	/**
	 * Highest OC address; it bounds the save-value array.
	 */
	private static final int OC_ADRS_MAX = 100;

	/**
	 * 指令値[起動停止コード]を個々に分別保持する配列(IC)
	 */
	private PatternRecord[] PatternList;
	/**
	 * 設定風速を保持する配列(IC)
	 */
	private Integer[] FanSpeed;
	/**
	 * 指令値[節電指令値]を個々に分別保持する配列(OC)
	 */
	private Integer[] OcSaveValue;

	//--------------------------------------------------------------
	//  コンストラクタ
	//--------------------------------------------------------------
	protected AISSRequest(){
		// Each array has max+1 slots so a unit number is its own index (IC 1..50, OC up to 100);
		// slot 0 goes unused, and unset slots stay null.
		PatternList = new PatternRecord[GROUP_MAX+1];
		FanSpeed = new Integer[GROUP_MAX+1];
		OcSaveValue = new Integer[OC_ADRS_MAX+1];
	}

	// 起動停止コードを格納する
	protected void setGroupDrive(int icNo, PatternRecord record){ PatternList[icNo] = record; }
	// 設定風速を格納する
	public void setGroupFanSpeed(int icNo, Integer fanspeed){ FanSpeed[icNo] = fanspeed; }
	// 節電指令値を格納する
	protected void setSaveValue(int Ocno, int value){ OcSaveValue[Ocno] = new Integer(value); }

	// 起動停止コードを取得する
	public PatternRecord[] getRequestGroupDrive(){ return PatternList; }
	// 風速指定情報を取得する
	public Integer[] getFanSpeed(){ return FanSpeed; }
	// 節電指令値を取得する
	public Integer[] getRequestOcSaveValue(){ return OcSaveValue; }
	
}
