/*
 * Shared codes and texts for group error-sign and emergency-stop-support values, used by
 * CommonGroupUtil when building reply strings.
 */
package belvinor.freezer.database.group;

interface CommonGroupTb {
	/*******************************
	 * 警報信号
	 *******************************/
	int	ERROR_SIGN_OFF_I = 0;
	String	ERROR_SIGN_OFF = "OFF";
	String	ERROR_SIGN_ON = "ON";
	/*******************************
	 * 非常停止サポート
	 *******************************/
	int	EMERGENCY_STOP_SUPPORT_OFF_I = 0;	// OFF
	int	EMERGENCY_STOP_SUPPORT_ON_I = 1;	// ON
	String	EMERGENCY_STOP_SUPPORT_OFF = "OFF";
	String	EMERGENCY_STOP_SUPPORT_ON = "ON";
}
