/*
 * Turns energy-management readings into CSV text for trend exports (hours of a day, days of a
 * month, months of a year) and for rankings; the readings are scaled long arrays with
 * Long.MIN_VALUE marking a missing value. Each public changeCsv_ method looks up graph titles and
 * builds a header with makeHeader. It then sets one flag per column, writes a title row and data
 * rows from the same flags so they stay aligned, and puts a byte-order mark in front. The add*
 * methods fill such arrays from Vectors of numeric strings. Other helpers expand unit codes into
 * address numbers, give default names and format fixed-point numbers.
 */
package belvinor.openduet.database;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Vector;

/**
 * Every member is static and every field is a constant, so the class keeps no state between calls.
 * The only data a call changes is what the caller passes in: the ranking sort reorders the
 * caller's arrays, and the add* methods add into the caller's result array.
 */
public class EnergyManagementCSVUtil {
    /**
     * The Unicode byte-order mark written ahead of every export, so a reader can detect the
     * Unicode encoding before it meets the Japanese titles.
     */
    private static final String BOM = "\ufeff";

    /**
     * Row 0 is Japanese and row 1 English. Its length of five sets how many column flags the daily
     * export uses. Only entry 0 is printed from here; the null entries fix the column count, and
     * their titles are built from object codes and graph names.
     */
    private static final String[][] EM_DAILY_TREND_HEADINGS = {{"時刻", null, null,
                                                                null, null},
                                                               {"Time", null, null,
                                                                null, null}};

    /**
     * Six columns: day label, graph 1 for each object, target energy, graph 2 for each object.
     * Entries 0 and 3 are printed as they stand; the nulls only reserve columns whose titles are
     * built at run time.
     */
    private static final String[][] EM_MONTHLY_TREND_HEADINGS = {{"日", null, null,
                                                                    "目標電力量[kWh]", null, null},
                                                                {"Day", null, null,
                                                                    "Target Electric Energy [kWh]", null, null}};

    /**
     * Same six-column layout as the monthly table, with the month as the row label.
     */
    private static final String[][] EM_ANNUAL_TREND_HEADINGS = {{"月", null, null,
                                                                    "目標電力量[kWh]", null, null},
                                                                    {"Month", null, null,
                                                                        "Target Electric Energy [kWh]", null, null}};

    /**
     * Three ranking columns: unit name, value and target energy. Only entry 2 is printed from
     * here; the first two titles come from the unit kind and the graph title.
     */
    private static final String[][] EM_RANKING_HEADINGS = {{null, null, "目標電力量[kWh]"},
                                                            {null, null, "Target Electric Energy [kWh]"}};

    /**
     * Japanese and English names given to block 0 by getUnitNameDefault and getTargetNameDefault.
     * sort_EMRanking compares row names against both entries, so changing either changes where
     * tied rows land.
     */
    private static final String[] UNREGISTERED_BLOCKS = {"未登録ブロック", "Unregistered Blocks"};

    /**
     * Unit code of the built-in meter. getUnitAddress and getTargetNameDefault accept it despite
     * being one character long, and read it as address kind 'A' with number 0.
     */
    public static final String INTERNAL_MC = "A";
    /**
     * B01–B09 are accumulated quantities. sum30Mto1H adds two half-hours into an hour for them,
     * and each code picks its own scale in the string converters.
     */
    public static final String B01 = "B01";
    public static final String B01_1 = "B01_1"; //目標電力量
    public static final String B02 = "B02";
    public static final String B03 = "B03";
    public static final String B04 = "B04";
    public static final String B05 = "B05";
    public static final String B06 = "B06";
    public static final String B07 = "B07";
    public static final String B08 = "B08";
    public static final String B09 = "B09";
    /**
     * L01–L09 are level readings. sum30Mto1H takes, averages or maximises half-hour slots for them
     * rather than summing.
     */
    public static final String L01 = "L01";
    public static final String L02 = "L02";
    public static final String L03 = "L03";
    public static final String L04 = "L04";
    public static final String L05 = "L05";
    public static final String L06 = "L06";
    public static final String L07 = "L07";
    public static final String L08 = "L08";
    public static final String L09 = "L09";

    /**
     * Marks a missing reading in every long array here. It is the smallest long, so such entries
     * sort to the end of a ranking. The converters skip it and leave the cell at INVALID_VALUE_S.
     */
    private static final long INVALID_VALUE_L = Long.MIN_VALUE; //invalid value;
    /**
     * Default text for every cell whose reading is INVALID_VALUE_L. Converters fill whole arrays
     * with it before writing the real values.
     */
    private static final String INVALID_VALUE_S = ""; //invalid value

    /**
     * Inserts at index 0, so the mark ends up ahead of anything already in the buffer. Callers run
     * it on a fresh buffer.
     */
    private static void addBOM(StringBuffer buf) {
        buf.insert(0, BOM);
    }

    /**
     * Builds the hourly CSV for one day, optionally beside a second object and day. listGraph1 and
     * listGraph2 are the first object's half-hour series for graph1 and graph2; list001Graph1 and
     * list001Graph2 are the second object's. Each array must hold exactly 48 entries or its column
     * prints blank. The output is the BOM, the makeHeader lines (type 401), the title row, then 24
     * rows ending in CRLF.
     */
    public static String changeCsv_EMDailyTrend(char type,
                                                int yy,
                                                int mm,
                                                int dd,
                                                String objectCode,
                                                int yy2,
                                                int mm2,
                                                int dd2,
                                                String objectCode2,
                                                String graph1,
                                                String graph2,
                                                long[] listGraph1,
                                                long[] listGraph2,
                                                long[] list001Graph1,
                                                long[] list001Graph2,
                                                boolean japanese,
                                                boolean celsius,
                                                char decimalPoint,
                                                char separator,
                                                String pickerType) {
        String name1 = "";
        String name2 = "";
        String graphName1 = "";
        String graphName2 = "";

        String[] listData1;
        String[] listData2;
        String[] listData3;
        String[] listData4;

        StringBuffer buf;
        String head;
        String bodyHead;
        String body;
        boolean[] displayCol;

        //グラフファイル名取得
        if (japanese) {
            // An unknown or null graph code gives an empty title here. The column checks below
            // treat that as "no such graph" and hide every column of it.
            graphName1 = getGraphName_J(graph1, celsius);
            graphName2 = getGraphName_J(graph2, celsius);
        } else {
            graphName1 = getGraphName(graph1, celsius);
            graphName2 = getGraphName(graph2, celsius);
        }
        //ヘッダ生成
        head = makeHeader(401, yy, mm, dd, objectCode,
                            yy2, mm2, dd2, objectCode2, separator, pickerType);

        //データ表示有無判定用データ生成
        int index;
        // Only the length of the heading row is read in this method, and both language rows have
        // the same length.
        if (japanese) {
            index = 0;
        } else {
            index = 1;
        }
        // Flag j decides whether column j appears in both the title row and every body row. The
        // same array goes to both builders so titles and cells stay aligned. Column 0, the time
        // label, stays on in this method.
        displayCol = new boolean[EM_DAILY_TREND_HEADINGS[index].length];
        for (int j = 0; j < displayCol.length; j++) {
            displayCol[j] = true;
        }
        // Columns 1–4 are object1/graph1, object2/graph1, object1/graph2 and object2/graph2. A
        // column drops out when its graph has no title or its object code equals the empty string.
        // For a single-object export, an empty objectCode2 removes columns 2 and 4.
        if ("".equals(graphName1) || "".equals(objectCode)) {
            displayCol[1] = false;
        }
        if ("".equals(graphName1) || "".equals(objectCode2)) {
            displayCol[2] = false;
        }
        if ("".equals(graphName2) || "".equals(objectCode)) {
            displayCol[3] = false;
        }
        if ("".equals(graphName2) || "".equals(objectCode2)) {
            displayCol[4] = false;
        }

        //ボディヘッダ生成
        bodyHead = makeBodyHeader_EMDailyTrend(objectCode, objectCode2, graphName1, graphName2, japanese, separator, displayCol);
        //データ整形
        listData1 = changeCsvItemString_EMTrend(sum30Mto1H(listGraph1, graph1), graph1, 24, celsius, decimalPoint);
        // Each series is first collapsed from 48 half-hours to 24 hours by the rule for its graph
        // code, then formatted with that code's scale. A null or wrongly sized series becomes 24
        // blank cells rather than an error.
        listData2 = changeCsvItemString_EMTrend(sum30Mto1H(listGraph2, graph2), graph2, 24, celsius, decimalPoint);
        listData3 = changeCsvItemString_EMTrend(sum30Mto1H(list001Graph1, graph1), graph1, 24, celsius, decimalPoint);
        listData4 = changeCsvItemString_EMTrend(sum30Mto1H(list001Graph2, graph2), graph2, 24, celsius, decimalPoint);
        //ボディ生成
        body = makeBody_EMDailyTrend(listData1, listData2, listData3, listData4, separator, displayCol);

        //全体結合
        buf = new StringBuffer();
        // The mark is written before any check, so even a failed header still gives the BOM as the
        // result.
        addBOM(buf);

        // makeHeader returns null when building its lines throws, for instance on a null
        // pickerType when a month is shown. The export then consists of the BOM alone.
        if (head == null || bodyHead == null) {
            return buf.toString();
        }


        // The header lines, the title row and every body row each end in CRLF, so appending them
        // in this order yields whole lines.
        buf.append(head);
        buf.append(bodyHead);

        if (body == null) {
            return buf.toString();
        }
        buf.append(body);

        return buf.toString();
    }

