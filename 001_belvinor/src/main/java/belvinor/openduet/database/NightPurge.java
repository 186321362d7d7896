/*
 * Keeps a night purge schedule for each group address from 1 to 50, saves it through the file
 * manager, and answers set and get XML commands for two tables. A NightPurgeTimeList set replaces
 * the whole in-memory schedule, saves it back to storage and applies it to every group at once.
 * resume and updateNPTL rebuild the same array from the stored bytes. NightPurgeList settings are
 * validated here, but only the Mnet manager keeps them: they are sent to it and read back from it.
 * mainControl is meant to be called again and again: its first run pushes the on/off state of all
 * 50 groups, and later runs push only the groups whose state changed since the previous clock
 * reading.
 */
package belvinor.openduet.database;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Calendar;

import belvinor.openduet.communication.XmlDeliverer;
import belvinor.openduet.system.FileReadAccess;
import belvinor.openduet.system.FileRemoveAccess;
import belvinor.openduet.system.FileWriteAccess;

public class NightPurge extends OpenDuet{

    /**
     * Tag name that the constructor gives to the inherited TagName field.
     */
    private static final String NIGHT_PURGE_NAME = "NightPurge";
    
    // XML Tag Name
    private static final String NIGHT_PURGE_LIST = "NightPurgeList";

    /**
     * Table names compared with AttrTable.tableName in setRequest and getRequest; any other name
     * is rejected with error 0001.
     */
    private static final String NIGHT_PURGE_TIME_LIST = "NightPurgeTimeList";

    // ファイル名
    private static final String SFN_TAG = "NightPurge";
    /**
     * Joined with SFN_TAG as NightPurge_NPTL, the one storage name used both to read and to write
     * the schedule.
     */
    private static final String SFN_NPTL = "NPTL";
    
    // 夜間換気タイムレコードリスト
    private NightPurgeTimeRecord[] NightPurgeTimeList;
    
    // 初回目起動フラグ
    private boolean MainInitFlag;
    
    /**
     *コンストラクタ
     */
    private NightPurge() {
        super();
        
        TagName = NIGHT_PURGE_NAME;
        
        // Indexed directly by group address, so valid entries sit at 1 to 50 and no loop below
        // reads index 0; a null entry means no schedule was received for that group.
        NightPurgeTimeList = new NightPurgeTimeRecord[50+1];    // グループアドレスと合わせるため
        // Stays false until mainControl has done its first full push.
        MainInitFlag = false;
    }

    /**
     * コンストラクタ
     * 
     * @param pXmlDeliverer
     */
    public NightPurge(XmlDeliverer pXmlDeliverer) {
        this();
        // Manager supplies the file, timer and Mnet managers that every other method uses, so only
        // this constructor gives a usable instance.
        Manager = pXmlDeliverer;
    }

    /**
     * グループアドレス範囲チェック
     * 
     * @param group
     * @return
     */
    private static Integer checkGroup(String group) {
        
        final int GROUP_MIN = 1;
        final int GROUP_MAX = 50;
        
        Integer Result;
        try {
            // new Integer throws NumberFormatException for null or non-numeric text; the catch
            // turns that into null, the same result as an out-of-range value.
            Result = new Integer(group);
            // Inclusive range check; for example "50" gives 50, while "0", "51" and "abc" all give
            // null.
            if (Result.intValue() < GROUP_MIN || Result.intValue() > GROUP_MAX) {
                Result = null;
            }
        } catch (RuntimeException e) {
            Result = null;
        }
        return Result;
    }
    
    // 初期化
    /**
     * 初期化処理と設定テーブルの復元を行う
     */
    public boolean resume() {
        
        // Starts true and is cleared only when the stored schedule could not be read in full; init
        // and endRestore run either way, so restoring still finishes with whatever was recovered.
        boolean backupSts = true;
        // 初期化
        init(true);
        // 設定テーブル復元
        if (!resumeNightPurgeTimeList()) {
            backupSts = false;
        }
        // 初期化終了
        endRestore();

        return backupSts;
    }
    
