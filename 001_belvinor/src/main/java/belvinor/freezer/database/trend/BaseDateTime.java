package belvinor.freezer.database.trend;

/**
 * A sampling timestamp down to the minute, with the sampling count it was taken at. The date part
 * is the one BaseYMD holds.
 */
public class BaseDateTime extends BaseYMD
{
	private	int		Count;

	private	int		Hour;

	private	int		Minute;

	/**
	 * Count, hour and minute are stored as given. No range is checked.
	 */
	public	BaseDateTime(int count, int year, int month, int day, int hour, int minute)
	{
		super(year, month, day);

		Count	=	count;
		Hour	=	hour;
		Minute	=	minute;
	}

	public	int				getCount()
	{
		return	Count;
	}

	public	int				getHour()
	{
		return	Hour;
	}

	public	int				getMinute()
	{
		return	Minute;
	}
}
