/*
 * Records elapsed milliseconds of repeated start/stop pairs in a fixed-size ring buffer and
 * formats them as a lap report. start advances a shared slot index and stamps the clock, stop
 * writes the elapsed time into that slot, and getTimeInfo walks the slots oldest first, printing
 * each padded lap and then min, max and integer average. A slot holding -1 has not been written
 * since clear.
 */
package jp.co.belvinor.layoutimageupload.util;

/**
 * 処理にかかった時間を計測するためのclass.
 */
public final class LapTime {

    /** 桁計算の基数. */
    private static final int DEC = 10;
    /** 数値表示の桁数. */
    private static final int KETA = 5;

    /**
     * 記録用配列.
     */
    private final long[] lapTime;

    /** 最終記録時間. */
    private long lastTime;
    /** カウンター. */
    private int counter;

    /**
     * コンストラクタ.
     *
     * @param size 記録可能回数
     */
    public LapTime(final int size) {
        // Size must be at least 1; with 0, start and stop index an empty array.
        this.lapTime = new long[size];
        // clear leaves counter on the last slot so that the first start wraps to slot 0.
        clear();
    }

    /**
     * 計測開始.
     */
    public void start() {
        this.counter++;
        // Wraps the ring: with size 3 the index runs 0, 1, 2, 0, so the fourth lap overwrites the
        // first.
        if (this.counter >= this.lapTime.length) {
            this.counter = 0;
        }
        this.lastTime = System.currentTimeMillis();
    }

    /**
     * 計測終了.
     */
    public void stop() {
        // Time since the latest start; calling stop again without start overwrites the same slot.
        this.lapTime[this.counter] = System.currentTimeMillis() - this.lastTime;
    }

    /**
     * 最後に計測した時間の取得.
     *
     * @return 時間(ms)
     */
    public long getLastTime() {
        // Gives -1 while no stop has written the current slot since clear.
        return this.lapTime[this.counter];
    }

    /**
     * 記録の初期化.
     */
    public void clear() {
        for (int i = 0; i < this.lapTime.length; i++) {
            this.lapTime[i] = -1;
        }
        this.counter = this.lapTime.length - 1;
        this.lastTime = 0;
    }

    /**
     * 記録された時間の取得.
     *
     * @return 時間表示文字列
     */
    public String getTimeInfo() {
        // 実行時間の合計
        long total = 0;
        // 実行時間の最小
        long min = Long.MAX_VALUE;
        // 実行時間の最大
        long max = 0;
        // 計測回数
        int times = 0;

        // 1つ後のインデックス(最新の位置+1、最後に達したら頭に戻る。)
        int index = this.counter + 1;

        StringBuffer text = new StringBuffer();
        // Slot 0 is the first written after clear, so -1 there means no lap exists and an empty
        // string is returned.
        if (this.lapTime[0] < 0) {
            return text.toString();
        }
        // A written slot after counter means the ring has wrapped, so those older entries come
        // first; with size 3 after four laps, counter is 0 and slots 1, 2, then 0 are listed.
        if (index < this.lapTime.length && this.lapTime[index] >= 0) {
            // まずは最新の位置以降にデータがあるか
            for (int i = index; i < this.lapTime.length; i++) {
                // minの計算
                if (this.lapTime[i] < min) {
                    min = this.lapTime[i];
                }
                // maxの計算
                if (this.lapTime[i] > max) {
                    max = this.lapTime[i];
                }
                // 合算
                total += this.lapTime[i];
                // 回数のカウント
                times++;

                appendLAP(text, times, this.lapTime[i]);
            }
        }
        for (int i = 0; i <= this.counter; i++) {
            // minの計算
            if (this.lapTime[i] < min) {
                min = this.lapTime[i];
            }
            // maxの計算
            if (this.lapTime[i] > max) {
                max = this.lapTime[i];
            }
            // 合算
            total += this.lapTime[i];
            // 回数のカウント
            times++;

            appendLAP(text, times, this.lapTime[i]);
        }
        text.append("--------------------\n");
        text.append(" min\t : ").append(min).append(" ms\n");
        text.append(" max\t : ").append(max).append(" ms\n");
        if (times != 0) {
            // Integer division truncates: laps of 10 and 11 ms give 21 / 2 = 10.
            text.append(" avg\t : ").append(total / times);
            text.append(" ms\n");
        }
        return text.toString();
    }

    /**
     * 数値整形してStringBufferへ追記.
     *
     * @param text 使用するStringBuffer
     * @param cnt  LAP回数
     * @param time 時間
     */
    private static void appendLAP(final StringBuffer text, final int cnt, final long time) {
        // Produces lines such as "[00003] LAP :    42 ms".
        text.append('[');
        formatNumber(text, cnt, '0');
        text.append(']');
        text.append(" LAP : ");
        formatNumber(text, time, ' ');
        text.append(" ms\n");

    }

    /**
     * 数値をStringBufferへappendする際に、一定の桁数となるようにする.
     *
     * @param text 追記先のStringBuffer
     * @param val  追記する値
     * @param prev 本文が桁数に満たない場合に前置される文字
     */
    private static void formatNumber(final StringBuffer text, final long val, final char prev) {
        int max = DEC;
        // Adds one pad character for each bound 10, 100, 1000 and 10000 that val is below, so 42
        // becomes "00042"; values of 10000 or more get no padding.
        for (int i = 1; i < KETA; i++) {
            if (val < max) {
                text.append(prev);
            }
            max *= DEC;
        }
        text.append(val);
    }
}
