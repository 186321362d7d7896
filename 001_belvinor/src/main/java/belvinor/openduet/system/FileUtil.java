package belvinor.openduet.system;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import belvinor.openduet.database.Attr;
import belvinor.openduet.database.AttrRecord;

/**
  Storage format of backup files.
  An AttrRecord is stored as a 4-byte entry count followed by the name and the value of each Attr;
  a Vector of Strings is stored as a 4-byte element count followed by each element. Every string
  is a 4-byte byte length (-1 for null) followed by its UTF-8 bytes. All numbers are big-endian.
  Example: a record with Attr("A","1") is 00 00 00 01 / 00 00 00 01 41 / 00 00 00 01 31.
*/
public class FileUtil {
	/** Character set of stored strings */
	private static final String ENCODING = "UTF-8";

	private FileUtil() {
	}

	/**
		保存形式からAttrRecordへの変換
		@param data 保存形式のデータ
		@return AttrRecord（読み出せない場合はnull）
	*/
	public static AttrRecord changeAttrRecord(byte[] data) {
		if (data == null) {
			return null;
		}
		try {
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
			// Eight bytes is the smallest entry, two 4-byte length fields with null or empty
			// strings. This caps a corrupt count at what the data could hold.
			int count = readCount(in, 8);
			AttrRecord record = new AttrRecord();
			for (int i = 0; i < count; i++) {
				Attr attr = new Attr();
				attr.name = readString(in);
				attr.val = readString(in);
				record.addElement(attr);
			}
			// Bytes left over mean the data is not in this format.
			if (in.available() != 0) {
				return null;
			}
			return record;
		} catch (IOException e) {
			return null;
		}
	}

	/**
		AttrRecordから保存形式への変換
		@param record 変換するAttrRecord（要素はAttr）
		@return 保存形式のデータ
	*/
	public static byte[] changeAttrRecord(AttrRecord record) {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bos);
			int count = record.size();
			out.writeInt(count);
			for (int i = 0; i < count; i++) {
				// An element that is not an Attr throws ClassCastException, which this catch does
				// not handle.
				Attr attr = (Attr) record.elementAt(i);
				writeString(out, attr.name);
				writeString(out, attr.val);
			}
			out.flush();
			return bos.toByteArray();
		} catch (IOException e) {
			// Writing to memory does not fail.
			throw new RuntimeException(e.toString());
		}
	}

	/**
		保存形式からVectorへの変換
		@param data 保存形式のデータ
		@return 要素がString（またはnull）のVector（読み出せない場合はnull）
	*/
	public static Vector changeVector(byte[] data) {
		if (data == null) {
			return null;
		}
		try {
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
			// Each element takes at least one 4-byte length field. The cap also limits the
			// capacity passed to new Vector(count).
			int count = readCount(in, 4);
			Vector vector = new Vector(count);
			for (int i = 0; i < count; i++) {
				vector.addElement(readString(in));
			}
			if (in.available() != 0) {
				return null;
			}
			return vector;
		} catch (IOException e) {
			return null;
		}
	}

	/**
		Vectorから保存形式への変換
		@param vector 変換するVector（要素はString、nullも可）
		@return 保存形式のデータ
	*/
	public static byte[] changeVector(Vector vector) {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bos);
			int count = vector.size();
			out.writeInt(count);
			for (int i = 0; i < count; i++) {
				writeString(out, (String) vector.elementAt(i));
			}
			out.flush();
			return bos.toByteArray();
		} catch (IOException e) {
			throw new RuntimeException(e.toString());
		}
	}

	/**
	 * Reads an entry count; a count that the remaining bytes cannot hold, at minBytes per entry,
	 * is rejected.
	 */
	private static int readCount(DataInputStream in, int minBytes) throws IOException {
		int count = in.readInt();
		// For a ByteArrayInputStream, available() is exactly the bytes left. Dividing avoids the
		// int overflow that count * minBytes could reach.
		if (count < 0 || count > in.available() / minBytes) {
			throw new IOException("count " + count);
		}
		return count;
	}

	private static String readString(DataInputStream in) throws IOException {
		int len = in.readInt();
		if (len == -1) {
			return null;
		}
		// The length is checked before the array is allocated, so a corrupt length cannot request
		// a huge buffer. -1 is handled above and any other negative is rejected.
		if (len < 0 || len > in.available()) {
			throw new IOException("length " + len);
		}
		byte[] b = new byte[len];
		in.readFully(b);
		return new String(b, ENCODING);
	}

	private static void writeString(DataOutputStream out, String str) throws IOException {
		if (str == null) {
			out.writeInt(-1);
			return;
		}
		// The stored length is in bytes, not characters: "é" is one char but 2 UTF-8 bytes.
		byte[] b = str.getBytes(ENCODING);
		out.writeInt(b.length);
		out.write(b);
	}
}
