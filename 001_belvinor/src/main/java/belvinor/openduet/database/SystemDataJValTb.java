/*
 * Lists the allowed values for settings, grouped under comments that match the key constants of
 * SystemDataJTb, such as SYSTEM_MODE or DEMAND_UNIT. All values are strings except the
 * TREND_INTERVAL group, which holds the ints 1, 2 and 5. The same text appears in more than one
 * group, like "OFF", "BOTH" and "COMMA", so a value only has meaning next to its key.
 */
package belvinor.openduet.database;

/*******************************
 *SystemDataJValTb
 *belvinor.openduet.database
 *******************************/
interface SystemDataJValTb{
	// SYSTEM_MODE
	static final String SYSTEM_MODE_MASTER = "MASTER";
	static final String SYSTEM_MODE_SLAVE = "SLAVE";
	
	// DEMAND_UNIT
	static final String DEMAND_UNIT_PLC_D = "PLC_D";
	static final String DEMAND_UNIT_PLC_P = "PLC_P";
	static final String DEMAND_UNIT_MC_P = "MC_P";
	static final String DEMAND_UNIT_G50 = "G50";
	
	static final String DEMAND_UNIT_EXTERNAL = "EXTERNAL";
	static final String DEMAND_UNIT_BACNET = "BACNET";
	static final String DEMAND_UNIT_OTHERS = "OTHERS";

	static final String DEMAND_UNIT_NOP = "";
	
	// MAIL_ROUTE
	static final String MAIL_ROUTE_LAN = "LAN";
	static final String MAIL_ROUTE_PHS = "PHS";
	
	// SMTP_ENCRYPTION
	static final String SMTP_ENCRYPTION_NONE = "NONE";
	static final String SMTP_ENCRYPTION_SSL_OR_TLS = "SSL_OR_TLS";
	
	// SMTP_AUTH
	static final String SMTP_AUTH_DISABLE = "DISABLE";
	static final String SMTP_AUTH_ENABLE = "ENABLE";
	
	// SHORT_NAME
	static final String SHORT_NAME_ON = "ON";
	static final String SHORT_NAME_OFF = "OFF";
	
	// DATE_FORMAT
	static final String DATE_FORMAT_DDMMYYYY = "DDMMYYYY";
	static final String DATE_FORMAT_MMDDYYYY = "MMDDYYYY";
	static final String DATE_FORMAT_YYYYMMDD = "YYYYMMDD";
	
	// TIME_FORMAT
	static final String TIME_FORMAT_24 = "24";
	/**
	 * Time format values are the strings "24" and "12", not numbers, so they are compared as text.
	 */
	static final String TIME_FORMAT_12 = "12";
	
	// ROOM_TEMP
	static final String ROOM_TEMP_SHOW_ALWAYS = "SHOW_ALWAYS";
	static final String ROOM_TEMP_SHOW_DRIVING = "SHOW_DRIVING";
	static final String ROOM_TEMP_HIDE = "HIDE";
	
	static final String ROOM_TEMP_SHOW_SETTEMP = "SHOW_SETTEMP";
	static final String ROOM_TEMP_SHOW_BOTH_ALW = "SHOW_BOTH_ALW";
	static final String ROOM_TEMP_SHOW_BOTH_DRV = "SHOW_BOTH_DRV";
	
	// PRESS_UNIT
	static final String PRESS_UNIT_MPA = "MPA";
	static final String PRESS_UNIT_PSI = "PSI";
	static final String PRESS_UNIT_KGF = "KGF";
	
	// OCCUPANCY
	static final String OCCUPANCY_OCCUPIEDONLY = "OCCUPIEDONLY";
	static final String OCCUPANCY_VACANTONLY = "VACANTONLY";
	static final String OCCUPANCY_BOTH = "BOTH";
	static final String OCCUPANCY_OFF = "OFF";
	
	// BRIGHTNESS
	static final String BRIGHTNESS_BRIGHTONLY = "BRIGHTONLY";
	static final String BRIGHTNESS_DARKONLY = "DARKONLY";
	/**
	 * BRIGHTNESS_BOTH and OCCUPANCY_BOTH are the same text, as are the OFF values, so telling them
	 * apart needs the key they came with.
	 */
	static final String BRIGHTNESS_BOTH = "BOTH";
	static final String BRIGHTNESS_OFF = "OFF";

	// ROOM_HUMIDITY
	static final String ROOM_HUMIDITY_ON = "ON";
	static final String ROOM_HUMIDITY_OFF = "OFF";
	
	// TREND_INTERVAL
	static final int TREND_INTERVAL_1 = 1;
	static final int TREND_INTERVAL_2 = 2;
	static final int TREND_INTERVAL_5 = 5;

	// DECIMAL_POINT
	static final String DECIMAL_POINT_DOT = "DOT";
	/**
	 * DECIMAL_POINT_COMMA and CSV_SEPARATOR_COMMA share the text "COMMA".
	 */
	static final String DECIMAL_POINT_COMMA = "COMMA";
	
	// CSV_SEPARATOR
	static final String CSV_SEPARATOR_COMMA = "COMMA";
	static final String CSV_SEPARATOR_SEMICOLON = "SEMICOLON";

	// HOLD_TYPE
	static final String HOLD_TYPE_NORMAL = "NORMAL";
	static final String HOLD_TYPE_FORCE = "FORCE";

	// OC_SCHEDULE_SW_FORCE
	static final String OC_SCHEDULE_SW_FORCE_OFF = "OFF";
	static final String OC_SCHEDULE_SW_FORCE_ON = "ON";
};
