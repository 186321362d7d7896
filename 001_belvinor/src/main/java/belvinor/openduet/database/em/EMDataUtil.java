/*
 * Converts between Java integers and the big-endian byte fields of a stored record, with a
 * reserved bit pattern for each field width that stands for a missing value. Decoders return null
 * when the bytes equal that pattern, and encoders write the pattern for a null, so a null survives
 * an encode-decode round trip. Four-byte fields use all 0xFF, two-byte fields use 0x7F 0xFF, and
 * one-byte fields use 0xFF. The typed wrappers only choose the width and the pattern; the plain
 * helpers build and split the byte arrays.
 */
package belvinor.openduet.database.em;

public class EMDataUtil {
	private EMDataUtil() {
	}

	//
	// Utility
	// 
	protected static byte[] changeByte2Array(int i) {
		// Keeps only the low 16 bits, high byte first: 4660 (0x1234) gives {0x12, 0x34}, and bits
		// above bit 15 are dropped, so 65536 encodes the same as 0.
		byte[] btArr = new byte[2];
		btArr[0] = (byte) ((i & 0xFF00) >>> 8);
		btArr[1] = (byte) ((i & 0x00FF) >>> 0);
		return btArr;
	}

	protected static byte[] changeByte4Array(int i) {
		// Splits all 32 bits high byte first, so negative values encode too; -1 gives four 0xFF
		// bytes, which the four-byte decoders read back as null.
		byte[] btArr = new byte[4];
		btArr[0] = (byte) ((i & 0xFF000000) >>> 24);
		btArr[1] = (byte) ((i & 0x00FF0000) >>> 16);
		btArr[2] = (byte) ((i & 0x0000FF00) >>> 8);
		btArr[3] = (byte) ((i & 0x000000FF) >>> 0);
		return btArr;
	}

	// 0x00-0xff(unsigned) to 0-255 
	protected static int changeInt(byte byteValue) {
		// Masking with 0xFF undoes sign extension, so byte -1 becomes 255 rather than -1.
		return ((byteValue << 0) & 0xFF);
	}

	//  0x1234 to 4660 
	protected static int changeInt(byte high, byte low) {
		// Big Endian
		return ((high << 8) & 0xFF00) | ((low << 0) & 0x00FF);
	}

	// 0x12345678 to 305419896
	protected static int changeInt(byte highest, byte high, byte low,
			byte lowest) {
		// Big Endian
		return ((highest << 24) & 0xFF000000) | ((high << 16) & 0x00FF0000)
				| ((low << 8) & 0x0000FF00) | ((lowest << 0) & 0x000000FF);
	}

	// 
	// Mcp5+30 Common
	// 
	protected static int changeMcpDataUnit(byte byteValue) {
		// Passes the byte through as 0-255, so a unit stored as a character code comes back as
		// that code.
		return changeInt(byteValue);
	}

	protected static byte[] changeMcpData(Integer iObjValue) {
		if (iObjValue == null) {
			// A null is written as four 0xFF bytes, which changeMcpData(byte, byte, byte, byte)
			// turns back into null.
			return getUIntInvalidValue();
		}

		byte[] b = changeByte4Array(iObjValue.intValue());
		return b;
	}

	protected static Integer changeMcpData(byte highest, byte high, byte low,
			byte lowest) {
		// Only the all-0xFF pattern means missing; any other bytes decode as a signed int, so a
		// top byte of 0x80 or more gives a negative value.
		if (isUIntInvalidValue(highest, high, low, lowest)) {
			return null;
		}

		int iValue = changeInt(highest, high, low, lowest);
		Integer iObjValue = new Integer(iValue);
		return iObjValue;
	}
	
	// 
	// Mcp5+30 Mcp
	// 
	protected static Integer changeElectricEnergy(
			byte highest, byte high, byte low, byte lowest) {
		if (isUIntInvalidValue(highest, high, low, lowest)) {
			return null;
		}

		int iValue = changeInt(highest, high, low, lowest);
		Integer iObjValue = new Integer(iValue);
		return iObjValue;
	}

