/*
 * Keeps one group's operating state as whole-degree and tenths pairs, and turns schedule, setback,
 * automatic changeover, outside-temperature and demand settings into change requests for that
 * group. getWorkPatternRecord(bulk) reads a MnetGroupBulk snapshot into a state record.
 * getWorkPatternRecord(tbl, info) then builds a request record whose tags and temperatures start
 * empty and which inherits the shift, demand and setback bookkeeping from the previous request
 * record tbl. scheduleGroupInfo, setbackGroupInfo, autoChgGroupInfo, outTempConGroupInfo and
 * demandGroupInfo are called on that request record, read the group's current state from a second
 * record, and rewrite the shared PreShift, Gaiki, DemSetBack, Org, PreAgSb and AgSetback fields,
 * so each later step sees what the earlier ones left. Each of those steps catches its own
 * exceptions, prints one line and keeps whatever it had already written.
 */
package belvinor.openduet.control;

import belvinor.openduet.control.works.WorkChangeover;
import belvinor.openduet.control.works.WorkModelUtil;
import belvinor.openduet.control.works.WorkScheduleX;
import belvinor.openduet.control.works.WorkUtil;
import belvinor.openduet.database.ControlPatternRecord;
import belvinor.openduet.database.OutTempControlRecord;
import belvinor.openduet.database.PatternRecord;
import belvinor.openduet.database.SetbackControlRecord;

/**
 * Instances play two roles. In a state record built from the bulk, the Tag fields hold the bulk's
 * raw drive, mode and 24-hour ventilation codes. In a request record, TAG_NO_REQ_I in a Tag field
 * and SET_TEMP_NON in a temperature mean no request. Temperatures are kept as a whole part plus a
 * tenths digit, so 25.5 is stored as 25 and 5. Most setters reject values outside their range by
 * returning false, and the callers here go on without checking that result.
 */
public class WorkPatternRecord {

    /**
     * DEBUG
     * work process information false ==> OFF
     */
    private static final boolean DP_FG = false;

    /**
     * value table
     */
    // drive
    private static final String DRIVE_ON = "ON";
    private static final String DRIVE_OFF = "OFF";
    private static final String DRIVE_NON = "";
    private static final String DRIVE_OPTIMIZED = "OPTIMIZED";
    private static final String DRIVE_VENT24H = "VENT24H";
    /**
     * Indexed by the Drive field. setDrive_i accepts only 0 to 4, the positions in this array, and
     * DRIVE_ON_I and DRIVE_OFF_I name the first two positions.
     */
    private static final String[] DRIVE_ALL = {
        DRIVE_ON,
        DRIVE_OFF,
        DRIVE_NON,
        DRIVE_OPTIMIZED,
        DRIVE_VENT24H
    };

    private static final int DRIVE_ON_I = 0;
    private static final int DRIVE_OFF_I = 1;

    /**
     * Index of the empty entry in DRIVE_ALL.
     */
    private static final int DRIVE_NON_I = 2;

    // mode
    private static final String MODE_HEAT = "HEAT";
    private static final String MODE_COOL = "COOL";
    private static final String MODE_FAN = "FAN";
    private static final String MODE_DRY = "DRY";
    private static final String MODE_AUTO = "AUTO";
    private static final String MODE_HEATRECOVERY = "HEATRECOVERY";
    private static final String MODE_LC_AUTO = "LC_AUTO";
    private static final String MODE_BYPASS = "BYPASS";
    private static final String MODE_NON = "";
    private static final String MODE_HEATING = "HEATING";
    private static final String MODE_HEATING_ECO = "HEATING_ECO";
    private static final String MODE_HOT_WATER = "HOT_WATER";
    private static final String MODE_ANTI_FREEZE = "ANTI_FREEZE";
    private static final String MODE_COOLING = "COOLING";
    private static final String MODE_SETBACK = "SETBACK";
    /**
     * Indexed by the Mode and PreShiftMode fields. getMode and getPreShiftMode return the entry,
     * or the empty MODE_NON when the index is out of range. setMode_i and setPreShiftMode_i accept
     * 0 to 14. getPreShiftMode's name is turned back into a raw mode code by ModetoInteger, so
     * each name here must also appear in MnetGroupValTb.
     */
    private static final String[] MODE_ALL = {
        MODE_HEAT,
        MODE_COOL,
        MODE_FAN,
        MODE_DRY,
        MODE_AUTO,
        MODE_HEATRECOVERY,
        MODE_LC_AUTO,
        MODE_BYPASS,
        MODE_NON,
        MODE_HEATING,
        MODE_HEATING_ECO,
        MODE_HOT_WATER,
        MODE_ANTI_FREEZE,
        MODE_COOLING,
        MODE_SETBACK
    };

    /**
     * changeMode produces only index 0 (HEAT), 1 (COOL) and MODE_NON_I. The reversal and shift
     * checks compare Mode and PreShiftMode with 0 and 1 directly, so reordering MODE_ALL would
     * change what those checks mean.
     */
    private static final int MODE_HEAT_I = 0;
    private static final int MODE_COOL_I = 1;

    /**
     * Index 8 is the empty name in MODE_ALL and marks both no mode and no running shift. The
     * constructor writes the literal 8 into PreShiftMode, which must stay equal to this value.
     */
    private static final int MODE_NON_I = 8;

    // temperature
    private static final int SET_TEMP_MAX = 90;
    /**
     * Lower clamp for a schedule set temperature in tenths; SET_TEMP_MAX times ten, 900, is the
     * upper clamp. setGaikiShift also uses it as its lowest accepted value.
     */
    private static final int SET_TEMP_MIN = 0;
    /**
     * Reset value (30) for OrgSetTemp and the PreAgSb temperatures when nothing is saved. Unlike
     * SET_TEMP_NON it is an ordinary temperature, so the setters store it as a real value.
     */
    private static final int SET_AIR_TEMP_MAX = 30;
    /**
     * Marker for no temperature. Every temperature setter accepts it and zeroes the matching
     * tenths field, and changeSetTemp_times10 turns it into null. Real whole-degree values must
     * therefore stay at or below 126.
     */
    protected static final int SET_TEMP_NON = 127;

    /**
     * Marker for no active setback temperature. It has the same value as SET_TEMP_NON, so
     * setAgSetbackSetTemp accepts it and zeroes the tenths.
     */
    private static final int SET_BACK_NON = 127;

    // setback state
    protected static final int AGSTBK_NON_I = 0;
    /**
     * AgSetbackSt values: AGSTBK_NON_I (0) for no setback, 1 for a cooling setback started from
     * the top temperature, and 2 for a heating setback started from the bottom temperature.
     * setAgSetbackSt maps any other value to 0.
     */
    private static final int AGSTBK_COOL_I = 1;
    private static final int AGSTBK_HEAT_I = 2;

    // flag
    protected static final int TAG_NO_REQ_I = -1;

    // operation pattern mode
    public static final int SCHEDULE_TYPE_SCHEDULE = 0;
    public static final int SCHEDULE_TYPE_OPTIMIZED = 1;
    public static final int SCHEDULE_TYPE_AISS = 2;

    /**
     * Snapshot the record was built from. The model, sub model, inlet temperature, temperature
     * range, night purge and switch getters read straight from it, so they can only be used on a
     * record whose bulk is not null.
     */
    private MnetGroupBulk Bulk;
    /**
     * Index into DRIVE_ALL, normally DRIVE_ON_I or DRIVE_OFF_I as produced by changeDrive or
     * written by the steps below.
     */
    private int Drive;
    /**
     * Index into MODE_ALL: 0 for heat, 1 for cool, and 8 for any raw code that changeMode does not
     * list.
     */
    private int Mode;
    /**
     * True when the raw mode code is one that changeAutoMode lists (4, 6, 7, 20, 21, 22); Mode is
     * then 8.
     */
    private boolean AutoMd;
    /**
     * Set temperature in tenths, taken unchanged from a schedule. scheduleGroupInfo fills it only
     * for models 60, 62, 66 and 70; it stays null otherwise.
     */
    private Integer SetTemp10;
    /**
     * Single set temperature, whole part; SetTempDecimal holds its tenths digit.
     */
    private int SetTemp;
    private int SetTempDecimal;
    /**
     * SetTemp1 to SetTemp5 are the twin-group slots. getModeSetTemp_times10 picks slot 1 for raw
     * modes 1 and 3 and slot 2 for mode 2. For auto modes 4, 6 and 7 it picks slots 1 and 2 or
     * slot 3, depending on autoModeSWEx. For modes 20 to 22 it picks slots 4 and 5 when the
     * setback switch is on.
     */
    private int SetTemp1;
    private int SetTempDecimal1;
    private int SetTemp2;
    private int SetTempDecimal2;
    private int SetTemp3;
    private int SetTempDecimal3;
    private int SetTemp4;
    private int SetTempDecimal4;
    private int SetTemp5;
    private int SetTempDecimal5;
    /**
     * Set temperature the running shift wrote. It is compared with the current mode temperature to
     * notice a user change, and holds SET_TEMP_NON when no shift is active.
     */
    private int PreShiftSetTemp;
    private int PreShiftSetTempDecimal;
    /**
     * Mode index of the running shift: 1 for a cooling shift, 0 for a heating shift, MODE_NON_I
     * when none. The twin-group logic uses it to choose slot 1 or slot 2 when OrgSetTemp is
     * restored.
     */
    private int PreShiftMode;
    /**
     * Outside-temperature shift currently applied, whole part and tenths, 0 when none.
     * demandGroupInfo subtracts it from its own 2.0 shift so that the two shifts do not add up.
     */
    private int GaikiShift;
    private int GaikiShiftDecimal;
    /**
     * Cap, 0 to 4, on the outside-temperature shift level. It is copied from the control record's
     * control temperature, and a change there is one reason to recompute the shift.
     */
    private int GaikiControlTemp;
    /**
     * DriveItem, ModeItem and SetTempItem are the schedule's prohibit items. They stay null until
     * setItem gets a non-null value for them.
     */
    private Integer DriveItem;
    private Integer ModeItem;
    private Integer SetTempItem;
    /**
     * Remote-control lock flag, 0 or 1, from changeRemoCon. It stays null until setItem runs with
     * at least one item.
     */
    private Integer RemoCon;
    /**
     * AirDirection and FanSpeed stay null until a schedule supplies a value; scheduleGroupInfo may
     * force FanSpeed to 3 instead.
     */
    private Integer AirDirection;
    private Integer FanSpeed;
    /**
     * Active demand kind: 0 none, 1 temperature shift, 2 FAN mode or thermo-off control value, 3
     * turn off. demandGroupInfo sets it. The other steps read it to learn when the Org tags,
     * rather than the forced tags, stand for the user's choice.
     */
    private int ControlContents;
    /**
     * Demand temperature shift, whole part and tenths. It is 2.0 when applied in full and less
     * when the temperature range cut part of it.
     */
    private int DemSetBack;
    private int DemSetBackDecimal;
    /**
     * GaikiRendoSt is true while an outside-temperature shift is applied, and DemSetBackSt while a
     * demand temperature shift is applied. The schedule, setback and changeover steps clear both
     * before they write a new temperature.
     */
    private boolean GaikiRendoSt;
    private boolean DemSetBackSt;
    /**
     * OrgTagDrive, OrgTagMode and OrgTagVent24Md hold the tags that were in force before a demand
     * overrode them. Cancelling the demand requests them again, and during a demand the other
     * steps test these fields instead of the forced tags.
     */
    private int OrgTagDrive;
    private int OrgTagMode;
    /**
     * Set temperature before any shift. Shifts are measured from it, and it is written back when a
     * shift ends.
     */
    private int OrgSetTemp;
    private int OrgSetTempDecimal;
    private int OrgTagVent24Md;
    /**
     * Raw drive code. In a state record it is the bulk's value; in a request record it is the
     * requested code or TAG_NO_REQ_I.
     */
    private int TagDrive;
    /**
     * Raw mode code, with the same convention as TagDrive. 0 is the code the demand step writes
     * for FAN.
     */
    private int TagMode;
    private Integer VentMode;
    private Integer Humid;
    /**
     * Raw 24-hour ventilation code, with the same convention. A value of 1 makes autoChgGroupInfo
     * leave the group alone.
     */
    private int TagVent24Md;
    /**
     * Control value sent with the request: -1 when none, 0 for thermo-off, and 100 to release it,
     * on models accepted by checkDemandMaxSaveValue.
     */
    private int ControlValue;
    /**
     * The PreAgSb fields back up the tag mode and set temperatures from before a setback. They are
     * requested again when the setback ends and are then reset to TAG_NO_REQ_I and
     * SET_AIR_TEMP_MAX.
     */
    private int PreAgSbTagMode;
    private int PreAgSbSetTemp;
    private int PreAgSbSetTempDecimal;
    private int PreAgSbSetTemp1;
    private int PreAgSbSetTempDecimal1;
    private int PreAgSbSetTemp2;
    private int PreAgSbSetTempDecimal2;
    /**
     * One of the AGSTBK values.
     */
    private int AgSetbackSt;
    /**
     * Setback temperature in force: the top temperature for cooling, the bottom one for heating.
     * If the setback record's value no longer matches it, the setback ends.
     */
    private int AgSetbackSetTemp;
    private int AgSetbackSetTempDecimal;

    /**
     * Constructor
     */
    private WorkPatternRecord(
        MnetGroupBulk bulk,
        int drive,
        int mode,
        boolean autoMd,
        int[] setTemp50,
        int[] setTemp1,
        int[] setTemp2,
        int[] setTemp3,
        int[] setTemp4,
        int[] setTemp5,
        int tagDrive,
        int tagMode,
        int tagVent24Md,
        int controlValue
    ) {
        // The setTemp arrays are {whole, tenths} pairs, so each needs at least two elements.
        // Everything not passed in starts in its nothing-saved state: no shift, no demand, no
        // setback, and Org tags at TAG_NO_REQ_I.
        Bulk = bulk;
        Drive = drive;
        Mode = mode;
        AutoMd = autoMd;

        SetTemp = setTemp50[0];
        SetTempDecimal = setTemp50[1];
        SetTemp1 = setTemp1[0];
        SetTempDecimal1 = setTemp1[1];
        SetTemp2 = setTemp2[0];
        SetTempDecimal2 = setTemp2[1];
        SetTemp3 = setTemp3[0];
        SetTempDecimal3 = setTemp3[1];
        SetTemp4 = setTemp4[0];
        SetTempDecimal4 = setTemp4[1];
        SetTemp5 = setTemp5[0];
        SetTempDecimal5 = setTemp5[1];
        // 8 equals MODE_NON_I.
        PreShiftSetTemp = SET_TEMP_NON;
        PreShiftSetTempDecimal = 0;
        PreShiftMode = 8;
        GaikiShift = 0;
        GaikiShiftDecimal = 0;
        GaikiControlTemp = 0;
        DriveItem = null;
        ModeItem = null;
        SetTempItem = null;
        RemoCon = null;
        AirDirection = null;
        FanSpeed = null;
        ControlContents = 0;
        DemSetBack = 0;
        DemSetBackDecimal = 0;
        GaikiRendoSt = false;
        DemSetBackSt = false;
        OrgTagDrive = TAG_NO_REQ_I;
        OrgTagMode = TAG_NO_REQ_I;
        // OrgSetTemp and the PreAgSb temperatures start at SET_AIR_TEMP_MAX (30), not at
        // SET_TEMP_NON.
        OrgSetTemp = SET_AIR_TEMP_MAX;
        OrgSetTempDecimal = 0;
        OrgTagVent24Md = TAG_NO_REQ_I;
        TagDrive = tagDrive;
        TagMode = tagMode;
        VentMode = null;
        Humid = null;
        TagVent24Md = tagVent24Md;
        ControlValue = controlValue;
        // PreAgSbSetTempDecimal1 and PreAgSbSetTempDecimal2 are not assigned here and keep Java's
        // default of 0.
        PreAgSbTagMode = TAG_NO_REQ_I;
        PreAgSbSetTemp = SET_AIR_TEMP_MAX;
        PreAgSbSetTempDecimal = 0;
        PreAgSbSetTemp1 = SET_AIR_TEMP_MAX;
        PreAgSbSetTemp2 = SET_AIR_TEMP_MAX;
        AgSetbackSt = AGSTBK_NON_I;
        AgSetbackSetTemp = SET_BACK_NON;
        AgSetbackSetTempDecimal = 0;
    }  // private WorkPatternRecord(...)

    /**
     * initialize WorkPatternRecord
     */
    protected static WorkPatternRecord getWorkPatternRecord(MnetGroupBulk bulk) {
        // Returns null for a missing bulk, so callers must check the result before using it.
        if (null == bulk) {
            return null;
        }
        // Drive, Mode and AutoMd become normalised indexes and a flag, while the Tag fields keep
        // the raw bulk codes. The main set temperature is clamped to 0..900 and split. Slots 1 to
        // 5 first pass through SetTempXICTb and then through the same clamp and split, so a
        // converted value of 255 ends up as 25 and 5.
        WorkPatternRecord response = new WorkPatternRecord(
            bulk,
            changeDrive(bulk.getDrive_i()),
            changeMode(bulk.getMode_i()),
            changeAutoMode(bulk.getMode_i()),
            changeSetTemp(bulk.getSetTemp_i()),
            changeSetTemp(SetTempXICTb.changeSetTemp1_i(bulk.getSetTemp1_i())),
            changeSetTemp(SetTempXICTb.changeSetTemp2_i(bulk.getSetTemp2_i())),
            changeSetTemp(SetTempXICTb.changeSetTemp3_i(bulk.getSetTemp3_i())),
            changeSetTemp(SetTempXICTb.changeSetTemp4_i(bulk.getSetTemp4_i())),
            changeSetTemp(SetTempXICTb.changeSetTemp5_i(bulk.getSetTemp5_i())),
            bulk.getDrive_i(),
            bulk.getMode_i(),
            bulk.getVent24h_i(),
            bulk.getControlValue_i()
        );
        return response;
    }  // protected static WorkPatternRecord getWorkPatternRecord(MnetGroupBulk bulk)

    /**
     * MnetGroupBulk modify bulk Drive
     */
    private static int changeDrive(int drive) {
        // Raw codes 0 and 3 count as stopped and 1, 2, 4 and 5 as running. Any other code, for
        // example 7, is treated as stopped. checkDriveCategory uses the same split.
        switch (drive) {
        case 0:
        case 3:
            return DRIVE_OFF_I;
        case 1:
        case 2:
        case 4:
        case 5:
            return DRIVE_ON_I;
        }
        return DRIVE_OFF_I;
    }  // private static int changeDrive(int drive)

    /**
     * MnetGroupBulk modify bulk Mode
     */
    private static int changeMode(int mode) {
        // Raw codes 1, 3, 9 and 11 map to MODE_COOL_I (1), and 2, 5, 10 and 12 map to MODE_HEAT_I
        // (0). Everything else maps to MODE_NON_I (8); for example raw 4 gives 8 here and true
        // from changeAutoMode.
        switch (mode) {
        case 1:
        case 3:
        case 9:
        case 11:
            return MODE_COOL_I;
        case 2:
        case 5:
        case 10:
        case 12:
            return MODE_HEAT_I;
        }
        return MODE_NON_I;
    }  // private static int changeMode(int mode)

    /**
     * MnetGroupBulk modify bulk Mode
     */
    private static boolean changeAutoMode(int mode) {
        // Raw codes 4, 6, 7, 20, 21 and 22 give true. maskModeAutoSetback folds 6 and 7 into 4,
        // and 21 and 22 into 20.
        switch (mode) {
        case 4:
        case 6:
        case 7:
        case 20:
        case 21:
        case 22:
            return true;
        }
        return false;
    }  // private static boolean changeAutoMode(int mode)

    /**
     * return[0] = SetTemp
     * return[1] = SetTempDecimal
     *
     * MnetGroupBulk modify bulk SetTemp (x10), limited to 0 .. 900
     */
    private static int[] changeSetTemp(int setTemp) {
        // Clamps before the split: 255 gives {25, 5}, -5 gives {0, 0} and 950 gives {90, 0}.
        setTemp = Math.min(900, Math.max(0, setTemp));
        return splitIntDecimal(setTemp);
    }  // private static int[] changeSetTemp(int setTemp)

