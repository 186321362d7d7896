/*
 * Wraps item-numbered reads and writes of per-group data into typed static helpers that call
 * MnetDriver's GetGroupInfo and SetGroupInfo. Each getter allocates a buffer whose size is fixed
 * by its item number and lets the driver fill it. It then decodes the buffer as an unsigned byte,
 * a big-endian 16-, 24-, 32- or 40-bit number, or a vector of address/model pairs, or returns the
 * raw bytes. Each setter packs its arguments into a fresh buffer and sends it under the matching
 * item number, and many setters have a shorter form that passes 0 as the unit argument. No state
 * is kept between calls.
 */
package belvinor.openduet.control;

import belvinor.openduet.system.MnetDriver;

/**
 * Has only static members and a private constructor, so it is used through its methods without
 * creating an instance.
 */
class MnetGroup {

    /**
     * non-create
     */
    private MnetGroup() {
    }

    /**
     * Delegates with 0 as the unit argument.
     */
    protected static byte[] getBulk(int group) {
        return getBulk(0, group);
    }

    protected static byte[] getBulk(int unitcb, int group) {
        // Uses the unit-aware GetGroupInfo overload with item 99 and a 165-byte buffer.
        byte[] data = new byte[165];
        MnetDriver.GetGroupInfo(unitcb, group, 99, data);
        // The filled buffer is returned only when isBulk accepts it; otherwise the result is null,
        // so callers must check for null before reading it.
        if (isBulk(data)) {
            return data;
        } else {
            return null;
        }
    }

    private static boolean isBulk(byte[] data) {
        // The byte is masked so it reads as 0..255; only exactly 1 counts, so 0x01 passes while
        // 0x00 or 0xFF do not.
        int bao = data[0] & 0xFF;
        if (bao == 1) {
            return true;
        } else {
            return false;
        }
    }

    protected static java.util.Vector getGroupData(int group) {
        // The 110-byte buffer holds at most 55 pairs. GetGroupInfo's return value is halved into a
        // pair count, so a return of 6 yields 3 entries.
        byte[] data = new byte[110];
        int size = MnetDriver.GetGroupInfo(group, 1, data);
        return changeGroupData(size / 2, data);
    }

    protected static java.util.Vector getGroupDataAhc(int group) {
        byte[] data = new byte[110];
        // Same decoding as getGroupData, but it reads item 1001 instead of item 1.
        int size = MnetDriver.GetGroupInfo(group, 1001, data);
        return changeGroupData(size / 2, data);
    }

    // each entry is an (address, model) byte pair
    private static java.util.Vector changeGroupData(int size, byte[] ga) {
        java.util.Vector modelAddresses = new java.util.Vector();
        try {
            // A size above 55 runs past the 110-byte buffer, and the exception is caught, leaving
            // the pairs decoded before it. A size of zero or less skips the loop and gives an
            // empty vector.
            for (int i = 0; i < size; i++) {
                // Both bytes are masked, so addresses and models from 128 to 255 stay positive
                // instead of turning negative.
                int address = ga[i * 2 + 0] & 0xFF;
                int model = ga[i * 2 + 1] & 0xFF;
                modelAddresses.addElement(new ModelAddress(address, model));
            }
        } catch (RuntimeException ee) {
            // 想定外のデータだったポイ
        }
        return modelAddresses;
    }

    protected static boolean existIcAddress(int group) {
        java.util.Vector data = getGroupData(group);
        // An empty vector returns early, because firstElement would throw on it.
        if (data.isEmpty()) {
            return false;
        }
        // Only the first pair decides the result. Unlike existRcAddress, later entries are never
        // checked.
        ModelAddress firstModelAddress = (ModelAddress) data.firstElement();
        int ica = firstModelAddress.getAddress();
        // The range is inclusive: a first address of 50 gives true and 51 gives false.
        if (1 <= ica && ica <= 50) {
            return true;
        }
        return false;
    }