    /**
     * Builds the daily-value CSV for one month with an optional comparison month and object. The
     * header is type 402 and shows year and month only. Each series must already hold exactly 31
     * values, one per day, and is not summed. A target column from listGraphTarget sits between
     * the graph1 and graph2 columns.
     */
    public static String changeCsv_EMMonthlyTrend(char type,
                                                int yy,
                                                int mm,
                                                String objectCode,
                                                int yy2,
                                                int mm2,
                                                String objectCode2,
                                                String graph1,
                                                String graph2,
                                                long[] listGraph1,
                                                long[] listGraph2,
                                                long[] list001Graph1,
                                                long[] list001Graph2,
                                                long[] listGraphTarget,
                                                boolean japanese,
                                                boolean celsius,
                                                char decimalPoint,
                                                char separator,
                                                String pickerType) {
        String name1 = "";
        String name2 = "";
        String graphName1 = "";
        String graphName2 = "";

        String[] listData1;
        String[] listData2;
        String[] listData3;
        String[] listData4;
        String[] listTarget;

        StringBuffer buf;
        String head;
        String bodyHead;
        String body;
        boolean[] displayCol;

        //グラフファイル名取得
        if (japanese) {
            graphName1 = getGraphName_J(graph1, celsius);
            graphName2 = getGraphName_J(graph2, celsius);
        } else {
            graphName1 = getGraphName(graph1, celsius);
            graphName2 = getGraphName(graph2, celsius);
        }
        //ヘッダ生成
        head = makeHeader(402, yy, mm, 0, objectCode,
                            yy2, mm2, 0, objectCode2, separator, pickerType);

        //データ表示有無判定用データ生成
        int index;
        if (japanese) {
            index = 0;
        } else {
            index = 1;
        }
        // Six flags: 0 day, 1–2 graph1 for each object, 3 target, 4–5 graph2 for each object. The
        // graph2 indexes are one higher than in the daily export because of the target column.
        displayCol = new boolean[EM_MONTHLY_TREND_HEADINGS[index].length];
        for (int j = 0; j < displayCol.length; j++) {
            displayCol[j] = true;
        }
        if ("".equals(graphName1) || "".equals(objectCode)) {
            displayCol[1] = false;
        }
        if ("".equals(graphName1) || "".equals(objectCode2)) {
            displayCol[2] = false;
        }
        // The target column depends only on graph1 and the unit kind. It is kept just when graph1
        // is B01 and type is 'B', whatever objectCode2 holds.
        if (!B01.equals(graph1) || 'B' != type) {
            
            displayCol[3] = false;
        }
        if ("".equals(graphName2) || "".equals(objectCode)) {
            displayCol[4] = false;
        }
        if ("".equals(graphName2) || "".equals(objectCode2)) {
            displayCol[5] = false;
        }

        //ボディヘッダ生成
        bodyHead = makeBodyHeader_EMMonthlyTrend(objectCode, objectCode2, graphName1, graphName2, japanese, separator, displayCol);
        //データ整形
        listData1 = changeCsvItemString_EMTrend(listGraph1, graph1, 31, celsius, decimalPoint);
        // Arrays of any length other than 31 print as blank columns. Rows for days a month lacks
        // show whatever the arrays hold at those positions, blank where the value is
        // INVALID_VALUE_L.
        listData2 = changeCsvItemString_EMTrend(listGraph2, graph2, 31, celsius, decimalPoint);
        listData3 = changeCsvItemString_EMTrend(list001Graph1, graph1, 31, celsius, decimalPoint);
        listData4 = changeCsvItemString_EMTrend(list001Graph2, graph2, 31, celsius, decimalPoint);
        // Targets use code B01_1, which divides by 100 and prints two decimals, the same scale as
        // B01, so the target lines up with the energy column beside it.
        listTarget = changeCsvItemString_EMTrend(listGraphTarget, B01_1, 31, celsius, decimalPoint);
        //ボディ生成
        body = makeBody_EMMonthlyTrend(listData1, listData2, listData3, listData4, listTarget, separator, displayCol);

        //全体結合
        buf = new StringBuffer();
        addBOM(buf);

        if (head == null || bodyHead == null) {
            return buf.toString();
        }


        buf.append(head);
        buf.append(bodyHead);

        if (body == null) {
            return buf.toString();
        }
        buf.append(body);

        return buf.toString();
    }

    /**
     * Same flow as the monthly export, with 12 month rows and a year-only header (type 403). The
     * header adds yy2 after a colon only when objectCode2 is non-empty. Every array must hold
     * exactly 12 values.
     */
    public static String changeCsv_EMAnnualTrend(char type,
                                                int yy,
                                                String objectCode,
                                                int yy2,
                                                String objectCode2,
                                                String graph1,
                                                String graph2,
                                                long[] listGraph1,
                                                long[] listGraph2,
                                                long[] list001Graph1,
                                                long[] list001Graph2,
                                                long[] listGraphTarget,
                                                boolean japanese,
                                                boolean celsius,
                                                char decimalPoint,
                                                char separator,
                                                String pickerType) {
        String name1 = "";
        String name2 = "";
        String graphName1 = "";
        String graphName2 = "";

        String[] listData1;
        String[] listData2;
        String[] listData3;
        String[] listData4;
        String[] listTarget;

        StringBuffer buf;
        String head;
        String bodyHead;
        String body;
        boolean[] displayCol;

        //グラフファイル名取得
        if (japanese) {
            graphName1 = getGraphName_J(graph1, celsius);
            graphName2 = getGraphName_J(graph2, celsius);
        } else {
            graphName1 = getGraphName(graph1, celsius);
            graphName2 = getGraphName(graph2, celsius);
        }
        //ヘッダ生成
        head = makeHeader(403, yy, 0, 0, objectCode,
                            yy2, 0, 0, objectCode2, separator, pickerType);
        //データ表示有無判定用データ生成
        int index;
        if (japanese) {
            index = 0;
        } else {
            index = 1;
        }
        // The flags follow the same six-column layout as the monthly export.
        displayCol = new boolean[EM_ANNUAL_TREND_HEADINGS[index].length];
        for (int j = 0; j < displayCol.length; j++) {
            displayCol[j] = true;
        }
        if ("".equals(graphName1) || "".equals(objectCode)) {
            displayCol[1] = false;
        }
        if ("".equals(graphName1) || "".equals(objectCode2)) {
            displayCol[2] = false;
        }
        // As in the monthly export, the target column appears only for graph B01 in a block
        // export.
        if (!B01.equals(graph1) || 'B' != type) {
            displayCol[3] = false;
        }
        if ("".equals(graphName2) || "".equals(objectCode)) {
            displayCol[4] = false;
        }
        if ("".equals(graphName2) || "".equals(objectCode2)) {
            displayCol[5] = false;
        }

        //ボディヘッダ生成
        bodyHead = makeBodyHeader_EMAnnualTrend(objectCode, objectCode2, graphName1, graphName2, japanese, separator, displayCol);
        //データ整形
        listData1 = changeCsvItemString_EMTrend(listGraph1, graph1, 12, celsius, decimalPoint);
        // Twelve entries, one per month, are expected; any other length gives a column of blanks.
        listData2 = changeCsvItemString_EMTrend(listGraph2, graph2, 12, celsius, decimalPoint);
        listData3 = changeCsvItemString_EMTrend(list001Graph1, graph1, 12, celsius, decimalPoint);
        listData4 = changeCsvItemString_EMTrend(list001Graph2, graph2, 12, celsius, decimalPoint);
        listTarget = changeCsvItemString_EMTrend(listGraphTarget, B01_1, 12, celsius, decimalPoint);
        //ボディ生成
        body = makeBody_EMAnnualTrend(listData1, listData2, listData3, listData4, listTarget, separator, displayCol);

        //全体結合
        buf = new StringBuffer();
        addBOM(buf);

        if (head == null || bodyHead == null) {
            return buf.toString();
        }


        buf.append(head);
        buf.append(bodyHead);

        if (body == null) {
            return buf.toString();
        }
        buf.append(body);
        return buf.toString();
    }

    /**
     * Builds a ranking CSV for one day (header type 404, no comparison object). It writes one row
     * per non-null entry of listName, ordered by listGraph descending. listGraph holds raw values
     * aligned with listName, and list001Graph the matching target values. Only codes B01–B05
     * produce value cells; any other code leaves them blank.
     */
    public static String changeCsv_EMDailyRanking(char type,
                                                    int yy,
                                                    int mm,
                                                    int dd,
                                                    String objectCode,
                                                    String graph,
                                                    String[] listName,
                                                    long[] listGraph,
                                                    long[] list001Graph,
                                                    boolean japanese,
                                                    char decimalPoint,
                                                    char separator,
                                                    String pickerType) {
        String graphName = "";

        String[] listGraphEx;
        String[] listGraph001Ex;

        StringBuffer buf;
        String head;
        String bodyHead;
        String body;
        boolean[] displayCol;

        //グラフファイル名取得
        if (japanese) {
            // Rankings always ask for Celsius titles. The ranking converter prints no temperature
            // codes in any case.
            graphName = getGraphName_J(graph, true);
        } else {
            graphName = getGraphName(graph, true);
        }
        //ヘッダ生成
        head = makeHeader(404, yy, mm, dd, objectCode,
                            0, 0, 0, null, separator, pickerType);

        //データ表示有無判定用データ生成
        int index;
        if (japanese) {
            index = 0;
        } else {
            index = 1;
        }
        // Three flags: name, value and target. The target column is kept only for graph B01 in a
        // block ranking.
        displayCol = new boolean[EM_RANKING_HEADINGS[index].length];
        for (int j = 0; j < displayCol.length; j++) {
            displayCol[j] = true;
        }
        if (!B01.equals(graph) || 'B' != type) {
            displayCol[2] = false;
        }

        //ボディヘッダ生成
        bodyHead = makeBodyHeader_EMRanking(type, graphName, japanese, separator, displayCol);
        //データ整形
        int cnt = listName.length;
        // Both string arrays take their length from listName. A long array of any other length
        // comes back as all blanks, while the sort later still orders rows by listGraph.
        listGraphEx = changeCsvItemString_EMRanking(listGraph, cnt, graph, decimalPoint);
        // Target values use B01_1: divided by 100 and shown with two decimals.
        listGraph001Ex = changeCsvItemString_EMRanking(list001Graph, cnt, B01_1, decimalPoint);
        //ボディ生成
        body = makeBody_EMRanking(listGraph, listName, listGraphEx, listGraph001Ex, separator, displayCol);

        //全体結合
        buf = new StringBuffer();
        addBOM(buf);

        if (head == null || bodyHead == null) {
            return buf.toString();
        }


        buf.append(head);
        buf.append(bodyHead);
        if (body == null) {
            return buf.toString();
        }

        buf.append(body);
        return buf.toString();
    }

