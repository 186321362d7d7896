/*
 * Decodes two raw byte replies from a remote I/O query into a status word and a list of
 * RemoteIORecord entries. Each reply starts with a count byte, followed by fixed-size entries
 * keyed by their first byte. Details entries are 12 bytes and supply a name code; status entries
 * are 3 bytes and supply a 16-bit value. getRemoteIORecord joins the two by entry number, from 1
 * to 100.
 */
package belvinor.openduet.database;

import java.util.Hashtable;

public class AHCRemoteIOUtil {
	public static final int ENABLE_NO_DATA = 0xFF;
	public static final int ENABLE_ERROR = 0xFE;
	public static final int ENABLE_BUSY = 0xFD;
	public static final int ENABLE_MAX = 100;

	public static final String GET_STATUS_OK = "OK";
	public static final String GET_STATUS_BUSY = "BUSY";
	public static final String GET_STATUS_ERROR = "ERROR";

	private byte[] RemoteIODetails;
	private byte[] RemoteIOStatus;

	public AHCRemoteIOUtil(byte[] details, byte[] status) {
		RemoteIODetails = details;
		RemoteIOStatus = status;
	}

	public String getRemoteIOGetStatus() {
		// Byte 0 of the status reply: 0..100 is an entry count and means OK, 0xFF and 0xFD mean
		// BUSY, and anything else, including 0xFE, means ERROR.
		int enable = RemoteIOStatus[0] & 0xFF;
		if (enable >= 0 && enable <= ENABLE_MAX) {
			return GET_STATUS_OK;
		}
		else if (enable == ENABLE_NO_DATA
				|| enable == ENABLE_BUSY) {
			return GET_STATUS_BUSY;
		}
		return GET_STATUS_ERROR;
	}

	public RemoteIORecord[] getRemoteIORecord() {
		Hashtable details = getRemoteIODetails_H();
		Hashtable status = getRemoteIOStatus_H();

		// Sized by the number of details entries; entries numbered outside 1..100, or ones that
		// throw, are never filled, which leaves null slots at the end.
		RemoteIORecord[] responseTable = new RemoteIORecord[details.size()];
		int r = 0;
		
		for (int n=1;n<=ENABLE_MAX;n++) {
			try {
				if (details.containsKey(new Integer(n))) {
					int nameCode = getNameCode((byte[])details.get(new Integer(n)));
					// 65534 marks an entry that has details but no status value.
					int ini_data = 65534;
					if (status.containsKey(new Integer(n))) {
						ini_data = getData((byte[])status.get(new Integer(n)));
					}
					responseTable[r++] = new RemoteIORecord(n, ini_data, nameCode);
				}
			}
			catch (RuntimeException e) {
				continue;
			}
		}
		
		return responseTable;
	}

	private Hashtable getRemoteIODetails_H() {
		Hashtable h = new Hashtable();
		byte[] response = RemoteIODetails;
		int enable = getEnableLength(response);
		
		// Entry i spans bytes i*12+1 to i*12+12, so a count of 3 needs 37 bytes; a shorter array
		// throws and that entry is skipped, and a first byte of 0xFF marks an unused entry.
		for (int i=0;i<enable;i++) {
			try {
				int n = response[i*12+1];
				n &= 0xFF;
				if (n == 0xFF) {continue;}
				byte[] data = new byte[12];
				data[0] = response[i*12+1];
				data[1] = response[i*12+2];
				data[2] = response[i*12+3];
				data[3] = response[i*12+4];
				data[4] = response[i*12+5];
				data[5] = response[i*12+6];
				data[6] = response[i*12+7];
				data[7] = response[i*12+8];
				data[8] = response[i*12+9];
				data[9] = response[i*12+10];
				data[10] = response[i*12+11];
				data[11] = response[i*12+12];
				h.put(new Integer(n), data);
			}
			catch (RuntimeException e) {
				continue;
			}
		}
		
		return h;
	}
	
	private Hashtable getRemoteIOStatus_H() {
		Hashtable h = new Hashtable();
		byte[] response = RemoteIOStatus;
		int enable = getEnableLength(response);
		
		for (int i=0;i<enable;i++) {
			try {
				// Same layout with 3-byte entries, so entry i spans bytes i*3+1 to i*3+3.
				int n = response[i*3+1];
				n &= 0xFF;
				if (n == 0xFF) {continue;}
				byte[] data = new byte[3];
				data[0] = response[i*3+1];
				data[1] = response[i*3+2];
				data[2] = response[i*3+3];
				h.put(new Integer(n), data);
			}
			catch (RuntimeException e) {
				continue;
			}
		}
		
		return h;
	}
	
	/**
	 * Reads bytes 1 and 2 as a big-endian 16-bit value, and the masks undo sign extension, so
	 * 0x12, 0x34 give 4660 and 0xFF, 0xFF give 65535.
	 */
	private int getData(byte[] data) {
		int result = 0;
		
		result |= (data[1]<<8) & 0xFF00;
		result |= (data[2]<<0) & 0x00FF;
		
		return result;
	}
	
	/**
	 * The name code is the last byte of a details entry, read unsigned.
	 */
	private int getNameCode(byte[] data) {
		int result = 0;
		
		result |= (data[11]<<0) & 0x00FF;
		
		return result;
	}
	
	/**
	 * A count byte above 100 means no entries.
	 */
	private static int getEnableLength(byte[] response) {
		int enable = response[0] & 0xFF;
		if (enable >= 0 && enable <= 100) {
			return enable;
		}
		return 0;
	}
}
