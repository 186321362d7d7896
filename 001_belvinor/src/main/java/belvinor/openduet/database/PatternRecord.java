/*
 * Holds one timed entry of a schedule pattern: a time of day, drive and mode codes, a main set
 * temperature, five further set temperatures, air direction, fan speed, three item flags, vent
 * mode and humidity, all kept as small integer codes. The static check methods parse text values
 * into those codes and return null on anything they reject. getAttrRecord turns the codes back
 * into named text values using the same tables. getStorageStyle packs the same fields into a fixed
 * 22-byte array, and the protected static changeSetTemp methods decode the temperature bytes for
 * subclasses.
 */
package belvinor.openduet.database;

import java.io.Serializable;

import belvinor.openduet.control.MnetGroupUtil;

public abstract class PatternRecord implements Serializable
{
	public static final String INDEX            = "Index";
	public static final String HOUR     		= "Hour";
	public static final String MINUTE			= "Minute";
	public static final String DRIVE     		= "Drive";
	public static final String MODE     		= "Mode";
	public static final String SET_TEMP			= "SetTemp";
	public static final String SET_TEMP1		= "SetTemp1";
	public static final String SET_TEMP2		= "SetTemp2";
	public static final String SET_TEMP3		= "SetTemp3";
	public static final String SET_TEMP4		= "SetTemp4";
	public static final String SET_TEMP5		= "SetTemp5";
	public static final String AIR_DIRECTION	= "AirDirection";
	public static final String FAN_SPEED		= "FanSpeed";
	public static final String DRIVE_ITEM		= "DriveItem";
	public static final String MODE_ITEM   		= "ModeItem";
	public static final String SET_TEMP_ITEM	= "SetTempItem";
	public static final String VENT_MODE		= "VentMode";
	public static final String HUMID     		= "Humid";

	private static final int HOUR_MAX		= 23;
	private static final int HOUR_MIN		= 0;
	private static final int MINUTE_MAX		= 59;
	private static final int MINUTE_MIN		= 0;

	private static final String DRIVE_ON         = "ON";
	private static final String DRIVE_OFF        = "OFF";
	private static final String DRIVE_NON        = "";
	private static final String DRIVE_OPTIMIZED  = "OPTIMIZED";
	private static final String DRIVE_VENT24H    = "VENT24H";
	private static final String DRIVE_AI_SMART   = "AI_SMART";
	/**
	 * Lookup is by position, so the order of this array must stay in step with the DRIVE_*_I
	 * constants below; the empty entry is the "not set" code 2.
	 */
	private static final String[] DRIVE_ALL
			= { DRIVE_ON, DRIVE_OFF, DRIVE_NON,
					DRIVE_OPTIMIZED, DRIVE_VENT24H, DRIVE_AI_SMART };

    public static final int DRIVE_ON_I         = 0;
    public static final int DRIVE_OFF_I        = 1;
    public static final int DRIVE_NON_I        = 2;
    public static final int DRIVE_OPTIMIZED_I  = 3;
    public static final int DRIVE_VENT24H_I    = 4;
    public static final int DRIVE_AI_SMART_I   = 5;

	private static final String MODE_HEAT        = "HEAT";
	private static final String MODE_COOL        = "COOL";
	private static final String MODE_FAN         = "FAN";
	private static final String MODE_DRY         = "DRY";
	private static final String MODE_AUTO        = "AUTO";
	private static final String MODE_HEATRECOVERY
												 = "HEATRECOVERY";
	private static final String MODE_LC_AUTO     = "LC_AUTO";
	private static final String MODE_BYPASS      = "BYPASS";
	private static final String MODE_NON         = "";
	private static final String MODE_HEATING     = "HEATING";
	private static final String MODE_HEATING_ECO = "HEATING_ECO";
	private static final String MODE_HOT_WATER   = "HOT_WATER";
	private static final String MODE_ANTI_FREEZE = "ANTI_FREEZE";
	private static final String MODE_COOLING     = "COOLING";
	private static final String MODE_SETBACK     = "SETBACK";
	/**
	 * Position in this array is the stored mode code and must match MODE_*_I. The empty string at
	 * index 8 means "not set".
	 */
	private static final String[] MODE_ALL
			= { MODE_HEAT, MODE_COOL, MODE_FAN, MODE_DRY,
				MODE_AUTO, MODE_HEATRECOVERY, MODE_LC_AUTO, MODE_BYPASS,
				MODE_NON, MODE_HEATING, MODE_HEATING_ECO, MODE_HOT_WATER,
				MODE_ANTI_FREEZE, MODE_COOLING, MODE_SETBACK };

