/*
 * Answers XML get and set requests for a system-settings record, taking each attribute from one of
 * three places: the live InsMnetManager, a SystemFlash buffer for first-LAN, second-LAN and IPv6
 * addresses, or a SystemDataJ held in DataJ and persisted to a backup file named Sys_SET through
 * the file manager. resume loads DataJ from that file, falls back to defaults, and needs Manager
 * to be set first. getRequest overwrites each Attr's value in place. setRequest validates and
 * applies each attribute on its own, then flushes flash once, backs up DataJ once if any DataJ set
 * succeeded, and pushes the first LAN's IP and mask to the manager when either changed. Errors
 * accumulate in record.msgStr, and both synchronized request methods return true only while it
 * stays empty.
 */
package belvinor.openduet.database;

import java.util.Enumeration;

import belvinor.openduet.communication.XmlDeliverer;
import belvinor.openduet.system.FileReadAccess;
import belvinor.openduet.system.FileUtil;
import belvinor.openduet.system.FileWriteAccess;
import belvinor.openduet.system.SystemFlash;

//
// 空調制御情報
//
public class SystemData extends OpenDuet implements SystemDataNTb, IPv6Tb,
        SystemDataJValTb {

    /**
     * Assigned to the inherited TagName in the private constructor, so every instance reports this
     * tag.
     */
    private static final String SYSTEM_DATA_NAME = "SystemData";

    /**
     * Returned as-is for the read-only CsvToolVersion attribute; setRequest has no branch for that
     * name, so a set of it goes to DataJ.set like any other unlisted attribute.
     */
    private static final String CSV_TOOL_VERSION_NO = "5.00";

    // SystemFlashの初期値
    private static final short IP_ADRS_LAN_INIT[] = { 192, 168, 1, 1 };

    /**
     * Together with IP_ADRS_LAN_INIT, these are the first-LAN values reported when SystemFlash
     * returns null; SetNativeLan sends the IP and mask defaults to the manager in the same case.
     */
    private static final short SUBNET_MASK_LAN_INIT[] = { 255, 255, 255, 0 };
    /**
     * An all-zero gateway means no gateway: changeGwLan reports it as GW_LAN_INIT_S, and
     * checkGwLan stores it when the client sends an empty string, so the two map onto each other.
     */
    private static final short GW_LAN_INIT[] = { 0, 0, 0, 0 };
    private static final String GW_LAN_INIT_S = "";

    /**
     * Second-LAN counterparts of the defaults above; they are used only for reads, since
     * SetNativeLan handles the first LAN alone.
     */
    private static final short IP_ADRS_LAN2_INIT[] = { 192, 168, 2, 1 };
    private static final short SUBNET_MASK_LAN2_INIT[] = { 255, 255, 255, 0 };
    private static final short GW_LAN2_INIT[] = { 0, 0, 0, 0 };
    private static final String GW_LAN2_INIT_S = "";

    // 状態のバックアップ
    private static final String SFN_TAG = "Sys";
    /**
     * Joined with SFN_TAG by fileNameSET to form the backup file name.
     */
    private static final String SFN_SET = "SET";

    /**
     * Settings persisted in the backup file. resume and updateSET replace this object as a whole,
     * DataJ.set in setRequest changes it in place, and it is the fallback source for every
     * attribute that getRequest does not handle itself.
     */
    private SystemDataJ DataJ;

    /**
     * Gives DataJ default values, so the getters work even before resume loads the backup; Manager
     * stays unset until the public constructor runs.
     */
    private SystemData() {
        TagName = SYSTEM_DATA_NAME;

        DataJ = new SystemDataJ();
    }

    /**
     * Manager supplies both InsFileManager for the backup file and InsMnetManager for live values,
     * so it must be set before resume or any request.
     */
    public SystemData(XmlDeliverer m) {
        this();
        Manager = m;
    }

    //----------------------------------------
    // 起動時または初期化時の処理
    //----------------------------------------
    public boolean resume() {

        // Order matters: init(true) runs before the backup is read, and endRestore runs only after
        // DataJ has been replaced; resumeSET never returns null, so DataJ is always usable
        // afterwards.
        init(true);
        DataJ = resumeSET();
        endRestore();

        // Returns true even when the backup file was missing or unreadable, since resumeSET then
        // falls back to defaults.
        return true;
    }

    //
    // bak ファイル名生成
    //
    private static String fileNameSET() {
        // With SFN_TAG "Sys" and SFN_SET "SET" this yields "Sys_SET", the same name used for
        // loading and for backup.
        return SFN_TAG + "_" + SFN_SET;
    }

    //
    // SysSet 状態の復帰
    //
    private SystemDataJ resumeSET() {

        // Stays null on every failure path, so the default below can handle them all in one place.
        SystemDataJ dataJ = null;

        try {
            String fileName = fileNameSET();

            // From this method's point of view the read is synchronous: the access object is
            // handed to the file manager and its data is read back right after.
            FileReadAccess access = new FileReadAccess(fileName);
            Manager.InsFileManager.getRequest(access);

            byte[] b = access.getData();

            // A null byte array, meaning nothing stored, or a record FileUtil cannot convert
            // leaves dataJ null.
            if (b != null) {
                AttrRecord record = FileUtil.changeAttrRecord(b);
                if (record != null) {
                    dataJ = new SystemDataJ(record);
                }
            }
        } catch (RuntimeException e) {

            // 不整合はここで
        }

        // A missing file, unconvertible data or any RuntimeException during loading all end here
        // with a default SystemDataJ, so callers never receive null.
        if (dataJ == null) { // 初期値
            dataJ = new SystemDataJ();
        }

        return dataJ;
    }

    //
    // SysSet 状態の復帰の強制再実行
    //
    public void updateSET() {

        // Reloads from the file, discarding any in-memory DataJ changes that backupSET has not
        // written.
        DataJ = resumeSET();
    }

    //
    // SysSet 状態のバックアップ
    //
    private void backupSET() {

        try {

            // Serialises the whole current DataJ, not only the attributes just set, so the file
            // holds a full snapshot.
            AttrRecord attrRecord = DataJ.getAttrRecord();
            // The record is passed through XmlCharPatch before conversion, the same call applied
            // to request records before they are returned.
            XmlCharPatch.ChangeAttrRecord(attrRecord);

            String fileName = fileNameSET();
            byte[] b = FileUtil.changeAttrRecord(attrRecord);
            // Any RuntimeException here is dropped, so setRequest returns its result whether or
            // not the backup was handed off.
            Manager.InsFileManager.setRequest(new FileWriteAccess(fileName, b));
        } catch (RuntimeException e) {

        }
    }

    //----------------------------------------
    // 参照
    //----------------------------------------
    public String getLocationID() {
        // This getter and those below all read the current DataJ, so they reflect the last resume,
        // updateSET or successful setRequest.
        return DataJ.getLocationID();
    }

    public String getName() {
        return DataJ.getName();
    }

    public String getMailTitle() {
        return DataJ.getMailTitle();
    }

    public String getMailRoute() {
        return DataJ.getMailRoute();
    }

    public String getSmtpServer() {
        return DataJ.getSmtpServer();
    }

    public String getSmtpAddress() {
        return DataJ.getSmtpAddress();
    }

    /**
     * Changes DataJ without calling backupSET, so the reset reaches the backup file only at the
     * next setRequest that sets a DataJ attribute.
     */
    public void resetSmtpAddress() {
        DataJ.resetSmtpAddress();
    }

    public boolean getSmtpAuth() {
    	return DataJ.getSmtpAuth();
    }
    
    public boolean isSmtpEncryptionSslOrTls() {
		return DataJ.isSmtpEncryptionSslOrTls();
	}
	
 	public String getPortNo() {
        return DataJ.getPortNo();
    }

    public int getPortNo_i() {
        return DataJ.getPortNo_i();
    }

    public String getPopServer() {
        return DataJ.getPopServer();
    }

    public String getPopAddress() {
        return DataJ.getPopAddress();
    }

    /**
     * Like resetSmtpAddress, this alters DataJ in memory only, until the next backup.
     */
    public void resetPopAddress() {
        DataJ.resetPopAddress();
    }

    public int getPopPortNo_i() {
        return DataJ.getPopPortNo_i();
    }

    public String getPopUser() {
        return DataJ.getPopUser();
    }

    public String getPopPass() {
        return DataJ.getPopPass();
    }
    
    public int getPopInterval() {
        return DataJ.getPopInterval();
    }

    public int getPopIntervalMin() {
        return DataJ.getPopIntervalMin();
    }

    public String getIPPowerCount() {
        return DataJ.getIPPowerCount();
    }

    public int getPortPowerCount() {
        return DataJ.getPortPowerCount();
    }

    public int getWhmNo() {
        return DataJ.getWhmNo();
    }

    public String getDemandUnit() {
        return DataJ.getDemandUnit();
    }
    
    public String getMCpAdrs() {
        return DataJ.getMCpAdrs();
    }

    /**
     * Static, so it parses the given string without reading DataJ.
     */
    public static int[] changeMCpAdrs(String s) {
        return SystemDataJ.changeMCpAdrs(s);
    }
    
    public String getIPDemandG50() {
        return DataJ.getIPDemandG50();
    }

    public String getOutTempAdrs() {
        return DataJ.getOutTempAdrs();
    }

    /**
     * A static conversion like changeMCpAdrs; it does not depend on the loaded settings.
     */
    public static int[] changeOutTempAdrs(String s) {
        return SystemDataJ.changeOutTempAdrs(s);
    }

    public String getIPIoNotify() {
        return DataJ.getIPIoNotify();
    }

    public int getPortIoNotify() {
        return DataJ.getPortIoNotify();
    }

    public String getLocalAddress() {
        return DataJ.getLocalAddress();
    }

    public String getDateFormat() {
        return DataJ.getDateFormat();
    }

    public String getPressUnit() {
        return DataJ.getPressUnit();
    }

    public int getTrendInterval() {
        return DataJ.getTrendInterval();
    }

    public char getDecimalPoint() {
        return DataJ.getDecimalPoint();
    }

    public char getCSVSeparator() {
        return DataJ.getCSVSeparator();
    }

    //----------------------------------------
    // リクエストの処理
    //----------------------------------------

    //----------------------------------------
    // GetRequest()
    //----------------------------------------
    public synchronized boolean getRequest(XmlManager mgr, AttrRecord record) {
        // The record is both input and output: each Attr's value is overwritten with the current
        // setting, and failures are appended to record.msgStr instead of stopping the loop.
        String attrName;
        Attr attr;
        String s;
        // Created lazily by the flash branches and kept for the rest of this call, so several
        // flash attributes in one request share a single SystemFlash instance.
        SystemFlash systemFlash = null;

        for (Enumeration e = record.elements(); e.hasMoreElements();) {
            attr = (Attr) e.nextElement();

            attrName = attr.getAttrName(); // attribute名

            // The try covers one attribute, so a RuntimeException on one name records error 0003
            // for it and the loop goes on with the next.
            try {
                // Attributes from TempUnit through Apportion are read from the live InsMnetManager
                // and formatted by SystemDataUtil; none of them comes from DataJ or flash.
                if ("TempUnit".equals(attrName)) {

                    // MnetTbは読み出しのみ
                    attr.setAttrVal(SystemDataUtil
                            .changeTempUnit(Manager.InsMnetManager
                                    .getTempUnit()));
                } else if ("FilterSign".equals(attrName)) {

                    // MnetTbは読み出しのみ
                    attr.setAttrVal(SystemDataUtil
                            .changeFilterSign(Manager.InsMnetManager
                                    .getFilterSign()));
                } else if ("OcErrLog".equals(attrName)) {

                    // MnetTbは読み出しのみ
                    attr.setAttrVal(SystemDataUtil
                            .changeOcErrLog(Manager.InsMnetManager
                                    .getOcErrLog()));
                } else if ("VersionIF".equals(attrName)) {

                    // MnetTbは読み出しのみ
                    attr.setAttrVal(SystemDataUtil
                            .changeVersionIF(Manager.InsMnetManager
                                    .getVersionIF()));
                } else if ("UseMnet".equals(attrName)) {

                    // MnetTbは読み出しのみ
                    attr.setAttrVal(SystemDataUtil
                            .changeUseMnet(Manager.InsMnetManager.getUseMnet()));
                } else if ("MnetAdrs".equals(attrName)) {

                    // MnetTbは読み出しのみ
                    attr.setAttrVal(SystemDataUtil
                            .changeMnetAdrs(Manager.InsMnetManager
                                    .getMnetAdrs()));
                } else if ("KaAdrs".equals(attrName)) {

                    // MnetTbは読み出しのみ
                    attr.setAttrVal(SystemDataUtil
                            .changeKaAdrs(Manager.InsMnetManager.getKaAdrs()));
                } else if ("ScMaster".equals(attrName)) {

                    // MnetTbは読み出しのみ
                    attr.setAttrVal(SystemDataUtil
                            .changeScMaster(Manager.InsMnetManager
                                    .getScMaster()));
                } else if ("Prohibit".equals(attrName)) {

                    // MnetTbは読み出しのみ
                    attr.setAttrVal(SystemDataUtil
                            .changeProhibit(Manager.InsMnetManager
                                    .getProhibit()));
                } else if ("External".equals(attrName)) {

                    // MnetTbは読み出しのみ
                    attr.setAttrVal(SystemDataUtil
                            .changeExternal(Manager.InsMnetManager
                                    .getExternal()));
                } else if ("ExOutput".equals(attrName)) {

                    // MnetTbは読み出しのみ
                    attr.setAttrVal(SystemDataUtil
                            .changeExOutput(Manager.InsMnetManager
                                    .getExOutput()));
                } else if ("MnetStatus".equals(attrName)) {

                    // MnetTbは読み出しのみ
                    attr.setAttrVal(SystemDataUtil
                            .changeMnetStatus(Manager.InsMnetManager
                                    .getMnetStatus()));
                } else if ("MnetStatusAll".equals(attrName)) {

                    // MnetTbは読み出しのみ
                    attr.setAttrVal(SystemDataUtil
                            .changeMnetStatus(Manager.InsMnetManager
                                    .getMnetStatusAll()));
                } else if ("AllTurnOff".equals(attrName)) {

                    // MnetTbは読み出しのみ
                    attr.setAttrVal(SystemDataUtil
                            .changeAllTurnOff(Manager.InsMnetManager
                                    .getAllTurnOff()));
                } else if ("AllBackupTurnOff".equals(attrName)) {

                    // MnetTbは読み出しのみ
                    attr
                            .setAttrVal(SystemDataUtil
                                    .changeAllBackupTurnOff(Manager.InsMnetManager
                                            .getAllBackupTurnOff()));
                } else if ("AllTurnOffInfo".equals(attrName)) {

                    // MnetTbは読み出しのみ
                    attr.setAttrVal(SystemDataUtil
                            .changeAllTurnOffInfo(Manager.InsMnetManager
                                    .getAllTurnOffInfo()));
                } else if ("OnOffStatus".equals(attrName)) {

                    // MnetTbは読み出しのみ
                    attr.setAttrVal(SystemDataUtil
                            .changeOnOffStatus(Manager.InsMnetManager
                                    .getOnOffStatus()));
                } else if ("ErrorStatus".equals(attrName)) {

                    // MnetTbは読み出しのみ
                    attr.setAttrVal(SystemDataUtil
                            .changeErrorStatus(Manager.InsMnetManager
                                    .getErrorStatus()));
                } else if ("TimeMaster".equals(attrName)) {

                    // MnetTbは読み出しのみ
                    attr.setAttrVal(SystemDataUtil
                            .changeTimeMaster(Manager.InsMnetManager
                                    .getTimeMaster()));
                } else if ("OldTypeMode".equals(attrName)) {

                    // MnetTbは読み出しのみ
                    attr.setAttrVal(SystemDataUtil
                            .changeOldTypeMode(Manager.InsMnetManager
                                    .getOldTypeMode()));
                } else if ("Apportion".equals(attrName)) {

                    // MnetTbは読み出しのみ
                    attr.setAttrVal(SystemDataUtil
                            .changeApportion(Manager.InsMnetManager
                                    .getApportion()));
                } else if ("UseEc".equals(attrName)) {

                    // Static読み出しのみ
                    attr.setAttrVal("NOT_USE");
                } else if ("Number".equals(attrName)) {

                    // Static読み出しのみ
                    attr.setAttrVal(OdVersion.Number);
                } else if ("Version".equals(attrName)) {

                    // Static読み出しのみ
                    attr.setAttrVal(OdVersion.Version);
                } else if ("VersionDetail".equals(attrName)) {

                    // Static読み出しのみ
                    attr.setAttrVal(OdVersion.VersionAll);
                } else if ("Model".equals(attrName)) {

                    // Static読み出しのみ
                    attr.setAttrVal(OdVersion.getModel());
                } else if ("VersionDb".equals(attrName)) {

                    // Static読み出しのみ
                    attr.setAttrVal(OdVersion.VersionDb);
                } else if ("VersionDbDetail".equals(attrName)) {

                    // Static読み出しのみ
                    attr.setAttrVal(OdVersion.VersionDbAll);
                } else if ("CsvToolVersion".equals(attrName)) {
                    // Static読み出しのみ
                    attr.setAttrVal(CSV_TOOL_VERSION_NO);
                } else if ("IPAdrsLan".equals(attrName)) {

                    // XnTb機器のOnBoardLanIP情報は特別
                    if (OdVersion.LCD || OdVersion.getSW2() == 0) {

                        if (systemFlash == null) { // 一度だけflash読み出し

                            // flash バッファリーダ
                            systemFlash = new SystemFlash();
                        }
                        // This branch runs only when OdVersion.LCD is true or getSW2() returns 0;
                        // otherwise the static OdVersion.IP is reported and no SystemFlash is
                        // created for this attribute. A null from getLanIpData yields
                        // IP_ADRS_LAN_INIT through changeIPAdrsLan.
                        attr.setAttrVal(changeIPAdrsLan(systemFlash
                                .getLanIpData()));
                    } else {

                        // Static読み出し
                        attr.setAttrVal(OdVersion.IP);
                    }
                } else if ("SubnetMaskLan".equals(attrName)) {

                    // XnTb機器のOnBoardLanSubnetMask情報は特別
                    if (OdVersion.LCD || OdVersion.getSW2() == 0) {

                        // Same lazy creation as for IPAdrsLan; if that branch already ran in this
                        // request, its instance is reused.
                        if (systemFlash == null) {
                            systemFlash = new SystemFlash();
                        }
                        // A null mask from flash reads as SUBNET_MASK_LAN_INIT.
                        attr.setAttrVal(changeSubnetMaskLan(systemFlash
                                .getLanSubData()));
                    } else {

                        // Static読み出し
                        attr.setAttrVal(OdVersion.NETMASK);
                    }
                } else if ("GwLan".equals(attrName)) {

                    // XnTb機器のOnBoardLanGw情報は特別
                    if (OdVersion.LCD || OdVersion.getSW2() == 0) {

                        if (systemFlash == null) {
                            systemFlash = new SystemFlash();
                        }
                        // changeGwLan turns a missing or all-zero gateway into GW_LAN_INIT_S
                        // rather than a formatted address.
                        attr.setAttrVal(changeGwLan(systemFlash.getGwIpData()));
                    } else {

                        // Static読み出し
                        attr.setAttrVal(OdVersion.GATEWAY);
                    }
                } else if ("MacAddress".equals(attrName)) {

                    // Static読み出しのみ
                    attr.setAttrVal(OdVersion.MacAddress);
                } else if ("IPAdrsLan2".equals(attrName)) {

                    // XnTb機器以外のOnBoardLan2IP情報は特別
                    if (systemFlash == null) {
                        // Unlike the first LAN, the second-LAN values are read from flash with no
                        // OdVersion condition.
                        systemFlash = new SystemFlash();
                    }
                    // A null from flash is reported as IP_ADRS_LAN2_INIT.
                    attr.setAttrVal(changeIPAdrsLan2(systemFlash
                            .getLanIp2Data()));
                } else if ("SubnetMaskLan2".equals(attrName)) {

                    // XnTb機器以外のOnBoardLanSubnetMask情報は特別
                    if (systemFlash == null) {
                        systemFlash = new SystemFlash();
                    }
                    attr.setAttrVal(changeSubnetMaskLan2(systemFlash
                            .getLanSub2Data()));
                } else if ("GwLan2".equals(attrName)) {

                    // XnTb機器以外のOnBoardLanGw情報は特別
                    if (systemFlash == null) {
                        systemFlash = new SystemFlash();
                    }
                    // A missing or all-zero second gateway reads as GW_LAN2_INIT_S.
                    attr.setAttrVal(changeGwLan2(systemFlash.getGwIp2Data()));
                } else if ("MacAddress2".equals(attrName)) {

                    // Static読み出しのみ
                    attr.setAttrVal(OdVersion.MacAddress2);
                } else if ("InspectionFlg".equals(attrName)) {
                    if (systemFlash == null) {
                        systemFlash = new SystemFlash();
                    }
                    // The flag byte is shown as two upper-case hex digits; for example, a stored
                    // 0x0A reads as "0A".
                    attr
                            .setAttrVal(changeInspectionFlg(systemFlash
                                    .getCheckStatus()));
                } else if ("IPv6Select2".equals(attrName)) {
                    if (systemFlash == null) {
                        systemFlash = new SystemFlash();
                    }
                    // Only byte 0xf0 reads as IPV6; any other value, including 0x00, reads as
                    // IPV4.
                    attr
                            .setAttrVal(changeIPv6Select2(systemFlash
                                    .getIPv6Select2()));
                } else if ("IPv6LinkLocalAdrsMode2".equals(attrName)) {
                    if (systemFlash == null) {
                        systemFlash = new SystemFlash();
                    }
                    // 0xf0 reads as MANUAL and every other value as AUTO.
                    attr
                            .setAttrVal(changeIPv6LinkLocalAdrsMode2(systemFlash
                                    .getIPv6LinkLocalAdrsMode2()));
                } else if ("IPv6LinkLocalAdrs2".equals(attrName)) {
                    if (systemFlash == null) {
                        systemFlash = new SystemFlash();
                    }
                    // A null address, or one equal to IPV6_ADRS_INIT, is reported as an empty
                    // string.
                    attr
                            .setAttrVal(changeIPv6LinkLocalAdrs2(systemFlash
                                    .getIPv6LinkLocalAdrs2()));
                } else if ("IPv6GlobalAdrsMode2".equals(attrName)) {
                    if (systemFlash == null) {
                        systemFlash = new SystemFlash();
                    }
                    // Uses the same 0xf0-or-other mapping as the link-local mode.
                    attr
                            .setAttrVal(changeIPv6GlobalAdrsMode2(systemFlash
                                    .getIPv6GlobalAdrsMode2()));
                } else if ("IPv6GlobalAdrs2".equals(attrName)) {
                    if (systemFlash == null) {
                        systemFlash = new SystemFlash();
                    }
                    // Empty string when the stored global address is null or equals
                    // IPV6_ADRS_INIT.
                    attr
                            .setAttrVal(changeIPv6GlobalAdrs2(systemFlash
                                    .getIPv6GlobalAdrs2()));
                } else if ("IPv6SubnetMaskPrefixLen2".equals(attrName)) {
                    if (systemFlash == null) {
                        systemFlash = new SystemFlash();
                    }
                    // The & 0xFF turns the signed byte back into 0..255 before formatting, so a
                    // stored prefix of 128 (byte -128) is formatted as 128, not -128.
                    attr
                            .setAttrVal(IPv6Address
                                    .changeIPv6PrefixLen((systemFlash
                                            .getIPv6SubnetMaskPrefixLength2() & 0xFF)));
                } else if ("IPv6DefaultGateway2".equals(attrName)) {
                    if (systemFlash == null) {
                        systemFlash = new SystemFlash();
                    }
                    // Reported as empty when null or equal to IPV6_ADRS_INIT.
                    attr
                            .setAttrVal(changeIPv6DefaultGateway2(systemFlash
                                    .getIPv6GwAdrs2()));
                } else if ("InitialFlowMode".equals(attrName)) {
                    // Read from the live manager like the Mnet attributes above, although it is
                    // placed after the flash branches.
                    attr.setAttrVal(SystemDataUtil.changeInitialFlowMode(Manager.InsMnetManager
                            .getInitialFlowMode()));
                } else {

                    // バックアップファイルで管理している情報
                    s = DataJ.get(attrName);

                    if (s != null) {
                        attr.setAttrVal(s);
                    } else {
                        // Unknown names get error 0101 with the name but no value, and the Attr
                        // keeps whatever value the client sent.
                        addError(record, attrName, "0101");
                    }
                }
            } catch (RuntimeException re) {
                // Any RuntimeException from a manager, flash or DataJ lookup is reported as 0003
                // for this attribute only.
                addError(record, attrName, "0003");
            }
        }

        // Applied once to the whole record after all values are filled in, just before the result
        // is computed.
        XmlCharPatch.ChangeAttrRecord(record);

        // True only when no branch appended an error message; the values filled into other
        // attributes are returned either way.
        return checkNoError(record);
    }

    //
    // SystemFlash バッファリーダ
    //
    private static SystemFlash loadSystemFlash(SystemFlash systemFlash) {

        // Returns the caller's instance unchanged if there is one, or else a new one; callers must
        // assign the result back, because Java passes the reference by value.
        if (systemFlash == null) {
            systemFlash = new SystemFlash();
        }
        return systemFlash;
    }

    //----------------------------------------
    // SetRequest()
    //
    // LANのIPアドレス関係の情報をflashに書き込むDB。
    //----------------------------------------
    public synchronized boolean setRequest(XmlManager mgr, AttrRecord record) {
        // Shared by every flash attribute in this call: all writes go into one instance, which is
        // flushed once after the loop.
        SystemFlash systemFlash = null;

        // Set when at least one DataJ.set succeeded, which triggers a single backupSET after the
        // loop.
        boolean oknw = false;
        // Set only by IPAdrsLan and SubnetMaskLan; gateway, second-LAN and IPv6 changes are
        // written to flash but do not trigger SetNativeLan.
        boolean lanCh = false;

        Attr attr;
        String attrName;
        String attrVal;
        String errCode;

        Integer iValue;
        byte[] ba;

        short[] sa; // for SystemFlash

        // Each attribute is validated and applied on its own, so a request can partly succeed:
        // valid attributes take effect even when others are rejected.
        for (Enumeration e = record.elements(); e.hasMoreElements();) {
            attr = (Attr) e.nextElement();

            attrName = attr.getAttrName(); // attribute名

            attrVal = attr.getAttrVal(); // attribute Value

            try {
                if ("TempUnit".equals(attrName)) {
                    // The SystemDataUtil checkers return null for an invalid string, and only a
                    // non-null value reaches the manager; the error message carries the rejected
                    // value.
                    iValue = SystemDataUtil.checkTempUnit(attrVal);

                    if (iValue == null) {
                        addError(record, attrName, attrVal, "0202");
                    } else {
                        Manager.InsMnetManager.setTempUnit(iValue);
                    }
                } else if ("FilterSign".equals(attrName)) {
                    iValue = SystemDataUtil.checkFilterSign(attrVal);

                    if (iValue == null) {
                        addError(record, attrName, attrVal, "0202");
                    } else {
                        Manager.InsMnetManager.setFilterSign(iValue);
                    }
                } else if ("OcErrLog".equals(attrName)) {
                    iValue = SystemDataUtil.checkOcErrLog(attrVal);

                    if (iValue == null) {
                        addError(record, attrName, attrVal, "0202");
                    } else {
                        Manager.InsMnetManager.setOcErrLog(iValue);
                    }
                } else if ("MnetAdrs".equals(attrName)) {
                    // MnetAdrs and KaAdrs report invalid input as 0201, while the other Mnet
                    // settings use 0202.
                    iValue = SystemDataUtil.checkMnetAdrs(attrVal);

                    if (iValue == null) {
                        addError(record, attrName, attrVal, "0201");
                    } else {
                        Manager.InsMnetManager.setMnetAdrs(iValue);
                    }
                } else if ("KaAdrs".equals(attrName)) {
                    iValue = SystemDataUtil.checkKaAdrs(attrVal);

                    if (iValue == null) {
                        addError(record, attrName, attrVal, "0201");
                    } else {
                        Manager.InsMnetManager.setKaAdrs(iValue);
                    }
                } else if ("ScMaster".equals(attrName)) {
                    iValue = SystemDataUtil.checkScMaster(attrVal);

                    if (iValue == null) {
                        addError(record, attrName, attrVal, "0202");
                    } else {
                        Manager.InsMnetManager.setScMaster(iValue);
                    }
                } else if ("Prohibit".equals(attrName)) {
                    iValue = SystemDataUtil.checkProhibit(attrVal);

                    if (iValue == null) {
                        addError(record, attrName, attrVal, "0202");
                    } else {
                        Manager.InsMnetManager.setProhibit(iValue);
                    }
                } else if ("External".equals(attrName)) {
                    iValue = SystemDataUtil.checkExternal(attrVal);

                    if (iValue == null) {
                        addError(record, attrName, attrVal, "0202");
                    } else {
                        Manager.InsMnetManager.setExternal(iValue);
                    }
                } else if ("ExOutput".equals(attrName)) {
                    iValue = SystemDataUtil.checkExOutput(attrVal);

                    if (iValue == null) {
                        addError(record, attrName, attrVal, "0202");
                    } else {
                        Manager.InsMnetManager.setExOutput(iValue);
                    }
                } else if ("AllTurnOff".equals(attrName)) {
                    iValue = SystemDataUtil.checkAllTurnOff(attrVal);

                    if (iValue == null) {
                        addError(record, attrName, attrVal, "0202");
                    } else {
                        Manager.InsMnetManager.setAllTurnOff(iValue);
                    }
                } else if ("AllBackupTurnOff".equals(attrName)) {
                    // This checker yields a byte array rather than an Integer, but null still
                    // means invalid.
                    ba = SystemDataUtil.checkAllBackupTurnOff(attrVal);

                    if (ba == null) {
                        addError(record, attrName, attrVal, "0202");
                    } else {
                        Manager.InsMnetManager.setAllBackupTurnOff(ba);
                    }
                } else if ("Operation".equals(attrName)) {

                    //----------------------------------------
                    // リセット要求
                    //----------------------------------------
                    if (!SystemDataUtil.checkOperation(attrVal)) {
                        addError(record, attrName, attrVal, "0202");
                    } else {
                        // SetReset is called as soon as the value passes, and attributes later in
                        // the record are still processed afterwards.
                        Manager.InsMnetManager.SetReset();
                    }
                } else if ("TimeMaster".equals(attrName)) {
                    iValue = SystemDataUtil.checkTimeMaster(attrVal);

                    if (iValue == null) {
                        addError(record, attrName, attrVal, "0202");
                    } else {
                        Manager.InsMnetManager.setTimeMaster(iValue);
                    }
                } else if ("OldTypeMode".equals(attrName)) {
                    iValue = SystemDataUtil.checkOldTypeMode(attrVal);

                    if (iValue == null) {
                        addError(record, attrName, attrVal, "0202");
                    } else {
                        Manager.InsMnetManager.setOldTypeMode(iValue);
                    }
                } else if ("UseEc".equals(attrName)) {

                    //----------------------------------------
                    // 無視する(エラーにはしない)
                    //----------------------------------------
                } else if ("IPAdrsLan".equals(attrName)) {
                    // IPv4 strings are parsed by IPAddress.checkA through checkIpAddress; null
                    // means invalid, and then nothing is written.
                    sa = checkIpAddress(attrVal);

                    if (sa == null) {
                        addError(record, attrName, attrVal, "0201");
                    } else {
                        // The flash instance is created only by the first valid flash attribute,
                        // so a request whose flash values are all invalid leaves systemFlash null
                        // and nothing is flushed.
                        systemFlash = loadSystemFlash(systemFlash);

                        systemFlash.setLanIpData(sa);

                        // Marks that the native LAN settings must be refreshed after the flush.
                        lanCh = true;
                    }
                } else if ("SubnetMaskLan".equals(attrName)) {
                    sa = checkIpAddress(attrVal);

                    if (sa == null) {
                        addError(record, attrName, attrVal, "0201");
                    } else {
                        systemFlash = loadSystemFlash(systemFlash);

                        systemFlash.setLanSubData(sa);

                        lanCh = true;
                    }
                } else if ("GwLan".equals(attrName)) {
                    // checkGwLan accepts an empty string as the all-zero gateway, so a client can
                    // clear the gateway.
                    sa = checkGwLan(attrVal);

                    if (sa == null) {
                        addError(record, attrName, attrVal, "0201");
                    } else {
                        systemFlash = loadSystemFlash(systemFlash);

                        systemFlash.setGwIpData(sa);
                    }
                } else if ("IPAdrsLan2".equals(attrName)) {
                    // Second-LAN values go to flash only; lanCh is left unchanged.
                    sa = checkIpAddress(attrVal);

                    if (sa == null) {
                        addError(record, attrName, attrVal, "0201");
                    } else {
                        systemFlash = loadSystemFlash(systemFlash);

                        systemFlash.setLanIp2Data(sa);
                    }
                } else if ("SubnetMaskLan2".equals(attrName)) {
                    sa = checkIpAddress(attrVal);

                    if (sa == null) {
                        addError(record, attrName, attrVal, "0201");
                    } else {
                        systemFlash = loadSystemFlash(systemFlash);

                        systemFlash.setLanSub2Data(sa);
                    }
                } else if ("GwLan2".equals(attrName)) {
                    sa = checkGwLan2(attrVal);

                    if (sa == null) {
                        addError(record, attrName, attrVal, "0201");
                    } else {
                        systemFlash = loadSystemFlash(systemFlash);

                        systemFlash.setGwIp2Data(sa);
                    }
                } else if ("InspectionFlg".equals(attrName)) {
                    // Parsed as hex in 0..255; for example, "C8" gives 200.
                    iValue = checkInspectionFlg(attrVal);

                    if (iValue == null) {
                        addError(record, attrName, attrVal, "0201");
                    } else {
                        systemFlash = loadSystemFlash(systemFlash);

                        // byteValue narrows to a signed byte, so 200 is stored as -56 and read
                        // back as "C8" through the & 0xff in changeInspectionFlg.
                        systemFlash.setCheckStatus(iValue.byteValue());
                    }
                } else if ("IPv6Select2".equals(attrName)) {
                    // Mode strings map to 0x00 or 0xf0; any other text, including lower case, is
                    // rejected with 0202.
                    Byte bo = checkIPv6Select2(attrVal);

                    if (bo == null) {
                        addError(record, attrName, attrVal, "0202");
                    } else {
                        systemFlash = loadSystemFlash(systemFlash);

                        systemFlash.setIPv6Select2(bo);
                    }
                } else if ("IPv6LinkLocalAdrsMode2".equals(attrName)) {
                    Byte bo = checkIPv6LinkLocalAdrsMode2(attrVal);

                    if (bo == null) {
                        addError(record, attrName, attrVal, "0202");
                    } else {
                        systemFlash = loadSystemFlash(systemFlash);

                        systemFlash.setIPv6LinkLocalAdrsMode2(bo);
                    }
                } else if ("IPv6LinkLocalAdrs2".equals(attrName)) {
                    // An empty string stores IPV6_ADRS_INIT, which getRequest reports back as
                    // empty.
                    sa = checkIPv6LinkLocalAdrs2(attrVal);

                    if (sa == null) {
                        addError(record, attrName, attrVal, "0201");
                    } else {
                        systemFlash = loadSystemFlash(systemFlash);

                        systemFlash.setIPv6LinkLocalAdrs2(sa);
                    }
                } else if ("IPv6GlobalAdrsMode2".equals(attrName)) {
                    Byte bo = checkIPv6GlobalAdrsMode2(attrVal);

                    if (bo == null) {
                        addError(record, attrName, attrVal, "0202");
                    } else {
                        systemFlash = loadSystemFlash(systemFlash);

                        systemFlash.setIPv6GlobalAdrsMode2(bo);
                    }
                } else if ("IPv6GlobalAdrs2".equals(attrName)) {
                    sa = checkIPv6GlobalAdrs2(attrVal);

                    if (sa == null) {
                        addError(record, attrName, attrVal, "0201");
                    } else {
                        systemFlash = loadSystemFlash(systemFlash);

                        systemFlash.setIPv6GlobalAdrs2(sa);
                    }
                } else if ("IPv6SubnetMaskPrefixLen2".equals(attrName)) {
                    // The prefix length is stored as one byte and read back with & 0xFF in
                    // getRequest.
                    iValue = IPv6Address.checkIPv6PrefixLen(attrVal);

                    if (iValue == null) {
                        addError(record, attrName, attrVal, "0201");
                    } else {
                        systemFlash = loadSystemFlash(systemFlash);

                        systemFlash.setIPv6SubnetMaskPrefixLength2(iValue
                                .byteValue());
                    }
                } else if ("IPv6DefaultGateway2".equals(attrName)) {
                    sa = checkIPv6DefaultGateway2(attrVal);

                    if (sa == null) {
                        addError(record, attrName, attrVal, "0201");
                    } else {
                        systemFlash = loadSystemFlash(systemFlash);

                        systemFlash.setIPv6GwAdrs2(sa);
                    }
                } else if ("InitialFlowMode".equals(attrName)) {
                    iValue = SystemDataUtil.checkInitialFlowMode(attrVal);
                    if (iValue == null) {
                        addError(record, attrName, attrVal, "0202");
                    } else {
                        Manager.InsMnetManager.setInitialFlowMode(iValue);
                    }
                } else {
                    // DataJ.set returns null on success and an error code otherwise.
                    errCode = DataJ.set(attrName, attrVal);

                    if (errCode == null) {
                        oknw = true;
                    } else {
                        // For 0101 the value is left out of the message; every other DataJ code is
                        // reported with the rejected value.
                        if ("0101".equals(errCode)) {
                            addError(record, attrName, errCode);
                        } else {

                            //----------------------------------------
                            // よりdetailな情報を返す
                            //  XML値の範囲エラーなど
                            //----------------------------------------
                            addError(record, attrName, attrVal, errCode);
                        }
                    }
                }
            } catch (RuntimeException re) {
                // Exceptions are reported as 0003 without the value, as in getRequest.
                addError(record, attrName, "0003");
            }
        }

        //----------------------------------------
        // flashに保存
        //----------------------------------------
        if (systemFlash != null) {
            // Runs once, after all attributes, and only when at least one flash attribute passed
            // validation, since rejected flash attributes never create the instance.
            systemFlash.flush();
        }

        //----------------------------------------
        // Setが通ってたらバックアップ
        //----------------------------------------
        if (oknw) {
            // The backup comes after the flash flush and before the native LAN update, and it
            // writes the whole DataJ once, however many DataJ attributes were set.
            backupSET();
        }

        //----------------------------------------
        // BOOT_LAN初期化
        //----------------------------------------
        if (lanCh) {
            // lanCh implies systemFlash is non-null here; because this runs after the flush,
            // SetNativeLan reads the just-written values from the same instance.
            SetNativeLan(systemFlash);
        }

        // Applied to the record after processing, as in getRequest.
        XmlCharPatch.ChangeAttrRecord(record);

        // False if any attribute failed, even though the valid ones have already been written to
        // the manager, flash or DataJ.
        return checkNoError(record);
    }

    //
    // FlashのLAN設定(IPアドレス・サブネットマスク)をNativeに設定する
    //
    private void SetNativeLan(SystemFlash systemFlash) {
        // Accepts null, as clearSystemFlash passes, and then reads through a new SystemFlash.
        systemFlash = loadSystemFlash(systemFlash);

        short[] sa;

        sa = systemFlash.getLanIpData();
        if (sa == null) {
            sa = IP_ADRS_LAN_INIT;
        }

        short[] sb;

        sb = systemFlash.getLanSubData();
        if (sb == null) {
            sb = SUBNET_MASK_LAN_INIT;
        }

        // IP and mask are passed together, so setting only SubnetMaskLan still sends the IP
        // currently in flash, or the default if there is none.
        Manager.InsMnetManager.setIP(sa, sb);
    }

    //----------------------------------------
    // SystemFlashの内容をクリアする(特殊コマンド)
    //----------------------------------------
    public boolean clearSystemFlash() {
        // flashをクリア
        SystemFlash.flushClear();

        // LANデータをBOOT_LAN初期化
        SetNativeLan(null);

        // Returns true with nothing checked. If the cleared flash yields null for the IP and mask,
        // SetNativeLan sends the first-LAN defaults.
        return true;
    }

    //----------------------------------------
    // エラー情報の作成
    //----------------------------------------
    private static void addError(AttrRecord record, String attrName,
            String errCode) {
        // The three-argument form leaves the value out of the message; it is used for unknown
        // names and for exceptions.
        String s = OpenDuetError.getErrXmlMsg(attrName, errCode);
        // Messages accumulate with CRLF separators; record.msgStr must already be a non-null
        // string, because concat is called on it.
        record.msgStr = record.msgStr.concat(s + "\r\n");
    }

    private static void addError(AttrRecord record, String attrName,
            String attrVal, String errCode) {
        // This form includes the rejected value in the message.
        String s = OpenDuetError.getErrXmlMsg(attrName, attrVal, errCode);
        record.msgStr = record.msgStr.concat(s + "\r\n");
    }

    //----------------------------------------
    // エラー情報のチェック
    //----------------------------------------
    private static boolean checkNoError(AttrRecord record) {
        // Success means an exactly empty msgStr; it is not reset here, so text already present
        // before the request also yields false.
        if ("".equals(record.msgStr)) {
            return true;
        } else {
            return false;
        }
    }

    //----------------------------------------
    //
    // IPアドレス関係
    //
    //----------------------------------------

    //
    // ゲートウェイの文字列(空文字)チェック
    //
    private static short[] checkGwLan(String gw) {
        // An empty gateway string stands for no gateway and maps to the all-zero GW_LAN_INIT,
        // which changeGwLan turns back into an empty string.
        if ("".equals(gw)) {
            return GW_LAN_INIT;
        } else {
            return checkIpAddress(gw);
        }
    }

    /**
     * The same rule for the second LAN, using GW_LAN2_INIT.
     */
    private static short[] checkGwLan2(String gw) {
        if ("".equals(gw)) {
            return GW_LAN2_INIT;
        } else {
            return checkIpAddress(gw);
        }
    }

    //
    // 1バイトのフラグ値
    //
    private static Integer checkInspectionFlg(String f) {

        try {
            // Radix 16, so "1F" gives 31; null or non-hex text throws NumberFormatException, which
            // is caught below.
            Integer i = Integer.valueOf(f, 16);

            // Only one byte is allowed: "FF" (255) passes, while "100" (256) and "-1" fail.
            if (i.intValue() < 0 || i.intValue() > 255) {
                return null;
            }
            return i;
        } catch (RuntimeException rte) {
            return null;
        }
    }

    /**
     * Case-sensitive: IPV4 maps to 0x00 and IPV6 to 0xf0, and changeIPv6Select2 is the reverse
     * mapping.
     */
    private static Byte checkIPv6Select2(String f) {
        if ("IPV4".equals(f)) {
            return new Byte((byte) 0x00);
        } else if ("IPV6".equals(f)) {
            return new Byte((byte) 0xf0);
        }
        return null;
    }

    /**
     * AUTO is 0x00 and MANUAL is 0xf0, the same encoding as the global address mode.
     */
    private static Byte checkIPv6LinkLocalAdrsMode2(String f) {
        if ("AUTO".equals(f)) {
            return new Byte((byte) 0x00);
        } else if ("MANUAL".equals(f)) {
            return new Byte((byte) 0xf0);
        }
        return null;
    }

    /**
     * Empty input selects IPV6_ADRS_INIT; otherwise IPv6Address.checkIPv6Adrs decides, and
     * setRequest treats a null result as invalid.
     */
    private static short[] checkIPv6LinkLocalAdrs2(String ip) {
        if ("".equals(ip)) {
            return IPV6_ADRS_INIT;
        } else {
            return IPv6Address.checkIPv6Adrs(ip);
        }
    }

    private static Byte checkIPv6GlobalAdrsMode2(String f) {
        if ("AUTO".equals(f)) {
            return new Byte((byte) 0x00);
        } else if ("MANUAL".equals(f)) {
            return new Byte((byte) 0xf0);
        }
        return null;
    }

    /**
     * The same empty-string rule as for the link-local address.
     */
    private static short[] checkIPv6GlobalAdrs2(String ip) {
        if ("".equals(ip)) {
            return IPV6_ADRS_INIT;
        } else {
            return IPv6Address.checkIPv6Adrs(ip);
        }
    }

    /**
     * The same empty-string rule, applied to the default gateway.
     */
    private static short[] checkIPv6DefaultGateway2(String ip) {
        if ("".equals(ip)) {
            return IPV6_ADRS_INIT;
        } else {
            return IPv6Address.checkIPv6Adrs(ip);
        }
    }

    //
    // IPアドレスのチェックパターン
    //
    private static short[] checkIpAddress(String ip) {
        // A thin wrapper so all IPv4 fields share one parser; setRequest treats a null result as
        // invalid.
        short[] sa = IPAddress.checkA(ip);

        return sa;
    }

    //
    // 文字列に変換して返す
    //
    private static String changeIpAddress(short[] ip) {
        // The formatting counterpart of checkIpAddress.
        return IPAddress.change(ip);
    }

    //
    // short[] の比較
    //
    private static boolean compShortArray(short[] a0, short[] a1) {

        // A null array throws NullPointerException when its length is read, which is caught below,
        // so comparing with null gives false.
        try {
            int i, max;

            max = a0.length;

            // Arrays of different lengths never match; for example, {0,0,0} against {0,0,0,0} is
            // false.
            if (max != a1.length) {
                return false;
            }

            for (i = 0; i < max; i++) {

                if (a0[i] != a1[i]) {
                    return false;
                }
            }
        } catch (RuntimeException re) {
            return false;
        }
        return true;
    }

    //----------------------------------------
    // IPAdrsLan の返却値
    //----------------------------------------
    private static String changeIPAdrsLan(short[] sa) {

        // Flash returns null when no IP is stored, and then the default is formatted instead.
        if (sa == null) {
            sa = IP_ADRS_LAN_INIT;
        }
        return changeIpAddress(sa);
    }

    //----------------------------------------
    // SubnetMaskLan の返却値
    //----------------------------------------
    private static String changeSubnetMaskLan(short[] sa) {

        if (sa == null) {
            sa = SUBNET_MASK_LAN_INIT;
        }
        return changeIpAddress(sa);
    }

    //----------------------------------------
    // GwLan の返却値
    //----------------------------------------
    private static String changeGwLan(short[] sa) {

        if (sa == null) {
            sa = GW_LAN_INIT;
        }

        // An all-zero gateway, whether stored or defaulted, is reported as GW_LAN_INIT_S; for
        // example, {0,0,0,0} gives it, while {192,168,1,254} is formatted by IPAddress.change.
        if (compShortArray(sa, GW_LAN_INIT)) {
            return GW_LAN_INIT_S;
        }
        return changeIpAddress(sa);
    }

    //----------------------------------------
    // IPAdrsLan2の返却値
    //----------------------------------------
    private static String changeIPAdrsLan2(short[] sa) {

        // A null from flash means the second-LAN default.
        if (sa == null) {
            sa = IP_ADRS_LAN2_INIT;
        }
        return changeIpAddress(sa);
    }

    //----------------------------------------
    // SubnetMaskLan2 の返却値
    //----------------------------------------
    private static String changeSubnetMaskLan2(short[] sa) {

        if (sa == null) {
            sa = SUBNET_MASK_LAN2_INIT;
        }
        return changeIpAddress(sa);
    }

    //----------------------------------------
    // GwLan2 の返却値
    //----------------------------------------
    private static String changeGwLan2(short[] sa) {

        if (sa == null) {
            sa = GW_LAN2_INIT;
        }

        // Mirrors changeGwLan for the second LAN.
        if (compShortArray(sa, GW_LAN2_INIT)) {
            return GW_LAN2_INIT_S;
        }
        return changeIpAddress(sa);
    }

    private static String changeInspectionFlg(byte b) {
        // The & 0xff makes the byte unsigned: (byte) 0xC8 gives 200, formatted as "c8" and
        // upper-cased to "C8"; 0x0A gives "A", which is padded below to "0A".
        int i = b & 0xff;
        String s = Integer.toString(i, 16).toUpperCase();

        if (i < 0x10) { // １桁でも２桁表示する
            s = "0" + s;
        }
        return s;
    }

    private static String changeIPv6Select2(byte b) {
        // Only 0xf0 means IPV6; any other byte reads as IPV4, so unexpected values fall back to
        // IPv4.
        if (b == (byte) 0xf0) {
            return "IPV6";
        }
        return "IPV4";
    }

    private static String changeIPv6LinkLocalAdrsMode2(byte b) {
        // 0xf0 is MANUAL, and all other values read as AUTO.
        if (b == (byte) 0xf0) {
            return "MANUAL";
        }
        return "AUTO";
    }

    private static String changeIPv6LinkLocalAdrs2(short[] sa) {
        String s;

        if (sa == null) {
            sa = IPV6_ADRS_INIT;
        }

        // A null or IPV6_ADRS_INIT address is shown as empty, which matches
        // checkIPv6LinkLocalAdrs2 storing IPV6_ADRS_INIT for empty input.
        if (compShortArray(sa, IPV6_ADRS_INIT)) {
            s = "";
        } else {
            s = IPv6Address.changeIPv6Adrs(sa);
        }
        return s;
    }

    private static String changeIPv6GlobalAdrsMode2(byte b) {
        if (b == (byte) 0xf0) {
            return "MANUAL";
        }
        return "AUTO";
    }

    private static String changeIPv6GlobalAdrs2(short[] sa) {
        String s;

        if (sa == null) {
            sa = IPV6_ADRS_INIT;
        }

        // The same empty mapping as for the link-local address.
        if (compShortArray(sa, IPV6_ADRS_INIT)) {
            s = "";
        } else {
            s = IPv6Address.changeIPv6Adrs(sa);
        }
        return s;
    }

    private static String changeIPv6DefaultGateway2(short[] sa) {
        String s;

        if (sa == null) {
            sa = IPV6_ADRS_INIT;
        }

        // The same empty mapping, applied to the stored default gateway.
        if (compShortArray(sa, IPV6_ADRS_INIT)) {
            s = "";
        } else {
            s = IPv6Address.changeIPv6Adrs(sa);
        }
        return s;
    }
}
