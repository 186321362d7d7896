/*
 * Merges two alarm readings into one and turns a reading back into a byte. Either or both inputs
 * may be null. Sentinel states are kept only when both inputs share them, and otherwise the 0/1
 * values decide through sumAlarm.
 */
package belvinor.openduet.database.cht;

/**
 * CHTAlarmUtilクラス.<br>
 * <br>
 * 本クラスは、CHTバージョンでの警報を扱うクラスです.<br>
 * 
 */
class CHTAlarmUtil
{
    /**
     * コンストラクタ.<br>
     */
    private CHTAlarmUtil()
    {
    }
    
    /**
     * 警報の和を求める.
     * @param alarm1 警報1
     * @param alarm2 警報2
     * @return 警報1と警報2の和（片方がnullの場合はもう片方、両方nullの場合はnull）
     */
    protected static CHTData sum(CHTData alarm1, CHTData alarm2)
    {
        if (alarm1 == null && alarm2 == null)
        {
            return null;
        }
        
        if (alarm1 == null)
        {
            return alarm2;
        }
        
        if (alarm2 == null)
        {
            return alarm1;
        }
 
        // A sentinel is kept only if both sides carry it. A connection error (data 255) combined
        // with 0 goes to sumAlarm and gives 0.
        if (alarm1.isConnectionError() && alarm2.isConnectionError())
        {
            return new CHTData((byte)-1);
        }
        if (alarm1.isInvalidValue() && alarm2.isInvalidValue())
        {
            return new CHTData((byte)-2);
        }
        // Both flagged and plain values are passed on. With 1 and an invalid 254 the result is 1.
        // A connection error paired with an invalid value matches neither 1 nor 0, so it falls
        // through to the invalid result -2.
        Integer retint = sumAlarm(alarm1.getData(), alarm2.getData());
        if (retint != null)
        {
            return new CHTData(retint.byteValue());
        }
        return new CHTData((byte)-2);
    }

    /**
     * 警報の和を求める.
     * いずれかが警報あり(1)で警報あり。それ以外でいずれかが警報なし(0)で警報なし
     * @param alarm1 警報1
     * @param alarm2 警報2
     * @return 警報あり:1、警報なし:0、どちらでもない場合はnull
     */
    private static Integer sumAlarm(int alarm1, int alarm2)
    {
        if (alarm1 == 1 || alarm2 == 1)
        {
            return new Integer(1);
        }
        if (alarm1 == 0 || alarm2 == 0)
        {
            return new Integer(0);
        }

        return null;
    }
    
    /**
     * CHTData -> byte のデータ変換.
     * @param data CHTData
     * @return byte値。CHTData無しの場合は-2(異常値)
     */
    protected static byte changeByte(CHTData data)
    {
        if (data != null)
        {
            // The cast keeps the low byte, so a data value of 255 returns -1 and 254 returns -2,
            // and the connection and invalid sentinels survive.
            return (byte)data.getData();
        }
        else
        {
            return -2;
        }
    }
}
