package belvinor.openduet.database;
import java.util.Vector;
import belvinor.ahcfx.database.hct.HCTData;
import belvinor.openduet.database.em.EMMcpData;
import belvinor.openduet.database.em.EMOc30MinData;
import belvinor.openduet.database.em.EMOc5MinData;
import belvinor.openduet.database.emidler.EM1MinDataRecord;
import belvinor.openduet.database.emidler.EM30MinDataRecord;
import belvinor.openduet.database.emidler.EM5MinDataRecord;
import belvinor.openduet.database.emrec.AhcTrendMRecord;
import belvinor.openduet.database.emrec.AhcTrendYRecord;
import belvinor.openduet.database.emrec.TrendMRecord;
import belvinor.openduet.database.emrec.TrendYRecord;

public class EnergyManagement extends OpenDuet {
    private EM1MinDataRecord[][] EnergyManagement1MinDataList; 
    private EM5MinDataRecord[][] EnergyManagement5MinDataList; 	// [12 slots][units]
    private EM30MinDataRecord[][] EnergyManagement30MinDataList; 	// [2 slots][units]

    private UnitSourceRecord[] UnitSourceList;
    private Vector TargetEnergyList;
    private Vector MonthlyRateList;
    private Vector DailyRateList;
    private Vector AreaRateList;
						
	private EMMcp EmMcp;
    private EMMcpData[][] McpData5Min_A;
    private EMMcpData[][] McpData30Min_A;

    private EMOc EmOc;

    private EMOc5MinData[][] OcData5Min_A;
    /**
     * Holds the outdoor-unit sample that slot 0 builds on, because slot 0 has no earlier slot in
     * OcData5Min_A.
     */
    private EMOc5MinData[] OcData5Min_A_L; 							// previous sample used when filling slot 0
    private EMOc30MinData[][] OcData30Min_A;

    private HCTData[] HcData5Min_A; 
    private HCTData[] HcData30Min_A;

