/*
 * Shared constants for schedule handling: attribute names, ranges for week patterns (1 to 7), year
 * patterns (1 to 5) and seasons (1 to 5), and the string and integer codes for season type and
 * schedule availability. Implementing classes use them unqualified.
 */
package belvinor.openduet.database;

public interface ScheduleTable {

	String PATTERN					  = "Pattern";
	String SEASON					  = "Season";
	String SEASON_TYPE				  = "SeasonType";
	String SEASON_REQ				  = "SeasonReq";
	String SEASON_DAY				  = "SeasonDay";
	String SEASON_YEAR				  = "SeasonYear";
	int W_PATTERN_MIN = 1;
	int W_PATTERN_MAX = 7;
	int Y_PATTERN_MIN = 1;
	int Y_PATTERN_MAX = 5;
	int SEASON_1 = 1;
	int SEASON_MIN = 1;
	int SEASON_MAX = 5;
	String SEASON_TYPE_DISABLE		="DISABLE";
	String SEASON_TYPE_ENABLE		="ENABLE";
	int SEASON_TYPE_DISABLE_I = 0;
	int SEASON_TYPE_ENABLE_I = 1;
	String SCHEDULE_AVAIL_OFF		="OFF";
	String SCHEDULE_AVAIL_ON		="ON";
	int SCHEDULE_AVAIL_OFF_I = 0;
	int SCHEDULE_AVAIL_ON_I = 1;

}