    protected static boolean existRcAddress(int group) {
        java.util.Vector data = getGroupData(group);
        if (data.isEmpty()) {
            return false;
        }
        // Returns true on the first address in 101..200 inclusive. For addresses 12 and 150, the
        // second one gives true; for 12 and 201, the result is false.
        for (java.util.Enumeration e = data.elements(); e.hasMoreElements();) {
            ModelAddress modelAddress = (ModelAddress) e.nextElement();
            int rca = modelAddress.getAddress();
            if (101 <= rca && rca <= 200) {
                return true;
            }
        }
        return false;
    }

    protected static int getDrive(int group) {
        byte[] data = new byte[1];
        // The driver's return value is ignored. A new Java array starts zero-filled, so if the
        // driver writes nothing, the method returns 0.
        MnetDriver.GetGroupInfo(group, 2, data);
        return data[0] & 0xFF;
    }

    protected static int getMode(int group) {
        byte[] data = new byte[1];
        MnetDriver.GetGroupInfo(group, 3, data);
        return data[0] & 0xFF;
    }

    // big-endian signed 16-bit value
    private static int changeTemp(byte[] data) {
        short temp = 0;
        // Worked example: bytes 0xFF,0x38 give 0xFF00, which cast to short is -256, and OR-ing
        // 0x38 gives -200. Bytes 0x00,0xC8 give 200.
        temp |= (short) (((data[0] << 8) & 0xFF00));
        temp |= (short) (((data[1] << 0) & 0x00FF));
        return (int) temp;
    }

    protected static int getInletTemp(int group) {
        byte[] data = new byte[2];
        MnetDriver.GetGroupInfo(group, 5, data);
        return changeTemp(data);
    }

    protected static int getModel(int group) {
        byte[] data = new byte[1];
        MnetDriver.GetGroupInfo(group, 17, data);
        return data[0] & 0xFF;
    }

    protected static byte[] getTempLimitData(int group) {
        byte[] data = new byte[9];
        // The 9 bytes are returned undecoded. setTempLimitData sends a caller's array back under
        // the same item 32, so the bytes can be read, edited and written back.
        MnetDriver.GetGroupInfo(group, 32, data);
        return data;
    }

    protected static int getMaxSaveValue(int group) {
        byte[] data = new byte[1];
        MnetDriver.GetGroupInfo(group, 33, data);
        return data[0] & 0xFF;
    }

    protected static int getTempLimit(int group) {
        byte[] data = new byte[1];
        MnetDriver.GetGroupInfo(group, 35, data);
        return data[0] & 0xFF;
    }

    protected static int getSubModel(int group) {
        byte[] data = new byte[1];
        MnetDriver.GetGroupInfo(group, 54, data);
        return data[0] & 0xFF;
    }

    protected static byte[] getNightPurgeData(int group) {
        // The 4 raw bytes have the layout that setNightPurgeData packs from st1..st4 in that
        // order.
        byte[] data = new byte[4];
        MnetDriver.GetGroupInfo(group, 55, data);
        return data;
    }

    protected static int getNightPurgeSW(int group) {
        byte[] data = new byte[1];
        MnetDriver.GetGroupInfo(group, 63, data);
        return data[0] & 0xFF;
    }

    protected static int getSetTemp1(int group) {
        byte[] data = new byte[2];
        MnetDriver.GetGroupInfo(group, 69, data);
        // Decoded as signed 16-bit. setSetTemp1 writes the same item 69 through convertSetTempX,
        // so a value written there reads back unchanged.
        return changeInt(data[0], data[1]);
    }

    protected static int getSetTemp5(int group) {
        byte[] data = new byte[2];
        MnetDriver.GetGroupInfo(group, 73, data);
        return changeInt(data[0], data[1]);
    }

    protected static int getHeadOutletTemp(int group) {
        byte[] data = new byte[2];
        MnetDriver.GetGroupInfo(group, 76, data);
        return changeInt(data[0], data[1]);
    }

