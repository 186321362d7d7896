package belvinor.openduet.database;

import java.io.ByteArrayInputStream;

/**
 * インターロックインデックスを保持します。
 */
public class InterlockIndexRecord{
    /** インターロックインデックスレコード */
    public static final String INTERLOCK_INDEX_RECOED = "InterlockIndexRecord";
    /** インターロックのインデックス */
    public static final String INDEX = "Index";
    public static final String MODE = "Mode";
    // モードは、0 = DISABLE, 1 = ENABLE にて作成
    private static final String MODE_ENABLE = "ENABLE";
    public static final String MODE_DISABLE = "DISABLE";
    private static final int MODE_ENABLE_I = 0x01;
    public static final int MODE_DISABLE_I = 0x00;
    // データ用
    private int Index;
    private int Mode;

    /**
     * インターロックインデックス コンストラクタ
     * @param Index_i int インデックス
     * @param Mode_i int モード(0 or 1)
     */
    public InterlockIndexRecord(final int Index_i, final int Mode_i){
        this.Index = Index_i;
        this.Mode = Mode_i;
    }

    /**
     * インデックスを取得します。
     * @return int インデックス
     */
    public int getIndex(){
        return (this.Index);
    }
    /**
     * 有効 / 無効(0 or 1)を取得します。
     * @return int 有効 / 無効(0 or 1)
     */
    public int getMode_i(){
        return (this.Mode);
    }
    /**
     * 有効 / 無効(ENABLE or DISABLE)を取得します。
     * @return String 有効 / 無効(ENABLE or DISABLE)
     */
    public String getMode(){
        // Only exactly 1 means ENABLE; every other value, including out-of-range ones, is shown as
        // DISABLE.
        if(this.Mode == MODE_ENABLE_I){
            return (MODE_ENABLE);
        }else{
            return (MODE_DISABLE);
        }
    }
    
    /**
     * Mode項目のチェックを行います。 正常の場合は引数文字列をInteger型に変換したものを返します。値が設定値に当てはまら
     * ない場合はnullを返します。
     * 
     * @param value_s
     * @return Integer
     */
    public static Integer checkMode(String value_s){
        Integer rtnInt = null;
        
        // The match is exact and case-sensitive; null or any other text gives null.
        if(MODE_ENABLE.equals(value_s)){
            rtnInt = new Integer(MODE_ENABLE_I);
        }else if(MODE_DISABLE.equals(value_s)){
            rtnInt = new Integer(MODE_DISABLE_I);
        }
        
        return rtnInt;
    }

    /**
     * 保存用のデータ(Binary部分)からインターロックインデックスを返します。
     * 
     * @param in_ais
     *            データを読み出す入力ストリーム
     * @return InterlockIndexRecord インターロックインデックス
     */
    public static InterlockIndexRecord getInterlockIndexRecord(final ByteArrayInputStream in_ais){
        try{
            // 区切り文字のチェック
            int mark_i = in_ais.read();
            // Each record starts with a 0x00 separator, followed by a two-byte big-endian index
            // and one mode byte.
            if(mark_i != 0x00){
                return (null); // 成功ではない
            }
            // インデックス,モード
            byte[] value_ba = new byte[3];
            if(in_ais.read(value_ba, 0, value_ba.length) != value_ba.length){
                return (null); // 失敗
            }
            // The masks keep the index unsigned, from 0 to 65535; for example, bytes {0x01, 0x00}
            // give 256.
            int index_i = 0 | ((((int)value_ba[0]) << 8) & 0x0000ff00)
                    | ((((int)value_ba[1]) << 0) & 0x000000ff);
            int mode_i = value_ba[2] & 0x000000FF;
            InterlockIndexRecord record = new InterlockIndexRecord(index_i, mode_i);
            return (record);
        }catch(RuntimeException e){
        }
        return (null);
    }

    /**
     * 保存用のデータ(Binary部分)を返します。
     * 
     * @return byte[] 保存用Binaryデータ
     */
    public byte[] getStorageStyle(){
        byte[] data_ba = new byte[4];
        data_ba[0] = 0x00; // 区切り文字
        // Only the low 16 bits of Index are stored, so larger values do not survive a write and
        // read.
        data_ba[1] = (byte)((this.Index & 0x0000ff00) >>> 8);
        data_ba[2] = (byte)((this.Index & 0x000000ff) >>> 0);
        // Only the low byte of Mode is kept, and reading masks it back to the range 0 to 255.
        data_ba[3] = (byte)this.Mode;
        return (data_ba);
    }

    /**
     * インターロックインデックス属性を取得します。
     * 
     * @return AttrRecord インターロックインデックス属性
     */
    public AttrRecord getAttrRecord(){
        return (getAttrRecord(this.Index, getMode()));
    }

    /**
     * インターロックインデックス属性を取得します。
     * 
     * @return AttrRecord インターロックインデックス属性
     */
    private static AttrRecord getAttrRecord(int index, String mode){
        AttrRecord record = new AttrRecord();
        record.addElement(new Attr(INDEX, Integer.toString(index)));
        record.addElement(new Attr(MODE, mode));
        return (record);
    }
    /**
     * インターロックインデックス属性を取得します。 (モードはDISABLE)
     * 
     * @return AttrRecord インターロックインデックス属性
     */
    public static AttrRecord getAttrRecord(int index){
       return ( getAttrRecord(index,MODE_DISABLE)); 
    }
}
