/*
 * Static helpers for schedule data. They map a Calendar weekday to week pattern 1–7, convert the
 * schedule-enabled flag between its stored int and its XML string, and parse and range-check
 * season, week and year pattern numbers. The String checkers parse with new Integer and then reuse
 * the int checkers, returning null for anything unparsable or out of range. getSeasonDay and
 * getSeasonYear locate dates in DuWSeasonRecord ranges using day numbers from calcTotalDay, and
 * both apply one rule: seasons are tried from 1 to 5 and the first range holding the day wins. A
 * range whose start is after its end wraps past the year end.
 */
package belvinor.freezer.database.scheduledu;

import java.util.Calendar;

//-----------------------------------------DuScheduleUtil------------------------------------------------//
/**
 * ＤＵスケジュールの共通データ処理のツールクラスです。
 * 
 */
class DuScheduleUtil implements DuScheduleTable {

    /**
     * コンストラクタです。
     */
    private DuScheduleUtil() {
    }

    //------------------------------------------------------

    /**
     * 時間を表す日付から週パターンを求めてリターンします。<br>
     * Calendar.SUNDAY(1)ならば、週パターン1となり
     * Calendar.MONDAY(2)ならば、週パターン2となる。<br>
     * ...
     * Calendar.SATURDAY(7)ならば、週パターン7となる。<br>
     * @param cal 本日の日付
     * @return 週パターン 障害時は0
     */
    public static int changeWPattern(Calendar cal) {
        // Stays 0 when the lookup throws, for example when a null cal raises NullPointerException,
        // or when no case matches; 0 fails checkWPattern, since valid week patterns start at 1.
        int wPattern = 0;
        try {
            switch (cal.get(Calendar.DAY_OF_WEEK)) {
                case Calendar.SUNDAY:
                    wPattern = 1;
                    break;
                case Calendar.MONDAY:
                    wPattern = 2;
                    break;
                case Calendar.TUESDAY:
                    wPattern = 3;
                    break;
                case Calendar.WEDNESDAY:
                    wPattern = 4;
                    break;
                case Calendar.THURSDAY:
                    wPattern = 5;
                    break;
                case Calendar.FRIDAY:
                    wPattern = 6;
                    break;
                case Calendar.SATURDAY:
                    wPattern = 7;
                    break;
                default:
                    break;
            }
        } catch (RuntimeException err) {}
        return wPattern;
    }

    /**
     * スケジュールの有効無効の値をXML格納状態用にリターンします。
     * @param scheduleAvail スケジュールの有効無効の値
     * @return XML格納状態用のスケジュールの有効無効の値
     */
    public static String changeScheduleAvail(int scheduleAvail) {
        // Only 0 and 1 have XML forms: 0 gives "OFF" and 1 gives "ON".
        switch (scheduleAvail) {
            case SCHEDULE_AVAIL_OFF_I:
                return SCHEDULE_AVAIL_OFF;
            case SCHEDULE_AVAIL_ON_I:
                return SCHEDULE_AVAIL_ON;
            default:
                break;
        }
        // Any other stored value, for example 2, falls through to this fallback.
        return "";
    }

    //------------------------------------------------------

    /**
     * 季節番号チェック。
     * @param sSeason 季節番号
     * @return 季節番号(null:値が異常)
     */
    public static Integer checkSeason(String sSeason) {
        // new Integer throws NumberFormatException for null or non-numeric text such as "a"; that
        // is caught and reported as null, the same as an out-of-range value like "6".
        try {
            Integer season = new Integer(sSeason);
            if (!checkSeason(season.intValue())) {
                return null;
            }
            return season;
        } catch (RuntimeException err) {}
        return null;
    }

    /**
     * 季節番号チェック。
     * @param season 季節番号
     * @return true:正常 false:異常
     */
    public static boolean checkSeason(int season) {
        // Valid seasons are 1 through 5 inclusive, so 0 and 6 both fail.
        if (season < SEASON_MIN) {
            return false;
        }
        if (season > SEASON_MAX) {
            return false;
        }
        return true;
    }

    /**
     * 週パターンチェック。
     * @param sWPattern 週パターン
     * @return 週パターン(null:値が異常)
     */
    public static Integer checkWPattern(String sWPattern) {
        try {
            Integer wPattern = new Integer(sWPattern);
            if (!checkWPattern(wPattern.intValue())) {
                return null;
            }
            return wPattern;
        } catch (RuntimeException err) {}
        return null;
    }