    /**
     * trouble-shooting
     */
    private static void print(MnetGroupBulk bulk, WorkPatternRecord record) {

        // Writes one line of group state to standard output. Each tenths digit is printed after a
        // dot, so SetTemp 25 with decimal 5 shows as 25.5.
        System.out.print("\n[MM:monGroupInfo Grp=" + bulk.getGroup());
        // The prohibit bits are printed, in hex, only when at least one is set.
        int kst = changeKinshiSt(bulk);
        if (0 != kst) {
            System.out.print(" KinshiSt(bit:TFARFTMD)=" + Integer.toHexString(kst));
        }
        int mdkyk = bulk.getModeStatus_i();
        short inTemp = bulk.getInletTemp_s();
        System.out.print(" Drv=" + record.TagDrive);
        System.out.print(" Md=" + record.TagMode);
        System.out.print(" SetTemp=" + record.SetTemp + '.' + record.SetTempDecimal);
        System.out.print(" SetTemp1=" + record.SetTemp1 + '.' + record.SetTempDecimal1);
        System.out.print(" SetTemp2=" + record.SetTemp2 + '.' + record.SetTempDecimal2);
        System.out.print(" SetTemp3=" + record.SetTemp3 + '.' + record.SetTempDecimal3);
        System.out.print(" SetTemp4=" + record.SetTemp4 + '.' + record.SetTempDecimal4);
        System.out.print(" SetTemp5=" + record.SetTemp5 + '.' + record.SetTempDecimal5);
        // The inlet temperature is in tenths, so 253 prints as 25.3.
        System.out.print(" InTemp=" + inTemp / 10 + "." + inTemp % 10);
        System.out.print(" MdKyoka=" + mdkyk);
        System.out.print(" CntVal=" + record.ControlValue);
        System.out.println("]");
    }  // private static void print(MnetGroupBulk bulk, WorkPatternRecord record)

    /**
     * change from MnetGroupBulk Kinshi category
     */
    private static int changeKinshiSt(MnetGroupBulk bulk) {
        // Packs the prohibit items into bits: index 0 drive, 1 mode, 2 set temperature, 3 filter,
        // 4 check water, 5 air direction, 6 fan speed and 7 timer. 0x8000 is added when the
        // remote-control flag is 1. Only an item value of exactly 1 sets its bit, so a drive
        // prohibit plus a fan-speed prohibit give 0x41.
        int retVal = 0;
        // remoCon
        if (bulk.getRemoCon_i() == 1) {
            retVal |= 0x8000;
        }
        int[] tab = {
            bulk.getDriveItem_i(),
            bulk.getModeItem_i(),
            bulk.getSetTempItem_i(),
            bulk.getFilterItem_i(),
            bulk.getCheckWaterItem_i(),
            bulk.getAirDirItem_i(),
            bulk.getFanSpeedItem_i(),
            bulk.getTimerItem_i()
        };
        for (int i = 0; i < tab.length; i++) {
            if (tab[i] == 1) {
                retVal |= 1<<i;  // kinshi category enable
            }
        }
        return retVal;
    }  // private static int changeKinshiSt(MnetGroupBulk bulk)

    /**
     * previous & group info ==> WorkPatternRecord
     */
    protected static WorkPatternRecord getWorkPatternRecord(
        WorkPatternRecord tbl,
        WorkPatternRecord info
    ) {

        // variable
        WorkPatternRecord rec = null;
        // Builds this cycle's request record. If tbl, the previous request record, is null, it
        // seeds the saved Org and PreAgSb values from info. Otherwise it carries tbl's shift,
        // demand and setback bookkeeping over, writes the same values into info, and ends a
        // running shift when the mode category or temperature was changed. Returns null if
        // anything throws.
        String work = "";

        // requests of the new record are not set
        int tagDrive = TAG_NO_REQ_I;
        // Request fields start empty, so the new record asks for nothing until a later step writes
        // into it; controlValue -1 likewise means no control value.
        int reqTagMode = TAG_NO_REQ_I;
        int tagVent24Md = TAG_NO_REQ_I;
        int controlValue = -1;
        // setTemp50 stays {SET_TEMP_NON, 0}, so the main temperature is never requested from here.
        // modeSetTemp50 receives info's temperature for its current tag mode.
        int[] setTemp50 = {SET_TEMP_NON, 0};
        // setting temperature of the current mode
        int[] modeSetTemp50 = {SET_TEMP_NON, 0};

        try {

            /**
             * [get new attribute]
             *
             */
            int drive = info.getDrive_i();
            // info is the record built from the bulk: Drive, Mode and AutoMd are normalised,
            // tagMode is the raw code, and model, group type and switches come from the bulk.
            int mode = info.getMode_i();
            boolean autoMd = info.getAutoMd();
            int model = info.getModel();
            int tagMode = info.getTagMode();
            boolean setbackModeSW = info.getSetbackModeSW();
            int autoModeSWEx = info.getAutoModeSWEx();
            int groupType = info.getGroupType();
            // Only element 0 is used. For auto with two set temperatures that element is the slot
            // 1 value.
            int[] modeSetTemp = info.getModeSetTemp_times10(
                tagMode,
                groupType,
                autoModeSWEx,
                setbackModeSW,
                model
            );
            // -1 means the mode has no readable set temperature. Otherwise the tenths are split
            // off, so 265 becomes 26 and 5.
            if (modeSetTemp[0] == -1) {
                modeSetTemp50[0] = SET_TEMP_NON;
                modeSetTemp50[1] = 0;
            } else {
                modeSetTemp50[0] = modeSetTemp[0] / 10;
                modeSetTemp50[1] = modeSetTemp[0] % 10;
            }
            // Requests for slots 3 to 5 always stay empty here. Slots 1 and 2 are filled only when
            // a mode category reversal ends a shift.
            int[] setTemp1 = {SET_TEMP_NON, 0};
            int[] setTemp2 = {SET_TEMP_NON, 0};
            int[] setTemp3 = {SET_TEMP_NON, 0};
            int[] setTemp4 = {SET_TEMP_NON, 0};
            int[] setTemp5 = {SET_TEMP_NON, 0};

            /**
             * [check group info]
             *
             */
            // tbl
            if (null == tbl) {
                // No previous record: a record with no requests is returned at once, and nothing
                // is inherited.
                rec = new WorkPatternRecord(
                    info.getMnetGroupBulk(),
                    drive,
                    mode,
                    autoMd,
                    setTemp50,
                    setTemp1,
                    setTemp2,
                    setTemp3,
                    setTemp4,
                    setTemp5,
                    tagDrive,
                    reqTagMode,
                    tagVent24Md,
                    controlValue
                );
                // The current mode temperature becomes the baseline for later shifts. SET_TEMP_NON
                // is stored as it is when the mode has none.
                rec.setOrgSetTemp(modeSetTemp50[0]);
                rec.setOrgSetTempDecimal(modeSetTemp50[1]);
                rec.setOrgTagDrive(info.getTagDrive());
                // Auto sub modes are folded into their base code (6 and 7 to 4; 21 and 22 to 20)
                // before they are saved, so a later restore requests the base mode.
                int org = maskModeAutoSetback(info.getTagMode());
                rec.setOrgTagMode(org);
                rec.setOrgTagVent24Md(info.getTagVent24Md());
                // The setback backups start as copies of info's current tag mode and temperatures.
                rec.setPreAgSbTagMode(org);
                rec.setPreAgSbSetTemp(info.getSetTemp());
                rec.setPreAgSbSetTempDecimal(info.getSetTempDecimal());
                rec.setPreAgSbSetTemp1(info.getSetTemp1());
                rec.setPreAgSbSetTempDecimal1(info.getSetTempDecimal1());
                rec.setPreAgSbSetTemp2(info.getSetTemp2());
                rec.setPreAgSbSetTempDecimal2(info.getSetTempDecimal2());
                return rec;
            }

            // preShift,gaiki,demSetBack,orgTag info from tbl
            int preShiftSetTemp = tbl.getPreShiftSetTemp();
            // The bookkeeping lives only in request records, so it is read from tbl. info's own
            // values are the constructor defaults, because info was freshly built from the bulk.
            int preShiftSetTempDecimal = tbl.getPreShiftSetTempDecimal();
            int preShiftMode = tbl.getPreShiftMode_i();
            int gaikiShift = tbl.getGaikiShift();
            int gaikiShiftDecimal = tbl.getGaikiShiftDecimal();
            int gaikiControlTemp = tbl.getGaikiControlTemp();
            int demSetBack = tbl.getDemSetBack();
            int demSetBackDecimal = tbl.getDemSetBackDecimal();
            boolean gaikiRendoSt = tbl.getGaikiRendoSt();
            boolean demSetBackSt = tbl.getDemSetBackSt();
            int orgSetTemp = tbl.getOrgSetTemp();
            int orgSetTempDecimal = tbl.getOrgSetTempDecimal();

            // preAgSb info from tbl
            int preAgSbTagMode = tbl.getPreAgSbTagMode();
            int preAgSbSetTemp = tbl.getPreAgSbSetTemp();
            int preAgSbSetTempDecimal = tbl.getPreAgSbSetTempDecimal();
            int preAgSbSetTemp1 = tbl.getPreAgSbSetTemp1();
            int preAgSbSetTempDecimal1 = tbl.getPreAgSbSetTempDecimal1();
            int preAgSbSetTemp2 = tbl.getPreAgSbSetTemp2();
            int preAgSbSetTempDecimal2 = tbl.getPreAgSbSetTempDecimal2();

            // agSetback info from tbl
            int agSetbackSt = tbl.getAgSetbackSt();
            int agSetbackSetTemp = tbl.getAgSetbackSetTemp();
            int agSetbackSetTempDecimal = tbl.getAgSetbackSetTempDecimal();

            // info set preShift,gaiki,demSetBack,orgTag
            info.setPreShiftSetTemp(preShiftSetTemp);
            // info is changed in place, so any later step that reads shift fields from info sees
            // the previous cycle's state rather than the constructor defaults.
            info.setPreShiftSetTempDecimal(preShiftSetTempDecimal);
            info.setPreShiftMode_i(preShiftMode);
            info.setGaikiShift(gaikiShift);
            info.setGaikiShiftDecimal(gaikiShiftDecimal);
            info.setGaikiControlTemp(gaikiControlTemp);
            info.setControlContents(tbl.getControlContents());
            info.setDemSetBack(demSetBack);
            info.setDemSetBackDecimal(demSetBackDecimal);
            info.setGaikiRendoSt(gaikiRendoSt);
            info.setDemSetBackSt(demSetBackSt);
            info.setOrgTagDrive(tbl.getOrgTagDrive());
            info.setOrgTagMode(tbl.getOrgTagMode());
            info.setOrgSetTemp(orgSetTemp);
            info.setOrgSetTempDecimal(orgSetTempDecimal);
            info.setOrgTagVent24Md(tbl.getOrgTagVent24Md());

            // info set preAgSb,agSetback
            info.setPreAgSbTagMode(preAgSbTagMode);
            info.setPreAgSbSetTemp(preAgSbSetTemp);
            info.setPreAgSbSetTempDecimal(preAgSbSetTempDecimal);
            info.setPreAgSbSetTemp1(preAgSbSetTemp1);
            info.setPreAgSbSetTempDecimal1(preAgSbSetTempDecimal1);
            info.setPreAgSbSetTemp2(preAgSbSetTemp2);
            info.setPreAgSbSetTempDecimal2(preAgSbSetTempDecimal2);
            info.setAgSetbackSt(agSetbackSt);
            info.setAgSetbackSetTemp(agSetbackSetTemp);
            info.setAgSetbackSetTempDecimal(agSetbackSetTempDecimal);

            /**
             * [check if mode categories REVERSE]
             *
             */
            boolean ifDemSetBackClear = false;
            // A running shift ends in two cases. The first is that the mode moved from the shift's
            // heat index to cool or back, or became automatic. The second is that the current mode
            // temperature no longer equals the temperature the shift wrote, which means it was
            // changed. Example: PreShiftSetTemp 28.0 with a current mode temperature of 26.0 ends
            // the shift.
            if (gaikiRendoSt || demSetBackSt) {
                // FAN: take the setting temperature of the mode before the shift
                if (tagMode == 0) {
                    // Raw mode 0 has no slot of its own, so the temperature compared is the one
                    // for the mode the shift started in. That mode is found by turning
                    // PreShiftMode's name back into a raw code.
                    int[] preShiftModeSetTemp = info.getModeSetTemp_times10(
                            ModetoInteger(tbl.getPreShiftMode()),
                            groupType,
                            autoModeSWEx,
                            setbackModeSW,
                            model
                        );
                    modeSetTemp50[0] = preShiftModeSetTemp[0] / 10;
                    modeSetTemp50[1] = preShiftModeSetTemp[0] % 10;
                }
                // preShiftMode and mode are both MODE_ALL indexes (0 heat, 1 cool), so 0 followed
                // by 1, or 1 followed by 0, is a category reversal.
                if ((0 == preShiftMode && 1 == mode) || (1 == preShiftMode && 0 == mode) || autoMd) {
                    // SetTemp category SetTemp,AUTO{HEAT,COOL}
                    ifDemSetBackClear = true;
                    // On a twin group (type 1, not model 98), OrgSetTemp is requested back into
                    // the slot the shift moved: slot 1 after a cooling shift, slot 2 after a
                    // heating shift. Auto modes 4, 6 and 7 with autoModeSWEx 2 are left out.
                    if (1 == groupType
                            && model != 98
                            && ((4 != tagMode && 6 != tagMode && 7 != tagMode) || 2 != autoModeSWEx)) {
                        if (1 == preShiftMode) {
                            setTemp1[0] = orgSetTemp;
                            setTemp1[1] = orgSetTempDecimal;
                        } else if (0 == preShiftMode) {
                            setTemp2[0] = orgSetTemp;
                            setTemp2[1] = orgSetTempDecimal;
                        }
                    }

                    work += "(Mode category reverse Or change into AUTO)" + MODE_ALL[preShiftMode] + " -> " + info.getMode();
                } else if (preShiftSetTemp != modeSetTemp50[0] || preShiftSetTempDecimal != modeSetTemp50[1]) {
                    // SetTemp category Involution (not AUTO)
                    ifDemSetBackClear = true;

                    work += "(SetTemp change)" + preShiftSetTemp + "." + preShiftSetTempDecimal + " -> " + modeSetTemp50[0] + "." + modeSetTemp50[1] + ", ";
                }
            }

            // gaiki,demSetBack clear
            if (ifDemSetBackClear) {
                // The outside-temperature and demand shift values are dropped, and the current
                // mode temperature becomes the new baseline.
                preShiftSetTemp = SET_TEMP_NON;
                preShiftSetTempDecimal = 0;
                preShiftMode = MODE_NON_I;
                gaikiShift = 0;
                gaikiShiftDecimal = 0;
                demSetBack = 0;
                demSetBackDecimal = 0;
                gaikiRendoSt = false;
                demSetBackSt = false;
                orgSetTemp = modeSetTemp50[0];
                orgSetTempDecimal = modeSetTemp50[1];
            }

            // set rec
            rec = new WorkPatternRecord(
                info.getMnetGroupBulk(),
                drive,
                mode,
                autoMd,
                setTemp50,
                setTemp1,
                setTemp2,
                setTemp3,
                setTemp4,
                setTemp5,
                tagDrive,
                reqTagMode,
                tagVent24Md,
                controlValue
            );
            // attribute from old group info
            rec.setPreShiftSetTemp(preShiftSetTemp);
            // The carried or cleared values go through range-checked setters; a value a setter
            // rejects leaves the constructor default in place.
            rec.setPreShiftSetTempDecimal(preShiftSetTempDecimal);
            rec.setPreShiftMode_i(preShiftMode);
            rec.setGaikiShift(gaikiShift);
            rec.setGaikiShiftDecimal(gaikiShiftDecimal);
            rec.setGaikiControlTemp(gaikiControlTemp);
            rec.setControlContents(tbl.getControlContents());
            rec.setDemSetBack(demSetBack);
            rec.setDemSetBackDecimal(demSetBackDecimal);
            rec.setGaikiRendoSt(gaikiRendoSt);
            rec.setDemSetBackSt(demSetBackSt);
            // org
            rec.setOrgTagDrive(tbl.getOrgTagDrive());
            // Org tags are always taken from tbl unchanged; of the Org values, only OrgSetTemp can
            // be reset above.
            rec.setOrgTagMode(tbl.getOrgTagMode());
            rec.setOrgSetTemp(orgSetTemp);
            rec.setOrgSetTempDecimal(orgSetTempDecimal);
            rec.setOrgTagVent24Md(tbl.getOrgTagVent24Md());

            // rec set preAgSb
            rec.setPreAgSbTagMode(preAgSbTagMode);
            // Setback backups and setback state pass through unchanged; only setbackGroupInfo
            // changes them.
            rec.setPreAgSbSetTemp(preAgSbSetTemp);
            rec.setPreAgSbSetTempDecimal(preAgSbSetTempDecimal);
            rec.setPreAgSbSetTemp1(preAgSbSetTemp1);
            rec.setPreAgSbSetTempDecimal1(preAgSbSetTempDecimal1);
            rec.setPreAgSbSetTemp2(preAgSbSetTemp2);
            rec.setPreAgSbSetTempDecimal2(preAgSbSetTempDecimal2);

            // rec set agSetback
            rec.setAgSetbackSt(agSetbackSt);
            rec.setAgSetbackSetTemp(agSetbackSetTemp);
            rec.setAgSetbackSetTempDecimal(agSetbackSetTempDecimal);
        } catch (Exception e) {
            // Any exception, such as a null info, prints one line and gives a null result.
            System.out.println("!!! [MM:compareGroupInfo : Exception] !!!");
            rec = null;
        }
        return rec;

    }  // protected static WorkPatternRecord getWorkPatternRecord(WorkPatternRecord tbl, WorkPatternRecord info)

    /**
     * getter
     */
    protected MnetGroupBulk getMnetGroupBulk() {
        return Bulk;
    }  // protected MnetGroupBulk getMnetGroupBulk()

    private int getDrive_i() {
        return Drive;
    }  // private int getDrive_i()

    /**
     * Name for the Mode index, or the empty name when the index is out of range.
     */
    private String getMode() {
        if (0 <= Mode && Mode < MODE_ALL.length) {
            return MODE_ALL[Mode];
        } else {
            return MODE_NON;
        }
    }  // private String getMode()

    private int getMode_i() {
        return Mode;
    }  // private int getMode_i()

    private boolean getAutoMd() {
        return AutoMd;
    }  // private boolean getAutoMd()

    /**
     * temperature and decimal ==> temperature x10, null when not set
     */
    private static Integer changeSetTemp_times10(int temp, int decimal) {
        // 127 (SET_TEMP_NON) gives null. The tenths digit follows the sign of the whole part: (25,
        // 5) gives 255 and (-1, 5) gives -15. A whole part of 0 counts as positive, so (0, 5)
        // gives 5.
        if (SET_TEMP_NON == temp) {
            return null;
        } else {
            int temp10 = 0;
            if (0 <= temp * 10) {
                temp10 = temp * 10 + decimal;
            } else {
                temp10 = temp * 10 - decimal;
            }
            return new Integer(temp10);
        }
    }  // private static Integer changeSetTemp_times10(int temp, int decimal)

    /**
     * Null unless scheduleGroupInfo stored a schedule value for model 60, 62, 66 or 70.
     */
    protected Integer getSetTemp10() {
        return SetTemp10;
    }

    private int getSetTemp() {
        return SetTemp;
    }  // private int getSetTemp()

    private int getSetTempDecimal() {
        return SetTempDecimal;
    }  // private int getSetTempDecimal()

    protected Integer getSetTemp_times10() {
        // Main set temperature in tenths, or null when SetTemp holds SET_TEMP_NON.
        return changeSetTemp_times10(SetTemp, SetTempDecimal);
    }  // protected Integer getSetTemp_times10()

    private int getSetTemp1() {
        return SetTemp1;
    }  // private int getSetTemp1()

    private int getSetTempDecimal1() {
        return SetTempDecimal1;
    }  // private int getSetTempDecimal1()

    protected Integer getSetTemp1_times10() {
        return changeSetTemp_times10(SetTemp1, SetTempDecimal1);
    }  // protected Integer getSetTemp1_times10()

    private int getSetTemp2() {
        return SetTemp2;
    }  // private int getSetTemp2()

    private int getSetTempDecimal2() {
        return SetTempDecimal2;
    }  // private int getSetTempDecimal2()

    protected Integer getSetTemp2_times10() {
        return changeSetTemp_times10(SetTemp2, SetTempDecimal2);
    }  // protected Integer getSetTemp2_times10()

    protected Integer getSetTemp3_times10() {
        return changeSetTemp_times10(SetTemp3, SetTempDecimal3);
    }  // protected Integer getSetTemp3_times10()

    protected Integer getSetTemp4_times10() {
        return changeSetTemp_times10(SetTemp4, SetTempDecimal4);
    }  // protected Integer getSetTemp4_times10()

    protected Integer getSetTemp5_times10() {
        return changeSetTemp_times10(SetTemp5, SetTempDecimal5);
    }  // protected Integer getSetTemp5_times10()

    private int getPreShiftSetTemp() {
        return PreShiftSetTemp;
    }  // private int getPreShiftSetTemp()

