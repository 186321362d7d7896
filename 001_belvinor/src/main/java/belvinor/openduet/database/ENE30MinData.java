/*
 * Wraps a fixed buffer of two equal frames and decodes fixed-position fields from it, while also
 * carrying three arrays of related records that it only stores and hands back. Each frame starts
 * with a header holding a 4-byte number and an 8-byte decimal time stamp, and each field getter
 * turns a frame index and a type index into a byte offset through calcBodyOffset plus a per-field
 * base and stride. Multi-byte fields are big-endian, and a stored -1 marks no value, which the
 * private per-frame readers turn into null. The public readers try frame 1 first and fall back to
 * frame 0, so a value in frame 1 hides the one in frame 0. setIcElectricEnergy is the only writer
 * and edits the buffer in place.
 */
package belvinor.openduet.database;

import belvinor.ahcfx.database.hct.HCTData;
import belvinor.openduet.database.em.EMMcpData;
import belvinor.openduet.database.em.EMOc30MinData;

/**
 * 30-minute energy data made of two frames, each with a 12-byte header and a body.
 */
public class ENE30MinData
{
	/**
	 * The header is the 4-byte number read by getNo followed by the 8-byte time stamp read by
	 * getDateTime, 4 + 8 = 12 bytes.
	 */
	private static final int HEAD_LEN = 12;
	/**
	 * 0x1330 is 4912 bytes per frame, so frame 0 spans bytes 0..4911 and frame 1 spans 4912..9823.
	 */
	private static final int FRAME_LEN = 0x1330;
	/**
	 * These bound the frame index the public methods take; any other index moves offsets outside
	 * the 9824-byte buffer and the array access throws.
	 */
	public static final int FRAME_MIN = 0x00;
	public static final int FRAME_MAX = 0x01;
	private static final int FRAME_COUNT = 2;
	private static final int DATA_LEN = FRAME_LEN * FRAME_COUNT;

	/**
	 * Always exactly DATA_LEN bytes; every offset computed below assumes this size.
	 */
	private byte[] Data = new byte[DATA_LEN];
	/**
	 * Held only to be returned by the getters and passed on by the copy constructor; no decoding
	 * here reads these arrays.
	 */
	private EMMcpData[][] EMMcpDataA;
	private EMOc30MinData[][] EMOcDataA;
	private HCTData[] HctDataA;

	/**
	 * Copies the first DATA_LEN bytes of data, so a shorter array makes System.arraycopy throw and
	 * extra bytes are ignored; the three record arrays are kept by reference.
	 */
	public ENE30MinData(byte data[],
		EMMcpData emmcpdataa[][], EMOc30MinData emocdataa[][], HCTData[] hctdataa)
	{
		System.arraycopy(data, 0, Data, 0, DATA_LEN);
		EMMcpDataA = emmcpdataa;
		EMOcDataA = emocdataa;
		HctDataA = hctdataa;
	}

	/**
	 * The byte buffer is duplicated through the main constructor, but the record arrays stay
	 * shared with the source object.
	 */
	public ENE30MinData(ENE30MinData ppd_30min)
	{
		this(ppd_30min.getData(), ppd_30min.getEMMcpData(), ppd_30min.getEMOcData(),
				ppd_30min.getHctData());
	}


	public EMMcpData[][] getEMMcpData()
	{
		return EMMcpDataA;
	}

	public EMOc30MinData[][] getEMOcData()
	{
		return EMOcDataA;
	}

	public HCTData[] getHctData()
	{
		return HctDataA;
	}

	/**
	 * Returns the internal buffer itself, so writes made through it change what every getter here
	 * returns.
	 */
	public byte[] getData()
	{
		return Data;
	}

	/**
	* Start of the given frame in the data buffer.
	*/
	private static int calcFrameOffset(final int frame)
	{
		return FRAME_LEN * frame;
	}

	/**
	* Start of the body of the given frame, just past its header.
	*/
	private static int calcBodyOffset(final int frame)
	{
		int offset = calcFrameOffset(frame);
		offset += HEAD_LEN;
		return offset;
	}

