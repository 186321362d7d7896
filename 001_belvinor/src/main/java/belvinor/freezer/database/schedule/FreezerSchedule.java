/*
 * Handles read and write requests for freezer schedule data carried as XML. Each child list
 * element is routed to a get or set handler: WPatternList, YPatternList, YearlyList, and the three
 * base time tables for defrost, setback and normal. A get handler validates the list's attributes,
 * clears the element, fetches the stored schedule through Manager.insFreezerManager() and appends
 * one child record per usable entry, so the request element itself becomes the reply. A set
 * handler parses each child into a record, converts the accepted records into the control-layer
 * schedule object and passes it to the matching setSche method. Problems are collected in the
 * shared XmlError instead of thrown, and both entry points are synchronized on the instance.
 */
package belvinor.freezer.database.schedule;

import java.util.Enumeration;
import java.util.Vector;

import belvinor.framework.Attribute;
import belvinor.framework.XmlAcceptor;
import belvinor.framework.XmlAcceptorUtil;
import belvinor.framework.XmlError;
import belvinor.framework.XmlObject;
import belvinor.freezer.FreezerMember;
import belvinor.freezer.control.ScheduleBaseDefrost;
import belvinor.freezer.control.ScheduleBaseNormal;
import belvinor.freezer.control.ScheduleBaseTime;
import belvinor.freezer.control.SchedulePattern;
import belvinor.freezer.control.SchedulePatternDetail;
import belvinor.freezer.control.ScheduleYearly;
import belvinor.freezer.control.ScheduleYearlyDetail;
import belvinor.freezer.database.GroupUtil;

//===========================================================================
//
// クラス　名前 ： スケジュール情報のXML変換
//
//===========================================================================

public class FreezerSchedule implements XmlAcceptor {

	//=======================================================================
	//  メンバ変数
	//=======================================================================

	// スケジュール
	private static final String TAG_NAME     = "FreezerSchedule";
	/**
	 * Child element names accepted under FreezerSchedule by both getRequest and setRequest; any
	 * other child tag is reported with "0001" and left untouched.
	 */
	private static final String W_PATTERN_LIST   = "WPatternList";
	private static final String Y_PATTERN_LIST   = "YPatternList";
	private static final String YEARLY_LIST      = "YearlyList";
	private static final String BASE_DEFROST_LIST = "BaseDefrostList";
	private static final String BASE_SETBACK_LIST = "BaseSetbackList";
	private static final String BASE_NORMAL_LIST  = "BaseNormalList";

	// 属性
	private static final String GROUP    = "Group";
	private static final String PATTERN  = "Pattern";
	/**
	 * Group is read by all six list handlers, while Pattern and DefrostCycle are read only by the
	 * WPatternList and YPatternList handlers. DefrostCycle is optional on a get, where it is
	 * filled in, and required on a set.
	 */
	private static final String DEFROST_CYCLE = "DefrostCycle";

	// FreezerManager
	private FreezerMember Manager;

	//=======================================================================
	// コンストラクタ
	//=======================================================================

	public FreezerSchedule(FreezerMember m) {
		// Every handler reaches the schedule store through this member's insFreezerManager(), and
		// only after the list's attributes have passed validation.
		Manager = m;

	}

	//=======================================================================
	// アクセサメソッド
	//=======================================================================

	public String getTagName() {
		// Element name this acceptor answers to.
		return TAG_NAME;
	}

	/**
	 * Reuses the DefrostCycle attribute the request already carried, or creates one with an empty
	 * value and attaches it to the element. Either way the element ends up with exactly one
	 * attribute object that the caller can overwrite.
	 */
	private static Attribute addAttribute(XmlObject xmlobj, Attribute attr, String name) {
		if(attr == null) {
			attr = new Attribute(name, "");
			xmlobj.addAttribute(attr);
		}
		return attr;
	}
		

	/**
	 * Replaces whatever value the client sent with the text ScheduleUtil.changeDefrostCycle
	 * produces from the stored cycle.
	 */
	private static void setAttributeValue(SchedulePattern sche, Attribute attr) {
		attr.setValue(ScheduleUtil.changeDefrostCycle(sche.getDefrostCycle()));
	}

	/**
	 * Each child list is handled independently, so an error in one list does not stop the others.
	 * Answers are written into the children themselves rather than into a new tree. The method is
	 * synchronized, so for the same instance a get cannot interleave with a set.
	 */
	public synchronized void getRequest(XmlObject xmlobj, XmlError result) {
		// 不正な属性が設定されていないかチェック
		if(xmlobj.existAttribute()) {
			// The FreezerSchedule element takes no attributes of its own; any it has are reported,
			// and processing of the children still goes on.
			XmlAcceptorUtil.setUnknownAttribute(xmlobj, result);
		}

		// 子要素の処理

		String Tag;
		// Children are visited in document order, and a list that appears twice is answered twice.
		Enumeration enu = xmlobj.getChildren();

		while(enu.hasMoreElements()) {
			XmlObject xo = (XmlObject)enu.nextElement();
			Tag = xo.getTagName();	// タグ名

			if(W_PATTERN_LIST.equals(Tag)){
				// WPatternList タグ
				getWPatternList(xo, result);	// WPatternリスト
			}
			else if(Y_PATTERN_LIST.equals(Tag)){
				// YPatternList タグ
				getYPatternList(xo, result);	// YPatternリスト
			}
			else if(YEARLY_LIST.equals(Tag)){
				// YearlyList タグ
				getYearlyList(xo, result);	// 年間リスト
			}
			else if(BASE_DEFROST_LIST.equals(Tag)){
				// BaseDefrostList タグ
				getBaseDefrostList(xo, result);	// 基準スケジュール(デフロスト)リスト
			}
			else if(BASE_SETBACK_LIST.equals(Tag)){
				// BaseSetbackList タグ
				getBaseSetbackList(xo, result);	// 基準スケジュール(セットバック)リスト
			}
			else if(BASE_NORMAL_LIST.equals(Tag)){
				// BaseNormalList タグ
				getBaseNormalList(xo, result);	// 基準スケジュール(通常)リスト
			}
			else{
				// The unrecognised child is reported and keeps its content.
				result.addError(xo,Tag,"0001");//不正なタグが設定されています
			}
		}
	}

