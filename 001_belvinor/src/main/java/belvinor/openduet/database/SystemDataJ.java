/*
 * Holds one site's system settings as fields: location, notification targets, demand and sensor
 * addresses, mail transfer and display formats. The constructor fills them with region-dependent
 * defaults, which are then overwritten by name. Values arrive as name/value string pairs, one at a
 * time through set(String,String) or in bulk from an AttrRecord. Each pair is checked by a
 * matching private check method before it replaces the field; a rejected value keeps the old one
 * and yields an error code. get and getAttrRecord turn the fields back into strings under the same
 * names. The SMTP and POP host names are resolved through DnsClient on first use and cached, and
 * changing a DNS server or a host name drops the matching cached address.
 */
package belvinor.openduet.database;

import java.util.Enumeration;

import belvinor.openduet.communication.DnsClient;

//=====================================================================================
// システムデータ
//=====================================================================================
class SystemDataJ implements SystemDataJTb, SystemDataJValTb
{

	//-----------------------------------
	// 定数
	//-----------------------------------
	private final static String ERROR_CODE_0101 = "0101";
	/**
	 * Returned by set: 0201 when a value fails a length, number-range or address-format check, and
	 * 0202 when it is not one of a fixed set of keywords; 0101 above marks an attribute name set
	 * does not recognise.
	 */
	private final static String ERROR_CODE_0201 = "0201";
	private final static String ERROR_CODE_0202 = "0202";

	//-----------------------------------
	// メンバ
	//-----------------------------------
	private String		LocationID;			// 拠点ID
	private String		Name;				// 設置場所
	private String		SystemMode;			// システムモード

	private String		IPPowerCount;		// パワーカウンタ通知先IPアドレス
	/**
	 * Port fields hold numbers already range-checked by set; get and getAttrRecord convert them
	 * back to decimal strings with Integer.toString.
	 */
	private int			PortPowerCount;		// 〃ポート
	/**
	 * Kept within 1 to 32 by checkWhmNo; the default is 1.
	 */
	private int			WhmNo;				// 積算電力計No.
	private String		IPIoNotify;			// I/O通知先IPアドレス
	private int			PortIoNotify;		// 〃ポート
	private String		IPDemand;			// デマンド通知先IPアドレス
	private int			PortDemand;			// 〃ポート
	private String		DemandUnit;			// デマンド測定単位
	/**
	 * Either empty or a string accepted by changeMCpAdrs, such as "2-15-3" or "01-4".
	 */
	private String		MCpAdrs;			// 演算値デマンドデバイスアドレス

	private String		IPDemandG50;		// G50のIPアドレス
	/**
	 * Either empty or a string accepted by changeOutTempAdrs, such as "04-1", "201-2" or "3-12-1".
	 */
	private String		OutTempAdrs;		// 外気温度センサデバイスアドレス

	private String		DNSPri;				// プライマリDNS
	private String		DNSSec;				// セカンダリDNS
	private String		LocalAddress;		// 送信元メールアドレス
	private String		MailRoute;			// メール経路
	private String		SmtpServer;			// SMTPサーバ
	private int			PortNo;				// ポートNo.(SMTP)
	private String		SmtpEncryption;		// 暗号化(SMTP)
	private String		SmtpAuth;			// 認証(SMTP)
	private String		PopServer;			// POPサーバ
	private int			PopPortNo;			// ポートNo.(POP)
	private String		PopUser;			// ユーザ名
	private String		PopPass;			// パスワード
	/**
	 * Kept within 1 to 60 by checkPopInterval, while PopIntervalMin below is kept within 1 to
	 * 3600.
	 */
	private int			PopInterval;		// 間隔
	private int			PopIntervalMin;		// 間隔(分)
	private String		MailTitle;			// 件名

	private String		ShortName;			// 略称の表示・非表示
	private String		DateFormat;			// 日付フォーマット
	private String		TimeFormat;			// 時刻フォーマット
	private String		RoomTemp;			// 室内温度を表示するか、しないか
	private String		PressUnit;			// 蒸気圧力の単位
	private String		Occupancy;			// 人感センサを表示するか、しないか
	private String		Brightness;			// 明暗センサを表示するか、しないか
	private String		RoomHumidity;		// 室内絶対湿度を表示するか、しないか
	/**
	 * Only 1, 2 or 5 are ever stored through set; the default is 5.
	 */
	private int			TrendInterval;		// トレンド周期
	private String		DecimalPoint;		// 小数点記号
	private String		CSVSeparator;		// CSV区切り記号

	private String		HoldType;			// ホールド種別

	private String		OcScheduleSwForce;	// 占有スケジュール状態を無視するか

	//-----------------------------------
	// SMTPアドレス(DNS解決結果のキャッシュ)
	//-----------------------------------
	private String SmtpAddress = null;

	//-----------------------------------
	// POPアドレス(DNS解決結果のキャッシュ)
	//-----------------------------------
	private String PopAddress = null;

