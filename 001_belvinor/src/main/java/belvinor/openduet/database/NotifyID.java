/*
 * Describes one notification destination: an IPv4 address held as four values, a port, a lifetime
 * in seconds, and a millisecond countdown that starts at that lifetime. The static check methods
 * validate text input, decRestOfLifeTime runs the countdown and reports expiry, and
 * getStorageStyle and getNotifyID convert to and from an eleven-byte big-endian storage form. same
 * compares destinations by address, port and lifetime, ignoring the time left.
 */
package belvinor.openduet.database;

public class NotifyID
{
    // XML Tag //////////////////////////////////////////////////////////////////////////
    public  final static String NOTIFY_IP = "NotifyIP";
    public  final static String NOTIFY_PORT  = "NotifyPort";
    public  final static String LIFE_TIME = "LifeTime";

    public  final static String REST_OF_LIFE_TIME = "RestOfLifeTime";
    // 変数／定数定義 ///////////////////////////////////////////////////////////
    private final static long BAIRITSU = 1000;

    /**
     * NotifyIP holds four values of 0 to 255, one per address byte.
     */
    private short[] NotifyIP;             // NotifyIP
    private int     NotifyPort;           // NoitfyPort
    private int     LifeTime;             // LifeTime
    private long    RestOfLifeTime;       // RestOfLifeTime - msec
    // Constructor ////////////////////////////////////////////////////////////
    public NotifyID(short[] l_Ip, int l_Port, int l_Life)
    {
        NotifyIP       = l_Ip;
        NotifyPort     = l_Port;
        LifeTime       = l_Life;
        // Multiplying as long keeps large lifetimes from overflowing; a lifetime of 30 starts the
        // countdown at 30000.
        RestOfLifeTime = (long)LifeTime * BAIRITSU;  // *msに変換
    }
    // Method ////////////////////////////////////////////////////////////////
    /** 同一判定 */
    public static boolean same(NotifyID l_id1, NotifyID l_id2)
    {
        try {
            // The same reference, including both null, is equal; a single null or an address array
            // shorter than four throws and falls through to false.
            if (l_id1 == l_id2) {
                return true;
            }
            if ((l_id1.NotifyIP[0] != l_id2.NotifyIP[0]) ||
                (l_id1.NotifyIP[1] != l_id2.NotifyIP[1]) ||
                (l_id1.NotifyIP[2] != l_id2.NotifyIP[2]) ||
                (l_id1.NotifyIP[3] != l_id2.NotifyIP[3])) {
                return false;
            }
            if (l_id1.NotifyPort != l_id2.NotifyPort) {
                return false;
            }
            // RestOfLifeTime is not compared, so two entries with different time left still match.
            if (l_id1.LifeTime == l_id2.LifeTime) {
                return true;
            }
        }
        catch (RuntimeException e) {
        }
        return false;
    }

    /** RestOfLifeTime decrease */
    public boolean decRestOfLifeTime(long minusTimer)
    {
        // Returns true once expired, and an expired entry stays expired whatever minusTimer is.
        if (RestOfLifeTime == 0) {
            return true;
        }
        boolean flag = false;
        // Zero or negative elapsed time changes nothing and reports not expired.
        if (minusTimer <= 0) {
            return false;
        }
        else {
            // Clamps at zero instead of going negative: 5000 minus 3000 leaves 2000 and false,
            // then minus 2000 gives 0 and true.
            if (RestOfLifeTime <= minusTimer) {
                RestOfLifeTime = 0;
                flag           = true;
            }
            else {
                RestOfLifeTime -= minusTimer;
                flag           = false;
            }
        }
        return flag;
    }

    public String getNotifyIP()
    {
        return changeNotifyIP(this.NotifyIP);
    }

    public int getNotifyPort()
    {
        return this.NotifyPort;
    }

    public int getLifeTime()
    {
        return this.LifeTime;
    }

    public int getRestOfLifeTime()
    {
        // Whole seconds left, truncated, so 1999 ms reports 1.
        return (int)(RestOfLifeTime / BAIRITSU);
    }

    private static String changeNotifyIP(short[] NotifyIP)
    {
        return IPAddress.change(NotifyIP);
    }

