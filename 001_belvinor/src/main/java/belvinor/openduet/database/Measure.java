/*
 * Handles get and set requests for measurement settings and readings, keeps mail titles and
 * recipient lists for two mail types, and turns sensor notifications into trend alarm mails. Table
 * requests cover mail titles and routes. Record requests carry an Address: 1 to 50 reaches
 * per-unit sensor and meter settings, and 51 to 100 reaches a smaller set of readings; most of
 * these go to Manager.InsMnetManager. Titles, routes and per-address meter offsets are saved
 * through Manager.InsFileManager and reloaded by resume, whose offset restore reuses setRequest.
 * mainControl is called repeatedly: it samples sensors once per minute into short histories and
 * sends mails after enough time has passed.
 */
package belvinor.openduet.database;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Vector;

import belvinor.openduet.communication.XmlDeliverer;
import belvinor.openduet.system.FileReadAccess;
import belvinor.openduet.system.FileRemoveAccess;
import belvinor.openduet.system.FileUtil;
import belvinor.openduet.system.FileWriteAccess;

/**
 * The request entry points are synchronized on this instance, so a set and a get on the same
 * tables or addresses cannot interleave.
 */
public class Measure extends OpenDuet{
    private final static String MEASURE_NAME = "Measure";
    /**
     * Table names dispatched by the AttrTable overloads of setRequest and getRequest; the five
     * trend names are accepted only by getRequest and return no data.
     */
    private final static String MAIL_TITLE_LIST = "MailTitleList";
    private final static String MAIL_ROUTE_LIST = "MailRouteList";
    private final static String TREND_LIST = "TrendList";
    private final static String METER_TREND_LIST = "MeterTrendList";
    private final static String OC_TREND_LIST = "OcTrendList";
    private final static String METER_TREND_INDEX_LIST = "MeterTrendIndexList";
    private final static String OC_TREND_INDEX_LIST = "OcTrendIndexList";
    /**
     * Attribute names used in record requests: Address selects the target, and the rest are
     * matched one by one in setRequest and getRequest.
     */
    private final static String ADDRESS = "Address";
    private final static String TYPE = "Type";
    private final static String SENSOR_VALUE_1 = "SensorValue1";
    private final static String SENSOR_VALUE_2 = "SensorValue2";
    private final static String ALARM_SIGN_HI_1 = "AlarmSignHi1";
    private final static String ALARM_SIGN_LO_1 = "AlarmSignLo1";
    private final static String ALARM_SIGN_HI_2 = "AlarmSignHi2";
    private final static String ALARM_SIGN_LO_2 = "AlarmSignLo2";
    private final static String ALARM_HI_1 = "AlarmHi1";
    private final static String RECOV_HI_1 = "RecovHi1";
    private final static String ALARM_LO_1 = "AlarmLo1";
    private final static String RECOV_LO_1 = "RecovLo1";
    private final static String ALARM_HI_2 = "AlarmHi2";
    private final static String RECOV_HI_2 = "RecovHi2";
    private final static String ALARM_LO_2 = "AlarmLo2";
    private final static String RECOV_LO_2 = "RecovLo2";
    private final static String TOP_VALUE_1 = "TopValue1";
    private final static String MID_VALUE_1 = "MidValue1";
    private final static String BOTTOM_VALUE_1 = "BottomValue1";
    private final static String OFFSET_1 = "Offset1";
    private final static String SENSOR_1 = "Sensor1";
    private final static String TOP_VALUE_2 = "TopValue2";
    private final static String MID_VALUE_2 = "MidValue2";
    private final static String BOTTOM_VALUE_2 = "BottomValue2";
    private final static String OFFSET_2 = "Offset2";
    private final static String SENSOR_2 = "Sensor2";
    private final static String PULSE_1 = "Pulse1";
    private final static String PULSE_2 = "Pulse2";
    private final static String PULSE_3 = "Pulse3";
    private final static String PULSE_4 = "Pulse4";
    private final static String PULSE_1_MC = "Pulse1MC";
    private final static String PULSE_2_MC = "Pulse2MC";
    private final static String PULSE_3_MC = "Pulse3MC";
    private final static String PULSE_4_MC = "Pulse4MC";
    private final static String UNIT_1 = "Unit1";
    private final static String UNIT_2 = "Unit2";
    private final static String UNIT_3 = "Unit3";
    private final static String UNIT_4 = "Unit4";
    private final static String METER_VALUE_1 = "MeterValue1";
    private final static String METER_VALUE_2 = "MeterValue2";
    private final static String METER_VALUE_3 = "MeterValue3";
    private final static String METER_VALUE_4 = "MeterValue4";
    private final static String METER_OFFSET_1 = "MeterOffset1";
    private final static String METER_OFFSET_2 = "MeterOffset2";
    private final static String METER_OFFSET_3 = "MeterOffset3";
    private final static String METER_OFFSET_4 = "MeterOffset4";
    private final static String POWER = "Power";
    private final static String METER_VALUE = "MeterValue";
    private final static String COP = "COP";
    private final static String F = "F";
    private final static String HS63 = "HS63";
    private final static String LS63 = "LS63";
    private final static String MEASUREMENT = "Measurement";
    /**
     * Addresses 1 to 50 select per-unit settings and 51 to 100 select the second group handled by
     * the else branches of the record requests; checkAddress is tried before checkOcAddress.
     */
    private final static int ADDRESS_MAX = 50;
    private final static int ADDRESS_MIN = 1;
    private final static int OC_ADDRESS_MAX = 100;
    private final static int OC_ADDRESS_MIN = 51;
    /**
     * Sensor and meter numbers are used directly as array indexes, so per-address arrays are sized
     * NO+1 and slot 0 is left unused.
     */
    private final static int SENSOR_NO_1 = 1;
    private final static int SENSOR_NO_2 = 2;
    private final static int METER_NO_1 = 1;
    private final static int METER_NO_2 = 2;
    private final static int METER_NO_3 = 3;
    private final static int METER_NO_4 = 4;
    /**
     * Mail types 0 and 1 index MailTitleList and MailRouteList; only type 0 recipients receive the
     * mails built in mainControl.
     */
    private final static int TYPE_0 = 0;
    private final static int TYPE_1 = 1;
    /**
     * Sensor kinds appear as text, checked by checkSensor and read back from getOffset slot 4, and
     * as the ints that getSensor_i maps them to for TrendAlarmMail.
     */
    private final static String SENSOR_DISABLE = "DISABLE";
    private final static String SENSOR_TEMP = "TEMP";
    private final static String SENSOR_HUMIDITY = "HUMIDITY";
    private final static int SENSOR_DISABLE_I = 0;
    private final static int SENSOR_TEMP_I = 1;
    private final static int SENSOR_HUMIDITY_I = 2;
    /**
     * Accepted meter units; checkUnit returns these same constants, and the empty UNIT_NOP is a
     * valid choice rather than a missing value.
     */
    public  final static String UNIT_KWH = "KWH";
    private final static String UNIT_M3 = "M3";
    private final static String UNIT_MJ = "MJ";
    private final static String UNIT_BAR = "--";
    public  final static String UNIT_NOP = "";
    /**
     * A sensor reading in tenths equal to this value counts as unavailable: mainControl neither
     * samples it nor keeps a history for it.
     */
    private final static short INVALID = Short.MIN_VALUE;
    /**
     * Elapsed time, in the timer manager's units, that mainControl accumulates before it turns
     * pending notifications into mails.
     */
    private final static long MAIN_COUNTER_LIMIT = 5000L;

    /**
     * Storage file names are built from these parts: Mea_MTL for titles, Mea_MRL_<type> for each
     * route list, and Mea_MO_<address> for each address's meter offsets.
     */
    private final static String SFN_TAG = "Mea";
    private final static String SFN_MTL = "MTL";
    private final static String SFN_MRL = "MRL";
    private final static String SFN_MO = "MO";

    /**
     * Each sensor history keeps at most this many samples; mainControl drops the oldest ones
     * beyond it, so a mail carries up to the last ten samples.
     */
    private final static int MAIL_DATA_NUM = 10;

    /**
     * Mail title per type, indexed 0..1; a null slot means no title, which getTitle turns into an
     * empty string.
     */
    private MailTitleRecord[] MailTitleList;
    /**
     * Per type, a Vector of MailRouteRecord without duplicates; setMailRouteList replaces the
     * whole vector instead of editing it.
     */
    private Vector[] MailRouteList;
    /**
     * Stays null until the first mainControl call, and that null makes the first call return
     * before sampling or counting time.
     */
    private Integer TrendInterval;
    /**
     * Sample history per [address][sensor] for addresses 1..50 and sensors 1..2; entries with
     * index 0 are never created. Each Vector is locked while mainControl appends to it and trims
     * it.
     */
    private Vector[][] MailDataA;
    /**
     * Meter offsets in hundredths per [address][meter]. They are added to InsMnetManager meter
     * values on read and are kept only here and in the Mea_MO files.
     */
    private int[][] MeterOffset;
    /**
     * Elapsed time accumulated by mainControl since the last notification flush.
     */
    private long MainCounter;

    /**
     * Allocates every per-type and per-address container up front, so later code can index them
     * without null checks; only slots from ADDRESS_MIN and SENSOR_NO_1 upward are filled.
     */
    private Measure(){
        TagName = MEASURE_NAME;
        MailTitleList = new MailTitleRecord[TYPE_1+1];
        MailRouteList = new Vector[TYPE_1+1];
        for(int i = TYPE_0; i <= TYPE_1; i++){
            MailRouteList[i] = new Vector();
        }
        MailDataA = new Vector[ADDRESS_MAX+1][SENSOR_NO_2+1];
        for(int i = ADDRESS_MIN; i <= ADDRESS_MAX; i++){
            for(int j = SENSOR_NO_1; j <= SENSOR_NO_2; j++){
                MailDataA[i][j] = new Vector();
            }
        }
        MeterOffset = new int[ADDRESS_MAX+1][METER_NO_4+1];
        MainCounter = 0L;
    }

    /**
     * Public entry point. The shared Manager gives access to InsFileManager, InsMnetManager,
     * InsTimerManager and the other services used below.
     */
    public Measure(XmlDeliverer Manager){
        this();
        this.Manager = Manager;
    }

