/*
 * Holds the SendEnable setting, either "ON" or "OFF", and converts it to and from the SendEnable
 * attribute of an XML element. createSet() rebuilds it from stored bytes, and getStorageStyle()
 * turns it back into UTF-8 XML. getSET() and setSET() serve read and write requests. Sending
 * defaults to on whenever no valid value is found.
 */
package belvinor.freezer.database.mail.alarm;

import java.util.Enumeration;

import belvinor.framework.Attribute;
import belvinor.framework.XmlAnalyst;
import belvinor.framework.XmlError;
import belvinor.framework.XmlObject;

// 設定ファイル FreezerAlarmMail_SET の内容を格納する

class FAMSet
{
  private static final String SEND_ENABLE = "SendEnable";
  private static final String SEND_ENABLE_OFF = "OFF";
  private static final String SEND_ENABLE_ON = "ON";

  private String SendEnable;

  public FAMSet()
  {
    this(SEND_ENABLE_ON);
  }

  private FAMSet(String se)
  {
    SendEnable = se;
  }

  /**
   * Returns the matching constant, or null for any other text, including case variants such as
   * "on".
   */
  private static String checkSendEnable(String val)
  {
    if(SEND_ENABLE_OFF.equals(val)) return SEND_ENABLE_OFF;
    if(SEND_ENABLE_ON.equals(val)) return SEND_ENABLE_ON;
    return null;
  }

  public boolean isSendEnable()
  {
    if(SEND_ENABLE_OFF.equals(SendEnable)) return false;
    if(SEND_ENABLE_ON.equals(SendEnable)) return true;
    // SendEnable only ever holds "ON" or "OFF" here, because setSET admits nothing else; any other
    // value would still count as enabled.
    return true;
  }

  public static FAMSet createSet(String tn, byte[] buff)
  {
    // A missing file, unparsable data, a wrong root tag or no valid SendEnable each fall back to
    // the default, with sending on.
    if(buff == null) return new FAMSet();

    XmlObject root = XmlAnalyst.parse(buff);
    if(root == null) return new FAMSet();

    if(!root.getTagName().equals(tn)) return new FAMSet();

    FAMSet set = new FAMSet().setSET(root,new XmlError());
    if(set == null)
    {
      return new FAMSet();
    }
    return set;
  }

  public byte[] getStorageStyle(String tn)
  {
    XmlObject root = new XmlObject(tn);
    // The empty SendEnable attribute is created first so that getSET() has a slot to fill.
    root.addAttribute(new Attribute(SEND_ENABLE));
    getSET(root,new XmlError());
    return root.toXmlUTF8(false);
  }

  public void getSET(XmlObject xobj, XmlError xerr)
  {
    Enumeration enum_a = xobj.getAttribute();
    while(enum_a.hasMoreElements())
    {
      Attribute a = (Attribute)(enum_a.nextElement());
      String name = a.getName();
      if(SEND_ENABLE.equals(name))
      {
        a.setValue(SendEnable);
      }
      else
      {
        xerr.addError(xobj,name,"0101");
      }
    }
  }

  public FAMSet setSET(XmlObject xobj, XmlError xerr)
  {
    String se = null;

    Enumeration enum_a = xobj.getAttribute();
    while(enum_a.hasMoreElements())
    {
      Attribute a = (Attribute)(enum_a.nextElement());
      String name = a.getName();
      String value = a.getValue();
      if(SEND_ENABLE.equals(name))
      {
        String s_se = checkSendEnable(value);
        if(s_se != null)
        {
          se = s_se;
        }
        else
        {
          xerr.addError(xobj,name,value,"0202");
        }
      }
      else
      {
        xerr.addError(xobj,name,"0101");
      }
    }
    // Returning null rather than a default lets the caller keep its current setting when the
    // request held no valid SendEnable.
    if(se == null) return null;
    return new FAMSet(se);
  }
}
