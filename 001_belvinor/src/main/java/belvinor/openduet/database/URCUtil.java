/*
 * Holds one URC's raw room temperature, humidity, brightness and occupancy bytes and decodes them
 * to strings on each getter call. A value outside its range, or an unknown code, becomes the empty
 * string. The static check methods compare old and new raw bytes by their decoded text and report
 * only a change.
 */
package belvinor.openduet.database;

public class URCUtil {
	private static final int ROOM_TEMP_10_MAX = 999;
	private static final int ROOM_TEMP_10_MIN = -999;
	private static final int ROOM_HUMIDITY_MAX = 100;
	private static final int ROOM_HUMIDITY_MIN = 0;

	private static final String BRIGHTNESS_ON = "ON";
	private static final String BRIGHTNESS_OFF = "OFF";
	private static final String OCCUPANCY_ON = "ON";
	private static final String OCCUPANCY_OFF = "OFF";

	private byte[] RoomTemp;
	private byte[] RoomHumidity;
	private byte[] Brightness;
	private byte[] Occupancy;

	/**
	 * Stores the arrays themselves, so later changes to them show up in the getters.
	 */
	public URCUtil(byte[] RoomTemp, byte[] RoomHumidity,
					byte[] Brightness, byte[] Occupancy) {
		this.RoomTemp = RoomTemp;
		this.RoomHumidity = RoomHumidity;
		this.Brightness = Brightness;
		this.Occupancy = Occupancy;
	}

	public String getRoomTemp() {
		return changeRoomTemp(RoomTemp);
	}

	public String getRoomHumidity() {
		return changeRoomHumidity(RoomHumidity);
	}

	public String getBrightness() {
		return changeBrightness(Brightness);
	}
	
	public String getOccupancy() {
		return changeOccupancy(Occupancy);
	}
	
	/**
	 * Only the first byte counts: 1 gives "ON", 0 gives "OFF", anything else gives "".
	 */
	private static String changeBrightness(byte[] bright) {
		int b = (int)bright[0] & 0x00ff;
		if (b == 1) {
			return BRIGHTNESS_ON;
		} else if (b == 0) {
			return BRIGHTNESS_OFF;
		} else {
			return "";
		}
	}

	private static String changeOccupancy(byte[] occupancy) {
		int o = (int)occupancy[0] & 0x00ff;
		if (o == 1) {
			return OCCUPANCY_ON;
		} else if (o == 0) {
			return OCCUPANCY_OFF;
		} else {
			return "";
		}
	}


	/**
	 * The two bytes form a big-endian signed 16-bit value in tenths of a degree, e.g. 0x00 0xFA
	 * gives 250, printed "25.0", and 0xFF 0x38 gives -200, printed "-20.0"; values outside
	 * -999..999 give "".
	 */
	private static String changeRoomTemp(byte[] temp) {
		short roomtemp;
		roomtemp = (short)((short)((short)((short)temp[0] & 0x00ff) << 8) | (short)(0x00ff & (short)temp[1]));
		if (roomtemp >= ROOM_TEMP_10_MIN && roomtemp <= ROOM_TEMP_10_MAX) {
			return Float.toString((float)roomtemp / 10);
		} else {
			return "";
		}
	}
	
	/**
	 * Same big-endian decoding as room temperature; 0–100 is printed as a whole number, e.g. 0x00
	 * 0x37 gives "55".
	 */
	private static String changeRoomHumidity(byte[] humidity) {
		short rhumidity;
		rhumidity = (short)((short)((short)((short)humidity[0] & 0x00ff) << 8) | (short)(0x00ff & (short)humidity[1]));
		if (rhumidity >= ROOM_HUMIDITY_MIN && rhumidity <= ROOM_HUMIDITY_MAX) {
			return Integer.toString((int)rhumidity);
		} else {
			return "";
		}
	}

	/**
	 * Returns the new decoded text when it differs from the old, else null. Because both sides are
	 * decoded first, raw 2 then 3 both give "" and count as no change, while 1 then 5 returns "".
	 * A runtime exception, such as from an empty array, also gives null.
	 */
	public static String checkBrightness(byte[] oldBrightness,byte[] newBrightness) {
		try {
			String oB = changeBrightness(oldBrightness);
			String nB = changeBrightness(newBrightness);
			if (nB.equals(oB)) {
				return null;
			}
			return nB;
		} catch (RuntimeException e) {
			return null;
		}
	}
	

	/**
	 * Same rule as checkBrightness, applied to occupancy codes.
	 */
	public static String checkOccupancy(byte[] oldOccupancy,byte[] newOccupancy) {
		try {
			String oO = changeOccupancy(oldOccupancy);
			String nO = changeOccupancy(newOccupancy);
			if (nO.equals(oO)) {
				return null;
			}
			return nO;
		} catch (RuntimeException e) {
			return null;
		}
	}
	
}
