/*
 * Reads and writes per-group freezer settings and status through FreezerDriver, addressing each
 * value by a group address plus an item number from the KOMOKU_ constants. The getters that query
 * the driver allocate a buffer of the length used for that item, let FreezerDriver.getGroupInfo
 * fill it, then either convert the first byte with FreezerValueUtil.changeInt or hand the whole
 * buffer to a value class such as SetTempWithRange or ScheduleBaseNormal for parsing. Setters go
 * the other way, building the payload from single bytes, from the two-byte encoding in changeByte,
 * or from a value object's getData, and pass it to FreezerDriver.setGroupInfo. The class holds no
 * state and cannot be instantiated.
 */
package belvinor.freezer.control;

import belvinor.freezer.system.FreezerDriver;

/**
 * 冷凍機グループName Space処理
 */
class FreezerGroup {
    /**
     * Item numbers sent to the driver together with a group address; each method pairs one of
     * these with a fixed buffer length, so changing an item's length means changing every method
     * that uses that item.
     */
    private static final int KOMOKU_MODEL = 0;
    private static final int KOMOKU_CONFIG_GROUP = 1;
    private static final int KOMOKU_DRIVE = 2;
    private static final int KOMOKU_DEMAND_STATUS = 3;
    private static final int KOMOKU_SCHEDULE_STATUS = 4;
    private static final int KOMOKU_SET_TEMP = 6;
    private static final int KOMOKU_TEMP_DIFFERENCE = 7;
    private static final int KOMOKU_SETBACK_TEMP = 8;
    private static final int KOMOKU_TEMP_SHIFT = 9;
    private static final int KOMOKU_ALARM_TEMP_DIFFERENCE = 10;
    private static final int KOMOKU_SCHEDULE_BASE_DEFROST = 11;
    private static final int KOMOKU_SCHEDULE_BASE_SETBACK = 12;
    private static final int KOMOKU_SCHEDULE_BASE_NORMAL = 13;
    private static final int KOMOKU_ERROR_SIGN = 14;
    private static final int KOMOKU_DEFROST_MODE = 15;
    private static final int KOMOKU_MONITOR_BULK_STATUS = 16;
    private static final int KOMOKU_DEFROST_CYCLE = 17;
    private static final int KOMOKU_OPERATION_GROUP = 18;
    private static final int KOMOKU_MONITOR_BULK = 19;
    private static final int KOMOKU_EMERGENCY_STOP_SUPPORT = 20;
    private static final int KOMOKU_PRE_ALARM_SIGN = 21;
    private static final int KOMOKU_REMO_CON_PROHIBIT_SW = 22;
    private static final int KOMOKU_REMO_CON_ITEM = 23;
    
    /**
     * Items numbered from 501 are used only by the Du-prefixed methods below; they take the same
     * read and write path as the lower items.
     */
    private static final int KOMOKU_DU_FAN_MODE = 501;
    private static final int KOMOKU_DU_DEHUMI_MODE = 502;
    private static final int KOMOKU_DU_AUTO_MODE = 503;
    private static final int KOMOKU_DU_COOL_MODE = 504;
    private static final int KOMOKU_DU_SET_TEMP_DISP = 505;
    private static final int KOMOKU_DU_SET_TEMP_RANGE = 508;
    private static final int KOMOKU_DU_SET_HUMI_RANGE = 509;
    private static final int KOMOKU_DU_DRIVE = 511;
    private static final int KOMOKU_DU_MODE = 512;
    private static final int KOMOKU_DU_SET_TEMP = 513;
    private static final int KOMOKU_DU_SET_HUMIDITY = 514;
    
    
    private FreezerGroup() {
    }
    
    /**
     * Every driver read in this class goes through here: the driver fills the caller's buffer in
     * place and nothing is returned, so the caller must size the buffer before the call.
     */
    private static void getGroupInfo(int addr, int komoku, byte[] data) {
        FreezerDriver.getGroupInfo(addr, komoku, data);
    }
    
    private static void setGroupInfo(int addr, int komoku, byte[] data) {
        FreezerDriver.setGroupInfo(addr, komoku, data);
    }
    
