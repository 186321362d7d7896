/*
 * Keeps an in-memory copy of a fixed 728-byte storage area read through native calls, lets callers
 * edit typed fields in that copy, and writes back only the edited bytes. Every setter stores into
 * Data and marks the same indexes in Req, and getters read Data alone, so they see edits before
 * any flush. flush() then turns each unbroken run of marked bytes into one native write and clears
 * its marks. The static flush* methods and flushClear go straight to the native layer and leave
 * any instance's copy unchanged.
 */
package belvinor.openduet.system;

public class SystemFlash
{
	/**
	 * Offsets into the image. A paired *_ST_* offset and value offset form one field, a status
	 * byte directly followed by its value: LAN_IP_ST_ADRS is 1 and LAN_IP_ADRS covers 2..5, so the
	 * next field starts at 6.
	 */
	private static final int GC_ST_ADRS           = 0x00000000;
	private static final int LAN_IP_ST_ADRS       = 0x00000001;
	private static final int LAN_IP_ADRS          = 0x00000002;
	private static final int LAN_SUBNET_ST_ADRS   = 0x00000006;
	private static final int LAN_SUBNET_ADRS      = 0x00000007;
	private static final int GW_IP_ST_ADRS        = 0x0000000b;
	private static final int GW_IP_ADRS           = 0x0000000c;
	private static final int DOWNLOAD_ADRS        = 0x00000024;
	private static final int XML_MODE_ADRS        = 0x00000223;
	private static final int IFFS_INIT_ADRS       = 0x00000224;
	private static final int CHECK_START_ADRS     = 0x00000234;
	private static final int LAN_IP2_ST_ADRS      = 0x0000025a;
	private static final int LAN_IP2_ADRS         = 0x0000025b;
	private static final int LAN_SUBNET2_ST_ADRS  = 0x0000025f;
	private static final int LAN_SUBNET2_ADRS     = 0x00000260;
	private static final int GW_IP2_ST_ADRS       = 0x00000264;
	private static final int GW_IP2_ADRS          = 0x00000265;
	private static final int LAN_IPv6_SELECT      = 0x0000026a;		//1byte
	private static final int LAN_USE_IPV6_LOCAL   = 0x0000026b;		//1byte
	/**
	 * The IPv6 fields use the same status-then-value layout with 16 value bytes: status at 0x26c,
	 * value at 0x26d..0x27c, next field at 0x27d.
	 */
	private static final int LAN_IPV6_ST_LOCAL_ADRS = 0x0000026c;	//1byte
	private static final int LAN_IPV6_LOCAL_ADRS  = 0x0000026d;		//16byte
	
	private static final int LAN_USE_IPV6_GLOBAL    = 0x0000027d;	//1byte
	private static final int LAN_IPV6_ST_GLBL_ADRS  = 0x0000027e;	//1byte
	private static final int LAN_IPV6_GLBL_ADRS     = 0x0000027f;	//16byte
	
	private static final int LAN_IPV6_SUBNET_LEN    = 0x0000028f;	//1byte
	
	private static final int GW_IPV6_ST_ADRS        = 0x00000290;	//1byte
	private static final int GW_IPV6_ADRS           = 0x00000291;	//16byte
	
	private static final int LAN2_IPV6_SELECT       = 0x000002a1;	//1byte
	private static final int LAN2_USE_IPV6_LOCAL    = 0x000002a2;	//1byte
	private static final int LAN2_IPV6_ST_LOCAL_ADRS= 0x000002a3;	//1byte
	private static final int LAN2_IPV6_LOCAL_ADRS   = 0x000002a4;	//16byte
	private static final int LAN2_USE_IPV6_GLOBAL   = 0x000002b4;	//1byte
	private static final int LAN2_IPV6_ST_GLBL_ADRS = 0x000002b5;	//1byte
	private static final int LAN2_IPV6_GLBL_ADRS    = 0x000002b6;	//16byte
	
	private static final int LAN2_IPV6_SUBNET_LEN   = 0x000002c6;	//1byte
	
	private static final int GW2_IPV6_ST_ADRS       = 0x000002c7;	//1byte
	private static final int GW2_IPV6_ADRS          = 0x000002c8;	//16byte
	
	/**
	 * Equals GW2_IPV6_ADRS plus its 16 bytes (0x2c8 + 0x10), so the last field ends exactly at the
	 * end of the image.
	 */
	private static final int TOTAL_SIZE           = 0x000002d8;

	/**
	 * Status byte meaning the field holds an address; getIPData and getIPv6Adrs return null for
	 * any other status value.
	 */
	private static final byte F0_ST           = (byte)0xf0;