    protected static int getSnowFanMode(int group) {
        // A 3-byte buffer is requested but only the first byte is returned; setSnowFanMode writes
        // the same item with zeros in bytes 1 and 2.
        byte[] data = new byte[3];
        MnetDriver.GetGroupInfo(group, 78, data);
        return data[0] & 0xFF;
    }

    protected static int getHold(int group) {
        return getHold(0, group);
    }

    protected static int getHold(int unit, int group) {
        byte[] data = new byte[1];
        // Reads item 101 through the unit-aware overload. setHold writes the same item but has no
        // unit argument.
        MnetDriver.GetGroupInfo(unit, group, 101, data);
        return data[0] & 0xFF;
    }

    protected static byte[] getErrorCode(int group) {
        byte[] data = new byte[4];
        MnetDriver.GetGroupInfo(group, 108, data);
        return data;
    }

    protected static int getHeadInletTemp(int group) {
        byte[] data = new byte[2];
        MnetDriver.GetGroupInfo(group, 114, data);
        return changeInt(data[0], data[1]);
    }

    protected static CHTSysSmpData getCHTSysSmpData(int group) {
        // All 33 bytes go to the CHTSysSmpData constructor without any check here.
        byte[] data = new byte[33];
        MnetDriver.GetGroupInfo(group, 3001, data);
        return new CHTSysSmpData(data);
    }

    protected static void setDrive(int group, int drive) {
        setDrive(0, group, drive);
    }

    protected static void setDrive(int unit, int group, int drive) {
        byte[] data = new byte[1];
        // The (byte) cast keeps only the low 8 bits, so a drive of 257 is sent as 1. The same
        // holds for every single-byte setter below.
        data[0] = (byte) drive;
        MnetDriver.SetGroupInfo(unit, group, 2, data);
    }

    protected static void setMode(int group, int mode) {
        setMode(0, group, mode);
    }

    protected static void setMode(int unit, int group, int mode) {
        byte[] data = new byte[1];
        data[0] = (byte) mode;
        MnetDriver.SetGroupInfo(unit, group, 3, data);
    }

    protected static void setSetTemp(int group, short temp) {
        setSetTemp(0, group, temp);
    }

    protected static void setSetTemp(int unit, int group, short temp) {
        // Item 4 uses the digit split of convertSetTemp, while items 69–73 and 119 use the 16-bit
        // form of convertSetTempX. The same short therefore produces different bytes depending on
        // the method.
        MnetDriver.SetGroupInfo(unit, group, 4, convertSetTemp(temp));
    }

    // splits the value into its quotient by 10 and the absolute last digit
    private static byte[] convertSetTemp(short temp) {
        byte[] data = new byte[2];
        // Integer division truncates toward zero before the sign is dropped. So -25 gives data[0]
        // = -2 and then 25 % 10 = 5, and 253 gives [25, 3]. A quotient outside -128..127 wraps in
        // the byte cast: 1300 gives 130, which is stored as -126.
        data[0] = (byte) (temp / 10);
        if (temp < 0) {
            temp *= -1;
        }
        // The second byte is always a digit from 0 to 9, because temp is non-negative by this
        // point.
        data[1] = (byte) (temp % 10);
        return data;
    }

    protected static void setAirDirection(int group, int dir) {
        setAirDirection(0, group, dir);
    }

    protected static void setAirDirection(int unit, int group, int dir) {
        byte[] data = new byte[1];
        data[0] = (byte) dir;
        MnetDriver.SetGroupInfo(unit, group, 6, data);
    }

    protected static void setFanSpeed(int group, int fs) {
        setFanSpeed(0, group, fs);
    }

    protected static void setFanSpeed(int unit, int group, int fs) {
        byte[] data = new byte[1];
        data[0] = (byte) fs;
        MnetDriver.SetGroupInfo(unit, group, 7, data);
    }

    protected static void setRemoCon(int group, int rc) {
        setRemoCon(0, group, rc);
    }

