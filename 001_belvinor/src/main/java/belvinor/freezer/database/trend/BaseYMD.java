/*
 * Holds a calendar date as year, month and day, and converts it to and from an eight-digit
 * yyyymmdd string. createYMD splits the string into 4, 2 and 2 digits and checks each part against
 * a range. Any failure there yields null rather than an exception. getYMD zero-pads the fields
 * back into the same form, and same compares two dates field by field.
 */
package belvinor.freezer.database.trend;

public class BaseYMD
{
	/**
	 * Each range check includes both of its bounds.
	 */
	private	static	final	int		YEAR_MIN		=		1970;
	private	static	final	int		YEAR_MAX		=		2037;

	private	static	final	int		MONTH_MIN		=			1;
	private	static	final	int		MONTH_MAX		=			12;

	private	static	final	int		DAY_MIN			=			1;
	private	static	final	int		DAY_MAX			=			31;

	private	int		Year;

	private	int		Month;

	private	int		Day;

	public	BaseYMD(int year, int month, int day)
	{
		super();

		Year	=	year;
		Month	=	month;
		Day		=	day;
	}

	public	static	BaseYMD		createYMD(String s)
	{
		try
		{
			// The length is checked first so the substrings below cannot go out of range. A null
			// string throws here, is caught, and also gives null.
			if	(s.length() != 8)	return	null;

			String		yearString		=	s.substring(0, 4);
			String		monthString		=	s.substring(4, 6);
			String		dayString		=	s.substring(6, 8);

			Integer		yearInteger		=	checkYear(yearString);

			if	(yearInteger == null)	return	null;

			Integer		monthInteger	=	checkMonth(monthString);

			if	(monthInteger == null)	return	null;

			Integer		dayInteger		=	checkDay(dayString);

			if	(dayInteger == null)	return	null;

			// Example: "20240305" gives year 2024, month 3, day 5, and getYMD turns that back into
			// "20240305".
			return	new BaseYMD
				(yearInteger.intValue(), monthInteger.intValue(), dayInteger.intValue());
		}

		catch	(RuntimeException e)
		{
		}

		return	null;
	}

	public	String			getYMD()
	{
		String		yearString		=	changeNum(Year, 4);
		String		monthString		=	changeNum(Month, 2);
		String		dayString		=	changeNum(Day, 2);

		return	yearString + monthString + dayString;
	}

	private	static	String		changeNum(int n, int length)
	{
		String		s	=	Integer.toString(n);

		// Pads only on the left. Month 3 with length 2 becomes "03", and a value already at or
		// over the length is returned as is.
		while	(s.length() < length)
		{
			s	=	"0" + s;
		}

		return	s;
	}

	public	int				getYear()
	{
		return	Year;
	}

	public	int				getMonth()
	{
		return	Month;
	}

	public	int				getDay()
	{
		return	Day;
	}

	public	boolean			same(BaseYMD third)
	{
		return	same(this, third);
	}

	private	static	boolean			same(BaseYMD first, BaseYMD second)
	{
		if	(first.Year  != second.Year )	return	false;
		if	(first.Month != second.Month)	return	false;
		if	(first.Day   != second.Day  )	return	false;

		return	true;
	}

	public	static	Integer		checkYear(String s)
	{
		try
		{
			// Text such as "20a4" makes parsing throw NumberFormatException, a RuntimeException,
			// which is caught and reported as null.
			Integer		year	=	new Integer(s);

			if	(!checkYear(year.intValue()))	return	null;

			return	year;
		}

		catch	(RuntimeException e)
		{
		}

		return	null;
	}

	private	static	boolean		checkYear(int n)
	{
		if	(n < YEAR_MIN)	return	false;
		if	(n > YEAR_MAX)	return	false;

		return	true;
	}

	public	static	Integer		checkMonth(String s)
	{
		try
		{
			Integer		month	=	new Integer(s);

			if	(!checkMonth(month.intValue()))	return	null;

			return	month;
		}

		catch	(RuntimeException e)
		{
		}

		return	null;
	}

	private	static	boolean		checkMonth(int n)
	{
		if	(n < MONTH_MIN)	return	false;
		if	(n > MONTH_MAX)	return	false;

		return	true;
	}

	public	static	Integer		checkDay(String s)
	{
		try
		{
			Integer		day		=	new Integer(s);

			if	(!checkDay(day.intValue()))	return	null;

			return	day;
		}

		catch	(RuntimeException e)
		{
		}

		return	null;
	}

	private	static	boolean		checkDay(int n)
	{
		if	(n < DAY_MIN)	return	false;
		if	(n > DAY_MAX)	return	false;

		return	true;
	}
}
