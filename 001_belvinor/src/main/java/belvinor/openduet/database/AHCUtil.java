/*
 * Decodes raw per-channel byte arrays for digital inputs and outputs, analog inputs and analog
 * outputs into comma-separated or character strings, and compares old and new arrays to report
 * changes. An instance holds the eight arrays given to the constructor, and each public getter
 * passes one of them to a private decoder that fills a fixed-size array. The analog and code
 * getters then pass that array to a second overload that joins it with commas. Byte 0 is read only
 * by changeNumber, as a count, while the per-channel readers start at byte 1. Errors such as null
 * or short arrays are caught per channel, so getters return default-filled output rather than
 * throwing.
 */
package belvinor.openduet.database;

public class AHCUtil {
	private static final int NUMBER_MIN = 0;
	private static final int DIO_NUMBER_MAX = 20;
	private static final int AI_NUMBER_MAX = 8;
	private static final int AO_NUMBER_MAX = 2;
	/**
	 * Output characters of changeDioS: '1' and '0' come from bit 0 and '*' from a raw 0xff byte,
	 * while '-' marks unchanged positions in checkDioS diffs.
	 */
	private static final char D_1 = '1';
	private static final char D_0 = '0';
	private static final char D_NONE = '*';
	private static final char D_NOP = '-';
	private static final short AOS_MAX = 100;
	private static final short AOS_MIN = 0;
	private static final String A_NONE_S = "";
	private static final short A_NONE_I = Short.MIN_VALUE;
	private static final String AI_SET_TEMP = "TEMP";
	private static final String AI_SET_HUMIDITY = "HUMIDITY";
	private static final String AI_SET_CO2 = "CO2";
	private static final String AI_SET_NONE = "";
	/**
	 * Type codes read from the third byte of each analog-input triple; values with the temperature
	 * and HUMIDITY_10 codes are scaled by ten.
	 */
	private static final int AI_SET_TEMP_I = 0x11;
	private static final int AI_SET_HUMIDITY_10_I = 0x1A;
	private static final int AI_SET_HUMIDITY_I = 0x1B;
	private static final int AI_SET_CO2_I = 0x37;
	private static final int IO_NAME_CODE_INIT_I = 0;
	private byte[] DiS = null;
	private byte[] AiS = null;
	private byte[] DoS = null;
	private byte[] AoS = null;

	private byte[] DiCode = null;
	private byte[] AiCode = null;
	private byte[] DoCode = null;
	private byte[] AoCode = null;

	/**
	 * Stores the array references as given, so later changes to the caller's arrays show up in
	 * every getter.
	 */
	public AHCUtil(byte[] DiS, byte[] AiS, byte[] DoS, byte[] AoS,
			byte[] DiCode, byte[] AiCode, byte[] DoCode, byte[] AoCode) {
		this.DiS = DiS;
		this.AiS = AiS;
		this.DoS = DoS;
		this.AoS = AoS;
		this.DiCode = DiCode;
		this.AiCode = AiCode;
		this.DoCode = DoCode;
		this.AoCode = AoCode;
	}

	public String getDiNumber() {
		return Integer.toString(changeNumber(DiS, NUMBER_MIN, DIO_NUMBER_MAX));
	}

	public String getDoNumber() {
		return Integer.toString(changeNumber(DoS, NUMBER_MIN, DIO_NUMBER_MAX));
	}

	public String getAiNumber() {
		return Integer.toString(changeNumber(AiS, NUMBER_MIN, AI_NUMBER_MAX));
	}

	public String getAoNumber() {
		return Integer.toString(changeNumber(AoS, NUMBER_MIN, AO_NUMBER_MAX));
	}

	public String getAiSet() {
		// The inner call maps each of the eight type bytes to a label and the outer call joins
		// them, e.g. codes 0x11 and 0x1A on the first two channels give "TEMP,HUMIDITY,,,,,,".
		return changeAiSet(changeAiSet(AiS));
	}

	public String getDiS() {
		char[] DiSS = changeDioS(DiS);
		return new String(DiSS);
	}

	public String getDoS() {
		char[] DoSS = changeDioS(DoS);
		return new String(DoSS);
	}

	public String getAiS() {
		return changeAiS(changeAiS(AiS));
	}

	public String getAoS() {
		return changeAoS(changeAoS(AoS));
	}

	public String getDiCode() {
		return changeCode(changeDioCode(DiCode));
	}

	public String getDoCode() {
		return changeCode(changeDioCode(DoCode));
	}

	public String getAiCode() {
		return changeCode(changeAiCode(AiCode));
	}

	public String getAoCode() {
		return changeCode(changeAoCode(AoCode));
	}

