/*
 * Converts between decimal strings with at most one fractional digit and int counts of tenths,
 * e.g. "23.5" to 235 and back.
 */
package belvinor.openduet.util;

import java.math.BigDecimal;

public class DecimalUtil
{
	private DecimalUtil(){}

	public static Integer check1DecimalPlace(String val)
	{
		if(  val  ==  null  )  return  null  ;

		try
		{
			if(
				val.length() == 1  &&
				val.charAt(0) == '.'
			)
			{
				// A lone "." is treated as zero instead of being passed to BigDecimal.
				return(new Integer("0"));
			}

			BigDecimal D1 = new BigDecimal(val);
			BigDecimal D2 = D1.setScale(1,BigDecimal.ROUND_DOWN);
			// Rounding down changes the value only when it has a second fractional digit, so
			// "1.25" gives null while "1.20" gives 12. Any parse error also gives null.
			if(  D2.compareTo(D1)  !=  0  )  return  null  ;
			D2 = D2.movePointRight( 1 );
			return(new Integer(D2.intValue()));
		}
		catch(RuntimeException e){}
		return( null );
	}

	public static String change1DecimalPlace( int value )
	{
		// Dividing an int by ten always fits one decimal place, so ROUND_UNNECESSARY does not
		// throw; -5 gives "-0.5".
		return( BigDecimal.valueOf(value).divide(BigDecimal.valueOf(10),1,BigDecimal.ROUND_UNNECESSARY).toString() );
	}
}
