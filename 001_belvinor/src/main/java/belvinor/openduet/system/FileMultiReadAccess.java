/*
 * Reads several byte ranges from one file through a single open, giving one byte array per
 * FileMultiParam in the order of the parameter Vector, along with the file's length and
 * last-modified time. Results are stored only when every read succeeds. A missing file returns
 * true and leaves the results unchanged.
 */
package belvinor.openduet.system;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.Vector;

public class FileMultiReadAccess extends FileAccess {
	private String FileName;
	private Vector VecParams;
	private Vector VecData;
	private Long Length;
	private Long Modified;
	
	public FileMultiReadAccess(String Folder, String FileName, Vector VecParams) {
		super(Folder);
		this.FileName = FileName;
		this.VecParams = VecParams;
		this.VecData = null;
		this.Length = null;
		this.Modified = null;
	}

	public boolean access() {
		if (VecParams == null) {
			printParamWarning();
			return false;
		}
		String FiName = createFileName(FileName);
		File fi = new File(FiName);
		if (fi.isFile()) {
		} else {
			return true;
		}
		Long leng = new Long(fi.length());
		Long modi = new Long(fi.lastModified());
		RandomAccessFile input = null;
		try {
			Vector vecData = null;
			input = new RandomAccessFile(FiName, "r");
			vecData = new Vector();
			for (Enumeration em = VecParams.elements(); em.hasMoreElements();) {
				FileMultiParam mpa = (FileMultiParam)em.nextElement();
				int len = mpa.getLen();
				int offset = mpa.getOffset();
				if (offset < 0 || len < 0) {
					printParamWarning();
					vecData.addElement(new byte[0]);
					continue;
				}
				// Bytes available from the offset: for a 100-byte file, offset 90 gives 10, and a
				// length of 20 is then cut to 10; offset 120 gives an empty array.
				int len2 = (int)(leng.longValue() - offset);
				if (len2 <= 0) {
					vecData.addElement(new byte[0]);
					continue;
				}
				// A length of 0 reads to the end of the file.
				if (len != 0) {
					len2 = Math.min(len2, len);
				}
				byte[] bytes = new byte[len2];
				input.seek(offset);
				input.readFully(bytes);
				vecData.addElement(bytes);
			}
			VecData = vecData;
			Length = leng;
			Modified = modi;
			printResult("multi read:", FiName);
			return true;
		} catch (Exception e) {
			printException(e);
			return false;
		} finally {
			// input is still null if opening failed; the resulting exception is caught along with
			// any close error.
			try {
				input.close();
			} catch (Exception e) {
			}
		}
	}
	
	public Vector getVecData() {
		return VecData;
	}
	
	public Long getLength() {
		return Length;
	}
	
	public Long getModified() {
		return Modified;
	}
}
