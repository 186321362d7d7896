/*
 * Holds a group number and an icon number and converts them between a 3-byte stored form and an
 * attribute record. The stored form is format byte 0 followed by the group byte and the icon byte.
 * Reading returns null for any other format byte, for short input or for a runtime error.
 */
package belvinor.openduet.database;

import java.io.ByteArrayInputStream;
import java.io.Serializable;

//
// ユーザーフレンドリー情報クラス
//
public class ViewInfoRecord implements Serializable
{
	public static final String VIEW_INFO_RECORD	= "ViewInfoRecord";
	public static final String GROUP			= "Group";
	public static final String ICON				= "Icon";
	private static final int ICON_MAX			= 0xff;
	private static final int ICON_MIN			= 0x00;

	private int				  Group;
	private int				  Icon;

	// ユーザーフレンドリー情報
	public ViewInfoRecord( int Group, int Icon )
	{
		this.Group = Group;
		this.Icon = Icon;
	}

	// ユーザーフレンドリー情報読み込み
	public static ViewInfoRecord getViewInfoRecord( ByteArrayInputStream Ifs )
	{
		try
		{
			int formatId = Ifs.read();

			if ( formatId != 0x00 )
			{
				return null;
			}

			byte[] buf = new byte[ 2 ];

			if ( Ifs.read( buf, 0, buf.length ) != buf.length )
			{
				return null;
			}

			// Both values are read as unsigned 0..255; writing keeps only the low 8 bits.
			int group = buf[ 0 ] & 0xff;
			int icon = buf[ 1 ] & 0xff;
			return new ViewInfoRecord( group, icon );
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

	// ユーザーフレンドリー情報書き込み
	public byte[] getStorageStyle()
	{
		final int formatId = 0x00;

		byte[] buf = new byte[ 3 ];
		buf[ 0 ] = ( byte ) formatId;
		buf[ 1 ] = ( byte ) Group;
		buf[ 2 ] = ( byte ) Icon;

		return buf;
	}

	public int getGroup()
	{
		return Group;
	}

	public int getIcon()
	{
		return Icon;
	}

	public AttrRecord getAttrRecord()
	{
		AttrRecord ar = new AttrRecord();
		ar.addElement( new Attr( GROUP, Integer.toString( Group ) ) );
		ar.addElement( new Attr( ICON, Integer.toString( Icon ) ) );

		return ar;
	}

	public static AttrRecord getAttrRecord( int Group )
	{
		// Builds the attributes for a group that has no stored record, using icon 0.
		AttrRecord ar = new AttrRecord();
		ar.addElement( new Attr( GROUP, Integer.toString( Group ) ) );
		ar.addElement( new Attr( ICON, Integer.toString( ICON_MIN ) ) );
		ar.trimToSize();
		return ar;
	}

	public static Integer checkIcon( String value )
	{
		try
		{
			Integer icon = new Integer( value );

			// Accepts decimal text from 0 to 255: "255" passes, "256", "-1" and "abc" give null.
			if ( icon.intValue() < ICON_MIN || icon.intValue() > ICON_MAX )
			{
				return null;
			}
			return icon;
		}
		catch ( RuntimeException e )
		{
			return null;
		}
	}
}
