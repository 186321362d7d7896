/*
 * Extends CoreTimeRecord with a reader for its stored form: format byte 0 followed by six unsigned
 * bytes, passed in order to the parent constructor. Writing is left to the parent class.
 */
package belvinor.openduet.database;

import java.io.ByteArrayInputStream;
import java.io.Serializable;

//
// 連続運転インターバルクラス
//
public class WCoreTimeRecord extends CoreTimeRecord implements Serializable
{
	public static final String W_CORE_TIME_RECORD	= "WCoreTimeRecord";

	// 連続運転インターバル
	public WCoreTimeRecord(
			int Dynamic,
			int SetDynamicTime,
			int CoreTime,
			int CoreStep,
			int BaseTime,
			int BaseStep
			)
	{
		super(
				Dynamic,
				SetDynamicTime,
				CoreTime,
				CoreStep,
				BaseTime,
				BaseStep
				);
	}

	// 連続運転インターバル情報読み込み
	public static WCoreTimeRecord getWCoreTimeRecord( ByteArrayInputStream Ifs )
	{
		try
		{
			int formatId = Ifs.read();
			// End of stream (-1), any other format byte, or fewer than six following bytes all
			// give null.
			if ( formatId != 0x00 )
			{
				return null;
			}

			byte[] buf = new byte[ 6 ];

			if ( Ifs.read( buf, 0, buf.length ) != buf.length )
			{
				return null;
			}

			int v1 = buf[ 0 ] & 0xff;
			int v2 = buf[ 1 ] & 0xff;
			int v3 = buf[ 2 ] & 0xff;
			int v4 = buf[ 3 ] & 0xff;
			int v5 = buf[ 4 ] & 0xff;
			int v6 = buf[ 5 ] & 0xff;

			return new WCoreTimeRecord( v1, v2, v3, v4, v5, v6 );
		}
		catch ( RuntimeException e )
		{
			;
		}
		finally
		{
			;
		}
		return null;
	}
	// 連続運転インターバル情報書き込み
	public byte[] getStorageStyle()
	{
		return super.getStorageStyle();
	}

}