	private void getAhcTrendMList(AttrTable attrtbl) {
		String addr = null;
		String year = null;
		String month = null;
		String dataName = null;
		String unitCode = null;
		String msg;
		String str;
		
		// An unknown attribute name is reported with code 0101 and does not stop the request. A
		// repeated name keeps its last value.
		for (int i = 0; i < attrtbl.getListAttr().size(); i++) {
			String name = attrtbl.getListAttr().getAttrName(i);
			String value = attrtbl.getListAttr().getAttrValue(i);
			if ("Address".equals(name)) 					addr = value;
			else if ("Year".equals(name)) 				year = value;
			else if ("Month".equals(name)) 			month = value;
			else if ("DataName".equals(name)) 			dataName = value;
			else if ("UnitCode".equals(name)) 			unitCode = value;
			else
			{
				msg = OpenDuetError.getErrXmlMsg(name, "0101");
				attrtbl.msgStr = attrtbl.msgStr.concat(msg+"\r\n");
			}
		}
		// The required attributes are checked in a fixed order. Only the first missing one is
		// reported (code 0102), and the method returns without touching the record list.
		if(addr==null) {
			msg = OpenDuetError.getErrXmlMsg("Address", "0102");
			attrtbl.msgStr = attrtbl.msgStr.concat(msg+"\r\n");
			return;
		}
		if(year==null) {
			msg = OpenDuetError.getErrXmlMsg("Year", "0102");
			attrtbl.msgStr = attrtbl.msgStr.concat(msg+"\r\n");
			return;
		}
		if(month==null) {
			msg = OpenDuetError.getErrXmlMsg("Month", "0102");
			attrtbl.msgStr = attrtbl.msgStr.concat(msg+"\r\n");
			return;
		}
		if(dataName==null) {
			msg = OpenDuetError.getErrXmlMsg("DataName", "0102");
			attrtbl.msgStr = attrtbl.msgStr.concat(msg+"\r\n");
			return;
		}
		if(unitCode==null) {
			msg = OpenDuetError.getErrXmlMsg("UnitCode", "0102");
			attrtbl.msgStr = attrtbl.msgStr.concat(msg+"\r\n");
			return;
		}
		
		// validate the attribute values
		Integer _addr     = checkAhcAddress(addr);
		if(_addr==null) {
			str = new StringBuffer().append("Address").append("[").append(addr).append("]").toString();
			msg = OpenDuetError.getErrXmlMsg(str, "0201");
			attrtbl.msgStr = attrtbl.msgStr.concat(msg+"\r\n");
			return;
		}
		Integer _year     = checkYear(year);
		if(_year==null) {
			str = new StringBuffer().append("Year").append("[").append(year).append("]").toString();
			msg = OpenDuetError.getErrXmlMsg(str, "0201");
			attrtbl.msgStr = attrtbl.msgStr.concat(msg+"\r\n");
			return;
		}
		Integer _month    = checkMonth(month);
		if(_month==null) {
			str = new StringBuffer().append("Month").append("[").append(month).append("]").toString();
			msg = OpenDuetError.getErrXmlMsg(str, "0201");
			attrtbl.msgStr = attrtbl.msgStr.concat(msg+"\r\n");
			return;
		}
		String _dataName  = checkAhcDataName(dataName);
		if(_dataName==null) {
			str = new StringBuffer().append("DataName").append("[").append(dataName).append("]").toString();
			msg = OpenDuetError.getErrXmlMsg(str, "0202");
			attrtbl.msgStr = attrtbl.msgStr.concat(msg+"\r\n");
			return;
		}
		String _unitCode  = checkAhcUnitCode(unitCode);
		if(_unitCode==null) {
			str = new StringBuffer().append("UnitCode").append("[").append(unitCode).append("]").toString();
			msg = OpenDuetError.getErrXmlMsg(str, "0202");
			attrtbl.msgStr = attrtbl.msgStr.concat(msg+"\r\n");
			return;
		}
	
		// Earlier records are cleared only after every check has passed. A request that fails
		// validation leaves the previous result in place.
		attrtbl.record.removeAllElements();
		attrtbl.recordName = "AhcTrendMRecord";
		byte[][] ene1day = resumeEne1Day(_year.intValue(), _month.intValue()); 

		Vector ch_data = changeAhcEne1Day(_addr.intValue(), ene1day, _dataName, _unitCode);
		String data1 = null;
		String data2 = null;
		// Only the field named by DataName is filled and the other stays null. A name other than
		// DATA1 or DATA2 leaves both fields null.
		if("DATA1".equals(_dataName)) { data1 = TrendMRecord.changeData(ch_data); }
		else if("DATA2".equals(_dataName)) { data2 = TrendMRecord.changeData(ch_data); }
		AhcTrendMRecord trend= new AhcTrendMRecord(data1, data2);
	
	
		attrtbl.record.addElement(trend.getAttrRecord());
}

private void getAhcTrendYList(AttrTable attrtbl) {
	String addr = null;
	String year = null;
	String dataName = null;
	String unitCode = null;
	String msg;
	String str;
	
	// An unknown attribute name is reported with code 0101 and does not stop the request. A
	// repeated name keeps its last value.
	for (int i = 0; i < attrtbl.getListAttr().size(); i++) {
		String name = attrtbl.getListAttr().getAttrName(i);
		String value = attrtbl.getListAttr().getAttrValue(i);
		if ("Address".equals(name)) 					addr = value;
		else if ("Year".equals(name)) 				year = value;
		else if ("DataName".equals(name)) 			dataName = value;
		else if ("UnitCode".equals(name)) 			unitCode = value;
		else
		{
			msg = OpenDuetError.getErrXmlMsg(name, "0101");
			attrtbl.msgStr = attrtbl.msgStr.concat(msg+"\r\n");
		}
	}
	// The required attributes are checked in a fixed order. Only the first missing one is
	// reported, and the method returns with the record list untouched.
	if(addr==null) {
		msg = OpenDuetError.getErrXmlMsg("Address", "0102");
		attrtbl.msgStr = attrtbl.msgStr.concat(msg+"\r\n");
		return;
	}
	if(year==null) {
		msg = OpenDuetError.getErrXmlMsg("Year", "0102");
		attrtbl.msgStr = attrtbl.msgStr.concat(msg+"\r\n");
		return;
	}
	if(dataName==null) {
		msg = OpenDuetError.getErrXmlMsg("DataName", "0102");
		attrtbl.msgStr = attrtbl.msgStr.concat(msg+"\r\n");
		return;
	}
	if(unitCode==null) {
		msg = OpenDuetError.getErrXmlMsg("UnitCode", "0102");
		attrtbl.msgStr = attrtbl.msgStr.concat(msg+"\r\n");
		return;
	}
	
	// validate the attribute values
	Integer _addr     = checkAhcAddress(addr);
	if(_addr==null) {
		str = new StringBuffer().append("Address").append("[").append(addr).append("]").toString();
		msg = OpenDuetError.getErrXmlMsg(str, "0201");
		attrtbl.msgStr = attrtbl.msgStr.concat(msg+"\r\n");
		return;
	}
	Integer _year     = checkYear(year);
	if(_year==null) {
		str = new StringBuffer().append("Year").append("[").append(year).append("]").toString();
		msg = OpenDuetError.getErrXmlMsg(str, "0201");
		attrtbl.msgStr = attrtbl.msgStr.concat(msg+"\r\n");
		return;
	}
	String _dataName  = checkAhcDataName(dataName);
	if(_dataName==null) {
		str = new StringBuffer().append("DataName").append("[").append(dataName).append("]").toString();
		msg = OpenDuetError.getErrXmlMsg(str, "0202");
		attrtbl.msgStr = attrtbl.msgStr.concat(msg+"\r\n");
		return;
	}
	String _unitCode  = checkAhcUnitCode(unitCode);
	if(_unitCode==null) {
		str = new StringBuffer().append("UnitCode").append("[").append(unitCode).append("]").toString();
		msg = OpenDuetError.getErrXmlMsg(str, "0202");
		attrtbl.msgStr = attrtbl.msgStr.concat(msg+"\r\n");
		return;
	}

	// Records are cleared only after every check has passed.
	attrtbl.record.removeAllElements();
	attrtbl.recordName = "AhcTrendYRecord";
	byte[][] ene1mon = resumeEne1Mon(_year.intValue()); 
	Vector ch_data = changeAhcEne1Mon(_addr.intValue(), ene1mon, _dataName, _unitCode);
	String data1 = null;
	String data2 = null;
	// Only the field named by DataName is filled. Any other name leaves both fields null.
	if("DATA1".equals(_dataName)) { data1 = TrendYRecord.changeData(ch_data); }
	else if("DATA2".equals(_dataName)) { data2 = TrendYRecord.changeData(ch_data); }
	AhcTrendYRecord trend= new AhcTrendYRecord(data1, data2);
	attrtbl.record.addElement(trend.getAttrRecord());
}


private void getUnitSourceList(AttrTable attrTable) {	
	String msg;
	// this list takes no attributes
	for (int i = 0; i < attrTable.getListAttr().size(); i++){
		msg = OpenDuetError.getErrXmlMsg(attrTable.getListAttr().getAttrName(i), "0101");
		attrTable.msgStr = attrTable.msgStr.concat(msg+"\r\n");
	}
	attrTable.record.removeAllElements();
	attrTable.recordName = "UnitSourceRecord";
	UnitSourceRecord[] unitSrcList = UnitSourceList;
	UnitSourceRecord rec = null;
	// Only indices 1 to 50 are read, so unitSrcList needs at least 51 entries. Index 0 is never
	// read, and null entries are skipped.
	for(int i=1;i<=50;i++){
		rec = unitSrcList[i];
		if(rec != null){
			attrTable.addRecord(rec.getAttrRecord());
		}
	}
}

private void getTargetEnergyList(AttrTable attrTable) {
	attrTable.record.removeAllElements();
	attrTable.recordName = "TargetEnergyRecord";
	TargetEnergyRecord rec;
	Vector tgtlist = TargetEnergyList;
	// A null list gives an empty table with the record name still set.
	if(tgtlist != null){
		for(int i=0; i < tgtlist.size(); i++){
			rec = (TargetEnergyRecord)(tgtlist.elementAt(i));
			attrTable.addRecord(rec.getAttrRecord());
		}
	}
}

private void getMonthlyRateList(AttrTable attrTable) {
	attrTable.record.removeAllElements();
	attrTable.recordName = "MonthlyRateRecord";
	MonthlyRateRecord rec;
	Vector monthlyRateList = MonthlyRateList;
	// A null list gives an empty table with the record name still set.
	if(monthlyRateList != null){
		for(int i=0; i < monthlyRateList.size(); i++){
			rec = (MonthlyRateRecord)(monthlyRateList.elementAt(i));
			attrTable.addRecord(rec.getAttrRecord());
		}
	}
}

/**
 * Fills the table with the daily rate records.
 */
private void getDairyRateList(AttrTable attrTable) {
	attrTable.record.removeAllElements();
	attrTable.recordName = "DailyRateRecord";
	DailyRateRecord rec;
	Vector dailyRateList = DailyRateList;
	// A null list gives an empty table with the record name still set.
	if(dailyRateList != null){
		for(int i=0; i < dailyRateList.size(); i++){
			rec = (DailyRateRecord)(dailyRateList.elementAt(i));
			attrTable.addRecord(rec.getAttrRecord());
		}
	}
}

/**
 * Fills the table with the area rate records.
 */
private void getAreaRateList(AttrTable attrTable) {
	attrTable.record.removeAllElements();
	attrTable.recordName = "AreaRateRecord";
	AreaRateRecord rec;
	Vector areaRateList = AreaRateList;
	// A null list gives an empty table with the record name still set.
	if(areaRateList != null){
		for(int i=0; i < areaRateList.size(); i++){
			rec = (AreaRateRecord)(areaRateList.elementAt(i));
			attrTable.addRecord(rec.getAttrRecord());
		}
	}
}

