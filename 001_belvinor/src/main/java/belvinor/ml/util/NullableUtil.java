/*
 * Converts between a nullable Integer and a plain int, reserving 0xFF for unsigned bytes and
 * 0x7FFF for shorts as the null marker.
 */
package belvinor.ml.util;

public class NullableUtil {

	public static final int NULL_UBYTE = 0xFF;
	public static final int NULL_SHORT = 0x7FFF;

	private NullableUtil() {
	}

	public static int fromUByte(final Integer value) {
		return from(value, NULL_UBYTE);
	}

	public static int fromShort(final Integer value) {
		return from(value, NULL_SHORT);
	}

	public static Integer toUByte(final int value) {
		return to(value, NULL_UBYTE);
	}

	public static Integer toShort(final int value) {
		return to(value, NULL_SHORT);
	}

	private static int from(final Integer value, final int null_value) {
		if (value == null) {
			return null_value;
		}

		return value.intValue();
	}

	private static Integer to(final int value, final int null_value) {
		// A real value equal to the marker also comes back as null, e.g. toUByte(255) returns
		// null.
		if (value == null_value) {
			return null;
		}

		return new Integer(value);
	}
}
