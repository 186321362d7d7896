/*
 * Represents one analog reading of an address and register, with its unit code, and converts it to
 * and from an 8-byte storage form. In that form, byte 0 is the address, byte 1 the register, byte
 * 2 the unit code, and bytes 3 to 7 a five-byte value that HCDataUtil decodes and range-checks.
 * The static deltaData methods compare two readings of the same unit code and hand the counter
 * difference to HCDataUtil. Readings built by merging in HCTCalcUtil can carry the dummy flag,
 * which only the protected constructor can set.
 */
package belvinor.ahcfx.database.hct;

import java.io.ByteArrayInputStream;

/**
 * HCのアナログデータ情報
 */
public class HCData {

	////////////////////////////////////////////////////////////////////////////////
	// 定数定義
	////////////////////////////////////////////////////////////////////////////////
	/** ストレージ形式の 有効データ長 */
	protected final static int STORAGE_STYLE_LEN = 8;

	
	////////////////////////////////////////////////////////////////////////////////
	// メンバ変数
	////////////////////////////////////////////////////////////////////////////////
	/** アドレス */
	private int Address;
	/** レジスタ */
	private int Register;
	/** 単位=HCデータ種別 */
	private int UnitCode;
	/** アナログ値 A */
	private Long ValueA;
	/** ダミーデータフラグ：合成時に存在しないデータの場合には、true */
	private boolean Dummy;
	
	
	////////////////////////////////////////////////////////////////////////////////
	// 構築
	////////////////////////////////////////////////////////////////////////////////
	public HCData(int address, int register, int unitCode, Long valueA) {
		this(address, register, unitCode, valueA, false);
	}

	protected HCData(
			int address, int register, int unitCode, Long valueA, boolean dummy) {
		Address  = address;
		Register = register;
		UnitCode = unitCode;
		ValueA   = valueA;
		Dummy    = dummy;
	}

	
	////////////////////////////////////////////////////////////////////////////////
	// ストリームからデータを作成する。
	////////////////////////////////////////////////////////////////////////////////
	public static HCData create(ByteArrayInputStream in) {
		try {
			byte[] buf = new byte[STORAGE_STYLE_LEN];
			// A short read, including -1 at the end of the stream, yields null instead of a
			// partial reading.
			if (in.read(buf, 0, buf.length) != buf.length) {
				return null;
			}
			int address = HCTDataUtil.changeInt(buf[0]);
			int reg     = HCTDataUtil.changeInt(buf[1]);
			int unit    = HCTDataUtil.changeInt(buf[2]);
			byte[] vbuf = new byte[STORAGE_STYLE_LEN - 3];
			System.arraycopy(buf, 3, vbuf, 0, vbuf.length);
			// An unknown unit code or an out-of-range value gives a reading with a null value, not
			// a null result.
			Long valueA = HCDataUtil.checkValueA(unit, vbuf);
			return new HCData(address, reg, unit, valueA);
		} catch (RuntimeException e) {
			return null;
		}
	}

	
	////////////////////////////////////////////////////////////////////////////////
	// データの取得
	////////////////////////////////////////////////////////////////////////////////
	public byte[] getStorageStyle() {
		// A null value is written as the invalid marker from HCDataTable. Address, register and
		// unit code keep only their low 8 bits through the byte casts.
		byte[] vbuf = HCDataUtil.changeValueA(ValueA);
		byte[] buf = new byte[STORAGE_STYLE_LEN];
		buf[0] = (byte) Address;
		buf[1] = (byte) Register;
		buf[2] = (byte) UnitCode;
		buf[3] = vbuf[0];
		buf[4] = vbuf[1];
		buf[5] = vbuf[2];
		buf[6] = vbuf[3];
		buf[7] = vbuf[4];
		return buf;
	}
	
	/** アドレス */
	public int getAddress() {
		return Address;
	}

	/** レジスタ */
	public int getRegister() {
		return Register;
	}

	
	
	/** 単位=HCデータ種別 */
	public int getUnitCode() {
		return UnitCode;
	}

	/** アナログ値 A */
	public Long getValueA() {
		return ValueA;
	}

	/** ダミーデータフラグ：合成時に存在しないデータの場合には、true */
	public boolean isDummy() {
		return Dummy;
	}

	/** このデータのアナログ値 Aの差分値を、HCデータ種別 0x55 を参照して算出します */
	public static Long deltaDataEM(HCData first, HCData last) {
		return deltaData(0x55, first, last);
	}

	/** このデータのアナログ値 Aの差分値を、対象とする単位を参照して算出します */
	public static Long deltaData(int unitCode, HCData first, HCData last) {
		
		// Null is returned when either reading is missing or its unit code differs from the
		// requested one, so readings of mixed units never produce a difference.
		if (first == null) {
			return null;
		}
		if (last == null) {
			return null;
		}
		if (first.UnitCode != unitCode) {
			return null;
		}
		if (last.UnitCode != unitCode) {
			return null;
		}
		
		return HCDataUtil.deltaData(unitCode, first.ValueA, last.ValueA);
	}

}
