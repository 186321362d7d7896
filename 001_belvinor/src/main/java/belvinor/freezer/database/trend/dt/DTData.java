/*
 * Represents one sampled reading for a single unit address at a given time, and converts it to and
 * from a fixed 26-byte storage record. One create method builds readings from live unit and group
 * sample arrays, one for each address that has both a group and group data. The other parses a
 * buffer of back-to-back records and keeps those for one address. getStorageStyle writes the
 * layout the private stream reader expects, so the two must change together. A missing temperature
 * or humidity is held as null and written as an invalid marker value.
 */
package belvinor.freezer.database.trend.dt;

import java.io.ByteArrayInputStream;
import java.util.Vector;

import belvinor.freezer.control.DTGroupSmpData;
import belvinor.freezer.control.DTUnitSmpData;
import belvinor.freezer.database.trend.BaseData;
import belvinor.freezer.database.trend.BaseDateTime;

class DTData extends BaseData
{
	/**
	 * Byte 0 is a zero marker and bytes 1 to 25 carry the fields, so the reader consumes 1 byte
	 * and then 25 per record.
	 */
	protected static final int STORAGE_STYLE_LEN = 26;

	private int Address;

	private boolean ErrorSign;

	private int ErrorLevel;

	private Integer RoomTemp;

	private Integer RoomHumi;

	private int Status;

	private int Group;

	private int Drive;

	private int Mode;

	private Integer SetTemp;

	private Integer SetHumi;

	private boolean Schedule;

	private DTData(BaseDateTime baseDateTime, int address,
		boolean errorSign, int errorLevel, Integer roomTemp,
		Integer roomHumi, int status, int group, int drive, int mode,
		Integer setTemp, Integer setHumi, boolean schedule)
	{
		super(baseDateTime);

		Address = address;
		ErrorSign = errorSign;
		ErrorLevel = errorLevel;
		RoomTemp = roomTemp;
		RoomHumi = roomHumi;
		Status = status;
		Group = group;
		Drive = drive;
		Mode = mode;
		SetTemp = setTemp;
		SetHumi = setHumi;
		Schedule = schedule;
	}

	public static Vector create(byte[] storageArray, int selAddress)
	{
		Vector dataList = new Vector();
		ByteArrayInputStream stream= new ByteArrayInputStream(storageArray);
		// Stops at the first record that fails to parse, from a non-zero lead byte or a short
		// tail, so any later records in the buffer are ignored.
		while(stream.available() > 0)
		{
			DTData data = create(stream);
			if(data == null)
			{
				break;
			}
			if(selAddress == data.getAddress())
			{
				dataList.addElement(data);
			}
		}
		return (dataList);
	}

	public static  Vector create(BaseDateTime baseDateTime, DTUnitSmpData[] unitArray,
		DTGroupSmpData[] groupArray, boolean[] smpSchdArray)
	{
		Vector dataList = new Vector();

		int address;
		DTUnitSmpData unitSmpData;
		Integer group;
		DTGroupSmpData groupSmpData;
		int drive;
		int mode;
		boolean schedule;
		DTData data;
		// Address runs from 1 to 50 inclusive, so unitArray needs at least 51 slots; index 0 is
		// never read.
		for(address = DTTable.ADDRESS_MIN; address <= DTTable.ADDRESS_MAX; address++)
		{
			unitSmpData = unitArray[address];
			if(unitSmpData == null)
			{
				continue;
			}

			group = unitSmpData.getGroup();
			if(group == null)
			{
				continue;
			}

			// A group number outside groupArray yields null here, and the unit is skipped instead
			// of throwing.
			groupSmpData = pickupData(group.intValue(), groupArray);
			if(groupSmpData == null)
			{
				continue;
			}

			drive = groupSmpData.getDrive();
			mode = groupSmpData.getMode();
			// This index is not range-checked, so smpSchdArray must be longer than every group
			// number in use.
			schedule = smpSchdArray[group.intValue()];

			// Every reading built in one call shares the same baseDateTime.
			data = new DTData(baseDateTime, address,
				unitSmpData.getErrorSign(), unitSmpData.getErrorLevel(),
				unitSmpData.getRoomTemp(),  unitSmpData.getRoomHumi(),
				unitSmpData.getStatus(), group.intValue(), drive, mode,
				groupSmpData.getSetTemp(), groupSmpData.getSetHumi(), schedule);

			dataList.addElement(data);
		}

		return (dataList);
	}