    protected static void setRemoCon(int unit, int group, int rc) {
        byte[] data = new byte[1];
        data[0] = (byte) rc;
        MnetDriver.SetGroupInfo(unit, group, 8, data);
    }

    protected static void setDriveItem(int group, int item) {
        setDriveItem(0, group, item);
    }

    protected static void setDriveItem(int unit, int group, int item) {
        byte[] data = new byte[1];
        data[0] = (byte) item;
        MnetDriver.SetGroupInfo(unit, group, 9, data);
    }

    protected static void setModeItem(int group, int item) {
        setModeItem(0, group, item);
    }

    protected static void setModeItem(int unit, int group, int item) {
        byte[] data = new byte[1];
        data[0] = (byte) item;
        MnetDriver.SetGroupInfo(unit, group, 10, data);
    }

    protected static void setSetTempItem(int group, int item) {
        setSetTempItem(0, group, item);
    }

    protected static void setSetTempItem(int unit, int group, int item) {
        byte[] data = new byte[1];
        data[0] = (byte) item;
        MnetDriver.SetGroupInfo(unit, group, 11, data);
    }

    // 0x0C (12)
    protected static void setFilterItem(int group, int item) {
        // From here on, most setters use the two-argument SetGroupInfo with no unit argument;
        // setSetTemp1–5 are the exceptions.
        byte[] data = new byte[1];
        data[0] = (byte) item;
        MnetDriver.SetGroupInfo(group, 12, data);
    }

    // 0x0D (13)
    protected static void setVentilation(int group, int ventilation) {
        byte[] data = new byte[1];
        data[0] = (byte) ventilation;
        MnetDriver.SetGroupInfo(group, 13, data);
    }

    // 0x0f (15)
    protected static void setFilterSign(int group, int filterSign) {
        byte[] data = new byte[1];
        data[0] = (byte) filterSign;
        MnetDriver.SetGroupInfo(group, 15, data);
    }

    // 0x10 (16)
    protected static void setErrorSign(int group, int errorSign) {
        byte[] data = new byte[1];
        data[0] = (byte) errorSign;
        MnetDriver.SetGroupInfo(group, 16, data);
    }

    // 0x1D (29)
    protected static void setDriveVentilation(int group, int drive,
            int ventilated) {
        // The buffer is 3 bytes long but only two are set, so the third byte is always sent as 0.
        byte[] data = new byte[3];
        data[0] = (byte) drive;
        data[1] = (byte) ventilated;
        MnetDriver.SetGroupInfo(group, 29, data);
    }

    protected static void setTempLimitData(int group, byte[] temp) {
        MnetDriver.SetGroupInfo(group, 32, temp);
    }

    protected static void setMaxSaveValue(int group, int value) {
        byte[] data = new byte[1];
        data[0] = (byte) value;
        MnetDriver.SetGroupInfo(group, 33, data);
    }

    protected static void setTurnOff(int group, int off) {
        byte[] data = new byte[1];
        data[0] = (byte) off;
        MnetDriver.SetGroupInfo(group, 34, data);
    }

    protected static void setSetHumidity(int group, short humid) {
        byte[] data = new byte[2];
        // Only the low byte of humid is sent, and the second byte is always 0.
        data[0] = (byte) humid;
        data[1] = (byte) 0;
        MnetDriver.SetGroupInfo(group, 41, data);
    }

    protected static void setCheckWaterItem(int group, int item) {
        byte[] data = new byte[1];
        data[0] = (byte) item;
        MnetDriver.SetGroupInfo(group, 49, data);
    }

    protected static void setCheckWater(int group, int checkTime) {
        byte[] data = new byte[1];
        data[0] = (byte) checkTime;
        MnetDriver.SetGroupInfo(group, 50, data);
    }

