package belvinor.openduet.database;
import java.util.Vector;
import belvinor.openduet.database.emrec.IcTrend5YRecord;
import belvinor.openduet.database.emrec.IcTrendYRecord;
import belvinor.openduet.database.emrec.McpTrendDRecord;
import belvinor.openduet.database.emrec.McpTrendMRecord;
import belvinor.openduet.database.emrec.McpTrendYRecord;
import belvinor.openduet.database.emrec.TrendDRecord;
import belvinor.openduet.database.emrec.TrendMRecord;
import belvinor.openduet.database.emrec.TrendYRecord;

/**
 * Title: EnergyManagement<br>
 * 説明: エネルギ管理ライブラリのアクセスデータベースクラス。
 *
 */
public class EnergyManagement extends OpenDuet {
    /** 目標エネルギの設定年。 **/
    private int TargetEnergyCurrentYear;

    /** 目標エネルギの設定月。 **/
    private int TargetEnergyCurrentMonth;

    /** 目標エネルギを格納する配列。 **/
    private long[][] TargetEnergyCurrentYearValue;

    /** エネルギ管理電力消費量情報データベースクラス。 **/
    private EMMcp EmMcp;

    /**
     * Builds one AreaTrendYRecord from the Area, Year and DataName attributes. Every problem is
     * reported by appending a line to table.msgStr, never by throwing. table.record is only
     * cleared and refilled once every check has passed.
     */
    private void getAreaTrendYList(final AttrTable table) {
        // --------------------------------------------------
        // 入力属性、必須属性、チェックの取得
        // --------------------------------------------------
        String area = null;
        String year = null;
        String dataName = null;

        // When an attribute name appears more than once, the last value wins. An unknown name is
        // reported as 0101, but parsing carries on, so one call can report several unknown names.
        for (int j = 0; j < table.getListAttr().size(); j++) {
            String attrName = table.getListAttr().getAttrName(j);
            String attrValue = table.getListAttr().getAttrValue(j);
            if ("Area".equals(attrName)) {
                area = attrValue;
            } else if ("Year".equals(attrName)) {
                year = attrValue;
            } else if ("DataName".equals(attrName)) {
                dataName = attrValue;
            } else {
                String errMsg =
                    OpenDuetError.getErrXmlMsg(attrName, "0101");
                // メッセージ文字列に、エラーメッセージを追加する。
                table.msgStr = table.msgStr.concat(errMsg + "\r\n");
            }
        }

        // This else-if chain reports only the first missing required attribute. With both Area and
        // Year absent, only Area is reported.
        if (area == null) {
            String errMsg = OpenDuetError.getErrXmlMsg(
                    "Area", "0102");
            // メッセージ文字列に、エラーメッセージを追加する。
            table.msgStr = table.msgStr.concat(errMsg + "\r\n");
        } else if (year == null) {
            String errMsg = OpenDuetError.getErrXmlMsg(
                    "Year", "0102");
            // メッセージ文字列に、エラーメッセージを追加する。
            table.msgStr = table.msgStr.concat(errMsg + "\r\n");
        } else if (dataName == null) {
            String errMsg = OpenDuetError.getErrXmlMsg(
                    "DataName", "0102");
            // メッセージ文字列に、エラーメッセージを追加する。
            table.msgStr = table.msgStr.concat(errMsg + "\r\n");
        } else {
            // An empty Area string is not passed to checkArea. It is taken as area 0 directly. Any
            // other value that checkArea rejects ends the call with 0201.
            Integer area_val = null;
            if (("").equals(area)) {
                area_val = new Integer(0);
            } else {
                area_val = EnergyManagement.checkArea(area);
                if (area_val == null) {
                    String errMsg =
                        OpenDuetError.getErrXmlMsg(
                            "Area" + "[" + area + "]",
                            "0201");
                    // メッセージ文字列に、エラーメッセージを追加する。
                    table.msgStr = table.msgStr.concat(errMsg + "\r\n");
                    // This returns before the output is cleared, so table.record still holds
                    // whatever it held before this call.
                    return;
                }
            }

            Integer year_val = EnergyManagement.checkYear(year);
            if (year_val == null) {
                String errMsg =
                    OpenDuetError.getErrXmlMsg(
                        "Year" + "[" + year + "]",
                        "0201");
                // メッセージ文字列に、エラーメッセージを追加する。
                table.msgStr = table.msgStr.concat(errMsg + "\r\n");
                return;
            }

            // An unknown DataName is reported as 0202, not 0201, which is the code the Area and
            // Year range failures use.
            String dataName_val = EnergyManagement.checkCalcIcDataName(dataName);
            if (dataName_val == null) {
                String errMsg =
                    OpenDuetError.getErrXmlMsg(
                        "DataName" + "[" + dataName + "]",
                        "0202");
                // メッセージ文字列に、エラーメッセージを追加する。
                table.msgStr = table.msgStr.concat(errMsg + "\r\n");
                return;
            }

            // --------------------------------------------------
            // コンバータ
            // --------------------------------------------------

            // 出力レコードをクリアする。
            table.record.removeAllElements();
            // レコード名を設定する。
            table.recordName = "AreaTrendYRecord";

            // The target-energy fields are copied into locals after resumeEne1Mon has run. Reading
            // them before this call would capture their values from before it.
            byte[][] old = resumeEne1Mon(year_val.intValue());
            int MonthMax = TargetEnergyCurrentYear;
            int MonthMax2 = TargetEnergyCurrentMonth;
            long[][] TargetEnergyData = TargetEnergyCurrentYearValue;

            // existCalcAreaAddress must return at least 51 flags, because the loop indexes 1
            // through 50.
            boolean[] AreaCalcAddress = existCalcAreaAddress(area_val.intValue());
            // Slot 0 is never filled, and slots whose flag is false stay null. calcIcTotalValue
            // receives the array with these gaps in it.
            Vector[] new_vec = new Vector[51];
            for (int i = 1; i <= 50; i++) {
                if (AreaCalcAddress[i]) {
                    new_vec[i] =
                        changeIcEne1Mon(i, old, dataName_val, year_val.intValue(), MonthMax,
                            MonthMax2, TargetEnergyData);
                }
            }

            Vector ResultData = calcIcTotalValue(new_vec, 12);

            IcTrendYRecord tab =
                EnergyManagement.createIcTrendYRecord(dataName_val, ResultData);
            // A successful call adds exactly one record, holding the totals combined across all
            // flagged addresses.
            table.record.addElement(tab.getAttrRecord());

            return;
        }

        // This is reached only when a required attribute was missing. In that case table.record is
        // left untouched.
        return;
    } // メソッド getAreaTrendYList の終わり