    private int getPreShiftSetTempDecimal() {
        return PreShiftSetTempDecimal;
    }  // private int getPreShiftSetTempDecimal()

    /**
     * Returns a name rather than an index, so callers can turn it back into a raw mode code with
     * ModetoInteger.
     */
    private String getPreShiftMode() {
        if (0 <= PreShiftMode && PreShiftMode < MODE_ALL.length) {
            return MODE_ALL[PreShiftMode];
        } else {
            return MODE_NON;
        }
    }  // private String getPreShiftMode()

    private int getPreShiftMode_i() {
        return PreShiftMode;
    }  // private int getPreShiftMode_i()

    private int getGaikiShift() {
        return GaikiShift;
    }  // private int getGaikiShift()

    private int getGaikiShiftDecimal() {
        return GaikiShiftDecimal;
    }  // private int getGaikiShiftDecimal()

    private int getGaikiControlTemp() {
        return GaikiControlTemp;
    }  // private int getGaikiControlTemp()

    protected Integer getDriveItem() {
        return DriveItem;
    }  // protected Integer getDriveItem()

    protected Integer getModeItem() {
        return ModeItem;
    }  // protected Integer getModeItem()

    protected Integer getSetTempItem() {
        return SetTempItem;
    }  // protected Integer getSetTempItem()

    protected Integer getRemoCon() {
        return RemoCon;
    }  // protected Integer getRemoCon()

    protected Integer getAirDirection() {
        return AirDirection;
    }  // protected Integer getAirDirection()

    protected Integer getFanSpeed() {
        return FanSpeed;
    }  // protected Integer getFanSpeed()

    /**
     * Inlet temperature in tenths from the bulk. setbackGroupInfo compares it with setback
     * temperatures times ten.
     */
    private int getInletTemp() {
        return Bulk.getInletTemp_s();
    }  // private int getInletTemp()

    private int getModel() {
        return Bulk.getModel_i();
    }  // private int getModel()

    private int getSubModel() {
        return Bulk.getSubModel_i();
    }  // private int getSubModel()

    protected int getControlContents() {
        return ControlContents;
    }  // protected int getControlContents()

    private int getDemSetBack() {
        return DemSetBack;
    }  // private int getDemSetBack()

    private int getDemSetBackDecimal() {
        return DemSetBackDecimal;
    }  // private int getDemSetBackDecimal()

    protected boolean getGaikiRendoSt() {
        return GaikiRendoSt;
    }  // protected boolean getGaikiRendoSt()

    protected boolean getDemSetBackSt() {
        return DemSetBackSt;
    }  // protected boolean getDemSetBackSt()

    protected int getOrgTagDrive() {
        return OrgTagDrive;
    }  // protected int getOrgTagDrive()

    protected int getOrgTagMode() {
        return OrgTagMode;
    }  // protected int getOrgTagMode()

    protected int getOrgSetTemp() {
        return OrgSetTemp;
    }  // protected int getOrgSetTemp()

    protected int getOrgSetTempDecimal() {
        return OrgSetTempDecimal;
    }  // protected int getOrgSetTempDecimal()

    protected int getOrgTagVent24Md() {
        return OrgTagVent24Md;
    }  // protected int getOrgTagVent24Md()

    protected int getTagDrive() {
        return TagDrive;
    }  // protected int getTagDrive()

    protected int getTagMode() {
        return TagMode;
    }  // protected int getTagMode()

    protected Integer getVentMode() {
        return VentMode;
    }  // protected Integer getVentMode()

    protected Integer getHumid() {
        return Humid;
    }  // protected Integer getHumid()

    protected int getTagVent24Md() {
        return TagVent24Md;
    }  // protected int getTagVent24Md()

    private int getNightPurge() {
        return Bulk.getNightPurge_i();
    }  // private int getNightPurge()

    protected int getControlValue() {
        return ControlValue;
    }  // protected int getControlValue()

    private int getPreAgSbTagMode() {
        return PreAgSbTagMode;
    }  // private int getPreAgSbTagMode()

    private int getPreAgSbSetTemp() {
        return PreAgSbSetTemp;
    }  // private int getPreAgSbSetTemp()

    private int getPreAgSbSetTempDecimal() {
        return PreAgSbSetTempDecimal;
    }  // private int getPreAgSbSetTempDecimal()

    private int getPreAgSbSetTemp1() {
        return PreAgSbSetTemp1;
    }  // private int getPreAgSbSetTemp1()

    private int getPreAgSbSetTempDecimal1() {
        return PreAgSbSetTempDecimal1;
    }  // private int getPreAgSbSetTempDecimal1()

    private int getPreAgSbSetTemp2() {
        return PreAgSbSetTemp2;
    }  // private int getPreAgSbSetTemp2()

    private int getPreAgSbSetTempDecimal2() {
        return PreAgSbSetTempDecimal2;
    }  // private int getPreAgSbSetTempDecimal2()

    protected int getAgSetbackSt() {
        return AgSetbackSt;
    }  // protected int getAgSetbackSt()

    private int getAgSetbackSetTemp() {
        return AgSetbackSetTemp;
    }  // private int getAgSetbackSetTemp()

    private int getAgSetbackSetTempDecimal() {
        return AgSetbackSetTempDecimal;
    }  // private int getAgSetbackSetTempDecimal()

    /**
     * The TempRange getters return the bulk's range limits after SetTempXICTb conversion.
     * demandGroupInfo uses limits 1 for cooling and limits 3 for heating. outTempConGroupInfo caps
     * a cooling shift at High1 and floors a heating shift at Low3, all in tenths.
     */
    private int getTempRange1Low1() {
        return SetTempXICTb.changeTempRange1Low1_i(Bulk.getTempRange1Low1_i());
    }  // private int getTempRange1Low1()

    private int getTempRange1High1() {
        return SetTempXICTb.changeTempRange1High1_i(Bulk.getTempRange1High1_i());
    }  // private int getTempRange1High1()

    private int getTempRange1Low3() {
        return SetTempXICTb.changeTempRange1Low3_i(Bulk.getTempRange1Low3_i());
    }  // private int getTempRange1Low3()

    private int getTempRange1High3() {
        return SetTempXICTb.changeTempRange1High3_i(Bulk.getTempRange1High3_i());
    }  // private int getTempRange1High3()

    /**
     * Only 1 counts as on; 0 and any unexpected value give false. The vent and night purge switch
     * getters below follow the same rule.
     */
    private boolean getSetbackModeSW() {
        switch (Bulk.getSetbackModeSW_i()) {
        case 0:
            return false;
        case 1:
            return true;
        }
        return false;
    }  // private boolean getSetbackModeSW()

    /**
     * Values 0 to 2 pass through and anything else reads as 0. In getModeSetTemp_times10, 2
     * selects the two auto slots and 1 selects slot 3.
     */
    private int getAutoModeSWEx() {
        int exI = Bulk.getAutoModeSWEx_i();
        switch (exI) {
        case 0:
        case 1:
        case 2:
            return exI;
        }
        return 0;
    }  // private int getAutoModeSWEx()

    /**
     * The group type is masked by WorkUtil. The code below treats 0 as a single set temperature
     * group and 1 as a twin group.
     */
    private int getGroupType() {
        return WorkUtil.maskGroupType(Bulk.getGroupType_i());
    }  // private int getGroupType()

    private boolean getVent24hSW() {
        switch (Bulk.getVent24hSW_i()) {
        case 0:
            return false;
        case 1:
            return true;
        }
        return false;
    }  // private boolean getVent24hSW()

    private boolean getVent24hMode() {
        switch (Bulk.getVent24hMode_i()) {
        case 0:
            return false;
        case 1:
            return true;
        }
        return false;
    }  // private boolean getVent24hMode()

    private boolean getNightPurgeSW() {
        switch (Bulk.getNightPurgeSW_i()) {
        case 0:
            return false;
        case 1:
            return true;
        }
        return false;
    }  // private boolean getNightPurgeSW()

    private boolean getNightPurgeMode() {
        switch (Bulk.getNightPurgeMode_i()) {
        case 0:
            return false;
        case 1:
            return true;
        }
        return false;
    }  // private boolean getNightPurgeMode()

    /**
     * setter
     */
    private boolean setDrive_i(int drive) {
        boolean rc = false;

        // Accepts 0 to 4; any other value is ignored and false is returned.
        if (0 <= drive && drive < DRIVE_ALL.length) {
            Drive = drive;
            rc = true;
        }

        return rc;
    }  // private boolean setDrive_i(int drive)

    private boolean setMode_i(int mode) {
        // Accepts 0 to 14, the MODE_ALL positions; any other value keeps the current mode.
        boolean rc = false;

        if (0 <= mode && mode < MODE_ALL.length) {
            Mode = mode;
            rc = true;
        }

        return rc;
    }  // private boolean setMode_i(int mode)

    private boolean setPreShiftMode_i(int preShiftMode) {
        // Same range as setMode_i; an out-of-range value keeps the previous shift mode.
        boolean rc = false;

        if (0 <= preShiftMode && preShiftMode < MODE_ALL.length) {
            PreShiftMode = preShiftMode;
            rc = true;
        }
        return rc;
    }  // private boolean setPreShiftMode_i(int preShiftMode)

    private boolean setGaikiShift(int gaikiShift) {
        boolean rc = false;

        // 127 clears the shift and its tenths. 0 to 126 are stored without touching the tenths,
        // and negatives are rejected.
        if (gaikiShift == SET_TEMP_NON) {
            GaikiShift = gaikiShift;
            GaikiShiftDecimal = 0;
            rc = true;
        } else if (gaikiShift <= SET_TEMP_NON - 1 && gaikiShift >= SET_TEMP_MIN) {
            GaikiShift = gaikiShift;
            rc = true;
        }

        return rc;
    }  // private boolean setGaikiShift(int gaikiShift)

    private boolean setGaikiShiftDecimal(int gaikiShiftDecimal) {
        boolean rc = false;

        // Tenths must be 0 to 9; every Decimal setter below uses the same range.
        if (gaikiShiftDecimal >= 0 && gaikiShiftDecimal <= 9) {
            GaikiShiftDecimal = gaikiShiftDecimal;
            rc = true;
        }

        return rc;
    }  // private boolean setGaikiShiftDecimal(int gaikiShiftDecimal)

    private boolean setGaikiControlTemp(int gaikiControlTemp) {
        boolean rc = false;

        // Accepts 0 to 4, the highest level the outside-temperature step computes.
        if (gaikiControlTemp <= 4 && gaikiControlTemp >= 0) {
            GaikiControlTemp = gaikiControlTemp;
            rc = true;
        }

        return rc;
    }  // private boolean setGaikiControlTemp(int gaikiControlTemp)

    private boolean setAutoMd(boolean autoMd) {
        boolean rc = true;

        AutoMd = autoMd;

        return rc;
    }  // private boolean setAutoMd(boolean autoMd)

    private void setSetTemp10(Integer setTemp10) {
        SetTemp10 = setTemp10;
    }  // private void setSetTemp10(Integer setTemp10)

    private boolean setSetTemp(int setTemp) {
        boolean rc = false;

        // 127 clears the value and zeroes the tenths; -128 to 126 are stored. Every paired call
        // here sets the whole part first and the tenths second, so the tenths passed in always
        // win.
        if (setTemp == SET_TEMP_NON) {
            SetTemp = setTemp;
            SetTempDecimal = 0;
            rc = true;
        } else if (setTemp <= SET_TEMP_NON - 1 && setTemp >= -128) {
            SetTemp = setTemp;
            rc = true;
        }

        return rc;
    }  // private boolean setSetTemp(int setTemp)

    private boolean setSetTempDecimal(int setTempDecimal) {
        boolean rc = false;

        if (setTempDecimal >= 0 && setTempDecimal <= 9) {
            SetTempDecimal = setTempDecimal;
            rc = true;
        }

        return rc;
    }  // private boolean setSetTempDecimal(int setTempDecimal)

    /**
     * Same rule as setSetTemp, for slot 1.
     */
    private boolean setSetTemp1(int setTemp) {
        boolean rc = false;

        if (setTemp == SET_TEMP_NON) {
            SetTemp1 = setTemp;
            SetTempDecimal1 = 0;
            rc = true;
        } else if (setTemp <= SET_TEMP_NON - 1 && setTemp >= -128) {
            SetTemp1 = setTemp;
            rc = true;
        }

        return rc;
    }  // private boolean setSetTemp1(int setTemp)

    private boolean setSetTempDecimal1(int setTempDecimal) {
        boolean rc = false;

        if (setTempDecimal >= 0 && setTempDecimal <= 9) {
            SetTempDecimal1 = setTempDecimal;
            rc = true;
        }

        return rc;
    }  // private boolean setSetTempDecimal1(int setTempDecimal)

    /**
     * Same rule as setSetTemp, for slot 2.
     */
    private boolean setSetTemp2(int setTemp) {
        boolean rc = false;

        if (setTemp == SET_TEMP_NON) {
            SetTemp2 = setTemp;
            SetTempDecimal2 = 0;
            rc = true;
        } else if (setTemp <= SET_TEMP_NON - 1 && setTemp >= -128) {
            SetTemp2 = setTemp;
            rc = true;
        }

        return rc;
    }  // private boolean setSetTemp2(int setTemp)

    private boolean setSetTempDecimal2(int setTempDecimal) {
        boolean rc = false;

        if (setTempDecimal >= 0 && setTempDecimal <= 9) {
            SetTempDecimal2 = setTempDecimal;
            rc = true;
        }

        return rc;
    }  // private boolean setSetTempDecimal2(int setTempDecimal)

    /**
     * Same rule as setSetTemp, for slot 3.
     */
    private boolean setSetTemp3(int setTemp) {
        boolean rc = false;

        if (setTemp == SET_TEMP_NON) {
            SetTemp3 = setTemp;
            SetTempDecimal3 = 0;
            rc = true;
        } else if (setTemp <= SET_TEMP_NON - 1 && setTemp >= -128) {
            SetTemp3 = setTemp;
            rc = true;
        }

        return rc;
    }  // private boolean setSetTemp3(int setTemp)

    private boolean setSetTempDecimal3(int setTempDecimal) {
        boolean rc = false;

        if (setTempDecimal >= 0 && setTempDecimal <= 9) {
            SetTempDecimal3 = setTempDecimal;
            rc = true;
        }

        return rc;
    }  // private boolean setSetTempDecimal3(int setTempDecimal)

    /**
     * Same rule as setSetTemp, for slot 4.
     */
    private boolean setSetTemp4(int setTemp) {
        boolean rc = false;

        if (setTemp == SET_TEMP_NON) {
            SetTemp4 = setTemp;
            SetTempDecimal4 = 0;
            rc = true;
        } else if (setTemp <= SET_TEMP_NON - 1 && setTemp >= -128) {
            SetTemp4 = setTemp;
            rc = true;
        }

        return rc;
    }  // private boolean setSetTemp4(int setTemp)

    private boolean setSetTempDecimal4(int setTempDecimal) {
        boolean rc = false;

        if (setTempDecimal >= 0 && setTempDecimal <= 9) {
            SetTempDecimal4 = setTempDecimal;
            rc = true;
        }

        return rc;
    }  // private boolean setSetTempDecimal4(int setTempDecimal)

    /**
     * Same rule as setSetTemp, for slot 5.
     */
    private boolean setSetTemp5(int setTemp) {
        boolean rc = false;

        if (setTemp == SET_TEMP_NON) {
            SetTemp5 = setTemp;
            SetTempDecimal5 = 0;
            rc = true;
        } else if (setTemp <= SET_TEMP_NON - 1 && setTemp >= -128) {
            SetTemp5 = setTemp;
            rc = true;
        }

        return rc;
    }  // private boolean setSetTemp5(int setTemp)

    private boolean setSetTempDecimal5(int setTempDecimal) {
        boolean rc = false;

        if (setTempDecimal >= 0 && setTempDecimal <= 9) {
            SetTempDecimal5 = setTempDecimal;
            rc = true;
        }

        return rc;
    }  // private boolean setSetTempDecimal5(int setTempDecimal)

    /**
     * Same rule as setSetTemp; 127 marks that no shift is active.
     */
    private boolean setPreShiftSetTemp(int setTemp) {
        boolean rc = false;

        if (setTemp == SET_TEMP_NON) {
            PreShiftSetTemp = setTemp;
            PreShiftSetTempDecimal = 0;
            rc = true;
        } else if (setTemp <= SET_TEMP_NON - 1 && setTemp >= -128) {
            PreShiftSetTemp = setTemp;
            rc = true;
        }

        return rc;
    }  // private boolean setPreShiftSetTemp(int setTemp)

    private boolean setPreShiftSetTempDecimal(int setTempDecimal) {
        boolean rc = false;

        if (setTempDecimal >= 0 && setTempDecimal <= 9) {
            PreShiftSetTempDecimal = setTempDecimal;
            rc = true;
        }

        return rc;
    }  // private boolean setPreShiftSetTempDecimal(int setTempDecimal)

    /**
     * A null record, or one that gives none of the three items, changes nothing. Items that are
     * given replace the stored ones, and the others keep their earlier value. RemoCon is then
     * recomputed from the merged set, so it reflects all three items.
     */
    private void setItem(boolean changeOnly, PatternRecord record) {
        if (null == record) {
            return;
        }

        Integer driveItem = WorkScheduleX.changeDriveItem(record);
        Integer modeItem = WorkScheduleX.changeModeItem(record);
        Integer setTempItem = WorkScheduleX.changeSetTempItem(record);
        if (null == driveItem
            && null == modeItem
            && null == setTempItem
        ) {
            return;
        }

        if (null != driveItem) {
            DriveItem = driveItem;
        }
        if (null != modeItem) {
            ModeItem = modeItem;
        }
        if (null != setTempItem) {
            SetTempItem = setTempItem;
        }
        RemoCon = changeRemoCon(Bulk, changeOnly, DriveItem, ModeItem, SetTempItem);
    }  // private void setItem(boolean changeOnly, PatternRecord record)

    private static Integer changeRemoCon(MnetGroupBulk bulk, boolean changeOnly,
        Integer driveItem, Integer modeItem, Integer setTempItem) {
        // With changeOnly the lock flag is always 0. Otherwise WorkUtil.changeItem merges each of
        // the drive, mode and set temperature items with the bulk's current value. The other items
        // come straight from the bulk, and WorkUtil.checkRemoCon decides between 1 and 0.
        if (changeOnly) {
            return new Integer(0);
        } else {
            // check remocon lock
            if (WorkUtil.checkRemoCon(
                WorkUtil.changeItem(bulk.getDriveItem_i(), driveItem),
                WorkUtil.changeItem(bulk.getModeItem_i(), modeItem),
                WorkUtil.changeItem(bulk.getSetTempItem_i(), setTempItem),
                bulk.getFilterItem_i(),
                bulk.getCheckWaterItem_i(),
                bulk.getAirDirItem_i(),
                bulk.getFanSpeedItem_i(),
                bulk.getTimerItem_i(),
                bulk.getProhibitSW_i()
            )) {
                return new Integer(1);
            } else {
                return new Integer(0);
            }
        }
    }  // private static Integer changeRemoCon(MnetGroupBulk bulk, boolean changeOnly, ...)

    /**
     * A null conversion result keeps the earlier air direction. Fan speed, vent mode and humidity
     * below follow the same rule.
     */
    private void setAirDirection(PatternRecord record) {
        Integer airDirection = WorkScheduleX.changeAirDirection(record);
        if (null != airDirection) {
            AirDirection = airDirection;
        }
    }  // private void setAirDirection(PatternRecord record)

    private void setFanSpeed(PatternRecord record) {
        Integer fanSpeed = WorkScheduleX.changeFanSpeed(record);
        if (null != fanSpeed) {
            FanSpeed = fanSpeed;
        }
    }  // private void setFanSpeed(PatternRecord record)

    /**
     * Sets a fixed fan speed; scheduleGroupInfo calls it with 3 when its mode argument is 2.
     */
    private void setFanSpeed(int fanSpeed) {
        FanSpeed = new Integer(fanSpeed);
    }  // private void setFanSpeed(int fanSpeed)

    private boolean setControlContents(int controlContents) {
        boolean rc = true;

        ControlContents = controlContents;

        return rc;
    }  // private boolean setControlContents(int controlContents)

    private boolean setDemSetBack(int demSetBack) {
        boolean rc = false;

        // 127 clears the value and zeroes the tenths; 0 to 126 are stored, and negatives are
        // rejected.
        if (demSetBack == SET_TEMP_NON) {
            DemSetBack = demSetBack;
            DemSetBackDecimal = 0;
            rc = true;
        } else if (demSetBack <= SET_TEMP_NON - 1 && demSetBack >= 0) {
            DemSetBack = demSetBack;
            rc = true;
        }

        return rc;
    }  // private boolean setDemSetBack(int demSetBack)

