/*
 * Wraps a fixed 165-byte status record for one group and turns single bytes or byte pairs into
 * display strings or raw integers. Instances come only from the two getIns factories, which take
 * either a byte array or a 330-character hex string and copy the first 165 bytes into a private
 * buffer; toBulk turns that buffer back into hex. Callers read values through a per-item getter,
 * or through get, which maps an item name to that getter. Most getters look a byte up in parallel
 * int and String tables inherited from the implemented interfaces. setSchedule is the only method
 * that writes to the buffer.
 */
package belvinor.openduet.control;

/**
 * グループクラス
 * 
 */
public class MnetGroupBulk implements MnetGroupTb,MnetGroupValTb{

  /** グループ番号の最小値 */
  private static final int GROUP_MIN=1;
  /** グループ番号の最大値 */
  private static final int GROUP_MAX=50;

  /** １バイトのByte値からHex値文字列を生成する際の変換テーブル */
  private final static char[] HexChrTb={
    '0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'
  };

  /** デバイスデータバイト列の長さ */
  public static final int DATA_LEN=165;

  /** グループ番号 */
  private int Group;
  /** デバイスデータのバイト列 */
  private byte Data[];

  /**
   * コンストラクタ(byte配列）
   * @param group グループ番号
   * @param data group情報のbyte配列
   * @return 生成したグループクラス
   */
  public static MnetGroupBulk getIns(int group,byte data[]){
    // Group numbers outside 1..50 are refused with null rather than an exception, so callers must
    // null-check; group 0 or 51 yields null, while 1 and 50 pass.
    if((group<GROUP_MIN) || (GROUP_MAX<group)){
      return null;
    }
    // A null array is answered with null here, before the length check below could throw.
    if(data==null){
      return null;
    }
    // Arrays shorter than 165 bytes are refused because the constructor copies exactly 165 bytes;
    // longer arrays are accepted and everything past index 164 is dropped.
    if(data.length<DATA_LEN){
      return null;
    }
    // Byte 0 must hold exactly 1 for the record to be accepted; any other value, including 0,
    // gives null. The hex-string factory does not make this check.
    if(data[0]!=1){
      return null;
    }
    // Reached only after all four checks pass, so every instance built from a byte array has a
    // group in range and a leading byte of 1.
    return new MnetGroupBulk(group,data);
  }

  /**
   * コンストラクタ(Hex値文字列）
   * @param group グループ番号
   * @param data group情報のHex値文字列
   * @return 生成したグループクラス
   */
  public static MnetGroupBulk getIns(int group,String data){
    // Parses the text two characters per byte and relies on the catch below for every failure. A
    // null string, text shorter than 330 characters, or a pair that is not hex all end in a
    // RuntimeException and so in null. Unlike the byte-array factory, this path checks neither the
    // group range nor byte 0.
    try{
      // Sized to 165 so the private constructor can copy it without any further length check.
      byte wData[]=new byte[DATA_LEN];
      for(int i=0;i<DATA_LEN;i++){
        // Byte i comes from characters 2i and 2i+1; for i=3 that is characters 6 and 7. Characters
        // after position 329 are never read, so trailing text is ignored.
        String s=data.substring(i*2,i*2+2);
        String str=s;
        // Integer.parseInt with radix 16 accepts upper- and lower-case digits. "FF" gives 255, and
        // the mask and byte cast store it as -1, the bit pattern toBulk turns back into "FF".
        wData[i]=(byte)(Integer.parseInt(str,16)&0xff);
      }
      // The group number passes through unchecked here, so values outside 1..50 can reach the
      // object on this path.
      return new MnetGroupBulk(group,wData);
    }catch(RuntimeException ex){
      // Any runtime failure during parsing is reported to the caller only as a null result.
      return null;
    }
  }

  /**
   * コンストラクタ
   * @param group グループ番号
   * @param data group情報のbyte配列
   */
  private MnetGroupBulk(int group,byte data[]){
    // Stored as given; getGroup returns it unchanged.
    this.Group=group;
    // A fresh 165-byte buffer means later changes to the caller's array do not reach this object,
    // and setSchedule writes do not reach the caller's array.
    this.Data=new byte[DATA_LEN];
    // Copies indexes 0..164. Both factories make sure the source holds at least that many bytes; a
    // shorter source would make arraycopy throw.
    System.arraycopy(data,0,this.Data,0,DATA_LEN);
  }

  /**
   * グループ番号を取得する
   * @return グループ番号 
   */
  public int getGroup(){
    // Returns the number given to the factory; on the hex-string path it may lie outside 1..50.
    return this.Group;
  }


  /**
   * デバイスデータをHex値文字列にする
   * @return Hex値文字列のデバイスデータ
   */
  public String toBulk(){
    // Two characters per byte gives a 330-character result, the exact length the hex-string
    // factory reads.
    char ret[]=new char[DATA_LEN*2];
    for(int i=0;i<DATA_LEN;i++){
      // Masking with 0xff turns the signed byte into 0..255, so the shift below never produces a
      // negative table index.
      int b=this.Data[i]&0xff;
      // High nibble first, then low nibble, in upper case; a byte of 0x3C becomes "3C", in the
      // same character order the hex factory reads.
      ret[i*2  ]=HexChrTb[b>>>4];
      ret[i*2+1]=HexChrTb[b&0xf];
    }
    // Because getIns(int,String) reads this same layout, passing the result back with the same
    // group rebuilds an object holding identical bytes.
    return new String(ret);
  }

  /**
   * スケジュール動作からの切替処理<br>
   * @param schedule_s(off:スケジュールオフ/day:日間スケジュール/month:日間スケジュール/week:週間スケジュール)
   * @return true:schedule_sが不正でない場合/false:schedule_sが不正な場合
   */
  public boolean setSchedule(String schedule_s){
    // SCHEDULE_ALL_S and SCHEDULE_ALL_I are used as parallel tables: the name at index i selects
    // the code at index i, so SCHEDULE_ALL_I must be at least as long as SCHEDULE_ALL_S.
    for(int i=0;i<SCHEDULE_ALL_S.length;i++){
      // Names are compared with case-sensitive String.equals, and the first matching entry wins.
      if(!SCHEDULE_ALL_S[i].equals(schedule_s)){
        continue;
      }

      //スケジュール情報
      this.Data[ 21]=(byte)(SCHEDULE_ALL_I[i]&0xff);

      // The code has just been stored in byte 21, the byte getSchedule_i reads, so a later
      // getSchedule or toBulk shows the change; only the low eight bits of the table value are
      // kept.
      return true;
    }
    // An unknown name leaves the buffer untouched and reports false.
    return false;
  }


  /**
   * 複数項目の値文字列取得
   * @param item_s 項目名を格納する配列
   * @return 項目毎の値が入る配列
   */
  public String[] get(String[] item_s){
    // Returns an array the same length as item_s, slot for slot. The whole call returns null only
    // when a runtime exception escapes, for example when item_s itself is null.
    try{
      String[] data_s = new String[item_s.length];
      for(int i=0;i<item_s.length;i++){
        String item = item_s[i];
        // Each name goes through the single-item dispatcher, which returns null for a null,
        // unknown or undecodable name.
        String data = this.get(item);
        // Null names and null values are skipped, leaving that slot at its default null, so
        // callers cannot tell an unknown name from a known item whose byte matched no table entry.
        if(item == null || data == null){
          continue;
        }
        data_s[i] = data;
      }
      // For example, {"Drive","Nope"} gives a two-element array whose second slot is null.
      return data_s;
    }catch(RuntimeException ex){
      // The failure itself is swallowed; callers see only null.
      return null;
    }
  }