    /**
     * 週パターンチェック。
     * @param wPattern 週パターン
     * @return true:正常 false:異常
     */
    public static boolean checkWPattern(int wPattern) {
        // Week patterns span 1 (Sunday) through 7 (Saturday), the same range changeWPattern
        // produces.
        if (wPattern < W_PATTERN_MIN) {
            return false;
        }
        if (wPattern > W_PATTERN_MAX) {
            return false;
        }
        return true;
    }

    /**
     * 年パターンチェック。
     * @param sYPattern 年パターン
     * @return 年パターン(null:値が異常)
     */
    public static Integer checkYPattern(String sYPattern) {
        try {
            Integer yPattern = new Integer(sYPattern);
            if (!checkYPattern(yPattern.intValue())) {
                return null;
            }
            return yPattern;
        } catch (RuntimeException err) {}
        return null;
    }

    /**
     * 年パターンチェック。
     * @param yPattern 年パターン
     * @return true:正常 false:異常
     */
    public static boolean checkYPattern(int yPattern) {
        if (yPattern < Y_PATTERN_MIN) {
            return false;
        }
        if (yPattern > Y_PATTERN_MAX) {
            return false;
        }
        return true;
    }

    /**
     * スケジュールの有効無効の値をチェックします。
     * @param sScheduleAvail スケジュールの有効無効の値
     * @return スケジュールの有効無効の値(null:値が異常)
     */
    public static Integer checkScheduleAvail(String sScheduleAvail) {
        // The comparison is case-sensitive and accepts null: "on", "On" or null all give null.
        if (SCHEDULE_AVAIL_ON.equals(sScheduleAvail)) {
            return new Integer(SCHEDULE_AVAIL_ON_I);
        }
        if (SCHEDULE_AVAIL_OFF.equals(sScheduleAvail)) {
            return new Integer(SCHEDULE_AVAIL_OFF_I);
        }
        return null;
    }
    //------------------------------------------------------

