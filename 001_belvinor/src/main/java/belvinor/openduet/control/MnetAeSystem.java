/*
 * Reads system-level information for one pipe number through MnetDriver.GetAESystemInfo. Each
 * public method pairs its own request id with a buffer of fixed length and passes both to the
 * driver. It then returns either that raw buffer or its first byte read as an unsigned int. No
 * state is kept between calls, so they may be made in any order.
 */
package belvinor.openduet.control;

import belvinor.openduet.system.MnetDriver;

public class MnetAeSystem
{
	/**
	 * Private constructor, so the class is used only through its static methods.
	 */
	private MnetAeSystem()
	{
	}
	
	public static AeSysInfo getAeSysInfo( int pipeNo )
	{
		int id		= 1;
		// Eleven bytes are requested for id 1, and createAeSysInfo hands that buffer to the
		// AeSysInfo constructor as it is.
		byte[] data	= new byte[11];

		MnetDriver.GetAESystemInfo( pipeNo, id, data );
		
		return createAeSysInfo( data );
	}
	
	private static AeSysInfo createAeSysInfo( byte[] system )
	{
		return new AeSysInfo( system );
	}

	public static int getMnetStatus( int pipeNo )
	{
		int id		= 2;
		byte[] data	= new byte[1];

		MnetDriver.GetAESystemInfo( pipeNo, id, data );
		
		return changeMnetStatus( data );
	}
	
	private static int changeMnetStatus( byte[] data )
	{
		// Masking with 0xFF reads the byte as unsigned, so a stored (byte)0xC8 gives 200 rather
		// than -56; the other change* helpers work the same way.
		return data[0] & 0x000000FF;
	}
	
	public static byte[] getVersionAll( int pipeNo )
	{
		int id		= 4;
		byte[] data	= new byte[10];

		MnetDriver.GetAESystemInfo( pipeNo, id, data );
		
		// The caller gets the very array passed to the driver, not a copy; any byte the driver
		// leaves unwritten is still 0.
		return data;	
	}
	
	public static int getCommError( int pipeNo )
	{
		int id		= 5;
		byte[] data	= new byte[1];
		
		MnetDriver.GetAESystemInfo( pipeNo, id, data );
		
		return changeCommError( data );
	}
	
	private static int changeCommError( byte[] data )
	{
		return data[0] & 0x000000FF;
	}
	
	public static int getAllTurnOff( int pipeNo )
	{	
		int id		= 6;
		byte[] data	= new byte[1];

		MnetDriver.GetAESystemInfo( pipeNo, id, data );
		
		return changeAllTurnOff( data );
	}
	
	private static int changeAllTurnOff( byte[] data )
	{
		return data[0] & 0x000000FF;
	}
	
	public static byte[] getDdcGroupInfo( int pipeNo )
	{
		int id		= 7;	
		byte[] data	= new byte[902];
		
		MnetDriver.GetAESystemInfo( pipeNo, id, data );
		
		return data;
	}
	
	public static int getAllBackupTurnOff( int pipeNo )
	{
		int id		= 8;
		// Two bytes are requested for id 8, but changeAllBackupTurnOff reads only data[0].
		byte[] data	= new byte[2];

		MnetDriver.GetAESystemInfo( pipeNo, id, data );
		
		return changeAllBackupTurnOff( data );
	}
	
	private static int changeAllBackupTurnOff( byte[] data )
	{
		return data[0] & 0x000000FF;
	}
	
	public static byte[] getVersionIF( int pipeNo )
	{
		int id		= 9;
		byte[] data	= new byte[7];

		MnetDriver.GetAESystemInfo( pipeNo, id, data );
		
		return data;
	}
	
	public static byte[] getNumber( int pipeNo )
	{	
		int id		= 10;
		byte[] data	= new byte[9];
		
		MnetDriver.GetAESystemInfo( pipeNo, id, data );
		
		return data;
	}
	
	public static byte[] getDdcInfo( int pipeNo )
	{
		int id		= 13;
		byte[] data	= new byte[151];

		MnetDriver.GetAESystemInfo( pipeNo, id, data );
		
		return data;
	}
	
	public static int getAllTurnOffInfo( int pipeNo )
	{
		int id		= 14;
		byte[] data	= new byte[1];

		MnetDriver.GetAESystemInfo( pipeNo, id, data );
		
		return changeAllTurnOffInfo( data );
	}
	
	private static int changeAllTurnOffInfo( byte[] data )
	{	
		return data[0] & 0x000000FF;
	}
}