  /**
   * 項目の値文字列取得
   * @param item_s 項目名
   * @return 値文字列
   */
  public String get(String item_s){
    if(item_s == null){
      // A null name is answered with null before any of the equals comparisons below.
      return null;
    }

    /** 運転 */
    if("Drive".equals(item_s)){
      // Names are tested in order and the first equal one returns; the comparison is
      // case-sensitive. Each name leads to exactly one getter, though a few getters can be reached
      // by two names.
      return this.getDrive();
    }
    /** 運転モード */
    if("Mode".equals(item_s)){
      return this.getMode();
    }
    /** 設定温度 */
    if("SetTemp".equals(item_s)){
      return this.getSetTemp();
    }
    /** 吸い込み温度 */
    if("InletTemp".equals(item_s)){
      return this.getInletTemp();
    }
    /** 風向き */
    if("AirDirection".equals(item_s)){
      return this.getAirDirection();
    }
    /** 風量 */
    if("FanSpeed".equals(item_s)){
      return this.getFanSpeed();
    }
    /** リモコンスケジュール拘束 */
    if("RemoCon".equals(item_s)){
      return this.getRemoCon();
    }
    /** 運転欄の表示項目 */
    if("DriveItem".equals(item_s)){
      return this.getDriveItem();
    }
    /** 運転モード欄の表示項目 */
    if("ModeItem".equals(item_s)){
      return this.getModeItem();
    }
    /** 設定温度欄の表示項目 */
    if("SetTempItem".equals(item_s)){
      return this.getSetTempItem();
    }
    /** フィルター欄の表示項目 */
    if("FilterItem".equals(item_s)){
      return this.getFilterItem();
    }
    /** 換気 */
    if("Ventilation".equals(item_s)){
      return this.getVentilation();
    }
    /** スケジュール */
    if("Schedule".equals(item_s)){
      // "Schedule" reads byte 21, the byte setSchedule writes.
      return this.getSchedule();
    }
    /** フィルターサイン */
    if("FilterSign".equals(item_s)){
      return this.getFilterSign();
    }
    /** エラーサイン */
    if("ErrorSign".equals(item_s)){
      return this.getErrorSign();
    }
    /** 機種 */
    if("Model".equals(item_s)){
      return this.getModel();
    }
    /** IC種別 */
    if("IcKind".equals(item_s)){
      return this.getIcKind();
    }
    /** 自動モードSW */
    if("AutoModeSW".equals(item_s)){
      return this.getAutoModeSW();
    }
    /** ドライモードSW */
    if("DryModeSW".equals(item_s)){
      return this.getDryModeSW();
    }
    /** 風量調整SW */
    if("FanSpeedSW".equals(item_s)){
      return this.getFanSpeedSW();
    }
    /** 風向調整SW */
    if("AirDirectionSW".equals(item_s)){
      return this.getAirDirectionSW();
    }
    /** 上下左右スウィングSW */
    if("SwingSW".equals(item_s)){
      return this.getSwingSW();
    }
    /** 換気SW */
    if("VentilationSW".equals(item_s)){
      return this.getVentilationSW();
    }
    /** バイパス制御SW */
    if("BypassSW".equals(item_s)){
      return this.getBypassSW();
    }
    /** LCオートSW */
    if("LcAutoSW".equals(item_s)){
      return this.getLcAutoSW();
    }
    /** 熱回収制御SW */
    if("HeatRecoverySW".equals(item_s)){
      return this.getHeatRecoverySW();
    }
    /** 制御モードステータス */
    if("ModeStatus".equals(item_s)){
      return this.getModeStatus();
    }
    /** 中間温度制御SW */
    if("MidTempSW".equals(item_s)){
      return this.getMidTempSW();
    }
    /** COOL制御温度下限値(℃) */
    if("CoolMin".equals(item_s)
       || "TempLimitCool".equals(item_s)){
      // "TempLimitCool" is a second name that returns the same value as "CoolMin".
      return this.getCoolMin();
    }
    /** COOL制御温度上限値(℃) */
    if("CoolMax".equals(item_s)){
      return this.getCoolMax();
    }
    /** HEAT制御温度下限値(℃) */
    if("HeatMin".equals(item_s)){
      return this.getHeatMin();
    }
    /** HEAT制御温度上限値(℃) */
    if("HeatMax".equals(item_s)
      || "TempLimitHeat".equals(item_s)){
      // "TempLimitHeat" is a second name that returns the same value as "HeatMax".
      return this.getHeatMax();
    }
    /** AUTO制御下限値(℃) */
    if("AutoMin".equals(item_s)){
      return this.getAutoMin();
    }
    /** AUTO制御上限値(℃) */
    if("AutoMax".equals(item_s)){
      return this.getAutoMax();
    }
    /** 制御値 */
    if("ControlValue".equals(item_s)){
      // "ControlValue" and "MaxSaveValue" both read byte 20 but format it differently.
      return this.getControlValue();
    }
    /** 制御セット最大省エネ倍率 */
    if("MaxSaveValue".equals(item_s)){
      return this.getMaxSaveValue();
    }
    /** タイマーによる運転停止、リモコン入力上限時間 */
    if("TurnOff".equals(item_s)){
      return this.getTurnOff();
    }
    /** BACnetタイマーによる運転停止、リモコン入力上限時間 */
    if("BACnetTurnOff".equals(item_s)){
      // The BACnet variant reads byte 161 rather than byte 41, with the same ON/OFF mapping.
      return this.getBacnetTurnOff();
    }
    /** 温度制限 */ 
    if("TempLimit".equals(item_s)){
      return this.getTempLimit();
    }
    /** 温度詳細設定 */
    if("TempDetail".equals(item_s)){
      return this.getTempDetail();
    }
    /** 送風ファンモード表示制御SW */
    if("FanModeSW".equals(item_s)){
      return this.getFanModeSW();
    }
    /** 風量調整SW PAC */
    if("AirStageSW".equals(item_s)){
      return this.getAirStageSW();
    }
    /** AUTO風量有効無効SW PAC */
    if("AirAutoSW".equals(item_s)){
      return this.getAirAutoSW();
    }
    /** AUTO以外の風量が設定できるSW PAC */
    if("FanAutoSW".equals(item_s)){
      return this.getFanAutoSW();
    }
    /** PAC 設定湿度 PAC */
    if("SetHumidity".equals(item_s)){
      return this.getSetHumidity();
    }
    /** 湿度センサ検出湿度 PAC */
    if("InletHumidity".equals(item_s)){
      return this.getInletHumidity();
    }
    /** 湿度SW PAC */
    if("HumiditySW".equals(item_s)){
      return this.getHumiditySW();
    }
    /** 暖房SW HWHP */
    if("HeatingSW".equals(item_s)){
      return this.getHeatingSW();
    }
    /** 暖房エコSW HWHP */
    if("HeatingEcoSW".equals(item_s)){
      return this.getHeatingEcoSW();
    }
    /** おゆSW HWHP */
    if("HotWaterSW".equals(item_s)){
      return this.getHotWaterSW();
    }
    /** 不凍SW HWHP */
    if("AntiFreezeSW".equals(item_s)){
      return this.getAntiFreezeSW();
    }
    /** 冷房SW HWHP */
    if("CoolingSW".equals(item_s)){
      return this.getCoolingSW();
    }
    /** 貯湯水位展開の表示項目 HWHP */
    if("CheckWaterItem".equals(item_s)){
      return this.getCheckWaterItem();
    }
    /** 貯湯水位情報 */
    if("CheckWater".equals(item_s)){
      return this.getCheckWater();
    }
    /** 換気ダンパー */
    if("VentiDrive".equals(item_s)){
      return this.getVentiDrive();
    }
    /** 換気ファン */
    if("VentiFan".equals(item_s)){
      return this.getVentiFan();
    }
    /** 換気ファン低設定SW */
    if("FanExLowSW".equals(item_s)){
      return this.getFanExLowSW();
    }
    /** 換気ファン高設定SW */
    if("FanExHighSW".equals(item_s)){
      return this.getFanExHighSW();
    }
    /** 低温SW ※22kW以上のPUHYのみ対応*/
    if("LowTempSW".equals(item_s)){
      return this.getLowTempSW();
    }
    /** サブモデル */
    if("SubModel".equals(item_s)){
      return this.getSubModel();
    }
    /** ナイトパージモード PAC2 */
    if("NightPurge".equals(item_s)){
      return this.getNightPurge();
    }
    /** 24ｈVモード PAC2 */
    if("Vent24hMode".equals(item_s)){
      return this.getVent24hMode();
    }
    /** 24h換気運転 PAC2 */
    if("Vent24h".equals(item_s)){
      return this.getVent24h();
    }
    /** 加湿運転SW PAC2 */
    if("HumidSW".equals(item_s)){
      return this.getHumidSW();
    }
    /** 加湿AUTOSW PAC2 */
    if("HumidAutoSW".equals(item_s)){
      return this.getHumidAutoSW();
    }
    /** 加湿OFF濡れSW PAC2 */
    if("HumidOffSW".equals(item_s)){
      return this.getHumidOffSW();
    }
    /** 送風加湿運転SW PAC2 */
    if("FanHumidSW".equals(item_s)){
      return this.getFanHumidSW();
    }
    /** 冷房加湿運転SW PAC2 */
    if("CoolHumidSW".equals(item_s)){
      return this.getCoolHumidSW();
    }
    /** 換気運転SW PAC2 */
    if("Vent24hSW".equals(item_s)){
      return this.getVent24hSW();
    }
    /** ナイトパージSW PAC2 */
    if("NightPurgeSW".equals(item_s)){
      return this.getNightPurgeSW();
    }
    /** 換気モード PAC2 */
    if("VentMode".equals(item_s)){
      return this.getVentMode();
    }
    /** 加湿運転 PAC2 */
    if("Humid".equals(item_s)){
      return this.getHumid();
    }
    /** 温度詳細設定2（℃あとつけるやつ） */
    if("TempDetailC".equals(item_s)
      || "TempDetail_C".equals(item_s)){
      // "TempDetail_C" and "TempDetailC" both return the byte-80 setting.
      return this.getTempDetailC();
    }
    /** エネルギー制御IC */
    if("EnergyControlIC".equals(item_s)){
      return this.getEnergyControlIC();
    }
    /** 温度1温度設定用温度変換(SetTemp) */
    if("SetTemp1".equals(item_s)){
      return this.getSetTemp1();
    }
    /** 温度2温度設定用温度変換(SetTemp) */
    if("SetTemp2".equals(item_s)){
      return this.getSetTemp2();
    }
    /** 温度3温度設定用温度変換(SetTemp) */
    if("SetTemp3".equals(item_s)){
      return this.getSetTemp3();
    }
    /** 温度4温度設定用温度変換(SetTemp) */
    if("SetTemp4".equals(item_s)){
      return this.getSetTemp4();
    }
    /** 温度5温度設定用温度変換(SetTemp) */
    if("SetTemp5".equals(item_s)){
      return this.getSetTemp5();
    }
    /** ヒートポンプ吸い込み温度(?℃) */
    if("InletTempHWHP".equals(item_s)){
      return this.getInletTempHWHP();
    }
    /** ヒートポンプ出口温度(?℃) */
    if("OutletTempHWHP".equals(item_s)){
      return this.getOutletTempHWHP();
    }
    /** ヒートポンプ熱源機入口温度(?℃) */
    if("HeadTempHWHP".equals(item_s)){
      return this.getHeadTempHWHP();
    }
    /** ヒートポンプ外気温度(?℃) */
    if("OutdoorTemp".equals(item_s)){
      return this.getOutdoorTemp();
    }
    /** ヒートポンプブライン温度(?℃) */
    if("BrineTemp".equals(item_s)){
      return this.getBrineTemp();
    }
    /** ヒートポンプ熱源機入口温度（CH）(?℃) */
    if("HeadInletTempCH".equals(item_s)){
      return this.getHeadInletTempCH();
    }
    /** 雪対策送風ファンモード */
    if("SnowFanMode".equals(item_s)){
      return this.getSnowFanMode();
    }
    /** 温度帯1温度範囲開始1(℃)(温度帯1温度範囲開始はの直接設定値は「温度帯1温度範囲開始1」) */
    if("TempRange1Low1".equals(item_s)){
      return this.getTempRange1Low1();
    }
    /** 温度帯1温度範囲終了1(℃)(温度帯1温度範囲終了の直接設定値は「温度帯1温度範囲終了1」) */
    if("TempRange1High1".equals(item_s)){
      return this.getTempRange1High1();
    }
    /** 温度帯2温度範囲開始2(℃)(温度帯1温度範囲開始はの直接設定値は「温度帯2温度範囲開始2」) */
    if("TempRange1Low2".equals(item_s)){
      return this.getTempRange1Low2();
    }
    /** 温度帯2温度範囲終了2(℃)(温度帯1温度範囲終了の直接設定値は「温度帯2温度範囲終了2」) */
    if("TempRange1High2".equals(item_s)){
      return this.getTempRange1High2();
    }
    /** 温度帯3温度範囲開始3(℃)(温度帯1温度範囲開始はの直接設定値は「温度帯3温度範囲開始3」) */
    if("TempRange1Low3".equals(item_s)){
      return this.getTempRange1Low3();
    }
    /** 温度帯3温度範囲終了3(℃)(温度帯1温度範囲終了の直接設定値は「温度帯3温度範囲終了3」) */
    if("TempRange1High3".equals(item_s)){
      return this.getTempRange1High3();
    }
    /** 温度帯4温度範囲開始4(℃)(温度帯1温度範囲開始はの直接設定値は「温度帯4温度範囲開始4」) */
    if("TempRange1Low4".equals(item_s)){
      return this.getTempRange1Low4();
    }
    /** 温度帯4温度範囲終了4(℃)(温度帯1温度範囲終了の直接設定値は「温度帯4温度範囲終了4」) */
    if("TempRange1High4".equals(item_s)){
      return this.getTempRange1High4();
    }
    /** 温度帯5温度範囲開始5(℃)(温度帯1温度範囲開始はの直接設定値は「温度帯5温度範囲開始5」) */
    if("TempRange1Low5".equals(item_s)){
      return this.getTempRange1Low5();
    }
    /** 温度帯5温度範囲終了5(℃)(温度帯1温度範囲終了の直接設定値は「温度帯5温度範囲終了5」) */
    if("TempRange1High5".equals(item_s)){
      return this.getTempRange1High5();
    }
    /** ロック設定SW PAC2 */
    if("ProhibitSW".equals(item_s)){
      return this.getProhibitSW();
    }
    /** タイマー欄の表示項目 PAC2 */
    if("TimerItem".equals(item_s)){
      return this.getTimerItem();
    }
    /** 風量欄の表示項目 PAC2 */
    if("FanSpeedItem".equals(item_s)){
      return this.getFanSpeedItem();
    }
    /** 風向欄の表示項目 PAC2 */
    if("AirDirItem".equals(item_s)){
      return this.getAirDirItem();
    }
    /** セットバックモードSW(PAC2のみ) */
    if("SetbackModeSW".equals(item_s)){
      return this.getSetbackModeSW();
    }
    /** AUTO制御拡張SW(PAC,PAC2のみ[HWHPではSetbackEXと兼用]) */
    if("AutoModeSWEx".equals(item_s)){
      return this.getAutoModeSWEx();
    }
    /** PAC グループ ＜PACのみ対応＞ */
    if("GroupType".equals(item_s)){
      return this.getGroupType();
    }
    /** HWHP 不感帯温度 */
    if("Deadband".equals(item_s)){
      return this.getDeadband();
    }
    /** HWHP 蓄熱運転有効無効,蓄熱運転操作 */
    if("HoldSW".equals(item_s)){
      return this.getHoldSW();
    }
    /** HWHP 蓄熱運転操作 */
    if("Hold".equals(item_s)){
      return this.getHold();
    }
    /** HXY湿度スイッチ値 */
    if("RoomHumidity".equals(item_s)){
      return this.getRoomHumidity();
    }
    /** HXY照度スイッチ値 */
    if("Brightness".equals(item_s)){
      return this.getBrightness();
    }
    /** HXY在室スイッチ値 */
    if("Occupancy".equals(item_s)){
      return this.getOccupancy();
    }
    /** リモコン使用禁止SW */
    if("RemoConProhibitSW".equals(item_s)){
      return this.getRemoConProhibitSW();
    }
    /** AIスマートスタート有効・無効 */
    if("AISmartStartSW".equals(item_s)){
      return this.getAISmartStartSW();
    }
    /** サーモモード */
    if("ThermoMode".equals(item_s)){
      return this.getThermoMode();
    }



    // Any name not listed above, including differently cased spellings, gives null.
    return null;
  }

