/*
 * Declares setters for the season range list, season type and season request, plus resumeOthers to
 * supply all three at once.
 */
package belvinor.openduet.database;

public interface ScheduleOthers {

	public abstract void setWSeasonList(WSeasonRecord[] inWSeason);
	public abstract void setSeasonType(int inInt);
	public abstract void setSeasonReq(SeasonReqData inSeasonReq);
	public abstract void resumeOthers(WSeasonRecord[] inWSeason, int inSeasonType, SeasonReqData inSeasonReq);

}