	public static final int MODE_HEAT_I        = 0;
	public static final int MODE_COOL_I        = 1;
	public static final int MODE_FAN_I         = 2;
	public static final int MODE_DRY_I         = 3;
	public static final int MODE_AUTO_I        = 4;
	public static final int MODE_HEATRECOVERY_I= 5;
	public static final int MODE_LC_AUTO_I     = 6;
	public static final int MODE_BYPASS_I      = 7;
	public static final int MODE_NON_I         = 8;
	public static final int MODE_HEATING_I     = 9;
	public static final int MODE_HEATING_ECO_I = 10;
	public static final int MODE_HOT_WATER_I   = 11;
	public static final int MODE_ANTI_FREEZE_I = 12;
	public static final int MODE_COOLING_I     = 13;
	public static final int MODE_SETBACK_I     = 14;

	private static final int SET_TEMP_MAX		= 90;
	private static final int SET_TEMP_MIN		= 0;
	/**
	 * Marks an unset integer part of a set temperature. It fits in a signed byte, so it survives
	 * the byte cast in getStorageStyle and the sign-extending reads in changeSetTempVer0.
	 */
	public static final int SET_TEMP_NON		= 127;
	public static final String SET_TEMP_NON_S	= "";

	/**
	 * Range for a set temperature held in tenths, so -700..900 spans -70.0 to 90.0.
	 */
	private static final int SET_TEMP_MIN_10	= -700;
	private static final int SET_TEMP_MAX_10	= 900;
	/**
	 * Marks an unset main SetTemp in its two-byte stored form; 32767 is 0x7FFF, the largest signed
	 * 16-bit value.
	 */
	private static final int SET_TEMP_NON_10	= 32767;

	private static final String AIR_DIRECTION_HORIZONTAL    = "HORIZONTAL";
	private static final String AIR_DIRECTION_MID0          = "MID0";
	private static final String AIR_DIRECTION_MID1          = "MID1";
	private static final String AIR_DIRECTION_MID2          = "MID2";
	private static final String AIR_DIRECTION_VERTICAL      = "VERTICAL";
	private static final String AIR_DIRECTION_SWING         = "SWING";
	private static final String AIR_DIRECTION_AUTO          = "AUTO";
	private static final String AIR_DIRECTION_NON           = "";
	/**
	 * Indexed by AirDirection; getStorageStyle keeps only the low 4 bits, which holds all 8 codes.
	 */
	private static final String[] AIR_DIRECTION_ALL
			= { AIR_DIRECTION_HORIZONTAL, AIR_DIRECTION_MID0,
				AIR_DIRECTION_MID1, AIR_DIRECTION_MID2,
				AIR_DIRECTION_VERTICAL,
				AIR_DIRECTION_SWING, AIR_DIRECTION_AUTO, AIR_DIRECTION_NON };

	public static final int AIR_DIRECTION_HORIZONTAL_I = 0;
	public static final int AIR_DIRECTION_MID0_I       = 1;
	public static final int AIR_DIRECTION_MID1_I       = 2;
	public static final int AIR_DIRECTION_MID2_I       = 3;
	public static final int AIR_DIRECTION_VERTICAL_I   = 4;
	public static final int AIR_DIRECTION_SWING_I      = 5;
	public static final int AIR_DIRECTION_AUTO_I       = 6;
	public static final int AIR_DIRECTION_NON_I        = 7;

	private static final String FAN_SPEED_HIGH = "HIGH";
	private static final String FAN_SPEED_MID2 = "MID2";
	private static final String FAN_SPEED_MID1 = "MID1";
	private static final String FAN_SPEED_LOW  = "LOW";
	private static final String FAN_SPEED_AUTO = "AUTO";
	private static final String FAN_SPEED_NON  = "";
	/**
	 * Indexed by FanSpeed; getStorageStyle keeps the code in the high 4 bits of one byte.
	 */
	private static final String[] FAN_SPEED_ALL
			= { FAN_SPEED_HIGH, FAN_SPEED_MID2, FAN_SPEED_MID1,
				FAN_SPEED_LOW, FAN_SPEED_AUTO, FAN_SPEED_NON };

