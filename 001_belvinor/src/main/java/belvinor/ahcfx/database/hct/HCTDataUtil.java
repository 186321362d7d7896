package belvinor.ahcfx.database.hct;

/**
 * Big-endian byte conversions shared by the storage formats in this package.
 */
class HCTDataUtil {

	/**
	 * コンストラクタ
	 */
	private HCTDataUtil() { }
	
	/**
	 * ２バイト数値をバイト列に変換して返す
	 * 
	 * @param value							数値
	 * @return								バイト列
	 */
	public static byte[] changeByte2(final int value) {
		byte[] buf = new byte[2];
		// Only the low 16 bits survive; example: 0x12345 becomes {0x23, 0x45}.
		buf[0] = (byte)((value & 0x0000FF00) >>> (8 * 1));
		buf[1] = (byte)((value & 0x000000FF) >>> (8 * 0));
		return buf;
	}
	
	/**
	 * ４バイト数値をバイト列に変換して返す
	 * 
	 * @param value							数値
	 * @return								バイト列
	 */
	public static byte[] changeByte4(final int value) {
		byte[] buf = new byte[4];
		buf[0] = (byte)((value & 0xFF000000) >>> (8 * 3));
		buf[1] = (byte)((value & 0x00FF0000) >>> (8 * 2));
		buf[2] = (byte)((value & 0x0000FF00) >>> (8 * 1));
		buf[3] = (byte)((value & 0x000000FF) >>> (8 * 0));
		return buf;
	}

	/**
	 * ５バイト数値をバイト列に変換して返す
	 * 
	 * @param value							数値
	 * @return								バイト列
	 */
	public static byte[] changeByte5(final long value) {
		byte[] buf = new byte[5];
		// Keeps the low 40 bits, most significant byte first.
		buf[0] = (byte)((value & 0x000000FF00000000L) >>> (8 * 4));
		buf[1] = (byte)((value & 0x00000000FF000000L) >>> (8 * 3));
		buf[2] = (byte)((value & 0x0000000000FF0000L) >>> (8 * 2));
		buf[3] = (byte)((value & 0x000000000000FF00L) >>> (8 * 1));
		buf[4] = (byte)((value & 0x00000000000000FFL) >>> (8 * 0));
		return buf;
	}
	
	/**
	 * １バイト数値をビッグエンディアンの数値に変換して返す
	 * 
	 * @param value1						数値
	 * @return								数値
	 */
	public static int changeInt(final byte value1) {
		return changeInt((byte)0, (byte)0, (byte)0, value1);
	}

	/**
	 * ２バイト数値をビッグエンディアンの数値に変換して返す
	 * 
	 * @param value1						数値１
	 * @param value2						数値２
	 * @return								数値
	 */
	public static int changeInt(final byte value1, final byte value2) {
		return changeInt((byte)0, (byte)0, value1, value2);
	}
	
	/**
	 * ４バイト数値をビッグエンディアンの数値に変換して返す
	 * 
	 * @param value1						数値１
	 * @param value2						数値２
	 * @param value3						数値３
	 * @param value4						数値４
	 * @return								数値
	 */
	public static int changeInt(final byte value1, final byte value2, final byte value3, final byte value4) {
		// Each byte is masked after shifting so sign extension of a negative byte cannot spill
		// into higher bytes; example: 0xFF, 0x80 give 0xFF80 = 65408, not a negative number.
		return (value1 << (8 * 3)) & (0x000000FF << (8 * 3))
				| (value2 << (8 * 2)) & (0x000000FF << (8 * 2))
				| (value3 << (8 * 1)) & (0x000000FF << (8 * 1))
				| (value4 << (8 * 0)) & (0x000000FF << (8 * 0));
	}

	/**
	 * ５バイト数値をビッグエンディアンの数値に変換して返す
	 * 
	 * @param value1						数値１
	 * @param value2						数値２
	 * @param value3						数値３
	 * @param value4						数値４
	 * @param value5						数値５
	 * @return								数値
	 */
	public static long changeLong(final byte value1, final byte value2, final byte value3, final byte value4, final byte value5) {
		long value = ((long)value1 << (8 * 4)) & (0x000000FFL << (8 * 4))
				| ((long)value2 << (8 * 3)) & (0x000000FFL << (8 * 3))
				| ((long)value3 << (8 * 2)) & (0x000000FFL << (8 * 2))
				| ((long)value4 << (8 * 1)) & (0x000000FFL << (8 * 1))
				| ((long)value5 << (8 * 0)) & (0x000000FFL << (8 * 0));
		/* 先頭バイトの最上位ビットが立っている場合は負数に符号拡張 */
		if ((value1 & (1 << (8 - 1))) == (1 << (8 - 1))) {
			value |= 0xFFFFFF0000000000L;
		}
		
		return value;
	}
}
