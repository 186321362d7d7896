/*
 * Rebuilds a PatternRecord subtype from stored bytes in one of three formats, chosen by a leading
 * format byte. Format 0 has 19 data bytes and fills the last two constructor arguments with the
 * constants 8 and 3. Formats 1 and 2 have 21 data bytes and read those two values from bytes 19
 * and 20. Formats 0 and 1 decode the set temperature with changeSetTempVer0, while format 2 uses
 * changeSetTempVer2.
 */
package belvinor.openduet.database;

import java.io.ByteArrayInputStream;
import java.io.Serializable;

//
// パターン基本情報クラス
//
public class WPatternRecord extends PatternRecord implements Serializable
{
	public static final String	W_PATTERN_RECORD	= "WPatternRecord";

	// パターン情報
	public WPatternRecord(
			int Id,
			int Mode,
			int SetWindVolume,
			int Rotation,
			int SetThermo,
			Integer SetTemp,
			int[] TempSwitch,
			int[] AirTemp,
			int[] Humidity,
			int[] FrostTemp,
			int[] OverTemp,
			int OverLoad,
			int Option,
			int WDamper,
			int CoreCtrl,
			int CoreAirBlock,
			int AnticipCtrl,
			int AnticipTime
			)
	{
		super(
				Id,
				Mode,
				SetWindVolume,
				Rotation,
				SetThermo,
				SetTemp,
				TempSwitch,
				AirTemp,
				Humidity,
				FrostTemp,
				OverTemp,
				OverLoad,
				Option,
				WDamper,
				CoreCtrl,
				CoreAirBlock,
				AnticipCtrl,
				AnticipTime
				);
	}

