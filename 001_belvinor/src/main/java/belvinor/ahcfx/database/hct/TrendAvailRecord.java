/*
 * Reads and writes one three-byte record holding a register number and an on/off flag, and turns
 * it into an XML element whose Register and Avail attributes carry the number and ON or OFF. The
 * stored layout is a zero marker byte, then the register byte, then the flag byte, and
 * getTrendAvailRecord expects the same order that getStorageStyle writes.
 */
package belvinor.ahcfx.database.hct;

import java.io.ByteArrayInputStream;

import belvinor.framework.Attribute;
import belvinor.framework.XmlObject;

class TrendAvailRecord {
	private static final String TREND_AVAIL_RECORD = "TrendAvailRecord";
	public static final String REGISTER = "Register";
	public static final String AVAIL = "Avail";
	
	/* 保存形式長 */
	private static final int STORAGE_STYLE_LEN = 3;
	
	/* トレンド収集情報 */
	private static final int AVAIL_OFF_I = 0;
	private static final int AVAIL_ON_I = 1;
	private static final String AVAIL_OFF = "OFF";
	private static final String AVAIL_ON = "ON";
	
	/* フィールド */
	private int Register;							// レジスタ番号
	private int Avail;								// 可否フラグ
	
	/**
	 * コンストラクタ
	 * 
	 * @param register						レジスタ
	 * @param avail							可否フラグ
	 */
	public TrendAvailRecord(final int register, final int avail) {
		Register = register;
		Avail = avail;
	}
	
	/**
	 * トレンド収集情報を復元して返す
	 * 
	 * @param input							入力ストリーム
	 * @return								トレンド収集情報
	 */
	public static TrendAvailRecord getTrendAvailRecord(final ByteArrayInputStream input) {
		try {
			/* 区分 */
			int cate = input.read();
			// A first byte other than 0, including -1 at the end of the stream, rejects the
			// record; that byte has already been consumed.
			if (0 != cate){
				return null;
			}
			
			byte[] buf = new byte[2];
			
			/* レジスタ */
			if (input.read(buf, 0, buf.length) != buf.length) {
				// ByteArrayInputStream returns fewer bytes, or -1, when the stream runs short, so
				// a truncated record gives null.
				return null;
			}
			// Masking with 0xFF reads the byte as 0–255, so a stored byte of -1 comes back as 255.
			int register = buf[0] & 0xFF;
			/* 可否フラグ */
			int avail = buf[1] & 0xFF;
			
			return new TrendAvailRecord(register, avail);
		} catch (RuntimeException e) {
			return null;
		}
	}

	/**
	 * トレンド収集情報を保存形式にして返す
	 * 
	 * @return								保存形式トレンド収集情報
	 */
	public byte[] getStorageStyle() {
		byte[] buf = new byte[STORAGE_STYLE_LEN];
		
		/* 区分 */
		buf[0] = (byte)0;
		/* レジスタ */
		buf[1] = (byte)Register;
		/* 可否フラグ */
		buf[2] = (byte)Avail;
		
		return buf;
	}

	/**
	 * @return								レジスタ
	 */
	public int getRegister() {
		return Register;
	}

	/**
	 * @return								可否フラグ
	 */
	public boolean isAvail() {
		// Any stored flag other than 0 or 1 counts as off, which matches the OFF text that
		// changeAvail gives it.
		switch (Avail) {
		case AVAIL_OFF_I:
			return false;
		case AVAIL_ON_I:
			return true;
		}
		
		return false;
	}

	/**
	 * XMLオブジェクトに変換
	 * @return	XMLオブジェクト
	 */
	public XmlObject getXmlObject() {
		return getXmlObject(Register, Avail);
	}
	
	/**
	 * XMLオブジェクトに変換
	 * @return	XMLオブジェクト
	 */
	private static XmlObject getXmlObject(final int register, final int avail) {
		XmlObject doc = new XmlObject(TREND_AVAIL_RECORD);
		doc.addAttribute(new Attribute(REGISTER, Integer.toString(register)));
		doc.addAttribute(new Attribute(AVAIL, changeAvail(avail)));
		return doc;
	}
	
	/**
	 * 可否フラグをチェックしてintで返す
	 * 
	 * @param avail							可否フラグ（文字列）
	 * @return								可否フラグ（int）
	 */
	public static Integer checkAvail(final String avail) {
		// Matching is exact and case-sensitive, so "on" or null gives null rather than a flag.
		if (AVAIL_OFF.equals(avail)) {
			return new Integer(AVAIL_OFF_I);
		} else if (AVAIL_ON.equals(avail)) {
			return new Integer(AVAIL_ON_I);
		} else {
			return null;
		}
	}
	
	/**
	 * 可否フラグの値を適切な文字列に変換
	 * @return	変換後の値
	 */
	private static String changeAvail(int avail) {
		switch (avail) {
		case AVAIL_OFF_I:
			return AVAIL_OFF;
		case AVAIL_ON_I:
			return AVAIL_ON;
		}
		return AVAIL_OFF;
	}
}
