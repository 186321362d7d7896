package belvinor.openduet.database;

/***************************
 *SystemDataJTb
 *belvinor.openduet.database
 ***************************/
interface SystemDataJTb{
	// LocationID
	static final String LOCATION_ID = "LocationID";
	// Name
	static final String NAME = "Name";
	// SystemMode
	static final String SYSTEM_MODE = "SystemMode";
	// IPPowerCount
	static final String IP_POWER_COUNT = "IPPowerCount";
	// PortPowerCount
	static final String PORT_POWER_COUNT = "PortPowerCount";
	// WhmNo
	static final String WHM_NO = "WhmNo";
	// IPIoNotify
	static final String IP_IO_NOTIFY = "IPIoNotify";
	// PortIoNotify
	static final String PORT_IO_NOTIFY = "PortIoNotify";
	// IPDemand
	static final String IP_DEMAND = "IPDemand";
	// PortDemand
	static final String PORT_DEMAND = "PortDemand";
	// DemandUnit
	static final String DEMAND_UNIT = "DemandUnit";
	// MCpAdrs
	static final String MCP_ADRS = "MCpAdrs";
	// IPDemandG50
	static final String IP_DEMAND_G50 = "IPDemandG50";
	// OutTempAdrs
	static final String OUT_TEMP_ADRS = "OutTempAdrs";
	// DNSPri
	static final String DNS_PRI = "DNSPri";
	// DNSSec
	static final String DNS_SEC = "DNSSec";
	// LocalAddress
	static final String LOCAL_ADDRESS = "LocalAddress";
	// MailRoute
	static final String MAIL_ROUTE = "MailRoute";
	// SmtpServer
	static final String SMTP_SERVER = "SmtpServer";
	// PortNo
	static final String PORT_NO = "PortNo";
	// SmtpEncryption
	static final String SMTP_ENCRYPTION = "SmtpEncryption";
	// SmtpAuth
	static final String SMTP_AUTH = "SmtpAuth";
	// PopServer
	static final String POP_SERVER = "PopServer";
	// PopPortNo
	static final String POP_PORT_NO = "PopPortNo";
	// PopUser
	static final String POP_USER = "PopUser";
	// PopPass
	static final String POP_PASS = "PopPass";
	// PopInterval
	static final String POP_INTERVAL = "PopInterval";
	// PopIntervalMin
	static final String POP_INTERVAL_MIN = "PopIntervalMin";
	// MailTitle
	static final String MAIL_TITLE = "MailTitle";
	// ShortName
	static final String SHORT_NAME = "ShortName";
	// DateFormat
	static final String DATE_FORMAT = "DateFormat";
	// TimeFormat
	static final String TIME_FORMAT = "TimeFormat";
	// RoomTemp
	static final String ROOM_TEMP = "RoomTemp";
	// PressUnit
	static final String PRESS_UNIT = "PressUnit";
	// Occupancy
	static final String OCCUPANCY = "Occupancy";
	// Brightness
	static final String BRIGHTNESS = "Brightness";
	// RoomHumidity
	static final String ROOM_HUMIDITY = "RoomHumidity";
	// TrendInterval
	static final String TREND_INTERVAL = "TrendInterval";
	// DecimalPoint
	static final String DECIMAL_POINT = "DecimalPoint";
	// CSVSeparator
	static final String CSV_SEPARATOR = "CSVSeparator";
	// HoldType
	static final String HOLD_TYPE = "HoldType";
	// OcScheduleSwForce
	static final String OC_SCHEDULE_SW_FORCE = "OcScheduleSwForce";
};
