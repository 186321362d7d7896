/*
 * Reads a ring-buffer file as a list of frame payloads, oldest first. On disk each frame is a
 * 2-byte sequence number followed by FrameLen data bytes, and the file holds at most FrameNum
 * frames. access() first checks the file length against that layout. While the file is still
 * growing it reads the frames in order; once the file is full it finds where the sequence numbers
 * break and rotates the list so the oldest frame comes first. Callers run access() and then take
 * the result from getVecData().
 */
package belvinor.openduet.system;

import java.io.File;
import java.io.FileInputStream;
import java.io.RandomAccessFile;
import java.util.Vector;

/**
  Random read file class
*/
public class FileRandomReadAccess extends FileRandomAccess {
	/** A name of file for access */
	private String FileName;
	private int FrameLen;
	private int FrameNum;
	/**
	 * Frame payloads with the sequence bytes stripped; null until a successful access().
	 */
	private Vector VecData;
	/**
		コンストラクタ
		@param dataDir 日付別データ格納フォルダ
		@param fileName 読み出しファイル名
		@param frameLen 1フレームあたりのデータ・サイズ
		@param frameNum フレーム数
	*/
	public FileRandomReadAccess(String dataDir, String fileName, int frameLen, int frameNum) {
		super(dataDir);
		FileName = fileName;
		FrameLen = frameLen;
		FrameNum = frameNum;
		VecData = null;
	}
	/**
		コンストラクタ
		@param fileName 読み出しファイル名
		@param frameLen 1フレームあたりのデータ・サイズ
		@param frameNum フレーム数
	*/
	public FileRandomReadAccess(String fileName, int frameLen, int frameNum) {
		this(null, fileName, frameLen, frameNum);
	}

	/**
		ランダムリード法
	*/
	public boolean access() {
		int loglen;
		int sumlen;
		if (FrameLen < 1 || FrameNum < 2) {
			printParamWarning();
			return false;
		}
		String fileName = createFileName(FileName);
		File file = new File(fileName);
		if (!file.isFile()) {
			// A missing file is not an error: access() returns true and VecData keeps whatever it
			// held before.
			return true;
		}
		// Each frame carries a 2-byte sequence in front of its payload, e.g. FrameLen 10 gives
		// 12-byte frames.
		int framelen = FrameLen + 2; 		// frame size
		sumlen = framelen * FrameNum;
		loglen = (int)file.length();
		// A length that is not a whole number of frames, or that exceeds FrameNum frames, is
		// rejected before any read.
		if (loglen % framelen != 0) {		// Warning
			printWarning(fileName + " " + loglen + "%" + framelen);
			return false;
		} else if (loglen > sumlen) {		// Warning
			printWarning(fileName + " " + loglen + ">" + sumlen);
			return false;
		} else if (loglen < sumlen) {		// バッファが満杯でない（常時）
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(fileName);
				Vector vec = new Vector();
				int cnt = loglen/framelen;
				for (int i = 0; i < cnt; i++) {
					byte[] si = new byte[2]; //sequence index
					// A short read ends access() with false and leaves VecData unchanged.
					if (fis.read(si) != si.length) { return false; }
					byte[] b = new byte[FrameLen];
					if (fis.read(b) != b.length) { return false; }
					vec.addElement(b);
				}
				VecData = vec;
				printResult("random read:", fileName);
				return true;
			} catch (Exception exception) {
				printException(exception);
			} finally {
				try { fis.close(); } catch (Exception ex) { ; }
			}
		} else if (loglen == sumlen) {	// 最大長に達した（時々、ローテーション発生）

			RandomAccessFile raf = null;
			try {
				raf = new RandomAccessFile(fileName, "r");
				raf.seek(0);
				Vector elementV = new Vector();
				short lastSeq = raf.readShort();
				byte[] b = new byte[FrameLen];
				raf.readFully(b);
				elementV.addElement(b);
				int startLoc = 0;
				for (int i = 1; i < FrameNum; i++) {
					int seekloc = framelen * i;
					raf.seek(seekloc);
					short sequence = raf.readShort(); //sequence index
					b = new byte[FrameLen];
					raf.readFully(b);
					elementV.addElement(b);
					// Short.MAX_VALUE followed by 0 counts as continuous, so wraparound is not a
					// break; any other gap marks a frame the writer overwrote after the file
					// filled, which is where the oldest data begins.
					if ((lastSeq != Short.MAX_VALUE || sequence != 0) && lastSeq + 1 != sequence) {
						// Keeps the last break found; e.g. sequences 5,6,2,3,4 give startLoc 2,
						// and with no break it stays 0.
						startLoc = i;
					}
					lastSeq = sequence;
				}
				// 最古のフレームが先頭になるように並べ替える
				for (int i = startLoc; i > 0; i--) {
					// Each pass moves the head element to the tail, so with startLoc 2 the order
					// 5,6,2,3,4 becomes 2,3,4,5,6.
					Object o = elementV.firstElement();
					elementV.removeElementAt(0);
					elementV.addElement(o);
				}
				VecData = elementV;
				printResult("random read:", fileName);
				return true;
			} catch (Exception exception) {
				printException(exception);
			} finally {
				try { raf.close(); } catch (Exception ex) { ; }
			}
		}
		return false;
	}
	/**	
		ファイルデータ取得
		@return  ファイル・データ
	*/
	public Vector getVecData() {
		return VecData;
	}
}
