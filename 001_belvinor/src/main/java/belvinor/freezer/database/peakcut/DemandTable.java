/*
 * Defines the integer codes and string names for demand levels and demand modes, together with the
 * ranges for temperature, frequency and time values. Numeric values are stored as integers in
 * tenths, so 7999 stands for 799.9. Temperature and frequency also have 32767 as a "no value"
 * code, which lies outside their valid range.
 */
package belvinor.freezer.database.peakcut;

interface DemandTable {

	//各定数などの値が変更時は、デマンド制御を使用している機種をすべて確認すること
	int LEVEL_1                     = 1;
	int LEVEL_2                     = 2;
	int LEVEL_3                     = 3;
	int LEVEL_4                     = 4;

	/**
	 * Codes 1 to 3 are the group modes and 17 to 19 the unit modes; DemandUtil maps each set only
	 * to and from its own string names.
	 */
	int MODE_SETBACK_I              = 1;
	int MODE_FORCEDOFF_I            = 2;
	int MODE_FORCEDTHERMOOFF_I      = 3;
	int MODE_ETSHIFT_SETBACK_I      = 17;
	int MODE_MAX_FREQUENCY_I        = 18;
	int MODE_FREQUENCY_FORCEDDOWN_I = 19;

	String MODE_SETBACK                  = "SETBACK";
	String MODE_FORCEDOFF                = "FORCEDOFF";
	String MODE_FORCEDTHERMOOFF          = "FORCEDTHERMOOFF";
	String MODE_ETSHIFT_SETBACK          = "ETSHIFT_SETBACK";
	String MODE_MAX_FREQUENCY            = "MAX_FREQUENCY";
	String MODE_FREQUENCY_FORCEDDOWN     = "FREQUENCY_FORCEDDOWN";

	int TEMP_MIN                    = 0;	//0
	int TEMP_MAX                    = 7999;	//799.9
	int TEMP_NON                    = 32767;	//3276.7

	int FREQUENCY_MIN               = 0;	//0
	int FREQUENCY_MAX               = 7999;	//799.9
	int FREQUENCY_NON               = 32767;	//3276.7

	int TIME_MIN                    = 0;	//0
	int TIME_MAX                    = 7999;	//799.9

}