    public static int getModel(int addr) {
        byte[] data = new byte[1];
        getGroupInfo(addr, KOMOKU_MODEL, data);
        // Every single-byte item in this class is decoded this way: only data[0] is read and
        // converted by FreezerValueUtil.changeInt.
        int result = FreezerValueUtil.changeInt(data[0]);
        return result;
    }
    
    public static int getDrive(int addr) {
        byte[] data = new byte[1];
        getGroupInfo(addr, KOMOKU_DRIVE, data);
        int result = FreezerValueUtil.changeInt(data[0]);
        return result;
    }
    
    /**
     * The three bytes are parsed by DemandStatus, the same type FTOcUnitSmpData reads level,
     * status and mode from.
     */
    public static DemandStatus getDemandStatus(int addr) {
        byte[] data = new byte[3];
        getGroupInfo(addr, KOMOKU_DEMAND_STATUS, data);
        DemandStatus demandStatus = new DemandStatus(data);
        return demandStatus;
    }
   
    /**
     * The read returns a 3-byte ScheduleStatus, while setSchedule writes a single byte to this
     * same item.
     */
    public static ScheduleStatus getScheduleStatus(int addr) {
        byte[] data = new byte[3];
        getGroupInfo(addr, KOMOKU_SCHEDULE_STATUS, data);
        ScheduleStatus scheduleStatus = new ScheduleStatus(data);
        return scheduleStatus;
    }

    /**
     * The set temperature and the next four temperature items share the 6-byte SetTempWithRange
     * layout, so one parser serves all five and only the item number differs.
     */
    public static SetTempWithRange getSetTemp(int addr) {
        byte[] data = new byte[6];
        getGroupInfo(addr, KOMOKU_SET_TEMP, data);
        SetTempWithRange setTemp = new SetTempWithRange(data);
        return setTemp;
    }

    public static SetTempWithRange getTempDifference(int addr) {
        byte[] data = new byte[6];
        getGroupInfo(addr, KOMOKU_TEMP_DIFFERENCE, data);
        SetTempWithRange setTemp = new SetTempWithRange(data);
        return setTemp;
    }

    public static SetTempWithRange getSetbackTemp(int addr) {
        byte[] data = new byte[6];
        getGroupInfo(addr, KOMOKU_SETBACK_TEMP, data);
        SetTempWithRange setTemp = new SetTempWithRange(data);
        return setTemp;
    }

    public static SetTempWithRange getTempShift(int addr) {
        byte[] data = new byte[6];
        getGroupInfo(addr, KOMOKU_TEMP_SHIFT, data);
        SetTempWithRange setTemp = new SetTempWithRange(data);
        return setTemp;
    }

    public static SetTempWithRange getAlarmTempDifference(int addr) {
        byte[] data = new byte[6];
        getGroupInfo(addr, KOMOKU_ALARM_TEMP_DIFFERENCE, data);
        SetTempWithRange setTemp = new SetTempWithRange(data);
        return setTemp;
    }

    /**
     * The defrost base uses a 24-byte layout of its own, unlike the 8-byte layout shared by the
     * setback and normal bases below.
     */
    public static ScheduleBaseDefrost getScheBaseDefrost(int addr) {
        byte[] data = new byte[24];
        getGroupInfo(addr, KOMOKU_SCHEDULE_BASE_DEFROST, data);
        ScheduleBaseDefrost scheduleBase = new ScheduleBaseDefrost(data);
        return scheduleBase;
    }

    /**
     * Setback and normal bases both parse as ScheduleBaseNormal; setScheduleBaseSetback and
     * setScheduleBaseNormal write that object's getData back under the matching item.
     */
    public static ScheduleBaseNormal getScheBaseSetback(int addr) {
        byte[] data = new byte[8];
        getGroupInfo(addr, KOMOKU_SCHEDULE_BASE_SETBACK, data);
        ScheduleBaseNormal scheduleBase = new ScheduleBaseNormal(data);
        return scheduleBase;
    }

    public static ScheduleBaseNormal getScheBaseNormal(int addr) {
        byte[] data = new byte[8];
        getGroupInfo(addr, KOMOKU_SCHEDULE_BASE_NORMAL, data);
        ScheduleBaseNormal scheduleBase = new ScheduleBaseNormal(data);
        return scheduleBase;
    }

