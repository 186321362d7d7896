/*
 * Keeps a setback schedule and a list of per-group setback temperature records. The schedule is an
 * on/off flag plus a start and end time of day. Attribute records and tables from the upper XML
 * layer are checked here, each kind is saved to its own file through the file manager, and the
 * results go to the Mnet manager. `resume()` reloads both files at start-up and hands the list to
 * Mnet. `mainControl()` runs repeatedly and notifies Mnet only when the current minute crosses a
 * window edge, while a schedule `setRequest` sends the current state at once.
 */
package belvinor.openduet.database;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Calendar;

import belvinor.openduet.communication.XmlDeliverer;
import belvinor.openduet.system.FileReadAccess;
import belvinor.openduet.system.FileRemoveAccess;
import belvinor.openduet.system.FileUtil;
import belvinor.openduet.system.FileWriteAccess;

public class SetbackControl extends OpenDuet {
  
  /** タグ名 */
  private static final String SETBACK_CONTROL_NAME = "SetbackControl";//設定把握テーブル
  /** 子テーブル名 */
  private static final String SETBACK_CONTROL_LIST = "SetbackControlList";//設定把握テーブル
  /** セットバック機能 */
  private static final String SETBACK_FUNC = "SetbackFunc";//設定把握テーブル
  /** 開始時間 時 */
  private static final String START_HOUR = "StartHour";//設定把握テーブル
  /** 開始時間 分 */
  private static final String START_MINUTE = "StartMinute";//設定把握テーブル
  /** 終了時間 時 */
  private static final String END_HOUR = "EndHour";//設定把握テーブル
  /** 終了時間 分 */
  private static final String END_MINUTE = "EndMinute";//設定把握テーブル
  
  /** セットバック機能 使用中 */
  private static final String SETBACK_FUNC_USE = "USE";//設定値
  /** セットバック機能 未使用 */
  private static final String SETBACK_FUNC_NOT_USE = "NOT_USE";//設定値
  
  /** 時間の最大値 */
  private static final int HOUR_MAX = 23;//設定パラメータ
  /** 時間の最小値 */
  private static final int HOUR_MIN = 0;//設定パラメータ
  /** 分の最大値 */
  private static final int MINUTE_MAX = 59;//設定パラメータ
  /** 分の最小値 */
  private static final int MINUTE_MIN = 0;//設定パラメータ
  
  /** 設定ファイル名用プライベートタグ */
  private static final String SFN_TAG = "Setback";
  /** [SET]設定ファイル名の接尾辞 */
  private static final String SFN_SET = "SET";
  /** [SCL]設定ファイル名の接尾辞 */
  private static final String SFN_SCL = "SCL";
  
  /** セットバック機能 */
  private boolean SetbackFunc;
  /** 開始時間 時 */
  private int StartHour;
  /** 開始時間 分 */
  private int StartMinute;
  /** 終了時間 時 */
  private int EndHour;
  /** 終了時間 分 */
  private int EndMinute;
  /** セットバックコントロールリスト _初期化しない_ */
  private SetbackControlRecord[] SetbackControlList;
  /** セットバックコントロール状態 _初期化しない_ */
  private boolean[] SetbackControlSt;
  
  /** コンストラクタ */
  private SetbackControl(){
    super();
    super.TagName = SETBACK_CONTROL_NAME;
    initSetData();
    /* 配列数に注意（グループ1～50を添字で使う） */
    SetbackControlList = new SetbackControlRecord[51];
    // Indexed by the group number passed to `setSetbackControl`. An index outside 0..50 throws,
    // and the catch blocks in that setter and in `isSetbackControl` swallow it.
    SetbackControlSt = new boolean[51];
  }
  
  /** コンストラクタ */
  public SetbackControl(XmlDeliverer dels){
    this();
    // `Manager` supplies the file, Mnet, timer and GUI managers that every later call uses, so it
    // must be set before `resume` or any request.
    Manager = dels;
  }
  