    /**
     * Parses a mail type and returns null for non-numeric text, for null input (whose
     * NumberFormatException is a RuntimeException) and for anything outside 0..1; for example "1"
     * gives 1 and "2" gives null.
     */
    private static Integer checkType(String type){
        try{
            Integer Type = new Integer(type);
            if(Type.intValue() < TYPE_0 || Type.intValue() > TYPE_1){
                return null;
            }
            return Type;
        }catch(RuntimeException e){ // NumberFormatException
            return null;
        }
    }

    /**
     * Same parse as checkType, limited to unit addresses 1..50; "51" yields null here and is then
     * retried by checkOcAddress.
     */
    private static Integer checkAddress(String address){
        try{
            Integer Address = new Integer(address);
            if(Address.intValue() < ADDRESS_MIN || Address.intValue() > ADDRESS_MAX){
                return null;
            }
            return Address;
        }catch(RuntimeException e){ // NumberFormatException
            return null;
        }
    }

    /**
     * Accepts only 51..100, the range that selects the second branch of the record requests.
     */
    private static Integer checkOcAddress(String address){
        try{
            Integer Address = new Integer(address);
            if(Address.intValue() < OC_ADDRESS_MIN || Address.intValue() > OC_ADDRESS_MAX){
                return null;
            }
            return Address;
        }catch(RuntimeException e){ // NumberFormatException
            return null;
        }
    }

    /**
     * Returns the matching constant for DISABLE, TEMP or HUMIDITY and null otherwise; matching is
     * case-sensitive, so "temp" is rejected and setRequest reports it with 0202.
     */
    private static String checkSensor(String sensor){
        if(SENSOR_DISABLE.equals(sensor)){
            return SENSOR_DISABLE;
        }else if(SENSOR_TEMP.equals(sensor)){
            return SENSOR_TEMP;
        }else if(SENSOR_HUMIDITY.equals(sensor)){
            return SENSOR_HUMIDITY;
        }else{
            return null;
        }
    }

    /**
     * Converts decimal text in -100..100 into hundredths, e.g. "25.5" becomes 2550 and "-100"
     * becomes -10000. Empty text yields Integer.MAX_VALUE, a value the range never produces, which
     * is passed on unchanged; null and out-of-range text yield null.
     */
    private static Integer checkValue(String value){
        try{
            if(value.equals("")){
                return new Integer(Integer.MAX_VALUE);
            }
            Double Value = new Double(value);
            // The conditions are written as negations so that NaN, which fails every comparison,
            // is rejected too.
            if(!(Value.doubleValue() >= -100) || !(Value.doubleValue() <= 100)){
                return null;
            }
            int ret = (int)Math.round(Value.doubleValue()*100);
            return new Integer(ret);
        }catch(RuntimeException e){ // NumberFormatException
            return null;
        }
    }

    /**
     * Like checkValue but limited to -10..10, e.g. "-1.25" becomes -125; empty text again gives
     * the Integer.MAX_VALUE marker.
     */
    private static Integer checkOffset(String offset){
        try{
            if(offset.equals("")){
                return new Integer(Integer.MAX_VALUE);
            }
            Double Offset = new Double(offset);
            if(!(Offset.doubleValue() >= -10) || !(Offset.doubleValue() <= 10)){
                return null;
            }
            int ret = (int)Math.round(Offset.doubleValue()*100);
            return new Integer(ret);
        }catch(RuntimeException e){ // NumberFormatException
            return null;
        }
    }

    /**
     * Meter readings must lie in 0..999999.99 and are kept in hundredths, so the largest is
     * 99999999, the same bound calcMeterValue wraps at. Unlike checkValue, empty text is rejected
     * here.
     */
    private static Integer checkMeterValue(String meterValue){
        try{
            Double MeterValue = new Double(meterValue);
            if(!(MeterValue.doubleValue() >= 0.0) || !(MeterValue.doubleValue() <= 999999.99)){
                return null;
            }
            int ret = (int)Math.round(MeterValue.doubleValue()*100.0);
            return new Integer(ret);
        }catch(RuntimeException e){ // NumberFormatException
            return null;
        }
    }

    /**
     * Inverse of checkMeterValue for replies: 123456 becomes "1234.56" and a missing reading
     * becomes an empty string; whole numbers keep a trailing ".0", e.g. 500 gives "5.0".
     */
    private static String changeMeterValue(Integer meterValue){
        if(meterValue == null){
            return "";
        }else{
            return Double.toString(meterValue.doubleValue() / 100.0);
        }
    }

    /**
     * Offsets may be negative down to -999999.99 and are kept in hundredths like meter values, so
     * "-1.5" becomes -150.
     */
    private static Integer checkMeterOffset(String meterOffset){
        try{
            Double MeterOffset = new Double(meterOffset);
            if(!(MeterOffset.doubleValue() >= -999999.99) || !(MeterOffset.doubleValue() <= 999999.99)){
                return null;
            }
            int ret = (int)Math.round(MeterOffset.doubleValue()*100.0);
            return new Integer(ret);
        }catch(RuntimeException e){ // NumberFormatException
            return null;
        }
    }

    /**
     * Used both for replies and for the Mea_MO files, whose text checkMeterOffset parses back;
     * -150 becomes "-1.5" and 0 becomes "0.0".
     */
    private static String changeMeterOffset(int meterOffset){
        return Double.toString(meterOffset / 100.0);
    }

    /**
     * Returns the matching unit constant or null; empty text is a valid unit here, unlike an empty
     * meter value.
     */
    private static String checkUnit(String unit){
        if(UNIT_KWH.equals(unit)){
            return UNIT_KWH;
        }else if(UNIT_M3.equals(unit)){
            return UNIT_M3;
        }else if(UNIT_MJ.equals(unit)){
            return UNIT_MJ;
        }else if(UNIT_BAR.equals(unit)){
            return UNIT_BAR;
        }else if(UNIT_NOP.equals(unit)){
            return UNIT_NOP;
        }else{
            return null;
        }
    }

    /**
     * Pulse weights in 0.01..100 become 1..10000 hundredths, e.g. "0.5" becomes 50. Empty text
     * yields 0, which the range check never produces, so 0 reaches InsMnetManager as a distinct
     * value.
     */
    private static Integer checkPulse(String pulse){
        try{
            if(pulse.equals("")){
                return new Integer(0);
            }
            Double Pulse = new Double(pulse);
            if(!(Pulse.doubleValue() >= 0.01) || !(Pulse.doubleValue() <= 100)){
                return null;
            }
            int ret = (int)Math.round(Pulse.doubleValue()*100);
            return new Integer(ret);
        }catch(RuntimeException e){ // NumberFormatException
            return null;
        }
    }

    /**
     * Restores saved state between init(true) and endRestore, two inherited calls that bracket the
     * restore. Returns false when the title or route files cannot be decoded; errors while
     * restoring meter offsets are swallowed per address and do not change the result.
     */
    public boolean resume(){
        boolean ret = true;
        init(true);
        if(!resumeMailTitleList())
            ret = false;
        if(!resumeMailRouteList())
            ret = false;
        for(int Address = ADDRESS_MIN; Address <= ADDRESS_MAX; Address++){
            resumeMeterOffset(Address);
        }
        endRestore();
        return ret;
    }

    /**
     * Reads Mea_MTL as back-to-back MailTitleRecord entries. A record that fails to decode returns
     * false at once and keeps the records read before it. A type outside 0..1 throws on the array
     * store and is caught as a failure. When getData returns null, nothing is loaded and the
     * result stays true.
     */
    private boolean resumeMailTitleList(){
        boolean ret = true;
        try{
            FileReadAccess ins = new FileReadAccess(SFN_TAG + "_" + SFN_MTL);
            Manager.InsFileManager.getRequest(ins);
            byte[] data = ins.getData();
            if(data != null){
                ByteArrayInputStream bais = new ByteArrayInputStream(data);
                // The stream is in memory, so available() counts the unread bytes, and the loop
                // ends exactly when every record has been consumed.
                while(bais.available() > 0){
                    MailTitleRecord Record = MailTitleRecord.getMailTitleRecord(bais);
                    if(Record == null){
                        return false;
                    }
                    int Type = Record.getType();
                    MailTitleList[Type] = Record;
                }
            }
        }catch(RuntimeException e){
            ret = false;
        }
        return ret;
    }

    /**
     * Loads Mea_MRL_0 and Mea_MRL_1 one after the other. A bad record stops only its own file and
     * keeps the records already appended, and the other type is still read. Records are appended
     * to the vectors already present.
     */
    private boolean resumeMailRouteList(){
        boolean ret = true;
        for(int Type = TYPE_0; Type <= TYPE_1; Type++){
            try{
                String file = SFN_TAG + "_" + SFN_MRL + "_" + Integer.toString(Type);
                FileReadAccess ins = new FileReadAccess(file);
                Manager.InsFileManager.getRequest(ins);
                byte[] data = ins.getData();
                if(data != null){
                    ByteArrayInputStream bais = new ByteArrayInputStream(data);
                    while(bais.available() > 0){
                        MailRouteRecord Record = MailRouteRecord.getMailRouteRecord(bais);
                        if(Record == null){
                            ret = false;
                            break;
                        }
                        MailRouteList[Type].addElement(Record);
                    }
                }
            }catch(RuntimeException e){
                ret = false;
            }
        }
        return ret;
    }
    
    /**
     * Zeroes the address's offsets first, so a missing or unreadable file leaves 0 rather than old
     * values. The stored attributes get an Address prepended and go through setRequest with a null
     * XmlManager, which reuses the full validation and skips backupMeterOffset.
     */
    private void resumeMeterOffset(int Address){
        MeterOffset[Address] = new int[METER_NO_4+1];
        try{
            String file = SFN_TAG + "_" + SFN_MO + "_" + Integer.toString(Address);
            FileReadAccess ins = new FileReadAccess(file);
            Manager.InsFileManager.getRequest(ins);
            byte[] Data = ins.getData();            
            if(Data != null){
                AttrRecord Record = FileUtil.changeAttrRecord(Data);
                if(Record != null){
                    Record.insertElementAt(new Attr(ADDRESS,Integer.toString(Address)),0);
                    // The casts select the record overload of setRequest; any errors land only in
                    // Record.msgStr, which is then dropped.
                    setRequest((XmlManager)null,(AttrRecord)Record);
                }
            }
        }catch(RuntimeException e){ // For Safety
        }
    }

