/*
 * Static converters that turn group values from the freezer manager into reply text, using the
 * CommonGroupTb codes.
 */
package belvinor.freezer.database.group;

public class CommonGroupUtil implements CommonGroupTb {

	/*******************************
	 * コンストラクタ
	 *******************************/
	private CommonGroupUtil() {
	}
	/*******************************
	 * 温度変換
	 *******************************/
	public static String changeTemp(Integer temp) {
		// Null becomes an empty string. Values are tenths of a degree: 255 gives 25.5 and 250
		// gives 25.0, since Float.toString keeps a fraction digit.
		if (temp == null)
			return "";
		return changeTemp(temp.intValue());
	}
	private static String changeTemp(int temp) {
		float f = temp;
		f /= 10;
		String ret = Float.toString(f);
		return ret;
	}
	/*******************************
	 * 警報信号変換
	 *******************************/
	public static String changeErrorSign(int errorSign) {
		String ret = ERROR_SIGN_OFF;
		switch (errorSign) {
		// Only 0 maps to OFF; any other code reads as ON.
		case ERROR_SIGN_OFF_I:
			ret = ERROR_SIGN_OFF;
			break;
		default:
			ret = ERROR_SIGN_ON;
			break;
		}
		return ret;
	}
	/*******************************
	 * 非常停止サポート変換
	 *******************************/
	public static String changeEmergencyStopSupport(int es) {
		String ret = EMERGENCY_STOP_SUPPORT_OFF;
		switch (es) {
		// Here the default runs the other way: only 1 maps to ON, any other code to OFF.
		case EMERGENCY_STOP_SUPPORT_ON_I:
			ret = EMERGENCY_STOP_SUPPORT_ON;
			break;
		default:
			ret = EMERGENCY_STOP_SUPPORT_OFF;
			break;
		}
		return ret;
	}
}
