/*
 * Holds one device address together with the address and channel of its power source, and converts
 * this between attribute text, a stored byte form and typed getters. Reading looks at a leading
 * format byte and uses either a 20-byte text layout (format 0) or a 3-byte binary layout (format
 * 1), while writing always produces format 1. A power source is valid if it passes either the MCP
 * range check or the HcUtil checks. A bad address rejects the whole record, but a bad power source
 * is only replaced by the 255/255 pair.
 */
package belvinor.openduet.database;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;

import belvinor.ahcfx.database.HcUtil;

//
// デバイス電源情報クラス
//
public class UnitSourceRecord
{
	public static final String	UNIT_SOURCE_RECORD	= "UnitSourceRecord";
	public static final String	ADDRESS				= "Address";
	public static final String	POWER_SOURCE		= "PowerSource";
	private static final int	ADDRESS_MIN			= 1;
	private static final int	ADDRESS_MAX			= 50;
	private static final String	POWER_SOURCE_NOP	= "";
	/**
	 * Pair stored when there is no usable power source; it is cloned before being handed out so
	 * that no caller can change the shared array.
	 */
	private static final int[]	POWER_SOURCE_NOP_I	= { 255, 255 };

	private static final char	POWER_SOURCE_SEPARATOR	= '-';

	private static final int	MCP_ADDRESS_ZERO		= 0;
	private static final int	MCP_ADDRESS_MIN			= 1;
	private static final int	MCP_ADDRESS_MAX			= 50;
	private static final int	MCP_CH_MIN				= 1;
	private static final int	MCP_CH_MAX				= 4;

	private int					Address;
	private int					PowerSourceAddress;
	private int					PowerSourceCh;

	// デバイス情報
	public UnitSourceRecord( int Address, int[] PowerSource )
	{
		// PowerSource must hold the address at index 0 and the channel at index 1; a shorter array
		// throws here.
		this( Address, PowerSource[ 0 ], PowerSource[ 1 ] );
	}

	private UnitSourceRecord( int Address, int PowerSourceAddress, int PowerSourceCh )
	{
		this.Address = Address;
		this.PowerSourceAddress = PowerSourceAddress;
		this.PowerSourceCh = PowerSourceCh;
	}

	public static Integer checkAddress( String value )
	{
		try
		{
			// Unparsable text, including null, throws NumberFormatException, which is caught
			// below, so both bad text and out-of-range numbers give null.
			Integer address = new Integer( value );
			return ( checkAddress( address.intValue() ) == false ) ? null : address;
		} catch ( RuntimeException e )
		{
			return null;
		}
	}

	private static boolean checkAddress( int Address )
	{
		return ( Address < ADDRESS_MIN || Address > ADDRESS_MAX ) ? false : true;
	}

	public static int[] checkPowerSource( String value )
	{
		// Empty text means "no power source" and yields a fresh 255/255 pair, which callers can
		// tell apart from null (invalid text).
		if ( POWER_SOURCE_NOP.equals( value ) )
		{
			return (int[])POWER_SOURCE_NOP_I.clone();
		}

		try
		{
			// Expected form is "address-channel", e.g. "05-2" gives separator 2, address 5,
			// channel 2; without a '-' indexOf returns -1, substring throws, and the catch returns
			// null.
			int separator = value.indexOf( POWER_SOURCE_SEPARATOR );
			int address = Integer.parseInt( value.substring( 0, separator ) );
			int ch = Integer.parseInt( value.substring( separator + 1 ) );

			if ( checkPowerSource( address, ch ) == false )
			{
				return null;
			}

			int[] ret = new int[]
			{ address, ch };
			return ret;
		} catch ( RuntimeException e )
		{
			return null;
		} finally
		{
			;
		}
	}

	/**
	 * The pair is accepted if either the MCP check or the HcUtil check passes.
	 */
	private static boolean checkPowerSource( int PowerSourceAddress, int PowerSourceCh )
	{
		if ( checkPowerSourceMcp( PowerSourceAddress, PowerSourceCh ) == true )
		{
			return true;
		}
		if ( checkPowerSourceHc( PowerSourceAddress, PowerSourceCh ) == true )
		{
			return true;
		}
		return false;
	}

	private static boolean checkPowerSourceMcp( int PowerSourceAddress, int PowerSourceCh )
	{
		// Address 0 is accepted besides 1..50, and the channel must be 1..4: (0,3) passes, (51,1)
		// and (5,0) fail.
		if ( MCP_ADDRESS_ZERO != PowerSourceAddress )
		{
			if ( MCP_ADDRESS_MIN > PowerSourceAddress || MCP_ADDRESS_MAX < PowerSourceAddress )
			{
				return false;
			}
		}
		if ( MCP_CH_MIN <= PowerSourceCh && MCP_CH_MAX >= PowerSourceCh )
		{
			return true;
		}
		return false;
	}

	private static boolean checkPowerSourceHc( int PowerSourceAddress, int PowerSourceCh )
	{
		if ( HcUtil.checkAddress( PowerSourceAddress ) == false )
		{
			return false;
		}
		if ( HcUtil.checkRegister( PowerSourceCh ) == false )
		{
			return false;
		}
		return true;
	}

	public static UnitSourceRecord getUnitSourceRecord( ByteArrayInputStream Ifs )
	{
		// read() returns -1 at the end of the stream, which falls to default and gives null.
		int formatId = Ifs.read();

		switch ( formatId )
		{
		case 0x00:
			return getUnitSourceRecord00( Ifs );
		case 0x01:
			return getUnitSourceRecord01( Ifs );
		default:
			return null;
		}
	}

