/*
 * Lists, checks and streams files in one maintenance folder. The only folder key accepted is
 * "/maintenance", which maps to PlatformInfo.URI_SD_LOG. checkFile admits only fixed log-file name
 * patterns with no path separators; it serves as the directory filter for listings and is also
 * checked before existence checks and reads. Each operation builds a FileDirAccess,
 * FileExistAccess or FileReadOutAccess, runs it through requestFileAccess, then reads the result
 * back from that object. With a Manager the request goes to its InsFileManager; without one, it
 * runs in a static synchronized method.
 */
package belvinor.openduet;

import java.io.File;
import java.io.FilenameFilter;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import belvinor.openduet.communication.XmlDeliverer;
import belvinor.openduet.system.FileAccess;
import belvinor.openduet.system.FileDirAccess;
import belvinor.openduet.system.FileExistAccess;
import belvinor.openduet.system.FileReadOutAccess;
import belvinor.openduet.system.FileReadOutAccessInterceptor;

/**
 * 保守ツール共通ユーティリティ。
 */
public class MaintenanceUtil {

    /**
     * バイナリ出力バッファの大きさ。
     */
    private static final int OUT_STREAM_BUFFER_SIZE = 64 * 1024 * 1;

    /**
     * 保守ツールワークフォルダ。
     */
    private static final String FOLDER_WK_MAINTENANCE = "/maintenance";

    /**
     * 共通タスク管理。
     */
    private XmlDeliverer Manager;

    /**
     * コンストラクタ。
     */
    public MaintenanceUtil() {
    }

    /**
     * コンストラクタ。
     */
    public MaintenanceUtil( XmlDeliverer Manager ) {
        this();
        // With a Manager given, file access is routed through its InsFileManager instead of the
        // local synchronized method.
        this.Manager = Manager;
    }

    /**
     * ファイルのリストを文字列で返します。各行は更新日時、サイズ、ファイル名です。
     *
     * @param folderKey フォルダキー。
     * @return リスト
     */
    public String list( String folderKey ) {
        // An invalid key returns null, which callers can tell apart from an empty listing "".
        String folder = checkFolderWk( folderKey );
        if( folder == null ) {
            return null;
        }
        // getDir returns null when the directory access produced no name array; in that case the
        // result is an empty string.
        Enumeration fileList = getDir( folder );
        StringBuffer buf = new StringBuffer();
        if( fileList != null ) {
            while( fileList.hasMoreElements() ) {
                // Each element holds three strings: formatted date, size in bytes, and file name.
                String[] element = (String[])fileList.nextElement();
                buf.append( changeListRecord( element ) );
            }
        }
        return buf.toString();
    }

    /**
     * リスト用ファイルリスト要素をフォーマットします。
     *
     * @param record ファイルリスト要素
     * @return クライアント表示用フォーマット文字列
     */
    private static String changeListRecord( String[] record ) {
        // Joins the fields with single spaces and ends the line with CRLF. For example, {d,
        // "2048", "monitor_info.tsv"} gives d + " 2048 monitor_info.tsv\r\n". Because the date
        // format contains a space, each line has four space-separated tokens.
        StringBuffer buf = new StringBuffer();
        for( int i = 0; i < record.length; i++ ) {
            if( i != 0 ) {
                buf.append( " " );
            }
            buf.append( record[ i ] );
        }
        buf.append( "\r\n" );
        return buf.toString();
    }

    /**
     * 指定のフォルダのファイルリストを取得します。
     *
     * @param folder フォルダ
     * @return ファイルリスト
     */
    private Enumeration getDir( final String folder ) {
        // The filter ignores its dir argument and applies checkFile to the captured folder, so a
        // listing shows only names that download would also accept.
        FilenameFilter filter = new FilenameFilter() {
            public boolean accept(File dir, String name) {
                return MaintenanceUtil.checkFile( folder, name );
            }
        };
        FileDirAccess fileDirAccess = new FileDirAccess( folder, filter );
        // The three arrays are read only after the access has run, and they are indexed in
        // parallel: name i goes with length i and modified time i.
        requestFileAccess( fileDirAccess );
        String[] fileA = fileDirAccess.getFileNameA();
        long[] lengthA = fileDirAccess.getLengthA();
        long[] modifiedA = fileDirAccess.getModifiedA();
        if( fileA != null ) {
            Vector vec = new Vector();
            for( int i = 0; i < fileA.length; i++ ){
                String record = fileA[ i ];
                // Null name slots are skipped, so the listing can be shorter than the array.
                if( record != null ) {
                    String[] element = new String[ 3 ];
                    element[ 0 ] = makeDateTime( modifiedA[ i ] );
                    element[ 1 ] = Long.toString( lengthA[ i ] );
                    element[ 2 ] = record;
                    vec.addElement( element );
                }
            }
            return vec.elements();
        }
        return null;
    }

    /**
     * ファイルの最終更新日時から任意の形の日付文字列を作成します。
     *
     * @param modified 最終更新日時
     * @return 日付文字列
     */
    private static String makeDateTime( long modified ) {
        // Formats as "MM-dd-yy HH:mm" in the default time zone, with a new formatter on each call
        // so no SimpleDateFormat instance is shared.
        return new SimpleDateFormat( "MM-dd-yy HH:mm" ).format( new Date( modified ) );
    }

