/*
 * Converts a record of one numeric address and four names between a fixed 246-byte binary layout
 * and AttrRecord attribute lists. getStorageStyle writes a zero reserved byte, the address byte,
 * then four slots of one length byte plus 60 UTF-8 bytes. getMcNameRecord reads the same layout
 * back, so a record survives the round trip when each name fits in 60 bytes and the address fits
 * in 0 to 255. checkName limits input names to 20 chars, which is at most 60 UTF-8 bytes.
 */
package belvinor.openduet.database;

import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;

public class McNameRecord implements Serializable {
	
	public static final String MC_NAME_RECORD = "McNameRecord";
	public static final String ADDRESS = "Address";
	public static final String NAME1 = "Name1";
	public static final String NAME2 = "Name2";
	public static final String NAME3 = "Name3";
	public static final String NAME4 = "Name4";
	
	/**
	 * Maximum name length in chars; a Java char takes at most 3 UTF-8 bytes, so each name slot is
	 * NAME_MAX*3 = 60 bytes.
	 */
	private static final int NAME_MAX = 20;

	private int Address;
	private String Name1;
	private String Name2;
	private String Name3;
	private String Name4;
	
	public McNameRecord(int address, String name1, String name2, String name3, String name4) {
		Address = address;
		Name1 = name1;
		Name2 = name2;
		Name3 = name3;
		Name4 = name4;
	}


	/**
	 * Expects the stream to be positioned at the reserved byte. Returns null if that byte is not
	 * 0, if fewer than 245 more bytes are available, or on any RuntimeException, such as a name
	 * length that runs past the end of the buffer.
	 */
	public static McNameRecord getMcNameRecord(ByteArrayInputStream li) {
		try {
			int len;
			
			// reserved 
			if (li.read() != 0) return null; 
			
			byte[] pData = new byte[245]; // address + 4 * (length byte + 60 name bytes)
			
			if (li.read(pData, 0, pData.length) != pData.length) return null;
			
			// Address & Name1
			int pt = 0;
			// Offsets in pData: the address is at 0 and the length bytes are at 1, 62, 123 and
			// 184, each followed by its name bytes.
			int address1;
			// Masking with 0xFF reads the address as unsigned, in the range 0 to 255.
			len = (int)pData[pt++] & 0xFF;
			address1 = len;
			
			len = (int)pData[pt++] & 0xFF;
			String name1;
			try {
				name1 = new String(pData, pt, len, "UTF8");
			} catch (UnsupportedEncodingException e) {
				name1 = new String(pData, pt, len);
			}
			// Skips the whole 60-byte slot whatever len was, so the next length byte is read at a
			// fixed offset (62 after Name1).
			pt += NAME_MAX*3;

			// Name2
			len = (int)pData[pt++] & 0xFF;
			String name2;
			try {
				name2 = new String(pData, pt, len, "UTF8");
			} catch (UnsupportedEncodingException e) {
				name2 = new String(pData, pt, len);
			}
			pt += NAME_MAX*3;

			// Name3
			len = (int)pData[pt++] & 0xFF;
			String name3;
			try {
				name3 = new String(pData, pt, len, "UTF8");
			} catch (UnsupportedEncodingException e) {
				name3 = new String(pData, pt, len);
			}
			pt += NAME_MAX*3;

			// Name4
			len = (int)pData[pt++] & 0xFF;
			String name4;
			try {
				name4 = new String(pData, pt, len, "UTF8");
			} catch (UnsupportedEncodingException e) {
				name4 = new String(pData, pt, len);
			}
			
			McNameRecord mcname =
				new McNameRecord(address1, name1, name2, name3, name4);

			return mcname;
		} catch (RuntimeException e) {
			return null;
		}
	}

	/**
	 * Builds the layout that getMcNameRecord reads, with the reserved byte included here, so it is
	 * one byte longer than pData there; unused slot bytes stay 0.
	 */
	public byte[] getStorageStyle() {
	
		byte[] pBuf;
		byte[] pData1;
		byte[] pData2;
		byte[] pData3;
		byte[] pData4;
		
		try {
			pData1 = Name1.getBytes("UTF8");
			pData2 = Name2.getBytes("UTF8");
			pData3 = Name3.getBytes("UTF8");
			pData4 = Name4.getBytes("UTF8");
			
		} catch (UnsupportedEncodingException e) {
			
			pData1 = Name1.getBytes();
			pData2 = Name2.getBytes();
			pData3 = Name3.getBytes();
			pData4 = Name4.getBytes();
		}
		// Names longer than 60 UTF-8 bytes are cut to 60 bytes, and the stored length byte records
		// the cut length.
		int nLen = 3 * NAME_MAX;
		
		int nLen1 = Math.min(nLen, pData1.length);
		int nLen2 = Math.min(nLen, pData2.length);
		int nLen3 = Math.min(nLen, pData3.length);
		int nLen4 = Math.min(nLen, pData4.length);
		
		// reserved byte + address + 4 * (length byte + 60 name bytes)
		pBuf = new byte[246];
		
		int pt = 0;
		pBuf[pt++] = 0;
		// Only the low 8 bits of Address are kept, so 300 is stored as 44 and read back as 44.
		pBuf[pt++] = (byte) Address;
		pBuf[pt++] = (byte) nLen1;
		System.arraycopy(pData1, 0, pBuf, pt, nLen1);
		pt += NAME_MAX*3;
		
		pBuf[pt++] = (byte) nLen2;
		System.arraycopy(pData2, 0, pBuf, pt, nLen2);
		pt += NAME_MAX*3;
		
		pBuf[pt++] = (byte) nLen3;
		System.arraycopy(pData3, 0, pBuf, pt, nLen3);
		pt += NAME_MAX*3;
		
		pBuf[pt++] = (byte) nLen4;
		System.arraycopy(pData4, 0, pBuf, pt, nLen4);
		
		return pBuf;
	}
	
	public int getAddress() {
		return Address;
	}

	public String getName1() {
		return Name1;
	}
	
	public String getName2() {
		return Name2;
	}
	
	public String getName3() {
		return Name3;
	}
	
	public String getName4() {
		return Name4;
	}
	
	public AttrRecord getAttrRecord() {
		AttrRecord attr = new AttrRecord();
		
		attr.addElement(new Attr(ADDRESS, Integer.toString(Address)));
		attr.addElement(new Attr(NAME1, Name1));
		attr.addElement(new Attr(NAME2, Name2));
		attr.addElement(new Attr(NAME3, Name3));
		attr.addElement(new Attr(NAME4, Name4));
		
		return attr;
	}
	
	/**
	 * Attribute list for an address with all four names empty.
	 */
	public static AttrRecord getAttrRecord(int address) {
		AttrRecord attr = new AttrRecord();
		
		attr.addElement(new Attr(ADDRESS, Integer.toString(address)));
		attr.addElement(new Attr(NAME1, ""));
		attr.addElement(new Attr(NAME2, ""));
		attr.addElement(new Attr(NAME3, ""));
		attr.addElement(new Attr(NAME4, ""));
		
		return attr;
	}
	  
	/**
	 * Returns the name unchanged if it has at most 20 chars, otherwise null; null input throws
	 * inside and also yields null.
	 */
	public static String checkName(String strParam) {
		try {
			int len = strParam.length();
			if (len > NAME_MAX) {
				return null;
			}
			return strParam;
		} catch (RuntimeException e) {
			return null;
		}
	}
}
