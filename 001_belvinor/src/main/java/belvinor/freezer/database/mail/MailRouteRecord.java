/*
 * Represents one mail recipient address and converts lists of addresses between XML, a packed byte
 * form and a String array. XML input is validated, problems are reported to XmlError, and repeated
 * addresses are dropped. Byte input is read as fixed 62-byte records until the data ends or a
 * record is malformed. getStorageStyle(Vector) writes the form that createList(byte[]) reads back.
 */
package belvinor.freezer.database.mail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Vector;

import belvinor.framework.Attribute;
import belvinor.framework.XmlError;
import belvinor.framework.XmlObject;

//
// 宛先
//
public class MailRouteRecord {
	// 論理名
	private static final String TAG_NAME = "MailRouteRecord";
	private static final String SEND_ADDRESS = "SendAddress";
	
	// データ長
	// アドレス長
	private static final int SEND_ADDRESS_MIN = 1;
	private static final int SEND_ADDRESS_MAX = 60;
	
	// データ長
	private static final int STORAGE_LEN = 2 + SEND_ADDRESS_MAX;
	
	// 属性
	private String SendAddress;
	
	//
	// コンストラクタ
	//
	private MailRouteRecord(String sendAddress) {
		SendAddress = sendAddress;
	}
	
	//
	// アドレスチェック
	//
	private static String checkSendAddress(String sendAddress) {
		if (sendAddress == null) {
			return null;
		}
		
		// 長さ管理
		if (sendAddress.length() < SEND_ADDRESS_MIN
				|| sendAddress.length() > SEND_ADDRESS_MAX) {
			return null;
		}
		
		return sendAddress;
	}
	
	//
	// 宛先リスト作成
	//
	public static Vector createList(XmlObject obj, XmlError error) {
		Vector v = new Vector();
		
		Enumeration children = obj.getChildren();
		while (children.hasMoreElements()) {
			XmlObject child = (XmlObject)children.nextElement();
			
			String buf = null;
			Enumeration enu = child.getAttribute();
			while (enu.hasMoreElements()) {
				Attribute o = (Attribute)enu.nextElement();
				String name = o.getName();
				String value = o.getValue();
				
				// 送信アドレス
				if (SEND_ADDRESS.equals(name)) {
					buf = value;
				}
				
				// 上記以外の論理名
				else {
					// An unknown attribute name is reported as 0101 but does not stop the child
					// from being kept.
					error.addError(child, name, "0101");
				}
			}
			
			// 送信アドレス問題
			if (buf == null) {
				// A child without SendAddress is reported as 0102 and skipped.
				error.addError(child, SEND_ADDRESS, "0102");
				continue;
			}
			String sendAddress = checkSendAddress(buf);
			if (sendAddress == null) {
				// A length outside 1..60 is reported as 0201 with the offending value, and the
				// child is skipped.
				error.addError(child, SEND_ADDRESS, buf, "0201");
				continue;
			}
			
			// 保存
			MailRouteRecord obj2 = new MailRouteRecord(sendAddress);
			
			// Duplicates are found by exact, case-sensitive comparison and skipped without an
			// error.
			if (same(v, obj2)) {
				continue;
			}
			
			v.addElement(obj2);
		}
		
		return v;
	}
	
	//
	// 宛先リスト作成
	//
	public static Vector createList(byte[] b) {
		Vector v = new Vector();
		
		if (b == null) {
			return v;
		}
		
		// データ無し
		if (b.length == 0) {
			return v;
		}
		
		try {
			ByteArrayInputStream in = new ByteArrayInputStream(b);
			
			// 全データ未読み取り
			while (in.available() > 0) {
				// 読み取り
				MailRouteRecord obj = createRecord(in);
				if (obj == null) {
					// The first malformed or short record ends the scan. Records read before it
					// are kept, and any trailing bytes are ignored.
					break;
				}
				
				// 保存
				v.addElement(obj);
			}
		}
		
		catch (RuntimeException ignored) {
		}
		
		return v;
	}
	
