/*
 * Adds one frame to a ring-buffer file, or overwrites the oldest frame once the file already holds
 * FrameNum frames. Each frame is a 2-byte sequence followed by a FrameLen payload, written as
 * change(sequence, Data). Sequences rise by one per write and wrap from Short.MAX_VALUE to 0,
 * which is the numbering the read classes use to find the oldest and newest frames.
 */
package belvinor.openduet.system;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;

/**
  Random write file class
*/
public class FileRandomWriteAccess extends FileRandomAccess {
	/** A name of file for access */
	private String FileName;
	/** Written data */
	private byte[] Data;
	private int FrameLen;
	private int FrameNum;
	/**
		コンストラクタ
		@param dataDir 日付別データ格納フォルダ
		@param fileName 書き込みファイル名
		@param b 書き込みデータ
		@param frameLen 1フレームあたりのデータ・サイズ
		@param frameNum フレーム数
	*/
	public FileRandomWriteAccess(String dataDir, String fileName, byte[] b, int frameLen, int frameNum) {
		super(dataDir);
		FileName = fileName;
		Data = b;
		FrameLen = frameLen;
		FrameNum = frameNum;
	}
	/**
		コンストラクタ
		@param fileName 書き込みファイル名
		@param b 書き込みデータ
		@param frameLen 1フレームあたりのデータ・サイズ
		@param frameNum フレーム数
	*/
	public FileRandomWriteAccess(String fileName, byte[] b, int frameLen, int frameNum) {
		this(null, fileName, b, frameLen, frameNum);
	}

	/**
		ランダムライト（最新ＩＮＤＥＸ制御）
	*/
	public boolean access() {
		int sumlen;
		int loglen;
		if (Data == null || Data.length == 0 || FrameLen < 1 || FrameNum < 2) {
			printParamWarning();
			return false;
		}
		// Data must fill exactly one frame payload.
		if (Data.length != FrameLen) {
			printParamWarning();
			return false;
		}
		int framelen = FrameLen + 2;
		short sequence;		
		sumlen = framelen * FrameNum;
		String fileName = createFileName(FileName);
		File file = new File(fileName);
		mkdir(file);
		// File.length() reports 0 for a missing file, so a new file takes the append path below
		// and starts at sequence 0.
		loglen = (int)file.length();
		if (loglen % framelen != 0) {		// Warning
			printWarning(fileName + " " + loglen + "%" + framelen);
			return false;
		} else if (loglen > sumlen) {		// Warning
			printWarning(fileName + " " + loglen + ">" + sumlen);
			return false;
		} else if (loglen < sumlen) {		// バッファが満杯でない（常時）
			// While the file is growing, the sequence equals the frame's position: a 24-byte file
			// with 12-byte frames gets sequence 2.
			sequence = (short) (loglen/framelen);
			FileOutputStream fos = null;
			try {
				// Opened in append mode so earlier frames stay untouched.
				fos = new FileOutputStream(fileName, true);
				fos.write(change(sequence, Data));
				fos.flush();
				printResult("random write:", fileName);
				return true;
			} catch (Exception exception) {
				printException(exception);
			} finally {
				try { fos.close(); } catch (Exception ex) { ; }
			}
		} else if (loglen == sumlen) {	// 最大長に達した（時々、ローテーション発生）
			RandomAccessFile raf = null;
			try {
				raf = new RandomAccessFile(fileName, "rw");
				raf.seek(0);
				short lastSeq = raf.readShort();
				int startLoc = 0;
				for (int i = 1; i < FrameNum; i++) {
					int seekloc = framelen * i;
					raf.seek(seekloc);
					short seq_c = raf.readShort(); //current sequence index
					// Stops at the first sequence that breaks the +1 run; that frame is the oldest
					// and is overwritten. With no break, startLoc stays 0 and the first frame is
					// overwritten.
					if ((lastSeq != Short.MAX_VALUE || seq_c != 0) && lastSeq + 1 != seq_c) {
						startLoc = seekloc;
						break;
					}
					lastSeq = seq_c;
				}
				// E.g. sequences 5,6,2,3,4 stop at frame 2 with lastSeq 6, so sequence 7 is
				// written at byte 24.
				if (lastSeq == Short.MAX_VALUE) {
					sequence = 0;
				} else {
					sequence = (short)(lastSeq + 1);
				}
				raf.seek(startLoc);
				raf.write(change(sequence, Data));
				printResult("random write:", fileName);
				return true;
			} catch (Exception exception) {
				printException(exception);
			} finally {
				try { raf.close(); } catch (Exception ex) { ; }
			}
		}
		return false;
	}
}
