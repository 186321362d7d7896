/*
 * Converts a group number and its web name between an object, attribute records and a fixed
 * 63-byte storage layout. getStorageStyle writes a zero marker byte, the group, a name length and
 * the UTF-8 name. getMnetRecord expects the stream to sit at that marker, reads the same layout
 * back and returns null on any mismatch. checkGroupNameWeb rejects names over 20 characters before
 * they are stored.
 */
package belvinor.openduet.database;

import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;

public class MnetRecord implements Serializable{
	public static final String MNET_RECORD = "MnetRecord";
    public static final String GROUP = "Group";
    public static final String GROUP_NAME_WEB = "GroupNameWeb";
    
	private static final int GROUP_NAME_WEB_MAX = 20;

    private int Group;
    private String GroupNameWeb;

	public MnetRecord(int g, String gnw){
		Group = g;
		GroupNameWeb = gnw;
	}

	/**
	 * Reads one record: a zero marker, then 62 bytes with the group at index 0, the name length at
	 * 1 and the name from 2. It returns null if the marker is not zero, the stream runs short, or
	 * the length reaches past the buffer, which throws an exception that is caught here.
	 */
	public static MnetRecord getMnetRecord(ByteArrayInputStream bais){
		try{
			byte[] rec = new byte[62];
			int LenUsed;
			String Name;

			if(bais.read() != 0){
				return null;
			}

			if(bais.read(rec, 0, rec.length) != rec.length){
				return null;
			}

			LenUsed = rec[1] & 0x00ff;
			Name = null;
			try{
				Name = new String(rec, 2, LenUsed, "UTF8");
			}
			catch(UnsupportedEncodingException e){
				Name = new String(rec, 2, LenUsed);
			}

			return new MnetRecord((rec[0] & 0x00ff), Name);
		}
		catch(RuntimeException e){
			return null;
		}
	}

	public byte[] getStorageStyle(){
		byte[] b;
		int    m;
		byte[] data;

		try{
			b = GroupNameWeb.getBytes("UTF8");
		}
		catch(UnsupportedEncodingException e){
			b = GroupNameWeb.getBytes();
		}

		// up to three UTF-8 bytes per character
		m = Math.min((GROUP_NAME_WEB_MAX*3), b.length);
		// Three header bytes plus at most 60 name bytes exactly fill the 63-byte record; any
		// unused tail bytes stay zero.
		data = new byte[63];
		data[0] = (byte)0x00;
		// Only the low 8 bits of the group are stored, so only groups 0 to 255 come back unchanged
		// from getMnetRecord.
		data[1] = (byte)Group;
		data[2] = (byte)m;

		System.arraycopy(b, 0, data, 3, m);

		return data;
	}

	public int getGroup(){
		return(Group);
	}

	public String getGroupNameWeb(){
		return(GroupNameWeb);
	}

	public AttrRecord getAttrRecord(){
		AttrRecord Record = new AttrRecord();

		Record.addElement(new Attr(GROUP, Integer.toString(Group)));
		Record.addElement(new Attr(GROUP_NAME_WEB, GroupNameWeb));

		return Record;
	}

	public static AttrRecord getAttrRecord(String g, String gnw){
		AttrRecord Record = new AttrRecord();

		Record.addElement(new Attr(GROUP, g));
		Record.addElement(new Attr(GROUP_NAME_WEB, gnw));

		return Record;
	}

	/**
	 * Returns the name unchanged when it has at most 20 characters, otherwise null; a null
	 * argument also gives null through the caught exception.
	 */
	public static String checkGroupNameWeb(String gnw){
		try{
			if(gnw.length() > GROUP_NAME_WEB_MAX){
				return null;
			}
			return gnw;
		}
		catch(RuntimeException e){
			return null;
		}
	}

}
