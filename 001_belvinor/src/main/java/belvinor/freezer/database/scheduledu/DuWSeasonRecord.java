/*
 * Holds one season's date range, a season number plus start and end month and day, and converts it
 * to and from a six-byte storage form and an XML element. A static table of cumulative month
 * offsets, built with a 29-day February, lets calcTotalDay turn a month and day into a day number
 * from 1 to 366. DuScheduleUtil uses these day numbers to compare dates with ranges. The
 * constructor and the byte reader store values without range checks, while checkMonth and checkDay
 * validate text fields separately.
 */
package belvinor.freezer.database.scheduledu;

import java.io.ByteArrayInputStream;

import belvinor.framework.Attribute;
import belvinor.framework.XmlObject;

//---------------------------------------DuWSeasonRecord--------------------------------------------------//
/**
 * DU開始・終了シーズンクラスです。<br>
 * このデータは１件ものデータです。<br>
 * XMLデータは下記の通りになります。<br>
 * 
 * <?xml version="1.0" encoding="Shift_JIS" ?><br>
 * <DuWSeasonRecord Season=1 StartMonth=1 StartDay=1 EndMonth=3 EndDay=31><br>
 * <br>
 */
class DuWSeasonRecord {

    /**
     * このクラスのタグ名を示します。<br>
     */
    private static final String TAG_NAME = "DuWSeasonRecord";

    /**
     * Attribute names written by toXmlObject, one per field.
     */
    public static final String SEASON      = "Season";
    public static final String START_MONTH = "StartMonth";
    public static final String START_DAY   = "StartDay";
    public static final String END_MONTH   = "EndMonth";
    public static final String END_DAY     = "EndDay";

    private static final int MONTH_MIN = 1;

    private static final int MONTH_MAX = 12;

    private static final int DAY_MIN   = 1;

    private static final int DAY_MAX   = 31;

    /**
     * Slot m holds the total days of all months before m; slot 0 is unused and stays 0.
     */
    private static final int TOTAL_DAY_TB[] = new int[MONTH_MAX + 1];

    /**
     * Assigned in the static block from the offset table: 1, for January 1.
     */
    public static final int TOTAL_DAY_MIN;

    /**
     * Assigned in the static block: 366, for December 31, because February counts 29 days.
     */
    public static final int TOTAL_DAY_MAX;

    /**
     * 季節番号 
     */
    private int Season;

    /**
     * 開始月 
     */
    private int StartMonth;

    /**
     * 開始日 
     */
    private int StartDay;

    /**
     * 終了月 
     */
    private int EndMonth;

    /**
     * 終了日 
     */
    private int EndDay;

    static {
        // The offset table must be filled before TOTAL_DAY_MIN and TOTAL_DAY_MAX are computed,
        // since calcTotalDay reads it; the offsets come out as 0, 31, 60, 91, 121, 152, 182, 213,
        // 244, 274, 305, 335.
        int totalDay = 0;
        for (int i = MONTH_MIN; i <= MONTH_MAX; i++) {
            TOTAL_DAY_TB[i] = totalDay;
            totalDay += getDayMax(i);
        }
        TOTAL_DAY_MIN = calcTotalDay(MONTH_MIN, DAY_MIN);
        TOTAL_DAY_MAX = calcTotalDay(MONTH_MAX, DAY_MAX);
    }

    /**
     * コンストラクタ。<br>
     * @param season       季節番号
     * @param startMonth   開始月
     * @param startDay     開始日
     * @param endMonth     終了月
     * @param endDay       終了日
     */
    public DuWSeasonRecord(int season,
                           int startMonth,
                           int startDay,
                           int endMonth,
                           int endDay) {
        // No range check is made, so every value is kept exactly as given.
        Season     = season;
        StartMonth = startMonth;
        StartDay   = startDay;
        EndMonth   = endMonth;
        EndDay     = endDay;
    }

    /**
     * トータルな日数を計算します。<br>
     * @param month 月
     * @param day 日
     * @return トータルな日数
     */
    public static int calcTotalDay(int month, int day) {
        // The day is added to the month offset unchecked, so February 31 gives 31+31 = 62, the
        // same as March 2. A month outside 0 to 12 throws ArrayIndexOutOfBoundsException.
        return TOTAL_DAY_TB[month] + day;
    }

    /**
     * 月に対する最終日を求めます。<br>
     * @param month 月
     * @return 最終日
     */
    private static int getDayMax(int month) {
        // February always counts 29 days, so February 29 always has a day number and later days
        // are numbered the same in every year.
        switch (month) {
            case 2:
                return 29;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            default:
                break;
        }
        return 31;
    }

        //-------------------------------------------------------