    /**
     * Builds AreaTrend5YRecord rows from the Area and DataName attributes. Unlike the yearly
     * variant, this one takes no Year.
     */
    private void getAreaTrend5YList(final AttrTable table) {
        // --------------------------------------------------
        // 入力属性、必須属性、チェックの取得
        // --------------------------------------------------
        String area = null;
        String dataName = null;

        for (int j = 0; j < table.getListAttr().size(); j++) {
            String attrName = table.getListAttr().getAttrName(j);
            String attrValue = table.getListAttr().getAttrValue(j);
            if ("Area".equals(attrName)) {
                area = attrValue;
            } else if ("DataName".equals(attrName)) {
                dataName = attrValue;
            } else {
                String errMsg =
                    OpenDuetError.getErrXmlMsg(attrName, "0101");
                // メッセージ文字列に、エラーメッセージを追加する。
                table.msgStr = table.msgStr.concat(errMsg + "\r\n");
            }
        }

        if (area == null) {
            String errMsg = OpenDuetError.getErrXmlMsg(
                    "Area", "0102");
            // メッセージ文字列に、エラーメッセージを追加する。
            table.msgStr = table.msgStr.concat(errMsg + "\r\n");
        } else if (dataName == null) {
            String errMsg = OpenDuetError.getErrXmlMsg(
                    "DataName", "0102");
            // メッセージ文字列に、エラーメッセージを追加する。
            table.msgStr = table.msgStr.concat(errMsg + "\r\n");
        } else {
            Integer area_val = null;
            // As in the yearly variant, an empty Area means area 0 and skips checkArea.
            if (("").equals(area)) {
                area_val = new Integer(0);
            } else {
                area_val = EnergyManagement.checkArea(area);
                if (area_val == null) {
                    String errMsg =
                        OpenDuetError.getErrXmlMsg(
                            "Area" + "[" + area + "]",
                            "0201");
                    // メッセージ文字列に、エラーメッセージを追加する。
                    table.msgStr = table.msgStr.concat(errMsg + "\r\n");
                    // This returns before the output is cleared, so table.record keeps its earlier
                    // contents.
                    return;
                }
            }

            String dataName_val = EnergyManagement.checkCalcIcDataName(dataName);
            if (dataName_val == null) {
                String errMsg =
                    OpenDuetError.getErrXmlMsg(
                        "DataName" + "[" + dataName + "]",
                        "0202");
                // メッセージ文字列に、エラーメッセージを追加する。
                table.msgStr = table.msgStr.concat(errMsg + "\r\n");
                return;
            }

            // --------------------------------------------------
            // コンバータ
            // --------------------------------------------------

            // 出力レコードをクリアする。
            table.record.removeAllElements();
            // レコード名を設定する。
            table.recordName = "AreaTrend5YRecord";

            byte[] old = resumeEne1Year();
            boolean[] AreaCalcAddress = existCalcAreaAddress(area_val.intValue());
            // Each of the five rows holds a pair: column 0 and column 1.
            String[][] value = changeIcEne1Year(AreaCalcAddress, old, dataName_val);
            IcTrend5YRecord tab;
            // Between zero and five records are added. A row whose column 0 is null is skipped
            // completely.
            for (int i = 0; i < 5; i++) {
                if (value[i][0] != null) {
                    // A missing column 1 is sent as an empty string rather than null, so the
                    // record is still built for that row.
                    if (value[i][1] == null) {
                        value[i][1] = "";
                    }
                    tab =
                        EnergyManagement.createIcTrend5YRecord(dataName_val, value[i][0],
                            value[i][1]);
                    table.record.addElement(tab.getAttrRecord());
                }
            }

            return;
        }

        return;
    } // メソッド getAreaTrend5YList の終わり

