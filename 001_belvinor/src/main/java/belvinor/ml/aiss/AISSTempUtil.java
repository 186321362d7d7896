package belvinor.ml.aiss;

import belvinor.openduet.control.works.WorkScheduleX;
import belvinor.openduet.database.PatternRecord;

/**
 * 設定温度変更機能の判定用モデル情報を取得するクラス<br>
 *
 */
public class AISSTempUtil {


	/** モデルコード*/
	private int Model;
	/** グループ種別*/
	private int GroupType;
	/** 自動動作モード設定(拡張)*/
	private int AutoModeEx;
	/** 吸い込み温度*/
	private int InletTemp;

	protected AISSTempUtil(int modelCode, int groupType, int autoModeEx, int inletTemp){
		this.Model = modelCode;
		this.GroupType = groupType;
		this.AutoModeEx = autoModeEx;
		this.InletTemp = inletTemp;
	}

	/**
	 * 新グループ種別であるかの判定<br>
	 * ただし，モデルコード98は新グループ種別として扱わない<br>
	 */
	private boolean isGroupTypeNew(){
		// Model 98 is always handled as the old group type, whatever GroupType holds.
		if( 98 == this.Model ){ return false; }
		if( 1 == this.GroupType ){ return true; }
		return false;
	}
	/**
	 * [自動動作モード設定(拡張)]の取得
	 * @return 設定値が2であるか否か
	 */
	private boolean isAutoModeExTwo(){
		if( 2 == this.AutoModeEx ){ return true; }
		return false;
	}
	/**
	 * [自動動作モード設定(拡張)]の取得
	 * @return 設定値が1であるか否か
	 */
	private boolean isAutoModeExOne(){
		if( 1 == this.AutoModeEx ){ return true; }
		return false;
	}


	/**
	 * 設定温度の温度切替種別を取得する<br>
	 * [0:正面吹き出し風設定温度, 1:側面(後方・背面)吹き出し風設定温度]<br>
	 * ここでモードに関する情報を取得<br>
	 * @param pattern IC起動停止コード
	 * @return 温度切替種別
	 */
	protected Integer getTempType(PatternRecord pattern){
		Integer mode = WorkScheduleX.changeMode(pattern);
		Integer setTemp1 = pattern.getSetTemp_i();
		Integer setTemp2 = pattern.getSetTemp1_i();
		Integer setTemp3 = pattern.getSetTemp2_i();
		Integer setTemp4 = pattern.getSetTemp3_i();
		Integer setTemp5 = pattern.getSetTemp4_i();
		Integer setTemp6 = pattern.getSetTemp5_i();
		return getTempType(mode, setTemp1, setTemp2, setTemp3, setTemp4, setTemp5, setTemp6);
	}
	/**
	 * 設定温度の温度切替種別を取得する<br>
	 * [0:正面吹き出し風設定温度, 1:側面(後方・背面)吹き出し風設定温度]<br>
	 * @param mode IC動作モード
	 * @param setTemp1 IC温度指定１記録データ
	 * @param setTemp2 IC温度指定２記録データ
	 * @param setTemp3 IC温度指定３記録データ
	 * @param setTemp4 IC温度指定４記録データ
	 * @param setTemp5 IC温度指定５記録データ
	 * @param setTemp6 IC温度指定６記録データ
	 * @return 温度切替種別
	 */
	private Integer getTempType(
			Integer mode, Integer setTemp1,
			Integer setTemp2, Integer setTemp3, Integer setTemp4,
			Integer setTemp5, Integer setTemp6){
		// A mode other than 1, 2, 4 or 20 gives null, and so does auto mode when the group is new
		// but AutoModeEx is neither 1 nor 2.
		if( mode == null ){ return null; }
		// モード変換値が1
		if( 1 == mode.intValue() ){
			return new Integer(0);
		}
		// モード変換値が2
		else if( 2 == mode.intValue() ){
			return new Integer(1);
		}
		// モード変換値が自動
		else if( 4 == mode.intValue() ){
			// 新グループ種別の場合，モードに則して温度切替種別を設定する
			if( isGroupTypeNew() ){
				if( isAutoModeExTwo() ){ return getTempType(setTemp2, setTemp3, InletTemp); }
				else if( isAutoModeExOne() ){ return getTempType(setTemp4, setTemp4, InletTemp); }
			}
			// 新グループ種別でない場合は，代表温度から判定する
			else{ return getTempType(setTemp1, setTemp1, InletTemp); }
		}
		// モード変換値が20
		else if( 20 == mode.intValue() ){
			return getTempType(setTemp5, setTemp6, InletTemp);
		}
		return null;
	}
	/**
	 * 吸い込み温度状況より温度種別を判定する
	 * @return 温度切替種別
	 */
	private static Integer getTempType(Integer outerTemp, Integer innerTemp, int inletTemp){
		if( outerTemp == null || innerTemp == null ){ return null; }
		int result = 0;
		// Inlet above the first bound gives 0. Inlet at or below the second gives 1. Inlet
		// strictly between the two gives null. For example, with bounds 260 and 220, inlet 240
		// gives null and inlet 270 gives 0. When both bounds are equal, only inlet equal to that
		// bound falls through to 1.
		if     ( inletTemp >  outerTemp.intValue() ){ result = 0; }//正面吹き出し風設定温度
		else if( inletTemp <= innerTemp.intValue() ){ result = 1; }//側面(後方･背面)吹き出し風設定温度
		else{ return null; }
		return new Integer(result);
	}

