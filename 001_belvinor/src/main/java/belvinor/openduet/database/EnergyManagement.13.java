package belvinor.openduet.database;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.Vector;
import belvinor.openduet.system.FileReadAccess;

public class EnergyManagement extends OpenDuet
{
    // Time Source
    private String  TimeSource          = "";

    // Unit Source List (51 Address)
    private UnitSourceRecord[]  UnitSourceList;

    // Target Energy List
    private Vector  TargetEnergyList;

    // Monthly Rate List
    private Vector MonthlyRateList;

    // Daily Rate List
    private Vector DailyRateList;

    // Area Rate List
    private Vector AreaRateList;

    private boolean ReservedSetTargetEnergyCurrent;


    //
    // Convert a MctEne1Mon raw data to Vector Elements.
    //
    private static Vector changeMctEne1Mon(
        int no, byte[][] value, String attr, String val
    ){
        Vector Elements = new Vector();
        String strElements[] = new String[12];

        for( int i=0; i<12; i++) {
            strElements[i] = null;
        }

        try {
            // Point numbers start at 1 here, so 1 is index 0. Converters of the Ahc kind start at
            // 201 instead.
            no  = no - 1;

            int offset1 = 0;
            int offset2 = 0;
            if ( attr.equals("DATA1") ) {
                // Byte layout used by all four converters: a 12-byte lead-in, 7*600 bytes, then
                // 100 bytes, then 6 bytes per point. DATA1 takes bytes 0..2 of a point and DATA2
                // bytes 3..5. The first byte is a type code and the next two hold a big-endian
                // value. Example: no=3 gives index 2, so DATA1 sits at 2*6+12+4200+100 = 4324 and
                // DATA2 at 4327.
                offset1 = (no * 6) + 12 + 7*600 + 100;
                offset2 = offset1 + 1;
            } else if ( attr.equals("DATA2") ) {
                offset1 = (no * 6) + 12 + 7*600 + 100 + 3;
                offset2 = offset1 + 1;
            }

            int valType = 0;
            if ( val.equals("TEMP") )  {
                valType = 0x11;
            } else
            if ( val.equals("HUMIDITY") )  {
                valType = 0x1A;
            } else {
                valType = 0;
            }

            // Rows 1..12 of value are read, so value must hold at least 13 rows. Row 0 is never
            // read. Output slot i-1 matches row i.
            for (int i=1; i<=12; i++) {
                // no data
                if ( value[i]==null || value[i].length==0) {
                    strElements[i-1] = null;
                    continue;
                }

                byte[] bytTemp1 = new byte[1];
                byte[] bytTemp2 = new byte[2];

                // DATA1, DATA2
                if ( attr.equals("DATA1") || attr.equals("DATA2") ) {
                    bytTemp1[0] = value[i][offset1];

                    // A value is only decoded when the type code matches the kind asked for. For
                    // any val other than TEMP or HUMIDITY the expected code is 0, so only slots
                    // whose type byte is 0 produce a value.
                    if ( ((int)(bytTemp1[0]<<0 & 0xff)) == valType ) {
                        bytTemp2[0] = value[i][offset2];
                        bytTemp2[1] = value[i][offset2+1];

                        // The two bytes form a signed 16-bit value. Example: 0xFF 0x38 gives -200,
                        // which formats as "-20.0".
                        short sValue = (short)((short)(bytTemp2[0]<<8 & 0xff00) |
                                       (short)(bytTemp2[1]<<0 & 0x00ff));

                        // 0x7FFF marks a missing reading and is returned as null, not as "3276.7".
                        if ( sValue == 0x7FFF ) {
                            strElements[i-1] = null;
                        } else {
                            // The stored value is in tenths. Example: 235 becomes "23.5".
                            strElements[i-1] = new DecimalFormat("#0.0").format(sValue/10.0f).toString();
                        }
                    } else {
                        strElements[i-1] = null;
                    }
                }
            }

        } catch (RuntimeException rte){

        }

        for( int i=0; i<12; i++) {
            Elements.addElement(strElements[i]);
        }
        return Elements;
    }


