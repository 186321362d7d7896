package belvinor.freezer.database.unit;

/**
 * ユニットデータ用データベースユーティリティクラス
 * (ルート、ライン、ユニット共通)
 */
public class CommonUnitUtil 
			implements CommonUnitTb{

	/**
	 * コンストラクタ
	 */
	private CommonUnitUtil(){}
	
	/**
	 * 温度変換メソッド<br>
	 * ロジックから取得したデータを10で割りString型に変換する
	 * @param data ロジックから取得したデータ
	 * @return String型
	 */
	public static String changeTemp(int data){
		// Float division keeps one decimal, for example 235 gives "23.5" and -50 gives "-5.0";
		// Float.toString may switch to exponent form for very large inputs.
		Float temp = Float.valueOf(data / 10.0f);		
		return temp.toString();
	}

	/**
	 * 温度変換メソッド<br>
	 * ロジックから取得したデータを10で割りString型に変換する
	 * @param data ロジックから取得したデータ
	 * @return String型
	 */
	public static String changeTemp(Integer data){
		// A null Integer gives an empty string, so an attribute with no reading comes out blank
		// instead of failing.
		if(data == null){
			return "";
		}
		return changeTemp(data.intValue());
	}
	
	/**
	 * 圧力変換メソッド<br>
	 * ロジックから取得したデータを1000で割りString型に変換する
	 * @param data ロジックから取得したデータ
	 * @return String型
	 */
	public static String changePress(int data){
		// For example 1500 gives "1.5"; the value is a float, so rounding can show up in the last
		// digits.
		Float press = Float.valueOf(data / 1000.0f);
		return press.toString();
	}
	
	/**
	 * 圧力変換メソッド<br>
	 * ロジックから取得したデータを1000で割りString型に変換する
	 * @param data ロジックから取得したデータ
	 * @return String型
	 */
	public static String changePress(Integer data){
		if(data == null){
			return "";
		}
		return changePress(data.intValue());
	}
	
	/**
	 * 初期化状態変換メソッド<br>
	 * ロジックから取得したデータをString型に変換する
	 * @param data ロジックから取得したデータ
	 * @return String型
	 */
	public static String changeInitialStatus(int data){
		String result = "";
		switch(data){
			case INITIAL_STATUS_INITIAL_I:
				result = INITIAL_STATUS_INITIAL;
				break;
			case INITIAL_STATUS_NORMAL_I:
				result = INITIAL_STATUS_NORMAL;
				break;
			default:
				break;
		}
		return result;
	}
	
	/**
	 * エラー出力変換メソッド<br>
	 * ロジックから取得したデータをString型に変換する
	 * @param data ロジックから取得したデータ
	 * @return String型
	 */
	public static String changeErrorSign(boolean data){
		// Starts as OFF, so false always gives "OFF" and there is no empty result.
		String result = ERROR_SIGN_OFF;
		if(data){
			result = ERROR_SIGN_ON;
		}
		return result;
	}
	
	/**
	 * エラーレベル(ユニットデータのErrorLevel用)変換メソッド<br>
	 * ロジックから取得したデータをString型に変換する
	 * @param data ロジックから取得したデータ
	 * @return String型
	 */
	public static String changeErrorLevel(int data){
		String result = "";
		// There is no default branch, so level 0 and any unknown level fall through to an empty
		// string.
		switch(data){
			case ERROR_LEVEL_1:
				result = Integer.toString(ERROR_LEVEL_1);
				break;
			case ERROR_LEVEL_2:
				result = Integer.toString(ERROR_LEVEL_2);
				break;
			case ERROR_LEVEL_3:
				result = Integer.toString(ERROR_LEVEL_3);
				break;
			case ERROR_LEVEL_4:
				result = Integer.toString(ERROR_LEVEL_4);
				break;
		}
		return result;
	}
	
	/**
	 * エラーレベル(除湿ユニットデータ用)変換メソッド<br>
	 * ロジックから取得したデータをString型に変換する
	 * @param data ロジックから取得したデータ
	 * @return String型
	 */
	public static String changeDuErrorLevel(int data){
		String result = "";
		switch(data){
			case ERROR_LEVEL_0:
				result = Integer.toString(ERROR_LEVEL_0);
				break;
			case ERROR_LEVEL_1:
				result = Integer.toString(ERROR_LEVEL_1);
				break;
			case ERROR_LEVEL_2:
				result = Integer.toString(ERROR_LEVEL_2);
				break;
			case ERROR_LEVEL_3:
				result = Integer.toString(ERROR_LEVEL_3);
				break;
			case ERROR_LEVEL_4:
				result = Integer.toString(ERROR_LEVEL_4);
				break;
		}
		return result;
	}
	
	/**
	 * エラーコード変換メソッド<br>
	 * ロジックから取得したデータをString型に変換する
	 * @param data ロジックから取得したデータ
	 * @return String型
	 */
	public static String changeErrorCode(int data){
		if(data < ERROR_CODE_MIN || data > ERROR_CODE_MAX){
			return "";
		}
		String result = Integer.toString(data);
		// Pads on the left to at least four digits, for example 7 gives "0007" and 8000 stays
		// "8000".
		while(result.length() < 4){
			result = "0" + result;
		}
		return result;
	}
	
	/**
	 * デマンドレベル変換メソッド<br>
	 * ロジックから取得したデータをString型に変換する
	 * @param data ロジックから取得したデータ
	 * @return String型
	 */
	public static String changeDemandLevel(int data){
		String result = "";
		switch(data){
			case DEMAND_LEVEL_0:
				result = Integer.toString(DEMAND_LEVEL_0);
				break;
			case DEMAND_LEVEL_1:
				result = Integer.toString(DEMAND_LEVEL_1);
				break;
			case DEMAND_LEVEL_2:
				result = Integer.toString(DEMAND_LEVEL_2);
				break;
			case DEMAND_LEVEL_3:
				result = Integer.toString(DEMAND_LEVEL_3);
				break;
			case DEMAND_LEVEL_4:
				result = Integer.toString(DEMAND_LEVEL_4);
				break;
			default:
				break;
		}
		return result;
	}
	
	/**
	 * デマンド情報変換メソッド<br>
	 * ロジックから取得したデータをString型に変換する
	 * @param data ロジックから取得したデータ
	 * @return String型
	 */
	public static String changeDemandInfo(int data){
		String result = "";
		switch(data){
			case DEMAND_INFO_NORMAL_I:
				result = DEMAND_INFO_NORMAL;
				break;
			case DEMAND_INFO_DEMAND_I:
				result = DEMAND_INFO_DEMAND;
				break;
			case DEMAND_INFO_PROHIBIT_I:
				result = DEMAND_INFO_PROHIBIT;
				break;
			default:
				break;
		}
		return result;
	}
	
	/**
	 * プリ予告設定値変換メソッド<br>
	 * ロジックから取得したデータをString型に変換する
	 * @param data ロジックから取得したデータ
	 * @return String型
	 */
	public static String changePreAlarmMode(int data){
		// Unknown modes fall back to "OFF", not an empty string, unlike the initial status and
		// demand converters.
		String result = PRE_ALARM_MODE_OFF;
		switch(data){
			case PRE_ALARM_MODE_OFF_I:
				result = PRE_ALARM_MODE_OFF;
				break;
			case PRE_ALARM_MODE_ON_I:    
				result = PRE_ALARM_MODE_ON;
				break;
			default:
				break;
		}
		return result;
	}
	
	/**
	 * プリ予告判定	メソッド<br>
	 * ロジックから取得したデータを判定し変換して返す
	 * @param data ロジックから取得したデータ
	 * @return true:プリ予告が「ON」　false:プリ予告が「OFF」
	 */
	public static boolean isPreAlarmOn(int data){
		 // Every value other than PRE_ALARM_ON_I, 0xff included, counts as not on.
		 switch(data){
			case PRE_ALARM_OFF_I:
				return false;
			case PRE_ALARM_ON_I:
				return true;
			default:
				return false;
		}
	}
	
	/**
	 * プリ予告運転時リレー回数変換メソッド<br>
	 * ロジックから取得したデータをString型に変換する
	 * @param data ロジックから取得したデータ
	 * @return String型
	 */
	public static String changePreAlarmRound(int data){
		// Unknown values, 0xff included, come out as "OFF" here, while changePreAlarm turns them
		// into "NONE".
		String result = PRE_ALARM_OFF;
		switch(data){
		case PRE_ALARM_OFF_I:
			result = PRE_ALARM_OFF;
			break;
		case PRE_ALARM_ON_I:    
			result = PRE_ALARM_ON;
			break;
		default:
			break;
		}
		return result;
	}
	
	/**
	 * プリ予告変換メソッド<br>
	 * ロジックから取得したデータをString型に変換する
	 * @param data ロジックから取得したデータ
	 * @return String型
	 */
	public static String changePreAlarm(int data){
		// Every value other than 0 or 1 comes out as "NONE".
		String result = PRE_ALARM_NONE;
		switch(data){
		case PRE_ALARM_OFF_I:
			result = PRE_ALARM_OFF;
			break;
		case PRE_ALARM_ON_I:    
			result = PRE_ALARM_ON;
			break;
		case PRE_ALARM_NONE_I:    
			result = PRE_ALARM_NONE;
			break;
		default:
			result = PRE_ALARM_NONE;
			break;
		}
		return result;
	}
	
	/**
	 * グループ番号変換メソッド<br>
	 * ロジックから取得したデータをString型に変換する
	 * @param data ロジックから取得したデータ
	 * @return String型
	 */
	public static String changeGroup(Integer data){
		if(data == null){
			return "";
		}
		return data.toString();
	}
	
	/**
	 * 緊急停止サポート対応変換メソッド<br>
	 * ロジックから取得したデータをString型に変換する
	 * @param data ロジックから取得したデータ
	 * @return String型
	 */
	public static  String changeEmergencyStopSupport(int data){
		String result ="";
		switch(data){
		case EMERGENCY_STOP_SUPPORT_OFF_I:
			result = EMERGENCY_STOP_SUPPORT_OFF;
			break;
		case EMERGENCY_STOP_SUPPORT_ON_I:    
			result = EMERGENCY_STOP_SUPPORT_ON;
			break;
		default:
			// An unknown support flag is reported as "OFF", so this converter never gives an empty
			// string.
			result = EMERGENCY_STOP_SUPPORT_OFF;
			break;
		}return result;
	}
	
	
	
	
}
