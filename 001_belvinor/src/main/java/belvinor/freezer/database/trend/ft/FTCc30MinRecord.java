/*
 * Wraps each FTCc30MinData as an XML element tagged FTCc30MinRecord. It starts from the date-time
 * element the base class builds and adds Model, MainSub, Group, InsideTemp and SetTemp attributes.
 * createList keeps the order of the data Vector, and every element of that Vector must be an
 * FTCc30MinData, or the cast fails.
 */
package belvinor.freezer.database.trend.ft;

import java.util.Enumeration;
import java.util.Vector;

import belvinor.framework.Attribute;
import belvinor.framework.XmlObject;
import belvinor.freezer.database.unit.CommonUnitUtil;

class FTCc30MinRecord extends FTCcRecord {
  private static final String TAG_NAME = "FTCc30MinRecord";
  private FTCc30MinData Data;

  private FTCc30MinRecord(FTCc30MinData data) {
    Data = data;
  }

  public String getTagName() {
    return TAG_NAME;
  }

  public static Vector createList(Vector data) {
    Vector result = new Vector();
    for (Enumeration enumeration = data.elements(); enumeration.hasMoreElements();) {
      FTCc30MinData ftCc30MinData = (FTCc30MinData) enumeration.nextElement();
      result.addElement(new FTCc30MinRecord(ftCc30MinData));
    }
    return result;
  }

  public XmlObject toXmlObject() {
    XmlObject result = toXmlObject(this.getTagName(), Data.getDateTime());
    result.addAttribute(new Attribute("Model", Integer.toString(Data.getModel())));
    result.addAttribute(new Attribute("MainSub", Integer.toString(Data.getMainSub())));
    result.addAttribute(new Attribute("Group", CommonUnitUtil.changeGroup(Data.getGroup())));
    result.addAttribute(new Attribute("InsideTemp", changeTemp(Data.getInsideTemp())));
    result.addAttribute(new Attribute("SetTemp", changeTemp(Data.getSetTemp())));
    return result;
  }
}