    //
    // Convert a AhcEne30Min raw data to Vector Elements.
    //
    private static Vector changeAhcEne30Min(
        int no, byte[][] value, String attr, String val
    ){
        Vector Elements = new Vector();
        String strElements[] = new String[48];

        for( int i=0; i<48; i++) {
            strElements[i] = null;
        }

        try {
            no  = no - 201;

            int offset1 = 0;
            int offset2 = 0;
            if ( attr.equals("DATA1") ) {
                // Same layout as the Mct converter, but the points block starts 400 bytes past the
                // 7*600 area instead of 100. Example: no=201 gives index 0, so DATA1 is at offset
                // 4612.
                offset1 = (no * 6) + 12 + 7*600 + 400;
                offset2 = offset1 + 1;
            } else if ( attr.equals("DATA2") ) {
                offset1 = (no * 6) + 12 + 7*600 + 400 + 3;
                offset2 = offset1 + 1;
            }

            int valType = 0;
            if ( val.equals("TEMP") )  {
                valType = 0x11;
            } else if ( val.equals("HUMIDITY") )  {
                // Humidity uses type code 0x1b here, while the Mct converter uses 0x1A.
                valType = 0x1b;
            } else {
                valType = 0;
            }

            // This one reads rows 0..47 directly. The 1-day and 1-month forms use rows 1..N.
            for (int i=0; i<48; i++) {

                // no data
                if ( value[i]==null || value[i].length==0) {
                    strElements[i] = null;
                    continue;
                }

                byte[] bytTemp1 = new byte[1];
                byte[] bytTemp2 = new byte[2];

                // DATA1, DATA2
                if ( attr.equals("DATA1") || attr.equals("DATA2") ) {
                    bytTemp1[0] = value[i][offset1];

                    if ( ((int)(bytTemp1[0]<<0 & 0xff)) == valType ) {
                        bytTemp2[0] = value[i][offset2];
                        bytTemp2[1] = value[i][offset2+1];

                        short sValue = (short)((short)(bytTemp2[0]<<8 & 0xff00) |
                                       (short)(bytTemp2[1]<<0 & 0x00ff));

                        if ( sValue == 0x7FFF ) {
                            strElements[i] = null;
                        } else {
                            strElements[i] = new DecimalFormat("#0.0").format(sValue/10.0f).toString();
                        }
                    } else {
                        strElements[i] = null;
                    }
                }
            }

        } catch (RuntimeException rte){

        }

        for( int i=0; i<48; i++) {
            Elements.addElement(strElements[i]);
        }
        return Elements;
    }


    //
    // Convert a AhcEne1Day raw data to Vector Elements.
    //
    private static Vector changeAhcEne1Day(
        int no, byte[][] value, String attr, String val
    ){
        Vector Elements = new Vector();
        String strElements[] = new String[31];

        for( int i=0; i<31; i++) {
            strElements[i] = null;
        }

        try {
            no  = no - 201;

            int offset1 = 0;
            int offset2 = 0;
            if ( attr.equals("DATA1") ) {
                offset1 = (no * 6) + 12 + 7*600 + 400;
                offset2 = offset1 + 1;
            } else if ( attr.equals("DATA2") ) {
                offset1 = (no * 6) + 12 + 7*600 + 400 + 3;
                offset2 = offset1 + 1;
            }

            int valType = 0;
            if ( val.equals("TEMP") )  {
                valType = 0x11;
            } else if ( val.equals("HUMIDITY") )  {
                valType = 0x1b;
            } else {
                valType = 0;
            }

            for (int i=1; i<=31; i++) {

                // no data
                if ( value[i]==null || value[i].length==0) {
                    strElements[i-1] = null;
                    continue;
                }

                byte[] bytTemp1 = new byte[1];
                byte[] bytTemp2 = new byte[2];

                // DATA1, DATA2
                if ( attr.equals("DATA1") || attr.equals("DATA2") ) {
                    bytTemp1[0] = value[i][offset1];

                    if ( ((int)(bytTemp1[0]<<0 & 0xff)) == valType ) {
                        bytTemp2[0] = value[i][offset2];
                        bytTemp2[1] = value[i][offset2+1];

                        short sValue = (short)((short)(bytTemp2[0]<<8 & 0xff00) |
                                       (short)(bytTemp2[1]<<0 & 0x00ff));

                        if ( sValue == 0x7FFF ) {
                            strElements[i-1] = null;
                        } else {
                            strElements[i-1] = new DecimalFormat("#0.0").format(sValue/10.0f).toString();
                        }
                    } else {
                        strElements[i-1] = null;
                    }
                }
            }

        } catch (RuntimeException rte){

        }

        for( int i=0; i<31; i++) {
            Elements.addElement(strElements[i]);
        }
        return Elements;
    }


