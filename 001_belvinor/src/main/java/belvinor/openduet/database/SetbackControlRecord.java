/*
 * Holds one group's setback temperatures: an upper and a lower value, each split into a whole part
 * and a tenths digit of 0 or 5, with 127 marking an unset value. `checkTemp` turns request text
 * into these parts. Records convert to and from a 6-byte storage form and into an `AttrRecord` for
 * replies.
 */
package belvinor.openduet.database;

import java.io.ByteArrayInputStream;
import java.io.Serializable;

public class SetbackControlRecord implements Serializable {
  
  /** レコード名 */
  public static final String SETBACK_CONTROL_RECORD = "SetbackControlRecord";//設定把握レコード
  /** グループ */
  public static final String GROUP    = "Group";//設定把握レコード
  /** 温度高値(Up) */
  public static final String TOP_TEMP = "TopTemp";//設定把握レコード
  /** 温度低値(Down) */
  public static final String BOTTOM_TEMP = "BottomTemp";//設定把握レコード
  
  /** 温度の最小値 */
  private static final double TEMP_MIN = 4.5;//設定パラメータ
  /** 温度の最大値 */
  private static final double TEMP_MAX = 35;//設定パラメータ
  
  /** 未設定を表す値 */
  public static final int TEMP_NON = 127; //設定値
  private static final String TEMP_NON_S = "";
  
  /** グループ (Integer型)*/
  private int Group;
  /** 高めの温度　－　整数値 (Integer型)*/
  private int TopTemp;
  /** 高めの温度　－　小数点 (Integer型)*/
  private int TopTempDecimal;
  /** 低めの温度　－　整数値 (Integer型)*/
  private int BottomTemp;
  /** 低めの温度　－　小数点 (Integer型)*/
  private int BottomTempDecimal;
  
  /**
   *  コンストラクタ
   */
  public SetbackControlRecord(int group,int[] topTemp,int[] bottomTemp){
    Group = group;
    TopTemp = topTemp[0];
    TopTempDecimal = topTemp[1];
    BottomTemp = bottomTemp[0];
    BottomTempDecimal = bottomTemp[1];
  }
  
  /** グループ（Integer型） */
  public int getGroup(){ return Group;}
  
  /** 高めの温度　－　整数値（Integer型） */
  public int getTopTemp(){ return TopTemp;}
  /** 高めの温度　－　小数点（Integer型） */
  public int getTopTempDecimal(){ return TopTempDecimal;}
  
  /** 低めの温度　－　整数値（Integer型） */
  public int getBottomTemp(){ return BottomTemp;}
  /** 低めの温度　－　小数点（Integer型） */
  public int getBottomTempDecimal(){ return BottomTempDecimal;}
  
  /** ワンチェック 温度値
   * @return int配列 (0 更新温度, 1 更新小数点)
   * @return null 異常値
   */
  public static final int[] checkTemp(String value){
    
    int temp = 0;
    int decimal = 0;
    
    try {
      // An empty string means unset, so it becomes the 127 marker with a zero decimal.
      if(TEMP_NON_S.equals(value)) return new int[]{TEMP_NON,0};
      
      // Writing the range check with a negation also rejects NaN, which fails both comparisons.
      double temper = Double.valueOf(value).doubleValue();
      
      /* 範囲チェック */
      if(!(temper>=TEMP_MIN)||
         !(temper<=TEMP_MAX)) return null;
      
      /* 小数点解析 */
      int i = value.indexOf(".");
      
      // Without a point, the text must also parse as an int. For example, "20" gives [20,0], while
      // a form that Double accepts but `parseInt` does not, such as "20e0", throws and gives null.
      if(i<0){//小数点が入っていない
      
        temp = Integer.parseInt(value);
        
      } else {
        if(i!=0){ //先頭が小数点の場合、整数部は0のまま
          temp = Integer.parseInt(value.substring(0,i));
        }
        String sdc = "";
        String err = "";
        try {//桁が足りない場合の例外は無視する
          // For example, "22.5" gives whole part 22 and tenths digit 5, so the result is [22,5].
          // "22.50" passes because the extra digits "0" parse to 0, "22.25" fails on the digit 2,
          // and "22." gives [22,0].
          sdc = value.substring(i+1,i+2);
          err = value.substring(i+2);
        } catch(RuntimeException e){ }
        if(sdc.length()!=0){//小数第1位は0か5のみ
          decimal = Integer.parseInt(sdc);
          if(decimal!=0&&decimal!=5) return null;
        }
        if(err.length()!=0){
          int errInt = Integer.parseInt(err); //0はあり
          if(errInt!=0) return null;
        }
      }
      
    } catch(RuntimeException e){
      return null;
    }
    
    return new int[]{temp,decimal};
  }
  
