/*
 * Holds one dated sample of five per-core counts. AccountM accepts a set of these only when all
 * share one date that differs from the stored record. It then copies getCoreCount(1..5) into each
 * core's AccountMRecord.
 */
package belvinor.openduet.database;

/*
 * Dated account counts per core index.
 */
public class AccountMSmpData {

    private int Year;
    private int Month;
    private int Day;

    private int Core1Count;
    private int Core2Count;
    private int Core3Count;
    private int Core4Count;
    private int Core5Count;

    public AccountMSmpData(int year, int month, int day,
                           int c1, int c2, int c3, int c4, int c5) {
        Year = year;
        Month = month;
        Day = day;

        Core1Count = c1;
        Core2Count = c2;
        Core3Count = c3;
        Core4Count = c4;
        Core5Count = c5;
    }

    public int getYear() {
        return Year;
    }

    public int getMonth() {
        return Month;
    }

    public int getDay() {
        return Day;
    }

    /**
     * A core number outside 1 to 5 falls through the switch and yields 0, not the -1 that
     * AccountMRecord uses for an unset count.
     */
    public int getCoreCount(int cno) {
        int val = 0;
        switch (cno) {
        case 1:
            val = Core1Count;
            break;
        case 2:
            val = Core2Count;
            break;
        case 3:
            val = Core3Count;
            break;
        case 4:
            val = Core4Count;
            break;
        case 5:
            val = Core5Count;
            break;
        }
        return val;
    }
}
