package belvinor.freezer.database.scheduledu;

//---------------------------------------DuScheduleTable--------------------------------------------------//
/**
 * ＤＵスケジュールテーブルのXMLタグ定義などの値を定義します。
 * 
 */
interface DuScheduleTable {

    //--- スケジュールＤＢに含まれる項目--------------------------

    /**
     * スケジュールＤＢ:季節番号を表すキーです。
     */
    String SEASON = "Season";

    /**
     * スケジュールＤＢ:パターン番号を表すキーです。
     */
    String PATTERN = "Pattern";

    /**
     * スケジュールＤＢ:季節日を表すキーです。
     */
    String SEASON_DAY = "SeasonDay";

    /**
     * スケジュールＤＢ:季節日より求めた現在の季節パターン(Y)を表すキーです。
     */
    String SEASON_YEAR = "SeasonYear";

    //------------------------------------------------------

    //
    // 季節番号、各パターン番号、季節パターン(日付)に含まれる項目
    //

    /**
     * season pattern 1
     */
    public static final int SEASON_1 = 1;

    /**
     * season pattern min
     */
    public static final int SEASON_MIN = SEASON_1;

    /**
     * season pattern max
     */
    public static final int SEASON_MAX = 5;

    /**
     * week pattern min
     */
    public static final int W_PATTERN_MIN = 1;

    /**
     * week pattern max
     */
    public static final int W_PATTERN_MAX = 7;

    /**
     * year pattern min
     */
    public static final int Y_PATTERN_MIN = 1;

    /**
     * year pattern max
     */
    public static final int Y_PATTERN_MAX = 5;

    //------------------------------------------------------

    //
    // スケジュール有効無効のXML値とＤＢ格納値を示します。
    //

    /**
     * XML:スケジュール無効の内容を表します。
     */
    String SCHEDULE_AVAIL_OFF = "OFF";

    /**
     * XML:スケジュール有効の内容を表します。
     */
    String SCHEDULE_AVAIL_ON = "ON";

    /**
     * ＤＢの値:スケジュール無効の内容を表します。
     */
    int SCHEDULE_AVAIL_OFF_I = 0;

    /**
     * ＤＢの値:スケジュール有効の内容を表します。
     */
    int SCHEDULE_AVAIL_ON_I = 1;
    //------------------------------------------------------

}
//---------------------------------------DuScheduleTable--------------------------------------------------//