    /**
     * Same as the daily ranking except the header is type 405 and shows only month and year, in
     * the order given by pickerType.
     */
    public static String changeCsv_EMMonthlyRanking(char type,
                                                    int yy,
                                                    int mm,
                                                    String objectCode,
                                                    String graph,
                                                    String[] listName,
                                                    long[] listGraph,
                                                    long[] list001Graph,
                                                    boolean japanese,
                                                    char decimalPoint,
                                                    char separator,
                                                    String pickerType) {
        String graphName = "";

        String[] listGraphEx;
        String[] listGraph001Ex;

        StringBuffer buf;
        String head;
        String bodyHead;
        String body;
        boolean[] displayCol;

        //グラフファイル名取得
        if (japanese) {
            graphName = getGraphName_J(graph, true);
        } else {
            graphName = getGraphName(graph, true);
        }
        //ヘッダ生成
        head = makeHeader(405, yy, mm, 0, objectCode,
                            0, 0, 0, null, separator, pickerType);

        //データ表示有無判定用データ生成
        int index;
        if (japanese) {
            index = 0;
        } else {
            index = 1;
        }
        displayCol = new boolean[EM_RANKING_HEADINGS[index].length];
        for (int j = 0; j < displayCol.length; j++) {
            displayCol[j] = true;
        }
        // The target column follows the same rule as the daily ranking.
        if (!B01.equals(graph) || 'B' != type) {
            displayCol[2] = false;
        }

        //ボディヘッダ生成
        bodyHead = makeBodyHeader_EMRanking(type, graphName, japanese, separator, displayCol);
        //データ整形
        int cnt = listName.length;
        listGraphEx = changeCsvItemString_EMRanking(listGraph, cnt, graph, decimalPoint);
        listGraph001Ex = changeCsvItemString_EMRanking(list001Graph, cnt, B01_1, decimalPoint);
        //ボディ生成
        body = makeBody_EMRanking(listGraph, listName, listGraphEx, listGraph001Ex, separator, displayCol);

        //全体結合
        buf = new StringBuffer();
        addBOM(buf);

        if (head == null || bodyHead == null) {
            return buf.toString();
        }


        buf.append(head);
        buf.append(bodyHead);
        if (body == null) {
            return buf.toString();
        }

        buf.append(body);
        return buf.toString();
    }

    /**
     * Same as the daily ranking with a year-only header (type 406).
     */
    public static String changeCsv_EMAnnualRanking(char type,
                                                    int yy,
                                                    String objectCode,
                                                    String graph,
                                                    String[] listName,
                                                    long[] listGraph,
                                                    long[] list001Graph,
                                                    boolean japanese,
                                                    char decimalPoint,
                                                    char separator,
                                                    String pickerType) {
        String graphName = "";

        String[] listGraphEx;
        String[] listGraph001Ex;

        StringBuffer buf;
        String head;
        String bodyHead;
        String body;
        boolean[] displayCol;

        //グラフファイル名取得
        if (japanese) {
            graphName = getGraphName_J(graph, true);
        } else {
            graphName = getGraphName(graph, true);
        }
        //ヘッダ生成
        head = makeHeader(406, yy, 0, 0, objectCode,
                            0, 0, 0, null, separator, pickerType);

        //データ表示有無判定用データ生成
        int index;
        if (japanese) {
            index = 0;
        } else {
            index = 1;
        }
        displayCol = new boolean[EM_RANKING_HEADINGS[index].length];
        for (int j = 0; j < displayCol.length; j++) {
            displayCol[j] = true;
        }

        
        // The target column follows the same rule as the other rankings.
        if (!B01.equals(graph) || 'B' != type) {
            displayCol[2] = false;
        }

        //ボディヘッダ生成
        bodyHead = makeBodyHeader_EMRanking(type, graphName, japanese, separator, displayCol);
        //データ整形
        int cnt = listName.length;
        listGraphEx = changeCsvItemString_EMRanking(listGraph, cnt, graph, decimalPoint);
        listGraph001Ex = changeCsvItemString_EMRanking(list001Graph, cnt, B01_1, decimalPoint);
        //ボディ生成
        body = makeBody_EMRanking(listGraph, listName, listGraphEx, listGraph001Ex, separator, displayCol);

        //全体結合
        buf = new StringBuffer();
        addBOM(buf);

        if (head == null || bodyHead == null) {
            return buf.toString();
        }


        buf.append(head);
        buf.append(bodyHead);
        if (body == null) {
            return buf.toString();
        }

        buf.append(body);
        return buf.toString();
    }

    // 30分データを1時間データに変換 (24時間分のデータを作成)
    private static long[] sum30Mto1H(long[] listData, String codeName) {
        // The output starts as 24 INVALID_VALUE_L. Any hour no rule fills, or the whole array for
        // an unknown code or bad input, therefore stays missing.
        long[] listDataWK = new long[24];

        //データ初期化
        for (int i = 0; i < listDataWK.length; i++) {
            listDataWK[i] = INVALID_VALUE_L;
        }

        //引数判定
        if (listData == null || listData.length != listDataWK.length * 2) {
            return listDataWK;
        }

        //コード判定
        if (B01.equals(codeName)
            || B02.equals(codeName)
            || B03.equals(codeName)
            || B04.equals(codeName)
            || B05.equals(codeName)
            || B06.equals(codeName)
            || B07.equals(codeName)
            || B08.equals(codeName)
            || B09.equals(codeName)) {
            //足し算
            for (int i = 0; i < listDataWK.length; i++) {
                // Accumulated codes: hour i is slot 2i plus slot 2i+1, so 120 and 80 give 200.
                // When one half is missing the other stands alone, and when both are missing the
                // hour stays INVALID_VALUE_L.
                if (listData[i * 2] != INVALID_VALUE_L
                    && listData[i * 2 + 1] != INVALID_VALUE_L) {
                    listDataWK[i] = listData[i * 2] + listData[i * 2 + 1];
                } else {
                    if (listData[i * 2] != INVALID_VALUE_L) {
                        listDataWK[i] = listData[i * 2];
                    } else if (listData[i * 2 + 1] != INVALID_VALUE_L){
                        listDataWK[i] = listData[i * 2 + 1];
                    }
                }
            }
        }else if (L01.equals(codeName)
            || L02.equals(codeName)
            || L03.equals(codeName)
            || L04.equals(codeName)
            || L05.equals(codeName)
            || L06.equals(codeName)
            || L08.equals(codeName)) {
            //正時の値
            for (int i = 0; i < listDataWK.length; i++) {
                // L01–L06 and L08 keep only the on-the-hour slot 2i; slot 2i+1 is never read.
                if (listData[i * 2] != INVALID_VALUE_L) {
                    listDataWK[i] = listData[i * 2];
                }

            }
        } else if (L07.equals(codeName)) {
            //効率
            listDataWK[0] = listData[0];
            // For L07, hour 0 is copied from slot 0 even when that is missing. Each later hour i
            // pairs slot 2i−1, the half-hour before, with slot 2i.
            for (int i = 1; i < listDataWK.length; i++) {
                if (listData[i * 2 - 1] != INVALID_VALUE_L && listData[i * 2] != INVALID_VALUE_L) {
                    // Zero counts as no reading here. Two non-zero values are averaged with
                    // integer division, so 7 and 8 give 7. A single zero yields the other value,
                    // and two zeros yield 0.
                    if (listData[i * 2 - 1] != 0
                        && listData[i * 2] != 0) {
                        listDataWK[i] = (listData[i * 2 - 1] + listData[i * 2]) / 2;
                    } else {
                        if (listData[i * 2 - 1] != 0) {
                            listDataWK[i] = listData[i * 2 - 1];
                        } else if (listData[i * 2] != 0){
                            listDataWK[i] = listData[i * 2];
                        } else {
                            listDataWK[i] = 0;
                        }
                    }
                } else {
                    // With one slot of the pair missing, the present one is used unchanged.
                    if (listData[i * 2 - 1] != INVALID_VALUE_L) {
                        listDataWK[i] = listData[i * 2 - 1];
                    } else if (listData[i * 2] != INVALID_VALUE_L){
                        listDataWK[i] = listData[i * 2];
                    } //両方初期値の場合、変更なし
                }
            }

        } else if (L09.equals(codeName)) {
            //max値をとる
            listDataWK[0] = listData[0];
            // L09 uses the same pairing as L07 but keeps the larger value: 35 and 50 give 50. Zero
            // is an ordinary value here, unlike in the L07 average.
            for (int i = 1; i < listDataWK.length; i++) {
                if (listData[i * 2 - 1] != INVALID_VALUE_L && listData[i * 2] != INVALID_VALUE_L) {
                    if (listData[i * 2 - 1] > listData[i * 2]) {
                        listDataWK[i] = listData[i * 2 - 1];
                    } else {
                        listDataWK[i] = listData[i * 2];
                    }
                } else {
                    if (listData[i * 2 - 1] != INVALID_VALUE_L) {
                        listDataWK[i] = listData[i * 2 - 1];
                    } else if (listData[i * 2] != INVALID_VALUE_L) {
                        listDataWK[i] = listData[i * 2];
                    } //両方初期値のときは、初期値のまま
                }
            }
        }

        return listDataWK;
    }