    private boolean setDemSetBackDecimal(int demSetBackDecimal) {
        boolean rc = false;

        if (demSetBackDecimal >= 0 && demSetBackDecimal <= 9) {
            DemSetBackDecimal = demSetBackDecimal;
            rc = true;
        }

        return rc;
    }  // private boolean setDemSetBackDecimal(int demSetBackDecimal)

    private boolean setGaikiRendoSt(boolean gaikiRendoSt) {
        boolean rc = true;

        GaikiRendoSt = gaikiRendoSt;

        return rc;
    }  // private boolean setGaikiRendoSt(boolean gaikiRendoSt)

    private boolean setDemSetBackSt(boolean demSetBackSt) {
        boolean rc = true;

        DemSetBackSt = demSetBackSt;

        return rc;
    }  // private boolean setDemSetBackSt(boolean demSetBackSt)

    /**
     * Stores any value, including TAG_NO_REQ_I; the other tag setters below do the same.
     */
    private boolean setOrgTagDrive(int tagDrive) {
        boolean rc = true;

        OrgTagDrive = tagDrive;

        return rc;
    }  // private boolean setOrgTagDrive(int tagDrive)

    private boolean setOrgTagMode(int tagMode) {
        boolean rc = true;

        OrgTagMode = tagMode;

        return rc;
    }  // private boolean setOrgTagMode(int tagMode)

    /**
     * Same rule as setSetTemp, for the baseline.
     */
    private boolean setOrgSetTemp(int orgSetTemp) {
        boolean rc = false;

        if (orgSetTemp == SET_TEMP_NON) {
            OrgSetTemp = orgSetTemp;
            OrgSetTempDecimal = 0;
            rc = true;
        } else if (orgSetTemp <= SET_TEMP_NON - 1 && orgSetTemp >= -128) {
            OrgSetTemp = orgSetTemp;
            rc = true;
        }

        return rc;
    }  // private boolean setOrgSetTemp(int orgSetTemp)

    private boolean setOrgSetTempDecimal(int orgSetTempDecimal) {
        boolean rc = false;

        if (orgSetTempDecimal >= 0 && orgSetTempDecimal <= 9) {
            OrgSetTempDecimal = orgSetTempDecimal;
            rc = true;
        }

        return rc;
    }  // private boolean setOrgSetTempDecimal(int orgSetTempDecimal)

    private boolean setOrgTagVent24Md(int orgTagVent24Md) {
        boolean rc = true;

        OrgTagVent24Md = orgTagVent24Md;

        return rc;
    }  // private boolean setOrgTagVent24Md(int orgTagVent24Md)

    private boolean setControlValue(int controlValue) {
        boolean rc = true;

        ControlValue = controlValue;

        return rc;
    }  // private boolean setControlValue(int controlValue)

    private boolean setTagDrive(int tagDrive) {
        boolean rc = true;

        TagDrive = tagDrive;

        return rc;
    }  // private boolean setTagDrive(int tagDrive)

    private boolean setTagMode(int tagMode) {
        boolean rc = true;

        TagMode = tagMode;

        return rc;
    }  // private boolean setTagMode(int tagMode)

    private void setVentMode(PatternRecord record) {
        Integer ventMode = WorkScheduleX.changeVentMode(record);
        if (null != ventMode) {
            VentMode = ventMode;
        }
    }  // private void setVentMode(PatternRecord record)

    private void setHumid(PatternRecord record) {
        Integer humid = WorkScheduleX.changeHumid(record);
        if (null != humid) {
            Humid = humid;
        }
    }  // private void setHumid(PatternRecord record)

    private boolean setTagVent24Md(int tagVent24Md) {
        boolean rc = true;

        TagVent24Md = tagVent24Md;

        return rc;
    }  // private boolean setTagVent24Md(int tagVent24Md)

    private boolean setPreAgSbTagMode(int agSbTagMode) {
        boolean rc = true;

        PreAgSbTagMode = agSbTagMode;

        return rc;
    }  // private boolean setPreAgSbTagMode(int agSbTagMode)

    /**
     * Same rule as setSetTemp, for the setback backup; the two slot backups below follow it too.
     */
    private boolean setPreAgSbSetTemp(int agSbSetTemp) {
        boolean rc = false;

        if (agSbSetTemp == SET_TEMP_NON) {
            PreAgSbSetTemp = agSbSetTemp;
            PreAgSbSetTempDecimal = 0;
            rc = true;
        } else if (agSbSetTemp <= SET_TEMP_NON - 1 && agSbSetTemp >= -128) {
            PreAgSbSetTemp = agSbSetTemp;
            rc = true;
        }

        return rc;
    }  // private boolean setPreAgSbSetTemp(int agSbSetTemp)

    private boolean setPreAgSbSetTempDecimal(int agSbSetTempDecimal) {
        boolean rc = false;

        if (agSbSetTempDecimal >= 0 && agSbSetTempDecimal <= 9) {
            PreAgSbSetTempDecimal = agSbSetTempDecimal;
            rc = true;
        }

        return rc;
    }  // private boolean setPreAgSbSetTempDecimal(int agSbSetTempDecimal)

    private boolean setPreAgSbSetTemp1(int agSbSetTemp1) {
        boolean rc = false;

        if (agSbSetTemp1 == SET_TEMP_NON) {
            PreAgSbSetTemp1 = agSbSetTemp1;
            PreAgSbSetTempDecimal1 = 0;
            rc = true;
        } else if (agSbSetTemp1 <= SET_TEMP_NON - 1 && agSbSetTemp1 >= -128) {
            PreAgSbSetTemp1 = agSbSetTemp1;
            rc = true;
        }

        return rc;
    }  // private boolean setPreAgSbSetTemp1(int agSbSetTemp1)

    private boolean setPreAgSbSetTempDecimal1(int agSbSetTempDecimal1) {
        boolean rc = false;

        if (agSbSetTempDecimal1 >= 0 && agSbSetTempDecimal1 <= 9) {
            PreAgSbSetTempDecimal1 = agSbSetTempDecimal1;
            rc = true;
        }

        return rc;
    }  // private boolean setPreAgSbSetTempDecimal1(int agSbSetTempDecimal1)

    private boolean setPreAgSbSetTemp2(int agSbSetTemp2) {
        boolean rc = false;

        if (agSbSetTemp2 == SET_TEMP_NON) {
            PreAgSbSetTemp2 = agSbSetTemp2;
            PreAgSbSetTempDecimal2 = 0;
            rc = true;
        } else if (agSbSetTemp2 <= SET_TEMP_NON - 1 && agSbSetTemp2 >= -128) {
            PreAgSbSetTemp2 = agSbSetTemp2;
            rc = true;
        }

        return rc;
    }  // private boolean setPreAgSbSetTemp2(int agSbSetTemp2)

    private boolean setPreAgSbSetTempDecimal2(int agSbSetTempDecimal2) {
        boolean rc = false;

        if (agSbSetTempDecimal2 >= 0 && agSbSetTempDecimal2 <= 9) {
            PreAgSbSetTempDecimal2 = agSbSetTempDecimal2;
            rc = true;
        }

        return rc;
    }  // private boolean setPreAgSbSetTempDecimal2(int agSbSetTempDecimal2)

    private boolean setAgSetbackSt(int agSetbackSt) {
        boolean rc = true;

        // Only the three AGSTBK values are stored; any other value resets the state to none and
        // returns false.
        if (agSetbackSt == AGSTBK_NON_I || agSetbackSt == AGSTBK_COOL_I || agSetbackSt == AGSTBK_HEAT_I) {
            AgSetbackSt = agSetbackSt;
        } else {
            AgSetbackSt = AGSTBK_NON_I;
            rc = false;
        }

        return rc;
    }  // private boolean setAgSetbackSt(int agSetbackSt)

    private boolean setAgSetbackSetTemp(int agSetbackSetTemp) {
        boolean rc = false;

        // 127 clears the value and zeroes the tenths; 0 to 126 are stored, and negative setback
        // temperatures are rejected.
        if (agSetbackSetTemp == SET_TEMP_NON) {
            AgSetbackSetTemp = agSetbackSetTemp;
            AgSetbackSetTempDecimal = 0;
            rc = true;
        } else if (agSetbackSetTemp <= SET_TEMP_NON - 1 && agSetbackSetTemp >= 0) {
            AgSetbackSetTemp = agSetbackSetTemp;
            rc = true;
        }

        return rc;
    }  // private boolean setAgSetbackSetTemp(int agSetbackSetTemp)

    private boolean setAgSetbackSetTempDecimal(int agSetbackSetTempDecimal) {
        boolean rc = false;

        if (agSetbackSetTempDecimal >= 0 && agSetbackSetTempDecimal <= 9) {
            AgSetbackSetTempDecimal = agSetbackSetTempDecimal;
            rc = true;
        }

        return rc;
    }  // private boolean setAgSetbackSetTempDecimal(int agSetbackSetTempDecimal)

    /**
     * getModeSetTemp_times10
     * return[0], return[1] = setting temperatures (x10) of the mode, -1 when not set
     */
    private int[] getModeSetTemp_times10(int mode, int groupType, int autoModeSWEx, boolean setbackModeSW, int group) {
        // Returns the set temperatures, in tenths, that apply to a raw mode code; element 1 is
        // used only when the mode has two. The last parameter carries the model number. Example: a
        // twin group in mode 4 with autoModeSWEx 2 and slots 24.0 and 20.0 gives {240, 200}. A
        // group type other than 0 or 1 gives {-1, -1}.
        int[] reqTmp = {-1, -1};

        try {
            // single setting temperature
            if (0 == groupType || group == 98) {
                // Single set temperature groups, and model 98 whatever its group type, always read
                // the main SetTemp, whatever the mode.
                Integer setTemp = getSetTemp_times10();
                if (null != setTemp) {
                    reqTmp[0] = setTemp;
                }
                return reqTmp;
            }
            // twin
            if (1 != groupType) {
                return reqTmp;
            }
            // A raw code that matches none of the branches below, such as 0, returns {-1, -1}. A
            // slot holding SET_TEMP_NON leaves -1 in its place.
            if (1 == mode || 3 == mode) {
                // temperature setting value 1
                Integer setTemp = getSetTemp1_times10(); //returns null when value is invalid or not available
                if (null != setTemp) {
                    reqTmp[0] = setTemp;
                }
            } else if (2 == mode) {
                // temperature setting value 2
                Integer setTemp = getSetTemp2_times10();
                if (null != setTemp) {
                    reqTmp[0] = setTemp;
                }
            } else if (4 == mode || 6 == mode || 7 == mode) {
                // With autoModeSWEx 0, the auto modes get no set temperature here.
                if (2 == autoModeSWEx) {
                    // temperature setting value 1,2
                    Integer setTemp = getSetTemp1_times10();
                    if (null != setTemp) {
                        reqTmp[0] = setTemp;
                    }
                    setTemp = getSetTemp2_times10();
                    if (null != setTemp) {
                        reqTmp[1] = setTemp;
                    }
                } else if (1 == autoModeSWEx) {
                    // temperature setting value 3
                    Integer setTemp = getSetTemp3_times10();
                    if (null != setTemp) {
                        reqTmp[0] = setTemp;
                    }
                }
            } else if ((20 == mode || 21 == mode || 22 == mode)
                && setbackModeSW
            ) {
                // temperature setting value 4,5
                Integer setTemp = getSetTemp4_times10();
                // Modes 20 to 22 reach this branch only when the setback mode switch is on;
                // otherwise they return {-1, -1}.
                if (null != setTemp) {
                    reqTmp[0] = setTemp;
                }
                setTemp = getSetTemp5_times10();
                if (null != setTemp) {
                    reqTmp[1] = setTemp;
                }
            }
        } catch (RuntimeException e) {
        }
        // A runtime exception keeps whatever was filled so far, which at worst is {-1, -1}.
        return reqTmp;
    }  // private int[] getModeSetTemp_times10(int mode, int groupType, int autoModeSWEx, boolean setbackModeSW, int group)

    /**
     * schedule --> group info
     */
    protected void scheduleGroupInfo(PatternRecord schedule, WorkPatternRecord script, int mode, boolean scheduleRemoConItem) {
        // The record this method is called on receives the requests; script supplies the model,
        // group type and mode switches. A mode argument of 0 also applies the schedule's prohibit
        // items, and 2 forces fan speed 3.
        scheduleGroupInfo(schedule, script, this, mode, scheduleRemoConItem);
    }  // protected void scheduleGroupInfo(PatternRecord schedule, WorkPatternRecord script, int mode, boolean scheduleRemoConItem)