    /**
     * 指定ファイルの存在を確認します。
     *
     * @param folderKey フォルダキー
     * @param fileName ファイル名
     *
     * @return 存在確認結果 true/false
     */
    public boolean existFile( String folderKey, String fileName ) {
        String folder = checkFolderWk( folderKey );
        if( folder == null ) {
            return false;
        }
        // The name pattern is checked before any file-system access, so rejected names never reach
        // FileExistAccess.
        if( checkFile( folder, fileName ) == false ) {
            return false;
        }
        FileExistAccess fileExistAccess = new FileExistAccess( folder, fileName );
        requestFileAccess( fileExistAccess );
        // A null result, meaning the access gave no answer, counts as not existing.
        Boolean result = fileExistAccess.getExist();
        if( result != null ) {
            return result.booleanValue();
        } else {
            return false;
        }
    }

    /**
     * 指定ファイルの内容を OutputStream へ出力します。
     *
     * @param folderKey フォルダキー
     * @param fileName ファイル名
     * @param out OutputStream
     * @param interceptor 加工・関与を行うインターセプタ
     */
    public void outputBinary( String folderKey, String fileName, OutputStream out, FileReadOutAccessInterceptor interceptor ) {
        // An invalid key or name returns without writing anything or calling the interceptor.
        String folder = checkFolderWk( folderKey );
        if( folder == null ) {
            return;
        }
        if( checkFile( folder, fileName ) == false ) {
            return;
        }
        // Reads through a 64 KiB buffer. The interceptor is attached before the request runs so it
        // is in place for the read.
        FileReadOutAccess fileReadOutAccess = new FileReadOutAccess( folder, fileName, out, OUT_STREAM_BUFFER_SIZE );
        fileReadOutAccess.setInterceptor( interceptor );
        requestFileAccess( fileReadOutAccess );
    }

    /**
     * フォルダキーからフォルダへのマッピングを提供します。
     *
     * @param folderKey フォルダキー
     * @return フォルダ文字列(フルパス)
     * @return フォルダキーが不正な場合はnull
     */
    private static String checkFolderWk( String folderKey ) {
        // Only the exact, case-sensitive key maps to the SD-card log path; every other key yields
        // null.
        if( FOLDER_WK_MAINTENANCE.equals( folderKey ) ) {
            return PlatformInfo.URI_SD_LOG;
        } else {
            return null;
        }
    }

    /**
     * ファイル名が、保守ツール用ファイルか？
     *
     * @param folder フォルダ
     * @param fileName ファイル名
     * @return 保守ツール用ファイルの場合はtrue
     */
    private static boolean checkFile( String folder, String fileName ) {
        // A null name is rejected before the separator checks, which would otherwise throw.
        if( fileName == null ) {
            return false;
        }
        // パス区切りを含む名前はフォルダ外を指しうるため拒否する
        if( fileName.indexOf( '/' ) >= 0 || fileName.indexOf( '\\' ) >= 0 ) {
            return false;
        }
        // Names are accepted only in the SD log folder; for any other folder every name returns
        // false.
        if( PlatformInfo.URI_SD_LOG.equals( folder ) ) {
            if( fileName.startsWith( "data_" ) ) { // ex. data_<method>_yyyymmddhhmmss.xml
                try {
                    // Index 13 is the character after eight characters that follow "data_", so
                    // "data_" + 8 chars + "_" passes. A shorter name throws
                    // StringIndexOutOfBoundsException, which is caught, and checking moves on to
                    // the other patterns.
                    if (fileName.charAt(13) == '_' ) {
                        return true;
                    }
                } catch (RuntimeException e) {
                }
            }
            // The unit_* and model_data_ patterns check only the prefix and the ".csv" suffix; the
            // timestamp part is not validated.
            if( fileName.startsWith( "unit_name_" ) && fileName.endsWith( ".csv" ) ) { // unit_name_yyyymmddhhmmss.csv
                return true;
            }
            if( fileName.startsWith( "unit_recv_" ) && fileName.endsWith( ".csv" ) ) { // unit_recv_yyyymmddhhmmss.csv
                return true;
            }
            if( fileName.startsWith( "unit_send_" ) && fileName.endsWith( ".csv" ) ) { // unit_send_yyyymmddhhmmss.csv
                return true;
            }
            if( fileName.startsWith( "unit_info_" ) && fileName.endsWith( ".csv" ) ) { // unit_info_yyyymmddhhmmss.csv
                return true;
            }
            if( fileName.startsWith( "model_data_" ) && fileName.endsWith( ".csv" ) ) { // model_data_yyyymmddhhmmss.csv
                return true;
            }
            // The only fixed name accepted, matched exactly.
            if ("monitor_info.tsv".equals(fileName)){
               return true;
            }
        }
        return false;
    }

    /**
     * ファイルアクセスを要求します。
     * @param fileAccess 要求ファイルアクセス
     */
    private void requestFileAccess( FileAccess fileAccess ) {
        // With a manager, the access object is handed to InsFileManager.getRequest, and callers
        // read results from the same object afterwards.
        if( Manager != null ) {
            Manager.InsFileManager.getRequest( fileAccess );
        } else {
            // 同時アクセスを防ぐため同期して実行する
            access( fileAccess );
        }
    }
    /**
     * Synchronized on the class, so accesses made without a manager run one at a time across all
     * instances. A RuntimeException is printed and swallowed, and callers then see whatever the
     * access object holds.
     */
    private static synchronized void access( FileAccess fileAccess ) {
        try {
            fileAccess.access();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