  //### 運転
  public String getDrive(){
    // Byte 1 is decoded through the drive tables; a code missing from the table reads as "OFF"
    // rather than null.
    return changeDrive(getDrive_i());
  }
  private static String changeDrive(int drive_i){
    // Parallel-table lookup used throughout the class: the index of the first matching code
    // selects the name at the same index of the String table, so the two tables must stay aligned
    // and equal in length.
    for(int i=0;i<DRIVE_ALL_I.length;i++){
      if(drive_i == DRIVE_ALL_I[i]){
        return DRIVE_ALL_S[i];
      }
    }
    // Fallback for any code the table does not list.
    return "OFF";
  }
  public int getDrive_i(){
    // Masked to 0..255 so table codes above 127 can match; without the mask a stored 0x80 would
    // compare as -128.
    return Data[1]&0xff;
  }

  //### 運転モード
  public String getMode(){
    return changeMode(getMode_i());
  }
  private static String changeMode(int mode_i){
    for(int i=0;i<MODE_ALL_I.length;i++){
      if(mode_i == MODE_ALL_I[i]){
        return MODE_ALL_S[i];
      }
    }
    // Unmatched mode codes give an empty string, not null, so get(String[]) still fills the slot.
    return "";
  }
  public int getMode_i(){
    // Mode code from byte 2.
    return Data[2]&0xff;
  }

  //### 設定温度
  public String getSetTemp(){
    // Byte 3 is read as a signed whole-degree part and byte 4 as tenths. Tenths are shown only
    // when they are 1..9, so 22 and 5 give "22.5", while 22 and 0, or 22 and 12, give "22".
    byte i=(byte)(Data[3]&0xff);
    byte f=(byte)(Data[4]&0xff);
    // The range test ignores a tenths byte of 0 or of 10 and above.
    if((f>0) && (f<10)){
      return Byte.toString(i)+"."+Byte.toString(f);
    }
    return Byte.toString(i);
  }

  public int getSetTemp_i(){
      byte i=(byte)(Data[3]&0xff);
      byte f=(byte)(Data[4]&0xff);
      // Scaled to tenths: 22 and 5 give 225, and 22 and 0 give 220.
      int ret=i*10;
      if((f>0) && (f<10)){
        ret+=f;
      }
      return ret;
    }


  //### 吸い込み温度
  public String getInletTemp(){
    // Divides the signed tenths value by 10 as a float: 0x00,0xFA is 250 and becomes "25.0", and
    // 0xFF,0x9C is -100 and becomes "-10.0".
    return Float.toString(getInletTemp_s()/10f);
  }
  public short getInletTemp_s(){
    // Big-endian 16-bit value from bytes 5 and 6; the cast to short restores the sign bit, so
    // 0xFF,0x9C reads as -100.
    return (short)(((short)(Data[5]&0xff)<<8)|((short)(Data[6]&0xff)));
  }

  //### 風向き
  public String getAirDirection(){
    return changeAirDirection(getAirDirection_i());
  }
  private static String changeAirDirection(int airDirection_i){
    for(int i=0;i<AIR_DIRECTION_ALL_I.length;i++){
      if(airDirection_i == AIR_DIRECTION_ALL_I[i]){
        return AIR_DIRECTION_ALL_S[i];
      }
    }
    // Unmatched direction codes give null, which get(String[]) leaves as an empty slot.
    return null;
  }
  public int getAirDirection_i(){
    // Air direction code from byte 7.
    return Data[7]&0xff;
  }

  //### 風量
  public String getFanSpeed(){
    return changeFanSpeed(getFanSpeed_i());
  }
  private static String changeFanSpeed(int fanSpeed_i){
    for(int i=0;i<FAN_SPEED_ALL_I.length;i++){
      if(fanSpeed_i == FAN_SPEED_ALL_I[i]){
        return FAN_SPEED_ALL_S[i];
      }
    }
    // Unmatched fan speed codes give "" like the mode lookup, not null.
    return "";
  }
  public int getFanSpeed_i(){
    // Fan speed code from byte 8.
    return Data[8]&0xff;
  }

  //### リモコンスケジュール拘束
  public String getRemoCon(){
    return changeRemoCon(getRemoCon_i());
  }
  private static String changeRemoCon(int remoCon_i){
    for(int i=0;i<REMO_CON_ALL_I.length;i++){
      if(remoCon_i == REMO_CON_ALL_I[i]){
        return REMO_CON_ALL_S[i];
      }
    }
    return null;
  }
  public int getRemoCon_i(){
    // Code from byte 9, decoded through the REMO_CON tables.
    return Data[9]&0xff;
  }

  //### 運転欄の表示項目
  public String getDriveItem(){
    return changeDriveItem(getDriveItem_i());
  }
  private static String changeDriveItem(int driveItem_i){
    // The ITEM tables decode bytes 10 to 13 here and in the other display-item getters, so a
    // change to ITEM_ALL_I or ITEM_ALL_S alters all of them at once.
    for(int i=0;i<ITEM_ALL_I.length;i++){
      if(driveItem_i == ITEM_ALL_I[i]){
        return ITEM_ALL_S[i];
      }
    }
    return null;
  }
  public int getDriveItem_i(){
    // Bytes 10, 11, 12 and 13 hold the drive, mode, set-temperature and filter display items in
    // that order.
    return Data[10]&0xff;
  }

  //### 運転モード欄の表示項目
  public String getModeItem(){
    return changeModeItem(getModeItem_i());
  }
  private static String changeModeItem(int modeItem_i){
    for(int i=0;i<ITEM_ALL_I.length;i++){
      if(modeItem_i == ITEM_ALL_I[i]){
        return ITEM_ALL_S[i];
      }
    }
    return null;
  }
  public int getModeItem_i(){
    return Data[11]&0xff;
  }

  //### 設定温度欄の表示項目
  public String getSetTempItem(){
    return changeSetTempItem(getSetTempItem_i());
  }
  private static String changeSetTempItem(int setTempItem_i){
    for(int i=0;i<ITEM_ALL_I.length;i++){
      if(setTempItem_i == ITEM_ALL_I[i]){
        return ITEM_ALL_S[i];
      }
    }
    return null;
  }
  public int getSetTempItem_i(){
    return Data[12]&0xff;
  }

  //### フィルター欄の表示項目
  public String getFilterItem(){
    return changeFilterItem(getFilterItem_i());
  }
  private static String changeFilterItem(int filterItem_i){
    for(int i=0;i<ITEM_ALL_I.length;i++){
      if(filterItem_i == ITEM_ALL_I[i]){
        return ITEM_ALL_S[i];
      }
    }
    return null;
  }
  public int getFilterItem_i(){
    return Data[13]&0xff;
  }