  /** 親テーブルのデフォルト値に初期化(SetbackControlList以外) */
  private void initSetData(){
    // With the defaults, start equals end, and `checkSetback` would report the whole day as
    // setback. That only matters once `SetbackFunc` is turned on, because with it off
    // `setSetbackAll` sends false.
    SetbackFunc = false;
    StartHour = 0;
    StartMinute = 0;
    EndHour = 0;
    EndMinute = 0;
  }
  
  /** 数値ワンチェック hour型
   * @return Integer型（正常な場合）<br>null（異常な場合）
   */
  private static final Integer checkHour(String value){
    try{
      // A value that is not a decimal integer, or is null, makes the Integer constructor throw
      // `NumberFormatException`, and the catch turns that into null. For example, "07" gives 7 and
      // "24" gives null.
      Integer ret = new Integer(value);
      if(ret.intValue()<HOUR_MIN||ret.intValue()>HOUR_MAX) return null;
      return ret;
    } catch(RuntimeException e){
      return null;
    }
  }
  
  /** 数値ワンチェック minute型
   * @return Integer型（正常な場合）<br>null（異常な場合）
   */
  private static final Integer checkMinute(String value){
    try{
      Integer ret = new Integer(value);
      if(ret.intValue()<MINUTE_MIN||ret.intValue()>MINUTE_MAX) return null;
      return ret;
    } catch(RuntimeException e){
      return null;
    }
  }
  
  /** 時刻からミニットを計算 */
  private static final int calcTime(int hour,int minute){
    // Minutes since midnight, in 0..1439 for checked values. For example, 22:30 gives 22*60+30 =
    // 1350.
    return hour * 60 + minute;
  }
  
  /** セットバックON/OFF判定
   * @return セットバック中ならtrue（min==maxの場合は常にtrue）
   * @param min セットバック設定開始時間
   * @param max セットバック設定終了時間
   * @param val セットバック確認時間
   */
  private static final boolean checkSetback(int min,int max,int val){
    // Equal start and end count as a full-day window, not an empty one.
    if(min==max) return true;
    
    if(min<max){
      // The window is half-open, [min,max). With 09:00..17:00 (540..1020), 540 is inside and 1020
      // is not.
      if(min<=val&&max>val) return true;
    } else if(min>max){
      /* 日付をまたぐ場合 */
      if(min<=val||max>val) return true;
    }
    // For a window that crosses midnight, such as 22:00..06:00 (1320..360), the value 1380 and the
    // value 100 are inside, while 360 and 720 are outside.
    return false;
  }
  
  /** グループチェック
   * @return Integer型（正常な場合）<br>null（異常な場合）
   */
  private static final Integer checkGroup(String value){
    try{
      Integer ret = new Integer(value);
      // The range 1..50 matches the usable indices of the 51-slot arrays, so a checked group can
      // be used directly as an index.
      if(ret.intValue()<1||
          ret.intValue()>50) return null;
      return ret;
    } catch(RuntimeException e){
      return null;
    }
  }
  
  /** 再開処理 */
  @Override
  public boolean resume(){
    
    boolean succeed = true;
    
    init(true);
    // Both files are loaded even if the first one fails. The result is false if either load fails.
    if(!resumeSET()) succeed = false;
    if(!resumeSetbackControlList()) succeed = false;
    
    // Mnet receives its own array. `setSetbackControlList` later replaces the field with a new
    // array and does not change this copy, although the record objects themselves are shared.
    SetbackControlRecord[] list
      = (SetbackControlRecord[])SetbackControlList.clone();
    Manager.InsMnetManager.setSetbackControlList(list);
    
    super.endRestore();
    
    return succeed;
  }
  
