/*
 * Holds one function's licence state: status, start date, day limit, the expiry date derived from
 * them, the remaining hours, and two option bytes. Records come from the static factories, which
 * take default options from FunctionControlDef, or from decoding a 12-byte stored entry in
 * getFunctionRecord; getStorageStyle writes the same layout back. The queries compare a
 * caller-supplied now with DateStart and DateExpire, while decrHoursAvailable and updateDays
 * change the remaining hours and days; these methods are synchronized on the record. Disabling
 * clears both dates, so most date-based methods check Status first.
 */
package belvinor.openduet.database;

import java.io.ByteArrayInputStream;
import java.util.Calendar;

/* One function-control entry: index, status, start date, day limit,
   options and remaining hours, in storage (byte) form and attribute form. */

public class FunctionRecord implements FunctionControlTb {
  
    public static final String FUNCTION_RECORD = "FunctionRecord";

    /**
     * Item names that getAttrRecord pairs with the current values.
     */
    public static final String INDEX            = "Index";
    public static final String STATUS           = "Status";
    public static final String TIME_LIMIT       = "TimeLimit";
    public static final String OPTION           = "Option";
    public static final String OPTION2          = "Option2";

    /**
     * Result codes of decrHoursAvailable: 0 means nothing was counted, 1 means the midnight hour
     * of the start date was skipped, 2 means an hour was used and some remain, and 3 means the
     * record is disabled or past expiry.
     */
    public static final int HOURS_AVAILABLE_ST_0 = 0x0;
    public static final int HOURS_AVAILABLE_ST_1 = 0x1;
    public static final int HOURS_AVAILABLE_ST_2 = 0x2;
    public static final int HOURS_AVAILABLE_ST_3 = 0x3;

    private int Index;
    private int Status;

    /**
     * Date-only, set to midnight by createYMD; null while disabled.
     */
    private Calendar DateStart;

    /**
     * 9999 means unlimited; otherwise DateExpire is this many days after DateStart.
     */
    private int DaysLimited;

    private int Option;
    private int Option2;

    private Calendar DateExpire;
    /**
     * Counts down by one per decrHoursAvailable call and starts at DaysLimited * 24.
     */
    private int HoursAvailable;

    /**
     * A disabled status ignores dateStart and daysLimited and clears them. Any other status needs
     * a non-null dateStart, because DateExpire.add would otherwise throw NullPointerException. For
     * example, 30 days gives an expiry 30 days after the start and 720 hours.
     */
    private FunctionRecord(int index, int status, Calendar dateStart, int daysLimited,
                           int option, int option2) {
        Index = index;
        if (status == STATUS_DISABLE_I) {
            setDisable();
        }
        else {
            Status = status;
            DateStart = FunctionControlUtil.createYMD(dateStart);
            DaysLimited = daysLimited;
            DateExpire = FunctionControlUtil.createYMD(DateStart);
            DateExpire.add(Calendar.DAY_OF_MONTH, daysLimited);
            HoursAvailable = daysLimited * 24;
        }
        Option = option;
        Option2 = option2;
    }

    /**
     * Index and the option bytes are left as they are.
     */
    private void setDisable() {
            Status = STATUS_DISABLE_I;
            DateStart = null;
            DaysLimited = 0;
            DateExpire = null;
            HoursAvailable = 0;
    }

    /**
     * Replaces the derived hours with the stored count so that a decoded record resumes its
     * countdown; this happens for a disabled status too.
     */
    private FunctionRecord(int index, int status, Calendar dateStart, int daysLimited,
                           int option, int option2, int hoursAvailable) {
        this(index, status, dateStart, daysLimited, option, option2);
        HoursAvailable = hoursAvailable;
    }

    /**
     * Sets every field directly with nothing derived; createYMD copies the dates, so a copy shares
     * no Calendar with its source, and null dates stay null.
     */
    private FunctionRecord(int index, int status, Calendar dateStart, int daysLimited, 
                           Calendar dateExpire, int option, int option2, int hoursAvailable) {
        Index = index;
        Status = status;
        DateStart = FunctionControlUtil.createYMD(dateStart);
        DaysLimited = daysLimited;
        DateExpire = FunctionControlUtil.createYMD(dateExpire);
        HoursAvailable = hoursAvailable;
        Option = option;
        Option2 = option2;
    }

