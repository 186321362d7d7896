/*
 * Holds one monitored unit's values as set at construction and turns them into a
 * MonitorGroupRecord XML element. The fields are never changed after the constructor, and each
 * call to toXmlObject builds a new element with one attribute per field.
 */
package belvinor.freezer.database.group;

import belvinor.framework.Attribute;
import belvinor.framework.XmlObject;

/**
 * MonitorGroupRecord.
 * 
 * ﾌﾘｰｻﾞｰｸﾞﾙｰﾌﾟ定義ﾃｰﾌﾞﾙのﾚｺｰﾄﾞﾃﾞｰﾀ
 */
class MonitorGroupRecord {
    /**
     * toXmlObject adds the attribute names in this order.
     */
    private static final String TAG_NAME = "MonitorGroupRecord";
    private static final String ADDRESS = "Address";
    private static final String OC_ADDRESS = "OcAddress";
    private static final String ERROR_LEVEL = "ErrorLevel";
    private static final String DRIVE_INFO = "DriveInfo";
    private static final String ROOM_TEMP = "RoomTemp";
    private static final String OPTION_TEMP = "OptionTemp";

    /**
     * Address is the only int field and is written as decimal text on output; the string fields
     * are passed through unconverted.
     */
    private int Address;
    private String OcAddress;
    private String ErrorLevel;
    private String DriveInfo;
    private String RoomTemp;
    private String OptionTemp;

    /**
     * ﾌﾘｰｻﾞｰｸﾞﾙｰﾌﾟ定義ﾃｰﾌﾞﾙ用にﾚｺｰﾄﾞﾃﾞｰﾀを生成します｡
     *
     * @param address
     * @param ocAddress
     * @param errorLevel
     * @param driveInfo
     * @param roomTemp
     * @param optionTemp
     */
    public MonitorGroupRecord(int address, String ocAddress, String errorLevel, String driveInfo, String roomTemp, String optionTemp) {
        super();
        Address = address;
        OcAddress = ocAddress;
        ErrorLevel = errorLevel;
        DriveInfo = driveInfo;
        RoomTemp = roomTemp;
        OptionTemp = optionTemp;
    }

    /**
     * ﾚｺｰﾄﾞﾃﾞｰﾀ参照処理｡<br>
     * ﾚｺｰﾄﾞﾃﾞｰﾀを属性に持つXMLｵﾌﾞｼﾞｪｸﾄを作成します｡
     * 
     * @return 設定されたﾚｺｰﾄﾞﾃﾞｰﾀ
     */
    public XmlObject toXmlObject() {
        // A new element is built on every call, so changes a caller makes to the result do not
        // affect this record or later calls.
        XmlObject record = new XmlObject(TAG_NAME);

        record.addAttribute(new Attribute(ADDRESS, Integer.toString(Address)));
        record.addAttribute(new Attribute(OC_ADDRESS, OcAddress));
        record.addAttribute(new Attribute(ERROR_LEVEL, ErrorLevel));
        record.addAttribute(new Attribute(DRIVE_INFO, DriveInfo));
        record.addAttribute(new Attribute(ROOM_TEMP, RoomTemp));
        record.addAttribute(new Attribute(OPTION_TEMP, OptionTemp));

        return record;
    }
}