	public static final int FAN_SPEED_HIGH_I = 0;
	public static final int FAN_SPEED_MID2_I = 1;
	public static final int FAN_SPEED_MID1_I = 2;
	public static final int FAN_SPEED_LOW_I  = 3;
	public static final int FAN_SPEED_AUTO_I = 4;
	public static final int FAN_SPEED_NON_I  = 5;

	private static final String ITEM_CHK_ON  = "CHK_ON";
	private static final String ITEM_CHK_OFF = "CHK_OFF";
	private static final String ITEM_CHK_NON = "";
	/**
	 * Shared by DriveItem, ModeItem and SetTempItem. Each of these codes (0..2) fits the 2 bits
	 * that getStorageStyle gives it.
	 */
	private static final String[] ITEM_ALL
			= { ITEM_CHK_ON, ITEM_CHK_OFF, ITEM_CHK_NON };

	public static final int ITEM_CHK_ON_I  = 0;
	public static final int ITEM_CHK_OFF_I = 1;
	public static final int ITEM_CHK_NON_I = 2;

	private static final String VENT_MODE_HEATRECOVERY
											= "HEATRECOVERY";
	private static final String VENT_MODE_BYPASS	= "BYPASS";
	private static final String VENT_MODE_LC_AUTO	= "LC_AUTO";
	public static final String VENT_MODE_NON		= "";

	/**
	 * These codes reuse the numbers of MODE_HEATRECOVERY_I, MODE_LC_AUTO_I, MODE_BYPASS_I and
	 * MODE_NON_I for the same names, so they are not positions in an array.
	 */
	public static final int VENT_MODE_HEATRECOVERY_I = 5;
	public static final int VENT_MODE_LC_AUTO_I      = 6;
	public static final int VENT_MODE_BYPASS_I       = 7;
	public static final int VENT_MODE_NON_I          = 8;

	private static final String HUMID_OFF		= "OFF";
	private static final String HUMID_ON		= "ON";
	private static final String HUMID_AUTO		= "AUTO";
	public static final String HUMID_NON		= "";

	public static final int HUMID_OFF_I	= 0;
	public static final int HUMID_ON_I	= 1;
	public static final int HUMID_AUTO_I	= 2;
	public static final int HUMID_NON_I		= 3;

	private int Index;
	private int Hour;
	private int Minute;
	private int Drive;
	private int Mode;
	/**
	 * Main set temperature in tenths, such as 255 for 25.5. Null means unset.
	 */
	private Integer SetTemp;
	/**
	 * Each SetTempN holds the whole part and SetTempDecimalN the tenths digit. SET_TEMP_NON in the
	 * whole part means unset.
	 */
	private int SetTemp1;
	private int SetTempDecimal1;
	private int SetTemp2;
	private int SetTempDecimal2;
	private int SetTemp3;
	private int SetTempDecimal3;
	private int SetTemp4;
	private int SetTempDecimal4;
	private int SetTemp5;
	private int SetTempDecimal5;
	private int AirDirection;
	private int FanSpeed;
	private int DriveItem;
	private int ModeItem;
	private int SetTempItem;
	private int VentMode;
	private int Humid;

	/**
	 * Each SetTempN array needs at least two elements: [0] is the whole part and [1] the tenths
	 * digit, as built by checkSetTempN. Values are stored without range checks.
	 */
	protected PatternRecord(int Index, int Hour, int Minute, int Drive,
			int Mode, Integer SetTemp, int[] SetTemp1, int[] SetTemp2,
			int[] SetTemp3, int[] SetTemp4, int[] SetTemp5,
			int AirDirection, int FanSpeed, int DriveItem, int ModeItem,
			int SetTempItem, int VentMode, int Humid)
	{
		this.Index     = Index;
		this.Hour      = Hour;
		this.Minute    = Minute;
		this.Drive     = Drive;
		this.Mode      = Mode;
		this.SetTemp   = SetTemp;
		this.SetTemp1         = SetTemp1[0];
		this.SetTempDecimal1  = SetTemp1[1];
		this.SetTemp2         = SetTemp2[0];
		this.SetTempDecimal2  = SetTemp2[1];
		this.SetTemp3         = SetTemp3[0];
		this.SetTempDecimal3  = SetTemp3[1];
		this.SetTemp4         = SetTemp4[0];
		this.SetTempDecimal4  = SetTemp4[1];
		this.SetTemp5         = SetTemp5[0];
		this.SetTempDecimal5  = SetTemp5[1];
		this.AirDirection = AirDirection;
		this.FanSpeed  = FanSpeed;
		this.DriveItem  = DriveItem;
		this.ModeItem  = ModeItem;
		this.SetTempItem  = SetTempItem;
        this.VentMode  = VentMode;
        this.Humid  = Humid;
	}