	/**
	 * Reads one stored pattern for a group into this element. Group and Pattern are required.
	 * DefrostCycle may be omitted, because its value is replaced by the stored one.
	 */
	private void getWPatternList(XmlObject xmlobj, XmlError result) {
		String Group         = null;		// Group
		String Pattern       = null;		// パターン
		Attribute attrCycle  = null;		// デフロストサイクル

		// 属性を取得
		Enumeration enu = xmlobj.getAttribute();
		// Attributes are matched by exact name. If a name is enumerated twice, the later value
		// wins. An unknown name adds "0101" but does not abort the list, unlike a missing or bad
		// required value below.
		while(enu.hasMoreElements()){
			Attribute attr = (Attribute)enu.nextElement();
			String name = attr.getName();
			String value = attr.getValue();

			if(GROUP.equals(name)) {
				Group = value;	// グループ
			}
			else if(PATTERN.equals(name)) {
				Pattern = value;	// パターン
			}
			else if(DEFROST_CYCLE.equals(name)) {
				// The Attribute object itself is kept, not its value, so the reply can rewrite it
				// in place instead of adding a duplicate.
				attrCycle = attr;	// デフロストサイクル
			}
			else {
				result.addError(xmlobj,name,"0101");//不正な属性が設定されています
			}
		}

		// 必須属性をチェック
		if(Group==null) {
			// Each missing-attribute check returns at once, so an element with neither Group nor
			// Pattern gets only the Group error.
			result.addError(xmlobj,GROUP,"0102");//属性が設定されていません
			return;
		}
		if(Pattern==null) {
			result.addError(xmlobj,PATTERN,"0102");//属性が設定されていません
			return;
		}

		// Group のチェック
		Integer intGroup = GroupUtil.checkGroup(Group);
		// checkGroup returns null for text it does not accept, and only then is the value reported
		// with "0201".
		if(intGroup==null) {
			result.addError(xmlobj,GROUP,Group,"0201");//属性値が正しくありません
			return;
		}
		// パターン のチェック
		Integer intPattern = ScheduleUtil.checkWPattern(Pattern);
		if(intPattern==null) {
			result.addError(xmlobj,PATTERN,Pattern,"0201");//属性値が正しくありません
			return;
		}

		// 内容をクリア
		xmlobj.removeAllChildren();

		// 予約情報(パターン)獲得
		SchedulePattern sche = Manager.insFreezerManager().getScheWPattern(intGroup,intPattern);
		// デフロストサイクル設定
		setAttributeValue(sche, addAttribute(xmlobj,attrCycle,DEFROST_CYCLE));

		// The children are cleared only after both attributes pass. A rejected element therefore
		// keeps its original children and gets error entries only. Each stored step that
		// changePatternList keeps becomes one WPatternRecord child, in stored order.
		Vector list = changePatternList(sche);
		// WPatternレコード設定
		Enumeration ename = list.elements();
		while(ename.hasMoreElements()) {
			PatternRecord pattern = (PatternRecord)ename.nextElement();

			// PatternRecord takes the tag name as an argument, which lets the same record class
			// serve both WPatternList and YPatternList.
			xmlobj.addChildren(pattern.toXmlObject("WPatternRecord"));
		}
	}

	/**
	 * Same flow as getWPatternList, except that Pattern is checked with ScheduleUtil.checkYPattern
	 * and read with getScheYPattern.
	 */
	private void getYPatternList(XmlObject xmlobj, XmlError result) {
		String Group         = null;		// Group
		String Pattern       = null;		// パターン
		Attribute attrCycle  = null;		// デフロストサイクル

		// 属性を取得
		Enumeration enu = xmlobj.getAttribute();
		while(enu.hasMoreElements()){
			Attribute attr = (Attribute)enu.nextElement();
			String name = attr.getName();
			String value = attr.getValue();

			if(GROUP.equals(name)) {
				Group = value;	// グループ
			}
			else if(PATTERN.equals(name)) {
				Pattern = value;	// パターン
			}
			else if(DEFROST_CYCLE.equals(name)) {
				attrCycle = attr;	// デフロストサイクル
			}
			else {
				result.addError(xmlobj,name,"0101");//不正な属性が設定されています
			}
		}

		// 必須属性をチェック
		if(Group==null) {
			result.addError(xmlobj,GROUP,"0102");//属性が設定されていません
			return;
		}
		if(Pattern==null) {
			result.addError(xmlobj,PATTERN,"0102");//属性が設定されていません
			return;
		}

		// Group のチェック
		Integer intGroup = GroupUtil.checkGroup(Group);
		if(intGroup==null) {
			result.addError(xmlobj,GROUP,Group,"0201");//属性値が正しくありません
			return;
		}
		// パターン のチェック
		Integer intPattern = ScheduleUtil.checkYPattern(Pattern);
		if(intPattern==null) {
			result.addError(xmlobj,PATTERN,Pattern,"0201");//属性値が正しくありません
			return;
		}

		// 内容をクリア
		xmlobj.removeAllChildren();

		// 予約情報(パターン)獲得
		SchedulePattern sche = Manager.insFreezerManager().getScheYPattern(intGroup,intPattern);
		// デフロストサイクル設定
		setAttributeValue(sche, addAttribute(xmlobj,attrCycle,DEFROST_CYCLE));

		Vector list = changePatternList(sche);
		// YPatternレコード設定
		Enumeration ename = list.elements();
		while(ename.hasMoreElements()) {
			PatternRecord pattern = (PatternRecord)ename.nextElement();

			// Children are emitted as YPatternRecord, the only difference in output from the
			// WPatternList reply.
			xmlobj.addChildren(pattern.toXmlObject("YPatternRecord"));
		}
	}

	/**
	 * Builds the reply records from the stored pattern's detail array. Any RuntimeException ends
	 * the loop quietly and the records gathered so far are returned. For example, a null pattern
	 * or a null detail array raises NullPointerException and yields an empty list, so the element
	 * is sent back with no records and no error.
	 */
	private static Vector changePatternList(SchedulePattern sche) {
		Vector result = new Vector();

		try {
			SchedulePatternDetail detail[] = sche.getDetail();
			for(int ii=0;ii<detail.length;ii++) {
				PatternRecord pattern = changePatternRecord(detail[ii]);
				if(pattern!=null) {
					result.addElement(pattern);
				}
			}
		}
		catch(RuntimeException ex) {
		}
		return result;
	}

	/**
	 * Returns null for a null slot or a step whose control mode, hour or minute fails the int
	 * checks; the caller drops such a step. SetbackTemp is copied without a range check on this
	 * read path.
	 */
	private static PatternRecord changePatternRecord(SchedulePatternDetail detail) {

		if(detail==null) {
			return null;
		}

		int ControlMode = detail.getControlMode();
		int Hour        = detail.getHour();
		int Minute      = detail.getMinute();
		int SetbackTemp = detail.getSetbackTemp();

		// These int overloads return boolean. The String overloads used when parsing a set request
		// return the parsed Integer or null.
		if(!PatternRecord.checkControlMode(ControlMode)) {
			return null;
		}
		if(!PatternRecord.checkHour(Hour)) {
			return null;
		}
		if(!PatternRecord.checkMinute(Minute)) {
			return null;
		}
		return new PatternRecord(ControlMode,Hour,Minute,SetbackTemp);
	}