    /* copy */
    public FunctionRecord copy(int index) {
        // Same state under another index, including the remaining hours and expiry.
        FunctionRecord frc = 
            new FunctionRecord(index, Status, DateStart, DaysLimited, DateExpire, Option, Option2, HoursAvailable);
        return frc;
    }

    /**
     * Options come from FunctionControlDef's defaults for this index.
     */
    public static FunctionRecord disable(int index) {
        FunctionControlDef fdf = FunctionControlDef.get(index);
        FunctionRecord frc = 
            new FunctionRecord(index, STATUS_DISABLE_I, null, 0,
                               fdf.getOption(), fdf.getOption2());
        return frc;

    }
    
    /**
     * timeLimit is in days counted from dateStart.
     */
    public static FunctionRecord trial(int index, Calendar dateStart, int timeLimit) {
        FunctionControlDef fdf = FunctionControlDef.get(index);
        FunctionRecord frc =
            new FunctionRecord(index, STATUS_TRIAL_I, dateStart, timeLimit,
                               fdf.getOption(), fdf.getOption2());
        return frc;
    }
    
    /**
     * Uses the unlimited 9999-day limit, so isEnabled is true from dateStart onward.
     */
    public static FunctionRecord enable(int index, Calendar dateStart) {
        FunctionControlDef fdf = FunctionControlDef.get(index);
        FunctionRecord frc =
            new FunctionRecord(index, STATUS_ENABLE_I, dateStart, TIME_LIMIT_9999,
                               fdf.getOption(), fdf.getOption2());
        return frc;
    }

    public static FunctionRecord enable(int index) {
        // A fixed early start date, so any current now is on or after it; getFunctionRecord gives
        // unlimited entries the same date.
        return enable(index, FunctionControlUtil.createYMD(1900,1,1));
    }
    
    /**
     * Unlike the other factories, this one takes status and options from the caller without
     * consulting FunctionControlDef.
     */
    public static FunctionRecord enable(int index, int status, Calendar dateStart, int timeLimit,
                                        int iOption, int iOption2) {
        FunctionRecord frc = 
            new FunctionRecord(index, status, dateStart, timeLimit,
                               iOption, iOption2);
        return frc;
    }

    /* Reads a reserved 0 byte, then index, status, yy, mm, dd,
       days (2 bytes), option, option2 and hours (2 bytes). */
    public static FunctionRecord getFunctionRecord(ByteArrayInputStream bis) {

        try {
            // read() returns -1 at the end of the stream, which also fails this check, so an
            // exhausted stream gives null.
            int resv = bis.read();

            if (resv != 0) {
                return null;
            }

            byte[] data = new byte[11];
            // A short read gives null and leaves the stream advanced past the bytes it consumed.
            int len = bis.read(data, 0, data.length);
            if (len != data.length) {
                return null;
            }
            
            int index = data[0] & 0xff;
            int status = data[1] & 0xff;
            int year = data[2] & 0xff;
            int month = data[3] & 0xff;
            int day = data[4] & 0xff;
            // Big-endian: bytes 0x00 0x1E give 30 days, and 0x27 0x0F give 9999.
            int timeLimit = ((data[5] & 0xff) << 8) + (data[6] & 0xff);
            int iOption = data[7] & 0xff;
            int iOption2 = data[8] & 0xff;

            // Same big-endian order: 0x02 0xD0 gives 720 hours.
            int hoursAvailable = (data[9] & 0xff) << 8 | data[10] & 0xff;

            // A year byte y becomes 2000 + y; an invalid year, month or day leaves the date null,
            // which is rejected below unless the status is disabled.
            Calendar dateStart = null;
            if (FunctionControlUtil.checkYear(year) && 
                FunctionControlUtil.checkMonth(month) &&
                FunctionControlUtil.checkDay(day)) {
                dateStart = FunctionControlUtil.createYMD(2000 + year, month, day);
            }


            // For unlimited entries the stored hours and date are ignored, so even an all-zero
            // date passes the null-date check.
            if (timeLimit == TIME_LIMIT_9999) {
                hoursAvailable = TIME_LIMIT_9999 * 24;
                dateStart = FunctionControlUtil.createYMD(1900, 1, 1);
            }

        
            // Checks run in order: index range, status code, date present when not disabled, then
            // the day and hour limits; any failure gives null rather than an exception.
            if (!FunctionControlUtil.checkFunctionIndex(index)) {
                return null;
            }
            if (!FunctionControlUtil.checkStatus(status)) {
                return null;
            }
            if (STATUS_DISABLE_I != status &&
                null == dateStart) {
                return null;
            }
            if (timeLimit > TIME_LIMIT_9999) {
                return null;
            }
            if (hoursAvailable > TIME_LIMIT_9999 * 24) {
                return null;
            }

            printResume(index, status, dateStart, timeLimit, hoursAvailable,
                      iOption, iOption2);
                      
            // The seven-argument constructor keeps the stored hours; for a disabled status the
            // dates are still cleared.
            FunctionRecord frc = 
                new FunctionRecord(index, status, dateStart, timeLimit,
                                   iOption, iOption2, hoursAvailable);

            return frc;
        }
        catch (RuntimeException e) { 
            return null;
        }
    }