    //
    // Convert a AhcEne1Mon raw data to Vector Elements.
    //
    private static Vector changeAhcEne1Mon(
        int no, byte[][] value, String attr, String val
    ){
        Vector Elements = new Vector();
        String strElements[] = new String[12];

        for( int i=0; i<12; i++) {
            strElements[i] = null;
        }

        try {
            no  = no - 201;

            int offset1 = 0;
            int offset2 = 0;
            if ( attr.equals("DATA1") ) {
                offset1 = (no * 6) + 12 + 7*600 + 400;
                offset2 = offset1 + 1;
            } else if ( attr.equals("DATA2") ) {
                offset1 = (no * 6) + 12 + 7*600 + 400 + 3;
                offset2 = offset1 + 1;
            }

            int valType = 0;
            if ( val.equals("TEMP") )  {
                valType = 0x11;
            } else if ( val.equals("HUMIDITY") )  {
                valType = 0x1b;
            } else {
                valType = 0;
            }

            for (int i=1; i<=12; i++) {

                // no data
                if ( value[i]==null || value[i].length==0) {
                    strElements[i-1] = null;
                    continue;
                }

                byte[] bytTemp1 = new byte[1];
                byte[] bytTemp2 = new byte[2];

                // DATA1, DATA2
                if ( attr.equals("DATA1") || attr.equals("DATA2") ) {
                    bytTemp1[0] = value[i][offset1];

                    if ( ((int)(bytTemp1[0]<<0 & 0xff)) == valType ) {
                        bytTemp2[0] = value[i][offset2];
                        bytTemp2[1] = value[i][offset2+1];

                        short sValue = (short)((short)(bytTemp2[0]<<8 & 0xff00) |
                                       (short)(bytTemp2[1]<<0 & 0x00ff));

                        if ( sValue == 0x7FFF ) {
                            strElements[i-1] = null;
                        } else {
                            strElements[i-1] = new DecimalFormat("#0.0").format(sValue/10.0f).toString();
                        }
                    } else {
                        strElements[i-1] = null;
                    }
                }
            }

        } catch (RuntimeException rte){

        }

        for( int i=0; i<12; i++) {
            Elements.addElement(strElements[i]);
        }
        return Elements;
    }


    //
    // Resume UnitSourceList from Back up File.
    //
    private UnitSourceRecord[] resumeUnitSourceList()
    {
        // The array is indexed by the address stored in each record, so slots with no record stay
        // null. A missing file gives all 51 slots null.
        UnitSourceRecord[] value = new UnitSourceRecord[51];

        try {
            // Create Read Request
            FileReadAccess read_req = new FileReadAccess(
                "/mnt/iffs/data/","EM_USL"
            );

            // Request to FileReadManager
            Manager.InsFileManager.getRequest(read_req);

            // Read data from Flash memory
            byte[] data = read_req.getData();
            if ( data != null ) {
                // Convert to UnitSourceList
                ByteArrayInputStream data_in = new ByteArrayInputStream( data );
                while( data_in.available() > 0 ) {
                    UnitSourceRecord unitSourceRecord = UnitSourceRecord.getUnitSourceRecord( data_in );
                    // A record that cannot be parsed ends the read. Records read before it are
                    // kept.
                    if ( unitSourceRecord == null ) break;
                    // An address outside 0..50 throws here. The exception is ignored and the array
                    // is returned as filled so far.
                    value[unitSourceRecord.getAddress()] = unitSourceRecord;
                }
            }

        } catch (RuntimeException e){

            // Ignore

        }
        return value;
    }


