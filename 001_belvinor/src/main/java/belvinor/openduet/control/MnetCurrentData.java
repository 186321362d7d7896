/*
 * Holds a five-byte status record and exposes each byte as an unsigned value from 0 to 255.
 */
package belvinor.openduet.control;

public class MnetCurrentData
{
	public static MnetCurrentData getIns( byte[] currentdata ) {
		// A null source gives null rather than an object.
		if( currentdata == null )	return null;
		
		byte[] data = new byte[DATA_LEN];
		// At most DATA_LEN bytes are copied: a longer source is cut to five bytes, and a shorter
		// one leaves the rest as 0. The caller's array is not kept.
		System.arraycopy(currentdata, 0, data, 0, Math.min(currentdata.length, DATA_LEN));
		return new MnetCurrentData(data);
	}
	
	protected static final int DATA_LEN = 5;
	
	private byte[] Data;

	protected MnetCurrentData( byte[] data )
	{
		Data = data;
	}

	public int getUntenStatus()
	{
		return Data[0] & 0x000000FF;
	}

	public int getFanStatus()
	{
		return Data[1] & 0x000000FF;
	}
	
	public int getThermoStatus()
	{
		return Data[2] & 0x000000FF;
	}
	
	public int getSubHeaterStatus()
	{
		return Data[3] & 0x000000FF;
	}
	
	public int getSaveValue()
	{
		return Data[4] & 0x000000FF;
	}
}
