/*
 * Holds one power-save setting as an address, a mode code and a level code. It converts mode and
 * level between the text forms used in XML (ON/OFF and OFF/LOW/MID/HIGH) and int codes, and the
 * whole record to and from a 4-byte stored form and an attribute record.
 */
package belvinor.openduet.database;

import java.io.ByteArrayInputStream;

/** パワーセーブ を現す <TT>PowerSaveRecord</TT> クラスです。<BR>
*/

public class PowerSaveRecord {
	public static final String POWER_SAVE_RECORD = "PowerSaveRecord";
	public static final String ADDRESS     = "Address";
	public static final String MODE        = "Mode";
	public static final String LEVEL   = "Level";

	private static final String MODE_OFF    = "OFF";
	private static final String MODE_ON     = "ON";
	/**
	 * These int codes are the values that are stored, and the values PowerSave pushes.
	 */
	public static final int MODE_OFF_I  = 0;
	public static final int MODE_ON_I   = 1;

	private static final String LEVEL_OFF = "OFF";
	private static final String LEVEL_LOW = "LOW";
	private static final String LEVEL_MID = "MID";
	private static final String LEVEL_HIGH = "HIGH";
	public static final int LEVEL_OFF_I = 0;
	public static final int LEVEL_LOW_I = 1;
	public static final int LEVEL_MID_I = 2;
	public static final int LEVEL_HIGH_I = 3;

	private int Address;
  	private int Mode;
  	private int Level;

	/**
	 * Values are stored as given, with no range check.
	 */
	public PowerSaveRecord(int address, int mode, int level) {
		super();

		Address = address;
		Mode = mode;
		Level = level;
	}

	/** パワーセーブレコードのアドレスを返す.
	 * 
	 * @return	int address  パワーセーブレコードのアドレス
	 */
	public int getAddress() {
		return Address;
	}

	/** パワーセーブレコードのモードを返す.
	 * 
	 * @return	int mode  パワーセーブモード
	 */
	public int getMode() {
		return Mode;
	}

	/** パワーセーブレコードの動作レベルを返す.
	 * 
	 * @return	int level  パワーセーブ動作レベル
	 */
	public int getLevel() {
		return Level;
	}

	/** パワーセーブリストのモードの設定値取得.
	 * 
	 * @param String mode パワーセーブモード
	 * @return	オブジェクト型　モード値 or null
	 */
	 public static Integer checkMode(String mode) {
		// The match is exact and case-sensitive, so "on" or null gives null.
		if (MODE_ON.equals(mode)) {
			return new Integer(MODE_ON_I);
		} else if (MODE_OFF.equals(mode)) {
			return new Integer(MODE_OFF_I);
		} else {
			return null;
		}
	}

	/** パワーセーブリストのモードの設定値変換.
	 * 
	 * @param int mode パワーセーブモード
	 * @return String モード値　
	 */
	private static String changeMode(int mode) {
		// Any unknown code maps to OFF, so the text output always holds a valid word; changeLevel
		// does the same.
		if (mode == MODE_ON_I) {
			return MODE_ON;
		} else if (mode == MODE_OFF_I) {
			return MODE_OFF;
		} else {
			return MODE_OFF;
		}
	}

	/** パワーセーブリストの動作レベルの設定値取得.
	 * 
	 * @param String level パワーセーブ動作レベル
	 * @return		Integer          パワーセーブ動作レベル値 or null
	 */
	public static Integer checkLevel(String level) {
		if (LEVEL_HIGH.equals(level)) {
			return new Integer(LEVEL_HIGH_I);
		} else if (LEVEL_MID.equals(level)) {
			return new Integer(LEVEL_MID_I);
		} else if (LEVEL_LOW.equals(level)) {
			return new Integer(LEVEL_LOW_I);
		} else if (LEVEL_OFF.equals(level)) {
			return new Integer(LEVEL_OFF_I);
		} else {
			return null;
		}
	}

	/** パワーセーブリストの動作レベルの設定値変換.
	 * 
	 * @param int level パワーセーブ動作レベル
	 * @return String パワーセーブ動作レベル
	 */
	private static String changeLevel(int level) {
		if (level == LEVEL_HIGH_I) {
			return LEVEL_HIGH;
		} else if (level == LEVEL_MID_I) {
			return LEVEL_MID;
		} else if (level == LEVEL_LOW_I) {
			return LEVEL_LOW;
		} else if (level == LEVEL_OFF_I) {
			return LEVEL_OFF;
		} else {
			return LEVEL_OFF;
		}
	}


	/** パワーセーブレコード格納バイト列からのレコード生成.
	 * 
	 * @param ByteArrayInputStream stream パワーセーブレコード格納バイト列
	 * @return PowerSaveRecord パワーセーブレコード, null は不正データまたは Stream の終わりを示す
	 */
	public static PowerSaveRecord getPowerSaveRecord(ByteArrayInputStream stream) {
		try {
			int chack = 0x00;

			// The first byte must be the 0x00 marker; read returns -1 at the end of the stream,
			// which also gives null.
			int val = stream.read();
			if (val != chack) {
				return null;
			}

			byte [] buffer = new byte[3];
			// Fewer than 3 bytes left gives null, so a partial record at the end stops the read.
			int count = stream.read(buffer, 0, buffer.length);
			if (count != buffer.length) {
				return null;
			}

			int address = 0x00;
			// The mask keeps the byte unsigned, giving 0 to 255 instead of a negative number.
			address = buffer[0] & 0xFF;
			int mode = 0x00;
			mode = buffer[1] & 0xFF;
			int level = 0x00;
			level = buffer[2] & 0xFF;

			return new PowerSaveRecord(address, mode, level);
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** パワーセーブレコードのバイト列格納.
	 * 
	 * @return	byte []	パワーセーブレコードのバイト列格納
	 */
	public byte [] getStorageStyle() {
		// The layout is a 0x00 marker followed by address, mode and level, each cut to its low 8
		// bits; for example, address 60 with mode ON and level MID gives {0, 60, 1, 2}.
		int chkNum = 0x00;
		byte [] tmp = new byte[0x04];   

		tmp[0] = (byte)(chkNum);
		tmp[1] = (byte)(Address);
		tmp[2] = (byte)(Mode);
		tmp[3] = (byte)(Level);

		return tmp;
	}

	/** 属性レコードを出力.
	 * 
	 * @return	AttrRecord	パワーセーブレコード属性レコード
	 */
	public AttrRecord getAttrRecord() {
		AttrRecord attrrecord = new AttrRecord();

		// The address is written as a decimal string, and mode and level as their text forms.
		attrrecord.addElement(new Attr(ADDRESS, Integer.toString(Address)));
		attrrecord.addElement(new Attr(MODE,    changeMode(Mode)));
		attrrecord.addElement(new Attr(LEVEL,   changeLevel(Level)));

		return attrrecord;
	}
}
