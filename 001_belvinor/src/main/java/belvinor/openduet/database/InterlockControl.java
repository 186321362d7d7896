/*
 * Keeps the interlock configuration for indices 1 to 200: a global ModeAll switch, one
 * auto-response record per index, and an optional input definition and output definition per
 * index. XML set and get requests arrive through the synchronized setRequest and getRequest
 * overloads. These check attributes and records, append error text to msgStr, update the in-memory
 * arrays, hand the new values to Manager.InsInterlockManager and write one file per item into the
 * interlock folder. resume rebuilds the same state at start-up: it first moves old-location files
 * into that folder, then reads each file back. mainControl reapplies the function on/off state
 * derived from ModeAll.
 */
package belvinor.openduet.database;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilenameFilter;
import java.util.Enumeration;
import java.util.Vector;

import belvinor.openduet.communication.XmlDeliverer;
import belvinor.openduet.system.FileMoveAccess;
import belvinor.openduet.system.FileReadAccess;
import belvinor.openduet.system.FileRemoveAccess;
import belvinor.openduet.system.FileWriteAccess;

/**
 * Holds the interlock state shared by the XML handlers and the restore path. The three arrays are
 * indexed directly by Index, so their length is INDEX_MAX + 1 and slot 0 stays unused.
 */
public class InterlockControl extends OpenDuet {

  //  インターロック制御 タグ名
    private static final String INTERLOCK_CONTROL_NAME = "InterlockControl";

    //  インターロック制御 属性／リストテーブル名
    private static final String INTERLOCK_INDEX_LIST   = "InterlockIndexList";
    /**
     * Table names are matched exactly against AttrTable.tableName to pick the set or get routine;
     * any other table name is reported as an error and changes nothing.
     */
    private static final String INTERLOCK_INPUT_LIST   = "InterlockInputList";
    private static final String INTERLOCK_OUTPUT_LIST  = "InterlockOutputList";

    //  属性
    private static final String MODE_ALL               = "ModeAll";

    //  属性／リストテーブルの項目
    private static final String INDEX                  = "Index";
    private static final String ADDRESS                = "Address";
    private static final String GROUP                  = "Group";
    private static final String POINT                  = "Point";

    // Index上下限
    public static final int INDEX_MIN = 1;
    /**
     * Inclusive range for Index. checkIndex enforces it, and every per-index loop and array size
     * is derived from it, so changing INDEX_MAX also changes how many per-index files resume
     * requests.
     */
    public static final int INDEX_MAX = 200;
    // インターロック制御入力室内機アドレス上下限
    public static final int IC_ADDRESS_MIN = 1;
    /**
     * Inclusive range for an address given together with a point, used for both input and output
     * definitions through checkIcAddress.
     */
    public static final int IC_ADDRESS_MAX = 50;
    // インターロック制御出力室内機アドレス上下限
    public static final int OC_ADDRESS_MIN = 51;
    /**
     * Inclusive range for a plain address given without a point, accepted only for input
     * definitions through checkOcAddress.
     */
    public static final int OC_ADDRESS_MAX = 100;

    // モード（受付可能値）
    private static final String MODE_ALL_NOP     = "";
    /**
     * Only ENABLE and DISABLE are accepted from XML and written to the file; the empty
     * MODE_ALL_NOP stands for no stored mode and removes the file on backup.
     */
    private static final String MODE_ALL_ENABLE  = "ENABLE";
    private static final String MODE_ALL_DISABLE = "DISABLE";

    // 定数
    private static final String FILE_SEPARATOR = File.separator;
    /**
     * Old data folder; resumeMove scans it for interlock files and moves them into
     * FOLDER_INTERLOCK before anything is read.
     */
    private static final String FOLDER_INTERLOCK_BEFORE = "/mnt/iffs/data/";
    /**
     * Folder that every backup is written to and every restore reads from: the old folder plus the
     * tag name and a trailing platform separator.
     */
    private static final String FOLDER_INTERLOCK = "/mnt/iffs/data/" + INTERLOCK_CONTROL_NAME + FILE_SEPARATOR;
    /**
     * Fragments joined by underscores into file names: Interlock_MA, Interlock_IIL,
     * Interlock_IINL_n and Interlock_IOUTL_n, where n is the decimal Index. check recognises
     * exactly these shapes.
     */
    private static final String SFN_TAG  = "Interlock";
    private static final String SFN_MA   = "MA";
    private static final String SFN_IIL  = "IIL";
    private static final String SFN_IINL = "IINL";
    private static final String SFN_IOUTL= "IOUTL";

    //============================================
    //  メンバ変数
    //============================================
  private String ModeAll;
  /**
   * Auto-response records by Index. The array is replaced as a whole by setInterlockIndexList and
   * resume, and its slots are not edited one by one.
   */
  private InterlockIndexRecord[] InterlockIndexList = null;
  /**
   * Input and output definitions by Index. A null slot means nothing is defined for that Index,
   * and its file is removed when that Index is backed up.
   */
  private InterlockInput[] InterlockInputList = null;
  private InterlockOutput[] InterlockOutputList = null;

    //============================================
    //  コンストラクタ
    //============================================
  private InterlockControl(){
    // TagName and Manager are inherited from OpenDuet. This constructor only fills empty defaults,
    // so Manager stays unset unless the public constructor is used.
    TagName = INTERLOCK_CONTROL_NAME;
    ModeAll              = MODE_ALL_NOP;
    // Fresh arrays mean every Index starts undefined until resume or a set request fills it.
    InterlockIndexList   = new InterlockIndexRecord[INDEX_MAX+1];  // [0]=NULLとする
    InterlockInputList   = new InterlockInput[INDEX_MAX+1];        // [0]=NULLとする
    InterlockOutputList  = new InterlockOutput[INDEX_MAX+1];       // [0]=NULLとする
  }
  
  /**
   * The constructor for normal use. Every file access and manager update goes through this
   * XmlDeliverer, and resume and the request handlers dereference it directly.
   */
  public InterlockControl(XmlDeliverer manager){
    this();
    this.Manager = manager;
  }
  
    //============================================
    //  ファイル名
    //============================================
    private static String changeMA(){
        // Name of the ModeAll file, shared by backupModeAll and resumeModeAll so both sides agree
        // on it.
        String strMA = SFN_TAG + "_" + SFN_MA;
        return strMA;
    }
    private static String changeIIL(){
        String strIIL = SFN_TAG + "_" + SFN_IIL;
        return strIIL;
    }
    /**
     * Per-index input file name; for example, Index 7 gives Interlock_IINL_7 and Index 150 gives
     * Interlock_IINL_150, with no padding.
     */
    private static String changeIINL(int nIndex){
        String strIINL = SFN_TAG + "_" + SFN_IINL + "_" + Integer.toString(nIndex);
        return strIINL;
    }
    /**
     * Same pattern for output definitions; for example, Index 12 gives Interlock_IOUTL_12.
     */
    private static String changeIOUTL(int nIndex){
        String strIOUTL = SFN_TAG + "_" + SFN_IOUTL + "_" + Integer.toString(nIndex);
        return strIOUTL;
    }
    /**
     * Filename test for resumeMove that accepts only the names this class writes. For example,
     * Interlock_IOUTL_12 loses its prefix to become IOUTL_12, then its list tag to become 12,
     * which checkIndex accepts. Interlock_IOUTL_0, Interlock_IOUTL_201 and Interlock_IOUTL_x are
     * rejected because checkIndex returns null. Any runtime exception, such as one from a null
     * name, turns into false.
     */
    private static boolean check(String sName){
      try {
        String strPrefix = SFN_TAG + "_";
        if (sName.startsWith(strPrefix) == false) {
            return false;
        }

        // After the Interlock_ prefix, the rest must be exactly MA or IIL, or a list tag followed
        // by an underscore and an Index.
        String strSuffix = sName.substring(strPrefix.length());
        if (SFN_MA.equals(strSuffix)) {
            return true;
        } else if (SFN_IIL.equals(strSuffix)) {
            return true;
        } else {
            String strList = null;
            if (strSuffix.startsWith(SFN_IINL + "_")) {
                strList = SFN_IINL + "_";
            } else if (strSuffix.startsWith(SFN_IOUTL + "_")) {
                strList = SFN_IOUTL + "_";
            }
            if (strList != null) {
                // Everything after the list tag must parse as a whole Index. A trailing text such
                // as 12.bak makes checkIndex fail, so the name is not moved.
                String strIndex = strSuffix.substring(strList.length());
                Integer objIndex = checkIndex(strIndex);
                if (objIndex != null) {
                    return true;
                }
            }
        }
        
        return false;
      } catch (RuntimeException e) {
          return false;
      }
    }

    //============================================
    //  復旧動作
    //============================================
    public boolean resume(){
        // init(true) runs first and endRestore runs last. The move has to happen before the reads,
        // because every read below looks only in FOLDER_INTERLOCK.
        init(true);

        //  退避データ統合
        resumeMove();

        //  退避ファイルの読み込み
        ModeAll = resumeModeAll();
        // Each read catches its own failures, so a missing or damaged file leaves only that item
        // at its empty value and the restore continues.
        InterlockIndexList = resumeInterlockIndexList();
        // The 200 input files and 200 output files are requested one at a time, for Index 1
        // through 200.
        for (int nIndex = INDEX_MIN; nIndex <= INDEX_MAX; nIndex++) {
            InterlockInputList[nIndex]  = resumeInterlockInputList(nIndex);
            InterlockOutputList[nIndex] = resumeInterlockOutputList(nIndex);
        }

        //  管理データへ一括設定
        Manager.InsInterlockManager.setInterlockIndexList(InterlockIndexList.clone());
        // Input and output objects are passed by reference, so the manager and this class share
        // them. The index array above is a shallow array clone, so later replacing
        // InterlockIndexList here does not change the manager's array.
        for (int nIndex = INDEX_MIN; nIndex <= INDEX_MAX; nIndex++) {
            Manager.InsInterlockManager.setInterlockInputList(nIndex, InterlockInputList[nIndex]);
            Manager.InsInterlockManager.setInterlockOutputList(nIndex, InterlockOutputList[nIndex]);
        }

        // Reports success however many files were missing or unreadable.
        endRestore();
        return true;
  }

    /////////////////////////////////////////////////////////////
    // 旧フォルダのインターロック制御ファイルを専用フォルダへ移動
    // （Interlock_MA, Interlock_IIL, Interlock_IINL_xx, Interlock_IOUTL_xx）
    /////////////////////////////////////////////////////////////
    private void resumeMove() {
        // Errors from the move are ignored. Any files left in the old folder are then not read by
        // resume.
        try {
            // The filter passes each name through check, so only interlock files move and other
            // files in the shared data folder stay where they are.
            FilenameFilter filter = new FilenameFilter(){
                public boolean accept(File dir, String name){
                    return check(name);
                }
            };
            String from = FOLDER_INTERLOCK_BEFORE;
            String to = FOLDER_INTERLOCK;
            // The move is submitted through the file manager's getRequest, as reads are, while
            // backups below go through setRequest.
            FileMoveAccess acs = new FileMoveAccess(from, filter, to);
            Manager.InsFileManager.getRequest(acs);
        } catch (RuntimeException e) {
        }
    }
    
