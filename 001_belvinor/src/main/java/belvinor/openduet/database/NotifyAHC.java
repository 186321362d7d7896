/*
 * Snapshot of one device's DI_S, DO_S and AO_S status bytes at an address, used to detect changes
 * against an earlier snapshot and to render only the changed groups as an AHC XML element.
 * isChange and toXml both cast the older NotifyBase to this class, so a snapshot of another type
 * yields false or null.
 */
package belvinor.openduet.database;

import belvinor.openduet.communication.NotifyUtil;

public class NotifyAHC
    implements NotifyBase
{
    // 変数／定数定義 ///////////////////////////////////////////////////////////
    private int      Address;     // Address
    private byte[] Dis;         // DI_S
    private byte[] Dos;         // DO_S
    private byte[] Aos;         // AO_S

    public NotifyAHC(int      l_Address,
                     byte[] l_Dis,
                     byte[] l_Dos,
                     byte[] l_Aos)
    {
        Address     = l_Address;
        Dis         = l_Dis;
        Dos         = l_Dos;
        Aos         = l_Aos;
    }
    // Method ////////////////////////////////////////////////////////////////
    public int getAddress()
    {
        return Address;
    }
    public boolean isChange(NotifyBase l_Old)
    {
        try {
            // An l_Old of another type fails the cast with ClassCastException, caught here as
            // false.
            return isChange((NotifyAHC) l_Old, this);
        }
        catch (RuntimeException e) {
            return false;
        }
    }

    private static boolean isChange(NotifyAHC  l_Old, NotifyAHC l_New)
    {
        if ((l_Old == null) || (l_New == null)) {
            return false;
        }
        try {
            // A group counts as changed only when its arrays differ and AHCUtil also returns a
            // difference string; the groups are tried in order DI_S, DO_S, AO_S and the first hit
            // returns true.
            if ((!AHCUtil.sameArray(l_Old.Dis, l_New.Dis)) &&
                (AHCUtil.checkDioS(l_Old.Dis, l_New.Dis) != null)) {
                return true;
            }
            if ((!AHCUtil.sameArray(l_Old.Dos, l_New.Dos)) &&
                (AHCUtil.checkDioS (l_Old.Dos, l_New.Dos) != null)) {
                return true;
            }
            if ((!AHCUtil.sameArray(l_Old.Aos,    l_New.Aos)) &&
                (AHCUtil.checkAos (l_Old.Aos, l_New.Aos) != null)) {
                return true;
            }
            return false;
        }
        catch (RuntimeException e) {
            return false;
        }
    }

    public byte[] toXml(NotifyBase l_Old)
    {
        try {
            return toXml((NotifyAHC ) l_Old, this);
        }
        catch (RuntimeException e) {
            return null;
        }
    }

    private static byte[] toXml(NotifyAHC l_Old, NotifyAHC l_New)
    {
        try {
            AttrRecord attrRecord = null;
            Attr       a;

            // Each group whose comparison string is non-null adds one attribute; a null l_Old
            // throws on field access and the catch turns that into null.
            String dis = AHCUtil.checkDioS(l_Old.Dis, l_New.Dis);
            if (dis != null) {
                attrRecord = getAttrRecord(attrRecord, l_New.Address);
                a = new Attr("DI_S", dis);
                attrRecord.addElement(a);
            }
            String dos = AHCUtil.checkDioS(l_Old.Dos, l_New.Dos);
            if (dos != null) {
                attrRecord = getAttrRecord(attrRecord, l_New.Address);
                a = new Attr("DO_S", dos);
                attrRecord.addElement(a);
            }
            String aos  = AHCUtil.checkAos (l_Old.Aos, l_New.Aos);
            if (aos != null) {
                attrRecord = getAttrRecord(attrRecord, l_New.Address);
                a = new Attr("AO_S", aos);
                attrRecord.addElement(a);
            }

            // Null when no group changed, so an unchanged device produces no XML.
            if (attrRecord == null) {
                return null;
            }
            return NotifyUtil.makeXml("AHC", attrRecord);
        }
        catch (RuntimeException e) {
            return null;
        }
    }

    private static AttrRecord getAttrRecord(AttrRecord attr_rec, int l_address)
    {
        // The "N" address attribute is created only on first use, so it appears once and ahead of
        // every status attribute; later calls hand back the same record.
        if (attr_rec != null) {
            return attr_rec;
        }

        AttrRecord attrRecord = new AttrRecord();
        Attr a = new Attr("N", Integer.toString(l_address));
        attrRecord.addElement(a);
        return attrRecord;
    }
}