	private static DTGroupSmpData pickupData(int group, DTGroupSmpData[] groupArray)
	{
		DTGroupSmpData smpData = null;
		try
		{
			smpData = groupArray[group];
		}
		catch(RuntimeException e)
		{
		}
		return (smpData);
	}

	private static DTData create(ByteArrayInputStream stream)
	{
		DTData data = null;
		try
		{
			int ret = stream.read();
			// A lead byte other than 0, including -1 at end of stream, ends parsing with null.
			if(ret != 0)
			{
				return (data);
			}
			byte[] storageStyle = new byte[STORAGE_STYLE_LEN -1];
			ret = stream.read(storageStyle, 0, storageStyle.length);
			if(ret != storageStyle.length)
			{
				return (data);
			}
			// Indexes here are one less than in getStorageStyle because the lead byte was already
			// consumed. For example, storageStyle[4] here is the address written at byte 5.
			int count = changeInt(storageStyle[0], storageStyle[1], storageStyle[2], storageStyle[3]);
			int address = changeInt(storageStyle[4]);
			int year = changeInt(storageStyle[5], storageStyle[6]);
			byte month = storageStyle[7];
			byte day = storageStyle[8];
			byte hour = storageStyle[9];
			byte minute = storageStyle[10];
			boolean errorSign = changeAlarm(storageStyle[11]);
			int errorLevel = changeInt(storageStyle[12]);
			Integer roomTemp = changeTemp(storageStyle[13], storageStyle[14]);
			Integer roomHumi = changeRoomHumi(storageStyle[15], storageStyle[16]);
			int status = changeInt(storageStyle[17]);
			int group = changeInt(storageStyle[18]);
			int drive = changeInt(storageStyle[19]);
			int mode = changeInt(storageStyle[20]);
			Integer setTemp = changeTemp(storageStyle[21], storageStyle[22]);
			Integer setHumi = changeSetHumi(storageStyle[23]);
			boolean schedule = changeSchedule(storageStyle[24]);
	
			BaseDateTime baseDateTime = new BaseDateTime(count, year, month, day, hour, minute);
			data = new DTData(baseDateTime, address, errorSign, errorLevel,
				roomTemp, roomHumi, status, group, drive, mode, setTemp, setHumi, schedule);
		}
		catch(RuntimeException e)
		{
		}

		return (data);
	}

	public byte[] getStorageStyle()
	{
		BaseDateTime baseDateTime = getDateTime();
		byte[] countArray = changeByte4Array(baseDateTime.getCount());
		byte[] yearArray = changeByte2Array(baseDateTime.getYear());
		byte[] roomTempArray = changeTemp(RoomTemp);
		byte[] roomHumiArray = changeRoomHumi(RoomHumi);
		byte[] setTempArray = changeTemp(SetTemp);
		// Layout: 0 marker, 1-4 count, 5 address, 6-7 year, 8 month, 9 day, 10 hour, 11 minute, 12
		// error sign, 13 error level, 14-15 room temp, 16-17 room humidity, 18 status, 19 group,
		// 20 drive, 21 mode, 22-23 set temp, 24 set humidity, 25 schedule.
		byte[] storageStyle = new byte[STORAGE_STYLE_LEN];
		storageStyle[0] = 0;
		storageStyle[1] = countArray[0];
		storageStyle[2] = countArray[1];
		storageStyle[3] = countArray[2];
		storageStyle[4] = countArray[3];
		// The narrowing cast keeps the low 8 bits, and addresses 1 to 50 fit without loss.
		storageStyle[5] = (byte)Address;
		storageStyle[6] = yearArray[0];
		storageStyle[7] = yearArray[1];
		storageStyle[8] = (byte)baseDateTime.getMonth();
		storageStyle[9] = (byte)baseDateTime.getDay();
		storageStyle[10] = (byte)baseDateTime.getHour();
		storageStyle[11] = (byte)baseDateTime.getMinute();
		storageStyle[12] = changeAlarm(ErrorSign);
		storageStyle[13] = (byte)ErrorLevel;
		storageStyle[14] = roomTempArray[0];
		storageStyle[15] = roomTempArray[1];
		storageStyle[16] = roomHumiArray[0];
		storageStyle[17] = roomHumiArray[1];
		storageStyle[18] = (byte)Status;
		storageStyle[19] = (byte)Group;
		storageStyle[20] = (byte)Drive;
		storageStyle[21] = (byte)Mode;
		storageStyle[22] = setTempArray[0];
		storageStyle[23] = setTempArray[1];
		storageStyle[24] = changeSetHumi(SetHumi);
		storageStyle[25] = changeSchedule(Schedule);
		return (storageStyle);
	}

