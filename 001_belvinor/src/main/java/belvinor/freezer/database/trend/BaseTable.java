/*
 * Shared attribute and element names for trend tables; interface fields are implicitly public,
 * static and final.
 */
package belvinor.freezer.database.trend;

public interface BaseTable {
    static final String CATEGORY = "Category";
    static final String YEAR = "Year";
    static final String MONTH = "Month";
    static final String DAY = "Day";
    static final String FILE_NO = "FileNo";
    static final String RECORD_MAX = "RecordMax";
}
