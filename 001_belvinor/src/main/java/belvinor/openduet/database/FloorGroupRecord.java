/*
 * Places one group on a floor at X and Y coordinates with an optional AeSubNo, converting between
 * a versioned byte layout, attribute records and validated text input. getStorageStyle always
 * writes version 1 in 8 bytes. getFloorGroupRecord reads either version 0 without AeSubNo or
 * version 1 with it, so version 0 data still loads, with AeSubNo set to 0. checkFloorX and
 * checkFloorY parse coordinate text within 0–1889 and 0–899.
 */
package belvinor.openduet.database;

import java.io.ByteArrayInputStream;
import java.io.Serializable;

public class FloorGroupRecord implements Serializable
{
	public static final String FLOOR_GROUP_RECORD = "FloorGroupRecord";

	public static final String GROUP     = "Group";
	public static final String FLOOR     = "Floor";
	public static final String FLOOR_X   = "FloorX";
	public static final String FLOOR_Y   = "FloorY";
	public static final String AE_SUB_NO = "AeSubNo";

	private static final int FLOOR_X_MIN = 0;
	private static final int FLOOR_X_MAX = 1889;
	private static final int FLOOR_Y_MIN = 0;
	private static final int FLOOR_Y_MAX = 899;

	private int Group;
	private int Floor;
	private int FloorX;
	private int FloorY;
	private int AeSubNo;

	/**
	 * Used only by the version 0 reader. AeSubNo defaults to 0, which getAttrRecord treats as
	 * absent.
	 */
	private FloorGroupRecord(int Group, int Floor, int FloorX, int FloorY)
	{
		this(Group, Floor, FloorX, FloorY, 0);
	}

	public FloorGroupRecord(int Group, int Floor, int FloorX, int FloorY, int AeSubNo)
	{
		this.Group   = Group;
		this.Floor   = Floor;
		this.FloorX  = FloorX;
		this.FloorY  = FloorY;
		this.AeSubNo = AeSubNo;
	}

	public static FloorGroupRecord getFloorGroupRecord(ByteArrayInputStream bais)
	{
		try
		{
			// The first byte selects the layout. An empty stream yields -1, which falls to default
			// and ends as null like any unknown version.
			int record_value = bais.read();
			switch(record_value)
			{
			case 0: // Ver1(AeSubNoなし)
			{
				byte[] data = new byte[6];
				int    lct  = bais.read(data, 0, data.length);

				// A short read means the data is truncated, so no record is made.
				if(lct != data.length) return null;

				int Group  = data[0] & 0xFF;
				int Floor  = data[1] & 0xFF;

				// The & 0xFF00 and & 0x00FF masks drop the sign extension Java adds when a byte is
				// widened. For example, bytes 0x07 and 0x61 give 0x0761 = 1889, the largest valid
				// X.
				int  FloorX = ((data[2] << 8) & 0xFF00) | ((data[3] << 0) & 0x00FF); //2byte
					 FloorX = 0 | FloorX;

				int  FloorY = ((data[4] << 8) & 0xFF00) | ((data[5] << 0) & 0x00FF); //2byte
					 FloorY = 0 | FloorY;
				return new FloorGroupRecord(Group, Floor, FloorX, FloorY);
			}

			case 1: // Ver2(AeSubNoあり)
			{
				byte[] data = new byte[7];
				int    lct  = bais.read(data, 0, data.length);

				if(lct != data.length) return null;

				int Group  = data[0] & 0xFF;
				int Floor  = data[1] & 0xFF;

				int  FloorX = ((data[2] << 8) & 0xFF00) | ((data[3] << 0) & 0x00FF); //2byte
					 FloorX = 0 | FloorX;

				int  FloorY = ((data[4] << 8) & 0xFF00) | ((data[5] << 0) & 0x00FF); //2byte
					 FloorY = 0 | FloorY;

				// Only version 1 carries this seventh byte after the version marker.
				int  AeSubNo = data[6] & 0xFF;

				return new FloorGroupRecord(Group, Floor, FloorX, FloorY, AeSubNo);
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
		byte[] data    = new byte[8];
		int    version = 1;

		data[0] = (byte)version;             //Version
		data[1] = (byte)Group;			     //Group
		data[2] = (byte)Floor;			     //Floor
		// Coordinates are stored big-endian in two bytes each, which covers the 0–1889 and 0–899
		// ranges. Group, Floor and AeSubNo keep only their low 8 bits.
		data[3] = (byte)((FloorX & 0xFF00) >>> 8); //FloorX(上位byte)
		data[4] = (byte)((FloorX & 0x00FF) >>> 0); //FloorX(下位byte)
		data[5] = (byte)((FloorY & 0xFF00) >>> 8); //FloorY(上位byte)
		data[6] = (byte)((FloorY & 0x00FF) >>> 0); //FloorY(下位byte)
		data[7] = (byte)AeSubNo;             //AeSubNo
		
		return data;
	}

	public int getGroup()
	{
		return Group;
	}

	public int getFloor()
	{
		return Floor;
	}

	public int getFloorX()
	{
		return FloorX;
	}

	public int getFloorY()
	{
		return FloorY;
	}
	
	public int getAeSubNo()
	{
		return AeSubNo;
	}
	
	public AttrRecord getAttrRecord()
	{
		AttrRecord record = new AttrRecord();

		record.addElement(new Attr(GROUP    , Integer.toString(Group)));
		record.addElement(new Attr(FLOOR    , Integer.toString(Floor)));
		record.addElement(new Attr(FLOOR_X  , Integer.toString(FloorX)));
		record.addElement(new Attr(FLOOR_Y  , Integer.toString(FloorY)));
		// AeSubNo 0 is treated as unset, so the attribute is left out rather than written as "0".
		if (AeSubNo != 0)
		{
			record.addElement(new Attr(AE_SUB_NO, Integer.toString(AeSubNo)));
		}
		return record;
	}

	/**
	 * Builds a placeholder for a group not yet placed: the given group text with empty floor and
	 * coordinate values.
	 */
	public static AttrRecord getAttrRecord(String group, int aeSubNo)
	{
		AttrRecord record = new AttrRecord();

		record.addElement(new Attr(GROUP    , group));
		record.addElement(new Attr(FLOOR    , ""));
		record.addElement(new Attr(FLOOR_X  , ""));
		record.addElement(new Attr(FLOOR_Y  , ""));
		if (aeSubNo != 0)
		{
			record.addElement(new Attr(AE_SUB_NO, Integer.toString(aeSubNo)));
		}
		return record;
	}

	//FloorXの値をチェックして数値を返す.適合しなければNullを返す.
	public static Integer checkFloorX(String floorX)
	{
		try
		{
			// Unparsable or null text throws NumberFormatException, which is caught below together
			// with the range error, so either case gives null. For example, "1889" gives 1889 and
			// "1890" gives null.
			Integer iFloorX = new Integer(floorX);
			if(iFloorX.intValue() < FLOOR_X_MIN || iFloorX.intValue() > FLOOR_X_MAX)
			{
				throw new RuntimeException("invalid value");
			}
			return iFloorX;
		}
		catch(RuntimeException e)
		{
			return null;
		}
	}

	//FloorYの値をチェックして数値を返す.適合しなければNullを返す.
	public static Integer checkFloorY(String floorY)
	{
		try
		{
			Integer iFloorY = new Integer(floorY);
			if(iFloorY.intValue() < FLOOR_Y_MIN || iFloorY.intValue() > FLOOR_Y_MAX)
			{
				throw new RuntimeException("invalid value");
			}
			return iFloorY;
		}
		catch(RuntimeException e)
		{
			return null;
		}
	}
}
