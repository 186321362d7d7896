/*
 * Holds one timed entry of a schedule pattern and converts it between three forms: the int fields
 * (hour, minute, drive, mode, set temperature in tenths, drive item), an 8-byte storage layout,
 * and an AttrRecord of named strings. Records come either from the int factory or from a stream,
 * and getStorageStyle writes the same byte layout that the stream factory reads. The static check
 * methods turn attribute strings into the int codes the factory takes, and the private change
 * methods turn codes back into those strings. Drive, Mode, SetTemp and DriveItem each have a
 * reserved unset code, which the getters report as null.
 */
package belvinor.ecocute.database.tschedule;

import java.io.ByteArrayInputStream;

import belvinor.openduet.database.Attr;
import belvinor.openduet.database.AttrRecord;

/**
 HP出湯温度スケジューリングパターンレコード
 
 */

public class HpTempPatternRecord {

	/**
	 * Attribute names under which getAttrRecord publishes each field.
	 */
	public static final String		HOUR = "Hour";
	public static final String		MINUTE = "Minute";
	public static final String		DRIVE = "Drive";
	public static final String		MODE = "Mode";
	public static final String		SET_TEMP = "SetTemp";
	public static final String		DRIVE_ITEM = "DriveItem";

	private static final int			HOUR_MIN = 0;
	private static final int			HOUR_MAX = 23;
	private static final int			MINUTE_MIN = 0;
	private static final int			MINUTE_MAX = 59;
	private static final String		DRIVE_OFF = "OFF";
	private static final String		DRIVE_ON = "ON";
	/**
	 * An empty string stands for an unset drive; checkDrive maps it to DRIVE_NON_I and changeDrive
	 * maps that code back.
	 */
	private static final String		DRIVE_NON = "";
	public static final int			DRIVE_OFF_I = 0;
	public static final int			DRIVE_ON_I = 1;
	/**
	 * 255 is the unset code for the one-byte fields; it survives the byte round trip because
	 * (byte)255 is -1 and the stream factory masks it back to 255 with 0xff.
	 */
	private static final int			DRIVE_NON_I = 255;
	private static final String		MODE_MODE1 = "MODE1";
	private static final String		MODE_MODE2 = "MODE2";
	private static final String		MODE_MODE3 = "MODE3";
	private static final String		MODE_NON = "";
	public static final int			MODE_MODE1_I = 1;
	public static final int			MODE_MODE2_I = 2;
	public static final int			MODE_MODE3_I = 3;
	private static final int			MODE_NON_I = 255;
	/**
	 * Set temperature is kept in tenths, so this range allows -799.9 to 799.9.
	 */
	private static final int			SET_TEMP_MIN = -7999;
	private static final int			SET_TEMP_MAX = 7999;
	private static final String		SET_TEMP_NON = "";
	/**
	 * 32767 marks an unset set temperature; it lies outside SET_TEMP_MIN..SET_TEMP_MAX yet still
	 * fits the signed 16-bit storage field.
	 */
	private static final int			SET_TEMP_NON_I = 32767;
	private static final String		ITEM_CHK_OFF = "CHK_OFF";
	private static final String		ITEM_CHK_ON = "CHK_ON";
	private static final String		ITEM_CHK_NON = "";
	public static final int			ITEM_CHK_OFF_I = 0;
	public static final int			ITEM_CHK_ON_I = 1;
	private static final int			ITEM_CHK_NON_I = 255;

	private int						Hour;
	private int						Minute;
	private int						Drive;
	private int						Mode;
	private int						SetTemp;
	private int						DriveItem;

	/**
	 * Stores values as given with no range check; ranges are enforced by the check methods.
	 */
	private HpTempPatternRecord(
		int								a_Hour,
		int								a_Minute,
		int								a_Drive,
		int								a_Mode,
		int								a_SetTemp,
		int								a_DriveItem
	) {
		Hour = a_Hour;
		Minute = a_Minute;
		Drive = a_Drive;
		Mode = a_Mode;
		SetTemp = a_SetTemp;
		DriveItem = a_DriveItem;
	}

