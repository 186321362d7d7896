package belvinor.openduet.database;

/***************************
 *SystemDataNTb
 *belvinor.openduet.database
 ***************************/
interface SystemDataNTb{
	// TempUnit
	static final String TEMP_UNIT = "TempUnit";
	// FilterSign
	static final String FILTER_SIGN = "FilterSign";
	// OcErrLog
	static final String OC_ERR_LOG = "OcErrLog";
	// VersionIF
	static final String VERSION_IF = "VersionIF";
	// UseMnet
	static final String USE_MNET = "UseMnet";
	// MnetAdrs
	static final String MNET_ADRS = "MnetAdrs";
	// KaAdrs
	static final String KA_ADRS = "KaAdrs";
	// ScMaster
	static final String SC_MASTER = "ScMaster";
	// Prohibit
	static final String PROHIBIT = "Prohibit";
	// External
	static final String EXTERNAL = "External";
	// ExOutput
	static final String EX_OUTPUT = "ExOutput";
	// MnetStatus
	static final String MNET_STATUS = "MnetStatus";
	// MnetStatusAll
	static final String MNET_STATUS_ALL = "MnetStatusAll";
	// AllTurnOff
	static final String ALL_TURN_OFF = "AllTurnOff";
	// AllBackupTurnOff
	static final String ALL_BACKUP_TURN_OFF = "AllBackupTurnOff";
	// AllTurnOffInfo
	static final String ALL_TURN_OFF_INFO = "AllTurnOffInfo";
	// Operation
	static final String OPERATION = "Operation";
	// OnOffStatus
	static final String ONOFF_STATUS = "OnOffStatus";
	// ErrorStatus
	static final String ERROR_STATUS = "ErrorStatus";
	// TimeMaster
	static final String TIME_MASTER = "TimeMaster";
	// OldTypeMode
	static final String OLD_TYPE_MODE = "OldTypeMode";
	// Apportion
	static final String APPORTION = "Apportion";
	// UseEc
	static final String USE_EC = "UseEc";
	// Number
	static final String NUMBER = "Number";
	// Version
	static final String VERSION = "Version";
	// VersionDetail
	static final String VERSION_DETAIL = "VersionDetail";
	// Model
	static final String MODEL = "Model";
	// VersionDb
	static final String VERSION_DB = "VersionDb";
	// VersionDbDetail
	static final String VERSION_DB_DETAIL = "VersionDbDetail";
	// CsvToolVersion
	static final String CSV_TOOL_VERSION = "CsvToolVersion";
	// IPAdrsLan
	static final String IP_ADRS_LAN = "IPAdrsLan";
	// SubnetMaskLan
	static final String SUBNET_MASK_LAN = "SubnetMaskLan";
	// GwLan
	static final String GW_LAN = "GwLan";
	// MacAddress
	static final String MAC_ADDRESS = "MacAddress";
	// IPAdrsLan2
	static final String IP_ADRS_LAN2 = "IPAdrsLan2";
	// SubnetMaskLan2
	static final String SUBNET_MASK_LAN2 = "SubnetMaskLan2";
	// GwLan2
	static final String GW_LAN2 = "GwLan2";
	// MacAddress2
	static final String MAC_ADDRESS2 = "MacAddress2";
	// InspectionFlg
	static final String INSPECTION_FLG = "InspectionFlg";
	// InitialFlowMode
	static final String INITIAL_FLOW_MODE = "InitialFlowMode";
};
