/*
 * Holds the working state that the optimized-schedule calculation keeps between runs. It has
 * separate cooling (_C) and heating (_H) sets of contribution rates, reliability values, a timer
 * counter, time deltas and group indices. It also holds small history arrays that cover the
 * current step and four earlier steps. The class has no behaviour beyond its constructor, and
 * callers read and write the public fields directly. Double fields start at NO_RATE, the
 * temperature history slots, reqSetTemp and peakTemp start at NO_TEMP, and estmMode starts at
 * MODE_NON_I, so each starts at a marker value rather than a real reading.
 */
package belvinor.openduet.control.works;

/**
 * 最適スケジュール制御演算パラメータ
 * 最適スケジュール制御演算のために保持するデータ
 */
class WorkOptimizedData {

    /**
     * NEAR0 to NEAR4 index the history arrays, from the current step (0) to the oldest step (4).
     */
    static final public int NEAR0           = 0;        // 現在
    static final public int NEAR1           = 1;        // 1つ前
    static final public int NEAR2           = 2;        // 2つ前
    static final public int NEAR3           = 3;        // 3つ前
    static final public int NEAR4           = 4;        // 4つ前
    /**
     * NEAR_MAX is the last valid index, not a count. That is why the arrays are sized NEAR_MAX+1 =
     * 5 and the constructor loops with i <= NEAR_MAX.
     */
    static final public int NEAR_MAX        = 4;
 
    static final public int NOBODY          = 0;        // 不在
    /**
     * This marks an int temperature field that holds no reading, so a real temperature equal to
     * this value cannot be told apart from an empty slot.
     */
    static final public int NO_TEMP         = (0x7fff);        // 温度なし、駆動停止中
    /**
     * This is the initial value of every double rate, reliability and timer field, and marks a
     * value not yet computed.
     */
    static final public double NO_RATE          = Double.MIN_VALUE;

    static final public int MODE_HEAT_I     = 0;        // 暖房
    static final public int MODE_COOL_I     = 1;        // 冷房
    static final public int MODE_NON_I      = 8;        // 未設定

    //状態変化寄与率
    public double      Alpha0_base_C            = NO_RATE;              //状態変化寄与率(冷房)
    /**
     * The cooling block and the heating block below mirror each other field for field and differ
     * only by the _C and _H suffix.
     */
    public double      Alpha1_base_C            = NO_RATE;              //状態変化寄与率(冷房)
    public double      Alpha2_base_C            = NO_RATE;              //状態変化寄与率(冷房)
    //タイマカウンタ
    public double      Tup_C                    = NO_RATE;              //タイマカウンタ(冷房)
    //時間情報
    public int         dT_INIT_C                = 0;                    //時間変化量(冷房)
    public int         dT_OPON_C                = 0;                    //時間変化量(冷房)
    // 前回時刻 (<信頼度変化＋normal判定>に必要とするデータ)
    public double      Alpha_prv_C              = NO_RATE;              //前回状態変化寄与率(冷房)
    public double      Alpha_now_C              = NO_RATE;              //現在状態変化寄与率(冷房)
    public int         dTout_OPON_prv_C         = 0;                    //前回外気温度との時間
    public int         dTout_OPON_now_C         = 0;                    //現在外気温度との時間
    public int         dTout_INIT_now_C         = 0;                    //前回・現在外気温度変化
    public int         prevDif_C                = 0;                    //前回の外気・室内温度差(冷房)
    public int         typGrp_C                 = 0;                    //該当する状態変化量グループ(冷房)
    public int         typGrp_last_C            = 0;                    //該当する状態変化量グループ(冷房)
    //信頼度
    public double      Beta0_C                  = NO_RATE;              //信頼度(冷房)
    public double      Beta1_C                  = NO_RATE;              //信頼度(冷房)
    public double      Beta2_C                  = NO_RATE;              //信頼度(冷房)