    /**
     * Public hook that reloads one address's offsets from storage; addresses outside 1..50 are
     * ignored.
     */
    public void updateMeterOffset(int Address){
        if(ADDRESS_MIN <= Address && Address <= ADDRESS_MAX)
            resumeMeterOffset(Address);
    }

    /**
     * Writes the titles for types 0 and 1, in that order, as one concatenated blob. When no type
     * has a title, the file is removed instead of being written empty.
     */
    private void backupMailTitleList(){
        try{
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            MailTitleRecord[] SaveData = MailTitleList;
            for(int i = TYPE_0; i <= TYPE_1; i++){
                if(SaveData[i] != null){
                    byte[] Style = SaveData[i].getStorageStyle();
                    bout.write(Style,0,Style.length);
                }
            }
            String file = SFN_TAG + "_" + SFN_MTL ;
            byte[] data = bout.toByteArray();
            // toByteArray never returns null, so the length test is the one that decides.
            if(data == null || data.length == 0){
                Manager.InsFileManager.setRequest(new FileRemoveAccess(file));
            }
            else{
                Manager.InsFileManager.setRequest(new FileWriteAccess(file,data));
            }
        }catch(RuntimeException e){ // For Safety
        }
    }

    /**
     * Same pattern as backupMailTitleList for one type's route list: an empty list removes
     * Mea_MRL_<type>.
     */
    private void backupMailRouteList(int Type){
        try{
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            Enumeration Enum = MailRouteList[Type].elements();
            while(Enum.hasMoreElements()){
                MailRouteRecord Record = (MailRouteRecord)Enum.nextElement();
                byte[] Style = Record.getStorageStyle();
                bout.write(Style,0,Style.length);
            }
            String file = SFN_TAG + "_" + SFN_MRL + "_" + Integer.toString(Type);
            byte[] data = bout.toByteArray();
            if(data == null || data.length == 0){
                Manager.InsFileManager.setRequest(new FileRemoveAccess(file));
            }
            else{
                Manager.InsFileManager.setRequest(new FileWriteAccess(file,data));
		}
        }catch(RuntimeException e){ // For Safety
        }
    }

    /**
     * Stores all four offsets of one address as named text attributes, e.g. 150 and -25 become
     * "1.5" and "-0.25". resumeMeterOffset feeds them back through checkMeterOffset, so the round
     * trip keeps the hundredths.
     */
    private void backupMeterOffset(int Address, int[] meterOffset){
        try{
            AttrRecord Data = new AttrRecord();
            Data.addElement(new Attr(METER_OFFSET_1,changeMeterOffset(meterOffset[METER_NO_1])));
            Data.addElement(new Attr(METER_OFFSET_2,changeMeterOffset(meterOffset[METER_NO_2])));
            Data.addElement(new Attr(METER_OFFSET_3,changeMeterOffset(meterOffset[METER_NO_3])));
            Data.addElement(new Attr(METER_OFFSET_4,changeMeterOffset(meterOffset[METER_NO_4])));
            String file = SFN_TAG + "_" + SFN_MO + "_" + Integer.toString(Address);
            byte[] data = FileUtil.changeAttrRecord(Data);
            Manager.InsFileManager.setRequest(new FileWriteAccess(file,data));
        }catch(RuntimeException e){ // For Safety
        }
    }

    /**
     * Table-level set: only MAIL_TITLE_LIST and MAIL_ROUTE_LIST are writable. Errors accumulate as
     * CRLF-terminated lines in Table.msgStr, and the result is true only when msgStr is still
     * empty, so text already in msgStr on entry also makes it false.
     */
    public synchronized boolean setRequest(XmlManager Xml, AttrTable Table){
	String tableName = Table.tableName;
        if(MAIL_TITLE_LIST.equals(tableName)){
            setMailTitleList(Table);
        }else if(MAIL_ROUTE_LIST.equals(tableName)){
            setMailRouteList(Table);
        }else{
            String errorMsg = OpenDuetError.getErrXmlMsg(tableName, "0001");
            Table.msgStr = Table.msgStr.concat(errorMsg + "\r\n");
        }
        return Table.msgStr.equals("");
    }

    /**
     * Table-level get. The five trend tables are accepted but their records are left as they are,
     * so the reply carries whatever records the caller sent.
     */
    public synchronized boolean getRequest(XmlManager Xml, AttrTable Table){
	String tableName = Table.tableName;
        if(MAIL_TITLE_LIST.equals(tableName)){
            getMailTitleList(Table);
        }else if(MAIL_ROUTE_LIST.equals(tableName)){
            getMailRouteList(Table);
        }else if(TREND_LIST.equals(tableName)
              || METER_TREND_LIST.equals(tableName)
              || OC_TREND_LIST.equals(tableName)
              || METER_TREND_INDEX_LIST.equals(tableName)
              || OC_TREND_INDEX_LIST.equals(tableName)){
            // accepted without any data
        }else{
            String errorMsg = OpenDuetError.getErrXmlMsg(tableName, "0001");
            Table.msgStr = Table.msgStr.concat(errorMsg + "\r\n");
        }
        return Table.msgStr.equals("");
    }

    /**
     * Builds a fresh title array from all records and then replaces MailTitleList as a whole, even
     * when some records had errors. A type that is absent from the request, or present only with
     * an invalid value, ends up with no title. When a type is repeated, the later record wins.
     */
    private void setMailTitleList(AttrTable Table){
        // List-level attributes have no meaning for this table, so each one is reported as
        // unexpected.
        for(int i=0; i<Table.getListAttr().size(); i++){
            String errorMsg = OpenDuetError.getErrXmlMsg(Table.getListAttr().getAttrName(i), "0101");
            Table.msgStr = Table.msgStr.concat(errorMsg + "\r\n");
        }
        MailTitleRecord[] SetMailTitleList = new MailTitleRecord[TYPE_1+1];
        for(int i=0; i<Table.record.size(); i++){
            AttrRecord Record = (AttrRecord)Table.record.elementAt(i);
            String strType = null;
            String strTitle = null;
            for(int j=0; j<Record.size(); j++){
                String name = Record.getAttrName(j);
                String value = Record.getAttrValue(j);
                if(TYPE.equals(name)){
                    strType = value;
                }else if("Title".equals(name)){
                    strTitle = value;
                }else{
                    String errorMsg = OpenDuetError.getErrXmlMsg(name, "0101");
                    Table.msgStr = Table.msgStr.concat(errorMsg + "\r\n");
                }
            }
            // Type is checked before Title, so a record that lacks both reports only Type.
            if(strType == null){
                String errorMsg = OpenDuetError.getErrXmlMsg(TYPE, "0102");
                Table.msgStr = Table.msgStr.concat(errorMsg + "\r\n");
            }else if(strTitle == null){
                String errorMsg = OpenDuetError.getErrXmlMsg("Title", "0102");
                Table.msgStr = Table.msgStr.concat(errorMsg + "\r\n");
            }else{
                Integer Type = checkType(strType);
                if(Type == null){
                    String errorMsg = OpenDuetError.getErrXmlMsg(TYPE + "[" + strType + "]", "0201");
                    Table.msgStr = Table.msgStr.concat(errorMsg + "\r\n");
                }else{
                    String Title = MailTitleRecord.checkTitle(strTitle);
                    if(Title == null){
                        String errorMsg = OpenDuetError.getErrXmlMsg("Title" + "[" + strTitle + "]", "0201");
                        Table.msgStr = Table.msgStr.concat(errorMsg + "\r\n");
                    }else{
                        MailTitleRecord SendMailTitleRecord = new MailTitleRecord(Type, Title);
                        SetMailTitleList[Type] = SendMailTitleRecord;
                    }
                }
            }
        }
        // The new array replaces the field in one assignment, so a reader sees either the old set
        // or the new one; the backup then writes it to Mea_MTL.
        MailTitleList = SetMailTitleList;
        backupMailTitleList();
    }

    /**
     * Replaces the table's records with one record per type that has a title, type 0 first.
     * List-level attributes are reported as errors, but the data is still returned.
     */
    private void getMailTitleList(AttrTable Table){
        for(int i=0; i<Table.getListAttr().size(); i++){
            String errorMsg = OpenDuetError.getErrXmlMsg(Table.getListAttr().getAttrName(i), "0101");
            Table.msgStr = Table.msgStr.concat(errorMsg + "\r\n");
        }
        MailTitleRecord[] temp = MailTitleList;
        Table.record.removeAllElements();
		Table.recordName = "MailTitleRecord";
        for(int i=TYPE_0; i<=TYPE_1; i++){
            if(temp[i] != null){
                Table.record.addElement(temp[i].getAttrRecord());
            }
        }
    }

    /**
     * Returns "" when the type has no title: the null slot throws NullPointerException, which is
     * caught. An index outside 0..1 is caught the same way.
     */
    private String getTitle(int Type){
                try{
            return MailTitleList[Type].getTitle();
                }
                catch(RuntimeException e){
                        return "";
                }               
    }