	//-----------------------------------
	// コンストラクタ
	//-----------------------------------
	public SystemDataJ()
	{
		// 米国用か、日本用か
		boolean JAPANESE = OdVersion.JAPANESE;
		// If both flags were true, DateFormat and TimeFormat take the Japanese values because that
		// branch is tested first, while PressUnit still becomes PSI since it tests only
		// NorthAmerica.
		boolean NorthAmerica = OdVersion.NorthAmerica;

		// UKと日本では値が異なるものがある
		LocationID		= "000001";
		// Every default assigned in this constructor passes its own check method, so the values of
		// a freshly built object would be accepted again by set.
		Name			= "";
		SystemMode		= "MASTER";
		IPPowerCount	= "";
		PortPowerCount	= 49152;
		WhmNo			= 1;
		IPIoNotify		= "";
		PortIoNotify	= 49154;
		IPDemand 		= "";
		PortDemand		= 49153;
		DemandUnit		= "";
		MCpAdrs			= "";
		IPDemandG50		= "";
		OutTempAdrs		= "";
		DNSPri			= "";
		DNSSec			= "";
		LocalAddress	= "";
		MailRoute		= "LAN";
		SmtpServer		= "";
		PortNo			= 25;
		SmtpEncryption	= "NONE";
		SmtpAuth		= "DISABLE";
		PopServer		= "";
		PopPortNo		= 110;
		PopUser			= "";
		PopPass			= "";
		PopInterval		= 1;
		PopIntervalMin	= 10;
		MailTitle		= "";

		if(JAPANESE)
			ShortName	= "ON";
		else
			ShortName	= "OFF";

		if(JAPANESE)
		{
			DateFormat	= "YYYYMMDD";
			TimeFormat	= "24";
		}
		else if(NorthAmerica)
		{
			DateFormat	= "MMDDYYYY";
			TimeFormat	= "12";
		}
		else
		{
			DateFormat	= "DDMMYYYY";
			TimeFormat	= "24";
		}

		RoomTemp		= "SHOW_ALWAYS";

		// 北米とそれ以外では値が異なる
		if(NorthAmerica)
			PressUnit	= "PSI";
		else
			PressUnit	= "MPA";

		Occupancy		= "OCCUPIEDONLY";

		Brightness		= "OFF";

		if(JAPANESE)
			RoomHumidity= "OFF";
		else
			RoomHumidity= "ON";

		TrendInterval	= 5;
		DecimalPoint	= "DOT";
		CSVSeparator	= "COMMA";
		HoldType = "NORMAL";
		OcScheduleSwForce = "OFF";
		// Clears both cached resolved addresses, so the first getSmtpAddress or getPopAddress call
		// performs a DNS lookup.
		resetSmtpPopAddress();
	}

	public SystemDataJ(AttrRecord attrRecord)
	{
		// Defaults are applied first, so any attribute missing from the record, or rejected by its
		// check, keeps its default value.
		this();
		set(attrRecord);
	}

//---------------------------------------------------------------------x
// データの設定
//---------------------------------------------------------------------x
	private void set(AttrRecord attrRecord)
	{
		// Return codes from the per-attribute set are not examined, so an unknown name or invalid
		// value is skipped and the loop moves on. A RuntimeException, such as a ClassCastException
		// when an element is not an Attr, ends the loop, and attributes applied before it stay
		// applied.
		try{
			Enumeration enumeration = attrRecord.elements();
			while(enumeration.hasMoreElements())
			{
				Attr attr = (Attr)enumeration.nextElement();
				set(attr.getAttrName(), attr.getAttrVal());
			}
		}catch(RuntimeException e){
		}
	}

