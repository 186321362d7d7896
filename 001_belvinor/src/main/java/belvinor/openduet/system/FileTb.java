package belvinor.openduet.system;

/**
  Folder paths
*/
public interface FileTb {
	/** Path of flash rom */
	public static final String FOLDER_DATA = "/mnt/iffs/data/";
	/** Path of flash rom */
	public static final String FOLDER_LOG = "/mnt/iffs/log/";
	/** Path of external rom */
	public static final String FOLDER_SD_LOG = "/mnt_sd/iffs/log/";
}
