/*
 * Codes and texts for dehumidifier group settings, used by DehumiGroupUtil to check incoming
 * strings and turn stored codes back into text.
 */
package belvinor.freezer.database.group;

public interface DehumiGroupTb {
	/*******************************
	 * DU制御情報
	 *******************************/
	int	DRIVE_INFO_OFF_I = 0;
	int	DRIVE_INFO_ON_I = 1;
	String	DRIVE_INFO_OFF = "OFF";
	String	DRIVE_INFO_ON = "ON";
	/*******************************
	 * 運転モード
	 *******************************/
	int	MODE_COOL_I = 8;
	int	MODE_FAN_I = 13;
	int	MODE_DEHUMI_I = 14;
	int	MODE_AUTO_I = 32;
	int	MODE_AUTOCOOL_I = 45;
	int	MODE_AUTODEHUMI_I = 85;
	int	MODE_AUTOMIX_I = 86;
	String	MODE_COOL = "COOL";
	String	MODE_FAN = "FAN";
	String	MODE_DEHUMI = "DEHUMI";
	String	MODE_AUTO = "AUTO";
	String	MODE_AUTOCOOL = "AUTOCOOL";
	String	MODE_AUTODEHUMI = "AUTODEHUMI";
	String	MODE_AUTOMIX = "AUTOMIX";
	/*******************************
	 * 温度
	 *******************************/
	int	SET_TEMP_MIN = -7999;
	int	SET_TEMP_MAX = 7999;
	/*******************************
	 * 湿度(%)
	 *******************************/
	int	SET_HUMI_MIN = 0;
	int	SET_HUMI_MAX = 100;
	/*******************************
	 * スケジュール設定値
	 *******************************/
	String	SCHEDULE_ON = "ON";
	String	SCHEDULE_OFF = "OFF";
	/*******************************
	 * モード値
	 *******************************/
	int	SW_OFF_I = 0;
	int	SW_ON_I = 1;
	String	SW_OFF = "OFF";
	String	SW_ON = "ON";
}
