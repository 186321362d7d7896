package belvinor.openduet.control;

import belvinor.openduet.system.MnetDriver;

//**********************************************************************
/**
 * MNET-system communication control class.<br>
 */
class MnetSystem {
	/**
	 * Constructor.
	 */
	private MnetSystem() {
	}
	
	//================================================================================
	// Acquire System information.
	//================================================================================

    //************************************************************
    /**
     * This class provides the Mnet-address acquisition method.
     */
	public static int getMnetAdrs(){
		// Each getter passes the driver a buffer of the size that item fills, then decodes it;
		// item 1 is one byte.
		byte[] data = new byte[1];
		MnetDriver.GetSystemInfo(1, data);
		return changeMnetAdrs(data);
	}
	private static int changeMnetAdrs(byte[] data){
		// Masking keeps the byte unsigned: a raw byte of 0xFA reads as 250, not -6.
		return data[0] & 0xFF;
	}
	
    //************************************************************
    /**
     * This class provides the KA-address acquisition method.
     */
	public static int getKaAdrs(){
		byte[] data = new byte[1];
		MnetDriver.GetSystemInfo(2, data);
		return changeKaAdrs(data);
	}
	private static int changeKaAdrs(byte[] data){
		return data[0] & 0xFF;
	}
	
    //************************************************************
    /**
     * This class provides the simple-setting-master acquisition method.
     */
	public static int getScMaster(){
		byte[] data = new byte[1];
		MnetDriver.GetSystemInfo(3, data);
		return changeScMaster(data);
	}
	
	private static int changeScMaster(byte[] data){
		return data[0] & 0xFF;
	}
	
    //************************************************************
    /**
     * This class provides the prohibition acquisition method.
     */
	public static int getProhibit() {
		byte[] data = new byte[1];
		MnetDriver.GetSystemInfo(4, data);
		return changeProhibit(data);
	}

	private static int changeProhibit(byte[] data) {
		return data[0] & 0xFF;
	}

    //************************************************************
    /**
     * This class provides the external acquisition method.
     */
	public static int getExternal(){
		byte[] data = new byte[1];
		MnetDriver.GetSystemInfo(5, data);
		return changeExternal(data);
	}
	
	private static int changeExternal(byte[] data){
		return data[0] & 0xFF;
	}
	
    //************************************************************
    /**
     * This class provides the Preparatory Absolute Time acquisition method.
     */
	public static byte[] getTimeSet() {
		// Item 8 is read into 15 bytes and returned undecoded, while setTimeSet writes only 7
		// bytes to the same item.
		byte[] data = new byte[15];
		MnetDriver.GetSystemInfo(8, data);
		return data;
	}
	
    //************************************************************
    /**
     * This class provides the application setting acquisition method.
     */
	public static int getTempUnit(){
		byte[] data = new byte[1];
		MnetDriver.GetSystemInfo(11, data);
		return changeTempUnit(data);
	}
	
	private static int changeTempUnit(byte[] data){
		return data[0] & 0xFF;
	}	
	
    //************************************************************
    /**
     * This class provides the AllTurnOff-SW acquisition method.
     */
	public static int getAllTurnOff() {
		byte[] data = new byte[1];
		MnetDriver.GetSystemInfo(12, data);
		return changeAllTurnOff(data);
	}

	private static int changeAllTurnOff(byte[] data) {
		return data[0] & 0xFF;
	}

    //************************************************************
    /**
     * This class provides the Filter sign acquisition method.
     */
	public static int getFilterSign(){
		byte[] data = new byte[1];
		MnetDriver.GetSystemInfo(13, data);
		return changeFilterSign(data);
	}
	private static int changeFilterSign(byte[] data){
		return data[0] & 0xFF;
	}
	
    //************************************************************
    /**
     * This class provides the Dip-SW acquisition method.
     */
	public static byte getDipSW() {
		// Item 14 fills four bytes, but only the second one is returned.
		byte[] data = new byte[4];
		MnetDriver.GetSystemInfo(14, data);
		return changeDipSW(data);
	}
	private static byte changeDipSW(byte[] data) {
		// Returned as a signed byte with no mask, so callers must mask it themselves to read
		// values above 0x7F.
		return data[1];
	}
	
    //************************************************************
    /**
     * This class provides the OC_error-log acquisition method.
     */
	public static int getOcErrLog() {
		byte[] data = new byte[1];
		MnetDriver.GetSystemInfo(16, data);
		return changeOcErrLog(data);
	}

	private static int changeOcErrLog(byte[] data) {
		return data[0] & 0xFF;
	}
	
