/*
 * Holds four running totals, a saving value and three time counters, and lets callers add to them
 * with wrap-around, reset them, test whether all are zero, and pack them into a fixed 14-byte
 * layout. Subclasses supply the starting values through the protected constructor. The add methods
 * and clearData change the same fields that getStorageStyle serializes.
 */
package belvinor.openduet.database;

import java.io.Serializable;

public abstract class AccountBaseRecord implements Serializable {
	/**
	 * 省エネ量
	 */
	public static final String SAVE_VALUE = "SaveValue";
	/**
	 * サーモ時間
	 */
	public static final String THERMO_TIME = "ThermoTime";
	/**
	 * 換気時間
	 */
	public static final String FAN_TIME = "FanTime";
	/**
	 * 補助暖房時間
	 */
	public static final String SUB_HEATER = "SubHeater";



	/**
	 * 省エネ率(%)に変換するときの100
	 */
	public static final int SAVE_VALUE_BAIRITSU = 100;

	/**
	 * 時間積算の最大値
	 */
	public final static int VALUE_MAX_OVER = 1000000;

	private int SaveValue = 0;
	private int ThermoTime = 0;
	private int FanTime = 0;
	private int SubHeater = 0;

	protected AccountBaseRecord(int SaveValue, int ThermoTime, int FanTime, int SubHeater) {
		this.SaveValue = SaveValue;
		this.ThermoTime = ThermoTime;
		this.FanTime = FanTime;
		this.SubHeater = SubHeater;
	}

	/**
	 * Layout: one zero reserve byte, then SaveValue as 4 big-endian bytes with the sign bit masked
	 * off, then the low 24 bits of each time counter in 3 bytes each. E.g. ThermoTime 999999
	 * (0x0F423F) is stored as 0F 42 3F.
	 */
	public byte[] getStorageStyle() {
		byte[] data = new byte[7 * 2];

		// SaveValue
		int index = 0;

		data[index++] = (byte)(0x00);				// reserve1

		data[index++] = (byte)((SaveValue & 0x7F000000) >>> 24);
		data[index++] = (byte)((SaveValue & 0x00FF0000) >>> 16);
		data[index++] = (byte)((SaveValue & 0x0000FF00) >>> 8);
		data[index++] = (byte)((SaveValue & 0x000000FF) >>> 0);

		// ThermoTime
		data[index++] = (byte)((ThermoTime & 0x00FF0000) >>> 16);
		data[index++] = (byte)((ThermoTime & 0x0000FF00) >>> 8);
		data[index++] = (byte)((ThermoTime & 0x000000FF) >>> 0);

		// FanTime
		data[index++] = (byte)((FanTime & 0x00FF0000) >>> 16);
		data[index++] = (byte)((FanTime & 0x0000FF00) >>> 8);
		data[index++] = (byte)((FanTime & 0x000000FF) >>> 0);

		// SubHeater
		data[index++] = (byte)((SubHeater & 0x00FF0000) >>> 16);
		data[index++] = (byte)((SubHeater & 0x0000FF00) >>> 8);
		data[index++] = (byte)((SubHeater & 0x000000FF) >>> 0);

		return data;
	}

	public int getSaveValue() {
		return SaveValue;
	}

	public int getThermoTime() {
		return ThermoTime;
	}

	public int getFanTime() {
		return FanTime;
	}

	public int getSubHeater() {
		return SubHeater;
	}

	/**
	 * The limit is subtracted only once, so the result stays below 100,000,000 as long as the
	 * prior value and the increment are each below it.
	 */
	public void addSaveValue(int savevalue) {
		SaveValue += savevalue;
		// the save value wraps at 100,000,000
		if (SaveValue >= 100000000) {
			SaveValue -= 100000000;
		}
	}

	public void addThermoTime(int thermotime) {
		ThermoTime += thermotime;
		// VALUE_MAX_OVER (1,000,000) fits within the 24 bits that getStorageStyle writes per time
		// counter, since 999,999 is below 16,777,215, so a wrapped total is stored without loss.
		if (ThermoTime >= VALUE_MAX_OVER) {
			ThermoTime -= VALUE_MAX_OVER;
		}
	}

	public void addFanTime(int fantime) {
		FanTime += fantime;
		if (FanTime >= VALUE_MAX_OVER) {
			FanTime -= VALUE_MAX_OVER;
		}
	}

	public void addSubHeater(int subhheater) {
		SubHeater += subhheater;
		if (SubHeater >= VALUE_MAX_OVER) {
			SubHeater -= VALUE_MAX_OVER;
		}
	}

	public void clearData() {
		SaveValue = 0;
		ThermoTime = 0;
		FanTime = 0;
		SubHeater = 0;
	}

	/**
	 * True only when all four totals are zero, e.g. right after clearData or after construction
	 * with zeros.
	 */
	public boolean isInitData() {
		if((SaveValue == 0) &&
			(ThermoTime == 0) &&
			(FanTime == 0) &&
			(SubHeater == 0)) {
			return true;
		}
		return false;
	}
}