	/**
	 * Dispatches on the exact, case-sensitive attribute name and returns null on success; on
	 * failure the field is unchanged. For example, set("WhmNo","40") gives 0201 because only 1 to
	 * 32 is allowed, set("SystemMode","master") gives 0202 because only upper-case MASTER or SLAVE
	 * match, and a null name gives 0101.
	 */
	public String set(String AttrName, String attrVal)
	{
		if("LocationID".equals(AttrName))
		{
			if(!checkLocationID(attrVal))
				return ERROR_CODE_0201;
			LocationID = attrVal;
		}
		else if("Name".equals(AttrName))
		{
			if(!checkName(attrVal))
				return ERROR_CODE_0201;
			Name = attrVal;
		}
		else if("SystemMode".equals(AttrName))
		{
			if(!checkSystemMode(attrVal))
				return ERROR_CODE_0202;
			SystemMode = attrVal;
		}
		else if("IPPowerCount".equals(AttrName))
		{
			if(!checkIP(attrVal))
				return ERROR_CODE_0201;
			IPPowerCount = attrVal;
		}
		else if("PortPowerCount".equals(AttrName))
		{
			// checkPort both validates and converts, returning the parsed value or null; "70000"
			// or "abc" give null and therefore 0201.
			Integer tmpInt = checkPort(attrVal);
			if(tmpInt == null)
				return ERROR_CODE_0201;
			PortPowerCount = tmpInt.intValue();
		}
		else if("WhmNo".equals(AttrName))
		{
			Integer tmpInt = checkWhmNo(attrVal);
			if(tmpInt == null)
				return ERROR_CODE_0201;
			WhmNo = tmpInt.intValue();
		}
		else if("IPIoNotify".equals(AttrName))
		{
			if(!checkIP(attrVal))
				return ERROR_CODE_0201;
			IPIoNotify = attrVal;
		}
		else if("PortIoNotify".equals(AttrName))
		{
			Integer tmpInt = checkPort(attrVal);
			if(tmpInt == null)
				return ERROR_CODE_0201;
			PortIoNotify = tmpInt.intValue();
		}
		else if("IPDemand".equals(AttrName))
		{
			if(!checkIP(attrVal))
				return ERROR_CODE_0201;
			IPDemand = attrVal;
		}
		else if("PortDemand".equals(AttrName))
		{
			Integer tmpInt = checkPort(attrVal);
			if(tmpInt == null)
				return ERROR_CODE_0201;
			PortDemand = tmpInt.intValue();
		}
		else if("DemandUnit".equals(AttrName))
		{
			if(!checkDemandUnit(attrVal))
				return ERROR_CODE_0202;
			DemandUnit = attrVal;
		}
		else if("MCpAdrs".equals(AttrName))
		{
			if(!checkMCpAdrs(attrVal))
				return ERROR_CODE_0201;
			MCpAdrs = attrVal;
		}
		else if("IPDemandG50".equals(AttrName))
		{
			if(!checkIP(attrVal))
				return ERROR_CODE_0201;
			IPDemandG50 = attrVal;
		}
		else if("OutTempAdrs".equals(AttrName))
		{
			if(!checkOutTempAdrs(attrVal))
				return ERROR_CODE_0201;
			OutTempAdrs = attrVal;
		}

		else if("DNSPri".equals(AttrName))
		{
			if(!checkIP(attrVal))
				return ERROR_CODE_0201;
			DNSPri = attrVal;
			// A different DNS server may resolve names differently, so both cached SMTP and POP
			// addresses are dropped and looked up again on next use.
			resetSmtpPopAddress();
		}
		else if("DNSSec".equals(AttrName))
		{
			if(!checkIP(attrVal))
				return ERROR_CODE_0201;
			DNSSec = attrVal;
			resetSmtpPopAddress();
		}
		else if("LocalAddress".equals(AttrName))
		{
			if(!checkLocalAddress(attrVal))
				return ERROR_CODE_0201;
			LocalAddress = attrVal;
		}
		else if("MailRoute".equals(AttrName))
		{
			if(!checkMailRoute(attrVal))
				return ERROR_CODE_0202;
			MailRoute = attrVal;
		}
		else if("SmtpServer".equals(AttrName))
		{
			// Stored with no check, so null or empty is accepted; only the cached SMTP address is
			// cleared and the POP one is kept.
			SmtpServer = attrVal;
			resetSmtpAddress();
		}
		else if("PortNo".equals(AttrName))
		{
			Integer tmpInt = checkPort(attrVal);
			if(tmpInt == null)
				return ERROR_CODE_0201;
			PortNo = tmpInt.intValue();
		}
		else if("SmtpEncryption".equals(AttrName))
		{
			if(!checkSmtpEncryption(attrVal))
				return ERROR_CODE_0202;
			SmtpEncryption = attrVal;
		}
		else if("SmtpAuth".equals(AttrName))
		{
			if(!checkSmtpAuth(attrVal))
				return ERROR_CODE_0202;
			SmtpAuth = attrVal;
		}
		else if("PopServer".equals(AttrName))
		{
			// Stored with no check; only the cached POP address is cleared and the SMTP one is
			// kept.
			PopServer = attrVal;
			resetPopAddress();
		}
		else if("PopPortNo".equals(AttrName))
		{
			// Uses checkPort9999, so the POP port accepts 0 to 9999, a narrower range than the 0
			// to 65535 allowed for the SMTP PortNo.
			Integer tmpInt = checkPort9999(attrVal);
			if(tmpInt == null)
				return ERROR_CODE_0201;
			PopPortNo = tmpInt.intValue();
		}
		else if("PopUser".equals(AttrName))
		{
			if(!checkPopUser(attrVal))
				return ERROR_CODE_0201;
			PopUser = attrVal;
		}
		else if("PopPass".equals(AttrName))
		{
			if(!checkPopPass(attrVal))
				return ERROR_CODE_0201;
			PopPass = attrVal;
		}
		else if("PopInterval".equals(AttrName))
		{
			Integer tmpInt = checkPopInterval(attrVal);
			if(tmpInt == null)
				return ERROR_CODE_0201;
			PopInterval = tmpInt.intValue();
		}
		else if("PopIntervalMin".equals(AttrName))
		{
			Integer tmpInt = checkPopIntervalMin(attrVal);
			if(tmpInt == null)
				return ERROR_CODE_0201;
			PopIntervalMin = tmpInt.intValue();
		}
		else if("MailTitle".equals(AttrName))
		{
			if(!checkMailTitle(attrVal))
				return ERROR_CODE_0201;
			MailTitle = attrVal;
		}
		else if("ShortName".equals(AttrName))
		{
			if(!checkShortName(attrVal))
				return ERROR_CODE_0202;
			ShortName = attrVal;
		}
		else if("DateFormat".equals(AttrName))
		{
			if(!checkDateFormat(attrVal))
				return ERROR_CODE_0202;
			DateFormat = attrVal;
		}
		else if("TimeFormat".equals(AttrName))
		{
			if(!checkTimeFormat(attrVal))
				return ERROR_CODE_0202;
			TimeFormat = attrVal;
		}
		else if("RoomTemp".equals(AttrName))
		{
			if(!checkRoomTemp(attrVal))
				return ERROR_CODE_0202;
			RoomTemp = attrVal;
		}
		else if("PressUnit".equals(AttrName))
		{
			if(!checkPressUnit(attrVal))
				return ERROR_CODE_0202;
			PressUnit = attrVal;
		}
		else if("Occupancy".equals(AttrName))
		{
			if(!checkOccupancy(attrVal))
				return ERROR_CODE_0202;
			Occupancy = attrVal;
		}
		else if("Brightness".equals(AttrName))
		{
			if(!checkBrightness(attrVal))
				return ERROR_CODE_0202;
			Brightness = attrVal;
		}
		else if("RoomHumidity".equals(AttrName))
		{
			if(!checkRoomHumidity(attrVal))
				return ERROR_CODE_0202;
			RoomHumidity = attrVal;
		}
		else if("TrendInterval".equals(AttrName))
		{
			Integer tmpInt = checkTrendInterval(attrVal);
			if(tmpInt == null)
				return ERROR_CODE_0201;
			TrendInterval = tmpInt.intValue();
		}
		else if("DecimalPoint".equals(AttrName))
		{
			if(!checkDecimalPoint(attrVal))
				return ERROR_CODE_0202;
			DecimalPoint = attrVal;
		}
		else if("CSVSeparator".equals(AttrName))
		{
			if(!checkCSVSeparator(attrVal))
				return ERROR_CODE_0202;
			CSVSeparator = attrVal;
		}
		else if("HoldType".equals(AttrName))
		{
			if(!checkHoldType(attrVal))
				return ERROR_CODE_0202;
			HoldType = attrVal;
		}
		else if("OcScheduleSwForce".equals(AttrName))
		{
			if(!checkOcScheduleSwForce(attrVal))
				return ERROR_CODE_0202;
			OcScheduleSwForce = attrVal;
		}
		else
			return ERROR_CODE_0101;

		// Reached only after one of the branches above has stored its value.
		return null;
	}