	/**
	 * Byte 0 is a fixed 0x02 tag. Bytes 1-5 hold index, hour, minute, drive and mode, each cut to
	 * one byte. Bytes 6-7 hold SetTemp big-endian, bytes 8-17 hold the five whole/tenths pairs,
	 * and bytes 18-21 hold the packed codes.
	 */
	public byte[]
	getStorageStyle()
	{
		byte[] b = new byte[22];
		b[0] = (byte)0x02;
		b[1] = (byte)Index;
		b[2] = (byte)Hour;
		b[3] = (byte)Minute;
		b[4] = (byte)Drive;
		b[5] = (byte)Mode;

		byte[] t = getStorageSetTempVer2(SetTemp);
		
		b[6] = t[0];
		b[7] = t[1];
		
		b[8]  = (byte)SetTemp1;
		b[9]  = (byte)SetTempDecimal1;
		b[10] = (byte)SetTemp2;
		b[11] = (byte)SetTempDecimal2;
		b[12] = (byte)SetTemp3;
		b[13] = (byte)SetTempDecimal3;
		b[14] = (byte)SetTemp4;
		b[15] = (byte)SetTempDecimal4;
		b[16] = (byte)SetTemp5;
		b[17] = (byte)SetTempDecimal5;
		// Air direction goes in the low nibble and fan speed in the high nibble. For example,
		// SWING (5) with LOW (3) gives 0x35.
		b[18] = (byte)(((AirDirection & 0x0f) << 0)
				| ((FanSpeed & 0x0f) << 4));
		// Three 2-bit fields: drive item in bits 0-1, mode item in bits 2-3, set-temp item in bits
		// 4-5. ON, OFF, NON (0, 1, 2) gives 0x24.
		b[19] = (byte)(((DriveItem & 0x03) << 0)
					 | ((ModeItem & 0x03) << 2)
					 | ((SetTempItem & 0x03) << 4));
		b[20] = (byte)VentMode;
		b[21] = (byte)Humid;
		return b;
	}


	/**
	 * Decodes a whole/tenths byte pair into tenths. Both bytes are sign-extended, so b0 = 25 and
	 * b1 = 5 gives 255, and a b0 of 127 gives null.
	 */
	protected static Integer changeSetTempVer0(byte b0,byte b1)
	{
		int s0 = b0;
		int s1 = b1;
		int result;
		if (s0 == SET_TEMP_NON) {
			return null;
		}
		result = (s0 * 10) + s1;
		return new Integer(result);
	}
	
	
	/**
	 * Writes the value as a big-endian 16-bit pair, with null first replaced by 32767. For -55,
	 * the mask gives 0xFF and 0xC9, which are the bytes -1 and -55.
	 */
	private static byte[] getStorageSetTempVer2(Integer val)
	{
		byte[] result = new byte[2];
		int i;
		if (val == null) {
			val = new Integer(SET_TEMP_NON_10);
		}
		
		i = val.intValue();
		
		result[0] = (byte)((i & 0xFF00) >> 8);
		result[1] = (byte)(i & 0xFF);
		
		return result;		
	}
	
	/**
	 * Inverse of getStorageSetTempVer2: the high byte is sign-extended and the low byte is masked
	 * to 0..255. So (-1, -55) gives -256 | 201 = -55, and (0x7F, 0xFF) gives 32767, which returns
	 * null.
	 */
	protected static Integer changeSetTempVer2(byte b0,byte b1)
	{
		int r;
		
		r = (b0 << 8) | (b1 & 0xFF);		
		
		if (r == SET_TEMP_NON_10) {
			return null;
		}
		
		return new Integer(r);
	}
	
	
	public int
	getIndex() { return Index; }

	/**
	 * Indexes the table directly, so a code outside 0..5 throws ArrayIndexOutOfBoundsException
	 * rather than returning "".
	 */
	public String
	getDrive() { return DRIVE_ALL[Drive]; }
	
	public int
	getDrive_i() { return Drive; }