	/**
	* Copies the 1-minute sample data of each unit into slot indx of EnergyManagement1MinDataList.
	*/
	private void get1MinSmpData(int indx) {
		EM1MinSmpData[] list1Min_alist = new EM1MinSmpData[50];
		EM1MinSmpData rec_alist = null;
		// Unit numbers run from 1 to 50 and map to columns 0 to 49. A unit that returns null keeps
		// the earlier values in slot indx.
		for (int i = 0; i < 50; i++) {
			list1Min_alist[i] = Manager.InsMnetManager.getEM1MinSmpData(i+1);
			rec_alist = list1Min_alist[i];
			if(rec_alist!=null) {
				// Writes into the record that already exists at [indx][i]. The record is not
				// created here.
				EnergyManagement1MinDataList[indx][i].setElectricPowerSmp(rec_alist.getElectricPower());
				EnergyManagement1MinDataList[indx][i].setEfficiencySmp(rec_alist.getEfficiency());
				EnergyManagement1MinDataList[indx][i].setFanTimeSmp(rec_alist.getFanTime());
				EnergyManagement1MinDataList[indx][i].setCoolFanTimeSmp(rec_alist.getCoolFanTime());
				EnergyManagement1MinDataList[indx][i].setHeatFanTimeSmp(rec_alist.getHeatFanTime());
				EnergyManagement1MinDataList[indx][i].setThermoTimeSmp(rec_alist.getThermoTime());
				EnergyManagement1MinDataList[indx][i].setCoolThermoTimeSmp(rec_alist.getCoolThermoTime());
				EnergyManagement1MinDataList[indx][i].setHeatThermoTimeSmp(rec_alist.getHeatThermoTime());
				EnergyManagement1MinDataList[indx][i].setThermoStartStopCntSmp(rec_alist.getThermoStartStopCnt());
				EnergyManagement1MinDataList[indx][i].setSaveValueSmp(rec_alist.getSaveValue());
				EnergyManagement1MinDataList[indx][i].setCoolSaveValueSmp(rec_alist.getCoolSaveValue());
				EnergyManagement1MinDataList[indx][i].setHeatSaveValueSmp(rec_alist.getHeatSaveValue());
			}
		}
	}