    /**
     * Restores ModeAll from the one-byte MA file. Byte value 1 gives ENABLE, 0 gives DISABLE, and
     * any other value or a missing file gives the empty NOP value. This is the inverse of
     * backupModeAll.
     */
    private String resumeModeAll(){
        String strModeAllNotINI = MODE_ALL_NOP;
        try {
            String folder = FOLDER_INTERLOCK;
            String file = changeMA();
            FileReadAccess acs = new FileReadAccess(folder, file);
            Manager.InsFileManager.getRequest(acs);
            byte[] bytFileData = acs.getData();
            // No data means the file was absent or unreadable. The NOP value then makes
            // setInterlockFunction defer to the function control.
            if (bytFileData == null) {
                return strModeAllNotINI;
            }
            // Masking with 0xff reads the byte as unsigned 0 to 255, and only the first byte is
            // used. An empty array throws here, and the catch returns the NOP value.
            int nModeAll = bytFileData[0] & 0xff;
            if (nModeAll == 0) {
                strModeAllNotINI = MODE_ALL_DISABLE;
            } else if (nModeAll == 1) {
                strModeAllNotINI = MODE_ALL_ENABLE;
            }
            return strModeAllNotINI;
        } catch (RuntimeException e) {
            return strModeAllNotINI;
        }
    }
    
    /**
     * Rebuilds the index-record array from the IIL file, which is a plain concatenation of stored
     * records with no count or separator.
     */
    private InterlockIndexRecord[] resumeInterlockIndexList(){
        InterlockIndexRecord[] records = new InterlockIndexRecord[INDEX_MAX+1];  // [0]=NULLとする
        try {
            String folder = FOLDER_INTERLOCK;
            String file = changeIIL();
            FileReadAccess acs = new FileReadAccess(folder, file);
            Manager.InsFileManager.getRequest(acs);
            byte[] bytFileData = acs.getData();
            // A missing file yields an array of nulls, the same as having no index records
            // configured.
            if (bytFileData == null) {
                return records;
            }

            // str -> objへ
            ByteArrayInputStream stream = new ByteArrayInputStream(bytFileData);
            // Records are parsed one after another until the buffer has no bytes left.
            while (stream.available() > 0) {
                InterlockIndexRecord record = InterlockIndexRecord.getInterlockIndexRecord(stream);
                // A record that cannot be parsed throws away everything read so far and ends the
                // loop, so the restored list is either complete or empty.
                if (record == null) {
                    records = new InterlockIndexRecord[INDEX_MAX+1];  // [0]=NULLとする
                    break;
                }
                // An index outside 0 to 200 throws here and only that record is dropped. When an
                // index repeats, the later record overwrites the earlier one.
                try {
                    records[record.getIndex()] = record;
                }
                catch (RuntimeException e) {
                }
            }
            return records;
        } catch (RuntimeException e) {
            return records;
        }
    }