    /**
     * Builds one McpTrendDRecord for a single Address and day. All six attributes are required,
     * and they are checked in the declared order.
     */
    private void getMcpTrendDList(final AttrTable table) {
        // --------------------------------------------------
        // 入力属性、必須属性、チェックの取得
        // --------------------------------------------------
        String address = null;
        String year = null;
        String month = null;
        String day = null;
        String dataName = null;
        String unitCode = null;

        for (int j = 0; j < table.getListAttr().size(); j++) {
            String attrName = table.getListAttr().getAttrName(j);
            String attrValue = table.getListAttr().getAttrValue(j);
            if ("Address".equals(attrName)) {
                address = attrValue;
            } else if ("Year".equals(attrName)) {
                year = attrValue;
            } else if ("Month".equals(attrName)) {
                month = attrValue;
            } else if ("Day".equals(attrName)) {
                day = attrValue;
            } else if ("DataName".equals(attrName)) {
                dataName = attrValue;
            } else if ("UnitCode".equals(attrName)) {
                unitCode = attrValue;
            } else {
                String errMsg =
                    OpenDuetError.getErrXmlMsg(attrName, "0101");
                // メッセージ文字列に、エラーメッセージを追加する。
                table.msgStr = table.msgStr.concat(errMsg + "\r\n");
            }
        }

        // Only the first missing attribute in this chain is reported.
        if (address == null) {
            String errMsg = OpenDuetError.getErrXmlMsg(
                    "Address", "0102");
            // メッセージ文字列に、エラーメッセージを追加する。
            table.msgStr = table.msgStr.concat(errMsg + "\r\n");
        } else if (year == null) {
            String errMsg = OpenDuetError.getErrXmlMsg(
                    "Year", "0102");
            // メッセージ文字列に、エラーメッセージを追加する。
            table.msgStr = table.msgStr.concat(errMsg + "\r\n");
        } else if (month == null) {
            String errMsg = OpenDuetError.getErrXmlMsg(
                    "Month", "0102");
            // メッセージ文字列に、エラーメッセージを追加する。
            table.msgStr = table.msgStr.concat(errMsg + "\r\n");
        } else if (day == null) {
            String errMsg = OpenDuetError.getErrXmlMsg(
                    "Day", "0102");
            // メッセージ文字列に、エラーメッセージを追加する。
            table.msgStr = table.msgStr.concat(errMsg + "\r\n");
        } else if (dataName == null) {
            String errMsg = OpenDuetError.getErrXmlMsg(
                    "DataName", "0102");
            // メッセージ文字列に、エラーメッセージを追加する。
            table.msgStr = table.msgStr.concat(errMsg + "\r\n");
        } else if (unitCode == null) {
            String errMsg = OpenDuetError.getErrXmlMsg(
                    "UnitCode", "0102");
            // メッセージ文字列に、エラーメッセージを追加する。
            table.msgStr = table.msgStr.concat(errMsg + "\r\n");
        } else {
            // Each value check returns at the first failure, so later attributes are not validated
            // once one has failed. Address, Year, Month and Day range failures use 0201. DataName
            // and UnitCode failures use 0202.
            Integer address_val = EnergyManagement.checkMcpAddress(address);
            if (address_val == null) {
                String errMsg =
                    OpenDuetError.getErrXmlMsg(
                        "Address" + "[" + address + "]",
                        "0201");
                // メッセージ文字列に、エラーメッセージを追加する。
                table.msgStr = table.msgStr.concat(errMsg + "\r\n");
                return;
            }

            Integer year_val = EnergyManagement.checkYear(year);
            if (year_val == null) {
                String errMsg =
                    OpenDuetError.getErrXmlMsg(
                        "Year" + "[" + year + "]",
                        "0201");
                // メッセージ文字列に、エラーメッセージを追加する。
                table.msgStr = table.msgStr.concat(errMsg + "\r\n");
                return;
            }

            Integer month_val = EnergyManagement.checkMonth(month);
            if (month_val == null) {
                String errMsg =
                    OpenDuetError.getErrXmlMsg(
                        "Month" + "[" + month + "]",
                        "0201");
                // メッセージ文字列に、エラーメッセージを追加する。
                table.msgStr = table.msgStr.concat(errMsg + "\r\n");
                return;
            }

            // checkDay is given only the day string. Whether the day is valid for the given month
            // is not checked here.
            Integer day_val = EnergyManagement.checkDay(day);
            if (day_val == null) {
                String errMsg =
                    OpenDuetError.getErrXmlMsg(
                        "Day" + "[" + day + "]",
                        "0201");
                // メッセージ文字列に、エラーメッセージを追加する。
                table.msgStr = table.msgStr.concat(errMsg + "\r\n");
                return;
            }

            String dataName_val = EnergyManagement.checkMcpDataName(dataName);
            if (dataName_val == null) {
                String errMsg =
                    OpenDuetError.getErrXmlMsg(
                        "DataName" + "[" + dataName + "]",
                        "0202");
                // メッセージ文字列に、エラーメッセージを追加する。
                table.msgStr = table.msgStr.concat(errMsg + "\r\n");
                return;
            }

            String unitCode_val = EnergyManagement.checkMcpUnitCode(unitCode);
            if (unitCode_val == null) {
                String errMsg =
                    OpenDuetError.getErrXmlMsg(
                        "UnitCode" + "[" + unitCode + "]",
                        "0202");
                // メッセージ文字列に、エラーメッセージを追加する。
                table.msgStr = table.msgStr.concat(errMsg + "\r\n");
                return;
            }

            // --------------------------------------------------
            // コンバータ
            // --------------------------------------------------

            // 出力レコードをクリアする。
            table.record.removeAllElements();
            // レコード名を設定する。
            table.recordName = "McpTrendDRecord";

            Vector pVector = null;

            // The address decides the data source: EmMcp for addresses it handles, otherwise the
            // 30-minute data restored for the requested date. Both branches must give changeData a
            // Vector of the same shape.
            if (EMMcp.isUseEMMcp(address_val.intValue())) {
                pVector =
                    EmMcp.get30MinData(address_val.intValue(), year_val.intValue(), month_val
                        .intValue(), day_val.intValue(), dataName_val, unitCode_val);
            } else {
                byte[][] old =
                    resumeEne30Min(year_val.intValue(), month_val.intValue(), day_val
                        .intValue());
                pVector =
                    EnergyManagement.changeMcpEne30Min(address_val.intValue(), old,
                        dataName_val, unitCode_val);
            }
            // データ名ごとの結果文字列
            String dt1 = null;
            String dt2 = null;
            String dt3 = null;
            String dt4 = null;
            // Only the field that matches DataName is filled, and the other three stay null. If
            // the checked name is none of DATA1 to DATA4, all four are null and an empty record is
            // still added.
            if ("DATA1".equals(dataName_val)) {
                dt1 = TrendDRecord.changeData(pVector);
            } else if ("DATA2".equals(dataName_val)) {
                dt2 = TrendDRecord.changeData(pVector);
            } else if ("DATA3".equals(dataName_val)) {
                dt3 = TrendDRecord.changeData(pVector);
            } else if ("DATA4".equals(dataName_val)) {
                dt4 = TrendDRecord.changeData(pVector);
            }

            // A successful call always adds exactly one record.
            McpTrendDRecord McpTrendDIObj = new McpTrendDRecord(dt1, dt2, dt3, dt4);
            table.record.addElement(McpTrendDIObj.getAttrRecord());

            return;
        }

        return;
    } // メソッド getMcpTrendDList の終わり

