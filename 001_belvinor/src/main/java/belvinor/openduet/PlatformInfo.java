/*
 * Holds fixed file-system paths and a flag used elsewhere; for example, MaintenanceUtil maps its
 * only folder key to URI_SD_LOG. load() loads a native library from a fixed absolute path with
 * System.load, printing a line before and after.
 */
package belvinor.openduet;

/**
 * プラットホーム情報クラス。
 */
public class PlatformInfo {

    /**
     * IFFS データファイル用 URI。
     */
    public static final String URI_IFFS_DATA = "/mnt/iffs/data/";

    /**
     * IFFS ログファイル用 URI。
     */
    public static final String URI_IFFS_LOG = "/mnt/iffs/log/";

    /**
     * SD カードログファイル用 URI
     */
    public static final String URI_SD_LOG = "/mnt_sd/iffs/log/";

    /**
     * 装置情報取得用 ISTool 設定ファイルのファイル名。
     */
    public static final String URI_ETC_IST_INI = "/etc/istool/setting.ini";
    
    /**
     * AHCボード搭載装置のフラグ
     */
    public static final boolean AHC_ST = true;
    
    /**
     * ネイティブライブラリをロードします。
     */
    public static void load(){
        try{
            String etid = "libjni.so";
            String libfname = "/usr/pub/"+etid;
            System.out.println("load start "+libfname);
            // System.load requires an absolute path, which is why the directory is prefixed to the
            // file name.
            System.load(libfname);
            System.out.println("load end "+libfname);
            
        }catch( RuntimeException e ) {
            // Failures, including Errors such as UnsatisfiedLinkError, are printed and not
            // rethrown, so load returns normally either way.
            e.printStackTrace();
        }catch( Error e ) {
            e.printStackTrace();
        }
    }

}
