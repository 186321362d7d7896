/*
 * Handles schedule one of the OcScheduleBase family, whose time-stamped rows each carry an ET
 * mode, a power-save mode and level, a sensible mode and level, and a maximum-save value. Device
 * clients read or write it through two XML tables, a weekly list keyed by address, season and
 * pattern, and an immediate list keyed only by address. getRequest and setRequest pick the handler
 * by table name, parse and validate the attributes, then read from or write to storage through the
 * inherited list methods. Every problem is appended as a line to tab.msgStr, and both request
 * methods report success only when that string is still empty. The protected overrides decode a
 * record from a byte stream, push a record's valid values to the manager singletons, and notify
 * the GUI.
 */
package belvinor.openduet.database;

import java.io.ByteArrayInputStream;
import java.util.Enumeration;
import java.util.Vector;

import belvinor.openduet.communication.XmlDeliverer;
import belvinor.openduet.database.ocs.Oc1PatternRecord;
import belvinor.openduet.database.ocs.OcPatternRecord;
import belvinor.openduet.database.ocs.OcScheduleBase;
import belvinor.openduet.database.ocs.OcScheduleFolderUtil;

/**
* [機能]<BR>
*   OcSchedule(1)を表現するクラスです。
*<BR>
*   OcSchedule(1)は、ユニット単位でET制御、パワーセーブ、センシブル、マクロ最大消費制御のON/OFFと設定値を時間ごとに設定するスケジュールです。 <BR>
*
*/
public class OcSchedule1 extends OcScheduleBase {

    /** OcSchedule1のクラス名 */
    private static final String OC_SCHEDULE_1_NAME = "OcSchedule1";

    //XML（テーブル名）
    /**
     * OcSchedule(1)の１週間単位の設定内容を記憶する表のXML（テーブル名）のタグです。<BR>
     */
    private static final String OC_1_W_PATTERN_LIST  = "Oc1WPatternList";

    /**
     * OcSchedule(1)の即時運転の設定内容を記憶する表のXML（テーブル名）のタグです。<BR>
     */
    private static final String OC_1_T_PATTERN_LIST  = "Oc1TPatternList";


    /**
     * OcSchedule1のコンストラクタです。<BR>
     * <BR>
     *
     *@param deliverer 送信者
     */
    public OcSchedule1(XmlDeliverer deliverer) {
        // Passes the schedule constant ONE and the deliverer to the base class before any field of
        // this class is set.
        super(OcScheduleFolderUtil.ONE, deliverer);

        // Sets the inherited TagName after super returns, so it reads "OcSchedule1" for any later
        // use but not while the base constructor runs.
        TagName = OC_SCHEDULE_1_NAME;
    }

    /**
     * パラメータを元に設定オブジェクトを生成します。<BR>
     * <BR>
     *
     *@param inputParam 入力パラメータ
     *@return OcPatternRecord 設定オブジェクトを返します。
     */
    protected OcPatternRecord getOcPatternRecord(ByteArrayInputStream inputParam) {

        // Decoding is left entirely to the Oc1PatternRecord factory; setOcSchedule later casts
        // records to that class, so this is where the concrete type is fixed.
        return Oc1PatternRecord.getOc1PatternRecord(inputParam);
    }

    /**
     * 引数の値をもとにOcScheduleの使用有無をＧＵＩに通知します。<BR>
     *
     *@param address YoCS-NETアドレス
     *@param ocSchedule OcScheduleの使用有無
     */
    protected void setOcScheduleGUI(int address, boolean ocSchedule) {

        //ＧＵＩに通知
        Manager.InsGUIManager.setOcSchedule1(address, ocSchedule);
    }