  //### 換気
  public String getVentilation(){
    return changeVentilation(getVentilation_i());
  }
  private static String changeVentilation(int ventilation_i){
    for(int i=0;i<VENTILATION_ALL_I.length;i++){
      if(ventilation_i == VENTILATION_ALL_I[i]){
        return VENTILATION_ALL_S[i];
      }
    }
    return null;
  }
  public int getVentilation_i(){
    // Ventilation code from byte 14.
    return Data[14]&0xff;
  }

  //### スケジュール
  public String getSchedule(){
    // Reads byte 21, the byte setSchedule writes, so a successful setSchedule followed by this
    // call gives back the name that was set, as long as the table codes fit in one byte.
    return changeSchedule(getSchedule_i());
  }
  private static String changeSchedule(int schedule_i){
    for(int i=0;i<SCHEDULE_ALL_I.length;i++){
      if(schedule_i == SCHEDULE_ALL_I[i]){
        return SCHEDULE_ALL_S[i];
      }
    }
    return null;
  }
  public int getSchedule_i(){
    // Byte 21 lies after bytes 15 to 20, out of step with the order of the surrounding getters.
    return Data[21]&0xff;
  }

  //### フィルターサイン
  public String getFilterSign(){
    return changeFilterSign(getFilterSign_i());
  }
  private static String changeFilterSign(int filterSign_i){
    // Filter sign (byte 15), error sign (byte 16) and water level (byte 59) all share the SIGN
    // tables.
    for(int i=0;i<SIGN_ALL_I.length;i++){
      if(filterSign_i == SIGN_ALL_I[i]){
        return SIGN_ALL_S[i];
      }
    }
    return null;
  }
  public int getFilterSign_i(){
    return Data[15]&0xff;
  }

  //### エラーサイン
  public String getErrorSign(){
    return changeErrorSign(getErrorSign_i());
  }
  private static String changeErrorSign(int errorSign_i){
    for(int i=0;i<SIGN_ALL_I.length;i++){
      if(errorSign_i == SIGN_ALL_I[i]){
        return SIGN_ALL_S[i];
      }
    }
    return null;
  }
  public int getErrorSign_i(){
    return Data[16]&0xff;
  }

  //### 機種
  public String getModel(){
    // The code-to-name mapping for byte 17 is handled by MnetModelUtil.
    return MnetModelUtil.changeModel(getModel_i());
  }
  public int getModel_i(){
    return Data[17]&0xff;
  }

  //### IC種別
  public String getIcKind(){
    return changeIcKind(getIcKind_i());
  }
  private static String changeIcKind(int icKind_i){
    for(int i=0;i<IC_KIND_ALL_I.length;i++){
      if(icKind_i == IC_KIND_ALL_I[i]){
        return IC_KIND_ALL_S[i];
      }
    }
    return null;
  }
  public int getIcKind_i(){
    // IC kind code from byte 22.
    return Data[22]&0xff;
  }

  //### 自動モードSW
  public String getAutoModeSW(){
    return changeAutoModeSW(getAutoModeSW_i());
  }
  private static String changeAutoModeSW(int autoModeSW_i){
    // The SW tables decode most on/off switch bytes in this class. Unmatched codes give null here,
    // though several later switch getters fall back to "DISABLE" or "ENABLE" instead.
    for(int i=0;i<SW_ALL_I.length;i++){
      if(autoModeSW_i == SW_ALL_I[i]){
        return SW_ALL_S[i];
      }
    }
    return null;
  }
  public int getAutoModeSW_i(){
    // Switch bytes 23 to 31 follow in getter order: auto, dry, fan speed, air direction, swing,
    // ventilation, bypass, LC auto and heat recovery.
    return Data[23]&0xff;
  }

  //### ドライモードSW
  public String getDryModeSW(){
    return changeDryModeSW(getDryModeSW_i());
  }
  private static String changeDryModeSW(int dryModeSW_i){
    for(int i=0;i<SW_ALL_I.length;i++){
      if(dryModeSW_i == SW_ALL_I[i]){
        return SW_ALL_S[i];
      }
    }
    return null;
  }
  public int getDryModeSW_i(){
    return Data[24]&0xff;
  }

  //### 風量調整SW
  public String getFanSpeedSW(){
    return changeFanSpeedSW(getFanSpeedSW_i());
  }
  private static String changeFanSpeedSW(int fanSpeedSW_i){
    // The fan speed switch uses its own FAN_SPEED_SW tables, not the shared SW tables.
    for(int i=0;i<FAN_SPEED_SW_ALL_I.length;i++){
      if(fanSpeedSW_i == FAN_SPEED_SW_ALL_I[i]){
        return FAN_SPEED_SW_ALL_S[i];
      }
    }
    return null;
  }
  public int getFanSpeedSW_i(){
    return Data[25]&0xff;
  }

  //### 風向調整SW
  public String getAirDirectionSW(){
    return changeAirDirectionSW(getAirDirectionSW_i());
  }
  private static String changeAirDirectionSW(int airDirectionSW_i){
    for(int i=0;i<SW_ALL_I.length;i++){
      if(airDirectionSW_i == SW_ALL_I[i]){
        return SW_ALL_S[i];
      }
    }
    return null;
  }
  public int getAirDirectionSW_i(){
    return Data[26]&0xff;
  }

  //### 上下左右スウィングSW
  public String getSwingSW(){
    return changeSwingSW(getSwingSW_i());
  }
  private static String changeSwingSW(int swingSW_i){
    for(int i=0;i<SW_ALL_I.length;i++){
      if(swingSW_i == SW_ALL_I[i]){
        return SW_ALL_S[i];
      }
    }
    return null;
  }
  public int getSwingSW_i(){
    return Data[27]&0xff;
  }

  //### 換気SW
  public String getVentilationSW(){
    return changeVentilationSW(getVentilationSW_i());
  }
  private static String changeVentilationSW(int ventilationSW_i){
    for(int i=0;i<SW_ALL_I.length;i++){
      if(ventilationSW_i == SW_ALL_I[i]){
        return SW_ALL_S[i];
      }
    }
    return null;
  }
  public int getVentilationSW_i(){
    return Data[28]&0xff;
  }

  //### バイパス制御SW
  public String getBypassSW(){
    return changeBypassSW(getBypassSW_i());
  }
  private static String changeBypassSW(int bypassSW_i){
    for(int i=0;i<SW_ALL_I.length;i++){
      if(bypassSW_i == SW_ALL_I[i]){
        return SW_ALL_S[i];
      }
    }
    return null;
  }
  public int getBypassSW_i(){
    return Data[29]&0xff;
  }

  //### LCオートSW
  public String getLcAutoSW(){
    return changeLcAutoSW(getLcAutoSW_i());
  }
  private static String changeLcAutoSW(int lcAutoSW_i){
    for(int i=0;i<SW_ALL_I.length;i++){
      if(lcAutoSW_i == SW_ALL_I[i]){
        return SW_ALL_S[i];
      }
    }
    return null;
  }
  public int getLcAutoSW_i(){
    return Data[30]&0xff;
  }

  //### 熱回収制御SW
  public String getHeatRecoverySW(){
    return changeHeatRecoverySW(getHeatRecoverySW_i());
  }
  private static String changeHeatRecoverySW(int heatRecoverySW_i){
    for(int i=0;i<SW_ALL_I.length;i++){
      if(heatRecoverySW_i == SW_ALL_I[i]){
        return SW_ALL_S[i];
      }
    }
    return null;
  }
  public int getHeatRecoverySW_i(){
    return Data[31]&0xff;
  }

  //### 制御モードステータス
  public String getModeStatus(){
    return changeModeStatus(getModeStatus_i());
  }
  private static String changeModeStatus(int modeStatus_i){
    for(int i=0;i<SW_ALL_I.length;i++){
      if(modeStatus_i == SW_ALL_I[i]){
        return SW_ALL_S[i];
      }
    }
    return null;
  }
  public int getModeStatus_i(){
    // Mode status at byte 18 is decoded with the switch tables.
    return Data[18]&0xff;
  }

  //### 中間温度制御SW
  public String getMidTempSW(){
    return changeMidTempSW(getMidTempSW_i());
  }
  private static String changeMidTempSW(int midTempSW_i){
    for(int i=0;i<SW_ALL_I.length;i++){
      if(midTempSW_i == SW_ALL_I[i]){
        return SW_ALL_S[i];
      }
    }
    return null;
  }
  public int getMidTempSW_i(){
    // Mid-temperature switch from byte 19.
    return Data[19]&0xff;
  }


  //### COOL制御温度下限値(℃)
  public String getCoolMin(){
    // Each limit is split in two: the whole part sits in one of bytes 32 to 37 and the tenths in a
    // nibble of byte 38, 39 or 40. CoolMin pairs byte 32 with the high nibble of byte 38.
    int fraction = (Data[38]>>>4)&0xf;
    return changeLimitMinMax(Data[32],fraction);
  }

  //### COOL制御温度上限値(℃)
  public String getCoolMax(){
    int fraction = (Data[39]>>>4)&0xf;
    // CoolMax pairs byte 34 with the high nibble of byte 39.
    return changeLimitMinMax(Data[34],fraction);
  }

  //### HEAT制御温度下限値(℃)
  public String getHeatMin(){
    // HeatMin pairs byte 35 with the low nibble of byte 39.
    int fraction = Data[39]&0xf;
    return changeLimitMinMax(Data[35],fraction);
  }

  //### HEAT制御温度上限値()
  public String getHeatMax(){
    // HeatMax pairs byte 33 with the low nibble of byte 38, sharing byte 38 with CoolMin.
    int fraction = Data[38]&0xf;
    return changeLimitMinMax(Data[33],fraction);
  }

  //### AUTO制御温度下限値()
  public String getAutoMin(){
    // AutoMin pairs byte 36 with the high nibble of byte 40.
    int fraction = (Data[40]>>>4)&0xf;
    return changeLimitMinMax(Data[36],fraction);
  }

  //### AUTO制御温度上限値()
  public String getAutoMax(){
    // AutoMax pairs byte 37 with the low nibble of byte 40.
    int fraction = (Data[40]&0xf); 
    return changeLimitMinMax(Data[37],fraction);
  }

