/*
 * Replaces the payload of an existing frame in a ring-buffer file while keeping that frame's
 * stored sequence number; nothing is appended. The frame is chosen by an index counted from the
 * oldest frame. While the file is still growing that index is the physical position. Once the file
 * is full, the oldest frame is located by the break in the sequence numbers and the index is
 * counted on from there with wraparound. The file must already exist and contain enough frames.
 */
package belvinor.openduet.system;

import java.io.File;
import java.io.RandomAccessFile;

/**
  Random write file class
*/
public class FileRandomWriteUpdateAccess extends FileRandomAccess {
	/** A name of file for access */
	private String FileName;
	/**
	 * Logical frame index, where 0 is the oldest frame.
	 */
	private int WriteIndex;
	/** Written data */
	private byte[] Data;
	private int FrameLen;
	private int FrameNum;
	/**
		コンストラクタ
		@param dataDir 日付別データ格納フォルダ
		@param fileName 書き込みファイル名
		@param index 書き込みindex
		@param b 書き込みデータ
		@param frameLen 1フレームあたりのデータ・サイズ
		@param frameNum フレーム数
	*/
	public FileRandomWriteUpdateAccess(String dataDir, String fileName, int index, byte[] b, int frameLen, int frameNum) {
		super(dataDir);
		FileName = fileName;
		WriteIndex = index;
		Data = b;
		FrameLen = frameLen;
		FrameNum = frameNum;
	}
	/**
		コンストラクタ
		@param fileName 書き込みファイル名
		@param index 書き込みindex
		@param b 書き込みデータ
		@param frameLen 1フレームあたりのデータ・サイズ
		@param frameNum フレーム数
	*/
	public FileRandomWriteUpdateAccess(String fileName, int index, byte[] b, int frameLen, int frameNum) {
		this(null, fileName, index, b, frameLen, frameNum);
	}
	/**
		ランダムアップライト（最新ＩＮＤＥＸ制御）
	*/
	public boolean access() {
		int sumlen;
		int loglen;
		if (Data == null || Data.length == 0 || FrameLen < 1 || FrameNum < 2) {
			printParamWarning();
			return false;
		}
		if (WriteIndex >= FrameNum) {
			printParamWarning();
			return false;
		}
		if (Data.length != FrameLen) {
			printParamWarning();
			return false;
		}
		int framelen = FrameLen + 2;
		sumlen = framelen * FrameNum;
		String fileName = createFileName(FileName);
		File file = new File(fileName);
		// Unlike the read classes, a missing file is a failure here, because there is no frame to
		// update.
		if (!file.isFile()) {	// ファイルが存在しない場合は処理しない
			return false;
		}
		loglen = (int)file.length();
		int slocp = WriteIndex * framelen;
		// Rejects an index beyond the frames on disk; e.g. WriteIndex 3 needs at least 4 frames.
		if (loglen < slocp + framelen) {
			return false;
		}
		if (loglen % framelen != 0) {		// Warning
			printWarning(fileName + " " + loglen + "%" + framelen);
			return false;
		} else if (loglen > sumlen) {		// Warning
			printWarning(fileName + " " + loglen + ">" + sumlen);
			return false;
		} else if (loglen < sumlen) {		// バッファが満杯でない（常時）
			RandomAccessFile raf = null;
			try {
				raf = new RandomAccessFile(fileName, "rw");
				raf.seek(slocp);
				// The current sequence is read and written back with the new payload, so the
				// numbering that the other classes rely on stays unchanged.
				short si = raf.readShort(); //sequence index

				raf.seek(slocp);
				raf.write(change(si, Data));
				printResult("random write up:", fileName);
				return true;
			} catch (Exception exception) {
				printException(exception);
			} finally {
				try { raf.close(); } catch (Exception ex) { ; }
			}
		} else if (loglen == sumlen) {	// 最大長に達した（常時）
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
					if ((lastSeq != Short.MAX_VALUE || seq_c != 0) && lastSeq + 1 != seq_c) {
						// Here startLoc is a frame index rather than a byte offset: the oldest
						// frame, or 0 if there is no break.
						startLoc = i;
						break;
					}
					lastSeq = seq_c;
				}

				slocp = (startLoc + WriteIndex);
				// Wraps around the ring: with FrameNum 5, startLoc 2 and WriteIndex 4, the sum 6
				// becomes frame 1, the newest.
				if (slocp >= FrameNum) { slocp -= FrameNum; }
				slocp *= framelen;
				raf.seek(slocp);
				short si = raf.readShort(); //sequence index

				raf.seek(slocp);
				raf.write(change(si, Data));
				printResult("random write up:", fileName);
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