	/**
	 * Returns the first byte, read as unsigned, if it lies in [min, max], else 0; a null or empty
	 * array also gives 0 through the caught exception. E.g. 0x15 (21) for digital inputs exceeds
	 * 20 and yields 0.
	 */
	private static int changeNumber(byte[] fileData, int min, int max) {
		int result = NUMBER_MIN;
		try {
			int number = ((int) fileData[0] & 0xff);
			if (number >= min && number <= max) {
				result = number;
			}
		} catch (java.lang.RuntimeException e) {
			result = NUMBER_MIN;
		}
		return result;
	}

	/**
	 * Channel i is byte i+1. A missing byte leaves that char at its default of zero because the
	 * catch is inside the loop, so the result always has 20 chars.
	 */
	private static char[] changeDioS(byte[] byteS) {
		char[] charS = new char[DIO_NUMBER_MAX];
		for (int i = 0; i < charS.length; i++) {
			try {
				if (byteS[i + 1] == (byte) 0xff) {
					charS[i] = D_NONE;
				} else if ((byteS[i + 1] & 0x01) != 0x00) {
					charS[i] = D_1;
				} else {
					charS[i] = D_0;
				}
			} catch (java.lang.RuntimeException e) {
			}
		}
		return charS;
	}

	private static String[] changeAiS(byte[] byteS) {
		String[] aiS = new String[AI_NUMBER_MAX];
		for (int i = 0; i < aiS.length; i++) {
			aiS[i] = A_NONE_S;
			try {
				// Channel i occupies bytes 3i+1 (high), 3i+2 (low) and 3i+3 (type); unknown type
				// codes keep the empty string.
				int set = ((int) byteS[(i * 3) + 3] & 0xff);
				if (set == AI_SET_TEMP_I || set == AI_SET_HUMIDITY_10_I
						|| set == AI_SET_HUMIDITY_I || set == AI_SET_CO2_I) {
					short number = 0;
					// The two bytes form a signed 16-bit value, e.g. 0xFF,0x38 with type 0x11
					// gives -200, printed as "-20.0".
					number |= (short) ((short) byteS[(i * 3) + 1] << 8
							& 0xff00);
					number |= (short) ((short) byteS[(i * 3) + 2] << 0
							& 0x00ff);

					// Out-of-range readings (temperature beyond ±7999, other types outside 0 to
					// 9999) keep the empty string set above.
					if ((set == AI_SET_TEMP_I && (number < -7999 || number > 7999))
							|| ((set != AI_SET_TEMP_I) && (number < 0 || number > 9999)))
						continue;
					if (set == AI_SET_TEMP_I || set == AI_SET_HUMIDITY_10_I) {
						aiS[i] = Float.toString(number / 10.0f);
					} else {
						aiS[i] = Short.toString(number);
					}
				}
			} catch (java.lang.RuntimeException e) {
			}
		}
		return aiS;
	}

	private static String changeAiS(String[] stringS) {
		StringBuffer bufferS = new StringBuffer();
		for (int i = 0; i < stringS.length; i++) {
			if (i != 0) {
				bufferS.append(",");
			}
			String s = stringS[i];
			if (s != null) {
				bufferS.append(s);
			}
		}
		return bufferS.toString();
	}

	private static String[] changeAiSet(byte[] byteS) {
		String[] aiS = new String[AI_NUMBER_MAX];
		for (int i = 0; i < aiS.length; i++) {
			aiS[i] = AI_SET_NONE;
			try {
				int set = ((int) byteS[(i * 3) + 3] & 0xff);
				if (set == AI_SET_TEMP_I) {
					aiS[i] = AI_SET_TEMP;
				} else if (set == AI_SET_HUMIDITY_I) {
					aiS[i] = AI_SET_HUMIDITY;
				} else if (set == AI_SET_HUMIDITY_10_I) {
					aiS[i] = AI_SET_HUMIDITY;
				} else if (set == AI_SET_CO2_I) {
					aiS[i] = AI_SET_CO2;
				}
			} catch (java.lang.RuntimeException e) {
			}
		}
		return aiS;
	}

	private static String changeAiSet(String[] stringS) {
		StringBuffer bufferS = new StringBuffer();
		for (int i = 0; i < stringS.length; i++) {
			if (i != 0) {
				bufferS.append(",");
			}
			String s = stringS[i];
			if (s != null) {
				bufferS.append(s);
			}
		}
		return bufferS.toString();
	}


