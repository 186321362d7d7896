package belvinor.openduet.system;

/**
 * M-NET driver of the controller. Each native entry point is static synchronized, so all calls
 * lock the class object and run one at a time. The forms without a device or unit number address
 * device 0. A Get answers 0 when the item could not be read.
 */
public class MnetDriver {
    /**
     * There are no instances; all calls lock the class, so a long call delays every other M-NET
     * call.
     */
    private MnetDriver(){}
    static public synchronized native int GetUnitInfo(int address, int item, byte[] body);
    /**
     * The form above is this one with deviceNo 0.
     */
    static public synchronized native int GetUnitInfo(int deviceNo, int address, int item, byte[] body);
    static public synchronized native int GetGroupInfo(int group, int item, byte[] body);
    static public synchronized native int GetGroupInfo(int unit, int group, int item, byte[] body);
    /**
     * A return of 0 means the item was not read, so body holds no valid value.
     */
    static public synchronized native int GetSystemInfo(int item, byte[] body);
    static public synchronized native int GetAESystemInfo(int pipeNo, int item, byte[] body);
    static public synchronized native int GetChillerSystemInfo(int systemNo, int item, byte[] body);
    static public synchronized native int GetErrorInfo(byte[] body);
    static public synchronized native int GetErrorLevel(int kind, int alarmCode, byte[] body);

    /**
     * The shorter form addresses device 0, like the Get form with the same shape.
     */
    static public synchronized native int SetUnitInfo(int address, int item, byte[] body);
    static public synchronized native int SetUnitInfo(int deviceNo, int address, int item, byte[] body);
    static public synchronized native int SetGroupInfo(int group, int item, byte[] body);
    static public synchronized native int SetGroupInfo(int unit, int group, int item, byte[] body);
    static public synchronized native int SetSystemInfo(int item, byte[] body);
    static public synchronized native int SetChillerSystemInfo(int systemNo, int item, byte[] body);
    static public synchronized native int TagMsgSend(byte[] body);

}