    /**
     * The type comes from the list-level attributes, and each record holds one SendAddress. A
     * missing or invalid type returns before anything changes. Otherwise only that type's list is
     * replaced and backed up; invalid addresses are reported and left out.
     */
    private void setMailRouteList(AttrTable Table){
        String strType = null;
        for(int i=0; i<Table.getListAttr().size(); i++){
            String name = Table.getListAttr().getAttrName(i);
            String value = Table.getListAttr().getAttrValue(i);
            if(TYPE.equals(name)){
                strType = value;
            }else{
                String errorMsg = OpenDuetError.getErrXmlMsg(name, "0101");
                Table.msgStr = Table.msgStr.concat(errorMsg + "\r\n");
            }
        }
        if(strType == null){
            String errorMsg = OpenDuetError.getErrXmlMsg(TYPE, "0102");
            Table.msgStr = Table.msgStr.concat(errorMsg + "\r\n");
            return;
        }
        Integer Type = checkType(strType);
        if(Type == null){
            String errorMsg = OpenDuetError.getErrXmlMsg(TYPE + "[" + strType + "]", "0201");
            Table.msgStr = Table.msgStr.concat(errorMsg + "\r\n");
            return;
        }
        Vector SendMailRouteList = new Vector();
        for(int i=0; i<Table.record.size(); i++){
            AttrRecord Record = (AttrRecord)Table.record.elementAt(i);
            String strSendAddress = null;
            for(int j=0; j<Record.size(); j++){
                String name = Record.getAttrName(j);
                String value = Record.getAttrValue(j);
                if("SendAddress".equals(name)){
                    strSendAddress = value;
                }else{
                    String errorMsg = OpenDuetError.getErrXmlMsg(name, "0101");
                    Table.msgStr = Table.msgStr.concat(errorMsg + "\r\n");
                }
            }
            if(strSendAddress == null){
                String errorMsg = OpenDuetError.getErrXmlMsg("SendAddress", "0102");
                Table.msgStr = Table.msgStr.concat(errorMsg + "\r\n");
            }else{
                String SendAddress = MailRouteRecord.checkSendAddress(strSendAddress);
                if(SendAddress == null){
                    String errorMsg = OpenDuetError.getErrXmlMsg("SendAddress" + "[" + strSendAddress + "]", "0201");
                    Table.msgStr = Table.msgStr.concat(errorMsg + "\r\n");
                }else{
                    MailRouteRecord SendMailRouteRecord = new MailRouteRecord(SendAddress);
                    // Linear duplicate check: n reaches the list size only when same() matched no
                    // earlier entry, so an address sent twice is kept once, at its first position.
                    int n;
                    for(n=0 ; n<SendMailRouteList.size() ; n++){
                        if(SendMailRouteRecord.same((MailRouteRecord)SendMailRouteList.elementAt(n)))
                            break;
                    }
                    if(n == SendMailRouteList.size()){
                        SendMailRouteList.addElement(SendMailRouteRecord);
                    }
                }
            }
        }
        MailRouteList[Type] = SendMailRouteList;
        backupMailRouteList(Type);
    }

    /**
     * Reads one type's recipients. As with setMailRouteList, Type must be a list-level attribute;
     * without a valid one the records stay as the caller sent them.
     */
    private void getMailRouteList(AttrTable Table){
        String strType = null;
        for(int i=0; i<Table.getListAttr().size(); i++){
            String name = Table.getListAttr().getAttrName(i);
            String value = Table.getListAttr().getAttrValue(i);
            if(TYPE.equals(name)){
                strType = value;
            }else{
                String errorMsg = OpenDuetError.getErrXmlMsg(name, "0101");
                Table.msgStr = Table.msgStr.concat(errorMsg + "\r\n");
            }
        }
        if(strType == null){
            String errorMsg = OpenDuetError.getErrXmlMsg(TYPE, "0102");
            Table.msgStr = Table.msgStr.concat(errorMsg + "\r\n");
            return;
        }
        Integer Type = checkType(strType);
        if(Type == null){
            String errorMsg = OpenDuetError.getErrXmlMsg(TYPE + "[" + strType + "]", "0201");
            Table.msgStr = Table.msgStr.concat(errorMsg + "\r\n");
            return;
        }
        Vector temp = MailRouteList[Type];
        Table.record.removeAllElements();
		Table.recordName = "MailRouteRecord";
        if(temp != null){
            Enumeration Enum = temp.elements();
            while(Enum.hasMoreElements()){
                MailRouteRecord AttrRec = (MailRouteRecord)Enum.nextElement();
                Table.record.addElement(AttrRec.getAttrRecord());
            }
        }
    }

    /**
     * Returns a type's recipient addresses in list order, e.g. two routes give a two-element
     * array, or null when there are none; mainControl treats null as having no one to mail.
     */
    private String[] getSendAddress(int Type){
	try{
            Vector temp = MailRouteList[Type];
            if(temp.isEmpty()){
                return null;
            }
            String[] SendAddress = new String[temp.size()];
            for(int i = 0; i < SendAddress.length; i++){
                SendAddress[i] = ((MailRouteRecord)temp.elementAt(i)).getSendAddress();
            }
            return SendAddress;
        }catch(RuntimeException e){
	    return null;
        }

    }

