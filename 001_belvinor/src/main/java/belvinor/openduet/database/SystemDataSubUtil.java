/*
 * Turns raw system-table values into display text. It handles a four-element short array joined
 * with dots, integer codes mapped to labels, and ASCII byte arrays turned into version and number
 * strings. Most code-to-label methods forward to SystemDataUtil, so both classes give the same
 * labels. Byte arrays go through the private changeASCII helper, which casts each byte to a char;
 * every member is static and no state is kept.
 */
package belvinor.openduet.database;

public class SystemDataSubUtil {
	/**
	 * Labels and codes for the communication-error flag; only changeCommError reads them.
	 */
	private static final String COMM_ERROR_OFF = "OFF";
	private static final String COMM_ERROR_ON = "ON";
	private static final int COMM_ERROR_OFF_I = 0;
	private static final int COMM_ERROR_ON_I = 1;

	private SystemDataSubUtil() {
		// コンストラクタは使用しない
	}

	/**
	 * Each of the first four elements prints as a signed decimal, joined by dots. Null gives empty
	 * text, and an array shorter than four throws ArrayIndexOutOfBoundsException.
	 */
	public static String changeConnectionIP(short[] ip) {
		if (ip == null) {
			return "";
		}
		return new StringBuffer().append(Short.toString(ip[0])).append(".")
				.append(Short.toString(ip[1])).append(".").append(
						Short.toString(ip[2])).append(".").append(
						Short.toString(ip[3])).toString();
	}

	public static String changeProhibit(int prohibit) {
		return(SystemDataUtil.changeProhibit(prohibit));
	}

	public static String changeExternal(int external) {
		return(SystemDataUtil.changeExternal(external));
	}

	// 外部入出力ユニット使用パターン設定

	public static String changeExOutput(int exOutput) {
		return(SystemDataUtil.changeExOutput(exOutput));
	}

	public static String changeMnetStatus(int mnetStatus) {
		return(SystemDataUtil.changeMnetStatus(mnetStatus));
	}

	/**
	 * Needs at least three bytes. A zero first byte means no version and gives empty text;
	 * otherwise bytes '1','0','2' become "1.02".
	 */
	public static String changeVersion(byte[] version) {
		char[] ascii = changeASCII(version);
		if (ascii[0] == '\0') {
			return "";
		} else {
			StringBuffer tVersion = new StringBuffer();
			tVersion.append(ascii[0]);
			tVersion.append('.');
			tVersion.append(ascii[1]);
			tVersion.append(ascii[2]);
			return(tVersion.toString());
		}
	}

	/**
	 * Same steps as changeVersion with two more bytes, so '1','0','2','0','3' gives "1.02.03"; at
	 * least five bytes are required.
	 */
	public static String changeVersionDetail(byte[] version) {
		char[] ascii = changeASCII(version);
		if (ascii[0] == '\0') {
			return "";
		} else {
			StringBuffer tVersion = new StringBuffer();
			tVersion.append(ascii[0]);
			tVersion.append('.');
			tVersion.append(ascii[1]);
			tVersion.append(ascii[2]);
			tVersion.append('.');
			tVersion.append(ascii[3]);
			tVersion.append(ascii[4]);
			return(tVersion.toString());
		}
	}

	/**
	 * Any code other than 1, including negatives, reads as OFF.
	 */
	public static String changeCommError(int commError) {
		String retStr = null;
		switch (commError) {
		case COMM_ERROR_OFF_I:
			retStr = COMM_ERROR_OFF;
			break;
		case COMM_ERROR_ON_I:
			retStr = COMM_ERROR_ON;
			break;
		default:
			retStr = COMM_ERROR_OFF;
			break;
		}
		return(retStr);
	}

	public static String changeAllTurnOff(int allTurnOff) {
		return(SystemDataUtil.changeAllTurnOff(allTurnOff));
	}

	public static String changeAllBackupTurnOff(int allBackupTurnOff) {
		return(SystemDataUtil.changeAllBackupTurnOff(allBackupTurnOff));
	}

	public static String changeAllTurnOffInfo(int allTurnOffInfo){
		return(SystemDataUtil.changeAllTurnOffInfo(allTurnOffInfo));
	}

	/**
	 * Unlike SystemDataUtil.changeVersionIF, this returns empty text for a zero first byte, needs
	 * at least four bytes, and throws NullPointerException on null inside changeASCII.
	 */
	public static String changeVersionIF(byte[] version) {
		char[] ascii = changeASCII(version);
		if (ascii[0] == '\0') {
			return "";
		} else {
			StringBuffer tVersion = new StringBuffer();
			tVersion.append(ascii[0]);
			tVersion.append(ascii[1]);
			tVersion.append(ascii[2]);
			tVersion.append(ascii[3]);
			return(tVersion.toString());
		}
	}

	public static String changeNumber(byte[] val) {
		int cnt = 0;
		//先頭から続く0xFFを数え、9バイトすべて0xFFなら既定値を返す。
		while((cnt < val.length)&&(val[cnt] == (byte)0xFF)){
			cnt++;
		}
		// The default comes only when the run of leading 0xFF bytes is exactly nine long; a
		// ten-byte array of all 0xFF is converted like any other.
		if(cnt != 9){
			return(String.valueOf(changeASCII(val)));
		}else{
			return "00000-000";
		}
	}

	/**
	 * Casting a byte to char sign-extends it, so only bytes 0x00 to 0x7F keep their ASCII value,
	 * while 0xFF becomes U+FFFF.
	 */
	private static char[] changeASCII(byte[] bASCII) {
		char[] ASCII = new char[bASCII.length];
		for (int i = 0; i < bASCII.length; i++) {
			ASCII[i] = (char) bASCII[i];
		}
		return(ASCII);
	}
}
