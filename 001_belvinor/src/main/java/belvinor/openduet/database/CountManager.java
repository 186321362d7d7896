/*
 * Keeps a per-minute counter and persists it to a backup file. resumeCount restores the counter
 * from a 4-byte big-endian file value and adds one. mainControl reads the current and previous
 * times from the timer manager and adds one for each minute change or time change. The value is
 * written back whenever the year, month, day or hour differs from the previous reading.
 */
package belvinor.openduet.database;

import java.util.Calendar;

import belvinor.openduet.communication.XmlDeliverer;
import belvinor.openduet.system.FileReadAccess;
import belvinor.openduet.system.FileWriteAccess;

/**
 * 計測カウントを管理し、ファイルにバックアップする
 */
public class CountManager {
    public CountManager(XmlDeliverer xmlManager) {
        Manager = xmlManager;
    }

    /*
     * 復帰管理（バックアップファイルからの読み込み）
     */
    public void resumeCount() {
        resumeCountEM();
    }

    private void resumeCountEM() {
        try {
            // ファイル取得
            FileReadAccess InsFileReadAccess = new FileReadAccess(BACKUP_DIR, SFN_COUNT_EM);
            Manager.InsFileManager.getRequest(InsFileReadAccess);
            byte[] InsByteArray = InsFileReadAccess.getData();

            // A file shorter than 4 bytes throws ArrayIndexOutOfBoundsException and falls into the
            // catch, resetting the count to 0. For example, bytes 00 00 01 00 restore 256, which
            // incCountEM makes 257.
            if (null != InsByteArray) {
                // FFFFFFFF（負値）を読み取った場合は incCountEM で 0 に戻る
                CountEM = changeInt(InsByteArray[0],
                                    InsByteArray[1],
                                    InsByteArray[2],
                                    InsByteArray[3]
                                    );

                incCountEM();
            }
            else {
                // ファイルなし
                CountEM = 0;
            }
        }
        catch (RuntimeException InsRE) {
            CountEM = 0; // ファイルは壊れている
        }
    }

    // EMバックアップ
    private void backupCountEM() {
        // The value is written big-endian by changeByte4Array so that changeInt reads it back
        // unchanged.
        byte[] InsByteArray = changeByte4Array(CountEM);

        // ファイル設定
        FileWriteAccess InsFileWriteAccess = new FileWriteAccess(BACKUP_DIR, SFN_COUNT_EM, InsByteArray);
        Manager.InsFileManager.setRequest(InsFileWriteAccess);
    }

    private static int changeInt(byte b1, byte b2, byte b3, byte b4) {
        // Each byte is shifted into place and masked, because a Java byte is signed and would
        // otherwise spread 1 bits into the higher bytes. For example, 0x80 in b4 alone gives
        // 0x00000080, not -128.
        return b1 << 24 & 0xff000000 | b2 << 16 & 0x00ff0000 |
               b3 << 8  & 0x0000ff00 | b4 << 0  & 0x000000ff;
    }

    public static byte[] changeByte4Array(int i) {
        byte[] InsByteArray = new byte[4];
        InsByteArray[0] = (byte)((i & 0xff000000) >>> 24);
        InsByteArray[1] = (byte)((i & 0x00ff0000) >>> 16);
        InsByteArray[2] = (byte)((i & 0x0000ff00) >>>  8);
        InsByteArray[3] = (byte)((i & 0x000000ff) >>>  0);
        return InsByteArray;
    }

    // 集計メイン制御
    public void mainControl() {
        /*
         * 計測
         */
        Calendar InsCalendarNow = Manager.InsTimerManager.getCalendarNow();
        Calendar InsCalendarPrev = Manager.InsTimerManager.getCalendarPrev();

        int nowYear = InsCalendarNow.get(Calendar.YEAR);
        int nowMonth = InsCalendarNow.get(Calendar.MONTH) + 1; // 1月が0のカレンダー対策
        int nowDay = InsCalendarNow.get(Calendar.DAY_OF_MONTH);

        int nowHour = InsCalendarNow.get(Calendar.HOUR_OF_DAY);
        int nowMinute = InsCalendarNow.get(Calendar.MINUTE);

        // The previous fields are compared with the current ones below. The backup condition uses
        // only year, month, day and hour, so it fires once per hour change and stores the count
        // already increased in this call.
        int prevYear = InsCalendarPrev.get(Calendar.YEAR);
        int prevMonth = InsCalendarPrev.get(Calendar.MONTH) + 1; // 1月が0のカレンダー対策
        int prevDay = InsCalendarPrev.get(Calendar.DAY_OF_MONTH);

        int prevHour = InsCalendarPrev.get(Calendar.HOUR_OF_DAY);
        int prevMinute = InsCalendarPrev.get(Calendar.MINUTE);

        // A time change counts as one step even when the minute did not change. Otherwise only a
        // different minute field counts, so two readings within the same minute add nothing.
        if (Manager.InsTimerManager.isTimeChange()) {
            // 時刻変更時
            incCountEM(); // カウントを加算
        }
        else if (nowMinute != prevMinute) {
            // 分が変わったとき
            incCountEM(); // カウントを加算
        }

        /*
         * バックアップ（時が変わったとき）
         */
        if (nowYear != prevYear
            || nowMonth != prevMonth
            || nowDay != prevDay
            || nowHour != prevHour
            ) {
            // 現在のカウントを書き込む
            backupCountEM(); // EMカウントバックアップ
        }
    }

    /*
     * EMカウント
     */
    private void incCountEM() {
        CountEM = CountEM + 1;
        // Incrementing Integer.MAX_VALUE wraps to a negative number, which is reset to 0. The same
        // step turns a restored -1 (FFFFFFFF) into 0.
        if (0 > CountEM) CountEM = 0; // オーバーフロー
    }
    public int getCountEM() {
        return CountEM;
    }

    private XmlDeliverer Manager;

    private int CountEM;

    private static final String BACKUP_DIR = "/mnt_sd/iffs/log/";
    private static final String SFN_COUNT_EM = "Count_EM"; // EMCount（EM カウンター）
}