  //### 冷房上限温度・下限温度,暖房上限温度・下限温度,自動上限温度・下限温度getter
  public byte[] getCoolHeatAutoMaxMin(){
    // Nine bytes cover indexes 32 to 40: the six whole-part bytes and the three tenths bytes used
    // by the limit getters above, in buffer order.
    byte ret[] = new byte[9];
    // The copy goes into a new array, so a caller can change the result without touching the
    // buffer.
    System.arraycopy(this.Data,32,ret,0,ret.length);

    return ret;
  }

  /**
   * The whole part is printed as hexadecimal digits, so byte 0x25 gives "25" and 0x1A gives "1a".
   * A tenths nibble of 1..9 is appended, so 0x25 with nibble 5 gives "25.5".
   */
  private static String changeLimitMinMax(byte valueByte, int tenSymbol){
    String ret = "";
    int plus = valueByte&0xff;
    // A zero whole-part byte gives "" whatever the tenths nibble, so 0x00 with nibble 5 still
    // gives an empty string.
    if(plus != 0){
      ret = Integer.toHexString(plus);
      // Nibble 0 and nibbles 10 to 15 add nothing to the text.
      if(0 < tenSymbol && tenSymbol < 10){
        ret += "." + Integer.toString(tenSymbol);
      }
    }
    return ret;
  }

  //### 制御値
  public String getControlValue(){
    // Decimal text of byte 20; 0x50 gives "80".
    return Integer.toString(getControlValue_i());
  }

  public int getControlValue_i(){
    return (int)(Data[20]&0xff);
  }

  //### 制御セット最大省エネ倍率
  public String getMaxSaveValue(){
    return changeMaxSaveValue(getMaxSaveValue_i());
  }

  private static String changeMaxSaveValue(int maxSaveValue){
    // Byte 20 is reduced to two outcomes: any nonzero byte gives "100" and zero gives "0". The
    // getter masks the byte, so a negative value never arrives here.
    if(maxSaveValue > 0 ){
      return Integer.toString(100);
    } else {
      return Integer.toString(0);
    }
  }

  public int getMaxSaveValue_i(){
    // Same byte as getControlValue_i.
    return (int)(Data[20]&0xff);
  }


  //### タイマーによる運転停止、リモコン入力上限時間
  public String getTurnOff(){
    return changeTurnOff(getTurnOff_i());
  }
  private static String changeTurnOff(int turnOff_i){
    // Only 1 means "ON"; 0 and every other code read as "OFF".
    if(turnOff_i == 1){
      return "ON";
    } else if(turnOff_i == 0){
      return "OFF";
    } else {
      return "OFF";
    }
  }
  public int getTurnOff_i(){
    // Timer turn-off flag from byte 41.
    return Data[41]&0xff;
  }


 //### BACnetタイマーによる運転停止、リモコン入力上限時間
  public String getBacnetTurnOff(){
    return changeBacnetTurnOff(getBacnetTurnOff_i());
  }
  private static String changeBacnetTurnOff(int turnOff_i){
    // Same mapping as the timer flag above, applied to byte 161.
    if(turnOff_i == 1){
      return "ON";
    } else if(turnOff_i == 0){
      return "OFF";
    } else {
      return "OFF";
    }
  }
  public int getBacnetTurnOff_i(){
    return Data[161]&0xff;
  }

  //### 温度制限
  public String getTempLimit(){
    return changeTempLimit(getTempLimit_i());
  }
  private static String changeTempLimit(int TempLimit_i){
    // Only 1 gives "ENABLE"; 0 and every other code give "DISABLE".
    if(TempLimit_i == 1){
      return "ENABLE";
    } else if(TempLimit_i == 0){
      return "DISABLE";
    } else {
      return "DISABLE";
    }
  }
  public int getTempLimit_i(){
    // Temperature-limit flag from byte 42.
    return Data[42]&0xff;
  }

  //### 温度詳細設定
  public String getTempDetail(){
    return changeTempDetail(getTempDetail_i());
  }
  private static String changeTempDetail(int TempDetail_i){
    // Same ENABLE/DISABLE mapping as the temperature limit, for byte 43.
    if(TempDetail_i == 1){
      return "ENABLE";
    } else if(TempDetail_i == 0){
      return "DISABLE";
    } else {
      return "DISABLE";
    }
  }
  public int getTempDetail_i(){
    return Data[43]&0xff;
  }

  //### 送風ファンモード表示制御SW PAC
  public String getFanModeSW(){
    return changeFanModeSW(getFanModeSW_i());
  }
  private static String changeFanModeSW(int fanModeSW_i){
    // Fan mode switch from byte 44 through the shared SW tables.
    for(int i=0;i<SW_ALL_I.length;i++){
      if(fanModeSW_i == SW_ALL_I[i]){
        return SW_ALL_S[i];
      }
    }
    return null;
  }
  public int getFanModeSW_i(){
    return Data[44]&0xff;
  }

  //### 風量調整SW PAC
  public String getAirStageSW(){
    return changeAirStageSW(getAirStageSW_i());
  }
  private static String changeAirStageSW(int airStageSW_i){
    // The air stage switch at byte 45 uses its own AIR_STAGE_SW tables.
    for(int i=0;i<AIR_STAGE_SW_ALL_I.length;i++){
      if(airStageSW_i == AIR_STAGE_SW_ALL_I[i]){
        return AIR_STAGE_SW_ALL_S[i];
      }
    }
    return null;
  }
  public int getAirStageSW_i(){
    return Data[45]&0xff;
  }

  //### AUTO風量有効無効SW PAC
  public String getAirAutoSW(){
    return changeAirAutoSW(getAirAutoSW_i());
  }
  private static String changeAirAutoSW(int airAutoSW_i){
    for(int i=0;i<SW_ALL_I.length;i++){
      if(airAutoSW_i == SW_ALL_I[i]){
        return SW_ALL_S[i];
      }
    }
    return null;
  }
  public int getAirAutoSW_i(){
    // Bytes 46 and 47 hold the auto-fan and fan-auto switches.
    return Data[46]&0xff;
  }

  //### AUTO以外の風量が設定できるSW PAC
  public String getFanAutoSW(){
    return changeFanAutoSW(getFanAutoSW_i());
  }
  private static String changeFanAutoSW(int fanAutoSW_i){
    for(int i=0;i<SW_ALL_I.length;i++){
      if(fanAutoSW_i == SW_ALL_I[i]){
        return SW_ALL_S[i];
      }
    }
    return null;
  }
  public int getFanAutoSW_i(){
    return Data[47]&0xff;
  }

  // ### PAC 設定湿度 PAC（整数部のみ）
  public String getSetHumidity(){
    // Byte 48 is read as a signed whole percentage with no tenths part; 0x32 gives "50".
    byte i=(byte)(Data[48]&0xff);
    return Byte.toString(i);
  }

  public int getSetHumidity_i(){
      byte i=(byte)(Data[48]&0xff);
      // Scaled by ten to tenths, so 50 becomes 500, the same scale getSetTemp_i uses.
      int ret=i*10;
      return ret;
    }

  //### 湿度センサ検出湿度
  public String getInletHumidity(){
    // Bytes 50 and 51 form a big-endian signed value in tenths.
    short wInletHumidity = (short)(((short)(Data[50]&0xff)<<8)|((short)(Data[51]&0xff)));
    // Integer division truncates toward zero, so 505 becomes 50 and -15 becomes -1; no tenths are
    // shown.
    wInletHumidity = (short)(wInletHumidity/10);
    return Integer.toString(wInletHumidity);
  }

  //### 湿度SW
  public String getHumiditySW(){
    return changeHumiditySW(getHumiditySW_i());
  }
  private static String changeHumiditySW(int humiditySW_i){
    for(int i=0;i<SW_ALL_I.length;i++){
      if(humiditySW_i == SW_ALL_I[i]){
        return SW_ALL_S[i];
      }
    }
    return null;
  }
  public int getHumiditySW_i(){
    // Humidity switch from byte 52.
    return Data[52]&0xff;
  }

  //### 暖房SW HWHP
  public String getHeatingSW(){
    return changeHeatingSW(getHeatingSW_i());
  }
  private static String changeHeatingSW(int HeatingSW_i){
    for(int i=0;i<SW_ALL_I.length;i++){
      if(HeatingSW_i == SW_ALL_I[i]){
        return SW_ALL_S[i];
      }
    }
    return null;
  }
  public int getHeatingSW_i(){
    // Bytes 53 to 57 hold the heating, heating-eco, hot-water, anti-freeze and cooling switches in
    // getter order.
    return Data[53]&0xff;
  }

  //### 暖房エコSW HWHP
  public String getHeatingEcoSW(){
    return changeHeatingEcoSW(getHeatingEcoSW_i());
  }
  private static String changeHeatingEcoSW(int HeatingEcoSW_i){
    for(int i=0;i<SW_ALL_I.length;i++){
      if(HeatingEcoSW_i == SW_ALL_I[i]){
        return SW_ALL_S[i];
      }
    }
    return null;
  }
  public int getHeatingEcoSW_i(){
    return Data[54]&0xff;
  }

  //### おゆSW HWHP
  public String getHotWaterSW(){
    return changeHotWaterSW(getHotWaterSW_i());
  }
  private static String changeHotWaterSW(int HotWaterSW_i){
    for(int i=0;i<SW_ALL_I.length;i++){
      if(HotWaterSW_i == SW_ALL_I[i]){
        return SW_ALL_S[i];
      }
    }
    return null;
  }
  public int getHotWaterSW_i(){
    return Data[55]&0xff;
  }


  //### 不凍SW HWHP
  public String getAntiFreezeSW(){
    return changeAntiFreezeSW(getAntiFreezeSW_i());
  }
  private static String changeAntiFreezeSW(int AntiFreezeSW_i){
    for(int i=0;i<SW_ALL_I.length;i++){
      if(AntiFreezeSW_i == SW_ALL_I[i]){
        return SW_ALL_S[i];
      }
    }
    return null;
  }
  public int getAntiFreezeSW_i(){
    return Data[56]&0xff;
  }