    /**
     * 引数の内容を各オブジェクトに登録します。<BR>
     * <BR>
     *
     *@param address YoCS-NETアドレス
     *@param newPatternRecord OcPatternRecordオブジェクト
     */
    protected void setOcSchedule(int address, OcPatternRecord newPatternRecord) {
        //範囲外の値はnullとなり、登録しない
        Integer etMode           = changeEtMode(newPatternRecord);
        // Each converter returns null for a missing, out-of-range or wrongly typed value, so every
        // setting below is applied or skipped on its own.
        Integer powerSaveMode    = changePowerSaveMode(newPatternRecord);
        Integer powerSaveLevel   = changePowerSaveLevel(newPatternRecord);
        Integer sensibleMode     = changeSensibleMode(newPatternRecord);
        Integer sensibleLevel    = changeSensibleLevel(newPatternRecord);
        Integer maxSaveValue     = changeMaxSaveValue(newPatternRecord);

        // The ET setting needs no partner value and is applied whenever its mode is valid, even if
        // every other field was rejected.
        if (etMode != null)
            Manager.InsETShift.setETShiftRecord(address, etMode);
        // Mode and level go to the same call, so one invalid half drops both; for example, mode 1
        // with level 5 gives a null level and power save is left unchanged.
        if(powerSaveMode != null && powerSaveLevel != null) //両方とも有効であること
            Manager.InsPowerSave.setPowerSaveRecord(address, powerSaveMode, powerSaveLevel);
        // The sensible pair follows the same rule and is wrapped in a new SensibleControlRecord
        // for the address before it is handed to the manager.
        if(sensibleMode != null && sensibleLevel != null)  //両方とも有効であること
            Manager.InsMnetManager.setSensibleControlRecord(new SensibleControlRecord(address, sensibleMode, sensibleLevel));
        // A valid maximum-save value still needs one of the two function-control checks to pass;
        // if neither is enabled, the value is dropped without any message.
        if (maxSaveValue != null) {
            // 許可 or 禁止のチェック
            if(Manager.InsFunctionControl.isEnabled(6) ||
               Manager.InsFunctionControl.isEnabled(11))
                Manager.InsMnetManager.setMaxSaveValueUnitSchedule(address, maxSaveValue);
        }
    }

    /**
     * EtModeをチェックし、有効な値を返します。<BR>
     *<BR>
     *@param record OcPatternRecord
     *@return Integer EtModeの値
     */
    private static Integer changeEtMode(OcPatternRecord record) {

        // The try block covers the cast as well as the getter, so a record of another class
        // (ClassCastException) or a null record (NullPointerException) gives null instead of an
        // exception.
        try {
            //PatternRecordからEtModeを取得
            Integer etMode = ((Oc1PatternRecord)record).getEtMode();
            if(etMode == null)
                return null;

            // Only 0 and 1 are accepted; for example, a stored 2 falls to the default branch and
            // returns null, so setOcSchedule skips the ET call.
            switch (etMode.intValue()) {

                case 0x00:
                    // Returns a new Integer of the same value rather than the object read from the
                    // record.
                    return new Integer(0);

                case 0x01:
                    return new Integer(1);

                default:
                    return null;
            }
        }catch (RuntimeException e) {

            return null;
        }
    }

    /**
     * PowerSaveModeをチェックし、有効な値を返します。<BR>
     *<BR>
     *@param record OcPatternRecord
     *@return Integer PowerSaveModeの値
     */
    private static Integer changePowerSaveMode(OcPatternRecord record) {

        // Same guard as for the ET mode, so any runtime failure in the cast or getter becomes a
        // skipped setting.
        try {
            //PatternRecordからPowerSaveModeを取得
            Integer powerSaveMode = ((Oc1PatternRecord)record).getPowerSaveMode();
            if(powerSaveMode == null)
                return null;

            // Power-save mode has the same two legal values, 0 and 1, as the ET mode.
            switch (powerSaveMode.intValue()) {

                case 0x00:
                    return new Integer(0);

                case 0x01:
                    return new Integer(1);

                default:
                    return null;
            }
        }catch (RuntimeException e) {

            return null;
        }
    }

    /**
     * PowerSaveLevelをチェックし、有効な値を返します。<BR>
     *<BR>
     *@param record OcPatternRecord
     *@return Integer PowerSaveLevelの値
     */
    private static Integer changePowerSaveLevel(OcPatternRecord record) {

        // Runtime failures are turned into null here too, which also cancels the paired power-save
        // mode in setOcSchedule.
        try {
            //PatternRecordからPowerSaveLevelを取得
            Integer powerSaveLevel = ((Oc1PatternRecord)record).getPowerSaveLevel();
            if(powerSaveLevel == null)
                return null;

            // Levels 0 to 3 are valid; for example, 3 returns 3 while 4 returns null and blocks
            // the whole power-save pair.
            switch (powerSaveLevel.intValue()) {

                case 0x00:
                    return new Integer(0);

                case 0x01:
                    return new Integer(1);

                case 0x02:
                    return new Integer(2);

                case 0x03:
                    return new Integer(3);

                default:
                    return null;
            }
        }catch (RuntimeException e) {

            return null;
        }
    }

