/*
 * Holds one timestamped reading of four channels, each a unit code and a counter value that may be
 * null, and converts it to and from a fixed 32-byte record. createEMMcpData reads a version byte,
 * which must be 0, and then 31 bytes decoded through EMDataUtil; getStorageStyle writes the same
 * layout, so fields within their byte widths round-trip unchanged. Channels are chosen by the
 * numbers 1-4 through getDataUnit and getData. deltaData finds the change between two counter
 * readings and treats a drop in value as the counter having passed DATA_MAX_VALUE and started
 * again at 0.
 */
package belvinor.openduet.database.em;

import java.io.ByteArrayInputStream;

public class EMMcpData {
	/**
	 * Total record size including the leading version byte, so the payload after it is 31 bytes.
	 */
	protected static final int STORAGE_STYLE_LEN = 32;
	
	public static final int CH_1 = 1;
	public static final int CH_2 = 2;
	public static final int CH_3 = 3;
	public static final int CH_4 = 4;
	public static final int CH_MIN = CH_1;
	public static final int CH_MAX = CH_4;
	
	/**
	 * Means no unit: getDataUnit returns it for a channel number outside 1-4, and
	 * EMMcpUtil.searchMcpDataUnit starts from it.
	 */
	public static final int DATA_UNIT_INIT = 0;
	public static final int DATA_UNIT_KWH =  'W';
	public static final int DATA_UNIT_M3 =   'e';
	public static final int DATA_UNIT_MJ =   'r';
	
	private static final int DATA_MAX_VALUE = 99999999;
	/**
	 * Counter values run from 0 to DATA_MAX_VALUE, so a wrapped reading is corrected by adding
	 * this modulus in deltaData.
	 */
	private static final int DATA_OFFSET = DATA_MAX_VALUE + 1;
	
	private int Count;
	private int Address;
	private int Year;
	private int Month;
	private int Day;
	private int Hour;
	private int Minute;
	
	private int DataUnit1;
	private Integer Data1;
	private int DataUnit2;
	private Integer Data2;
	private int DataUnit3;
	private Integer Data3;
	private int DataUnit4;
	private Integer Data4;
	
	/**
	 * True only for records built by the address-only constructor, which sets the count and all
	 * time fields to 0.
	 */
	private boolean Dummy;
		
	//
	// Constructor
	//
	public EMMcpData(int count, int address, int year, int month, int day,
			int hour, int minute, 
			int dataUnit1, Integer data1, int dataUnit2, Integer data2,
			int dataUnit3, Integer data3, int dataUnit4, Integer data4) {
		// Records made from real readings, including those decoded by createEMMcpData, are marked
		// not dummy.
		this(count, address, year, month, day,
				hour, minute,
				dataUnit1, data1, dataUnit2, data2,
				dataUnit3, data3, dataUnit4, data4, false);
	}

	public EMMcpData(int address, 
			int dataUnit1, Integer data1, int dataUnit2, Integer data2,
			int dataUnit3, Integer data3, int dataUnit4, Integer data4) {
		this(0, address, 0, 0, 0,
				0, 0,
				dataUnit1, data1, dataUnit2, data2,
				dataUnit3, data3, dataUnit4, data4, true);
	}

	private EMMcpData(int count, int address, int year, int month, int day,
			int hour, int minute, 
			int dataUnit1, Integer data1, int dataUnit2, Integer data2,
			int dataUnit3, Integer data3, int dataUnit4, Integer data4,
			boolean dummy) {
		Count = count;
		Address = address;
		Year = year;
		Month = month;
		Day = day;
		Hour = hour;
		Minute = minute;
		
		DataUnit1 = dataUnit1;
		Data1 = data1;
		DataUnit2 = dataUnit2;
		Data2 = data2;
		DataUnit3 = dataUnit3;
		Data3 = data3;
		DataUnit4 = dataUnit4;
		Data4 = data4;
		
		Dummy = dummy;
	}