    /**
     * 夜間換気タイムリストを復元する
     * 
     * @return
     */
    private boolean resumeNightPurgeTimeList() {
        
        boolean resumeSts = true;
        // A fresh array is filled and swapped in at the end, so the field never holds a half-read
        // list; any group missing from the stored bytes ends up null.
        NightPurgeTimeRecord[] nightPurgeTimeList = new NightPurgeTimeRecord[50+1];
        try{
            // ファイル読み込み請求クラス
            FileReadAccess frc
                    = new FileReadAccess(SFN_TAG+"_"+SFN_NPTL);
    
            // ファイル読み込み請求
            Manager.InsFileManager.getRequest(frc);
    
            // A null result leaves the new array empty and the status true.
            byte[] data = frc.getData();
            
            if (data != null) {
                // 読み込みデータ入力ストリーム作成
                ByteArrayInputStream fin = new ByteArrayInputStream(data);
                // Records are stored one after another, so parsing repeats until the stream is
                // used up.
                while (fin.available() > 0) {
                    NightPurgeTimeRecord nptr
                            = NightPurgeTimeRecord.getNightPurgeTimeRecord(fin);
        
                    if (nptr != null) {
                        try {
                            // A stored group outside 0 to 50 throws
                            // ArrayIndexOutOfBoundsException; it is caught here, so that record is
                            // dropped and reading goes on.
                            nightPurgeTimeList[nptr.getGroup()] = nptr;
                        }catch (RuntimeException re) {
                            // 予期しない異常に対する例外
                        }
                    } else {
                        // An unreadable record stops the loop: the records read before it are
                        // kept, the remaining bytes are skipped, and resume reports failure.
                        resumeSts = false;
                        break;
                    }
                }
            }
        }catch (RuntimeException re) {
            // 予期しない異常に対する例外
            resumeSts = false;
        }
        
        // 配列オブジェクト差し替え
        NightPurgeTimeList = nightPurgeTimeList;
        
        return resumeSts;
    }
    // end resumeNightPurgeTimeList
    
    /**
     * 夜間換気タイムリストを再読込して設定する
     */
    public void updateNPTL() {
        // 夜間換気タイムリスト復元
        resumeNightPurgeTimeList();
        // 夜間換気設定
        setNightPurgeAll();
    }

    /**
     * 夜間換気タイムリストを保存する
     */
    private void backupNightPurgeTimeList() {
                
        // Any runtime failure while building or queuing the request is swallowed, so the caller
        // gets no sign that the schedule was not saved.
        try {
            // データ出力ストリーム作成
            ByteArrayOutputStream   fos = new ByteArrayOutputStream();
            
            // リストループ
            for (int i = 1; i <= 50; i++) {
                // Records are written in ascending group order, and getNightPurgeTimeRecord later
                // reads them back one after another from the same bytes.
                NightPurgeTimeRecord nptr = NightPurgeTimeList[i];
                if (nptr != null) {
                    byte[]  data = nptr.getStorageStyle();
                    fos.write(data, 0, data.length);
                }
            }
            // 変数に代入
            byte[]  data = fos.toByteArray();
            String  fileName = SFN_TAG+"_"+SFN_NPTL;
    
            // With no schedules at all, the stored file is removed rather than written with zero
            // bytes.
            if (data.length == 0) {
                // サイズ0はファイル削除
                FileRemoveAccess    frc = new FileRemoveAccess(fileName);
    
                Manager.InsFileManager.setRequest(frc);
            } else {
                // ファイル書き込み要求クラス
                FileWriteAccess frc = new FileWriteAccess(fileName, data);
            
                // ファイル書き込み要求
                Manager.InsFileManager.setRequest(frc);
            }
        }catch (RuntimeException re) {
            // 予期しない異常に対する例外
        }
    }

