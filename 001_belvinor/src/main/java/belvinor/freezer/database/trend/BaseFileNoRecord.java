/*
 * Turns one file's number and date into an XML element whose tag name a subclass supplies, with
 * FileNo, Year, Month and Day attributes as decimal text. The file info is fixed at construction
 * and must be non-null when toXmlObject runs.
 */
package belvinor.freezer.database.trend;

import belvinor.framework.Attribute;
import belvinor.framework.XmlObject;

public abstract class BaseFileNoRecord implements BaseXml {
    private static final String FILE_NO = "FileNo";
    private static final String YEAR = "Year";
    private static final String MONTH = "Month";
    private static final String DAY = "Day";

    private BaseFileInfo FileInfo;

    public BaseFileNoRecord( BaseFileInfo fileInfo ) {
        FileInfo = fileInfo;
    }

    public abstract String getTagName();
    public XmlObject toXmlObject() {
        BaseFileInfo fileInfo = FileInfo;
        BaseYMD ymd = fileInfo.getYMD();
        XmlObject xmlObject = new XmlObject( getTagName() );
        xmlObject.addAttribute( new Attribute( FILE_NO, Integer.toString( fileInfo.getFileNo() ) ) );
        xmlObject.addAttribute( new Attribute( YEAR, Integer.toString( ymd.getYear() ) ) );
        xmlObject.addAttribute( new Attribute( MONTH, Integer.toString( ymd.getMonth() ) ) );
        xmlObject.addAttribute( new Attribute( DAY, Integer.toString( ymd.getDay() ) ) );
        xmlObject.trim();
        return xmlObject;
    }

}
