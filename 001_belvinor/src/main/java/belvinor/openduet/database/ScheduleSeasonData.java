/*
 * Holds one set of season settings and answers which season applies to a date and whether given
 * settings match. A non-null season request overrides the date lookup, and a disabled type yields
 * no season. clearSeasonReq drops the request when the type is enabled and the date has crossed a
 * season boundary since the previous time.
 */
package belvinor.openduet.database;

import java.util.Calendar;

public class ScheduleSeasonData implements ScheduleTable {

	private WSeasonRecord[] WSeasonList;
	private int SeasonType;
	private SeasonReqData SeasonReq;

	public ScheduleSeasonData() {
		// Six slots so seasons 1 to 5 index directly; slot 0 is unused.
		WSeasonList = new WSeasonRecord[6];
		SeasonType = SEASON_TYPE_ENABLE_I;
		SeasonReq = null;
	}

	public void setWSeasonList(WSeasonRecord[] inWSeason){
		WSeasonList = inWSeason;
		return;
	}

	public void setSeasonType(int inInt){
		SeasonType = inInt;
		return;
	}

	public void setSeasonReq(SeasonReqData inSeasonReq){
		SeasonReq = inSeasonReq;
		return;
	}



	/**
	 * Returns true without consulting inWSeason when a request is set or the type is disabled.
	 * Otherwise it compares the season each list gives for the date, and two nulls count as equal.
	 */
	public boolean sameSeason(int inMonth, int inDay, WSeasonRecord[] inWSeason) {
		if(SeasonReq!=null){
			return true;
		}else if(SEASON_TYPE_DISABLE_I==SeasonType){
			return true;
		}
		if(ScheduleUtil.sameSeason(getSeasonDay(inMonth,inDay,WSeasonList),
						   ScheduleUtil.getSeasonDay(inMonth,inDay,inWSeason))){
			return true;
		}
		return false;
	}

	public boolean sameSeason(int inSeasonType) {
		if(SeasonType == inSeasonType){
			return true;
		}
		return false;
	}

	public boolean sameSeason(SeasonReqData inSeasonReq) {
		if(ScheduleUtil.sameSeasonReq( SeasonReq, inSeasonReq)){
			return true;
		}
		return false;
	}

	/**
	 * Returns null when there is no request and the type is disabled.
	 */
	public Integer getSeason(int inMonth, int inDay){
		if(SeasonReq!=null){
			int season = SeasonReq.getSeason();
			return new Integer(season);
		}else if(SEASON_TYPE_ENABLE_I==SeasonType){
			return getSeasonDay(inMonth,inDay,WSeasonList);
		}else{
			return null;
		}
	}

	private static Integer getSeasonDay(int month,int day,WSeasonRecord[] wSeasonList) {
		return ScheduleUtil.getSeasonDay(month,day,wSeasonList);
	}


	public void clearSeasonReq(Calendar now,Calendar prev){
		if(SEASON_TYPE_ENABLE_I!=SeasonType){
			return;
		}
		if(SeasonReq==null){
			return;
		}
		if(!isSeasonChange(now,prev,WSeasonList)){
			return;
		}
		setSeasonReq(null);
		return;
	}




	private static boolean isSeasonChange(Calendar now,Calendar prev,WSeasonRecord[] wSeasonList) {
		return ScheduleUtil.isSeasonChange(now,prev,wSeasonList);
	}


}