    /**
     * SensibleModeをチェックし、有効な値を返します。<BR>
     *<BR>
     *@param record OcPatternRecord
     *@return Integer SensibleModeの値
     */
    private static Integer changeSensibleMode(OcPatternRecord record) {

        // Same guard and null convention as the other mode converters.
        try {
            //PatternRecordからSensibleModeを取得
            Integer sensibleMode = ((Oc1PatternRecord)record).getSensibleMode();
            if(sensibleMode == null)
                return null;

            // Accepts 0 and 1 only; anything else cancels the sensible pair.
            switch (sensibleMode.intValue()) {

                case 0x00:
                    return new Integer(0);

                case 0x01:
                    return new Integer(1);

                default:
                    return null;
            }
        }catch (RuntimeException e) {

            return null;
        }
    }

    /**
     * SensibleLevelをチェックし、有効な値を返します。<BR>
     *<BR>
     *@param record OcPatternRecord
     *@return Integer SensibleLevelの値
     */
    private static Integer changeSensibleLevel(OcPatternRecord record) {

        // A runtime failure here also cancels the sensible mode because both halves must be
        // non-null.
        try {
            //PatternRecordからSensibleLevelを取得
            Integer sensibleLevel = ((Oc1PatternRecord)record).getSensibleLevel();
            if(sensibleLevel == null)
                return null;

            // The sensible level range is 0 to 2, one narrower than the power-save level; for
            // example, 3 is valid there but returns null here.
            switch (sensibleLevel.intValue()) {

                case 0x00:
                    return new Integer(0);

                case 0x01:
                    return new Integer(1);

                case 0x02:
                    return new Integer(2);

                default:
                    return null;
            }
        }catch (RuntimeException e) {

            return null;
        }
    }

    /**
     * MaxSaveValueをチェックし、0～100の範囲内であれば値を返します。<BR>
     *<BR>
     *@param record OcPatternRecord
     *@return Integer MaxSaveValueの値
     */
    private static Integer changeMaxSaveValue(OcPatternRecord record) {

        // Unlike the switch-based converters, this one checks a numeric range instead of listing
        // exact values.
        try {
            //PatternRecordからMaxSaveValueを取得
            Integer maxSaveValue = ((Oc1PatternRecord)record).getMaxSaveValue();
            // Both bounds are inclusive: 0 and 100 pass, while -1 or 101 return null.
            if ((maxSaveValue == null) ||
                (maxSaveValue.intValue() < 0) ||
                (maxSaveValue.intValue() > 100))
                return null;

            // Returns the record's own Integer object, with no new instance created.
            return maxSaveValue;
        }catch (RuntimeException e) {

            return null;
        }
    }

    /**
     * XMLタグ単位でリクエストを取り出します。<BR>
     * <BR>
     *
     * @param parser パーサ
     * @param tab 装置クライアントからの要求を格納する表を渡します<br>
     *            表に結果をAddします
     * @return boolean true　正常 <br>
     *                     false エラー
     */
    public synchronized boolean getRequest(XmlManager parser, AttrTable tab) {

        //装置クライアントからの要求を振り分ける
        String name = tab.tableName;
        // The table name must match exactly, case included; the weekly name is tried first, then
        // the immediate one.
        if (OC_1_W_PATTERN_LIST.equals(name)) {
            //        OcSchedule(1)の１週間単位の設定内容を取得するのXML（テーブル名）の場合
            getOc1WPatternList(tab);
        } else if (OC_1_T_PATTERN_LIST.equals(name)) {
            //    		OcSchedule(1)の即時運転の設定内容を取得するのXML（テーブル名）の場合
            getOc1TPatternList(tab);
        } else {
            //不明なXML（テーブル名）のメッセージ出力
            String outStr = OpenDuetError.getErrXmlMsg(name, "0001");
            // An unknown table name adds one error line ending in CRLF; nothing else in tab is
            // changed.
            tab.msgStr = tab.msgStr.concat(outStr + "\r\n");
        }
        // Success means no text at all in msgStr, so text already present before this call also
        // makes the result false.
        return (tab.msgStr.equals(""));

    }