    /**
     * Record-level set. Address is taken first, wherever it appears, and the other attributes are
     * then handled in their original order. For 1..50, each attribute is validated on its own:
     * valid values are collected and sent to InsMnetManager in groups after the loop, invalid ones
     * are reported, and the rest still take effect. For 51..100 only Measurement is accepted.
     * Returns true when msgStr stays empty.
     */
    public synchronized boolean setRequest(XmlManager Xml, AttrRecord Record){
        String strAddress = null;
        Vector OtherAttr = new Vector();
        for(int i=0; i<Record.size(); i++){
            Attr attr = (Attr)Record.elementAt(i);
            String name = attr.getAttrName();
            String value = attr.getAttrVal();
            if(ADDRESS.equals(name)){
                strAddress = value;
            }else{
                OtherAttr.addElement(attr);
            }
        }
        if(strAddress == null){
            String errorMsg = OpenDuetError.getErrXmlMsg(ADDRESS, "0102");
            Record.msgStr = Record.msgStr.concat(errorMsg + "\r\n");
            return false;
        }
        // checkAddress fails both for 51..100 and for bad text, so the second check decides which
        // range applies; text that fails both is reported.
        Integer Address = checkAddress(strAddress);
        if(Address == null){
            Address = checkOcAddress(strAddress);
        }
        if(Address == null){
            String errorMsg = OpenDuetError.getErrXmlMsg(ADDRESS + "[" + strAddress + "]", "0201");
            Record.msgStr = Record.msgStr.concat(errorMsg + "\r\n");
            return false;
        }
        if((Address.intValue() >= ADDRESS_MIN) && (Address.intValue() <= ADDRESS_MAX)){
            // Each field stays null unless its attribute arrives with a valid value, which lets
            // the group calls tell sent members from unsent ones. When an attribute is repeated,
            // its last valid value wins.
            Integer    SetAlarmHi1        = null;
            Integer    SetRecovHi1        = null;
            Integer    SetAlarmLo1        = null;
            Integer    SetRecovLo1        = null;
            Integer    SetAlarmHi2        = null;
            Integer    SetRecovHi2        = null;
            Integer    SetAlarmLo2        = null;
            Integer    SetRecovLo2        = null;
            String     SetSensor1         = null;
            Integer    SetTopValue1       = null;
            Integer    SetMidValue1       = null;
            Integer    SetBottomValue1    = null;
            Integer    SetOffset1         = null;
            Integer    SetTopValue2       = null;
            Integer    SetMidValue2       = null;
            Integer    SetBottomValue2    = null;
            Integer    SetOffset2         = null;
            String     SetSensor2         = null;
            // The per-meter arrays are created on first use with indexes 1..4 (slot 0 unused) and
            // stay null when no attribute of that kind was sent.
            Integer[]  SetPulse           = null;
            String[]   SetUnit            = null;
            Integer[]  SetMeterValue      = null;
            Integer[]  SetMeterOffset     = null;
            for(int i = 0; i < OtherAttr.size(); i++){
                Attr attr = (Attr)OtherAttr.elementAt(i);
                String name = attr.getAttrName();
                String value = attr.getAttrVal();
                // Alarm, recovery and the top, middle and bottom values all go through checkValue,
                // so an empty value is accepted as the Integer.MAX_VALUE marker and passed on.
                if(ALARM_HI_1.equals(name)){
                    Integer ret = checkValue(value);
                    if(ret != null){
                        SetAlarmHi1 = ret;
                    }else{
                        String errorMsg = OpenDuetError.getErrXmlMsg(name + "[" + value + "]", "0201");
                        Record.msgStr = Record.msgStr.concat(errorMsg + "\r\n");
                    }
                }else if(RECOV_HI_1.equals(name)){
                    Integer ret = checkValue(value);
                    if(ret != null){
                        SetRecovHi1 = ret;
                    }else{
                        String errorMsg = OpenDuetError.getErrXmlMsg(name + "[" + value + "]", "0201");
                        Record.msgStr = Record.msgStr.concat(errorMsg + "\r\n");
                    }
                }else if(ALARM_LO_1.equals(name)){
                    Integer ret = checkValue(value);
                    if(ret != null){
                        SetAlarmLo1 = ret;
                    }else{
                        String errorMsg = OpenDuetError.getErrXmlMsg(name + "[" + value + "]", "0201");
                        Record.msgStr = Record.msgStr.concat(errorMsg + "\r\n");
                    }
                }else if(RECOV_LO_1.equals(name)){
                    Integer ret = checkValue(value);
                    if(ret != null){
                        SetRecovLo1 = ret;
                    }else{
                        String errorMsg = OpenDuetError.getErrXmlMsg(name + "[" + value + "]", "0201");
                        Record.msgStr = Record.msgStr.concat(errorMsg + "\r\n");
                    }
                }else if(ALARM_HI_2.equals(name)){
                    Integer ret = checkValue(value);
                    if(ret != null){
                        SetAlarmHi2 = ret;
                    }else{
                        String errorMsg = OpenDuetError.getErrXmlMsg(name + "[" + value + "]", "0201");
                        Record.msgStr = Record.msgStr.concat(errorMsg + "\r\n");
                    }
                }else if(RECOV_HI_2.equals(name)){
                    Integer ret = checkValue(value);
                    if(ret != null){
                        SetRecovHi2 = ret;
                    }else{
                        String errorMsg = OpenDuetError.getErrXmlMsg(name + "[" + value + "]", "0201");
                        Record.msgStr = Record.msgStr.concat(errorMsg + "\r\n");
                    }
                }else if(ALARM_LO_2.equals(name)){
                    Integer ret = checkValue(value);
                    if(ret != null){
                        SetAlarmLo2 = ret;
                    }else{
                        String errorMsg = OpenDuetError.getErrXmlMsg(name + "[" + value + "]", "0201");
                        Record.msgStr = Record.msgStr.concat(errorMsg + "\r\n");
                    }
                }else if(RECOV_LO_2.equals(name)){
                    Integer ret = checkValue(value);
                    if(ret != null){
                        SetRecovLo2 = ret;
                    }else{
                        String errorMsg = OpenDuetError.getErrXmlMsg(name + "[" + value + "]", "0201");
                        Record.msgStr = Record.msgStr.concat(errorMsg + "\r\n");
                    }
                }else if(TOP_VALUE_1.equals(name)){
                    Integer ret = checkValue(value);
                    if(ret != null){
                        SetTopValue1 = ret;
                    }else{
                        String errorMsg = OpenDuetError.getErrXmlMsg(name + "[" + value + "]", "0201");
                        Record.msgStr = Record.msgStr.concat(errorMsg + "\r\n");
                    }
                }else if(MID_VALUE_1.equals(name)){
                    Integer ret = checkValue(value);
                    if(ret != null){
                        SetMidValue1 = ret;
                    }else{
                        String errorMsg = OpenDuetError.getErrXmlMsg(name + "[" + value + "]", "0201");
                        Record.msgStr = Record.msgStr.concat(errorMsg + "\r\n");
                    }
                }else if(BOTTOM_VALUE_1.equals(name)){
                    Integer ret = checkValue(value);
                    if(ret != null){
                        SetBottomValue1 = ret;
                    }else{
                        String errorMsg = OpenDuetError.getErrXmlMsg(name + "[" + value + "]", "0201");
                        Record.msgStr = Record.msgStr.concat(errorMsg + "\r\n");
                    }
                }else if(OFFSET_1.equals(name)){
                    Integer ret = checkOffset(value);
                    if(ret != null){
                        SetOffset1 = ret;
                    }else{
                        String errorMsg = OpenDuetError.getErrXmlMsg(name + "[" + value + "]", "0201");
                        Record.msgStr = Record.msgStr.concat(errorMsg + "\r\n");
                    }
                }else if(SENSOR_1.equals(name)){
                    // Unknown sensor kinds and units are reported with 0202, while numeric
                    // failures use 0201.
                    String ret = checkSensor(value);
                    if(ret != null){
                        SetSensor1 = ret;
                    }else{
                        String errorMsg = OpenDuetError.getErrXmlMsg(name + "[" + value + "]", "0202");
                        Record.msgStr = Record.msgStr.concat(errorMsg + "\r\n");
                    }
                }else if(TOP_VALUE_2.equals(name)){
                    Integer ret = checkValue(value);
                    if(ret != null){
                        SetTopValue2 = ret;
                    }else{
                        String errorMsg = OpenDuetError.getErrXmlMsg(name + "[" + value + "]", "0201");
                        Record.msgStr = Record.msgStr.concat(errorMsg + "\r\n");
                    }
                }else if(MID_VALUE_2.equals(name)){
                    Integer ret = checkValue(value);
                    if(ret != null){
                        SetMidValue2 = ret;
                    }else{
                        String errorMsg = OpenDuetError.getErrXmlMsg(name + "[" + value + "]", "0201");
                        Record.msgStr = Record.msgStr.concat(errorMsg + "\r\n");
                    }
                }else if(BOTTOM_VALUE_2.equals(name)){
                    Integer ret = checkValue(value);
                    if(ret != null){
                        SetBottomValue2 = ret;
                    }else{
                        String errorMsg = OpenDuetError.getErrXmlMsg(name + "[" + value + "]", "0201");
                        Record.msgStr = Record.msgStr.concat(errorMsg + "\r\n");
                    }
                }else if(OFFSET_2.equals(name)){
                    Integer ret = checkOffset(value);
                    if(ret != null){
                        SetOffset2 = ret;
                    }else{
                        String errorMsg = OpenDuetError.getErrXmlMsg(name + "[" + value + "]", "0201");
                        Record.msgStr = Record.msgStr.concat(errorMsg + "\r\n");
                    }
                }else if(SENSOR_2.equals(name)){
                    String ret = checkSensor(value);
                    if(ret != null){
                        SetSensor2 = ret;
                    }else{
                        String errorMsg = OpenDuetError.getErrXmlMsg(name + "[" + value + "]", "0202");
                        Record.msgStr = Record.msgStr.concat(errorMsg + "\r\n");
                    }
                }else if(PULSE_1.equals(name)){
                    // An empty pulse becomes 0 through checkPulse and is still stored and sent.
                    Integer ret = checkPulse(value);
                    if(ret != null){
                        if(SetPulse == null){SetPulse = new Integer[METER_NO_4+1];}
                        SetPulse[METER_NO_1] = ret;
                    }else{
                        String errorMsg = OpenDuetError.getErrXmlMsg(name + "[" + value + "]", "0201");
                        Record.msgStr = Record.msgStr.concat(errorMsg + "\r\n");
                    }
                }else if(PULSE_2.equals(name)){
                    Integer ret = checkPulse(value);
                    if(ret != null){
                        if(SetPulse == null){SetPulse = new Integer[METER_NO_4+1];}
                        SetPulse[METER_NO_2] = ret;
                    }else{
                        String errorMsg = OpenDuetError.getErrXmlMsg(name + "[" + value + "]", "0201");
                        Record.msgStr = Record.msgStr.concat(errorMsg + "\r\n");
                    }
                }else if(PULSE_3.equals(name)){
                    Integer ret = checkPulse(value);
                    if(ret != null){
                        if(SetPulse == null){SetPulse = new Integer[METER_NO_4+1];}
                        SetPulse[METER_NO_3] = ret;
                    }else{
                        String errorMsg = OpenDuetError.getErrXmlMsg(name + "[" + value + "]", "0201");
                        Record.msgStr = Record.msgStr.concat(errorMsg + "\r\n");
                    }
                }else if(PULSE_4.equals(name)){
                    Integer ret = checkPulse(value);
                    if(ret != null){
                        if(SetPulse == null){SetPulse = new Integer[METER_NO_4+1];}
                        SetPulse[METER_NO_4] = ret;
                    }else{
                        String errorMsg = OpenDuetError.getErrXmlMsg(name + "[" + value + "]", "0201");
                        Record.msgStr = Record.msgStr.concat(errorMsg + "\r\n");
                    }
                }else if(UNIT_1.equals(name)){
                    String ret = checkUnit(value);
                    if(ret != null){
                        if(SetUnit == null){SetUnit = new String[METER_NO_4+1];}
                        SetUnit[METER_NO_1] = ret;
                    }else{
                        String errorMsg = OpenDuetError.getErrXmlMsg(name + "[" + value + "]", "0202");
                        Record.msgStr = Record.msgStr.concat(errorMsg + "\r\n");
                    }
                }else if(UNIT_2.equals(name)){
                    String ret = checkUnit(value);
                    if(ret != null){
                        if(SetUnit == null){SetUnit = new String[METER_NO_4+1];}
                        SetUnit[METER_NO_2] = ret;
                    }else{
                        String errorMsg = OpenDuetError.getErrXmlMsg(name + "[" + value + "]", "0202");
                        Record.msgStr = Record.msgStr.concat(errorMsg + "\r\n");
                    }
                }else if(UNIT_3.equals(name)){
                    String ret = checkUnit(value);
                    if(ret != null){
                        if(SetUnit == null){SetUnit = new String[METER_NO_4+1];}
                        SetUnit[METER_NO_3] = ret;
                    }else{
                        String errorMsg = OpenDuetError.getErrXmlMsg(name + "[" + value + "]", "0202");
                        Record.msgStr = Record.msgStr.concat(errorMsg + "\r\n");
                    }
                }else if(UNIT_4.equals(name)){
                    String ret = checkUnit(value);
                    if(ret != null){
                        if(SetUnit == null){SetUnit = new String[METER_NO_4+1];}
                        SetUnit[METER_NO_4] = ret;
                    }else{
                        String errorMsg = OpenDuetError.getErrXmlMsg(name + "[" + value + "]", "0202");
                        Record.msgStr = Record.msgStr.concat(errorMsg + "\r\n");
                    }
                }else if(METER_VALUE_1.equals(name)){
                    // These side effects run as soon as a meter value passes validation, before
                    // setMeterValue is called after the loop, so they happen even if other
                    // attributes of the same request fail.
                    Integer ret = checkMeterValue(value);
                    if(ret != null){
                        if(SetMeterValue == null){SetMeterValue = new Integer[METER_NO_4+1];}
                        SetMeterValue[METER_NO_1] = ret;
                        //----WHMコマンドの抑制----//
                        Manager.InsEnergyControl.clearWhmValue(Address.intValue(), METER_NO_1);
                        //----消費電力計算用データの初期化----//
                        Manager.InsMCpManager.clearPowBuffer(Address.intValue(), METER_NO_1);

                    }else{
                        String errorMsg = OpenDuetError.getErrXmlMsg(name + "[" + value + "]", "0201");
                        Record.msgStr = Record.msgStr.concat(errorMsg + "\r\n");
                    }
                }else if(METER_VALUE_2.equals(name)){
                    Integer ret = checkMeterValue(value);
                    if(ret != null){
                        if(SetMeterValue == null){SetMeterValue = new Integer[METER_NO_4+1];}
                        SetMeterValue[METER_NO_2] = ret;
                        //----WHMコマンドの抑制----//
                        Manager.InsEnergyControl.clearWhmValue(Address.intValue(), METER_NO_2);
                        //----消費電力計算用データの初期化----//
                        Manager.InsMCpManager.clearPowBuffer(Address.intValue(), METER_NO_2);


                    }else{
                        String errorMsg = OpenDuetError.getErrXmlMsg(name + "[" + value + "]", "0201");
                        Record.msgStr = Record.msgStr.concat(errorMsg + "\r\n");
                    }
                }else if(METER_VALUE_3.equals(name)){
                    Integer ret = checkMeterValue(value);
                    if(ret != null){
                        if(SetMeterValue == null){SetMeterValue = new Integer[METER_NO_4+1];}
                        SetMeterValue[METER_NO_3] = ret;
                        //----WHMコマンドの抑制----//
                        Manager.InsEnergyControl.clearWhmValue(Address.intValue(),METER_NO_3);

                        //----消費電力計算用データの初期化----//
                        Manager.InsMCpManager.clearPowBuffer(Address.intValue(),METER_NO_3);
                        
                    }else{
                        String errorMsg = OpenDuetError.getErrXmlMsg(name + "[" + value + "]", "0201");
                        Record.msgStr = Record.msgStr.concat(errorMsg + "\r\n");
                    }
                }else if(METER_VALUE_4.equals(name)){
                    Integer ret = checkMeterValue(value);
                    if(ret != null){
                        if(SetMeterValue == null){SetMeterValue = new Integer[METER_NO_4+1];}
                        SetMeterValue[METER_NO_4] = ret;
                        //----WHMコマンドの抑制----//
                        Manager.InsEnergyControl.clearWhmValue(Address.intValue(), METER_NO_4);

                        //----消費電力計算用データの初期化----//
                        Manager.InsMCpManager.clearPowBuffer(Address.intValue(), METER_NO_4);
                        
                    }else{
                        String errorMsg = OpenDuetError.getErrXmlMsg(name + "[" + value + "]", "0201");
                        Record.msgStr = Record.msgStr.concat(errorMsg + "\r\n");
                    }
                }else if(METER_OFFSET_1.equals(name)){
                    Integer ret = checkMeterOffset(value);
                    if(ret != null){
                        if(SetMeterOffset == null){SetMeterOffset = new Integer[METER_NO_4+1];}
                        SetMeterOffset[METER_NO_1] = ret;
                    }else{
                        String errorMsg = OpenDuetError.getErrXmlMsg(name + "[" + value + "]", "0201");
                        Record.msgStr = Record.msgStr.concat(errorMsg + "\r\n");
                    }
                }else if(METER_OFFSET_2.equals(name)){
                    Integer ret = checkMeterOffset(value);
                    if(ret != null){
                        if(SetMeterOffset == null){SetMeterOffset = new Integer[METER_NO_4+1];}
                        SetMeterOffset[METER_NO_2] = ret;
                    }else{
                        String errorMsg = OpenDuetError.getErrXmlMsg(name + "[" + value + "]", "0201");
                        Record.msgStr = Record.msgStr.concat(errorMsg + "\r\n");
                    }
                }else if(METER_OFFSET_3.equals(name)){
                    Integer ret = checkMeterOffset(value);
                    if(ret != null){
                        if(SetMeterOffset == null){SetMeterOffset = new Integer[METER_NO_4+1];}
                        SetMeterOffset[METER_NO_3] = ret;
                    }else{
                        String errorMsg = OpenDuetError.getErrXmlMsg(name + "[" + value + "]", "0201");
                        Record.msgStr = Record.msgStr.concat(errorMsg + "\r\n");
                    }
                }else if(METER_OFFSET_4.equals(name)){
                    Integer ret = checkMeterOffset(value);
                    if(ret != null){
                        if(SetMeterOffset == null){SetMeterOffset = new Integer[METER_NO_4+1];}
                        SetMeterOffset[METER_NO_4] = ret;
                    }else{
                        String errorMsg = OpenDuetError.getErrXmlMsg(name + "[" + value + "]", "0201");
                        Record.msgStr = Record.msgStr.concat(errorMsg + "\r\n");
                    }
                }else{
                    String errorMsg = OpenDuetError.getErrXmlMsg(name, "0101");
                    Record.msgStr = Record.msgStr.concat(errorMsg + "\r\n");
                }
            }
            // Alarm and recovery for the same level are sent together, and InsMnetManager receives
            // null for whichever one was not sent.
            if((SetAlarmHi1 != null) || (SetRecovHi1 != null)){
                Manager.InsMnetManager.setHi(Address.intValue(),METER_NO_1,SetAlarmHi1,SetRecovHi1);
            }
            if((SetAlarmLo1 != null) || (SetRecovLo1 != null)){
                Manager.InsMnetManager.setLo(Address.intValue(),METER_NO_1,SetAlarmLo1,SetRecovLo1);
            }
            if((SetTopValue1 != null) || (SetMidValue1 != null) || (SetBottomValue1 != null) || (SetOffset1 != null) || (SetSensor1 != null)){
                Manager.InsMnetManager.setOffset(Address.intValue(),METER_NO_1,SetTopValue1,SetMidValue1,SetBottomValue1,SetOffset1,SetSensor1);
            }
            if((SetAlarmHi2 != null) || (SetRecovHi2 != null)){
                Manager.InsMnetManager.setHi(Address.intValue(),METER_NO_2,SetAlarmHi2,SetRecovHi2);
            }
            if((SetAlarmLo2 != null) || (SetRecovLo2 != null)){
                Manager.InsMnetManager.setLo(Address.intValue(),METER_NO_2,SetAlarmLo2,SetRecovLo2);
            }
            if((SetTopValue2 != null) || (SetMidValue2 != null) || (SetBottomValue2 != null) || (SetOffset2 != null) || (SetSensor2 != null)){
                Manager.InsMnetManager.setOffset(Address.intValue(),METER_NO_2,SetTopValue2,SetMidValue2,SetBottomValue2,SetOffset2,SetSensor2);
            }
            // Pulse and unit share one call and pass whole arrays indexed by meter number; either
            // array may be null.
            if((SetPulse != null) || (SetUnit != null)){
                Manager.InsMnetManager.setPulseUnit(Address.intValue(),SetPulse,SetUnit);
            }
            if(SetMeterValue != null){
                Manager.InsMnetManager.setMeterValue(Address.intValue(), SetMeterValue);
            }
            // Offsets are kept in this class, not in InsMnetManager, and only the meters that were
            // sent change; e.g. sending MeterOffset2 alone keeps meters 1, 3 and 4. Any offset
            // sent causes all four of that address to be written.
            if(SetMeterOffset != null){
                for(int i = METER_NO_1; i <= METER_NO_4; i++){
                    if(SetMeterOffset[i] != null){
                        MeterOffset[Address.intValue()][i] = SetMeterOffset[i].intValue();
                    }
                }
                // resumeMeterOffset passes a null Xml; skipping the backup then avoids writing
                // back the file that was just read.
                if(Xml != null){
                    backupMeterOffset(Address.intValue(),MeterOffset[Address.intValue()]);
                }
            }
            
        }else{
            // Each attribute other than Address is either Measurement, sent to InsMnetManager with
            // a false result reported as 0202, or is reported as unknown.
            for(int i = 0; i < OtherAttr.size(); i++){
                Attr attr = (Attr)OtherAttr.elementAt(i);
                String name = attr.getAttrName();
                String value = attr.getAttrVal();
                if(MEASUREMENT.equals(name)){
                    if(!Manager.InsMnetManager.setMeasurement(Address.intValue(), value)){
                        String errorMsg = OpenDuetError.getErrXmlMsg(name + "[" + value + "]", "0202");
                        Record.msgStr = Record.msgStr.concat(errorMsg + "\r\n");
                    }
                }else{
                    String errorMsg = OpenDuetError.getErrXmlMsg(name, "0101");
                    Record.msgStr = Record.msgStr.concat(errorMsg + "\r\n");
                }
            }
        }
        return Record.msgStr.equals("");
    }

