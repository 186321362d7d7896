/*
 * Holds one system's display settings (its number, name and icon) and moves them between three
 * forms. The first form is a fixed 64-byte storage block, which getStorageStyle writes and
 * getHpViewRecord reads back. The second is an AttrRecord of string attributes. The third is
 * request strings, validated by checkName and checkIcon.
 */
package belvinor.ecocute.database;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;

import belvinor.openduet.database.Attr;
import belvinor.openduet.database.AttrRecord;

/**
 * ヒートポンプ機器情報表示画面 データベース記録
 */
public class HpViewRecord {
	/** 画面表示の記録 */
	public static final String HP_VIEW_RECORD		= "HpViewRecord";

	/** 属性値 ユーザ定義属性値 */
	public static final String SYSTEM_NO			= "SystemNo";
	public static final String NAME					= "Name";
	public static final String ICON					= "Icon";

	/** 制限値 */
	private static final int NAME_MAX				= 20;
	
	private static final int ICON_MIN				= 0;
	private static final int ICON_MAX				= 0xff;
	
	/**
	 * Block layout: byte 0 is a format byte that must be 0, byte 1 is the system number, byte 2 is
	 * the name length, bytes 3 to 62 hold the UTF-8 name and byte 63 is the icon.
	 */
	private static final int STORAGE_STYLE_LEN		= 64;

	// システムＮｏ
	private int SystemNo;
	// 名称
	private String Name;
	// アイコン
	private int Icon;

	/**
	 * コンストラクタ
	 */
	public HpViewRecord(int systemNo, String name, int icon) {
		SystemNo = systemNo;
		Name = name;
		Icon = icon;
	}

	/**
	 * ストリームから取得
	 * @param s
	 */
	public static HpViewRecord getHpViewRecord(ByteArrayInputStream s) {
		try {
			// The format byte is consumed here, so index i in buffer below holds block byte i+1. A
			// stream already at its end returns -1 and is rejected as well.
			if (s.read() != 0) {
				// 不正(未サポート)
				return null;
			}
			
			byte[] buffer = new byte[STORAGE_STYLE_LEN - 1];
			if (s.read(buffer, 0, buffer.length) != buffer.length) {
				return null;
			}
			
			// Masking with 0xff turns a signed byte back into 0–255, so a system number or icon
			// stored as 255 reads as 255, not -1.
			int systemNo = ((int)buffer[0] & 0xff);
			int nameLen = ((int)buffer[1] & 0xff);
			String name = null;
			// 名称のバイト長は最大60
			if (60 < nameLen) {
				nameLen = 60;
			}
			try {
				name = new String(buffer, 2, nameLen, "UTF8");
			} catch (UnsupportedEncodingException e) {
				name = new String(buffer, 2, nameLen);
			}
			int icon = ((int)buffer[STORAGE_STYLE_LEN - 2] & 0xff);
			return new HpViewRecord(systemNo, name, icon);
		} catch (RuntimeException e) {
			return null;
		}
	}
	
	/**
	 * ストレージスタイルを獲得する。
	 * @return
	 */
	public byte[] getStorageStyle() {
		byte[] buffer = new byte[STORAGE_STYLE_LEN];
		buffer[0] = 0;
		buffer[1] = (byte)SystemNo;
		byte[] bytes = null;
		try {
			bytes = Name.getBytes("UTF8");
		} catch (UnsupportedEncodingException e) {
			bytes = Name.getBytes();
		}
		// The 60-byte cap keeps the name from reaching the icon byte. A name that passes checkName
		// (at most 20 chars) and uses only BMP characters fits, since each such character takes
		// one to three UTF-8 bytes.
		int nameLen = bytes.length;
		// 名称のバイト長は最大60
		if (60 < nameLen) {
			nameLen = 60;
		}
		buffer[2] = (byte)nameLen;
		System.arraycopy(bytes, 0, buffer, 3, nameLen);
		buffer[STORAGE_STYLE_LEN - 1] = (byte)Icon;
		return buffer;
	}

	/**
	 * システム ＮＯを獲得する。
	 * @return
	 */
	public int getSystemNo() {
		return SystemNo;
	}

	/**
	 * 名称の妥当性確認／設定
	 * @param name 名称
	 * @return 名称
	 */
	public static String checkName(String name) {
		try {
			// A null name throws NullPointerException here, which is caught, so null input also
			// returns null.
			if (name.length() > NAME_MAX) {
				return null;
			}
			return name;
		} catch (RuntimeException e) {
			return null;
		}
	}

	/**
	 * アイコンの妥当性確認／設定
	 * @param icon アイコン
	 * @return アイコン
	 */
	public static Integer checkIcon(String icon) {
		try {
			Integer iconInt = new Integer(icon);
			if ((ICON_MIN > iconInt.intValue()) || (ICON_MAX < iconInt.intValue())) {
				return null;
			}
			return iconInt;
		} catch (RuntimeException e) {
			return null;
		}
	}
	
	/**
	 * 属性値 記録を変換
	 * @return
	 */
	public AttrRecord getAttrRecord() {
		AttrRecord attrRecord = new AttrRecord();
		attrRecord.addElement(new Attr(SYSTEM_NO, Integer.toString(SystemNo)));
		attrRecord.addElement(new Attr(NAME, Name));
		attrRecord.addElement(new Attr(ICON, Integer.toString(Icon)));
		return attrRecord;
	}
}