  /** [SET]設定ファイルの再開処理
   * @return
   */
  private final boolean resumeSET(){
    
    try {
      // The schedule file name is `SFN_TAG`, an underscore, and the SET suffix. The list file
      // below uses the SCL suffix.
      FileReadAccess param = new FileReadAccess(SFN_TAG+"_"+SFN_SET);
      Manager.InsFileManager.getRequest(param);
      
      byte[] data = param.getData();
      // A missing file is not an error: the current field values stay, which at start-up are the
      // defaults from the constructor.
      if(data==null) return true;//初期値で起動
      
      AttrRecord rec = FileUtil.changeAttrRecord(data);
      if(rec==null) return false;
      
      // The null manager stops `setRequest` from writing the file straight back. `setRequest`
      // still calls `setSetbackAll`, so Mnet gets the loaded state, and any attribute error in the
      // file makes this return false.
      if(setRequest((XmlManager)null,rec)) return true;
      else                                 return false;
    } catch(RuntimeException e){
      return false;
    }
  }
  
  /** 外部更新（上位XMLプロセッサ側による更新） */
  public void updateSET(){
    // The fields are reset first so that a value absent from the file does not keep its old
    // setting. The load result is ignored.
    initSetData();
    resumeSET();
  }
  
  /** [SCL]設定ファイルの再開処理
   * @return
   */
  private final boolean resumeSetbackControlList(){
    
    boolean succeed = true;
    
    try {
      SetbackControlRecord[] buf
        = new SetbackControlRecord[51];
      FileReadAccess param = new FileReadAccess(SFN_TAG+"_"+SFN_SCL);
      Manager.InsFileManager.getRequest(param);
      byte[] data = param.getData();
      
      if(data!=null){
        ByteArrayInputStream stream = new ByteArrayInputStream(data);
        
        // Each stored record takes 6 bytes, and reading continues until the stream is empty.
        while(stream.available()>0){
          SetbackControlRecord rec
            = SetbackControlRecord.getSetbackControlRecord(stream);
          // A malformed or truncated record empties the current list and discards everything read
          // so far from this file.
          if(rec==null){
            /* 準備したワークリストを捨てる */
            SetbackControlList
              = new SetbackControlRecord[51];
            return false;
          }
          // A group number of 51 or more, from the 0..255 byte, throws `ArrayIndexOutOfBounds` and
          // only that record is skipped. A repeated group overwrites the earlier one.
          try {
            //この場合のエラーは無条件で飛ばす
            buf[rec.getGroup()] = rec;
          } catch(RuntimeException e) {
          }
        }
      }
      
      // The field is replaced only after the whole stream has been read. If reading throws, the
      // old list is kept.
      SetbackControlList = buf;
      
    } catch(RuntimeException e) { //READ
      succeed = false;
    }
    
    return succeed;
  }
  
  /** 外部更新（上位XMLプロセッサ側による更新） */
  public void updateSCL(){
    
    // The load result is ignored. Mnet then gets the current list, which is empty after a corrupt
    // file and unchanged after a read exception.
    resumeSetbackControlList();
    
    SetbackControlRecord[] list
      = (SetbackControlRecord[])SetbackControlList.clone();
    Manager.InsMnetManager.setSetbackControlList(list);
  }
  
  /** [SCL]設定保持操作 */
  private void backupSetbackControlList(){
    
    try {//この階層で吸収する
      ByteArrayOutputStream stream = new ByteArrayOutputStream();
      
      // Records are written in group order 1..50 in the 6-byte form that `getSetbackControlRecord`
      // reads back.
      for(int i=1;i<=50;i++){
        SetbackControlRecord rec = SetbackControlList[i];
        if(rec!=null) {
          byte[] b2 = rec.getStorageStyle();
          stream.write(b2, 0, b2.length);
        }
      }
      
      byte[] buf2 = stream.toByteArray();
      
      /* 保持するレコードが無ければファイルを削除する */
      String fn = SFN_TAG+"_"+SFN_SCL;
      // An empty list deletes the file instead of writing zero bytes, and a missing file reloads
      // as an empty list.
      if(buf2.length==0){
        Manager.InsFileManager.setRequest(new FileRemoveAccess(fn));
      } else {
        Manager.InsFileManager.setRequest(new FileWriteAccess(fn,buf2));
      }
      
    } catch(RuntimeException e) {
    }
  }
  