	public String
	getMode() { return MODE_ALL[Mode]; }

	public int
	getMode_i() { return Mode; }

	/**
	 * Combines a whole part and a tenths digit into tenths, so (25, 5) gives 255. A whole part
	 * equal to SET_TEMP_NON gives null whatever the digit is.
	 */
	private static Integer
	changeSetTempX(int type, int decimal)
	{
		int i;
		
		if (type == SET_TEMP_NON) {
			return null;
		}
		i = type * 10;
		i += decimal;
		
		return new Integer(i);
	}
	
	public Integer
	getSetTemp_i() { return SetTemp; }
	
	public int
	getSetTemp1() { return SetTemp1; }
	
	public int
	getSetTempDecimal1() { return SetTempDecimal1; }
	
	public Integer
	getSetTemp1_i() { return changeSetTempX(SetTemp1,SetTempDecimal1); }

	public int
	getSetTemp2() { return SetTemp2; }
	
	public int
	getSetTempDecimal2() { return SetTempDecimal2; }

	public Integer
	getSetTemp2_i() { return changeSetTempX(SetTemp2,SetTempDecimal2); }

	public int
	getSetTemp3() { return SetTemp3; }
	
	public int
	getSetTempDecimal3() { return SetTempDecimal3; }
	
	public Integer
	getSetTemp3_i() { return changeSetTempX(SetTemp3,SetTempDecimal3); }

	public int
	getSetTemp4() { return SetTemp4; }
	
	public int
	getSetTempDecimal4() { return SetTempDecimal4; }
	
	
	public Integer
	getSetTemp4_i() { return changeSetTempX(SetTemp4,SetTempDecimal4); }

	public int
	getSetTemp5() { return SetTemp5; }
	
	public int
	getSetTempDecimal5() { return SetTempDecimal5; }
	
	
	public Integer
	getSetTemp5_i() { return changeSetTempX(SetTemp5,SetTempDecimal5); }

	public String
	getAirDirection() { return AIR_DIRECTION_ALL[AirDirection]; }

	public int
	getAirDirection_i() { return AirDirection; }

	/**
	 * Unlike the direct table lookups, an unknown fan code yields "" here instead of throwing.
	 */
	public String
	getFanSpeed() { return changeFanSpeed(FanSpeed); }

	public int
	getFanSpeed_i() { return FanSpeed; }

	public String
	getDriveItem() { return ITEM_ALL[DriveItem]; }

	public int
	getDriveItem_i() { return DriveItem; }

	public String
	getModeItem() { return ITEM_ALL[ModeItem]; }

	public int
	getModeItem_i() { return ModeItem; }

	public String
	getSetTempItem() { return ITEM_ALL[SetTempItem]; }

	public int
	getSetTempItem_i() { return SetTempItem; }

	public String
	getVentMode() { return changeVentMode(VentMode); }

	public int
	getVentMode_i() { return VentMode; }

	public String
	getHumid() { return changeHumid(Humid); }

	public int
	getHumid_i() { return Humid; }

	public boolean
	sameTime(int Hour, int Minute)
	{
		if ((this.Hour == Hour) && (this.Minute == Minute))
			return true;
		return false;
	}

	/**
	 * Builds name/value pairs in fixed field order, keyed by the public name constants. Every
	 * value is rendered as text through the same tables and helpers that the check methods parse.
	 */
	public AttrRecord
	getAttrRecord()
	{
		AttrRecord r = new AttrRecord();

		r.addElement(new Attr(INDEX,    Integer.toString(Index)));
		r.addElement(new Attr(HOUR,    Integer.toString(Hour)));
		r.addElement(new Attr(MINUTE,  Integer.toString(Minute)));
		r.addElement(new Attr(DRIVE,    DRIVE_ALL[Drive]));
		r.addElement(new Attr(MODE,     MODE_ALL[Mode]));
		r.addElement(new Attr(SET_TEMP, changeSetTemp(SetTemp)));
		
		r.addElement(new Attr(SET_TEMP1, changeSetTempN(SetTemp1,SetTempDecimal1)));
		r.addElement(new Attr(SET_TEMP2, changeSetTempN(SetTemp2,SetTempDecimal2)));
		r.addElement(new Attr(SET_TEMP3, changeSetTempN(SetTemp3,SetTempDecimal3)));
		r.addElement(new Attr(SET_TEMP4, changeSetTempN(SetTemp4,SetTempDecimal4)));
		r.addElement(new Attr(SET_TEMP5, changeSetTempN(SetTemp5,SetTempDecimal5)));

		r.addElement(new Attr(AIR_DIRECTION,
							  AIR_DIRECTION_ALL[AirDirection]));
		r.addElement(new Attr(FAN_SPEED,
					 changeFanSpeed(FanSpeed)));
		r.addElement(new Attr(DRIVE_ITEM, ITEM_ALL[DriveItem]));
		r.addElement(new Attr(MODE_ITEM, ITEM_ALL[ModeItem]));
		r.addElement(new Attr(SET_TEMP_ITEM, ITEM_ALL[SetTempItem]));
		r.addElement(new Attr(VENT_MODE, changeVentMode(VentMode)));
		r.addElement(new Attr(HUMID, changeHumid(Humid)));
		r.trimToSize();

		return r;
	}