	//-----------------------------------
	// AttrRecordの取得
	//-----------------------------------
	public AttrRecord getAttrRecord()
	{
		// Writes every settings field under the same name set accepts, with the numeric ones as
		// decimal strings. The two cached resolved addresses are not included, and the order of
		// entries differs from the order of the set branches.
		AttrRecord attrRecord = new AttrRecord();
		attrRecord.addElement(new Attr("LocationID",    LocationID		));
		attrRecord.addElement(new Attr("Name",          Name				));
		attrRecord.addElement(new Attr("SystemMode",    SystemMode		));
		attrRecord.addElement(new Attr("DNSPri",        DNSPri			));
		attrRecord.addElement(new Attr("DNSSec",        DNSSec			));
		attrRecord.addElement(new Attr("LocalAddress",  LocalAddress		));
		attrRecord.addElement(new Attr("MailRoute",     MailRoute			));
		attrRecord.addElement(new Attr("SmtpServer",    SmtpServer		));

		attrRecord.addElement(new Attr("PortNo",        Integer.toString(PortNo)));
		attrRecord.addElement(new Attr("SmtpEncryption",SmtpEncryption	));
		attrRecord.addElement(new Attr("SmtpAuth",      SmtpAuth			));
		attrRecord.addElement(new Attr("PopServer",     PopServer			));
		attrRecord.addElement(new Attr("PopPortNo",     Integer.toString(PopPortNo)));
		attrRecord.addElement(new Attr("PopUser",       PopUser			));
		attrRecord.addElement(new Attr("PopPass",       PopPass			));
		attrRecord.addElement(new Attr("PopInterval",   Integer.toString(PopInterval)));
		attrRecord.addElement(new Attr("PopIntervalMin",Integer.toString(PopIntervalMin)));
		attrRecord.addElement(new Attr("MailTitle",     MailTitle			));

		attrRecord.addElement(new Attr("IPPowerCount",  IPPowerCount		));
		attrRecord.addElement(new Attr("PortPowerCount",Integer.toString(PortPowerCount)));
		attrRecord.addElement(new Attr("WhmNo",Integer.toString(WhmNo)	));
		attrRecord.addElement(new Attr("IPIoNotify",    IPIoNotify		));
		attrRecord.addElement(new Attr("PortIoNotify",  Integer.toString(PortIoNotify)));
		attrRecord.addElement(new Attr("IPDemand",      IPDemand			));
		attrRecord.addElement(new Attr("PortDemand",    Integer.toString(PortDemand)));
		attrRecord.addElement(new Attr("DemandUnit",    DemandUnit		));
		attrRecord.addElement(new Attr("MCpAdrs",       MCpAdrs			));

		attrRecord.addElement(new Attr("IPDemandG50",   IPDemandG50		));

		attrRecord.addElement(new Attr("ShortName",     ShortName			));
		attrRecord.addElement(new Attr("DateFormat",    DateFormat		));
		attrRecord.addElement(new Attr("TimeFormat",    TimeFormat		));
		attrRecord.addElement(new Attr("TrendInterval", Integer.toString(TrendInterval)));
		attrRecord.addElement(new Attr("DecimalPoint",  DecimalPoint		));
		attrRecord.addElement(new Attr("CSVSeparator",  CSVSeparator		));

		attrRecord.addElement(new Attr("OutTempAdrs",   OutTempAdrs		));
		attrRecord.addElement(new Attr("RoomTemp",      RoomTemp			));
		attrRecord.addElement(new Attr("HoldType",      HoldType			));
		attrRecord.addElement(new Attr("PressUnit",     PressUnit			));
		attrRecord.addElement(new Attr("Occupancy",     Occupancy			));
		attrRecord.addElement(new Attr("Brightness",    Brightness		));
		attrRecord.addElement(new Attr("RoomHumidity",  RoomHumidity		));
		attrRecord.addElement(new Attr("OcScheduleSwForce",OcScheduleSwForce));

		return attrRecord;
	}

//---------------------------------------------------------------------x
// データの取得
//---------------------------------------------------------------------x
	public String get(String AttrName)
	{
		// An unknown or null name leaves this null, so a null result can mean an unrecognised name
		// as well as a field that holds null.
		String tmpStr = null;

		if("LocationID".equals(AttrName))
		{
			tmpStr = LocationID;
		}
		else if("Name".equals(AttrName))
		{
			tmpStr = Name;
		}
		else if("SystemMode".equals(AttrName))
		{
			tmpStr = SystemMode;
		}
		else if("IPPowerCount".equals(AttrName))
		{
			tmpStr = IPPowerCount;
		}
		else if("PortPowerCount".equals(AttrName))
		{
			tmpStr = Integer.toString(PortPowerCount);
		}
		else if("WhmNo".equals(AttrName))
		{
			tmpStr = Integer.toString(WhmNo);
		}
		else if("IPIoNotify".equals(AttrName))
		{
			tmpStr = IPIoNotify;
		}
		else if("PortIoNotify".equals(AttrName))
		{
			tmpStr = Integer.toString(PortIoNotify);
		}
		else if("IPDemand".equals(AttrName))
		{
			tmpStr = IPDemand;
		}
		else if("PortDemand".equals(AttrName))
		{
			tmpStr = Integer.toString(PortDemand);
		}
		else if("DemandUnit".equals(AttrName))
		{
			tmpStr = DemandUnit;
		}
		else if("MCpAdrs".equals(AttrName))
		{
			tmpStr = MCpAdrs;
		}
		else if("IPDemandG50".equals(AttrName))
		{
			tmpStr = IPDemandG50;
		}
		else if("OutTempAdrs".equals(AttrName))
		{
			tmpStr = OutTempAdrs;
		}
		else if("DNSPri".equals(AttrName))
		{
			tmpStr = DNSPri;
		}
		else if("DNSSec".equals(AttrName))
		{
			tmpStr = DNSSec;
		}
		else if("LocalAddress".equals(AttrName))
		{
			tmpStr = LocalAddress;
		}
		else if("MailRoute".equals(AttrName))
		{
			tmpStr = MailRoute;
		}
		else if("SmtpServer".equals(AttrName))
		{
			tmpStr = SmtpServer;
		}
		else if("PortNo".equals(AttrName))
		{
			tmpStr = Integer.toString(PortNo);
		}
		else if("SmtpEncryption".equals(AttrName))
		{
			tmpStr = SmtpEncryption;
		}
		else if("SmtpAuth".equals(AttrName))
		{
			tmpStr = SmtpAuth;
		}
		else if("PopServer".equals(AttrName))
		{
			tmpStr = PopServer;
		}
		else if("PopPortNo".equals(AttrName))
		{
			tmpStr = Integer.toString(PopPortNo);
		}
		else if("PopUser".equals(AttrName))
		{
			tmpStr = PopUser;
		}
		else if("PopPass".equals(AttrName))
		{
			tmpStr = PopPass;
		}
		else if("PopInterval".equals(AttrName))
		{
			tmpStr = Integer.toString(PopInterval);
		}
		else if("PopIntervalMin".equals(AttrName))
		{
			tmpStr = Integer.toString(PopIntervalMin);
		}
		else if("MailTitle".equals(AttrName))
		{
			tmpStr = MailTitle;
		}
		else if("ShortName".equals(AttrName))
		{
			tmpStr = ShortName;
		}
		else if("DateFormat".equals(AttrName))
		{
			tmpStr = DateFormat;
		}
		else if("TimeFormat".equals(AttrName))
		{
			tmpStr = TimeFormat;
		}
		else if("RoomTemp".equals(AttrName))
		{
			tmpStr = RoomTemp;
		}
		else if("PressUnit".equals(AttrName))
		{
			tmpStr = PressUnit;
		}
		else if("Occupancy".equals(AttrName))
		{
			tmpStr = Occupancy;
		}
		else if("Brightness".equals(AttrName))
		{
			tmpStr = Brightness;
		}
		else if("RoomHumidity".equals(AttrName))
		{
			tmpStr = RoomHumidity;
		}
		else if("TrendInterval".equals(AttrName))
		{
			tmpStr = Integer.toString(TrendInterval);
		}
		else if("DecimalPoint".equals(AttrName))
		{
			tmpStr = DecimalPoint;
		}
		else if("CSVSeparator".equals(AttrName))
		{
			tmpStr = CSVSeparator;
		}
		else if("HoldType".equals(AttrName))
		{
			tmpStr = HoldType;
		}
		else if("OcScheduleSwForce".equals(AttrName))
		{
			tmpStr = OcScheduleSwForce;
		}

		return tmpStr;

	}

//---------------------------------------------------------------------x
// 特定のメンバの取得
//---------------------------------------------------------------------x
	public String getLocationID()		{return LocationID;		}
	public String getName()				{return Name;			}