    //
    // Update UnitSourceList.
    //
    public void updateUSL()
    {
        // This replaces the whole list, so addresses missing from the file become null.
        UnitSourceList = resumeUnitSourceList();

        // backup
        ReservedSetTargetEnergyCurrent = true;
        return;
    }


    //
    // resume TargetEnergyData from Back up file.
    //
    private boolean resumeTargetEnergyData()
    {
        // Create Return Value
        Vector value = new Vector();

        try {
            // Create Read Request
            FileReadAccess read_req = new FileReadAccess(
                "/mnt/iffs/data/","EM_TEL"
            );

            // Request to FileReadManager
            Manager.InsFileManager.getRequest(read_req);

            // Read data from Flash memory
            byte[] data = read_req.getData();
            // A missing file is not an error: the list becomes empty and true is returned.
            if ( data != null ) {
                // Convert to TargetEnergyList
                ByteArrayInputStream data_in = new ByteArrayInputStream( data );
                // Unlike the unit source list, one bad record discards the whole list and false is
                // returned.
                while( data_in.available() > 0 ) {
                    TargetEnergyRecord targetEnergyRecord = TargetEnergyRecord.getTargetEnergyRecord(
                        data_in
                    );
                    if ( targetEnergyRecord != null ) {
                        try {
                            value.addElement( targetEnergyRecord );
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                            continue;
                        }
                    } else {
                        // Error Occurred
                        TargetEnergyList = new Vector();
                        return false;
                    }
                }
            }

            // The field is only replaced once the whole file has parsed, so readers never see a
            // half-built list.
            TargetEnergyList = value;

            // Command Accepted
            return true;

        } catch (RuntimeException e){

            // Error Occurred
            TargetEnergyList = new Vector();

            // Command rejected
            return false;

        }

    }


    //
    // Get TargetEnergyData from BackUp File.
    //
    public void updateTEL()
    {
        // read from back up file
        resumeTargetEnergyData();

        // backup
        ReservedSetTargetEnergyCurrent = true;
        return;
    }


    //
    // resume MonthlyRateData from Back up file.
    //
    private boolean resumeMonthlyRateData()
    {
        // Create Return Value
        Vector value = new Vector();

        try {
            // Create Read Request
            FileReadAccess read_req = new FileReadAccess(
                "/mnt/iffs/data/","EM_MRL"
            );

            // Request to FileReadManager
            Manager.InsFileManager.getRequest(read_req);

            // Read data from Flash memory
            byte[] data = read_req.getData();
            if ( data != null ) {
                // Convert to MonthlyRateList
                ByteArrayInputStream data_in = new ByteArrayInputStream( data );
                // Same rule as the target energy list: one unreadable record leaves the list
                // empty.
                while( data_in.available() > 0 ) {
                    MonthlyRateRecord monthlyRateRecord = MonthlyRateRecord.getMonthlyRateRecord(
                        data_in
                    );
                    if ( monthlyRateRecord != null ) {
                        try {
                            value.addElement( monthlyRateRecord );
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                            continue;
                        }
                    } else {
                        // Error Occurred
                        MonthlyRateList   = new Vector();
                        return false;
                    }
                }
            }

            MonthlyRateList   = value;

            // Command Accepted
            return true;

        } catch (RuntimeException e){

            // Error Occurred
            MonthlyRateList   = new Vector();

            // Command rejected
            return false;

        }

    }


    //
    // Get MonthlyRateData from BackUp File.
    //
    public void updateMRL()
    {
        // read from back up file
        resumeMonthlyRateData();

        // backup
        ReservedSetTargetEnergyCurrent = true;
        return;
    }