    /**
     * 季節番号が同じかどうかを判定します。<br>
     * null同士は真になります。<br>
     * @param season 季節番号(null:ダミーの季節番号)
     * @param sSeason 季節番号(null:ダミーの季節番号)
     * @return true:一致 false:不一致
     */
    public static boolean sameSeason(Integer season, Integer sSeason) {
        // Two nulls count as equal and a null against a number is unequal. Two numbers compare by
        // int value, so distinct Integer objects holding 3 match.
        if (sSeason == null) {
            if (season != null) {
                return false;
            }
        } else {
            if (season == null) {
                return false;
            }
            if (sSeason.intValue() != season.intValue()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 日付より、季節日を求めます。<br>
     * @param month 日付の月
     * @param day   日付の日
     * @param duWSeasonTable 季節日テーブル
     * @return 季節日 ここで処理エラーならば、null
     */
    public static Integer getSeasonDay(int month, int day, DuWSeasonRecord duWSeasonTable[]) {
        // Stays true unless some season slot holds a record. This separates two cases: no ranges
        // defined gives season 1, while ranges defined but none covering the date gives null.
        boolean allIsDummy = true;
        // The table is indexed by season number, so a non-null table needs at least SEASON_MAX+1
        // entries; index 0 is never read.
        if (duWSeasonTable != null) {
            int totalDay = DuWSeasonRecord.calcTotalDay(month, day);
            for (int i = SEASON_MIN; i <= SEASON_MAX; i++) {
                DuWSeasonRecord duWSeason = duWSeasonTable[i];
                if (duWSeason == null) {
                    continue;
                }
                // 一つ以上の季節日テーブルを検出
                allIsDummy = false;
                int startTotalDay = DuWSeasonRecord.calcTotalDay(duWSeason.getStartMonth(), duWSeason.getStartDay());
                int endTotalDay   = DuWSeasonRecord.calcTotalDay(duWSeason.getEndMonth(), duWSeason.getEndDay());
                // Forward range: March 1 to May 31 is day 61 to 152, so April 10 (day 101)
                // matches.
                if (startTotalDay <= endTotalDay) {
                    if (startTotalDay <= totalDay && totalDay <= endTotalDay) {
                        return new Integer(i);
                    }
                } else {
                    // Wrapping range: December 1 to February 28 is day 336 to 59. January 15 (day
                    // 15) matches because it is at or below the end, and December 20 (day 355)
                    // matches because it is at or above the start.
                    if (startTotalDay <= totalDay || totalDay <= endTotalDay) {
                        return new Integer(i);
                    }
                }
            }
        }
        // No record was present, either because the table is null or because every slot is null.
        if (allIsDummy) {
            // 全部がダミーならば、替わりに季節番号[1]の季節日を返す。
            return new Integer(SEASON_MIN);
        }
        return null;
    }

    /**
     * 季節年の参照テーブルを作成します。<br>
     * 添字は季節日(TOTAL DAY)になり、その季節日に対する季節年が 格納されています。<br>
     * @param duWSeasonTable 季節日テーブル
     * @return 季節年 1番目から順に季節日が進んでいきます。
     */
    public static int[] getSeasonYear(DuWSeasonRecord duWSeasonTable[]) {

        // These arrays stay null until a record is found, so a null startIsSmallEnd after the loop
        // means no season is defined.
        int startSeason[]          = null;
        int endSeason[]            = null;
        Boolean startIsSmallEnd[]  = null;

        for (int i = SEASON_MIN; i <= SEASON_MAX; i++) {
            // The table must be non-null with at least SEASON_MAX+1 slots; index 0 is skipped.
            DuWSeasonRecord duWSeason = duWSeasonTable[i];
            if (duWSeason == null) {
                continue;
            }
            if (startIsSmallEnd == null) {
                startSeason     = new int[SEASON_MAX + 1];
                endSeason       = new int[SEASON_MAX + 1];
                startIsSmallEnd = new Boolean[SEASON_MAX + 1];
            }
            int start = DuWSeasonRecord.calcTotalDay(duWSeason.getStartMonth(), duWSeason.getStartDay());
            int end   = DuWSeasonRecord.calcTotalDay(duWSeason.getEndMonth(),   duWSeason.getEndDay());
            startSeason[i] = start;
            endSeason[i]   = end;
            // True when the range runs forward within the year; false marks a range that wraps
            // past December 31.
            if (start <= end) {
                startIsSmallEnd[i] = Boolean.TRUE;
            } else {
                startIsSmallEnd[i] = Boolean.FALSE;
            }
        }
        // Indexed directly by day number 1 to 366, so slot 0 is never assigned and stays 0.
        int[ ] seasonYear = new int[DuWSeasonRecord.TOTAL_DAY_MAX + 1];
        if (startIsSmallEnd == null) {
            // 季節日テーブルが何一つない場合、すべての季節年に1を設定します。
            for (int i = DuWSeasonRecord.TOTAL_DAY_MIN;
                     i <= DuWSeasonRecord.TOTAL_DAY_MAX;
                     i++) {
                seasonYear[i] = SEASON_1;
            }
            return seasonYear;
        }
        for (int i = DuWSeasonRecord.TOTAL_DAY_MIN;
                 i <= DuWSeasonRecord.TOTAL_DAY_MAX;
                 i++) {
            // A day no season covers keeps 0; if season 1 covers days 1–90 and no other season is
            // defined, day 200 maps to 0.
            seasonYear[i] = 0;
            // Seasons are tried in ascending order and break stops at the first hit. Overlapping
            // ranges therefore resolve to the lower season number, exactly as in getSeasonDay.
            for (int j = SEASON_MIN; j <= SEASON_MAX; j++) {
                Boolean startIsSmallEnd_jB = startIsSmallEnd[j];
                if (startIsSmallEnd_jB == null) {
                    continue;
                }
                int start_j = startSeason[j];
                int end_j   = endSeason[j];
                boolean startIsSmallEnd_j = startIsSmallEnd_jB.booleanValue();
                if (startIsSmallEnd_j) {
                    if (start_j <= i && i <= end_j) {
                        seasonYear[i] = j;
                        break;
                    }
                } else {
                    if (start_j <= i || i <= end_j) {
                        seasonYear[i] = j;
                        break;
                    }
                }
            }
        }
        return seasonYear;
    }

    //------------------------------------------------------
}
//-----------------------------------------DuScheduleUtil------------------------------------------------//
