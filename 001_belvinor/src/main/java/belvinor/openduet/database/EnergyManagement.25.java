package belvinor.openduet.database;
import java.util.Enumeration;
import java.util.Vector;
import belvinor.openduet.control.MnetModelUtil;
import belvinor.openduet.database.emidler.EM1DayIndexDateRecord;
import belvinor.openduet.database.emidler.EM30MinIndexDateRecord;
import belvinor.openduet.database.emidler.EM5MinIndexDateRecord;

/*!
  A root class of class to reference OpenDuet database data from 
  both OpenDUET and Web Client
 */
public class EnergyManagement extends OpenDuet {
    /**
     * The "LC" model is counted only where ICMODELS itself is passed.
     */
    private static final String[] ICMODELS = {"IC", "AIC", "KIC", "BU", "WH", "FU", "LC"};
    private static final String[] ICMODELS_EXT_LC = {"IC", "AIC", "KIC", "BU", "WH", "FU"};
    private EM5MinIndexDateRecord[]    EnergyManagement5MinIndexDateList;
    private EM30MinIndexDateRecord[]   EnergyManagement30MinIndexDateList;
    private EM1DayIndexDateRecord[]   EnergyManagement1DayIndexDateList;
    
    private int TargetEnergyCurrentYear;
    private int TargetEnergyCurrentMonth;
    private int TargetEnergyCurrentDay;
    private long[][] TargetEnergyCurrentYearValue;
    private long[][] TargetEnergyCurrentMonthValue;

    // 日ランキンググラフ用
    public String getCsv_EMDailyRanking(int year, int month, int day, String target, String item) {
        // ユニットアドレス変換
        Vector[] unitAddress = EnergyManagementCSVUtil.getUnitAddress(target, Manager.InsControlGroup.getAreaGroup(), getIcGroupList(target, item));
        // A null result means the target could not be resolved, and the caller gets null instead
        // of CSV text.
        if (unitAddress == null)
            return null;
        // グラフ用データ取得
        long[] barData = getBarData_EMDailyRanking(year, month, day, unitAddress, item);
        
        // SubitemCode＋suffixの場合に使用
        long[] barDataSub = null;
        // Electric energy also carries its target series as a second bar set. Other items leave
        // barDataSub null.
        if ("B01".equals(item)) {
            barDataSub = getBarData_EMDailyRanking(year, month, day, unitAddress, "B01_1");
        }

        // targetName、unitName取得
        char target_kind = target.charAt(0);
        // Names are looked up only for slots that hold units. The slot index doubles as the area
        // or group number.
        String[] unitName = new String[unitAddress.length];
        for (int i = 0; i < unitAddress.length; i++) {
            if (unitAddress[i] != null)
                unitName[i] = getUnitName(target_kind, i);
        }

        // csv変換
        return EnergyManagementCSVUtil.changeCsv_EMDailyRanking(
                target_kind,
                year,
                month,
                day,
                getTargetName(target, 0),
                item,
                unitName,
                barData,
                barDataSub,
                OdVersion.JAPANESE,
                Manager.InsSystemData.getDecimalPoint(),
                Manager.InsSystemData.getCSVSeparator(),
                Manager.InsSystemData.getDateFormat());
    }
    
