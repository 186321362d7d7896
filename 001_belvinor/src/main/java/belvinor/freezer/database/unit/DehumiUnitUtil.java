/*
 * Static converters that turn dehumidifier humidity and status readings into attribute text for
 * DehumiUnit, using the codes in DehumiUnitTb.
 */
package belvinor.freezer.database.unit;

/**
 * 除湿ユニットデータ用データベースユーティリティクラス
 */
public class DehumiUnitUtil 
			implements DehumiUnitTb{

	/**
	 * コンストラクタ
	 */
	private DehumiUnitUtil(){}
	
	/**
	 * 室内湿度変換メソッド<br>
	 * ロジックから取得したデータをString型に変換する
	 * @param data ロジックから取得したデータ
	 * @return String型
	 */
	public static String changeRoomHumi(Integer data){
		if(data == null){
			return "";
		}
		// No scaling is applied, so 45 is written as 45, unlike temperatures.
		return Integer.toString(data.intValue());
	}
	
	/**
	 * ユニット状態変換メソッド<br>
	 * ロジックから取得したデータをString型に変換する
	 * @param data ロジックから取得したデータ
	 * @return String型
	 */
	public static String changeStatus(int data){
		// THERMO_OFF doubles as the fallback, so an unknown code such as 7 is reported as
		// THERMO_OFF rather than as an empty string.
		String result = STATUS_THERMO_OFF;
		switch(data){
			case STATUS_OFF_I:
				result = STATUS_OFF;
				break;
			case STATUS_THERMO_ON_I:
				result = STATUS_THERMO_ON;
				break;
			case STATUS_THERMO_OFF_I:
				result = STATUS_THERMO_OFF;
				break;
			case STATUS_DEFROST_I:
				result = STATUS_DEFROST;
				break;
			case STATUS_ERROR_I:
				result = STATUS_ERROR;
				break;
			default:
				break;
		}
		return result;
	}
}