    public static int getErrorSign(int addr) {
        byte[] data = new byte[1];
        getGroupInfo(addr, KOMOKU_ERROR_SIGN, data);
        int result = FreezerValueUtil.changeInt(data[0]);
        return result;
    }

    public static int getDefrostMode(int addr) {
        byte[] data = new byte[1];
        getGroupInfo(addr, KOMOKU_DEFROST_MODE, data);
        int result = FreezerValueUtil.changeInt(data[0]);
        return result;
    }

    /**
     * The read parses six bytes into DefrostCycle, whereas setDefrostCycle writes only a two-byte
     * value built by changeByte.
     */
    public static DefrostCycle getDefrostCycle(int addr) {
        byte[] data = new byte[6];
        getGroupInfo(addr, KOMOKU_DEFROST_CYCLE, data);
        DefrostCycle defrostCycle = new DefrostCycle(data);
        return defrostCycle;
    }

    public static int getEmergencyStopSupport(int addr) {
        byte[] data = new byte[1];
        getGroupInfo(addr, KOMOKU_EMERGENCY_STOP_SUPPORT, data);
        int result = FreezerValueUtil.changeInt(data[0]);
        return result;
    }

    public static int getPreAlarmSign(int addr) {
        byte[] data = new byte[1];
        getGroupInfo(addr, KOMOKU_PRE_ALARM_SIGN, data);
        int result = FreezerValueUtil.changeInt(data[0]);
        return result;
    }

    public static int getRemoConProhibitSW(int addr) {
        byte[] data = new byte[1];
        getGroupInfo(addr, KOMOKU_REMO_CON_PROHIBIT_SW, data);
        int result = FreezerValueUtil.changeInt(data[0]);
        return result;
    }

    /**
     * The two bytes are parsed by RemoConItem, and setRemoConItem writes that object's getData
     * back to the same item.
     */
    public static RemoConItem getRemoConItem(int addr) {
        byte[] data = new byte[2];
        getGroupInfo(addr, KOMOKU_REMO_CON_ITEM, data);
        RemoConItem remoConItem = new RemoConItem(data);
        return remoConItem;
    }
    
    public static GroupDemand getGroupDemand(int addr) {
        byte[] data = new byte[25];
        GroupDemand groupDemand = new GroupDemand(data);
        return groupDemand;
    }
    
    public static SchedulePattern getScheWPattern(int addr, int patternId) {
        byte[] data = new byte[124];
        data[0] = (byte) patternId;
        SchedulePattern schedulePattern = new SchedulePattern(data);
        return schedulePattern;
    }
    
    public static SchedulePattern getScheYPattern(int addr, int patternId) {
        byte[] data = new byte[124];
        data[0] = (byte) patternId;
        SchedulePattern schedulePattern = new SchedulePattern(data);
        return schedulePattern;
    }
    
    public static ScheduleYearly getScheYearly(int addr) {
        byte[] data = new byte[251];
        ScheduleYearly scheduleYearly = new ScheduleYearly(data);
        return scheduleYearly;
    }
    
    /**
     * Configuration and operation groups share the 6-byte StructureInfoGroup layout; of the two,
     * only the configuration group has a setter here.
     */
    public static StructureInfoGroup getConfigGroup(int addr) {
        byte[] data = new byte[6];
        getGroupInfo(addr, KOMOKU_CONFIG_GROUP, data);
        StructureInfoGroup structureInfo = new StructureInfoGroup(data);
        return structureInfo;
    }
    
    public static StructureInfoGroup getOperationGroup(int addr) {
        byte[] data = new byte[6];
        getGroupInfo(addr, KOMOKU_OPERATION_GROUP, data);
        StructureInfoGroup structureInfo = new StructureInfoGroup(data);
        return structureInfo;
    }
    
    /**
     * setMonitorRequest writes an empty payload to this same item, and the bulk monitor data
     * itself is read from a separate 39-byte item by getMonitorBulk.
     */
    public static int getMonitorStatus(int addr) {
        byte[] data = new byte[1];
        getGroupInfo(addr, KOMOKU_MONITOR_BULK_STATUS, data);
        int result = FreezerValueUtil.changeInt(data[0]);
        return result;
    }
    
