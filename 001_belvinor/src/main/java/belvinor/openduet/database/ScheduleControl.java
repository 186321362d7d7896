/*
 * Keeps the schedule tables for groups 1 to 50 in memory (season date ranges, weekly lists per
 * season and weekday pattern, yearly date lists, yearly pattern lists and per-day lists) and
 * mirrors each change into small files through the file manager. Each call to mainControl fires
 * the pattern records whose hour and minute match the current minute, plus two lookahead targets.
 * The XML get and set handlers validate attributes, append error text to the request's msgStr, and
 * replace whole lists per group. After any change that today's schedule depends on, NowList, the
 * effective list per group for today, is rebuilt and a per-group schedule flag is pushed to the
 * GUI manager. Season settings are also copied to four linked ScheduleOthers controls, and the
 * tables stay empty until resume or updateALL loads them from the files.
 */
package belvinor.openduet.database;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Vector;

import belvinor.openduet.communication.XmlDeliverer;
import belvinor.openduet.system.FileReadAccess;
import belvinor.openduet.system.FileRemoveAccess;
import belvinor.openduet.system.FileWriteAccess;

/**
 * スケジュール制御クラス
 */
public class ScheduleControl extends OpenDuet implements G50Table, ScheduleTable {
    /** テーブル名 */
    private static final String SCHEDULE_CONTROL_NAME = "ScheduleControl";
    /** xmlリストテーブル名 */
    private static final String W_SEASON_LIST = "WSeasonList";
    /**
     * Table names that arrive in attrTable.tableName. The get and set dispatchers compare against
     * them, and changePatternRecord uses three of them to choose which record class it builds.
     */
    private static final String W_PATTERN_LIST = "WPatternList";
    private static final String Y_PATTERN_LIST = "YPatternList";
    private static final String YEARLY_LIST = "YearlyList";
    private static final String TODAY_LIST = "TodayList";
    /**
     * Only the get dispatcher handles this name. The set dispatcher has no branch for it, so a set
     * request naming it gets error 0001 like any unknown table.
     */
    private static final String TOMORROW_LIST = "TomorrowList";
    /** xmlレコードテーブル名 */
    private static final String TOMORROW_RECORD = "TomorrowRecord";
    /** xml属性名 */
    private static final String GROUP = "Group";
    /**
     * An alternative to Group. It is a 50-character string in which position i, counting from 0,
     * holds '1' to select group i+1. A request that sends both is reported as an error and only
     * Group is applied.
     */
    private static final String MULTI_GROUP = "MultiGroup";
    /**
     * An attribute of the single-record set request. The only value accepted is
     * RESET_AI_SMART_START_DATA, which leads to resetAissData being called for one group or for
     * all of them.
     */
    private static final String OPERATION = "Operation";
    /** Operation属性値 */
    private static final String RESET_AI_SMART_START_DATA = "RESET_AI_SMART_START_DATA";
    /** マルチグループON */
    private static final char MULTI_GROUP_ENABLE = '1';
    /** インデックスの最大値 */
    private static final int INDEX_MAX = 24;
    /** インデックスの最小値 */
    private static final int INDEX_MIN = 1;
    /** ファイル名タグ */
    private static final String SFN_TAG = "Sch";
    /** 季節リスト情報ファイル名 */
    private static final String SFN_WSL = "WSL";
    /** 毎週パターン情報ファイル名 */
    private static final String SFN_WPL = "WPL";
    /** 年間パターン情報ファイル名 */
    private static final String SFN_YPL = "YPL";
    /** 年間日付スケジュール情報ファイル名 */
    private static final String SFN_YL = "YL";
    /** 当日情報ファイル名 */
    private static final String SFN_TL = "TL";
    /** 日付記録情報ファイル名 */
    private static final String SFN_DATE = "DATE";
    /** 季節指定情報ファイル名 */
    private static final String SFN_ST = "ST";
    /** 季節要求情報ファイル名 */
    private static final String SFN_SR = "SR";
    /** スケジュール有効情報ファイル名 */
    private static final String SFN_SA = "SA";
    /** 空データマーク */
    private static final byte[] EMPTY_MARK = new byte[1];

    /** 季節情報テーブル */
    private WSeasonRecord[] WSeasonList;
    /** パターン情報テーブル */
    private Vector[][][] WPatternList;
    /** 年間パターン情報テーブル */
    private Vector[][] YPatternList;
    /** 年間パターンリストテーブル */
    private Vector[] YearlyList;
    /** 当日リストテーブル */
    private Vector[] TodayList;
    /** 現在日時パターンテーブル */
    private Vector[] NowList;
    /** 季節指定(default=1) */
    private int SeasonType;
    /** 季節要求情報(default=null) */
    private SeasonReqData SeasonReq;
    /** G50スケジュール有効リスト(1-50) 0:無効/1:有効　*/
    private int[] ScheduleAvail;
    /** スケジュール拡張機能の有効状態 */
    private boolean FunctionSchedule;
    /** メイン初期状態 */
    private boolean MainInitFlag;

    /**
     * コンストラクタ
     */
    private ScheduleControl() {
        // Every group-indexed array has 51 slots, so a group number from 1 to 50 indexes it
        // directly and slot 0 is never filled. WPatternList is [group][season 1..5][weekday
        // pattern 1..7] and YPatternList is [group][yearly pattern 1..5], and index 0 of each
        // dimension is left unused too.
        super();
        // テーブル名
        super.TagName = SCHEDULE_CONTROL_NAME;
        this.WSeasonList = new WSeasonRecord[6];
        this.WPatternList = new Vector[51][6][8];
        this.YPatternList = new Vector[51][6];
        this.YearlyList = new Vector[51];
        this.TodayList = new Vector[51];
        this.NowList = new Vector[51];
        // The default season type is 1. Only under type 1 do mainControl, resume and the tomorrow
        // lookahead check whether a pending SeasonReq has crossed a season boundary.
        this.SeasonType = 1;
        this.SeasonReq = null;

        // スケジュール有効リスト
        this.ScheduleAvail = new int[51];
        // Every group starts enabled with the value 1. mainControl forwards a matching record only
        // when a group's value is 1. resume later replaces each value with the stored one, or with
        // 1 when no valid value is stored.
        for (int i = 1; i <= 50; i++) {
            this.ScheduleAvail[i] = 1;
        }
        // FunctionSchedule false selects the plain weekly mode, which reads only season 1.
        // mainControl overwrites it on its first call. MainInitFlag false forces that first call
        // to publish the GUI flags of all groups even if the mode did not change.
        this.FunctionSchedule = false;
        this.MainInitFlag = false;
    }

    /**
     * コンストラクタ
     *
     * @param mng 全ドライバーインタフェース
     */
    public ScheduleControl(XmlDeliverer mng) {
        this();
        // No data is loaded here. The tables stay empty until resume or updateALL reads them
        // through Manager's file manager.
        this.Manager = mng;
    }

    /**
     * グループ 変換
     *
     * @param value
     * @return グループ、エラー無ければ整数、あれば null
     */
    private static Integer checkGroup(String value) {
        // Parses a decimal group number and accepts only 1 to 50, the range of the group-indexed
        // arrays. Text that is not a number, or null, makes the Integer constructor throw
        // NumberFormatException, which is a RuntimeException, so the result is also null. For
        // example, "7" gives 7, while "0", "51" and "a" all give null.
        Integer group = null;

        try {
            group = new Integer(value);

            // 範囲チェック
            if (group.intValue() < 1 || group.intValue() > 50) {
                group = null;
            }
        } catch(RuntimeException e) {
            group = null;
        }
        return group;
    }

    /**
     * マルチグループ 変換
     *
     * @param value
     * @return グループ、エラー無ければVector、あれば null
     */
    private static Vector checkMultiGroup(String value) {
        // Turns a 50-character selector into the selected group numbers in ascending order. Only
        // length 50 is accepted; any other length returns null, and so does null, because length()
        // throws and the exception is caught. Position i holding '1' adds group i+1, and every
        // other character, not just '0', is ignored. So "1010" followed by 46 zeros gives [1, 3].
        // A string with no '1' gives an empty list, which callers accept and then write to no
        // group.
        Vector group = null;

        try {
            int size = value.length();
            int index = 0;
            char literal;

            if (size != 50) {
                return group;
            }

            group = new Vector();

            for (index = 0; index < size; index++) {
                literal = value.charAt(index);
                switch (literal) {
                    case MULTI_GROUP_ENABLE:
                        group.addElement(new Integer(index + 1));
                        break;
                    case '0':
                    default:
                        break;
                }
            }
        } catch(RuntimeException e) {
            group = null;
        }
        return group;
    }

    /**
     * インデックス 変換
     *
     * @param value
     * @return インデックス、エラー無ければ整数、あれば null
     */
    private static Integer checkIndex(String value) {
        // Parses a number in the same way as checkGroup but accepts only INDEX_MIN to INDEX_MAX,
        // so a pattern record index must be 1 to 24. For example, "24" passes, while "25" and ""
        // give null. The setters use this index as the key for replacing records with the same
        // index.
        Integer index = null;

        try {
            index = new Integer(value);

            // 範囲チェック
            if (index.intValue() < INDEX_MIN || index.intValue() > INDEX_MAX) {
                index = null;
            }
        } catch(RuntimeException e) {
            index = null;
        }
        return index;
    }

    /**
     * スケジュール有効を設定
     *
     * @param group
     * @param scheduleAvailStr
     * @return true:成功/false:失敗
     */
    public boolean setScheduleAvail(int group, String scheduleAvailStr) {
        // Converts the text form with ScheduleUtil.checkScheduleAvail, stores the value and writes
        // it to the group's one-byte file in the log directory. A null conversion returns false
        // and leaves both the old value and the file untouched. A group outside 0 to 50 throws on
        // the array index and returns false before anything is written. No GUI refresh follows,
        // because isSchedule never reads ScheduleAvail.
        boolean result = false;

        try {
            Integer scheduleAvail = ScheduleUtil.checkScheduleAvail(scheduleAvailStr);
            if (scheduleAvail == null) {
                return false;
            }
            this.ScheduleAvail[group] = scheduleAvail.intValue();
            backupScheduleAvail(group);

            result = true;
        } catch(RuntimeException e) {
            result = false;
        }
        return result;
    }

    /**
     * スケジュール有効取得
     *
     * @param group
     * @return 変換したスケジュール有効、エラー時は""
     */
    public String getScheduleAvail(int group) {
        // Formats the stored 0 or 1 with ScheduleUtil.changeScheduleAvail. A group index outside
        // the array throws, and the caller gets an empty string instead of the exception.
        String scheduleAvailStr;

        try {
            scheduleAvailStr = ScheduleUtil.changeScheduleAvail(this.ScheduleAvail[group]);
        } catch(RuntimeException e) {
            scheduleAvailStr = "";
        }
        return scheduleAvailStr;
    }

    /**
     * 指定日の季節を取得
     *
     * @param month
     * @param day
     * @return 季節、なければnull
     */
    private Integer getSeason(int month, int day) {
        // Every date-to-season lookup goes through here, so the season list, the season type and
        // any pending season request are all taken into account. A null result means no season
        // applies, and getPatternList then skips the weekly list altogether.
        return ScheduleUtil.getSeason(month, day, this.WSeasonList, this.SeasonType,
                                      this.SeasonReq);
    }

    /**
     * 指定日を季節日とみなした場合の季節を取得
     *
     * @param month
     * @param day
     * @return 季節、なければnull
     */
    private Integer getSeasonDay(int month, int day) {
        // Unlike getSeason, only the season list is consulted; SeasonType and SeasonReq are
        // ignored. Callers switch to this for a date that isSeasonChange places across a season
        // boundary while a request is pending.
        return ScheduleUtil.getSeasonDay(month, day, this.WSeasonList);
    }

    /**
     * 季節存在情報を取得
     *
     * @return 存在する季節に対してtrue
     */
    private boolean[] existSeason() {
        // The result is indexed by season number. isSchedule skips seasons reported false, so
        // weekly lists stored for a season with no configured range do not count as a schedule.
        return ScheduleUtil.existSeason(WSeasonList, SeasonType);
    }

    /**
     * 年間季節配置情報を取得
     *
     * @return 日毎の季節のint配列
     */
    private int[] getSeasonYear() {
        // Used only to answer the SeasonYear attribute, which reads the entries from
        // WSeasonRecord.TOTAL_DAY_MIN to TOTAL_DAY_MAX of the returned array.
        return ScheduleUtil.getSeasonYear(WSeasonList);
    }

    /**
     * 2つの日時の間に季節変化があったか
     *
     * @param prev
     * @param now
     *
     * @return true:季節変化有り
     */
    private boolean isSeasonChange(Calendar prev, Calendar now) {
        // Decides from the season list alone whether two moments lie on different sides of a
        // season boundary. Callers use it to expire a pending SeasonReq and to switch lookahead
        // dates to getSeasonDay.
        return ScheduleUtil.isSeasonChange(prev, now, WSeasonList);
    }

    /**
     * 現在日時パターンテーブルを作成
     *
     * @param season
     * @param year
     * @param month
     * @param day
     * @param pattern(週曜日パターン)
     * @return 以前の現在日時パターンテーブル
     */
    synchronized private Vector[] createNowList(Integer season, int year, int month,
                                                int day, int pattern) {
        // The old array is returned as it is and a new one is assigned, so a caller that keeps the
        // old reference still sees the previous lists. mainControl relies on this after a day
        // change to fire minutes that belong to the day just left. Passing true lets today lists
        // take priority. The method is synchronized on the same monitor as the get and set request
        // handlers.
        Vector[] nowListPrev = this.NowList;

        this.NowList = new Vector[51];
        for (int group = 1; group <= 50; group++) {
            this.NowList[group] = getPatternList(true, season, group, year, month, day,
                                                 pattern);
        }
        return nowListPrev;
    }

    /**
     * 現在日時パターンテーブルを作成
     *
     * @param group
     * @return 以前の現在日時パターンリスト
     */
    private Vector createNowList(int group) {
        // Rebuilds one group's entry for the current clock date and returns that group's previous
        // list. It uses getSeason without the season-day adjustment that the lookahead code
        // applies. Any runtime failure, such as a group outside 1 to 50, gives null, and NowList
        // may then be unchanged. Every caller ignores the returned value and uses this after a
        // change limited to a single group.
        Vector nowListPrev = null;
        Calendar now = null;
        int year, month, day;
        int weekPattern;
        Integer season;

        try {
            now = Manager.InsTimerManager.getCalendarNow();
            year = now.get(Calendar.YEAR);
            month = now.get(Calendar.MONTH) + 1;
            day = now.get(Calendar.DAY_OF_MONTH);
            weekPattern = ScheduleUtil.changeWPattern(now);
            season = getSeason(month, day);

            nowListPrev = this.NowList[group];
            this.NowList[group] = getPatternList(true, season, group, year, month, day,
                                                 weekPattern);
        } catch(RuntimeException re) {
            nowListPrev = null;
        }
        return nowListPrev;
    }

    /**
     * GUIスケジュールイベントを発行
     *
     */
    private void setScheduleGUI() {
        // Pushes the isSchedule result of every group from 1 to 50 to the GUI manager. It is used
        // after changes that can affect all groups, such as the season list, the season type, the
        // mode flag or a day change.
        for (int group = 1; group <= 50; group++) {
            setScheduleGUI(group);
        }
    }

    /**
     * GUIスケジュールイベントを発行
     *
     * @param group
     */
    private void setScheduleGUI(int group) {
        // isSchedule is evaluated at the moment of the call, so this must run after the tables it
        // reads have been updated, as every caller does.
        Manager.InsGUIManager.setSchedule(group, isSchedule(group));
    }

    /**
     * 該当グループにおけるスケジュール有無を返す
     *
     * @param group
     * @return true:あり/false:なし
     */
    public boolean isSchedule(int group) {
        // Answers whether the group has any schedule data that counts, not whether a record fires
        // today. In plain mode only the season 1 weekly lists count. The setters and readers store
        // an empty weekly list as null, so any non-null slot holds at least one record.
        if (FunctionSchedule == false) {
            // 従来動作時
            try {
                // contPatternListのチェック
                for (int weekPattern = 1; weekPattern <= 7; weekPattern++) {
                    if (WPatternList[group][1][weekPattern] != null) {
                        // スケジュールあり
                        return true;
                    }
                }
                // スケジュールなし
                return false;
            } catch(RuntimeException e) {
                return false;
            }
        } else {
            // 拡張時
            Vector tmpVector = null;
            // The extended mode checks three sources in order: a non-empty today list, then a
            // yearly date whose yearly pattern exists, then any weekly list of a configured
            // season. The first hit returns true. An empty today list does not count here, even
            // though getPatternList still lets it hide the other lists for today.
            try {
                // todayListのチェック
                tmpVector = TodayList[group];
                if ((tmpVector != null) && (tmpVector.isEmpty() == false)) {
                    // スケジュールあり
                    return true;
                }

                // yearlyListのチェック
                tmpVector = YearlyList[group];
                if (tmpVector != null) {
                    int year, month, day;
                    YearlyRecord yearlyRecord;
                    Enumeration enu;
                    int yPattern;
                    // 現在時刻取得
                    Calendar now = Manager.InsTimerManager.getCalendarNow();
                    year = now.get(Calendar.YEAR);
                    month = now.get(Calendar.MONTH) + 1;
                    day = now.get(Calendar.DAY_OF_MONTH);

                    enu = tmpVector.elements();
                    while (enu.hasMoreElements()) {
                        // A bad element, for example one that is not a YearlyRecord, only skips
                        // that entry. The empty catch lets the scan continue over the rest of the
                        // list.
                        try {
                            yearlyRecord = (YearlyRecord)enu.nextElement();
                            // 現在日以降の日付でない
                            if (yearlyRecord.isAfter(year, month, day) == false) {
                                continue;
                            }
                            // yearlyListのpatternのcontPatternListのチェック
                            yPattern = yearlyRecord.getPattern();
                            if(YPatternList[group][yPattern] != null) {
                                // スケジュールあり
                                return true;
                            }
                        } catch(RuntimeException e) {
                        }
                    }
                }

                // contPatternListのチェック
                boolean[] exist = existSeason();
                // Season numbers 1 to 5 and weekday patterns 1 to 7 match the WPatternList
                // dimensions, so index 0 of each is never visited.
                for (int season = 1; season <= 5; season++) {
                    if (exist[season] == false) {
                        // 季節が未設定
                        continue;
                    }
                    for (int weekPattern = 1; weekPattern <= 7; weekPattern++) {
                        if (WPatternList[group][season][weekPattern] != null) {
                            // スケジュールあり
                            return true;
                        }
                    }
                }

                // スケジュールなし
                return false;
            } catch(RuntimeException e) {
                // Any runtime failure, such as a group outside 1 to 50, is reported as "no
                // schedule" instead of being thrown to the GUI or CSV caller.
                return false;
            }
        }
    }