	/**
	 * Reads the stored yearly schedule for one group. Group is the only attribute accepted, and
	 * the children are cleared only after it passes validation.
	 */
	private void getYearlyList(XmlObject xmlobj, XmlError result) {
		String Group         = null;		// Group

		// 属性を取得
		Enumeration enu = xmlobj.getAttribute();
		while(enu.hasMoreElements()){
			Attribute attr = (Attribute)enu.nextElement();
			String name = attr.getName();
			String value = attr.getValue();

			if(GROUP.equals(name)) {
				Group = value;	// グループ
			}
			else {
				result.addError(xmlobj,name,"0101");//不正な属性が設定されています
			}
		}

		// 必須属性をチェック
		if(Group==null) {
			result.addError(xmlobj,GROUP,"0102");//属性が設定されていません
			return;
		}

		// Group のチェック
		Integer intGroup = GroupUtil.checkGroup(Group);
		if(intGroup==null) {
			result.addError(xmlobj,GROUP,Group,"0201");//属性値が正しくありません
			return;
		}

		// 内容をクリア
		xmlobj.removeAllChildren();

		// 年間スケジュール獲得
		ScheduleYearly sche = Manager.insFreezerManager().getScheYearly(intGroup);

		// Entries that fail any field check are left out of the reply, and the reply reports no
		// error for them.
		Vector list = changeYearlyList(sche);

		// 年間スケジュールレコード設定
		Enumeration ename = list.elements();
		while(ename.hasMoreElements()) {
			YearlyRecord yearly = (YearlyRecord)ename.nextElement();

			// YearlyRecord builds its own element name, unlike PatternRecord.
			xmlobj.addChildren(yearly.toXmlObject());
		}
	}

	/**
	 * Same recovery as changePatternList: any RuntimeException, including one from a null schedule
	 * or a null detail array, leaves the list with whatever was converted before it.
	 */
	private static Vector changeYearlyList(ScheduleYearly sche) {
		Vector result = new Vector();

		try {
			ScheduleYearlyDetail detail[] = sche.getDetail();
			for(int ii=0;ii<detail.length;ii++) {
				YearlyRecord yearly = changeYearlyRecord(detail[ii]);
				if(yearly!=null) {
					result.addElement(yearly);
				}
			}
		}
		catch(RuntimeException ex) {
		}
		return result;
	}

	/**
	 * Year, month, day and pattern are each checked on their own. The first failure makes the
	 * whole entry null, so the caller drops it.
	 */
	private static YearlyRecord changeYearlyRecord(ScheduleYearlyDetail detail) {

		if(detail==null) {
			return null;
		}

		int Year    = detail.getYear();
		int Month   = detail.getMonth();
		int Day     = detail.getDay();
		int Pattern = detail.getPattern();

		if(!YearlyRecord.checkYear(Year)) {
			return null;
		}
		if(!YearlyRecord.checkMonth(Month)) {
			return null;
		}
		if(!YearlyRecord.checkDay(Day)) {
			return null;
		}
		if(!YearlyRecord.checkPattern(Pattern)) {
			return null;
		}
		return new YearlyRecord(Year,Month,Day,Pattern);
	}

	/**
	 * Reads the stored defrost base times for one group. Group is the only attribute accepted, and
	 * the children are cleared only after it passes validation.
	 */
	private void getBaseDefrostList(XmlObject xmlobj, XmlError result) {
		String Group         = null;		// Group

		// 属性を取得
		Enumeration enu = xmlobj.getAttribute();
		while(enu.hasMoreElements()){
			Attribute attr = (Attribute)enu.nextElement();
			String name = attr.getName();
			String value = attr.getValue();

			if(GROUP.equals(name)) {
				Group = value;	// グループ
			}
			else {
				result.addError(xmlobj,name,"0101");//不正な属性が設定されています
			}
		}

		// 必須属性をチェック
		if(Group==null) {
			result.addError(xmlobj,GROUP,"0102");//属性が設定されていません
			return;
		}

		// Group のチェック
		Integer intGroup = GroupUtil.checkGroup(Group);
		if(intGroup==null) {
			result.addError(xmlobj,GROUP,Group,"0201");//属性値が正しくありません
			return;
		}

		// 内容をクリア
		xmlobj.removeAllChildren();

		// 基準スケジュール(デフロスト)獲得
		ScheduleBaseDefrost sche = Manager.insFreezerManager().getScheBaseDefrost(intGroup);

		Vector list = changeBaseDefrostList(sche);

		// 基準スケジュールレコード設定
		Enumeration ename = list.elements();
		while(ename.hasMoreElements()) {
			BaseDefrostRecord base = (BaseDefrostRecord)ename.nextElement();

			xmlobj.addChildren(base.toXmlObject());
		}
	}

	/**
	 * The record index is the 1-based array position, ii + 1, and it counts null slots too. For
	 * example, a time array [t0, null, t2] gives records with Index 1 and 3, and no record with
	 * Index 2.
	 */
	private static Vector changeBaseDefrostList(ScheduleBaseDefrost sche) {
		Vector result = new Vector();

		try {
			ScheduleBaseTime time[] = sche.getTime();
			for(int ii=0;ii<time.length;ii++) {
				BaseDefrostRecord base = changeBaseDefrostRecord(ii+1,time[ii]);
				if(base!=null) {
					result.addElement(base);
				}
			}
		}
		catch(RuntimeException ex) {
		}
		return result;
	}

	/**
	 * Index is checked as well as the time, so positions that checkIndex rejects are dropped from
	 * the reply even when their hour and minute are valid.
	 */
	private static BaseDefrostRecord changeBaseDefrostRecord(int Index,ScheduleBaseTime time) {

		if(time==null) {
			return null;
		}

		int Hour    = time.getHour();
		int Minute  = time.getMinute();

		if(!BaseDefrostRecord.checkIndex(Index)) {
			return null;
		}
		if(!BaseDefrostRecord.checkHour(Hour)) {
			return null;
		}
		if(!BaseDefrostRecord.checkMinute(Minute)) {
			return null;
		}
		return new BaseDefrostRecord(Index,Hour,Minute);
	}

