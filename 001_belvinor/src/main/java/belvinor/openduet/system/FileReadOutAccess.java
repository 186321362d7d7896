/*
 * Streams a whole file into a caller-supplied OutputStream in chunks of at most BufferSize bytes,
 * or of the full file length when BufferSize is 0 or less. An optional interceptor is told the
 * resolved name and length before any bytes are copied. A missing file counts as success and
 * nothing is written. The output stream is flushed but left open.
 */
package belvinor.openduet.system;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;

/**
  Read file class
*/
public class FileReadOutAccess extends FileAccess {
	/** A name of file for access */
	private String FileName;
	private OutputStream Out;
	private int BufferSize;
	private FileReadOutAccessInterceptor Interceptor;

	public FileReadOutAccess(String dataDir, String fileName, OutputStream out, int bufSize) {
		super(dataDir);
		FileName = fileName;
		Out = out;
		BufferSize = bufSize;
		Interceptor = null;
	}
	public void setInterceptor(FileReadOutAccessInterceptor interceptor) {
		Interceptor = interceptor;
	}
	public boolean access() {
		if (Out == null) {
			printParamWarning();
			return false;
		}
		boolean norm = false;
		FileInputStream fis = null;
		try {
			String fileName = createFileName(FileName);
			File file = new File(fileName);
			if (!file.isFile()) {
				norm = true;
				return norm;
			}
			long len = file.length();
			// Runs even for an empty file, but not for a missing one.
			if (Interceptor != null) { Interceptor.beforeOut(fileName, len); }
			if (len == 0) {
				norm = true;
				return norm;
			}
			int bufSize = (int)len;
			// E.g. a 5000-byte file with BufferSize 1024 is copied through a 1024-byte buffer in
			// five reads.
			if (BufferSize > 0) { bufSize = Math.min((int)len, BufferSize); }
			byte[] b = new byte[bufSize];
			fis = new FileInputStream(fileName);
			int r = 0;
			while ((r = fis.read(b)) >= 0) {
				Out.write(b, 0, r);
			}
			Out.flush();
			norm = true;
			printResult("read out:", fileName);
			return norm;
		} catch (Exception exception) {
			printException(exception);
		} finally {
			if (fis != null) { try { fis.close(); } catch (Exception ex) { ; } }
		}
		return false;
	}
}