    /***************************************************************************
     * Changing String to short[].
     *
     * @param s_NotifyIP  change target String.
     * @return success is changed result(short[]). This,fail is null.
     */
    public static short[] checkNotifyIP(String s_NotifyIP)
    {
        return IPAddress.checkA(s_NotifyIP);
    }

    /***************************************************************************
     * Changing String(Port) to Integer.
     * Port : 0 to 65535
     *
     * @param s_NotifyPort  change target String(Port).
     * @return success is changed result(int). This,fail is null.
     */
    public static Integer checkNotifyPort(String s_NotifyPort)
    {
        try {
            // String -> Int
            Integer i_notifyPort = new Integer(s_NotifyPort);
            if ((i_notifyPort.intValue() < 0) ||
                (i_notifyPort.intValue() > 65535)) {
                return null;
            }
            return i_notifyPort;
        }
        catch (RuntimeException e) {
            return null;
        }
    }
    public static Integer checkLifeTime(String s_LifeTime)
    {
        // Accepts any non-negative int; a negative, null or non-numeric string gives null.
        try {
            // String -> Int
            Integer i_lifeTime = new Integer(s_LifeTime);
            if ((i_lifeTime.intValue() < 0) ||
                (i_lifeTime.intValue() > Integer.MAX_VALUE)) {     // 最大を設ける
                return null;
            }
            return i_lifeTime;
        }
        catch (RuntimeException e) {
            return null;
        }
    }

    public static NotifyID getNotifyID(byte[] b_data)
    {
        try {
            // バージョンチェック
            if (b_data[0] != 0x00) {
                return null;
            }
            short  l_ip[]   = new short[4];
            l_ip[0] = (short)(b_data[1] & 0xFF);
            l_ip[1] = (short)(b_data[2] & 0xFF);
            l_ip[2] = (short)(b_data[3] & 0xFF);
            l_ip[3] = (short)(b_data[4] & 0xFF);

            int  l_Port = 0x0000;
            // Each byte is masked after shifting so its sign bit is dropped: port 8080 stored as
            // 0x1F and 0x90 reads back as 0x1F00 | 0x90.
            l_Port |= (b_data[5] << 8) & 0xFF00;
            l_Port |= (b_data[6] << 0) & 0x00FF;

            int l_Life = 0x00000000;
            // The top byte is masked with 0x7F, so the decoded lifetime is never negative.
            l_Life |= (b_data[7]  << 24) & 0x7F000000;
            l_Life |= (b_data[8]  << 16) & 0x00FF0000;
            l_Life |= (b_data[9]  <<  8) & 0x0000FF00;
            l_Life |= (b_data[10] <<  0) & 0x000000FF;

            return new NotifyID(l_ip, l_Port, l_Life);
        }
        catch (RuntimeException e) {
            return null;
        }
    }
    /** ストレージ保存形式 */
    public byte[] getStorageStyle()
    {
        // Mirror of getNotifyID; the lifetime's top bit is cleared the same way, so non-negative
        // lifetimes read back unchanged.
        byte[] l_notifyID = new byte[11];
        int    index      = 0;

        l_notifyID[index++] = 0;                              // Version
        // IP
        l_notifyID[index++] = (byte)(NotifyIP[0]);
        l_notifyID[index++] = (byte)(NotifyIP[1]);
        l_notifyID[index++] = (byte)(NotifyIP[2]);
        l_notifyID[index++] = (byte)(NotifyIP[3]);
        // Port
        l_notifyID[index++] = (byte)((NotifyPort & 0xFF00) >>> 8);
        l_notifyID[index++] = (byte)((NotifyPort & 0x00FF) >>> 0);
        // LifeTime
        int l_life = LifeTime;
        l_notifyID[index++] = (byte)((l_life    & 0x7F000000) >>> 24);
        l_notifyID[index++] = (byte)((l_life    & 0x00FF0000) >>> 16);
        l_notifyID[index++] = (byte)((l_life    & 0x0000FF00) >>>  8);
        l_notifyID[index++] = (byte)((l_life    & 0x000000FF) >>>  0);
        return l_notifyID;
    }
}
