/*
 * Holds one timed schedule entry (hour, minute, run state, mode, temperature setpoint, humidity
 * setpoint) and converts it between three forms: an 8-byte stored record, strings accepted by the
 * check methods, and an XmlObject of string attributes. Each optional field uses a sentinel int
 * (0xFF, or 0x7FFF for temperature) meaning unset. The getters turn that sentinel into null, and
 * the change methods turn it into an empty string. Temperature is held as an int in tenths of a
 * degree. getStorageStyle writes version byte 0 and then the fields, and
 * getDuSchePRecord(ByteArrayInputStream) reads them back in the same order.
 */
package belvinor.freezer.database.scheduledu;

import java.io.ByteArrayInputStream;

import belvinor.framework.Attribute;
import belvinor.framework.XmlObject;

class DuSchePRecord {
	public static final String HOUR = "Hour";
	public static final String MINUTE = "Minute";
	public static final String DRIVE_INFO = "DriveInfo";
	public static final String MODE = "Mode";
	public static final String SET_TEMP = "SetTemp";
	public static final String SET_HUMI = "SetHumi";
	
	private static final int HOUR_MIN = 0;
	private static final int HOUR_MAX = 23;
	private static final int MINUTE_MIN = 0;
	private static final int MINUTE_MAX = 59;
	private static final String DRIVE_INFO_OFF = "OFF";
	private static final String DRIVE_INFO_ON = "ON";
	private static final String DRIVE_INFO_NON = "";
	public static final int DRIVE_INFO_OFF_I = 0;
	public static final int DRIVE_INFO_ON_I = 1;
	private static final int DRIVE_INFO_NON_I = 0xFF;
	private static final String MODE_AUTO = "AUTO";
	private static final String MODE_DEHUMI = "DEHUMI";
	private static final String MODE_COOL = "COOL";
	private static final String MODE_FAN = "FAN";
	private static final String MODE_NON = "";
	public static final int MODE_AUTO_I = 0;
	public static final int MODE_DEHUMI_I = 1;
	public static final int MODE_COOL_I = 2;
	public static final int MODE_FAN_I = 3;
	private static final int MODE_NON_I = 0xFF;
	/**
	 * These limits are in tenths, so the accepted input runs from -799.9 to 799.9 once
	 * checkSetTemp has multiplied it by 10.
	 */
	private static final int SET_TEMP_MIN = -7999;
	private static final int SET_TEMP_MAX = 7999;
	private static final String SET_TEMP_NON = "";
	/**
	 * 0x7FFF lies outside -7999..7999, so it cannot clash with a real setpoint, and it still fits
	 * the signed 16-bit stored field.
	 */
	private static final int SET_TEMP_NON_I = 0x7FFF;
	private static final int SET_HUMI_MIN = 0;
	private static final int SET_HUMI_MAX = 100;
	private static final String SET_HUMI_NON = "";
	private static final int SET_HUMI_NON_I = 0xFF;
	
	private int Hour;
	private int Minute;
	private int DriveInfo;
	private int Mode;
	private int SetTemp;
	private int SetHumi;

