/*
 * Holds a mail title with a numeric type and converts it to and from a fixed 123-byte record: a
 * zero marker, a type byte, a length byte and a 120-byte title field in UTF-8. getStorageStyle
 * writes that layout, getMailTitleRecord reads it back after checking the marker, and
 * getAttrRecord exposes both values as attributes.
 */
package belvinor.openduet.database;

import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;

public class MailTitleRecord implements Serializable{

    public static final String MAIL_TITLE_RECORD = "MailTitleRecord";
    public static final String TYPE = "Type";
    private int Type;
	private String Title;
	public static final String TITLE = "Title";
	/**
	 * Counted in characters; storage reserves three bytes per character, so 40 gives the 120-byte
	 * title field.
	 */
	private static final int TITLE_MAX = 40;

	public MailTitleRecord( int type, String title ) {
        Type = type;
		Title = title;
	}

	/**
	 * Returns null when the marker byte is not zero or fewer than 122 bytes follow it; a stored
	 * length over 120 overruns the buffer, throws, and also yields null.
	 */
	public static MailTitleRecord getMailTitleRecord(ByteArrayInputStream bis) {
		일반:
			do {
				try {
					if ( bis.read() != 0 ) {
						break 일반; // 알 수 없는 파일 형식. Zero 가 아니다.
					}
					byte[] buff = new byte[1+1+TITLE_MAX*3];
					if ( bis.read(buff, 0, buff.length) != buff.length ) {
						break 일반; // 파일 구문 오류
					}

					// Masking keeps the byte in 0..255, so a type written as 300 reads back as 44.
					int type = buff[0] & 0x0ff;

					int len = buff[1] & 0x0ff;
					String title = null;

					// UTF8 로 시도하고, 안되면 OS 사본으로
					try {
						title = new String(buff, 1+1, len, "UTF8");
					} catch (UnsupportedEncodingException ex) {
						title = new String(buff, 1+1, len);
					}

					return new MailTitleRecord(type, title);
                } catch (RuntimeException ex) {
                    break 일반;
                }
            } while(false);
            return null;
    }

	public byte[] getStorageStyle() {
		byte[] str = null;
		// UTF8 로 시도하고, 안되면 OS 사본으로
		try {
			str = Title.getBytes("UTF8");
		} catch (UnsupportedEncodingException ex) {
			str = Title.getBytes();
		}
		int len = str.length;
		// A title longer than 120 encoded bytes is cut at 120; when it is shorter, the rest of the
		// field stays zero-filled.
		len = Math.min(TITLE_MAX*3, len);	// 필요한 만큼...
		byte[] data = new byte[1+1+1+TITLE_MAX*3];
		data[0] = (byte)0;
		// Only the low eight bits of Type survive storage.
		data[1] = (byte)Type;
		data[2] = (byte)len;	// 길이
		System.arraycopy(str, 0, data, 1+1+1, len);

		return data;
    }
    
    public int getType() {
        return Type;
    }

    public String getTitle() {
        return Title;
    }

    public AttrRecord getAttrRecord() {
        AttrRecord aRecord = new AttrRecord();
		aRecord.addElement( new Attr( TYPE, Integer.toString(Type) ) );
		aRecord.addElement( new Attr( TITLE, Title ) );
		return aRecord;
    }


	/**
	 * Returns null for a null title or one longer than 40 characters, and otherwise the same
	 * string.
	 */
	public static String checkTitle( String s_title ) {
		try {
			if ( s_title.length() > TITLE_MAX ) {
				throw new IllegalArgumentException( "Error. Title is too long." );
			}
		}catch ( RuntimeException ex ) {
			return null;
		}

		return s_title;
	}

}