	// デバイス情報読み込み
	private static UnitSourceRecord getUnitSourceRecord00( ByteArrayInputStream Ifs )
	{
		try
		{
			// Format 0 layout: byte 0 holds the address text length and the text starts at byte 1;
			// byte 7 holds the power source text length and that text starts at byte 8. A length
			// that runs past the buffer throws, and the catch turns it into null.
			byte[] buf = new byte[ 20 ];

			if ( Ifs.read( buf, 0, buf.length ) != buf.length )
			{
				return null;
			}

			String addressString;
			String powerSourceString;

			int len = buf[ 0 ] & 0xff;
			try
			{
				addressString = new String( buf, 1, len, "UTF8" );
			} catch ( UnsupportedEncodingException e )
			{
				// Falls back to the platform charset only if the "UTF8" name is not supported.
				addressString = new String( buf, 1, len );
			}

			len = buf[ 7 ] & 0xff;
			try
			{
				powerSourceString = new String( buf, 8, len, "UTF8" );
			} catch ( UnsupportedEncodingException e )
			{
				powerSourceString = new String( buf, 8, len );
			}

			Integer address = null;

			address = checkAddress( addressString );
			if ( address == null )
			{
				return null;
			}

			// Unlike a bad address, an invalid power source text does not reject the record; the
			// 255/255 pair is stored instead.
			int[] powerSource = checkPowerSource( powerSourceString );
			if ( powerSource == null )
			{
				powerSource = (int[])POWER_SOURCE_NOP_I.clone();
			}

			return new UnitSourceRecord( address.intValue(), powerSource );
		} catch ( RuntimeException e )
		{
			;
		} finally
		{
			;
		}
		return null;
	}

	private static UnitSourceRecord getUnitSourceRecord01( ByteArrayInputStream Ifs )
	{
		try
		{
			byte[] buf = new byte[ 3 ];

			if ( Ifs.read( buf, 0, buf.length ) != buf.length )
			{
				return null;
			}

			// Format 1 holds three unsigned bytes: address, power source address, channel.
			int address = buf[ 0 ] & 0xff;
			int powerSourceAddress = buf[ 1 ] & 0xff;
			int powerSourceCh = buf[ 2 ] & 0xff;

			if ( checkAddress( address ) == false )
			{
				return null;
			}
			if ( checkPowerSource( powerSourceAddress, powerSourceCh ) == false )
			{
				powerSourceAddress = POWER_SOURCE_NOP_I[ 0 ];
				powerSourceCh = POWER_SOURCE_NOP_I[ 1 ];
			}

			return new UnitSourceRecord( address, powerSourceAddress, powerSourceCh );
		} catch ( RuntimeException e )
		{
			;
		} finally
		{
			;
		}
		return null;
	}

	// デバイス情報書き込み
	public byte[] getStorageStyle()
	{
		final int formatId = 0x01;

		// Writes the format byte 1 and then the three values, each cut to its low 8 bits, so that
		// getUnitSourceRecord can read them back.
		byte[] buf = new byte[ 4 ];
		buf[ 0 ] = (byte)formatId;
		buf[ 1 ] = (byte)Address;
		buf[ 2 ] = (byte)PowerSourceAddress;
		buf[ 3 ] = (byte)PowerSourceCh;

		return buf;
	}

	public int getAddress()
	{
		return Address;
	}

	public Integer getPowerSourceAddress()
	{
		// Returns null whenever the stored pair fails the checks, for example a pair filled in by
		// the readers after an invalid power source.
		if ( checkPowerSource( PowerSourceAddress, PowerSourceCh ) == false )
		{
			return null;
		}
		return new Integer( PowerSourceAddress );
	}

	public Integer getPowerSourceCh()
	{
		if ( checkPowerSource( PowerSourceAddress, PowerSourceCh ) == false )
		{
			return null;
		}
		return new Integer( PowerSourceCh );
	}

	public AttrRecord getAttrRecord()
	{
		return getAttrRecord( Address, PowerSourceAddress, PowerSourceCh );
	}

	private static AttrRecord getAttrRecord( int Address, int PowerSourceAddress, int PowerSourceCh )
	{
		AttrRecord ar = new AttrRecord();
		ar.addElement( new Attr( ADDRESS, Integer.toString( Address ) ) );
		ar.addElement( new Attr( POWER_SOURCE, changePowerSource( PowerSourceAddress, PowerSourceCh ) ) );
		ar.trimToSize();
		return ar;
	}

	private static String changePowerSource( int PowerSourceAddress, int PowerSourceCh )
	{
		// Invalid pairs are shown as the empty string, which checkPowerSource reads back as the
		// 255/255 pair.
		if ( checkPowerSource( PowerSourceAddress, PowerSourceCh ) == false )
		{
			return POWER_SOURCE_NOP;
		}

		StringBuffer str = new StringBuffer();

		// Pads the address to two digits: (5,2) gives "05-2" and (12,3) gives "12-3"; parseInt
		// reads "05" back as 5.
		if ( PowerSourceAddress < 10 )
		{
			str.append( '0' );
		}
		str.append( Integer.toString( PowerSourceAddress ) );
		str.append( POWER_SOURCE_SEPARATOR );
		str.append( Integer.toString( PowerSourceCh ) );

		return str.toString();
	}

}