    /**
     * Record-level get that fills each requested attribute's value in place, in the order sent.
     * Each InsMnetManager getter that returns several values is called at most once per request
     * and kept in a local, so AlarmHi1 and RecovHi1 come from one consistent pair. Unknown names
     * are reported and their values left unchanged.
     */
    public synchronized boolean getRequest(XmlManager Xml, AttrRecord Record){
        String strAddress = null;
        Vector OtherAttr = new Vector();
        for(int i=0; i<Record.size(); i++){
            Attr attr = (Attr)Record.elementAt(i);
            String name = attr.getAttrName();
            String value = attr.getAttrVal();
            if(ADDRESS.equals(name)){
                strAddress = value;
            }else{
                OtherAttr.addElement(attr);
            }
        }
        if(strAddress == null){
            String errorMsg = OpenDuetError.getErrXmlMsg(ADDRESS, "0102");
            Record.msgStr = Record.msgStr.concat(errorMsg + "\r\n");
            return false;
        }
        Integer Address = checkAddress(strAddress);
        if(Address == null){
            Address = checkOcAddress(strAddress);
        }
        if(Address == null){
            String errorMsg = OpenDuetError.getErrXmlMsg(ADDRESS + "[" + strAddress + "]", "0201");
            Record.msgStr = Record.msgStr.concat(errorMsg + "\r\n");
            return false;
        }
        if((Address.intValue() >= ADDRESS_MIN) && (Address.intValue() <= ADDRESS_MAX)){
            String[] AlarmSign1 = null;
            String[] AlarmSign2 = null;
            String[] Hi1 = null;
            String[] Lo1 = null;
            String[] Offset1 = null;
            String[] Hi2 = null;
            String[] Lo2 = null;
            String[] Offset2 = null;
            Integer[] MeterValue = null;
            String[] Unit = null;
            String[] Pulse = null;
            String[] PulseMC = null;
            for(int i = 0; i < OtherAttr.size(); i++){
                Attr attr = (Attr)OtherAttr.elementAt(i);
                String name = attr.getAttrName();
                if(SENSOR_VALUE_1.equals(name)){
                    attr.setAttrVal(Manager.InsMnetManager.getSensorValue(Address.intValue(),SENSOR_NO_1));
                }else if(SENSOR_VALUE_2.equals(name)){
                    attr.setAttrVal(Manager.InsMnetManager.getSensorValue(Address.intValue(),SENSOR_NO_2));
                }else if(METER_VALUE_1.equals(name)){

                    // The raw reading from InsMnetManager gets this class's offset for the same
                    // meter added by calcMeterValue before formatting, e.g. a raw 123400 with
                    // offset 56 is shown as "1234.56".
                    if(MeterValue == null)MeterValue = Manager.InsMnetManager.getMeterValue(Address.intValue());
                    attr.setAttrVal(changeMeterValue(calcMeterValue(MeterValue[METER_NO_1], MeterOffset[Address.intValue()][METER_NO_1])));
                }else if(METER_VALUE_2.equals(name)){

                    if(MeterValue == null)MeterValue = Manager.InsMnetManager.getMeterValue(Address.intValue());
                    attr.setAttrVal(changeMeterValue(calcMeterValue(MeterValue[METER_NO_2], MeterOffset[Address.intValue()][METER_NO_2])));
                }else if(METER_VALUE_3.equals(name)){

                    if(MeterValue == null)MeterValue = Manager.InsMnetManager.getMeterValue(Address.intValue());
                    attr.setAttrVal(changeMeterValue(calcMeterValue(MeterValue[METER_NO_3], MeterOffset[Address.intValue()][METER_NO_3])));
                }else if(METER_VALUE_4.equals(name)){

                    if(MeterValue == null)MeterValue = Manager.InsMnetManager.getMeterValue(Address.intValue());
                    attr.setAttrVal(changeMeterValue(calcMeterValue(MeterValue[METER_NO_4], MeterOffset[Address.intValue()][METER_NO_4])));
                }else if(METER_OFFSET_1.equals(name)){
                    // Offsets are answered from the local table, so an address that was never set
                    // or restored reports "0.0".
                    attr.setAttrVal(changeMeterOffset(MeterOffset[Address.intValue()][METER_NO_1]));
                }else if(METER_OFFSET_2.equals(name)){
                    attr.setAttrVal(changeMeterOffset(MeterOffset[Address.intValue()][METER_NO_2]));
                }else if(METER_OFFSET_3.equals(name)){
                    attr.setAttrVal(changeMeterOffset(MeterOffset[Address.intValue()][METER_NO_3]));
                }else if(METER_OFFSET_4.equals(name)){
                    attr.setAttrVal(changeMeterOffset(MeterOffset[Address.intValue()][METER_NO_4]));
                }else if(ALARM_SIGN_HI_1.equals(name)){
                    // The alarm sign array holds hi at [0] and lo at [1], with one array per
                    // sensor.
                    if(AlarmSign1 == null)AlarmSign1 = Manager.InsMnetManager.getAlarmSign(Address.intValue(),SENSOR_NO_1);
                    attr.setAttrVal(AlarmSign1[0]);
                }else if(ALARM_SIGN_LO_1.equals(name)){
                    if(AlarmSign1 == null)AlarmSign1 = Manager.InsMnetManager.getAlarmSign(Address.intValue(),SENSOR_NO_1);
                    attr.setAttrVal(AlarmSign1[1]);
                }else if(ALARM_SIGN_HI_2.equals(name)){
                    if(AlarmSign2 == null)AlarmSign2 = Manager.InsMnetManager.getAlarmSign(Address.intValue(),SENSOR_NO_2);
                    attr.setAttrVal(AlarmSign2[0]);
                }else if(ALARM_SIGN_LO_2.equals(name)){
                    if(AlarmSign2 == null)AlarmSign2 = Manager.InsMnetManager.getAlarmSign(Address.intValue(),SENSOR_NO_2);
                    attr.setAttrVal(AlarmSign2[1]);
                }else if(ALARM_HI_1.equals(name)){
                    // getHi and getLo return the alarm value at [0] and the recovery value at [1].
                    if(Hi1 == null)Hi1 = Manager.InsMnetManager.getHi(Address.intValue(),SENSOR_NO_1);
                    attr.setAttrVal(Hi1[0]);
                }else if(RECOV_HI_1.equals(name)){
                    if(Hi1 == null)Hi1 = Manager.InsMnetManager.getHi(Address.intValue(),SENSOR_NO_1);
                    attr.setAttrVal(Hi1[1]);
                }else if(ALARM_LO_1.equals(name)){
                    if(Lo1 == null)Lo1 = Manager.InsMnetManager.getLo(Address.intValue(),SENSOR_NO_1);
                    attr.setAttrVal(Lo1[0]);
                }else if(RECOV_LO_1.equals(name)){
                    if(Lo1 == null)Lo1 = Manager.InsMnetManager.getLo(Address.intValue(),SENSOR_NO_1);
                    attr.setAttrVal(Lo1[1]);
                }else if(ALARM_HI_2.equals(name)){
                    if(Hi2 == null)Hi2 = Manager.InsMnetManager.getHi(Address.intValue(),SENSOR_NO_2);
                    attr.setAttrVal(Hi2[0]);
                }else if(RECOV_HI_2.equals(name)){
                    if(Hi2 == null)Hi2 = Manager.InsMnetManager.getHi(Address.intValue(),SENSOR_NO_2);
                    attr.setAttrVal(Hi2[1]);
                }else if(ALARM_LO_2.equals(name)){
                    if(Lo2 == null)Lo2 = Manager.InsMnetManager.getLo(Address.intValue(),SENSOR_NO_2);
                    attr.setAttrVal(Lo2[0]);
                }else if(RECOV_LO_2.equals(name)){
                    if(Lo2 == null)Lo2 = Manager.InsMnetManager.getLo(Address.intValue(),SENSOR_NO_2);
                    attr.setAttrVal(Lo2[1]);
                }else if(TOP_VALUE_1.equals(name)){
                    // getOffset returns top, middle, bottom, offset and sensor kind at [0] to [4];
                    // getSensor_i reads the same slot 4.
                    if(Offset1 == null)Offset1 = Manager.InsMnetManager.getOffset(Address.intValue(),SENSOR_NO_1);
                    attr.setAttrVal(Offset1[0]);
                }else if(MID_VALUE_1.equals(name)){
                    if(Offset1 == null)Offset1 = Manager.InsMnetManager.getOffset(Address.intValue(),SENSOR_NO_1);
                    attr.setAttrVal(Offset1[1]);
                }else if(BOTTOM_VALUE_1.equals(name)){
                    if(Offset1 == null)Offset1 = Manager.InsMnetManager.getOffset(Address.intValue(),SENSOR_NO_1);
                    attr.setAttrVal(Offset1[2]);
                }else if(OFFSET_1.equals(name)){
                    if(Offset1 == null)Offset1 = Manager.InsMnetManager.getOffset(Address.intValue(),SENSOR_NO_1);
                    attr.setAttrVal(Offset1[3]);
                }else if(SENSOR_1.equals(name)){
                    if(Offset1 == null)Offset1 = Manager.InsMnetManager.getOffset(Address.intValue(),SENSOR_NO_1);
                    attr.setAttrVal(Offset1[4]);
                }else if(TOP_VALUE_2.equals(name)){
                    if(Offset2 == null)Offset2 = Manager.InsMnetManager.getOffset(Address.intValue(),SENSOR_NO_2);
                    attr.setAttrVal(Offset2[0]);
                }else if(MID_VALUE_2.equals(name)){
                    if(Offset2 == null)Offset2 = Manager.InsMnetManager.getOffset(Address.intValue(),SENSOR_NO_2);
                    attr.setAttrVal(Offset2[1]);
                }else if(BOTTOM_VALUE_2.equals(name)){
                    if(Offset2 == null)Offset2 = Manager.InsMnetManager.getOffset(Address.intValue(),SENSOR_NO_2);
                    attr.setAttrVal(Offset2[2]);
                }else if(OFFSET_2.equals(name)){
                    if(Offset2 == null)Offset2 = Manager.InsMnetManager.getOffset(Address.intValue(),SENSOR_NO_2);
                    attr.setAttrVal(Offset2[3]);
                }else if(SENSOR_2.equals(name)){
                    if(Offset2 == null)Offset2 = Manager.InsMnetManager.getOffset(Address.intValue(),SENSOR_NO_2);
                    attr.setAttrVal(Offset2[4]);
                }else if(UNIT_1.equals(name)){
                    // Unit, pulse and pulse MC arrays are indexed by meter number 1..4, like the
                    // arrays setRequest builds.
                    if(Unit == null)Unit = Manager.InsMnetManager.getUnit(Address.intValue());
                    attr.setAttrVal(Unit[METER_NO_1]);
                }else if(UNIT_2.equals(name)){
                    if(Unit == null)Unit = Manager.InsMnetManager.getUnit(Address.intValue());
                    attr.setAttrVal(Unit[METER_NO_2]);
                }else if(UNIT_3.equals(name)){
                    if(Unit == null)Unit = Manager.InsMnetManager.getUnit(Address.intValue());
                    attr.setAttrVal(Unit[METER_NO_3]);
                }else if(UNIT_4.equals(name)){
                    if(Unit == null)Unit = Manager.InsMnetManager.getUnit(Address.intValue());
                    attr.setAttrVal(Unit[METER_NO_4]);
                }else if(PULSE_1.equals(name)){
                    if(Pulse == null)Pulse = Manager.InsMnetManager.getPulse(Address.intValue());
                    attr.setAttrVal(Pulse[METER_NO_1]);
                }else if(PULSE_2.equals(name)){
                    if(Pulse == null)Pulse = Manager.InsMnetManager.getPulse(Address.intValue());
                    attr.setAttrVal(Pulse[METER_NO_2]);
                }else if(PULSE_3.equals(name)){
                    if(Pulse == null)Pulse = Manager.InsMnetManager.getPulse(Address.intValue());
                    attr.setAttrVal(Pulse[METER_NO_3]);
                }else if(PULSE_4.equals(name)){
                    if(Pulse == null)Pulse = Manager.InsMnetManager.getPulse(Address.intValue());
                    attr.setAttrVal(Pulse[METER_NO_4]);
                }else if(PULSE_1_MC.equals(name)){
                    if(PulseMC == null)PulseMC = Manager.InsMnetManager.getPulseMC(Address.intValue());
                    attr.setAttrVal(PulseMC[METER_NO_1]);
                }else if(PULSE_2_MC.equals(name)){
                    if(PulseMC == null)PulseMC = Manager.InsMnetManager.getPulseMC(Address.intValue());
                    attr.setAttrVal(PulseMC[METER_NO_2]);
                }else if(PULSE_3_MC.equals(name)){
                    if(PulseMC == null)PulseMC = Manager.InsMnetManager.getPulseMC(Address.intValue());
                    attr.setAttrVal(PulseMC[METER_NO_3]);
                }else if(PULSE_4_MC.equals(name)){
                    if(PulseMC == null)PulseMC = Manager.InsMnetManager.getPulseMC(Address.intValue());
                    attr.setAttrVal(PulseMC[METER_NO_4]);
                }else{
                    String errorMsg = OpenDuetError.getErrXmlMsg(name, "0101");
                    Record.msgStr = Record.msgStr.concat(errorMsg + "\r\n");
                }
            }
        }else{
            // The flag is read once per request and gates Power, MeterValue and COP: while
            // isEnabled(14) is false they are answered with empty strings and InsMnetManager is
            // not asked.
            boolean isSXenable = Manager.InsFunctionControl.isEnabled(14);
            for(int i = 0; i < OtherAttr.size(); i++){
                Attr attr = (Attr)OtherAttr.elementAt(i);
                String name = attr.getAttrName();
                if(POWER.equals(name)){
                    String Power = "";
					if(isSXenable){
                    	Power = Manager.InsMnetManager.getPower(Address.intValue());
					}
                    attr.setAttrVal(Power);
                }else if(METER_VALUE.equals(name)){
                    String MeterValue = "";
					if(isSXenable){
						MeterValue = Manager.InsMnetManager.getOCMeterValue(Address.intValue());
	                }
                    attr.setAttrVal(MeterValue);
                }else if(COP.equals(name)){
                    String Cop = "";
					if(isSXenable){
						Cop = Manager.InsMnetManager.getCop(Address.intValue());
                    }
                    attr.setAttrVal(Cop);
                }else if(MEASUREMENT.equals(name)){
                    // Measurement and F are read for every address in this range, whatever the
                    // flag says.
                    attr.setAttrVal(Manager.InsMnetManager.getMeasurement(Address.intValue()));
                }else if(F.equals(name)){
                    attr.setAttrVal(Manager.InsMnetManager.getF_s(Address.intValue()));
                }else if(HS63.equals(name)){
                    String Hs63 = "";
					// HS63 and LS63 come back as Short or null; null gives an empty string, and
					// otherwise changeMPA formats the value.
					Short Hs63_times10 = Manager.InsMnetManager.getHs63_times10(Address.intValue());
                    if(Hs63_times10 != null){
                        Hs63 = changeMPA(Hs63_times10.shortValue());
                    }
                    attr.setAttrVal(Hs63);
                }else if(LS63.equals(name)){
                    String Ls63 = "";
					Short Ls63_times10 = Manager.InsMnetManager.getLs63_times10(Address.intValue());
					if(Ls63_times10 != null){
                        Ls63 = changeMPA(Ls63_times10.shortValue());
                    }
                    attr.setAttrVal(Ls63);
                }else{
                    String errorMsg = OpenDuetError.getErrXmlMsg(name, "0101");
                    Record.msgStr = Record.msgStr.concat(errorMsg + "\r\n");
                }
            }
        }
        return Record.msgStr.equals("");
    }