	/**
	 * new Integer throws NumberFormatException, a RuntimeException, for text that is not a number
	 * or for null. Both that case and values outside 0..23 return null.
	 */
	public static Integer
	checkHour(String s)
	{
		Integer i;

		try {
			i = new Integer(s);
			if (i.intValue() < HOUR_MIN || i.intValue() > HOUR_MAX) {
				return null;
			}
		}
		catch (RuntimeException ex) {
			return null;
		}

		return i;
	}


	public static Integer
	checkMinute(String s)
	{
		Integer i;

		try {
			i = new Integer(s);
			if (i.intValue() < MINUTE_MIN || i.intValue() > MINUTE_MAX) {
				return null;
			}
		}
		catch (RuntimeException ex) {
			return null;
		}

		return i;
	}


	/**
	 * Linear search for an exact match. "" matches the unset entry and gives 2, while null matches
	 * nothing because equals(null) is false.
	 */
	public static Integer
	checkDrive(String s)
	{
		for (int x = 0; x < DRIVE_ALL.length; ++x) {
			if (DRIVE_ALL[x].equals(s)) {
				return new Integer(x);
			}
		}

		return null;
	}


	public static Integer
	checkMode(String s)
	{
		for (int x = 0; x < MODE_ALL.length; ++x) {
			if (MODE_ALL[x].equals(s)) {
				return new Integer(x);
			}
		}

		return null;
	}


	/**
	 * Renders tenths as text, dropping ".0" when there is no tenths digit. So 250 gives "25", 255
	 * gives "25.5", -55 gives "-5.5" (since -55 % 10 is -5), and null gives "".
	 */
	private static String
	changeSetTemp(Integer x)
	{
		if (x == null) {
			return "";
		}

		int        i = x.intValue();

		if ((i % 10) == 0) {
			String s = Integer.toString(i / 10);
			return s;
		} else {
			float  f = (i / 10.0f);
			String s = Float.toString(f);

			return s;
		}
	}


	/**
	 * The result of MnetGroupUtil.checkSetTemp is accepted only within
	 * SET_TEMP_MIN_10..SET_TEMP_MAX_10 inclusive, the tenths range kept by SetTemp.
	 */
	public static Integer
	checkSetTemp(String s)
	{
		Integer i;

		i = MnetGroupUtil.checkSetTemp(s);
		if (i == null) {
			return null;
		}
		if (i.intValue() < SET_TEMP_MIN_10
			|| i.intValue() > SET_TEMP_MAX_10) {
			return null;
		}

		return i;
	}

	/**
	 * Text form of a whole/tenths pair: (25, 0) gives "25", (25, 5) gives 255, which gives "25.5",
	 * and an unset whole part gives "".
	 */
	private static String
	changeSetTempN(int type,int decimal)
	{
		if (type == SET_TEMP_NON) {
			return "";
		}
		if (decimal == 0) {
			/* 整数のみの場合 */
			String s = Integer.toString(type);
			return s;
		} else {
			/* 小数点以下がある場合 */
			int    i = (type*10)+decimal;
			float  f = (i / 10.0f);
			String s = Float.toString(f);

			return s;
		}
	}