	/**
	 HP出湯温度スケジューリングパターンレコード生成
	 
	 @param a_Hour		時
	 @param a_Minute	分
	 @param a_Drive		運転
	 @param a_Mode		動作モード
	 @param a_SetTemp	設定温度
	 @param a_DriveItem	運転項目
	 
	 @return HP出湯温度スケジューリングパターンレコード
	 */
	public static HpTempPatternRecord getHpTempPatternRecord(
		int								a_Hour,
		int								a_Minute,
		int								a_Drive,
		int								a_Mode,
		int								a_SetTemp,
		int								a_DriveItem
	) {
		return(new HpTempPatternRecord(a_Hour, a_Minute, a_Drive, a_Mode, a_SetTemp, a_DriveItem));
	}

	/**
	 ストレージ形式からのHP出湯温度スケジューリングパターンレコード生成
	 
	 @param a_Stream	ストレージ形式
	 
	 @return HP出湯温度スケジューリングパターンレコード
	 
	 ストレージ形式
		[0]予約(0x00) [1]時 [2]分 [3]運転 [4]動作モード [5]設定温度(上位) [6]設定温度(下位) [7]運転項目
	 */
	public static HpTempPatternRecord getHpTempPatternRecord(ByteArrayInputStream a_Stream) {
		try {
			// The first byte must be the reserved 0x00; any other byte, or -1 at end of stream,
			// yields null.
			int e0 = a_Stream.read();
			if(e0 != 0x00) {
				return(null);
			}
			byte[] buf = new byte[7];
			// A short read of the remaining seven bytes yields null, so a truncated record is
			// never built. Bytes [4] and [5] are then joined big-endian and narrowed to short,
			// which makes the temperature signed: 0xFF,0x38 gives -200 and 0x01,0x2C gives 300.
			if(a_Stream.read(buf, 0, buf.length) != buf.length) {
				return(null);
			}
			
			// 設定温度は符号付き16ビット
			return(getHpTempPatternRecord(
				((int)(buf[0] & 0xff)),
				((int)(buf[1] & 0xff)),
				((int)(buf[2] & 0xff)),
				((int)(buf[3] & 0xff)),
				((short)(((((short)buf[4]) << 8) & 0xff00) | ((((short)buf[5]) << 0) & 0xff))),
				((int)(buf[6] & 0xff))
			));
		}

		catch (RuntimeException e) {
			// Any runtime failure while reading, such as a null stream, also yields null.
			return(null);
		}
	}

	/**
	 ストレージ形式取得
	 
	 @return ストレージ形式
	 
	 */
	public byte[] getStorageStyle() {
		// Writes the layout read by the stream factory: reserved 0x00, then hour, minute, drive,
		// mode, temperature high byte, temperature low byte and drive item, with each int
		// truncated to its low byte.
		byte[] buf = new byte[8];
		
		buf[0] = (byte)0x00;

		buf[1] = (byte)Hour;

		buf[2] = (byte)Minute;

		buf[3] = (byte)Drive;

		buf[4] = (byte)Mode;

		// Taking the low 16 bits stores negatives in two's complement: -200 becomes 0xFF,0x38,
		// which the stream factory turns back into -200.
		buf[5] = (byte)((SetTemp & 0xff00) >> 8);
		buf[6] = (byte)((SetTemp & 0x00ff) >> 0);

		buf[7] = (byte)DriveItem;

		return(buf);
	}

	/**
	 同一時刻比較
	 
	 @param a_Hour	時
	 @param a_Minute	分
	 
	 @return true		同一時刻
	 	 	 false		同一時刻でない
	 
	 */
	public boolean sameTime(int a_Hour, int a_Minute) {
		// Compares only hour and minute; the other fields are ignored.
		return((Hour == a_Hour) && (Minute == a_Minute));
	}