    /**
     * Reads Interlock_IINL_n for one Index. Null means no definition, whether the file is absent
     * or parsing throws.
     */
    private InterlockInput resumeInterlockInputList(int nIndex){
        try {
            String folder = FOLDER_INTERLOCK;
            String file = changeIINL(nIndex);
            FileReadAccess acs = new FileReadAccess(folder, file);
            Manager.InsFileManager.getRequest(acs);
            byte[] bytFileData = acs.getData();
            if (bytFileData == null) {
                return null;
            }
            // getInterlockInput parses the buffer; an exception while parsing is caught and
            // treated the same as a missing file.
            return InterlockInput.getInterlockInput(new ByteArrayInputStream(bytFileData));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Output counterpart of the input read: it reads Interlock_IOUTL_n and returns null on absence
     * or failure.
     */
    private InterlockOutput resumeInterlockOutputList(int nIndex){
        try {
            String folder = FOLDER_INTERLOCK;
            String file = changeIOUTL(nIndex);
            FileReadAccess acs = new FileReadAccess(folder, file);
            Manager.InsFileManager.getRequest(acs);
            byte[] bytFileData = acs.getData();
            if (bytFileData == null) {
                return null;
            }
            return InterlockOutput.getInterlockOutput(new ByteArrayInputStream(bytFileData));
        } catch (RuntimeException e) {
            return null;
        }
    }

    //============================================
    //  ファイル作成
    //============================================
    private void backupModeAll(){
        // Writes ModeAll as one byte, ENABLE as 1 and DISABLE as 0, or removes the MA file when
        // ModeAll is the empty NOP value. resumeModeAll therefore reads back the same three
        // states.
        try {
            byte[] bytValue = new byte[1];
            if (MODE_ALL_ENABLE.equals(ModeAll)) {
                bytValue[0] = 1;
            } else if (MODE_ALL_DISABLE.equals(ModeAll)) {
                bytValue[0] = 0;
            } else {
                // Setting null sends the NOP case to the remove branch below.
                bytValue = null;
            }
            String folder = FOLDER_INTERLOCK;
            String file = changeMA();
            if (bytValue == null || bytValue.length == 0) {
                Manager.InsFileManager.setRequest(new FileRemoveAccess(folder, file));
            } else {
                Manager.InsFileManager.setRequest(new FileWriteAccess(folder, file, bytValue));
            }
        } catch (RuntimeException e) {
        }
    }
    
    /**
     * Writes every non-null index record, in ascending Index order, into one buffer saved as the
     * IIL file. When no record exists, the file is removed instead, so resume sees an empty list.
     */
    private void backupInterlockIndexList(){
        try {
            ByteArrayOutputStream outbuffer = new ByteArrayOutputStream();
            
            // インターロック制御 項目毎の自動応答要求の項目データを取得する
            for (int nIndex = INDEX_MIN; nIndex <= INDEX_MAX; nIndex++) {
                InterlockIndexRecord record = InterlockIndexList[nIndex];
                
                if (record != null) {
                    // getStorageStyle gives the byte form that resumeInterlockIndexList later
                    // reads back with getInterlockIndexRecord.
                    byte[] bytRecord = record.getStorageStyle();
                    outbuffer.write(bytRecord, 0, bytRecord.length);
                }
            }
            byte[] bytValue = outbuffer.toByteArray();

            String folder = FOLDER_INTERLOCK;
            String file = changeIIL();
            // Zero bytes means no records. Removing the file rather than writing an empty one
            // matches the reader's branch for absent data.
            if (bytValue.length == 0) {
                Manager.InsFileManager.setRequest(new FileRemoveAccess(folder, file));
            } else {
                Manager.InsFileManager.setRequest(new FileWriteAccess(folder, file, bytValue));
            }
        } catch (RuntimeException e) {
            return;
        }
    }
    
    /**
     * Writes or removes Interlock_IINL_n for one Index. A null slot or an empty stored form
     * removes the file; otherwise the stored form replaces it. It reads the array slot rather than
     * a parameter, so callers must update the slot first.
     */
    private void backupInterlockInputList(int nIndex){
        try {
            InterlockInput input = InterlockInputList[nIndex];    
            byte[] bytValue = null;
            if (input != null) {
                bytValue = input.getStorageStyle();
            }

            String folder = FOLDER_INTERLOCK;
            String file = changeIINL(nIndex);
            if (bytValue == null || bytValue.length == 0) {
                Manager.InsFileManager.setRequest(new FileRemoveAccess(folder, file));
            } else {
                Manager.InsFileManager.setRequest(new FileWriteAccess(folder, file, bytValue));
            }
        } catch (RuntimeException e) {
        }
    }
    
    /**
     * Output counterpart of backupInterlockInputList, working on Interlock_IOUTL_n. It also reads
     * the slot, which the caller must have set just before.
     */
    private void backupInterlockOutputList(int nIndex){
        try {
            InterlockOutput output = InterlockOutputList[nIndex];    
            byte[] bytValue = null;
            if (output != null) {
                bytValue = output.getStorageStyle();
            }

            String folder = FOLDER_INTERLOCK;
            String file = changeIOUTL(nIndex);
            if (bytValue == null || bytValue.length == 0) {
                Manager.InsFileManager.setRequest(new FileRemoveAccess(folder, file));
            } else {
                Manager.InsFileManager.setRequest(new FileWriteAccess(folder, file, bytValue));
            }
        } catch (RuntimeException e) {
        }
    }
    
    //============================================
    //  各種値チェック（正常：値、異常：null）
    //============================================
    //  Index値の範囲チェック
    private static Integer checkIndex (String strValue) {
        // Parses a decimal Index and returns it only when it lies in 1 to 200. For example, "12"
        // gives 12, while "0" and "201" give null. Text such as "abc", "" or null throws
        // NumberFormatException, which is caught and returned as null.
        try {
            Integer objValue = new Integer(strValue);
            if ( (objValue.intValue() < INDEX_MIN) ||
                      (objValue.intValue() > INDEX_MAX) ) {
                return null;
            }
            return objValue;
        }
        catch (RuntimeException e) {
            return null;
        }
    }

  //  Group値の範囲チェック
  private static Integer checkGroup (String strValue) {
        // The group range is 1 to 50 inclusive, written as literals rather than constants.
        // Out-of-range or non-numeric text gives null.
        try {
            Integer objValue = new Integer(strValue);
            if ( (objValue.intValue() < 1) ||
                        (objValue.intValue() > 50) ) {
                return null;
            }
            return objValue;
        }
        catch (RuntimeException e) {
            return null;
        }
    }

  //  室内機インターロック制御入力アドレス値の範囲チェック
  private static Integer checkIcAddress (String strValue) {
        // An address given with a point must be 1 to 50; anything else, including non-numeric
        // text, gives null.
        try {
            Integer objValue = new Integer(strValue);
            if ( (objValue.intValue() < IC_ADDRESS_MIN) ||
                        (objValue.intValue() > IC_ADDRESS_MAX) ) {
                return null;
            }
            return objValue;
        }
        catch (RuntimeException e) {
            return null;
        }
    }

  //  室内機インターロック制御出力アドレス値の範囲チェック
  private static Integer checkOcAddress (String strValue) {
        // A plain address without a point must be 51 to 100. For example, 50 is rejected here even
        // though checkIcAddress would accept it.
        try {
            Integer objValue = new Integer(strValue);
            if ( (objValue.intValue() < OC_ADDRESS_MIN) ||
                        (objValue.intValue() > OC_ADDRESS_MAX) ) {
                return null;
            }
            return objValue;
        }
        catch (RuntimeException e) {
            return null;
        }
    }

    //============================================
    //  主処理
    //============================================
    public void mainControl(){
    // Only reapplies the interlock function flag from the current ModeAll. Unlike the request
    // handlers, this method is not synchronized.
    setInterlockFunction();
    return;
  }

    //============================================
    //  インターロック機能設定
    //  ・機能設定ON/OFF
    //  ・インターロック制御設定
    //============================================
    private void setInterlockFunction () {
        // インターロック機能設定状態管理インスタンスへ設定
        if (MODE_ALL_DISABLE.equals(ModeAll)) {
            // DISABLE switches the function off outright. ENABLE and the empty NOP state both
            // defer to the function control's answer, so ENABLE alone does not force the function
            // on.
            Manager.InsInterlockManager.setInterlockFunction(false);
        } else {
            boolean bFunction =
                Manager.InsFunctionControl.isEnabled(18);
            Manager.InsInterlockManager.setInterlockFunction(bFunction);
        }
    }

    //============================================
    //    XML手続きの要求／応答処理
    //============================================
    //  属性
    public synchronized boolean setRequest(XmlManager xml, AttrRecord Attr){
        // Handles ModeAll set requests. Only the ModeAll attribute is known; any other name adds
        // an error but does not stop ModeAll from being applied. If ModeAll appears more than
        // once, the last value wins.
        String strModeAll = null;
        
        for(int i=0; i<Attr.size(); i++){
            String name = Attr.getAttrName(i);
            String val  = Attr.getAttrValue(i);
            if (MODE_ALL.equals(name)) {
                strModeAll = val;
            } else { // 項目なし
                Attr.msgStr = Attr.msgStr.concat(OpenDuetError.getErrXmlMsg(name, "0101") + "\r\n");
            }
        }
        
        // 全体
        if (strModeAll != null) {
            // The value must match DISABLE or ENABLE exactly, case included. The empty NOP value
            // cannot be set through this request, so once a mode is stored it can be switched but
            // not cleared here.
            if (!MODE_ALL_DISABLE.equals(strModeAll) && !MODE_ALL_ENABLE.equals(strModeAll)) {
                // 範囲外の値
                String strError = MODE_ALL + "[" + strModeAll + "]";
                Attr.msgStr = Attr.msgStr.concat(OpenDuetError.getErrXmlMsg(strError, "0202") + "\r\n");
            } else {
                // Nothing is written or reapplied when the value is unchanged, so repeating the
                // same request leaves the file untouched.
                if (!ModeAll.equals(strModeAll)) {
                    // The field is updated first because backupModeAll reads ModeAll instead of
                    // taking a parameter.
                    ModeAll = strModeAll;
                    backupModeAll();

                    // インターロック機能設定値
                    setInterlockFunction();
                }
            }
        }
        // Success is judged on the whole msgStr, so text already present on entry also makes this
        // return false.
        return (Attr.msgStr.equals(""));
    }

    /**
     * Fills the ModeAll attribute with the current value, which is the empty string in the NOP
     * state; unknown names add errors. If several ModeAll attributes are sent, only the last is
     * filled.
     */
    public synchronized boolean getRequest(XmlManager xml, AttrRecord Attr){
        Attr ModeAllAttr = null;

        for(int i=0; i<Attr.size(); i++){
            Attr a = (Attr)Attr.elementAt(i);
            String name = a.getAttrName();
            if (MODE_ALL.equals(name)) {
                ModeAllAttr = a;
            } else { // 項目なし
                Attr.msgStr = Attr.msgStr.concat(OpenDuetError.getErrXmlMsg(name, "0101") + "\r\n");
            }
        }
        
        // インターロック機能設定値を取得値に設定
        if (ModeAllAttr != null) {
            ModeAllAttr.setAttrVal(ModeAll);
        }
        return (Attr.msgStr.equals(""));
    }

    //  属性テーブル
    public synchronized boolean setRequest(XmlManager xml, AttrTable Table){
        // Dispatches a table set request by exact table name. An unknown name only adds an error
        // and changes no state.
        if (INTERLOCK_INDEX_LIST.equals(Table.tableName)) {
            setInterlockIndexList(Table);
        } else if (INTERLOCK_INPUT_LIST.equals(Table.tableName)) {
            setInterlockInputList(Table);
        } else if (INTERLOCK_OUTPUT_LIST.equals(Table.tableName)) {
            setInterlockOutputList(Table);
        } else {
            Table.msgStr = Table.msgStr.concat(OpenDuetError.getErrXmlMsg(Table.tableName,
                                                "0001") + "\r\n");
        }
        // The sub-routines report problems only through msgStr, so an empty msgStr after the call
        // is the only sign of success.
        return (Table.msgStr.equals(""));
    }

    /**
     * Same dispatch for get requests. Each getter clears Table.record and refills it for its own
     * table.
     */
    public synchronized boolean getRequest(XmlManager xml, AttrTable Table){
        if (INTERLOCK_INDEX_LIST.equals(Table.tableName)) {
            getInterlockIndexList(Table);
        } else if (INTERLOCK_INPUT_LIST.equals(Table.tableName)) {
            getInterlockInputList(Table);
        } else if (INTERLOCK_OUTPUT_LIST.equals(Table.tableName)) {
            getInterlockOutputList(Table);
        } else {
            Table.msgStr = Table.msgStr.concat(OpenDuetError.getErrXmlMsg(Table.tableName,
                                                "0001") + "\r\n");
        }
        return (Table.msgStr.equals(""));
    }

    //============================================
    //  インターロック制御  項目毎の自動応答要求
    //============================================
    private void setInterlockIndexList(AttrTable Table) {
        // 属性情報
        for (int nIndex=0; nIndex<Table.getListAttr().size(); nIndex++) {
            // The index list takes no list-level attributes, so each one sent is reported as
            // unknown.
            String strItem = Table.getListAttr().getAttrName(nIndex);
            // 項目なし
            Table.msgStr = Table.msgStr.concat(OpenDuetError.getErrXmlMsg(strItem, "0101") + "\r\n");
        }

        // レコード情報
        InterlockIndexRecord[] records = new InterlockIndexRecord[INDEX_MAX+1];  // [0]=NULLとする
        // Builds a fresh array from the records in the request, then replaces the whole stored
        // list with it. An Index missing from the request therefore loses its record, even when
        // other records had errors.
        for (int nRecord=0; nRecord < Table.record.size(); nRecord++) {
            // インターロック項目毎の自動応答要求
            AttrRecord Record = (AttrRecord)Table.record.elementAt(nRecord);
            // Each record needs Index and Mode. Any other field is reported, but the record is
            // still used if both are present.
            String strIndex = null;
            String strMode = null;
            for (int nItem=0; nItem < Record.size(); nItem++) {
                String strItem = Record.getAttrName(nItem);
                String strValue = Record.getAttrValue(nItem);
                if (INDEX.equals(strItem)) {
                    strIndex = strValue;
                } else if ("Mode".equals(strItem)) {
                    strMode = strValue;
                } else {
                    // 項目なし
                    Table.msgStr = Table.msgStr.concat(OpenDuetError.getErrXmlMsg(strItem,
                                    "0101") + "\r\n");
                }
            }

            // 個別に設定
            //  INDEX
            if (strIndex == null) {
                // 必須項目なし
                Table.msgStr = Table.msgStr.concat(OpenDuetError.getErrXmlMsg(INDEX, 
                        "0102") + "\r\n");
                // A record lacking Index or Mode is skipped and never reaches the array; later
                // records are still processed.
                continue;
            }
            //  MODE
            if (strMode == null) {  
                // 必須項目なし
                Table.msgStr = Table.msgStr.concat(OpenDuetError.getErrXmlMsg("Mode", 
                        "0102") + "\r\n");
                continue;
            }

            //  INDEX
            Integer objIndex = checkIndex(strIndex);
            // An out-of-range Index or Mode also skips only this record.
            if (objIndex == null) {
                // 範囲外の値
                String strError = INDEX + "[" + strIndex + "]";
                Table.msgStr = Table.msgStr.concat(OpenDuetError.getErrXmlMsg(strError, 
                        "0201") + "\r\n");
                continue;
            }
            //  MODE
            Integer objMode = InterlockIndexRecord.checkMode(strMode);
            if (objMode == null) {
                // 範囲外の値
                String strError = "Mode" + "[" + strMode + "]";
                Table.msgStr = Table.msgStr.concat(OpenDuetError.getErrXmlMsg(strError, 
                                    "0202") + "\r\n");
                continue;
            }
            // If two records share an Index, the later one overwrites the earlier.
            InterlockIndexRecord record = new InterlockIndexRecord(objIndex, objMode);
            records[record.getIndex()] = record;
        }

        // The field, the manager's clone and the file are all updated from the same array, in that
        // order.
        InterlockIndexList = records;
        // 管理データへ設定
        Manager.InsInterlockManager.setInterlockIndexList(records.clone());
        // ファイルに保存
        backupInterlockIndexList();
    }

    /**
     * Returns one record for each Index that has an input or output definition, in ascending
     * order, even when no index record was set for it. List-level attributes are rejected as
     * unknown.
     */
    private void getInterlockIndexList(AttrTable Table) {
        // 属性情報
        for (int nIndex=0; nIndex<Table.getListAttr().size(); nIndex++) {
            String strItem = Table.getListAttr().getAttrName(nIndex);
            // 項目なし
            Table.msgStr = Table.msgStr.concat(OpenDuetError.getErrXmlMsg(strItem, "0101") + "\r\n");
        }

        // レコード情報
        InterlockIndexRecord[] records = InterlockIndexList;

        // Any records the caller sent are discarded and replaced by the stored ones.
        Table.record.removeAllElements();
        Table.recordName = "InterlockIndexRecord";
        for (int nIndex = INDEX_MIN; nIndex <= INDEX_MAX; nIndex++) {
            //  インターロック制御入力または出力が設定されている場合に取得対象とする
            if ((InterlockInputList[nIndex] != null) ||
                    (InterlockOutputList[nIndex] != null)) {
                InterlockIndexRecord record = records[nIndex];
                // When no record is stored, a default record built by
                // InterlockIndexRecord.getAttrRecord from the Index alone is returned instead.
                if (record != null) {
                    Table.record.addElement(record.getAttrRecord());
                } else {
                    // 本来ないはずだが一応
                    Table.record.addElement(InterlockIndexRecord.getAttrRecord(nIndex));
                }
            }
        }
    }

    //============================================
    //  インターロック制御入力アドレス
    //============================================
    private void setInterlockInputList(AttrTable Table) {
        // 属性情報
        String strIndex = null;
        // Sets or clears the input definition of one Index from the list attributes (triggers and
        // Logic) and the address records. Index is required and must be 1 to 200. Invalid trigger
        // values are reported and treated as 0, so a definition can still be stored alongside
        // errors.
        String strFreeIn = null;
        String strDefrostStatus = null;
        String strDrive = null;
        String strErrorSign = null;
        String strMode = null;
        String strModeChange = null;
        String strLogic = null;
        for (int nItem=0; nItem < Table.getListAttr().size(); nItem++) {
            String strItem = Table.getListAttr().getAttrName(nItem);
            String strValue = Table.getListAttr().getAttrValue(nItem);
            if (INDEX.equals(strItem)) {
                strIndex = strValue;
            } else if ("FreeIn".equals(strItem)) {
                strFreeIn = strValue;
            } else if ("DefrostStatus".equals(strItem)) {
                strDefrostStatus = strValue;
            } else if ("Drive".equals(strItem)) {
                strDrive = strValue;
            } else if ("ErrorSign".equals(strItem)) {
                strErrorSign = strValue;
            } else if ("Mode".equals(strItem)) {
                strMode = strValue;
            } else if ("ModeChange".equals(strItem)) {
                strModeChange = strValue;
            } else if ("Logic".equals(strItem)) {
                strLogic = strValue;
            } else {
                // 項目なし
                Table.msgStr = Table.msgStr.concat(OpenDuetError.getErrXmlMsg(strItem, "0101") + "\r\n");
            }
        }

        // 個別に設定
        //  INDEX
        if (strIndex == null) {
            // 必須項目なし
            Table.msgStr = Table.msgStr.concat(OpenDuetError.getErrXmlMsg(INDEX, 
                                    "0102") + "\r\n");
            return;
        }
        //  INDEX
        Integer objIndex = checkIndex(strIndex);
        // Without a usable Index there is no slot to change, so the request ends here with no
        // state change, only the error text.
        if (objIndex == null) {
            // 範囲外の値
            String strError = INDEX + "[" + strIndex + "]";
            Table.msgStr = Table.msgStr.concat(OpenDuetError.getErrXmlMsg(strError, 
                                    "0201") + "\r\n");
            return;
        }

        //  参照テーブル.InOut
        Integer objFreeIn = null;
        if (strFreeIn != null) {
            // Each trigger is optional. The check helpers return null for values they reject, and
            // null is later replaced by 0, the same value as an omitted trigger.
            objFreeIn = InterlockInput.checkFreeIn(strFreeIn);
            if (objFreeIn == null) {
                // 範囲外の値
                String strError = "FreeIn" + "[" + strFreeIn + "]";
                Table.msgStr = Table.msgStr.concat(OpenDuetError.getErrXmlMsg(strError, 
                                        "0202") + "\r\n");
            }
        }
        //  参照テーブル.DefStatus
        Integer objDefrostStatus = null;
        if (strDefrostStatus != null) {
            objDefrostStatus = InterlockInput.checkDefrostStatus(strDefrostStatus);
            if (objDefrostStatus == null) {
                // 範囲外の値
                String strError = "DefrostStatus" + "[" + strDefrostStatus + "]";
                Table.msgStr = Table.msgStr.concat(OpenDuetError.getErrXmlMsg(strError, 
                                        "0202") + "\r\n");
            }
        }
        //  参照テーブル.Drive
        Integer objDrive = null;
        if (strDrive != null) {
            objDrive = InterlockInput.checkDrive(strDrive);
            if (objDrive == null) {
                // 範囲外の値
                String strError = "Drive" + "[" + strDrive + "]";
                Table.msgStr = Table.msgStr.concat(OpenDuetError.getErrXmlMsg(strError, 
                                        "0202") + "\r\n");
            }
        }
        //  参照テーブル.ErrorSign
        Integer objErrorSign = null;
        if (strErrorSign != null) {
            objErrorSign = InterlockInput.checkErrorSign(strErrorSign);
            if (objErrorSign == null) {
                // 範囲外の値
                String strError = "ErrorSign" + "[" + strErrorSign + "]";
                Table.msgStr = Table.msgStr.concat(OpenDuetError.getErrXmlMsg(strError, 
                                        "0202") + "\r\n");
            }
        }
        //  参照テーブル.Mode
        Integer objMode = null;
        if (strMode != null) {
            objMode = InterlockInput.checkMode(strMode);
            if (objMode == null) {
                // 範囲外の値
                String strError = "Mode" + "[" + strMode + "]";
                Table.msgStr = Table.msgStr.concat(OpenDuetError.getErrXmlMsg(strError, 
                                "0202") + "\r\n");
            }
        }
        //  参照テーブル.ModeChange
        Integer objModeChange = null;
        if (strModeChange != null) {
            objModeChange = InterlockInput.checkModeChange(strModeChange);
            if (objModeChange == null) {
                // 範囲外の値
                String strError = "ModeChange" + "[" + strModeChange + "]";
                Table.msgStr = Table.msgStr.concat(OpenDuetError.getErrXmlMsg(strError, 
                                "0202") + "\r\n");
            }
        }

        // Omitted or rejected triggers become 0, so checkInputRequest and the InterlockInput
        // constructor receive plain numbers.
        if (objFreeIn == null) {
            objFreeIn = new Integer(0);
        }
        if (objDefrostStatus == null) {
            objDefrostStatus = new Integer(0);
        }
        if (objDrive == null) {
            objDrive = new Integer(0);
        }
        if (objErrorSign == null) {
            objErrorSign = new Integer(0);
        }
        if (objMode == null) {
            objMode = new Integer(0);
        }
        if (objModeChange == null) {
            objModeChange = new Integer(0);
        }

        //  以下の有効な機器接続トリガが存在するかのチェック
        //   ・「InOut」=ON, 「Error」=ON, 「Mode」=ON＋「ModeChange」=ON, 「Drive」指定, 「DefrostStatus」指定
        if (checkInputRequest(objFreeIn.intValue(), objDefrostStatus.intValue(), objDrive.intValue(),
                                        objErrorSign.intValue(), objMode.intValue(), objModeChange.intValue()) == false) {
            // 無効なトリガ（すべてがOFF）
            InterlockInputList[objIndex.intValue()] = null;
            // 管理データへ設定
            Manager.InsInterlockManager.setInterlockInputList(objIndex, null);
            // ファイルに保存
            backupInterlockInputList(objIndex.intValue());
            // When no trigger is set, the Index is cleared in the array, the manager and the file,
            // and Logic and the records are not read. For example, a non-zero Mode with ModeChange
            // 0 and everything else 0 is not a trigger, so the definition is deleted.
            return;
        }

        //  参照テーブル.Logic
        Integer objLogic = null;
        // Logic is required only once a trigger exists. A missing or rejected Logic adds an error
        // and then clears the Index, as in the no-trigger case.
        if (strLogic == null) {
            // 必須項目なし
            Table.msgStr = Table.msgStr.concat(OpenDuetError.getErrXmlMsg("Logic", "0102") + "\r\n");
        } else {
            objLogic = InterlockInput.checkLogic(strLogic);
            if (objLogic == null) {
                // 範囲外の値
                String strError = "Logic" + "[" + strLogic + "]";
                Table.msgStr = Table.msgStr.concat(OpenDuetError.getErrXmlMsg(strError, "0202") + "\r\n");
            }
        }
        if (objLogic == null) {
            // 論理条件なしは削除と同じ処理
            InterlockInputList[objIndex.intValue()] = null;
            // 管理データへ設定
            Manager.InsInterlockManager.setInterlockInputList(objIndex, null);
            // ファイルに保存する
            backupInterlockInputList(objIndex.intValue());
            return;
        }
        
        // The definition is built from the triggers first; address entries are added to it below,
        // one record at a time.
        InterlockInput input = new InterlockInput(objFreeIn, objDefrostStatus, objDrive, objErrorSign,
                                            objMode, objModeChange, objLogic);

        // レコード情報
        for (int nRecord=0; nRecord < Table.record.size(); nRecord++) {
            // 応答要求アドレス
            AttrRecord Record = (AttrRecord)Table.record.elementAt(nRecord);
            // Each record names one target, chosen by which fields are present: Address with
            // Point, Address alone, or Group. AeSubNo defaults to 0 when omitted.
            String strAeSubNo = null;
            String strGroup = null;
            String strAddress = null;
            String strPoint = null;
            for (int nItem=0; nItem < Record.size(); nItem++) {
                String strItem = Record.getAttrName(nItem);
                String strValue = Record.getAttrValue(nItem);
                if ("AeSubNo".equals(strItem)) {
                    strAeSubNo = strValue;
                } else if (GROUP.equals(strItem)) {
                    strGroup = strValue;
                } else if (ADDRESS.equals(strItem)) {
                    strAddress = strValue;
                } else if (POINT.equals(strItem)) {
                    strPoint = strValue;
                } else {
                    // 項目なし
                    Table.msgStr = Table.msgStr.concat(OpenDuetError.getErrXmlMsg(strItem, "0101") + "\r\n");
                }
            }

            //  以下のどれか1つは必須
            //   グループ＆グループアドレス
            //   アドレス＆アドレスポイント
            //   アドレス
            // サブアドレス
            Integer objAeSubNo = null;
            if (strAeSubNo == null) {
                // 省略時0
                objAeSubNo = new Integer(0);
            } else {
                // A rejected AeSubNo skips only this record.
                objAeSubNo = AeUtil.checkAeSubNo(strAeSubNo);
                if (objAeSubNo == null) {
                    // 範囲外の値
                    String strError = "AeSubNo" + "[" + strAeSubNo + "]";
                    Table.msgStr = Table.msgStr.concat(OpenDuetError.getErrXmlMsg(strError, "0201") + "\r\n");
                    continue;
                }
            }

            //   1. アドレス＆アドレスポイント
            //    (1) アドレス → ADDRESS設定済
            //    (2) アドレスポイント → POINT設定済
            //   2. 個々の機器に対するAE制御要求
            //    (1) ICアドレス → ADDRESS設定済
            //    (2) OCアドレス → ADDRESS設定済
            if (strAddress != null) {
                //   2. 個々の機器
                if (strGroup != null) {
                    // 送信項目のエラー(アドレス＆アドレスポイント＆グループアドレス)
                    Table.msgStr = Table.msgStr.concat(OpenDuetError.getErrXmlMsg(GROUP, "0101") + "\r\n");
                }

                //  1. アドレス＆アドレスポイント
                if (strPoint != null) {
                    //  取り出したアドレスの範囲チェック
                     Integer objIcAddress = checkIcAddress(strAddress);
                    // When Group is also given, an error is logged but the record is still handled
                    // as an address and Group is ignored. With Point, the address must be 1 to 50
                    // and the point text exactly 4 characters long; Address 10 with a
                    // four-character point is accepted, while Address 60 is rejected.
                    if (objIcAddress == null) {
                        // 範囲外の値
                        String strError = ADDRESS + "[" + strAddress + "]";
                        Table.msgStr = Table.msgStr.concat(OpenDuetError.getErrXmlMsg(strError, "0201") + "\r\n");
                        continue;
                     }
                    //  取り出したアドレスポイント値の桁数チェック
                    if (strPoint.length() != 4) {
                        // 範囲外の値
                        String strError = POINT + "[" + strPoint + "]";
                        Table.msgStr = Table.msgStr.concat(OpenDuetError.getErrXmlMsg(strError, "0201") + "\r\n");
                        continue;
                    }
                    // 室内機インターロック制御入力アドレスポイントレコードをベクタに追加
                    AeAddressPoint addrPoint = new AeAddressPoint(objAeSubNo.intValue(),
                                                        objIcAddress.intValue(), strPoint);
                    // Only the length of Point is checked; its characters go to AeAddressPoint
                    // exactly as given.
                    input.addAddressPointRecord(addrPoint);
                }
                //  2. 個々の機器
                else {
                    //  取り出したアドレスの範囲チェック
                    Integer objOcAddress = checkOcAddress(strAddress);
                    // Without Point, the address goes through checkOcAddress and must be 51 to
                    // 100; for example, Address 60 is accepted and Address 10 is rejected.
                    if (objOcAddress == null) {
                        // 範囲外の値
                        String strError = ADDRESS + "[" + strAddress + "]";
                        Table.msgStr = Table.msgStr.concat(OpenDuetError.getErrXmlMsg(strError, "0201") + "\r\n");
                        continue;
                    }

                    // 室内機インターロック制御入力アドレスレコードをベクタに追加
                    AeAddress address = new AeAddress(objAeSubNo, objOcAddress);
                    input.addAddressRecord(address);
                }
            } else if (strGroup != null) {
                //   2. グループ
                if (strPoint != null) {
                    // 送信項目のエラー(アドレス＆アドレスポイント＆グループアドレス)
                    Table.msgStr = Table.msgStr.concat(OpenDuetError.getErrXmlMsg(POINT, "0101") + "\r\n");
                }

                //  取り出したグループ値の範囲チェック
                Integer objGroup = checkGroup(strGroup);
                // Group alone must be 1 to 50. A Point sent with it is reported and ignored.
                if (objGroup == null) {
                    // 範囲外の値
                    String strError = GROUP + "[" + strGroup + "]";
                    Table.msgStr = Table.msgStr.concat(OpenDuetError.getErrXmlMsg(strError, "0201") + "\r\n");
                    continue;
                }

                // 室内機インターロック制御入力グループアドレスレコードをベクタに追加
                AeGroup group = new AeGroup(objAeSubNo, objGroup);
                input.addGroupRecord(group);
            } else {
                // 必須項目なし
                Table.msgStr = Table.msgStr.concat(OpenDuetError.getErrXmlMsg(GROUP + " or " + ADDRESS,
                                                    "0102") + "\r\n");
                // A record with neither Address nor Group is reported and skipped.
                continue;
            }
        }
        // When InterlockInput reports itself empty, it is stored as null, which clears the Index
        // in the array, the manager and the file, like the no-trigger case. Otherwise trimToSize
        // is called before storing.
        if (input.isEmpty() == true) {
            input = null;
        } else {
            input.trimToSize();
        }

        // Slot first, then manager, then file. backupInterlockInputList reads the slot, so it has
        // to come last.
        InterlockInputList[objIndex.intValue()] = input;
        // 管理データへ設定
        Manager.InsInterlockManager.setInterlockInputList(objIndex, input);
        // ファイルに保存
        backupInterlockInputList(objIndex.intValue());
    }

    /**
     * Returns true if at least one trigger is set: FreeIn, DefrostStatus, Drive or ErrorSign is
     * non-zero, or Mode and ModeChange are both non-zero. For example, (0,0,0,0,3,1) gives true,
     * while (0,0,0,0,3,0) gives false.
     */
    private static boolean checkInputRequest(int nFreeIn, int nDefrostStatus, int nDrive,
        int nErrorSign, int nMode, int nModeChange) {
        if (nFreeIn != 0) {
            // 室内機インターロック制御入力 InOut
            return true;
        }
        if (nDefrostStatus != 0) {
            // 室内機インターロック制御入力 DefStatus
            return true;
        }
        if (nDrive != 0) {
            // 室内機インターロック制御入力 Drive
            return true;
        }
        if (nErrorSign != 0) {
            // 室内機インターロック制御入力 Error
            return true;
        }
        // Mode counts only together with ModeChange; either one alone is not a trigger.
        if ((nMode != 0) &&
            (nModeChange != 0)) {
            // 室内機インターロック制御入力 Mode & ModeChange
            return true;
        }
        return false;
    }
    
    /**
     * Answers an input get request. The list attributes carry the Index and name the fields the
     * caller wants. Requested fields are overwritten in place; when a definition exists, any
     * non-zero field the caller did not name is appended, and Logic is always supplied.
     */
    private void getInterlockInputList(AttrTable table) {
        // 属性情報
        String strIndex = null;
        Attr attrFreeIn = null;
        Attr attrDefrostStatus = null;
        Attr attrDrive = null;
        Attr attrErrorSign = null;
        Attr attrMode = null;
        Attr attrModeChange = null;
        Attr attrLogic = null;
        for (int nItem=0; nItem<table.getListAttr().size(); nItem++) {
            Attr attr = (Attr)table.listAttr.elementAt(nItem);
            String strItem = attr.getAttrName();
            String strValue = attr.getAttrVal();
            if (INDEX.equals(strItem)) {
                strIndex = strValue;
            } else if ("FreeIn".equals(strItem)) {
                attrFreeIn = attr;
            } else if ("DefrostStatus".equals(strItem)) {
                attrDefrostStatus = attr;
            } else if ("Drive".equals(strItem)) {
                attrDrive = attr;
            } else if ("ErrorSign".equals(strItem)) {
                attrErrorSign = attr;
            } else if ("Mode".equals(strItem)) {
                attrMode = attr;
            } else if ("ModeChange".equals(strItem)) {
                attrModeChange = attr;
            } else if ("Logic".equals(strItem)) {
                attrLogic = attr;
            } else {
                // 項目なし
                table.msgStr = table.msgStr.concat(OpenDuetError.getErrXmlMsg(strItem, "0101") + "\r\n");
            }
        }
        
        // レコード情報（クリア）
        table.record.removeAllElements();
        // Records are cleared and the record name is set before the Index is validated, so even an
        // error response carries no stale records.
        table.recordName = "InterlockInputRecord";

        // INDEX
        if (strIndex == null) {
            // 必須項目なし
            table.msgStr = table.msgStr.concat(OpenDuetError.getErrXmlMsg(INDEX, "0102") + "\r\n");
            return;
        }
        Integer objIndex = checkIndex(strIndex);
        if (objIndex == null) {
            // 範囲外の値
            String strError = INDEX + "[" + strIndex + "]";
            table.msgStr = table.msgStr.concat(OpenDuetError.getErrXmlMsg(strError, "0201") + "\r\n");
            return;
        }

        // 該当情報取得
        InterlockInput input = InterlockInputList[objIndex.intValue()];
        // 属性情報
        if (input == null) {
            // 該当データなし
            if (attrFreeIn != null) {
                // With no definition, each requested field is answered with an empty string and no
                // records are returned.
                attrFreeIn.setAttrVal("");
            }
            if (attrDefrostStatus != null) {
                attrDefrostStatus.setAttrVal("");
            }
            if (attrDrive != null) {
                attrDrive.setAttrVal(""); 
            }
            if (attrErrorSign != null) {
                attrErrorSign.setAttrVal("");
            }
            if (attrMode != null) {
                attrMode.setAttrVal("");
            }
            if (attrModeChange != null) {
                attrModeChange.setAttrVal("");
            }
            if (attrLogic != null) {
                attrLogic.setAttrVal("");
            }
        } else {
            //  参照テーブル.InOut
            if (attrFreeIn == null) {
                // An unrequested field is added only when it is non-zero, so an unset trigger
                // stays out of the reply. A requested field is always filled, even when its value
                // is zero.
                if (input.getFreeIn_i() != 0) {
                    attrFreeIn = new Attr("FreeIn", input.getFreeIn());
                    table.listAttr.addElement(attrFreeIn);
                }
            } else {
                attrFreeIn.setAttrVal(input.getFreeIn());
            }
            //  参照テーブル.DefStatus
            if (attrDefrostStatus == null) {
                if (input.getDefrostStatus_i() != 0) {
                    attrDefrostStatus = new Attr("DefrostStatus",
                                                                input.getDefrostStatus());
                    table.listAttr.addElement(attrDefrostStatus);
                }
            } else {
                attrDefrostStatus.setAttrVal(input.getDefrostStatus());
            }
            //  参照テーブル.Drive
            if (attrDrive == null) {
                if (input.getDrive_i() != 0) {
                    attrDrive = new Attr("Drive", input.getDrive());
                    table.listAttr.addElement(attrDrive);
                }
            } else {
                attrDrive.setAttrVal(input.getDrive());
            }
            //  参照テーブル.Error
            if (attrErrorSign == null) {
                if (input.getErrorSign_i() != 0) {
                    attrErrorSign = new Attr("ErrorSign", input.getErrorSign());
                    table.listAttr.addElement(attrErrorSign);
                }
            } else {
                attrErrorSign.setAttrVal(input.getErrorSign());
            }
            //  参照テーブル.Mode
            if (attrMode == null) {
                if (input.getMode_i() != 0) {
                    attrMode = new Attr("Mode", input.getMode());
                    table.listAttr.addElement(attrMode);
                }
            } else {
                attrMode.setAttrVal(input.getMode());
            }
            //  参照テーブル.ModeChange
            if (attrModeChange == null) {
                if (input.getModeChange_i() != 0) {
                    attrModeChange = new Attr("ModeChange", input.getModeChange());
                    table.listAttr.addElement(attrModeChange);
                }
            } else {
                attrModeChange.setAttrVal(input.getModeChange());
            }
            //  参照テーブル.Logic
            if (attrLogic == null) {
                // Logic has no zero test, so it is added whenever a definition exists.
                attrLogic = new Attr("Logic", input.getLogic());
                table.listAttr.addElement(attrLogic);
            } else {
                attrLogic.setAttrVal(input.getLogic());
            }

            // レコード情報
            //  応答要求アドレスポイント
            Vector vecAddressPoint = input.getAddressPointList();
            // Records are emitted grouped by kind: address points first, then groups, then plain
            // addresses, each in stored order.
            if (vecAddressPoint != null) {
                Enumeration list = vecAddressPoint.elements();
                while (!(list.hasMoreElements() == false)) {
                    // An element of an unexpected type, or a failing conversion, is skipped, and
                    // the rest of the list is still returned.
                    try {
                        AeAddressPoint addrPoint = (AeAddressPoint)list.nextElement();
                        // 取得要求に応じたテーブル情報を作成・設定
                        table.record.addElement(InterlockInputRecord.getAttrRecord(addrPoint));
                    }
                    catch (RuntimeException e) {
                        /* 無視 */
                    }
                }
            }
            //  応答要求グループ
            Vector vecGroup = input.getGroupList();
            if (vecGroup != null) {
                Enumeration list = vecGroup.elements();
                while (!(list.hasMoreElements() == false)) {
                    try {
                        AeGroup group = (AeGroup)list.nextElement();
                        // 取得要求に応じたテーブル情報を作成・設定
                        table.record.addElement(InterlockInputRecord.getAttrRecord(group));
                    }
                    catch (RuntimeException e) {
                        /* 無視 */
                    }
                }
            }
            //  応答要求アドレス
            Vector vecAddress  = input.getAddressList();
            if (vecAddress != null) {
                Enumeration list = vecAddress.elements();
                while (!(list.hasMoreElements() == false)) {
                    try {
                        AeAddress address = (AeAddress)list.nextElement();
                        // 取得要求に応じたテーブル情報を作成・設定
                        table.record.addElement(InterlockInputRecord.getAttrRecord(address));
                    }
                    catch (RuntimeException e) {
                        /* 無視 */
                    }
                }
            }
        }
    }

    //============================================
    //  インターロック制御出力アドレス
    //============================================
    private void setInterlockOutputList(AttrTable Table) {
        // 属性情報
        String strIndex = null;
        // Sets or clears the output definition of one Index, following the same flow as the input
        // version. Index is required and must be in range, and optional settings are checked one
        // by one with errors reported. Rejected values count as unset, and a trigger check then
        // decides between deleting the Index and building the definition from address records.
        // There is no Logic step.
        String strFreeOut = null;
        String strDrive = null;
        String strMode = null;
        String strSetTemp = null;
        String strSetTemp1 = null;
        String strSetTemp2 = null;
        String strSetTemp3 = null;
        String strSetTemp4 = null;
        String strSetTemp5 = null;
        String strAirDirection = null;
        String strFanSpeed = null;
        String strDriveItem = null;
        String strModeItem = null;
        String strSetTempItem = null;
        for (int nItem=0; nItem < Table.getListAttr().size(); nItem++) {
            String strItem = Table.getListAttr().getAttrName(nItem);
            String strValue = Table.getListAttr().getAttrValue(nItem);

            if (INDEX.equals(strItem)) {
                strIndex = strValue;
            } else if ("FreeOut".equals(strItem)) {
                strFreeOut = strValue;
            } else if ("Drive".equals(strItem)) {
                strDrive = strValue;
            } else if ("Mode".equals(strItem)) {
                strMode = strValue; 
            } else if ("SetTemp".equals(strItem)) {
                strSetTemp = strValue;
            } else if ("SetTemp1".equals(strItem)) {
                strSetTemp1 = strValue;
            } else if ("SetTemp2".equals(strItem)) {
                strSetTemp2 = strValue;
            } else if ("SetTemp3".equals(strItem)) {
                strSetTemp3 = strValue;
            } else if ("SetTemp4".equals(strItem)) {
                strSetTemp4 = strValue;
            } else if ("SetTemp5".equals(strItem)) {
                strSetTemp5 = strValue;
            } else if ("AirDirection".equals(strItem)) {
                strAirDirection = strValue;
            } else if ("FanSpeed".equals(strItem)) {
                strFanSpeed = strValue;
            } else if ("DriveItem".equals(strItem)) {
                strDriveItem = strValue;
            } else if ("ModeItem".equals(strItem)) {
                strModeItem = strValue;
            } else if ("SetTempItem".equals(strItem)) {
                strSetTempItem = strValue;
            } else {
                // 項目なし
                Table.msgStr = Table.msgStr.concat(OpenDuetError.getErrXmlMsg(strItem, "0101") + "\r\n");
            }
        }

        // INDEX
        if (strIndex == null) {
            // 必須項目なし
            Table.msgStr = Table.msgStr.concat(OpenDuetError.getErrXmlMsg(INDEX, "0102") + "\r\n");
            return;
        }
        Integer objIndex = checkIndex(strIndex);
        if (objIndex == null) {
            // 範囲外の値
            String strError = INDEX + "[" + strIndex + "]";
            Table.msgStr = Table.msgStr.concat(OpenDuetError.getErrXmlMsg(strError, "0201") + "\r\n");
            return;
        }

        //  参照テーブル.InOut
        Integer objFreeOut = null;
        if (strFreeOut != null) {
            objFreeOut = InterlockOutput.checkFreeOut(strFreeOut);
            if (objFreeOut == null) {
                // 範囲外の値
                String strError = "FreeOut" + "[" + strFreeOut + "]";
                Table.msgStr = Table.msgStr.concat(OpenDuetError.getErrXmlMsg(strError, "0202") + "\r\n");
            }
        }
        //  参照テーブル.Drive
        Integer objDrive = null;
        if (strDrive != null) {
            objDrive = InterlockOutput.checkDrive(strDrive);
            if (objDrive == null) {
                // 範囲外の値
                String strError = "Drive" + "[" + strDrive + "]";
                Table.msgStr = Table.msgStr.concat(OpenDuetError.getErrXmlMsg(strError, "0202") + "\r\n");
            }
        }
        //  参照テーブル.Mode
        Integer objMode = null;
        if (strMode != null) {
            objMode = InterlockOutput.checkMode(strMode);
            if (objMode == null) {
                // 範囲外の値
                String strError = "Mode" + "[" + strMode + "]";
                Table.msgStr = Table.msgStr.concat(OpenDuetError.getErrXmlMsg(strError, "0202") + "\r\n");
            }
        }
        //  参照テーブル.SetTemp
        Short objSetTemp = null;
        if (strSetTemp != null) {
            // An empty SetTemp string counts as omitted, with no error. Any other text must pass
            // checkVal; a rejected value stays null and is reported.
            if (strSetTemp.equals("") == false) {
                // SetTemp values stay Short objects and are never defaulted to 0, so null keeps
                // meaning "not set" all the way into InterlockOutput and checkOutputRequest.
                objSetTemp = InterlockOutput.checkVal(strSetTemp);
                if (objSetTemp == null) {
                    // 範囲外の値
                    String strError = "SetTemp" + "[" + strSetTemp + "]";
                    Table.msgStr = Table.msgStr.concat(OpenDuetError.getErrXmlMsg(strError, "0201") + "\r\n");
                }
            }
        }
        //  参照テーブル.SetTemp1
        Short objSetTemp1 = null;
        if (strSetTemp1 != null) {
            if (strSetTemp1.equals("") == false) {
                objSetTemp1 = InterlockOutput.checkVal(strSetTemp1);
                if (objSetTemp1 == null) {
                    // 範囲外の値
                    String strError = "SetTemp1" + "[" + strSetTemp1 + "]";
                    Table.msgStr = Table.msgStr.concat(OpenDuetError.getErrXmlMsg(strError, "0201") + "\r\n");
                }
            }
        }
        //  参照テーブル.SetTemp2
        Short objSetTemp2 = null;
        if (strSetTemp2 != null) {
            if (strSetTemp2.equals("") == false) {
                objSetTemp2 = InterlockOutput.checkVal(strSetTemp2);
                if (objSetTemp2 == null) {
                    // 範囲外の値
                    String strError = "SetTemp2" + "[" + strSetTemp2 + "]";
                    Table.msgStr = Table.msgStr.concat(OpenDuetError.getErrXmlMsg(strError, "0201") + "\r\n");
                }
            }
        }
        //  参照テーブル.SetTemp3
        Short objSetTemp3 = null;
        if (strSetTemp3 != null) {
            if (strSetTemp3.equals("") == false) {
                objSetTemp3 = InterlockOutput.checkVal(strSetTemp3);
                if (objSetTemp3 == null) {
                    // 範囲外の値
                    String strError = "SetTemp3" + "[" + strSetTemp3 + "]";
                    Table.msgStr = Table.msgStr.concat(OpenDuetError.getErrXmlMsg(strError, "0201") + "\r\n");
                }
            }
        }
        //  参照テーブル.SetTemp4
        Short objSetTemp4 = null;
        if (strSetTemp4 != null) {
            if (strSetTemp4.equals("") == false) {
                objSetTemp4 = InterlockOutput.checkVal(strSetTemp4);
                if (objSetTemp4 == null) {
                    // 範囲外の値
                    String strError = "SetTemp4" + "[" + strSetTemp4 + "]";
                    Table.msgStr = Table.msgStr.concat(OpenDuetError.getErrXmlMsg(strError, "0201") + "\r\n");
                }
            }
        }
        //  参照テーブル.SetTemp5
        Short objSetTemp5 = null;
        if (strSetTemp5 != null) {
            if (strSetTemp5.equals("") == false) {
                objSetTemp5 = InterlockOutput.checkVal(strSetTemp5);
                if (objSetTemp5 == null) {
                    // 範囲外の値
                    String strError = "SetTemp5" + "[" + strSetTemp5 + "]";
                    Table.msgStr = Table.msgStr.concat(OpenDuetError.getErrXmlMsg(strError, "0201") + "\r\n");
                }
            }
        }
        //  参照テーブル.AirDirection
        Integer objAirDirection = null;
        if (strAirDirection != null) {
            objAirDirection = InterlockOutput.checkAirDirection(strAirDirection);
            if (objAirDirection == null) {
                // 範囲外の値
                String strError = "AirDirection" + "[" + strAirDirection + "]";
                Table.msgStr = Table.msgStr.concat(OpenDuetError.getErrXmlMsg(strError, "0202") + "\r\n");
            }
        }
        //  参照テーブル.FanSpeed
        Integer objFanSpeed = null;
        if (strFanSpeed != null) {
            objFanSpeed = InterlockOutput.checkFanSpeed(strFanSpeed);
            if (objFanSpeed == null) {
                // 範囲外の値
                String strError = "FanSpeed" + "[" + strFanSpeed + "]";
                Table.msgStr = Table.msgStr.concat(OpenDuetError.getErrXmlMsg(strError, "0202") + "\r\n");
            }
        }
        //  参照テーブル.DrvItem
        Integer objDriveItem = null;
        if (strDriveItem != null) {
            // DriveItem, ModeItem and SetTempItem share one validator, checkItem.
            objDriveItem = InterlockOutput.checkItem(strDriveItem);
            if (objDriveItem == null) {
                // 範囲外の値
                String strError = "DriveItem" + "[" + strDriveItem + "]";
                Table.msgStr = Table.msgStr.concat(OpenDuetError.getErrXmlMsg(strError, "0202") + "\r\n");
            }
        }
        //  参照テーブル.ModeItem
        Integer objModeItem = null;
        if (strModeItem != null) {
            objModeItem = InterlockOutput.checkItem(strModeItem);
            if (objModeItem == null) {
                // 範囲外の値
                String strError = "ModeItem" + "[" + strModeItem + "]";
                Table.msgStr = Table.msgStr.concat(OpenDuetError.getErrXmlMsg(strError, "0202") + "\r\n");
            }
        }
        //  参照テーブル.SetTempItem
        Integer objSetTempItem = null;
        if (strSetTempItem != null) {
            objSetTempItem = InterlockOutput.checkItem(strSetTempItem);
            if (objSetTempItem == null) {
                // 範囲外の値
                String strError = "SetTempItem" + "[" + strSetTempItem + "]";
                Table.msgStr = Table.msgStr.concat(OpenDuetError.getErrXmlMsg(strError, "0202") + "\r\n");
            }
        }

        // 反映
        if (objFreeOut == null) {
            // Integer settings that were omitted or rejected become 0, while the six SetTemp
            // values are left null.
            objFreeOut = new Integer(0);
        }
        if (objDrive == null) {
            objDrive = new Integer(0);
        }
        if (objMode == null) {
            objMode = new Integer(0);
        }
        if (objAirDirection == null) {
            objAirDirection = new Integer(0);
        }
        if (objFanSpeed == null) {
            objFanSpeed = new Integer(0);
        }
        if (objDriveItem == null) {
            objDriveItem = new Integer(0);
        }
        if (objModeItem == null) {
            objModeItem = new Integer(0);
        }
        if (objSetTempItem == null) {
            objSetTempItem = new Integer(0);
        }

        //  以下の有効な機器接続トリガが存在するかのチェック
        //   ・「InOut」=ON, 「Drive」=ON, 「Mode」=ON, 「SetTemp[X]」=ON, 「AirDirection」=ON,
        //     「FanSpeed」=ON, 「DrvItem」=ON, 「ModeItem」=ON, 「SetTempItem」=ON
        if (checkOutputRequest(objFreeOut.intValue(), objDrive.intValue(), objMode.intValue(),
                objSetTemp, objSetTemp1, objSetTemp2, objSetTemp3, objSetTemp4, objSetTemp5,
                objAirDirection.intValue(), objFanSpeed.intValue(), objDriveItem.intValue(),
                objModeItem.intValue(), objSetTempItem.intValue()) == false) {
            // 無効なトリガ（すべてがOFF）
            InterlockOutputList[objIndex.intValue()] = null;
            // 管理データへ設定
            Manager.InsInterlockManager.setInterlockOutputList(objIndex, null);
            // ファイルに保存
            backupInterlockOutputList(objIndex.intValue());
            // When no setting is present, the Index is cleared in the array, the manager and the
            // file, and the records are not read.
            return;
        }
        
        // Built from the settings first; address records are added below.
        InterlockOutput output = new InterlockOutput(objFreeOut, objDrive, objMode, objSetTemp,
            objSetTemp1, objSetTemp2, objSetTemp3, objSetTemp4, objSetTemp5,
            objAirDirection, objFanSpeed, objDriveItem, objModeItem, objSetTempItem);

        // レコード情報
        for (int nRecord=0; nRecord < Table.record.size(); nRecord++) {
            // 応答要求アドレス
            AttrRecord Record = (AttrRecord)Table.record.elementAt(nRecord);
            // Each record targets either Address with Point or Group. AeSubNo defaults to 0 when
            // omitted, and a rejected one skips the record.
            String strAeSubNo = null;
            String strGroup = null;
            String strAddress = null;
            String strPoint = null;
            for (int nItem=0; nItem < Record.size(); nItem++) {
                String strItem = Record.getAttrName(nItem);
                String strValue = Record.getAttrValue(nItem);
                if ("AeSubNo".equals(strItem)) {
                    strAeSubNo = strValue;
                } else if (GROUP.equals(strItem)) {
                    strGroup = strValue;
                } else if (ADDRESS.equals(strItem)) {
                    strAddress = strValue;
                } else if (POINT.equals(strItem)) {
                    strPoint = strValue;
                } else {
                    // 項目なし
                    Table.msgStr = Table.msgStr.concat(OpenDuetError.getErrXmlMsg(strItem, "0101") + "\r\n");
                }
            }

            //  以下のどれか1つは必須
            //   グループアドレス
            //   アドレス＆アドレスポイント
            // サブアドレス
            Integer objAeSubNo = null;
            if (strAeSubNo == null) {
                // 省略時0
                objAeSubNo = new Integer(0);
            } else {
                objAeSubNo = AeUtil.checkAeSubNo(strAeSubNo);
                if (objAeSubNo == null) {
                    // 範囲外の値
                    String strError = "AeSubNo" + "[" + strAeSubNo + "]";
                    Table.msgStr = Table.msgStr.concat(OpenDuetError.getErrXmlMsg(strError, "0201") + "\r\n");
                    continue;
                }
            }

            //   1. アドレス＆アドレスポイント
            //    (1) アドレス → ADDRESS設定済
            //    (2) アドレスポイント → POINT設定済
            //   2. グループ
            //    (1) グループアドレス → GROUP設定済
            if (strAddress != null) {
                // Address sent together with Group logs an error; Group is ignored and the record
                // is still handled as an address.
                if (strGroup != null) {
                    // 送信項目のエラー(アドレス＆アドレスポイント＆グループアドレス)
                    Table.msgStr = Table.msgStr.concat(OpenDuetError.getErrXmlMsg(GROUP, "0101") + "\r\n");
                }

                //  1. アドレス＆アドレスポイント
                if (strPoint == null) {
                    // 必須項目なし
                    Table.msgStr = Table.msgStr.concat(OpenDuetError.getErrXmlMsg(POINT, "0102") + "\r\n");
                    // Output definitions have no plain-address form, so an Address without Point
                    // is reported and skipped.
                    continue;
                } else {
                    //  取り出したアドレスの範囲チェック
                    Integer objIcAddress = checkIcAddress(strAddress);
                    // Address must be 1 to 50 and Point exactly 3 characters long. A
                    // four-character point that the input list accepts is rejected here.
                    if (objIcAddress == null) {
                        // 範囲外の値
                        String strError = ADDRESS + "[" + strAddress + "]";
                        Table.msgStr = Table.msgStr.concat(OpenDuetError.getErrXmlMsg(strError, "0201") + "\r\n");
                        continue;
                    }
                    //  取り出したアドレスポイント値の桁数チェック
                    if (strPoint.length() != 3) {
                        // 範囲外の値
                        String strError = POINT + "[" + strPoint + "]";
                        Table.msgStr = Table.msgStr.concat(OpenDuetError.getErrXmlMsg(strError, "0201") + "\r\n");
                        continue;
                    }
                    // 室内機インターロック制御出力アドレスポイントレコードをベクタに追加
                    AeAddressPoint addrPoint = new AeAddressPoint(objAeSubNo.intValue(),
                                                        objIcAddress.intValue(), strPoint);
                    output.addAddressPointRecord(addrPoint);
                }
            } else if (strGroup != null) {
                //   2. グループ
                if (strPoint != null) {
                    // 送信項目のエラー(アドレス＆アドレスポイント＆グループアドレス)
                    Table.msgStr = Table.msgStr.concat(OpenDuetError.getErrXmlMsg(POINT, "0101") + "\r\n");
                }

                //  取り出したグループ値の範囲チェック
                Integer objGroup = checkGroup(strGroup);
                // Group must be 1 to 50. A Point sent with Group is reported and ignored.
                if (objGroup == null) {
                    // 範囲外の値
                    String strError = GROUP + "[" + strGroup + "]";
                    Table.msgStr = Table.msgStr.concat(OpenDuetError.getErrXmlMsg(strError, "0201") + "\r\n");
                    continue;
                }
                // 室内機インターロック制御出力グループアドレスレコードをベクタに追加
                AeGroup group = new AeGroup(objAeSubNo, objGroup);
                output.addGroupRecord(group);
            } else {
                // 必須項目なし
                Table.msgStr = Table.msgStr.concat(OpenDuetError.getErrXmlMsg(GROUP + " or " + ADDRESS,
                                                        "0102") + "\r\n");
                // A record with neither Address nor Group is reported and skipped.
                continue;
            }
        }

        // When InterlockOutput reports itself empty, it is stored as null, which deletes the Index
        // like the no-setting case. Otherwise trimToSize is called first.
        if (output.isEmpty() == true) {
            output = null;
        } else {
            output.trimToSize();
        }

        // The slot is set before the backup because backupInterlockOutputList reads the slot.
        InterlockOutputList[objIndex.intValue()] = output;
        // 管理データへ設定
        Manager.InsInterlockManager.setInterlockOutputList(objIndex, output);
        // ファイルに保存
        backupInterlockOutputList(objIndex.intValue());
    }

    /**
     * Returns true as soon as one setting is present: any non-zero integer, or any SetTemp that is
     * non-null, whatever its value. For example, all integers 0 with only SetTemp3 present gives
     * true, while all integers 0 with every SetTemp null gives false.
     */
    private static boolean checkOutputRequest(int nFreeOut, int nDrive, int nMode, 
        Short shrSetTemp, Short shrSetTemp1, Short shrSetTemp2, Short shrSetTemp3, Short shrSetTemp4, Short shrSetTemp5,
        int nAirDirection, int nFanSpeed, int nDriveItem, int nModeItem, int nSetTempItem) {
        if (nFreeOut != 0) {
            // 室内機インターロック制御出力 ＦｒｅｅＯｕｔ
            return true;
        }
        if (nDrive != 0) {
            // 室内機インターロック制御出力 Ｄｒｉｖｅ
            return true;
        }
        if (nMode != 0) {
            // 室内機インターロック制御出力 Ｍｏｄｅ
            return true;
        }
        if (shrSetTemp != null) {
            // 室内機インターロック制御出力 ＳｅｔＴｅｍｐ
            return true;
        }
        if (shrSetTemp1 != null) {
            // 室内機インターロック制御出力 ＳｅｔＴｅｍｐ１
            return true;
        }
        if (shrSetTemp2 != null) {
            // 室内機インターロック制御出力 ＳｅｔＴｅｍｐ２
            return true;
        }
        if (shrSetTemp3 != null) {
            // 室内機インターロック制御出力 ＳｅｔＴｅｍｐ３
            return true;
        }
        if (shrSetTemp4 != null) {
            // 室内機インターロック制御出力 ＳｅｔＴｅｍｐ４
            return true;
        }
        if (shrSetTemp5 != null) {
            // 室内機インターロック制御出力 ＳｅｔＴｅｍｐ５
            return true;
        }
        if (nAirDirection != 0) {
            // 室内機インターロック制御出力 ＡｉｒＤｉｒｅｃｔｉｏｎ
            return true;
        }
        if (nFanSpeed != 0) {
            // 室内機インターロック制御出力 ＦａｎＳｐｅｅｄ
            return true;
        }
        if (nDriveItem != 0) {
            // 室内機インターロック制御出力 ＤｒｖＩｔｅｍ
            return true;
        }
        if (nModeItem != 0) {
            // 室内機インターロック制御出力 ＭｏｄｅＩｔｅｍ
            return true;
        }
        if (nSetTempItem != 0) {
            // 室内機インターロック制御出力 ＳｅｔＴｅｍｐＩｔｅｍ
            return true;
        }
        return false;
    }

    /**
     * Answers an output get request the same way as getInterlockInputList. Requested fields are
     * overwritten, unrequested fields that are non-zero or present are appended, and an undefined
     * Index blanks the requested fields.
     */
    private void getInterlockOutputList(AttrTable table) {
        // 属性情報
        String strIndex = null;
        Attr attrFreeOut = null;
        Attr attrDrive = null;
        Attr attrMode = null;
        Attr attrSetTemp = null;
        Attr attrSetTemp1 = null;
        Attr attrSetTemp2 = null;
        Attr attrSetTemp3 = null;
        Attr attrSetTemp4 = null;
        Attr attrSetTemp5 = null;
        Attr attrAirDirection = null;
        Attr attrFanSpeed = null;
        Attr attrDriveItem = null;
        Attr attrModeItem = null;
        Attr attrSetTempItem = null;
        for (int nItem=0; nItem<table.getListAttr().size(); nItem++) {
            Attr attr = (Attr)table.listAttr.elementAt(nItem);
            String strItem = attr.getAttrName();
            String strValue = attr.getAttrVal();
            if (INDEX.equals(strItem)) {
                strIndex = strValue;
            } else if ("FreeOut".equals(strItem)) {
                attrFreeOut = attr;
            } else if ("Drive".equals(strItem)) {
                attrDrive = attr;
            } else if ("Mode".equals(strItem)) {
                attrMode = attr;
            } else if ("SetTemp".equals(strItem)) {
                attrSetTemp = attr;
            } else if ("SetTemp1".equals(strItem)) {
                attrSetTemp1 = attr;
            } else if ("SetTemp2".equals(strItem)) {
                attrSetTemp2 = attr;
            } else if ("SetTemp3".equals(strItem)) {
                attrSetTemp3 = attr;
            } else if ("SetTemp4".equals(strItem)) {
                attrSetTemp4 = attr;
            } else if ("SetTemp5".equals(strItem)) {
                attrSetTemp5 = attr;
            } else if ("AirDirection".equals(strItem)) {
                attrAirDirection = attr;
            } else if ("FanSpeed".equals(strItem)) {
                attrFanSpeed = attr;
            } else if ("DriveItem".equals(strItem)) {
                attrDriveItem = attr;
            } else if ("ModeItem".equals(strItem)) {
                attrModeItem = attr;
            } else if ("SetTempItem".equals(strItem)) {
                attrSetTempItem = attr;
            } else {
                // 項目なし
                table.msgStr = table.msgStr.concat(OpenDuetError.getErrXmlMsg(strItem, "0101") + "\r\n");
            }
        }

        // レコード情報（クリア）
        table.record.removeAllElements();
        // As for inputs, the records are cleared and the name is set before the Index is
        // validated.
        table.recordName = "InterlockOutputRecord";

        // INDEX
        if (strIndex == null) {
            // 必須項目なし
            table.msgStr = table.msgStr.concat(OpenDuetError.getErrXmlMsg(INDEX, "0102") + "\r\n");
            return;
        }
        Integer objIndex = checkIndex(strIndex);
        if (objIndex == null) {
            // 範囲外の値
            String strError = INDEX + "[" + strIndex + "]";
            table.msgStr = table.msgStr.concat(OpenDuetError.getErrXmlMsg(strError, "0201") + "\r\n");
            return;
        }

        // 該当情報取得
        InterlockOutput output = InterlockOutputList[objIndex.intValue()];
        // 属性情報
        if (output == null) {
            // 該当データなし
            if (attrFreeOut != null) {
                attrFreeOut.setAttrVal("");
            }
            if (attrDrive != null) {
                attrDrive.setAttrVal("");
            }
            if (attrMode != null) {
                attrMode.setAttrVal("");
            }
            if (attrSetTemp != null) {
                attrSetTemp.setAttrVal("");
            }
            if (attrSetTemp1 != null) {
                attrSetTemp1.setAttrVal("");
            }
            if (attrSetTemp2 != null) {
                attrSetTemp2.setAttrVal("");
            }
            if (attrSetTemp3 != null) {
                attrSetTemp3.setAttrVal("");
            }
            if (attrSetTemp4 != null) {
                attrSetTemp4.setAttrVal("");
            }
            if (attrSetTemp5 != null) {
                attrSetTemp5.setAttrVal("");
            }
            if (attrAirDirection != null) {
                attrAirDirection.setAttrVal("");
            }
            if (attrFanSpeed != null) {
                attrFanSpeed.setAttrVal("");
            }
            if (attrDriveItem != null) {
                attrDriveItem.setAttrVal("");
            }
            if (attrModeItem != null) {
                attrModeItem.setAttrVal("");
            }
            if (attrSetTempItem != null) {
                attrSetTempItem.setAttrVal("");
            }
        } else {
            //  参照テーブル.InOut
            if (attrFreeOut == null) {
                if (output.getFreeOut_i() != 0) {
                    attrFreeOut = new Attr("FreeOut", output.getFreeOut());
                    table.listAttr.addElement(attrFreeOut);
                }
            } else {
                attrFreeOut.setAttrVal(output.getFreeOut());
            }
            //  参照テーブル.Drive
            if (attrDrive == null) {
                if (output.getDrive_i() != 0) {
                    attrDrive = new Attr("Drive", output.getDrive());
                    table.listAttr.addElement(attrDrive);
                }
            } else {
                attrDrive.setAttrVal(output.getDrive());
            }
            //  参照テーブル.Mode
            if (attrMode == null) {
                if (output.getMode_i() != 0) {
                    attrMode = new Attr("Mode", output.getMode());
                    table.listAttr.addElement(attrMode);
                }
            } else {
                attrMode.setAttrVal(output.getMode());
            }
            //  参照テーブル.SetTemp
            if (attrSetTemp == null) {
                // A SetTemp field is appended when getSetTemp_times10 is non-null, not when its
                // value is non-zero.
                if (output.getSetTemp_times10() != null) {
                    attrSetTemp = new Attr("SetTemp", output.getSetTemp());
                    table.listAttr.addElement(attrSetTemp);
                }
            } else {
                attrSetTemp.setAttrVal(output.getSetTemp());
            }
            //  参照テーブル.SetTemp1
            if (attrSetTemp1 == null) {
                if (output.getSetTemp1_times10() != null) {
                    attrSetTemp1 = new Attr("SetTemp1", output.getSetTemp1());
                    table.listAttr.addElement(attrSetTemp1);
                }
            } else {
                attrSetTemp1.setAttrVal(output.getSetTemp1());
            }
            //  参照テーブル.SetTemp2
            if (attrSetTemp2 == null) {
                if (output.getSetTemp2_times10() != null) {
                    attrSetTemp2 = new Attr("SetTemp2", output.getSetTemp2());
                    table.listAttr.addElement(attrSetTemp2);
                }
            } else {
                attrSetTemp2.setAttrVal(output.getSetTemp2());
            }
            //  参照テーブル.SetTemp3
            if (attrSetTemp3 == null) {
                if (output.getSetTemp3_times10() != null) {
                    attrSetTemp3 = new Attr("SetTemp3", output.getSetTemp3());
                    table.listAttr.addElement(attrSetTemp3);
                }
            } else {
                attrSetTemp3.setAttrVal(output.getSetTemp3());
            }
            //  参照テーブル.SetTemp4
            if (attrSetTemp4 == null) {
                if (output.getSetTemp4_times10() != null) {
                    attrSetTemp4 = new Attr("SetTemp4", output.getSetTemp4());
                    table.listAttr.addElement(attrSetTemp4);
                }
            } else {
                attrSetTemp4.setAttrVal(output.getSetTemp4());
            }
            //  参照テーブル.SetTemp5
            if (attrSetTemp5 == null) {
                if (output.getSetTemp5_times10() != null) {
                    attrSetTemp5 = new Attr("SetTemp5", output.getSetTemp5());
                    table.listAttr.addElement(attrSetTemp5);
                }
            } else {
                attrSetTemp5.setAttrVal(output.getSetTemp5());
            }
            //  参照テーブル.AirDirection
            if (attrAirDirection == null) {
                if (output.getAirDirection_i() != 0) {
                    attrAirDirection = new Attr("AirDirection", output.getAirDirection());
                    table.listAttr.addElement(attrAirDirection);
                }
            } else {
                attrAirDirection.setAttrVal(output.getAirDirection());
            }
            //  参照テーブル.FanSpeed
            if (attrFanSpeed == null) {
                if (output.getFanSpeed_i() != 0) {
                    attrFanSpeed = new Attr("FanSpeed", output.getFanSpeed());
                    table.listAttr.addElement(attrFanSpeed);
                }
            } else {
                attrFanSpeed.setAttrVal(output.getFanSpeed());
            }
            //  参照テーブル.DrvItem
            if (attrDriveItem == null) {
                if (output.getDriveItem_i() != 0) {
                    attrDriveItem = new Attr("DriveItem", output.getDriveItem());
                    table.listAttr.addElement(attrDriveItem);
                }
            } else {
                attrDriveItem.setAttrVal(output.getDriveItem());
            }
            //  参照テーブル.ModeItem
            if (attrModeItem == null) {
                if (output.getModeItem_i() != 0) {
                    attrModeItem = new Attr("ModeItem", output.getModeItem());
                    table.listAttr.addElement(attrModeItem);
                }
            } else {
                attrModeItem.setAttrVal(output.getModeItem());
            }
            //  参照テーブル.SetTempItem
            if (attrSetTempItem == null) {
                if (output.getSetTempItem_i() != 0) {
                    attrSetTempItem = new Attr("SetTempItem", output.getSetTempItem());
                    table.listAttr.addElement(attrSetTempItem);
                }
            } else {
                attrSetTempItem.setAttrVal(output.getSetTempItem());
            }

            // レコード情報
            //  応答要求アドレスポイント
            Vector vecAddressPoint = output.getAddressPointList();
            // Records are returned as address points followed by groups, each in stored order;
            // elements that fail are skipped.
            if (vecAddressPoint != null) {
                Enumeration list = vecAddressPoint.elements();
                while (!(list.hasMoreElements() == false)) {
                    try {
                        AeAddressPoint addrPoint = (AeAddressPoint)list.nextElement();
                        // 取得要求に応じたテーブル情報を作成・設定
                        table.record.addElement(InterlockOutputRecord.getAttrRecord(addrPoint));
                    }
                    catch (RuntimeException e) {
                        /* 無視 */
                    }
                }
            }
            //  応答要求グループ
            Vector vecGroup = output.getGroupList();
            if (vecGroup != null) {
                Enumeration list = vecGroup.elements();
                while (!(list.hasMoreElements() == false)) {
                    try {
                        AeGroup group = (AeGroup)list.nextElement();
                        // 取得要求に応じたテーブル情報を作成・設定
                        table.record.addElement(InterlockOutputRecord.getAttrRecord(group));
                    }
                    catch (RuntimeException e) {
                        /* 無視 */
                    }
                }
            }
        }
    }

}