    // 0x33(51)
    // 0xFE is sent for any value that is not given
    protected static void setDriveVentiDriveFan(int group, Integer drive,
            Integer ventilation, Integer fan) {
        byte[] data = new byte[3];
        data[0] = (byte) 0xFE;
        data[1] = (byte) 0xFE;
        data[2] = (byte) 0xFE;
        if (drive != null) {
            // byteValue keeps only the low 8 bits. For example, drive 1 with ventilation and fan
            // null sends [0x01, 0xFE, 0xFE].
            data[0] = drive.byteValue();
        }
        if (ventilation != null) {
            data[1] = ventilation.byteValue();
        }
        if (fan != null) {
            data[2] = fan.byteValue();
        }
        MnetDriver.SetGroupInfo(group, 51, data);
    }

    // 0x37 (55)
    protected static void setNightPurgeData(int group, int st1, int st2,
            int st3, int st4) {
        byte[] data = new byte[4];
        data[0] = (byte) st1;
        data[1] = (byte) st2;
        data[2] = (byte) st3;
        data[3] = (byte) st4;
        MnetDriver.SetGroupInfo(group, 55, data);
    }

    // 0x38 (56)
    protected static void setNightPurge(int group, boolean on) {
        byte[] data = new byte[1];
        // The boolean is sent as one byte: 1 for true, 0 for false; setEnergy uses the same
        // encoding.
        if (on) {
            data[0] = (byte) 1;
        } else {
            data[0] = (byte) 0;
        }
        MnetDriver.SetGroupInfo(group, 56, data);
    }

    // 0x3a (58)
    protected static void setVent24hMode(int group, int mode) {
        byte[] data = new byte[1];
        data[0] = (byte) mode;
        MnetDriver.SetGroupInfo(group, 58, data);
    }

    // 0x3b (59)
    protected static void setVent24h(int group, int vent24h) {
        byte[] data = new byte[1];
        data[0] = (byte) vent24h;
        MnetDriver.SetGroupInfo(group, 59, data);
    }

    // 0x40 (64)
    protected static void setVentMode(int group, int vent) {
        byte[] data = new byte[1];
        data[0] = (byte) vent;
        MnetDriver.SetGroupInfo(group, 64, data);
    }

    // 0x41 (65)
    protected static void setHumid(int group, int humid) {
        byte[] data = new byte[1];
        data[0] = (byte) humid;
        MnetDriver.SetGroupInfo(group, 65, data);
    }

    // 0x44 (68)
    protected static void setEnergy(int group, boolean on) {
        byte[] data = new byte[1];
        if (on) {
            data[0] = (byte) 1;
        } else {
            data[0] = (byte) 0;
        }
        MnetDriver.SetGroupInfo(group, 68, data);
    }

    // big-endian 16-bit encoding
    private static byte[] convertSetTempX(short temp) {
        byte[] data = new byte[2];
        // Worked example: -200 is 0xFF38, which becomes [0xFF, 0x38], and changeInt(byte, byte)
        // decodes that back to -200. Masking the promoted int before shifting keeps the high byte
        // at 0..255.
        data[0] = (byte) ((temp & 0xFF00) >> 8);
        data[1] = (byte) ((temp & 0x00FF) >> 0);
        return data;
    }

    protected static void setSetTemp1(int group, short temp) {
        setSetTemp1(0, group, temp);
    }

    protected static void setSetTemp1(int unit, int group, short temp) {
        MnetDriver.SetGroupInfo(unit, group, 69, convertSetTempX(temp));
    }

    protected static void setSetTemp2(int group, short temp) {
        setSetTemp2(0, group, temp);
    }

    protected static void setSetTemp2(int unit, int group, short temp) {
        MnetDriver.SetGroupInfo(unit, group, 70, convertSetTempX(temp));
    }

    protected static void setSetTemp3(int group, short temp) {
        setSetTemp3(0, group, temp);
    }

    protected static void setSetTemp3(int unit, int group, short temp) {
        MnetDriver.SetGroupInfo(unit, group, 71, convertSetTempX(temp));
    }

