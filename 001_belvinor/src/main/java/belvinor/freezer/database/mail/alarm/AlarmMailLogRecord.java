/*
 * Records one alarm mail send attempt: the time, send outcome, alarm type, monitoring and
 * detecting addresses, alarm level and alarm code. New records take the current time. They keep
 * the detect address and code only when FAMAlarmType.isOutbreak accepts the alarm. Each record is
 * stored as its own 18-byte array and read back by createList.
 */
package belvinor.freezer.database.mail.alarm;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Vector;

import belvinor.framework.Attribute;
import belvinor.framework.XmlObject;
import belvinor.freezer.control.AlarmMailData;
import belvinor.freezer.database.AddressUtil;
import belvinor.freezer.database.mail.BaseMailLogRecord;
import belvinor.freezer.database.mail.FreezerMailDateTime;

//
// 警報メール履歴
//
class AlarmMailLogRecord extends BaseMailLogRecord {
	// 論理名
	private static final String TAG_NAME = "AlarmMailLogRecord";
	private static final String ALARM_TYPE = "AlarmType";
	private static final String ADDRESS = "Address";
	private static final String DETECT = "Detect";
	private static final String ALARM_LEVEL = "AlarmLevel";
	private static final String ALARM_CODE = "AlarmCode";
	
	// 検出装置無し
	private static final int DETECT_NONE      = 0xFF;
	
	// データ長
	// 警報コード長
	private static final int ALARM_CODE_LEN = 4;
	
	// データ長
	public static final int STORAGE_LEN = 1 + FreezerMailDateTime.STORAGE_LEN
			+ 1 + 1 + 1 + 1 + 1 + 1 + ALARM_CODE_LEN;
	
	// 属性
	private FreezerMailDateTime DateTime;	// 日付
	private int SendStatus;					// 送信結果
	private int AlarmType;					// 警報種別
	private int Address;					// 監視装置
	private int Detect;						// 受信装置
	private int AlarmLevel;					// 警報レベル
	private String AlarmCode;				// 警報コード
	
	//
	// コンストラクタ
	//
	private AlarmMailLogRecord(FreezerMailDateTime dateTime,
							   int sendStatus,
							   int alarmType,
							   int address,
							   int detect,
							   int alarmLevel,
							   String alarmCode) {
		DateTime = dateTime;
		SendStatus = sendStatus;
		AlarmType = alarmType;
		Address = address;
		Detect = detect;
		AlarmLevel = alarmLevel;
		AlarmCode = alarmCode;
	}
	
	//
	// コンストラクタ
	//
	public AlarmMailLogRecord(int sendStatus,
							  AlarmMailData data) {
		this(FreezerMailDateTime.now(),
			 sendStatus,
			 data.getAlarmType(),
			 data.getAddress(),
			 changeDetect(data),
			 data.getAlarmLevel(),
			 changeAlarmCode(data));
	}
	
	//
	// Detect検出
	//
	private static int changeDetect(AlarmMailData data) {
		if (FAMAlarmType.isOutbreak(data)) {
			return data.getDetectAddress();
		}
		return DETECT_NONE;
	}
	
	//
	// AlarmCode検出
	//
	private static String changeAlarmCode(AlarmMailData data) {
		if (FAMAlarmType.isOutbreak(data)) {
			return data.getAlarmCode();
		}
		// A non-outbreak alarm stores an empty code, written with a length byte of 0.
		return "";
	}
	