	public String getIPPowerCount()		{return IPPowerCount;	}
	public int getPortPowerCount()		{return PortPowerCount;	}
	public int getWhmNo()				{return WhmNo;			}
	public String getIPIoNotify()		{return IPIoNotify;		}
	public int getPortIoNotify()		{return PortIoNotify;	}
	public String getDemandUnit()		{return DemandUnit;		}
	public String getMCpAdrs()			{return MCpAdrs;		}
	public String getIPDemandG50()		{return IPDemandG50;	}

	public String getOutTempAdrs()		{return OutTempAdrs;	}

	public String getLocalAddress()		{return LocalAddress;	}
	public String getMailRoute()		{return MailRoute;		}
	public String getSmtpServer()		{return SmtpServer;		}
	/**
	 * PortNo has two accessors: this one returns the decimal string and getPortNo_i returns the
	 * int.
	 */
	public String getPortNo()			{return Integer.toString(PortNo);	}
	public int getPortNo_i()			{return PortNo;			}
	/**
	 * Only the exact keyword SSL_OR_TLS counts; NONE or any other value gives false.
	 */
	public boolean isSmtpEncryptionSslOrTls()
	{
		if("SSL_OR_TLS".equals(SmtpEncryption))
			return true;
		return false;
	}
	/**
	 * Maps the stored keyword through isSmtpAuth, so only ENABLE yields true.
	 */
	public boolean getSmtpAuth()		{return isSmtpAuth(SmtpAuth);		}
	public String getPopServer()		{return PopServer;		}
	public int getPopPortNo_i()			{return PopPortNo;		}
	public String getPopUser()			{return PopUser;		}
	public String getPopPass()			{return PopPass;		}
	public int getPopInterval()			{return PopInterval;	}
	public int getPopIntervalMin()		{return PopIntervalMin;	}
	public String getMailTitle()		{return MailTitle;		}
	public String getDateFormat()		{return DateFormat;		}
	public String getPressUnit()		{return PressUnit;		}
	public int getTrendInterval()		{return TrendInterval;	}