	/**
	 * Every call in this class passes 0 as type. The natives are static synchronized, so they lock
	 * the class, and no two of them run at the same time.
	 */
	private static synchronized native int setData( int type, byte buf[], int adrs, int siz );
	private static int setDataWrap( int type, byte buf[], int adrs, int siz )
	{
		return setData( type, buf, adrs, siz );
	}

	private static synchronized native int getData( int type, byte buf[], int adrs, int siz );
	private static int getDataWrap( int type, byte buf[], int adrs, int siz )
	{
		return getData( type, buf, adrs, siz );
	}

	private static synchronized native int eraseData( int type );
	private static int eraseDataWrap( int type )
	{
		return eraseData( type );
	}

	/**
	 * Image of the storage area, indexed by the offsets above.
	 */
	private byte[] Data;
	/**
	 * One flag per image byte; true means the byte changed since it was last written and will be
	 * sent by the next flush().
	 */
	private boolean[] Req;

	public SystemFlash()
	{
		byte[] data = new byte[ TOTAL_SIZE ];
		boolean[] req = new boolean[ TOTAL_SIZE ];

		// Every byte starts as 0xff and unmarked before the native read fills the buffer.
		for( int i = 0; i < TOTAL_SIZE; i++ ) { data[i] = (byte)0xff; req[i] = false; }

		getDataWrap( 0, data, 0, data.length );

		Data = data;
		Req  = req;
	}

	/**
	 * Scans Req once and sends each maximal run of marked bytes as one write, returning the number
	 * of writes. For example, after setLanIpData and setDownLoadData, bytes 1..5 and 0x24 are
	 * marked, giving writes (1,5) and (0x24,1) and a result of 2. With nothing marked it returns
	 * 0.
	 */
	public synchronized int flush()
	{
		// null means no run is open; otherwise it holds the start index of the current run.
		Integer st = null;
		int count = 0;
		for( int i = 0; i < Data.length; i++ )
		{
			if( Req[i] )
			{
				if( st == null ) { st = new Integer(i); }
			}
			else
			{
				// The first unmarked byte after a run closes it; the run's length is the distance
				// from its start to this byte.
				if( st != null )
				{
					int len = i - st.intValue();
					flush( st.intValue(), len );
					count++;
					st = null;
				}
			}
		}
		// A run that reaches the last byte is never closed inside the loop, so it is written here,
		// running up to the end of the image.
		if( st != null )
		{
			int len = Data.length - st.intValue();
			flush( st.intValue(), len );
			count++;
			st = null;
		}
		return( count );
	}

	/**
	 * Copies Data[st..st+len-1] into its own buffer and passes it with st as adrs. It then clears
	 * the run's marks whatever the native call returns.
	 */
	private synchronized void flush( int st, int len )
	{
		byte[] buf = new byte[ len ];
		System.arraycopy( Data, st, buf, 0, buf.length );
		setDataWrap( 0, buf, st, buf.length );

		for( int i = 0; i < len; i++ )
		{
			Req[ st + i ] = false;
		}
	}

	/**
	 * Resets every byte to 0xff in the image only and marks them all, so the next flush() writes
	 * the whole area as one run and returns 1. Unlike flushClear, nothing reaches storage until
	 * then.
	 */
	public synchronized void clear()
	{
		for( int  i = 0; i < TOTAL_SIZE; i++ ) { Data[i] = (byte)0xff; Req[i] = true; }
	}

	/**
	 * Needs at least four entries and ignores any extra ones. Each entry keeps only its low 8
	 * bits, so 192 is stored as 0xc0 and 300 as 0x2c. A null or shorter array sets the status byte
	 * and all four value bytes to 0xff, which getIPData reads as no address.
	 */
	private synchronized void setIPData( int s_adrs, int e_adrs, short[] ip )
	{
		if( ip != null && ip.length >= 4 )
		{
			Data[ s_adrs ] = F0_ST; Req[ s_adrs ] = true;
			for( int i = 0; i < 4; i++ ) { Data[ e_adrs + i ] = (byte)(ip[i] & 0x00ff); Req[ e_adrs + i ] = true; }
		}
		else
		{
			Data[ s_adrs ] = (byte)0xff; Req[ s_adrs ] = true;
			for( int i = 0; i < 4; i++ ) { Data[ e_adrs + i ] = (byte)0xff; Req[ e_adrs + i ] = true; }
		}
	}

	public synchronized void setLanIpData( short[] ip )
	{
		setIPData( LAN_IP_ST_ADRS, LAN_IP_ADRS, ip );
	}

