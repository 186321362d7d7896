/*
 * Reads and sets the device clock through attribute records. getRequest fills each requested Year,
 * Month, Day, Hour, Minute or Second attribute with the current time. setRequest collects all six
 * values, validates them with ClockUtil and hands the resulting Calendar to setRtcTime. Errors are
 * not thrown but appended as XML messages to the record's msgStr, and both requests report success
 * only when msgStr is empty afterwards. Both request methods and setRtcTime are synchronized on
 * the instance, so a read through one object never overlaps a clock change made through the same
 * object.
 */
package belvinor.openduet.database;

import java.util.Calendar;
import java.util.Enumeration;

import belvinor.openduet.communication.XmlDeliverer;

/**
 *クロック処理クラス
 */
public class Clock extends OpenDuet {
    /**
     * Sets only the tag name. The public constructor chains here and then stores the deliverer,
     * whose InsTimerManager and InsMnetManager are used by setRtcTime.
     */
    private Clock() {
        super();

        TagName = CLOCK_NAME;
    }

    public Clock(XmlDeliverer InsXmlManager) {
        this();

        Manager = InsXmlManager;
    }

    private static Calendar getNow() {
        return Calendar.getInstance();
    }

    public synchronized boolean getRequest(XmlManager InsXmlManager, AttrRecord InsAttrRecord) {
        // One snapshot is taken before the loop so every attribute comes from the same instant.
        // Reading the time once per attribute could mix, for example, a Day read at 23:59:59 with
        // an Hour read just after midnight.
        ClockData InsClockData = new ClockData(getNow());

        // 要求された属性に現在時刻を設定する
        Enumeration e = InsAttrRecord.elements();
        while (e.hasMoreElements()) {
            Attr InsAttr = (Attr)e.nextElement();
            // Names are compared case-sensitively. An unknown name such as "year" gets error 0101,
            // but the loop still fills the remaining attributes.
            String AttrName = InsAttr.getAttrName();

            if (YEAR.equals(AttrName)) {
                InsAttr.setAttrVal(Integer.toString(InsClockData.getYear()));
            }
            else if (MONTH.equals(AttrName)) {
                InsAttr.setAttrVal(Integer.toString(InsClockData.getMonth()));
            }
            else if (DAY.equals(AttrName)) {
                InsAttr.setAttrVal(Integer.toString(InsClockData.getDay()));
            }

            else if (HOUR.equals(AttrName)) {
                InsAttr.setAttrVal(Integer.toString(InsClockData.getHour()));
            }
            else if (MINUTE.equals(AttrName)) {
                InsAttr.setAttrVal(Integer.toString(InsClockData.getMinute()));
            }
            else if (SECOND.equals(AttrName)) {
                InsAttr.setAttrVal(Integer.toString(InsClockData.getSecond()));
            }

            else {
                // 属性名がない
                addError(InsAttrRecord, AttrName, "0101");
            }
        }

        // Returns false if any error text is in msgStr, including unknown names found above. The
        // known attributes have still been filled in that case.
        return checkNoError(InsAttrRecord);
    }