    //************************************************************
    /**
     * This class provides the ON/OFF acquisition method.
     */
	public static int getOnOffStatus() {
		byte[] data = new byte[1];
		MnetDriver.GetSystemInfo(18, data);
		return changeOnOffStatus(data);
	}

	private static int changeOnOffStatus(byte[] data) {
		return data[0] & 0xFF;
	}
	
    //************************************************************
    /**
     * This class provides the Error state acquisition method.
     */
	public static int getErrorStatus() {
		byte[] data = new byte[1];
		MnetDriver.GetSystemInfo(19, data);
		return changeErrorStatus(data);
	}
	private static int changeErrorStatus(byte[] data) {
		return data[0] & 0xFF;
	}
		
    //************************************************************
    /**
     * This class provides the Mnet-status acquisition method.
     */
	public static int getMnetStatusAll()
	{
		byte[] data = new byte[1];
		MnetDriver.GetSystemInfo(20, data);
		return changeMnetStatusAll(data);
	}
	private static int changeMnetStatusAll(byte[] data)
	{
		return data[0] & 0xFF;
	}
	

    //************************************************************
    /**
     * This class provides the Time master acquisition method.
     */
	public static int getTimeMaster() {
		byte[] data = new byte[1];
		MnetDriver.GetSystemInfo(21, data);
		return changeTimeMaster(data);
	}
	
	private static int changeTimeMaster(byte[] data) {
		return data[0] & 0xFF;
	}
	
    //************************************************************
    /**
     * This class provides the AllBackupTurnOff-SW acquisition method.
     */
	public static int getAllBackupTurnOff() {
		// Item 23 fills two bytes; only the first is decoded here, while setAllBackupTurnOff
		// writes both.
		byte[] data = new byte[2]; 
		MnetDriver.GetSystemInfo(23, data);
		return changeAllBackupTurnOff(data);
	}

	private static int changeAllBackupTurnOff(byte[] data) {
		return data[0] & 0xFF;
	}

    //************************************************************
    /**
     * This class provides the External output level acquisition method.
     */
	public static int getExternalLevel() {
		byte[] data = new byte[1];
		MnetDriver.GetSystemInfo(24, data);
		return changeExternalLevel(data);
	}

	private static int changeExternalLevel(byte[] data) {
		return data[0] & 0xFF;
	}

    //************************************************************
    /**
     * This class provides the Web-com available license acquisition method.
     */
	public static int getNativeWebLicense(){
		// Item 43 is the only getter here that combines two bytes into one value.
		byte[] data = new byte[2];
		MnetDriver.GetSystemInfo(43, data);
		return changeNativeWebLicense(data);
	}
	// Two bytes, big-endian.
	private static int changeNativeWebLicense(byte[] data){
		int ret = 0;
		int startBit = 8;
		for (int i = 0; i < 2; i++) {
			int dbyte = data[i] & 0xFF;
			// The first byte shifts by 8 and the second by 0; for bytes 0x01, 0x2C the result is
			// 0x012C = 300, in the range 0 to 65535.
			startBit = 8 * (1 - i);
			ret |= (dbyte << startBit) & (0xFF << startBit);
		}
		return ret;
	}
	
    //************************************************************
    /**
     * This class provides the Tool-com available license acquisition method.
     */
	public static int getNativeMainteToolLicense(){
		byte[] data = new byte[1];
		MnetDriver.GetSystemInfo(44, data);
		return changeNativeMainteToolLicense(data);
	}
	private static int changeNativeMainteToolLicense(byte[] data){
		return data[0] & 0xFF;
	}
	
    //************************************************************
    /**
     * This class provides the Full- available license acquisition method.
     */
	public static int getNativeMainteFullLicense(){
		byte[] data = new byte[1];
		MnetDriver.GetSystemInfo(45, data);
		return changeNativeMainteFullLicense(data);
	}	
	private static int changeNativeMainteFullLicense(byte[] data){
		return data[0] & 0xFF;
	}
	
    //************************************************************
    /**
     * This class provides the Old-model acquisition method.
     */
	public static int getOldTypeMode(){
		byte[] data = new byte[1];
		MnetDriver.GetSystemInfo(54, data);
		return changeOldTypeMode(data);
	}
	
	private static int changeOldTypeMode(byte[] data){
		return data[0] & 0xFF;
	}

	/**
	 * This class provides the VersionIF acquisition method.
	 * @return the acquired data
	 */
	public static byte[] getVersionIF(){
		// Item 55 is returned as its raw 7 bytes with no decoding.
		byte[] data = new byte[7];
		MnetDriver.GetSystemInfo(55, data);
		return data;
	}
	