    /**
     * 装置クライアントからの要求「Oc1WPatternList」（OcSchedule(1)の１週間単位の設定内容を記憶する表）を取り出します。<BR>
     * <BR>
     *
     * @param tab 要求を格納する表を渡します<br>
     *
     */
    private void getOc1WPatternList(AttrTable tab) {
        // These stay null unless the attribute appears; if a key repeats, the loop keeps the last
        // value.
        String addressStr = null;
        String seasonStr = null;
        String patternStr = null;
        // 表のアトリビュートを取り出す
        for (int i = 0; i < tab.getListAttr().size(); i++) {
            // Unknown attribute names add an error line but do not stop the loop or the request,
            // so results can still be filled while the call returns false.
            String key = tab.getListAttr().getAttrName(i);
            String val = tab.getListAttr().getAttrValue(i);
            if ("Address".equals(key)) {
                addressStr = val;
            } else if ("Season".equals(key)) {
                seasonStr = val;
            } else if ("Pattern".equals(key)) {
                patternStr = val;
            } else {
                //不明なXMLタグメッセージ出力
                String outStr = OpenDuetError.getErrXmlMsg(key, "0101");
                tab.msgStr = tab.msgStr.concat(outStr + "\r\n");
            }
        }

        //必須チェック
        if (addressStr == null) {
            // Address is checked before Pattern, so a request missing both reports only Address.
            String outStr = OpenDuetError.getErrXmlMsg("Address", "0102");
            tab.msgStr = tab.msgStr.concat(outStr + "\r\n");
            return;
        }

        if (patternStr == null) {
            String outStr = OpenDuetError.getErrXmlMsg("Pattern", "0102");
            tab.msgStr = tab.msgStr.concat(outStr + "\r\n");
            return;
        }


        //要求のチェック
        // 第１引数はチェックして不正の場合はエラー
        Integer address = checkAddress(addressStr);

        // checkAddress returns null for an unusable address; the raw text is put in brackets in
        // the message.
        if (address == null) {
            String outStr = OpenDuetError.getErrXmlMsg("Address" + "[" + addressStr + "]", "0201");
            tab.msgStr = tab.msgStr.concat(outStr + "\r\n");
            return;
        }

        // 第２引数は省略時は1、指定時はチェックして不正の場合はエラー
        Integer season = null;
        // A missing Season defaults to 1, while a Season that is given must pass checkSeason or
        // the request ends.
        if (seasonStr == null) {
            season = new Integer(1);
        } else {
            season = ScheduleUtil.checkSeason(seasonStr);
            if (season == null) {
                String outStr = OpenDuetError.getErrXmlMsg("Season" + "[" + seasonStr + "]", "0201");
                tab.msgStr = tab.msgStr.concat(outStr + "\r\n");
                return;
            }
        }

        // 第３引数はチェックして不正の場合はエラー
        Integer pattern = ScheduleUtil.checkWPattern(patternStr);
        // The pattern is checked last, so earlier validation errors hide a bad pattern.
        if (pattern == null) {
            String outStr = OpenDuetError.getErrXmlMsg("Pattern" + "[" + patternStr + "]", "0201");
            tab.msgStr = tab.msgStr.concat(outStr + "\r\n");
            return;
        }

        //出力準備
        tab.record.removeAllElements();
        // The record name tells the response writer which element name to use for each returned
        // row.
        tab.recordName = "Oc1WPatternRecord";

        //OC1-S/Wの設定内容を取り出す
        Vector list = getOcWPatternList(address, season, pattern);
        // A null list from storage gives a response with the record name set but no rows.
        if (list != null) {
            for (Enumeration enu=list.elements(); enu.hasMoreElements();) {
                // Rows are added in the order the stored Vector holds them, each converted to its
                // attribute form.
                tab.addRecord(((OcPatternRecord)enu.nextElement()).getAttrRecord());
            }
        }
    }

