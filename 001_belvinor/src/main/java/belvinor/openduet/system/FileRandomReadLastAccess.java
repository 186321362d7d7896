/*
 * Returns only the newest frame payload from a ring-buffer file in which each frame is a 2-byte
 * sequence followed by a FrameLen-byte payload, up to FrameNum frames. While the file is still
 * growing, the newest frame is simply the last one. Once the file is full, the sequence numbers
 * are walked from frame 0 until they stop rising by one, and the frame just before that break is
 * the newest. getData() returns the payload after a successful access().
 */
package belvinor.openduet.system;

import java.io.File;
import java.io.FileInputStream;
import java.io.RandomAccessFile;

/**
  Random read file class
*/
public class FileRandomReadLastAccess extends FileRandomAccess {
	/** A name of file for access */
	private String FileName;
	private int FrameLen;
	private int FrameNum;
	/**
	 * Newest payload without its sequence bytes; null until a successful access().
	 */
	private byte[] Data;
	/**
		コンストラクタ
		@param dataDir 日付別データ格納フォルダ
		@param fileName 読み出しファイル名
		@param frameLen 1フレームあたりのデータ・サイズ
		@param frameNum フレーム数
	*/
	public FileRandomReadLastAccess(String dataDir, String fileName, int frameLen, int frameNum) {
		super(dataDir);
		FileName = fileName;
		FrameLen = frameLen;
		FrameNum = frameNum;
		Data = null;
	}
	/**
		コンストラクタ
		@param fileName 読み出しファイル名
		@param frameLen 1フレームあたりのデータ・サイズ
		@param frameNum フレーム数
	*/
	public FileRandomReadLastAccess(String fileName, int frameLen, int frameNum) {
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
			// A missing file counts as success and Data is left as it was.
			return true;
		}
		int framelen = FrameLen + 2; 		// frame size
		sumlen = framelen * FrameNum;
		loglen = (int)file.length();
		if (loglen % framelen != 0) {		// Warning
			printWarning(fileName + " " + loglen + "%" + framelen);
			return false;
		} else if (loglen > sumlen) {		// Warning
			printWarning(fileName + " " + loglen + ">" + sumlen);
			return false;
		} else if (loglen < sumlen) {		// バッファが満杯でない（常時）
			FileInputStream fis = null;
			try {
				// Byte offset of the last frame; e.g. FrameLen 10 and a 36-byte file give 36 - 12
				// = 24.
				int startLoc = loglen - framelen;
				fis = new FileInputStream(fileName);
				if (startLoc != 0) { fis.skip(startLoc); }
				byte[] si = new byte[2]; //sequence index
				if (fis.read(si) != si.length) { return false; }
				byte[] b = new byte[FrameLen];
				if (fis.read(b) != b.length) { return false; }
				Data = b;
				printResult("random read last:", fileName);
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
				short lastSeq = raf.readShort();
				int lastSeqLoc = 0;
				for (int i = 1; i < FrameNum; i++) {
					int seekloc = framelen * i;
					raf.seek(seekloc);
					short sequence = raf.readShort(); //sequence index
					// The first frame that does not continue the run from frame 0 is the oldest,
					// so the walk stops there; MAX_VALUE followed by 0 counts as continuous.
					if ((lastSeq != Short.MAX_VALUE || sequence != 0) && lastSeq + 1 != sequence) {
						break;
					}
					lastSeq = sequence;
					// E.g. sequences 5,6,2,3,4 with 12-byte frames stop at frame 2, leaving
					// lastSeqLoc 12, the frame holding sequence 6; with no break it ends at the
					// final frame.
					lastSeqLoc = seekloc;
				}
				// Adding 2 skips the sequence so only the payload is read.
				raf.seek(lastSeqLoc + 2);
				byte[] b = new byte[FrameLen];
				raf.readFully(b);
				Data = b;
				printResult("random read last:", fileName);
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
	public byte[] getData() {
		return Data;
	}
}