    private static void scheduleGroupInfo(
        PatternRecord schedule,
        WorkPatternRecord tbl,
        WorkPatternRecord target,
        int mode,
        boolean scheduleRemoConItem
    ) {
        // Turns one schedule entry into requests on target: drive, mode, set temperatures,
        // prohibit items, air direction, fan speed, vent mode and humidity. A schedule
        // temperature, or a mode category change, ends any running outside-temperature or demand
        // shift, and a single new schedule temperature becomes OrgSetTemp. Anything the schedule
        // leaves empty is not touched.
        String work = "";

        // preShift,gaiki,demSetBack,orgTag info
        int[] setTemp50 = {SET_TEMP_NON, 0};
        // Local copies of target's shift bookkeeping; they are written back only in the branches
        // that change them.
        int[] preShiftSetTemp50 = {SET_TEMP_NON, 0};
        int[] gaikiShift = {0, 0};
        int[] demSetBack = {0, 0};
        int[] orgSetTemp50 = {0, 0};

        try {
            /**
             * [get previous info]
             *
             */
            int drive_i = target.getDrive_i();
            int tagDrive = target.getTagDrive();
            int tagVent24Md = target.getTagVent24Md();

            // schedule info --> rendo result
            int scheduleDrive = schedule.getDrive_i();
            // Schedule drive codes 0, 3 and 5 become a run request with tagVent24Md 0, code 1 a
            // stop request, and code 4 a run request with 24-hour ventilation 1. Any other code
            // keeps target's values. These results are applied only when the schedule's drive text
            // is not empty.
            if (0 == scheduleDrive || 3 == scheduleDrive || 5 == scheduleDrive) {
                drive_i = DRIVE_ON_I;
                tagDrive = 1;
                tagVent24Md = 0;
            } else if (1 == scheduleDrive) {
                drive_i = DRIVE_OFF_I;
                tagDrive = 0;
                tagVent24Md = 0;
            } else if (4 == scheduleDrive) {
                drive_i = DRIVE_ON_I;
                tagDrive = 1;
                tagVent24Md = 1;
            }

            // Get RENDO result info
            boolean autoMd = target.getAutoMd();
            int mode_i = target.getMode_i();
            int tagMode = target.getTagMode();
            String scheduleModeS = schedule.getMode();
            // An empty mode name means the schedule leaves the mode alone. Otherwise the name
            // becomes a raw code and then a Mode index and auto flag; for example, a name whose
            // raw code is 2 gives index 0 and auto false.
            if (!scheduleModeS.equals("")) {
                int scheduleMode = ModetoInteger(scheduleModeS);
                mode_i = changeMode(scheduleMode);
                autoMd = changeAutoMode(scheduleMode);
            }

            // preShift,gaiki,demSetBack,orgTag info
            setTemp50[0] = target.getSetTemp();
            setTemp50[1] = target.getSetTempDecimal();
            preShiftSetTemp50[0] = target.getPreShiftSetTemp();
            preShiftSetTemp50[1] = target.getPreShiftSetTempDecimal();
            int preShiftMode = target.getPreShiftMode_i();
            gaikiShift[0] = target.getGaikiShift();
            gaikiShift[1] = target.getGaikiShiftDecimal();
            demSetBack[0] = target.getDemSetBack();
            demSetBack[1] = target.getDemSetBackDecimal();
            boolean gaikiRendoSt = target.getGaikiRendoSt();
            boolean demSetBackSt = target.getDemSetBackSt();
            orgSetTemp50[0] = target.getOrgSetTemp();
            orgSetTemp50[1] = target.getOrgSetTempDecimal();

            int model = tbl.getModel();

            // Prepare for check remocon lock(Drive)
            if (0 == mode) {
                // scheduleRemoConItem is passed as changeOnly, so when it is true the lock flag
                // becomes 0.
                target.setItem(scheduleRemoConItem, schedule);
            }

            // Prepare for change script(AirDirection)
            target.setAirDirection(schedule);

            // Prepare for change script(FanSpeed)
            if (2 == mode) {
                target.setFanSpeed(3);
            } else {
                target.setFanSpeed(schedule);
            }

            // Get mode switch setting
            int autoModeSWEx = tbl.getAutoModeSWEx();
            // The mode switches and group type come from tbl, the state record, not from target.
            int groupType = tbl.getGroupType();
            // mode
            String scheduleModeS1 = schedule.getMode();
            if (!scheduleModeS1.equals("")) {
                int scheduleMode = ModetoInteger(scheduleModeS1);

                // mode category reversed or changed into AUTO while the shift is active
                if ((gaikiRendoSt || demSetBackSt)
                    && ((preShiftMode == 0 && mode_i == 1)
                        || (preShiftMode == 1 && mode_i == 0)
                        || autoMd
                    )) {
                    // Same slot restore as when the request record is built. On a twin group that
                    // is not model 98, OrgSetTemp goes back to slot 1 after a cooling shift or to
                    // slot 2 after a heating shift, except for auto modes 4, 6 and 7 with
                    // autoModeSWEx 2. Here the test uses the schedule's raw mode, and mode_i is
                    // the schedule's index.
                    if (1 == groupType
                            && model != 98
                            && ((4 != scheduleMode && 6 != scheduleMode && 7 != scheduleMode) || 2 != autoModeSWEx)) {
                        if (1 == preShiftMode) {
                            target.setSetTemp1(orgSetTemp50[0]);
                            target.setSetTempDecimal1(orgSetTemp50[1]);
                        } else if (0 == preShiftMode) {
                            target.setSetTemp2(orgSetTemp50[0]);
                            target.setSetTempDecimal2(orgSetTemp50[1]);
                        }
                    }
                    // The cleared values are written to target right here, because the temperature
                    // branches below write them again only when they change a temperature.
                    preShiftSetTemp50[0] = SET_TEMP_NON;
                    preShiftSetTemp50[1] = 0;
                    preShiftMode = MODE_NON_I;
                    // gaiki,demSetBack clear
                    gaikiShift[0] = 0;
                    gaikiShift[1] = 0;
                    demSetBack[0] = 0;
                    demSetBack[1] = 0;
                    gaikiRendoSt = false;
                    demSetBackSt = false;

                    // Prepare "replace script group information"
                    target.setGaikiShift(gaikiShift[0]);
                    target.setGaikiShiftDecimal(gaikiShift[1]);
                    target.setPreShiftSetTemp(preShiftSetTemp50[0]);
                    target.setPreShiftSetTempDecimal(preShiftSetTemp50[1]);
                    target.setPreShiftMode_i(preShiftMode);
                    target.setDemSetBack(demSetBack[0]);
                    target.setDemSetBackDecimal(demSetBack[1]);
                    target.setGaikiRendoSt(gaikiRendoSt);
                    target.setDemSetBackSt(demSetBackSt);

                    work += " (Mode category reverse Or change into AUTO)" + MODE_ALL[preShiftMode] + " -> " + MODE_ALL[mode_i];
                }

                // The schedule's mode replaces both the tag mode and the saved Org tag mode, so a
                // later demand cancel requests the schedule's mode rather than the older one.
                target.setMode_i(mode_i);
                target.setAutoMd(autoMd);

                // change tag mode
                tagMode = ModetoInteger(scheduleModeS1);
                target.setTagMode(tagMode);
                target.setOrgTagMode(tagMode);
            }

            // setTempChg becomes 1 when a twin slot was written; twoSetTemp becomes 1 when the
            // mode uses two slots at once.
            int setTempDecimal = 0;
            int setTempChg = 0;
            int twoSetTemp = 0;
            boolean setbackModeSW = tbl.getSetbackModeSW();
            int setTemp = SET_TEMP_NON;

            // change tag mode
            String scheduleModeS2 = schedule.getMode();
            // Without a schedule mode, tagMode stays target's own tag. In a fresh request record
            // that tag is TAG_NO_REQ_I, so no twin slot matches below.
            if (!scheduleModeS2.equals("")) {
                tagMode = ModetoInteger(scheduleModeS2);
            }

            // Models 60, 62, 66 and 70 skip the slot logic and take the schedule value in tenths
            // into SetTemp10. Other single groups, and model 98, take it into the main SetTemp
            // after clamping. Twin groups write the slot that belongs to the tag mode.
            if (model != 60 && model != 62 && model != 66 && model != 70) {
                if (groupType != 0 && model != 98) {
                    if (groupType == 1) {
                        // A slot is written only when the schedule gives a value for it. In the
                        // two-slot cases both values must be present, or neither is written.
                        if (tagMode == 1 || tagMode == 3) {
                            // temperature setting value 1
                            setTemp = schedule.getSetTemp1();
                            if (setTemp != SET_TEMP_NON) {
                                setTempDecimal = schedule.getSetTempDecimal1();
                                target.setSetTemp1(setTemp);
                                target.setSetTempDecimal1(setTempDecimal);
                                setTempChg = 1;
                            }
                        } else if (tagMode == 2) {
                            // temperature setting value 2
                            setTemp = schedule.getSetTemp2();
                            if (setTemp != SET_TEMP_NON) {
                                setTempDecimal = schedule.getSetTempDecimal2();
                                target.setSetTemp2(setTemp);
                                target.setSetTempDecimal2(setTempDecimal);
                                setTempChg = 1;
                            }
                        } else if (tagMode == 4) {
                            // Only the base auto code 4 is matched here; the choice of slots
                            // follows autoModeSWEx as in getModeSetTemp_times10.
                            if (autoModeSWEx == 2) {
                                // temperature setting value 1,2
                                twoSetTemp = 1;
                                setTemp = schedule.getSetTemp1();
                                int setTempSwing = schedule.getSetTemp2();
                                if (setTemp != SET_TEMP_NON && setTempSwing != SET_TEMP_NON) {
                                    setTempDecimal = schedule.getSetTempDecimal1();
                                    int setTempDecimalSwing = schedule.getSetTempDecimal2();
                                    target.setSetTemp1(setTemp);
                                    target.setSetTempDecimal1(setTempDecimal);
                                    target.setSetTemp2(setTempSwing);
                                    target.setSetTempDecimal2(setTempDecimalSwing);
                                    setTempChg = 1;
                                }
                            } else if (autoModeSWEx == 1) {
                                // temperature setting value 3
                                setTemp = schedule.getSetTemp3();
                                if (setTemp != SET_TEMP_NON) {
                                    setTempDecimal = schedule.getSetTempDecimal3();
                                    target.setSetTemp3(setTemp);
                                    target.setSetTempDecimal3(setTempDecimal);
                                    setTempChg = 1;
                                }
                            }
                        } else if (tagMode == 20 && setbackModeSW) {
                            // temperature setting value 4,5
                            twoSetTemp = 1;
                            // Mode 20 uses slots 4 and 5, and only with the setback mode switch
                            // on.
                            setTemp = schedule.getSetTemp4();
                            int setTempSwing = schedule.getSetTemp5();
                            if (setTemp != SET_TEMP_NON && setTempSwing != SET_TEMP_NON) {
                                setTempDecimal = schedule.getSetTempDecimal4();
                                int setTempDecimalSwing = schedule.getSetTempDecimal5();
                                target.setSetTemp4(setTemp);
                                target.setSetTempDecimal4(setTempDecimal);
                                target.setSetTemp5(setTempSwing);
                                target.setSetTempDecimal5(setTempDecimalSwing);
                                setTempChg = 1;
                            }
                        }
                        if (setTempChg == 1) {
                            // A single-slot change ends any shift and makes the new value the
                            // baseline; a schedule value of 26.5 gives OrgSetTemp 26.5. With two
                            // slots there is no single baseline, so OrgSetTemp becomes
                            // SET_TEMP_NON and the shift values are cleared whether or not a shift
                            // was running.
                            if (twoSetTemp == 0) {
                                if (gaikiRendoSt || demSetBackSt) {
                                    preShiftSetTemp50[0] = SET_TEMP_NON;
                                    preShiftSetTemp50[1] = 0;
                                    preShiftMode = MODE_NON_I;
                                    // gaiki,demSetBack clear
                                    gaikiShift[0] = 0;
                                    gaikiShift[1] = 0;
                                    demSetBack[0] = 0;
                                    demSetBack[1] = 0;
                                    gaikiRendoSt = false;
                                    demSetBackSt = false;

                                    work += " (SetTemp)";
                                }

                                setTemp50[0] = setTemp;
                                setTemp50[1] = setTempDecimal;
                                orgSetTemp50[0] = setTemp50[0];
                                orgSetTemp50[1] = setTemp50[1];
                            } else {
                                gaikiShift[0] = 0;
                                gaikiShift[1] = 0;
                                preShiftSetTemp50[0] = SET_TEMP_NON;
                                preShiftSetTemp50[1] = 0;
                                preShiftMode = MODE_NON_I;
                                demSetBack[0] = 0;
                                demSetBack[1] = 0;
                                gaikiRendoSt = false;
                                demSetBackSt = false;
                                orgSetTemp50[0] = SET_TEMP_NON;
                                orgSetTemp50[1] = 0;

                                work += " (TwoSetTempMode)";
                            }
                            // Prepare "replace script group information"
                            target.setGaikiShift(gaikiShift[0]);
                            target.setGaikiShiftDecimal(gaikiShift[1]);
                            target.setPreShiftSetTemp(preShiftSetTemp50[0]);
                            target.setPreShiftSetTempDecimal(preShiftSetTemp50[1]);
                            target.setPreShiftMode_i(preShiftMode);
                            target.setDemSetBack(demSetBack[0]);
                            target.setDemSetBackDecimal(demSetBack[1]);
                            target.setGaikiRendoSt(gaikiRendoSt);
                            target.setDemSetBackSt(demSetBackSt);
                            target.setOrgSetTemp(orgSetTemp50[0]);
                            target.setOrgSetTempDecimal(orgSetTemp50[1]);
                        }
                    }
                } else if (schedule.getSetTemp_i() != null) {
                    // The value is in tenths. It is clamped to 0..900 and split: 305 becomes 30
                    // and 5, -20 becomes 0 and 0, and 950 becomes 90 and 0.
                    int set1 = schedule.getSetTemp_i();
                    if (gaikiRendoSt || demSetBackSt) {
                        preShiftSetTemp50[0] = SET_TEMP_NON;
                        preShiftSetTemp50[1] = 0;
                        preShiftMode = MODE_NON_I;
                        // gaiki,demSetBack clear
                        gaikiShift[0] = 0;
                        gaikiShift[1] = 0;
                        demSetBack[0] = 0;
                        demSetBack[1] = 0;
                        gaikiRendoSt = false;
                        demSetBackSt = false;

                        work += " (SetTemp)";
                    }

                    // Min Max Set Temperature
                    if (set1 < SET_TEMP_MIN) {
                        set1 = SET_TEMP_MIN;
                    }
                    if (set1 > SET_TEMP_MAX * 10) {
                        set1 = SET_TEMP_MAX * 10;
                    }

                    setTemp50[0] = set1 / 10;
                    setTemp50[1] = set1 % 10;
                    orgSetTemp50[0] = setTemp50[0];
                    orgSetTemp50[1] = setTemp50[1];
                    // Prepare "replace script group information"
                    target.setGaikiShift(gaikiShift[0]);
                    target.setGaikiShiftDecimal(gaikiShift[1]);
                    target.setPreShiftSetTemp(preShiftSetTemp50[0]);
                    target.setPreShiftSetTempDecimal(preShiftSetTemp50[1]);
                    target.setPreShiftMode_i(preShiftMode);
                    target.setDemSetBack(demSetBack[0]);
                    target.setDemSetBackDecimal(demSetBack[1]);
                    target.setGaikiRendoSt(gaikiRendoSt);
                    target.setDemSetBackSt(demSetBackSt);
                    // Unlike the twin path, this path also writes the main set temperature
                    // request.
                    target.setSetTemp(setTemp50[0]);
                    target.setSetTempDecimal(setTemp50[1]);
                    target.setOrgSetTemp(orgSetTemp50[0]);
                    target.setOrgSetTempDecimal(orgSetTemp50[1]);
                }
            } else if (schedule.getSetTemp_i() != null) {
                // these models take the setting temperature x10 as it is
                target.setSetTemp10(schedule.getSetTemp_i());
                // The shift ends as in the other paths, but no baseline is recorded, because the
                // value is kept only in SetTemp10.
                if (gaikiRendoSt || demSetBackSt) {
                    preShiftSetTemp50[0] = SET_TEMP_NON;
                    preShiftSetTemp50[1] = 0;
                    preShiftMode = MODE_NON_I;
                    // gaiki,demSetBack clear
                    gaikiShift[0] = 0;
                    gaikiShift[1] = 0;
                    demSetBack[0] = 0;
                    demSetBack[1] = 0;
                    gaikiRendoSt = false;
                    demSetBackSt = false;

                    work += " (SetTemp)";
                }

                // Prepare "replace script group information"
                target.setGaikiShift(gaikiShift[0]);
                target.setGaikiShiftDecimal(gaikiShift[1]);
                target.setPreShiftSetTemp(preShiftSetTemp50[0]);
                target.setPreShiftSetTempDecimal(preShiftSetTemp50[1]);
                target.setPreShiftMode_i(preShiftMode);
                target.setDemSetBack(demSetBack[0]);
                target.setDemSetBackDecimal(demSetBack[1]);
                target.setGaikiRendoSt(gaikiRendoSt);
                target.setDemSetBackSt(demSetBackSt);
            }

            // Prepare "replace script group information"
            target.setVentMode(schedule);
            target.setHumid(schedule);

            // Prepare "replace script group information"
            if (!schedule.getDrive().equals("")) {
                // The drive values worked out at the start are applied only here. The same values
                // are saved in the Org tags, so a later demand cancel returns to them.
                target.setDrive_i(drive_i);
                target.setTagDrive(tagDrive);
                target.setOrgTagDrive(tagDrive);
                target.setTagVent24Md(tagVent24Md);
                target.setOrgTagVent24Md(tagVent24Md);
            }

            if (work.length() > 0) {
            }
        } catch (Exception e) {
            // An exception stops the step, but target keeps whatever the setters that already ran
            // wrote into it.
            System.out.println("!!! [MM:scheduleGroupInfo : Exception] !!!");
        }

    }  // private static void scheduleGroupInfo(...)

    /**
     * setbackGroupInfo(setback ==> group)
     */
    protected Boolean setbackGroupInfo(SetbackControlRecord setback, WorkPatternRecord info, boolean lastDrive, int backUp) {
        // Setback applies only to models and sub models that WorkModelUtil.checkSetbackControl
        // accepts. For others the control record is replaced by null, which ends a running setback
        // and prevents a new one.
        int group = info.getModel();
        int sw = info.getSubModel();
        SetbackControlRecord set;
        if (WorkModelUtil.checkSetbackControl(group, sw)) {
            // Setback Control
            set = setback;
        } else {
            // Not Setback Control
            set = null;
        }

        return setbackGroupInfo(set, info, this, lastDrive, backUp);
    }  // protected Boolean setbackGroupInfo(SetbackControlRecord setback, WorkPatternRecord info, boolean lastDrive, int backUp)