    // データ取得
    private long[] getBarData_EMDailyRanking(int year, int month, int day, Vector[] unitAddress, String item) {
        // データ取得
        long[] ret = null;
        // These fields are copied into locals once, so every unit in this call is converted
        // against the same current-date snapshot.
        int currentYear = TargetEnergyCurrentYear;
        int currentMonth = TargetEnergyCurrentMonth;
        int currentDay = TargetEnergyCurrentDay;
        long[][] currentMonthValue = TargetEnergyCurrentMonthValue;

        // ret stays null until some slot contributes a value, so a target with no units in range
        // returns null bar data.
        int unitAddressLength = unitAddress.length;
        for (int idx = 0; idx < unitAddressLength; idx++) {
            Vector temp = unitAddress[idx];
            if (temp != null) {
                Vector temp2;
                Enumeration elements;
                if ("B01".equals(item)) {   // 電気使用量
                    byte[][] resume = resumeEne30Min(year, month, day);
                    elements = temp.elements();
                    while (elements.hasMoreElements()) {
                        int address = ((Integer)elements.nextElement()).intValue();
                        // Only addresses 1 to 50 are summed. Energy adds the value of every unit
                        // in the slot, while the time items below take only the lowest-address
                        // unit.
                        if ((1 <= address) && (address <= 50)) {
                            temp2 = changeIcEne30Min(address, resume, "ELECTRIC_ENERGY");
                            ret = EnergyManagementCSVUtil.addFloatString_10(ret, unitAddressLength, temp2, idx);
                        }
                    }
                }
                else if ("B01_1".equals(item)) {   // 目標電気使用量
                    byte[][] resume = resumeEne1Day(year, month);
                    elements = temp.elements();
                    while (elements.hasMoreElements()) {
                        int address = ((Integer)elements.nextElement()).intValue();
                        if ((1 <= address) && (address <= 50)) {
                            temp2 = changeIcEne1Day(address, resume, "TARGET_ENERGY", year, month,
                                currentYear, currentMonth, currentDay, currentMonthValue);
                            // The target value is picked per day, so index day-1 turns a 1-based
                            // day into a 0-based element. A missing day or a null vector makes the
                            // runtime exception skip this unit and leave ret unchanged.
                            try {
                                temp = new Vector();
                                temp.addElement(temp2.elementAt(day-1));
                                ret = EnergyManagementCSVUtil.addFloatString_10(ret, unitAddressLength, temp, idx);
                            }
                            catch (RuntimeException e) {
                            }
                        }
                    }
                }
                else if ("B02".equals(item)) {   // ファン時間
                    // 対象となるユニットの中から、最も小さなアドレスをもつユニットの情報を使用する。
                    Integer address = searchIcMinAddress(temp);   // 最小アドレスを特定
                    if (address != null) {
                        byte[][] resume = resumeEne30Min(year, month, day);
                        temp2 = changeIcEne30Min(address.intValue(), resume, "FAN_TIME");
                        ret = EnergyManagementCSVUtil.addIntegerString(ret, unitAddressLength, temp2, idx);
                    }
                }
                else if ("B03".equals(item)) {   // サーモ時間
                    // 対象となるユニットの中から、最も小さなアドレスをもつユニットの情報を使用する。
                    Integer address = searchIcMinAddress(temp);   // 最小アドレスを特定
                    if (address != null) {
                        byte[][] resume = resumeEne30Min(year, month, day);
                        temp2 = changeIcEne30Min(address.intValue(), resume, "THERMO_TIME");
                        ret = EnergyManagementCSVUtil.addIntegerString(ret, unitAddressLength, temp2, idx);
                    }
                }
                else if ("B04".equals(item)) {   // 冷房時間
                    // 対象となるユニットの中から、最も小さなアドレスをもつユニットの情報を使用する。
                    Integer address = searchIcMinAddress(temp);   // 最小アドレスを特定
                    if (address != null) {
                        byte[][] resume = resumeEne30Min(year, month, day);
                        temp2 = changeIcEne30Min(address.intValue(), resume, "COOL_THERMO_TIME");
                        ret = EnergyManagementCSVUtil.addIntegerString(ret, unitAddressLength, temp2, idx);
                    }
                }
                else if ("B05".equals(item)) {   // 暖房時間
                    // 対象となるユニットの中から、最も小さなアドレスをもつユニットの情報を使用する。
                   Integer address = searchIcMinAddress(temp);   // 最小アドレスを特定
                    if (address != null) {
                        byte[][] resume = resumeEne30Min(year, month, day);
                        temp2 = changeIcEne30Min(address.intValue(), resume, "HEAT_THERMO_TIME");
                        ret = EnergyManagementCSVUtil.addIntegerString(ret, unitAddressLength, temp2, idx);
                    }
                }
            }
        }
        return ret;
    }
    