  /** 主コントロール */
  public void mainControl(){
    
    /* TYPE 2, 3 では何もしない */
    int type = OdVersion.TYPE;
    // For TYPE 2 and 3 there is no time-driven switching, but a schedule `setRequest` still sends
    // the state through `setSetbackAll`.
    if(type!=2&&type!=3){
      setSetbackNml();
    }
  }
    
  /** 設定コントロール系統 (reset)
   * setRequest()の最後に呼ばれるコントローラ
   */
  private void setSetbackAll(){
    
    /* SetbackFuncをOFFにすれば連動して本テーブル全情報がOFFになる */
    if(SetbackFunc){
      
      /* 開始時刻と終了時刻をまず計算 */
      int startHour = StartHour;
      int startMinute = StartMinute;
      int endHour = EndHour;
      int endMinute = EndMinute;
      
      int start = calcTime(startHour,startMinute);
      int end = calcTime(endHour,endMinute);
      
      /* 現在時刻計測 */
      Calendar cal = Manager.InsTimerManager.getCalendarNow();
      // The current time is reduced to minutes so it can be compared with start and end. Seconds
      // are ignored.
      int now = calcTime(cal.get(Calendar.HOUR_OF_DAY),cal.get(Calendar.MINUTE));
      
      /* 現在時刻がどちらに含まれるかチェック */
      boolean setback = checkSetback(start,end,now);
      
      // The state is sent every time, even if it is unchanged, unlike in `setSetbackNml`.
      Manager.InsMnetManager.setSetbackControl(setback);
      
    } else {
      // Turning the function off always forces the setback state off.
      Manager.InsMnetManager.setSetbackControl(false);
    }
  }
  
  /** 設定コントロール系統
   * 通常状態の際にのみ動作するコントローラ
   * 前回時刻と今回時刻でセットバック状態が変わった時だけ通知する
   */
  private void setSetbackNml(){
    
    /* SetbackFuncをOFFにすれば連動して本テーブル全情報がOFFになる */
    if(SetbackFunc){
      
      /* 開始時刻と終了時刻をまず計算 */
      int startHour = StartHour;
      int startMinute = StartMinute;
      int endHour = EndHour;
      int endMinute = EndMinute;
      
      Calendar now = Manager.InsTimerManager.getCalendarNow();
      // The previous tick's time comes from the timer manager, so this method depends on that
      // manager updating both calendars between calls.
      Calendar prev = Manager.InsTimerManager.getCalendarPrev();
      int nowTM = calcTime(now.get(Calendar.HOUR_OF_DAY),now.get(Calendar.MINUTE));
      int prevTM = calcTime(prev.get(Calendar.HOUR_OF_DAY),prev.get(Calendar.MINUTE));
      /* 同じ時間（一分間内）の場合は一回しか動作させない */
      if(nowTM!=prevTM){
        // This is reached only when the minute has changed, so repeated ticks within one minute
        // send nothing.
        int start = calcTime(startHour,startMinute);
        int end = calcTime(endHour,endMinute);
        boolean nowSetback = checkSetback(start,end,nowTM);
        boolean prevSetback = checkSetback(start,end,prevTM);
        // Mnet is told only on an edge. For example, with 22:00..06:00, a previous tick at 21:59
        // (1319, outside) and a current tick at 22:00 (1320, inside) send true.
        if(nowSetback!=prevSetback){
          if(nowSetback) Manager.InsMnetManager.setSetbackControl(true);
          else           Manager.InsMnetManager.setSetbackControl(false);
        }
      }
    }
  }
  
  /** セットバックコントロール状態セット
   * @param index [INT]グループ
   * @param control [BOOLEAN]状態
   */
  public void setSetbackControl(int index,boolean control){
    
    try {
      // If the index is out of range, the exception is thrown before the GUI call, so the GUI is
      // not updated either.
      SetbackControlSt[index] = control;
      Manager.InsGUIManager.setSetback(index,control);
    } catch(RuntimeException e){ /* ArrayIndexOutOfBounds */
      ;
    }
  }
  