    protected static void setSetTemp4(int group, short temp) {
        setSetTemp4(0, group, temp);
    }

    protected static void setSetTemp4(int unit, int group, short temp) {
        MnetDriver.SetGroupInfo(unit, group, 72, convertSetTempX(temp));
    }

    protected static void setSetTemp5(int group, short temp) {
        setSetTemp5(0, group, temp);
    }

    protected static void setSetTemp5(int unit, int group, short temp) {
        MnetDriver.SetGroupInfo(unit, group, 73, convertSetTempX(temp));
    }

    // 0x4E (78)
    protected static void setSnowFanMode(int group, int dir) {
        // Only the first byte carries the argument; the other two are always sent as 0.
        byte[] data = new byte[3];
        data[0] = (byte) dir;
        data[1] = (byte) 0;
        data[2] = (byte) 0;
        MnetDriver.SetGroupInfo(group, 78, data);
    }

    // 0x5a (90)
    protected static void setTimerItem(int group, int item) {
        byte[] data = new byte[1];
        data[0] = (byte) item;
        MnetDriver.SetGroupInfo(group, 90, data);
    }

    // 0x5b (91)
    protected static void setFanSpeedItem(int group, int item) {
        byte[] data = new byte[1];
        data[0] = (byte) item;
        MnetDriver.SetGroupInfo(group, 91, data);
    }

    // 0x5c (92)
    protected static void setAirDirItem(int group, int item) {
        byte[] data = new byte[1];
        data[0] = (byte) item;
        MnetDriver.SetGroupInfo(group, 92, data);
    }

    protected static void setHold(int group, int hold) {
        byte[] data = new byte[1];
        data[0] = (byte) hold;
        // Writes item 101 without a unit argument, unlike getHold, which has a unit-aware form.
        MnetDriver.SetGroupInfo(group, 101, data);
    }

    // 0x6b (107)
    protected static void setDriveReserved(int group, int drive) {
        byte[] data = new byte[2];
        // The buffer is 2 bytes long but only the first is set, so the second is always sent as 0.
        data[0] = (byte) drive;
        MnetDriver.SetGroupInfo(group, 107, data);
    }

    // 0xBC0 (3008)
    protected static int getDtrUnitDriving(int group) {
        byte[] data = new byte[1];
        MnetDriver.GetGroupInfo(group, 3008, data);
        // Each of these one-byte readers returns 0..255 and ignores the driver's return value.
        return data[0] & 0xFF;
    }

    // 0xBC1 (3009)
    protected static int getDtrUnitNumber(int group) {
        byte[] data = new byte[1];
        MnetDriver.GetGroupInfo(group, 3009, data);
        return data[0] & 0xFF;
    }

    // 0xC1F (3103)
    protected static int getDtrDemandStatus(int group) {
        byte[] data = new byte[1];
        MnetDriver.GetGroupInfo(group, 3103, data);
        return data[0] & 0xFF;
    }

    // 0xC1D (3101)
    protected static int getDtrErrorSign(int group) {
        byte[] data = new byte[1];
        MnetDriver.GetGroupInfo(group, 3101, data);
        return data[0] & 0xFF;
    }

    // 0xBC3 (3011)
    protected static int getDtrSeriousFailure(int group) {
        byte[] data = new byte[1];
        MnetDriver.GetGroupInfo(group, 3011, data);
        return data[0] & 0xFF;
    }

    // 0xBCA (3018)
    protected static int getDtrSystemFlowRate(int group) {
        byte[] data = new byte[3];
        MnetDriver.GetGroupInfo(group, 3018, data);
        // A zero byte is placed in front, so the three bytes decode as unsigned 24-bit and never
        // go negative. For example, 0x01,0x00,0x00 gives 65536.
        return changeInt((byte) 0, data[0], data[1], data[2]);
    }