	/**
	* Copies the 5-minute sample data of each unit into the slot for the given minute.
	*/
	private void get5MinSmpData(int ye, int mo, int da, int ho, int mi) {
		// Slot index follows the minute: minute 5 goes to slot 0 and minute 55 to slot 10, with
		// minute 0 last in slot 11, so one hour's samples fill slots 0..11 in time order. Any
		// minute that is not a multiple of 5 leaves setInx at 0 and overwrites slot 0.
		int setInx = 0;
		// Packs the timestamp as decimal digits YYYYMMDDhhmm, e.g. 2024, 3, 7, 14, 25 gives
		// 202403071425. The multipliers are long literals so the year term does not overflow int.
		long accqDate = ye * 100000000L + mo * 1000000L + da * 10000L + ho * 100L + mi;
		// minute 5 maps to slot 0, minute 0 to slot 11
		if(mi==0) { setInx = 11; }
		else if(mi==5) { setInx = 0; }
		else if(mi==10) { setInx = 1; }
		else if(mi==15) { setInx = 2; }
		else if(mi==20) { setInx = 3; }
		else if(mi==25) { setInx = 4; }
		else if(mi==30) { setInx = 5; }
		else if(mi==35) { setInx = 6; }
		else if(mi==40) { setInx = 7; }
		else if(mi==45) { setInx = 8; }
		else if(mi==50) { setInx = 9; }
		else if(mi==55) { setInx = 10; }
		
		EM5MinSmpData rec_alist = null;
		// Units are numbered from 1 to 50, so unit i+1 goes to column i. A unit with no sample
		// keeps the values its record already held in this slot.
		for (int i = 0; i < 50; i++) {
			rec_alist = Manager.InsMnetManager.getEM5MinSmpData(i+1);
			if(rec_alist!=null) {
				// The record in this slot must already exist. It is written field by field, not
				// replaced.
				EnergyManagement5MinDataList[setInx][i].setAcquisitionDateSmp(accqDate);
				EnergyManagement5MinDataList[setInx][i].setOcElectricEnergySmp(rec_alist.getOcElectricEnergy());
				EnergyManagement5MinDataList[setInx][i].setOcOutTempSmp(rec_alist.getOcOutTemp());
				EnergyManagement5MinDataList[setInx][i].setIcCoolSetTempSmp(rec_alist.getIcCoolSetTemp());
				EnergyManagement5MinDataList[setInx][i].setIcHeatSetTempSmp(rec_alist.getIcHeatSetTemp());
				EnergyManagement5MinDataList[setInx][i].setIcInTempSmp(rec_alist.getIcInTemp());
				EnergyManagement5MinDataList[setInx][i].setMcpUnitCode1Smp(rec_alist.getMcpUnitCode1());
				EnergyManagement5MinDataList[setInx][i].setMcpElectricPower1Smp(rec_alist.getMcpElectricPower1());
				EnergyManagement5MinDataList[setInx][i].setMcpUnitCode2Smp(rec_alist.getMcpUnitCode2());
				EnergyManagement5MinDataList[setInx][i].setMcpElectricPower2Smp(rec_alist.getMcpElectricPower2());
				EnergyManagement5MinDataList[setInx][i].setMcpUnitCode3Smp(rec_alist.getMcpUnitCode3());
				EnergyManagement5MinDataList[setInx][i].setMcpElectricPower3Smp(rec_alist.getMcpElectricPower3());
				EnergyManagement5MinDataList[setInx][i].setMcpUnitCode4Smp(rec_alist.getMcpUnitCode4());
				EnergyManagement5MinDataList[setInx][i].setMcpElectricPower4Smp(rec_alist.getMcpElectricPower4());
				EnergyManagement5MinDataList[setInx][i].setMctUnitCode1Smp(rec_alist.getMctUnitCode1());
				EnergyManagement5MinDataList[setInx][i].setMctTemp1Smp(rec_alist.getMctTemp1());
				EnergyManagement5MinDataList[setInx][i].setMctUnitCode2Smp(rec_alist.getMctUnitCode2());
				EnergyManagement5MinDataList[setInx][i].setMctTemp2Smp(rec_alist.getMctTemp2());
				EnergyManagement5MinDataList[setInx][i].setAhcUnitCode1Smp(rec_alist.getAhcUnitCode1());
				EnergyManagement5MinDataList[setInx][i].setAhcTemp1Smp(rec_alist.getAhcTemp1());
				EnergyManagement5MinDataList[setInx][i].setAhcUnitCode2Smp(rec_alist.getAhcUnitCode2());
				EnergyManagement5MinDataList[setInx][i].setAhcTemp2Smp(rec_alist.getAhcTemp2());
			}
		}

		// MCP samples
		McpData5Min_A[setInx] = EmMcp.smpEMMcpData(ye,mo,da,ho,mi);
		// outdoor unit samples, based on the previous slot
		EMOc5MinData[] ocdat;
		// Slot 0 has no earlier slot in this array, so the outdoor-unit sample is built from
		// OcData5Min_A_L instead. Every other slot builds on the slot just before it, so the slots
		// must be filled in ascending order within the hour.
		if(setInx == 0) {
			ocdat = OcData5Min_A_L;
		} else {
			ocdat = OcData5Min_A[setInx-1];
		}
		OcData5Min_A[setInx] = EmOc.smp5MinData(ye,mo,da,ho,mi,ocdat);

		// HC trend samples
		HcData5Min_A[setInx] = Manager.insHcTrend().smpHCTData(ye,mo,da,ho,mi);
	}

