/*
 * Offset and length of one read for FileMultiReadAccess, where a length of 0 means up to the end
 * of the file.
 */
package belvinor.openduet.system;

public class FileMultiParam {
	private int Offset;
	private int Len;
	
	public FileMultiParam(int Offset, int Len) {
		this.Offset = Offset;
		this.Len = Len;
	}
	
	public int getOffset() {
		return Offset;
	}
	
	public int getLen() {
		return Len;
	}
}