	/**
	 * The number is the first four header bytes of the frame; for frame 1 these are bytes
	 * 4912..4915.
	 */
	public int getNo(final int frame)
	{
		int offset = calcFrameOffset(frame);
		return changeInt(Data[offset + 0], Data[offset + 1], Data[offset + 2], Data[offset + 3]);
	}

	/**
	* Date and time stored as a decimal number YYYYMMDDhhmm.
	*/
	public long getDateTime(final int frame)
	{
		int offset = calcFrameOffset(frame);
		offset += 4; // skip the No field
		// Reads header bytes 4..11 as a signed big-endian long; the getters below cut decimal
		// digits out of this value.
		return changeLong(Data[offset + 0], Data[offset + 1], Data[offset + 2], Data[offset + 3],
				Data[offset + 4], Data[offset + 5], Data[offset + 6], Data[offset + 7]);
	}

	public int getYear(final int frame)
	{
		// Each part re-reads the header and takes two digits with a divide and a modulo; for
		// 123456789012 the year is 1234, month 56, day 78, hour 90 and minute 12, as the digits
		// are not range-checked.
		return (int) (getDateTime(frame) / 100000000L);
	}

	public int getMonth(final int frame)
	{
		return (int) ((getDateTime(frame) / 1000000L) % 100);
	}

	public int getDay(final int frame)
	{
		return (int) ((getDateTime(frame) / 10000L) % 100);
	}

	public int getHour(final int frame)
	{
		return (int) ((getDateTime(frame) / 100L) % 100);
	}

	public int getMinute(final int frame)
	{
		return (int) (getDateTime(frame) % 100);
	}

	/**
	* OC electric energy, taken from the newest frame that holds a value.
	*/
	public Integer getOcElectricEnergy(int type)
	{
		// Counts down from FRAME_MAX to FRAME_MIN, so frame 1 is tried before frame 0 and null
		// comes back only when both slots hold -1.
		for (int i = FRAME_MAX; FRAME_MIN <= i; i--)
		{
			Integer value = getOcElectricEnergy(i, type);

			if (value != null)
			{
				return value;
			}
		}

		return null;
	}

	private Integer getOcElectricEnergy(final int frame, final int type)
	{
		// Type 51 maps to the first 4-byte slot of the body and type 52 to the next; in frame 0,
		// type 53 sits at 12 + (53 - 51) * 4 = 20.
		int offset = calcBodyOffset(frame);

		offset += (0x0000 + ((type - 51) * 4));

		int result = changeInt(Data[offset + 0], Data[offset + 1], Data[offset + 2], Data[offset + 3]);

		// -1 marks an empty value
		if (result == -1)
		{
			return null;
		}
		else
		{
			return new Integer(result);

		}
	}

	/**
	 * Same frame-1-first search as getOcElectricEnergy(int), over the 4-byte slots read by the
	 * private overload.
	 */
	public Integer getIcFanTime(int type)
	{
		for (int i = FRAME_MAX; FRAME_MIN <= i; i--)
		{
			Integer value = getIcFanTime(i, type);

			if (value != null)
			{
				return value;
			}
		}

		return null;
	}

	private Integer getIcFanTime(final int frame, final int type)
	{
		int offset = calcBodyOffset(frame);

		// Here type 1 is the first slot, at body offset 0x0384 = 900; in frame 1, type 3 lands at
		// 4924 + 900 + 8 = 5832.
		offset += (0x0384 + ((type - 1) * 4));

		int result = changeInt(Data[offset + 0], Data[offset + 1], Data[offset + 2], Data[offset + 3]);

		// A stored 0xFFFFFFFF decodes to -1 and is reported as absent, so a real value of -1
		// cannot be told apart from an empty slot.
		if (result == -1)
		{
			return null;
		}
		else
		{
			return new Integer(result);

		}
	}

	public Integer getIcFanTimeCool(int type)
	{
		for (int i = FRAME_MAX; FRAME_MIN <= i; i--)
		{
			Integer value = getIcFanTimeCool(i, type);

			if (value != null)
			{
				return value;
			}
		}

		return null;
	}