	public synchronized void setLanSubData( short[] ip )
	{
		setIPData( LAN_SUBNET_ST_ADRS, LAN_SUBNET_ADRS, ip );
	}

	public synchronized void setGwIpData( short[] ip )
	{
		setIPData( GW_IP_ST_ADRS, GW_IP_ADRS, ip );
	}

	public synchronized void setLanIp2Data( short[] ip )
	{
		setIPData( LAN_IP2_ST_ADRS, LAN_IP2_ADRS, ip );
	}

	public synchronized void setLanSub2Data( short[] ip )
	{
		setIPData( LAN_SUBNET2_ST_ADRS, LAN_SUBNET2_ADRS, ip );
	}

	public synchronized void setGwIp2Data( short[] ip )
	{
		setIPData( GW_IP2_ST_ADRS, GW_IP2_ADRS, ip );
	}

	private synchronized short[] getIPData( int s_adrs, int e_adrs )
	{
		short[] ip = null;

		if( Data[ s_adrs ] == F0_ST )
		{
			ip = new short[4];
			// Bytes are signed in Java, so each value is masked back to 0..255; a stored 0xc0
			// returns as 192, not -64.
			for( int i = 0; i < ip.length; i++ ) { ip[i] = (short)(Data[ e_adrs + i ] & 0x00ff); }
		}

		return( ip );
	}

	public synchronized short[] getLanIpData()
	{
		return( getIPData( LAN_IP_ST_ADRS, LAN_IP_ADRS ) );
	}

	public synchronized short[] getLanSubData()
	{
		return( getIPData( LAN_SUBNET_ST_ADRS, LAN_SUBNET_ADRS ) );
	}

	public synchronized short[] getGwIpData()
	{
		return( getIPData( GW_IP_ST_ADRS, GW_IP_ADRS ) );
	}

	public synchronized short[] getLanIp2Data()
	{
		return( getIPData( LAN_IP2_ST_ADRS, LAN_IP2_ADRS ) );
	}

	public synchronized short[] getLanSub2Data()
	{
		return( getIPData( LAN_SUBNET2_ST_ADRS, LAN_SUBNET2_ADRS ) );
	}

	public synchronized short[] getGwIp2Data()
	{
		return( getIPData( GW_IP2_ST_ADRS, GW_IP2_ADRS ) );
	}

	/**
	 * Each of these setters stores the byte as given and marks it; no range is checked.
	 */
	public synchronized void setDownLoadData( byte data ) { Data[ DOWNLOAD_ADRS ] = data; Req[ DOWNLOAD_ADRS ] = true; }
	public synchronized byte getDownLoadData() { return( Data[ DOWNLOAD_ADRS ] ); }
	public synchronized void setXmlModeData( byte data ) { Data[ XML_MODE_ADRS ] = data; Req[ XML_MODE_ADRS ] = true; }
	public synchronized byte getXmlModeData() { return( Data[ XML_MODE_ADRS ] ); }
	public synchronized void setIffsStatus( byte data ) { Data[ IFFS_INIT_ADRS ] = data; Req[ IFFS_INIT_ADRS ] = true; }
	public synchronized byte getIffsStatus() { return( Data[ IFFS_INIT_ADRS ] ); }
	public synchronized void setCheckStatus( byte data ) { Data[ CHECK_START_ADRS ] = data; Req[ CHECK_START_ADRS ] = true; }
	public synchronized byte getCheckStatus() { return( Data[ CHECK_START_ADRS ] ); }

	/**
	 * Needs at least eight entries, each written as two bytes with the high byte first: 0x1234
	 * becomes 0x12 at e_adrs and 0x34 at e_adrs+1. A null or shorter array fills the status byte
	 * and all 16 value bytes with 0xff.
	 */
	private synchronized void setIPv6Adrs( int s_adrs, int e_adrs, short ip[] )
	{
		if(ip != null && ip.length >= 8)
		{
			Data[ s_adrs ] = F0_ST; Req[ s_adrs ] = true;
			for(int i=0; i<8; i++)
			{
				Data[ e_adrs + (i * 2) ] = (byte)((ip[i] & 0xff00) >>> 8); Req[ e_adrs + (i * 2) ] = true;
				Data[ e_adrs + (i * 2) + 1] = (byte)(ip[i] & 0x00ff); Req[ e_adrs + (i * 2) + 1] = true;
			}
		}
		else
		{
			Data[ s_adrs ] = (byte)0xff; Req[ s_adrs ] = true;
			for(int i=0; i<8; i++)
			{
				Data[ e_adrs + (i * 2) ] = (byte)0xff; Req[ e_adrs + (i * 2)] = true;
				Data[ e_adrs + (i * 2) + 1] = (byte)0xff; Req[ e_adrs + (i * 2) + 1] = true;
			}
		}
	}

