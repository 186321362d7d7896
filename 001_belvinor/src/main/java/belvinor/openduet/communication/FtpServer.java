package belvinor.openduet.communication;

import java.net.ServerSocket;

import belvinor.openduet.system.ThreadManager;

/**
 * FTPサーバ
 * <PRE>
 *  Listens on the FTP control port and runs a ControlConnection thread for each client.
 *  The two data connection workers are shared by all clients: [0] serves normal users and
 *  [1] the csvdltool user, which only one connection at a time may hold (chkCsvDlComm /
 *  closeCsvDl).
 * </PRE>
 */
class FtpServer implements Runnable
{
    private static final int PORT_NO = 21;                                  // FTPコントロールポート
    private static final int USER_PORT = 20;                                // ユーザ側データポート初期値
    private static final int SERVER_SOCKET_QUE_MAX = 4;
    private static final int RETRY_WAIT = 5000;                             // 待ち受け失敗時の再試行間隔

    private XmlDeliverer manager;

    // データコネクション [0]:通常ユーザ [1]:csvdltool
    private DataConnection dataConnArray[] = null;

    // csvdltool の接続中フラグ
    private boolean csvDlInUse = false;

    /**
     * コンストラクタ
     * @param manager
     */
    FtpServer(XmlDeliverer manager)
    {
        this.manager = manager;
    }

    /**
     * FTPサーバスレッドの起動
     */
    void start()
    {
        new Thread(this).start();
    }

    /**
     * csvdltool 用の接続の確保
     * @return  確保できれば true。他の接続が使用中なら false
     */
    synchronized boolean chkCsvDlComm()
    {
        // Testing and setting happen in one synchronized step, so two connections cannot both get
        // the slot.
        if( csvDlInUse ){
            return false;
        }
        csvDlInUse = true;
        return true;
    }

    /**
     * csvdltool 用の接続の解放
     */
    synchronized void closeCsvDl()
    {
        // Until this is called, every later chkCsvDlComm returns false.
        csvDlInUse = false;
    }

    /**
     * FTPサーバ待ち受けスレッド
     */
    public void run()
    {
        try{
            try{
                // Waits 30 s before the data connections and the listener are created. An
                // interrupt only ends the wait early.
                Thread.sleep(30000);
            }catch( InterruptedException ie ){}

            // Created once and shared by every ControlConnection.
            dataConnArray = new DataConnection[2];
            dataConnArray[0] = new DataConnection(manager, 0);
            dataConnArray[1] = new DataConnection(manager, 1);

            ServerSocket listening = null;
            while( true ){
                try{
                    // The socket is only rebuilt after a failure.
                    if( listening == null ){
                        listening = new ServerSocket(PORT_NO, SERVER_SOCKET_QUE_MAX);
                        System.out.println("FtpServer.run(): ServerSocket created");
                    }
                    // accept blocks. Each client is served by its own thread.
                    new ControlConnection(this, USER_PORT, listening.accept(), manager, dataConnArray).start();
                }catch( Exception e ){
                    e.printStackTrace();
                    try{
                        // If creating the socket failed, listening is null and this close fails
                        // into the empty catch.
                        listening.close();
                    }catch( Exception e2 ){}
                    listening = null;
                    try{
                        Thread.sleep(RETRY_WAIT);
                    }catch( InterruptedException ie ){}
                }
            }
        }catch( Error err ){
            // Free memory is sampled before gc, so the printed figure reflects the state at the
            // failure.
            long free = Runtime.getRuntime().freeMemory();
            Runtime.getRuntime().gc();
            err.printStackTrace();
            System.out.println("\n\n[!!! FreeMemory : " + free + " bytes !!!]\n");
            if( manager != null )
                System.out.println("\n[!!! BusyThread : " + manager.busyThread.size() + " threads !!!]");
            System.out.println("\n!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
            System.out.println("!!                                                        !!");
            System.out.println("!!      <<< Fatal ERROR occurred at FtpServer >>>         !!");
            System.out.println("!!     ---  G-50 will be reset in 10 seconds.  ---        !!");
            System.out.println("!!                                                        !!");
            System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!\n");
            ThreadManager.TaskmgrEntry(200, 0, 100000);
            // ここで10秒停止後、リセットかかる
            if( manager != null && manager.InsTimerManager != null ){
                String time_str = manager.InsTimerManager.calndr2str(manager.InsTimerManager.getCalendarNow());
                System.out.println("[ " + time_str + " ]\n\n");
            }
        }
    }
}