    //
    // resume DailyRateData from Back up file.
    //
    private boolean resumeDailyRateData()
    {
        // Create Return Value
        Vector value = new Vector();

        try {
            // Create Read Request
            FileReadAccess read_req = new FileReadAccess(
                "/mnt/iffs/data/","EM_DRL"
            );

            // Request to FileReadManager
            Manager.InsFileManager.getRequest(read_req);

            // Read data from Flash memory
            byte[] data = read_req.getData();
            if ( data != null ) {
                // Convert to DailyRateList
                ByteArrayInputStream data_in = new ByteArrayInputStream( data );
                // Same rule as the target energy list: one unreadable record leaves the list
                // empty.
                while( data_in.available() > 0 ) {
                    DailyRateRecord dailyRateRecord = DailyRateRecord.getDailyRateRecord(
                        data_in
                    );
                    if ( dailyRateRecord != null ) {
                        try {
                            value.addElement( dailyRateRecord );
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                            continue;
                        }
                    } else {
                        // Error Occurred
                        DailyRateList   = new Vector();
                        return false;
                    }
                }
            }

            DailyRateList   = value;

            // Command Accepted
            return true;

        } catch (RuntimeException e){

            // Error Occurred
            DailyRateList   = new Vector();

            // Command rejected
            return false;

        }

    }


    //
    // Get DailyRateData from BackUp File.
    //
    public void updateDRL()
    {
        // read from back up file
        resumeDailyRateData();

        // backup
        ReservedSetTargetEnergyCurrent = true;
        return;
    }


    //
    // resume AreaRateData from Back up file.
    //
    private boolean resumeAreaRateData()
    {
        // Create Return Value
        Vector value = new Vector();

        try {
            // Create Read Request
            FileReadAccess read_req = new FileReadAccess(
                "/mnt/iffs/data/","EM_ARL"
            );

            // Request to FileReadManager
            Manager.InsFileManager.getRequest(read_req);

            // Read data from Flash memory
            byte[] data = read_req.getData();
            if ( data != null ) {
                // Convert to AreaRateList
                ByteArrayInputStream data_in = new ByteArrayInputStream( data );
                // Same rule as the target energy list: one unreadable record leaves the list
                // empty.
                while( data_in.available() > 0 ) {
                    AreaRateRecord areaRateRecord = AreaRateRecord.getAreaRateRecord(
                        data_in
                    );
                    if ( areaRateRecord != null ) {
                        try {
                            value.addElement( areaRateRecord );
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                            continue;
                        }
                    } else {
                        // Error Occurred
                        AreaRateList   = new Vector();
                        return false;
                    }
                }
            }

            AreaRateList   = value;

            // Command Accepted
            return true;

        } catch (RuntimeException e){

            // Error Occurred
            AreaRateList   = new Vector();

            // Command rejected
            return false;

        }

    }


    //
    // Get AreaRateData from BackUp File.
    //
    public void updateARL()
    {
        // read from back up file
        resumeAreaRateData();

        // backup
        ReservedSetTargetEnergyCurrent = true;
        return;
    }


    //
    // resume TimeSourceData from Back up file.
    //
    private boolean resumeTimeSourceData()
    {
        // init
        boolean init_ok    = true;
        String  init_value = new String("");

        try {
            // Create Read Request
            FileReadAccess read_req = new FileReadAccess(
                "/mnt/iffs/data/","EM_SET"
            );

            // Request to FileReadManager
            Manager.InsFileManager.getRequest(read_req);

            // Read data from Flash memory
            byte[] data = read_req.getData();
            if ( data != null ) {
                // Convert to TimeSourceData
                String value  = null;
                try {
                    // The value is only taken when the first byte is 0. Otherwise value stays null
                    // and the result is false.
                    if ( data[0] == 0 ) {
                        // Byte 1 is the length as an unsigned count 0..255, capped at 30. Example:
                        // 0xC8 would be 200, which becomes 30.
                        int valueLen  = data[1] & 0xff;
                        valueLen      = Math.min(valueLen, 30);    // value length is at most 30 bytes
                        try {
                            value     = new String(data, 2, valueLen, "UTF8");
                        } catch (UnsupportedEncodingException ue) {
                            // If the UTF8 charset is not available, the platform default charset
                            // is used.
                            value     = new String(data, 2, valueLen);
                        }
                    }
                } catch (RuntimeException e) { }
                if ( value != null ) {
                    init_value = value;
                } else {
                    init_ok = false;
                }
            }

        } catch (RuntimeException e){}

        // This always assigns the field. On any failure or a missing file, TimeSource becomes "".
        TimeSource = init_value;
        return init_ok;
    }


    //
    // Update TimeSource.
    //
    public void updateSET()
    {
        // The result is ignored, so a bad file leaves TimeSource as "".
        resumeTimeSourceData();
    }