	/**
	 * IC起動停止コードより設定温度を取得する(運転モードを切り替えた後)
	 * @param pattern IC起動停止コード
	 */
	protected Integer selectSetTemp(PatternRecord pattern){
		Integer mode = WorkScheduleX.changeMode(pattern);
		Integer setTemp1 = pattern.getSetTemp_i();
		Integer setTemp2 = pattern.getSetTemp1_i();
		Integer setTemp3 = pattern.getSetTemp2_i();
		Integer setTemp4 = pattern.getSetTemp3_i();
		Integer setTemp5 = pattern.getSetTemp4_i();
		Integer setTemp6 = pattern.getSetTemp5_i();
		Integer idx = getTempType(mode, setTemp1, setTemp2, setTemp3, setTemp4, setTemp5, setTemp6);
		return selectSetTemp(idx, mode, setTemp1, setTemp2, setTemp3, setTemp4, setTemp5, setTemp6);
	}
	/**
	 * 温度切替種別とモードより設定温度を取得する
	 * @param tempType 温度切替種別[0:正面吹き出し風設定温度, 1:側面(後方・背面)吹き出し風設定温度]
	 * @param mode IC動作モード
	 * @param setTemp1 IC温度指定１記録データ
	 * @param setTemp2 IC温度指定２記録データ
	 * @param setTemp3 IC温度指定３記録データ
	 * @param setTemp4 IC温度指定４記録データ
	 * @param setTemp5 IC温度指定５記録データ
	 * @param setTemp6 IC温度指定６記録データ
	 */
	protected Integer selectSetTemp(Integer tempType, Integer mode,
			Integer setTemp1, Integer setTemp2, Integer setTemp3,
			Integer setTemp4, Integer setTemp5, Integer setTemp6){
		// 新グループ種別の場合，モードに則して設定温度を選択する
		if( isGroupTypeNew() ){
			// 温度切替種別が設定されていなければnullを返す
			if( tempType == null ){ return null; }
			// mode is unboxed without a null check. With a new group type, a null mode reaches
			// here only when tempType is non-null, and getTempType never returns non-null for a
			// null mode.
			if( 1 == mode.intValue() || 2 == mode.intValue() ){
				// モード変換値が1もしくは2
				return selectSetTemp(tempType.intValue(), setTemp2, setTemp3);
			}
			else if( 4 == mode.intValue() ){
				// モード変換値が自動
				if( isAutoModeExOne() ){ return setTemp4; }
				else if( isAutoModeExTwo() ){ return selectSetTemp(tempType.intValue(), setTemp2, setTemp3); }
			}
			// モード変換値が20
			else if( 20 == mode.intValue() ){
				return selectSetTemp(tempType.intValue(), setTemp5, setTemp6);
			}
			return null;
		}
		// 新グループ種別でない場合は，温度切替判定せず設定指定１を返す
		else{
			// For an old group type, the first set temperature is returned even when tempType or
			// mode is null.
			return setTemp1;
		}
	}
	/**
	 * 温度種別別に正面or背面の設定温度を取得
	 * @param tempType 温度切替種別[0:正面吹き出し風設定温度, 1:側面(後方・背面)吹き出し風設定温度]
	 * @return IC温度指定記録データ
	 */
	private static Integer selectSetTemp(int tempType, Integer front, Integer back){
		Integer result = null;
		switch(tempType){
		case 0:
			result = front;
			break;
		case 1:
			result = back;
			break;
		// Any type other than 0 or 1 falls back to the front value.
		default:
			result = front;
		}
		return result;
	}