	public static EMMcpData createEMMcpData(ByteArrayInputStream bais) {
		try {
			// read returns -1 at end of stream, which is not 0, so an empty stream yields null.
			int versionDep = bais.read();

			if (0 == versionDep) {
				byte[] btArrEMMcpData = new byte[STORAGE_STYLE_LEN-1];
				// Fewer than 31 bytes left yields null rather than a partly filled record, though
				// the stream has still moved past the bytes that were read.
				if (bais.read(btArrEMMcpData, 0, btArrEMMcpData.length) == btArrEMMcpData.length) {
					// Offsets here are one less than in getStorageStyle because the version byte
					// was already read: count at 0-3, address at 4, year at 5-6, month to minute
					// at 7-10, then five bytes per channel starting at 11.
					int count = EMDataUtil.changeInt(
							btArrEMMcpData[0], btArrEMMcpData[1],
							btArrEMMcpData[2], btArrEMMcpData[3]);
					int address = EMDataUtil.changeInt(
							btArrEMMcpData[4]);
					int year = EMDataUtil.changeInt(
							btArrEMMcpData[5], btArrEMMcpData[6]);
					int month = EMDataUtil.changeInt(
							btArrEMMcpData[7]);
					int day = EMDataUtil.changeInt(
							btArrEMMcpData[8]);
					int hour = EMDataUtil.changeInt(
							btArrEMMcpData[9]);
					int minute = EMDataUtil.changeInt(
							btArrEMMcpData[10]);

					int dataUnit1 = EMDataUtil.changeMcpDataUnit(
							btArrEMMcpData[11]);
					// Four 0xFF bytes give a null value for the channel; any other pattern gives a
					// signed int.
					Integer data1 = EMDataUtil.changeMcpData(
							btArrEMMcpData[12], btArrEMMcpData[13],
							btArrEMMcpData[14], btArrEMMcpData[15]);
					int dataUnit2 = EMDataUtil.changeMcpDataUnit(
							btArrEMMcpData[16]);
					Integer data2 = EMDataUtil.changeMcpData(
							btArrEMMcpData[17], btArrEMMcpData[18],
							btArrEMMcpData[19], btArrEMMcpData[20]);
					int dataUnit3 = EMDataUtil.changeMcpDataUnit(
							btArrEMMcpData[21]);
					Integer data3 = EMDataUtil.changeMcpData(
							btArrEMMcpData[22], btArrEMMcpData[23],
							btArrEMMcpData[24], btArrEMMcpData[25]);
					int dataUnit4 = EMDataUtil.changeMcpDataUnit(
							btArrEMMcpData[26]);
					Integer data4 = EMDataUtil.changeMcpData(
							btArrEMMcpData[27], btArrEMMcpData[28],
							btArrEMMcpData[29], btArrEMMcpData[30]);

					return new EMMcpData(count, address, year, month, day,
							hour, minute,
							dataUnit1, data1, dataUnit2, data2,
							dataUnit3, data3, dataUnit4, data4);
				}
			}
			return null;
		} catch (RuntimeException re) {
			return null;
		}
	}
	
