package belvinor.ahcfx.database.hct;

import java.io.ByteArrayInputStream;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A trend record stamped with a count and a date/time down to the minute, holding HCData entries;
 * it serialises to a 13-byte header followed by 8 bytes per entry.
 */
public class HCTData implements Cloneable {

	/* 固定長データ部バイト数 */
	private static final int HEAD_STORAGE_STYLE_LEN = 13;
	
	/* フィールド */
	private int Count;							// トレンドデータ収集間隔連番
	private int Year;							// 年
	private int Month;							// 月
	private int Day;							// 日
	private int Hour;							// 時
	private int Minute;							// 分
	private Vector Datas;						// トレンドデータベクトル
	private boolean Dummy;						// ダミー
	
	/**
	 * コンストラクタ
	 */
	protected HCTData() {
		// The no-argument form builds a dummy record with all fields zero; only the public
		// constructor yields non-dummy records.
		this(0, 0, 0, 0, 0, 0, true);
	}
	
	/**
	 * コンストラクタ
	 * 
	 * @param count							トレンドデータ収集間隔連番
	 * @param year							年
	 * @param month							月
	 * @param day							日
	 * @param hour							時
	 * @param minute						分
	 */
	public HCTData(final int count, final int year, final int month, final int day, final int hour, final int minute) {
		this(count, year, month, day, hour, minute, false);
	}
	
	/**
	 * コンストラクタ
	 * 
	 * @param count							トレンドデータ収集間隔連番
	 * @param year							年
	 * @param month							月
	 * @param day							日
	 * @param hour							時
	 * @param minute						分
	 * @param dummy							ダミー
	 */
	private HCTData(final int count, final int year, final int month, final int day, final int hour, final int minute, final boolean dummy) {
		Count = count;
		Year = year;
		Month = month;
		Day = day;
		Hour = hour;
		Minute = minute;
		Dummy = dummy;
		Datas = new Vector();
	}
	
	/**
	 * ＨＣＴデータを復元して返す
	 * 
	 * @param input							入力ストリーム
	 * @return								ＨＣＴデータ
	 */
	public static HCTData create(final ByteArrayInputStream input) {
		try {
			/* Dummy */
			if (0 != input.read()) {
				return null;
			}
			
			// The remaining 12 header bytes: count (4), year (2), month, day, hour, minute (1
			// each), entry count (2), all big-endian and unsigned except the 4-byte count, which
			// keeps its sign.
			byte[] buf = new byte[12];
			
			/* Count */
			if (input.read(buf, 0, buf.length) != buf.length) {
				return null;
			}
			int count = HCTDataUtil.changeInt(buf[0], buf[1], buf[2], buf[3]);
			/* Year */
			int year = HCTDataUtil.changeInt(buf[4], buf[5]);
			/* Month */
			int month = HCTDataUtil.changeInt(buf[6]);
			/* Day */
			int day = HCTDataUtil.changeInt(buf[7]);
			/* Hour */
			int hour = HCTDataUtil.changeInt(buf[8]);
			/* Minute */
			int minute = HCTDataUtil.changeInt(buf[9]);
			HCTData hctData = new HCTData(count, year, month, day, hour, minute);
			
			/* size */		
			int size = HCTDataUtil.changeInt(buf[10], buf[11]);
			for (int i = 0; i < size; i++) {
				HCData hcData = HCData.create(input);
				if (null == hcData) {
					return null;
				}
				hctData.addData(hcData);
			}
			
			return hctData;
		} catch (RuntimeException e) {
			return null;
		}
	}

	/**
	 * ＨＣＴデータを保存形式にして返す
	 * 
	 * @return								保存形式ＨＣＴデータ
	 */
	public byte[] getStorageStyle() {
		byte[] count = HCTDataUtil.changeByte4(Count);
		byte[] year  = HCTDataUtil.changeByte2(Year);
		/* size */
		int size = Datas.size();
		// Only the low 16 bits of the size are written; more than 65535 entries would store a
		// count that disagrees with the data that follows.
		byte[] sizeByte = HCTDataUtil.changeByte2(size);
		
		// Example: 3 entries give 13 + 3 * 8 = 37 bytes.
		byte[] buf = new byte[HEAD_STORAGE_STYLE_LEN + size * 8];
		
		/* Dummy */
		buf[0] = (byte)0;
		/* Count */
		buf[1] = count[0];
		buf[2] = count[1];
		buf[3] = count[2];
		buf[4] = count[3];
		/* Year */
		buf[5] = year[0];
		buf[6] = year[1];
		/* Month */
		buf[7] = (byte)Month;
		/* Day */
		buf[8] = (byte)Day;
		/* Hour */
		buf[9] = (byte)Hour;
		/* Minute */
		buf[10] = (byte)Minute;
		/* size */
		buf[11] = sizeByte[0];
		buf[12] = sizeByte[1];

		/* Datas */
		int addI = HEAD_STORAGE_STYLE_LEN;
		try {
			for (int i = 0; i < (int)size; i++) {
				// Exactly 8 bytes are copied per entry; a shorter entry array throws, and the
				// catch leaves the rest of the buffer zero-filled.
				System.arraycopy(((HCData)Datas.elementAt(i)).getStorageStyle(), 0, buf, addI, 8);
				addI += 8;
			}
		} catch (RuntimeException e) { }
		
		return buf;
	}
	
	/**
	 * @return								トレンドデータ収集間隔連番
	 */
	public int getCount() {
		return Count;
	}
	
	/**
	 * @return								年
	 */
	public int getYear() {
		return Year;
	}

	/**
	 * @return								月
	 */
	public int getMonth() {
		return Month;
	}
	
	/**
	 * @return								日
	 */
	public int getDay() {
		return Day;
	}
	