    private static Boolean setbackGroupInfo(
        SetbackControlRecord setback,
        WorkPatternRecord tbl,
        WorkPatternRecord target,
        boolean lastDrive,
        int backUp
    ) {

        // return value
        Boolean setbackReq = null;
        // setback check result bits
        int kasetsuSt = 0;
        // Ends or starts a setback on target. The result is null when no check fired, TRUE when a
        // setback is running afterwards, and FALSE when one was ended. kasetsuSt collects the
        // reasons as bits; these decide what is restored and whether a new setback may start.
        int[] setTemp50 = {SET_TEMP_NON, 0};
        int[] setTemp1 = {SET_TEMP_NON, 0};
        int[] setTemp2 = {SET_TEMP_NON, 0};
        int[] targetSetTemp50 = {SET_TEMP_NON, 0};
        int[] targetSetTemp1 = {SET_TEMP_NON, 0};
        int[] targetSetTemp2 = {SET_TEMP_NON, 0};
        int[] preShiftSetTemp50 = {SET_TEMP_NON, 0};
        int[] gaikiShift = {0, 0};
        int[] demSetBack = {0, 0};
        int[] targetOrgSetTemp50 = {0, 0};
        int[] preAgSbSetTemp50 = {0, 0};
        int[] preAgSbSetTemp1 = {0, 0};
        int[] preAgSbSetTemp2 = {0, 0};

        try {
            /**
             *  [get previous info]
             *
             */
            int tagDrive = tbl.getTagDrive();
            // tbl supplies the group's current state; target supplies the requests made so far
            // this cycle plus the carried bookkeeping.
            int tagMode = tbl.getTagMode();
            setTemp50[0] = tbl.getSetTemp();
            setTemp50[1] = tbl.getSetTempDecimal();
            setTemp1[0] = tbl.getSetTemp1();
            setTemp1[1] = tbl.getSetTempDecimal1();
            setTemp2[0] = tbl.getSetTemp2();
            setTemp2[1] = tbl.getSetTempDecimal2();

            // Get RENDO result info
            int drive_i = target.getDrive_i();
            int mode_i = target.getMode_i();
            boolean autoMd = target.getAutoMd();
            targetSetTemp50[0] = target.getSetTemp();
            targetSetTemp50[1] = target.getSetTempDecimal();
            targetSetTemp1[0] = target.getSetTemp1();
            targetSetTemp1[1] = target.getSetTempDecimal1();
            targetSetTemp2[0] = target.getSetTemp2();
            targetSetTemp2[1] = target.getSetTempDecimal2();
            // Inlet temperature in tenths.
            int inTemp = tbl.getInletTemp();
            int model = tbl.getModel();
            int controlContents = target.getControlContents();

            // preShift,gaiki,demSetBack,orgTag info
            preShiftSetTemp50[0] = target.getPreShiftSetTemp();
            preShiftSetTemp50[1] = target.getPreShiftSetTempDecimal();
            int preShiftMode = target.getPreShiftMode_i();
            gaikiShift[0] = target.getGaikiShift();
            gaikiShift[1] = target.getGaikiShiftDecimal();
            demSetBack[0] = target.getDemSetBack();
            demSetBack[1] = target.getDemSetBackDecimal();
            boolean gaikiRendoSt = target.getGaikiRendoSt();
            boolean demSetBackSt = target.getDemSetBackSt();
            int targetOrgTagDrive = target.getOrgTagDrive();
            int targetOrgTagMode = target.getOrgTagMode();
            targetOrgSetTemp50[0] = target.getOrgSetTemp();
            targetOrgSetTemp50[1] = target.getOrgSetTempDecimal();
            int targetTagDrive = target.getTagDrive();
            int targetTagMode = target.getTagMode();

            // preAgSb info
            int preAgSbTagMode = target.getPreAgSbTagMode();
            preAgSbSetTemp50[0] = target.getPreAgSbSetTemp();
            preAgSbSetTemp50[1] = target.getPreAgSbSetTempDecimal();
            preAgSbSetTemp1[0] = target.getPreAgSbSetTemp1();
            preAgSbSetTemp1[1] = target.getPreAgSbSetTempDecimal1();
            preAgSbSetTemp2[0] = target.getPreAgSbSetTemp2();
            preAgSbSetTemp2[1] = target.getPreAgSbSetTempDecimal2();

            // agSetback info
            int agSetbackSt = target.getAgSetbackSt();
            int agSetbackSetTemp = target.getAgSetbackSetTemp();
            int agSetbackSetTempDecimal = target.getAgSetbackSetTempDecimal();

            int groupType = tbl.getGroupType();

            /**
             * [check if the running setback is to be cancelled]
             *
             */
            if (agSetbackSt != AGSTBK_NON_I) {
                // Drive
                if (controlContents == 3) {
                    // While a setback runs, each check adds a bit: 0x0001 unit no longer running
                    // (the saved drive during a turn-off demand), 0x0002 mode no longer the
                    // setback's, 0x0004 temperature no longer the setback's, 0x0008 last drive off
                    // or no setback record, 0x0010, 0x0020 and 0x0040 drive, mode and temperature
                    // requests, and 0x0080 setback temperature changed in the record.
                    if (targetOrgTagDrive != 1) {
                        kasetsuSt |= 0x0001;
                    }
                } else if (tagDrive != 1) {
                    kasetsuSt |= 0x0001;
                }
                // mode
                if (controlContents == 2 && WorkModelUtil.checkDemandModeFan(model)) {
                    // During a FAN demand the current tag is FAN, so the saved Org tag mode is
                    // compared instead. A cooling setback expects raw 1 and a heating setback raw
                    // 2.
                    if ((agSetbackSt == AGSTBK_COOL_I && targetOrgTagMode != 1)
                        || (agSetbackSt == AGSTBK_HEAT_I && targetOrgTagMode != 2)) {
                        kasetsuSt |= 0x0002;
                    }
                } else if ((agSetbackSt == AGSTBK_COOL_I && tagMode != 1)
                    || (agSetbackSt == AGSTBK_HEAT_I && tagMode != 2)) {
                    kasetsuSt |= 0x0002;
                }
                // temperature
                if (0 == groupType || model == 98) {
                    // Single groups compare the main set temperature; twin groups compare slot 1
                    // for cooling and slot 2 for heating.
                    if (agSetbackSetTemp != setTemp50[0]
                        || setTemp50[1] != agSetbackSetTempDecimal) {
                        kasetsuSt |= 0x0004;
                    }
                } else if (groupType == 1) {
                    if (agSetbackSt == AGSTBK_COOL_I) {
                        if (agSetbackSetTemp != setTemp1[0]
                            || setTemp1[1] != agSetbackSetTempDecimal) {
                            kasetsuSt |= 0x0004;
                        }
                    } else if (agSetbackSt == AGSTBK_HEAT_I
                        && (agSetbackSetTemp != setTemp2[0]
                            || setTemp2[1] != agSetbackSetTempDecimal)) {
                        kasetsuSt |= 0x0004;
                    }
                }
                // Drive request
                if (targetTagDrive != TAG_NO_REQ_I) {
                    kasetsuSt |= 0x0010;
                }
                // mode request
                if (targetTagMode != TAG_NO_REQ_I) {
                    kasetsuSt |= 0x0020;
                }
                // temperature request
                if (0 == groupType || model == 98) {
                    // A temperature request on either twin slot counts as an override.
                    if (targetSetTemp50[0] != SET_TEMP_NON) {
                        kasetsuSt |= 0x0040;
                    }
                } else if (groupType == 1) {
                    if (targetSetTemp1[0] != SET_TEMP_NON) {
                        kasetsuSt |= 0x0040;
                    }
                    if (targetSetTemp2[0] != SET_TEMP_NON) {
                        kasetsuSt |= 0x0040;
                    }
                }
                if (!lastDrive) {
                    kasetsuSt |= 0x0008;
                }
                // setback setting
                if (setback == null) {
                    kasetsuSt |= 0x0008;
                } else if ((agSetbackSt == AGSTBK_COOL_I
                        && (agSetbackSetTemp != setback.getTopTemp()
                            || agSetbackSetTempDecimal != setback.getTopTempDecimal()))
                    || (agSetbackSt == AGSTBK_HEAT_I
                        && (agSetbackSetTemp != setback.getBottomTemp()
                            || agSetbackSetTempDecimal != setback.getBottomTempDecimal()))) {
                    kasetsuSt |= 0x0080;
                }

                // When any reason fired, the setback ends, and each part is restored only if it
                // was left alone. Drive goes back to stop unless drive, mode or temperature
                // changed or a drive was requested. Mode goes back to the backup unless mode or
                // temperature changed or a mode was requested. Temperature goes back unless
                // temperature or mode changed or a temperature was requested. Example: 0x0080
                // alone restores all three; 0x0004 alone restores none.
                if (kasetsuSt != 0) {
                    // cancel Drive
                    if ((kasetsuSt & 0x0011) == 0 && (kasetsuSt & 0x0006) == 0) {
                        // During a turn-off demand the unit is already forced off, so only the
                        // saved drive is set to stop.
                        if (controlContents == 3) {
                            targetOrgTagDrive = 0;
                        } else {
                            // Drive index 1 is DRIVE_OFF_I.
                            drive_i = 1;
                            targetTagDrive = 0;
                        }
                    }
                    // cancel mode
                    if ((kasetsuSt & 0x0022) == 0 && (kasetsuSt & 0x0004) == 0) {
                        if (controlContents == 2 && WorkModelUtil.checkDemandModeFan(model)) {
                            targetOrgTagMode = preAgSbTagMode;
                        } else {
                            targetTagMode = preAgSbTagMode;
                            mode_i = changeMode(targetTagMode);
                            autoMd = changeAutoMode(targetTagMode);
                        }
                    }
                    // cancel temperature
                    if ((kasetsuSt & 0x0044) == 0 && (kasetsuSt & 0x0002) == 0) {
                        if (0 == groupType || model == 98) {
                            targetSetTemp50[0] = preAgSbSetTemp50[0];
                            targetSetTemp50[1] = preAgSbSetTemp50[1];
                        } else if (groupType == 1) {
                            targetSetTemp1[0] = preAgSbSetTemp1[0];
                            targetSetTemp1[1] = preAgSbSetTemp1[1];
                            targetSetTemp2[0] = preAgSbSetTemp2[0];
                            targetSetTemp2[1] = preAgSbSetTemp2[1];
                        }
                    }
                    // In every cancel case the backups are reset and the setback state is cleared.
                    preAgSbTagMode = TAG_NO_REQ_I;
                    preAgSbSetTemp50[0] = SET_AIR_TEMP_MAX;
                    preAgSbSetTemp50[1] = 0;
                    preAgSbSetTemp1[0] = SET_AIR_TEMP_MAX;
                    preAgSbSetTemp1[1] = 0;
                    preAgSbSetTemp2[0] = SET_AIR_TEMP_MAX;
                    preAgSbSetTemp2[1] = 0;
                    agSetbackSt = AGSTBK_NON_I;
                    agSetbackSetTemp = SET_BACK_NON;
                    agSetbackSetTempDecimal = 0;
                } else {
                    // Nothing overrode the setback, so it ends on temperature alone. Example: a
                    // cooling top of 30.0 gives 300; an inlet of 268 is 32 below it, so 0x0100 is
                    // set. A heating bottom of 15.0 with an inlet of 182 sets 0x0200.
                    int targetTemp = agSetbackSetTemp * 10 + agSetbackSetTempDecimal;

                    // end when the inlet temperature is 3.0 degree past the setback temperature
                    if (agSetbackSt == AGSTBK_COOL_I) {
                        if (targetTemp - inTemp >= 30) {
                            kasetsuSt |= 0x0100;
                        }
                    } else if (agSetbackSt == AGSTBK_HEAT_I && inTemp - targetTemp >= 30) {
                        kasetsuSt |= 0x0200;
                    }

                    if (kasetsuSt != 0) {
                        // An end on temperature restores everything: stop, the backup mode and the
                        // backup temperatures.
                        drive_i = 1;
                        targetTagDrive = 0;
                        targetOrgTagDrive = 0;
                        targetTagMode = preAgSbTagMode;
                        mode_i = changeMode(targetTagMode);
                        autoMd = changeAutoMode(targetTagMode);

                        if (0 == groupType || model == 98) {
                            targetSetTemp50[0] = preAgSbSetTemp50[0];
                            targetSetTemp50[1] = preAgSbSetTemp50[1];
                        } else if (groupType == 1) {
                            targetSetTemp1[0] = preAgSbSetTemp1[0];
                            targetSetTemp1[1] = preAgSbSetTemp1[1];
                            targetSetTemp2[0] = preAgSbSetTemp2[0];
                            targetSetTemp2[1] = preAgSbSetTemp2[1];
                        }

                        preAgSbTagMode = TAG_NO_REQ_I;
                        preAgSbSetTemp50[0] = SET_AIR_TEMP_MAX;
                        preAgSbSetTemp50[1] = 0;
                        preAgSbSetTemp1[0] = SET_AIR_TEMP_MAX;
                        preAgSbSetTemp1[1] = 0;
                        preAgSbSetTemp2[0] = SET_AIR_TEMP_MAX;
                        preAgSbSetTemp2[1] = 0;
                        agSetbackSt = AGSTBK_NON_I;
                        agSetbackSetTemp = SET_BACK_NON;
                        agSetbackSetTempDecimal = 0;
                    }
                }
            }

            /**
             * [check if the setback is to be started]
             *
             */
            if (agSetbackSt == AGSTBK_NON_I && lastDrive && controlContents != 2
                && controlContents != 3 && !WorkUtil.isAllBackupTurnOff(backUp)
                && (kasetsuSt & 0x007f) == 0 && setback != null
                && ((targetTagDrive == TAG_NO_REQ_I && tagDrive == 0) || targetTagDrive == 0)) {
                // A setback starts only if none is running, last drive was on, no FAN or turn-off
                // demand is active, WorkUtil.isAllBackupTurnOff(backUp) is false, none of bits
                // 0x0001 to 0x0040 fired, a record exists, and the unit is stopped or a stop was
                // requested. Bits 0x0080, 0x0100 and 0x0200 lie outside the 0x007f mask, so a
                // setback ended for those reasons can start again in the same call.
                int agSbTopTemp = setback.getTopTemp();
                int agSbTopTempDecimal = setback.getTopTempDecimal();
                // (15, 5) becomes 155, to compare with the inlet temperature in tenths.
                int agSbTopTemp50 = changeIntDecimal(agSbTopTemp, agSbTopTempDecimal);
                int agSbBtmTemp = setback.getBottomTemp();
                int agSbBtmTempDecimal = setback.getBottomTempDecimal();
                int agSbBtmTemp50 = changeIntDecimal(agSbBtmTemp, agSbBtmTempDecimal);

                // Heating is checked first: a bottom of 16.0 (160) with an inlet of 152 sets
                // 0x0800. Otherwise a top of 28.0 (280) with an inlet of 285 sets 0x0400. A limit
                // holding SET_TEMP_NON is never used.
                if (agSbBtmTemp != SET_TEMP_NON && agSbBtmTemp50 >= inTemp) {
                    kasetsuSt |= 0x0800;
                } else if (agSbTopTemp != SET_TEMP_NON && agSbTopTemp50 <= inTemp) {
                    kasetsuSt |= 0x0400;
                }

                if ((kasetsuSt & 0x0c00) != 0) {
                    // stop the running shift
                    if (gaikiRendoSt || demSetBackSt) {
                        // A running shift is dropped and OrgSetTemp is restored into the main
                        // temperature or into the slot the shift used, so the backup taken next
                        // holds the unshifted value.
                        preShiftSetTemp50[0] = SET_TEMP_NON;
                        preShiftSetTemp50[1] = 0;
                        if (0 == groupType || model == 98) {
                            targetSetTemp50[0] = targetOrgSetTemp50[0];
                            targetSetTemp50[1] = targetOrgSetTemp50[1];
                        } else if (groupType == 1) {
                            if (1 == preShiftMode) {
                                targetSetTemp1[0] = targetOrgSetTemp50[0];
                                targetSetTemp1[1] = targetOrgSetTemp50[1];
                            } else if (0 == preShiftMode) {
                                targetSetTemp2[0] = targetOrgSetTemp50[0];
                                targetSetTemp2[1] = targetOrgSetTemp50[1];
                            }
                        }

                        preShiftMode = MODE_NON_I;
                        // gaiki,demSetBack clear
                        gaikiShift[0] = 0;
                        gaikiShift[1] = 0;
                        demSetBack[0] = 0;
                        demSetBack[1] = 0;
                        gaikiRendoSt = false;
                        demSetBackSt = false;

                        // Prepare "replace script group information"
                        target.setGaikiShift(gaikiShift[0]);
                        target.setGaikiShiftDecimal(gaikiShift[1]);
                        target.setPreShiftSetTemp(preShiftSetTemp50[0]);
                        target.setPreShiftSetTempDecimal(preShiftSetTemp50[1]);
                        target.setPreShiftMode_i(preShiftMode);
                        target.setDemSetBack(demSetBack[0]);
                        target.setDemSetBackDecimal(demSetBack[1]);
                        target.setGaikiRendoSt(gaikiRendoSt);
                        target.setDemSetBackSt(demSetBackSt);
                    }

                    // backup before setback
                    if (targetTagMode == TAG_NO_REQ_I) {
                        // The backup takes what was requested this cycle, if anything; otherwise
                        // it takes the current state.
                        preAgSbTagMode = tagMode;
                    } else {
                        preAgSbTagMode = targetTagMode;
                    }

                    if (0 == groupType || model == 98) {
                        if (targetSetTemp50[0] == SET_TEMP_NON) {
                            preAgSbSetTemp50[0] = setTemp50[0];
                            preAgSbSetTemp50[1] = setTemp50[1];
                        } else {
                            preAgSbSetTemp50[0] = targetSetTemp50[0];
                            preAgSbSetTemp50[1] = targetSetTemp50[1];
                        }
                    } else if (groupType == 1) {
                        if (targetSetTemp1[0] == SET_TEMP_NON) {
                            preAgSbSetTemp1[0] = setTemp1[0];
                            preAgSbSetTemp1[1] = setTemp1[1];
                        } else {
                            preAgSbSetTemp1[0] = targetSetTemp1[0];
                            preAgSbSetTemp1[1] = targetSetTemp1[1];
                        }
                        if (targetSetTemp2[0] == SET_TEMP_NON) {
                            preAgSbSetTemp2[0] = setTemp2[0];
                            preAgSbSetTemp2[1] = setTemp2[1];
                        } else {
                            preAgSbSetTemp2[0] = targetSetTemp2[0];
                            preAgSbSetTemp2[1] = targetSetTemp2[1];
                        }
                    }

                    // Index 0 is DRIVE_ON_I; tag 1 is the run request.
                    drive_i = 0;
                    targetTagDrive = 1;

                    if ((kasetsuSt & 0x0800) != 0) {
                        // heating setback
                        targetTagMode = 2;
                        // Heating setback: raw mode 2, index 0, bottom temperature. A group whose
                        // type is not 0 and whose model is not 98 gets the temperature in slot 2;
                        // others get it in the main temperature. The cooling branch below uses raw
                        // 1, index 1, the top temperature and slot 1.
                        mode_i = 0;
                        autoMd = false;
                        if (groupType != 0 && model != 98) {
                            targetSetTemp2[0] = agSbBtmTemp;
                            targetSetTemp2[1] = agSbBtmTempDecimal;
                        } else {
                            targetSetTemp50[0] = agSbBtmTemp;
                            targetSetTemp50[1] = agSbBtmTempDecimal;
                        }
                        agSetbackSt = AGSTBK_HEAT_I;
                        agSetbackSetTemp = agSbBtmTemp;
                        agSetbackSetTempDecimal = agSbBtmTempDecimal;
                    } else if ((kasetsuSt & 0x0400) != 0) {
                        // cooling setback
                        targetTagMode = 1;
                        mode_i = 1;
                        autoMd = false;
                        if (groupType != 0 && model != 98) {
                            targetSetTemp1[0] = agSbTopTemp;
                            targetSetTemp1[1] = agSbTopTempDecimal;
                        } else {
                            targetSetTemp50[0] = agSbTopTemp;
                            targetSetTemp50[1] = agSbTopTempDecimal;
                        }
                        agSetbackSt = AGSTBK_COOL_I;
                        agSetbackSetTemp = agSbTopTemp;
                        agSetbackSetTempDecimal = agSbTopTempDecimal;
                    }
                }
            }

            /**
             * [rendo result --> group]
             *
             */
            if (kasetsuSt != 0) {
                // TRUE while a setback is running
                setbackReq = new Boolean(agSetbackSt != AGSTBK_NON_I);
            }

            // The results are written back. The tag mode is written only when it differs from
            // tbl's current tag, so a restore that lands on the mode already running leaves
            // target's own tag, such as TAG_NO_REQ_I, in place.
            target.setDrive_i(drive_i);
            target.setTagDrive(targetTagDrive);
            target.setOrgTagDrive(targetOrgTagDrive);
            target.setMode_i(mode_i);
            if (tagMode != targetTagMode) {
                target.setTagMode(targetTagMode);
            }
            target.setOrgTagMode(targetOrgTagMode);
            target.setAutoMd(autoMd);

            // Temperatures are likewise written only when they differ from the current state, so
            // restoring the value already in force makes no request.
            if (setTemp50[0] != targetSetTemp50[0] || setTemp50[1] != targetSetTemp50[1]) {
                target.setSetTemp(targetSetTemp50[0]);
                target.setSetTempDecimal(targetSetTemp50[1]);
            }
            if (setTemp1[0] != targetSetTemp1[0] || setTemp1[1] != targetSetTemp1[1]) {
                target.setSetTemp1(targetSetTemp1[0]);
                target.setSetTempDecimal1(targetSetTemp1[1]);
            }
            if (setTemp2[0] != targetSetTemp2[0] || setTemp2[1] != targetSetTemp2[1]) {
                target.setSetTemp2(targetSetTemp2[0]);
                target.setSetTempDecimal2(targetSetTemp2[1]);
            }

            // org
            target.setOrgSetTemp(targetOrgSetTemp50[0]);
            target.setOrgSetTempDecimal(targetOrgSetTemp50[1]);

            // preAgSb
            target.setPreAgSbTagMode(preAgSbTagMode);
            target.setPreAgSbSetTemp(preAgSbSetTemp50[0]);
            target.setPreAgSbSetTempDecimal(preAgSbSetTemp50[1]);
            target.setPreAgSbSetTemp1(preAgSbSetTemp1[0]);
            target.setPreAgSbSetTempDecimal1(preAgSbSetTemp1[1]);
            target.setPreAgSbSetTemp2(preAgSbSetTemp2[0]);
            target.setPreAgSbSetTempDecimal2(preAgSbSetTemp2[1]);
            // agSetback
            target.setAgSetbackSt(agSetbackSt);
            target.setAgSetbackSetTemp(agSetbackSetTemp);
            target.setAgSetbackSetTempDecimal(agSetbackSetTempDecimal);
        } catch (Exception e) {
            System.out.println("!!! [MM:setbackGroupInfo : Exception] !!!");
        }

        return setbackReq;
    }  // private static Boolean setbackGroupInfo(...)

    /**
     * automatic changeover ==> group
     */
    protected void autoChgGroupInfo(int dryToAuto, WorkPatternRecord info) {
        // Only 1 and 2 do anything; every other value is ignored.
        switch (dryToAuto) {
        case 1:
        case 2:
            autoChgGroupInfo(dryToAuto, info, this);
            break;
        default:
        }
    }  // protected void autoChgGroupInfo(int dryToAuto, WorkPatternRecord info)

    private static void autoChgGroupInfo(int dryToAuto, WorkPatternRecord info, WorkPatternRecord target) {
        try {
            // Moves a running group between the changeover's heat and cool sides. controlContents
            // keeps 2 or 3 only while a FAN or turn-off demand is active, and becomes 0 otherwise,
            // because only those two override the tags this check needs.
            int model = info.getModel();
            // only demand contents FAN and TURN_OFF are regarded
            int controlContents = target.getControlContents();
            if (controlContents != 2 && controlContents != 3) {
                controlContents = 0;
            }
            if (controlContents == 2 && !WorkModelUtil.checkDemandModeFan(model)) {
                controlContents = 0;
            }

            int tagDrive;
            int tagVent24Md;
            // During a turn-off demand the saved tags stand for the user's choice. Otherwise a
            // request in target wins, and info's current tag fills in when there is none.
            if (controlContents == 3) {
                tagDrive = target.getOrgTagDrive();
                tagVent24Md = target.getOrgTagVent24Md();
            } else {
                tagDrive = target.getTagDrive();
                if (TAG_NO_REQ_I == tagDrive) {
                    tagDrive = info.getTagDrive();
                }
                tagVent24Md = target.getTagVent24Md();
                if (TAG_NO_REQ_I == tagVent24Md) {
                    tagVent24Md = info.getTagVent24Md();
                }
            }
            int tagMode;
            // During a FAN demand, the saved Org tag mode is checked instead of FAN.
            if (controlContents == 2) {
                tagMode = target.getOrgTagMode();
            } else {
                tagMode = target.getTagMode();
                if (TAG_NO_REQ_I == tagMode) {
                    tagMode = info.getTagMode();
                }
            }
            int nightPurge = info.getNightPurge();

            // Nothing changes when the unit is off, in 24-hour ventilation or night purge, or
            // during a setback.
            if (!WorkUtil.isDriveOn(tagDrive)) {
                return;
            }
            if (tagVent24Md == 1 || nightPurge == 1) {
                return;
            }
            if (target.getAgSetbackSt() != AGSTBK_NON_I) {
                return;
            }

            boolean gaiki = target.getGaikiRendoSt();
            boolean mm_demSetBack = target.getDemSetBackSt();
            // dryToAuto 1 with a tag mode that WorkChangeover.checkModeAutoChgHeat accepts moves
            // the group to raw mode 1 and index 1. A running shift is ended, and OrgSetTemp is
            // written back to slot 2 on twin groups or to the main temperature on single groups
            // and model 98.
            if (dryToAuto == 1) {
                if (WorkChangeover.checkModeAutoChgHeat(tagMode)) {
                    if (gaiki || mm_demSetBack) {
                        target.setPreShiftSetTemp(SET_TEMP_NON);
                        target.setPreShiftSetTempDecimal(0);
                        target.setPreShiftMode_i(MODE_NON_I);
                        target.setGaikiShift(0);
                        target.setGaikiShiftDecimal(0);
                        target.setDemSetBack(0);
                        target.setDemSetBackDecimal(0);
                        target.setGaikiRendoSt(false);
                        target.setDemSetBackSt(false);

                        int type = info.getGroupType();
                        if (type != 0 && model != 98) {
                            if (type == 1) {
                                target.setSetTemp2(target.getOrgSetTemp());
                                target.setSetTempDecimal2(target.getOrgSetTempDecimal());
                            }
                        } else {
                            target.setSetTemp(target.getOrgSetTemp());
                            target.setSetTempDecimal(target.getOrgSetTempDecimal());
                        }
                    }

                    // During a FAN demand only the saved mode changes, so the switch takes effect
                    // when the demand ends.
                    if (controlContents == 2) {
                        target.setOrgTagMode(1);
                    } else {
                        target.setMode_i(1);
                        target.setAutoMd(false);
                        target.setTagMode(1);
                        target.setOrgTagMode(1);
                    }
                }
            } else if (dryToAuto == 2 && WorkChangeover.checkModeAutoChgCool(tagMode)) {
                // dryToAuto 2 is the mirror case: checkModeAutoChgCool, raw mode 2, index 0, with
                // slot 1 restored.
                if (gaiki || mm_demSetBack) {
                    target.setPreShiftSetTemp(SET_TEMP_NON);
                    target.setPreShiftSetTempDecimal(0);
                    target.setPreShiftMode_i(MODE_NON_I);
                    target.setGaikiShift(0);
                    target.setGaikiShiftDecimal(0);
                    target.setDemSetBack(0);
                    target.setDemSetBackDecimal(0);
                    target.setGaikiRendoSt(false);
                    target.setDemSetBackSt(false);

                    int type = info.getGroupType();
                    if (type != 0 && model != 98) {
                        if (type == 1) {
                            target.setSetTemp1(target.getOrgSetTemp());
                            target.setSetTempDecimal1(target.getOrgSetTempDecimal());
                        }
                    } else {
                        target.setSetTemp(target.getOrgSetTemp());
                        target.setSetTempDecimal(target.getOrgSetTempDecimal());
                    }
                }

                if (controlContents == 2) {
                    target.setOrgTagMode(2);
                } else {
                    target.setMode_i(0);
                    target.setAutoMd(false);
                    target.setTagMode(2);
                    target.setOrgTagMode(2);
                }
            }
        } catch (Exception e) {
            System.out.println("!!! [MM:autoChgGroupInfo : Exception] !!!");
        }

    }  // private static void autoChgGroupInfo(int dryToAuto, WorkPatternRecord info, WorkPatternRecord target)

    /**
     * outside temperature control
     * outTempConGroupInfo(outside temperature control ==> group)
     */
    protected void outTempConGroupInfo(OutTempControlRecord out, WorkPatternRecord info, int mode, short inTemp) {
        // Outside-temperature control runs only on models WorkModelUtil.checkOutTempControl
        // accepts. Otherwise null is passed, which ends a running shift and prevents a new one.
        // inTemp is the outside temperature in tenths, and -32768 means it is unknown.
        int group = info.getModel();
        int sw = info.getSubModel();
        OutTempControlRecord set;
        if (WorkModelUtil.checkOutTempControl(group, sw)) {
            // outside temperature control
            set = out;
        } else {
            // no outside temperature control
            set = null;
        }

        outTempConGroupInfo(set, info, this, mode, inTemp);
    }  // protected void outTempConGroupInfo(OutTempControlRecord out, WorkPatternRecord info, int mode, short inTemp)