    /**
     * 該当グループ・季節・パターンコードに対応するpatternListを返す
     * patternList選択順位：当日リスト・年間リスト・週曜日
     *
     * @param todayPatternReq
     * @param season
     * @param group
     * @param year
     * @param month
     * @param day
     * @param weekPattern
     * @return
     */
    private Vector getPatternList(boolean todayPatternReq, Integer season, int group,
                                  int year, int month, int day, int weekPattern) {
        // Chooses the list that drives one day for one group, by priority: the today list (only
        // when todayPatternReq is true), then the first yearly record with a matching date, then
        // the weekly list for the season and weekday pattern. Any non-null result, even an empty
        // one, stops the search. Example: the today list is null and a yearly record for the date
        // has pattern 3, but YPatternList[group][3] is null. The result is an empty Vector, so no
        // weekly records fire that day.
        Vector contPatternList = null;
        try {
            if (todayPatternReq == true) {
                // 当日リストのチェック
                contPatternList = TodayList[group];
            }

            // This step is reached only when no today list applies, because todayPatternReq was
            // false or TodayList[group] is null.
            if (contPatternList == null) {
                // 年間リストのチェック
                Vector yearly = YearlyList[group];
                if (yearly != null) {
                    Enumeration enu = yearly.elements();
                    while (enu.hasMoreElements()) {
                        YearlyRecord record = (YearlyRecord)enu.nextElement();
                        // 対象日でない場合
                        if (record.sameDate(year, month, day) == false) {
                            continue;
                        }
                        // The empty Vector(0) stands for a yearly date with no content. It differs
                        // from null, which would let the weekly list below take over the day.
                        if (this.YPatternList[group][record.getPattern()] == null) {
                            // 内容無しスケジュール
                            contPatternList = new Vector(0);
                        } else {
                            contPatternList = this.YPatternList[group][record.getPattern()];
                        }
                        break;
                    }
                }
            }

            // A null season skips the weekly lookup and leaves the result null, so the day gets no
            // records at all.
            if ((contPatternList == null) && (season != null)) {
                // 現在日時のpatternListを取得
                contPatternList = this.WPatternList[group][season.intValue()][weekPattern];
            }
        } catch(RuntimeException e) {
            // Any runtime failure, such as an index out of range or an element that is not a
            // YearlyRecord, turns the whole lookup into null, which callers treat as "no list".
            contPatternList = null;
        }

        return contPatternList;
    }