  //### 冷房SW HWHP
  public String getCoolingSW(){
    return changeCoolingSW(getCoolingSW_i());
  }
  private static String changeCoolingSW(int CoolingSW_i){
    for(int i=0;i<SW_ALL_I.length;i++){
      if(CoolingSW_i == SW_ALL_I[i]){
        return SW_ALL_S[i];
      }
    }
    return null;
  }
  public int getCoolingSW_i(){
    return Data[57]&0xff;
  }

  //### 貯湯水位展開の表示項目 HWHP
  public String getCheckWaterItem(){
    return changeCheckWaterItem(getCheckWaterItem_i());
  }
  private static String changeCheckWaterItem(int CheckWaterItem_i){
    for(int i=0;i<ITEM_ALL_I.length;i++){
      if(CheckWaterItem_i == ITEM_ALL_I[i]){
        return ITEM_ALL_S[i];
      }
    }
    return null;
  }
  public int getCheckWaterItem_i(){
    // Water level display item from byte 58, decoded through the ITEM tables.
    return Data[58]&0xff;
  }


  //### 貯湯水位情報 HWHP
  public String getCheckWater(){
    return changeCheckWater(getCheckWater_i());
  }
  private static String changeCheckWater(int CheckWater_i){
    for(int i=0;i<SIGN_ALL_I.length;i++){
      if(CheckWater_i == SIGN_ALL_I[i]){
        return SIGN_ALL_S[i];
      }
    }
    return null;
  }
  public int getCheckWater_i(){
    // Water level information from byte 59, decoded through the SIGN tables.
    return Data[59]&0xff;
  }

  //### 換気ダンパー
  public String getVentiDrive(){
    return changeVentiDrive(getVentiDrive_i());
  }
  private static String changeVentiDrive(int VentiDrive_i){
    // Damper code from byte 61, decoded through the VENTI_DRIVE tables.
    for(int i=0;i<VENTI_DRIVE_ALL_I.length;i++){
      if(VentiDrive_i == VENTI_DRIVE_ALL_I[i]){
        return VENTI_DRIVE_ALL_S[i];
      }
    }
    return null;
  }
  public int getVentiDrive_i(){
    return Data[61]&0xff;
  }

  //### 換気ファン
  public String getVentiFan(){
    return changeVentiFan(getVentiFan_i());
  }
  private static String changeVentiFan(int VentiFan_i){
    for(int i=0;i<VENTI_FAN_ALL_I.length;i++){
      if(VentiFan_i == VENTI_FAN_ALL_I[i]){
        return VENTI_FAN_ALL_S[i];
      }
    }
    return null;
  }
  public int getVentiFan_i(){
    // Ventilation fan code from byte 62.
    return Data[62]&0xff;
  }

  //### 換気ファン低設定SW
  public String getFanExLowSW(){
    return changeFanExLowSW(getFanExLowSW_i());
  }
  private static String changeFanExLowSW(int FanExLowSW_i){
    for(int i=0;i<SW_ALL_I.length;i++){
      if(FanExLowSW_i == SW_ALL_I[i]){
        return SW_ALL_S[i];
      }
    }
    return null;
  }
  public int getFanExLowSW_i(){
    // Low fan setting switch from byte 63.
    return Data[63]&0xff;
  }

  //### 換気ファン高設定SW
  public String getFanExHighSW(){
    return changeFanExHighSW(getFanExHighSW_i());
  }
  private static String changeFanExHighSW(int FanExHighSW_i){
    for(int i=0;i<SW_ALL_I.length;i++){
      if(FanExHighSW_i == SW_ALL_I[i]){
        return SW_ALL_S[i];
      }
    }
    // Unmatched codes report "DISABLE" instead of null, so this item always yields a value.
    return "DISABLE";
  }
  public int getFanExHighSW_i(){
    // Read from byte 155, near the end of the buffer, apart from the low setting at byte 63.
    return Data[155]&0xff;
  }

  //### 低温SW ※22kW以上のPUHYのみ対応
  public String getLowTempSW(){
    return changeLowTempSW(getLowTempSW_i());
  }
  private static String changeLowTempSW(int LowTempSW_i){
    for(int i=0;i<SW_ALL_I.length;i++){
      if(LowTempSW_i == SW_ALL_I[i]){
        return SW_ALL_S[i];
      }
    }
    return null;
  }
  public int getLowTempSW_i(){
    // Low temperature switch from byte 64.
    return Data[64]&0xff;
  }

  //### サブモデル
  public String getSubModel(){
    // The code-to-name mapping for byte 65 is handled by MnetModelUtil.
    return MnetModelUtil.changeSubModel(getSubModel_i());
  }
  public int getSubModel_i(){
    return Data[65] & 0xff;
  }
  //### ナイトパージモード PAC2
  public int getNightPurgeMode_i(){
    // Raw value of byte 66 with no string form; callers read it directly.
    return Data[66]&0xff;
  }

 //### ナイトパージ PAC2
  public String getNightPurge(){
    return changeNightPurge(getNightPurge_i());
  }
  private static String changeNightPurge(int NightPurge_i){
    // 1 gives "ON", 0 gives "OFF", and 99 and every other code give an empty string.
    if(NightPurge_i == 1){
      return "ON";
    } else if (NightPurge_i == 0){
      return "OFF";
    } else if (NightPurge_i == 99){
      return "";
    } else {
      return "";
    }
  }
  public int getNightPurge_i(){
    // Night purge state from byte 71.
    return Data[71]&0xff;
  }


  //### 24ｈVモード PAC2
  public String getVent24hMode(){
    return changeVent24hMode(getVent24hMode_i());
  }
  private static String changeVent24hMode(int Vent24hMode_i){
    // Only 1 gives "ON"; every other code gives "OFF". The 24-hour ventilation mode and state sit
    // in bytes 72 and 73.
    if(Vent24hMode_i == 1){
      return "ON";
    } else if(Vent24hMode_i == 0){
      return "OFF";
    } else {
      return "OFF";
    }
  }
  public int getVent24hMode_i(){
    return Data[72]&0xff;
  }


   //### 24h換気運転 PAC2
  public String getVent24h(){
    return changeVent24h(getVent24h_i());
  }
  private static String changeVent24h(int Vent24h_i){
    if(Vent24h_i == 1){
      return "ON";
    } else if(Vent24h_i == 0){
      return "OFF";
    } else {
      return "OFF";
    }
  }
  public int getVent24h_i(){
    return Data[73]&0xff;
  }

  //### 加湿運転SW PAC2
  public String getHumidSW(){
    return changeHumidSW(getHumidSW_i());
  }
  private static String changeHumidSW(int HumidSW_i){
    for(int i=0;i<SW_ALL_I.length;i++){
      if(HumidSW_i == SW_ALL_I[i]){
        return SW_ALL_S[i];
      }
    }
    // Unmatched codes fall back to "DISABLE"; the switch is byte 74.
    return "DISABLE";
  }
  public int getHumidSW_i(){
    return Data[74]&0xff;
  }

  //### 加湿AUTOSW PAC2
  public String getHumidAutoSW(){
    return changeHumidAutoSW(getHumidAutoSW_i());
  }
  private static String changeHumidAutoSW(int HumidAutoSW_i){
    for(int i=0;i<SW_ALL_I.length;i++){
      if(HumidAutoSW_i == SW_ALL_I[i]){
        return SW_ALL_S[i];
      }
    }
    return "DISABLE";
  }
  public int getHumidAutoSW_i(){
    // Humid auto switch from byte 75.
    return Data[75]&0xff;
  }

  //### 加湿OFF濡れSW PAC2
  public String getHumidOffSW(){
    return changeHumidOffSW(getHumidOffSW_i());
  }
  private static String changeHumidOffSW(int HumidOffSW_i){
    for(int i=0;i<SW_ALL_I.length;i++){
      if(HumidOffSW_i == SW_ALL_I[i]){
        return SW_ALL_S[i];
      }
    }
    // Unlike the other humidity switches, an unmatched code here reports "ENABLE"; the switch sits
    // at byte 156.
    return "ENABLE";
  }
  public int getHumidOffSW_i(){
    return Data[156]&0xff;
  }

  //### 送風加湿運転SW PAC2
  public String getFanHumidSW(){
    return changeFanHumidSW(getFanHumidSW_i());
  }
  private static String changeFanHumidSW(int FanHumidSW_i){
    for(int i=0;i<SW_ALL_I.length;i++){
      if(FanHumidSW_i == SW_ALL_I[i]){
        return SW_ALL_S[i];
      }
    }
    return "DISABLE";
  }
  public int getFanHumidSW_i(){
    // Bytes 157 and 158 hold the fan-humid and cool-humid switches, both falling back to
    // "DISABLE".
    return Data[157]&0xff;
  }

  //### 冷房加湿運転SW PAC2
  public String getCoolHumidSW(){
    return changeCoolHumidSW(getCoolHumidSW_i());
  }
  private static String changeCoolHumidSW(int CoolHumidSW_i){
    for(int i=0;i<SW_ALL_I.length;i++){
      if(CoolHumidSW_i == SW_ALL_I[i]){
        return SW_ALL_S[i];
      }
    }
    return "DISABLE";
  }
  public int getCoolHumidSW_i(){
    return Data[158]&0xff;
  }


 //### 換気運転SW PAC2
  public String getVent24hSW(){
    return changeVent24hSW(getVent24hSW_i());
  }
  private static String changeVent24hSW(int Vent24hSW_i){
    for(int i=0;i<SW_ALL_I.length;i++){
      if(Vent24hSW_i == SW_ALL_I[i]){
        return SW_ALL_S[i];
      }
    }
    // Ventilation and night purge switches at bytes 76 and 77 also fall back to "DISABLE".
    return "DISABLE";
  }
  public int getVent24hSW_i(){
    return Data[76]&0xff;
  }

  //### ナイトパージSW PAC2
  public String getNightPurgeSW(){
    return changeNightPurgeSW(getNightPurgeSW_i());
  }
  private static String changeNightPurgeSW(int NightPurgeSW_i){
    for(int i=0;i<SW_ALL_I.length;i++){
      if(NightPurgeSW_i == SW_ALL_I[i]){
        return SW_ALL_S[i];
      }
    }
    return "DISABLE";
  }
  public int getNightPurgeSW_i(){
    return Data[77]&0xff;
  }