    private static void outTempConGroupInfo(OutTempControlRecord out, WorkPatternRecord info, WorkPatternRecord target, int mode, short inTemp) {
        // Raises the cooling set temperature, or lowers the heating one, by up to four whole
        // degrees as the outside temperature moves away from the baseline. It keeps GaikiShift,
        // PreShiftSetTemp and PreShiftMode in step and writes the shifted temperature to target.
        // Bit 0x10 of mode enables the control.
        String work = "";
        // outside temperature control check result bits
        int refreshSt = 0;
        // shift level: -1 = shift off, 127 = no change
        int shiftLevel = 127;
        int shiftMode = 0;
        // shift mode before the shift was cleared
        int clearedShiftMode = MODE_NON_I;

        int[] setTemp50 = {SET_TEMP_NON, 0};
        int[] targetSetTemp50 = {SET_TEMP_NON, 0};
        int[] preShiftSetTemp50 = {SET_TEMP_NON, 0};
        int[] gaikiShift = {0, 0};
        int[] demSetBack = {0, 0};
        int[] orgSetTemp50 = {0, 0};

        try {
            /**
             * [get previous info]
             *
             */
            int tagDrive = info.getTagDrive();
            int tagMode = info.getTagMode();
            // Cooling shifts are capped at High1 and heating shifts floored at Low3, both in
            // tenths.
            int tempRangeHigh = info.getTempRange1High1();
            int tempRangeLow = info.getTempRange1Low3();
            int groupType = info.getGroupType();
            int autoModeSWEx = info.getAutoModeSWEx();
            boolean setbackModeSW = info.getSetbackModeSW();
            int group = info.getModel();
            // Baseline used when no shift is running: the current state's temperature for its tag
            // mode.
            int[] modeSetTemp = info.getModeSetTemp_times10(tagMode, groupType, autoModeSWEx, setbackModeSW, group);
            if (modeSetTemp[0] == -1) {
                setTemp50[0] = SET_TEMP_NON;
                setTemp50[1] = 0;
            } else {
                setTemp50[0] = modeSetTemp[0] / 10;
                setTemp50[1] = modeSetTemp[0] % 10;
            }

            int controlContents = target.getControlContents();
            preShiftSetTemp50[0] = target.getPreShiftSetTemp();
            preShiftSetTemp50[1] = target.getPreShiftSetTempDecimal();
            int preShiftMode = target.getPreShiftMode_i();
            gaikiShift[0] = target.getGaikiShift();
            gaikiShift[1] = target.getGaikiShiftDecimal();
            int gaikiControlTemp = target.getGaikiControlTemp();
            demSetBack[0] = target.getDemSetBack();
            demSetBack[1] = target.getDemSetBackDecimal();
            boolean gaikiRendoSt = target.getGaikiRendoSt();
            boolean demSetBackSt = target.getDemSetBackSt();
            int orgTagDrive = target.getOrgTagDrive();
            int orgTagMode = target.getOrgTagMode();
            orgSetTemp50[0] = target.getOrgSetTemp();
            orgSetTemp50[1] = target.getOrgSetTempDecimal();
            int targetTagDrive = target.getTagDrive();
            int targetTagMode = target.getTagMode();
            int agSetbackSt = target.getAgSetbackSt();

            /**
             * [check the running shift]
             *
             */
            if (gaikiRendoSt) {
                // Drive
                if (controlContents == 3) {
                    // While a shift runs, refreshSt collects reasons: 0x0001 unit not running,
                    // 0x0002 mode outside raw 1, 3 and 2, 0x0100 mode FAN (raw 0) now or
                    // requested, 0x0010 drive request, 0x0020 mode request, 0x0008 control
                    // disabled or record or outside temperature missing, and 0x0080 control
                    // temperature changed.
                    if (orgTagDrive != 1) {
                        refreshSt |= 0x0001;
                    }
                } else if (tagDrive != 1) {
                    refreshSt |= 0x0001;
                }
                // mode
                if (controlContents == 2 && WorkModelUtil.checkDemandModeFan(group)) {
                    // During a FAN demand the saved mode is judged instead of FAN, and it also
                    // decides which side the shift is on.
                    if (orgTagMode != 1 && orgTagMode != 3 && orgTagMode != 2) {
                        refreshSt |= 0x0002;
                    }
                    shiftMode = orgTagMode;
                } else {
                    if (tagMode != 1 && tagMode != 3 && tagMode != 2) {
                        if (tagMode == 0) {
                            refreshSt |= 0x0100;
                        } else {
                            refreshSt |= 0x0002;
                        }
                    }
                    shiftMode = tagMode;
                }
                // Drive request
                if (targetTagDrive != TAG_NO_REQ_I) {
                    refreshSt |= 0x0010;
                }
                // mode request
                if (targetTagMode != TAG_NO_REQ_I) {
                    if (targetTagMode == 0) {
                        refreshSt |= 0x0100;
                    } else {
                        refreshSt |= 0x0020;
                    }
                }

                // outside temperature control enable
                if ((mode & 0x10) == 0) {
                    refreshSt |= 0x0008;
                }
                if (out == null) {
                    refreshSt |= 0x0008;
                } else {
                    if (gaikiControlTemp != out.getControlTemp()) {
                        refreshSt |= 0x0080;
                    }
                    // no outside temperature
                    if (inTemp == -32768) {
                        refreshSt |= 0x0008;
                    }
                }

                // A mode reason (0x0002 or 0x0020) turns the shift off without restoring a
                // temperature. Any other reason gives level 0, which restores OrgSetTemp through
                // the apply step below.
                if (refreshSt != 0) {
                    if ((refreshSt & 0x0022) == 0) {
                        shiftLevel = 0;
                    } else {
                        shiftLevel = -1;
                    }
                } else if (shiftMode == 1 || shiftMode == 3) {
                    // Cooling: outside temperature minus baseline, in tenths, picks the level: 7.5
                    // or more gives 4, 6.5 gives 3, 4.5 gives 2 and 1.5 gives 1, capped by the
                    // control temperature. The level moves down freely but moves up only while
                    // baseline plus the current shift is below High1. Example: baseline 26.0 and
                    // outside 31.0 give diff 50 and level 2; with a current shift of 1.0 and High1
                    // 300, 270 is below 300, so the level becomes 2.
                    int diff = inTemp - (orgSetTemp50[0] * 10 + orgSetTemp50[1]);
                    int level = 0;
                    if (diff >= 75) {
                        level = 4;
                    } else if (diff >= 65) {
                        level = 3;
                    } else if (diff >= 45) {
                        level = 2;
                    } else if (diff >= 15) {
                        level = 1;
                    }
                    if (out != null) {
                        gaikiControlTemp = out.getControlTemp();
                    } else {
                        gaikiControlTemp = 0;
                    }
                    if (level > gaikiControlTemp) {
                        level = gaikiControlTemp;
                    }
                    if (level * 10 != gaikiShift[0] * 10 + gaikiShift[1]
                        && (level * 10 < gaikiShift[0] * 10 + gaikiShift[1]
                            || orgSetTemp50[0] * 10 + orgSetTemp50[1] + (gaikiShift[0] * 10 + gaikiShift[1]) < tempRangeHigh)) {
                        shiftLevel = level;
                    }
                } else if (shiftMode == 2) {
                    // Heating mirror: baseline minus outside temperature, thresholds of 10.0, 8.0,
                    // 6.0 and 4.0 degrees, and an increase only while baseline minus the current
                    // shift is above Low3.
                    int diff = orgSetTemp50[0] * 10 + orgSetTemp50[1] - inTemp;
                    int level = 0;
                    if (diff >= 100) {
                        level = 4;
                    } else if (diff >= 80) {
                        level = 3;
                    } else if (diff >= 60) {
                        level = 2;
                    } else if (diff >= 40) {
                        level = 1;
                    }
                    if (out != null) {
                        gaikiControlTemp = out.getControlTemp();
                    } else {
                        gaikiControlTemp = 0;
                    }
                    if (level > gaikiControlTemp) {
                        level = gaikiControlTemp;
                    }
                    if (level * 10 != gaikiShift[0] * 10 + gaikiShift[1]
                        && (level * 10 < gaikiShift[0] * 10 + gaikiShift[1]
                            || orgSetTemp50[0] * 10 + orgSetTemp50[1] - (gaikiShift[0] * 10 + gaikiShift[1]) > tempRangeLow)) {
                        shiftLevel = level;
                    }
                }
            }

            /**
             * [check if the shift is to be started]
             *
             */
            if ((!gaikiRendoSt || (refreshSt & 0x0080) != 0) && out != null && inTemp != -32768
                && (mode & 0x10) != 0 && agSetbackSt == AGSTBK_NON_I) {
                // A shift may start when none is running or the control temperature changed, the
                // record and outside temperature exist, control is enabled and no setback runs.
                // Drive is the request if there is one, otherwise the current tag, or the saved
                // tag during a turn-off demand.
                int drive;
                if (targetTagDrive == TAG_NO_REQ_I) {
                    if (controlContents == 3) {
                        drive = orgTagDrive;
                    } else {
                        drive = tagDrive;
                    }
                } else {
                    drive = targetTagDrive;
                }
                // A mode request also changes the baseline to info's temperature for that mode.
                if (targetTagMode == TAG_NO_REQ_I) {
                    if (controlContents == 2 && WorkModelUtil.checkDemandModeFan(group)) {
                        shiftMode = orgTagMode;
                    } else {
                        shiftMode = tagMode;
                    }
                } else {
                    shiftMode = targetTagMode;
                    int[] shiftModeSetTemp = info.getModeSetTemp_times10(shiftMode, groupType, autoModeSWEx,
                        setbackModeSW, group);
                    if (shiftModeSetTemp[0] == -1) {
                        setTemp50[0] = SET_TEMP_NON;
                        setTemp50[1] = 0;
                    } else {
                        setTemp50[0] = shiftModeSetTemp[0] / 10;
                        setTemp50[1] = shiftModeSetTemp[0] % 10;
                    }
                }
                // A temperature requested this cycle for the shift mode takes precedence as the
                // base.
                int[] targetModeSetTemp = target.getModeSetTemp_times10(shiftMode, groupType, autoModeSWEx, setbackModeSW, group);
                if (targetModeSetTemp[0] == -1) {
                    targetSetTemp50[0] = SET_TEMP_NON;
                    targetSetTemp50[1] = 0;
                } else {
                    targetSetTemp50[0] = targetModeSetTemp[0] / 10;
                    targetSetTemp50[1] = targetModeSetTemp[0] % 10;
                }
                // Only a running unit in a cooling or heating raw mode starts a shift. The base is
                // the requested temperature, otherwise the current one when no shift runs,
                // otherwise OrgSetTemp. The thresholds match the running check, and a level of 0
                // leaves shiftLevel as it was.
                if (drive == 1 && (shiftMode == 1 || shiftMode == 3)) {
                    int diff;
                    if (targetSetTemp50[0] == SET_TEMP_NON) {
                        if (!demSetBackSt && !gaikiRendoSt) {
                            diff = inTemp - (setTemp50[0] * 10 + setTemp50[1]);
                        } else {
                            diff = inTemp - (orgSetTemp50[0] * 10 + orgSetTemp50[1]);
                        }
                    } else {
                        diff = inTemp - (targetSetTemp50[0] * 10 + targetSetTemp50[1]);
                    }
                    int level = 0;
                    if (diff >= 75) {
                        level = 4;
                    } else if (diff >= 65) {
                        level = 3;
                    } else if (diff >= 45) {
                        level = 2;
                    } else if (diff >= 15) {
                        level = 1;
                    }
                    gaikiControlTemp = out.getControlTemp();
                    if (level > gaikiControlTemp) {
                        level = gaikiControlTemp;
                    }
                    if (level != 0) {
                        shiftLevel = level;
                    }
                } else if (drive == 1 && shiftMode == 2) {
                    int diff;
                    if (targetSetTemp50[0] == SET_TEMP_NON) {
                        if (!demSetBackSt && !gaikiRendoSt) {
                            diff = setTemp50[0] * 10 + setTemp50[1] - inTemp;
                        } else {
                            diff = orgSetTemp50[0] * 10 + orgSetTemp50[1] - inTemp;
                        }
                    } else {
                        diff = targetSetTemp50[0] * 10 + targetSetTemp50[1] - inTemp;
                    }
                    int level = 0;
                    if (diff >= 100) {
                        level = 4;
                    } else if (diff >= 80) {
                        level = 3;
                    } else if (diff >= 60) {
                        level = 2;
                    } else if (diff >= 40) {
                        level = 1;
                    }
                    gaikiControlTemp = out.getControlTemp();
                    if (level > gaikiControlTemp) {
                        level = gaikiControlTemp;
                    }
                    if (level != 0) {
                        shiftLevel = level;
                    }
                }
            }

            /**
             * [apply the shift]
             *
             */
            if (shiftLevel == -1) {
                // Full stop: all shift values are cleared. targetSetTemp50 is not touched, so a
                // temperature is written only if one was set earlier in this call.
                preShiftSetTemp50[0] = SET_TEMP_NON;
                preShiftSetTemp50[1] = 0;
                preShiftMode = MODE_NON_I;
                gaikiShift[0] = 0;
                gaikiShift[1] = 0;
                demSetBack[0] = 0;
                demSetBack[1] = 0;
                gaikiRendoSt = false;
                demSetBackSt = false;
                work += " (TempShift off-noSettemp)";
            } else if (shiftLevel != 127) {
                // Applying a level: any running shift is cleared first, so the level is measured
                // from OrgSetTemp. Its mode is kept in clearedShiftMode so that FAN groups can
                // still find the slot.
                int shift10 = shiftLevel * 10;
                if (gaikiRendoSt || demSetBackSt) {
                    clearedShiftMode = preShiftMode;
                    preShiftSetTemp50[0] = SET_TEMP_NON;
                    preShiftSetTemp50[1] = 0;
                    preShiftMode = MODE_NON_I;
                    gaikiShift[0] = 0;
                    gaikiShift[1] = 0;
                    demSetBack[0] = 0;
                    demSetBack[1] = 0;
                    demSetBackSt = false;
                    targetSetTemp50[0] = orgSetTemp50[0];
                    targetSetTemp50[1] = orgSetTemp50[1];
                    work += " (TempShift off-orgSetTemp)";
                }
                int newTemp10;
                // With no base temperature, the current mode temperature is used and becomes the
                // new baseline.
                if (targetSetTemp50[0] != SET_TEMP_NON) {
                    newTemp10 = targetSetTemp50[0] * 10 + targetSetTemp50[1];
                } else {
                    orgSetTemp50[0] = setTemp50[0];
                    orgSetTemp50[1] = setTemp50[1];
                    newTemp10 = setTemp50[0] * 10 + setTemp50[1];
                }
                // Cooling adds and caps at High1; heating subtracts and floors at Low3. The shift
                // actually applied is then recomputed. Example: baseline 27.0 at level 4 gives
                // 310, High1 300 caps it, so the stored shift is 3.0 and PreShiftSetTemp is 30.0.
                if (shiftMode == 1 || shiftMode == 3) {
                    newTemp10 += shift10;
                    if (newTemp10 > tempRangeHigh) {
                        newTemp10 = tempRangeHigh;
                    }
                    shift10 = newTemp10 - (orgSetTemp50[0] * 10 + orgSetTemp50[1]);
                } else if (shiftMode == 2) {
                    newTemp10 -= shift10;
                    if (newTemp10 < tempRangeLow) {
                        newTemp10 = tempRangeLow;
                    }
                    shift10 = orgSetTemp50[0] * 10 + orgSetTemp50[1] - newTemp10;
                }
                // A positive shift is recorded with PreShiftMode 1 for cooling or 0 for heating,
                // matching the MODE_ALL indexes. Zero or less means no shift, and the baseline is
                // written back.
                if (shift10 > 0) {
                    gaikiShift[0] = shift10 / 10;
                    gaikiShift[1] = shift10 % 10;
                    preShiftSetTemp50[0] = newTemp10 / 10;
                    preShiftSetTemp50[1] = newTemp10 % 10;
                    if (shiftMode == 1 || shiftMode == 3) {
                        preShiftMode = 1;
                    } else if (shiftMode == 2) {
                        preShiftMode = 0;
                    }
                    gaikiRendoSt = true;
                    targetSetTemp50[0] = preShiftSetTemp50[0];
                    targetSetTemp50[1] = preShiftSetTemp50[1];
                } else {
                    gaikiShift[0] = 0;
                    gaikiShift[1] = 0;
                    preShiftSetTemp50[0] = SET_TEMP_NON;
                    preShiftSetTemp50[1] = 0;
                    preShiftMode = MODE_NON_I;
                    gaikiRendoSt = false;
                    targetSetTemp50[0] = orgSetTemp50[0];
                    targetSetTemp50[1] = orgSetTemp50[1];
                    work += " (TempShift renew)";
                }
            }

            /**
             * [rendo result --> group]
             *
             */
            target.setGaikiShift(gaikiShift[0]);
            // All shift values are written back, including the control temperature that served as
            // the cap.
            target.setGaikiShiftDecimal(gaikiShift[1]);
            target.setGaikiControlTemp(gaikiControlTemp);
            target.setPreShiftSetTemp(preShiftSetTemp50[0]);
            target.setPreShiftSetTempDecimal(preShiftSetTemp50[1]);
            target.setPreShiftMode_i(preShiftMode);
            target.setDemSetBack(demSetBack[0]);
            target.setDemSetBackDecimal(demSetBack[1]);
            target.setGaikiRendoSt(gaikiRendoSt);
            target.setDemSetBackSt(demSetBackSt);
            // Twin groups write slot 1 for cooling modes and slot 2 for heating; in FAN mode the
            // slot follows the cleared shift's mode. Other groups write the main temperature.
            if (targetSetTemp50[0] != SET_TEMP_NON) {
                if (groupType != 0 && group != 98) {
                    if (shiftMode == 1 || shiftMode == 3) {
                        target.setSetTemp1(targetSetTemp50[0]);
                        target.setSetTempDecimal1(targetSetTemp50[1]);
                    } else if (shiftMode == 2) {
                        target.setSetTemp2(targetSetTemp50[0]);
                        target.setSetTempDecimal2(targetSetTemp50[1]);
                    } else if (shiftMode == 0) {
                        if (clearedShiftMode == 1) {
                            target.setSetTemp1(targetSetTemp50[0]);
                            target.setSetTempDecimal1(targetSetTemp50[1]);
                        } else if (clearedShiftMode == 0) {
                            target.setSetTemp2(targetSetTemp50[0]);
                            target.setSetTempDecimal2(targetSetTemp50[1]);
                        }
                    }
                } else {
                    target.setSetTemp(targetSetTemp50[0]);
                    target.setSetTempDecimal(targetSetTemp50[1]);
                }
            }
            // Org values are written even when they are unchanged.
            target.setOrgSetTemp(orgSetTemp50[0]);
            target.setOrgSetTempDecimal(orgSetTemp50[1]);
            target.setOrgTagDrive(orgTagDrive);
            target.setOrgTagMode(orgTagMode);
        } catch (Exception e) {
            System.out.println("!!! [MM:outTempConGroupInfo : Exception] !!!");
        }

    }  // private static void outTempConGroupInfo(OutTempControlRecord out, WorkPatternRecord info, WorkPatternRecord target, int mode, short inTemp)

    /**
     * demand control
     */
    protected Boolean demandGroupInfo(ControlPatternRecord control, WorkPatternRecord info, boolean lastDrive, int backUp, int cnt) {
        // Demand control runs only on models that WorkModelUtil.checkDemand accepts; a null record
        // cancels any demand in force.
        int group = info.getModel();
        ControlPatternRecord demand;
        if (WorkModelUtil.checkDemand(group)) {
            // demand Control
            demand = control;
        } else {
            // no demand Control
            demand = null;
        }

        return demandGroupInfo(demand, info, this, lastDrive, backUp, cnt);
    }  // protected Boolean demandGroupInfo(ControlPatternRecord control, WorkPatternRecord info, boolean lastDrive, int backUp, int cnt)