  /**
   * @return SetbackControlRecord
   * @return null (エラーの場合)
   */
  public static SetbackControlRecord getSetbackControlRecord(ByteArrayInputStream stream){
    
    try {
      
      /* コントロールコード */
      int ctl = stream.read();
      // Every record starts with a zero control byte. End of stream reads as -1, which also
      // returns null.
      if(ctl!=0) return null;
      
      /* 読み込み */
      byte[] buf = new byte[5];
      // A record with fewer than 5 remaining bytes counts as truncated.
      if(stream.read(buf,0,buf.length)!=buf.length) return null;
      
      /* ここで値に変換 */
      
      int group     = buf[0]&0xFF;
      // The `0xFF` mask reads each byte as 0..255, so the unset marker 127 and values up to 35
      // come back unchanged.
      int topTemp   = buf[1]&0xFF;
      int topDe     = buf[2]&0xFF;
      int bottomTemp= buf[3]&0xFF;
      int bottomDe  = buf[4]&0xFF;
      
      /* ここで読み込んだ値を整理してコンストラクタへ渡す */
      
      int[] topTp = new int[]{ topTemp, topDe };
      int[] bottomTp = new int[]{ bottomTemp, bottomDe };
      
      return new SetbackControlRecord(group,topTp,bottomTp);
      
    } catch(RuntimeException e){
      return null;
    }
    
  }
  
  /** 保持形式へ書き出し */
  public byte[] getStorageStyle(){
    byte[] buf = new byte[6];
    
    buf[0] = 0; //コントロールコード
    // The cast keeps the low 8 bits. Groups 1..50, temperatures 4..35 and the marker 127 all fit.
    buf[1] = (byte)Group;
    buf[2] = (byte)TopTemp;
    buf[3] = (byte)TopTempDecimal;
    buf[4] = (byte)BottomTemp;
    buf[5] = (byte)BottomTempDecimal;
    
    return buf;
  }
  
  /** AttrRecordへ書き出し */
  public AttrRecord getAttrRecord(){
    AttrRecord rec = new AttrRecord();
    rec.addElement(new Attr(GROUP,Integer.toString(Group)));
    /* 重要：小数点は値がある場合のみ */
    String topTp = "";
    // An unset value is written as an empty string, which `checkTemp` maps back to the unset
    // marker.
    if(TopTemp!=TEMP_NON){
      if(TopTempDecimal!=0){
        // The decimal is written only when it is non-zero. For example, 22 and 5 give "22.5",
        // while 22 and 0 give "22".
        topTp = Integer.toString(TopTemp)+"."+Integer.toString(TopTempDecimal);
      } else {
        topTp = Integer.toString(TopTemp);
      }
    }
    rec.addElement(new Attr(TOP_TEMP,topTp));
    /* 重要：小数点は値がある場合のみ */
    String bottomTp = "";
    if(BottomTemp!=TEMP_NON){
      if(BottomTempDecimal!=0){
        bottomTp = Integer.toString(BottomTemp)+"."+Integer.toString(BottomTempDecimal);
      } else {
        bottomTp = Integer.toString(BottomTemp);
      }
    }
    rec.addElement(new Attr(BOTTOM_TEMP,bottomTp));
    return rec;
  }

}
