/*
 * Runs one FTP data channel on its own thread. A control connection opens the channel either
 * actively, by connecting out to a client host and port, or passively, by listening on a rotating
 * local port and accepting one client. It then asks for a file or a directory listing to be sent.
 * Each request is handed over through the shared function and param fields followed by
 * interrupt(), which wakes run() from its idle sleep. run() dispatches on function; the sender
 * writes to the socket, closes it, reports a reply code on the control connection and sets
 * function back to IDLE.
 */
package belvinor.openduet.communication;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import belvinor.openduet.system.FileDirAccess;
import belvinor.openduet.system.FileReadAccess;
import belvinor.openduet.system.ThreadManager;

/**
 * Files are served only from two mapped log folders, read whole through the manager's file
 * manager, and only when their names pass checkFile.
 */
class DataConnection extends Thread {
    private final static boolean DEBUG = false;
    /**
     * One minute in milliseconds, used both as the accept timeout and as the read timeout of the
     * data socket.
     */
    private final static int TIMEOUT = 1 * 60 * 1000;

    /**
     * State codes held in function: the four SEND codes mean run() is busy writing, IDLE means
     * run() sleeps, and KILL ends the thread.
     */
    private final static char IDLE = '0';
    private final static char CONNECTING = 'P';
    private final static char CONNECTED = 'C';
    private final static char SEND_FILE = 'F';
    private final static char SEND_FILE_BIN = 'B';
    private final static char SEND_FILE_U = 'U';
    private final static char SEND_LIST = 'L';
    private final static char KILL = 'K';

    private final static int PASSIVE_PORT_MIN = 10000;
    private final static int PASSIVE_PORT_MAX = 29999;
    /**
     * Shared by every instance; read and advanced only inside the synchronized nextPassivePort.
     */
    private static int passivePort = PASSIVE_PORT_MIN;

    private XmlDeliverer manager;
    private boolean passive;
    private Socket socket = null;
    private ControlConnection controlConnection;
    /**
     * Written by the caller's thread and read by run(), so it carries each request across threads
     * together with param.
     */
    private char function = IDLE;
    /**
     * A String for the text and list senders, or a two-element String array of real folder and
     * file name for the binary sender.
     */
    private Object param;

    private final static int SEND_CACHE_SIZE = 1024*1024;
    private int runMode = 0;

    public DataConnection(XmlDeliverer manager, int runMode) {
        this.manager = manager;
        this.runMode = runMode;
        // The thread starts at once and waits in run() until an operation interrupts it.
        start();
    }

    /**
     * Active mode: on a successful connect it sends 150 and returns true; any caught exception
     * falls through to 425, a null socket and IDLE.
     */
    public boolean open(String host, int portNo, ControlConnection ctlCon) {
        controlConnection = ctlCon;
        passive = false;
        function = CONNECTING;
        try {
            socket = new Socket(host, portNo);
            socket.setSoTimeout(TIMEOUT);
            controlConnection.printMessage("150");
            function = CONNECTED;
        } catch (InterruptedIOException iioe) {
        } catch (SocketException se) {
            System.out.println("FTP Data[" + runMode + "]: SocketExcept");
        } catch (IOException ioe) {
            System.out.println("FTP Data[" + runMode + "]: IOExcept");
        } catch (SecurityException se) {
            System.out.println("FTP Data[" + runMode + "]: SecurityExcept");
        }

        if (function != CONNECTED) {
            controlConnection.printMessage("425");
            socket = null;
            function = IDLE;
        }
        return (function == CONNECTED);
    }

    public boolean open(String host, ControlConnection ctlCon) {
        controlConnection = ctlCon;
        int portNo = nextPassivePort();
        passive = true;
        function = CONNECTING;
        ServerSocket ss = null;
        try {
            // Backlog of one, since a single data client is accepted per open.
            ss = new ServerSocket(portNo, 1);
            ss.setSoTimeout(TIMEOUT);
            // The port is split into two bytes for the passive reply; for port 10000, 10000 / 256
            // = 39 and 10000 % 256 = 16, so the text ends with ",39,16".
            controlConnection.printMessage("227",
                    host.replace('.', ',') + ","
                            + Integer.toString(portNo / 256) + ","
                            + Integer.toString(portNo % 256)
            );

            // Blocks for at most TIMEOUT; an accept timeout is an InterruptedIOException and is
            // swallowed by the first catch.
            socket = ss.accept();
            socket.setSoTimeout(TIMEOUT);
            function = CONNECTED;
        } catch (InterruptedIOException iioe) {
        } catch (IOException ioe) {
            System.out.println("FTP Data[" + runMode + "]:IOExcept");
        } catch (SecurityException se) {
            System.out.println("FTP Data[" + runMode + "]: SecurityExcept");
        } finally {
            // The listening socket is closed whether or not accept succeeded; only the accepted
            // socket stays open.
            if (ss != null) {
                try {
                    ss.close();
                } catch (IOException ioe) {
                }
            }
        }

        if (function != CONNECTED) {
            controlConnection.printMessage("425");
            socket = null;
            function = IDLE;
        }
        return (function == CONNECTED);
    }

