package belvinor.openduet.control.works;

/**
 * ワーククラス
 * ステータスXインタフェース
 */
public interface WorkStatusX {

    /**
     *
     *
     * シフト状態を取得する
     *
     */
    public abstract boolean isShift();


    /**
     *
     *
     * DRIVE(退避)を取得する
     *
     */
    public abstract Integer getOrgDrive();


    /**
     *
     *
     * モード(退避)を取得する
     * (DC3サイドの値で取得する)
     *
     */
    public abstract Integer getOrgMode();


    /**
     *
     *
     * 設定温度(退避)を取得する
     *
     */
    public abstract Integer getOrgSetTemp();


    /**
     *
     *
     * 退避した24H換気の状態を取得する
     *
     */
    public abstract Integer getOrgVent24h();


    /**
     *
     *
     * 省エネセットバック状態を取得する
     *
     */
    public abstract Integer getAgSetbackSt();



    /**
     * 制御内容を取得する。
     */
    public int getControlContents();
    
}
