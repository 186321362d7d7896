/*
 * Keeps one daylight-saving setting, a country code plus an optional start transition (Data1) and
 * end transition (Data2), and serves set and get requests for it through AttrRecord attributes.
 * setRequest validates the attributes, updates the fields, passes the result to
 * Manager.InsTimerManager and, when given a non-null XmlManager, saves it to the file Summer_SET.
 * resumeSummerTime runs at restore: it hands the Summer_FG1 and Summer_FG2 contents to the timer
 * manager, then replays Summer_SET through setRequest with a null manager so nothing is written
 * back. getRequest reports either the stored transitions or, for a country code with a pattern,
 * dates computed for the current year. Error text accumulates in attr.msgStr, and a request
 * succeeds only if that text equals "" at the end.
 */
package belvinor.openduet.database;

import java.util.Calendar;

import belvinor.openduet.communication.XmlDeliverer;
import belvinor.openduet.system.FileReadAccess;
import belvinor.openduet.system.FileRemoveAccess;
import belvinor.openduet.system.FileUtil;
import belvinor.openduet.system.FileWriteAccess;

public class SummerTime extends OpenDuet {
// 定数定義
private static final String SUMMER_TIME_NAME	= "SummerTime";
/**
 * Attribute names; the transition fields carry a suffix 1 or 2, so a request uses names such as
 * Month1 or ShiftMin2.
 */
private static final String COUNTRY_CODE	= "CountryCode";
private static final String MONTH		= "Month";
private static final String DAY			= "Day";
private static final String HOUR		= "Hour";
private static final String MINUTE		= "Minute";
private static final String SHIFT_MIN	= "ShiftMin";
/**
 * Slot numbers, appended to attribute names in error messages and passed to resumeSummerTimeData
 * to tell flag file 1 from flag file 2.
 */
private static final int NO_1			= 1;
private static final int NO_2			= 2;
/**
 * File names are built as SFN_TAG + "_" + suffix, giving Summer_SET for the saved setting and
 * Summer_FG1 and Summer_FG2 for the flag buffers.
 */
private static final String SFN_TAG		= "Summer";
private static final String SFN_SET		= "SET";
private static final String SFN_FG_1	= "FG1";
private static final String SFN_FG_2	= "FG2";
/**
 * Codes accepted without a pattern lookup; getRequest computes no dates for either of them.
 */
private static final String COUNTRY_CODE_NON = "";
private static final String COUNTRY_CODE_000 = "000";
/**
 * Inclusive ranges checked by checkMinMax; ShiftMin allows -720 to 720 minutes, that is up to
 * twelve hours either way.
 */
private static final int MONTH_MAX			= 12;
private static final int MONTH_MIN			=  1;
private static final int DAY_MAX			= 31;
private static final int DAY_MIN			=  1;
private static final int HOUR_MAX			= 23;
private static final int HOUR_MIN			=  0;
private static final int MINUTE_MAX			= 59;
private static final int MINUTE_MIN			=  0;
private static final int SHIFT_MIN_MAX		=  720;
private static final int SHIFT_MIN_MIN		= -720;
// データ定義
private String				CountryCode;	// 国名コード
/**
 * Null means no transition is set for that slot; replaced only by a setRequest whose group for
 * that slot produced no error.
 */
private SummerTimeData		Data1;	// 開始データ
private SummerTimeData		Data2;	// 終了データ

public  SummerTime() {
	TagName = SUMMER_TIME_NAME;
	initData();
}
/**
 * this() runs first to set TagName and clear the fields, then the deliverer is stored; every
 * request below reaches the file and timer managers through it.
 */
public  SummerTime(XmlDeliverer mg) {
	this();
	Manager = mg;
}
private void initData() {
	// CountryCode is never null: it starts at COUNTRY_CODE_NON and setRequest only assigns
	// non-null values, which getRequest relies on when it calls equals.
	CountryCode = COUNTRY_CODE_NON;
	Data1 = null;
	Data2 = null;
}
/**
 * Restore order is init(true) before any file is read and endRestore() after all three files. Each
 * flag file has its own try, so a failure on one still lets the other and the SET file be
 * processed.
 */
public boolean resumeSummerTime() {
	boolean ret = true;

	// データのクリア
	init(true);

	// SummerTimeデータを復帰
		// Month1, Day1, Hour1, Minute1, ShiftMin1
		// Month2, Day2, Hour2, Minute2, ShiftMin2
	try {
		String fName1 = SFN_TAG + "_" + SFN_FG_1;
		FileReadAccess fw1 = new FileReadAccess(fName1);
		Manager.InsFileManager.getRequest(fw1);
		byte[] buf1 = fw1.getData();
		// Null data means there is no such file, and the slot is skipped.
		if (buf1 != null) {
			Manager.InsTimerManager.resumeSummerTimeData(NO_1, buf1);
		}
	} catch(RuntimeException e) {	}
	try {
		String fName2 = SFN_TAG + "_" + SFN_FG_2;
		FileReadAccess fw2 = new FileReadAccess(fName2);
		Manager.InsFileManager.getRequest(fw2);
		byte[] buf2 = fw2.getData();
		if (buf2 != null) {
			Manager.InsTimerManager.resumeSummerTimeData(NO_2, buf2);
		}
	} catch(RuntimeException e) {	}
	// CountryCode,
	// Month1, Day1, Hour1, Minute1, ShiftMin1,
	// Month2, Day2, Hour2, Minute2, ShiftMin2 を復帰
	if (resumeSET() == false) {
		// Only the SET replay decides the result; flag-file failures are swallowed above.
		ret = false;
	}

	// 復帰終了
	endRestore();
	return ret;
}
/**
 * A missing file counts as success; bytes that FileUtil cannot turn into an AttrRecord, or a
 * setRequest that reports errors, give false. The null XmlManager keeps setRequest from saving the
 * same data straight back.
 */
private boolean resumeSET() {
	try {
		String fName1 = SFN_TAG + "_" + SFN_SET;
		FileReadAccess fw1 = new FileReadAccess(fName1);
		Manager.InsFileManager.getRequest(fw1);
		byte[] buf1 = fw1.getData();
		// 復帰対象ファイルがない場合
		if (buf1 == null) {
			return true;
		}
		// byteデータをAttrRecordデータに変換
		AttrRecord atrr = FileUtil.changeAttrRecord(buf1);
		// 変換失敗
		if (atrr == null) {
			return false;
		}

		// 設定要求
		if (setRequest((XmlManager)null, atrr)) {
			// 設定要求の結果が正常
		} else {
			// 設定要求の結果が異常
			return false;
		}
	} catch(RuntimeException e) {
		return false;
	}
	return true;
}
/**
 * Fields are reset first so values absent from the file do not survive; if the file is missing
 * they stay at the cleared defaults. The result of resumeSET is dropped.
 */
public void updateSET() {
	initData();		// 夏時間データを取りあえず初期化
	resumeSET();	// 夏時間SETFILEから復帰
}
/**
 * A non-empty buffer overwrites Summer_FG1; a null or zero-length one deletes it, so the next
 * resumeSummerTime passes nothing for slot 1. File errors are swallowed.
 */
public void bkupFlag1(byte[] inBuf) {
	try {
		String fileName1 = SFN_TAG + "_" + SFN_FG_1;
		if (inBuf != null  &&  inBuf.length != 0) {
			FileWriteAccess w_buf = new FileWriteAccess(fileName1, inBuf);
			Manager.InsFileManager.setRequest(w_buf);
		} else {
			FileRemoveAccess f_buf = new FileRemoveAccess(fileName1);
			Manager.InsFileManager.setRequest(f_buf);
		}
	} catch(RuntimeException e) {		}
}
/**
 * Same as bkupFlag1, for Summer_FG2 and slot 2.
 */
public void bkupFlag2(byte[] inBuf) {
	try {
		String fileName2 = SFN_TAG + "_" + SFN_FG_2;
		if (inBuf != null  &&  inBuf.length != 0) {
			FileWriteAccess w_buf = new FileWriteAccess(fileName2, inBuf);
			Manager.InsFileManager.setRequest(w_buf);
		} else {
			FileRemoveAccess f_buf = new FileRemoveAccess(fileName2);
			Manager.InsFileManager.setRequest(f_buf);
		}
	} catch(RuntimeException e) {		}
}
/**
 * Returns the parsed value only when min <= value <= max, both bounds included; a non-number or
 * out-of-range text gives null. Example with the month bounds: "12" gives 12, while "13" and "x"
 * give null.
 */
private static Integer checkMinMax(int min, int max, String str) {
	try {
		Integer tmp = new Integer(str);
		if		(tmp.intValue() < min) {	return null;	}
		else if	(tmp.intValue() > max) {	return null;	}
		return tmp;
	} catch(RuntimeException e) {
	}
	return null;
}
/**
 * Names are matched exactly; an unknown name adds a 0101 message but the loop goes on, so the
 * known attributes of the same request are still applied. A name given twice keeps its last value.
 */
synchronized public boolean setRequest(XmlManager mg, AttrRecord attr) {
	//　属性取り出し
	String inCountryCode = null;
	String inMonth1      = null;
	String inDay1        = null;
	String inHour1       = null;
	String inMinute1     = null;
	String inShiftMin1   = null;
	String inMonth2      = null;
	String inDay2        = null;
	String inHour2       = null;
	String inMinute2     = null;
	String inShiftMin2   = null;

	for (int i=0; i<attr.size(); i++) {
		String atr = attr.getAttrName(i);
		String val = attr.getAttrValue(i);
		if (atr.equals(COUNTRY_CODE)) { inCountryCode = val;}
		else if (atr.equals(MONTH   +"1"))	{	inMonth1	 = val;	}
		else if (atr.equals(DAY     +"1"))	{	inDay1		 = val;	}
		else if (atr.equals(HOUR    +"1"))	{	inHour1	 = val;	}
		else if (atr.equals(MINUTE  +"1"))	{	inMinute1	 = val;	}
		else if (atr.equals(SHIFT_MIN+"1"))	{	inShiftMin1= val;	}
		else if (atr.equals(MONTH   +"2"))	{	inMonth2	 = val;	}
		else if (atr.equals(DAY     +"2"))	{	inDay2		 = val;	}
		else if (atr.equals(HOUR    +"2"))	{	inHour2	 = val;	}
		else if (atr.equals(MINUTE  +"2"))	{	inMinute2	 = val;	}
		else if (atr.equals(SHIFT_MIN+"2"))	{	inShiftMin2= val;	}
		else { // 非定義の属性
			attr.msgStr = attr.msgStr + OpenDuetError.getErrXmlMsg(atr,"0101") + "\r\n";
		}
	}
	//　CountryCode 設定
	if ((inCountryCode != null )) {
		if (inCountryCode.equals(COUNTRY_CODE_NON)) {
			CountryCode = COUNTRY_CODE_NON;
		} else if (inCountryCode.equals(COUNTRY_CODE_000)) {
			CountryCode = COUNTRY_CODE_000;
		} else {
			if (SummerTimePattern.checkCountryCode(inCountryCode) != null) {
				CountryCode = inCountryCode;
			} else {
				attr.msgStr = attr.msgStr + OpenDuetError.getErrXmlMsg(COUNTRY_CODE+"["+inCountryCode+"]", "0202") + "\r\n";
			}
		}
	}

	//　Month1-Day1-Hour1-Minute1-ShiftMin1 設定 (いずれかの属性が指定されたとき)
	if (false	||(inMonth1!=null )
				||(inDay1!=null )
				||(inHour1!=null )
				||(inMinute1!=null )
				||(inShiftMin1!=null )) {
		// Any one attribute of the group triggers validation of all five, so a partial group fails
		// with 0102 for its first missing name. Data1 is replaced only when no error was written,
		// which includes the all-blank case where changeSummerTimeData returns null and the slot
		// is cleared.
		StringBuffer buf = new StringBuffer();
		SummerTimeData tmpData1 = changeSummerTimeData(NO_1, buf, inMonth1, inDay1, inHour1, inMinute1, inShiftMin1);
		// エラー文字列があるとき
		if (buf.length() != 0) {
			attr.msgStr = attr.msgStr + buf;
		}
		// データを更新
		if (buf.length() == 0) {
			Data1 = tmpData1;
		}
	}
	//　Month2-Day2-Hour2-Minute2-ShiftMin2 設定 (いずれかの属性が指定されたとき)
	if (false	||(inMonth2!=null )
				||(inDay2!=null )
				||(inHour2!=null )
				||(inMinute2!=null )
				||(inShiftMin2!=null )) {
		// Same rules as slot 1, applied independently: an error here does not undo the updates of
		// CountryCode or Data1 made above.
		StringBuffer buf = new StringBuffer();
		SummerTimeData tmpData2 = changeSummerTimeData(NO_2, buf, inMonth2, inDay2, inHour2, inMinute2, inShiftMin2);
		// エラー文字列があるとき
		if (buf.length() != 0) {
			attr.msgStr = attr.msgStr + buf;
		}
		// データを更新
		if (buf.length() == 0) {
			Data2 = tmpData2;
		}
	}

	// timerManagerに通知
	Manager.InsTimerManager.setSummerTime(CountryCode, Data1, Data2);

	// ファイルに保存
	if (mg !=null) {
	 // Null slots are saved as blank values; when resumeSET replays them they take the all-blank
	 // path and clear the slot again, so the file round-trips.
	 try {
		AttrRecord tmpAr = new AttrRecord();
			tmpAr.addElement(new Attr(COUNTRY_CODE, CountryCode));
		SummerTimeData tmpData1 = Data1;
		SummerTimeData tmpData2 = Data2;
		if (tmpData1 != null) {
			tmpAr.addElement(new Attr(MONTH   +"1", Integer.toString(tmpData1.getMonth())));
			tmpAr.addElement(new Attr(DAY     +"1", Integer.toString(tmpData1.getDay())));
			tmpAr.addElement(new Attr(HOUR    +"1", Integer.toString(tmpData1.getHour())));
			tmpAr.addElement(new Attr(MINUTE  +"1", Integer.toString(tmpData1.getMinute())));
			tmpAr.addElement(new Attr(SHIFT_MIN+"1", Integer.toString(tmpData1.getShiftMin())));
		} else {
			tmpAr.addElement(new Attr(MONTH   +"1", ""));
			tmpAr.addElement(new Attr(DAY     +"1", ""));
			tmpAr.addElement(new Attr(HOUR    +"1", ""));
			tmpAr.addElement(new Attr(MINUTE  +"1", ""));
			tmpAr.addElement(new Attr(SHIFT_MIN+"1", ""));
		}
		if (tmpData2 != null) {
			tmpAr.addElement(new Attr(MONTH   +"2", Integer.toString(tmpData2.getMonth())));
			tmpAr.addElement(new Attr(DAY     +"2", Integer.toString(tmpData2.getDay())));
			tmpAr.addElement(new Attr(HOUR    +"2", Integer.toString(tmpData2.getHour())));
			tmpAr.addElement(new Attr(MINUTE  +"2", Integer.toString(tmpData2.getMinute())));
			tmpAr.addElement(new Attr(SHIFT_MIN+"2", Integer.toString(tmpData2.getShiftMin())));
		} else {
			tmpAr.addElement(new Attr(MONTH   +"2", ""));
			tmpAr.addElement(new Attr(DAY     +"2", ""));
			tmpAr.addElement(new Attr(HOUR    +"2", ""));
			tmpAr.addElement(new Attr(MINUTE  +"2", ""));
			tmpAr.addElement(new Attr(SHIFT_MIN+"2", ""));
		}
		String fName1 = SFN_TAG + "_" + SFN_SET;
		byte[] inBuf = FileUtil.changeAttrRecord(tmpAr);
		FileWriteAccess w_buf = new FileWriteAccess(fName1, inBuf);
		Manager.InsFileManager.setRequest(w_buf);
	 } catch(RuntimeException e) {
	 }
	}

	// 戻り値の判定
	if (	(attr.msgStr.equals(""))){
		return true;
	}
	else{
		return false;
	}
}
/**
 * Stops at the first failure, returning null with one message in buf: first a missing field (0102,
 * naming e.g. Month1), then an out-of-range or non-numeric value (0201, e.g. Hour2[24]). A null
 * buf is replaced by a local one whose messages the caller never sees.
 */
private static SummerTimeData changeSummerTimeData(int no, StringBuffer buf, String inMonth, String inDay, String inHour, String inMinute, String inShiftMin) {
	if (buf == null) {
		buf = new StringBuffer();
	}
	if (inMonth == null)	{
		buf.append(OpenDuetError.getErrXmlMsg(MONTH+no, "0102") + "\r\n");
		return null;
	}
	if (inDay == null)		{
		buf.append(OpenDuetError.getErrXmlMsg(DAY+no, "0102") + "\r\n");
		return null;
	}
	if (inHour == null)		{
		buf.append(OpenDuetError.getErrXmlMsg(HOUR+no, "0102") + "\r\n");
		return null;
	}
	if (inMinute == null)	{
		buf.append(OpenDuetError.getErrXmlMsg(MINUTE+no, "0102") + "\r\n");
		return null;
	}
	if (inShiftMin == null)	{
		buf.append(OpenDuetError.getErrXmlMsg(SHIFT_MIN+no, "0102") + "\r\n");
		return null;
	}
	// All five blank means clear the slot, so null is returned without a message; a blank field
	// among filled ones fails its range check instead.
	if	(	(inMonth.equals(""))
		&&	(inDay.equals(""))
		&&	(inHour.equals(""))
		&&	(inMinute.equals(""))
		&&	(inShiftMin.equals(""))	) {
		return null;
	}
	Integer month = checkMinMax(MONTH_MIN,MONTH_MAX,inMonth);
	if (month == null) {
		buf.append(OpenDuetError.getErrXmlMsg(MONTH+no+"["+inMonth+"]", "0201") + "\r\n");
		return null;
	}
	Integer day = checkMinMax(DAY_MIN,DAY_MAX,inDay);
	if (day == null) {
		buf.append(OpenDuetError.getErrXmlMsg(DAY+no+"["+inDay+"]", "0201") + "\r\n");
		return null;
	}
	Integer hour = checkMinMax(HOUR_MIN,HOUR_MAX,inHour);
	if (hour == null) {
		buf.append(OpenDuetError.getErrXmlMsg(HOUR+no+"["+inHour+"]", "0201") + "\r\n");
		return null;
	}
	Integer minute = checkMinMax(MINUTE_MIN,MINUTE_MAX,inMinute);
	if (minute == null) {
		buf.append(OpenDuetError.getErrXmlMsg(MINUTE+no+"["+inMinute+"]", "0201") + "\r\n");
		return null;
	}
	Integer shiftMin = checkMinMax(SHIFT_MIN_MIN,SHIFT_MIN_MAX,inShiftMin);
	if (shiftMin == null) {
		buf.append(OpenDuetError.getErrXmlMsg(SHIFT_MIN+no+"["+inShiftMin+"]", "0201") + "\r\n");
		return null;
	}
	return new SummerTimeData(month.intValue(), day.intValue(), hour.intValue(), minute.intValue(), shiftMin.intValue());
}
/**
 * Works on local copies of the three fields. For a country code other than the two plain ones, the
 * dates are recomputed from its pattern for the year of Manager.InsTimerManager.getCalendarNow(),
 * replacing Data1 and Data2 in the reply only; an unknown code keeps the stored values.
 */
synchronized public boolean getRequest(XmlManager mg, AttrRecord attr) {
	String cuntryCode;
	SummerTimeData data1;
	SummerTimeData data2;
	cuntryCode = CountryCode;
	data1 = Data1;
	data2 = Data2;


	// CountryCode has a value
	if ((!cuntryCode.equals(COUNTRY_CODE_NON)) && (!cuntryCode.equals(COUNTRY_CODE_000))) {
		Integer indexRef;
		indexRef = SummerTimePattern.checkCountryCode(cuntryCode);
		if (indexRef != null) {
			int shiftYear = Manager.InsTimerManager.getCalendarNow().get(Calendar.YEAR);
			data1 = SummerTimePattern.getPattern1(shiftYear, indexRef.intValue());
			data2 = SummerTimePattern.getPattern2(shiftYear, indexRef.intValue());
		}
	}

	//　属性に現在値(指定値)設定
	for (int i=0; i<attr.size(); i++) {
		String atr = attr.getAttrName(i);
		if		(atr.equals(COUNTRY_CODE       )){ attr.setAttrValue(i,cuntryCode);}
		else if (atr.equals(MONTH   +"1"       )){ try{ attr.setAttrValue(i,Integer.toString(data1.getMonth()));   }catch(RuntimeException e){ attr.setAttrValue(i,""); } }
		else if (atr.equals(DAY     +"1"       )){ try{ attr.setAttrValue(i,Integer.toString(data1.getDay()));   }catch(RuntimeException e){ attr.setAttrValue(i,""); } }
		else if (atr.equals(HOUR    +"1"       )){ try{ attr.setAttrValue(i,Integer.toString(data1.getHour()));   }catch(RuntimeException e){ attr.setAttrValue(i,""); } }
		else if (atr.equals(MINUTE  +"1"       )){ try{ attr.setAttrValue(i,Integer.toString(data1.getMinute()));   }catch(RuntimeException e){ attr.setAttrValue(i,""); } }
		else if (atr.equals(SHIFT_MIN+"1"      )){ try{ attr.setAttrValue(i,Integer.toString(data1.getShiftMin()));   }catch(RuntimeException e){ attr.setAttrValue(i,""); } }
		else if (atr.equals(MONTH     +"2"     )){ try{ attr.setAttrValue(i,Integer.toString(data2.getMonth()));   }catch(RuntimeException e){ attr.setAttrValue(i,""); } }
		else if (atr.equals(DAY     +"2"     )){ try{ attr.setAttrValue(i,Integer.toString(data2.getDay()));   }catch(RuntimeException e){ attr.setAttrValue(i,""); } }
		else if (atr.equals(HOUR    +"2"     )){ try{ attr.setAttrValue(i,Integer.toString(data2.getHour()));   }catch(RuntimeException e){ attr.setAttrValue(i,""); } }
		else if (atr.equals(MINUTE  +"2"     )){ try{ attr.setAttrValue(i,Integer.toString(data2.getMinute()));   }catch(RuntimeException e){ attr.setAttrValue(i,""); } }
		else if (atr.equals(SHIFT_MIN+"2"    )){ try{ attr.setAttrValue(i,Integer.toString(data2.getShiftMin()));   }catch(RuntimeException e){ attr.setAttrValue(i,""); } }
		else { // 非定義の属性
			// Unknown names add 0101; the other values are still filled.
			attr.msgStr = attr.msgStr + OpenDuetError.getErrXmlMsg(atr,"0101") + "\r\n";
		}
	}

	// 戻り値の判定
	if (		(attr.msgStr.equals(""))
			){
		return true;
	}
	else{
		return false;
	}
}
}