	private Integer getIcFanTimeCool(final int frame, final int type)
	{
		int offset = calcBodyOffset(frame);

		// The bases of the 4-byte IC tables are 0xC8 = 200 bytes apart (0x0384, 0x044C, 0x0514 and
		// on up to 0x0a8c), and each private reader adds 4 bytes per type from its own base.
		offset += (0x044C + ((type - 1) * 4));

		int result = changeInt(Data[offset + 0], Data[offset + 1], Data[offset + 2], Data[offset + 3]);

		if (result == -1)
		{
			return null;
		}
		else
		{
			return new Integer(result);

		}
	}

	public Integer getIcFanTimeHeat(int type)
	{
		for (int i = FRAME_MAX; FRAME_MIN <= i; i--)
		{
			Integer value = getIcFanTimeHeat(i, type);

			if (value != null)
			{
				return value;
			}
		}

		return null;
	}

	private Integer getIcFanTimeHeat(final int frame, final int type)
	{
		int offset = calcBodyOffset(frame);

		offset += (0x0514 + ((type - 1) * 4));

		int result = changeInt(Data[offset + 0], Data[offset + 1], Data[offset + 2], Data[offset + 3]);

		if (result == -1)
		{
			return null;
		}
		else
		{
			return new Integer(result);

		}
	}

	public Integer getIcThermoTime(int type)
	{
		for (int i = FRAME_MAX; FRAME_MIN <= i; i--)
		{
			Integer value = getIcThermoTime(i, type);

			if (value != null)
			{
				return value;
			}
		}

		return null;
	}

	private Integer getIcThermoTime(final int frame, final int type)
	{
		int offset = calcBodyOffset(frame);

		offset += (0x05DC + ((type - 1) * 4));

		int result = changeInt(Data[offset + 0], Data[offset + 1], Data[offset + 2], Data[offset + 3]);

		if (result == -1)
		{
			return null;
		}
		else
		{
			return new Integer(result);

		}
	}

	public Integer getIcThermoTimeCool(int type)
	{
		for (int i = FRAME_MAX; FRAME_MIN <= i; i--)
		{
			Integer value = getIcThermoTimeCool(i, type);

			if (value != null)
			{
				return value;
			}
		}

		return null;
	}

	private Integer getIcThermoTimeCool(final int frame, final int type)
	{
		int offset = calcBodyOffset(frame);

		offset += (0x06A4 + ((type - 1) * 4));

		int result = changeInt(Data[offset + 0], Data[offset + 1], Data[offset + 2], Data[offset + 3]);

		if (result == -1)
		{
			return null;
		}
		else
		{
			return new Integer(result);

		}
	}

	public Integer getIcThermoTimeHeat(int type)
	{
		for (int i = FRAME_MAX; FRAME_MIN <= i; i--)
		{
			Integer value = getIcThermoTimeHeat(i, type);

			if (value != null)
			{
				return value;
			}
		}

		return null;
	}

	private Integer getIcThermoTimeHeat(final int frame, final int type)
	{
		int offset = calcBodyOffset(frame);

		offset += (0x076C + ((type - 1) * 4));

		int result = changeInt(Data[offset + 0], Data[offset + 1], Data[offset + 2], Data[offset + 3]);

		if (result == -1)
		{
			return null;
		}
		else
		{
			return new Integer(result);

		}
	}

	public Integer getIcThermoStartStopCnt(int type)
	{
		for (int i = FRAME_MAX; FRAME_MIN <= i; i--)
		{
			Integer value = getIcThermoStartStopCnt(i, type);

			if (value != null)
			{
				return value;
			}
		}

		return null;
	}

	private Integer getIcThermoStartStopCnt(final int frame, final int type)
	{
		int offset = calcBodyOffset(frame);

		// Type 1 of this table sits at body offset 0x0834 = 2100, so frame 0 reads bytes
		// 2112..2115.
		offset += (0x0834 + ((type - 1) * 4));

		int result = changeInt(Data[offset + 0], Data[offset + 1], Data[offset + 2], Data[offset + 3]);

		if (result == -1)
		{
			return null;
		}
		else
		{
			return new Integer(result);

		}
	}

	public Integer getIcSaveValue(int type)
	{
		for (int i = FRAME_MAX; FRAME_MIN <= i; i--)
		{
			Integer value = getIcSaveValue(i, type);

			if (value != null)
			{
				return value;
			}
		}

		return null;
	}