	/**
	 * @return								時
	 */
	public int getHour() {
		return Hour;
	}
	
	/**
	 * @return								分
	 */
	public int getMinute() {
		return Minute;
	}

	/**
	 * 指定データを追加する
	 * 
	 * @param hcData						ＨＣデータ
	 */
	public void addData(final HCData hcData) {
		// Null entries are ignored, so the vector never holds null.
		if (null == hcData) {
			return;
		}
		Datas.addElement(hcData);
	}
	
	/**
	 * 指定アドレス、レジスタに該当するデータを返す
	 * 
	 * @param address						アドレス
	 * @param register						レジスタ
	 * @return								ＨＣデータ
	 */
	public HCData getData(final int address, final int register) {
		Enumeration elements = getDataElements();
		while (elements.hasMoreElements()) {
			HCData hcData = (HCData)elements.nextElement();
			// Returns the first match; later entries with the same address and register are not
			// reached.
			if ((address != hcData.getAddress())
					|| (register != hcData.getRegister())) {
				continue;
			}
			return hcData;
		}
		return null; 
	}

	/**
	 * ＨＣデータ列挙型を返す
	 * 
	 * @return								ＨＣデータ列挙型
	 */
	public Enumeration getDataElements() {
		return Datas.elements();
	}
	
	/**
	 * ＨＣデータ排列形式で
	 * ＨＣデータを返す
	 * （アドレス、レジスタをそのまま添字とする）
	 * 
	 * @return								ＨＣデータ排列形式ＨＣデータ
	 */
	public HCData[][] getData() {
		// The table is indexed by the raw address and register, so slots below ADDRESS_MIN and
		// REGISTER_MIN stay unused; rows are allocated only for addresses present.
		int addIMax = HCTTable.ADDRESS_MAX + 1;
		int regIMax = HCTTable.REGISTER_MAX + 1;
		
		HCData[][] hcDatas = new HCData[addIMax][];
		Enumeration elements = getDataElements();
		while (elements.hasMoreElements()) {
			try {
				HCData hcData = (HCData)elements.nextElement();
				int addI = hcData.getAddress();
				int regI = hcData.getRegister();
				if (null == hcDatas[addI]) {
					hcDatas[addI] = new HCData[regIMax];
				}
				// A later entry with the same address and register overwrites an earlier one;
				// out-of-range indices are skipped by the catch.
				hcDatas[addI][regI] = hcData;
			} catch (RuntimeException e) { }
		}
		return hcDatas;
	}
	
	/**
	 * ＨＣデータが空かどうかを判定する
	 */
	public boolean isDataEmpty() {
		return Datas.isEmpty();
	}

	/**
	 * ＨＣデータベクトルをトリムする
	 */
	public void trimData() {
		Datas.trimToSize();
	}
	
	/**
	 * @return								ダミーかどうか		
	 */
	public boolean isDummy() {
		return Dummy;
	}
	
	/**
	 * ダミーでない、ユニットコード55のＨＣデータのみに絞り込む
	 */
	public void filterData() {
		// Dummy entries are removed first, then everything but unit code 55; the result is a new
		// vector, so enumerations taken before still see the old one.
		Datas = filterUnitCode(filterDataDummy(Datas));
	}
	
	/**
	 * ダミーのＨＣデータを除外する
	 * 
	 */
	private static Vector filterDataDummy(final Vector src) {
		Vector dest = new Vector();
		for (Enumeration elements = src.elements(); elements.hasMoreElements();) {
			HCData hcData = (HCData)elements.nextElement();
			if (hcData.isDummy()) {
				continue;
			}
			dest.addElement(hcData);
		}
		return dest;
	}

	/**
	 * ユニットコード55のＨＣデータのみ抽出する
	 * 
	 */
	private static Vector filterUnitCode(final Vector src) {
		Vector dest = new Vector();
		for (Enumeration elements = src.elements(); elements.hasMoreElements();) {
			HCData hcData = (HCData)elements.nextElement();
			if (HCTTable.UNIT_CODE_55 != hcData.getUnitCode()) {
				continue;
			}
			dest.addElement(hcData);
		}	
		return dest;
	}

	/**
	 * ＨＣＴデータに、ＨＣＴデータをマージして返す
	 * 
	 * @param destHctData					ＨＣＴデータ（マージ先）
	 * @param srcHctData					ＨＣＴデータ（マージ元）
	 * @return								ＨＣＴデータ
	 */
	public static HCTData mergeHCData(final HCTData destHctData, final HCTData srcHctData) {
		return HCTCalcUtil.mergeHCData(destHctData, srcHctData);
	}
	
	/**
	 * ＨＣＴデータに、ＨＣデータ排列形式で
	 * ＨＣデータをマージして返す
	 * 
	 * @param hctData						ＨＣＴデータ（マージ先）
	 * @param hcDatas						ＨＣデータ排列形式ＨＣデータ（マージ元）
	 * @return								ＨＣＴデータ
	 */
	public static HCTData mergeHCData(final HCTData hctData, final HCData[][] hcDatas) {
		return HCTCalcUtil.mergeHCData(hctData, hcDatas);
	}

	/**
	 * クローンする
	 * 
	 * @return								クローンオブジェクト
	 */
	public Object clone() {
		HCTData cloneHCTData;
		try {
			cloneHCTData = (HCTData)super.clone();
		} catch (CloneNotSupportedException e) {
			cloneHCTData = new HCTData(Count, Year, Month, Day, Hour, Minute, Dummy);
		}
		
		// The entry vector is copied so adding to the clone leaves this record's list unchanged;
		// the HCData entries themselves are shared.
		cloneHCTData.Datas = (Vector)Datas.clone();
		
		return cloneHCTData;
	}
}