    /**
     * Does nothing when OdVersion.TYPE is 2 or 3, so on those types neither the first full push
     * nor the later change checks run, and MainInitFlag stays false.
     */
    public void mainControl() {
        // TYPE 2, 3 では夜間換気制御を行わない
         if (   (OdVersion.TYPE != 2)
             && (OdVersion.TYPE != 3)) {
            // The first call pushes every group's state unconditionally because there is no
            // earlier reading to compare with; later calls leave a group alone unless its state
            // flips.
            if (!MainInitFlag) {
                // 初回1回のみ予約時間と時刻判定
                setNightPurgeAll();
                MainInitFlag = true;
            } else {
                // 2回目以降時刻判定のみ
                setNightPurgeNml();
            }
            
        }
    }
    
    // 夜間換気設定全件
    private void setNightPurgeAll() {
        // カレンダーインスタンス取得(年月日時分を分離)
        Calendar calNow = Manager.InsTimerManager.getCalendarNow();

        // 現在時刻の総分数算出
        int totalMin = NightPurgeTimeRecord.calcTotalMin(calNow.get(Calendar.HOUR_OF_DAY),
                                                         calNow.get(Calendar.MINUTE));
        
        // 曜日取得(1:日曜 - 7:土曜)
        int dayWeek    = changeDayOfWeek(calNow, 0);
        // Calendar.DAY_OF_WEEK for today and for the day before; isEnable receives both along with
        // the current time of day.
        int dayWeekPre = changeDayOfWeek(calNow, -1);
        
        NightPurgeTimeRecord timeRecord;
        // Loops over every group whether or not it has a schedule, so all 50 groups receive a
        // state on each full push.
        for (int i = 1; i <= 50; i++) {
            timeRecord = NightPurgeTimeList[i];
            // A missing schedule is replaced by a record built from the group number alone, so an
            // unscheduled group gets whatever isEnable returns for that default record instead of
            // being skipped.
            if (timeRecord == null) {
                // タイムレコードリストが送信されていないグループの場合は新規作成
                timeRecord = new NightPurgeTimeRecord(i);
            }
            boolean outOfTimeOut = timeRecord.isEnable(dayWeek, dayWeekPre, totalMin);
            boolean outOfTimeIn  = outOfTimeOut;
            Manager.InsMnetManager.setNightPurge(i, outOfTimeIn);
        }
    }
    // end setNightPurgeAll

    // 夜間換気設定通常
    private void setNightPurgeNml() {
        // カレンダーインスタンス取得(前回と今回)
        Calendar calNow  = Manager.InsTimerManager.getCalendarNow();
        // The timer manager keeps the previous reading; comparing it with the current one lets
        // this method react only to changes.
        Calendar calPast = Manager.InsTimerManager.getCalendarPrev();
        
        // タイムチェンジ認識
        boolean changeFlag = Manager.InsTimerManager.isTimeChange();
        
        // 現在時刻の総分数算出
        int totalMinNow  = NightPurgeTimeRecord.calcTotalMin(calNow.get(Calendar.HOUR_OF_DAY),
                                                             calNow.get(Calendar.MINUTE));
        int totalMinPast = NightPurgeTimeRecord.calcTotalMin(calPast.get(Calendar.HOUR_OF_DAY),
                                                             calPast.get(Calendar.MINUTE));
        // Only hour and minute are compared, so two readings a full day apart at the same minute
        // count as unchanged unless isTimeChange reports a clock change; when the minute moves on,
        // for example from 21:59 to 22:00, both instants are evaluated.
        if (changeFlag || (totalMinNow != totalMinPast)) {
            // 一分以上時刻が経過しているか、タイムチェンジした場合設定確認
            // 曜日取得(1:日曜 - 7:土曜)
            int dayWeekNow     = changeDayOfWeek(calNow , 0);
            // The weekday pair is worked out separately for each instant, since the two readings
            // may fall on different days.
            int dayWeekPast    = changeDayOfWeek(calPast, 0);
            int dayWeekPreNow  = changeDayOfWeek(calNow ,-1);
            int dayWeekPrePast = changeDayOfWeek(calPast,-1);
            
            NightPurgeTimeRecord timeRecord;
            for (int i = 1; i <= 50; i++) {
                timeRecord = NightPurgeTimeList[i];
                if (timeRecord == null) {
                    // タイムレコードリストが送信されていないグループの場合は新規作成
                    timeRecord = new NightPurgeTimeRecord(i);
                }
                boolean outOfTimeOut = timeRecord.isEnable(dayWeekNow, dayWeekPreNow, totalMinNow);
                boolean outOfTimeIn = outOfTimeOut;
                // A group is sent only when its state at the current reading differs from its
                // state at the previous one; if a single schedule turns on between the two
                // readings, only that group receives true and the others get no call.
                if (outOfTimeOut != timeRecord.isEnable(dayWeekPast, dayWeekPrePast, totalMinPast)) {
                    Manager.InsMnetManager.setNightPurge(i, outOfTimeIn);
                }
            }
        }
    }
    // end setNightPurgeNml