    /**
     * 装置クライアントからの要求「Oc1TPatternList」（OcSchedule(1)の即時運転の設定内容を記憶する表）を取り出します。<BR>
     * <BR>
     *
     * @param tab 要求を格納する表を渡します<br>
     *
     */
    private void getOc1TPatternList(AttrTable tab) {
        // Only Address is accepted here; a Season or Pattern attribute sent to this table is
        // reported as unknown.
        String addressStr = null;

        // 表のアトリビュートを取り出す
        for (int i = 0; i < tab.getListAttr().size(); i++) {
            String key = tab.getListAttr().getAttrName(i);
            String val = tab.getListAttr().getAttrValue(i);
            if ("Address".equals(key)) {
                addressStr = val;
            } else {
                //不明なXMLタグメッセージ出力
                String outStr = OpenDuetError.getErrXmlMsg(key, "0101");
                tab.msgStr = tab.msgStr.concat(outStr + "\r\n");
            }
        }

        //必須チェック
        if (addressStr == null) {
            String outStr = OpenDuetError.getErrXmlMsg("Address", "0102");
            tab.msgStr = tab.msgStr.concat(outStr + "\r\n");
            return;
        }

        //要求のチェック
        // 第１引数はチェックして不正の場合はエラー
        Integer address = checkAddress(addressStr);

        // An address that fails checkAddress ends the request before tab.record is touched.
        if (address == null) {
            String outStr = OpenDuetError.getErrXmlMsg("Address" + "[" + addressStr + "]", "0201");
            tab.msgStr = tab.msgStr.concat(outStr + "\r\n");
            return;
        }

        //出力準備
        tab.record.removeAllElements();
        // Set only after validation, like the weekly handler, so failed requests keep their
        // earlier record name.
        tab.recordName = "Oc1TPatternRecord";

        //OC1-S/Wの設定内容を取り出す
        Vector list = getOcNowList(address);
        // getOcNowList may return null, which gives an empty response instead of an error.
        if (list != null) {
            for (Enumeration enu=list.elements(); enu.hasMoreElements();) {
                // Each stored record is converted back to its attribute form, the reverse of
                // changeOc1PatternRecord.
                tab.addRecord(((OcPatternRecord)enu.nextElement()).getAttrRecord());
            }
        }
    }

    /**
     * XMLタグ単位で要求を取り出します。<BR>
     * <BR>
     * 
     * @param parser パーサ
     * @param tab 装置クライアントからの要求を格納する表を渡します<br>
     *            表に結果をAddします
     * @return boolean true　正常 <br>
     *                     false エラー
     */
    public synchronized boolean setRequest(XmlManager parser, AttrTable tab) {

        //装置クライアントからの要求を振り分ける
        String name = tab.tableName;
        // Same exact-name dispatch as getRequest, but routed to the storing handlers.
        if (OC_1_W_PATTERN_LIST.equals(name)) {
            //        OcSchedule(1)の１週間単位の設定内容を記憶するのXML（テーブル名）の場合
            setOc1WPatternList(tab);
        } else if (OC_1_T_PATTERN_LIST.equals(name)) {
            //    		OcSchedule(1)の即時運転の設定内容を記憶するのXML（テーブル名）の場合
            setOc1TPatternList(tab);
        } else {
            //不明なXML（テーブル名）のメッセージ出力
            String outStr = OpenDuetError.getErrXmlMsg(name, "0001");
            tab.msgStr = tab.msgStr.concat(outStr + "\r\n");
        }
        // Any rejected row inside a table also puts text in msgStr, so this can be false even when
        // valid rows were stored.
        return (tab.msgStr.equals(""));

    }