	private Integer getIcSaveValue(final int frame, final int type)
	{
		int offset = calcBodyOffset(frame);

		offset += (0x08FC + ((type - 1) * 4));

		int result = changeInt(Data[offset + 0], Data[offset + 1], Data[offset + 2], Data[offset + 3]);

		if (result == -1)
		{
			return null;
		}
		else
		{
			return new Integer(result);

		}
	}

	public Integer getIcSaveValueCool(int type)
	{
		for (int i = FRAME_MAX; FRAME_MIN <= i; i--)
		{
			Integer value = getIcSaveValueCool(i, type);

			if (value != null)
			{
				return value;
			}
		}

		return null;
	}

	private Integer getIcSaveValueCool(final int frame, final int type)
	{
		int offset = calcBodyOffset(frame);

		offset += (0x09C4 + ((type - 1) * 4));

		int result = changeInt(Data[offset + 0], Data[offset + 1], Data[offset + 2], Data[offset + 3]);

		if (result == -1)
		{
			return null;
		}
		else
		{
			return new Integer(result);

		}
	}

	public Integer getIcSaveValueHeat(int type)
	{
		for (int i = FRAME_MAX; FRAME_MIN <= i; i--)
		{
			Integer value = getIcSaveValueHeat(i, type);

			if (value != null)
			{
				return value;
			}
		}

		return null;
	}

	private Integer getIcSaveValueHeat(final int frame, final int type)
	{
		int offset = calcBodyOffset(frame);

		offset += (0x0a8c + ((type - 1) * 4));

		int result = changeInt(Data[offset + 0], Data[offset + 1], Data[offset + 2], Data[offset + 3]);

		if (result == -1)
		{
			return null;
		}
		else
		{
			return new Integer(result);

		}
	}

	/**
	 * Long counterpart of the other searches: checks frame 1, then frame 0, returning the first
	 * slot not holding -1.
	 */
	public Long getIcElectricEnergy(int type)
	{
		for (int i = FRAME_MAX; FRAME_MIN <= i; i--)
		{
			Long value = getIcElectricEnergy(i, type);

			if (value != null)
			{
				return value;
			}
		}

		return null;
	}

	private Long getIcElectricEnergy(final int frame, final int type)
	{
		int offset = calcBodyOffset(frame);

		// 8-byte slots from body offset 0x0b54 = 2900; type 2 in frame 0 sits at 12 + 2900 + 8 =
		// 2920.
		offset += (0x0b54 + ((type - 1) * 8));

		long result = changeLong(Data[offset + 0], Data[offset + 1], Data[offset + 2], Data[offset + 3],
				Data[offset + 4], Data[offset + 5], Data[offset + 6], Data[offset + 7]);

		// Eight 0xFF bytes decode to -1L, the empty marker.
		if (result == -1)
		{
			return null;
		}
		else
		{
			return new Long(result);

		}
	}

	/**
	* Writes the IC electric energy; null is stored as -1 (empty).
	*/
	public void setIcElectricEnergy(final int frame, final int type, final Long electricEnergy)
	{
		// Starts from the empty marker so that a null argument clears the slot.
		long value = -1L;

		if (electricEnergy != null)
		{
			value = electricEnergy.longValue();
		}

		int offset = calcBodyOffset(frame);

		// Must match the offset in getIcElectricEnergy(int, int) so a written value reads back
		// from the same eight bytes.
		offset += (0x0b54 + ((type - 1) * 8));

		// For example 258L becomes 00 00 00 00 00 00 01 02, and the -1L used for null becomes
		// eight 0xFF bytes.
		byte[] result = changeByteArray8(value);

		// Writes only the given frame; a non-empty value in frame 1 still wins over anything
		// written to frame 0 when read through getIcElectricEnergy(int).
		for (int i = 0; i < result.length; i++)
		{
			Data[offset + i] = result[i];
		}

	}