	/**
	 * The setback table is read as a ScheduleBaseNormal, the same container type the normal table
	 * uses. Only the manager method differs.
	 */
	private void getBaseSetbackList(XmlObject xmlobj, XmlError result) {
		String Group         = null;		// Group

		// 属性を取得
		Enumeration enu = xmlobj.getAttribute();
		while(enu.hasMoreElements()){
			Attribute attr = (Attribute)enu.nextElement();
			String name = attr.getName();
			String value = attr.getValue();

			if(GROUP.equals(name)) {
				Group = value;	// グループ
			}
			else {
				result.addError(xmlobj,name,"0101");//不正な属性が設定されています
			}
		}

		// 必須属性をチェック
		if(Group==null) {
			result.addError(xmlobj,GROUP,"0102");//属性が設定されていません
			return;
		}

		// Group のチェック
		Integer intGroup = GroupUtil.checkGroup(Group);
		if(intGroup==null) {
			result.addError(xmlobj,GROUP,Group,"0201");//属性値が正しくありません
			return;
		}

		// 内容をクリア
		xmlobj.removeAllChildren();

		// 基準スケジュール(セットバック)獲得
		ScheduleBaseNormal sche = Manager.insFreezerManager().getScheBaseSetback(intGroup);

		Vector list = changeBaseSetbackList(sche);

		// 基準スケジュールレコード設定
		Enumeration ename = list.elements();
		while(ename.hasMoreElements()) {
			BaseSetbackRecord base = (BaseSetbackRecord)ename.nextElement();

			xmlobj.addChildren(base.toXmlObject());
		}
	}

	/**
	 * Same 1-based numbering and RuntimeException recovery as changeBaseDefrostList.
	 */
	private static Vector changeBaseSetbackList(ScheduleBaseNormal sche) {
		Vector result = new Vector();

		try {
			ScheduleBaseTime time[] = sche.getTime();
			for(int ii=0;ii<time.length;ii++) {
				BaseSetbackRecord base = changeBaseSetbackRecord(ii+1,time[ii]);
				if(base!=null) {
					result.addElement(base);
				}
			}
		}
		catch(RuntimeException ex) {
		}
		return result;
	}

	/**
	 * Null slots and entries whose index, hour or minute fail the check return null, and the
	 * caller drops them.
	 */
	private static BaseSetbackRecord changeBaseSetbackRecord(int Index,ScheduleBaseTime time) {

		if(time==null) {
			return null;
		}

		int Hour    = time.getHour();
		int Minute  = time.getMinute();

		if(!BaseSetbackRecord.checkIndex(Index)) {
			return null;
		}
		if(!BaseSetbackRecord.checkHour(Hour)) {
			return null;
		}
		if(!BaseSetbackRecord.checkMinute(Minute)) {
			return null;
		}
		return new BaseSetbackRecord(Index,Hour,Minute);
	}

	/**
	 * Reads the stored normal base times for one group. The flow is the same as for the defrost
	 * and setback tables.
	 */
	private void getBaseNormalList(XmlObject xmlobj, XmlError result) {
		String Group         = null;		// Group

		// 属性を取得
		Enumeration enu = xmlobj.getAttribute();
		while(enu.hasMoreElements()){
			Attribute attr = (Attribute)enu.nextElement();
			String name = attr.getName();
			String value = attr.getValue();

			if(GROUP.equals(name)) {
				Group = value;	// グループ
			}
			else {
				result.addError(xmlobj,name,"0101");//不正な属性が設定されています
			}
		}

		// 必須属性をチェック
		if(Group==null) {
			result.addError(xmlobj,GROUP,"0102");//属性が設定されていません
			return;
		}

		// Group のチェック
		Integer intGroup = GroupUtil.checkGroup(Group);
		if(intGroup==null) {
			result.addError(xmlobj,GROUP,Group,"0201");//属性値が正しくありません
			return;
		}

		// 内容をクリア
		xmlobj.removeAllChildren();

		// 基準スケジュール(通常)獲得
		ScheduleBaseNormal sche = Manager.insFreezerManager().getScheBaseNormal(intGroup);

		Vector list = changeBaseNormalList(sche);

		// 基準スケジュールレコード設定
		Enumeration ename = list.elements();
		while(ename.hasMoreElements()) {
			BaseNormalRecord base = (BaseNormalRecord)ename.nextElement();

			xmlobj.addChildren(base.toXmlObject());
		}
	}

	/**
	 * Numbering starts at 1 from the array position, so a null slot leaves a gap in the Index
	 * values.
	 */
	private static Vector changeBaseNormalList(ScheduleBaseNormal sche) {
		Vector result = new Vector();

		try {
			ScheduleBaseTime time[] = sche.getTime();
			for(int ii=0;ii<time.length;ii++) {
				BaseNormalRecord base = changeBaseNormalRecord(ii+1,time[ii]);
				if(base!=null) {
					result.addElement(base);
				}
			}
		}
		catch(RuntimeException ex) {
		}
		return result;
	}

	/**
	 * Null slots and entries whose index, hour or minute fail the check return null, and the
	 * caller drops them.
	 */
	private static BaseNormalRecord changeBaseNormalRecord(int Index,ScheduleBaseTime time) {

		if(time==null) {
			return null;
		}

		int Hour    = time.getHour();
		int Minute  = time.getMinute();

		if(!BaseNormalRecord.checkIndex(Index)) {
			return null;
		}
		if(!BaseNormalRecord.checkHour(Hour)) {
			return null;
		}
		if(!BaseNormalRecord.checkMinute(Minute)) {
			return null;
		}
		return new BaseNormalRecord(Index,Hour,Minute);
	}

	/**
	 * Counterpart of getRequest for writing. The request element is validated and read but not
	 * rewritten, so on return it carries only its original content plus any errors recorded in
	 * result.
	 */
	public synchronized void setRequest(XmlObject xmlobj, XmlError result) {
		// 不正な属性が設定されていないかチェック
		if(xmlobj.existAttribute()) {
			// Attributes on the FreezerSchedule element are reported, and the children are
			// processed anyway.
			XmlAcceptorUtil.setUnknownAttribute(xmlobj, result);
		}

		// 子要素の処理

		String Tag;
		Enumeration enu = xmlobj.getChildren();

		while(enu.hasMoreElements()) {
			XmlObject xo = (XmlObject)enu.nextElement();
			Tag = xo.getTagName();	// タグ名

			if(W_PATTERN_LIST.equals(Tag)){
				// WPatternList タグ
				setWPatternList(xo, result);	// WPatternリスト
			}
			else if(Y_PATTERN_LIST.equals(Tag)){
				// YPatternList タグ
				setYPatternList(xo, result);	// YPatternリスト
			}
			else if(YEARLY_LIST.equals(Tag)){
				// YearlyList タグ
				setYearlyList(xo, result);	// 年間リスト
			}
			else if(BASE_DEFROST_LIST.equals(Tag)){
				// BaseDefrostList タグ
				setBaseDefrostList(xo, result);	// 基準スケジュール(デフロスト)リスト
			}
			else if(BASE_SETBACK_LIST.equals(Tag)){
				// BaseSetbackList タグ
				setBaseSetbackList(xo, result);	// 基準スケジュール(セットバック)リスト
			}
			else if(BASE_NORMAL_LIST.equals(Tag)){
				// BaseNormalList タグ
				setBaseNormalList(xo, result);	// 基準スケジュール(通常)リスト
			}
			else{
				// An unknown child is reported and skipped, and the sibling lists are still
				// stored.
				result.addError(xo,Tag,"0001");//不正なタグが設定されています
			}
		}
	}