    // データ変換
    private static String[] changeCsvItemString_EMTrend(long[] listData, String codeName, int length, boolean celsius, char decimalPoint) {
        // Returns exactly length strings, all INVALID_VALUE_S at first. A null or wrongly sized
        // input, or a code not listed below, leaves them that way.
        String[] listDataStr = new String[length];

        for (int i = 0; i < listDataStr.length; i++) {
            listDataStr[i] = INVALID_VALUE_S;
        }

        //引数判定
        if (listData == null || listData.length != listDataStr.length) {
            return listDataStr;
        }

        //コード判定
        if (B02.equals(codeName)
            || B03.equals(codeName)
            || B04.equals(codeName)
            || B05.equals(codeName)) {
            //整数値
            for (int i = 0; i < listDataStr.length; i++) {
                // Minute counts print as plain integers: 45 gives "45".
                if (listData[i] != INVALID_VALUE_L) {
                    listDataStr[i] = Long.toString(listData[i]);
                }
            }
        } else if (B01.equals(codeName)
            || B07.equals(codeName)
            || B01_1.equals(codeName)
            || L09.equals(codeName)) {
            //1/100にして小数2桁で変換
            for (int i = 0; i < listDataStr.length; i++) {
                if (listData[i] != INVALID_VALUE_L) {
                    // These values carry four decimals. Dividing by 100 truncates toward zero to
                    // two decimals: 1234567 becomes 12345 and prints as "123.45".
                    listDataStr[i] = fixedDP2ToStr(listData[i] / 100, decimalPoint);
                }
            }
        } else if (B06.equals(codeName)) {
            //1/10にして小数2桁で変換
            for (int i = 0; i < listDataStr.length; i++) {
                if (listData[i] != INVALID_VALUE_L) {
                    // B06 carries three decimals: 12345 / 10 = 1234, which prints as "12.34".
                    listDataStr[i] = fixedDP2ToStr(listData[i] / 10, decimalPoint);
                }
            }
        } else if (B08.equals(codeName)
            || B09.equals(codeName)
            || L07.equals(codeName)) {
            //小数2桁で変換
            for (int i = 0; i < listDataStr.length; i++) {
                if (listData[i] != INVALID_VALUE_L) {
                    // These values are already in hundredths: 1234 prints as "12.34".
                    listDataStr[i] = fixedDP2ToStr(listData[i], decimalPoint);
                }
            }
        } else if (L01.equals(codeName)
            || L02.equals(codeName)
            || L03.equals(codeName)) {
            //気温　摂氏、華氏
            for (int i = 0; i < listDataStr.length; i++) {
                if (listData[i] != INVALID_VALUE_L) {
                    // Values are in tenths of a degree and are printed by numbToStr10th, so 255
                    // prints as "25.5".
                    long temp = listData[i];
                    if (!celsius) {
                        // For Fahrenheit, the TempConverter.CtoF_Ext result is multiplied by 10 so
                        // that numbToStr10th can print it as tenths.
                        temp = TempConverter.CtoF_Ext((int)temp) * 10;
                    }
                    listDataStr[i] = numbToStr10th(temp, decimalPoint);
                }
            }
        } else if (L04.equals(codeName)
            || L05.equals(codeName)
            || L06.equals(codeName)) {
            //気温　摂氏から華氏は×1.8 + 32
            for (int i = 0; i < listDataStr.length; i++) {
                if (listData[i] != INVALID_VALUE_L) {
                    long temp = listData[i];
                    if (!celsius) {
                        // Converts tenths of °C to tenths of °F, rounding half up: 255 gives (4590
                        // + 3200 + 5) / 10 = 779, printed as "77.9". floorDiv keeps this correct
                        // below zero: −200 gives −395, then −40 ("-4.0"), where plain division
                        // would give −39.
                        temp = Math.floorDiv(temp * 18 + 320 * 10 + 5, 10);
                    }
                    listDataStr[i] = numbToStr10th(temp, decimalPoint);
                }
            }
        } else if (L08.equals(codeName)) {
            //湿度は変換なし
            for (int i = 0; i < listDataStr.length; i++) {
                if (listData[i] != INVALID_VALUE_L) {
                    // Humidity stays in tenths with no conversion: 553 prints as "55.3".
                    listDataStr[i] = numbToStr10th(listData[i], decimalPoint);
                }
            }
        }

        return listDataStr;
    }

    private static String[] changeCsvItemString_EMRanking(long[] listData, int length, String codeName, char decimalPoint) {
        // Ranking cells use only two scales. Any other code, or a long array whose length differs
        // from length, gives all INVALID_VALUE_S.
        String[] listDataStr = new String[length];

        for (int i = 0; i < listDataStr.length; i++) {
            listDataStr[i] = INVALID_VALUE_S;
        }

        if (listData == null || listData.length != listDataStr.length) {
            return listDataStr;
        }

        if (B02.equals(codeName)
            || B03.equals(codeName)
            || B04.equals(codeName)
            || B05.equals(codeName)) {
            //整数値
            for (int i = 0; i < listDataStr.length; i++) {
                if (listData[i] != INVALID_VALUE_L) {
                    listDataStr[i] = Long.toString(listData[i]);
                }
            }
        } else if (B01.equals(codeName)
            || B01_1.equals(codeName)) {
            //1/100にして小数2桁で変換
            for (int i = 0; i < listDataStr.length; i++) {
                if (listData[i] != INVALID_VALUE_L) {
                    // Four decimals are cut to two: 98765 / 100 = 987, which prints as "9.87".
                    listDataStr[i] = fixedDP2ToStr(listData[i] / 100, decimalPoint);
                }
            }
        }

        return listDataStr;
    }

    /**
     * Writes 24 rows, one per hour label. Each string array must hold at least 24 entries, which
     * changeCsvItemString_EMTrend provides. Cells are written unquoted, in the same column order
     * as makeBodyHeader_EMDailyTrend.
     */
    private static String makeBody_EMDailyTrend(String[] listGraph1, String[] listGraph2, String[] list001Graph1, String[] list001Graph2, char separator, boolean[] displayCol) {
        int indexRow = 0;
        StringBuffer buf = new StringBuffer();
        String[] listHour = {"00:00",
                            "01:00",
                            "02:00",
                            "03:00",
                            "04:00",
                            "05:00",
                            "06:00",
                            "07:00",
                            "08:00",
                            "09:00",
                            "10:00",
                            "11:00",
                            "12:00",
                            "13:00",
                            "14:00",
                            "15:00",
                            "16:00",
                            "17:00",
                            "18:00",
                            "19:00",
                            "20:00",
                            "21:00",
                            "22:00",
                            "23:00"};
        for (int i = 0; i < listHour.length; i++) { //24 rows
            // indexRow counts the cells already written in the row, so a separator goes only
            // between cells. With flags {true, true, false, true, false} and a comma separator, a
            // row reads "05:00,1.20,3.40".
            indexRow = 0;
            if (displayCol[0]) {
                buf.append(listHour[i]);
                indexRow++;
            }
            if (displayCol[1]) {
                if (indexRow > 0) {
                    buf.append(separator);
                }
                buf.append(listGraph1[i]);
                indexRow++;
            }
            if (displayCol[2]) {
                if (indexRow > 0) {
                    buf.append(separator);
                }
                buf.append(list001Graph1[i]);
                indexRow++;
            }
            if (displayCol[3]) {
                if (indexRow > 0) {
                    buf.append(separator);
                }
                buf.append(listGraph2[i]);
                indexRow++;
            }
            if (displayCol[4]) {
                if (indexRow > 0) {
                    buf.append(separator);
                }
                buf.append(list001Graph2[i]);
                indexRow++;
            }

            // Every row, the last included, ends with CRLF.
            buf.append("\r\n");
        }
        return buf.toString();
    }

    /**
     * Writes 31 rows labelled "01"–"31" whatever the month. The target cell sits between the
     * graph1 and graph2 cells, matching makeBodyHeader_EMMonthlyTrend; each array must hold at
     * least 31 entries.
     */
    private static String makeBody_EMMonthlyTrend(String[] listGraph1, String[] listGraph2, String[] list001Graph1, String[] list001Graph2, String[] listTarget, char separator, boolean[] displayCol) {
        int indexRow = 0;
        StringBuffer buf = new StringBuffer();
        String[] listDay = {"01",
                            "02",
                            "03",
                            "04",
                            "05",
                            "06",
                            "07",
                            "08",
                            "09",
                            "10",
                            "11",
                            "12",
                            "13",
                            "14",
                            "15",
                            "16",
                            "17",
                            "18",
                            "19",
                            "20",
                            "21",
                            "22",
                            "23",
                            "24",
                            "25",
                            "26",
                            "27",
                            "28",
                            "29",
                            "30",
                            "31"};
        for (int i = 0; i < listDay.length; i++) { //31 rows
            indexRow = 0;
            if (displayCol[0]) {
                buf.append(listDay[i]);
                indexRow++;
            }
            if (displayCol[1]) {
                if (indexRow > 0) {
                    buf.append(separator);
                }
                buf.append(listGraph1[i]);
                indexRow++;
            }
            if (displayCol[2]) {
                if (indexRow > 0) {
                    buf.append(separator);
                }
                buf.append(list001Graph1[i]);
                indexRow++;
            }
            // Flag 3 is the target column, so the graph2 cells that follow use flags 4 and 5.
            if (displayCol[3]) {
                if (indexRow > 0) {
                    buf.append(separator);
                }
                buf.append(listTarget[i]);
                indexRow++;
            }
            if (displayCol[4]) {
                if (indexRow > 0) {
                    buf.append(separator);
                }
                buf.append(listGraph2[i]);
                indexRow++;
            }
            if (displayCol[5]) {
                if (indexRow > 0) {
                    buf.append(separator);
                }
                buf.append(list001Graph2[i]);
                indexRow++;
            }

            buf.append("\r\n");
        }
        return buf.toString();
    }