	// パターン情報
	public static WPatternRecord getWPatternRecord( ByteArrayInputStream Ifs )
	{
		try
		{
			// End of stream (-1) and unknown format bytes give null. The version readers catch
			// nothing themselves, so any RuntimeException they throw is caught here and also gives
			// null.
			int formatId = Ifs.read();

			switch ( formatId )
			{
			case 0x00:
				return getWPatternRecordVer0( Ifs );
			case 0x01:
				return getWPatternRecordVer1( Ifs );
			case 0x02:
				return getWPatternRecordVer2( Ifs );
			default:
				return null;
			}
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

	// パターン情報Ver0
	private static WPatternRecord getWPatternRecordVer0( ByteArrayInputStream Ifs )
	{
		// Layout: bytes 0-4 are single values; bytes 5-6 are the set temperature, low byte first,
		// passed as signed bytes; bytes 7-16 form five pairs (TempSwitch, AirTemp, Humidity,
		// FrostTemp, OverTemp); byte 17 and byte 18 are packed fields.
		byte[] buf = new byte[ 19 ];

		if ( Ifs.read( buf, 0, buf.length ) != buf.length )
		{
			return null;
		}

		int v1 = buf[ 0 ] & 0xff;
		int v2 = buf[ 1 ] & 0xff;
		int v3 = buf[ 2 ] & 0xff;
		int v4 = buf[ 3 ] & 0xff;
		int v5 = buf[ 4 ] & 0xff;
		byte v6_8l = buf[ 5 ];
		byte v6_8h = buf[ 6 ];
		int v7 = buf[ 7 ] & 0xff;
		int v8 = buf[ 8 ] & 0xff;
		int v9 = buf[ 9 ] & 0xff;
		int v10 = buf[ 10 ] & 0xff;
		int v11 = buf[ 11 ] & 0xff;
		int v12 = buf[ 12 ] & 0xff;
		int v13 = buf[ 13 ] & 0xff;
		int v14 = buf[ 14 ] & 0xff;
		int v15 = buf[ 15 ] & 0xff;
		int v16 = buf[ 16 ] & 0xff;
		// The mask comes after sign extension, so both nibbles stay within 0..15 even for negative
		// bytes: 0x5A gives OverLoad 10 (low nibble) and Option 5 (high nibble).
		int v17l = ( ( buf[ 17 ] & 0x0f ) >>> 0 );
		int v17h = ( ( buf[ 17 ] & 0xf0 ) >>> 4 );
		// Three 2-bit fields, low bits first, and the top two bits are ignored: 0x39 gives WDamper
		// 1, CoreCtrl 2, CoreAirBlock 3.
		int v18c0 = ( ( buf[ 18 ] & 0x03 ) >>> 0 );
		int v18c1 = ( ( buf[ 18 ] & 0x0c ) >>> 2 );
		int v18c2 = ( ( buf[ 18 ] & 0x30 ) >>> 4 );

		// Format 0 has no bytes for AnticipCtrl and AnticipTime, so these fixed values are passed
		// in their place.
		int defaultValue = 8;	//連続運転インターバル
		int defaultValue2 = 3;	//設定風量3

		return new WPatternRecord(
				v1,
				v2,
				v3,
				v4,
				v5,
				changeSetTempVer0( v6_8l, v6_8h ),
				new int[]
				{ v7, v8 },
				new int[]
				{ v9, v10 },
				new int[]
				{ v11, v12 },
				new int[]
				{ v13, v14 },
				new int[]
				{ v15, v16 },
				v17l,
				v17h,
				v18c0,
				v18c1,
				v18c2,
				defaultValue,
				defaultValue2
				);
	}

	// パターン情報Ver1
	private static WPatternRecord getWPatternRecordVer1( ByteArrayInputStream Ifs )
	{
		// Bytes 0-18 are decoded exactly as in format 0, and the two extra bytes supply
		// AnticipCtrl and AnticipTime instead of the constants.
		byte[] buf = new byte[ 21 ];

		if ( Ifs.read( buf, 0, buf.length ) != buf.length )
		{
			return null;
		}

		int v1 = buf[ 0 ] & 0xff;
		int v2 = buf[ 1 ] & 0xff;
		int v3 = buf[ 2 ] & 0xff;
		int v4 = buf[ 3 ] & 0xff;
		int v5 = buf[ 4 ] & 0xff;
		byte v6_8l = buf[ 5 ];
		byte v6_8h = buf[ 6 ];
		int v7 = buf[ 7 ] & 0xff;
		int v8 = buf[ 8 ] & 0xff;
		int v9 = buf[ 9 ] & 0xff;
		int v10 = buf[ 10 ] & 0xff;
		int v11 = buf[ 11 ] & 0xff;
		int v12 = buf[ 12 ] & 0xff;
		int v13 = buf[ 13 ] & 0xff;
		int v14 = buf[ 14 ] & 0xff;
		int v15 = buf[ 15 ] & 0xff;
		int v16 = buf[ 16 ] & 0xff;
		int v17l = ( ( buf[ 17 ] & 0x0f ) >>> 0 );
		int v17h = ( ( buf[ 17 ] & 0xf0 ) >>> 4 );
		int v18c0 = ( ( buf[ 18 ] & 0x03 ) >>> 0 );
		int v18c1 = ( ( buf[ 18 ] & 0x0c ) >>> 2 );
		int v18c2 = ( ( buf[ 18 ] & 0x30 ) >>> 4 );
		int v19 = buf[ 19 ] & 0xff;	//連続運転インターバル(連続運転時間)
		int v20 = buf[ 20 ] & 0xff;	//連続運転インターバル(段タイムステップ)

		return new WPatternRecord(
				v1,
				v2,
				v3,
				v4,
				v5,
				changeSetTempVer0( v6_8l, v6_8h ),
				new int[]
				{ v7, v8 },
				new int[]
				{ v9, v10 },
				new int[]
				{ v11, v12 },
				new int[]
				{ v13, v14 },
				new int[]
				{ v15, v16 },
				v17l,
				v17h,
				v18c0,
				v18c1,
				v18c2,
				v19,
				v20
				);
	}

	// パターン情報Ver2
	private static WPatternRecord getWPatternRecordVer2( ByteArrayInputStream Ifs )
	{
		// Same 21-byte layout as format 1; the only difference is that bytes 5-6 go through
		// changeSetTempVer2 rather than changeSetTempVer0.
		byte[] buf = new byte[ 21 ];

		if ( Ifs.read( buf, 0, buf.length ) != buf.length )
		{
			return null;
		}

		int v1 = buf[ 0 ] & 0xff;
		int v2 = buf[ 1 ] & 0xff;
		int v3 = buf[ 2 ] & 0xff;
		int v4 = buf[ 3 ] & 0xff;
		int v5 = buf[ 4 ] & 0xff;
		byte v6_8l = buf[ 5 ];
		byte v6_8h = buf[ 6 ];
		int v7 = buf[ 7 ] & 0xff;
		int v8 = buf[ 8 ] & 0xff;
		int v9 = buf[ 9 ] & 0xff;
		int v10 = buf[ 10 ] & 0xff;
		int v11 = buf[ 11 ] & 0xff;
		int v12 = buf[ 12 ] & 0xff;
		int v13 = buf[ 13 ] & 0xff;
		int v14 = buf[ 14 ] & 0xff;
		int v15 = buf[ 15 ] & 0xff;
		int v16 = buf[ 16 ] & 0xff;
		int v17l = ( ( buf[ 17 ] & 0x0f ) >>> 0 );
		int v17h = ( ( buf[ 17 ] & 0xf0 ) >>> 4 );
		int v18c0 = ( ( buf[ 18 ] & 0x03 ) >>> 0 );
		int v18c1 = ( ( buf[ 18 ] & 0x0c ) >>> 2 );
		int v18c2 = ( ( buf[ 18 ] & 0x30 ) >>> 4 );
		int v19 = buf[ 19 ] & 0xff;	//連続運転インターバル(連続運転時間)
		int v20 = buf[ 20 ] & 0xff;	//連続運転インターバル(段タイムステップ)

		return new WPatternRecord(
				v1,
				v2,
				v3,
				v4,
				v5,
				changeSetTempVer2( v6_8l, v6_8h ),
				new int[]
				{ v7, v8 },
				new int[]
				{ v9, v10 },
				new int[]
				{ v11, v12 },
				new int[]
				{ v13, v14 },
				new int[]
				{ v15, v16 },
				v17l,
				v17h,
				v18c0,
				v18c1,
				v18c2,
				v19,
				v20
				);
	}

}
