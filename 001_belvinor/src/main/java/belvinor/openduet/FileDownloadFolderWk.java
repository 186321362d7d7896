/*
 * Translates the virtual folder names offered for per-file download into real directory paths. One
 * Hashtable is built when the class loads. It holds the two fixed log folders, the peak-cut folder
 * and one entry per category reported by EMTable, CHTUtil, FreezerTrend, DuTrend and HCTUtil, and
 * after that it is only read. listAll exposes the virtual names, and checkFolderWk maps a
 * requested name back to its directory or returns null, which callers treat as an unknown folder.
 */
package belvinor.openduet;

import java.util.Enumeration;
import java.util.Hashtable;

import belvinor.ahcfx.database.hct.HCTUtil;
import belvinor.freezer.database.trend.dt.DuTrend;
import belvinor.freezer.database.trend.ft.FreezerTrend;
import belvinor.openduet.database.EnergyControlFileInfo;
import belvinor.openduet.database.cht.CHTUtil;
import belvinor.openduet.database.em.EMTable;
import belvinor.openduet.database.em.EMUtil;

// 
//	ファイル別ダウンロードのフォルダ ワークエリア
// 
public class FileDownloadFolderWk {
//	IFFS
	private static final String FOLDER_WK_LOG = "/log";
	private static final String FOLDER_WK_SD_LOG = "/sd_log";
	private static final String FOLDER_WK_PEAK_CUT = "/sd_log/PeakCut";
	private static final String FOLDER_WK_ENERGY_MANAGEMENT = "/sd_log/EnergyManagement";
	private static final String FOLDER_WK_CH_TREND = "/sd_log/ChTrend";
	private static final String FOLDER_WK_FREEZER_TREND = "/sd_log/FreezerTrend";
	private static final String FOLDER_WK_DU_TREND = "/sd_log/DuTrend";
	private static final String FOLDER_WK_HC_TREND = "/sd_log/HcTrend";

	
//	フォルダ取得用のマップ
	private static final Hashtable FOLDER_WK_MAP = createFolderWkMap();

//	隠蔽コンストラクタ
	private FileDownloadFolderWk() { }

//	マップ作成
	private static Hashtable createFolderWkMap() {
		Hashtable map = new Hashtable();

//		IFFS
		map.put( FOLDER_WK_LOG, "/mnt/iffs/log/" );
		map.put( FOLDER_WK_SD_LOG, "/mnt_sd/iffs/log/" );

//		ピークカット
		map.put( FOLDER_WK_PEAK_CUT, EnergyControlFileInfo.FOLDER );

//●		エネルギー管理
		for ( int i = 0; i < EMTable.CATE.length; i++ ) {
			String cate = EMTable.CATE[i];
			String folderWk = concatFolderWk( FOLDER_WK_ENERGY_MANAGEMENT, cate );
			String fold = EMUtil.changeFolder( cate );
			map.put( folderWk, fold );
		}

//●		冷房トレンド
		String[] cateAll = CHTUtil.getCateAll();
		for  ( int i = 0; i < cateAll.length; i++ ) {
			String cate = cateAll[i];
			String folderWk = concatFolderWk( FOLDER_WK_CH_TREND, cate );
			String fold = CHTUtil.changeFolder( cate );
			map.put( folderWk, fold );
		}

//●		冷蔵ショーケーストレンド
		Hashtable folders1 = FreezerTrend.getFolders();
		// In these Hashtables the key becomes the last part of the virtual name, and the value is
		// already the real folder.
		for ( Enumeration em = folders1.keys(); em.hasMoreElements(); ) {
			String key = ( String )em.nextElement();
			String fold = (String)folders1.get( key );
			String folderWk = concatFolderWk( FOLDER_WK_FREEZER_TREND, key );
			map.put( folderWk, fold );
		}

//●		ノンフロントトレンド
		Hashtable folders2 = DuTrend.getFolders();
		for ( Enumeration em = folders2.keys(); em.hasMoreElements(); ) {
			String key = ( String )em.nextElement();
			String fold = ( String )folders2.get( key );
			String folderWk = concatFolderWk( FOLDER_WK_DU_TREND, key );
			map.put( folderWk, fold );
		}

//●		温熱コントロールトレンド
		String[] cateAll2 = HCTUtil.getCateAll();
		for  ( int i = 0; i < cateAll2.length; i++ ) {
			String cate = cateAll2[i];
			String folderWk = concatFolderWk( FOLDER_WK_HC_TREND, cate );
			String fold = HCTUtil.changeFolder( cate );
			map.put( folderWk, fold );
		}
		
		return map;
		
	}

//	フォルダパス作成
	private static String concatFolderWk( String folderWk, String part ) {
		// Joins with a single slash, so ("/sd_log/DuTrend", "X") gives "/sd_log/DuTrend/X".
		StringBuffer sb = new StringBuffer();
		sb.append( folderWk );
		sb.append( "/" );
		sb.append( part );
		return sb.toString();
	}

//	一覧を取得する
	public static String[] listAll() {
		// The map is never modified after class initialization, so its size matches the key count
		// and each slot gets filled; Hashtable enumeration order is unspecified, so the result is
		// unsorted.
		String[] list = new String[FOLDER_WK_MAP.size()];
		int i = 0;
		for ( Enumeration em = FOLDER_WK_MAP.keys(); em.hasMoreElements(); ) {
			list[i] = ( String )em.nextElement();
			i++;
		}
		return list;
	}

//	フォルダパスを取得する
	public static String checkFolderWk( String folderWk ) {
		// Hashtable.get throws NullPointerException on a null key, so a missing request parameter
		// becomes null here instead.
		if ( folderWk == null ) {
			return null;
		}
		return ( String )FOLDER_WK_MAP.get( folderWk );
	}
}