    /**
     * Writes 12 rows labelled "01"–"12", with the same column order as the monthly body.
     */
    private static String makeBody_EMAnnualTrend(String[] listGraph1, String[] listGraph2, String[] list001Graph1, String[] list001Graph2, String[] listTarget, char separator, boolean[] displayCol) {
        int indexRow = 0;
        StringBuffer buf = new StringBuffer();
        String[] listMonth = {"01",
                            "02",
                            "03",
                            "04",
                            "05",
                            "06",
                            "07",
                            "08",
                            "09",
                            "10",
                            "11",
                            "12"};
        for (int i = 0; i < listMonth.length; i++) { //12 rows
            indexRow = 0;
            if (displayCol[0]) {
                buf.append(listMonth[i]);
                indexRow++;
            }
            if (displayCol[1]) {
                if (indexRow > 0) {
                    buf.append(separator);
                }
                buf.append(listGraph1[i]);
                indexRow++;
            }
            if (displayCol[2]) {
                if (indexRow > 0) {
                    buf.append(separator);
                }
                buf.append(list001Graph1[i]);
                indexRow++;
            }
            if (displayCol[3]) {
                if (indexRow > 0) {
                    buf.append(separator);
                }
                buf.append(listTarget[i]);
                indexRow++;
            }
            if (displayCol[4]) {
                if (indexRow > 0) {
                    buf.append(separator);
                }
                buf.append(listGraph2[i]);
                indexRow++;
            }
            if (displayCol[5]) {
                if (indexRow > 0) {
                    buf.append(separator);
                }
                buf.append(list001Graph2[i]);
                indexRow++;
            }
            buf.append("\r\n");
        }
        return buf.toString();
    }

    /**
     * Sorts the four arrays together in place, so the caller's listGraph and listName are
     * reordered too. It then writes one row per non-null name in sorted order; a null name skips
     * its row without leaving an empty line.
     */
    private static String makeBody_EMRanking(long[] listGraph, String[] listName, String[] listGraphEx, String[] listGraph001Ex, char separator, boolean[] displayCol) {
        int indexRow;

        // When listGraph is null there is no sort. The value cells are then all blank, and rows
        // keep their input order.
        if (listGraph != null) {
            sort_EMRanking(listGraph, listName, listGraphEx, listGraph001Ex);
        }

        StringBuffer buf = new StringBuffer();

        for (int i = 0; i < listName.length; i++) {
            if (listName[i] != null) {
                indexRow = 0;
                if (displayCol[0]) {
                    // Names are the only ranking cells passed through getCsvItem, so a name that
                    // contains the separator is quoted as one field.
                    buf.append(getCsvItem(listName[i], separator)); //name
                    indexRow++;
                }

                if (displayCol[1]) {
                    if (indexRow > 0) {
                        buf.append(separator);
                    }
                    buf.append(listGraphEx[i]);
                    indexRow++;
                }

                if (displayCol[2]) {
                    if (indexRow > 0) {
                        buf.append(separator);
                    }
                    buf.append(listGraph001Ex[i]);
                    indexRow++;
                }

                buf.append("\r\n");
            }
        }
        return buf.toString();
    }

    /*
     * sort_EMRanking 値の降順に並べ替える。同じ値の場合、未登録ブロックを後ろにする。
     */
    private static void sort_EMRanking(long[] listGraph, String[] listName, String[] listGraphEx, String[] listGraph001Ex) {
        // Bubble sort on listGraph in descending order. It swaps the entries of the three
        // companion arrays at the same positions so each row stays matched. INVALID_VALUE_L is the
        // smallest long, so missing values end up last.
        long tmpMax;
        String tmpStr;
        // length is the last index. An empty listGraph gives −1, and the loops then do nothing.
        int length = listGraph.length - 1;
        for (int i = 0; i < length; i++) {
            for (int j = 0; j < length - i; j++) {
                boolean isBurbleCopy = false;
                // A smaller left value swaps. On equal values only an unregistered-block name on
                // the left swaps, moving it later; other ties keep their order.
                if (listGraph[j] < listGraph[j + 1]) {
                    isBurbleCopy = true;
                } else if (listGraph[j] == listGraph[j + 1]) {
                    //未登録は最後に表示
                    if (UNREGISTERED_BLOCKS[0].equals(listName[j])
                        || UNREGISTERED_BLOCKS[1].equals(listName[j])) {
                        isBurbleCopy = true;
                    }
                }
                if (isBurbleCopy) {
                    //入れ替え.
                    tmpMax = listGraph[j];
                    listGraph[j] = listGraph[j + 1];
                    listGraph[j + 1] = tmpMax;
                    // A companion array shorter than listGraph is swapped only where both
                    // positions exist. Beyond its end, only listGraph moves.
                    if (listName.length > j + 1) {
                        tmpStr = listName[j];
                        listName[j] = listName[j + 1];
                        listName[j + 1] = tmpStr;
                    }
                    if (listGraphEx.length > j + 1) {
                        tmpStr = listGraphEx[j];
                        listGraphEx[j] = listGraphEx[j + 1];
                        listGraphEx[j + 1] = tmpStr;
                    }
                    if (listGraph001Ex.length > j + 1) {
                        tmpStr = listGraph001Ex[j];
                        listGraph001Ex[j] = listGraph001Ex[j + 1];
                        listGraph001Ex[j + 1] = tmpStr;
                    }
                }
            }
        }
    }

    /**
     * Builds three CRLF-ended lines: the export type number (401–406 from the callers), the date
     * or date pair, and the object code or codes. A second object counts only when objectCode2 is
     * non-null and non-empty. Its date then follows a colon, and the codes are joined as
     * "code1/code2". Any RuntimeException makes the result null.
     */
    private static String makeHeader(int type,
                                        int yy,
                                        int mm,
                                        int dd,
                                        String objectCode,
                                        int yy2,
                                        int mm2,
                                        int dd2,
                                        String objectCode2,
                                        char separator,
                                        String pickerType) {
        boolean isComp;

        try {
            StringBuffer buf = new StringBuffer();
            isComp = false;

            if (objectCode2 != null && !"".equals(objectCode2)) {
                //比較対象あり
                isComp = true;
            }

            buf.append(type);
            buf.append("\r\n");
            // mm and dd both 0 select a year-only line, dd 0 alone a month line, and anything else
            // a day line. The comparison date is read at the same granularity as the first.
            if (mm == 0 && dd == 0) {
                //年のみ
                buf.append(yy);
                if (isComp) {
                    buf.append(":");
                    buf.append(yy2);
                }
            } else if (dd == 0) {
                //月
                String dateFormat;
                // The pickers "DDMMYYYY" and "MMDDYYYY" put the month before the year, and any
                // other value puts the year first. A null pickerType throws here, so the header
                // becomes null.
                if (pickerType.equals("DDMMYYYY") || pickerType.equals("MMDDYYYY")) {
                    dateFormat = "MM/yyyy";
                } else {
                    dateFormat = "yyyy/MM";
                }

                SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
                Calendar cal = Calendar.getInstance();
                // Calendar months are zero-based, hence mm − 1. Day 1 is used because only month
                // and year are printed.
                cal.set(yy, mm - 1, 1);
                buf.append(sdf.format(cal.getTime()));

                if (isComp) {
                    buf.append(":");
                    cal = Calendar.getInstance();
                    cal.set(yy2, mm2 - 1, 1);
                    buf.append(sdf.format(cal.getTime()));
                }
            } else {
                //日
                String dateFormat = TrendUtil.getDateFormat(pickerType);
                SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
                Calendar cal = Calendar.getInstance();
                // Calendar is lenient by default, so an out-of-range day or month rolls into the
                // next one rather than throwing.
                cal.set(yy, mm - 1, dd);
                buf.append(sdf.format(cal.getTime()));

                if (isComp) {
                    buf.append(":");
                    cal = Calendar.getInstance();
                    cal.set(yy2, mm2 - 1, dd2);
                    buf.append(sdf.format(cal.getTime()));
                }
            }
            buf.append("\r\n");

            String temp = "";
            if (isComp) {
                temp = objectCode + "/" + objectCode2;
            } else {
                temp = objectCode;
            }
            // The code line goes through getCsvItem, so codes that contain the separator stay one
            // quoted field.
            buf.append(getCsvItem(temp, separator));
            buf.append("\r\n");

            return buf.toString();

        } catch (RuntimeException e) {
            // Null is the only failure signal, and each caller checks for it before appending.
            return null;
        }
    }

    /**
     * Builds the title row that must match makeBody_EMDailyTrend column for column. Each data
     * title reads "code - graph title" and is quoted if it holds the separator. A cleared flag
     * drops the title just as the body drops the cell.
     */
    private static String makeBodyHeader_EMDailyTrend(String objectCode, String objectCode2, String graphName1, String graphName2, boolean japanese, char separator, boolean[] displayCol) {
        int indexRow = 0;
        StringBuffer buf = new StringBuffer();

        int index;
        if (japanese) {
            index = 0;
        } else {
            index = 1;
        }

        if (displayCol[0]) {
            buf.append(EM_DAILY_TREND_HEADINGS[index][0]);
            indexRow++;
        }
        if (displayCol[1]) {
            if (indexRow > 0) {
                buf.append(separator);
            }
            buf.append(getCsvItem(objectCode + " - " + graphName1, separator));
            indexRow++;
        }
        if (displayCol[2]) {
            if (indexRow > 0) {
                buf.append(separator);
            }
            buf.append(getCsvItem(objectCode2 + " - " + graphName1, separator));
            indexRow++;
        }
        if (displayCol[3]) {
            if (indexRow > 0) {
                buf.append(separator);
            }
            buf.append(getCsvItem(objectCode + " - " + graphName2, separator));
            indexRow++;
        }
        if (displayCol[4]) {
            if (indexRow > 0) {
                buf.append(separator);
            }
            buf.append(getCsvItem(objectCode2 + " - " + graphName2, separator));
            indexRow++;
        }

        buf.append("\r\n");

        return buf.toString();
    }

