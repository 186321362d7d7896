/*
 * Reads and writes a priority level as a two-byte binary record: a 0x00 separator followed by one
 * level byte. getStorageStyle builds that pair, and getIncidentSendRecord reads it back from a
 * stream, returning null when the separator or the level byte is missing. The members are all
 * static, and the private constructor blocks instances.
 */
package belvinor.openduet.database;

import java.io.ByteArrayInputStream;

/**
 * 異常送信の優先順位設定を扱います。
 */
public class IncidentSendRecord {
    /** 異常送信設定 */
    public static final String INCIDENT_SEND_RECORD = "IncidentSendRecord";
    /** 優先順位(数値)の数 */
    public static final int PRIORITY_LEVEL_NUM = 4;
    /** 優先順位 */
    public static final String PRIORITY_LEVEL = "PriorityLevel";

    /**
     * コンストラクタ
     * 当クラスのインスタンスを生成できないようにプライベートとする。
     */
    private IncidentSendRecord(){
    }

    /**
     * 保存用のデータ(Binary部分)から優先順位(Integer)を返します。
     * @param in_ais データを読み出す入力ストリーム
     * @return Integer 優先順位(読み出しに失敗した場合はnull)
     */
    public static Integer getIncidentSendRecord(final ByteArrayInputStream in_ais){
        try{
            // 区切り文字のチェック
            int mark_i = in_ais.read();
                // read() returns -1 at the end of the stream, so an empty stream also fails here.
                if(mark_i != 0x00){
                    return (null);      // 成功ではない
                }
            // 優先順位
            byte[] value_ba = new byte[1];
                // A stream with only the separator left returns -1 or fewer bytes, so the read is
                // treated as failed.
                if(in_ais.read(value_ba, 0, value_ba.length) != value_ba.length){
                    return (null);      // 失敗
                }
            byte level_b = value_ba[0];
            // The Integer is built from a signed byte, so stored values 0 to 127 read back
            // unchanged.
            Integer rtn_i = new Integer(level_b);
            return (rtn_i);
        }catch(RuntimeException e){
        }
        return (null);
    }

    /**
     * 保存用のデータ(Binary部分)を返します。
     * @param value_i 優先順位
     * @return byte[] 保存用Binaryデータ
     */
    public static byte[] getStorageStyle(final int value_i){
        byte[] data_ba = null;
            data_ba = new byte[2];
                data_ba[0] = 0x00;      // 区切り文字
                // Only the low 8 bits of value_i are kept.
                data_ba[1] = (byte)(value_i);   // 優先順位
        return (data_ba);
    }

}