	public int getAddress()
	{
		return (Address);
	}

	public boolean getErrorSign()
	{
		return (ErrorSign);
	}

	public int getErrorLevel()
	{
		return (ErrorLevel);
	}

	public Integer getRoomTemp()
	{
		return (RoomTemp);
	}

	public Integer getRoomHumi()
	{
		return (RoomHumi);
	}

	public int getStatus()
	{
		return (Status);
	}

	public int getGroup()
	{
		return (Group);
	}

	public int getDrive()
	{
		return (Drive);
	}

	public int getMode()
	{
		return (Mode);
	}

	public Integer getSetTemp()
	{
		return (SetTemp);
	}

	public Integer getSetHumi()
	{
		return (SetHumi);
	}

	public boolean getSchedule()
	{
		return (Schedule);
	}

	private static byte changeAlarm(boolean alarm)
	{
		byte b = 0;
		if (alarm == true)
		{
			b = 1;
		}

		return (b);
	}

	private static  boolean changeAlarm(byte b)
	{
		boolean alarm = false;
		// Only the byte 1 maps to true; any other byte reads as false.
		if (b == 1)
		{
			alarm = true;
		}

		return (alarm);
	}

	private static byte[] changeRoomHumi(Integer roomHumi)
	{
		byte[] data;
		// Null is stored as the two-byte invalid marker, and the reader turns that marker back
		// into null.
		if (roomHumi == null)
		{
			data = getShortInValidValue();
		}
		else
		{
			data = changeByte2Array(roomHumi.intValue());
		}

		return (data);
	}

	private static Integer changeRoomHumi(byte b0, byte b1)
	{
		Integer roomHumi = null;
		if (isShortInValidValue(b0, b1))
		{
			roomHumi = null;
		}
		else
		{
			short data = changeShort(b0, b1);
			roomHumi = new Integer(data);
		}

		return (roomHumi);
	}
	private static byte changeSetHumi(Integer setHumi)
	{
		byte b;
		if (setHumi == null)
		{
			b = getByteInValidValue();
		}
		else
		{
			// byteValue keeps only the low 8 bits of the value.
			b = (setHumi.byteValue());
		}

		return (b);
	}

	private static Integer changeSetHumi(byte b)
	{
		Integer setHumi = null;
		if (isByteInValidValue(b))
		{
			setHumi = null;
		}
		else
		{
			int data = changeInt(b);
			setHumi = new Integer(data);
		}

		return (setHumi);
	}

	private static byte changeSchedule(boolean schedule)
	{
		byte b = 0;
		if (schedule == true)
		{
			b = 1;
		}

		return (b);
	}

	private static  boolean changeSchedule(byte b)
	{
		boolean schedule = false;
		// Follows the same rule as the alarm flag: 1 is true, anything else is false.
		if (b == 1)
		{
			schedule = true;
		}

		return (schedule);
	}

}