    private static void printResume(
        int index, int status, Calendar dateStart, int timeLimit, int hoursAvailable,
                      int iOption, int iOption2) {

        // Index and status are always printed, and the date, limits and options only when a start
        // date exists.
        System.out.print("FunctRec[" + index + "]" + FunctionControlUtil.changeStatus(status) + " ");
        if (null != dateStart) {
            int year = dateStart.get(Calendar.YEAR);
            int month = dateStart.get(Calendar.MONTH) + 1;
            int day = dateStart.get(Calendar.DAY_OF_MONTH);

            String sOption = FunctionControlUtil.changeOption(iOption);
            String sOption2 = FunctionControlUtil.changeOption2(iOption2);

            System.out.print(year + "/" + month + "/" + day + " ");
            System.out.print(timeLimit + "d "+ hoursAvailable + "h opt=" + sOption + sOption2);
        }
        System.out.println();
    }

    public byte[] getStorageStyle() {
        // Twelve bytes in the order getFunctionRecord reads them. Because the year is kept mod
        // 100, an unlimited entry's early start date is written with year byte 0 and restored on
        // reading by the 9999 rule.
        byte[] fdata = new byte[1 + 1 + 1 + 3 + 2 + 2 + 2];

        int kk = 0;

        fdata[kk++] = (byte) 0;
        fdata[kk++] = (byte) Index;

        fdata[kk++] = (byte) Status;
        if (DateStart == null) {
            fdata[kk++] = (byte) 0;
            fdata[kk++] = (byte) 0;
            fdata[kk++] = (byte) 0;
        }
        else {
            fdata[kk++] = (byte) ((DateStart.get(Calendar.YEAR) % 100) & (0xff));
            fdata[kk++] = (byte) ((DateStart.get(Calendar.MONTH) + 1) & (0xff));
            fdata[kk++] = (byte) ((DateStart.get(Calendar.DATE)) & (0xff));
        }
        // Only the low 16 bits are stored; on reading, limits above 9999 are rejected.
        fdata[kk++] = (byte) ((DaysLimited >>> 8) & 0xff);
        fdata[kk++] = (byte) (DaysLimited & 0xff);
        fdata[kk++] = (byte) (Option & (0xff));
        fdata[kk++] = (byte) (Option2 & (0xff));

        fdata[kk++] = (byte) ((HoursAvailable >>> 8) & 0xff);
        fdata[kk++] = (byte) (HoursAvailable & 0xff);

        return fdata;
    }

    /**
     * Status and limit are computed from the same now under the record's lock, so the two reported
     * values agree.
     */
    public synchronized AttrRecord getAttrRecord(Calendar now) {
        String sIndex = Integer.toString(Index);
        String sStatus = getStatus(now); 
        String sTimeLimit = Integer.toString(getTimeLimit(now));
        String sOption = getOption();
        String sOption2 = getOption2();

        AttrRecord attrs = new AttrRecord();  /* (item, value) */

        attrs.addElement(new Attr(INDEX, sIndex));
        attrs.addElement(new Attr(STATUS, sStatus));
        attrs.addElement(new Attr(TIME_LIMIT, sTimeLimit));
        attrs.addElement(new Attr(OPTION, sOption));
        attrs.addElement(new Attr(OPTION2, sOption2));
        attrs.trimToSize();

        return attrs;
    }