	/**
	 * Returns the {whole, tenths} pair that the constructor expects. Unlike checkSetTemp,
	 * negatives are rejected, so the range here is 0..900; 255 splits into {25, 5}. Text that
	 * MnetGroupUtil rejects gives null.
	 */
	public static int[]
	checkSetTempN(String s)
	{
		Integer i;
		if ("".equals(s)) {
			/* 空文字の場合は未設定 */
			int[] m = new int[2];
			m[0] = SET_TEMP_NON;
			m[1] = 0;
			return m;
		}

		i = MnetGroupUtil.checkSetTemp(s);
		if (i == null) {
			return null;
		}
		int j = i.intValue();
		if (j < 0
			|| j > SET_TEMP_MAX_10) {
			return null;
		}

		int[] m = new int[2];

		m[0] = j / 10;		// 整数部
		m[1] = j % 10;		// 小数部

		return m;
	}
	
	public static Integer
	checkAirDirection(String s)
	{
		for (int x = 0; x < AIR_DIRECTION_ALL.length; ++x) {
			if (AIR_DIRECTION_ALL[x].equals(s)) {
				return new Integer(x);
			}
		}

		return null;
	}


	/**
	 * Walks the table instead of indexing it, so a negative or too-large code falls through to ""
	 * rather than throwing.
	 */
	private static String
	changeFanSpeed(int i)
	{
		for (int x = 0; x < FAN_SPEED_ALL.length; ++x) {
			if (i == x) {
				return FAN_SPEED_ALL[x];
			}
		}

		return FAN_SPEED_NON;
	}


	public static Integer
	checkFanSpeed(String s)
	{
		for (int x = 0; x < FAN_SPEED_ALL.length; ++x) {
			if (FAN_SPEED_ALL[x].equals(s)) {
				return new Integer(x);
			}
		}

		return null;
	}


	public static Integer
	checkItem(String s)
	{
		for (int x = 0; x < ITEM_ALL.length; ++x) {
			if (ITEM_ALL[x].equals(s)) {
				return new Integer(x);
			}
		}

		return null;
	}


	/**
	 * Codes 5, 6 and 7 map to their names. Code 8 and any other number map to "".
	 */
	private static String
	changeVentMode(int i)
	{
		String s;

		switch(i) {
		case VENT_MODE_HEATRECOVERY_I:
			s = VENT_MODE_HEATRECOVERY;
			break;
		case VENT_MODE_LC_AUTO_I:
			s = VENT_MODE_LC_AUTO;
			break;
		case VENT_MODE_BYPASS_I:
			s = VENT_MODE_BYPASS;
			break;
		case VENT_MODE_NON_I:
		default:
			s = VENT_MODE_NON;
		}
		return s;
	}


	/**
	 * Returns the code 5, 6, 7 or 8 for an exact name or "". Any other text, and null, gives null.
	 */
	public static Integer
	checkVentMode(String s)
	{
		int i;

		if (VENT_MODE_HEATRECOVERY.equals(s)) {
			i = VENT_MODE_HEATRECOVERY_I;
		}
		else if (VENT_MODE_LC_AUTO.equals(s)) {
			i = VENT_MODE_LC_AUTO_I;
		}
		else if (VENT_MODE_BYPASS.equals(s)) {
			i = VENT_MODE_BYPASS_I;
		}
		else if (VENT_MODE_NON.equals(s)) {
			i = VENT_MODE_NON_I;
		}
		else {
			return null;
		}
		return new Integer(i);
	}

	/**
	 * Any code other than 0..2, including HUMID_NON_I, renders as "".
	 */
	private static String
	changeHumid(int i)
	{
		String s;

		switch(i) {
		case HUMID_OFF_I:
			s = HUMID_OFF;
			break;
		case HUMID_ON_I:
			s = HUMID_ON;
			break;
		case HUMID_AUTO_I:
			s = HUMID_AUTO;
			break;
		case HUMID_NON_I:
		default:
			s = HUMID_NON;
		}
		return s;
	}


	/**
	 * Inverse of changeHumid: "" gives HUMID_NON_I (3), and any other unknown text or null gives
	 * null.
	 */
	public static Integer
	checkHumid(String s)
	{
		int i;

		if (HUMID_OFF.equals(s)) {
			i = HUMID_OFF_I;
		}
		else if (HUMID_ON.equals(s)) {
			i = HUMID_ON_I;
		}
		else if (HUMID_AUTO.equals(s)) {
			i = HUMID_AUTO_I;
		}
		else if (HUMID_NON.equals(s)) {
			i = HUMID_NON_I;
		}
		else {
			return null;
		}
		return new Integer(i);
	}
}