	/**
	 * Any stored value other than COMMA, including the DOT default, gives '.'.
	 */
	public char getDecimalPoint()
	{
		if("COMMA".equals(DecimalPoint))
			return ',';
		return '.';
	}

	/**
	 * Only SEMICOLON gives ';'; COMMA and anything else give ','.
	 */
	public char getCSVSeparator()
	{
		if("SEMICOLON".equals(CSVSeparator))
			return ';';
		return ',';
	}



//---------------------------------------------------------------------x
// 各メンバ設定時のチェック
//---------------------------------------------------------------------x
	private static boolean checkLocationID(String attrVal)
	{
		// Exactly six characters of any kind are required. The default 000001 meets this, and the
		// characters are not checked for digits.
		if(attrVal == null)
			return false;

		if(attrVal.length() == 6)
			return true;
		return false;
	}

	private static boolean checkName(String attrVal)
	{
		if(attrVal == null)
			return false;

		// The limit counts Java chars, and an empty string passes.
		if(attrVal.length() <= 40)
			return true;
		return false;
	}

	private static boolean checkSystemMode(String attrVal)
	{
		// equals on the literal returns false for a null argument, so null is rejected here and in
		// the other keyword checks with 0202.
		if("MASTER".equals(attrVal) || "SLAVE".equals(attrVal))
			return true;
		return false;
	}

	private static boolean checkIP(String attrVal)
	{
		// Empty means the destination is unset and is accepted; otherwise IPAddress.checkA must
		// return non-null. A null value fails the first test and is passed on to checkA.
		if("".equals(attrVal))
			return true;

		if(IPAddress.checkA(attrVal) != null)
			return true;
		return false;
	}

	private static Integer checkPort(String s)
	{
		try{
			// new Integer(s) throws NumberFormatException for null, empty or non-numeric text and
			// for values outside int range. The catch turns each of these into null, so "",
			// "8080x" and "99999999999" are all rejected.
			Integer tmpInt = new Integer(s);
			// Bounds are inclusive: 0 and 65535 pass, while -1 and 65536 do not.
			if(tmpInt.intValue() < 0 || tmpInt.intValue() > 65535)
				return null;
			return tmpInt;
		}catch(RuntimeException e){
			return null;
		}
	}

	private static Integer checkPort9999(String s)
	{
		try{
			Integer tmpInt = new Integer(s);
			if(tmpInt.intValue() < 0 || tmpInt.intValue() > 9999)
				return null;
			return tmpInt;
		}catch(RuntimeException e){
			return null;
		}
	}

	private static Integer checkWhmNo(String s)
	{
		try{
			Integer tmpInt = new Integer(s);
			// Meter numbers run from 1 to 32 inclusive, so 0 is rejected even though the port
			// checks allow it.
			if(tmpInt.intValue() < 1 || tmpInt.intValue() > 32)
				return null;
			return tmpInt;
		}catch(RuntimeException e){
			return null;
		}
	}

	private static boolean checkDemandUnit(String attrVal)
	{
		// The empty string is accepted as a choice, matching the constructor default.
		if("PLC_D".equals(attrVal) || "PLC_P".equals(attrVal) ||
			"MC_P".equals(attrVal) || "G50".equals(attrVal) ||
			"EXTERNAL".equals(attrVal) || "BACNET".equals(attrVal) ||
			"OTHERS".equals(attrVal) || "".equals(attrVal))
			return true;
		return false;
	}

	/*
	 * 演算値デマンドデバイスアドレス
	 * 1-01-1〜4-50-4型式
	 * 01-1 〜 50-4型式(00-xも可)
	 * 以外はnull
	 */
	public static int[] changeMCpAdrs(String attrVal)
	{
		// All three start at zero, so a slot absent from the parsed form stays 0 in the result;
		// the short form always reports groupNo 0.
		int groupNo = 0;
		int channelNo = 0;
		int deviceNo = 0;

		try{
			// The character at index 2 decides the form. A dash there means the short channel form
			// such as "15-3"; otherwise the group form "2-15-3" must have dashes at indexes 1 and
			// 4. A string too short for these indexes throws StringIndexOutOfBoundsException, a
			// null string throws NullPointerException, and both end as null in the catch.
			if(attrVal.charAt(2) == '-')
			{
				channelNo = Integer.parseInt(attrVal.substring(0,2));
				// Only one character is read for the device, so anything after it is not examined.
				deviceNo = Integer.parseInt(attrVal.substring(3,4));
				// Channel 00 is allowed only in the short form; the group form requires 1 to 50.
				if(channelNo != 0)
				{
					// 0は許可
					if((channelNo < 1) || (channelNo > 50))
						return null;
				}
			}
			else 
			{
				if(attrVal.charAt(1) != '-' || attrVal.charAt(4) != '-')
					return null;
				groupNo = Integer.parseInt(attrVal.substring(0,1));
				channelNo = Integer.parseInt(attrVal.substring(2,4));
				deviceNo = Integer.parseInt(attrVal.substring(5,6));
				if((groupNo < 1) || (groupNo > 4))
					return null;
				if((channelNo < 1) || (channelNo > 50))
					return null;
			}

			// The device must be 1 to 4 in both forms. For example, "2-15-3" gives {2,15,3},
			// "00-2" gives {0,0,2} and "2-51-1" gives null.
			if((deviceNo < 1) || (deviceNo > 4))
				return null;

			// 配列に格納
			int[] tmpStrList = new int[3];
			tmpStrList[0] = groupNo;
			tmpStrList[1] = channelNo;
			tmpStrList[2] = deviceNo;
			return tmpStrList;

		}catch(RuntimeException e){
			return null;
		}
	}