    private static String makeBodyHeader_EMMonthlyTrend(String objectCode, String objectCode2, String graphName1, String graphName2, boolean japanese, char separator, boolean[] displayCol) {
        int indexRow = 0;
        StringBuffer buf = new StringBuffer();

        int index;
        if (japanese) {
            index = 0;
        } else {
            index = 1;
        }

        if (displayCol[0]) {
            buf.append(EM_MONTHLY_TREND_HEADINGS[index][0]);
            indexRow++;
        }
        if (displayCol[1]) {
            if (indexRow > 0) {
                buf.append(separator);
            }
            buf.append(getCsvItem(objectCode + " - " + graphName1, separator));
            indexRow++;
        }
        if (displayCol[2]) {
            if (indexRow > 0) {
                buf.append(separator);
            }
            buf.append(getCsvItem(objectCode2 + " - " + graphName1, separator));
            indexRow++;
        }
        if (displayCol[3]) {
            if (indexRow > 0) {
                buf.append(separator);
            }
            // The target column prints the fixed heading instead of a built title. Everything else
            // matches the daily title row with the graph2 columns moved to flags 4 and 5.
            buf.append(EM_MONTHLY_TREND_HEADINGS[index][3]);
            indexRow++;
        }
        if (displayCol[4]) {
            if (indexRow > 0) {
                buf.append(separator);
            }
            buf.append(getCsvItem(objectCode + " - " + graphName2, separator));
            indexRow++;
        }
        if (displayCol[5]) {
            if (indexRow > 0) {
                buf.append(separator);
            }
            buf.append(getCsvItem(objectCode2 + " - " + graphName2, separator));
            indexRow++;
        }

        buf.append("\r\n");

        return buf.toString();
    }

    private static String makeBodyHeader_EMAnnualTrend(String objectCode, String objectCode2, String graphName1, String graphName2, boolean japanese, char separator, boolean[] displayCol) {
        int indexRow = 0;
        StringBuffer buf = new StringBuffer();

        int index;
        if (japanese) {
            index = 0;
        } else {
            index = 1;
        }

        if (displayCol[0]) {
            buf.append(EM_ANNUAL_TREND_HEADINGS[index][0]);
            indexRow++;
        }
        if (displayCol[1]) {
            if (indexRow > 0) {
                buf.append(separator);
            }
            buf.append(getCsvItem(objectCode + " - " + graphName1, separator));
            indexRow++;
        }
        if (displayCol[2]) {
            if (indexRow > 0) {
                buf.append(separator);
            }
            buf.append(getCsvItem(objectCode2 + " - " + graphName1, separator));
            indexRow++;
        }
        if (displayCol[3]) {
            if (indexRow > 0) {
                buf.append(separator);
            }
            // As in the monthly title row, column 3 is the fixed target heading.
            buf.append(EM_ANNUAL_TREND_HEADINGS[index][3]);
            indexRow++;
        }
        if (displayCol[4]) {
            if (indexRow > 0) {
                buf.append(separator);
            }
            buf.append(getCsvItem(objectCode + " - " + graphName2, separator));
            indexRow++;
        }
        if (displayCol[5]) {
            if (indexRow > 0) {
                buf.append(separator);
            }
            buf.append(getCsvItem(objectCode2 + " - " + graphName2, separator));
            indexRow++;
        }
        buf.append("\r\n");

        return buf.toString();
    }

    /**
     * The first title depends on the unit kind: 'A' address, 'G' group, 'B' block. Any other kind
     * leaves that cell empty but still counts it, so a separator follows. The graph title is
     * appended without quoting.
     */
    private static String makeBodyHeader_EMRanking(char type, String graphName, boolean japanese, char separator, boolean[] displayCol) {
        int indexRow = 0;
        StringBuffer buf = new StringBuffer();

        int index;
        if (japanese) {
            index = 0;
        } else {
            index = 1;
        }

        if (japanese) {
            if (displayCol[0]) {
                if (type == 'A') {
                    buf.append("アドレス番号");
                } else if (type == 'G') {
                    buf.append("グループ名称");
                } else if (type == 'B') {
                    buf.append("ブロック名称");
                }

                indexRow++;
            }
        } else {
            if (displayCol[0]) {
                if (type == 'A') {
                    buf.append("Address number");
                } else if (type == 'G') {
                    buf.append("Group name");
                } else if (type == 'B') {
                    buf.append("Block name");
                }

                indexRow++;
            }
        }


        if (displayCol[1]) {
            if (indexRow > 0) {
                buf.append(separator);
            }
            buf.append(graphName);
            indexRow++;
        }
        if (displayCol[2]) {
            if (indexRow > 0) {
                buf.append(separator);
            }
            buf.append(EM_RANKING_HEADINGS[index][2]);
            indexRow++;
        }
        buf.append("\r\n");

        return buf.toString();
    }

    /**
     * Adds the first size decimal strings of gatList, scaled by 10, into result slot by slot. When
     * result is null, it first creates one full of INVALID_VALUE_L. Passing the returned array
     * back in makes repeated calls accumulate. A slot turns from missing to 0 only when a value is
     * added, so slots that never get a readable value stay missing.
     */
    public static long[] addFloatString_10(long[] result, int size, Vector gatList) {
        if (result == null) {
            result = new long[size];
            for (int i = 0; i < result.length; i++) {
                result[i] = INVALID_VALUE_L; //invalid value;
            }
        }
        // A list shorter than size is ignored entirely, and result is returned unchanged.
        if (gatList == null || gatList.size() < size) {
            return result;
        }

        for (int i = 0; i < size; i++) {
            // Elements that are not Strings, or not numbers, throw inside the try. The catch skips
            // them and leaves that slot as it was.
            try {
                String value = (String)gatList.elementAt(i);
                if (value != null) {
                    Double tempD = new Double(value);
                    // The cast truncates toward zero: "-1.25" gives −12.5, which becomes −12.
                    long temp = (long)(tempD * 10);
                    if (result[i] == INVALID_VALUE_L) {
                        result[i] = 0;
                    }
                    result[i] += temp;
                }
            }catch (RuntimeException e) {
            }
        }
        return result;
    }

    /**
     * Adds every element of gatList, scaled by 10, into the single slot indexT, on top of whatever
     * that slot already holds. The list length is not checked against size.
     */
    public static long[] addFloatString_10(long[] result, int size, Vector gatList, int indexT) {
        if (result == null) {
            result = new long[size];
            for (int i = 0; i < result.length; i++) {
                result[i] = INVALID_VALUE_L; //invalid value;
            }
        }
        // An indexT past size − 1 leaves result unchanged.
        if (gatList == null || indexT > size - 1) {
            return result;
        }

        for (int i = 0; i < gatList.size(); i++) {
            try {
                String value = (String)gatList.elementAt(i);
                if (value != null) {
                    Double tempD = new Double(value);
                    long temp = (long)(tempD * 10);
                    if (result[indexT] == INVALID_VALUE_L) {
                        result[indexT] = 0;
                    }
                    result[indexT] += temp;
                }
            } catch (RuntimeException e) {
            }
        }
        return result;
    }

    /**
     * Same slot-by-slot accumulation as the three-argument addFloatString_10, but scaled by 100
     * through BigDecimal.
     */
    public static long[] addFloatString_100(long[] result, int size, Vector gatList) {
        if (result == null) {
            result = new long[size];
            for (int i = 0; i < result.length; i++) {
                result[i] = INVALID_VALUE_L; //invalid value;
            }
        }
        if (gatList == null || gatList.size() < size) {
            return result;
        }

        for (int i = 0; i < size; i++) {
            try {
                String value = (String)gatList.elementAt(i);
                if (value != null) {
                    BigDecimal tempBigDec = new BigDecimal(value);
                    // BigDecimal multiplies the decimal text exactly before longValue drops the
                    // fraction: "1.234" gives 123.400, which becomes 123.
                    long temp = tempBigDec.multiply(new BigDecimal("100.00")).longValue();
                    if (result[i] == INVALID_VALUE_L) {
                        result[i] = 0;
                    }
                    result[i] += temp;
                }
            }catch (RuntimeException e) {
            }
        }
        return result;
    }

    /**
     * Same accumulation for whole numbers. Long.parseLong rejects text such as "1.5", and the
     * catch skips that element.
     */
    public static long[] addIntegerString(long[] result, int size, Vector gatList) {
        if (result == null) {
            result = new long[size];
            for (int i = 0; i < result.length; i++) {
                result[i] = INVALID_VALUE_L; //invalid value;
            }
        }
        if (gatList == null || gatList.size() < size) {
            return result;
        }

        for (int i = 0; i < size; i++) {
            try {
                String value = (String)gatList.elementAt(i);
                if (value != null) {
                    long temp = Long.parseLong(value);
                    if (result[i] == INVALID_VALUE_L) {
                        result[i] = 0;
                    }
                    result[i] += temp;
                }
            } catch (RuntimeException e) {
            }
        }
        return result;
    }

    public static long[] addIntegerString(long[] result, int size, Vector gatList, int indexT) {
        if (result == null) {
            result = new long[size];
            for (int i = 0; i < result.length; i++) {
                result[i] = INVALID_VALUE_L; //invalid value;
            }
        }
        if (gatList == null || indexT > size - 1) {
            return result;
        }

        // Unlike the indexed addFloatString_10, slot indexT is reset first. The result is the sum
        // of this list alone, and it stays missing when no element parses.
        result[indexT] = INVALID_VALUE_L;
        for (int i = 0; i < gatList.size(); i++) {
            try {
                String value = (String)gatList.elementAt(i);
                if (value != null) {
                    long temp = Long.parseLong(value);
                    if (result[indexT] == INVALID_VALUE_L) {
                        result[indexT] = 0;
                    }
                    result[indexT] += temp;
                }
            }catch (RuntimeException e) {
            }
        }
        return result;
    }

