/*
 * Contract for the items NotifyDoc packs: toXml returns one fragment's bytes, or null to skip it.
 */
package belvinor.openduet.communication;

public interface NotifyObject
{
	byte[] toXml();
}