    private static Boolean demandGroupInfo(
        ControlPatternRecord demand,
        WorkPatternRecord tbl,
        WorkPatternRecord target,
        boolean lastDrive,
        int backUp,
        int cnt) {

        // return value
        Boolean demandReq = null;
        // Applies or cancels demand control on target. Returns TRUE to ask for a group stop, FALSE
        // to release the group, and null for no change. Repeated requests are sent when cnt % 10
        // is 3.
        String work = "";
        // temperature range of the current mode (x10)
        int tempHigh = 900;
        // Range of the current mode in tenths; the 0..900 default holds for modes other than
        // cooling and heating.
        int tempLow = 0;
        int[] setTemp50 = {SET_TEMP_NON, 0};
        int[] preShiftSetTemp50 = {SET_TEMP_NON, 0};
        int[] gaikiShift = {0, 0};
        int[] demSetBack = {0, 0};
        int[] orgSetTemp50 = {0, 0};

        try {
            // Get RENDO result info
            int mode_i = target.getMode_i();
            int model = tbl.getModel();
            int controlContents = target.getControlContents();
            preShiftSetTemp50[0] = target.getPreShiftSetTemp();
            preShiftSetTemp50[1] = target.getPreShiftSetTempDecimal();
            gaikiShift[0] = target.getGaikiShift();
            gaikiShift[1] = target.getGaikiShiftDecimal();
            demSetBack[0] = target.getDemSetBack();
            demSetBack[1] = target.getDemSetBackDecimal();
            boolean gaikiRendoSt = target.getGaikiRendoSt();
            boolean demSetBackSt = target.getDemSetBackSt();
            int orgTagDrive = target.getOrgTagDrive();
            int orgTagMode = target.getOrgTagMode();
            orgSetTemp50[0] = target.getOrgSetTemp();
            orgSetTemp50[1] = target.getOrgSetTempDecimal();
            int orgTagVent24Md = target.getOrgTagVent24Md();
            int targetTagDrive = target.getTagDrive();
            int targetTagMode = target.getTagMode();
            int targetTagVent24Md = target.getTagVent24Md();
            int agSetbackSt = target.getAgSetbackSt();

            // group info
            int tagMode = tbl.getTagMode();
            int nightPurge = tbl.getNightPurge();
            int groupType = tbl.getGroupType();
            int autoModeSWEx = tbl.getAutoModeSWEx();
            boolean setbackModeSW = tbl.getSetbackModeSW();
            boolean vent24hSW = tbl.getVent24hSW();
            boolean vent24hMode = tbl.getVent24hMode();
            boolean nightPurgeSW = tbl.getNightPurgeSW();
            boolean nightPurgeMode = tbl.getNightPurgeMode();
            if (mode_i == 1) {
                // Cooling uses range limits 1 and heating range limits 3.
                tempHigh = tbl.getTempRange1High1();
                tempLow = tbl.getTempRange1Low1();
            } else if (mode_i == 0) {
                tempHigh = tbl.getTempRange1High3();
                tempLow = tbl.getTempRange1Low3();
            }

            /**
             * [check if the previous demand is already cancelled]
             *
             */
            if (controlContents == 1) {
                // This first part detects a demand that ended elsewhere. A temperature demand
                // whose flag another step cleared, or that 24-hour ventilation or night purge now
                // overrides, is treated as gone.
                if (!demSetBackSt) {
                    controlContents = 0;
                    work += " (Temp)";
                } else if ((vent24hSW && vent24hMode) || (nightPurgeSW && nightPurgeMode)) {
                    controlContents = 0;
                    work += " (Temp)";
                }
            } else if (controlContents == 2) {
                // A FAN demand ends when the mode is no longer FAN, the unit stopped, a stop was
                // requested or a mode was requested. In the two stop cases the saved mode is
                // requested again.
                if (WorkModelUtil.checkDemandModeFan(model)) {
                    if (tbl.getTagMode() != 0) {
                        controlContents = 0;
                        work += " (Mode:notFAN)";
                    } else if (checkDriveCategory(tbl.getTagDrive()) == 0) {
                        controlContents = 0;
                        targetTagMode = orgTagMode;
                        target.setTagMode(targetTagMode);
                        work += " (Mode:drvSTOP)";
                    }
                    if (targetTagDrive == 0) {
                        controlContents = 0;
                        targetTagMode = orgTagMode;
                        target.setTagMode(targetTagMode);
                        work += " (Mode:STOPreq)";
                    }
                    if (targetTagMode != TAG_NO_REQ_I) {
                        controlContents = 0;
                        work += " (Mode:MODEreq)";
                    }
                }
            } else if (controlContents == 3
                && (checkDriveCategory(tbl.getTagDrive()) != 0 || targetTagDrive != TAG_NO_REQ_I || targetTagVent24Md != TAG_NO_REQ_I)
                && !lastDrive) {
                // A turn-off demand ends when the unit runs again, or a drive or ventilation
                // request exists, while last drive was off.
                controlContents = 0;
                work += " (Toff)";
            }
            if (work.length() > 0) {
                work = "[previous DEMAND is already cancelled]..." + work;
            }

            /**
             * [new demand contents]
             *
             */
            int ccmm = 0;
            // New demand from the record, reduced to what the model supports. A temperature demand
            // gives way to a running setback, to 24-hour ventilation or to night purge; a turn-off
            // demand gives way to total backup turn-off.
            if (demand != null) {
                ccmm = demand.getControlContents_i();
                if (ccmm != 0) {
                    ccmm = maskControlContents(model, ccmm);
                    // setback has priority over temperature demand
                    if (agSetbackSt != AGSTBK_NON_I && ccmm == 1) {
                        ccmm = 0;
                    }
                    if (WorkUtil.isAllBackupTurnOff(backUp) && ccmm == 3) {
                        ccmm = 0;
                    }
                    if (((vent24hSW && vent24hMode) || (nightPurgeSW && nightPurgeMode)) && ccmm == 1) {
                        ccmm = 0;
                    }
                }
            }

            // modeSetTemp is the current state's temperature. targetModeSetTemp is the request's
            // temperature for the requested or current mode, and setTemp50 starts as the latter.
            int[] modeSetTemp = tbl.getModeSetTemp_times10(tagMode, groupType, autoModeSWEx, setbackModeSW, model);
            int[] targetModeSetTemp;
            if (targetTagMode == TAG_NO_REQ_I) {
                targetModeSetTemp = target.getModeSetTemp_times10(tagMode, groupType, autoModeSWEx, setbackModeSW, model);
            } else {
                targetModeSetTemp = target.getModeSetTemp_times10(targetTagMode, groupType, autoModeSWEx, setbackModeSW, model);
            }
            if (targetModeSetTemp[0] == -1) {
                setTemp50[0] = SET_TEMP_NON;
                setTemp50[1] = 0;
            } else {
                setTemp50[0] = targetModeSetTemp[0] / 10;
                setTemp50[1] = targetModeSetTemp[0] % 10;
            }

            // When the demand kind changes, the old demand is cancelled and the new one installed.
            // If the new kind is not turn-off and last drive was on, FALSE is returned to release
            // the group.
            if (controlContents != ccmm) {
                if (ccmm != 3 && lastDrive) {
                    work += " (grpFREE)";
                    demandReq = Boolean.FALSE;
                }

                /**
                 * [cancel the previous demand]
                 *
                 */
                if (controlContents == 1) {
                    // Cancelling a temperature demand: the part of the demand shift beyond the
                    // outside-temperature shift is taken back toward OrgSetTemp. Example: demand
                    // 2.0, outside shift 0.5, current 28.0 above baseline 26.0: the back shift of
                    // 15 gives 26.5, which is then clamped to the range. The result also becomes
                    // PreShiftSetTemp.
                    int backShift = demSetBack[0] * 10 + demSetBack[1] - (gaikiShift[0] * 10 + gaikiShift[1]);
                    if (backShift > 0) {
                        int temp10 = modeSetTemp[0];
                        if (temp10 > orgSetTemp50[0] * 10 + orgSetTemp50[1]) {
                            temp10 -= backShift;
                        } else if (temp10 < orgSetTemp50[0] * 10 + orgSetTemp50[1]) {
                            temp10 += backShift;
                        }
                        if (temp10 < tempLow) {
                            temp10 = tempLow;
                        }
                        if (temp10 > tempHigh) {
                            temp10 = tempHigh;
                        }
                        setTemp50[0] = temp10 / 10;
                        setTemp50[1] = temp10 % 10;
                        preShiftSetTemp50[0] = setTemp50[0];
                        preShiftSetTemp50[1] = setTemp50[1];
                        if (groupType != 0 && model != 98) {
                            if (groupType == 1) {
                                if (mode_i == 1) {
                                    target.setSetTemp1(setTemp50[0]);
                                    target.setSetTempDecimal1(setTemp50[1]);
                                } else if (mode_i == 0) {
                                    target.setSetTemp2(setTemp50[0]);
                                    target.setSetTempDecimal2(setTemp50[1]);
                                }
                            }
                        } else {
                            target.setSetTemp(setTemp50[0]);
                            target.setSetTempDecimal(setTemp50[1]);
                        }
                        target.setPreShiftSetTemp(preShiftSetTemp50[0]);
                        target.setPreShiftSetTempDecimal(preShiftSetTemp50[1]);
                    }
                    demSetBack[0] = 0;
                    demSetBack[1] = 0;
                    target.setDemSetBack(demSetBack[0]);
                    target.setDemSetBackDecimal(demSetBack[1]);
                    target.setDemSetBackSt(false);
                } else if (controlContents == 2) {
                    // Cancelling a FAN demand: the saved mode is requested again and setTemp50
                    // follows that mode; max-save models get control value 100 instead.
                    if (WorkModelUtil.checkDemandModeFan(model)) {
                        targetTagMode = orgTagMode;
                        target.setTagMode(targetTagMode);
                        targetModeSetTemp = tbl.getModeSetTemp_times10(targetTagMode, groupType, autoModeSWEx,
                            setbackModeSW, model);
                        if (targetModeSetTemp[0] == -1) {
                            setTemp50[0] = SET_TEMP_NON;
                            setTemp50[1] = 0;
                        } else {
                            setTemp50[0] = targetModeSetTemp[0] / 10;
                            setTemp50[1] = targetModeSetTemp[0] % 10;
                        }
                    } else if (WorkModelUtil.checkDemandMaxSaveValue(model)) {
                        target.setControlValue(100);
                    }
                } else if (controlContents == 3) {
                    // Cancelling turn-off: the saved drive and ventilation tags are requested
                    // again.
                    targetTagDrive = orgTagDrive;
                    target.setTagDrive(targetTagDrive);
                    targetTagVent24Md = orgTagVent24Md;
                    target.setTagVent24Md(targetTagVent24Md);
                }

                /**
                 * [install the new demand]
                 *
                 */
                if (ccmm != 0) {
                    work += " [new DEMAND]...";
                }
                if (ccmm == 1) {
                    // temperature shift of 2.0 degree
                    demSetBack[0] = 2;
                    demSetBack[1] = 0;
                    // shift10 is what the demand adds on top of an outside-temperature shift; with
                    // 0.5 already applied it is 15.
                    int demSetBack10 = demSetBack[0] * 10 + demSetBack[1];
                    boolean demandSt = true;
                    int shift10 = demSetBack10 - (gaikiShift[0] * 10 + gaikiShift[1]);
                    work += " (Temp)";
                    int baseTemp10;
                    // The base is the requested temperature if there is one, otherwise the current
                    // one for the requested or current mode. A base outside the range drops the
                    // demand.
                    if (setTemp50[0] != SET_TEMP_NON) {
                        baseTemp10 = targetModeSetTemp[0];
                    } else {
                        if (targetTagMode != TAG_NO_REQ_I) {
                            modeSetTemp = tbl.getModeSetTemp_times10(targetTagMode, groupType, autoModeSWEx,
                                setbackModeSW, model);
                        }
                        baseTemp10 = modeSetTemp[0];
                    }
                    if (baseTemp10 < tempLow || baseTemp10 > tempHigh) {
                        shift10 = 0;
                        demSetBack10 = 0;
                        demSetBack[0] = 0;
                        demSetBack[1] = 0;
                        demandSt = false;
                    }
                    // If the outside-temperature shift already covers 2.0, nothing moves, but the
                    // demand still counts as active with DemSetBack 2.0.
                    if (shift10 > 0) {
                        int newTemp10 = baseTemp10;
                        // Without an outside-temperature shift the base becomes the new baseline;
                        // with one, OrgSetTemp already holds the unshifted value.
                        if (!gaikiRendoSt) {
                            orgSetTemp50[0] = newTemp10 / 10;
                            orgSetTemp50[1] = newTemp10 % 10;
                            target.setOrgSetTemp(orgSetTemp50[0]);
                            target.setOrgSetTempDecimal(orgSetTemp50[1]);
                        }
                        // Cooling (index 1) raises and heating (index 0) lowers; any other mode
                        // drops the demand.
                        if (mode_i == 1) {
                            newTemp10 += shift10;
                        } else if (mode_i == 0) {
                            newTemp10 -= shift10;
                        } else {
                            demSetBack10 = 0;
                            demSetBack[0] = 0;
                            demSetBack[1] = 0;
                            demandSt = false;
                        }
                        if (demandSt) {
                            int shiftMode = mode_i;
                            // The temperature is clamped to the range, and DemSetBack is reduced
                            // by the part that was cut off. Example: a cooling base of 29.0 with a
                            // 2.0 shift gives 310; a high limit of 300 cuts 10, so DemSetBack
                            // becomes 1.0 and the set temperature 30.0.
                            int unlimitedTemp10 = newTemp10;
                            if (newTemp10 < tempLow) {
                                newTemp10 = tempLow;
                            }
                            if (newTemp10 > tempHigh) {
                                newTemp10 = tempHigh;
                            }
                            // part of the shift cut by the temperature range
                            int cut10 = unlimitedTemp10 - newTemp10;
                            if (cut10 < 0) {
                                cut10 *= -1;
                            }
                            int rest10 = demSetBack10 - cut10;
                            demSetBack[0] = rest10 / 10;
                            demSetBack[1] = rest10 % 10;
                            setTemp50[0] = newTemp10 / 10;
                            setTemp50[1] = newTemp10 % 10;
                            work = work + orgSetTemp50[0] + "." + orgSetTemp50[1] + "->" + setTemp50[0] + "." + setTemp50[1];
                            preShiftSetTemp50[0] = setTemp50[0];
                            preShiftSetTemp50[1] = setTemp50[1];
                            // Slot 1 for cooling or slot 2 for heating on twin groups, the main
                            // temperature otherwise; PreShiftMode takes the mode index.
                            if (groupType != 0 && model != 98) {
                                if (groupType == 1) {
                                    if (mode_i == 1) {
                                        target.setSetTemp1(setTemp50[0]);
                                        target.setSetTempDecimal1(setTemp50[1]);
                                    } else if (mode_i == 0) {
                                        target.setSetTemp2(setTemp50[0]);
                                        target.setSetTempDecimal2(setTemp50[1]);
                                    }
                                }
                            } else {
                                target.setSetTemp(setTemp50[0]);
                                target.setSetTempDecimal(setTemp50[1]);
                            }
                            target.setPreShiftSetTemp(preShiftSetTemp50[0]);
                            target.setPreShiftSetTempDecimal(preShiftSetTemp50[1]);
                            target.setPreShiftMode_i(shiftMode);
                        }
                    } else {
                        work += "anotherTEMPSHIFT or minimum";
                    }
                    // The flag and the remaining shift are written even when the demand did not
                    // move the temperature.
                    target.setDemSetBack(demSetBack[0]);
                    target.setDemSetBackDecimal(demSetBack[1]);
                    target.setDemSetBackSt(demandSt);
                } else if (ccmm == 2) {
                    if (WorkModelUtil.checkDemandModeFan(model)) {
                        // A FAN demand applies only to a running unit with no stop request. The
                        // current mode is saved first unless a mode was requested; if the unit is
                        // not running, the demand kind stays 0.
                        if (targetTagDrive != 0 && (checkDriveCategory(tbl.getTagDrive()) != 0 || targetTagDrive != TAG_NO_REQ_I)) {
                            if (targetTagMode == TAG_NO_REQ_I) {
                                target.setOrgTagMode(maskModeAutoSetback(tbl.getTagMode()));
                            }
                            work += " (Mode:FAN)";
                            target.setTagMode(0);
                            target.setMode_i(MODE_NON_I);
                        } else {
                            ccmm = 0;
                        }
                    } else if (WorkModelUtil.checkDemandMaxSaveValue(model)) {
                        work += " (Mode:thermoOFF)";
                        // Max-save models get control value 0 instead of a mode change.
                        target.setControlValue(0);
                    }
                } else if (ccmm == 3) {
                    // A turn-off demand saves the drive tag (as stop when night purge is on) and
                    // the ventilation tag unless they were requested, then forces both off. A
                    // control time of 30 also asks for a group stop.
                    if (targetTagDrive == TAG_NO_REQ_I) {
                        int orgDrive;
                        if (nightPurge == 1) {
                            orgDrive = 0;
                        } else {
                            orgDrive = tbl.getTagDrive();
                        }
                        target.setOrgTagDrive(orgDrive);
                    }
                    if (targetTagVent24Md == TAG_NO_REQ_I) {
                        target.setOrgTagVent24Md(tbl.getTagVent24Md());
                    }
                    work += " (Toff)";
                    target.setTagDrive(0);
                    target.setDrive_i(DRIVE_OFF_I);
                    target.setTagVent24Md(0);
                    if (demand.getControlTime() == 30) {
                        work += " (grpSTOP)";
                        demandReq = Boolean.TRUE;
                    }
                }
                // The new kind is stored even when it became 0 above.
                target.setControlContents(ccmm);
            } else if (ccmm == 3) {
                // Turn-off demand still in force: with control time 30, a stop is asked for again
                // when last drive was off, or on counts 3, 13, 23 and so on. With other control
                // times, a group left running is released.
                if (demand.getControlTime() == 30) {
                    if (!lastDrive) {
                        work += " (grpSTOP)";
                        demandReq = Boolean.TRUE;
                    } else if (cnt % 10 == 3) {
                        work += " (grpSTOP)";
                        demandReq = Boolean.TRUE;
                    }
                } else if (lastDrive) {
                    work += " (grpFREE)";
                    demandReq = Boolean.FALSE;
                }
            } else if (ccmm == 2) {
                // Thermo-off on max-save models is sent again on the same count rule.
                if (!WorkModelUtil.checkDemandModeFan(model) && WorkModelUtil.checkDemandMaxSaveValue(model)
                    && demand.getControlTime() == 30 && cnt % 10 == 3) {
                    work += " (Mode:thermoOFF)";
                    target.setControlValue(0);
                }
            } else {
                // Same kind, 0 or 1: it is stored again because the checks above may have reset
                // the local value.
                target.setControlContents(ccmm);
            }

            if (work.length() > 0) {
            }
        } catch (Exception e) {
            System.out.println("!!! [MM:demandGroupInfo : Exception] !!!");
        }

        return demandReq;
    }  // private static Boolean demandGroupInfo(ControlPatternRecord demand, WorkPatternRecord tbl, WorkPatternRecord target, boolean lastDrive, int backUp, int cnt)

    private static int maskControlContents(int model, int ccmm_i) {
        // A value the model cannot carry out becomes 0; values outside 1 to 3 pass through
        // unchanged.
        switch (ccmm_i) {
        case 1:
            if (!WorkModelUtil.checkDemandChangeTemp(model)) {
                return 0;
            }
            return ccmm_i;
        case 2:
            if (!WorkModelUtil.checkDemandModeFan(model)
                && !WorkModelUtil.checkDemandMaxSaveValue(model)) {
                return 0;
            }
            return ccmm_i;
        case 3:
            if (!WorkModelUtil.checkDemandTurnOff(model)) {
                return 0;
            }
            return ccmm_i;
        default:
        }
        return ccmm_i;
    }  // private static int maskControlContents(int model, int ccmm_i)

    /**
     * automatic sub modes ==> base mode
     */
    private static int maskModeAutoSetback(int mode) {
        // 6 and 7 become 4, 21 and 22 become 20, and all other codes are unchanged.
        switch (mode) {
        case 6:
        case 7:
            return 4;
        case 21:
        case 22:
            return 20;
        default:
        }
        return mode;
    }  // private static int maskModeAutoSetback(int mode)

    /**
     * int --> int(10times)
     */
    private static int changeIntDecimal(int dec1, int dec2) {
        // (15, 5) gives 155. The tenths are always added, so (-1, 5) gives -5, unlike
        // changeSetTemp_times10.
        return dec1 * 10 + dec2;
    }  // private static int changeIntDecimal(int dec1, int dec2)

    /**
     * int(10times) --> int[]
     */
    private static int[] splitIntDecimal(int val) {
        // 255 gives {25, 5}. For negatives both parts carry the sign, so -15 gives {-1, -5}.
        int decimal = val % 10;
        int value = val / 10;
        int[] retval = new int[2];
        retval[0] = value;
        retval[1] = decimal;
        return retval;
    }  // private static int[] splitIntDecimal(int val)

    /**
     * Drive category check
     */
    private static int checkDriveCategory(int drive) {
        // TAG_NO_REQ_I returns -1, which callers testing against 0 count as not stopped. Raw 1, 2,
        // 4 and 5 return 1; everything else returns 0.
        if (-1 == drive) {
            return -1;
        }
        switch (drive) {
        case 1:
        case 2:
        case 4:
        case 5:
            return 1;
        case 0:
        case 3:
            return 0;
        }
        return 0;
    }  // private static int checkDriveCategory(int drive)

    private static int ModetoInteger(String mode) {
        // Looks the name up in MnetGroupValTb's parallel name and code tables, returning the code
        // at the matching position; an unknown name returns 98.
        for (int i = 0 ; i < MnetGroupValTb.MODE_ALL_S.length; i++) {
            if (MnetGroupValTb.MODE_ALL_S[i].equals(mode)) {
                return MnetGroupValTb.MODE_ALL_I[i];
            }
        }
        return 98;
    }  // private static int ModetoInteger(String mode)
}  // public class WorkPatternRecord