        /**
         * 格納スタイルから内容を読み込みます。<br>
         * @param in 格納スタイルの入力ストリーム
         * @return 読み込んだ内容(null:格納スタイルが異常)
         */
        public static DuWSeasonRecord getDuWSeasonRecord(ByteArrayInputStream in) {
            try {
                // The first byte must be the 0 marker that getStorageStyle writes; an empty stream
                // returns -1 and is rejected.
                int ch = in.read();
                if (ch != 0) {
                    return null;
                }
                byte buf[] = new byte[5];
                // Fewer than five remaining bytes means a truncated record, which yields null.
                if (in.read(buf, 0, buf.length) != buf.length) {
                    return null;
                }
                // Masking with 0xff reads each byte as 0 to 255 rather than a signed value, so a
                // stored 200 comes back as 200, not -56.
                int season     = buf[0] & 0xff;
                int startMonth = buf[1] & 0xff;
                int startDay   = buf[2] & 0xff;
                int endMonth   = buf[3] & 0xff;
                int endDay     = buf[4] & 0xff;
                return new DuWSeasonRecord(season,
                                           startMonth,
                                           startDay,
                                           endMonth,
                                           endDay);
            } catch (RuntimeException err) {
                // A null stream raises NullPointerException, which is handled here as an invalid
                // record.
                return null;
            }
        }

        /**
         * 現在の内容を格納スタイルに変換します。<br>
         * @return 格納スタイル
         */
        public byte[ ] getStorageStyle() {
            // The layout is a 0 marker followed by Season, StartMonth, StartDay, EndMonth and
            // EndDay. For example, season 3 from 12/1 to 2/28 becomes {0, 3, 12, 1, 2, 28}.
            byte buf[] = new byte[1 + 5];
            buf[0 + 0] = 0;
            // The casts keep only the low eight bits, so values from 0 to 255 survive a round trip
            // through getDuWSeasonRecord.
            buf[1 + 0] = (byte) Season;
            buf[1 + 1] = (byte) StartMonth;
            buf[1 + 2] = (byte) StartDay;
            buf[1 + 3] = (byte) EndMonth;
            buf[1 + 4] = (byte) EndDay;
            return buf;
        }

        //-------------------------------------------------------
        // check
        //-------------------------------------------------------

        /**
         * 月の値チェック。
         * @param sMonth 月
         * @return 月(null:値が異常)
         */
        public static Integer checkMonth(String sMonth) {
            try {
                // Null or non-numeric text throws and is caught below, returning null, as does any
                // value outside 1 to 12.
                Integer month = new Integer(sMonth);
                if (month.intValue() < MONTH_MIN) {
                    return null;
                }
                if (month.intValue() > MONTH_MAX) {
                    return null;
                }
                return month;
            } catch (RuntimeException err) {}
            return null;
        }

        /**
         * 日の値チェック。
         * @param sDay 日
         * @return 日(null:値が異常)
         */
        public static Integer checkDay(String sDay) {
            try {
                Integer day = new Integer(sDay);
                // The day is checked against 1 to 31 only, not against the month, so "31" passes
                // even for April.
                if (day.intValue() < DAY_MIN) {
                    return null;
                }
                if (day.intValue() > DAY_MAX) {
                    return null;
                }
                return day;
            } catch (RuntimeException err) {}
            return null;
        }

        //-------------------------------------------------------
        // リファレンス系
        //-------------------------------------------------------

        /**
         * 季節番号を返します。<br>
         * @return 季節番号 
         */
        public int getSeason() {
            return Season;
        }

        //------------------------------------------------------

        /**
        * 開始月を返します。<br>
        * @return 開始月
        */
        public int getStartMonth() {
            return StartMonth;
        }

        //------------------------------------------------------

        /**
        * 開始日を返します。<br>
        * @return 開始日
        */
        public int getStartDay() {
            return StartDay;
        }

        //------------------------------------------------------

        /**
        * 終了月を返します。<br>
        * @return 終了月
        */
        public int getEndMonth() {
            return EndMonth;
        }

        //------------------------------------------------------

        /**
        * 終了日を返します。<br>
        * @return 終了日
        */
        public int getEndDay() {
            return EndDay;
        }

        //-------------------------------------------------------

        /**
         * 現在の内容をXMLオブジェクトに変換します。<br>
         * @return XMLオブジェクト
         */
        public XmlObject toXmlObject() {
            // Each field becomes a decimal string attribute under the tag name, added in the order
            // Season, StartMonth, StartDay, EndMonth, EndDay.
            XmlObject xml = new XmlObject(TAG_NAME);
            xml.addAttribute(new Attribute(SEASON,      Integer.toString(Season)));
            xml.addAttribute(new Attribute(START_MONTH, Integer.toString(StartMonth)));
            xml.addAttribute(new Attribute(START_DAY,   Integer.toString(StartDay)));
            xml.addAttribute(new Attribute(END_MONTH,   Integer.toString(EndMonth)));
            xml.addAttribute(new Attribute(END_DAY,     Integer.toString(EndDay)));
            return xml;
        }

        //-------------------------------------------------------
    }
//---------------------------------------DuWSeasonRecord--------------------------------------------------//
