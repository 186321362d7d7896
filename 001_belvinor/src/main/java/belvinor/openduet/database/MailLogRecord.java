/*
 * Holds one alarm event together with whether it was an outbreak or a recovery and whether its
 * notification mail was sent. getStorageStyle appends those two flags to the parent record's
 * bytes, and getMailLogRecord rebuilds a record from version 0 or version 1 bytes, returning null
 * on short, unknown or malformed input. getAttrRecord turns the record into named attributes for
 * an XML packet, and getMailData renders the mail body in Japanese or English. A record built from
 * an alarm starts as not sent, and setSendStatus updates it once delivery is known.
 */
package belvinor.openduet.database;

import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MailLogRecord extends AlarmBaseRecord implements Serializable {

	private boolean AlarmType;			// 異常種別(true:警報発生 false:警報解除)

	/**
	 * Written as one byte (1 or 0) after the parent's bytes and shown as OK or NG in the attribute
	 * record.
	 */
	private boolean SendStatus;			// 送信ステータス(true:送信OK false:送信NG)

	public static final String MAIL_LOG_RECORD = "MailLogRecord";
	/**
	 * ALARM_TYPE and SEND_STATUS double as attribute names in getAttrRecord.
	 */
	public static final String ALARM_TYPE = "AlarmType";
	public static final String SEND_STATUS = "SendStatus";

	/**
	 * The string forms are what getAlarmType and getSendStatus return; their boolean twins are the
	 * field values compared against.
	 */
	public final static String ALARM_TYPE_OUTBREAK_S = "OUTBREAK";
	public final static boolean ALARM_TYPE_OUTBREAK = true;
	public final static String ALARM_TYPE_RECOVER_S = "RECOVER";
	public final static boolean ALARM_TYPE_RECOVER = false;
	public final static String SEND_STATUS_OK_S = "OK";
	public final static boolean SEND_STATUS_OK = true;
	public final static String SEND_STATUS_NG_S = "NG";
	public final static boolean SEND_STATUS_NG = false;

	/**
	 * Total byte counts per storage version: one version byte plus the 21 or 22 payload bytes
	 * getMailLogRecord reads after it.
	 */
	public final static int STORAGE_LEN_0 = 22;
	public final static int STORAGE_LEN_1 = 23;

	// *********************************************************************************************
	// メンバメソッド
	// *********************************************************************************************

	/**
	 * アラーム情報から生成します。
	 * @param alarmBaseRecord 元となるアラーム情報
	 * @param alarmType アラーム種別
	 */
	public MailLogRecord(AlarmBaseRecord alarmBaseRecord, boolean alarmType){
		// Copies the alarm fields through the parent constructor; the send status starts NG until
		// setSendStatus reports the outcome.
		super(alarmBaseRecord);
		this.AlarmType = alarmType;
		this.SendStatus = SEND_STATUS_NG;
	}
	
	/**
	 * 生成のみ行います。
	 * @param locationID 物件名
	 * @param priorityLevel 異常発生元グループ
	 * @param detect 物理アドレス(om)
	 * @param address 物理アドレス(心臓部)
	 * @param alarmCode 異常コード
	 * @param dateTime 発生日時
	 * @param alarmType 異常種別
	 * @param sendStatus 送信ステータス
	 */
	private MailLogRecord(String locationID,
				   int priorityLevel,
				   int detect,
				   int address,
				   int alarmCode,
				   Calendar dateTime,
				   boolean alarmType,
				   boolean sendStatus){
		// Called only by getMailLogRecord, to restore a stored record together with its saved send
		// status.
		super(locationID, priorityLevel, detect, address, alarmCode, dateTime);
		this.AlarmType = alarmType;
		this.SendStatus = sendStatus;
	}
	
	/**
	 * 指定の入力ストリームからメールログレコードを読み込み生成して返します。
	 * @param bais 入力ストリーム
	 * @return 生成したメールログレコード。生成に失敗した場合はnullを返します。
	 */
	public static MailLogRecord getMailLogRecord(ByteArrayInputStream bais) {
		try {
			// StorageStyleVersionパート
			int storageStyleVersion = bais.read();

			switch (storageStyleVersion) {
			case 0:
				// 0バージョンの変換
	 			// 0. パート
				{
		 			// Version 0 payload after the version byte: [0] name length, [1..] name, [7]
		 			// priority, [8] detect, [9-10] address, [11] code, [12-13] year, [14] month,
		 			// [15] day, [16-18] hour, minute and second, [19] alarm type, [20] send
		 			// status.
		 			final int part_0_len = 21;
		 			byte[] part_0_work = new byte[part_0_len];
		 			// A short read means the record is truncated, so null is returned instead of
		 			// parsing partial data.
		 			if ( bais.read(part_0_work, 0, part_0_work.length) != part_0_work.length) {
		 				return null;
		 			}

					// 0. 物件名パート
		 			String locationID = null;
		 			// Masking with 0xff reads the length as 0 to 255; a length over 20 runs past
		 			// the buffer, so the String constructor throws and the outer catch returns
		 			// null.
		 			final int part_0_locationID_len = (int)(part_0_work[0] & 0x00ff);
		 			try {
		 				locationID = new String(part_0_work, 1, part_0_locationID_len, "ASCII");
		 			}
		 			catch (java.io.UnsupportedEncodingException e) {
		 				locationID = new String(part_0_work, 1, part_0_locationID_len);
		 			}

					// 0. 異常発生元グループパート
		 			final int part_0_priorityLevel = (int)(part_0_work[7] & 0x00ff);

					// 0. 物理アドレスパート(OM)
		 			final int part_0_detect = (int)(part_0_work[8] & 0x00ff);

					// 0. 物理アドレスパート(心臓部)
		 			int part_0_address = 0;
		 			// Big-endian 16-bit value: bytes 0x01 and 0x2C give 256 + 44 = 300. The masks
		 			// remove the sign extension of Java's signed bytes.
		 			part_0_address |= ((int)(part_0_work[9]  << 8) & 0xff00);
		 			part_0_address |= ((int)(part_0_work[10] << 0) & 0x00ff);

					// 0. 異常コードパート
		 			final int part_0_alarmCode = (int)(part_0_work[11] & 0x00ff);

					// 0. 発生日時パート
		 			int part_0_year = 0;
		 			part_0_year |= ((int)(part_0_work[12]  << 8) & 0xff00);
		 			part_0_year |= ((int)(part_0_work[13] << 0) & 0x00ff);
		 			// Stored months run 1 to 12; subtracting 1 gives Calendar's 0-based month, and
		 			// getAttrRecord adds the 1 back.
		 			final int part_0_month = ((int)(part_0_work[14] & 0x00ff))-1;
		 			final int part_0_date = (int)(part_0_work[15] & 0x00ff);
		 			final int part_0_hour = (int)(part_0_work[16] & 0x00ff);
		 			final int part_0_minute = (int)(part_0_work[17] & 0x00ff);
		 			final int part_0_second = (int)(part_0_work[18] & 0x00ff);

		 			// set() replaces only the fields it is given, so the milliseconds keep the
		 			// current time's value; the default time zone applies.
		 			Calendar part_0_dateTime = Calendar.getInstance();
		 			part_0_dateTime.set(part_0_year, part_0_month, part_0_date, 
		 					part_0_hour, part_0_minute, part_0_second);

					// 0. 異常種別パート
		 			boolean part_0_alarmType = false;
		 			// Any nonzero byte counts as true, not only the 1 that getStorageStyle writes.
		 			if (part_0_work[19] != 0){
		 				part_0_alarmType = true;
		 			}

					// 0. 送信ステータスパート
		 			boolean part_0_sendStatus = false;
		 			if (part_0_work[20] != 0){
		 				part_0_sendStatus = true;
		 			}

					return new MailLogRecord(locationID,
							part_0_priorityLevel,
							part_0_detect,
							part_0_address,
							part_0_alarmCode,
							part_0_dateTime,
							part_0_alarmType,
							part_0_sendStatus);
				}
			case 1:
				// 1. パート
				{
		 			// Version 1 reads one byte more than version 0 but uses the same offsets; the
		 			// extra byte at index 21 goes into no field.
		 			final int part_1_len = 22;
		 			byte[] part_1_work = new byte[part_1_len];
		 			if ( bais.read(part_1_work, 0, part_1_work.length) != part_1_work.length) {
		 				return null;
		 			}

					// 1. 物件名パート
		 			String locationID = null;
		 			final int part_1_locationID_len = (int)(part_1_work[0] & 0x00ff);
		 			try {
		 				locationID = new String(part_1_work, 1, part_1_locationID_len, "ASCII");
		 			}
		 			catch (java.io.UnsupportedEncodingException e) {
		 				locationID = new String(part_1_work, 1, part_1_locationID_len);
		 			}

					// 1. 異常発生元グループパート
		 			final int part_1_priorityLevel = (int)(part_1_work[7] & 0x00ff);

					// 1. 物理アドレスパート(OM)
		 			final int part_1_detect = (int)(part_1_work[8] & 0x00ff);

					// 1. 物理アドレスパート(心臓部)
		 			int part_1_address = 0;
		 			part_1_address |= ((int)(part_1_work[9]  << 8) & 0xff00);
		 			part_1_address |= ((int)(part_1_work[10] << 0) & 0x00ff);

					// 1. 異常コードパート
		 			final int part_1_alarmCode = (int)(part_1_work[11] & 0x00ff);

					// 1. 発生日時パート
		 			int part_1_year = 0;
		 			part_1_year |= ((int)(part_1_work[12]  << 8) & 0xff00);
		 			part_1_year |= ((int)(part_1_work[13] << 0) & 0x00ff);
		 			final int part_1_month = ((int)(part_1_work[14] & 0x00ff))-1;
		 			final int part_1_date = (int)(part_1_work[15] & 0x00ff);
		 			final int part_1_hour = (int)(part_1_work[16] & 0x00ff);
		 			final int part_1_minute = (int)(part_1_work[17] & 0x00ff);
		 			final int part_1_second = (int)(part_1_work[18] & 0x00ff);

		 			Calendar part_1_dateTime = Calendar.getInstance();
		 			part_1_dateTime.set(part_1_year, part_1_month, part_1_date, 
		 					part_1_hour, part_1_minute, part_1_second);

					// 1. 異常種別パート
		 			boolean part_1_alarmType = false;
		 			if (part_1_work[19] != 0){
		 				part_1_alarmType = true;
		 			}

					// 1. 送信ステータスパート
		 			boolean part_1_sendStatus = false;
		 			if (part_1_work[20] != 0){
		 				part_1_sendStatus = true;
		 			}

					return new MailLogRecord(locationID,
							part_1_priorityLevel,
							part_1_detect,
							part_1_address,
							part_1_alarmCode,
							part_1_dateTime,
							part_1_alarmType,
							part_1_sendStatus);
				}
			// Any other version, including -1 from an empty stream, gives null.
			default:
				// 未知バージョン
				return null;
			}
		}
		catch (RuntimeException e) {
			// 生成失敗
			return null;
		}
	}

	/**
	 * メールログレコードをストレージ用データに変換して返します。
	 * @return ストレージ用データ。
	 */
	public byte[] getStorageStyle() {
		/**
		 * 0. StorageStyleVersion(1) + super
		 * 
		 * 1. 異常種別(1) + 送信ステータス(1)
		 */
		
		byte[] superStyle = super.getStorageStyle();
		
		// Layout is the parent's bytes, then alarm type, then send status, then one byte left as
		// zero. If the parent returns 20 bytes, the total is 23, matching STORAGE_LEN_1 and the
		// payload offsets 19 and 20 that the reader uses.
		byte[] styles = new byte[1 + superStyle.length + 1 + 1];
		
		System.arraycopy(superStyle, 0, styles, 0, superStyle.length);
		
		// Overwrites the first byte copied from the parent with this class's format version 1, so
		// case 1 is chosen when the record is read back.
		styles[0] = 1;	// StorageStyleVersion
		
		styles[0 + superStyle.length] = 
			(byte)(AlarmType == true ? 1 : 0);

		styles[1 + superStyle.length] = 
			(byte)(SendStatus == true ? 1 : 0);

		return styles;
	}
	
	/**
	 * 異常種別を表示用の文字列に変換して返します。
	 * @return 異常種別の表示文字列
	 */
	private String getAlarmType(){
		if(AlarmType == ALARM_TYPE_OUTBREAK){
			return ALARM_TYPE_OUTBREAK_S;
		}else{
			return ALARM_TYPE_RECOVER_S;
		}
	}
	
	/**
	 * 送信ステータスを表示用の文字列に変換して返します。
	 * @return 送信ステータスの表示文字列
	 */
	private String getSendStatus(){
		if(SendStatus == SEND_STATUS_OK){
			return SEND_STATUS_OK_S;
		}else{
			return SEND_STATUS_NG_S;
		}
	}

	/**
	 * 送信ステータスを設定します。
	 * @param sendStatus 送信ステータス
	 */
	public void setSendStatus(boolean sendStatus) {
		this.SendStatus = sendStatus;
	}

	/**
	 * XMLパケットに転送する用の属性レコードを生成して返します。
	 * @param index 属性に含める# ＜ファイル内の何番目を示しているかを指定します。
	 * @return 生成した属性レコード
	 */
	public AttrRecord getAttrRecord(int index) {
		AttrRecord attrRecord = new AttrRecord();

		// Index is whatever the caller passes; the record itself stores no position.
		attrRecord.addElement(new Attr("Index", Integer.toString(index)));

		attrRecord.addElement(new Attr("LocationID", getLocationID()));
		attrRecord.addElement(new Attr("Address", Integer.toString(getAddress())));
		attrRecord.addElement(new Attr("Detect", Integer.toString(getDetect())));
		attrRecord.addElement(new Attr(ALARM_TYPE, getAlarmType()));
		
		attrRecord.addElement(new Attr("PriorityLevel", Integer.toString(getPriorityLevel())));
		// Same CodeToString call with width 4 as in getMailData, so the alarm code reads the same
		// in both outputs.
		attrRecord.addElement(new Attr("AlarmCode", CodeToString(getAlarmCode(), 4)));
		attrRecord.addElement(new Attr("Year", Integer.toString(getDateTime().get(Calendar.YEAR))));
		// Calendar months are 0-based, so adding 1 restores the stored 1-to-12 value.
		attrRecord.addElement(new Attr("Month", Integer.toString(getDateTime().get(Calendar.MONTH)+1)));
		attrRecord.addElement(new Attr("Day", Integer.toString(getDateTime().get(Calendar.DAY_OF_MONTH))));
		attrRecord.addElement(new Attr("Hour", Integer.toString(getDateTime().get(Calendar.HOUR_OF_DAY))));
		attrRecord.addElement(new Attr("Minute", Integer.toString(getDateTime().get(Calendar.MINUTE))));
		attrRecord.addElement(new Attr("Second", Integer.toString(getDateTime().get(Calendar.SECOND))));
		attrRecord.addElement(new Attr(SEND_STATUS, getSendStatus()));

		attrRecord.trimToSize();
		return attrRecord;
	}
	
	/**
	 * メール送信用のデータを生成します。
	 * @param systemName システム名
	 * @param dateFormat 日付の表示フォーマットIndex番号
	 * @return 生成したメール送信用のデータ
	 */
	public String getMailData( String systemName, String dateFormat){
		// Both language branches build the same five lines in the same order: system name with
		// location, timestamp, error source, alarm code and status; the last line has no trailing
		// newline.
		StringBuffer mailData = new StringBuffer();

		if(OdVersion.JAPANESE){
			mailData.append( "物件名：");
			mailData.append( systemName );
			mailData.append( "(" + getLocationID() + ")\n");

			mailData.append( "発生日時：");
			// The date part comes from TrendUtil for the given format index, and the time is
			// always 24-hour HH:mm:ss in the JVM default time zone.
			String format = TrendUtil.getDateFormat(dateFormat) +" HH:mm:ss";
			SimpleDateFormat formatter = new SimpleDateFormat(format);
			mailData.append( formatter.format( getDateTime().getTime() ) );

			mailData.append( "\n");
			mailData.append( "異常発生元：");
			// For priority level 3 the source is PLC plus a number: detect 0 or 201 to 250 prints
			// the address alone (PLC12), and any other detect prints detect-address (detect 5,
			// address 12 gives PLC5-12). Other levels print the address through CodeToString with
			// width 3.
			if ( getPriorityLevel() == 3 ) {
				mailData.append( "PLC");
				int address = getAddress();
				int detect  = getDetect();
				if (( detect ==  0 ) || ( ( 201 <= detect ) && ( 250 >= detect ) ) ) {
					mailData.append( address + "\n" );
				} else {
					mailData.append( detect + "-" + address + "\n" );
				}
			} else {
				mailData.append( CodeToString(getAddress(), 3) + "\n" );
			}
			mailData.append( "異常コード：");
			mailData.append( CodeToString( getAlarmCode(), 4) + "\n");

			mailData.append( "状態:" );
			// The status word follows AlarmType: occurrence for true, recovery for false.
			if(true == AlarmType){
				mailData.append( "発生" );
			}else{
				mailData.append( "復旧" );
			}
		}else{
			mailData.append( "From:");
			mailData.append( systemName );
			mailData.append( "(" + getLocationID() + ")\n");

			mailData.append( "Date:");
			String format = TrendUtil.getDateFormat(dateFormat) +" HH:mm:ss";
			SimpleDateFormat formatter = new SimpleDateFormat(format);
			mailData.append( formatter.format( getDateTime().getTime() ) );

			mailData.append( "\n");
			mailData.append( "Error unit:");
			// Same source rule as the Japanese branch; the two branches must stay in step when
			// either is changed.
			if ( getPriorityLevel() == 3 ) {
				mailData.append( "PLC");
				int address = getAddress();
				int detect  = getDetect();
				if (( detect ==  0 ) || ( ( 201 <= detect ) && ( 250 >= detect ) ) ) {
					mailData.append( address + "\n" );
				} else {
					mailData.append( detect + "-" + address + "\n" );
				}
			} else {
				mailData.append( CodeToString(getAddress(), 3) + "\n" );
			}
			mailData.append( "Error code:");
			mailData.append( CodeToString( getAlarmCode(), 4) + "\n");

			mailData.append( "Status:" );
			if(true == AlarmType){
				mailData.append( "Occurrence" );
			}else{
				mailData.append( "Recovery" );
			}
		}

		return mailData.toString();
	}
}