    //状態変化寄与率
    public double      Alpha0_base_H            = NO_RATE;              //状態変化寄与率(暖房)
    public double      Alpha1_base_H            = NO_RATE;              //状態変化寄与率(暖房)
    public double      Alpha2_base_H            = NO_RATE;              //状態変化寄与率(暖房)
    //タイマカウンタ
    public double      Tup_H                    = NO_RATE;              //タイマカウンタ(暖房)
    //時間情報
    public int         dT_INIT_H                = 0;                    //時間変化量(暖房)
    public int         dT_OPON_H                = 0;                    //時間変化量(暖房)
    // 前回時刻 (<信頼度変化＋normal判定>に必要とするデータ)
    public double      Alpha_prv_H              = NO_RATE;              //前回状態変化寄与率(暖房)
    public double      Alpha_now_H              = NO_RATE;              //現在状態変化寄与率(暖房)
    public int         dTout_OPON_prv_H         = 0;                    //前回外気温度との時間
    public int         dTout_OPON_now_H         = 0;                    //現在外気温度との時間
    public int         dTout_INIT_now_H         = 0;                    //前回・現在外気温度変化
    public int         prevDif_H                = 0;                    //前回の外気・室内温度差(暖房)
    public int         typGrp_H                 = 0;                    //該当する状態変化量グループ(暖房)
    public int         typGrp_last_H            = 0;                    //該当する状態変化量グループ(暖房)
    //信頼度
    public double      Beta0_H                  = NO_RATE;              //信頼度(暖房)
    public double      Beta1_H                  = NO_RATE;              //信頼度(暖房)
    public double      Beta2_H                  = NO_RATE;              //信頼度(暖房)

    // その他データ
    public int         neighborGrp[]            = new int[NEAR_MAX+1];     //推定時に隣接位置で参照した状態変化量グループ
    public int         Tprv_INIT_C[]            = new int[NEAR_MAX+1];     //隣接時間ステップの使用室内初期温度
    public int         Tnow_INIT_C[]            = new int[NEAR_MAX+1];     //隣接時間ステップの現在室内初期温度
    public int         Tprv_INIT_H[]            = new int[NEAR_MAX+1];     //隣接時間ステップの使用室内初期温度
    public int         Tnow_INIT_H[]            = new int[NEAR_MAX+1];     //隣接時間ステップの現在室内初期温度
    public int         Tprv_OPON_C[]            = new int[NEAR_MAX+1];     //隣接時間ステップの運転開始時刻の使用室内温度
    public int         Tnow_OPON_C[]            = new int[NEAR_MAX+1];     //隣接時間ステップの運転開始時刻の現在室内温度
    public int         Tprv_OPON_H[]            = new int[NEAR_MAX+1];     //隣接時間ステップの運転開始時刻の使用室内温度
    public int         Tnow_OPON_H[]            = new int[NEAR_MAX+1];     //隣接時間ステップの運転開始時刻の現在室内温度


    /**
     * estmMode stays MODE_NON_I until a mode is recorded as running an optimized command.
     */
    public int       estmMode = MODE_NON_I;      //現在最適スケジュール指令を実行しているモード
    public int       reqSetTemp = NO_TEMP;       //指令された設定温度

    public int  peakTemp = NO_TEMP;  // siya.Ti  = 設定温度
    /**
     * peakTimeCt, anteiTimeCt and startOK have no initializer, so they start at the Java defaults
     * of 0 and false.
     */
    public int  peakTimeCt;         // siya.Tim = 運転開始からの時間カウント
    public int  anteiTimeCt;        // siya.Tikt= 安定時間の推定カウント
    public boolean startOK;

    /**
     * The int arrays are already all zero when allocated. The loop's real effect is to set every
     * slot of the eight temperature arrays to NO_TEMP, while neighborGrp stays 0.
     */
    public WorkOptimizedData(){
        int i;

        for (i=0 ; i<=NEAR_MAX; i++) {
            neighborGrp[i]     = 0;
            Tprv_INIT_C[i]      = NO_TEMP;
            Tnow_INIT_C[i]      = NO_TEMP;
            Tprv_INIT_H[i]      = NO_TEMP;
            Tnow_INIT_H[i]      = NO_TEMP;
            Tprv_OPON_C[i]      = NO_TEMP;
            Tnow_OPON_C[i]      = NO_TEMP;
            Tprv_OPON_H[i]      = NO_TEMP;
            Tnow_OPON_H[i]      = NO_TEMP;
        }
    }
}
