/*
 * Builds timed sample records (EM1MinSmpData, EM5MinSmpData, EM30MinSmpData) for one unit address
 * by querying MnetDriver. Each getter first sets every field to a sentinel value. It then reads a
 * model byte at adrs and at adrs + 50, and the 5- and 30-minute getters also read one at adrs +
 * 200. Only the unit and group reads that fit the model found are made, so fields for absent
 * equipment keep their sentinels. Raw reply bytes are joined big-endian into ints and
 * range-checked, and rejected values go back to the sentinel. Any exception is printed and the
 * getter returns null, because the record is built only as the last step of the try block.
 */
package belvinor.openduet.control;

import belvinor.openduet.database.EM1MinSmpData;
import belvinor.openduet.database.EM30MinSmpData;
import belvinor.openduet.database.EM5MinSmpData;
import belvinor.openduet.system.MnetDriver;

/**
 * Package-private holder of static helpers; besides constants it has no fields, so nothing carries
 * over from one call to the next inside this class.
 */
class MnetEM {

    /**
     * Unit-level command codes passed to MnetDriver.GetUnitInfo with a unit address and a reply
     * buffer; the decoding below relies on the buffer length each caller allocates, such as 1 byte
     * for the model, 3 for existence and 4 for a power or energy count.
     */
    private final static int CMD_GROUPNODATA            =  0;
    private final static int CMD_MODEL                  =  4;
    private final static int CMD_OPERATIONALSTATUSDATA  =  6;
    /**
     * The two sensor commands are sent only when the model at adrs is MODEL_MCt_I, each with a
     * 3-byte buffer holding temperature then status.
     */
    private final static int CMD_SENSOR1TEMP            = 18;
    private final static int CMD_SENSOR2TEMP            = 19;
    /**
     * Sent only for MODEL_MCp_I, with a 12-byte buffer of which every third byte is read as a
     * channel unit code.
     */
    private final static int CMD_MEASUREMENTATTRIBUTESETUP = 30;
    /**
     * Sent only for MODEL_MCp_I, with a 28-byte buffer holding four 7-byte channel entries.
     */
    private final static int CMD_VARIABLE               = 33;
    private final static int CMD_OCEXISTENCE            = 40;
    /**
     * Power is read only by the 1-minute getter and energy only by the 5- and 30-minute getters,
     * both at adrs + 50 and both gated by byte 0 of the existence reply.
     */
    private final static int CMD_OCELECTRICPOWER        = 42;
    private final static int CMD_OCELECTRICENERGY       = 43;
    private final static int CMD_EFFICIENCYDATA         = 44;
    /**
     * Read at adrs + 50 whenever the model there is MODEL_OC_I, without any existence check.
     */
    private final static int CMD_OUTTEMP                = 50;
    /**
     * Read only by the 1-minute getter as a 2-byte unsigned count.
     */
    private final static int CMD_THERMOSTARTSTOPCNT     = 60;

    /**
     * Sent only to adrs + 200, with a 31-byte buffer of which bytes 1 to 6 are decoded.
     */
    private final static int CMD_AHCAISTATUS            = 1002;

    /**
     * Group-level command codes passed to MnetDriver.GetGroupInfo with a group number rather than
     * a unit address; CMD_SETTEMP shares the value 4 with CMD_MODEL, which works only because the
     * two go to different driver calls.
     */
    private final static int CMD_MODE                   =  3;
    private final static int CMD_SETTEMP                =  4;
    private final static int CMD_INTEMP                 =  5;
    /**
     * These five per-mode set temperatures are read only when the extension setting is 1; the
     * group mode and the model decide which one is read.
     */
    private final static int CMD_MODE1SETTEMP           = 69;
    private final static int CMD_MODE2SETTEMP           = 70;
    private final static int CMD_MODE3SETTEMP           = 71;
    private final static int CMD_MODE4SETTEMP           = 72;
    private final static int CMD_MODE5SETTEMP           = 73;
    /**
     * Group setting whose value 1 or 2 decides which per-mode set temperatures feed groups A and B
     * for modes 4, 6 and 7 with extension 1; any other value leaves both presets at 32767.
     */
    private final static int CMD_AUTO1_AUTO2            = 94;
    /**
     * Read first for each group that gets presets: 0 selects the two-digit CMD_SETTEMP decoding, 1
     * selects the CMD_MODEnSETTEMP commands read as 16-bit big-endian values.
     */
    private final static int CMD_TEMPEXTENSION          = 95; // 異温分散温度範囲拡張設定

    /**
     * Model codes compared with the unsigned byte returned by CMD_MODEL; a code not named in a
     * switch or test below triggers no further reads, so its fields keep their sentinels.
     */
    private final static int MODEL_FU_I                 =  1;
    private final static int MODEL_LC_I                 =  2;
    /**
     * Only this code at adrs + 50 enables the power, energy, efficiency and outside-temperature
     * reads.
     */
    private final static int MODEL_OC_I                 =  3;
    /**
     * The four indoor-type codes IC, KIC, AIC and IC40 share one group-preset table in the 5- and
     * 30-minute getters.
     */
    private final static int MODEL_IC_I                 = 31;
    private final static int MODEL_KIC_I                = 34;
    private final static int MODEL_AIC_I                = 35;
    private final static int MODEL_IC40_I               = 40;
    /**
     * MODEL_MCt_I and MODEL_MCp_I each enable one block in the 5- and 30-minute getters; the
     * 1-minute getter does not handle them.
     */
    private final static int MODEL_MCt_I                = 51;
    private final static int MODEL_MCp_I                = 52;
    /**
     * BU and WH codes switch the 5- and 30-minute getters to a separate mode table built around
     * the values 144 to 148.
     */
    private final static int MODEL_BU_I                 = 53;
    private final static int MODEL_WH_I                 = 54;
    /**
     * Checked at adrs + 200, never at adrs itself.
     */
    private final static int MODEL_AHC_I                = 58; // AHCA


    /**
     * Private, so the class is never instantiated and callers use only the static getters.
     */
    private MnetEM() {
    }


