/*
 * Snapshot of one I/O device's input and output status bytes at an address, compared against an
 * earlier snapshot through IOUtil.checkS. When that comparison yields a string, toXml wraps it
 * with the address in an IO element; otherwise no XML is produced.
 */
package belvinor.openduet.database;

import belvinor.openduet.communication.NotifyUtil;

public class NotifyIO
    implements NotifyBase
{
    // XML Tag //////////////////////////////////////////////////////////////////////////
    private final static String IO_NAME   = "IO";                   // IOName
    // 変数／定数定義 ///////////////////////////////////////////////////////////
    private int     Address;        // Address
    private byte[] InputStatus;    // InputStatus
    private byte[] OutputStatus;   // OutputStatus
    public NotifyIO(int l_Address, byte[] l_InputStatus, byte[] l_OutputStatus)
    {
        Address             = l_Address;
        InputStatus         = l_InputStatus;
        OutputStatus        = l_OutputStatus;
    }
    // Method ////////////////////////////////////////////////////////////////
    public int getAddress()
    {
        return Address;
    }
    public boolean isChange(NotifyBase l_old)
    {
        try {
            // An l_old of another type fails the cast and is treated as unchanged.
            return isChange((NotifyIO) l_old, this);
        }
        catch (RuntimeException e) {
            return false;
        }
    }
    private static boolean isChange(NotifyIO l_Old, NotifyIO l_New)
    {
        if ((l_Old == null) || (l_New == null)) {
            return false;
        }
        try {
            // A non-null string from checkS is the only sign of change; toXml makes the same call
            // to get its S attribute, so both methods agree on what counts as changed.
            if (IOUtil.checkS(l_Old.InputStatus, l_Old.OutputStatus, l_New.InputStatus, l_New.OutputStatus) != null) {
                return true;
            }
            return false;
        }
        catch (RuntimeException e) {
            return false;
        }
    }
    public byte[] toXml(NotifyBase l_old)
    {
        try {
            return toXml((NotifyIO) l_old, this);
        }
        catch (RuntimeException e) {
            return null;
        }
    }
    private static byte[] toXml(NotifyIO l_Old, NotifyIO l_New)
    {
        if ((l_Old == null) || (l_New == null)) {
            return null;
        }
        // An exception from checkS is not caught here, but the public toXml catches it and returns
        // null.
        String s = IOUtil.checkS(l_Old.InputStatus, l_Old.OutputStatus, l_New.InputStatus, l_New.OutputStatus);

        if (s != null) {
            AttrRecord attrRecord = new AttrRecord();
            Attr       a          = new Attr("N"                     , Integer.toString(l_New.Address));
            attrRecord.addElement(a);
            a          = new Attr("S"                              , s);
            attrRecord.addElement(a);
            return NotifyUtil.makeXml(IO_NAME, attrRecord);
        }
        return null;
    }
}