    public int getIndex() { return Index; }

    /**
     * A zero remaining limit reports DISABLE without changing Status; for example, a trial past
     * its expiry reads as "DISABLE".
     */
    public synchronized String getStatus(Calendar now) { 
        int status = Status;

        // RESERVED while the start date has not been reached
        if ((Status == STATUS_ENABLE_I || Status == STATUS_TRIAL_I) &&
            now.before(DateStart)) { 
            return STATUS_RESERVED; 
        }
        if (getTimeLimit(now) == 0) {
            status = STATUS_DISABLE_I;
        }

        return FunctionControlUtil.changeStatus(status); 
    }

    /**
     * Before the start date the result is the number of days until the start, not the remaining
     * validity; unlimited entries give 9999, disabled or expired entries give 0, and otherwise the
     * result is the smaller of the remaining whole days and the days to expiry.
     */
    public synchronized int getTimeLimit(Calendar now) { 

        int timeLimit;  //days

        if (Status == STATUS_DISABLE_I) {
            return 0;
        } else  if (now.before(DateStart)) {
            // days until DateStart
            timeLimit = dayDifference(now, DateStart);
            return timeLimit;
        }

        if (DaysLimited == TIME_LIMIT_9999) {
            return TIME_LIMIT_9999;
        }

        // DateExpire is midnight, so any moment after the start of the expiry date already gives
        // 0.
        if (now.after(DateExpire)) {
            return 0;
        }

        // remaining hours rounded up to whole days
        int days = HoursAvailable / 24;
        // For example, 49 hours gives 2 days with 1 hour over, so 3 days.
        if (HoursAvailable % 24 > 0) {
            days++;
        }

        // the smaller of the days to DateExpire and the remaining days
        int dayDif = dayDifference(now, DateExpire);
        // dayDifference counts calendar dates and ignores the time of day; with 3 days left and
        // the expiry 10 dates away, the result is 3.
        if (dayDif < days) {
            timeLimit = dayDif;
        }
        else {
            timeLimit = days;
        }
        return timeLimit; 
    }

    public String getOption() { 
        return FunctionControlUtil.changeOption(Option); 
    }

    public String getOption2() { 
        return FunctionControlUtil.changeOption2(Option2); 
    }

    /**
     * Checks run in order: disabled, not yet started, unlimited, then before expiry with hours
     * left.
     */
    public synchronized boolean isEnabled(Calendar now) {
        if (Status == STATUS_DISABLE_I) {
            return false;
        }
        else if (now.before(DateStart)) {
            return false;
        }
        else if (DaysLimited == TIME_LIMIT_9999) {
            return true;
        }
        else if (now.before(DateExpire) && HoursAvailable > 0) {
            return true;
        }
        return false;
    }

    /**
     * Neither Status nor the start date is consulted; a disabled record has a null DateExpire,
     * before(null) is false, and so it counts as expired.
     */
    public synchronized boolean isExpired(Calendar now) {
        if (DaysLimited == TIME_LIMIT_9999) {
            return false;
        }
        else if (now.before(DateExpire) && HoursAvailable > 0) {
            return false;
        }
        return true;
    }

    /**
     * Each call uses at most one hour. A call in the midnight hour of the start date is not
     * counted. Before expiry, an hour is used and the record is disabled when none remain. From
     * expiry onward, an hour is used only in the midnight hour of the expiry date, the record is
     * disabled if fewer than 24 hours remain, and 3 is returned either way.
     */
    public synchronized int decrHoursAvailable(Calendar now) {

        if (Status == STATUS_DISABLE_I) {
            return HOURS_AVAILABLE_ST_3;
        }
        else if (now.before(DateStart)) {
            return HOURS_AVAILABLE_ST_0;
        }
        else if (DaysLimited == TIME_LIMIT_9999) {
            return HOURS_AVAILABLE_ST_0;
        }
        int nowHour = now.get(Calendar.HOUR_OF_DAY);  // 0-23
        if (now.before(DateExpire)) {
            if (sameDate(now, DateStart) && nowHour == 0) {
                return HOURS_AVAILABLE_ST_1;
            }

            HoursAvailable--;

            System.out.println("FunctRec: " + Index + " Hours=" + HoursAvailable);

            if (HoursAvailable <= 0) {
                setDisable();
                return HOURS_AVAILABLE_ST_3;
            }
            return HOURS_AVAILABLE_ST_2;
        }
        else {
            if (sameDate(now, DateExpire) && nowHour == 0) {
                HoursAvailable--;
            }

            if (HoursAvailable < 24) {
                setDisable();
                return HOURS_AVAILABLE_ST_3;  //disable
            }
            return HOURS_AVAILABLE_ST_3;  //disable
        } 
    }

