package belvinor.openduet.database;

/** 収集情報
**/
public class AccountSmpData
{
    /* DATA */
    private int SaveValue;
    private int ThermoTime;
    private int FanTime;
    private int SubHeater;
    
    /*************************************************************************
    *   Constructor
    *!!
    *!! input:
    *!!  int   saveValue  - 使用量(10Wh)
    *!!  int   thermoTime - IEｾﾝｻｰ2ｻｰﾓ1動作時間(秒)
    *!!  int   fanTime    - 送風機動作時間(秒)
    *!!  int   subHeater  - 補助ｸﾞﾘｯﾄﾍｰﾀｰ使用量(10Wh)
    **/
    public AccountSmpData(int saveValue,
                          int thermoTime,
                          int fanTime,
                          int subHeater)
    {
        // SaveValue and SubHeater are in units of 10 Wh; ThermoTime and FanTime are in seconds.
        SaveValue = saveValue;      /* 使用量    */
        ThermoTime = thermoTime;    /* IEｾﾝｻｰ2ｻｰﾓ1動作時間  */
        FanTime = fanTime;          /* 送風機動作時間   */
        SubHeater = subHeater;      /* 補助ｸﾞﾘｯﾄﾍｰﾀｰ使用量 */
    }

    /*************************************************************************
    *   使用量取得
    *!!
    *!! input:
    *!!  なし
    *!!
    *!! output:
    *!!  int   使用量(10Wh)
    **/
    public int getSaveValue()
    {
        return (SaveValue);
    }

    /*************************************************************************
    *   IEｾﾝｻｰ2ｻｰﾓ1動作時間取得
    *!!
    *!! input:
    *!!  なし
    *!!
    *!! output:
    *!!  int   IEｾﾝｻｰ2ｻｰﾓ1動作時間(秒)
    **/
    public int getThermoTime()
    {
        return (ThermoTime);
    }

    /*************************************************************************
    *   送風機動作時間取得
    *!!
    *!! input:
    *!!  なし
    *!!
    *!! output:
    *!!  int   送風機動作時間(秒)
    **/
    public int getFanTime()
    {
        return (FanTime);
    }

    /*************************************************************************
    *   補助ｸﾞﾘｯﾄﾍｰﾀｰ使用量取得
    *!!
    *!! input:
    *!!  なし
    *!!
    *!! output:
    *!!  int   補助ｸﾞﾘｯﾄﾍｰﾀｰ使用量(10Wh)
    **/
    public int getSubHeater()
    {
        return (SubHeater);
    }
}
