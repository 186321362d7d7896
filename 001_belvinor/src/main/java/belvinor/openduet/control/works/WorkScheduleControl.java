/*
 * Keeps a queue of PatternRecord entries for each group number from 1 to 50, filled with addRecord
 * and drained with getSchePattern. A get returns a copy of every record queued for the group and
 * removes exactly those records from the queue, so they are not handed out a second time. Callers
 * must pass group numbers from 1 to 50, because array slot 0 is never given a Vector.
 */
package belvinor.openduet.control.works;

import java.util.Enumeration;
import java.util.Vector;

import belvinor.openduet.database.PatternRecord;

/**
 * スケジュール制御用データ保持クラス
 */
public class WorkScheduleControl {

    private static final int GROUP_MIN = 1;     /*-グループ番号最小値*/
    private static final int GROUP_MAX = 50;    /*-グループ番号最大値*/

    /*-スケジュール制御用テーブル*/
    private Vector[] SchePatternList  = new Vector[GROUP_MAX + 1];


    /**
     *
     *
     * コンストラクタ
     * (スケジュール制御用パターンを設定する)
     *
     */
    public WorkScheduleControl(){

        for(int group = GROUP_MIN; group <= GROUP_MAX; group++){
            // Each group starts with an empty Vector that grows one element at a time.
            this.SchePatternList[group] = new Vector(0, 1);
        }  
    }


    /**
     *
     *
     * グループデータを初期化する
     *
     */
    public void initGroupData(int group){
        this.SchePatternList[group].removeAllElements();
    }


    /**
     *
     *
     * グループのスケジュールレコードを追加する
     *
     */
    public void addRecord(int group, PatternRecord record){
        this.SchePatternList[group].addElement(record);
    }


    /**
     *
     *
     * スケジュール制御用パターンを対象のグループで取得する
     *
     */
    public Vector getSchePattern(int group)
    {
		// Returns null when the group has no queued records, never an empty Vector.
		Vector pattern = pickSchePattern(group);

        // nullの場合は、nullを返す。
        if(pattern == null){
            return null;
        }

        return pattern;
    }


    /**
     *
     *
     * スケジュール制御用パターンを対象のグループで取得する
     * (一度取得した同じデータは後で取得しないようにする為の処理を実装する)
     *
     */
    private Vector pickSchePattern(final int group){

        // 指定されたグループのスケジュールレコードパターンを取得する
        Vector pattern = (Vector)this.SchePatternList[group].clone();

        // 取得したスケジュールレコードが取得できない場合は、nullを返す。
        if(pattern.isEmpty()){
            // Returning here skips the removal step, so an empty queue stays untouched.
            return null;
        }

        // 取得したレコードは存在するので、戻り値のパターンを削除する。
        this.removeSchePattern(group, pattern);

        return pattern;
    }


    /**
     *
     *
     * 指定されたグループのパターンを削除する。
     *
     */
    private void removeSchePattern(final int group, final Vector pattern){

        // Removes one match per copied element, found with equals. A record added twice appears
        // twice in the copy, so both entries are removed.
        Enumeration enum1 = pattern.elements();
        while(enum1.hasMoreElements()){
            PatternRecord record = (PatternRecord)enum1.nextElement();
            this.SchePatternList[group].removeElement(record);
        }

        return;
    }
}