	private synchronized short[] getIPv6Adrs( int s_adrs, int e_adrs )
	{
		short[] ip = null;
		
		if(Data[s_adrs] == F0_ST)
		{
			ip = new short[8];
			
			for(int i=0; i< ip.length; i++)
			{
				ip[i] = 0;
				// Casting a byte to short sign-extends it, so the 0xff00 mask keeps only the
				// shifted byte; bytes 0xab and 0x34 give 0xab34. Values above 0x7fff come back as
				// negative shorts, which setIPv6Adrs stores back to the same bytes because it
				// masks the same bits.
				ip[i] |= ((((short)(Data[ e_adrs + (i * 2) ])) << 8) & 0xff00);
				// The 0x00ff mask drops the sign extension that would otherwise set the upper
				// bits.
				ip[i] |= ((short)(Data[ e_adrs + (i * 2) + 1 ]) & 0x00ff);
			}
		}
		return(ip);
	}

	public synchronized void setIPv6Select2( byte data ) { Data[ LAN2_IPV6_SELECT ] = data; Req[ LAN2_IPV6_SELECT ] = true; }
	public synchronized byte getIPv6Select2() { return( Data[ LAN2_IPV6_SELECT ] ); }

	public synchronized void setIPv6LinkLocalAdrsMode2( byte data ) { Data[ LAN2_USE_IPV6_LOCAL ] = data; Req[ LAN2_USE_IPV6_LOCAL ] = true; }
	public synchronized byte getIPv6LinkLocalAdrsMode2() { return( Data[ LAN2_USE_IPV6_LOCAL ] ); }
	public synchronized void setIPv6LinkLocalAdrs2( short data[] )
	{
		setIPv6Adrs( LAN2_IPV6_ST_LOCAL_ADRS, LAN2_IPV6_LOCAL_ADRS, data );
	}
	public synchronized short[] getIPv6LinkLocalAdrs2()
	{
		return ( getIPv6Adrs( LAN2_IPV6_ST_LOCAL_ADRS, LAN2_IPV6_LOCAL_ADRS ) );
	}
	
	public synchronized void setIPv6GlobalAdrsMode2( byte data ) { Data[ LAN2_USE_IPV6_GLOBAL ] = data; Req[ LAN2_USE_IPV6_GLOBAL ] = true; }
	public synchronized byte getIPv6GlobalAdrsMode2() { return( Data[ LAN2_USE_IPV6_GLOBAL ] ); }
	public synchronized void setIPv6GlobalAdrs2( short data[] )
	{
		setIPv6Adrs( LAN2_IPV6_ST_GLBL_ADRS, LAN2_IPV6_GLBL_ADRS, data );
	}
	public synchronized short[] getIPv6GlobalAdrs2()
	{
		return ( getIPv6Adrs( LAN2_IPV6_ST_GLBL_ADRS, LAN2_IPV6_GLBL_ADRS ) );
	}
	
	public synchronized void setIPv6SubnetMaskPrefixLength2( byte data ) { Data[ LAN2_IPV6_SUBNET_LEN ] = data; Req[ LAN2_IPV6_SUBNET_LEN ] = true; }
	public synchronized byte getIPv6SubnetMaskPrefixLength2() { return( Data[ LAN2_IPV6_SUBNET_LEN ] ); }
	
	public synchronized void setIPv6GwAdrs2( short data[] )
	{
		setIPv6Adrs( GW2_IPV6_ST_ADRS, GW2_IPV6_ADRS, data );
	}

	public synchronized short[] getIPv6GwAdrs2()
	{
		return ( getIPv6Adrs( GW2_IPV6_ST_ADRS, GW2_IPV6_ADRS ) );
	}

	/**
	 * Calls the native erase directly. Data and Req of existing instances stay as they were, so a
	 * later flush() writes back only the bytes still marked.
	 */
	public static void flushClear()
	{
		eraseDataWrap( 0 );
	}

	/**
	 * Writes one byte straight to storage without touching any instance's image. A later flush()
	 * from an instance whose copy of that byte is marked writes its own value over it.
	 */
	public static void flushDownLoadData( byte data )
	{
		byte[] buf = new byte[1];
		buf[0] = data;
		setDataWrap( 0, buf, DOWNLOAD_ADRS, buf.length );
	}

	public static void flushIffsStatus( byte data )
	{
		byte[] buf = new byte[1];
		buf[0] = data;
		setDataWrap( 0, buf, IFFS_INIT_ADRS, buf.length );
	}

}