    public static GroupMonitorBulk getMonitorBulk(int addr) {
        byte[] data = new byte[39];
        getGroupInfo(addr, KOMOKU_MONITOR_BULK, data);
        GroupMonitorBulk groupMonitorBulk = new GroupMonitorBulk(data);
        return groupMonitorBulk;
    }
    
    public static int getDuFanMode(int addr) {
        byte[] data = new byte[1];
        getGroupInfo(addr, KOMOKU_DU_FAN_MODE, data);
        int result = FreezerValueUtil.changeInt(data[0]);
        return result;
    }
    
    public static int getDuDehumiMode(int addr) {
        byte[] data = new byte[1];
        getGroupInfo(addr, KOMOKU_DU_DEHUMI_MODE, data);
        int result = FreezerValueUtil.changeInt(data[0]);
        return result;
    }
    
    public static int getDuAutoMode(int addr) {
        byte[] data = new byte[1];
        getGroupInfo(addr, KOMOKU_DU_AUTO_MODE, data);
        int result = FreezerValueUtil.changeInt(data[0]);
        return result;
    }
    
    public static int getDuCoolMode(int addr) {
        byte[] data = new byte[1];
        getGroupInfo(addr, KOMOKU_DU_COOL_MODE, data);
        int result = FreezerValueUtil.changeInt(data[0]);
        return result;
    }
    
    public static int getDuSetTempDisp(int addr) {
        byte[] data = new byte[1];
        getGroupInfo(addr, KOMOKU_DU_SET_TEMP_DISP, data);
        int result = FreezerValueUtil.changeInt(data[0]);
        return result;
    }
    
    public static DuSetTempRange getDuSetTempRange(int addr) {
        byte[] data = new byte[8];
        getGroupInfo(addr, KOMOKU_DU_SET_TEMP_RANGE, data);
        DuSetTempRange duSetTempRange = new DuSetTempRange(data);
        return duSetTempRange;
    }
    
    public static DuSetHumiRange getDuSetHumiRange(int addr) {
        byte[] data = new byte[8];
        getGroupInfo(addr, KOMOKU_DU_SET_HUMI_RANGE, data);
        DuSetHumiRange duSetHumiRange = new DuSetHumiRange(data);
        return duSetHumiRange;
    }
    
    public static int getDuDrive(int addr) {
        byte[] data = new byte[1];
        getGroupInfo(addr, KOMOKU_DU_DRIVE, data);
        int result = FreezerValueUtil.changeInt(data[0]);
        return result;
    }
    
    public static int getDuMode(int addr) {
        byte[] data = new byte[1];
        getGroupInfo(addr, KOMOKU_DU_MODE, data);
        int result = FreezerValueUtil.changeInt(data[0]);
        return result;
    }

    public static Integer getDuSetTemp(int addr) {
        byte[] data = new byte[2];
        getGroupInfo(addr, KOMOKU_DU_SET_TEMP, data);
        // The two bytes are combined by FreezerValueUtil.changeShort; setDuSetTemp writes the
        // value back high byte first through changeByte.
        int result = FreezerValueUtil.changeShort(data[0], data[1]);
        // Results outside -7999..7999 are returned as null rather than as a number, so callers
        // must handle a null set temperature.
        if (-7999 <= result && result <= 7999) {
        	return new Integer(result);
        } else {
        	return null;
        }
    }

    public static Integer getDuSetHumidity(int addr) {
        byte[] data = new byte[1];
        getGroupInfo(addr, KOMOKU_DU_SET_HUMIDITY, data);
        int result = FreezerValueUtil.changeInt(data[0]);
        // Only 0..100 is passed on; any other decoded value becomes null.
        if (0 <= result && result <= 100) {
        	return new Integer(result);
        } else {
        	return null;
        }
    }


    /**
     * The write sends two bytes, drive then forceOff, although getDrive reads this item as a
     * single byte.
     */
    public static void setDrive(int addr, int drive, int forceOff) {
        byte[] data = new byte[2];
        data[0] = (byte) drive;
        data[1] = (byte) forceOff;
        setGroupInfo(addr, KOMOKU_DRIVE, data);
    }
    
    public static void setSchedule(int addr, int schedule) {
        byte[] data = new byte[1];
        data[0] = (byte) schedule;
        setGroupInfo(addr, KOMOKU_SCHEDULE_STATUS, data);
    }

