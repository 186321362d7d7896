/*
 * Static converters that FreezerUnit uses to turn drive info, schedule, room temperature and set
 * temperature codes into attribute text, using FreezerUnitTb. Temperatures are handed to
 * CommonUnitUtil.changeTemp, which divides by 10, but room temperature is first screened for
 * sentinel codes and range.
 */
package belvinor.freezer.database.unit;

/**
 * フリーザユニットデータ用データベースユーティリティクラス
 */
public class FreezerUnitUtil 
			implements FreezerUnitTb{

	/**
	 * コンストラクタ
	 */
	private FreezerUnitUtil(){}
	
	/**
	 * 運転情報変換メソッド<br>
	 * ロジックから取得したデータをString型に変換する
	 * @param data ロジックから取得したデータ
	 * @return String型
	 */
	public static String changeDriveInfo(int data){
		// Starts empty so that a code with no case, such as 0x14, yields an empty string.
		String result = "";
		switch(data){
			case DRIVE_INFO_OFF_I:
				result = DRIVE_INFO_OFF;
				break;
			case DRIVE_INFO_NORMAL_OFF_I:
				result = DRIVE_INFO_NORMAL_OFF;
				break;
			case DRIVE_INFO_SETBACK_OFF_I:
				result = DRIVE_INFO_SETBACK_OFF;
				break;
			case DRIVE_INFO_SHIFT_OFF_I:
				result = DRIVE_INFO_SHIFT_OFF;
				break;
			case DRIVE_INFO_NORMAL_ON_I:
				result = DRIVE_INFO_NORMAL_ON;
				break;
			case DRIVE_INFO_SETBACK_ON_I:
				result = DRIVE_INFO_SETBACK_ON;
				break;
			case DRIVE_INFO_SHIFT_ON_I:
				result = DRIVE_INFO_SHIFT_ON;
				break;
			case DRIVE_INFO_DEFROST_I:
				result = DRIVE_INFO_DEFROST;
				break;
			case DRIVE_INFO_FORCEDDEFROST_I:
				result = DRIVE_INFO_FORCEDDEFROST;
				break;
			case DRIVE_INFO_ERROR_I:
				result = DRIVE_INFO_ERROR;
				break;
			default:
				break;
		}
		return result;
	}
	
	/**
	 * スケジュール設定値変換メソッド<br>
	 * ロジックから取得したデータをString型に変換する
	 * @param data ロジックから取得したデータ
	 * @return String型
	 */
	public static String changeSchedule(int data){
		// Starts empty so that codes other than 0, 1 and 6 yield an empty string.
		String result = "";
		switch(data){
			case SCHEDULE_BASE_I:
				result = SCHEDULE_BASE;
				break;
			case SCHEDULE_WEEKLY_I:
				result = SCHEDULE_WEEKLY;
				break;
			case SCHEDULE_ANNUAL_I:
				result = SCHEDULE_ANNUAL;
				break;
			default:
				break;
		}
		return result;
	}
	
	/**
	 * 室温変換メソッド<br>
	 * ロジックから取得したデータをString型に変換する
	 * @param data ロジックから取得したデータ
	 * @return String型
	 */
	public static String changeRoomTemp(int data){
		String result = "";
		// Sentinel codes are matched first because they all lie above VALUE_MAX and would
		// otherwise be dropped by the range check.
		switch(data){
			case TEMP_SHORT_I:
				result = TEMP_SHORT;
				break;
			case TEMP_OPEN_I:
				result = TEMP_OPEN;
				break;
			case TEMP_NONE_I:
				result = TEMP_NONE;
				break;
			case TEMP_NO_RESPONSE_I:
				result = TEMP_NO_RESPONSE;
				break;
			default:
				// Values outside -7999 to 7999 leave the result empty, so 235 becomes 23.5 and
				// 8000 becomes an empty string.
				if(checkValue(data)){
					result = CommonUnitUtil.changeTemp(data);
				}
				break;
		}
		return result;
	}
	
	/**
	 * 有効値チェックメソッド
	 * @param value 値
	 * @return チェック結果 true:有効 false:無効
	 */
	private static boolean checkValue(int value){
		
		// Both bounds are inclusive.
		if(VALUE_MIN <= value && VALUE_MAX >= value){
			
			return true;
			
		}
		
		return false;
	}
	
	/**
	 * 設定温度変換メソッド<br>
	 * ロジックから取得したデータをString型に変換する
	 * @param data ロジックから取得したデータ
	 * @return String型
	 */
	public static String changeSetTemp(Integer data){
		if(data == null){
			return "";
		}
		// Unlike changeRoomTemp there is no sentinel or range check, so any value is divided by
		// 10; 32767 gives 3276.7.
		return CommonUnitUtil.changeTemp(data.intValue());
	}
	
	
	
}