	/**
	* Unit byte of MCP data 1 from the newest frame that holds the data, or 0.
	*/
	public int getMcpDataUnit1(int type)
	{
		// The search tests the value field, not the unit byte, so the unit returned comes from the
		// same frame as the value getMcpData1 would return; 0 means neither frame has a value, not
		// a stored zero unit.
		for (int i = FRAME_MAX; FRAME_MIN <= i; i--)
		{
			Integer data = getMcpData1(i, type);

			if (data != null)
			{
				return getMcpDataUnit1(i, type);
			}
		}

		return 0;
	}

	private int getMcpDataUnit1(final int frame, final int type)
	{
		int offset = calcBodyOffset(frame);

		// MCP records are 0x14 = 20 bytes each from body offset 0x0ce4 = 3300, made of four groups
		// of one unit byte then a 4-byte value: for type 1 units are at 3300, 3305, 3310, 3315 and
		// values at 3301, 3306, 3311, 3316; type 2 starts at 3320.
		offset += (0x0ce4 + ((type - 1) * 0x14));

		// One byte read unsigned, so the unit is in 0..255.
		int result = changeInt(Data[offset]);

		return result;
	}

	public Integer getMcpData1(int type)
	{
		for (int i = FRAME_MAX; FRAME_MIN <= i; i--)
		{
			Integer data = getMcpData1(i, type);

			if (data != null)
			{
				// Same frame order as getMcpDataUnit1, so a value and unit fetched by the two
				// calls come from one frame.
				return getMcpData1(i, type);
			}
		}

		return null;
	}

	private Integer getMcpData1(final int frame, final int type)
	{
		int offset = calcBodyOffset(frame);

		// The value starts one byte after its unit byte, so it is not 4-byte aligned; type 1 in
		// frame 0 reads bytes 12 + 3301 = 3313 through 3316.
		offset += (0x0ce5 + ((type - 1) * 0x14));

		int result = changeInt(Data[offset + 0], Data[offset + 1], Data[offset + 2], Data[offset + 3]);

		if (result == -1)
		{
			return null;
		}
		else
		{
			return new Integer(result);

		}
	}

	public int getMcpDataUnit2(int type)
	{
		for (int i = FRAME_MAX; FRAME_MIN <= i; i--)
		{
			Integer data = getMcpData2(i, type);

			if (data != null)
			{
				return getMcpDataUnit2(i, type);
			}
		}

		return 0;
	}

	private int getMcpDataUnit2(final int frame, final int type)
	{
		int offset = calcBodyOffset(frame);

		// Second group of the record: unit at record start + 5, value at + 6.
		offset += (0x0ce9 + ((type - 1) * 0x14));

		int result = changeInt(Data[offset]);

		return result;
	}

	public Integer getMcpData2(int type)
	{
		for (int i = FRAME_MAX; FRAME_MIN <= i; i--)
		{
			Integer data = getMcpData2(i, type);

			if (data != null)
			{
				return getMcpData2(i, type);
			}
		}

		return null;
	}

	private Integer getMcpData2(final int frame, final int type)
	{
		int offset = calcBodyOffset(frame);

		offset += (0x0cea + ((type - 1) * 0x14));

		int result = changeInt(Data[offset + 0], Data[offset + 1], Data[offset + 2], Data[offset + 3]);

		if (result == -1)
		{
			return null;
		}
		else
		{
			return new Integer(result);

		}
	}

	public int getMcpDataUnit3(int type)
	{
		for (int i = FRAME_MAX; FRAME_MIN <= i; i--)
		{
			Integer data = getMcpData3(i, type);

			if (data != null)
			{
				return getMcpDataUnit3(i, type);
			}
		}

		return 0;
	}

	private int getMcpDataUnit3(final int frame, final int type)
	{
		int offset = calcBodyOffset(frame);

		// Third group: unit at record start + 10, value at + 11.
		offset += (0x0cee + ((type - 1) * 0x14));

		int result = changeInt(Data[offset]);

		return result;
	}

	public Integer getMcpData3(int type)
	{
		for (int i = FRAME_MAX; FRAME_MIN <= i; i--)
		{
			Integer data = getMcpData3(i, type);

			if (data != null)
			{
				return getMcpData3(i, type);
			}
		}

		return null;
	}