	/**
	 * Stores one pattern for a group. Group, Pattern and DefrostCycle must all be present and
	 * valid before any child is read. After that, children that fail parsing are reported and
	 * skipped while the rest are still stored.
	 */
	private void setWPatternList(XmlObject xmlobj, XmlError result) {
		String Group         = null;		// Group
		String Pattern       = null;		// パターン
		String DefrostCycle  = null;		// デフロストサイクル

		// 属性を取得
		Enumeration enu = xmlobj.getAttribute();
		while(enu.hasMoreElements()){
			Attribute attr = (Attribute)enu.nextElement();
			String name = attr.getName();
			String value = attr.getValue();

			if(GROUP.equals(name)) {
				Group = value;	// グループ
			}
			else if(PATTERN.equals(name)) {
				Pattern = value;	// パターン
			}
			else if(DEFROST_CYCLE.equals(name)) {
				DefrostCycle = value;	// デフロストサイクル
			}
			else {
				result.addError(xmlobj,name,"0101");//不正な属性が設定されています
			}
		}

		// 必須属性をチェック
		if(Group==null) {
			result.addError(xmlobj,GROUP,"0102");//属性が設定されていません
			return;
		}
		if(Pattern==null) {
			result.addError(xmlobj,PATTERN,"0102");//属性が設定されていません
			return;
		}
		if(DefrostCycle==null) {
			// Unlike the get path, a set needs an explicit DefrostCycle, because the value is
			// stored with the pattern.
			result.addError(xmlobj,DEFROST_CYCLE,"0102");//属性が設定されていません
			return;
		}

		// Group のチェック
		Integer intGroup = GroupUtil.checkGroup(Group);
		if(intGroup==null) {
			result.addError(xmlobj,GROUP,Group,"0201");//属性値が正しくありません
			return;
		}
		// パターン のチェック
		Integer intPattern = ScheduleUtil.checkWPattern(Pattern);
		if(intPattern==null) {
			result.addError(xmlobj,PATTERN,Pattern,"0201");//属性値が正しくありません
			return;
		}
		// デフロストサイクル のチェック
		Integer intCycle = ScheduleUtil.checkDefrostCycle(DefrostCycle);
		if(intCycle==null) {
			result.addError(xmlobj,DEFROST_CYCLE,DefrostCycle,"0201");//属性値が正しくありません
			return;
		}

		// Accepted records, in document order; this order becomes the step order of the stored
		// pattern.
		Vector list = new Vector();
		
		// WPatternレコード獲得
		Enumeration ename = xmlobj.getChildren();
		while(ename.hasMoreElements()) {
			XmlObject xo = (XmlObject)ename.nextElement();
			// The child's tag name is not inspected, so any child element is parsed as a pattern
			// record by its attributes alone.
			PatternRecord pattern = changePatternRecord(xo,result);

			if(pattern!=null) list.addElement(pattern);
		}

		// An element whose children all fail, or that has none, still produces a pattern with a
		// zero-length detail array, and setScheWPattern is called with it.
		SchedulePattern sche = convertPatternList(intPattern,intCycle,list);

		// スケジュール設定
		Manager.insFreezerManager().setScheWPattern(intGroup,sche);
	}

	/**
	 * Same flow as setWPatternList, with ScheduleUtil.checkYPattern for the Pattern value and
	 * setScheYPattern for storage.
	 */
	private void setYPatternList(XmlObject xmlobj, XmlError result) {
		String Group         = null;		// Group
		String Pattern       = null;		// パターン
		String DefrostCycle  = null;		// デフロストサイクル

		// 属性を取得
		Enumeration enu = xmlobj.getAttribute();
		while(enu.hasMoreElements()){
			Attribute attr = (Attribute)enu.nextElement();
			String name = attr.getName();
			String value = attr.getValue();

			if(GROUP.equals(name)) {
				Group = value;	// グループ
			}
			else if(PATTERN.equals(name)) {
				Pattern = value;	// パターン
			}
			else if(DEFROST_CYCLE.equals(name)) {
				DefrostCycle = value;	// デフロストサイクル
			}
			else {
				result.addError(xmlobj,name,"0101");//不正な属性が設定されています
			}
		}

		// 必須属性をチェック
		if(Group==null) {
			result.addError(xmlobj,GROUP,"0102");//属性が設定されていません
			return;
		}
		if(Pattern==null) {
			result.addError(xmlobj,PATTERN,"0102");//属性が設定されていません
			return;
		}
		if(DefrostCycle==null) {
			result.addError(xmlobj,DEFROST_CYCLE,"0102");//属性が設定されていません
			return;
		}

		// Group のチェック
		Integer intGroup = GroupUtil.checkGroup(Group);
		if(intGroup==null) {
			result.addError(xmlobj,GROUP,Group,"0201");//属性値が正しくありません
			return;
		}
		// パターン のチェック
		Integer intPattern = ScheduleUtil.checkYPattern(Pattern);
		if(intPattern==null) {
			result.addError(xmlobj,PATTERN,Pattern,"0201");//属性値が正しくありません
			return;
		}
		// デフロストサイクル のチェック
		Integer intCycle = ScheduleUtil.checkDefrostCycle(DefrostCycle);
		if(intCycle==null) {
			result.addError(xmlobj,DEFROST_CYCLE,DefrostCycle,"0201");//属性値が正しくありません
			return;
		}

		Vector list = new Vector();
		
		// YPatternレコード獲得
		Enumeration ename = xmlobj.getChildren();
		while(ename.hasMoreElements()) {
			XmlObject xo = (XmlObject)ename.nextElement();
			PatternRecord pattern = changePatternRecord(xo,result);

			if(pattern!=null) list.addElement(pattern);
		}

		// As on the W path, a zero-length step array is still handed to setScheYPattern.
		SchedulePattern sche = convertPatternList(intPattern,intCycle,list);

		// スケジュール設定
		Manager.insFreezerManager().setScheYPattern(intGroup,sche);
	}

