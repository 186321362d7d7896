/*
 * Describes a floor by number, a type code and two names, converting between a 74-byte version 0
 * byte layout, attribute records and validated text. getStorageStyle writes the version byte
 * followed by a length-prefixed fixed slot for each name. getFloorRecord consumes the version byte
 * and then reads the same slots back. The check methods limit the type to 0–5 and the names to 3
 * and 20 characters.
 */
package belvinor.openduet.database;

import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;

public class FloorRecord implements Serializable
{
	public static final String FLOOR_RECORD = "FloorRecord";

	public static final String FLOOR      = "Floor";
	public static final String FLOOR_TYPE = "FloorType";
	public static final String FLOOR_NAME_1 = "FloorName1";
	public static final String FLOOR_NAME_2 = "FloorName2";

	private static final int FLOOR_TYPE_MIN = 0;
	private static final int FLOOR_TYPE_MAX = 5;
	private static final int FLOOR_NAME_1_MAX = 3;
	private static final int FLOOR_NAME_2_MAX = 20;

	private int Floor;
	private int FloorType;
	private String FloorName1;
	private String FloorName2;

	public FloorRecord(int Floor, int FloorType, String FloorName1, String FloorName2)
	{
		this.Floor = Floor;
		this.FloorType = FloorType;
		this.FloorName1 = FloorName1;
		this.FloorName2 = FloorName2;
	}

	public static FloorRecord getFloorRecord(ByteArrayInputStream bais)
	{
		try
		{
			int record_value = bais.read();
			switch(record_value)
			{
				case 0:
				{
					// 73 bytes follow the version byte, so every index here is one less than in
					// getStorageStyle. data[2] is the first name's length and its text starts at
					// 3; the second length sits at 12 and its text at 13.
					byte[] data = new byte[73];
					int lct = bais.read(data, 0, data.length);
					if(lct != data.length) return null;

					int Floor = data[0] & 0x00FF;
					int FloorType = data[1] & 0x00FF;

					// A stored length that runs past the 73-byte buffer makes the String
					// constructor throw an index exception, which the outer catch turns into null.
					int FloorName1_Size = data[2] & 0x00FF;
					String FloorName1 = null;
					try
					{
						// Standard Java accepts the "UTF8" alias, so the fallback to the platform
						// charset runs only where it is not available.
						FloorName1 = new String(data, 3/*offset*/, FloorName1_Size, "UTF8");
					}
					catch(UnsupportedEncodingException e)
					{
						FloorName1 = new String(data, 3/*offset*/, FloorName1_Size);
					}

					int FloorName2_Size = data[12] & 0x00FF;
					String FloorName2 = null;
					try
					{
						FloorName2 = new String(data, 12 + 1/*offset*/, FloorName2_Size, "UTF8");
					}
					catch(UnsupportedEncodingException e)
					{
						FloorName2 = new String(data, 12 + 1/*offset*/, FloorName2_Size);
					}

					return new FloorRecord(Floor, FloorType, FloorName1, FloorName2);
				}

				default:
				{
					throw new RuntimeException("invalid data");
				}
			}
		}
		catch(RuntimeException e)
		{
			return null;
		}
	}

	public byte[] getStorageStyle()
	{
		String FloorName1 = this.FloorName1;
		String FloorName2 = this.FloorName2;
		byte[] FloorName1_Bytes = null;
		try
		{
			  FloorName1_Bytes = FloorName1.getBytes("UTF8");
		}
		catch(UnsupportedEncodingException e)
		{
			  FloorName1_Bytes = FloorName1.getBytes();
		}
		// The name is cut to 9 bytes, enough for 3 characters of up to 3 UTF-8 bytes each. This
		// matches the 3-character limit in checkFloorName1 and the slot at data[4] to data[12].
		int FloorName1_Size = Math.min(9, FloorName1_Bytes.length);
		byte[] FloorName2_Bytes = null;
		try
		{
			  FloorName2_Bytes = FloorName2.getBytes("UTF8");
		}
		catch(UnsupportedEncodingException e)
		{
			  FloorName2_Bytes = FloorName2.getBytes();
		}
		// Likewise, 60 bytes fits 20 characters of up to 3 bytes each, the limit in
		// checkFloorName2. Unused slot bytes stay 0 because a new array is zero-filled.
		int FloorName2_Size = Math.min(60, FloorName2_Bytes.length);

		byte[] data = new byte[74];
		int    version = 0;

		data[0] = (byte)version; //Version
		// Floor and FloorType keep only their low 8 bits. The reader masks with 0x00FF, so they
		// come back as 0–255.
		data[1] = (byte)Floor;
		data[2] = (byte)FloorType;
		data[3] = (byte)FloorName1_Size;
		//data[4]～data[12] : FloorName1
		System.arraycopy(FloorName1_Bytes, 0, data, 4, FloorName1_Size);
		data[13] = (byte)FloorName2_Size;
		//data[14]～data[73] : FloorName2
		System.arraycopy(FloorName2_Bytes, 0, data, 14, FloorName2_Size);

		return data;
	}

	public int getFloor()
	{
		return Floor;
	}

	public int getFloorType()
	{
		return FloorType;
	}

	public AttrRecord getAttrRecord()
	{
		AttrRecord record = new AttrRecord();

		record.addElement(new Attr(FLOOR, Integer.toString(Floor)));
		record.addElement(new Attr(FLOOR_TYPE, Integer.toString(FloorType)));
		record.addElement(new Attr(FLOOR_NAME_1, FloorName1));
		record.addElement(new Attr(FLOOR_NAME_2, FloorName2));

		return record;
	}

	/**
	 * Placeholder for a floor with no details yet: only the number is set and the other attributes
	 * are empty.
	 */
	public static AttrRecord getAttrRecord(String floor)
	{
		AttrRecord record = new AttrRecord();

		record.addElement(new Attr(FLOOR, floor));
		record.addElement(new Attr(FLOOR_TYPE, ""));
		record.addElement(new Attr(FLOOR_NAME_1, ""));
		record.addElement(new Attr(FLOOR_NAME_2, ""));

		return record;
	}

	//FloorTypeの値をチェックして数値を返す.適合しなければNullを返す.
	public static Integer checkFloorType(String floorType)
	{
		try
		{
			// Same parse-then-range pattern as the other checks: "5" gives 5, while "6" or
			// non-numeric text gives null.
			Integer iFloorType = new Integer(floorType);
			if(iFloorType.intValue() < FLOOR_TYPE_MIN || iFloorType.intValue() > FLOOR_TYPE_MAX)
			{
				throw new RuntimeException("invalid value");
			}
			return iFloorType;
		}
		catch(RuntimeException e)
		{
			return null;
		}
	}

	//FloorName1の値をチェックして値を返す.適合しなければNullを返す.
	public static String checkFloorName1(String floorName1)
	{
		try
		{
			// Length counts UTF-16 chars, not bytes. Null input throws NullPointerException, which
			// is caught below so it returns null just as an over-long name does. For example,
			// "B1F" passes and "B10F" gives null.
			if(floorName1.length() > FLOOR_NAME_1_MAX)
			{
				throw new RuntimeException("invalid value");
			}
			return floorName1;
		}
		catch(RuntimeException e)
		{
			return null;
		}
	}

	//FloorName2の値をチェックして値を返す.適合しなければNullを返す.
	public static String checkFloorName2(String floorName2)
	{
		try
		{
			if(floorName2.length() > FLOOR_NAME_2_MAX)
			{
				throw new RuntimeException("invalid value");
			}
			return floorName2;
		}
		catch(RuntimeException e)
		{
			return null;
		}
	}
}