	//
	// EMMcpData2Byte
	//
	public byte[] getStorageStyle() {
		// Each null channel value is written as four 0xFF bytes.
		byte[] countArray = EMDataUtil.changeByte4Array(Count);
		// The year keeps only its low 16 bits.
		byte[] yearArray = EMDataUtil.changeByte2Array(Year);
		byte[] data1Array = EMDataUtil.changeMcpData(Data1);
		byte[] data2Array = EMDataUtil.changeMcpData(Data2);
		byte[] data3Array = EMDataUtil.changeMcpData(Data3);
		byte[] data4Array = EMDataUtil.changeMcpData(Data4);

		byte[] btArrEMMcpData = new byte[STORAGE_STYLE_LEN];

		// Version
		btArrEMMcpData[0] = 0;

		// Count
		btArrEMMcpData[1] = countArray[0];
		btArrEMMcpData[2] = countArray[1];
		btArrEMMcpData[3] = countArray[2];
		btArrEMMcpData[4] = countArray[3];

		// Address
		btArrEMMcpData[5] = (byte)Address;

		// Datetime
		btArrEMMcpData[6] = yearArray[0];
		btArrEMMcpData[7] = yearArray[1];
		// Single-byte fields keep only their low 8 bits; values 0-255 read back unchanged because
		// changeInt(byte) is unsigned.
		btArrEMMcpData[8] = (byte)Month;
		btArrEMMcpData[9] = (byte)Day;
		btArrEMMcpData[10] = (byte)Hour;
		btArrEMMcpData[11] = (byte)Minute;

		// Data unit + data per channel
		btArrEMMcpData[12] = (byte)DataUnit1;
		btArrEMMcpData[13] = data1Array[0];
		btArrEMMcpData[14] = data1Array[1];
		btArrEMMcpData[15] = data1Array[2];
		btArrEMMcpData[16] = data1Array[3];

		btArrEMMcpData[17] = (byte)DataUnit2; 
		btArrEMMcpData[18] = data2Array[0];
		btArrEMMcpData[19] = data2Array[1];
		btArrEMMcpData[20] = data2Array[2];
		btArrEMMcpData[21] = data2Array[3];

		btArrEMMcpData[22] = (byte)DataUnit3; 
		btArrEMMcpData[23] = data3Array[0];
		btArrEMMcpData[24] = data3Array[1];
		btArrEMMcpData[25] = data3Array[2];
		btArrEMMcpData[26] = data3Array[3];

		btArrEMMcpData[27] = (byte)DataUnit4; 
		btArrEMMcpData[28] = data4Array[0];
		btArrEMMcpData[29] = data4Array[1];
		btArrEMMcpData[30] = data4Array[2];
		btArrEMMcpData[31] = data4Array[3];

		return btArrEMMcpData;
	}
	
	public int getCount() {
		return Count;
	}
	
	public int getAddress() {
		return Address;
	}

	public int getYear() {
		return Year;
	}
	
	public int getMonth() {
		return Month;
	}
	
	public int getDay() {
		return Day;
	}
	
	public int getHour() {
		return Hour;
	}
	
	public int getMinute() {
		return Minute;
	}
	
	public boolean isDummy() {
		return Dummy;
	}

	public int getDataUnit(int index) {
		// A channel number outside CH_MIN to CH_MAX gives DATA_UNIT_INIT here and null from
		// getData, the same as a missing reading.
		int dataUnit = DATA_UNIT_INIT;
		
		if (CH_1 == index) {
			dataUnit = DataUnit1;
		} else if (CH_2 == index) {
			dataUnit = DataUnit2;
		} else if (CH_3 == index) {
			dataUnit = DataUnit3;
		} else if (CH_4 == index) {
			dataUnit = DataUnit4;
		} 
		return dataUnit;
	}

	public Integer getData(int index) {
		Integer data = null;
		
		if (CH_1 == index) {
			data = Data1;
		} else if (CH_2 == index) {
			data = Data2;
		} else if (CH_3 == index) {
			data = Data3;
		} else if (CH_4 == index) {
			data = Data4;
		} 
		return data;
	}

	//
	// 計算の細則
	//
	public static Integer deltaData(Integer data1, Integer data2){
		// If either reading is missing, there is no delta.
		if ((data1 == null) || (data2 == null)) {
			return null;
		}

		if (data1.intValue() > data2.intValue()) {
			// カウンタが一周した場合
			int iDelta = DATA_OFFSET - data1.intValue() + data2.intValue();
			// Example: a change from 99999990 to 5 gives 100000000 - 99999990 + 5 = 15.
			return new Integer(iDelta);
		} else {
			// Equal readings give 0; data1 must be the earlier reading, which is the order
			// EMMcpUtil.deltaMcpData uses.
			int iDelta = data2.intValue() - data1.intValue();
			return new Integer(iDelta);
		}
	}
}
