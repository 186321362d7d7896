/*
 * Defines the valid alarm levels, 1 to 4 plus the communication level 0xFF, and converts them
 * between text and int. checkAlarmLevel and changeAlarmLevel reverse each other: "COMMUNICATION"
 * maps to 255, and "1" to "4" map to their own numbers.
 */
package belvinor.freezer.database.mail.alarm;

import java.util.Vector;

//
// 警報レベル
//
class FAMAlarmLevel {
	// AlarmLevel
	public static final String ALARM_LEVEL = "AlarmLevel";
	
	// 警報レベル
	private static final int ALARM_LEVEL_1               =    1;
	private static final int ALARM_LEVEL_2               =    2;
	private static final int ALARM_LEVEL_3               =    3;
	private static final int ALARM_LEVEL_4               =    4;
	private static final int ALARM_LEVEL_COMMUNICATION   = 0xFF;
	
	// 警報レベル
	private static final String ALARM_LEVEL_COMMUNICATION_S = "COMMUNICATION";
	
	//
	// コンストラクタ
	//
	private FAMAlarmLevel() {
	}
	
	//
	// 通常警報レベル取得
	//
	private static Vector allAlarmLevelNo() {
		// Each call returns a new Vector, so allAlarmLevel can append to it without affecting
		// later checks.
		Vector v = new Vector();
		
		v.addElement(new Integer(ALARM_LEVEL_1));
		v.addElement(new Integer(ALARM_LEVEL_2));
		v.addElement(new Integer(ALARM_LEVEL_3));
		v.addElement(new Integer(ALARM_LEVEL_4));
		
		return v;
	}
	
	//
	// 警報レベル取得
	//
	public static Vector allAlarmLevel() {
		Vector v = allAlarmLevelNo();
		
		// 通信断警報
		v.addElement(new Integer(ALARM_LEVEL_COMMUNICATION));
		
		return v;
	}
	
	//
	// 警報レベルチェック
	//
	public static Integer checkAlarmLevel(String alarmLevelStr) {
		// 通信断警報
		if (ALARM_LEVEL_COMMUNICATION_S.equals(alarmLevelStr)) {
			return new Integer(ALARM_LEVEL_COMMUNICATION);
		}
		
		// 警報レベル
		try {
			// Non-numeric or null text throws NumberFormatException, which is caught below. "255"
			// parses but is then rejected, because 255 is accepted only as the word.
			Integer alarmLevel = new Integer(alarmLevelStr);
			
			if (!allAlarmLevelNo().contains(alarmLevel)) {
				return null;
			}
			
			return alarmLevel;
		}
		
		catch (RuntimeException e) {
			return null;
		}
	}
	
	//
	// 通信断警報判定
	//
	public static boolean isCommunication(int alarmLevel) {
		// 通信断警報
		if (ALARM_LEVEL_COMMUNICATION == alarmLevel) {
			return true;
		}
		
		return false;
	}
	
	//
	// 警報レベル変換
	//
	public static String changeAlarmLevel(int alarmLevel) {
		// 通信断警報
		if (isCommunication(alarmLevel)) {
			return ALARM_LEVEL_COMMUNICATION_S;
		}
		
		// 警報レベル
		Integer alarmLevelObj = new Integer(alarmLevel);
		if (allAlarmLevelNo().contains(alarmLevelObj)) {
			return alarmLevelObj.toString();
		}
		
		// Any other number, such as 7, gives an empty string.
		return "";
	}
}