  /** セットバックコントロール状態取得
   * @return control [BOOLEAN]状態
   */
  public boolean isSetbackControl(int index){
    try {
      // An out-of-range group reads as not under setback control.
      return SetbackControlSt[index];
    } catch(RuntimeException e){ /* ArrayIndexOutOfBounds */
      return false;
    }
  }
  
  /** テーブル設定要求メソッド
   * 上位コマンドを受けて処置するメソッド
   */
  public synchronized boolean setRequest(XmlManager manager,AttrTable table){
    String tableName = table.tableName;
    // Only the list table is handled. Any other table name gets error 0001.
    if (SetbackControl.SETBACK_CONTROL_LIST.equals(tableName)){
      setSetbackControlList(table);
    }else{
      String code = OpenDuetError.getErrXmlMsg(tableName,"0001");
      table.msgStr=table.msgStr.concat(code+"\r\n");
    }
    // Success means that no message was added to `msgStr`, counting any text it already held.
    return (table.msgStr.equals(""));
  }
  
  /** テーブル取得要求メソッド
   * 上位コマンドを受けて処置するメソッド
   */
  public synchronized boolean getRequest(XmlManager manager,AttrTable table){
    String tableName = table.tableName;
    if (SetbackControl.SETBACK_CONTROL_LIST.equals(tableName)){
      getSetbackControlList(table);
    }else{
      String code = OpenDuetError.getErrXmlMsg(tableName,"0001");
      table.msgStr=table.msgStr.concat(code+"\r\n");
    }
    return (table.msgStr.equals(""));
  }
  
  /** setSetbackControlList
   * リストは毎回作り直し、正しいレコードのみで再構築する
   */
  private void setSetbackControlList(AttrTable table){
    
    // Table-level attributes are not supported. Each one gets a 0101 error, but the records are
    // still processed.
    for(int i=0;i<table.getListAttr().size();i++){
      String code = OpenDuetError.getErrXmlMsg(table.getListAttr().getAttrName(i),"0101");
      table.msgStr=table.msgStr.concat(code+"\r\n");
    }
    
    // The whole list is rebuilt on every request, so a group that is not in the request is
    // removed.
    SetbackControlRecord[] now
      = new SetbackControlRecord[51];
    
    for(int i=0;i<table.record.size();i++){
      AttrRecord rec = (AttrRecord)table.record.elementAt(i);
      
      /* 新規作成 */
      String group=null,topTemp=null,bottomTemp=null;
      
      /* 各Attrを見て行く */
      for(int j=0;j<rec.size();j++){
        String name = rec.getAttrName(j);
        String value = rec.getAttrValue(j);
        
        // An unknown attribute adds a 0101 error but does not reject the record. If a name is
        // repeated, the last value wins.
        if      (SetbackControlRecord.GROUP.equals(name)){ group = value;
        }else if(SetbackControlRecord.TOP_TEMP.equals(name)){ topTemp = value;
        }else if(SetbackControlRecord.BOTTOM_TEMP.equals(name)){ bottomTemp = value;
        } else {
          String code = OpenDuetError.getErrXmlMsg(name,"0101");
          table.msgStr=table.msgStr.concat(code+"\r\n");
        }
      }
      /* 各Attrチェック */
      if(group==null){
        // Checks run in order, so only the first missing attribute of a record is reported and
        // that record is dropped.
        String code = OpenDuetError.getErrXmlMsg(SetbackControlRecord.GROUP,"0102");
        table.msgStr=table.msgStr.concat(code+"\r\n");
      } else if(topTemp==null){
        String code = OpenDuetError.getErrXmlMsg(SetbackControlRecord.TOP_TEMP,"0102");
        table.msgStr=table.msgStr.concat(code+"\r\n");
      } else if(bottomTemp==null){
        String code = OpenDuetError.getErrXmlMsg(SetbackControlRecord.BOTTOM_TEMP,"0102");
        table.msgStr=table.msgStr.concat(code+"\r\n");
      } else {
        /* 各レコードチェック */
        Integer gp = checkGroup(group);
        if(gp==null){
          String code = OpenDuetError.getErrXmlMsg(SetbackControlRecord.GROUP+"["+group+"]","0201");
          table.msgStr=table.msgStr.concat(code+"\r\n");
        } else {
          // `checkTemp` returns the whole and half-degree parts, or the unset marker for an empty
          // string.
          int[] tp = SetbackControlRecord.checkTemp(topTemp);
          if(tp==null){
            String code = OpenDuetError.getErrXmlMsg(SetbackControlRecord.TOP_TEMP+"["+topTemp+"]","0201");
            table.msgStr=table.msgStr.concat(code+"\r\n");
          } else {
            int[] bt = SetbackControlRecord.checkTemp(bottomTemp);
            if(bt==null){
              String code = OpenDuetError.getErrXmlMsg(SetbackControlRecord.BOTTOM_TEMP+"["+bottomTemp+"]","0201");
              table.msgStr=table.msgStr.concat(code+"\r\n");
            } else {//OK
              SetbackControlRecord srec = new SetbackControlRecord(gp.intValue(),tp,bt);
              // Records with the same group overwrite each other, so the later one in the request
              // wins.
              now[gp.intValue()] = srec;
            }
          }
        }
      }
    }
    
    // Valid records are kept even when other records produced errors in the same request.
    SetbackControlList = now;
    
    /* 設定保持 */
    backupSetbackControlList();
    
    //直接Mnetと関係が有るのでここで投げる
    SetbackControlRecord[] list
      = (SetbackControlRecord[])SetbackControlList.clone();
    // After the file is saved, Mnet gets a copy of the new list.
    Manager.InsMnetManager.setSetbackControlList(list);
  }
  
