/*
 * Holds up to five schedule tables as Vector references for one group number: a season-by-week
 * grid, a per-year-pattern array, and single year, PhotoSelType and current tables. Every accessor
 * except getGroup is synchronized on the instance. The two array-backed tables are created on the
 * first non-null set and are set back to null once every slot from the minimum pattern to the
 * maximum is empty. As a result, isInit reports true only while all five references are null.
 * Out-of-range indices are absorbed: getters return null and setters store nothing.
 */
package belvinor.freezer.database.scheduledu;

import java.util.Vector;

//------------------------------------------DuScheduleOne-------------------------------------------------//
/**
 * グループ1つのスケジュールを管理するクラスです。
 * 
 */
class DuScheduleOne implements DuScheduleTable {

    /**
     * グループ番号
     */
    private int Group;

    //-------スケジュールテーブル-----------------------------

    /**
     * スケジュールテーブル(季節パターン:週パターン)<br>
     * 配列のindexを示す値にはわざとゼロも含めて定義しています。
     */
    private Vector DuSchePWList[][];

    /**
     * スケジュールテーブル(季節パターン)<br>
     * 配列のindexを示す値にはわざとゼロも含めて定義しています。
     */
    private Vector DuSchePYList[];

    /**
     * スケジュールテーブル(年)
     */
    private Vector DuScheYList;

    /**
     * スケジュールテーブル(PhotoSelType)
     */
    private Vector DuSchePTList;

    //------------------------------------------------------

    /**
     * カレントスケジュールテーブルを示します。
     */
    private Vector DuNowList;

    //------------------------------------------------------

    /**
     * コンストラクタです。
     * @param group グループ
     */
    public DuScheduleOne(int group) {
        // The group number is set only here; init then leaves every table null, so a new instance
        // reports isInit true.
        Group = group;
        init();
    }

    /**
     * 初期化処理をします。
     */
    private synchronized void init() {
        DuSchePWList = null;
        DuSchePYList = null;
        DuSchePTList = null;
        DuScheYList  = null;
        DuNowList    = null;
    }

    /**
     * 初期化されたかどうかを示します。
     * 何れかのvectorにでもデータがあれば、初期化されていないものと判断します。
     * @return true:初期化済み false:初期化されていない
     */
    public synchronized boolean isInit() {
        // Any non-null reference counts as data, and the setters have already reset an emptied
        // array to null.
        if (DuSchePWList != null) {
            return false;
        }
        if (DuSchePYList != null) {
            return false;
        }
        if (DuSchePTList != null) {
            return false;
        }
        if (DuScheYList != null) {
            return false;
        }
        if (DuNowList != null) {
            return false;
        }
        return true;
    }

    /**
     * グループ番号をリターンします。
     */
    public int getGroup() {
        return Group;
    }

    /**
     * スケジュールテーブル(季節パターン:週パターン)を参照をリターンします。
     * 配列のindexを示す値にはわざとゼロも含めて定義しています。
     * @param season 季節パターン
     * @param wPattern 週パターン
     * @return スケジュールテーブル(季節パターン:週パターン)
     */
    public synchronized Vector getDuSchePWList(int season, int wPattern) {
        // Before any table has been set the grid does not exist, so null is returned instead of
        // failing.
        if (DuSchePWList == null) {
            return null;
        }
        // An index below 0 or above its maximum (season 5, week 7) raises
        // ArrayIndexOutOfBoundsException, which is caught so the caller gets null.
        try {
            return DuSchePWList[season][wPattern];
        } catch (RuntimeException err) {}
        return null;
    }

    /**
     * スケジュールテーブル(季節パターン)を参照をリターンします。
     * 配列のindexを示す値にはわざとゼロも含めて定義しています。
     * @param yPattern 季節パターン
     * @return スケジュールテーブル(季節パターン)
     */
    public synchronized Vector getDuSchePYList(int yPattern) {
        if (DuSchePYList == null) {
            return null;
        }
        try {
            return DuSchePYList[yPattern];
        } catch (RuntimeException err) {}
        return null;
    }

