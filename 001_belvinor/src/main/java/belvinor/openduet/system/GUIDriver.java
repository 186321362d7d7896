package belvinor.openduet.system;

/**
 * Driver of the mailbox to the controller's own screen. Each native entry point is static
 * synchronized. Requests and notices are 8-byte frames whose first byte is the kind, 0 meaning
 * none.
 */
public class GUIDriver {
    /**
     * There are no instances; the natives are reached only through the class, whose lock keeps
     * them to one call at a time.
     */
    private GUIDriver(){}
    static public synchronized native int getSystemInfo(int item, byte[] body);
    static public synchronized native int getUpdateInfo(byte[] body);

    static public synchronized native int setUnitInfo(int unit, int item, byte[] body);
    static public synchronized native int setGroupInfo(int group, int item, byte[] body);
    static public synchronized native int setChillerSystemInfo(int systemNo, int item, byte[] body);
    static public synchronized native int setSystemInfo(int item, byte[] body);
    /**
     * The update frame is set through the same 8-byte layout that getUpdateInfo reads.
     */
    static public synchronized native int setUpdateInfo(byte[] body);

}
