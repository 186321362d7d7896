/*
 * Maps each alarm level to a mail subject text, and converts lists of these between XML and a
 * packed byte form. XML input must give a valid AlarmLevel and a MailSubject of at most 40
 * characters. Otherwise an error is reported to XmlError and the child is skipped. Byte input is
 * read as fixed 123-byte records until the data ends or a record is malformed. getMailSubject
 * returns the first subject whose level matches.
 */
package belvinor.freezer.database.mail.alarm;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Vector;

import belvinor.framework.Attribute;
import belvinor.framework.XmlError;
import belvinor.framework.XmlObject;

//
// 件名
//
class AlarmMailSubjectRecord {
	// 論理名
	private static final String TAG_NAME = "AlarmMailSubjectRecord";
	private static final String ALARM_LEVEL = "AlarmLevel";
	private static final String MAIL_SUBJECT = "MailSubject";
	
	// データ長
	// 件名長
	private static final int MAIL_SUBJECT_LEN = 40;
	
	// データ長
	private static final int STORAGE_LEN = 1 + 1 + 1 + 3 * MAIL_SUBJECT_LEN;
	
	// 属性
	private int AlarmLevel;
	private String MailSubject;
	
	//
	// コンストラクタ
	//
	private AlarmMailSubjectRecord(int alarmLevel,
								   String mailSubject) {
		AlarmLevel = alarmLevel;
		MailSubject = mailSubject;
	}
	
	//
	// 件名チェック
	//
	private static boolean checkMailSubject(String mailSubject) {
		if (mailSubject == null) {
			return false;
		}
		
		// 長さ管理
		if (mailSubject.length() <= MAIL_SUBJECT_LEN) {
			return true;
		}
		
		return false;
	}
	
	//
	// List作成
	//
	public static Vector createList(XmlObject obj, XmlError error) {
		Vector v = new Vector();
		
		Enumeration children = obj.getChildren();
		while (children.hasMoreElements()) {
			XmlObject child = (XmlObject)children.nextElement();
			
			String alarmLevelStr = null;
			String mailSubject = null;
			Enumeration enu = child.getAttribute();
			while (enu.hasMoreElements()) {
				Attribute o = (Attribute)enu.nextElement();
				String name = o.getName();
				String value = o.getValue();
				
				// 警報レベル
				if (ALARM_LEVEL.equals(name)) {
					alarmLevelStr = value;
				}
				
				// 件名
				else if (MAIL_SUBJECT.equals(name)) {
					mailSubject = value;
				}
				
				// 上記以外の論理名
				else {
					error.addError(child, name, "0101");
				}
			}
			
			// アラームレベル問題
			if (alarmLevelStr == null) {
				error.addError(child, ALARM_LEVEL, "0102");
				// The level is checked before the subject, so a child gets at most one 0102, 0202
				// or 0201 error, besides any 0101 errors.
				continue;
			}
			
			// Accepts "1" to "4", or "COMMUNICATION", which returns 255.
			Integer alarmLevel = FAMAlarmLevel.checkAlarmLevel(alarmLevelStr);
			if (alarmLevel == null) {
				error.addError(child, ALARM_LEVEL, alarmLevelStr, "0202");
				continue;
			}
			
			// 件名問題
			if (mailSubject == null) {
				error.addError(child, MAIL_SUBJECT, "0102");
				continue;
			}
			
			if (!checkMailSubject(mailSubject)) {
				error.addError(child, MAIL_SUBJECT, mailSubject, "0201");
				continue;
			}
			
			// 保存
			v.addElement(new AlarmMailSubjectRecord(alarmLevel.intValue(),
													mailSubject));
		}
		
		return v;
	}
	
	//
	// List作成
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
				AlarmMailSubjectRecord obj = createRecord(in);
				if (obj == null) {
					// The first malformed or short record stops the reading, and earlier records
					// are kept.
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
	private static AlarmMailSubjectRecord createRecord(ByteArrayInputStream in) {
		try {
			// 区切り文字判定
			int len = in.read();
			if (len != 0x00) {
				return null;
			}
			
			byte[] b = new byte[STORAGE_LEN - 1];
			
			len = in.read(b, 0, b.length);
			if (len != b.length) {
				return null;
			}
			
			// アラームレベル
			int alarmLevel = (((int)b[0]) >> 0) & 0x000000FF;
			
			// 件名
			len = (((int)b[1]) >> 0) & 0x000000FF;
			// Clamping to 120 keeps decoding inside the subject field.
			len = Math.min(3 * MAIL_SUBJECT_LEN, len);
			
			String mailSubject = null;
			
			try {
				mailSubject = new String(b, 2, len, "UTF8");
			}
				
			catch (UnsupportedEncodingException e) {
				mailSubject = new String(b, 2, len);
			}
			
			return new AlarmMailSubjectRecord(alarmLevel,
											  mailSubject);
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
			AlarmMailSubjectRecord obj = (AlarmMailSubjectRecord)enu.nextElement();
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
			b = MailSubject.getBytes("UTF8");
		}
			
		catch (UnsupportedEncodingException e) {
			b = MailSubject.getBytes();
		}
		
		int len = Math.min(3 * MAIL_SUBJECT_LEN, b.length);
		
		byte buf[] = new byte[STORAGE_LEN];
		
		buf[0] = (byte)0x00;
		
		buf[1] = (byte)AlarmLevel;
		
		// The length is at most 120, which fits in a byte and reads back unchanged after masking.
		buf[2] = (byte)len;
		System.arraycopy(b, 0, buf, 3, len);
		
		return buf;
	}
	
	//
	// XMLオブジェクト出力
	//
	public XmlObject toXmlObject() {
		XmlObject obj = new XmlObject(TAG_NAME);
		
		// Level 255 is written as COMMUNICATION, which is the same text checkAlarmLevel accepts.
		obj.addAttribute(new Attribute(ALARM_LEVEL, FAMAlarmLevel.changeAlarmLevel(AlarmLevel)));
		obj.addAttribute(new Attribute(MAIL_SUBJECT, MailSubject));
		
		return obj;
	}
	
	//
	// 件名出力
	//
	public static String getMailSubject(int alarmLevel, Vector v) {
		// Returns an empty string when no record has the level, including when the Vector is
		// empty.
		Enumeration enu = v.elements();
		while (enu.hasMoreElements()) {
			AlarmMailSubjectRecord obj = (AlarmMailSubjectRecord)enu.nextElement();
			
			if (alarmLevel == obj.AlarmLevel) {
				return obj.MailSubject;
			}
		}
		
		// 無し
		return "";
	}
}