	/**
	 運転取得
	 
	 @return 運転
	 */
	public Integer getDrive() {
		// The unset code 255 is reported as null, so callers can tell an unset field from a real
		// value.
		if(Drive == DRIVE_NON_I) {
			return(null);
		}
		else {
			return(new Integer(Drive));
		}
	}

	/**
	 動作モード取得
	 
	 @return 動作モード
	 */
	public Integer getMode() {
		if(Mode == MODE_NON_I) {
			return(null);
		}
		else {
			return(new Integer(Mode));
		}
	}

	/**
	 設定温度取得
	 
	 @return 設定温度
	 */
	public Integer getSetTemp() {
		if(SetTemp == SET_TEMP_NON_I) {
			return(null);
		}
		else {
			return(new Integer(SetTemp));
		}
	}

	/**
	 運転項目取得
	 
	 @return 運転項目
	 */
	public Integer getDriveItem() {
		if(DriveItem == ITEM_CHK_NON_I) {
			return(null);
		}
		else {
			return(new Integer(DriveItem));
		}
	}

	/**
	 属性レコード取得
	 
	 @return 属性レコード
	 */
	public AttrRecord getAttrRecord() {
		// Builds the attributes in a fixed order. Coded fields go through the change methods, so
		// unset or unknown codes become empty strings and SetTemp is written in tenths as a
		// decimal.
		AttrRecord rec = new AttrRecord();

		rec.addElement(new Attr(HOUR, Integer.toString(Hour)));

		rec.addElement(new Attr(MINUTE, Integer.toString(Minute)));

		rec.addElement(new Attr(DRIVE, changeDrive(Drive)));

		rec.addElement(new Attr(MODE, changeMode(Mode)));

		rec.addElement(new Attr(SET_TEMP, changeSetTemp(SetTemp)));

		rec.addElement(new Attr(DRIVE_ITEM, changeItem(DriveItem)));

		return(rec);
	}

	/**
	 * Any code other than 0 or 1, including 255, yields the empty unset string.
	 */
	private static String changeDrive(int a_Drive) {
		if(a_Drive == DRIVE_NON_I) {
			return(DRIVE_NON);
		}
		switch(a_Drive) {
		case DRIVE_OFF_I:
			return(DRIVE_OFF);
		case DRIVE_ON_I:
			return(DRIVE_ON);
		default:
			return(DRIVE_NON);
		}
	}

	private static String changeMode(int a_Mode) {
		if(a_Mode == MODE_NON_I) {
			return(MODE_NON);
		}
		switch(a_Mode) {
		case MODE_MODE1_I:
			return(MODE_MODE1);
		case MODE_MODE2_I:
			return(MODE_MODE2);
		case MODE_MODE3_I:
			return(MODE_MODE3);
		default:
			return(MODE_NON);
		}
	}

	private static String changeSetTemp(int a_SetTemp) {
		if(a_SetTemp == SET_TEMP_NON_I) {
			return(SET_TEMP_NON);
		}
		// Converts tenths to a decimal string: 255 gives "25.5", -200 gives "-20.0".
		return(Float.toString((float)a_SetTemp / (float)10));
	}

	private static String changeItem(int a_Item) {
		if(a_Item == ITEM_CHK_NON_I) {
			return(ITEM_CHK_NON);
		}
		switch(a_Item) {
		case ITEM_CHK_OFF_I:
			return(ITEM_CHK_OFF);
		case ITEM_CHK_ON_I:
			return(ITEM_CHK_ON);
		default:
			return(ITEM_CHK_NON);
		}
	}

	/**
	 時チェック
	 
	 @param a_Hour		チェック対象
	 
	 @return 時		正しい
	 	 	 null	正しくない
	 */
	public static Integer checkHour(String a_Hour) {
		// A non-numeric or null string makes the Integer constructor throw NumberFormatException,
		// which is caught and turned into null, the same result as an out-of-range hour.
		try {
			Integer hour = new Integer(a_Hour);
			if((hour.intValue() < HOUR_MIN) || (hour.intValue() > HOUR_MAX)) {
				return(null);
			}
			return(hour);
		}

		catch (RuntimeException e) {
			return(null);
		}
	}