    /**
     * Returns a 1-minute sample for adrs, or null if any driver call throws. Two independent
     * passes run in order: the one at adrs + 50 fills power and efficiency, and the one at adrs
     * fills status, temperature status, thermo count and ope_pr. A zero return from a query only
     * skips that field, so a record built from partial replies is still returned, with sentinels
     * in the gaps.
     */
    protected static EM1MinSmpData getEM1MinSmpData(int adrs) {

        EM1MinSmpData  recEM1m         = null;
        // Fixed offset of 50 from the unit address, for example adrs 12 is paired with 62; no
        // bounds check is made here.
        int adrsOC          = adrs + 50; // OC address

        // Defaults that are returned when the matching read is skipped or fails; they are the same
        // values the range checks below put in for rejected replies.
        int          unit_oc_elect_pw     = -1;
        int          unit_efficiency      = 65535;

        // The total_* fields come straight from the unit at adrs; the group_a_* and group_b_*
        // copies are filled from them only after the group's mode is known, and at most one of the
        // two groups receives them.
        int          total_mode_operation_status
                     = -1;
        int          group_a_operation_status
                     = -1;
        int          group_b_operation_status
                     = -1;
        int          total_indoor_temp_status
                     = -1;
        int          group_a_indoor_temp_status
                     = -1;
        int          group_b_indoor_temp_status
                     = -1;
        int          total_thermostart_cnt
                     = -1;
        int          total_ope_pr
                     = -1;
        int          group_a_ope_pr
                     = -1;
        int          group_b_ope_pr
                     = -1;

        try {

            {
                // First pass; its outcome has no effect on whether the second pass runs.
                byte[] model = new byte[1];
                // A zero return is treated as failure and skips the whole OC pass, leaving power
                // at -1 and efficiency at 65535.
                if (MnetDriver.GetUnitInfo(adrsOC, CMD_MODEL, model) != 0) {
                    // Masked to 0..255 because Java bytes are signed; without the mask a model
                    // byte of 0xC8 would compare as -56.
                    int a = model[0] & 0xFF;
                    if (a == MODEL_OC_I) {

                        {
                            byte[] buf = new byte[3];
                            // Three-byte existence reply: byte 0 equal to 1 enables the power
                            // read, byte 1 equal to 1 enables the efficiency read, and byte 2 is
                            // not used here.
                            if (MnetDriver.GetUnitInfo(adrsOC, CMD_OCEXISTENCE, buf) != 0) {
                                int exist = 0;
                                int n = 0;
                                n = buf[0] & 0xFF;  // electric power
                                // Bit 0x01 records that power is present; no other bit is set, so
                                // the next test is the same as n == 1.
                                if (n == 1) exist |= 0x01;

                                if (exist == 0x01) {
                                    {
                                        byte[] buf2 = new byte[4];
                                        // Power arrives as a 4-byte big-endian count.
                                        if (MnetDriver.GetUnitInfo(adrsOC, CMD_OCELECTRICPOWER, buf2) != 0) {
                                            // Each shifted byte is masked because a negative byte
                                            // sign-extends when shifted; for example bytes 00 01
                                            // 86 A0 give 0x000186A0 = 100000, and a first byte of
                                            // 0x80 or more makes the result negative.
                                            unit_oc_elect_pw =0
                                                | (buf2[0] << 24) & 0xFF000000
                                                | (buf2[1] << 16) & 0x00FF0000
                                                | (buf2[2] <<  8) & 0x0000FF00
                                                | (buf2[3] <<  0) & 0x000000FF;
                                            // Accepts 0..99999999; a negative result or anything
                                            // above eight decimal digits becomes -1.
                                            if ( (unit_oc_elect_pw >= 0) && (unit_oc_elect_pw <= 99999999) ) {
                                                // ok
                                            } else {
                                                unit_oc_elect_pw = -1; // invalid
                                            }
                                        }
                                    }
                                }
                                // The signed byte is compared with 1 directly, which works because
                                // 1 has the same value signed or unsigned.
                                if (buf[1] == 0x01) { // efficiency
                                    {
                                        byte[] buf2 = new byte[2];
                                        // Efficiency arrives as a 2-byte big-endian unsigned value
                                        // in the range 0..65535.
                                        if (MnetDriver.GetUnitInfo(adrsOC, CMD_EFFICIENCYDATA, buf2) != 0) {
                                            unit_efficiency =0
                                                | (buf2[0] <<  8) & 0x0000FF00
                                                | (buf2[1] <<  0) & 0x000000FF;
                                            // Only 0..9999 is kept; for example bytes 27 10 give
                                            // 10000, which is replaced by 65535, the same value a
                                            // skipped read leaves.
                                            if ( (unit_efficiency >= 0) && (unit_efficiency <= 9999)) {
                                                // ok
                                            } else {
                                                unit_efficiency = 65535; // invalid
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    } // if

                } // if

            }

            {
                byte[] model = new byte[1];
                // Second pass: the model at adrs itself decides which status fields are read.
                if (MnetDriver.GetUnitInfo(adrs, CMD_MODEL, model) != 0) {
                    int a = model[0] & 0xFF;

                    // Models not listed here, such as the OC, MCt, MCp or AHC codes, fall out of
                    // the switch with every status field still -1.
                    switch (a) {
                    case MODEL_FU_I:
                    case MODEL_LC_I:
                    case MODEL_IC_I:
                    case MODEL_IC40_I:
                    case MODEL_KIC_I:
                    case MODEL_AIC_I:
                    case MODEL_BU_I:
                    case MODEL_WH_I:
                        {
                            // Five-byte status reply: byte 1 is the operation status, byte 2 the
                            // indoor temperature status and byte 4 the ope_pr value; bytes 0 and 3
                            // are not read.
                            byte[] buf = new byte[5];
                            if (MnetDriver.GetUnitInfo(adrs, CMD_OPERATIONALSTATUSDATA, buf) != 0) {
                                total_mode_operation_status =0
                                    | (buf[1] <<  0) & 0x000000FF;
                                // 255 in the status byte becomes -1, the same sentinel as an
                                // unread value.
                                if (total_mode_operation_status == 255) total_mode_operation_status = -1;
                                // LC models take only the operation status; their indoor
                                // temperature status and ope_pr stay -1.
                                if (a != MODEL_LC_I) {
                                    total_indoor_temp_status =0
                                        | (buf[2] <<  0) & 0x000000FF;
                                    if (total_indoor_temp_status == 255) total_indoor_temp_status = -1;
                                    total_ope_pr =0
                                        | (buf[4] <<  0) & 0x000000FF;
                                    // Values above 100 are clamped instead of rejected, so 150 and
                                    // even 255 become 100, unlike the two status bytes above.
                                    if (total_ope_pr > 100) total_ope_pr = 100;
                                }
                            }
                        }

                        // copy the totals to group A or B according to the group's operation mode
                        if (a != MODEL_LC_I &&
                            a != MODEL_FU_I) {
                            // Reached only for models other than LC and FU, so those two never
                            // fill group A or B; the group number b read here keys the group mode
                            // query.
                            byte[] buf = new byte[1];
                            if (MnetDriver.GetUnitInfo(adrs, CMD_GROUPNODATA, buf) != 0) {
                                int b = buf[0] & 0xFF;
                                {
                                    byte[] buf2 = new byte[1];
                                    if (MnetDriver.GetGroupInfo(b, CMD_MODE, buf2) != 0) {
                                        int group_operation_mode = buf2[0] & 0xFF;
                                        // The mode picks the target group: 1, 3, 6, 21 or 148 copy
                                        // the totals into group A, and 2, 7, 22 or 144 to 147 copy
                                        // them into group B. Any other value leaves both groups at
                                        // -1. The copies must come after the status read, because
                                        // they take whatever the totals hold at that moment.
                                        switch (group_operation_mode) {
                                        case 1:
                                        case 3:
                                        case 6:
                                        case 21:
                                        case 148:
                                            {
                                                group_a_operation_status = total_mode_operation_status;
                                                group_a_indoor_temp_status = total_indoor_temp_status;
                                                group_a_ope_pr = total_ope_pr;
                                            }
                                            break;

                                        case 2:
                                        case 7:
                                        case 22:
                                        case 144:
                                        case 145:
                                        case 146:
                                        case 147:
                                            {
                                                group_b_operation_status = total_mode_operation_status;
                                                group_b_indoor_temp_status = total_indoor_temp_status;
                                                group_b_ope_pr = total_ope_pr;
                                            }
                                            break;

                                        } // switch
                                    }
                                }
                            }
                        }

                        if (a != MODEL_LC_I) {
                            byte[] buf = new byte[2];
                            // Two-byte big-endian unsigned count, for example bytes 01 2C give
                            // 300; there is no range check, so any value from 0 to 65535 is passed
                            // on. LC models skip this and keep -1.
                            if (MnetDriver.GetUnitInfo(adrs, CMD_THERMOSTARTSTOPCNT, buf) != 0) {
                                total_thermostart_cnt =0
                                    | (buf[0] <<  8) & 0x0000FF00
                                    | (buf[1] <<  0) & 0x000000FF;
                            }
                        }
                        // This single break ends the work for every listed model, since all the
                        // cases share one body.
                        break;

                    } // switch

                } // if

            }

            // Built only after both passes, so an exception in either of them skips this step and
            // the method returns null rather than a partial record.
            recEM1m  =  new EM1MinSmpData(
                    unit_oc_elect_pw,
                    unit_efficiency,
                    total_mode_operation_status,
                    group_a_operation_status,
                    group_b_operation_status,
                    total_indoor_temp_status,
                    group_a_indoor_temp_status,
                    group_b_indoor_temp_status,
                    total_thermostart_cnt,
                    total_ope_pr,
                    group_a_ope_pr,
                    group_b_ope_pr);

        } catch (Exception e) {
            // Exceptions are printed to standard output and not rethrown, so callers must handle a
            // null result.
            System.out.println(e);
            System.out.println("!!! [MnetUnit] getEM1MinSmpData() :  adrs = " + adrs + " !!!");

        }

        // Non-null unless an exception was caught; failed reads alone still produce a record,
        // filled with sentinels.
        return recEM1m;
    }


    /**
     * Returns a 5-minute sample for adrs, or null on any exception. After the OC block, four more
     * blocks run, each reading its model again: group presets and indoor temperature for
     * indoor-type models, four measurement channels for MCp, two sensors for MCt, and the AHC
     * status at adrs + 200. Each model code enables only one of the three blocks keyed on adrs.
     */
    protected static EM5MinSmpData getEM5MinSmpData(int adrs) {

        // Stays null unless every block finishes without an exception.
        EM5MinSmpData  recEM1m           = null;

        // Same OC offset as the 1-minute getter; the AHC offset adds 200, so adrs 5 queries the
        // AHC model at 205.
        int adrsOC          = adrs + 50;  // OC address
        int adrsAHC         = adrs + 200; // AHC address

        // Sentinels: -1 for energy and channel values, 32767 for temperatures and presets, and 255
        // for unit codes and status bytes; these values are the only way a caller can tell that a
        // read was skipped.
        int          unit_oc_elect_en     = -1;
        int          unit_out_temp        = 32767;

        int          group_a_water_temp_preset
                     = 32767;
        int          group_b_water_temp_preset
                     = 32767;
        int          group_indoor_temp
                     = 32767;

        int          ef_a_unit
                     = 255;
        int          ef_a_value
                     = -1;
        int          ef_b_unit
                     = 255;
        int          ef_b_value
                     = -1;
        int          ef_c_unit
                     = 255;
        int          ef_c_value
                     = -1;
        int          ef_d_unit
                     = 255;
        int          ef_d_value
                     = -1;

        int          mct_sensor1_status
                     = 255;
        int          mct_sensor1_temp
                     = 32767;
        int          mct_sensor2_status
                     = 255;
        int          mct_sensor2_temp
                     = 32767;

        int          ahc_aic_water_temp
                     = 32767;
        int          ahc_aic_water_status
                     = 255;
        int          ahc_etw_sensor_temp
                     = 32767;
        int          ahc_etw_sensor_status
                     = 255;

        try {

            {
                byte[] model = new byte[1];
                if (MnetDriver.GetUnitInfo(adrsOC, CMD_MODEL, model) != 0) {
                    int a = model[0] & 0xFF;
                    if (a == MODEL_OC_I) {
                        {
                            byte[] buf = new byte[3];
                            if (MnetDriver.GetUnitInfo(adrsOC, CMD_OCEXISTENCE, buf) != 0) {
                                // Byte 0 of the existence reply gates the energy read here, the
                                // same byte that gates the power read in the 1-minute getter.
                                int exist =0
                                    | (buf[0] <<  0) & 0x000000FF;  // electric energy
                                if (exist == 1) {
                                    {
                                        byte[] buf2 = new byte[4];
                                        if (MnetDriver.GetUnitInfo(adrsOC, CMD_OCELECTRICENERGY, buf2) != 0) {
                                            // Decoded and range-checked exactly like the power
                                            // count, with -1 for anything outside 0..99999999.
                                            unit_oc_elect_en =0
                                                | (buf2[0] << 24) & 0xFF000000
                                                | (buf2[1] << 16) & 0x00FF0000
                                                | (buf2[2] <<  8) & 0x0000FF00
                                                | (buf2[3] <<  0) & 0x000000FF;
                                            if ( (unit_oc_elect_en >= 0) && (unit_oc_elect_en <= 99999999) ) {
                                                // ok
                                            } else {
                                                unit_oc_elect_en = -1; // invalid
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        { // 外気温度
                            // Read whenever the OC model matches, whatever the existence reply
                            // said.
                            byte[] buf2 = new byte[2];
                            if (MnetDriver.GetUnitInfo(adrsOC, CMD_OUTTEMP, buf2) != 0) {
                                // Combined as an unsigned 16-bit big-endian value, for example 00
                                // FA gives 250, and passed on without a range check.
                                unit_out_temp =0
                                    | (buf2[0] <<  8) & 0x0000FF00
                                    | (buf2[1] <<  0) & 0x000000FF;
                            }
                        }
                    }
                }
            }

            {
                byte[] model = new byte[1];
                if (MnetDriver.GetUnitInfo(adrs, CMD_MODEL, model) != 0) {
                    int a = model[0] & 0xFF;
                    // Only these six models get group readings; LC, FU and the other codes keep
                    // 32767 in all three group fields.
                    switch (a) {
                    case MODEL_IC_I :
                    case MODEL_KIC_I:
                    case MODEL_AIC_I:
                    case MODEL_IC40_I:
                    case MODEL_BU_I:
                    case MODEL_WH_I:
                        {
                            byte[] buf = new byte[1];
                            // The group number b keys every GetGroupInfo call in this block; if
                            // this read fails, none of the group fields are touched.
                            if (MnetDriver.GetUnitInfo(adrs, CMD_GROUPNODATA, buf) != 0) {
                                int b = buf[0] & 0xFF;
                                // BU and WH models use a mode table built around 144 to 148; the
                                // other four models use modes 1 to 7 and 20 to 22.
                                if (a == MODEL_BU_I || a == MODEL_WH_I) {
                                    byte[] buf2 = new byte[1];
                                    if (MnetDriver.GetGroupInfo(b, CMD_TEMPEXTENSION, buf2) != 0) {
                                        int tempext = buf2[0] & 0xFF;
                                        // With extension 0 the preset is CMD_SETTEMP's two bytes
                                        // read as tens and units, for example 4 and 5 give 45.
                                        if (tempext == 0) {
                                            byte[] buf3 = new byte[1];
                                            if (MnetDriver.GetGroupInfo(b, CMD_MODE, buf3) != 0) {
                                                int operation_mode = buf3[0] & 0xFF;
                                                // Modes 144, 146 and 147 set group B and 148 sets
                                                // group A; any other mode reads nothing, so both
                                                // presets stay 32767.
                                                switch (operation_mode) {
                                                case 144:
                                                case 146:
                                                case 147:
                                                    {
                                                        byte[] buf4 = new byte[2];
                                                        if (MnetDriver.GetGroupInfo(b, CMD_SETTEMP, buf4) != 0) {
                                                            // The + is evaluated before the |, so the leading 0
                                                            // | has no effect and the value is tens * 10 +
                                                            // units, at most 255 * 10 + 255 = 2805.
                                                            group_b_water_temp_preset = 0
                                                                | ((buf4[0] & 0xFF) * 10) + ((buf4[1] &  0xFF) * 1);
                                                        }
                                                    }
                                                    break;
                                                case 148:
                                                    {
                                                        byte[] buf5 = new byte[2];
                                                        if (MnetDriver.GetGroupInfo(b, CMD_SETTEMP, buf5) != 0) {
                                                            group_a_water_temp_preset = 0
                                                                | ((buf5[0] & 0xFF) * 10) + ((buf5[1] &  0xFF) * 1);
                                                        }
                                                    }
                                                    break;
                                                } // switch
                                            }
                                        } else
                                        if (tempext == 1) {
                                            // With extension 1 each mode has its own
                                            // set-temperature command, whose reply is a 16-bit
                                            // big-endian value instead of two decimal digits; an
                                            // extension value other than 0 or 1 reads no preset at
                                            // all.
                                            byte[] buf3 = new byte[1];
                                            if (MnetDriver.GetGroupInfo(b, CMD_MODE, buf3) != 0) {
                                                int operation_mode = buf3[0] & 0xFF;
                                                // Mode 144 reads MODE1, 146 reads MODE3 and 147
                                                // reads MODE4 for group B, and 148 reads MODE5 for
                                                // group A; mode 145 and every other value read
                                                // nothing.
                                                switch (operation_mode) {
                                                case 144:
                                                    {
                                                        byte[] buf4 = new byte[2];
                                                        if (MnetDriver.GetGroupInfo(b, CMD_MODE1SETTEMP, buf4) != 0) {
                                                            // For example bytes 01 C2 give 450, which is stored
                                                            // unchanged.
                                                            group_b_water_temp_preset = 0
                                                                | (buf4[0] << 8) & 0x0000FF00
                                                                | (buf4[1] << 0) & 0x000000FF;
                                                        }
                                                    }
                                                    break;
                                                case 146:
                                                    {
                                                        byte[] buf5 = new byte[2];
                                                        if (MnetDriver.GetGroupInfo(b, CMD_MODE3SETTEMP, buf5) != 0) {
                                                            group_b_water_temp_preset = 0
                                                                | (buf5[0] << 8) & 0x0000FF00
                                                                | (buf5[1] << 0) & 0x000000FF;
                                                        }
                                                    }
                                                    break;
                                                case 147:
                                                    {
                                                        byte[] buf6 = new byte[2];
                                                        if (MnetDriver.GetGroupInfo(b, CMD_MODE4SETTEMP, buf6) != 0) {
                                                            group_b_water_temp_preset = 0
                                                                | (buf6[0] << 8) & 0x0000FF00
                                                                | (buf6[1] << 0) & 0x000000FF;
                                                        }
                                                    }
                                                    break;
                                                case 148:
                                                    {
                                                        byte[] buf7 = new byte[2];
                                                        if (MnetDriver.GetGroupInfo(b, CMD_MODE5SETTEMP, buf7) != 0) {
                                                            group_a_water_temp_preset = 0
                                                                | (buf7[0] << 8) & 0x0000FF00
                                                                | (buf7[1] << 0) & 0x000000FF;
                                                        }
                                                    }
                                                    break;
                                                } // switch
                                            }
                                        }

                                    } // if
                                } else {
                                    // IC, KIC, AIC and IC40 models: the same extension test on the
                                    // same group, but with modes 1 to 7 and 20 to 22.
                                    byte[] buf2 = new byte[1];
                                    if (MnetDriver.GetGroupInfo(b, CMD_TEMPEXTENSION, buf2) != 0) {
                                        int tempext = buf2[0] & 0xFF;
                                        if (tempext == 0) {
                                            byte[] buf3 = new byte[1];
                                            if (MnetDriver.GetGroupInfo(b, CMD_MODE, buf3) != 0) {
                                                int operation_mode = buf3[0] & 0xFF;
                                                // Modes 1 and 3 go to group A, mode 2 to group B,
                                                // and modes 4, 6 and 7 write the same value to both;
                                                // mode 5 and any other value leave both at 32767.
                                                switch (operation_mode) {
                                                case 1:
                                                case 3:
                                                    {
                                                        byte[] buf4 = new byte[2];
                                                        if (MnetDriver.GetGroupInfo(b, CMD_SETTEMP, buf4) != 0) {
                                                            group_a_water_temp_preset = 0
                                                                | ((buf4[0] & 0xFF) * 10) + ((buf4[1] &  0xFF) * 1);
                                                        }
                                                    }
                                                    break;
                                                case 2:
                                                    {
                                                        byte[] buf4 = new byte[2];
                                                        if (MnetDriver.GetGroupInfo(b, CMD_SETTEMP, buf4) != 0) {
                                                            group_b_water_temp_preset = 0
                                                                | ((buf4[0] & 0xFF) * 10) + ((buf4[1] &  0xFF) * 1);
                                                        }
                                                    }
                                                    break;
                                                case 4:
                                                case 6:
                                                case 7:
                                                    {
                                                        byte[] buf4 = new byte[2];
                                                        if (MnetDriver.GetGroupInfo(b, CMD_SETTEMP, buf4) != 0) {
                                                            // One reply feeds both presets, so A and B are equal
                                                            // for these modes.
                                                            group_a_water_temp_preset = 0
                                                                | ((buf4[0] & 0xFF) * 10) + ((buf4[1] &  0xFF) * 1);
                                                            group_b_water_temp_preset = 0
                                                                | ((buf4[0] & 0xFF) * 10) + ((buf4[1] &  0xFF) * 1);
                                                        }
                                                    }
                                                    break;
                                                } // switch
                                            }
                                        } else
                                        if (tempext == 1) {
                                            byte[] buf3 = new byte[1];
                                            if (MnetDriver.GetGroupInfo(b, CMD_MODE, buf3) != 0) {
                                                int operation_mode = buf3[0] & 0xFF;
                                                // With extension 1, modes 1 and 3 read MODE1 for A
                                                // and mode 2 reads MODE2 for B. Modes 4, 6 and 7
                                                // depend on the CMD_AUTO1_AUTO2 setting, and modes
                                                // 20 to 22 read MODE4 for A and MODE5 for B.
                                                switch (operation_mode) {
                                                case 1:
                                                case 3:
                                                    {
                                                        byte[] buf4 = new byte[2];
                                                        if (MnetDriver.GetGroupInfo(b, CMD_MODE1SETTEMP, buf4) != 0) {
                                                            group_a_water_temp_preset = 0
                                                                | (buf4[0] << 8) & 0x0000FF00
                                                                | (buf4[1] << 0) & 0x000000FF;
                                                        }
                                                    }
                                                    break;
                                                case 2:
                                                    {
                                                        byte[] buf4 = new byte[2];
                                                        if (MnetDriver.GetGroupInfo(b, CMD_MODE2SETTEMP, buf4) != 0) {
                                                            group_b_water_temp_preset = 0
                                                                | (buf4[0] << 8) & 0x0000FF00
                                                                | (buf4[1] << 0) & 0x000000FF;
                                                        }
                                                    }
                                                    break;
                                                case 4:
                                                case 6:
                                                case 7:
                                                    {
                                                        byte[] buf4 = new byte[1];
                                                        if (MnetDriver.GetGroupInfo(b, CMD_AUTO1_AUTO2, buf4) != 0) {
                                                            // auto_mode 1 sends one MODE3 value to both groups,
                                                            // auto_mode 2 reads MODE1 for A and MODE2 for B, and
                                                            // any other value reads nothing.
                                                            int auto_mode = buf4[0] & 0xFF;
                                                            if (auto_mode == 1) {
                                                                byte[] buf5 = new byte[2];
                                                                if (MnetDriver.GetGroupInfo(b, CMD_MODE3SETTEMP, buf5) != 0) {
                                                                    group_a_water_temp_preset = 0
                                                                        | (buf5[0] << 8) & 0x0000FF00
                                                                        | (buf5[1] << 0) & 0x000000FF;
                                                                    group_b_water_temp_preset = 0
                                                                        | (buf5[0] << 8) & 0x0000FF00
                                                                        | (buf5[1] << 0) & 0x000000FF;
                                                                }
                                                            } else
                                                            if (auto_mode == 2) {
                                                                // The two reads are independent: if only one
                                                                // succeeds, one group gets a value while the other
                                                                // keeps 32767.
                                                                byte[] buf5 = new byte[2];
                                                                if (MnetDriver.GetGroupInfo(b, CMD_MODE1SETTEMP, buf5) != 0) {
                                                                    group_a_water_temp_preset = 0
                                                                        | (buf5[0] << 8) & 0x0000FF00
                                                                        | (buf5[1] << 0) & 0x000000FF;
                                                                }
                                                                byte[] buf6 = new byte[2];
                                                                if (MnetDriver.GetGroupInfo(b, CMD_MODE2SETTEMP, buf6) != 0) {
                                                                    group_b_water_temp_preset = 0
                                                                        | (buf6[0] << 8) & 0x0000FF00
                                                                        | (buf6[1] << 0) & 0x000000FF;
                                                                }
                                                            }
                                                        }
                                                    }
                                                    break;
                                                case 20:
                                                case 21:
                                                case 22:
                                                    {
                                                        byte[] buf4 = new byte[2];
                                                        // As in the auto_mode 2 path, either read may fail
                                                        // alone without affecting the other group.
                                                        if (MnetDriver.GetGroupInfo(b, CMD_MODE4SETTEMP, buf4) != 0) {
                                                            group_a_water_temp_preset = 0
                                                                | (buf4[0] << 8) & 0x0000FF00
                                                                | (buf4[1] << 0) & 0x000000FF;
                                                        }
                                                        byte[] buf5 = new byte[2];
                                                        if (MnetDriver.GetGroupInfo(b, CMD_MODE5SETTEMP, buf5) != 0) {
                                                            group_b_water_temp_preset = 0
                                                                | (buf5[0] << 8) & 0x0000FF00
                                                                | (buf5[1] << 0) & 0x000000FF;
                                                        }
                                                    }
                                                    break;
                                                } // switch
                                            }
                                        }
                                    } // if
                                }

                                {
                                    // Runs after the preset logic for all six models and every
                                    // extension value, provided the group number was read; the
                                    // value is stored as an unsigned 16-bit big-endian number.
                                    byte[] buf2 = new byte[2];
                                    if (MnetDriver.GetGroupInfo(b, CMD_INTEMP, buf2) != 0) {
                                        group_indoor_temp =0
                                            | (buf2[0] << 8) & 0x0000FF00
                                            | (buf2[1] << 0) & 0x000000FF;
                                    }
                                }
                            }
                        }
                        // Shared break for all six model cases.
                        break;

                    } // switch
                }
            }

            { // Mc-p
                // Reads the model at adrs again instead of reusing the earlier value, so this
                // block still runs if the earlier model read failed.
                byte[] buf = new byte[1];
                if (MnetDriver.GetUnitInfo(adrs, CMD_MODEL, buf) != 0) {
                    int a = buf[0] & 0xFF;
                    if (a == MODEL_MCp_I) {
                        {
                            // Twelve-byte reply made of four 3-byte entries; only the first byte
                            // of each entry (offsets 0, 3, 6 and 9) is kept as a channel unit
                            // code.
                            byte[] buf2 = new byte[12];
                            if (MnetDriver.GetUnitInfo(adrs, CMD_MEASUREMENTATTRIBUTESETUP, buf2) != 0) {
                                ef_a_unit = 0 | ((buf2[0] << 0) & 0x000000FF);
                                ef_b_unit = 0 | ((buf2[3] << 0) & 0x000000FF);
                                ef_c_unit = 0 | ((buf2[6] << 0) & 0x000000FF);
                                ef_d_unit = 0 | ((buf2[9] << 0) & 0x000000FF);
                            }
                        }

                        {
                            // 28-byte reply made of four 7-byte entries; the first four bytes of
                            // each entry (offsets 0, 7, 14 and 21) form a big-endian value, and
                            // the other three bytes are not read.
                            byte[] buf3 = new byte[28];
                            if (MnetDriver.GetUnitInfo(adrs, CMD_VARIABLE, buf3) != 0) {
                                // For example entry bytes 00 00 03 E8 give 1000 for channel A.
                                ef_a_value =0
                                    | (buf3[0] << 24) & 0xFF000000
                                    | (buf3[1] << 16) & 0x00FF0000
                                    | (buf3[2] <<  8) & 0x0000FF00
                                    | (buf3[3] <<  0) & 0x000000FF;
                                ef_b_value =0
                                    | (buf3[7] << 24) & 0xFF000000
                                    | (buf3[8] << 16) & 0x00FF0000
                                    | (buf3[9] <<  8) & 0x0000FF00
                                    | (buf3[10] <<  0) & 0x000000FF;
                                ef_c_value =0
                                    | (buf3[14] << 24) & 0xFF000000
                                    | (buf3[15] << 16) & 0x00FF0000
                                    | (buf3[16] <<  8) & 0x0000FF00
                                    | (buf3[17] <<  0) & 0x000000FF;
                                ef_d_value =0
                                    | (buf3[21] << 24) & 0xFF000000
                                    | (buf3[22] << 16) & 0x00FF0000
                                    | (buf3[23] <<  8) & 0x0000FF00
                                    | (buf3[24] <<  0) & 0x000000FF;
                                // Each channel is checked on its own, so one bad value becomes -1
                                // without touching the other channels or any unit code.
                                if (ef_a_value < 0  ||
                                    ef_a_value > 99999999) {
                                    ef_a_value = -1; // invalid
                                }
                                if (ef_b_value < 0  ||
                                    ef_b_value > 99999999) {
                                    ef_b_value = -1; // invalid
                                }
                                if (ef_c_value < 0  ||
                                    ef_c_value > 99999999) {
                                    ef_c_value = -1; // invalid
                                }
                                if (ef_d_value < 0  ||
                                    ef_d_value > 99999999) {
                                    ef_d_value = -1; // invalid
                                }
                            }
                        }
                    }
                } //
            }

            { // Mc-t
                // Another model read at adrs; only MCt models reach the sensor reads.
                byte[] buf = new byte[1];
                if (MnetDriver.GetUnitInfo(adrs, CMD_MODEL, buf) != 0) {
                    int a = buf[0] & 0xFF;
                    if (a == MODEL_MCt_I) {
                        {
                            // Three-byte sensor reply: bytes 0 and 1 are the temperature and byte
                            // 2 is the status.
                            byte[] buf2 = new byte[3];
                            if (MnetDriver.GetUnitInfo(adrs, CMD_SENSOR1TEMP, buf2) != 0) {
                                mct_sensor1_status = 0 | ((buf2[2] << 0) & 0x000000FF);
                                // Unsigned 16-bit combination, so the result lies in 0..65535; a
                                // reply of 80 00 gives 32768.
                                mct_sensor1_temp =0
                                    | (buf2[0] << 8) & 0x0000FF00
                                    | (buf2[1] << 0) & 0x000000FF;
                                // 32768 becomes 32767, the same sentinel a skipped read leaves, so
                                // the caller sees both cases the same way.
                                if (mct_sensor1_temp == 32768) {
                                    mct_sensor1_temp = 32767; // invalid
                                }
                            }
                        }

                        {
                            // Sensor 2 is decoded exactly like sensor 1 with its own command, and
                            // either read can fail alone.
                            byte[] buf2 = new byte[3];
                            if (MnetDriver.GetUnitInfo(adrs, CMD_SENSOR2TEMP, buf2) != 0) {
                                mct_sensor2_status = 0 | ((buf2[2] << 0) & 0x000000FF);
                                mct_sensor2_temp =0
                                    | (buf2[0] << 8) & 0x0000FF00
                                    | (buf2[1] << 0) & 0x000000FF;
                                if (mct_sensor2_temp == 32768) {
                                    mct_sensor2_temp = 32767; // invalid
                                }
                            }
                        }
                    }
                } // if
            }

            { // AHC
                // Model read at adrs + 200; this block does not depend on the models found at adrs
                // or at adrs + 50.
                byte[] model = new byte[1];
                if (MnetDriver.GetUnitInfo(adrsAHC, CMD_MODEL, model) != 0) {
                    int a = model[0] & 0xFF;
                    if (a == MODEL_AHC_I) {
                        {
                            // 31-byte buffer, but only bytes 1 to 6 are decoded; byte 0 and bytes
                            // 7 to 30 are ignored.
                            byte[] buf2 = new byte[31];
                            if (MnetDriver.GetUnitInfo(adrsAHC, CMD_AHCAISTATUS, buf2) != 0) {
                                {
                                    // Bytes 1 and 2 form an unsigned big-endian value with no
                                    // range check and no 32768 remap.
                                    ahc_aic_water_temp =0
                                        | (buf2[1] << 8) & 0x0000FF00
                                        | (buf2[2] << 0) & 0x000000FF;
                                }
                                {
                                    // The status bytes are passed on as 0..255 as read; 255 is
                                    // also the default when this block is skipped.
                                    int  ahc_aic_status =0
                                        | (buf2[3] << 0) & 0x000000FF;
                                    ahc_aic_water_status = ahc_aic_status;
                                }
                                {
                                    // Bytes 4 and 5 form the ETW sensor temperature as an unsigned
                                    // big-endian value.
                                    ahc_etw_sensor_temp =0
                                        | (buf2[4] << 8) & 0x0000FF00
                                        | (buf2[5] << 0) & 0x000000FF;
                                }
                                {
                                    ahc_etw_sensor_status =0
                                        | (buf2[6] << 0) & 0x000000FF;
                                }
                            }
                        }
                    }
                }
            }

            // For the AHC pair the status is passed before the temperature, the reverse of the
            // order the locals are declared in. The order must match EM5MinSmpData's parameters,
            // and the compiler cannot catch a swap because every argument is an int.
            recEM1m  =  new EM5MinSmpData(
                    unit_oc_elect_en,
                    unit_out_temp,
                    group_a_water_temp_preset,
                    group_b_water_temp_preset,
                    group_indoor_temp,

                    ef_a_unit,
                    ef_a_value,
                    ef_b_unit,
                    ef_b_value,
                    ef_c_unit,
                    ef_c_value,
                    ef_d_unit,
                    ef_d_value,

                    mct_sensor1_status,
                    mct_sensor1_temp,
                    mct_sensor2_status,
                    mct_sensor2_temp,

                    ahc_aic_water_status,
                    ahc_aic_water_temp,
                    ahc_etw_sensor_status,
                    ahc_etw_sensor_temp);

        } catch (Exception e) {
            // Printed and not rethrown, as in the 1-minute getter, so the result stays null.
            System.out.println(e);
            System.out.println("!!! [MnetUnit] getEM30MinSmpData() :  adrs = " + adrs + " !!!");

        }

        return recEM1m;
    }


    /**
     * Returns a 30-minute sample built from the same reads, decodings and sentinels as
     * getEM5MinSmpData; only the record type differs. A change to the decoding in one of these two
     * getters has to be repeated in the other to keep the two samples consistent.
     */
    protected static EM30MinSmpData getEM30MinSmpData(int adrs) {

        EM30MinSmpData  recEM1m           = null;

        // Offsets match the 5-minute getter: adrs 10 pairs with OC 60 and AHC 210.
        int adrsOC          = adrs + 50;  // OC address
        int adrsAHC         = adrs + 200; // AHC address

        // Defaults are identical to the 5-minute getter's, so a caller sees the same sentinels in
        // both record types.
        int          unit_oc_elect_en     = -1;
        int          unit_out_temp        = 32767;

        int          group_a_water_temp_preset
                     = 32767;
        int          group_b_water_temp_preset
                     = 32767;
        int          group_indoor_temp
                     = 32767;

        int          ef_a_unit
                     = 255;
        int          ef_a_value
                     = -1;
        int          ef_b_unit
                     = 255;
        int          ef_b_value
                     = -1;
        int          ef_c_unit
                     = 255;
        int          ef_c_value
                     = -1;
        int          ef_d_unit
                     = 255;
        int          ef_d_value
                     = -1;

        int          mct_sensor1_status
                     = 255;
        int          mct_sensor1_temp
                     = 32767;
        int          mct_sensor2_status
                     = 255;
        int          mct_sensor2_temp
                     = 32767;

        int          ahc_aic_water_temp
                     = 32767;
        int          ahc_aic_water_status
                     = 255;
        int          ahc_etw_sensor_temp
                     = 32767;
        int          ahc_etw_sensor_status
                     = 255;

        try {

            {
                byte[] model = new byte[1];
                // A failed model read or a non-OC model leaves energy at -1 and outside
                // temperature at 32767.
                if (MnetDriver.GetUnitInfo(adrsOC, CMD_MODEL, model) != 0) {
                    int a = model[0] & 0xFF;
                    if (a == MODEL_OC_I) {
                        {
                            byte[] buf = new byte[3];
                            if (MnetDriver.GetUnitInfo(adrsOC, CMD_OCEXISTENCE, buf) != 0) {
                                int exist =0
                                    | (buf[0] <<  0) & 0x000000FF;  // electric energy
                                if (exist == 1) {
                                    {
                                        byte[] buf2 = new byte[4];
                                        if (MnetDriver.GetUnitInfo(adrsOC, CMD_OCELECTRICENERGY, buf2) != 0) {
                                            unit_oc_elect_en =0
                                                | (buf2[0] << 24) & 0xFF000000
                                                | (buf2[1] << 16) & 0x00FF0000
                                                | (buf2[2] <<  8) & 0x0000FF00
                                                | (buf2[3] <<  0) & 0x000000FF;
                                            // For example bytes 05 F5 E1 00 give 100000000, one
                                            // more than the limit, and are replaced by -1.
                                            if ( (unit_oc_elect_en >= 0) && (unit_oc_elect_en <= 99999999) ) {
                                                // ok
                                            } else {
                                                unit_oc_elect_en = -1; // invalid
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        { // 外気温度
                            byte[] buf2 = new byte[2];
                            if (MnetDriver.GetUnitInfo(adrsOC, CMD_OUTTEMP, buf2) != 0) {
                                // For example bytes 01 2C give 300.
                                unit_out_temp =0
                                    | (buf2[0] <<  8) & 0x0000FF00
                                    | (buf2[1] <<  0) & 0x000000FF;
                            }
                        }
                    }
                }
            }

            {
                byte[] model = new byte[1];
                if (MnetDriver.GetUnitInfo(adrs, CMD_MODEL, model) != 0) {
                    int a = model[0] & 0xFF;
                    // Indoor-type switch; models it does not list skip all group reads.
                    switch (a) {
                    case MODEL_IC_I :
                    case MODEL_KIC_I:
                    case MODEL_AIC_I:
                    case MODEL_IC40_I:
                    case MODEL_BU_I:
                    case MODEL_WH_I:
                        {
                            byte[] buf = new byte[1];
                            if (MnetDriver.GetUnitInfo(adrs, CMD_GROUPNODATA, buf) != 0) {
                                int b = buf[0] & 0xFF;
                                // The model alone picks the mode table, not any setting of the
                                // group.
                                if (a == MODEL_BU_I || a == MODEL_WH_I) {
                                    byte[] buf2 = new byte[1];
                                    if (MnetDriver.GetGroupInfo(b, CMD_TEMPEXTENSION, buf2) != 0) {
                                        int tempext = buf2[0] & 0xFF;
                                        if (tempext == 0) {
                                            byte[] buf3 = new byte[1];
                                            if (MnetDriver.GetGroupInfo(b, CMD_MODE, buf3) != 0) {
                                                int operation_mode = buf3[0] & 0xFF;
                                                switch (operation_mode) {
                                                case 144:
                                                case 146:
                                                case 147:
                                                    {
                                                        byte[] buf4 = new byte[2];
                                                        if (MnetDriver.GetGroupInfo(b, CMD_SETTEMP, buf4) != 0) {
                                                            // For example a tens byte of 2 and a units byte of 6
                                                            // give 26; both bytes are masked so that a byte
                                                            // above 127 is not read as negative.
                                                            group_b_water_temp_preset = 0
                                                                | ((buf4[0] & 0xFF) * 10) + ((buf4[1] &  0xFF) * 1);
                                                        }
                                                    }
                                                    break;
                                                case 148:
                                                    {
                                                        byte[] buf5 = new byte[2];
                                                        if (MnetDriver.GetGroupInfo(b, CMD_SETTEMP, buf5) != 0) {
                                                            group_a_water_temp_preset = 0
                                                                | ((buf5[0] & 0xFF) * 10) + ((buf5[1] &  0xFF) * 1);
                                                        }
                                                    }
                                                    break;
                                                } // switch
                                            }
                                        } else
                                        if (tempext == 1) {
                                            byte[] buf3 = new byte[1];
                                            if (MnetDriver.GetGroupInfo(b, CMD_MODE, buf3) != 0) {
                                                int operation_mode = buf3[0] & 0xFF;
                                                switch (operation_mode) {
                                                case 144:
                                                    {
                                                        byte[] buf4 = new byte[2];
                                                        // Only the command tied to the current mode is read;
                                                        // the other per-mode set temperatures are never
                                                        // fetched.
                                                        if (MnetDriver.GetGroupInfo(b, CMD_MODE1SETTEMP, buf4) != 0) {
                                                            group_b_water_temp_preset = 0
                                                                | (buf4[0] << 8) & 0x0000FF00
                                                                | (buf4[1] << 0) & 0x000000FF;
                                                        }
                                                    }
                                                    break;
                                                case 146:
                                                    {
                                                        byte[] buf5 = new byte[2];
                                                        if (MnetDriver.GetGroupInfo(b, CMD_MODE3SETTEMP, buf5) != 0) {
                                                            group_b_water_temp_preset = 0
                                                                | (buf5[0] << 8) & 0x0000FF00
                                                                | (buf5[1] << 0) & 0x000000FF;
                                                        }
                                                    }
                                                    break;
                                                case 147:
                                                    {
                                                        byte[] buf6 = new byte[2];
                                                        if (MnetDriver.GetGroupInfo(b, CMD_MODE4SETTEMP, buf6) != 0) {
                                                            group_b_water_temp_preset = 0
                                                                | (buf6[0] << 8) & 0x0000FF00
                                                                | (buf6[1] << 0) & 0x000000FF;
                                                        }
                                                    }
                                                    break;
                                                case 148:
                                                    {
                                                        byte[] buf7 = new byte[2];
                                                        if (MnetDriver.GetGroupInfo(b, CMD_MODE5SETTEMP, buf7) != 0) {
                                                            group_a_water_temp_preset = 0
                                                                | (buf7[0] << 8) & 0x0000FF00
                                                                | (buf7[1] << 0) & 0x000000FF;
                                                        }
                                                    }
                                                    break;
                                                } // switch
                                            }
                                        }

                                    } // if
                                } else {
                                    byte[] buf2 = new byte[1];
                                    if (MnetDriver.GetGroupInfo(b, CMD_TEMPEXTENSION, buf2) != 0) {
                                        int tempext = buf2[0] & 0xFF;
                                        // Extension 0 uses one CMD_SETTEMP read for every mapped
                                        // mode.
                                        if (tempext == 0) {
                                            byte[] buf3 = new byte[1];
                                            if (MnetDriver.GetGroupInfo(b, CMD_MODE, buf3) != 0) {
                                                int operation_mode = buf3[0] & 0xFF;
                                                switch (operation_mode) {
                                                case 1:
                                                case 3:
                                                    {
                                                        byte[] buf4 = new byte[2];
                                                        if (MnetDriver.GetGroupInfo(b, CMD_SETTEMP, buf4) != 0) {
                                                            group_a_water_temp_preset = 0
                                                                | ((buf4[0] & 0xFF) * 10) + ((buf4[1] &  0xFF) * 1);
                                                        }
                                                    }
                                                    break;
                                                case 2:
                                                    {
                                                        byte[] buf4 = new byte[2];
                                                        if (MnetDriver.GetGroupInfo(b, CMD_SETTEMP, buf4) != 0) {
                                                            group_b_water_temp_preset = 0
                                                                | ((buf4[0] & 0xFF) * 10) + ((buf4[1] &  0xFF) * 1);
                                                        }
                                                    }
                                                    break;
                                                case 4:
                                                case 6:
                                                case 7:
                                                    {
                                                        byte[] buf4 = new byte[2];
                                                        if (MnetDriver.GetGroupInfo(b, CMD_SETTEMP, buf4) != 0) {
                                                            group_a_water_temp_preset = 0
                                                                | ((buf4[0] & 0xFF) * 10) + ((buf4[1] &  0xFF) * 1);
                                                            group_b_water_temp_preset = 0
                                                                | ((buf4[0] & 0xFF) * 10) + ((buf4[1] &  0xFF) * 1);
                                                        }
                                                    }
                                                    break;
                                                } // switch
                                            }
                                        } else
                                        if (tempext == 1) {
                                            byte[] buf3 = new byte[1];
                                            if (MnetDriver.GetGroupInfo(b, CMD_MODE, buf3) != 0) {
                                                int operation_mode = buf3[0] & 0xFF;
                                                switch (operation_mode) {
                                                case 1:
                                                case 3:
                                                    {
                                                        byte[] buf4 = new byte[2];
                                                        if (MnetDriver.GetGroupInfo(b, CMD_MODE1SETTEMP, buf4) != 0) {
                                                            group_a_water_temp_preset = 0
                                                                | (buf4[0] << 8) & 0x0000FF00
                                                                | (buf4[1] << 0) & 0x000000FF;
                                                        }
                                                    }
                                                    break;
                                                case 2:
                                                    {
                                                        byte[] buf4 = new byte[2];
                                                        if (MnetDriver.GetGroupInfo(b, CMD_MODE2SETTEMP, buf4) != 0) {
                                                            group_b_water_temp_preset = 0
                                                                | (buf4[0] << 8) & 0x0000FF00
                                                                | (buf4[1] << 0) & 0x000000FF;
                                                        }
                                                    }
                                                    break;
                                                case 4:
                                                case 6:
                                                case 7:
                                                    {
                                                        byte[] buf4 = new byte[1];
                                                        // This extra group read is made only for modes 4, 6
                                                        // and 7 with extension 1.
                                                        if (MnetDriver.GetGroupInfo(b, CMD_AUTO1_AUTO2, buf4) != 0) {
                                                            int auto_mode = buf4[0] & 0xFF;
                                                            if (auto_mode == 1) {
                                                                byte[] buf5 = new byte[2];
                                                                // For example a reply of 01 F4 gives 500 for both
                                                                // groups.
                                                                if (MnetDriver.GetGroupInfo(b, CMD_MODE3SETTEMP, buf5) != 0) {
                                                                    group_a_water_temp_preset = 0
                                                                        | (buf5[0] << 8) & 0x0000FF00
                                                                        | (buf5[1] << 0) & 0x000000FF;
                                                                    group_b_water_temp_preset = 0
                                                                        | (buf5[0] << 8) & 0x0000FF00
                                                                        | (buf5[1] << 0) & 0x000000FF;
                                                                }
                                                            } else
                                                            if (auto_mode == 2) {
                                                                byte[] buf5 = new byte[2];
                                                                if (MnetDriver.GetGroupInfo(b, CMD_MODE1SETTEMP, buf5) != 0) {
                                                                    group_a_water_temp_preset = 0
                                                                        | (buf5[0] << 8) & 0x0000FF00
                                                                        | (buf5[1] << 0) & 0x000000FF;
                                                                }
                                                                byte[] buf6 = new byte[2];
                                                                if (MnetDriver.GetGroupInfo(b, CMD_MODE2SETTEMP, buf6) != 0) {
                                                                    group_b_water_temp_preset = 0
                                                                        | (buf6[0] << 8) & 0x0000FF00
                                                                        | (buf6[1] << 0) & 0x000000FF;
                                                                }
                                                            }
                                                        }
                                                    }
                                                    break;
                                                case 20:
                                                case 21:
                                                case 22:
                                                    {
                                                        byte[] buf4 = new byte[2];
                                                        // Groups A and B use separate commands here, so the
                                                        // two presets can differ.
                                                        if (MnetDriver.GetGroupInfo(b, CMD_MODE4SETTEMP, buf4) != 0) {
                                                            group_a_water_temp_preset = 0
                                                                | (buf4[0] << 8) & 0x0000FF00
                                                                | (buf4[1] << 0) & 0x000000FF;
                                                        }
                                                        byte[] buf5 = new byte[2];
                                                        if (MnetDriver.GetGroupInfo(b, CMD_MODE5SETTEMP, buf5) != 0) {
                                                            group_b_water_temp_preset = 0
                                                                | (buf5[0] << 8) & 0x0000FF00
                                                                | (buf5[1] << 0) & 0x000000FF;
                                                        }
                                                    }
                                                    break;
                                                } // switch
                                            }
                                        }
                                    } // if
                                }

                                {
                                    byte[] buf2 = new byte[2];
                                    // The group indoor temperature is read even when no preset
                                    // could be read.
                                    if (MnetDriver.GetGroupInfo(b, CMD_INTEMP, buf2) != 0) {
                                        group_indoor_temp =0
                                            | (buf2[0] << 8) & 0x0000FF00
                                            | (buf2[1] << 0) & 0x000000FF;
                                    }
                                }
                            }
                        }
                        break;

                    } // switch
                }
            }

            { // Mc-p
                byte[] buf = new byte[1];
                if (MnetDriver.GetUnitInfo(adrs, CMD_MODEL, buf) != 0) {
                    int a = buf[0] & 0xFF;
                    if (a == MODEL_MCp_I) {
                        {
                            // Unit codes are read before the values, but neither read depends on
                            // the other succeeding.
                            byte[] buf2 = new byte[12];
                            if (MnetDriver.GetUnitInfo(adrs, CMD_MEASUREMENTATTRIBUTESETUP, buf2) != 0) {
                                ef_a_unit = 0 | ((buf2[0] << 0) & 0x000000FF);
                                ef_b_unit = 0 | ((buf2[3] << 0) & 0x000000FF);
                                ef_c_unit = 0 | ((buf2[6] << 0) & 0x000000FF);
                                ef_d_unit = 0 | ((buf2[9] << 0) & 0x000000FF);
                            }
                        }

                        {
                            byte[] buf3 = new byte[28];
                            // Values are kept only within 0..99999999; an entry whose first byte
                            // is 0x80 or more decodes as negative and becomes -1.
                            if (MnetDriver.GetUnitInfo(adrs, CMD_VARIABLE, buf3) != 0) {
                                ef_a_value =0
                                    | (buf3[0] << 24) & 0xFF000000
                                    | (buf3[1] << 16) & 0x00FF0000
                                    | (buf3[2] <<  8) & 0x0000FF00
                                    | (buf3[3] <<  0) & 0x000000FF;
                                ef_b_value =0
                                    | (buf3[7] << 24) & 0xFF000000
                                    | (buf3[8] << 16) & 0x00FF0000
                                    | (buf3[9] <<  8) & 0x0000FF00
                                    | (buf3[10] <<  0) & 0x000000FF;
                                ef_c_value =0
                                    | (buf3[14] << 24) & 0xFF000000
                                    | (buf3[15] << 16) & 0x00FF0000
                                    | (buf3[16] <<  8) & 0x0000FF00
                                    | (buf3[17] <<  0) & 0x000000FF;
                                ef_d_value =0
                                    | (buf3[21] << 24) & 0xFF000000
                                    | (buf3[22] << 16) & 0x00FF0000
                                    | (buf3[23] <<  8) & 0x0000FF00
                                    | (buf3[24] <<  0) & 0x000000FF;
                                if (ef_a_value < 0  ||
                                    ef_a_value > 99999999) {
                                    ef_a_value = -1; // invalid
                                }
                                if (ef_b_value < 0  ||
                                    ef_b_value > 99999999) {
                                    ef_b_value = -1; // invalid
                                }
                                if (ef_c_value < 0  ||
                                    ef_c_value > 99999999) {
                                    ef_c_value = -1; // invalid
                                }
                                if (ef_d_value < 0  ||
                                    ef_d_value > 99999999) {
                                    ef_d_value = -1; // invalid
                                }
                            }
                        }
                    }
                } //
            }

            { // Mc-t
                byte[] buf = new byte[1];
                if (MnetDriver.GetUnitInfo(adrs, CMD_MODEL, buf) != 0) {
                    int a = buf[0] & 0xFF;
                    // Reached only when this fresh model byte equals MODEL_MCt_I.
                    if (a == MODEL_MCt_I) {
                        {
                            byte[] buf2 = new byte[3];
                            if (MnetDriver.GetUnitInfo(adrs, CMD_SENSOR1TEMP, buf2) != 0) {
                                mct_sensor1_status = 0 | ((buf2[2] << 0) & 0x000000FF);
                                mct_sensor1_temp =0
                                    | (buf2[0] << 8) & 0x0000FF00
                                    | (buf2[1] << 0) & 0x000000FF;
                                // For example a reply of 80 00 for sensor 1 decodes to 32768 and
                                // is stored as 32767.
                                if (mct_sensor1_temp == 32768) {
                                    mct_sensor1_temp = 32767; // invalid
                                }
                            }
                        }

                        {
                            byte[] buf2 = new byte[3];
                            if (MnetDriver.GetUnitInfo(adrs, CMD_SENSOR2TEMP, buf2) != 0) {
                                mct_sensor2_status = 0 | ((buf2[2] << 0) & 0x000000FF);
                                mct_sensor2_temp =0
                                    | (buf2[0] << 8) & 0x0000FF00
                                    | (buf2[1] << 0) & 0x000000FF;
                                if (mct_sensor2_temp == 32768) {
                                    mct_sensor2_temp = 32767; // invalid
                                }
                            }
                        }
                    }
                } // if
            }

            { // AHC
                byte[] model = new byte[1];
                // The AHC address is adrs + 200 here too.
                if (MnetDriver.GetUnitInfo(adrsAHC, CMD_MODEL, model) != 0) {
                    int a = model[0] & 0xFF;
                    if (a == MODEL_AHC_I) {
                        {
                            byte[] buf2 = new byte[31];
                            if (MnetDriver.GetUnitInfo(adrsAHC, CMD_AHCAISTATUS, buf2) != 0) {
                                {
                                    ahc_aic_water_temp =0
                                        | (buf2[1] << 8) & 0x0000FF00
                                        | (buf2[2] << 0) & 0x000000FF;
                                }
                                {
                                    // The status byte is copied into the record as read.
                                    int  ahc_aic_status =0
                                        | (buf2[3] << 0) & 0x000000FF;
                                    ahc_aic_water_status = ahc_aic_status;
                                }
                                {
                                    ahc_etw_sensor_temp =0
                                        | (buf2[4] << 8) & 0x0000FF00
                                        | (buf2[5] << 0) & 0x000000FF;
                                }
                                {
                                    ahc_etw_sensor_status =0
                                        | (buf2[6] << 0) & 0x000000FF;
                                }
                            }
                        }
                    }
                }
            }

            // Same argument order as the 5-minute record: energy, outside temperature, the two
            // presets, indoor temperature, four unit/value pairs, two MCt status/temperature pairs
            // and two AHC status/temperature pairs.
            recEM1m  =  new EM30MinSmpData(
                    unit_oc_elect_en,
                    unit_out_temp,
                    group_a_water_temp_preset,
                    group_b_water_temp_preset,
                    group_indoor_temp,

                    ef_a_unit,
                    ef_a_value,
                    ef_b_unit,
                    ef_b_value,
                    ef_c_unit,
                    ef_c_value,
                    ef_d_unit,
                    ef_d_value,

                    mct_sensor1_status,
                    mct_sensor1_temp,
                    mct_sensor2_status,
                    mct_sensor2_temp,

                    ahc_aic_water_status,
                    ahc_aic_water_temp,
                    ahc_etw_sensor_status,
                    ahc_etw_sensor_temp);

        } catch (Exception e) {
            // Any exception thrown during the reads ends the whole sample, and the caller gets
            // null rather than the fields gathered so far.
            System.out.println(e);
            System.out.println("!!! [MnetUnit] getEM30MinSmpData() :  adrs = " + adrs + " !!!");

        }

        // null here means an exception occurred; failed reads alone still yield a record full of
        // sentinels.
        return recEM1m;
    }

}
