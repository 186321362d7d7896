/*
 * Base for random-access operations that prefix data with a two-byte status. change puts the
 * status high byte first, so status 0x1234 with data {5} gives {0x12, 0x34, 5}.
 */
package belvinor.openduet.system;

public abstract class FileRandomAccess extends FileAccess {
	protected static final int ST_LEN = 2;
	
	public FileRandomAccess(String Folder) {
		super(Folder);
	}
	
	protected static byte[] change(short status, byte[] data) {
		byte[] newData = new byte[ST_LEN + data.length];
		System.arraycopy(data, 0, newData, ST_LEN, data.length);
		newData[0] = (byte)((status & 0xFF00) >>> 8);
		newData[1] = (byte)((status & 0x00FF) >>> 0);
		return newData;
	}
}