  //### 換気モード PAC2
  public String getVentMode(){
    return changeVentMode(getVentMode_i());
  }
  private static String changeVentMode(int VentMode_i){
    for(int i=0;i<VENT_MODE_ALL_I.length;i++){
      if(VentMode_i == VENT_MODE_ALL_I[i]){
        return VENT_MODE_ALL_S[i];
      }
    }
    // Unmatched ventilation mode codes from byte 78 default to "HEATRECOVERY" rather than null.
    return "HEATRECOVERY";
  }
  public int getVentMode_i(){
    return Data[78]&0xff;
  }

  //### 加湿運転 PAC2
  public String getHumid(){
    return changeHumid(getHumid_i());
  }
  private static String changeHumid(int Humid_i){
    // 32 gives "AUTO", 1 gives "ON", and 0 or any other code gives "OFF"; the code comes from byte
    // 79.
    if(Humid_i == 32){
      return "AUTO";
    } else if(Humid_i == 1){
      return "ON";
    } else if(Humid_i == 0){
      return "OFF";
    } else {
      return "OFF";
    }
  }
  public int getHumid_i(){
    return Data[79]&0xff;
  }

 //### 温度詳細設定2（℃あとつけるやつ）PAC2
  public String getTempDetailC(){
    return changeTempDetailC(getTempDetailC_i());
  }
  private static String changeTempDetailC(int TempDetailC_i){
    // Only 1 gives "ENABLE"; the flag is byte 80.
    if(TempDetailC_i == 1){
      return "ENABLE";
    } else if(TempDetailC_i == 0){
      return "DISABLE";
    } else {
      return "DISABLE";
    }
  }
  public int getTempDetailC_i(){
    return Data[80]&0xff;
  }


  //### エネルギー制御IC セントラル接続時エネルギー制御IC取付時のみ有効 PAC2
  public String getEnergyControlIC(){
    return changeEnergyControlIC(getEnergyControlIC_i());
  }
  private static String changeEnergyControlIC(int EnergyControlIC_i){
    // Only 1 gives "ON"; the flag is byte 81.
    if(EnergyControlIC_i == 1){
      return "ON";
    } else if(EnergyControlIC_i == 0){
      return "OFF";
    } else {
      return "OFF";
    }
  }

  public int getEnergyControlIC_i(){
    return Data[81]&0xff;
  }

  //### 温度設定用温度変換(SetTemp)
  private static String changeSetTempX(byte tempH, byte tempL){
    String ret="";
    // The two bytes form a big-endian signed value in tenths; 0x00,0xDC is 220.
    short wSetTempX = (short)(((short)(tempH&0xff)<<8)|((short)(tempL&0xff)));

    // Values beyond plus or minus 7999 tenths give an empty string, although the short range
    // itself reaches -32768 to 32767.
    if(wSetTempX < -7999 || wSetTempX > 7999){
      return ret;
    }

    // Whole values print without a decimal point, so 220 gives "22". Otherwise Float.toString is
    // used: 221 gives "22.1", and -15 gives "-1.5" because -15 % 10 is -5.
    int ret_temp = wSetTempX/10;
    if((wSetTempX%10) == 0){
     ret = Integer.toString(ret_temp);
    } else {
     ret = Float.toString((float)wSetTempX/10);
    }
    return ret;
  }

  private static Integer changeSetTempX_i(byte tempH, byte tempL){
    Integer ret = null;
    short wSetTempX = (short)(((short)(tempH&0xff)<<8)|((short)(tempL&0xff)));

    // Same range test as the string form, but out-of-range readings give null instead of "".
    if(wSetTempX < -7999 || wSetTempX > 7999){
      return ret;
    }
    // The raw tenths value is returned unscaled, so 221 stays 221.
    ret = new Integer(wSetTempX);

    return ret;
  }

  // 温度1温度設定用温度
  public String getSetTemp1(){
    // The five set temperatures occupy consecutive byte pairs 83-84, 85-86, 87-88, 89-90 and
    // 91-92, high byte first.
    return changeSetTempX(Data[83], Data[84]);
  }

  // 温度1温度設定用温度
  public Integer getSetTemp1_i(){
    return changeSetTempX_i(Data[83], Data[84]);
  }

  // 温度2温度設定用温度
  public String getSetTemp2(){
    return changeSetTempX(Data[85], Data[86]);
  }

  // 温度2温度設定用温度
  public Integer getSetTemp2_i(){
    return changeSetTempX_i(Data[85], Data[86]);
  }

  // 温度3温度設定用温度
  public String getSetTemp3(){
    return changeSetTempX(Data[87], Data[88]);
  }

  // 温度3温度設定用温度
  public Integer getSetTemp3_i(){
    return changeSetTempX_i(Data[87], Data[88]);
  }

  // 温度4温度設定用温度
  public String getSetTemp4(){
    return changeSetTempX(Data[89], Data[90]);
  }

  // 温度4温度設定用温度
  public Integer getSetTemp4_i(){
    return changeSetTempX_i(Data[89], Data[90]);
  }

  // 温度5温度設定用温度
  public String getSetTemp5(){
    return changeSetTempX(Data[91], Data[92]);
  }
  // 温度5温度設定用温度
  public Integer getSetTemp5_i(){
    return changeSetTempX_i(Data[91], Data[92]);
  }

  //処理共通(HWHP用)
  private static String changeTempHWHP(byte tempH, byte tempL){
    String ret="";
    short wTemp = (short)(((short)(tempH&0xff)<<8)|((short)(tempL&0xff)));

    if(wTemp < -7999 || wTemp > 7999){
      return ret;
    }

    // The float form always keeps a decimal point: 220 gives "22.0" where changeSetTempX would
    // give "22", and 0xFF,0xCE gives "-5.0".
    float ret_temp = ((float)wTemp)/10;

    ret = Float.toString(ret_temp);
    return ret;
  }
  //ヒートポンプ吸い込み温度(?℃)
  public String getInletTempHWHP(){
    // Inlet, outlet, head and outdoor temperatures use pairs 93-94, 95-96, 97-98 and 99-100.
    return changeTempHWHP(Data[93],Data[94]);
  }
  //ヒートポンプ出口温度(?℃)
  public String getOutletTempHWHP(){
    return changeTempHWHP(Data[95],Data[96]);
  }
  //ヒートポンプ熱源機入口温度(?℃)
  public String getHeadTempHWHP(){
    return changeTempHWHP(Data[97],Data[98]);
  }
  //ヒートポンプ外気温度(?℃)
  public String getOutdoorTemp(){
    return changeTempHWHP(Data[99],Data[100]);
  }
  //ヒートポンプブライン温度(?℃)
  public String getBrineTemp(){
    // Brine temperature sits at bytes 153 and 154, apart from the other heat pump temperatures.
    return changeTempHWHP(Data[153],Data[154]);
  }
  //ヒートポンプ熱源機入口温度（CH）(?℃)
  public String getHeadInletTempCH(){
    // Bytes 159 and 160, converted with the same float rules.
    return changeTempHWHP(Data[159],Data[160]);
  }

  //### 雪対策送風ファンモード
  public String getSnowFanMode(){
    return changeSnowFanMode(getSnowFanMode_i());
  }
  private static String changeSnowFanMode(int SnowFanMode_i){
    // 1 gives "SNOW", 254 gives an empty string, and 0 or any other code gives "NORMAL".
    if(SnowFanMode_i == 1){
      return "SNOW";
    } else if(SnowFanMode_i == 0){
      return "NORMAL";
    } else if(SnowFanMode_i == 254){
      return "";
    } else {
      return "NORMAL";
    }
  }
  public int getSnowFanMode_i(){
    // Snow fan mode from byte 101.
    return Data[101]&0xff;
  }


 //### 温度帯1温度範囲開始1(℃)
  // 温度帯の直接設定値は「温度帯1温度範囲開始1」
  public String getTempRange1Low1(){
    // Five ranges, each a low and a high two-byte value, occupy bytes 104 to 123 in the order
    // Low1, High1, Low2 and so on to High5, all decoded with changeSetTempX rules.
    return changeSetTempX(Data[104], Data[105]);
  }

  // 温度帯の直接設定値は「温度帯1温度範囲開始1」
  public Integer getTempRange1Low1_i(){
    // Null when the stored value lies outside plus or minus 7999 tenths.
    return changeSetTempX_i(Data[104], Data[105]);
  }

  // 温度帯の直接設定値は「温度帯1温度範囲終了1」
  public String getTempRange1High1(){
    return changeSetTempX(Data[106], Data[107]);
  }

  // 温度帯の直接設定値は「温度帯1温度範囲終了1」
  public Integer getTempRange1High1_i(){
    return changeSetTempX_i(Data[106], Data[107]);
  }

  // 温度帯の直接設定値は「温度帯2温度範囲開始2」
  public String getTempRange1Low2(){
    return changeSetTempX(Data[108], Data[109]);
  }

  // 温度帯の直接設定値は「温度帯2温度範囲開始2」
  public Integer getTempRange1Low2_i(){
    return changeSetTempX_i(Data[108], Data[109]);
  }

  // 温度帯の直接設定値は「温度帯2温度範囲終了2」
  public String getTempRange1High2(){
    return changeSetTempX(Data[110], Data[111]);
  }

  // 温度帯の直接設定値は「温度帯2温度範囲終了2」
  public Integer getTempRange1High2_i(){
    return changeSetTempX_i(Data[110], Data[111]);
  }

  // 温度帯の直接設定値は「温度帯3温度範囲開始3」
  public String getTempRange1Low3(){
    return changeSetTempX(Data[112], Data[113]);
  }

  // 温度帯の直接設定値は「温度帯3温度範囲開始3」
  public Integer getTempRange1Low3_i(){
    return changeSetTempX_i(Data[112], Data[113]);
  }

  // 温度帯の直接設定値は「温度帯3温度範囲終了3」
  public String getTempRange1High3(){
    return changeSetTempX(Data[114], Data[115]);
  }

  // 温度帯の直接設定値は「温度帯3温度範囲終了3」
  public Integer getTempRange1High3_i(){
    return changeSetTempX_i(Data[114], Data[115]);
  }

  // 温度帯の直接設定値は「温度帯4温度範囲開始4」
  public String getTempRange1Low4(){
    return changeSetTempX(Data[116], Data[117]);
  }

  // 温度帯の直接設定値は「温度帯4温度範囲開始4」
  public Integer getTempRange1Low4_i(){
    return changeSetTempX_i(Data[116], Data[117]);
  }