  /** getSetbackControlList
   */
  private void getSetbackControlList(AttrTable table){
    
    // As on set, table-level attributes are rejected with 0101, and the records are still
    // returned.
    for(int i=0;i<table.getListAttr().size();i++){
      String code = OpenDuetError.getErrXmlMsg(table.getListAttr().getAttrName(i),
        "0101");
      table.msgStr=table.msgStr.concat(code+"\r\n");
    }
    
    // 全レコードセット
    SetbackControlRecord[] srec = SetbackControlList;
    
    // AttrTableを綺麗にしておく
    table.record.removeAllElements();
    // The record list has just been cleared, so the reply holds only the current groups.
    table.recordName = SetbackControlRecord.SETBACK_CONTROL_RECORD;
    
    // AttrRecordセット
    for(int i=1;i<=50;i++){
      // Records are returned in ascending group order, and empty slots are skipped.
      SetbackControlRecord rec = srec[i];
      if(rec!=null) {
        table.record.addElement(rec.getAttrRecord());
      }
    }
  }
  
  /** SetDatas
   * 各情報設定要求メソッド
   * 上位コマンドを受けて処置するメソッド
   */
  public synchronized boolean setRequest(XmlManager manager,AttrRecord record){
    
    /* データ取り出しループ */
    for(int j=0;j<record.size();j++){
      // Each attribute is handled on its own, so valid values are applied even when others in the
      // same record fail.
      String attrName = record.getAttrName(j);
      String attrValue = record.getAttrValue(j);
      try {
        if(SETBACK_FUNC.equals(attrName)){
          // Only the exact strings USE and NOT_USE are accepted. Anything else is reported as 0202
          // together with the value.
          if(SETBACK_FUNC_USE.equals(attrValue)) SetbackFunc = true;
          else if(SETBACK_FUNC_NOT_USE.equals(attrValue)) SetbackFunc = false;
          else throw new XmlException("0202");
        }
        else if(START_HOUR.equals(attrName)){
          Integer val = checkHour(attrValue);
          if(val==null) throw new XmlException("0201");
          // Hour and minute are separate attributes, so a request that sets only one of them
          // changes half of the start time.
          StartHour = val.intValue();
        }
        else if(START_MINUTE.equals(attrName)){
          Integer val = checkMinute(attrValue);
          if(val==null) throw new XmlException("0201");
          StartMinute = val.intValue();
        }
        else if(END_HOUR.equals(attrName)){
          Integer val = checkHour(attrValue);
          if(val==null) throw new XmlException("0201");
          EndHour = val.intValue();
        }
        else if(END_MINUTE.equals(attrName)){
          Integer val = checkMinute(attrValue);
          if(val==null) throw new XmlException("0201");
          EndMinute = val.intValue();
        } else {//一々エラーを出す
          record.msgStr=record.msgStr.concat(
            OpenDuetError.getErrXmlMsg(attrName,"0101")+"\r\n");
          continue;
        }
      } catch(XmlException err){//エラーメッセージに値もセットする
        // The error text includes the rejected value, for example `StartHour[24]`.
        record.msgStr=record.msgStr.concat(
            OpenDuetError.getErrXmlMsg(attrName+"["+attrValue+"]",err.getCode())+"\r\n");
      } catch(RuntimeException e) {
        // Any other runtime failure is reported as 0003 without the value.
        record.msgStr=record.msgStr.concat(
          OpenDuetError.getErrXmlMsg(attrName,"0003")+"\r\n");
      }
    }
    
    /* 上位からの要求時のみ管理ファイルへ保存（再開時は保存しない） */
    if(manager!=null){
      // The saved record always holds all five current values, not only the ones in this request,
      // so a reload restores the full schedule.
      try {
      /* 保持ファイル作成 */
      AttrRecord saveRec = new AttrRecord();
      
      if(SetbackFunc) saveRec.addElement(new Attr(SETBACK_FUNC,SETBACK_FUNC_USE));
      else            saveRec.addElement(new Attr(SETBACK_FUNC,SETBACK_FUNC_NOT_USE));
      saveRec.addElement(new Attr(START_HOUR,Integer.toString(StartHour)));
      saveRec.addElement(new Attr(START_MINUTE,Integer.toString(StartMinute)));
      saveRec.addElement(new Attr(END_HOUR,Integer.toString(EndHour)));
      saveRec.addElement(new Attr(END_MINUTE,Integer.toString(EndMinute)));
      
      String filename = SFN_TAG+"_"+SFN_SET;
      byte[] buf = FileUtil.changeAttrRecord(saveRec);
      FileWriteAccess param = new FileWriteAccess(filename,buf);
      // A failure to write the file is ignored and does not add an error message.
      Manager.InsFileManager.setRequest(param);
      
      } catch(RuntimeException e){
        /* エラーリターンは見ない */
      }
    }

    /* 戻る前に最終設定 */
    setSetbackAll();
    
    // By this point `setSetbackAll` has already sent the setback state to Mnet, even when errors
    // were recorded.
    return (record.msgStr.equals(""));
  }
  