	private DuSchePRecord(int h, int mi, int d, int m, int st, int sh) {
		Hour = h;
		Minute = mi;
		DriveInfo = d;
		Mode = m;
		SetTemp = st;
		SetHumi = sh;
	}
	public static DuSchePRecord getDuSchePRecord(int h, int mi, int d, int m, int st, int sh) {
		return new DuSchePRecord(h, mi, d, m, st, sh);
	}
	/**
	 * Returns null if the version byte is not 0 (read() gives -1 on an empty stream, which also
	 * fails), if fewer than seven further bytes remain, or if any runtime error occurs. Field
	 * ranges are not checked here.
	 */
	public static DuSchePRecord getDuSchePRecord(ByteArrayInputStream bais) {
		try {
			// 先頭1バイトはフォーマットバージョン(0のみ対応)
			if(bais.read() != 0) {
				return null;
			}
			short temp;
			// Seven bytes: four one-byte fields, a two-byte temperature and a one-byte humidity.
			// The version byte has already been consumed.
			byte[] buf = new byte[(Byte.SIZE/Byte.SIZE)*1
			                      +(Byte.SIZE/Byte.SIZE)*1
			                      +(Byte.SIZE/Byte.SIZE)*1
			                      +(Byte.SIZE/Byte.SIZE)*1
			                      +(Short.SIZE/Byte.SIZE)*1
			                      +(Byte.SIZE/Byte.SIZE)*1];
			if(bais.read(buf, 0, buf.length) != buf.length) {
				return null;
			}
			int idx = 0;
			// Masking with 0xFF reads each byte as unsigned 0..255, so the sentinel 0xFF comes
			// back as 255 and still matches the NON constants.
			int h_ = (int)buf[idx++]&0x000000FF;
			int mi_ = (int)buf[idx++]&0x000000FF;
			int d_ = (int)buf[idx++]&0x000000FF;
			int m_ = (int)buf[idx++]&0x000000FF;
			// temp is a short, so the two big-endian bytes form a signed 16-bit value that
			// sign-extends on widening: 0xFF,0x38 gives -200 (-20.0 degrees), and 0x7F,0xFF gives
			// 32767, the unset sentinel.
			temp = 0;
			temp |= ((short)buf[idx++]<<8)&0x0000FF00;
			temp |= ((short)buf[idx++]<<0)&0x000000FF;
			int st_ = (int)temp;
			int sh_ = (int)buf[idx++]&0x000000FF;
			return getDuSchePRecord(h_, mi_, d_, m_, st_, sh_);
		} catch (RuntimeException re) {
		}
		return null;
	}
	public byte[] getStorageStyle() {
		int idx = 0;
		// Eight bytes in total: the leading version byte plus the seven data bytes that
		// getDuSchePRecord reads back.
		byte[] buf = new byte[1
		                      +(Byte.SIZE/Byte.SIZE)*1
		                      +(Byte.SIZE/Byte.SIZE)*1
		                      +(Byte.SIZE/Byte.SIZE)*1
		                      +(Byte.SIZE/Byte.SIZE)*1
		                      +(Short.SIZE/Byte.SIZE)*1
		                      +(Byte.SIZE/Byte.SIZE)*1];
		buf[idx++] = 0;
		buf[idx++] = (byte)Hour;
		buf[idx++] = (byte)Minute;
		buf[idx++] = (byte)DriveInfo;
		buf[idx++] = (byte)Mode;
		// Only the low 16 bits of SetTemp are written, high byte first, so -200 is stored as
		// 0xFF,0x38.
		buf[idx++] = (byte)((SetTemp&0x0000FF00)>>8);
		buf[idx++] = (byte)((SetTemp&0x000000FF)>>0);
		buf[idx++] = (byte)SetHumi;
		return buf;
	}
	public boolean sameTime(int h, int mi) {
		if(Hour == h && Minute == mi) {
			return true;
		}
		return false;
	}
	/**
	 * @return 取得できない場合はnull
	 */
	public Integer getDriveInfo() {
		if(DriveInfo == DRIVE_INFO_NON_I) {
			return null;
		}
		return new Integer(DriveInfo);
	}
	/**
	 * @return 取得できない場合はnull
	 */
	public Integer getMode() {
		if(Mode == MODE_NON_I) {
			return null;
		}
		return new Integer(Mode);
	}
	/**
	 * @return 取得できない場合はnull
	 */
	public Integer getSetTemp() {
		// A non-null result is in tenths of a degree; for example, 255 means 25.5.
		if(SetTemp == SET_TEMP_NON_I) {
			return null;
		}
		return new Integer(SetTemp);
	}
	/**
	 * @return 取得できない場合はnull
	 */
	public Integer getSetHumi() {
		if(SetHumi == SET_HUMI_NON_I) {
			return null;
		}
		return new Integer(SetHumi);
	}
	/**
	 * new Integer throws NumberFormatException on null or non-numeric text. That exception is
	 * caught, so null is returned for bad text as well as for values outside 0..23.
	 */
	public static Integer checkHour(String str) {
		try {
			Integer i = new Integer(str);
			if((i.intValue() < HOUR_MIN) || (i.intValue() > HOUR_MAX)) {
				return null;
			}
			return i;
		} catch (RuntimeException re) {
		}
		return null;
	}
	public static Integer checkMinute(String str) {
		try {
			Integer i = new Integer(str);
			if((i.intValue() < MINUTE_MIN) || (i.intValue() > MINUTE_MAX)) {
				return null;
			}
			return i;
		} catch (RuntimeException re) {
		}
		return null;
	}
	/**
	 * @return 不正な値の場合はnull
	 */
	public static Integer checkDriveInfo(String str) {
		// The empty string maps to the unset sentinel. A null argument matches nothing and returns
		// null, because equals is called on the constant. Results are the int codes stored in the
		// record.
		if(DRIVE_INFO_NON.equals(str)) {
			return new Integer(DRIVE_INFO_NON_I);
		}
		else if(DRIVE_INFO_OFF.equals(str)) {
			return new Integer(DRIVE_INFO_OFF_I);
		}
		else if(DRIVE_INFO_ON.equals(str)) {
			return new Integer(DRIVE_INFO_ON_I);
		}
		return null;
	}
	/**
	 * @return 不正な値の場合はnull
	 */
	public static Integer checkMode(String str) {
		if(MODE_NON.equals(str)) {
			return new Integer(MODE_NON_I);
		}
		else if(MODE_AUTO.equals(str)) {
			return new Integer(MODE_AUTO_I);
		}
		else if(MODE_DEHUMI.equals(str)) {
			return new Integer(MODE_DEHUMI_I);
		}
		else if(MODE_COOL.equals(str)) {
			return new Integer(MODE_COOL_I);
		}
		else if(MODE_FAN.equals(str)) {
			return new Integer(MODE_FAN_I);
		}
		return null;
	}
	/**
	 * @return 不正な値の場合はnull
	 */
	public static Integer checkSetTemp(String str) {
		// The empty string maps to 0x7FFF. Otherwise the text is parsed as decimal degrees and
		// scaled by 10, and the range is checked before rounding. For example, "12.34" becomes
		// 123.4, which passes and rounds to 123, while "800" becomes 8000 and returns null. "NaN"
		// fails both comparisons and also returns null.
		if(SET_TEMP_NON.equals(str)) {
			return new Integer(SET_TEMP_NON_I);
		}
		try {
			double d_ = new Double(str).doubleValue()*10;
			if((d_ >= SET_TEMP_MIN) && (d_ <= SET_TEMP_MAX)) {
				int i_ = (int)Math.round(d_);
				return new Integer(i_);
			}
		} catch (RuntimeException re) {
		}
		return null;
	}
	/**
	 * @return 不正な値の場合はnull
	 */
	public static Integer checkSetHumi(String str) {
		if(SET_HUMI_NON.equals(str)) {
			return new Integer(SET_HUMI_NON_I);
		}
		try {
			// parseInt rejects decimal text such as "50.5", so humidity must be a whole number
			// from 0 to 100.
			int i = Integer.parseInt(str);
			if((i >= SET_HUMI_MIN) && (i <= SET_HUMI_MAX)) {
				return new Integer(i);
			}
		} catch (RuntimeException re) {
		}
		return null;
	}
	/**
	 * The tag name comes from the caller. Every value is written in a string form that the
	 * matching check method accepts, with the unset sentinels written as empty strings.
	 */
	public XmlObject toXmlObject(String key) {
		XmlObject xmlObject = new XmlObject(key);
		xmlObject.addAttribute(new Attribute(HOUR, Integer.toString(Hour)));
		xmlObject.addAttribute(new Attribute(MINUTE, Integer.toString(Minute)));
		xmlObject.addAttribute(new Attribute(DRIVE_INFO, changeDriveInfo(DriveInfo)));
		xmlObject.addAttribute(new Attribute(MODE, changeMode(Mode)));
		xmlObject.addAttribute(new Attribute(SET_TEMP, changeSetTemp(SetTemp)));
		xmlObject.addAttribute(new Attribute(SET_HUMI, changeSetHumi(SetHumi)));
		return xmlObject;
	}
	/**
	 * Any code other than 0 or 1 also prints as the empty string, the same as unset.
	 */
	private static String changeDriveInfo(int i) {
		if(i == DRIVE_INFO_NON_I) {
			return DRIVE_INFO_NON;
		}
		switch(i) {
		case DRIVE_INFO_OFF_I:
			return DRIVE_INFO_OFF;
		case DRIVE_INFO_ON_I:
			return DRIVE_INFO_ON;
		default:
			return DRIVE_INFO_NON;
		}
	}
	/**
	 * Any code outside 0..3 prints as the empty string, the same as unset.
	 */
	private static String changeMode(int i) {
		if(i == MODE_NON_I) {
			return MODE_NON;
		}
		switch(i) {
		case MODE_AUTO_I:
			return MODE_AUTO;
		case MODE_DEHUMI_I:
			return MODE_DEHUMI;
		case MODE_COOL_I:
			return MODE_COOL;
		case MODE_FAN_I:
			return MODE_FAN;
		default:
			return MODE_NON;
		}
	}
	/**
	 * Multiples of ten print as integers: 250 gives "25". Other values go through float: 255 gives
	 * "25.5" and -35 gives "-3.5".
	 */
	private static String changeSetTemp(int i) {
		if(i == SET_TEMP_NON_I) {
			return SET_TEMP_NON;
		}
		if(i%10 == 0) {
			return Integer.toString(i/10);
		}
		return Float.toString((float)i/10);
	}
	private static String changeSetHumi(int i) {
		if(i == SET_HUMI_NON_I) {
			return SET_HUMI_NON;
		}
		return Integer.toString(i);
	}
}