	/**
	 分チェック
	 
	 @param a_Minute		チェック対象
	 
	 @return 分		正しい
	 	 	 null	正しくない
	 */
	public static Integer checkMinute(String a_Minute) {
		try {
			Integer minute = new Integer(a_Minute);
			if((minute.intValue() < MINUTE_MIN) || (minute.intValue() > MINUTE_MAX)) {
				return(null);
			}
			return(minute);
		}

		catch (RuntimeException e) {
			return(null);
		}
	}

	/**
	 運転チェック
	 
	 @param a_Drive		チェック対象
	 
	 @return 運転	 		正しい
	 	 	 null	正しくない
	 */
	public static Integer checkDrive(String a_Drive) {
		// Matches exact, case-sensitive strings only; a null argument matches none of them and
		// yields null.
		if(DRIVE_NON.equals(a_Drive)) {
			return(new Integer(DRIVE_NON_I));
		}
		if(DRIVE_OFF.equals(a_Drive)) {
			return(new Integer(DRIVE_OFF_I));
		}
		if(DRIVE_ON.equals(a_Drive)) {
			return(new Integer(DRIVE_ON_I));
		}

		return(null);
	}

	/**
	 動作モードチェック
	 
	 @param a_Mode		チェック対象
	 
	 @return 動作モード	 		正しい
	 	 	 null	正しくない
	 */
	public static Integer checkMode(String a_Mode) {
		if(MODE_NON.equals(a_Mode)) {
			return(new Integer(MODE_NON_I));
		}
		if(MODE_MODE1.equals(a_Mode)) {
			return(new Integer(MODE_MODE1_I));
		}
		if(MODE_MODE2.equals(a_Mode)) {
			return(new Integer(MODE_MODE2_I));
		}
		if(MODE_MODE3.equals(a_Mode)) {
			return(new Integer(MODE_MODE3_I));
		}

		return(null);
	}

	/**
	 設定温度チェック
	 
	 @param a_SetTemp		チェック対象
	 
	 @return 設定温度	正しい
	 	 	 null			正しくない
	 */
	public static Integer checkSetTemp(String a_SetTemp) {
		// The empty string returns the unset code 32767 before any parsing is tried.
		if(SET_TEMP_NON.equals(a_SetTemp)) {
			return(new Integer(SET_TEMP_NON_I));
		}
		try {
			 // The input is a decimal value scaled to tenths: "25.5" becomes 255.0 and is
			 // accepted, while "-799.95" scales to -7999.5, falls below SET_TEMP_MIN and is
			 // rejected.
			 float temp = new Float(a_SetTemp).floatValue() * 10;

			// Written as !(temp >= min) so that a NaN input, which fails every comparison, is also
			// rejected.
			if(!(temp >= (float)SET_TEMP_MIN)) {
				return(null);
			}
			if(!(temp <= (float)SET_TEMP_MAX)) {
				return(null);
			}

			// Rounding makes a float product that lands slightly off a whole number still give the
			// intended tenth.
			int itemp = Math.round(temp);
			return(new Integer(itemp));
		}
		catch (RuntimeException e) {
			return(null);
		}
	}

	/**
	 運転項目チェック
	 
	 @param a_Item		チェック対象
	 
	 @return 運転項目	 		正しい
	 	 	 null	正しくない
	 */
	public static Integer checkItem(String a_Item) {
		// Same exact-match scheme as checkDrive: the empty string gives 255, CHK_OFF gives 0,
		// CHK_ON gives 1, and anything else gives null.
		if(ITEM_CHK_NON.equals(a_Item)) {
			return(new Integer(ITEM_CHK_NON_I));
		}
		if(ITEM_CHK_OFF.equals(a_Item)) {
			return(new Integer(ITEM_CHK_OFF_I));
		}
		if(ITEM_CHK_ON.equals(a_Item)) {
			return(new Integer(ITEM_CHK_ON_I));
		}

		return(null);
	}

}