	/**
	 * Parses one step element. All four attributes are required. The first missing or invalid one
	 * records an error and returns null, so at most one value error is reported per step.
	 */
	private static PatternRecord changePatternRecord(XmlObject xo,XmlError result) {
		String ControlMode = null;
		String Hour        = null;
		String Minute      = null;
		String SetbackTemp = null;

		// 属性を取得
		Enumeration enu = xo.getAttribute();
		while(enu.hasMoreElements()){
			Attribute attr = (Attribute)enu.nextElement();
			String name = attr.getName();
			String value = attr.getValue();

			if("ControlMode".equals(name)) {
				ControlMode = value;
			}
			else if("Hour".equals(name)) {
				Hour = value;
			}
			else if("Minute".equals(name)) {
				Minute = value;
			}
			else if("SetbackTemp".equals(name)) {
				SetbackTemp = value;
			}
			else{
				result.addError(xo,name,"0101");//不正な属性が設定されています
			}
		}

		// 必須属性をチェック

		if(ControlMode==null) {
			result.addError(xo,"ControlMode","0102");//属性が設定されていません
			return null;
		}
		if(Hour==null) {
			result.addError(xo,"Hour","0102");//属性が設定されていません
			return null;
		}
		if(Minute==null) {
			result.addError(xo,"Minute","0102");//属性が設定されていません
			return null;
		}
		if(SetbackTemp==null) {
			result.addError(xo,"SetbackTemp","0102");//属性が設定されていません
			return null;
		}

		// チェック
		Integer intControlMode = PatternRecord.checkControlMode(ControlMode);
		// An invalid ControlMode value is reported with code "0202", while the other three fields
		// use "0201".
		if(intControlMode==null) {
			result.addError(xo,"ControlMode",ControlMode,"0202");//属性値が正しくありません
			return null;
		}
		Integer intHour = PatternRecord.checkHour(Hour);
		if(intHour==null) {
			result.addError(xo,"Hour",Hour,"0201");//属性値が正しくありません
			return null;
		}
		Integer intMinute = PatternRecord.checkMinute(Minute);
		if(intMinute==null) {
			result.addError(xo,"Minute",Minute,"0201");//属性値が正しくありません
			return null;
		}
		Integer intSetbackTemp = PatternRecord.checkSetbackTemp(SetbackTemp);
		if(intSetbackTemp==null) {
			result.addError(xo,"SetbackTemp",SetbackTemp,"0201");//属性値が正しくありません
			return null;
		}
		return new PatternRecord(intControlMode,intHour,intMinute,intSetbackTemp);
	}

	/**
	 * Copies each accepted record into a SchedulePatternDetail at the same position. The array
	 * length equals the list size, so the list must hold only PatternRecord objects or the cast
	 * fails.
	 */
	private static SchedulePattern convertPatternList(int Pattern,int Cycle,Vector list) {

		SchedulePatternDetail detail[] = new SchedulePatternDetail[list.size()];

		for(int ii=0;ii<detail.length;ii++) {
			PatternRecord pattern = (PatternRecord)list.elementAt(ii);
			int ControlMode = pattern.getControlMode();
			int Hour        = pattern.getHour();
			int Minute      = pattern.getMinute();
			int SetbackTemp = pattern.getSetbackTemp();

			detail[ii] = new SchedulePatternDetail(ControlMode,Hour,Minute,SetbackTemp);
		}
		return new SchedulePattern(Pattern,Cycle,detail);
	}

	/**
	 * Stores the yearly schedule for one group. Group must pass validation before any child is
	 * read, and each valid child becomes one entry.
	 */
	private void setYearlyList(XmlObject xmlobj, XmlError result) {
		String Group         = null;		// Group

		// 属性を取得
		Enumeration enu = xmlobj.getAttribute();
		while(enu.hasMoreElements()){
			Attribute attr = (Attribute)enu.nextElement();
			String name = attr.getName();
			String value = attr.getValue();

			if(GROUP.equals(name)) {
				Group = value;	// グループ
			}
			else {
				result.addError(xmlobj,name,"0101");//不正な属性が設定されています
			}
		}

		// 必須属性をチェック
		if(Group==null) {
			result.addError(xmlobj,GROUP,"0102");//属性が設定されていません
			return;
		}

		// Group のチェック
		Integer intGroup = GroupUtil.checkGroup(Group);
		if(intGroup==null) {
			result.addError(xmlobj,GROUP,Group,"0201");//属性値が正しくありません
			return;
		}

		Vector list = new Vector();
		
		// Yearlyレコード獲得
		Enumeration ename = xmlobj.getChildren();
		while(ename.hasMoreElements()) {
			XmlObject xo = (XmlObject)ename.nextElement();
			YearlyRecord yearly = changeYearlyRecord(xo,result);
			// Entries that fail parsing are reported and left out, and the remaining ones are
			// still stored.
			if(yearly!=null) list.addElement(yearly);
		}

		// With no accepted children the schedule is built from a zero-length array and is still
		// passed to setScheYearly.
		ScheduleYearly sche = convertYearlyList(list);

		// スケジュール設定
		Manager.insFreezerManager().setScheYearly(intGroup,sche);
	}

	/**
	 * Parses one yearly entry. Year, Month, Day and Pattern are all required. The first missing or
	 * invalid attribute records its error and makes the entry null.
	 */
	private static YearlyRecord changeYearlyRecord(XmlObject xo,XmlError result) {
		String Year    = null;
		String Month   = null;
		String Day     = null;
		String Pattern = null;

		// 属性を取得
		Enumeration enu = xo.getAttribute();
		while(enu.hasMoreElements()){
			Attribute attr = (Attribute)enu.nextElement();
			String name = attr.getName();
			String value = attr.getValue();

			if("Year".equals(name)) {
				Year = value;
			}
			else if("Month".equals(name)) {
				Month = value;
			}
			else if("Day".equals(name)) {
				Day = value;
			}
			else if("Pattern".equals(name)) {
				Pattern = value;
			}
			else{
				result.addError(xo,name,"0101");//不正な属性が設定されています
			}
		}

		// 必須属性をチェック

		if(Year==null) {
			result.addError(xo,"Year","0102");//属性が設定されていません
			return null;
		}
		if(Month==null) {
			result.addError(xo,"Month","0102");//属性が設定されていません
			return null;
		}
		if(Day==null) {
			result.addError(xo,"Day","0102");//属性が設定されていません
			return null;
		}
		if(Pattern==null) {
			result.addError(xo,"Pattern","0102");//属性が設定されていません
			return null;
		}

		// チェック
		Integer intYear = YearlyRecord.checkYear(Year);
		if(intYear==null) {
			result.addError(xo,"Year",Year,"0201");//属性値が正しくありません
			return null;
		}
		Integer intMonth = YearlyRecord.checkMonth(Month);
		if(intMonth==null) {
			result.addError(xo,"Month",Month,"0201");//属性値が正しくありません
			return null;
		}
		Integer intDay = YearlyRecord.checkDay(Day);
		if(intDay==null) {
			result.addError(xo,"Day",Day,"0201");//属性値が正しくありません
			return null;
		}
		Integer intPattern = YearlyRecord.checkPattern(Pattern);
		if(intPattern==null) {
			result.addError(xo,"Pattern",Pattern,"0201");//属性値が正しくありません
			return null;
		}
		return new YearlyRecord(intYear,intMonth,intDay,intPattern);
	}