	private static boolean checkMCpAdrs(String attrVal)
	{
		// Empty means no device is configured and skips parsing.
		if("".equals(attrVal))
			return true;

		if(changeMCpAdrs(attrVal)==null)
			return false;
		return true;
	}


	/*
	 * 外気温センサデバイスアドレス
	 * 01-1 〜 50-2型式
	 * 001-1 〜 050-2、201-1 〜 250-2型式
	 * 1-01-1 〜 4-50-2型式
	 * 以外はnull
	 */
	public static int[] changeOutTempAdrs(String attrVal)
	{
		// エラーチェック
		try{

			int gateWayNo = 0;
			int groupNo = 0;
			int deviceNo = 0;

			// Forms are tried in order: a dash at index 2 for "04-1", a dash at index 3 for
			// "201-2", and otherwise the gateway form "3-12-1". The gateway form needs dashes at 1
			// and 4 and a gateway of 1 to 4; the other two forms leave gateWayNo at 0.
			if(attrVal.charAt(2) == '-')
			{
				// ex: 04-1
				groupNo = Integer.parseInt(attrVal.substring(0,2));
				deviceNo = Integer.parseInt(attrVal.substring(3,4));
			}
			else if(attrVal.charAt(3) == '-')
			{
				// ex: 001-1
				groupNo = Integer.parseInt(attrVal.substring(0,3));
				deviceNo = Integer.parseInt(attrVal.substring(4,5));
			}
			else
			{
				// ex: 1-01-1
				if(attrVal.charAt(1) != '-' || attrVal.charAt(4) != '-')
					return null;
				gateWayNo = Integer.parseInt(attrVal.substring(0,1));
				groupNo = Integer.parseInt(attrVal.substring(2,4));
				deviceNo = Integer.parseInt(attrVal.substring(5,6));
				if((gateWayNo < 1) || (gateWayNo > 4))
					return null;
			}

			// The group must lie in 1 to 50 or 201 to 250 in every form, but only the three-digit
			// form can reach 201 to 250. For example, "201-2" gives {0,201,2}, "3-12-1" gives
			// {3,12,1} and "100-1" gives null.
			if(!((groupNo >= 1 && groupNo <= 50) || (groupNo >= 201 && groupNo <= 250)))
				return null;
			// The device here is limited to 1 or 2, unlike the 1 to 4 allowed for the demand
			// address.
			if((deviceNo < 1) || (deviceNo > 2))
				return null;

			// 配列に格納
			int[] tmpStrList = new int[3];
			tmpStrList[0] = gateWayNo;
			tmpStrList[1] = groupNo;
			tmpStrList[2] = deviceNo;
			return tmpStrList;

		}catch(RuntimeException e){
			return null;
		}
	}

	private static boolean checkOutTempAdrs(String attrVal)
	{
		// Empty means no sensor is configured and skips parsing.
		if("".equals(attrVal))
			return true;

		if(changeOutTempAdrs(attrVal)==null)
			return false;
		return true;
	}

	private static boolean checkLocalAddress(String attrVal)
	{
		if(attrVal == null)
			return false;

		// Up to 60 chars, and empty is allowed.
		if(attrVal.length() <= 60)
			return true;
		return false;
	}

	private static boolean checkMailRoute(String attrVal)
	{
		if("LAN".equals(attrVal) || "PHS".equals(attrVal))
			return true;
		return false;
	}

	private static boolean checkSmtpEncryption(String attrVal)
	{
		if("NONE".equals(attrVal) || "SSL_OR_TLS".equals(attrVal))
			return true;
		return false;
	}

	private static boolean checkSmtpAuth(String attrVal)
	{
		if("DISABLE".equals(attrVal) || "ENABLE".equals(attrVal))
			return true;
		return false;
	}

	/**
	 * Any value other than ENABLE, null included, maps to false.
	 */
	private static boolean isSmtpAuth(String smtpAuth)
	{
		if("DISABLE".equals(smtpAuth))
			return false;
		else if("ENABLE".equals(smtpAuth))
			return true;
		return false;
	}

	private static boolean checkPopUser(String attrVal)
	{
		if(attrVal == null)
			return false;

		// Up to 30 chars, and empty is allowed; PopPass uses the same limit.
		if(attrVal.length() <= 30)
			return true;
		return false;
	}

	private static boolean checkPopPass(String attrVal)
	{
		if(attrVal == null)
			return false;

		if(attrVal.length() <= 30)
			return true;
		return false;
	}

	private static Integer checkPopInterval(String s)
	{
		try{
			Integer tmpInt = new Integer(s);
			// Inclusive range 1 to 60; 0 and 61 return null.
			if(tmpInt.intValue() < 1 || tmpInt.intValue() > 60)
				return null;
			return tmpInt;
		}catch(RuntimeException e){
			return null;
		}
	}