    /**
     * Builds one McpTrendMRecord for an Address, year and month. It follows the same validation
     * rules as the daily variant, but without Day.
     */
    private void getMcpTrendMList(final AttrTable table) {
        // --------------------------------------------------
        // 入力属性、必須属性、チェックの取得
        // --------------------------------------------------
        String address = null;
        String year = null;
        String month = null;
        String dataName = null;
        String unitCode = null;

        for (int j = 0; j < table.getListAttr().size(); j++) {
            String attrName = table.getListAttr().getAttrName(j);
            String attrValue = table.getListAttr().getAttrValue(j);
            if ("Address".equals(attrName)) {
                address = attrValue;
            } else if ("Year".equals(attrName)) {
                year = attrValue;
            } else if ("Month".equals(attrName)) {
                month = attrValue;
            } else if ("DataName".equals(attrName)) {
                dataName = attrValue;
            } else if ("UnitCode".equals(attrName)) {
                unitCode = attrValue;
            } else {
                String errMsg =
                    OpenDuetError.getErrXmlMsg(attrName, "0101");
                // メッセージ文字列に、エラーメッセージを追加する。
                table.msgStr = table.msgStr.concat(errMsg + "\r\n");
            }
        }

        // Only the first missing attribute is reported.
        if (address == null) {
            String errMsg = OpenDuetError.getErrXmlMsg(
                    "Address", "0102");
            // メッセージ文字列に、エラーメッセージを追加する。
            table.msgStr = table.msgStr.concat(errMsg + "\r\n");
        } else if (year == null) {
            String errMsg = OpenDuetError.getErrXmlMsg(
                    "Year", "0102");
            // メッセージ文字列に、エラーメッセージを追加する。
            table.msgStr = table.msgStr.concat(errMsg + "\r\n");
        } else if (month == null) {
            String errMsg = OpenDuetError.getErrXmlMsg(
                    "Month", "0102");
            // メッセージ文字列に、エラーメッセージを追加する。
            table.msgStr = table.msgStr.concat(errMsg + "\r\n");
        } else if (dataName == null) {
            String errMsg = OpenDuetError.getErrXmlMsg(
                    "DataName", "0102");
            // メッセージ文字列に、エラーメッセージを追加する。
            table.msgStr = table.msgStr.concat(errMsg + "\r\n");
        } else if (unitCode == null) {
            String errMsg = OpenDuetError.getErrXmlMsg(
                    "UnitCode", "0102");
            // メッセージ文字列に、エラーメッセージを追加する。
            table.msgStr = table.msgStr.concat(errMsg + "\r\n");
        } else {
            // Failures return before table.record is cleared. Range failures use 0201 and name
            // failures use 0202.
            Integer address_val = EnergyManagement.checkMcpAddress(address);
            if (address_val == null) {
                String errMsg =
                    OpenDuetError.getErrXmlMsg(
                        "Address" + "[" + address + "]",
                        "0201");
                // メッセージ文字列に、エラーメッセージを追加する。
                table.msgStr = table.msgStr.concat(errMsg + "\r\n");
                return;
            }

            Integer year_val = EnergyManagement.checkYear(year);
            if (year_val == null) {
                String errMsg =
                    OpenDuetError.getErrXmlMsg(
                        "Year" + "[" + year + "]",
                        "0201");
                // メッセージ文字列に、エラーメッセージを追加する。
                table.msgStr = table.msgStr.concat(errMsg + "\r\n");
                return;
            }

            Integer month_val = EnergyManagement.checkMonth(month);
            if (month_val == null) {
                String errMsg =
                    OpenDuetError.getErrXmlMsg(
                        "Month" + "[" + month + "]",
                        "0201");
                // メッセージ文字列に、エラーメッセージを追加する。
                table.msgStr = table.msgStr.concat(errMsg + "\r\n");
                return;
            }

            String dataName_val = EnergyManagement.checkMcpDataName(dataName);
            if (dataName_val == null) {
                String errMsg =
                    OpenDuetError.getErrXmlMsg(
                        "DataName" + "[" + dataName + "]",
                        "0202");
                // メッセージ文字列に、エラーメッセージを追加する。
                table.msgStr = table.msgStr.concat(errMsg + "\r\n");
                return;
            }

            String unitCode_val = EnergyManagement.checkMcpUnitCode(unitCode);
            if (unitCode_val == null) {
                String errMsg =
                    OpenDuetError.getErrXmlMsg(
                        "UnitCode" + "[" + unitCode + "]",
                        "0202");
                // メッセージ文字列に、エラーメッセージを追加する。
                table.msgStr = table.msgStr.concat(errMsg + "\r\n");
                return;
            }

            // --------------------------------------------------
            // コンバータ
            // --------------------------------------------------

            // 出力レコードをクリアする。
            table.record.removeAllElements();
            // レコード名を設定する。
            table.recordName = "McpTrendMRecord";

            Vector pVector = null;

            // For addresses that EmMcp handles, its daily data is used. Otherwise the per-day data
            // restored for the year and month is converted for this address.
            if (EMMcp.isUseEMMcp(address_val.intValue())) {
                pVector =
                    EmMcp.getDayData(address_val.intValue(), year_val.intValue(), month_val
                        .intValue(), dataName_val, unitCode_val);
            } else {
                byte[][] old =
                    resumeEne1Day(year_val.intValue(), month_val.intValue());
                pVector =
                    EnergyManagement.changeMcpEne1Day(address_val.intValue(), old,
                        dataName_val, unitCode_val);
            }
            // データ名ごとの結果文字列
            String dt1 = null;
            String dt2 = null;
            String dt3 = null;
            String dt4 = null;
            // Only the slot for the chosen DataName is set. The other slots are passed as null.
            if ("DATA1".equals(dataName_val)) {
                dt1 = TrendMRecord.changeData(pVector);
            } else if ("DATA2".equals(dataName_val)) {
                dt2 = TrendMRecord.changeData(pVector);
            } else if ("DATA3".equals(dataName_val)) {
                dt3 = TrendMRecord.changeData(pVector);
            } else if ("DATA4".equals(dataName_val)) {
                dt4 = TrendMRecord.changeData(pVector);
            }

            // Exactly one record is added on success.
            McpTrendMRecord McpTrendMIObj = new McpTrendMRecord(dt1, dt2, dt3, dt4);
            table.record.addElement(McpTrendMIObj.getAttrRecord());

            return;
        }

        return;
    } // メソッド getMcpTrendMList の終わり