	/**
	 * Keeps document order: entry ii of the stored schedule comes from the ii-th accepted record.
	 */
	private static ScheduleYearly convertYearlyList(Vector list) {

		ScheduleYearlyDetail detail[] = new ScheduleYearlyDetail[list.size()];

		for(int ii=0;ii<detail.length;ii++) {
			YearlyRecord yearly = (YearlyRecord)list.elementAt(ii);
			int Year    = yearly.getYear();
			int Month   = yearly.getMonth();
			int Day     = yearly.getDay();
			int Pattern = yearly.getPattern();

			detail[ii] = new ScheduleYearlyDetail(Year,Month,Day,Pattern);
		}
		return new ScheduleYearly(detail);
	}

	/**
	 * Stores the defrost base times for one group. Children are parsed inline, and a bad child is
	 * skipped with continue instead of aborting the list. The child tag name is not checked.
	 */
	private void setBaseDefrostList(XmlObject xmlobj, XmlError result) {
		String Group  = null;		// Group

		// 属性を取得
		Enumeration enu = xmlobj.getAttribute();
		while(enu.hasMoreElements()){
			Attribute attr = (Attribute)enu.nextElement();
			String name = attr.getName();
			String value = attr.getValue();

			if(GROUP.equals(name)) {
				Group = value;	// グループ
			}
			else {
				result.addError(xmlobj,name,"0101");//不正な属性が設定されています
			}
		}

		// 必須属性をチェック
		if(Group==null) {
			result.addError(xmlobj,GROUP,"0102");//属性が設定されていません
			return;
		}

		// Group のチェック
		Integer intGroup = GroupUtil.checkGroup(Group);
		if(intGroup==null) {
			result.addError(xmlobj,GROUP,Group,"0201");//属性値が正しくありません
			return;
		}

		Vector list = new Vector();
		
		// BaseTimeレコード獲得
		Enumeration ename = xmlobj.getChildren();
		while(ename.hasMoreElements()) {
			XmlObject xo = (XmlObject)ename.nextElement();
			String Index  = null;
			String Hour   = null;
			String Minute = null;

			// 属性を取得
			Enumeration enu2 = xo.getAttribute();
			while(enu2.hasMoreElements()){
				Attribute attr = (Attribute)enu2.nextElement();
				String name = attr.getName();
				String value = attr.getValue();

				if("Index".equals(name)) {
					Index = value;
				}
				else if("Hour".equals(name)) {
					Hour = value;
				}
				else if("Minute".equals(name)) {
					Minute = value;
				}
				else{
					result.addError(xo,name,"0101");//不正な属性が設定されています
				}
			}

			// 必須属性をチェック

			if(Hour==null) {
				result.addError(xo,"Hour","0102");//属性が設定されていません
				continue;
			}
			if(Minute==null) {
				result.addError(xo,"Minute","0102");//属性が設定されていません
				continue;
			}

			// チェック
			Integer intIndex = null;
			// Index is optional and defaults to 0 without going through checkIndex. It is kept in
			// the record, but convertBaseDefrostList reads only Hour and Minute, so the slot is
			// decided by document order. For example, children with Index 3 and then Index 1 fill
			// time[0] and time[1] in that order.
			if(Index==null) {
				intIndex = new Integer(0);
			}
			else {
				intIndex = BaseDefrostRecord.checkIndex(Index);
				if(intIndex==null) {
					result.addError(xo,"Index",Index,"0201");//属性値が正しくありません
					continue;
				}
			}
			Integer intHour = BaseDefrostRecord.checkHour(Hour);
			if(intHour==null) {
				result.addError(xo,"Hour",Hour,"0201");//属性値が正しくありません
				continue;
			}
			Integer intMinute = BaseDefrostRecord.checkMinute(Minute);
			if(intMinute==null) {
				result.addError(xo,"Minute",Minute,"0201");//属性値が正しくありません
				continue;
			}
			// Only children whose Hour and Minute both parse reach the list. A supplied Index must
			// also pass checkIndex.
			list.addElement(new BaseDefrostRecord(intIndex,intHour,intMinute));
		}

		// Zero accepted children still produce an empty time array, and setScheBaseDefrost is
		// called with it.
		ScheduleBaseDefrost sche = convertBaseDefrostList(list);

		// スケジュール設定
		Manager.insFreezerManager().setScheBaseDefrost(intGroup,sche);
	}

	/**
	 * Position ii of the time array comes from the ii-th accepted record; the record's Index is
	 * not used here.
	 */
	private static ScheduleBaseDefrost convertBaseDefrostList(Vector list) {
		ScheduleBaseTime time[] = new ScheduleBaseTime[list.size()];

		for(int ii=0;ii<time.length;ii++) {
			BaseDefrostRecord base = (BaseDefrostRecord)list.elementAt(ii);
			int Hour    = base.getHour();
			int Minute  = base.getMinute();

			time[ii] = new ScheduleBaseTime(Hour,Minute);
		}
		return new ScheduleBaseDefrost(time);
	}

