/*
 * Contract for snapshots that detect changes from an older one and emit XML.
 */
package belvinor.openduet.database;

public interface NotifyBase
{
    public boolean isChange(NotifyBase l_old);
    public byte[] toXml(NotifyBase l_old);
}