    /**
     * 装置クライアントからの要求「Oc1WPatternList」（OcSchedule(1)の１週間単位の設定内容を記憶する表）を取り出します。<BR>
     * <BR>
     *
     * @param tab 装置から送られてきたデータを格納する表を渡します<br>
     *                 （例）<Oc1WPatternList>
     *							<a_0Address>3</a_0Address>
     *							<a_0Season>全</a_0Season>
     *							<a_0Pattern>日</a_0Pattern>
     *							<r_00Hour>00</r_00Hour>
     *							<r_00Minute>00</r_00Minute>
     *							<r_00EtMode>OFF</r_00EtMode>
     *							・・・・・・
     *						</Oc1WPatternList>
     */
    private void setOc1WPatternList(AttrTable tab) {
        // Parsing and validation mirror getOc1WPatternList; only the final step differs, storing
        // rows instead of reading them.
        String addressStr = null;
        String seasonStr = null;
        String patternStr = null;
        // 表のアトリビュートを取り出す
        for (int i = 0; i < tab.getListAttr().size(); i++) {
            String key = tab.getListAttr().getAttrName(i);
            String val = tab.getListAttr().getAttrValue(i);
            if ("Address".equals(key)) {
                addressStr = val;
            } else if ("Season".equals(key)) {
                seasonStr = val;
            } else if ("Pattern".equals(key)) {
                patternStr = val;
            } else {
                //不明なXMLタグメッセージ出力
                String outStr = OpenDuetError.getErrXmlMsg(key, "0101");
                tab.msgStr = tab.msgStr.concat(outStr + "\r\n");
            }
        }

        //必須チェック
        if (addressStr == null) {
            // A missing Address ends the request before any row is examined, so nothing is stored.
            String outStr = OpenDuetError.getErrXmlMsg("Address", "0102");
            tab.msgStr = tab.msgStr.concat(outStr + "\r\n");
            return;
        }

        if (patternStr == null) {
            String outStr = OpenDuetError.getErrXmlMsg("Pattern", "0102");
            tab.msgStr = tab.msgStr.concat(outStr + "\r\n");
            return;
        }

        //要求のチェック
        // 第１引数はチェックして不正の場合はエラー
        Integer address  = checkAddress(addressStr);

        if (address == null) {
            String outStr = OpenDuetError.getErrXmlMsg("Address" + "[" + addressStr + "]", "0201");
            tab.msgStr = tab.msgStr.concat(outStr + "\r\n");
            return;
        }

        // 第２引数は省略時は1、指定時はチェックして不正の場合はエラー
        Integer season = null;
        // As in the read path, a missing Season defaults to 1.
        if (seasonStr == null) {
            season = new Integer(1);
        } else {
            season = ScheduleUtil.checkSeason(seasonStr);
            if (season == null) {
                String outStr = OpenDuetError.getErrXmlMsg("Season" + "[" + seasonStr + "]", "0201");
                tab.msgStr = tab.msgStr.concat(outStr + "\r\n");
                return;
            }
        }

        // 第３引数はチェックして不正の場合はエラー
        Integer pattern = ScheduleUtil.checkWPattern(patternStr);
        // An invalid pattern ends the request here, before any row is converted, so nothing is
        // stored.
        if (pattern == null) {
            String outStr = OpenDuetError.getErrXmlMsg("Pattern" + "[" + patternStr + "]", "0201");
            tab.msgStr = tab.msgStr.concat(outStr + "\r\n");
            return;
        }

        //設定内容を記録する
        // 表のレコードを取り出す
        Vector vect = new Vector();
        // Each row is converted on its own; a bad row adds its error and is left out, while valid
        // rows are still kept.
        for (int i = 0; i < tab.record.size(); i++) {
            //Hour=<r_00Hour>
            Oc1PatternRecord rec = changeOc1PatternRecord(tab, (AttrRecord)tab.record.elementAt(i));
            if (rec != null) {
                vect.addElement(rec);
            }
        }

        // An empty result, whether there were no rows or all of them were rejected, is passed on
        // as null, not as an empty Vector.
        if (vect.isEmpty())
            vect = null;
        else
            vect.trimToSize();

        // OC1-S/Wの設定内容を記録する
        setOcWPatternList(address, season, pattern, vect);
    }

    /**
     * 装置クライアントからの要求「Oc1TPatternList」（OcSchedule(1)の即時運転の設定内容を記憶する表）を取り出します。<BR>
     * <BR>
     *
     * @param tab 装置から送られてきたデータを格納する表を渡します<br>
     *                 （例）<Oc1TPatternList>
     *							<a_0Address>3</a_0Address>
     *							<r_00Hour>00</r_00Hour>
     *							<r_00Minute>00</r_00Minute>
     *							<r_00EtMode>OFF</r_00EtMode>
     *							・・・・・・
     *						</Oc1TPatternList>
     */
    private void setOc1TPatternList(AttrTable tab) {
        // Only the address key is read; the immediate list has no season or pattern dimension.
        String addressStr = null;
        // 表のアトリビュートを取り出す
        for (int i = 0; i < tab.getListAttr().size(); i++) {
            String key = tab.getListAttr().getAttrName(i);
            String val = tab.getListAttr().getAttrValue(i);
            if ("Address".equals(key)) {
                addressStr = val;
            } else {
                //不明なXMLタグメッセージ出力
                String outStr = OpenDuetError.getErrXmlMsg(key, "0101");
                tab.msgStr = tab.msgStr.concat(outStr + "\r\n");
            }
        }

        //必須チェック
        if (addressStr == null) {
            // Without an address nothing is stored and no row is examined.
            String outStr = OpenDuetError.getErrXmlMsg("Address", "0102");
            tab.msgStr = tab.msgStr.concat(outStr + "\r\n");
            return;
        }

        //要求のチェック
        // 第１引数はチェックして不正の場合はエラー
        Integer address = checkAddress(addressStr);

        if (address == null) {
            String outStr = OpenDuetError.getErrXmlMsg("Address" + "[" + addressStr + "]", "0201");
            tab.msgStr = tab.msgStr.concat(outStr + "\r\n");
            return;
        }

        //設定内容を記録する
        // 表のレコードを取り出す
        Vector vect = new Vector();
        // Rows are converted exactly as in the weekly handler, using the shared
        // changeOc1PatternRecord.
        for (int i = 0; i < tab.record.size(); i++) {
            //Hour=<r_00Hour>
            Oc1PatternRecord rec = changeOc1PatternRecord(tab, (AttrRecord)tab.record.elementAt(i));
            if (rec != null) {
                vect.addElement(rec);
            }
        }
        // Unlike the weekly handler, an empty Vector is passed on as it is, not replaced by null.
        vect.trimToSize();

        // OC1-S/Wの設定内容を記録する
        setOcTPatternList(address, vect);
    }

