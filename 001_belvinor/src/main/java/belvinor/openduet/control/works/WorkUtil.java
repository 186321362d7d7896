/*
 * Stateless static checks and small conversions on integer status and item codes. One check
 * compares two minute values by time slot, and the others map a status code to a boolean or
 * collapse a group type. None of them keep any state between calls.
 */
package belvinor.openduet.control.works;

import java.util.Enumeration;
import java.util.Vector;

/**
 * ワーククラス
 * 共通チェック関数
 */
public class WorkUtil {

	/**
	*
	* コンストラクタ
	*
	*/
	private WorkUtil(){
	}

	
	/**
	*
	* 時間Ｒで設定時間ごとに区切っている時間帯の
	* 最小単位ごとの変化をチェックする
	*
	* 現在時刻とのずれ時間の変化時間で、複数レコードに対して同様の処理を行うか
	* レプリケーション時の処理に対してのチェック処理
	*
	*/
	public static boolean isTimeRegionChange(final int nowTime, final int gtime, final int replicatTime, final int setminute){

		int dif;
		int dgt;
	
		// Both times are measured from replicatTime around a 60-minute wrap and then compared by
		// slot index. For example, with replicatTime 50 and setminute 15, nowTime 5 gives 15 (slot
		// 1) and gtime 58 gives 8 (slot 0), so the result is true. setminute must be non-zero, and
		// inputs are expected within 0 to 59 because only one 60 is added.
		dif = nowTime - replicatTime;
		if(dif < 0){
			dif += 60;
		}
	
		dgt = gtime - replicatTime;
		if(dgt < 0){
			dgt += 60;
		}
	
		if( (dif / setminute) != (dgt / setminute)){
			return true;
		}
		return false;
	}


	/**
	*
	* ドライブ状態がONかチェックする
	*
	*/
	public static boolean isDriveOn(final int driveSt){

		// Drive codes 1, 2, 4 and 5 count as on, while 0, 3 and every other code count as off.
		switch(driveSt){
			case 1:
			case 2:
			case 4:
			case 5:
				return true;

			default:
				return false;
		}
	}



	/**
	*
	* NULL判定でデータがnullの場合、アイテムを変換する
	*
	*/
	public static int changeItem(final int val, final Integer item){
		// A non-null item overrides the default val.
		if(item != null){
			return item.intValue();
		}
		return val;
	}

	/**
	*
	* リモコン操作可能な機器かチェックする
	*
	*/
	public static boolean checkRemoCon(final int remoUnit, final int remoGroup, final int remoGroup2, 
				final int remoGroup3, final int remoGroup4, final int remoMaster,
		final int remoData1, final int remoData2, final int remoGcpKind
	){

		Vector vct = new Vector();
		vct.addElement(new Integer(remoUnit));
		vct.addElement(new Integer(remoGroup));
		vct.addElement(new Integer(remoGroup2));
		vct.addElement(new Integer(remoGroup3));
		vct.addElement(new Integer(remoGroup4));		
		// The master and the two data items are only considered when remoGcpKind is 1.
		if(1 == remoGcpKind){
			vct.addElement(new Integer(remoMaster));		
			vct.addElement(new Integer(remoData1));
			vct.addElement(new Integer(remoData2));
		}

		return checkRemoCon(vct);
	}


	/**
	*
	* リモコン操作可能な機器かチェックする
	*
	*/
	private static boolean checkRemoCon(Vector vct){

		// Returns true as soon as any collected item equals 1. A RuntimeException while reading
		// the items gives false.
		try{
			Enumeration enum1 = vct.elements();
			while(enum1.hasMoreElements()){
				Integer remo = (Integer)enum1.nextElement();
				if(checkItem(remo.intValue())){
					return true;
				}
			}
		}catch(RuntimeException rte){
			return false;
		}
		return false;
	}


	/**
	*
	* アイテムがONかチェックする
	*
	*/
	private static boolean checkItem(final int item){

		switch(item){
			case 1:   // 指令項目：ON
				return true;

			default:
				return false;
		}
	}


	/**
	*
	*
	* 状態 or 未接続 のどちらかかチェック
	*
	*/
	public static boolean checkHold(final int val){
	
		switch(val){
			case 1:
			case 4:
			case 5:
				return true;
	
			default:
			//非対応
				return false;
		}
	}
	
	/**
	*
	*
	* (空調)状態が正常かチェック
	*
	*/
	public static boolean isMnetStatusNormal(final int val) {
		switch (val) {
		case 1:
			//正常
			return true;
		}
		return false;
	}
	
	/**
	*
	*
	* 全停(BU対象)かチェック
	*
	*/
	public static boolean isAllBackupTurnOff(final int val) {
		switch (val) {
		case 1:
		case 2:
			return true;
		}
		return false;
	}
	
	
	/**
	*
	*
	* テーブルのリモコン操作可能機器か機器種別でPMVの担当グループ検索時用の
	* リモコン機器種別に変換する
	*
	*/
	public static int maskGroupType(final int type){

		// Group types 0 and 1 are returned unchanged, and every other value collapses to 0.
		switch(type){
	
			//グループ種別の0又は1(グループのみの場合)
			case 0:
			case 1:
				return type;

			//グループ種別が2、またはInitial値(グループとマスタの場合)
			default:
				return 0;
		}
	}
}