	protected static byte[] changeElectricEnergy(Integer iObjValue) {
		if (iObjValue == null) {
			return getUIntInvalidValue();
		}

		byte[] b = changeByte4Array(iObjValue.intValue());
		return b;
	}

	// 
	// Mcp5+30 Hp
	// 
	protected static Integer changeCOP(byte high, byte low) {
		// Two-byte fields use 0x7F 0xFF as missing, which is the largest positive 16-bit value, so
		// 32767 cannot be stored.
		if (isShortInvalidValue(high, low)) {
			return null;
		}

		// changeInt(high, low) gives 0-65535 without a sign, so 0xFF 0xFE decodes to 65534 here,
		// unlike changeTemp.
		int iValue = changeInt(high, low);
		Integer iObjValue = new Integer(iValue);
		return iObjValue;
	}

	protected static byte[] changeCOP(Integer iObjValue) {
		if (iObjValue == null) {
			return getShortInvalidValue();
		}

		byte[] btArr = changeByte2Array(iObjValue.intValue());
		return btArr;
	}

	protected static Short changeTemp(byte high, byte low) {
		if (isShortInvalidValue(high, low)) {
			return null;
		}

		int iValue = changeInt(high, low);
		// The cast restores the sign: 0xFF 0xFE gives 65534, which becomes -2 as a short.
		Short iObjValue = new Short((short)iValue);
		return iObjValue;
	}

	protected static byte[] changeTemp(Short sObjValue) {
		if (sObjValue == null) {
			return getShortInvalidValue();
		}

		// A negative short such as -2 keeps its low 16 bits, 0xFF 0xFE, and changeTemp(byte, byte)
		// reads these back as -2.
		byte[] btArr = changeByte2Array(sObjValue.intValue());
		return btArr;
	}

	// 
	// Mcp5+30 Min Max ( 1byte )
	// 
	public static Integer changeMaxSaveValue(byte byteValue) {
		// 0xFF marks a missing one-byte value, so 255 cannot be stored; every other byte decodes
		// to 0-254.
		if (isByteInvalidValue(byteValue)) {
			return null;
		}
		
		int iValue = changeInt(byteValue);
		Integer iObjValue = new Integer(iValue);
		return iObjValue;
	}
	
	public static byte changeMaxSaveValue(Integer iObjValue) {
		if (iObjValue == null) {
			return getByteInvalidValue();
		}
		
		// Only the low 8 bits are kept: 300 becomes 44, and 255 or -1 becomes 0xFF, which reads
		// back as null.
		return (byte)iObjValue.intValue();
	}

	// 
	// Invalid Value
	// 
	private static boolean isByteInvalidValue(byte byteValue) {
		if ((byte) 0xFF == byteValue) {
			return true;
		} else {
			return false;
		}
	}

	private static byte getByteInvalidValue() {
		return (byte) 0xFF;
	}

	private static boolean isUIntInvalidValue(byte highest, byte high,
			byte low, byte lowest) {
		// All four bytes must be 0xFF; a partial match such as 0xFF 0xFF 0xFF 0xFE decodes as the
		// number -2.
		if ((byte) 0xFF == highest && (byte) 0xFF == high
				&& (byte) 0xFF == low && (byte) 0xFF == lowest) {
			return true;
		} else {
			return false;
		}
	}

	private static byte[] getUIntInvalidValue() {
		// A new array is built on each call, so a caller that changes the returned array does not
		// affect later calls.
		return new byte[] { (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF };
	}

	private static boolean isShortInvalidValue(byte high, byte low) {
		if ((byte) 0x7F == high && (byte) 0xFF == low) {
			return true;
		} else {
			return false;
		}
	}

	private static byte[] getShortInvalidValue() {
		return new byte[] { (byte) 0x7F, (byte) 0xFF };
	}
}