	/**
	 * Each of the two channels is byte i+1 read as unsigned; 0 to 100 is kept and anything else
	 * becomes A_NONE_I, while a missing byte leaves the slot at 0.
	 */
	private static short[] changeAoS(byte[] byteS) {
		short[] aoS = new short[AO_NUMBER_MAX];
		for (int i = 0; i < aoS.length; i++) {
			try {
				short number = 0;
				number |= (short) ((short) byteS[i + 1] << 0 & 0x00ff);
				if (number >= AOS_MIN && number <= AOS_MAX) {
					aoS[i] = number;
				} else {
					aoS[i] = A_NONE_I;
				}
			} catch (java.lang.RuntimeException e) {
			}
		}
		return aoS;
	}

	private static String changeAoS(short[] shortS) {
		StringBuffer bufferS = new StringBuffer();
		for (int i = 0; i < shortS.length; i++) {
			if (i != 0) {
				bufferS.append(",");
			}
			short number = shortS[i];
			if (number == A_NONE_I) {
				bufferS.append(A_NONE_S);
			} else {
				bufferS.append(Short.toString(number));
			}
		}
		return bufferS.toString();
	}

	/**
	 * Like the AI and AO variants, this reads byte i+1 unsigned for each channel and leaves 0
	 * where the array is too short; changeCode then prints 0 as an empty field.
	 */
	private static int[] changeDioCode(byte[] byteS) {
		int[] codeS = new int[DIO_NUMBER_MAX];
		for (int i = 0; i < codeS.length; i++) {
			try {
				codeS[i] = ((int) byteS[i + 1] & 0xff);
			} catch (java.lang.RuntimeException e) {
			}
		}
		return codeS;
	}

	private static int[] changeAiCode(byte[] byteS) {
		int[] codeS = new int[AI_NUMBER_MAX];
		for (int i = 0; i < codeS.length; i++) {
			try {
				codeS[i] = ((int) byteS[i + 1] & 0xff);
			} catch (java.lang.RuntimeException e) {
			}
		}
		return codeS;
	}

	private static int[] changeAoCode(byte[] byteS) {
		int[] codeS = new int[AO_NUMBER_MAX];
		for (int i = 0; i < codeS.length; i++) {
			try {
				codeS[i] = ((int) byteS[i + 1] & 0xff);
			} catch (java.lang.RuntimeException e) {
			}
		}
		return codeS;
	}

	private static String changeCode(int[] codeS) {
		StringBuffer bufferS = new StringBuffer();
		for (int i = 0; i < codeS.length; i++) {
			if (i != 0) {
				bufferS.append(",");
			}
			int code = codeS[i];
			if (code == IO_NAME_CODE_INIT_I) {
				bufferS.append(A_NONE_S);
			} else {
				bufferS.append(code);
			}
		}
		return bufferS.toString();
	}

	/**
	 * Builds a 20-char diff with '-' where old and new decode the same and the new char where they
	 * differ, or returns null when nothing changed. E.g. if only the second channel goes from '0'
	 * to '1', the result is "-1" followed by eighteen '-'.
	 */
	public static String checkDioS(byte[] oldByte, byte[] newByte) {
		char[] oldS = changeDioS(oldByte);
		char[] newS = changeDioS(newByte);
		if (oldS.length != newS.length) {
			return new String(newS);
		}
		char[] diff = null;
		for (int i = 0; i < newS.length; i++) {
			if (oldS[i] != newS[i]) {
				if (diff == null) {
					diff = new char[newS.length];
					for (int j = 0; j < diff.length; j++) {
						diff[j] = D_NOP;
					}
				}
				diff[i] = newS[i];
			}
		}
		if (diff != null) {
			return new String(diff);
		}
		return null;
	}

	/**
	 * Unlike checkDioS, this returns the whole new joined string when any channel differs (e.g.
	 * "50," for 50 and an out-of-range byte), or null when both decode alike.
	 */
	public static String checkAos(byte[] oldByte, byte[] newByte) {
		short[] oldS = changeAoS(oldByte);
		short[] newS = changeAoS(newByte);
		if (oldS.length != newS.length) {
			return changeAoS(newS);
		}
		short[] diff = null;
		for (int i = 0; i < newS.length; i++) {
			if (oldS[i] != newS[i]) {
				diff = newS;
				break;
			}
		}
		if (diff != null) {
			return changeAoS(diff);
		}
		return null;
	}

	/**
	 * Compares over byte1's length only. Identical references, including both null, are equal. Any
	 * other null argument, or a byte2 shorter than byte1, throws inside the try and yields false.
	 * A longer byte2 with a matching prefix counts as equal.
	 */
	public static boolean sameArray(byte[] byte1, byte[] byte2) {
		boolean same = false;
		try {
			if (byte1 == byte2) {
				same = true;
			} else {
				same = true;
				for (int i = 0; i < byte1.length; i++) {
					if (byte1[i] != byte2[i]) {
						same = false;
						break;
					}
				}
			}
		} catch (java.lang.RuntimeException e) {
			same = false;
		}
		return same;
	}
}
