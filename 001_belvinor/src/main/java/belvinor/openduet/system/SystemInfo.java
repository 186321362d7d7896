/*
 * Exposes one native call taking a mode and a byte buffer, synchronized on the class.
 */
package belvinor.openduet.system;

public class SystemInfo
{
	public static synchronized native int GetSystemInfo( int mode, byte[] buf );
}