    /**
     * 制御メイン
     */
    public void mainControl() {
        // Each call does three things in order. It republishes the GUI flags when the mode
        // changed, handles a day change, and then, for each minute passed since the timer's
        // previous reading, fires the record for that minute and the records 60 and 90 minutes
        // ahead for every group. The lookahead sends go to setPatternRecordOptimized and
        // setPatternRecordAiss.
        Calendar tmpCal;
        PatternRecord patternRecord;
        int year, month, day, minute;
        int weekPattern;
        Vector nowPatternList = null;        // 現在日時のpatternListを保持
        Vector optPatternList = null;        // 現在日時+1時間のpatternListを保持
        Vector aissPatternList = null;       // 現在日時+1.5時間のpatternListを保持
        Vector[] nowListPrev = null;         // 前回現在日時スケジュールパターンを保持
        boolean eventDone = false;

        // 拡張フラグ状態変化
        eventDone = Manager.InsFunctionControl.isEnabled(2);
        // The first call, or a switch between modes, changes what isSchedule reports, so all 50
        // GUI flags are pushed again.
        if ((MainInitFlag == false) || (eventDone != FunctionSchedule)) {
            // 状態変化 or 初回
            MainInitFlag = true;
            FunctionSchedule = eventDone;
            setScheduleGUI();
        }

        // 現在日時インデックス取得
        Calendar now = Manager.InsTimerManager.getCalendarNow();
        year = now.get(Calendar.YEAR);
        month = now.get(Calendar.MONTH) + 1;
        day = now.get(Calendar.DAY_OF_MONTH);
        // weekPattern is reassigned later for each processed minute in plain mode and for
        // lookahead dates. Once the minute loop starts, it no longer refers to today.
        weekPattern = ScheduleUtil.changeWPattern(now);
        minute = now.get(Calendar.MINUTE);

        // イベント確定
        eventDone = Manager.InsTimerManager.isTimeChange();

        // 日付イベント
        tmpCal = Manager.InsTimerManager.getCalendarPrev();
        int prevYear = tmpCal.get(Calendar.YEAR);
        int prevMonth = tmpCal.get(Calendar.MONTH) + 1;
        int prevDay = tmpCal.get(Calendar.DAY_OF_MONTH);

        // The timer manager's previous reading is compared with now by year, month and day. Any
        // difference means at least one day boundary was crossed since that reading.
        if ((prevDay != day) || (prevMonth != month) || (prevYear != year)) {
            // 日付越えイベント
            Debug.Trace2("SC Day:" + prevDay + "-->" + day);
            // 当日リスト情報初期化
            TodayList = new Vector[51];
            // Removes the today-list file of every group. Together with the date record written
            // next, this keeps resume from reloading yesterday's lists after a restart.
            backupTodayListClear();
            // 現在日付設定
            backupDate(year, month, day);
            // Under season type 1, a pending season request ends when this day change crosses a
            // season boundary. It is cleared in memory and its file is removed before NowList is
            // rebuilt, so the rebuild already ignores it. The old NowList array is kept in
            // nowListPrev for minutes of the previous day. On calls without a day change,
            // nowListPrev stays null.
            if (1 == SeasonType) {
                if (SeasonReq != null) {
                    if (isSeasonChange(now, tmpCal) == true) {
                        // 季節要求無効
                        SeasonReq = null;
                        // バックアップ
                        backupSeasonReq(null);
                    }
                }
            }
            // 当日リストが初期化されたため、現在日時リストを作成
            nowListPrev = createNowList(getSeason(month, day), year, month, day, weekPattern);
            // GUIスケジュールイベント
            setScheduleGUI();
        }

        // This second reading of isTimeChange is the one that decides the minute handling below.
        eventDone = Manager.InsTimerManager.isTimeChange();
        // 時刻イベント発生?
        tmpCal = Manager.InsTimerManager.getCalendarPrev();
        // When isTimeChange reports true, the previous reading is replaced by one minute before
        // now. Only the current minute is then processed, instead of a catch-up over the whole
        // jump.
        if (eventDone == true) {
            tmpCal = (Calendar)now.clone();
            tmpCal.add(Calendar.MINUTE, -1);
        }
        // Only the minute fields are compared. A second call within the same minute does nothing,
        // and when they differ the offset below is between 1 and 59.
        int prevMinute = tmpCal.get(Calendar.MINUTE);

        if (prevMinute != minute) {
            Debug.Trace2("SC Minute:" + prevMinute + "-->" + minute);

            // 前回設定分～設定分まで、スケジュールを起動(崩れを考慮)
            int minuteOfs = minute - prevMinute;
            // A negative difference means the hour rolled over. For example, previous minute 58
            // and current minute 2 give -56 + 60 = 4. The loop then runs i = 3 down to 0 and
            // processes 59, 0, 1 and 2 in that order.
            if (minuteOfs < 0) {
                // １時間越え
                minuteOfs += 60;
            }
            // Processes the oldest minute first and ends with i = 0, which is now itself. Each
            // pass works on nowTemp, a clone, so now itself is never shifted.
            for (int i = minuteOfs - 1; i >= 0; i--) {
                // 今回時刻のインデックス取得
                Calendar nowTemp = (Calendar)now.clone();
                nowTemp.add(Calendar.MINUTE, -i);
                int nowDay = nowTemp.get(Calendar.DAY_OF_MONTH);
                int nowHour = nowTemp.get(Calendar.HOUR_OF_DAY);
                int nowMinute = nowTemp.get(Calendar.MINUTE);

                // 今回時刻のpatternList
                Vector[] currentList = null;
                // The extended mode reuses the NowList built for today. A minute that still
                // belongs to the previous day uses that day's lists from nowListPrev. If there are
                // none, because no day change was seen in this call, that minute is skipped.
                if (FunctionSchedule == true) {
                    // 拡張時
                    if (nowDay == day) {
                        currentList = NowList;
                    } else if (nowListPrev != null) {
                        currentList = nowListPrev;
                    } else {
                        continue;
                    }
                } else  {
                    // 従来時
                    currentList = new Vector[51];
                    weekPattern = ScheduleUtil.changeWPattern(nowTemp);
                    for (int group = 1; group <= 50; group++) {
                        try {
                            currentList[group] = WPatternList[group][1][weekPattern];
                        } catch(RuntimeException e) {
                        }
                    }
                }

                // 次回時刻(運転パターン事前実行用) Opt用
                Vector[] aheadListOPT = null;
                // The Opt lookahead targets 60 minutes after the processed minute. Within the same
                // day it reuses currentList and matches records at that later time. For example,
                // processing 10:15 sends the record at 11:15 through setPatternRecordOptimized.
                Calendar nextTemp = (Calendar)nowTemp.clone();
                nextTemp.add(Calendar.MINUTE, 60);
                int nextDay = nextTemp.get(Calendar.DAY_OF_MONTH);
                int nextHour = nextTemp.get(Calendar.HOUR_OF_DAY);
                int nextMinute = nextTemp.get(Calendar.MINUTE);

                // Only the day of the month is compared, which is enough because the target lies
                // at most 60 minutes ahead.
                if (nextDay == nowDay) {
                    aheadListOPT = currentList;
                } else {
                    // 次パターン
                    aheadListOPT = new Vector[51];

                    // Crossing midnight needs the next day's lists. The extended mode builds them
                    // with getPatternList and todayPatternReq false, because today lists never
                    // apply to another day. The plain mode takes season 1's weekly list for the
                    // next weekday.
                    weekPattern = ScheduleUtil.changeWPattern(nextTemp);
                    if (FunctionSchedule == true) {
                        // 拡張時
                        int nextYear = nextTemp.get(Calendar.YEAR);
                        int nextMonth = nextTemp.get(Calendar.MONTH) + 1;
                        // The next day's season normally comes from getSeason. Under season type 1
                        // with a pending request, a boundary between the two moments switches to
                        // getSeasonDay, in line with the rule that a request ends at a season
                        // change.
                        Integer season = getSeason(nextMonth, nextDay);
                        if (1 == SeasonType) {
                            if (SeasonReq != null) {
                                if (isSeasonChange(nowTemp, nextTemp) == true) {
                                    // 季節変化日の為、季節日を取得
                                    season = getSeasonDay(nextMonth, nextDay);
                                }
                            }
                        }
                    	// 1時間後のスケジュールを事前読み込み
                        for (int group = 1; group <= 50; group++) {
                            aheadListOPT[group] =
                                    getPatternList(false, season, group, nextYear, nextMonth, nextDay,
                                                   weekPattern);
                        }
                    } else {
                        for (int group = 1; group <= 50; group++) {
                            try {
                                aheadListOPT[group] = WPatternList[group][1][weekPattern];
                            } catch(RuntimeException e) {
                            }
                        }
                    }
                }

                // 次回時刻(運転パターン事前実行用) Aiss用
                Vector[] aheadListAISS = null;
                // Works the same way as the Opt lookahead but 90 minutes ahead; the two differ
                // only in the offset and in the method that receives a match. For example,
                // processing 23:00 targets 00:30 of the next day, while the Opt target of 00:00 is
                // also on the next day, so both build next-day lists.
                Calendar nextTemp2 = (Calendar)nowTemp.clone();
                nextTemp2.add(Calendar.MINUTE, 90);
                int nextDay2 = nextTemp2.get(Calendar.DAY_OF_MONTH);
                int nextHour2 = nextTemp2.get(Calendar.HOUR_OF_DAY);
                int nextMinute2 = nextTemp2.get(Calendar.MINUTE);

                if (nextDay2 == nowDay) {
                    aheadListAISS = currentList;
                } else {
                    // 次パターン
                    aheadListAISS = new Vector[51];

                    weekPattern = ScheduleUtil.changeWPattern(nextTemp2);
                    if (FunctionSchedule == true) {
                        // 拡張時
                        int nextYear2 = nextTemp2.get(Calendar.YEAR);
                        int nextMonth2 = nextTemp2.get(Calendar.MONTH) + 1;
                        Integer season = getSeason(nextMonth2, nextDay2);
                        if (1 == SeasonType) {
                            if (SeasonReq != null) {
                                if (isSeasonChange(nowTemp, nextTemp2) == true) {
                                    // 季節変化日の為、季節日を取得
                                    season = getSeasonDay(nextMonth2, nextDay2);
                                }
                            }
                        }
                    	// 1.5時間後のスケジュールを事前読み込み
                        for (int group = 1; group <= 50; group++) {
                            aheadListAISS[group] =
                                    getPatternList(false, season, group, nextYear2, nextMonth2, nextDay2,
                                                   weekPattern);
                        }
                    } else {
                        for (int group = 1; group <= 50; group++) {
                            try {
                                aheadListAISS[group] = WPatternList[group][1][weekPattern];
                            } catch(RuntimeException e) {
                            }
                        }
                    }
                }

                // For each group and each of the three lists, the first record whose sameTime
                // matches the target hour and minute is taken. Later records at the same time are
                // never sent. A match is forwarded only when ScheduleAvail is 1; otherwise it is
                // only traced with NOP.
                for (int group = 1; group <= 50; group++) {
                    // 該当グループのnowスケジュールパターンを取得
                    nowPatternList = currentList[group];
                    //PatternRecordの設定(now)
                    if (nowPatternList != null) {
                        patternRecord = null;
                        Enumeration enu = nowPatternList.elements();
                        while (enu.hasMoreElements()) {
                            try {
                                // An element of the wrong type throws ClassCastException, which is
                                // caught below. Only that element is skipped, and the other
                                // records and groups are still handled.
                                PatternRecord pattern = (PatternRecord)enu.nextElement();
                                // 対象時刻でない場合
                                if (pattern.sameTime(nowHour, nowMinute) == false) {
                                    continue;
                                }
                                patternRecord = pattern;
                                break;
                            } catch (RuntimeException e) {
                                continue;
                            }
                        }
                        if (patternRecord != null) {
                            // This check is the only place where ScheduleAvail takes effect. The
                            // lists are still searched for a disabled group; only the send is
                            // suppressed.
                            if (ScheduleAvail[group] == 1) {
                                Debug.Trace(" @" + group + "@ ");
                                Manager.InsMnetManager.setPatternRecord(group, patternRecord);
                            } else {
                                Debug.Trace(" @" + group + " NOP@ " );
                            }
                        }
                    }

                    // 該当グループの次回スケジュールパターンを取得
                    optPatternList = aheadListOPT[group];
                    //PatternRecordの設定(ahead:Opt)
                    if (optPatternList != null) {
                        // The Opt list is searched for nextHour and nextMinute, the time 60
                        // minutes ahead, not for the processed minute.
                        patternRecord = null;
                        Enumeration enu = optPatternList.elements();
                        while (enu.hasMoreElements()) {
                            try {
                                PatternRecord pattern = (PatternRecord)enu.nextElement();
                                // 対象時刻でない場合
                                if (pattern.sameTime(nextHour, nextMinute) == false) {
                                    continue;
                                }
                                patternRecord = pattern;
                                break;
                            } catch (RuntimeException e) {
                                continue;
                            }
                        }
                        if (patternRecord != null) {
                            if (ScheduleAvail[group] == 1) {
                                Debug.Trace(" [opt]@" + group + "@ " );
                                Manager.InsMnetManager.setPatternRecordOptimized(group, patternRecord);
                            } else {
                                Debug.Trace(" [opt]@" + group + " NOP@ " );
                            }
                        }
                    }

                    // 該当グループの次回スケジュールパターンを取得
                    aissPatternList = aheadListAISS[group];
                    //PatternRecordの設定(ahead:Aiss)
                    if (aissPatternList != null) {
                        // The Aiss list is searched for nextHour2 and nextMinute2, the time 90
                        // minutes ahead.
                        patternRecord = null;
                        Enumeration enu = aissPatternList.elements();
                        while (enu.hasMoreElements()) {
                            try {
                                PatternRecord pattern = (PatternRecord)enu.nextElement();
                                // 対象時刻でない場合
                                if (pattern.sameTime(nextHour2, nextMinute2) == false) {
                                    continue;
                                }
                                patternRecord = pattern;
                                break;
                            } catch (RuntimeException e) {
                                continue;
                            }
                        }
                        if (patternRecord != null) {
                            if (ScheduleAvail[group] == 1) {
                                Debug.Trace(" [aiss]@" + group + "@ " );
                                Manager.InsMnetManager.setPatternRecordAiss(group, patternRecord);
                            } else {
                                Debug.Trace(" [aiss]@" + group + " NOP@ " );
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 再起動時の復旧処理
     */
    public boolean resume() {
        // Restores the whole state after a restart. It returns false if any list file failed to
        // parse, but everything else is still loaded. The order matters: the season list must be
        // in place before getSeason is used, the date check decides whether today lists are
        // loaded, and SeasonType, SeasonReq and ScheduleAvail must be set before NowList is built
        // and the linked controls are updated.
        boolean result = true;
        int year;
        int month;
        int day;
        int weekPattern;
        boolean todayResult = true;

        init(true);

        // 季節リスト
        if (resumeWSeasonList() == false) {
            result = false;
        }
        // パターン
        for (int group = 1; group <= 50; group++) {
            for (int season = 1; season <= 5; season++) {
                for (int pattern = 1; pattern <= 7; pattern++) {
                    if (resumeWPatternList(group, season, pattern) == false) {
                        result = false;
                    }
                }
            }
        }
        // 年間パターン
        for (int group = 1; group <= 50; group++) {
            // Yearly patterns are numbered 1 to 5 per group, matching the second dimension of
            // YPatternList.
            for (int pattern = 1; pattern <= 5; pattern++) {
                if (resumeYPatternList(group, pattern) == false) {
                    result = false;
                }
            }
        }
        // 年間日付
        for (int group = 1; group <= 50; group++) {
            if (resumeYearlyList(group) == false) {
                result = false;
            }
        }

        // 現在日時
        Calendar now = Manager.InsTimerManager.getCalendarNow();
        year = now.get(Calendar.YEAR);
        month = now.get(Calendar.MONTH) + 1;
        day = now.get(Calendar.DAY_OF_MONTH);
        weekPattern = ScheduleUtil.changeWPattern(now);

        // 日付・当日リスト
        todayResult = true;

        // The date record holds the day that the stored today lists belong to. If it differs from
        // the clock date, the lists are stale: their files are removed, the record is rewritten
        // and loading is skipped. Without a usable record (null or wrong length), only the date is
        // written and the today lists are still loaded.
        int[] dateBuff = resumeDate();
        if ((dateBuff != null) && (dateBuff.length == 3)) {
            // 記録済み日付を設定
            int year_rec = dateBuff[0];
            int month_rec = dateBuff[1];
            int day_rec = dateBuff[2];

            Debug.Trace2("sc sfn_date read:" + year_rec + "/" + month_rec + "/" + day_rec);

            // 日付越えチェック
            if ((day != day_rec) || (month != month_rec) || (year != year_rec)) {
                // 日付越え 当日リスト情報初期化(ファイル削除)
                backupTodayListClear();
                // 記録日付を更新
                backupDate(year, month, day);

                todayResult = false;
            }
        } else {
            // 日付が読み込まれていない場合、日付のバックアップのみ行う
            backupDate(year, month, day);
        }

        // todayResult false only suppresses loading; it does not make the method return false.
        if (todayResult == true) {
            // 当日リスト
            for (int group = 1; group <= 50; group++) {
                if (resumeTodayList(group) == false) {
                    result = false;
                }
            }
        }

        // 季節指定情報
        SeasonType = resumeSeasonType();

        // 季節要求情報
        SeasonReq = resumeSeasonReq();
        // A stored season request is dropped here under the same rule as at a day change: season
        // type 1 and isSeasonChange between now and the request's calendar. Its file is removed as
        // well.
        if (1 == SeasonType) {
            if (SeasonReq != null) {
                if (isSeasonChange(now, SeasonReq.getCal()) == true) {
                    // 季節要求無効
                    SeasonReq = null;
                    // バックアップ
                    backupSeasonReq(null);
                }
            }
        }

        // スケジュール有効
        for (int group = 1; group <= 50; group++) {
            // A missing or invalid stored value gives 1, which means enabled.
            ScheduleAvail[group] = resumeScheduleAvail(group);
        }

        // Built only after every table and season setting above is loaded, because getSeason and
        // getPatternList read all of them.
        createNowList(getSeason(month, day), year, month, day, weekPattern);

        // Hands the loaded season list, type and request to each linked control. endRestore is
        // called last.
        resumeOthers();

        // 復旧終了
        endRestore();
        return result;
    }

    /**
     * 全データの再読込み処理
     */
    public void updateALL() {
        // Reloads the tables from their files without the restart checks. The date record and the
        // season request file are not read, and today lists are loaded whatever their date. Parse
        // failures are ignored. NowList, the GUI flags and the linked controls are then refreshed
        // from whatever was read.
        int year;
        int month;
        int day;
        int weekPattern;

        // 季節リスト
        resumeWSeasonList();
        // パターン
        for (int group = 1; group <= 50; group++) {
            for (int season = 1; season <= 5; season++) {
                for (int pattern = 1; pattern <= 7; pattern++) {
                    resumeWPatternList(group, season, pattern);
                }
            }
        }
        // 年間パターン
        for (int group = 1; group <= 50; group++) {
            for (int pattern = 1; pattern <= 5; pattern++) {
                resumeYPatternList(group, pattern);
            }
        }
        // 年間日付
        for (int group = 1; group <= 50; group++) {
            resumeYearlyList(group);
        }
        // 当日リスト
        for (int group = 1; group <= 50; group++) {
            resumeTodayList(group);
        }

        // 季節指定情報
        SeasonType = resumeSeasonType();

        // スケジュール有効
        for (int group = 1; group <= 50; group++) {
            ScheduleAvail[group] = resumeScheduleAvail(group);
        }

        Calendar now = Manager.InsTimerManager.getCalendarNow();

        year = now.get(Calendar.YEAR);
        month = now.get(Calendar.MONTH) + 1;
        day = now.get(Calendar.DAY_OF_MONTH);

        weekPattern = ScheduleUtil.changeWPattern(now);

        createNowList(getSeason(month, day), year, month, day, weekPattern);

        setScheduleGUI();
        setWSeasonListOthers();
        setSeasonTypeOthers();
    }

    /**
     * 季節リスト情報読込み
     *
     * @return true:正常/false:異常
     */
    private boolean resumeWSeasonList() {
        // Builds a fresh six-slot array and assigns it only after the whole file has parsed, so
        // old and new seasons are never mixed. A missing file gives an empty list in which every
        // season is null.
        boolean result = true;

        try {
            WSeasonRecord[] tmpList = new WSeasonRecord[6];

            // ファイルからデータ取得
            FileReadAccess fileData = new FileReadAccess(SFN_TAG + "_" + SFN_WSL);
            Manager.InsFileManager.getRequest(fileData);

            byte[] rcvData = fileData.getData();
            // 記録有り
            if (rcvData != null) {
                ByteArrayInputStream inst = new ByteArrayInputStream(rcvData);
                WSeasonRecord tmp;
                // Records are read back to back until the stream is exhausted. Each one lands in
                // the slot of its own season number, so a later record for the same season
                // replaces an earlier one.
                while (inst.available() > 0) {
                    tmp = WSeasonRecord.getWSeasonRecord(inst);
                    if (tmp != null) {
                        try {
                            // A season number outside 0 to 5 throws on the index. That record is
                            // dropped with a stack trace and reading continues.
                            tmpList[tmp.getSeason()] = tmp;
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // エラー時、初期値設定
                        WSeasonList = new WSeasonRecord[6];
                        return false;
                    }
                }
            }
            // 取得した季節リストを設定
            WSeasonList = tmpList;
        } catch(RuntimeException e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * 季節DATA変更時の処理
     */
    public void updateWSL() {
		// Handles a change to the stored season list. Today's season is taken before and after the
		// reload, and NowList is rebuilt only if they differ, for example when a season's start
		// date is moved past today. The GUI flags are refreshed in every case, because the set of
		// configured seasons that isSchedule uses may have changed.
		Calendar now = Manager.InsTimerManager.getCalendarNow();
	    int month = now.get(Calendar.MONTH) + 1;
	    int day = now.get(Calendar.DAY_OF_MONTH);
		Integer tmpSeason = getSeason(month, day);
		
        // バックアップデータを読み込み、システムのデータに反映
		resumeWSeasonList();
		
	    Integer season = getSeason(month, day);
	    if (ScheduleUtil.sameSeason(tmpSeason, season) == false) {
	        // 季節が変化している、現在日時リストを作成
			int year = now.get(Calendar.YEAR);
		    int weekPattern = ScheduleUtil.changeWPattern(now);
		    createNowList(season, year, month, day, weekPattern);
	    }
	    setScheduleGUI();

		// 該当制御にも反映
		setWSeasonListOthers();
	}
	    
    /**
     * 季節要求情報読み込み
     *
     * @return 読込み結果
     */
    private SeasonReqData resumeSeasonReq() {
        // The request is kept in the log directory, unlike most schedule files. A missing file or
        // any exception while parsing gives null, which means no request.
        SeasonReqData result = null;

        try {
            // ファイルからデータ取得
            FileReadAccess fileData = new FileReadAccess("/mnt/iffs/log/", SFN_TAG + "_" + SFN_SR);
            Manager.InsFileManager.getRequest(fileData);

            byte[] rcvData = fileData.getData();
            // 記録
            if (rcvData != null) {
                // 季節要求
                result = SeasonReqData.getSeasonReqData(rcvData);
            }
        } catch (RuntimeException e) {
            result = null;
        }
        return result;
    }

    /**
     * 季節指定情報読み込み
     *
     * @return 読み込み結果
     */
    private int resumeSeasonType() {
        // Reads the first byte as unsigned. A value of 0 stays 0 and any other value becomes 1, so
        // only 0 or 1 can be loaded. No file, an empty file (the index throws) or any other
        // failure gives the default of 1.
        int SeasonType = 1;
        try {
            // ファイルからデータ取得
            FileReadAccess fileData = new FileReadAccess(SFN_TAG + "_" + SFN_ST);
            Manager.InsFileManager.getRequest(fileData);

            byte[] rcvData = fileData.getData();
            if (rcvData != null) {
                // 季節指定
                SeasonType = rcvData[0] & 0xFF;
                if (0 != SeasonType) {
                    SeasonType = 1;
                }
            }
        } catch (RuntimeException e) {
            SeasonType = 1;
        }
        return SeasonType;
    }

    /**
     * 季節指定DATA変更時の処理
     */
    public void updateST() {     
    	// Only a real change of season type triggers the NowList rebuild, the GUI refresh and the
    	// update of the linked controls. Reloading the same value does nothing further.
    	int tmpSeasonType = this.SeasonType;
    	this.SeasonType = resumeSeasonType();
	    if (this.SeasonType != tmpSeasonType) {
			Calendar now = Manager.InsTimerManager.getCalendarNow();
		    int year = now.get(Calendar.YEAR);
		    int month = now.get(Calendar.MONTH) + 1;
		    int day = now.get(Calendar.DAY_OF_MONTH);
		    int weekPattern = ScheduleUtil.changeWPattern(now);
		    createNowList(getSeason(month, day), year, month, day, weekPattern);
		    
			setScheduleGUI();
			
			// 該当制御にも反映
			setSeasonTypeOthers();
	    }
	}
    
    /**
     * 毎週パターン情報読み込み
     *
     * @return true:正常/false:異常
     */
    private boolean resumeWPatternList(int group, int season, int pattern) {
        // The file name joins group, season and pattern; for example, group 3, season 2, pattern 5
        // gives Sch_WPL_3_2_5. A missing file and a file with no records both leave the slot null,
        // which the rest of the class reads as "no weekly list". A record that fails to parse
        // clears the slot and returns false.
        boolean result = true;

        try {
            Vector contPattern = null;

            // ファイルからデータ取得
            FileReadAccess fileData = new FileReadAccess(SFN_TAG + "_" + SFN_WPL + "_"
                    + Integer.toString(group) + "_" + Integer.toString(season) + "_"
                    + Integer.toString(pattern));
            Manager.InsFileManager.getRequest(fileData);

            byte[] rcvData = fileData.getData();
            // 記録有り
            if (rcvData != null) {
                contPattern = new Vector();
                ByteArrayInputStream inst = new ByteArrayInputStream(rcvData);
                WPatternRecord wPattern;
                while (inst.available() > 0) {
                    wPattern = WPatternRecord.getWPatternRecord(inst);
                    if (wPattern != null) {
                        contPattern.addElement(wPattern);
                    } else {
                        // エラー時、初期値設定
                        this.WPatternList[group][season][pattern] = null;
                        contPattern = null;
                        return false;
                    }
                }
                if (contPattern.isEmpty() == false) {
                    // trimToSize only releases spare capacity. An empty list is stored as null,
                    // keeping the null-means-empty rule that isSchedule relies on.
                    contPattern.trimToSize();
                } else {
                    contPattern = null;
                }
            }
            // 取得したパターンリストを設定
            this.WPatternList[group][season][pattern] = contPattern;
        } catch(RuntimeException e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * 毎週パターンDATA変更時の処理
     * group, season, patternが0の場合は全てを対象とする。
     *
     * 現在日時の季節・曜日パターンが更新された場合のみ、現在日時リストを再作成する。
     *
     * @param group
     * @param season
     * @param pattern
     */
    public void updateWPL(int group, int season, int pattern) {
        // A 0 in group, season or pattern acts as a wildcard; for example, (0, 2, 0) reloads
        // season 2 for every group and weekday. A group's NowList entry is rebuilt only when the
        // reloaded slots include today's season and weekday pattern. Every visited group gets its
        // GUI flag refreshed either way.
        Calendar now = Manager.InsTimerManager.getCalendarNow();
	    int month = now.get(Calendar.MONTH) + 1;
	    int day = now.get(Calendar.DAY_OF_MONTH);
	    int weekPattern = ScheduleUtil.changeWPattern(now);
	    Integer tmpSeason = getSeason(month, day);
	    boolean eventDone = false;

		for (int g = 1; g <= 50; g++) {
		    if ((group != 0) && (group != g)) {
				continue;
		    }
		    // Reset for each group, so that a rebuild needed by one group does not carry over to
		    // the next.
		    eventDone = false;
		    for (int s = 1; s <= 5; s++) {
				if ((season != 0) && (season != s)) {
				    continue;
				}
				for (int p = 1; p <= 7; p++) {
				    if ((pattern != 0) && (pattern != p)) {
						continue;
				    }
				    // 該当スケジュールデータ更新
				    resumeWPatternList(g, s, p );

				    // tmpSeason is taken before any reload. A null season, meaning no season
				    // applies today, never triggers a rebuild.
				    if ((tmpSeason != null) && (tmpSeason.intValue() == s) &&
				        (weekPattern == p)) {
				        // 現在日時のパターンが更新された場合
 	    			    eventDone = true;
				    }
				}
		    }
			if (eventDone == true) {
			    createNowList(g);
			}
			setScheduleGUI(g);
		}
	}

	/**
     * 年間パターン情報読み込み
     *
     * @return true:正常/false:異常
     */
    private boolean resumeYPatternList(int group, int pattern) {
        // Uses the same layout and rules as the weekly reader, with the file named by group and
        // yearly pattern; for example, group 4, pattern 1 gives Sch_YPL_4_1.
        boolean result = true;

        try {
            Vector contPattern = null;

            // ファイルからデータ取得
            FileReadAccess fileData = new FileReadAccess(SFN_TAG + "_" + SFN_YPL + "_"
                    + Integer.toString(group) + "_" + Integer.toString(pattern));
            Manager.InsFileManager.getRequest(fileData);

            byte[] rcvData = fileData.getData();
            // 記録有り
            if (rcvData != null) {
                contPattern = new Vector();
                ByteArrayInputStream inst = new ByteArrayInputStream(rcvData);
                YPatternRecord yPattern;
                while (inst.available() > 0) {
                    yPattern = YPatternRecord.getYPatternRecord(inst);
                    if (yPattern != null) {
                        contPattern.addElement(yPattern);
                    } else {
                        // エラー時、初期値設定
                        this.YPatternList[group][pattern] = null;
                        contPattern = null;
                        return false;
                    }
                }
                if (contPattern.isEmpty() == false) {
                    contPattern.trimToSize();
                } else {
                    contPattern = null;
                }
            }
            // 取得したパターンリストを設定
            this.YPatternList[group][pattern] = contPattern;
        } catch(RuntimeException e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * 年間パターンDATA変更時の処理
     * group, patternが0の場合は全てを対象とする。
     *
     * @param group
     * @param pattern
     */
    public void updateYPL(int group, int pattern) {
	    // Any yearly pattern reload marks the group for a NowList rebuild, since a yearly date of
	    // today may point to that pattern. A pattern that is neither 0 nor 1 to 5 reloads nothing,
	    // and only the GUI flag is refreshed.
	    boolean eventDone = false;

		for (int g = 1; g <= 50; g++) {
		    if ((group != 0) && (group != g)) {
				continue;
		    }
		    eventDone = false;
		    for (int p = 1; p <= 5; p++) {
				if ((pattern != 0) && (pattern != p)) {
				    continue;
				}
				// 該当スケジュールデータ更新
				resumeYPatternList(g, p);
				eventDone = true;
		    }
			if (eventDone == true) {
			    createNowList(g);
			}
			setScheduleGUI(g);
		}
	}

    /**
     * 当日リスト情報読み込み
     *
     * @return true:正常/false:異常
     */
    private boolean resumeTodayList(int group) {
        // Tells three states apart. No file leaves TodayList null, so yearly and weekly lists
        // apply. A file of exactly EMPTY_MARK's length gives an empty list, so nothing runs today
        // for the group. Anything else is parsed record by record. The marker is recognised by its
        // length alone.
        boolean result = true;

        try {
            Vector todayList = null;

            // ファイルからデータ取得
            FileReadAccess fileData = new FileReadAccess(SFN_TAG + "_" + SFN_TL + "_"
                    + Integer.toString(group));
            Manager.InsFileManager.getRequest(fileData);

            byte[] rcvData = fileData.getData();
            // 記録有り
            if (rcvData != null) {
                todayList = new Vector();
                ByteArrayInputStream inst = new ByteArrayInputStream(rcvData);
                // A one-byte file is taken as the marker without parsing; any other length goes
                // through TodayRecord.getTodayRecord.
                if (inst.available() != EMPTY_MARK.length) { // 空データマークでないか
                    TodayRecord today;
                    while (inst.available() > 0) {
                        today = TodayRecord.getTodayRecord(inst);
                        if (today != null) {
                            todayList.addElement(today);
                        } else {
                            // エラー時、初期値設定
                            this.TodayList[group] = null;
                            todayList = null;
                            return false;
                        }
                    }
                }
                // Unlike the other readers, an empty result stays an empty Vector, so the empty
                // state written by backupTodayList comes back unchanged.
                todayList.trimToSize();
            }
            // 取得した当日リストを設定
            this.TodayList[group] = todayList;
        } catch(RuntimeException e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * 当日リストDATA変更時の処理
     * groupが0の場合は全グループを対象とする。
     *
     * @param group
     */
    public void updateTL(int group) {
		// Today lists have the highest priority in getPatternList, so each reloaded group's
		// NowList entry is always rebuilt and its GUI flag refreshed.
		for (int g = 1; g <= 50; g++) {
		    if ((group != 0) && (group != g)) {
				continue;
		    }
		    // 該当スケジュールデータ更新
		    resumeTodayList(g);
		    createNowList(g);
		    setScheduleGUI(g);
		}
	}

	/**
     * 日付記録情報読み込み
     *
     * @return 日付（年、月、日）のint配列
     */
    private int[] resumeDate() {
        // Expects exactly four bytes: a big-endian year in two bytes, then the month and the day
        // in one byte each. For example, bytes 0x07, 0xE8, 12, 31 give 0x0700 | 0xE8 = 2024 and
        // the date 2024/12/31. The masks undo Java's sign extension of byte values above 127.
        int[] result = null;

        try {
			// ファイルからデータ取得
			FileReadAccess fileData = new FileReadAccess(SFN_TAG + "_" + SFN_DATE);
	        Manager.InsFileManager.getRequest(fileData);
			
	        byte[] rcvData = fileData.getData();
	        // データフォーマットエラー
	        if ((rcvData == null) || (rcvData.length != 4)) {
	            return result;
	        }
	        result = new int[3];
	        result[0] = 0;
	        result[0] |= ((rcvData[0] << 8) & 0xFF00);
	        result[0] |= ((rcvData[1] << 0) & 0x00FF);
	        result[1] = rcvData[2] & 0xFF;
	        result[2] = rcvData[3] & 0xFF;
	        } catch (RuntimeException e) {
	        result = null;
	    }
		return result;
	}
	
	
	/**
     * 年間日付スケジュール情報読み込み
     *
     * @return true:正常/false:異常
     */
    private boolean resumeYearlyList(int group) {
        // Reads the yearly date records of one group from a file named with SFN_YL and the group
        // number. It follows the same parse rules as the pattern readers, and an empty file is
        // stored as null.
        boolean result = true;

        try {
            Vector yearlyList = null;

            // ファイルからデータ取得
            FileReadAccess fileData = new FileReadAccess(SFN_TAG + "_" + SFN_YL + "_"
                    + Integer.toString(group));
            Manager.InsFileManager.getRequest(fileData);

            byte[] rcvData = fileData.getData();
            // 記録有り
            if (rcvData != null) {
                yearlyList = new Vector();
                ByteArrayInputStream inst = new ByteArrayInputStream(rcvData);
                YearlyRecord yearly;
                while (inst.available() > 0) {
                    yearly = YearlyRecord.getYearlyRecord(inst);
                    if (yearly != null) {
                        yearlyList.addElement(yearly);
                    } else {
                        // エラー時、初期値設定
                        this.YearlyList[group] = null;
                        yearlyList = null;
                        return false;
                    }
                }
                if (yearlyList.isEmpty() == false) {
                    yearlyList.trimToSize();
                } else {
                    yearlyList = null;
                }
            }
            // 取得した年間日付リストを設定
            this.YearlyList[group] = yearlyList;
        } catch(RuntimeException e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * 年間日付DATA変更時の処理
     * groupが0の場合は全グループを対象とする。
     *
     * @param group
     */
    public void updateYL(int group) {
		// Each reloaded group's NowList entry is rebuilt, because a yearly date can override
		// today's weekly list.
		for (int g = 1; g <= 50; g++) {
		    if ((group != 0) && (group != g)) {
				continue;
		    }
		    // 該当スケジュールデータ更新
		    resumeYearlyList(g);
		    createNowList(g);
		    setScheduleGUI(g);
		}
	}

	/**
     * スケジュール有効情報読み込み
     *
     * @return スケジュール有効(読込み失敗時は1)
     */
    private int resumeScheduleAvail(int group) {
        // Reads one unsigned byte from the log directory. Only 0 and 1 are kept; a missing file,
        // an empty file or any other value gives 1, which means enabled.
        int result = 1;

        try {
            // ファイルからデータ取得
            FileReadAccess fileData = new FileReadAccess("/mnt/iffs/log/",
            	 SFN_TAG + "_" + SFN_SA + "_" + Integer.toString(group));
            Manager.InsFileManager.getRequest(fileData);

            byte[] rcvData = fileData.getData();
            // ファイルがない可能性あり
            if (rcvData == null) {
            	return result;
            }

            // スケジュール有効
            result = rcvData[0] & 0xFF;
            // データ異常の場合
            if (checkScheduleAvail(result) == false) {
                result = 1;
            }
        } catch(RuntimeException e) {
        	e.printStackTrace();
            result = 1;
        }
        return result;
    }

    /**
     * スケジュール有効DATA変更時の処理
     * groupが0の場合は全グループを対象とする。
     *
     * @param group
     */
    public void updateSA(int group) {
		// Only the in-memory flags are reloaded. mainControl reads ScheduleAvail before each send,
		// so no list rebuild or GUI refresh is needed.
		for (int g = 1; g <= 50; g++) {
		    if ((group != 0) && (group != g)) {
				continue;
		    }
		    // 該当スケジュールデータ更新
		    this.ScheduleAvail[g] = resumeScheduleAvail(g);
		}
	}

	/**
     * スケジュール有効 0/1チェック
     *
     * @return true:正常/false:異常
     */
    private static boolean checkScheduleAvail(int value) {
        // Only 0 and 1 are valid stored values; any other byte read from a file is replaced by 1
        // in resumeScheduleAvail.
        boolean result = false;

        switch (value) {
            case 0:
            case 1:
                result = true;
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * 季節要求情報保存
     *
     * @param data
     */
    private void backupSeasonReq(SeasonReqData data) {
        // A null request, or one whose storage form is null, removes the file so that
        // resumeSeasonReq later reads no request. Exceptions are swallowed, so the in-memory value
        // can differ from the file after a failure.
        try {
            String tmpFileName = SFN_TAG + "_" + SFN_SR;
            
            byte[] backupData = null;
            if (data != null) {
                backupData = data.getStorageStyle();
            }

            if (backupData != null) {
                // データ有り
                Manager.InsFileManager.setRequest(
                	 new FileWriteAccess("/mnt/iffs/log/", tmpFileName, backupData));
            } else {
                // データ無し
                Manager.InsFileManager.setRequest(new FileRemoveAccess("/mnt/iffs/log/",
                                                                       tmpFileName));
            }
        } catch(RuntimeException e) {
        }
    }

    /**
     * 季節指定情報保存
     *
     * @param type
     */
    private void backupSeasonType(int type) {
        // Stores the type as a single byte. resumeSeasonType reads it back as 0, or as 1 for any
        // other value.
        try {
            String tmpFileName = SFN_TAG + "_" + SFN_ST;
            byte[] backupData = new byte[1];
            backupData[0] = (byte)type;

            // データ保存
            Manager.InsFileManager.setRequest(new FileWriteAccess(tmpFileName, backupData));
        } catch(RuntimeException e) {
        }
    }

	
    /**
     * 季節リスト情報保存
     *
     */
    private void backupWSeasonList() {
        // Concatenates the storage forms of seasons 1 to 5 in order. resumeWSeasonList parses them
        // back one after another and places each by its own season number. When no season is set,
        // the file is removed rather than written empty.
        try {
            WSeasonRecord[] tmpList = this.WSeasonList;
            WSeasonRecord tmp;
            byte[] backupData = null;
            if (tmpList != null) {
                ByteArrayOutputStream tmpStream = new ByteArrayOutputStream();
                for (int s = 1; s <= 5; s++) {
                    if ((tmp = tmpList[s]) != null) {
                        byte[] tmpByte = tmp.getStorageStyle();
                        tmpStream.write(tmpByte, 0, tmpByte.length);
                    }
                }
                backupData = tmpStream.toByteArray();
            }

            String tmpFileName = SFN_TAG + "_" + SFN_WSL;

            // An empty byte array is not written, so a file that exists always holds at least one
            // record.
            if ((backupData != null) && (backupData.length != 0)) {
                // データ有り
                Manager.InsFileManager.setRequest(new FileWriteAccess(tmpFileName,
                                                                      backupData));
            } else {
                // データ無し
                Manager.InsFileManager.setRequest(new FileRemoveAccess(tmpFileName));
            }
        } catch(RuntimeException e) {
        }
    }

    /**
     * 毎週パターン情報保存
     *
     * @param group
     * @param season
     * @param pattern
     */
    private void backupWPatternList(int group, int season, int pattern) {
        // Writes the records in list order. A null or empty list removes the file, and
        // resumeWPatternList then reads the slot back as null.
        try {
            Vector contPatternList = this.WPatternList[group][season][pattern];
            byte[] backupData = null;
            if ((contPatternList != null) && (contPatternList.isEmpty() == false)) {
                ByteArrayOutputStream tmpStream = new ByteArrayOutputStream();
                Enumeration enu = contPatternList.elements();
                while (enu.hasMoreElements()) {
                    byte[] tmpByte = ((PatternRecord)enu.nextElement()).getStorageStyle();
                    tmpStream.write(tmpByte, 0, tmpByte.length);
                }
                backupData = tmpStream.toByteArray();
            }

            String tmpFileName = SFN_TAG + "_" + SFN_WPL + "_" + Integer.toString(group)
                    + "_" + Integer.toString(season) + "_" + Integer.toString(pattern);

            if ((backupData != null) && (backupData.length != 0)) {
                // データ有り
                Manager.InsFileManager.setRequest(new FileWriteAccess(tmpFileName,
                                                                      backupData));
            } else {
                // データ無し
                Manager.InsFileManager.setRequest(new FileRemoveAccess(tmpFileName));
            }
        } catch(RuntimeException e) {
        }
    }

    /**
     * 年間パターン情報保存
     *
     * @param group
     * @param pattern
     */
    private void backupYPatternList(int group, int pattern) {
        // Mirrors backupWPatternList for one yearly pattern slot; the file name carries only the
        // group and the pattern number.
        try {
            Vector contPatternList = this.YPatternList[group][pattern];
            byte[] backupData = null;
            if ((contPatternList != null) && (contPatternList.isEmpty() == false)) {
                ByteArrayOutputStream tmpStream = new ByteArrayOutputStream();
                Enumeration enu = contPatternList.elements();
                while (enu.hasMoreElements()) {
                    byte[] tmpByte = ((PatternRecord)enu.nextElement()).getStorageStyle();
                    tmpStream.write(tmpByte, 0, tmpByte.length);
                }
                backupData = tmpStream.toByteArray();
            }

            String tmpFileName = SFN_TAG + "_" + SFN_YPL + "_" + Integer.toString(group)
                    + "_" + Integer.toString(pattern);

            if ((backupData != null) && (backupData.length != 0)) {
                // データ有り
                Manager.InsFileManager.setRequest(new FileWriteAccess(tmpFileName,
                                                                      backupData));
            } else {
                // データ無し
                Manager.InsFileManager.setRequest(new FileRemoveAccess(tmpFileName));
            }
        } catch(RuntimeException e) {
        }
    }

    /**
     * 当日リスト情報保存
     *
     */
    private void backupTodayList(int group) {
        // Three outcomes mirror resumeTodayList. A null list removes the file, an empty list
        // writes the one-byte EMPTY_MARK, and any other list writes its records in order.
        try {
            Vector tmpList = this.TodayList[group];
            byte[] backupData = null;
            if (tmpList != null) {
                ByteArrayOutputStream tmpStream = new ByteArrayOutputStream();
                if (tmpList.isEmpty() == false) {
                    Enumeration enu = tmpList.elements();
                    while (enu.hasMoreElements()) {
                        byte[] tmpByte =
                        		  ((PatternRecord)enu.nextElement()).getStorageStyle();
                        tmpStream.write(tmpByte, 0, tmpByte.length);
                    }
                } else {
                    // 空リストは空データマークで保存
                    tmpStream.write(EMPTY_MARK, 0, EMPTY_MARK.length);
                }
                backupData = tmpStream.toByteArray();
            }

            String tmpFileName = SFN_TAG + "_" + SFN_TL + "_" + Integer.toString(group);

            // Because an empty list produces the one-byte marker, only a null list reaches the
            // removal branch.
            if ((backupData != null) && (backupData.length != 0)) {
                // データ有り
                Manager.InsFileManager.setRequest(new FileWriteAccess(tmpFileName,
                                                                      backupData));
            } else {
                // データ無し
                Manager.InsFileManager.setRequest(new FileRemoveAccess(tmpFileName));
            }
        } catch(RuntimeException e) {
        }
    }

    /**
     * 当日リスト情報削除
     *
     */
    private void backupTodayListClear() {
        // Requests removal of all 50 today-list files whether or not each exists. It is used at a
        // day change in mainControl and resume. A failure stops the loop for the remaining groups.
        try {
            for (int group = 1; group <= 50; group++) {
                // 該当グループの当日リストを削除
                String tmpFileName =
                        SFN_TAG + "_" + SFN_TL + "_" + Integer.toString(group);
                Manager.InsFileManager.setRequest(new FileRemoveAccess(tmpFileName));
            }
        } catch(RuntimeException e) {
        }
    }

    /**
     * 日付記録情報保存
     *
     */
    private void backupDate(int year, int month, int day) {
        // The inverse of resumeDate: the year is split into a high and a low byte, and the month
        // and day take one byte each. For example, 2024/3/9 gives 0x07, 0xE8, 3, 9.
        try {
            Debug.Trace2("sc sfn_date write:" + year + "/" + month + "/" + day);

            byte[] backupData = new byte[4];
            backupData[0] = (byte)((year & 0xFF00) >>> 8);
            backupData[1] = (byte)((year & 0xFF) >>> 0);
            backupData[2] = (byte)(month);
            backupData[3] = (byte)(day);

            Manager.InsFileManager.setRequest(new FileWriteAccess(SFN_TAG + "_" + SFN_DATE,
                                                                  backupData));
        } catch(RuntimeException e) {
        }
    }

    /**
     * 年間日付スケジュール情報保存
     *
     * @param group
     */
    private void backupYearlyList(int group) {
        // Writes the group's yearly date records in list order; a null or empty list removes the
        // file.
        try {
            Vector tmpList = this.YearlyList[group];
            byte[] backupData = null;
            if ((tmpList != null) && (tmpList.isEmpty() == false)) {
                ByteArrayOutputStream tmpStream = new ByteArrayOutputStream();
                Enumeration enu = tmpList.elements();
                while (enu.hasMoreElements()) {
                    byte[] tmpByte =
                    		  ((YearlyRecord)enu.nextElement()).getStorageStyle();
                    tmpStream.write(tmpByte, 0, tmpByte.length);
                }
                backupData = tmpStream.toByteArray();
            }

            String tmpFileName = SFN_TAG + "_" + SFN_YL + "_" + Integer.toString(group);

            if ((backupData != null) && (backupData.length != 0)) {
                // データ有り
                Manager.InsFileManager.setRequest(new FileWriteAccess(tmpFileName,
                                                                      backupData));
            } else {
                // データ無し
                Manager.InsFileManager.setRequest(new FileRemoveAccess(tmpFileName));
            }
        } catch(RuntimeException e) {
        }
    }

    /**
     * スケジュール有効情報保存
     *
     * @param group
     */
    private void backupScheduleAvail(int group) {
        // Writes the in-memory value as one byte to the log directory, where resumeScheduleAvail
        // reads it back.
        try {
            byte[] backupData = new byte[1];
            backupData[0] = (byte)ScheduleAvail[group];

            String tmpFileName = SFN_TAG + "_" + SFN_SA + "_" + Integer.toString(group);
            Manager.InsFileManager.setRequest(new FileWriteAccess("/mnt/iffs/log/", tmpFileName,
                                                                  backupData));
        } catch(RuntimeException e) {
        }
    }

    /**
     * get要求処理
     *
     * @param attrTable 属性テーブル、受信結果も本テーブルに反映される
     */
    synchronized public boolean getRequest(XmlManager xmlMng, AttrTable attrTable) {
        // Dispatches on the table name. Each handler fills attrTable.record and appends any error
        // text to msgStr. The result is true only when msgStr is empty after dispatch, so error
        // text already present on entry also gives false.
        String tableName = attrTable.tableName;

        // Only the names checked here are answered; any other name falls through to error 0001.
        if (W_SEASON_LIST.equals(tableName)) {
            // 季節リスト情報
            getWSeasonList(attrTable);
        } else if (W_PATTERN_LIST.equals(tableName)) {
            // 毎週パターン情報
            getWPatternList(attrTable);
        } else if (Y_PATTERN_LIST.equals(tableName)) {
            // 年間パターン情報
            getYPatternList(attrTable);
        } else if (YEARLY_LIST.equals(tableName)) {
            // 年間日付スケジュール情報
            getYearlyList(attrTable);
        } else if (TODAY_LIST.equals(tableName)) {
            // 当日リスト情報
            getTodayList(attrTable);
        } else if (TOMORROW_LIST.equals(tableName)) {
            // 翌日リスト情報
            getTomorrowList(attrTable);
        } else {
            // タグ不正
            attrTable.msgStr = attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg(tableName,
                                                                                  "0001") +
                                                       "\r\n");
        }

        // 応答作成
        return ((attrTable.msgStr.equals("") == true) ? true : false);
    }

    /**
     * 季節リスト情報を取得
     *
     * @param attrTable 属性テーブル、受信結果も本テーブルに反映される
     */
    private void getWSeasonList(AttrTable attrTable) {
        // This table takes no list attributes. Each one given is reported as error 0101, yet the
        // season records are still returned. Seasons 1 to 5 are listed in order, and unset ones
        // are skipped.
        WSeasonRecord tmp;

        int i = 0;

        // 属性チェック
        for (i = 0; i < attrTable.getListAttr().size(); i++) {
            // 属性不正
            String tmpStr = attrTable.getListAttr().getAttrName(i);
            attrTable.msgStr = attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg(tmpStr,
                                                                                  "0101") +
                                                       "\r\n");
        }

        AttrRecord recordData;
        // 返却データ作成
        attrTable.record.removeAllElements();
        attrTable.recordName = "WSeasonRecord";

        WSeasonRecord[] seasonList = this.WSeasonList;

        if (seasonList != null) {
            // 返却データセット
            for (i = 1; i <= 5; i++) {
                tmp = seasonList[i];
                if (tmp != null) {
                    recordData = tmp.getAttrRecord();
                    attrTable.record.addElement(recordData);
                }
            }
        }
    }

    /**
     * 毎週パターン情報を取得
     *
     * @param attrTable 属性テーブル、受信結果も本テーブルに反映される
     */
    private void getWPatternList(AttrTable attrTable) {
        // Group and Pattern are required; Season is optional and defaults to 1. The checks stop at
        // the first failure with one error line. attrTable.record is cleared only after every
        // check passes, so a rejected request leaves record as it arrived.
        int i;

        // 取得が必要な文字列
        String group = null;
        String season = null;
        String pattern = null;

        // 属性チェック
        for (i = 0; i < attrTable.getListAttr().size(); i++) {
            // 属性を取得
            String attrName = attrTable.getListAttr().getAttrName(i);
            if (GROUP.equals(attrName) == true) {
                group = attrTable.getListAttr().getAttrValue(i);
            } else if ("Season".equals(attrName) == true) {
                season = attrTable.getListAttr().getAttrValue(i);
            } else if ("Pattern".equals(attrName) == true) {
                pattern = attrTable.getListAttr().getAttrValue(i);
            } else {
                // 属性不正
                attrTable.msgStr = attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg(attrName,
                                                                                      "0101") +
                                                           "\r\n");
            }
        }

        // 必須属性のチェック
        if (group == null) {
            // A missing Group is reported before Pattern is looked at, so a request lacking both
            // gets only this one error.
            attrTable.msgStr = attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg(GROUP,
                                                                                  "0102") +
                                                       "\r\n");
            return;
        }
        if (pattern == null) {
            attrTable.msgStr =
                    attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg("Pattern",
                                                                       "0102") + "\r\n");
            return;
        }

        Integer g = checkGroup(group);
        if (g == null) {
            attrTable.msgStr =
                    attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg(GROUP + "[" +
                                                                       group + "]", "0201") +
                                            "\r\n");
            return;
        }

        // 季節　任意属性
        Integer s = null;
        // A missing Season is not an error. Season 1 is also the only season the plain mode uses.
        if (season == null) {
            s = new Integer(1);
        } else {
            // 季節をチェック
            s = ScheduleUtil.checkSeason(season);

            if (s == null) {
                attrTable.msgStr =
                        attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg("Season" +
                                                                           "[" + season + "]",
                                                                           "0201") + "\r\n");
                return;
            }
        }

        Integer p = ScheduleUtil.checkWPattern(pattern);
        if (p == null) {
            attrTable.msgStr =
                    attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg("Pattern" +
                                                                       "[" + pattern + "]",
                                                                       "0201") + "\r\n");
            return;
        }

        // 返却データ作成
        attrTable.record.removeAllElements();
        attrTable.recordName = "WPatternRecord";

        // A null slot returns an empty record list, not an error.
        Vector contPatternList = this.WPatternList[g.intValue()][s.intValue()][p.intValue()];
        if (contPatternList != null) {
            // 返却データセット
            Enumeration enu = contPatternList.elements();
            while (enu.hasMoreElements()) {
                // スケジュール情報
                PatternRecord record = (PatternRecord)enu.nextElement();
                attrTable.record.addElement(record.getAttrRecord());
            }
        }
    }

    /**
     * 年間パターン情報を取得
     *
     * @param attrTable 属性テーブル、受信結果も本テーブルに反映される
     */
    private void getYPatternList(AttrTable attrTable) {
        // Follows the same rules as getWPatternList without Season, with the pattern number
        // validated by ScheduleUtil.checkYPattern.
        int i;

        // 取得が必要な文字列
        String group = null;
        String pattern = null;

        // 属性チェック
        for (i = 0; i < attrTable.getListAttr().size(); i++) {
            // 属性を取得
            String attrName = attrTable.getListAttr().getAttrName(i);
            if (GROUP.equals(attrName) == true) {
                group = attrTable.getListAttr().getAttrValue(i);
            } else if ("Pattern".equals(attrName) == true) {
                pattern = attrTable.getListAttr().getAttrValue(i);
            } else {
                // 属性不正
                attrTable.msgStr = attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg(attrName,
                                                                                      "0101") +
                                                           "\r\n");
            }
        }

        // 必須属性のチェック
        if (group == null) {
            attrTable.msgStr = attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg(GROUP,
                                                                                  "0102") +
                                                       "\r\n");
            return;
        }
        if (pattern == null) {
            attrTable.msgStr =
                    attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg("Pattern",
                                                                       "0102") + "\r\n");
            return;
        }

        Integer g = checkGroup(group);
        if (g == null) {
            attrTable.msgStr =
                    attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg(GROUP + "[" +
                                                                       group + "]", "0201") +
                                            "\r\n");
            return;
        }

        Integer p = ScheduleUtil.checkYPattern(pattern);
        if (p == null) {
            attrTable.msgStr =
                    attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg("Pattern" +
                                                                       "[" + pattern + "]",
                                                                       "0201") + "\r\n");
            return;
        }

        // 返却データ作成
        attrTable.record.removeAllElements();
        attrTable.recordName = "YPatternRecord";

        Vector contPatternList = this.YPatternList[g.intValue()][p.intValue()];
        if (contPatternList != null) {
            // 返却データセット
            Enumeration enu = contPatternList.elements();
            while (enu.hasMoreElements()) {
                // スケジュール情報
                PatternRecord record = (PatternRecord)enu.nextElement();
                attrTable.record.addElement(record.getAttrRecord());
            }
        }
    }

    /**
     * 当日リスト用のパターン情報を取得
     * 現在日時用のpatternListをそのまま表示する。
     *
     * @param attrTable 属性テーブル、受信結果も本テーブルに反映される
     */
    private void getTodayList(AttrTable attrTable) {
        // Only Group is accepted. Any other attribute is reported as 0101, but the lookup still
        // runs if Group is valid.
        int i;

        // 取得が必要な文字列
        String group = null;

        // 属性チェック
        for (i = 0; i < attrTable.getListAttr().size(); i++) {
            // 属性を取得
            String attrName = attrTable.getListAttr().getAttrName(i);
            if (GROUP.equals(attrName) == true) {
                group = attrTable.getListAttr().getAttrValue(i);
            } else {
                // 属性不正
                attrTable.msgStr = attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg(attrName,
                                                                                      "0101") +
                                                           "\r\n");
            }
        }

        // 必須属性のチェック
        if (group == null) {
            attrTable.msgStr = attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg(GROUP,
                                                                                  "0102") +
                                                       "\r\n");
            return;
        }

        Integer g = checkGroup(group);
        if (g == null) {
            attrTable.msgStr =
                    attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg(GROUP + "[" +
                                                                       group + "]", "0201") +
                                            "\r\n");
            return;
        }

        // 返却データ作成
        attrTable.record.removeAllElements();
        attrTable.recordName = "TodayRecord";

        // Returns NowList, the effective list for today, not TodayList itself. The answer
        // therefore comes from a today, yearly or weekly list, whichever getPatternList chose when
        // NowList was last built.
        Vector contPatternList = this.NowList[g.intValue()];
        if (contPatternList != null) {
            // 返却データセット
            Enumeration enu = contPatternList.elements();
            while (enu.hasMoreElements()) {
                // スケジュール情報
                PatternRecord record = (PatternRecord)enu.nextElement();
                attrTable.record.addElement(record.getAttrRecord());
            }
        }
    }

    /**
     * 翌日リスト用のパターン情報を取得
     * 現在日時の翌日用のpatternListをそのまま表示する。
     *
     * @param attrTable 属性テーブル、受信結果も本テーブルに反映される
     */
    private void getTomorrowList(AttrTable attrTable) {
        // Reports the records that would drive tomorrow for one group, built on demand rather than
        // stored anywhere.
        int i;

        // 取得が必要な文字列
        String group = null;

        // 属性チェック
        for (i = 0; i < attrTable.getListAttr().size(); i++) {
            // 属性を取得
            String attrName = attrTable.getListAttr().getAttrName(i);
            if (GROUP.equals(attrName) == true) {
                group = attrTable.getListAttr().getAttrValue(i);
            } else {
                // 属性不正
                attrTable.msgStr = attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg(attrName,
                                                                                      "0101") +
                                                           "\r\n");
            }
        }

        // 必須属性のチェック
        if (group == null) {
            attrTable.msgStr = attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg(GROUP,
                                                                                  "0102") +
                                                       "\r\n");
            return;
        }

        Integer g = checkGroup(group);
        if (g == null) {
            attrTable.msgStr =
                    attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg(GROUP + "[" +
                                                                       group + "]", "0201") +
                                            "\r\n");
            return;
        }

        // 返却データ作成
        attrTable.record.removeAllElements();
        attrTable.recordName = TOMORROW_RECORD;

        // Tomorrow is found with Calendar.add, which rolls over month and year ends; for example,
        // 2024/12/31 becomes 2025/1/1. Its weekday pattern comes from that date. The clone means
        // the add never shifts the calendar returned by the timer manager.
        Calendar now = (Calendar)Manager.InsTimerManager.getCalendarNow().clone();  // 現在日時
        Calendar c = (Calendar)now.clone();
        c.add(Calendar.DATE, 1);

        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        int weekPattern = ScheduleUtil.changeWPattern(c);
        Integer season = getSeason(month, day);  // 翌日の季節を取得
        // Under season type 1 with a pending request, a season boundary between now and tomorrow
        // switches to the season list alone, the same rule mainControl uses for its lookahead.
        if (1 == SeasonType) {
            if (SeasonReq != null) {
                if (isSeasonChange(now, c) == true) {
                    // 現在日と翌日の間に季節変化があれば季節日より季節を取得する
                    season = getSeasonDay(month, day);
                }
            }
        }

        // todayPatternReq is false because today lists belong to the current day only, so
        // tomorrow's answer comes from a yearly date or from the weekly list.
        Vector contPatternList = getPatternList(false, season, g, year, month, day,
                                                weekPattern);
        if (contPatternList != null) {
            // 返却データセット
            Enumeration enu = contPatternList.elements();
            while (enu.hasMoreElements()) {
                // スケジュール情報
                PatternRecord record = (PatternRecord)enu.nextElement();
                attrTable.record.addElement(record.getAttrRecord());
            }
        }
    }

    /**
     * 年間日付スケジュール情報を取得
     *
     * @param attrTable 属性テーブル、受信結果も本テーブルに反映される
     */
    private void getYearlyList(AttrTable attrTable) {
        // Only Group is accepted. The group's yearly date records are returned in stored order,
        // and an empty list comes back as no records.
        int i;

        // 取得が必要な文字列
        String group = null;

        // 属性チェック
        for (i = 0; i < attrTable.getListAttr().size(); i++) {
            // 属性を取得
            String attrName = attrTable.getListAttr().getAttrName(i);
            if (GROUP.equals(attrName) == true) {
                group = attrTable.getListAttr().getAttrValue(i);
            } else {
                // 属性不正
                attrTable.msgStr = attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg(attrName,
                                                                                      "0101") +
                                                           "\r\n");
            }
        }

        // 必須属性のチェック
        if (group == null) {
            attrTable.msgStr = attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg(GROUP,
                                                                                  "0102") +
                                                       "\r\n");
            return;
        }

