/*
 * Holds one dated usage record: a year, month and day on top of the four counters kept by
 * AccountBaseRecord. getAccountRecord rebuilds a record from an 18-byte stored form whose first
 * byte must be zero, and getStorageStyle appends the date after the base record's own bytes.
 * getAttrRecord flattens date and counters into named string attributes, and sameYearMonthDay lets
 * a caller pick out the record for a given day.
 */
package belvinor.openduet.database;

import java.io.ByteArrayInputStream;
import java.io.Serializable;

/** AccountRecord
**/
public class AccountRecord extends AccountBaseRecord implements Serializable
{
    public static final String ACCOUNT_RECORD = "AccountRecord";
    /**
     * Attribute names used by getAttrRecord for the three date fields.
     */
    public static final String YEAR = "Year";
    public static final String MONTH = "Month";
    public static final String DAY = "Day";
    /* 正常範囲 */
    public static final int YEAR_MAX = 2068;
    public static final int YEAR_MIN = 1970;
    public static final int MONTH_MAX = 12;
    public static final int MONTH_MIN = 1;
    public static final int DAY_MAX = 31;
    public static final int DAY_MIN = 1;
    /* ﾚｺｰﾄﾞ長さ */
    public static final int STORAGE_LEN = 18;

    /* DATA */
    private int Year;
    private int Month;
    private int Day;

    /** コンストラクタ
    **/
    private AccountRecord(int year, int month, int day,
              int saveValue,
              int thermoTime,
              int fanTime,
              int subHeater)
    {
        // Counters go to the base class, while the date lives only here; all values are stored as
        // given, with no check against the YEAR/MONTH/DAY bounds above.
        super(saveValue,
              thermoTime,
              fanTime,
              subHeater);
        /*
            日時
        */
        Year = year;
        Month = month;
        Day = day;
    }

    /** コンストラクタ
    **/
    public AccountRecord(int year, int month, int day,
                         AccountBaseRecord baseRecord)
    {
        // Takes the four counters out of the base record through its getters, which return ints,
        // so the new record shares no state with it; a null baseRecord throws
        // NullPointerException.
        this(year, month, day,
             baseRecord.getSaveValue(),
             baseRecord.getThermoTime(),
             baseRecord.getFanTime(),
             baseRecord.getSubHeater());
    }

    /** AccountRecord
    **/
    public static AccountRecord getAccountRecord(ByteArrayInputStream input)
    {
        int year;
        int mon;
        int day;
        int saveValue;
        int thermo;
        int fan;
        int subh;
        byte[] buf;

        try
        {
            // The first byte is a status marker. Anything but 0, including -1 at end of stream,
            // gives null.
            if (input.read() != 0)
            {
                /* 成功ではない */
                return (null);
            }
            // STORAGE_LEN counts the marker just consumed, so 17 bytes remain; a short read gives
            // null rather than a record with zeroed fields.
            buf = new byte[STORAGE_LEN - 1];
            if (input.read(buf, 0, buf.length) != buf.length)
            {
                /* 失敗 */
                return (null);
            }
            // Fields are big-endian. Each byte is sign-extended when widened to int, so the masks
            // are needed: byte 0xE8 becomes 0xFFFFFFE8 and the mask keeps 0xE8. The top byte uses
            // 0x7f, so the save value is never negative (0xFF in buf[0] gives 0x7F000000).
            saveValue = (int)buf[ 0] << 24 & 0x7f000000 |
                        (int)buf[ 1] << 16 & 0x00ff0000 |
                        (int)buf[ 2] <<  8 & 0x0000ff00 |
                        (int)buf[ 3] <<  0 & 0x000000ff;
            // Thermo, fan and sub-heater values take three bytes each, so each ranges from 0 to
            // 16777215.
            thermo = (int)buf[ 4] << 16 & 0x00ff0000 |
                     (int)buf[ 5] <<  8 & 0x0000ff00 |
                     (int)buf[ 6] <<  0 & 0x000000ff;
            fan = (int)buf[ 7] << 16 & 0x00ff0000 |
                  (int)buf[ 8] <<  8 & 0x0000ff00 |
                  (int)buf[ 9] <<  0 & 0x000000ff;
            subh = (int)buf[10] << 16 & 0x00ff0000 |
                   (int)buf[11] <<  8 & 0x0000ff00 |
                   (int)buf[12] <<  0 & 0x000000ff;
            // Two-byte year: 0x07 then 0xE8 gives 2024. Month and day are one unsigned byte each.
            year = (int)buf[13] <<  8 & 0x0000ff00 |
                   (int)buf[14] <<  0 & 0x000000ff;
            mon = (int)buf[15] & 0x000000ff;
            day = (int)buf[16] & 0x000000ff;
            return (new AccountRecord(year, mon, day,
                                      saveValue, thermo, fan, subh));
        }
        catch (RuntimeException e)
        {
            /* 失敗 */
            return (null);
        }
    }

    /** ﾚｺｰﾄﾞ文字列転送
    **/
    public byte[] getStorageStyle()
    {
        byte[] out;
        byte[] ret;
        
        // Starts from the base record's bytes, whatever their length, and adds 4 more at the end.
        out = super.getStorageStyle();
        ret = new byte[out.length + 4];
        
        System.arraycopy(out, 0, ret, 0, out.length);

        // Year is written big-endian in two bytes (2024 gives 0x07, 0xE8), in the order
        // getAccountRecord reads it. Month and day keep only their low 8 bits.
        ret[out.length + 0] = (byte)((Year & 0x0000ff00) >>> 8);
        ret[out.length + 1] = (byte)((Year & 0x000000ff) >>> 0);
        ret[out.length + 2] = (byte)Month;
        ret[out.length + 3] = (byte)Day;
        return (ret);
    }

    /** 年取得
    **/
    public int getYear()
    {
        return (Year);
    }

    /** 月取得
    **/
    public int getMonth()
    {
        return (Month);
    }

    /** 日取得
    **/
    public int getDay()
    {
        return (Day);
    }

    /** 年月日比較
    **/
    public boolean sameYearMonthDay(int year,
                                    int month,
                                    int day)
    {
        // True only when all three parts equal the stored values exactly; nothing is normalised.
        if ((Day == day) &&
            (Month == month) &&
            (Year == year))
        {
            /* 一致 */
            return (true);
        }
        return (false);
    }

    /** 属性情報取得
    **/
    public AttrRecord getAttrRecord()
    {
        AttrRecord atrec;

        atrec = new AttrRecord();
        atrec.addElement(new Attr(YEAR,
                                  Integer.toString(Year)));
        atrec.addElement(new Attr(MONTH,
                                  Integer.toString(Month)));
        atrec.addElement(new Attr(DAY,
                                  Integer.toString(Day)));
        // The save value is reported divided by 100 with integer division, so 12345 becomes "123".
        // The other counters are reported as stored.
        atrec.addElement(new Attr("SaveValue",
                                  Integer.toString(
                                  getSaveValue() / 100)));
        atrec.addElement(new Attr("ThermoTime",
                                  Integer.toString(
                                  getThermoTime())));
        atrec.addElement(new Attr("FanTime",
                                  Integer.toString(
                                  getFanTime())));
        atrec.addElement(new Attr("SubHeater",
                                  Integer.toString(
                                  getSubHeater())));
        atrec.trimToSize();
        return (atrec);
    }
}