	//
	// 読み取り
	//
	private static MailRouteRecord createRecord(ByteArrayInputStream in) {
		try {
			// 区切り文字判定
			int len = in.read();
			// Every record must begin with 0x00. Any other byte, or -1 at the end of the stream,
			// rejects the record.
			if (len != 0x00) {
				return null;
			}
			
			byte[] b = new byte[STORAGE_LEN - 1];
			
			len = in.read(b, 0, b.length);
			if (len != b.length) {
				return null;
			}
			
			// 送信アドレス
			len = (((int)b[0]) >> 0) & 0x000000FF;
			len = Math.min(SEND_ADDRESS_MAX, len);
			
			String sendAddress = null;
			
			try {
				sendAddress = new String(b, 1, len, "ASCII");
			}
				
			catch (UnsupportedEncodingException e) {
				sendAddress = new String(b, 1, len);
			}
			
			return new MailRouteRecord(sendAddress);
		}
			
		catch (RuntimeException e) {
			return null;
		}
	}
	
	//
	// 保存形式出力
	//
	public static byte[] getStorageStyle(Vector v) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		
		Enumeration enu = v.elements();
		while (enu.hasMoreElements()) {
			MailRouteRecord obj = (MailRouteRecord)enu.nextElement();
			byte[] b = obj.getStorageStyle();
			out.write(b, 0, b.length);
		}
		
		return out.toByteArray();
	}
	
	//
	// 保存形式出力
	//
	private byte[] getStorageStyle() {
		byte[] b = null;
		
		try {
			b = SendAddress.getBytes("ASCII");
		}
			
		catch (UnsupportedEncodingException e) {
			b = SendAddress.getBytes();
		}
		
		// Addresses longer than 60 bytes are cut short. Unused bytes stay zero, which keeps every
		// record the same size.
		int len = Math.min(SEND_ADDRESS_MAX, b.length);
		
		byte buf[] = new byte[STORAGE_LEN];
		
		buf[0] = (byte)0x00;
		
		buf[1] = (byte)len;
		System.arraycopy(b, 0, buf, 2, len);
		
		return buf;
	}
	
	//
	// 同一検索補助
	//
	private static boolean same(MailRouteRecord obj1, MailRouteRecord obj2) {
		// 両方nullなら同じ
		if (obj1 == null && obj2 == null) {
			return true;
		}
		
		// 両方nullでないなら比較必要
		if (obj1 != null && obj2 != null) {
		}
		
		// 片方nullなら違う
		else {
			return false;
		}
		
		if (!obj1.SendAddress.equals(obj2.SendAddress)) {
			return false;
		}
		
		return true;
	}
	
	//
	// 同一検索
	//
	private static boolean same(Vector v, MailRouteRecord obj2) {
		try {
			Enumeration enu = v.elements();
			// This is a linear scan, so building a list of n addresses takes O(n²) comparisons.
			while (enu.hasMoreElements()) {
				MailRouteRecord obj1 = (MailRouteRecord)enu.nextElement();
				
				if (same(obj1, obj2)) {
					return true;
				}
			}
		}
		
		catch (RuntimeException ignored) {
		}
		
		return false;
	}
	
	//
	// XMLオブジェクト出力
	//
	public XmlObject toXmlObject() {
		XmlObject obj = new XmlObject(TAG_NAME);
		
		obj.addAttribute(new Attribute(SEND_ADDRESS, SendAddress));
		
		return obj;
	}
	
	//
	// List出力
	//
	public static String[] getSendAddress(Vector v) {
		// The array has one slot per record, in Vector order.
		String[] rt = new String[v.size()];
		
		for (int i = 0; i < rt.length; i++) {
			MailRouteRecord obj = (MailRouteRecord)v.elementAt(i);
			rt[i] = obj.SendAddress;
		}
		
		return rt;
	}
}