	/**
	 * 吸い込み温度変化の判定
	 * @param prev 変更前吸い込み温度
	 * @param target 目標温度
	 * @param ratio 吸い込み温度変化率
	 * @return 判定結果
	 */
	protected boolean isInletTempChanged(int prev, int target, double ratio){
		int dif1 = target - prev;
		int dif2 = target - this.InletTemp;
		// 変更前Tg-Tinと現在のTg-Tinの符号が逆転している場合はfalse
		if( dif1 > 0 && dif2 < 0 ||
				dif1 < 0 && dif2 > 0){
			return false;
		}
		// 変更前の差に変化率を掛けた値が現在の差以上の場合はfalse
		else if( (int)(Math.abs(dif1)*ratio) >= Math.abs(dif2) ){
			return false;
		}
		// 上記条件に該当しない場合はtrue
		return true;
	}
	/**
	 * 吸い込み温度が空調負荷変動幅内判定
	 * @param tempType 温度種別
	 * @param setTemp 設定温度
	 * @return 吸い込み温度が空調負荷変動幅内
	 */
	protected boolean isReachedTargetTemp(int tempType, int setTemp){
		int judgeTemp = AISSTempUtil.getTargetTemp(tempType, setTemp);
		// A tempType other than 0 or 1 always counts as reached.
		boolean result = true;
		switch(tempType){
		// 温度種別別判定
		// 正面吹き出し風設定温度としてのIC指示値と吸い込み温度比較
		case 0:
			if( judgeTemp >= this.InletTemp ){ result = true; }
			else{ result = false; }
			break;
		// 側面(後方・背面)吹き出し風設定温度としてのIC指示値と吸い込み温度比較
		case 1:
			if( judgeTemp <= this.InletTemp ){ result = true; }
			else{ result = false; }
			break;
		}
		return result;
	}

	/**
	 * 判定値補正
	 * @param idx 温度切替種別
	 * @param setTemp1 IC温度指定記録データ
	 * @return 判定値
	 */
	private static int getTargetTemp(int idx, int setTemp1){
		int ret = setTemp1;
		switch(idx){
		case 0:
			// The margin of 10 is applied in the opposite direction by getSetTemp, so
			// getSetTemp(i, getTargetTemp(i, t)) == t for i = 0 or 1. For example, 0 and 250 give
			// 260, then 250 again.
			ret = setTemp1+10;
			break;
		case 1:
			ret = setTemp1-10;
			break;
		}
		return ret;
	}
	/**
	 * 設定温度補正
	 * @param idx 温度切替種別
	 * @param tg target温度
	 * @return 設定温度
	 */
	public static int getSetTemp(int idx, int tg){
		int ret = tg;
		switch(idx){
		case 0:
			ret = tg -10;
			break;
		case 1:
			ret = tg +10;
			break;
		}
		return ret;
	}

}