    // 月ランキンググラフ用
    public String getCsv_EMMonthlyRanking(int year, int month, String target, String item) {
        // ユニットアドレス変換
        Vector[] unitAddress = EnergyManagementCSVUtil.getUnitAddress(target, Manager.InsControlGroup.getAreaGroup(), getIcGroupList(target, item));
        // Same null contract as the daily ranking.
        if (unitAddress == null)
            return null;
        // グラフ用データ取得
        long[] barData = getBarData_EMMonthlyRanking(year, month, unitAddress, item);
        
        // SubitemCode＋suffixの場合に使用
        long[] barDataSub = null;
        // The monthly ranking pairs energy with the monthly target, which is read from the yearly
        // resume data.
        if ("B01".equals(item)) {
            barDataSub = getBarData_EMMonthlyRanking(year, month, unitAddress, "B01_1");
        }

        // targetName、unitName取得
        char target_kind = target.charAt(0);
        String[] unitName = new String[unitAddress.length];
        for (int i = 0; i < unitAddress.length; i++) {
            if (unitAddress[i] != null)
                unitName[i] = getUnitName(target_kind, i);
        }

        // csv変換
        return EnergyManagementCSVUtil.changeCsv_EMMonthlyRanking(
                target_kind,
                year,
                month,
                getTargetName(target, 0),
                item,
                unitName,
                barData,
                barDataSub,
                OdVersion.JAPANESE,
                Manager.InsSystemData.getDecimalPoint(),
                Manager.InsSystemData.getCSVSeparator(),
                Manager.InsSystemData.getDateFormat());
    }
    
    // データ取得
    private long[] getBarData_EMMonthlyRanking(int year, int month, Vector[] unitAddress, String item) {
        // データ取得
        long[] ret = null;
        int currentYear = TargetEnergyCurrentYear;
        int currentMonth = TargetEnergyCurrentMonth;
        int currentDay = TargetEnergyCurrentDay;
        long[][] currentMonthValue = TargetEnergyCurrentMonthValue;
        long[][] currentYearValue = TargetEnergyCurrentYearValue;
        
        int unitAddressLength = unitAddress.length;
        for (int idx = 0; idx < unitAddressLength; idx++) {
            Vector temp = unitAddress[idx];
            if (temp != null) {
                Vector temp2;
                Enumeration elements;
                if ("B01".equals(item)) {   // 電気使用量
                    byte[][] resume = resumeEne1Day(year, month);
                    elements = temp.elements();
                    while (elements.hasMoreElements()) {
                        int address = ((Integer)elements.nextElement()).intValue();
                        if ((1 <= address) && (address <= 50)) {
                            temp2 = changeIcEne1Day(address, resume, "ELECTRIC_ENERGY", year, month,
                                currentYear, currentMonth, currentDay, currentMonthValue);
                            ret = EnergyManagementCSVUtil.addFloatString_10(ret, unitAddressLength, temp2, idx);
                        }
                    }
                }
                else if ("B01_1".equals(item)) {   // 目標電気使用量
                    byte[][] resume = resumeEne1Mon(year);
                    elements = temp.elements();
                    while (elements.hasMoreElements()) {
                        int address = ((Integer)elements.nextElement()).intValue();
                        if ((1 <= address) && (address <= 50)) {
                            temp2 = changeIcEne1Mon(address, resume, "TARGET_ENERGY", year,
                                currentYear, currentMonth, currentYearValue);
                            try {
                                temp = new Vector();
                                // Index month-1 selects this month from the per-month target list.
                                // Out-of-range or missing data makes this unit be skipped
                                // silently.
                                temp.addElement(temp2.elementAt(month-1));
                                ret = EnergyManagementCSVUtil.addFloatString_10(ret, unitAddressLength, temp, idx);
                            }
                            catch (RuntimeException e) {
                            }
                        }
                    }
                }
                else if ("B02".equals(item)) {   // ファン時間
                    // 対象となるユニットの中から、最も小さなアドレスをもつユニットの情報を使用する。
                    Integer address = searchIcMinAddress(temp);   // 最小アドレスを特定
                    if (address != null) {
                        byte[][] resume = resumeEne1Day(year, month);
                        temp2 = changeIcEne1Day(address.intValue(), resume, "FAN_TIME", year, month,
                            currentYear, currentMonth, currentDay, currentMonthValue);
                        ret = EnergyManagementCSVUtil.addIntegerString(ret, unitAddressLength, temp2, idx);
                    }
                }
                else if ("B03".equals(item)) {   // サーモ時間
                    // 対象となるユニットの中から、最も小さなアドレスをもつユニットの情報を使用する。
                    Integer address = searchIcMinAddress(temp);   // 最小アドレスを特定
                    if (address != null) {
                        byte[][] resume = resumeEne1Day(year, month);
                        temp2 = changeIcEne1Day(address.intValue(), resume, "THERMO_TIME", year, month,
                            currentYear, currentMonth, currentDay, currentMonthValue);
                        ret = EnergyManagementCSVUtil.addIntegerString(ret, unitAddressLength, temp2, idx);
                    }
                }
                else if ("B04".equals(item)) {   // 冷房時間
                    // 対象となるユニットの中から、最も小さなアドレスをもつユニットの情報を使用する。
                    Integer address = searchIcMinAddress(temp);   // 最小アドレスを特定
                    if (address != null) {
                        byte[][] resume = resumeEne1Day(year, month);
                        temp2 = changeIcEne1Day(address.intValue(), resume, "COOL_THERMO_TIME", year, month,
                            currentYear, currentMonth, currentDay, currentMonthValue);
                        ret = EnergyManagementCSVUtil.addIntegerString(ret, unitAddressLength, temp2, idx);
                    }
                }
                else if ("B05".equals(item)) {   // 暖房時間
                    // 対象となるユニットの中から、最も小さなアドレスをもつユニットの情報を使用する。
                    Integer address = searchIcMinAddress(temp);   // 最小アドレスを特定
                    if (address != null) {
                        byte[][] resume = resumeEne1Day(year, month);
                        temp2 = changeIcEne1Day(address.intValue(), resume, "HEAT_THERMO_TIME", year, month,
                            currentYear, currentMonth, currentDay, currentMonthValue);
                        ret = EnergyManagementCSVUtil.addIntegerString(ret, unitAddressLength, temp2, idx);
                    }
                }
            }
        }
        return ret;
    }
    