  // 温度帯の直接設定値は「温度帯4温度範囲終了4」
  public String getTempRange1High4(){
    return changeSetTempX(Data[118], Data[119]);
  }

  // 温度帯の直接設定値は「温度帯4温度範囲終了4」
  public Integer getTempRange1High4_i(){
    return changeSetTempX_i(Data[118], Data[119]);
  }

  // 温度帯の直接設定値は「温度帯5温度範囲開始5」
  public String getTempRange1Low5(){
    return changeSetTempX(Data[120], Data[121]);
  }

  // 温度帯の直接設定値は「温度帯5温度範囲開始5」
  public Integer getTempRange1Low5_i(){
    return changeSetTempX_i(Data[120], Data[121]);
  }

  // 温度帯の直接設定値は「温度帯5温度範囲終了5」
  public String getTempRange1High5(){
    return changeSetTempX(Data[122], Data[123]);
  }

  // 温度帯の直接設定値は「温度帯5温度範囲終了5」
  public Integer getTempRange1High5_i(){
    return changeSetTempX_i(Data[122], Data[123]);
  }

  //### ロック設定SW PAC2
  public String getProhibitSW(){
    return changeProhibitSW(getProhibitSW_i());
  }
  private static String changeProhibitSW(int ProhibitSW_i){
    // Prohibit switch from byte 124.
    for(int i=0;i<SW_ALL_I.length;i++){
      if(ProhibitSW_i == SW_ALL_I[i]){
        return SW_ALL_S[i];
      }
    }
    return null;
  }
  public int getProhibitSW_i(){
    return Data[124]&0xff;
  }

  //### タイマー欄の表示項目 PAC2
  public String getTimerItem(){
    return changeTimerItem(getTimerItem_i());
  }
  private static String changeTimerItem(int TimerItem_i){
    // Timer, fan speed and air direction display items sit at bytes 125, 126 and 127 and share the
    // ITEM tables.
    for(int i=0;i<ITEM_ALL_I.length;i++){
      if(TimerItem_i == ITEM_ALL_I[i]){
        return ITEM_ALL_S[i];
      }
    }
    return null;
  }
  public int getTimerItem_i(){
    return Data[125]&0xff;
  }

  //### 風量欄の表示項目 PAC2
  public String getFanSpeedItem(){
    return changeFanSpeedItem(getFanSpeedItem_i());
  }
  private static String changeFanSpeedItem(int FanSpeedItem_i){
    for(int i=0;i<ITEM_ALL_I.length;i++){
      if(FanSpeedItem_i == ITEM_ALL_I[i]){
        return ITEM_ALL_S[i];
      }
    }
    return null;
  }
  public int getFanSpeedItem_i(){
    return Data[126]&0xff;
  }

  //### 風向欄の表示項目 PAC2
  public String getAirDirItem(){
    return changeAirDirItem(getAirDirItem_i());
  }
  private static String changeAirDirItem(int AirDirItem_i){
    for(int i=0;i<ITEM_ALL_I.length;i++){
      if(AirDirItem_i == ITEM_ALL_I[i]){
        return ITEM_ALL_S[i];
      }
    }
    return null;
  }
  public int getAirDirItem_i(){
    return Data[127]&0xff;
  }

  //### セットバックモードSW(PAC2のみ)
  public String getSetbackModeSW(){
    return changeSetbackModeSW(getSetbackModeSW_i());
  }
  private static String changeSetbackModeSW(int SetbackModeSW_i){
    for(int i=0;i<SW_ALL_I.length;i++){
      if(SetbackModeSW_i == SW_ALL_I[i]){
        return SW_ALL_S[i];
      }
    }
    return null;
  }
  public int getSetbackModeSW_i(){
    // Setback mode switch from byte 128.
    return Data[128]&0xff;
  }

  //### AUTO制御拡張SW(PAC,PAC2のみ[HWHPではSetbackEXと兼用])
  public String getAutoModeSWEx(){
    return changeAutoModeSWEx(getAutoModeSWEx_i());
  }
  private static String changeAutoModeSWEx(int AutoModeSWEx_i){
    // Byte 129 is decoded through the AUTO_MODE_SW_EX tables, not the shared SW tables.
    for(int i=0;i<AUTO_MODE_SW_EX_ALL_I.length;i++){
      if(AutoModeSWEx_i == AUTO_MODE_SW_EX_ALL_I[i]){
        return AUTO_MODE_SW_EX_ALL_S[i];
      }
    }
    return null;
  }
  public int getAutoModeSWEx_i(){
    return Data[129]&0xff;
  }

  //### PAC グループ ＜PACのみ対応＞
  public String getGroupType(){
    return changeGroupType(getGroupType_i());
  }
  private static String changeGroupType(int GroupType_i){
    // Group type from byte 130 through the GROUP_TYPE tables.
    for(int i=0;i<GROUP_TYPE_ALL_I.length;i++){
      if(GroupType_i == GROUP_TYPE_ALL_I[i]){
        return GROUP_TYPE_ALL_S[i];
      }
    }
    return null;
  }
  public int getGroupType_i(){
    return Data[130]&0xff;
  }

  //### HWHP 不感帯温度
  public String getDeadband(){
    // Bytes 131 and 132 as signed tenths with no range check, so any 16-bit value converts;
    // 0x00,0x0F gives "1.5" and 0x00,0x14 gives "2.0".
    short wdeadBandTemp= (short)(((short)(Data[131]&0xff)<<8)|((short)(Data[132]&0xff)));
    float fdeadBandTemp= (float)wdeadBandTemp/10;
      return Float.toString(fdeadBandTemp);
    }

  //### HWHP 不感帯温度
  public int getDeadband_i(){
    short wdeadBandTemp= (short)(((short)(Data[131]&0xff)<<8)|((short)(Data[132]&0xff)));
      // Raw tenths, so 15 stays 15.
      return (int)wdeadBandTemp;
    }

  //### HWHP 蓄熱運転有効無効,蓄熱運転操作
  public String getHoldSW(){
    return changeHoldSW(getHoldSW_i());
  }
  private static String changeHoldSW(int HoldSW_i){
    for(int i=0;i<SW_ALL_I.length;i++){
      if(HoldSW_i == SW_ALL_I[i]){
        return SW_ALL_S[i];
      }
    }
    return null;
  }
  public int getHoldSW_i(){
    // Hold switch from byte 136.
    return Data[136]&0xff;
  }

  //### HWHP 蓄熱運転操作
  public String getHold(){
    return changeHold(getHold_i());
  }
  private static String changeHold(int Hold_i){
    for(int i=0;i<HOLD_ALL_I.length;i++){
      if(Hold_i == HOLD_ALL_I[i]){
        return HOLD_ALL_S[i];
      }
    }
    return null;
  }
  public int getHold_i(){
    // Hold operation code from byte 137 through the HOLD tables.
    return Data[137]&0xff;
  }


  //### HXY湿度スイッチ値
  public String getRoomHumidity(){
    String ret="";
    // Bytes 140 and 141, big-endian, shown unscaled.
    short wRoomHumidity = (short)(((short)(Data[140]&0xff)<<8)|((short)(Data[141]&0xff)));

    // Only 0 to 9999 are shown; any pattern with the top bit set is negative after the short cast
    // and gives "".
    if(wRoomHumidity < 0 || wRoomHumidity > 9999){
      return ret;
    }
      // 0x00,0x37 gives "55".
      return Integer.toString(wRoomHumidity);
  }

  //### HXY照度スイッチ値
  public String getBrightness(){
    return changeBrightness(getBrightness_i());
  }
  private static String changeBrightness(int Brightness_i){
    for(int i=0;i<BRIGHTNESS_ALL_I.length;i++){
      if(Brightness_i == BRIGHTNESS_ALL_I[i]){
        return BRIGHTNESS_ALL_S[i];
      }
    }
    return null;
  }
  public int getBrightness_i(){
    // Brightness code from byte 145.
    return Data[145]&0xff;
  }

  //### HXY在室スイッチ値
  public String getOccupancy(){
    return changeOccupancy(getOccupancy_i());
  }
  private static String changeOccupancy(int Occupancy_i){
    for(int i=0;i<OCCUPANCY_ALL_I.length;i++){
      if(Occupancy_i == OCCUPANCY_ALL_I[i]){
        return OCCUPANCY_ALL_S[i];
      }
    }
    return null;
  }
  public int getOccupancy_i(){
    // Occupancy code from byte 146.
    return Data[146]&0xff;
  }

  //### リモコン使用禁止SW
  public String getRemoConProhibitSW(){
    return changeRemoConProhibitSW(getRemoConProhibitSW_i());
  }
  private static String changeRemoConProhibitSW(int RemoConProhibitSW_i){
    // Only 1 gives "ENABLE"; every other code from byte 162 gives "DISABLE".
    switch(RemoConProhibitSW_i){
      case 1:
        return "ENABLE";
      default:
        return "DISABLE";
    }
  }
  public int getRemoConProhibitSW_i(){
    return Data[162]&0xff;
  }

  //### AIスマートスタート有効・無効
  public String getAISmartStartSW(){
    // Reads byte 163 directly; there is no separate raw getter for it.
    return changeAISmartStartSW(Data[163]&0xff);
  }
  private static String changeAISmartStartSW(int AISmartStartSW){
    // 0 and any unlisted code both give "DISABLE"; only 1 gives "ENABLE".
    switch(AISmartStartSW){
      case 0:
        return "DISABLE";
      case 1:
        return "ENABLE";
      default:
        return "DISABLE";
    }
  }

  //### サーモモード
  public String getThermoMode(){
    // Byte 164 is the last byte of the buffer.
    return changeThermoMode(Data[164]&0xff);
  }
  private static String changeThermoMode(int ThermoMode){
    switch(ThermoMode){
      // 255 gives "UNIT", 254 gives an empty string, 0 to 250 give the number itself as text, and
      // 251 to 253 give an empty string.
      case 255:
        return "UNIT";
      case 254:
        return "";
      default:
        // The caller masks with 0xff, so the lower bound always holds and only the upper limit of
        // 250 filters.
        if(ThermoMode <= 250 && ThermoMode >= 0){
          return Integer.toString(ThermoMode);
        } else {
          return "";
        }
    }
  }

}