    /**
     * 年月日、時分秒、すべての項目（属性値）を指定して、時計を合わせる
     * いずれかの属性値がない、または範囲外の場合はエラーとし、時計は設定しない
     */
    public synchronized boolean setRequest(XmlManager InsXmlManager, AttrRecord InsAttrRecord) {
        // The loop only collects values. A repeated name keeps its last value, and an unknown name
        // adds 0101 without stopping the scan.
        String RequestYear   = null;
        String RequestMonth  = null;
        String RequestDay    = null;

        String RequestHour   = null;
        String RequestMinute = null;
        String RequestSecond = null;

        // 要求データのチェック
        Enumeration e = InsAttrRecord.elements();
        while ( e.hasMoreElements() ) {
            Attr InsAttr = (Attr)e.nextElement();
            String AttrName = InsAttr.getAttrName();
            String AttrVal = InsAttr.getAttrVal();

            if (YEAR.equals(AttrName)) {
                RequestYear = AttrVal;
            }
            else if (MONTH.equals(AttrName)) {
                RequestMonth = AttrVal;
            }
            else if (DAY.equals(AttrName)) {
                RequestDay = AttrVal;
            }

            else if (HOUR.equals(AttrName)) {
                RequestHour = AttrVal;
            }
            else if (MINUTE.equals(AttrName)) {
                RequestMinute = AttrVal;
            }
            else if (SECOND.equals(AttrName)) {
                RequestSecond = AttrVal;
            }

            else {
                // 属性名がない
                addError(InsAttrRecord, AttrName, "0101");
            }
        }

        // 必要な属性値がない（null）時点でエラーとする
        if (RequestYear == null) {
            // Missing values are checked in the fixed order Year to Second, and only the first
            // missing one is reported. A request lacking both Month and Hour therefore yields a
            // single 0102 error, for Month.
            addError(InsAttrRecord, YEAR, "0102");
            return false;
        }
        if (RequestMonth == null) {
            addError(InsAttrRecord, MONTH, "0102");
            return false;
        }
        if (RequestDay == null) {
            addError(InsAttrRecord, DAY, "0102");
            return false;
        }

        if (RequestHour == null) {
            addError(InsAttrRecord, HOUR, "0102");
            return false;
        }
        if (RequestMinute == null) {
            addError(InsAttrRecord, MINUTE, "0102");
            return false;
        }
        if (RequestSecond == null) {
            addError(InsAttrRecord, SECOND, "0102");
            return false;
        }

        // 属性値だけのチェック
        Integer reYear = ClockUtil.checkYear(RequestYear);
        // Each value must parse as a decimal integer within ClockUtil's range. For example, Month
        // "13" or "abc" gives null and error 0201 carrying the rejected text, and the clock is
        // left unchanged.
        if (reYear == null) {
            addError(InsAttrRecord, YEAR, RequestYear, "0201");
            return false;
        }
        Integer reMonth = ClockUtil.checkMonth(RequestMonth);
        if (reMonth == null) {
            addError(InsAttrRecord, MONTH, RequestMonth, "0201");
            return false;
        }
        Integer reDay = ClockUtil.checkDay(RequestDay);
        if (reDay == null) {
            addError(InsAttrRecord, DAY, RequestDay, "0201");
            return false;
        }

        Integer reHour = ClockUtil.checkHour(RequestHour);
        if (reHour == null) {
            addError(InsAttrRecord, HOUR, RequestHour, "0201");
            return false;
        }
        Integer reMinute = ClockUtil.checkMinute(RequestMinute);
        if (reMinute == null) {
            addError(InsAttrRecord, MINUTE, RequestMinute, "0201");
            return false;
        }
        Integer reSecond = ClockUtil.checkSecond(RequestSecond);
        if (reSecond == null) {
            addError(InsAttrRecord, SECOND, RequestSecond, "0201");
            return false;
        }

        // 時計を設定
        setRtcTime(new ClockData(reYear.intValue(), reMonth.intValue(), reDay.intValue(),
                                 reHour.intValue(), reMinute.intValue(), reSecond.intValue()).get());

        // The clock has already been set at this point, so a false result here only reflects
        // unknown attribute names reported during the scan.
        return checkNoError(InsAttrRecord);
    }

    /**
     * Stops the timer count, sets the time through InsMnetManager, and restarts the count in
     * finally, so the count resumes even when setting fails. A RuntimeException from these calls
     * is swallowed and does not change the caller's result.
     */
    private synchronized void setRtcTime(Calendar InsCalendar) {
        try {
            // タイマーのカウントを停止
            Manager.InsTimerManager.timerCount(false);

            // 時計を指定の時刻に設定
            Manager.InsMnetManager.setTimeSet(InsCalendar);
        } catch (RuntimeException RE) {
            ; // 保留
        }
        finally {
            // カウント再開
            Manager.InsTimerManager.timerCount(true);
        }
    }

    // 属性名のみのエラーデータ追加
    private static void addError(AttrRecord InsAttrRecord, String AttrName, String ErrorID) {
        // Each error is appended as one XML message followed by CRLF, so several errors accumulate
        // in msgStr in the order they were found.
        InsAttrRecord.msgStr = InsAttrRecord.msgStr.concat(
            OpenDuetError.getErrXmlMsg(AttrName, ErrorID) + "\r\n"
        );
    }

    // 属性値付属性名のエラーデータ追加
    private static void addError(AttrRecord InsAttrRecord, String AttrName, String AttrVal, String ErrorID) {
        InsAttrRecord.msgStr = InsAttrRecord.msgStr.concat(
            OpenDuetError.getErrXmlMsg(AttrName, AttrVal, ErrorID) + "\r\n"
        );
    }

    /**
     * Success means only that msgStr is empty. Any error text makes this false, including text
     * already present before the request, since msgStr is never cleared here.
     */
    private static boolean checkNoError(AttrRecord InsAttrRecord) {
        if ("".equals(InsAttrRecord.msgStr)) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Attribute names are matched exactly against the request. CLOCK_NAME is the tag name given to
     * the base class.
     */
    private static final String CLOCK_NAME = "Clock";
    private static final String YEAR       = "Year";
    private static final String MONTH      = "Month";
    private static final String DAY        = "Day";
    private static final String HOUR       = "Hour";
    private static final String MINUTE     = "Minute";
    private static final String SECOND     = "Second";
}
