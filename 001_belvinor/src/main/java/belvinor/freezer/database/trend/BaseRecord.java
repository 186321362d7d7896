/*
 * Base for XML-serializable trend records, with static helpers to build a date-time element and to
 * print integers with one implied decimal place as text.
 */
package belvinor.freezer.database.trend;

import belvinor.framework.Attribute;
import belvinor.framework.XmlObject;

public abstract class BaseRecord implements BaseXml {
    private static final String YEAR = "Year";
    private static final String MONTH = "Month";
    private static final String DAY = "Day";
    private static final String HOUR = "Hour";
    private static final String MINUTE = "Minute";

    public abstract String getTagName();

    /**
     * Year, Month, Day, Hour and Minute are added as plain decimal text, with no zero padding.
     */
    public static XmlObject toXmlObject( String tagName, BaseDateTime dateTime ) {
        XmlObject xmlObject = new XmlObject( tagName );
        xmlObject.addAttribute( new Attribute( YEAR, Integer.toString( dateTime.getYear() ) ) );
        xmlObject.addAttribute( new Attribute( MONTH, Integer.toString( dateTime.getMonth() ) ) );
        xmlObject.addAttribute( new Attribute( DAY, Integer.toString( dateTime.getDay() ) ) );
        xmlObject.addAttribute( new Attribute( HOUR, Integer.toString( dateTime.getHour() ) ) );
        xmlObject.addAttribute( new Attribute( MINUTE, Integer.toString( dateTime.getMinute() ) ) );
        return xmlObject;
    }

    //**************************************************************************

    public static String changeTemp( Integer val ) {
        // A null value prints as an empty string; otherwise one implied decimal place is used, so
        // 235 prints as "23.5".
        if( val == null ) {
            return "";
        }
        return toStringFixedPoint( val.intValue(), 1, '.' );
    }
    /**
     * Digits are appended least significant first and the buffer reversed at the end: -5 with
     * fixed 1 builds "5", ".", "0", "-" and reverses to "-0.5"; the do-while always writes at
     * least one integer digit.
     */
    public static String toStringFixedPoint( int val, int fixed, char separator ) {
        StringBuffer sb = new StringBuffer();
        boolean isNegative = false;
        if( val < 0 ) {
            val = -val;
            isNegative = true;
        }
        for( int i = 0; i < fixed; i++ ) {
            sb.append( ( char )( '0' + ( val%10 ) ) );
            val /= 10;
        }
        sb.append( separator );
        do {
            sb.append( ( char )( '0' + ( val%10 ) ) );
            val /= 10;
        }while( val > 0 );
        if( isNegative == true ) {
            sb.append( '-' );
        }
        return sb.reverse().toString();
    }

}