    /**
     * Builds one McpTrendYRecord for an Address and year. Month and Day are not accepted and would
     * be reported as 0101.
     */
    private void getMcpTrendYList(final AttrTable table) {
        // --------------------------------------------------
        // 入力属性、必須属性、チェックの取得
        // --------------------------------------------------
        String address = null;
        String year = null;
        String dataName = null;
        String unitCode = null;

        for (int j = 0; j < table.getListAttr().size(); j++) {
            String attrName = table.getListAttr().getAttrName(j);
            String attrValue = table.getListAttr().getAttrValue(j);
            if ("Address".equals(attrName)) {
                address = attrValue;
            } else if ("Year".equals(attrName)) {
                year = attrValue;
            } else if ("DataName".equals(attrName)) {
                dataName = attrValue;
            } else if ("UnitCode".equals(attrName)) {
                unitCode = attrValue;
            } else {
                String errMsg =
                    OpenDuetError.getErrXmlMsg(attrName, "0101");
                // メッセージ文字列に、エラーメッセージを追加する。
                table.msgStr = table.msgStr.concat(errMsg + "\r\n");
            }
        }

        // Only the first missing attribute is reported.
        if (address == null) {
            String errMsg = OpenDuetError.getErrXmlMsg(
                    "Address", "0102");
            // メッセージ文字列に、エラーメッセージを追加する。
            table.msgStr = table.msgStr.concat(errMsg + "\r\n");
        } else if (year == null) {
            String errMsg = OpenDuetError.getErrXmlMsg(
                    "Year", "0102");
            // メッセージ文字列に、エラーメッセージを追加する。
            table.msgStr = table.msgStr.concat(errMsg + "\r\n");
        } else if (dataName == null) {
            String errMsg = OpenDuetError.getErrXmlMsg(
                    "DataName", "0102");
            // メッセージ文字列に、エラーメッセージを追加する。
            table.msgStr = table.msgStr.concat(errMsg + "\r\n");
        } else if (unitCode == null) {
            String errMsg = OpenDuetError.getErrXmlMsg(
                    "UnitCode", "0102");
            // メッセージ文字列に、エラーメッセージを追加する。
            table.msgStr = table.msgStr.concat(errMsg + "\r\n");
        } else {
            // Each failed check returns before the output is cleared, so any earlier records
            // remain.
            Integer address_val = EnergyManagement.checkMcpAddress(address);
            if (address_val == null) {
                String errMsg =
                    OpenDuetError.getErrXmlMsg(
                        "Address" + "[" + address + "]",
                        "0201");
                // メッセージ文字列に、エラーメッセージを追加する。
                table.msgStr = table.msgStr.concat(errMsg + "\r\n");
                return;
            }

            Integer year_val = EnergyManagement.checkYear(year);
            if (year_val == null) {
                String errMsg =
                    OpenDuetError.getErrXmlMsg(
                        "Year" + "[" + year + "]",
                        "0201");
                // メッセージ文字列に、エラーメッセージを追加する。
                table.msgStr = table.msgStr.concat(errMsg + "\r\n");
                return;
            }

            String dataName_val = EnergyManagement.checkMcpDataName(dataName);
            if (dataName_val == null) {
                String errMsg =
                    OpenDuetError.getErrXmlMsg(
                        "DataName" + "[" + dataName + "]",
                        "0202");
                // メッセージ文字列に、エラーメッセージを追加する。
                table.msgStr = table.msgStr.concat(errMsg + "\r\n");
                return;
            }

            String unitCode_val = EnergyManagement.checkMcpUnitCode(unitCode);
            if (unitCode_val == null) {
                String errMsg =
                    OpenDuetError.getErrXmlMsg(
                        "UnitCode" + "[" + unitCode + "]",
                        "0202");
                // メッセージ文字列に、エラーメッセージを追加する。
                table.msgStr = table.msgStr.concat(errMsg + "\r\n");
                return;
            }

            // --------------------------------------------------
            // コンバータ
            // --------------------------------------------------

            // 出力レコードをクリアする。
            table.record.removeAllElements();
            // レコード名を設定する。
            table.recordName = "McpTrendYRecord";

            Vector pVector = null;

            // The source is chosen per address, as in the daily and monthly variants. The fallback
            // uses the monthly data restored by resumeEne1Mon.
            if (EMMcp.isUseEMMcp(address_val.intValue())) {
                pVector =
                    EmMcp.getMonthData(address_val.intValue(), year_val.intValue(),
                        dataName_val, unitCode_val);
            } else {
                byte[][] old = resumeEne1Mon(year_val.intValue());
                pVector =
                    EnergyManagement.changeMcpEne1Mon(address_val.intValue(), old,
                        dataName_val, unitCode_val);
            }
            // データ名ごとの結果文字列
            String dt1 = null;
            String dt2 = null;
            String dt3 = null;
            String dt4 = null;
            // Only one of dt1 to dt4 is set. A name outside DATA1 to DATA4 leaves all four null.
            if ("DATA1".equals(dataName_val)) {
                dt1 = TrendYRecord.changeData(pVector);
            } else if ("DATA2".equals(dataName_val)) {
                dt2 = TrendYRecord.changeData(pVector);
            } else if ("DATA3".equals(dataName_val)) {
                dt3 = TrendYRecord.changeData(pVector);
            } else if ("DATA4".equals(dataName_val)) {
                dt4 = TrendYRecord.changeData(pVector);
            }

            // Exactly one record is added on success.
            McpTrendYRecord McpTrendYIObj = new McpTrendYRecord(dt1, dt2, dt3, dt4);
            table.record.addElement(McpTrendYIObj.getAttrRecord());

            return;
        }

        // This is reached only when a required attribute was missing, and table.record is then
        // left unchanged.
        return;
    } // メソッド getMcpTrendYList の終わり

}