    /**
     * Multiplies the short by 0.980665, rounds to an integer and divides by 100, giving at most
     * two decimals: 100 gives 98.0665, rounded to 98 and shown as "0.98"; 255 gives 250.07, shown
     * as "2.5".
     */
    static private String changeMPA(short MPA){
        double ret = Math.round(MPA * 0.980665) / 100.0 ;
        return String.valueOf(ret);
    }

    /**
     * A periodic step with two independent parts. Whenever the minute changes it samples each unit
     * sensor into MailDataA, and once MainCounter reaches MAIN_COUNTER_LIMIT it turns
     * InsMnetManager notifications into TrendAlarmMail jobs for type 0 recipients.
     */
    public void mainControl(){
        if(OdVersion.TYPE == 2 ||
           OdVersion.TYPE == 3){
            return; // no trend collection for these types
        }
        int Ti = Manager.InsSystemData.getTrendInterval();
        if(TrendInterval == null){
            TrendInterval = new Integer(Ti);
            return;
        }
        TrendInterval = new Integer(Ti);
        // The clones give this pass its own Calendar objects, so later changes to the timer
        // manager's objects cannot alter timestamps already stored in samples and mails.
        Calendar now = (Calendar)Manager.InsTimerManager.getCalendarNow().clone();
        Calendar prev = (Calendar)Manager.InsTimerManager.getCalendarPrev().clone();
        // A sample is taken only when the minute of day differs between the two ticks and no clock
        // change was flagged. For example, 10:05 (605) then 10:06 (606) samples once, two ticks
        // within 10:05 do not, and 23:59 to 00:00 (1439 to 0) still counts.
        if(!Manager.InsTimerManager.isTimeChange() &&
           calcTotalMin(now) != calcTotalMin(prev)){
            short [][]SensorValue = new short[ADDRESS_MAX+1][SENSOR_NO_2+1];
            for(int Address=ADDRESS_MIN; Address<=ADDRESS_MAX; Address++){
                int model = Manager.InsMnetManager.getModel(Address);
                for(int SensorNo=SENSOR_NO_1; SensorNo<=SENSOR_NO_2; SensorNo++){
                    short SV = Manager.InsMnetManager.getSensorValue_times10(Address, SensorNo);
                    // Only model 51 with an enabled sensor and a valid reading is sampled.
                    // Anything else clears that history, so a mail never mixes samples from before
                    // a gap with samples from after it.
                    if(model == 51 && getSensor_i(Address, SensorNo) != SENSOR_DISABLE_I && SV != INVALID){
                        SensorValue[Address][SensorNo] = SV;
                        MeasureTimeData Data = new MeasureTimeData(now, SV);
                        Vector tempData = MailDataA[Address][SensorNo];
                        // Appending and trimming happen under the Vector's lock, and Vector.clone
                        // in the mail loop is synchronized on the same Vector, so a mail never
                        // sees a half-trimmed list; e.g. the eleventh sample pushes out the first.
                        synchronized(tempData){
                            tempData.addElement(Data);
                            while(tempData.size() > MAIL_DATA_NUM){
                                tempData.removeElementAt(0);
                            }
                        }
                    }else{
                        SensorValue[Address][SensorNo] = INVALID;
                        MailDataA[Address][SensorNo].removeAllElements();
                    }
                }
            }
        }
        long Now  = Manager.InsTimerManager.getTimeNow();
        long Prev = Manager.InsTimerManager.getTimePrev();
        // Time only counts forward: a tick where Now is not after Prev adds nothing.
        if(Now > Prev){
            MainCounter = MainCounter + (Now - Prev);
        }
        // After a flush the counter is reset to 0 rather than reduced by the limit, so an
        // overshoot such as 5200 does not carry into the next period.
        if(MainCounter >= MAIN_COUNTER_LIMIT){
            String type0Title = null;
            // Only the type 0 recipients and title are used here; when there are no recipients, no
            // mail is built.
            String[] SendAddressAll = getSendAddress(TYPE_0);
            if(SendAddressAll != null){
                type0Title = getTitle(TYPE_0);
                for(int Address=ADDRESS_MIN; Address<=ADDRESS_MAX; Address++){
                    for(int SensorNo=SENSOR_NO_1; SensorNo<=SENSOR_NO_2; SensorNo++){
                        // A null vector means nothing is pending for this sensor; each Integer in
                        // it yields one mail.
                        Vector NotifyNoAll = Manager.InsMnetManager.getNotify(Address, SensorNo);
                        if(NotifyNoAll != null){
                            int Sensor_i = getSensor_i(Address, SensorNo);
                            // A disabled sensor produces no mail even when notifications are
                            // pending.
                            if(Sensor_i != SENSOR_DISABLE_I){
                                short SensorValue = Manager.InsMnetManager.getSensorValue_times10(Address, SensorNo);
                                Enumeration Enum = NotifyNoAll.elements();
                                while(Enum.hasMoreElements()){
                                    Integer NotifyNo = (Integer)Enum.nextElement();
                                    // Each mail gets its own copy of the history, so later
                                    // sampling cannot change the data of a queued mail.
                                    Vector MeasureDataA = (Vector)MailDataA[Address][SensorNo].clone();
                                    // Recipients, title, current reading and the timestamp now are
                                    // the same for every mail built for this sensor in this flush.
                                    TrendAlarmMail TrendMail = new TrendAlarmMail(SendAddressAll, type0Title);
                                    TrendMail.set(Manager.InsSystemData.getLocationID(), Manager.InsSystemData.getName(), 
                                                  now, Address, SensorNo, Sensor_i, SensorValue, NotifyNo, 
                                                  MeasureDataA, Manager.InsMnetManager.isCorF(), 
                                                  Manager.InsSystemData.getDecimalPoint(), Manager.InsSystemData.getDateFormat());
                                    Manager.InsMailManager.addMail(TrendMail);
                                }
                            }
                        }
                    }
                }
            }else{
                // no recipients: drain pending notifications
                for(int Address=ADDRESS_MIN; Address<=ADDRESS_MAX; Address++){
                    for(int SensorNo=SENSOR_NO_1; SensorNo<=SENSOR_NO_2; SensorNo++){
                        Manager.InsMnetManager.getNotify(Address, SensorNo);
                    }
                }
            }
            MainCounter = 0L;
        }
    }

