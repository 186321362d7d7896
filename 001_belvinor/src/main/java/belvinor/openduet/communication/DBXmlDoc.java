/*
 * Holds one settings document in memory: its version and model strings, a system-data record, ten
 * named attribute tables, and lists of Measure and MeasureSelf records. The two setElement
 * overloads route each parsed tag's content into these fields by tag name. fillterMeasurement then
 * prunes Measure records against the McList table. chkData runs every field-level validation, and
 * those validations also strip attributes they do not recognise. getXml serialises whatever
 * survives back into a SettingData document, so the order of calls decides what gets written: set,
 * filter, check, then generate.
 */
package belvinor.openduet.communication;

import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import belvinor.openduet.database.Attr;
import belvinor.openduet.database.AttrRecord;
import belvinor.openduet.database.AttrTable;
import belvinor.openduet.database.McRecord;

/**
 * Not thread-safe: every method reads or mutates the shared fields without synchronisation.
 * Callers are expected to fill it through setElement before validating or serialising.
 */
public class DBXmlDoc{
/**
 * Header values copied from SettingData or SystemData attributes. They stay null until a matching
 * attribute arrives, and a null formatVersion makes chkFormatVerion fail.
 */
private String formatVersion;
private String model;
private String version;

public static final int MC_ADDRESS_MIN = 1;
public static final int MC_ADDRESS_MAX = 50;

private static final String FORMAT_VERSION_DEFAULT = "2.00";

private static final String MEASURE_NAME = "Measure";
private static final String MEASURE_SELF_NAME = "MeasureSelf";

/**
 * Each stays null when its tag never reaches setElement. Every chk method treats a null table as
 * valid, and makeXmlBody writes an empty element pair in its place.
 */
private AttrRecord arSystemData = null;
private AttrTable atMnetGroupList = null;
private AttrTable atViewInfoList = null;
private AttrTable atMnetList = null;
private AttrTable atInterlockList = null;
private AttrTable atAreaGroupList = null;
private AttrTable atAreaList = null;
private AttrTable atDdcInfoList = null;
private AttrTable atMcList = null;
private AttrTable atMcNameList = null;
private AttrTable atOcNameList = null;

/**
 * One AttrRecord per Measure or MeasureSelf tag, kept in arrival order. Output repeats them in
 * that same order.
 */
private Vector vMeasure = new Vector();
private Vector vMeasureSelf = new Vector();


//--------------------------------------------------
//	コンストラクタ
//--------------------------------------------------
public DBXmlDoc(){
	// Explicit nulls mark "not yet read"; makeXmlTop omits any header attribute that is still
	// null.
	formatVersion = null;
	version = null;
	model = null;
}


//--------------------------------------------------
//	XMLデータをメモリに展開(Set) AttrRecord
//--------------------------------------------------
public void setElement(String tagName,AttrRecord elements){

	// String.equals is called on tagName, so a null tagName throws NullPointerException. Unmatched
	// tag names are silently ignored.
	if(tagName.equals(SETTING_DATA_NAME)){
		if(elements != null){
			for(int i=0;i<elements.size();i++){
				Attr attr = (Attr)elements.elementAt(i);
				if(attr.getAttrName().equals("FormatVersion")){
					formatVersion = attr.getAttrVal();
				}else if(attr.getAttrName().equals("OutputFrom")){
					// OutputFrom is accepted but discarded; makeXmlTop regenerates it from model.
					;
				}else if(attr.getAttrName().equals("Version")){
					version = attr.getAttrVal();
				}else if(attr.getAttrName().equals("Model")){
					model = attr.getAttrVal();
				}
			}
		}
	}else if(tagName.equals(SYSTEM_DATA_NAME)){
		// Version and Model here overwrite any values taken from SettingData, so whichever tag is
		// set last wins.
		if(elements != null){
			for(int i=0;i<elements.size();i++){
				Attr attr = (Attr)elements.elementAt(i);
				if(attr.getAttrName().equals("Version")){
					version = attr.getAttrVal();
				}else if(attr.getAttrName().equals("Model")){
					model = attr.getAttrVal();
				}
			}
		}
		// Stored by reference even when null, so a later SystemData call with null clears an
		// earlier record.
		arSystemData = elements;
	}else if(tagName.equals(MEASURE_NAME)){
		// Null records are skipped, so the vectors never contain null, which later casts and loops
		// depend on.
		if(elements != null){
			vMeasure.addElement(elements);
		}
	}else if(tagName.equals(MEASURE_SELF_NAME)){
		if(elements != null){
			vMeasureSelf.addElement(elements);
		}
	}
}

//--------------------------------------------------
//	XMLデータをメモリに展開(Set) AttrTable
//--------------------------------------------------
public void setElement(String tagName,AttrTable elements){

	// Each call replaces the previous table for that tag; passing null clears it. Unknown tag
	// names change nothing.
	if(tagName.equals(MNET_GROUP_LIST)){
		atMnetGroupList = elements;
	}else if(tagName.equals(VIEW_INFO_LIST)){
		atViewInfoList = elements;
	}else if(tagName.equals(MNET_LIST)){
		atMnetList = elements;
	}else if(tagName.equals(INTERLOCK_LIST)){
		atInterlockList = elements;
	}else if(tagName.equals(AREA_GROUP_LIST)){
		atAreaGroupList= elements;
	}else if(tagName.equals(AREA_LIST)){
		atAreaList= elements;
	}else if(tagName.equals(DDC_INFO_LIST)){
		atDdcInfoList = elements;
	}else if(tagName.equals(MC_LIST)){
		atMcList = elements;
	}else if(tagName.equals(MC_NAME_LIST)){
		atMcNameList = elements;
	}else if(tagName.equals(OC_NAME_LIST)){
		atOcNameList = elements;
	}
}

//--------------------------------------------------
//	Measurementのデータ整合
//--------------------------------------------------
public void fillterMeasurement(){

	// Without McList there is no address-to-model map, so Measure records are left unfiltered
	// rather than all deleted.
	if(atMcList == null){
		return;
	}

	// Maps each McList address (Integer) to its McRecord. Only rows with a parsable Address and a
	// non-empty Model that McRecord.checkModel returns non-null for are entered. If two rows share
	// an address, the later row replaces the earlier.
	Hashtable hmMc = new Hashtable();
	{
		Enumeration e = atMcList.record.elements();
		while(e.hasMoreElements()){
			AttrRecord ar = (AttrRecord)e.nextElement();

			// -1 is the "no valid address" marker. A parse failure in the catch below leaves it in
			// place, so the row is skipped.
			int address = -1;
			String model = "";
			{
				Enumeration enm = ar.elements();
				while(enm.hasMoreElements()){
					Attr attr = (Attr)enm.nextElement();
					if(attr.getAttrName().equals("Address")){
						try{
							address = Integer.parseInt(attr.getAttrVal());
						}catch(Exception ex){}
					}else if(attr.getAttrName().equals("Model")){
						model = attr.getAttrVal();
					}
				}
			}
			if((address != -1) && !(model.equals(""))){
				Integer iModel = McRecord.checkModel(model);
				if(iModel != null){
					// A new McRecord is built from the parsed address and the model number
					// returned by checkModel. The Measure loop below reads back only its model via
					// getModel.
					hmMc.put(
						new Integer(address),
						new McRecord(address,iModel.intValue())
					);
				}
			}
		}
	}

	// Records to drop are collected first and removed after the enumeration. Removing from
	// vMeasure while enumerating it would skip elements.
	Vector delVector = new Vector();
	{
		Enumeration e = vMeasure.elements();
		while(e.hasMoreElements()){
			AttrRecord ar = (AttrRecord)e.nextElement();
			// A Measure record whose Address is missing or unparsable has no device to match and
			// is dropped.
			Integer addr = checkAddress(ar);
			if(addr == null){
				delVector.addElement(ar);
			}else{
				if(hmMc.containsKey(addr)){
					McRecord mr = (McRecord)hmMc.get(addr);
					// 51: センサー計測の機器
					if(mr.getModel() == 51){
						// Keeps only the sensor attribute names listed below and removes the rest
						// in place. For example, Pulse1 on a model-51 record is deleted.
						for(int i=0;i<ar.size();i++){
							Attr attr = (Attr)ar.elementAt(i);
							String allowAttrName[] = {
								"Address","Sensor1","TopValue1","BottomValue1",
								"Offset1","AlarmHi1","RecovHi1","AlarmLo1","RecovLo1",
								"Sensor2","TopValue2","BottomValue2","Offset2",
								"AlarmHi2","RecovHi2","AlarmLo2","RecovLo2"
							};
							if(!chkContains(attr.getAttrName(),allowAttrName)){
								ar.removeElement(attr);
								// removeElement shifts later attributes down one slot, so the
								// index steps back to revisit the slot now holding the next
								// attribute.
								i--;
							}
						}
					// 52: パルス計測の機器
					}else if(mr.getModel() == 52){
						for(int i=0;i<ar.size();i++){
							Attr attr = (Attr)ar.elementAt(i);
							String allowAttrName[] = {
								"Address","Pulse1","Pulse2","Pulse3","Pulse4",
								"Unit1","Unit2","Unit3","Unit4"
							};
							if(!chkContains(attr.getAttrName(),allowAttrName)){
								ar.removeElement(attr);
								i--;
							}
						}
					}else{
						// A known address whose model is neither 51 nor 52 cannot carry Measure
						// data, so the whole record is removed.
						delVector.addElement(ar);
					}
				}else{
					// An address absent from McList is dropped. Measure records are kept only for
					// devices listed there.
					delVector.addElement(ar);
				}
			}
		}
	}

	{
		// removeElement deletes the first equal element. Each collected record is an element of
		// vMeasure, so each is removed once.
		Enumeration e = delVector.elements();
		while(e.hasMoreElements()){
			vMeasure.removeElement(e.nextElement());
		}
	}
}

//--------------------------------------------------
//	データチェック
//--------------------------------------------------
public String chkData(){

	// Messages are concatenated with no separator. An empty result means every check passed.
	StringBuffer err = new StringBuffer();

	// All checks run unconditionally, not just until the first failure. Their side effect of
	// deleting unrecognised attributes therefore always happens, even when an earlier check fails.
	if(!chkFormatVerion()){
		err.append("FormatVerion Check Error.");
	}
	if(!chkSystemData()){
		err.append("SystemData Check Error.");
	}
	if(!chkMnetGroupList()){
		err.append("MnetGroupList Check Error.");
	}
	if(!chkViewInfoList()){
		err.append("ViewInfoList Check Error.");
	}
	if(!chkMnetList()){
		err.append("MnetList Check Error.");
	}
	if(!chkInterlockList()){
		err.append("InterlockList Check Error.");
	}
	if(!chkAreaGroupList()){
		err.append("AreaGroupList Check Error.");
	}
	if(!chkAreaList()){
		err.append("AreaList Check Error.");
	}
	if(!chkDdcInfoList()){
		err.append("DdcInfoList Check Error.");
	}
	if(!chkMcList()){
		err.append("McList Check Error.");
	}
	if(!chkMcNameList()){
		err.append("McNameList Check Error.");
	}
	if(!chkOcNameList()){
		err.append("OcNameList Check Error.");
	}
	if(!chkMeasure()){
		err.append("Measure Check Error.");
	}
	if(!chkMeasureSelf()){
		err.append("MeasureSelf Check Error.");
	}

	// For example, a bad IP address and a bad Measure value give "SystemData Check Error.Measure
	// Check Error.".
	return err.toString();
}


//--------------------------------------------------
//	ファイルフォーマットのチェック
//--------------------------------------------------
private boolean chkFormatVerion(){
	try{
		// Both strings are parsed as floats. A null or non-numeric formatVersion throws, and the
		// catch below reports failure.
		Float verDef_f = new Float(FORMAT_VERSION_DEFAULT);
		Float verXml_f = new Float(formatVersion);

		// Versions at or below 2.00 pass; anything newer, such as 2.10, is rejected. Equal values
		// such as "2.0" pass.
		if(verDef_f < verXml_f){
			outPutLog("DBXmlDoc chkFormatVerion Error :"+formatVersion);
			return false;
		}else{
			return true;
		}
	}catch(Exception e){
		outPutLog("DBXmlDoc chkFormatVerion Error :"+formatVersion);
		return false;
	}
}

//--------------------------------------------------
//	システムデータのチェック
//--------------------------------------------------
private boolean chkSystemData(){
	// A document without SystemData is accepted.
	if(arSystemData == null){
		return true;
	}
	boolean ret = true;

	// Index loop with in-place removal. The else branch at the end decrements i to stay on the
	// slot it just emptied.
	for(int i=0;i<arSystemData.size();i++){
		Attr attr = (Attr)arSystemData.elementAt(i);

		String attrName = attr.getAttrName();

		if(attrName.equals("Name")){
			if(!chkString(attr.getAttrVal(),40,true)){
				ret = false;
				outPutLog("DBXmlDoc chkSystemData Error Name:"+attr.getAttrVal());
			}
		}else if(attrName.equals("IPAdrsLan")){
			if(!chkIPAdress(attr.getAttrVal())){
				ret = false;
				outPutLog("DBXmlDoc chkSystemData Error IPAdrsLan:"+attr.getAttrVal());
			}
		}else if(attrName.equals("SubnetMaskLan")){
			if(!chkIPAdress(attr.getAttrVal())){
				ret = false;
				outPutLog("DBXmlDoc chkSystemData Error SubnetMaskLan:"+attr.getAttrVal());
			}
		}else if(attrName.equals("GwLan")){
			// An empty gateway is allowed; any other value must be a dotted IPv4 address.
			if(!attr.getAttrVal().equals("")){
				if(!chkIPAdress(attr.getAttrVal())){
					ret = false;
					outPutLog("DBXmlDoc chkSystemData Error GwLan:"+attr.getAttrVal());
				}
			}
		}else if(attrName.equals("MnetAdrs")){
			// "0" is accepted as a special value; otherwise the value must lie in 201 to 250
			// inclusive.
			if(!attr.getAttrVal().equals("0")){
				if(!chkInteger(attr.getAttrVal(),201,250)){
					ret = false;
					outPutLog("DBXmlDoc chkSystemData Error MnetAdrs:"+attr.getAttrVal());
				}
			}
		}else if(attrName.equals("IPAdrsLan2")){
			if(!chkIPAdress(attr.getAttrVal())){
				ret = false;
				outPutLog("DBXmlDoc chkSystemData Error IPAdrsLan2:"+attr.getAttrVal());
			}
		}else if(attrName.equals("SubnetMaskLan2")){
			if(!chkIPAdress(attr.getAttrVal())){
				ret = false;
				outPutLog("DBXmlDoc chkSystemData Error SubnetMaskLan2:"+attr.getAttrVal());
			}
		}else if(attrName.equals("GwLan2")){
			if(!attr.getAttrVal().equals("")){
				if(!chkIPAdress(attr.getAttrVal())){
					ret = false;
					outPutLog("DBXmlDoc chkSystemData Error GwLan2:"+attr.getAttrVal());
				}
			}
		}else{
			// Attributes with any other name are discarded, so only the eight names handled above
			// reach the output.
			arSystemData.removeElement(attr);
			i--;
		}
	}

	return ret;
}

//--------------------------------------------------
//	MNETグループリストのチェック
//--------------------------------------------------
private boolean chkMnetGroupList(){
	if(atMnetGroupList == null){
		return true;
	}
	boolean ret = true;

	// Rows are iterated by index, but only attributes inside each row are removed, so the row
	// index stays valid.
	for(int i=0;i<atMnetGroupList.getRecordCount();i++){

		AttrRecord ar = (AttrRecord)atMnetGroupList.record.elementAt(i);

		for(int j=0;j<ar.size();j++){
			Attr attr = (Attr)ar.elementAt(j);

			String attrName = attr.getAttrName();

			if(attrName.equals("Group")){
				// Group numbers in these lists are limited to 1 to 50 inclusive.
				if(!chkInteger(attr.getAttrVal(),1,50)){
					ret = false;
					outPutLog("DBXmlDoc chkMnetGroupList Error Row:"+i+" Group:"+attr.getAttrVal());
				}
			}else if(attrName.equals("Model")){
				String allowVal[] = {"UC","DC","AHC","RC","SC"};
				if(!chkContains(attr.getAttrVal(),allowVal)){
					ret = false;
					outPutLog("DBXmlDoc chkMnetGroupList Error Row:"+i+" Model:"+attr.getAttrVal());
				}
			}else if(attrName.equals("Address")){
				// Address here allows 0 to 250, wider than the 1 to 50 used for Group.
				if(!chkInteger(attr.getAttrVal(),0,250)){
					ret = false;
					outPutLog("DBXmlDoc chkMnetGroupList Error Row:"+i+" Address:"+attr.getAttrVal());
				}
			}else if(attrName.equals("Contact")){
				if(!chkInteger(attr.getAttrVal(),1,6)){
					ret = false;
					outPutLog("DBXmlDoc chkMnetGroupList Error Row:"+i+" Contact:"+attr.getAttrVal());
				}
			}else{
				// Unknown attribute names are deleted; the following j-- keeps the loop from
				// skipping the attribute that slides into this slot.
				ar.removeElement(attr);
				j--;
			}
		}
	}

	return ret;
}

//--------------------------------------------------
//	表示設定のチェック
//--------------------------------------------------
private boolean chkViewInfoList(){
	if(atViewInfoList == null){
		return true;
	}
	boolean ret = true;

	for(int i=0;i<atViewInfoList.getRecordCount();i++){
		AttrRecord ar = (AttrRecord)atViewInfoList.record.elementAt(i);

		for(int j=0;j<ar.size();j++){
			Attr attr = (Attr)ar.elementAt(j);

			String attrName = attr.getAttrName();

			if(attrName.equals("Group")){
				if(!chkInteger(attr.getAttrVal(),1,50)){
					ret = false;
					outPutLog("DBXmlDoc chkViewInfoList Error Row:"+i+" Group:"+attr.getAttrVal());
				}
			}else if(attrName.equals("Icon")){
				if(!chkInteger(attr.getAttrVal(),0,255)){
					ret = false;
					outPutLog("DBXmlDoc chkViewInfoList Error Row:"+i+" Icon:"+attr.getAttrVal());
				}
			}else{
				ar.removeElement(attr);
				j--;
			}
		}
	}

	return ret;
}

//--------------------------------------------------
//	電源系統のチェック
//--------------------------------------------------
private boolean chkMnetList(){
	if(atMnetList == null){
		return true;
	}
	boolean ret = true;

	for(int i=0;i<atMnetList.getRecordCount();i++){
		AttrRecord ar = (AttrRecord)atMnetList.record.elementAt(i);

		for(int j=0;j<ar.size();j++){
			Attr attr = (Attr)ar.elementAt(j);

			String attrName = attr.getAttrName();

			if(attrName.equals("Group")){
				if(!chkInteger(attr.getAttrVal(),1,50)){
					ret = false;
					outPutLog("DBXmlDoc chkMnetList Error Row:"+i+" Group:"+attr.getAttrVal());
				}
			}else if(attrName.equals("GroupNameWeb")){
				if(!chkString(attr.getAttrVal(),20,true)){
					ret = false;
					outPutLog("DBXmlDoc chkMnetList Error Row:"+i+" GroupNameWeb:"+attr.getAttrVal());
				}
			}else{
				ar.removeElement(attr);
				j--;
			}
		}
	}

	return ret;
}

//--------------------------------------------------
//	インターロックのチェック
//--------------------------------------------------
private boolean chkInterlockList(){
	if(atInterlockList == null){
		return true;
	}
	boolean ret = true;

	for(int i=0;i<atInterlockList.getRecordCount();i++){
		AttrRecord ar = (AttrRecord)atInterlockList.record.elementAt(i);

		for(int j=0;j<ar.size();j++){
			Attr attr = (Attr)ar.elementAt(j);

			String attrName = attr.getAttrName();

			if(attrName.equals("Address")){
				// Both Address and BaseAddress must be 1 to 50. Model must match "LC" or "FU"
				// exactly, with case significant.
				if(!chkInteger(attr.getAttrVal(),1,50)){
					ret = false;
					outPutLog("DBXmlDoc chkInterlockList Error Row:"+i+" Address:"+attr.getAttrVal());
				}
			}else if(attrName.equals("Model")){
				String allowVal[] = {"LC","FU"};
								if(!chkContains(attr.getAttrVal(),allowVal)){
					ret = false;
					outPutLog("DBXmlDoc chkInterlockList Error Row:"+i+" Model:"+attr.getAttrVal());
				}
			}else if(attrName.equals("BaseAddress")){
				if(!chkInteger(attr.getAttrVal(),1,50)){
					ret = false;
					outPutLog("DBXmlDoc chkInterlockList Error Row:"+i+" BaseAddress:"+attr.getAttrVal());
				}
			}else{
				ar.removeElement(attr);
				j--;
			}
		}
	}

	return ret;
}

//--------------------------------------------------
//	エリア設定のチェック
//--------------------------------------------------
private boolean chkAreaGroupList(){
	if(atAreaGroupList == null){
		return true;
	}
	boolean ret = true;

	for(int i=0;i<atAreaGroupList.getRecordCount();i++){
		AttrRecord ar = (AttrRecord)atAreaGroupList.record.elementAt(i);

		for(int j=0;j<ar.size();j++){
			Attr attr = (Attr)ar.elementAt(j);

			String attrName = attr.getAttrName();

			if(attrName.equals("Area")){
				if(!chkInteger(attr.getAttrVal(),1,50)){
					ret = false;
					outPutLog("DBXmlDoc chkAreaGroupList Error Row:"+i+" Area:"+attr.getAttrVal());
				}
			}else if(attrName.equals("Group")){
				if(!chkInteger(attr.getAttrVal(),1,50)){
					ret = false;
					outPutLog("DBXmlDoc chkAreaGroupList Error Row:"+i+" Group:"+attr.getAttrVal());
				}
			}else if(attrName.equals("ModelID")){
				// "MNET" is the only accepted ModelID.
				String allowVal[] = {"MNET"};
								if(!chkContains(attr.getAttrVal(),allowVal)){
					ret = false;
					outPutLog("DBXmlDoc chkAreaGroupList Error Row:"+i+" ModelID:"+attr.getAttrVal());
				}
			}else{
				ar.removeElement(attr);
				j--;
			}
		}
	}

	return ret;
}

//--------------------------------------------------
//	エリア名設定のチェック
//--------------------------------------------------
private boolean chkAreaList(){
	if(atAreaList== null){
		return true;
	}
	boolean ret = true;

	for(int i=0;i<atAreaList.getRecordCount();i++){
		AttrRecord ar = (AttrRecord)atAreaList.record.elementAt(i);

		for(int j=0;j<ar.size();j++){
			Attr attr = (Attr)ar.elementAt(j);

			String attrName = attr.getAttrName();

			if(attrName.equals("Area")){
				if(!chkInteger(attr.getAttrVal(),1,50)){
					ret = false;
					outPutLog("DBXmlDoc chkAreaList Error Row:"+i+" Area:"+attr.getAttrVal());
				}
			}else if(attrName.equals("AreaName")){
				if(!chkString(attr.getAttrVal(),20,true)){
					ret = false;
					outPutLog("DBXmlDoc chkAreaList Error Row:"+i+" AreaName:"+attr.getAttrVal());
				}
			}else{
				ar.removeElement(attr);
				j--;
			}
		}
	}

	return ret;
}

//--------------------------------------------------
//	DDC情報のチェック
//--------------------------------------------------
private boolean chkDdcInfoList(){
	if(atDdcInfoList == null){
		return true;
	}
	boolean ret = true;

	for(int i=0;i<atDdcInfoList.getRecordCount();i++){
		AttrRecord ar = (AttrRecord)atDdcInfoList.record.elementAt(i);

		for(int j=0;j<ar.size();j++){
			Attr attr = (Attr)ar.elementAt(j);

			String attrName = attr.getAttrName();

			if(attrName.equals("Group")){
				if(!chkInteger(attr.getAttrVal(),1,50)){
					ret = false;
					outPutLog("DBXmlDoc chkDdcInfoList Error Row:"+i+" Group:"+attr.getAttrVal());
				}
			}else if(attrName.equals("OperationSW")){
				String allowVal[] = {"BATCH","GROUP","PROHIBIT"};
								if(!chkContains(attr.getAttrVal(),allowVal)){
					ret = false;
					outPutLog("DBXmlDoc chkDdcInfoList Error Row:"+i+" OperationSW:"+attr.getAttrVal());
				}
			}else if(attrName.equals("ViewSW")){
				String allowVal[] = {"OUTPUT","INPUT"};
								if(!chkContains(attr.getAttrVal(),allowVal)){
					ret = false;
					outPutLog("DBXmlDoc chkDdcInfoList Error Row:"+i+" ViewSW:"+attr.getAttrVal());
				}
			}else{
				ar.removeElement(attr);
				j--;
			}
		}
	}

	return ret;
}

//--------------------------------------------------
//	機器接点リストのチェック
//--------------------------------------------------
private boolean chkMcList(){
	if(atMcList == null){
		return true;
	}
	boolean ret = true;

	for(int i=0;i<atMcList.getRecordCount();i++){

		AttrRecord ar = (AttrRecord)atMcList.record.elementAt(i);

		for(int j=0;j<ar.size();j++){
			Attr attr = (Attr)ar.elementAt(j);

			String attrName = attr.getAttrName();

			if(attrName.equals("Address")){
				// Model is validated only as the strings "MCt" or "MCp". fillterMeasurement
				// applies its own McRecord.checkModel to the same attribute.
				if(!chkInteger(attr.getAttrVal(),1,50)){
					ret = false;
					outPutLog("DBXmlDoc chkMcList Error Row:"+i+" Address:"+attr.getAttrVal());
				}
			}else if(attrName.equals("Model")){
				String allowVal[] = {"MCt","MCp"};
								if(!chkContains(attr.getAttrVal(),allowVal)){
					ret = false;
					outPutLog("DBXmlDoc chkMcList Error Row:"+i+" Model:"+attr.getAttrVal());
				}
			}else{
				ar.removeElement(attr);
				j--;
			}
		}
	}

	return ret;
}

//--------------------------------------------------
//	機器接点名称のチェック
//--------------------------------------------------
private boolean chkMcNameList(){
	if(atMcNameList == null){
		return true;
	}
	boolean ret = true;

	for(int i=0;i<atMcNameList.getRecordCount();i++){
		AttrRecord ar = (AttrRecord)atMcNameList.record.elementAt(i);

		for(int j=0;j<ar.size();j++){
			Attr attr = (Attr)ar.elementAt(j);

			String attrName = attr.getAttrName();

			if(attrName.equals("Address")){
				if(!chkInteger(attr.getAttrVal(),1,50)){
					ret = false;
					outPutLog("DBXmlDoc chkMcNameList Error Row:"+i+" Address:"+attr.getAttrVal());
				}
			}else if(attrName.equals("Name1")){
				if(!chkString(attr.getAttrVal(),20,true)){
					ret = false;
					outPutLog("DBXmlDoc chkMcNameList Error Row:"+i+" Name1:"+attr.getAttrVal());
				}
			}else if(attrName.equals("Name2")){
				if(!chkString(attr.getAttrVal(),20,true)){
					ret = false;
					outPutLog("DBXmlDoc chkMcNameList Error Row:"+i+" Name2:"+attr.getAttrVal());
				}
			}else if(attrName.equals("Name3")){
				if(!chkString(attr.getAttrVal(),20,true)){
					ret = false;
					outPutLog("DBXmlDoc chkMcNameList Error Row:"+i+" Name3:"+attr.getAttrVal());
				}
			}else if(attrName.equals("Name4")){
				if(!chkString(attr.getAttrVal(),20,true)){
					ret = false;
					outPutLog("DBXmlDoc chkMcNameList Error Row:"+i+" Name4:"+attr.getAttrVal());
				}
			}else{
				ar.removeElement(attr);
				j--;
			}
		}
	}

	return ret;
}

//--------------------------------------------------
//	OC名称のチェック
//--------------------------------------------------
private boolean chkOcNameList(){
	if(atOcNameList == null){
		return true;
	}
	boolean ret = true;

	for(int i=0;i<atOcNameList.getRecordCount();i++){
		AttrRecord ar = (AttrRecord)atOcNameList.record.elementAt(i);

		for(int j=0;j<ar.size();j++){
			Attr attr = (Attr)ar.elementAt(j);

			String attrName = attr.getAttrName();

			if(attrName.equals("Address")){
				// Addresses in this list are checked against 51 to 100, not the 1 to 50 range used
				// by the other address checks.
				if(!chkInteger(attr.getAttrVal(),51,100)){
					ret = false;
					outPutLog("DBXmlDoc chkOcNameList Error Row:"+i+" Address:"+attr.getAttrVal());
				}
			}else if(attrName.equals("Name")){
				if(!chkString(attr.getAttrVal(),20,true)){
					ret = false;
					outPutLog("DBXmlDoc chkOcNameList Error Row:"+i+" Name:"+attr.getAttrVal());
				}
			}else{
				ar.removeElement(attr);
				j--;
			}
		}
	}

	return ret;
}

//--------------------------------------------------
//	Measurementのチェック
//--------------------------------------------------
private boolean chkMeasure(){

	// Checks every Measure record against the union of sensor and pulse attributes. Restricting a
	// record to one model's set is left to fillterMeasurement.
	boolean ret = true;

	for(int i=0;i<vMeasure.size();i++){

		AttrRecord ar = (AttrRecord)vMeasure.elementAt(i);

		// Unrecognised attributes are collected during the enumeration and removed afterwards,
		// because removing them mid-enumeration would skip elements.
		Vector delVector = new Vector();
		Enumeration e = ar.elements();

		while(e.hasMoreElements()){
			Attr attr = (Attr)e.nextElement();
			String attrName = attr.getAttrName();

			if(attrName.equals("Address")){
				if(!chkInteger(attr.getAttrVal(),1,50)){
					ret = false;
					outPutLog("DBXmlDoc chkMeasure Error Row:"+i+" Address:"+attr.getAttrVal());
				}
			}

			else if(attrName.equals("Sensor1")){
				// Each sensor kind must be exactly one of the three listed words.
				String allowVal[] = {"TEMP","HUMIDITY","DISABLE"};
				if(!chkContains(attr.getAttrVal(),allowVal)){
					ret = false;
					outPutLog("DBXmlDoc chkMeasure Error Row:"+i+" Sensor1:"+attr.getAttrVal());
				}
			}else if(attrName.equals("TopValue1")){
				// An empty value means "not set" and skips the range check. Otherwise the value
				// must parse as a float in -100 to 100; Offset fields use -10 to 10.
				if(!attr.getAttrVal().equals("")){
					if(!chkFloat(attr.getAttrVal(),-100,100)){
					ret = false;
					outPutLog("DBXmlDoc chkMeasure Error Row:"+i+" TopValue1:"+attr.getAttrVal());
					}
				}
			}else if(attrName.equals("BottomValue1")){
				if(!attr.getAttrVal().equals("")){
					if(!chkFloat(attr.getAttrVal(),-100,100)){
						ret = false;
						outPutLog("DBXmlDoc chkMeasure Error Row:"+i+" BottomValue1:"+attr.getAttrVal());
					}
				}
			}else if(attrName.equals("Offset1")){
				if(!attr.getAttrVal().equals("")){
					if(!chkFloat(attr.getAttrVal(),-10,10)){
						ret = false;
						outPutLog("DBXmlDoc chkMeasure Error Row:"+i+" Offset1:"+attr.getAttrVal());
					}
				}
			}else if(attrName.equals("AlarmHi1")){
				if(!attr.getAttrVal().equals("")){
					if(!chkFloat(attr.getAttrVal(),-100,100)){
						ret = false;
						outPutLog("DBXmlDoc chkMeasure Error Row:"+i+" AlarmHi1:"+attr.getAttrVal());
					}
				}
			}else if(attrName.equals("RecovHi1")){
				if(!attr.getAttrVal().equals("")){
					if(!chkFloat(attr.getAttrVal(),-100,100)){
						ret = false;
						outPutLog("DBXmlDoc chkMeasure Error Row:"+i+" RecovHi1:"+attr.getAttrVal());
					}
				}
			}else if(attrName.equals("AlarmLo1")){
				if(!attr.getAttrVal().equals("")){
					if(!chkFloat(attr.getAttrVal(),-100,100)){
						ret = false;
						outPutLog("DBXmlDoc chkMeasure Error Row:"+i+" AlarmLo1:"+attr.getAttrVal());
					}
				}
			}else if(attrName.equals("RecovLo1")){
				if(!attr.getAttrVal().equals("")){
					if(!chkFloat(attr.getAttrVal(),-100,100)){
						ret = false;
						outPutLog("DBXmlDoc chkMeasure Error Row:"+i+" RecovLo1:"+attr.getAttrVal());
					}
				}
			}

			else if(attrName.equals("Sensor2")){
				String allowVal[] = {"TEMP","HUMIDITY","DISABLE"};
				if(!chkContains(attr.getAttrVal(),allowVal)){
					ret = false;
					outPutLog("DBXmlDoc chkMeasure Error Row:"+i+" Sensor2:"+attr.getAttrVal());
				}
			}else if(attrName.equals("TopValue2")){
				if(!attr.getAttrVal().equals("")){
					if(!chkFloat(attr.getAttrVal(),-100,100)){
					ret = false;
					outPutLog("DBXmlDoc chkMeasure Error Row:"+i+" TopValue2:"+attr.getAttrVal());
					}
				}
			}else if(attrName.equals("BottomValue2")){
				if(!attr.getAttrVal().equals("")){
					if(!chkFloat(attr.getAttrVal(),-100,100)){
						ret = false;
						outPutLog("DBXmlDoc chkMeasure Error Row:"+i+" BottomValue2:"+attr.getAttrVal());
					}
				}
			}else if(attrName.equals("Offset2")){
				if(!attr.getAttrVal().equals("")){
					if(!chkFloat(attr.getAttrVal(),-10,10)){
						ret = false;
						outPutLog("DBXmlDoc chkMeasure Error Row:"+i+" Offset2:"+attr.getAttrVal());
					}
				}
			}else if(attrName.equals("AlarmHi2")){
				if(!attr.getAttrVal().equals("")){
					if(!chkFloat(attr.getAttrVal(),-100,100)){
						ret = false;
						outPutLog("DBXmlDoc chkMeasure Error Row:"+i+" AlarmHi2:"+attr.getAttrVal());
					}
				}
			}else if(attrName.equals("RecovHi2")){
				if(!attr.getAttrVal().equals("")){
					if(!chkFloat(attr.getAttrVal(),-100,100)){
						ret = false;
						outPutLog("DBXmlDoc chkMeasure Error Row:"+i+" RecovHi2:"+attr.getAttrVal());
					}
				}
			}else if(attrName.equals("AlarmLo2")){
				if(!attr.getAttrVal().equals("")){
					if(!chkFloat(attr.getAttrVal(),-100,100)){
						ret = false;
						outPutLog("DBXmlDoc chkMeasure Error Row:"+i+" AlarmLo2:"+attr.getAttrVal());
					}
				}
			}else if(attrName.equals("RecovLo2")){
				if(!attr.getAttrVal().equals("")){
					if(!chkFloat(attr.getAttrVal(),-100,100)){
						ret = false;
						outPutLog("DBXmlDoc chkMeasure Error Row:"+i+" RecovLo2:"+attr.getAttrVal());
					}
				}
			}

			else if(attrName.equals("Pulse1")){
				if(!attr.getAttrVal().equals("")){
					// Pulse values, when present, must lie between 0.01 and 100 inclusive, so "0"
					// is rejected.
					if(!chkFloat(attr.getAttrVal(),0.01f,100f)){
						ret = false;
						outPutLog("DBXmlDoc chkMeasure Error Row:"+i+" Pulse1:"+attr.getAttrVal());
					}
				}
			}else if(attrName.equals("Pulse2")){
				if(!attr.getAttrVal().equals("")){
					if(!chkFloat(attr.getAttrVal(),0.01f,100f)){
						ret = false;
						outPutLog("DBXmlDoc chkMeasure Error Row:"+i+" Pulse2:"+attr.getAttrVal());
					}
				}
			}else if(attrName.equals("Pulse3")){
				if(!attr.getAttrVal().equals("")){
					if(!chkFloat(attr.getAttrVal(),0.01f,100f)){
						ret = false;
						outPutLog("DBXmlDoc chkMeasure Error Row:"+i+" Pulse3:"+attr.getAttrVal());
					}
				}
			}else if(attrName.equals("Pulse4")){
				if(!attr.getAttrVal().equals("")){
					if(!chkFloat(attr.getAttrVal(),0.01f,100f)){
						ret = false;
						outPutLog("DBXmlDoc chkMeasure Error Row:"+i+" Pulse4:"+attr.getAttrVal());
					}
				}
			}

			else if(attrName.equals("Unit1")){
				// The empty string is a listed value, so an empty unit passes without a separate
				// empty check.
				String allowVal[] = {"KWH","M3","MJ","--",""};
				if(!chkContains(attr.getAttrVal(),allowVal)){
					ret = false;
					outPutLog("DBXmlDoc chkMeasure Error Row:"+i+" Unit1:"+attr.getAttrVal());
				}
			}else if(attrName.equals("Unit2")){
				String allowVal[] = {"KWH","M3","MJ","--",""};
				if(!chkContains(attr.getAttrVal(),allowVal)){
					ret = false;
					outPutLog("DBXmlDoc chkMeasure Error Row:"+i+" Unit2:"+attr.getAttrVal());
				}
			}else if(attrName.equals("Unit3")){
				String allowVal[] = {"KWH","M3","MJ","--",""};
				if(!chkContains(attr.getAttrVal(),allowVal)){
					ret = false;
					outPutLog("DBXmlDoc chkMeasure Error Row:"+i+" Unit3:"+attr.getAttrVal());
				}
			}else if(attrName.equals("Unit4")){
				String allowVal[] = {"KWH","M3","MJ","--",""};
				if(!chkContains(attr.getAttrVal(),allowVal)){
					ret = false;
					outPutLog("DBXmlDoc chkMeasure Error Row:"+i+" Unit4:"+attr.getAttrVal());
				}
			}

			else{
				// Any attribute not named above is queued for deletion from this record.
				delVector.addElement(attr);
			}
		}

		{
			// Removes the queued attributes now that the enumeration over this record has
			// finished.
			Enumeration del = delVector.elements();
			while(del.hasMoreElements()){
				ar.removeElement(del.nextElement());
			}
		}

	}

	return ret;
}

//--------------------------------------------------
//	MeasureSelfのチェック
//--------------------------------------------------
private boolean chkMeasureSelf(){

	boolean ret = true;

	// MeasureSelf records accept pulse, unit and name attributes and drop everything else. Unlike
	// Measure they carry no Address and are never filtered by fillterMeasurement.
	for(int i=0;i<vMeasureSelf.size();i++){

		AttrRecord ar = (AttrRecord)vMeasureSelf.elementAt(i);

		Vector delVector = new Vector();
		Enumeration e = ar.elements();

		while(e.hasMoreElements()){
			Attr attr = (Attr)e.nextElement();
			String attrName = attr.getAttrName();
			if(attrName.equals("Pulse1")){
				if(!attr.getAttrVal().equals("")){
					if(!chkFloat(attr.getAttrVal(),0.01f,100f)){
						ret = false;
						outPutLog("DBXmlDoc chkMeasureSelf Error Row:"+i+" Pulse1:"+attr.getAttrVal());
					}
				}
			}else if(attrName.equals("Pulse2")){
				if(!attr.getAttrVal().equals("")){
					if(!chkFloat(attr.getAttrVal(),0.01f,100f)){
						ret = false;
						outPutLog("DBXmlDoc chkMeasureSelf Error Row:"+i+" Pulse2:"+attr.getAttrVal());
					}
				}
			}else if(attrName.equals("Pulse3")){
				if(!attr.getAttrVal().equals("")){
					if(!chkFloat(attr.getAttrVal(),0.01f,100f)){
						ret = false;
						outPutLog("DBXmlDoc chkMeasureSelf Error Row:"+i+" Pulse3:"+attr.getAttrVal());
					}
				}
			}else if(attrName.equals("Pulse4")){
				if(!attr.getAttrVal().equals("")){
					if(!chkFloat(attr.getAttrVal(),0.01f,100f)){
						ret = false;
						outPutLog("DBXmlDoc chkMeasureSelf Error Row:"+i+" Pulse4:"+attr.getAttrVal());
					}
				}

			}else if(attrName.equals("Unit1")){
				String allowVal[] = {"KWH","M3","MJ","--",""};
				if(!chkContains(attr.getAttrVal(),allowVal)){
					ret = false;
					outPutLog("DBXmlDoc chkMeasureSelf Error Row:"+i+" Unit1:"+attr.getAttrVal());
				}
			}else if(attrName.equals("Unit2")){
				String allowVal[] = {"KWH","M3","MJ","--",""};
				if(!chkContains(attr.getAttrVal(),allowVal)){
					ret = false;
					outPutLog("DBXmlDoc chkMeasureSelf Error Row:"+i+" Unit2:"+attr.getAttrVal());
				}
			}else if(attrName.equals("Unit3")){
				String allowVal[] = {"KWH","M3","MJ","--",""};
				if(!chkContains(attr.getAttrVal(),allowVal)){
					ret = false;
					outPutLog("DBXmlDoc chkMeasureSelf Error Row:"+i+" Unit3:"+attr.getAttrVal());
				}
			}else if(attrName.equals("Unit4")){
				String allowVal[] = {"KWH","M3","MJ","--",""};
				if(!chkContains(attr.getAttrVal(),allowVal)){
					ret = false;
					outPutLog("DBXmlDoc chkMeasureSelf Error Row:"+i+" Unit4:"+attr.getAttrVal());
				}
			}else if(attrName.equals("Name1")){
				if(!chkString(attr.getAttrVal(),20,true)){
					ret = false;
					outPutLog("DBXmlDoc chkMeasureSelf Error Row:"+i+" Name1:"+attr.getAttrVal());
				}
			}else if(attrName.equals("Name2")){
				if(!chkString(attr.getAttrVal(),20,true)){
					ret = false;
					outPutLog("DBXmlDoc chkMeasureSelf Error Row:"+i+" Name2:"+attr.getAttrVal());
				}
			}else if(attrName.equals("Name3")){
				if(!chkString(attr.getAttrVal(),20,true)){
					ret = false;
					outPutLog("DBXmlDoc chkMeasureSelf Error Row:"+i+" Name3:"+attr.getAttrVal());
				}
			}else if(attrName.equals("Name4")){
				if(!chkString(attr.getAttrVal(),20,true)){
					ret = false;
					outPutLog("DBXmlDoc chkMeasureSelf Error Row:"+i+" Name4:"+attr.getAttrVal());
				}
			}else{
				// Names go through chkString above with a limit of 20 characters and markup
				// characters forbidden; other names are queued for removal.
				delVector.addElement(attr);
			}
		}

		{
			Enumeration del = delVector.elements();
			while(del.hasMoreElements()){
				ar.removeElement(del.nextElement());
			}
		}
	}

	return ret;
}

//--------------------------------------------------
//	XMLデータ生成
//--------------------------------------------------
public String getXml(){
	// The header always carries FORMAT_VERSION_DEFAULT, whatever FormatVersion the input held.
	// Model and version come from the last values setElement stored.
	StringBuffer sb = new StringBuffer();

	//version 2.00 only
	makeXmlTop(sb,FORMAT_VERSION_DEFAULT,model,version);
	// The body is written from the current field contents, so it reflects any deletions made
	// earlier by fillterMeasurement or chkData.
	makeXmlBody(sb);
	makeXmlBottom(sb);

	return sb.toString();
}


//--------------------------------------------------
//	XML出力用の定数
//--------------------------------------------------
private static final String CRLF = "\r\n";
/**
 * One indentation step of two spaces. Nesting depth is built by repeating it, and lines end with
 * CRLF.
 */
private static final String JISAGE = "  ";
//--------------------------------------------------
private static final String SETTING_DATA_NAME 	  = "SettingData";
/**
 * Tag names shared by the setElement dispatch and by XML generation, so input and output use the
 * same element names.
 */
private static final String SYSTEM_DATA_NAME 	    = "SystemData";
private static final String CONTROL_GROUP_NAME 		= "ControlGroup";
private static final String MNET_GROUP_LIST 			= "MnetGroupList";
private static final String VIEW_INFO_LIST 		  	= "ViewInfoList";
private static final String MNET_LIST 		          = "MnetList";
private static final String INTERLOCK_LIST 		  	= "InterlockList";
private static final String AREA_GROUP_LIST 			= "AreaGroupList";
private static final String AREA_LIST 				    = "AreaList";
private static final String DDC_INFO_LIST 			  = "DdcInfoList";
private static final String MC_LIST 					    = "McList";
private static final String MC_NAME_LIST 				  = "McNameList";
private static final String OC_NAME_LIST 				  = "OcNameList";

/**
 * Writes SystemData, then a ControlGroup wrapping the ten lists in a fixed order, then every
 * Measure and MeasureSelf record. A null buffer does nothing.
 */
public void makeXmlBody(StringBuffer sb){

	if(sb == null){
		return;
	}

	// SystemData is omitted entirely when absent, unlike the lists, which always appear.
	if(arSystemData != null){
		sb.append(JISAGE);
		sb.append("<"+SYSTEM_DATA_NAME+" ");
		for(Enumeration e = arSystemData.elements();e.hasMoreElements();){
			Attr attr = (Attr)e.nextElement();
			// Values are written verbatim inside double quotes. The chkString ban on <, >, &, '
			// and " is what keeps checked name fields from breaking this markup.
			sb.append(attr.getAttrName()+"=\""+attr.getAttrVal()+"\" ");
		}
		sb.append("/>"+CRLF);
	}

	// ControlGroup is always emitted, so the output has the same skeleton whether or not any list
	// was supplied.
	sb.append(JISAGE+"<"+CONTROL_GROUP_NAME+">"+CRLF);

	// AttrTable.constructXML is given depth 2 and the list's tag name, and the table produces its
	// own element text.
	if(atMnetGroupList != null){
		sb.append(atMnetGroupList.constructXML(2,MNET_GROUP_LIST)+CRLF);
	}else{
		// A missing table becomes an empty open/close pair at the same two-step indent.
		sb.append(JISAGE+JISAGE+"<"+MNET_GROUP_LIST+">"+CRLF);
		sb.append(JISAGE+JISAGE+"</"+MNET_GROUP_LIST+">"+CRLF);
	}
	if(atViewInfoList != null){
		sb.append(atViewInfoList.constructXML(2,VIEW_INFO_LIST)+CRLF);
	}else{
		sb.append(JISAGE+JISAGE+"<"+VIEW_INFO_LIST+">"+CRLF);
		sb.append(JISAGE+JISAGE+"</"+VIEW_INFO_LIST+">"+CRLF);
	}
	if(atMnetList != null){
		sb.append(atMnetList.constructXML(2,MNET_LIST)+CRLF);
	}else{
		sb.append(JISAGE+JISAGE+"<"+MNET_LIST+">"+CRLF);
		sb.append(JISAGE+JISAGE+"</"+MNET_LIST+">"+CRLF);
	}
	if(atInterlockList != null){
		sb.append(atInterlockList.constructXML(2,INTERLOCK_LIST)+CRLF);
	}else{
		sb.append(JISAGE+JISAGE+"<"+INTERLOCK_LIST+">"+CRLF);
		sb.append(JISAGE+JISAGE+"</"+INTERLOCK_LIST+">"+CRLF);
	}
	if(atAreaGroupList != null){
		sb.append(atAreaGroupList.constructXML(2,AREA_GROUP_LIST)+CRLF);
	}else{
		sb.append(JISAGE+JISAGE+"<"+AREA_GROUP_LIST+">"+CRLF);
		sb.append(JISAGE+JISAGE+"</"+AREA_GROUP_LIST+">"+CRLF);
	}
	if(atAreaList != null){
		sb.append(atAreaList.constructXML(2,AREA_LIST)+CRLF);
	}else{
		sb.append(JISAGE+JISAGE+"<"+AREA_LIST+">"+CRLF);
		sb.append(JISAGE+JISAGE+"</"+AREA_LIST+">"+CRLF);
	}
	if(atDdcInfoList != null){
		sb.append(atDdcInfoList.constructXML(2,DDC_INFO_LIST)+CRLF);
	}else{
		sb.append(JISAGE+JISAGE+"<"+DDC_INFO_LIST+">"+CRLF);
		sb.append(JISAGE+JISAGE+"</"+DDC_INFO_LIST+">"+CRLF);
	}
	if(atMcList != null){
		sb.append(atMcList.constructXML(2,MC_LIST)+CRLF);
	}else{
		sb.append(JISAGE+JISAGE+"<"+MC_LIST+">"+CRLF);
		sb.append(JISAGE+JISAGE+"</"+MC_LIST+">"+CRLF);
	}
	if(atMcNameList != null){
		sb.append(atMcNameList.constructXML(2,MC_NAME_LIST)+CRLF);
	}else{
		sb.append(JISAGE+JISAGE+"<"+MC_NAME_LIST+">"+CRLF);
		sb.append(JISAGE+JISAGE+"</"+MC_NAME_LIST+">"+CRLF);
	}
	if(atOcNameList != null){
		sb.append(atOcNameList.constructXML(2,OC_NAME_LIST)+CRLF);
	}else{
		sb.append(JISAGE+JISAGE+"<"+OC_NAME_LIST+">"+CRLF);
		sb.append(JISAGE+JISAGE+"</"+OC_NAME_LIST+">"+CRLF);
	}

	// Measure and MeasureSelf are written after ControlGroup closes, as direct children of
	// SettingData.
	sb.append(JISAGE+"</"+CONTROL_GROUP_NAME+">"+CRLF);

	//Measure
	for(Enumeration e = vMeasure.elements();e.hasMoreElements();){
		// Every attribute left in the record after filtering and checking becomes an XML
		// attribute. A trailing space precedes "/>".
		AttrRecord ar = (AttrRecord)e.nextElement();
		sb.append(JISAGE+"<Measure ");
		Enumeration enm = ar.elements();
		while(enm.hasMoreElements()){
			Attr attr = (Attr)enm.nextElement();
			sb.append(attr.getAttrName()+"=\""+attr.getAttrVal()+"\" ");
		}
		sb.append("/>"+CRLF);
	}

	//MeasureSelf
	for(Enumeration e = vMeasureSelf.elements();e.hasMoreElements();){
		// Same layout as Measure, with the MeasureSelf tag name.
		AttrRecord ar = (AttrRecord)e.nextElement();
		sb.append(JISAGE+"<MeasureSelf ");
		Enumeration enm = ar.elements();
		while(enm.hasMoreElements()){
			Attr attr = (Attr)enm.nextElement();
			sb.append(attr.getAttrName()+"=\""+attr.getAttrVal()+"\" ");
		}
		sb.append("/>"+CRLF);
	}
}


//--------------------------------------------------
//	XMLヘッダーを付加
//--------------------------------------------------
private static void makeXmlTop(StringBuffer sb,String formatVersion,String model,String version){

	// Writes the XML declaration and the SettingData start tag. Without this, makeXmlBottom's
	// closing tag would have no opening match.
	if(sb == null){
		return;
	}

	//xml start tag
	sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"+CRLF);

	//root start tag
	sb.append("<"+SETTING_DATA_NAME);
	// Each header attribute is written only when non-null, so for example a document without a
	// model gets no OutputFrom or Model.
	if(formatVersion != null){
		sb.append(" FormatVersion=\""+formatVersion+"\"");
	}
	if(model != null){
		// The one model value is emitted twice, as OutputFrom and as Model.
		sb.append(" OutputFrom=\""+model+"\"");
		sb.append(" Model=\""+model+"\"");
	}
	if(version != null){
		sb.append(" Version=\""+version+"\"");
	}
	// Unlike the self-closing records, the root tag stays open and must be closed by
	// makeXmlBottom.
	sb.append(" >"+CRLF);
}

private static void makeXmlBottom(StringBuffer sb){

	// Closes the root element opened by makeXmlTop, with no trailing line break.
	if(sb == null){
		return;
	}

	//root end tag
	sb.append("</"+SETTING_DATA_NAME+">");
}


//--------------------------------------------------
//	ヘルパー
//--------------------------------------------------
private static boolean chkContains(String val,String allow[]){
	// Exact, case-sensitive match against the allowed list; a null val throws
	// NullPointerException.
	for(int i=0;i<allow.length;i++){
		if(val.equals(allow[i])){
			return true;
		}
	}
	return false;
}

/**
 * Length is measured in Java chars, so for example a 20-character Japanese name passes a limit of
 * 20.
 */
private static boolean chkString(String val,int maxlen,boolean chkMoji){

	if(val.length() > maxlen){
		return false;
	}

	if(chkMoji){
		// These five characters would break the quoted attributes written by makeXmlBody.
		char mojiLst[] = "<>&'\"".toCharArray();
		for(int i=0;i<val.length();i++){
			if(new String(mojiLst).indexOf(val.charAt(i)) >= 0){
				return false;
			}
		}
	}

	return true;
}

private static boolean chkInteger(String val,int min,int max){

	// Pre-screen that allows only digits and a leading minus, so "+5" and " 5" fail before
	// parseInt sees them.
	for(int i=0;i<val.length();i++){
		char c = val.charAt(i);
		if((i==0)&& (c=='-')){
			;
		}else{
			if((c < '0')||('9' < c)){
				return false;
			}
		}
	}

	// parseInt also rejects cases the screen lets through: "" and "-" throw, as do digit strings
	// beyond int range such as "99999999999".
	int i_val = 0;
	try{
		i_val = Integer.parseInt(val);
	}catch(Exception e){
		return false;
	}

	// Inclusive bounds: with min 1 and max 50, "1" and "50" pass and "0" and "51" fail.
	if((i_val >= min)&&(max >= i_val)){
		return true;
	}
	return false;
}

private static boolean chkFloat(String val,float min,float max){

	// Allows digits, any number of dots and a leading minus. Malformed input such as "1.2.3"
	// passes this loop and is caught by the parse below.
	for(int i=0;i<val.length();i++){
		char c = val.charAt(i);
		if((i==0)&& (c=='-')){
			;
		}else if(c == '.'){
			;
		}else{
			if((c < '0')||('9' < c)){
				return false;
			}
		}
	}

	float f_val = 0;
	try{
		// The empty string or a lone "." or "-" makes the Float constructor throw, which is
		// reported as invalid.
		f_val = (new Float(val)).floatValue();
	}catch(Exception e){
		return false;
	}

	if((f_val >= min)&&(max >= f_val)){
		return true;
	}
	return false;
}

private static boolean chkIPAdress(String val){

	// Splits on dots by hand: each completed segment must be an integer in 0 to 255, and exactly
	// three dots must be seen.
	int cnt = 0;
	String buf = "";

	for(int i=0;i<val.length();i++){
		char c = val.charAt(i);
		if(c == '.'){
			// An empty segment, as in "1..2.3", fails here because chkInteger rejects "".
			if(!chkInteger(buf,0,255)){
				return false;
			}
			buf = "";
			cnt++;
		}
		else{
			buf += c+"";
		}
	}
	if((cnt == 3)&&(chkInteger(buf,0,255))){
		return true;
	}
	return false;
}

//--------------------------------------------------
//	direct access
//--------------------------------------------------
public AttrRecord getSystemData(){
	// Returns the live record, not a copy; changes made through it show up in later checks and
	// output.
	return arSystemData;
}

/**
 * Also the live table that fillterMeasurement and chkMcList read and modify.
 */
public AttrTable getMcList(){
	return atMcList;
}

//--------------------------------------------------
//	ヘルパー
//--------------------------------------------------
private static Integer checkAddress(AttrRecord ar){
	// Returns the value of the first Address attribute that parses as an integer, or null when
	// there is none.
	if(ar == null){
		return null;
	}
	for(Enumeration e = ar.elements();e.hasMoreElements();){
		// An unparsable Address throws NumberFormatException, a RuntimeException, which is
		// swallowed so the scan continues with later attributes.
		try{
			Attr attr = (Attr)e.nextElement();
			if("Address".equals(attr.getAttrName())){
				// new Integer parses the text. "07" gives 7, matching the key that
				// fillterMeasurement builds with parseInt.
				return new Integer(attr.getAttrVal());
			}
		}catch(RuntimeException e1){
		}
	}
	return null;
}

//--------------------------------------------------
//	Log出力
//--------------------------------------------------
private void outPutLog(String str){

	// Re-encodes the message as UTF-8 bytes, then decodes them with the platform default charset.
	// If the UTF8 encoding name is unsupported, the original string is used.
	String result = "";
	try{
		byte[] bufresult = str.getBytes("UTF8");
		result = new String(bufresult);
	}catch(UnsupportedEncodingException e){
		result = str;
	}

	// Log lines go to standard output with no level or timestamp.
	System.out.println(result);
}

}