    /**
     * スケジュールテーブル(年)を参照を返します。
     * @return スケジュールテーブル(年)
     */
    public synchronized Vector getDuScheYList() {
        return DuScheYList;
    }

    /**
     * スケジュールテーブル(PhotoSelType)を参照を返します。
     * @return スケジュールテーブル(PhotoSelType)
     */
    public synchronized Vector getDuSchePTList() {
        return DuSchePTList;
    }

    /**
     * カレントオブジェクトのスケジュールを参照を返します。
     * @return カレントスケジュール
     */
    public synchronized Vector getDuNowList() {
        return DuNowList;
    }

    /**
     * スケジュールテーブル(季節パターン:週パターン)を設定します｡
     * スケジュールテーブルを特定のwPatternに対して設定処理を行ないます。<br>
     * スケジュールテーブル(季節パターン:週パターン)の領域がnullである状態で呼び出されスケジュールテーブル(季節パターン:週パターン)を区画設定します。
     * @param season 季節パターン
     * @param wPattern 週パターン
     * @param vtr オブジェクト
     */
    public synchronized void setDuSchePWList(int season, int wPattern, Vector vtr) {
        // Clearing a slot in a grid that does not exist yet changes nothing, so nothing is
        // allocated.
        if (DuSchePWList == null) {
            if (vtr == null) {
                return;
            }
            // Sized MAX+1 in each dimension so season and week numbers index directly; season 5,
            // week 7 lands in [5][7].
            DuSchePWList = new Vector[SEASON_MAX + 1][W_PATTERN_MAX + 1];
        }
        // An out-of-range season or week leaves the grid unchanged, and the emptiness check below
        // still runs.
        try {
            DuSchePWList[season][wPattern] = vtr;
        } catch (RuntimeException err) {}
        // Only slots 1..5 by 1..7 are scanned; any non-null slot keeps the grid.
        for (int sea = SEASON_MIN; sea <= SEASON_MAX; sea++) {
            for (int wea = W_PATTERN_MIN; wea <= W_PATTERN_MAX; wea++) {
                if (DuSchePWList[sea][wea] != null) {
                    return;
                }
            }
        }
        // All checked slots are empty, for example after the only stored table was set back to
        // null, so the grid is released.
        DuSchePWList = null;
    }

    /**
     * スケジュールテーブル(季節パターン)を設定します｡
     * スケジュールテーブルを特定のyPatternに対して設定処理を行ないます。<br>
     * スケジュールテーブル(季節パターン)の領域がnullである状態で呼び出されスケジュールテーブル(季節パターン)を区画設定します。
     * @param yPattern 季節パターン
     * @param vtr オブジェクト
     */
    public synchronized void setDuSchePYList(int yPattern, Vector vtr) {
        if (DuSchePYList == null) {
            if (vtr == null) {
                return;
            }
            // Indexed by the year pattern itself, so slots 1 to 5 are used and the length is 6.
            DuSchePYList = new Vector[Y_PATTERN_MAX + 1];
        }
        try {
            DuSchePYList[yPattern] = vtr;
        } catch (RuntimeException err) {}
        // Any non-null slot from 1 to 5 keeps the array; otherwise it is reset to null below.
        for (int yea = Y_PATTERN_MIN; yea <= Y_PATTERN_MAX; yea++) {
            if (DuSchePYList[yea] != null) {
                return;
            }
        }
        DuSchePYList = null;
    }

    /**
     * スケジュールテーブル(年)を設定します。
     * @param vtr スケジュールテーブル(年)
     */
    public synchronized void setDuScheYList(Vector vtr) {
        DuScheYList = vtr;
    }

    /**
     * スケジュールテーブル(PhotoSelType)を設定します。
     * @param vtr スケジュールテーブル(PhotoSelType)
     */
    public synchronized void setDuSchePTList(Vector vtr) {
        DuSchePTList = vtr;
    }

    /**
     * カレントスケジュールを設定します。
     * @param vtr カレントスケジュール
     */
    public synchronized void setDuNowList(Vector vtr) {
        DuNowList = vtr;
    }
}
//------------------------------------------DuScheduleOne-------------------------------------------------//
