/*
 * Holds a number, a data value and a name code as plain ints and formats them as an attribute
 * record; the static getAttrRecord builds the same record without an instance.
 */
package belvinor.openduet.database;

public class RemoteIORecord
{
  public static final String REMOTE_IO_RECORD = "RemoteIORecord";
  public static final String NUM          = "Num";
  public static final String DATA       = "Data";
  public static final String NAME_CODE= "NameCode";
  private int NameCode;
  private int Num;
  private int Data;
  public static final int NUM_NO_SET_I                = 255;

  public static final int DATA_INVALID_I              = 0xFFFE;
  
  public RemoteIORecord(int Num,int Data,int NameCode)
  {
    this.Num         = Num;
    this.Data        = Data;
    this.NameCode= NameCode;
  }

  public int getNum()      { return Num; }
  public int getData()     { return Data; }
  public int getNameCode() { return NameCode; }

  public AttrRecord getAttrRecord()
  {
    return getAttrRecord(Num,Data,NameCode);
  }


  /**
   * Values are written in decimal in the order Num, Data, NameCode, so a Data of DATA_INVALID_I
   * appears as 65534 and a Num of NUM_NO_SET_I as 255.
   */
  public static AttrRecord getAttrRecord(int Num,int Data,int NameCode)
  {
    AttrRecord AttrRecord = new AttrRecord();
    String sNum = Integer.toString(Num);
    String sData = Integer.toString(Data);
    String sNameCode = Integer.toString(NameCode);

    AttrRecord.addElement(new Attr(NUM,    sNum));
    AttrRecord.addElement(new Attr(DATA,  sData));
    AttrRecord.addElement(new Attr(NAME_CODE,sNameCode));
    AttrRecord.trimToSize();
    return AttrRecord;
  }
}