    //************************************************************
    /**
     * This class provides the ExOutput acquisition method.
     */
	public static int getExOutput(){
		byte[] data = new byte[1];
		MnetDriver.GetSystemInfo(60, data);
		return changeExOutput(data);
	}
	
	private static int changeExOutput(byte[] data){
		return data[0] & 0xFF;
	}
	
    //************************************************************
    /**
     * This class provides the UseMnet acquisition method.
     */
	public static int getUseMnet(){
		byte[] data = new byte[1];
		MnetDriver.GetSystemInfo(61, data);
		return changeUseMnet(data);
	}
	
	private static int changeUseMnet(byte[] data){
		return data[0] & 0xFF;
	}
	
    //************************************************************
    /**
     * This class provides the Charging segregation acquisition method.
     */
	public static int getApportion(){
		byte[] data = new byte[1];
		MnetDriver.GetSystemInfo(62, data);
		return changeApportion(data);
	}
	
	private static int changeApportion(byte[] data){
		return data[0] & 0xFF;
	}
	
    //************************************************************
    /**
     * This class provides the BACnet control acquisition method.
     */
	public static int getBacnetControlLevel() {
		byte[] data = new byte[1];
		MnetDriver.GetSystemInfo(68, data);
		return changeBacnetControlLevel(data);
	}

	private static int changeBacnetControlLevel(byte[] data) {

		return data[0] & 0xFF;
	}
	
    //************************************************************
    /**
     * This class provides the Turn off unit count acquisition method.
     */
	public static int getAllTurnOffInfo() {
		byte[] data = new byte[1];
		MnetDriver.GetSystemInfo(69, data);
		return changeAllTurnOffInfo(data);
	}
	
	private static int changeAllTurnOffInfo(byte[] data) {
		return data[0] & 0xFF;
	}
	
    //************************************************************
    /**
     * This class provides the Minimum hot water mode information acquisition method.
     */
	public static int getInitialFlowMode() {
		byte[] data = new byte[1];
		MnetDriver.GetSystemInfo(70, data);
		// Decoded inline with the same unsigned mask the other single-byte getters use.
		return data[0] & 0xFF;
	}
	
	//================================================================================
	// Setting System information.
	//================================================================================

    //************************************************************
    /**
     * This class provides the Mnet-address setting method.
     */
	public static void setMnetAdrs(int data){
		byte[] param = new byte[1];
		// The cast keeps only the low 8 bits, so 256 is sent as 0 and 300 as 44; no range check is
		// made here.
		param[0] = (byte)data;
		MnetDriver.SetSystemInfo(1, param);
	}
	
    //************************************************************
    /**
     * This class provides the KA-address setting method.
     */
	public static void setKaAdrs(int data){
		byte[] param = new byte[1];
		param[0] = (byte)data;
		MnetDriver.SetSystemInfo(2, param);
	}
	
    //************************************************************
    /**
     * This class provides the simple-setting-master setting method.
     */
	public static void setScMaster(int data){
		byte[] param = new byte[1];
		param[0] = (byte)data;
		MnetDriver.SetSystemInfo(3, param);
	}
	
    //************************************************************
    /**
     * This class provides the Prohibition setting method.
     */
	public static void setProhibit(int data){
		byte[] param = new byte[1];
		param[0] = (byte)data;
		MnetDriver.SetSystemInfo(4, param);
	}
	
    //************************************************************
    /**
     * This class provides the external setting method.
     */
	public static void setExternal(int data){
		byte[] param = new byte[1];
		param[0] = (byte)data;
		MnetDriver.SetSystemInfo(5, param);
	}
	
    //************************************************************
    /**
     * This class provides the IP address setting method.
     */
	public static void setIP(short[] ip1, short[] ip2){
		// Eight bytes: the four octets of ip1 followed by the four of ip2; both arrays need at
		// least four entries.
		byte[] param = new byte[8];
		param[0] = (byte)ip1[0];
		param[1] = (byte)ip1[1];
		param[2] = (byte)ip1[2];
		param[3] = (byte)ip1[3];
		param[4] = (byte)ip2[0];
		param[5] = (byte)ip2[1];
		param[6] = (byte)ip2[2];
		param[7] = (byte)ip2[3];
		MnetDriver.SetSystemInfo(6, param);
	}

    //************************************************************
    /**
     * This class provides the ON/OFF limit setting method.
     */
	public static void setUnitSchedule(boolean b){
		byte[] param = new byte[1];
		// The flag is inverted on the wire: true sends 0 and false sends 1.
		if( b )	param[0] = (byte)0;
		else	param[0] = (byte)1;
		MnetDriver.SetSystemInfo(7, param);
	}
	