    // 年間ランキンググラフ用
    public String getCsv_EMAnnualRanking(int year, String target, String item) {
        // ユニットアドレス変換
        Vector[] unitAddress = EnergyManagementCSVUtil.getUnitAddress(target, Manager.InsControlGroup.getAreaGroup(), getIcGroupList(target, item));
        // Same null contract as the daily ranking.
        if (unitAddress == null)
            return null;
        // グラフ用データ取得
        long[] barData = getBarData_EMAnnualRanking(year, unitAddress, item);
        
        // SubitemCode＋suffixの場合に使用
        long[] barDataSub = null;
        // The annual ranking pairs energy with the per-year target rows.
        if ("B01".equals(item)) {
            barDataSub = getBarData_EMAnnualRanking(year, unitAddress, "B01_1");
        }

        // targetName、unitName取得
        char target_kind = target.charAt(0);
        String[] unitName = new String[unitAddress.length];
        for (int i = 0; i < unitAddress.length; i++) {
            if (unitAddress[i] != null)
                unitName[i] = getUnitName(target_kind, i);
        }

        // csv変換
        return EnergyManagementCSVUtil.changeCsv_EMAnnualRanking(
                target_kind,
                year,
                getTargetName(target, 0),
                item,
                unitName,
                barData,
                barDataSub,
                OdVersion.JAPANESE, 
                Manager.InsSystemData.getDecimalPoint(),
                Manager.InsSystemData.getCSVSeparator(),
                Manager.InsSystemData.getDateFormat());
    }
    