    /**
     * Only two bytes are written, high byte first, while getSetTemp reads six bytes from this
     * item.
     */
    public static void setSetTemp(int addr, int setTemp) {
        byte[] data = changeByte(setTemp);
        setGroupInfo(addr, KOMOKU_SET_TEMP, data);
    }

    public static void setScheduleBaseDefrost(int addr, ScheduleBaseDefrost scheduleBase) {
        // The object's getData array is sent to the driver as-is, so its length and layout must
        // match what getScheBaseDefrost parsed.
        byte[] data = scheduleBase.getData();
        setGroupInfo(addr, KOMOKU_SCHEDULE_BASE_DEFROST, data);
    }

    public static void setScheduleBaseSetback(int addr, ScheduleBaseNormal scheduleBase) {
        byte[] data = scheduleBase.getData();
        setGroupInfo(addr, KOMOKU_SCHEDULE_BASE_SETBACK, data);
    }

    public static void setScheduleBaseNormal(int addr, ScheduleBaseNormal scheduleBase) {
        byte[] data = scheduleBase.getData();
        setGroupInfo(addr, KOMOKU_SCHEDULE_BASE_NORMAL, data);
    }

    public static void setDefrostCycle(int addr, int defrostCycle) {
        byte[] data = changeByte(defrostCycle);
        setGroupInfo(addr, KOMOKU_DEFROST_CYCLE, data);
    }
    
    public static void setRemoConItem(int addr, RemoConItem remoConItem) {
        byte[] data = remoConItem.getData();
        setGroupInfo(addr, KOMOKU_REMO_CON_ITEM, data);
    }
    
    public static void setGroupDemand(int addr, GroupDemand groupDemand) {
        groupDemand.getData();
        // not impl
    }
    
    
    public static void setScheWPattern(int addr, SchedulePattern schedulePattern) {
        schedulePattern.getData();
        // not impl
    }
    
    public static void setScheYPattern(int addr, SchedulePattern schedulePattern) {
        schedulePattern.getData();
        // not impl
    }
    
    public static void setScheYearly(int addr, ScheduleYearly scheduleYearly) {
        scheduleYearly.getData();
        // not impl
    }
    
    public static void setConfigGroup(int addr, StructureInfoGroup structureInfo) {
        byte[] data = structureInfo.getData();
        setGroupInfo(addr, KOMOKU_CONFIG_GROUP, data);
    }
    
    public static void setMonitorRequest(int addr) {
        // A zero-length payload is sent, so the item number alone carries the request to the
        // driver.
        byte[] data = new byte[0];
        setGroupInfo(addr, KOMOKU_MONITOR_BULK_STATUS, data);
    }
    
    public static void setDuDrive(int addr, int duDrive) {
        byte[] data = new byte[1];
        // The cast keeps only the low 8 bits, so for example 300 (0x12C) is sent as 0x2C, which is
        // 44.
        data[0] = (byte) duDrive;
        setGroupInfo(addr, KOMOKU_DU_DRIVE, data);
    }
    
    public static void setDuMode(int addr, int duMode) {
        byte[] data = new byte[1];
        data[0] = (byte) duMode;
        setGroupInfo(addr, KOMOKU_DU_MODE, data);
    }
    
    public static void setDuSetTemp(int addr, int duSetTemp) {
        byte[] data = changeByte(duSetTemp);
        setGroupInfo(addr, KOMOKU_DU_SET_TEMP, data);
    }
    
    public static void setDuSetHumidity(int addr, int duSetHumidity) {
        byte[] data = new byte[1];
        data[0] = (byte) duSetHumidity;
        setGroupInfo(addr, KOMOKU_DU_SET_HUMIDITY, data);
    }

    /**
     * Encodes the low 16 bits of the value high byte first. For example 300 (0x012C) gives {0x01,
     * 0x2C}, and -50 (0xFFFFFFCE) gives {0xFF, 0xCE}. Bits above 16 are dropped, so 70000
     * (0x11170) is sent as {0x11, 0x70}.
     */
    private static byte[] changeByte(int data) {
        byte[] result = new byte[2];
        result[0] = (byte) ((data & 0xFF00) >> 8);
        result[1] = (byte) ((data & 0x00FF) >> 0);
        return result;
    }

}