    /**
     * リクエストのパターン情報をOcSchedule1用に変換します
     * 
     * @param tab 入力元AttrTable
     * @param rec パターンAttrRecord
     * @return OcSchedule(1)用パターン情報
     */
    private static Oc1PatternRecord changeOc1PatternRecord(AttrTable tab, AttrRecord rec) {
        //AttrRecord
        //r_00Hour=00
        //r_00Minute=00
        //r_00EtMode=OFF
        //・・・・・・
        String Hour=null;
        // Each field starts null so the presence checks below can tell whether its attribute was
        // sent.
        String Minute=null;
        String EtMode=null;
        String PowerSaveMode=null;
        String PowerSaveLevel=null;
        String SensibleMode=null;
        String SensibleLevel=null;
        String MaxSaveValue=null;

        // If a key repeats within one row, the later value overwrites the earlier one.
        for (Enumeration enu = rec.elements(); enu.hasMoreElements();) {
            Attr attr = (Attr)enu.nextElement();
            String key = attr.getAttrName();
            String val = attr.getAttrVal();

            // Field names are matched exactly and case-sensitively; any other name adds an error
            // line but the row is still processed.
            if ("Hour".equals(key))
                Hour = val;
            else if ("Minute".equals(key))
                Minute = val;
            else if ("EtMode".equals(key))
                EtMode = val;
            else if ("PowerSaveMode".equals(key))
                PowerSaveMode = val;
            else if ("PowerSaveLevel".equals(key))
                PowerSaveLevel = val;
            else if ("SensibleMode".equals(key))
                SensibleMode = val;
            else if ("SensibleLevel".equals(key))
                SensibleLevel = val;
            else if ("MaxSaveValue".equals(key))
                MaxSaveValue = val;
            else {
                //不明なXMLタグメッセージ出力
                String outStr = OpenDuetError.getErrXmlMsg(key, "0101");
                tab.msgStr = tab.msgStr.concat(outStr + "\r\n");
            }

        }

        // Presence is checked in a fixed order and the first missing field returns null, so a row
        // reports at most one missing-field error.
        if (Hour == null) {
            String outStr = OpenDuetError.getErrXmlMsg("Hour", "0102");
            tab.msgStr = tab.msgStr.concat(outStr + "\r\n");
            return null;
        }
        if (Minute == null) {
            String outStr = OpenDuetError.getErrXmlMsg("Minute", "0102");
            tab.msgStr = tab.msgStr.concat(outStr + "\r\n");
            return null;
        }
        if (EtMode == null) {
            String outStr = OpenDuetError.getErrXmlMsg("EtMode", "0102");
            tab.msgStr = tab.msgStr.concat(outStr + "\r\n");
            return null;
        }
        if (PowerSaveMode == null) {
            String outStr = OpenDuetError.getErrXmlMsg("PowerSaveMode", "0102");
            tab.msgStr = tab.msgStr.concat(outStr + "\r\n");
            return null;
        }
        if (PowerSaveLevel == null) {
            String outStr = OpenDuetError.getErrXmlMsg("PowerSaveLevel", "0102");
            tab.msgStr = tab.msgStr.concat(outStr + "\r\n");
            return null;
        }
        if (SensibleMode == null) {
            String outStr = OpenDuetError.getErrXmlMsg("SensibleMode", "0102");
            tab.msgStr = tab.msgStr.concat(outStr + "\r\n");
            return null;
        }
        if (SensibleLevel == null) {
            String outStr = OpenDuetError.getErrXmlMsg("SensibleLevel", "0102");
            tab.msgStr = tab.msgStr.concat(outStr + "\r\n");
            return null;
        }
        if (MaxSaveValue == null) {
            String outStr = OpenDuetError.getErrXmlMsg("MaxSaveValue", "0102");
            tab.msgStr = tab.msgStr.concat(outStr + "\r\n");
            return null;
        }

        //設定内容のチェック
        // 第１引数はチェックして不正の場合はエラー
        Integer hour  = OcPatternRecord.checkHour(Hour);
        // Hour and Minute are checked by OcPatternRecord, shared with other schedules, while the
        // remaining fields use the Oc1PatternRecord checks.
        if (hour == null) {
            String outStr = OpenDuetError.getErrXmlMsg("Hour" + "[" + Hour + "]", "0201");
            tab.msgStr = tab.msgStr.concat(outStr + "\r\n");
            return null;
        }

        // 第２引数はチェックして不正の場合はエラー
        Integer minute  = OcPatternRecord.checkMinute(Minute);
        if (minute == null) {
            String outStr = OpenDuetError.getErrXmlMsg("Minute" + "[" + Minute + "]", "0201");
            tab.msgStr = tab.msgStr.concat(outStr + "\r\n");
            return null;
        }

        // 第３引数はチェックして不正の場合はエラー
        Integer etMode = Oc1PatternRecord.checkEtMode(EtMode);
        // The mode and level fields report code 0202, while Hour, Minute and MaxSaveValue report
        // 0201.
        if (etMode == null) {
            String outStr = OpenDuetError.getErrXmlMsg("EtMode" + "[" + EtMode + "]", "0202");
            tab.msgStr = tab.msgStr.concat(outStr + "\r\n");
            return null;
        }
        // 第４引数はチェックして不正の場合はエラー
        Integer powerSaveMode = Oc1PatternRecord.checkPowerSaveMode(PowerSaveMode);
        if (powerSaveMode == null) {
            String outStr = OpenDuetError.getErrXmlMsg("PowerSaveMode" + "[" + PowerSaveMode + "]", "0202");
            tab.msgStr = tab.msgStr.concat(outStr + "\r\n");
            return null;
        }

        // 第５引数はチェックして不正の場合はエラー
        Integer powerSaveLevel = Oc1PatternRecord.checkPowerSaveLevel(PowerSaveLevel);
        if (powerSaveLevel == null) {
            String outStr = OpenDuetError.getErrXmlMsg("PowerSaveLevel" + "[" + PowerSaveLevel + "]", "0202");
            tab.msgStr = tab.msgStr.concat(outStr + "\r\n");
            return null;
        }
        // 第６引数はチェックして不正の場合はエラー
        Integer sensibleMode = Oc1PatternRecord.checkSensibleMode(SensibleMode);
        if (sensibleMode == null) {
            String outStr = OpenDuetError.getErrXmlMsg("SensibleMode" + "[" + SensibleMode + "]", "0202");
            tab.msgStr = tab.msgStr.concat(outStr + "\r\n");
            return null;
        }
        // 第７引数はチェックして不正の場合はエラー
        Integer sensibleLevel = Oc1PatternRecord.checkSensibleLevel(SensibleLevel);
        if (sensibleLevel == null) {
            String outStr = OpenDuetError.getErrXmlMsg("SensibleLevel" + "[" + SensibleLevel + "]", "0202");
            tab.msgStr = tab.msgStr.concat(outStr + "\r\n");
            return null;
        }
        // 第８引数はチェックして不正の場合はエラー
        Integer maxSaveValue = Oc1PatternRecord.checkMaxSaveValue(MaxSaveValue);
        // The text check for MaxSaveValue is separate from the 0 to 100 range test that
        // changeMaxSaveValue applies when a schedule is executed.
        if (maxSaveValue == null) {
            String outStr = OpenDuetError.getErrXmlMsg("MaxSaveValue" + "[" + MaxSaveValue + "]", "0201");
            tab.msgStr = tab.msgStr.concat(outStr + "\r\n");
            return null;
        }

        // Reached only when all eight fields are present and valid, so the factory always receives
        // unboxed, checked values.
        return Oc1PatternRecord.getOc1PatternRecord(hour.intValue(),
                                                    minute.intValue(),
                                                    etMode.intValue(),
                                                    powerSaveMode.intValue(),
                                                    powerSaveLevel.intValue(),
                                                    sensibleMode.intValue(),
                                                    sensibleLevel.intValue(),
                                                    maxSaveValue.intValue());
    }

}