	private Integer getMcpData3(final int frame, final int type)
	{
		int offset = calcBodyOffset(frame);

		offset += (0x0cef + ((type - 1) * 0x14));

		int result = changeInt(Data[offset + 0], Data[offset + 1], Data[offset + 2], Data[offset + 3]);

		if (result == -1)
		{
			return null;
		}
		else
		{
			return new Integer(result);

		}
	}

	public int getMcpDataUnit4(int type)
	{
		for (int i = FRAME_MAX; FRAME_MIN <= i; i--)
		{
			Integer data = getMcpData4(i, type);

			if (data != null)
			{
				return getMcpDataUnit4(i, type);
			}
		}

		return 0;
	}

	private int getMcpDataUnit4(final int frame, final int type)
	{
		int offset = calcBodyOffset(frame);

		// Fourth group: unit at record start + 15, value at + 16, which fills the record's 20
		// bytes.
		offset += (0x0cf3 + ((type - 1) * 0x14));

		int result = changeInt(Data[offset]);

		return result;
	}

	public Integer getMcpData4(int type)
	{
		for (int i = FRAME_MAX; FRAME_MIN <= i; i--)
		{
			Integer data = getMcpData4(i, type);

			if (data != null)
			{
				return getMcpData4(i, type);
			}
		}

		return null;
	}

	private Integer getMcpData4(final int frame, final int type)
	{
		int offset = calcBodyOffset(frame);

		offset += (0x0cf4 + ((type - 1) * 0x14));

		int result = changeInt(Data[offset + 0], Data[offset + 1], Data[offset + 2], Data[offset + 3]);

		if (result == -1)
		{
			return null;
		}
		else
		{
			return new Integer(result);

		}
	}

	/**
	* Unsigned value of one byte.
	*/
	private static int changeInt(final byte value)
	{
		// Masking drops the sign extension of the byte; (byte) 0xF0, which is -16, becomes 240.
		return ((value << 0) & 0x000000FF);
	}

	/**
	* Big-endian int from four bytes.
	*/
	private static int changeInt(final byte v0, final byte v1, final byte v2, final byte v3)
	{
		// Each byte is widened to int with its sign, so masking keeps only its own 8 bits; 00 00
		// 01 02 gives 258 and FF FF FF FF gives -1.
		return ((v0 << 24) & 0xFF000000) | ((v1 << 16) & 0x00FF0000) | ((v2 << 8) & 0x0000FF00)
				| ((v3 << 0) & 0x000000FF);
	}

	/**
	* Big-endian long from eight bytes.
	*/
	private static long changeLong(final byte v0, final byte v1, final byte v2, final byte v3, final byte v4,
			final byte v5, final byte v6, final byte v7)
	{
		// Each byte is cast to long before shifting, because an int shift by 32 or more would wrap
		// the shift count; the masks strip sign bits as in changeInt.
		return ((((long) v0 << 56) & 0xFF00000000000000L) | (((long) v1 << 48) & 0x00FF000000000000L)
				| (((long) v2 << 40) & 0x0000FF0000000000L) | (((long) v3 << 32) & 0x000000FF00000000L)
				| (((long) v4 << 24) & 0x00000000FF000000L) | (((long) v5 << 16) & 0x0000000000FF0000L)
				| (((long) v6 << 8) & 0x000000000000FF00L) | (((long) v7 << 0) & 0x00000000000000FFL));
	}

	/**
	* Big-endian eight bytes of a long.
	*/
	private static byte[] changeByteArray8(final long value)
	{
		byte[] result = new byte[8];

		// The masked byte is moved down without sign fill and the cast keeps its low 8 bits, so
		// changeLong of this array gives back value.
		result[0] = (byte) ((value & 0xFF00000000000000L) >>> 56);
		result[1] = (byte) ((value & 0x00FF000000000000L) >>> 48);
		result[2] = (byte) ((value & 0x0000FF0000000000L) >>> 40);
		result[3] = (byte) ((value & 0x000000FF00000000L) >>> 32);
		result[4] = (byte) ((value & 0x00000000FF000000L) >>> 24);
		result[5] = (byte) ((value & 0x0000000000FF0000L) >>> 16);
		result[6] = (byte) ((value & 0x000000000000FF00L) >>> 8);
		result[7] = (byte) ((value & 0x00000000000000FFL) >>> 0);

		return result;
	}
}
