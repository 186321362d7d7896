package belvinor.openduet.system;

/**
 * M-NET maintenance command driver. Commands are registered per id and sent by the driver;
 * received frames are queued per id. Each native entry point is static synchronized. A negative
 * return is an error, and errRet then holds the driver's error detail.
 */
public class MainteDriver {
    /**
     * There are no instances; each native takes the class lock, so two threads never drive the
     * maintenance link at once.
     */
    private MainteDriver(){}
    static public synchronized native int mainteReg(int id, int type, int sendInterval, int cmdInterval, byte[] frame, byte[] errRet);
    /**
     * Takes the id given to mainteReg, and a negative return leaves the detail in errRet.
     */
    static public synchronized native int mainteDel(int id, byte[] errRet);
    static public synchronized native int mainteReject(int id, byte[] errRet);
    static public synchronized native int mainteCmdCntSts(int id, byte[] cmdCnt, byte[] errRet);
    static public synchronized native int mainteRegMon(int id, int index, byte[] buf1, byte[] buf2, byte[] frame, byte[] errRet);
    static public synchronized native int mainteRxCntSts(int id, byte[] rxCnt, byte[] errRet);
    static public synchronized native int mainteRead(int id, byte[] frame, byte[] errRet);
    static public synchronized native int mainteReadPack(int id, int maxFrames, byte[] body, byte[] errRet);

}