    // 0xBC7 (3015)
    protected static int getDtrSystemPerformance(int group) {
        byte[] data = new byte[4];
        MnetDriver.GetGroupInfo(group, 3015, data);
        // Decoded as signed 32-bit, so a first byte of 0x80 or higher gives a negative result.
        return changeInt(data[0], data[1], data[2], data[3]);
    }

    // 0xBC8 (3016)
    protected static int getDtrSystemPower(int group) {
        byte[] data = new byte[4];
        MnetDriver.GetGroupInfo(group, 3016, data);
        return changeInt(data[0], data[1], data[2], data[3]);
    }

    // 0xBC9 (3017)
    protected static long getDtrSystemCop(int group) {
        byte[] data = new byte[5];
        MnetDriver.GetGroupInfo(group, 3017, data);
        // Five bytes decode as an unsigned 40-bit number in a long, from 0 to 2^40 − 1.
        return changeLong(data[0], data[1], data[2], data[3], data[4]);
    }

    // 0x77 (119)
    protected static int getSCInletTemp(int group) {
        byte[] data = new byte[2];
        MnetDriver.GetGroupInfo(group, 119, data);
        return changeInt(data[0], data[1]);
    }

    // 0x78 (120)
    protected static int getSCInletTempMode(int group) {
        byte[] data = new byte[1];
        MnetDriver.GetGroupInfo(group, 120, data);
        return data[0] & 0xFF;
    }

    // 0x79 (121)
    protected static int getSCInletTempSW(int group) {
        byte[] data = new byte[1];
        MnetDriver.GetGroupInfo(group, 121, data);
        return data[0] & 0xFF;
    }

    // 0x77 (119)
    protected static void setSCInletTemp(int group, short temp) {
        // Uses the same 16-bit encoding that getSCInletTemp decodes through changeInt, so the
        // item-119 value round-trips.
        MnetDriver.SetGroupInfo(group, 119, convertSetTempX(temp));
    }

    // 0x78 (120)
    protected static void setSCInletTempMode(int group, int mode) {
        byte[] data = new byte[1];
        data[0] = (byte) mode;
        MnetDriver.SetGroupInfo(group, 120, data);
    }

    // big-endian signed 16-bit value
    private static int changeInt(byte x1, byte x2) {
        short i = 0;
        // The short cast keeps the sign, so 0x80,0x00 gives -32768 and 0x7F,0xFF gives 32767.
        i |= (short) (((x1 << 8) & 0xFF00));
        i |= (short) (((x2 << 0) & 0x00FF));
        return i;
    }

    // big-endian 32-bit value
    private static int changeInt(byte x1, byte x2, byte x3, byte x4) {
        int i = 0;
        // Each shifted byte is masked because a negative byte sign-extends when promoted to int.
        // For example, (byte)0x80 becomes 0xFFFFFF80 and the mask leaves 0x80. Four 0xFF bytes
        // give -1.
        i |= (int) (((x1 << 24) & 0xFF000000));
        i |= (int) (((x2 << 16) & 0x00FF0000));
        i |= (int) (((x3 << 8) & 0x0000FF00));
        i |= (int) (((x4 << 0) & 0x000000FF));
        return i;
    }

    // big-endian 40-bit value
    private static long changeLong(byte x1, byte x2, byte x3, byte x4, byte x5) {
        long i = 0;
        // x1 is widened to long before the shift, because an int shift by 32 would shift by 0. For
        // example, 0x01 followed by four zero bytes gives 4294967296.
        i |= (long) ((((long) x1 << 32) & 0x00000000FF00000000L));
        // This shift happens in int and is sign-extended when the long mask is applied. The mask
        // keeps only bits 24–31, so (byte)0x80 contributes a positive 0x80000000L.
        i |= (long) (((x2 << 24) & 0x00000000FF000000L));
        i |= (long) (((x3 << 16) & 0x0000000000FF0000L));
        i |= (long) (((x4 << 8) & 0x0000000000000FF00L));
        i |= (long) (((x5 << 0) & 0x00000000000000FFL));
        return i;
    }
}
