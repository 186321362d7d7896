/*
 * Static helpers for schedule data, which check and convert request strings and work out seasons
 * from up to five date ranges held in slots 1 to 5. Dates are turned into day numbers with
 * WSeasonRecord.calcTotalDay. A range whose start exceeds its end wraps over the year end.
 * getSeasonYear builds a day-number-to-season table that existSeason and isSeasonChange read.
 */
package belvinor.openduet.database;

import java.util.Calendar;

public class ScheduleUtil implements ScheduleTable {

	private ScheduleUtil(){
	}

	/**
	 * Yields 1 for Sunday through 7 for Saturday, the same numbering as Calendar's constants and
	 * within the week pattern range; any other value or exception gives 0.
	 */
	public static int changeWPattern(Calendar inTimer){
		try{
			int temp = inTimer.get(Calendar.DAY_OF_WEEK);
			switch(temp){
			case Calendar.SUNDAY:
				temp = 1;
				break;
			case Calendar.MONDAY:
				temp = 2;
				break;
			case Calendar.TUESDAY:
				temp = 3;
				break;
			case Calendar.WEDNESDAY:
				temp = 4;
				break;
			case Calendar.THURSDAY:
				temp = 5;
				break;
			case Calendar.FRIDAY:
				temp = 6;
				break;
			case Calendar.SATURDAY:
				temp = 7;
				break;
			default:
				temp = 0;
				break;
			}
			return temp;
		}catch(RuntimeException re){
			return 0;
		}
	}

	/**
	 * Non-numeric text throws NumberFormatException and returns null, the same as an out-of-range
	 * number; checkWPattern and checkYPattern below follow the same scheme.
	 */
	public static Integer checkSeason(String inValue) {
		try{
			Integer integer = new Integer(inValue);
			if (!checkSeason(integer.intValue())) {
				return null;
			}
			return integer;
		}catch(RuntimeException re){
			return null;
		}
	}

	public static boolean checkSeason(int inValue) {
		if ((SEASON_MIN <= inValue) && (inValue <= SEASON_MAX)) {
			return true;
		} else {
			return false;
		}
	}

	public static Integer checkWPattern(String inValue) {
		try{
			Integer integer = new Integer(inValue);
			if (!checkWPattern(integer.intValue())) {
				return null;
			}
			return integer;
		}catch(RuntimeException re){
			return null;
		}
	}

	public static boolean checkWPattern(int inValue) {
		if ((W_PATTERN_MIN <= inValue) && (inValue <= W_PATTERN_MAX)) {
			return true;
		} else {
			return false;
		}
	}

	public static Integer checkYPattern(String inValue) {
		try{
			Integer integer = new Integer(inValue);
			if (!checkYPattern(integer.intValue())) {
				return null;
			}
			return integer;
		}catch(RuntimeException re){
			return null;
		}
	}