    /*
     * getAddress 指定されたユニットコードのアドレス情報を取得する。
     *
     */
    public static Vector getAddress(String unitCode, AreaGroupData region, Vector[] addressDataArray) {
        // Flattens the per-slot vectors from getUnitAddress into one list in slot order, skipping
        // null slots. It returns null when the unit code is rejected, and an empty Vector when no
        // slot holds addresses.
        Vector listVect= null;

        Vector[] vects = getUnitAddress(unitCode, region, addressDataArray);

        if (vects == null) {
            return listVect;
        }

        listVect = new Vector();
        for (int i = 0; i < vects.length; i++) {
            if (vects[i] == null) {
                continue;
            }
            for (int x = 0; x < vects[i].size(); x++) {
                listVect.addElement(vects[i].elementAt(x));
            }
        }

        return listVect;
    }

    /*
     * getUnitAddress 指定されたユニットコードのアドレス情報を取得する。
     *
     */
    public static Vector[] getUnitAddress(String unitCode, AreaGroupData region, Vector[] addressDataArray) {
        // Returns one Vector per slot, 251 for addresses, 151 for blocks and 51 for groups, each
        // holding Integer address numbers; slots with nothing stay null. Null comes back for a
        // null code, for a code that is neither four characters nor INTERNAL_MC, and for a
        // non-numeric number part.
        int uNo;
        char uKind;
        int index;
        String[] addressData;
        Vector[] vects;

        //ユニットコードが不正の場合
        if (unitCode == null) {
            return null;
        } else if (unitCode.length() != 4 && !INTERNAL_MC.equals(unitCode)){
            return null;
        }

        try {
            uKind = unitCode.charAt(0);
            if (INTERNAL_MC.equals(unitCode)) {
                uNo = 0;
            } else {
                // The three characters after the kind letter are the unit number, so "G012" gives
                // 12. The number 999 selects every unit of that kind.
                uNo = Integer.parseInt(unitCode.substring(1));
            }
        } catch (RuntimeException e) {
            return null;
        }

        addressData = null;
        vects = null;

        switch (uKind) {
            //アドレスの場合
            case 'A' :
                // Address numbers index this array directly, so they must fall in 0–250.
                vects = new Vector[251];
                //全アドレスの場合。
                if (uNo == 999) {
                    for (int i = 0; i < addressDataArray.length; i++) {
                        if (addressDataArray[i] == null) {
                            continue;
                        }
                        for (int x = 0; x < addressDataArray[i].size(); x++) {
                            addressData = (String[])addressDataArray[i].elementAt(x);
                            try {
                                // Each entry of addressDataArray is a String[] whose element 0 is
                                // the address number. Unparseable numbers and numbers past 250
                                // throw inside the try and are skipped. A number seen again is not
                                // added twice.
                                index = Integer.parseInt(addressData[0]);
                                if (vects[index] == null) {
                                    vects[index] = new Vector();
                                    vects[index].addElement(new Integer(index));
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                }
                //アドレスの場合
                else {
                    // A single address comes back as itself, without consulting addressDataArray.
                    // A number above 250 throws ArrayIndexOutOfBoundsException to the caller.
                    vects[uNo] = new Vector();
                    vects[uNo].addElement(new Integer(uNo));
                }

                break;

            //ブロックの場合
            case 'B' :
                vects = new Vector[151];
                //全ブロックの場合。
                if (uNo == 999) {
                    // Every block 0–150 collects the addresses of the group numbers that
                    // region.getAreaData lists for it. Numbers outside 1–50 are skipped, and a
                    // group listed twice adds its addresses twice.
                    for (int i = 0; i <= 150; i++) {
                        int areaData[] = region.getAreaData(i);
                        for (int y = 0; y < areaData.length; y++) {
                            if (areaData[y] < 1 || 50 < areaData[y]) {
                                continue;
                            }
                            if (addressDataArray[areaData[y]] == null) {
                                continue;
                            }
                            for (int x = 0; x < addressDataArray[areaData[y]].size(); x++) {
                                addressData = (String[])addressDataArray[areaData[y]].elementAt(x);
                                try {
                                    index = Integer.parseInt(addressData[0]);
                                    if (vects[i] == null) {
                                        vects[i] = new Vector();
                                    }

                                    vects[i].addElement(new Integer(index));
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                    // Slot 0 of addressDataArray, which no group number 1–50 reaches, is added to
                    // block 0. getUnitNameDefault names that block as the unregistered block.
                    if (addressDataArray[0] != null) {
                        for (int x = 0; x < addressDataArray[0].size(); x++) {
                            addressData = (String[])addressDataArray[0].elementAt(x);
                            try {
                                index = Integer.parseInt(addressData[0]);
                                if (vects[0] == null) {
                                    vects[0] = new Vector();
                                }
                                vects[0].addElement(new Integer(index));
                            } catch (Exception e) {
                            }
                        }
                    }
                }
                //ブロックの場合
                else {
                    // A single block follows only its group numbers 1–50, as in the all-blocks
                    // case. Block 0 also takes the slot-0 addresses.
                    int areaData[] = region.getAreaData(uNo);
                    for (int y = 0; y < areaData.length; y++) {
                        if (areaData[y] < 1 || 50 < areaData[y]) {
                            continue;
                        }
                        if (addressDataArray[areaData[y]] == null) {
                            continue;
                        }
                        for (int x = 0; x < addressDataArray[areaData[y]].size(); x++) {
                            addressData = (String[])addressDataArray[areaData[y]].elementAt(x);
                            try {
                                index = Integer.parseInt(addressData[0]);
                                if (vects[uNo] == null) {
                                    vects[uNo] = new Vector();
                                }
                                vects[uNo].addElement(new Integer(index));
                            } catch (Exception e) {
                            }
                        }
                    }

                    if (uNo == 0) {
                        if (addressDataArray[0] != null) {
                            for (int x = 0; x < addressDataArray[0].size(); x++) {
                                addressData = (String[])addressDataArray[0].elementAt(x);
                                try {
                                    index = Integer.parseInt(addressData[0]);
                                    if (vects[0] == null) {
                                        vects[0] = new Vector();
                                    }
                                    vects[0].addElement(new Integer(index));
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                }

                break;

            //グループの場合
            case 'G' :
                vects = new Vector[51];
                //全グループの場合。
                if (uNo == 999) {
                    // Group slots 1–50 map one to one onto addressDataArray, and its slot 0 is
                    // left out.
                    for (int i = 1; i <= 50; i++) {
                        if (addressDataArray[i] == null) {
                            continue;
                        }
                        for (int x = 0; x < addressDataArray[i].size(); x++) {
                            addressData = (String[])addressDataArray[i].elementAt(x);
                            try {
                                index = Integer.parseInt(addressData[0]);
                                if (vects[i] == null) {
                                    vects[i] = new Vector();
                                }
                                vects[i].addElement(new Integer(index));
                            } catch (Exception e) {
                            }
                        }
                    }
                }
                else {
                    if (addressDataArray[uNo] == null) {
                        //アドレスが登録されていない
                      } else {
                        for (int x = 0; x < addressDataArray[uNo].size(); x++) {
                            addressData = (String[])addressDataArray[uNo].elementAt(x);
                            try {
                                index = Integer.parseInt(addressData[0]);
                                if (vects[uNo] == null) {
                                    vects[uNo] = new Vector();
                                }
                                vects[uNo].addElement(new Integer(index));
                            } catch (Exception e) {
                            }
                        }
                    }
                }
                break;
        }
        // An unknown kind letter matches no case, so vects is still null here.
        return vects;
    }

    /*
     * getUnitNameDefault 指定されたユニットコードのデフォルト名を取得する。
     *
     */
    public static String getUnitNameDefault(char unitKind, int unitNo, boolean japanese) {
        // Address kind yields the bare number, and block 0 yields the unregistered-block name.
        // Other blocks and groups get "Block" or "Group" (or the Japanese word) followed by the
        // number. An unknown kind gives "".
        switch (unitKind) {
            case 'A' :
                return Integer.toString(unitNo);
            case 'B' :
                if (japanese) {
                    if (unitNo == 0) {
                        return UNREGISTERED_BLOCKS[0];
                    } else {
                        return "ブロック" + unitNo;
                    }
                } else {
                    if (unitNo == 0) {
                        return UNREGISTERED_BLOCKS[1];
                    } else {
                        return "Block" + unitNo;
                    }
                }
            case 'G' :
                if (japanese) {
                    return "グループ" + unitNo;
                } else {
                    return "Group" + unitNo;
                }
        }
        return "";
    }

    /*
     * getTargetNameDefault 指定されたユニット＋インデックスのデフォルト名を取得する。
     *
     */
    public static String getTargetNameDefault(String unitCode, int index, boolean japanese) {
        // Parses unitCode the same way getUnitAddress does and returns "" for any code that
        // parsing rejects. A non-zero index is appended after "-" for addresses and the built-in
        // meter, so "A012" with index 2 gives "Address12-2". Blocks and groups ignore index, and
        // 999 gives the all-units name for its kind.
        int uNo;
        char uKind;
        String name;

        if (unitCode == null) {
            return "";
        } else if (unitCode.length() != 4 && !INTERNAL_MC.equals(unitCode)){
            return "";
        }

        name = "";
        try {
            uKind = unitCode.charAt(0);
            if (INTERNAL_MC.equals(unitCode)) {
                uNo = 0;
            } else {
                uNo = Integer.parseInt(unitCode.substring(1));
            }
        } catch (RuntimeException e) {
            return "";
        }

        switch (uKind) {
            case 'A' :
                if (japanese) {
                    if (INTERNAL_MC.equals(unitCode)) {
                        name = "内蔵計量計";
                        if (index != 0) {
                            name += "-" + index;
                        }
                    } else if (uNo == 999) {
                        name = "全アドレス";
                    } else {
                        name = "アドレス" + uNo;
                        if (index != 0) {
                            name += "-" + index;
                        }
                    }
                } else {
                    if (INTERNAL_MC.equals(unitCode)) {
                        name = "Built-in PI Controller";
                        if (index != 0) {
                            name += "-" + index;
                        }
                    } else if (uNo == 999) {
                        name = "All Addresses";
                    } else {
                        name = "Address" + uNo;
                        if (index != 0) {
                            name += "-" + index;
                        }
                    }
                }
                break;
            case 'B' :
                if (japanese) {
                    if (uNo == 999) {
                        name = "全ブロック";
                    } else {
                        // Block 0 returns the unregistered name at once instead of "Block0".
                        if (uNo == 0) {
                            return UNREGISTERED_BLOCKS[0];
                        }
                        name = "ブロック" + uNo;
                    }
                } else {
                    if (uNo == 999) {
                        name = "All Blocks";
                    } else {
                        if (uNo == 0) {
                            return UNREGISTERED_BLOCKS[1];
                        }
                        name = "Block" + uNo;
                    }
                }
                break;
            case 'G' :
                if (japanese) {
                    if (uNo == 999) {
                        name = "全グループ";
                    } else {
                        name = "グループ" + uNo;
                    }
                } else {
                    if (uNo == 999) {
                        name = "All Groups";
                    } else {
                        name = "Group" + uNo;
                    }
                }
                break;
        }

        return name;
    }

    /*
    * getCsvItem
    *
    *   CSVアイテムを取得する。
    */
    private static String getCsvItem(String value, char separator) {
        // Null becomes an empty field.
        if (value == null) {
            return "";
        }

        // A value that contains the separator is wrapped in double quotes so it stays one field.
        // Any other value passes unchanged.
        if (value.indexOf(separator) >= 0) {
            value = "\"" + value + "\"";
        }
        return value;
    }

    private static String getGraphName(String graph, boolean celsius) {
        // Maps a graph code to its English column title, with temperature codes choosing °C or °F
        // by celsius. Any other code, null included, gives "", which the trend exports take as "no
        // such graph" and use to hide its columns.
        String graphName = "";

        if (B01.equals(graph)) {
            graphName = "Indoor Unit Electric Energy [kWh]";
        } else if (B02.equals(graph)) {
            graphName = "FAN operation time [Minute]";
        } else if (B03.equals(graph)) {
            graphName = "Thermo-ON time(Total) [Minute]";
        } else if (B04.equals(graph)) {
            graphName = "Thermo-ON time(Cool) [Minute]";
        } else if (B05.equals(graph)) {
            graphName = "Thermo-ON time(Heat) [Minute]";
        } else if (B06.equals(graph)) {
            graphName = "Mcp Electric Energy [kWh]";
        } else if (B07.equals(graph)) {
            graphName = "Outdoor Unit Electric Energy [kWh]";
        } else if (B08.equals(graph)) {
            graphName = "Mcp Water quantity [m3]";
        } else if (B09.equals(graph)) {
            graphName = "Mcp Thermal quantity [MJ]";
        } else if (L01.equals(graph)) {
            if (celsius) {
                graphName = "Set Temp. for cool [\u00b0C]";
            } else {
                graphName = "Set Temp. for cool [\u00b0F]";
            }
        } else if (L02.equals(graph)) {
            if (celsius) {
                graphName = "Set Temp. for heat [\u00b0C]";
            } else {
                graphName = "Set Temp. for heat [\u00b0F]";
            }
        } else if (L03.equals(graph)) {
            if (celsius) {
                graphName = "Room Temp. [\u00b0C]";
            } else {
                graphName = "Room Temp. [\u00b0F]";
            }
        } else if (L04.equals(graph)) {
            if (celsius) {
                graphName = "Mct Temperature [\u00b0C]";
            } else {
                graphName = "Mct Temperature [\u00b0F]";
            }
        } else if (L05.equals(graph)) {
            if (celsius) {
                graphName = "AHC Temperature [\u00b0C]";
            } else {
                graphName = "AHC Temperature [\u00b0F]";
            }
        } else if (L06.equals(graph)) {
            if (celsius) {
                graphName = "Outdoor Temp. [\u00b0C]";
            } else {
                graphName = "Outdoor Temp. [\u00b0F]";
            }
        } else if (L07.equals(graph)) {
            graphName = "Efficiency";
        } else if (L08.equals(graph)) {
            graphName = "Mct Humidity [%]";
        } else if (L09.equals(graph)) {
            graphName = "Outdoor Unit Electric Power [kW]";
        }
        return graphName;
    }

    private static String getGraphName_J(String graph, boolean celsius) {
        // Japanese counterpart of getGraphName, covering the same codes and giving "" for unknown
        // ones.
        String graphName = "";

        if (B01.equals(graph)) {
            graphName = "室内機電力量[kWh]";
        } else if (B02.equals(graph)) {
            graphName = "FAN運転時間[分]";
        } else if (B03.equals(graph)) {
            graphName = "サーモON時間（合計）[分]";
        } else if (B04.equals(graph)) {
            graphName = "サーモON時間（冷房）[分]";
        } else if (B05.equals(graph)) {
            graphName = "サーモON時間（暖房）[分]";
        } else if (B06.equals(graph)) {
            graphName = "計量MC電力量[kWh]";
        } else if (B07.equals(graph)) {
            graphName = "室外機電力量[kWh]";
        } else if (B08.equals(graph)) {
            graphName = "計量MC水量[m3]";
        } else if (B09.equals(graph)) {
            graphName = "計量MC熱量[MJ]";
        } else if (L01.equals(graph)) {
            if (celsius) {
                graphName = "冷房設定温度[\u00b0C]";
            } else {
                graphName = "冷房設定温度[\u00b0F]";
            }
        } else if (L02.equals(graph)) {
            if (celsius) {
                graphName = "暖房設定温度[\u00b0C]";
            } else {
                graphName = "暖房設定温度[\u00b0F]";
            }
        } else if (L03.equals(graph)) {
            if (celsius) {
                graphName = "室内温度[\u00b0C]";
            } else {
                graphName = "室内温度[\u00b0F]";
            }
        } else if (L04.equals(graph)) {
            if (celsius) {
                graphName = "計測MC温度[\u00b0C]";
            } else {
                graphName = "計測MC温度[\u00b0F]";
            }
        } else if (L05.equals(graph)) {
            if (celsius) {
                graphName = "AHC温度[\u00b0C]";
            } else {
                graphName = "AHC温度[\u00b0F]";
            }
        } else if (L06.equals(graph)) {
            if (celsius) {
                graphName = "外気温度[\u00b0C]";
            } else {
                graphName = "外気温度[\u00b0F]";
            }
        } else if (L07.equals(graph)) {
            graphName = "効率";
        } else if (L08.equals(graph)) {
            graphName = "計測MC湿度[%]";
        } else if (L09.equals(graph)) {
            graphName = "室外機電力値[kW]";
        }

        return graphName;
    }


    /** 引数の値を10倍した値を文字列に変換し、返す。
     *  文字列 s = (数値 i) *0.1; と等価
     * @param  no  数値
     * @param  decimalPoint  小数点記号
     * @return 変換された文字列
     */
    public static String numbToStr10th(long no, char decimalPoint) {
        // Builds the text right to left: the decimal point and tenths digit first, then integer
        // digits inserted at the front, then the sign. 1234 gives ".4", then "123.4". 5 gives
        // "0.5", because the do-while writes at least one integer digit, and −57 gives "-5.7".
        StringBuffer chars = new StringBuffer(5);
        boolean isNegative = false;
        long digit;

        if (no < 0) {
            isNegative = true;
            // The sign is removed first so the digit arithmetic works on a non-negative value.
            no = -no;
        }

        chars.append(decimalPoint);

        // 小数第一位
        digit = no % 10;
        chars.append((char)('0' + digit));

        no /= 10;

        do {
            digit = no % 10;
            no /= 10;
            chars.insert(0, (char)('0' + digit));
        } while (no > 0);

        if (isNegative) {
            chars.insert(0, '-');
        }

        return chars.toString();
    }

    /** 引数の値を100倍した値を文字列に変換し、返す。
     *  文字列 s = (数値 i) * 0.01; と等価
     * @param  no  数値
     * @param  decimalPoint  小数点記号
     * @return 変換された文字列
     */
    public static String fixedDP2ToStr(long no, char decimalPoint) {
        // Builds the digits in reverse and flips them at the end. For 12345, lower is 45 and gives
        // "54", then the point, then 123 as "321". That makes "54.321", reversed to "123.45". 7
        // gives "70.0", reversed to "0.07", and −5 gives "-0.05".
        StringBuffer chars = new StringBuffer(10);
        boolean isNegative = false;
        long digit;

        if (no < 0) {
            isNegative = true;
            no = -no;
        }

        // The two fraction digits are taken before the integer part, so both are always printed:
        // 100 gives "1.00".
        int lower = (int)(no % 100);

        // 小数第二位 (逆順に組み立て)
        digit = lower % 10;
        chars.append((char)('0' + digit));

        // 小数第一位
        digit = lower / 10;
        chars.append((char)('0' + digit));

        // 小数点
        chars.append(decimalPoint);

        no /= 100;
        // The loop runs at least once, so values under 100 still get a leading "0".
        do {
            digit = no % 10;
            no /= 10;
            chars.append((char)('0' + digit));
        } while (no > 0);

        if (isNegative) {
            chars.append('-');
        }

        return chars.reverse().toString();
    }
}