    /**
     * Minute of the day, 0 to 1439, from the 24-hour field. The date is ignored, so the same clock
     * time on different days compares equal.
     */
    private static int calcTotalMin(Calendar cal){
        return calcTotalMin(
                            cal.get(Calendar.HOUR_OF_DAY),  //時（24時間表示）
                            cal.get(Calendar.MINUTE)        //分
                            );
    }
    
    private static int calcTotalMin(int hh, int mm){
        return ((hh*60)+mm);
    }

    /**
     * Adds an offset to a meter reading in hundredths and wraps the sum into 0..99999999, the
     * range checkMeterValue allows: 99999950 plus 100 gives 50, and 30 minus 100 gives 99999930. A
     * null reading stays null, and a zero offset returns the reading unchanged. One wrap step is
     * enough when both inputs lie within ±99999999.
     */
    private static Integer calcMeterValue(Integer Value, int meterOffset){
        if(Value == null){
            return null;
        }else if(meterOffset == 0){
            return Value;
        }
        int ret = Value.intValue() + meterOffset;
        if(ret > 99999999){
            ret -= 100000000;
        }else if(ret < 0){
            ret += 100000000;
        }
        return new Integer(ret);
    }
    
    /**
     * Maps getOffset slot 4 to SENSOR_TEMP_I or SENSOR_HUMIDITY_I. Anything else, including
     * DISABLE, a null array or an array that is too short, yields SENSOR_DISABLE_I, because those
     * exceptions are caught.
     */
    private int getSensor_i(int Address, int SensorNo){
        try{
            String strSensor = Manager.InsMnetManager.getOffset(Address, SensorNo)[4];
            if(SENSOR_TEMP.equals(strSensor)){
				return SENSOR_TEMP_I;
            }else if(SENSOR_HUMIDITY.equals(strSensor)){
				return SENSOR_HUMIDITY_I;
                }else{
				return SENSOR_DISABLE_I;
                }
        }catch(RuntimeException e){
            return SENSOR_DISABLE_I;
        }
    }
}