    // 指定日数ずらした日の曜日を取得する
    private static int changeDayOfWeek(Calendar calendar, int fix) {
        // The caller's calendar is cloned before add, so shifting by a day never moves the now or
        // previous instant used by the other calls; with fix 0 the original is read unchanged. For
        // example, a Sunday reading (1) with fix -1 gives Saturday (7), since add rolls back
        // across the week.
        if (fix != 0) {
            calendar = (Calendar) calendar.clone();
            calendar.add(Calendar.DATE, fix);
        }
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    // 全XMLコマンド共通インターフェース
    /**
     * setコマンドを処理する
     */
    public synchronized boolean setRequest(XmlManager xmlMng, AttrTable xmlData) {
        // テーブル名により処理分岐
        String tableName = xmlData.tableName;
        // Dispatches on the table name; each handler appends its own error lines to msgStr rather
        // than throwing.
        if (NIGHT_PURGE_LIST.equals(tableName)) {
            setNightPurgeList(xmlData);
        } else if (NIGHT_PURGE_TIME_LIST.equals(tableName)) {
            setNightPurgeTimeList(xmlData);
        } else {
            // An unknown table adds error code 0001 and changes no state.
            String errInfo = OpenDuetError.getErrXmlMsg(tableName, "0001");

            // Errors pile up as CRLF-ended lines, and the method returns true only if msgStr is
            // still empty, so any text already in msgStr on entry also gives false.
            xmlData.msgStr = xmlData.msgStr.concat(errInfo + "\r\n");
        }

        // エラーが無ければtrueを返す
        return xmlData.msgStr.equals("");
    }

    /**
     * getコマンドを処理する
     */
    public synchronized boolean getRequest(XmlManager xmlMng, AttrTable xmlData) {
        
        // テーブル名により処理分岐
        String tableName = xmlData.tableName;
        // Each get handler replaces xmlData.record with the reply records and uses the same error
        // rule as setRequest.
        if (NIGHT_PURGE_LIST.equals(tableName)) {
            getNightPurgeList(xmlData);
        } else if (NIGHT_PURGE_TIME_LIST.equals(tableName)) {
            getNightPurgeTimeList(xmlData);
        } else {
            String errInfo = OpenDuetError.getErrXmlMsg(tableName, "0001");

            xmlData.msgStr = xmlData.msgStr.concat(errInfo + "\r\n");
        }
        // エラーが無ければtrueを返す
        return xmlData.msgStr.equals("");
    }

    ////////////////
    //setRequest
    ////////////////
    private void setNightPurgeList(AttrTable xmlData) {
        int i;
        
        // 親要素エレメント属性チェック
        for (i = 0; i < xmlData.getListAttr().size(); i++) {
            // The list element takes no attributes: each one present is reported with 0101, yet
            // the child records are still processed.
            String errInfo = OpenDuetError.getErrXmlMsg(
                    xmlData.getListAttr().getAttrName(i), "0101");

            xmlData.msgStr = xmlData.msgStr.concat(errInfo + "\r\n");
        }
        
        // 子要素属性確認
        NightPurgeRecord[]  nightPurgeList = new NightPurgeRecord[50+1];
        // Valid records are placed by group address, so a group listed twice keeps its last valid
        // record. After the loop the whole array goes to the Mnet manager even if errors were
        // reported, so rejected and unlisted groups are simply null in it.
        for (i = 0; i < xmlData.record.size(); i++) {
            // エレメント読み込み
            AttrRecord elementRdr = (AttrRecord) xmlData.record.elementAt(i);
            
            // 要素読み込み
            String  hGroup     = null;
            String  hMode      = null;
            String  hOutTemp   = null;
            String  hTempDiff  = null;
            String  hFanSpeed  = null;
            // Unknown attribute names are reported with 0101 and skipped; a known attribute given
            // twice keeps its last value.
            for (int j = 0; j < elementRdr.size(); j++) {
                String attrName = elementRdr.getAttrName(j);
                String attrValue = elementRdr.getAttrValue(j);
                
                if (NightPurgeRecord.GROUP.equals(attrName)) {
                    hGroup = attrValue;
                } else if (NightPurgeRecord.MODE.equals(attrName)) {
                    hMode = attrValue;
                } else if (NightPurgeRecord.OUT_TEMP.equals(attrName)) {
                    hOutTemp = attrValue;
                } else if (NightPurgeRecord.TEMP_DIFF.equals(attrName)) {
                    hTempDiff = attrValue;
                } else if (NightPurgeRecord.FAN_SPEED.equals(attrName)) {
                    hFanSpeed = attrValue;
                } else {
                    String errInfo = OpenDuetError.getErrXmlMsg(attrName, "0101");

                    xmlData.msgStr = xmlData.msgStr.concat(errInfo + "\r\n");
                }
            }
            
            // 必須属性欠落チェック
            if (hGroup == null) {
                // Only the first missing attribute is reported for each record, checked in the
                // order Group, Mode, OutTemp, TempDiff, FanSpeed, and that record is dropped.
                String errInfo = OpenDuetError.getErrXmlMsg(NightPurgeRecord.GROUP, "0102");

                xmlData.msgStr = xmlData.msgStr.concat(errInfo + "\r\n");
            } else if (hMode == null) {
                String errInfo = OpenDuetError.getErrXmlMsg(NightPurgeRecord.MODE, "0102");

                xmlData.msgStr = xmlData.msgStr.concat(errInfo + "\r\n");
            } else if (hOutTemp == null) {
                String errInfo = OpenDuetError.getErrXmlMsg(NightPurgeRecord.OUT_TEMP, "0102");

                xmlData.msgStr = xmlData.msgStr.concat(errInfo + "\r\n");
            } else if (hTempDiff == null) {
                String errInfo = OpenDuetError.getErrXmlMsg(NightPurgeRecord.TEMP_DIFF, "0102");

                xmlData.msgStr = xmlData.msgStr.concat(errInfo + "\r\n");
            } else if (hFanSpeed == null) {
                String errInfo = OpenDuetError.getErrXmlMsg(NightPurgeRecord.FAN_SPEED, "0102");

                xmlData.msgStr = xmlData.msgStr.concat(errInfo + "\r\n");
            } else {
                // データ範囲チェック
                Integer iGroup = checkGroup(hGroup);
                // Values are checked in the same order, and checking stops at the first bad one;
                // range errors use 0201, while errors for the named values Mode and FanSpeed use
                // 0202.
                if (iGroup == null) {
                    String errInfo = OpenDuetError.getErrXmlMsg("Group[" + hGroup + "]", "0201");

                    xmlData.msgStr = xmlData.msgStr.concat(errInfo + "\r\n");
                } else {
                    Integer iMode = NightPurgeRecord.checkMode(hMode);
                    if (iMode == null) {
                        String errInfo = OpenDuetError.getErrXmlMsg("Mode[" + hMode + "]", "0202");

                        xmlData.msgStr = xmlData.msgStr.concat(errInfo + "\r\n");
                    } else {
                        Integer iOutTemp = NightPurgeRecord.checkOutTemp(hOutTemp);
                        if (iOutTemp == null) {
                            String errInfo = OpenDuetError.getErrXmlMsg("OutTemp[" + hOutTemp + "]", "0201");

                            xmlData.msgStr = xmlData.msgStr.concat(errInfo + "\r\n");
                        } else {
                            Integer iTempDiff = NightPurgeRecord.checkTempDiff(hTempDiff);
                            if (iTempDiff == null) {
                                String errInfo = OpenDuetError.getErrXmlMsg("TempDiff[" + hTempDiff + "]", "0201");

                                xmlData.msgStr = xmlData.msgStr.concat(errInfo + "\r\n");
                            } else {
                                Integer iFanSpeed = NightPurgeRecord.checkFanSpeed(hFanSpeed);
                                if (iFanSpeed == null) {
                                    String errInfo = OpenDuetError.getErrXmlMsg("FanSpeed[" + hFanSpeed + "]", "0202");

                                    xmlData.msgStr = xmlData.msgStr.concat(errInfo + "\r\n");
                                } else {
                                    // NightPurgeRecord clamps the temperatures again, but the
                                    // checks above already limit them to the same -79 to 79
                                    // constants.
                                    NightPurgeRecord nightPurgeRecord = new NightPurgeRecord(
                                            iGroup.intValue(),
                                            iMode.intValue(),
                                            iOutTemp.intValue(),
                                            iTempDiff.intValue(),
                                            iFanSpeed.intValue());
                                    
                                    nightPurgeList[nightPurgeRecord.getGroup()] = nightPurgeRecord;
                                }
                            }
                        }
                    }
                }
            }
        }

        // インターフェースへ夜間換気リスト送信
        Manager.InsMnetManager.setNightPurgeList(nightPurgeList);
    }
    // end setNightPurgeList

    private void setNightPurgeTimeList(AttrTable xmlData) {
        // After validating, the method installs the new array, then backs it up, then pushes every
        // group; the backup must come after the swap or it would save the old schedule, and the
        // push uses the list just installed.
        int i;
        
        // 親要素エレメント属性チェック
        for (i = 0; i < xmlData.getListAttr().size(); i++) {
            // Same list-element rule as setNightPurgeList: any attribute there is reported as 0101
            // without stopping the update.
            String errInfo = OpenDuetError.getErrXmlMsg(
                    xmlData.getListAttr().getAttrName(i), "0101");

            xmlData.msgStr = xmlData.msgStr.concat(errInfo + "\r\n");
        }
        
        // 子要素属性確認
        NightPurgeTimeRecord[]  nightPurgeTimeList = new NightPurgeTimeRecord[50+1];
        // Unlike NightPurgeList, this array becomes the whole schedule: the field is replaced
        // after the loop even when errors were reported, so any group not sent, or sent with an
        // error, loses its previous schedule.
        for (i = 0; i < xmlData.record.size(); i++) {
            // エレメント読み込み
            AttrRecord elementRdr = (AttrRecord) xmlData.record.elementAt(i);
            
            // 要素読み込み
            String  hGroup       = null;
            String  hDayWeek     = null;
            String  hStartHour   = null;
            String  hStartMinute = null;
            String  hEndHour     = null;
            String  hEndMinute   = null;
            for (int j = 0; j < elementRdr.size(); j++) {
                String attrName = elementRdr.getAttrName(j);
                String attrValue = elementRdr.getAttrValue(j);
                
                // Group shares its attribute name with NightPurgeRecord; the day and time
                // attribute names are literals used only in this method.
                if (NightPurgeRecord.GROUP.equals(attrName)) {
                    hGroup = attrValue;
                } else if ("DayWeek".equals(attrName)) {
                    hDayWeek = attrValue;
                } else if ("StartHour".equals(attrName)) {
                    hStartHour = attrValue;
                } else if ("StartMinute".equals(attrName)) {
                    hStartMinute = attrValue;
                } else if ("EndHour".equals(attrName)) {
                    hEndHour = attrValue;
                } else if ("EndMinute".equals(attrName)) {
                    hEndMinute = attrValue;
                } else {
                    String errInfo = OpenDuetError.getErrXmlMsg(attrName, "0101");

                    xmlData.msgStr = xmlData.msgStr.concat(errInfo + "\r\n");
                }
            }
            
            // 必須属性欠落チェック
            if (hGroup == null) {
                // Again only the first missing attribute per record is reported, here in the order
                // Group, DayWeek, StartHour, StartMinute, EndHour, EndMinute.
                String errInfo = OpenDuetError.getErrXmlMsg(NightPurgeRecord.GROUP, "0102");

                xmlData.msgStr = xmlData.msgStr.concat(errInfo + "\r\n");
            } else if (hDayWeek == null) {
                String errInfo = OpenDuetError.getErrXmlMsg("DayWeek", "0102");

                xmlData.msgStr = xmlData.msgStr.concat(errInfo + "\r\n");
            } else if (hStartHour == null) {
                String errInfo = OpenDuetError.getErrXmlMsg("StartHour", "0102");

                xmlData.msgStr = xmlData.msgStr.concat(errInfo + "\r\n");
            } else if (hStartMinute == null) {
                String errInfo = OpenDuetError.getErrXmlMsg("StartMinute", "0102");

                xmlData.msgStr = xmlData.msgStr.concat(errInfo + "\r\n");
            } else if (hEndHour == null) {
                String errInfo = OpenDuetError.getErrXmlMsg("EndHour", "0102");

                xmlData.msgStr = xmlData.msgStr.concat(errInfo + "\r\n");
            } else if (hEndMinute == null) {
                String errInfo = OpenDuetError.getErrXmlMsg("EndMinute", "0102");

                xmlData.msgStr = xmlData.msgStr.concat(errInfo + "\r\n");
            } else {
                // データ範囲チェック
                Integer iGroup = checkGroup(hGroup);
                if (iGroup == null) {
                    String errInfo = OpenDuetError.getErrXmlMsg("Group[" + hGroup + "]", "0201");

                    xmlData.msgStr = xmlData.msgStr.concat(errInfo + "\r\n");
                } else {
                    // checkDayWeek turns the text into an array of day flags, or null when it
                    // cannot; its failures use 0202, while group, hour and minute failures use
                    // 0201.
                    boolean[] bDayWeek = NightPurgeTimeRecord.checkDayWeek(hDayWeek);
                    if (null == bDayWeek) {
                        String errInfo = OpenDuetError.getErrXmlMsg("DayWeek[" + hDayWeek + "]", "0202");

                        xmlData.msgStr = xmlData.msgStr.concat(errInfo + "\r\n");
                    } else {
                        Integer iStartHour = NightPurgeTimeRecord.checkHour(hStartHour);
                        if (iStartHour == null) {
                            String errInfo = OpenDuetError.getErrXmlMsg("StartHour[" + hStartHour + "]", "0201");

                            xmlData.msgStr = xmlData.msgStr.concat(errInfo + "\r\n");
                        } else {
                            Integer iStartMinute = NightPurgeTimeRecord.checkMinute(hStartMinute);
                            if (iStartMinute == null) {
                                String errInfo = OpenDuetError.getErrXmlMsg("StartMinute[" + hStartMinute + "]", "0201");

                                xmlData.msgStr = xmlData.msgStr.concat(errInfo + "\r\n");
                            } else {
                                Integer iEndHour = NightPurgeTimeRecord.checkHour(hEndHour);
                                if (iEndHour == null) {
                                    String errInfo = OpenDuetError.getErrXmlMsg("EndHour[" + hEndHour + "]", "0201");

                                    xmlData.msgStr = xmlData.msgStr.concat(errInfo + "\r\n");
                                } else {
                                    Integer iEndMinute = NightPurgeTimeRecord.checkMinute(hEndMinute);
                                    if (iEndMinute == null) {
                                        String errInfo = OpenDuetError.getErrXmlMsg("EndMinute[" + hEndMinute + "]", "0201");

                                        xmlData.msgStr = xmlData.msgStr.concat(errInfo + "\r\n");
                                    } else {
                                        // オーバーフローチェックは行わない
                                        NightPurgeTimeRecord nightPurgeTimeRecord
                                                = new NightPurgeTimeRecord(
                                                        iGroup.intValue(),     // グループアドレス(内部)
                                                        bDayWeek,              // 曜日
                                                        iStartHour.intValue(), // 開始時
                                                        iStartMinute.intValue(),   // 開始分
                                                        iEndHour.intValue(),   // 終了時
                                                        iEndMinute.intValue());    // 終了分
                                        
                                        // A later valid record for the same group overwrites an
                                        // earlier one.
                                        nightPurgeTimeList[nightPurgeTimeRecord.getGroup()] = nightPurgeTimeRecord;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // 配列オブジェクト差し替え
        NightPurgeTimeList = nightPurgeTimeList;
        
        // 夜間換気タイムリストバックアップ
        backupNightPurgeTimeList();
        
        // 夜間換気 即時実行
        setNightPurgeAll();
    }
    // end setNightPurgeTimeList

    ////////////////
    //getRequest
    ////////////////
    private void getNightPurgeList(AttrTable xmlData) {

        int i;
        
        // 親要素エレメント属性チェック
        for (i = 0; i < xmlData.getListAttr().size(); i++) {
            // Attributes on the request's list element are errors, as for set, but the reply is
            // still built.
            String errInfo = OpenDuetError.getErrXmlMsg(
                    xmlData.getListAttr().getAttrName(i), "0101");

            xmlData.msgStr = xmlData.msgStr.concat(errInfo + "\r\n");
        }
        
        // 全リコードコピー
        NightPurgeRecord[] nightPurgeList = Manager.InsMnetManager.getNightPurgeList();
        
        // 子要素レコード作成
        xmlData.record.removeAllElements();
        // The request's records have just been cleared, so xmlData comes back holding only reply
        // records under this record name.
        xmlData.recordName = NightPurgeRecord.NIGHT_PURGE_RECORD;
        // The Mnet manager may return null, and then the reply has no records; otherwise groups 1
        // to 50 are listed in ascending order, null slots are skipped and index 0 is ignored.
        if (nightPurgeList != null) {
            for (i = 1; i <= 50; i++) {
                NightPurgeRecord nightPurgeRecord = nightPurgeList [i];
                if (nightPurgeRecord != null)   xmlData.record.addElement(nightPurgeRecord.getAttrRecord());
            }
        }
    }
    
    /**
     * Replies from the local schedule array, not from the Mnet manager.
     */
    private void getNightPurgeTimeList(AttrTable xmlData) {
        int i;
        
        // 親要素エレメント属性チェック
        for (i = 0; i < xmlData.getListAttr().size(); i++) {
            String errInfo = OpenDuetError.getErrXmlMsg(
                    xmlData.getListAttr().getAttrName(i), "0101");

            xmlData.msgStr = xmlData.msgStr.concat(errInfo + "\r\n");
        }
        
        // 全リコードコピー
        NightPurgeTimeRecord[] nightPurgeTimeList = NightPurgeTimeList;
        
        // 子要素レコード作成
        xmlData.record.removeAllElements();
        xmlData.recordName = "NightPurgeTimeRecord";
        // The field was read once into a local above, so this loop walks one array even if
        // setNightPurgeTimeList or a reload swaps the field meanwhile.
        for (i = 1; i <= 50; i++) {
            NightPurgeTimeRecord nightPurgeTimeRecord = nightPurgeTimeList [i];
            if (nightPurgeTimeRecord != null)   xmlData.record.addElement(nightPurgeTimeRecord.getAttrRecord());
        }
    }
}