    // request processing for SET request
    public synchronized boolean setRequest( XmlManager mgr, AttrRecord next )
    {
        String timeSource       = null;

        Enumeration attrs = next.elements();
        while( attrs.hasMoreElements() ) {
            Attr attr = (Attr)attrs.nextElement();
            String key   = attr.getAttrName();
            String value = attr.getAttrVal();

            // Keys are case-sensitive. Any other key adds error 0101 but does not stop TimeSource
            // from being processed.
            if ( "TimeSource".equals(key) ) {
                timeSource = value;

            } else {
                // set error message
                next.msgStr = next.msgStr.concat( OpenDuetError.getErrXmlMsg(key, "0101") + "\r\n");
            }
        }

        // attribute check&set
        if ( timeSource!=null ) {
            // An invalid value leaves the current TimeSource and its backup untouched.
            if ( checkTimeSource(timeSource) == false ) {
                // Invalid Value.
                next.msgStr = next.msgStr.concat( OpenDuetError.getErrXmlMsg("TimeSource["+timeSource+"]", "0202") + "\r\n");
            }
            else {
                // Set TimeSource, and Backup it.
                TimeSource = timeSource;
                // The field is set before the backup is written, so the in-memory value changes
                // even if the backup fails.
                backupTimeSourceData();

            }
        }

        // end function
        if (next.msgStr.equals("")) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Accepts only the empty string and three exact names. Matching is case-sensitive. Null fails
     * every test and returns false.
     */
    private static boolean checkTimeSource(
        String timeSource
    ){
        // ""
        if (  "".equals(timeSource) ) {
            return true;
        }

        // FAN_ON
        if ( "FAN_ON".equals(timeSource) ) {
            return true;
        }

        // THERMO_ON
        if ( "THERMO_ON".equals(timeSource) ) {
            return true;
        }

        // SAVE_VALUE
        if ( "SAVE_VALUE".equals(timeSource) ) {
            return true;
        }

        /* ATTRIBUTE ERROR */
        return false;
    }


    // request processing for SET request
    public synchronized boolean setRequest( XmlManager mgr, AttrTable next )
    {
        String tableName = next.tableName;

        // UnitSourceList
        if ( "UnitSourceList".equals(tableName) ) {
            setUnitSourceList( next );
        }

        // TargetEnergyList
        else  if ( "TargetEnergyList".equals(tableName) ) {
            setTargetEnergyList( next );
        }

        // MonthlyRateList
        else  if ( "MonthlyRateList".equals(tableName) ) {
            setMonthlyRateList( next );
        }

        // DailyRateList
        else  if ( "DailyRateList".equals(tableName) ) {
            setDairyRateList( next );
        }

        // AreaRateList
        else  if ( "AreaRateList".equals(tableName) ) {
            setAreaRateList( next );
        }

        // Illegal Table Name
        else {
            String errMsg =  OpenDuetError.getErrXmlMsg(tableName, "0001");
            next.msgStr = next.msgStr.concat( errMsg + "\r\n");
        }

        // end function
        if (next.msgStr.equals("")) {
            return true;
        } else {
            return false;
        }
    }


    // request processing for GET request
    public synchronized boolean getRequest( XmlManager mgr, AttrRecord next )
    {
        Enumeration attrs = next.elements();
        while( attrs.hasMoreElements() ) {
            Attr attr = (Attr)attrs.nextElement();
            String key = attr.getAttrName();

            // Only TimeSource can be read. Each other key adds a 0101 message, but TimeSource is
            // still filled in.
            if ( "TimeSource".equals(key) ) {
                attr.setAttrVal(TimeSource);
            } else {

                String errMsg =  OpenDuetError.getErrXmlMsg(key, "0101");
                next.msgStr = next.msgStr.concat(errMsg + "\r\n" );
            }
        }

        // end function
        if (next.msgStr.equals("")) {
            return true;
        } else {
            return false;
        }
    }


    // request processing for GET request
    public synchronized boolean getRequest( XmlManager mgr, AttrTable next )
    {
        String tableName = next.tableName;

        // OcTrendDList
        if ( "OcTrendDList".equals(tableName) ) {
            getOcTrendDList( next );
        }

        // OcTrendMList
        else  if ( "OcTrendMList".equals(tableName) ) {
            getOcTrendMList( next );
        }

        // OcTrendYList
        else  if ( "OcTrendYList".equals(tableName) ) {
            getOcTrendYList( next );
        }

        // IcTrendDList
        else  if ( "IcTrendDList".equals(tableName) ) {
            getIcTrendDList( next );
        }

        // IcTrendMList
        else  if ( "IcTrendMList".equals(tableName) ) {
            getIcTrendMList( next );
        }

        // IcTrendYList
        else  if ( "IcTrendYList".equals(tableName) ) {
            getIcTrendYList( next );
        }

        // IcTrend5YList
        else  if ( "IcTrend5YList".equals(tableName) ) {
            getIcTrend5YList( next );
        }

        // GroupTrendDList
        else  if ( "GroupTrendDList".equals(tableName) ) {
            getGroupTrendDList( next );
        }

        // GroupTrendMList
        else  if ( "GroupTrendMList".equals(tableName) ) {
            getGroupTrendMList( next );
        }

        // GroupTrendYList
        else  if ( "GroupTrendYList".equals(tableName) ) {
            getGroupTrendYList( next );
        }

        // GroupTrend5YList
        else  if ( "GroupTrend5YList".equals(tableName) ) {
            getGroupTrend5YList( next );
        }

        // AreaTrendDList
        else  if ( "AreaTrendDList".equals(tableName) ) {
            getAreaTrendDList( next );
        }

        // AreaTrendMList
        else  if ( "AreaTrendMList".equals(tableName) ) {
            getAreaTrendMList( next );
        }

        // AreaTrendYList
        else  if ( "AreaTrendYList".equals(tableName) ) {
            getAreaTrendYList( next );
        }

        // AreaTrend5YList
        else  if ( "AreaTrend5YList".equals(tableName) ) {
            getAreaTrend5YList( next );
        }

        // McpTrendDList
        else  if ( "McpTrendDList".equals(tableName) ) {
            getMcpTrendDList( next );
        }

        // McpTrendMList
        else  if ( "McpTrendMList".equals(tableName) ) {
            getMcpTrendMList( next );
        }

        // McpTrendYList
        else  if ( "McpTrendYList".equals(tableName) ) {
            getMcpTrendYList( next );
        }

        // MctTrendDList
        else  if ( "MctTrendDList".equals(tableName) ) {
            getMctTrendDList( next );
        }

        // MctTrendMList
        else  if ( "MctTrendMList".equals(tableName) ) {
            getMctTrendMList( next );
        }

        // MctTrendYList
        else  if ( "MctTrendYList".equals(tableName) ) {
            getMctTrendYList( next );
        }

        // AhcTrendDList
        else  if ( "AhcTrendDList".equals(tableName) ) {
            getAhcTrendDList( next );
        }

        // AhcTrendMList
        else  if ( "AhcTrendMList".equals(tableName) ) {
            getAhcTrendMList( next );
        }

        // AhcTrendYList
        else  if ( "AhcTrendYList".equals(tableName) ) {
            getAhcTrendYList( next );
        }

        // UnitSourceList
        else  if ( "UnitSourceList".equals(tableName) ) {
            getUnitSourceList( next );
        }

        // TargetEnergyList
        else  if ( "TargetEnergyList".equals(tableName) ) {
            getTargetEnergyList( next );
        }

        // MonthlyRateList
        else  if ( "MonthlyRateList".equals(tableName) ) {
            getMonthlyRateList( next );
        }

        // DailyRateList
        else  if ( "DailyRateList".equals(tableName) ) {
            getDairyRateList( next );
        }

        // AreaRateList
        else  if ( "AreaRateList".equals(tableName) ) {
            getAreaRateList( next );
        }

        // Illegal Table Name
        else {
            String errMsg =  OpenDuetError.getErrXmlMsg(tableName, "0001");
            next.msgStr = next.msgStr.concat( errMsg + "\r\n");
        }

        // end function
        if (next.msgStr.equals("")) {
            return true;
        } else {
            return false;
        }
    }


} /* end of class */