    // データ取得
    private long[] getBarData_EMAnnualRanking(int year, Vector[] unitAddress, String item) {
        // データ取得
        long[] ret = null;
        int currentYear = TargetEnergyCurrentYear;
        int currentMonth = TargetEnergyCurrentMonth;
        long[][] currentYearValue = TargetEnergyCurrentYearValue;
        
        int unitAddressLength = unitAddress.length;
        for (int idx = 0; idx < unitAddressLength; idx++) {
            Vector temp = unitAddress[idx];
            if (temp != null) {
                Vector temp2;
                Enumeration elements;
                if ("B01".equals(item)) {   // 電気使用量
                    byte[][] resume = resumeEne1Mon(year);
                    elements = temp.elements();
                    while (elements.hasMoreElements()) {
                        int address = ((Integer)elements.nextElement()).intValue();
                        if ((1 <= address) && (address <= 50)) {
                            temp2 = changeIcEne1Mon(address, resume, "ELECTRIC_ENERGY", year,
                                currentYear, currentMonth, currentYearValue);
                            ret = EnergyManagementCSVUtil.addFloatString_10(ret, unitAddressLength, temp2, idx);
                        }
                    }
                }
                else if ("B01_1".equals(item)) {   // 目標電気使用量
                    // The yearly target is read from one flat record, not per period, so it has a
                    // different shape from the other resume calls.
                    byte[] resume = resumeEne1Year();
                    elements = temp.elements();
                    while (elements.hasMoreElements()) {
                        int address = ((Integer)elements.nextElement()).intValue();
                        if ((1 <= address) && (address <= 50)) {
                            // Each row pairs a year with a value. Only rows whose first field
                            // parses to the requested year are added, and unparsable rows are
                            // skipped.
                            String[][] temp3 = changeIcEne1Year(address, resume, "TARGET_ENERGY");
                            if (temp3 != null) {
                                for (int i = 0; i < temp3.length; i++) {
                                    try {
                                        if (Integer.parseInt(temp3[i][0]) == year) {
                                            temp = new Vector();
                                            temp.addElement(temp3[i][1]);
                                            ret = EnergyManagementCSVUtil.addFloatString_10(ret, unitAddressLength, temp, idx);
                                        }
                                    } catch (RuntimeException e) {
                                    }
                                }
                            }
                        }
                    }
                }
                else if ("B02".equals(item)) {   // ファン時間
                    // 対象となるユニットの中から、最も小さなアドレスをもつユニットの情報を使用する。
                    Integer address = searchIcMinAddress(temp);   // 最小アドレスを特定
                    if (address != null) {
                        byte[][] resume = resumeEne1Mon(year);
                        temp2 = changeIcEne1Mon(address.intValue(), resume, "FAN_TIME", year,
                            currentYear, currentMonth, currentYearValue);
                        ret = EnergyManagementCSVUtil.addIntegerString(ret, unitAddressLength, temp2, idx);
                    }
                }
                else if ("B03".equals(item)) {   // サーモ時間
                    // 対象となるユニットの中から、最も小さなアドレスをもつユニットの情報を使用する。
                    Integer address = searchIcMinAddress(temp);   // 最小アドレスを特定
                    if (address != null) {
                        byte[][] resume = resumeEne1Mon(year);
                        temp2 = changeIcEne1Mon(address.intValue(), resume, "THERMO_TIME", year,
                            currentYear, currentMonth, currentYearValue);
                        ret = EnergyManagementCSVUtil.addIntegerString(ret, unitAddressLength, temp2, idx);
                    }
                }
                else if ("B04".equals(item)) {   // 冷房時間
                    // 対象となるユニットの中から、最も小さなアドレスをもつユニットの情報を使用する。
                    Integer address = searchIcMinAddress(temp);   // 最小アドレスを特定
                    if (address != null) {
                        byte[][] resume = resumeEne1Mon(year);
                        temp2 = changeIcEne1Mon(address.intValue(), resume, "COOL_THERMO_TIME", year,
                            currentYear, currentMonth, currentYearValue);
                        ret = EnergyManagementCSVUtil.addIntegerString(ret, unitAddressLength, temp2, idx);
                    }
                }
                else if ("B05".equals(item)) {   // 暖房時間
                    // 対象となるユニットの中から、最も小さなアドレスをもつユニットの情報を使用する。
                    Integer address = searchIcMinAddress(temp);   // 最小アドレスを特定
                    if (address != null) {
                        byte[][] resume = resumeEne1Mon(year);
                        temp2 = changeIcEne1Mon(address.intValue(), resume, "HEAT_THERMO_TIME", year,
                            currentYear, currentMonth, currentYearValue);
                        ret = EnergyManagementCSVUtil.addIntegerString(ret, unitAddressLength, temp2, idx);
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Picks which models count for a target kind and item. Only an item-code prefix 'B', 'G' or
     * 'A' on the target is handled. Any other prefix, or an area target with an item other than
     * "B01", yields 51 null slots. The "LC" model is included only for fan time, and the
     * empty-group rule applies only to logical groups.
     */
    private Vector[] getIcGroupList(String target, String itemCode) {
        // Size 51 gives one slot per group number 0 to 50.
        Vector[] unitAddresses = new Vector[51];
        
        // An exception here, including from charAt on an empty target, leaves the array of null
        // slots in place rather than propagating.
        try {
            if ('B' == target.charAt(0)) {                      // エリアのグループ
                if ("B01".equals(itemCode)) {                   // 電気使用量
                    unitAddresses = getGroupList(ICMODELS_EXT_LC, false, 50);
                }
            } else if ('G' == target.charAt(0)) {               // 論理グループ
                if ("B01".equals(itemCode)) {                   // 電気使用量
                    unitAddresses = getGroupList(ICMODELS_EXT_LC, false, 50);
                } else if ("B02".equals(itemCode)) {            // ファン時間
                    unitAddresses = getGroupList(ICMODELS, true, 50);
                } else if ("B03".equals(itemCode)) {            // サーモ時間
                    unitAddresses = getGroupList(ICMODELS_EXT_LC, true, 50);
                } else if ("B04".equals(itemCode)) {            // 冷房時間
                    unitAddresses = getGroupList(ICMODELS_EXT_LC, true, 50);
                } else if ("B05".equals(itemCode)) {            // 暖房時間
                    unitAddresses = getGroupList(ICMODELS_EXT_LC, true, 50);
                } else {
                    // Unknown item codes on a logical group fall back to the same list as the
                    // thermo items.
                    unitAddresses = getGroupList(ICMODELS_EXT_LC, true, 50);
                }
            } else if ('A' == target.charAt(0)) {               // 全ユニットのグループ
                if ("B01".equals(itemCode)) {                   // 電気使用量
                    unitAddresses = getGroupList(ICMODELS_EXT_LC, false, 50);
                } else if ("B02".equals(itemCode)) {            // ファン時間
                    unitAddresses = getGroupList(ICMODELS, false, 50);
                } else if ("B03".equals(itemCode)) {            // サーモ時間
                    unitAddresses = getGroupList(ICMODELS_EXT_LC, false, 50);
                } else if ("B04".equals(itemCode)) {            // 冷房時間
                    unitAddresses = getGroupList(ICMODELS_EXT_LC, false, 50);
                } else if ("B05".equals(itemCode)) {            // 暖房時間
                    unitAddresses = getGroupList(ICMODELS_EXT_LC, false, 50);
                }
            }
        } catch (Exception e) {

        }

        return unitAddresses;
    }

    /**
     * Builds one slot per group number, 0 to 50, each holding the units whose model is in the
     * given list, scanning unit addresses 0 to maxUnitAddress in ascending order. Groups above 50
     * fold into slot 0, so slot 0 gathers every unit whose group is out of range. Slots for groups
     * with no matching unit stay null.
     */
    private Vector[] getGroupList(String[] models, boolean empty, int maxUnitAddress) {
        // emptyがtrueの場合、対象Modelのユニットより先に対象外Modelのユニットが見つかったグループ(0以外)は以降追加しない
        Vector[] unitAddresses = new Vector[51];
        // Marks groups closed to further additions. This only takes effect when "empty" is true,
        // and slot 0 is never closed.
        boolean[] groupCont = new boolean[51];
        
        String model;
        for (int address = 0; address <= maxUnitAddress; address++) {
            // Any exception while reading one address skips only that address, so the scan always
            // covers the full range.
            try {
                model = MnetModelUtil.changeModel(Manager.InsMnetManager.getModel(address));
                boolean flg = false;
                for (int i=0; i < models.length; i++) {
                    if (models[i].equals(model))
                        flg = true;
                }
                if (flg) {
                    int group = Manager.InsMnetManager.getGroup(address);
                    if (group > 50) {
                        group = 0;
                    }
                    if (!groupCont[group]) {
                        if (unitAddresses[group] == null) {
                            unitAddresses[group] = new Vector();
                        }
                        unitAddresses[group].addElement(new String[] {Integer.toString(address), model});
                    }
                } else if (empty) {
                    int group = Manager.InsMnetManager.getGroup(address);
                    if (group > 50) {
                        group = 0;
                    }
                    // A group is closed only if a unit of an unlisted model is seen before any
                    // listed unit of that group. For example, if address 3 is an unlisted model in
                    // group 7 and address 5 is an "IC" in group 7, group 7 stays empty. If the
                    // order is reversed, the "IC" is kept and later unlisted units change nothing.
                    if (unitAddresses[group] == null && group != 0)
                        groupCont[group] = true;
                }
            } catch (Exception e) {

            }
        }
        return unitAddresses;
    }

    /**
     * Returns "" for null, and for anything other than "A" or a 4-character target. Otherwise it
     * uses the configured area or group name. An empty name, or a lookup that throws, falls back
     * to the default name.
     */
    private String getTargetName(String target, int version) {
        if (target == null)
            return "";
        if ((target.length() != 4) && !("A".equals(target)))
            return "";
        
        String ret = "";
        try {
            if ('B' == target.charAt(0)) {                      // エリアのグループ
                // The three characters after the kind letter are the number. A non-numeric suffix
                // throws and ends in the default name.
                int no = Integer.parseInt(target.substring(1));
                ret = Manager.InsControlGroup.getAreaName(no);
            } else if ('G' == target.charAt(0)) {               // 論理グループ
                int no = Integer.parseInt(target.substring(1));
                ret = Manager.InsControlGroup.getGroupNameWeb(no);
            }
        } catch (Exception e) {

        }
        if ("".equals(ret))
              ret = EnergyManagementCSVUtil.getTargetNameDefault(target, version, OdVersion.JAPANESE);
        return ret;
    }

    /**
     * Kind 'A' has no named lookup and always uses the default unit name.
     */
    private String getUnitName(char kind, int address) {
        // kind：'B', 'G', 'A'
        String ret = "";
        try {
            if ('B' == kind) {                                      // エリアのグループ
                ret = Manager.InsControlGroup.getAreaName(address);
            } else if ('G' == kind) {                               // 論理グループ
                ret = Manager.InsControlGroup.getGroupNameWeb(address);
            }
        } catch (Exception e) {

        }
        // Covers both an empty configured name and a failed lookup.
        if ("".equals(ret))
            ret = EnergyManagementCSVUtil.getUnitNameDefault(kind, address, OdVersion.JAPANESE);
        return ret;
    }

    /**
     * Returns the smallest address in the range 1 to 50 found in the vector, or null if there is
     * none. Any runtime exception during the scan ends it and returns whatever minimum was found
     * so far. For example, the elements 0, 12, 7 and 60 give 7.
     */
    private static Integer searchIcMinAddress(Vector address) {
        Integer ret = null;
        try {
            Integer temp;
            Enumeration elements = address.elements();
            while (elements.hasMoreElements()) {
                temp = (Integer)elements.nextElement();
                int add = temp.intValue();
                if (1 <= add && add <= 50) {
                    if (ret == null) {
                        ret = temp;
                    }
                    else {
                        if (add < ret.intValue()) {
                            ret = temp;                    
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
        }
        return ret;
    }   
    
    /**
     * Maps 1 to 4 to their data names. Any other number gives null.
     */
    private static String changeMcpDataName(int dataNum){
        String ret = null;
        if (dataNum == 1) {
            ret = "DATA1";
        }
        else if (dataNum == 2) {
            ret = "DATA2";
        }
        else if (dataNum == 3) {
            ret = "DATA3";
        }
        else if (dataNum == 4) {
            ret = "DATA4";
        }
        return ret;
    }    

    /*!
      Gets EnergyManagement5MinIndexDate(Array).

      \return Array of EnergyManagement5MinIndexDate
     */
    public EM5MinIndexDateRecord[] getEnergyManagement5MinIndexDateList() {
        return EnergyManagement5MinIndexDateList;
    }


    /*!
      Gets EnergyManagement30MinIndexDate(Array).

      \return Array of EnergyManagement30MinIndexDate
     */
    public EM30MinIndexDateRecord[] getEnergyManagement30MinIndexDateList() {
        return EnergyManagement30MinIndexDateList;
    }

    /*!
      Gets EnergyManagement1DayIndexDate(Array).

      \return Array of EnergyManagement1DayIndexDate
     */
    public EM1DayIndexDateRecord[] getEnergyManagement1DayIndexDateList() {
        return EnergyManagement1DayIndexDateList;
    }

}