  /** getDatas
   * 各情報取得要求メソッド
   * 上位コマンドを受けて処置するメソッド
   */
  public synchronized boolean getRequest(XmlManager manager,AttrRecord record){
    
    /* データ取り出しループ */
    for(int j=0;j<record.size();j++){
      String attrName = record.getAttrName(j);
      // Requested values are written into the caller's record in place. An unknown name adds a
      // 0101 error.
      if(SETBACK_FUNC.equals(attrName)){
        if(SetbackFunc) record.setAttrValue(j,SETBACK_FUNC_USE);
        else            record.setAttrValue(j,SETBACK_FUNC_NOT_USE);
      }
      else if(START_HOUR.equals(attrName)){
        record.setAttrValue(j,Integer.toString(StartHour));
      }
      else if(START_MINUTE.equals(attrName)){
        record.setAttrValue(j,Integer.toString(StartMinute));
      }
      else if(END_HOUR.equals(attrName)){
        record.setAttrValue(j,Integer.toString(EndHour));
      }
      else if(END_MINUTE.equals(attrName)){
        record.setAttrValue(j,Integer.toString(EndMinute));
      } else {//一々エラーを出す
        record.msgStr=record.msgStr.concat(
            OpenDuetError.getErrXmlMsg(attrName,"0101")+"\r\n");
      }
    }
    
    return (record.msgStr.equals(""));
  }
  
}