    /**
     * Hands out ports round-robin from 10000 to 29999; after 29999 is returned, the counter wraps
     * back to 10000. Synchronized so concurrent passive opens get different ports.
     */
    private static synchronized int nextPassivePort() {
        int port = passivePort;
        passivePort++;
        if (passivePort > PASSIVE_PORT_MAX) {
            passivePort = PASSIVE_PORT_MIN;
        }
        return port;
    }

    /**
     * The socket is dropped and the state set to IDLE even when close throws.
     */
    public void close() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ioe) {
            }
        }
        socket = null;
        function = IDLE;
    }

    public boolean isClosed() {
        return (function == IDLE);
    }

    public boolean inProgress() {
        return (function == SEND_FILE_U)||(function == SEND_FILE)||(function == SEND_FILE_BIN)||(function == SEND_LIST);
    }

    /**
     * Polls every 100 ms and returns false as soon as no send is in progress or the sleep is
     * interrupted; it returns true if a send is still running once count * 100 exceeds timeOut.
     * With timeOut 1000, checks run for count 0 through 10, about one second.
     */
    public boolean inProgressWait(long timeOut) {
        long count = 0;
        while ((count * 100L) <= timeOut) {
            if ((function != SEND_FILE_U)&&(function != SEND_FILE)&&(function != SEND_FILE_BIN)&&(function != SEND_LIST)) {
                return false;
            }
            count++;
            try {
                sleep(100);
            } catch (Exception e) {
                return false;
            }
        }
        return true;
    }

    public boolean isConnected() {
        return (function == CONNECTED);
    }

    /**
     * Accepts only paths of the form "/folder/name" whose folder maps to a real directory and
     * whose name passes checkFile; on rejection it replies 550 and closes the channel.
     */
    public boolean sendFile(String filePath) {

        int type = 1;
        String path = null;
        String fileName = null;

        try {
            // An empty or null filePath throws here; the catch leaves path null, which leads to
            // the 550 branch.
            boolean rootFrom = filePath.charAt(0) == '/' ? true : false;
            // For "/log/Acc_AL1" the second slash is at 4, giving path "/log" and fileName
            // "Acc_AL1".
            int offset = filePath.indexOf('/', 1);
            if (rootFrom && offset > 0) {
                path = filePath.substring(0, offset);
                fileName = filePath.substring(offset + 1);
            }
        } catch (Exception e) {
        }

        boolean flag = false;
        String pathwk = checkFolderWk(path);
        if (path != null && filePath != null && pathwk != null && checkFile(pathwk, fileName)) {
            String[] s = new String[2];
            s[0] = pathwk;
            s[1] = fileName;
            // param is set before function, so run() never sees the new state with the old
            // payload.
            param = s;
            type = 2;
            flag = true;
        }

        boolean fFlag = flag;
        if (!fFlag) {
            controlConnection.printMessage("550");
            close();
        } else {
            if (type == 1) {
                function = SEND_FILE;
            } else if (type == 2) {
                function = SEND_FILE_BIN;
            } else if (type == 3) {
                function = SEND_FILE_U;
            }
            // Wakes run() from its sleep so it picks up the new function.
            interrupt();
        }
        return fFlag;
    }

    /**
     * The path is not checked here; sendListThread decides what, if anything, to list.
     */
    public boolean sendList(String pathName) {
        param = pathName;
        function = SEND_LIST;
        interrupt();
        return true;
    }

    /**
     * run() returns on its next dispatch; the interrupt wakes it if it is sleeping.
     */
    public void kill() {
        function = KILL;
        interrupt();
    }

    public void run() {
        System.out.println("\nFTP Data[" + runMode + "] Connection thread started.");

        try {
            while (true) {
                try {
                    switch (function) {
                        case IDLE:
                            try {
                                sleep(Long.MAX_VALUE);
                            } catch (InterruptedException ie) {
                            }
                            break;
                        case SEND_FILE_U:
                            sendFileThreadUTF8(socket, (String) param);
                            param = null;
                            break;
                        case SEND_FILE:
                            sendFileThread(socket, (String) param);
                            param = null;
                            break;
                        case SEND_FILE_BIN:
                            String[] s = (String[]) param;
                            sendFileThreadBin(socket, s[0], s[1]);
                            param = null;
                            break;
                        case SEND_LIST:
                            sendListThread(socket, (String) param);
                            param = null;
                            break;
                        case KILL:
                            return;
                    }
                } catch (Exception e) {
                    // A sender that throws resets the state to IDLE, so the loop does not retry
                    // the same send.
                    e.printStackTrace();
                    function = IDLE;
                }
            }
        } catch (Error e) {
            long freeMemory = Runtime.getRuntime().freeMemory();
            Runtime.getRuntime().gc();
            e.printStackTrace();
            System.out.println("\n\n[!!! FreeMemory : " + freeMemory + " bytes !!!]\n");
            if (manager != null) {
                System.out.println("\n[!!! BusyThread : " + manager.busyThread.size() + " threads !!!]");
            }
            System.out.println("\n!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
            System.out.println("!!                                                        !!");
            System.out.println("!!      <<< Fatal ERROR occurred at DataConnection >>>    !!");
            System.out.println("!!     ---  AG-150 will be reset in 10 seconds.  ---      !!");
            System.out.println("!!                                                        !!");
            System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!\n");
            ThreadManager.TaskmgrEntry(200L, 0, 100000);
            if (manager != null && manager.InsTimerManager != null) {
                String now = manager.InsTimerManager.calndr2str(manager.InsTimerManager.getCalendarNow());
                System.out.println("[ " + now + " ]\n\n");
            }
            return;
        }
    }

    private void sendFileThread(Socket socket, String file) {
        boolean flag = false;
        try {
            OutputStream stream = socket.getOutputStream();
            byte[] data = stringToBytes(file);
            stream.write(data);
            stream.flush();
            flag = true;
        } catch (IOException ioe) {
        }
        try {
            socket.close();
        } catch (IOException ioe) {
        }
        file = null;
        try {
            // Pauses one second after closing the socket before sending the reply.
            sleep(1000);
        } catch (InterruptedException ie) {
        }

        // 226 on a completed write, 426 if writing failed; returning to IDLE lets run() sleep
        // again.
        String reply = (flag) ? "226" : "426";
        controlConnection.printMessage(reply);
        function = IDLE;
    }

    private static byte[] stringToBytes(String text) {
        byte[] data = null;
        try {
            data = new byte[2 * text.length()];
            int n = 0;
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                if (c < 256) {
                    data[n++] = (byte) c;
                } else {
                    data[n++] = (byte) ((c >> 8) & 0x00ff);
                    data[n++] = (byte) (c & 0x00ff);
                }
            }
            if (n < data.length) {
                byte[] newData = new byte[n];
                System.arraycopy(data, 0, newData, 0, n);
                data = newData;
            }
        } catch (Exception e) {
        }
        return data;
    }


    private void sendFileThreadUTF8(Socket socket, String file) {
        boolean flag = false;
        try {
            OutputStream stream = socket.getOutputStream();
            // Writes the UTF-8 byte order mark before the encoded content.
            stream.write('\357');
            stream.write('\273');
            stream.write('\277');
            stream.write(file.getBytes("UTF8"));
            stream.flush();
            flag = true;
        } catch (IOException ioe) {
        }
        try {
            socket.close();
        } catch (IOException ioe) {
        }
        file = null;
        try {
            sleep(1000);
        } catch (InterruptedException ie) {
        }

        String reply = (flag) ? "226" : "426";
        controlConnection.printMessage(reply);
        function = IDLE;
    }

    /**
     * Reads the whole file into memory, then writes it in chunks of at most SEND_CACHE_SIZE,
     * flushing each one. A 2.5 MiB file goes out as 1 MiB, 1 MiB and 0.5 MiB. When no data comes
     * back, nothing is written and the reply is still 226.
     */
    private void sendFileThreadBin(Socket socket, String path, String fileName) {
        boolean flag = false;
        try {
            OutputStream stream = socket.getOutputStream();
            FileReadAccess fra = new FileReadAccess(path, fileName);
            manager.InsFileManager.getRequest(fra);
            byte[] data = fra.getData();
            if (data != null) {
                int offset = 0;
                int size = 0;
                while (offset < data.length) {
                    size = (data.length - offset <= SEND_CACHE_SIZE ? data.length - offset : SEND_CACHE_SIZE);
                    stream.write(data, offset, size);
                    stream.flush();
                    offset += size;
                }
            }
            stream.flush();
            flag = true;
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        try {
            socket.close();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        fileName = null;
        try {
            // A shorter pause of 100 ms than the text senders use before replying.
            sleep(100);
        } catch (InterruptedException ie) {
        }

        String reply = (flag) ? "226" : "426";
        controlConnection.printMessage(reply);
        function = IDLE;
    }

    /**
     * The path must equal an entry of ControlConnection.DIRS. Index 0 lists the two virtual
     * folders as fixed lines; other entries list their mapped real folder, or only "..", if none
     * maps. A path matching no entry produces an empty listing with reply 226.
     */
    private void sendListThread(Socket socket, String path) {
        boolean flag = false;
        try {
            PrintWriter pw = new PrintWriter(socket.getOutputStream());
            for (int i = 0; i < ControlConnection.DIRS.length; i++) {
                if (path.equals(ControlConnection.DIRS[i])) {
                    switch (i) {
                        case 0:
                            pw.print("01-01-12 00:00 <DIR> log\r\n");
                            pw.print("01-01-12 00:00 <DIR> sd_log\r\n");
                            break;
                        default:
                            String dir = checkFolderWk(path);
                            if (dir != null) {
                                try {
                                    // If getDir returns null, hasMoreElements throws
                                    // NullPointerException, which the catch below absorbs, leaving
                                    // the listing empty.
                                    Enumeration enums = getDir(dir);
                                    while (enums.hasMoreElements()) {
                                        pw.print((String) enums.nextElement());
                                    }
                                } catch (RuntimeException re) {
                                }
                            } else {
                                pw.print("01-01-12 00:00 <DIR> ..\r\n");
                            }
                            break;
                    }
                    break;
                }
            }
            pw.flush();
            flag = true;
        } catch (Exception e) {
        }
        try {
            socket.close();
        } catch (IOException ioe) {
        }
        path = null;
        try {
            sleep(500);
        } catch (InterruptedException ie) {
        }

        String reply = (flag) ? "226" : "426";
        controlConnection.printMessage(reply);
        function = IDLE;
    }

    /**
     * Asks the file manager for the folder's entries filtered by checkFile and builds lines of
     * "MM-dd-yy HH:mm size name" ending in CRLF. The name, length and modified arrays are read by
     * the same index. Returns null when the folder or the name array is null.
     */
    private Enumeration getDir(final String folder) {
        if (folder != null) {
            FilenameFilter ff = new FilenameFilter() {
                public boolean accept(File pathname, String name) {
                    return checkFile(folder, name);
                }
            };

            FileDirAccess fda = new FileDirAccess(folder, ff);
            manager.InsFileManager.getRequest(fda);
            String[] names = fda.getFileNameA();
            long[] lengths = fda.getLengthA();
            long[] modifieds = fda.getModifiedA();

            if (names != null) {
                Vector temp = new Vector();
                for (int i = 0; i < names.length; i++) {
                    String name = names[i];
                    if (name != null) {
                        long length = lengths[i];
                        long modified = modifieds[i];
                        temp.addElement(makeDateTime(modified) + " "
                                + Long.toString(length) + " "
                                + name + "\r\n"
                        );
                    }
                }
                return temp.elements();
            }
        }
        return null;
    }

    /**
     * Only names passing these rules are listed or sent, so they also act as the download
     * allow-list.
     */
    private static boolean checkFile(String folder, String file) {
        if (file == null) {
            return false;
        }
        // Only plain file names inside the folder are allowed
        if (file.indexOf('/') >= 0) {
            return false;
        }
        // Folders are compared with their trailing slash, so they must be exactly the strings that
        // checkFolderWk returns.
        if ("/mnt/iffs/log/".equals(folder)) {
            if (file.startsWith("Acc_AL")||file.startsWith("AccM_AML")) {
                return true;
            }
        } else if ("/mnt_sd/iffs/log/".equals(folder)) {
            if (file.equals("ENE1MON.dat") || file.equals("ENE1YEAR.dat")) {
                return true;
            } else if (file.startsWith("ENE5MIN") || file.startsWith("ENE30MIN") || file.startsWith("ENE1DAY")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only two virtual paths map to real folders; every other path, null included, yields null,
     * which callers treat as not found.
     */
    private static String checkFolderWk(String path) {
        if ("/log".equals(path)) {
            return "/mnt/iffs/log/";
        } else if ("/sd_log".equals(path)) {
            return "/mnt_sd/iffs/log/";
        }
        return null;
    }

    /**
     * Formats epoch milliseconds in the default time zone in the same layout as the fixed listing
     * lines.
     */
    private static String makeDateTime(long n) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yy HH:mm");
        Date date = new Date(n);
        return sdf.format(date);
    }
}