    //************************************************************
    /**
     * This class provides the Preparatory Absolute Time setting method.
     */
	public static void setTimeSet(int year, int day, int date, int month, int hour, int minute, int second){
		byte[] param = new byte[7];
		// year is set as a two-digit value.
		year = (year - 1900)%100;
		// month is set at the range 0 - 11.
		month -= 1;
		// Byte order runs from smallest unit to largest: second, minute, hour, month, date, day,
		// year.
		param[0] = (byte)(second & 0xFF);
		param[1] = (byte)(minute & 0xFF);
		param[2] = (byte)(hour & 0xFF);
		param[3] = (byte)(month & 0xFF);
		param[4] = (byte)(date & 0xFF);
		param[5] = (byte)(day & 0xFF);
		param[6] = (byte)(year & 0xFF);
		MnetDriver.SetSystemInfo(8, param);
	}
	
    //************************************************************
    /**
     * This class provides the time setting method of unit.
     */
	public static void setUnitTimeSet(boolean b){
		byte[] param = new byte[1];
		// Inverted like setUnitSchedule: true sends 0, false sends 1.
		if( b )	param[0] = (byte)0;
		else	param[0] = (byte)1;
		MnetDriver.SetSystemInfo(10, param);		
	}
	
    //************************************************************
    /**
     * This class provides the application setting method.
     */
	public static void setTempUnit(int data){
		byte[] param = new byte[1];
		param[0] = (byte)data;
		MnetDriver.SetSystemInfo(11, param);
	}	
	
    //************************************************************
    /**
     * This class provides the AllTurnOff-SW setting method.
     */
	public static void setAllTurnOff(int data) {
		byte[] param = new byte[1];
		param[0] = (byte)data;
		MnetDriver.SetSystemInfo(12, param);
	}
	
    //************************************************************
    /**
     * This class provides the Filter sign setting method.
     */
	public static void setFilterSign(int data){
		byte[] param = new byte[1];
		param[0] = (byte)data;
		MnetDriver.SetSystemInfo(13, param);
	}
	
    //************************************************************
    /**
     * This class provides the OC_error-log setting method.
     */
	public static void setOcErrLog(int data) {
		byte[] param = new byte[1];
		param[0] = (byte)data;
		MnetDriver.SetSystemInfo(16, param);
	}
	
    //************************************************************
    /**
     * This class provides the Reservation group setting method.
     */
	public static void setReservationGroup(byte[] param){
		// The caller's array goes to the driver as is, so its length decides what item 17
		// receives.
		MnetDriver.SetSystemInfo(17, param);
	}
	
    //************************************************************
    /**
     * This class provides the Time master setting method.
     */
	public static void setTimeMaster(int data) {
		byte[] param = new byte[1];
		param[0] = (byte)data;
		MnetDriver.SetSystemInfo(21, param);
	}

    //************************************************************
    /**
     * This class provides the AllBackupTurnOff-SW setting method.
     */
	public static void setAllBackupTurnOff(byte[] data) {
		// Only the first two bytes of data are copied; a shorter array throws.
		byte[] param = new byte[2]; 
		param[0] = data[0];
		param[1] = data[1];
		MnetDriver.SetSystemInfo(23, param);
	}

    //************************************************************
    /**
     * This class provides the Security system setting method.
     */
	public static void setIncidentReport(boolean b) {
		byte[] data = new byte[1];
		// Unlike the schedule flags, this one is not inverted: true sends 1.
		if (b)
			data[0] = (byte)1;
		else
			data[0] = (byte)0;
		MnetDriver.SetSystemInfo(46, data);
	}

    //************************************************************
    /**
     * This class provides the DDC group setting method.
     */
	public static void setDdcGroup(byte[] data) {
		// Passed through unchanged, so the caller's array length decides what item 50 receives.
		MnetDriver.SetSystemInfo(50, data);
	}

    //************************************************************
    /**
     * This class provides the Old-model setting method.
     */
	public static void setOldTypeMode(int data){
		byte[] param = new byte[1];
		param[0] = (byte)data;
		MnetDriver.SetSystemInfo(54, param);
	}

    //************************************************************
    /**
     * This class provides the exOutput setting method.
     */
	public static void setExOutput(int data){
		byte[] param = new byte[1];
		param[0] = (byte)data;
		MnetDriver.SetSystemInfo(60, param);
	}

    //************************************************************
    /**
     * This class provides the minimum hot water mode setting method.
     */
	public static void setInitialFlowMode(int data) {
		byte[] param = new byte[1];
		param[0] = (byte)data;
		MnetDriver.SetSystemInfo(70, param);
	}
}
//**********************************************************************
//end of MnetSystem class.
//**********************************************************************