	/**
	* Copies the 30-minute sample data of each unit into the slot for the given minute.
	*/
	private void get30MinSmpData(int ye, int mo, int da, int ho, int mi) {
		// Same YYYYMMDDhhmm packing as the 5-minute sample, e.g. 2024, 3, 7, 14, 30 gives
		// 202403071430.
		long accqDate = ye * 100000000L + mo * 1000000L + da * 10000L + ho * 100L + mi;
		int setInx = 0;
		// Minute 30 goes to slot 0 and minute 0 to slot 1, so the half hour that ends on the hour
		// comes second. Any other minute falls through to slot 0.
		if(mi==0) { setInx = 1; }
		else if(mi==30) { setInx = 0; }
		
		EM30MinSmpData rec_alist = null;
		// Units are numbered from 1 to 50, so unit i+1 goes to column i. A unit that returns null
		// keeps the values its slot record already held.
		for (int i = 0; i < 50; i++) {
			rec_alist = Manager.InsMnetManager.getEM30MinSmpData(i+1);
			if(rec_alist!=null) {
				EnergyManagement30MinDataList[setInx][i].setAcquisitionDateSmp(accqDate);
				EnergyManagement30MinDataList[setInx][i].setOcElectricEnergySmp(rec_alist.getOcElectricEnergy());
				EnergyManagement30MinDataList[setInx][i].setOcOutTempSmp(rec_alist.getOcOutTemp());
				EnergyManagement30MinDataList[setInx][i].setIcCoolSetTempSmp(rec_alist.getIcCoolSetTemp());
				EnergyManagement30MinDataList[setInx][i].setIcHeatSetTempSmp(rec_alist.getIcHeatSetTemp());
				EnergyManagement30MinDataList[setInx][i].setIcInTempSmp(rec_alist.getIcInTemp());
				EnergyManagement30MinDataList[setInx][i].setMcpUnitCode1Smp(rec_alist.getMcpUnitCode1());
				EnergyManagement30MinDataList[setInx][i].setMcpElectricPower1Smp(rec_alist.getMcpElectricPower1());
				EnergyManagement30MinDataList[setInx][i].setMcpUnitCode2Smp(rec_alist.getMcpUnitCode2());
				EnergyManagement30MinDataList[setInx][i].setMcpElectricPower2Smp(rec_alist.getMcpElectricPower2());
				EnergyManagement30MinDataList[setInx][i].setMcpUnitCode3Smp(rec_alist.getMcpUnitCode3());
				EnergyManagement30MinDataList[setInx][i].setMcpElectricPower3Smp(rec_alist.getMcpElectricPower3());
				EnergyManagement30MinDataList[setInx][i].setMcpUnitCode4Smp(rec_alist.getMcpUnitCode4());
				EnergyManagement30MinDataList[setInx][i].setMcpElectricPower4Smp(rec_alist.getMcpElectricPower4());
				EnergyManagement30MinDataList[setInx][i].setMctUnitCode1Smp(rec_alist.getMctUnitCode1());
				EnergyManagement30MinDataList[setInx][i].setMctTemp1Smp(rec_alist.getMctTemp1());
				EnergyManagement30MinDataList[setInx][i].setMctUnitCode2Smp(rec_alist.getMctUnitCode2());
				EnergyManagement30MinDataList[setInx][i].setMctTemp2Smp(rec_alist.getMctTemp2());
				EnergyManagement30MinDataList[setInx][i].setAhcUnitCode1Smp(rec_alist.getAhcUnitCode1());
				EnergyManagement30MinDataList[setInx][i].setAhcTemp1Smp(rec_alist.getAhcTemp1());
				EnergyManagement30MinDataList[setInx][i].setAhcUnitCode2Smp(rec_alist.getAhcUnitCode2());
				EnergyManagement30MinDataList[setInx][i].setAhcTemp2Smp(rec_alist.getAhcTemp2());
			}
		}
		// MCP samples
		McpData30Min_A[setInx] = EmMcp.smpEMMcpData(ye,mo,da,ho,mi);
		// outdoor unit samples
		OcData30Min_A[setInx] =EmOc.smp30MinData(ye,mo,da,ho,mi);
		// HC trend samples
		HcData30Min_A[setInx] = Manager.insHcTrend().smpHCTData(ye,mo,da,ho,mi);
	}

}