    /**
     * Compares only year, month and date; the same reference gives true, and one null gives false.
     */
    private static boolean sameDate(Calendar ty, Calendar to) {
        if (ty == to) { return true; }

        if (null == ty || null == to) { return false; }

        if (ty.get(Calendar.YEAR) != to.get(Calendar.YEAR)) {
            return false;
        }
        if (ty.get(Calendar.MONTH) != to.get(Calendar.MONTH)) {
            return false;
        }
        if (ty.get(Calendar.DATE) != to.get(Calendar.DATE)) {
            return false;
        }
        
        return true;
    }

    /**
     * Whole calendar days from ty to to, negative when to is earlier; the constant term of
     * julianDay cancels here.
     */
    private static int dayDifference(Calendar ty, Calendar to) {
        int toDay = julianDay(to);
        int tyDay = julianDay(ty);
        int day = toDay - tyDay;
        return day;
    }

    // day number of the date, counting months from March
    private static int julianDay(Calendar yot) {
        // After the shift below tm runs from 3 to 14, so the table index runs from 0 to 11.
        int [] mtaY = { 30, 61, 91, 122, 152, 183, 214, 244, 275, 305, 336, 367 }; 

        int ty = yot.get(Calendar.YEAR);  
        int tm = yot.get(Calendar.MONTH) + 1; //1-
        int td = yot.get(Calendar.DATE);

        if (tm < 3) {
            // January and February count as months 13 and 14 of the previous year
            ty--;
            tm += 12;
        }

        // The leap-day terms use the shifted year, so February 29 falls at the end of its counted
        // year.
        return   (365 * ty) + (ty / 4) + (ty / 400) - (ty / 100) + mtaY[tm - 3] + td - 678912;
    }

    /**
     * For limited entries, days are re-derived as the days from now to the unchanged DateExpire,
     * capped at 1154, and hours become days * 24: an expiry 10 days away gives 10 days and 240
     * hours. DateStart then holds the caller's now object itself, time of day included.
     */
    public synchronized void updateDays(Calendar now) {
        if (DaysLimited != TIME_LIMIT_9999) {
            DaysLimited = dayDifference(now, DateExpire);
            if (DaysLimited > 1154) {
                DaysLimited = 1154;
            }
            HoursAvailable = DaysLimited * 24;
        }
        DateStart = now;
    }
              
    public void printStatus(String prefix) { 
        // Prints the integer code with no newline.
        System.out.print(prefix + Status);
    }

    /**
     * True for enable and trial whatever the dates.
     */
    public boolean isStatus() {
        if (Status == STATUS_DISABLE_I) {
            return false;
        }
        return true;
    }

    /**
     * Returns the stored Calendar itself; a disabled record gets a fixed early date instead of
     * null.
     */
    public Calendar getDateStart() { 
        if (DateStart != null) {
            return DateStart;
        }
        return FunctionControlUtil.createYMD(1970,1,1);
    }

    /**
     * Gives the earlier of now plus the remaining hours rounded up to whole days and DateExpire;
     * 30 hours gives 2 days after now. The result is cloned from now, so the caller's Calendar is
     * untouched and its time of day carries over.
     */
    public Calendar getDateExpire(Calendar now) {
        if (Status == STATUS_DISABLE_I) {
            return FunctionControlUtil.createYMD(1970,1,1);
        }
        if (DaysLimited == TIME_LIMIT_9999) {
            return FunctionControlUtil.createYMD(3000,1,1);
        }
        
        int days = HoursAvailable / 24;
        if (HoursAvailable % 24 > 0) {
            days++;
        }
        Calendar dateCheck = (Calendar) now.clone();
        dateCheck.add(Calendar.DAY_OF_MONTH, days);
        if (dateCheck.before(DateExpire)) {
            return dateCheck;
        }

        return DateExpire;
    }
}