	public static boolean checkYPattern(int inValue) {
		if ((Y_PATTERN_MIN <= inValue) && (inValue <= Y_PATTERN_MAX)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Any unknown code is reported as ENABLE, while changeScheduleAvail below reports unknown
	 * codes as "".
	 */
	public static String changeSeasonType(int inInt){
		if(inInt==SEASON_TYPE_ENABLE_I){
			return SEASON_TYPE_ENABLE;
		}else if(inInt==SEASON_TYPE_DISABLE_I){
			return SEASON_TYPE_DISABLE;
		}else{
			return SEASON_TYPE_ENABLE;
		}
	}

	public static Integer checkSeasonType(String inValue) {
		if (SEASON_TYPE_ENABLE.equals(inValue)){
			return new Integer(SEASON_TYPE_ENABLE_I);
		}else if (SEASON_TYPE_DISABLE.equals(inValue)){
			return new Integer(SEASON_TYPE_DISABLE_I);
		}else{
			return null;
		}
	}

	public static String changeScheduleAvail(int inInt){
		if(inInt==SCHEDULE_AVAIL_ON_I){
			return SCHEDULE_AVAIL_ON;
		}else if(inInt==SCHEDULE_AVAIL_OFF_I){
			return SCHEDULE_AVAIL_OFF;
		}else{
			return "";
		}
	}

	public static Integer checkScheduleAvail(String inValue) {
		if (SCHEDULE_AVAIL_ON.equals(inValue)){
			return new Integer(SCHEDULE_AVAIL_ON_I);
		}else if (SCHEDULE_AVAIL_OFF.equals(inValue)){
			return new Integer(SCHEDULE_AVAIL_OFF_I);
		}else{
			return null;
		}
	}

	/**
	 * Null-aware equality: two nulls are equal, exactly one null is unequal, otherwise the int
	 * values are compared.
	 */
	public static boolean sameSeason(Integer inSeason, Integer inOtherSeason){
		if(inOtherSeason==null){
			if(inSeason!=null){
				return false;
			}
		}else{
			if(inSeason==null){
				return false;
			}
			if(inOtherSeason.intValue() != inSeason.intValue()){
				return false;
			}
		}
		return true;
	}


	/**
	 * Requests are compared only by their season number.
	 */
	public static boolean sameSeasonReq( SeasonReqData inSeasonReq, SeasonReqData inOtherSeasonReq){
		if(inOtherSeasonReq==null){
			if(inSeasonReq!=null){
				return false;
			}
		}else{
			if(inSeasonReq==null){
				return false;
			}
			if(inOtherSeasonReq.getSeason() != inSeasonReq.getSeason()){
				return false;
			}
		}
		return true;
	}


	public static Integer getSeason(int inMonth, int inDay, WSeasonRecord[] inWSeasonList, int inSeasonType, SeasonReqData inSeasonReq){
		if(inSeasonReq!=null){
			int season = inSeasonReq.getSeason();
			return new Integer(season);
		}else if(SEASON_TYPE_ENABLE_I==inSeasonType){
			return getSeasonDay(inMonth,inDay,inWSeasonList);
		}else{
			return null;
		}
	}

	/**
	 * The list must have at least six slots. The lowest-numbered season whose range holds the date
	 * wins; a season 2 from month 12 day 1 to month 2 day 28 has start above end, so a January
	 * date matches through the wrapped test. A null or all-empty list gives season 1, while
	 * existing ranges that miss the date give null.
	 */
	public static Integer getSeasonDay(int inMonth,int inDay,WSeasonRecord[] inWSeasonList){
		boolean isNone = true;
		if(inWSeasonList!=null){
			int totalDay = WSeasonRecord.calcTotalDay(inMonth,inDay);
			for(int i=SEASON_MIN;i<=SEASON_MAX;i++){
				WSeasonRecord wSeasonRecord = inWSeasonList[i];
				if( wSeasonRecord!=null ){
					isNone = false;
					int startTotal = WSeasonRecord.calcTotalDay(wSeasonRecord.getStartMonth(),wSeasonRecord.getStartDay());
					int endTotal = WSeasonRecord.calcTotalDay(wSeasonRecord.getEndMonth(),wSeasonRecord.getEndDay());
					if(startTotal <= endTotal){
						if( (startTotal <= totalDay) && (totalDay <= endTotal) ){
							return new Integer(i);
						}
					}else{
						if( (startTotal<=totalDay) || (totalDay<=endTotal) ){
							return new Integer(i);
						}
					}
				}
			}
		}
		if(isNone){
			return new Integer(SEASON_1);
		}else{
			return null;
		}
	}

	/**
	 * value[n] is set when season n covers at least one day of the year. value[0] is set when some
	 * day falls in no range, since getSeasonYear stores 0 there. When the type is not enabled,
	 * seasons 1 to 5 are all marked.
	 */
	public static boolean[] existSeason(WSeasonRecord[] wSeason,int seasonType){
		int total;
		boolean[] value = new boolean[6];
		if(SEASON_TYPE_ENABLE_I==seasonType){
			int[] yearSeason = getSeasonYear(wSeason);
			for(total=WSeasonRecord.TOTAL_DAY_MIN;total<=WSeasonRecord.TOTAL_DAY_MAX;total++){
				value[yearSeason[total]] = true;
			}
		}else{
			for(int i=SEASON_MIN;i<=SEASON_MAX;i++){
				value[i] = true;
			}
		}
		return(value);
	}

	/**
	 * Table indexed from TOTAL_DAY_MIN to TOTAL_DAY_MAX. With no ranges every day is season 1;
	 * otherwise each day gets the lowest-numbered season covering it, or 0.
	 */
	public static int[] getSeasonYear(WSeasonRecord[]  wSeason){
		int i,total;
		int[] startTotal=null,endTotal=null;
		Boolean[] plusDirectX=null;
		WSeasonRecord wSeasonRecord;

		for(i=SEASON_MIN;i<=SEASON_MAX;i++){
			wSeasonRecord = wSeason[i];
			if(null!=wSeasonRecord){
				// The arrays are created on the first non-null record, so plusDirectX staying null
				// means no ranges exist. A null entry inside it marks an empty slot.
				if(null==plusDirectX){
					startTotal = new int[6];
					endTotal = new int[6];
					plusDirectX = new Boolean[6];
				}
				total = WSeasonRecord.calcTotalDay(wSeasonRecord.getStartMonth(),wSeasonRecord.getStartDay());
				startTotal[i] = total;

				total = WSeasonRecord.calcTotalDay(wSeasonRecord.getEndMonth(),wSeasonRecord.getEndDay());
				endTotal[i] = total;

				if(startTotal[i] <= endTotal[i]){
					plusDirectX[i] = Boolean.TRUE;
				}else{
					plusDirectX[i] = Boolean.FALSE;
				}
			}
		}

		int[] yearSeason = new int[WSeasonRecord.TOTAL_DAY_MAX+1];

		if(null==plusDirectX){
			for(total=WSeasonRecord.TOTAL_DAY_MIN;total<=WSeasonRecord.TOTAL_DAY_MAX;total++){
				yearSeason[total] = 1;
			}
			return(yearSeason);
		}

		for(total=WSeasonRecord.TOTAL_DAY_MIN;total<=WSeasonRecord.TOTAL_DAY_MAX;total++){
			yearSeason[total] = 0;
			for(i=SEASON_MIN;i<=SEASON_MAX;i++){
				if(null!=plusDirectX[i]){
					if(plusDirectX[i]){
						if( (startTotal[i] <= total)&&(total <= endTotal[i])){
							yearSeason[total]=i;
							break;
						}
					}else{
						if( (startTotal[i] <= total)||(total <= endTotal[i])){
							yearSeason[total]=i;
							break;
						}
					}
				}
			}
		}
		return(yearSeason);
	}


	/**
	 * Same calendar date gives false, and different seasons at the two dates give true. If the
	 * seasons match, it steps day by day from now toward prev, forward when now is earlier and
	 * backward otherwise. Any day in another season means a boundary lies between and gives true,
	 * and reaching prev's day gives false. Both calendars are cloned so clearing milliseconds
	 * leaves the caller's objects unchanged.
	 */
	public static boolean isSeasonChange(Calendar now,Calendar prev,WSeasonRecord[] wSeason){
		Calendar insNow  = (Calendar)now.clone();
		Calendar insPrev = (Calendar)prev.clone();
		insNow.clear(Calendar.MILLISECOND);
		insPrev.clear(Calendar.MILLISECOND);
		int nowYear    = insNow.get(Calendar.YEAR);
		int nowMonth   = insNow.get(Calendar.MONTH) + 1;
		int nowDay     = insNow.get(Calendar.DATE);
		int prevYear   = insPrev.get(Calendar.YEAR);
		int prevMonth  = insPrev.get(Calendar.MONTH) + 1;
		int prevDay    = insPrev.get(Calendar.DATE);
		if( (nowYear==prevYear) && (nowMonth==prevMonth) && (nowDay==prevDay)){
			return false;
		}
		int nowTotal  = WSeasonRecord.calcTotalDay(nowMonth,nowDay);
		int prevTotal = WSeasonRecord.calcTotalDay(prevMonth,prevDay);
		int[] yearSeason = ScheduleUtil.getSeasonYear(wSeason);
		int n = yearSeason[nowTotal];
		int p = yearSeason[prevTotal];
		if(n!=p){
			return true;
		}
		int i,change,temp;
		boolean isFore = insNow.before(insPrev);
		for  (i=WSeasonRecord.TOTAL_DAY_MIN;i<=WSeasonRecord.TOTAL_DAY_MAX;i++){
			int iYear=nowYear;
			if(isFore){
				temp = nowTotal + i;
				if(temp > WSeasonRecord.TOTAL_DAY_MAX){
					// Subtracting TOTAL_DAY_MAX wraps the day number over the year end, and the
					// year is counted on so the stop test against prevYear stays correct.
					temp = temp - WSeasonRecord.TOTAL_DAY_MAX;
					iYear = iYear + 1;
				}
			}else{
				temp = nowTotal - i;
				if(temp < WSeasonRecord.TOTAL_DAY_MIN){
					temp = temp + WSeasonRecord.TOTAL_DAY_MAX;
					iYear = iYear - 1;
				}
			}
			change = yearSeason[temp]   ;
			if(change!=p){
				return true;
			}else{
				if((prevYear==iYear) && (prevTotal==temp)){
					return false;
				}
			}
		}
		return false;
	}

}