	/**
	 * Same parsing as setBaseDefrostList. The result is built as a ScheduleBaseNormal and stored
	 * through setScheBaseSetback.
	 */
	private void setBaseSetbackList(XmlObject xmlobj, XmlError result) {
		String Group  = null;		// Group

		// 属性を取得
		Enumeration enu = xmlobj.getAttribute();
		while(enu.hasMoreElements()){
			Attribute attr = (Attribute)enu.nextElement();
			String name = attr.getName();
			String value = attr.getValue();

			if(GROUP.equals(name)) {
				Group = value;	// グループ
			}
			else {
				result.addError(xmlobj,name,"0101");//不正な属性が設定されています
			}
		}

		// 必須属性をチェック
		if(Group==null) {
			result.addError(xmlobj,GROUP,"0102");//属性が設定されていません
			return;
		}

		// Group のチェック
		Integer intGroup = GroupUtil.checkGroup(Group);
		if(intGroup==null) {
			result.addError(xmlobj,GROUP,Group,"0201");//属性値が正しくありません
			return;
		}

		Vector list = new Vector();
		
		// BaseTimeレコード獲得
		Enumeration ename = xmlobj.getChildren();
		while(ename.hasMoreElements()) {
			XmlObject xo = (XmlObject)ename.nextElement();
			String Index  = null;
			String Hour   = null;
			String Minute = null;

			// 属性を取得
			Enumeration enu2 = xo.getAttribute();
			while(enu2.hasMoreElements()){
				Attribute attr = (Attribute)enu2.nextElement();
				String name = attr.getName();
				String value = attr.getValue();

				if("Index".equals(name)) {
					Index = value;
				}
				else if("Hour".equals(name)) {
					Hour = value;
				}
				else if("Minute".equals(name)) {
					Minute = value;
				}
				else{
					result.addError(xo,name,"0101");//不正な属性が設定されています
				}
			}

			// 必須属性をチェック

			if(Hour==null) {
				result.addError(xo,"Hour","0102");//属性が設定されていません
				continue;
			}
			if(Minute==null) {
				result.addError(xo,"Minute","0102");//属性が設定されていません
				continue;
			}

			// チェック
			Integer intIndex = null;
			// A missing Index defaults to 0. A supplied one must pass
			// BaseSetbackRecord.checkIndex, and either way it does not affect where the time
			// lands.
			if(Index==null) {
				intIndex = new Integer(0);
			}
			else {
				intIndex = BaseSetbackRecord.checkIndex(Index);
				if(intIndex==null) {
					result.addError(xo,"Index",Index,"0201");//属性値が正しくありません
					continue;
				}
			}
			Integer intHour = BaseSetbackRecord.checkHour(Hour);
			if(intHour==null) {
				result.addError(xo,"Hour",Hour,"0201");//属性値が正しくありません
				continue;
			}
			Integer intMinute = BaseSetbackRecord.checkMinute(Minute);
			if(intMinute==null) {
				result.addError(xo,"Minute",Minute,"0201");//属性値が正しくありません
				continue;
			}
			list.addElement(new BaseSetbackRecord(intIndex,intHour,intMinute));
		}

		// Zero accepted children still yield an empty table, and setScheBaseSetback is called with
		// it.
		ScheduleBaseNormal sche = convertBaseSetbackList(list);

		// スケジュール設定
		Manager.insFreezerManager().setScheBaseSetback(intGroup,sche);
	}

	/**
	 * Builds times from Hour and Minute only, keeping the order of the accepted records.
	 */
	private static ScheduleBaseNormal convertBaseSetbackList(Vector list) {
		ScheduleBaseTime time[] = new ScheduleBaseTime[list.size()];

		for(int ii=0;ii<time.length;ii++) {
			BaseSetbackRecord base = (BaseSetbackRecord)list.elementAt(ii);
			int Hour    = base.getHour();
			int Minute  = base.getMinute();

			time[ii] = new ScheduleBaseTime(Hour,Minute);
		}
		return new ScheduleBaseNormal(time);
	}

	/**
	 * Same parsing as the other base tables, validated with the BaseNormalRecord checks and stored
	 * through setScheBaseNormal.
	 */
	private void setBaseNormalList(XmlObject xmlobj, XmlError result) {
		String Group  = null;		// Group

		// 属性を取得
		Enumeration enu = xmlobj.getAttribute();
		while(enu.hasMoreElements()){
			Attribute attr = (Attribute)enu.nextElement();
			String name = attr.getName();
			String value = attr.getValue();

			if(GROUP.equals(name)) {
				Group = value;	// グループ
			}
			else {
				result.addError(xmlobj,name,"0101");//不正な属性が設定されています
			}
		}

		// 必須属性をチェック
		if(Group==null) {
			result.addError(xmlobj,GROUP,"0102");//属性が設定されていません
			return;
		}

		// Group のチェック
		Integer intGroup = GroupUtil.checkGroup(Group);
		if(intGroup==null) {
			result.addError(xmlobj,GROUP,Group,"0201");//属性値が正しくありません
			return;
		}

		Vector list = new Vector();
		
		// BaseTimeレコード獲得
		Enumeration ename = xmlobj.getChildren();
		while(ename.hasMoreElements()) {
			XmlObject xo = (XmlObject)ename.nextElement();
			String Index  = null;
			String Hour   = null;
			String Minute = null;

			// 属性を取得
			Enumeration enu2 = xo.getAttribute();
			while(enu2.hasMoreElements()){
				Attribute attr = (Attribute)enu2.nextElement();
				String name = attr.getName();
				String value = attr.getValue();

				if("Index".equals(name)) {
					Index = value;
				}
				else if("Hour".equals(name)) {
					Hour = value;
				}
				else if("Minute".equals(name)) {
					Minute = value;
				}
				else{
					result.addError(xo,name,"0101");//不正な属性が設定されています
				}
			}

			// 必須属性をチェック

			if(Hour==null) {
				result.addError(xo,"Hour","0102");//属性が設定されていません
				continue;
			}
			if(Minute==null) {
				result.addError(xo,"Minute","0102");//属性が設定されていません
				continue;
			}

			// チェック
			Integer intIndex = null;
			// A missing Index defaults to 0 and skips validation. The stored slot follows document
			// order, not Index.
			if(Index==null) {
				intIndex = new Integer(0);
			}
			else {
				intIndex = BaseNormalRecord.checkIndex(Index);
				if(intIndex==null) {
					result.addError(xo,"Index",Index,"0201");//属性値が正しくありません
					continue;
				}
			}
			Integer intHour = BaseNormalRecord.checkHour(Hour);
			if(intHour==null) {
				result.addError(xo,"Hour",Hour,"0201");//属性値が正しくありません
				continue;
			}
			Integer intMinute = BaseNormalRecord.checkMinute(Minute);
			if(intMinute==null) {
				result.addError(xo,"Minute",Minute,"0201");//属性値が正しくありません
				continue;
			}
			list.addElement(new BaseNormalRecord(intIndex,intHour,intMinute));
		}

		// Zero accepted children still yield an empty table, and setScheBaseNormal is called with
		// it.
		ScheduleBaseNormal sche = convertBaseNormalList(list);

		// スケジュール設定
		Manager.insFreezerManager().setScheBaseNormal(intGroup,sche);
	}

	/**
	 * Same conversion as convertBaseSetbackList: Hour and Minute only, in the order of the
	 * accepted records.
	 */
	private static ScheduleBaseNormal convertBaseNormalList(Vector list) {
		ScheduleBaseTime time[] = new ScheduleBaseTime[list.size()];

		for(int ii=0;ii<time.length;ii++) {
			BaseNormalRecord base = (BaseNormalRecord)list.elementAt(ii);
			int Hour    = base.getHour();
			int Minute  = base.getMinute();

			time[ii] = new ScheduleBaseTime(Hour,Minute);
		}
		return new ScheduleBaseNormal(time);
	}
}