	private static Integer checkPopIntervalMin(String s)
	{
		try{
			Integer tmpInt = new Integer(s);
			// Inclusive range 1 to 3600; 0 returns null.
			if(tmpInt.intValue() < 1 || tmpInt.intValue() > 3600)
				return null;
			return tmpInt;
		}catch(RuntimeException e){
			return null;
		}
	}

	private static boolean checkMailTitle(String attrVal)
	{
		if(attrVal == null)
			return false;

		if(attrVal.length() <= 40)
			return true;
		return false;
	}

	private static boolean checkShortName(String attrVal)
	{
		if("ON".equals(attrVal) || "OFF".equals(attrVal))
			return true;
		return false;
	}

	private static boolean checkDateFormat(String attrVal)
	{
		if("DDMMYYYY".equals(attrVal) || "MMDDYYYY".equals(attrVal) || "YYYYMMDD".equals(attrVal))
			return true;
		return false;
	}

	private static boolean checkTimeFormat(String attrVal)
	{
		if("24".equals(attrVal) || "12".equals(attrVal))
			return true;
		return false;
	}

	private static boolean checkRoomTemp(String attrVal)
	{
		// Six keywords are accepted; the default is SHOW_ALWAYS.
		if("SHOW_ALWAYS".equals(attrVal) || "SHOW_DRIVING".equals(attrVal) || "HIDE".equals(attrVal)
		|| "SHOW_SETTEMP".equals(attrVal) || "SHOW_BOTH_ALW".equals(attrVal) || "SHOW_BOTH_DRV".equals(attrVal))
			return true;
		return false;
	}

	private static boolean checkPressUnit(String attrVal)
	{
		// KGF is accepted here although no regional default uses it.
		if("MPA".equals(attrVal) || "PSI".equals(attrVal) || "KGF".equals(attrVal))
			return true;
		return false;
	}

	private static boolean checkOccupancy(String attrVal)
	{
		if("OFF".equals(attrVal) || "OCCUPIEDONLY".equals(attrVal) ||
			"VACANTONLY".equals(attrVal) || "BOTH".equals(attrVal))
			return true;
		return false;
	}

	private static boolean checkBrightness(String attrVal)
	{
		if("OFF".equals(attrVal) || "BRIGHTONLY".equals(attrVal) ||
			"DARKONLY".equals(attrVal) || "BOTH".equals(attrVal))
			return true;
		return false;
	}

	private static boolean checkRoomHumidity(String attrVal)
	{
		if("ON".equals(attrVal) || "OFF".equals(attrVal))
			return true;
		return false;
	}

	private static Integer checkTrendInterval(String s)
	{
		try{
			Integer tmpInt = new Integer(s);
			// Only 1, 2 or 5 fall through to the return; for example, 3 or 10 return null and set
			// answers 0201.
			switch(tmpInt.intValue())
			{
			case 1:
			case 2:
			case 5:								break;
			default:		return null;
			}
			return tmpInt;
		}catch(RuntimeException e){
			return null;
		}
	}

	private static boolean checkDecimalPoint(String attrVal)
	{
		if("DOT".equals(attrVal) || "COMMA".equals(attrVal))
			return true;
		return false;
	}

	private static boolean checkCSVSeparator(String attrVal)
	{
		if("COMMA".equals(attrVal) || "SEMICOLON".equals(attrVal))
			return true;
		return false;
	}
	private static boolean checkHoldType(String attrVal)
	{
		if("NORMAL".equals(attrVal) || "FORCE".equals(attrVal))
			return true;
		return false;
	}

	private static boolean checkOcScheduleSwForce(String attrVal)
	{
		if("OFF".equals(attrVal) || "ON".equals(attrVal))
			return true;
		return false;
	}

//---------------------------------------------------------------------x
// SMTPアドレスの獲得
//---------------------------------------------------------------------x
	public String getSmtpAddress()
	{
		// Resolved lazily: the lookup runs on the first call after a reset, and later calls return
		// the cached string. When the lookup yields null nothing is cached, so each following call
		// tries again.
		if(SmtpAddress==null)
			SmtpAddress = getSmtpPopAddress(SmtpServer, DNSPri,DNSSec);
		return SmtpAddress;
	}

	//---------------------------------------------------------------------x
	// POPアドレスの獲得
	//---------------------------------------------------------------------x
	public String getPopAddress()
	{
		// Cached the same way as the SMTP address, using the same DNS server pair but the POP host
		// name.
		if(PopAddress==null)
			PopAddress = getSmtpPopAddress(PopServer, DNSPri,DNSSec);
		return PopAddress;
	}

	private static String getSmtpPopAddress(String server, String priDns, String secDns)
	{
		try{
			// A new DnsClient is built for each lookup from the current primary and secondary
			// servers. Any RuntimeException from building it or from inquire becomes null, which
			// the callers treat as not yet resolved.
			DnsClient dnsClient = new DnsClient(priDns,secDns);
			return dnsClient.inquire(server);
		}catch(RuntimeException e){
			return null;
		}
	}

	//---------------------------------------------------------------------x
	// 変数のリセット
	//---------------------------------------------------------------------x

	private void resetSmtpPopAddress()
	{
		// Called from the constructor and whenever either DNS server changes.
		SmtpAddress = null;
		PopAddress  = null;
	}
	/**
	 * Public, so callers can force a fresh SMTP or POP lookup without changing any setting; set
	 * calls these when SmtpServer or PopServer changes.
	 */
	public void resetSmtpAddress(){ SmtpAddress = null; }
	public void resetPopAddress(){ PopAddress = null; }
}
