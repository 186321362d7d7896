/*
 * Gives read-only access to one 14-byte alarm mail record. Byte 0 says whether a record is
 * present, and the rest hold the address, alarm type, level, code, detecting address and a
 * timestamp.
 */
package belvinor.freezer.control;

public class AlarmMailData
{
	//=====
	// データ定義
	//-----
	protected static final int DATA_LEN = 14;
	private static final int DATA_EXIST = 1;
	
	private byte[] Data;

//===============================================
//	コンストラクタ
//===============================================
	private AlarmMailData(byte[] data)
	{
		Data = data;
	}
//===============================================
//	生成メソッド
//===============================================
	protected static AlarmMailData create(byte[] data)
	{
		// Only a presence byte of exactly 1 yields an object; any other value returns null, so
		// callers must check for null before using the getters.
		if (DATA_EXIST == (data[0] & 0xff))
		{
			return(new AlarmMailData(data));
		}
		else
		{
			return(null);
		}
	}
//===============================================
//	公開メソッド
//===============================================
	public int getAddress()
	{
		return (FreezerValueUtil.changeInt(Data[1]));
	}
	public int getAlarmType()
	{
		return (FreezerValueUtil.changeInt(Data[2]));
	}
	public int getAlarmLevel()
	{
		return (FreezerValueUtil.changeInt(Data[3]));
	}
	public String getAlarmCode()
	{
		return (changeAlarmCode(Data[4], Data[5]));
	}
	private static String changeAlarmCode(byte data1, byte data2)
	{
		// Builds a 16-bit value from the two bytes and pads its upper-case hex form to four
		// digits; for example bytes 0x01 and 0x2A give 0x012A, hex 12A, returned as 012A.
		String tmpCode = Integer.toHexString(changeAlarmCode_i(data1, data2)).toUpperCase();

		while(tmpCode.length() < 4)
		{
			tmpCode = "0" + tmpCode;
		}
		
		return(tmpCode);
	}
	private static int changeAlarmCode_i(byte data1, byte data2)
	{
		// Masking each byte after the shift drops sign extension, so 0xFF as data2 adds 255, not
		// -1.
		int canClick = ((((data1) << 8) & 0xff00) | ((data2 << 0) & 0xff));
		
		return(canClick);
	}
	public int getDetectAddress()
	{
		return (FreezerValueUtil.changeInt(Data[6]));
	}
	public int getYear()
	{
		return (FreezerValueUtil.changeShort(Data[7], Data[8]));
	}
	public int getMonth()
	{
		return (FreezerValueUtil.changeInt(Data[9]));
	}
	public int getDay()
	{
		return (FreezerValueUtil.changeInt(Data[10]));
	}
	public int getHour()
	{
		return (FreezerValueUtil.changeInt(Data[11]));
	}
	public int getMinute()
	{
		return (FreezerValueUtil.changeInt(Data[12]));
	}
	public int getSecond()
	{
		return (FreezerValueUtil.changeInt(Data[13]));
	}
}