        Integer g = checkGroup(group);
        if (g == null) {
            attrTable.msgStr =
                    attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg(GROUP + "[" +
                                                                       group + "]", "0201") +
                                            "\r\n");
            return;
        }

        // 返却データ作成
        attrTable.record.removeAllElements();
        attrTable.recordName = "YearlyRecord";

        // A null entry, meaning no yearly dates, gives an empty reply rather than an error.
        Vector yearlyList = this.YearlyList[g.intValue()];
        if (yearlyList != null) {
            // 返却データセット
            Enumeration enu = yearlyList.elements();
            while (enu.hasMoreElements()) {
                // 年間日付スケジュール情報
                YearlyRecord record = (YearlyRecord)enu.nextElement();
                attrTable.record.addElement(record.getAttrRecord());
            }
        }
    }

    /**
     * set要求処理
     *
     * @param attrTable 属性テーブル、受信結果も本テーブルに反映される
     */
    synchronized public boolean setRequest(XmlManager xmlMng, AttrTable attrTable) {
        // Dispatches a set request. The WPatternList, YPatternList and TodayList branches assign
        // the constant table name, which changePatternRecord reads to choose the record class it
        // builds. Unknown names, including TomorrowList, get error 0001. The result is true only
        // if msgStr is empty afterwards.
        String tableName = attrTable.tableName;

        if (W_SEASON_LIST.equals(tableName)) {
            // 季節リスト情報
            setWSeasonList(attrTable);
        } else if (W_PATTERN_LIST.equals(tableName)) {
            // 毎週パターン情報
            attrTable.tableName = W_PATTERN_LIST;
            // The table name must stay one of the three pattern list names while the records are
            // converted, or changePatternRecord returns null for every record.
            setWPatternList(attrTable);
        } else if (Y_PATTERN_LIST.equals(tableName)) {
            // 年間パターン情報
            attrTable.tableName = Y_PATTERN_LIST;
            setYPatternList(attrTable);
        } else if (YEARLY_LIST.equals(tableName)) {
            // 年間日付スケジュール情報
            setYearlyList(attrTable);
        } else if (TODAY_LIST.equals(tableName)) {
            // 当日リスト情報
            attrTable.tableName = TODAY_LIST;
            setTodayList(attrTable);
        } else {
            // タグ不正
            attrTable.msgStr = attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg(tableName,
                                                                                  "0001") +
                                                       "\r\n");
        }

        // 応答作成
        return ((attrTable.msgStr.equals("") == true) ? true : false);
    }

    /**
     * 季節リストを設定
     *
     * @param attrTable 属性テーブル、受信結果も本テーブルに反映される
     */
    private void setWSeasonList(AttrTable attrTable) {
        // Replaces the whole season list with the records in the request, so seasons that are not
        // sent become unset. Records that fail validation are skipped after their error is
        // appended. When two records name the same season, the later one is kept.
        WSeasonRecord tmp;

        int i = 0;

        // 属性チェック
        for (i = 0; i < attrTable.getListAttr().size(); i++) {
            // 属性不正
            String tmpStr = attrTable.getListAttr().getAttrName(i);
            attrTable.msgStr = attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg(tmpStr,
                                                                                  "0101") +
                                                       "\r\n");
        }

        // 現在の季節を取得
        Calendar now = Manager.InsTimerManager.getCalendarNow();
        int month = now.get(Calendar.MONTH) + 1;
        int day = now.get(Calendar.DAY_OF_MONTH);
        // Today's season is taken before the replacement so that the comparison below can detect a
        // change.
        Integer tmpSeason = getSeason(month, day);

        WSeasonRecord[] seasonList = new WSeasonRecord[6];

        // 属性セット
        for (i = 0; i < attrTable.record.size(); i++) {
            tmp = changeWSeasonRecord(attrTable, ((AttrRecord)attrTable.record.elementAt(
                                                          i)));
            // The season number from the record picks the slot, so the order of records in the
            // request does not matter except for duplicates.
            if (tmp != null) {
                // 設定値がエラーでない場合
                seasonList[tmp.getSeason()] = tmp;
            }
        }
        // 季節リストを更新
        this.WSeasonList = seasonList;

        // 現在の季節を取得
        Integer season = getSeason(month, day);
        // NowList is rebuilt only when today's season changed. A new list that leaves today in the
        // same season keeps the current lists. The file, the GUI flags and the linked controls are
        // updated in every case.
        if (ScheduleUtil.sameSeason(tmpSeason, season) == false) {
            // 季節が変化している、現在日時リストを作成
            int year = now.get(Calendar.YEAR);
            int weekPattern = ScheduleUtil.changeWPattern(now);
            createNowList(season, year, month, day, weekPattern);
        }

        // 季節リストを保存
        backupWSeasonList();
        // GUIスケジュールイベント
        setScheduleGUI();

		// 該当制御にも反映
		setWSeasonListOthers();
    }

    /**
     * 季節リスト属性セット
     *
     * @param attrTable 属性テーブル、受信結果も本テーブルに反映される
     * @return null:処理エラー/処理エラー以外: 季節リスト情報
     */
    private static WSeasonRecord changeWSeasonRecord(AttrTable attrTable,
                                                     AttrRecord record) {
        // Unknown attributes are reported but do not stop the record from being built. Required
        // attributes are then checked in a fixed order, and only the first one that is missing or
        // invalid is reported before null is returned. Each failure adds 0102 for a missing
        // attribute or 0201 for a rejected value.
        WSeasonRecord result = null;
        Integer sStartMonth = null;
        Integer sStartDay = null;
        Integer sEndMonth = null;
        Integer sEndDay = null;
        Integer sSeason = null;
        String season = null;
        String startMonth = null;
        String startDay = null;
        String endMonth = null;
        String endDay = null;

        // 各属性のチェック
        Enumeration enu = record.elements();
        while (enu.hasMoreElements() == true) {
            Attr attr = (Attr)enu.nextElement();
            String tmp = attr.getAttrName();
            if ("Season".equals(tmp) == true) {
                season = attr.getAttrVal();
            } else if ("StartMonth".equals(tmp) == true) {
                startMonth = attr.getAttrVal();
            } else if ("StartDay".equals(tmp) == true) {
                startDay = attr.getAttrVal();
            } else if ("EndMonth".equals(tmp) == true) {
                endMonth = attr.getAttrVal();
            } else if ("EndDay".equals(tmp) == true) {
                endDay = attr.getAttrVal();
            } else {
                // 属性不正
                attrTable.msgStr = attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg(tmp,
                                                                                      "0101") +
                                                           "\r\n");
            }
        }
        // 属性の必須チェック
        if (season == null) {
            attrTable.msgStr =
                    attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg("Season",
                                                                       "0102") + "\r\n");
            return result;
        }
        if (startMonth == null) {
            attrTable.msgStr =
                    attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg("StartMonth",
                                                                       "0102") + "\r\n");
            return result;
        }
        if (startDay == null) {
            attrTable.msgStr =
                    attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg("StartDay",
                                                                       "0102") + "\r\n");
            return result;
        }
        if (endMonth == null) {
            attrTable.msgStr =
                    attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg("EndMonth",
                                                                       "0102") + "\r\n");
            return result;
        }
        if (endDay == null) {
            attrTable.msgStr =
                    attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg("EndDay",
                                                                       "0102") + "\r\n");
            return result;
        }

        // 値の範囲チェック
        sSeason = ScheduleUtil.checkSeason(season);
        if (sSeason == null) {
            attrTable.msgStr =
                    attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg("Season" +
                                                                       "[" + season + "]",
                                                                       "0201") + "\r\n");
            return result;
        }
        sStartMonth = WSeasonRecord.checkMonth(startMonth);
        if (sStartMonth == null) {
            attrTable.msgStr =
                    attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg("StartMonth" +
                                                                       "[" + startMonth +
                                                                       "]", "0201") + "\r\n");
            return result;
        }
        sStartDay = WSeasonRecord.checkDay(startDay);
        if (sStartDay == null) {
            attrTable.msgStr =
                    attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg("StartDay" +
                                                                       "[" + startDay + "]",
                                                                       "0201") + "\r\n");
            return result;
        }
        sEndMonth = WSeasonRecord.checkMonth(endMonth);
        if (sEndMonth == null) {
            attrTable.msgStr =
                    attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg("EndMonth" +
                                                                       "[" + endMonth +
                                                                       "]", "0201") + "\r\n");
            return result;
        }
        sEndDay = WSeasonRecord.checkDay(endDay);
        if (sEndDay == null) {
            attrTable.msgStr =
                    attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg("EndDay" +
                                                                       "[" + endDay + "]",
                                                                       "0201") + "\r\n");
            return result;
        }

        result = new WSeasonRecord(sSeason, sStartMonth, sStartDay, sEndMonth, sEndDay);
        return result;
    }

    /**
     * 毎週パターン情報を設定
     *
     * @param attrTable 属性テーブル、受信結果も本テーブルに反映される
     */
    private void setWPatternList(AttrTable attrTable) {
        // Takes Group or MultiGroup, plus a required Pattern and an optional Season that defaults
        // to 1. The converted records replace the whole weekly slot of each selected group. That
        // slot is written to its file and the GUI flag is refreshed.
        int i;

        // 取得が必要な文字列
        String group = null;
        String multiGroup = null;
        String season = null;
        String pattern = null;

        // 属性チェック
        for (i = 0; i < attrTable.getListAttr().size(); i++) {
            // 属性を取得
            String attrName = attrTable.getListAttr().getAttrName(i);
            if (GROUP.equals(attrName) == true) {
                group = attrTable.getListAttr().getAttrValue(i);
            } else if (MULTI_GROUP.equals(attrName) == true) {
                multiGroup = attrTable.getListAttr().getAttrValue(i);
            } else if ("Season".equals(attrName) == true) {
                season = attrTable.getListAttr().getAttrValue(i);
            } else if ("Pattern".equals(attrName) == true) {
                pattern = attrTable.getListAttr().getAttrValue(i);
            } else {
                // 属性不正
                attrTable.msgStr = attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg(attrName,
                                                                                      "0101") +
                                                           "\r\n");
            }
        }

        // 必須属性のチェック
        if ((group == null) && (multiGroup == null)) {
            attrTable.msgStr = attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg(GROUP,
                                                                                  "0102") +
                                                       "\r\n");
            return;
        }
        // Sending both Group and MultiGroup is reported but is not fatal. MultiGroup is dropped
        // and the request continues with Group, though the reply will be false because msgStr is
        // no longer empty.
        if ((group != null) && (multiGroup != null)) {
        	// いずれか片方しか使えない
            attrTable.msgStr = attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg(MULTI_GROUP,
                                                                                  "0101") +
                                                       "\r\n");
		    multiGroup = null;
        }
		// pattern属性は必須項目とする
		if (pattern == null) {
		    attrTable.msgStr = attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg("Pattern",
																				  "0102") + "\r\n");
		    return;
		}

        // 任意属性のチェック
        Integer g = null;
        // Group is validated first. An invalid Group ends the request without writing anything,
        // even if Season and Pattern are fine.
        if (group != null) {
            g = checkGroup(group);
            if (g == null) {
                attrTable.msgStr = attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg(GROUP +
                                                                                      "[" +
                                                                                      group +
                                                                                      "]",
                                                                                      "0201") +
                                                           "\r\n");
                return;
            }
        }
        Vector mg = null;
        if (multiGroup != null) {
            mg = checkMultiGroup(multiGroup);
            if (mg == null) {
                attrTable.msgStr = attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg(MULTI_GROUP +
                                                                                      "[" +
                                                                                      multiGroup +
                                                                                      "]",
                                                                                      "0201") +
                                                           "\r\n");
                return;
            }
        }

        // 属性チェック
        Integer s;
        if (season == null) {
            // With no Season the slot written is season 1's, the one the plain mode reads.
            s = new Integer(1);
        } else {
            // 季節をチェック
            s = ScheduleUtil.checkSeason(season);
            if (s == null) {
                attrTable.msgStr =
                        attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg("Season" +
                                                                           "[" + season + "]",
                                                                           "0201") + "\r\n");
                return;
            }
        }
        // 週曜日パターンをチェック
        Integer p = ScheduleUtil.checkWPattern(pattern);
        if (p == null) {
            attrTable.msgStr = attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg("Pattern" +
                                                                                  "[" +
                                                                                  pattern +
                                                                                  "]",
                                                                                  "0201") +
                                                       "\r\n");
            return;
        }

        // Records are keyed by Index. A later record with an index already seen replaces the
        // earlier one in its position; for example, indices 3, 5, 3 give two records, the second 3
        // followed by 5. Invalid records are left out with their errors, and the rest are still
        // stored.
        Vector contPatternList = new Vector();
        for (i = 0; i < attrTable.record.size(); i++) {
            PatternRecord record = changePatternRecord(attrTable,
                                                       ((AttrRecord)attrTable.record.elementAt(i)));
            if (record != null) {
                // 該当パターン情報を登録
                boolean remaining = false;
                for (int j = 0; j < contPatternList.size(); j++) {
                    PatternRecord tmp = (PatternRecord)contPatternList.elementAt(j);
                    if (record.getIndex() == tmp.getIndex()) {
                        // 既存の場合Overwrite
                        contPatternList.setElementAt(record, j);
                        remaining = true;
                        break;
                    }
                }
                if (remaining == false) {
                    // 未登録の場合追加
                    contPatternList.addElement(record);
                }
            }
        }
        // Only spare capacity is released here; the records keep the order in which their indices
        // first appeared.
        contPatternList.trimToSize();
        // An empty result is stored as null, which clears the slot and makes backupWPatternList
        // remove its file.
        if (contPatternList.isEmpty() == true) {
            contPatternList = null;
        }

		// 現在日時を取得
        Calendar now = Manager.InsTimerManager.getCalendarNow();
        int month = now.get(Calendar.MONTH) + 1;
        int day = now.get(Calendar.DAY_OF_MONTH);
        int weekPattern = ScheduleUtil.changeWPattern(now);
        Integer tmpSeason = getSeason(month, day);
	    // 現在日時のパターンが更新されたか(再設定が必要か)
	    boolean eventDone = false;
	    // NowList needs rebuilding only if the slot being written is the one today uses, meaning
	    // today's season and today's weekday pattern. Writing another season or weekday leaves
	    // NowList as it is.
	    if ((tmpSeason != null) && (tmpSeason.intValue() == s.intValue()) &&
		(weekPattern == p.intValue())) {
			eventDone = true;
	    }

		// The slot is assigned before createNowList runs, because the rebuild reads WPatternList.
		if (g != null) {
            // グループ指定
		    this.WPatternList[g.intValue()][s.intValue()][p.intValue()] = contPatternList;
			if (eventDone == true) {
			    // 新現在日時リストを作成
			    createNowList(g.intValue());
			}
        	// g is auto-unboxed to int for the file name and array index.
        	backupWPatternList(g, s, p);
			setScheduleGUI(g.intValue());
		}
		// Each selected group gets its own cloned Vector, so later replacement of one group's list
		// does not affect another. The record objects inside are shared between the clones. A
		// failure for one group is caught so that the remaining groups are still written.
		if (mg != null) {
            // マルチグループ指定
		    Enumeration enu = mg.elements();
			Integer gnum;
			while (enu.hasMoreElements() == true) {
                try {
                	gnum =  (Integer)enu.nextElement();
                	Vector contPatternTmp = null;
                	if (contPatternList != null) {
                		// 毎回新しいVectorを作成
                    	contPatternTmp = (Vector)contPatternList.clone();
                	    // A null list is not cloned, so each selected group's slot is cleared and
                	    // its file removed.
                	    contPatternTmp.trimToSize();
                	}
		        	this.WPatternList[gnum.intValue()][s.intValue()][p.intValue()] = contPatternTmp;
					if (eventDone == true) {
				    	// 新現在日時リストを作成
				    	createNowList(gnum.intValue());
					}
        			backupWPatternList(gnum, s, p);
					setScheduleGUI(gnum.intValue());
                } catch (RuntimeException re) {
                }
			}
		}
    }

    /**
     * 年間パターン情報を設定
     *
     * @param attrTable 属性テーブル、受信結果も本テーブルに反映される
     */
    private void setYPatternList(AttrTable attrTable) {
        // Follows the same flow as setWPatternList without Season. Any yearly pattern may be the
        // one a yearly date of today points to, so NowList is rebuilt for every written group
        // without condition.
        int i;

        // 取得が必要な文字列
        String group = null;
        String multiGroup = null;
        String pattern = null;

        // 属性チェック
        for (i = 0; i < attrTable.getListAttr().size(); i++) {
            // 属性を取得
            String attrName = attrTable.getListAttr().getAttrName(i);
            if (GROUP.equals(attrName) == true) {
                group = attrTable.getListAttr().getAttrValue(i);
            } else if (MULTI_GROUP.equals(attrName) == true) {
                multiGroup = attrTable.getListAttr().getAttrValue(i);
            } else if ("Pattern".equals(attrName) == true) {
                pattern = attrTable.getListAttr().getAttrValue(i);
            } else {
                // 属性不正
                attrTable.msgStr = attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg(attrName,
                                                                                      "0101") +
                                                           "\r\n");
            }
        }

        // 必須属性のチェック
        if ((group == null) && (multiGroup == null)) {
            attrTable.msgStr = attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg(GROUP,
                                                                                  "0102") +
                                                       "\r\n");
            return;
        }
        if ((group != null) && (multiGroup != null)) {
        	// いずれか片方しか使えない
            attrTable.msgStr = attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg(MULTI_GROUP,
                                                                                  "0101") +
                                                       "\r\n");
		    multiGroup = null;
        }
		// pattern属性は必須項目とする
		if (pattern == null) {
		    attrTable.msgStr = attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg("Pattern",
																				  "0102") + "\r\n");
		    return;
		}

        // 任意属性のチェック
        Integer g = null;
        if (group != null) {
            g = checkGroup(group);
            if (g == null) {
                attrTable.msgStr = attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg(GROUP +
                                                                                      "[" +
                                                                                      group +
                                                                                      "]",
                                                                                      "0201") +
                                                           "\r\n");
                return;
            }
        }
        Vector mg = null;
        if (multiGroup != null) {
            mg = checkMultiGroup(multiGroup);
            if (mg == null) {
                attrTable.msgStr = attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg(MULTI_GROUP +
                                                                                      "[" +
                                                                                      multiGroup +
                                                                                      "]",
                                                                                      "0201") +
                                                           "\r\n");
                return;
            }
        }

        // 年間パターンをチェック
        Integer p = ScheduleUtil.checkYPattern(pattern);
        if (p == null) {
            attrTable.msgStr = attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg("Pattern" +
                                                                                  "[" +
                                                                                  pattern +
                                                                                  "]",
                                                                                  "0201") +
                                                       "\r\n");
            return;
        }

        Vector contPatternList = new Vector();
        for (i = 0; i < attrTable.record.size(); i++) {
            PatternRecord record = changePatternRecord(attrTable,
                                                       ((AttrRecord)attrTable.record.elementAt(i)));
            if (record != null) {
                // 該当パターン情報を登録
                boolean remaining = false;
                for (int j = 0; j < contPatternList.size(); j++) {
                    PatternRecord tmp = (PatternRecord)contPatternList.elementAt(j);
                    if (record.getIndex() == tmp.getIndex()) {
                        // 既存の場合Overwrite
                        contPatternList.setElementAt(record, j);
                        remaining = true;
                        break;
                    }
                }
                if (remaining == false) {
                    // 未登録の場合追加
                    contPatternList.addElement(record);
                }
            }
        }
        contPatternList.trimToSize();
        if (contPatternList.isEmpty() == true) {
            contPatternList = null;
        }

		if (g != null) {
            // グループ指定
		    this.YPatternList[g.intValue()][p.intValue()] = contPatternList;
			// 新現在日時リストを作成
			createNowList(g.intValue());
        	// The backup runs after NowList is rebuilt, and the GUI refresh comes last so
        	// isSchedule sees the new slot.
        	backupYPatternList(g, p);
			setScheduleGUI(g.intValue());
		}
		if (mg != null) {
            // マルチグループ指定
		    Enumeration enu = mg.elements();
			Integer gnum;
			while (enu.hasMoreElements() == true) {
                try {
                	gnum =  (Integer)enu.nextElement();
                	Vector contPatternTmp = null;
                	if (contPatternList != null) {
                		// 毎回新しいVectorを作成
                    	contPatternTmp = (Vector)contPatternList.clone();
                	    contPatternTmp.trimToSize();
                	}
		        	this.YPatternList[gnum.intValue()][p.intValue()] = contPatternTmp;
				    // 新現在日時リストを作成
				    createNowList(gnum.intValue());
        			backupYPatternList(gnum, p);
					setScheduleGUI(gnum.intValue());
                } catch (RuntimeException re) {
                }
            }
		}
    }

    /**
     * 当日リスト情報を設定
     *
     * @param attrTable 属性テーブル、受信結果も本テーブルに反映される
     */
    private void setTodayList(AttrTable attrTable) {
        // Uses the same group handling as the other setters, and no Pattern attribute is needed.
        // Unlike them, an empty list is stored as an empty Vector, not null. It is saved as
        // EMPTY_MARK and makes getPatternList return nothing for today instead of falling back to
        // yearly or weekly lists.
        int i;

        // 取得が必要な文字列
        String group = null;
        String multiGroup = null;

        // 属性チェック
        for (i = 0; i < attrTable.getListAttr().size(); i++) {
            // 属性を取得
            String attrName = attrTable.getListAttr().getAttrName(i);
            if (GROUP.equals(attrName) == true) {
                group = attrTable.getListAttr().getAttrValue(i);
            } else if (MULTI_GROUP.equals(attrName) == true) {
                multiGroup = attrTable.getListAttr().getAttrValue(i);
            } else {
                // 属性不正
                attrTable.msgStr = attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg(attrName,
                                                                                      "0101") +
                                                           "\r\n");
            }
        }

        // 必須属性のチェック
        if ((group == null) && (multiGroup == null)) {
            attrTable.msgStr = attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg(GROUP,
                                                                                  "0102") +
                                                       "\r\n");
            return;
        }
        if ((group != null) && (multiGroup != null)) {
        	// いずれか片方しか使えない
            attrTable.msgStr = attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg(MULTI_GROUP,
                                                                                  "0101") +
                                                       "\r\n");
		    multiGroup = null;
        }

        // 任意属性のチェック
        Integer g = null;
        if (group != null) {
            g = checkGroup(group);
            if (g == null) {
                attrTable.msgStr = attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg(GROUP +
                                                                                      "[" +
                                                                                      group +
                                                                                      "]",
                                                                                      "0201") +
                                                           "\r\n");
                return;
            }
        }
        Vector mg = null;
        if (multiGroup != null) {
            mg = checkMultiGroup(multiGroup);
            if (mg == null) {
                attrTable.msgStr = attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg(MULTI_GROUP +
                                                                                      "[" +
                                                                                      multiGroup +
                                                                                      "]",
                                                                                      "0201") +
                                                           "\r\n");
                return;
            }
        }

        Vector contPatternList = new Vector();
        for (i = 0; i < attrTable.record.size(); i++) {
            // レコードチェック
            TodayRecord record = (TodayRecord)changePatternRecord(attrTable,
                                                                  ((AttrRecord)attrTable.record.elementAt(i)));
            // tableName is TodayList on this path, so changePatternRecord builds a TodayRecord and
            // the cast above holds. A null return means the record was rejected and its error
            // recorded.
            if (record != null) {
                // エラー無し
                boolean remaining = false;
                for (int j = 0; j < contPatternList.size(); j++) {
                    TodayRecord tmp = (TodayRecord)contPatternList.elementAt(j);
                    if (record.getIndex() == tmp.getIndex()) {
                        // 既存の場合Overwrite
                        contPatternList.setElementAt(record, j);
                        remaining = true;
                        break;
                    }
                }
                if (remaining == false) {
                    // 未登録の場合追加
                    contPatternList.addElement(record);
                }
            }
        }
        // The list is never set to null here, so even a request with no valid records leaves an
        // empty today list that hides the other schedules for the rest of the day.
        contPatternList.trimToSize();

		if (g != null) {
            // グループ指定
		    this.TodayList[g.intValue()] = contPatternList;
			// 新現在日時リストを作成
			createNowList(g.intValue());
        	backupTodayList(g);
			setScheduleGUI(g.intValue());
		}
		if (mg != null) {
            // マルチグループ指定
		    Enumeration enu = mg.elements();
			Integer gnum;
			while (enu.hasMoreElements() == true) {
                try {
                	gnum =  (Integer)enu.nextElement();
                	Vector contPatternTmp = null;
                	if (contPatternList != null) {
                		// 毎回新しいVectorを作成
                    	contPatternTmp = (Vector)contPatternList.clone();
                	    contPatternTmp.trimToSize();
                	}
		        	// The clone step copies the shared list for each group in turn;
		        	// contPatternList is never null on this path.
		        	this.TodayList[gnum.intValue()] = contPatternTmp;
    				// 新現在日時リストを作成
	    			createNowList(gnum.intValue());
        			backupTodayList(gnum);
					setScheduleGUI(gnum.intValue());
                } catch (RuntimeException re) {
                }
            }
		}
    }

    /**
     * パターン情報属性セット
     *
     * @param attrTable 属性テーブル、受信結果も本テーブルに反映される
     * @return null:処理エラー/処理エラー以外: パターン情報
     */
    private static PatternRecord changePatternRecord(AttrTable attrTable,
                                                     AttrRecord record) {
        // Collects the record's attributes, reporting unknown names, then validates them in a
        // fixed order and stops at the first problem with one error line and null. Index, Hour,
        // Minute, Drive, Mode, SetTemp, AirDirection, FanSpeed, DriveItem, ModeItem and
        // SetTempItem are required. SetTemp1 to SetTemp5, VentMode and Humid default to an empty
        // string and are then checked like supplied values.
        PatternRecord result = null;
        Integer sIndex = null;
        Integer sHour = null;
        Integer sMinute = null;
        Integer sDrive = null;
        Integer sMode = null;
        Integer sSetTemp = null;
        int[] sSetTemp1 = null;
        int[] sSetTemp2 = null;
        int[] sSetTemp3 = null;
        int[] sSetTemp4 = null;
        int[] sSetTemp5 = null;
        Integer sAirDirection = null;
        Integer sFanSpeed = null;
        Integer sDriveItem = null;
        Integer sModeItem = null;
        Integer sSetTempItem = null;
        Integer sVentMode = null;
        Integer sHumid = null;
        String index = null;
        String hour = null;
        String minute = null;
        String drive = null;
        String mode = null;
        String setTemp = null;
        String setTemp1 = null;
        String setTemp2 = null;
        String setTemp3 = null;
        String setTemp4 = null;
        String setTemp5 = null;
        String airDirection = null;
        String fanSpeed = null;
        String driveItem = null;
        String modeItem = null;
        String setTempItem = null;
        String ventMode = null;
        String humid = null;

        // 属性を取得
        Enumeration enu = record.elements();
        while (enu.hasMoreElements() == true) {
            Attr attr = (Attr)enu.nextElement();
            String tmp = attr.getAttrName();
            if ("Index".equals(tmp) == true) {
                // インデックス
                index = attr.getAttrVal();
            } else if ("Hour".equals(tmp) == true) {
                // 時間
                hour = attr.getAttrVal();
            } else if ("Minute".equals(tmp) == true) {
                // 分
                minute = attr.getAttrVal();
            } else if ("Drive".equals(tmp) == true) {
                // 運転
                drive = attr.getAttrVal();
            } else if ("Mode".equals(tmp) == true) {
                // 運転モード
                mode = attr.getAttrVal();
            } else if ("SetTemp".equals(tmp) == true) {
                // 設定温度
                setTemp = attr.getAttrVal();
            } else if ("SetTemp1".equals(tmp) == true) {
                // 設定温度1
                setTemp1 = attr.getAttrVal();
            } else if ("SetTemp2".equals(tmp) == true) {
                // 設定温度2
                setTemp2 = attr.getAttrVal();
            } else if ("SetTemp3".equals(tmp) == true) {
                // 設定温度3
                setTemp3 = attr.getAttrVal();
            } else if ("SetTemp4".equals(tmp) == true) {
                // 設定温度4
                setTemp4 = attr.getAttrVal();
            } else if ("SetTemp5".equals(tmp) == true) {
                // 設定温度5
                setTemp5 = attr.getAttrVal();
            } else if ("AirDirection".equals(tmp) == true) {
                // 風向
                airDirection = attr.getAttrVal();
            } else if ("FanSpeed".equals(tmp) == true) {
                // 風量
                fanSpeed = attr.getAttrVal();
            } else if ("DriveItem".equals(tmp) == true) {
                // 運転項目
                driveItem = attr.getAttrVal();
            } else if ("ModeItem".equals(tmp) == true) {
                // 運転モード項目
                modeItem = attr.getAttrVal();
            } else if ("SetTempItem".equals(tmp) == true) {
                // 設定温度項目
                setTempItem = attr.getAttrVal();
            } else if ("VentMode".equals(tmp) == true) {
                // 換気モード
                ventMode = attr.getAttrVal();
            } else if ("Humid".equals(tmp) == true) {
                // 湿度
                humid = attr.getAttrVal();
            } else {
                // 属性不正
                attrTable.msgStr = attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg(tmp,
                                                                                      "0101") +
                                                           "\r\n");
            }
        }

        // 必須属性のチェック
        if (index == null) {
            // Every required attribute is checked for presence before any value is checked, so a
            // record missing Hour is reported as missing even if its Index is also out of range.
            attrTable.msgStr =
                    attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg("Index",
                                                                       "0102") + "\r\n");
            return result;
        }
        if (hour == null) {
            attrTable.msgStr =
                    attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg("Hour",
                                                                       "0102") + "\r\n");
            return result;
        }
        if (minute == null) {
            attrTable.msgStr =
                    attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg("Minute",
                                                                       "0102") + "\r\n");
            return result;
        }
        if (drive == null) {
            attrTable.msgStr =
                    attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg("Drive",
                                                                       "0102") + "\r\n");
            return result;
        }
        if (mode == null) {
            attrTable.msgStr =
                    attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg("Mode",
                                                                       "0102") + "\r\n");
            return result;
        }
        if (setTemp == null) {
            attrTable.msgStr =
                    attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg("SetTemp",
                                                                       "0102") + "\r\n");
            return result;
        }
        // Absent values become empty strings, so checkSetTempN and the other checks receive ""
        // rather than null.
        if (setTemp1 == null) {
        	// 無くてもエラーとはしない
        	setTemp1 = "";
        }
        if (setTemp2 == null) {
        	// 無くてもエラーとはしない
        	setTemp2 = "";
        }
        if (setTemp3 == null) {
        	// 無くてもエラーとはしない
        	setTemp3 = "";
        }
        if (setTemp4 == null) {
        	// 無くてもエラーとはしない
        	setTemp4 = "";
        }
        if (setTemp5 == null) {
        	// 無くてもエラーとはしない
        	setTemp5 = "";
        }
        if (airDirection == null) {
            attrTable.msgStr =
                    attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg("AirDirection",
                                                                       "0102") + "\r\n");
            return result;
        }
        if (fanSpeed == null) {
            attrTable.msgStr =
                    attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg("FanSpeed",
                                                                       "0102") + "\r\n");
            return result;
        }
        if (driveItem == null) {
            attrTable.msgStr =
                    attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg("DriveItem",
                                                                       "0102") + "\r\n");
            return result;
        }
        if (modeItem == null) {
            attrTable.msgStr =
                    attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg("ModeItem",
                                                                       "0102") + "\r\n");
            return result;
        }
        if (setTempItem == null) {
            attrTable.msgStr =
                    attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg("SetTempItem",
                                                                       "0102") + "\r\n");
            return result;
        }
    	// 無くてもエラーとはしない。
        if (ventMode == null) {
        	ventMode = "";
        }
    	// 無くてもエラーとはしない。
        if (humid == null) {
        	humid = "";
        }
        // 一部属性の値チェック
        sIndex = checkIndex(index);
        // Index must be 1 to 24 (checkIndex). It is the key the setters use to replace duplicates
        // within one request.
        if (sIndex == null) {
            attrTable.msgStr = attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg("Index" +
                                                                                  "[" +
                                                                                  index +
                                                                                  "]",
                                                                                  "0201") +
                                                       "\r\n");
            return result;
        }
        sHour = PatternRecord.checkHour(hour);
        if (sHour == null) {
            attrTable.msgStr =
                    attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg("Hour" +
                                                                       "[" + hour + "]",
                                                                       "0201") + "\r\n");
            return result;
        }
        sMinute = PatternRecord.checkMinute(minute);
        if (sMinute == null) {
            attrTable.msgStr =
                    attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg("Minute" +
                                                                       "[" + minute + "]",
                                                                       "0201") + "\r\n");
            return result;
        }
        sDrive = PatternRecord.checkDrive(drive);
        // Drive, Mode, AirDirection, FanSpeed, the three Item fields, VentMode and Humid report
        // code 0202 when rejected. Index, Hour, Minute and the SetTemp fields report 0201.
        if (sDrive == null) {
            attrTable.msgStr =
                    attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg("Drive" +
                                                                       "[" + drive + "]",
                                                                       "0202") + "\r\n");
            return result;
        }
        sMode = PatternRecord.checkMode(mode);
        if (sMode == null) {
            attrTable.msgStr =
                    attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg("Mode" +
                                                                       "[" + mode + "]",
                                                                       "0202") + "\r\n");
            return result;
        }
        // 設定温度が空の場合はチェックしない
        if (!setTemp.equals("")) {
        	// An empty SetTemp skips this check and leaves sSetTemp null in the record built
        	// below; a non-empty one must pass checkSetTemp.
        	sSetTemp = PatternRecord.checkSetTemp(setTemp);
            if (sSetTemp == null) {
                attrTable.msgStr =
                        attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg("SetTemp" +
                                                                           "[" + setTemp + "]",
                                                                           "0201") + "\r\n");
                return result;
            }
        }
        sSetTemp1 = PatternRecord.checkSetTempN(setTemp1);
        if (sSetTemp1 == null) {
            attrTable.msgStr =
                    attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg("SetTemp1" +
                                                                       "[" + setTemp1 + "]",
                                                                       "0201") + "\r\n");
            return result;
        }
        sSetTemp2 = PatternRecord.checkSetTempN(setTemp2);
        if (sSetTemp2 == null) {
            attrTable.msgStr =
                    attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg("SetTemp2" +
                                                                       "[" + setTemp2 + "]",
                                                                       "0201") + "\r\n");
            return result;
        }
        sSetTemp3 = PatternRecord.checkSetTempN(setTemp3);
        if (sSetTemp3 == null) {
            attrTable.msgStr =
                    attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg("SetTemp3" +
                                                                       "[" + setTemp3 + "]",
                                                                       "0201") + "\r\n");
            return result;
        }
        sSetTemp4 = PatternRecord.checkSetTempN(setTemp4);
        if (sSetTemp4 == null) {
            attrTable.msgStr =
                    attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg("SetTemp4" +
                                                                       "[" + setTemp4 + "]",
                                                                       "0201") + "\r\n");
            return result;
        }
        sSetTemp5 = PatternRecord.checkSetTempN(setTemp5);
        if (sSetTemp5 == null) {
            attrTable.msgStr =
                    attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg("SetTemp5" +
                                                                       "[" + setTemp5 + "]",
                                                                       "0201") + "\r\n");
            return result;
        }
        sAirDirection = PatternRecord.checkAirDirection(airDirection);
        if (sAirDirection == null) {
            attrTable.msgStr =
                    attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg("AirDirection" +
                                                                       "[" + airDirection +
                                                                       "]", "0202") + "\r\n");
            return result;
        }
        sFanSpeed = PatternRecord.checkFanSpeed(fanSpeed);
        if (sFanSpeed == null) {
            attrTable.msgStr =
                    attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg("FanSpeed" +
                                                                       "[" + fanSpeed + "]",
                                                                       "0202") + "\r\n");
            return result;
        }
        sDriveItem = PatternRecord.checkItem(driveItem);
        if (sDriveItem == null) {
            attrTable.msgStr =
                    attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg("DriveItem" +
                                                                       "[" + driveItem + "]",
                                                                       "0202") + "\r\n");
            return result;
        }
        sModeItem = PatternRecord.checkItem(modeItem);
        if (sModeItem == null) {
            attrTable.msgStr =
                    attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg("ModeItem" +
                                                                       "[" + modeItem + "]",
                                                                       "0202") + "\r\n");
            return result;
        }
        sSetTempItem = PatternRecord.checkItem(setTempItem);
        if (sSetTempItem == null) {
            attrTable.msgStr =
                    attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg("SetTempItem" +
                                                                       "[" + setTempItem +
                                                                       "]", "0202") + "\r\n");
            return result;
        }
        sVentMode = PatternRecord.checkVentMode(ventMode);
        if (sVentMode == null) {
            attrTable.msgStr =
                    attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg("VentMode" +
                                                                       "[" + ventMode + "]",
                                                                       "0202") + "\r\n");
            return result;
        }
        sHumid = PatternRecord.checkHumid(humid);
        if (sHumid == null) {
            attrTable.msgStr =
                    attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg("Humid" +
                                                                       "[" + humid + "]",
                                                                       "0202") + "\r\n");
            return result;
        }

        // 情報格納
        String tableName = attrTable.tableName;
        // The record class follows attrTable.tableName. Any other table name returns null without
        // adding error text, so callers then drop the record silently.
        if (W_PATTERN_LIST.equals(tableName) == true) {
            result =
                    new WPatternRecord(sIndex, sHour, sMinute, sDrive, sMode, sSetTemp,
                                       sSetTemp1, sSetTemp2, sSetTemp3, sSetTemp4,
                                       sSetTemp5, sAirDirection, sFanSpeed, sDriveItem,
                                       sModeItem, sSetTempItem, sVentMode, sHumid);
        } else if (Y_PATTERN_LIST.equals(tableName) == true) {
            result =
                    new YPatternRecord(sIndex, sHour, sMinute, sDrive, sMode, sSetTemp,
                                       sSetTemp1, sSetTemp2, sSetTemp3, sSetTemp4,
                                       sSetTemp5, sAirDirection, sFanSpeed, sDriveItem,
                                       sModeItem, sSetTempItem, sVentMode, sHumid);
        } else if (TODAY_LIST.equals(tableName) == true) {
            result =
                    new TodayRecord(sIndex, sHour, sMinute, sDrive, sMode, sSetTemp,
                                    sSetTemp1, sSetTemp2, sSetTemp3, sSetTemp4, sSetTemp5,
                                    sAirDirection, sFanSpeed, sDriveItem, sModeItem,
                                    sSetTempItem, sVentMode, sHumid);
        }
        // null is returned both on the validation failures above and when no table name matched.
        return result;
    }

    /**
     * 年間日付スケジュール情報を設定
     *
     * @param attrTable 属性テーブル、受信結果も本テーブルに反映される
     */
    private void setYearlyList(AttrTable attrTable) {
        // Follows the same group handling and duplicate-index rule as setWPatternList, with
        // records built by changeYearlyRecord. An empty list is stored as null. NowList is rebuilt
        // for every written group, since a yearly date may fall on today.
        int i;

        // 取得が必要な文字列
        String group = null;
        String multiGroup = null;

        // 属性チェック
        for (i = 0; i < attrTable.getListAttr().size(); i++) {
            // 属性を取得
            String attrName = attrTable.getListAttr().getAttrName(i);
            if (GROUP.equals(attrName) == true) {
                group = attrTable.getListAttr().getAttrValue(i);
            } else if (MULTI_GROUP.equals(attrName) == true) {
                multiGroup = attrTable.getListAttr().getAttrValue(i);
            } else {
                // 属性不正
                attrTable.msgStr = attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg(attrName,
                                                                                      "0101") +
                                                           "\r\n");
            }
        }

		// 必須属性のチェック
		if ((group == null) && (multiGroup == null)) {
		    attrTable.msgStr = attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg(GROUP,
																				  "0102") + "\r\n");
		    return;
		}
		if ((group != null) && (multiGroup != null)) {
			// いずれか片方しか使えない
		    attrTable.msgStr = attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg(MULTI_GROUP,
																				  "0101") + "\r\n");
			multiGroup = null;
		}

        // 任意属性のチェック
        Integer g = null;
        if (group != null) {
            g = checkGroup(group);
            if (g == null) {
                attrTable.msgStr =
                        attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg(GROUP + "[" +
                                                                           group + "]",
                                                                           "0201") + "\r\n");
                return;
            }
        }
        Vector mg = null;
        if (multiGroup != null) {
            mg = checkMultiGroup(multiGroup);
            if (mg == null) {
                attrTable.msgStr = attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg(MULTI_GROUP +
                                                                                      "[" +
                                                                                      multiGroup +
                                                                                      "]",
                                                                                      "0201") +
                                                           "\r\n");
                return;
            }
        }

        // 属性チェック
        Vector contPatternList = new Vector();
        for (i = 0; i < attrTable.record.size(); i++) {
            YearlyRecord record = changeYearlyRecord(attrTable,
                                                     ((AttrRecord)attrTable.record.elementAt(i)));
            if (record != null) {
                // エラー無し、該当リスト情報をListに設定
                boolean remaining = false;
                for (int j = 0; j < contPatternList.size(); j++) {
                    YearlyRecord tmp = (YearlyRecord)contPatternList.elementAt(j);
                    if (record.getIndex() == tmp.getIndex()) {
                        // 既存の場合Overwrite
                        contPatternList.setElementAt(record, j);
                        remaining = true;
                        break;
                    }
                }
                if (remaining == false) {
                    // 未登録の場合追加
                    contPatternList.addElement(record);
                }
            }
        }
        contPatternList.trimToSize();
        // Null here clears the group's yearly dates and makes backupYearlyList remove the file.
        if (contPatternList.isEmpty() == true) {
            contPatternList = null;
        }

		if (g != null) {
            // グループ指定
		    this.YearlyList[g.intValue()] = contPatternList;
			// 新現在日時リストを作成
			createNowList(g.intValue());
        	backupYearlyList(g);
			setScheduleGUI(g.intValue());
		}
		if (mg != null) {
            // マルチグループ指定
		    Enumeration enu = mg.elements();
			Integer gnum;
			while (enu.hasMoreElements() == true) {
                try {
                	gnum =  (Integer)enu.nextElement();
                	Vector contPatternTmp = null;
                	if (contPatternList != null) {
                		// 毎回新しいVectorを作成
                    	contPatternTmp = (Vector)contPatternList.clone();
                	    contPatternTmp.trimToSize();
                	}
		        	// Each selected group receives its own clone of the list; the YearlyRecord
		        	// objects inside are shared.
		        	this.YearlyList[gnum.intValue()] = contPatternTmp;
					// 新現在日時リストを作成
					createNowList(gnum.intValue());
        			backupYearlyList(gnum);
					setScheduleGUI(gnum.intValue());
                } catch (RuntimeException re) {
                }
            }
		}
    }

    /**
     * 年間日付スケジュール属性セット
     *
     * @param attrTable 属性テーブル、受信結果も本テーブルに反映される
     * @return null:処理エラー/処理エラー以外: 年間日付スケジュール情報
     */
    private static YearlyRecord changeYearlyRecord(AttrTable attrTable, AttrRecord record) {
        // Index, Year, Month, Day and Pattern are all required and are validated in that order by
        // YearlyRecord's own checks. The first failure appends an error and returns null: 0102 for
        // a missing attribute, 0201 for a rejected value.
        YearlyRecord result = null;
        Integer sIndex = null;
        Integer sYear = null;
        Integer sMonth = null;
        Integer sDay = null;
        Integer sPattern = null;
        String index = null;
        String year = null;
        String month = null;
        String day = null;
        String pattern = null;

        // 属性チェック
        Enumeration enu = record.elements();
        while (enu.hasMoreElements() == true) {
            Attr attr = (Attr)enu.nextElement();
            String tmp = attr.getAttrName();
            if ("Index".equals(tmp) == true) {
                index = attr.getAttrVal();
            } else if ("Year".equals(tmp) == true) {
                year = attr.getAttrVal();
            } else if ("Month".equals(tmp) == true) {
                month = attr.getAttrVal();
            } else if ("Day".equals(tmp) == true) {
                day = attr.getAttrVal();
            } else if ("Pattern".equals(tmp) == true) {
                pattern = attr.getAttrVal();
            } else {
                // 属性不正
                attrTable.msgStr = attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg(tmp,
                                                                                      "0101") +
                                                           "\r\n");
            }
        }

        // 必須属性のチェック
        if (index == null) {
            attrTable.msgStr =
                    attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg("Index",
                                                                       "0102") + "\r\n");
            return result;
        }
        if (year == null) {
            attrTable.msgStr =
                    attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg("Year",
                                                                       "0102") + "\r\n");
            return result;
        }
        if (month == null) {
            attrTable.msgStr =
                    attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg("Month",
                                                                       "0102") + "\r\n");
            return result;
        }
        if (day == null) {
            attrTable.msgStr =
                    attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg("Day",
                                                                       "0102") + "\r\n");
            return result;
        }
        if (pattern == null) {
            attrTable.msgStr =
                    attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg("Pattern",
                                                                       "0102") + "\r\n");
            return result;
        }

        // 値チェック(個々に)
        sIndex = YearlyRecord.checkIndex(index);
        if (sIndex == null) {
            attrTable.msgStr =
                    attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg("Index" +
                                                                       "[" + index + "]",
                                                                       "0201") + "\r\n");
            return result;
        }
        sYear = YearlyRecord.checkYear(year);
        if (sYear == null) {
            attrTable.msgStr =
                    attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg("Year" +
                                                                       "[" + year + "]",
                                                                       "0201") + "\r\n");
            return result;
        }
        sMonth = YearlyRecord.checkMonth(month);
        if (sMonth == null) {
            attrTable.msgStr =
                    attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg("Month" +
                                                                       "[" + month + "]",
                                                                       "0201") + "\r\n");
            return result;
        }
        sDay = YearlyRecord.checkDay(day);
        if (sDay == null) {
            attrTable.msgStr =
                    attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg("Day" +
                                                                       "[" + day + "]",
                                                                       "0201") + "\r\n");
            return result;
        }
        sPattern = YearlyRecord.checkPattern(pattern);
        if (sPattern == null) {
            attrTable.msgStr =
                    attrTable.msgStr.concat(OpenDuetError.getErrXmlMsg("Pattern" +
                                                                       "[" + pattern + "]",
                                                                       "0201") + "\r\n");
            return result;
        }

        // 情報格納
        result = new YearlyRecord(sIndex, sYear, sMonth, sDay, sPattern);
        return result;
    }

    /**
     * 属性レコードのget要求処理
     *
     * @param attrRecord 属性レコード、受信結果も本レコードに反映される
     */
    synchronized public boolean getRequest(XmlManager xmlMng, AttrRecord attrRecord) {
        // Fills each requested attribute in place. Unknown names are reported with 0101 while the
        // other attributes are still answered.
        int i = 0;

        for (i = 0; i < attrRecord.size(); i++) {
            // 属性を取得
            String attrName = attrRecord.getAttrName(i);
            if ("SeasonType".equals(attrName) == true) {
                // 季節指定
                String result = ScheduleUtil.changeSeasonType(SeasonType);
                // The current season type is formatted by ScheduleUtil.changeSeasonType, the
                // counterpart of checkSeasonType on the set side.
                attrRecord.setAttrValue(i, result);
            } else if ("SeasonReq".equals(attrName) == true) {
                // 季節要求
                String result = "";
                SeasonReqData seasonReq = SeasonReq;
                if (seasonReq != null) {
                    result = Integer.toString(seasonReq.getSeason());
                }
                attrRecord.setAttrValue(i, result);
            } else if ("SeasonDay".equals(attrName) == true) {
                // 現在日を季節日とみなした場合の季節
                String result = "";
                // Today's season taken from the season list alone, or an empty string when none
                // applies.
                Calendar now = Manager.InsTimerManager.getCalendarNow();
                Integer season = getSeasonDay(now.get(Calendar.MONTH) + 1,
                                              now.get(Calendar.DAY_OF_MONTH));
                if (season != null) {
                    result = season.toString();
                }
                attrRecord.setAttrValue(i, result);
            } else if ("SeasonYear".equals(attrName) == true) {
                // 年間季節配置
                int[] seasonYear = getSeasonYear();
                // One entry per day from TOTAL_DAY_MIN to TOTAL_DAY_MAX, appended with no
                // separator. The buffer is only presized to that number of days.
                StringBuffer tmp =
                        new StringBuffer(WSeasonRecord.TOTAL_DAY_MAX - WSeasonRecord.TOTAL_DAY_MIN +
                                         1);
                for (int j = WSeasonRecord.TOTAL_DAY_MIN; j <= WSeasonRecord.TOTAL_DAY_MAX;
                     j++) {
                    // seasonYear is indexed by the same day numbers, so the array must reach at
                    // least TOTAL_DAY_MAX.
                    tmp.append(Integer.toString(seasonYear[j]));
                }
                attrRecord.setAttrValue(i, tmp.toString());
            } else {
                // 属性不正
                attrRecord.msgStr = attrRecord.msgStr.concat(OpenDuetError.getErrXmlMsg(attrName,
                                                                                        "0101") +
                                                             "\r\n");
            }
        }

        // 応答作成
        return ((attrRecord.msgStr.equals("") == true) ? true : false);
    }

    /**
     * 属性レコードのset要求処理
     *
     * @param attrRecord 属性レコード、受信結果も本レコードに反映される
     */
    synchronized public boolean setRequest(XmlManager xmlMng, AttrRecord attrRecord) {
		// Applies SeasonType and SeasonReq as they are met in attribute order. Group and Operation
		// are only collected during the loop and acted on after it, so their relative order in the
		// request does not matter.
		String group = null;
        Integer g = null;
        String operation = null;
    
		for (int i = 0; i < attrRecord.size(); i++) {
			String attrName = attrRecord.getAttrName(i);
			String inValue = attrRecord.getAttrValue(i);

			if ("SeasonType".equals(attrName) == true) {
		    	// 季節指定
		    	Integer type = ScheduleUtil.checkSeasonType(inValue);
				// An unchanged season type is accepted silently. A new one is saved, NowList is
				// rebuilt, the GUI flags are refreshed and the linked controls are updated.
				if (type != null) {
				    // 季節指定が変化した場合
					if (this.SeasonType != type.intValue()) {
				    	this.SeasonType = type.intValue();
					    // バックアップ
					    backupSeasonType(this.SeasonType);
					    Calendar now = Manager.InsTimerManager.getCalendarNow();
					    int year = now.get(Calendar.YEAR);
					    int month = now.get(Calendar.MONTH) + 1;
					    int day = now.get(Calendar.DAY_OF_MONTH);
					    int weekPattern = ScheduleUtil.changeWPattern(now);
					    createNowList(getSeason(month, day), year, month, day, weekPattern);
					    setScheduleGUI();
						
						// 該当制御にも反映
						setSeasonTypeOthers();
					}
				} else {
					// エラー(指定された季節指定は無効)
					attrRecord.msgStr = attrRecord.msgStr.concat(OpenDuetError.
										getErrXmlMsg("SeasonType" + "[" +
											inValue + "]", "0202") + "\r\n");
			    }
			} else if ("SeasonReq".equals(attrName) == true) {
			    // 季節要求
			    SeasonReqData seasonReq = this.SeasonReq;
			    boolean result = true;
			    // An empty value clears the request. The rebuild and the push to the linked
			    // controls happen only when sameSeasonReq finds that the old and new requests
			    // differ, so clearing when nothing was set does nothing more.
			    if (inValue.equals("")) {
					// 無設定
					result = true;
					this.SeasonReq = null;
					// バックアップ
					backupSeasonReq(null);
					// seasonReq holds the value before this attribute was applied; SeasonReq is
					// the field after it.
					if (ScheduleUtil.sameSeasonReq(seasonReq, SeasonReq) == false) {
					    // 季節要求情報が変化　現在日時リストを作成
					    Calendar now = Manager.InsTimerManager.getCalendarNow();
					    int year = now.get(Calendar.YEAR);
					    int month = now.get(Calendar.MONTH) + 1;
					    int day = now.get(Calendar.DAY_OF_MONTH);
					    int weekPattern = ScheduleUtil.changeWPattern(now);
					    createNowList(getSeason(month, day), year, month, day, weekPattern);
					    
						setSeasonReqOthers();
					}
			    } else {
					Integer req = ScheduleUtil.checkSeason(inValue);
					if (req != null) {
					    // 季節要求を設定
					    result = true;
					    Calendar now = Manager.InsTimerManager.getCalendarNow();
					    // A valid season creates a request stamped with the current time. It is
					    // saved even when sameSeasonReq reports no difference.
					    this.SeasonReq = new SeasonReqData(req.intValue(), now);
					    // バックアップ
					    backupSeasonReq(SeasonReq);
					    if (ScheduleUtil.sameSeasonReq(seasonReq, SeasonReq) == false) {
						// 季節要求情報が変化　現在日時リストを作成
						int year = now.get(Calendar.YEAR);
						int month = now.get(Calendar.MONTH) + 1;
						int day = now.get(Calendar.DAY_OF_MONTH);
						int weekPattern = ScheduleUtil.changeWPattern(now);
						createNowList(getSeason(month, day), year, month, day, weekPattern);
						
						setSeasonReqOthers();
				    }
				} else {
					result = false;
			        }
			    }
			    // Only a non-empty value that ScheduleUtil.checkSeason rejects reaches this error.
			    // The request held before that attribute is kept unchanged.
			    if (result == false) {
					attrRecord.msgStr = attrRecord.msgStr.concat(OpenDuetError.getErrXmlMsg(
			    	"SeasonReq" + "[" + inValue + "]", "0201") + "\r\n");
			    }
			} else if (GROUP.equals(attrName) == true) {
				// The raw value is kept even when it is invalid, so a bad Group suppresses the
				// reset below instead of widening it to all groups.
				group = inValue;
		        Integer tmpGroup = checkGroup(inValue);
		        if (tmpGroup == null) {
		            attrRecord.msgStr = attrRecord.msgStr.concat(OpenDuetError.getErrXmlMsg(GROUP +
	                                                                                  "[" +
	                                                                                  inValue +
	                                                                                  "]",
	                                                                                  "0201") +
	                                                       "\r\n");
				} else {
					g = tmpGroup;
				}
			} else if (OPERATION.equals(attrName) == true) {
        		// checkOperation accepts one exact value, and anything else is reported as 0202
        		// and leaves operation null.
        		if(checkOperation(inValue) != true) {
				// 属性値不正
				attrRecord.msgStr = attrRecord.msgStr.concat(OpenDuetError.getErrXmlMsg(OPERATION +
				                                                          "[" +
				                                                          inValue +
				                                                          "]",
				                                                          "0202") +
				                           "\r\n");
		        	} else {
				operation = inValue;
			}
			} else {
				// 属性不正
				attrRecord.msgStr = attrRecord.msgStr.concat(OpenDuetError.getErrXmlMsg(attrName,
																				      "0101") +
																  "\r\n");
			}
		}
		// operation属性の指定があれば、グループに対してaissデータをリセットする
		if (operation != null) {
				// No Group attribute resets all 50 groups, a valid Group resets only that one, and
				// an invalid Group resets none, its error already recorded.
				if (group == null) {
						// 全グループ
						for (int i = 1; i <= 50; i++) {
							// The reset goes to every group number whether or not the group
							// exists.
							Manager.InsMnetManager.resetAissData(i);
		                }
				} else if (g != null) {
						Manager.InsMnetManager.resetAissData(g.intValue());
						}
		}

        // 応答作成
        return ((attrRecord.msgStr.equals("") == true) ? true : false);
    }

	/**
	 * operation属性の属性値が妥当か判断し、妥当である場合trueを、
	 * そうでない場合falseを返す
	 */
		private static boolean checkOperation(String attrValue){
				// 判断対象の値
					String allowedValue = RESET_AI_SMART_START_DATA;
					// 判断対象の値と一致するかをチェック
					if (allowedValue.equals(attrValue)) {
							// Only the exact, case-sensitive RESET_AI_SMART_START_DATA is
							// accepted; null or any other text gives false.
							return true;
					}
					// 適合値以外の場合はfalseを返す
					return false;
	}

    /**
     * CSV形式で出力する内容（スケジュール情報）を返す
     * 
     * @return CSV形式データ
     */
    public String getCSV() {
        // Builds the CSV text from the groups that exist, each group's isSchedule result, the
        // current time and the system's separator and date format. The schedule array is indexed 1
        // to 50 like the rest of the class.
        boolean[] group = Manager.InsMnetManager.existGroup();
        boolean[] schedule = new boolean[51];
        Calendar now = Manager.InsTimerManager.getCalendarNow();
        char separator = Manager.InsSystemData.getCSVSeparator();
        String format = Manager.InsSystemData.getDateFormat();
        for (int i = 1; i <= 50; i++) {
            schedule[i] = isSchedule(i);
        }

        // OdVersion.Number is passed through so that the version appears in the CSV output.
        return ScheduleCSVUtil.changeCSV(group, schedule, now, OdVersion.Number,
                                         separator, format);
    }

    /**
     * 連動制御対象の取得
     */
    private ScheduleOthers[] targetOthers() {
    	// Returns a new array on each call, holding the four linked schedule controls. The first
    	// comes from a method call and the other three from Manager fields. Every push below
    	// visits them in this order.
    	ScheduleOthers[] target = {Manager.insHcSchedule(),
								   Manager.InsHpTempSchedule,
								   Manager.InsOcSchedule1,
								   Manager.InsOcSchedule2};
		return target;
    }

    /**
     * Hands the loaded season list, type and request to each linked control in a single call. It
     * is called from resume after NowList is built.
     */
    private void resumeOthers() {
		ScheduleOthers[] target = targetOthers();
		for (int i = 0; i < target.length; i++) {
		    target[i].resumeOthers(WSeasonList, SeasonType, SeasonReq);
		}
	}

    /**
     * Passes the current array reference. setWSeasonList and resumeWSeasonList always assign a new
     * array rather than editing the old one, so the reference given here is not changed in place
     * by this class afterwards.
     */
    private void setWSeasonListOthers() {
		ScheduleOthers[] target = targetOthers();
		for (int i = 0; i < target.length; i++) {
		    target[i].setWSeasonList(WSeasonList);
		}
	}

    /**
     * Pushed after a season type change has been stored and NowList rebuilt here, in setRequest
     * and updateST.
     */
    private void setSeasonTypeOthers() {
		ScheduleOthers[] target = targetOthers();
		for (int i = 0; i < target.length; i++) {
		    target[i].setSeasonType(SeasonType);
		}
    }
    
    /**
     * Pushed only when sameSeasonReq reports that the request changed. The expiry paths in
     * mainControl and resume clear SeasonReq without calling it.
     */
    private void setSeasonReqOthers() {
		ScheduleOthers[] target = targetOthers();
		for (int i = 0; i < target.length; i++) {
		    target[i].setSeasonReq(SeasonReq);
		}
	}
}
