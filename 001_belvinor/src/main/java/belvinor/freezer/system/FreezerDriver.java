/*
 * Exposes native get and set entry points that exchange data through a caller-supplied byte array,
 * keyed by index and, for unit and group calls, a group number. Each one is static synchronized,
 * so calls through this class run one at a time.
 */
package belvinor.freezer.system;

public class FreezerDriver {
    private FreezerDriver(){}
    static public synchronized native int getUnitInfo(int index, int group, byte[] body);
    static public synchronized native int getGroupInfo(int index, int group, byte[] body);
    static public synchronized native int getSystemInfo(int index, byte[] body);
    static public synchronized native int getErrorInfo(byte[] body);

    static public synchronized native int setUnitInfo(int index, int group, byte[] body);
    static public synchronized native int setGroupInfo(int index, int group, byte[] body);
    static public synchronized native int setSystemInfo(int index, byte[] body);

}