	//
	// List作成
	//
	public static Vector createList(Vector data) {
		Vector v = new Vector();
		if (data == null) {
			return v;
		}
		
		try {
			Enumeration enu = data.elements();
			while (enu.hasMoreElements()) {
				// Each Vector element is a separate record array, whereas the route and subject
				// lists pack all records into one array.
				byte[] b = (byte[])enu.nextElement();
				
				// 読み取り
				AlarmMailLogRecord obj = createRecord(new ByteArrayInputStream(b));
				if (obj == null) {
					// A bad record is skipped and reading moves on to the next element. A runtime
					// exception, such as from a non-byte[] element, ends the loop but keeps the
					// records already read.
					continue;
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
	private static AlarmMailLogRecord createRecord(ByteArrayInputStream in) {
		try {
			// 区切り文字判定
			int len = in.read();
			if (len != 0x00) {
				return null;
			}
			
			// b leaves out the marker, so each index below is one less than in getStorageStyle;
			// for example, b[7] is stored byte 8.
			byte[] b = new byte[STORAGE_LEN - 1];
			
			len = in.read(b, 0, b.length);
			if (len != b.length) {
				return null;
			}
			
			// 日時
			FreezerMailDateTime dateTime = FreezerMailDateTime.createDateTime(b);
			
			// 各種
			int sendStatus = (((int)b[ 7]) << 0) & 0x000000FF;
			int alarmType  = (((int)b[ 8]) << 0) & 0x000000FF;
			int address    = (((int)b[ 9]) << 0) & 0x000000FF;
			int detect     = (((int)b[10]) << 0) & 0x000000FF;
			int alarmLevel = (((int)b[11]) << 0) & 0x000000FF;
			
			// 警報コード
			len = (((int)b[12]) << 0) & 0x000000FF;
			// Clamping to 4 stops a corrupt length byte from reading past the code field.
			len = Math.min(ALARM_CODE_LEN, len);
			
			String alarmCode = null;
			try {
				// 7 + 6 = 13, because the seven date bytes, the five single-byte fields and the
				// length byte all come before the code.
				alarmCode = new String(b, 7 + 6, len, "ASCII");
			}
				
			catch (UnsupportedEncodingException e) {
				alarmCode = new String(b, 7 + 6, len);
			}
			
			return new AlarmMailLogRecord(dateTime,
										  sendStatus,
										  alarmType,
										  address,
										  detect,
										  alarmLevel,
										  alarmCode);
		}
			
		catch (RuntimeException e) {
			return null;
		}
	}
	
	//
	// 保存形式出力
	//
	public byte[] getStorageStyle() {
		// AlarmCode
		byte[] b = null;
		
		try {
			b = AlarmCode.getBytes("ASCII");
		}
			
		catch (UnsupportedEncodingException e) {
			b = AlarmCode.getBytes();
		}
		
		// Codes longer than 4 bytes are cut to 4, and shorter ones leave zero padding.
		int len = Math.min(ALARM_CODE_LEN, b.length);
		
		// DateTime
		byte[] buf1 = DateTime.getStorageStyle();
		
		// 作成
		byte[] buf = new byte[STORAGE_LEN];
		
		buf[0] = (byte)0x00;
		
		System.arraycopy(buf1, 0, buf, 1, buf1.length);
		
		// Each int keeps only its low 8 bits. For example, DETECT_NONE 0xFF is stored as byte -1
		// and reads back as 255 after masking.
		buf[ 8] = (byte)SendStatus;
		buf[ 9] = (byte)AlarmType;
		buf[10] = (byte)Address;
		buf[11] = (byte)Detect;
		buf[12] = (byte)AlarmLevel;
		
		buf[13] = (byte)len;
		System.arraycopy(b, 0, buf, 14, len);
		
		return buf;
	}
	
	//
	// XMLオブジェクト出力
	//
	public XmlObject toXmlObject() {
		// The element starts with the six date attributes, and the other attributes follow.
		XmlObject obj = DateTime.toXmlObject(TAG_NAME);
		
		obj.addAttribute(new Attribute(SEND_STATUS,
									   changeSendStatus(SendStatus)));
		
		obj.addAttribute(new Attribute(ALARM_TYPE,
									   FAMAlarmType.changeAlarmType(AlarmType)));
		
		obj.addAttribute(new Attribute(ADDRESS,
									   changeAddress(Address)));
		
		obj.addAttribute(new Attribute(DETECT,
									   changeAddress(Detect)));
		
		obj.addAttribute(new Attribute(ALARM_LEVEL,
									   FAMAlarmLevel.changeAlarmLevel(AlarmLevel)));
		
		obj.addAttribute(new Attribute(ALARM_CODE,
									   AlarmCode));
		
		return obj;
	}
	
	//
	// 番号変換
	//
	private static String changeAddress(int address) {
		// 正常
		if (AddressUtil.checkAddress(address)) {
			return Integer.toString(address);
		}
		
		return "";
	}
}
